/*
 * One choice of a date or duration picker (a day, month or year of the date of birth, or a duration
 * unit): its label, the text shown for it, its date, whether it is selected, and for a duration unit
 * its name in each language.
 */
package com.torvovel.patientapp.family;

import com.google.gson.JsonObject;
import java.io.Serializable;
import java.util.Date;

public class DOBSelectionEntity implements Serializable {

    private boolean selected;
    private Date date;
    private String label;
    private String labelToShow;
    private JsonObject itemRegionalName;

    public DOBSelectionEntity() {
    }

    public DOBSelectionEntity(boolean selected, Date date, String label) {
        this.selected = selected;
        this.date = date;
        this.label = label;
    }

    public DOBSelectionEntity(boolean selected, Date date, String label, String labelToShow,
                              JsonObject itemRegionalName) {
        this(selected, date, label);
        this.labelToShow = labelToShow;
        this.itemRegionalName = itemRegionalName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelToShow() {
        return labelToShow;
    }

    public void setLabelToShow(String labelToShow) {
        this.labelToShow = labelToShow;
    }

    public JsonObject getItemRegionalName() {
        return itemRegionalName;
    }

    public void setItemRegionalName(JsonObject itemRegionalName) {
        this.itemRegionalName = itemRegionalName;
    }
}
