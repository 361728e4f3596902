/*
 * Holds references to three widgets of one case-search row, a case name label, a laterality
 * spinner and a check box. They are set together in the constructor and can be swapped through
 * plain getters and setters.
 */
package com.torvovel.patientapp.activity;

import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

public class CaseSearchViewHolder {

    private TextView caseName;
    private Spinner lateralitySpinner;
    private CheckBox checkBox;

    /**
     * Creates no views and checks none; callers pass existing views, and a null is stored as
     * given.
     */
    public CaseSearchViewHolder(TextView caseName, Spinner lateralitySpinner, CheckBox checkBox) {
        this.caseName = caseName;
        this.lateralitySpinner = lateralitySpinner;
        this.checkBox = checkBox;
    }

    public TextView getCaseName() {
        return caseName;
    }

    public void setCaseName(TextView caseName) {
        this.caseName = caseName;
    }

    public Spinner getLateralitySpinner() {
        return lateralitySpinner;
    }

    public void setLateralitySpinner(Spinner lateralitySpinner) {
        this.lateralitySpinner = lateralitySpinner;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }
}
