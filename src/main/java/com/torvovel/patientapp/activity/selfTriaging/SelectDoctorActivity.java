/*
 * Shows a grid of doctors who can receive the patient's self-triage, lets the patient pick one,
 * and submits the visit to that doctor. The doctor list comes from the local default-doctor table,
 * and only when that table is empty from a background request keyed by the first complaint's
 * speciality and the intent's checkInType. Tapping a card toggles a single selection and turns the
 * save button into a "Send to ..." button. Pressing it copies the chosen doctor's ids and names
 * into fields, builds and stores the visit through EmrVisitSavingUtils, then posts it in a second
 * background task. That task's reply either refreshes the grid or carries the new visit id and an
 * optional PDF, which lead to the print dialog or an image sync.
 */
package com.torvovel.patientapp.activity.selfTriaging;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.selfTriaging.SelectADoctorAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.selfTriaging.EmrVisitSavingUtils;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles clicks for the back row, the save button and the refresh icon. Both background tasks
 * write to the same progress dialog, save button and no-data text as the main thread.
 */
public class SelectDoctorActivity extends Activity implements
        View.OnClickListener {

    /**
     * Working copy that selectedPosition indexes into. The grid's item-click listener rebuilds it
     * from defaultDdoctorList, so adapter position i and doctorList index i name the same doctor.
     */
    private List<PtMobAppointmentVO> doctorList = new ArrayList<>();
    /**
     * List handed to the grid adapter. updateUI replaces it with a new list when a server response
     * arrives.
     */
    private List<PtMobAppointmentVO> defaultDdoctorList = new ArrayList<>();
    private List<PtMobAppointmentVO> maxReferralDoctorList = new ArrayList<>();
    /**
     * Starts as the list passed in the extras. On send it becomes a one-element list holding the
     * chosen doctor, which is given to the save utilities as their referral list and returned by
     * goBack.
     */
    private List<PtMobAppointmentVO> oldSelectedDoctorList;
    private LinearLayout linearBackNavigation;
    /**
     * Index in doctorList of the doctor last marked by setTmoSelectedDoctor. The send handler
     * reads the doctor at this index.
     */
    private int selectedPosition = 0;
    /**
     * Reset to -1 whenever a card with group children is cleared, and -1 means no child is picked.
     */
    private int subDoctorSelectedIndex = -1;
    private String amount = "Balance: ₹%d";
    private Button saveSelectionButton;

    /**
     * Chooses which adapter refreshAdapter notifies. Every grid tap clears it, so the default
     * adapter is the one that gets notified.
     */
    private boolean maxViewReferralDocSelected = false;
    private DbHelper dbHelper;
    private double latitude;
    private double longitude;
    private String doctorName = "";
    private String clinicName = "";
    private ProgressDialog ringProgressDialog;
    private List<KnComplaintContract> selectedComplaintList;
    private boolean imagesFromCardUploaded;
    /**
     * Local row id returned by saveIntoPtVisit. It starts at 0 and the returned value is passed
     * back in on the next save.
     */
    private long sqlLiteVisitID = 0;
    /**
     * Visit id from the server's save reply. Only a positive value leads to the PDF and print
     * steps.
     */
    private Integer currentVisitId = 0;
    private ArrayList<MultiMediaVO> selectedEMRImagesList;
    /**
     * Filled while the visit is formed and saved locally, then serialized as the
     * patientVisitDetails field of the save request.
     */
    private JsonObject patientTraigeInitailAssessmentObject;
    private PtMobAppointmentVO ptMobAppointmentVO;
    private int referToClinicId;
    private int referToDoctorId;
    private EmrVisitSavingUtils saveVisitUtils;
    private int clinicID;
    private int doctorID;
    SessionManager session;
    TextView tv_no_data;
    HashMap<String, String> user;


    /**
     * Produces the currentDate field of both requests as year, month and day joined by hyphens.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the first account of the app's sync type, as looked up in syncImages.
     */
    private static Account TorvovelHospital;
    private AccountManager mAccountManager;

    private GridView grid_view;
    private SelectADoctorAdapter selectADoctorAdapter;
    private SelectADoctorAdapter maxReferralSelectADoctorAdapter;
    private ArrayList<CategoryItemName> categoryItemName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_a_doctor);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The user map supplies the "PtID" and "PtTorvovelID" entries used by the save request, the
        // token lookup and the image sync.
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        // Starts empty so the image loop in saveVisitDirectly still has a list when the extra is
        // absent.
        selectedEMRImagesList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extras carry these lists as Serializable values, so they are cast back without a
            // type check.
            oldSelectedDoctorList = (ArrayList<PtMobAppointmentVO>) bundle.getSerializable("SelectedReferToDoctor");
            latitude = bundle.getDouble("latitude");
            longitude = bundle.getDouble("longitude");
            selectedComplaintList = (List<KnComplaintContract>) bundle.getSerializable("SelectedComplaint");

            // triagingCardData holds a JSON array string, and Gson turns each element into a
            // CategoryItemName. If parsing fails, the list keeps only the items read before the
            // failure and the error goes to ExceptionHandler. The progress dialog has not been
            // created at this point, so the dismiss check does nothing here.
            String triagingCardData = bundle.getString("triagingCardData");
            try {
                categoryItemName = new ArrayList<>();

                JSONArray jsonArray = new JSONArray(triagingCardData);
                Gson gson = new Gson();

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    categoryItemName.add(gson.fromJson(jsonObject.toString(), CategoryItemName.class));
                }
            } catch (Exception e) {
                if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                    ringProgressDialog.dismiss();
                }
                enableDisbaleNextButton(true);
                e.printStackTrace();
                new ExceptionHandler(SelectDoctorActivity.this).caughtException(e);
            }

            // Records whether card images were already uploaded. This flag later decides whether
            // syncImages runs after a save.
            imagesFromCardUploaded = bundle.getBoolean("uploaded");
            if (bundle.containsKey("selectedEMRImagesList")) {
                selectedEMRImagesList = (ArrayList<MultiMediaVO>) bundle.getSerializable("selectedEMRImagesList");
            }
        }

        dbHelper = DbHelper.getInstance(this);
        grid_view = (GridView) findViewById(R.id.grid_view);

        linearBackNavigation = (LinearLayout) findViewById(R.id.linear_back_navigation);
        linearBackNavigation.setOnClickListener(this);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        tv_no_data.setVisibility(View.GONE);

        saveSelectionButton = (Button) findViewById(R.id.saveSelectionButton);
        saveSelectionButton.setOnClickListener(this);

        // Locally stored default doctors take priority, and the server is asked only when none are
        // stored.
        defaultDdoctorList = dbHelper.selectTmoDefaultDoctor();

        ImageView refreshView = (ImageView) findViewById(R.id.refreshView);
        refreshView.setVisibility(View.GONE);
        refreshView.setOnClickListener(this);

        if (defaultDdoctorList != null && defaultDdoctorList.size() != 0) {
            // The copy holds the same objects as defaultDdoctorList, so setModify on a doctorList
            // entry also shows in the grid.
            doctorList.addAll(defaultDdoctorList);
            setGridAdapter();
        } else {
            fetchDoctorListFromServer();
        }

        // Restores an earlier selection by giving the send button to the first doctor already
        // flagged as modified. This only finds something on the local path, because a server fetch
        // fills the lists later.
        for (int i = 0; i < doctorList.size(); i++) {
            PtMobAppointmentVO vo = doctorList.get(i);
            if (vo.isModify()) {
                showSaveButtonWithLabel(i);
                break;
            }
        }


        // Rebuilding doctorList before each tap keeps its indexes aligned with the adapter's
        // positions, which showSaveButtonWithLabel and setTmoSelectedDoctor rely on.
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                maxViewReferralDocSelected = false;
                doctorList.clear();
                doctorList.addAll(defaultDdoctorList);
                final PtMobAppointmentVO tempVo = (PtMobAppointmentVO) adapterView.getItemAtPosition(i);
                gridViewItemClickAction(adapterView, i);
            }
        });

    }

    /**
     * The launching intent must carry extras because checkInType is read from them. A new adapter
     * is built on every call, so a refresh from the server replaces the previous one.
     */
    private void setGridAdapter() {
        int checkInType=getIntent().getExtras().getInt("checkInType");
        selectADoctorAdapter = new SelectADoctorAdapter(this, defaultDdoctorList,checkInType);
        grid_view.setAdapter(selectADoctorAdapter);
    }


    /**
     * Custom4 is parsed as an int, so a null or non-numeric value throws NumberFormatException.
     * Cards with group children hide the send button instead of being selected, and all other
     * cards are marked selected with the button enabled.
     */
    private void showSaveButtonWithLabel(final int position) {
        String counter = doctorList.get(position).getCustom4();
        Integer counterValue = Integer.parseInt(counter);

        if (doctorList.get(position).getGroupChildArr() != null && doctorList.get(position)
                .getGroupChildArr().size() > 0) {
            saveSelectionButton.setVisibility(View.GONE);


        } else {
            setTmoSelectedDoctor(position, true, null);

        }

    }

    /**
     * Toggles the selection. Tapping the selected card clears its flag and label and hides the
     * button. Tapping any other card first clears every card, so at most one top-level doctor
     * stays flagged.
     */
    private void gridViewItemClickAction(AdapterView<?> adapterView, int i) {

        final PtMobAppointmentVO tempVo = (PtMobAppointmentVO) adapterView.getItemAtPosition(i);

        if (tempVo.isModify()) {
            tempVo.setModify(false);
            tempVo.setApptStatusName("");
            saveSelectionButton.setVisibility(View.GONE);
            refreshAdapter();
        } else {
            deselectAllItemOfArray(doctorList);
            showSaveButtonWithLabel(i);
        }
    }

    /**
     * Clears the flag and status label on each doctor and also the flag on every child of grouped
     * cards.
     */
    private void deselectAllItemOfArray(List<PtMobAppointmentVO> list) {
        for (int i = 0; i < list.size(); i++) {

            PtMobAppointmentVO vo = list.get(i);
            vo.setModify(false);
            vo.setApptStatusName("");

            if (vo.getGroupChildArr() != null && vo.getGroupChildArr().size() > 0) {
                subDoctorSelectedIndex = -1;
                for (int j = 0; j < vo.getGroupChildArr().size(); j++) {
                    ((PtMobAppointmentVO) vo.getGroupChildArr().get(j)).setModify(false);
                }
            }

        }
    }


    /**
     * Notifies the max-referral adapter only when that view is active and its adapter exists, and
     * otherwise the default grid adapter.
     */
    private void refreshAdapter() {
        if (maxViewReferralDocSelected && maxReferralSelectADoctorAdapter != null) {
            maxReferralSelectADoctorAdapter.notifyDataSetChanged();
        } else {
            selectADoctorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * count is an index into doctorList, and b decides whether the button is usable. For a doctor
     * whose ApptPhysio is X, the button shows a large bold "Send" above "To X". When b is true,
     * the doctor gets appointment type 5 and the label "Tele Advice" before the grid is redrawn,
     * so the card shows that label.
     */
    private void setTmoSelectedDoctor(int count, boolean b, String s) {
        selectedPosition = count;
        saveSelectionButton.setVisibility(View.VISIBLE);
        String temp = "To " + doctorList.get(count).getApptPhysio();
        saveSelectionButton.setText(Html.fromHtml("<big><b>Send</b></big><br>" + temp));
        saveSelectionButton.setEnabled(b);
        doctorList.get(count).setModify(true);
        enableDisbaleNextButton(b);

        if (b == true){
            doctorList.get(count).setApptTypeId(5);
            doctorList.get(count).setApptStatusName("Tele Advice");
        }
        refreshAdapter();
    }


    /**
     * Besides changing colours, disabling removes the click listener, so taps do nothing even
     * though the button stays enabled. Enabling attaches this activity as the listener again.
     */
    private void enableDisbaleNextButton(boolean flag) {
        if (flag) {
            saveSelectionButton.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            saveSelectionButton.setTextColor(getResources().getColor(R.color.white));
            saveSelectionButton.setOnClickListener(this);
        } else {
            saveSelectionButton.setBackgroundColor(getResources().getColor(R.color.progress_gray));
            saveSelectionButton.setTextColor(getResources().getColor(R.color.dark_grey));
            saveSelectionButton.setOnClickListener(null);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_back_navigation:
                onBackPressed();
                break;
            case R.id.saveSelectionButton:
                // Sending needs connectivity. The button is disabled first so a second tap cannot
                // start another save while this one runs.
                if (Helper.isConnected((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    enableDisbaleNextButton(false);
                    // Takes the doctor at selectedPosition, which matches the grid because
                    // doctorList was rebuilt on the last tap.
                    PtMobAppointmentVO ptMobAppointmentVO = doctorList.get(selectedPosition);
                    oldSelectedDoctorList = new ArrayList<>();
                    oldSelectedDoctorList.add(ptMobAppointmentVO);


                    referToClinicId = ptMobAppointmentVO.getApptClinicId();
                    referToDoctorId = ptMobAppointmentVO.getApptDocId();
                    clinicID = ptMobAppointmentVO.getApptClinicId();
                    doctorID = ptMobAppointmentVO.getApptDocId();
                    clinicName = ptMobAppointmentVO.getApptClinic();
                    doctorName = ptMobAppointmentVO.getApptPhysio();
                    saveVisitDirectly();
                } else {
                    Toast.makeText(SelectDoctorActivity.this, "you are not connected to internet!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.refreshView:
                fetchDoctorListFromServer();
                break;
            default:
                break;
        }
    }

    // Returns the selection to the calling activity and finishes this one
    private void goBack(boolean onBackValue) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SelectedReferToDoctor", (Serializable) oldSelectedDoctorList);
        bundle.putBoolean("onBackValue", onBackValue);
        bundle.putBoolean("uploaded", imagesFromCardUploaded);
        bundle.putSerializable("triagingCardData", categoryItemName);
        bundle.putSerializable("SelectedComplaint", (Serializable) selectedComplaintList);
        intent.putExtras(bundle);
        // The caller always gets RESULT_OK, and onBackValue travels inside the bundle.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Uses the default back behaviour, which finishes without setting a result.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The blocking dialog shown here is dismissed by GetDoctorListForConsultation once the
     * response, empty or not, is handled.
     */
    private void fetchDoctorListFromServer() {
        showProgressBar("Getting Doctor list. Please wait...");
        new GetDoctorListForConsultation().execute();
    }

    /**
     * The steps run in this order: build the utilities with the chosen ids, set the referral list
     * and card data, form the triage data from the first complaint, save locally, which fills the
     * assessment object, then start the upload and write the images to the local database. A null
     * or empty complaint list throws, and the catch re-enables the button and shows a message.
     */
    private void saveVisitDirectly() {
        try {
            enableDisbaleNextButton(false);

            // A new object on every send keeps data from an earlier attempt out of this request.
            patientTraigeInitailAssessmentObject = new JsonObject();
            // saveIntoPtVisit reads all five payment keys; the triage brings them from its
            // caller, or leaves them empty.
            for (String key : new String[]{"transaction_id", "amount", "payment_id", "follow_up", "coupon"}) {
                patientTraigeInitailAssessmentObject.addProperty(key, getIntent().getExtras().getString(key, ""));
            }
            saveVisitUtils = new EmrVisitSavingUtils(this, latitude, longitude,
                    patientTraigeInitailAssessmentObject, false, true,
                    clinicID, doctorID, clinicName, doctorName,
                    user, session);
            saveVisitUtils.patientDetailVo = null;
            // The visit is the signed-in patient's; the saving utility takes no patient from the
            // session by itself.
            saveVisitUtils.setPatientId(Integer.parseInt(user.get("PtID")));
            saveVisitUtils.setTorvovelId(Integer.parseInt(user.get("PtTorvovelID")));
            saveVisitUtils.setPatientName(user.get("PtName"));

            saveVisitUtils.referToDoctorList = oldSelectedDoctorList;
            saveVisitUtils.setCardDataInVariables(categoryItemName, selectedComplaintList, imagesFromCardUploaded);

            saveVisitUtils.formTriagingSavingData(selectedComplaintList.get(0).getComplaintText(),
                    selectedComplaintList.get(0).getComplaintId());

            // The returned local id replaces the stored one.
            sqlLiteVisitID = saveVisitUtils.saveIntoPtVisit(null, false,
                    sqlLiteVisitID, patientTraigeInitailAssessmentObject, null, 0, 0, null, 0);

            saveVisitRecord();
            if (selectedEMRImagesList != null && selectedEMRImagesList.size() > 0) {
                // These rows are written on the main thread right after the upload task starts,
                // whatever its outcome.
                for (MultiMediaVO multiMediaVO : selectedEMRImagesList) {
                    dbHelper.persisitPtInvestigationResult(multiMediaVO, false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            enableDisbaleNextButton(true);
            new ExceptionHandler(SelectDoctorActivity.this).caughtException(e);

            closeProgress("Some exception due to data. Try refilling card.");
        }
    }

    private void showProgressBar(String msg) {
        // A new dialog is created on each call and the field is overwritten, so later dismiss
        // calls act on the most recent dialog.
        ringProgressDialog = new ProgressDialog(this);
        ringProgressDialog.setMessage(msg);
        ringProgressDialog.getWindow().setGravity(Gravity.CENTER);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setCanceledOnTouchOutside(false);
        ringProgressDialog.show();
    }

    private void saveVisitRecord() {
        String tempMsg = "";
        // The "analyzing" wording is used when the first complaint's printVisit is null or 1. This
        // is the same test that later decides whether printing is offered.
        if (selectedComplaintList != null && selectedComplaintList.size() > 0 &&
                (selectedComplaintList.get(0).getPrintVisit() == null ||
                        selectedComplaintList.get(0).getPrintVisit() == (short) 1)) {
            tempMsg = "Medora Robotic Triage is " + "analyzing and saving your data. ";
        } else {
            tempMsg = "Medora Robotic Triage is saving details. ";
        }
        showProgressBar(tempMsg + "Please wait....");
        String url = "https://api.medora.example/RestEasy/PatientWebService/saveVisitFromTmo";
        // The registration token is looked up locally by PtID, which must parse as an int.
        String token = dbHelper.getDeviceRegistrationID(Integer.parseInt(user.get("PtID")));
        // The three arguments are read by index in doInBackground: 0 is the URL, 1 the token, and
        // 2 the serialized visit JSON.
        new HttpAsyncTaskForSaveVisitRecord().execute(url, token, patientTraigeInitailAssessmentObject.toString());
    }

    private void closeProgress(String msg) {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
        Toast.makeText(SelectDoctorActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Connectivity is required even though the PDF is a local file. Whether or not the file
     * exists, images are synced when they were uploaded, and the button is enabled again.
     */
    private void openVisitPdf(File file) {
        if (Helper.isConnected((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            if (file.exists()) {
                Helper.viewPdf(this, file.getAbsolutePath());
            } else {
                Toast.makeText(getApplicationContext(), "Some problem in Downloading PDF", Toast.LENGTH_SHORT).show();
            }

            if (imagesFromCardUploaded) {
                syncImages();
            }

            enableDisbaleNextButton(true);
        } else {
            Toast.makeText(SelectDoctorActivity.this, "you are not connected to internet!!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * restartValue labels the option that only closes the dialog, and endValue labels the option
     * that opens the PDF. Blank arguments keep the layout's own text.
     */
    public void showAlertForPrint(
            String title,
            String msg,
            String restartValue,
            String endValue,
            final File visitPDF) {
        AlertDialog.Builder jsonKeyDialogBuilder = new AlertDialog.Builder(this);
        jsonKeyDialogBuilder.setCancelable(false);

        LayoutInflater inflater = getLayoutInflater();
        int dialogLayout = R.layout.card_popup_layout;
        View dialogView = inflater.inflate(dialogLayout, null);
        jsonKeyDialogBuilder.setView(dialogView);

        TextView titleView = (TextView) dialogView.findViewById(R.id.txt_title);
        View seperator = dialogView.findViewById(R.id.seperator);
        TextView msgView = (TextView) dialogView.findViewById(R.id.txt_msg);
        TextView restartView = (TextView) dialogView.findViewById(R.id.txt_restart);
        TextView endView = (TextView) dialogView.findViewById(R.id.txt_end);

        // An empty title hides both the title and its separator. A null title would throw on
        // length().
        if (title.length() == 0) {
            titleView.setVisibility(View.GONE);
            seperator.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(title)) {
            titleView.setText(title);
        }

        if (StringUtils.isNotBlank(msg)) {
            msgView.setText(msg);
        }

        if (StringUtils.isNotBlank(restartValue)) {
            restartView.setText(restartValue);
        }

        if (StringUtils.isNotBlank(endValue)) {
            endView.setText(endValue);
        }

        final AlertDialog alertDialog = jsonKeyDialogBuilder.create();

        alertDialog.show();
        // The progress dialog is closed only after the alert is on screen, so some dialog is
        // always showing during the hand-over.
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }

        restartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // "Later" path: syncs images when needed. openVisitPdf does the same sync on the
                // "Print" path.
                if (imagesFromCardUploaded) {
                    syncImages();
                }
            }
        });

        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();


                openVisitPdf(visitPDF);


            }
        });
    }


    // Requests a sync that uploads the card images to the server
    private void syncImages() {
        // Runs only for a positive PtID.
        if (user.get("PtID") != null && Integer.parseInt(user.get("PtID")) > 0) {

            mAccountManager = AccountManager.get(getApplicationContext());
            // Uses the first account of this type, so at least one such account must exist,
            // because an empty array throws.
            TorvovelHospital = mAccountManager.getAccountsByType("com.torvovel.patientapp.services.sync")[0];
            Bundle bu = new Bundle();
            // Manual and expedited extras ask for the sync to run at once. The remaining entries
            // pass the module name and patient id on to the sync adapter.
            bu.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            bu.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            bu.putString("syncType", "SyncRequested");
            bu.putString("module", "self_image_upload");
            bu.putInt("ptid", Integer.parseInt(user.get("PtID")));
            ContentResolver.requestSync(TorvovelHospital, "com.torvovel.patientapp.data.provider", bu);
        }
    }

    /**
     * Each array element becomes a PtMobAppointmentVO whose group id is set to checkInType as a
     * string, so checkInType 2 gives "2". doctorList is not refilled here and is rebuilt from the
     * new list on the next grid tap.
     */
    private void updateUI(JSONArray jsonArray) throws Exception {
        Gson gson = new Gson();
        defaultDdoctorList = new ArrayList<>();

        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PtMobAppointmentVO vo = gson.fromJson(jsonObject.toString(), PtMobAppointmentVO.class);
                int checkInType = getIntent().getExtras().getInt("checkInType");
                vo.setGroupId(checkInType + "");

                defaultDdoctorList.add(vo);
            }
        }


        if (defaultDdoctorList.size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            grid_view.setVisibility(View.VISIBLE);
            setGridAdapter();
        } else {

            int checkInType = getIntent().getExtras().getInt("checkInType");
            {

                // The three known checkInType values set the same text, and any other value keeps
                // the layout's text.
                switch (checkInType) {

                    case 1:
                        tv_no_data.setText("There are no free consultaion.");

                        break;

                    case 2:
                        tv_no_data.setText("There are no free consultaion.");
                        break;

                    case 3:
                        tv_no_data.setText("There are no free consultaion.");
                        break;
                }


                tv_no_data.setVisibility(View.VISIBLE);
                grid_view.setVisibility(View.GONE);
                // With no doctors, the save button is both styled as disabled and hidden.
                enableDisbaleNextButton(false);
                saveSelectionButton.setVisibility(View.GONE);
            }

        }
    }

    private class GetDoctorListForConsultation extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * The request sends the first complaint's speciality, checkInType, zero minimum and
         * maximum fees and today's date. Only JSONException is caught, and in that case an empty
         * string is returned.
         */
        @Override
        protected String doInBackground(Void... params) {
            String response = "";

            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("specialityId", selectedComplaintList.get(0).getSpecialityId());
                int checkInType = getIntent().getExtras().getInt("checkInType");
                jsonObject.put("checkInType", checkInType);
                jsonObject.put("minFee", 0);
                jsonObject.put("maxFee", 0);


                Calendar calendar = Calendar.getInstance();
                jsonObject.put("currentDate", simpleDateFormat.format(calendar.getTime()));
                String URL = "https://api.medora.example/RestEasy/PatientWebService/fetchAvailableDoctorForConsultation";
                response = Helper.createHTTPConnection(URL, jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // Only a non-empty response is parsed. A response that is not a JSON array, or that
            // fails conversion in updateUI, shows the no-data text and hides the grid.
            if (!TextUtils.isEmpty(result)) {
                String errorType = "";
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    updateUI(jsonArray);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    errorType = "exception";
                } catch (Exception e) {
                    e.printStackTrace();
                    errorType = "exception";
                }

                if (!TextUtils.isEmpty(errorType)) {
                    int checkInType = getIntent().getExtras().getInt("checkInType");

                    switch (checkInType) {

                        case 1:
                            tv_no_data.setText("There are no free consultaion.");

                            break;

                        case 2:
                            tv_no_data.setText("There are no free consultaion.");
                            break;

                        case 3:
                            tv_no_data.setText("There are no free consultaion.");
                            break;
                    }


                    tv_no_data.setVisibility(View.VISIBLE);
                    grid_view.setVisibility(View.GONE);
                }
            }

            // Happy Path, Exception and an empty response alike
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }

            super.onPostExecute(result);
        }
    }

    // This is function to call service
    private class HttpAsyncTaskForSaveVisitRecord extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                JsonObject jsonObject = new JsonObject();
                HashMap<String, String> user = SelectDoctorActivity.this.user;
                SessionManager session = SelectDoctorActivity.this.session;
                jsonObject.addProperty("torvovelID", user.get("PtTorvovelID"));
                jsonObject.addProperty("registrationID", urls[1]);
                jsonObject.addProperty("patientVisitDetails", urls[2]);
                jsonObject.addProperty("specialityId", selectedComplaintList.get(0).getSpecialityId());
                int checkInType = getIntent().getExtras().getInt("checkInType");
                jsonObject.addProperty("checkInType", checkInType);

                Calendar calendar = Calendar.getInstance();
                jsonObject.addProperty("currentDate", simpleDateFormat.format(calendar.getTime()));

                return Helper.createHTTPConnection(urls[0], jsonObject.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                new ExceptionHandler(SelectDoctorActivity.this).caughtException(ex);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeProgress("Some problem in forming request json.");
                        enableDisbaleNextButton(true);
                    }
                });
                return null;
            }
        }


        @Override
        protected void onPostExecute(String result) {
            String resultType = "";
            String errorType = "";
            try {
                // The button is re-enabled before parsing, so every outcome leaves it usable.
                enableDisbaleNextButton(true);
                System.out.println("record result :: " + result);

                if (!result.equalsIgnoreCase("") && result.length() > 0) {
                    Object json = new JSONTokener(result).nextValue();
                    if (json instanceof JSONArray) {
                        resultType = "array";
                        JSONArray jsonArray = new JSONArray(result);
                        updateUI(jsonArray);
                    } else if (json instanceof JSONObject) {
                        resultType = "object";
                        JSONObject jsonObject = new JSONObject(result);
                        // Handling visit id and visit trigate data
                        if (jsonObject.has("ptvisitId")) {
                            currentVisitId = jsonObject.getInt("ptvisitId");

                            // For a positive id, a PDF file is produced only when the reply
                            // includes visitPdfByte.
                            if (currentVisitId > 0) {
                                File vistPdfFile = null;
                                if (jsonObject.has("visitPdfByte")) {
                                    vistPdfFile = EMRcommonCodeUtils.generateAndDownloadTriagePdf(
                                            user.get("PtTorvovelID"), currentVisitId, jsonObject.getString("visitPdfByte"));
                                }

                                // The print dialog appears only when printVisit is null or 1 and a
                                // PDF file was produced. Otherwise the dialog is closed, images
                                // are synced when needed, and the button stays enabled.
                                if (selectedComplaintList != null && selectedComplaintList.size() > 0 &&
                                        (selectedComplaintList.get(0).getPrintVisit() == null ||
                                                selectedComplaintList.get(0).getPrintVisit() == (short) 1) &&
                                        vistPdfFile != null) {
                                    showAlertForPrint("Print",
                                            "Details saved successfully. Do you want to take print now.",
                                            "Later", "Print", vistPdfFile);
                                } else {

                                    if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                                        ringProgressDialog.dismiss();
                                    }

                                    if (imagesFromCardUploaded) {
                                        syncImages();
                                    }
                                    enableDisbaleNextButton(true);
                                }
                            } else {
                                closeProgress("Visit Id is invalid.");
                            }
                        } else {
                            closeProgress("Unexpected result from server.");
                        }
                    } else {
                        closeProgress("No result from server.");
                    }
                }
            } catch (Exception ex) {
                errorType = "error";
                ex.printStackTrace();
                new ExceptionHandler(SelectDoctorActivity.this).caughtException(ex);
                closeProgress("Problem in saving visit. Try again.");
            } finally {
                // The progress dialog is closed whatever the outcome.
                if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                    ringProgressDialog.dismiss();
                }

                // This block runs only when an array reply then failed, for example when an
                // element cannot be converted by Gson. In that case resultType is "array",
                // errorType is "error", and the no-data text replaces the grid.
                if (resultType.equalsIgnoreCase("array") && !TextUtils.isEmpty(errorType)) {
                    int checkInType = getIntent().getExtras().getInt("checkInType");

                    enableDisbaleNextButton(true);
                    saveSelectionButton.setVisibility(View.GONE);

                    switch (checkInType) {

                        case 1:
                            tv_no_data.setText("There are no free consultaion.");

                            break;

                        case 2:
                            tv_no_data.setText("There are no free consultaion.");
                            break;

                        case 3:
                            tv_no_data.setText("There are no free consultaion.");
                            break;
                    }


                    tv_no_data.setVisibility(View.VISIBLE);
                    grid_view.setVisibility(View.GONE);
                }
            }
        }
    }

}
