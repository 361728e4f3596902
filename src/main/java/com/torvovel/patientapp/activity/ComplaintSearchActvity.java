/*
 * Lets a patient pick one triage complaint from a categorised list, then makes sure its
 * questionnaire is stored locally before opening SwipeCardLayout. onCreate reads the patient,
 * doctor and check-in type from the intent extras. It then fills complaintList from the local
 * database when the server list was downloaded earlier the same day, and otherwise downloads every
 * complaint, replaces the stored complaint and questionnaire rows, and reads the categories back.
 * The adapter callback records the chosen complaint in selectedComplaintList. The proceed button
 * either opens the next screen at once when that complaint has a last-updated date, or first
 * downloads and stores its questionnaire.
 */
package com.torvovel.patientapp.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.ComplaintSearchAdapter;
import com.torvovel.patientapp.adapter.ComplaintSearchTagsAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.entity.selfTriaging.KnQuestionnaire;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.ccavenue.LoadingDialog;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.torvovel.patientapp.vo.selfTriaging.KnComplaintVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ComplaintSearchActvity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity and holds the specialty of the doctor parsed most
     * recently by any instance.
     */
    public static String speciality_name="";
    Context mContext;
    private TextView noComplaintTv;
    private EditText complaintSearchSv;
    private RecyclerView complaintRv;
    private Button triageProceedBt;
    private DbHelper dbHelper;
    /**
     * Rows shown by the adapter: each top-level entry is a category whose
     * getmComplaintContractEntityList holds its sub-complaints. It is always refilled in place
     * with clear and addAll, so adapters built over this same list reference see the new rows
     * after a notify.
     */
    private List<KnComplaintContract> complaintList = new ArrayList<KnComplaintContract>();
    private ComplaintSearchTagsAdapter triageComplaintSearchTagsAdapter;
    private ComplaintSearchAdapter triageComplaintSearchAdapterUpdated;
    private Bundle bundle;
    private String checkInType;
    private List<String> complaintCategoryList = new ArrayList<>();
    private boolean forRemoteConsult = false;
    private PtMobAppointmentVO selectedDoctorObj;
    /**
     * Default age type, replaced through Helper.getPatientAgeType whenever extras exist. Every
     * database query here filters by it, together with checkInType and patientGender.
     */
    private String mPatientAgeType = "1";

    boolean isEHealthCamp = false;
    /**
     * Never holds more than one entry, because selectComplaint clears it before adding the new
     * pick.
     */
    private List<KnComplaintContract> selectedComplaintList = new ArrayList<KnComplaintContract>();
    private Integer selectedComplaintId = 0;
    /**
     * Set only when a questionnaire response belongs to a complaint id other than the selected
     * one. When set, it is forwarded as the "Complaint" extra and no last-updated date is
     * recorded.
     */
    private Integer fetchedComplaintId;
    private int selectedComplaintIndex;
    private List<KnComplaintContract> searchListEntity = new ArrayList<>();
    private int torvovelId;
    private String patientName;
    private String patientAge;
    private String patientGender;
    private int patientId;
    private PatientEntity patientEntity;
    private TextView tv_language_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_search);
        Helper.changeNotificatonBarColor(this,getColor(R.color.black));
        initView();
        Log.d("OpenActivity==","==ComplaintSearchActvity==");
    }

    /**
     * parseBundle must run before any database read, because it sets checkInType, patientGender
     * and mPatientAgeType, which every query filters by.
     */
    private void initView() {
        mContext = ComplaintSearchActvity.this;
        dbHelper = DbHelper.getInstance(ComplaintSearchActvity.this);
        complaintRv = findViewById(R.id.complaintRv);
        triageProceedBt = findViewById(R.id.triageProceedBt);
        noComplaintTv = findViewById(R.id.noComplaintTv);
        tv_language_name = findViewById(R.id.tv_language_name);
        complaintSearchSv = findViewById(R.id.complaintSearchSv);
        parseBundle();

        // The "Complaint" preference holds the millisecond time of the last successful download.
        // It is compared by calendar day in dd-MMM-yyyy form, so a download at 23:50 followed by
        // opening the screen at 00:10 gives different strings and forces a new download.
        boolean isComplaintSaved = false;
        if (CommanStoredPreferences.checkForPreferences(this, "Complaint")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            Date createdTime = new Date(CommanStoredPreferences.getSentenceLongPref(this, "Complaint"));
            Date currentTime = new Date();
            isComplaintSaved = sdf.format(createdTime).equalsIgnoreCase(sdf.format(currentTime));
        }

        // fetch all complaint categories from database
        if(isComplaintSaved){
            fetchDataFromDb();
            setAndNotifyAdapter();
        }

        // Downloads when the list was not saved today, or when the local read gave zero or one
        // entry (for example only one category). Both paths can run: the local list shows first
        // and the download then replaces it.
        if (complaintList.size() == 0 || complaintList.size() == 1 || !isComplaintSaved) {
            fetchTriagingComplaints();
        }

        findViewById(R.id.triageBackIv).setOnClickListener(v -> finish());
        triageProceedBt.setOnClickListener(view -> onProceedButtonClick());

        findViewById(R.id.langChangeLl).setOnClickListener(view -> {
            goToSelectLanguage();
        });

        tv_language_name.setOnClickListener(view -> {
            goToSelectLanguage();
        });

        // Proceed stays disabled while the list is rebuilt, until selectComplaint re-enables it
        // after a new pick.
        findViewById(R.id.refreshSympIv).setOnClickListener(v -> {
            triageProceedBt.setEnabled(false);
            // fetch all complaint categories from server
            fetchTriagingComplaints();
        });

        searchManagement();

    }

    /**
     * A recent-complaint category is put first only when it has at least one sub-complaint; all
     * categories matching check-in type, gender and age type follow it.
     */
    private void fetchDataFromDb() {
        complaintList.clear();
        KnComplaintContract recentComplaint = KnComplaintContract.getRecentComplaintCategory(checkInType,
                patientGender, mPatientAgeType, dbHelper.getReadableDatabase());
        if (recentComplaint != null && recentComplaint.getmComplaintContractEntityList() != null
                && recentComplaint.getmComplaintContractEntityList().size() > 0) {
            complaintList.add(recentComplaint);
        }

        complaintList.addAll(KnComplaintContract.fetchAllCategortyComplaints(checkInType,
                patientGender, mPatientAgeType, dbHelper.getReadableDatabase()));
    }

    /**
     * A search runs only on the keyboard's search action, not on each keystroke. Returning true
     * consumes that action, and a blank query shows a toast instead of searching.
     */
    private void searchManagement() {
        complaintSearchSv.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(complaintSearchSv.getText().toString().trim())) {
                    performComplaintSearch();
                } else {
                    Helper.showToast(mContext, mContext.getString(R.string.pls_enter_complaint));
                }
                return true;
            }
            return false;
        });

        complaintSearchSv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence
                                              charSequence, int i, int i1, int i2) {
                // Whenever the field becomes blank, for example after clearing the query, the full
                // list is reloaded from the database and a new adapter is built over it.
                if (TextUtils.isEmpty(complaintSearchSv.getText().toString().trim())) {
                    fetchDataFromDb();
                    setAndNotifyAdapter();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Notifies the adapter that setAndNotifyAdapter created, so a search works only after that
     * method has run at least once.
     */
    private void performComplaintSearch() {
        complaintList.clear();
        complaintList.addAll(KnComplaintContract.getSearchedCategoryAndSubCategory(checkInType,
                patientGender, mPatientAgeType, dbHelper.getReadableDatabase(),
                complaintSearchSv.getText().toString().trim()));
        triageComplaintSearchAdapterUpdated.notifyDataSetChanged();

        // Shows the empty-state text when no category or sub-category matches the query.
        if (complaintList.size() == 0) {
            noComplaintTv.setVisibility(View.VISIBLE);
        } else {
            noComplaintTv.setVisibility(View.GONE);
        }
    }

    // set the triage(symptom) list adapter
    private void setAndNotifyAdapter() {
        // The label is the stored monitoring language, or the English string lowercased when none
        // is stored. The first letter is then upper-cased, so "english" becomes "English".
        String language = "";
        if (CommanStoredPreferences.checkForPreferences(ComplaintSearchActvity.this, getResources().getString(R.string.monitoring_language_key))) {
            language = CommanStoredPreferences.getSentenceStringPref(ComplaintSearchActvity.this, getResources().getString(R.string.monitoring_language_key));
        } else {
            language = getResources().getString(R.string.english).toLowerCase();
        }
        language = language.substring(0, 1).toUpperCase() + language.substring(1);
        tv_language_name.setText(language);

        // Each call builds a new adapter over the same complaintList. Selection flags live on the
        // list entries themselves, so a rebuild keeps the highlighted row.
        triageComplaintSearchAdapterUpdated = new ComplaintSearchAdapter(mContext, complaintList) {
            @Override
            public void selectComplaint(KnComplaintContract contractMain, int categoryPosition, int subCatPosition) {
                // A complaint that does not match the patient's age and gender leaves the previous
                // selection and the proceed button untouched.
                if (!contractMain.isValidComplaint()) {
                    Helper.showToast(mContext, mContext.getString(R.string.serach_complaint_not_matches_with_age_gender));
                    return;
                }

                // Finds the category flagged as selected. At most one is ever flagged, because
                // each pick clears the old flags first. For example, with category 2 sub-item 0
                // selected, tapping category 4 sub-item 3 clears both flags on 2, then sets
                // category 4 and its item 3.
                int index = complaintList.stream().map(KnComplaintContract::isSelectedCategory).collect(Collectors.toList()).indexOf(true);

                // Deselect the previous selection
                if (index != -1) {
                    complaintList.get(index).setSelectedCategory(false);
                    ArrayList<KnComplaintContract> complaintEntityList = complaintList.get(index).getmComplaintContractEntityList();
                    int subCategoryPos = complaintEntityList.stream().map(KnComplaintContract::isSelectedChildCategory).collect(Collectors.toList()).indexOf(true);
                    if (subCategoryPos != -1) {
                        complaintEntityList.get(subCategoryPos).setSelectedChildCategory(false);
                    }
                }

                complaintList.get(categoryPosition).setSelectedCategory(true);
                complaintList.get(categoryPosition).getmComplaintContractEntityList().get(subCatPosition).setSelectedChildCategory(true);
                triageComplaintSearchAdapterUpdated.notifyDataSetChanged();

                // Only the single picked complaint is kept; onProceedButtonClick and the
                // questionnaire task read it at index 0.
                selectedComplaintList.clear();
                selectedComplaintList.add(contractMain);

                triageProceedBt.setEnabled(true);
                selectedComplaintId = contractMain.getServerComplaintId();
            }
        };
        complaintRv.setAdapter(triageComplaintSearchAdapterUpdated);
        complaintRv.setLayoutManager(new LinearLayoutManager(complaintRv.getContext()));

        if (complaintList.size() == 0) {
            noComplaintTv.setVisibility(View.VISIBLE);
        } else {
            noComplaintTv.setVisibility(View.GONE);
        }
    }

    //Parse the bundle for patient, selected doctor and check-in type
    private void parseBundle() {
        // With no extras, forRemoteConsult stays false, the patient fields stay null and
        // mPatientAgeType stays "1".
        bundle = getIntent().getExtras();
        if (bundle != null) {
            this.forRemoteConsult = bundle.getBoolean("remoteConsult");
            // The doctor arrives as a JSON string. Its country name is sent later in the
            // questionnaire request.
            selectedDoctorObj = new Gson().fromJson(bundle.getString("SelectedReferToDoctor"), PtMobAppointmentVO.class);
            speciality_name=selectedDoctorObj.getDrSpecialty();
            // Patient fields are filled only when both keys are present.
            if (getIntent().getExtras().containsKey("remote_consultation_doc") && getIntent().getExtras().containsKey("family_patient")) {
                patientEntity = (PatientEntity) getIntent().getExtras().getSerializable("family_patient");
                patientId = patientEntity.getPatientID();
                torvovelId = patientEntity.getTorvovelID();
                patientName = patientEntity.getFirstName();
                patientAge = patientEntity.getAge();
                patientGender = patientEntity.getGender();
            }
            mPatientAgeType = Helper.getPatientAgeType(patientAge);
        }
        // The same two strings are sent to the server in fetchTriagingComplaints and stored on
        // every downloaded complaint row, which is why the database filters by checkInType match
        // those rows.
        if (this.forRemoteConsult) {
            checkInType = "Patient Remote Consult";
        } else {
            checkInType = "Web Check-In";
        }
        // True only when the key exists and holds true. The value is forwarded to the next screen.
        isEHealthCamp = getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("isEHealthCamp") && getIntent().getExtras().getBoolean("isEHealthCamp");

    }

    //fetch Triaging complaints in background
    private void fetchTriagingComplaints() {
        // The loading dialog is cancelled in the task's onPostExecute. The request body is, for
        // example, {"patientApp":1,"checkInType":"Web Check-In"}.
        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.pleasewait));
        JsonObject jObj = new JsonObject();
        jObj.addProperty("patientApp", 1);
        if (forRemoteConsult) {
            jObj.addProperty("checkInType", "Patient Remote Consult");
        } else {
            jObj.addProperty("checkInType", "Web Check-In");
        }

        new HttpAsyncTaskForFetchingTriagingComplaints().execute("https://patient-api.example/RestEasy/PatientWebService/getComplaintForDoctorTriaging", jObj.toString());
    }

    /**
     * Requests category language texts with a fixed check-in type. Its task stores each text
     * against its category name and then rebuilds the list.
     */
    private void fetchTriageCategory() {
        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.pleasewait));
        JsonObject jObj = new JsonObject();
        jObj.addProperty("checkInType", "ESHAR Triage");

        new HttpAsyncTaskForFetchingTriagingComplaintsCategory().execute("https://patient-api.example/RestEasy/PatientWebService/getTriageCategory", jObj.toString());
    }

    /**
     * Reuses the incoming extras bundle, so the patient and doctor extras travel on together with
     * the selection. Request code 46 is not handled in onActivityResult.
     */
    private void goToNextActivity() {
        Intent intent = new Intent(ComplaintSearchActvity.this, SwipeCardLayout.class);
        bundle.putSerializable("SelectedComplaint", (Serializable) selectedComplaintList);
        bundle.putSerializable("triagingCardData", null);
        bundle.putBoolean("forTriaging", true);
        bundle.putBoolean("isEHealthCamp", isEHealthCamp);
        bundle.putInt("mandatoryIntFlag", 1);
        // Added only when the server answered with a questionnaire for a different complaint id.
        if (fetchedComplaintId != null) {
            bundle.putInt("Complaint", fetchedComplaintId);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 46);
    }

    private void goToSelectLanguage() {
        Intent intentmonitoringsettting = new Intent(ComplaintSearchActvity.this, MonitoringLanguageSettingActivity.class);
        startActivityForResult(intentmonitoringsettting, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the language screen started in goToSelectLanguage. Rebuilding the
        // adapter refreshes the language label and the list text.
        if (requestCode == 100) {
            setAndNotifyAdapter();
        }
    }

    /**
     * Task parameters are, in order: the URL, the complaint text, lastDateTime, and the complaint
     * id as a string or null. Blank values are left out of the request body.
     */
    private void fetchComplaintWiseQuestionnaire(String complaint, String lastDateTime, Integer complaintId) {
        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.pleasewait));

        new HttpAsyncTaskForFetchingQuestionnaire().execute("https://patient-api.example/RestEasy/PatientWebService/fetchComplaintQuestionnaire", complaint, lastDateTime,
                complaintId != null ? complaintId.toString() : null);
    }


    /**
     * Does nothing without a selection. A non-blank last-updated date means the questionnaire is
     * treated as already stored, so the network is skipped. A date that fails to parse is reported
     * through ExceptionHandler and treated as missing, which leads to a download.
     */
    private void onProceedButtonClick() {
        if (selectedComplaintList.size() > 0) {
            fetchedComplaintId = null;
            Long lastUpdatedComplaintTime = null;
            try {
                if (StringUtils.isNotBlank(selectedComplaintList.get(0).getComplaintLastDateUpdated())) {
                    lastUpdatedComplaintTime = ConstantDef.dateFormatYearMonthDay.parse(selectedComplaintList.get(0).getComplaintLastDateUpdated()).getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
                new ExceptionHandler(mContext).caughtException(e);
            }
            if (lastUpdatedComplaintTime != null) {
                goToNextActivity();
            } else {
                // Passing null for lastDateTime leaves LastDateCreated out of the request.
                fetchComplaintWiseQuestionnaire(selectedComplaintList.get(0).getComplaintText(), null, selectedComplaintList.get(0).getServerComplaintId());
            }
        }
    }


    private class HttpAsyncTaskForFetchingTriagingComplaintsCategory extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Posts the body in params[1] to the URL in params[0] and hands the response string to
            // onPostExecute.
            return Helper.createHTTPConnection(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Each element must have "complaintAreaName" and "text". A missing key throws,
                // which skips the list rebuild below, but the dialog is still cancelled.
                if (!TextUtils.isEmpty(result)) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject localObject = jsonArray.getJSONObject(i);
                        KnComplaintContract.updateCategoryLangOptions(localObject.getString("complaintAreaName"),
                                localObject.getString("text"), dbHelper.getWritableDatabase());
                    }
                }

                // Get all categories and sub category list
                complaintList.clear();
                complaintList.addAll(KnComplaintContract.getComplaintCategoryAndSubCategoryList(checkInType,
                        patientGender, mPatientAgeType, dbHelper.getReadableDatabase()));
                setAndNotifyAdapter();

            } catch (Exception e) {
                e.printStackTrace();
            }
            LoadingDialog.cancelLoading(mContext);
        }

    }


    /**-------------------------------------------------------TRIAGING COMPLAINTS CLASS----------------------------------------------------------------*/

    private class HttpAsyncTaskForFetchingTriagingComplaints extends AsyncTask<String, Void, String> {

        //This method create the Async Http connection and send data to server
        @Override
        protected String doInBackground(String... params) {
            // Same request shape as the category task: URL first, then the JSON body.
            return Helper.createHTTPConnection(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Helper.println("FetchingTriagingComplaints result :: " + result);
                // Only a non-empty response replaces stored data. An empty response keeps the
                // existing rows, and the list is still rebuilt from them below.
                if (!result.equalsIgnoreCase("") && result.length() > 0) {
                    // Both tables are cleared before inserting, so the download is a full
                    // replacement. Questionnaires stored for any complaint are dropped and must be
                    // downloaded again on proceed.
                    KnComplaintContract.deleteAllComplaintData(dbHelper.getWritableDatabase());
                    KnQuestionnaire.deleteAllQuestionaireData(dbHelper.getWritableDatabase());

                    ContentResolver resolver = getBaseContext().getContentResolver();
                    Gson gson = new Gson();
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            KnComplaintVO knComplaintVO = gson.fromJson(jsonArray.getJSONObject(i).toString(), KnComplaintVO.class);

                            // The created and updated fields both get the current time in
                            // milliseconds as strings. checkInType is stored on the row so later
                            // queries filtered by it find it.
                            KnComplaintContract entity = new KnComplaintContract(Long.toString(new Date().getTime()),
                                    Long.toString(new Date().getTime()), knComplaintVO.getComplaintText(), knComplaintVO.getComplaintAreaId(),
                                    knComplaintVO.getSpecialtyId(), checkInType, 1, knComplaintVO.getSequenceOrder(),
                                    knComplaintVO.getPrintValue(), "", knComplaintVO.getComplaintAreaName(), knComplaintVO.getText());
                            entity.setPrintVisit(knComplaintVO.getPrintVisit());
                            // The server complaint id is taken from the sequence order in the
                            // response. This is the id later sent as complaint_id and compared
                            // with the questionnaire's complaint id.
                            entity.setServerComplaintId(knComplaintVO.getSequenceOrder());
                            entity.setGender(knComplaintVO.getGender());
                            entity.setAge(knComplaintVO.getAge());
                            entity.setInlcude_vitals(knComplaintVO.getInlcude_vitals());
                            entity.setInclude_baseline(knComplaintVO.getInclude_baseline());
                            entity.setComplaint_seq_no(knComplaintVO.getComplaint_seq_no());
                            entity.setBaseline_seq_no(knComplaintVO.getBaseline_seq_no());
                            entity.setVitals_seq_no(knComplaintVO.getVitals_seq_no());
                            entity.setDisplay_in_app(knComplaintVO.getDisplay_in_app());
                            // The value returned by the insert is cast to int and kept as the
                            // local complaint id.
                            entity.setComplaintId((int) KnComplaintContract.addValuesIntoKnComplaintThroughContentResolver(resolver,
                                    entity, dbHelper.getWritableDatabase()));

                            KnComplaintContract entity2 = new KnComplaintContract();
                            entity2.setCategoryName(entity.getCategoryName());
                            entity2.setSpecialityId(entity.getSpecialityId());

                        }
                    }

                }
                // Get all categories and sub category list
                complaintList.clear();
                complaintList.addAll(KnComplaintContract.getComplaintCategoryAndSubCategoryList(checkInType,
                        patientGender, mPatientAgeType, dbHelper.getReadableDatabase()));
                setAndNotifyAdapter();
                // Written only after parsing and the rebuild succeed. An exception before this
                // point skips it, so the next visit downloads again.
                CommanStoredPreferences.setSentenceLongPref(ComplaintSearchActvity.this, "Complaint", System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
                complaintList.clear();
                complaintList.addAll(KnComplaintContract.getComplaintCategoryAndSubCategoryList(checkInType,
                        patientGender, mPatientAgeType, dbHelper.getReadableDatabase()));
                setAndNotifyAdapter();
            }
            LoadingDialog.cancelLoading(mContext);
        }
    }

    /**
     * -------------------------------------------------------TRIAGING COMPLAINTS CLASS END----------------------------------------------------------------
     */

    /**-------------------------------------------------------QUESTIONNAIRE CLASS START----------------------------------------------------------------*/

    private class HttpAsyncTaskForFetchingQuestionnaire extends AsyncTask<String, Void, String> {

        //This method create the Async Http connection and send data to server
        @Override
        protected String doInBackground(String... params) {
            // Body fields: the complaint text, LastDateCreated parsed as epoch milliseconds, and
            // complaint_id parsed as an int. The last two are added only when not blank.
            JsonObject jObj = new JsonObject();
            jObj.addProperty("Complaint", params[1]);
            if (StringUtils.isNotBlank(params[2])) {
                jObj.addProperty("LastDateCreated", Long.parseLong(params[2]));
            }
            if (StringUtils.isNotBlank(params[3])) {
                jObj.addProperty("complaint_id", Integer.parseInt(params[3]));
            }

            // When the selected complaint's vitals flag is 1, the count returned by
            // KnQuestionnaire.isQuestionaireExist for 10600 is sent instead of the flag; otherwise
            // 0 is sent. Baseline below follows the same rule with 60000.
            if (selectedComplaintList.get(0).getInlcude_vitals() == 1) {
                int questionnaireTotalCount = KnQuestionnaire.isQuestionaireExist(10600, dbHelper.getReadableDatabase());
                jObj.addProperty("inlcude_vitals", questionnaireTotalCount);
            } else {
                jObj.addProperty("inlcude_vitals", 0);
            }

            if (selectedComplaintList.get(0).getInclude_baseline() == 1) {
                int questionnaireTotalCount = KnQuestionnaire.isQuestionaireExist(60000, dbHelper.getReadableDatabase());
                jObj.addProperty("include_baseline", questionnaireTotalCount);
            } else {
                jObj.addProperty("include_baseline", 0);
            }

            jObj.addProperty("countryName", selectedDoctorObj.getCountryName());
            jObj.addProperty("checkInType", "ESHAR Triage");
            jObj.addProperty("appName", "patientApp");
            return Helper.createHTTPConnection(params[0], jObj.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Helper.println("questionnaire result :: ");
                // Only a response starting with "{" is stored. Any other response stores nothing,
                // but the next screen still opens at the end.
                if (!result.equalsIgnoreCase("") && result.length() > 0 && result.startsWith("{")) {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("Complaint")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Complaint");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            KnQuestionnaire entity;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                KnComplaintVO knQuestionnaireVO = gson.fromJson(jsonArray.getJSONObject(i).toString(), KnComplaintVO.class);
                                // Renames two element names in the options XML before storing. The
                                // patterns contain no regex metacharacters, so replaceAll replaces
                                // each occurrence literally.
                                String questionOptionXML = knQuestionnaireVO.getQuestionOptionsXml().replaceAll("itemRegionalName", "itemRegionalNameArray").replaceAll("regionalOptionLanguage", "regionalOptionLanguageArray");

                                entity = new KnQuestionnaire(knQuestionnaireVO.getComplaintText(),
                                        knQuestionnaireVO.getId(), knQuestionnaireVO.getQuestion(),
                                        knQuestionnaireVO.getNextActionXml(), knQuestionnaireVO.getText(),
                                        knQuestionnaireVO.getAskNextQuestion(), questionOptionXML,
                                        knQuestionnaireVO.getStatus(), knQuestionnaireVO.getDateCreatedUTC());
                                // Only the first row is checked, comparing ids as strings. For
                                // example, a selected server id of 12 and a first-row complaint id
                                // of 15 set fetchedComplaintId to 15.
                                if (i == 0 && !knQuestionnaireVO.getComplaintId().toString().equalsIgnoreCase(selectedComplaintList.get(0).getServerComplaintId().toString())) {
                                    fetchedComplaintId = knQuestionnaireVO.getComplaintId();
                                }

                                entity.setComplaintId(knQuestionnaireVO.getComplaintId());
                                KnQuestionnaire.insertIntoKnQuestionnaire(getContentResolver(), entity, dbHelper.getWritableDatabase());
                            }
                            // The date is recorded only when the ids matched. It uses the same
                            // format that onProceedButtonClick parses, so the next proceed skips
                            // the download. The value is set on the selected entry.
                            if (fetchedComplaintId == null) {
                                selectedComplaintList.get(0).setComplaintLastDateUpdated(ConstantDef.dateFormatYearMonthDay.format(new Date().getTime()));
                            }
                        }
                    }
                }
                LoadingDialog.cancelLoading(mContext);
            } catch (Exception e) {
                LoadingDialog.cancelLoading(mContext);
            }
            // Runs after success, after an empty or non-object response, and after an exception
            // alike.
            goToNextActivity();
        }
    }
    /**-------------------------------------------------------QUESTIONNAIRE CLASS END----------------------------------------------------------------*/
}
