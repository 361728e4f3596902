/*
 * One food item of the diet search, as Gson reads it from the meal search answer (items, or each
 * hit's _source) and diet_items stores it: ids, name and meal type, calories and nutrients per unit,
 * quantity, unit and portion, which non-vegetarian foods it contains (1 when it does), the condition
 * it suits, its sizes when it comes in several, and whether it is picked in the list.
 */
package com.torvovel.patientapp.mealdiet;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable, so an item can go into a Bundle or an Intent extra. Java serialization
 * then also writes the itemSizes list, whose elements must themselves be Serializable or writing
 * throws NotSerializableException.
 */
public class MealDietModel implements Serializable {

    /**
     * id and itemId are separate values, and nothing here derives one from the other. Gson builds
     * this class through its implicit no-arg constructor, so both stay 0 when the JSON lacks them.
     */
    private int id;
    private int itemId;
    /**
     * Gson matches JSON keys to field names, so these snake_case names are the keys it reads and
     * writes, including the mixed case of item_size_Available. Renaming a field silently stops it
     * being filled.
     */
    private String meal_name;
    private String meal_type;
    /**
     * calorie_per_unit and calorie are stored independently. No method here multiplies by quantity
     * or portion_size, so whoever changes the quantity must also update calorie.
     */
    private float calorie_per_unit;
    private int calorie;
    private String calorie_unit;
    /**
     * Held as an int, so the JSON must carry a number here; a JSON true or false fails Gson
     * parsing for an int field.
     */
    private int item_size_Available;
    private float carb;
    private float prot;
    private float sugar;
    private float fat;
    private float salt;
    /**
     * quantity and portion_size are doubles while the nutrients are floats, so arithmetic that
     * mixes them widens the result to double.
     */
    private double quantity;
    private String quantity_unit;
    private String unit;
    private double portion_size;
    /**
     * Each of these flags is 0 when its key is missing from the JSON, so an absent key reads the
     * same as a 0 sent by the server.
     */
    private int fish;
    private int pork;
    private int sea_food;
    private int chicken;
    private int beef;
    private int egg;
    private int goat;
    private int lamb;
    private String description;
    private String condition;
    /**
     * Has no initializer, so it is null unless the JSON or setItemSizes supplies a list; callers
     * must null-check it before iterating.
     */
    private ArrayList<ItemSizes> itemSizes;
    private String defaultSize;
    /**
     * Starts false. Gson writes it like any other field, so a picked state also appears in JSON
     * produced from this object.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getMeal_name() {
        return meal_name;
    }

    public void setMeal_name(String meal_name) {
        this.meal_name = meal_name;
    }

    public String getMeal_type() {
        return meal_type;
    }

    public void setMeal_type(String meal_type) {
        this.meal_type = meal_type;
    }

    public float getCalorie_per_unit() {
        return calorie_per_unit;
    }

    public void setCalorie_per_unit(float calorie_per_unit) {
        this.calorie_per_unit = calorie_per_unit;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCalorie_unit(String calorie_unit) {
        this.calorie_unit = calorie_unit;
    }

    public int getItem_size_Available() {
        return item_size_Available;
    }

    public void setItem_size_Available(int item_size_Available) {
        this.item_size_Available = item_size_Available;
    }

    public float getCarb() {
        return carb;
    }

    public void setCarb(float carb) {
        this.carb = carb;
    }

    public float getProt() {
        return prot;
    }

    public void setProt(float prot) {
        this.prot = prot;
    }

    public float getSugar() {
        return sugar;
    }

    public void setSugar(float sugar) {
        this.sugar = sugar;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getSalt() {
        return salt;
    }

    public void setSalt(float salt) {
        this.salt = salt;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getQuantity_unit() {
        return quantity_unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getPortion_size() {
        return portion_size;
    }

    public void setPortion_size(double portion_size) {
        this.portion_size = portion_size;
    }

    public int getFish() {
        return fish;
    }

    public void setFish(int fish) {
        this.fish = fish;
    }

    public int getPork() {
        return pork;
    }

    public void setPork(int pork) {
        this.pork = pork;
    }

    public int getSea_food() {
        return sea_food;
    }

    public void setSea_food(int sea_food) {
        this.sea_food = sea_food;
    }

    public int getChicken() {
        return chicken;
    }

    public void setChicken(int chicken) {
        this.chicken = chicken;
    }

    public int getBeef() {
        return beef;
    }

    public void setBeef(int beef) {
        this.beef = beef;
    }

    public int getEgg() {
        return egg;
    }

    public void setEgg(int egg) {
        this.egg = egg;
    }

    public int getGoat() {
        return goat;
    }

    public void setGoat(int goat) {
        this.goat = goat;
    }

    public int getLamb() {
        return lamb;
    }

    public void setLamb(int lamb) {
        this.lamb = lamb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this item; it may be
     * null.
     */
    public ArrayList<ItemSizes> getItemSizes() {
        return itemSizes;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show here.
     */
    public void setItemSizes(ArrayList<ItemSizes> itemSizes) {
        this.itemSizes = itemSizes;
    }

    public String getDefaultSize() {
        return defaultSize;
    }

    public void setDefaultSize(String defaultSize) {
        this.defaultSize = defaultSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
