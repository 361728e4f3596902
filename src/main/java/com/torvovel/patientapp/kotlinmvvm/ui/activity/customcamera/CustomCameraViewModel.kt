/*
 * Backs the custom camera screen: the layout's switch-camera, shutter and retake buttons call these
 * methods, which pass the click to the listener the host set. Clicks that arrive before a listener
 * is set are dropped.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera

import android.view.View

import androidx.lifecycle.ViewModel

import com.torvovel.patientapp.kotlinmvvm.data.interfaces.CustomCameraListner

class CustomCameraViewModel : ViewModel() {
    private var listner: CustomCameraListner? = null

    fun setCustomCameraListner(customCameraListner: CustomCameraListner) {
        listner = customCameraListner
    }

    fun onCameraSwitchClick(view: View) {
        listner?.onCameraSwitchClick()
    }

    fun onCameraBtnClick(view: View) {
        listner?.onCameraBtnClick()
    }

    fun onCancelClick(view: View) {
        listner?.onCancelClick()
    }
}
