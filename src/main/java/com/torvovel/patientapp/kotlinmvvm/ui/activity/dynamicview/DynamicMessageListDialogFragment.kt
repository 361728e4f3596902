/*
 * Shows the unread messages that come from no doctor of the patient (nudges, broadcasts, images,
 * videos: UtilsClass.getOtherMessages) one page each over the home screen, with "n/total" and a
 * next button. Next moves one page on; on the last page it marks those messages read and closes.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.dynamicview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.databinding.FragmentDynamicMessageBinding
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.NextScreenListner
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DynamicListModel
import com.torvovel.patientapp.kotlinmvvm.ui.dynamicview.DynamicDataListViewModel
import com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.DynamicViewPagerAdapter
import com.torvovel.patientapp.kotlinmvvm.utils.UtilsClass

/**
 * The view model's next button reaches onClickListner through the NextScreenListner role, which is
 * set in onCreateView.
 */
class DynamicMessageListDialogFragment : DialogFragment(), NextScreenListner {

    private lateinit var binding: FragmentDynamicMessageBinding
    private lateinit var viewModel: DynamicDataListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDynamicMessageBinding.inflate(inflater, container, false)
        // The view model is scoped to this dialog. It gets the listener before the binding exposes
        // it to the layout.
        viewModel = ViewModelProvider(this).get(DynamicDataListViewModel::class.java)
        viewModel.nextScreenListener = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen. The window comes from the dialog, so it
        // is resized here in onStart.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The messages are read once, when the view is created. Messages that arrive while the
        // dialog is open are not added.
        val messages = UtilsClass().getOtherMessages(DbHelper.getInstance(requireContext()).readableDatabase)
        binding.viewpager.adapter = object : DynamicViewPagerAdapter(requireContext(), messages, messages) {
            // The dialog leaves the status bar colour unchanged.
            override fun changeStatusBarColor(color: Int) {}

            // The count uses the pager's current page rather than pos. For example, with 3
            // messages on page index 2, it shows "3/3" and sets navigation to true, so the next
            // click closes the dialog.
            override fun sendDatawithPos(pos: Int, totalMsgCount: Int, dynamicDataObj: DynamicListModel, showHide: Boolean) {
                val page = binding.viewpager.currentItem
                binding.tvCount.text = "${page + 1}/$totalMsgCount"
                viewModel.countPage(page)
                viewModel.navigationScreen(page == totalMsgCount - 1)
            }
        }
    }

    /**
     * pageCount is the page last reported through countPage. When navigationBoolean is false, the
     * pager moves on one page, for example from index 0 to 1.
     */
    override fun onClickListner(pageCount: Int, navigationBoolean: Boolean) {
        if (navigationBoolean) {
            // Marks the messages read before dismissing, so they are not shown again.
            DbHelper.getInstance(requireContext()).updateUnReadMessages(requireContext().applicationContext)
            dismiss()
        } else {
            binding.viewpager.currentItem = pageCount + 1
        }
    }
}
