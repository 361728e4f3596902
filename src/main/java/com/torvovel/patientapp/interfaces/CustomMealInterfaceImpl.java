/*
 * Local storage of the meals a patient composes (MyCustomMeal, CarbChoicesActivity): the meal
 * itself as a custom row of diet_combo (custom_meal_flag 1), and, once the server has given it
 * its combo id, a favourite copy and the meal as taken in patient_taken_meal, both marked unsynced
 * (sync_flag 1) for DietSyncService to send.
 */
package com.torvovel.patientapp.interfaces;

import android.content.ContentValues;
import android.content.Context;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DietPlanEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;

/**
 * Every method reaches the database through the DbHelper singleton. The diet_combo methods take
 * the entity as given, and the taken-meal methods pass it on to FoodPreferenceInterfaceImpl.
 */
public class CustomMealInterfaceImpl {
    Context mContext;
    DbHelper dbHelper;
    /**
     * Built on the first taken-meal insert with that meal's patient id. Later inserts on this
     * instance reuse it.
     */
    FoodPreferenceInterfaceImpl foodPreferenceInterface;

    public CustomMealInterfaceImpl(Context mContext) {
        this.mContext = mContext;
        dbHelper = DbHelper.getInstance(mContext);
    }

    /** Inserts the meal into diet_combo and returns its row id (-1 when the insert fails). */
    public long addCustomMealInDB(DietPlanEntity dietPlanEntity) {
        // The column values come from getValues, so insert and update write the same columns.
        // updateCustomMealData finds this row only when the entity's getId holds the returned id.
        return dbHelper.getWritableDatabase().insert("diet_combo", null, getValues(dietPlanEntity));
    }

    /** Writes the meal (with the server's combo and server ids) over its diet_combo row. */
    public void updateCustomMealData(DietPlanEntity dietPlanEntity) {
        // Every column from getValues is rewritten, not just the ids. When no row has that id,
        // nothing changes and no error is raised.
        dbHelper.getWritableDatabase().update("diet_combo", getValues(dietPlanEntity), "id = ?",
                new String[]{String.valueOf(dietPlanEntity.getId())});
    }

    /** Keeps the meal among the patient's favourites of its meal time. */
    public void addFavoriteMeal(DietPlanEntity dietPlanEntity) {
        // Goes through the same copy as saveCustomMealForPatient. The only difference is
        // favourite_status, 1 here and 0 there.
        insertTakenMeal(dietPlanEntity, 1);
    }

    /** Logs the meal as taken on its created date. */
    public void saveCustomMealForPatient(DietPlanEntity dietPlanEntity) {
        insertTakenMeal(dietPlanEntity, 0);
    }

    /**
     * Builds the patient_taken_meal record from the diet_combo entity: nutrients, ids, images and
     * all four dates are copied. Status, favourite status and sync flag are set here rather than
     * copied.
     */
    private void insertTakenMeal(DietPlanEntity dietPlanEntity, int favouriteStatus) {
        PatientSelectedDiet meal = new PatientSelectedDiet();
        meal.setCuisine_id(dietPlanEntity.getCuisine_id());
        meal.setCuisine_name(dietPlanEntity.getCuisine_name());
        meal.setCombo_id(dietPlanEntity.getCombo_id());
        meal.setCombo_meal(dietPlanEntity.getCombo_meal());
        meal.setCombo_detail_xml(dietPlanEntity.getCombo_detail_xml());
        meal.setCombo_detail_json(dietPlanEntity.getCombo_detail_json());
        meal.setPortion_kcal(dietPlanEntity.getPortion_kcal());
        // Only the first meal-time flag that is set counts; see getMealType.
        meal.setMeal_type(getMealType(dietPlanEntity));
        meal.setProtien(dietPlanEntity.getProtein());
        meal.setCarbohydrates(dietPlanEntity.getCarbohydrates());
        meal.setFat(dietPlanEntity.getFat());
        meal.setSugar(dietPlanEntity.getSugar());
        meal.setSalt(dietPlanEntity.getSalt());
        meal.setOther(dietPlanEntity.getOther());
        meal.setThumbnail_id(dietPlanEntity.getThumbnail_id());
        meal.setImage_id(dietPlanEntity.getImage_id());
        // Always "active", whatever status the diet_combo row carries.
        meal.setStatus("active");
        meal.setFavourite_status(favouriteStatus);
        // A sync flag of 1 marks the row as not yet sent, so every favourite and every taken meal
        // starts out unsynced.
        meal.setSyncFlag(1);
        meal.setCreated_date(dietPlanEntity.getCreated_date());
        meal.setCreated_date_utc(dietPlanEntity.getCreated_date_utc());
        meal.setUpdate_date(dietPlanEntity.getUpdate_date());
        meal.setUpdated_date_utc(dietPlanEntity.getUpdated_date_utc());
        // Created lazily, so an instance that never inserts a taken meal never builds it.
        if (foodPreferenceInterface == null)
            foodPreferenceInterface = new FoodPreferenceInterfaceImpl(mContext, dietPlanEntity.getPatientId(), "");
        foodPreferenceInterface.insertPatientSelectedMeal(meal, dietPlanEntity.getPatientId(), 1);
    }

