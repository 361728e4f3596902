/*
 * Lists the signed-in account's family members from the local patient store and lets the user open
 * a member in a flow chosen by launch extras, remove a member, or register a new one. A
 * CursorLoader feeds onLoadFinished, which rebuilds patientEntityArrayList, adds an add-new row
 * when allowed, and hands the list to a new FamilyListAdapter whose callbacks route taps to other
 * screens or to the add-member popup. The popup collects name, nickname, gender and a birth date
 * through day, month and year bottom sheets that share the dobSelected fields, selectedMonth and
 * currentCalendar. Saving validates the form, builds a JSON patient list and posts it through
 * doPatientRegistration, whose reply is merged and written back to the local store. onCreate also
 * seeds specialty and cuisine reference data when absent, and a LocationTracker keeps the
 * coordinates used for new registrations.
 */
package com.torvovel.patientapp.family;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.DateFormatSymbols;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.PatientProfileActivity;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.DeviceRegistrationMapping;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.firebase.RegisterId;
import com.torvovel.patientapp.hospital.HospitalDataInterfaceImpl;
import com.torvovel.patientapp.hospital.SpecialityListModel;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.kotlinmvvm.data.api.ApiClient;
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.ApiClientInterface;
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientResponseAwsServer;
import com.torvovel.patientapp.kotlinmvvm.utils.ViewUtils;
import com.torvovel.patientapp.mealdiet.CuisineEntity;
import com.torvovel.patientapp.newdashboardui.Dashboard;
import com.torvovel.patientapp.profile_builder.ProfileBuilderDetailActivity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.EmojiFilter;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.LocationTracker;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own loader callback: initLoader(1, …) in onCreate calls back into onCreateLoader and
 * onLoadFinished here, and the visible list is rebuilt each time the loader delivers a cursor.
 */
