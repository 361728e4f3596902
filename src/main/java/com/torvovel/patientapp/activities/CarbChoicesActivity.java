/*
 * Shows the current patient a list of carbohydrate food items, filtered by the patient's recorded
 * conditions, and lets them save the items they pick as a custom meal. On creation the activity
 * resolves the patient and starts a loader over the local diet-item table. If that returns rows,
 * they become DietPlanDetailJson entries bound to the adapter; if not, the items are fetched from
 * the server and stored locally. Adapter callbacks change the shared dietPlanDetailJsons list in
 * place and recompute totalCal, which decides whether leaving the screen saves a meal. Saving
 * writes the meal locally, posts it in the background, applies the server's ids and closes the
 * screen.
 */
package com.torvovel.patientapp.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.CarbChoicesListAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.DietPlanEntity;
import com.torvovel.patientapp.entity.EntityForMealPreference;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.interfaces.CustomMealInterfaceImpl;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.mealdiet.CuisineEntity;
import com.torvovel.patientapp.mealdiet.DietPlanJsonEntity;
import com.torvovel.patientapp.mealdiet.MealDietModel;
import com.torvovel.patientapp.networkrequest.ConnectToServer;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.service.DietSyncService;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own click listener, Retrofit callback target and cursor-loader callback, so all
 * three flows share the fields below.
 */
public class CarbChoicesActivity extends AppCompatActivity implements View.OnClickListener, ConnectToServer.retrofitcallbackListner, LoaderManager.LoaderCallbacks<Cursor> {

    LinearLayout llBackView, llAddMoreBtn;
    RelativeLayout progressbar;
    RecyclerView rvCarbChoicesList;
    TextView textNoRecords, tv_total_cal;

    /**
     * Action tag passed with the carb-list request and matched in onRetrofitCallBack to route the
     * response.
     */
    private final String GETCARBCHOICESLISTACTION = "getCarbChoicesListAction";
    private EntityForMealPreference entityForMealPreference;
    private FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl;
    private ArrayList<CuisineEntity> regionalMeal;
    private YourTargetMealEntity yourTargetMealEntity;
    private DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface;
    private int patientId;
    Activity mActivity;
    private ArrayList<PatientSelectedDiet> dataItems;
    ArrayList<MealDietModel> mealDietArr;
    /**
     * The rows the adapter shows and the callbacks mutate; selection, stepper counts and per-item
     * totals all live here and are read back by calculateTotalCalory and saveData.
     */
    private ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsons;
    private SwipeRefreshLayout mPullToRefreshLayout;
    private CarbChoicesListAdapter carbChoicesListAdapter;
    private DbHelper dbHelper;
    private SessionManager session;
    private HashMap<String, String> user;
    private PatientEntity patientEntity;
    private int doctorID;
    private int clinicID;
    private DietPlanJsonEntity dietPlanJsonEntity;
    private DietPlanEntity dietPlanEntity;
    private CustomMealInterfaceImpl customMealInterface;
    private LoaderManager loadermanager;
    private ConnectToServer connectToServer = new ConnectToServer();

