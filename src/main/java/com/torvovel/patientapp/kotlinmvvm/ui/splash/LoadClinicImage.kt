/*
 * Downloads the clinic image from a URL, writes it to a fixed "Clinic_Pic" cache file, then shows
 * it on the splash screen by decoding that file again. The download, the file write and the
 * database lookup all run on the calling thread, while every view change goes through
 * Coroutines.main. If loading throws, the organisation name from the local database may be shown
 * instead. clinicImagePresentOrNot runs whenever no image could be shown.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.splash

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.entity.RadarPatientEntity
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

fun MainActivityKot.loadClinicImage(clinicImageUrl: String, primaryUserclinicID: String) {
    var iconBitMap: Bitmap? = null

    try {

        val `in` = URL(clinicImageUrl).openStream()
        iconBitMap = `in`.use { BitmapFactory.decodeStream(it) }

        try {
            val cacheDirectory = baseContext.cacheDir
            val tmpFile = File(cacheDirectory, "Clinic_Pic")

            // Compress image and output it to the tmpFile
            val fos = FileOutputStream(tmpFile)
            fos.use {
                // If decodeStream returned null, the !! throws here and the outer catch takes the
                // fallback path, which leaves iconBitMap null.
                iconBitMap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)

                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            File(baseContext.cacheDir, "Clinic_Pic").delete()
            e.printStackTrace()
        } catch (e: IOException) {
            File(baseContext.cacheDir, "Clinic_Pic").delete()
            e.printStackTrace()
        }

    } catch (e: Exception) {
        // Image could not be loaded: fall back to showing the clinic's organisation name
        if (!TextUtils.isEmpty(primaryUserclinicID) && !primaryUserclinicID.equals("2010")) {
            val dbHelper = DbHelper.getInstance(context)
            val orgNameFromId = RadarPatientEntity.getPrimaryUserClinicOrgName(
                primaryUserclinicID,
                dbHelper!!.getReadableDatabase()
            )
            Coroutines.main {
                if (!TextUtils.isEmpty(orgNameFromId.radarClinicOrgName)) {
                    binding.orgClinicName.text = orgNameFromId.radarClinicOrgName
                    hideMainLayoutShowOrglayout()
                }
            }
        }
        e.printStackTrace()
    }
    // This runs after either path. A write failure caught above deletes the cache file, so no
    // stale or partial file is decoded after it.
    Coroutines.main {
        if (iconBitMap != null) {
            val cacheDirectory = baseContext.cacheDir
            val tmpFile = File(cacheDirectory, "Clinic_Pic")
            try {
                val bm = FileInputStream(tmpFile).use { BitmapFactory.decodeStream(it) }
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
}
