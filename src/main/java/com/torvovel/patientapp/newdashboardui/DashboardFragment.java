/*
 * The self-monitoring dashboard that Dashboard hosts (and the older landing's HealthRADAR tile
 * opens). It reads the patient from the "family_patient" argument (the primary patient without
 * one), and lists the doctors panel first, then every item the patient monitors, from
 * the provider's join of items and responses, through a DashboardAdapter. A card opens
 * DashboardDetailActivity with the arguments plus item_name and uiControl; Health Baseline and
 * COVID Vaccination open the card screen. An ECG card without a recording records one with the
 * handheld ECG kit: the kit's token request (EcgKitTokenCallback) initialises the kit, the
 * recording is reviewed in EcgDetailActivity, its PDF is copied into app storage and saved as an
 * investigation record by a background thread (EcgPdfWorkerThread), after which the list reloads.
 */
package com.torvovel.patientapp.newdashboardui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evdabex.api.EvdaBexDevice;
import com.evdabex.api.EvdaBexEcg;
import com.evdabex.api.EvdaBexKitLite;
import com.evdabex.ecg.record.EvdaBexPdfHelper;
import com.evdabex.ecg.record.RecordActivityResult;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.DoctorPaymentActivity;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.alivecorimplementation.EcgDetailActivity;
import com.torvovel.patientapp.alivecorimplementation.EcgFileRepository;
import com.torvovel.patientapp.alivecorimplementation.RestClient;
import com.torvovel.patientapp.alivecorimplementation.TokenRequest;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.HealthRADARSlotEntity;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.family.DoctorSearchForFamily;
import com.torvovel.patientapp.family.MonitoringDoctors;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.service.MultimediaIntentService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the ECG kit's PdfListener: generatePdf registers this fragment, and onEncryptPdf,
 * onShowPdf and onError are where the PDF result comes back.
 */
public class DashboardFragment extends Fragment implements EvdaBexPdfHelper.PdfListener {

    /**
     * Request code of the kit's recording screen; onActivityResult turns its result into a saved
     * ECG and opens the review screen.
     */
    static final int REQUEST_RECORD_EKG = 3001;
    /**
     * Request code of EcgDetailActivity's review; its result carries "Send" to build and save the
     * PDF, or "New" to record again.
     */
    static final int REQUEST_SEND_EKG = 3002;

    /**
     * Set in onAttach and used as the Context for the database, dialogs, intents and the content
     * resolver.
     */
    Activity activity;
    /**
     * The fragment arguments, or an empty Bundle when there are none; parseBundle may add
     * "family_patient" to it, and the detail and add-doctor screens receive it whole.
     */
    private Bundle bundle;
    PatientEntity patientEntity;
    /**
     * Stays 0 when no patient is found, and every query and Intent below then uses 0.
     */
    int patientId;
    /**
     * Age from Helper.countPatientAge, given to the adapter and used when converting target
     * values.
     */
    private int patientAgeInt;
    /**
     * The language saved under the monitoring-language preference, or English when none is stored;
     * it is passed to the adapter.
     */
    private String monitoring_language = "";
    private DbHelper dbHelper;
    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterfaceImpl;
    /**
     * Entry 0 carries the doctors panel, the rest are the monitored items.
     */
    ArrayList<MonitoringEntity> drPtSelfMonitorings = new ArrayList<>();
    DashboardAdapter dashboardAdapter;
    private RecyclerView rvListData;
    private TextView tvNoData;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Details of the saved ECG PDF (imagePath, imageFileName, documentFlag), read by
     * insertPatientSelfImageIntoLocalDB.
     */
    HashMap<String, String> stringHashMap;
    /**
     * The processing dialog shown while an ECG PDF is built and saved; onError dismisses it.
     */
    ProgressDialog loaderDialog;
    /**
     * The ECG last opened for review; navigateToEcgDetail compares against it so the same
     * recording is not opened twice, and generatePdf builds its PDF.
     */
    private EvdaBexEcg mItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to Activity here, so the fragment can only be attached to an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // dbHelper must exist before parseBundle, which reads the primary patient and the age
        // through it.
        dbHelper = DbHelper.getInstance(activity);
        bundle = getArguments() != null ? getArguments() : new Bundle();
        // parseBundle sets patientId and drPtSelfMonitoringInterfaceImpl, which loadDashboard
        // needs on the first onResume.
        parseBundle();
        monitoringLanguage();

