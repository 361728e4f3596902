/*
 * Handles the single action in a record's popup menu. "Imaging" records are deleted, and how
 * depends on connectivity and on whether ptInvestigationId shows the record reached the server;
 * all other records get a PDF generated and downloaded. Every path dismisses the popup and clears
 * the activity's mPopupWindaow reference.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.PopupWindow
import com.torvovel.patientapp.R
import com.torvovel.patientapp.entity.PatientEntity
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.torvovel.patientapp.utils.Helper

class PopupItemClickListener(
    private val patientEntity: PatientEntity,
    private val activity: OneViewRecordKotlinActivity,
    private val position: Int,
    private val popupWindow: PopupWindow
) : View.OnClickListener{
    override fun onClick(v: View) {
            if ("Imaging".equals(patientEntity.remark, ignoreCase = true)) {
                val machineIsConnectedToInternet =Helper.isConnected(
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                if (machineIsConnectedToInternet) {
                    // A positive ptInvestigationId marks a record known to the server, so with a
                    // connection the deletion goes through deleteRecord with false.
                    if (patientEntity.multiMediaVO.ptInvestigationId != null && patientEntity.multiMediaVO.ptInvestigationId
                        !=  null && patientEntity.multiMediaVO.ptInvestigationId!! > 0
                    ) {
                        activity.deleteRecord(patientEntity, position, false)
                    }
                    else{
                        // Online, but the record has no positive server id yet, so nothing is
                        // deleted.
                        activity.context.showToastShort("Please wait while data is Synchronized.")
                    }
                } else if (patientEntity.multiMediaVO.ptInvestigationId == null || patientEntity.multiMediaVO.ptInvestigationId
                    ==  0
                ) {
                    // Record not yet synced to the server: remove it locally
                    activity.dbHelper!!.deleteSelectedMultimedia(
                        activity,
                        patientEntity.sqlLiteID,
                        patientEntity.multiMediaVO.originalPathFileName,
                        patientEntity.multiMediaVO.investigationID,
                        patientEntity.multiMediaVO.ptInvestigationId
                    )
                    // After the local database row goes, the list entry is removed with true and
                    // the matching row in the one-view table is deleted as well.
                    activity.deleteRecord(patientEntity, position, true)
                    val oneViewInterfaceImpl = OneviewInterfaceImpl(
                        activity.mActivityRef,
                        activity.patientId
                    )
                    oneViewInterfaceImpl.deleteSelectedMultimediaOneViewTable(
                        patientEntity.sqlLiteID,
                        patientEntity.multiMediaVO.originalPathFileName,
                        patientEntity.multiMediaVO.investigationID,
                        patientEntity.multiMediaVO.ptInvestigationId
                    )
                } else {
                    // Offline, with a record already on the server: nothing is deleted. The early
                    // return skips the shared dismissal at the end, so the popup is dismissed here
                    // instead.
                    activity.context.showToastShort(
                        activity.resources.getString(R.string.internet_not_available)
                    )
                    popupWindow.dismiss()
                    activity.mPopupWindaow = null
                    return
                }
            } else {
                activity.generateAndDownloadPdf(patientEntity)
            }
        popupWindow.dismiss()
        activity.mPopupWindaow = null
    }
}
