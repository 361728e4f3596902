/*
 * One row of the medicine selector: a group or an item name, whether it is selected, and for a
 * group the items under it.
 */
package com.torvovel.patientapp.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MedicineItemSelectionModel implements Serializable {

    private String itemName;
    private boolean selected;
    private ArrayList<MedicineItemSelectionModel> subItems = new ArrayList<>();

    public MedicineItemSelectionModel() {
    }

    public MedicineItemSelectionModel(String itemName, boolean selected) {
        this.itemName = itemName;
        this.selected = selected;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<MedicineItemSelectionModel> getSubItems() {
        return subItems;
    }

    public void setSubItems(ArrayList<MedicineItemSelectionModel> subItems) {
        this.subItems = subItems;
    }
}
