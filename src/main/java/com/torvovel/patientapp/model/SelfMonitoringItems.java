/*
 * One category of a self-monitoring definition as Gson reads it from JSON (the doctor's jsonData,
 * activities.txt, diet_blank_json.txt): the complaint id, the category name and, under the key
 * "items" (or "arrayList"), the category's items.
 */
package com.torvovel.patientapp.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class SelfMonitoringItems implements Serializable {

    private int complaintId;
    private String categoryName;

    @SerializedName(value = "items", alternate = {"arrayList"})
    private ArrayList<CategoryItemName> arrayList = new ArrayList<>();

    public int getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<CategoryItemName> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<CategoryItemName> arrayList) {
        this.arrayList = arrayList;
    }
}
