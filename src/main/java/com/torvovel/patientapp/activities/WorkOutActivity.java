/*
 * Lets a patient log the physical activity of one day as a grid of exercise tiles, shows the
 * minutes and calories burned, and saves the entries as self-monitoring records. onCreate works
 * out the patient and the body weight, then initView calls onRefreshStarted. That call loads the
 * entries already saved for the day, groups them by creation time and builds the grid through
 * setAdapter. Editing the grid calls back into calculateWorkOutTime and calculatedBurnCalorie,
 * while the calendar dialog changes tv_date and reloads through setData. With a fromSwipeCard
 * extra, saving returns the entries to the caller as a result; otherwise saveActivityData stores
 * them, starts a sync service and finishes.
 */
package com.torvovel.patientapp.activities;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.AdapterForWorkOutDetail;
import com.torvovel.patientapp.adapter.GridAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.LocalModelClass;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.interfaces.DBServiceSelfMonitoringInterfaceImp;
import com.torvovel.patientapp.interfaces.DBWorkOutInterfaceImpl;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.newdashboardui.DashboardColorDetail;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.service.MonitoringDataSyncService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMonitorVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Many callbacks change the shared state held here. workoutList is the list the grid shows and
 * edits, and every minute or calorie total is recomputed from it. Code that changes it must run
 * setListData again and notify the adapter so the fixed tiles stay in place.
 */
