/*
 * The patient's targets sent with a combo meal request (fecthDietCombo): measures, BMI, calories
 * per meal, nutrient choices, lifestyle, condition and cuisine. Gson writes it as it is.
 */
package com.torvovel.patientapp.entity;

/**
 * Holds a patient's diet targets as plain mutable fields: body measures, current and target BMI, a
 * daily calorie target with four meal budgets, nutrient amounts, lifestyle, condition and cuisine.
 * Nothing here computes or checks a value. Each setter stores its argument and each getter returns
 * it, so callers must keep the values consistent with each other, for example BMI with weight and
 * height.
 */
public class PtTargetEntity {

    /**
     * Numeric fields start at 0 and strings at null until set, so an unset target can't be told
     * apart from an explicit zero.
     */
    private int patient_id;
    private int weight;
    private int height;
    /**
     * The two BMI values are the only fractional measures; weight, height and target weight are
     * ints and cannot hold fractions.
     */
    private double currentBMI;
    private double targetBMI;
    private int targetWeight;
    /**
     * targetCalorie is stored apart from the four meal budgets below, and nothing makes them
     * agree; for example, 500 + 700 + 600 + 200 = 2000 holds only if the caller sets it so.
     */
    private int targetCalorie;
    private int breakfastCalorie;
    private int lunchCalorie;
    private int dinnerCalorie;
    private int snacksCalorie;
    /**
     * Nutrient amounts are whole numbers, and no unit is stated in this code.
     */
    private int fat;
    private int carbohydrates;
    private int protein;
    private int salt;
    /**
     * lifeStyle and condition are free text, and no set of allowed values is checked here.
     */
    private String lifeStyle;
    private String condition;
    /**
     * cuisine_id and cuisine_meal keep their underscore names, and their accessors follow them
     * (getCuisine_id), so bean-style lookups must use these exact spellings.
     */
    private int cuisine_id;
    private String cuisine_meal;

    // Bean accessors
    public int getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Setters accept any int, including zero or negative values; nothing rejects them.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public int getFat() {
        return fat;
    }

    public void setFat(int fat) {
        this.fat = fat;
    }

    public int getCarbohydrates() {
        return carbohydrates;
    }

    public void setCarbohydrates(int carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public int getProtein() {
        return protein;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    public int getSalt() {
        return salt;
    }

    public void setSalt(int salt) {
        this.salt = salt;
    }

    public String getLifeStyle() {
        return lifeStyle;
    }

    public void setLifeStyle(String lifeStyle) {
        this.lifeStyle = lifeStyle;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getCuisine_id() {
        return cuisine_id;
    }

    public void setCuisine_id(int cuisine_id) {
        this.cuisine_id = cuisine_id;
    }

    public String getCuisine_meal() {
        return cuisine_meal;
    }

    /**
     * Accepts null, which getCuisine_meal then returns unchanged.
     */
    public void setCuisine_meal(String cuisine_meal) {
        this.cuisine_meal = cuisine_meal;
    }
}
