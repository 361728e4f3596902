/*
 * The patient's diet goal as the BMI and target screens set it: body measures and units, current
 * and target BMI and weight, the daily calorie target split over the meals, the activity level,
 * the conditions to manage and the food preferences.
 */
package com.torvovel.patientapp.entity;

import com.torvovel.patientapp.mealdiet.ConditionForTarget;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one patient's diet target as a plain Serializable bean. Each field is set and read through
 * its own accessor pair, with no checks, conversions or derived values, so what a caller stores is
 * exactly what it gets back. Java serialization of an instance also writes the condition list and
 * the meal preference object, so it only succeeds when ConditionForTarget and
 * EntityForMealPreference are serializable as well.
 */
public class YourTargetMealEntity implements Serializable {

    private int patient_id;
    /**
     * Weight is held both as this double and as lbs, and height both as height and as feet plus
     * inch. Nothing here keeps the pairs in step, so a caller that changes one form must update
     * the other itself.
     */
    private double weight;
    private double height;
    private int feet;
    private int inch;
    private double lbs;
    /**
     * Unit labels are free text that no accessor reads to interpret the measures, and they stay
     * null until set.
     */
    private String unitHeight;
    private String unitWeight;
    private String startValue;
    /**
     * Both BMI values are stored as given rather than computed here from weight and height.
     */
    private double currentBMI;
    private double targetBMI;
    /**
     * Target weight is an int, so the caller must round or truncate any fractional target before
     * setting it.
     */
    private int targetWeight;
    /**
     * The four meal calorie fields are independent of targetCalorie: nothing checks that
     * breakfast, lunch, dinner and snacks add up to it, and all start at 0.
     */
    private int targetCalorie;
    private int breakfastCalorie;
    private int lunchCalorie;
    private int dinnerCalorie;
    private int snacksCalorie;
    /**
     * The three selected positions are plain ints that default to 0 with no range check, so 0
     * cannot be told apart from never set.
     */
    private int fatSelectedPosition;
    private int proteinSelectedPosition;
    private int carbohydrateSelectedPosition;
    private String activity;
    private String condition;
    /**
     * Null until set. The getter returns this same list object, so adding to or removing from what
     * it returns changes this entity directly.
     */
    private ArrayList<ConditionForTarget> conditionForTargets;
    private EntityForMealPreference entityForMealPreference;
    /**
     * The creation moment is kept twice, as text and as a long, and the two are set independently
     * of each other.
     */
    private String createdDate;
    private long created_dat_utc;
    private long updated_date_utc;

    // Bean accessors
    public int getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getFeet() {
        return feet;
    }

    public void setFeet(int feet) {
        this.feet = feet;
    }

    public int getInch() {
        return inch;
    }

    public void setInch(int inch) {
        this.inch = inch;
    }

    public double getLbs() {
        return lbs;
    }

    public void setLbs(double lbs) {
        this.lbs = lbs;
    }

    public String getUnitHeight() {
        return unitHeight;
    }

    public void setUnitHeight(String unitHeight) {
        this.unitHeight = unitHeight;
    }

    public String getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(String unitWeight) {
        this.unitWeight = unitWeight;
    }

    public String getStartValue() {
        return startValue;
    }

    public void setStartValue(String startValue) {
        this.startValue = startValue;
    }

    public double getCurrentBMI() {
        return currentBMI;
    }

    public void setCurrentBMI(double currentBMI) {
        this.currentBMI = currentBMI;
    }

    public double getTargetBMI() {
        return targetBMI;
    }

    public void setTargetBMI(double targetBMI) {
        this.targetBMI = targetBMI;
    }

    public int getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(int targetWeight) {
        this.targetWeight = targetWeight;
    }

    public int getTargetCalorie() {
        return targetCalorie;
    }

    public void setTargetCalorie(int targetCalorie) {
        this.targetCalorie = targetCalorie;
    }

    public int getBreakfastCalorie() {
        return breakfastCalorie;
    }

    public void setBreakfastCalorie(int breakfastCalorie) {
        this.breakfastCalorie = breakfastCalorie;
    }

    public int getLunchCalorie() {
        return lunchCalorie;
    }

    public void setLunchCalorie(int lunchCalorie) {
        this.lunchCalorie = lunchCalorie;
    }

    public int getDinnerCalorie() {
        return dinnerCalorie;
    }

    public void setDinnerCalorie(int dinnerCalorie) {
        this.dinnerCalorie = dinnerCalorie;
    }

    public int getSnacksCalorie() {
        return snacksCalorie;
    }

    public void setSnacksCalorie(int snacksCalorie) {
        this.snacksCalorie = snacksCalorie;
    }

    public int getFatSelectedPosition() {
        return fatSelectedPosition;
    }

    public void setFatSelectedPosition(int fatSelectedPosition) {
        this.fatSelectedPosition = fatSelectedPosition;
    }

    public int getProteinSelectedPosition() {
        return proteinSelectedPosition;
    }

    public void setProteinSelectedPosition(int proteinSelectedPosition) {
        this.proteinSelectedPosition = proteinSelectedPosition;
    }

    public int getCarbohydrateSelectedPosition() {
        return carbohydrateSelectedPosition;
    }

    public void setCarbohydrateSelectedPosition(int carbohydrateSelectedPosition) {
        this.carbohydrateSelectedPosition = carbohydrateSelectedPosition;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public ArrayList<ConditionForTarget> getConditionForTargets() {
        return conditionForTargets;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here.
     */
    public void setConditionForTargets(ArrayList<ConditionForTarget> conditionForTargets) {
        this.conditionForTargets = conditionForTargets;
    }

    public EntityForMealPreference getEntityForMealPreference() {
        return entityForMealPreference;
    }

    public void setEntityForMealPreference(EntityForMealPreference entityForMealPreference) {
        this.entityForMealPreference = entityForMealPreference;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public long getCreated_dat_utc() {
        return created_dat_utc;
    }

    public void setCreated_dat_utc(long created_dat_utc) {
        this.created_dat_utc = created_dat_utc;
    }

    public long getUpdated_date_utc() {
        return updated_date_utc;
    }

    public void setUpdated_date_utc(long updated_date_utc) {
        this.updated_date_utc = updated_date_utc;
    }
}
