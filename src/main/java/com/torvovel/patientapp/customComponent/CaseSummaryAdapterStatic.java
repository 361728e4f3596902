/*
 * One section of a visit's case summary, such as "Complaint", "Vitals" or "Plan", or one entry of
 * such a section. It is kept in visits as JSON (Gson, field by field), so the field names are the
 * stored keys. name is the section or entry label and displayText the label shown in its place
 * when set. _description holds the section's text or the entry's value, and _description1 a
 * second value column (description1Exist), whose two columns are headed heading and heading1.
 * units and notes go with the value, and finalValue is the text a screen builds for display. A
 * section in tabular form (tabularForm) lists its entries in groupedDetails; saveAsCategoryList and
 * headerItem mark how such a table was saved. color is the card colour a screen picks for the
 * section.
 */
package com.torvovel.patientapp.customComponent;

import java.util.ArrayList;
import java.util.List;

public class CaseSummaryAdapterStatic {
    private String name;
    private String displayText;
    private String _description;
    private String _description1;
    private String units;
    private String notes;
    private String heading;
    private String heading1;
    private String finalValue;
    private Boolean tabularForm;
    private boolean description1Exist;
    private boolean saveAsCategoryList;
    private boolean headerItem;
    private ArrayList<CaseSummaryAdapterStatic> groupedDetails;
    private int color;

    public CaseSummaryAdapterStatic() {
    }

    /**
     * A section of the visit summary read from the visit XML: its label and its text.
     */
    public CaseSummaryAdapterStatic(String name, String _description) {
        this.name = name;
        this._description = _description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    public String get_description1() {
        return _description1;
    }

    public void set_description1(String _description1) {
        this._description1 = _description1;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getHeading() {
        return heading;
    }

    public String getHeading1() {
        return heading1;
    }

    public String getFinalValue() {
        return finalValue;
    }

    public void setFinalValue(String finalValue) {
        this.finalValue = finalValue;
    }

    public Boolean isTabularForm() {
        return tabularForm;
    }

    public void setTabularForm(Boolean tabularForm) {
        this.tabularForm = tabularForm;
    }

    public boolean isDescription1Exist() {
        return description1Exist;
    }

    public void setDescription1Exist(boolean description1Exist) {
        this.description1Exist = description1Exist;
    }

    public boolean isSaveAsCategoryList() {
        return saveAsCategoryList;
    }

    public boolean isHeaderItem() {
        return headerItem;
    }

    public ArrayList<CaseSummaryAdapterStatic> getGroupedDetails() {
        return groupedDetails;
    }

    /**
     * Keeps the given list itself when it is an ArrayList, so later changes through either
     * reference are shared.
     */
    public void setGroupedDetails(List<CaseSummaryAdapterStatic> groupedDetails) {
        this.groupedDetails = groupedDetails == null || groupedDetails instanceof ArrayList
                ? (ArrayList<CaseSummaryAdapterStatic>) groupedDetails : new ArrayList<>(groupedDetails);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
