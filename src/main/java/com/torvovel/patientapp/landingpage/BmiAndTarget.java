/*
 * Runs a step-by-step wizard that collects weight, height, daily activity, health conditions,
 * cuisine and food types. It then derives current and target BMI, target weight, a rounded daily
 * calorie target split across four meals, macronutrient figures and an estimated date to reach the
 * target. Each step is a layout id in viewContainer, and index picks which one addView (first-time
 * flow, with a welcome page) or addViewForReturningUser (profile already has weight or height) inflates and
 * wires. onClick checks the current step, moves index and renders again. Answers build up in
 * yourTargetMealEntity, entityForMealPreference and selectedCondition, then saveData stores them
 * and requests an account sync.
 */
package com.torvovel.patientapp.landingpage;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.EntityForMealPreference;
import com.torvovel.patientapp.entity.LocalModelClass;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.loading.LoadingScreenActivityKot;
import com.torvovel.patientapp.mealdiet.ConditionForTarget;
import com.torvovel.patientapp.mealdiet.CuisineEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.CommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step-by-step screen collecting weight, height, activity level, conditions and cuisine
 * to calculate BMI, target weight and daily calorie targets.
 */
public class BmiAndTarget extends AppCompatActivity implements View.OnClickListener {

  /**
   * Position in viewContainer of the step currently shown. onClick increments or decrements it,
   * and both render methods branch on it. The same number means different steps in the two flows,
   * because the welcome page shifts every step of the first-time flow up by one.
   */
  private int index = 0;
  private LinearLayout view_container;
  private LinearLayout bottom_containor;
  /**
   * Ordered layout ids, one per wizard step. Its size also shows whether the optional sub-cuisine
   * step has been inserted: 11 versus 12 entries in the first-time flow, and 10 versus 11 in the
   * returning flow. Several render branches test exactly these sizes.
   */
  private ArrayList<Integer> viewContainer;
  private TextView tv_prev, tv_next;
  /**
   * Food-type rows for the multi-select step. Row 0 is Veg and is always selected. Rows 1 to 8
   * must keep the same order as the switch in the click handlers that copies each toggle into the
   * matching preference flag.
   */
  ArrayList<VegNonVegEntity> vegNonVeg;
  /**
   * Activity-level options built in createViewList. The chosen one is stored on the entity, and
   * later matched back, by its display label rather than its position.
   */
  ArrayList<CategoryItemName.OptionValue> activity;
  List<String> conditionList;
  /**
   * Chosen health conditions keyed by condition name. The LinkedHashMap keeps insertion order, so
   * the diet-details step reads the first condition added, and saveData writes the conditions back
   * in that same order.
   */
  LinkedHashMap<String, ConditionForTarget> selectedCondition;
  /**
   * All selectable conditions for the patient's country. The selected flag on each item is kept in
   * step with membership in selectedCondition by the conditions-step click handler.
   */
  ArrayList<ConditionForTarget> conditionForTargets;
  /**
   * Main cuisines read from local storage. FetchCuisineData refills this list after downloading
   * the catalogue when storage was empty.
   */
  private ArrayList<CuisineEntity> cuisineArray;
  /**
   * Sub-cuisines of the currently chosen main cuisine. More than one entry means the extra
   * sub-cuisine step is present in viewContainer. The click handlers empty this list when the new
   * main cuisine has only one, so that branch is skipped.
   */
  ArrayList<CuisineEntity> subCuisineArray;
  /**
   * Default used when the patient table has no row. onCreate overwrites it from the stored
   * "country" column. Only "United Kingdom", compared without case, switches to the other
   * condition data set.
   */
  private String country = "India";
  SessionManager session;
  FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl;
  HashMap<String, String> user;
  PatientEntity patientEntity;
  ConditionForTarget fetchCondtionData;
  DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface;
  /**
   * Meal preference being edited. Its primary-meal field holds the id of the chosen cuisine entry,
   * and -1 means nothing has been chosen yet, which the cuisine-step check in onClick tests for.
   */
  private EntityForMealPreference entityForMealPreference;
  private EntityForMealPreference mealPreference;
  /**
   * Pattern used both to parse a stored created date and to write today's date when none is
   * stored, so both sides of the target-date calculation share one text format.
   */
  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

  /**
   * yourTargetMealEntity is the working object that every step edits. yourTargetMeal comes from a
   * separate getProfileData call in onCreate and is only used as the equals baseline in saveData,
   * onBackPressed and the Prev button on the first step.
   */
  YourTargetMealEntity yourTargetMealEntity, yourTargetMeal;
  DbHelper dbHelper;
  Intent intent = getIntent();
  private AccountManager mAccountManager;

  private int doctorID;
  private int clinicID;
  private int patientId;
  String patientName;
  TextView text_Skip;
  private String dob = "";
  ProgressDialog progressDialog;

