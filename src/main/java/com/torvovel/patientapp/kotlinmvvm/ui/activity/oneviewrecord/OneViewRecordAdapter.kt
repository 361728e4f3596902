/*
 * Connects the row actions of the shared one-view list adapter to OneViewRecordKotlinActivity.
 * Each override either forwards to an activity method or starts another screen with the activity's
 * bundle. State such as the PDF row positions, the selected item, the progress bar and the
 * imageClicked flag lives on the activity, so these callbacks write it there before the activity
 * acts. All constructor arguments except the activity pass straight to OneViewKotlinAdapter.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import com.torvovel.patientapp.activity.immunization.ImmunizationNewActivity
import com.torvovel.patientapp.entity.MultiMediaVO
import com.torvovel.patientapp.entity.PatientEntity
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.OneViewKotlinAdapter
import com.torvovel.patientapp.newdashboardui.Dashboard
import com.torvovel.patientapp.profile_builder.ProfileBuilderDetailActivity

class OneViewRecordAdapter(
    private val activity: OneViewRecordKotlinActivity,
    context: Context,
    patientEntities: ArrayList<PatientEntity>,
    s: String,
    s1: String,
    bollean: Boolean,
    quantityAlert: Int
) : OneViewKotlinAdapter(context, patientEntities, s, s1, bollean, quantityAlert){
    /**
     * The row's progress bar, positions and item are stored on the activity before getPDF runs, so
     * the activity can later find the row that asked for the PDF.
     */
    override fun downloadOrViewPdf(parentPos: Int, childPos: Int, multiMediaVO: MultiMediaVO, progressBar: ProgressBar) {
        activity.progressBar1 = progressBar
        activity.progressBar1!!.visibility=View.VISIBLE
        activity.labPdfParentPos=parentPos
        activity.labPdfChildPos=childPos
        activity.selectedPDFitem=multiMediaVO
        activity.getPDF(multiMediaVO)
    }

    override fun healthRADAR(parentPos: Int, patientEntityData: PatientEntity) {
        activity.bundle!!.putSerializable("family_patient", activity.patientEntity)
        // A remark of "HealthRADAR" in any case opens Dashboard; any other remark opens
        // ProfileBuilderDetailActivity. Both use the same request code, so the result handler
        // cannot tell them apart by code.
        if ((patientEntityData!!.remark).equals("HealthRADAR", ignoreCase = true)) {
            activity.startActivityForResult(
                Intent(
                    activity.mActivityRef,
                    Dashboard::class.java
                ).putExtras(activity.bundle!!).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
                activity.REQUEST_HEALTHRADAR
            )
        } else {
            activity.startActivityForResult(
                Intent(
                    activity.mActivityRef,
                    ProfileBuilderDetailActivity::class.java
                ).putExtras(activity.bundle!!).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
                activity.REQUEST_HEALTHRADAR
            )
        }
    }

    /**
     * Left empty, so scroll requests from the base adapter have no effect here.
     */
    override fun scrollToLastPosition(pos: Int) {
    }

    override fun goToImmunizationScreen(pos: Int, patientEntityAlert: PatientEntity) {
        // Only entries whose firstName is "Immunization", in any case, open the immunization
        // screen; other taps do nothing.
        if (!TextUtils.isEmpty(patientEntityAlert!!.firstName) && patientEntityAlert.firstName.equals(
                "Immunization",
                ignoreCase = true
            )
        ) {
            val intent = Intent(activity, ImmunizationNewActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtras(activity.bundle!!)
            activity.startActivity(intent)
        }
    }

    override fun showPrintOption(pos: Int, patientEntity: PatientEntity, v: View) {
        activity.showPopUp(pos, v!!, patientEntity!!)
    }

    override fun navigateZoomImage(
        imagePath: String,
        multimediaVO: MultiMediaVO,
        isPDF: Boolean,
        pos: Int
    ) {
        // The imageClicked flag lets only the first tap open the zoom view; later taps are ignored
        // until the activity clears the flag.
        if (!activity.imageClicked) {
            activity.imageClicked = true
            activity.navigateToZoomView(imagePath!!, multimediaVO!!, isPDF, pos)
        }
    }

}
