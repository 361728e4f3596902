/*
 * The image tag row holder (SelectedImageTagAdapterView) that the tag adapter makes; it logs a
 * debug message when constructed.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.util.Log
import android.widget.TextView
import com.torvovel.patientapp.customComponent.SelectedImageTagAdapterView

class SelectedImageTagAdapterViewKot(tagNameID: TextView) : SelectedImageTagAdapterView(tagNameID) {

    init {

        Log.d("TestFlow_", "Kot")


    }
}