public class FamilyListActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Views of the add-member popup; setPopupFamilyAccount looks them up again for every new
     * dialog, so they always refer to the most recently built popup.
     */
    private TextView tv_dob_dd, tv_dob_mm, tv_dob_yyyy, tv_title, tv_save, tv_label, female, male;
    /**
     * Request code for the profile editor; onActivityResult matches it together with edtProfIndex
     * to refresh a single row.
     */
    public static final int PROREQCODE = 100;
    /**
     * Holds "M" or "F" once a gender tile is tapped; it is reset to empty for every new popup, and
     * an empty value blocks saving in registrationAction.
     */
    private String ptGender = "";
    static final int DATE_DIALOG_ID = 999;
    private EditText edt_dob, edit_name, et_patient_nick_name, ptPrimaryReason;
    private ImageView iv_action_back, menu_home_icon, roundedimage;
    RecyclerView rv_family_list;
    LinearLayoutManager myLayoutManager;
    FamilyListAdapter  familyListAdapter;

    /**
     * Rows shown by the adapter: local family members followed, when allowed, by a row whose first
     * name is the add_new string; that first name is how a tap on it is told apart from a real
     * member.
     */
    ArrayList<PatientEntity> patientEntityArrayList;
    private HashMap<String, String> user;
    private DbHelper dbHelper;
    private Button btn_accept;
    private LoaderManager loadermanager;
    private CardView myCardView;
    private SessionManager session;
    private Dialog popupView;
    private RelativeLayout rl_action_bar_containor;
    /**
     * Launch-mode flags from the intent; they choose the header label, the screen opened when a
     * member is tapped, and whether a newly registered member is prompted to complete a baseline.
     */
    private boolean isHealthRadar, isProfileBuilder;
    private final int monthCount = 12;
    /**
     * Number of years offered by the year sheet, counting back from the current year.
     */
    private final int yearCount = 120;
    /**
     * Carries the month and year picked in the popup; the month and year sheets write it and
     * updateCalendar reads it to lay out the day grid.
     */
    private Calendar currentCalendar;
    private ArrayList<String> days;
    /**
     * The value -1 means not yet picked; dobSelectedDate is a day of month and is put back to -1
     * when a newly picked month or year has fewer days than it.
     */
    private int dobSelectedDate=-1, dobSelectedMonth=-1, dobSelectedYear=-1;
    List<DOBSelectionEntity> dobDate,dobMonth,dobYear;
    DOBAdapter dobAdapter;
    /**
     * Becomes true when the intent merely contains the extra, whatever its value; in this mode
     * tapping a member opens nothing.
     */
    private boolean isFromHomeScreen=false;
    /**
     * Two-digit month label such as "07" from the month sheet; it is the middle part of the
     * dd/MM/yyyy birth date string.
     */
    private String selectedMonth="";
    int patientId;
    /**
     * REQUEST_CODE is rewritten on each member tap to 1, 2 or 3 and reused by openDialog;
     * edtProfIndex is the row being edited in the profile screen or -1; isCorporatePatient becomes
     * 1 only when the stored preference parses to 1.
     */
    private int REQUEST_CODE=0, edtProfIndex=-1, loginUserId=0, isCorporatePatient=0;
    /**
     * Shared progress dialog: created in onCreate for the reference-data download and again in
     * familyMemberStatusUpdateApi, and dismissed by whichever task ends later, so it always points
     * to the most recently created dialog.
     */
    ProgressDialog dialog;
    /**
     * True while a date bottom sheet is open; the click listener checks it so a second sheet is
     * not opened on top of the first.
     */
    private boolean enableCollapse=false;
    ActionBar actionBar;
    ConnectionDetector connectionDetector;
    /**
     * Row id returned by the last local insert of a registered member; it stays 0 until the first
     * insert made by this activity.
     */
    private long sqliteId;
    public FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl;
    HospitalDataInterfaceImpl hospitalDataInterface;
    /**
     * Last coordinates from the tracker, passed to push registration; the same values are also
     * written to preferences, where createDataForBundle reads them.
     */
    double getlatitude,getlongitude;
    LocationTracker locationTracker;
    /**
     * Location text built in setLocationValue, for example "CityA, CountryB", sent along with push
     * registration.
     */
    String cityAndCountryName = "",nickName="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_list);
        Log.d("OpenActivity==","FamilyListActivity");
        session = new SessionManager(this);
        user = session.getUserDetails();
        // Both loginUserId and patientId are parsed from the session's PtID; a missing or
        // non-numeric value throws NumberFormatException here, before any view is set up.
        loginUserId=Integer.parseInt(user.get("PtID"));
        dbHelper = DbHelper.getInstance(this);
        connectionDetector=new ConnectionDetector(this);
        hospitalDataInterface=new HospitalDataInterfaceImpl(this);
        foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(this);
        List<Object> specialityList = new ArrayList<>();
        specialityList.addAll(hospitalDataInterface.fetchSpecialityNamesData());
        // Reference data is downloaded only when no specialty names are stored locally; the
        // progress dialog stays up until fetchSpecialityID, and FetchCuisineData if it is chained,
        // finishes.
        if (specialityList.size() == 0) {
            dialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            dialog.setMessage(getString(R.string.pleasewait));
            dialog.setCancelable(false);
            dialog.show();

            fetchSpecialityID fetchSpecialityID = new fetchSpecialityID();
            fetchSpecialityID.execute();
        }
        // The notification bar is set to black here, the same colour setTitleForFamilyScreen gives
        // the header container.
        Helper.changeNotificatonBarColor(this,Color.BLACK);
        ActionBar supportActionBar=getSupportActionBar();
        if(supportActionBar != null){
            supportActionBar.hide();
        }
        // parseBundle must run before initView, because initView picks the header label from the
        // flags it sets.
        parseBundle();
        patientId = Integer.parseInt(user.get("PtID"));
        initView();
        patientEntityArrayList=new ArrayList<>();
        loadermanager = getSupportLoaderManager();
        // Loader id 1 is the only loader; initLoader reuses an existing loader with this id, for
        // example after a configuration change, instead of creating a new query.
        loadermanager.initLoader(1,null, this);
        currentCalendar = Calendar.getInstance();
        // Anonymous tracker whose setLocationValue callback copies coordinates into preferences
        // and fields and builds the location text; tracking is started in onStart and stopped in
        // onPause.
        locationTracker = new LocationTracker(this) {
            @Override
            public void setLocationValue() {
                // Coordinates are stored as strings; createDataForBundle parses them back with
                // Double.parseDouble when it builds a new member.
                session.saveToPref("latitude", String.valueOf(locationTracker.getLatitude()));
                session.saveToPref("longitude", String.valueOf(locationTracker.getLongitude()));
                getlatitude = locationTracker.getLatitude();
                getlongitude = locationTracker.getLongitude();
                // The city is added with a trailing comma and space only when non-empty; the
                // country is appended when present, otherwise a single space, so with only a city
                // the text is "CityA,  " and with only a country it is "CountryB".
                if(locationTracker.getCityName()!=null&&!locationTracker.getCityName().isEmpty()){
                    cityAndCountryName = locationTracker.getCityName()+", ";
                }else cityAndCountryName = "";
                if(locationTracker.getCountryName()!=null){
                    cityAndCountryName=cityAndCountryName+(locationTracker.getCountryName());
                }else cityAndCountryName=cityAndCountryName+" ";
            }
        };
    }
    private void parseBundle() {
        if(getIntent()!=null){
            // Each flag is read only when its extra is present, so a missing extra keeps the
            // default of false.
            if(getIntent().hasExtra("HealthRADAR")){
                isHealthRadar = getIntent().getBooleanExtra("HealthRADAR",false);
            }
            if(getIntent().hasExtra("Profile Builder")){
                isProfileBuilder = getIntent().getBooleanExtra("Profile Builder",false);
            }
            isFromHomeScreen = getIntent().hasExtra("isFromHomeScreen");
        }
        // Corporate status comes from stored preferences, not the intent; any value other than "1"
        // leaves isCorporatePatient at 0, which keeps the add-new row and long-press removal
        // enabled.
        String isCorporatePatientStr = session.getPreferanceValue("isCorporatePatient");
        if (!TextUtils.isEmpty(isCorporatePatientStr)) {
            if (Integer.parseInt(isCorporatePatientStr) == 1) {
                isCorporatePatient = 1;
            }
        }

    }
    private void initView() {
        iv_action_back = (ImageView) findViewById(R.id.iv_action_back);
        iv_action_back.setVisibility(View.VISIBLE);
        roundedimage = (ImageView) findViewById(R.id.roundedimage);
        menu_home_icon = (ImageView) findViewById(R.id.menu_home_icon);
        menu_home_icon.setVisibility(View.GONE);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_label = (TextView)findViewById(R.id.tv_label);
        tv_title.setVisibility(View.GONE);
        myCardView=(CardView)findViewById(R.id.myCardView);
        rv_family_list=(RecyclerView)findViewById(R.id.rv_family_list);
        // Tells RecyclerView that adapter changes never alter its own size, so the notifyItem
        // calls used for removal and editing need no full relayout of the parent.
        rv_family_list.setHasFixedSize(true);
        iv_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Label priority when several flags are set: profile builder first, then health radar,
        // then home screen, otherwise the default query label.
        if(isProfileBuilder){
            tv_label.setText(getString(R.string.profile_status));
        }else if(isHealthRadar){
            tv_label.setText(getString(R.string.profile_health_status));
        }else if(isFromHomeScreen){
            tv_label.setText(getString(R.string.family_member));
        }else{
            tv_label.setText(getString(R.string.patient_query));
        }
        setTitleForFamilyScreen();
        // The date lists start empty; setDobMonth and setDobYear fill them when the popup opens,
        // and updateCalendar replaces dobDate each time the day sheet opens.
        dobDate=new ArrayList<>();
        dobMonth=new ArrayList<>();
        dobYear=new ArrayList<>();
    }

    private void setDobMonth() {
        dobMonth.clear();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        SimpleDateFormat month_date_two = new SimpleDateFormat("MM");
        /**get the array*/
        String months[] = new DateFormatSymbols().getMonths();
        DOBSelectionEntity dobSelectionEntity;
        for (String month:months ) {
            dobSelectionEntity=new DOBSelectionEntity();
            try {
                // Each full month name is parsed with the MMMM pattern and reformatted as MM, so
                // the seventh name becomes label "07" and is shown as its first three letters; a
                // name that fails to parse is skipped and leaves the list with fewer entries.
                cal.setTime(Objects.requireNonNull(month_date.parse(month)));
                dobSelectionEntity.setLabel(month_date_two.format(cal.getTime()));
                dobSelectionEntity.setLabelToShow(month.substring(0,3));
                dobMonth.add(dobSelectionEntity);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
    private void setDobYear() {
        dobYear.clear();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        DOBSelectionEntity dobSelectionEntity;
        // Builds yearCount entries from the current year downwards; with yearCount 120 the last
        // entry is 119 years before the current year, and none starts selected.
        for (int i = 0; i < yearCount; i++) {
            dobSelectionEntity=new DOBSelectionEntity();
            dobSelectionEntity.setLabel(String.valueOf(currentYear));
            dobSelectionEntity.setSelected(false);
            dobYear.add(dobSelectionEntity);
            currentYear--;
        }

    }

    /**
     * Weekday abbreviations in Sunday-first order; updateCalendar uses the index of a formatted
     * day name in this list as the number of leading cells before the 1st.
     */
    public void addDays() {
        days = new ArrayList<>();
        days.add("Sun");
        days.add("Mon");
        days.add("Tue");
        days.add("Wed");
        days.add("Thu");
        days.add("Fri");
        days.add("Sat");
    }
    public void updateCalendar() {
        addDays();
        DOBSelectionEntity dobSelectionEntity;
        dobDate=new ArrayList<>();
        // Works on a clone so that moving back to the grid start leaves the month and year stored
        // in currentCalendar unchanged.
        Calendar cal = (Calendar) currentCalendar.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);

        Calendar monthStart = (Calendar) cal.clone();
        monthStart.set(Calendar.DAY_OF_MONTH, monthStart.getActualMinimum(Calendar.DAY_OF_MONTH));
        String dayName = new SimpleDateFormat("EEE", Locale.ENGLISH).format(monthStart.getTime());

        // day is how many cells precede the 1st in a Sunday-first row; the grid start is then
        // moved back that many days into the previous month.
        int day = days.indexOf(dayName);
        cal.add(Calendar.DATE, -day);
        Calendar monthEnd = (Calendar) monthStart.clone();
        monthEnd.set(Calendar.DAY_OF_MONTH, monthStart.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endDateString = new SimpleDateFormat("dd").format(monthEnd.getTime());
        // Total cells are rounded up to whole weeks: for a 31-day month starting on Wednesday, day
        // is 3 and endDate 34; 34 % 7 is 6, so 1 cell is added, giving 35 cells in five rows of
        // seven.
        int endDate = day + Integer.parseInt(endDateString);
        int lastRow = endDate % 7;
        if (lastRow != 0) {
            endDate += 7 - lastRow;
        }

        // Fills consecutive dates from the grid start, including days of the neighbouring months;
        // a cell is marked selected when its day of month equals dobSelectedDate.
        while (dobDate.size() < endDate) {
            dobSelectionEntity=new DOBSelectionEntity();
            dobSelectionEntity.setDate(cal.getTime());
            if (dobSelectedDate!=-1&&dobSelectedDate==cal.getTime().getDate()){
                dobSelectionEntity.setSelected(true);
            }else{
                dobSelectionEntity.setSelected(false);
            }
            dobDate.add(dobSelectionEntity);
            cal.add(Calendar.DATE, 1);
        }

    }
    private void setTitleForFamilyScreen() {
        tv_title.setText(getString(R.string.select_family_member_label));
        tv_title.setTextColor(getResources().getColor(R.color.new_header_color));
        tv_title.setOnClickListener(null);
        roundedimage.setVisibility(View.GONE);

        menu_home_icon.setVisibility(View.GONE);
        myCardView.setVisibility(View.GONE);
        // The header container is looked up here instead of in initView and painted black, the
        // same colour onCreate gives the notification bar.
        rl_action_bar_containor=(RelativeLayout)findViewById(R.id.rl_action_bar_containor);
        rl_action_bar_containor.setBackgroundColor(getResources().getColor(R.color.black));
    }
    @Override
    public Loader<Cursor> onCreateLoader(final int id, Bundle args) {
        // Columns requested from the patient provider; the cursor passed to onLoadFinished
        // contains only these.
        String[] projection = {
                "first_name",
                "age",
                "user_dob",
                "gender",
                "_ID",
                "torvovel_id",
                "phone_number1",
                "phone_number2",
                "email_ID",
                "address1",
                "father_name",
                "city",
                "state",
                "country",
                "uida_type",
                "uida_value",
                "emergany_contact_name",
                "emergany_contact",
                "financial_responsiblity_party_name",
                "financial_contact",
                "patient_id",
                "primary_login",
                "pincode",
                "passcode",
                "password",
                "remove_flag",
                "relation",
                "nickName",
                "patient_name_color",
                "registration_date",
        };

        // Rows with remove_flag set to 1, which showAlert writes for removed members, are left
        // out, and the remaining rows come back ordered by patient_id.
        String selection = "remove_flag = 0";
        return new CursorLoader(this, PatientEntityContentProvider.PATIENT_CONTENT_URI,
                projection,
                selection,
                null,
                "patient_id");
    }
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            // The list is cleared and refilled on every delivery, and setAdapter then builds a new
            // adapter, so positions held from an earlier adapter no longer apply.
            patientEntityArrayList.clear();
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            patientEntityArrayList.addAll(PatientEntity.getPatientDataForFamily(data, database));
            // Non-corporate accounts get the add-new row while the stored count from
            // getPatientCountUsingPatientId is below 5; at 5 or more no row is added, so no new
            // member can be registered from this screen.
            if(isCorporatePatient == 0){
                int patientCount=PatientEntity.getPatientCountUsingPatientId(database);
                if (patientCount<5) {
                    PatientEntity patientegitentityObject = new PatientEntity();
                    patientegitentityObject.setFirstName(getString(R.string.add_new));
                    patientEntityArrayList.add(patientegitentityObject);
                }
            }
            setAdapter();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
    private void setAdapter(){
        // Anonymous adapter subclass whose three callbacks receive the tapped entity and its
        // position in patientEntityArrayList; the removal and profile paths use that position
        // directly as a list index.
        familyListAdapter=new FamilyListAdapter(FamilyListActivity.this,patientEntityArrayList,isFromHomeScreen) {
            @Override
            public void setClickOfItem(PatientEntity patientEntityObj, int index) {
                Bundle extras = new Bundle();
                if(extras.containsKey("SETTING")){
                    extras.remove("SETTING");
                }
                // The add-new row is recognised by a case-insensitive match of its first name
                // against the add_new string and opens the registration popup instead of another
                // screen.
                if(patientEntityObj.getFirstName().equalsIgnoreCase(getString(R.string.add_new))){
                    setPopupFamilyAccount();

                }else {
                    Intent intent = new Intent();
                    // Health radar mode uses request code 2. A member whose percentage log is 0
                    // goes to the baseline flow with SETTING set and Dashboard as the redirect
                    // target; otherwise the member goes straight to Dashboard. Both routes carry
                    // the fixed appointment from setAnyDataForDefaultPay.
                    if (isHealthRadar) {
                        REQUEST_CODE=2;
                        extras.putSerializable("remote_consultation_doc", setAnyDataForDefaultPay());
                        if (patientEntityObj.getPercentageLog() == 0) {
                            extras.putBoolean("SETTING", true);
                            extras.putString("redirectClassname", Dashboard.class.getName());
                            intent.setClass(FamilyListActivity.this, BaselineStartActivity.class);
                        } else {
                            intent.setClass(FamilyListActivity.this, Dashboard.class);
                        }
                    } else if (isProfileBuilder) {
                        REQUEST_CODE=3;
                        extras.putSerializable("remote_consultation_doc", setAnyDataForDefaultPay());
                        if (patientEntityObj.getPercentageLog() == 0) {
                            extras.putBoolean("SETTING", true);
                            extras.putString("redirectClassname", FamilyListActivity.class.getName());
                            intent.setClass(FamilyListActivity.this, SwipeCardLayout.class);
                        } else {
                            intent.setClass(FamilyListActivity.this, ProfileBuilderDetailActivity.class);
                        }
                    } else if(isFromHomeScreen){
                        return;
                    }else {
                        REQUEST_CODE=1;
                        intent.setClass(FamilyListActivity.this, DoctorSearchForFamily.class);
                    }
                    Intent intent1=new Intent(FamilyListActivity.this,DoctorSearchForFamily.class);
                    // Every route receives the tapped member under family_patient; CLEAR_TOP
                    // together with SINGLE_TOP brings an existing instance of the target to the
                    // front when it is already on the back stack.
                    extras.putSerializable("family_patient", patientEntityObj);
                    intent.putExtras(extras);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent,REQUEST_CODE);
                }
            }

            @Override
            public void setLongClickOfItem(PatientEntity patientEntityObj, int index) {
                // Long-press removal is offered only to non-corporate accounts.
                if(isCorporatePatient == 0){
                    showAlert(patientEntityObj, index);
                }
            }

            @Override
            public void setProfileClickOfItem(PatientEntity patientEntityObj, int index) {
                // The row index is remembered so onActivityResult can refresh just that row when
                // the profile screen returns RESULT_OK.
                edtProfIndex=index;
                Bundle bundle = new Bundle();
                bundle.putSerializable("profileData", patientEntityObj);
                Intent intent = new Intent(FamilyListActivity.this, PatientProfileActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, PROREQCODE);
            }
        };
        familyListAdapter.setProfileBuilder(isProfileBuilder);
        myLayoutManager=new LinearLayoutManager(this);
        myLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter is attached only when there is at least one row, but the layout manager is
        // set either way.
        if (patientEntityArrayList.size() > 0 & rv_family_list != null) {
            rv_family_list.setAdapter(familyListAdapter);
        }
        if (rv_family_list != null) {
            rv_family_list.setLayoutManager(myLayoutManager);
        }
    }

    private void showAlert(final PatientEntity patientEntityObj, final int index) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FamilyListActivity.this);
        alertDialog.setMessage(getString(R.string.do_you_want_to_remove) + " " + patientEntityObj.getFirstName() + "?");
        alertDialog.setTitle(getString(R.string.alert_excla));
        alertDialog.setCancelable( false);

        alertDialog.setPositiveButton(getString(R.string.yes_text),
                (dialog, which) -> {
                    dialog.cancel();
                    familyMemberStatusUpdateApi(patientEntityObj, index);
                    patientEntityObj.setRemoveFlag(1);
                    PatientEntity.updatePatientFlagViaURI(patientEntityObj,getContentResolver());
                    // Components registered for the remove_family_member action are told about the
                    // change before the row leaves the list.
                    sendBroadCastOfRemoveFamilyMember();
                    patientEntityArrayList.remove(index);
                    familyListAdapter.notifyItemRemoved(index);
                    // notifyItemRangeChanged from index to the end rebinds the later rows, whose
                    // positions have moved up by one and are passed to the callbacks as indices.
                    familyListAdapter.notifyItemRangeChanged(index, patientEntityArrayList.size());
                });

        alertDialog.setNegativeButton(getString(R.string.no_text),
                (dialog, which) -> dialog.cancel());

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    private void familyMemberStatusUpdateApi(PatientEntity patientEntity, int currentIndex) {
        dialog = new ProgressDialog(FamilyListActivity.this, R.style.AppCompatAlertDialogStyle);
        dialog.setMessage(getString(R.string.pleasewait));
        dialog.setCancelable(false);
        dialog.show();
        String statusUpdateUrl = "https://api.server.example/RestEasy/PatientWebService/updateFamilyMemberStatus";

        // The request body is JSON with the member's patient ID, the logged-in user as parent ID
        // and removeFlag 1, in the shape shown in the example below.
        final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        /**
         *  {"patientId":11534,"parentId":11532,"removeFlag":1}
         */
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("patientId", patientEntity.getPatientID());
            jsonObject.accumulate("parentId", loginUserId);
            jsonObject.accumulate("removeFlag", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Connect and read timeouts of zero mean OkHttp waits indefinitely for this call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();
        RequestBody body = RequestBody.create(MEDIA_TYPE, jsonObject.toString());
        Request request = new Request.Builder()
                .url(statusUpdateUrl)
                .post(body)
                .build();
        // The progress dialog is closed before the call is queued, so it does not stay visible
        // while the request runs.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // enqueue runs the request on OkHttp's own threads, and the callbacks below run there as
        // well, not on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String response = String.valueOf(e.getMessage());
                runOnUiThread(() -> {
                    patientEntity.setRemoveFlag(0);
                    PatientEntity.updatePatientFlagViaURI(patientEntity, getContentResolver());
                    Helper.showToast(FamilyListActivity.this, getResources().getString(R.string.try_again));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                String responseStr = response.body().string();
                if (responseStr != null && !responseStr.isEmpty()) {
                    try {
                        JSONObject responseObj = new JSONObject(responseStr);
                        // Only a JSON object whose status is 1 leads to the local update below;
                        // other bodies, other statuses and parse errors end with no visible
                        // change.
                        if (responseObj.length() > 0 && responseObj.has("status")) {
                            int status = responseObj.getInt("status");
                            if (status == 1) {
                                patientEntity.setRemoveFlag(1);
                                PatientEntity.updatePatientFlagViaURI(patientEntity,getContentResolver());
                                sendBroadCastOfRemoveFamilyMember();
                                // the confirm button has taken the row out already: only a row
                                // still listed goes, on the main thread that owns the list
                                runOnUiThread(() -> {
                                    if (patientEntityArrayList.remove(patientEntity)) {
                                        familyListAdapter.notifyItemRemoved(currentIndex);
                                        familyListAdapter.notifyItemRangeChanged(currentIndex, patientEntityArrayList.size());
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Sends an implicit broadcast that carries only an action and no extras; receivers must filter
     * on remove_family_member to see it.
     */
    private void sendBroadCastOfRemoveFamilyMember() {
        Intent intent = new Intent();
        intent.setAction("remove_family_member");
        sendBroadcast(intent);
    }

    public void setPopupFamilyAccount() {
        // Gender and the day, month and year picks are reset for every new popup and the month and
        // year lists rebuilt, so no highlight carries over from an earlier popup.
        ptGender="";
        dobSelectedDate=-1;
        dobSelectedMonth=-1;
        dobSelectedYear=-1;
        setDobMonth();
        setDobYear();
        popupView = new Dialog(this);
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.add_family_alert);
        popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Layout params are copied from the dialog window and widened to full width; they are
        // applied after show() below, once the window exists.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(popupView.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        edit_name =popupView.findViewById(R.id.et_patient_name);
        et_patient_nick_name = popupView.findViewById(R.id.et_patient_nick_name);
        // Both name fields drop emoji as they are typed, before registrationAction runs its own
        // checks.
        edit_name.setFilters(EmojiFilter.getFilter());
        et_patient_nick_name.setFilters(EmojiFilter.getFilter());
        female =popupView.findViewById(R.id.tv_gender_female);
        male =popupView.findViewById(R.id.tv_gender_male);
        tv_dob_dd =popupView.findViewById(R.id.tv_dob_dd);
        tv_dob_mm =popupView.findViewById(R.id.tv_dob_mm);
        tv_dob_yyyy =popupView.findViewById(R.id.tv_dob_yyyy);
        tv_save =popupView.findViewById(R.id.tv_save);

        ImageView iv_family_close=popupView.findViewById(R.id.iv_family_close);

        // Every date, gender and save view gets a CustomClickListner, which tells them apart by
        // view id.
        tv_dob_dd.setOnClickListener(new CustomClickListner());
        tv_dob_mm.setOnClickListener(new CustomClickListner());
        tv_dob_yyyy.setOnClickListener(new CustomClickListner());
        female.setOnClickListener(new CustomClickListner());
        male.setOnClickListener(new CustomClickListner());
        tv_save.setOnClickListener(new CustomClickListner());
        iv_family_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        popupView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When the list holds exactly three rows after the popup closes, the first row's
                // nickname is set to the me label; with the add-new row present, three rows means
                // two members.
                if(patientEntityArrayList.size() == 3){
                    PatientEntity patientEntity = patientEntityArrayList.get(0);
                    patientEntity.setNickName(getString(R.string.me_label));
                    familyListAdapter.notifyItemChanged(0);
                }

            }
        });
        popupView.show();
        // The attributes are set after show() so the full-width size applies to the created
        // window; touching outside is disabled so a stray tap does not close the form.
        popupView.getWindow().setAttributes(layoutParams);
        popupView.setCanceledOnTouchOutside(false);

    }
    /**
     * Stateless click handler shared by the popup's date, gender and save views; a fresh instance
     * per view behaves the same as one shared instance.
     */
    private class CustomClickListner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_gender_female:
                    genderSelection(female);
                    break;
                case R.id.tv_gender_male:
                    genderSelection(male);
                    break;
                case R.id.tv_dob_dd:
                    // The day sheet needs both year and month first, because updateCalendar lays
                    // out days from the month and year held in currentCalendar.
                    if (tv_dob_yyyy.getText().toString() == ""||tv_dob_yyyy.getText().toString().trim().length() == 0 ){
                        Toast.makeText(FamilyListActivity.this,getString(R.string.please_select_year_birth),Toast.LENGTH_SHORT).show();
                        break;
                    } else if(tv_dob_mm.getText().toString() == ""||tv_dob_mm.getText().toString().trim().length() == 0){
                        Toast.makeText(FamilyListActivity.this,getString(R.string.please_select_month_birth),Toast.LENGTH_SHORT).show();
                        break;
                    }
                    updateCalendar();
                    // enableCollapse is true while a sheet is open, so repeated taps do not stack
                    // a second sheet.
                    if (!enableCollapse){
                        bottomActionScheet(true,false,false);
                    }
                    break;
                // The month sheet needs a year first so its check can refuse months after the
                // current one when the current year is picked.
                case R.id.tv_dob_mm:
                    if (tv_dob_yyyy.getText().toString() == ""||tv_dob_yyyy.getText().toString().trim().length() == 0){
                        Toast.makeText(FamilyListActivity.this,getString(R.string.please_select_year_birth),Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!enableCollapse){
                        bottomActionScheet(false,true,false);
                    }
                    break;
                case R.id.tv_dob_yyyy:
                    if (!enableCollapse){
                        bottomActionScheet(false,false,true);
                    }
                    break;
                case R.id.tv_save:
                    // Save is disabled for 2000 ms by removing its listener and putting a new one
                    // back later on the main thread, which blocks a double submission while the
                    // request starts.
                    v.setOnClickListener(null);
                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                    // Without a connection only a snackbar is shown and the form stays open; the
                    // validations in registrationAction run only when online.
                    if (cd.isConnectingToInternet()) {

                        registrationAction();
                    } else {
                        Helper.showSnackBarAlert("You must be connected to internet in order to proceed",FamilyListActivity.this);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setOnClickListener(new CustomClickListner());
                        }
                    }, 2000);
                    break;
            }

        }
    }
    /**
     * Builds one bottom sheet for day, month or year; exactly one flag is expected to be true, and
     * it picks the list, the grid width and the selection rule. dobAdapter is replaced on every
     * call and is the adapter each selection callback refreshes.
     */
    private void bottomActionScheet(boolean isDayShow, boolean isMonthShow, boolean isYearShow) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(FamilyListActivity.this);
        View sheetView = getLayoutInflater().inflate(R.layout.dob_data, null);
        mBottomSheetDialog.setContentView(sheetView);
        // The standard design_bottom_sheet container has its background removed so only the
        // inflated layout's own background shows.
        FrameLayout bottomSheet = mBottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackground(null);
        LinearLayout lv_week_days=(LinearLayout)sheetView.findViewById(R.id.lv_week_days);
        TextView tv_label=(TextView)sheetView.findViewById(R.id.tv_label);
        RecyclerView rv_dob=(RecyclerView)sheetView.findViewById(R.id.rv_dob);
        RecyclerView.LayoutManager layoutManager = null;
        if (isDayShow){
            tv_label.setVisibility(View.GONE);
            lv_week_days.setVisibility(View.VISIBLE);
            // Seven columns match the Sunday-first weekday header, so entry n of dobDate sits
            // under weekday n % 7.
            layoutManager=new GridLayoutManager(this,7);
            dobAdapter = new DOBAdapter(this,dobDate,isDayShow,isMonthShow,isYearShow) {
                @Override
                public void selection(int oldPosition, int position,boolean isDayShow, boolean isMonthShow, boolean isYearShow) {
                    // A cell whose date is after the current moment is refused with a toast and no
                    // change in selection; cells from earlier months stay selectable.
                    if (dobDate.get(position).getDate().getTime()>System.currentTimeMillis()) {
                        Toast.makeText(FamilyListActivity.this, getString(R.string.please_select_correct_date), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Tapping the already selected cell just closes the sheet; otherwise the old
                    // highlight is cleared, the new one set and the sheet closed.
                    if (oldPosition==position){
                        mBottomSheetDialog.dismiss();
                    }else {
                        if (oldPosition!=-1) {
                            dobDate.get(oldPosition).setSelected(false);
                            dobAdapter.notifyItemChanged(oldPosition);
                        }
                        dobDate.get(position).setSelected(true);
                        dobAdapter.notifyItemChanged(position);
                        // The day is shown with two digits, so day 5 becomes "05", which is also
                        // the dd part of the birth date string.
                        DecimalFormat format =new DecimalFormat("00");
                        tv_dob_dd.setText(format.format(dobDate.get(position).getDate().getDate()));
                        dobSelectedDate=dobDate.get(position).getDate().getDate();
                        mBottomSheetDialog.dismiss();
                    }
                }
            };
        } else if(isMonthShow){
            tv_label.setVisibility(View.VISIBLE);
            lv_week_days.setVisibility(View.GONE);
            tv_label.setText(getString(R.string.register_months));
            // Four columns show the twelve months in three rows.
            layoutManager=new GridLayoutManager(this,4);
            dobAdapter = new DOBAdapter(this,dobMonth,isDayShow,isMonthShow,isYearShow) {
                @Override
                public void selection(int oldPosition, int position,boolean isDayShow, boolean isMonthShow, boolean isYearShow) {
                    DOBSelectionEntity dobSelectionEntity = dobMonth.get(position);
                    Date driverBirthDay = new Date();
                    // Date.getYear() counts from 1900 and Date.getMonth() from 0
                    int currentYear = driverBirthDay.getYear() + 1900;

                    int currentMonth = driverBirthDay.getMonth();
                    int selectedMonth = Integer.parseInt(dobSelectionEntity.getLabel());
                    // Months after the current one are refused only in the current year: with the
                    // current month index 4, currentMonth + 1 is 5, so picking "07" is refused
                    // while "05" is accepted; for earlier years every month passes.
                    if (currentMonth + 1<selectedMonth&&dobSelectedYear==currentYear){
                        Toast.makeText(FamilyListActivity.this, getString(R.string.please_select_correct_month), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (oldPosition==position){
                        mBottomSheetDialog.dismiss();
                    }else {
                        if (oldPosition!=-1) {
                            dobMonth.get(oldPosition).setSelected(false);
                            dobAdapter.notifyItemChanged(oldPosition);
                        }
                        dobMonth.get(position).setSelected(true);
                        dobAdapter.notifyItemChanged(position);
                        tv_dob_mm.setText(dobMonth.get(position).getLabelToShow());
                        // The local int named selectedMonth shadows the field, so the two-digit
                        // label reaches the field through FamilyListActivity.this.
                        FamilyListActivity.this.selectedMonth = dobMonth.get(position).getLabel();

                        dobSelectedMonth=currentMonth;
                        // currentCalendar takes the 0-based month, so label "07" becomes 6; a day
                        // already picked beyond the new month's length, such as 31 after switching
                        // to "04" with 30 days, is cleared.
                        currentCalendar.set(Calendar.DAY_OF_MONTH,1);
                        currentCalendar.set(Calendar.MONTH,selectedMonth-1);
                        if (dobSelectedDate!=-1 && currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)<dobSelectedDate) {
                            tv_dob_dd.setText("");
                            dobSelectedDate=-1;
                        }
                        mBottomSheetDialog.dismiss();
                    }
                }
            };
        }else if(isYearShow){
            tv_label.setVisibility(View.VISIBLE);
            lv_week_days.setVisibility(View.GONE);
            tv_label.setText(getString(R.string.register_years));
            // Five columns lay out the 120 years in 24 rows.
            layoutManager=new GridLayoutManager(this,5);
            dobAdapter = new DOBAdapter(this,dobYear,isDayShow,isMonthShow,isYearShow) {
                @Override
                public void selection(int oldPosition, int position,boolean isDayShow, boolean isMonthShow, boolean isYearShow) {
                    if (oldPosition==position){
                        mBottomSheetDialog.dismiss();
                    }else {
                        if (oldPosition!=-1) {
                            dobYear.get(oldPosition).setSelected(false);
                            dobAdapter.notifyItemChanged(oldPosition);
                        }
                        dobYear.get(position).setSelected(true);
                        dobAdapter.notifyItemChanged(position);
                        tv_dob_yyyy.setText(dobYear.get(position).getLabel());
                        dobSelectedYear=Integer.parseInt(dobYear.get(position).getLabel());
                        // Changing the year can also shorten February: a picked day 29 is cleared
                        // when February of the newly picked year has 28 days.
                        currentCalendar.set(Calendar.YEAR,Integer.parseInt(dobYear.get(position).getLabel()));
                        if (dobSelectedDate!=-1 && currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)<dobSelectedDate) {
                            tv_dob_dd.setText("");
                            dobSelectedDate=-1;
                        }
                        mBottomSheetDialog.dismiss();
                    }

                }
            };
            // Only the year sheet gets a fixed list height of 350 pixels, so its long list scrolls
            // inside the sheet.
            ViewGroup.LayoutParams params = rv_dob.getLayoutParams();
            params.height=350;
            rv_dob.setLayoutParams(params);
        }
        rv_dob.setAdapter(dobAdapter);
        rv_dob.setLayoutManager(layoutManager);
        // enableCollapse is set once the sheet is shown and cleared by the dismiss listener,
        // whichever way the sheet closes.
        mBottomSheetDialog.show();
        if (!enableCollapse){
            enableCollapse=true;
        }
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (enableCollapse) {
                    enableCollapse=false;
                }
            }
        });
    }
    /**
     * Swaps the selected and plain backgrounds and text colours of the two tiles and records "M"
     * or "F"; any view other than the male tile counts as female.
     */
    private void genderSelection(View v){
        if (v.getId()==R.id.tv_gender_male){
            male.setBackground(getDrawable(R.drawable.new_selected_gender_bg));
            female.setBackground(getDrawable(R.drawable.new_gender_bg));
            male.setTextColor(getColor(R.color.radar_stroke_color));
            female.setTextColor(getColor(R.color.new_gender_text_color));
            ptGender = "M";
        }else {
            male.setBackground(getDrawable(R.drawable.new_gender_bg));
            female.setBackground(getDrawable(R.drawable.new_selected_gender_bg));
            male.setTextColor(getColor(R.color.new_gender_text_color));
            female.setTextColor(getColor(R.color.radar_stroke_color));
            ptGender = "F";
        }
    }
    private void registrationAction() {
        // Checks run in a fixed order and stop at the first failure with a toast: name present,
        // valid first character, at least 2 characters after trimming, valid nickname first
        // character when a nickname is given, gender, year, month, day.
        if (edit_name.getText().toString() == ""||edit_name.getText().toString().trim().length() == 0 ){
            Helper.showToast(FamilyListActivity.this,getResources().getString(R.string.please_enter_name));
        } else if ((!TextUtils.isEmpty(edit_name.getText().toString()) &&
                !ViewUtils.INSTANCE.isValidInputInEditTextForFirstChar(edit_name.getText().toString().substring(0,1)))) {
            Helper.showToast(FamilyListActivity.this,getResources().getString(R.string.valid_name));
        }else if(edit_name.getText().toString().trim().length()<2){
            Helper.showToast(FamilyListActivity.this,getResources().getString(R.string.valid_name));
         }else if((!TextUtils.isEmpty(et_patient_nick_name.getText().toString()))&&

                !ViewUtils.INSTANCE.isValidInputInEditTextForFirstChar(et_patient_nick_name.getText().toString().substring(0,1))){
            Helper.showToast(FamilyListActivity.this,getResources().getString(R.string.valid_nick_name) );
        } else if (ptGender == ""||ptGender.length()<=0){
            Helper.showToast(FamilyListActivity.this,getResources().getString(R.string.please_select_your_gender));
        } else if (tv_dob_yyyy.getText().toString() == ""||tv_dob_yyyy.getText().toString().trim().length() == 0){
            Helper.showToast(FamilyListActivity.this,getResources().getString(R.string.please_select_year_birth));
        } else if (tv_dob_mm.getText().toString() == ""||tv_dob_mm.getText().toString().trim().length() == 0){
            Helper.showToast(FamilyListActivity.this,getResources().getString(R.string.please_select_month_birth));
        } else if (tv_dob_dd.getText().toString() == ""||tv_dob_dd.getText().toString().trim().length() == 0){
            Helper.showToast(FamilyListActivity.this,getResources().getString(R.string.please_select_date_birth));
        }else{
            // isFutureDate returns true when the birth date is not after now, so registration goes
            // ahead only when the Helper checks pass and the date is today or earlier.
            if (checkValidEntryInEditText() && isFutureDate()) {
                createDataForBundle();
            }
        }

    }

    private void createDataForBundle() {
        String patName = edit_name.getText().toString().trim();
        nickName = et_patient_nick_name.getText().toString().trim();
        if(TextUtils.isEmpty(nickName)){
            nickName="";
        }
        PatientEntity patientEntity;
        SQLiteDatabase database = dbHelper.getReadableDatabase(); /**fetching primary data from database*/
        // Contact, address, state, country and pin code for the new member are copied from the
        // primary patient; the form supplies only name, nickname, gender and birth date.
        PatientEntity primaryPatientEntity =PatientEntity.getPrimaryPatientData(database);
        String cityName = primaryPatientEntity.getCity();
        String stateName = primaryPatientEntity.getState();
        String ptEmail = primaryPatientEntity.getEmailID();
        String ptAddress = primaryPatientEntity.getAddressLine1();
        String ptCountry = primaryPatientEntity.getCountry();
        String ptZipCode = primaryPatientEntity.getPinCode();
        String ptPhone = primaryPatientEntity.getMobileNo1();
        Calendar calendar = Calendar.getInstance();
        long lastSyncDateTimeFromSyncDataAndTimeRecord = calendar.getTimeInMillis();
        // Birth date in dd/MM/yyyy form, for example "05/07/1990" from day "05", month label "07"
        // and year "1990".
        String patientDOB = tv_dob_dd.getText().toString() + "/" + selectedMonth + "/" + tv_dob_yyyy.getText().toString();
        /**For Bundle*/
        patientEntity = new PatientEntity(patName,ptGender,ptPhone,patientDOB,"",ptAddress,"",cityName,null,ptEmail);

        patientEntity.setDateofBirth(patientDOB);
        patientEntity.setState(stateName);
        patientEntity.setCountry(ptCountry);
        patientEntity.setRegistered_by(primaryPatientEntity.getPatientID());
        // Patient and entity IDs start at 0; the registration reply carries the values the server
        // assigns.
        patientEntity.setPatientID(0);
        patientEntity.setTorvovelID(0);
        patientEntity.setNickName(nickName);
        patientEntity.setRegisteredOn(lastSyncDateTimeFromSyncDataAndTimeRecord);
        patientEntity.setPinCode(ptZipCode);
        // Coordinates come from the preference values written by the location tracker; if none
        // were stored, the entity keeps its defaults.
        if (!TextUtils.isEmpty(session.getPreferanceValue("latitude"))) {
            patientEntity.setLatitude(Double.parseDouble(session.getPreferanceValue("latitude")));
        }
        if (!TextUtils.isEmpty(session.getPreferanceValue("longitude"))) {
            patientEntity.setLongitude(Double.parseDouble(session.getPreferanceValue("longitude")));
        }
        patientEntity.setRegistrationSource(getResources().getString(R.string.app_name_dup));

        Date date = null;
        String ptDateOfBirth = "";
        try {
            ptDateOfBirth = tv_dob_yyyy.getText().toString()+ tv_dob_dd.getText().toString();
            date = new SimpleDateFormat("dd/MM/yyyy")
                    .parse(patientDOB);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date currentDate = new Date();
        // Age is worked out by Helper from the parsed birth date and the current date ("34Y 2M 5D"),
        // and its years are stored as an int on the entity.
        String strPsAge = Helper.calculateDateDifferenceInPeriods(currentDate,
                date);
        int ptAge = Integer.parseInt(strPsAge.substring(0, strPsAge.indexOf('Y')));
        patientEntity.setAge(ptAge);
        patientEntity.setRemoveFlag(0);
        // The colour index is the list size minus one: with two members and the add-new row the
        // list has 3 rows, giving index 2, so the colour array needs at least that many entries.
        int ptColorIndex = (patientEntityArrayList.size() - 1);
        patientEntity.setTextColor(getResources().getIntArray(R.array.family_title_color_array)[ptColorIndex]);
        patientEntity.setSqlLiteID(sqliteId);

        Gson gson = new Gson();
        // The entity is wrapped as {"patientList":[…]}, the same shape doPatientRegistration reads
        // back with getJSONArray("patientList").
        JsonArray patientArray = new JsonArray();
        patientArray.add(gson.toJsonTree(patientEntity));
        JsonObject patientList = new JsonObject();
        patientList.add("patientList", patientArray);
        String patientJsonObject = patientList.toString();
        // A local match on name, nickname, birth date and gender shows a confirmation alert
        // instead of registering straight away.
        if (checkIfPatientExist(patientEntity.getFirstName(),patientEntity.getNickName(),
                patientEntity.getDateofBirth(),patientEntity.getGender())) {
            showPatientExistAlert(patientJsonObject);
        } else {
            /**API URL for Patient Registration*/
            String patientRegisterURL = "https://api.server.example/RestEasy/PatientRadarWebService/doPatientRegistration";
            new doPatientRegistration().execute(patientRegisterURL, patientJsonObject);
        }
    }

    /**
     * Hands the duplicate lookup to PatientEntity against the readable database.
     */
    private boolean checkIfPatientExist(String firstName, String nickName, String dob, String gender) {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        return PatientEntity.checkFamilyPatientExist(firstName, nickName, dob, gender, readableDatabase);
    }

    private void showPatientExistAlert(String patientJsonObject) {
        try {
            View patientExistAlertView = View.inflate(this, R.layout.patient_exist_alert_view, null);
            final android.app.AlertDialog patientExistAlert = new android.app.AlertDialog.Builder(this).create();
            patientExistAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvMessage = patientExistAlertView.findViewById(R.id.tvMessage);
            LinearLayout llCrossView = patientExistAlertView.findViewById(R.id.llCrossView);
            TextView tvEdit = patientExistAlertView.findViewById(R.id.tvEdit);
            TextView tvSave = patientExistAlertView.findViewById(R.id.tvSave);

            patientExistAlert.setCancelable(false);
            patientExistAlert.setView(patientExistAlertView);
            patientExistAlert.show();

            tvMessage.setText(getResources().getString(R.string.patient_already_exists_with_same_name));

            // The cross closes both the alert and the add-member popup, and does so only while the
            // popup is still showing.
            llCrossView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupView != null && popupView.isShowing()) {
                        popupView.dismiss();
                        tv_save.setClickable(true);
                        patientExistAlert.dismiss();
                    }
                }
            });

            // Edit closes only the alert, leaving the form open for changes.
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    patientExistAlert.dismiss();
                }
            });

            // Save registers the same JSON that createDataForBundle built, despite the duplicate.
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    patientExistAlert.dismiss();
                    String patientRegisterURL = "https://api.server.example/RestEasy/PatientRadarWebService/doPatientRegistration";
                    new FamilyListActivity.doPatientRegistration().execute(patientRegisterURL, patientJsonObject);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open add-member popup; only when none is showing does it leave the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (popupView!=null&&popupView.isShowing()) {
            popupView.dismiss();
        }else {
            super.onBackPressed();
        }
    }
    /**
     * Prompts the member to complete the baseline; OK starts the baseline screen with the member,
     * SETTING and Dashboard as redirect target, using whatever REQUEST_CODE a member tap last set.
     */
    public void openDialog(String classname, final PatientEntity patientEntity) {
        AlertDialog.Builder ALTDialog = new AlertDialog.Builder(FamilyListActivity.this);
        ALTDialog.setMessage(patientEntity.getFirstName() + getResources().getString(R.string.pls_complete_your_baseline_to_continue));
        ALTDialog.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Bundle extras = new Bundle();
                extras.putSerializable("family_patient", patientEntity);
                extras.putBoolean("SETTING", true);
                extras.putString("redirectClassname", Dashboard.class.getName());
                Intent intent = new Intent(FamilyListActivity.this, BaselineStartActivity.class);
                intent.putExtras(extras);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        ALTDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ALTDialog.create().show();
    }
    /**
     * Builds an appointment value object filled entirely with fixed clinic, doctor, fee, location
     * and flag values; the member-tap routes pass it as remote_consultation_doc.
     */
    private PtMobAppointmentVO setAnyDataForDefaultPay() {
        PtMobAppointmentVO vo=new PtMobAppointmentVO();
        vo.setApptPhysio("Self Monitoring");
        vo.setApptClinic("Sample Clinic");
        vo.setApptClinicId(2010);
        vo.setApptDocId(1);
        vo.setClinicOrgId(2010);
        vo.setFess(100);
        vo.setCityName("Lucknow");
        vo.setStateName("UP");
        vo.setCountryName("Lucknow");
        vo.setDrSpecialty("ALL");
        vo.setSpecialityId(1);
        vo.setRemoteConsultationFlag(1);
        vo.setInPersonAppointment(1);
        vo.setRemoteConsultationPayment(1);
        vo.setClinicLocation("Lucknow");
        vo.setAskForTriaging(1);
        return vo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the profile screen with a remembered row changes anything;
        // the first name is reread from the local store by patient ID, the row refreshed, and
        // edtProfIndex reset to -1 so a later result cannot reach the same row.
        if (requestCode==PROREQCODE&&data!=null&&resultCode == RESULT_OK&&edtProfIndex!=-1){
                PatientEntity patientEntity= patientEntityArrayList.get(edtProfIndex);
                Cursor cursor=PatientEntity.getPatientFromDbWithPatientId(String.valueOf(patientEntity.getPatientID()),dbHelper.getReadableDatabase());
                patientEntity.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
                cursor.close();
                patientEntityArrayList.set(edtProfIndex,patientEntity);
                familyListAdapter.notifyItemChanged(edtProfIndex);
                edtProfIndex=-1;
        }
    }

    /**
     * Posts a registration JSON in the background; execute takes the URL as params[0] and the
     * {"patientList":[…]} body as params[1]. Its own dialog field shadows the activity's, so this
     * progress dialog is separate from the shared one.
     */
    private class doPatientRegistration extends AsyncTask<String, Void, String> {

        ProgressDialog dialog;
        JSONObject requestBodyParam;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(FamilyListActivity.this, R.style.AppCompatAlertDialogStyle);
            dialog.setMessage(getString(R.string.pleasewait));
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String doPatientRegistrationResponse = null;
            try {
                // The request is parsed and kept so onPostExecute can copy fields back from what
                // was sent; a parse failure only prints the trace.
                requestBodyParam = new JSONObject(params[1]);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            doPatientRegistrationResponse = Helper.createHTTPConnectionForPost(params[0], params[1]);
            return doPatientRegistrationResponse;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                // Only a non-empty body starting with { is treated as a reply; anything else
                // closes the popup, re-enables save and shows a retry toast.
                if (!TextUtils.isEmpty(response) && response.startsWith("{")) {
                    Gson gSon = new Gson();
                    JSONObject jsonObj = null;
                    JSONObject requestBodyParamJson = null;
                    JSONArray patientjsArray = null;
                    jsonObj = new JSONObject(response);
                    patientjsArray = jsonObj.getJSONArray("patientList");
                    // The sent patient is reread from the stored request, not from the reply, so
                    // the fields copied below are exactly those built in createDataForBundle.
                    requestBodyParamJson = new JSONObject(requestBodyParam.getJSONArray("patientList").getJSONObject(0).toString());
                    String patientPhNo = requestBodyParamJson.getString("mobileNo1");
                    // Phone numbers with this prefix are finished through
                    // getNewZealandPatientResponse using the first returned torvovelID; all others
                    // are merged here.
                    if (patientPhNo.startsWith("+64")) {
                        getNewZealandPatientResponse(jsonObj, requestBodyParamJson, patientjsArray.getJSONObject(0).getString("torvovelID"));
                    } else {
                        for (int i = 0; i < patientjsArray.length(); i++) {
                            JSONObject jsPatient = patientjsArray.getJSONObject(i);
                            String dummyPatient = jsPatient.toString();
                            // Server fields come from the reply, most other fields are overwritten
                            // with the values that were sent, and the remaining ones are set to
                            // empty strings before storage.
                            PatientEntity patientEntity = gSon.fromJson(dummyPatient, PatientEntity.class);
                            patientEntity.setMobileNo1(requestBodyParamJson.getString("mobileNo1"));
                            patientEntity.setGender(requestBodyParamJson.getString("gender"));
                            patientEntity.setAge(requestBodyParamJson.getString("age"));
                            patientEntity.setDateofBirth(requestBodyParamJson.getString("dateofBirth"));
                            patientEntity.setAllImgDownloaded(requestBodyParamJson.getBoolean("allImgDownloaded"));
                            patientEntity.setCity(requestBodyParamJson.getString("city"));
                            patientEntity.setClinicID(requestBodyParamJson.getInt("clinicID"));
                            patientEntity.setCountry(requestBodyParamJson.getString("country"));
                            patientEntity.setDoctorID(requestBodyParamJson.getInt("doctorID"));
                            patientEntity.setNickName(requestBodyParamJson.getString("nickName"));
                            patientEntity.setPasscodeVerified(requestBodyParamJson.getBoolean("passcodeVerified"));
                            patientEntity.setRegistered_by(requestBodyParamJson.getInt("registered_by"));
                            patientEntity.setRootClinicId(requestBodyParamJson.getInt("rootClinicId"));
                            patientEntity.setTextColor(requestBodyParamJson.getInt("textColor"));
                            patientEntity.setState(requestBodyParamJson.getString("state"));
                            patientEntity.setStatus(requestBodyParamJson.getInt("status"));
                            patientEntity.setRegisteredOn(requestBodyParamJson.getLong("registeredOn"));
                            patientEntity.setAddressLine1(requestBodyParamJson.getString("addressLine1"));
                            patientEntity.setEmailID(requestBodyParamJson.getString("emailID"));
                            patientEntity.setPrimaryLogin(requestBodyParamJson.getInt("primaryLogin"));
                            patientEntity.setRemoveFlag(requestBodyParamJson.getInt("removeFlag"));
                            patientEntity.setFatherName("");
                            patientEntity.setPasscode("");
                            patientEntity.setPinCode(requestBodyParamJson.getString("pinCode"));
                            patientEntity.setRelation("");
                            patientEntity.setOtherIDDetails("");
                            patientEntity.setOtherIdLabel("");
                            patientEntity.setEmergencyContact("");
                            patientEntity.setEmergencyContactName("");
                            patientEntity.setFinancialResponsiblityContact("");
                            patientEntity.setFinancialResponsiblityPartyName("");
                            ContentResolver contentResolver = getContentResolver();
                            // The merged member is inserted through the content resolver, and the
                            // returned row id is stored on the entity and in sqliteId.
                            sqliteId = PatientEntity.insertFamilyMember(patientEntity, FamilyListActivity.this, contentResolver);
                            patientEntity.setPatientSqlLiteID((int) sqliteId);
                            patientEntity.setSqlLiteID(sqliteId);
                            tv_save.setClickable(false);

                            // Push registration runs only when no device mapping exists for this
                            // patient ID, using the tracked coordinates and location text.
                            if (!DeviceRegistrationMapping.isPatientExist(
                                            "" +patientEntity.getPatientID(), dbHelper.getReadableDatabase())) {
                                    RegisterId registerGcmId = new RegisterId(FamilyListActivity.this);
                                    registerGcmId.setPatientId(patientEntity.getPatientID());
                                    registerGcmId.registerGCM(patientEntity.getPatientID().intValue(),
                                            getlatitude,getlongitude,cityAndCountryName);
                            }
                            // In health radar or profile builder mode the new member is asked to
                            // complete a baseline before continuing.
                            if (isHealthRadar || isProfileBuilder) {
                                openDialog(FamilyListActivity.class.getName(), patientEntity);
                            }
                            popupView.dismiss();
                          }
                    }

                } else {
                    if (popupView != null && popupView.isShowing()) {
                        popupView.dismiss();
                        tv_save.setClickable(true);
                        Helper.showToast(FamilyListActivity.this, getResources().getString(R.string.somethinf_went_wrong_try_again));
                    }

                }

            } catch (Exception ex) {
                // Any exception while reading the reply closes the popup and re-enables save
                // without a toast.
                ex.printStackTrace();
                if (popupView != null && popupView.isShowing()) {
                    popupView.dismiss();
                     tv_save.setClickable(true);

                }
            }
            // The progress dialog is always dismissed last and save re-enabled, on success as
            // well.
            if (dialog.isShowing()) {
                dialog.dismiss();
                tv_save.setClickable(true);
            }
        }

    }
    /**
     * Second-level validation with Helper.isValidInputInEditText on the full name, and on the
     * nickname only when it is non-blank; it shows a toast and returns false on the first failure.
     */
    private boolean checkValidEntryInEditText() {
        if (!Helper.isValidInputInEditText(edit_name.getText().toString())) {
            Helper.showToast(FamilyListActivity.this, getResources().getString(R.string.valid_name));
            return false;
        } else if (!TextUtils.isEmpty(et_patient_nick_name.getText().toString().trim()) &&
                    !Helper.isValidInputInEditText(et_patient_nick_name.getText().toString())) {
                Helper.showToast(FamilyListActivity.this, getResources().getString(R.string.valid_nick_name));
                return false;
        } else {
            return true;
        }
    }
    /**
     * Returns true when the birth date is not later than now, and false with a toast when it is;
     * the date string is rebuilt from the same fields as in createDataForBundle.
     */
    private boolean isFutureDate() {
        String patientDOB = tv_dob_dd.getText().toString() + "/" + selectedMonth + "/" + tv_dob_yyyy.getText().toString();
        Date date = null;
        try {
            date = new SimpleDateFormat("dd/MM/yyyy")
                    .parse(patientDOB);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date currentDate = new Date();
        if (date.compareTo(currentDate) > 0) {
            Helper.showToast(FamilyListActivity.this, getResources().getString(R.string.please_enter_valid_dob));
            return false;
        } else
            return true;
    }

    @Override
    protected void onStart() {
        // Location tracking runs from onStart until onPause, and onResume asks for an update or
        // starts it again.
        locationTracker.startTracking();
        super.onStart();

    }

    @Override
    protected void onPause() {
        // Tracking is stopped before the activity pauses, so no location callbacks arrive while it
        // is in the background.
        locationTracker.stopTracking();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // A fresh update is asked for on every resume, so the coordinates used by registration
        // follow the latest fix.
        locationTracker.resumeTracking();
        super.onResume();
    }
    /**
     * Downloads the specialty list and stores each entry locally, then either chains
     * FetchCuisineData when no cuisines are stored or dismisses the shared progress dialog from
     * onCreate.
     */
    private class fetchSpecialityID extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                String specialityURL = "https://api.server.example/RestEasy/PatientWebService/getspecialityList";
                String specialityResponse=Helper.createHTTPConnection(specialityURL,"");
                try {
                    // An empty response or malformed JSON stores nothing; errors are only printed,
                    // and onPostExecute still continues the chain.
                    if (!TextUtils.isEmpty(specialityResponse)){
                        Gson gson= new Gson();
                        JSONObject jsonObject=new JSONObject(specialityResponse);
                        JSONArray specialityList = jsonObject.getJSONArray("specialityList");

                        for(int i=0; i<specialityList.length();i++){
                            SpecialityListModel specialityListModel = gson.fromJson(specialityList.getJSONObject(i).toString(), SpecialityListModel.class);
                            hospitalDataInterface.insertSpecialityData(specialityListModel);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return specialityResponse;
            }
            @Override
            protected void onPostExecute(String result) {
                // The cuisine check decides who dismisses the shared dialog: FetchCuisineData when
                // it is chained, this method otherwise.
                if (!foodPreferenceInterfaceImpl.isCuisineExist()) {
                    FetchCuisineData fetchCuisineData = new FetchCuisineData();
                    fetchCuisineData.execute();
                }else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

            }
        }

    /**
     * Downloads cuisines as a top-level JSON array and stores each entry; it always ends by
     * dismissing the shared dialog, closing the reference-data chain started in onCreate.
     */
    class FetchCuisineData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            String url = "https://api.server.example/RestEasy/PatientRadarWebService/getCuisines";
            String cusinesResponse = Helper.createHTTPConnection(url, "");
            if (cusinesResponse != null && !TextUtils.isEmpty(cusinesResponse)) {
                Gson gson = new Gson();
                try {
                    JSONArray cuisinesArray = new JSONArray(cusinesResponse);
                    // Entries are inserted one at a time, so a malformed entry stops the loop with
                    // earlier entries already stored.
                    for(int i=0; i<cuisinesArray.length();i++) {
                        JSONObject cusineObj = cuisinesArray.getJSONObject(i);
                        CuisineEntity cuisineEntity = gson.fromJson(cusineObj.toString(), CuisineEntity.class);
                        foodPreferenceInterfaceImpl.insertCuisineData(cuisineEntity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return cusinesResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Fetches the account's patient records, stores avatars and new members locally, records the
     * sync time and rebuilds the list with a select_family_member row appended.
     */
    class GetPatientRecord extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(FamilyListActivity.this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage(getString(R.string.pleasewait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // A local patientId of 0 shadows the field; it marks the request and the sync record
            // as covering the whole patient list rather than one patient.
            int patientId = 0;
            /**
             * tricky check last sync on the bases on patient Id if it is
             * patient list then we will pass patient Id as 0
             */
            long lastSyncDateTime = dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(patientId, "patient_list_module");
            JSONObject patientRequestBody = new JSONObject();
            try {
                patientRequestBody.put("patientId", patientId);
                String lastLoggedUserPhoneNumber = CommanStoredPreferences.getSentenceStringPref(FamilyListActivity.this, "profilePtCellPhone");
                patientRequestBody.put("cellPhone", lastLoggedUserPhoneNumber);
                // The clientTimeZone key carries the last sync timestamp read above.
                patientRequestBody.put("clientTimeZone", lastSyncDateTime);
                int parentId=Integer.parseInt(user.get("PtID"));
                patientRequestBody.put("parentId", parentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String getPatientRecord = "https://api.server.example/RestEasy/PatientWebService/getPatientRecord";
            return Helper.createHTTPConnection(getPatientRecord, patientRequestBody.toString());
        }

        @Override
        protected void onPostExecute(String response) {
            if (!TextUtils.isEmpty(response) && response.startsWith("{")) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    boolean status = jObject.getBoolean("success");
                    JSONArray responseArray = jObject.getJSONArray("PatientList");
                    Gson gSon = new Gson();
                    Bitmap bitmap;
                    if (responseArray.length() > 0) {
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject jsPtObj = responseArray.getJSONObject(i);
                            String patientObj = jsPtObj.toString();
                            PatientEntity patientEntityObj = gSon.fromJson(patientObj, PatientEntity.class);
                            // Each member's image bytes are decoded and saved under its patient
                            // ID; without bytes, the default avatar is encoded as PNG and decoded
                            // again before saving.
                            if(patientEntityObj.getImageFormat()!=null){
                                bitmap= BitmapFactory.decodeByteArray(patientEntityObj.getImageFormat(), 0, patientEntityObj.getImageFormat().length);
                                Helper.saveToInternalStorage(getApplicationContext(), bitmap, patientEntityObj.getPatientID());
                            }else {
                                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.blank_avatar_actionbar);
                                ByteArrayOutputStream blob = new ByteArrayOutputStream();
                                bitmap1.compress(Bitmap.CompressFormat.PNG, 100, blob);
                                bitmap = BitmapFactory.decodeByteArray(blob.toByteArray(), 0, blob.toByteArray().length);
                            }
                            Helper.saveToInternalStorage(getApplicationContext(), bitmap, patientEntityObj.getPatientID());
                                // A member is added only when its ID differs from 0 and it is not
                                // already stored; new members get remove flag 0 and, when
                                // unmapped, a push registration.
                                if (patientEntityObj.getPatientID().intValue()!= patientId&&
                                        !PatientEntity.isPatientExist(patientEntityObj.getPatientID(),dbHelper.getReadableDatabase())) {
                                        patientEntityObj.setRemoveFlag(0);
                                     PatientEntity.addDummyPatient(patientEntityObj, FamilyListActivity.this);
                                     if (!DeviceRegistrationMapping.isPatientExist(String.valueOf(patientEntityObj.getPatientID()), dbHelper.getReadableDatabase())) {
                                         RegisterId registerGcmId = new RegisterId(FamilyListActivity.this);
                                         registerGcmId.setPatientId(patientEntityObj.getPatientID());
                                         registerGcmId.registerGCM(patientEntityObj.getPatientID().intValue(), getlatitude, getlongitude, cityAndCountryName);
                                    }
                                }
                            }
                            // The sync time for the patient list is recorded only when the reply
                            // contained at least one patient.
                            dbHelper.updateSyncDateTimeFromSyncDateandTimeRecoed
                                    (0, System.currentTimeMillis(), "patient_list_module");
                        }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Whatever the reply, the list is reloaded from the store with getPatientData and a
            // row labelled select_family_member is appended before a new adapter is set.
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            patientEntityArrayList = PatientEntity.getPatientData(database);
            PatientEntity putAddNew = new PatientEntity();
            putAddNew.setFirstName(getString(R.string.select_family_member));
            patientEntityArrayList.add(putAddNew);
            setAdapter();
            super.onPostExecute(response);
        }


    }
    /**
     * Fetches the profile for evkId through the Retrofit client and, on success, merges it with
     * each patient in jsonObj's patientList before storing, following the same steps as
     * doPatientRegistration. Retrofit on Android delivers these callbacks on the main thread.
     */
    public void getNewZealandPatientResponse(JSONObject jsonObj, final JSONObject requestBodyParamJson, String evkId) {
        final Gson gSon=new Gson();
        try {
            final JSONArray patientListObj=jsonObj.getJSONArray("patientList");
            ApiClientInterface apiClientInterface = ApiClient.getApiClient(this).create(ApiClientInterface.class);
                    apiClientInterface.getPatientProfileData(evkId).enqueue(new retrofit2.Callback<PatientResponseAwsServer>() {
                @Override
                public void onResponse(retrofit2.Call<PatientResponseAwsServer> call, retrofit2.Response<PatientResponseAwsServer> response) {
                    try {
                        if (response.isSuccessful()) {
                            PatientResponseAwsServer data = response.body();
                            for (int i=0; i<patientListObj.length(); i++) {
                                JSONObject jsPatient = patientListObj.getJSONObject(i);
                                String dummyPatient = jsPatient.toString();
                                PatientEntity patientEntity = gSon.fromJson(dummyPatient, PatientEntity.class);
                                // Name, phone and address come from the fetched profile, but the
                                // request values set afterwards replace phone and address, so only
                                // the name from the profile remains.
                                patientEntity.setFirstName(data.getName());
                                patientEntity.setMobileNo1(data.getPhone());
                                patientEntity.setAddressLine1(data.getAddress());
                                patientEntity.setMobileNo1(requestBodyParamJson.getString("mobileNo1"));
                                patientEntity.setGender(requestBodyParamJson.getString("gender"));
                                patientEntity.setAge(requestBodyParamJson.getString("age"));
                                patientEntity.setDateofBirth(requestBodyParamJson.getString("dateofBirth"));
                                patientEntity.setAllImgDownloaded(requestBodyParamJson.getBoolean("allImgDownloaded"));
                                patientEntity.setCity(requestBodyParamJson.getString("city"));
                                patientEntity.setClinicID(requestBodyParamJson.getInt("clinicID"));
                                patientEntity.setCountry(requestBodyParamJson.getString("country"));
                                patientEntity.setDoctorID(requestBodyParamJson.getInt("doctorID"));
                                patientEntity.setNickName(requestBodyParamJson.getString("nickName"));
                                patientEntity.setPasscodeVerified(requestBodyParamJson.getBoolean("passcodeVerified"));
                                patientEntity.setRegistered_by(requestBodyParamJson.getInt("registered_by"));
                                patientEntity.setRootClinicId(requestBodyParamJson.getInt("rootClinicId"));
                                patientEntity.setTextColor(requestBodyParamJson.getInt("textColor"));
                                patientEntity.setState(requestBodyParamJson.getString("state"));
                                patientEntity.setStatus(requestBodyParamJson.getInt("status"));
                                patientEntity.setRegisteredOn(requestBodyParamJson.getLong("registeredOn"));
                                patientEntity.setAddressLine1(requestBodyParamJson.getString("addressLine1"));
                                patientEntity.setEmailID(requestBodyParamJson.getString("emailID"));
                                patientEntity.setPrimaryLogin(requestBodyParamJson.getInt("primaryLogin"));
                                patientEntity.setRemoveFlag(requestBodyParamJson.getInt("removeFlag"));
                                patientEntity.setFatherName("");
                                patientEntity.setPasscode("");
                                patientEntity.setPinCode(requestBodyParamJson.getString("pinCode"));
                                patientEntity.setRelation("");
                                patientEntity.setOtherIDDetails("");
                                patientEntity.setOtherIdLabel("");
                                patientEntity.setEmergencyContact("");
                                patientEntity.setEmergencyContactName("");
                                patientEntity.setFinancialResponsiblityContact("");
                                patientEntity.setFinancialResponsiblityPartyName("");
                                ContentResolver contentResolver = getContentResolver();
                                sqliteId = PatientEntity.insertFamilyMember(patientEntity, FamilyListActivity.this, contentResolver);
                                patientEntity.setPatientSqlLiteID((int) sqliteId);
                                patientEntity.setSqlLiteID(sqliteId);
                                tv_save.setClickable(false);

                                if (!DeviceRegistrationMapping.isPatientExist(
                                        "" +patientEntity.getPatientID(), dbHelper.getReadableDatabase())) {
                                    RegisterId registerGcmId = new RegisterId(FamilyListActivity.this);
                                    registerGcmId.setPatientId(patientEntity.getPatientID());
                                    registerGcmId.registerGCM(patientEntity.getPatientID().intValue(),
                                            getlatitude,getlongitude,cityAndCountryName);
                                }
                                if (isHealthRadar || isProfileBuilder) {
                                    openDialog(FamilyListActivity.class.getName(), patientEntity);
                                }
                                popupView.dismiss();
                            }

                        } else {
                                // An unsuccessful HTTP reply or a network failure only shows a
                                // retry toast, and the popup stays open for another try.
                                Helper.showToast(FamilyListActivity.this, getResources().getString(R.string.try_again));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<PatientResponseAwsServer> call, Throwable t) {
                    Helper.showToast(FamilyListActivity.this, getResources().getString(R.string.try_again));

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
