/*
 * Turns a document picked from the gallery into a local patient record and appends it to the
 * activity's list. It works on a background thread that has its own looper, and sends every screen
 * change back through runOnUiThread. The activity's stringHashMap is set to the document map just
 * before insertPatientSelfImageIntoLocalDB is called.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.torvovel.patientapp.R
import com.torvovel.patientapp.entity.MultiMediaVO
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.torvovel.patientapp.utils.Helper
import java.util.stream.Collectors

class SavePdfThread(
    private val data: Intent, private val activity: OneViewRecordKotlinActivity
) : Thread() {
    override fun run() {
        // Reads the picked document on this thread's looper, then updates the list on the UI thread
        Looper.prepare()
        Handler().post {
           // The result is a string map; null means no document was read, which leads to the
           // try-again toast below.
           val pdfDocumentPath= Helper.getDocumentFromGallery(data, activity)
            if (pdfDocumentPath != null) {
                val imgPath = pdfDocumentPath["imagePath"]
                // An empty path, or the literal text "null", is treated as missing and nothing is
                // added to the gallery.
                if (!TextUtils.isEmpty(imgPath) && !imgPath.equals("null", ignoreCase = true)) {
                    Helper.addImageIntoGallery(imgPath,activity)
                }
            }
            activity.runOnUiThread {
                if (pdfDocumentPath != null) {
                    pdfDocumentPath["documentFlag"] = "2"
                    activity.stringHashMap=HashMap()
                    activity.stringHashMap = pdfDocumentPath
                    // Only a positive result from the insert counts as success; zero or less shows
                    // the failed-to-load toast.
                    if (activity.insertPatientSelfImageIntoLocalDB() > 0) {
                        val reportList = MultiMediaVO.getUploadedImagesNew1(
                            activity.patientId,
                            activity.ptMobAppointmentVO!!.apptDocId.toInt(),
                            activity.dbHelper!!.readableDatabase,
                            activity
                        )
                        // The first entry of the freshly read list is taken as the record to show,
                        // so an empty list would throw here.
                        val sqlLiteId = reportList[0].sqlLiteID
                        val reportM = reportList[0]
                        // The record is added only if no listed entry has the same sqlLiteID, so a
                        // record already shown is not added twice.
                        if (activity.patientEntities.stream()
                            .map { oneViewRecordM -> oneViewRecordM!!.sqlLiteID }
                            .collect(Collectors.toList())
                            .indexOf(sqlLiteId) == -1
                    ) {
                        activity.patientEntities.add(reportM)
                        // With no adapter yet, the whole list is bound; otherwise only the new
                        // last row is announced and scrolled into view.
                        if (activity.oneViewAdapter == null) {
                            activity.setRecyclerViewAdapter(activity.patientEntities)
                        } else {
                            if (activity.patientEntities.size > 0) {
                                activity.oneViewAdapter!!.notifyItemInserted(activity.patientEntities.size - 1)
                                activity.binding.rvDataContainor.smoothScrollToPosition(
                                    activity.patientEntities.size - 1
                                )
                            }
                        }
                    }
                        if (activity.loaderDialog!!.isShowing)
                            activity.loaderDialog!!.dismiss()
                        // This Handler is created inside the UI-thread block, so isLoading is
                        // cleared on the main looper 2000 ms later.
                        Handler().postDelayed(
                            { activity.isLoading = false },
                            2000
                        )
                    } else {
                        activity.context.showToastShort(
                            activity.resources.getString(R.string.failedtoload)
                        )
                    }
                } else {
                    activity.context.showToastShort(
                        activity.resources.getString(R.string.plstryagain)
                    )
                }
                // Runs on every branch; the isShowing check makes it do nothing when the success
                // path already dismissed the dialog.
                if (activity.loaderDialog!!.isShowing)
                    activity.loaderDialog!!.dismiss()
            }
            Looper.myLooper()?.quit()
        }
        // Processes this thread's queue so the posted block runs; run() stays inside loop() while
        // the looper runs.
        Looper.loop()
    }
}
