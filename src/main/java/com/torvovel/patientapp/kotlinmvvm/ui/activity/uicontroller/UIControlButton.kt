/*
 * Builds a read-only appointment summary view for one appointment. It shows the doctor's name and
 * thumbnail, hides the proceed button, payment row and toolbar, and shows the
 * reason-for-appointment section. The image loader is created on construction with the blank
 * doctor avatar as its fallback drawable.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlButtonBinding
import com.torvovel.patientapp.lazylist.ImageLoader
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.vo.PtMobAppointmentVO

class UIControlButton(
        val mContext: Context,
        val categoryItemName: CategoryItemName,
        val ptMobAppointmentVO: PtMobAppointmentVO) {
    private val layoutInflater: LayoutInflater
    lateinit var binding: UiControlButtonBinding
    var imageLoader: ImageLoader?
    fun createEditTextBloodPressureView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.ui_control_button,
                null, false)
        binding.tvDoctorName.text = ptMobAppointmentVO.apptPhysio
        // The thumbnail address is built from apptDocId followed by a _thumb.jpg suffix.
        imageLoader!!.DisplayImage("https://app.example/flex/images/doctor/" + ptMobAppointmentVO.apptDocId + "_thumb.jpg", binding.doctorImage)
        // Returning false leaves every touch unconsumed, so it passes on to the view's normal
        // handling.
        binding.triageLast.setOnTouchListener { view, motionEvent -> false }
        binding.btnProceed.visibility = View.GONE
        binding.llPaymentReceived.visibility = View.GONE
        binding.rlToolbar.visibility = View.GONE
        binding.llReasonForAppointment.visibility = View.VISIBLE
        return binding.root
    }

    init {
        layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Created here so that the non-null assertion in createEditTextBloodPressureView finds a
        // loader.
        imageLoader = ImageLoader(mContext, R.drawable.blank_avatar_doctor, "doctor")
    }
}
