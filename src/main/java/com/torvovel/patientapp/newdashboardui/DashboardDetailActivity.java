/*
 * Shows the detail screen for one self-monitoring item of a patient. It reads the item name and UI
 * control from the launching intent, picks one of four cursor loaders, turns the loaded rows into
 * MonitoringEntity objects, and then inflates one of five layouts: month chart, date calendar,
 * chart with pattern blocks, investigation list or plain list. The first loaded entity, kept in
 * monitoringEntity, drives the title, units, averages and chart ranges, while monitoringEntities
 * feeds the list adapters and chart limits. Day, week, month and year tabs reload chart points
 * through DrPtSelfMonitoringInterfaceImpl and redraw the BarChart with matching x-axis labels. An
 * ECG branch records with EvdaBexKitLite, builds a PDF, copies it into app storage, stores it as
 * an investigation record and starts a sync service.
 */
package com.torvovel.patientapp.newdashboardui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdabex.api.EvdaBexDevice;
import com.evdabex.api.EvdaBexEcg;
import com.evdabex.api.EvdaBexKitLite;
import com.evdabex.api.EvdaBexServer;
import com.evdabex.api.InitListener;
import com.evdabex.ecg.record.EvdaBexPdfHelper;
import com.evdabex.ecg.record.RecordActivityResult;
import com.torvovel.chartlib.Bandwidth;
import com.torvovel.chartlib.BarChart;
import com.torvovel.chartlib.DataEntry;
import com.torvovel.chartlib.Legends;
import com.torvovel.chartlib.XAxis;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activities.WorkOutActivity;
import com.torvovel.patientapp.activity.ShowFullImagePagerActivity;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.alivecorimplementation.EcgDetailActivity;
import com.torvovel.patientapp.alivecorimplementation.EcgFileRepository;
import com.torvovel.patientapp.alivecorimplementation.RestClient;
import com.torvovel.patientapp.alivecorimplementation.TokenRequest;
import com.torvovel.patientapp.alivecorimplementation.TokenResponse;
import com.torvovel.patientapp.calanderView.CalendarDecoration;
import com.torvovel.patientapp.calanderView.CalendarView;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.mealdiet.AddMealActivity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.service.MultimediaIntentService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The activity is its own LoaderCallbacks, so LoaderManager hands cursor results to onLoadFinished
 * on the main thread. It is also the EvdaBexPdfHelper.PdfListener, so generated ECG PDFs come
 * back through onEncryptPdf or onShowPdf.
 */
public class DashboardDetailActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        EvdaBexPdfHelper.PdfListener {

    /**
     * Holds the layout kind chosen by addCustomView: 0 month chart, 1 date calendar, 2 chart with
     * pattern blocks, 3 investigation list, 4 plain list. It stays -1 until a non-empty cursor
     * arrives, and -1 matches no case in initializeViewItem.
     */
    int viewType = -1;
    private Toolbar toolbar;
    private TextView action_bar_title, tv_date_title, tv_item_title;

    /**
     * Data helper bound to patientId when it is created. parseBundle runs earlier and may already
     * have swapped patientId to a family member, so the helper then reads that member's rows.
     */
    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterfaceImpl;
    /**
     * First entity of the latest load. Every query sorts newest first, so for loader 1 this is the
     * most recent reading. It is null until onLoadFinished receives rows, and most setup methods
     * read it without a check.
     */
    MonitoringEntity monitoringEntity;
    /**
     * Label list that is handed to barChartView through setxAxis. The set*DataForXaxis methods
     * clear and refill this same list object, so the chart sees the new labels after
     * notifyDataSetChange.
     */
    private ArrayList<XAxis> xAxis;
    /**
     * Chart points. The setup methods replace this reference with a fresh query result. The tab
     * handlers instead clear and refill it in place, so the list object the chart already holds is
     * the one that changes.
     */
    private ArrayList<DataEntry> dataEntries;
    /**
     * itemName is the raw item name from the intent. itemName2 equals it, except that uiControl
     * "ex" turns it into "Physical Activity". The pattern view and the tab handlers use itemName2
     * for the general chart query.
     */
    String itemName, itemName2, uiControl;

    private LinearLayout lv_view_container, chart_container, rl_data_containor, lv_group_containor, text_message, lv_chart_container, rl_pattern_containor;
    Activity mActivity;
    private HashMap<String, String> user;
    int patientId;
    private String dob;
    private RecyclerView rv_data_list, rv_pattern_block;
    private BarChart barChartView;
    /**
     * These views are bound by whichever setup method ran, because each inflated layout has its
     * own copies. Any code that uses them must run after addCustomView.
     */
    private TextView tv_no_range, tv_day_view, tv_week_view, tv_month_view, tv_year_view, tv_data_value_average, tv_data_value_unit, tv_data_avg_label;
    private TextView tv_no_data_related_to_graph;
    /**
     * Formats only the date part of a reading for the title. No locale is passed, so month
     * abbreviations follow the device default.
     */
    SimpleDateFormat ddMMMyyyyDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

    private TextView tv_congrates, tv_height, tv_lbl;
    private CalendarView calendarView;
    HashMap<String, List<DataEntry>> hashMapInvestigation = new HashMap<>();
    Gson gson;
    private PatientEntity patientEntity;
    private ImageView iv_back, iv_add_new_data;
    HashMap<String, ArrayList<UnitMinMax>> unitsMinMaxHashMap = new HashMap<>();
    ArrayList<UnitMinMax> unitMinMaxes;
    /**
     * Currently chosen chart period. It starts as "D", so the first chart is the day view. The
     * setup switches recognise "D", "W", "M" and "Y". The tab handlers compare the tapped tab's
     * text to this value and skip reloading when they match.
     */
    String selectedChartValue = "D";
    private boolean backFromMeal = false;
    YourTargetMealEntity yourTargetMealEntity;
    HashMap<String, String> stringHashMap;
    private AccountManager mAccountManager;
    /**
     * Request codes that onActivityResult matches: REQUEST_RECORD_EKG for the recording screen,
     * and REQUEST_TO_ECG_CARD for the ECG card flow in SwipeCardLayout.
     */
    private final static int REQUEST_RECORD_EKG = 1010;
    private final static int REQUEST_TO_ECG_CARD = 1000005;
    FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl;
    private RelativeLayout rl_month_containor;
    RelativeLayout rl_data_container;
    /**
     * Progress dialog shown while an ECG PDF is produced and saved. saveEcgPDF dismisses it, so
     * the Send path must create it before that method runs.
     */
    ProgressDialog loaderDialog;
    private EvdaBexEcg mItem;
    /**
     * Support loader manager. It is kept so that loader 4 can be restarted after an ECG is added
     * or saved.
     */
    private LoaderManager loadermanager;
    /**
     * Id of the loader built most recently by onCreateLoader, which onLoadFinished uses to pick
     * the row parser. Restarting loader 4 therefore also switches parsing to ECG rows.
     */
    private int cursorIndex = -1;
    /**
     * Leading number of the stored patient age, parsed by countPatientAge. It stays 0 when no
     * positive number is found. Adapters and the value converters take it as an argument.
     */
    int patientAgeInt = 0;
    /**
     * Entities parsed from the latest non-empty cursor, newest first. It is shared by the
     * adapters, the chart limit code, and the average and frequency checks.
     */
    ArrayList<MonitoringEntity> monitoringEntities;
    private DbHelper db;
    String monitoring_language;
    SessionManager session;
    /**
     * Request code for EcgDetailActivity. Its result carries either a "Send" or a "New" extra.
     */
    private static final int REQUEST_SEND_EKG = 10001;
    private static Account TorvovelHospital;
    /**
     * Formatted weight target that setupChartView stores. It is later looked up among the pattern
     * labels to cut the pattern list.
     */
    String targetValueWeight = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. parseBundle must run before the interface objects are built, because
        // it may replace patientId and dob with a family member's. The layout views must also
        // exist before any loader callback touches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_detail);

