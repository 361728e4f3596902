/*
 * Turns an ECG PDF file into an attachment record on a dedicated looper thread. Helper builds a
 * path map from the file, and the image is added to the gallery. Then, on the UI thread, the map
 * is stored on the activity and inserted into the local database. The newest uploaded item is
 * appended to the record list if it is not already shown. Failures show a toast, and the UI block
 * ends by dismissing the loader dialog if it is still showing.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.torvovel.patientapp.R
import com.torvovel.patientapp.entity.MultiMediaVO
import com.torvovel.patientapp.entity.PatientEntity
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.torvovel.patientapp.utils.Helper
import java.io.File
import java.util.stream.Collectors

class SaveEcgPdfThread(private val file: File, private val activity: OneViewRecordKotlinActivity) :
    Thread() {

    override fun run() {
        // Looper.prepare must run before Handler() so the handler binds to this thread's queue;
        // Looper.loop at the end then runs the posted block.
        Looper.prepare()
        var stringHashMap : HashMap<String, String>? = null
        Handler().post {
            stringHashMap = Helper.getEcgPdf(file, activity)
            if (stringHashMap != null) {
                val capturedImage = stringHashMap?.get("imagePath")
                if (!TextUtils.isEmpty(capturedImage) && !capturedImage.equals("null", ignoreCase = true)) {
                    Helper.addImageIntoGallery(capturedImage, activity)
                }
            }
            activity.runOnUiThread {
                if (stringHashMap != null) {
                    // documentFlag "2" is set before the map is placed on the activity, so the
                    // insert that follows sees it.
                    stringHashMap!!["documentFlag"] = "2"
                    activity.stringHashMap = HashMap()
                    activity.stringHashMap = stringHashMap
                    val insertedId: Long = activity.insertPatientSelfImageIntoLocalDB()
                    // Insert to local SQLite DB
                    if (insertedId > 0) {
                        val uploadedImages = MultiMediaVO.getUploadedImagesNew1(
                            activity.patientId,
                            activity.ptMobAppointmentVO!!.apptDocId.toInt(),
                            activity.dbHelper!!.readableDatabase,
                            activity
                        )
                        // Only the first entry of the reloaded list is taken as the just-inserted
                        // item.
                        val uploadedSqlLiteId = uploadedImages[0].sqlLiteID
                        val uploadedItem = uploadedImages[0]
                        // Compares sqlLiteIDs against the items already shown, so the same record
                        // is not appended twice.
                        if (activity.patientEntities.stream().map { m: PatientEntity? -> m!!.sqlLiteID }
                                .collect(Collectors.toList()).indexOf(uploadedSqlLiteId) == -1
                        ) {
                            activity.patientEntities.add(uploadedItem)
                            // With an adapter, only the new last row is notified and scrolled to;
                            // without one, the whole list is attached as a new adapter.
                            if (activity.oneViewAdapter != null) {
                                if (activity.patientEntities.size > 0) {
                                    activity.oneViewAdapter!!.notifyItemInserted(activity.patientEntities.size - 1)
                                    activity.binding.rvDataContainor
                                        .smoothScrollToPosition(activity.patientEntities.size - 1)
                                }
                            } else {
                                activity.setRecyclerViewAdapter(activity.patientEntities)
                            }
                        }

                        if (activity.loaderDialog!!.isShowing) {
                            activity.loaderDialog!!.dismiss()
                        }
                        // isLoading is cleared 2000 ms after a successful insert, not immediately.
                        Handler().postDelayed({ activity.isLoading = false }, 2000)
                    } else {
                        showToastShort(
                            activity.context,
                            activity.resources.getString(R.string.failedtoload)
                        )
                    }
                } else {
                    showToastShort(
                        activity.context,
                        activity.resources.getString(R.string.plstryagain)
                    )
                }
                if (activity.loaderDialog!!.isShowing) {
                    activity.loaderDialog!!.dismiss()
                }
            }
            Looper.myLooper()?.quitSafely()
        }
        Looper.loop()
    }
}
