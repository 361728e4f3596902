/*
 * Builds the fixed list of onboarding slides, each pairing a drawable resource with a caption
 * written directly in code. An empty instance is needed only to call getValueForOtherLocation,
 * which makes five new entities and returns them in slide order; the receiver itself is left
 * unchanged.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.othermodel

import com.torvovel.patientapp.R

import java.util.ArrayList

class StartUpPageEntity {
    var imageId = 0
    var headerValues = ""
    var detailValue = ""
    var statusBarColor = 0

    /**
     * Every call returns a fresh list of five new entities, so callers may change them without
     * affecting later calls.
     */
    fun getValueForOtherLocation(): ArrayList<StartUpPageEntity> {
        val listStartUpPage = ArrayList<StartUpPageEntity>()
        val entity = StartUpPageEntity()
        entity.imageId = R.drawable.one_slide_update
        // The header is left empty on every slide, so only the image and caption carry content.
        entity.headerValues = ""
        entity.detailValue =
            "Stay Connected with your Care Team"
        val entity1 = StartUpPageEntity()
        entity1.imageId = R.drawable.two_slide_update
        entity1.headerValues = ""
        entity1.detailValue =
            "Share your symptoms BP, Blood Sugar, more..."
        val entity2 = StartUpPageEntity()
        entity2.imageId = R.drawable.three_slide_update
        entity2.headerValues = ""
        entity2.detailValue =
            "Get prompt advice from your Doctor"
        val entity3 = StartUpPageEntity()
        entity3.imageId = R.drawable.four_slide_update
        entity3.headerValues = ""
        entity3.detailValue =
            "Easy to Understand Personalized Care Plan"
        val entity4 = StartUpPageEntity()
        entity4.imageId = R.drawable.five_slide_update
        entity4.headerValues = ""
        entity4.detailValue =
            "Track your Diet and Nutrition"
        listStartUpPage.add(entity)
        listStartUpPage.add(entity1)
        listStartUpPage.add(entity2)
        listStartUpPage.add(entity3)
        listStartUpPage.add(entity4)
        return listStartUpPage
    }

}