  /**
   * Positions of the selected row in the activity, main-cuisine and sub-cuisine lists, with -1
   * meaning none. Each click handler clears the previously marked row before marking the new one,
   * so these lists behave as single choice.
   */
  int lastActivitySelectedPosition = -1;
  int lastCuisineSelectedPosition = -1;
  int lastSubCuisineSelectedPosition = -1;
  /**
   * firstTimeComes stops the cuisine step from inserting the sub-cuisine step again every time it
   * is redrawn from a saved choice. firstTimeComesOnScreen selects the renderer: 1 sends onClick
   * to addView and 0 to addViewForReturningUser.
   */
  int firstTimeComes = 0;
  int firstTimeComesOnScreen = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bmi_and_target);
    session = new SessionManager(getApplicationContext());
    user = session.getUserDetails();
    dbHelper = DbHelper.getInstance(this);
    // Integer.parseInt throws when the "PtID" entry is missing or not numeric, so a logged-in
    // session must exist before this screen starts.
    patientId = Integer.parseInt(user.get("PtID"));
    dob = user.get("PtDob");
    patientName = user.get("PtName");
    text_Skip = findViewById(R.id.text_Skip);
    text_Skip.setVisibility(View.GONE);
    // Runs after the session values are read, so a "family_patient" extra can override the patient
    // id and name. It also needs text_Skip to be found first, because it sets its visibility.
    parseBundle();
    // These two ids are sent as the self-monitoring doctor and clinic extras in the sync request
    // built by syncResponseData.
    doctorID = 1;
    clinicID = 2010;
    fetchCondtionData = new ConditionForTarget();
    yourTargetMealEntity = new YourTargetMealEntity();
    yourTargetMeal = new YourTargetMealEntity();
    // Built with the possibly overridden patientId, so cuisine lookups and BMI helpers work for
    // the family member when one was passed in.
    foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(this, patientId, dob);

    entityForMealPreference = new EntityForMealPreference();
    mealPreference = new EntityForMealPreference();
    entityForMealPreference.setPrimaryMealSelectedPosition(-1);
    mealPreference.setPrimaryMealSelectedPosition(-1);
    drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(this, patientId);

    // Shown by FetchCuisineData while cuisines download. Touches outside it are ignored so the
    // wizard cannot be used halfway through loading.
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Please wait...");
    progressDialog.setCanceledOnTouchOutside(false);
    // The first patient row's country decides which condition table createViewList loads. With no
    // row, the "India" default remains.
    Cursor cursor = dbHelper.getPatientFromDb();
    conditionList = new ArrayList<>();
    selectedCondition = new LinkedHashMap<>();
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      country = cursor.getString(cursor.getColumnIndex("country"));
    }
    if (cursor != null) {
      cursor.close();
    }

    // The monitored conditions from the database are collected here, but the condition step lists
    // conditionForTargets instead.
    conditionList.addAll(dbHelper.getMonitorCondition());

    cuisineArray = new ArrayList<>();
    // Main cuisines from storage. If storage is empty, the FetchCuisineData started at the end of
    // onCreate fills both the storage and this list.
    cuisineArray.addAll(foodPreferenceInterfaceImpl.fetchCuisineData());
    subCuisineArray = new ArrayList<>();
    // Must run before the first render, because both render methods use view_container and the
    // navigation buttons that initView looks up.
    initView();
    // Two separate loads of the profile. The first is edited by the wizard, and the second is kept
    // only for the change checks.
    yourTargetMealEntity = drPtSelfMonitoringInterface.getProfileData();
    yourTargetMeal = drPtSelfMonitoringInterface.getProfileData();
    entityForMealPreference = yourTargetMealEntity.getEntityForMealPreference();
    mealPreference = yourTargetMealEntity.getEntityForMealPreference();

    // A profile with no saved meal preference gets veg-only defaults from setDefaultData.
    // mealPreference is then pointed at the same object.
    if (entityForMealPreference == null) {
      entityForMealPreference = new EntityForMealPreference();
      setDefaultData();
      mealPreference = entityForMealPreference;
    }

    // Pre-selects the profile's saved conditions, so the conditions step opens with them ticked
    // and Next enabled.
    addValueInHashMap();
    // createViewList reads yourTargetMeal and entityForMealPreference, so it must come after they
    // are loaded above.
    createViewList();
    // A saved weight or height means a returning user: the ten-step list without a welcome page is
    // used, and addViewForReturningUser renders while firstTimeComesOnScreen stays 0. Only when both are zero
    // does the first-time flow start at the welcome page, with firstTimeComes also set so the
    // cuisine step inserts its sub-step through the click handler instead.
    if (yourTargetMealEntity.getWeight() > 0 || yourTargetMealEntity.getHeight() > 0) {
      addViewForReturningUser();

    } else if (yourTargetMealEntity.getWeight() == 0 && yourTargetMealEntity.getHeight() == 0) {
      firstTimeComes = 1;
      firstTimeComesOnScreen = 1;
      addView();
    }

    // Downloads cuisines when none are stored. The task renders the current step again when it
    // finishes.
    if (!foodPreferenceInterfaceImpl.isCuisineExist()) {
      new FetchCuisineData().execute();
    }
  }

  /**
   * Overrides the patient id and name when a family member is passed as a serialized
   * PatientEntity. The Skip link is shown only when a redirect class name comes with it.
   */
  private void parseBundle() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("family_patient")) {
        if (extras.containsKey("redirectClassname")) {
          text_Skip.setVisibility(View.VISIBLE);
        } else {
          text_Skip.setVisibility(View.GONE);
        }
        patientEntity = (PatientEntity) extras.getSerializable("family_patient");
        this.patientId = patientEntity.getPatientID();
        this.patientName = patientEntity.getFirstName();
      }
    }
  }

  /**
   * Copies the profile's saved conditions into selectedCondition, keyed by name. A later condition
   * with a duplicate name replaces the earlier entry.
   */
  void addValueInHashMap() {
    if (yourTargetMealEntity.getConditionForTargets() != null
        && yourTargetMealEntity.getConditionForTargets().size() > 0) {
      for (ConditionForTarget condition : yourTargetMealEntity.getConditionForTargets()) {
        selectedCondition.put(condition.getCondtionName(), condition);
      }
    }
  }

  /**
   * Looks up the step container and the navigation views, and routes Next, Prev and Skip taps to
   * onClick.
   */
  void initView() {

    view_container = (LinearLayout) findViewById(R.id.view_container);
    bottom_containor = (LinearLayout) findViewById(R.id.bottom_containor);
    tv_prev = (TextView) findViewById(R.id.tv_prev);
    tv_next = (TextView) findViewById(R.id.tv_next);
    tv_prev.setOnClickListener(this);
    tv_next.setOnClickListener(this);
    text_Skip.setOnClickListener(this);
  }

  /**
   * Creating the array list
   */
  void createViewList() {

    // The returning flow has ten steps, starting at weight. The first-time flow puts the welcome
    // page in front, making eleven. The cuisine step may later insert a sub-cuisine list right
    // after itself. This test matches the one in onCreate, so the list shape always fits the
    // renderer chosen there.
    viewContainer = new ArrayList<>();
    if (yourTargetMeal.getWeight() > 0 || yourTargetMeal.getHeight() > 0) {
      viewContainer.add(R.layout.edittext_view); // weight
      viewContainer.add(R.layout.edittext_view); // height
      viewContainer.add(R.layout.listview_layout); // Routine - Activity
      viewContainer.add(R.layout.listview_layout); // conditions

      // These three summary steps reuse one layout. The render methods tell them apart only by
      // index.
      viewContainer.add(R.layout.bmi_container_layout);
      viewContainer.add(R.layout.bmi_container_layout);
      viewContainer.add(R.layout.bmi_container_layout);

      viewContainer.add(R.layout.listview_layout); // cuisine
      viewContainer.add(R.layout.listview_layout); // type of food
      viewContainer.add(R.layout.target_date_layout); // target date
    } else {
      viewContainer.add(R.layout.welcome_new_screen); // keep static
      viewContainer.add(R.layout.edittext_view); // weight
      viewContainer.add(R.layout.edittext_view); // height
      viewContainer.add(R.layout.listview_layout); // Routine - Activity
      viewContainer.add(R.layout.listview_layout); // conditions

      viewContainer.add(R.layout.bmi_container_layout); // current and target bmi
      viewContainer.add(R.layout.bmi_container_layout); // daily calorie
      viewContainer.add(R.layout.bmi_container_layout); // diet details

      viewContainer.add(R.layout.listview_layout); // cuisine
      viewContainer.add(R.layout.listview_layout); // type of food
      viewContainer.add(R.layout.target_date_layout); // target date
    }

    // Six activity options in a fixed order. The label is what gets stored on the entity. Each
    // option also carries a numeric string as its third argument, which is not used in this class.
    activity = new ArrayList<>();
    CategoryItemName.OptionValue name = new CategoryItemName().new OptionValue("Extra Active",
        "very hard exercise/sports or physical job", "1.95", false,
        "", "", false, "", null);
    activity.add(name);
    name = new CategoryItemName().new OptionValue("Very Active",
        "hard exercise/sports 6-7 times a week", "1.725", false,
        "", "", false, "", null);
    activity.add(name);
    name = new CategoryItemName().new OptionValue("Moderately Active",
        "exercise/sports 3-5 times a week", "1.55", false,
        "", "", false, "", null);
    activity.add(name);
    name = new CategoryItemName().new OptionValue("Lightly Active",
        "exercise/sports 1-3 times a week", "1.375", false,
        "", "", false, "", null);
    activity.add(name);
    name = new CategoryItemName().new OptionValue("Sedentary",
        "little or no exercise ", "1.2", false,
        "", "", false, "", null);
    activity.add(name);
    name = new CategoryItemName().new OptionValue("Bed Ridden",
        "", "1.0", false,
        "", "", false, "", null);
    activity.add(name);

    // United Kingdom patients get a separate condition data set. Every other country, including
    // the default, uses the general one.
    conditionForTargets = new ArrayList<>();
    if (country.equalsIgnoreCase("United Kingdom")) {
      conditionForTargets.addAll(fetchCondtionData.addDataInConditionForUK());
    } else {
      conditionForTargets.addAll(fetchCondtionData.addDataInCondition());
    }

    // Veg always starts selected. The other rows start from the saved preference flags, where 1
    // means selected and any other value leaves the row unselected.
    vegNonVeg = new ArrayList<>();
    vegNonVeg.add(new VegNonVegEntity("Veg", true));
    vegNonVeg.add(new VegNonVegEntity("Egg",
        entityForMealPreference != null && entityForMealPreference.getEggSelected() == 1 ? true
            : false));
    vegNonVeg.add(new VegNonVegEntity("Fish",
        entityForMealPreference != null && entityForMealPreference.getFishSelected() == 1 ? true
            : false));
    vegNonVeg.add(new VegNonVegEntity("Sea Food",
        entityForMealPreference != null && entityForMealPreference.getSeaFoodSelected() == 1 ? true
            : false));
    vegNonVeg.add(new VegNonVegEntity("Chicken",
        entityForMealPreference != null && entityForMealPreference.getChickenSelected() == 1 ? true
            : false));
    vegNonVeg.add(new VegNonVegEntity("Goat",
        entityForMealPreference != null && entityForMealPreference.getMuttonSelected() == 1 ? true
            : false));
    vegNonVeg.add(new VegNonVegEntity("Lamb",
        entityForMealPreference != null && entityForMealPreference.getLambSelected() == 1 ? true
            : false));
    vegNonVeg.add(new VegNonVegEntity("Pork",
        entityForMealPreference != null && entityForMealPreference.getPorkSelected() == 1 ? true
            : false));
    vegNonVeg.add(new VegNonVegEntity("Beef",
        entityForMealPreference != null && entityForMealPreference.getBeefSelected() == 1 ? true
            : false));

    // Marks veg as selected in the preference, matching the always-on first row of vegNonVeg.
    entityForMealPreference.setVegSelected(1);
  }

  /**
   * Dynamically creation of view According to the element at that position
   */
  private void addView() {

    // Hides the keyboard and clears the previous step before inflating the next layout, so the
    // container only ever holds one step.
    Helper.hidekeyboard(this, view_container);
    view_container.removeAllViews();
    // The Skip link and Prev button state come from the launching intent. Arriving from the
    // loading screen activates Prev on later steps, and the welcome branch below greys it out and
    // disables it again.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("redirectClassname")) {
        String redirectClassname = extras.getString("redirectClassname");
        if (redirectClassname.equalsIgnoreCase(LoadingScreenActivityKot.class.getName())) {
          text_Skip.setVisibility(View.VISIBLE);
          tv_prev.setBackgroundColor(getResources().getColor(R.color.vaccination_done));
          tv_prev.setClickable(true);
          tv_prev.setEnabled(true);
        }
        text_Skip.setVisibility(View.VISIBLE);
        text_Skip.setTextColor(getResources().getColor(R.color.white));
      } else {
        text_Skip.setVisibility(View.GONE);
      }
    }

    LayoutInflater inflater =
        (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The layout comes from viewContainer at the current index. The branches below then fill and
    // wire that layout for the step it stands for.
    final View view = inflater.inflate(viewContainer.get(index), null);

    // The welcome step needs no input, so Next starts enabled and the blue Skip text is used
    // instead of white.
    if (index == 0) {
      // welcome screen
      if (extras != null) {
        if (extras.containsKey("redirectClassname")) {
          String redirectClassname = extras.getString("redirectClassname");
          if (redirectClassname.equalsIgnoreCase(LoadingScreenActivityKot.class.getName())) {
            text_Skip.setVisibility(View.VISIBLE);
            tv_prev.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
            tv_prev.setClickable(false);
            tv_prev.setEnabled(false);
          }
          text_Skip.setVisibility(View.VISIBLE);
          text_Skip.setTextColor(getResources().getColor(R.color.blue));
        } else {
          text_Skip.setVisibility(View.GONE);
        }
      }

      tv_next.setClickable(true);
      tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
    } else if (index == 1 || index == 2) {
      // weight and height input
      final TextView label = (TextView) view.findViewById(R.id.tv_label);
      final EditText et_input = (EditText) view.findViewById(R.id.et_input);
      final TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
      // Input steps start with Next disabled. It is enabled only while a value inside the allowed
      // range is present.
      tv_next.setClickable(false);
      tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));

      final Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
      final RelativeLayout Relative_container = (RelativeLayout) view.findViewById(R.id.Relative_container);
      final RelativeLayout layout_height_card = (RelativeLayout) view.findViewById(R.id.layout_height_card);

      final EditText edt_feet = (EditText) view.findViewById(R.id.edt_feet);
      final EditText edt_inch = (EditText) view.findViewById(R.id.edt_inch);

      // Weight step. The value is always kept in kilograms in the weight field and mirrored in
      // lbs. The spinner only changes which of the two is shown and typed.
      if (index == 1) {
        String[] weightArray = {"Kg", "lbs"};
        final ArrayList<String> weightList = new ArrayList<>(Arrays.asList(weightArray));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(BmiAndTarget.this, R.layout.spinner_textview_align, weightList);
        spinner.setAdapter(adapter);

        // On a unit change the shown number is converted. Choosing lbs derives lbs from the
        // kilogram weight, and choosing Kg derives kilograms from lbs. The text shows a truncated
        // integer, so 70.8 kg appears as 70. The choice is also saved under "Weight" so it is
        // remembered next time.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            (((TextView) parent.getChildAt(0))).setTextColor(Color.WHITE);
            yourTargetMealEntity.setUnitWeight(weightList.get(position).toString());
            CommanStoredPreferences.setSentenceStringPref(BmiAndTarget.this, "Weight", weightList.get(position).toString());
            tv_unit.setText(weightList.get(position).toString());
            if (yourTargetMealEntity.getWeight() != 0) {
              if (!TextUtils.isEmpty(yourTargetMealEntity.getUnitWeight()) && yourTargetMealEntity.getUnitWeight().equalsIgnoreCase("lbs")) {
                yourTargetMealEntity.setLbs(Helper.convertWeightIntoLbs(yourTargetMealEntity.getWeight()));
                et_input.setText(String.valueOf((int) yourTargetMealEntity.getLbs()));
              } else {
                yourTargetMealEntity.setWeight(Helper.convertWeightIntoKg(yourTargetMealEntity.getLbs()));
                et_input.setText(String.valueOf((int) yourTargetMealEntity.getWeight()));
              }
            }
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {

          }
        });
        // Restores the last chosen weight unit. The selection listener above then records it on
        // the entity and converts the shown value.
        if (CommanStoredPreferences.checkForPreferences(this, "Weight")) {
          spinner.setSelection(weightList.indexOf(CommanStoredPreferences.getSentenceStringPref(this, "Weight")));

        }


        // Pre-fills a saved weight in the unit already set, with Kg as the fallback unit. Next is
        // enabled only when 0 < weight < 301 kg.
        if (yourTargetMealEntity.getWeight() != 0) {
          if (!TextUtils
              .isEmpty(yourTargetMealEntity.getUnitWeight()) && yourTargetMealEntity.getUnitWeight()
              .equalsIgnoreCase("lbs")) {
            yourTargetMealEntity
                .setLbs(Helper.convertWeightIntoLbs(yourTargetMealEntity.getWeight()));
            et_input.setText(String.valueOf((int) yourTargetMealEntity.getLbs()));
          } else {
            yourTargetMealEntity.setUnitWeight("Kg");
            et_input.setText(String.valueOf((int) yourTargetMealEntity.getWeight()));
          }

          boolean hasData = false;
          if (yourTargetMealEntity.getWeight() > 0 && yourTargetMealEntity.getWeight() < 301) {
            tv_next.setClickable(true);
            tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            hasData = true;
          }
          if (!hasData) {
            tv_next.setClickable(false);
            tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
          }
        }
        label.setText("Weight");
      } else {

        // Height step. Feet swaps the centimetre field for a feet and inch card, while Cm shows
        // the single field. Height itself is always kept in centimetres.
        String[] heightArray = {"Feet", "Cm"};
        final ArrayList<String> heightList = new ArrayList<>(Arrays.asList(heightArray));
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(BmiAndTarget.this, R.layout.spinner_textview_align, heightList);
        spinner.setVisibility(View.VISIBLE);
        spinner.setAdapter(null);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            (((TextView) parent.getChildAt(0))).setTextColor(Color.WHITE);
            // The chosen unit is saved under "Height". It also decides, in saveData and in the
            // feet and inch watchers, whether height is rebuilt from feet and inches.
            yourTargetMealEntity.setUnitHeight(heightList.get(position).toString());
            CommanStoredPreferences.setSentenceStringPref(BmiAndTarget.this, "Height", heightList.get(position).toString());
            if (!TextUtils.isEmpty(yourTargetMealEntity.getUnitHeight())
                && yourTargetMealEntity.getUnitHeight().equalsIgnoreCase("Feet")) {
              layout_height_card.setVisibility(View.VISIBLE);
              Relative_container.setVisibility(View.GONE);
              createHeightCardView(edt_feet, edt_inch);
            } else {
              layout_height_card.setVisibility(View.GONE);
              Relative_container.setVisibility(View.VISIBLE);
            }
            // Shows the height as whole centimetres, or leaves the field empty when no height is
            // set yet.
            et_input.setText((int) yourTargetMealEntity.getHeight() > 0 ? String.valueOf((int) yourTargetMealEntity.getHeight())  : "");


          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {

          }
        });

        // Only a saved Feet unit is applied again here. Feet is also the adapter's first item.
        if (CommanStoredPreferences.checkForPreferences(this, "Height")) {
          if (CommanStoredPreferences.getSentenceStringPref(this, "Height").equalsIgnoreCase(getResources().getString(R.string.feet))) {
            spinner.setSelection(heightList.indexOf(CommanStoredPreferences.getSentenceStringPref(this, "Height")));
          }
        }

        // A saved height enables Next when it is strictly between 29 and 301 cm. For example, 170
        // passes and 29 does not.
        if (yourTargetMealEntity.getHeight() != 0) {
          et_input.setText(String.valueOf((int) yourTargetMealEntity.getHeight()));
          boolean hasData = false;
          if (yourTargetMealEntity.getHeight() > 29 && yourTargetMealEntity.getHeight() < 301) {
            tv_next.setClickable(true);
            tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            hasData = true;
          }
          if (!hasData) {
            tv_next.setClickable(false);
            tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
          }
        }
        label.setText("Height");
        tv_unit.setText("cm");
      }

      // One watcher serves both input steps. The index at the time of the change tells whether the
      // text is weight or height.
      et_input.addTextChangedListener(new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          // Empty input sets the stored value back to zero, so the checks in onClick and the later
          // BMI steps see that nothing was entered.
          if (TextUtils.isEmpty(s) || s.length() == 0) {
            tv_next.setClickable(false);
            tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
            if (index == 1) {
              yourTargetMealEntity.setWeight(0);
            } else {
              yourTargetMealEntity.setHeight(0);
            }

          } else {
            boolean hasData = false;
            // In lbs mode the typed number is lbs and kilograms are derived from it; otherwise the
            // typed number is kilograms and lbs are derived. Next is enabled for kilograms
            // strictly between 1 and 301, so an input of exactly 1 kg leaves it disabled.
            if (index == 1) {
              if (!TextUtils
                  .isEmpty(yourTargetMealEntity.getUnitWeight()) && yourTargetMealEntity
                  .getUnitWeight().equalsIgnoreCase("lbs")) {
                yourTargetMealEntity.setLbs(Double.parseDouble(s.toString()));
                yourTargetMealEntity
                    .setWeight(Helper.convertWeightIntoKg(yourTargetMealEntity.getLbs()));
              } else {
                yourTargetMealEntity.setWeight(Double.parseDouble(s.toString()));
                yourTargetMealEntity
                    .setLbs(Helper.convertWeightIntoLbs(yourTargetMealEntity.getWeight()));
              }

              if (yourTargetMealEntity.getWeight() > 1 && yourTargetMealEntity.getWeight() < 301) {
                tv_next.setClickable(true);
                tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
                hasData = true;
              }
              if (!hasData) {
                tv_next.setClickable(false);
                tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
              }

            } else {
              // Typed centimetres also update feet and inch on the entity, keeping them in step
              // for the Feet card and for saveData.
              yourTargetMealEntity.setHeight(Double.parseDouble(s.toString()));
              String feet = String.valueOf(CommonCodeUtils.getFeet((float) yourTargetMealEntity.getHeight()));
              String inch = String.valueOf(Helper.getInch((float) yourTargetMealEntity.getHeight()));
              int feetInteger = Integer.parseInt(feet);
              int inchInteger = Integer.parseInt(inch);
              yourTargetMealEntity.setFeet(feetInteger);
              yourTargetMealEntity.setInch(inchInteger);
              if (yourTargetMealEntity.getHeight() > 29 && yourTargetMealEntity.getHeight() < 301) {
                tv_next.setClickable(true);
                tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
                hasData = true;
              }
              if (!hasData) {
                tv_next.setClickable(false);
                tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
              }
            }
          }
        }
      });

    } else if (index == 3 || index == 4 || index == 8) {
      // routine, conditions and cuisine lists

      final ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
      final TextView label = (TextView) view.findViewById(R.id.tv_label);
      // List steps open with Next disabled. A restored or newly tapped selection enables it.
      tv_next.setClickable(false);
      tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));

      if (index == 3) {
        // select flow
        label.setText("Your Daily Routine");
        // Marks the saved activity again by comparing labels. If no label matches, nothing is
        // marked and Next stays disabled.
        if (!TextUtils.isEmpty(yourTargetMealEntity.getActivity())) {
          for (int i = 0; i < activity.size(); i++) {
            if (TextUtils.equals(activity.get(i).getDisplayLabel(), yourTargetMealEntity.getActivity())) {
              lastActivitySelectedPosition = i;
              activity.get(i).setOptionSelected(true);
              tv_next.setClickable(true);
              tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            }
          }
        }
        final ActivityBaseAdapter baseAdapter = new ActivityBaseAdapter(this, activity);
        lv_list.setAdapter(baseAdapter);
        // Single choice: the previously marked row is cleared, the tapped one is marked, and its
        // label is stored on the entity.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

          @Override
          public void onItemClick(AdapterView<?> parent, View v, int position,
              long id) {
            if (lastActivitySelectedPosition != -1) {
              activity.get(lastActivitySelectedPosition).setOptionSelected(false);
            }
            tv_next.setClickable(true);
            tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            lastActivitySelectedPosition = position;
            activity.get(lastActivitySelectedPosition).setOptionSelected(true);
            yourTargetMealEntity.setActivity(activity.get(position).getDisplayLabel());
            baseAdapter.notifyDataSetChanged();

          }
        });

      } else if (index == 4) {
        //Condition flow
        label.setText("Your Health Conditions");
        // Ticks every condition whose name is already in selectedCondition. setCondition ends up
        // holding the last match in list order.
        for (int i = 0; i < conditionForTargets.size(); i++) {
          if (selectedCondition.containsKey(conditionForTargets.get(i).getCondtionName())) {
            conditionForTargets.get(i).setSelected(true);
            yourTargetMealEntity.setCondition(conditionForTargets.get(i).getCondtionName());
            tv_next.setClickable(true);
            tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
          }
        }
        final ConditionBaseAdapter baseAdapter = new ConditionBaseAdapter(this, conditionForTargets);
        lv_list.setAdapter(baseAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            // Tapping toggles a condition in or out of selectedCondition. Next stays enabled only
            // while at least one remains, and onClick checks the same count before moving on.
            if (conditionForTargets.get(position).isSelected()) {
              conditionForTargets.get(position).setSelected(false);
              selectedCondition.remove(conditionForTargets.get(position).getCondtionName());
            } else {
              conditionForTargets.get(position).setSelected(true);
              selectedCondition.put(conditionForTargets.get(position).getCondtionName(), conditionForTargets.get(position));
              yourTargetMealEntity.setCondition(conditionForTargets.get(position).getCondtionName());
            }

            if (selectedCondition.size() > 0) {
              tv_next.setClickable(true);
              tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            } else {
              tv_next.setClickable(false);
              tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
            }
            baseAdapter.notifyDataSetChanged();
          }
        });

      } else if (index == 8) {
        // select flow
        boolean isCusineExist = foodPreferenceInterfaceImpl.isCuisineExist();
        // If the cuisine table is still empty, this starts the download and returns without adding
        // any view. The task's onPostExecute draws this step again once the data is stored.
        if (!isCusineExist) {
          new FetchCuisineData().execute();
          return;
        } else {
          label.setText("Choose Your Typical Cuisine");
          // The saved cuisine id is mapped to its main cuisine's position. If that main cuisine
          // has several sub-cuisines, a list step is inserted at 9, but only once and only while
          // the list still has 11 entries. This moves food types to 10 and the target date to 11.
          lastCuisineSelectedPosition = getMainIndex(entityForMealPreference.getPrimaryMealSelectedPosition());
          if (lastCuisineSelectedPosition != -1) {
            cuisineArray.get(lastCuisineSelectedPosition).setSelectedCuisine(true);
            subCuisineArray = foodPreferenceInterfaceImpl.fetchCuisineDataByMainCuisineId(cuisineArray.get(lastCuisineSelectedPosition).getMainCuisineId());
            if (subCuisineArray.size() > 1) {
              if (firstTimeComes == 0 && viewContainer.size() == 11) {
                viewContainer.add(9, R.layout.listview_layout);
              }
            }
            firstTimeComes = 1;
            tv_next.setClickable(true);
            tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
          }

          final CuisineItemAdapter baseAdapter = new CuisineItemAdapter(this, cuisineArray, true);
          lv_list.setAdapter(baseAdapter);
          lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

              // Changing main cuisine first removes the sub-cuisine step that belonged to the
              // previous choice. It then stores the new entry's id and inserts a fresh step at 9
              // when the new main cuisine has several sub-cuisines and the list is back at 11
              // entries.
              subCuisineArray.clear();
              if (lastCuisineSelectedPosition != -1) {
                cuisineArray.get(lastCuisineSelectedPosition).setSelectedCuisine(false);
                subCuisineArray = foodPreferenceInterfaceImpl.fetchCuisineDataByMainCuisineId(cuisineArray.get(lastCuisineSelectedPosition).getMainCuisineId());
                if (subCuisineArray.size() > 1) {
                  viewContainer.remove(9);
                }
              }
              lastCuisineSelectedPosition = position;
              cuisineArray.get(lastCuisineSelectedPosition).setSelectedCuisine(true);
              entityForMealPreference.setPrimaryMealSelectedPosition(cuisineArray.get(lastCuisineSelectedPosition).getId());
              subCuisineArray = foodPreferenceInterfaceImpl.fetchCuisineDataByMainCuisineId(cuisineArray.get(lastCuisineSelectedPosition).getMainCuisineId());
              if (subCuisineArray.size() > 1 && viewContainer.size() == 11) {
                viewContainer.add(9, R.layout.listview_layout);
              } else {
                subCuisineArray.clear();
              }
              tv_next.setClickable(true);
              tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
              baseAdapter.notifyDataSetChanged();
            }
          });
        }
      }
    } else if ((index == 5 || index == 6 || index == 7)) {
      // BMI, calorie and diet summary

      RelativeLayout rl_bmi_container = view.findViewById(R.id.rl_bmi_container);
      RelativeLayout rl_target_bmi_container = view.findViewById(R.id.rl_target_bmi_container);
      RelativeLayout rl_container = view.findViewById(R.id.rl_container);
      RelativeLayout rl_total_container = view.findViewById(R.id.rl_bmi_container);

      RelativeLayout rl_total = view.findViewById(R.id.rl_total);
      ImageView iv_total_separator = view.findViewById(R.id.iv_total_separator);
      TextView tv_total = view.findViewById(R.id.tv_total);

      final TextView label = (TextView) view.findViewById(R.id.tv_label);
      final TextView label_unit = (TextView) view.findViewById(R.id.tv_label_unit);
      TextView level1 = (TextView) view.findViewById(R.id.level1);
      TextView level2 = (TextView) view.findViewById(R.id.level2);
      TextView level3 = (TextView) view.findViewById(R.id.level3);
      TextView level4 = (TextView) view.findViewById(R.id.level4);

      TextView tv_current_bmi_value = (TextView) view.findViewById(R.id.tv_current_bmi_value);
      TextView tv_target_bmi_value = (TextView) view.findViewById(R.id.tv_target_bmi_value);
      TextView tv_target_weight = (TextView) view.findViewById(R.id.tv_target_weight);
      TextView tv_val = (TextView) view.findViewById(R.id.tv_val);

      TextView tv_unit1 = (TextView) view.findViewById(R.id.tv_unit1);
      TextView tv_unit2 = (TextView) view.findViewById(R.id.tv_unit2);
      TextView tv_unit3 = (TextView) view.findViewById(R.id.tv_unit3);
      TextView tv_unit4 = (TextView) view.findViewById(R.id.tv_unit4);
      TextView tv_unit5 = (TextView) view.findViewById(R.id.tv_unit5);

      LinearLayout lv_disclamer_container = (LinearLayout) view.findViewById(R.id.lv_disclamer_container);
      LinearLayout lv_disclamer_container1 = (LinearLayout) view.findViewById(R.id.lv_disclamer_container1);
      TextView tv_disclamer = (TextView) view.findViewById(R.id.tv_disclamer);
      RelativeLayout rv_graph = (RelativeLayout) view.findViewById(R.id.rl_graph);
      tv_unit5.setVisibility(View.GONE);

      rl_total.setVisibility(View.GONE);
      iv_total_separator.setVisibility(View.GONE);
      // Summary steps take no input, so Next is always enabled on them.
      tv_next.setClickable(true);
      tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
      if (index == 5) {
        rv_graph.setVisibility(View.VISIBLE);
        rl_container.setVisibility(View.VISIBLE);
        lv_disclamer_container.setVisibility(View.VISIBLE);
        label.setText("Your Target");
        tv_unit3.setVisibility(View.VISIBLE);
        tv_unit1.setVisibility(View.VISIBLE);
        tv_unit2.setVisibility(View.VISIBLE);
        tv_unit4.setVisibility(View.VISIBLE);

        // Current BMI is truncated to an integer before the target BMI is derived from it. The
        // target weight is what getTargetWeight returns for the target BMI and height, floored
        // when stored. If both BMIs are equal, the target weight is simply the current weight.
        int currentBMI = (int) foodPreferenceInterfaceImpl.getCurrentBMI(yourTargetMealEntity.getWeight(), yourTargetMealEntity.getHeight());
        int targetBMI = (int) foodPreferenceInterfaceImpl.getTargetBMI(currentBMI);
        double targetWeight = foodPreferenceInterfaceImpl.getTargetWeight(targetBMI, yourTargetMealEntity.getHeight());
        if (currentBMI == targetBMI) {
          targetWeight = yourTargetMealEntity.getWeight();
        }
        yourTargetMealEntity.setCurrentBMI(currentBMI);
        yourTargetMealEntity.setTargetBMI(targetBMI);
        yourTargetMealEntity.setTargetWeight((int) Math.floor(targetWeight));
        level1.setText("Current Weight");
        level2.setText("Current BMI");
        level3.setText("Target Weight");
        level4.setText("Target BMI");

        tv_current_bmi_value.setText("" + (int) yourTargetMealEntity.getWeight());
        tv_target_bmi_value.setText("" + currentBMI);
        tv_target_weight.setText("" + (int) targetWeight);
        tv_val.setText("" + targetBMI);

        tv_unit1.setText("Kg");
        tv_unit2.setText("kg/m2");
        tv_unit3.setText("Kg");
        tv_unit4.setText("kg/m2");

      } else if (index == 6) {
        rl_container.setVisibility(View.VISIBLE);
        rl_total.setVisibility(View.VISIBLE);
        iv_total_separator.setVisibility(View.VISIBLE);
        tv_unit5.setVisibility(View.VISIBLE);

        // The weekly loss rate comes from the current BMI stored on the previous step, so this
        // step relies on the BMI step having run first.
        double weightToLoose = foodPreferenceInterfaceImpl.getWeeklyWeightToLoose(yourTargetMealEntity.getCurrentBMI());
        int calorie = (int) foodPreferenceInterfaceImpl.getTargetCalories(yourTargetMealEntity, weightToLoose);
        // Rounds to the nearest hundred, with exact halves going up. For example, 1849 gives 1800
        // and 1850 gives 1900.
        int remainder = calorie % 100;
        int targetCalorie;
        if (remainder < 50) {
          targetCalorie = calorie - remainder;
        } else {
          targetCalorie = calorie + (100 - remainder);
        }
        yourTargetMealEntity.setTargetCalorie(targetCalorie);
        // Splits the target 20/40/10/30 across breakfast, lunch, snacks and dinner using integer
        // division. For 1800 that is 360, 720, 180 and 540, which add back to 1800.
        double breakfastCalorie = (targetCalorie * 20) / 100;
        double lunchCalorie = (targetCalorie * 40) / 100;
        int snacksCalorie = (targetCalorie * 10) / 100;
        int dinnerCalorie = (targetCalorie * 30) / 100;

        yourTargetMealEntity.setBreakfastCalorie((int) breakfastCalorie);
        yourTargetMealEntity.setLunchCalorie((int) lunchCalorie);
        yourTargetMealEntity.setSnacksCalorie(snacksCalorie);
        yourTargetMealEntity.setDinnerCalorie(dinnerCalorie);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("Your Daily Calorie Target");
        RelativeSizeSpan largeSizeSpan = new RelativeSizeSpan(1);
        RelativeSizeSpan largeSizeSpan1 = new RelativeSizeSpan(2);
        RelativeSizeSpan smallSizeSpan = new RelativeSizeSpan((float) 0.5);
        // The heading gets a relative size span of 1, so it keeps its normal size.
        stringBuilder.setSpan(largeSizeSpan, 0, 0 + "Your Daily Calorie Target".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        label.setText(stringBuilder);
        tv_total.setText(String.valueOf(targetCalorie));
        tv_unit5.setText("kcal");
        tv_total.setVisibility(View.VISIBLE);

        // Makes the label full width with 16-pixel top and bottom margins and centres its text,
        // replacing the layout's own positioning on this step.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(0, 16, 0, 16);
        label.setLayoutParams(layoutParam);
        label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        label_unit.setVisibility(View.GONE);
        label_unit.setText("kcal");
        level1.setText("Breakfast");
        level2.setText("Lunch");
        level3.setText("Snacks");
        level4.setText("Dinner");

        tv_current_bmi_value.setText("" + yourTargetMealEntity.getBreakfastCalorie());
        tv_target_bmi_value.setText("" + yourTargetMealEntity.getLunchCalorie());
        tv_target_weight.setText("" + yourTargetMealEntity.getSnacksCalorie());
        tv_val.setText("" + yourTargetMealEntity.getDinnerCalorie());

        tv_unit1.setText("kcal");
        tv_unit2.setText("kcal");
        tv_unit3.setText("kcal");
        tv_unit4.setText("kcal");
        tv_unit1.setVisibility(View.VISIBLE);
        tv_unit2.setVisibility(View.VISIBLE);
        tv_unit3.setVisibility(View.VISIBLE);
        tv_unit4.setVisibility(View.VISIBLE);

      } else if (index == 7) {
        rl_container.setVisibility(View.GONE);
        lv_disclamer_container.setVisibility(View.VISIBLE);
        lv_disclamer_container1.setVisibility(View.VISIBLE);
        tv_disclamer.setText("As per WHO Guidelines.");
        label.setText("Details of Your Diet");
        tv_unit3.setVisibility(View.VISIBLE);
        tv_disclamer.setVisibility(View.VISIBLE);

        level1.setText("Fat");
        level2.setText("Carbohydrates");
        level3.setText("Protein");


        // Diet figures come from the first condition in selection order. Its fat, carbohydrate and
        // protein values are shown as stored on that condition.
        String key = "";
        for (String main : selectedCondition.keySet()) {
          key = main;
          break;
        }
        ConditionForTarget conditionForTarget = selectedCondition.get(key);
        tv_current_bmi_value.setText("" + conditionForTarget.getFat());
        tv_target_bmi_value.setText("" + conditionForTarget.getCarb());
        tv_target_weight.setText("" + conditionForTarget.getProt());
        tv_unit3.setVisibility(View.GONE);

      }
    } else if (index == 10 && viewContainer.size() == 11
        || index == 11 && viewContainer.size() == 12) {
      // target date summary

      final TextView label = (TextView) view.findViewById(R.id.tv_label);
      // Target-date step. It sits at index 10 when viewContainer has 11 entries and at 11 when the
      // sub-cuisine step has grown it to 12.
      TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
      RelativeLayout rl_bmi_container = view.findViewById(R.id.rl_bmi_container);
      RelativeLayout rl_target_bmi_container = view.findViewById(R.id.rl_target_bmi_container);
      ((RelativeLayout) view.findViewById(R.id.rl_container)).setVisibility(View.GONE);
      TextView level1 = (TextView) view.findViewById(R.id.level1);
      TextView level2 = (TextView) view.findViewById(R.id.level2);
      TextView level3 = (TextView) view.findViewById(R.id.level3);
      TextView level4 = (TextView) view.findViewById(R.id.level4);
      TextView tv_current_bmi_value = (TextView) view.findViewById(R.id.tv_current_bmi_value);
      TextView tv_target_bmi_value = (TextView) view.findViewById(R.id.tv_target_bmi_value);
      TextView tv_target_weight = (TextView) view.findViewById(R.id.tv_target_weight);
      TextView tv_val = (TextView) view.findViewById(R.id.tv_val);
      TextView tv_unit1 = (TextView) view.findViewById(R.id.tv_unit1);
      TextView tv_unit2 = (TextView) view.findViewById(R.id.tv_unit2);
      TextView tv_unit3 = (TextView) view.findViewById(R.id.tv_unit3);
      TextView tv_unit4 = (TextView) view.findViewById(R.id.tv_unit4);

      // The weekly rate is recomputed from the stored current BMI so the estimate uses the same
      // rate as the calorie step.
      double weightToLoose = foodPreferenceInterfaceImpl.getWeeklyWeightToLoose(yourTargetMealEntity.getCurrentBMI());
      level1.setText("Target BMI");
      tv_current_bmi_value.setText("" + (int) yourTargetMealEntity.getTargetBMI());
      tv_unit1.setVisibility(View.GONE);
      level2.setText("Target Weight");
      tv_target_bmi_value.setText("" + yourTargetMealEntity.getTargetWeight());
      tv_unit2.setText("Kg");
      tv_unit2.setVisibility(View.VISIBLE);
      level3.setText("Target Daily Calorie");
      tv_target_weight.setText("" + yourTargetMealEntity.getTargetCalorie());
      tv_unit3.setText("kCal");
      tv_unit3.setVisibility(View.VISIBLE);

      // The heading keeps its normal size and the trailing "Kgs" is drawn at half size. indexOf
      // finds both spans because targetText starts fullText and "Kgs" occurs only in the suffix.
      String targetText = "Your calculated date to achieve\nyour Target BMI of "
          + (int) yourTargetMealEntity.getTargetBMI() + "\n&\nTarget Weight "
          + yourTargetMealEntity.getTargetWeight();
      String fullText = targetText + " Kgs";
      SpannableStringBuilder stringBuilder = new SpannableStringBuilder(fullText);
      RelativeSizeSpan largeSizeSpan = new RelativeSizeSpan(1);
      RelativeSizeSpan smallSizeSpan = new RelativeSizeSpan((float) 0.5);
      stringBuilder.setSpan(largeSizeSpan, fullText.indexOf(targetText), fullText.indexOf(targetText) + targetText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      stringBuilder.setSpan(smallSizeSpan, fullText.indexOf("Kgs"), fullText.indexOf("Kgs") + "Kgs".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      label.setText(stringBuilder);

      // Weeks needed to go from the current to the target weight at the weekly rate, times seven.
      // For example, 10 weeks gives 70 days. Zero or fewer days shows the already-at-target
      // message.
      int days = foodPreferenceInterfaceImpl.getNumberOfWeekToWeightLoose(yourTargetMealEntity.getWeight(),
          yourTargetMealEntity.getTargetWeight(), weightToLoose) * 7;
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
      Calendar startCalendar = Calendar.getInstance();
      Calendar targetCalendar = Calendar.getInstance();
      if (days > 0) {
        Date startDate = null;
        Date targetDate;
        try {
          // The start is the stored created date when there is one. Otherwise it is today, which
          // is also written to the entity so saveData keeps it. The target date is always today
          // plus the computed days.
          if (yourTargetMealEntity.getCreatedDate() != null) {
            startDate = simpleDateFormat.parse(yourTargetMealEntity.getCreatedDate());
          } else {
            startDate = startCalendar.getTime();
            yourTargetMealEntity.setCreatedDate(simpleDateFormat.format(startCalendar.getTime()));
          }
          targetCalendar.add(Calendar.DAY_OF_MONTH, days);
          targetDate = targetCalendar.getTime();
        } catch (ParseException e) {
          e.printStackTrace();
          startDate = startCalendar.getTime();
          targetCalendar.add(Calendar.DAY_OF_MONTH, days);
          targetDate = targetCalendar.getTime();
        }
        // The month count in brackets comes from monthsBetweenDates, applied to the start date and
        // the target date.
        int months = monthsBetweenDates(startDate, targetDate);
        tv_date.setText(dateFormat.format(targetDate) + " (" + months + " Months)");
      } else {
        tv_date.setText("Already at your target weight.");
      }
    } else if (index == 9 && subCuisineArray.size() > 1) {
      // sub-cuisine single choice list

      final ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
      // Reached only when the chosen main cuisine has several sub-cuisines, which means index 9 is
      // the inserted sub-cuisine step.
      final TextView label = (TextView) view.findViewById(R.id.tv_label);
      tv_next.setClickable(false);
      tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
      label.setText("Choose Your "
          + cuisineArray.get(lastCuisineSelectedPosition).getMainCuisineName() + " Cuisine");

      // Entries whose id is in this fixed list are dropped before display. onClick uses the same
      // list to refuse a stored cuisine id when leaving this step.
      ArrayList<Integer> excludedIds = new ArrayList<>();
      excludedIds.add(38);
      excludedIds.add(39);
      excludedIds.add(8);
      excludedIds.add(9);
      ArrayList<CuisineEntity> filteredList = new ArrayList<>();
      for (int i = 0; i < subCuisineArray.size(); i++) {
        if (!excludedIds.contains(subCuisineArray.get(i).getId())) {
          filteredList.add(subCuisineArray.get(i));
        }
      }
      subCuisineArray.clear();
      subCuisineArray.addAll(filteredList);
      // Restores the saved choice by id within the filtered list. A result of -1 leaves Next
      // disabled until a row is tapped.
      lastSubCuisineSelectedPosition = getIndex(entityForMealPreference.getPrimaryMealSelectedPosition());
      if (lastSubCuisineSelectedPosition != -1) {
        subCuisineArray.get(lastSubCuisineSelectedPosition).setSelectedCuisine(true);
        tv_next.setClickable(true);
        tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
      }

      final CuisineItemAdapter baseAdapter = new CuisineItemAdapter(this, subCuisineArray, false);
      lv_list.setAdapter(baseAdapter);
      // Single choice: the tapped entry's id replaces the stored cuisine id, the same field that
      // the main-cuisine step wrote.
      lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
          if (lastSubCuisineSelectedPosition != -1) {
            subCuisineArray.get(lastSubCuisineSelectedPosition).setSelectedCuisine(false);
          }
          tv_next.setClickable(true);
          tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
          lastSubCuisineSelectedPosition = position;
          subCuisineArray.get(lastSubCuisineSelectedPosition).setSelectedCuisine(true);
          entityForMealPreference.setPrimaryMealSelectedPosition(subCuisineArray.get(lastSubCuisineSelectedPosition).getId());
          baseAdapter.notifyDataSetChanged();
        }
      });
    } else if (index == 9 || index == 10) {
      // multi select list

      final ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
      final TextView label = (TextView) view.findViewById(R.id.tv_label);

      // Food types sit at 9 when the list has 11 entries and at 10 when it has 12. Next is always
      // enabled here because veg is always chosen.
      if (viewContainer.size() == 11 && index == 9
          || viewContainer.size() == 12 && index == 10) {
        label.setText("Choose Your Types of Foods");
        tv_next.setClickable(true);
        tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
        final AdapterForVegNonVeg baseAdapter = new AdapterForVegNonVeg(this, vegNonVeg);
        lv_list.setAdapter(baseAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The Veg row cannot be toggled.
            if (position == 0) {
              return;
            }

            if (vegNonVeg.get(position).isSelected()) {
              vegNonVeg.get(position).setSelected(false);
            } else {
              vegNonVeg.get(position).setSelected(true);
            }

            // Positions 1 to 8 map to egg, fish, sea food, chicken, goat (stored in the mutton
            // flag), lamb, pork and beef, matching the order vegNonVeg was built in. Each flag is
            // stored as 1 or 0.
            switch (position) {

              case 1:
                entityForMealPreference.setEggSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 2:
                entityForMealPreference.setFishSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 3:
                entityForMealPreference.setSeaFoodSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 4:
                entityForMealPreference.setChickenSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 5:
                entityForMealPreference.setMuttonSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 6:
                entityForMealPreference.setLambSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 7:
                entityForMealPreference.setPorkSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 8:
                entityForMealPreference.setBeefSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              default:
                break;
            }
            baseAdapter.notifyDataSetChanged();
          }
        });
      }
    }

    // The inflated step fills the whole container.
    view.setLayoutParams(
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));

    view_container.addView(view);

  }

  /**
   * Same flow as addView for a profile that already has weight or height, without the welcome screen.
   */
  private void addViewForReturningUser() {
    // Draws the same steps as addView for the ten-step returning flow, so every step sits one
    // index lower. The Skip and Prev adjustments taken from the launching intent are not applied
    // here.
    Helper.hidekeyboard(this, view_container);
    view_container.removeAllViews();

    LayoutInflater inflater =
        (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View view = inflater.inflate(viewContainer.get(index), null);
    // Weight is at index 0 and height at index 1. Next starts disabled until a valid value is
    // present.
    if (index == 0 || index == 1) {
      // weight and height input
      final TextView label = (TextView) view.findViewById(R.id.tv_label);
      final EditText et_input = (EditText) view.findViewById(R.id.et_input);
      final TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
      tv_next.setClickable(false);
      tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));

      final Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
      final RelativeLayout Relative_container = (RelativeLayout) view.findViewById(R.id.Relative_container);
      final RelativeLayout layout_height_card = (RelativeLayout) view.findViewById(R.id.layout_height_card);

      final EditText edt_feet = (EditText) view.findViewById(R.id.edt_feet);
      final EditText edt_inch = (EditText) view.findViewById(R.id.edt_inch);
      if (index == 0) {

        String[] weightArray = {"Kg", "lbs"};
        final ArrayList<String> weightList = new ArrayList<>(Arrays.asList(weightArray));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(BmiAndTarget.this, R.layout.spinner_textview_align, weightList);
        spinner.setAdapter(adapter);

        // Same unit switch as in addView: it records the unit, remembers it under "Weight" and
        // converts the shown number between kilograms and lbs.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            (((TextView) parent.getChildAt(0))).setTextColor(Color.WHITE);
            yourTargetMealEntity.setUnitWeight(weightList.get(position).toString());
            CommanStoredPreferences.setSentenceStringPref(BmiAndTarget.this, "Weight", weightList.get(position).toString());
            tv_unit.setText(weightList.get(position).toString());
            if (yourTargetMealEntity.getWeight() != 0) {
              if (!TextUtils.isEmpty(yourTargetMealEntity.getUnitWeight()) && yourTargetMealEntity.getUnitWeight().equalsIgnoreCase("lbs")) {
                yourTargetMealEntity.setLbs(Helper.convertWeightIntoLbs(yourTargetMealEntity.getWeight()));
                et_input.setText(String.valueOf((int) yourTargetMealEntity.getLbs()));
              } else {
                yourTargetMealEntity.setWeight(Helper.convertWeightIntoKg(yourTargetMealEntity.getLbs()));
                et_input.setText(String.valueOf((int) yourTargetMealEntity.getWeight()));
              }
            }
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {

          }
        });
        // Restores the last chosen weight unit. The selection listener then applies it.
        if (CommanStoredPreferences.checkForPreferences(this, "Weight")) {
          spinner.setSelection(weightList.indexOf(CommanStoredPreferences.getSentenceStringPref(this, "Weight")));
        }

        // A saved weight is shown in its unit, with Kg as the fallback. Next is enabled for 0 <
        // weight < 301 kg.
        if (yourTargetMealEntity.getWeight() != 0) {
          if (!TextUtils
              .isEmpty(yourTargetMealEntity.getUnitWeight()) && yourTargetMealEntity.getUnitWeight()
              .equalsIgnoreCase("lbs")) {
            yourTargetMealEntity
                .setLbs(Helper.convertWeightIntoLbs(yourTargetMealEntity.getWeight()));
            et_input.setText(String.valueOf((int) yourTargetMealEntity.getLbs()));
          } else {
            yourTargetMealEntity.setUnitWeight("Kg");
            et_input.setText(String.valueOf((int) yourTargetMealEntity.getWeight()));
          }
          boolean hasData = false;
          if (yourTargetMealEntity.getWeight() > 0 && yourTargetMealEntity.getWeight() < 301) {
            tv_next.setClickable(true);
            tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            hasData = true;
          }
          if (!hasData) {
            tv_next.setClickable(false);
            tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
          }
        }
        label.setText("Weight");
      } else {
        String[] heightArray = {"Feet", "Cm"};
        final ArrayList<String> heightList = new ArrayList<>(Arrays.asList(heightArray));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(BmiAndTarget.this, R.layout.spinner_textview_align, heightList);
        spinner.setAdapter(adapter);

        // Feet shows the feet and inch card and fills it from the current height. Cm shows the
        // single centimetre field.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            (((TextView) parent.getChildAt(0))).setTextColor(Color.WHITE);
            yourTargetMealEntity.setUnitHeight(heightList.get(position).toString());
            CommanStoredPreferences.setSentenceStringPref(BmiAndTarget.this, "Height", heightList.get(position).toString());

            if (!TextUtils.isEmpty(yourTargetMealEntity.getUnitHeight()) && yourTargetMealEntity.getUnitHeight().equalsIgnoreCase("Feet")) {
              layout_height_card.setVisibility(View.VISIBLE);
              Relative_container.setVisibility(View.GONE);
              createHeightCardView(edt_feet, edt_inch);
            } else {
              layout_height_card.setVisibility(View.GONE);
              Relative_container.setVisibility(View.VISIBLE);
            }
            et_input.setText(String.valueOf((int) yourTargetMealEntity.getHeight()));
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {

          }
        });
        // A saved Feet unit is applied again. Anything else selects position 1, which is Cm.
        if (CommanStoredPreferences.checkForPreferences(this, "Height")
            && CommanStoredPreferences.getSentenceStringPref(this, "Height").equalsIgnoreCase(getResources().getString(R.string.feet))) {
          spinner.setSelection(heightList.indexOf(CommanStoredPreferences.getSentenceStringPref(this, "Height")));
        } else {
          spinner.setSelection(1);
        }

        // A saved height enables Next when strictly between 29 and 301 cm.
        if (yourTargetMealEntity.getHeight() != 0) {
          et_input.setText(String.valueOf((int) yourTargetMealEntity.getHeight()));
          boolean hasData = false;
          if (yourTargetMealEntity.getHeight() > 29 && yourTargetMealEntity.getHeight() < 301) {
            tv_next.setClickable(true);
            tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            hasData = true;
          }
          if (!hasData) {
            tv_next.setClickable(false);
            tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
          }
        }
        label.setText("Height");
        tv_unit.setText("cm");
      }

      et_input.addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // Empty input resets the value to zero. Here index 0 is weight and any other index is
          // height.
          if (TextUtils.isEmpty(s) || s.length() == 0) {
            tv_next.setClickable(false);
            tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
            if (index == 0) {
              yourTargetMealEntity.setWeight(0);
            } else {
              yourTargetMealEntity.setHeight(0);
            }
          } else {
            boolean hasData = false;
            if (index == 0) {
              if (!TextUtils.isEmpty(yourTargetMealEntity.getUnitWeight()) && yourTargetMealEntity.getUnitWeight().equalsIgnoreCase("lbs")) {
                yourTargetMealEntity.setLbs(Double.parseDouble(s.toString()));
                yourTargetMealEntity.setWeight(Helper.convertWeightIntoKg(yourTargetMealEntity.getLbs()));
              } else {
                yourTargetMealEntity.setWeight(Double.parseDouble(s.toString()));
                yourTargetMealEntity.setLbs(Helper.convertWeightIntoLbs(yourTargetMealEntity.getWeight()));
              }

              // Weight enables Next for any value strictly between 0 and 301 kg, after converting
              // from lbs when that unit is active.
              if (yourTargetMealEntity.getWeight() > 0 && yourTargetMealEntity.getWeight() < 301) {
                tv_next.setClickable(true);
                tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
                hasData = true;
              }
              if (!hasData) {
                tv_next.setClickable(false);
                tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
              }

            } else {
              // Typed centimetres set height only. Feet and inch are filled by
              // createHeightCardView when the Feet card is shown.
              yourTargetMealEntity.setHeight(Double.parseDouble(s.toString()));
              if (yourTargetMealEntity.getHeight() > 29 && yourTargetMealEntity.getHeight() < 301) {
                tv_next.setClickable(true);
                tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
                hasData = true;
              }
              if (!hasData) {
                tv_next.setClickable(false);
                tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
              }
            }
          }
        }
      });

    } else if (index == 2 || index == 3 || index == 7) { // routine, conditions and cuisine lists

      // List steps in this flow are activity at 2, conditions at 3 and main cuisine at 7.
      final ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
      final TextView label = (TextView) view.findViewById(R.id.tv_label);
      tv_next.setClickable(false);
      tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));

      if (index == 2) {
        // select flow
        label.setText("Your Daily Routine");
        // Marks the saved activity again by label. Without a match, Next stays disabled.
        if (!TextUtils.isEmpty(yourTargetMealEntity.getActivity())) {
          for (int i = 0; i < activity.size(); i++) {
            if (TextUtils.equals(activity.get(i).getDisplayLabel(), yourTargetMealEntity.getActivity())) {
              lastActivitySelectedPosition = i;
              activity.get(i).setOptionSelected(true);
              tv_next.setClickable(true);
              tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            }
          }
        }
        final ActivityBaseAdapter baseAdapter = new ActivityBaseAdapter(this, activity);
        lv_list.setAdapter(baseAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

          @Override
          public void onItemClick(AdapterView<?> parent, View v, int position,
              long id) {
            if (lastActivitySelectedPosition != -1) {
              activity.get(lastActivitySelectedPosition).setOptionSelected(false);
            }
            tv_next.setClickable(true);
            tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            lastActivitySelectedPosition = position;
            activity.get(lastActivitySelectedPosition).setOptionSelected(true);
            yourTargetMealEntity.setActivity(activity.get(position).getDisplayLabel());
            baseAdapter.notifyDataSetChanged();
          }
        });

      } else if (index == 3) {
        label.setText("Your Health Conditions");
        // Ticks saved conditions and enables Next when any are present.
        for (int i = 0; i < conditionForTargets.size(); i++) {
          if (selectedCondition.containsKey(conditionForTargets.get(i).getCondtionName())) {
            conditionForTargets.get(i).setSelected(true);
            yourTargetMealEntity.setCondition(conditionForTargets.get(i).getCondtionName());
            tv_next.setClickable(true);
            tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
          }
        }
        final ConditionBaseAdapter baseAdapter = new ConditionBaseAdapter(this, conditionForTargets);
        lv_list.setAdapter(baseAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            // Toggles membership in selectedCondition. Next follows whether at least one condition
            // remains.
            if (conditionForTargets.get(position).isSelected()) {
              conditionForTargets.get(position).setSelected(false);
              selectedCondition.remove(conditionForTargets.get(position).getCondtionName());
            } else {
              conditionForTargets.get(position).setSelected(true);
              selectedCondition.put(conditionForTargets.get(position).getCondtionName(), conditionForTargets.get(position));
              yourTargetMealEntity.setCondition(conditionForTargets.get(position).getCondtionName());
            }

            if (selectedCondition.size() > 0) {
              tv_next.setClickable(true);
              tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            } else {
              tv_next.setClickable(false);
              tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
            }
            baseAdapter.notifyDataSetChanged();
          }
        });
      } else if (index == 7) {
        label.setText("Choose Your Typical Cuisine");
        // The saved cuisine id is mapped to its main cuisine. A sub-cuisine step is inserted at 8
        // once, guarded by firstTimeComes and the list still having 10 entries, which moves food
        // types to 9 and the target date to 10.
        lastCuisineSelectedPosition = getMainIndex(entityForMealPreference.getPrimaryMealSelectedPosition());
        if (lastCuisineSelectedPosition != -1) {
          cuisineArray.get(lastCuisineSelectedPosition).setSelectedCuisine(true);
          subCuisineArray = foodPreferenceInterfaceImpl.fetchCuisineDataByMainCuisineId(cuisineArray.get(lastCuisineSelectedPosition).getMainCuisineId());
          if (subCuisineArray.size() > 1) {
            if (firstTimeComes == 0 && viewContainer.size() == 10) {
              viewContainer.add(8, R.layout.listview_layout);
            }
          }
          firstTimeComes = 1;
          tv_next.setClickable(true);
          tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
        }

        final CuisineItemAdapter baseAdapter = new CuisineItemAdapter(this, cuisineArray, true);
        lv_list.setAdapter(baseAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            // Same swap as in the first-time flow but at position 8: the previous choice's
            // sub-cuisine step is removed, and one is added when the new main cuisine has several
            // sub-cuisines.
            subCuisineArray.clear();
            if (lastCuisineSelectedPosition != -1) {
              cuisineArray.get(lastCuisineSelectedPosition).setSelectedCuisine(false);
              subCuisineArray = foodPreferenceInterfaceImpl.fetchCuisineDataByMainCuisineId(cuisineArray.get(lastCuisineSelectedPosition).getMainCuisineId());
              if (subCuisineArray.size() > 1) {
                viewContainer.remove(8);
              }
            }
            lastCuisineSelectedPosition = position;
            cuisineArray.get(lastCuisineSelectedPosition).setSelectedCuisine(true);
            entityForMealPreference.setPrimaryMealSelectedPosition(cuisineArray.get(lastCuisineSelectedPosition).getId());
            subCuisineArray = foodPreferenceInterfaceImpl.fetchCuisineDataByMainCuisineId(cuisineArray.get(lastCuisineSelectedPosition).getMainCuisineId());
            if (subCuisineArray.size() > 1) {
              viewContainer.add(8, R.layout.listview_layout);
            } else {
              subCuisineArray.clear();
            }
            tv_next.setClickable(true);
            tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            baseAdapter.notifyDataSetChanged();
          }
        });
      }
    } else if (index == 4 || index == 5 || index == 6) { // BMI, calorie and diet summary

      RelativeLayout rl_bmi_container = view.findViewById(R.id.rl_bmi_container);
      RelativeLayout rl_target_bmi_container = view.findViewById(R.id.rl_target_bmi_container);
      RelativeLayout rl_container = view.findViewById(R.id.rl_container);
      RelativeLayout rl_total_container = view.findViewById(R.id.rl_bmi_container);

      RelativeLayout rl_total = view.findViewById(R.id.rl_total);
      ImageView iv_total_separator = view.findViewById(R.id.iv_total_separator);
      TextView tv_total = view.findViewById(R.id.tv_total);

      final TextView label = (TextView) view.findViewById(R.id.tv_label);
      final TextView label_unit = (TextView) view.findViewById(R.id.tv_label_unit);
      TextView level1 = (TextView) view.findViewById(R.id.level1);
      TextView level2 = (TextView) view.findViewById(R.id.level2);
      TextView level3 = (TextView) view.findViewById(R.id.level3);
      TextView level4 = (TextView) view.findViewById(R.id.level4);

      TextView tv_current_bmi_value = (TextView) view.findViewById(R.id.tv_current_bmi_value);
      TextView tv_target_bmi_value = (TextView) view.findViewById(R.id.tv_target_bmi_value);
      TextView tv_target_weight = (TextView) view.findViewById(R.id.tv_target_weight);
      TextView tv_val = (TextView) view.findViewById(R.id.tv_val);

      TextView tv_unit1 = (TextView) view.findViewById(R.id.tv_unit1);
      TextView tv_unit2 = (TextView) view.findViewById(R.id.tv_unit2);
      TextView tv_unit3 = (TextView) view.findViewById(R.id.tv_unit3);
      TextView tv_unit4 = (TextView) view.findViewById(R.id.tv_unit4);
      TextView tv_unit5 = (TextView) view.findViewById(R.id.tv_unit5);

      LinearLayout lv_disclamer_container = (LinearLayout) view.findViewById(R.id.lv_disclamer_container);
      LinearLayout lv_disclamer_container1 = (LinearLayout) view.findViewById(R.id.lv_disclamer_container1);
      TextView tv_disclamer = (TextView) view.findViewById(R.id.tv_disclamer);
      RelativeLayout rv_graph = (RelativeLayout) view.findViewById(R.id.rl_graph);
      tv_unit5.setVisibility(View.GONE);

      rl_total.setVisibility(View.GONE);
      iv_total_separator.setVisibility(View.GONE);
      tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));

      // Summary steps in this flow are BMI at 4, calories at 5 and diet details at 6.
      if (index == 4) {
        rv_graph.setVisibility(View.VISIBLE);
        rl_container.setVisibility(View.VISIBLE);
        lv_disclamer_container.setVisibility(View.VISIBLE);
        label.setText("Your Target");
        tv_unit3.setVisibility(View.VISIBLE);
        tv_unit1.setVisibility(View.VISIBLE);
        tv_unit2.setVisibility(View.VISIBLE);
        tv_unit4.setVisibility(View.VISIBLE);

        // The target BMI is kept as a double. getTargetWeight receives it with the height, and its
        // result is used directly as the target weight, truncated when stored. Equal BMIs keep the
        // current weight.
        int currentBMI = (int) foodPreferenceInterfaceImpl.getCurrentBMI(yourTargetMealEntity.getWeight(), yourTargetMealEntity.getHeight());
        double targetBMI = foodPreferenceInterfaceImpl.getTargetBMI(currentBMI);
        double targetWeight = foodPreferenceInterfaceImpl.getTargetWeight(targetBMI, yourTargetMealEntity.getHeight());
        if (currentBMI == targetBMI) {
          targetWeight = yourTargetMealEntity.getWeight();
        }
        yourTargetMealEntity.setCurrentBMI(currentBMI);
        yourTargetMealEntity.setTargetBMI(targetBMI);
        yourTargetMealEntity.setTargetWeight((int) targetWeight);
        level1.setText("Current Weight");
        level2.setText("Current BMI");
        level3.setText("Target Weight");
        level4.setText("Target BMI");

        tv_current_bmi_value.setText("" + (int) yourTargetMealEntity.getWeight());
        tv_target_bmi_value.setText("" + currentBMI);
        tv_target_weight.setText("" + (int) targetWeight);
        tv_val.setText("" + (int) targetBMI);

        tv_unit1.setText("Kg");
        tv_unit2.setText("kg/m2");
        tv_unit3.setText("Kg");
        tv_unit4.setText("kg/m2");

      } else if (index == 5) {
        rl_container.setVisibility(View.VISIBLE);
        rl_total.setVisibility(View.VISIBLE);
        iv_total_separator.setVisibility(View.VISIBLE);
        tv_unit5.setVisibility(View.VISIBLE);

        // The weekly rate comes from the current BMI stored on the BMI step.
        double weightToLoose = foodPreferenceInterfaceImpl.getWeeklyWeightToLoose(yourTargetMealEntity.getCurrentBMI());
        int calorie = (int) foodPreferenceInterfaceImpl.getTargetCalories(yourTargetMealEntity, weightToLoose);
        // Same rounding to the nearest hundred as in addView. For example, 2049 becomes 2000 and
        // 2050 becomes 2100.
        int remainder = calorie % 100;
        int targetCalorie;
        if (remainder < 50) {
          targetCalorie = calorie - remainder;
        } else {
          targetCalorie = calorie + (100 - remainder);
        }
        yourTargetMealEntity.setTargetCalorie(targetCalorie);
        // Split 20/40/10/30 with integer division. For 2000 that is 400, 800, 200 and 600.
        double breakfastCalorie = (targetCalorie * 20) / 100;
        int lunchCalorie = (targetCalorie * 40) / 100;
        int snacksCalorie = (targetCalorie * 10) / 100;
        int dinnerCalorie = (targetCalorie * 30) / 100;

        yourTargetMealEntity.setBreakfastCalorie((int) breakfastCalorie);
        yourTargetMealEntity.setLunchCalorie(lunchCalorie);
        yourTargetMealEntity.setSnacksCalorie(snacksCalorie);
        yourTargetMealEntity.setDinnerCalorie(dinnerCalorie);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("Your Daily Calorie Target");
        RelativeSizeSpan largeSizeSpan = new RelativeSizeSpan(1);
        RelativeSizeSpan largeSizeSpan1 = new RelativeSizeSpan(2);
        RelativeSizeSpan smallSizeSpan = new RelativeSizeSpan((float) 0.5);
        stringBuilder.setSpan(largeSizeSpan, 0, 0 + "Your Daily Calorie Target".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.setText(stringBuilder);
        tv_total.setText(String.valueOf(targetCalorie));
        tv_unit5.setText("kcal");
        tv_total.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(0, 16, 0, 16);
        label.setLayoutParams(layoutParam);
        label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        label_unit.setVisibility(View.GONE);
        label_unit.setText("kcal");
        level1.setText("Breakfast");
        level2.setText("Lunch");
        level3.setText("Snacks");
        level4.setText("Dinner");

        tv_current_bmi_value.setText("" + yourTargetMealEntity.getBreakfastCalorie());
        tv_target_bmi_value.setText("" + yourTargetMealEntity.getLunchCalorie());
        tv_target_weight.setText("" + yourTargetMealEntity.getSnacksCalorie());
        tv_val.setText("" + yourTargetMealEntity.getDinnerCalorie());

        tv_unit1.setText("kcal");
        tv_unit2.setText("kcal");
        tv_unit3.setText("kcal");
        tv_unit4.setText("kcal");
        tv_unit1.setVisibility(View.VISIBLE);
        tv_unit2.setVisibility(View.VISIBLE);
        tv_unit3.setVisibility(View.VISIBLE);
        tv_unit4.setVisibility(View.VISIBLE);

      } else if (index == 6) {
        rl_container.setVisibility(View.GONE);
        lv_disclamer_container.setVisibility(View.VISIBLE);
        lv_disclamer_container1.setVisibility(View.VISIBLE);
        tv_disclamer.setText("As per WHO Guidelines.");
        label.setText("Details of Your Diet");
        tv_unit3.setVisibility(View.VISIBLE);
        tv_disclamer.setVisibility(View.VISIBLE);

        level1.setText("Fat");
        level2.setText("Carbohydrates");
        level3.setText("Protein");


        // The diet figures come from the first condition in selection order.
        String key = "";
        for (String main : selectedCondition.keySet()) {
          key = main;
          break;
        }
        ConditionForTarget conditionForTarget = selectedCondition.get(key);
        tv_current_bmi_value.setText("" + conditionForTarget.getFat());
        tv_target_bmi_value.setText("" + conditionForTarget.getCarb());
        tv_target_weight.setText("" + conditionForTarget.getProt());
        tv_unit3.setVisibility(View.GONE);

      }
    } else if (index == 9 && viewContainer.size() == 10
        || index == 10 && viewContainer.size() == 11) {
      // target date summary

      final TextView label = (TextView) view.findViewById(R.id.tv_label);
      // Target-date step at 9 when the list has 10 entries, or at 10 when the sub-cuisine step has
      // grown it to 11.
      TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
      RelativeLayout rl_bmi_container = view.findViewById(R.id.rl_bmi_container);
      RelativeLayout rl_target_bmi_container = view.findViewById(R.id.rl_target_bmi_container);
      ((RelativeLayout) view.findViewById(R.id.rl_container)).setVisibility(View.GONE);
      TextView level1 = (TextView) view.findViewById(R.id.level1);
      TextView level2 = (TextView) view.findViewById(R.id.level2);
      TextView level3 = (TextView) view.findViewById(R.id.level3);
      TextView level4 = (TextView) view.findViewById(R.id.level4);
      TextView tv_current_bmi_value = (TextView) view.findViewById(R.id.tv_current_bmi_value);
      TextView tv_target_bmi_value = (TextView) view.findViewById(R.id.tv_target_bmi_value);
      TextView tv_target_weight = (TextView) view.findViewById(R.id.tv_target_weight);
      TextView tv_val = (TextView) view.findViewById(R.id.tv_val);
      TextView tv_unit1 = (TextView) view.findViewById(R.id.tv_unit1);
      TextView tv_unit2 = (TextView) view.findViewById(R.id.tv_unit2);
      TextView tv_unit3 = (TextView) view.findViewById(R.id.tv_unit3);
      TextView tv_unit4 = (TextView) view.findViewById(R.id.tv_unit4);

      double weightToLoose = foodPreferenceInterfaceImpl.getWeeklyWeightToLoose(yourTargetMealEntity.getCurrentBMI());
      level1.setText("Target BMI");
      tv_current_bmi_value.setText("" + (int) yourTargetMealEntity.getTargetBMI());
      tv_unit1.setVisibility(View.GONE);
      level2.setText("Target Weight");
      tv_target_bmi_value.setText("" + yourTargetMealEntity.getTargetWeight());
      tv_unit2.setText("Kg");
      tv_unit2.setVisibility(View.VISIBLE);
      level3.setText("Target Daily Calorie");
      tv_target_weight.setText("" + yourTargetMealEntity.getTargetCalorie());
      tv_unit3.setText("kcal");
      tv_unit3.setVisibility(View.VISIBLE);

      String targetText = "Your calculated date to achieve\nyour Target BMI of "
          + (int) yourTargetMealEntity.getTargetBMI() + "\n&\nTarget Weight "
          + yourTargetMealEntity.getTargetWeight();
      String fullText = targetText + " Kgs";
      SpannableStringBuilder stringBuilder = new SpannableStringBuilder(fullText);
      RelativeSizeSpan largeSizeSpan = new RelativeSizeSpan(1);
      RelativeSizeSpan smallSizeSpan = new RelativeSizeSpan((float) 0.5);
      stringBuilder.setSpan(largeSizeSpan, fullText.indexOf(targetText), fullText.indexOf(targetText) + targetText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      stringBuilder.setSpan(smallSizeSpan, fullText.indexOf("Kgs"), fullText.indexOf("Kgs") + "Kgs".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      label.setText(stringBuilder);

      // Weeks to the target at the weekly rate, converted to days. Zero or fewer shows the
      // already-at-target message.
      int days = foodPreferenceInterfaceImpl.getNumberOfWeekToWeightLoose(yourTargetMealEntity.getWeight(),
          yourTargetMealEntity.getTargetWeight(), weightToLoose) * 7;
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
      Calendar startCalendar = Calendar.getInstance();
      Calendar targetCalendar = Calendar.getInstance();
      if (days > 0) {
        Date startDate = null;
        Date targetDate;
        try {
          // Uses the stored created date as the start, or today, which is then also stored. The
          // target date is today plus the days.
          if (yourTargetMealEntity.getCreatedDate() != null) {
            startDate = simpleDateFormat.parse(yourTargetMealEntity.getCreatedDate());
          } else {
            startDate = startCalendar.getTime();
            yourTargetMealEntity.setCreatedDate(simpleDateFormat.format(startCalendar.getTime()));
          }
          targetCalendar.add(Calendar.DAY_OF_MONTH, days);
          targetDate = targetCalendar.getTime();
        } catch (ParseException e) {
          e.printStackTrace();
          startDate = startCalendar.getTime();
          targetCalendar.add(Calendar.DAY_OF_MONTH, days);
          targetDate = targetCalendar.getTime();
        }
        int months = monthsBetweenDates(startDate, targetDate);
        tv_date.setText(dateFormat.format(targetDate) + " (" + months + " Months)");
      } else {
        tv_date.setText("Already at your target weight.");
      }
    } else if (index == 8 && subCuisineArray.size() > 1) {
      // sub-cuisine single choice list

      final ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
      // Sub-cuisine step at 8, reached only when the chosen main cuisine has several sub-cuisines.
      final TextView label = (TextView) view.findViewById(R.id.tv_label);
      tv_next.setClickable(false);
      tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
      label.setText("Choose Your "
          + cuisineArray.get(lastCuisineSelectedPosition).getMainCuisineName() + " Cuisine");

      // The same fixed id list as the first-time flow filters the rows and is checked again by
      // onClick.
      ArrayList<Integer> excludedIds = new ArrayList<>();
      excludedIds.add(38);
      excludedIds.add(39);
      excludedIds.add(8);
      excludedIds.add(9);
      ArrayList<CuisineEntity> filteredList = new ArrayList<>();
      for (int i = 0; i < subCuisineArray.size(); i++) {
        if (!excludedIds.contains(subCuisineArray.get(i).getId())) {
          filteredList.add(subCuisineArray.get(i));
        }
      }
      subCuisineArray.clear();
      subCuisineArray.addAll(filteredList);
      // Restores the saved choice by id within the filtered list. A result of -1 leaves Next
      // disabled.
      lastSubCuisineSelectedPosition = getIndex(entityForMealPreference.getPrimaryMealSelectedPosition());
      if (lastSubCuisineSelectedPosition != -1) {
        subCuisineArray.get(lastSubCuisineSelectedPosition).setSelectedCuisine(true);
        tv_next.setClickable(true);
        tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
      }

      final CuisineItemAdapter baseAdapter = new CuisineItemAdapter(this, subCuisineArray, false);
      lv_list.setAdapter(baseAdapter);
      lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
          if (lastSubCuisineSelectedPosition != -1) {
            subCuisineArray.get(lastSubCuisineSelectedPosition).setSelectedCuisine(false);
          }
          tv_next.setClickable(true);
          tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
          lastSubCuisineSelectedPosition = position;
          subCuisineArray.get(lastSubCuisineSelectedPosition).setSelectedCuisine(true);
          entityForMealPreference.setPrimaryMealSelectedPosition(subCuisineArray.get(lastSubCuisineSelectedPosition).getId());
          baseAdapter.notifyDataSetChanged();
        }
      });
    } else if (index == 8 || index == 9) {
      // multi select list

      final ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
      final TextView label = (TextView) view.findViewById(R.id.tv_label);

      // Food types sit at 8 with 10 entries or at 9 with 11 entries.
      if (viewContainer.size() == 10 && index == 8
          || viewContainer.size() == 11 && index == 9) {
        label.setText("Choose Your Types of Foods");
        tv_next.setClickable(true);
        tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
        final AdapterForVegNonVeg baseAdapter = new AdapterForVegNonVeg(this, vegNonVeg);
        lv_list.setAdapter(baseAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
              return;
            }

            if (vegNonVeg.get(position).isSelected()) {
              vegNonVeg.get(position).setSelected(false);
            } else {
              vegNonVeg.get(position).setSelected(true);
            }

            // Maps rows 1 to 8 onto the preference flags in the order vegNonVeg was built in,
            // storing 1 or 0.
            switch (position) {

              case 1:
                entityForMealPreference.setEggSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 2:
                entityForMealPreference.setFishSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 3:
                entityForMealPreference.setSeaFoodSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 4:
                entityForMealPreference.setChickenSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 5:
                entityForMealPreference.setMuttonSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 6:
                entityForMealPreference.setLambSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 7:
                entityForMealPreference.setPorkSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              case 8:
                entityForMealPreference.setBeefSelected(vegNonVeg.get(position).isSelected() ? 1 : 0);
                break;
              default:
                break;
            }
            baseAdapter.notifyDataSetChanged();
          }
        });
      }
    }

    view.setLayoutParams(
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
    view_container.addView(view);

  }

  /**
   * Asks for the main cuisine id behind a stored cuisine id, then returns that main cuisine's
   * position in cuisineArray by linear search. It returns -1 when no main cuisine matches.
   */
  public int getMainIndex(int id) {
    int cuisineId = foodPreferenceInterfaceImpl.getMaiinCuisineIdBasedOnSubId(id);
    for (int i = 0; i < cuisineArray.size(); i++) {
      if (cuisineId == cuisineArray.get(i).getMainCuisineId()) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Linear search by id in the current sub-cuisine list, which the sub-cuisine step has already
   * filtered. It returns -1 when the id is absent.
   */
  public int getIndex(int id) {
    for (int i = 0; i < subCuisineArray.size(); i++) {
      if (id == subCuisineArray.get(i).getId()) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_next:
        // On the last step, while Next reads Done, the wizard saves instead of moving forward.
        if (index == viewContainer.size() - 1 && tv_next.getText().toString()
            .equalsIgnoreCase("Done")) {
          saveData();
          return;
        } else if (index == viewContainer.size() - 1 && tv_next.getText().toString()
            .equalsIgnoreCase("Done")) {
          finish();
          return;
        } else if (firstTimeComesOnScreen == 0) {
          if (index == 0) {
            if (yourTargetMealEntity.getWeight() == 0) {
              Toast.makeText(this, "Please enter Weight.", Toast.LENGTH_SHORT).show();
              return;
            } else if (yourTargetMealEntity.getWeight() < 1
                || yourTargetMealEntity.getWeight() > 301) {
              Toast.makeText(this, "Please enter weight between 1-300 Kg.", Toast.LENGTH_SHORT).show();
              return;
            }
          }

          if (index == 1) {
            if (yourTargetMealEntity.getHeight() == 0) {
              Toast.makeText(this, "Please enter Height.", Toast.LENGTH_SHORT).show();
              return;
            } else if (yourTargetMealEntity.getHeight() < 30
                || yourTargetMealEntity.getHeight() > 301) {
              Toast.makeText(this, "Please enter height between 29-300 CM.", Toast.LENGTH_SHORT).show();
              return;
            }
          }

          if (index == 2) {
            if (TextUtils.isEmpty(yourTargetMealEntity.getActivity())) {
              Toast.makeText(this, "Please select Activity Level.", Toast.LENGTH_SHORT).show();
              return;
            }
          }

          if (index == 3) {
            if (selectedCondition.size() == 0) {
              Toast.makeText(this, "Please select Condition.", Toast.LENGTH_SHORT).show();
              return;
            }
          }

          if (index == 7) {
            if (entityForMealPreference.getPrimaryMealSelectedPosition() == -1) {
              Toast.makeText(this, "Please select your cuisine.", Toast.LENGTH_SHORT).show();
            }
          }

          // When the sub-cuisine step exists, a stored cuisine id that is in the same fixed list
          // used to filter its rows prevents moving on.
          if (index == 8) {
            if (subCuisineArray.size() > 1) {
              ArrayList<Integer> list = new ArrayList<>();
              list.add(38);
              list.add(39);
              list.add(8);
              list.add(9);
              if (list.contains(entityForMealPreference.getPrimaryMealSelectedPosition())) {
                Toast.makeText(this, "Please select your cuisine.", Toast.LENGTH_SHORT).show();
                return;
              }
            }
          }
        } else {
          // First-time-flow checks: each step is one index higher because of the welcome page, so
          // weight is at 1 and sub-cuisine at 9.
          if (index == 1) {
            if (yourTargetMealEntity.getWeight() == 0) {
              Toast.makeText(this, "Please enter Weight.", Toast.LENGTH_SHORT).show();
              return;
            } else if (yourTargetMealEntity.getWeight() < 0
                || yourTargetMealEntity.getWeight() > 301) {
              Toast.makeText(this, "Please enter weight between 1-300 Kg.", Toast.LENGTH_SHORT).show();
              return;
            }
          }

          if (index == 2) {
            if (yourTargetMealEntity.getHeight() == 0) {
              Toast.makeText(this, "Please enter Height.", Toast.LENGTH_SHORT).show();
              return;
            } else if (yourTargetMealEntity.getHeight() < 30
                || yourTargetMealEntity.getHeight() > 301) {
              Toast.makeText(this, "Please enter height between 29-300 cm.", Toast.LENGTH_SHORT).show();
              return;
            }
          }
          if (index == 3) {
            if (TextUtils.isEmpty(yourTargetMealEntity.getActivity())) {
              Toast.makeText(this, "Please select Activity Level.", Toast.LENGTH_SHORT).show();
              return;
            }
          }
          if (index == 4) {
            if (selectedCondition.size() == 0) {
              Toast.makeText(this, "Please select Condition.", Toast.LENGTH_SHORT).show();
              return;
            }
          }
          if (index == 8) {
            if (entityForMealPreference.getPrimaryMealSelectedPosition() == -1) {
              Toast.makeText(this, "Please select your cuisine.", Toast.LENGTH_SHORT).show();
            }
          }
          if (index == 9) {
            if (subCuisineArray.size() > 1) {
              ArrayList<Integer> list = new ArrayList<>();
              list.add(38);
              list.add(39);
              list.add(8);
              list.add(9);
              if (list.contains(entityForMealPreference.getPrimaryMealSelectedPosition())) {
                Toast.makeText(this, "Please select your cuisine.", Toast.LENGTH_SHORT).show();
                return;
              }
            }
          }
        }

        // After the checks pass, the index moves forward. Reaching the last step relabels Next as
        // Done, for example when moving from 9 to 10 in the 11-step flow.
        index++;
        if (index == viewContainer.size() - 1) {
          tv_next.setText("Done");
        }
        // Draws the new step with the renderer that matches the list shape chosen in onCreate.
        if (firstTimeComesOnScreen == 0) {
          addViewForReturningUser();
        } else if (firstTimeComesOnScreen == 1) {
          addView();
        }

        break;

      case R.id.text_Skip:
        Bundle extras = getIntent().getExtras();
        // Skip reads the launching extras. Targeting the family list activity just closes the
        // screen. Any other class name is started by reflection with the same extras and the
        // single-top flag.
        if (extras.containsKey("redirectClassname")) {
          text_Skip.setVisibility(View.VISIBLE);
          String redirectClassname = extras.getString("redirectClassname");
          try {
            if (redirectClassname.equalsIgnoreCase("com.torvovel.patientapp.family.FamilyListActivity")) {
              finish();
            } else {
              Class<?> cls = Class.forName(redirectClassname);
              Intent intent = new Intent(BmiAndTarget.this, cls);
              intent.putExtras(getIntent().getExtras());
              intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
              startActivity(intent);
              finish();
            }
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          } finally {
            // The finally block closes the screen in every case, including an unknown class name.
            finish();
          }
        }
        break;
      case R.id.tv_prev:
        if (index == 0) {
          // Prev on the first step leaves the wizard. It asks for confirmation first when the
          // working entity no longer equals the loaded baseline.
          if (!yourTargetMealEntity.equals(yourTargetMeal)) {
            showDiscardAlert();
          } else {
            finish();
          }
          return;
        }
        // Elsewhere Prev steps back one page. Leaving the last step turns the Done label back into
        // Next.
        --index;
        if (index == viewContainer.size() - 2) {
          tv_next.setText("Next");
        }
        if (firstTimeComesOnScreen == 0) {
          addViewForReturningUser();
        } else if (firstTimeComesOnScreen == 1) {
          addView();
        }
        break;
      default:
        break;
    }

  }

  private void saveData() {
    // If nothing changed since loading, nothing is written and the screen closes.
    if (yourTargetMealEntity.equals(yourTargetMeal)) {
      finish();
      return;
    }
    Gson gson = new Gson();
    // Starts from the profile's empty template items. Only the Weight (kg) and Height (cm) items
    // get values and are marked selected, and every item is tagged self_monitor.
    ArrayList<CategoryItemName> categoryItemNameArrayList = drPtSelfMonitoringInterface.getEmptyDataForProfile();
    for (CategoryItemName categoryItemName : categoryItemNameArrayList) {

      if (categoryItemName.getItemName().equalsIgnoreCase("Weight")) {
        categoryItemName.setValue(String.valueOf(yourTargetMealEntity.getWeight()));
        categoryItemName.setSelected(true);
      } else if (categoryItemName.getItemName().equalsIgnoreCase("Height")) {
        // In Feet mode the height is rebuilt from feet and inches instead of taken from the height
        // field.
        if (!TextUtils.isEmpty(yourTargetMealEntity.getUnitHeight())
            && yourTargetMealEntity.getUnitHeight().equalsIgnoreCase("Feet")) {
          categoryItemName.setValue(String.valueOf(Helper.feetInchesToCm(yourTargetMealEntity.getFeet(), yourTargetMealEntity.getInch())));
        } else {
          categoryItemName.setValue(String.valueOf(yourTargetMealEntity.getHeight()));
        }
        categoryItemName.setSelected(true);
      }
      categoryItemName.setRemark("self_monitor");
    }

    // An extra item carries the whole wizard result: targetValue is a JSON object holding
    // "bmiTarget" and "mealPreference", and remainingValue is the target calorie.
    CategoryItemName categoryItemNameNew = new CategoryItemName();

    categoryItemNameNew.setRemark("preference");
    categoryItemNameNew.setItemName("preference");
    categoryItemNameNew.setSelected(true);
    categoryItemNameNew.setCardSavingFlag(1);

    // The preference is tied to the current patient, who may be a family member passed in the
    // extras.
    yourTargetMealEntity.setPatient_id(patientId);
    entityForMealPreference.setPatientId(patientId);
    entityForMealPreference.setPatientName(patientName);
    entityForMealPreference.setRemarks("preference");

    // The fat, protein and carbohydrate positions are copied from the target entity into the meal
    // preference before it is serialized.
    entityForMealPreference.setFatSelectedPosition(yourTargetMealEntity.getFatSelectedPosition());
    entityForMealPreference.setProteinSelectedPosition(yourTargetMealEntity.getProteinSelectedPosition());
    entityForMealPreference.setCarbohydrateSelectedPosition(yourTargetMealEntity.getCarbohydrateSelectedPosition());
    entityForMealPreference.setStatus(1);

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    String modified_Date = simpleDateFormat.format(new Date());
    // Writes the selected conditions back onto the entity in selection order before it is turned
    // into JSON.
    ArrayList<ConditionForTarget> conditionForTargets = new ArrayList<>();
    for (String main : selectedCondition.keySet()) {
      conditionForTargets.add(selectedCondition.get(main));
    }
    yourTargetMealEntity.setConditionForTargets(conditionForTargets);

    JsonObject jsonObject = new JsonObject();
    jsonObject.add("bmiTarget", gson.toJsonTree(yourTargetMealEntity));
    jsonObject.add("mealPreference", gson.toJsonTree(entityForMealPreference));
    categoryItemNameNew.setXmlLocation("Hide");
    categoryItemNameNew.setValue("");
    categoryItemNameNew.setTargetValue(gson.toJson(jsonObject));
    categoryItemNameNew.setRemainingValue(String.valueOf(yourTargetMealEntity.getTargetCalorie()));
    categoryItemNameArrayList.add(categoryItemNameNew);

    // The destination list always starts with the self-monitoring entry. It then adds one entry
    // per distinct doctor name linked to the patient; a repeated name is skipped even if its ids
    // differ.
    ArrayList<LocalModelClass> localModelList = new ArrayList<>();
    LocalModelClass localModelClass = new LocalModelClass(1,
        2010, "Self monitoring", patientId,
        "Self monitoring");
    localModelList.add(localModelClass);
    ArrayList<PatientEntity> patientEntities = dbHelper.fetchDoctorNameList(String.valueOf(patientId));
    if (patientEntities.size() > 0) {
      ArrayList<String> array = new ArrayList<>();
      LocalModelClass localModelClass1;
      for (PatientEntity patientEntity : patientEntities) {
        if (!array.contains(patientEntity.getDoctorName())) {
          localModelClass1 = new LocalModelClass(patientEntity.getDoctorID(), patientEntity.getClinicID(),
              patientEntity.getDoctorName(), patientId, patientEntity.getDoctorName());
          array.add(patientEntity.getDoctorName());
          localModelList.add(localModelClass1);
        }
      }
    }
    // The TypeToken keeps the generic element type for Gson when the list is serialized.
    String modal_array_list1 = gson.toJson(localModelList, new TypeToken<ArrayList<LocalModelClass>>() {
    }.getType());


    // Stores every item in one call. Only a positive result counts as success; otherwise the
    // screen stays open with no message.
    long isInstered = drPtSelfMonitoringInterface.addMonitoringRsponseUsingCategoryItem(categoryItemNameArrayList, String.valueOf(patientId), modal_array_list1, 1, "");
    if (isInstered > 0) {
      Toast.makeText(this, "Record added successfully", Toast.LENGTH_SHORT).show();
      // The sync is requested right after storing, before any navigation.
      syncResponseData();
      // With extras present, navigation waits 100 ms. A "redirect_classname" extra opens that
      // class. Otherwise a "family_patient" extra uses "redirectClassname", where the family list
      // just closes the screen. With no extras the screen closes at once.
      final Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          public void run() {
            if (bundle.containsKey("redirect_classname")) {
              String redirectClassname = bundle.getString("redirect_classname");
              text_Skip.setVisibility(View.GONE);
              try {
                Class<?> cls = Class.forName(redirectClassname);
                Intent intent = new Intent(BmiAndTarget.this, cls);
                intent.putExtras(getIntent().getExtras());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
              } catch (ClassNotFoundException e) {
                e.printStackTrace();
              } finally {
                finish();
              }
            } else if (bundle.containsKey("family_patient")) {
              // The finally block below closes the screen whatever the reflection lookup does.
              text_Skip.setVisibility(View.VISIBLE);
              String redirectClassname = bundle.getString("redirectClassname");
              try {
                if (redirectClassname.equalsIgnoreCase("com.torvovel.patientapp.family.FamilyListActivity")) {
                  finish();
                } else {
                  Class<?> cls = Class.forName(redirectClassname);
                  Intent intent = new Intent(BmiAndTarget.this, cls);
                  intent.putExtras(getIntent().getExtras());
                  intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  startActivity(intent);
                  finish();
                }
              } catch (ClassNotFoundException e) {
                e.printStackTrace();
              } finally {
                finish();
              }
            }
          }
        }, 100);
      } else {
        finish();
      }
    }
  }

  /**
   * Resolves an account of the sync type through AccountManager, which may ask the user to choose
   * or add one. It then requests a manual, non-expedited sync of the monitoring-response module
   * for this patient on the app's content provider. Any failure, such as a cancelled account
   * prompt, is only printed.
   */
  private void syncResponseData() {
    // The registration id is read before the callback so the asynchronous callback can use it.
    final String registrationID = dbHelper.getDeviceRegistrationID(patientId);
    ((AccountManager) this.getSystemService(Context.ACCOUNT_SERVICE)).getAuthTokenByFeatures("com.torvovel.patientapp.services.sync",
        "Full access", null, this, null, null,
        new AccountManagerCallback<Bundle>() {
          @Override
          public void run(AccountManagerFuture<Bundle> future) {
            Bundle bnd;
            try {
              bnd = future.getResult();
              String accountname = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);
              Account account = new Account(accountname, "com.torvovel.patientapp.services.sync");
              Bundle settingsBundle = new Bundle();
              settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
              settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
              settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
              // The module name, registration id, doctor, clinic and patient ids tell the sync
              // which records to send.
              settingsBundle.putString("module", "ptMonitoringResponse");
              settingsBundle.putString("regId", registrationID);
              settingsBundle.putInt("selfMonitorDocId", doctorID);
              settingsBundle.putInt("selfMonitorClinicId", clinicID);
              settingsBundle.putInt("ptid", patientId);
              ContentResolver.requestSync(account, "com.torvovel.patientapp.data.provider",
                  settingsBundle);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }, null);
  }

  /**
   * Downloads the cuisine catalogue off the main thread while the progress dialog is shown. It
   * then stores the entries, reloads cuisineArray and draws the current step again.
   */
  class FetchCuisineData extends AsyncTask<String, String, String> {
    @Override
    protected void onPreExecute() {
      // Guards against showing the dialog twice when the task runs more than once.
      if (!progressDialog.isShowing()) {
        progressDialog.show();
      }
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
      // A blocking HTTP call on the background thread. The response is expected to be a JSON array
      // of cuisine objects.
      String result = Helper.createHTTPConnection("https://cuisine-service.example/RestEasy/PatientRadarWebService/getCuisines", "");
      // An empty result leaves storage and the list unchanged. A malformed array stops parsing but
      // keeps the entries already inserted, and the list is still reloaded.
      if (!TextUtils.isEmpty(result) && result != null) {
        Gson gson = new Gson();
        try {
          JSONArray jsonArray = new JSONArray(result);
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            CuisineEntity cuisineEntity = gson.fromJson(jsonObject.toString(), CuisineEntity.class);
            foodPreferenceInterfaceImpl.insertCuisineData(cuisineEntity);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        cuisineArray.clear();
        cuisineArray.addAll(foodPreferenceInterfaceImpl.fetchCuisineData());
      }
      return result;
    }

    @Override
    protected void onPostExecute(String s) {
      super.onPostExecute(s);
      // Makes the same flow choice as onCreate and draws the current index again, so a cuisine
      // step that returned early can now show its list.
      if (yourTargetMealEntity.getWeight() > 0 || yourTargetMealEntity.getHeight() > 0) {
        addViewForReturningUser();
      } else if (yourTargetMealEntity.getWeight() == 0 && yourTargetMealEntity.getHeight() == 0) {
        firstTimeComes = 1;
        firstTimeComesOnScreen = 1;
        addView();
      }

      // The dialog is dismissed only after the step has been drawn.
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    }
  }

  /**
   * Counts calendar months from start to end, adding one month whenever the end's day of month is
   * not earlier than the start's. From the 10th of one month to the 15th three months later gives
   * 1 + 3 = 4. From the 15th to the 10th three months later gives 0 + 3 = 3. The same day gives 1.
   * Each year of difference adds 12.
   */
  public int monthsBetweenDates(Date startDate, Date endDate) {
    Calendar start = Calendar.getInstance();
    start.setTime(startDate);
    Calendar end = Calendar.getInstance();
    end.setTime(endDate);
    int monthsBetween = 0;
    int dateDiff = end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH);
    if (dateDiff < 0) {
      // The borrow is the length of the end month plus the negative day difference. For example,
      // from the 31st to the 1st of a 28-day month gives 28 - 30 = -2, so counting starts at -1
      // instead of 0.
      int borrrow = end.getActualMaximum(Calendar.DAY_OF_MONTH) + dateDiff;
      monthsBetween = (borrrow > 0) ? 0 : -1;
    } else {
      monthsBetween++;
    }
    monthsBetween += (end.get(Calendar.MONTH) - start.get(Calendar.MONTH));
    monthsBetween += (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12;
    return monthsBetween;
  }

  /**
   * Veg-only defaults for a patient without a saved preference. The other food flags are 0,
   * primary meal, fat and protein are 0, carbohydrate and low-salt are -1, and status is 1. It
   * runs before createViewList, so the food rows start from these flags.
   */
  public void setDefaultData() {
    entityForMealPreference.setPatientId(patientId);
    entityForMealPreference.setPatientName(patientName);
    entityForMealPreference.setVegSelected(1);
    entityForMealPreference.setEggSelected(0);
    entityForMealPreference.setFishSelected(0);
    entityForMealPreference.setSeaFoodSelected(0);
    entityForMealPreference.setChickenSelected(0);
    entityForMealPreference.setMuttonSelected(0);
    entityForMealPreference.setLambSelected(0);
    entityForMealPreference.setPorkSelected(0);
    entityForMealPreference.setBeefSelected(0);

    entityForMealPreference.setOther(0);
    entityForMealPreference.setPrimaryMealSelectedPosition(0);
    entityForMealPreference.setFatSelectedPosition(0);
    entityForMealPreference.setProteinSelectedPosition(0);
    entityForMealPreference.setCarbohydrateSelectedPosition(-1);
    entityForMealPreference.setLowSaltSelected(-1);
    entityForMealPreference.setStatus(1);
  }

  private void showSavedAlert() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    // set dialog message
    alertDialogBuilder
        .setMessage("Your preferences are saved. You can modify them later from Settings -> Diet Settings.")
        .setCancelable(false)
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            finish();
            dialog.dismiss();
          }
        });

    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();
  }

  /**
   * Continue keeps the session. Discard closes the screen: with a redirect extra it first goes to
   * the loading screen, unless the target is the family list, which simply closes.
   */
  private void showDiscardAlert() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    // set dialog message
    alertDialogBuilder
        .setMessage("Kindly confirm, If you want to discard or continue the session.")
        .setCancelable(false)
        .setNegativeButton("Continue", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        }).setPositiveButton("Discard", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            final Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("redirectClassname")) {
              text_Skip.setVisibility(View.VISIBLE);
              if (bundle.getString("redirectClassname")
                  .equalsIgnoreCase("com.torvovel.patientapp.family.FamilyListActivity")) {
                finish();
              } else {
                Intent intent =
                    new Intent(BmiAndTarget.this, LoadingScreenActivityKot.class);
                intent.putExtras(getIntent().getExtras());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
              }
            }
            dialog.dismiss();
            finish();
          }
        });

    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();
  }

  /**
   * System back follows the same rule as Prev on the first step: confirm only when the working
   * entity differs from the baseline.
   */
  @Override
  public void onBackPressed() {
    if (!yourTargetMealEntity.equals(yourTargetMeal)) {
      showDiscardAlert();
    } else {
      finish();
    }
  }

  /**
   * Fills the feet and inch card from the centimetre height and keeps height in centimetres in
   * step with later edits.
   */
  private void createHeightCardView(final EditText edt_feet, final EditText edt_inch) {

    edt_feet.requestFocus();
    edt_feet.setFocusable(true);
    // A positive height is split into feet and inches and shown. Otherwise the conversion of zero
    // is stored and the fields are left blank.
    if (yourTargetMealEntity.getHeight() > 0) {
      String feet = String.valueOf(CommonCodeUtils.getFeet((float) yourTargetMealEntity.getHeight()));
      String inch = String.valueOf(Helper.getInch((float) yourTargetMealEntity.getHeight()));
      int feetInteger = (int) Double.parseDouble(feet);
      int inchInteger = (int) Double.parseDouble(inch);
      yourTargetMealEntity.setFeet(feetInteger);
      yourTargetMealEntity.setInch(inchInteger);
      edt_feet.setText(feet);
      edt_inch.setText(inch);
    } else {
      String feet = String.valueOf(CommonCodeUtils.getFeet(0));
      String inch = String.valueOf(Helper.getInch(0));
      int feetInteger = Integer.parseInt(feet);
      int inchInteger = Integer.parseInt(inch);
      yourTargetMealEntity.setFeet(feetInteger);
      yourTargetMealEntity.setInch(inchInteger);
      edt_feet.setText("");
      edt_inch.setText("");
    }
    // Each feet edit rebuilds height in centimetres through Helper.feetInchesToCm, but only while the unit
    // is Feet. Any positive height turns Next green, and the range check is left to onClick.
    edt_feet.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable) && editable.length() > 0) {
          yourTargetMealEntity.setFeet(Integer.parseInt(editable.toString()));
        } else {
          yourTargetMealEntity.setFeet(0);
        }
        if (!TextUtils.isEmpty(yourTargetMealEntity.getUnitHeight()) && yourTargetMealEntity.getUnitHeight().equalsIgnoreCase("Feet")) {
          double height = Helper.feetInchesToCm(yourTargetMealEntity.getFeet(), yourTargetMealEntity.getInch());
          yourTargetMealEntity.setHeight(height);
        }
        if (yourTargetMealEntity.getHeight() > 0) {
          tv_next.setClickable(true);
          tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
        } else {
          tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
        }
      }
    });
    // Inch edits follow the same rule as feet edits: rebuild height only in Feet mode, then
    // recolour Next.
    edt_inch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable) && editable.length() > 0) {
          yourTargetMealEntity.setInch(Integer.parseInt(editable.toString()));
        } else {
          yourTargetMealEntity.setInch(0);
        }
        if (!TextUtils.isEmpty(yourTargetMealEntity.getUnitHeight()) && yourTargetMealEntity.getUnitHeight().equalsIgnoreCase("Feet")) {
          double height = Helper.feetInchesToCm(yourTargetMealEntity.getFeet(), yourTargetMealEntity.getInch());
          yourTargetMealEntity.setHeight(height);
        }
        if (yourTargetMealEntity.getHeight() > 0) {
          tv_next.setClickable(true);
          tv_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
        } else {
          tv_next.setBackgroundColor(getResources().getColor(R.color.light_gray_new));
        }
      }
    });
  }
}
