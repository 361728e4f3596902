/*
 * Serializable per-size nutrition record for a diet combo item, with every numeric value held as a
 * String, so callers must parse it. id and dietComboItemId link a size row to its item and default
 * to 0. getDefaultData builds a fixed set of small, medium and large entries.
 */
package com.torvovel.patientapp.mealdiet;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemSizes implements Serializable {
    private int id;
    private int dietComboItemId;
    private String itemSize;
    /**
     * Kept as text such as "0.5", not a number.
     */
    private String stepSize;
    private String caloriePerUnit;
    private String carbPerUnit;
    private String protPerUnit;
    private String fatPerUnit;
    private String sugarPerUnit;
    private String saltPerUnit;

    /**
     * Leaves every field null or 0; getDefaultData fills instances through the setters.
     */
    public ItemSizes() {
    }

    /**
     * Sets only the eight text values; id and dietComboItemId stay 0.
     */
    public ItemSizes(String itemSize, String stepSize, String caloriePerUnit, String carbPerUnit, String protPerUnit, String fatPerUnit, String sugarPerUnit, String saltPerUnit) {
        this.itemSize = itemSize;
        this.stepSize = stepSize;
        this.caloriePerUnit = caloriePerUnit;
        this.carbPerUnit = carbPerUnit;
        this.protPerUnit = protPerUnit;
        this.fatPerUnit = fatPerUnit;
        this.sugarPerUnit = sugarPerUnit;
        this.saltPerUnit = saltPerUnit;
    }

    public String getItemSize() {
        return itemSize;
    }

    public void setItemSize(String itemSize) {
        this.itemSize = itemSize;
    }

    public String getStepSize() {
        return stepSize;
    }

    public void setStepSize(String stepSize) {
        this.stepSize = stepSize;
    }

    public String getCaloriePerUnit() {
        return caloriePerUnit;
    }

    public void setCaloriePerUnit(String caloriePerUnit) {
        this.caloriePerUnit = caloriePerUnit;
    }

    public String getCarbPerUnit() {
        return carbPerUnit;
    }

    public void setCarbPerUnit(String carbPerUnit) {
        this.carbPerUnit = carbPerUnit;
    }

    public String getProtPerUnit() {
        return protPerUnit;
    }

    public void setProtPerUnit(String protPerUnit) {
        this.protPerUnit = protPerUnit;
    }

    public String getFatPerUnit() {
        return fatPerUnit;
    }

    public void setFatPerUnit(String fatPerUnit) {
        this.fatPerUnit = fatPerUnit;
    }

    public String getSugarPerUnit() {
        return sugarPerUnit;
    }

    public void setSugarPerUnit(String sugarPerUnit) {
        this.sugarPerUnit = sugarPerUnit;
    }

    public String getSaltPerUnit() {
        return saltPerUnit;
    }

    public void setSaltPerUnit(String saltPerUnit) {
        this.saltPerUnit = saltPerUnit;
    }

    /**
     * Ignores this instance's own fields and returns a new list on every call, always in the order
     * small, medium, large. Each entry has id and dietComboItemId 0, so callers must set them
     * before linking the entries to an item.
     */
    public ArrayList<ItemSizes> getDefaultData() {
        ArrayList<ItemSizes> list = new ArrayList<>();
        ItemSizes s = new ItemSizes();
        // For example, small pairs step size "0.5" with "112" per unit in the calorie field.
        s.setItemSize("small");
        s.setStepSize("0.5");
        s.setCaloriePerUnit("112");
        s.setCarbPerUnit("18.2");
        s.setProtPerUnit("2.1");
        s.setFatPerUnit("3.5");
        s.setSugarPerUnit("0.7");
        s.setSaltPerUnit("0.7");
        list.add(s);

        ItemSizes s1 = new ItemSizes();
        // Medium uses step size "0.33", and its values are written without decimals except the
        // step.
        s1.setItemSize("medium");
        s1.setStepSize("0.33");
        s1.setCaloriePerUnit("161");
        s1.setCarbPerUnit("26");
        s1.setProtPerUnit("3");
        s1.setFatPerUnit("5");
        s1.setSugarPerUnit("1");
        s1.setSaltPerUnit("1");
        list.add(s1);

        ItemSizes s2 = new ItemSizes();
        // Large has the smallest step size, "0.2", and the highest per-unit values in the list.
        s2.setItemSize("large");
        s2.setStepSize("0.2");
        s2.setCaloriePerUnit("209");
        s2.setCarbPerUnit("34");
        s2.setProtPerUnit("4");
        s2.setFatPerUnit("6.5");
        s2.setSugarPerUnit("1.3");
        s2.setSaltPerUnit("1.3");
        list.add(s2);
        return list;
    }

    /**
     * Stays 0 unless set, including for every default entry.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Links this size to its combo item and is 0 until set.
     */
    public int getDietComboItemId() {
        return dietComboItemId;
    }

    public void setDietComboItemId(int dietComboItemId) {
        this.dietComboItemId = dietComboItemId;
    }
}