public class WorkOutActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the saved entries of the chosen day, keyed by creation time formatted as hh:mm a, so
     * entries created in the same minute share a key. parseJsonForAllActivity rebuilds it and
     * setAdapterForDetail merges it into the detail list.
     */
    Map<String,List<WorkOutEntities>> workOutData;
    /**
     * workoutList is the editable grid content, including a trailing tile with id 10001 and an
     * empty name. workoutListForAllActivity holds the entries already saved for the day shown in
     * tv_date.
     */
    ArrayList<WorkOutEntities> workoutList, workoutListForAllActivity;
    private String patientName;
    Activity mActivity;
    DbHelper dbHelper;
    SessionManager session;
    HashMap<String, String> user;
    private int patientId;
    YourTargetMealEntity yourTargetMeal;
    private RelativeLayout rl_date, rl_avoid,rl_card_conatiner_conatiner,rl_boom_button,rl_hide;
    private TextView tv_date, tv_date1, tv_total_activity, tv_burn_activity, tv_burn_activity1,txt_end;
    private GridView gv_diet_view;
    WorkoutAdapter workoutAdapter;
    /**
     * Six weeks of seven days, so any month fits the calendar grid whatever weekday its first day
     * falls on.
     */
    private static final int MAX_CALENDAR_COLUMN = 42;
    private ListView lv_detail;
    /**
     * Days that already have saved activity, passed to GridAdapter. mEventDate keeps them as
     * formatted day strings for deduplication, and mEvents holds the parsed Dates.
     */
    ArrayList<Date> mEvents;
    ArrayList<LocalModelClass> doctorDetail;
    GridView calendarGridView;

    /**
     * Entries handed in through the workoutData extra in swipe-card mode; createWorkoutData
     * appends them to the grid.
     */
    ArrayList<WorkOutEntities> mWorkoutEntities;
    ArrayList<PatientEntity> patientEntities;
    private PatientEntity patientEntity;
    private boolean isInternetPresent;
    private AccountManager mAccountManager;
    DBWorkOutInterfaceImpl dbWorkOutInterface;
    FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl;
    CategoryItemName categorySubItemNames;
    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface;
    RelativeLayout rl_activity_container,rl_burn_container;
    LinearLayout llButtonView;
    TextView txt_next,txt_previous;
    private GridAdapter mAdapter;
    /**
     * Pattern of the tv_date label. parseJsonForAllActivity and saveActivityData parse that label
     * back, so the pattern and those parses must change together.
     */
    SimpleDateFormat titleSdf = new SimpleDateFormat("dd MMM, yyyy");
    ImageView ivDropDown;
    private SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
    /**
     * The month the calendar dialog shows. Its arrows move it by one month, and picking a day sets
     * it to that day.
     */
    private Calendar cal = Calendar.getInstance(Locale.ENGLISH);
    ArrayList<PtMonitorVO> ptMonitorVOS, ptMonitorVOS1;
    private Toolbar toolbar;
    /**
     * Calorie total of the saved entries for the day. onRefreshStarted and setData set it, and
     * setTextChange compares it with the total on screen.
     */
    private int totaleBurnedCalorie=0;
    ArrayList<String> mEventDate;
    /**
     * True only when the screen was launched with fromSwipeCard; saving then returns a result to
     * the caller instead of writing to the database.
     */
    private boolean isFromSwipeCard = false;
    /**
     * Set once the add-more tile has opened the picker, so that createWorkoutData stops appending
     * mWorkoutEntities on later rebuilds.
     */
    private boolean isAddMoreActivityCalled = false;
    private CardView card_view1;
    /**
     * Card count supplied by the caller in swipe-card mode. A value of 1 hides Previous, turns
     * Next into Done, and makes an empty save show the no-input dialog.
     */
    int cards_list_size=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_out);
        mActivity = WorkOutActivity.this;
        Helper.changeNotificatonBarColor(this, android.graphics.Color.BLACK);
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        // Session values are strings, and parseInt throws if PtID is missing or not numeric.
        // parseBundle may replace this id with a family member's id.
        patientId = Integer.parseInt(user.get("PtID"));
        patientName = user.get("PtName");
        // The helper must exist before parseBundle runs, because parseBundle may query the patient
        // table.
        dbHelper = DbHelper.getInstance(WorkOutActivity.this);
        parseBundle();
        dbWorkOutInterface = new DBWorkOutInterfaceImpl((Activity) this);
        foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl((Activity) this);
        // Built after parseBundle so that it uses the family patient's id when one was passed.
        drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl((Activity) this,patientId);
        yourTargetMeal=new YourTargetMealEntity();
        // On first run, seeds the exercise catalogue from addData so that METs lookups by id have
        // rows to read.
        if (!dbWorkOutInterface.isDataExist()) {
            for (WorkOutEntities workOutEntities : dbWorkOutInterface.addData()) {
                dbWorkOutInterface.addDefultData(workOutEntities);
            }
        }
        yourTargetMeal = drPtSelfMonitoringInterface.getProfileData();
        // Every calorie figure depends on this weight. When the stored weight is 0, a non-empty
        // weightValue extra is parsed as a double instead; a non-numeric extra throws
        // NumberFormatException.
        yourTargetMeal = drPtSelfMonitoringInterface.getPatientWeight(patientId);
        if (yourTargetMeal.getWeight() == 0) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("weightValue") && !TextUtils.isEmpty(bundle.getString("weightValue"))) {
                    yourTargetMeal.setWeight(Double.parseDouble(bundle.getString("weightValue")));
                }
            }
        }
        // initView also triggers the first data load, so the weight must be settled before it
        // runs.
        initView();
        setHeader();
    }

    /**
     * Reads the launch extras. A family_patient extra switches the screen to that patient; if its
     * value is null, the patient row for the session id is read from the database. fromSwipeCard
     * turns on swipe-card mode, which may also carry entries and a card count. mWorkoutEntities is
     * never left null.
     */
    private void parseBundle() {
        Bundle bundle = getIntent().getExtras();
        mWorkoutEntities = new ArrayList<>();
        if (bundle != null) {
            if (bundle.containsKey("family_patient")) {
                patientEntity = (PatientEntity) bundle.getSerializable("family_patient");
                if(patientEntity==null){
                    Cursor cursor = PatientEntity.getPatientFromDbWithPatientId(String.valueOf(patientId), dbHelper.getReadableDatabase());
                    patientEntity = PatientEntity.getPatientData(cursor);
                }
                // All later queries and saves use this id, so the family member's records are the
                // ones read and written.
                patientId = patientEntity.getPatientID();
                patientName = patientEntity.getFirstName();
            }
            if (bundle.containsKey("fromSwipeCard")) {
                isFromSwipeCard = true;
                if(bundle.getSerializable("workoutData")!=null) {
                    // Unchecked cast: the caller must put an ArrayList of WorkOutEntities under
                    // workoutData.
                    mWorkoutEntities = (ArrayList<WorkOutEntities>) bundle.getSerializable("workoutData");
                    if(mWorkoutEntities==null)
                        mWorkoutEntities = new ArrayList<>();
                }
                if(bundle.containsKey("cards_list_size"))
                    cards_list_size = bundle.getInt("cards_list_size");
            }
        }
    }

    /**
     * Binds the views and listeners and sets the buttons for the current mode. It sets both date
     * labels to today and creates the working collections before loading data, because the load
     * fills those collections.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rl_date = (RelativeLayout) findViewById(R.id.rl_date);
        rl_avoid = (RelativeLayout) findViewById(R.id.rl_avoid);
        rl_card_conatiner_conatiner = (RelativeLayout) findViewById(R.id.rl_card_conatiner_conatiner);
        rl_card_conatiner_conatiner.setOnClickListener(this);
        rl_boom_button = (RelativeLayout) findViewById(R.id.rl_boom_button);
        rl_boom_button.setOnClickListener(this);
        rl_hide = (RelativeLayout)findViewById(R.id.rl_detail_conatiner);
        rl_hide.setOnClickListener(this);
        rl_activity_container=(RelativeLayout)findViewById(R.id.rl_activity_container);
        rl_burn_container = (RelativeLayout)findViewById(R.id.rl_burn_container);
        lv_detail=(ListView)findViewById(R.id.lv_detail);
        rl_activity_container.setVisibility(View.GONE);
        rl_burn_container.setVisibility(View.GONE);
        rl_burn_container.setOnClickListener(this);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date1 = (TextView) findViewById(R.id.tv_date1);
        tv_total_activity = (TextView) findViewById(R.id.tv_total_activity);
        tv_burn_activity = (TextView) findViewById(R.id.tv_burn_activity);
        tv_burn_activity1 = (TextView) findViewById(R.id.tv_burn_activity1);
        txt_end = (TextView)findViewById(R.id.txt_end);
        llButtonView = (LinearLayout) findViewById(R.id.llButtonView);
        txt_next=(TextView) findViewById(R.id.txt_next);
        txt_previous=(TextView) findViewById(R.id.txt_previous);
        ivDropDown = (ImageView)findViewById(R.id.ivDropDown);
        gv_diet_view = (GridView) findViewById(R.id.gv_diet_view);
        card_view1 = (CardView)findViewById(R.id.card_view1);
        rl_date.setOnClickListener(this);
        card_view1.setOnClickListener(this);
        txt_end.setOnClickListener(this);
        txt_previous.setOnClickListener(this);
        txt_next.setOnClickListener(this);

        if(isFromSwipeCard){
            llButtonView.setVisibility(View.VISIBLE);
            txt_end.setVisibility(View.GONE);
            ivDropDown.setVisibility(View.GONE);
            // With a single card there is no earlier card to return to, so Previous is hidden and
            // Next reads Done.
            if(cards_list_size==1) {
                txt_previous.setVisibility(View.GONE);
                txt_next.setText(mActivity.getResources().getString(R.string.done));
            }
        }else{
            txt_end.setVisibility(View.VISIBLE);
            ivDropDown.setVisibility(View.VISIBLE);
        }

        // Runs before any data is loaded, so the text checked here is whatever the layout
        // provides.
        if(TextUtils.isEmpty(tv_total_activity.getText().toString())){
            txt_end.setTextColor(getResources().getColor(R.color.gray_light));
        }else{
            txt_end.setTextColor(getResources().getColor(R.color.white));
        }
        // Tapping a detail row toggles the detail container; hiding it also brings back the
        // toolbar and the end button.
        lv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if(rl_card_conatiner_conatiner.getVisibility()==View.VISIBLE){
                    rl_card_conatiner_conatiner.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    txt_end.setVisibility(View.VISIBLE);
                }else{
                    rl_card_conatiner_conatiner.setVisibility(View.VISIBLE);
                    txt_end.setVisibility(View.GONE);
                }

            }
        });
        mEvents = new ArrayList<Date>();
        mEventDate = new ArrayList<String>();
        // tv_date is the label that is later parsed to decide which day to load and save; tv_date1
        // only mirrors it.
        String todayText = titleSdf.format(cal.getTime());
        tv_date.setText(todayText);
        tv_date1.setText(todayText);
        ptMonitorVOS = new ArrayList<>();
        ptMonitorVOS1 = new ArrayList<>();
        workoutList = new ArrayList<WorkOutEntities>();
        doctorDetail = new ArrayList<LocalModelClass>();
        patientEntities = new ArrayList<PatientEntity>();
        workoutListForAllActivity = new ArrayList<WorkOutEntities>();
        workOutData = new HashMap<>();
        // A failed load is only printed, and the screen keeps whatever lists were built up to that
        // point.
        try {
            addPullToRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Only delegates to onRefreshStarted.
     */
    private void addPullToRefresh() throws Exception {

        onRefreshStarted();

    }
    /**
     * Clears the saved-day data and parses tv_date back into midnight of that day. It then asks
     * drPtSelfMonitoringInterface for that day's entries and groups them by creation time. If the
     * label does not parse, the list stays empty. The burn container is clickable only when at
     * least one group exists, because its click opens the per-time breakdown.
     */
    public void parseJsonForAllActivity() {
        this.workoutListForAllActivity.clear();
        workOutData.clear();
        try {
            Date startdDate =titleSdf.parse(tv_date.getText().toString());
            this.workoutListForAllActivity = drPtSelfMonitoringInterface.getWorkOutActivityData(startdDate.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (this.workoutListForAllActivity != null && this.workoutListForAllActivity.size() > 0) {

            // groupingBy keys each entry by getTimeFromUTC. For example, two entries created at
            // 09:15 in the morning form one list under 09:15 AM, and one created at 18:40 forms
            // another. The resulting map has no guaranteed key order.
            workOutData = this.workoutListForAllActivity
                    .stream()
                    .collect(
                            Collectors
                                    .groupingBy(w -> getTimeFromUTC(w.getCreatedDateTimeUTC()), Collectors.toList())
                    );

        }
        if(workOutData.size()>0)
            rl_burn_container.setClickable(true);
        else
            rl_burn_container.setClickable(false);


    }
    /**
     * Formats epoch milliseconds as a 12-hour clock time in the device's default time zone and
     * locale. The date part is dropped, so the same clock time on different days gives the same
     * key.
     */
    private String getTimeFromUTC(long capture_time) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        Date date = new Date(capture_time);
        return timeFormat.format(date);
    }
    /**
     * Must run after initView has bound the toolbar. In swipe-card mode the title comes from the
     * header extra and there is no up button; otherwise the patient name is shown with an up
     * arrow, which onOptionsItemSelected handles.
     */
    private void setHeader() {
        setSupportActionBar(toolbar);
        if(isFromSwipeCard){
            getSupportActionBar().setTitle(getIntent().getExtras().getString("header"));
        }else{
            getSupportActionBar().setTitle(patientName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Single click handler for every view registered in initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the exercise picker with the current grid list; the picker's answer returns to
            // onActivityResult under request code 101.
            case R.id.rl_boom_button: {
                isAddMoreActivityCalled = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable("work_list", workoutList);
                Intent intent = new Intent(mActivity, WorkOutListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
            }
            break;
            // The date picker is disabled in swipe-card mode, where the day is fixed.
            case R.id.rl_date: {
                if(!isFromSwipeCard){
                    showSortPopup(mActivity);
                }
            }
            break;
            // Saves the grid as new records for the chosen day, with no swipe-card navigation
            // involved.
            case R.id.txt_end: {
                saveActivityData(false,false);
            }
            break;
            // Collapses the detail container when it is open; otherwise it only hides the end
            // button.
            case R.id.rl_detail_conatiner:{
                if(rl_card_conatiner_conatiner.getVisibility()==View.VISIBLE){
                    rl_card_conatiner_conatiner.setVisibility(View.GONE);
                    txt_end.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                }else{
                    txt_end.setVisibility(View.GONE);
                }
            }
            break;
            // Rebuilds the detail list from the unsaved grid and the saved groups on every open,
            // so it reflects edits made since the last open.
            case R.id.rl_burn_container:{
                if(!isFromSwipeCard) {
                    setAdapterForDetail();
                    if (rl_card_conatiner_conatiner.getVisibility() == View.GONE) {
                        rl_card_conatiner_conatiner.setVisibility(View.VISIBLE);
                        txt_end.setVisibility(View.GONE);
                        toolbar.setVisibility(View.VISIBLE);
                    } else {
                        txt_end.setVisibility(View.VISIBLE);
                    }
                }

            }
            break;
            // Next and Previous both go through saveActivityData, which in swipe-card mode returns
            // the entries and the pressed button to the caller.
            case R.id.txt_next:{
                saveActivityData(false,true);
            }
            break;
            case R.id.txt_previous:{
                saveActivityData(true,false);
            }break;
            default:
                break;
        }
    }
    /**
     * Rebuilds the grid. It first appends any swipe-card entries, then puts workoutList in shape
     * with setListData, then creates a new WorkoutAdapter over the same list with the weight
     * truncated to a whole number. The adapter's callbacks keep the totals in step with edits.
     * workoutList is reused without being cleared.
     */
    void setAdapter() {
        createWorkoutData();
        setListData();
        workoutAdapter = new WorkoutAdapter(mActivity, workoutList, ((int) yourTargetMeal.getWeight())) {
            @Override
            public void workoutTime() {
                calculateWorkOutTime();
            }

            // Removing by position shifts the later tiles; setListData then restores the fixed
            // order and the add-more tile before the grid redraws.
            @Override
            public void workoutDeleteItem(int position) {
                workoutList.remove(position);
                setListData();
                workoutAdapter.notifyDataSetChanged();
            }

            @Override
            public void burnedClorie() {
                calculatedBurnCalorie();

            }

            // Applies only in swipe-card mode with more than one card. The forward label reads
            // Next when the burn shown differs from totaleBurnedCalorie and Skip when the two are
            // equal. parseInt needs the label to hold a whole number.
            @Override
            public void setTextChange(int tempBurnedCalorie, WorkOutEntities workOutEntities) {
                if(isFromSwipeCard) {
                    if(cards_list_size>1) {
                        if (totaleBurnedCalorie != Integer.parseInt(tv_burn_activity1.getText().toString())) {
                            txt_next.setText(getString(R.string.next_label) + " >");
                        } else {
                            txt_next.setText(getString(R.string.skip_text) + " >");
                        }
                    }
                }
            }

        };
        gv_diet_view.setAdapter(workoutAdapter);
        // One listener type handles both taps and long presses.
        gv_diet_view.setOnItemLongClickListener(new CustomOnItemClickListner());
        gv_diet_view.setOnItemClickListener(new CustomOnItemClickListner());

    }

    /**
     * Adds getWorkOutTime over every tile, including the fixed tiles and the add-more tile, and
     * shows the sum. For example, 10 and 25 give 35; an empty list shows 0.
     */
    private void calculateWorkOutTime() {
        int totalwork = 0;
        if (workoutList.size() > 0) {
            for (WorkOutEntities workOutEntities : workoutList) {
                totalwork += workOutEntities.getWorkOutTime();
            }
        }
        rl_activity_container.setVisibility(View.GONE);
        tv_total_activity.setText("" + totalwork);
    }

    /**
     * Debounces grid touches. Each handler detaches its own listener at once and posts a fresh one
     * back after 2000 ms, so a second touch within that window is ignored.
     */
    private class CustomOnItemClickListner implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
            gv_diet_view.setOnItemClickListener(null);
            // Only the tile with id 10001 does something when tapped; any other tile just starts
            // the pause.
            if (workoutList.get(position).getId() != 10001) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gv_diet_view.setOnItemClickListener(new CustomOnItemClickListner());
                    }
                }, 2000);
            } else {
                // Records that the picker was used, so createWorkoutData does not append the
                // swipe-card entries again when the result rebuilds the grid.
                isAddMoreActivityCalled = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable("work_list", workoutList);
                Intent intent = new Intent(mActivity, WorkOutListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gv_diet_view.setOnItemClickListener(new CustomOnItemClickListner());
                    }
                }, 2000);
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            gv_diet_view.setOnItemLongClickListener(null);
            boolean consume;
            // Ids 66, 19 and 20 are the Steps, Stretching and Yoga tiles seeded by setListData,
            // and they cannot be removed. Neither can a tile with an empty name, such as the
            // add-more tile. Both branches return false, so the long press is reported as not
            // consumed.
            if(workoutList.get(position).getId()!=66&&workoutList.get(position).getId()!=19&&workoutList.get(position).getId()!=20&&!TextUtils.isEmpty(workoutList.get(position).getExcercise_name())){
                removeItem(position);
                consume=false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gv_diet_view.setOnItemLongClickListener(new CustomOnItemClickListner());
                    }
                }, 2000);
            }else{
                consume= false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gv_diet_view.setOnItemLongClickListener(new CustomOnItemClickListner());
                    }
                }, 2000);
            }
            return consume;
        }
    }
    /**
     * Asks for confirmation before removing a tile. The position is captured when the dialog
     * opens, so the list must not change while the dialog is shown. After removal, setListData
     * restores the fixed layout and the adapter redraws.
     */
    private void removeItem(final int position) {

        new AlertDialog.Builder(this)
                .setTitle(workoutList.get(position).getExcercise_name())
                .setMessage(getString(R.string.are_you_sure_you_want_to_remove_this_activity))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        workoutList.remove(position);
                        setListData();
                        workoutAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }

                })

                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Sums the calories of every named tile in the unsaved grid. A tile with no METs value gets
     * one from the catalogue by id, stored on the tile. reduceCalorie receives METs, whole weight
     * and minutes, and each result is truncated to int before it is added, so 12.7 and 5.9 give
     * 17. parseFloat throws if METs is still empty or not numeric.
     */
    private void calculatedBurnCalorie() {
        int tempBurnedCalorie = 0;
        if (workoutList.size() > 0) {
            for (WorkOutEntities workOutEntities : workoutList) {
                if(!TextUtils.isEmpty(workOutEntities.getExcercise_name())) {
                    if(TextUtils.isEmpty(workOutEntities.getMets()))
                        workOutEntities.setMets(dbWorkOutInterface.getMetsOnId(workOutEntities.getId()));
                    tempBurnedCalorie += (int) dbWorkOutInterface.reduceCalorie(Float.parseFloat(workOutEntities.getMets()), (int) yourTargetMeal.getWeight(), workOutEntities.getWorkOutTime());
                }
            }
        }
        // totaleBurnedCalorie is set to zero before the addition, so the labels show only the
        // grid's own sum. The burn container appears when either the saved total or the grid total
        // was positive, and it is hidden when both are 0.
        if (totaleBurnedCalorie > 0 || tempBurnedCalorie>0) {
            totaleBurnedCalorie=0;
            tempBurnedCalorie=tempBurnedCalorie+totaleBurnedCalorie;
            rl_burn_container.setVisibility(View.VISIBLE);
            tv_burn_activity.setText("" + tempBurnedCalorie);
            tv_burn_activity1.setText("" + tempBurnedCalorie);
        } else {
            rl_burn_container.setVisibility(View.GONE);
        }
    }
    /**
     * Uses the same formula over the entries already saved for the day, without filling in missing
     * METs. Both labels are always updated, showing 0 when nothing was burned, and the container
     * is shown only for a positive total. The caller stores the return value in
     * totaleBurnedCalorie.
     */
    private int calculatedTotalBurnCalorie() {
        int tempBurnedCalorie = 0;
        if (workoutListForAllActivity.size() > 0) {
            for (WorkOutEntities workOutEntities : workoutListForAllActivity) {
                if(!TextUtils.isEmpty(workOutEntities.getExcercise_name())) {
                    tempBurnedCalorie += (int) dbWorkOutInterface.reduceCalorie(Float.parseFloat(workOutEntities.getMets()), (int) yourTargetMeal.getWeight(), workOutEntities.getWorkOutTime());
                }
            }
        }
        if (tempBurnedCalorie > 0) {
            rl_burn_container.setVisibility(View.VISIBLE);
        } else {
            rl_burn_container.setVisibility(View.GONE);
        }
        tv_burn_activity.setText("" + tempBurnedCalorie);
        tv_burn_activity1.setText("" + tempBurnedCalorie);
        return tempBurnedCalorie;
    }

    /**
     * Opens the month calendar for picking a day. Dates of this patient's saved Physical Activity
     * records are formatted as day strings, deduplicated in mEventDate and parsed back into Dates
     * in mEvents, so GridAdapter can mark those days. The arrows move cal one month at a time and
     * never past the current month, and a day that has not yet come cannot be chosen.
     */
    private void showSortPopup(final Activity context) {
        SimpleDateFormat simpleDateFormate = titleSdf;
        DBServiceSelfMonitoringInterfaceImp dbServiceSelfMonitoringInterface = new DBServiceSelfMonitoringInterfaceImp(WorkOutActivity.this);
        List<Timestamp> list = dbServiceSelfMonitoringInterface.createdDate(String.valueOf(patientId), "Physical Activity");
        for (Timestamp timestamp : list) {
            Date date = new Date(timestamp.getTime());
            String strDate = simpleDateFormate.format(date);
            System.out.println(strDate);
            // Deduplication compares formatted days, so several records on one day produce a
            // single marker.
            if (!mEventDate.contains(strDate))
                mEventDate.add(strDate);
        }
        try {
            for (String events : mEventDate) {
                Date date = simpleDateFormate.parse(events);
                mEvents.add(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.calendar_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);

        final ImageView previous = (ImageView) layout.findViewById(R.id.previous_month);
        final ImageView next = (ImageView) layout.findViewById(R.id.next_month);
        final TextView currentDate = (TextView) layout.findViewById(R.id.display_current_date);

        calendarGridView = (GridView) layout.findViewById(R.id.calendar_grid);
        // The grid gets its adapter before the dialog opens; the branches below may rebuild it for
        // the same month.
        setUpCalendarAdapter(currentDate);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Calendar months are zero-based, hence the +1. When the calendar opens on the current
        // month the next arrow is hidden, because later months cannot be picked.
        int selectedMonth = cal.get(Calendar.MONTH) + 1;
        final int selectedYear = cal.get(Calendar.YEAR);
        Calendar currentCal = Calendar.getInstance();
        int currentMonth = currentCal.get(Calendar.MONTH) + 1;
        int currentYear = currentCal.get(Calendar.YEAR);

        if (selectedYear < currentYear) {
            setUpCalendarAdapter(currentDate);
            next.setVisibility(View.VISIBLE);
        } else if (selectedYear == currentYear) {
            if (selectedMonth == currentMonth) {
                setUpCalendarAdapter(currentDate);
                next.setVisibility(View.INVISIBLE);
            }
        } else {
            next.setVisibility(View.INVISIBLE);
        }

        // Goes back one month unless the month shown is later than the current month. The next
        // arrow is then shown, because the new month is earlier than the current one.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedMonth = cal.get(Calendar.MONTH) + 1;
                int selectedYear = cal.get(Calendar.YEAR);
                Calendar currentCal = Calendar.getInstance();
                int currentMonth = currentCal.get(Calendar.MONTH) + 1;
                int currentYear = currentCal.get(Calendar.YEAR);
                if (selectedYear < currentYear) {
                    cal.add(Calendar.MONTH, -1);
                    setUpCalendarAdapter(currentDate);
                    next.setVisibility(View.VISIBLE);

                } else if (selectedYear == currentYear) {
                    if (selectedMonth < currentMonth) {
                        cal.add(Calendar.MONTH, -1);
                        setUpCalendarAdapter(currentDate);
                        next.setVisibility(View.VISIBLE);
                    } else if (selectedMonth == currentMonth) {
                        cal.add(Calendar.MONTH, -1);
                        setUpCalendarAdapter(currentDate);
                        next.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // Goes forward only while the month shown is earlier than the current month. Within the
        // current year, stepping forward from the month just before the current one lands on the
        // current month; with month 5 shown and month 6 current, 6 minus 5 is 1, so the arrow
        // hides.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedMonth = cal.get(Calendar.MONTH) + 1;
                int selectedYear = cal.get(Calendar.YEAR);
                Calendar currentCal = Calendar.getInstance();
                int currentMonth = currentCal.get(Calendar.MONTH) + 1;
                int cyear = currentCal.get(Calendar.YEAR);
                if (selectedYear < cyear) {
                    cal.add(Calendar.MONTH, 1);
                    setUpCalendarAdapter(currentDate);
                    if (cal.get(Calendar.YEAR) == cyear && cal.get(Calendar.MONTH) + 1 == currentMonth)
                        next.setVisibility(View.INVISIBLE);
                    else
                        next.setVisibility(View.VISIBLE);

                } else if (selectedYear == cyear) {
                    if (selectedMonth < currentMonth) {
                        cal.add(Calendar.MONTH, 1);
                        setUpCalendarAdapter(currentDate);
                        if (currentMonth - selectedMonth == 1)
                            next.setVisibility(View.INVISIBLE);
                        else
                            next.setVisibility(View.VISIBLE);

                    } else {
                        next.setVisibility(View.INVISIBLE);
                    }
                } else {
                    next.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Each cell holds a Date that carries cal's time of day, so today's cell is not later than
        // now, and any later day is refused with a toast. A valid pick updates both date labels,
        // reloads the day through setData and closes the dialog, then moves cal to that date and
        // redraws the grid.
        calendarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Date selectedDate = (Date) parent.getItemAtPosition(position);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(selectedDate);
                long thDateMillis = selectedDate.getTime();
                long currentdateMills = System.currentTimeMillis();
                boolean isSelect = false;
                if (thDateMillis <= currentdateMills) {
                    isSelect = true;
                    tv_date.setText(titleSdf.format(selectedDate));
                    tv_date1.setText(titleSdf.format(selectedDate));
                    setData();
                    alertDialog.dismiss();
                } else {
                    isSelect = false;
                    Toast.makeText(context, getString(R.string.pls_choose_correct_date), Toast.LENGTH_SHORT).show();
                }
                if (isSelect) {
                    cal.setTime(selectedDate);
                    setUpCalendarAdapter(currentDate);
                }
            }
        });
    }



    /**
     * Reloads after a new day is picked. It clears the saved list, groups the saved entries again,
     * recomputes the saved total and rebuilds the grid. The unsaved workoutList is kept, so edits
     * carry over to the new day.
     */
    private void setData() {
        totaleBurnedCalorie=0;
        workoutListForAllActivity.clear();
        parseJsonForAllActivity();
        totaleBurnedCalorie = calculatedTotalBurnCalorie();
        setAdapter();

    }

    /**
     * Keeps the grid's shape. An empty list is seeded with the Steps, Stretching and Yoga tiles
     * (ids 66, 19 and 20), followed by the add-more tile with id 10001 and an empty name. A list
     * that is not empty is reordered by setStepCounter instead.
     */
    private void setListData() {
        if (workoutList.size() == 0) {
            WorkOutEntities workoutVoObject1 = new WorkOutEntities(66, "Steps", "General", 1, "", "0.04");
            WorkOutEntities WorkoutVoObject2 = new WorkOutEntities(19, "Stretching", "Yoga", 1, "", "2.3");
            WorkOutEntities WorkoutVoObject3 = new WorkOutEntities(20, "Yoga","Yoga",1,"","3");
            workoutList.add(workoutVoObject1);
            workoutList.add(WorkoutVoObject2);
            workoutList.add(WorkoutVoObject3);
            WorkOutEntities addMoreEntity = new WorkOutEntities(10001, "", "", 1, "", "");

            boolean isAddMoreExist = workoutList.stream().anyMatch(workOutEntities -> workOutEntities.getId() == 10001);
            if (!isAddMoreExist) {
                workoutList.add(addMoreEntity);
            }
        }else {
            setStepCounter();
        }
    }

    /**
     * Fills 42 cells starting from the Sunday on or before the first day of the month in cal. It
     * works on a clone, so cal itself does not move. For a month that starts on a Wednesday,
     * DAY_OF_WEEK is 4, so the grid starts 3 days earlier and runs into the next month at the end.
     * The header shows the month as MMMM yyyy in English.
     */
    private void setUpCalendarAdapter(TextView textView) {
        final List<Date> dayValueInCells = new ArrayList<Date>();
        Calendar mCal = (Calendar) cal.clone();
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfTheMonth = mCal.get(Calendar.DAY_OF_WEEK) - 1;
        mCal.add(Calendar.DAY_OF_MONTH, -firstDayOfTheMonth);

        while (dayValueInCells.size() < MAX_CALENDAR_COLUMN) {
            dayValueInCells.add(mCal.getTime());
            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        Log.d("AddMealActivity", "Number of date " + dayValueInCells.size());
        String sDate = formatter.format(cal.getTime());
        textView.setText(sDate);
        mAdapter = new GridAdapter(mActivity, dayValueInCells, cal, mEvents);
        calendarGridView.setAdapter(mAdapter);
    }
    /**
     * Handles the picker result for request 101. When DATA_EXIST is set, CATEGORY_LIST becomes the
     * new grid, sorted by the entries' natural order. Any entry whose id matches a named tile
     * already on the grid is replaced by that earlier object, so the time already entered is kept.
     * With old named tiles 5 and 9 and a returned list 5, 7, 9, the merge keeps the old 5 and 9
     * objects and adds the new 7.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getBoolean("DATA_EXIST")) {
                        ArrayList list = new ArrayList<>();
                        ArrayList arrayList = new ArrayList<>();
                        for (WorkOutEntities workOutEntities : workoutList) {
                            if(!TextUtils.isEmpty(workOutEntities.getExcercise_name()))
                                list.add(workOutEntities);
                        }
                        ArrayList arrayList1 = new ArrayList<Integer>();
                        ArrayList finalList = new ArrayList();
                        for (WorkOutEntities entity : (ArrayList<WorkOutEntities>) list) {
                            if(!TextUtils.isEmpty(entity.getExcercise_name()))
                                arrayList1.add(entity.getId());
                        }
                        workoutList.clear();
                        workoutList = (ArrayList<WorkOutEntities>) bundle.getSerializable("CATEGORY_LIST");
                        Collections.sort(workoutList);
                        if (arrayList1.size() > 0) {
                            for (int i = 0; i < workoutList.size(); i++)
                                if (arrayList1.contains(workoutList.get(i).getId())) {
                                    // arrayList1 and list were filled in the same order from the
                                    // same named tiles, so the index found in arrayList1 selects
                                    // the matching old object in list.
                                    finalList.add(list.get((arrayList1.indexOf(workoutList.get(i).getId()))));
                                } else {
                                    finalList.add(workoutList.get(i));
                                }
                        }
                        workoutList.clear();
                        workoutList.addAll(finalList);
                        setAdapter();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Four minute bands attached to every saved record as its display range. Their min and max
     * values are strings, and together the bands cover 0 to 1000 without gaps.
     */
    private ArrayList<DashboardColorDetail> setDefaultRangeForActivity() {
        ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<DashboardColorDetail>();
        DashboardColorDetail dashboardColorDetail = new DashboardColorDetail();
        dashboardColorDetail.setLabel("0-29 mins");
        dashboardColorDetail.setMin("0");
        dashboardColorDetail.setMax("29");
        dashboardColorDetail.setColor("#C00301");
        DashboardColorDetail dashboardColorDetail1 = new DashboardColorDetail();
        dashboardColorDetail1.setLabel("30-40 mins");
        dashboardColorDetail1.setMin("30");
        dashboardColorDetail1.setMax("40");
        dashboardColorDetail1.setColor("#70AD46");
        DashboardColorDetail dashboardColorDetail2 = new DashboardColorDetail();
        dashboardColorDetail2.setLabel("41-60 mins");
        dashboardColorDetail2.setMin("41");
        dashboardColorDetail2.setMax("60");
        dashboardColorDetail2.setColor("#FDC201");
        DashboardColorDetail dashboardColorDetail3 = new DashboardColorDetail();
        dashboardColorDetail3.setLabel(">60 mins");
        dashboardColorDetail3.setMin("61");
        dashboardColorDetail3.setMax("1000");
        dashboardColorDetail3.setColor("#FE5B10");
        dashboardColorDetails.add(dashboardColorDetail);
        dashboardColorDetails.add(dashboardColorDetail1);
        dashboardColorDetails.add(dashboardColorDetail2);
        dashboardColorDetails.add(dashboardColorDetail3);
        return dashboardColorDetails;
    }

    /**
     * The same four-band shape for step counts, covering 0 to 10000.
     */
    private ArrayList<DashboardColorDetail> setDefaultStepCounterRangeForActivity() {
        ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<DashboardColorDetail>();
        DashboardColorDetail dashboardColorDetail = new DashboardColorDetail();
        dashboardColorDetail.setLabel("0-99 steps");
        dashboardColorDetail.setMin("0");
        dashboardColorDetail.setMax("99");
        dashboardColorDetail.setColor("#C00301");
        DashboardColorDetail dashboardColorDetail1 = new DashboardColorDetail();
        dashboardColorDetail1.setLabel("100-299 steps");
        dashboardColorDetail1.setMin("100");
        dashboardColorDetail1.setMax("299");
        dashboardColorDetail1.setColor("#70AD46");
        DashboardColorDetail dashboardColorDetail2 = new DashboardColorDetail();
        dashboardColorDetail2.setLabel("300-499 steps");
        dashboardColorDetail2.setMin("300");
        dashboardColorDetail2.setMax("499");
        dashboardColorDetail2.setColor("#FDC201");
        DashboardColorDetail dashboardColorDetail3 = new DashboardColorDetail();
        dashboardColorDetail3.setLabel(">500 steps");
        dashboardColorDetail3.setMin("500");
        dashboardColorDetail3.setMax("10000");
        dashboardColorDetail3.setColor("#FE5B10");
        dashboardColorDetails.add(dashboardColorDetail);
        dashboardColorDetails.add(dashboardColorDetail1);
        dashboardColorDetails.add(dashboardColorDetail2);
        dashboardColorDetails.add(dashboardColorDetail3);
        return dashboardColorDetails;
    }

    /**
     * Turns the grid into CategoryItemName records and then either stores them or, in swipe-card
     * mode, hands them to navigateBack. Only named tiles with a non-zero time become records. Each
     * record combines the day in tv_date with the current clock time, so a past day is saved at
     * today's time of day; if that text fails to parse, the current moment is used. Outside
     * swipe-card mode, an empty result only shows a toast and nothing is written.
     */
    private void saveActivityData(boolean isPrevious,boolean isNext) {
        ArrayList<CategoryItemName> list = new ArrayList<>();
        Gson gson = new Gson();
        JsonArray jsonArray = new JsonArray();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter1 = new SimpleDateFormat("hh:mm a");
        String currenttime = formatter1.format(date);
        String strDate = tv_date.getText().toString() + " " + currenttime;
        SimpleDateFormat textdateformate = new SimpleDateFormat("dd MMM, yyyy hh:mm a");
        Date timeformate = null;
        try {
            timeformate = textdateformate.parse(strDate);
        } catch (ParseException e) {
            timeformate = new Date();
            e.printStackTrace();
        }
        // TypeToken captures the generic list type that Gson needs to serialise the bands.
        Type range = new TypeToken<ArrayList<DashboardColorDetail>>() {
        }.getType();

        for (WorkOutEntities workOutEntities : workoutList) {
            if(!TextUtils.isEmpty(workOutEntities.getExcercise_name())) {
                if(workOutEntities.getWorkOutTime()!=0) {
                    CategoryItemName categorySubItemNames = new CategoryItemName();
                    categorySubItemNames.setCategoryName(workOutEntities.getExcercise_name());
                    categorySubItemNames.setValue("" + workOutEntities.getWorkOutTime());
                    categorySubItemNames.setLast_value("" + workOutEntities.getBurnCalorie());
                    categorySubItemNames.setTargetValue(workOutEntities.getMets());
                    categorySubItemNames.setAvgValue(workOutEntities.getMets());
                    categorySubItemNames.setRemainingValue(workOutEntities.getWorkout_category());
                    categorySubItemNames.setQuestionId("1");
                    categorySubItemNames.setXmlLocation("Vitals");
                    categorySubItemNames.setPreferenceLanguage("english");
                    categorySubItemNames.setRemark("Physical Activity");
                    categorySubItemNames.setItemName("Physical Activity");
                    categorySubItemNames.setFrequency("0");
                    categorySubItemNames.setSelected(true);
                    categorySubItemNames.setDisplayChart(true);
                    categorySubItemNames.setDisplayBlockPattern(true);
                    categorySubItemNames.setDisplayBlockPatternType("percentage");
                    categorySubItemNames.setCardSavingFlag(1);
                    // Steps is recorded in step(s); every other activity is recorded in minutes.
                    if (workOutEntities.getExcercise_name().equalsIgnoreCase("Steps")) {
                        categorySubItemNames.setUnit("step(s)");
                    } else {
                        categorySubItemNames.setUnit("min");
                    }
                    categorySubItemNames.setTimemilliseconds(timeformate.getTime());
                    // The minute bands are attached to every record, Steps included, both as JSON
                    // and as objects.
                    ArrayList<DashboardColorDetail> dashboardColorDetails = setDefaultRangeForActivity();

                    if (dashboardColorDetails != null && dashboardColorDetails.size() > 0) {
                        String rangejson = gson.toJson(dashboardColorDetails, range);
                        jsonArray = new JsonParser().parse(rangejson).getAsJsonArray();
                    }
                    categorySubItemNames.setRange(jsonArray);
                    categorySubItemNames.setDashboardColorDetails(dashboardColorDetails);
                    list.add(categorySubItemNames);
                }
            }
        }
        if (list.size() == 0 && !isFromSwipeCard) {
            Toast.makeText(mActivity, getString(R.string.pls_update_something), Toast.LENGTH_SHORT).show();
            return;
        }
        // A fixed self-monitoring entry is appended first, then one entry for each distinct doctor
        // name linked to the patient. Deduplication is by name, so two doctors who share a name
        // appear once.
        doctorDetail.clear();
        doctorDetail.add(new LocalModelClass(1, 2010, "Self monitoring", patientId, "Self monitoring"));
        patientEntities = dbHelper.fetchDoctorNameList(String.valueOf(patientId));

        if (patientEntities.size() > 0) {
            ArrayList<String> doctorIDs = new ArrayList<>();
            for (PatientEntity patientEntity : patientEntities) {
                if (!doctorIDs.contains(patientEntity.getDoctorName())) {
                    LocalModelClass localModelClass = new LocalModelClass(patientEntity.getDoctorID(), patientEntity.getClinicID(), patientEntity.getDoctorName(), patientId, patientEntity.getDoctorName());
                    doctorIDs.add(patientEntity.getDoctorName());
                    doctorDetail.add(localModelClass);
                }
            }
        }

        Type leaderBoard = new TypeToken<ArrayList<LocalModelClass>>() {
        }.getType();
        String doctorJson = gson.toJson(doctorDetail, leaderBoard);

        DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(this);
        int id;
        if(!isFromSwipeCard){
            // The returned id signals success; only a positive id shows the toast, starts the sync
            // and closes the screen.
            id = drPtSelfMonitoringInterface.addMonitoringRsponseUsingCategoryItem(list, String.valueOf(patientId), doctorJson, 1, "self_monitor");
            // Checks whether this patient already has a Physical Activity row in
            // dr_pt_selfMonitor. If none exists, the block below inserts one, so the item is
            // registered for the patient.
            String sql = "Select count(*) As count from dr_pt_selfMonitor"
                    + " WHERE itemName = 'Physical Activity' AND patientId = " + patientId + " Limit 1";
            Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);
            int count = 0;
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                // count(*) returns a single row; count stays 0 if the cursor is null or empty.
                count = c.getInt(0);
            }
            if (c != null)
                c.close();
            if (count == 0 && list.size() > 0) {
                MonitoringEntity monitoringEntity = new MonitoringEntity();
                monitoringEntity.setPatientId(patientId);
                monitoringEntity.setDoctorId(1);
                monitoringEntity.setFrequency("0");
                monitoringEntity.setVisitId(0);
                monitoringEntity.setRadarStartDateUtc(0L);
                monitoringEntity.setRadarEndDateUtc(0L);
                monitoringEntity.setRadarDuration(0);
                monitoringEntity.setRadarDurationMode("");
                monitoringEntity.setComplaintId(0);
                monitoringEntity.setQuestionId(1);
                monitoringEntity.setCategoryName("Vitals");
                monitoringEntity.setItemName("Physical Activity");
                monitoringEntity.setUiControl("");
                monitoringEntity.setXmlLocation("Vitals");
                monitoringEntity.setRemark("self_monitring");
                drPtSelfMonitoringInterface.addData(monitoringEntity);
            }
            if (id > 0) {
                Toast.makeText(mActivity, getString(R.string.record_added_successfully), Toast.LENGTH_SHORT).show();
                syncResponseData();
                finish();
            }
        }else{
            // Swipe-card mode writes nothing here; the records, the doctor JSON and the pressed
            // button go back to the caller.
            navigateBack(list,doctorJson,isPrevious,isNext,null);
        }
    }

    /**
     * Marks ptMonitoringResponse as pending in shared preferences. It then starts
     * MonitoringDataSyncService with the device registration id, the patient id and a forced,
     * non-expedited request for that module.
     */
    private void syncResponseData() {
        String regId = dbHelper.getDeviceRegistrationID(patientId);
        CommanStoredPreferences.setSentenceBooleanPref(mActivity,
                "ptMonitoringResponse", true);
        Bundle b = new Bundle();
        b.putString("regId", regId);
        b.putInt("selfMonitorDocId", 1);
        b.putInt("selfMonitorClinicId", 2010);
        b.putInt("ptid", patientId);
        b.putBoolean("expedited", false);
        b.putBoolean("do_not_retry", false);
        b.putBoolean("force", true);
        b.putString("module",
                "ptMonitoringResponse");
        Intent mServiceIntent = new Intent(mActivity,
                MonitoringDataSyncService.class);
        mServiceIntent.putExtras(b);
        startService(mServiceIntent);

    }

    /**
     * The up arrow, in swipe-card mode, only hides the toolbar and the end button. Otherwise it
     * closes an open detail container, or finishes with RESULT_OK. The home case has no return, so
     * control continues into default and the superclass result is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // respond to menu item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isFromSwipeCard) {
                    toolbar.setVisibility(View.GONE);
                    txt_end.setVisibility(View.GONE);
                } else if (rl_card_conatiner_conatiner.getVisibility() == View.VISIBLE) {
                    rl_card_conatiner_conatiner.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    txt_end.setVisibility(View.VISIBLE);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * First load: groups the saved entries of the day in tv_date, stores their calorie total and
     * builds the grid. It is declared to throw so that initView can catch any failure.
     */
    private void onRefreshStarted() throws Exception {


        parseJsonForAllActivity();
        totaleBurnedCalorie = calculatedTotalBurnCalorie();
        setAdapter();
    }
    /**
     * Supplies the detail list. The unsaved grid is added under the current hh:mm a time only if
     * it burns calories. The saved groups are then added over it, so a saved group with the same
     * minute key replaces the unsaved entry. Rows follow the HashMap's order, not time order.
     */
    private void setAdapterForDetail() {
        String currenttime;
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter1 = new SimpleDateFormat("hh:mm a");
        currenttime = formatter1.format(date);
        Map<String,List<WorkOutEntities>> tempWorkOutData = new HashMap<>();
        if(workoutList.size()>0 && calculatedBurnCalorie(workoutList)>0) {
            tempWorkOutData.put(currenttime,workoutList);
        }
        tempWorkOutData.putAll(workOutData);

        AdapterForWorkOutDetail adapterForWorkOutDetail = new AdapterForWorkOutDetail(mActivity,tempWorkOutData,(int) yourTargetMeal.getWeight());
        lv_detail.setAdapter(adapterForWorkOutDetail);
    }

    /**
     * Returns the sum of truncated calories for the named entries of the given list, without
     * touching the screen. setAdapterForDetail uses it to decide whether the unsaved grid appears
     * in the detail view. METs must already be numeric.
     */
    private int calculatedBurnCalorie(ArrayList<WorkOutEntities> listForBurnCalorie) {
        int tempBurnedCalorie=0;
        if (listForBurnCalorie.size() > 0) {
            for (WorkOutEntities workOutEntities : listForBurnCalorie) {
                if(!TextUtils.isEmpty(workOutEntities.getExcercise_name()))
                    tempBurnedCalorie += (int) dbWorkOutInterface.reduceCalorie(Float.parseFloat(workOutEntities.getMets()), (int) yourTargetMeal.getWeight(), workOutEntities.getWorkOutTime());
            }
        }
        return tempBurnedCalorie;
    }


    /**
     * In swipe-card mode the back key acts like Previous, so the caller still receives the
     * entries; otherwise it first closes an open detail container.
     */
    @Override
    public void onBackPressed() {
        if (isFromSwipeCard) {
            txt_previous.performClick();
        }else if(rl_card_conatiner_conatiner.getVisibility()==View.VISIBLE){
            rl_card_conatiner_conatiner.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            txt_end.setVisibility(View.VISIBLE);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the result for the swipe-card caller. The parameter workoutList holds the records to
     * report and hides the field, which is reached as this.workoutList. Records Steps 300 and Yoga
     * 20 give the summary Steps 300 step(s), Yoga 20 min once the final comma and space are cut.
     * The add-more tile is removed from the grid before the grid is returned.
     */
    private void navigateBack(ArrayList<CategoryItemName> workoutList,String workoutDocString,boolean previous,boolean isnext,MonitoringEntity workoutDocData ) {
        boolean isDataExist = false;
        if (isFromSwipeCard) {
            String selectedValues = "";
            StringBuilder sb = new StringBuilder(selectedValues);
            Bundle bundle = new Bundle();
            if (workoutList != null && workoutList.size() > 0) {
                for (int i = 0; i < workoutList.size(); i++) {
                    sb.append(workoutList.get(i).getCategoryName());
                    sb.append(" ");
                    sb.append(workoutList.get(i).getValue());
                    sb.append(" ");
                    sb.append(workoutList.get(i).getUnit());
                    sb.append(", ");
                }
                selectedValues = sb.toString();
                if (selectedValues.length() > 0) {
                    selectedValues = selectedValues.substring(0, selectedValues.length() - 2);
                }
                bundle.putBoolean("isDataExist", true);

                List<Integer> workIds = this.workoutList.stream()
                        .map(entity -> entity.getId())
                        .collect(Collectors.toList());

                // Only the first tile with id 10001 is removed; setStepCounter leaves at most one.
                int index = workIds.indexOf(10001);

                // Check if the element was found and remove it
                if(index != -1){
                    this.workoutList.remove(index);
                }

                bundle.putSerializable("workoutData", this.workoutList);
                bundle.putSerializable("workoutDocData", workoutDocData);
                bundle.putString("workoutDocString", workoutDocString);
                bundle.putString("workoutValues", selectedValues);
                isDataExist=true;
            } else {
                bundle.putBoolean("isDataExist", false);
            }
            if(previous){
                bundle.putString("buttonClick", "previous");
            }else if(isnext){
                bundle.putString("buttonClick", "next");
            }
            // The burn label is sent even when there are no records.
            bundle.putString("totalCal",tv_burn_activity1.getText().toString());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        // cards_list_size is set only in swipe-card mode, so outside it the value is 0 and the
        // screen always finishes.
        if(!isDataExist && cards_list_size==1){
            showNoInputReceivedPopUp();
        }else{
            finish();
        }
    }

    /**
     * Appends the entries passed by the swipe-card caller and relabels the forward button Next,
     * but only until the add-more picker has been used. setAdapter runs on every rebuild, so
     * without the flag the entries would be appended again.
     */
    private void createWorkoutData() {
        if(mWorkoutEntities!=null && mWorkoutEntities.size() > 0 && !isAddMoreActivityCalled){
            txt_next.setText(getString(R.string.next_label) + " >");
            workoutList.addAll(mWorkoutEntities);
        }

    }

    /**
     * Moves the Steps, Stretching and Yoga tiles (ids 66, 19 and 20) to the first three positions
     * and leaves one add-more tile at the end. A fixed tile that is missing is replaced by an
     * empty WorkOutEntities. For example, ids 5, 66, 10001, 20 become 66, empty, 20, 5, 10001. The
     * final list is printed as JSON to standard output.
     */
    private void setStepCounter() {
        WorkOutEntities stepCounter = new WorkOutEntities();
        WorkOutEntities stretching = new WorkOutEntities();
        WorkOutEntities yoga = new WorkOutEntities();
        WorkOutEntities addMoreEntity = new WorkOutEntities(10001, "", "", 1, "", "");

        // Mapping tiles to their ids lets indexOf find the first tile with id 66.
        int stepCounterIndex = workoutList.stream()
                .map(entity -> entity.getId())
                .collect(Collectors.toList())
                .indexOf(66);
        // Check if the element was found and remove it
        if(stepCounterIndex != -1 && workoutList.size() >= stepCounterIndex){
            stepCounter = workoutList.get(stepCounterIndex);
            workoutList.remove(stepCounterIndex);
        }

        int stretchingIndex = workoutList.stream()
                .map(entity -> entity.getId())
                .collect(Collectors.toList())
                .indexOf(19);
        // Check if the element was found and remove it
        if(stretchingIndex != -1 && workoutList.size() >= stretchingIndex){
            stretching = workoutList.get(stretchingIndex);
            workoutList.remove(stretchingIndex);
        }

        int yogaIndex = workoutList.stream()
                .map(entity -> entity.getId())
                .collect(Collectors.toList())
                .indexOf(20);
        // Check if the element was found and remove it
        if(yogaIndex != -1 && workoutList.size() >= yogaIndex){
            yoga = workoutList.get(yogaIndex);
            workoutList.remove(yogaIndex);
        }


        // Inserting at fixed indexes after all three removals puts the three tiles first, always
        // in the same order.
        workoutList.add(0,stepCounter);
        workoutList.add(1,stretching);
        workoutList.add(2,yoga);
        // keep a single "add more" tile at the end
        workoutList.removeIf(entity -> entity.getId() == 10001);
        workoutList.add(addMoreEntity);
        Gson gson = new Gson();
        System.out.println("workoutList================"+gson.toJson(workoutList));

    }

    /**
     * Shown when a single-card flow ends with nothing entered. The back key and outside taps
     * cannot dismiss it. Continue only closes it, so the user can keep editing. Discard closes it
     * and finishes, returning the result navigateBack already set.
     */
    private void showNoInputReceivedPopUp() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.card_popup_layout, null);
        alertDialog.setView(dialogLayout);
        TextView title, message, restart, end;
        title = dialogLayout.findViewById(R.id.txt_title);
        message = dialogLayout.findViewById(R.id.txt_msg);
        restart = dialogLayout.findViewById(R.id.txt_restart);
        end = dialogLayout.findViewById(R.id.txt_end);

        title.setText(getString(R.string.noinput_label));
        message.setText(mActivity.getResources().getString(R.string.no_input_received_msg));
        restart.setText(getString(R.string.continue_msg));
        end.setText(getString(R.string.discard_label));

        final AlertDialog alertDialog1 = alertDialog.create();

        alertDialog1.show();

        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
                finish();
            }
        });
    }

}
