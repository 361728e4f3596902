/*
 * Loads a picked gallery item through Helper and copies its path back into the gallery. It stores
 * the path map on the activity and inserts it into the local database. The row id goes out through
 * the shared LongRef, and the map itself is returned.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import android.content.Intent
import android.text.TextUtils
import com.torvovel.patientapp.utils.Helper
import kotlin.jvm.internal.Ref

internal class ImageFromGalleryAsynchronous(
    private val data: Intent,
    private val activity: OneViewRecordKotlinActivity,
    private val sqliteIdAsync: Ref.LongRef
): Function0<HashMap<String, String>?> {


    override fun invoke(): HashMap<String, String>? {
        activity.stringHashMap = HashMap()
        // The mode argument is 0 for image attachments and 2 for any other attachment type.
        var bitMaps: HashMap<String, String>? = Helper.getImageFromGallery(
            data,
            activity,
            if (activity.attachmentType == activity.attachmentTypeImage) 0 else 2
        )
        if (bitMaps != null) {
            val capturedImage = bitMaps["imagePath"]
            val imgFileName = bitMaps["imageFileName"]
            // An empty path or the literal text "null" counts as no image, so the result becomes
            // null and nothing is inserted.
            if (TextUtils.isEmpty(capturedImage) || capturedImage.equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                bitMaps = null
            } else {
                Helper.addImageIntoGallery(capturedImage, activity)
                activity.stringHashMap = bitMaps
                sqliteIdAsync.element = activity.insertPatientSelfImageIntoLocalDB()
            }
        }
        return bitMaps
    }
}
