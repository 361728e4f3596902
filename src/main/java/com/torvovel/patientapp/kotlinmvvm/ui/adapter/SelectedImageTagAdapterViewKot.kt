/*
 * Holds a tag-name TextView and logs a debug message when constructed.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.util.Log
import android.widget.TextView

class SelectedImageTagAdapterViewKot(var tagNameID: TextView) {

    init {

        Log.d("TestFlow_", "Kot")


    }
}
