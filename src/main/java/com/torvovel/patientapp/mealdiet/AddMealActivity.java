/*
 * Shows one day's food diary. It takes a target calorie figure from profile and nutrition data,
 * sums the kcal of that day's stored diet entries, and shows what remains after adding
 * workout-burned calories to the target. The meal tiles in the grid are built from a bundled JSON
 * layout and grouped with the day's entries by meal type. Tapping a tile opens the saved entries
 * or the meal planner, and the water tile opens a glass picker. Every resume reruns
 * setDataForIndex, which first pulls diet entries or cuisines from the server when the local store
 * lacks them. In swipe-card mode the screen returns a result bundle that says whether the calorie
 * total changed.
 */
package com.torvovel.patientapp.mealdiet;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activities.CarbChoicesActivity;
import com.torvovel.patientapp.activities.WorkOutEntities;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.adapter.GridAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DateList;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.interfaces.DBWorkOutInterfaceImpl;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.lazylist.ImageLoader;
import com.torvovel.patientapp.model.SelfMonitoringItems;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.ccavenue.LoadingDialog;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.torvovel.patientapp.vo.PtMonitorVO;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the avoid row and the previous/next buttons; every other view
 * gets an anonymous listener. Most state lives in fields that setDataForIndex, refreshData and
 * setData rewrite on each refresh, so methods depend on being called in that order.
 */
public class AddMealActivity extends AppCompatActivity implements OnClickListener {
    TextView txt_next, txt_previous;
    /**
     * Extras key that carries the tapped meal category to MultiSelectionCuisineDetail or
     * MealPlanActivity.
     */
    public static final String TYPE_OF_DEIT = "TYPE_OF_DEIT";
    ArrayList<SelfMonitoringItems> selfMonitoringItems;
    CursorLoader cursorLoader;
    LoaderManager loadermanager;
    private TextView tv_date, tv_target, tv_taken, tv_remaining, tv_cal, tv_prot, tv_fat, tv_carb, tv_activity,
            tv_remain_unit;
    /**
     * Format of the date keys passed to the diet store and of the entries' created dates; it
     * differs from titleSdf, which is the format shown on screen, and it has no explicit locale,
     * so month names follow the device default.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "dd-MMM-yyyy");
    private ImageView sep;
    ProgressBar progressBar;
    private boolean isDataSaved = false;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    WaterUIAdapter waterUIAdapter;
    /**
     * The text of tv_date is both what the user sees and the selected day: parseJson(),
     * refreshData and SyncDataOnServer all parse it back with this pattern, so changing the
     * displayed format breaks those parses.
     */
    SimpleDateFormat titleSdf = new SimpleDateFormat(
            "dd MMM, yyyy");
    /**
     * Index of the last tapped glass in the water picker; -1 means none, and the glass count is
     * always index + 1.
     */
    private int selectedPosition = -1;
    int id = 1;
    /**
     * Per-day totals that setData resets and recomputes; targetCal is rounded to the nearest
     * hundred by roundOffTargetCal before it is shown.
     */
    double targetCal = 0, totalCal = 0, remainingCal = 0, totalProt = 0, totalFat = 0, totalCarb = 0;
    String dob;
    /**
     * doctorID and clinicID are set to fixed values in extractDataFromBundle; burnedCalorie is
     * rebuilt by getActivityData and calculatedBurnCalorie before every setData.
     */
    int doctorID, clinicID, burnedCalorie = 0, yPosition = 0;
    private RelativeLayout rl_date, rl_avoid;
    /**
     * Set when the extras contain "fromSwipeCard"; it switches the toolbar, hides the date picker,
     * changes back navigation and lets the workout total from the extras override burned calories.
     */
    private boolean isFromSwipeCard = false;
    /**
     * With a value of 1 the previous button is hidden and next reads "done"; with more than 1,
     * setTextChange switches next between next and skip.
     */
    int cards_list_size = 0;
    /**
     * Becomes true once any non-water tile shows a calorie count, and is never reset;
     * setTextChange reads it.
     */
    private boolean isDataAdded = false;
    private LinearLayout card_view1;
    HashMap<String, String> user;
    private int patientId;
    private Activity mActivityRef;
    private ProgressDialog dialog;
    SessionManager session;
    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface;
    ArrayList<Date> mEvents;
    private Toolbar toolbar;
    /**
     * Burned-calorie total handed in through the "totalCal" extra; when non-empty in swipe-card
     * mode it replaces the computed value and must parse as an int.
     */
    String totalCalFromWorkout = "";
    private ArrayList<PtMobAppointmentVO> radarPatientEntity = null;
    private int indexForDietPopUp = -1;
    /**
     * Makes finalTotalCal capture the total from the first setData only.
     */
    private boolean isOnResumedCalled = false;
    /**
     * Baseline calorie total; navigateBackToSwipeCard compares it with the current totalCal to
     * report whether entries changed.
     */
    private double finalTotalCal = 0;
    private PatientEntity patientEntity;
    private GridView gv_diet_view;
    ImageView ivDropDown;
    RelativeLayout item_containor;
    private int patientAgeInt = 0;
    private long lastClickTime = 0;
    ArrayList<PtMonitorVO> activityArrList, ptMonitoringArrList_new;
    ArrayList<DateList> myListItems;
    GridView calendarGridView;
    /**
     * Six weeks of seven days: the number of cells setUpCalendarAdapter always fills.
     */
    private static final int MAX_CALENDAR_COLUMN = 42;
    FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl;
    ArrayList<WorkOutEntities> workoutList = new ArrayList<>();
    private GridAdapter mAdapter;
    /**
     * Set once a meal tile has opened another screen; after that, refreshData keeps the current
     * tile list instead of reloading it from the bundled file.
     */
    private boolean itemClicked = false;
    ImageLoader imageLoader;
    LinearLayout llButtonView;
    /**
     * On a REFRESH_MONITORING_RESPONSE broadcast it reruns the whole load: target, server checks,
     * totals and tiles.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setDataForIndex();
        }
    };
    private DBWorkOutInterfaceImpl dbWorkOutInterface;
    private DbHelper dbHelper;
    YourTargetMealEntity yourTargetMealEntity;
    int weight = 0;
    double weightInDouble = 0;
    MonitoringEntity nutritionCalorieData;
    /**
     * Request code used when opening the saved entries of a meal.
     */
    public static int MEAL_REQUEST_CODE = 1000;
    /**
     * The day's entries grouped by meal type string, rebuilt in setData; lookups use exact,
     * case-sensitive keys matched against the tile category names.
     */
    private HashMap<String, ArrayList<PatientSelectedDiet>> dietHashMap;
    ArrayList<PatientSelectedDiet> dataItems;
    /**
     * English month-and-year header for the calendar pop-up.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat(
            "MMMM yyyy", Locale.ENGLISH);
    /**
     * The month shown in the calendar pop-up; the arrows move it and a picked date replaces it,
     * and init uses its initial value, the current time, for tv_date.
     */
    private Calendar cal = Calendar.getInstance(Locale.ENGLISH);

