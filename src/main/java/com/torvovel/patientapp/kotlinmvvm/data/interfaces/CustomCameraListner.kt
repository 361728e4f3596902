/*
 * Callback contract for a camera screen's capture, cancel and switch-camera buttons.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces

interface CustomCameraListner {
    fun onCameraBtnClick()
    fun onCancelClick()
    fun onCameraSwitchClick()
}
