/*
 * Gson-mapped data holder for one item entry: each public field is filled from the JSON key named
 * in its annotation, and popUp holds a nested list of PopUp entries.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.othermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item {

    @SerializedName("selected")
    @Expose
    public Integer selected;
    @SerializedName("itemName")
    @Expose
    public String itemName;
    @SerializedName("popUp")
    @Expose
    public ArrayList<PopUp> popUp = null;
    @SerializedName("iconName")
    @Expose
    public String iconName;
    @SerializedName("activeColor")
    @Expose
    public String activeColor;
    @SerializedName("inActiveColor")
    @Expose
    public String inActiveColor;
    @SerializedName("textColor")
    @Expose
    public String textColor;
}
