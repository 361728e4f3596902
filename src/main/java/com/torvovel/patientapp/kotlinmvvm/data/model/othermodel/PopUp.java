/*
 * Gson-mapped pair of a label and an integer id, used as an element of an Item's popUp list.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.othermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopUp implements Serializable {

    @SerializedName("label")
    @Expose
    public String label;
    @SerializedName("id")
    @Expose
    public Integer id;

}
