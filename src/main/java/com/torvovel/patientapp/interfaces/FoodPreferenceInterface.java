/*
 * Declares the package-private contract for meal and diet storage. It covers combo meals and an
 * avoid list, favourites, and cuisines with main and sub ids. It also covers the patient's
 * selected diet rows with a status, meal preferences per patient and date, and targets such as
 * BMI, target weight, weekly loss and calories. Only code in this package can implement or
 * reference it. Dates pass as String into the fetch and existence checks, yet getDietEventDates
 * returns java.util.Date values.
 */
package com.torvovel.patientapp.interfaces;

import android.database.Cursor;

import com.torvovel.patientapp.entity.DietPlanEntity;
import com.torvovel.patientapp.entity.EntityForMealPreference;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.mealdiet.CuisineEntity;
import com.torvovel.patientapp.mealdiet.DietPlanJsonEntity;
import com.torvovel.patientapp.mealdiet.MealDietModel;
import com.torvovel.patientapp.mealdiet.RequestEntityForDietCombo;

import java.util.ArrayList;
import java.util.Date;

interface FoodPreferenceInterface {
    void cleanComboMealData();

    boolean isAvoidComboMealExist(DietPlanEntity dietPlanEntity);

    boolean isAvoidListExist(String avoidId);

    void insertComboMeal(DietPlanEntity dietPlanEntity);

    boolean isFavouriteExist(int patientId, int combo_type_id, int meal_type_id);

    void removeFromFavourite(int patientId, int combo_type_id, int meal_type_id);

    /**
     * Maps a cuisine name to an int id, while getMaiinCuisineIdBasedOnSubId goes from a sub id
     * back to its main id.
     */
    int getMainCuisineNawSubId(String cuisineName);

    ArrayList<CuisineEntity> fetchCuisineDataByMainCuisineId(int cuisine_1);

    int getMaiinCuisineIdBasedOnSubId(int cuisine_2);

    int insertDietItem(ArrayList<MealDietModel> mealDietModels);

    void insertCuisineData(CuisineEntity cuisineEntity);

    boolean isCuisineExist();

    boolean isDataExist(int patientId, int mealTypeId, String currentDate);

    void syncStatusChanged(int status, int patientId);

    void updateDietIndexData(PatientSelectedDiet patientSelectedDiet, int status, int patientId);

    boolean isDietExist(int dietId);

    ArrayList<PatientSelectedDiet> fetchDietIndexData(int patientID, int meal_type_id, String currentDate);

    ArrayList<PatientSelectedDiet> fetchAvoidDiet(RequestEntityForDietCombo requestEntityForDietCombo);

    long insertPatientSelectedMeal(PatientSelectedDiet patientSelectedDiet, int status, int mealId);

    /**
     * Takes current weight, target weight and a weekly loss and returns an int, so any fractional
     * week is lost.
     */
    int getNumberOfWeekToWeightLoose(double currentWeight, double targetWeight, double targetWeeklyLoss);

    /**
     * Depends only on height and a target BMI, so the result of getTargetBMI for the same height
     * can be passed straight in.
     */
    double getTargetWeight(double heightInMeter, double targetBMI);

    double getCurrentBMI(double weightInkg, double heightInMeter);

    double getTargetBMI(double heightInMeter);

    ArrayList<PatientSelectedDiet> fetchOfflineDietSavedData(int patientId);

    ArrayList<CuisineEntity> fetchCuisineData();

    void updatePreferenceData(EntityForMealPreference entityForMealPreference);

    void insertPreferenceData(EntityForMealPreference entityForMealPreference);

    EntityForMealPreference getPreferenceData(int patientID, String currentDate);

    /**
     * The meal type is a String parameter named breakfast here, unlike the int meal_type_id the
     * other favourite methods take.
     */
    void removeFavoriteViaComboIdAndTypeOfMeal(int comboMealId, String breakfast);

    double getTargetCalories(YourTargetMealEntity entity, double activityFactor);

    ArrayList<Date> getDietEventDates(int randomPatientId, int deitTypeId);

    /**
     * Takes an already open Cursor, so the caller owns its position and its closing; this is the
     * only method that uses the Cursor import.
     */
    ArrayList<MealDietModel> getCursurDataForItem(Cursor cursor);

    ArrayList<PatientSelectedDiet> fetchDietIndexAllData(int randomPatientId, int deitTypeId);

    YourTargetMealEntity getTargetData(int randomPatientId, int deitTypeId, String date);

    //For each week
    double getWeeklyWeightToLoose(double kg);

    ArrayList<PatientSelectedDiet> fetchFavouriteDiet(int patientId, int catagoryType, String currentDate);

    ArrayList<PatientSelectedDiet> fetchLastDietIndexData(String currentDate);

    DietPlanJsonEntity getMealPlanJsonDetail(String planId);

    ArrayList<PatientSelectedDiet> fetchPatientSelectedDiet(int patientId, int mealTypeId, RequestEntityForDietCombo requestEntityForDietCombo);

}
