/*
 * Two small view steps. The first shows the clinic image read back from the "Clinic_Pic" cache
 * file, or falls back to clinicImagePresentOrNot. The second shows a non-empty organisation name
 * in the org layout.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.splash

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

fun MainActivityKot.showClinicImageOrFallback(iconBitMap: Bitmap?) {
    if (iconBitMap != null) {
        val cacheDirectory = baseContext.cacheDir
        val tmpFile = File(cacheDirectory, "Clinic_Pic")
        try {
            // The bitmap argument only picks the branch; the image shown is decoded from the file.
            val bm = BitmapFactory.decodeStream(FileInputStream(tmpFile))
            binding.imagSplash.setImageBitmap(bm)
            showlayout()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            clinicImagePresentOrNot()
        }

    } else {
        clinicImagePresentOrNot()
    }
}

fun MainActivityKot.updateClinicOrgName(clinicOrgName: String?) {
    if (!TextUtils.isEmpty(clinicOrgName)) {
        binding.orgClinicName.text = clinicOrgName
        hideMainLayoutShowOrglayout()
    }
}
