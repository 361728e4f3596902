/*
 * A diet combo (a meal plan or a custom meal) as its detail JSON holds it: the plan name, its items
 * and the totals of calories and nutrients as text. Each item (DietPlanDetailJson) carries its name,
 * meal type, quantity and unit, the nutrients per unit, which non-vegetarian foods it contains, its
 * sizes and its selection state on screen.
 */
package com.torvovel.patientapp.mealdiet;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Totals are held as text, while each item keeps its own int calorie and carb totals; nothing here
 * adds items up, so the totals change only through their setters.
 */
public class DietPlanJsonEntity implements Serializable {

    private String comboPlanName;
    /**
     * Starts empty, so getComboPlanDetail is non-null unless setComboPlanDetail is given null.
     */
    private ArrayList<DietPlanDetailJson> comboPlanDetail = new ArrayList<>();
    private String totalCalorie;
    private String totalCarb;
    private String totalProt;
    private String totalFat;
    private String totalSugar;
    private String totalSalt;

    public void setComboPlanName(String comboPlanName) {
        this.comboPlanName = comboPlanName;
    }

    /**
     * Returns the field itself, so changes made through the returned list, such as
     * AddNewMealDietAdapter's removals, change this combo.
     */
    public ArrayList<DietPlanDetailJson> getComboPlanDetail() {
        return comboPlanDetail;
    }

    public void setComboPlanDetail(ArrayList<DietPlanDetailJson> comboPlanDetail) {
        this.comboPlanDetail = comboPlanDetail;
    }

    public String getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(String totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public String getTotalCarb() {
        return totalCarb;
    }

    public void setTotalCarb(String totalCarb) {
        this.totalCarb = totalCarb;
    }

    public void setTotalProt(String totalProt) {
        this.totalProt = totalProt;
    }

    public void setTotalFat(String totalFat) {
        this.totalFat = totalFat;
    }

    public void setTotalSugar(String totalSugar) {
        this.totalSugar = totalSugar;
    }

    public void setTotalSalt(String totalSalt) {
        this.totalSalt = totalSalt;
    }

    /**
     * One item of a combo. steppers counts the units chosen with the plus and minus buttons.
     */
    public static class DietPlanDetailJson implements Serializable {

        private int comboId;
        private String itemName;
        private String meal_type;
        /**
         * Text that AddNewMealDietAdapter reads as a number: empty or unparsable text counts as 0
         * and negatives show as 0; its stepper writes back up to two decimals, e.g. 1.5 as "1.5"
         * and 2.0 as "2".
         */
        private String quantity;
        /**
         * Shown as the unit text beside the item name in AddNewMealDietAdapter.
         */
        private String itemEntity;
        /**
         * An int, unlike the combo's text totalCalorie; AddNewMealDietAdapter does not read it and
         * works from caloriePerUnit instead.
         */
        private int totalCalorie;
        /**
         * In AddNewMealDietAdapter this is how far each plus or minus tap moves the quantity, with
         * 0 or less treated as 1; with 0.5 and quantity "1", plus gives "1.5" and minus gives
         * "0.5", and minus never goes below 0.
         */
        private float steppers;
        /**
         * An int total; the per-unit carbohydrate is the separate text carbPerUnit.
         */
        private int totalCarb;
        /**
         * Text multiplied by the quantity for the shown calories, then rounded: 1.5 × "120" gives
         * 180 kcal; empty or unparsable text counts as 0.
         */
        private String caloriePerUnit;
        /**
         * Like caloriePerUnit these are text and nothing in this class converts them, so a reader
         * must handle empty or non-numeric values itself, as parse does for calories in
         * AddNewMealDietAdapter.
         */
        private String carbPerUnit;
        private String protPerUnit;
        private String fatPerUnit;
        private String sugarPerUnit;
        private String saltPerUnit;
        /**
         * Plain ints, stored and returned as given; nothing here limits their values.
         */
        private int veg;
        private int egg;
        private int fish;
        private int sea_food;
        private int chicken;
        private int goat;
        private int lamb;
        private int pork;
        private int beef;
        /**
         * Its elements must themselves be Serializable for this item, and any combo holding it, to
         * serialize.
         */
        private ArrayList<ItemSizes> itemSizes;
        /**
         * Nothing here checks that this names one of itemSizes.
         */
        private String defaultSize;
        private boolean itemSizeSelected;
        /**
         * Separate from itemSizeSelected; each flag is set and read only through its own
         * accessors.
         */
        private boolean selected;

        public int getComboId() {
            return comboId;
        }

        public void setComboId(int comboId) {
            this.comboId = comboId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getMeal_type() {
            return meal_type;
        }

        public void setMeal_type(String meal_type) {
            this.meal_type = meal_type;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getItemEntity() {
            return itemEntity;
        }

        public void setItemEntity(String itemEntity) {
            this.itemEntity = itemEntity;
        }

        public int getTotalCalorie() {
            return totalCalorie;
        }

        public void setTotalCalorie(int totalCalorie) {
            this.totalCalorie = totalCalorie;
        }

        public float getSteppers() {
            return steppers;
        }

        public void setSteppers(float steppers) {
            this.steppers = steppers;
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

        public int getVeg() {
            return veg;
        }

        public void setVeg(int veg) {
            this.veg = veg;
        }

        public int getEgg() {
            return egg;
        }

        public void setEgg(int egg) {
            this.egg = egg;
        }

        public int getFish() {
            return fish;
        }

        public void setFish(int fish) {
            this.fish = fish;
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

        public ArrayList<ItemSizes> getItemSizes() {
            return itemSizes;
        }

        public void setItemSizes(ArrayList<ItemSizes> itemSizes) {
            this.itemSizes = itemSizes;
        }

        public String getDefaultSize() {
            return defaultSize;
        }

        public void setDefaultSize(String defaultSize) {
            this.defaultSize = defaultSize;
        }

        public boolean isItemSizeSelected() {
            return itemSizeSelected;
        }

        public void setItemSizeSelected(boolean itemSizeSelected) {
            this.itemSizeSelected = itemSizeSelected;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getTotalCarb() {
            return totalCarb;
        }

        public void setTotalCarb(int totalCarb) {
            this.totalCarb = totalCarb;
        }
    }
}