    /**
     * Order matters: extractDataFromBundle must run before init because init reads isFromSwipeCard
     * and cards_list_size, and it builds the store interfaces that onResume then uses to load
     * data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_meal);
        Log.d("OpenActivity==", "==AddMealActivity");
        // Replaced by a new instance each time FetchCuisineData starts; onDestroy dismisses
        // whichever one is current.
        dialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mActivityRef = this;
        Helper.changeNotificatonBarColor(this,
                Color.BLACK);
        ActionBar actionBar = getActionBar();
        mEvents = new ArrayList<Date>();
        if (actionBar != null) {
            actionBar.hide();
        }
        ptMonitoringArrList_new = new ArrayList<PtMonitorVO>();
        activityArrList = new ArrayList<PtMonitorVO>();
        dbWorkOutInterface = new DBWorkOutInterfaceImpl(AddMealActivity.this);
        nutritionCalorieData = new MonitoringEntity();
        dbHelper = DbHelper.getInstance(AddMealActivity.this);
        extractDataFromBundle();
        init();
        // Needs dbHelper and patientId to be set already; the resulting age is used for the kg
        // conversion in the options menu.
        countPatientAge();
    }

    /**
     * Builds the weight action view and fills it with the profile weight, but both the view and
     * its container are set GONE here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.food_diary_menu_item, menu);
        View weightView = menu.findItem(R.id.menu_weight).getActionView();
        weightView.setVisibility(View.GONE);
        RelativeLayout rl_weight_containor = (RelativeLayout) weightView.findViewById(R.id.rl_weight_containor);
        TextView tv_weight_menu = (TextView) weightView.findViewById(R.id.tv_weight_menu);
        TextView tv_unit_menu = (TextView) weightView.findViewById(R.id.tv_unit_menu);

        // Because && binds tighter than ||, lbs is chosen when the stored "Weight" unit equals the
        // lbs string, or when no unit is stored and the profile country is "United States";
        // otherwise weightInDouble is converted through Helper with the patient's age and shown in
        // kg. The check reads yourTargetMealEntity, which getTargetCalories loads before it calls
        // invalidateOptionsMenu.
        if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(mActivityRef, "Weight")) && CommanStoredPreferences.getSentenceStringPref(mActivityRef, "Weight").equalsIgnoreCase(mActivityRef.getResources().getString(R.string.lbs)) || TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(mActivityRef, "Weight")) && "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(mActivityRef, "profilePtCountryName"))) {
            tv_weight_menu.setText(yourTargetMealEntity.getStartValue());
            tv_unit_menu.setText("lbs");
        } else {
            tv_weight_menu.setText(Helper.getFormattedValues(Helper.getConvertedResult(true, String.valueOf(weightInDouble), patientAgeInt)));
            tv_unit_menu.setText("kg");
        }
        rl_weight_containor.setVisibility(View.GONE);
        rl_weight_containor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside swipe-card mode this reuses this screen's extras, minus the redirect,
                // setting and nutrition keys, and opens SwipeCardLayout on the Weight card.
                if (!isFromSwipeCard) {
                    Bundle bundle = getIntent().getExtras();
                    if (bundle.containsKey("redirectClassname")) {
                        bundle.remove("redirectClassname");
                    }
                    if (bundle.containsKey("SETTING")) {
                        bundle.remove("SETTING");
                    }
                    if (bundle.containsKey("nutrition")) {
                        bundle.remove("nutrition");
                    }
                    bundle.putString("item_name", "Weight");
                    Intent intent1 = new Intent(AddMealActivity.this, SwipeCardLayout.class);
                    intent1.putExtras(bundle);
                    startActivity(intent1);

                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Binds views and listeners and sets the toolbar for the mode chosen in extractDataFromBundle;
     * it loads no data, which onResume does later.
     */
    private void init() {
        imageLoader = new ImageLoader(this, R.drawable.default_thumb);
        rl_date = (RelativeLayout) findViewById(R.id.rl_date);
        gv_diet_view = (GridView) findViewById(R.id.gv_diet_view);
        tv_date = (TextView) findViewById(R.id.tv_date);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_target = (TextView) findViewById(R.id.tv_target);
        tv_taken = (TextView) findViewById(R.id.tv_taken);
        tv_remaining = (TextView) findViewById(R.id.tv_remaining);
        tv_remain_unit = (TextView) findViewById(R.id.tv_remain_unit);

        rl_avoid = (RelativeLayout) findViewById(R.id.rl_avoid);
        tv_cal = (TextView) findViewById(R.id.tv_cal);
        tv_prot = (TextView) findViewById(R.id.tv_prot);
        tv_fat = (TextView) findViewById(R.id.tv_fat);
        tv_carb = (TextView) findViewById(R.id.tv_carb);
        tv_activity = (TextView) findViewById(R.id.tv_activity);
        card_view1 = (LinearLayout) findViewById(R.id.card_view1);
        item_containor = (RelativeLayout) findViewById(R.id.item_containor);
        llButtonView = (LinearLayout) findViewById(R.id.llButtonView);
        txt_previous = (TextView) findViewById(R.id.txt_previous);
        txt_next = (TextView) findViewById(R.id.txt_next);
        ivDropDown = (ImageView) findViewById(R.id.ivDropDown);

        sep = (ImageView) findViewById(R.id.sep);

        myListItems = new ArrayList<>();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The normal diary gets the up arrow and the date drop-down, while swipe-card mode shows
        // the next/previous bar and takes its title from the "header" extra.
        if (!isFromSwipeCard) {
            getSupportActionBar().setTitle(Html.fromHtml(mActivityRef.getString(R.string.food_diary)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            ivDropDown.setVisibility(View.VISIBLE);
        } else {
            llButtonView.setVisibility(View.VISIBLE);
            ivDropDown.setVisibility(View.GONE);
            getSupportActionBar().setTitle(getIntent().getExtras().getString("header"));
            // A single card has nowhere to go back to, so previous is hidden and next becomes
            // done.
            if (cards_list_size == 1) {
                txt_previous.setVisibility(View.GONE);
                txt_next.setText(mActivityRef.getResources().getString(R.string.done));
            }
        }

        rl_avoid.setOnClickListener(this);
        txt_previous.setOnClickListener(this);
        txt_next.setOnClickListener(this);
        rl_avoid.setOnClickListener(this);
        cd = new ConnectionDetector(getApplicationContext());

        gv_diet_view.setOnItemClickListener(new ListItemClick());
        SimpleDateFormat date = new SimpleDateFormat("MMM dd, yyyy");
        Date current_time = new Date();
        selfMonitoringItems = new ArrayList<>();
        // Seeds the selected day from cal, which holds the current time here, so the diary opens
        // on today.
        tv_date.setText(titleSdf.format(cal.getTime()));
        rl_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calendar opens only in the normal diary, so the swipe-card flow always stays
                // on today.
                if (!isFromSwipeCard) {
                    showSortPopup(AddMealActivity.this);
                }
            }
        });
    }

    /**
     * Resets the workout lists and burnedCalorie, then runs the no-argument parseJson, which is
     * not the tile-layout parser parseJson(String).
     */
    private void getActivityData() {
        ptMonitoringArrList_new.clear();
        activityArrList.clear();
        burnedCalorie = 0;
        parseJson();
    }

    /**
     * Loads the workout entries of the day shown in tv_date and turns them into burnedCalorie and
     * the activity label.
     */
    public void parseJson() {
        workoutList.clear();
        try {
            // If tv_date fails to parse, workoutList stays empty from the clear above and burned
            // calories remain 0.
            Date date = titleSdf.parse(tv_date.getText().toString());
            workoutList = drPtSelfMonitoringInterface.getWorkOutActivityData(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The store call may return null, so both null and empty skip the calculation.
        if (workoutList != null && workoutList.size() > 0) {
            calculatedBurnCalorie();
        }

        // The swipe-card total wins even when there are no workout entries for the day.
        if (isFromSwipeCard && !TextUtils.isEmpty(totalCalFromWorkout)) {
            burnedCalorie = Integer.parseInt(totalCalFromWorkout);
            tv_activity.setText("" + totalCalFromWorkout);
        }
    }

    /**
     * Sums reduceCalorie(METs, weight as int, workout time) over entries that have an exercise
     * name, truncating each result before adding: results of 120.7 and 80.4 give 200. A total of 0
     * or less stores 0. Every counted entry's METs must parse as a float.
     */
    private void calculatedBurnCalorie() {
        int caloriBurn = 0;
        if (workoutList.size() > 0) {
            for (WorkOutEntities bean : workoutList) {
                if (!TextUtils.isEmpty(bean.getExcercise_name())) {
                    caloriBurn += (int) dbWorkOutInterface.reduceCalorie(Float.parseFloat(bean.getMets()), (int) yourTargetMealEntity.getWeight(), bean.getWorkOutTime());
                }
            }
        }

        if (caloriBurn > 0) {
            burnedCalorie = caloriBurn;
        } else {
            burnedCalorie = 0;
        }
        if (isFromSwipeCard && !TextUtils.isEmpty(totalCalFromWorkout)) {
            burnedCalorie = Integer.parseInt(totalCalFromWorkout);
            tv_activity.setText("" + totalCalFromWorkout);
        } else {
            tv_activity.setText("" + burnedCalorie);
        }
    }

    /**
     * Builds a zero-duration rotation animation for the given angle; it is not started on any view.
     */
    private void rotate(float degree) {
        RotateAnimation rotate = new RotateAnimation(
                0, degree, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(0);
        rotate.setFillAfter(true);
    }

    /**
     * Registers both receivers before loading data, so broadcasts that arrive while the screen is
     * visible refresh it; onPause unregisters them.
     */
    @Override
    protected void onResume() {
        registerReceiver(bmiUpdateReceiver, new IntentFilter("com.torvovel.patient_patient_bmi_update_reciever_action"));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantDef.REFRESH_MONITORING_RESPONSE);
        registerReceiver(receiver, intentFilter);
        setDataForIndex();
        System.out.println("AddMeal===" + new Gson().toJson(dataItems));
        System.out.println("AddMeal===" + new Gson().toJson(dietHashMap));
        super.onResume();
    }

    /**
     * Loads the target first because setData and setAdapter read yourTargetMealEntity and
     * targetCal. It then refreshes totals and tiles. If the store has no diet entries for this
     * patient, SyncDataOnServer downloads them and redraws; otherwise cuisines are fetched only
     * when missing.
     */
    private void setDataForIndex() {
        showCardForTargetCalorie();
        // Reinstalls the tile listener in case ListItemClick removed it and its 3-second restore
        // has not run yet.
        gv_diet_view.setOnItemClickListener(new ListItemClick());
        refreshData();
        if (!foodPreferenceInterfaceImpl.isDietExist(patientId)) {
            new SyncDataOnServer().execute();
        } else {
            if (!foodPreferenceInterfaceImpl.isCuisineExist()) {
                new FetchCuisineData().execute();
            }
        }
    }

    @Override
    protected void onPause() {
        unregisterReceiver(receiver);
        unregisterReceiver(bmiUpdateReceiver);
        super.onPause();
    }

    /**
     * Rebuilds the tiles and totals for the day in tv_date.
     */
    private void refreshData() {
        // The tile layout comes from the bundled blank file until a tile has been opened; after
        // that the existing list is kept.
        if (!itemClicked) {
            parseJson(Helper.ReadFromfile("diet_blank_json.txt", AddMealActivity.this));
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy");
            java.util.Date date = simpleDateFormat.parse(tv_date.getText().toString());

            // Burned calories must be known before setData, because the remaining figure adds
            // burnedCalorie to the target.
            getActivityData();

            setData(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides which patient is shown and which mode the screen runs in.
     */
    private void extractDataFromBundle() {
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();

        // The logged-in patient id comes from the session's "PtID"; a missing or non-numeric value
        // throws here.
        patientId = Integer.parseInt(user.get("PtID"));
        dob = user.get("PtDob");
        doctorID = 1;
        clinicID = 2010;
        dataItems = new ArrayList<>();
        bundle = getIntent().getExtras();
        // A "family_patient" extra switches every later query to that patient; a null value in it
        // is replaced by a database lookup of the session patient.
        if (bundle != null && bundle.containsKey("family_patient")) {
            patientEntity = (PatientEntity) bundle.getSerializable("family_patient");
            if (patientEntity == null) {
                patientEntity = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(String.valueOf(patientId), dbHelper.getReadableDatabase()));
            }
            patientId = patientEntity.getPatientID();
            dob = patientEntity.getDateofBirth();
        }
        // Assumes the screen was started with extras; "fromSwipeCard" turns on swipe-card mode and
        // brings the card count and workout total with it.
        if (bundle.containsKey("fromSwipeCard")) {
            isFromSwipeCard = true;
            if (bundle.containsKey("cards_list_size")) {
                cards_list_size = bundle.getInt("cards_list_size");
            }
            if (bundle.containsKey("totalCal")) {
                totalCalFromWorkout = bundle.getString("totalCal");
            }
        }
        // Both store interfaces are built with the final patientId, so a family patient's data is
        // used everywhere after this.
        foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(AddMealActivity.this, patientId, dob);
        drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(AddMealActivity.this, patientId);


        // May open the diet pop-up while onCreate is still running.
        setViewConditions();
    }

    /**
     * Recomputes the day's totals and regroups its entries, then redraws the tiles. Example:
     * Breakfast 300 and Lunch 450 kcal with a water entry, target 2000 and 200 burned give taken
     * 750 and remaining 2000 + 200 − 750 = 1450, shown in white; a taken total of 2400 gives −200,
     * shown in red.
     */
    private void setData(Date date) {
        totalCal = 0;
        totalProt = 0;
        totalFat = 0;
        totalCarb = 0;
        dataItems = new ArrayList<>();
        dietHashMap = new HashMap<>();
        mEvents = new ArrayList<Date>();
        // Dates that have diet entries, used as markers in the calendar grid.
        mEvents.addAll(foodPreferenceInterfaceImpl.getDietEventDates(patientId, doctorID));
        // Entries are looked up with the "dd-MMM-yyyy" key of the given day.
        dataItems.addAll(foodPreferenceInterfaceImpl.fetchDietIndexData(patientId, doctorID, simpleDateFormat.format(date)));
        if (dataItems.size() > 0) {
            for (PatientSelectedDiet bean : dataItems) {
                // Water entries are grouped but never counted toward calories; a null meal type
                // throws here.
                if (!(bean.getMeal_type().equalsIgnoreCase("Water"))) {
                    if (!TextUtils.isEmpty(bean.getPortion_kcal())) {
                        totalCal = totalCal + Double.parseDouble(bean.getPortion_kcal());
                        System.out.println("(diet.getPortion_kcal()" + "============" + bean.getPortion_kcal());
                    }
                }
                // Groups entries by their exact meal type, so "Lunch" and "lunch" become separate
                // groups.
                if (!dietHashMap.containsKey(bean.getMeal_type())) {
                    ArrayList<PatientSelectedDiet> dataItems = new ArrayList<>();
                    dataItems.add(bean);
                    dietHashMap.put(bean.getMeal_type(), dataItems);
                } else {
                    ArrayList<PatientSelectedDiet> dataItems = dietHashMap.get(bean.getMeal_type());
                    dataItems.add(bean);
                    dietHashMap.put(bean.getMeal_type(), dataItems);
                }
            }
        }

        // totalCal is a sum of parsed kcal values, so this branch is skipped only when those
        // values add up to less than zero.
        if (totalCal >= 0) {
            tv_taken.setText(String.valueOf((int) totalCal));
            remainingCal = ((targetCal + burnedCalorie) - totalCal);
            // The bar's maximum is targetCal, set in getTargetCalories, and its progress is the
            // intake alone; burned calories affect only the remaining number.
            progressBar.setProgress((int) totalCal);
            tv_remaining.setText(String.valueOf((int) remainingCal));
            if (remainingCal < 0) {
                tv_remaining.setTextColor(getResources().getColor(R.color.red));
                tv_remain_unit.setTextColor(getResources().getColor(R.color.red));
            } else {
                tv_remaining.setTextColor(getResources().getColor(R.color.white));
                tv_remain_unit.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            tv_taken.setText("0");
            double taken = 0;
            remainingCal = ((targetCal + burnedCalorie) - taken);
            progressBar.setProgress(0);
            tv_remaining.setText(String.valueOf((int) remainingCal));
            tv_remaining.setTextColor(getResources().getColor(R.color.white));
            tv_remain_unit.setTextColor(getResources().getColor(R.color.white));
        }
        // Only the first load after creation sets the baseline that navigateBackToSwipeCard
        // compares against.
        if (!isOnResumedCalled) {
            finalTotalCal = totalCal;
            isOnResumedCalled = true;
        }
        setAdapter();
    }

    /**
     * Rounds to the nearest hundred, with 50 rounding up: 1849 becomes 1800 and 1850 becomes 1900.
     * The modulus uses the truncated value, so a fraction survives, for example 1849.9 becomes
     * 1800.9; every display casts to int.
     */
    private void roundOffTargetCal() {
        int mod = (int) targetCal % 100;
        if (mod < 50) {
            targetCal = targetCal - mod;
        } else {
            targetCal = targetCal + (100 - mod);
        }
    }

    /**
     * Decides whether the food-to-avoid row is shown, then sets the grid adapter once the
     * container has been laid out.
     */
    private void setAdapter() {
        rl_avoid.setVisibility(View.GONE);
        sep.setVisibility(View.GONE);

        final ArrayList<ConditionForTarget> conditionForTargets = yourTargetMealEntity.getConditionForTargets();
        final ArrayList<String> enrolledCodList = new ArrayList<>();

        // Enrolled condition names are matched exactly against Pregnancy, Diabetes and
        // Pregnancy+Diabetes; the single-condition fallback below compares the same names without
        // regard to case.
        if (conditionForTargets != null && conditionForTargets.size() > 0) {

            for (ConditionForTarget conditionForTarget : conditionForTargets) {
                enrolledCodList.add(conditionForTarget.getCondtionName());
            }
        }

        if (enrolledCodList.size() > 0) {
            if (enrolledCodList.contains("Pregnancy") || enrolledCodList.contains("Diabetes") || enrolledCodList.contains("Pregnancy+Diabetes")) {
                rl_avoid.setVisibility(View.VISIBLE);
                sep.setVisibility(View.VISIBLE);
            }
        } else {
            if ((yourTargetMealEntity.getCondition() != null && yourTargetMealEntity.getCondition().equalsIgnoreCase("Pregnancy")) || (yourTargetMealEntity.getCondition() != null && yourTargetMealEntity.getCondition().equalsIgnoreCase("Diabetes")) || (yourTargetMealEntity.getCondition() != null && yourTargetMealEntity.getCondition().equalsIgnoreCase("Pregnancy+Diabetes"))) {
                rl_avoid.setVisibility(View.VISIBLE);
                sep.setVisibility(View.VISIBLE);
            }
        }

        // Each layout pass splits the container height into three tile rows, excluding the avoid
        // row when it is visible.
        if (itemLayoutListener != null) {
            item_containor.removeOnLayoutChangeListener(itemLayoutListener);
        }
        itemLayoutListener = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                itemHeight = (bottom - top) / 3;
                if (rl_avoid.getVisibility() == View.VISIBLE) {
                    itemHeight = (bottom - (top + rl_avoid.getHeight())) / 3;
                }
            }
        };
        item_containor.addOnLayoutChangeListener(itemLayoutListener);

        // The 200 ms delay lets a layout pass set itemHeight; if it is still 0 by then,
        // setAdapterWithItemHeight does nothing and the grid keeps its previous adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setAdapterWithItemHeight();
            }
        }, 200);
    }

    private void setAdapterWithItemHeight() {
        if (itemHeight != 0) {
            // Leaves a small gap per tile: a container 900 px tall with a 90 px avoid row gives
            // itemHeight 270, and with _2sdp at 4 px each tile is 266 px.
            int adapterItemHeight = itemHeight - Math.round(getResources().getDimension(R.dimen._2sdp));
            DietIndexAdapter mAdapter = new DietIndexAdapter(this, selfMonitoringItems, adapterItemHeight) {

                @Override
                public void calculateCalorie(String mode, TextView tvCal, ImageView icon, ImageView ivSync) {
                    if (dietHashMap.containsKey(mode)) {
                        ArrayList<PatientSelectedDiet> dataItem = dietHashMap.get(mode);
                        if (!mode.equalsIgnoreCase("Water")) {
                            int calorie = 0;
                            for (int i = 0; i < dataItem.size(); i++) {
                                DietPlanJsonEntity bean = foodPreferenceInterfaceImpl.getMealPlanJsonDetail(dataItem.get(i).getCombo_detail_json());
                                if (bean != null && !TextUtils.isEmpty(bean.getTotalCalorie())) {
                                    calorie = calorie + (int) Float.parseFloat(bean.getTotalCalorie());
                                }
                            }

                            // The sum of non-negative values is never below zero, so any meal with
                            // entries shows a count, even "0Cal".
                            if (calorie >= 0) {
                                tvCal.setVisibility(View.VISIBLE);
                                tvCal.setText(calorie + "Cal");
                                isDataAdded = true;
                                // The sync icon and the thumbnail both follow the first entry of
                                // the group only.
                                if (dataItem.get(0).getSyncFlag() == 1) {
                                    ivSync.setVisibility(View.VISIBLE);
                                } else {
                                    ivSync.setVisibility(View.INVISIBLE);
                                }
                                imageLoader.DisplayImage("https://api.healthapp.example/diet_images/" + dataItem.get(0).getCombo_id() + "_thumb.jpg", icon);

                            } else {
                                tvCal.setVisibility(View.INVISIBLE);
                                icon.setImageDrawable(getResources().getDrawable(R.drawable.add_meal));
                            }

                        }
                    } else {
                        tvCal.setVisibility(View.INVISIBLE);
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.add_meal));
                    }

                }

                @Override
                public void setTextChange() {
                    if (isFromSwipeCard && cards_list_size > 1) {
                        if (isDataAdded && totalCal > 0) {
                            txt_next.setText(mActivityRef.getString(R.string.next_label) + " >");
                        } else {
                            txt_next.setText(mActivityRef.getString(R.string.skip) + " >");

                        }
                    }
                }
            };
            gv_diet_view.setAdapter(mAdapter);
            // Two columns, matching the column count the height calculation expects.
            setGridViewHeightBasedOnChildren(gv_diet_view, 2);
        }
    }

    /**
     * Sets the grid height to the number of rows times the item height. Example: 6 items in 2
     * columns at 270 px gives 3 rows and 810 px. Integer division drops a partial row, so 7 items
     * also give 3 rows, and 2 items or fewer give one item's height. With itemHeight at 0 the
     * first child is measured instead.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter mAdapter = gridView.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int totalItems = mAdapter.getCount();
        int totalHeight;
        if (itemHeight == 0) {
            View mView = mAdapter.getView(0, null, gridView);
            mView.measure(0, 0);
            totalHeight = mView.getMeasuredHeight();
        } else {
            totalHeight = itemHeight;
        }

        if (totalItems > columns) {
            float y = totalItems / columns;
            int rows = (int) y;
            totalHeight *= rows;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Writes the day's macro totals to the labels. The percentages are turned into calorie shares
     * of targetCal, multiplying before dividing to keep integer precision: 20 × 2000 / 100 = 400.
     */
    private void setDetailForMeal() {
        tv_cal.setText(((int) totalCal) + "Cal");
        tv_prot.setText(((int) totalProt) + " g");
        tv_fat.setText(((int) totalFat) + " g");
        tv_carb.setText(((int) totalCarb) + " g");
        int proteinPer = yourTargetMealEntity.getProteinSelectedPosition();
        int fatPer = yourTargetMealEntity.getFatSelectedPosition();
        int carbPer = yourTargetMealEntity.getCarbohydrateSelectedPosition();

        final int protein = proteinPer * (int) targetCal / 100;
        final int fat = fatPer * (int) targetCal / 100;
        final int crab = carbPer * (int) targetCal / 100;
    }

    /**
     * Reloads profile and nutrition data. If the nutrition row has neither a name nor a value, it
     * shows a waiting dialog, then returns a result and finishes through navigateBackToSwipeCard,
     * which it also does outside swipe-card mode.
     */
    private void showCardForTargetCalorie() {
        yourTargetMealEntity = drPtSelfMonitoringInterface.getProfileData();
        nutritionCalorieData = drPtSelfMonitoringInterface.getNutritionCalorieData();

        if (TextUtils.isEmpty(nutritionCalorieData.getItemName()) && TextUtils.isEmpty(nutritionCalorieData.getValue())) {
            LoadingDialog.showLoadingDialog(mActivityRef, mActivityRef.getString(R.string.please_wait_for_baseline_data_sync_pls_try_after_some_time));
            navigateBackToSwipeCard(false, false);

        } else {
            List<String> activityArray = Arrays.asList(getResources().getStringArray(R.array.activity));
            int activityPosition = activityArray.indexOf(yourTargetMealEntity.getActivity());
            getTargetCalories();
        }

    }

    /**
     * Takes the weight and target from the loaded profile and shows target, taken and remaining
     * figures; the remaining figure includes burned calories, as in setData.
     */
    private void getTargetCalories() {
        weight = (int) yourTargetMealEntity.getWeight();
        weightInDouble = yourTargetMealEntity.getWeight();
        // Rebuilds the options menu so the weight view picks up the new weight.
        invalidateOptionsMenu();
        // A null nutrition value keeps the previous targetCal, which starts at 0.
        if (nutritionCalorieData != null && nutritionCalorieData.getValue() != null) {
            targetCal = Double.parseDouble(nutritionCalorieData.getValue());
        }
        roundOffTargetCal();
        progressBar.setMax((int) targetCal);
        tv_target.setText(String.valueOf((int) targetCal));

        if (totalCal >= 0) {
            tv_taken.setText(String.valueOf((int) totalCal));
            // As in setData, the remaining figure adds burnedCalorie to the target.
            remainingCal = ((targetCal + burnedCalorie) - totalCal);
            progressBar.setProgress((int) totalCal);
            tv_remaining.setText(String.valueOf((int) remainingCal));
            if (remainingCal < 0) {
                tv_remaining.setTextColor(getResources().getColor(R.color.red));
                tv_remain_unit.setTextColor(getResources().getColor(R.color.red));
            } else {
                tv_remaining.setTextColor(getResources().getColor(R.color.white));
                tv_remain_unit.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            tv_taken.setText("0");
            double taken = 0;
            remainingCal = ((targetCal + burnedCalorie) - taken);
            progressBar.setProgress(0);
            tv_remaining.setText(String.valueOf((int) remainingCal));
            tv_remaining.setTextColor(getResources().getColor(R.color.white));
            tv_remain_unit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Millilitres per glass; addWaterSelection adds it once for each selected glass.
     */
    private final int waterPerGlassInML = 250;
    Bundle bundle;
    /**
     * Written by the layout listener in setAdapter; 0 means no layout has been measured yet.
     */
    int itemHeight = 0;
    private OnLayoutChangeListener itemLayoutListener;
    /**
     * Ten glass entries for the picker; each quantity holds the selected index for glasses up to
     * it and "-1" for the rest.
     */
    ArrayList<DietPlanJsonEntity.DietPlanDetailJson> water = new ArrayList<>();
    /**
     * Compared with water one index at a time when OK is pressed; while it is empty, OK only
     * refreshes and closes.
     */
    ArrayList<DietPlanJsonEntity.DietPlanDetailJson> water1 = new ArrayList<>();
    ArrayList<PatientSelectedDiet> ptWater = new ArrayList<>();
    /**
     * Water combo rebuilt by addWaterSelection; its TotalCalorie holds millilitres, not calories.
     */
    DietPlanJsonEntity dietPlanJsonEntity = new DietPlanJsonEntity();

    /**
     * Fills the tile list from a JSON array, mapping each object to SelfMonitoringItems through
     * Gson. A null or empty string leaves the list empty. Malformed JSON falls back to the bundled
     * blank layout.
     */
    private void parseJson(String jsonStr) {
        selfMonitoringItems.clear();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Gson gson = new Gson();
                JSONArray arr = new JSONArray(jsonStr);
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        SelfMonitoringItems bean = gson.fromJson(arr.getJSONObject(i).toString(), SelfMonitoringItems.class);
                        selfMonitoringItems.add(bean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                parseJson(Helper.ReadFromfile("diet_blank_json.txt", AddMealActivity.this));
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each handled view is detached before its action and reattached 2 seconds later, so taps
     * within that window are ignored.
     */
    @Override
    public void onClick(final View v) {

        v.setOnClickListener(null); // unregister
        switch (v.getId()) {
            // Opens the food-to-avoid list with this screen's extras.
            case R.id.rl_avoid: {
                Intent foodToAvoid = new Intent(AddMealActivity.this, FoodToAvoidActivity.class);
                foodToAvoid.putExtras(getIntent().getExtras());
                startActivity(foodToAvoid);
            }
            break;
            // Previous and next both leave the screen through the swipe-card result path.
            case R.id.txt_previous:
                navigateBackToSwipeCard(true, false);
                break;
            case R.id.txt_next:
                navigateBackToSwipeCard(false, true);
                break;

        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setOnClickListener(AddMealActivity.this);
            }
        }, 2000);

    }

    /**
     * Builds the month calendar dialog: the arrows move cal by one month, future months are
     * blocked, and picking a past or current day reloads the diary for that day.
     */
    private void showSortPopup(final Activity context) {
        final View layoutView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.calendar_layout, null);
        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(AddMealActivity.this);
        alertDialog.setView(layoutView);
        ImageView previous_month = (ImageView) layoutView.findViewById(R.id.previous_month);
        final ImageView next_month = (ImageView) layoutView.findViewById(R.id.next_month);
        final TextView display_current_date = (TextView) layoutView.findViewById(R.id.display_current_date);
        calendarGridView = (GridView) layoutView.findViewById(R.id.calendar_grid);

        int previousCalMonth = 0, previousCalYear = 0;
        // The adapter is set before the dialog is shown, so it opens on the month in cal.
        setUpCalendarAdapter(display_current_date);
        final android.app.AlertDialog b1 = alertDialog.create();
        b1.show();

        previousCalMonth = cal.get(Calendar.MONTH) + 1;
        previousCalYear = cal.get(Calendar.YEAR);
        Calendar cCurrentCal = Calendar.getInstance();
        int compareCurrentMonth = cCurrentCal.get(Calendar.MONTH) + 1;
        int compareCurrentYear = cCurrentCal.get(Calendar.YEAR);

        // The next arrow is hidden when the shown month is the current month or a later year; for
        // an earlier month of the current year the layout's default visibility stands.
        if (previousCalYear < compareCurrentYear) {
            setUpCalendarAdapter(display_current_date);
            next_month.setVisibility(View.VISIBLE);
        } else if (previousCalYear == compareCurrentYear) {
            if (previousCalMonth == compareCurrentMonth) {
                setUpCalendarAdapter(display_current_date);
                next_month.setVisibility(View.INVISIBLE);
            }
        } else {
            next_month.setVisibility(View.INVISIBLE);
        }

        /**
         * Previous action click for calendar
         **/
        previous_month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one month whenever the shown month is not after the current one;
                // there is no lower limit.
                int calMonth = cal.get(Calendar.MONTH) + 1;
                int calYear = cal.get(Calendar.YEAR);
                Calendar cCurrentCal = Calendar.getInstance();
                int compareCurrentMonth = cCurrentCal.get(Calendar.MONTH) + 1;
                int compareCurrentYear = cCurrentCal.get(Calendar.YEAR);

                if (calYear < compareCurrentYear) {
                    cal.add(Calendar.MONTH, -1);
                    setUpCalendarAdapter(display_current_date);
                    next_month.setVisibility(View.VISIBLE);
                } else if (calYear == compareCurrentYear) {
                    if (calMonth < compareCurrentMonth) {
                        cal.add(Calendar.MONTH, -1);
                        setUpCalendarAdapter(display_current_date);
                        next_month.setVisibility(View.VISIBLE);
                    } else if (calMonth == compareCurrentMonth) {
                        cal.add(Calendar.MONTH, -1);
                        setUpCalendarAdapter(display_current_date);
                        next_month.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        /**
         * Next action click for calendar
         **/
        next_month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward only up to the current month. Example: in June, from April it
                // moves to May with a difference of 2 and the arrow stays; from May it moves to
                // June with a difference of 1 and the arrow hides. From a December of an earlier
                // year it moves into January with the arrow still visible.
                int calMonth = cal.get(Calendar.MONTH) + 1;
                int calYear = cal.get(Calendar.YEAR);
                Calendar cCurrentCal = Calendar.getInstance();
                int compareCurrentMonth = cCurrentCal.get(Calendar.MONTH) + 1;
                int compareCurrentYear = cCurrentCal.get(Calendar.YEAR);
                if (calYear < compareCurrentYear) {
                    cal.add(Calendar.MONTH, 1);
                    setUpCalendarAdapter(display_current_date);
                    next_month.setVisibility(View.VISIBLE);
                } else if (calYear == compareCurrentYear) {
                    if (calMonth <= compareCurrentMonth) {
                        cal.add(Calendar.MONTH, 1);
                        setUpCalendarAdapter(display_current_date);
                        int differMonth = compareCurrentMonth - calMonth;
                        if (differMonth == 1) {
                            next_month.setVisibility(View.INVISIBLE);
                        } else {
                            next_month.setVisibility(View.VISIBLE);
                        }
                    } else {
                        next_month.setVisibility(View.INVISIBLE);
                    }
                } else {
                    next_month.setVisibility(View.INVISIBLE);
                }
            }
        });

        calendarGridView.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("rawtypes")
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                boolean flag = true;
                Date selectedDate = (Date) parent.getItemAtPosition(position);
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.setTime(selectedDate);
                int dayY = newCalendar.get(Calendar.DAY_OF_MONTH);
                int monthY = newCalendar.get(Calendar.MONTH);
                int yearY = newCalendar.get(Calendar.YEAR);
                Calendar cCurrentCal = Calendar.getInstance();
                if (selectedDate.getTime() <= System.currentTimeMillis()) {
                    tv_date.setText(titleSdf.format(selectedDate));
                    b1.dismiss();
                    getActivityData();
                    setData(selectedDate);

                } else {
                    flag = false;
                    Toast.makeText(context, context.getString(R.string.pls_choose_correct_date), Toast.LENGTH_SHORT).show();
                }
                if (flag) {
                    cal.setTime(selectedDate);
                    setUpCalendarAdapter(display_current_date);
                }

            }
        });
    }

    /**
     * Set adapter of calendar with date and set on GRid View
     **/

    private void setUpCalendarAdapter(TextView display_current_date) {
        // Fills 42 cells starting on the Sunday on or before the 1st, working on a clone so cal
        // itself does not move. Example: a month starting on a Wednesday has DAY_OF_WEEK 4, an
        // offset of 3, so the grid begins three days earlier. This relies on Calendar's numbering
        // with Sunday as 1.
        List<Date> dayValueInCells = new ArrayList<Date>();
        Calendar mCal;
        mCal = (Calendar) cal.clone();
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfTheMonth = mCal.get(Calendar.DAY_OF_WEEK) - 1;

        mCal.add(Calendar.DAY_OF_MONTH, -firstDayOfTheMonth);
        while (dayValueInCells.size() < MAX_CALENDAR_COLUMN) {
            dayValueInCells.add(mCal.getTime());
            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        display_current_date.setText(formatter.format(cal.getTime()));
        mAdapter = new GridAdapter(AddMealActivity.this, dayValueInCells, cal, mEvents);
        calendarGridView.setAdapter(mAdapter);
    }


    /**
     * The toolbar up arrow leaves through navigateBack in every mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                navigateBack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always reports RESULT_OK, adding "backToDashboard" when the screen was started with
     * "fromDashboardDetail".
     */
    private void navigateBack() {
        Intent returnIntent = new Intent();
        if (getIntent().getExtras() != null && getIntent().hasExtra("fromDashboardDetail")) {
            returnIntent.putExtra("backToDashboard", "backToDashboard");
        }
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Both branches set a result and call finish before the superclass handles back.
     */
    @Override
    public void onBackPressed() {
        if (!isFromSwipeCard) {
            navigateBack();
        } else {
            navigateBackToSwipeCard(true, false);
        }
        super.onBackPressed();
    }

    /**
     * Shows the ten-glass water picker. Clear, cancel and OK work on the shared water list, and OK
     * refreshes the diary only when something changed.
     */
    private void showWaterAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(AddMealActivity.this);
        LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = li.inflate(R.layout.water_alert_ui, null);

        alert.setView(mView);

        final GridView gv_water = (GridView) mView.findViewById(R.id.gv_water);
        final TextView tv_value = (TextView) mView.findViewById(R.id.tv_val);
        final TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        final TextView tv_clear = (TextView) mView.findViewById(R.id.tv_clear);
        final TextView tv_ok = (TextView) mView.findViewById(R.id.tv_ok);

        // On the first open, builds ten unselected glasses.
        if (water.size() == 0) {
            addWaterSelection(-1, tv_value);
        } else {
            // On a later open, the first glass's quantity holds the last selected index, so "3"
            // shows 4 Glasses = 1000ml.
            if (!water.get(0).getQuantity().equalsIgnoreCase("-1")) {
                int gp = Integer.parseInt(water.get(0).getQuantity()) + 1;
                tv_value.setText(gp + " Glasses" + " = " + (gp * 250) + "ml");
            }

        }
        // setWaterValue is left empty; selection goes through the grid's item click listener
        // instead.
        waterUIAdapter = new WaterUIAdapter(AddMealActivity.this, water) {
            @Override
            public void setWaterValue(int position) {

            }
        };
        gv_water.setAdapter(waterUIAdapter);

        gv_water.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until the glass list has been built.
                if (water.size() > 0) {
                    selectedPosition = position;
                    setDataForWater(position, tv_value);
                    waterUIAdapter.notifyDataSetChanged();
                }
            }
        });
        final Dialog dialog = alert.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear rebuilds all ten glasses as unselected and resets the label.
                selectedPosition = -1;
                if (water.size() > 0) {
                    addWaterSelection(-1, tv_value);
                    waterUIAdapter.notifyDataSetChanged();
                }
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing to compare against, OK only refreshes and closes.
                if (water1.size() == 0) {
                    refreshData();
                    dialog.dismiss();
                    return;
                }
                // Writes selectedPosition into every glass when the first glass disagrees with it;
                // glasses after it get "-1".
                if (!water.get(0).getQuantity().equalsIgnoreCase(selectedPosition + "")) {
                    for (int i = 0; i < water.size(); i++) {
                        if (i <= selectedPosition) {
                            water.get(i).setQuantity(selectedPosition + "");
                        } else {
                            water.get(i).setQuantity("-1");
                        }
                    }
                }
                boolean hasChange = false;
                // Assumes water1 has at least as many entries as water; one differing quantity is
                // enough to count as a change.
                for (int i = 0; i < water.size(); i++) {
                    if (!water.get(i).getQuantity().equalsIgnoreCase(water1.get(i).getQuantity())) {
                        hasChange = true;
                        break;
                    }
                }
                if (hasChange) {
                    refreshData();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Marks glasses 0 to pos with pos and the rest with "-1", then updates the label: pos 2 gives
     * three glasses and 3 Glasses = 750ml.
     */
    private void setDataForWater(int pos, TextView tv_val) {
        for (int i = 0; i < water.size(); i++) {
            if (i <= pos) {
                water.get(i).setQuantity(pos + "");
            } else {
                water.get(i).setQuantity("-1");
            }
        }
        int glasses = pos + 1;
        tv_val.setText(glasses + " Glasses" + " = " + (glasses * 250) + "ml");
    }

    /**
     * Rebuilds the ten glasses with the first pos + 1 selected, and sets the water combo's total
     * in millilitres; the local totalCal hides the field of the same name. pos 3 gives 4 × 250 =
     * 1000 stored as "1000"; pos −1 selects none and stores "0".
     */
    private void addWaterSelection(int pos, TextView tv_value) {
        water.clear();
        dietPlanJsonEntity.setComboPlanName("Water");
        int number_of_glasses = 10;
        int totalCal = 0;
        for (int i = 0; i < number_of_glasses; i++) {
            DietPlanJsonEntity.DietPlanDetailJson dietPlanDetailJson = new DietPlanJsonEntity.DietPlanDetailJson();
            dietPlanDetailJson.setItemName("Water");
            if (i <= pos) {
                dietPlanDetailJson.setQuantity(pos + "");
                totalCal = totalCal + waterPerGlassInML;
            } else {
                dietPlanDetailJson.setQuantity("-1");
            }

            dietPlanDetailJson.setCaloriePerUnit("250");
            dietPlanDetailJson.setItemEntity("ml");
            water.add(dietPlanDetailJson);
        }
        if (pos == -1) {
            tv_value.setText(mActivityRef.getString(R.string.no_glass_of_water_selected_today));
            dietPlanJsonEntity.setTotalCalorie("0");
            dietPlanJsonEntity.setComboPlanDetail(water);
        } else {
            tv_value.setText(pos + 1 + " " + mActivityRef.getString(R.string.glasses_equal) + " " + totalCal + "ml");
            dietPlanJsonEntity.setTotalCalorie(totalCal + "");
            dietPlanJsonEntity.setComboPlanDetail(water);
        }
    }

    /**
     * Closes any loading or progress dialog before the activity goes.
     */
    @Override
    protected void onDestroy() {
        if (LoadingDialog.isRunning(mActivityRef)) {
            LoadingDialog.cancelLoading(mActivityRef);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Downloads the cuisine list and stores each item locally. setDataForIndex or SyncDataOnServer
     * starts it when the store has no cuisines.
     */
    class FetchCuisineData extends AsyncTask<String, String, String> {
        /**
         * The spinner is shown only while a LoadingDialog is already running.
         */
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(AddMealActivity.this, R.style.AppCompatAlertDialogStyle);
            dialog.setMessage(mActivityRef.getString(R.string.update_data));
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            try {
                if (LoadingDialog.isRunning(AddMealActivity.this)) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        /**
         * Sends an empty body and parses only a non-empty reply; if a parse error occurs partway,
         * the cuisines stored before it remain.
         */
        @Override
        protected String doInBackground(String... voids) {
            String url = "https://api.healthapp.example/RestEasy/PatientRadarWebService/getCuisines";
            String json = "";
            String result = Helper.createHTTPConnection(url, json);
            if (!TextUtils.isEmpty(result) && result != null) {
                Gson gson = new Gson();
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataObj = jsonArray.getJSONObject(i);
                        CuisineEntity bean = gson.fromJson(dataObj.toString(), CuisineEntity.class);
                        foodPreferenceInterfaceImpl.insertCuisineData(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Dismisses the spinner only under the same LoadingDialog condition that showed it.
         */
        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            if (LoadingDialog.isRunning(AddMealActivity.this) && dialog.isShowing()) {
                dialog.dismiss();
            }

        }
    }

    /**
     * Handles tile taps. Water opens the picker, a meal with entries opens those entries for
     * result, and an empty meal opens the meal planner for the selected day.
     */
    public class ListItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Detaches itself for 3 seconds so a double tap cannot open two screens.
            gv_diet_view.setOnItemClickListener(null); // unregister
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gv_diet_view.setOnItemClickListener(new ListItemClick());
                }
            }, 3000);
            // Writes into the extras of the intent that started this screen, so the started screen
            // also receives this screen's original keys.
            Bundle bundle = getIntent().getExtras();
            String categoryName = selfMonitoringItems.get(position).getCategoryName();

            // The water check ignores case, but dietHashMap lookups below are case-sensitive.
            if (categoryName.equalsIgnoreCase("water")) {
                showWaterAlert();
            } else {
                if (dietHashMap.containsKey(categoryName)) {
                    ArrayList<PatientSelectedDiet> dataItem = dietHashMap.get(categoryName);

                    try {
                        // Both the first entry's created date and today go through the same day
                        // format, so only whole days count: an entry from 10-Mar viewed on 12-Mar
                        // sets true, and one from the same day sets false.
                        Date registrationDate = simpleDateFormat.parse(dataItem.get(0).getCreated_date());

                        Date currentDate = Calendar.getInstance().getTime();
                        String todaysDate = simpleDateFormat.format(currentDate);
                        Date date2 = simpleDateFormat.parse(todaysDate);

                        if (registrationDate.compareTo(date2) < 0) {
                            bundle.putBoolean("FROM_DIET_INDEX_SCREEN", true);
                        } else {
                            bundle.putBoolean("FROM_DIET_INDEX_SCREEN", false);

                        }

                    } catch (ParseException ee) {
                        ee.printStackTrace();
                    }

                    bundle.putSerializable("SELECTED_DATA", dataItem);
                    Intent intent = new Intent(AddMealActivity.this, MultiSelectionCuisineDetail.class);
                    // Marks that a tile was used, so later refreshes keep the current tile list.
                    itemClicked = true;
                    bundle.putString(TYPE_OF_DEIT, categoryName);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, MEAL_REQUEST_CODE);

                } else {
                    Intent intent = new Intent(AddMealActivity.this, MealPlanActivity.class);
                    itemClicked = true;
                    // The meal planner receives the displayed date text and the patient being
                    // viewed.
                    bundle.putString("SELECTED_DATE", tv_date.getText().toString());
                    bundle.putSerializable("family_patient", patientEntity);
                    bundle.putString(TYPE_OF_DEIT, categoryName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


            }
        }

    }

    /**
     * Downloads all diet entries of the patient from the server into the local store, then redraws
     * the diary and fetches cuisines if they are missing.
     */
    class SyncDataOnServer extends AsyncTask<String, String, String> {
        /**
         * Requests with syncDateTime 0 and stores each object from the "Diet" array with its id
         * copied to serverId and 1 as the third argument; the return value is always empty.
         */
        @Override
        protected String doInBackground(String... voids) {
            String url = "https://api.healthapp.example/RestEasy/PatientRadarWebService/fetchDietTaken";
            JSONObject object = new JSONObject();

            try {
                object.put("patient_id", patientId);
                object.put("syncDateTime", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonCardRadarlIst = object.toString();
            String result = Helper.createHTTPConnection(url, jsonCardRadarlIst);
            JSONArray jsonArray;
            Gson gson = new Gson();
            FoodPreferenceInterfaceImpl preferenceInterface = new FoodPreferenceInterfaceImpl(AddMealActivity.this);
            if (!TextUtils.isEmpty(result)) {
                System.out.println(result);
                try {
                    JSONObject jo = new JSONObject(result);
                    jsonArray = jo.getJSONArray("Diet");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataObj = jsonArray.getJSONObject(i);
                        PatientSelectedDiet bean = gson.fromJson(dataObj.toString(), PatientSelectedDiet.class);
                        bean.setServerId(bean.getId());
                        preferenceInterface.insertPatientSelectedMeal(bean, patientId, 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        /**
         * Runs on the main thread after the download, recomputing burned calories and totals for
         * the day in tv_date; starting the cuisine fetch here orders it after the diet sync.
         */
        @Override
        protected void onPostExecute(String str) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy");
                java.util.Date date = simpleDateFormat.parse(tv_date.getText().toString());
                getActivityData();
                setData(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!foodPreferenceInterfaceImpl.isCuisineExist()) {
                new FetchCuisineData().execute();
            }
            super.onPostExecute(str);
        }
    }

    /**
     * Handles the profile-update broadcast. An "error" extra shows a toast and closes the screen.
     * Otherwise the profile and nutrition data are reloaded. With a positive weight and nutrition
     * data present, the loading dialog closes and the target is recomputed after 3 seconds; if
     * not, the dialog closes after 10 seconds and nothing is recomputed.
     */
    private BroadcastReceiver bmiUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("error")) {
                Helper.showToast(mActivityRef, mActivityRef.getString(R.string.somethinf_went_wrong_try_again));
                finish();
            } else {
                yourTargetMealEntity = drPtSelfMonitoringInterface.getProfileData();
                weight = (int) yourTargetMealEntity.getWeight();
                weightInDouble = yourTargetMealEntity.getWeight();
                nutritionCalorieData = drPtSelfMonitoringInterface.getNutritionCalorieData();

                if (weight > 0 && !TextUtils.isEmpty(nutritionCalorieData.getItemName()) && !TextUtils.isEmpty(nutritionCalorieData.getValue())) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        LoadingDialog.cancelLoading(mActivityRef);
                        getTargetCalories();
                    }, 3000);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        LoadingDialog.cancelLoading(mActivityRef);
                    }, 10000);
                }
            }
        }
    };


    /**
     * Returns the swipe-card result and finishes. "buttonClick" is "previous" when previous was
     * pressed or the screen was entered with fromNextPrevious "previous". Otherwise it is "next"
     * when next was pressed, or when neither was pressed and the screen was entered with "next".
     * In every other case the key is left out. The local bundle hides the field of the same name.
     */
    private void navigateBackToSwipeCard(boolean isFromPrevious, boolean isFromNext) {
        boolean isDataExist = true;
        Bundle bundle = new Bundle();
        if (!isFromPrevious) {
            if (this.bundle == null || !this.bundle.containsKey("fromNextPrevious") || !this.bundle.getString("fromNextPrevious").equalsIgnoreCase("previous")) {
                //next
                if (!isFromNext) {
                    if (this.bundle != null && this.bundle.containsKey("fromNextPrevious") && this.bundle.getString("fromNextPrevious").equalsIgnoreCase("next")) {
                        bundle.putString("buttonClick", "next");
                    }
                } else {
                    bundle.putString("buttonClick", "next");

                }
            } else {
                //previous
                bundle.putString("buttonClick", "previous");
            }
        } else {
            //previous
            bundle.putString("buttonClick", "previous");
        }
        // isDataExist is false only when the total still equals the first-loaded baseline;
        // totalCal travels as a double string such as "750.0".
        if (finalTotalCal == totalCal) {
            isDataExist = false;
        } else {
            isDataExist = true;
        }
        bundle.putBoolean("isDataExist", isDataExist);
        bundle.putString("totalCal", String.valueOf(totalCal));
        Intent returnIntent = new Intent();
        returnIntent.putExtras(bundle);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Shows the diet guidance dialog for one condition; it is full-width and can only be closed
     * through its button.
     */
    public void openFirstTimeOnAddMealForEntering(final String complaintName) {

        final Dialog dialog = new Dialog(mActivityRef);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_add_meal_carb);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        TextView tvGotIt = (TextView) dialog.findViewById(R.id.tvGotIt);
        final TextView tvCarb = (TextView) dialog.findViewById(R.id.tvCarbohydrates);
        final TextView tvFat = (TextView) dialog.findViewById(R.id.tvFats);
        final TextView tvProtein = (TextView) dialog.findViewById(R.id.tvProtein);
        ImageView ivThali = (ImageView) dialog.findViewById(R.id.iv_thali);
        TextView doctorName = (TextView) dialog.findViewById(R.id.doctorName);
        TextView tvAppName = (TextView) dialog.findViewById(R.id.tv_complaint);
        LinearLayout llDetail = (LinearLayout) dialog.findViewById(R.id.lldetail);
        setDataOnDietPopUpView(tvGotIt, tvAppName, tvCarb, tvFat, tvProtein, ivThali, doctorName, llDetail, dialog, complaintName);
        dialog.show();
        // The width and height settings take effect only when applied after show.
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
    }

    private ArrayList<String> complaintNameList;

    /**
     * Runs only when the patient has more than one radar doctor. For each future appointment it
     * derives a status, and for Activated or Activate it picks a condition to show the diet dialog
     * for; the dialog opens at most once.
     */
    private void setViewConditions() {

        int patientRadarCount = RadarPatientEntity.getHlthRdrDctrSatus(patientId, dbHelper.getReadableDatabase());
        final MonitoringEntity patientDiabetesData = new MonitoringEntity();
        patientDiabetesData.setDoctorCount(patientRadarCount);
        if (patientRadarCount > 1) {

            radarPatientEntity = RadarPatientEntity.getHealthRadarDoctorsList(patientId, dbHelper.getReadableDatabase());
            patientDiabetesData.setMonitoringEntityArrayList(radarPatientEntity);
        }
        if (patientRadarCount > 1 && patientDiabetesData.getMonitoringEntityArrayList() != null && patientDiabetesData.getMonitoringEntityArrayList().size() > 0) {
            for (int i = 0; i < patientDiabetesData.getMonitoringEntityArrayList().size(); i++) {
                PtMobAppointmentVO ptMobAppointmentVO = patientDiabetesData.getMonitoringEntityArrayList().get(i);
                // Status 1 counts as Activated only for appointment type 1; status 1 with any
                // other type falls through to "Activate".
                boolean isPrimaryCondition = ptMobAppointmentVO.getApptTypeId() == 1;
                long dateInMillis = patientDiabetesData.getMonitoringEntityArrayList().get(i).getDate();
                Date currentDate = new Date(System.currentTimeMillis());
                String color = null;
                if (dateInMillis > 0) {

                    // only upcoming appointments are considered
                    if (dateInMillis > currentDate.getTime()) {
                        if (ptMobAppointmentVO.getApptStatus() == 1 && isPrimaryCondition) {
                            color = "Activated";
                        } else if (ptMobAppointmentVO.getApptStatus() == 2) {
                            color = "Requested";
                        } else if (ptMobAppointmentVO.getApptStatus() == 3) {
                            color = "Rejected";
                        } else {
                            color = "Activate";
                        }

                        if (color.equalsIgnoreCase("Activated") || color.equalsIgnoreCase("Activate")) {
                            complaintNameList = drPtSelfMonitoringInterface.getEnrolledComplaintNameList(patientId);
                            if (complaintNameList != null && complaintNameList.size() > 0) {
                                boolean found = false;
                                // Without Diabetes, the first condition whose alert is due is
                                // used; if none is due, index 0 is rechecked, returns false again
                                // and nothing opens.
                                if (!complaintNameList.contains("Diabetes")) {
                                    int cartListSize = 0;
                                    for (int j = 0; j < complaintNameList.size(); j++) {
                                        found = drPtSelfMonitoringInterface.isDietAlertDisplay(complaintNameList.get(j));
                                        if (found) {
                                            cartListSize = j;
                                            break;
                                        }
                                    }
                                    found = drPtSelfMonitoringInterface.isDietAlertDisplay(complaintNameList.get(cartListSize));
                                    if (found) {
                                        openFirstTimeOnAddMealForEntering(complaintNameList.get(cartListSize));
                                        return;
                                    }
                                } else {
                                    // When Diabetes is enrolled, only Diabetes is considered,
                                    // whatever the other conditions are.
                                    int cartListSize = complaintNameList.indexOf("Diabetes");
                                    if (cartListSize != -1) {
                                        found = drPtSelfMonitoringInterface.isDietAlertDisplay(complaintNameList.get(cartListSize));
                                        if (found) {
                                            openFirstTimeOnAddMealForEntering(complaintNameList.get(cartListSize));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Fills the dialog from the stored condition data and sets the Got it button, then picks the
     * layout for the complaint name.
     */
    private void setDataOnDietPopUpView(TextView tvGotIt, TextView tvAppName, final TextView carb, final TextView fat, final TextView prot, ImageView imageView, TextView doctorName, LinearLayout llDetail, final Dialog dialog, String complaintName) {

        tvGotIt.setText(this.getResources().getString(R.string.gotit));
        ConditionForTarget conditionData = drPtSelfMonitoringInterface.getConditionData(complaintName);

        tvAppName.setText(complaintName);
        String carbString = conditionData.getCarb();
        String fatString = conditionData.getFat();
        String protString = conditionData.getProt();

        int carbValue;
        // Only strings containing "%" are parsed, and any other text in them throws; missing
        // values fall back to 55, 25 and 20.
        if (!Objects.isNull(carbString) && carbString.contains("%")) {
            carbValue = Integer.parseInt(carbString.replace("%", ""));
        } else {
            carbValue = 55;
        }

        int fatValue;
        if (!Objects.isNull(fatString) && fatString.contains("%")) {
            fatValue = Integer.parseInt(fatString.replace("%", ""));
        } else {
            fatValue = 25;
        }

        int protValue;
        if (!Objects.isNull(protString) && protString.contains("%")) {
            protValue = Integer.parseInt(protString.replace("%", ""));
        } else {
            protValue = 20;
        }

        // Each macro is shown as a band of ±10 points: "55%" shows ": 45 to 65%".
        carb.setText(":  " + (carbValue - 10) + " to " + (carbValue + 10) + "%");
        fat.setText(":  " + (fatValue - 10) + " to " + (fatValue + 10) + "%");
        prot.setText(":  " + (protValue - 10) + " to " + (protValue + 10) + "%");
        tvGotIt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(mActivityRef, CarbChoicesActivity.class);
                // Got it closes the dialog and opens CarbChoicesActivity with this screen's
                // extras.
                startActivity(intent.putExtras(getIntent().getExtras()));
            }
        });
        // These local codes exist only to group the names in the second switch below.
        final int DIABETES = 0,
                HYPERTENSION = 1,
                HIGH_BP = 2,
                HYPER_TENSION = 3,
                HIGH_BLOOD_PRESSURE = 4,
                HEART_DISEASE = 5,
                HEART_FAILURE = 6,
                ISCHEMIC_HEART_DISEASE = 7,
                ATRIAL_FIBRILLATION = 8,
                CHRONIC_ANGINA = 9,
                ARRHYTHMIAS = 10,
                VULVAR_HEART_DISEASES = 11,
                CHRONIC_KIDNEY_DISEASE = 12,
                DIALYSIS = 13,
                HYPERLIPIDEMIA_HIGH_CHOLESTEROAL = 14,
                HYPERLIPIDEMIA = 15,
                HIGH_CHOLESTEROL = 16,
                CANCER = 17,
                STROKE = 18,
                ASTHMA = 19,
                CHRONIC_OBSTRUCTIVE_PULMONARY_DISEASE = 20,
                ARTHRITIS = 21,
                OSTEOARTHRITIS = 22,
                RHEUMATOID_ARTHRITIS = 23,
                OSTEOPOROSIS = 24,
                DEPRESSION = 25,
                SCHIZOPHRENIA = 26,
                DEMENTIA = 27,
                ALZHEIMER = 28,
                HEPATITIS = 29,
                HEPATITIS_B = 30,
                HEPATITIS_C = 31,
                HIV = 32,
                AIDS = 33,
                AUTISM_SPECTRUM_DISORDER = 34,
                ALCOHOL_ABUSE = 35,
                DRUG_ABUSE = 36,
                NONE = -1;

        // map the complaint name to its condition type
        int conditionType;
        // Matches the trimmed name exactly, including case and the listed spellings; any other
        // name maps to NONE and uses the default layout.
        switch (complaintName.trim()) {
            case "Diabetes":
                conditionType = DIABETES;
                break;
            case "Hypertension":
                conditionType = HYPERTENSION;
                break;
            case "High BP":
                conditionType = HIGH_BP;
                break;
            case "Hypertension (High blood pressure)":
                conditionType = HYPER_TENSION;
                break;
            case "High blood pressure":
                conditionType = HIGH_BLOOD_PRESSURE;
                break;
            case "Heart Disease":
                conditionType = HEART_DISEASE;
                break;
            case "Heart Failure":
                conditionType = HEART_FAILURE;
                break;
            case "Ischemic Heart Disease":
                conditionType = ISCHEMIC_HEART_DISEASE;
                break;
            case "Atrial Fibrillation":
                conditionType = ATRIAL_FIBRILLATION;
                break;
            case "Chronic Angina":
                conditionType = CHRONIC_ANGINA;
                break;
            case "Arrhythmias":
                conditionType = ARRHYTHMIAS;
                break;
            case "Valvular Heart Diseasese":
                conditionType = VULVAR_HEART_DISEASES;
                break;
            case "Chronic Kidney Disease":
                conditionType = CHRONIC_KIDNEY_DISEASE;
                break;
            case "Dialysis":
                conditionType = DIALYSIS;
                break;
            case "Hyperlipidemia (High cholesterol)":
                conditionType = HYPERLIPIDEMIA_HIGH_CHOLESTEROAL;
                break;
            case "Hyperlipidemia":
                conditionType = HYPERLIPIDEMIA;
                break;
            case "High cholesterol":
                conditionType = HIGH_CHOLESTEROL;
                break;
            case "Cancer":
                conditionType = CANCER;
                break;
            case "Stroke":
                conditionType = STROKE;
                break;
            case "Asthma":
                conditionType = ASTHMA;
                break;
            case "Chronic Obstructive Pulmonary Disease":
                conditionType = CHRONIC_OBSTRUCTIVE_PULMONARY_DISEASE;
                break;
            case "Arthritis":
                conditionType = ARTHRITIS;
                break;
            case "Osteoarthritis":
                conditionType = OSTEOARTHRITIS;
                break;
            case "Rheumatoid Arthritis":
                conditionType = RHEUMATOID_ARTHRITIS;
                break;
            case "Osteoporosis":
                conditionType = OSTEOPOROSIS;
                break;
            case "Depression":
                conditionType = DEPRESSION;
                break;
            case "Schizophrenia and Other Psychotic Disorders":
                conditionType = SCHIZOPHRENIA;
                break;
            case "Dementia":
                conditionType = DEMENTIA;
                break;
            case "Alzheimer\u2019s Disease":
                conditionType = ALZHEIMER;
                break;
            case "Hepatitis":
                conditionType = HEPATITIS;
                break;
            case "Hepatitis-B":
                conditionType = HEPATITIS_B;
                break;
            case "Hepatitis-C":
                conditionType = HEPATITIS_C;
                break;
            case "HIV":
                conditionType = HIV;
                break;
            case "AIDS":
                conditionType = AIDS;
                break;
            case "Autism Spectrum Disorder":
                conditionType = AUTISM_SPECTRUM_DISORDER;
                break;
            case "Alcohol Abuse":
                conditionType = ALCOHOL_ABUSE;
                break;
            case "Drug Abuse/ Substance Abuse":
                conditionType = DRUG_ABUSE;
                break;
            default:
                conditionType = NONE;
                break;
        }

        // Diabetes shows its image and the macro details; the blood-pressure names share one
        // image; heart and kidney names share another; every other name shows the complaint text
        // without an image or details.
        switch (conditionType) {
            case DIABETES:
                tvAppName.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(R.drawable.diabetes);
                doctorName.setText(getResources().getString(R.string.your_suggested));
                llDetail.setVisibility(View.VISIBLE);
                break;
            case HYPERTENSION:
            case HIGH_BP:
            case HYPER_TENSION:
            case HIGH_BLOOD_PRESSURE:
                Log.d("TestingNav_2_", "High BP");
                tvAppName.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(R.drawable.hypertensionnew);
                doctorName.setText(getResources().getString(R.string.your_suggested_diet));
                llDetail.setVisibility(View.GONE);
                break;
            case HEART_DISEASE:
            case HEART_FAILURE:
            case ISCHEMIC_HEART_DISEASE:
            case ATRIAL_FIBRILLATION:
            case CHRONIC_ANGINA:
            case ARRHYTHMIAS:
            case VULVAR_HEART_DISEASES:
            case CHRONIC_KIDNEY_DISEASE:
            case DIALYSIS:
                tvAppName.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(R.drawable.heart_disease);
                doctorName.setText(getResources().getString(R.string.your_suggested_diet));
                llDetail.setVisibility(View.GONE);
                break;
            default:
                tvAppName.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                doctorName.setText(getResources().getString(R.string.your_suggested_diet));
                llDetail.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Extracts a whole number from the stored age string into patientAgeInt, leaving it 0 when the
     * number is 0 or the string has no Y or M. Example: "34 Y" becomes "34Y" and splits to "34",
     * giving 34; "8 M" gives 8. Strings containing "D/Y" also contain "Y", so the first branch
     * covers them. A non-numeric leading part throws.
     */
    private void countPatientAge() {
        String patientAge = PatientEntity.getPatientAge(patientId, dbHelper.getReadableDatabase());
        if ((patientAge.contains("Y")) || (patientAge.contains("D/Y"))) {
            String[] s;
            if (patientAge.contains("D/Y"))
                s = patientAge.replace(" ", "").split("D/Y");
            else
                s = patientAge.replace(" ", "").split("Y");

            if (s.length > 0) {
                if (Integer.parseInt(s[0].trim()) > 0) {
                    patientAgeInt = Integer.parseInt(s[0]);
                }
            }
        } else if ((patientAge.contains("M")) || (patientAge.contains("D/M"))) {
            String[] s;
            if (patientAge.contains("D/M"))
                s = patientAge.replace(" ", "").split("D/M");
            else
                s = patientAge.replace(" ", "").split("M");

            if (s.length > 0) {
                if (Integer.parseInt(s[0].trim()) > 0) {
                    patientAgeInt = Integer.parseInt(s[0]);
                }
            }
        }
    }
}