        mActivity = this;
        session = new SessionManager(mActivity);
        db = DbHelper.getInstance(mActivity);
        user = session.getUserDetails();
        // Id of the logged-in patient. parseInt throws if the session holds no numeric PtID.
        patientId = Integer.parseInt(user.get("PtID"));
        dob = user.get("PtDob");
        gson = new Gson();
        parseBundle();
        // Needs to run before any title is built, because initializeDashBoardItemTitle passes
        // monitoring_language to getItemOfLanguage.
        monitoringLanguage();
        drPtSelfMonitoringInterfaceImpl = new DrPtSelfMonitoringInterfaceImpl(this, patientId);
        foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(this, patientId, dob);
        monitoringEntities = new ArrayList<>();
        yourTargetMealEntity = foodPreferenceInterfaceImpl.getTargetData(patientId, 1, "target");
        xAxis = new ArrayList<>();
        dataEntries = new ArrayList<>();
        Helper.changeNotificatonBarColor(this, getResources().getColor(R.color.black));
        initializeLayoutView();
        initializeActionBar();
        loadermanager = getSupportLoaderManager();
        // Chooses the loader id. 2 sums diet calories, 3 sums physical activity rows, 4 reads ECG
        // PDFs from the imaging table, and 1 reads plain monitoring rows. The tests run in this
        // order, so an item named Diet reaches loader 2 whatever uiControl says.
        if (itemName.equalsIgnoreCase("Diet")) {
            loadermanager.initLoader(2, null, this);
        } else if (itemName.equalsIgnoreCase("Physical Activity") ||
                (!TextUtils.isEmpty(uiControl) && uiControl.equalsIgnoreCase("ex"))) {
            loadermanager.initLoader(3, null, this);
        } else if (!TextUtils.isEmpty(uiControl) && uiControl.equalsIgnoreCase("ECG")) {
            loadermanager.initLoader(4, null, this);
        } else {
            loadermanager.initLoader(1, null, this);
        }
        // Computes the age right away, so adapters built later have a value even before a load
        // finishes. onLoadFinished calls it again.
        countPatientAge();

    }

    /**
     * Resolves the language used for item names. A stored value equal to Spanish in any case is
     * kept. Any other stored value, or no preference at all, falls back to the English string
     * resource.
     */
    private void monitoringLanguage() {
        if (CommanStoredPreferences.checkForPreferences(DashboardDetailActivity.this, getResources().getString(R.string.monitoring_language_key))) {
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(mActivity, getResources().getString(R.string.monitoring_language_key));
            if (!monitoring_language.equalsIgnoreCase("Spanish")) {
                monitoring_language = getString(R.string.language_english);
            }
        } else {
            monitoring_language = getString(R.string.language_english);
        }
    }

    /**
     * Reads the intent extras, which must be present. uiControl "ex" forces itemName2 to Physical
     * Activity. A family_patient extra redirects patientId and dob to that patient for every later
     * query.
     */
    private void parseBundle() {
        Bundle bundle = getIntent().getExtras();
        itemName = (String) bundle.getSerializable("DataItem");
        itemName = bundle.getString("item_name");
        uiControl = bundle.getString("uiControl");
        if (!TextUtils.isEmpty(uiControl) && uiControl.equalsIgnoreCase("ex")) {
            itemName2 = "Physical Activity";
        } else {
            itemName2 = bundle.getString("item_name");
        }
        Log.d("Graph_itemName_", "==itemName==" + itemName);
        if (bundle.containsKey("family_patient")) {
            patientEntity = (PatientEntity) bundle.getSerializable("family_patient");
            patientId = patientEntity.getPatientID();
            dob = patientEntity.getDateofBirth();
        }
    }

    private void initializeLayoutView() {
        // Binds only the views outside the inflated detail layout. The detail views are bound
        // later by the setup method that matches viewType.
        toolbar = findViewById(R.id.app_bar);
        iv_add_new_data = findViewById(R.id.iv_add_new_data);
        tv_date_title = findViewById(R.id.tv_date_title);
        tv_item_title = findViewById(R.id.tv_item_title);
        lv_view_container = findViewById(R.id.lv_view_container);
        iv_add_new_data.setOnClickListener(new DashboardClickListner());
        // BMI hides the add button at start. activatedCount may change the visibility again after
        // loading, because BMI is not in its always-visible list.
        if (itemName.equalsIgnoreCase("BMI")){
            iv_add_new_data.setVisibility(View.GONE);
        }
    }

    /*
     * method to initialize action-bar view
     * */
    private void initializeActionBar() {
        setSupportActionBar(toolbar);
        // The default title is turned off so that the custom action_bar_title TextView inside the
        // toolbar shows instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        action_bar_title = toolbar.findViewById(R.id.action_bar_title);
        iv_back = toolbar.findViewById(R.id.iv_back);
        action_bar_title.setText(this.getResources().getString(R.string.lbl_dashboard));
        iv_back.setOnClickListener(new DashboardClickListner());

    }

    /**
     * Builds the title from monitoringEntity, so it may only run after onLoadFinished has set that
     * field. For uiControl "ex" the raw itemName is the fallback name, because loader 3 labels
     * every row Physical Activity. getItemOfLanguage picks a name for monitoring_language.
     */
    private void initializeDashBoardItemTitle() {
        if (!TextUtils.isEmpty(uiControl) && uiControl.equalsIgnoreCase("ex")) {
            tv_item_title.setText(Helper.getItemOfLanguage(monitoringEntity.getItemRegionalName(), monitoring_language, itemName));
        } else {
            tv_item_title.setText(Helper.getItemOfLanguage(monitoringEntity.getItemRegionalName(), monitoring_language, monitoringEntity.getItemName()));
        }
        // The creation time is stored in UTC milliseconds. It is shifted to the device zone before
        // the date is formatted.
        Date date = new Date(Helper.convertToCurrentTimeZone(monitoringEntity.getCreatedDateTimeUTC()));
        String dateTime = ddMMMyyyyDateFormat.format(date);
        tv_date_title.setText(dateTime);
    }

    /*
     * Method to add custom-view's
     * */
    private void addCustomView() {
        lv_view_container.removeAllViews();
        View filteredView = null;
        // The order of tests decides the layout. A date calendar wins first, then chart plus month
        // calendar, then chart plus block pattern, then investigations. In the third test && binds
        // tighter than ||, so Height or an ECG uiControl picks viewType 2 even without a chart.
        if (monitoringEntity.isDateCalendar()) {
            filteredView = layoutInflator(R.layout.dashboard_detail_layout_type_3);
            viewType = 1;
        } else if (monitoringEntity.isDisplayChart() && monitoringEntity.isMonthCalendar()) {
            filteredView = layoutInflator(R.layout.dashboard_detail_layout_type_2);
            viewType = 0;
        } else if (monitoringEntity.isDisplayChart() && monitoringEntity.isDisplayBlockPattern() || itemName.equalsIgnoreCase("Height") ||
                (!TextUtils.isEmpty(uiControl) && uiControl.equalsIgnoreCase("ECG"))) {
            filteredView = layoutInflator(R.layout.dashboard_detail_layout_type_1);
            viewType = 2;
        } else if (monitoringEntity.isDisplayChart() && monitoringEntity.getXmlLocation().equalsIgnoreCase("Investigation")) {
            filteredView = layoutInflator(R.layout.investigation_layout);
            viewType = 3;
        } else {
            filteredView = layoutInflator(R.layout.investigation_layout);
            viewType = 4;
        }

        if (filteredView != null) {
            initializeViewItem(filteredView);
            lv_view_container.addView(filteredView);
        } else {
            lv_view_container.removeAllViews();
        }
    }

    /**
     * Inflates without a parent view, so the layout parameters of the root element are ignored
     * until lv_view_container adds the view.
     */
    private View layoutInflator(int layout) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        return inflater.inflate(layout, null);
    }

    private void initializeViewItem(View view) {
        // Dispatches on the viewType that addCustomView has just set. Any other value leaves the
        // inflated view unconfigured.
        switch (viewType) {
            case 0:
                setupChartView(view);
                break;
            case 1:
                setupCalendarView(view);
                break;
            case 2:
                setupChartWithPatternView(view);
                break;
            case 3:
                setupInvestigationView(view);
                break;
            case 4:
                setupItemDetailView(view);
                break;
        }
    }

    /**
     * Lists investigation results grouped by key, using getInvestigationData for itemName. A null
     * or empty map attaches no adapter, so the list stays blank.
     */
    private void setupInvestigationView(View view) {
        rv_data_list = view.findViewById(R.id.rv_data_list);
        rv_data_list.setHasFixedSize(true);
        HashMap<String, ArrayList<DataEntry>> investigationDataMap = drPtSelfMonitoringInterfaceImpl.getInvestigationData(itemName);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rv_data_list.setLayoutManager(linearLayoutManager);
        if (investigationDataMap != null && investigationDataMap.size() > 0) {
            DashboardInvestigationDetailAdapter adapter = new DashboardInvestigationDetailAdapter(mActivity, investigationDataMap);
            rv_data_list.setAdapter(adapter);
        }
    }

    /**
     * Plain list of every loaded entity, in the newest-first order of the cursor. The adapter's
     * navigateZoomImage hook goes to navigateToZoomView, so tapping an attachment opens a PDF or
     * the image pager.
     */
    private void setupItemDetailView(View view) {
        if (monitoringEntity.getItemName().equalsIgnoreCase("BMI")){
            iv_add_new_data.setVisibility(View.GONE);
        }
        rv_data_list = view.findViewById(R.id.rv_data_list);
        rv_data_list.setHasFixedSize(true);
        tv_date_title.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rv_data_list.setLayoutManager(linearLayoutManager);
        // The adapter shares monitoringEntities by reference, and it is attached only when that
        // list has entries.
        DashboardItemDetailDataAdapter adapter = new DashboardItemDetailDataAdapter(mActivity, monitoringEntities, patientAgeInt) {
            @Override
            public void navigateZoomImage(String path, MultiMediaVO multiMediaVO, boolean downloadFlag, int position) {
                navigateToZoomView(path, multiMediaVO, downloadFlag, position);
            }
        };
        if (monitoringEntities != null && monitoringEntities.size() > 0) {
            rv_data_list.setAdapter(adapter);
        }
    }

    /**
     * Builds the month-calendar chart screen. It draws the chart for the selected period and shows
     * a headline: the latest value and target for Weight or BMI, an average for other items. It
     * also fills a four-column grid of month pattern entries. It relies on both monitoringEntity
     * and monitoringEntities being loaded.
     */
    private void setupChartView(View view) {
        tv_no_data_related_to_graph = view.findViewById(R.id.tv_no_data_related_to_graph);
        lv_group_containor = view.findViewById(R.id.lv_group_containor);
        tv_day_view = view.findViewById(R.id.tv_day_view);
        tv_week_view = view.findViewById(R.id.tv_week_view);
        tv_month_view = view.findViewById(R.id.tv_month_view);
        tv_year_view = view.findViewById(R.id.tv_year_view);
        tv_data_value_average = view.findViewById(R.id.tv_data_value_average);
        tv_data_value_unit = view.findViewById(R.id.tv_data_value_unit);
        tv_data_avg_label = view.findViewById(R.id.tv_data_avg_label);
        tv_congrates = view.findViewById(R.id.tv_congrates);
        tv_height = view.findViewById(R.id.tv_height);
        barChartView = view.findViewById(R.id.barChartView);
        rl_data_containor = view.findViewById(R.id.rl_data_containor);
        text_message = view.findViewById(R.id.text_message);
        ImageView sep_1 = view.findViewById(R.id.sep_1);
        ImageView sep_2 = view.findViewById(R.id.sep_2);
        ImageView sep_3 = view.findViewById(R.id.sep_3);
        rl_data_container = view.findViewById(R.id.rl_data_container);
        // Symptoms items take their chart points from the symptoms query, and all other items use
        // the general chart query. Both are keyed by itemName here, whereas
        // setupChartWithPatternView uses itemName2.
        if (monitoringEntity.getXmlLocation().equalsIgnoreCase("Symptoms")) {
            dataEntries = drPtSelfMonitoringInterfaceImpl.getDataForSymptomsChart(itemName, String.valueOf(patientId), selectedChartValue);
        } else {
            dataEntries = drPtSelfMonitoringInterfaceImpl.getDataForChart(itemName, String.valueOf(patientId), selectedChartValue);
        }
        // Day labels are set before the chart is drawn, so the first drawing always has labels.
        // The switch below then replaces them in the shared xAxis list to match the remembered
        // period.
        setDayDataForXaxis();
        setChartView(dataEntries);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.black));
        // Restores the tab look for the remembered period. The chosen tab gets the selector
        // background and white text, the others a black background and grey text, and the
        // separators beside the chosen tab are hidden. The "D" case changes no styling.
        switch (selectedChartValue) {
            case "D":
                setDayDataForXaxis();
                break;
            case "W":
                tv_day_view.setBackground(colorDrawable);
                tv_day_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_week_view.setBackground(getResources().getDrawable(R.drawable.text_link_selector_bg));
                tv_week_view.setTextColor(getResources().getColor(R.color.white));
                tv_month_view.setBackground(colorDrawable);
                tv_month_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_year_view.setBackground(colorDrawable);
                tv_year_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                sep_1.setVisibility(View.GONE);
                sep_2.setVisibility(View.GONE);
                sep_3.setVisibility(View.VISIBLE);
                setWeekDataForXaxis();
                break;
            case "M":

                tv_day_view.setBackground(colorDrawable);
                tv_day_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_week_view.setBackground(colorDrawable);
                tv_week_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_month_view.setBackground(getResources().getDrawable(R.drawable.text_link_selector_bg));
                tv_month_view.setTextColor(getResources().getColor(R.color.white));
                tv_year_view.setBackground(colorDrawable);
                tv_year_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                sep_1.setVisibility(View.VISIBLE);
                sep_3.setVisibility(View.GONE);
                sep_2.setVisibility(View.GONE);
                setMonthDataForXaxis();
                break;
            case "Y":
                tv_day_view.setBackground(colorDrawable);
                tv_day_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_week_view.setBackground(colorDrawable);
                tv_week_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_month_view.setBackground(colorDrawable);
                tv_month_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_year_view.setBackground(getResources().getDrawable(R.drawable.text_link_selector_bg));
                tv_year_view.setTextColor(getResources().getColor(R.color.white));
                sep_3.setVisibility(View.GONE);
                sep_1.setVisibility(View.VISIBLE);
                sep_2.setVisibility(View.VISIBLE);
                setYearDataForXaxis();
                break;

        }

        Type listType2 = new TypeToken<ArrayList<DashboardColorDetail>>() {
        }.getType();

        // Month pattern entries computed from all loaded entities, the patient id and the age. The
        // grid below shows this list after de-duplication and trimming.
        ArrayList<DashboardColorDetail> patternList = drPtSelfMonitoringInterfaceImpl.monthValueCalculation(monitoringEntities, patientId, patientAgeInt);
        String unit = "";
        if (!TextUtils.isEmpty(monitoringEntity.getUnit())) {
            unit = monitoringEntity.getUnit();
        }
        tv_data_value_unit.setText(unit);
        Log.d("Graph_1_Test_", "=Unit=" + unit + "==general==" + monitoringEntity.getUnit());
        // Weight shows lbs in two cases: the stored Weight preference is lbs, or there is no
        // Weight preference and the profile country is United States.
        if (itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(mActivity, "Weight")!=null
                && CommanStoredPreferences.getSentenceStringPref(mActivity, "Weight").equalsIgnoreCase("lbs")) {
            tv_data_value_unit.setText("lbs");
        } else if (itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(mActivity, "Weight") == null &&
                "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(mActivity, "profilePtCountryName"))) {
            tv_data_value_unit.setText("lbs");
        }
        // Weight and BMI show the latest reading rather than an average. The value goes through
        // getConvertedResult with isRoundOff and the age, and then through getFormattedValues.
        if (itemName.equalsIgnoreCase("Weight") || itemName.equalsIgnoreCase("BMI")) {
            String value = Helper.getFormattedValues(Helper.getConvertedResult(monitoringEntity.isRoundOff(), monitoringEntity.getValue(), patientAgeInt));
            tv_data_value_average.setText(value);
            // In pound mode the headline switches to getStartValue when that is not empty.
            // Otherwise the value set just above stays in place.
            if (itemName.equalsIgnoreCase("Weight") &&
                    CommanStoredPreferences.getSentenceStringPref(mActivity, "Weight")!=null &&
                    CommanStoredPreferences.getSentenceStringPref(mActivity, "Weight").equalsIgnoreCase("lbs") && !TextUtils.isEmpty(monitoringEntity.getStartValue())) {
                Log.d("TestvalueCalender_DashboardDetail==2=", "=value==" + monitoringEntity.getStartValue());
                String value1 = Helper.getFormattedValues(Helper.getConvertedResult(monitoringEntity.isRoundOff(), monitoringEntity.getStartValue(), patientAgeInt));
                tv_data_value_average.setText(value1);
            } else if (itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(mActivity, "Weight") == null &&
                    "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(mActivity, "profilePtCountryName")) && !TextUtils.isEmpty(monitoringEntity.getStartValue())) {
                Log.d("TestvalueCalender_DashboardDetail==3=", "=value==" + monitoringEntity.getStartValue());
                String value1 = Helper.getFormattedValues(Helper.getConvertedResult(monitoringEntity.isRoundOff(), monitoringEntity.getStartValue(), patientAgeInt));
                tv_data_value_average.setText(value1);
            }


            // With a target, the label reads the target_colon text followed by the target, then a
            // unit span at 0.6 size in the datetime colour. The label takes the text colour of the
            // unit view. The formatted target is also kept in targetValueWeight for trimming the
            // pattern list.
            if (!TextUtils.isEmpty(monitoringEntity.getTarget_value())) {
                String targetValue = Helper.getFormattedValues(Helper.getConvertedResult(monitoringEntity.isRoundOff(), monitoringEntity.getTarget_value(), patientAgeInt));
                targetValueWeight=targetValue;
                tv_data_avg_label.setText(mActivity.getString(R.string.target_colon) + " " + targetValue);
                if (!TextUtils.isEmpty(monitoringEntity.getUnit())) {
                    Spannable span = new SpannableString(monitoringEntity.getUnit());
                    span.setSpan(new RelativeSizeSpan(0.6f), 0, monitoringEntity.getUnit().length(), 0);
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.datetime)), 0, monitoringEntity.getUnit().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_data_avg_label.append(span);
                    tv_data_avg_label.setTextColor(tv_data_value_unit.getTextColors());
                    // Pound mode rebuilds the label from getConvertedLbsResult and a fixed "lbs"
                    // span. The span end index 3 is the length of "lbs".
                    if (itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(mActivity, "Weight")!=null
                            && CommanStoredPreferences.getSentenceStringPref(mActivity, "Weight").equalsIgnoreCase("lbs")) {
                        String targetlbs = Helper.getConvertedLbsResult(monitoringEntity.isRoundOff(), monitoringEntity.getTarget_value(), patientAgeInt);
                        targetlbs = targetlbs + " ";
                        targetlbs = Helper.getFormattedValues(targetlbs);
                        tv_data_avg_label.setText(mActivity.getString(R.string.target_colon) + " " + targetlbs);
                        Spannable targetPart = new SpannableString("lbs");
                        targetPart.setSpan(new RelativeSizeSpan(0.6f), 0, 3, 0);
                        targetPart.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.datetime)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_data_avg_label.append(targetPart);
                        tv_data_avg_label.setTextColor(tv_data_value_unit.getTextColors());
                    } else if (itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(mActivity, "Weight") == null &&
                            "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(mActivity, "profilePtCountryName"))) {
                        String targetlbs = Helper.getConvertedLbsResult(monitoringEntity.isRoundOff(), monitoringEntity.getTarget_value(), patientAgeInt);
                        targetlbs = targetlbs + " ";
                        targetlbs = Helper.getFormattedValues(targetlbs);
                        tv_data_avg_label.setText(mActivity.getString(R.string.target_colon) + " " + targetlbs);
                        Spannable targetPart = new SpannableString("lbs");
                        targetPart.setSpan(new RelativeSizeSpan(0.6f), 0, 3, 0);
                        targetPart.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.datetime)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_data_avg_label.append(targetPart);
                        tv_data_avg_label.setTextColor(tv_data_value_unit.getTextColors());
                    }
                }
            } else {
                // Without a target the target label is hidden completely.
                tv_data_avg_label.setVisibility(View.GONE);
            }


        } else {
            // The average string has the form "<average>#<number of days>"
            String avg = drPtSelfMonitoringInterfaceImpl.calculateAvgData(itemName, String.valueOf(patientId));
            // Splits at the first #. For "72.5#7" the headline shows 72.5 and the label reads
            // Average in 7d. The result must contain a # and a numeric day count after it.
            tv_data_value_average.setText(avg.substring(0, avg.indexOf("#")));
            int avgNo = Integer.parseInt(avg.substring(avg.indexOf("#") + 1, avg.length()));
            tv_data_avg_label.setText(String.format("Average in %dd", avgNo));
        }
        rv_data_list = view.findViewById(R.id.rv_data_list);
        rv_data_list.setHasFixedSize(true);
        // Four pattern entries per row, scrolling vertically.
        GridLayoutManager gridlayout = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        rv_data_list.setLayoutManager(gridlayout);
        // Remove entries whose label repeats an earlier one
        if (patternList != null && patternList.size() > 0) {
            // Removes duplicate labels in quadratic time. outer is incremented first, so get(outer
            // - 1) is the kept entry and inner scans every later one; inner-- after a removal
            // re-checks the element that moved into the freed slot. Labels A, B, A, A end as A, B,
            // keeping first occurrences in order.
            for (int outer = 0; outer < patternList.size(); ) {
                outer++;
                for (int inner = outer; inner < patternList.size(); inner++) {
                    if (patternList.get(outer - 1).getLabelValue().equals(patternList.get(inner).getLabelValue())) {
                        patternList.remove(inner);
                        inner--;
                    }
                }
            }
        }
        // Cut the pattern list after the entry matching the weight target
        if (itemName.equalsIgnoreCase("Weight") && !TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(mActivity, "Weight"))
                && !CommanStoredPreferences.getSentenceStringPref(mActivity, "Weight").equalsIgnoreCase("lbs")) {
            // Applies only to Weight with a stored unit other than lbs. Labels are compared as
            // text with the formatted target, so a target "70" matches the label "70" but not
            // "70.0". With labels 60, 65, 70, 75 and target 70, index 2 keeps 60, 65, 70. When the
            // target is the last label, that label is removed too.
            List<String> listPattern = patternList.stream().map(s -> s.getLabelValue()).collect(Collectors.toList());
            int index= listPattern.indexOf(targetValueWeight);
            if(index !=-1){
                if (index<patternList.size()-1) {
                    patternList.subList(index+1, patternList.size()).clear();
                }else{
                    patternList.subList(index, patternList.size()).clear();
                }
            }
        }
        // With no pattern entries a message replaces the grid. BMI and Weight get their own texts,
        // and Weight without a target offers an underlined link to enter height.
        DashboardMonthCalendarAdapter adapter = new DashboardMonthCalendarAdapter(this, patternList, itemName, patientAgeInt);
        if (patternList != null && patternList.size() > 0) {
            rl_data_containor.setVisibility(View.VISIBLE);
            rv_data_list.setAdapter(adapter);
        } else {
            text_message.setVisibility(View.VISIBLE);
            if (itemName.equalsIgnoreCase("BMI")) {
                tv_congrates.setText(getString(R.string.congrats_you_bmi));
            } else if (itemName.equalsIgnoreCase("Weight")) {
                // A null target passes both tests. An empty-string target fails the null test and
                // gets the weight congratulation text instead.
                if (TextUtils.isEmpty(monitoringEntity.getTarget_value()) && monitoringEntity.getTarget_value() == null) {
                    tv_congrates.setText(getString(R.string.healthRADAR_duration_height));
                    tv_height.setText(getString(R.string.healthRADAR_enter_height));
                    tv_height.setTextColor(getResources().getColor(R.color.radar_stroke_color));
                    tv_height.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    // Tapping the link reopens the swipe card flow for Height. It puts backStatus
                    // and item_name Height into the intent's extras, and flags isProfileBuilder
                    // when the patient has no Height item in the health radar. This also renames
                    // the shared monitoringEntity to Height in memory.
                    tv_height.setOnClickListener(v -> {
                        Bundle bundle = getIntent().getExtras();
                        bundle.putBoolean("backStatus", true);
                        if (monitoringEntity.getItemName().equalsIgnoreCase("Weight")) {
                            monitoringEntity.getItemName();
                            monitoringEntity.setItemName("Height");
                            bundle.putString("item_name", monitoringEntity.getItemName());
                        }
                        if (!drPtSelfMonitoringInterfaceImpl.isItemExistForPatientInHealthRADAR(monitoringEntity.getItemName(), patientId)) {
                            bundle.putBoolean("isProfileBuilder", true);
                        }
                        Intent intent = new Intent(mActivity, SwipeCardLayout.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    });

                } else {
                    tv_congrates.setText(getString(R.string.congrats_you_weight));
                }
            }
            rl_data_containor.setVisibility(View.GONE);
            tv_data_avg_label.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the calendar layout. It decorates the month calendar from the entries, shows a
     * horizontal list of pattern blocks, and shows a vertical list of entries. Date-calendar items
     * show a compliance value and computed pattern data. Other items parse their pattern from the
     * entity's JSON range and show an average over a number of days.
     */
    private void setupCalendarView(View view) {

        tv_no_range = view.findViewById(R.id.tv_no_range);
        calendarView = view.findViewById(R.id.cv_calendar);
        rl_pattern_containor = view.findViewById(R.id.rl_pattern_containor);
        tv_data_value_average = view.findViewById(R.id.tv_data_value_average);
        tv_data_value_unit = view.findViewById(R.id.tv_data_value_unit);
        tv_data_avg_label = view.findViewById(R.id.tv_data_avg_label);
        tv_lbl = view.findViewById(R.id.tv_lbl);
        rl_data_containor = view.findViewById(R.id.rl_data_containor);
        rl_data_container = view.findViewById(R.id.rl_data_container);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        ArrayList<CalendarDecoration> calDecorList = drPtSelfMonitoringInterfaceImpl.getSymptomsCalendarDetail(monitoringEntities);
        // Calendar decorations are built from every loaded entity by getSymptomsCalendarDetail.
        calendarView.setCalendarDecorations(calDecorList);
        Type listType2 = new TypeToken<ArrayList<DashboardColorDetail>>() {
        }.getType();
        ArrayList<DashboardColorDetail> patternList = new ArrayList<>();
        if (monitoringEntity.isDateCalendar()) {
            // Date-calendar items hide the average label and its container, leaving only the
            // compliance value from complienceForSymptoms.
            patternList.addAll(drPtSelfMonitoringInterfaceImpl.calculatePatternData(monitoringEntities, monitoringEntity.getXmlLocation()));
            tv_lbl.setVisibility(View.GONE);
            tv_data_value_average.setText(drPtSelfMonitoringInterfaceImpl.complienceForSymptoms(monitoringEntity.getItemName()));
            tv_lbl.setVisibility(View.GONE);
            tv_data_avg_label.setVisibility(View.GONE);
            rl_data_container.setVisibility(View.GONE);
        } else {
            tv_lbl.setVisibility(View.GONE);
            // Gson returns null for a null or empty range string. The null check before the
            // adapter handles this by showing tv_no_range.
            patternList = gson.fromJson(monitoringEntity.getRange(), listType2);
            // The average string has the form "<average>#<number of days>"
            String totalData = drPtSelfMonitoringInterfaceImpl.calculateAvgData(itemName, String.valueOf(patientId));
            tv_data_value_average.setText(totalData.substring(0, totalData.indexOf("#")));
            if (!TextUtils.isEmpty(monitoringEntity.getUnit()))
                tv_data_value_unit.setText(Html.fromHtml(monitoringEntity.getUnit()));
            else
                tv_data_value_unit.setText("");

            // Uses the localised average_in text with the day count. For "72#5" the headline is 72
            // and both labels read the text with 5d.
            String s = mActivity.getString(R.string.average_in) + " %dd";
            int avgNo = Integer.parseInt(totalData.substring(totalData.indexOf("#") + 1, totalData.length()));
            tv_data_avg_label.setText(String.format(s, avgNo));
            tv_lbl.setText(String.format(s, avgNo));
        }
        // The unit text is parsed as HTML before display, and an empty unit clears the view. This
        // runs for both branches above.
        if (!TextUtils.isEmpty(monitoringEntity.getUnit())) {
            tv_data_value_unit.setText(Html.fromHtml(monitoringEntity.getUnit()));
        } else {
            tv_data_value_unit.setText("");
        }
        rv_data_list = view.findViewById(R.id.rv_data_list);
        rv_data_list.setHasFixedSize(true);
        rv_pattern_block = view.findViewById(R.id.rv_pattern_block);
        rv_pattern_block.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_pattern_block.setLayoutManager(linearLayoutManager);
        DashboardPatternBlockAdapter patternBlockAdapter = new DashboardPatternBlockAdapter(this, patternList, monitoringEntity.isRoundOff());
        // No pattern entries: the block list and its container are hidden, and tv_no_range appears
        // instead.
        if (patternList != null && patternList.size() > 0) {
            rv_pattern_block.setAdapter(patternBlockAdapter);
        } else {
            tv_no_range.setVisibility(View.VISIBLE);
            rv_pattern_block.setVisibility(View.GONE);
            rl_pattern_containor.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_data_list.setLayoutManager(linearLayoutManager2);
        DashboardItemDetailDataAdapter adapter = new DashboardItemDetailDataAdapter(this, monitoringEntities, patientAgeInt) {
            @Override
            public void navigateZoomImage(String path, MultiMediaVO multiMediaVO, boolean downloadFlag, int position) {
                navigateToZoomView(path, multiMediaVO, downloadFlag, position);
            }
        };
        if (monitoringEntities != null && monitoringEntities.size() > 0) {
            rv_data_list.setAdapter(adapter);
        }
    }

    /**
     * Fills the chart layout with a summary and pattern blocks, used for block-pattern items,
     * Height and ECG. It picks a symptoms-style chart query for option-based non-Vitals items and
     * computes the headline and the day span of the readings. It then fills the pattern block and
     * entry lists. Last, it replaces the headline with step and minute totals for Physical
     * Activity.
     */
    private void setupChartWithPatternView(View view) {
        tv_date_title.setVisibility(View.GONE);
        tv_no_range = view.findViewById(R.id.tv_no_range);
        tv_no_data_related_to_graph = view.findViewById(R.id.tv_no_data_related_to_graph);
        lv_group_containor = view.findViewById(R.id.lv_group_containor);
        tv_day_view = view.findViewById(R.id.tv_day_view);
        tv_week_view = view.findViewById(R.id.tv_week_view);
        tv_month_view = view.findViewById(R.id.tv_month_view);
        tv_year_view = view.findViewById(R.id.tv_year_view);
        tv_data_value_average = view.findViewById(R.id.tv_data_value_average);
        tv_data_value_unit = view.findViewById(R.id.tv_data_value_unit);
        tv_data_avg_label = view.findViewById(R.id.tv_data_avg_label);
        rl_pattern_containor = view.findViewById(R.id.rl_pattern_containor);
        lv_chart_container = view.findViewById(R.id.lv_chart_container);
        barChartView = view.findViewById(R.id.barChartView);
        ImageView sep_1 = view.findViewById(R.id.sep_1);
        ImageView sep_2 = view.findViewById(R.id.sep_2);
        ImageView sep_3 = view.findViewById(R.id.sep_3);
        rl_data_container = view.findViewById(R.id.rl_data_container);
        // item becomes "Symptoms" for option-based non-Vitals items, and later that hides the unit
        // and the average label. Otherwise it is itemName2.
        String item = this.itemName2;
        if (!monitoringEntity.getXmlLocation().equalsIgnoreCase("Vitals") && monitoringEntity.getOptionValues() != null && monitoringEntity.getOptionValues().size() > 0) {
            dataEntries = drPtSelfMonitoringInterfaceImpl.getDataForSymptomsChart(itemName2, String.valueOf(patientId), selectedChartValue);
            item = "Symptoms";
        } else {
            dataEntries = drPtSelfMonitoringInterfaceImpl.getDataForChart(itemName2, String.valueOf(patientId), selectedChartValue);
        }
        int color = getResources().getColor(R.color.black);
        ColorDrawable colorDrawable = new ColorDrawable(color);
        switch (selectedChartValue) {
            case "D":
                setDayDataForXaxis();
                break;
            case "W":
                tv_day_view.setBackground(colorDrawable);
                tv_day_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_week_view.setBackground(getResources().getDrawable(R.drawable.text_link_selector_bg));
                tv_week_view.setTextColor(getResources().getColor(R.color.white));
                tv_month_view.setBackground(colorDrawable);
                tv_month_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_year_view.setBackground(colorDrawable);
                tv_year_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                sep_1.setVisibility(View.GONE);
                sep_2.setVisibility(View.GONE);
                sep_3.setVisibility(View.VISIBLE);
                setWeekDataForXaxis();
                break;
            case "M":

                tv_day_view.setBackground(colorDrawable);
                tv_day_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_week_view.setBackground(colorDrawable);
                tv_week_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_month_view.setBackground(getResources().getDrawable(R.drawable.text_link_selector_bg));
                tv_month_view.setTextColor(getResources().getColor(R.color.white));
                tv_year_view.setBackground(colorDrawable);
                tv_year_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                sep_1.setVisibility(View.VISIBLE);
                sep_3.setVisibility(View.GONE);
                sep_2.setVisibility(View.GONE);
                setMonthDataForXaxis();
                break;
            case "Y":
                tv_day_view.setBackground(colorDrawable);
                tv_day_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_week_view.setBackground(colorDrawable);
                tv_week_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_month_view.setBackground(colorDrawable);
                tv_month_view.setTextColor(getResources().getColor(R.color.dashboard_grey));
                tv_year_view.setBackground(getResources().getDrawable(R.drawable.text_link_selector_bg));
                tv_year_view.setTextColor(getResources().getColor(R.color.white));
                sep_3.setVisibility(View.GONE);
                sep_1.setVisibility(View.VISIBLE);
                sep_2.setVisibility(View.VISIBLE);
                setYearDataForXaxis();
                break;

        }
        // Items without block patterns start with the pattern container hidden. It is shown again
        // further down when pattern entries exist.
        if (!monitoringEntity.isDisplayBlockPattern()) {
            rl_pattern_containor.setVisibility(View.GONE);
        }
        String avg = "";
        // The average is read back from monitoringEntity after getAvarageValue has been called
        // with it. An empty average hides the whole chart container and skips drawing.
        drPtSelfMonitoringInterfaceImpl.getAvarageValue(monitoringEntity);
        avg = monitoringEntity.getAvgValue();
        Log.d("Graph_Kcal_Get_", "==avg==" + avg + "==Temp==" + monitoringEntity.getValue());
        if (!TextUtils.isEmpty(avg)) {
            tv_date_title.setVisibility(View.VISIBLE);
            lv_chart_container.setVisibility(View.VISIBLE);
            setChartView(dataEntries);


            if (!TextUtils.isEmpty(monitoringEntity.getLast_value())) {
                avg.concat("/").concat(monitoringEntity.getLast_value());
            }
            // avg is not empty inside this block, so only the getConvertedResult branch is taken
            // here, with isRoundOff.
            avg = TextUtils.isEmpty(avg) ? mActivity.getString(R.string.value_not_saved) : Helper.getConvertedResult(monitoringEntity.isRoundOff(), avg);

            tv_data_value_average.setText(avg);
            // A kCal unit is shown as Cal. Height with a stored feet preference clears the unit.
            // With no unit or no year name the unit text is empty.
            if (!TextUtils.isEmpty(monitoringEntity.getUnit()) && !TextUtils.isEmpty(monitoringEntity.getYearName())) {
                if (monitoringEntity.getUnit().equalsIgnoreCase("kCal")) {
                    tv_data_value_unit.setText("Cal");
                } else {
                    tv_data_value_unit.setText(Html.fromHtml(monitoringEntity.getUnit()));
                    if (monitoringEntity.getItemName().equalsIgnoreCase("Height") && !TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(mActivity, "Height"))
                            && CommanStoredPreferences.getSentenceStringPref(mActivity, "Height").equalsIgnoreCase(mActivity.getResources().getString(R.string.feet))) {
                        tv_data_value_unit.setText("");
                    }
                }
            } else {
                tv_data_value_unit.setText("");
            }
            // Finds the newest and oldest creation times across all loaded entities. get() needs a
            // non-empty list, which holds after a load that returned rows.
            MonitoringEntity maxData = monitoringEntities.stream().
                    max(Comparator.comparing(w -> w.getCreatedDateTimeUTC()))
                    .get();
            long createdTimeEnd = maxData.getCreatedDateTimeUTC();

            MonitoringEntity minData = monitoringEntities.stream().
                    min(Comparator.comparing(w -> w.getCreatedDateTimeUTC()))
                    .get();
            long createdTimeStart = minData.getCreatedDateTimeUTC();

            // Formatting and then parsing a date drops the time of day. This gives local midnight
            // of the first reading's day and of today.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
            Date dateStart = new Date(Helper.convertToCurrentTimeZone(createdTimeStart));
            Date startUTc = null, endUTC = null;
            String formattedDate = formatter.format(dateStart);
            try {
                long tempDate = formatter.parse(formattedDate).getTime();
                startUTc = new Date(tempDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String todayDateOnly = formatter.format(new Date());
            try {
                long tempDate = formatter.parse(todayDateOnly).getTime();
                endUTC = new Date(tempDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Day span for the label: whole days from the first reading's midnight to the newest
            // reading, plus one unless the first reading is from today. A first reading two days
            // ago and a newest one this afternoon give 2 plus 1, so 3. Readings only from today
            // give 0.
            long totalDays = 0;
            if (endUTC.equals(startUTc)) {
                totalDays = TimeUnit.MILLISECONDS.toDays(createdTimeEnd - startUTc.getTime());
            } else {
                totalDays = TimeUnit.MILLISECONDS.toDays(createdTimeEnd - startUTc.getTime()) + 1;
            }
            // The span overwrites yearName, and the label rules below read it.
            monitoringEntity.setYearName(totalDays + "");
            // Physical Activity replaces the average with the total of first_value divided by the
            // span, printed without decimals. Every first_value must parse as a double. With a
            // span of 0 the double division gives Infinity or NaN instead of throwing.
            if (monitoringEntity.getItemName().equalsIgnoreCase("Physical Activity")) {
                double totalActivity = monitoringEntities.stream().map(w -> Double.parseDouble(w.getFirst_value())).collect(Collectors.toList())
                        .stream().mapToDouble(Double::doubleValue).sum();
                totalActivity = totalActivity / totalDays;
                monitoringEntity.setAvgValue(new DecimalFormat("0").format(totalActivity));
                avg = monitoringEntity.getAvgValue();

            }


            // Label rules: no span gives an empty label, and a span of 0 for non-Symptoms items
            // reads average_for_today. Symptoms-style items hide the unit and the label, and all
            // others read average_for N day.
            if (TextUtils.isEmpty(monitoringEntity.getYearName())) {
                tv_data_avg_label.setText("");
            } else if (!TextUtils.isEmpty(monitoringEntity.getYearName()) && monitoringEntity.getYearName().equalsIgnoreCase("0") &&
                    !monitoringEntity.getXmlLocation().equalsIgnoreCase("Symptoms")) {
                String s = mActivity.getString(R.string.average_for_today);
                tv_data_avg_label.setText(String.format(s));
            } else {
                if (item.equalsIgnoreCase("Symptoms")) {
                    tv_data_value_unit.setVisibility(View.GONE);
                    tv_data_avg_label.setVisibility(View.GONE);
                } else {
                    String s = mActivity.getString(R.string.average_for) + " %s " + mActivity.getString(R.string.day);
                    tv_data_avg_label.setText(String.format(s, monitoringEntity.getYearName()));
                }

            }
            // Height shows the latest value rather than an average. Up to age 10 a decimal value
            // keeps one decimal, so 95.46 shows as 95.5, and older patients get
            // getConvertedResult. With a feet preference and a start value, the start value is
            // shown instead.
            if (item.equalsIgnoreCase("Height")) {
                if (patientAgeInt <= 10) {
                    if (!Objects.isNull(monitoringEntity.getValue()) && monitoringEntity.getValue().contains(".")) {
                        tv_data_value_average.setText(String.format("%.1f", Float.parseFloat(monitoringEntity.getValue())));
                    } else {
                        tv_data_value_average.setText(monitoringEntity.getValue());
                    }

                } else {
                    tv_data_value_average.setText(Helper.getConvertedResult(monitoringEntity.isRoundOff(), monitoringEntity.getValue(), patientAgeInt));
                }
                tv_data_avg_label.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(mActivity, "Height"))
                        && CommanStoredPreferences.getSentenceStringPref(mActivity, "Height") != null &&
                        CommanStoredPreferences.getSentenceStringPref(mActivity, "Height").equalsIgnoreCase(mActivity.getResources().getString(R.string.feet)) && !TextUtils.isEmpty(monitoringEntity.getStartValue())) {
                    tv_data_avg_label.setVisibility(View.GONE);
                    tv_data_value_average.setText(monitoringEntity.getStartValue());
                }


            }

        } else {
            lv_chart_container.setVisibility(View.GONE);

        }
        rv_data_list = view.findViewById(R.id.rv_data_list);
        rv_data_list.setHasFixedSize(true);
        rv_pattern_block = view.findViewById(R.id.rv_pattern_block);
        rv_pattern_block.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_pattern_block.setLayoutManager(linearLayoutManager);
        // xmlLocation tells calculatePatternData which pattern to build: "Option" for option-based
        // non-Vitals items, otherwise the item name.
        ArrayList<DashboardColorDetail> listPtDetail = null;
        String xmlLocation = itemName2;
        if (!monitoringEntity.getXmlLocation().equalsIgnoreCase("Vitals") && monitoringEntity.getOptionValues() != null && monitoringEntity.getOptionValues().size() > 0) {
            xmlLocation = "Option";
        }
        // Height under an ECG uiControl gets no pattern blocks at all.
        if (this.itemName2.equalsIgnoreCase("Height") && !TextUtils.isEmpty(uiControl) && uiControl.equalsIgnoreCase("ECG")) {
            rl_pattern_containor.setVisibility(View.GONE);
            rv_pattern_block.setVisibility(View.GONE);
        } else {
            listPtDetail = drPtSelfMonitoringInterfaceImpl.calculatePatternData(monitoringEntities, xmlLocation);
            DashboardPatternBlockAdapter patternBlockAdapter = new DashboardPatternBlockAdapter(this, listPtDetail, monitoringEntity.isRoundOff());
            if (listPtDetail != null && listPtDetail.size() > 0) {
                tv_date_title.setVisibility(View.VISIBLE);
                rl_pattern_containor.setVisibility(View.VISIBLE);
                rv_pattern_block.setAdapter(patternBlockAdapter);
            } else {
                rl_pattern_containor.setVisibility(View.GONE);
                tv_no_range.setVisibility(View.VISIBLE);
                rv_pattern_block.setVisibility(View.GONE);
            }
        }
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_data_list.setLayoutManager(linearLayoutManager2);
        if (monitoringEntities != null && monitoringEntities.size() > 0) {
            // Entities from the Investigation location are not listed in this layout.
            if (!monitoringEntity.getXmlLocation().equals("Investigation")) {
                DashboardItemDetailDataAdapter adapter = new DashboardItemDetailDataAdapter(this, monitoringEntities, patientAgeInt) {
                    @Override
                    public void navigateZoomImage(String path, MultiMediaVO multiMediaVO, boolean downloadFlag, int position) {
                        navigateToZoomView(path, multiMediaVO, downloadFlag, position);
                    }
                };
                if (monitoringEntities != null && monitoringEntities.size() > 0) {
                    rv_data_list.setAdapter(adapter);
                }
            }

        }
        // Runs last, so its step and minute text replaces any average written above.
        if (monitoringEntity.getItemName().equalsIgnoreCase("Physical Activity")) {
            tv_data_value_unit.setVisibility(View.GONE);
            setAvgValue(monitoringEntities);

        }
    }

    /**
     * Totals steps and other activity minutes over all Physical Activity entities. Each value has
     * its unit and "step(s)" removed, is split on commas, and each part is stripped to digits. A
     * part "1200 Steps" adds 1200 to steps, and a part "30" adds 30 minutes. Each part needs at
     * least one digit, or parseInt throws.
     */
    private void setAvgValue(ArrayList<MonitoringEntity> monitoringEntities) {
        int steps = 0;
        int min = 0;
        for (int i = 0; i < monitoringEntities.size(); i++) {
            MonitoringEntity monitoringEntity = monitoringEntities.get(i);
            if (monitoringEntity.getItemName().equalsIgnoreCase("Physical Activity")) {
                String temp = monitoringEntity.getValue().replace(monitoringEntity.getUnit(), "");
                temp = temp.replace("step(s)", "");
                String[] sList = temp.split(",");
                if (sList.length >= 1) {
                    for (int j = 0; j < sList.length; j++) {
                        String value = sList[j];
                        String item = value;
                        value = value.replaceAll("[^0-9]", "");
                        int curr = Integer.parseInt(value);
                        if (item.trim().contains("Steps")) {
                            steps += curr;
                        } else {
                            min += curr;
                        }
                    }
                }
            }
        }
        // Steps are formatted with grouping, so 12345 becomes 12,345 steps. When both totals exist
        // they are joined with " , " and the other_activities_dash label. A text with steps only
        // also hides the pattern container.
        if (steps > 0 || min > 0) {
            String value = "";
            if (steps > 0 && min > 0) {
                value = new DecimalFormat("#,###,###").format(steps) + " steps" + " , " + mActivity.getString(R.string.other_activities_dash) + " " + String.valueOf(min) + " mins";
            } else {
                if (steps > 0) {
                    value = new DecimalFormat("#,###,###").format(steps) + " steps";
                } else {
                    value = mActivity.getString(R.string.other_activities_dash) + " " + String.valueOf(min) + " mins";
                }
            }
            // The old headline is cleared and the text is appended as one span at 0.9 size in
            // white, aligned to the start.
            tv_data_value_average.setText("");
            Spannable span = new SpannableString(value);
            span.setSpan(new RelativeSizeSpan(0.9f), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getColor(R.color.white)), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_data_value_average.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            if (value.contains("steps") && !value.contains("mins")) {
                rl_pattern_containor.setVisibility(View.GONE);
            }
            tv_data_value_average.append(span);
        }
    }

    private void setChartView(List<DataEntry> dataEntries) {
        // A new listener is attached to each period tab every time a chart is set up. The tabs
        // live in the freshly inflated layout.
        tv_day_view.setOnClickListener(new DashboardClickListner());
        tv_week_view.setOnClickListener(new DashboardClickListner());
        tv_month_view.setOnClickListener(new DashboardClickListner());
        tv_year_view.setOnClickListener(new DashboardClickListner());

        // Blood Pressure, or BP, gets the two-band chart. Every other item gets the single-range
        // chart.
        if (itemName.equalsIgnoreCase("Blood Pressure") || itemName.equalsIgnoreCase("BP"))
        {
            drawBPChart();
        } else {
            drawOtherCharts();
        }
    }


    /**
     * Restyles the row that holds the tapped tab. The tab with the given id gets the selector
     * background and white text, and other TextViews get black and grey. The indexes beside it are
     * collected in removeView, and separators at those indexes are hidden. In a row tab, sep, tab,
     * sep, tab with index 2 tapped, removeView is "1,3".
     */
    private void selectionView(int id) {
        TextView ll = findViewById(id);
        ViewGroup tableRow = (ViewGroup) ll.getParent();
        int cCount = tableRow.getChildCount();
        String removeView = "";
        for (int i = 0; i < cCount; i++) {
            View view = tableRow.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (textView.getId() == id) {
                    textView.setBackground(getResources().getDrawable(R.drawable.text_link_selector_bg));
                    textView.setTextColor(getResources().getColor(R.color.white));
                    if (i == 0) {
                        removeView = "" + (i + 1);
                    } else if (i == cCount - 1) {
                        removeView = "" + (i - 1);
                    } else {
                        removeView = (i - 1) + "," + (i + 1);
                    }
                } else {

                    textView.setBackground(new ColorDrawable(getResources().getColor(R.color.black)));
                    textView.setTextColor(getResources().getColor(R.color.dashboard_grey));
                }
            }

        }
        // Hide the separators next to the selected tab
        for (int i = 0; i < cCount; i++) {
            View view = tableRow.getChildAt(i);
            if (view instanceof ImageView) {
                if (removeView.contains("" + i)) {
                    ((ImageView) tableRow.getChildAt(i)).setVisibility(View.GONE);
                } else {
                    ((ImageView) tableRow.getChildAt(i)).setVisibility(View.VISIBLE);
                }
            }

        }

    }

    /**
     * Draws blood pressure with two shaded bands and legends taken from the first two option
     * values of the newest entity. An entity without option values shows the no-data text and
     * hides the chart and the tabs instead.
     */
    private void drawBPChart() {
        ArrayList<CategoryItemName.OptionValue> optionValues = monitoringEntities.get(0).getOptionValues();

        if (optionValues == null || optionValues.size() == 0) {
            tv_no_data_related_to_graph.setVisibility(View.VISIBLE);
            tv_no_data_related_to_graph.setText(mActivity.getString(R.string.no_data_available_for_chart));
            barChartView.setVisibility(View.GONE);
            lv_group_containor.setVisibility(View.GONE);
            return;
        }
        // The option with the lowest getMinValue sets the y minimum. The option with the highest
        // getMaxValue is found here as well.
        CategoryItemName.OptionValue min = optionValues.stream()
                .min(Comparator.comparing(CategoryItemName.OptionValue::getMinValue))
                .get();
        CategoryItemName.OptionValue max = optionValues.stream()
                .max(Comparator.comparing(CategoryItemName.OptionValue::getMaxValue))
                .get();
        // Entry with the largest getyAxisValue2. Its first value decides whether the y maximum
        // follows this entry or the readings.
        DataEntry maxCustomeData = dataEntries.stream().max(Comparator.comparing(DataEntry::getyAxisValue2)).get();
        float auxilaryYMax = Float.parseFloat(optionValues.get(0).getAlertOptionValue().get(0).getHigherValue());
        // Scans the nonzero points for the highest rounded reading. A point that holds several
        // comma-separated values counts each one, so "120, 80" counts 120. The result replaces the
        // alert limit as the base for barYMax.
        if (dataEntries != null && dataEntries.size() > 0) {
            int maxReading = 0;
            for (int i = 0; i < dataEntries.size(); i++) {
                DataEntry dataValue = dataEntries.get(i);
                if (Float.parseFloat(dataValue.getyAxisValue1()) != 0) {
                    if (dataValue.getyAxisMultiValue().contains(",")) {
                        List<String> items = Arrays.asList(dataValue.getyAxisMultiValue().split("\\s*,\\s*"));
                        if (items != null && items.size() > 0) {
                            for (int multiCount = 0; multiCount < items.size(); multiCount++) {
                                int yMax = Math.round(Float.parseFloat(items.get(multiCount)));
                                if (yMax > maxReading) {
                                    maxReading = yMax;
                                }
                            }
                        }
                    } else {
                        int yMax = Math.round(Float.parseFloat(dataValue.getyAxisValue1()));
                        if (yMax > maxReading) {
                            maxReading = yMax;
                        }
                    }

                }
            }

            auxilaryYMax = maxReading;
        }

        // Adds 10 percent headroom, so a highest reading of 140 gives 154.
        float barYMax = auxilaryYMax + (auxilaryYMax * 10 / 100);

        // If the chosen entry's first value is above the first option's alert upper limit, the
        // maximum is that value plus 10 percent; otherwise it is barYMax. With a limit of 130 and
        // a value of 150, yMax is 165.
        float yMax = Float.parseFloat(maxCustomeData.getyAxisValue1()) > (Float.parseFloat(optionValues.get(0).getAlertOptionValue().get(0).getHigherValue())) ?
                (Float.parseFloat(maxCustomeData.getyAxisValue1()) + (Float.parseFloat(maxCustomeData.getyAxisValue1()) * 10 / 100))
                : (barYMax);
        barChartView.setyMin(Float.parseFloat(min.getMinValue()));
        barChartView.setyMax(yMax);
        barChartView.setyAxisCounter(5);
        barChartView.setBackgroundColor(getColor(R.color.chart_background));
        barChartView.setChartBackBroundColor(getColor(R.color.chart_background));
        barChartView.setGridColor(getColor(R.color.grid_color));
        barChartView.setxAxis(xAxis);
        barChartView.setDataEntries(dataEntries);
        barChartView.setAxisLabel();
        barChartView.setxAxisLabelAlignment(9);
        ArrayList<Bandwidth> bandwidthList = new ArrayList<>();
        ArrayList<Legends> legendsArrayList = new ArrayList<>();
        // Band one and its legend come from option value 0, and band two from option value 1. Each
        // spans its first alert range rounded to whole numbers. At least two option values with
        // alert ranges are required.
        bandwidthList.add(new Bandwidth(Math.round(Float.parseFloat(optionValues.get(0).getAlertOptionValue().get(0).getLowerValue())),
                Math.round(Float.parseFloat(optionValues.get(0).getAlertOptionValue().get(0).getHigherValue())), getColor(R.color.bandwidth_color1)));
        bandwidthList.add(new Bandwidth(Math.round(Float.parseFloat(optionValues.get(1).getAlertOptionValue().get(0).getLowerValue())),
                Math.round(Float.parseFloat(optionValues.get(1).getAlertOptionValue().get(0).getHigherValue())), getColor(R.color.bandwidth_color)));

        legendsArrayList.add(new Legends(optionValues.get(0).getDisplayLabel(), getColor(R.color.bandwidth_color1)));
        legendsArrayList.add(new Legends(optionValues.get(1).getDisplayLabel(), getColor(R.color.bandwidth_color)));
        barChartView.setLegends(legendsArrayList);
        // One vertical grid line per data point.
        barChartView.setNumberOfVerticalGrid(dataEntries.size());
        barChartView.setBandwidths(bandwidthList);
        barChartView.drawChart();
    }

    /**
     * Sets the y range for charts other than blood pressure in three ways. Option-based
     * non-Symptoms items take the first option's min and max plus one alert band. Symptoms items
     * use the entity's min and max. Other items scale the maximum to the data.
     */
    private void drawOtherCharts() {
        ArrayList<Bandwidth> bandwidthList = new ArrayList<>();
        ArrayList<Legends> legendsArrayList = new ArrayList<>();
        float forMax = 0;
        int yCount = 5;
        barChartView.setxAxisLabelAlignment(9);
        if (!monitoringEntities.get(0).getXmlLocation().equalsIgnoreCase("Symptoms") && monitoringEntities.get(0).getOptionValues() != null && monitoringEntities.get(0).getOptionValues().size() > 0) {
            ArrayList<CategoryItemName.OptionValue> optionValues = monitoringEntities.get(0).getOptionValues();
            CategoryItemName.OptionValue maxData = optionValues.get(0);
            forMax = Float.parseFloat(maxData.getMaxValue());
            barChartView.setyMin(Float.parseFloat(maxData.getMinValue()));
            barChartView.setyMax(forMax);
            bandwidthList.add(new Bandwidth(Math.round(Float.parseFloat(optionValues.get(0).getAlertOptionValue().get(0).getLowerValue())),
                    Math.round(Float.parseFloat(optionValues.get(0).getAlertOptionValue().get(0).getHigherValue())), getColor(R.color.bandwidth_color1)));
        } else if (monitoringEntities.get(0).getXmlLocation().equalsIgnoreCase("Symptoms")) {

            // For Symptoms the maximum also sets the number of y-axis steps, so a 0 to 10 scale
            // draws 10 steps. The value must be a whole number for parseInt.
            int value = Integer.parseInt(monitoringEntities.get(0).getMaxValue());
            yCount = value;
            barChartView.setyMin(Float.parseFloat(monitoringEntities.get(0).getMinValue()));
            barChartView.setyMax(Float.parseFloat(monitoringEntities.get(0).getMaxValue()));
        } else {
            // Activity and Diet start at 0, and the maximum is the largest point plus 10 percent.
            // It is raised to at least 60 for Physical Activity and 100 for Diet. A top of 45
            // minutes gives 49.5, which is lifted to 60.
            if (itemName2.equalsIgnoreCase("Physical Activity") || itemName2.equalsIgnoreCase("Diet")) {
                barChartView.setyMin(0f);
                // get() requires at least one data point, and every first value must parse as a
                // float.
                float yMax = dataEntries.stream().map(w -> Float.parseFloat(w.getyAxisValue1())).collect(Collectors.toList()).stream().max(Float::compareTo).get();
                forMax = yMax > 0 ? yMax + (yMax * 10 / 100) : 0;
                if (itemName2.equalsIgnoreCase("Physical Activity") && forMax < 60) {
                    forMax = 60;
                } else if (itemName2.equalsIgnoreCase("Nutrition") || itemName2.equalsIgnoreCase("Diet")) {
                    forMax = forMax < 100F ? 100F : forMax;
                    barChartView.setxAxisLabelAlignment(13);
                }
            } else {
                // Other items use the entity's min value as the minimum. The maximum is the
                // largest nonzero rounded reading plus 10 percent, or 100 when all readings are
                // zero. BMI, Weight, Height, Pulse and Respiratory Rate raise a maximum under 30
                // to 50, so readings up to 24 give 26.4, shown as 50.
                float min = Float.parseFloat(monitoringEntities.get(0).getMinValue());

                float yMax = dataEntries.stream().map(w -> Float.parseFloat(w.getyAxisValue1())).collect(Collectors.toList()).stream().max(Float::compareTo).get();
                if (dataEntries != null && dataEntries.size() > 0) {
                    int maxReading = 0;
                    for (int i = 0; i < dataEntries.size(); i++) {
                        DataEntry dataValue = dataEntries.get(i);
                        if (Float.parseFloat(dataValue.getyAxisValue1()) != 0) {
                            if (dataValue.getyAxisMultiValue().contains(",")) {
                                List<String> items = Arrays.asList(dataValue.getyAxisMultiValue().split("\\s*,\\s*"));
                                if (items != null && items.size() > 0) {
                                    for (int multiCount = 0; multiCount < items.size(); multiCount++) {
                                        int yMaxm = Math.round(Float.parseFloat(items.get(multiCount)));
                                        if (yMaxm > maxReading) {
                                            maxReading = yMaxm;
                                        }
                                    }
                                }
                            } else {
                                int yMaxn = Math.round(Float.parseFloat(dataValue.getyAxisValue1()));
                                if (yMaxn > maxReading) {
                                    maxReading = yMaxn;
                                }
                            }

                        }
                    }

                    yMax = maxReading;
                }

                forMax = yMax > 0 ? yMax + (yMax * 10 / 100) : 100;
                barChartView.setyMin(min);
                if (itemName.equalsIgnoreCase("BMI") || itemName.equalsIgnoreCase("Weight") ||
                        itemName.equalsIgnoreCase("Height") || itemName.equalsIgnoreCase("Pulse")
                        || itemName.equalsIgnoreCase("Respiratory Rate")) {
                    forMax = forMax < 30 ? 50 : forMax;
                }
            }
            // The computed maximum is applied only for items without option values and outside
            // Symptoms.
            barChartView.setyMax(forMax);
        }
        barChartView.setyAxisCounter(yCount);
        barChartView.setBackgroundColor(getColor(R.color.chart_background));
        barChartView.setChartBackBroundColor(getColor(R.color.chart_background));
        barChartView.setGridColor(getColor(R.color.grid_color));
        barChartView.setBarColor(getColor(R.color.bar_color));
        barChartView.setxAxis(xAxis);
        barChartView.setDataEntries(dataEntries);
        barChartView.setAxisLabel();
        barChartView.setNumberOfVerticalGrid(dataEntries.size());
        // Bands exist only in the option-value case.
        if (bandwidthList.size() > 0) {
            barChartView.setBandwidths(bandwidthList);
        }
        barChartView.drawChart();
    }

    /**
     * Day labels: six meal letters for Nutrition and Diet, otherwise the four quarter-day marks 12
     * AM, 6, 12 PM and 6. Each label set is paired with its own alignment value for the chart.
     */
    private void setDayDataForXaxis() {
        xAxis.clear();
        if (itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet")) {
            xAxis.add(new XAxis("B"));
            xAxis.add(new XAxis("L"));
            xAxis.add(new XAxis("S"));
            xAxis.add(new XAxis("D"));
            xAxis.add(new XAxis("B"));
            xAxis.add(new XAxis("F"));
            barChartView.setxAxisLabelAlignment(13);
        } else {
            xAxis.add(new XAxis("12 AM"));
            xAxis.add(new XAxis("6"));
            xAxis.add(new XAxis("12 PM"));
            xAxis.add(new XAxis("6"));
            barChartView.setxAxisLabelAlignment(9);
        }

    }

    /**
     * Week labels: meal letters for diet items, otherwise the short weekday names of the default
     * locale rotated so the list ends with today.
     */
    private void setWeekDataForXaxis() {
        xAxis.clear();
        if (itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet")) {
            xAxis.add(new XAxis("B"));
            xAxis.add(new XAxis("L"));
            xAxis.add(new XAxis("S"));
            xAxis.add(new XAxis("D"));
            xAxis.add(new XAxis("B"));
            xAxis.add(new XAxis("F"));

        } else {
            Calendar calendar = Calendar.getInstance();
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String[] days = DateFormatSymbols.getInstance().getShortWeekdays();
            ArrayList<String> daysList = new ArrayList<>(Arrays.asList(days));
            // Element 0 of the weekday array is unused because Calendar weekday numbers start at
            // 1, so it is dropped before rotating.
            daysList.remove(0);
            // Rotate so that the week ends with today
            Collections.rotate(daysList, -dayOfWeek);
            for (String weekDay : daysList) {
                xAxis.add(new XAxis(weekDay));
            }
        }
        barChartView.setxAxisLabelAlignment(13);
    }

    /**
     * Month labels go every five days from 00. The step that would pass the month end is labelled
     * with the last day. A 30-day month gives 00, 05, 10, 15, 20, 25, 30, and for 31 days the
     * final label becomes 31.
     */
    private void setMonthDataForXaxis() {
        xAxis.clear();
        if (itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet")) {
            xAxis.add(new XAxis("B"));
            xAxis.add(new XAxis("L"));
            xAxis.add(new XAxis("S"));
            xAxis.add(new XAxis("D"));
            xAxis.add(new XAxis("B"));
            xAxis.add(new XAxis("F"));
            barChartView.setxAxisLabelAlignment(13);
        } else {
            Calendar calendar = Calendar.getInstance();
            int noOfDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i <= noOfDays; i = i + 5) {
                if ((i + 5) > noOfDays) {
                    xAxis.add(new XAxis(new DecimalFormat("00").format(noOfDays)));
                } else {
                    xAxis.add(new XAxis(new DecimalFormat("00").format(i)));
                }

            }
            barChartView.setxAxisLabelAlignment(9);
        }


    }

    /**
     * Year labels are the short month names of DateFormatSymbols, or meal letters for diet items.
     */
    private void setYearDataForXaxis() {
        xAxis.clear();
        if (itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet")) {
            xAxis.add(new XAxis("B"));
            xAxis.add(new XAxis("L"));
            xAxis.add(new XAxis("S"));
            xAxis.add(new XAxis("D"));
            xAxis.add(new XAxis("B"));
            xAxis.add(new XAxis("F"));
        } else {
            String[] months = new DateFormatSymbols().getShortMonths();
            ArrayList<String> monthName = new ArrayList<>(Arrays.asList(months));
            for (String mm : months) {
                xAxis.add(new XAxis(mm));
            }
        }
        barChartView.setxAxisLabelAlignment(13);
    }

    @Override
    protected void onResume() {
        // Hides the soft keyboard each time the screen comes back to the front.
        Helper.hidekeyboard(this, tv_item_title);
        super.onResume();
    }

    /**
     * One listener class serves back, the period tabs and the add button, with a new instance per
     * view. A period tab always restyles the row. Only when its text differs from
     * selectedChartValue does it refill dataEntries in place, reset the x labels and ask the chart
     * to redraw.
     */
    private class DashboardClickListner implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    Log.d("ClickBack==", "=1=");
                    break;
                case R.id.tv_day_view:
                    selectionView(view.getId());
                    // The tab's text is the period code that the chart queries receive.
                    if (!tv_day_view.getText().toString().equalsIgnoreCase(selectedChartValue)) {

                        selectedChartValue = tv_day_view.getText().toString();
                        dataEntries.clear();
                        // Only Symptoms items use the symptoms query here, keyed by itemName. The
                        // general query is keyed by itemName2.
                        if (monitoringEntity.getXmlLocation().equalsIgnoreCase("Symptoms")) {
                            dataEntries.addAll(drPtSelfMonitoringInterfaceImpl.getDataForSymptomsChart(itemName, String.valueOf(patientId), selectedChartValue));
                        } else {
                            dataEntries.addAll(drPtSelfMonitoringInterfaceImpl.getDataForChart(itemName2, String.valueOf(patientId), selectedChartValue));
                        }
                        setDayDataForXaxis();
                        barChartView.notifyDataSetChange();
                    }
                    break;
                case R.id.tv_week_view:
                    selectionView(view.getId());
                    if (!tv_week_view.getText().toString().equalsIgnoreCase(selectedChartValue)) {
                        selectedChartValue = tv_week_view.getText().toString();
                        dataEntries.clear();
                        if (monitoringEntity.getXmlLocation().equalsIgnoreCase("Symptoms")) {
                            dataEntries.addAll(drPtSelfMonitoringInterfaceImpl.getDataForSymptomsChart(itemName, String.valueOf(patientId), selectedChartValue));
                        } else {
                            dataEntries.addAll(drPtSelfMonitoringInterfaceImpl.getDataForChart(itemName2, String.valueOf(patientId), selectedChartValue));
                        }
                        setWeekDataForXaxis();
                        barChartView.notifyDataSetChange();
                    }
                    break;
                case R.id.tv_month_view:
                    selectionView(view.getId());
                    if (!tv_month_view.getText().toString().equalsIgnoreCase(selectedChartValue)) {
                        selectedChartValue = tv_month_view.getText().toString();
                        dataEntries.clear();
                        if (monitoringEntity.getXmlLocation().equalsIgnoreCase("Symptoms")) {
                            dataEntries.addAll(drPtSelfMonitoringInterfaceImpl.getDataForSymptomsChart(itemName, String.valueOf(patientId), selectedChartValue));
                        } else {
                            dataEntries.addAll(drPtSelfMonitoringInterfaceImpl.getDataForChart(itemName2, String.valueOf(patientId), selectedChartValue));
                        }
                        setMonthDataForXaxis();
                        barChartView.notifyDataSetChange();
                    }
                    break;
                case R.id.tv_year_view:
                    selectionView(view.getId());
                    if (!tv_year_view.getText().toString().equalsIgnoreCase(selectedChartValue)) {
                        selectedChartValue = tv_year_view.getText().toString();
                        dataEntries.clear();
                        if (monitoringEntity.getXmlLocation().equalsIgnoreCase("Symptoms")) {
                            dataEntries.addAll(drPtSelfMonitoringInterfaceImpl.getDataForSymptomsChart(itemName, String.valueOf(patientId), selectedChartValue));
                        } else {
                            dataEntries.addAll(drPtSelfMonitoringInterfaceImpl.getDataForChart(itemName2, String.valueOf(patientId), selectedChartValue));
                        }
                        setYearDataForXaxis();
                        barChartView.notifyDataSetChange();
                    }
                    break;
                case R.id.iv_add_new_data:
                    // Block repeated taps until the listener is restored below
                    iv_add_new_data.setOnClickListener(null);
                    // Physical Activity opens the workout screen. Nutrition, or Diet outside a
                    // Diet uiControl, goes to meal entry: through the swipe cards while
                    // getNutritionMandatoryDat lists required data, otherwise straight to
                    // AddMealActivity with request code 101. Other items open the swipe cards,
                    // using REQUEST_TO_ECG_CARD for ECG so the list can reload.
                    if (itemName.equalsIgnoreCase("Physical Activity")) {
                        Intent intent = new Intent(mActivity, WorkOutActivity.class);
                        intent.putExtras(getIntent().getExtras());
                        startActivity(intent);
                    } else if (itemName.equalsIgnoreCase("Nutrition") || (itemName.equalsIgnoreCase("Diet")
                            && (TextUtils.isEmpty(uiControl) || !uiControl.equalsIgnoreCase("Diet")))) {
                        drPtSelfMonitoringInterfaceImpl.getProfilePercentageForPatient();
                        if (drPtSelfMonitoringInterfaceImpl.getNutritionMandatoryDat().size() > 0) {
                            // The bundle passed to SwipeCardLayout names AddMealActivity in
                            // redirectClassname and carries no item_name.
                            Bundle b = getIntent().getExtras();
                            b.putString("redirectClassname", AddMealActivity.class.getName());
                            b.putBoolean("nutrition", true);
                            b.putBoolean("backStatus", true);
                            if (b.containsKey("item_name")) {
                                b.remove("item_name");
                            }
                            Intent intent = new Intent(mActivity, SwipeCardLayout.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtras(b);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mActivity, AddMealActivity.class);
                            intent.putExtras(getIntent().getExtras());
                            intent.putExtra("fromDashboardDetail", "fromDashboardDetail");
                            startActivityForResult(intent, 101);
                        }
                    } else {
                        if (!TextUtils.isEmpty(uiControl) && uiControl.equalsIgnoreCase("ECG")) {
                            Intent intent = new Intent(mActivity, SwipeCardLayout.class);
                            intent.putExtras(getIntent().getExtras());
                            intent.putExtra("fromDashboardDetail", true);
                            startActivityForResult(intent, REQUEST_TO_ECG_CARD);
                        } else {
                            Intent intent = new Intent(mActivity, SwipeCardLayout.class);
                            intent.putExtras(getIntent().getExtras());
                            startActivity(intent);
                        }
                    }
                    // After 2000 ms a fresh listener is attached, so taps on the add button do
                    // nothing during that window.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_add_new_data.setOnClickListener(new DashboardClickListner());
                        }
                    }, 2000);
                    break;
            }
        }


    }

    /**
     * No cursor reference is kept by this class, so there is nothing to clear when the loader
     * resets.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        cursorIndex = id;
        Loader<Cursor> loader = null;
        String[] selectionArgs = new String[]{String.valueOf(patientId), itemName};
        String[] projection = drPtSelfMonitoringInterfaceImpl.projectionDetail;
        switch (id) {
            case 1:
                String selectionDetail = "patient_id = ? AND itemName = ?";
                // Insulin items show only the readings of the day of the latest update. Both sides
                // convert updatedDateTimeUTC from milliseconds to a local calendar date. A third
                // argument binds itemName inside the subquery.
                if (itemName.contains("Insulin")) {
                    // Only the entries of the last day on which the item was updated
                    selectionDetail = "patient_id = ? AND itemName = ? and strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') =  (Select  strftime('%Y-%m-%d', max(updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') from pt_health_monitoring  where patient_id = "
                            + patientId + " and itemName = ? )";
                    selectionArgs = new String[]{String.valueOf(patientId), itemName, itemName};
                    projection = drPtSelfMonitoringInterfaceImpl.projectionDetailInsulin;
                }
                loader = new CursorLoader(mActivity, PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI,
                        projection, selectionDetail,
                        selectionArgs,
                        "createdDateTimeUTC DESC");
                break;
            case 2:
                // Diet rows: summed portion calories with the fixed item name Diet and unit kCal.
                // They are limited to active, non-favourite meals with positive calories, a meal
                // type other than empty or Others, and a creation time not later than now.
                projection = new String[]{"('Diet') as itemName",
                        "(" + PatientSelectedDiet.addPrefix("created_date_utc") + ")" + " as createdDateTimeUTC"
                        , "sum(" + PatientSelectedDiet.addPrefix("portion_kcal") + ")" + " as first_value"
                        , "sum(" + PatientSelectedDiet.addPrefix("portion_kcal") + ")" + " as value"
                        , "('kCal') as unit"};
                String sortOrder = PatientSelectedDiet.addPrefix("created_date_utc") + " DESC";
                String selection = "patient_id=" + patientId
                        + " and portion_kcal > 0 and favourite_status = 0 and status = 'active' AND meal_type not in ('', 'Others') AND "
                        + PatientSelectedDiet.addPrefix("created_date_utc") + "<=" + System.currentTimeMillis();
                loader = new CursorLoader(mActivity, PatientEntityContentProvider.PATIENT_TAKEN_MEAL_URI,
                        projection, selection, null, sortOrder);
                break;
            case 3:
                // Activity rows relabel every match as Physical Activity with uiControl ex and sum
                // first_value and last_value. The selection text comes from selection2.
                projection = new String[]{"displayBlockPattern", "displayBlockPatternType", "dateCalender", "monthCalendar", "displayChart"
                        , "('ex') as uiControl", "range", "patient_id",
                        "xmlLocation", "('Physical Activity') as itemName"
                        , "createdDateTimeUTC", "updatedDateTimeUTC"
                        , "status", "frequency"
                        , "sum(first_value) as first_value"
                        , "sum(first_value) as value"
                        , "unit", "sum(last_value) as last_value"
                };
                loader = new CursorLoader(mActivity, PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI, projection,
                        drPtSelfMonitoringInterfaceImpl.selection2, selectionArgs, "createdDateTimeUTC DESC");
                break;
            case 4:
                // ECG rows come from the imaging table. Only tag ECG, a doctorId other than 1 and
                // a generated thumbnail qualify, newest first.
                projection = new String[]{"_ID",
                        "pt_investigation_result_id",
                        "pt_investigation_id",
                        "inestigation_result_data_id",
                        "original_video_id",
                        "thumbnail_data_id",
                        "tag_name",
                        "invesigation_name",
                        "pt_visit_id",
                        "patient_id",
                        "patient_sql_lite_id",
                        "thumbnail_data_id_image_byte",
                        "file_name",
                        "thumbnail_data_id_image_path",
                        "original_video_id_path",
                        "original_image_path_file_name",
                        "investigation_id",
                        "date_created",
                        "image_uploaded_by",
                        "doctorId",
                        "image_status"};

                selection = "patient_id= " + patientId + " AND doctorId != 1 AND inestigation_result_data_id != 'thumbnail_not_generated' AND tag_name = 'ECG'";
                loader = new CursorLoader(mActivity, PatientEntityContentProvider.PT_IMAGING_URI, projection,
                        selection, null, "date_created DESC");
                break;
        }


        // An id outside 1 to 4 returns null.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {
            monitoringEntities.clear();
            if (cursorIndex == 1) {
                monitoringEntities.addAll(drPtSelfMonitoringInterfaceImpl.getAllItemUsingForDetailPage(cursor));
            } else if (cursorIndex == 2) {
                monitoringEntities.addAll(drPtSelfMonitoringInterfaceImpl.getAllItemForNutritionList(cursor));
            } else if (cursorIndex == 3) {
                monitoringEntities.addAll(drPtSelfMonitoringInterfaceImpl.getAllItemForActivityDetailPage(cursor, itemName));
            } else if (cursorIndex == 4) {
                monitoringEntities.addAll(MultiMediaVO.getAllEcgUploadedPDF(cursor, mActivity));
            }
            // The activity query sums without GROUP BY, so it gives one row even when nothing is
            // logged; the page then opens empty, with its add button.
            if (!monitoringEntities.isEmpty()) {
                monitoringEntity = monitoringEntities.get(0);
                initializeDashBoardItemTitle();
                addCustomView();
            }
        }
        countPatientAge();
        // Runs on every load. For items outside its fixed list it can read monitoringEntity, which
        // must therefore have been set by an earlier non-empty load.
        activatedCount();
    }

    /**
     * Both PDF callbacks copy the produced file into app storage through createDirectory.
     */
    @Override
    public void onEncryptPdf(File file, String path) {

        createDirectory(file);

    }

    @Override
    public void onShowPdf(File file) {

        createDirectory(file);
    }

    @Override
    public void onError() {

    }

    /**
     * Results are handled only when resultCode is RESULT_OK and data is present, so the inner
     * switch always takes its single case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Back from meal entry (101): if the nutrition data for the dashboard is
                    // empty, the screen closes.
                    if (requestCode == 101) {
                        ArrayList<Object> arrayData = new ArrayList<>();
                        arrayData.addAll(drPtSelfMonitoringInterfaceImpl.getFetchNutritionDataForDashBoard());
                        if (arrayData.size() == 0) {
                            finish();
                        }

                    }
                    if (requestCode == REQUEST_RECORD_EKG) { // Back from the EvdaBex library's EKG recording activity.
                        // A successful recording is saved to EcgFileRepository. Once it is stored,
                        // ecgData opens the detail screen for the first stored ECG; else the
                        // patient is asked to try again.
                        RecordActivityResult result = EvdaBexKitLite.get().getRecordActivityResult(data);
                        Timber.i("Back from EKG Recording.  Result: %d/%s", resultCode, result);
                        if (result != null && result.getSuccessfulResult() != null) {
                            if (EcgFileRepository.getInstance(mActivity).saveEcg(result.getSuccessfulResult())) {
                                ecgData();
                            } else {
                                Toast.makeText(mActivity, mActivity.getString(R.string.plstryagain), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (requestCode == REQUEST_SEND_EKG) {
                        // "Send" shows a blocking progress dialog and starts PDF creation. "New"
                        // fetches a token, initialises the kit and opens a new recording for the
                        // TRIANGLE device.
                        if (data.hasExtra("Send")) {
                            loaderDialog = new ProgressDialog(mActivity, R.style.AppCompatAlertDialogStyle);
                            loaderDialog.setMessage(getString(R.string.ecg_monitoring_processing));
                            loaderDialog.getWindow().setGravity(Gravity.CENTER);
                            loaderDialog.setCancelable(false);
                            loaderDialog.setCanceledOnTouchOutside(false);
                            loaderDialog.show();
                            sendEcgData();
                        } else if (data.hasExtra("New")) {
                            prepareToRecord(() -> {
                                startActivityForResult(EvdaBexKitLite.get().getRecordIntent(EvdaBexDevice.TRIANGLE), REQUEST_RECORD_EKG);
                            });
                        }
                    } else if (requestCode == REQUEST_TO_ECG_CARD && data.hasExtra("fromSwipeECGCard")) {
                        // After the ECG card flow, loader 4 restarts so the list shows the new
                        // PDF.
                        loadermanager.restartLoader(4, null, this);
                    }
                    break;
            }

        }
    }

    /**
     * Observes the stored ECG list with this activity as lifecycle owner, and builds a PDF from
     * the first item whenever the list is delivered.
     */
    private void sendEcgData() {
        EcgFileRepository.getInstance(mActivity)
                .loadEcgs()
                .observe(this, ecgs -> generatePdf(ecgs));
    }

    private void generatePdf(List<EvdaBexEcg> ecgs) {
        // Uses the first ECG of the list, so the list must not be empty. The PDF path is the ECG's
        // files directory plus its uuid and .pdf. The patient info carries only the first name of
        // patientEntity, which is set only when a family_patient extra was given.
        mItem = ecgs.get(0);
        File cacheDir = new File(mItem.getFilesDirectory(), mItem.getUuid() + ".pdf");
        EvdaBexKitLite.get().getPdfHelper().createPdfWithEncryptionPrompt(
                mActivity,
                mItem,
                EvdaBexPdfHelper.Size.LETTER,
                cacheDir,
                "images/evdabex_logo.png",
                new EvdaBexPdfHelper.PatientInfo(patientEntity.getFirstName(), null, null, null),
                null,
                null,
                this,
                false,
                false);
    }

    /**
     * Shows a blocking dialog, requests a token through RestClient and initialises EvdaBexKitLite
     * with the returned JWT. It runs afterCallback once initialisation completes. The dialog is
     * dismissed on init success, init error, an answer without a token or a network failure.
     */
    private void prepareToRecord(final Runnable afterCallback) {
        final ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AppCompatAlertDialogStyle);
        dialog.setMessage(getString(R.string.ecg_monitoring_processing));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.setPartnerId("YOUR_PARTNER_ID");
        tokenRequest.setBundleId("com.torvovel.patientapp");
        // The patient id is sent as the patient MRN of the token request.
        tokenRequest.setPatientMrn(String.valueOf(patientId));
        tokenRequest.setTeamId("YOUR_TEAM_ID");

        RestClient restClient = new RestClient();

        Call<TokenResponse> call = restClient.getApi().token(tokenRequest);

        call.enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                Log.d("MainActivity", "Response is " + response.body());
                if (response.body() == null) {
                    dialog.dismiss();
                    return;
                }
                EvdaBexKitLite.initialize(mActivity, response.body().getJwt(), new InitListener() {
                    @Override
                    public void onInitComplete() {
                        dialog.dismiss();
                        afterCallback.run();
                    }

                    @Override
                    public void onInitError(Throwable err) {
                        dialog.dismiss();
                        Log.e("MainActivity", "Error initializing EvdaBexKitLite", err);
                    }
                }, EvdaBexServer.STAGING, "MyApplication", true);
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                dialog.dismiss();
                Log.e("MainActivity", "Error is ", t);
            }
        });


    }

    /**
     * Works like sendEcgData, but opens the detail screen for the first stored ECG instead of
     * building a PDF.
     */
    private void ecgData() {
        EcgFileRepository.getInstance(this)
                .loadEcgs()
                .observe(this, ecgs -> navigateToEcgDetail(ecgs));
    }

    private void navigateToEcgDetail(List<EvdaBexEcg> ecgs) {
        // Passes the ECG object under item_id and the patient's first name. The result comes back
        // under REQUEST_SEND_EKG.
        mItem = ecgs.get(0);
        Bundle extras = new Bundle();
        extras.putSerializable("item_id", mItem);
        Intent intent = new Intent(mActivity, EcgDetailActivity.class);
        intent.putExtras(extras);
        intent.putExtra("patient_name", patientEntity.getFirstName());
        startActivityForResult(intent, REQUEST_SEND_EKG);
    }

    /*
     * Copies the pdf into a new file in the app's pdf directory and saves it.
     * */
    void createDirectory(final File futureStudioIconFile) {
        // Reads the whole file into memory in 4 KB chunks. On any read error the method returns
        // without writing anything, and both streams are closed in finally in every case.
        InputStream input = null;
        ByteArrayOutputStream os = null;
        try {
            byte[] buffer = new byte[4096];

            os = new ByteArrayOutputStream();
            input = new FileInputStream(futureStudioIconFile);

            int n = 0;
            while ((n = input.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (os != null)
                    os.close();
            } catch (IOException e1) {

            }
            try {
                if (input != null)
                    input.close();
            } catch (IOException e1) {
            }
        }
        try {
            // Writes the bytes to a new file named original_ plus a random name and .pdf, inside
            // the folder from Helper.getFolder(2). saveEcgPDF then registers that file.
            final byte[] ba1 = os.toByteArray();
            final File fp = Helper.getFolder(2);
            final String mStrFileName = Helper.generateRandomFileName(this, 2) + ".pdf";
            final File destination = new File(fp, "original_" + mStrFileName);
            FileOutputStream fos = new FileOutputStream(destination);
            try {
                fos.write(ba1);
            } finally {
                fos.close();
            }
            saveEcgPDF(destination);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                if (loaderDialog != null && loaderDialog.isShowing()) {
                    loaderDialog.dismiss();
                }
                Toast.makeText(mActivity, mActivity.getString(R.string.plstryagain), Toast.LENGTH_SHORT).show();
            });
        }
    }

    private void saveEcgPDF(File file) {

        // Runs getEcgPdf on a new thread that prepares its own Looper, so a Handler can be created
        // there. The database insert, the toasts and the dialog dismissal are posted back to the
        // UI thread. Looper.loop keeps that thread processing messages until the posted work
        // quits the Looper.
        Thread t = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> imageDetail = Helper.getEcgPdf(file, mActivity);

                        if (imageDetail != null) {
                            String imagePath = imageDetail.get("imagePath");
                            // A gallery entry is added only when the returned imagePath is present
                            // and is not the text "null".
                            if (!TextUtils.isEmpty(imagePath) && !imagePath.equalsIgnoreCase("null")) {
                                Helper.addImageIntoGallery(imagePath, mActivity);
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (imageDetail != null) {
                                    // documentFlag 2 is added before the details go into
                                    // stringHashMap, which insertPatientSelfImageIntoLocalDB
                                    // reads.
                                    imageDetail.put("documentFlag", "2");

                                    stringHashMap = new HashMap<>();
                                    stringHashMap = imageDetail;
                                    long imageUploadSqliteId = insertPatientSelfImageIntoLocalDB();
                                    System.out.println("sqliteId1===" + imageUploadSqliteId);
                                    if (imageUploadSqliteId > 0) {
                                        Toast.makeText(mActivity, mActivity.getString(R.string.ecg_data_saved), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mActivity, mActivity.getString(R.string.plstryagain), Toast.LENGTH_SHORT).show();
                                }
                                // loaderDialog must already exist, which the Send path in
                                // onActivityResult ensures.
                                if (loaderDialog.isShowing()) {
                                    loaderDialog.dismiss();
                                }
                            }
                        });
                        Looper.myLooper().quit();
                    }
                });
                Looper.loop();
            }

        };
        t.start();
    }

    private long insertPatientSelfImageIntoLocalDB() {
        // Builds an ECG investigation record from stringHashMap's imagePath and imageFileName,
        // with the bundled ecgpdf_new drawable as its PNG thumbnail. It persists the record
        // through the content resolver, adds it to the one-view table and starts an upload sync.
        // Any exception is logged, passed to ExceptionHandler, and makes the method return 0.
        long sqLiteId = 0;
        final ContentResolver cr = getContentResolver();
        try {
            String fileName = "";
            if (stringHashMap != null) {
                fileName = stringHashMap.get("imagePath");
                String imageFileName = stringHashMap.get("imageFileName");
                MultiMediaVO multiMediaVO;
                multiMediaVO = new MultiMediaVO(0, 0,
                        "", "",
                        "", "ECG", "Picture", patientId,
                        "thumb_" + imageFileName, "original_" + imageFileName, imageFileName, "jpg", fileName, 0);
                multiMediaVO.setPatientSqlLiteVisitID(0);

                multiMediaVO.setImageUploadBy(ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
                multiMediaVO.setSelfFlag(0);
                long date = new Date().getTime();
                multiMediaVO.setDateCreatedOn(date);
                multiMediaVO.setClinicID(2010);
                multiMediaVO.setDoctorID(1);
                // Investigation id 1000 is the value navigateToZoomView checks to open such
                // records as PDFs.
                multiMediaVO.setInvestigationID(1000);

                Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ecgpdf_new)).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                multiMediaVO.setThumbNailImageInByteFormat(stream.toByteArray());

                SQLiteDatabase db = DbHelper.getInstance(mActivity).getWritableDatabase();
                sqLiteId = MultiMediaVO.persisitPtInvestigationResultContentResolver(multiMediaVO, db,
                        false, cr);
                // Needs patientEntity, which is set only when a family_patient extra was given.
                OneviewInterfaceImpl oneviewInterface = new OneviewInterfaceImpl(mActivity, patientEntity.getPatientID());
                oneviewInterface.insertMultimediaIntoOneViewTable(multiMediaVO, false);
                // Only an ECG uiControl reloads the ECG list after a successful insert.
                if (sqLiteId > 0 && !TextUtils.isEmpty(uiControl) && uiControl.equalsIgnoreCase("ECG")) {
                    loadermanager.restartLoader(4, null, this);

                }
                syncImage();


            }


        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(mActivity).caughtException(e);
            sqLiteId = 0;
        }
        return sqLiteId;
    }

    private void syncImage() {

        // Start background Service to Sync Image data to server
        CommanStoredPreferences.setSentenceBooleanPref(this, "self_image_upload", true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("force",
                true);
        bundle.putBoolean("expedited",
                true);
        bundle.putString("syncType", "SyncRequested");
        bundle.putString("module", "self_image_upload");
        bundle.putInt("ptid", patientId);
        // Start ImageData Upload Service
        Intent mSyncIntent = new Intent(this,
                MultimediaIntentService.class);
        mSyncIntent.putExtras(bundle);
        startService(mSyncIntent);
    }

    private void navigateToZoomView(String imgPath, MultiMediaVO multiMediaVO, boolean downloadStatus, int itemPosition) {

        // Saved ECG pdfs open in the pdf viewer when the file is present
        if (multiMediaVO.getInvestigationID() == 1000) {
            try {
                File path = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2);
                if (path.exists()) {
                    Helper.viewPDF(mActivity, path.getAbsolutePath());
                    return;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        ArrayList<MultiMediaVO> multiMediaVOS = new ArrayList<>();
        // The thumbnail bytes are cleared on the adapter's own object before it goes into the
        // intent extras.
        multiMediaVO.setThumbNailImageInByteFormat(null);
        multiMediaVOS.add(multiMediaVO);
        Intent intentImageDetail = new Intent(mActivity, ShowFullImagePagerActivity.class);
        intentImageDetail.putExtra("imagePath", imgPath);
        intentImageDetail.putExtra("imageArray", multiMediaVOS);
        intentImageDetail.putExtra("imageArrayIndex", 0);
        intentImageDetail.putExtra("startFullImage", ConstantDef.TRUE_CONSTANT);
        intentImageDetail.putExtra("downLoadFlag", downloadStatus);
        intentImageDetail.putExtra("parentPosition", String.valueOf(itemPosition));
        intentImageDetail.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intentImageDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intentImageDetail, 5);


    }

    private void countPatientAge() {

        // Reads the stored age text and keeps its leading number when the text contains Y or M.
        // "45 Y" becomes 45 and "8 M" becomes 8. A number of 0 or less leaves patientAgeInt
        // unchanged. A first part that is not a number makes parseInt throw.
        String patientAGE =
                PatientEntity.getPatientAge(patientId, db.getReadableDatabase());
        if (patientAGE.contains("Y") || patientAGE.contains("D/Y")) {
            String[] ageArray = null;
            if (patientAGE.contains("D/Y")) {
                ageArray = patientAGE.replace(" ", "").split("D/Y");

            } else {
                ageArray = patientAGE.replace(" ", "").split("Y");
            }
            if (ageArray.length > 0) {
                if (Integer.parseInt(ageArray[0].trim()) > 0) {
                    patientAgeInt = Integer.parseInt(ageArray[0]);
                }

            }
        } else if (patientAGE.contains("M") || patientAGE.contains("D/M")) {
            String[] monthArray = null;
            if (patientAGE.contains("D/M")) {
                monthArray = patientAGE.replace(" ", "").split("D/M");
            } else {
                monthArray = patientAGE.replace(" ", "").split("M");
            }
            if (monthArray.length > 0) {
                if (Integer.parseInt(monthArray[0].trim()) > 0) {
                    patientAgeInt = Integer.parseInt(monthArray[0]);
                }

            }
        }
    }

    /*
    * method to decide whether the add-data button is shown
    * */
    private void activatedCount() {
        // A fixed set of items, and any ECG uiControl, always shows the add button. Other items
        // show it only when activated for the patient. Insulin hides it when today's readings
        // already cover every sub item of its question, and other items follow
        // checkDataForFrequency.
        if (itemName2.equalsIgnoreCase("Physical Activity") || itemName2.equalsIgnoreCase("Diet") || itemName2.equalsIgnoreCase("SPO2") ||
                itemName2.equalsIgnoreCase("Symptoms") || itemName2.equalsIgnoreCase("Blood Pressure")
                || itemName2.equalsIgnoreCase("Fasting Blood Glucose") || itemName2.equalsIgnoreCase("Temperature")
                || itemName2.equalsIgnoreCase("Pulse") || (!TextUtils.isEmpty(uiControl) && uiControl.equalsIgnoreCase("ECG"))) {
            iv_add_new_data.setVisibility(View.VISIBLE);
        } else {

            int activatedCount = DrPtSelfMonitoringInterfaceImpl.getActivatedCount
                    (String.valueOf(patientId),
                            itemName2,
                            db.getReadableDatabase());
            if (activatedCount >= 1) {
                if (itemName2.contains("Insulin") && monitoringEntity == null) {
                    iv_add_new_data.setVisibility(View.VISIBLE);
                } else if (itemName2.contains("Insulin")) {
                    CategoryItemName itemData = drPtSelfMonitoringInterfaceImpl.getQuestionItemFromHealthMonitor(patientId, String.valueOf(monitoringEntity.getQuestionId()));
                    CategoryItemName chartItemData = drPtSelfMonitoringInterfaceImpl.getMonitoringDataViaQuestionId(patientId, String.valueOf(monitoringEntity.getQuestionId()), false);
                    // Compares the calendar dates of the newest reading and of now, both as
                    // dd-MMM-yyyy. An equal count of sub items on the same day hides the button.
                    if (monitoringEntity.getCreatedDateTimeUTC() != 0) {
                        SimpleDateFormat tmp = new SimpleDateFormat("dd-MMM-yyyy");
                        String createdDate = tmp.format(new Date(monitoringEntity.getCreatedDateTimeUTC()));
                        SimpleDateFormat tmpDate = new SimpleDateFormat("dd-MMM-yyyy");
                        String date = tmpDate.format(new Date());
                        if (date.equalsIgnoreCase(createdDate)) {
                            if (itemData.getSubitems() != null && chartItemData.getSubitems() != null && itemData.getSubitems().size() == chartItemData.getSubitems().size()) {
                                iv_add_new_data.setVisibility(View.GONE);
                            } else {
                                iv_add_new_data.setVisibility(View.VISIBLE);
                            }

                        } else {
                            iv_add_new_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_add_new_data.setVisibility(View.VISIBLE);
                    }

                } else {
                    boolean isDataRequired = checkDataForFrequency();
                    if (isDataRequired) {
                        iv_add_new_data.setVisibility(View.VISIBLE);
                    } else {
                        iv_add_new_data.setVisibility(View.GONE);
                    }
                }
            } else {
                iv_add_new_data.setVisibility(View.GONE);
            }
        }
    }

    /*
    * method for check data against frequency
    * */
    private boolean checkDataForFrequency() {
        // Decides from the newest entity. No frequency always allows new data, and no entities
        // returns false. Frequencies not starting with P show the button when the item was never
        // updated or when isDataRequiredToday agrees. P frequencies depend on isDataRequiredToday
        // alone.
        if (monitoringEntities != null && monitoringEntities.size() > 0) {
            if (!TextUtils.isEmpty(monitoringEntities.get(0).getFrequency())) {
                long lastValue = monitoringEntities.get(0).getUpdatedDateTimeUTC();
                if (!monitoringEntities.get(0).getFrequency().startsWith("P")) {
                    if (lastValue == 0 || (lastValue > 0 && drPtSelfMonitoringInterfaceImpl.isDataRequiredToday(monitoringEntities.get(0).getFrequency(),
                            lastValue, monitoringEntities.get(0).getItemName(), monitoringEntities.get(0).getRadarStartDateUtc()))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (monitoringEntities.get(0).getFrequency().startsWith("P") && (drPtSelfMonitoringInterfaceImpl.isDataRequiredToday(monitoringEntities.get(0).getFrequency(),
                            lastValue, monitoringEntities.get(0).getItemName(), monitoringEntities.get(0).getRadarStartDateUtc()))) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return true;
            }
        }
        return false;
    }

}