        tvNoData = root.findViewById(R.id.tv_no_data);
        rvListData = root.findViewById(R.id.rvListData);
        rvListData.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        // The reload runs synchronously on the main thread, so the spinner is stopped right after
        // the new adapter is set.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadDashboard();
            swipeRefreshLayout.setRefreshing(false);
        });

        // Dashboard's back arrow and back button come here: the dashboard closes.
        if (activity instanceof Dashboard) {
            Dashboard dashboard = (Dashboard) activity;
            dashboard.setCallBack(() -> activity.finish());
            dashboard.tvHealthRadarTitle.setText(getString(R.string.lbl_dashboard));
            // The patient's first name goes under the title; without a patient, the Dashboard's
            // text is left as it was.
            if (patientEntity != null) {
                dashboard.tvHealthRadarTime.setText(patientEntity.getFirstName());
            }
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return, so values saved on the card or detail screens show at once.
        loadDashboard();
    }

    /**
     * The patient comes from "family_patient"; without it (the older landing opens the fragment
     * with no arguments) the primary patient of this phone is shown.
     */
    private void parseBundle() {
        if (bundle.containsKey("family_patient")) {
            // A patient passed in is used as given, and the database is not read.
            patientEntity = (PatientEntity) bundle.getSerializable("family_patient");
        } else {
            patientEntity = PatientEntity.getPrimaryPatientData(dbHelper.getReadableDatabase());
            if (patientEntity != null) {
                // Storing the primary patient in the bundle means every screen opened with this
                // bundle gets the same patient.
                bundle.putSerializable("family_patient", patientEntity);
            }
        }
        if (patientEntity != null) {
            patientId = patientEntity.getPatientID();
        }
        drPtSelfMonitoringInterfaceImpl = new DrPtSelfMonitoringInterfaceImpl(activity, patientId);
        // The age is computed once per view creation, not on each reload.
        patientAgeInt = Helper.countPatientAge(patientId, dbHelper);
    }

    private void monitoringLanguage() {
        if (CommanStoredPreferences.checkForPreferences(activity, getString(R.string.monitoring_language_key))) {
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(activity, getString(R.string.monitoring_language_key));
        } else {
            monitoring_language = getString(R.string.language_english);
        }
    }

    /**
     * Rebuilds the list: the doctors panel entry, then the saved items (or, before anything is
     * saved, the items set up for the patient). Health Baseline shows the profile completion.
     */
    void loadDashboard() {
        // The list is rebuilt from scratch, so items removed elsewhere disappear on the next
        // reload.
        drPtSelfMonitorings.clear();
        // The doctors entry is always added, even when there are no items, so the adapter always
        // has at least one row.
        drPtSelfMonitorings.add(getEnrolledDoctors());
        ArrayList<MonitoringEntity> items = getDashboardItems();
        // Profile completion as a whole percentage: 40, for example, shows as "40%" on the Health
        // Baseline card, and any value above 0 marks the mandatory card as filled.
        int percentage = drPtSelfMonitoringInterfaceImpl.getProfilePercentageForPatient();
        for (MonitoringEntity item : items) {
            // Item names are matched ignoring case, so "health baseline" counts as well.
            if ("Health Baseline".equalsIgnoreCase(item.getItemName())) {
                item.setTextValue(percentage + "%");
            } else if ("ECG".equalsIgnoreCase(item.getUiControl())) {
                // The ECG card shows the latest recording's thumbnail and time.
                item.setRemark("ECG");
                // The latest ECG PDF, if there is one, becomes the card's monitoring patient
                // entity; openItem treats a card without it as one still to be recorded.
                List<PatientEntity> lastEcg = MultiMediaVO.getLastEcgUploadedPDF(patientId, 0, dbHelper.getReadableDatabase(), activity);
                if (!lastEcg.isEmpty()) {
                    item.setPatientEntityMonitoring(lastEcg.get(0));
                }
            }
        }
        drPtSelfMonitorings.addAll(items);
        // The empty message depends only on the items, not on the doctors entry.
        tvNoData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter replaces the old one on every reload, carrying the latest baseline flag.
        setRecyclerViewAdapter(percentage > 0);
    }

    /**
     * The items set up for the patient to show on the dashboard, each with its latest response,
     * through the provider's join of dr_pt_selfMonitor and pt_health_monitoring (as the profile
     * builder reads its items), in question order.
     */
    private ArrayList<MonitoringEntity> getDashboardItems() {
        // Columns come from both tables by their prefixes; the last one takes max() of the
        // response update times and names it updatedDateTimeUTC.
        String[] projection = {
                DrPtSelfMonitoring.setPrfix("id"), DrPtSelfMonitoring.setPrfix("complaintId"),
                DrPtSelfMonitoring.setPrfix("categoryName"), DrPtSelfMonitoring.setPrfix("questionId"),
                DrPtSelfMonitoring.setPrfix("itemName"), DrPtSelfMonitoring.setPrfix("uiControl"),
                DrPtSelfMonitoring.setPrfix("xmlLocation"), DrPtSelfMonitoring.setPrfix("roundOff"),
                DrPtSelfMonitoring.setPrfix("unit"), PtMonitorResponse.addPrefix("notes"),
                PtMonitorResponse.addPrefix("optionValue"), PtMonitorResponse.addPrefix("value"),
                PtMonitorResponse.addPrefix("target_value"), PtMonitorResponse.addPrefix("alertFlag"),
                PtMonitorResponse.addPrefix("itemRegionalName"), PtMonitorResponse.addPrefix("subitems"),
                PtMonitorResponse.addPrefix("createdDateTimeUTC"), PtMonitorResponse.addPrefix("first_value"),
                PtMonitorResponse.addPrefix("last_value"), PtMonitorResponse.addPrefix("sectionObjectlist"),
                "max(" + PtMonitorResponse.addPrefix("updatedDateTimeUTC") + ") as updatedDateTimeUTC"};
        // The join mode drops selection args, so the patient id is written into the selection.
        String where = DrPtSelfMonitoring.setPrfix("patientId") + " = " + patientId
                + " AND " + DrPtSelfMonitoring.setPrfix("displayOnDashboard") + " > 0";
        // Sorted by question id in ascending order, which is the order the cards appear in.
        Cursor cursor = activity.getContentResolver().query(PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI,
                projection, where, new String[]{String.valueOf(patientId)}, DrPtSelfMonitoring.setPrfix("questionId") + " ASC");
        // The cursor is closed even when building the list throws; ContentResolver.query may
        // return null, hence the check.
        try {
            return drPtSelfMonitoringInterfaceImpl.getAllItemForDashboard(cursor);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private MonitoringEntity getEnrolledDoctors() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The number of monitoring doctors for the patient; the doctor list is read only when this
        // is above 0, so otherwise the panel gets no list.
        int doctorCount = RadarPatientEntity.getHlthRdrDctrSatus(patientId, db);
        MonitoringEntity monitoringEntity = new MonitoringEntity();
        monitoringEntity.setDoctorCount(doctorCount);
        if (doctorCount > 0) {
            monitoringEntity.setMonitoringEntityArrayList(RadarPatientEntity.getHealthRadarDoctorsList(patientId, db));
        }
        return monitoringEntity;
    }

    private void setRecyclerViewAdapter(boolean baselineFilled) {
        // The adapter is subclassed in place; its callbacks route card taps, payments, care plans
        // and navigation back into this fragment.
        dashboardAdapter = new DashboardAdapter(activity, drPtSelfMonitorings, patientAgeInt, monitoring_language) {
            @Override
            public void onClickItem(MonitoringEntity monitoringEntity, int position, View view) {
                openItem(monitoringEntity);
            }

            @Override
            public void setTargetData(MonitoringEntity monitoringEntity, int position, TextView tvTargetValue, TextView tvTargetLable) {
                // Without a target, both the label and the value are hidden; otherwise the value
                // is converted with the item's roundOff flag and the patient's age, then
                // formatted.
                if (TextUtils.isEmpty(monitoringEntity.getTarget_value())) {
                    tvTargetValue.setVisibility(View.GONE);
                    tvTargetLable.setVisibility(View.GONE);
                } else {
                    tvTargetLable.setText(getString(R.string.target_colon));
                    tvTargetValue.setText(Helper.getFormattedValues(Helper.getConvertedResult(monitoringEntity.isRoundOff(),
                            monitoringEntity.getTarget_value(), patientAgeInt)));
                    tvTargetValue.setVisibility(View.VISIBLE);
                    tvTargetLable.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void navigateAddDoctor() {
                Intent intent = new Intent(activity, MonitoringDoctors.class);
                // The whole dashboard bundle is passed on, including "family_patient".
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void navigateToDoctorSearch() {
                Intent intent = new Intent(activity, DoctorSearchForFamily.class);
                // A fresh bundle carrying only the patient, flagged as a HealthRADAR search that
                // does not activate monitoring.
                Bundle args = new Bundle();
                args.putSerializable("family_patient", patientEntity);
                args.putBoolean("isHealthRADAR", true);
                args.putBoolean("isActivateHealthRADAR", false);
                intent.putExtras(args);
                startActivity(intent);
            }

            @Override
            public void makePayment(int ispaid, PtMobAppointmentVO ptMobAppointmentVO) {
                payForMonitoring(ptMobAppointmentVO);
            }

            @Override
            public void onCarePlan(int position, PtMobAppointmentVO ptMobAppointmentVO) {
                Intent intent = new Intent(activity, CarePlanPadActivity.class);
                // The care plan screen gets the patient id, plus the doctor's id and name from the
                // appointment.
                intent.putExtra("patientId", patientId);
                intent.putExtra("doctorId", ptMobAppointmentVO.getApptDocId());
                intent.putExtra("doctorName", ptMobAppointmentVO.getApptPhysio());
                startActivity(intent);
            }

            @Override
            public void navigateZoomImage(String originalPathFileName, MultiMediaVO multiMediaVO, boolean isDownlaod, int position) {
                try {
                    // The PDF path comes from the record's own file name; when that file does not
                    // exist, a retry toast shows instead of a viewer.
                    File path = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2);
                    if (path.exists()) {
                        Helper.viewPDF(activity, path.getAbsolutePath());
                    } else {
                        Helper.showAlertToast(activity, getString(R.string.plstryagain));
                    }
                } catch (IOException e) {
                    // An IOException from resolving the path is reported through ExceptionHandler.
                    new ExceptionHandler(activity).caughtException(e);
                }
            }

            @Override
            public void setAvgPhysical(TextView ivValue) {
                // calculateAvgData returns text with the average before the first '#', so "35#x"
                // shows "35"; a result that starts with "null" or lacks '#' leaves the view's text
                // as it is.
                String avg = drPtSelfMonitoringInterfaceImpl.calculateAvgData("Physical Activity", String.valueOf(patientId));
                if (!TextUtils.isEmpty(avg) && avg.contains("#") && !avg.startsWith("null")) {
                    ivValue.setText(avg.substring(0, avg.indexOf("#")));
                }
            }
        };
        dashboardAdapter.setMandatoryCardFilled(baselineFilled);
        rvListData.setAdapter(dashboardAdapter);
    }

    /**
     * Health Baseline and COVID Vaccination open the card screen on their cards; an ECG item
     * with no recording yet starts a recording; every other item opens its detail screen.
     */
    private void openItem(MonitoringEntity monitoringEntity) {
        String itemName = monitoringEntity.getItemName();
        String uiControl = monitoringEntity.getUiControl();
        if ("Health Baseline".equalsIgnoreCase(itemName) || "COVID Vaccination".equalsIgnoreCase(itemName)) {
            // A copy, so the keys set below do not leak into the dashboard bundle that later taps
            // reuse.
            Bundle args = new Bundle(bundle);
            args.putBoolean("backStatus", true);
            if ("Health Baseline".equalsIgnoreCase(itemName)) {
                args.putBoolean("SETTING", true);
                args.putBoolean("isProfileBuilder", true);
                // Health Baseline opens the profile builder in settings mode, and any item_name
                // from the arguments is dropped, so only COVID Vaccination passes an item name on.
                args.remove("item_name");
            } else {
                args.putString("item_name", itemName);
            }
            Intent intent = new Intent(activity, SwipeCardLayout.class);
            intent.putExtras(args);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(uiControl) && uiControl.equalsIgnoreCase("ECG")
                && monitoringEntity.getPatientEntityMonitoring() == null) {
            // The record intent is built only after the kit has its token, so no recording starts
            // before the kit is initialised.
            prepareToRecord(() -> startActivityForResult(EvdaBexKitLite.get().getRecordIntent(EvdaBexDevice.TRIANGLE), REQUEST_RECORD_EKG));
        } else {
            Intent intent = new Intent(activity, DashboardDetailActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("item_name", itemName);
            intent.putExtra("uiControl", uiControl);
            startActivity(intent);
        }
    }

    /**
     * Extend or Renew pays on the payment screen; an activation goes through the monitoring
     * doctors screen, which asks for consent first.
     */
    private void payForMonitoring(PtMobAppointmentVO ptMobAppointmentVO) {
        String type = null;
        if (ptMobAppointmentVO.getHealthRADARSlotEntities() != null && ptMobAppointmentVO.getHealthRADARSlotEntities().size() > 0) {
            // Only the first slot decides the path; with no slots, type stays null and the
            // monitoring doctors screen opens.
            type = ptMobAppointmentVO.getHealthRADARSlotEntities().get(0).getType();
        }
        Intent intent = new Intent();
        Bundle args = new Bundle();
        args.putSerializable("family_patient", patientEntity);
        // The type is compared, ignoring case, against the app's own extend and renew strings.
        if (type != null && (type.equalsIgnoreCase(getString(R.string.extend)) || type.equalsIgnoreCase(getString(R.string.renew)))) {
            HealthRADARSlotEntity slotEntity = ptMobAppointmentVO.getHealthRADARSlotEntities().get(0);
            // The image bitmap is cleared before the appointment goes into the Intent, so it is
            // not serialised with it.
            ptMobAppointmentVO.setImageBmpFormat(null);
            args.putSerializable("remote_consultation_doc", ptMobAppointmentVO);
            args.putSerializable("HealthRADARSlotEntity", slotEntity);
            args.putBoolean("paynow", true);
            args.putBoolean("isHealthRADAR", true);
            args.putBoolean("isActivateHealthRADAR", false);
            intent.setClass(activity, DoctorPaymentActivity.class);
        } else {
            // Otherwise only "family_patient" is passed on.
            intent.setClass(activity, MonitoringDoctors.class);
        }
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * Shows a blocking dialog, asks the ECG kit's server for a token and initialises the kit with
     * it (EcgKitTokenCallback); onInit runs once the kit is ready.
     */
    private void prepareToRecord(final Runnable onInit) {
        // Non-cancelable, even by a touch outside it, so no second recording can be started while
        // the token request runs.
        final ProgressDialog dialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyle);
        dialog.setMessage(getString(R.string.ecg_monitoring_processing));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.setPartnerId("YOUR_PARTNER_ID");
        tokenRequest.setBundleId("com.torvovel.patientapp");
        tokenRequest.setPatientMrn(String.valueOf(patientId));
        tokenRequest.setTeamId("YOUR_TEAM_ID");
        // The dialog and onInit go to EcgKitTokenCallback, which handles the token reply when it
        // arrives.
        new RestClient().getApi().token(tokenRequest).enqueue(new EcgKitTokenCallback(this, dialog, onInit));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens, missing data or a fragment no longer attached to its activity end
        // here, with nothing done.
        if (resultCode != Activity.RESULT_OK || data == null || getActivity() == null) {
            return;
        }
        if (requestCode == REQUEST_RECORD_EKG) {
            RecordActivityResult result = EvdaBexKitLite.get().getRecordActivityResult(data);
            // Only a successful recording is saved; a failed or empty result does nothing and
            // shows no message.
            if (result != null && result.getSuccessfulResult() != null) {
                if (EcgFileRepository.getInstance(activity).saveEcg(result.getSuccessfulResult())) {
                    // Once the recording is saved, the stored recordings are observed for the
                    // view's lifetime, and navigateToEcgDetail opens the newest one.
                    EcgFileRepository.getInstance(activity).loadEcgs().observe(getViewLifecycleOwner(), this::navigateToEcgDetail);
                } else {
                    Helper.showAlertToast(activity, getString(R.string.plstryagain));
                }
            }
        } else if (requestCode == REQUEST_SEND_EKG) {
            // "Send" shows the processing dialog before the PDF is built; onError dismisses it if
            // building fails.
            if (data.hasExtra("Send")) {
                loaderDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyle);
                loaderDialog.setMessage(getString(R.string.ecg_monitoring_processing));
                loaderDialog.setCancelable(false);
                loaderDialog.setCanceledOnTouchOutside(false);
                loaderDialog.show();
                generatePdf();
            } else if (data.hasExtra("New")) {
                // "New" goes through a fresh token request before the next recording, as a first
                // recording does.
                prepareToRecord(() -> startActivityForResult(EvdaBexKitLite.get().getRecordIntent(EvdaBexDevice.TRIANGLE), REQUEST_RECORD_EKG));
            }
        }
    }

    private void navigateToEcgDetail(List<EvdaBexEcg> ecgs) {
        // A reference comparison: an emission whose newest recording is the same object as mItem
        // opens nothing, so repeated updates of the list do not reopen the review.
        if (ecgs == null || ecgs.isEmpty() || mItem == ecgs.get(0)) {
            return;
        }
        mItem = ecgs.get(0);
        Intent intent = new Intent(activity, EcgDetailActivity.class);
        intent.putExtra("item_id", mItem);
        // The review screen shows the patient's first name, so patientEntity must be set by now.
        intent.putExtra("patient_name", patientEntity.getFirstName());
        startActivityForResult(intent, REQUEST_SEND_EKG);
    }

    private void generatePdf() {
        // The PDF goes into the recording's own files directory as its uuid plus ".pdf", so a uuid
        // "ab12" gives "ab12.pdf".
        File pdfFile = new File(mItem.getFilesDirectory(), mItem.getUuid() + ".pdf");
        // The kit prompts about encryption and answers through this fragment's listener methods;
        // each success path calls createDirectory with the file.
        EvdaBexKitLite.get().getPdfHelper().createPdfWithEncryptionPrompt(activity, mItem, EvdaBexPdfHelper.Size.LETTER,
                pdfFile, "images/evdabex_logo.png",
                new EvdaBexPdfHelper.PatientInfo(patientEntity.getFirstName(), null, null, null),
                null, null, this, false, false);
    }

    @Override
    public void onEncryptPdf(File file, String path) {
        // The encrypted result and the plain result are copied and saved the same way.
        createDirectory(file);
    }

    @Override
    public void onShowPdf(File file) {
        createDirectory(file);
    }

    @Override
    public void onError() {
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
        // Every PDF failure ends with a retry toast.
        Helper.showAlertToast(activity, getString(R.string.plstryagain));
    }

    /**
     * Copies the ECG PDF into the app's PDF folder as original_<random>.pdf and saves it
     * (EcgPdfWorkerThread).
     */
    void createDirectory(File ecgPdf) {
        try (InputStream input = new FileInputStream(ecgPdf)) {
            File destination = new File(Helper.getFolder(2), "original_" + Helper.generateRandomFileName(activity, 2) + ".pdf");
            try (FileOutputStream fos = new FileOutputStream(destination)) {
                // Copies in 4096-byte chunks until read returns -1; try-with-resources closes both
                // streams.
                byte[] buffer = new byte[4096];
                int n;
                while ((n = input.read(buffer)) != -1) {
                    fos.write(buffer, 0, n);
                }
            }
            // The worker starts only after the inner block has closed the output, so it sees the
            // complete file.
            new EcgPdfWorkerThread(this, destination).start();
        } catch (IOException e) {
            new ExceptionHandler(activity).caughtException(e);
            // After an IOException, onError dismisses the loader and shows the retry toast.
            onError();
        }
    }

    /**
     * Stores the ECG PDF named in stringHashMap as the patient's ECG investigation record, adds it
     * to the one-view table, starts its upload and reloads the list. Returns the row id, 0 on
     * failure.
     */
    long insertPatientSelfImageIntoLocalDB() {
        // Stays 0 when stringHashMap is null, so nothing is stored or uploaded without the saved
        // PDF's details.
        long sqLiteId = 0;
        final ContentResolver cr = activity.getContentResolver();
        try {
            if (stringHashMap != null) {
                String fileName = stringHashMap.get("imagePath");
                String imageFileName = stringHashMap.get("imageFileName");
                // The names are built from imageFileName: "ab12", for example, gives the thumbnail
                // name "thumb_ab12" and the original name "original_ab12", with imagePath kept as
                // the stored path.
                MultiMediaVO multiMediaVO = new MultiMediaVO(0, 0, "", "", "", "ECG", "Picture", patientId,
                        "thumb_" + imageFileName, "original_" + imageFileName, imageFileName, "jpg", fileName, 0);
                multiMediaVO.setPatientSqlLiteVisitID(0);
                multiMediaVO.setImageUploadBy(ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
                // selfFlag is 0, the value the tag screens use for a public image.
                multiMediaVO.setSelfFlag(0);
                multiMediaVO.setDateCreatedOn(new Date().getTime());
                multiMediaVO.setClinicID(2010);
                multiMediaVO.setDoctorID(1);
                multiMediaVO.setInvestigationID(1000);
                // The thumbnail is the bundled ECG PDF icon, stored as PNG bytes; PNG ignores the
                // quality value of 100.
                Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ecgpdf_new)).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                multiMediaVO.setThumbNailImageInByteFormat(stream.toByteArray());

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Saves through the content resolver and returns the new row id, which becomes the
                // result.
                sqLiteId = MultiMediaVO.persisitPtInvestigationResultContentResolver(multiMediaVO, db, false, cr);
                new OneviewInterfaceImpl(activity, patientId).insertMultimediaIntoOneViewTable(multiMediaVO, false);
                // The upload starts only once the record and its one-view row exist; the list then
                // reloads to show the new ECG.
                syncImage();
                loadDashboard();
            }
        } catch (Exception e) {
            // Any exception is reported and the result is 0, even if some steps had already run.
            new ExceptionHandler(activity).caughtException(e);
            sqLiteId = 0;
        }
        return sqLiteId;
    }

    private void syncImage() {
        // The "self_image_upload" preference is set to true before the service starts, and the
        // same name is sent as the module.
        CommanStoredPreferences.setSentenceBooleanPref(activity, "self_image_upload", true);
        Bundle args = new Bundle();
        args.putBoolean("force", true);
        args.putBoolean("expedited", true);
        args.putString("syncType", "SyncRequested");
        args.putString("module", "self_image_upload");
        args.putInt("ptid", patientId);
        // A forced, expedited sync request for this patient, started as a plain service.
        Intent mSyncIntent = new Intent(activity, MultimediaIntentService.class);
        mSyncIntent.putExtras(args);
        activity.startService(mSyncIntent);
    }
}
