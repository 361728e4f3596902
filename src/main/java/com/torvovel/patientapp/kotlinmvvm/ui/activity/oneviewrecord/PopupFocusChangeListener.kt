/*
 * Dismisses the popup when focus is lost, and clears the activity's popup reference on every focus
 * change, whether gained or lost.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import android.view.View
import android.widget.PopupWindow

class PopupFocusChangeListener(private val popupWindow: PopupWindow, private val activity: OneViewRecordKotlinActivity)  : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, b: Boolean) {
        if (!b) popupWindow.dismiss()
        activity.mPopupWindaow = null
    }
}
