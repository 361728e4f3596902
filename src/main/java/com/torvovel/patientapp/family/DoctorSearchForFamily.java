/*
 * Lets the user find and choose a doctor for a family member by merging doctors stored in the
 * local database with results from a remote search, narrowed by filters for city, location,
 * speciality, fee range, language and gender. At startup it reads the intent extras and local
 * data, runs a default search, then fetches e-health camps and loads the filter options, either
 * from today's copy in the database or from the server. The filter panel edits a working
 * SearchFilterModelClass, and Apply copies it into a second, committed instance and shows the
 * choices as removable tags. Every search sends the working instance. setDataForAdapter merges all
 * result lists into one, and a tap on a row leads to payment, booking, the HealthRADAR complaint
 * screen or a speciality sheet, depending on the row type and the launch extras.
 */
package com.torvovel.patientapp.family;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activities.QRCodeScannerActivity;
import com.torvovel.patientapp.adapter.DepartmentAdapter;
import com.torvovel.patientapp.adapter.DoctorSearchCityAdapter;
import com.torvovel.patientapp.adapter.DoctorSearchFeeAdapter;
import com.torvovel.patientapp.adapter.DoctorSearchLanguageAdapter;
import com.torvovel.patientapp.adapter.DoctorSearchLocationAdapter;
import com.torvovel.patientapp.adapter.FilterAdapter;
import com.torvovel.patientapp.adapter.MultiClinicAdapter;
import com.torvovel.patientapp.adapter.SpecializationSpinnerAdapter;
import com.torvovel.patientapp.appointment.BookAppointmentActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DoctorEntity;
import com.torvovel.patientapp.entity.DoctorSearchFilterEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.hospital.Clinic;
import com.torvovel.patientapp.hospital.Department;
import com.torvovel.patientapp.hospital.DoctorFilterModel;
import com.torvovel.patientapp.hospital.DoctorSearchModelClass;
import com.torvovel.patientapp.hospital.ETMOListModel;
import com.torvovel.patientapp.hospital.FilterModelClass;
import com.torvovel.patientapp.hospital.HospitalDataInterface;
import com.torvovel.patientapp.hospital.HospitalDataInterfaceImpl;
import com.torvovel.patientapp.hospital.SearchFilterModelClass;
import com.torvovel.patientapp.hospital.SpecialityListModel;
import com.torvovel.patientapp.newdashboardui.Dashboard;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.HealthRADARComplaintsScreen;
import com.torvovel.patientapp.payment.DefaultPaymentScreen;
import com.torvovel.patientapp.service.MapDoctorWithPatientService;
import com.torvovel.patientapp.service.RemoveDoctorSyncService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EmojiFilter;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.LocationTracker;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.ccavenue.LoadingDialog;
import com.torvovel.patientapp.vo.PatientOnRadarVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorSearchForFamily extends AppCompatActivity {

    private ImageView iv_action_back;
    private PatientEntity patientEntity;
    TextView tv_no_data;
    SessionManager session;
    HashMap<String, String> user;
    private RecyclerView rv_data_containor,rv_filter;
    private LinearLayout lv_no_data;
    private LinearLayout searchContainerLl;
    private FilterAdapter filterAdapter;
    /**
     * Rebuilt on every setAdapter call around the merged list, so item-click routing always sees
     * the current activity state.
     */
    private DoctorSearchForFamilyAdapter doctorSearchAdapter;
    /**
     * Merged list that is actually displayed. setDataForAdapter clears and refills it in a fixed
     * order: e-health camps, typed-search results, local doctors, then top-rated results.
     */
    List<DoctorSearchModelClass> apptDoctorListResult;
    /**
     * Doctors read from the local database once in parseBundle. For HealthRADAR this is only the
     * doctors the patient has not yet enrolled with.
     */
    List<DoctorSearchModelClass> apptDoctorDefaultListResult;
    /**
     * Results of a non-default search (defaultFlag 0). onPostExecute replaces its contents with each
     * parsed response, and the search box watcher clears it when the text becomes blank.
     */
    List<DoctorSearchModelClass> searchDoctor;
    /**
     * Replaced wholesale by setCityNameInArrayList; a null or empty argument leaves it empty.
     */
    ArrayList<String> cityList;
    private EditText et_search;
    private TextView searchTv;
    private LinearLayoutManager MyLayoutManager,filterLayoutManager;
    private ProgressBar loader;
    private double latitude;
    private double longitude;
    private Activity mActivity;
    private LocationTracker locationTracker;
    /**
     * The first instance is the working filter that the spinners and gender buttons write to and
     * that every search sends. The clone holds the last applied values; reopening the panel copies
     * them back, which discards edits that were never applied.
     */
    private SearchFilterModelClass searchFilterModelClass, searchFilterModelClassClone;
    private TextView menu_etmo;
    private CardView myCardView;
    private LinearLayout skipHealthLl;
    private RelativeLayout rl_action_bar_containor;
    private ImageView roundedimage;
    private DbHelper dbHelper;
    private HospitalDataInterface hospitalDataInterface;
    /**
     * Choices for the speciality spinner. Index 0 is always the "Any" entry added in parseBundle,
     * followed by the names from the local speciality table.
     */
    private ArrayList<SpecialityListModel> filterSpecialityList;
    private FilterModelClass filterModelClass;
    private ArrayList<String> filteredItem;
    /**
     * Bound only inside setFilterData, so they stay null until filter data has been loaded.
     * setSelectedFilterData checks for null before using most of them.
     */
    private Spinner citySpn, locationSpn, spclistSpn, feeSpn, lngSpn;
    private String stateName, countryName;
    private RadioButton maleBtn, femaleBtn;
    /**
     * Options parsed from the filter JSON. The location list starts as the first city's locations,
     * and index 0 of the fee list is a null placeholder that matches the "no fee range" spinner
     * row.
     */
    private List<DoctorFilterModel.CityList> filterCityList;
    private List<DoctorFilterModel.Location> filterLocationList;
    private List<DoctorFilterModel.FeeRangeList> filterFeeRangeList;
    private List<DoctorFilterModel.LanguageList> filterLanguageList;
    /**
     * Specialities of the e-health camp row last tapped; this is the list the camp bottom sheet
     * displays.
     */
    ArrayList<SpecialityListModel> eHealthSpecialityList;
    /**
     * Camps parsed from the "eCampList" array of the speciality response. Each entry is flagged as
     * a camp so that a tap on it opens the camp sheet.
     */
    private ArrayList<DoctorSearchModelClass> eHealthCampList;
    /**
     * Only the first empty result shows the "search for a doctor" prompt; every later empty result
     * shows the no-record text.
     */
    boolean isFirstimeAPIHits = true;
    /**
     * Spinner position of the chosen city. The stream lookup in setCityFilterIndex sets it to -1
     * when the city is not in filterCityList.
     */
    private int citySelectedIndex = 0;
    /**
     * Results of default searches (defaultFlag 1). onPostExecute replaces its contents with each
     * parsed default response.
     */
    List<DoctorSearchModelClass> topRatedDoctor;
    boolean isManualCitySelected = false;
    private boolean isHealthRADAR = false;
    /**
     * Guards updateLocation so the first location fix is copied into the search fields only once
     * per activity instance.
     */
    private boolean isLocationFound = false;
    /**
     * Replaced in parseBundle. A non-zero getOrgDrSearchOnly limits the remote search to the
     * stored clinic and organisation and hides e-health camps from the list.
     */
    private RadarPatientEntity radarPatientEntity;
    /**
     * True means the speciality and e-health camp request still has to run. It turns false after a
     * response that looks like JSON, or when the consult type is "visitConsult".
     */
    private boolean isSpecialityAPIDone = true;
    /**
     * Taken from the "consultType" extra and sent as appointment_type: empty stays empty,
     * "onlineConsult" becomes "online", and any other value becomes "in-person".
     */
    private String cunsultType = "";
    private ImageView menu_home_icon;
    private ImageView dropIv;
    /**
     * Set when the stored profile country is "United States", "USA" or "US". When true, e-health
     * camps are left out of the merged list.
     */
    private boolean isCountryUSA = false;
    private TextView tv_title;


    /**
     * Initialises state in a fixed order. parseBundle must run before initView, because initView
     * uses patientEntity for the title and the skip link and can start the first search, which
     * reads radarPatientEntity. initView also creates the LocationTracker that onStart and onPause
     * rely on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_search_for_family);
        mActivity = this;
        stateName = "";
        countryName = "";
        // Fallback city until a location fix or updateUserAddress replaces it. It is also the name
        // setFilterData looks up in the city list.
        cityName = "Lucknow";
        searchFilterModelClass = new SearchFilterModelClass();
        searchFilterModelClassClone = new SearchFilterModelClass();
        filterCityList = new ArrayList<>();
        filterLocationList = new ArrayList<>();
        filterFeeRangeList = new ArrayList<>();
        filterLanguageList = new ArrayList<>();
        radarPatientEntity = new RadarPatientEntity();
        session = new SessionManager(this);
        user = session.getUserDetails();
        Helper.setFlagsLoader(this);
        Helper.changeNotificatonBarColor(this,getColor(R.color.black));
        hospitalDataInterface = new HospitalDataInterfaceImpl(this);
        cd = new ConnectionDetector(this);
        dbHelper = DbHelper.getInstance(this);
        cityList = new ArrayList<>();
        filteredItem = new ArrayList<>();
        filterModelClass = new FilterModelClass();
        apptDoctorListResult = new ArrayList<>();
        eHealthSpecialityList = new ArrayList<>();
        eHealthCampList = new ArrayList<>();
        apptDoctorDefaultListResult = new ArrayList<>();
        topRatedDoctor = new ArrayList<>();
        searchDoctor = new ArrayList<>();
        filterSpecialityList = new ArrayList<>();
        parseBundle();
        initView();
        // When there is no connection, the loader flags set a few lines earlier are cleared at
        // once, because no request will be started to clear them.
        initialInternetCheck();
        findViewById(R.id.ehlthCmpCv).setOnClickListener(view -> {
           navigateForEHealthCamp();
        });

        dropIv = findViewById(R.id.dropIv);
        // Offline path: the filter panel can still be built, but only on API levels above 24, when
        // the stored filter JSON is non-empty and was saved on today's date. Otherwise the filter
        // toggle icon is hidden until a later load succeeds.
        if(!Helper.isNetAvail(mActivity) && Build.VERSION.SDK_INT > Build.VERSION_CODES.N
                && DoctorSearchFilterEntity.getDate(dbHelper.getReadableDatabase()).equalsIgnoreCase(DoctorSearchFilterEntity.getCurrentDate()) &&
                !TextUtils.isEmpty(DoctorSearchFilterEntity.fetchSearchJSON(dbHelper.getWritableDatabase())) && DoctorSearchFilterEntity.fetchSearchJSON(dbHelper.getWritableDatabase()).length() > 0)
        {
            try {
                // An empty JSONObject tells setFilterData to reuse the stored JSON without
                // overwriting it, because it inserts only when the object has keys.
                setFilterData(new JSONObject("{}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            dropIv.setVisibility(View.GONE);
        }

        // Toggles the filter panel. Opening it runs setFilterTags, which restores the working
        // filter from the applied clone so the spinners show the applied state and not leftover
        // unapplied choices.
        dropIv.setOnClickListener(view -> {
            Helper.hideSoftKeyBoard(mActivity);
            if(searchContainerLl.getVisibility() == View.GONE){
                searchContainerLl.setVisibility(View.VISIBLE);
                setFilterTags();
            }else{
                searchContainerLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Moves every spinner and both gender buttons to match the working filter. It is called after
     * tags change and whenever the panel is visible while tags are rebuilt. Each spinner falls
     * back to position 0 when the filter value is empty or "Any".
     */
    private void setSelectedFilterData() {
        if(citySpn != null && filterCityList.size() > 0){
            // A city in the working filter wins; otherwise the detected or default cityName is
            // located. If neither is set, citySelectedIndex keeps its previous value.
            if(!TextUtils.isEmpty(searchFilterModelClass.getCity().trim().toLowerCase())) {
                setCityFilterIndex(searchFilterModelClass.getCity());
            }else if(!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityName.trim().toLowerCase().trim().toLowerCase())){
                setCityFilterIndex(cityName);
            }
            citySpn.setSelection(citySelectedIndex);
        }

        if(!TextUtils.isEmpty(searchFilterModelClass.getLocation()) && !searchFilterModelClass.getLocation().equalsIgnoreCase("Any")) {
            // Looks up the position by exact name in the current location list, which holds the
            // locations of the city selected last.
            int index = filterLocationList.stream().map(location -> location.getLocationName()).collect(Collectors.toList()).indexOf(searchFilterModelClass.getLocation());
            locationSpn.setSelection(index);
        }else if(locationSpn != null && filterLocationList.size() > 0){
            locationSpn.setSelection(0);
        }

        if(!TextUtils.isEmpty(searchFilterModelClass.getSpeciality()) && !searchFilterModelClass.getSpeciality().equalsIgnoreCase("Any")) {
            // Matches the stored speciality name against the spinner list. Because index 0 is
            // "Any", a real speciality lands at position 1 or later.
            int index = filterSpecialityList.stream().map(SpecialityListModel::getSpecialtyName).collect(Collectors.toList()).indexOf(searchFilterModelClass.getSpeciality());
            spclistSpn.setSelection(index);
        }else if(filterSpecialityList.size() > 0 && filterSpecialityList.get(0) != null && spclistSpn != null){
            spclistSpn.setSelection(0);
        }

        // The fee range is found by its start fee in a copy of the list with the null placeholder
        // removed, then shifted by one for that placeholder. Example: list [null, 0-500, 500-1000]
        // with a start fee of 500 gives index 1 in the copy and spinner position 2.
        if(searchFilterModelClass.getEndFee() != 0) {
            List<DoctorFilterModel.FeeRangeList> feelist = new ArrayList<>(filterFeeRangeList);
            feelist.removeAll(Collections.singletonList(null));
            int index = feelist.stream().map(DoctorFilterModel.FeeRangeList::getStartFee).collect(Collectors.toList()).indexOf(searchFilterModelClass.getStartFee());
            feeSpn.setSelection(index+1);
        }else if(feeSpn != null && filterFeeRangeList.size() > 0){
            feeSpn.setSelection(0);
        }

        if(filterLanguageList.size() > 0 && !TextUtils.isEmpty(searchFilterModelClass.getLanguage()) && !searchFilterModelClass.getLanguage().equalsIgnoreCase("Any")) {
            int index = filterLanguageList.stream().map(DoctorFilterModel.LanguageList::getLanguageName).collect(Collectors.toList()).indexOf(searchFilterModelClass.getLanguage());
            lngSpn.setSelection(index);
        }else if(lngSpn != null && filterLanguageList.size() > 0){
            lngSpn.setSelection(0);
        }

        // An empty gender clears both buttons, "Male" selects male, and any other non-empty value
        // is treated as female. The stored value is normalised to the localized label string.
        if(TextUtils.isEmpty(searchFilterModelClass.getGender()) && maleBtn != null && femaleBtn != null){
            maleBtn.setTextColor(getColor(R.color.blue));
            femaleBtn.setTextColor(getColor(R.color.blue));
            maleBtn.setBackground(getResources().getDrawable(R.drawable.white_rounded_bg));
            femaleBtn.setBackground(getResources().getDrawable(R.drawable.white_rounded_bg));
        }else if(!TextUtils.isEmpty(searchFilterModelClass.getGender()) && maleBtn != null && femaleBtn != null && searchFilterModelClass.getGender().equalsIgnoreCase("Male")){
            searchFilterModelClass.setGender(mActivity.getString(R.string.lbl_male));
            maleBtn.setTextColor(getColor(R.color.white));
            maleBtn.setBackground(getResources().getDrawable(R.drawable.blue_oval_search));
            femaleBtn.setBackground(getResources().getDrawable(R.drawable.white_rounded_bg));
            femaleBtn.setTextColor(getColor(R.color.blue));
        }else if(maleBtn != null && femaleBtn != null){
            searchFilterModelClass.setGender(mActivity.getString(R.string.lbl_female));
            femaleBtn.setBackground(getResources().getDrawable(R.drawable.blue_oval_search));
            maleBtn.setBackground(getResources().getDrawable(R.drawable.white_rounded_bg));
            femaleBtn.setTextColor(getColor(R.color.white));
            maleBtn.setTextColor(getColor(R.color.blue));
        }
    }

    /**
     * Binds the filter spinners and gender buttons, stores new filter JSON when given any, parses
     * the stored JSON into the option lists and wires listeners that write each choice into the
     * working filter. It is called with either fresh server JSON or an empty object meaning "use
     * the stored copy".
     */
    private void setFilterData(JSONObject jsonObject) {
        dropIv.setVisibility(View.VISIBLE);
        citySpn = findViewById(R.id.citySpn);
        locationSpn= findViewById(R.id.locationSpn);
        spclistSpn=findViewById(R.id.spclistSpn);
        feeSpn=findViewById(R.id.feeSpn);
        lngSpn=findViewById(R.id.lngSpn);
        femaleBtn=findViewById(R.id.female);
        maleBtn=findViewById(R.id.male);

        // Each spinner hides the keyboard on touch and returns false, so the touch is not consumed
        // and the spinner still opens.
        citySpn.setOnTouchListener((view, event) -> {
            Helper.hideKeyBoard(mActivity);
            return false;
        });

        locationSpn.setOnTouchListener((view, event) -> {
            Helper.hideKeyBoard(mActivity);
            return false;
        });

        spclistSpn.setOnTouchListener((view, event) -> {
            Helper.hideKeyBoard(mActivity);
            return false;
        });

        feeSpn.setOnTouchListener((view, event) -> {
            Helper.hideKeyBoard(mActivity);
            return false;
        });

        lngSpn.setOnTouchListener((view, event) -> {
            Helper.hideKeyBoard(mActivity);
            return false;
        });

        // Only a non-empty object is saved. This lets the cached path pass "{}" without replacing
        // the stored data.
        if(jsonObject.length() > 0) {
            DoctorSearchFilterEntity.insertDoctorSearchFilter(jsonObject.toString(), dbHelper.getWritableDatabase());
        }
        String filterJsonData = DoctorSearchFilterEntity.fetchSearchJSON(dbHelper.getWritableDatabase());
        Gson gson = new Gson();
        Type type = new TypeToken<DoctorFilterModel>(){}.getType();

        // Gson returns null for a null or empty string, in which case none of the option lists are
        // refreshed and the spinners are bound to whatever lists they already hold.
        DoctorFilterModel doctorFilterModel = gson.fromJson(filterJsonData, type);
        if(doctorFilterModel != null) {
            filterCityList = doctorFilterModel.getCity_list();

            if(!TextUtils.isEmpty(cityName)) {
                setCityFilterIndex(cityName);

                // When the wanted city is missing from the server list, a synthetic city with a
                // single "Any" location is appended and selected. Example: with 3 cities the new
                // entry gets index 3, so citySelectedIndex becomes 3.
                if(citySelectedIndex == -1) {
                    DoctorFilterModel.CityList city = new DoctorFilterModel.CityList();
                    List<DoctorFilterModel.Location> locationList = new ArrayList<>();
                    DoctorFilterModel.Location location = new DoctorFilterModel.Location();
                    location.setId(0);
                    location.setLocationName("Any");
                    locationList.add(location);
                    city.setId(0);
                    city.setCityName(cityName);
                    city.setLocationList(locationList);
                    filterCityList.add(city);
                    citySelectedIndex = filterCityList.size() - 1;
                }
            }

            citySpn.setSelection(citySelectedIndex);
            isManualCitySelected = false;
            // a copy: picking a city refills this list in place, which must leave the first city's own list as it is
            filterLocationList = new ArrayList<>(filterCityList.get(0).getLocationList());
            // The fee list is rebuilt in place, so it always starts with the null placeholder row
            // however often filter data is reloaded.
            filterFeeRangeList.clear();
            // position 0 of the fee spinner is the "no fee range" entry
            filterFeeRangeList.add(null);
            filterFeeRangeList.addAll(doctorFilterModel.getFee_range_list());
            filterLanguageList = doctorFilterModel.getLanguage_list();
        }

        // Both gender buttons start unselected whatever the working filter holds;
        // setSelectedFilterData later repaints them from the filter.
        maleBtn.setTextColor(getColor(R.color.blue));
        femaleBtn.setTextColor(getColor(R.color.blue));
        maleBtn.setBackground(getResources().getDrawable(R.drawable.white_rounded_bg));
        femaleBtn.setBackground(getResources().getDrawable(R.drawable.white_rounded_bg));

        // Tapping female while female is already chosen clears the gender; otherwise female is
        // chosen and male is repainted as unselected. The comparison uses the word "Female", while
        // the stored value is the R.string.lbl_female text.
        femaleBtn.setOnClickListener(view -> {
            if(!TextUtils.isEmpty(searchFilterModelClass.getGender()) && searchFilterModelClass.getGender().equalsIgnoreCase("Female")){
                searchFilterModelClass.setGender("");
                femaleBtn.setBackground(getResources().getDrawable(R.drawable.white_rounded_bg));
                femaleBtn.setTextColor(getColor(R.color.blue));
            }else {
                searchFilterModelClass.setGender(mActivity.getString(R.string.lbl_female));
                femaleBtn.setBackground(getResources().getDrawable(R.drawable.blue_oval_search));
                maleBtn.setBackground(getResources().getDrawable(R.drawable.white_rounded_bg));
                femaleBtn.setTextColor(getColor(R.color.white));
                maleBtn.setTextColor(getColor(R.color.blue));
            }

        });

        // Same toggle as the female button with the roles swapped: a second tap clears the gender,
        // and a first tap selects male and unselects female.
        maleBtn.setOnClickListener(view -> {
            if(!TextUtils.isEmpty(searchFilterModelClass.getGender()) && searchFilterModelClass.getGender().equalsIgnoreCase("Male")){
                searchFilterModelClass.setGender("");
                maleBtn.setBackground(getResources().getDrawable(R.drawable.white_rounded_bg));
                maleBtn.setTextColor(getColor(R.color.blue));
            }else {
                searchFilterModelClass.setGender(mActivity.getString(R.string.lbl_male));
                maleBtn.setTextColor(getColor(R.color.white));
                maleBtn.setBackground(getResources().getDrawable(R.drawable.blue_oval_search));
                femaleBtn.setBackground(getResources().getDrawable(R.drawable.white_rounded_bg));
                femaleBtn.setTextColor(getColor(R.color.blue));
            }
        });


        // Each spinner gets an adapter over the live option list, so the option lists and the
        // adapters refer to the same list objects.
        DoctorSearchCityAdapter cityAdapter = new DoctorSearchCityAdapter(this, filterCityList);
        citySpn.setAdapter(cityAdapter);
        citySpn.setSelection(citySelectedIndex);

        DoctorSearchLocationAdapter locationAdapter = new DoctorSearchLocationAdapter(this,filterLocationList);
        locationSpn.setAdapter(locationAdapter);

        DoctorSearchFeeAdapter feeAdapter = new DoctorSearchFeeAdapter(this,filterFeeRangeList);
        feeSpn.setAdapter(feeAdapter);

        DoctorSearchLanguageAdapter languageAdapter = new DoctorSearchLanguageAdapter(this,filterLanguageList);
        lngSpn.setAdapter(languageAdapter);

        SpecializationSpinnerAdapter specialityAdapter = new SpecializationSpinnerAdapter(this, filterSpecialityList);
        spclistSpn.setAdapter(specialityAdapter);

        // Picking a city replaces the contents of the location list in place instead of assigning
        // a new list. This keeps the list object that the location adapter received, then resets
        // the location spinner to its first row.
        citySpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(filterCityList.size() > position) {
                    filterLocationList.clear();
                    filterLocationList.addAll(filterCityList.get(position).getLocationList());
                    locationSpn.setSelection(0);
                    citySelectedIndex = position;
                    searchFilterModelClass.setCity(filterCityList.get(position).getCityName());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        locationSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(filterLocationList.size() > position) {
                    searchFilterModelClass.setLocation(filterLocationList.get(position).getLocationName());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Position 0 stores "Any", which the search request turns into an empty speciality and
        // which the tag builders leave out.
        spclistSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(filterSpecialityList.size() > position) {
                    searchFilterModelClass.setSpeciality(filterSpecialityList.get(position).getSpecialtyName());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The placeholder row at position 0 returns early, so choosing it does not reset a fee
        // range picked earlier. Removing the fee tag or clearing all results resets the fee range.
        feeSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0) {
                    return;
                }
                if(filterFeeRangeList.size() > position) {
                    searchFilterModelClass.setStartFee(filterFeeRangeList.get(position).getStartFee());
                    searchFilterModelClass.setEndFee(filterFeeRangeList.get(position).getEndFee());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        lngSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(filterLanguageList.size() > position) {
                    searchFilterModelClass.setLanguage(filterLanguageList.get(position).getLanguageName());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Cancel only hides the panel. Unapplied spinner changes stay in the working filter until
        // setFilterTags restores the applied values on the next opening.
        findViewById(R.id.cancelBt).setOnClickListener(view -> {
            searchContainerLl.setVisibility(View.GONE);
        });

        // Apply commits the working filter: each field that is not empty and not "Any" becomes a
        // tag and is copied into the clone, and the other fields are blanked in the clone. The
        // search then runs with the working filter.
        findViewById(R.id.applyBt).setOnClickListener(view -> {
            ArrayList<String> filterTags = new ArrayList<>();
            searchContainerLl.setVisibility(View.GONE);
            if(!searchFilterModelClass.getCity().equalsIgnoreCase("Any") && !searchFilterModelClass.getCity().equalsIgnoreCase("")){
                filterTags.add(searchFilterModelClass.getCity());
                searchFilterModelClassClone.setCity(searchFilterModelClass.getCity());
            }else{
                searchFilterModelClassClone.setCity("");
            }

            if(!searchFilterModelClass.getLocation().equalsIgnoreCase("Any") && !searchFilterModelClass.getLocation().equalsIgnoreCase("")){
                filterTags.add(searchFilterModelClass.getLocation());
                searchFilterModelClassClone.setLocation(searchFilterModelClass.getLocation());
            }else{
                searchFilterModelClassClone.setLocation("");
            }

            if(!searchFilterModelClass.getSpeciality().equalsIgnoreCase("Any") && !searchFilterModelClass.getSpeciality().equalsIgnoreCase("")){
                filterTags.add(searchFilterModelClass.getSpeciality());
                searchFilterModelClassClone.setSpeciality(searchFilterModelClass.getSpeciality());
            }else{
                searchFilterModelClassClone.setSpeciality("");
            }

            // An end fee of 0 means no fee range. Start and end are reset together so a lone start
            // fee is never committed.
            if(searchFilterModelClass.getEndFee() == 0){
                searchFilterModelClassClone.setStartFee(0);
                searchFilterModelClassClone.setEndFee(0);
            }
            else {
                // Fee tags use the fixed format "₹ start - ₹ end", for example "₹ 500 - ₹ 1000".
                // removeFilter rebuilds this exact string to recognise the fee tag.
                filterTags.add("₹ "+searchFilterModelClass.getStartFee()+ " - ₹ "+searchFilterModelClass.getEndFee());
                searchFilterModelClassClone.setStartFee(searchFilterModelClass.getStartFee());
                searchFilterModelClassClone.setEndFee(searchFilterModelClass.getEndFee());
            }

            if(!searchFilterModelClass.getLanguage().equalsIgnoreCase("Any") && !searchFilterModelClass.getLanguage().equalsIgnoreCase("")){
                filterTags.add(searchFilterModelClass.getLanguage());
                searchFilterModelClassClone.setLanguage(searchFilterModelClass.getLanguage());
            }else{
                searchFilterModelClassClone.setLanguage("");
            }

            if(!TextUtils.isEmpty(searchFilterModelClass.getGender()) ){
                filterTags.add(searchFilterModelClass.getGender());
                searchFilterModelClassClone.setGender(searchFilterModelClass.getGender());
            }else{
                searchFilterModelClassClone.setGender("");
            }

            // Tags are shown only on API levels above 23; on older levels the search still runs
            // with the filter, but no tag row is built.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                setAdapterForFilter(filterTags, searchFilterModelClass);
            }
            searchDoctor();
        });
    }

    /**
     * Detected or default city. updateLocation replaces it, and updateUserAddress fills it from
     * the patient profile when empty.
     */
    private String cityName = "Lucknow";


    /**
     * 1 means the next remote search is the default search, whose hits go to topRatedDoctor.
     * searchDoctor sets it to 0, and nothing here sets it back, so every later search stores its
     * hits in searchDoctor.
     */
    private int defaultFlag = 1;
    private AccountManager mAccountManager;
    private ConnectionDetector cd;
    private boolean isOutsideTouch = true;

    /**
     * Runs when the panel opens. It copies the applied clone back into the working filter, so the
     * spinners show committed values, and rebuilds the tag row from the clone. The city is copied
     * back only when the clone has one, which keeps the detected city selected.
     */
    private void setFilterTags() {
        ArrayList<String> filterTags = new ArrayList<>();
        if(!TextUtils.isEmpty(searchFilterModelClassClone.getCity())) {
            searchFilterModelClass.setCity(searchFilterModelClassClone.getCity());
        }
        searchFilterModelClass.setLocation(searchFilterModelClassClone.getLocation());
        searchFilterModelClass.setSpeciality(searchFilterModelClassClone.getSpeciality());
        searchFilterModelClass.setStartFee(searchFilterModelClassClone.getStartFee());
        searchFilterModelClass.setEndFee(searchFilterModelClassClone.getEndFee());
        searchFilterModelClass.setLanguage(searchFilterModelClassClone.getLanguage());
        searchFilterModelClass.setGender(searchFilterModelClassClone.getGender());
        if(!searchFilterModelClassClone.getCity().equalsIgnoreCase("Any") && !searchFilterModelClassClone.getCity().equalsIgnoreCase("")){
            filterTags.add(searchFilterModelClassClone.getCity());
        }
        if(!searchFilterModelClassClone.getLocation().equalsIgnoreCase("Any") && !searchFilterModelClassClone.getLocation().equalsIgnoreCase("")){
            filterTags.add(searchFilterModelClassClone.getLocation());
        }
        if(!searchFilterModelClassClone.getSpeciality().equalsIgnoreCase("Any") && !searchFilterModelClassClone.getSpeciality().equalsIgnoreCase("")){
            filterTags.add(searchFilterModelClassClone.getSpeciality());
        }
        if(searchFilterModelClassClone.getEndFee() != 0)
            filterTags.add("₹ "+searchFilterModelClassClone.getStartFee()+ " - ₹ "+searchFilterModelClassClone.getEndFee());
        if(!searchFilterModelClassClone.getLanguage().equalsIgnoreCase("Any") && !searchFilterModelClassClone.getLanguage().equalsIgnoreCase("")){
            filterTags.add(searchFilterModelClassClone.getLanguage());
        }
        if(!TextUtils.isEmpty(searchFilterModelClassClone.getGender())){
            filterTags.add(searchFilterModelClassClone.getGender());
        }

        setAdapterForFilter(filterTags, searchFilterModelClass);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!locationTracker.isLocationTrackingRunning()) locationTracker.startTracking();
        Helper.setClearFlags(mActivity);
    }

    private void initialInternetCheck() {
        if(!cd.isConnectingToInternet()){
            Helper.setClearFlags(mActivity);
        }
    }

    /**
     * Reads the family patient, the HealthRADAR flag and the consult type from the extras, then
     * loads the speciality options, the local doctor list and the patient's organisation search
     * settings. It also records whether the profile country is the US.
     */
    private void parseBundle() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey("family_patient")) {
                patientEntity = (PatientEntity) bundle.getSerializable("family_patient");
            }

            if (bundle.containsKey("isHealthRADAR")) {
                isHealthRADAR = bundle.getBoolean("isHealthRADAR");
            }
        }

        if(bundle.containsKey("consultType")){
            cunsultType = bundle.getString("consultType");
        }

        // The "Any" entry goes in first so it is always spinner position 0, which the listeners
        // and setSelectedFilterData rely on.
        filterSpecialityList.add(new SpecialityListModel("Any",0,0,""));
        filterSpecialityList.addAll(hospitalDataInterface.fetchSpecialityNamesData());

        // HealthRADAR shows only doctors this patient is not yet enrolled with; the normal mode
        // shows all locally stored doctors.
        if(isHealthRADAR) {
            apptDoctorDefaultListResult.addAll(RadarPatientEntity.getAllUnEnrolledDoctor(dbHelper.getReadableDatabase(), this,patientEntity.getPatientID()));
        }else {
            apptDoctorDefaultListResult.addAll(RadarPatientEntity.getAllDoctor(dbHelper.getReadableDatabase(),this));
        }
        radarPatientEntity = RadarPatientEntity.getAllOrgDoctorSearch(patientEntity.getPatientID(), dbHelper.getReadableDatabase());

        if(CommanStoredPreferences.getSentenceStringPref(mActivity,"profilePtCountryName") != null && (CommanStoredPreferences.getSentenceStringPref(mActivity,"profilePtCountryName").equalsIgnoreCase("United States")
                        || CommanStoredPreferences.getSentenceStringPref(mActivity,"profilePtCountryName").equalsIgnoreCase("USA")
                        || CommanStoredPreferences.getSentenceStringPref(mActivity,"profilePtCountryName").equalsIgnoreCase("US"))){
            isCountryUSA = true;
        }
    }

    /**
     * Binds the header, the list views and the search box and wires their listeners. It ends by
     * calling startAction, which starts location tracking and usually the first search. The skip
     * link appears only in HealthRADAR mode when the intent carries "fromScreen".
     */
    private void initView() {
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        skipHealthLl = (LinearLayout) findViewById(R.id.skipHealthLl);
        iv_action_back = (ImageView) findViewById(R.id.iv_action_back);
        iv_action_back.setVisibility(View.VISIBLE);
        iv_action_back.setClickable(true);
        roundedimage = (ImageView) findViewById(R.id.roundedimage);
        menu_home_icon = (ImageView) findViewById(R.id.menu_home_icon);
        menu_home_icon.setVisibility(View.GONE);
        // The QR icon is tinted white and given a click handler that opens the scanner, but the
        // icon itself is hidden just above.
        Drawable qrScanner = getResources().getDrawable(R.drawable.qr_scan_icon);
        qrScanner.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        menu_home_icon.setImageDrawable(qrScanner);
        tv_title = (TextView) findViewById(R.id.tv_title);
        menu_etmo = (TextView) findViewById(R.id.menu_etmo);
        myCardView = (CardView) findViewById(R.id.myCardView);
        rv_data_containor = (RecyclerView) findViewById(R.id.rv_data_containor);
        rv_data_containor.setHasFixedSize(true);
        rv_filter = (RecyclerView) findViewById(R.id.rv_filter);
        rv_filter.setHasFixedSize(true);
        loader = findViewById(R.id.loader);
        loader.setVisibility(View.GONE);
        lv_no_data=(LinearLayout) findViewById(R.id.lv_no_data);
        searchContainerLl = findViewById(R.id.searchContainerLl);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setFilters(EmojiFilter.getFilter());
        searchTv = (TextView) findViewById(R.id.searchTv);
        menu_etmo.setVisibility(View.GONE);
        iv_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }
        );

        et_search.setOnClickListener(view -> {});
        menu_home_icon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, QRCodeScannerActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        // The keyboard search action closes the filter panel, hides the keyboard and runs a
        // search. It returns true only for that action, so other editor actions keep their default
        // handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                if(i == EditorInfo.IME_ACTION_SEARCH) {
                    searchContainerLl.setVisibility(View.GONE);
                    Helper.hidekeyboard(mActivity, et_search);
                    searchDoctor();
                    handled = true;
                }
                return handled;
            }
        });

        setTitleForFamilyScreen();

        startAction();
        if(isHealthRADAR && getIntent().hasExtra("fromScreen")){
            skipHealthLl.setVisibility(View.VISIBLE);
        }else{
            skipHealthLl.setVisibility(View.GONE);
        }
        // Skip goes to the Dashboard unless the patient is clinic-registered and has a 0% complete
        // profile. In that case it opens BaselineStartActivity with "SETTING" set and Dashboard
        // named as the redirect target. Every path passes the family patient and a placeholder
        // self-monitoring appointment.
        skipHealthLl.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("remote_consultation_doc", (PtMobAppointmentVO) setAnyDataForDefaultPayHealthRADAR());
            if(!Helper.checkIfPatientIsClinicRegistered(mActivity,patientEntity.getPatientID(),dbHelper.getReadableDatabase())) {
                intent.setClass(mActivity, Dashboard.class);
            }else {
                DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(mActivity, patientEntity.getPatientID());
                int profileCompletePercentage= drPtSelfMonitoringInterface.getProfilePercentageForPatient();
                if(profileCompletePercentage == 0){
                    bundle.putBoolean("SETTING", true);
                    bundle.putString("redirectClassname", Dashboard.class.getName());
                    intent.setClass(mActivity, BaselineStartActivity.class);
                }else {
                    intent.setClass(mActivity, Dashboard.class);
                }
            }
            bundle.putSerializable("family_patient", patientEntity);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
    }

    /**
     * Builds a fixed placeholder appointment that carries the self-monitoring header as the doctor
     * name and has remote, in-person, payment and triage flags all set to 1. Only the skip link
     * uses it.
     */
    private PtMobAppointmentVO setAnyDataForDefaultPayHealthRADAR() {
        PtMobAppointmentVO ptMobAppointmentVO = new PtMobAppointmentVO();
        ptMobAppointmentVO.setApptPhysio(mActivity.getString(R.string.self_monitoring_hdr));
        ptMobAppointmentVO.setApptClinic(mActivity.getString(R.string.torvovel_clinic_label));
        ptMobAppointmentVO.setApptClinicId(2010);
        ptMobAppointmentVO.setApptDocId(1);
        ptMobAppointmentVO.setClinicOrgId(2010);
        ptMobAppointmentVO.setFess(100);
        ptMobAppointmentVO.setCityName("Lucknow");
        ptMobAppointmentVO.setStateName("UP");
        ptMobAppointmentVO.setCountryName("Lucknow");
        ptMobAppointmentVO.setDrSpecialty(mActivity.getString(R.string.all));
        ptMobAppointmentVO.setSpecialityId(1);
        ptMobAppointmentVO.setRemoteConsultationFlag(1);
        ptMobAppointmentVO.setInPersonAppointment(1);
        ptMobAppointmentVO.setRemoteConsultationPayment(1);
        ptMobAppointmentVO.setClinicLocation("Lucknow");
        ptMobAppointmentVO.setAskForTriaging(1);
        return ptMobAppointmentVO;
    }

    /**
     * The header reads the "for" label followed by the family member's first name. Title clicks
     * are disabled, and the avatar and card are hidden.
     */
    private void setTitleForFamilyScreen() {
        tv_title.setText(mActivity.getString(R.string.for_label) +" "+ patientEntity.getFirstName());
        tv_title.setTextColor(getResources().getColor(R.color.new_header_color));
        tv_title.setOnClickListener(null);
        roundedimage.setVisibility(View.GONE);
        myCardView.setVisibility(View.GONE);
        rl_action_bar_containor = findViewById(R.id.rl_action_bar_containor);
        rl_action_bar_containor.setBackgroundColor(getResources().getColor(R.color.black));
        menu_etmo.setOnClickListener(view -> {
            searchContainerLl.setVisibility(View.GONE);
            openDialogETMO();
        });
    }

    /**
     * Wires the search box and search button, then starts location tracking. That tracking call
     * also triggers the first search or the first local list display.
     */
    private void startAction() {
        et_search.setHint(R.string.search_hint);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When the search box is emptied, typed-search results are dropped and the list is
                // rebuilt from the remaining sources without a new request.
                if (s.toString().trim().length() == 0) {
                    searchDoctor.clear();
                    setDataForAdapter();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Touching the search box closes the filter panel. Returning false lets the EditText still
        // take focus and show the cursor.
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(searchContainerLl.getVisibility() == View.VISIBLE){
                    searchContainerLl.setVisibility(View.GONE);
                }
                return false;
            }
        });

        searchTv.setOnClickListener(view -> {
            Helper.hidekeyboard(DoctorSearchForFamily.this, et_search);
            searchDoctor();
        });
        locationInitialise();
        Helper.hidekeyboard(this, et_search);
    }

    /**
     * Creates a LocationTracker whose callback copies the first fix into the search fields, starts
     * tracking, and then calls setValues at once. The first search therefore uses the coordinates
     * last saved in preferences, not the fix that is about to arrive.
     */
    private void locationInitialise() {
        locationTracker = new LocationTracker(this) {
            @Override
            public void setLocationValue() {
                // Later fixes are ignored, so the city and coordinates sent with searches do not
                // change while the screen is open.
                if(!isLocationFound) {
                    isLocationFound = true;
                    DoctorSearchForFamily.this.updateLocation();
                }
            }
        };
        locationTracker.startTracking();
        setValues();
    }

    /**
     * Saves the fix to preferences for later launches and copies the coordinates and the city,
     * state and country names into the fields that doInBackground sends.
     */
    private void updateLocation() {
        session.saveToPref("latitude", String.valueOf(locationTracker.getLatitude()));
        session.saveToPref("longitude", String.valueOf(locationTracker.getLongitude()));
        latitude = locationTracker.getLatitude();
        longitude = locationTracker.getLongitude();
        cityName = locationTracker.getCityName();
        stateName = locationTracker.getStateName();
        countryName = locationTracker.getCountryName();
    }

    /**
     * Loads the last saved coordinates, leaving 0.0 when none have been stored. It then either
     * starts the default remote search or, when offline or after a typed search has happened,
     * shows the local lists only.
     */
    private void setValues() {
        Helper.hidekeyboard(this, et_search);
        if (!TextUtils.isEmpty(session.getPreferanceValue("latitude"))) {
            latitude = Double.parseDouble(session.getPreferanceValue("latitude"));
        }
        if (!TextUtils.isEmpty(session.getPreferanceValue("longitude"))) {
            longitude = Double.parseDouble(session.getPreferanceValue("longitude"));
        }
        if(defaultFlag == 1 && Helper.isNetAvail(mActivity)) {
            Helper.setFlagsLoader(mActivity);
            new searchAppointmentDoctor().execute("");
        }
        else {
            setDataForAdapter();
        }
    }

    /**
     * Offline, it only redisplays local data. Online, it needs search text longer than one
     * character, or at least one filter tag, before sending a request. Example: text "a" with no
     * tags shows the "enter doctor name" toast and clears earlier typed-search results.
     */
    private void searchDoctor(){
        if(!Helper.isNetAvail(this.mActivity)){
            setDataForAdapter();
            return;
        }
        // The text passes through Helper.removeDrPrefixFromSearchStr before the length check, so
        // the rule applies to what remains after that helper.
        String searchedText = Helper.removeDrPrefixFromSearchStr(et_search.getText().toString().trim());
        if(TextUtils.isEmpty(searchedText) || searchedText.length() <= 1){
            if(filterAdapter == null || !(filterAdapter.getItemCount() > 0)) {
                Helper.showToast(mActivity, mActivity.getString(R.string.pls_enter_doctor_name));
                searchDoctor.clear();
                setDataForAdapter();
                return;
            }
        }
        // From here on, responses are treated as search results, not top-rated defaults.
        defaultFlag = 0;
        Helper.setFlagsLoader(mActivity);
        new searchAppointmentDoctor().execute(searchedText);
    }

    /**
     * Rebuilds the horizontal tag row from the given labels. Each tag's remove action clears the
     * matching field in the working filter, and also in the applied clone when the panel is
     * closed. The row is hidden when there are no tags.
     */
    private void setAdapterForFilter(ArrayList<String> filteredItem, SearchFilterModelClass searchFilterModelClass) {

        filterLayoutManager = new LinearLayoutManager(this);
        filterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        filterAdapter = new FilterAdapter(this, filteredItem) {
            @Override
            public void removeFilter(String filterText, int pos) {
                // Fields are matched to the tag text ignoring case, so one tag clears every field
                // that has the same text; for example, a city and a location with the same name
                // are both cleared.
                filteredItem.remove(filterText);
                // With the panel closed, removing a tag changes the applied filter. With the panel
                // open, only the working filter changes, and Apply decides what is committed.
                if(searchContainerLl.getVisibility() == View.GONE) {
                    if(searchFilterModelClass.getLocation().toLowerCase().equals(filterText.toLowerCase())){
                        searchFilterModelClassClone.setLocation("");
                    }
                    if(searchFilterModelClass.getCity().toLowerCase().equals(filterText.toLowerCase())){
                        searchFilterModelClassClone.setCity("");
                    }
                    if(searchFilterModelClass.getSpeciality().toLowerCase().equals(filterText.toLowerCase())){
                        searchFilterModelClassClone.setSpeciality("");
                    }
                    if(searchFilterModelClass.getLanguage().toLowerCase().equals(filterText.toLowerCase())){
                        searchFilterModelClassClone.setLanguage("");
                    }
                    if(searchFilterModelClass.getGender().toLowerCase().equals(filterText.toLowerCase())){
                        searchFilterModelClassClone.setGender("");
                    }
                    // The fee tag is recognised by rebuilding the "₹ start - ₹ end" text from the
                    // working filter's current fees and comparing it with the tag.
                    if(filterText.contains("₹") && filterText.equalsIgnoreCase("₹ "+DoctorSearchForFamily.this.searchFilterModelClass.getStartFee()+ " - ₹ "+DoctorSearchForFamily.this.searchFilterModelClass.getEndFee())){
                        searchFilterModelClassClone.setStartFee(0);
                        searchFilterModelClassClone.setEndFee(0);
                    }
                }
                if(searchFilterModelClass.getLocation().toLowerCase().equals(filterText.toLowerCase())){
                    searchFilterModelClass.setLocation("");
                }
                if(searchFilterModelClass.getCity().toLowerCase().equals(filterText.toLowerCase())){
                    searchFilterModelClass.setCity("");
                }
                if(searchFilterModelClass.getSpeciality().toLowerCase().equals(filterText.toLowerCase())){
                    searchFilterModelClass.setSpeciality("");
                }
                if(searchFilterModelClass.getLanguage().toLowerCase().equals(filterText.toLowerCase())){
                    searchFilterModelClass.setLanguage("");
                }
                if(searchFilterModelClass.getGender().toLowerCase().equals(filterText.toLowerCase())){
                    searchFilterModelClass.setGender("");
                }

                if(filterText.contains("₹") && filterText.equalsIgnoreCase("₹ "+DoctorSearchForFamily.this.searchFilterModelClass.getStartFee()+ " - ₹ "+DoctorSearchForFamily.this.searchFilterModelClass.getEndFee())){
                    searchFilterModelClass.setStartFee(0);
                    searchFilterModelClass.setEndFee(0);
                }
                filterAdapter.notifyDataSetChanged();
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    setSelectedFilterData();
                }
                // A search runs immediately only when the panel is closed; with the panel open,
                // the next Apply runs it.
                if(searchContainerLl.getVisibility() == View.GONE) {
                    searchDoctor();
                }
            }
        };
        if(filteredItem.size() > 0 && rv_filter != null) {
            rv_filter.setVisibility(View.VISIBLE);
            rv_filter.setAdapter(filterAdapter);
        }else{
            rv_filter.setVisibility(View.GONE);
        }
        rv_filter.setLayoutManager(filterLayoutManager);
        // The spinners are synced only while the panel is visible, because they are not on screen
        // otherwise.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M && searchContainerLl.getVisibility() == View.VISIBLE) {
            setSelectedFilterData();
        }
    }


    /**
     * Wraps the given list in a new adapter whose item click chooses the next screen from the row
     * type. It toggles between the list and the empty view; the first empty result shows a search
     * prompt, and later ones show "no record found".
     */
    private void setAdapter(List<DoctorSearchModelClass> apptDoctorListResult) {
        doctorSearchAdapter = new DoctorSearchForFamilyAdapter(this, apptDoctorListResult) {
            @Override
            public void setCityName(DoctorSearchModelClass doctorSearchModelClass) {
            }

            @Override
            public void itemClick(DoctorSearchModelClass doctorSearchModelClass) {
                // Row taps are ignored while the filter panel is open, and nothing happens when
                // offline.
                if(searchContainerLl.getVisibility() == View.VISIBLE) return;
                if (!Helper.isNetAvail(mActivity)) {

                } else {
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    // RadarPatientEntity.enroll is called with the logged-in user's "PtID" from
                    // the session, not with the family member's id.
                    RadarPatientEntity.enroll(db,user.get("PtID"));

                    Log.d("Require_Data==1=","DoctorID=="+doctorSearchModelClass.getDid()+"=="+"ClinicId="+doctorSearchModelClass.getCid()+"=="+"ClinicName=="+doctorSearchModelClass.getClinic()+"=="+"Physco=="+doctorSearchModelClass.getDr()+"==ClinicDisplayName=="+doctorSearchModelClass.getClinicDisplayName());

                    Log.d("Require_Data==1=","Country=="+CommanStoredPreferences.getSentenceStringPref(mActivity,"isCountryName"));

                    // E-health camp rows store the camp id in the shared
                    // ConstantDef.SELECTEDECAMPID, which setDataForDefaultPay later copies into
                    // the appointment. They open a speciality sheet, or show a toast when the camp
                    // has no specialities.
                    if (doctorSearchModelClass.isEhealthCamp()) {
                        ConstantDef.SELECTEDECAMPID = 0;
                        ConstantDef.SELECTEDECAMPID = Integer.parseInt(doctorSearchModelClass.geteCampId());
                        eHealthSpecialityList.clear();
                        eHealthSpecialityList.addAll(doctorSearchModelClass.getSpecialityListModels());
                        String title = doctorSearchModelClass.geteCampName();
                        if(eHealthSpecialityList.size() > 0){
                            bottomActionScheet(true, false, title);
                        }else{
                            Helper.showToast(mActivity, mActivity.getString(R.string.no_speciality_available));
                        }
                    }
                    else if (!doctorSearchModelClass.getDr().equalsIgnoreCase("Add Doctor")) {
                        // Rows whose doctor name is "Add Doctor" are skipped. For the others: an
                        // "any doctor" row goes straight to default payment, a specialist row
                        // fetches specialities, an alternate row opens the sheet, and a normal
                        // doctor row is converted into an appointment and routed by goForPayment.
                        if (doctorSearchModelClass.isAnyDoctor()) {
                            PtMobAppointmentVO ptMobAppointmentVO = setAnyDataForDefaultPay();
                            goToPayment(ptMobAppointmentVO, false);
                        } else if (doctorSearchModelClass.isSplDoctor()) {
                            Helper.setFlagsLoader(mActivity);
                            new SpecialityAsyncTask().execute();
                        } else if (doctorSearchModelClass.isAltDoctor()) {
                            bottomActionScheet(doctorSearchModelClass.isSplDoctor(), doctorSearchModelClass.isAltDoctor(), "");
                        } else {
                            PtMobAppointmentVO ptMobAppointmentVO = setDataForAppointment(doctorSearchModelClass);
                            ptMobAppointmentVO.setDoctorCountry(doctorSearchModelClass.getCountry_name());
                            goForPayment(ptMobAppointmentVO, ptMobAppointmentVO.getRemoteConsultationFlag());
                        }
                    }
                }
            }

            @Override
            public void clearSearchResult() {
                // The adapter's clear action resets all filters and the search text through
                // clearAllSearchResult.
                clearAllSearchResult();
            }
        };

        MyLayoutManager = new LinearLayoutManager(this);
        MyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_data_containor.setLayoutManager(MyLayoutManager);
        rv_data_containor.setAdapter(doctorSearchAdapter);
        rv_data_containor.setVisibility(View.VISIBLE);
        lv_no_data.setVisibility(View.GONE);
        boolean isResultFound = apptDoctorListResult.size() > 0 & rv_data_containor !=  null;

        if (isResultFound) {
            rv_data_containor.setAdapter(doctorSearchAdapter);
            rv_data_containor.setVisibility(View.VISIBLE);
            lv_no_data.setVisibility(View.GONE);

        } else {
            loader.setVisibility(View.GONE);
            LoadingDialog.cancelLoading(mActivity);
            rv_data_containor.setVisibility(View.GONE);
            lv_no_data.setVisibility(View.VISIBLE);
            // The flag is consumed here, so the prompt text appears at most once per activity
            // instance.
            if(isFirstimeAPIHits){
                isFirstimeAPIHits = false;
                tv_no_data.setText(getString(R.string.search_doctor_text));
            }else {
                tv_no_data.setText(mActivity.getString(R.string.no_record_found));
            }
        }
    }

    /**
     * Resets both filter models to empty, removes all tags, empties the search box and searches
     * again. Online with no text and no tags, that search shows the "enter doctor name" toast and
     * redisplays only local lists.
     */
    private void clearAllSearchResult() {
        if(!Helper.isNetAvail(mActivity)){
            setDataForAdapter();
        }
        searchFilterModelClass.setCity("");
        searchFilterModelClass.setLocation("");
        searchFilterModelClass.setSpeciality("");
        searchFilterModelClass.setStartFee(0);
        searchFilterModelClass.setEndFee(0);
        searchFilterModelClass.setGender("");
        searchFilterModelClass.setLanguage("");

        searchFilterModelClassClone.setCity("");
        searchFilterModelClassClone.setLocation("");
        searchFilterModelClassClone.setSpeciality("");
        searchFilterModelClassClone.setStartFee(0);
        searchFilterModelClassClone.setEndFee(0);
        searchFilterModelClassClone.setGender("");
        searchFilterModelClassClone.setLanguage("");

        setAdapterForFilter(new ArrayList<>(),searchFilterModelClass);
        // Emptying the box also fires the TextWatcher, which clears the typed-search results and
        // rebuilds the list before searchDoctor runs.
        et_search.setText("");
        searchDoctor();
    }

    /**
     * When the launch extras contain the "isHealthRADAR" key, whatever its value, the doctor opens
     * the complaint screen if RadarPatientEntity.isToAddDoctor allows it, and otherwise a toast
     * says the doctor is already enrolled. Without the key, the consult-type routing in
     * goForRemoteFlag decides.
     */
    private void goForPayment(PtMobAppointmentVO ptMobAppointmentVO, int flag) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isHealthRADAR")) {
               if(RadarPatientEntity.isToAddDoctor(ptMobAppointmentVO.getApptDocId(),patientEntity.getPatientID(),dbHelper.getReadableDatabase())) {
                   bundle = getIntent().getExtras();
                   bundle.putSerializable("remote_consultation_doc", ptMobAppointmentVO);
                   Intent intent = new Intent(mActivity, HealthRADARComplaintsScreen.class);
                   intent.putExtras(bundle);
                   intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                   // Request code 10001 is matched in onActivityResult, which finishes this screen
                   // with RESULT_OK when the complaint screen succeeds.
                   startActivityForResult(intent, 10001);
               }else {
                   Helper.showToast(mActivity,ptMobAppointmentVO.getApptPhysio()+" "+mActivity.getString(R.string.is_already_enrolled));
               }
            } else{
               goForRemoteFlag(ptMobAppointmentVO);
            }
        }
    }

    /**
     * Acts only when the intent has a "consultType" extra. "onlineConsult" needs the doctor's
     * remote flag to be 1; any other type needs the in-person flag to be 1. A doctor without the
     * needed flag gets a "consultation not available" toast.
     */
    private void manageDoctorsClick(PtMobAppointmentVO ptMobAppointmentVO) {
        if (getIntent().hasExtra("consultType")) {
            if (getIntent().getStringExtra("consultType").equalsIgnoreCase("onlineConsult")) {
                if (ptMobAppointmentVO.getRemoteConsultationFlag() == 1) {
                    goForAppointment(ptMobAppointmentVO, 0);
                }else{
                    Helper.showToast(mActivity,mActivity.getString(R.string.consultation_not_available));
                }
            } else {
                if (ptMobAppointmentVO.getInPersonAppointment() == 1) {
                    goForAppointment(ptMobAppointmentVO, ptMobAppointmentVO.getInPersonAppointment());
                }else{
                    Helper.showToast(mActivity,mActivity.getString(R.string.consultation_not_available));
                }
            }
        }
    }

    /**
     * Opens booking with the original extras plus the appointment. The inner tab is 8 (in person)
     * when the passed flag equals 1 and 7 (online) otherwise.
     */
    private void goForAppointment(PtMobAppointmentVO ptMobAppointmentVO, int inPerson) {
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("remote_consultation_doc", ptMobAppointmentVO);
        bundle.putInt("set_inner_tab",(inPerson == 1)?8:7);
        Intent intent = new Intent(mActivity, BookAppointmentActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Opens the default payment screen with the original extras plus the appointment and the
     * e-health camp flag.
     */
    private void goToPayment(PtMobAppointmentVO ptMobAppointmentVO, boolean isEhealthCamp){
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("remote_consultation_doc", ptMobAppointmentVO);
        bundle.putBoolean("isEhealthCamp", isEhealthCamp);
        Intent intent = new Intent(mActivity,DefaultPaymentScreen.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Copies the search row into an appointment object field by field. The doctor-clinic label
     * joins the doctor and clinic names with "- ", for example "Dr X" and "City Clinic" give "Dr
     * X- City Clinic".
     */
    @NonNull
    private PtMobAppointmentVO setDataForAppointment(DoctorSearchModelClass doctorSearchModelClass) {
        PtMobAppointmentVO ptMobAppointmentVO = new PtMobAppointmentVO();
        ptMobAppointmentVO.setApptPhysio(doctorSearchModelClass.getDr());
        ptMobAppointmentVO.setApptClinic(doctorSearchModelClass.getClinic());
        ptMobAppointmentVO.setApptClinicId(doctorSearchModelClass.getCid());
        ptMobAppointmentVO.setApptDocId(doctorSearchModelClass.getDid());
        ptMobAppointmentVO.setClinicOrgId(doctorSearchModelClass.getOrgId());
        ptMobAppointmentVO.setDoctorClinicCombination(new StringBuilder(doctorSearchModelClass.getDr()).append("-").append(" ").append(doctorSearchModelClass.getClinic()).toString());
        ptMobAppointmentVO.setCityName(doctorSearchModelClass.getCity_name());
        ptMobAppointmentVO.setStateName(doctorSearchModelClass.getState_name());
        ptMobAppointmentVO.setCountryName(doctorSearchModelClass.getCountry_name());
        ptMobAppointmentVO.setDrSpecialty(doctorSearchModelClass.getSpecialty_name());
        ptMobAppointmentVO.setDrQualification(doctorSearchModelClass.getDegree());
        ptMobAppointmentVO.setPtCellPhone(doctorSearchModelClass.getCell_phone());
        ptMobAppointmentVO.setPtEmail(doctorSearchModelClass.getEmail());
        ptMobAppointmentVO.setRemoteConsultationFlag(doctorSearchModelClass.getRemoteConsultationFlag());
        ptMobAppointmentVO.setInPersonAppointment(doctorSearchModelClass.getInPersonAppointment());
        ptMobAppointmentVO.setRemoteConsultationPayment(doctorSearchModelClass.getRemoteConsultationPayment());
        ptMobAppointmentVO.setClinicLocation(doctorSearchModelClass.getClinicLocation());
        ptMobAppointmentVO.setAskForTriaging(doctorSearchModelClass.getAskForTriaging());
        ptMobAppointmentVO.setOrgName(doctorSearchModelClass.getName());
        ptMobAppointmentVO.setSpecialityId(doctorSearchModelClass.getDoctorSpeciality());
        ptMobAppointmentVO.setCurrency(doctorSearchModelClass.getCurrency());
        return ptMobAppointmentVO;
    }

    /**
     * Fixed appointment for the "any doctor" row: fee 100, all consultation, payment and triage
     * flags 1, and constant clinic, organisation, city and state values.
     */
    @NonNull
    private PtMobAppointmentVO setAnyDataForDefaultPay() {
        PtMobAppointmentVO ptMobAppointmentVO = new PtMobAppointmentVO();
        ptMobAppointmentVO.setApptPhysio("Any Doctor");
        ptMobAppointmentVO.setApptClinic(mActivity.getString(R.string.torvovel_clinic_label));
        ptMobAppointmentVO.setApptClinicId(2010);
        ptMobAppointmentVO.setApptDocId(2011);
        ptMobAppointmentVO.setClinicOrgId(2010);
        ptMobAppointmentVO.setFess(100);
        ptMobAppointmentVO.setCityName("Lucknow");
        ptMobAppointmentVO.setStateName("UP");
        ptMobAppointmentVO.setCountryName("Lucknow");
        ptMobAppointmentVO.setDrSpecialty(mActivity.getString(R.string.all));
        ptMobAppointmentVO.setSpecialityId(1);
        ptMobAppointmentVO.setRemoteConsultationFlag(1);
        ptMobAppointmentVO.setInPersonAppointment(1);
        ptMobAppointmentVO.setRemoteConsultationPayment(1);
        ptMobAppointmentVO.setClinicLocation("Lucknow");
        ptMobAppointmentVO.setAskForTriaging(1);
        return ptMobAppointmentVO;
    }

    /**
     * Builds the appointment from a speciality row chosen in a camp sheet. It takes the clinic,
     * doctor, organisation and currency from the row, fixes the location fields and sets all
     * consultation flags to 1. The camp id comes from the shared ConstantDef.SELECTEDECAMPID set
     * when the camp row was tapped.
     */
    @NonNull
    private PtMobAppointmentVO setDataForDefaultPay(SpecialityListModel specialityListModel) {
        PtMobAppointmentVO ptMobAppointmentVO = new PtMobAppointmentVO();
        ptMobAppointmentVO.setApptPhysio(specialityListModel.getSpecialtyName());
        ptMobAppointmentVO.setApptClinic(specialityListModel.getClinicName());
        ptMobAppointmentVO.setApptClinicId(specialityListModel.getClinicId());
        ptMobAppointmentVO.setApptDocId(specialityListModel.getDoctorId());
        ptMobAppointmentVO.setClinicOrgId(specialityListModel.getOrgId());
        ptMobAppointmentVO.setCityName("Lucknow");
        ptMobAppointmentVO.setStateName("UP");
        ptMobAppointmentVO.setCountryName("Lucknow");
        ptMobAppointmentVO.setDrSpecialty(specialityListModel.getSpecialtyName());
        ptMobAppointmentVO.setSpecialityId(specialityListModel.getSpecialtyId());
        ptMobAppointmentVO.setRemoteConsultationFlag(1);
        ptMobAppointmentVO.setInPersonAppointment(1);
        ptMobAppointmentVO.setRemoteConsultationPayment(1);
        ptMobAppointmentVO.setClinicLocation("Lucknow");
        ptMobAppointmentVO.setAskForTriaging(1);
        ptMobAppointmentVO.setECampId(ConstantDef.SELECTEDECAMPID);
        ptMobAppointmentVO.setCurrency(specialityListModel.getCurrency());
        return ptMobAppointmentVO;
    }

    /**
     * Replaces the city list and asks for the options menu to be rebuilt so it can reflect the new
     * cities.
     */
    public void setCityNameInArrayList(List<String> list) {
        cityList.clear();
        if(list != null && list.size() > 0) {
            cityList.addAll(list);
        }
        invalidateOptionsMenu();
    }


    /**
     * Restarts tracking each time the screen becomes visible again, as onResume does after a
     * pause; onPause stops it, so location updates run only while the screen is in the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        locationTracker.startTracking();
    }

    @Override
    public void onPause() {
        super.onPause();
        locationTracker.stopTracking();
    }

    /**
     * Any loading dialog still showing is dismissed before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        LoadingDialog.cancelLoading(mActivity);
        super.onDestroy();
    }

    /**
     * Overload of Activity.setResult that takes an appointment. A doctor already linked to the
     * patient has its radar entry updated and is returned at once, with a remove-sync service
     * started when the link carries the hide flag. An unlinked doctor needs a yes/no confirmation
     * before it is inserted and returned.
     */
    public void setResult(PtMobAppointmentVO ptMobAppointmentVO) {
        DbHelper mDbHelper = DbHelper.getInstance(mActivity);

        boolean isExist = mDbHelper.isDoctorExists(ptMobAppointmentVO.getApptDocId(), ptMobAppointmentVO.getApptClinicId(), patientEntity.getPatientID());
        if (isExist) {
            if(RadarPatientEntity.getDoctorExistWithHideFlag(mDbHelper.getReadableDatabase(), ""+patientEntity.getPatientID(), String.valueOf(ptMobAppointmentVO.getApptDocId()),String.valueOf(ptMobAppointmentVO.getApptClinicId()))) {
                RadarPatientEntity.updateDoctorsOnRadar(patientEntity.getPatientID(), ptMobAppointmentVO, 1, 0,getContentResolver());
                syncResponseData();
            }else {
                RadarPatientEntity.updateDoctorsOnRadar(patientEntity.getPatientID(), ptMobAppointmentVO, 1, 0, getContentResolver());
            }

            ptMobAppointmentVO.setPtId(patientEntity.getPatientID());

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The chosen doctor goes back to the caller as a JSON string under "selectedDoc", and
            // the activity finishes.
            bundle.putSerializable("selectedDoc", new Gson().toJson(ptMobAppointmentVO));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            StringBuilder confirmMess = new StringBuilder("Do you want to add '");
            confirmMess.append(ptMobAppointmentVO.getApptPhysio());
            confirmMess.append("' to Appointment list?");
            if (StringUtils.isNotBlank(ptMobAppointmentVO.getCityName()) && !ptMobAppointmentVO.getCityName().trim().equalsIgnoreCase(StringUtils.trimToEmpty(cityName)))
                confirmMess.append(" You are booking an appointment in a different city ").append(ptMobAppointmentVO.getCityName().trim());

            AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
            alert.setCancelable(false);
            alert.setMessage(confirmMess.toString());
            // On confirmation, a DoctorEntity built from the appointment is inserted with
            // paymentDone 0, the mapping service is started with the doctor JSON and the family
            // patient, and the same bundle is returned as RESULT_OK. Any exception is only
            // printed, which leaves the screen open.
            alert.setPositiveButton(ConstantDef.YES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        ptMobAppointmentVO.setPtId(patientEntity.getPatientID());
                        ptMobAppointmentVO.setDoctorClinicMapStatus(1);
                        ptMobAppointmentVO.setDoctorClinicMapId(-1);

                        DoctorEntity doctorEntity = new DoctorEntity();
                        doctorEntity.setClinicId(ptMobAppointmentVO.getApptClinicId());
                        doctorEntity.setDoctorId(ptMobAppointmentVO.getApptDocId());
                        doctorEntity.setDoctorName(ptMobAppointmentVO.getApptPhysio());
                        doctorEntity.setPatientId(patientEntity.getPatientID());
                        doctorEntity.setClinicName(ptMobAppointmentVO.getApptClinic());
                        doctorEntity.setClinicOrgName(ptMobAppointmentVO.getApptClinic());
                        doctorEntity.setClinicOrgId(ptMobAppointmentVO.getClinicOrgId());
                        doctorEntity.setPaymentDone(0);
                        doctorEntity.setDoctorDegree(ptMobAppointmentVO.getDrQualification());
                        doctorEntity.setSpecialityName(ptMobAppointmentVO.getDrSpecialty());
                        doctorEntity.setSpecialityNameToDisplay(ptMobAppointmentVO.getDrSpecialty());
                        doctorEntity.setDoctorAddress(ptMobAppointmentVO.getPtAddress());
                        doctorEntity.setDoctorCity(ptMobAppointmentVO.getCityName());
                        doctorEntity.setClinicLocation(ptMobAppointmentVO.getClinicLocation());
                        doctorEntity.setDoctorState(ptMobAppointmentVO.getStateName());
                        doctorEntity.setDoctorCountry(ptMobAppointmentVO.getCountryName());
                        doctorEntity.setMobileNo(ptMobAppointmentVO.getPtCellPhone());
                        doctorEntity.setEmailID(ptMobAppointmentVO.getPtEmail());
                        doctorEntity.setRemoteConsultationFlag(ptMobAppointmentVO.getRemoteConsultationFlag());
                        doctorEntity.setInPersonAppointment(ptMobAppointmentVO.getInPersonAppointment());
                        doctorEntity.setRemoteConsultationPayment(ptMobAppointmentVO.getRemoteConsultationPayment());
                        doctorEntity.setAskForTriaging(ptMobAppointmentVO.getAskForTriaging());
                        RadarPatientEntity.insertDoctorsOnRadar(doctorEntity,getContentResolver());
                        ConnectionDetector cd = new ConnectionDetector(mActivity);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("selectedDoc", new Gson().toJson(ptMobAppointmentVO));
                        bundle.putSerializable("family_patient", patientEntity);
                        Intent intent = new Intent(mActivity, MapDoctorWithPatientService.class);
                        intent.putExtras(bundle);
                        startService(intent);

                        Intent intent1=new Intent();
                        intent1.putExtras(bundle);
                        setResult(RESULT_OK, intent1);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alert.setNegativeButton(ConstantDef.NO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            alert.create().show();
        }
    }

    /**
     * Starts RemoveDoctorSyncService with manual sync extras, the module name "drRemoveFromRadar"
     * and the device registration id stored for the family patient.
     */
    private void syncResponseData() {
        //get the registration id of device
        DbHelper mDbHelper = DbHelper.getInstance(this);
        String regId = mDbHelper.getDeviceRegistrationID(patientEntity.getPatientID());

        // sync extras for the remove-doctor service
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putString("module", "drRemoveFromRadar");
        settingsBundle.putString("regId", regId);

        Intent serviceIntent = new Intent(this, RemoveDoctorSyncService.class);
        serviceIntent.putExtras(settingsBundle);
        startService(serviceIntent);
    }

    private ArrayList<DoctorSearchModelClass> setDefaultDoctor() {
        DoctorSearchModelClass anyDoctor = new DoctorSearchModelClass();
        anyDoctor.setName(getString(R.string.any_doctor_lbl));
        anyDoctor.setDoctorFees(200);
        anyDoctor.setAnyDoctor(true);
        anyDoctor.setLabel("Default Doctor");

        DoctorSearchModelClass specialistDoctor = new DoctorSearchModelClass();
        specialistDoctor.setName(getString(R.string.spl_doctor_lbl));
        specialistDoctor.setDoctorFees(200);
        specialistDoctor.setSplDoctor(true);
        specialistDoctor.setLabel("Default Doctor");

        ArrayList<DoctorSearchModelClass> defaultDoctor = new ArrayList<>();
        defaultDoctor.add(anyDoctor);
        defaultDoctor.add(specialistDoctor);

        return defaultDoctor;
    }

    /**
     * One bottom sheet is shared by the camp and department sheets; each opening dismisses any
     * sheet that is still showing before creating a new one.
     */
    BottomSheetDialog mBottomSheetDialog  = null;
    private SpecialistAdapter specialistAdapter;
    /**
     * Reuses the dob_data layout as a titled list, with its week-day row hidden. For a camp,
     * tapping a speciality builds a default-pay appointment and opens payment as an e-health camp,
     * then dismisses the sheet. For an alternate doctor, the list has no tap action.
     */
    private void bottomActionScheet(boolean isEhealthCamp, boolean isAltDoctor, String title) {
        if (mBottomSheetDialog != null) {
            if (mBottomSheetDialog.isShowing())
                mBottomSheetDialog.dismiss();
        }
        mBottomSheetDialog=new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.dob_data, null);
        mBottomSheetDialog.setContentView(sheetView);
        FrameLayout bottomSheet = (FrameLayout)mBottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackground(null);

        LinearLayout calenderLv = (LinearLayout) sheetView.findViewById(R.id.lv_week_days);
        TextView tabTv = (TextView) sheetView.findViewById(R.id.tv_label);
        RecyclerView dobRv = (RecyclerView) sheetView.findViewById(R.id.rv_dob);

        calenderLv.setVisibility(View.GONE);
        tabTv.setVisibility(View.VISIBLE);
        tabTv.setText(title);
        LinearLayoutManager layoutManager = null;
        if(isEhealthCamp){
            layoutManager = new LinearLayoutManager(this);
            specialistAdapter = new SpecialistAdapter(this, eHealthSpecialityList) {
                @Override
                public void itemClick(int position, SpecialityListModel specialityListModel) {
                    if (!Helper.isNetAvail(mActivity)) {

                    } else {
                        PtMobAppointmentVO ptMobAppointmentVO = setDataForDefaultPay(specialityListModel);
                        goToPayment(ptMobAppointmentVO, true);

                    }
                    mBottomSheetDialog.dismiss();
                }
            };
        }else if(isAltDoctor){
            layoutManager = new LinearLayoutManager(this);
            specialistAdapter = new SpecialistAdapter(this, eHealthSpecialityList) {
                @Override
                public void itemClick(int position, SpecialityListModel specialityListModel) {
                }
            };
        }
        dobRv.setAdapter(specialistAdapter);
        dobRv.setLayoutManager(layoutManager);
        mBottomSheetDialog.show();
        Helper.setClearFlags(mActivity);
    }

    /**
     * Sends one search request with the working filter, the detected location and the patient's
     * organisation scope. It reads the "hits.hits[]._source" objects of the response into
     * DoctorSearchModelClass rows and stores them as top-rated rows on the default search or as
     * labelled search results otherwise.
     */
    private class searchAppointmentDoctor extends AsyncTask<String, Void, List<DoctorSearchModelClass>> {
        private final int flag = defaultFlag;
        @Override
        protected void onPreExecute() {
            LoadingDialog.showLoadingDialog(mActivity, mActivity.getString(R.string.pleasewait));
            lv_no_data.setVisibility(View.GONE);
            // Empty city, state or country values are filled from the family patient's profile
            // before the request is built.
            updateUserAddress();
            super.onPreExecute();
        }

        @Override
        protected List<DoctorSearchModelClass> doInBackground(String... params) {

            // Any of the three names that is still empty becomes "", so the trim calls below never
            // receive null.
            if(TextUtils.isEmpty(cityName))
                cityName="";
            if(TextUtils.isEmpty(stateName))
                stateName="";
            if(TextUtils.isEmpty(countryName))
                countryName="";
            List<DoctorSearchModelClass> apptDoctorListResult = new ArrayList<>();
            if (apptDoctorListResult != null && apptDoctorListResult.size() > 0) {
                apptDoctorListResult.clear();
            }

            String physioSearchString = params[0];
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("physioSearchString", physioSearchString);
            jsonObject.addProperty("orgId", 0);
            jsonObject.addProperty("defaultFlag", defaultFlag);
            jsonObject.addProperty("longitude", longitude);
            jsonObject.addProperty("latitude", latitude);
            jsonObject.addProperty("patientId", patientEntity.getPatientID());
            // The filter city is sent when set; otherwise the detected or profile city. Example:
            // filter city "Any" with cityName "Pune" sends "Pune".
            jsonObject.addProperty("ptCityName",TextUtils.isEmpty(searchFilterModelClass.getCity()) || searchFilterModelClass.getCity().equalsIgnoreCase("Any") ? cityName.trim() : searchFilterModelClass.getCity());
            jsonObject.addProperty("ptStateName", stateName.trim());
            jsonObject.addProperty("ptCountryName", countryName.trim());
            // "Any" is turned into an empty string for location, speciality and language. Gender
            // is sent as stored, with "" meaning no preference.
            jsonObject.addProperty("location", searchFilterModelClass.getLocation().trim().equalsIgnoreCase("Any")?"":searchFilterModelClass.getLocation().trim());
            jsonObject.addProperty("speciality", searchFilterModelClass.getSpeciality().trim().equalsIgnoreCase("Any")?"":searchFilterModelClass.getSpeciality().trim());
            jsonObject.addProperty("startFee", searchFilterModelClass.getStartFee());
            jsonObject.addProperty("endFee", searchFilterModelClass.getEndFee());
            jsonObject.addProperty("gender", searchFilterModelClass.getGender().trim());
            jsonObject.addProperty("language", searchFilterModelClass.getLanguage().trim().equalsIgnoreCase("Any")?"":searchFilterModelClass.getLanguage().trim());

            // advancedSearch is true when any text filter is non-empty and not "Any", or when a
            // fee range is set (end fee not 0).
            if((!searchFilterModelClass.getCity().equalsIgnoreCase("Any") && !TextUtils.isEmpty(searchFilterModelClass.getCity())) ||
                    (!searchFilterModelClass.getLocation().equalsIgnoreCase("Any") && !TextUtils.isEmpty(searchFilterModelClass.getLocation())) ||
                    (!searchFilterModelClass.getSpeciality().equalsIgnoreCase("Any") && !TextUtils.isEmpty(searchFilterModelClass.getSpeciality())) ||
                    (!searchFilterModelClass.getGender().equalsIgnoreCase("Any") && !TextUtils.isEmpty(searchFilterModelClass.getGender())) ||
                    (!searchFilterModelClass.getLanguage().equalsIgnoreCase("Any") && !TextUtils.isEmpty(searchFilterModelClass.getLanguage())) ||
                    (searchFilterModelClass.getEndFee() != 0)) {
                jsonObject.addProperty("advancedSearch",true);
            }else{
                jsonObject.addProperty("advancedSearch",false);
            }

            jsonObject.addProperty("isHealthRADAR", isHealthRADAR);
            // Example: consult type "visitConsult" sends "in-person", "onlineConsult" sends
            // "online", and an empty type is sent as "".
            jsonObject.addProperty("appointment_type",TextUtils.isEmpty(cunsultType)?cunsultType:(cunsultType.equalsIgnoreCase("onlineConsult") ? "online" : "in-person"));

            // A non-zero orgDrSearchOnly restricts the search to the stored clinic and
            // organisation. The orgId added earlier as 0 is overwritten here with the real id as a
            // string.
            if (radarPatientEntity.getOrgDrSearchOnly() == 0) {
                jsonObject.addProperty("orgDrSearchOnly", 0);
                jsonObject.addProperty("clinicId", "");
                jsonObject.addProperty("orgId", 0);
            } else {
                jsonObject.addProperty("orgDrSearchOnly", radarPatientEntity.getOrgDrSearchOnly());
                jsonObject.addProperty("clinicId", String.valueOf(radarPatientEntity.getClinic_id()));
                jsonObject.addProperty("orgId", String.valueOf(radarPatientEntity.getClinicOrgId()));
            }
            String URL = "https://api.clinicapp.example/RestEasy/elasticSearchWebService/searchAppointmentDoctorFromES";
            String result = Helper.createHTTPConnection(URL, jsonObject.toString());
            JsonArray phyTestItemArrayObj = null;
            Gson gson = new Gson();
            DoctorSearchModelClass doctorSearchModelClass = null;
            List<DoctorSearchModelClass> hits = null;
            if (result != null) {
                try {
                    if (!result.trim().equalsIgnoreCase("") && result.trim().length() > 0) {
                        JsonParser parser = new JsonParser();
                        // A response without a "hits" object, or with non-JSON text, throws inside
                        // the try. The exception is only printed, and the lists keep whatever they
                        // held before.
                        JsonObject obj = parser.parse(result).getAsJsonObject();
                        JsonObject hitsObject = obj.getAsJsonObject("hits");
                        phyTestItemArrayObj = hitsObject.getAsJsonArray("hits");
                        hits = apptDoctorListResult;
                        if (phyTestItemArrayObj != null && phyTestItemArrayObj.size() > 0) {

                            for (int i = 0; i < phyTestItemArrayObj.size(); i++) {

                                JsonObject hit = phyTestItemArrayObj.get(i).getAsJsonObject();
                                JsonObject source = hit.getAsJsonObject("_source");

                                doctorSearchModelClass = gson.fromJson(source, DoctorSearchModelClass.class);

                                addMultiClinic(doctorSearchModelClass,i);
                                addDepartment(doctorSearchModelClass,i);
                                // Default search rows get the top-rated label and colour and later
                                // go to topRatedDoctor. Typed search rows get a label that ends in
                                // the hit count, for example "... 12" for 12 hits, and later go to
                                // searchDoctor.
                                if(flag == 1) {
                                    doctorSearchModelClass.setLabel(mActivity.getString(R.string.top_rated_label));
                                    doctorSearchModelClass.setDoctorNameColor(getColor(R.color.top_rated_color));
                                    apptDoctorListResult.add(doctorSearchModelClass);
                                }else {
                                    doctorSearchModelClass.setResultCount(phyTestItemArrayObj.size());
                                    doctorSearchModelClass.setLabel(mActivity.getString(R.string.search_result_label) +" "+phyTestItemArrayObj.size());
                                    doctorSearchModelClass.setDoctorNameColor(getColor(R.color.search_result_color));
                                    apptDoctorListResult.add(doctorSearchModelClass);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The parsed rows, or null when no hits array was read. onPostExecute moves them into
            // the matching list, and setDataForAdapter merges all lists itself.
            return hits;
        }

        /**
         * Decides whether the speciality and camp request still has to run; that request then
         * refreshes the list itself. Otherwise the list is rebuilt here. It finally sets up the
         * filter panel from today's stored JSON, or fetches fresh filter options when none are
         * stored for today.
         */
        @Override
        protected void onPostExecute(List<DoctorSearchModelClass> result) {
            if (result != null) {
                List<DoctorSearchModelClass> target = flag == 1 ? topRatedDoctor : searchDoctor;
                target.clear();
                target.addAll(result);
            }
            result = topRatedDoctor.size() > 0 ? topRatedDoctor : searchDoctor;
            loader.setVisibility(View.GONE);
            Helper.setClearFlags(mActivity);
            // A visit consult never loads e-health camps, so the request is marked as done before
            // it could start.
            if(DoctorSearchForFamily.this.getIntent().hasExtra("consultType") && DoctorSearchForFamily.this.getIntent().getStringExtra("consultType").equalsIgnoreCase("visitConsult")) {
                isSpecialityAPIDone = false;
            }
            // HealthRADAR mode skips the camp request and shows the merged list at once.
            if(isSpecialityAPIDone && !isHealthRADAR) {
                new SpecialityAsyncTask().execute();
            }else{
                setDataForAdapter();

            }
            Helper.hidekeyboard(mActivity, et_search);
            try {
                if(result == null || result.size() == 0) {
                    lv_no_data.setVisibility(View.GONE);
                }else{
                    rv_data_containor.setVisibility(View.VISIBLE);
                    lv_no_data.setVisibility(View.GONE);
                }

                // When the camp request is no longer pending, the list is rebuilt here again with
                // the new results.
                if(!isSpecialityAPIDone) {
                    setDataForAdapter();
                }

            } catch (Exception e) {
                List<DoctorSearchModelClass> list = new ArrayList<>();
                setAdapter(list);
                e.printStackTrace();
            }

            // Stored filter options from today are reused instead of being fetched again. The
            // loading dialog is cancelled after a 2-second delay so the list can settle first.
            if(DoctorSearchFilterEntity.getDate(dbHelper.getReadableDatabase()).equalsIgnoreCase(DoctorSearchFilterEntity.getCurrentDate()) &&
                    !TextUtils.isEmpty(DoctorSearchFilterEntity.fetchSearchJSON(dbHelper.getWritableDatabase())) && DoctorSearchFilterEntity.fetchSearchJSON(dbHelper.getWritableDatabase()).length() > 0)
            {
                loader.setVisibility(View.GONE);
                new Handler().postDelayed(() -> {
                    LoadingDialog.cancelLoading(mActivity);
                    Helper.setClearFlags(mActivity);
                },2000);
                try {
                    setFilterData(new JSONObject("{}"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                new FetchFilterData().execute("");
            }
        }
    }

    /**
     * Fetches the city, location, language and fee options with an empty request body. Valid JSON
     * is passed to setFilterData, which stores it and builds the panel; other text is only logged,
     * and the panel stays unbound.
     */
    private class FetchFilterData extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            String URL = "https://api.clinicapp.example/RestEasy/PatientRadarWebService/getCityLocationLangaugeFee";

            return Helper.createHTTPConnection(URL, "");
        }

        @Override
        protected void onPostExecute(String response) {
            loader.setVisibility(View.GONE);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                setFilterData(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            LoadingDialog.cancelLoading(mActivity);
            Helper.setClearFlags(mActivity);

            super.onPostExecute(response);
        }
    }


    /**
     * Requests the speciality data and keeps only its "eCampList" array, parsed into
     * eHealthCampList. Corporate patients are identified by the stored profile id, and all other
     * patients by the family member's id.
     */
    private class SpecialityAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            LoadingDialog.showLoadingDialog(mActivity, mActivity.getString(R.string.pleasewait));
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("remark", "pool");
                jsonObject.put("requestSource", "patientApp");
                jsonObject.put("isCorporatePatient", session.getPreferanceValue("isCorporatePatient"));
                // Only the exact preference value "1" marks a corporate patient. The profile id
                // preference is then parsed as an int.
                if(!TextUtils.isEmpty(session.getPreferanceValue("isCorporatePatient")) && session.getPreferanceValue("isCorporatePatient").equalsIgnoreCase("1")){
                    jsonObject.put("patientId", Integer.parseInt(CommanStoredPreferences.getSentenceStringPref(mActivity, "profilePtId")));
                }else{
                    jsonObject.put("patientId", patientEntity.getPatientID().intValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String URL = "https://api.clinicapp.example/RestEasy/PatientWebService/getspecialityList";
            String result = Helper.createHTTPConnection(URL, jsonObject.toString());
            if(!TextUtils.isEmpty(result) && result != null) {
                Gson gson = new Gson();
                try {
                    // Camps from a previous request are dropped first, so repeated calls never
                    // duplicate rows. A response without "eCampList" leaves the list empty.
                    eHealthCampList.clear();
                    JSONObject jsonObject1 = new JSONObject(result);
                    JSONArray jsonArray = jsonObject1.getJSONArray("eCampList");
                    Type listType = new TypeToken<List<DoctorSearchModelClass>>() {
                    }.getType();
                    eHealthCampList.addAll(gson.fromJson(jsonArray.toString(), listType));
                    eHealthCampList.forEach(eHealthcamp -> eHealthcamp.setEhealthCamp(true));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // A response that starts with "{" counts as success and marks the request done, so it
            // is not sent again after later searches. Any other response shows a "try later" toast
            // and leaves it pending.
            if(!TextUtils.isEmpty(s) && s.startsWith("{")) {
                isSpecialityAPIDone = false;
                setDataForAdapter();

            }else {
                Toast.makeText(mActivity,mActivity.getString(R.string.pls_try_after_some_time),Toast.LENGTH_SHORT).show();
                Helper.setClearFlags(mActivity);
            }
            LoadingDialog.cancelLoading(mActivity);
            super.onPostExecute(s);
        }
    }

    /**
     * Rebuilds the displayed list from scratch: e-health camps first (not in HealthRADAR mode,
     * only without organisation scoping and outside the US), then typed-search results, local
     * doctors and top-rated results.
     */
    private void setDataForAdapter() {
        apptDoctorListResult.clear();
        if(!isHealthRADAR) {
            if (eHealthCampList != null && eHealthCampList.size() > 0 && radarPatientEntity.getOrgDrSearchOnly() == 0 && !isCountryUSA) {
                apptDoctorListResult.addAll(eHealthCampList);
            }
        }
        if (searchDoctor != null && searchDoctor.size() > 0) {
            apptDoctorListResult.addAll(searchDoctor);
        }
        if (apptDoctorDefaultListResult != null && apptDoctorDefaultListResult.size() > 0) {
            apptDoctorListResult.addAll(apptDoctorDefaultListResult);
        }

        if (topRatedDoctor != null && topRatedDoctor.size() > 0) {
            apptDoctorListResult.addAll(topRatedDoctor);
        }

        setAdapter(apptDoctorListResult);
    }

    private void setEhealthCamp() {
        DoctorSearchModelClass doctorSearchModelClass = new DoctorSearchModelClass();
        doctorSearchModelClass.setEhealthCamp(true);
        apptDoctorListResult.add(doctorSearchModelClass);
    }

    /**
     * When the first permission result is granted, location tracking is set up again. Otherwise
     * the profile address fills in the location and a default search runs without coordinates from
     * a new fix.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationInitialise();
        } else {
            updateUserAddress();
            new searchAppointmentDoctor().execute("");
        }
    }

    /**
     * Only empty fields are replaced, so a detected location is never overwritten by the profile
     * address.
     */
    private void updateUserAddress() {
        if(TextUtils.isEmpty(cityName))
            cityName = patientEntity.getCity();
        if(TextUtils.isEmpty(stateName))
            stateName = patientEntity.getState();
        if(TextUtils.isEmpty(countryName))
            countryName = patientEntity.getCountry();
    }

    private void openDialogOneTimeETMO() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.etmo_one_time_menu);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.text_ok);
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        tv_ok.setOnClickListener(v -> dialog.dismiss());

    }

    /**
     * Shows the ETMO dialog fragment with the family patient passed as "data".
     */
    private void openDialogETMO(){
        if (mActivity == null) {
            return;
        }

        ETMODialogFragment etmoDialogFragment = new ETMODialogFragment(mActivity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", patientEntity);
        etmoDialogFragment.setArguments(bundle);
        etmoDialogFragment.show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    /**
     * The first back press only closes an open filter panel. Otherwise the screen finishes with
     * -1, which equals Activity.RESULT_OK, and an empty intent.
     */
    @Override
    public void onBackPressed() {
        if(searchContainerLl.getVisibility() == View.VISIBLE){
            searchContainerLl.setVisibility(View.GONE);
            return;
        }
        setResult(-1, new Intent());
        finish();
    }

    /**
     * 10001 is the complaint-screen result: success finishes this screen with RESULT_OK. 20000 is
     * the location-settings result: acceptance resumes location updates, and refusal falls back to
     * the saved coordinates through setValues.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }else if (requestCode == 20000) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // All required changes were successfully made
                    Helper.println("User agreed to make required location settings changes.");
                    if(locationTracker != null)
                        locationTracker.startLocationUpdates();
                    break;
                case Activity.RESULT_CANCELED:
                    Helper.println("User chose not to make required location settings changes.");
                    setValues();
                    break;
            }
        }
    }

    /**
     * Finds the city's spinner position. Below API 24 it loops with an exact trimmed match that
     * ignores case and keeps the old index when nothing matches. From API 24 on, it compares
     * trimmed lowercase names and sets -1 on a miss. Example: " pune " against ["Delhi","Pune"]
     * gives 1.
     */
    private void setCityFilterIndex(String cityName) {
        if(TextUtils.isEmpty(cityName)) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (int i=0; i<filterCityList.size(); i++) {
                if (filterCityList.get(i).getCityName().equalsIgnoreCase(cityName.trim())) {
                    citySelectedIndex = i;
                    break;
                }
            }
        }else{
            if(!TextUtils.isEmpty(cityName)) {
                citySelectedIndex = filterCityList.stream().map(DoctorFilterModel.CityList::getCityName).map(cityname -> cityname.trim().toLowerCase()).collect(Collectors.toList()).indexOf(cityName.trim().toLowerCase());
            }
        }
    }

    private DoctorSearchModelClass addRequestDoctor() {
        DoctorSearchModelClass requestDoctor = new DoctorSearchModelClass();
        requestDoctor.setDr("Add Doctor");
        return requestDoctor;
    }

    /**
     * Lists the consultation modes a doctor offers: in-clinic with id 2 when the in-person flag is
     * 1, then online with id 1 when the remote flag is 1.
     */
    private ArrayList<ETMOListModel> getMyData(int remoteConsultationFlag, int InPersonAppointment) {
        ArrayList<ETMOListModel> modelDataForCall = new ArrayList<>();
        ETMOListModel inPerson = new ETMOListModel(2, "In-Clinic Appointment", false);
        ETMOListModel remote = new ETMOListModel(1, "Online Appointment", false);

        if (InPersonAppointment == 1) modelDataForCall.add(inPerson);
        if (remoteConsultationFlag == 1) modelDataForCall.add(remote);
        return modelDataForCall;
    }

    /**
     * The routing decision is made by manageDoctorsClick from the consult-type extra; the loader
     * flags are cleared afterwards.
     */
    private void goForRemoteFlag(PtMobAppointmentVO ptMobAppointmentVO){
        ArrayList<ETMOListModel> etmoListModelArrayList = new ArrayList<>();
        etmoListModelArrayList.clear();
        etmoListModelArrayList.addAll(getMyData(
                ptMobAppointmentVO.getRemoteConsultationFlag(),
                ptMobAppointmentVO.getInPersonAppointment()));
        manageDoctorsClick(ptMobAppointmentVO);
        Helper.setClearFlags(mActivity);
    }

    private void addMultiClinic(DoctorSearchModelClass doctorSearchModelClass, int flag) {
        if(flag == 3){
            List<Clinic> clinicList = new ArrayList<>();
            Clinic clinic = new Clinic(12345,12345,"ABC Hospital","ABC ORG");
            Clinic clinic1 = new Clinic(12346,12346,"ABD Hospital","ABD ORG");
            Clinic clinic2 = new Clinic(12347,12347,"ABE Hospital","ABE ORG");
            Clinic clinic3 = new Clinic(12348,12348,"ABF Hospital","ABF ORG");
            clinicList.add(clinic);
            clinicList.add(clinic1);
            clinicList.add(clinic2);
            clinicList.add(clinic3);
            doctorSearchModelClass.setClinic_list(clinicList);
            doctorSearchModelClass.setClinicExist(true);
            doctorSearchModelClass.setDepartment(false);
        }
    }

    private void addDepartment(DoctorSearchModelClass doctorSearchModelClass, int flag) {
        if(flag == 4){
            List<Department> departmentList = new ArrayList<>();
            Department department = new Department(1,"Cardiology");
            Department department1 = new Department(2,"Oncology");

            departmentList.add(department);
            departmentList.add(department1);

            doctorSearchModelClass.setDepartment_list(departmentList);
            doctorSearchModelClass.setClinicExist(false);
            doctorSearchModelClass.setDepartment(true);
        }
    }

    private void bottomActionScheetForDepartment(DoctorSearchModelClass doctorSearchModelClass) {
        if (mBottomSheetDialog != null) {
            if (mBottomSheetDialog.isShowing())
                mBottomSheetDialog.dismiss();
        }
        mBottomSheetDialog=new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.dob_data, null);
        mBottomSheetDialog.setContentView(sheetView);
        FrameLayout bottomSheet = (FrameLayout)mBottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackground(null);

        LinearLayout calenderLv = (LinearLayout) sheetView.findViewById(R.id.lv_week_days);
        TextView tabTv = (TextView) sheetView.findViewById(R.id.tv_label);
        RecyclerView dobRv = (RecyclerView) sheetView.findViewById(R.id.rv_dob);

        calenderLv.setVisibility(View.GONE);
        tabTv.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        if(doctorSearchModelClass.isDepartment()){
            tabTv.setText(mActivity.getString(R.string.department_label));
            List<Department> departmentList = doctorSearchModelClass.getDepartment_list();
            DepartmentAdapter departmentAdapter = new DepartmentAdapter(this,departmentList);
            dobRv.setAdapter(departmentAdapter);
        }else if(doctorSearchModelClass.isClinicExist()){
            tabTv.setText(mActivity.getString(R.string.clinic_label));
            List<Clinic> clinicList = doctorSearchModelClass.getClinic_list();
            MultiClinicAdapter multiClinicAdapter = new MultiClinicAdapter(this, clinicList);
            dobRv.setAdapter(multiClinicAdapter);
        }
        dobRv.setLayoutManager(layoutManager);
        mBottomSheetDialog.show();
    }

    /**
     * A reused instance brought back by a single-top intent hides the skip link.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        skipHealthLl.setVisibility(View.GONE);
    }


    /**
     * Asks for an account number before linking the patient with a doctor. OK is accepted only
     * with non-empty text and then starts doMapDoctorWithPatient with the endpoint, doctor id,
     * clinic id, doctor name and account number, in that order. Skip and Cancel just close the
     * dialog.
     */
    public void openDialogForConactAndAccount(Integer doctorId, Integer clinicId, String doctorName) {

        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_account_contact_info);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView textView = (TextView) dialog.findViewById(R.id.tv_contactno);
        TextView tv_error = (TextView) dialog.findViewById(R.id.tv_error);
        EditText et_account_no  = (EditText) dialog.findViewById(R.id.et_account_no);
        TextView tv_skip = (TextView) dialog.findViewById(R.id.tvSkip);
        TextView textOk = (TextView) dialog.findViewById(R.id.tvOk);
        TextView textCancel = (TextView) dialog.findViewById(R.id.tvCancel);

        tv_error.setVisibility(View.GONE);

        tv_skip.setOnClickListener(v -> dialog.dismiss());

        et_account_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The error line is shown whenever the field is empty or only whitespace and hidden as
            // soon as it has visible text.
            @Override
            public void afterTextChanged(Editable editable) {

                if (!TextUtils.isEmpty(editable) && editable.toString().trim().length() > 0) {
                    tv_error.setVisibility(View.GONE);
                } else {
                    tv_error.setVisibility(View.VISIBLE);
                }
            }
        });

        textOk.setOnClickListener(v -> {

            // OK checks only for empty text, so an account number made only of spaces is still
            // sent.
            if(TextUtils.isEmpty(et_account_no.getText().toString())){
                tv_error.setVisibility(View.VISIBLE);
            }else{
                dialog.dismiss();
                tv_error.setVisibility(View.GONE);
                new doMapDoctorWithPatient().execute("https://api.clinicapp.example/RestEasy/"
                        + "PatientRadarWebService/mapDoctorPatientInChatBuddyList", String.valueOf(doctorId), String.valueOf(clinicId), doctorName, et_account_no.getText().toString());

            }
        });

        textCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setOnDismissListener(dialog1 -> {

        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Posts one PatientOnRadarVO inside the "mapOfflineRadarPatients" array, together with fixed
     * request fields and the account number. The parameters are the endpoint, the doctor id, the
     * clinic id, the doctor name and the account number, in that order.
     */
    private class doMapDoctorWithPatient extends AsyncTask<String, Void, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(DoctorSearchForFamily.this);

            dialog = new ProgressDialog(DoctorSearchForFamily.this,
                    AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            dialog.setMessage(mActivity.getString(R.string.pleasewait));
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // A non-numeric doctor or clinic id makes Integer.valueOf throw. The catch prints the
            // error, and null is returned instead of a response.
            try {
                PatientOnRadarVO ptOnRadar=new PatientOnRadarVO();
                ptOnRadar.setDoctorId(Integer.valueOf(params[1]));
                ptOnRadar.setClinicId(Integer.valueOf(params[2]));
                ptOnRadar.setPatientId(patientEntity.getPatientID());
                ptOnRadar.setPatientName(user.get("PtName"));
                ptOnRadar.setDoctorName(params[3]);
                ptOnRadar.setRequestedByUserName(user.get("username"));
                ptOnRadar.setRequestedDateTimeUtc(new Date().getTime());
                ptOnRadar.setRadarActivationFlag(0);
                ptOnRadar.setEb_service_tariff_id(0);
                ptOnRadar.setEvm_service_id(0);
                ptOnRadar.setCreatedById(patientEntity.getPatientID());
                ptOnRadar.setCreatedByName(user.get("PtName"));

                Gson gson = new Gson();
                JsonArray jsonArray = new JsonArray();
                JsonObject jsonObject = new JsonObject();

                jsonArray.add(gson.toJsonTree(ptOnRadar));
                jsonObject.add("mapOfflineRadarPatients", jsonArray);
                jsonObject.addProperty("callFromPatientApp", 1);
                jsonObject.addProperty("syncDoctorID", 0);
                jsonObject.addProperty("registrationID", "");
                jsonObject.addProperty("radar_flag", 0);
                jsonObject.addProperty("requestFrom", "patientApp");
                jsonObject.addProperty("activationCode", "");
                jsonObject.addProperty("prepiadCardPresent", "No");
                jsonObject.addProperty("accountNo", params[4]);

                String result = Helper.createHTTPConnection(params[0], jsonObject.toString());
                return result;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Only the progress dialog is closed; the server response is not read.
         */
        @Override
        protected void onPostExecute(String result) {
            dialog.cancel();

        }
    }

    private void navigateForEHealthCamp() {

    }
}
