/*
 * The splash screen's clinic-image steps in the form MainActivityKot and saveClinicImageInCache
 * call them: download and cache the image, show it (or go on without it), and show an image
 * already cached. The work is done by the MainActivityKot extensions beside this file; the
 * download one is reached by an alias because the activity's own saveClinicImageInCache, which
 * starts it, has the same signature.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.splash

import android.graphics.Bitmap
import com.torvovel.patientapp.kotlinmvvm.ui.splash.saveClinicImageInCache as downloadClinicImage
import java.io.File
import java.io.FileInputStream

internal suspend fun saveClinicImageInCacheTask(clinicImageUrl: String, activity: MainActivityKot, primaryUserclinicID: String, clinicOrgName: String) =
    activity.downloadClinicImage(clinicImageUrl, primaryUserclinicID, clinicOrgName)

internal fun storeClinicImage(bitmap: Bitmap?, activity: MainActivityKot) =
    activity.showClinicImageOrFallback(bitmap)

internal fun clinicImagePresentOrNotTask(fis: FileInputStream?, cachedImage: File, activity: MainActivityKot) =
    activity.showCachedClinicImage(cachedImage)
