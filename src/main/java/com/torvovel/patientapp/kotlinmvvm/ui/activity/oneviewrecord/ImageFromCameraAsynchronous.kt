/*
 * Reads the first MultiMediaVO from the Intent's "imageTag" extra, inserts it through the
 * activity's local-database insert and returns the new row id. It returns 0 when the list is null
 * or empty.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import android.content.Intent
import com.torvovel.patientapp.entity.MultiMediaVO

internal class ImageFromCameraAsynchronous(private val data: Intent?, private val activity: OneViewRecordKotlinActivity) :
    Function0<Long> {


    override fun invoke(): Long {
        val bundle = data!!.extras
        val imageTags = bundle!!.getSerializable("imageTag") as ArrayList<*>?
        var insertedId: Long = 0
        if (imageTags != null && imageTags.size > 0) {
            val multiMediaVO = imageTags[0] as MultiMediaVO
            insertedId = activity.insertPatientSelfImageIntoLocalDB(multiMediaVO)

        }
        return insertedId
    }
}
