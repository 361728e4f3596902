/*
 * Orders entities by the text of created_on, so the sort is by string comparison; a null entity
 * throws.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import com.torvovel.patientapp.entity.PatientEntity
import java.util.Comparator

class PatientEntityCreatedComparator : Comparator<PatientEntity> {
    override fun compare(o1: PatientEntity?, o2: PatientEntity?): Int {
        return "${o1!!.created_on}".compareTo("${o2!!.created_on}")
    }
}
