/*
 * A health condition with the share of the day's calories that the diet target gives to
 * carbohydrate, protein and fat (percent text such as "55%"), and whether it is selected on the diet
 * goal screen. addDataInCondition lists the conditions the app sets diet targets for, named as the
 * monitoring categories name them; addDataInConditionForUK lists the same conditions with the shares
 * used for patients in the United Kingdom.
 */
package com.torvovel.patientapp.mealdiet;

import java.io.Serializable;
import java.util.ArrayList;

public class ConditionForTarget implements Serializable {

    private int id;
    private String condtionName;
    private String carb;
    private String prot;
    private String fat;
    private boolean selected;

    /**
     * Condition name, then carbohydrate, protein and fat shares, for the general list and the
     * United Kingdom list.
     */
    private static final String[][] CONDITIONS = {
            {"Normal", "55%", "20%", "25%"},
            {"Diabetes", "45%", "25%", "30%"},
            {"Hypertension", "55%", "18%", "27%"},
            {"Heart Disease", "55%", "20%", "25%"},
            {"Heart Failure", "55%", "20%", "25%"},
            {"Kidney Disease", "60%", "10%", "30%"},
            {"Pregnancy", "50%", "20%", "30%"},
            {"Pregnancy+Diabetes", "40%", "25%", "35%"},
    };
    private static final String[][] CONDITIONS_UK = {
            {"Normal", "50%", "15%", "35%"},
            {"Diabetes", "40%", "25%", "35%"},
            {"Hypertension", "50%", "18%", "32%"},
            {"Heart Disease", "50%", "20%", "30%"},
            {"Heart Failure", "50%", "20%", "30%"},
            {"Kidney Disease", "55%", "10%", "35%"},
            {"Pregnancy", "50%", "15%", "35%"},
            {"Pregnancy+Diabetes", "40%", "25%", "35%"},
    };

    public ConditionForTarget() {
    }

    public ConditionForTarget(int id, String condtionName, String carb, String prot, String fat) {
        this.id = id;
        this.condtionName = condtionName;
        this.carb = carb;
        this.prot = prot;
        this.fat = fat;
    }

    public ArrayList<ConditionForTarget> addDataInCondition() {
        return build(CONDITIONS);
    }

    public ArrayList<ConditionForTarget> addDataInConditionForUK() {
        return build(CONDITIONS_UK);
    }

    private static ArrayList<ConditionForTarget> build(String[][] rows) {
        ArrayList<ConditionForTarget> list = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            list.add(new ConditionForTarget(i + 1, rows[i][0], rows[i][1], rows[i][2], rows[i][3]));
        }
        return list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCondtionName() {
        return condtionName;
    }

    public void setCondtionName(String condtionName) {
        this.condtionName = condtionName;
    }

    public String getCarb() {
        return carb;
    }

    public void setCarb(String carb) {
        this.carb = carb;
    }

    public String getProt() {
        return prot;
    }

    public void setProt(String prot) {
        this.prot = prot;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
