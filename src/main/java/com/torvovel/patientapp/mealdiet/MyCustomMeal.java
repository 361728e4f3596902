/*
 * Lets a patient build a named combo meal from food items picked on a search screen, totals its
 * nutrients, stores it locally and posts it to a server. onCreate builds the meal record for the
 * session or family patient, tags it with the meal slot from the intent and opens the search
 * screen at once. Items returned from the search replace the list, and each quantity change
 * reported by the adapter recomputes the totals and the serialized combo JSON. Save needs a name
 * and a positive quantity, inserts the record, then posts it in a background task whose reply
 * supplies server ids before the screen closes.
 */
package com.torvovel.patientapp.mealdiet;

import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DietPlanEntity;
import com.torvovel.patientapp.entity.EntityForMealPreference;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.interfaces.CustomMealInterfaceImpl;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.service.DietSyncService;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.EmojiFilter;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCustomMeal extends AppCompatActivity {

    /**
     * type_of_meal comes from the "TYPE_OF_DEIT" extra; dob is set only when a family patient is
     * passed, otherwise it stays null when handed to FoodPreferenceInterfaceImpl.
     */
    private String type_of_meal,dob;
    private EditText et_meal_name;
    private RelativeLayout lv_calorie,lv_middle;
    private TextView tv_save,tv_cancel, tv_tot_cal, tv_tot_protien, tv_tot_fat, tv_tot_carb, tv_tot_sug, tv_tot_salt;

    private CustomMealInterfaceImpl customMealInterface;
    /**
     * The record that is inserted locally, posted and later updated with server ids; its
     * combo_detail_json holds the serialized dietPlanJsonEntity.
     */
    private DietPlanEntity dietPlanEntity;
    private ListView lv_diet_list;
    private AddNewMealDietAdapter addNewMealAdapter;

    /**
     * One list instance is shared by the adapter, the search screen extras and dietPlanJsonEntity,
     * so it is only ever refilled in place, never reassigned.
     */
    private ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsons;
    private DietPlanJsonEntity dietPlanJsonEntity;
    private final static int ADD_CUSTOM_MEAL = 1010;
    private AccountManager mAccountManager;
    private Toolbar toolbar;

    private EntityForMealPreference entityForMealPreference;
    private ArrayList<CuisineEntity> regionalMeal;
    private FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl;
    private DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface;
    private YourTargetMealEntity yourTargetMealEntity;

    SessionManager session;
    private int patientId;
    HashMap<String,String> user;
    private DbHelper dbHelper;
    private String patientName, selectedDate;
    /**
     * Format for the created and updated date strings stored on the record.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    ConnectionDetector cd;
    // 0: no name, 1: name typed by the user, 2: name filled in from the selected items
    int humanEnterNameStatus = 0;
    private PatientEntity patientEntity;
    /**
     * Parses the SELECTED_DATE extra; a value not in this form fails to parse and the save-time
     * dates are kept.
     */
    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM, yyyy");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_custom_meal);
        Helper.changeNotificatonBarColor(this, Color.BLACK);
        // initView must run before setHeader because it looks up the toolbar that setHeader
        // installs.
        initView();
        setHeader();

    }

    private void initView() {

        toolbar = findViewById( R.id.toolbar);

        et_meal_name = findViewById(R.id.et_meal_name);
        // The hint is "Combo name*": characters 0 to 10 are gray and the asterisk at index 10 is
        // red.
        Spannable spannable = new SpannableString("Combo name"+ "*");
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_gray_new)), 0, "Combo name".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.RED), "Combo name".length(),  ("Combo name".length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_meal_name.setHint(spannable);
        lv_middle = findViewById(R.id.lv_middle);
        lv_diet_list = findViewById(R.id.lv_diet_list);
        lv_calorie = findViewById(R.id.lv_calorie);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_save = findViewById(R.id.tv_save);
        tv_tot_cal = findViewById(R.id.tv_tot_cal);
        tv_tot_protien = findViewById(R.id.tv_tot_protien);
        tv_tot_fat = findViewById(R.id.tv_tot_fat);
        tv_tot_carb = findViewById(R.id.tv_tot_carb);
        tv_tot_sug = findViewById(R.id.tv_tot_sug);
        tv_tot_salt = findViewById(R.id.tv_tot_salt);
        lv_middle.setOnClickListener(new Clicklistener());
        tv_cancel.setOnClickListener(new Clicklistener());
        tv_save.setOnClickListener(new Clicklistener());
        session=new SessionManager(getApplicationContext());
        user= session.getUserDetails();
        // The session patient id; extractBundle replaces it when a family patient is passed.
        patientId = Integer.parseInt(user.get("PtID"));
        // Must run before FoodPreferenceInterfaceImpl is built and before setPatientId, since both
        // read the dob and patientId it may overwrite.
        extractBundle();
        dbHelper = DbHelper.getInstance(this);
        // The extras are dereferenced without a null check here and in extractBundle, so the
        // caller must always pass a Bundle.
        if(getIntent().getExtras().containsKey("SELECTED_DATE")){
            selectedDate = getIntent().getExtras().getString("SELECTED_DATE");
        }
        customMealInterface = new CustomMealInterfaceImpl(this);
        dietPlanDetailJsons = new ArrayList<>();
        dietPlanEntity = new DietPlanEntity();
        dietPlanJsonEntity = new DietPlanJsonEntity();
        dietPlanEntity.setPatientId(patientId);
        dietPlanEntity.setCustom_meal_flag(1);
        entityForMealPreference= new EntityForMealPreference();
        regionalMeal = new ArrayList<>();
        foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(this, patientId, dob);
        drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(this, patientId);
        regionalMeal = foodPreferenceInterfaceImpl.fetchCuisineData();
        yourTargetMealEntity = drPtSelfMonitoringInterface.getProfileData();
        entityForMealPreference = yourTargetMealEntity.getEntityForMealPreference();
        // The primary meal preference from the profile is used both as the cuisine id and as the
        // key setListValue matches to find the cuisine name.
        dietPlanEntity.setCuisine_id(entityForMealPreference.getPrimaryMealSelectedPosition());

        cd = new ConnectionDetector(this);
        // Needs regionalMeal and entityForMealPreference, so it must stay after they are loaded.
        setListValue();

        Bundle bundle = getIntent().getExtras();

        if(bundle != null){
            if(bundle.containsKey("TYPE_OF_DEIT")){
                type_of_meal = bundle.getString("TYPE_OF_DEIT");
            }
        }

        // At most one slot flag is set; matching ignores case, "Fruits & Dessert" maps to the
        // dessert flag and any other value sets none.
        if(type_of_meal.equalsIgnoreCase("breakfast")){
            dietPlanEntity.setBreakfast(1);
        }
        if(type_of_meal.equalsIgnoreCase("lunch")){
            dietPlanEntity.setLunch(1);
        }
        if(type_of_meal.equalsIgnoreCase("dinner")){
            dietPlanEntity.setDinner(1);
        }
        if(type_of_meal.equalsIgnoreCase("snacks")){
            dietPlanEntity.setSnacks(1);
        }
        if(type_of_meal.equalsIgnoreCase("beverages")){
            dietPlanEntity.setDrinks(1);
        }
        if(type_of_meal.equalsIgnoreCase("Fruits & Dessert")){
            dietPlanEntity.setDessert(1);
        }

        et_meal_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {



                // A non-blank name is always copied into both entities; the status changes only
                // while the network is available. A typed name sets the status to 1 unless it is
                // already 2, so after an auto-fill later edits keep it at 2 and the next search
                // result overwrites the name again.
                if(!TextUtils.isEmpty(s.toString().trim())){
                    dietPlanEntity.setCombo_meal(s.toString());
                    dietPlanJsonEntity.setComboPlanName(s.toString());
                    if(Helper.isNetAvail(et_meal_name.getContext())){
                        if(humanEnterNameStatus != 2) {
                            humanEnterNameStatus = 1;
                        }
                    }

                }else {
                    // Clearing the field resets the status to 0, so the next search result fills
                    // the name in.
                    dietPlanEntity.setCombo_meal("");
                    dietPlanJsonEntity.setComboPlanName("");
                    humanEnterNameStatus = 0;
                }


            }
        });


        // The adapter calls back on every quantity change; the totals are always rebuilt from the
        // whole list, not just the changed item.
        addNewMealAdapter = new AddNewMealDietAdapter(this, dietPlanDetailJsons) {
            @Override
            public void calculateCalory(DietPlanJsonEntity.DietPlanDetailJson dietPlanDetail) {
                calculatedCaloryData(dietPlanDetail);
            }

            @Override
            public void viewChange(TextView textView, TextView tv_etxra_quantity) {

            }
        };
        lv_diet_list.setAdapter(addNewMealAdapter);
        // The totals panel stays hidden until a positive calorie sum is computed.
        lv_calorie.setVisibility(View.GONE);
        // The food search opens as soon as the screen is created, so the user starts by choosing
        // items.
        goToNextScreen();
        et_meal_name.setFilters(EmojiFilter.getFilter());


    }

    /**
     * A serialized family patient in the extras replaces the session patient id and supplies the
     * dob and first name.
     */
    private void extractBundle() {
            Bundle bundle = getIntent().getExtras();
            if(bundle.containsKey("family_patient")){
                patientEntity = (PatientEntity) bundle.getSerializable("family_patient");
                patientId = patientEntity.getPatientID();
                dob = patientEntity.getDateofBirth();
                patientName = patientEntity.getFirstName();
            }

    }

    /**
     * For each main cuisine, if it has more than one sub-cuisine the preferred id is matched
     * against the sub-cuisines, otherwise against the main entry itself. The break leaves only the
     * inner loop, so a later match still overwrites the name.
     */
    private void setListValue(){
        for (int i = 0; i < regionalMeal.size(); i++) {
            ArrayList<CuisineEntity> regionalMealArrayList = foodPreferenceInterfaceImpl.fetchCuisineDataByMainCuisineId(regionalMeal.get(i).getMainCuisineId());
            if (regionalMealArrayList.size() > 1) {
                for (int j = 0; j < regionalMealArrayList.size(); j++) {
                    if (entityForMealPreference.getPrimaryMealSelectedPosition() == regionalMealArrayList.get(j).getId()) {
                        dietPlanEntity.setCuisine_name(regionalMealArrayList.get(j).getCuisineName());
                        break;
                    }
                }
            } else {
                if (entityForMealPreference.getPrimaryMealSelectedPosition() == regionalMeal.get(i).getId()) {
                    dietPlanEntity.setCuisine_name(regionalMeal.get(i).getCuisineName());
                }
            }
        }
    }

    /**
     * Each nutrient is quantity times the per-unit value, truncated to int per item before
     * summing: quantity 2 at "55.5" kcal gives 111 and quantity 1.5 at "33" gives 49, a total of
     * 160. Items with an empty quantity are skipped.
     */
    private void calculatedCaloryData(DietPlanJsonEntity.DietPlanDetailJson dietPlanDetail){
        int cal = 0, fat = 0;
        int carb = 0, prot = 0, sugar = 0,salt = 0;
        for(DietPlanJsonEntity.DietPlanDetailJson dietplanJsonDB : dietPlanDetailJsons){
            if(!TextUtils.isEmpty(dietplanJsonDB.getQuantity())){

                    cal = cal + (int) (calculateCalories(Double.parseDouble(dietplanJsonDB.getQuantity()), dietplanJsonDB.getCaloriePerUnit(), "1"));
                    fat = fat + (int) (calculateFat(Double.parseDouble(dietplanJsonDB.getQuantity()), dietplanJsonDB.getFatPerUnit(), "1"));
                    carb = carb + (int) (calculateCarb(Double.parseDouble(dietplanJsonDB.getQuantity()), dietplanJsonDB.getCarbPerUnit(), "1"));
                    prot = prot + (int) (calculateProtein(Double.parseDouble(dietplanJsonDB.getQuantity()), dietplanJsonDB.getProtPerUnit(), "1"));
                    sugar = sugar + (int) (calculateSugar(Double.parseDouble(dietplanJsonDB.getQuantity()), dietplanJsonDB.getSugarPerUnit(), "1"));
                    salt = salt + (int) (calculateSalt(Double.parseDouble(dietplanJsonDB.getQuantity()), dietplanJsonDB.getSaltPerUnit(), "1"));

            }
        }
        // Totals, the displayed values and the combo JSON are written only for a positive calorie
        // sum; otherwise the panel is hidden and the entity keeps its earlier totals.
        if(cal > 0){
            dietPlanEntity.setPortion_kcal(""+cal);
            dietPlanEntity.setFat(""+fat);
            dietPlanEntity.setCarbohydrates(""+carb);
            dietPlanEntity.setProtein(""+prot);
            dietPlanEntity.setSugar(""+sugar);
            dietPlanEntity.setSalt(""+salt);
            dietPlanEntity.setVeg(1);
            lv_calorie.setVisibility(View.VISIBLE);
            tv_tot_cal.setText(""+cal);
            tv_tot_protien.setText(""+prot);
            tv_tot_fat.setText(""+fat);
            tv_tot_carb.setText(""+carb);
            tv_tot_sug.setText(""+sugar);
            tv_tot_salt.setText(""+salt);
            dietPlanJsonEntity.setTotalCalorie(""+cal);
            dietPlanJsonEntity.setTotalFat(""+fat);
            dietPlanJsonEntity.setTotalCarb(""+carb);
            dietPlanJsonEntity.setTotalProt(""+prot);
            dietPlanJsonEntity.setTotalSugar(""+sugar);
            dietPlanJsonEntity.setTotalSalt(""+salt);
            // The shared item list is embedded and the whole combo is serialized with Gson into
            // the record, so it reflects the quantities at this moment.
            dietPlanJsonEntity.setComboPlanDetail(dietPlanDetailJsons);
            Gson gson = new Gson();
            String dataString = gson.toJson(dietPlanJsonEntity);
            dietPlanEntity.setCombo_detail_json(dataString);

            // Meat flags come only from the item that just changed and are only ever set to 1
            // here, never cleared.
            if(dietPlanDetail.getFish() > 0)
                dietPlanEntity.setFish(1);
            if(dietPlanDetail.getGoat() > 0)
                dietPlanEntity.setGoat(1);
            if(dietPlanDetail.getChicken() > 0)
                dietPlanEntity.setChicken(1);
            if(dietPlanDetail.getEgg() > 0)
                dietPlanEntity.setEgg(1);
            if(dietPlanDetail.getBeef() > 0)
                dietPlanEntity.setBeef(1);
            if(dietPlanDetail.getLamb() > 0)
                dietPlanEntity.setLamb(1);
            if(dietPlanDetail.getPork() > 0)
                dietPlanEntity.setPork(1);
        }
        else {
            lv_calorie.setVisibility(View.GONE);
        }

    }

    /**
     * Every caller passes "1" as actualQuantity, so the result is quantity times the parsed
     * per-unit value; a non-numeric string throws NumberFormatException.
     */
    private double calculateCalories(double quantity, String caloriesPerUnit, String actualQuantity) {
        return (quantity * Double.parseDouble(caloriesPerUnit)) / Double.parseDouble(actualQuantity);
    }

    private double calculateFat(double quantity, String fatPerUnit, String actualQuantity) {
        return (quantity * Double.parseDouble(fatPerUnit)) / Double.parseDouble(actualQuantity);
    }

    private double calculateCarb(double quantity, String carbPerUnit, String actualQuantity) {
        return (quantity * Double.parseDouble(carbPerUnit)) / Double.parseDouble(actualQuantity);
    }

    private double calculateProtein(double quantity, String proteinPerUnit, String actualQuantity) {
        return (quantity * Double.parseDouble(proteinPerUnit)) / Double.parseDouble(actualQuantity);
    }
    private double calculateSugar(double quantity, String sugarPerUnit, String actualQuantity) {
        return (quantity * Double.parseDouble(sugarPerUnit)) / Double.parseDouble(actualQuantity);
    }
    private double calculateSalt(double quantity, String saltPerUnit, String actualQuantity) {
        return (quantity * Double.parseDouble(saltPerUnit)) / Double.parseDouble(actualQuantity);
    }

    /**
     * Uses the toolbar found in initView and shows an up arrow handled in onOptionsItemSelected.
     */
    private void setHeader(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_my_meal));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * One shared handler for the three clickable views, dispatched on the view id after hiding the
     * keyboard.
     */
    private class Clicklistener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Helper.hidekeyboard(MyCustomMeal.this,v);
            switch (v.getId()){
                case R.id.lv_middle:
                    goToNextScreen();
                    break;
                case R.id.tv_cancel:
                    finish();
                    break;
                case R.id.tv_save:
                    // Saving is attempted only when ConnectionDetector reports connectivity,
                    // because saveData ends with a server post.
                    if(cd.isConnectingToInternet())
                        saveData();
                    else {
                        Toast.makeText(MyCustomMeal.this, getString(R.string.offline_refresh_alert), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    /**
     * Sends the current selection under "data" along with the original extras; request code 1001
     * is what onActivityResult checks for.
     */
    private void goToNextScreen(){
        Bundle pass = getIntent().getExtras();
        pass.putSerializable("data", dietPlanDetailJsons);
        Intent addFavoriteFoodSearchActivity = new Intent(this, AddFavoriteFoodSearchActivity.class);
        addFavoriteFoodSearchActivity.putExtras(pass);
        startActivityForResult(addFavoriteFoodSearchActivity, 1001);
    }

    /**
     * Checks run in order: a non-empty name, a non-empty list, then at least one item with a
     * positive quantity; each failure shows its own toast and nothing is stored.
     */
    private void saveData(){
        if(!TextUtils.isEmpty(dietPlanEntity.getCombo_meal())) {
            if (dietPlanDetailJsons.size() > 0) {
                boolean status = false;
                for (DietPlanJsonEntity.DietPlanDetailJson dietPlanDetailJson : dietPlanDetailJsons) {
                    if (!TextUtils.isEmpty(dietPlanDetailJson.getQuantity()) && Double.parseDouble(dietPlanDetailJson.getQuantity()) > 0) {
                        status = true;

                    }
                }
                if (status) {
                    Date date = new Date();
                    // Created and updated dates share one timestamp, as a formatted string and as
                    // epoch milliseconds.
                    dietPlanEntity.setCreated_date(simpleDateFormat.format(date));
                    dietPlanEntity.setCreated_date_utc(date.getTime());
                    dietPlanEntity.setUpdate_date(simpleDateFormat.format(date));
                    dietPlanEntity.setUpdated_date_utc(date.getTime());
                    dietPlanEntity.setStatus("active");
                    // The local insert must succeed with a positive row id, which becomes the
                    // record id the server reply is later matched against.
                    long Ids = customMealInterface.addCustomMealInDB(dietPlanEntity);
                    if (Ids > 0) {
                        dietPlanEntity.setId((int) Ids);
                        Gson gson = new Gson();
                        gson.toJson(dietPlanEntity);
                        JsonArray jsonArray = new JsonArray();
                        jsonArray.add(gson.toJsonTree(dietPlanEntity));
                        JsonObject jsonObject = new JsonObject();
                        // The body is {"custom_meal":[record]} with the record serialized by Gson.
                        jsonObject.add("custom_meal", jsonArray);
                        new savePtMonitoringResponse().execute("https://server.example/RestEasy/PatientRadarWebService/saveCustomMeal", jsonObject.toString());
                    }


                } else {
                    Toast.makeText(this, getString(R.string.pls_adjust_the_quantity_of_selected_items), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, getString(R.string.pls_adjust_the_quantity_of_selected_items), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(this, getString(R.string.pls_enter_your_meal_name), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts DietSyncService with a manual, non-expedited request for the "ptDietResponse" module,
     * the device registration id stored for this patient and the patient id.
     */
    private void  syncResponseData(){
        String registrationID = dbHelper.getDeviceRegistrationID(patientId);
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
        settingsBundle.putBoolean( ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putString("module", "ptDietResponse");
        settingsBundle.putString("regId", registrationID);
        settingsBundle.putInt("ptid", patientId);
        settingsBundle.putInt("selfMonitorDocId", 1);
        settingsBundle.putInt("selfMonitorClinicId", 2010);
        Intent intent = new Intent(this, DietSyncService.class);
        intent.putExtras(settingsBundle);
        startService(intent);
    }

    /**
     * Posts the record off the main thread behind a progress dialog, then applies the server reply
     * and always closes the screen.
     */
    private class savePtMonitoringResponse extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;


        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MyCustomMeal.this);
            progressDialog.setMessage(getString(R.string.inprogress));
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String postBodyData = params[1];
            String responseString = null;
            responseString = Helper.createHTTPConnection(url, postBodyData);
            return responseString;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only the first element of "custom_meal_response" is read, and it is applied
                    // only when its id equals the local record id.
                    JSONArray jsonArray = jsonObject.getJSONArray("custom_meal_response");
                    int scheduleCount = jsonArray.length();
                    if (scheduleCount > 0) {
                        JSONObject scheduleObj = jsonArray.optJSONObject(0);
                        int id = scheduleObj.getInt("id");
                        int combo_id = scheduleObj.getInt("comboId");
                        long latestSyncDateTime = scheduleObj.getLong("latestSyncDateTimeUTC");
                        int serverId = scheduleObj.getInt("serverId");

                        if(id == dietPlanEntity.getId()) {
                            dietPlanEntity.setCombo_id(combo_id);
                            dietPlanEntity.setServerId(serverId);
                            // The local row is updated with the server ids before the
                            // selected-date change below, so it keeps the save-time dates.
                            customMealInterface.updateCustomMealData(dietPlanEntity);
                            dbHelper.updateSyncDateTimeFromSyncDateandTimeRecoed(patientId, latestSyncDateTime, "custom_meal");
                            // With a selected date, the created date moves to that day while the
                            // updated UTC time is set to now, before the favorite and patient meal
                            // copies are saved.
                            if(!TextUtils.isEmpty(selectedDate)){
                                Date dt = null;
                                try {
                                    dt = simpleDateFormat1.parse(selectedDate);
                                    dietPlanEntity.setCreated_date(simpleDateFormat.format(dt));
                                    dietPlanEntity.setCreated_date_utc(dt.getTime());
                                    dietPlanEntity.setUpdate_date(simpleDateFormat.format(dt));
                                    dietPlanEntity.setUpdated_date_utc(System.currentTimeMillis());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            customMealInterface.addFavoriteMeal(dietPlanEntity);
                            customMealInterface.saveCustomMealForPatient(dietPlanEntity);
                            syncResponseData();

                        }

                    }


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Helper.hidekeyboard(this,et_meal_name);
        if (requestCode == 1001  && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dishList;
            if(bundle != null){
                dishList = (ArrayList<DietPlanJsonEntity.DietPlanDetailJson>) bundle.getSerializable("itemObject");
                updateList(dishList);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Joins the item names with ", ", so Rice and Dal give "Rice, Dal", and uses that as the name
     * unless the user typed one (status 1).
     */
    private void updateList(ArrayList<DietPlanJsonEntity.DietPlanDetailJson> arrayList){
        ArrayList<String> new_food_selected_cmma_separated = new ArrayList<>();
        final Gson gson = new Gson();
        String meal_name = "";
        for(int i=0; i<arrayList.size(); i++){
            new_food_selected_cmma_separated.add(arrayList.get(i).getItemName());
            if(i == (arrayList.size()-1)){
                meal_name = meal_name+arrayList.get(i).getItemName();
            }else{
                meal_name = meal_name+arrayList.get(i).getItemName() + ", ";
            }

        }
        if(humanEnterNameStatus != 1) {
            if (!TextUtils.isEmpty(meal_name)) {
                // setText triggers the watcher, which may set the status to 1, so the status must
                // be set to 2 afterwards to mark the name as auto-filled.
                et_meal_name.setText(meal_name);
                dietPlanEntity.setCombo_meal(meal_name);
                dietPlanJsonEntity.setComboPlanName(meal_name);
                humanEnterNameStatus = 2;
                et_meal_name.setSelection(meal_name.length());
            }
        }
        // Refilled in place so the adapter and dietPlanJsonEntity keep seeing the same list.
        dietPlanDetailJsons.clear();
        dietPlanDetailJsons.addAll(arrayList);
        if(dietPlanDetailJsons.size() == 0){
            // An empty selection clears the name, which through the watcher resets the status to
            // 0, and blanks the totals.
            et_meal_name.setText("");
            lv_calorie.setVisibility(View.GONE);
            tv_tot_cal.setText("");
            tv_tot_protien.setText("");
            tv_tot_fat.setText("");
            tv_tot_carb.setText("");
            tv_tot_sug.setText("");
            tv_tot_salt.setText("");
        }
        addNewMealAdapter.notifyDataSetChanged();
        Helper.hidekeyboard(this,et_meal_name);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes the screen without saving.
            case android.R.id.home:
                finish();
                break;
            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
