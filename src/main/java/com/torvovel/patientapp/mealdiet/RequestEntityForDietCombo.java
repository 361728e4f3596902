/*
 * Carries the filters for a diet combo request: a cuisine id, cuisine and combo meal text, and one
 * int for each meal slot and each food category. It can be written with Java serialization and is
 * read and filled through plain getters and setters.
 */
package com.torvovel.patientapp.mealdiet;

import java.io.Serializable;

public class RequestEntityForDietCombo implements Serializable {
    private String cuisine_meal;
    private String combo_meal;
    /**
     * A new instance starts with every int at 0 and both strings null until they are set.
     */
    private int breakfast, snacks, lunch, dinner, dessert, drinks, veg, egg, chicken, fish, seafood, goat, lamb, pork, beef, cuisine_id;

    public RequestEntityForDietCombo() {
    }

    /**
     * Most arguments are ints in a fixed order (breakfast, snacks, lunch, dinner, dessert, drinks,
     * veg, egg, chicken, fish, seafood, goat, lamb, pork). Because they all share one type, the
     * compiler will not catch two swapped arguments.
     */
    public RequestEntityForDietCombo(int cuisine_id, String cuisine_meal, String combo_meal, int breakfast, int snacks, int lunch, int dinner, int dessert, int drinks, int veg, int egg, int chicken, int fish, int seafood, int goat, int lamb, int pork) {
        this.cuisine_id = cuisine_id;
        this.cuisine_meal = cuisine_meal;
        this.combo_meal = combo_meal;
        this.breakfast = breakfast;
        this.snacks = snacks;
        this.lunch = lunch;
        this.dinner = dinner;
        this.dessert = dessert;
        this.drinks = drinks;
        this.veg = veg;
        this.egg = egg;
        this.chicken = chicken;
        this.fish = fish;
        this.seafood = seafood;
        this.goat = goat;
        this.lamb = lamb;
        this.pork = pork;
        this.beef = beef;
    }

    public String getCuisine_meal() {
        return cuisine_meal;
    }

    public void setCuisine_meal(String cuisine_meal) {
        this.cuisine_meal = cuisine_meal;
    }

    public String getCombo_meal() {
        return combo_meal;
    }

    public void setCombo_meal(String combo_meal) {
        this.combo_meal = combo_meal;
    }

    public int getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(int breakfast) {
        this.breakfast = breakfast;
    }

    public int getSnacks() {
        return snacks;
    }

    public void setSnacks(int snacks) {
        this.snacks = snacks;
    }

    public int getLunch() {
        return lunch;
    }

    public void setLunch(int lunch) {
        this.lunch = lunch;
    }

    public int getDinner() {
        return dinner;
    }

    public void setDinner(int dinner) {
        this.dinner = dinner;
    }

    public int getDessert() {
        return dessert;
    }

    public void setDessert(int dessert) {
        this.dessert = dessert;
    }

    public int getDrinks() {
        return drinks;
    }

    public void setDrinks(int drinks) {
        this.drinks = drinks;
    }

    public int getVeg() {
        return veg;
    }

    public void setVeg(int veg) {
        this.veg = veg;
    }

    public int getChicken() {
        return chicken;
    }

    public void setChicken(int chicken) {
        this.chicken = chicken;
    }

    public int getFish() {
        return fish;
    }

    public void setFish(int fish) {
        this.fish = fish;
    }

    public int getSeafood() {
        return seafood;
    }

    public void setSeafood(int seafood) {
        this.seafood = seafood;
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

    public int getPork() {
        return pork;
    }

    public void setPork(int pork) {
        this.pork = pork;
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

    public int getCuisine_id() {
        return cuisine_id;
    }

    public void setCuisine_id(int cuisine_id) {
        this.cuisine_id = cuisine_id;
    }
}
