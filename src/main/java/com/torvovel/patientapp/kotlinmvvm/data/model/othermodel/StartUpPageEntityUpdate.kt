/*
 * Builds the same five onboarding slides as a Serializable list, but reads each caption from
 * string resources through the given Context, so the text follows the app's resources and current
 * locale. An instance only serves as the receiver for getValueForOtherLocation; the entities it
 * returns are new.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.othermodel

import android.content.Context

import com.torvovel.patientapp.R

import java.io.Serializable
import java.util.ArrayList

class StartUpPageEntityUpdate : Serializable {
    var imageId = 0
    /**
     * The header and detail are nullable; the builder sets the header to empty and the detail from
     * resources.
     */
    var headerValues: String? = null
    var detailValue: String? = null
    var statusBarColor = 0

    /**
     * The Context must be able to resolve the five slide strings; list order sets slide order,
     * first to fifth.
     */
    fun getValueForOtherLocation(con: Context): ArrayList<StartUpPageEntityUpdate> {
        val listStartUpPage = ArrayList<StartUpPageEntityUpdate>()
        val entity = StartUpPageEntityUpdate()
        entity.imageId = R.drawable.one_slide_update
        entity.headerValues = ""
        entity.detailValue =
            con.getString(R.string.first_slide_text)
        val entity1 = StartUpPageEntityUpdate()
        entity1.imageId = R.drawable.two_slide_update
        entity1.headerValues = ""
        entity1.detailValue = con.getString(R.string.second_slide_text)
        val entity2 = StartUpPageEntityUpdate()
        entity2.imageId = R.drawable.three_slide_update
        entity2.headerValues = ""
        entity2.detailValue = con.getString(R.string.third_slide_text)
        val entity3 = StartUpPageEntityUpdate()
        entity3.imageId = R.drawable.four_slide_update
        entity3.headerValues = ""
        entity3.detailValue = con.getString(R.string.fourth_slide_text)
        val entity4 = StartUpPageEntityUpdate()
        entity4.imageId = R.drawable.five_slide_update
        entity4.headerValues = ""
        entity4.detailValue = con.getString(R.string.fifth_slide_text)
        listStartUpPage.add(entity)
        listStartUpPage.add(entity1)
        listStartUpPage.add(entity2)
        listStartUpPage.add(entity3)
        listStartUpPage.add(entity4)
        return listStartUpPage
    }
}
