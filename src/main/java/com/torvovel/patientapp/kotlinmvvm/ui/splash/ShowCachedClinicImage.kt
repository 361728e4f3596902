/*
 * Shows an image decoded from the given file on the splash screen, or hides the layout when that
 * file cannot be opened.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.splash

import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

fun MainActivityKot.showCachedClinicImage(cacheFile: File) {
    try {
        val fis = FileInputStream(cacheFile)
        val bitmap = fis.use { BitmapFactory.decodeStream(it) }
        binding.imagSplash.setImageBitmap(bitmap)
        showlayout()
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        hidelayout()
    }
}
