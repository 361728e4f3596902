/*
 * The meal planner of one meal time, opened from a diary tile that has nothing logged for the day
 * (AddMealActivity). It lists the patient's favourites of that meal and the combos offered for it
 * in the patient's cuisine (diet_combo, fetched once from fecthDietCombo). Tapping a card picks or
 * unpicks a combo; "Add to <meal>" logs the picked combos as taken on the diary's date and starts
 * DietSyncService; the heart keeps a combo among the favourites and a favourite's cross removes
 * it; "Create your meal" opens MyCustomMeal with this screen's extras.
 */
package com.torvovel.patientapp.mealdiet;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.DietPlanEntity;
import com.torvovel.patientapp.entity.EntityForMealPreference;
import com.torvovel.patientapp.entity.NewRequestJsonForComboMeal;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.entity.PtTargetEntity;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.service.DietSyncService;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * One instance serves as the click listener of both bottom actions, and onClick tells them apart
 * by view id.
 */
public class MealPlanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Key of the extra that carries the meal time. Its value also becomes the toolbar title, the
     * favourites filter and the meal type stored on each new row.
     */
    private static final String TYPE_OF_DEIT = "TYPE_OF_DEIT";
    private int patientId;
    /**
     * Fixed at 1 and passed with every favourite and taken-meal query and insert, and to
     * DietSyncService as selfMonitorDocId, so all these rows carry the same doctor id.
     */
    private final int doctorId = 1;
    /**
     * typeOfMeal starts as "" so the equalsIgnoreCase checks in setDataForRequest never see null;
     * with no extra, every meal flag of the request ends up 0. selectedDate stays null without an
     * extra, and addSelectedMeals treats that as today.
     */
    private String dob, typeOfMeal = "", selectedDate;
    private FoodPreferenceInterfaceImpl preferenceInterface;
    private RequestEntityForDietCombo requestEntityForDietCombo;
    /**
     * Both lists go to the adapters by reference and are only ever cleared and refilled in place,
     * so the adapters always show their current contents. Assigning a new list here would leave an
     * adapter showing the old one.
     */
    private ArrayList<PatientSelectedDiet> favouriteList = new ArrayList<>();
    private ArrayList<PatientSelectedDiet> mealPlanList = new ArrayList<>();
    private MealPlanNewAdapter favouriteAdapter, mealPlanAdapter;
    private RecyclerView rv_favourite, rv_meal_plan;
    private TextView tv_favourite, tv_no_meal, tv_add_meal;
    /** The date the diary shows ("dd MMM, yyyy") and the day key the diary reads entries by. */
    private final SimpleDateFormat selectedDateFormat = new SimpleDateFormat("dd MMM, yyyy");
    /**
     * Formats the created and updated date strings of new rows. The diary date is parsed with
     * selectedDateFormat instead, so the two patterns must not be swapped.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_plan);
        Helper.changeNotificatonBarColor(this, Color.BLACK);
        HashMap<String, String> user = new SessionManager(getApplicationContext()).getUserDetails();
        // Integer.parseInt throws NumberFormatException when the session has no numeric PtID, even
        // when a family patient is passed below.
        patientId = Integer.parseInt(user.get("PtID"));
        dob = user.get("PtDob");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            typeOfMeal = bundle.getString(TYPE_OF_DEIT, "");
            selectedDate = bundle.getString("SELECTED_DATE");
            // A family member passed in replaces the session patient's id and date of birth, so
            // everything after this reads and writes that member's data.
            PatientEntity patientEntity = (PatientEntity) bundle.getSerializable("family_patient");
            if (patientEntity != null) {
                patientId = patientEntity.getPatientID();
                dob = patientEntity.getDateofBirth();
            }
        }
        // Built only after patientId and dob are settled, so it receives the family member's
        // values when one was passed.
        preferenceInterface = new FoodPreferenceInterfaceImpl(this, patientId, dob);
        // Must run before showMealPlan, which hands requestEntityForDietCombo to
        // fetchPatientSelectedDiet.
        setDataForRequest();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(typeOfMeal);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_favourite = findViewById(R.id.tv_favourite);
        tv_no_meal = findViewById(R.id.tv_no_meal);
        tv_add_meal = findViewById(R.id.tv_save);
        // The button text is the add_to string, a space and the meal time.
        tv_add_meal.setText(getString(R.string.add_to) + " " + typeOfMeal);
        tv_add_meal.setOnClickListener(this);
        findViewById(R.id.tv_create_meal).setOnClickListener(this);
        rv_favourite = findViewById(R.id.rv_favourite);
        rv_favourite.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_meal_plan = findViewById(R.id.rv_meal_plan);
        rv_meal_plan.setLayoutManager(new LinearLayoutManager(this));

        // Favourites: the cross removes one.
        favouriteAdapter = new MealPlanNewAdapter(this, favouriteList, 2) {
            // Tapping a favourite card picks or unpicks it, just as tapping an offered combo does.
            public void itemClick(int pos) { toggleSelection(favouriteList.get(pos)); }
            // Adding from this list does nothing, because isFavourite reports every card here as a
            // favourite already.
            public void addFavourite(int pos) { }
            public void removeFavourite(int comboId, int position) {
                // Removes by the favourite row's own id, whereas the offered list removes by combo
                // id and meal time.
                preferenceInterface.removeFromFavourite(favouriteList.get(position).getId(), patientId, doctorId);
                // Reloads both lists, so the heart of the same combo in the offered list also
                // reflects the removal, then starts the sync.
                favouriteChanged();
            }
            public boolean isFavourite(int pos) { return true; }
        };
        rv_favourite.setAdapter(favouriteAdapter);
        // Offered combos: the heart adds or removes a favourite.
        mealPlanAdapter = new MealPlanNewAdapter(this, mealPlanList, 1) {
            public void itemClick(int pos) { toggleSelection(mealPlanList.get(pos)); }
            public void addFavourite(int pos) {
                // The favourite copy is stamped with the current time rather than the diary date.
                // Its favourite_status of 1 is what isFavourite reads back after the reload.
                PatientSelectedDiet favourite = takenMeal(mealPlanList.get(pos), new Date());
                favourite.setFavourite_status(1);
                preferenceInterface.insertPatientSelectedMeal(favourite, patientId, doctorId);
                favouriteChanged();
            }
            public void removeFavourite(int comboId, int position) {
                // Passes the combo id from the adapter and this screen's meal time, not a row id.
                preferenceInterface.removeFavoriteViaComboIdAndTypeOfMeal(comboId, typeOfMeal);
                favouriteChanged();
            }
            // The heart state comes from the stored row, so it changes only after showMealPlan
            // reloads the list.
            public boolean isFavourite(int pos) { return mealPlanList.get(pos).getFavourite_status() == 1; }
        };
        rv_meal_plan.setAdapter(mealPlanAdapter);

        // Stored rows are shown first. The server is asked only from onCreate, and only when no
        // stored combo matches the request.
        showMealPlan();
        if (mealPlanList.isEmpty()) {
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                // Runs the request off the main thread; its onPostExecute reloads the lists once
                // the rows are stored.
                new FetchDietComboData().execute();
            } else {
                // With no connection and no stored combos, the offered list stays empty and
                // tv_no_meal shows.
                Toast.makeText(this, getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The request for the combos of this meal time in the patient's preferred cuisine and the
     * foods the patient eats. Lunch and dinner combos are offered for either.
     */
    private void setDataForRequest() {
        // The preference the health baseline's diet questions give (the diet setting), else the
        // one the older diet goals screens keep.
        EntityForMealPreference preference = new DrPtSelfMonitoringInterfaceImpl(this, patientId).getProfileData().getEntityForMealPreference();
        // The next statements dereference preference, so at least one of the two sources must
        // return one.
        if (preference == null) preference = preferenceInterface.getPreferenceData(patientId, "preference");
        requestEntityForDietCombo = new RequestEntityForDietCombo();
        // The stored selected position is used directly as the cuisine id and is matched against
        // the CuisineEntity ids below.
        int cuisineId = preference.getPrimaryMealSelectedPosition();
        requestEntityForDietCombo.setCuisine_id(cuisineId);
        // Walks every sub-cuisine of every main cuisine to find the name for that id. If none
        // matches, cuisine_meal stays unset; if several share the id, the last match wins.
        for (CuisineEntity main : preferenceInterface.fetchCuisineData()) {
            for (CuisineEntity cuisine : preferenceInterface.fetchCuisineDataByMainCuisineId(main.getMainCuisineId())) {
                if (cuisine.getId() == cuisineId) requestEntityForDietCombo.setCuisine_meal(cuisine.getCuisineName());
            }
        }
        // Example: typeOfMeal "Dinner" gives breakfast 0, lunch 1, dinner 1, snacks 0, drinks 0
        // and dessert 0.
        boolean lunchOrDinner = typeOfMeal.equalsIgnoreCase("lunch") || typeOfMeal.equalsIgnoreCase("dinner");
        requestEntityForDietCombo.setBreakfast(typeOfMeal.equalsIgnoreCase("breakfast") ? 1 : 0);
        requestEntityForDietCombo.setLunch(lunchOrDinner ? 1 : 0);
        requestEntityForDietCombo.setDinner(lunchOrDinner ? 1 : 0);
        requestEntityForDietCombo.setSnacks(typeOfMeal.equalsIgnoreCase("snacks") ? 1 : 0);
        requestEntityForDietCombo.setDrinks(typeOfMeal.equalsIgnoreCase("beverages") ? 1 : 0);
        // Matches only the exact text "Fruits & Dessert", ignoring case; any other spelling leaves
        // dessert at 0.
        requestEntityForDietCombo.setDessert(typeOfMeal.equalsIgnoreCase("Fruits & Dessert") ? 1 : 0);
        // Vegetarian combos are always requested, while each of the other food flags is copied
        // from the preference.
        requestEntityForDietCombo.setVeg(1);
        requestEntityForDietCombo.setEgg(preference.getEggSelected());
        requestEntityForDietCombo.setChicken(preference.getChickenSelected());
        requestEntityForDietCombo.setFish(preference.getFishSelected());
        requestEntityForDietCombo.setSeafood(preference.getSeaFoodSelected());
        requestEntityForDietCombo.setGoat(preference.getMuttonSelected());
        requestEntityForDietCombo.setLamb(preference.getLambSelected());
        requestEntityForDietCombo.setPork(preference.getPorkSelected());
        requestEntityForDietCombo.setBeef(preference.getBeefSelected());
    }

    /** Reloads both lists from the local store, keeping the combos the patient has picked. */
    private void showMealPlan() {
        // Picks live only on the list objects, which are about to be replaced, so their combo ids
        // are saved first and restored on the reloaded objects.
        ArrayList<Integer> picked = new ArrayList<>();
        for (PatientSelectedDiet diet : mealPlanList) if (diet.isSelected()) picked.add(diet.getCombo_id());
        for (PatientSelectedDiet diet : favouriteList) if (diet.isSelected()) picked.add(diet.getCombo_id());
        favouriteList.clear();
        // Favourites are filtered by meal time, and offered combos by the request that
        // setDataForRequest built.
        favouriteList.addAll(preferenceInterface.fetchFavouriteDiet(patientId, doctorId, typeOfMeal));
        mealPlanList.clear();
        mealPlanList.addAll(preferenceInterface.fetchPatientSelectedDiet(patientId, doctorId, requestEntityForDietCombo));
        // Matching is by combo id across both lists, so a combo picked in either list comes back
        // picked in both. Example: if combo 12 was picked among the favourites and is also
        // offered, both copies are selected after the reload.
        for (PatientSelectedDiet diet : favouriteList) diet.setSelected(picked.contains(diet.getCombo_id()));
        for (PatientSelectedDiet diet : mealPlanList) diet.setSelected(picked.contains(diet.getCombo_id()));
        // The favourites header and row are hidden together when there are none; the no-meal text
        // shows only when no combo is offered.
        tv_favourite.setVisibility(favouriteList.isEmpty() ? View.GONE : View.VISIBLE);
        rv_favourite.setVisibility(favouriteList.isEmpty() ? View.GONE : View.VISIBLE);
        tv_no_meal.setVisibility(mealPlanList.isEmpty() ? View.VISIBLE : View.GONE);
        favouriteAdapter.notifyDataSetChanged();
        mealPlanAdapter.notifyDataSetChanged();
    }

    /**
     * Flips only this object. The same combo in the other list is a separate object and keeps its
     * own flag until the next showMealPlan.
     */
    private void toggleSelection(PatientSelectedDiet diet) {
        diet.setSelected(!diet.isSelected());
        favouriteAdapter.notifyDataSetChanged();
        mealPlanAdapter.notifyDataSetChanged();
    }

    /**
     * The reload comes before the sync, so the lists show the change while the service runs on its
     * own.
     */
    private void favouriteChanged() {
        showMealPlan();
        syncResponseData();
    }

    /** A combo as a meal of this meal time taken on the given day, not yet sent. */
    private PatientSelectedDiet takenMeal(PatientSelectedDiet combo, Date date) {
        // The id is left unset, and each other combo field below is copied across.
        PatientSelectedDiet meal = new PatientSelectedDiet();
        meal.setCuisine_id(combo.getCuisine_id());
        meal.setCuisine_name(combo.getCuisine_name());
        meal.setCombo_id(combo.getCombo_id());
        meal.setCombo_meal(combo.getCombo_meal());
        meal.setCombo_detail_xml(combo.getCombo_detail_xml());
        meal.setCombo_detail_json(combo.getCombo_detail_json());
        meal.setPortion_kcal(combo.getPortion_kcal());
        meal.setProtien(combo.getProtien());
        meal.setCarbohydrates(combo.getCarbohydrates());
        meal.setFat(combo.getFat());
        meal.setSugar(combo.getSugar());
        meal.setSalt(combo.getSalt());
        meal.setThumbnail_id(combo.getThumbnail_id());
        meal.setImage_id(combo.getImage_id());
        // The screen's meal time is stored, not any meal type the combo itself carries.
        meal.setMeal_type(typeOfMeal);
        meal.setStatus("active");
        // Both addSelectedMeals and the heart set the same status and sync flag on the rows they
        // write through this method.
        meal.setSyncFlag(1);
        // created_date carries the given day. Example: a diary date parsed to local midnight
        // yields that day's dd-MMM-yyyy string and its epoch milliseconds, while both update
        // fields always carry now.
        meal.setCreated_date(simpleDateFormat.format(date));
        meal.setCreated_date_utc(date.getTime());
        meal.setUpdate_date(simpleDateFormat.format(new Date()));
        meal.setUpdated_date_utc(System.currentTimeMillis());
        return meal;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                addSelectedMeals();
                break;
            case R.id.tv_create_meal:
                Intent intent = new Intent(this, MyCustomMeal.class);
                // Passes on the meal time, the date and the family patient extras, so MyCustomMeal
                // works on the same meal and day.
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                break;
        }
    }

    /** Logs each picked combo once on the diary's date (today when it has none), then closes. */
    private void addSelectedMeals() {
        Date date = new Date();
        if (!TextUtils.isEmpty(selectedDate)) {
            try {
                // The "dd MMM, yyyy" pattern parses to local midnight of that day. On a
                // ParseException, date stays as now.
                date = selectedDateFormat.parse(selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        ArrayList<Integer> added = new ArrayList<>();
        // Favourites come first, so when a combo is picked in both lists the favourite copy is the
        // one logged. Example: with combo 7 picked in both, added holds 7 after the favourite and
        // the offered copy is skipped.
        ArrayList<PatientSelectedDiet> all = new ArrayList<>(favouriteList);
        all.addAll(mealPlanList);
        for (PatientSelectedDiet combo : all) {
            if (combo.isSelected() && !added.contains(combo.getCombo_id())) {
                added.add(combo.getCombo_id());
                preferenceInterface.insertPatientSelectedMeal(takenMeal(combo, date), patientId, doctorId);
            }
        }
        // With nothing picked, nothing is inserted or synced and the screen stays open.
        if (added.isEmpty()) {
            Toast.makeText(this, getString(R.string.pls_select_meal), Toast.LENGTH_SHORT).show();
            return;
        }
        // The sync is started before finish, so the rows just inserted are included in what the
        // service picks up.
        syncResponseData();
        finish();
    }

    /** Sends the patient's unsent meals (DietSyncService), as the other diet screens do. */
    private void syncResponseData() {
        Intent intent = new Intent(this, DietSyncService.class);
        intent.putExtra("module", "ptDietResponse");
        intent.putExtra("ptid", patientId);
        intent.putExtra("selfMonitorDocId", doctorId);
        // The same clinic id is sent with every sync this screen starts.
        intent.putExtra("selfMonitorClinicId", 2010);
        startService(intent);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the lists load twice when the screen opens;
        // showMealPlan restores picks, so the second load keeps them.
        super.onResume();
        // A meal made in MyCustomMeal comes back as a favourite of this meal time.
        showMealPlan();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish closes the screen, and the super call's result is returned either way.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /** Fetches the combos of the request from the server and stores the new ones. */
    class FetchDietComboData extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // The target part of the request repeats the patient and the cuisine already set on
            // requestEntityForDietCombo.
            PtTargetEntity ptTargetEntity = new PtTargetEntity();
            ptTargetEntity.setPatient_id(patientId);
            ptTargetEntity.setCuisine_id(requestEntityForDietCombo.getCuisine_id());
            ptTargetEntity.setCuisine_meal(requestEntityForDietCombo.getCuisine_meal());
            RecommendationRequest recommendationRequest = new RecommendationRequest();
            recommendationRequest.setRecommendation(0);
            String requestJson = new Gson().toJson(new NewRequestJsonForComboMeal(requestEntityForDietCombo, ptTargetEntity, recommendationRequest));
            // A blocking HTTP call on the background thread. TextUtils.isEmpty skips parsing for
            // both a null and an empty response.
            String response = Helper.createHTTPConnection("https://api.example/RestEasy/PatientRadarWebService/fecthDietCombo", requestJson);
            if (!TextUtils.isEmpty(response)) {
                try {
                    // Expects an object with a "Diet" array. A parse error stops the loop: combos
                    // inserted before it are kept, the rest are dropped, and the error is only
                    // logged.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("Diet");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DietPlanEntity dietPlanEntity = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), DietPlanEntity.class);
                        // Each fetched combo is stamped with now and status active before the
                        // check and the insert.
                        dietPlanEntity.setCreated_date(simpleDateFormat.format(new Date()));
                        dietPlanEntity.setCreated_date_utc(System.currentTimeMillis());
                        dietPlanEntity.setUpdate_date(simpleDateFormat.format(new Date()));
                        dietPlanEntity.setUpdated_date_utc(System.currentTimeMillis());
                        dietPlanEntity.setStatus("active");
                        // A combo is inserted only when isAvoidComboMealExist returns false for
                        // it.
                        if (!preferenceInterface.isAvoidComboMealExist(dietPlanEntity)) {
                            preferenceInterface.insertComboMeal(dietPlanEntity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread whether or not anything was stored, so a failed fetch just
            // reloads the same local rows.
            showMealPlan();
        }
    }
}
