/*
 * Shows the diet combos chosen for one meal slot, lists their food items with editable quantities,
 * and totals calories and nutrients against that meal's calorie target. onCreate runs
 * extractBundle, which reads the intent extras and session, parses each record's combo JSON into
 * one flat item list and picks the target, and then initView, which stamps the records, shows one
 * image or a thumbnail grid, and wires the item list. Quantity edits, items returned from the
 * search screen and portion-size picks all change the shared lists patientSelectedDiets and
 * dietPlanDetailJsons in place. Save runs SyncDataOnServer to insert or update the records
 * locally, then starts DietSyncService and finishes with a result; delete marks the records
 * inactive the same way.
 */
package com.torvovel.patientapp.mealdiet;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.lazylist.ImageLoader;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.service.DietSyncService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiSelectionCuisineDetail extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Screen width in pixels, set in extractBundle before initView uses it; image areas derive
     * their height as width / 1.5.
     */
    private int width = 0;
    private int height = 0;

    private RelativeLayout rl_container;
    private ImageView imgBack;
    private TextView tv_calculated_item_and_calorie;
    private TextView tv_delete_meal;
    private TextView tv_meal_item;
    private ListView lv_diet_list;

    private LinearLayout lv_middle;
    private View v_seprator;
    private ImageView iv_image;
    private ImageView iv_dummy;
    private GridView gv_multi_diet;

    private ImageView imgFavourite;
    AddNewMealDietAdapter addNewMealAdapter;
    /**
     * Flat list of every item from every selected combo, each tagged with its record's combo id.
     * The list adapter is built on this same instance, so it is refilled in place and never
     * reassigned.
     */
    ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsons;
    /**
     * Items are only added to this list in extractBundle; compareDataForSaving checks the edited
     * list against it.
     */
    private ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsons1;
    /**
     * Items that offer portion sizes but have none chosen. It is rebuilt on each Save tap and
     * shown by AlertListAdapter, in the same order as index.
     */
    private ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsonsForAlert;
    GridAdapter gridAdapter;
    private FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl;
    private TextView txtFat;
    private TextView txtCarb;
    private TextView txtProtein;
    private TextView txtSugar;
    private TextView txtSalt;
    private DietPlanJsonEntity dietPlanJsonEntity;
    /**
     * Read from the TYPE_OF_DEIT extra. extractBundle calls equalsIgnoreCase on it, so the extra
     * must be present or startup throws NullPointerException.
     */
    private String type_of_meal;

    private TextView add_meal;
    /**
     * Records passed in under SELECTED_DATA. They are edited in place by initView, by the calorie
     * callback and by updateList, then persisted by SyncDataOnServer or deleteItem; GridAdapter
     * reads them too.
     */
    private ArrayList<PatientSelectedDiet> patientSelectedDiets;
    private int patientID;
    private int doctorID;
    private TextView tv_target;
    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface;
    private YourTargetMealEntity yourTargetMealEntity;
    private TextView tv_total;
    private TextView tv_remain;
    ArrayList<DietPlanJsonEntity> dietPlanJsonEntities;
    /**
     * Read from the FROM_DIET_INDEX_SCREEN extra and used for the view setup. deleteItem and
     * SyncDataOnServer branch on whether that key exists, not on this value.
     */
    private boolean isFromDietIndexScreen;
    /**
     * Parses the incoming SELECTED_DATE text; simpleDateFormat below formats the dates stored on
     * the records.
     */
    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM, yyyy");
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    private String selectedDate;
    /**
     * elapsedRealtime of the last Save tap that was accepted, used to drop repeat taps.
     */
    private long lastClickTime=0;
    private int clinicID;
    private String dob;
    private String patientName;
    private PatientEntity patientEntity;
    /**
     * Calorie target for this meal slot, from the profile; it stays 0 when type_of_meal matches
     * none of the four slot names.
     */
    int targetCalorie=0;
    int totalCalorie=0;


    private AccountManager mAccountManager;

    private DbHelper dbHelper;
    /**
     * Positions in dietPlanDetailJsons of the items in dietPlanDetailJsonsForAlert, so alert row r
     * maps to dietPlanDetailJsons.get(index.get(r)).
     */
    ArrayList<Integer> index;
    HashMap<String ,String> user;
    SessionManager session;

    /**
     * extractBundle must run before initView, because initView reads type_of_meal, width,
     * targetCalorie and the item lists that extractBundle fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_selection_cuisine_detail);
        Helper.changeNotificatonBarColor(MultiSelectionCuisineDetail.this, Color.BLACK);
        extractBundle();
        initView();
    }

    /**
     * Binds views, finishes preparing each record in memory, chooses a single image or a grid,
     * attaches the item list adapter and shows the first totals.
     */
    private void initView()
    {

        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_dummy = (ImageView) findViewById(R.id.iv_dummy);
        imgFavourite = (ImageView) findViewById(R.id.img_favourite);
        imgBack = (ImageView) findViewById(R.id.img_back);
        gv_multi_diet = (GridView) findViewById(R.id.gv_multi_diet);
        tv_meal_item = (TextView) findViewById(R.id.tv_meal_item);
        tv_calculated_item_and_calorie = (TextView) findViewById(R.id.tv_calculated_item_and_calorie);
        tv_delete_meal = (TextView) findViewById(R.id.tv_edit_meal);
        add_meal = (TextView) findViewById(R.id.tv_save);
        txtFat=(TextView)findViewById(R.id.txt_fat);
        txtCarb=(TextView)findViewById(R.id.txt_carb);
        txtProtein=(TextView)findViewById(R.id.txt_protein);
        txtSugar=(TextView)findViewById(R.id.txt_sugar);
        txtSalt=(TextView)findViewById(R.id.txt_salt);
        tv_target = (TextView) findViewById(R.id.tv_target);
        tv_total = (TextView) findViewById(R.id.tv_taken);
        tv_remain = (TextView) findViewById(R.id.tv_remaining);
        // The button label depends on type_of_meal, which extractBundle has already set.
        add_meal.setText(getString(R.string.add_to) +" "+type_of_meal);
        lv_middle = (LinearLayout) findViewById(R.id.lv_middle);
        v_seprator = findViewById(R.id.v_seprator);
        lv_diet_list = (ListView) findViewById(R.id.lv_diet_list);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_meal_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header is sized width × width/1.5; for example, a 1080-pixel-wide screen gives a
        // 1080×720 area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width/1.5));
        rl_container.setLayoutParams(params);
        tv_target.setText(targetCalorie+"");

        // With no records, the title, the record stamping and the image setup are all skipped.
        if (patientSelectedDiets.size()>0) {
            String meals_type = "";
            // ls records the combo names already added, so each distinct name appears only once in
            // the title.
            List<String> ls = new ArrayList<>();
            for(int i=0;i<patientSelectedDiets.size();i++) {
                if(!ls.contains(patientSelectedDiets.get(i).getCombo_meal())) {
                    ls.add(patientSelectedDiets.get(i).getCombo_meal());
                    if (i == patientSelectedDiets.size() - 1) {
                        meals_type +=
                                patientSelectedDiets.get(i).getCombo_meal();
                    } else {
                        meals_type +=
                                patientSelectedDiets.get(i).getCombo_meal() + ", ";
                    }
                }

                // These values are set only in memory here; they reach the database when
                // SyncDataOnServer or deleteItem writes the records.
                patientSelectedDiets.get(i).setMeal_type(type_of_meal);
                patientSelectedDiets.get(i).setSyncFlag(1);
                patientSelectedDiets.get(i).setPatient_id(patientID);
                patientSelectedDiets.get(i).setDoctor_id(doctorID);
                // When SELECTED_DATE is supplied, the created and updated dates are set to that
                // day instead of now. Text that cannot be parsed leaves the dates unchanged and is
                // only logged.
                if (!TextUtils.isEmpty(selectedDate)) {
                    try {
                        Date date = simpleDateFormat1.parse(selectedDate);

                    patientSelectedDiets.get(i).setCreated_date(simpleDateFormat.format(date));
                    patientSelectedDiets.get(i).setCreated_date_utc(date.getTime());
                    patientSelectedDiets.get(i).setUpdate_date(simpleDateFormat.format(date));
                    patientSelectedDiets.get(i).setUpdated_date_utc(date.getTime());
                }catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                }

            }
            tv_meal_item.setText(meals_type);

            // One record shows its full image scaled to the screen width. Several records show a
            // grid of thumbnails through GridAdapter instead.
            if (patientSelectedDiets.size() == 1) {
                gv_multi_diet.setVisibility(View.GONE);
                // The download runs in the background and onPostExecute shows the image when it
                // arrives. The width travels as a string and is parsed back inside the task.
                new DownloadImageTask().execute("https://diet-media.example/diet_images/"+patientSelectedDiets.get(0).getCombo_id()+ "_full.jpg", String.valueOf(width));

                // Until a bitmap arrives, and after a failed download or decode, the iv_dummy
                // placeholder is shown instead.
                iv_image.setVisibility(View.GONE);
                iv_dummy.setVisibility(View.VISIBLE);
            } else {
                iv_image.setVisibility(View.GONE);
                iv_dummy.setVisibility(View.GONE);
                gv_multi_diet.setVisibility(View.VISIBLE);
                gridAdapter = new GridAdapter(width);
                gv_multi_diet.setAdapter(gridAdapter);
            }

        }
        lv_middle.setOnClickListener(this);
        add_meal.setOnClickListener(this);
        tv_delete_meal.setOnClickListener(this);

        // Adapter callbacks: a quantity change calls calculatedCaloryData(item), which also
        // rewrites the matching records' JSON. viewChange hides the per-row delete control in
        // diet-index mode.
        addNewMealAdapter = new AddNewMealDietAdapter(MultiSelectionCuisineDetail.this, dietPlanDetailJsons) {
            @Override
            public void calculateCalory(DietPlanJsonEntity.DietPlanDetailJson dietPlanJsonEntity) {
                calculatedCaloryData(dietPlanJsonEntity);
            }

            @Override
            public void viewChange(TextView tv_delete_diet , TextView v_seprator) {
                if (isFromDietIndexScreen)
            {
                tv_delete_diet.setVisibility(View.GONE);
                v_seprator.setVisibility(View.GONE);
            }else {
                tv_delete_diet.setVisibility(View.VISIBLE);
                v_seprator.setVisibility(View.VISIBLE);
            }
            }
        };
        lv_diet_list.setAdapter(addNewMealAdapter);
        // The first totals use the no-argument form, which updates the labels but leaves the
        // records alone.
        calculatedCaloryData();
        // This only hides controls, so it runs after all the listeners above are attached.
        setScreenBasedOnFromDietIndexScreen();
    }

    /**
     * Gathers the input state: session patient id, intent extras, screen width, the parsed item
     * lists and the calorie target for the meal slot. Every field initView depends on is set here.
     */
    public void extractBundle(){
        dbHelper = DbHelper.getInstance(this);
        patientSelectedDiets = new ArrayList<>();
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        // The session patient id is the default; the family_patient extra below replaces it.
        patientID = Integer.parseInt(user.get("PtID"));
        // These two fixed values match selfMonitorDocId and selfMonitorClinicId in
        // syncResponseData, so a change to one should be mirrored in the other.
        doctorID = 1;
        clinicID = 2010;
        Bundle bd = getIntent().getExtras();
        if(bd!=null) {

            // Replaces the empty list; if the bundle lacks SELECTED_DATA, the field becomes null.
            patientSelectedDiets = (ArrayList<PatientSelectedDiet>) bd.getSerializable("SELECTED_DATA");
            if (bd.containsKey("TYPE_OF_DEIT"))
            {
                type_of_meal = bd.getString("TYPE_OF_DEIT");
            }
            if (bd.containsKey("FROM_DIET_INDEX_SCREEN"))
            {
                isFromDietIndexScreen = bd.getBoolean("FROM_DIET_INDEX_SCREEN");
            }
            if (bd.containsKey("SELECTED_DATE"))
            {
                selectedDate = bd.getString("SELECTED_DATE");
            }
            // A family member's entity switches the patient id and supplies the dob passed to
            // FoodPreferenceInterfaceImpl.
            if (bd.containsKey("family_patient")) {
                patientEntity = (PatientEntity) bd.getSerializable("family_patient");
                patientID = patientEntity.getPatientID();
                dob = patientEntity.getDateofBirth();
                patientName = patientEntity.getFirstName();
            }

        }
        // Both helpers are built after the patient id is final, so they use the family member's id
        // when one was passed.
        drPtSelfMonitoringInterface= new DrPtSelfMonitoringInterfaceImpl(MultiSelectionCuisineDetail.this, patientID);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(this,patientID, dob);
        dietPlanDetailJsons = new ArrayList<>();
        dietPlanDetailJsons1 = new ArrayList<>();
        dietPlanJsonEntities = new ArrayList<>();
        yourTargetMealEntity = drPtSelfMonitoringInterface.getProfileData();

        DietPlanJsonEntity dietPlan = null;
        if (patientSelectedDiets!=null)
        {
            // Each record's JSON is parsed and its items are stamped with that record's combo id.
            // updateList and calculatedCaloryData(item) use that id to match items back to their
            // records.
            for (PatientSelectedDiet diet : patientSelectedDiets) {
                dietPlan = foodPreferenceInterfaceImpl.getMealPlanJsonDetail(diet.getCombo_detail_json());
                if (dietPlan!=null) {
                    if (dietPlan.getComboPlanDetail() != null) {
                        for (int i = 0; i < dietPlan.getComboPlanDetail().size(); i++) {
                            dietPlan.getComboPlanDetail().get(i).setComboId(diet.getCombo_id());
                        }

                    }
                }
                // dietPlan is added even when null, so dietPlanJsonEntities keeps one entry per record,
                // in record order.
                dietPlanJsonEntities.add(dietPlan);
                if (dietPlan != null) {
                    if (dietPlan.getComboPlanDetail() != null)
                        dietPlanDetailJsons.addAll(dietPlan.getComboPlanDetail());
                }

                // second, untouched copy used later to detect edits before saving
                DietPlanJsonEntity originalDietPlan = foodPreferenceInterfaceImpl.getMealPlanJsonDetail(diet.getCombo_detail_json());
                if (originalDietPlan != null)
                    if (originalDietPlan.getComboPlanDetail() != null)
                        dietPlanDetailJsons1.addAll(originalDietPlan.getComboPlanDetail());
            }

        }

        // The match ignores case. If no branch matches, targetCalorie keeps its initial 0.
        if (type_of_meal.equalsIgnoreCase("breakfast")) {
            targetCalorie = yourTargetMealEntity.getBreakfastCalorie();
        }
        if (type_of_meal.equalsIgnoreCase("lunch")) {
            targetCalorie = yourTargetMealEntity.getLunchCalorie();
        }
        if (type_of_meal.equalsIgnoreCase("dinner")) {
            targetCalorie = yourTargetMealEntity.getDinnerCalorie();
        }
        if (type_of_meal.equalsIgnoreCase("snacks")) {
            targetCalorie = yourTargetMealEntity.getSnacksCalorie();
        }
    }

    /**
     * Sums calories and nutrients over all items and updates the labels and Save button. Each
     * product is cut to an int before it is added; for example, quantity 1.5 × 75 kcal = 112.5
     * adds 112.
     */
    private void calculatedCaloryData() {
        int calories = 0;
        int fat = 0;
        int carb = 0;
        int protein = 0;
        int sugar = 0;
        int salt = 0;
        double totalQuantity=0;
        // Items with an empty quantity are skipped. A non-numeric quantity or per-unit value
        // throws NumberFormatException.
        if (dietPlanDetailJsons.size() > 0) {
            for (DietPlanJsonEntity.DietPlanDetailJson detailJson:dietPlanDetailJsons)
            {
                if(!TextUtils.isEmpty(detailJson.getQuantity())) {
                    double totalQty = Double.parseDouble(detailJson.getQuantity());
                     // Only positive quantities count toward totalQuantity, but every parsed item
                     // still adds to the nutrient sums.
                     if(totalQty>0) {
                        totalQuantity +=totalQty;
                    }
                    calories += (int) calculateCalories(Double.parseDouble(detailJson.getQuantity()), detailJson.getCaloriePerUnit(), "1");
                    fat += (int) calculateFat(Double.parseDouble(detailJson.getQuantity()), detailJson.getFatPerUnit(), "1");
                    carb += (int) calculateCarb(Double.parseDouble(detailJson.getQuantity()), detailJson.getCarbPerUnit(), "1");
                    protein += (int) calculateProtein(Double.parseDouble(detailJson.getQuantity()), detailJson.getProtPerUnit(), "1");
                    sugar += (int) calculateSugar(Double.parseDouble(detailJson.getQuantity()), detailJson.getSugarPerUnit(), "1");
                    salt += (int) calculateSalt(Double.parseDouble(detailJson.getQuantity()), detailJson.getSaltPerUnit(), "1");
                }
            }


        }
        if (calories >= 0) {
            // A total quantity of zero means nothing is on the plate, so the labels reset and Save
            // is disabled.
            if(totalQuantity>0) {
                add_meal.setBackgroundColor(getResources().getColor(R.color.monitor_color));
                add_meal.setClickable(true);
                tv_calculated_item_and_calorie.setText(String.valueOf(calories) + " ");
                tv_total.setText(calories + "");
                // Remaining can go negative. For example, a target of 500 and 620 eaten shows -120
                // in red.
                int remain = targetCalorie - calories;
                tv_remain.setText(remain + "");
                if (targetCalorie < calories) {
                    tv_remain.setTextColor(Color.RED);
                } else {
                    tv_remain.setTextColor(getResources().getColor(R.color.white));
                }
                txtFat.setText("" + String.valueOf(fat));
                txtCarb.setText("" + String.valueOf(carb));
                txtProtein.setText("" + String.valueOf(protein));
                txtSugar.setText("" + String.valueOf(sugar));
                txtSalt.setText("" + String.valueOf(salt));
                tv_calculated_item_and_calorie.setVisibility(View.VISIBLE);
            }else {
                resetCalorieData();
            }
        } else {
            resetCalorieData();
        }
    }

    /**
     * Called from the adapter when an item's quantity changes. It recomputes the same totals, then
     * rebuilds the stored JSON, calories and nutrients of every record that contains the changed
     * item.
     */
    private void calculatedCaloryData(DietPlanJsonEntity.DietPlanDetailJson dietPlanDetailJson) {
        int calories = 0;
        int fat = 0;
        int carb = 0;
        int protein = 0;
        int sugar = 0;
        int salt = 0;
        double totalQty=0;
        double  itemQty=0;
        if (dietPlanDetailJsons.size() > 0) {

            for (DietPlanJsonEntity.DietPlanDetailJson detailJson:dietPlanDetailJsons) {
                if(!TextUtils.isEmpty(detailJson.getQuantity())) {
                    itemQty = Double.parseDouble(detailJson.getQuantity());
                    if(itemQty>0){
                        totalQty +=itemQty;
                    }
                    calories += (int) calculateCalories(Double.parseDouble(detailJson.getQuantity()), detailJson.getCaloriePerUnit(), "1");
                    fat += (int) calculateFat(Double.parseDouble(detailJson.getQuantity()), detailJson.getFatPerUnit(), "1");
                    carb += (int) calculateCarb(Double.parseDouble(detailJson.getQuantity()), detailJson.getCarbPerUnit(), "1");
                    protein += (int) calculateProtein(Double.parseDouble(detailJson.getQuantity()), detailJson.getProtPerUnit(), "1");
                    sugar += (int) calculateSugar(Double.parseDouble(detailJson.getQuantity()), detailJson.getSugarPerUnit(), "1");
                    salt += (int) calculateSalt(Double.parseDouble(detailJson.getQuantity()), detailJson.getSaltPerUnit(), "1");
                }
            }
        }
        if (calories >= 0) {
            // A total quantity of zero means nothing is on the plate, so the labels reset and Save
            // is disabled.
            if(totalQty>0) {
                add_meal.setBackgroundColor(getResources().getColor(R.color.monitor_color));
                add_meal.setClickable(true);
                tv_calculated_item_and_calorie.setText(String.valueOf(calories) + " ");
                tv_total.setText(calories + "");
                int remain = targetCalorie - calories;
                tv_remain.setText(remain + "");
                if (targetCalorie < calories) {
                    tv_remain.setTextColor(Color.RED);
                } else {
                    tv_remain.setTextColor(getResources().getColor(R.color.white));
                }
                txtFat.setText("" + String.valueOf(fat));
                txtCarb.setText("" + String.valueOf(carb));
                txtProtein.setText("" + String.valueOf(protein));
                txtSugar.setText("" + String.valueOf(sugar));
                txtSalt.setText("" + String.valueOf(salt));
                tv_calculated_item_and_calorie.setVisibility(View.VISIBLE);

                Gson gson = new Gson();
                for (int i = 0; i<patientSelectedDiets.size(); i++) {
                    // Each record's stored JSON is parsed again so its item names can be compared
                    // against the current list.
                    DietPlanJsonEntity dietPlan = foodPreferenceInterfaceImpl.getMealPlanJsonDetail(patientSelectedDiets.get(i).getCombo_detail_json());
                    for (int j = 0; j < dietPlan.getComboPlanDetail().size(); j++) {
                        dietPlan.getComboPlanDetail().get(j).setComboId(patientSelectedDiets.get(i).getCombo_id());
                    }

                    // A record is chosen when the changed item's name appears anywhere in its raw
                    // JSON text.
                    if (patientSelectedDiets.get(i).getCombo_detail_json().contains(dietPlanDetailJson.getItemName())) {
                        ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsons2 = dietPlan.getComboPlanDetail();
                        ArrayList<DietPlanJsonEntity.DietPlanDetailJson> newList = new ArrayList<>();
                        int totalCalories = 0;
                        int totalFat = 0;
                        int totalCarb = 0;
                        int totalProtein = 0;
                        int totalSugar = 0;
                        int totalSalt = 0;
                        // Gathers the current items whose name (ignoring case) and combo id both
                        // match an item in this record; totalCalories sums their calories.
                        for (int k = 0; k < dietPlanDetailJsons.size(); k++) {
                            for (int m = 0; m < dietPlanDetailJsons2.size(); m++) {
                                if (dietPlanDetailJsons2.get(m).getItemName().equalsIgnoreCase(dietPlanDetailJsons.get(k).getItemName()) && dietPlanDetailJsons2.get(m).getComboId() == dietPlanDetailJsons.get(k).getComboId()) {
                                    if (!TextUtils.isEmpty(dietPlanDetailJsons.get(k).getQuantity())) {
                                    totalCalories += (int) calculateCalories(Double.parseDouble(dietPlanDetailJsons.get(k).getQuantity()), dietPlanDetailJsons.get(k).getCaloriePerUnit(), "1");
                                    totalFat += (int) calculateFat(Double.parseDouble(dietPlanDetailJsons.get(k).getQuantity()), dietPlanDetailJsons.get(k).getFatPerUnit(), "1");
                                    totalCarb += (int) calculateCarb(Double.parseDouble(dietPlanDetailJsons.get(k).getQuantity()), dietPlanDetailJsons.get(k).getCarbPerUnit(), "1");
                                    totalProtein += (int) calculateProtein(Double.parseDouble(dietPlanDetailJsons.get(k).getQuantity()), dietPlanDetailJsons.get(k).getProtPerUnit(), "1");
                                    totalSugar += (int) calculateSugar(Double.parseDouble(dietPlanDetailJsons.get(k).getQuantity()), dietPlanDetailJsons.get(k).getSugarPerUnit(), "1");
                                    totalSalt += (int) calculateSalt(Double.parseDouble(dietPlanDetailJsons.get(k).getQuantity()), dietPlanDetailJsons.get(k).getSaltPerUnit(), "1");
                                    }
                                    newList.add(dietPlanDetailJsons.get(k));
                                }
                            }
                        }
                        // The record's JSON is rebuilt with only the matched current items and the
                        // new total, then stored back with the nutrient strings.
                        dietPlan.setTotalCalorie(totalCalories + "");
                        dietPlan.setComboPlanDetail(null);
                        dietPlan.setComboPlanDetail(newList);
                        String detailJson = gson.toJson(dietPlan);

                        patientSelectedDiets.get(i).setPortion_kcal(totalCalories + "");
                        patientSelectedDiets.get(i).setFat(totalFat + "");
                        patientSelectedDiets.get(i).setCarbohydrates(totalCarb + "");
                        patientSelectedDiets.get(i).setProtien(totalProtein + "");
                        patientSelectedDiets.get(i).setSugar(totalSugar + "");
                        patientSelectedDiets.get(i).setSalt(totalSalt + "");
                        patientSelectedDiets.get(i).setCombo_detail_json(detailJson);
                    }
                }
            }else {
                resetCalorieData();
            }
        } else {
            resetCalorieData();
        }
    }

    /**
     * quantity × per-unit value / serving. Callers always pass "1", so for example 2 × "45.5" /
     * "1" gives 91.0. Non-numeric strings throw NumberFormatException, and a serving of "0" gives
     * Infinity or NaN. The five methods below use the same formula.
     */
    private double calculateCalories(double parseDouble, String caloriePerUnit, String serving) {
        return ((parseDouble * Double.parseDouble(caloriePerUnit) / Double.parseDouble(serving)));
    }
 private double calculateFat(double parseDouble, String fatPerUnit, String serving) {
        return ((parseDouble * Double.parseDouble(fatPerUnit) / Double.parseDouble(serving)));
    }
    private double calculateCarb(double parseDouble, String carbPerUnit, String serving) {
        return ((parseDouble * Double.parseDouble(carbPerUnit) / Double.parseDouble(serving)));
    }
    private double calculateProtein(double parseDouble, String protPerUnit, String serving) {
        return ((parseDouble * Double.parseDouble(protPerUnit) / Double.parseDouble(serving)));
    }
    private double calculateSugar(double parseDouble, String sugarPerUnit, String serving) {
        return ((parseDouble * Double.parseDouble(sugarPerUnit) / Double.parseDouble(serving)));
    }
    private double calculateSalt(double parseDouble, String saltPerUnit, String serving) {
        return ((parseDouble * Double.parseDouble(saltPerUnit) / Double.parseDouble(serving)));
    }


    /**
     * Routes taps for the add-item row, Save and delete. The back arrow and title are handled by
     * their own listeners in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_middle:
                // The search screen receives the original extras plus the current item list under
                // "data". Its result comes back through onActivityResult with request code 1001.
                Bundle bd = getIntent().getExtras();
                bd.putSerializable("data",dietPlanDetailJsons);
                Intent intent = new Intent(MultiSelectionCuisineDetail.this, AddFavoriteFoodSearchActivity.class);
                intent.putExtras(bd);
                startActivityForResult(intent, 1001);

                break;
            case R.id.tv_save:
                // ignore repeated taps within 3 seconds
                if (SystemClock.elapsedRealtime() - lastClickTime < 3000){
                    return;
                }
                lastClickTime=SystemClock.elapsedRealtime();
                // Items that offer sizes but have none chosen are collected before saving. If any
                // exist, the dialog opens instead and the user must tap Save again.
                index = new ArrayList<>();
                dietPlanDetailJsonsForAlert = new ArrayList<>();
                List<Boolean> bfAl=new ArrayList<>();
                if (dietPlanDetailJsons.size() > 0) {
                    for(int i=0;i<dietPlanDetailJsons.size();i++)
                    {
                        if(dietPlanDetailJsons.get(i).getItemSizes()!=null) {
                            if (dietPlanDetailJsons.get(i).getItemSizes().size() > 0) {
                                if (dietPlanDetailJsons.get(i).isItemSizeSelected()) {
                                    bfAl.add(true);
                                } else {
                                    bfAl.add(false);
                                    dietPlanDetailJsonsForAlert.add(dietPlanDetailJsons.get(i));
                                    index.add(i);
                                }
                            }
                        }
                    }
                }

                // bfAl holds one entry per sized item, so a false entry means at least one item
                // still needs a size.
                if(bfAl.size()>0){
                    if(bfAl.contains(false)) {
                        showDialog();
                        break;
                   }
                }
                saveData();
                break;
            // The tv_edit_meal view serves as the delete control.
            case R.id.tv_edit_meal:
                deleteItem();
                break;
        }
    }

    /**
     * Marks every record inactive with remark "deleted" and writes it via updateDietIndexData. If
     * FROM_DIET_INDEX_SCREEN is present, the flags are set one way and a sync starts. Otherwise
     * the opposite flags are set and the caller gets deleteStatus true. Both paths finish.
     */
    private void deleteItem()
    {
        Date date = new Date();
        Bundle bd = getIntent().getExtras();

            if (bd.containsKey("FROM_DIET_INDEX_SCREEN")) {
                for(int i=0;i<patientSelectedDiets.size();i++){
                    PatientSelectedDiet patientSelectedDiet = patientSelectedDiets.get(i);

                    patientSelectedDiet.setMeal_type(type_of_meal);
                    patientSelectedDiet.setSyncFlag(1);
                    patientSelectedDiet.setStatus("inactive");
                    patientSelectedDiet.setSelectedDataDeleted(1);
                    patientSelectedDiet.setDietIndexDeleted(0);
                    patientSelectedDiet.setUpdate_date(simpleDateFormat.format(date));
                    patientSelectedDiet.setUpdated_date_utc(System.currentTimeMillis());
                    patientSelectedDiet.setRemark("deleted");
                    foodPreferenceInterfaceImpl.updateDietIndexData(patientSelectedDiet,patientID,1);
                }
                syncResponseData();
            } else {
                for(int i=0;i<patientSelectedDiets.size();i++){
                    PatientSelectedDiet patientSelectedDiet = patientSelectedDiets.get(i);

                    patientSelectedDiet.setMeal_type(type_of_meal);
                    patientSelectedDiet.setSyncFlag(1);
                    patientSelectedDiet.setSelectedDataDeleted(0);
                    patientSelectedDiet.setStatus("inactive");
                    patientSelectedDiet.setDietIndexDeleted(1);
                    patientSelectedDiet.setUpdate_date(simpleDateFormat.format(date));
                    patientSelectedDiet.setUpdated_date_utc(System.currentTimeMillis());
                    patientSelectedDiet.setRemark("deleted");
                    foodPreferenceInterfaceImpl.updateDietIndexData(patientSelectedDiet,patientID,1);
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("deleteStatus", true);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();


    }
    /**
     * In diet-index mode the screen is view-only: delete, add-item, the separator and Save are
     * hidden.
     */
    private void setScreenBasedOnFromDietIndexScreen()
    {
        if (isFromDietIndexScreen)
        {
            tv_delete_meal.setVisibility(View.GONE);
            lv_middle.setVisibility(View.GONE);
            v_seprator.setVisibility(View.GONE);
            add_meal.setVisibility(View.GONE);
        }
    }

    /**
     * All saving happens in SyncDataOnServer, which also finishes the activity when it is done.
     */
    private void saveData() {
        new SyncDataOnServer().execute();
    }

    /**
     * Sets the ptDietResponse preference and starts DietSyncService with the device registration
     * id, the fixed doctor and clinic ids and the patient id. Any exception is only printed, so
     * the caller's flow continues.
     */
    private void syncResponseData() {
        try {
            String regId = dbHelper.getDeviceRegistrationID(patientID);
            CommanStoredPreferences.setSentenceBooleanPref(MultiSelectionCuisineDetail.this, "ptDietResponse", true);
            Bundle settingsBundle1 = new Bundle();
            settingsBundle1.putBoolean(
                    ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
            settingsBundle1.putBoolean(
                    ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
            settingsBundle1.putBoolean(
                    ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle1.putString("module", "ptDietResponse");
            settingsBundle1.putString("regId", regId);
            settingsBundle1.putInt("selfMonitorDocId",1);
            settingsBundle1.putInt("selfMonitorClinicId",2010);
            settingsBundle1.putInt("ptid", patientID);

            Intent mServiceIntent1 = new Intent(this, DietSyncService.class);
            mServiceIntent1.putExtras(settingsBundle1);
            startService(mServiceIntent1);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when the user changed anything: the list sizes differ, an original name is
     * missing, or a current item has no original with the same name and quantity. Example:
     * original [rice "1", dal "2"], current [rice "1", dal "1"] gives true at the last check.
     * Quantities are compared as strings, so "1" and "1.0" count as a change.
     */
    private boolean compareDataForSaving() {
        if(dietPlanDetailJsons.size()!=dietPlanDetailJsons1.size()) {
            return true;
        }
        ArrayList<String> itemSet = new ArrayList<>();
        for(DietPlanJsonEntity.DietPlanDetailJson item :dietPlanDetailJsons)
        {
            itemSet.add(item.getItemName());
        }
        for(DietPlanJsonEntity.DietPlanDetailJson item1 :dietPlanDetailJsons1)
        {
            if(!itemSet.contains(item1.getItemName()))
            {
                return true;
            }
        }

        List<Boolean> bfalrtList = new ArrayList<>();
        for(int i=0;i<dietPlanDetailJsons.size();i++)
        {
            boolean isFound = false;
            for(int j=0;j<dietPlanDetailJsons1.size();j++)
            {
                if(dietPlanDetailJsons.get(i).getItemName().equalsIgnoreCase(dietPlanDetailJsons1.get(j).getItemName()))
                {
                    if(dietPlanDetailJsons.get(i).getQuantity().equalsIgnoreCase(dietPlanDetailJsons1.get(j).getQuantity()))
                    {
                        isFound=true;
                    }
                }
            }
            bfalrtList.add(isFound);
        }
        if(bfalrtList.contains(false))
        {
            return true;
        }




        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the add-item search (request 1001) is handled. Its "itemObject" list becomes the
        // new full item list.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                Bundle bd = data.getExtras();
                if (bd != null){
                    // This local shadows the field of the same name, so the baseline used by
                    // compareDataForSaving stays untouched.
                    ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsons1
                            = (ArrayList<DietPlanJsonEntity.DietPlanDetailJson>)bd.getSerializable("itemObject");
                    updateList(dietPlanDetailJsons1);
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Groups the returned items by combo id, replaces each matching record's item list and portion
     * calories in its JSON, then refills the shared list and refreshes totals and the adapter.
     */
    private void updateList(ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsons1)
    {
        Gson gson = new Gson();
        Map<Integer,ArrayList<DietPlanJsonEntity.DietPlanDetailJson>> comboIDMap =
                new HashMap<Integer,ArrayList<DietPlanJsonEntity.DietPlanDetailJson>>();
        // Items with combo id 0 are assigned the first record's combo id. With no records, they
        // keep 0.
        int combo_id=0;
        if(patientSelectedDiets.size()>0) {
            combo_id = patientSelectedDiets.get(0).getCombo_id();
        }
        for (int i=0;i<dietPlanDetailJsons1.size();i++)
        {

            if(comboIDMap.containsKey(dietPlanDetailJsons1.get(i).getComboId()))
            {
                ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanJsonEntities = comboIDMap.get(dietPlanDetailJsons1.get(i).getComboId());
                if (dietPlanDetailJsons1.get(i).getComboId()==0)
                {
                    dietPlanDetailJsons1.get(i).setComboId(combo_id);
                }
                dietPlanJsonEntities.add(dietPlanDetailJsons1.get(i));
                comboIDMap.put(dietPlanDetailJsons1.get(i).getComboId(),dietPlanJsonEntities);

            }else {
                ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanJsonEntities = new ArrayList<>();
                if (dietPlanDetailJsons1.get(i).getComboId()==0)
                {
                    dietPlanDetailJsons1.get(i).setComboId(combo_id);
                }
                dietPlanJsonEntities.add(dietPlanDetailJsons1.get(i));
                comboIDMap.put(dietPlanDetailJsons1.get(i).getComboId(),dietPlanJsonEntities);
            }
        }
        // Records whose combo id has no group keep their JSON unchanged.
        if (comboIDMap.size()>0) {
            for (int j = 0; j < patientSelectedDiets.size(); j++) {
                DietPlanJsonEntity dietPlan = foodPreferenceInterfaceImpl.getMealPlanJsonDetail(patientSelectedDiets.get(j).getCombo_detail_json());
                ArrayList<DietPlanJsonEntity.DietPlanDetailJson> newList = comboIDMap.get(patientSelectedDiets.get(j).getCombo_id());
                if (newList != null) {
                    if (newList.size() > 0) {
                        dietPlan.setComboPlanDetail(newList);
                        int totalCalories = 0;
                        for (int t = 0; t < newList.size(); t++) {
                            totalCalories += (int) calculateCalories(Double.parseDouble(newList.get(t).getQuantity()),
                                    newList.get(t).getCaloriePerUnit(), "1");
                        }
                        dietPlan.setTotalCalorie(totalCalories + "");

                        String detailJson = gson.toJson(dietPlan);
                        patientSelectedDiets.get(j).setPortion_kcal(totalCalories + "");
                        patientSelectedDiets.get(j).setCombo_detail_json(detailJson);
                    }
                }

            }

        }
        // clear and addAll keep the same list instance that addNewMealAdapter was built with;
        // assigning a new list would leave the adapter showing stale data.
        dietPlanDetailJsons.clear();
        dietPlanDetailJsons.addAll(dietPlanDetailJsons1);
        calculatedCaloryData();
        addNewMealAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the index of the first item whose name matches ignoring case, or -1 when none does.
     */
    private int getPostion(ArrayList<DietPlanJsonEntity.DietPlanDetailJson> list, String itemName)
    {
       for (int i=0;i<list.size();i++)
       {
           if (list.get(i).getItemName().equalsIgnoreCase(itemName)) {
               return i;
           }
       }
        return -1;
    }

    /**
     * Thumbnail grid with one cell per record. Each cell is half the screen width at a 3:2 ratio;
     * for example, 1080 gives 540×360. Images load through ImageLoader with default_thumb as the
     * placeholder.
     */
    private class GridAdapter extends BaseAdapter{
        private LayoutInflater cursorInflater;
        ImageLoader imageLoader;
        int adapterWidth = 0;
        public GridAdapter(int width) {
            adapterWidth = width/2;
            cursorInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLoader = new ImageLoader(MultiSelectionCuisineDetail.this, R.drawable.default_thumb);
        }

        @Override
        public int getCount() {
            return patientSelectedDiets.size();
        }

        @Override
        public Object getItem(int i) {
            return patientSelectedDiets.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Log.d("MuliAdapter==1==","=GridAdapter=");
            // A new cell is inflated on every call; the recycled view passed in is not reused.
            view = cursorInflater.inflate(R.layout.image_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_grid_image);
            RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_parent);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adapterWidth, (int) (adapterWidth/1.5));
            rl_container.setLayoutParams(params);
            imageLoader.DisplayImage("https://diet-media.example/diet_images/"+patientSelectedDiets.get(position).getCombo_id()+ "_thumb.jpg", imageView);
            return view;
        }
    }

    /**
     * Takes the image URL in strings[0] and the target width in strings[1], and returns the bitmap
     * scaled to width × width/1.5. Any exception, including createScaledBitmap receiving a null
     * from an undecodable stream, makes the result null. onPostExecute shows a non-null result.
     */
    private class DownloadImageTask extends AsyncTask<String, String, Bitmap>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap mIcon11 = null;
            String urldisplay = strings[0];
            int width  = Integer.parseInt(strings[1]);
            try {
                InputStream in = new URL(urldisplay).openStream();
                try {
                    mIcon11 = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                mIcon11 = Bitmap.createScaledBitmap(mIcon11,width,(int)(width/1.5),false);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
                mIcon11 = null;
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                iv_image.setImageBitmap(result);
                iv_image.setVisibility(View.VISIBLE);
                iv_dummy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists the unsized items with size buttons. When the dialog closes for any reason, every item
     * still unsized is marked as sized with quantity 1, keeping its existing default size.
     */
    private void showDialog()
    {
        final AlertDialog alertD = new AlertDialog.Builder(this).create();

        LayoutInflater li = getLayoutInflater();
        View convertView = li.inflate(R.layout.alert_with_list, null);
        alertD.setView(convertView);
        alertD.setTitle(getString(R.string.choose_lbl));
        ListView lv = (ListView) convertView.findViewById(R.id.lv_alert_list);
        AlertListAdapter adapter = new AlertListAdapter(alertD);
        lv.setAdapter(adapter);
        // The dismiss listener is attached after show() and still runs on the later dismiss. Since
        // every size button dismisses the dialog, picking one size also settles all the remaining
        // items here.
        alertD.show();
        alertD.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                for(int i=0;i<dietPlanDetailJsons.size();i++)
                {
                    DietPlanJsonEntity.DietPlanDetailJson dietPlanDetailJson =
                            dietPlanDetailJsons.get(i);
                    if (dietPlanDetailJson.getItemSizes()!=null) {
                        if (dietPlanDetailJson.getItemSizes().size() > 0) {
                            if(!dietPlanDetailJson.isItemSizeSelected()){

                                dietPlanDetailJson.setItemSizeSelected(true);
                                if (dietPlanDetailJson.getDefaultSize().equalsIgnoreCase("medium")) {
                                    dietPlanDetailJson.setDefaultSize("medium");
                                }
                                dietPlanDetailJson.setQuantity("1");
                            }
                        }
                    }
                }
                addNewMealAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the dialog rows from dietPlanDetailJsonsForAlert. A size tap updates the row's item
     * and the main list entry, sets quantity 1, refreshes the item list and closes the dialog.
     */
    private class AlertListAdapter extends BaseAdapter{
        private LayoutInflater layoutInflater;
        AlertDialog alertDialog;

        public AlertListAdapter(AlertDialog alertD) {
            this.layoutInflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            this.alertDialog = alertD;
        }

        @Override
        public int getCount() {
            return dietPlanDetailJsonsForAlert.size();
        }

        @Override
        public Object getItem(int i) {
            return dietPlanDetailJsonsForAlert.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Log.d("MuliAdapter==3==","=AlertListAdapter=");
            View itemView = layoutInflater.inflate(R.layout.sml_popup, null);
            RelativeLayout rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_parentView);
            TextView item_name = (TextView) itemView.findViewById(R.id.item_name);
            final TextView tv_small = (TextView) itemView.findViewById(R.id.tv_small);
            final TextView tv_medium = (TextView) itemView.findViewById(R.id.tv_medium);
            final TextView tv_large = (TextView) itemView.findViewById(R.id.tv_large);
            final DietPlanJsonEntity.DietPlanDetailJson data = dietPlanDetailJsonsForAlert.get(position);
            item_name.setText(dietPlanDetailJsonsForAlert.get(position).getItemName());
            // Items already sized highlight their saved size; otherwise medium is highlighted to
            // begin with.
            if(data.isItemSizeSelected())
            {
                String defaultSize = data.getDefaultSize();
                if (defaultSize.equalsIgnoreCase("Small")) {
                    tv_small.setBackground(getResources().getDrawable(R.drawable.edittext_oval_fill));
                    tv_small.setTextColor(getResources().getColor(R.color.white));
                }
                if (defaultSize.equalsIgnoreCase("Medium")) {
                    tv_medium.setBackground(getResources().getDrawable(R.drawable.edittext_oval_fill));
                    tv_medium.setTextColor(getResources().getColor(R.color.white));
                }
                if (defaultSize.equalsIgnoreCase("Large")) {
                    tv_large.setBackground(getResources().getDrawable(R.drawable.edittext_oval_fill));
                    tv_large.setTextColor(getResources().getColor(R.color.white));
                }
            }else {
                tv_medium.setBackground(getResources().getDrawable(R.drawable.edittext_oval_fill));
                tv_medium.setTextColor(getResources().getColor(R.color.white));
            }
            tv_small.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_small.setBackground(getResources().getDrawable(R.drawable.edittext_oval_fill));
                    tv_small.setTextColor(getResources().getColor(R.color.white));

                    tv_medium.setBackground(getResources().getDrawable(R.drawable.edittext_oval));
                    tv_medium.setTextColor(getResources().getColor(R.color.app_theme_color));

                    tv_large.setBackground(getResources().getDrawable(R.drawable.edittext_oval));
                    tv_large.setTextColor(getResources().getColor(R.color.app_theme_color));

                    // data and dietPlanDetailJsons.get(index.get(position)) are the same object,
                    // because the alert list holds references taken from the main list.
                    data.setItemSizeSelected(true);
                    data.setDefaultSize("small");
                    dietPlanDetailJsons.get(index.get(position)).setItemSizeSelected(true);
                    dietPlanDetailJsons.get(index.get(position)).setDefaultSize("small");
                    dietPlanDetailJsons.get(index.get(position)).setQuantity("1");
                    addNewMealAdapter.notifyDataSetChanged();
                    alertDialog.dismiss();
                }
            });
            tv_medium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_small.setBackground(getResources().getDrawable(R.drawable.edittext_oval));
                    tv_small.setTextColor(getResources().getColor(R.color.app_theme_color));

                    tv_medium.setBackground(getResources().getDrawable(R.drawable.edittext_oval_fill));
                    tv_medium.setTextColor(getResources().getColor(R.color.white));

                    tv_large.setBackground(getResources().getDrawable(R.drawable.edittext_oval));
                    tv_large.setTextColor(getResources().getColor(R.color.app_theme_color));

                    data.setItemSizeSelected(true);
                    data.setDefaultSize("medium");
                    dietPlanDetailJsons.get(index.get(position)).setItemSizeSelected(true);
                    dietPlanDetailJsons.get(index.get(position)).setDefaultSize("medium");
                    dietPlanDetailJsons.get(index.get(position)).setQuantity("1");
                    addNewMealAdapter.notifyDataSetChanged();
                    alertDialog.dismiss();
                }
            });

            tv_large.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_small.setBackground(getResources().getDrawable(R.drawable.edittext_oval));
                    tv_small.setTextColor(getResources().getColor(R.color.app_theme_color));

                    tv_medium.setBackground(getResources().getDrawable(R.drawable.edittext_oval));
                    tv_medium.setTextColor(getResources().getColor(R.color.app_theme_color));

                    tv_large.setBackground(getResources().getDrawable(R.drawable.edittext_oval_fill));
                    tv_large.setTextColor(getResources().getColor(R.color.white));

                    data.setItemSizeSelected(true);
                    data.setDefaultSize("large");
                    dietPlanDetailJsons.get(index.get(position)).setItemSizeSelected(true);
                    dietPlanDetailJsons.get(index.get(position)).setDefaultSize("large");
                    dietPlanDetailJsons.get(index.get(position)).setQuantity("1");
                    addNewMealAdapter.notifyDataSetChanged();
                    alertDialog.dismiss();
                }
            });


            return itemView;
        }
    }

    /**
     * Shows placeholders, greys out and disables Save, and sets remaining to the full target; the
     * remaining value turns red only when the target itself is negative.
     */
    private void resetCalorieData()
    {
        tv_calculated_item_and_calorie.setText("_");
        tv_total.setText("0");
        txtFat.setText("_");
        txtCarb.setText("_");
        txtProtein.setText("");
        txtSugar.setText("_");
        txtSalt.setText("_");
        add_meal.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
        add_meal.setClickable(false);
        int remain = targetCalorie - 0;
        tv_remain.setText(remain + "");
        if (targetCalorie<0)
        {
            tv_remain.setTextColor(Color.RED);
        }else {
            tv_remain.setTextColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * Persists the records off the main thread, then returns a result to the caller, starts the
     * sync service and finishes.
     */
    class SyncDataOnServer extends AsyncTask<String , String ,String >{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // One timestamp is shared by every record written in this save.
            Date date = new Date();
            Bundle bundle = getIntent().getExtras();
            // Diet-index mode updates the existing records, and only when compareDataForSaving
            // finds a change. Otherwise every record is inserted as active and not favourite.
            if (bundle.containsKey("FROM_DIET_INDEX_SCREEN")) {
                if (compareDataForSaving()) {
                    for (int i = 0; i < patientSelectedDiets.size(); i++) {
                        PatientSelectedDiet patientSelectedDiet = patientSelectedDiets.get(i);
                        patientSelectedDiet.setUpdate_date(simpleDateFormat.format(date));
                        patientSelectedDiet.setUpdated_date_utc(date.getTime());
                        patientSelectedDiet.setSyncFlag(1);
                        patientSelectedDiet.setServerId(0);
                        foodPreferenceInterfaceImpl.updateDietIndexData(patientSelectedDiet, patientID, 1);
                    }
                }
            }else {

                    for(int i=0;i<patientSelectedDiets.size();i++){
                        PatientSelectedDiet patientSelectedDiet = patientSelectedDiets.get(i);
                        patientSelectedDiet.setFavourite_status(0);
                        patientSelectedDiet.setStatus("active");
                        patientSelectedDiet.setUpdate_date(simpleDateFormat.format(date));
                        patientSelectedDiet.setUpdated_date_utc(date.getTime());
                        foodPreferenceInterfaceImpl.insertPatientSelectedMeal(patientSelectedDiet, patientID, 1);
                }
            }
            return new Gson().toJson(patientSelectedDiets);
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println(s);
            Bundle bundle = new Bundle();
            bundle.putBoolean("deleteStatus", false);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            // The sync starts even when the diet-index path found no changes and wrote nothing.
            syncResponseData();
            finish();
            super.onPostExecute(s);
        }
    }

}
