/*
 * Lets a patient pick one presenting complaint before a robotic triage session and then either
 * continue into the triage cards or save a visit without completing them. Complaint categories
 * come from the local database; when none are stored they are fetched from the server, written to
 * the database and reloaded. The Recent, Search and Category tabs each rebuild the shared
 * complaintList through showComplaintSearchList, and a tap copies one complaint into
 * selectedComplaintList. Proceed fetches and stores that complaint's questionnaire when no update
 * date is known, then opens SwipeCardLayout. Back press goes through confirmation dialogs that may
 * build the visit with EmrVisitSavingUtils and post it to the server.
 */
package com.torvovel.patientapp.activity.selfTriaging;

import android.accounts.AccountManager;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.MonitoringLanguageSettingActivity;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.adapter.selfTriaging.AdvanceComplaintSearchListAdapter;
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisit;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.entity.selfTriaging.KnQuestionnaire;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.receiver.ReceiverAction;
import com.torvovel.patientapp.service.RemoveDoctorSyncService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EmojiFilter;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.ccavenue.LoadingDialog;
import com.torvovel.patientapp.utils.selfTriaging.EmrVisitSavingUtils;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.torvovel.patientapp.vo.selfTriaging.KnComplaintVO;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class TriageComplaintSearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Set from the selected doctor's specialty in onCreate and used to look up specialityId. It is
     * static, so every instance of this screen in the process shares the last value written.
     */
    public static String speciality_name = "";
    private Bundle bundle;
    /**
     * availableSlot and the appointment fields below are read from the launch bundle only in
     * saveRemoteConsult and then copied into the visit request in saveVisitRecord.
     */
    private int availableSlot, patientId;
    private int torvovelId;
    private int doctorId;
    /**
     * Visit id returned by the save-visit response; a value of zero or less is reported as
     * invalid.
     */
    private int currentVisitId;
    private String apptDate, startTime, endTime;
    PtMobAppointmentVO selectedDoctorObj;
    private long apptDateUTC;
    private long lastSyncTime;
    private String clinicName;
    private int clinicId;
    private String patientName;
    private String doctorName;
    HashMap<String, String> user;
    SessionManager session;

    private Intent goBackIntent;
    private DbHelper dbConnector = null;
    private ImageView deleteIcon;
    private LinearLayout searchLayout;
    /**
     * Name of the category that filters the Category tab, stored under the "complaint_category"
     * preference whenever it changes so that a later launch starts on it. The value "ALL" makes
     * the Category tab show only the trailing "Other" row.
     */
    private String selectedComplaintCategory = "";

    public int specialityId;

    private EditText searchEditText;
    private boolean forRemoteConsult = false;
    RelativeLayout rl_recent, rl_search, rl_category, sort_containor;
    ImageView iv_line, iv_close;
    int width = 0;
    /**
     * View id of the tab the underline was last moved to. It starts at 0, so the first
     * animLeftToRight call always runs, and repeated taps on the same tab do not restart the
     * animation.
     */
    private int selectedTabViewId = 0;
    /**
     * isFirstTimeTabSelected makes the global layout listener act only once. isCategoryTabSelected
     * separates a first tap on the Category tab, which switches to it, from a second tap, which
     * opens the category sheet.
     */
    boolean isFirstTimeTabSelected = false, isCategoryTabSelected = false;
    private ImageView img_sort;
    /**
     * Toggled by the sort icon and the close icon; when true the adapter shows complaintList
     * sorted by complaint text.
     */
    boolean alphaSort = false;
    LinearLayout tab_container;
    /**
     * Local visit row id passed into saveIntoPtVisit and replaced by its return value, so a second
     * save in the same session passes the id from the first one.
     */
    private long sqlLiteVisitID = 0;
    /**
     * Set by the refresh icon so that the category response handler restores the category at
     * currentposition instead of choosing a default.
     */
    private boolean isRefresh = false;
    /**
     * Index in complaint_category_list last tapped in the category sheet or popup; -1 means no
     * pick and is restored after a refresh consumes it.
     */
    private int currentposition = -1;
    /**
     * List position of the last tapped complaint row, used by scrollToPos; -1 means nothing to
     * scroll to.
     */
    private int scrollToIndex = -1;
    private String monitoring_language, fetchedCategoryName;

    /**
     * Request code for the language settings screen, matched in onActivityResult together with
     * RESULT_OK.
     */
    private int LANGUAGECHANGEDCODE = 100;
    private boolean isEHealthCamp = false;
    private String patientAge;
    private String patientGender;

    private ProgressDialog ringProgressDialog;
    private List<String> complaint_name_list;


    TextView tv_category;
    private ListView complaintSearchListViewComp;
    private TextView noRecordTv;
    private List<KnComplaintContract> selectedComplaintList;
    private List<KnComplaintContract> complaintList;
    ImageView refreshBal;
    private TextView txt_next;
    private TextView txt_select_language;
    /**
     * Set only when the server's questionnaire belongs to a different complaint id than the
     * selected complaint's server id; goToNextActivity then passes it as the "Complaint" extra.
     */
    private Integer fetchedComplaintId;
    /**
     * One entry per category name. After setup, index 0 is a synthetic "ALL" entry with speciality
     * id 0 on the local-database path.
     */
    private List<KnComplaintContract> complaint_category_list;
    private AccountManager mAccountManager;
    private AdvanceComplaintSearchListAdapter complaintDataAdapter;
    private EditText edit_name;
    /**
     * Request body for the visit save: saveRemoteConsult adds the payment extras and
     * saveVisitRecord adds slot, date, time and pool before it is sent.
     */
    private JsonObject patientTraigeInitailAssessmentObject;

    private double latitude, longitude;
    /**
     * The age type defaults to "1" and is recomputed from the patient's age only when the screen
     * is started with extras.
     */
    private String checkinType, reasonForSelection, mPatientAgeType = "1";
    /**
     * 0 is Recent, 1 is Search, 2 is Category; the screen opens on Category, matching the
     * underline that the layout listener moves under rl_category.
     */
    private int selectedTab = 2;
    private int pt_case_id;
    /**
     * Position of the tapped row in the list view, used to update the matching complaintList entry
     * after the questionnaire download.
     */
    private int selectedComplaintIndex;
    BottomSheetDialog mBottomSheetDialog = null;
    private PatientEntity patientEntity;
    /**
     * Chosen by savingTriage before any dialog is shown; the reason dialog's OK button saves only
     * when it is true and otherwise finishes.
     */
    boolean isSavingFlag = false;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.triage_complaint_search);
        Helper.changeNotificatonBarColor(this, Color.BLACK);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();
        session = new SessionManager(getApplicationContext());
        // The session map must hold numeric "PtID" and "PtTorvovelID" values; Integer.parseInt
        // throws if either is missing or not a number.
        user = session.getUserDetails();
        dbConnector = DbHelper.getInstance(this);
        patientId = Integer.parseInt(user.get("PtID"));
        torvovelId = Integer.parseInt(user.get("PtTorvovelID"));
        patientName = user.get("PtName");
        patientAge = PatientEntity.getPatientAge(patientId, dbConnector.getReadableDatabase());
        patientGender = user.get("PtSex");

        bundle = getIntent().getExtras();
        tv_category = (TextView) findViewById(R.id.tv_category);
        noRecordTv = (TextView) findViewById(R.id.noRecordTv);

        // With extras, the selected doctor arrives as JSON under "SelectedReferToDoctor", and its
        // specialty decides which category is chosen by default.
        if (bundle != null) {
            forRemoteConsult = bundle.getBoolean("remoteConsult");
            String jsonString = bundle.getString("SelectedReferToDoctor");
            Gson gson = new Gson();
            selectedDoctorObj = gson.fromJson(jsonString, PtMobAppointmentVO.class);
            speciality_name = selectedDoctorObj.getDrSpecialty();
            // When both keys are present the visit is for a family member, so the patient id,
            // name, age and gender are replaced by those of the serialized PatientEntity and every
            // later query and the saved visit use that patient.
            if(getIntent().getExtras().containsKey("remote_consultation_doc") && getIntent().getExtras().containsKey("family_patient")) {
                patientEntity = (PatientEntity) getIntent().getExtras().getSerializable("family_patient");
                patientId = patientEntity.getPatientID();
                torvovelId = patientEntity.getTorvovelID();
                patientName = patientEntity.getFirstName();
                patientAge = patientEntity.getAge();
                patientGender = patientEntity.getGender();
            }
            // The age type is derived after the family-member swap so that it matches the patient
            // actually being triaged.
            mPatientAgeType = Helper.getPatientAgeType(patientAge);
        }
        // checkinType filters every local complaint query and is stored on each fetched complaint.
        // It must use the same strings that fetchTriagingComplaints sends as checkInType, or
        // stored complaints will not be found.
        if (forRemoteConsult) {
            checkinType = "Patient Remote Consult";
        } else {
            checkinType = "Web Check-In";
        }
        isEHealthCamp = getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("isEhealthCamp")
                && getIntent().getExtras().getBoolean("isEhealthCamp");

        // Maps the doctor's specialty name to an id; the loops below compare it with each
        // category's speciality id to preselect a category.
        specialityId = dbConnector.getSpecialtyId(speciality_name);

        // Categories come from the local database first. With none stored, the server fetch fills
        // complaint_category_list later in its onPostExecute; otherwise a synthetic "ALL" entry is
        // put at index 0 and the label is set immediately.
        complaint_category_list = KnComplaintContract.getComplaintCategoryList(checkinType, patientGender,mPatientAgeType,dbConnector.getReadableDatabase());
        if (complaint_category_list == null || complaint_category_list.size() == 0) {
            fetchTriagingComplaints();
        }
        else {
            KnComplaintContract knComplaintContract = new KnComplaintContract();
            knComplaintContract.setCategoryName("ALL");
            knComplaintContract.setSpecialityId(0);
            complaint_category_list.add(0, knComplaintContract);
            setCategorySpinnerAdapter();
        }
        // Picks the first category whose speciality id equals the doctor's, marks it selected and
        // stores it, so the preference read further down returns it. For example, with
        // specialityId 7 and a category "Eye" carrying id 7, "Eye" becomes the selected category.
        for (KnComplaintContract tmp : complaint_category_list) {
            if(tmp.getSpecialityId().equals(specialityId)){
                selectedComplaintCategory = tmp.getCategoryName();
                tmp.setSelected(true);
                CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "complaint_category", selectedComplaintCategory);
                break;
            }
        }
        // Language used by the complaint adapter for display text, defaulting to "english" when no
        // preference is stored.
        if (CommanStoredPreferences.getSentenceStringPref(TriageComplaintSearchActivity.this, "monitoring_language") != null)
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(TriageComplaintSearchActivity.this, "monitoring_language");
        else monitoring_language = "english";

        ImageView img_add_medicine = (ImageView) findViewById(R.id.img_add_medicine);
        img_add_medicine.setVisibility(View.GONE);
        RelativeLayout header_with_lang = (RelativeLayout) findViewById(R.id.header_with_lang);
        RelativeLayout actionbar_layout = (RelativeLayout) findViewById(R.id.actionbar_layout);

        // Shows the header variant that holds the language selector and hides the plain action bar
        // layout.
        header_with_lang.setVisibility(View.VISIBLE);
        actionbar_layout.setVisibility(View.GONE);

        ImageView back_text = (ImageView) findViewById(R.id.img_back);
        back_text.setOnClickListener(this);
        back_text.setImageResource(R.drawable.back_arrow);
        TextView previousTv = (TextView) findViewById(R.id.txt_previous);
        previousTv.setOnClickListener(this);

        txt_next = (TextView) findViewById(R.id.txt_next);


        txt_select_language = (TextView) findViewById(R.id.txt_select_language);
        txt_select_language.setOnClickListener(this);

        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        searchEditText.setFilters(EmojiFilter.getFilter());
        searchEditText.setText("");

        searchLayout.setVisibility(View.VISIBLE);

        tab_container = (LinearLayout) findViewById(R.id.tab_container);

        rl_recent = (RelativeLayout) findViewById(R.id.rl_recent);
        rl_recent.setOnClickListener(this);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);
        rl_category = (RelativeLayout) findViewById(R.id.rl_category);
        rl_category.setOnClickListener(this);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        refreshBal = (ImageView) findViewById(R.id.refreshBal);
        refreshBal.setOnClickListener(this);
        sort_containor = findViewById(R.id.sort_containor);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        // Counts visible tabs so that the underline is one tab wide. For example, a 1080-pixel
        // screen with 3 visible tabs gives a 360 by 4 pixel line below tab_container. The layout
        // must keep at least one tab visible, since the width is divided by this count.
        int tabCount = 0;
        for (int i = 0; i < tab_container.getChildCount(); i++) {
            if (tab_container.getChildAt(i).getVisibility() == View.VISIBLE) tabCount++;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;

        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width / tabCount, 4);
        parms.addRule(RelativeLayout.BELOW, tab_container.getId());
        iv_line.setLayoutParams(parms);

        // Without a stored category, the first list entry is used; otherwise the stored name is
        // shown, which may come from an earlier visit to this screen.
        if (CommanStoredPreferences.getSentenceStringPref(TriageComplaintSearchActivity.this, "complaint_category") == null) {
            if (complaint_category_list.size() > 0) {
                selectedComplaintCategory = complaint_category_list.get(0).getCategoryName();
            }
        } else {
            selectedComplaintCategory = CommanStoredPreferences.getSentenceStringPref(TriageComplaintSearchActivity.this, "complaint_category");
        }
        tv_category.setText(selectedComplaintCategory);

        complaintSearchListViewComp = (ListView) findViewById(R.id.complaintList);
        complaintSearchListViewComp.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        complaintSearchListViewComp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Every tap starts a new selection list, so at most one complaint is ever held.
                // Tapping "Other" clears all row flags, keeps Proceed disabled and opens the
                // custom-complaint dialog; any other row toggles through setItemSelected.
                selectedComplaintList = new ArrayList<>();
                Helper.hidekeyboard(TriageComplaintSearchActivity.this, searchEditText);
                KnComplaintContract knComplaintContract = (KnComplaintContract) parent.getItemAtPosition(position);
                selectedComplaintIndex = position;
                scrollToIndex = position;
                if (knComplaintContract.getComplaintText().equalsIgnoreCase("Other")) {
                    enableDisbaleNextButton(false);
                    for (int i = 0; i < complaintList.size(); i++) {
                        KnComplaintContract tmp = complaintList.get(i);
                        tmp.setSelected(false);
                    }
                    complaintDataAdapter.notifyDataSetChanged();
                    enterOtherTypeName();
                } else {
                    setItemSelected(knComplaintContract);

                }
            }
        });

        deleteIcon = (ImageView) findViewById(R.id.deleteIcon);

        deleteIcon.setOnClickListener(this);
        // Each keystroke re-queries the database. Non-empty text searches all categories whatever
        // the tab, and clearing the text falls back to the current tab's list. The delete icon is
        // shown only while text is present.
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteIcon.setVisibility(View.GONE);
                }

                String searchText = searchEditText.getText().toString();
                if (searchText != null)
                    showComplaintSearchList(searchText);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Fills the list for the Category tab and the category chosen above.
        showComplaintSearchList("");

        // Tab positions are known only after layout, and locateView needs them, so the first
        // underline move waits for a layout pass. The flag keeps later layout passes from moving
        // it again, because the listener is never removed.
        rl_category.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isFirstTimeTabSelected) {
                    animLeftToRight(iv_line, rl_category);
                    isFirstTimeTabSelected = true;
                    isCategoryTabSelected = true;
                    deleteIcon.setVisibility(View.GONE);
                }
            }
        });

        img_sort = (ImageView) findViewById(R.id.img_sort);
        img_sort.setOnClickListener(this);

    }




    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click handled here, whatever the target view.
        Helper.hidekeyboard(this, v);
        switch (v.getId()) {

            case R.id.txt_previous:
                onBackPressed();
                break;

            case R.id.back_text:
                onBackPressed();
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            // This case runs only while Proceed is enabled, because enableDisbaleNextButton
            // removes the listener when disabled. A blank or unparsable update date on the
            // selected complaint leaves the timestamp null, which triggers the questionnaire
            // download; a parsed date opens the triage cards directly.
            case R.id.txt_next:


                fetchedComplaintId = null;
                fetchedCategoryName = null;
                if (selectedComplaintList != null && selectedComplaintList.size() > 0) {
                    // Proceed is relabelled and disabled so a second tap cannot start another
                    // request; onActivityResult or the download's error path re-enables it.
                    txt_next.setText("Please Wait..");
                    enableDisbaleNextButton(false);
                    Long timeStampLastSyncTime = null;
                    try {
                        if (StringUtils.isNotBlank(selectedComplaintList.get(0).getComplaintLastDateUpdated())) {
                            timeStampLastSyncTime = ConstantDef.dateFormatYearMonthDay.parse(selectedComplaintList.get(0).getComplaintLastDateUpdated()).getTime();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        new ExceptionHandler(TriageComplaintSearchActivity.this).caughtException(e);
                    }
                    if (timeStampLastSyncTime == null) {
                        fetchComplaintWiseQuestionnaire(selectedComplaintList.get(0).getComplaintText(), null, selectedComplaintList.get(0).getServerComplaintId());
                    } else {
                        goToNextActivity();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select any item.", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.txt_select_language:
                startActivityForResult(new Intent(TriageComplaintSearchActivity.this,
                        MonitoringLanguageSettingActivity.class), LANGUAGECHANGEDCODE);
                break;
            default:
                break;

            // Both icons only flip the sort flag and rebuild the adapter from the current
            // complaintList without querying again.
            case R.id.img_sort:
            case R.id.iv_close:
                alphaSort = !alphaSort;
                setSearchResultListAdapter();
                break;

            // Clearing the text fires the text watcher, which already lists recent complaints once
            // selectedTab is 0; the explicit call then rebuilds the same list.
            case R.id.rl_recent:
                selectedTab = 0;
                isCategoryTabSelected = false;
                animLeftToRight(iv_line, v);
                searchLayout.setVisibility(View.VISIBLE);
                searchEditText.setText("");
                showComplaintSearchList("");
                break;

            // The Search tab keeps any typed text; with empty text the list holds only the "Other"
            // row.
            case R.id.rl_search:
                selectedTab = 1;
                isCategoryTabSelected = false;
                animLeftToRight(iv_line, v);
                searchLayout.setVisibility(View.VISIBLE);
                String searchText = searchEditText.getText().toString();
                showComplaintSearchList(searchText);
                break;

            // A first tap switches to the Category tab and clears the search; a tap while it is
            // already active opens the category bottom sheet instead.
            case R.id.rl_category:
                if (!isCategoryTabSelected) {
                    selectedTab = 2;
                    isCategoryTabSelected = true;
                    searchEditText.setText("");
                    animLeftToRight(iv_line, v);
                    showComplaintSearchList("");
                } else {
                    showSpecialityList();
                }
                break;
            case R.id.deleteIcon:
                searchEditText.setText("");
                showComplaintSearchList("");
                break;

            // The flag tells the response handler to reselect the category at currentposition once
            // the list is rebuilt.
            case R.id.refreshBal:
                isRefresh = true;
                fetchTriagingComplaints();
                break;
        }
    }

    /**
     * The enabled state is the click listener itself: disabling removes it so taps are ignored.
     * The "Proceed >" label is set only when enabling, so a disabled button keeps labels such as
     * "Please Wait..".
     */
    private void enableDisbaleNextButton(boolean enable) {
        if (enable) {
            txt_next.setText("Proceed >");
            txt_next.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            txt_next.setTextColor(getResources().getColor(R.color.white));
            txt_next.setOnClickListener(this);
        } else {
            txt_next.setBackgroundColor(getResources().getColor(R.color.progress_gray));
            txt_next.setTextColor(getResources().getColor(R.color.dark_grey));
            txt_next.setOnClickListener(null);
        }
    }


    /**
     * Chooses the source of complaintList. Non-empty text searches every category; with empty
     * text, Recent lists recent complaints, Search or an "ALL" category gives an empty list, and
     * the Category tab with a named category lists that category. For example, tab 2 with category
     * "Fever" queries only "Fever". A query exception is logged and leaves the list empty.
     */
    private void showComplaintSearchList(String searchText) {
        complaint_name_list = new ArrayList<>();
        complaintList = new ArrayList<>();
        // With no categories the list is left empty and the no-record text is shown, without
        // building an adapter.
        if (complaint_category_list == null || complaint_category_list.size() == 0) {
            showHideList();
            return;
        }
        try {
            if (!TextUtils.isEmpty(searchText)) {
                complaintList = KnComplaintContract.searchAllCategoryComplaint(searchText, checkinType, mPatientAgeType, patientGender, dbConnector.getReadableDatabase());
            } else if (selectedTab == 0) {
                complaintList = KnComplaintContract.searchRecentComplaint(checkinType, mPatientAgeType,patientGender,dbConnector.getReadableDatabase());
            } else if (selectedTab == 1 || "ALL".equalsIgnoreCase(selectedComplaintCategory)) {
                //searching empty list.
            } else if (selectedTab == 2 && !"ALL".equalsIgnoreCase(selectedComplaintCategory)) {
                complaintList = KnComplaintContract.searchComplaint(selectedComplaintCategory, checkinType, mPatientAgeType, patientGender, dbConnector.getReadableDatabase());
            }
        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(TriageComplaintSearchActivity.this).caughtException(e);
        }

        if (complaintList == null) {
            complaintList = new ArrayList<>();
        }
        // The "Other" row is appended last only on the Search and Category tabs.
        // enterOtherTypeName relies on it being the last entry when inserting custom complaints.
        if (this.selectedTab == 1 || this.selectedTab == 2) {
            KnComplaintContract knComplaintContract = new KnComplaintContract();
            knComplaintContract.setSelected(false);
            knComplaintContract.setComplaintText("Other");
            knComplaintContract.setPrintValues("Other");
            knComplaintContract.setCategoryName("Other");
            complaintList.add(complaintList.size(), knComplaintContract);
        }

        // complaint_name_list holds the display strings in the same order as complaintList.
        if (complaintList != null && complaintList.size() > 0) {
            for (KnComplaintContract tmp : complaintList) {
                complaint_name_list.add(tmp.getPrintValues());
            }
        }
        setSearchResultListAdapter();

    }

    /**
     * Reacts only to a view with the categorySpinner id and expects its items to be category name
     * strings; it moves to the Category tab and reloads.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getItemAtPosition(position);
        if (parent.getId() == R.id.categorySpinner) {
            selectedComplaintCategory = (String) object;
            CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "complaint_category", selectedComplaintCategory);
            selectedTab = 2;
            showComplaintSearchList("");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * A freshly queried complaintList has no selection flags, so each held selection is matched
     * back onto it and Proceed is re-enabled. The adapter receives a copy, so sorting never
     * reorders complaintList.
     */
    private void setSearchResultListAdapter() {
        if (selectedComplaintList != null && selectedComplaintList.size() > 0) {
            for (KnComplaintContract knComplaintContract : selectedComplaintList) {
                knComplaintContract.setSelectedItemInMainList(complaintList);
            }
            enableDisbaleNextButton(true);
        }
        List<KnComplaintContract> tmpComplaintList = new ArrayList<>(complaintList);

        sort_containor.setVisibility(View.GONE);

        if (alphaSort) {
            sort_containor.setVisibility(View.VISIBLE);
            // Sorting uses case-sensitive String.compareTo, so upper-case initials come first:
            // "back pain", "Headache", "Cough" sort as "Cough", "Headache", "back pain".
            tmpComplaintList.sort((o1, o2) -> o1.getComplaintText().compareTo(o2.getComplaintText()));
        }

        complaintDataAdapter = new AdvanceComplaintSearchListAdapter(this,
                R.layout.complaint_search_adapter_view, tmpComplaintList, monitoring_language);
        complaintSearchListViewComp.setAdapter(complaintDataAdapter);
        checkConditions();
    }

    /**
     * Re-reads the language preference, shows it with a capitalized first letter ("english"
     * becomes "English"), and updates list visibility. The stored language must be non-empty for
     * the substring calls.
     */
    private void checkConditions() {
        if (CommanStoredPreferences.checkForPreferences(getApplicationContext(), getResources().getString(R.string.monitoring_language_key))) {
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(getApplicationContext(), getResources().getString(R.string.monitoring_language_key));
        }
        String languageLabel = monitoring_language.substring(0, 1).toUpperCase() + monitoring_language.substring(1);
        txt_select_language.setText(languageLabel);

        showHideList();
    }

    /**
     * Waits 100 ms and then posts to the list view again, so the adapter set just before has laid
     * out before the last row is selected.
     */
    private void scrollListViewToBottom() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                complaintSearchListViewComp.post(() -> complaintSearchListViewComp.setSelection(complaintDataAdapter.getCount() - 1));
            }
        }, 100);
    }

    private void showProgressDialog(String loaderText) {
        LoadingDialog.showLoadingDialog(this, loaderText);
    }

    /**
     * The parameter array is positional: URL, complaint text, last-created date and server
     * complaint id. doInBackground reads these by index, and the id slot holds null when the
     * complaint has no server id.
     */
    private void fetchComplaintWiseQuestionnaire(String complaintText, String lastDateCreated, Integer complaintId) {
        showProgressDialog("Personalizing Triage Information");
        List<String> url = new ArrayList<String>();
        url.add("https://ht8.patientcare.example/RestEasy/PatientWebService/fetchComplaintQuestionnaire");
        url.add(complaintText);
        url.add(lastDateCreated);
        if(complaintId!=null){
            url.add(String.valueOf(complaintId));
        }else{
            url.add(null);
        }
        new HttpAsyncTaskForFetchingQuestionnaire().execute(url.toArray(new String[]{}));
    }

    private class HttpAsyncTaskForFetchingQuestionnaire extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Request body: the complaint text is always sent. The date is added as a long and the
            // id as an int only when their slots are non-blank, so callers passing null omit both.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Complaint", params[1]);
            if (StringUtils.isNotBlank(params[2])) {
                jsonObject.addProperty("LastDateCreated", Long.parseLong(params[2]));
            }
            if(StringUtils.isNotBlank(params[3])){
                jsonObject.addProperty("complaint_id", Integer.parseInt(params[3]));
            }
            return Helper.createHTTPConnection(params[0], jsonObject.toString());
        }

        // onPostExecute convert the JSON string to JSONObject
        @Override
        protected void onPostExecute(String result) {
            try {
                System.out.println("questionnaire result :: ");
                // Only a response starting with "{" and holding a "Complaint" array is stored.
                // Each element becomes a KnQuestionnaire row, with the options XML element names
                // renamed to their "Array" forms before insertion.
                if (!result.equalsIgnoreCase("") && result.length() > 0 && result.startsWith("{")) {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("Complaint")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Complaint");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                KnComplaintVO tmpObj = gson.fromJson(jsonArray.getJSONObject(i).toString(), KnComplaintVO.class);
                                String questionOptionsXml = tmpObj.getQuestionOptionsXml().replaceAll("itemRegionalName", "itemRegionalNameArray").replaceAll("regionalOptionLanguage", "regionalOptionLanguageArray");

                                KnQuestionnaire knQuestionnaire = new KnQuestionnaire(tmpObj.getComplaintText(),
                                        tmpObj.getId(), tmpObj.getQuestion(),
                                        tmpObj.getNextActionXml(), tmpObj.getText(),
                                        tmpObj.getAskNextQuestion(), questionOptionsXml,
                                        tmpObj.getStatus(), tmpObj.getDateCreatedUTC());

                                // Only the first row decides whether the server answered for a
                                // different complaint: its complaint id is compared as a string
                                // with the selected complaint's server id, and a mismatch is
                                // recorded for the next screen.
                                if(i == 0 && !tmpObj.getComplaintId().toString().equalsIgnoreCase(selectedComplaintList.get(0).getServerComplaintId().toString())) {
                                    fetchedComplaintId = tmpObj.getComplaintId();
                                }
                                knQuestionnaire.setComplaintId(tmpObj.getComplaintId());
                                dbConnector.insertIntoKnQuestionnaire(getContentResolver(), knQuestionnaire);
                            }
                            // Only when the ids matched are the list entry and the held selection
                            // stamped with today's date in memory, so a later Proceed on the same
                            // selection opens the cards without downloading again.
                            if(fetchedComplaintId == null) {
                                complaintList.get(selectedComplaintIndex).setComplaintLastDateUpdated(ConstantDef.dateFormatYearMonthDay.format(new Date().getTime()));
                                selectedComplaintList.get(0).setComplaintLastDateUpdated(complaintList.get(selectedComplaintIndex).getComplaintLastDateUpdated());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // The error path closes the loader and re-enables Proceed, but goToNextActivity
                // still runs after the catch, so the triage cards open whether or not the
                // questionnaire was stored.
                LoadingDialog.cancelLoading(TriageComplaintSearchActivity.this);
                enableDisbaleNextButton(true);
                e.printStackTrace();
                new ExceptionHandler(TriageComplaintSearchActivity.this).caughtException(e);
            }
             goToNextActivity();
        }
    }

    /**
     * Reuses the launch bundle, so the doctor and appointment extras travel on to SwipeCardLayout
     * together with the selection and triage flags. The screen must have been started with extras.
     * Request code 46 is handled in onActivityResult.
     */
    private void goToNextActivity() {
        LoadingDialog.cancelLoading(TriageComplaintSearchActivity.this);
        addInRecentList();
        Intent myIntent = new Intent(TriageComplaintSearchActivity.this, SwipeCardLayout.class);
        bundle.putSerializable("SelectedComplaint", (Serializable) selectedComplaintList);
        bundle.putSerializable("triagingCardData", null);
        bundle.putBoolean("forTriaging", true);
        bundle.putBoolean("isEHealthCamp", true);
        bundle.putInt("mandatoryIntFlag", 1);
        if(fetchedComplaintId != null){
            bundle.putInt("Complaint", fetchedComplaintId);
        }
        myIntent.putExtras(bundle);
        startActivityForResult(myIntent, 46);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The loader is closed for every returning result, including ones from screens that never
        // showed it.
        LoadingDialog.cancelLoading(TriageComplaintSearchActivity.this);

        // When the triage screen returns data whose "onBackValue" is false, this screen finishes
        // and forwards that result; otherwise the user came back and Proceed is enabled again.
        // Returned data must carry extras.
        if (requestCode == 46) {
            goBackIntent = data;
            if (data != null && !data.getExtras().getBoolean("onBackValue")) {
                goBack(false);
            } else {
                enableDisbaleNextButton(true);
            }
        }

        // Any result carrying "moveToRecord" sends the user to the record page, independent of the
        // request code.
        if (data != null && data.getExtras() != null && data.getExtras().containsKey("moveToRecord"))
            Helper.goToOneViewRecordPageUsingOnActivityResult(TriageComplaintSearchActivity.this, data.getExtras(), true);
        if (requestCode == 1111) {
            Helper.goToHomeLandingPage(this, selectedDoctorObj.getApptDocId(), patientId);
        }
        // After a language change the preference is read again and the adapter rebuilt, so the
        // rows use the new language.
        if(data != null && resultCode==RESULT_OK && requestCode == LANGUAGECHANGEDCODE) {
            System.out.println("LANGUAGECHANGEDCODE=====" + LANGUAGECHANGEDCODE);
            if (CommanStoredPreferences.checkForPreferences(getApplicationContext(), getResources().getString(R.string.monitoring_language_key))) {
                monitoring_language = CommanStoredPreferences.getSentenceStringPref(getApplicationContext(), getResources().getString(R.string.monitoring_language_key));
            }
            setSearchResultListAdapter();
        }
    }


    /**
     * Overwrites "onBackValue" in the returned intent's extras with the given value and hands that
     * intent back as RESULT_OK before finishing. goBackIntent must be set and must carry extras.
     */
    private void goBack(boolean value) {
        Bundle bundle = new Bundle();
        bundle = goBackIntent.getExtras();
        if (bundle.containsKey("onBackValue")) {
            bundle.remove("onBackValue");
        }
        bundle.putBoolean("onBackValue", value);
        goBackIntent.putExtras(bundle);
        setResult(RESULT_OK, goBackIntent);
        finish();
    }

    /**
     * Toggles one row. Selecting it clears every row with a different complaintId; selecting a row
     * that is already selected unselects it and disables Proceed. A selected row is copied into a
     * new object added to selectedComplaintList, so later list rebuilds do not change the held
     * selection.
     */
    private void setItemSelected(KnComplaintContract selectedObject) {
        if (!selectedObject.getSelected()) {
            selectedObject.setSelected(true);
            for (int i = 0; i < complaintList.size(); i++) {
                KnComplaintContract tmp = complaintList.get(i);
                if (!selectedObject.getComplaintId().equals(tmp.getComplaintId()))
                    tmp.setSelected(false);
            }
        } else {
            selectedObject.setSelected(false);
        }
        complaintDataAdapter.notifyDataSetChanged();
        if (selectedObject.getSelected()) {
            KnComplaintContract tmpObj = new KnComplaintContract();
            tmpObj.setComplaintAreaId(selectedObject.getComplaintAreaId());
            tmpObj.setComplaintId(selectedObject.getComplaintId());
            tmpObj.setComplaintText(selectedObject.getComplaintText());
            tmpObj.setPrintValues(selectedObject.getPrintValues());
            tmpObj.setLateralityOptions(selectedObject.getLateralityOptions());
            tmpObj.setFullDuration("Duration");
            tmpObj.setComplaintLastDateUpdated(selectedObject.getComplaintLastDateUpdated());
            tmpObj.setCategoryName(selectedObject.getCategoryName());
            tmpObj.setMonitoringParameterFetched(selectedObject.isMonitoringParameterFetched());
            tmpObj.setPrintVisit(selectedObject.getPrintVisit());
            tmpObj.setServerComplaintId(selectedObject.getServerComplaintId());
            tmpObj.setSpecialityId(selectedObject.getSpecialityId());
            try {
                // A complaint id of 0 marks a complaint typed by the user. It is stamped with the
                // current time, inserted into the local complaint table, and both the row and its
                // copy take the new row id, which the questionnaire download and addInRecentList
                // then use.
                if (selectedObject.getComplaintId() == 0) {
                    selectedObject.setDateCreated(Long.toString(new Date().getTime()));
                    selectedObject.setDateupdated(Long.toString(new Date().getTime()));
                    int complaintId = (int) dbConnector.InsertValueIntoKnComplaintContract(selectedObject);
                    selectedObject.setComplaintId(complaintId);
                    tmpObj.setComplaintId(complaintId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                new ExceptionHandler(TriageComplaintSearchActivity.this).caughtException(e);
            }
            selectedComplaintList.add(tmpObj);
            enableDisbaleNextButton(true);
        } else {
            enableDisbaleNextButton(false);
        }
    }

    /**
     * Opens a non-cancelable dialog for a custom complaint. Save with non-blank text builds a
     * complaint with id 0 in the "Other" category, selects it, which stores it, rebuilds the list
     * and scrolls to the end; blank text shows a toast and keeps the dialog open.
     */
    private void enterOtherTypeName() {
        View inflate = View.inflate(this, R.layout.popup_add_single_line_notes, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(TriageComplaintSearchActivity.this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        EditText notesText = (EditText) inflate.findViewById(R.id.notesText);
        notesText.setHint("Enter new Complaint");
        Button save_btn = (Button) inflate.findViewById(R.id.save_btn);
        Button cancel_btn = (Button) inflate.findViewById(R.id.cancel_btn);

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotBlank(notesText.getText().toString())) {
                    KnComplaintContract knComplaintContract = new KnComplaintContract(Long.toString(new Date().getTime()),
                            Long.toString(new Date().getTime()),
                            notesText.getText().toString(), 0, 0, checkinType, 1, 0,
                            notesText.getText().toString(), "", "Other", "");
                    knComplaintContract.setSelected(false);
                    // Inserting at size minus one keeps the synthetic "Other" row last; for
                    // example, a list of 4 rows ending in "Other" receives the new complaint at
                    // index 3.
                    complaintList.add(complaintList.size() - 1, knComplaintContract);
                    setItemSelected(knComplaintContract);
                    setSearchResultListAdapter();
                    Helper.hidekeyboard(TriageComplaintSearchActivity.this, notesText);
                    alertDialog.dismiss();
                    scrollListViewToBottom();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.pls_enter_some_value_before_you_save), Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hidekeyboard(TriageComplaintSearchActivity.this, notesText);
                alertDialog.dismiss();

            }
        });
        alertDialog.setView(inflate);
        alertDialog.show();
    }

    /**
     * Requests the complaint list for the current check-in type. The URL and the ready-made JSON
     * body are passed as the first and second task parameters.
     */
    private void fetchTriagingComplaints() {
        showProgressDialog("Getting list of common complaints");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("patientApp", 1);
        if (forRemoteConsult) {
            jsonObject.addProperty("checkInType", "Patient Remote Consult");
        } else {
            jsonObject.addProperty("checkInType", "Web Check-In");
        }
        List<String> url = new ArrayList<String>();
        url.add("https://ht8.patientcare.example/RestEasy/PatientWebService/getComplaintForDoctorTriaging");
        url.add(jsonObject.toString());
        new HttpAsyncTaskForFetchingTriagingComplaints().execute(url.toArray(new String[]{}));
    }

    private class HttpAsyncTaskForFetchingTriagingComplaints extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return Helper.createHTTPConnection(params[0], params[1]);
        }


        // onPostExecute convert the JSON string to JSONObject
        @Override
        protected void onPostExecute(String result) {
            try {
                System.out.println("FetchingTriagingComplaints result :: " + result);
                // Any non-empty response is parsed as a JSON array; anything else throws into the
                // catch, which closes the loader. When categories already existed, stored
                // complaints for the speciality and all stored questionnaires are deleted before
                // the new rows are inserted.
                if (!result.equalsIgnoreCase("") && result.length() > 0) {
                    ContentResolver cv = getBaseContext().getContentResolver();
                    Gson gson = new Gson();
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() > 0) {
                        if (complaint_category_list != null && complaint_category_list.size() > 0) {
                            dbConnector.removeOldComplaints(specialityId);
                            dbConnector.deleteAllQuestionnaire();
                        }
                        complaint_name_list = new ArrayList<>();
                        complaint_category_list = new ArrayList<>();
                        // Each complaint is inserted and gets its local row id. Its sequence order
                        // is stored as the server complaint id. Categories are kept once per name,
                        // with complaint_name_list as the set of names seen: rows ("Eye",3),
                        // ("Eye",3), ("Skin",5) give two categories.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            KnComplaintVO tmpObj = gson.fromJson(jsonArray.getJSONObject(i).toString(), KnComplaintVO.class);
                            KnComplaintContract knComplaintContract = new KnComplaintContract(Long.toString(new Date().getTime()),
                                    Long.toString(new Date().getTime()), tmpObj.getComplaintText(), tmpObj.getComplaintAreaId(),
                                  tmpObj.getSpecialtyId(), checkinType, 1, tmpObj.getSequenceOrder(),
                                    tmpObj.getPrintValue(), "", tmpObj.getComplaintAreaName(), tmpObj.getText());
                            knComplaintContract.setPrintVisit(tmpObj.getPrintVisit());
                            knComplaintContract.setServerComplaintId(tmpObj.getSequenceOrder());
                            knComplaintContract.setGender(tmpObj.getGender());
                            knComplaintContract.setAge(tmpObj.getAge());
                            int complaintId = (int) dbConnector.InsertIntoKnComplaintContract(cv, knComplaintContract);
                            knComplaintContract.setComplaintId(complaintId);

                            KnComplaintContract tmpCat = new KnComplaintContract();
                            tmpCat.setCategoryName(knComplaintContract.getCategoryName());
                            tmpCat.setSpecialityId(knComplaintContract.getSpecialityId());
                            if (!complaint_name_list.contains(knComplaintContract.getCategoryName())) {
                                complaint_name_list.add(knComplaintContract.getCategoryName());
                                complaint_category_list.add(tmpCat);
                            }
                        }

                        // After a refresh with a remembered pick, the list is read again as the
                        // sheet showed it (stored order, "ALL" first), the category at that index
                        // is reselected, stored and listed, and the remembered index is cleared.
                        if (isRefresh && currentposition != -1) {
                            isRefresh = false;
                            complaint_category_list = KnComplaintContract.getComplaintCategoryList(checkinType, patientGender,mPatientAgeType,dbConnector.getReadableDatabase());
                            KnComplaintContract allCategory = new KnComplaintContract();
                            allCategory.setCategoryName("ALL");
                            if (!complaint_name_list.contains(allCategory.getCategoryName())) {
                                complaint_category_list.add(0, allCategory);
                            }
                            for (KnComplaintContract tmpObj : complaint_category_list) {
                                tmpObj.setSelected(false);
                            }
                            complaint_category_list.get(currentposition).setSelected(true);
                            selectedComplaintCategory = complaint_category_list.get(currentposition).getCategoryName();
                            CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "complaint_category", selectedComplaintCategory);
                            showComplaintSearchList("");
                            currentposition = -1;
                        } else {
                            complaint_category_list = KnComplaintContract.getComplaintCategoryList(checkinType, patientGender,mPatientAgeType,dbConnector.getReadableDatabase());
                            if (complaint_category_list.size() > 0) {
                                selectedComplaintCategory = complaint_category_list.get(0).getCategoryName();
                                String specialityCategory = "";
                                for (KnComplaintContract tmp : complaint_category_list) {
                                    if(tmp.getSpecialityId().equals(specialityId)){
                                        specialityCategory = tmp.getCategoryName();
                                        selectedComplaintCategory = tmp.getCategoryName();
                                        tmp.setSelected(true);
                                        CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "complaint_category", selectedComplaintCategory);
                                        break;
                                    }
                                }
                                if (specialityCategory != null && !specialityCategory.isEmpty()) {
                                    tv_category.setText(specialityCategory);
                                } else {
                                    tv_category.setText("ALL");
                                }
                            }
                            // "ALL" is added at index 0 only if no fetched category already uses
                            // that name.
                            KnComplaintContract knComplaintContract = new KnComplaintContract();
                            knComplaintContract.setCategoryName("ALL");
                            if (!complaint_name_list.contains(knComplaintContract.getCategoryName())) {
                                complaint_name_list.add(knComplaintContract.getCategoryName());
                                complaint_category_list.add(0, knComplaintContract);
                            }
                            setCategorySpinnerAdapter();
                            showComplaintSearchList("");
                        }
                    }
                }
                LoadingDialog.cancelLoading(TriageComplaintSearchActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                new ExceptionHandler(TriageComplaintSearchActivity.this).caughtException(e);
                LoadingDialog.cancelLoading(TriageComplaintSearchActivity.this);
            }

        }

    }


    /**
     * Makes sure a category name is shown: the first entry is used when none is chosen or when the
     * list has one entry or fewer, for example only "ALL".
     */
    private void setCategorySpinnerAdapter() {
        if (complaint_category_list.size() > 0) {
            if (TextUtils.isEmpty(selectedComplaintCategory) || selectedComplaintCategory == null || complaint_category_list.size() <= 1) {
                selectedComplaintCategory = complaint_category_list.get(0).getCategoryName();
            }
            tv_category.setText(selectedComplaintCategory);
        }
    }


    /**
     * Shows the category list in a half-screen-wide popup placed just below the anchor view. The
     * transparent block above the list is 350 pixels wide and 5 pixels shorter than the anchor's
     * bottom edge, and touching it closes the popup.
     */
    @SuppressWarnings("deprecation")
    private void showPopUp(View p_Anchor) {
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = mInflater.inflate(R.layout.complaint_item, null); // inflating popup layout
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels / 2;
        final PopupWindow mPopupWindow = new PopupWindow(
                popUpView,
                width, // Width
                LinearLayout.LayoutParams.WRAP_CONTENT,    // Height
                true
        );
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        Rect location = locateView(p_Anchor);
        mPopupWindow.showAtLocation(popUpView, Gravity.LEFT | Gravity.TOP, location.left, location.bottom);

        LinearLayout lv_main_container = popUpView.findViewById(R.id.lv_main_container);

        RelativeLayout rl_blank = popUpView.findViewById(R.id.rl_blank);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(350, location.bottom - 5);
        rl_blank.setLayoutParams(ll);

        final ListView lv_patient = popUpView.findViewById(R.id.lv_patient);

        // The entry whose name equals the current label is marked so the adapter highlights it;
        // indexOf gives -1 when the label matches no category, and then nothing is marked.
        if (!TextUtils.isEmpty(tv_category.getText().toString().trim())
                && complaint_category_list != null
                && complaint_category_list.size() > 0) {

            int position = complaint_category_list.stream().map(KnComplaintContract::getCategoryName).collect(Collectors.toList()).indexOf(tv_category.getText().toString().trim());
            if (position != -1 && complaint_category_list.size() > position) {
                complaint_category_list.get(position).setSelected(true);
            }
        }

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, complaint_category_list);

        lv_patient.setAdapter(adapter);
        // A tap makes that category the only selected one, shows and stores it, switches to the
        // Category tab, reloads the list and closes the popup.
        lv_patient.setOnItemClickListener((parent, view, position, id) -> {
            Helper.hidekeyboard(TriageComplaintSearchActivity.this, view);
            currentposition = position;
            tv_category.setText(complaint_category_list.get(position).getCategoryName());
            for (KnComplaintContract tmp : complaint_category_list) {
                tmp.setSelected(false);
            }
            complaint_category_list.get(position).setSelected(true);
            adapter.notifyDataSetChanged();
            selectedComplaintCategory = complaint_category_list.get(position).getCategoryName();
            CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "complaint_category", selectedComplaintCategory);
            selectedTab = 2;
            showComplaintSearchList("");
            mPopupWindow.dismiss();
        });

        lv_main_container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mPopupWindow.dismiss();
                }
            }
        });


        rl_blank.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupWindow.dismiss();
                return false;
            }
        });
    }

    /**
     * Returns the view's bounds in screen coordinates, or null for a null view. For example, a 300
     * by 80 view at screen (40, 200) gives left 40, top 200, right 340, bottom 280.
     */
    public Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Slides the underline to the tab's absolute screen x over 500 ms. A second call for the same
     * tab does nothing, so repeated taps do not restart the animation.
     */
    @SuppressLint("NewApi")
    public void animLeftToRight(View view, View tabs) {

        if (selectedTabViewId == tabs.getId()) return;
        selectedTabViewId = tabs.getId();
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationX", locateView(tabs).left);
        animation.setDuration(500);
        animation.start();
    }

    /**
     * Adapter for the category list in both the popup and the bottom sheet. It inflates a new row
     * on each getView call, shows selected categories in white on the theme color and the others
     * the other way round, and treats a null selected flag as unselected. Every item id is 0.
     */
    public class CustomSpinnerAdapter extends BaseAdapter {
        private List<KnComplaintContract> items;
        private final Context context;
        LayoutInflater layoutInflater;

        public CustomSpinnerAdapter(Context context, List<KnComplaintContract> items) {
            this.items = items;
            this.context = context;
            layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }


        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View txt_view = layoutInflater.inflate(R.layout.popup_menu_txt_item, null);
            TextView txt = (TextView) txt_view.findViewById(R.id.tv_skip);
            txt.setText(items.get(position).getCategoryName());
            txt.setTextColor(context.getResources().getColor(R.color.app_theme_color));
            txt.setTextSize(18);
            if (items.get(position).getSelected() != null && items.get(position).getSelected()) {
                txt.setTextColor(context.getResources().getColor(R.color.white));
                txt_view.setBackgroundColor(context.getResources().getColor(R.color.app_theme_color));
            } else {
                txt.setTextColor(context.getResources().getColor(R.color.app_theme_color));
                txt_view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            return txt_view;
        }

    }

    /**
     * Updates the stored update date of the selected complaint through its local id. A failure is
     * only logged, and the caller continues into the triage screen.
     */
    private void addInRecentList() {
        try {
            dbConnector.updatedDateUpdated(selectedComplaintList.get(0).getComplaintId());
        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(TriageComplaintSearchActivity.this).caughtException(e);
        }
    }

    /**
     * Back press never finishes directly; leaving goes through the dialogs chosen in savingTriage.
     */
    @Override
    public void onBackPressed() {
        savingTriage();
    }

    /**
     * The "amount" extra must be present. An amount of "0" or "0.0" with no complaint asks whether
     * to leave without booking, with isSavingFlag false. Any selected complaint warns that triage
     * is incomplete. A non-zero amount with no complaint asks for a reason, which is required
     * before saving.
     */
    private void savingTriage() {
        // if call input value is 0 then show pop up for booking appt.
        final String call = getIntent().getExtras().getString("amount");

        if (call.equalsIgnoreCase("0") || call.equalsIgnoreCase("0.0")) {
            if (selectedComplaintList == null || (selectedComplaintList != null && selectedComplaintList.size() == 0)) {
                isSavingFlag = false;
                setPopupforSavingTriage("Confirmation", "Are you sure, You don't want to book an appointment?",
                        false);
            } else {
                isSavingFlag = true;
                setPopupforSavingTriage("Robotic Triage Not Complete",
                        "Are you sure, you do not want to complete the Robotic Triage session and proceed saving?", false);
            }
        } else {
            isSavingFlag = true;
            if (selectedComplaintList != null && selectedComplaintList.size() > 0) {
                setPopupforSavingTriage("Robotic Triage Not Complete",
                        "Are you sure, you do not want to complete the Robotic Triage session and proceed saving?", false);
            } else {
                setPopupforSavingTriage("Reason for consultation",
                        "Please enter the reason for consultation", true);
            }
        }
    }


    /**
     * Button behaviour is keyed on the title text, so savingTriage must pass these exact titles
     * (case is ignored). Cancel finishes for "Confirmation", saves for "Robotic Triage Not
     * Complete" and only closes the reason dialog. OK closes the first two and saves from the
     * reason dialog once text is entered.
     */
    public void setPopupforSavingTriage(final String title, final String message, boolean reason) {
        final Dialog popupView = new Dialog(TriageComplaintSearchActivity.this);
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.alert_for_saving_triage);
        popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(popupView.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Kept in a field so saveRemoteConsult can read the reason; it is hidden when the dialog
        // asks for none.
        edit_name = (EditText) popupView.findViewById(R.id.et_reason_for_consult);
        if (!reason) {
            edit_name.setVisibility(View.GONE);
        }
        TextView popupTitle = (TextView) popupView.findViewById(R.id.tv_window_title);
        popupTitle.setText(title);
        TextView popupMessage = (TextView) popupView.findViewById(R.id.tv_alert_message);
        popupMessage.setText(message);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) popupView.findViewById(R.id.tv_ok);
        if (reason) {
            tv_cancel.setText(R.string.cancel);
            tv_ok.setText(R.string.saveHdr);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (title.equalsIgnoreCase("Confirmation")) {
                    popupView.dismiss();
                    finish();
                } else if (title.equalsIgnoreCase("Robotic Triage Not Complete")) {
                    popupView.dismiss();
                    saveRemoteConsult();
                } else {
                    popupView.dismiss();
                }

            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (title.equalsIgnoreCase("Confirmation")) {
                    popupView.dismiss();
                } else if (title.equalsIgnoreCase("Robotic Triage Not Complete")) {
                    popupView.dismiss();
                } else {
                    // if call input value is 0 booking next appt.
                    if (isSavingFlag == false) {
                        popupView.dismiss();
                        finish();
                    } else {
                        if (TextUtils.isEmpty(edit_name.getText().toString().trim())) {
                            Toast.makeText(TriageComplaintSearchActivity.this, "Please enter reason to proceed appointment.", Toast.LENGTH_SHORT).show();
                        } else
                            saveRemoteConsult();
                    }
                }
            }
        });

        // The width and height attributes are applied after show so that the dialog spans the
        // screen width.
        popupView.show();
        popupView.getWindow().setAttributes(lp);
    }

    /**
     * Works only when connected; otherwise a toast is shown. The doctor is read again from the
     * bundle's JSON, and an appointment of type 5 ("Tele Advice") for that doctor and clinic is
     * the only referral. Visits from an e-health camp use pool "1" and carry the camp id.
     */
    private void saveRemoteConsult() {
        if (new ConnectionDetector(TriageComplaintSearchActivity.this).isConnectingToInternet()) {
            String jsonString = bundle.getString("SelectedReferToDoctor");
            Gson gson = new Gson();
            PtMobAppointmentVO localDoctor = gson.fromJson(jsonString, PtMobAppointmentVO.class);
            availableSlot = bundle.getInt("availableSlot");
            apptDate = bundle.getString("apptDate");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            apptDateUTC = bundle.getLong("apptDateUTC");
            PtMobAppointmentVO appointmentVO = new PtMobAppointmentVO(localDoctor.getApptClinic(), localDoctor.getApptPhysio(), "0", "", localDoctor.getApptClinicId().intValue(),
                    localDoctor.getApptDocId().intValue(), localDoctor.getApptClinicId().intValue(), "", localDoctor.getApptClinic(), "");
            appointmentVO.setApptTypeId(5);
            appointmentVO.setApptStatusName("Tele Advice");
            appointmentVO.setModify(true);
            List<PtMobAppointmentVO> selectedDoctorsList = new ArrayList<>();
            selectedDoctorsList.add(appointmentVO);

            patientTraigeInitailAssessmentObject = new JsonObject();
            patientTraigeInitailAssessmentObject.addProperty("transaction_id", getIntent().getExtras().getString("transaction_id"));
            patientTraigeInitailAssessmentObject.addProperty("amount", getIntent().getExtras().getString("amount"));
            patientTraigeInitailAssessmentObject.addProperty("payment_id", getIntent().getExtras().getString("payment_id"));
            patientTraigeInitailAssessmentObject.addProperty("follow_up", getIntent().getExtras().getString("follow_up"));
            patientTraigeInitailAssessmentObject.addProperty("coupon", getIntent().getExtras().getString("coupon"));
            EmrVisitSavingUtils visitSavingUtils = new EmrVisitSavingUtils(TriageComplaintSearchActivity.this, latitude,
                    longitude, patientTraigeInitailAssessmentObject, false,
                    forRemoteConsult, localDoctor.getApptClinicId(), localDoctor.getApptDocId(), localDoctor.getApptClinic(), localDoctor.getApptPhysio(), user, session);
            visitSavingUtils.referToDoctorList = selectedDoctorsList;
            visitSavingUtils.patientDetailVo = null;

            visitSavingUtils.setPatientId(patientId);
            visitSavingUtils.setPatientName(patientName);
            visitSavingUtils.setTorvovelId(torvovelId);
            visitSavingUtils.setPatientAge(patientAge);
            visitSavingUtils.setPatientGender(patientGender);

            if (isEHealthCamp) {
                visitSavingUtils.setPool("1");
                //add the camp
                visitSavingUtils.setECampId(localDoctor.getECampId());
            } else {
                visitSavingUtils.setPool("0");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a");
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy");
            Date curDate = new Date(apptDateUTC);
            // When both times are "Anytime", or for a camp visit, the appointment string is the
            // date in "dd MMM yyyy" followed by " 12:00 AM"; otherwise the date and time are
            // formatted with "dd MMM yyyy hh:mm a" from apptDateUTC.
            if ((startTime.equalsIgnoreCase("Anytime") && endTime.equalsIgnoreCase("Anytime")) || isEHealthCamp) {
                visitSavingUtils.opdConsultAppointmentDateStr = sdf1.format(curDate) + " 12:00 AM";
            } else {
                visitSavingUtils.opdConsultAppointmentDateStr = sdf.format(curDate);
            }

            visitSavingUtils.setTransaction_id(getIntent().getExtras().getString("transaction_id"));
            visitSavingUtils.setAmount(getIntent().getExtras().getString("amount"));
            visitSavingUtils.setPayment_id(getIntent().getExtras().getString("payment_id"));
            visitSavingUtils.setFollow_up(getIntent().getExtras().getString("follow_up"));

            patientTraigeInitailAssessmentObject.addProperty("transaction_id", getIntent().getExtras().getString("transaction_id"));
            patientTraigeInitailAssessmentObject.addProperty("amount", getIntent().getExtras().getString("amount"));
            patientTraigeInitailAssessmentObject.addProperty("payment_id", getIntent().getExtras().getString("payment_id"));
            patientTraigeInitailAssessmentObject.addProperty("follow_up", getIntent().getExtras().getString("follow_up"));
            patientTraigeInitailAssessmentObject.addProperty("coupon", getIntent().getExtras().getString("coupon"));


            // With a selected complaint the triage data is built from it. Without one, the typed
            // reason is wrapped in a single "Plan" case-summary item serialized to JSON as the
            // description, and the data is formed with complaint id 0.
            visitSavingUtils.setCardDataInVariables(new ArrayList<>(), selectedComplaintList, false);
            if (selectedComplaintList != null && selectedComplaintList.size() > 0) {
                visitSavingUtils.formTriagingSavingData(selectedComplaintList.get(0).getComplaintText(), selectedComplaintList.get(0).getComplaintId());
            } else {
                ArrayList<CaseSummaryAdapterStatic> allViews = new ArrayList<>();
                CaseSummaryAdapterStatic cAdaptstatic = new CaseSummaryAdapterStatic();
                cAdaptstatic.setName("Plan");
                String reason = edit_name.getText().toString().trim();
                cAdaptstatic.set_description(reason);
                allViews.add(cAdaptstatic);
                String data = new Gson().toJson(allViews);
                visitSavingUtils.set_description(data);
                visitSavingUtils.formTriagingSavingData(reason, 0);
            }
            // The visit is stored locally first, and the returned row id is kept before the server
            // request is sent.
            sqlLiteVisitID = visitSavingUtils.saveIntoPtVisit(null, false,
                    sqlLiteVisitID, patientTraigeInitailAssessmentObject, null, 0, 0, null, 0);
            saveVisitRecord();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The loader text depends on the first complaint's print flag, where null counts as 1. Slot,
     * date, times and pool complete the request body; "Anytime" times or a camp visit send "12:00
     * AM" for both times. Task parameters are URL, device registration id and body JSON, in that
     * order.
     */
    private void saveVisitRecord() {
        String loaderText = "";
        if(selectedComplaintList != null && selectedComplaintList.size() > 0 && (selectedComplaintList.get(0).getPrintVisit() == null || selectedComplaintList.get(0).getPrintVisit() == 1)) {
            loaderText += "Medora Robotic Triage is " + "analyzing and saving your data. " ;
        }else{
            loaderText += "Medora Robotic Triage is saving details. ";
        }
        loaderText += "Please wait....";
        showProgressBar(loaderText);
        String regId = dbConnector.getDeviceRegistrationID(patientId);
        patientTraigeInitailAssessmentObject.addProperty("availableSlot", availableSlot);
        patientTraigeInitailAssessmentObject.addProperty("apptDate", apptDate);
        if ((startTime.equalsIgnoreCase("Anytime") && endTime.equalsIgnoreCase("Anytime")) || isEHealthCamp) {
            patientTraigeInitailAssessmentObject.addProperty("startTime", "12:00 AM");
            patientTraigeInitailAssessmentObject.addProperty("endTime", "12:00 AM");
        } else {
            patientTraigeInitailAssessmentObject.addProperty("startTime", startTime);
            patientTraigeInitailAssessmentObject.addProperty("endTime", endTime);
        }
        if (isEHealthCamp) {
            patientTraigeInitailAssessmentObject.addProperty("pool", 1);
        } else {
            patientTraigeInitailAssessmentObject.addProperty("pool", 0);
        }
        List<String> url = new ArrayList<String>();
        url.add("https://ht8.patientcare.example/RestEasy/PatientWebService/saveVisitFromTmo");
        url.add(regId);
        url.add(patientTraigeInitailAssessmentObject.toString());
        new HttpAsyncTaskForSaveVisitRecord().execute(url.toArray(new String[]{}));
    }


    private void showProgressBar(String loaderText) {
        LoadingDialog.showLoadingDialog(this, loaderText);
    }

    /**
     * Closes the loader and reports the given message as a short toast; used for every failed save
     * outcome.
     */
    private void closeProgress(String logText) {
        LoadingDialog.cancelLoading(TriageComplaintSearchActivity.this);
        Toast.makeText(this, logText, Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty title hides the title and its separator, and only non-blank strings replace the
     * layout's default texts. The first button goes to the home page and the second opens the
     * given PDF file.
     */
    public void showAlertForPrint(String title, String logText, String restart, String end, final File f) {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(TriageComplaintSearchActivity.this);
        alertdialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.card_popup_layout, null);
        alertdialog.setView(view);
        TextView title_txt = (TextView) view.findViewById(R.id.txt_title);
        View saperator = view.findViewById(R.id.seperator);
        TextView logtxt = (TextView) view.findViewById(R.id.txt_msg);
        TextView txt_restart = (TextView) view.findViewById(R.id.txt_restart);
        TextView txt_end = (TextView) view.findViewById(R.id.txt_end);
        if (title.length() == 0) {
            title_txt.setVisibility(View.GONE);
            saperator.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(title)) {
            title_txt.setText(title);
        }
        if (StringUtils.isNotBlank(logText)) {
            logtxt.setText(logText);
        }

        if (StringUtils.isNotBlank(restart)) {
            txt_restart.setText(restart);
        }

        if (StringUtils.isNotBlank(end)) {
            txt_end.setText(end);
        }
        final AlertDialog a_d = alertdialog.create();
        a_d.show();
        LoadingDialog.cancelLoading(TriageComplaintSearchActivity.this);
        txt_restart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                a_d.dismiss();
                Helper.goToHomeLandingPage(TriageComplaintSearchActivity.this, selectedDoctorObj.getApptDocId(), patientId);
            }
        });
        txt_end.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                a_d.dismiss();
                openVisitPdf(f);
            }
        });
    }

    /**
     * The PDF opens only while a network connection is reported; otherwise a toast is shown.
     */
    private void openVisitPdf(File f) {
        ConnectivityManager ConMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Helper.isConnected(ConMgr)) {
            Helper.viewPdf(TriageComplaintSearchActivity.this, f.getAbsolutePath());
        } else {
            Toast.makeText(this, "you are not connected to internet!!!", Toast.LENGTH_SHORT).show();
        }
    }

    private class HttpAsyncTaskForSaveVisitRecord extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // For a family member, the doctor is first saved against that family patient and a
            // broadcast asks for the doctor list to refresh. A doctor hidden on the radar is shown
            // again and a sync service is started. Any exception ends the task with a null result.
            try {
                //add family member on radar and then doctor
                if (getIntent().getExtras().containsKey("remote_consultation_doc") && getIntent().getExtras().containsKey("family_patient")) {
                    RadarPatientEntity.savedDoctorBasedOnPatientFamily(patientEntity, selectedDoctorObj, TriageComplaintSearchActivity.this);
                    new ReceiverAction(TriageComplaintSearchActivity.this).sendBroadCastReceiverToRefreshTheDoctor(patientId, selectedDoctorObj.getApptDocId(),
                            selectedDoctorObj.getApptClinicId());
                }
                if(RadarPatientEntity.getDoctorExistWithHideFlag(dbConnector.getReadableDatabase(), String.valueOf(patientId), String.valueOf(selectedDoctorObj.getApptDocId()), String.valueOf(selectedDoctorObj.getApptClinicId()))){
                    RadarPatientEntity.updateDoctorsOnRadar(patientId, selectedDoctorObj, 1, 0, getContentResolver());
                    syncResponseData();
                }
                // The visit JSON is sent as a string inside the outer body together with the
                // patient id and the registration id.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("torvovelID", torvovelId);
                jsonObject.addProperty("registrationID", params[1]);
                jsonObject.addProperty("patientVisitDetails", params[2]);
                return Helper.createHTTPConnection(params[0], jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> closeProgress("Some problem in forming request json."));
                return null;
            }
        }


        // onPostExecute convert the JSON string to JSONObject
        @Override
        protected void onPostExecute(String result) {
            // A null result from doInBackground makes the equalsIgnoreCase call throw inside this
            // try, so the catch shows the save-problem message. A body starting with "[" passes
            // the check but fails JSONObject parsing the same way.
            try {
                System.out.println("record result :: " + result);
                if (!result.equalsIgnoreCase("") && result.length() > 0 && (result.startsWith("{") || result.startsWith("["))) {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean isApptSlotAvailable = true;
                    if (jsonObject.has("isApptSlotAvailable"))
                        isApptSlotAvailable = jsonObject.getBoolean("isApptSlotAvailable");
                    // With "ptvisitId" present, the case id is optional but
                    // "last_synchronized_time_from_server" is required, since getLong throws when
                    // it is missing.
                    if (jsonObject.has("ptvisitId")) {
                        if (jsonObject.has("ptCaseID"))
                            pt_case_id = jsonObject.getInt("ptCaseID");
                        currentVisitId = jsonObject.getInt("ptvisitId");
                        lastSyncTime = jsonObject.getLong("last_synchronized_time_from_server");

                        // A positive visit id runs the local visit-saving logic. A first complaint
                        // whose print flag is null or 1 then shows the booking alert for remote
                        // consults or goes home otherwise; every other case goes home.
                        if (currentVisitId > 0) {
                            System.out.println("current_visit_id :" + currentVisitId);
                            LoadingDialog.cancelLoading(TriageComplaintSearchActivity.this);
                            PtVisit.visitSavingLogic(TriageComplaintSearchActivity.this, patientEntity, result, selectedDoctorObj);
                            if(selectedComplaintList != null && selectedComplaintList.size() > 0 && (selectedComplaintList.get(0).getPrintVisit() == null || selectedComplaintList.get(0).getPrintVisit() == 1)) {
                                if (forRemoteConsult) {
                                    Helper.bookingAlert(TriageComplaintSearchActivity.this, selectedDoctorObj.getApptDocId(), patientId, startTime, endTime, apptDate, isEHealthCamp);
                                } else {
                                    Helper.goToHomeLandingPage(TriageComplaintSearchActivity.this, selectedDoctorObj.getApptDocId(), patientId);
                                }
                            }else{
                                LoadingDialog.cancelLoading(TriageComplaintSearchActivity.this);
                                Helper.goToHomeLandingPage(TriageComplaintSearchActivity.this, selectedDoctorObj.getApptDocId(), patientId);
                            }
                        } else {
                            closeProgress("Visit Id is invalid.");
                        }
                    } else if (!isApptSlotAvailable) {
                        LoadingDialog.cancelLoading(TriageComplaintSearchActivity.this);
                        showRemoveAlert("This time slot is not available. Kindly select the next available slot.");
                    } else {
                        closeProgress("Unexpected result from server.");
                    }
                } else {
                    closeProgress("No result from server.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                new ExceptionHandler(TriageComplaintSearchActivity.this).caughtException(e);
                closeProgress("Problem in saving visit. Try again.");
            }
        }

    }

    /**
     * Shows the message in a plain alert whose only OK button closes it.
     */
    private void showRemoveAlert(String str) {
        final Dialog popupView = new Dialog(TriageComplaintSearchActivity.this);
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        @SuppressWarnings("deprecation")
        AlertDialog alertDialog = new AlertDialog.Builder(TriageComplaintSearchActivity.this)
                .setMessage(str)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Starts RemoveDoctorSyncService for the "drRemoveFromRadar" module with force on and retries
     * allowed. The registration id is looked up for the session's own patient id, not for a family
     * member.
     */
    private void syncResponseData() {
        DbHelper db = DbHelper.getInstance(this);
        String regId = db.getDeviceRegistrationID(Integer.parseInt(user.get("PtID")));
        Bundle data = new Bundle();
        data.putBoolean("expedited", false);
        data.putBoolean("do_not_retry", false);
        data.putBoolean("force", true);
        data.putString("module", "drRemoveFromRadar");
        data.putString("regId", regId);
        Intent mServiceIntent = new Intent(TriageComplaintSearchActivity.this, RemoveDoctorSyncService.class);
        mServiceIntent.putExtras(data);
        startService(mServiceIntent);
    }

    /**
     * Does nothing with no remembered row or when the remembered position is not below the list's
     * item count; otherwise scrolls smoothly to it after 50 ms.
     */
    private void scrollToPos() {
        if(scrollToIndex == -1 || !(complaintSearchListViewComp.getCount() > scrollToIndex)) return;
        Handler h = new Handler();
        h.postDelayed(() -> complaintSearchListViewComp.smoothScrollToPosition(scrollToIndex), 50);
    }

    /**
     * Shows the list when complaintList has rows and the no-record text otherwise. The appended
     * "Other" row keeps the list visible on the Search and Category tabs.
     */
    private void showHideList() {
        if (complaintList.size() > 0) {
            complaintSearchListViewComp.setVisibility(View.VISIBLE);
            noRecordTv.setVisibility(View.GONE);
        } else {
            complaintSearchListViewComp.setVisibility(View.GONE);
            noRecordTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Closes any sheet already showing and builds a new one. The sheet's default background is
     * removed so only the inflated layout's own background shows. The entry matching the current
     * label is marked before the adapter is attached.
     */
    private void showSpecialityList() {
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) mBottomSheetDialog.dismiss();
        mBottomSheetDialog = new BottomSheetDialog(TriageComplaintSearchActivity.this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View popUpView = layoutInflater.inflate(R.layout.complaint_item, null);
        mBottomSheetDialog.setContentView(popUpView);
        FrameLayout bottomSheet = mBottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackground(null);
        LinearLayout lv_main_container = popUpView.findViewById(R.id.lv_main_container);
        RelativeLayout rl_blank = popUpView.findViewById(R.id.rl_blank);

        final ListView lv_patient = popUpView.findViewById(R.id.lv_patient);

        if (!TextUtils.isEmpty(tv_category.getText().toString().trim())
                && complaint_category_list != null
                && complaint_category_list.size() > 0) {

            int position = complaint_category_list.stream().map(KnComplaintContract::getCategoryName).collect(Collectors.toList()).indexOf(tv_category.getText().toString().trim());
            if (position != -1 && complaint_category_list.size() > position) {
                complaint_category_list.get(position).setSelected(true);
            }
        }

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, complaint_category_list);

        lv_patient.setAdapter(adapter);
        // A tap makes that category the only selected one, shows and stores it, switches to the
        // Category tab, reloads the list and closes the sheet.
        lv_patient.setOnItemClickListener((parent, view, position, id) -> {
            Helper.hidekeyboard(TriageComplaintSearchActivity.this, view);
            currentposition = position;
            tv_category.setText(complaint_category_list.get(position).getCategoryName());
            for (KnComplaintContract tmp : complaint_category_list) {
                tmp.setSelected(false);
            }
            complaint_category_list.get(position).setSelected(true);
            adapter.notifyDataSetChanged();
            selectedComplaintCategory = complaint_category_list.get(position).getCategoryName();
            CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "complaint_category", selectedComplaintCategory);
            selectedTab = 2;
            showComplaintSearchList("");
            mBottomSheetDialog.dismiss();
        });

        lv_main_container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });


        // Touching the blank area closes the sheet; returning false lets the touch continue to
        // other handlers.
        rl_blank.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBottomSheetDialog.dismiss();
                return false;
            }
        });

        mBottomSheetDialog.show();
    }
}