    /** The meal time the meal is tagged with, as the diary names it; "Others" when none. */
    static String getMealType(DietPlanEntity dietPlanEntity) {
        if (dietPlanEntity.getBreakfast() == 1) return "Breakfast";
        if (dietPlanEntity.getLunch() == 1) return "Lunch";
        if (dietPlanEntity.getDinner() == 1) return "Dinner";
        if (dietPlanEntity.getSnacks() == 1) return "Snacks";
        if (dietPlanEntity.getDrinks() == 1) return "Beverages";
        if (dietPlanEntity.getDessert() == 1) return "Fruits & Dessert";
        return "Others";
    }

    /**
     * Maps the entity onto diet_combo columns. The row id is never put, so an update keeps the
     * row's id. Adding a key here changes both the insert and the update.
     */
    private ContentValues getValues(DietPlanEntity dietPlanEntity) {
        ContentValues values = new ContentValues();
        values.put("patient_id", dietPlanEntity.getPatientId());
        values.put("server_id", dietPlanEntity.getServerId());
        values.put("custom_meal_flag", dietPlanEntity.getCustom_meal_flag());
        values.put("avoid_status", dietPlanEntity.getAvoidStatus());
        values.put("cuisine_id", dietPlanEntity.getCuisine_id());
        values.put("cuisine_name", dietPlanEntity.getCuisine_name());
        values.put("combo_id", dietPlanEntity.getCombo_id());
        values.put("combo_meal", dietPlanEntity.getCombo_meal());
        values.put("combo_detail_xml", dietPlanEntity.getCombo_detail_xml());
        values.put("combo_detail_json", dietPlanEntity.getCombo_detail_json());
        values.put("portion_kcal", dietPlanEntity.getPortion_kcal());
        values.put("breakfast", dietPlanEntity.getBreakfast());
        values.put("snacks", dietPlanEntity.getSnacks());
        values.put("lunch", dietPlanEntity.getLunch());
        values.put("dinner", dietPlanEntity.getDinner());
        values.put("dessert", dietPlanEntity.getDessert());
        values.put("drinks", dietPlanEntity.getDrinks());
        values.put("veg", dietPlanEntity.getVeg());
        values.put("egg", dietPlanEntity.getEgg());
        values.put("chicken", dietPlanEntity.getChicken());
        values.put("fish", dietPlanEntity.getFish());
        values.put("sea_food", dietPlanEntity.getSea_food());
        values.put("goat", dietPlanEntity.getGoat());
        values.put("lamb", dietPlanEntity.getLamb());
        values.put("pork", dietPlanEntity.getPork());
        values.put("beef", dietPlanEntity.getBeef());
        values.put("protein", dietPlanEntity.getProtein());
        values.put("fat", dietPlanEntity.getFat());
        values.put("carbohydrates", dietPlanEntity.getCarbohydrates());
        values.put("salt", dietPlanEntity.getSalt());
        values.put("sugar", dietPlanEntity.getSugar());
        values.put("other", dietPlanEntity.getOther());
        values.put("status", dietPlanEntity.getStatus());
        values.put("keyword", dietPlanEntity.getKeyword());
        values.put("created_date", dietPlanEntity.getCreated_date());
        values.put("created_date_utc", dietPlanEntity.getCreated_date_utc());
        values.put("update_date", dietPlanEntity.getUpdate_date());
        values.put("updated_date_utc", dietPlanEntity.getUpdated_date_utc());
        return values;
    }
}
