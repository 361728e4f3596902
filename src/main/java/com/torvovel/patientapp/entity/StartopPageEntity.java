/*
 * A page of the onboarding slides of StartUpAtLogin. The slides are those of the Kotlin
 * onboarding's StartUpPageEntity.
 */
package com.torvovel.patientapp.entity;

import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.StartUpPageEntity;

import java.util.ArrayList;

/**
 * Copies each onboarding slide from StartUpPageEntity into an object of this type, keeping its
 * image, header, detail text and status bar colour.
 */
public class StartopPageEntity {

    private int imageId;
    private String headerValues;
    private String detailValue;
    private int statusBarColor;

    /**
     * Uses none of its own fields. Each call builds a fresh StartUpPageEntity and a new list, in
     * the same order as that class's slides.
     */
    public ArrayList<StartopPageEntity> getValueForOtherLocation() {
        ArrayList<StartopPageEntity> pages = new ArrayList<>();
        for (StartUpPageEntity slide : new StartUpPageEntity().getValueForOtherLocation()) {
            StartopPageEntity page = new StartopPageEntity();
            page.imageId = slide.getImageId();
            page.headerValues = slide.getHeaderValues();
            page.detailValue = slide.getDetailValue();
            page.statusBarColor = slide.getStatusBarColor();
            pages.add(page);
        }
        return pages;
    }

    /**
     * There are no setters; values exist only on objects made in getValueForOtherLocation.
     */
    public int getImageId() {
        return imageId;
    }

    public String getHeaderValues() {
        return headerValues;
    }

    public String getDetailValue() {
        return detailValue;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }
}
