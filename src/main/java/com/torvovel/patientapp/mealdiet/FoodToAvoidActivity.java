/*
 * Shows a grid of dishes to avoid for the patient's health condition. The list is served from
 * preferenceInterface and is fetched from a remote diet service only when nothing is stored yet.
 * onCreate reads the patient from the session, or from a "family_patient" extra, and loads their
 * profile and meal preferences. It builds the request objects in setDataForRequest, then picks
 * cuisine id 38 or 39 and a toolbar title from the patient's conditions. If rows already exist for
 * that cuisine id, setSelectedTab shows them at once; otherwise FetchDietComboData posts the
 * request, stores new rows in the background, then redraws the grid.
 */
package com.torvovel.patientapp.mealdiet;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.DietPlanEntity;
import com.torvovel.patientapp.entity.EntityForMealPreference;
import com.torvovel.patientapp.entity.NewRequestJsonForComboMeal;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.entity.PtTargetEntity;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FoodToAvoidActivity extends AppCompatActivity {

    /**
     * Egg, meat and low-salt choices loaded in onCreate; setDataForRequest copies them into the
     * request, so it must be loaded first.
     */
    private EntityForMealPreference entityForMealPreference;
    /**
     * Profile with the condition list, the single condition string and the calorie and BMI
     * targets; it replaces the blank instance created in onCreate.
     */
    private YourTargetMealEntity yourTargetMealEntity;
    /**
     * Created by setDataForRequest and serialized by FetchDietComboData; its cuisine id also
     * selects which stored avoid rows setSelectedTab reads.
     */
    private RequestEntityForDietCombo requestEntityForDietCombo;
    private PtTargetEntity ptTargetEntity;
    /**
     * Sent with every fetch; setDataForRequest always sets its recommendation to 0.
     */
    RecommendationRequest recommendationRequest;
    /**
     * Replaced by a fresh list from preferenceInterface on every setSelectedTab call.
     */
    private ArrayList<PatientSelectedDiet> diet_plan_list;
    private Toolbar toolbar;
    private GridView gv_avoid_list;
    private FoodPreferenceInterfaceImpl preferenceInterface;
    /**
     * Starts as the session's PtID and is replaced by the family member's id when parseBundle
     * finds one.
     */
    private int patientId;
    /**
     * Chosen in onCreate before setHeader reads it; it stays empty only if setHeader ran earlier.
     */
    private String title = "";
    private String dob;
    private PatientEntity patientEntity;
    ProgressDialog progressDialog;
    private SwipeRefreshLayout mPullToRefreshLayout;
    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface;
    ConnectionDetector cd;
    SessionManager session;
    HashMap<String, String> user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_to_avoid);
        Helper.changeNotificatonBarColor(FoodToAvoidActivity.this, Color.BLACK); // change notification bar color at run time
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        // The session must hold a numeric PtID, or Integer.parseInt throws before anything is
        // shown.
        patientId = Integer.parseInt(user.get("PtID"));
        dob = user.get("PtDob");
        // Must run before the two interface objects are built so that they receive the family
        // member's id and dob, not the session's.
        parseBundle();
        preferenceInterface = new FoodPreferenceInterfaceImpl(FoodToAvoidActivity.this, patientId, dob);
        yourTargetMealEntity = new YourTargetMealEntity();
        diet_plan_list = new ArrayList<>();
        ptTargetEntity = new PtTargetEntity();
        entityForMealPreference = new EntityForMealPreference();
        drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(FoodToAvoidActivity.this, patientId);
        yourTargetMealEntity = drPtSelfMonitoringInterface.getProfileData();
        entityForMealPreference = preferenceInterface.getPreferenceData(patientId, "preference");
        title = "";
        // initView must precede every later step that touches the grid, the refresh layout or the
        // progress dialog.
        initView();
        // Creates requestEntityForDietCombo; the branch below then sets its cuisine id and meal
        // again, to the same values.
        setDataForRequest();
        ArrayList<ConditionForTarget> list_condition = yourTargetMealEntity.getConditionForTargets();
        ArrayList<String> mealList = new ArrayList<>();
        if (list_condition != null && list_condition.size() > 0) {
            for (ConditionForTarget conditionForTarget : list_condition) {
                mealList.add(conditionForTarget.getCondtionName());
            }
        }
        String avoidId;
        // A non-empty condition list takes priority over the single condition string, and its
        // matches are case-sensitive. Example: ["Diabetes", "Pregnancy"] gives cuisine id 39 and
        // the title "Avoid following in Pregnancy".
        if (mealList.size() > 0) {
            if (mealList.contains("Pregnancy") || mealList.contains("Pregnancy+Diabetes")) {
                requestEntityForDietCombo.setCuisine_id(39);
                avoidId = "cuisine_id = " + "39";
                title = "Avoid following in Pregnancy";
            } else if (mealList.contains("Diabetes")) {
                requestEntityForDietCombo.setCuisine_id(38);
                avoidId = "cuisine_id = " + "38";
                title = "Avoid following in Diabetes";
            } else {
                requestEntityForDietCombo.setCuisine_id(38);
                avoidId = "cuisine_id = " + "38";
                title = "Avoid following";
            }
        } else {
            // Fallback when the list is empty, compared ignoring case; the title keeps the stored
            // casing. For example, "diabetes" gives 38 and "Avoid following in diabetes". Any
            // other value gives 38 and the plain "Avoid following".
            if (yourTargetMealEntity.getCondition().equalsIgnoreCase("pregnancy") || yourTargetMealEntity.getCondition().equalsIgnoreCase("Pregnancy+Diabetes")) {
                requestEntityForDietCombo.setCuisine_id(39);
                avoidId = "cuisine_id = " + "39";
                title = "Avoid following in " + yourTargetMealEntity.getCondition();
            } else if (yourTargetMealEntity.getCondition().equalsIgnoreCase("Diabetes")) {
                requestEntityForDietCombo.setCuisine_id(38);
                avoidId = "cuisine_id = " + "38";
                title = "Avoid following in " + yourTargetMealEntity.getCondition();
            } else {
                requestEntityForDietCombo.setCuisine_id(38);
                avoidId = "cuisine_id = " + "38";
                title = "Avoid following";
            }
        }
        cd = new ConnectionDetector(getApplicationContext());
        requestEntityForDietCombo.setCuisine_meal(yourTargetMealEntity.getCondition());
        // Asks whether rows already exist for the text "cuisine_id = 38" or "cuisine_id = 39", so
        // the network is used only for a cuisine with nothing stored.
        boolean avoidIdexists = preferenceInterface.isAvoidListExist(avoidId);
        if (!avoidIdexists) {
            // With no stored rows and no connection, only a toast is shown, and the grid gets no
            // adapter.
            if (cd.isConnectingToInternet()) {
                // Shown here and dismissed in FetchDietComboData.onPostExecute; refresh fetches
                // never show it.
                progressDialog.show();
                new FetchDietComboData().execute();
            } else {
                Toast.makeText(FoodToAvoidActivity.this, getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
            }
        } else {
            setSelectedTab();
        }
        setHeader();
        refreshData();
        gv_avoid_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // pull-to-refresh only when the grid is scrolled to the very top or is empty
                if ((visibleItemCount > 0 && firstVisibleItem == 0 && view.getChildAt(0) != null
                        && view.getChildAt(0).getTop() == 0) || view.getCount() == 0) {
                    mPullToRefreshLayout.setEnabled(true);
                } else {
                    mPullToRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Only an intent carrying "family_patient" changes anything; it swaps in that PatientEntity's
     * id and date of birth.
     */
    private void parseBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("family_patient")) {
                patientEntity = (PatientEntity) bundle.getSerializable("family_patient");
                patientId = patientEntity.getPatientID();
                dob = patientEntity.getDateofBirth();
            }
        }
    }

    /**
     * Each swipe starts a new FetchDietComboData. A Handler clears the spinner after a fixed 5000
     * ms whether or not the task has finished, and the grid changes only when the task's
     * onPostExecute runs.
     */
    void refreshData() {
        mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPullToRefreshLayout.setRefreshing(true);
                try {
                    new FetchDietComboData().execute();
                } catch (Exception exe) {
                    exe.printStackTrace();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshLayout.setRefreshing(false);
                    }
                }, 5000);
            }
        });
    }

    /**
     * Looks up the toolbar, grid and refresh layout and prepares a progress dialog that neither
     * the back key nor an outside touch can dismiss.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        gv_avoid_list = (GridView) findViewById(R.id.gv_diet_view);
        mPullToRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.response_date_layout);
        // Four colors are cycled by the refresh spinner, with green listed twice.
        mPullToRefreshLayout.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        progressDialog = new ProgressDialog(FoodToAvoidActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.inprogress));
    }

    /**
     * Must run after onCreate has chosen title. The up arrow it enables is handled in
     * onOptionsItemSelected.
     */
    private void setHeader() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Fills requestEntityForDietCombo, ptTargetEntity and recommendationRequest from the loaded
     * profile and preferences. Every meal type and the veg flag are always 1; the egg and meat
     * flags follow the saved preferences.
     */
    private void setDataForRequest() {
        requestEntityForDietCombo = new RequestEntityForDietCombo();
        ptTargetEntity = new PtTargetEntity();
        recommendationRequest = new RecommendationRequest();
        ArrayList<ConditionForTarget> selectedCondition;
        ArrayList<String> mealList = new ArrayList<>();
        selectedCondition = yourTargetMealEntity.getConditionForTargets();
        if (selectedCondition != null && selectedCondition.size() > 0) {
            for (ConditionForTarget conditionForTarget : selectedCondition) {
                mealList.add(conditionForTarget.getCondtionName());
            }
        }
        // Same choice as in onCreate, without the separate Diabetes branch because it also yields
        // 38.
        if (mealList.size() > 0) {
            if (mealList.contains("Pregnancy") || mealList.contains("Pregnancy+Diabetes")) {
                requestEntityForDietCombo.setCuisine_id(39);
            } else {
                requestEntityForDietCombo.setCuisine_id(38);
            }
        } else {
            if (yourTargetMealEntity.getCondition().equalsIgnoreCase("pregnancy") || yourTargetMealEntity.getCondition().equalsIgnoreCase("Pregnancy+Diabetes")) {
                requestEntityForDietCombo.setCuisine_id(39);
            } else {
                requestEntityForDietCombo.setCuisine_id(38);

            }
        }
        requestEntityForDietCombo.setCuisine_meal(yourTargetMealEntity.getCondition());
        requestEntityForDietCombo.setBreakfast(1);
        requestEntityForDietCombo.setLunch(1);
        requestEntityForDietCombo.setDinner(1);
        requestEntityForDietCombo.setSnacks(1);
        requestEntityForDietCombo.setDrinks(1);
        requestEntityForDietCombo.setDessert(1);
        requestEntityForDietCombo.setVeg(1);
        requestEntityForDietCombo.setEgg(entityForMealPreference.getEggSelected());
        requestEntityForDietCombo.setChicken(entityForMealPreference.getChickenSelected());
        requestEntityForDietCombo.setFish(entityForMealPreference.getFishSelected());
        requestEntityForDietCombo.setSeafood(entityForMealPreference.getSeaFoodSelected());
        requestEntityForDietCombo.setGoat(entityForMealPreference.getMuttonSelected());
        requestEntityForDietCombo.setLamb(entityForMealPreference.getLambSelected());
        requestEntityForDietCombo.setPork(entityForMealPreference.getPorkSelected());
        requestEntityForDietCombo.setBeef(entityForMealPreference.getBeefSelected());

        ptTargetEntity.setFat(yourTargetMealEntity.getFatSelectedPosition());
        ptTargetEntity.setCarbohydrates(yourTargetMealEntity.getCarbohydrateSelectedPosition());
        ptTargetEntity.setProtein(yourTargetMealEntity.getProteinSelectedPosition());
        ptTargetEntity.setSalt(entityForMealPreference.getLowSaltSelected());
        // The casts drop any fraction, so a weight of 72.8 is sent as 72.
        ptTargetEntity.setWeight((int) yourTargetMealEntity.getWeight());
        ptTargetEntity.setHeight((int) yourTargetMealEntity.getHeight());
        ptTargetEntity.setCurrentBMI(yourTargetMealEntity.getCurrentBMI());
        ptTargetEntity.setTargetBMI(yourTargetMealEntity.getTargetBMI());
        ptTargetEntity.setTargetWeight(yourTargetMealEntity.getTargetWeight());
        ptTargetEntity.setTargetCalorie(yourTargetMealEntity.getTargetCalorie());
        ptTargetEntity.setBreakfastCalorie(yourTargetMealEntity.getBreakfastCalorie());
        ptTargetEntity.setLunchCalorie(yourTargetMealEntity.getLunchCalorie());
        ptTargetEntity.setDinnerCalorie(yourTargetMealEntity.getDinnerCalorie());
        ptTargetEntity.setSnacksCalorie(yourTargetMealEntity.getSnacksCalorie());
        ptTargetEntity.setLifeStyle(yourTargetMealEntity.getActivity());
        ptTargetEntity.setCondition(yourTargetMealEntity.getCondition());
        ptTargetEntity.setPatient_id(patientId);
        // Copied after the cuisine id is chosen above; the later reassignment in onCreate sets the
        // same values, so the two objects stay in step.
        ptTargetEntity.setCuisine_id(requestEntityForDietCombo.getCuisine_id());
        ptTargetEntity.setCuisine_meal(requestEntityForDietCombo.getCuisine_meal());
        recommendationRequest.setRecommendation(0);
    }

    /**
     * Clears the old list, reads the stored avoid rows matching the current request and attaches a
     * new adapter, so every call rebuilds the grid.
     */
    private void setSelectedTab() {
        diet_plan_list.clear();
        diet_plan_list = preferenceInterface.fetchAvoidDiet(requestEntityForDietCombo);
        AvoidMealAdapter avoidMealAdapter = new AvoidMealAdapter(FoodToAvoidActivity.this, diet_plan_list);
        gv_avoid_list.setAdapter(avoidMealAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the fetch off the UI thread; its String params are not used, and it returns the raw
     * response text.
     */
    class FetchDietComboData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONArray jsonArray;
            String response = "";
            // One format (day, short month name, year) is used for both the created and updated
            // date strings.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            Gson gson = new Gson();
            // The three request objects are wrapped in NewRequestJsonForComboMeal and sent as one
            // Gson JSON body.
            String requestJson = gson.toJson(new NewRequestJsonForComboMeal(requestEntityForDietCombo, ptTargetEntity, recommendationRequest));
            try {
                // A failed call is only logged and leaves response empty, so parsing below is
                // skipped.
                response = Helper.createHTTPConnection("https://api.example/RestEasy/PatientRadarWebService/fecthDietCombo", requestJson);
            } catch (Exception exe) {
                exe.printStackTrace();
            }
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must hold a "Diet" array. A missing key or a bad element throws
                    // and ends the loop, but rows inserted before that point stay stored.
                    jsonArray = jsonObject.getJSONArray("Diet");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DietPlanEntity dietPlanEntity = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), DietPlanEntity.class);
                        dietPlanEntity.setCreated_date(sdf.format(new Date()));
                        dietPlanEntity.setCreated_date_utc(System.currentTimeMillis());
                        dietPlanEntity.setUpdate_date(sdf.format(new Date()));
                        dietPlanEntity.setUpdated_date_utc(System.currentTimeMillis());
                        // Stamps each row with the request's cuisine id and condition name so that
                        // later isAvoidListExist and fetchAvoidDiet calls find it.
                        dietPlanEntity.setCuisine_id(requestEntityForDietCombo.getCuisine_id());
                        dietPlanEntity.setCuisine_name(requestEntityForDietCombo.getCuisine_meal());
                        dietPlanEntity.setAvoidStatus(1);
                        dietPlanEntity.setStatus("active");
                        dietPlanEntity.setAvoidStatus(1);
                        // Rows already stored are skipped, so repeated refreshes do not add
                        // duplicates.
                        boolean isComboExist = preferenceInterface.isAvoidComboMealExist(dietPlanEntity);
                        if (!isComboExist) {
                            preferenceInterface.insertComboMeal(dietPlanEntity);
                        }
                    }
                } catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread even after a failed fetch, showing whatever rows are stored.
            setSelectedTab();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPostExecute(s);
        }
    }
}
