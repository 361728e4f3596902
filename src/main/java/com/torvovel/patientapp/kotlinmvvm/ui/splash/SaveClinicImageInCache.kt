/*
 * Two small view steps. The first shows the clinic image read back from the "Clinic_Pic" cache
 * file, or falls back to clinicImagePresentOrNot. The second shows a non-empty organisation name
 * in the org layout.
 *
 * Downloads the clinic image from a URL, saves it as a full-quality JPEG in the app cache
 * directory, and then passes the decoded bitmap to storeClinicImage on the main thread. It is a
 * suspending extension on MainActivityKot, which gives it the activity's context.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.splash

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL


fun MainActivityKot.showClinicImageOrFallback(iconBitMap: Bitmap?) {
    if (iconBitMap != null) {
        val cacheDirectory = baseContext.cacheDir
        val tmpFile = File(cacheDirectory, "Clinic_Pic")
        try {
            // The bitmap argument only picks the branch; the image shown is decoded from the file.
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

fun MainActivityKot.updateClinicOrgName(clinicOrgName: String?) {
    if (!TextUtils.isEmpty(clinicOrgName)) {
        binding.orgClinicName.text = clinicOrgName
        hideMainLayoutShowOrglayout()
    }
}


internal suspend fun MainActivityKot.saveClinicImageInCache(
    clinicImageUrl: String, primaryUserclinicID: String,
    clinicOrgName: String
) {
    var bitmap: Bitmap? = null
    try {
        // Any exception while opening or decoding reaches the outer catch, so bitmap can still be
        // null when storeClinicImage runs at the end.
        val `in` = URL(clinicImageUrl).openStream()
        bitmap = `in`.use { BitmapFactory.decodeStream(it) }
        try {
            val dir = baseContext.cacheDir
            // The file name is fixed, so each save overwrites the image from the previous save.
            val file = File(dir, "Clinic_Pic")
            val fos = FileOutputStream(file)
            fos.use {
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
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
        if (!TextUtils.isEmpty(primaryUserclinicID)) {
            if (primaryUserclinicID != 2010.toString()) {

                Coroutines.main {
                    val clinicOrgName1 = "{\"p_clinicOrgName\":\"" + clinicOrgName + "\"}"
                }
            }
        }
        e.printStackTrace()
    }

    Coroutines.main {
    storeClinicImage(bitmap,this@saveClinicImageInCache)
    }
    }
