/*
 * Holds one selectable date option with its label and selected flag.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.othermodel

import java.util.Date

class DOBSelectionEntityModel {

    /**
     * Neither constructor sets labelToShow, so it stays null until assigned.
     */
    var labelToShow: String? = null
    var label= ""
    var isSelected = false
    var date: Date? = null

    constructor()

    constructor(isSelected: Boolean, date: Date?, label: String) {
        this.isSelected = isSelected
        this.date = date
        this.label = label
    }



}
