/*
 * Local SQLite data layer for diet features. It keeps a patient's food preferences and target data
 * in pt_diet_preference, combo meal plans in diet_combo, meals the patient picked or marked
 * favourite in patient_taken_meal, cuisines in cuisine and single food items in diet_items. Most
 * public methods are thin wrappers over a private method that builds ContentValues or a selection
 * and runs it against the shared DbHelper database, while some writes to patient_taken_meal and
 * all writes to diet_items go through the app's ContentResolver. The instance holds the patient id
 * and birth date used by the calorie calculation, plus a flag that lets the calorie retry run
 * once per calculation. Rows in patient_taken_meal are soft-deleted by setting status to inactive
 * and sync_flag to 1. The offline sync query then reads them back, and syncStatusChanged clears
 * them once the server answers.
 */
package com.torvovel.patientapp.interfaces;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.DietPlanEntity;
import com.torvovel.patientapp.entity.EntityForMealPreference;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.mealdiet.CuisineEntity;
import com.torvovel.patientapp.mealdiet.DietPlanJsonEntity;
import com.torvovel.patientapp.mealdiet.MealDietModel;
import com.torvovel.patientapp.mealdiet.RequestEntityForDietCombo;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FoodPreferenceInterfaceImpl implements FoodPreferenceInterface {
    Context mContext;
    DbHelper dbHelper;
    SessionManager session;
    HashMap<String, String> user;
    /**
     * Patient whose age and gender feed calculateTargetCalories; the query methods take their own
     * patient id argument instead of this one.
     */
    int patientId;
    ContentResolver contentResolver;
    /**
     * Birth date in yyyy-MM-dd form; when non-empty it overrides the age column in
     * calculateTargetCalories, and an empty value keeps the stored age.
     */
    String dob = "";

    /**
     * Takes the patient identity from the saved session. PtID must hold an integer string or
     * Integer.parseInt throws and no object is built, and PtDob becomes the birth date used for
     * age.
     */
    public FoodPreferenceInterfaceImpl(Context mContext) {
        this.mContext = mContext;
        // DbHelper.getInstance supplies the database used by every direct query here, while
        // contentResolver serves the diet item writes.
        dbHelper = DbHelper.getInstance(mContext);
        session = new SessionManager(mContext);
        user = session.getUserDetails();
        String Id = user.get("PtID");
        patientId = Integer.parseInt(Id);
        dob = user.get("PtDob");
        contentResolver = mContext.getContentResolver();
    }


    /**
     * Builds the same object for an explicit patient without reading the session, so session and
     * user stay null; nothing else in this class reads them after construction.
     */
    public FoodPreferenceInterfaceImpl(Context mContext, int patientId, String dob) {
        this.mContext = mContext;
        dbHelper = DbHelper.getInstance(mContext);
        this.patientId = patientId;
        this.dob = dob;
        contentResolver = mContext.getContentResolver();
    }

    @Override
    public void insertPreferenceData(EntityForMealPreference entityForMealPreference) {
        insertPreferenceDataImpl(entityForMealPreference);
    }

    /**
     * Always adds a new row and never replaces one, so an earlier row with the same patient and
     * remark stays until updatePreferenceDataImpl deactivates it. The caller's getUpdatedDateUTC
     * fills both UTC columns, while both text dates take today's date.
     */
    private void insertPreferenceDataImpl(EntityForMealPreference entityForMealPreference) {
        // Text dates use the dd-MMM-yyyy pattern with the default locale, the same pattern used
        // for created_date strings elsewhere in this class.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String date = simpleDateFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put("patient_id", entityForMealPreference.getPatientId());
        values.put("patient_name", entityForMealPreference.getPatientName());
        values.put("veg", entityForMealPreference.getVegSelected());
        values.put("egg", entityForMealPreference.getEggSelected());
        values.put("fish", entityForMealPreference.getFishSelected());
        values.put("seefood", entityForMealPreference.getSeaFoodSelected());
        values.put("chicken", entityForMealPreference.getChickenSelected());
        values.put("goat", entityForMealPreference.getMuttonSelected());
        values.put("lamb", entityForMealPreference.getLambSelected());
        values.put("pork", entityForMealPreference.getPorkSelected());
        values.put("beef", entityForMealPreference.getBeefSelected());
        values.put("other", entityForMealPreference.getOther());
        values.put("json", entityForMealPreference.getJson());
        values.put("status", entityForMealPreference.getStatus());
        values.put("remark", entityForMealPreference.getRemarks());
        values.put("primary_cuisine", entityForMealPreference.getPrimaryMealSelectedPosition());
        values.put("fat", entityForMealPreference.getFatSelectedPosition());
        values.put("protien", entityForMealPreference.getProteinSelectedPosition());
        values.put("carbohydrates", entityForMealPreference.getCarbohydrateSelectedPosition());
        values.put("low_salt", entityForMealPreference.getLowSaltSelected());

        values.put("date_created", date);
        values.put("created_date_utc", entityForMealPreference.getUpdatedDateUTC());
        values.put("date_updated", date);
        values.put("date_updated_utc", entityForMealPreference.getUpdatedDateUTC());
        dbHelper.getWritableDatabase().insert("pt_diet_preference", null, values);
    }

    @Override
    public void updatePreferenceData(EntityForMealPreference entityForMealPreference) {
        updatePreferenceDataImpl(entityForMealPreference);
    }

    /**
     * Replaces the active record. Every row for this patient and remark first gets status 0 and
     * json 0, and then a fresh row is inserted with the caller's values. The update has to run
     * first, because reversing the steps would deactivate the new row too. With no earlier row the
     * update touches nothing and the call acts as a plain insert.
     */
    private void updatePreferenceDataImpl(EntityForMealPreference entityForMealPreference) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String date = simpleDateFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put("json", 0);
        values.put("status", 0);
        values.put("date_updated", date);
        // The UTC column gets the current epoch milliseconds here, unlike the caller-supplied
        // value written on insert.
        values.put("date_updated_utc", System.currentTimeMillis());
        // Rows are matched on patient id and remark only, so every earlier row with that remark is
        // deactivated, whatever its previous status.
        String[] selectionArgs = new String[]{String.valueOf(entityForMealPreference.getPatientId()), entityForMealPreference.getRemarks()};
        dbHelper.getWritableDatabase().update("pt_diet_preference", values, "patient_id = ? AND remark = ?", selectionArgs);
        insertPreferenceData(entityForMealPreference);
    }

    @Override
    public EntityForMealPreference getPreferenceData(int patientId, String remarks) {
        return getPreferenceDataImpl(patientId, remarks);
    }

    /**
     * Reads the first row with status 1 for the patient and remark. The query has no ORDER BY, so
     * when several rows are active, SQLite decides which one comes first. When no row matches, a
     * blank entity is returned rather than null.
     */
    private EntityForMealPreference getPreferenceDataImpl(int patientId, String remarks) {
        EntityForMealPreference entityForMealPreference = new EntityForMealPreference();
        Cursor c = dbHelper.getReadableDatabase().query("pt_diet_preference", projEntityForMealPreference,
                "patient_id = ? AND remark = ? AND status = ?"
                , new String[]{"" + patientId, remarks, "1"}, null, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            // The remark picks the storage shape: rows tagged preference keep each choice in its
            // own column, while any other remark keeps the whole entity as JSON in the json
            // column.
            if (!TextUtils.equals(remarks, "preference")) {
                String data = c.getString(c.getColumnIndex("json"));
                // An empty json column leaves the blank entity in place; otherwise Gson builds a
                // brand-new object, so nothing set on the earlier instance survives.
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    entityForMealPreference = gson.fromJson(data, EntityForMealPreference.class);
                }
            } else {
                // Each column is copied into its setter by name; the selected positions for
                // cuisine, fat, protein and carbohydrate come back as plain integers.
                entityForMealPreference.setPatientId(c.getInt(c.getColumnIndex("patient_id")));
                entityForMealPreference.setPatientName(c.getString(c.getColumnIndex("patient_name")));
                entityForMealPreference.setVegSelected(c.getInt(c.getColumnIndex("veg")));
                entityForMealPreference.setEggSelected(c.getInt(c.getColumnIndex("egg")));
                entityForMealPreference.setFishSelected(c.getInt(c.getColumnIndex("fish")));
                entityForMealPreference.setSeaFoodSelected(c.getInt(c.getColumnIndex("seefood")));
                entityForMealPreference.setChickenSelected(c.getInt(c.getColumnIndex("chicken")));
                entityForMealPreference.setMuttonSelected(c.getInt(c.getColumnIndex("goat")));
                entityForMealPreference.setLambSelected(c.getInt(c.getColumnIndex("lamb")));
                entityForMealPreference.setPorkSelected(c.getInt(c.getColumnIndex("pork")));
                entityForMealPreference.setBeefSelected(c.getInt(c.getColumnIndex("beef")));
                entityForMealPreference.setOther(c.getInt(c.getColumnIndex("other")));
                entityForMealPreference.setPrimaryMealSelectedPosition(c.getInt(c.getColumnIndex("primary_cuisine")));
                entityForMealPreference.setFatSelectedPosition(c.getInt(c.getColumnIndex("fat")));
                entityForMealPreference.setProteinSelectedPosition(c.getInt(c.getColumnIndex("protien")));
                entityForMealPreference.setCarbohydrateSelectedPosition(c.getInt(c.getColumnIndex("carbohydrates")));
                entityForMealPreference.setLowSaltSelected(c.getInt(c.getColumnIndex("low_salt")));
                entityForMealPreference.setStatus(c.getInt(c.getColumnIndex("status")));
                entityForMealPreference.setRemarks(c.getString(c.getColumnIndex("remark")));
                entityForMealPreference.setCreatedDate(c.getString(c.getColumnIndex("date_created")));
                entityForMealPreference.setCreatedDateUTC(c.getLong(c.getColumnIndex("created_date_utc")));
                entityForMealPreference.setUpdatedDate(c.getString(c.getColumnIndex("date_updated")));
                entityForMealPreference.setUpdatedDateUTC(c.getLong(c.getColumnIndex("date_updated_utc")));
            }
        }
        if (c != null) {
            c.close();
        }
        return entityForMealPreference;
    }


    @Override
    public boolean isDataExist(int patientId, int status, String remarks) {
        return isDataExistImpl(patientId, status, remarks);
    }

    /**
     * Reports whether at least one row with status 1 exists for the patient and remark; the query
     * is limited to one row since only presence matters.
     */
    private boolean isDataExistImpl(int patientId, int status, String remarks) {
        String selectionArgs[] = {String.valueOf(patientId), "1", remarks};
        String[] projection = {"id"};
        Cursor c = dbHelper.getReadableDatabase().query("pt_diet_preference", projection,
                "patient_id = ? AND status = ? AND remark = ?",
                selectionArgs, null, null, null, String.valueOf(1));
        if (c != null && c.getCount() > 0) {
            c.close();
            return true;
        } else {
            if (c != null) {
                c.close();
            }
            return false;
        }
    }


    /**
     * Columns read by getPreferenceDataImpl; its column-by-column branch looks each name up with
     * getColumnIndex, so any column read there must also appear here.
     */
    String[] projEntityForMealPreference = new String[]{
            "patient_id",
            "patient_name",
            "veg",
            "egg",
            "fish",
            "seefood",
            "chicken",
            "goat",
            "lamb",
            "pork",
            "beef",
            "other",
            "primary_cuisine",
            "fat",
            "protien",
            "carbohydrates",
            "low_salt",
            "json",
            "status",
            "remark",
            "date_created",
            "created_date_utc",
            "date_updated",
            "date_updated_utc",
    };

    @Override
    public double getCurrentBMI(double weight, double height) {
        return calculateCurrentBMI(weight, height);
    }

    /**
     * Weight in kilograms over height in centimetres squared, with 100 * 100 turning centimetres
     * into metres: 80 kg at 170 cm gives 800000 / 28900 = 27.68.
     */
    private double calculateCurrentBMI(double weight, double height) {
        // height is in centimetres
        double bmi = weight * 100.0 * 100.0 / (height * height);
        // The value passes through ConstantDef.oneDecimalPlaceFormater and is parsed back, so the
        // result carries only the digits that formatter writes.
        String BMI = ConstantDef.oneDecimalPlaceFormater.format(bmi);
        return Double.valueOf(BMI);
    }

    @Override
    public double getTargetBMI(double currentBMI) {
        return calculateTargetBMI(currentBMI);
    }

    @Override
    public double getTargetWeight(double targetBMI, double height) {
        return calculateTargetWeight(targetBMI, height);
    }

    @Override
    public double getWeeklyWeightToLoose(double currentBMI) {
        return calculateWeeklyWtToLoose(currentBMI);
    }

    @Override
    public double getTargetCalories(YourTargetMealEntity yourTargetMealEntity, double weightToLoose) {
        return calculateTargetCalories(yourTargetMealEntity, weightToLoose);
    }

    /**
     * Guards the under-1200 retry in calculateTargetCalories so the recursive call cannot recurse
     * again. It starts true, is cleared while the retry runs and is set back once the retry
     * returns, so later calls on the same instance that fall under 1200 can retry too.
     */
    boolean calculated = true;

    /**
     * Computes a daily calorie target for the instance's patient. Age and gender come from the
     * patient table, with age overridden by dob, and weight and height come from the entity. It
     * also applies an activity multiplier from ConstantDef.physicalActivity and subtracts
     * weightToLoose * 1100. Returns 0 when height is not positive.
     */
    private double calculateTargetCalories(YourTargetMealEntity yourTargetMealEntity, double weightToLoose) {
        int targetCalorie = 0;
        // Looks up this instance's patientId field, not any patient id passed to getTargetData, so
        // both must refer to the same patient for a consistent result.
        Cursor cursor = PatientEntity.getPatientFromDbWithPatientId(String.valueOf(patientId), dbHelper.getReadableDatabase());
        int age = 0;
        String gender = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            gender = cursor.getString(cursor.getColumnIndex("gender"));
            String agr = cursor.getString(cursor.getColumnIndex("age"));
            // Every non-digit is stripped before parsing, so a stored value such as 45 Y becomes
            // 45.
            String patientAgeString = agr.replaceAll("[\\D]", "");
            age = Integer.parseInt(patientAgeString);
        }
        if (cursor != null) {
            cursor.close();
        }
        String dobStrig = dob;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A non-empty birth date replaces the stored age with one computed from today. A
            // string that does not match yyyy-MM-dd throws ParseException, which is only printed,
            // so the age read from the table stays.
            if (!TextUtils.isEmpty(dobStrig)) {
                Date dob = simpleDateFormat.parse(dobStrig);
                String ageString = Helper.calculateAge(Helper.calculateDateDifferenceInPeriods(new Date(), dob));
                String patientAgeString = ageString.replaceAll("[\\D]", "");
                age = Integer.parseInt(patientAgeString);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        double weight = yourTargetMealEntity.getWeight();
        double height = yourTargetMealEntity.getHeight();

        String selectedActivity = yourTargetMealEntity.getActivity();
        // An empty activity defaults to Sedentary and is written back into the entity, so the
        // caller sees the value that was used.
        if (TextUtils.isEmpty(selectedActivity)) {
            selectedActivity = "Sedentary";
            yourTargetMealEntity.setActivity(selectedActivity);
        }
        double activityIndex = 0;
        // A lookup that throws falls back to Sedentary; unlike the empty case, this fallback is
        // not stored on the entity.
        try {
            activityIndex = ConstantDef.physicalActivity.get(selectedActivity);
        } catch (Exception e) {
            selectedActivity = "Sedentary";
            activityIndex = ConstantDef.physicalActivity.get(selectedActivity);
        }
        // A height of zero or less skips the formula and the method returns 0.
        if (height > 0) {
            // Gender offset: 5 when the gender column is M in either case, otherwise -161, which
            // also covers an empty gender when no patient row was found.
            double t = -161;
            if (gender.equalsIgnoreCase("M")) {
                t = 5;
            }
            // Worked example: a 40-year-old male of 80 kg and 170 cm gives 800 + 1062.5 - 200 + 5
            // = 1667.5. With an activity index of 1.5 and 0.5 per week to lose, the target is
            // 1667.5 * 1.5 - 550 = 1951.25, kept as 1951 after the int cast.
            double bmr = (10 * weight) + (6.25 * height) - (5 * age) + t;
            double targetCaloriesDbl = (bmr * activityIndex) - weightToLoose * 1100;

            // Below 1200 the method calls itself once with half the weekly loss. With an index of
            // 1.2 and 1 per week, a BMR of 1157.75 yields 1389.3 - 1100 = 289.3, so the retry uses
            // 0.5 and yields 839. The flag is cleared before recursing so the inner call cannot
            // retry again.
            if (targetCaloriesDbl < 1200 && calculated) {
                calculated = false;
                double weeklyrate = weightToLoose / 2;
                targetCaloriesDbl = calculateTargetCalories(yourTargetMealEntity, weeklyrate);
                calculated = true;
            }
            targetCalorie = (int) targetCaloriesDbl;
        }
        return targetCalorie;
    }

    @Override
    public int getNumberOfWeekToWeightLoose(double weight, double targetWeight, double weeklyLooseWt) {
        return calculateWeeks(weight, targetWeight, weeklyLooseWt);
    }

    @Override
    public YourTargetMealEntity getTargetData(int patientId, int status, String remark) {
        return getTargetDataImpl(patientId, status, remark);
    }

    /**
     * Loads the saved target entity for the patient and remark (status 1) from its JSON, then
     * derives the BMI, target BMI, target weight and rounded calorie target and stores them on it.
     * With no saved row, weight and height are those of a new YourTargetMealEntity, and the
     * calorie step returns 0 when height is not positive.
     */
    private YourTargetMealEntity getTargetDataImpl(int patientId, int status, String remarks) {
        YourTargetMealEntity patientTargetEntity = new YourTargetMealEntity();
        Cursor c = dbHelper.getReadableDatabase().query("pt_diet_preference", new String[]{"json"},
                "patient_id = ? AND remark = ? AND status = ?"
                , new String[]{"" + patientId, remarks, "1"}, null, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            // The target entity is stored only as JSON; a missing or empty value leaves the
            // default entity.
            String data = c.getString(c.getColumnIndex("json"));
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                patientTargetEntity = gson.fromJson(data, YourTargetMealEntity.class);
            }
        }

        double weight = patientTargetEntity.getWeight();
        double height = patientTargetEntity.getHeight();
        // Each step feeds the next: BMI from weight and height, target BMI from BMI, target weight
        // from target BMI and height, and weekly loss from the current BMI rather than the target.
        double currentBMI = getCurrentBMI(weight, height);
        double targetBMI = getTargetBMI(currentBMI);
        double targetWeight = getTargetWeight(targetBMI, height);
        double weeklyWeightToLoose = getWeeklyWeightToLoose(currentBMI);
        double targetCalorie = getTargetCalories(patientTargetEntity, weeklyWeightToLoose);
        // Rounded to the nearest hundred and then truncated, e.g. 1951 becomes 2000 and 1949
        // becomes 1900.
        int roundedCalorie = (int) roundOffTargetCal(targetCalorie);
        patientTargetEntity.setCurrentBMI(currentBMI);
        patientTargetEntity.setTargetBMI(targetBMI);
        // Target weight is already floored to whole units by calculateTargetWeight and is cast
        // again here.
        patientTargetEntity.setTargetWeight((int) targetWeight);
        patientTargetEntity.setTargetCalorie(roundedCalorie);
        return patientTargetEntity;
    }

    /**
     * Rounds to the nearest 100 using the remainder of the truncated value, with 50 rounding up.
     * For example, 1951.25 has remainder 51 and becomes 2000.25, while 1949.7 has remainder 49 and
     * becomes 1900.7; the caller's int cast drops the fraction. A negative input such as -150 has
     * remainder -50 and becomes -100.
     */
    private double roundOffTargetCal(double targetCalorie) {
        int targetCol = (int) targetCalorie;
        int remainder = targetCol % 100;
        if (remainder < 50) {
            targetCalorie = targetCalorie - remainder;
        } else {
            targetCalorie = targetCalorie + (100 - remainder);
        }
        return targetCalorie;
    }

    @Override
    public void insertComboMeal(DietPlanEntity dietPlanEntity) {
        insertComboMealImpl(dietPlanEntity);
    }

    @Override
    public boolean isAvoidComboMealExist(DietPlanEntity dietPlanEntity) {
        return isComboMealExist(dietPlanEntity);
    }

    /**
     * True when diet_combo already has an active row whose combo_id equals the plan's id and whose
     * avoid_status equals the plan's, so the same combo can exist once as normal and once as
     * avoided.
     */
    private boolean isComboMealExist(DietPlanEntity dietPlanEntity) {
        {
            String[] selectionArgs = {String.valueOf(dietPlanEntity.getId()), "active", String.valueOf(dietPlanEntity.getAvoidStatus())};
            String[] projection = new String[]{"id"};
            Cursor cursor = dbHelper.getReadableDatabase().query("diet_combo", projection,
                    "combo_id = ? AND status = ? AND avoid_status = ?", selectionArgs, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
            return false;
        }
    }

    private boolean isComboMealExist(int combo_id) {
        String[] selectionArgs = {String.valueOf(combo_id), "active"};
        String[] projection = new String[]{"id"};
        Cursor cursor = dbHelper.getReadableDatabase().query("diet_combo", projection, "combo_id = ? AND status = ?", selectionArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {

            return true;
        } else {
            return false;
        }
    }


    /**
     * Copies every field of the plan into a new diet_combo row, with the plan's id going to
     * combo_id. Nothing here checks for an existing row; isAvoidComboMealExist is the matching
     * lookup on combo_id, status and avoid_status.
     */
    private void insertComboMealImpl(DietPlanEntity dietPlanEntity) {
        ContentValues values = new ContentValues();
        values.put("cuisine_id", dietPlanEntity.getCuisine_id());
        values.put("cuisine_name", dietPlanEntity.getCuisine_name());
        values.put("combo_id", dietPlanEntity.getId());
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
        values.put("thumbnail_id", dietPlanEntity.getThumbnail_id());
        values.put("image_id", dietPlanEntity.getImage_id());
        values.put(DietPlanEntity.THUMBNAIL_IMAGE_IN_BYTE, dietPlanEntity.getThumbNailImageInByteFormat());
        values.put("status", dietPlanEntity.getStatus());
        values.put("keyword", dietPlanEntity.getKeyword());
        values.put("created_date", dietPlanEntity.getCreated_date());
        values.put("created_date_utc", dietPlanEntity.getCreated_date_utc());
        values.put("update_date", dietPlanEntity.getUpdate_date());
        values.put("updated_date_utc", dietPlanEntity.getUpdated_date_utc());
        values.put("avoid_status", dietPlanEntity.getAvoidStatus());

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
        // value is only printed.
        long retId = dbHelper.getWritableDatabase().insert("diet_combo", null, values);
        System.out.println("inserted : " + retId);
    }


    @Override
    public long insertPatientSelectedMeal(PatientSelectedDiet patientSelectedDiet, int patient_id, int doctor_id) {
        return addValueInPatientSelectedDiet(patientSelectedDiet, patient_id, doctor_id);
    }

    /**
     * Inserts a patient_taken_meal row through the content provider and returns the new row's id
     * taken from the returned URI.
     */
    private long addValueInPatientSelectedDiet(PatientSelectedDiet patientSelectedDiet, int patient_id, int doctor_id) {
        ContentValues values = new ContentValues();
        values.put("server_id", patientSelectedDiet.getServerId());
        values.put("cuisine_id", patientSelectedDiet.getCuisine_id());
        values.put("cuisine_name", patientSelectedDiet.getCuisine_name());
        values.put("combo_id", patientSelectedDiet.getCombo_id());
        values.put("combo_meal", patientSelectedDiet.getCombo_meal());
        values.put("combo_detail_xml", patientSelectedDiet.getCombo_detail_xml());
        values.put("combo_detail_json", patientSelectedDiet.getCombo_detail_json());
        values.put("portion_kcal", patientSelectedDiet.getPortion_kcal());
        values.put("meal_type", patientSelectedDiet.getMeal_type());

        values.put("patient_id", patient_id);
        values.put("doctor_id", 1);

        values.put("protein", patientSelectedDiet.getProtien());
        values.put("carbohydrates", patientSelectedDiet.getCarbohydrates());
        values.put("fat", patientSelectedDiet.getFat());
        values.put("sugar", patientSelectedDiet.getSugar());
        values.put("other", patientSelectedDiet.getOther());
        values.put("salt", patientSelectedDiet.getSalt());

        values.put("thumbnail_id", patientSelectedDiet.getThumbnail_id());
        values.put("image_id", patientSelectedDiet.getImage_id());
        values.put("status", patientSelectedDiet.getStatus());
        values.put("favourite_status", patientSelectedDiet.getFavourite_status());
        values.put("remark", patientSelectedDiet.getRemark());
        values.put("sync_flag", patientSelectedDiet.getSyncFlag());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        // A positive created_date_utc wins over the supplied created_date string. It is
        // reformatted as dd-MMM-yyyy, so the text matches what getEventDates parses and what the
        // diet index date filters compare against.
        String createdDate = patientSelectedDiet.getCreated_date();
        if (patientSelectedDiet.getCreated_date_utc() > 0)
            createdDate = simpleDateFormat.format(new Date(patientSelectedDiet.getCreated_date_utc()));
        values.put("created_date", createdDate);
        values.put("created_date_utc", patientSelectedDiet.getCreated_date_utc());
        values.put("update_date", patientSelectedDiet.getUpdate_date());
        values.put("updated_date_utc", patientSelectedDiet.getUpdated_date_utc());
        Uri uri = mContext.getContentResolver().insert(PatientEntityContentProvider.PATIENT_TAKEN_MEAL_URI, values);
        // ContentUris.parseId reads the id from the last path segment of the returned URI.
        return ContentUris.parseId(uri);
    }

    @Override
    public boolean isFavouriteExist(int comboId, int patientId, int doctorId) {
        return isFavourite(comboId, patientId, doctorId);
    }

    /**
     * A combo counts as a favourite for the patient and doctor only if a row exists that is both
     * active and has favourite_status 1.
     */
    private boolean isFavourite(int comboId, int patientId, int doctorId) {
        String selectionArgs[] = {String.valueOf(patientId), String.valueOf(doctorId), String.valueOf(comboId),
                "active", String.valueOf(1)};
        String[] projection = new String[]{"combo_id"};
        Cursor cursor = dbHelper.getReadableDatabase().query("patient_taken_meal", projection,
                "patient_id = ? AND doctor_id = ? AND combo_id = ? AND status = ? AND favourite_status = ? ",
                selectionArgs,
                null,
                null,
                null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
    }

    @Override
    public void removeFromFavourite(int id, int patientId, int doctorId) {
        removePlanFromFavourite(id, patientId, doctorId);
    }

    /**
     * Soft-deletes one row found by its own id (not combo_id), patient, doctor and active status.
     * The row becomes inactive, loses its favourite mark and gets sync_flag 1, so
     * fetchOfflineDietSavedData picks it up for upload. An already inactive row is left as it is.
     */
    private void removePlanFromFavourite(int id, int patientId, int doctorId) {
        String selectionArgs[] = {String.valueOf(patientId), String.valueOf(doctorId), String.valueOf(id), "active"};
        ContentValues values = new ContentValues();
        values.put("status", "inactive");
        values.put("favourite_status", 0);
        values.put("sync_flag", 1);
        dbHelper.getWritableDatabase().update("patient_taken_meal", values,
                "patient_id = ? AND doctor_id = ? AND id = ? AND status = ?", selectionArgs);

    }

    @Override
    public ArrayList<PatientSelectedDiet> fetchPatientSelectedDiet(int patientId, int doctorId, RequestEntityForDietCombo requestEntityForDietCombo) {
        return fetchPatientSelectedDietImpl(patientId, doctorId, requestEntityForDietCombo);
    }

    @Override
    public ArrayList<PatientSelectedDiet> fetchFavouriteDiet(int patientId, int doctorId, String typeOfMeal) {
        return fetchFavouriteDietImpl(patientId, doctorId, typeOfMeal);
    }


    /**
     * Lists the active, non-avoided, non-custom combos of one cuisine whose meal flags equal the
     * request's flags exactly, then appends the custom meals from fetchPatientCustomMeal. Each row
     * is tagged with the patient, the doctor and whether it is already a favourite.
     */
    private ArrayList<PatientSelectedDiet> fetchPatientSelectedDietImpl(int patientId, int doctorId, RequestEntityForDietCombo requestEntityForDietCombo) {
        ArrayList<PatientSelectedDiet> patientSelectedDietArrayList = new ArrayList<>();
        ArrayList<PatientSelectedDiet> tempDietArrayList = new ArrayList<>();
        String dietType = requestEntityForDietCombo.getCuisine_meal();
        // The SQL != test is never true against NULL, so rows with a NULL avoid_status or
        // custom_meal_flag are excluded as well.
        StringBuilder whereClause = new StringBuilder("status = 'active' AND cuisine_name = ? AND avoid_status != 1 AND custom_meal_flag != 1");
        // Each flag becomes an equality test, so a request with breakfast 1 and all other flags 0
        // matches only combos tagged for breakfast alone, not one tagged for breakfast and lunch.
        if (requestEntityForDietCombo.getBreakfast() == 1) {
            whereClause.append(" AND breakfast = 1");
        } else {
            whereClause.append(" AND breakfast = 0");
        }
        if (requestEntityForDietCombo.getLunch() == 1) {
            whereClause.append(" AND lunch = 1");
        } else {
            whereClause.append(" AND lunch = 0");
        }
        if (requestEntityForDietCombo.getSnacks() == 1) {
            whereClause.append(" AND snacks = 1");
        } else {
            whereClause.append(" AND snacks = 0");
        }
        if (requestEntityForDietCombo.getDinner() == 1) {
            whereClause.append(" AND dinner = 1");
        } else {
            whereClause.append(" AND dinner = 0");
        }
        if (requestEntityForDietCombo.getDessert() == 1) {
            whereClause.append(" AND dessert = 1");
        } else {
            whereClause.append(" AND dessert = 0");
        }
        if (requestEntityForDietCombo.getDrinks() == 1) {
            whereClause.append(" AND drinks = 1");
        } else {
            whereClause.append(" AND drinks = 0");
        }
        dietType = requestEntityForDietCombo.getCuisine_meal();

        {
            // The single placeholder binds getCuisine_meal against the cuisine_name column.
            Cursor cursor = dbHelper.getReadableDatabase().query("diet_combo", projection, whereClause.toString(),
                    new String[]{String.valueOf(requestEntityForDietCombo.getCuisine_meal())}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    do {
                        // PatientSelectedDiet(cursor) reads the columns listed in the projection
                        // field.
                        PatientSelectedDiet patientSelectedDiet = new PatientSelectedDiet(cursor);
                        patientSelectedDiet.setPatient_id(patientId);
                        patientSelectedDiet.setDoctor_id(doctorId);
                        // One extra query per combo against patient_taken_meal decides whether
                        // favourite_status is 1 or 0.
                        boolean isFavourite = isFavouriteExist(patientSelectedDiet.getCombo_id(), patientId, doctorId);
                        if (isFavourite)
                            patientSelectedDiet.setFavourite_status(1);
                        else
                            patientSelectedDiet.setFavourite_status(0);
                        patientSelectedDietArrayList.add(patientSelectedDiet);
                    } while (cursor.moveToNext());
                }
            }
        }

        // Custom meals come last and are not filtered by cuisine.
        tempDietArrayList = fetchPatientCustomMeal(patientId, doctorId, requestEntityForDietCombo);
        if (tempDietArrayList.size() > 0)
            patientSelectedDietArrayList.addAll(tempDietArrayList);

        return patientSelectedDietArrayList;
    }

    /**
     * Uses the same meal-flag matching as fetchPatientSelectedDietImpl but only for custom meals
     * (custom_meal_flag 1), across all cuisines.
     */
    private ArrayList<PatientSelectedDiet> fetchPatientCustomMeal(int patientId, int doctorId, RequestEntityForDietCombo requestEntityForDietCombo) {
        ArrayList<PatientSelectedDiet> patientSelectedDietArrayList = new ArrayList<>();
        StringBuilder whereClause = new StringBuilder("status = 'active' AND custom_meal_flag = 1 AND avoid_status != 1");
        if (requestEntityForDietCombo.getBreakfast() == 1) {
            whereClause.append(" AND breakfast = 1");
        } else {
            whereClause.append(" AND breakfast = 0");
        }
        if (requestEntityForDietCombo.getLunch() == 1) {
            whereClause.append(" AND lunch = 1");
        } else {
            whereClause.append(" AND lunch = 0");
        }
        if (requestEntityForDietCombo.getSnacks() == 1) {
            whereClause.append(" AND snacks = 1");
        } else {
            whereClause.append(" AND snacks = 0");
        }
        if (requestEntityForDietCombo.getDinner() == 1) {
            whereClause.append(" AND dinner = 1");
        } else {
            whereClause.append(" AND dinner = 0");
        }
        if (requestEntityForDietCombo.getDessert() == 1) {
            whereClause.append(" AND dessert = 1");
        } else {
            whereClause.append(" AND dessert = 0");
        }
        if (requestEntityForDietCombo.getDrinks() == 1) {
            whereClause.append(" AND drinks = 1");
        } else {
            whereClause.append(" AND drinks = 0");
        }
        String dietType = requestEntityForDietCombo.getCuisine_meal();

        {
            // No selection arguments, since this where clause has no placeholders.
            Cursor cursor = dbHelper.getReadableDatabase().query("diet_combo", projection, whereClause.toString(),
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    do {
                        PatientSelectedDiet patientSelectedDiet = new PatientSelectedDiet(cursor);
                        patientSelectedDiet.setPatient_id(patientId);
                        patientSelectedDiet.setDoctor_id(doctorId);
                        boolean isFavourite = isFavouriteExist(patientSelectedDiet.getCombo_id(), patientId, doctorId);
                        if (isFavourite)
                            patientSelectedDiet.setFavourite_status(1);
                        else
                            patientSelectedDiet.setFavourite_status(0);
                        patientSelectedDietArrayList.add(patientSelectedDiet);
                    } while (cursor.moveToNext());
                }
            }
        }
        return patientSelectedDietArrayList;
    }

    private boolean isFavouriteForDiet(int comboId, int patientId, int doctorId) {
        String selectionArgs[] = {String.valueOf(patientId), String.valueOf(doctorId), String.valueOf(comboId), "active"};
        String[] projection = new String[]{"combo_id"};
        Cursor cursor = dbHelper.getReadableDatabase().query("patient_taken_meal", projection,
                "patient_id = ? AND doctor_id = ? AND combo_id = ? AND status = ?", selectionArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds on whereClauseForFavourite, whose four placeholders take patient, doctor, favourite 1
     * and active, in that order. Any meal type outside the known ones adds no meal_type filter and
     * so returns all favourites.
     */
    private ArrayList<PatientSelectedDiet> fetchFavouriteDietImpl(int patientId, int doctorId, String typeOfMeal) {
        StringBuilder stringBuilder = new StringBuilder(whereClauseForFavourite);
        // Lunch and Dinner are interchangeable: asking for either returns favourites of both.
        if (typeOfMeal.equalsIgnoreCase("Dinner") || typeOfMeal.equalsIgnoreCase("Lunch")) {
            stringBuilder.append(" AND (").append("meal_type").append(" = 'Dinner'").append(" OR ").append("meal_type").append(" = 'Lunch'").append(")");
        }
        if (typeOfMeal.equalsIgnoreCase("Breakfast"))
            stringBuilder.append(" AND ").append("meal_type").append(" = 'Breakfast'");
        if (typeOfMeal.equalsIgnoreCase("Snacks"))
            stringBuilder.append(" AND ").append("meal_type").append(" = 'Snacks'");
        if (typeOfMeal.equalsIgnoreCase("Beverages"))
            stringBuilder.append(" AND ").append("meal_type").append(" = 'Beverages'");
        if (typeOfMeal.equalsIgnoreCase("Fruits & Dessert"))
            stringBuilder.append(" AND ").append("meal_type").append(" = 'Fruits & Dessert'");

        ArrayList<PatientSelectedDiet> patientSelectedDietArrayList = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query("patient_taken_meal", favouriteProjection, stringBuilder.toString(),
                new String[]{String.valueOf(patientId), String.valueOf(doctorId), "1", "active"}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                do {
                    PatientSelectedDiet patientSelectedDiet = new PatientSelectedDiet(cursor, "");
                    // Every row here already passed the favourite filter, so the mark is set
                    // directly instead of being queried.
                    patientSelectedDiet.setFavourite_status(1);
                    patientSelectedDiet.setPatient_id(patientId);
                    patientSelectedDiet.setDoctor_id(doctorId);
                    patientSelectedDietArrayList.add(patientSelectedDiet);
                } while (cursor.moveToNext());
            }
        }
        return patientSelectedDietArrayList;
    }

    /**
     * Columns read from diet_combo for the PatientSelectedDiet(cursor) constructor in the combo,
     * custom and avoid queries.
     */
    String[] projection = new String[]{
            "id",
            "cuisine_id",
            "cuisine_name",
            "combo_id",
            "combo_meal",
            "combo_detail_xml",
            "combo_detail_json",
            "portion_kcal",
            "protein",
            "carbohydrates",
            "fat",
            "sugar",
            "thumbnail_id",
            "image_id",
            DietPlanEntity.THUMBNAIL_IMAGE_IN_BYTE,
            "custom_meal_flag",

    };

    /**
     * Columns read from patient_taken_meal by fetchFavouriteDietImpl.
     */
    String[] favouriteProjection = new String[]{"id", "cuisine_id",
            "cuisine_name", "combo_id", "combo_meal", "combo_detail_xml",
            "combo_detail_json", "portion_kcal", "patient_id", "doctor_id",
            "meal_type", "protein", "fat", "carbohydrates",
            "salt", "sugar", "other", "thumbnail_id",
            "image_id", PatientSelectedDiet.THUMBNAIL_IMAGE_IN_BYTE
    };

    /**
     * Placeholders in order: patient id, doctor id, favourite_status, status.
     */
    String whereClauseForFavourite = "patient_id = ? AND doctor_id = ? AND favourite_status = ? AND status = ?";

    @Override
    public DietPlanJsonEntity getMealPlanJsonDetail(String json) {
        return getMealPlanJsonDetailImpl(json);
    }

    /**
     * Parses a combo's detail JSON with Gson, which returns null for null input and throws
     * JsonSyntaxException on malformed text.
     */
    private DietPlanJsonEntity getMealPlanJsonDetailImpl(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, DietPlanJsonEntity.class);
    }

    @Override
    public ArrayList<PatientSelectedDiet> fetchDietIndexData(int patientId, int doctorId, String createdDate) {
        return fetchDietIndexDataImpl(patientId, doctorId, createdDate);
    }

    /**
     * Returns one day's logged meals: active rows for the patient and doctor created on
     * createdDate, excluding the meal types Others and empty, zero-calorie rows and favourite
     * rows.
     */
    private ArrayList<PatientSelectedDiet> fetchDietIndexDataImpl(int patientId, int doctorId, String createdDate) {
        ArrayList<PatientSelectedDiet> patientSelectedDietArrayList = new ArrayList<>();
        // Arguments follow whereClauseFordietIndex: patient, doctor, the two excluded meal types,
        // status, the dd-MMM-yyyy date, the portion_kcal lower bound and favourite_status 0.
        String selectionArgs[] = {String.valueOf(patientId), String.valueOf(doctorId), "Others",
                "" , "active", createdDate, "0", "0"};
        Cursor cursor = dbHelper.getReadableDatabase().query("patient_taken_meal", dietIndexProjection, whereClauseFordietIndex,
                selectionArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                do {
                    PatientSelectedDiet patientSelectedDiet = new PatientSelectedDiet(cursor, 1);
                    patientSelectedDiet.setPatient_id(patientId);
                    patientSelectedDiet.setDoctor_id(doctorId);
                    patientSelectedDietArrayList.add(patientSelectedDiet);
                } while (cursor.moveToNext());
            }
        }
        return patientSelectedDietArrayList;
    }

    /**
     * Columns read by PatientSelectedDiet(cursor, 1) in the diet index and sync queries;
     * readUnsyncedTakenMeals also reads the nutrient columns from this list by name.
     */
    String [] dietIndexProjection = new String[]{
            "id",
            "server_id",
            "cuisine_id",
            "cuisine_name",
            "combo_id",
            "combo_meal",
            "combo_detail_xml",
            "combo_detail_json",
            "portion_kcal",
            "patient_id",
            "doctor_id",
            "meal_type",
            "thumbnail_id",
            "image_id",
            PatientSelectedDiet.THUMBNAIL_IMAGE_IN_BYTE, "status", "remark", "sync_flag",
            "created_date", "created_date_utc", "update_date", "updated_date_utc",
            "favourite_status", "fat", "protein", "carbohydrates",
            "salt", "sugar"
    };

    /**
     * created_date is compared as exact text, so the caller's date must use the same dd-MMM-yyyy
     * form as the stored rows.
     */
    String whereClauseFordietIndex = "patient_id = ? AND doctor_id = ? AND meal_type not in ( ?,?) AND status = ? AND created_date = ? AND portion_kcal > ? AND favourite_status = ? ";

    @Override
    public ArrayList<PatientSelectedDiet> fetchDietIndexAllData(int patientId, int doctorId) {
        return fetchDietIndexAllDataImpl(patientId, doctorId);
    }

    /**
     * Every active row with a non-empty meal type for the patient and doctor, across all dates and
     * including favourites and zero-calorie rows.
     */
    private ArrayList<PatientSelectedDiet> fetchDietIndexAllDataImpl(int patientId, int doctorId) {
        ArrayList<PatientSelectedDiet> patientSelectedDietArrayList = new ArrayList<>();
        String selectionArgs[] = {String.valueOf(patientId), String.valueOf(doctorId), "", "active",};
        Cursor cursor = dbHelper.getReadableDatabase().query("patient_taken_meal", dietIndexProjection,
                "patient_id = ? AND doctor_id = ? AND meal_type != ? AND status = ?",
                selectionArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                do {
                    PatientSelectedDiet patientSelectedDiet = new PatientSelectedDiet(cursor, 1);
                    patientSelectedDiet.setPatient_id(patientId);
                    patientSelectedDiet.setDoctor_id(doctorId);
                    patientSelectedDietArrayList.add(patientSelectedDiet);
                } while (cursor.moveToNext());
            }
        }
        return patientSelectedDietArrayList;
    }

    /**
     * Routes an edited entry. A deleted selection updates its patient_taken_meal row, a deleted
     * diet index entry updates a diet_combo row, and anything else replaces the row with a new
     * one. The first matching flag wins, so an entry with both flags set takes only the first
     * path.
     */
    @Override
    public void updateDietIndexData(PatientSelectedDiet patientSelectedDiet, int patientId, int doctorId) {
        if (patientSelectedDiet.getSelectedDataDeleted() == 1) {
            deleteSelectedDataImpl(patientSelectedDiet, patientId, doctorId);
            return;
        }
        if (patientSelectedDiet.getDietIndexDeleted() == 1) {
            deleteDietIndexDataImpl(patientSelectedDiet, patientId, doctorId);
            return;
        }
        updateDietIndexDataImpl(patientSelectedDiet, patientId, patientId);
    }

    /**
     * Edits by replacement. The existing row is set inactive with the new remark, dates and sync
     * flag, and then the entity is inserted again as a new row with a new id. The old row keeps
     * its earlier data, and the new row carries the current values.
     */
    private void updateDietIndexDataImpl(PatientSelectedDiet patientSelectedDiet, int patientId, int doctorId) {
        ContentValues values = new ContentValues();
        values.put("status", "inactive");
        values.put("remark", patientSelectedDiet.getRemark());
        values.put("update_date", patientSelectedDiet.getUpdate_date());
        values.put("updated_date_utc", patientSelectedDiet.getUpdated_date_utc());
        values.put("sync_flag", patientSelectedDiet.getSyncFlag());
        String whereClause = "id = ? ";
        String[] whereArgs = {String.valueOf(patientSelectedDiet.getId())};
        mContext.getContentResolver().update(PatientEntityContentProvider.PATIENT_TAKEN_MEAL_URI,
                values, whereClause, whereArgs);

        addValueInPatientSelectedDiet(patientSelectedDiet, patientId, 1);

    }


    /**
     * Writes the entity's own status and dates onto the diet_combo row whose id equals the
     * entity's id.
     */
    private void deleteDietIndexDataImpl(PatientSelectedDiet patientSelectedDiet, int patientId, int doctorId) {
        ContentValues values = new ContentValues();
        values.put("status", patientSelectedDiet.getStatus());
        values.put("update_date", patientSelectedDiet.getUpdate_date());
        values.put("updated_date_utc", patientSelectedDiet.getUpdated_date_utc());
        String whereClause = "id = ?";
        String[] whereArgs = {String.valueOf(patientSelectedDiet.getId())};
        dbHelper.getWritableDatabase().update("diet_combo", values, whereClause, whereArgs);

    }

    /**
     * Writes the entity's status, remark, dates and sync flag onto its patient_taken_meal row by
     * id through the content provider. The row stays in the table with whatever status the caller
     * supplied.
     */
    private void deleteSelectedDataImpl(PatientSelectedDiet patientSelectedDiet, int patientId, int doctorId) {
        ContentValues values = new ContentValues();
        values.put("status", patientSelectedDiet.getStatus());
        values.put("remark", patientSelectedDiet.getRemark());
        values.put("update_date", patientSelectedDiet.getUpdate_date());
        values.put("updated_date_utc", patientSelectedDiet.getUpdated_date_utc());
        values.put("sync_flag", patientSelectedDiet.getSyncFlag());
        String whereClause = "id = ?";
        String[] whereArgs = {String.valueOf(patientSelectedDiet.getId())};
        mContext.getContentResolver().update(PatientEntityContentProvider.PATIENT_TAKEN_MEAL_URI,
                values, whereClause, whereArgs);
    }

    @Override
    public ArrayList<PatientSelectedDiet> fetchOfflineDietSavedData(int patientId) {
        return readUnsyncedTakenMeals(patientId);
    }

    /**
     * Collects every row still waiting for upload (sync_flag 1) for the patient, whatever its
     * status, so soft-deleted rows are sent as well.
     */
    private ArrayList<PatientSelectedDiet> readUnsyncedTakenMeals(int patientId) {

        ArrayList<PatientSelectedDiet> dietArrayList = new ArrayList<>();

        String[] selectionArgs = new String[]{"" + patientId, "1"};
        final Cursor cursor = dbHelper.getReadableDatabase().query("patient_taken_meal",
                dietIndexProjection,
                "patient_id =? AND sync_flag =?",
                selectionArgs,
                null,
                null,
                null);

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            do {
                PatientSelectedDiet patientSelectedDiet = new PatientSelectedDiet(cursor, 1);
                // Nutrient columns are read again as strings and set explicitly on top of what the
                // constructor filled.
                patientSelectedDiet.setFat(cursor.getString(cursor.getColumnIndex("fat")));
                patientSelectedDiet.setProtien(cursor.getString(cursor.getColumnIndex("protein")));
                patientSelectedDiet.setCarbohydrates(cursor.getString(cursor.getColumnIndex("carbohydrates")));
                patientSelectedDiet.setSalt(cursor.getString(cursor.getColumnIndex("salt")));
                patientSelectedDiet.setSugar(cursor.getString(cursor.getColumnIndex("sugar")));
                patientSelectedDiet.setPatient_id(patientId);
                patientSelectedDiet.setDoctor_id(1);

                dietArrayList.add(patientSelectedDiet);
            } while (cursor.moveToNext());
        }

        return dietArrayList;
    }

    @Override
    public void syncStatusChanged(int id, int diet_id) {
        markTakenMealSynced(id, diet_id);
    }

    /**
     * Marks a row as uploaded: sync_flag goes back to 0 so the offline query skips it, and the
     * server's id is stored in server_id.
     */
    private void markTakenMealSynced(int id, int diet_id) {
        String[] selectionArgs = new String[]{"" + id};
        ContentValues contentValues = new ContentValues();
        contentValues.put("sync_flag", 0);
        contentValues.put("server_id", diet_id);
        dbHelper.getWritableDatabase().update("patient_taken_meal", contentValues,
                "id=?", selectionArgs);
    }

    @Override
    public boolean isDietExist(int patientId) {
        return isDietExistImpl(patientId);
    }

    /**
     * Any row for the patient counts, whatever its status or favourite mark.
     */
    private boolean isDietExistImpl(int patientId) {
        String selectionArgs[] = {String.valueOf(patientId)};
        String[] projection = new String[]{"id as _id"};
        Cursor cursor = dbHelper.getReadableDatabase().query("patient_taken_meal", projection, "patient_id = ?",
                selectionArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ArrayList<Date> getDietEventDates(int patientId, int doctorId) {
        return getEventDates(patientId, doctorId);
    }

    /**
     * Returns one Date per distinct created_date among the patient's active rows whose UTC
     * creation time is not in the future, in the order SQLite returns the groups.
     */
    private ArrayList<Date> getEventDates(int patientId, int doctorId) {
        ArrayList<Date> dateArrayList = new ArrayList<>();
        // The current time is captured once, as a literal in the SQL text, when the method runs.
        String whereClause = "patient_id = ? AND doctor_id = ? AND status = ? AND created_date_utc<=" + System.currentTimeMillis();
        String[] whereArgs = {String.valueOf(patientId), String.valueOf(doctorId), "active"};
        String[] projection = {"created_date"};
        String groupBy = "created_date";
        Cursor cursor = dbHelper.getReadableDatabase().query("patient_taken_meal", projection, whereClause, whereArgs, groupBy, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            do {
                try {
                    // A string that does not parse as dd-MMM-yyyy is printed and skipped, and the
                    // other dates are still returned.
                    Date date = simpleDateFormat.parse(cursor.getString(cursor.getColumnIndex("created_date")));
                    dateArrayList.add(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        return dateArrayList;
    }


    @Override
    public boolean isCuisineExist() {
        return isCuisineExists();
    }

    /**
     * True when the cuisine table holds at least one row.
     */
    private boolean isCuisineExists() {
        String[] projection = new String[]{"id"
        };
        Cursor cursor = dbHelper.getReadableDatabase().query("cuisine", projection, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();
            return true;
        }
        return false;
    }

    @Override
    public ArrayList<CuisineEntity> fetchCuisineData() {
        return fetchCusineEntity();
    }

    /**
     * Grouping by main_cuisine_id returns one row per main cuisine, ordered by that id. The sub
     * cuisine columns in each row come from whichever row of the group SQLite picks.
     */
    private ArrayList<CuisineEntity> fetchCusineEntity() {

        ArrayList<CuisineEntity> list = new ArrayList<>();
        String[] projection = new String[]{"main_cuisine_id", "main_cuisine_name",
                "sub_cuisine_id", "sub_cuisine_name"};
        Cursor cursor = dbHelper.getReadableDatabase().query("cuisine", projection, null, null, "main_cuisine_id",
                null, "main_cuisine_id ASC");

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CuisineEntity entity = new CuisineEntity(cursor);
                list.add(entity);
            } while (cursor.moveToNext());
        }
        return list;
    }

    @Override
    public ArrayList<CuisineEntity> fetchCuisineDataByMainCuisineId(int mainCuisineId) {
        return fetchCusineEntityByMainCuisineId(mainCuisineId);
    }

    /**
     * All sub cuisines of one main cuisine; an unknown id yields an empty list.
     */
    private ArrayList<CuisineEntity> fetchCusineEntityByMainCuisineId(int mainCuisineId) {

        ArrayList<CuisineEntity> list = new ArrayList<>();
        String[] projection = new String[]{"main_cuisine_id", "main_cuisine_name",
                "sub_cuisine_id", "sub_cuisine_name"};
        String whereClause = "main_cuisine_id = ?";
        String selectionArgs[] = {String.valueOf(mainCuisineId)};
        Cursor cursor = dbHelper.getReadableDatabase().query("cuisine", projection, whereClause, selectionArgs,
                null, null, "main_cuisine_id ASC");

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CuisineEntity entity = new CuisineEntity(cursor);
                list.add(entity);
            } while (cursor.moveToNext());
        }
        return list;
    }

    @Override
    public int getMainCuisineNawSubId(String mainCuisineName) {
        return mainCuisineSubId(mainCuisineName);
    }

    /**
     * Returns the sub cuisine id of the first row whose main cuisine name matches, or -1 when none
     * does. With several sub cuisines under that name, no ORDER BY fixes which one comes first.
     */
    private int mainCuisineSubId(String mainCuisineName) {
        String[] selectionArgs = new String[]{String.valueOf(mainCuisineName)};
        String[] projection = new String[]{"sub_cuisine_id"};
        Cursor cursor = dbHelper.getReadableDatabase().query("cuisine", projection, "main_cuisine_name = ? ",
                selectionArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("sub_cuisine_id"));
        }
        return -1;
    }


    @Override
    public void insertCuisineData(CuisineEntity entity) {
        addCuisineData(entity);
    }

    /**
     * Inserts one cuisine row that links the entity's main cuisine to its sub cuisine (the
     * entity's id); nothing here checks for an existing row.
     */
    private void addCuisineData(CuisineEntity entity) {
        ContentValues values = new ContentValues();
        values.put("main_cuisine_id", entity.getMainCuisineId());
        values.put("main_cuisine_name", entity.getMainCuisineName());
        values.put("sub_cuisine_id", entity.getId());
        values.put("sub_cuisine_name", entity.getCuisineName());
        dbHelper.getWritableDatabase().insert("cuisine", null, values);
    }

    @Override
    public void cleanComboMealData() {
        clearComboPlan();
    }

    /**
     * Empties diet_combo entirely, avoided and custom entries included; patient_taken_meal rows
     * are untouched.
     */
    private void clearComboPlan() {
        String query = "delete from diet_combo";
        dbHelper.getWritableDatabase().execSQL(query);
    }

    @Override
    public void removeFavoriteViaComboIdAndTypeOfMeal(int combo_id, String typeOfMeal) {
        removeFav(combo_id, typeOfMeal);
    }

    /**
     * Soft-deletes favourites by meal type and combo id. Every active row for that pair becomes
     * inactive with favourite_status 0 and sync_flag 1, and the filter includes no patient or
     * doctor.
     */
    private void removeFav(int combo_id, String typeOfMeal) {
        String selectionArgs[] = {typeOfMeal, String.valueOf(combo_id), "active"};
        ContentValues values = new ContentValues();
        values.put("status", "inactive");
        values.put("favourite_status", 0);
        values.put("sync_flag", 1);
        dbHelper.getWritableDatabase().update("patient_taken_meal", values,
                "meal_type = ? AND combo_id = ? AND status = ?", selectionArgs);
    }

    @Override
    public boolean isAvoidListExist(String whereClause) {
        return isAvoidExist(whereClause);
    }

    /**
     * Runs the caller's condition verbatim against diet_combo with no bound arguments, so it must
     * be complete SQL. A null condition matches every row and so reports true whenever the table
     * is non-empty.
     */
    private boolean isAvoidExist(String whereClause) {
        String[] projection = new String[]{"id"};
        Cursor cursor = dbHelper.getReadableDatabase().query("diet_combo", projection, whereClause, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public ArrayList<PatientSelectedDiet> fetchAvoidDiet(RequestEntityForDietCombo requestEntityForDietCombo) {
        return fetchAvoidDietImpl(requestEntityForDietCombo);
    }

    /**
     * Lists active combos of the requested cuisine id that are flagged avoid_status 1, with no
     * meal-flag, patient or favourite filtering.
     */
    private ArrayList<PatientSelectedDiet> fetchAvoidDietImpl(RequestEntityForDietCombo requestEntityForDietCombo) {
        ArrayList<PatientSelectedDiet> patientSelectedDietArrayList = new ArrayList<>();
        requestEntityForDietCombo.getCuisine_id();
        StringBuilder whereClause = new StringBuilder("status = 'active' AND cuisine_id = ? AND avoid_status = 1");
        requestEntityForDietCombo.getCuisine_meal();

        {
            // The single placeholder binds the cuisine id as a string.
            Cursor cursor = dbHelper.getReadableDatabase().query("diet_combo", projection, whereClause.toString(),
                    new String[]{String.valueOf(requestEntityForDietCombo.getCuisine_id())}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    do {
                        PatientSelectedDiet patientSelectedDiet = new PatientSelectedDiet(cursor);
                        patientSelectedDietArrayList.add(patientSelectedDiet);
                    } while (cursor.moveToNext());
                }
            }
        }
        return patientSelectedDietArrayList;
    }

    @Override
    public ArrayList<PatientSelectedDiet> fetchLastDietIndexData(String patient_id) {
        return fetchDietIndexLastDataImpl(patient_id);
    }

    /**
     * Finds the newest logged day and returns the patient's meals for it, or an empty list when no
     * qualifying row exists.
     */
    private ArrayList<PatientSelectedDiet> fetchDietIndexLastDataImpl(String patient_id) {
        ArrayList<PatientSelectedDiet> patientSelectedDietArrayList = new ArrayList<>();
        String lastDate = fetchDietIndexLastData();
        if (TextUtils.isEmpty(lastDate)) {
            return patientSelectedDietArrayList;
        }
        // Arguments: patient id, the excluded empty meal type, active status, the date found above
        // and favourite_status 0.
        String selectionArgs[] = {patient_id, "", "active", lastDate, "0"};
        Cursor cursor = dbHelper.getReadableDatabase().query("patient_taken_meal", dietIndexProjection,
                "patient_id=? AND meal_type != ? AND status = ? AND created_date = ? AND favourite_status = ?",
                selectionArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                do {
                    PatientSelectedDiet patientSelectedDiet = new PatientSelectedDiet(cursor, 1);
                    patientSelectedDietArrayList.add(patientSelectedDiet);
                } while (cursor.moveToNext());
            }
        }
        return patientSelectedDietArrayList;
    }

    /**
     * Returns the created_date of the row with the highest id that is active, non-favourite and
     * has a non-empty meal type, over all patients. The LIMIT rides inside the orderBy string,
     * which SQLite appends after ORDER BY. An empty string means no such row exists.
     */
    private String fetchDietIndexLastData() {
        ArrayList<PatientSelectedDiet> patientSelectedDietArrayList = new ArrayList<>();
        String[] projection = new String[]{"created_date"};
        String event_date = "";
        String selectionArgs[] = {"", "active", "0"};
        Cursor cursor = dbHelper.getReadableDatabase().query("patient_taken_meal", projection,
                "meal_type != ? AND status = ? AND favourite_status = ?",
                selectionArgs, null, null, "id DESC LIMIT 1");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                do {
                    event_date = cursor.getString(cursor.getColumnIndex("created_date"));
                } while (cursor.moveToNext());
            }
        }
        return event_date;
    }

    @Override
    public int getMaiinCuisineIdBasedOnSubId(int subCuisineId) {
        return getMainId(subCuisineId);
    }

    /**
     * Main cuisine id of the first row with this sub cuisine id, or -1 when there is none.
     */
    private int getMainId(int subCuisineId) {
        String[] projection = new String[]{"main_cuisine_id"};
        String whereClause = "sub_cuisine_id=?";
        String[] selectionArgs = new String[]{String.valueOf(subCuisineId)};
        Cursor cursor = dbHelper.getReadableDatabase().query("cuisine", projection, whereClause, selectionArgs,
                null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("main_cuisine_id"));

        } else {
            return -1;
        }
    }


    @Override
    public int insertDietItem(ArrayList<MealDietModel> mealDietModels) {
        return addDietItem(mealDietModels);
    }

    /**
     * Upserts each item by itemId, updating existing items and inserting new ones through the
     * content provider. The return value reflects only the last item: a row count for an update or
     * the new row id for an insert, and 0 for a null or empty list. For an existing item followed
     * by a new one, it is the new item's row id.
     */
    private int addDietItem(ArrayList<MealDietModel> mealDietModels) {
        long retId = 0;
        if (mealDietModels != null && mealDietModels.size() > 0) {
            for (MealDietModel mealDietModel : mealDietModels) {
                ContentValues values = new ContentValues();
                values.put("itemId", mealDietModel.getItemId());
                values.put("meal_name", mealDietModel.getMeal_name());
                values.put("meal_type", mealDietModel.getMeal_type());
                values.put("calorie_per_unit", mealDietModel.getCalorie_per_unit());
                values.put("calorie", mealDietModel.getCalorie());
                values.put("item_size_Available", mealDietModel.getItem_size_Available());
                values.put("carb", mealDietModel.getCarb());
                values.put("prot", mealDietModel.getProt());
                values.put("sugar", mealDietModel.getSugar());
                values.put("fat", mealDietModel.getFat());
                values.put("salt", mealDietModel.getSalt());
                values.put("quantity", mealDietModel.getQuantity());
                values.put("quantity_unit", mealDietModel.getQuantity_unit());
                values.put("unit", mealDietModel.getUnit());
                values.put("portion_size", mealDietModel.getPortion_size());
                values.put("fish", mealDietModel.getFish());
                values.put("pork", mealDietModel.getPork());
                values.put("mutton", mealDietModel.getGoat());
                values.put("Seafood", mealDietModel.getSea_food());
                values.put("chicken", mealDietModel.getChicken());
                values.put("beef", mealDietModel.getBeef());
                values.put("condition", mealDietModel.getCondition());
                // Each item costs one count query before its write.
                if (isItemExist(mealDietModel.getItemId())) {
                    // The where condition inlines the integer itemId, so no selection arguments
                    // are passed.
                    String where = "itemId = " + mealDietModel.getItemId();
                    retId = contentResolver.update(PatientEntityContentProvider.DIET_ITEM_URI, values, where, null);
                } else {
                    Uri uri = contentResolver.insert(PatientEntityContentProvider.DIET_ITEM_URI, values);
                    retId = ContentUris.parseId(uri);
                }
            }
        }
        return (int) retId;
    }

    /**
     * count(id) always returns exactly one row, so existence is decided by the count value, not by
     * getCount.
     */
    private boolean isItemExist(int itemId) {
        String query = "select count(id) as count from diet_items where itemId = " + itemId;
        boolean isExist = false;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            if (count > 0) {
                isExist = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return isExist;
    }

    @Override
    public ArrayList<MealDietModel> getCursurDataForItem(Cursor cursor) {
        return parseCursor(cursor);
    }

    /**
     * Precondition: the cursor has at least one row and every column read below. The do-while
     * reads the first position before checking moveToNext, so an empty cursor fails instead of
     * returning an empty list. The cursor ends past the last row, and closing it is left to the
     * caller.
     */
    private ArrayList<MealDietModel> parseCursor(Cursor cursor) {
        ArrayList<MealDietModel> mealDietModelArrayList = new ArrayList<>();
        cursor.moveToFirst();
        do {
            MealDietModel model = new MealDietModel();
            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setItemId(cursor.getInt(cursor.getColumnIndex("itemId")));
            model.setMeal_name(cursor.getString(cursor.getColumnIndex("meal_name")));
            model.setMeal_type(cursor.getString(cursor.getColumnIndex("meal_type")));
            model.setCalorie_per_unit(cursor.getFloat(cursor.getColumnIndex("calorie_per_unit")));
            model.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));
            model.setCalorie_unit(cursor.getString(cursor.getColumnIndex("calorie_unit")));
            model.setItem_size_Available(cursor.getInt(cursor.getColumnIndex("item_size_Available")));
            model.setCarb(cursor.getFloat(cursor.getColumnIndex("carb")));
            model.setProt(cursor.getFloat(cursor.getColumnIndex("prot")));
            model.setSugar(cursor.getFloat(cursor.getColumnIndex("sugar")));
            model.setFat(cursor.getFloat(cursor.getColumnIndex("fat")));
            model.setSalt(cursor.getFloat(cursor.getColumnIndex("salt")));
            model.setQuantity(cursor.getDouble(cursor.getColumnIndex("quantity")));
            model.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
            model.setPortion_size(cursor.getDouble(cursor.getColumnIndex("portion_size")));
            model.setFish(cursor.getInt(cursor.getColumnIndex("fish")));
            model.setPork(cursor.getInt(cursor.getColumnIndex("pork")));
            model.setSea_food(cursor.getInt(cursor.getColumnIndex("Seafood")));
            model.setChicken(cursor.getInt(cursor.getColumnIndex("chicken")));
            model.setBeef(cursor.getInt(cursor.getColumnIndex("beef")));
            model.setEgg(cursor.getInt(cursor.getColumnIndex("egg")));
            model.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            model.setCondition(cursor.getString(cursor.getColumnIndex("condition")));
            mealDietModelArrayList.add(model);
        } while (cursor.moveToNext());
        return mealDietModelArrayList;
    }

    /**
     * Target BMI from current BMI: above 24 the target is 24, below 19 it is 22, and from 19 to 24
     * the current value stays, so 27.7 gives 24 and 17 gives 22. The final else catches values
     * that fail every comparison, such as NaN, and also gives 24.
     */
    private double calculateTargetBMI(double currentBMI) {
        double targetBMI;
        double disABMI = 24;
        double desBBMI = 22;
        double desCBMI = 24;

        if (currentBMI > disABMI) {
            targetBMI = desCBMI;
        } else if (currentBMI < 19) {
            targetBMI = desBBMI;
        } else if (currentBMI >= 19 && currentBMI <= 24) {
            targetBMI = currentBMI;
        } else {
            targetBMI = desCBMI;
        }
        return targetBMI;
    }

    /**
     * Target weight is the target BMI times height in metres squared, floored: 24 at 170 cm gives
     * 24 * 2.89 = 69.36, so 69. A target BMI of 0 or less returns 0.
     */
    private int calculateTargetWeight(double targetBMI, double height) {
        int targetWt = 0;
        if (targetBMI > 0) {
            double ht = 0.0001 * height * height;
            targetWt = (int) Math.floor(targetBMI * ht);
        }
        return targetWt;
    }

    /**
     * Weekly loss from BMI: above 30 gives 1, from 25 to 30 gives 0.5 and below 25 gives 0, so
     * 27.7 yields 0.5. NaN matches no branch and keeps 0. The result goes through
     * ConstantDef.oneDecimalPlaceFormater and back to a double.
     */
    private double calculateWeeklyWtToLoose(double currentBMI) {
        double weightToLoose = 0;
        double A = 30;
        double B = 25;
        double weekA = 1;
        double weekB = 0.5;
        if (currentBMI > A) {
            weightToLoose = weekA;
        } else if (currentBMI < B) {
            weightToLoose = 0;
        } else if (currentBMI >= B && currentBMI <= A) {
            weightToLoose = weekB;
        }
        String weeklyW = ConstantDef.oneDecimalPlaceFormater.format(weightToLoose);
        return Double.valueOf(weeklyW);
    }

    /**
     * Weeks needed at a given weekly rate, truncated: going from 80 to 69 at 0.5 gives 22. It
     * returns 0 when the current weight is not above the target or the rate is not positive, so
     * there is no division by zero.
     */
    private int calculateWeeks(double cWT, double tWt, double rate) {
        double number = 0;
        if (cWT > tWt) {
            if (rate > 0) {
                number = (cWT - tWt) / rate;
            }
        }
        return (int) number;
    }


}
