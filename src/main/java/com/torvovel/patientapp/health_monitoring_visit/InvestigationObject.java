/*
 * Holds one investigation entry with its name, ID, discount, notes, an urgency value and a
 * selected flag. It is a mutable Serializable bean whose getters and setters read and write the
 * fields directly.
 */
package com.torvovel.patientapp.health_monitoring_visit;

import java.io.Serializable;

/**
 *Object to record the investigation details
 */

public class InvestigationObject implements Serializable{
    private String additionalNotes;
    /**
     * The discount is an int, so only whole amounts are kept.
     */
    private int discount;
    private int investId;
    private String investName;
    private boolean selected;
    /**
     * Urgency is an int rather than a boolean, and the class places no range on it.
     */
    private  int urgent;

    /**
     * Leaves the ints at 0, the Strings null and selected false.
     */
    public InvestigationObject() {
    }

    public InvestigationObject(String additionalNotes, int discount, int investId, String investName, boolean selected, int urgent) {
        this.additionalNotes = additionalNotes;
        this.discount = discount;
        this.investId = investId;
        this.investName = investName;
        this.selected = selected;
        this.urgent = urgent;
    }

    public String getAdditionalNotes() {
        return additionalNotes;
    }

    public void setAdditionalNotes(String additionalNotes) {
        this.additionalNotes = additionalNotes;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getInvestId() {
        return investId;
    }

    public void setInvestId(int investId) {
        this.investId = investId;
    }

    public String getInvestName() {
        return investName;
    }

    public void setInvestName(String investName) {
        this.investName = investName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getUrgent() {
        return urgent;
    }

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }
}
