/*
 * Lets the user choose the app-lock delay from a fixed list of eight durations and returns the
 * choice to the caller. initialization reads the saved millisecond value, builds the list, checks
 * the entry whose timeValue matches, and attaches an adapter whose itemClick moves the check mark
 * and updates the pending choice. Submit stores timeValue under isLockSelectTime and returns the
 * chosen label. Skip and Back return RESULT_OK with no extras and leave the preference unchanged.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.applock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.ActivityApplockTimerBinding
import com.torvovel.patientapp.entity.LockTimeListModel
import com.torvovel.patientapp.family.LockTimeListAdapter
import com.torvovel.patientapp.kotlinmvvm.utils.ViewUtils
import com.torvovel.patientapp.utils.CommanStoredPreferences

import java.util.ArrayList
import java.util.stream.Collectors

class AppLockTimerListActivity: AppCompatActivity() {

    private lateinit var binding: ActivityApplockTimerBinding
    private lateinit var context: Context
    /**
     * This holds the label of the last clicked row. It stays empty if the user submits without
     * clicking, so the result then carries an empty label.
     */
    private var textShowLockTime =""
    /**
     * The 30000 ms default is always replaced in initialization by the stored preference before
     * any click can happen.
     */
    private var timeValue = 30 * 1000.toLong()
    var lockTimeListAdapter: LockTimeListAdapter? = null
    var lockTimeListModelData = ArrayList<LockTimeListModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_applock_timer) as ActivityApplockTimerBinding

        initialization()
        initListner()

    }

    private fun initialization() {
        context = this
        ViewUtils.changeNotificatonBarColor(this, Color.BLACK)


        // Get Time Value Pref
        timeValue = CommanStoredPreferences.getSentenceLongPref(context, "isLockSelectTime")

        // Create Adapter
        getMyData()
        // This is -1 when the stored value matches no entry, for example a stored 45000 ms, and
        // then no row starts checked.
        var selectedIndex =  getSelectedIndex()
        if(selectedIndex >= 0  && (lockTimeListModelData.size > selectedIndex) ) {
            lockTimeListModelData[selectedIndex].isChecked = true
        }
        binding.recyclerLockTime.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // itemClick receives the previously checked position (-1 if none) and the clicked
        // position. It refers to the adapter through lockTimeListAdapter, which has been assigned
        // by the time any click arrives.
        lockTimeListAdapter = object : LockTimeListAdapter(context, lockTimeListModelData) {
            override fun itemClick(oldPosition: Int, position: Int, id: Int, isChecked: Boolean) {
                // A click on the row that is already checked changes nothing.
                if (oldPosition == position) return

                // New Postion set for check
                lockTimeListModelData[position].isChecked = true
                lockTimeListAdapter!!.notifyItemChanged(position)

                // datatransfer Send Back
                textShowLockTime = lockTimeListModelData[position].name
                // The pending value changes only in memory; nothing is saved until Submit.
                timeValue = lockTimeListModelData[position].timeValue

                // oldPosition is -1 when no row was checked yet, for example after a stored value
                // that matched no entry.
                if (oldPosition != -1) {
                    // Old Postion set for uncheck
                    lockTimeListModelData[oldPosition].isChecked = false
                    lockTimeListAdapter!!.notifyItemChanged(oldPosition)
                }
            }
        }
        binding.recyclerLockTime.adapter = lockTimeListAdapter

    }

    private fun initListner() {

        // Click on Submit saves the lock time Pref value

        binding.textSubmit.setOnClickListener(View.OnClickListener {
            // The saved value is either the stored value or the value of the last clicked row, for
            // example 120000 ms after picking the two-minute row.
            CommanStoredPreferences.setSentenceLongPref(context, "isLockSelectTime", timeValue)

            var bundle = Bundle()
            bundle.putString("TEXT_SHOW_LOCK_TIME",textShowLockTime)
            val intent = Intent()
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })

        // Click on Skip
        binding.tvSkip.setOnClickListener(View.OnClickListener {
            // Skip sends an empty Intent, so the caller gets no TEXT_SHOW_LOCK_TIME extra.
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        })

    }


    private fun getMyData() {
        // Clearing first keeps the list at exactly eight entries if this runs again.
        lockTimeListModelData.clear()
        // The third argument is the duration in milliseconds. The shortest option is 1000 ms, not
        // zero.
        lockTimeListModelData.add(
            LockTimeListModel(
                1,
                context.getString(R.string.immediately),
                1  * 1000,
                false
            )
        )
        lockTimeListModelData.add(
            LockTimeListModel(
                2,
                context.getString(R.string.thirty_seconds),
                30 * 1000,
                false
            )
        )
        lockTimeListModelData.add(
            LockTimeListModel(
                3, context.getString(R.string.one_minute),
                60 * 1000, false
            )
        )
        lockTimeListModelData.add(
            LockTimeListModel(
                4,
                context.getString(R.string.two_minute),
                2 * 60 * 1000.toLong(),
                false
            )
        )
        lockTimeListModelData.add(
            LockTimeListModel(
                5,
                context.getString(R.string.five_minute),
                5 * 60 * 1000.toLong(),
                false
            )
        )
        lockTimeListModelData.add(
            LockTimeListModel(
                6,
                context.getString(R.string.ten_minute),
                10 * 60 * 1000.toLong(),
                false
            )
        )
        lockTimeListModelData.add(
            LockTimeListModel(
                7,
                context.getString(R.string.twenty_minute),
                20 * 60 * 1000.toLong(),
                false
            )
        )
        lockTimeListModelData.add(
            LockTimeListModel(
                8,
                context.getString(R.string.thirty_minute),
                30 * 60 * 1000.toLong(),
                false
            )
        )
    }

    /**
     * Maps each entry to its timeValue and returns the first position with an exact match. For a
     * stored 60000 this gives 2, the one-minute row.
     */
    private fun getSelectedIndex()  = lockTimeListModelData
            .stream()
            .map { obj -> obj.timeValue }
            .collect(Collectors.toList()).indexOf(timeValue)


    /**
     * Back returns RESULT_OK like Skip and saves nothing.
     */
    override fun onBackPressed() {
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


}