    /**
     * Running calorie sum of the selected items; a value above zero is what makes back or add-more
     * save a meal instead of just leaving.
     */
    int totalCal = 0;
    /**
     * Day, abbreviated month and four-digit year in the default locale, used for the created and
     * updated date strings.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carb_choices);

        mActivity = this;
        Helper.changeNotificatonBarColor(this, Color.BLACK);

        initViews();

        extractDataFromBundle();

        clickListeners();

        this.loadermanager = getSupportLoaderManager();

        // Loader id 1 is the only loader; restarting it rather than initialising it means a fresh
        // query runs on every creation.
        loadermanager.restartLoader(1, null, this);
    }

    private void initViews() {
        llBackView = findViewById(R.id.llBackView);
        rvCarbChoicesList = findViewById(R.id.rvCarbChoicesList);
        textNoRecords = findViewById(R.id.textNoRecords);
        tv_total_cal = findViewById(R.id.tv_total_cal);
        llAddMoreBtn = findViewById(R.id.llAddMoreBtn);
        progressbar = findViewById(R.id.progressbar);
        rvCarbChoicesList.setLayoutManager(new LinearLayoutManager(mActivity));
        // Shows 0 until the first selection triggers calculateTotalCalory.
        tv_total_cal.setText(String.valueOf(totalCal));

        mealDietArr = new ArrayList<>();
        dietPlanDetailJsons = new ArrayList<>();


        mPullToRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // A pull-to-refresh always goes to the server; the spinner is stopped again in
        // onCarbChoiceAPIResponse.
        mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCarbListApi();
            }
        });

    }

    /**
     * Guards against the refresh layout not yet being found, so callers may use it in any order
     * after initViews.
     */
    public void setPullToRefreshValue(Boolean v) {
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(v);
        }
    }

    /**
     * Must run before the loader starts, because onCreateLoader needs drPtSelfMonitoringInterface
     * and patientId.
     */
    private void extractDataFromBundle() {
        dbHelper = DbHelper.getInstance(this);
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        // Throws if the session has no numeric "PtID"; that value is the default patient unless a
        // family member is passed.
        patientId = Integer.parseInt(user.get("PtID"));
        dietPlanJsonEntity = new DietPlanJsonEntity();
        doctorID = 1;
        clinicID = 2010;
        Bundle data = getIntent().getExtras();
        // A "family_patient" extra switches the screen to that patient; if the extra is present
        // but null, the record is read from the database using the session patient id.
        if (data != null) {
            if (data.containsKey("family_patient")) {
                patientEntity = (PatientEntity) data.getSerializable("family_patient");
                if (patientEntity == null) {
                    patientEntity = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(String.valueOf(patientId), dbHelper.getReadableDatabase()));
                }
                patientId = patientEntity.getPatientID();
            }
        }
        // These helpers are built only after patientId is final, so they query the chosen patient
        // and not the session owner.
        drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(this, patientId);
        foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(this, patientId, "");
        regionalMeal = foodPreferenceInterfaceImpl.fetchCuisineData();
        yourTargetMealEntity = drPtSelfMonitoringInterface.getProfileData();
        // The meal preference supplies the cuisine id stored on each saved meal.
        entityForMealPreference = yourTargetMealEntity.getEntityForMealPreference();

    }

    private void clickListeners() {
        llBackView.setOnClickListener(this);
        llAddMoreBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.llAddMoreBtn || i == R.id.llBackView) {
            // Both buttons behave the same way: with no calories selected nothing is stored, and
            // the screen just goes back.
            if (totalCal > 0) {
                saveData();
            } else {
                onBackPressed();
            }
        }
    }

    /**
     * Builds a custom-meal record from the current selection, inserts it locally, and only if the
     * insert returns a positive row id posts it to the server; otherwise the screen stays open.
     */
    private void saveData() {
        customMealInterface = new CustomMealInterfaceImpl(CarbChoicesActivity.this);
        dietPlanEntity = new DietPlanEntity();
        dietPlanEntity.setPatientId(patientId);
        dietPlanEntity.setCustom_meal_flag(1);
        dietPlanEntity.setBreakfast(0);
        dietPlanEntity.setLunch(0);
        dietPlanEntity.setDinner(0);
        dietPlanEntity.setSnacks(0);
        dietPlanEntity.setDrinks(0);
        dietPlanEntity.setDessert(0);
        dietPlanEntity.setOther("1");
        // Only the custom flag and "other" are set; the breakfast to dessert flags are all zero.
        dietPlanEntity.setCuisine_id(entityForMealPreference.getPrimaryMealSelectedPosition());

        // A positive totalCal means at least one selected item, so the get(0) below has an element
        // to read.
        List<DietPlanJsonEntity.DietPlanDetailJson> listData = dietPlanDetailJsons.stream()
                .filter(p -> p.isSelected())
                .collect(Collectors.toList());

        // The cuisine name comes from the meal type of the first selected item, in list order.
        dietPlanEntity.setCuisine_name(listData.get(0).getMeal_type());
        // Example: two selected items with total carbs 46 and 30 give 76, stored as the string
        // "76".
        int totalCarb = listData.stream().mapToInt(p -> p.getTotalCarb()).sum();

        // Names are joined with commas and no spaces, for example "Rice,Roti"; the same text names
        // the combo plan.
        String dd = StringUtils.join(listData.stream().map(p -> p.getItemName()).collect(Collectors.toList()), ",");

        dietPlanEntity.setCombo_meal(dd);
        dietPlanJsonEntity.setComboPlanName(dd);

        dietPlanEntity.setPortion_kcal(totalCal + "");
        dietPlanEntity.setFat("0");
        dietPlanEntity.setCarbohydrates(totalCarb + "");
        dietPlanEntity.setProtein("0");
        dietPlanEntity.setSugar("0");
        dietPlanEntity.setSalt("0");
        dietPlanEntity.setVeg(1);
        dietPlanJsonEntity.setTotalCalorie(totalCal + "");
        dietPlanJsonEntity.setTotalFat("0");
        dietPlanJsonEntity.setTotalCarb(totalCarb + "");
        dietPlanJsonEntity.setTotalProt("0");
        dietPlanJsonEntity.setTotalSugar("0");
        dietPlanJsonEntity.setTotalSalt("0");
        // The detail list holds every loaded item, selected or not, each with its selected flag
        // and totals, so the stored JSON keeps the whole choice set.
        dietPlanJsonEntity.setComboPlanDetail(dietPlanDetailJsons);

        Gson gson = new Gson();
        // The plan is serialised into the entity before the insert, so the local row and the
        // uploaded copy carry the same detail JSON.
        String str2 = gson.toJson(dietPlanJsonEntity);
        dietPlanEntity.setCombo_detail_json(str2);
        Date dd1 = new Date();
        dietPlanEntity.setCreated_date(simpleDateFormat.format(dd1));
        dietPlanEntity.setCreated_date_utc(dd1.getTime());
        dietPlanEntity.setUpdate_date(simpleDateFormat.format(dd1));
        dietPlanEntity.setUpdated_date_utc(dd1.getTime());

        dietPlanEntity.setStatus("active");

        // The local insert comes first; its row id is later matched against the id echoed in the
        // server response.
        long id = customMealInterface.addCustomMealInDB(dietPlanEntity);
        if (id > 0) {
            try {
                dietPlanEntity.setId((int) id);
                // The entity is sent as a one-element array under "custom_meal", the shape whose
                // reply onPostExecute reads as "custom_meal_response".
                String jsonObject = gson.toJson(dietPlanEntity);
                JsonArray arr = new JsonArray();
                arr.add(new JsonParser().parse(jsonObject));
                JsonObject rootObj = new JsonObject();
                rootObj.add("custom_meal", arr);
                String json = gson.toJson(rootObj);
                (new savePtMonitoringResponse()).execute("https://api.health.example/RestEasy/PatientRadarWebService/saveCustomMeal", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the refresh spinner before the request; it is cleared only when a successful response
     * reaches onCarbChoiceAPIResponse.
     */
    private void getCarbListApi() {
        setPullToRefreshValue(true);
        Call<String> call = ConnectToServer.getRetrofitAPI("https://api.health.example/RestEasy/PatientRadarWebService/").getCarbChoicesList(getInputForCarbListAPI());
        // The action tag routes the reply back to onRetrofitCallBack on this activity.
        connectToServer.getDataFromServer(mActivity, call, GETCARBCHOICESLISTACTION, this, "", false);
    }

    @Override
    public void onRetrofitCallBack(String response, String retrofitaction, boolean isSuccess) throws JSONException {
        if (isSuccess) {
            switch (retrofitaction) {
                case GETCARBCHOICESLISTACTION:
                    onCarbChoiceAPIResponse(response);
                    break;
            }
        } else {
            // Any failed request closes the screen instead of showing an empty list.
            finish();
        }
    }

    /**
     * Parses the "items" array of the response into MealDietModel objects and stores them in the
     * local diet-item table; this method itself never fills dietPlanDetailJsons or calls
     * setAdapter.
     */
    private void onCarbChoiceAPIResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                // Both lists are cleared first so a refresh does not append to the rows already on
                // screen.
                mealDietArr.clear();
                dietPlanDetailJsons.clear();
                if (carbChoicesListAdapter != null) {
                    carbChoicesListAdapter.notifyDataSetChanged();
                }
                calculateTotalCalory();
                Gson gson = new Gson();
                Type token = new TypeToken<ArrayList<MealDietModel>>() {
                }.getType();
                // A body that is not a JSON object, or has no "items" array, throws here and is
                // only printed, leaving both lists empty.
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                JsonArray array = jsonObject.getAsJsonArray("items");

                mealDietArr = gson.fromJson(array, token);
                // An empty or missing item list closes the screen, since there is nothing to
                // choose from.
                if (!Objects.isNull(mealDietArr) && mealDietArr != null && mealDietArr.size() > 0) {
                    foodPreferenceInterfaceImpl.insertDietItem(mealDietArr);
                } else {
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty body keeps the screen open with a retry message.
            Helper.showToast(mActivity, getString(R.string.try_again));
        }
        // Runs on every path, including after a parse failure, so the spinner never stays on.
        setPullToRefreshValue(false);
    }


    /**
     * Request body: the patient id plus the same complaint list that filters the local query. A
     * JSON error is printed and whatever was added so far is still returned.
     */
    private String getInputForCarbListAPI() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("patientId", patientId);
            String allComplaintList = drPtSelfMonitoringInterface.getAllComplaintList(patientId);
            jsonObj.put("condition", allComplaintList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * Hides the progress view and rebuilds the adapter over the same shared list, so callback
     * changes show without copying data.
     */
    private void setAdapter() {
        progressbar.setVisibility(View.GONE);
        carbChoicesListAdapter = new CarbChoicesListAdapter(mActivity, dietPlanDetailJsons) {
            // Toggles the item's selected flag. In both branches the totals are recomputed as
            // per-unit value times stepper count, cast to int: calorie "120.0" with 2 steppers
            // gives 240; carb "15.5" with 3 gives 46.
            @Override
            public void itemSelection(int itemPos) {
                int totalCalory;
                int totalCarb;
                if (dietPlanDetailJsons.get(itemPos).isSelected()) {
                    dietPlanDetailJsons.get(itemPos).setSelected(false);
                    totalCalory = (int) (Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCaloriePerUnit()) * dietPlanDetailJsons.get(itemPos).getSteppers());
                    totalCarb = (int) (Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCarbPerUnit()) * dietPlanDetailJsons.get(itemPos).getSteppers());
                    dietPlanDetailJsons.get(itemPos).setTotalCarb(totalCarb);
                    dietPlanDetailJsons.get(itemPos).setTotalCalorie(totalCalory);
                } else {
                    dietPlanDetailJsons.get(itemPos).setSelected(true);
                    totalCalory = (int) (Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCaloriePerUnit()) * dietPlanDetailJsons.get(itemPos).getSteppers());
                    dietPlanDetailJsons.get(itemPos).setTotalCalorie(totalCalory);
                    totalCarb = (int) (Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCarbPerUnit()) * dietPlanDetailJsons.get(itemPos).getSteppers());
                    dietPlanDetailJsons.get(itemPos).setTotalCarb(totalCarb);
                }
                carbChoicesListAdapter.notifyItemChanged(itemPos);
                calculateTotalCalory();
            }

            // Adding a unit always selects the item. The count goes up by one and both totals are
            // recomputed from the new count, so 1 to 2 steppers at 120 per unit gives 240.
            @Override
            public void increaseSteppers(int itemPos) {

                if (!dietPlanDetailJsons.get(itemPos).isSelected()) {
                    dietPlanDetailJsons.get(itemPos).setSelected(true);
                }

                int totalCalory;

                // Stepper counts are floats, so totals are float products truncated toward zero by
                // the int cast.
                float cnt = dietPlanDetailJsons.get(itemPos).getSteppers();
                cnt++;
                totalCalory = (int) (Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCaloriePerUnit()) * cnt);
                dietPlanDetailJsons.get(itemPos).setTotalCalorie(totalCalory);
                dietPlanDetailJsons.get(itemPos).setSteppers(cnt);

                int totalCarb = (int) (Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCarbPerUnit()) * cnt);
                dietPlanDetailJsons.get(itemPos).setTotalCarb(totalCarb);

                carbChoicesListAdapter.notifyItemChanged(itemPos);
                calculateTotalCalory();
            }

            // Does nothing at zero, so the count cannot go negative; at one the item drops to zero
            // and is deselected.
            @Override
            public void decreaseSteppers(int itemPos) {

                int totalCalory, totalCarb;
                float cnt = dietPlanDetailJsons.get(itemPos).getSteppers();

                if (cnt > 0) {
                    cnt--;
                    dietPlanDetailJsons.get(itemPos).setSteppers(cnt);

                    // Unlike the carb total below, calories are reduced by one unit from the
                    // stored total rather than recomputed from the count: 240 at 120 per unit
                    // becomes 120.
                    if (dietPlanDetailJsons.get(itemPos).getTotalCalorie() > 0) {
                        totalCalory = (int) (dietPlanDetailJsons.get(itemPos).getTotalCalorie() - Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCaloriePerUnit()));
                    } else {
                        totalCalory = (int) (Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCaloriePerUnit()) - Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCaloriePerUnit()));
                    }
                    dietPlanDetailJsons.get(itemPos).setTotalCalorie(totalCalory);
                    if (cnt == 0) {
                        dietPlanDetailJsons.get(itemPos).setSelected(false);
                    } else {
                        dietPlanDetailJsons.get(itemPos).setSelected(true);
                    }

                    // The carb total is recomputed from the new count, for example 2 units at
                    // "15.5" gives 31.
                    totalCarb = (int) (Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCarbPerUnit()) * cnt);
                    dietPlanDetailJsons.get(itemPos).setTotalCarb(totalCarb);

                    carbChoicesListAdapter.notifyItemChanged(itemPos);
                    calculateTotalCalory();
                }
            }

            // The new selected state is the opposite of isChecked; totals are recomputed from the
            // unchanged stepper count in both branches.
            @Override
            public void checkBoxChanged(int itemPos, boolean isChecked) {
                if (isChecked) {
                    dietPlanDetailJsons.get(itemPos).setSelected(false);
                    int totalCalory = (int) (Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCaloriePerUnit()) * dietPlanDetailJsons.get(itemPos).getSteppers());
                    int totalCarb = (int) (Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCarbPerUnit()) * dietPlanDetailJsons.get(itemPos).getSteppers());
                    dietPlanDetailJsons.get(itemPos).setTotalCarb(totalCarb);
                    dietPlanDetailJsons.get(itemPos).setTotalCalorie(totalCalory);
                } else {
                    dietPlanDetailJsons.get(itemPos).setSelected(true);
                    int totalCalory = (int) (Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCaloriePerUnit()) * dietPlanDetailJsons.get(itemPos).getSteppers());
                    dietPlanDetailJsons.get(itemPos).setTotalCalorie(totalCalory);
                    int totalCarb = (int) (Float.parseFloat(dietPlanDetailJsons.get(itemPos).getCarbPerUnit()) * dietPlanDetailJsons.get(itemPos).getSteppers());
                    dietPlanDetailJsons.get(itemPos).setTotalCarb(totalCarb);
                }

                carbChoicesListAdapter.notifyItemChanged(itemPos);
                calculateTotalCalory();
            }
        };

        // The adapter is replaced each time this runs, and every callback above refers to the
        // field holding it.
        rvCarbChoicesList.setAdapter(carbChoicesListAdapter);

    }

    /**
     * Sums getTotalCalorie over selected items only, so an unselected item keeps its stored total
     * without counting. Example: selected 240 and 120 with an unselected 90 show 360.
     */
    private void calculateTotalCalory() {
        List<DietPlanJsonEntity.DietPlanDetailJson> listData = dietPlanDetailJsons.stream()
                .filter(p -> p.isSelected())
                .collect(Collectors.toList());
        totalCal = 0;
        if (listData != null && listData.size() > 0) {
            totalCal = listData.stream().mapToInt(p -> p.getTotalCalorie()).sum();
        }
        tv_total_cal.setText(String.valueOf(totalCal));
    }

    /**
     * Maps each stored item into a detail row and appends it to dietPlanDetailJsons without
     * clearing first; names are trimmed and per-unit nutrients stored as strings.
     */
    private void addDataInSelectedList(ArrayList<MealDietModel> mealDietArr) {
        for (MealDietModel item : mealDietArr) {
            DietPlanJsonEntity.DietPlanDetailJson detailJson = new DietPlanJsonEntity.DietPlanDetailJson();

            detailJson.setItemName(item.getMeal_name().trim());
            detailJson.setCaloriePerUnit("" + item.getCalorie_per_unit());
            // The starting total is one unit's calories with the fraction cut off, so "95.7"
            // starts at 95.
            detailJson.setTotalCalorie((int) item.getCalorie_per_unit());
            detailJson.setQuantity(String.valueOf(item.getQuantity()));
            detailJson.setComboId(0);
            detailJson.setMeal_type(item.getMeal_type());
            detailJson.setItemEntity(item.getUnit());
            detailJson.setCarbPerUnit(String.valueOf(item.getCarb()));
            detailJson.setProtPerUnit(String.valueOf(item.getProt()));
            detailJson.setFatPerUnit(String.valueOf(item.getFat()));
            detailJson.setSaltPerUnit(String.valueOf(item.getSalt()));
            detailJson.setSugarPerUnit(String.valueOf(item.getSugar()));
            detailJson.setFish(item.getFish());
            detailJson.setVeg(1);
            detailJson.setEgg(item.getEgg());
            detailJson.setChicken(item.getChicken());
            detailJson.setSea_food(item.getSea_food());
            detailJson.setGoat(item.getGoat());
            detailJson.setLamb(item.getLamb());
            detailJson.setPork(item.getPork());
            detailJson.setBeef(item.getBeef());

            // Sizes are copied only when the item reports sizes available and the list is
            // non-empty; the default size is then "medium".
            if (item.getItem_size_Available() == 1) {
                if (item.getItemSizes() != null && item.getItemSizes().size() > 0) {
                    detailJson.setDefaultSize("medium");
                    detailJson.setItemSizes(item.getItemSizes());
                }
            }
            // Every row is marked veg = 1, whatever the item's own veg field holds.
            dietPlanDetailJsons.add(detailJson);
        }

    }

    /**
     * Queries local diet items whose condition column contains any of the patient's complaints.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // These columns must match what getCursurDataForItem reads from the cursor.
        String[] projection = {"id", "itemId", "meal_name", "meal_type", "calorie_per_unit", "calorie", "calorie_unit", "item_size_Available", "carb", "prot", "sugar", "fat", "salt", "quantity", "unit", "portion_size", "fish", "pork", "Seafood", "chicken", "beef", "egg", "description", "condition"};
        String allComplaintList = drPtSelfMonitoringInterface.getAllComplaintList(patientId);
        // Complaint names are passed as selection arguments, not embedded in the SQL text
        String selectionClause = "condition like ?";
        String[] selectionArgs = {"%" + allComplaintList + "%"};
        // A comma-separated list becomes one LIKE per entry joined by OR: "X,Y" gives "condition
        // like ? OR condition like ?" with "%X%" and "%Y%". Spaces around commas are kept in the
        // patterns.
        if (allComplaintList.contains(",")) {
            String choise[] = allComplaintList.split(",");
            ArrayList<String> list = new ArrayList<>();
            ArrayList<String> argList = new ArrayList<>();
            for (String item : choise) {
                list.add("condition like ?");
                argList.add("%" + item + "%");
            }
            selectionClause = StringUtils.join(list, " OR ");
            selectionArgs = argList.toArray(new String[0]);
        }
        // No sort order is given, so rows arrive in whatever order the provider returns.
        return new CursorLoader(this, PatientEntityContentProvider.DIET_ITEM_URI,
                projection, selectionClause, selectionArgs, null);
    }

    /**
     * Local rows go straight to the list; an empty or null cursor sends the screen to the server
     * instead.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor dataCursor) {
        // mealDietArr is refilled from the cursor, but addDataInSelectedList appends to the
        // existing detail list.
        if (dataCursor != null && dataCursor.getCount() > 0) {
            mealDietArr.clear();
            mealDietArr.addAll(foodPreferenceInterfaceImpl.getCursurDataForItem(dataCursor));
            addDataInSelectedList(mealDietArr);
            setPullToRefreshValue(false);
            setAdapter();
        } else {
            // Does not stop the spinner here; getCarbListApi starts it and the response handler
            // ends it.
            getCarbListApi();
        }
    }

    /**
     * The cursor is never kept after onLoadFinished, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Starts DietSyncService for the "ptDietResponse" module with this patient, the stored device
     * registration id and fixed monitor ids.
     */
    private void syncResponseData() {
        String regId = dbHelper.getDeviceRegistrationID(patientId);
        Bundle extras = new Bundle();
        // Not expedited, retries allowed, and "force" set so the sync runs even if the service
        // would otherwise skip it.
        extras.putBoolean("expedited", false);
        extras.putBoolean("do_not_retry", false);
        extras.putBoolean("force", true);
        extras.putString("module", "ptDietResponse");
        extras.putString("regId", regId);
        extras.putInt("ptid", patientId);
        extras.putInt("selfMonitorDocId", 1);
        extras.putInt("selfMonitorClinicId", 2010);
        Intent i = new Intent(this, DietSyncService.class);
        i.putExtras(extras);
        startService(i);
    }

    /**
     * Posts the custom-meal JSON off the main thread, then applies the server reply to the local
     * record and always closes the activity.
     */
    private class savePtMonitoringResponse extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;

        /**
         * The dialog is shown before the request starts and dismissed in onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CarbChoicesActivity.this);
            progressDialog.setMessage(mActivity.getString(R.string.inprogress));
            progressDialog.show();
            super.onPreExecute();
        }

        /**
         * args[0] is the endpoint and args[1] the JSON body, in the order execute was called with
         * in saveData.
         */
        @Override
        protected String doInBackground(String... args) {
            return Helper.createHTTPConnection(args[0], args[1]);
        }

        /**
         * Only the first entry of "custom_meal_response" is used, and only when its id equals the
         * local row id from the insert.
         */
        @Override
        protected void onPostExecute(String result) {
            JSONArray itemArray = null;
            // A null result skips all updates, but the dialog is still dismissed and the screen
            // closed.
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    itemArray = json.getJSONArray("custom_meal_response");
                    // Missing "id", "comboId", "latestSyncDateTimeUTC" or "serverId" keys throw
                    // and show the error toast.
                    if (itemArray.length() > 0) {
                        JSONObject item = itemArray.optJSONObject(0);
                        int localID = item.getInt("id");
                        int serveID = item.getInt("comboId");
                        long latestDateTime = item.getLong("latestSyncDateTimeUTC");
                        int serverID = item.getInt("serverId");
                        // On a match, the server's combo and server ids are written to the local
                        // row and the custom-meal sync time is advanced to the server's value.
                        if (localID == dietPlanEntity.getId()) {
                            dietPlanEntity.setCombo_id(serveID);
                            dietPlanEntity.setServerId(serverID);
                            customMealInterface.updateCustomMealData(dietPlanEntity);
                            dbHelper.updateSyncDateTimeFromSyncDateandTimeRecoed(patientId, latestDateTime, "custom_meal");

                            // Refresh the timestamps before saving the meal as a favourite
                            try {
                                Date dd = new Date();
                                dietPlanEntity.setCreated_date(simpleDateFormat.format(dd));
                                dietPlanEntity.setCreated_date_utc(dd.getTime());
                                dietPlanEntity.setUpdate_date(simpleDateFormat.format(dd));
                                dietPlanEntity.setUpdated_date_utc(System.currentTimeMillis());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The favourite and patient meal records receive the entity with
                            // server ids and fresh timestamps already set.
                            customMealInterface.addFavoriteMeal(dietPlanEntity);
                            customMealInterface.saveCustomMealForPatient(dietPlanEntity);
                            // The diet sync starts only after the local updates, so it sees the
                            // stored server ids.
                            syncResponseData();
                        }
                    }


                } catch (Exception e) {
                    // A parse failure is shown to the user but does not stop the dialog from
                    // closing or the screen from finishing.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Reached on success, mismatch, null result or error alike, so the activity always
            // finishes after a save attempt.
            finish();
        }
    }
}
