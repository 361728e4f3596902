/*
 * Drives the patient app's landing screen: a horizontal carousel of family members loaded from the
 * patient content provider, with the chosen member kept in the middle slot, plus cards for the
 * next appointment, HealthRADAR monitoring, secure chat and consultations. Selecting a member runs
 * setSelectedPatientName, which writes the choice into the session and preferences and refreshes
 * every card from the local database; most other methods then read the resulting patient_id and
 * patientEntity fields. On a member's first visit a non-cancelable progress dialog stays up while
 * a chain of AsyncTasks syncs monitoring data, lab results and baseline data, each task starting
 * the next from onPostExecute. Activation and unread-message dialogs step through queued doctors
 * or messages using index fields, and a daily reminder alarm is scheduled once monitoring is
 * active. A chat broadcast receiver is registered in onResume and a connectivity listener in
 * onStart, and both are released in onStop.
 */
package com.torvovel.patientapp.newlandingpage;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AppLockActivity;
import com.torvovel.patientapp.activity.AppLockScreen;
import com.torvovel.patientapp.activity.ConsentActivity;
import com.torvovel.patientapp.activity.AppointmentActivity;
import com.torvovel.patientapp.activity.DoctorPaymentActivity;
import com.torvovel.patientapp.activity.MessagesListActivity;
import com.torvovel.patientapp.activity.PatientProfileActivity;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.async.GetActivateHealthRADARAsynTask;
import com.torvovel.patientapp.async.GetComplaintItemAsyncTask;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.Appointment;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.entity.ChatScreenEntity;
import com.torvovel.patientapp.entity.HealthRADARSlotEntity;
import com.torvovel.patientapp.entity.HealthRADARdataAlertSync;
import com.torvovel.patientapp.entity.LabResultEntity;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.entity.PtVisit;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.family.BaselineStartActivity;
import com.torvovel.patientapp.family.DoctorSearchForFamily;
import com.torvovel.patientapp.family.FamilyListActivity;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DynamicListModel;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.dynamicview.DynamicMessageListDialogFragment;
import com.torvovel.patientapp.kotlinmvvm.utils.UtilsClass;
import com.torvovel.patientapp.networkutils.ConnectivityProvider;
import com.torvovel.patientapp.newdashboardui.Dashboard;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.receiver.PopupAlarmReceiver;
import com.torvovel.patientapp.service.FetchRadarDoctors;
import com.torvovel.patientapp.service.MyAppointmentService;
import com.torvovel.patientapp.utils.AppointmentConstantDef;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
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
import java.util.Objects;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the landing screen and acts as its own click listener, loader callback and connectivity
 * listener, so every tap, cursor delivery and network change comes back into the methods below and
 * shares the same selection fields.
 */
public class HomeFragmentLatest extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>, ConnectivityProvider.ConnectivityStateListener {

    /**
     * Host activity callback, taken from the context in onAttach; refreshCallback runs on every
     * selection change and every resume, and launchAllDoctorsList is the fallback of the secure
     * chat card.
     */
    HomeFragmentInterface homeFragmentInterface;
    private RelativeLayout rl_radar_containor, rl_consultation, rl_pb_containor, rl_covid_vaccination;
    private LinearLayout appointmentLl, scheduleVisitLl, lv_familyList;
    private ImageView torvovel_logo, iv_pb_next, iv_next, iv_radar_next,
            corver, icon_plus, arrow_right, icon_app_lock;
    private TextView tv_familyName, tv_add_family, healthradarCountTv, tvHealthBaselineTitle;
    TextView tv_radar_title_1,tvAppDateTime,tvAppDocName;
    private LinearLayout llCOVID, llHealthRadar, llHealthBaseline, covidbaseConstLl, llConsultDoc,llConsultDocNext;
    private LinearLayout click_family,secureChatLl;
    private TextView tvConsultDocTitle, tvSecureChatCount, tvSecureChat,tvConsultDocTitle1;
    private ImageView ivSecureChat;
    RelativeLayout newFragmentRl;
    private ConnectivityProvider connectionProvider;
    RecyclerView recycler_familyList;
    LinearLayoutManager myLayoutManager;
    DbHelper db;
    SessionManager session;
    NewHomeFragmentAdapter newHomeFragmentAdapter;
    ConnectionDetector connectionDetector;
    /**
     * Id of the member currently shown; it starts as the session's PtID and is rewritten by
     * setSelectedPatientName, by carousel taps and by checkConditionAndShowAlert when an unread
     * message belongs to another member, so database reads made later in a flow see the latest
     * selection.
     */
    int patient_id;
    private LoaderManager loadermanager;
    Activity activity;
    /**
     * patientEntity is reloaded from the database by getNextAppData for patient_id and is what
     * most navigation intents pass on, while patientEntityForBaseLine is the carousel entity
     * handed to setSelectedPatientName; the baseline and profile-percentage paths read the latter.
     */
    PatientEntity patientEntity, patientEntityForBaseLine;
    HashMap<String, String> user;
    ProgressDialog progressDialog;
    ArrayList<PatientEntity> patientEntityArrayList;
    DialogFragment mDialogNotification;
    private boolean isActivation = false;
    Dialog popupView;
    String patientName = "",patientMobileNo="";
    /**
     * Gate for the unread-message alert: checkConditionAndShowAlert shows a dialog only while the
     * unread list is longer than this value; Skip raises it by one and choosing a member in the
     * carousel resets it to 0.
     */
    private int unreadMsgCountIndex = 0;
    ArrayList<PatientEntity> newAppPatientData = new ArrayList<>();
    /**
     * Formats the next appointment as abbreviated weekday, day of month, abbreviated month and a
     * 12-hour clock with AM/PM marker; getNextAppData then checks the formatted text for midnight.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd MMM hh:mm a");
    private boolean isLabResultDataExist, isLabResultUnreadDataExist;
    private int isCorporatePatient = 0;
    /**
     * Request code for ConsentActivity; onActivityResult matches it to resume activation after
     * consent.
     */
    private int CONSENTREQCODE = 100;
    /**
     * Stops setViewConditions from reopening the activation dialog during the current pass; it is
     * reset on carousel selection, on Skip, on a cancelled consent and when the HealthRADAR card
     * finds no activated doctor. healthRADARDataSyncDataExist also requires it to be true.
     */
    private boolean isActivationDialogShown = false;
    /**
     * Position within activationPtMobAppointmentVO of the doctor whose activation dialog is on
     * screen; -1 until setViewConditions sets it to 0, then stepped forward by Activate (after a
     * delay) and by Skip.
     */
    int indexForActivation = -1;
    private PtMobAppointmentVO mSelectedAppointmentVo;
    /**
     * Full HealthRADAR doctor list captured by setViewConditions; openDialogForActivate reads its
     * size to decide whether Skip is offered, so that method expects setViewConditions to have
     * filled this first.
     */
    private ArrayList<PtMobAppointmentVO> radarPatientEntity = null;
    /**
     * Queue of doctors whose computed status is Activate, rebuilt by setViewConditions and walked
     * through with indexForActivation.
     */
    private ArrayList<PtMobAppointmentVO> activationPtMobAppointmentVO = new ArrayList<>();
    String activate = "";
    private boolean isHelthRADARShown = false;
    /**
     * True until the first cursor delivery shows the unread-message alert; onPause sets it back so
     * the alert can be shown again after the fragment is paused.
     */
    private boolean isInitiallyAppOpen = true;
    private boolean isSecureChatAvailable = false;
    /**
     * Result of checkActivated, read by the Update button of the post-activation sheet to choose
     * between the card screen and reopening the first activation dialog; keeps its previous value
     * when checkActivated finds nothing decisive.
     */
    boolean isActivationFound = true;
    boolean isSkip = false, isActivationCode = false;
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    /**
     * Set while the device is offline so that the next change to an internet-connected state
     * uploads pending monitoring data and images once.
     */
    private boolean isNetworkCheckCalled = false;
    /**
     * Set when the user acknowledges the offline popup; from then on onStateChange no longer shows
     * it for this fragment instance.
     */
    private boolean isNoInternetPopUpShown = false;
    private boolean isCheckValidUser = false;

    /**
     * Receives the chat_alert_broadcast registered in onResume; intents without a patient_id extra
     * are ignored, others run the same unread-message check as a fresh cursor load.
     */
    private BroadcastReceiver receiverChatAlert = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (!Objects.isNull(bundle) && bundle.containsKey("patient_id")) {
                int patientId = bundle.getInt("patient_id");
                checkConditionAndShowAlert(patientId);
            }
        }
    };

    /**
     * Required for framework recreation of the fragment; a recreated instance has isActivation
     * false, because the flag lives only in the field and not in the arguments.
     */
    public HomeFragmentLatest() {
    }

    /**
     * When true, checkAndSetHealthRADARConditions also runs setViewConditions for a doctor that is
     * enrolled but not yet activated, which can open the activation dialog as soon as the card is
     * drawn.
     */
    public HomeFragmentLatest(boolean flag) {
        this.isActivation = flag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast both to Activity and to HomeFragmentInterface, so the host must be
        // an activity implementing that interface or a ClassCastException is thrown; the null
        // check makes the registration callback run only on the first attach of this instance.
        activity = (Activity) context;
        if (this.homeFragmentInterface == null) {
            this.homeFragmentInterface = (HomeFragmentInterface) context;
            this.homeFragmentInterface.homeFragmentCallback(HomeFragmentLatest.this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Binds every view and registers this fragment as their click listener, then reads the session
     * and starts both the first-visit sync and the family loader; the views are bound first
     * because onLoadFinished writes to them when the cursor arrives.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_latest1, container, false);
        torvovel_logo = root.findViewById(R.id.torvovel_logo);
        rl_radar_containor = root.findViewById(R.id.rl_radar_containor);
        rl_consultation = root.findViewById(R.id.rl_consultation);
        rl_pb_containor = root.findViewById(R.id.rl_pb_containor);
        rl_covid_vaccination = root.findViewById(R.id.rl_covid_vaccination);
        iv_next = root.findViewById(R.id.iv_next);
        iv_radar_next = root.findViewById(R.id.iv_radar_next);
        iv_pb_next = root.findViewById(R.id.iv_pb_next);
        corver = root.findViewById(R.id.corver);
        tvAppDateTime   = root.findViewById(R.id.tvAppDateTime);
        tvAppDocName   = root.findViewById(R.id.tvAppDocName);
        llConsultDocNext = root.findViewById(R.id.llConsultDocNext);
        recycler_familyList = root.findViewById(R.id.recycler_familyList);
        tv_familyName = root.findViewById(R.id.tv_familyName);
        icon_plus = root.findViewById(R.id.icon_plus);
        arrow_right = root.findViewById(R.id.arrow_right);
        tv_add_family = root.findViewById(R.id.tv_add_family);
        click_family = root.findViewById(R.id.click_family);
        llCOVID = root.findViewById(R.id.llCOVID);
        llHealthRadar = root.findViewById(R.id.llHealthRadar);
        appointmentLl = root.findViewById(R.id.appointmentLl);
        llHealthBaseline = root.findViewById(R.id.llHealthBaseline);
        healthradarCountTv = root.findViewById(R.id.healthradarCountTv);
        tvHealthBaselineTitle = root.findViewById(R.id.tvHealthBaselineTitle);
        covidbaseConstLl = root.findViewById(R.id.covidbaseConstLl);
        llConsultDoc = root.findViewById(R.id.llConsultDoc);
        tv_radar_title_1 = root.findViewById(R.id.tvHealthRadarTitle1);
        lv_familyList = root.findViewById(R.id.lv_familyList);
        scheduleVisitLl = root.findViewById(R.id.scheduleVisitLl);
        tvConsultDocTitle = root.findViewById(R.id.tvConsultDocTitle);
        secureChatLl = root.findViewById(R.id.secureChatLl);
        tvSecureChatCount = root.findViewById(R.id.tvSecureChatCount);
        tvConsultDocTitle1 = root.findViewById(R.id.tvConsultDocTitle1);
        ivSecureChat = root.findViewById(R.id.ivSecureChat);
        tvSecureChat = root.findViewById(R.id.tvSecureChat);
        icon_app_lock = root.findViewById(R.id.icon_app_lock);
        lv_familyList.setVisibility(View.VISIBLE);

        // Created here but only listened to between onStart and onStop.
        connectionProvider = ConnectivityProvider.Companion.createProvider(getContext());

        torvovel_logo.setOnClickListener(this);
        rl_radar_containor.setOnClickListener(this);
        rl_consultation.setOnClickListener(this);
        llConsultDoc.setOnClickListener(this);
        rl_pb_containor.setOnClickListener(this);
        rl_covid_vaccination.setOnClickListener(this);
        llConsultDocNext.setOnClickListener(this);
        llCOVID.setOnClickListener(this);
        scheduleVisitLl.setOnClickListener(this);
        llHealthRadar.setOnClickListener(this);
        llHealthBaseline.setOnClickListener(this);
        tv_familyName.setOnClickListener(this);
        secureChatLl.setOnClickListener(this);
        icon_app_lock.setOnClickListener(this);

        patientEntityArrayList = new ArrayList<>();

        // PtID is parsed with Integer.parseInt, so a missing or non-numeric session value throws;
        // setSelectedPatientName writes the selected member's values under these same key names.
        session = new SessionManager(activity.getApplicationContext());
        user = session.getUserDetails();
        patient_id = Integer.parseInt(user.get("PtID"));
        patientName = user.get("PtName");
        patientMobileNo = user.get("PtPhone");

        db = DbHelper.getInstance(activity);
        connectionDetector = new ConnectionDetector(activity);
        // A member id saved earlier by setSelectedPatientName takes precedence over the global
        // selection, so onLoadFinished recentres the carousel on that member.
        if (!TextUtils.isEmpty(session.getNewPatientId())) {
            Helper.selectedPatientId = Integer.parseInt(session.getNewPatientId());
        }

        // Skipped only after checkIfPatientIsValid has flagged the user; otherwise the logged-in
        // PtTorvovelID is passed as the fetch marker value for the selected member.
        if(!isCheckValidUser)
            fetchDataForPatient(Helper.selectedPatientId, Integer.parseInt(user.get("PtTorvovelID")));

        // Only the exact preference value 1 marks a corporate patient, which setAddFamilyMember
        // uses to hide the add icon; an empty value leaves 0 and a non-numeric one throws.
        String corDoctor = session.getPreferanceValue("isCorporatePatient");
        if (!TextUtils.isEmpty(corDoctor)) {
            if (Integer.parseInt(corDoctor) == 1)
                isCorporatePatient = 1;
        }

        // Loader id 1 with this fragment as callback; the cursor arrives in onLoadFinished, which
        // builds the carousel and makes the first selection.
        loadermanager = LoaderManager.getInstance(this);
        loadermanager.initLoader(1, null, this);

        View imgMsg = root.findViewById(R.id.imgMsg);
        imgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeFragmentLatest.this.getActivity(),MessagesListActivity.class));
            }
        });

        return root;
    }

    // Fetches the patient's data from the server once per patient, and again after an app update
    private void fetchDataForPatient(int patientId, int torvovelId) {

        // The stored version code decides when per-member fetch markers are discarded. On first
        // run it is stored and this member's marker cleared. On an upgrade, e.g. stored 40 and
        // current 41, every stored member's marker is cleared and 41 is stored.
        int versionCode = Helper.getCurrentVersion(getActivity());

        if (!CommanStoredPreferences.checkForPreferences(getActivity(), "latest_app_version_n")) {
            CommanStoredPreferences.setSentenceIntPref(getActivity(), "latest_app_version_n", versionCode);
            if (CommanStoredPreferences.checkForPreferences(activity, String.valueOf(patientId)))
                CommanStoredPreferences.clearSentencePrefs(activity, String.valueOf(patientId));
        } else {
            if (versionCode > CommanStoredPreferences.getSentenceIntPref(getActivity(), "latest_app_version_n")) {
                clearAllFetchMarkers();
                if (CommanStoredPreferences.checkForPreferences(activity, String.valueOf(patientId)))
                    CommanStoredPreferences.clearSentencePrefs(activity, String.valueOf(patientId));
                CommanStoredPreferences.setSentenceIntPref(getActivity(), "latest_app_version_n", versionCode);
            }
        }
        // A missing marker reads as 0, meaning not fetched; any stored value, which is the torvovel
        // id written below, means the first-visit sync already started, so it runs at most once
        // per member until a version change clears it.
        int isDetailFetchedForSelectedPatient = CommanStoredPreferences.checkForPreferences(activity, String.valueOf(patientId))
                ? CommanStoredPreferences.getSentenceIntPref(activity, String.valueOf(patientId)) : 0;
        // Offline calls do nothing and write no marker, so the next selection of this member tries
        // again.
        if (isDetailFetchedForSelectedPatient == 0 && connectionDetector.isConnectingToInternet()) {
            // The marker is written before the sync starts, so a sync that later fails is not
            // repeated automatically for this member.
            CommanStoredPreferences.setSentenceIntPref(activity, String.valueOf(patientId), torvovelId);
            // Non-cancelable so the user waits for the chain; syncMonitoringDataAsync dismisses it
            // for a registered primary profile, otherwise fetchDataBaseMonitoring dismisses it at
            // the end of the chain.
            progressDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyle);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

            progressDialog.setMessage(activity.getString(R.string.inprogress));
            progressDialog.show();
            // Appointments are requested through MyAppointmentService only when none are stored
            // locally for this member.
            long countAppForPt = Appointment.getApptCount(patientId, db.getReadableDatabase());
            if (countAppForPt == 0) {
                syncAppointmentData(patientId);
            }
            // First link of the sync chain; each task starts the next from onPostExecute, so they
            // run one after another rather than in parallel.
            new syncMonitoringDataAsync().execute(String.valueOf(patientId));
        }
    }

    private void clearAllFetchMarkers() {
        Cursor memberCursor = activity.getContentResolver().query(PatientEntityContentProvider.PATIENT_CONTENT_URI,
                new String[]{"patient_id"}, null, null, null);
        if (memberCursor == null)
            return;
        try {
            while (memberCursor.moveToNext()) {
                String memberId = String.valueOf(memberCursor.getInt(0));
                if (CommanStoredPreferences.checkForPreferences(activity, memberId))
                    CommanStoredPreferences.clearSentencePrefs(activity, memberId);
            }
        } finally {
            memberCursor.close();
        }
    }

    private void syncAppointmentData(int patientId) {
        // Extras read by MyAppointmentService; force is set and the date filter is today's date in
        // the appointment sync format, while the optional filter flag and registration id are left
        // null.
        Bundle bundle = new Bundle();
        bundle.putBoolean("expedited", false);
        bundle.putBoolean("do_not_retry", false);
        bundle.putBoolean("force", true);
        bundle.putString("module", "appointmentModule");
        bundle.putString("apptDateFilter", AppointmentConstantDef.appt_sync_formatter.format(new Date()));
        bundle.putString("apptFilterFlag", null);
        bundle.putBoolean("isApptListScroll", false);
        bundle.putString("regId", null);
        bundle.putInt("ptid", patientId);
        Intent intent = new Intent(getActivity(), MyAppointmentService.class);
        intent.putExtras(bundle);
        getActivity().startService(intent);
    }

    private void getNextAppData() {
        // Fills the next-appointment card for patient_id and, as a side effect, reloads
        // patientEntity from the database; many click paths pass patientEntity on, so this must
        // run after patient_id changes, which setSelectedPatientName ensures by calling it last.
        newAppPatientData.clear();
        newAppPatientData.addAll(Appointment.getNextAppData(patient_id, db.getReadableDatabase()));
        patientEntity = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(String.valueOf(patient_id), db.getReadableDatabase()));
        if (newAppPatientData.size() == 0){
            appointmentLl.setVisibility(View.GONE);
            tvConsultDocTitle1.setVisibility(View.GONE);
            tvAppDateTime.setVisibility(View.GONE);
        }
        else {
            appointmentLl.setVisibility(View.VISIBLE);
            tvConsultDocTitle1.setVisibility(View.VISIBLE);
            tvAppDateTime.setVisibility(View.VISIBLE);
            // Only the first entry is shown, so the order returned by Appointment.getNextAppData
            // decides which appointment appears.
            PtMobAppointmentVO ptMobAppointmentVO = newAppPatientData.get(0).getAppointmentVO();
            long appointmentDate = ptMobAppointmentVO.getDate();
            Date date = new Date(appointmentDate);
            String dateFormatStr = simpleDateFormat.format(date);
            tvAppDocName.setText(ptMobAppointmentVO.getSupportedDoctorName());
            tvConsultDocTitle1.setText(activity.getString(R.string.your_next_appointment_with) + " " + ptMobAppointmentVO.getSupportedDoctorName());
            // An appointment stored at exactly midnight is shown with the localized anytime text
            // instead of a clock time; both casings of the marker are matched.
            if (!TextUtils.isEmpty(dateFormatStr) && (dateFormatStr.contains("12:00 AM")||dateFormatStr.contains("12:00 am")))
                dateFormatStr = activity.getString(R.string.anytime);
            tvAppDateTime.setText(dateFormatStr);
            // The card opens the patient's appointments with that doctor.
            appointmentLl.setOnClickListener(v -> {
                PtMobAppointmentVO doctor = RadarPatientEntity.getDoctorDetailById(ptMobAppointmentVO.getApptDocId(), patient_id, db.getReadableDatabase());
                if (doctor.getApptDocId() == null) doctor = ptMobAppointmentVO;
                Bundle bundle = new Bundle();
                bundle.putInt("doctor_id", ptMobAppointmentVO.getApptDocId());
                bundle.putInt("in_person", doctor.getInPersonAppointment());
                bundle.putInt("remote_consult", doctor.getRemoteConsultationFlag());
                bundle.putSerializable("family_patient", patientEntity);
                startActivity(new Intent(activity, AppointmentActivity.class).putExtras(bundle));
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id; the arrow row forwards to the consultation container through
        // performClick, and the two COVID views share one path.
        switch (v.getId()) {
            case R.id.tv_familyName:
                navigateProfile();
                break;
            case R.id.rl_radar_containor:
                gotoNextScreen(FamilyListActivity.class, true, false);
                break;
            case R.id.rl_consultation:
                goToConsultDoc(DoctorSearchForFamily.class, false, false);
                break;
            case R.id.llConsultDocNext:
                rl_consultation.performClick();
                break;
            case R.id.llConsultDoc:
                goToConsultDoc(DoctorSearchForFamily.class, false, false);
                break;
            case R.id.llCOVID:
                checkConditionsAndNavigate();
                break;
            case R.id.rl_covid_vaccination:
                checkConditionsAndNavigate();
                break;
            case R.id.rl_pb_containor:
                gotoNextScreen(FamilyListActivity.class, false, true);
                break;
            case R.id.scheduleVisitLl:
                goToConsultDocVisit(DoctorSearchForFamily.class, false, false);
                break;
            case R.id.llHealthRadar:
                navigateHealthRADAR();
                break;
            case R.id.llHealthBaseline:
                navigateBaseLine();
                break;
            case R.id.secureChatLl:
                checkConditionAndNavigateProfile();
                break;
            case R.id.icon_app_lock:
                checkConditionAndNavigateAppLock();
                break;
        }
    }

    private void checkConditionAndNavigateAppLock() {
        Intent intent = new Intent(getActivity(), AppLockScreen.class);
        startActivity(intent);
    }

    private void checkConditionAndNavigateProfile() {
        // isSecureChatAvailable is set by checkDoctorForSecureChat, so this card only shows a
        // toast until the selected member has at least one doctor.
        if (isSecureChatAvailable) {
            // When the pair's first value is 1, its second value is used as the doctor id and the
            // record screen opens directly.
            Pair<Integer, Integer> pairData = RadarPatientEntity.getDoctorNameAndId(patientEntity.getPatientID(), db.getReadableDatabase());
            if (pairData.first == 1) {
                visitOneRecordScreen(patientEntity.getPatientID(), pairData.second, true);
            } else {
                // Otherwise the first chat entry whose appointment status is 0 decides the doctor;
                // lists without such an entry, or empty lists, fall back to the host's all-doctors
                // list. Example: statuses [2, 0, 0] give index 1, so the doctor of the second
                // entry is opened.
                ArrayList<PtMobAppointmentVO> allUserList = ChatMessages.getAllReadAndUnreadMsgToShow(patient_id, db.getReadableDatabase());
                if (!Objects.isNull(allUserList) && allUserList.size() > 0) {
                    List<Integer> apptStatusData = allUserList.stream().map(obj -> obj.getApptStatus()).collect(Collectors.toList());
                    int unreadMsgIndex = apptStatusData.indexOf(0);
                    if (unreadMsgIndex >= 0 || (!Objects.isNull(allUserList) && allUserList.size()==1) && unreadMsgIndex >= 0) {
                        if(unreadMsgIndex >= 0 ) {
                            visitOneRecordScreen(patientEntity.getPatientID(), allUserList.get(unreadMsgIndex).getApptDocId(),true);
                        }else{
                            visitOneRecordScreen(patientEntity.getPatientID(), allUserList.get(0).getApptDocId(),true);
                        }
                    }else{
                        homeFragmentInterface.launchAllDoctorsList();
                    }
                }else{
                    homeFragmentInterface.launchAllDoctorsList();
                }
            }
        } else {
            Helper.showToast(getActivity(), getActivity().getResources().getString(R.string.please_add_doctor_to_activate));
        }
    }

    private void navigateProfile() {

        // Passes the database-loaded patientEntity; the flags bring an existing profile screen in
        // the task to the top instead of stacking a new one.
        Bundle bundle = new Bundle();
        bundle.putSerializable("profileData", patientEntity);

        Intent intent = new Intent(getActivity(), PatientProfileActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void goToConsultDoc(Class<DoctorSearchForFamily> activity, boolean isHealthRadar, boolean isProfileBuilder) {
        // The class parameter shadows the activity field inside this method; the consultType extra
        // onlineConsult is the only difference from goToConsultDocVisit, which sends visitConsult.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), activity);
        bundle.putSerializable("family_patient", patientEntity);
        intent.putExtras(bundle);
        intent.putExtra("consultType", "onlineConsult");
        intent.putExtra("HealthRADAR", isHealthRadar);
        intent.putExtra("Profile Builder", isProfileBuilder);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getActivity().startActivity(intent);
    }

    private void goToConsultDocVisit(Class<DoctorSearchForFamily> activity, boolean isHealthRadar, boolean isProfileBuilder) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), activity);
        bundle.putSerializable("family_patient", patientEntity);
        intent.putExtras(bundle);
        intent.putExtra("HealthRADAR", isHealthRadar);
        intent.putExtra("consultType", "visitConsult");
        intent.putExtra("Profile Builder", isProfileBuilder);
        intent.putExtra("Profile Builder", isProfileBuilder);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getActivity().startActivity(intent);
    }


    private void checkConditionsAndNavigate() {

        // The complaint name and id sent here match those built in getCovidData, so the age check
        // and the triage card screen refer to the same complaint.
        JsonObject covidlaunch = new JsonObject();
        covidlaunch.addProperty("Complaint", "COVID Vaccination");
        covidlaunch.addProperty("complaint_id", 10515);


        // The async task decides from the complaint whether the member is above 18; only then is
        // the triage card screen opened, otherwise nothing happens here.
        new GetComplaintItemAsyncTask(getActivity(), covidlaunch.toString()) {
            @Override
            public void goToNextScreen(boolean isAbove18) {
                if (isAbove18) {
                    goToNextActivity();
                }
            }
        }.execute();
    }

    private void gotoNextScreen(Class<FamilyListActivity> activity, boolean isHealthRadar, boolean isProfileBuilder) {
        // The two booleans tell FamilyListActivity whether it was opened for HealthRADAR or for
        // the profile builder; the radar container sends the first, the profile container the
        // second.
        Intent intent = new Intent(getActivity(), activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("HealthRADAR", isHealthRadar);
        intent.putExtra("Profile Builder", isProfileBuilder);
        getActivity().startActivity(intent);
    }

    private void goToNextActivity() {

        // Opens the triage cards for the COVID complaint with request code 46; onActivityResult
        // acts only on codes 100 and 10001, so the result of this screen is not handled here.
        Intent swipeCardLayoutIntent = new Intent(getActivity(), SwipeCardLayout.class);

        Bundle sctBundle = new Bundle();
        // The cast holds because getCovidData returns an ArrayList, which is Serializable.
        sctBundle.putSerializable("SelectedComplaint", (Serializable) getCovidData());
        sctBundle.putSerializable("triagingCardData", null);
        sctBundle.putBoolean("for_covid", true);
        sctBundle.putBoolean("forTriaging", true);
        sctBundle.putInt("mandatoryIntFlag", 1);
        sctBundle.putInt("Complaint", 10515);
        sctBundle.putSerializable("family_patient", patientEntity);

        swipeCardLayoutIntent.putExtras(sctBundle);
        startActivityForResult(swipeCardLayoutIntent, 46);
    }

    private Object getCovidData() {

        // Builds a one-element complaint list in memory with the same id as
        // checkConditionsAndNavigate, so the triage screen receives the complaint without a
        // lookup; the area id is 0 and the server id equals the local id.
        KnComplaintContract knComplaintContract = new KnComplaintContract();
        knComplaintContract.setCategoryName("COVID Vaccination");
        knComplaintContract.setComplaintAreaId(0);
        knComplaintContract.setComplaintId(10515);
        knComplaintContract.setComplaintLastDateUpdated("2021-01-30");
        knComplaintContract.setComplaintText("COVID Vaccination");
        knComplaintContract.setFullDuration("Duration");
        knComplaintContract.setLateralityOptions("");
        knComplaintContract.setMonitoringParameterFetched(false);
        knComplaintContract.setPrintValues("");
        knComplaintContract.setPrintVisit((short) 1);
        knComplaintContract.setServerComplaintId(10515);
        knComplaintContract.setSpecialityId(64);
        knComplaintContract.setChecked(false);

        List<KnComplaintContract> knComplaintContracts = new ArrayList<>();
        knComplaintContracts.add(knComplaintContract);

        return knComplaintContracts;

    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
        // Loader id and arguments are ignored; every family member with remove_flag 0 is loaded
        // with these columns, ordered by patient_id, and PatientEntity.getPatientDataForFamily
        // maps the rows.
        String[] PROJECTION = new String[]{"first_name", "age", "user_dob",
                "gender", "_ID",
                "torvovel_id", "phone_number1", "phone_number2", "email_ID",
                "address1", "father_name", "city", "state",
                "country", "uida_type", "uida_value",
                "emergany_contact_name", "emergany_contact", "financial_responsiblity_party_name"
                , "financial_contact", "patient_id", "primary_login", "pincode", "passcode",
                "password", "remove_flag", "relation", "nickName", "patient_name_color"
                , "registration_date"};

        return new CursorLoader(activity, PatientEntityContentProvider.PATIENT_CONTENT_URI,
                PROJECTION,
                "remove_flag = 0",
                null,
                "patient_id");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, @Nullable Cursor cursor) {
        // Each delivery rebuilds the whole carousel from the cursor and repeats the selection and
        // the card refresh.
        if (cursor != null) {
            lv_familyList.setVisibility(View.VISIBLE);
            patientEntityArrayList.clear();
            patientEntityArrayList.addAll(PatientEntity.getPatientDataForFamily(cursor, db.getReadableDatabase()));
            // The selected member is swapped into the middle slot. Example: five members give
            // middleIndex 2; if Helper.selectedPatientId sits at index 4, positions 4 and 2 swap;
            // if it is not found, the first member is swapped to the middle instead. The list must
            // hold at least one member, because get(middleIndex) follows unconditionally.
            int middleIndex = (patientEntityArrayList.size() / 2);
            int patientId = Helper.selectedPatientId;
            List<Integer> patientIdsList = patientEntityArrayList.stream().map(obj -> obj.getPatientID()).collect(Collectors.toList());
            int index = patientIdsList.indexOf(patientId);
            if (patientEntityArrayList.size() > 0) {
                if (index != -1) {
                    Collections.swap(patientEntityArrayList, index, middleIndex);
                } else
                    Collections.swap(patientEntityArrayList, 0, middleIndex);
            }

            // setSelectedPatientName must run first: it sets patient_id and the isCountryName
            // preference that the view setters below read.
            setSelectedPatientName(patientEntityArrayList.get(middleIndex));
            patientEntityArrayList.get(middleIndex).setCheckedState(true);
            setAdapter();
            setAddFamilyMember();
            setViewConsultation();
            setViewConditions();
            // checkActivated and checkDoctorForSecureChat query the database for the new
            // selection; the unread-message alert then runs only on the first delivery after
            // onPause.
            checkActivated();
            checkDoctorForSecureChat(patientEntityArrayList.get(middleIndex));
            if (isInitiallyAppOpen) {
                isInitiallyAppOpen = false;
                checkConditionAndShowAlert(patientEntityArrayList.get(middleIndex).getPatientID());
            }
        }
    }

    private void checkDoctorForSecureChat(PatientEntity patientEntity) {
        // The doctor count comes back as a string; a positive number turns the chat label and icon
        // green and enables the card, while an empty value or zero greys them and disables it. A
        // non-numeric value would throw on parseInt.
        String isDoctorExist = RadarPatientEntity.checkDoctorNameExist(patientEntity.getPatientID(), db.getReadableDatabase());
        if (!TextUtils.isEmpty(isDoctorExist) && Integer.parseInt(isDoctorExist) > 0) {
            isSecureChatAvailable = true;
            tvSecureChat.setTextColor(getActivity().getResources().getColor(R.color.fluorescent_green));
            Drawable mDrawable = getActivity().getResources().getDrawable(R.drawable.chat_gray);
            mDrawable.setTint(getActivity().getResources().getColor(R.color.fluorescent_green));
            ivSecureChat.setImageDrawable(mDrawable);
            // The badge shows the unread secure chat count and is hidden with INVISIBLE so the
            // layout does not shift; the count is queried a second time for the text.
            int count = ChatMessages.getSecureChatCount(patientEntity.getPatientID(), db.getReadableDatabase());
            if (count > 0) {
                tvSecureChatCount.setVisibility(View.VISIBLE);
                tvSecureChatCount.setText(String.valueOf(ChatMessages.getSecureChatCount(patientEntity.getPatientID(), db.getReadableDatabase())));
            } else {
                tvSecureChatCount.setVisibility(View.INVISIBLE);
            }
        } else {
            tvSecureChat.setTextColor(getActivity().getResources().getColor(R.color.consultation_next_arrow_color));
            Drawable mDrawable = getActivity().getResources().getDrawable(R.drawable.chat_gray);
            mDrawable.setTint(getActivity().getResources().getColor(R.color.consultation_next_arrow_color));
            ivSecureChat.setImageDrawable(mDrawable);
            isSecureChatAvailable = false;
        }
    }

    private void setAdapter() {
        // Rebuilt on every cursor delivery; the family header opens the full family list marked as
        // coming from the home screen.
        click_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FamilyListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("isFromHomeScreen", true);
                startActivity(intent);
            }
        });
        // Both callbacks keep the selected member in the middle slot, ignore taps when there is
        // only one member or when the middle item itself is tapped, and clear the previously
        // checked item before marking the new one.
        newHomeFragmentAdapter = new NewHomeFragmentAdapter(activity, patientEntityArrayList) {
            @Override
            public void itemClick(int position, int index, int newIndex) {
                if (patientEntityArrayList.size() == 1)
                    return;

                // itemClick swaps the tapped item with the middle one. Example: [A, B, C, D, E]
                // with a tap on A at index 0 gives [C, B, A, D, E]; setSelectedPatientName
                // refreshes the name and cards, but setViewConditions, the secure chat card and
                // the unread alert are not rerun here.
                int newInd = patientEntityArrayList.size() / 2;
                if (newInd == index)
                    return;

                for (int item = 0; item < patientEntityArrayList.size(); item++) {
                    if (patientEntityArrayList.get(item).getCheckedState()) {
                        patientEntityArrayList.get(item).setCheckedState(false);
                        newHomeFragmentAdapter.notifyItemChanged(item);
                        break;
                    }
                }

                PatientEntity patientEntity = patientEntityArrayList.get(index);
                patient_id = patientEntity.getPatientID();
                setSelectedPatientName(patientEntity);
                patientEntity.setCheckedState(true);
                Collections.swap(patientEntityArrayList, index, newInd);
                newHomeFragmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void itemClickWithItem(int position, PatientEntity patientEntity) {
                if (patientEntityArrayList.size() == 1)
                    return;

                // itemClickWithItem moves the tapped item rather than swapping it. Example: [A, B,
                // C, D, E] with a tap on A at position 0 removes A and inserts it at 2, giving [B,
                // C, A, D, E]; the separate remove and insert notifications let the RecyclerView
                // animate the move.
                int newIndex = (patientEntityArrayList.size() / 2);
                if (newIndex == position)
                    return;

                for (int item = 0; item < patientEntityArrayList.size(); item++) {
                    if (patientEntityArrayList.get(item).getCheckedState()) {
                        patientEntityArrayList.get(item).setCheckedState(false);
                        newHomeFragmentAdapter.notifyItemChanged(item);
                        break;
                    }
                }
                if (patient_id != patientEntity.getPatientID()) {
                    isActivationDialogShown = false;
                }
                patient_id = patientEntity.getPatientID();
                setSelectedPatientName(patientEntity);
                patientEntity.setCheckedState(true);

                // A newly chosen member starts with a fresh message index and a fresh activation
                // pass, so setViewConditions can open the activation dialog and
                // checkConditionAndShowAlert can show that member's unread messages.
                unreadMsgCountIndex = 0;
                isSkip = false;
                isActivationDialogShown = false;
                setViewConditions();
                checkDoctorForSecureChat(patientEntity);
                checkConditionAndShowAlert(patient_id);
                patientEntityArrayList.remove(position);
                newHomeFragmentAdapter.notifyItemRemoved(position);
                patientEntityArrayList.add(newIndex, patientEntity);
                newHomeFragmentAdapter.notifyItemInserted(newIndex);
            }
        };
        // The adapter is attached only when there is at least one member; the horizontal layout
        // manager is set either way.
        if (patientEntityArrayList.size() > 0 & recycler_familyList != null)
            recycler_familyList.setAdapter(newHomeFragmentAdapter);

        myLayoutManager = new LinearLayoutManager(activity);
        myLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (recycler_familyList != null)
            recycler_familyList.setLayoutManager(myLayoutManager);
    }

    public void setSelectedPatientName(PatientEntity patientEntity) {
        // Central selection step: stores the member's country for setViewConsultation, updates the
        // name and cards, and writes the member's id, name and phone into the session so later
        // screens and the next onCreateView start from this member.
        CommanStoredPreferences.setSentenceStringPref(getContext(), "isCountryName", patientEntity.getCountry());
        tv_familyName.setText(patientEntity.getFirstName());
        // getPercentAgeLog also updates Helper.selectedPatientId, which onLoadFinished uses to
        // recentre the carousel.
        getPercentAgeLog(patientEntity.getPatientID());
        patientEntityForBaseLine = patientEntity;
        // patient_id must be set before updateHealthRADARCount, the review text and getNextAppData
        // below, which all query by this field.
        patient_id = patientEntity.getPatientID();
        session.setUpdatePatientId(new Gson().toJson(patientEntity));
        session.setNewPatientId(String.valueOf(patient_id));
        session.saveToPref("PtID", String.valueOf(patient_id));
        session.saveToPref("PtName", patientEntity.getFirstName());
        session.saveToPref("PtPhone", patientEntity.getMobileNo1());
        changeIconColor(patientEntity);
        updateHealthRADARCount();
        String reviewdate = RadarPatientEntity.reviewString(patient_id, getActivity().getString(R.string.review_string), db.getReadableDatabase());
        // When the review text ends with an AM/PM marker it describes a time, so its wording
        // switches from reviewed on to reviewed at.
        if (reviewdate.endsWith("AM") || reviewdate.endsWith("am") || reviewdate.endsWith("PM") || reviewdate.endsWith("pm"))
            reviewdate = reviewdate.replace(" reviewed on ", " reviewed at ");
        homeFragmentInterface.refreshCallback();
        // Can start the first-visit sync chain and its progress dialog for this member;
        // getNextAppData runs last because it reloads patientEntity for the new patient_id.
        fetchDataForPatient(patientEntity.getPatientID(), patientEntity.getTorvovelID());
        getNextAppData();
    }

    public void updateHealthRADARCount() {
        // Unread count of monitoring_data_review messages for patient_id. Zero hides the badge
        // with INVISIBLE; counts above 99 show the fixed text 99+, so 150 shows 99+ while 42
        // shows 42.
        int data = ChatMessages.getPrescriptionUnreadCount(patient_id, "monitoring_data_review", db.getReadableDatabase());
        if (data == 0) {
            healthradarCountTv.setVisibility(View.INVISIBLE);
        } else {
            healthradarCountTv.setVisibility(View.VISIBLE);
        }
        if (data > 99) {
            healthradarCountTv.setText("99+");
        } else
            healthradarCountTv.setText(String.valueOf(data));
    }

    private void getPercentAgeLog(int patientId) {
        // Does nothing when the fragment is not attached, which matters because
        // fetchDataBaseMonitoring calls this from onPostExecute after a network round trip.
        if (getActivity() != null) {
            Helper.selectedPatientId = patientId;

            boolean isCovidStatus = PtVisit.isCovidVaccinationDone(patientId, db.getReadableDatabase());
            // The COVID and baseline cards are hidden on every call, and only the HealthRADAR
            // title varies with the member's enrolments.
            covidbaseConstLl.setVisibility(View.GONE);
            llHealthBaseline.setVisibility(View.GONE);
            checkAndSetHealthRADARConditions(patientId);

            if (isCovidStatus) {
                llCOVID.setVisibility(View.GONE);
            } else {
                llCOVID.setVisibility(View.GONE);
            }
        }
    }



    private void checkAndSetHealthRADARConditions(int patientId) {
        // Picks the HealthRADAR card title: no enrolled doctors, or a single doctor with status 11
        // (the value setViewConditions shows as Expired), reads as start monitoring; otherwise
        // enrolled-but-not-activated shows activation pending, no activated doctor shows the enrol
        // prompt, and an activated doctor shows start monitoring.
        MonitoringEntity monitoringEntity = getEnrolledDoctors(patientId);
        if (monitoringEntity.getDoctorCount() == 0) {
            tv_radar_title_1.setText(activity.getString(R.string.start_healthradar_monitoring));
        } else if (!Objects.isNull(RadarPatientEntity.getHealthRadarDoctorsList(patient_id, db.getReadableDatabase())) &&
                        RadarPatientEntity.getHealthRadarDoctorsList(patient_id, db.getReadableDatabase()).size() == 1
                        && RadarPatientEntity.getHealthRadarDoctorsList(patient_id, db.getReadableDatabase()).get(0).getApptStatus() == 11) {
            tv_radar_title_1.setText(activity.getString(R.string.start_healthradar_monitoring));
        }
        else {
            if (RadarPatientEntity.isDoctorEnrolledButNotActivated(patientId, db.getReadableDatabase())) {
                tv_radar_title_1.setText(activity.getString(R.string.activation_pending));
                // Only an instance created with the true flag reruns setViewConditions here, which
                // can open the activation dialog as soon as the card is drawn.
                if (isActivation)
                    setViewConditions();
            } else if (!RadarPatientEntity.isDoctorActivated(patientId, db.getReadableDatabase())) {
                tv_radar_title_1.setText(activity.getString(R.string.enroll_with_your_care_team_to_monitor));
            } else {
                tv_radar_title_1.setText(activity.getString(R.string.start_healthradar_monitoring));
            }
        }
    }


    /**
     * Downloads diet entries taken since the last diet sync for one member and stores them through
     * FoodPreferenceInterfaceImpl, then hands over to fetchDataBaseMonitoring.
     */
    class SyncDataOnServer extends AsyncTask<String, String, String> {
        String patientId = "";

        @Override
        protected String doInBackground(String... params) {
            patientId = params[0];
            DbHelper dbHelper = DbHelper.getInstance(getContext());
            long lastSyncDatTime = dbHelper.getLastSyncDateTime(Integer.parseInt(patientId), "ptDietResponse");
            //Syncdate amd time
            if (lastSyncDatTime != 0)
                lastSyncDatTime -= 300000;
            // A stored sync time is moved back 300000 ms (five minutes) so records written around
            // the previous sync are fetched again; a stored time T is sent as T minus 300000,
            // while 0 is sent unchanged.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("patient_id", Integer.parseInt(patientId));
                jsonObject.put("syncDateTime", lastSyncDatTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs on the background thread; an empty response skips parsing and leaves the sync
            // time unchanged, so the same window is requested next time.
            String responseResult = Helper.createHTTPConnection("https://api.health-backend.example/RestEasy/PatientRadarWebService/fetchDietTaken", jsonObject.toString());
            Gson gson = new Gson();
            FoodPreferenceInterfaceImpl foodPreferenceInterface = new FoodPreferenceInterfaceImpl(activity);
            if (!TextUtils.isEmpty(responseResult)) {
                System.out.println(responseResult);
                try {
                    JSONObject jsonObject1 = new JSONObject(responseResult);
                    JSONArray jsonArray = jsonObject1.getJSONArray("Diet");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PatientSelectedDiet diet = gson.fromJson(jsonArray.getJSONObject(i).toString(), PatientSelectedDiet.class);
                        // The id received from the server is copied into the server-id field
                        // before the meal is inserted with flag 1.
                        diet.setServerId(diet.getId());
                        foodPreferenceInterface.insertPatientSelectedMeal(diet, Integer.parseInt(patientId), 1);
                    }
                    // The sync time moves forward only after every entry is inserted; a
                    // JSONException part-way leaves the entries already inserted but keeps the old
                    // sync time, so the next run fetches them again.
                    dbHelper.updateSyncDateTime(Integer.parseInt(patientId), "ptDietResponse", System.currentTimeMillis(), new Timestamp(new Date().getTime()).toString(), 0, 0, "", false, false, 0, 0, 0, false, false, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Continues the chain on the main thread with the baseline download for the same
            // member.
            new fetchDataBaseMonitoring().execute(patientId);
            super.onPostExecute(result);
        }
    }

    /**
     * Third link of the sync chain: downloads the member's monitoring parameters since the last
     * monitoring sync, stores them, schedules the daily reminder and starts
     * fetchDataBaseMonitoring.
     */
    private class fetchDataForMonitoring extends AsyncTask<String, String, String> {
        String requestMainJson, patientId = "";

        @Override
        protected String doInBackground(String... params) {
            patientId = params[0];
            Log.e("fetchDataForMonitoring", patientId);
            DbHelper dbHelper = DbHelper.getInstance(activity);
            // The last sync time is read for the member passed in, the same member the request
            // below is for; the same five-minute step back applies.
            long lastSyncDatTime = dbHelper.getLastSyncDateTime(Integer.parseInt(patientId), "ptMonitoringResponse");
            //Syncdate amd time
            if (lastSyncDatTime != 0)
                lastSyncDatTime -= 300000;

            JsonObject JsonObject = new JsonObject();
            // The adjusted sync time travels as fullDataAccess; the doctor, self-monitor doctor
            // and clinic values are fixed request fields.
            JsonObject.addProperty("doctorID", 0);
            JsonObject.addProperty("selfMonitorDocId", 1);
            JsonObject.addProperty("selfMonitorClinicId", 2010);
            JsonObject.addProperty("patientID", Integer.parseInt(patientId));
            JsonObject.addProperty("fullDataAccess", lastSyncDatTime);
            JsonObject.addProperty("moduleName", "HealthRADAR");
            JsonObject.addProperty("remark", "");
            JsonObject.addProperty("ptIDs", "");
            requestMainJson = JsonObject.toString();

            Log.d("Reqiurement_HomeFragmentLatest=API=2=GetPtMonitingParametrsDetail==", "URL==https://api.health-backend.example/RestEasy/PatientRadarWebService/getPtMonitoringParameterDetail==Request==" + requestMainJson + "===WithoutString==" + JsonObject);
            String responseResult = Helper.createHTTPConnection("https://api.health-backend.example/RestEasy/PatientRadarWebService/getPtMonitoringParameterDetail", JsonObject.toString());
            Gson gson = new Gson();
            ArrayList<MonitoringEntity> monitoringEntityList;
            try {
                if (!TextUtils.isEmpty(responseResult)) {
                    Log.d("Reqiurement_HomeFragmentLatest=API=2=Response==", "==Response==" + responseResult);
                    // Any failure while parsing or saving is caught and printed; the entities are
                    // saved and the sync time updated only when the array is non-empty and the
                    // database file exists.
                    JsonObject object = new JsonParser().parse(responseResult).getAsJsonObject();
                    JsonArray jsonArray = object.get("ptMonitoringResponse").getAsJsonArray();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        monitoringEntityList = gson.fromJson(jsonArray, new TypeToken<ArrayList<MonitoringEntity>>() {
                        }.getType());
                        DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(activity, Integer.parseInt(patientId));
                        boolean isDbExists = Helper.doesDatabaseExist(activity);
                        if (isDbExists) {
                            drPtSelfMonitoringInterface.saveResponseDataForMonitoring(monitoringEntityList, 0);
                            dbHelper.updateSyncDateTime(Integer.parseInt(patientId), "ptMonitoringResponse",
                                    System.currentTimeMillis(),
                                    new Timestamp(new Date().getTime()).toString(), 0, 0, "", false, false,
                                    0, 0, 0, false, false, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whatever the response, on the background thread; callAlarmManager itself
            // returns early when the fragment is no longer attached.
            callAlarmManager();
            return responseResult;
        }

        @Override
        protected void onPostExecute(String result) {
            new fetchDataBaseMonitoring().execute(patientId);
            super.onPostExecute(result);
        }
    }

    /**
     * Last link of the sync chain: downloads baseline data for this member with all local patient
     * ids attached, stores it like the monitoring data, then closes the progress dialog and
     * refreshes the cards.
     */
    private class fetchDataBaseMonitoring extends AsyncTask<String, String, String> {
        String patientId = "";
        @Override
        protected String doInBackground(String... params) {
            patientId = params[0];
            DbHelper dbHelper = DbHelper.getInstance(activity);
            long lastSyncDatTime = dbHelper.getLastSyncDateTime(Integer.parseInt(patientId), "ptBaselineResponse");
            //Syncdate amd time
            if (lastSyncDatTime != 0)
                lastSyncDatTime -= 300000;
            JsonObject JsonObject = new JsonObject();
            JsonObject.addProperty("doctorID", 0);
            JsonObject.addProperty("selfMonitorDocId", 1);
            JsonObject.addProperty("selfMonitorClinicId", 2010);
            JsonObject.addProperty("patientID", Integer.parseInt(patientId));
            JsonObject.addProperty("fullDataAccess", lastSyncDatTime);
            JsonObject.addProperty("moduleName", "HealthRADAR");
            JsonObject.addProperty("remark", "Profile Builder");
            // ptIDs carries every locally stored patient id, and the remark marks the request as
            // profile builder.
            JsonObject.addProperty("ptIDs", PatientEntity.getAllPatientIds(dbHelper.getReadableDatabase()));
            String responseResult = Helper.createHTTPConnection("https://api.health-backend.example/RestEasy/PatientRadarWebService/getPtMonitoringBaselineDetail", JsonObject.toString());
            Gson gson = new Gson();
            ArrayList<MonitoringEntity> monitoringEntityList;
            try {
                if (!TextUtils.isEmpty(responseResult)) {
                    JsonObject object = new JsonParser().parse(responseResult).getAsJsonObject();
                    JsonArray jsonArray = object.get("ptMonitoringResponse").getAsJsonArray();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        monitoringEntityList = gson.fromJson(jsonArray, new TypeToken<ArrayList<MonitoringEntity>>() {
                        }.getType());
                        DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(activity, Integer.parseInt(patientId));
                        drPtSelfMonitoringInterface.saveResponseDataForMonitoring(monitoringEntityList, 0);
                        dbHelper.updateSyncDateTime(Integer.parseInt(patientId), "ptBaselineResponse",
                                System.currentTimeMillis(),
                                new Timestamp(new Date().getTime()).toString(), 0, 0, "", false, false,
                                0, 0, 0, false, false, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // Null and isShowing checks are needed because this task also follows
            // SyncDataOnServer, where the dialog may never have been created or may already be
            // gone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Refreshes the secure chat card for whoever sits in the middle slot, then reapplies
            // the card states for the member this chain was started for.
            if (patientEntityArrayList != null && patientEntityArrayList.size() > 0) {
                int middleIndex = (patientEntityArrayList.size() / 2);
                checkDoctorForSecureChat(patientEntityArrayList.get(middleIndex));
            }
            getPercentAgeLog(Integer.parseInt(patientId));
            super.onPostExecute(result);
        }
    }

    /**
     * First link of the sync chain: fetches the doctor–patient self-monitoring records for the
     * member and stores them, recording the server's own timestamp as the next sync time.
     */
    private class syncMonitoringDataAsync extends AsyncTask<String, String, String> {
        private String responseResult;
        String patientId = "";

        @Override
        protected String doInBackground(String... params) {
            patientId = params[0];
            Log.e("PatientId", patientId);
            DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(activity, Integer.parseInt(patientId));

            // The request body is built by DrPtSelfMonitoringInterfaceImpl in its first_time mode.
            String requestMainJson = drPtSelfMonitoringInterface.requestDataForDrPtSelfMonitoring(Integer.parseInt(patientId), "first_time");
            Gson gson = new Gson();
            ArrayList<MonitoringEntity> monitoringEntityList = new ArrayList<MonitoringEntity>();
            responseResult = Helper.createHTTPConnection("https://api.health-backend.example/RestEasy/PatientRadarWebService/fetchDrPtSelfMonitoring", requestMainJson);
            if (!TextUtils.isEmpty(responseResult)) {
                try {
                // The response must hold last_synchronized_time_from_server and the
                // fetchDrPtSelfMonitoring array; the server's time, not the device clock, becomes
                // the stored sync time, and only when at least one record arrived.
                JsonObject object = new JsonParser().parse(responseResult).getAsJsonObject();
                long lastSynchronizedTimeFromServer = object.get("last_synchronized_time_from_server").getAsLong();
                JsonArray jsonArray = object.getAsJsonArray("fetchDrPtSelfMonitoring");
                monitoringEntityList = gson.fromJson(jsonArray, drPtSelfMonitoringInterface.typeMonitoringEntity);
                boolean isDbExists = Helper.doesDatabaseExist(activity);
                if (isDbExists) {
                    drPtSelfMonitoringInterface.addMultipleDataData(monitoringEntityList);
                    if (monitoringEntityList != null && monitoringEntityList.size() > 0) {
                        db.updateSyncDateTimeFromSyncDateandTimeRecoed(Integer.parseInt(patientId), lastSynchronizedTimeFromServer, "dr_pt_self_monitoring");
                    }
                }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            return responseResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // A registered primary-login profile ends the chain here; every other profile
            // continues to lab results. progressDialog is non-null at this point because
            // fetchDataForPatient creates it before starting this task.
            boolean isRegstered = CommanStoredPreferences.checkForPreferences(activity, "isPatientRegister") ?
                    CommanStoredPreferences.getSentenceBooleanPref(activity, "isPatientRegister") : false;
            int kindOfProfile = CommanStoredPreferences.getSentenceIntPref(activity, "primary_login");

            if (isRegstered && kindOfProfile == 1) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                if (patientEntityArrayList != null && patientEntityArrayList.size() > 0) {
                    int middleIndex = (patientEntityArrayList.size() / 2);
                    checkDoctorForSecureChat(patientEntityArrayList.get(middleIndex));
                }
            } else {

                // Continues with syncLabResult, which leads on to fetchDataForMonitoring and then
                // fetchDataBaseMonitoring.
                new syncLabResult().execute(patientId);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * The add and arrow icons take the highlight colour when the given member is marked checked
     * and the landing colour otherwise; the tint is applied to the drawables the image views
     * currently hold.
     */
    public void changeIconColor(PatientEntity patientEntity) {
        if (patientEntity.getCheckedState()) {
            DrawableCompat.setTint(arrow_right.getDrawable(), ContextCompat.getColor(activity, R.color.datetime));
            DrawableCompat.setTint(icon_plus.getDrawable(), ContextCompat.getColor(activity, R.color.datetime));
        } else {
            DrawableCompat.setTint(arrow_right.getDrawable(), ContextCompat.getColor(activity, R.color.landing_icon));
            DrawableCompat.setTint(icon_plus.getDrawable(), ContextCompat.getColor(activity, R.color.landing_icon));
        }
    }


    /**
     * Contract the host activity must implement, enforced by the cast in onAttach.
     */
    public interface HomeFragmentInterface {
        void homeFragmentCallback(Fragment fragmentInstance);

        void refreshCallback();

        void launchAllDoctorsList();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * Visibility rules by member count: 1 shows the add icon and hides the label; 2 hides the
     * label; 3 and 4 change nothing; 5 or more replaces the add icon with the arrow. A corporate
     * patient always gets the arrow instead of the add icon, and not even the arrow when the
     * database patient count is 1.
     */
    public void setAddFamilyMember() {
        if (patientEntityArrayList.size() == 1) {
            icon_plus.setVisibility(View.VISIBLE);
            tv_add_family.setVisibility(View.INVISIBLE);

        }
        if (patientEntityArrayList.size() == 2) {
            tv_add_family.setVisibility(View.INVISIBLE);
        } else if (patientEntityArrayList.size() >= 5) {
            icon_plus.setVisibility(View.GONE);
            arrow_right.setVisibility(View.VISIBLE);
        }
        if (isCorporatePatient == 1) {
            icon_plus.setVisibility(View.GONE);
            arrow_right.setVisibility(View.VISIBLE);
            if (PatientEntity.getPatientCountUsingPatientId(db.getReadableDatabase()) == 1) {
                arrow_right.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Second link of the sync chain: downloads lab results and their PDFs for the member since the
     * last lab sync, stores each one, and then starts fetchDataForMonitoring whatever the outcome.
     */
    private class syncLabResult extends AsyncTask<String, String, String> {
        String patientId = "";

        @Override
        protected String doInBackground(String... params) {
            patientId = params[0];
            // The last sync time is looked up for the member passed in, with the same
            // five-minute step back when one exists; request_from 1 and doctor_id 0 are fixed
            // request fields.
            long timeStampFetch = db.getLabReportLastSyncDateTime(patientId);
            if (timeStampFetch > 0) {
                timeStampFetch = timeStampFetch - 300000L;
            }
            JsonObject object = new JsonObject();
            object.addProperty("patient_id", patientId);
            object.addProperty("doctor_id", 0);
            object.addProperty("last_synchronized_time_from_server", timeStampFetch);
            object.addProperty("request_from", 1);
            String responseResult = Helper.createHTTPConnection("https://api.health-backend.example/RestEasy/PatientRadarWebService/fetchLabResult", object.toString());

            Gson gson = new Gson();

            if (!TextUtils.isEmpty(responseResult) && responseResult.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(responseResult);
                    JSONArray jsonArray = jsonObject.getJSONArray("labResultAndPDF");
                    long lastSyncDateTimeServer = jsonObject.getLong("last_synchronized_time_from_server");
                    boolean isListeningNotification = false;
                    for (int index = 0; index < jsonArray.length(); index++) {
                        LabResultEntity labResultEntity = gson.fromJson(jsonArray.getJSONObject(index).toString(), LabResultEntity.class);
                        // The flag only moves from false to true, at the first result whose doctor
                        // and clinic pair is already stored locally; the radar doctor list is then
                        // refreshed once after the loop rather than per result.
                        if (db.isDoctorExists(labResultEntity.getDoctorId(), labResultEntity.getClinicId()) && !isListeningNotification)
                            isListeningNotification = true;
                        // Every result is inserted with the server's synchronisation time taken
                        // from the same response.
                        Helper.insertDataInLabReport(labResultEntity, lastSyncDateTimeServer, activity.getContentResolver(), activity);
                    }

                    if (isListeningNotification)
                        Helper.getRadarDoctors(getContext());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return responseResult;
        }

        @Override
        protected void onPostExecute(String s) {

            new fetchDataForMonitoring().execute(patientId);
            super.onPostExecute(s);
        }
    }

    private void setViewConsultation() {
        // Reads the country stored by setSelectedPatientName: United States, in any letter case,
        // gives the video consultation title; any other or missing country gives online
        // consultation.
        if (!Objects.isNull(CommanStoredPreferences.getSentenceStringPref(getActivity(), "isCountryName"))
                && !TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(getActivity(), "isCountryName"))) {
            if (CommanStoredPreferences.getSentenceStringPref(getActivity(), "isCountryName").equalsIgnoreCase("United States")) {
                tvConsultDocTitle.setText(activity.getString(R.string.video_consultation));
            } else {
                tvConsultDocTitle.setText(activity.getString(R.string.online_consultation));
            }
        } else {
            tvConsultDocTitle.setText(activity.getString(R.string.online_consultation));
        }
    }

    private void setViewConditions() {
        // Builds the queue of doctors still waiting for activation, only when the member has more
        // than one HealthRADAR doctor. Each doctor with a date after now gets a status text:
        // status 1 with appointment type 1 goes through Helper.getDateDifference, 2 is Requested,
        // 3 Rejected, 11 Expired and anything else Activate; only Activate entries are queued, and
        // doctors with a zero or past date are skipped.
        int doctorCount = RadarPatientEntity.getHlthRdrDctrSatus(patient_id, db.getReadableDatabase());
        MonitoringEntity monitoringEntity = new MonitoringEntity();
        monitoringEntity.setDoctorCount(doctorCount);
        if (doctorCount > 1) {
            radarPatientEntity = RadarPatientEntity.getHealthRadarDoctorsList(patient_id, db.getReadableDatabase());
            if (radarPatientEntity != null && radarPatientEntity.size() > 0) {
                monitoringEntity.setMonitoringEntityArrayList(radarPatientEntity);
                activationPtMobAppointmentVO.clear();
                for (int j = 0; j < radarPatientEntity.size(); j++) {
                    PtMobAppointmentVO ptMobAppointmentVOS = radarPatientEntity.get(j);
                    boolean isType1 = ptMobAppointmentVOS.getApptTypeId() == 1;
                    long dateInMilliSec = ptMobAppointmentVOS.getDate();
                    long currentMillis = System.currentTimeMillis();
                    isActivationCode = false;
                    if (dateInMilliSec > 0) {
                        if (dateInMilliSec > currentMillis) {
                            activate = ptMobAppointmentVOS.getApptStatus() == 1 && isType1
                                    ? Helper.getDateDifference(ptMobAppointmentVOS.getReferralUpdatedOnUTC(), "Activated")
                                    : ptMobAppointmentVOS.getApptStatus() == 2 ? "Requested"
                                    : ptMobAppointmentVOS.getApptStatus() == 3 ? "Rejected"
                                    : ptMobAppointmentVOS.getApptStatus() == 11 ? "Expired"
                                    : "Activate";
                            if (!isActivationCode)
                                if (activate.equalsIgnoreCase("Activated") || activate.equalsIgnoreCase("Expired") || activate.equalsIgnoreCase("Rejected")) {
                                    isActivationCode = true;
                                }

                            // Example: three doctors with future dates and statuses 0, 2 and 5
                            // queue the first and third, since both map to Activate.
                            if (activate.equalsIgnoreCase("Activate")) {
                                isSkip = false;
                                activationPtMobAppointmentVO.add(ptMobAppointmentVOS);
                            } else if (activate.equalsIgnoreCase("Activated")) {
                                isSkip = true;
                            }
                        } else {
                            isActivationCode = true;
                        }
                    }
                }

            }
            // The first queued doctor's dialog opens only when no activation dialog is already
            // part of this pass; indexForActivation restarts at 0.
            if (activationPtMobAppointmentVO.size() > 0 && !isActivationDialogShown) {
                indexForActivation = 0;
                openDialogForActivate(activationPtMobAppointmentVO.get(0));
            }
        }
    }


    public void openDialogForActivate(PtMobAppointmentVO ptMobAppointmentVO) {
        // Only one activation dialog exists at a time: any previous one held in popupView is
        // dismissed first, and the new one ignores back and outside taps, so it closes only
        // through Activate or Skip.
        if (!Objects.isNull(popupView) && popupView.isShowing())
            popupView.dismiss();
        isActivationDialogShown = true;
        popupView = new Dialog(getContext());
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.alert_doctor_activate);
        popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        popupView.setCancelable(false);
        popupView.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(popupView.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView okButton = popupView.findViewById(R.id.tvActivate);
        TextView okSkip = popupView.findViewById(R.id.tvSkip);
        LinearLayout lv_skip = popupView.findViewById(R.id.lv_skip);
        TextView tvDoctorName = popupView.findViewById(R.id.doctorName);
        TextView tvCLinic = popupView.findViewById(R.id.clinicName);
        TextView enroll = popupView.findViewById(R.id.enroll);
        // radarPatientEntity must already be filled by setViewConditions; Skip is offered only
        // when the member has more than one HealthRADAR doctor.
        if (radarPatientEntity.size() > 1) {
            lv_skip.setVisibility(View.VISIBLE);
        } else {
            lv_skip.setVisibility(View.INVISIBLE);
        }
        tvDoctorName.setText(ptMobAppointmentVO.getApptPhysio());
        // For the selected_country preference United States the enrolment text omits the duration;
        // otherwise the doctor's radar duration, its unit and the word of are appended.
        if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(getActivity(), "selected_country"))&&"United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(getActivity(), "selected_country")))
            enroll.setText(activity.getString(R.string.enroll_you_for));
        else
            enroll.setText(activity.getString(R.string.enroll_you_for) + " " + ptMobAppointmentVO.getRadarDuration() + " " + ptMobAppointmentVO.getRadarDurationMode() + " " + activity.getString(R.string.of));
        tvCLinic.setText(ptMobAppointmentVO.getRadarClinicOrgName());
        // Activate first checks the network and shows the no-internet popup when offline.
        // Otherwise gotoPayment starts consent, activation or payment, and 8000 ms later the next
        // queued doctor's dialog opens, or the unread-message alert once the queue is done.
        // Example: a queue of 3 at index 0 moves to index 1; at index 2 the alert runs instead.
        okButton.setOnClickListener(v -> {
            popupView.dismiss();
            if (Helper.isNetAvailNew(getContext())) {
                isHelthRADARShown = false;
                gotoPayment(ptMobAppointmentVO);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (indexForActivation < (activationPtMobAppointmentVO.size() - 1)) {
                            indexForActivation = indexForActivation + 1;
                            openDialogForActivate(activationPtMobAppointmentVO.get(indexForActivation));
                        } else
                            checkConditionAndShowAlert(patient_id);
                    }
                }, 8000);

            } else {
                showNoInternetConnectionPopUp("No internet connection is available to Activate the HealthRADAR.", false);
            }
        });
        // Skip advances the index before comparing with the queue size. Example: a queue of 2 at
        // index 0 moves to 1 and opens the second dialog; at index 1 it becomes 2, which is not
        // below 2, so the unread-message alert runs. The flags are reset so the next dialog is not
        // blocked.
        lv_skip.setOnClickListener(v -> {
            isHelthRADARShown = false;
            popupView.dismiss();
            indexForActivation = indexForActivation + 1;
            Log.e("Before condition _ 1317 --", "" + indexForActivation);
            if (indexForActivation < activationPtMobAppointmentVO.size()) {
                Log.e("Inside condition _ 1319 --", "" + indexForActivation);
                isActivationDialogShown = false;
                isActivationCode = false;
                openDialogForActivate(activationPtMobAppointmentVO.get(indexForActivation));
            } else{
                Log.e("Inside condition _ 1322 --", "" + indexForActivation);
                checkConditionAndShowAlert(patient_id);
            }
        });
        popupView.setOnDismissListener(dialog -> {

        });
        popupView.show();
        popupView.getWindow().setAttributes(layoutParams);
        popupView.setCanceledOnTouchOutside(false);
    }

    private void checkConditionAndShowAlert(int patientId) {
        // Shows an unread-message dialog while the unread list is longer than unreadMsgCountIndex;
        // the entry at that index is the one displayed. Example: with 3 unread entries and the index at 0
        // the dialog opens, and each Skip raises the index until it reaches 3.
        ArrayList<PtMobAppointmentVO> unreadMsgToShow = ChatMessages.getUnreadMsgToShow(patientId, db.getReadableDatabase());
        if (!Objects.isNull(unreadMsgToShow) && unreadMsgToShow.size() > unreadMsgCountIndex) {
            Log.e("Inside condition _ 1337 --", "" + unreadMsgCountIndex);
            PtMobAppointmentVO ptMobAppointmentVO = unreadMsgToShow.get(unreadMsgCountIndex);
            // The dialog needs an attached context, but the selection switch below runs either
            // way.
            if (!Objects.isNull(getContext())) {
                Log.e("Inside condition _ 1340 --", "" + unreadMsgCountIndex);
                openDialogForVisit(ptMobAppointmentVO, unreadMsgToShow.size());
            }

            // If the message belongs to another member, patient_id changes and the carousel moves
            // that member to the middle; the dialog's View button reads patient_id when tapped, so
            // it uses the updated id.
            if (patient_id != ptMobAppointmentVO.getPatientId()) {
                patient_id = ptMobAppointmentVO.getPatientId();
                setUserSelectionWhenReceivedNotification();
            }
        }
        Log.e("Inside condition _ 1344 --", "" + unreadMsgCountIndex);
    }

    public void openDialogForVisit(PtMobAppointmentVO ptMobAppointmentVO, int unreadMsgSize) {
        // Reuses the activation layout as a message dialog. It lives in a local variable rather
        // than the popupView field, so openDialogForActivate does not dismiss it; the clinic and
        // monitoring labels are hidden and the button reads view.
        Dialog popupView = new Dialog(getContext());
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.alert_doctor_activate);
        popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(popupView.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView tvmonitoringDoctr = popupView.findViewById(R.id.monitorDoctor);
        TextView okButton = popupView.findViewById(R.id.tvActivate);
        TextView okSkip = popupView.findViewById(R.id.tvSkip);
        TextView tvDoctorName = popupView.findViewById(R.id.doctorName);
        TextView tvCLinic = popupView.findViewById(R.id.clinicName);
        TextView enroll = popupView.findViewById(R.id.enroll);
        tvCLinic.setVisibility(View.INVISIBLE);
        tvmonitoringDoctr.setVisibility(View.INVISIBLE);
        okButton.setText(activity.getString(R.string.view));

        tvDoctorName.setText(ptMobAppointmentVO.getPatientName());
        // The status name loses its FCM: prefix and message is capitalised, so FCM:new message
        // becomes new Message.
        enroll.setText(ptMobAppointmentVO.getApptStatusName().replace("FCM:", "").replace("message", "Message"));
        okButton.setOnClickListener(v -> {
            popupView.dismiss();
            visitOneRecordScreen(patient_id, ptMobAppointmentVO.getApptDocId(), false);
        });
        okSkip.setOnClickListener(v -> {
            popupView.dismiss();
            if (unreadMsgSize > 1) { //If more than 1 record when use select skip, then perform operation.
                unreadMsgCountIndex = unreadMsgCountIndex + 1;
                checkConditionAndShowAlert(patient_id);
            }
        });
        popupView.show();
        popupView.getWindow().setAttributes(layoutParams);
        popupView.setCanceledOnTouchOutside(false);
    }

    private void visitOneRecordScreen(int patientId, int ptMobAppointmentVO, boolean fromLandingScreen) {
        // The int parameter carries a doctor id, as every caller passes a getApptDocId value;
        // with no record for this doctor and member, getDoctorDetailById returns an empty VO
        // (no doctor id), whose fields cannot fill the record screen's extras, so nothing opens.
        PtMobAppointmentVO appointmentVO = RadarPatientEntity.getDoctorDetailById(ptMobAppointmentVO, patientId, db.getReadableDatabase());
        if (appointmentVO.getApptDocId() == null) return;
        ChatScreenEntity chatScreenEntity = new ChatScreenEntity();
        chatScreenEntity.setId(ptMobAppointmentVO);
        chatScreenEntity.setName(appointmentVO.getApptPhysio());
        chatScreenEntity.setAddress(appointmentVO.getDrAddress());
        chatScreenEntity.setSpecialityName(appointmentVO.getDrSpecialty());
        chatScreenEntity.setClinicName(appointmentVO.getApptClinic());
        chatScreenEntity.setDoctorSpecialityId(appointmentVO.getDoctorSpecialityId());
        PatientEntity familyData = new PatientEntity();
        familyData.setPatientID(patientId);
        familyData.setFirstName(appointmentVO.getPatientName());
        familyData.setDateofBirth(appointmentVO.getDob());
        familyData.setAge(appointmentVO.getAge());
        familyData.setTorvovelID(appointmentVO.getTorvovelId());
        // Long.parseLong on the amount field means that field must hold a number;
        // getPtAppointmentVO fills it with the current milliseconds, which gotoChat parses the
        // same way.
        familyData.setRegisteredOn(Long.parseLong(appointmentVO.getAmount()));

        Intent intent = new Intent();
        Gson gson = new Gson();
        // Bitmaps are cleared before the entity becomes JSON and the VO a Serializable extra, so
        // neither carries image data.
        chatScreenEntity.setImageBmpFormat(null);
        appointmentVO.setImageBmpFormat(null);
        chatScreenEntity.setClinicId(appointmentVO.getApptClinicId());
        String detailsValue = gson.toJson(chatScreenEntity);
        Bundle bundle = new Bundle();
        bundle.putString("doctorDetail", detailsValue);
        bundle.putInt("mDocID", appointmentVO.getApptClinicId());
        bundle.putString("className", MyDoctorMemberListFragment.class.getSimpleName());
        bundle.putInt("doctor_id", appointmentVO.getApptDocId());
        bundle.putInt("clinic_id", appointmentVO.getApptClinicId());
        bundle.putInt("in_person", appointmentVO.getInPersonAppointment());
        bundle.putInt("remote_consult", appointmentVO.getRemoteConsultationFlag());
        bundle.putSerializable("remote_consultation_doc", appointmentVO);
        bundle.putSerializable("family_patient", familyData);
        if (fromLandingScreen)
            bundle.putString("fromScreen", "landingScreen");
        intent.putExtras(bundle);
        // SINGLE_TOP without CLEAR_TOP reuses the record screen only when it is already on top of
        // the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, OneViewRecordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; request code 100 resumes activation after consent,
        // 10001 opens the record of the doctor chosen in the search screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CONSENTREQCODE && data != null) {
                // Consent answered ok continues activation for mSelectedAppointmentVo, which
                // gotoPayment or navigateHealthRADAR set before launching consent; Cancel or
                // BackIcon clears the shown flag so the activation dialog may open again.
                if (data.hasExtra("data") && !TextUtils.isEmpty(data.getStringExtra("data")) && data.getStringExtra("data").equalsIgnoreCase("ok")) {
                    callAutoReadActivationCode(mSelectedAppointmentVo);
                } else if (data.hasExtra("data") && !TextUtils.isEmpty(data.getStringExtra("data"))
                        && (data.getStringExtra("data").equalsIgnoreCase("Cancel") || data.getStringExtra("data").equalsIgnoreCase("BackIcon"))) {
                    isActivationDialogShown = false;
                } else if (data.hasExtra("data") && !TextUtils.isEmpty(data.getStringExtra("data"))
                        && (data.getStringExtra("data").equalsIgnoreCase("Cancel") || data.getStringExtra("data").equalsIgnoreCase("BackIcon"))) {
                    if (indexForActivation < (activationPtMobAppointmentVO.size() - 1)) {
                        indexForActivation = indexForActivation + 1;
                        isActivationDialogShown = false;
                        openDialogForActivate(activationPtMobAppointmentVO.get(indexForActivation));
                    } else
                        checkConditionAndShowAlert(patient_id);
                }
            } else if (requestCode == 10001) {
                // The search screen leaves the chosen patient and doctor ids in preferences; both
                // must be present, and they are cleared after use so a later result does not
                // reopen the same record. Integer.valueOf throws on non-numeric values.
                if (!TextUtils.isEmpty(session.getPreferanceValue("healthRadarPtId")) && !TextUtils.isEmpty(session.getPreferanceValue("healthRadarDrId"))) {
                    visitOneRecordScreen(Integer.valueOf(session.getPreferanceValue("healthRadarPtId")), Integer.valueOf(session.getPreferanceValue("healthRadarDrId")), false);
                    session.saveToPref("healthRadarPtId", "");
                    session.saveToPref("healthRadarDrId", "");
                }
            }
        }

    }

    private void gotoPayment(PtMobAppointmentVO ptMobAppointmentVO) {
        // Uses the first slot entity, so the list must hold at least one. A null type means a
        // plain activation: the VO is kept in mSelectedAppointmentVo for onActivityResult, and
        // consent is asked first when isConsent is 0. A non-null type reloads the doctor's details
        // and opens payment only for Extend or Renew, with request code 1001; other types start
        // nothing.
        HealthRADARSlotEntity healthRADARSlotEntity = ptMobAppointmentVO.getHealthRADARSlotEntities().get(0);
        if(healthRADARSlotEntity.getType() == null) {
            PtMobAppointmentVO ptMobVO = ptMobAppointmentVO;
            mSelectedAppointmentVo = ptMobAppointmentVO;
            if (ptMobVO.getIsConsent() == 0) {
                navigateUserToConsentScreen(ptMobVO, false);
            } else {
                callAutoReadActivationCode(ptMobVO);
            }
        }else{
            PtMobAppointmentVO ptMobVO = RadarPatientEntity.getDoctorDetailById(ptMobAppointmentVO.getApptDocId(), patientEntity.getPatientID(), db.getReadableDatabase());
            ptMobVO.setImageBmpFormat(null);
            Intent intent = new Intent();
            Bundle bundle = getArguments();
            bundle.putSerializable("remote_consultation_doc", ptMobVO);
            bundle.putSerializable("family_patient", patientEntity);
            bundle.putSerializable("HealthRADARSlotEntity", healthRADARSlotEntity);
            System.out.println("healthRADARSlotEntity=====" + (new Gson()).toJson(healthRADARSlotEntity));

            bundle.putBoolean("paynow", true);
            if (healthRADARSlotEntity.getType() != null && (healthRADARSlotEntity.getType().equalsIgnoreCase("Extend") || healthRADARSlotEntity.getType().equalsIgnoreCase("Renew"))) {
                intent.setClass(activity, DoctorPaymentActivity.class);
                bundle.putBoolean("isHealthRADAR", true);
                bundle.putBoolean("isActivateHealthRADAR", false);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1001);
            }
        }

    }

    //Call Consent Screen
    private void navigateUserToConsentScreen(PtMobAppointmentVO mSelectedAppointmentVo, boolean flag) {
        // patientId comes from the patient_id field; the flag is false from the activation dialog
        // and true from the HealthRADAR card, and the answer returns through CONSENTREQCODE.
        Intent intent = new Intent(getContext(), ConsentActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("patientId", patient_id);
        intent.putExtra("isHealthRADAR", flag);
        bundle.putSerializable("consent", mSelectedAppointmentVo);
        intent.putExtras(bundle);
        startActivityForResult(intent, CONSENTREQCODE);
    }

    // Activates HealthRADAR for the doctor if not yet active, otherwise continues to the baseline screen
    private void callAutoReadActivationCode(PtMobAppointmentVO ptMobAppointmentVO) {
        // Checks activation for this doctor and patient_id. Not activated and online: the
        // activation request asks for the fee, and the callback opens payment when needed, shows
        // the server message when no confirmation id came back, and otherwise continues like the
        // activated case. Offline, nothing happens.
        boolean isActivated = RadarPatientEntity.isDoctorAppActivated(patient_id, ptMobAppointmentVO.getApptDocId(), db.getReadableDatabase());
        if (!isActivated) {
            if (Helper.isNetAvail(getActivity())) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("doctor_id", String.valueOf(ptMobAppointmentVO.getApptDocId()));
                    jsonObject.put("patient_id", String.valueOf(patientEntity.getPatientID()));
                    jsonObject.put("clinic_id", ptMobAppointmentVO.getApptClinicId());
                    jsonObject.put("pt_radar_id", ptMobAppointmentVO.getPatientOnRadarServerId());
                    jsonObject.put("get_radar_fee", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new GetActivateHealthRADARAsynTask(getActivity(), jsonObject) {
                    @Override
                    public void goToNextScreen(boolean isNeedToPay, String confirmationID, String message) {

                        // Without a confirmation id the server's message is shown in a plain
                        // alert.
                        if (!TextUtils.isEmpty(confirmationID)) {
                            if (isNeedToPay) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("paynow", true);
                                bundle.putBoolean("isActivateHealthRADAR", false);
                                bundle.putBoolean("isAutoActivate", true);
                                bundle.putSerializable("remote_consultation_doc", ptMobAppointmentVO);
                                bundle.putSerializable("family_patient", patientEntity);
                                Intent intent = new Intent(getActivity(), DoctorPaymentActivity.class);
                                intent.putExtras(bundle);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(getActivity(),
                                        patientEntityForBaseLine.getPatientID());
                                int profilePercentage = drPtSelfMonitoringInterface.getProfilePercentageForPatient();
                                // A profile percentage of 0 leads to baseline steps: members not
                                // registered with a clinic get the first-time dashboard prompt
                                // through the isHealthRADAR_data flag, clinic-registered members
                                // go to the baseline screen with Dashboard as redirect target. A
                                // non-zero percentage shows the confirmation alert, e.g.
                                // confirmation id 7781 appears as Confirmation # 7781 followed by
                                // the active message.
                                if (profilePercentage == 0) {
                                    boolean isClinicRegistered = Helper.checkIfPatientIsClinicRegistered(getActivity(), patientEntityForBaseLine.getPatientID(), db.getReadableDatabase());
                                    if (!isClinicRegistered) {
                                        CommanStoredPreferences.setSentenceStringPref(getActivity(), "isHealthRADAR_data", "yes");
                                        healthRADARDataSyncDataExist();
                                    } else {
                                        bundle.putBoolean("SETTING", true);
                                        bundle.putString("redirectClassname", Dashboard.class.getName());
                                        intent.setClass(getActivity(), BaselineStartActivity.class);
                                        bundle.putSerializable("family_patient", patientEntity);
                                        intent.putExtras(bundle);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    }
                                } else {
                                    String confirNo = "Confirmation # %s \n\n Your HealthRADAR Monitoring is active now.";
                                    confirNo = String.format(confirNo, confirmationID);
                                    showPaymentDoneAlert(getActivity(), confirNo, isNeedToPay);
                                }
                            }
                        } else {
                            showAlertForActivation(message);
                        }
                    }
                }.execute();
            }
        } else {
            // Already activated: the same baseline steps as the unpaid path, except that a
            // non-zero profile percentage shows nothing.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(getActivity(),
                    patientEntityForBaseLine.getPatientID());
            int profilePercentage = drPtSelfMonitoringInterface.getProfilePercentageForPatient();
            if (profilePercentage == 0) {
                boolean isClinicRegistered = Helper.checkIfPatientIsClinicRegistered(getActivity(), patientEntityForBaseLine.getPatientID(), db.getReadableDatabase());
                if (!isClinicRegistered) {
                    CommanStoredPreferences.setSentenceStringPref(getActivity(), "isHealthRADAR_data", "yes");
                    healthRADARDataSyncDataExist();
                } else {
                    bundle.putBoolean("SETTING", true);
                    bundle.putString("redirectClassname", Dashboard.class.getName());
                    intent.setClass(getActivity(), BaselineStartActivity.class);
                    bundle.putSerializable("family_patient", patientEntity);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        }
    }

    private void showAlertForActivation(String fordSkip) {
        // Shows the server's message with a single dismiss button.
        new AlertDialog.Builder(getActivity())
                .setTitle(activity.getString(R.string.alert_excla))
                .setMessage(fordSkip)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void showPaymentDoneAlert(Context context, String message, boolean isNeedToPay) {
        // The message is shown as a centred custom view instead of the dialog message, and the
        // dialog cannot be cancelled, so only the OK button closes it.
        TextView titleview = new TextView(getActivity());
        titleview.setText(message);
        titleview.setGravity(Gravity.CENTER_HORIZONTAL);
        titleview.setPadding(10, 10, 10, 10);
        titleview.setTextSize(16);

        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("").setCancelable(false).setView(titleview).
                setNeutralButton(android.R.string.ok, (dialogInterface, id) -> dialogInterface.dismiss()).
                create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The dialog only has a neutral button
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        // Styling waits until after show because the dialog's buttons are only available from
        // then; the cast expects the button bar to use LinearLayout parameters.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        positiveButton.setBackground(getResources().getDrawable(R.drawable.rounded_border_blue_solid));
        positiveButton.setLayoutParams(params);

    }

    private void openDialogForAfterActivate() {
        // isHelthRADARShown keeps navigateHealthRADAR from stacking a second sheet; each button
        // clears it again, and the sheet cannot be cancelled, so one of the four buttons must be
        // used.
        isHelthRADARShown = true;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = getLayoutInflater().inflate(R.layout.alert_doctor_after_activate_new, null);
        bottomSheetDialog.setContentView(sheetView);
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        // The container's default background is removed so only the inflated layout's own
        // background shows.
        bottomSheet.setBackground(null);
        bottomSheetDialog.show();
        bottomSheetDialog.setCancelable(false);
        LinearLayout okButton = sheetView.findViewById(R.id.lvUpdateHealthRADAR);
        LinearLayout lvViewDashboard = sheetView.findViewById(R.id.lvViewDashboard);
        LinearLayout lvViewRecord = sheetView.findViewById(R.id.lvViewRecord);
        LinearLayout lvCancel = sheetView.findViewById(R.id.lvCancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an activation found by checkActivated, Update opens the card screen for
                // patientEntity; otherwise it restarts the activation dialogs from the first
                // queued doctor, if there is one.
                if (isActivationFound) {
                    isHelthRADARShown = false;
                    Intent intent = new Intent();
                    Bundle args = new Bundle();
                    args.putBoolean("backStatus", true);
                    args.putSerializable("family_patient", patientEntity);
                    args.remove("item_name");
                    if (args.containsKey("redirectClassname"))
                        args.remove("redirectClassname");
                    if (args.containsKey("SETTING"))
                        args.remove("SETTING");
                    intent.setClass(activity, SwipeCardLayout.class);
                    intent.putExtras(args);
                    startActivity(intent);
                } else {
                    if (activationPtMobAppointmentVO.size() > 0) {
                        indexForActivation = 0;
                        openDialogForActivate(activationPtMobAppointmentVO.get(0));
                    }
                }
                bottomSheetDialog.dismiss();

            }
        });
        lvViewDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHelthRADARShown = false;
                bottomSheetDialog.dismiss();
                // Dashboard needs at least one enrolled doctor for this member; without one the
                // sheet just closes.
                MonitoringEntity monitoringEntity = getEnrolledDoctors(patientEntity.getPatientID());
                if (Objects.isNull(monitoringEntity) || Objects.isNull(monitoringEntity.getMonitoringEntityArrayList()) || monitoringEntity.getMonitoringEntityArrayList().size() <= 0)
                    return;
                Intent intent = new Intent();
                Bundle mbundle = new Bundle();
                PtMobAppointmentVO ptMobAppointmentVO = setAnyDataForDefaultPay();
                mbundle.putSerializable("remote_consultation_doc", ptMobAppointmentVO);
                intent.setClass(getActivity(), Dashboard.class);
                mbundle.putSerializable("family_patient", patientEntity);
                intent.putExtras(mbundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        lvViewRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHelthRADARShown = false;
                bottomSheetDialog.dismiss();
                // View Record builds a history VO for patientEntity with getPtAppointmentVO and
                // opens it through gotoChat.
                PtMobAppointmentVO ptMobAppointmentVO = getPtAppointmentVO();
                gotoChat(ptMobAppointmentVO);
            }
        });
        lvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHelthRADARShown = false;
                bottomSheetDialog.dismiss();
            }
        });
    }

    private PtMobAppointmentVO getPtAppointmentVO() {
        // Fills a VO with the selected member's id and name plus fixed values for the history
        // record; amount must parse as a long in gotoChat, and the current time in milliseconds
        // does.
        PtMobAppointmentVO ptMobAppointmentVO = new PtMobAppointmentVO();
        ptMobAppointmentVO.setPatientId(patientEntity.getPatientID());
        ptMobAppointmentVO.setPatientName(patientEntity.getFirstName());
        ptMobAppointmentVO.setTorvovelId(patientEntity.getTorvovelID());
        ptMobAppointmentVO.setDob("");
        ptMobAppointmentVO.setAge("");
        ptMobAppointmentVO.setAmount(String.valueOf(System.currentTimeMillis()));
        ptMobAppointmentVO.setApptClinic("");
        ptMobAppointmentVO.setApptClinicId(2010);
        ptMobAppointmentVO.setApptDocId(1);
        ptMobAppointmentVO.setApptPhysio("History");
        ptMobAppointmentVO.setAskForTriaging(0);
        ptMobAppointmentVO.setAvailableSlot(0);
        ptMobAppointmentVO.setCityName("LUCKNOW");
        ptMobAppointmentVO.setClinicOrgId(2010);
        ptMobAppointmentVO.setColor(0xFFFF2F92);
        ptMobAppointmentVO.setCount(0);
        ptMobAppointmentVO.setCountryName("India");
        ptMobAppointmentVO.setDate(0);
        ptMobAppointmentVO.setDeletePendingAppt(false);
        ptMobAppointmentVO.setDisclaimerStatus(0);
        ptMobAppointmentVO.setDoctorClinicCombination("");
        ptMobAppointmentVO.setSpecialityId(0);
        ptMobAppointmentVO.setDrAddress("123, Any address");
        ptMobAppointmentVO.setDrEmail("qa.doctor@health-backend.example");
        ptMobAppointmentVO.setDrQualification("History Records");
        ptMobAppointmentVO.setDrSpecialty("History Records");
        ptMobAppointmentVO.setECampId(0);
        ptMobAppointmentVO.setEmailFlag(false);
        ptMobAppointmentVO.setFees(0);
        ptMobAppointmentVO.setInPersonAppointment(0);
        ptMobAppointmentVO.setPackage(false);
        ptMobAppointmentVO.setSelected(false);
        ptMobAppointmentVO.setIsShowDoctor(0);
        ptMobAppointmentVO.setIsSupportingDoctor(0);
        ptMobAppointmentVO.setIsSupportingDoctorChanged(0);
        ptMobAppointmentVO.setLastUpdatedOnUTC(0L);
        ptMobAppointmentVO.setModify(false);
        ptMobAppointmentVO.setNewDoctor(false);
        ptMobAppointmentVO.setPatientOnRadarServerId(1);
        ptMobAppointmentVO.setReferralReplyStatus(0);
        ptMobAppointmentVO.setReferralUpdatedOnUTC(0);
        ptMobAppointmentVO.setRemoteConsultationFlag(0);
        ptMobAppointmentVO.setRemoteConsultationPayment(0);
        ptMobAppointmentVO.setShowApptDateHeader(false);
        ptMobAppointmentVO.setSmsFlag(false);
        ptMobAppointmentVO.setSpecialityId(0);
        ptMobAppointmentVO.setStartTime("UTTAR PRADESH");
        ptMobAppointmentVO.setSyncFlag(0);
        ptMobAppointmentVO.setvFlag(false);
        return ptMobAppointmentVO;
    }

    private void gotoChat(PtMobAppointmentVO ptMobAppointmentVO) {
        // Same bundle as visitOneRecordScreen, but built from the given VO without a database
        // lookup, with this class as className and record_type history; date of birth and age come
        // from patientEntity.
        ChatScreenEntity chatScreenEntity = new ChatScreenEntity();
        chatScreenEntity.setId(ptMobAppointmentVO.getApptDocId());
        chatScreenEntity.setName(ptMobAppointmentVO.getApptPhysio());
        chatScreenEntity.setAddress(ptMobAppointmentVO.getDrAddress());
        chatScreenEntity.setSpecialityName(ptMobAppointmentVO.getDrSpecialty());
        chatScreenEntity.setClinicName(ptMobAppointmentVO.getApptClinic());
        chatScreenEntity.setDoctorSpecialityId(ptMobAppointmentVO.getDoctorSpecialityId());
        PatientEntity familyData = new PatientEntity();
        familyData.setPatientID(ptMobAppointmentVO.getPatientId());
        familyData.setFirstName(ptMobAppointmentVO.getPatientName());
        familyData.setDateofBirth(patientEntity.getDateofBirth());
        familyData.setAge(patientEntity.getAge());
        familyData.setTorvovelID(ptMobAppointmentVO.getTorvovelId());
        familyData.setRegisteredOn(Long.parseLong(ptMobAppointmentVO.getAmount()));

        Intent intent = new Intent();
        Gson gson = new Gson();
        chatScreenEntity.setImageBmpFormat(null);
        ptMobAppointmentVO.setImageBmpFormat(null);
        chatScreenEntity.setClinicId(ptMobAppointmentVO.getApptClinicId());
        String detailsValue = gson.toJson(chatScreenEntity);
        Bundle bundle = new Bundle();
        bundle.putString("doctorDetail", detailsValue);
        bundle.putInt("mDocID", ptMobAppointmentVO.getApptClinicId());
        bundle.putString("className", HomeFragmentLatest.class.getSimpleName());
        bundle.putString("record_type", "history");
        bundle.putInt("doctor_id", ptMobAppointmentVO.getApptDocId());
        bundle.putInt("clinic_id", ptMobAppointmentVO.getApptClinicId());
        bundle.putInt("in_person", ptMobAppointmentVO.getInPersonAppointment());
        bundle.putInt("remote_consult", ptMobAppointmentVO.getRemoteConsultationFlag());
        bundle.putSerializable("remote_consultation_doc", ptMobAppointmentVO);
        bundle.putSerializable("family_patient", familyData);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, OneViewRecordActivity.class);
        startActivity(intent);
    }

    private PtMobAppointmentVO setAnyDataForDefaultPay() {
        // Returns a VO with fixed clinic, doctor, fee and location values; the baseline, dashboard
        // and HealthRADAR paths pass it as remote_consultation_doc when no particular doctor is
        // involved.
        PtMobAppointmentVO mAppointmentVO = new PtMobAppointmentVO();
        mAppointmentVO.setApptPhysio("Self Monitoring");
        mAppointmentVO.setApptClinic("Sample Clinic");
        mAppointmentVO.setApptClinicId(2010);
        mAppointmentVO.setApptDocId(1);
        mAppointmentVO.setClinicOrgId(2010);
        mAppointmentVO.setFess(100);
        mAppointmentVO.setCityName("Lucknow");
        mAppointmentVO.setStateName("UP");
        mAppointmentVO.setCountryName("Lucknow");
        mAppointmentVO.setDrSpecialty("ALL");
        mAppointmentVO.setSpecialityId(1);
        mAppointmentVO.setRemoteConsultationFlag(1);
        mAppointmentVO.setInPersonAppointment(1);
        mAppointmentVO.setRemoteConsultationPayment(1);
        mAppointmentVO.setClinicLocation("Lucknow");
        mAppointmentVO.setAskForTriaging(1);
        return mAppointmentVO;
    }

    private void navigateBaseLine() {
        // Opens the baseline start screen for patientEntityForBaseLine, the carousel selection,
        // with SETTING set; unlike the activation path no redirect class is passed.
        Intent intent = new Intent();
        Bundle args = new Bundle();
        PtMobAppointmentVO ptMobAppointmentVO = setAnyDataForDefaultPay();
        args.putSerializable("remote_consultation_doc", ptMobAppointmentVO);
        args.putBoolean("SETTING", true);

        if (getActivity() != null) {
            intent.setClass(getActivity(), BaselineStartActivity.class);
        }
        args.putSerializable("family_patient", patientEntityForBaseLine);
        intent.putExtras(args);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void navigateHealthRADAR() {

        // Decision path of the HealthRADAR card: with no radar doctors it opens the doctor search
        // for HealthRADAR with request code 10001; with doctors but none activated it reruns
        // setViewConditions to offer activation; with an activated doctor the first enrolled entry
        // decides between consent, the post-activation sheet and the baseline screen.
        if (RadarPatientEntity.getHealthRadarDoctorsList(patient_id, db.getReadableDatabase()) != null && RadarPatientEntity.getHealthRadarDoctorsList(patient_id, db.getReadableDatabase()).size() > 0) {
            if (RadarPatientEntity.getActivatedDoctorList(patient_id, db.getReadableDatabase()) > 0) {
                MonitoringEntity monitoringEntity = getEnrolledDoctors(patientEntity.getPatientID());
                if (!Objects.isNull(monitoringEntity) && !Objects.isNull(monitoringEntity.getMonitoringEntityArrayList()) && monitoringEntity.getMonitoringEntityArrayList().size() > 0 && monitoringEntity.getMonitoringEntityArrayList().size() > 0) {
                    // Consent still 0 on the first enrolled doctor: the VO is kept in
                    // mSelectedAppointmentVo so onActivityResult can continue after
                    // ConsentActivity.
                    if (monitoringEntity.getMonitoringEntityArrayList().get(0).getIsConsent() == 0) {
                        mSelectedAppointmentVo = monitoringEntity.getMonitoringEntityArrayList().get(0);
                        navigateUserToConsentScreen(monitoringEntity.getMonitoringEntityArrayList().get(0), true);
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("remote_consultation_doc", setAnyDataForDefaultPay());

                        // Members not registered with a clinic always get the post-activation
                        // sheet; clinic-registered members with profile percentage 0 go to the
                        // baseline screen first, all others get the sheet.
                        boolean isClinicRegistered = Helper.checkIfPatientIsClinicRegistered(getActivity(), patientEntityForBaseLine.getPatientID(), db.getReadableDatabase());
                        if (!isClinicRegistered) {
                            if (!isHelthRADARShown) {
                                openDialogForAfterActivate();
                            }
                        } else {
                            DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(getActivity(),
                                    patientEntityForBaseLine.getPatientID());
                            int profilePercentage = drPtSelfMonitoringInterface.getProfilePercentageForPatient();
                            if (profilePercentage == 0) {
                                bundle.putBoolean("SETTING", true);
                                bundle.putString("redirectClassname", Dashboard.class.getName());
                                intent.setClass(getActivity(), BaselineStartActivity.class);
                                bundle.putSerializable("family_patient", patientEntity);
                                intent.putExtras(bundle);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            } else {
                                if (!isHelthRADARShown)
                                    openDialogForAfterActivate();
                            }
                        }
                    }
                }
            } else {
                // Clearing the flag lets setViewConditions open the activation dialog again; it
                // does so only when the member has more than one doctor.
                isActivationDialogShown = false;
                setViewConditions();
            }
        } else {
            Intent intent = new Intent(getActivity(), DoctorSearchForFamily.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("family_patient", patientEntity);
            bundle.putBoolean("isHealthRADAR", true);
            bundle.putString("fromScreen", "HomeScreen");
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 10001);
        }
    }

    private MonitoringEntity getEnrolledDoctors(int patientid) {
        // The doctor list is filled only for a positive count; callers check the list for null or
        // empty before using it.
        int doctorCount = RadarPatientEntity.getHlthRdrDctrSatus(patientid, db.getReadableDatabase());
        MonitoringEntity monitoringEntity = new MonitoringEntity();
        monitoringEntity.setDoctorCount(doctorCount);
        if (doctorCount > 0) {
            monitoringEntity.setMonitoringEntityArrayList(RadarPatientEntity.getHealthRadarDoctorsList(patientid, db.getReadableDatabase()));
        }
        return monitoringEntity;
    }

    private void checkActivated() {
        // Updates isActivationFound, only when there is more than one doctor. Future-dated doctors
        // get the same status text as in setViewConditions minus the Expired case; with exactly
        // two doctors the first Activate sets it false, with more the first Activated sets it
        // true, otherwise the old value stays. Example: two future doctors with statuses 2 and 0
        // give Requested then Activate, so the flag becomes false.
        int doctorCount = RadarPatientEntity.getHlthRdrDctrSatus(patient_id, db.getReadableDatabase());
        MonitoringEntity monitoringEntity = new MonitoringEntity();
        monitoringEntity.setDoctorCount(doctorCount);
        if (doctorCount > 1) {
            monitoringEntity.setMonitoringEntityArrayList(RadarPatientEntity.getHealthRadarDoctorsList(patient_id, db.getReadableDatabase()));
        }
        if (doctorCount > 1) {
            if (monitoringEntity.getMonitoringEntityArrayList() != null && monitoringEntity.getMonitoringEntityArrayList().size() > 0) {
                for (int j = 0; j < monitoringEntity.getMonitoringEntityArrayList().size(); j++) {
                    PtMobAppointmentVO ptMobAppointmentVOS = monitoringEntity.getMonitoringEntityArrayList().get(j);
                    boolean isType1 = ptMobAppointmentVOS.getApptTypeId() == 1;
                    long dateInMilliSec = ptMobAppointmentVOS.getDate();
                    long currentMillis = System.currentTimeMillis();
                    if (dateInMilliSec > 0 && dateInMilliSec > currentMillis) {
                        String activate = ptMobAppointmentVOS.getApptStatus() == 1 && isType1
                                ? Helper.getDateDifference(ptMobAppointmentVOS.getReferralUpdatedOnUTC(), "Activated")
                                : ptMobAppointmentVOS.getApptStatus() == 2 ? "Requested"
                                : ptMobAppointmentVOS.getApptStatus() == 3 ? "Rejected"
                                : "Activate";
                        if (doctorCount == 2) {
                            if (activate.equalsIgnoreCase("Activate")) {
                                isActivationFound = false;
                                break;
                            }
                        } else if (activate.equalsIgnoreCase("Activated")) {
                            isActivationFound = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    private void callAlarmManager() {
        // Called from the background thread of fetchDataForMonitoring; it stops when the fragment
        // is detached and schedules nothing unless some patient is activated on HealthRADAR.
        if (!isAdded()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (RadarPatientEntity.isPatientActivatedOnRadar(db.getReadableDatabase())) {

            alarmMgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(getActivity(), PopupAlarmReceiver.class);
            intent.setAction(PopupAlarmReceiver.ACTION_ALARM_RECEIVER);
            // From API level S a PendingIntent must declare its mutability, so FLAG_MUTABLE is
            // added there; request code 0 with FLAG_UPDATE_CURRENT means every call replaces the
            // same pending intent instead of adding another.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                alarmIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            }else{
                alarmIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // Default reminder time is 8:00 PM unless one is stored
            Calendar calendar = Calendar.getInstance();
            // A stored reminder_time in hh:mm a is parsed; parsing only a time yields the epoch's
            // date, so year, month and day are then reset to today. A parse failure leaves the
            // current time.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
            if (CommanStoredPreferences.checkForPreferences(getActivity(), "reminder_time")) {
                String timeString = CommanStoredPreferences.getSentenceStringPref(activity, "reminder_time");
                try {
                    calendar.setTime(sdf.parse(timeString));
                    calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                // HOUR 8 with AM_PM set to PM gives 20:00 today.
                calendar.set(Calendar.HOUR, 8);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);
                calendar.set(Calendar.AM_PM, Calendar.PM);
                activity.setResult(Activity.RESULT_OK, intent);
            }

            Long time;
            // A time already passed moves to tomorrow. Example: at 21:00 with a 20:00 reminder the
            // first alarm is tomorrow at 20:00; at 19:00 it is today at 20:00.
            if (Calendar.getInstance().before(calendar))
                time = (calendar.getTimeInMillis());
            else {
                calendar.add(Calendar.DATE, 1);
                time = (calendar.getTimeInMillis());
            }

            calendar.setTimeInMillis(time);
            // The chosen time is written back, so the default 8 PM becomes the stored
            // reminder_time after the first run.
            CommanStoredPreferences.setSentenceStringPref(activity, "reminder_time", sdf.format(calendar.getTime()));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                alarmMgr.set(AlarmManager.RTC, time, alarmIntent);
            } else {
                // Repeats roughly once a day from the first trigger and wakes the device; before
                // KitKat a single alarm is set instead.
                alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, alarmIntent);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with removeListener in onStop so network callbacks only reach a started fragment.
        connectionProvider.addListener(this);
    }

    @Override
    public void onStateChange(@NonNull ConnectivityProvider.NetworkState state) {
        // Going offline arms isNetworkCheckCalled and shows the warning unless the user already
        // acknowledged it; the next connected-with-internet state then uploads unsynced monitoring
        // data and unsynced patient-uploaded images once, for the current patient_id.
        if (hasInternet(state)) {
            if (isNetworkCheckCalled) {
                isNetworkCheckCalled = false;
                if (new DrPtSelfMonitoringInterfaceImpl(getActivity(), patient_id).isUnsyncDataExistForPatient(patient_id))
                    Helper.saveMonitoringDataOnServer(getContext(), db, patient_id);

                // The unsynced image query is keyed by the maximum investigation id for patient
                // uploads; the image sync starts only when it returns at least one image.
                int investigationId = MultiMediaVO.getMaximumPtInvestigationIDAgainstDoctor(ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG, db.getReadableDatabase(), String.valueOf(patient_id), "1");

                List<MultiMediaVO> multiMediaVOS = db.getAllUnSynchronizedImagesFromDB(patient_id, investigationId, ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
                if (!Objects.isNull(multiMediaVOS) && multiMediaVOS.size() > 0)
                    Helper.syncImageDataOnServer(getContext(), patient_id);
            }
        } else {
            isNetworkCheckCalled = true;
            if (!isNoInternetPopUpShown)
                showNoInternetConnectionPopUp("No connection, recorded data will not be saved on server. Please connect to Internet to save data on server.", false);
        }
    }

    private boolean hasInternet(ConnectivityProvider.NetworkState state) {
        // Only a ConnectedState that also reports internet access counts; a network without
        // internet is treated like no network.
        if (!(state instanceof ConnectivityProvider.NetworkState.ConnectedState)) {
            return false;
        }

        boolean hasInternet = ((ConnectivityProvider.NetworkState.ConnectedState) state).getHasInternet();
        if (hasInternet) {
            return true;
        } else {
            return false;
        }
    }

    private void showNoInternetConnectionPopUp(String message, boolean isInvalidUser) {

        // Shared popup for offline warnings and for the invalid-user case; it cannot be cancelled,
        // so OK is the only way out. OK invalidates the session for an invalid user; otherwise it
        // marks the warning as seen and, if still offline, keeps isNetworkCheckCalled armed so the
        // reconnect sync still happens.
        Dialog popupView = new Dialog(getContext());
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.bluetooth_device_available_new_popup);
        popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(popupView.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView okButton = popupView.findViewById(R.id.tvOk);
        TextView tvMsg = popupView.findViewById(R.id.tvMsg);
        tvMsg.setText(message);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                if (isInvalidUser) {
                    Helper.invalidateUserSession(activity, true, "", "", "0");
                } else {
                    isNoInternetPopUpShown = true;
                    if (!Helper.isNetAvailNew(getContext()))
                        isNetworkCheckCalled = true;
                }
            }
        });
        popupView.show();
        popupView.getWindow().setAttributes(layoutParams);
        popupView.setCanceledOnTouchOutside(false);
        popupView.setCancelable(false);
    }

    private void checkIfPatientIsValid() {
        // Flags a user whose name does not contain test, in any letter case, and whose phone is
        // empty or ten zeros; the popup then invalidates the session on OK.
        if (!patientName.toLowerCase().contains("test") && (TextUtils.isEmpty(patientMobileNo) || "0000000000".equalsIgnoreCase(patientMobileNo))) {
            isCheckValidUser = true;
            showNoInternetConnectionPopUp(activity.getString(R.string.to_invalidate_user), true);
        }
    }

    public void openFirstTimeOnDashboardForEntering() {
        // Replaces any dialog held in popupView. Both buttons clear the isHealthRADAR_data flag
        // and record ok for this member, so healthRADARDataSyncDataExist does not show the prompt
        // again; Update also opens the card screen.
        if (!Objects.isNull(popupView) && popupView.isShowing())
            popupView.dismiss();
        popupView = new Dialog(getContext());
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.alert_dashboard_entering);
        popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        popupView.setCanceledOnTouchOutside(false);
        popupView.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(popupView.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView okButton = popupView.findViewById(R.id.tvUpdate);
        TextView tvCancel = popupView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(v -> {
            popupView.dismiss();
            CommanStoredPreferences.setSentenceStringPref(getActivity(), "isHealthRADAR_data", "");
            HealthRADARdataAlertSync.insertHealthRADARDataSyncData(db.getWritableDatabase(), patient_id, "ok");
        });

        okButton.setOnClickListener(v -> {
            popupView.dismiss();
            CommanStoredPreferences.setSentenceStringPref(getActivity(), "isHealthRADAR_data", "");
            HealthRADARdataAlertSync.insertHealthRADARDataSyncData(db.getWritableDatabase(), patient_id, "ok");
            Intent intent = new Intent();
            Bundle args = new Bundle();
            args.putBoolean("backStatus", true);
            args.putSerializable("family_patient", patientEntity);
            args.remove("item_name");
            if (args.containsKey("redirectClassname"))
                args.remove("redirectClassname");
            if (args.containsKey("SETTING"))
                args.remove("SETTING");
            intent.setClass(activity, SwipeCardLayout.class);
            intent.putExtras(args);
            startActivity(intent);

        });
        popupView.setOnDismissListener(dialog -> {

        });
        popupView.show();
        popupView.getWindow().setAttributes(layoutParams);
        popupView.setCanceledOnTouchOutside(false);
    }

    public void healthRADARDataSyncDataExist() {
        // Shows the first-time dashboard prompt only when the isHealthRADAR_data flag is yes, an
        // activation dialog was shown in this pass, and no record exists for patient_id; the
        // record is inserted before the dialog opens, so repeated calls show it at most once per
        // member.
        if (!Objects.isNull(CommanStoredPreferences.getSentenceStringPref(getActivity(), "isHealthRADAR_data"))
                && CommanStoredPreferences.getSentenceStringPref(getActivity(), "isHealthRADAR_data").equalsIgnoreCase("yes")) {
            if (isActivationDialogShown) {
                long healthRadarDataSyncId = HealthRADARdataAlertSync.isHealthRADARDataSyncDataExist(db.getReadableDatabase(), patient_id);
                if (healthRadarDataSyncId == 0) {
                    HealthRADARdataAlertSync.insertHealthRADARDataSyncData(db.getWritableDatabase(), patient_id, "ok");
                    openFirstTimeOnDashboardForEntering();
                }
            }
        }
    }

    private void setUserSelectionWhenReceivedNotification() {
        // Moves patient_id's entry, set from an incoming message, into the middle slot. Example:
        // [A, B, C, D, E] with a message for E gives index 4, which is removed and inserted at 2,
        // giving [A, B, E, C, D]. A patient_id that is not in the list moves nothing.
        if (patientEntityArrayList.size() == 1)
            return;

        for (int item = 0; item < patientEntityArrayList.size(); item++) {
            if (patientEntityArrayList.get(item).getCheckedState()) {
                patientEntityArrayList.get(item).setCheckedState(false);
                newHomeFragmentAdapter.notifyItemChanged(item);
                break;
            }
        }
        List<Integer> patientIdsList = patientEntityArrayList.stream().map(obj -> obj.getPatientID()).collect(Collectors.toList());
        int index = patientIdsList.indexOf(patient_id);
        int middleIndex = patientEntityArrayList.size() / 2;
        if (middleIndex == index || index == -1)
            return;

        PatientEntity patientEntity = patientEntityArrayList.get(index);
        patientEntity.setCheckedState(true);
        // setSelectedPatientName runs before setViewConditions and checkDoctorForSecureChat so
        // both query the new member.
        setSelectedPatientName(patientEntity);
        setViewConditions();
        checkDoctorForSecureChat(patientEntity);
        if (newHomeFragmentAdapter != null) {
            patientEntityArrayList.remove(index);
            newHomeFragmentAdapter.notifyItemRemoved(index);
            patientEntityArrayList.add(middleIndex, patientEntity);
            newHomeFragmentAdapter.notifyItemInserted(middleIndex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and unregistered in onStop, so chat alerts arrive only between
        // those two callbacks.
        IntentFilter intentFilterChat = new IntentFilter("chat_alert_broadcast");
        getActivity().registerReceiver(receiverChatAlert, intentFilterChat);
        homeFragmentInterface.refreshCallback();
        // Each resume asks FetchRadarDoctors to refresh the doctor list for patient_id and checks
        // for system-generated messages to show.
        callServiceToFetchDoctorList();
        callSystemGeneratedNotification();
    }

    private void callServiceToFetchDoctorList() {
        Bundle bundle = new Bundle();
        bundle.putInt("patientId", patient_id);
        Intent intent = new Intent(getActivity(), FetchRadarDoctors.class);
        intent.putExtras(bundle);
        getActivity().startService(intent);
    }

    @Override
    public void onPause() {
        // Re-arms the unread-message alert for the next cursor delivery.
        isInitiallyAppOpen = true;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // requireActivity throws if the fragment is no longer attached; the receiver and listener
        // released here were added in onResume and onStart.
        requireActivity().unregisterReceiver(receiverChatAlert);
        connectionProvider.removeListener(this);
    }

    private void checkToNavigateAppLock() {
        // One-shot app lock prompt: when isInstall is yes it is cleared first and then the lock
        // screen opens, so the prompt appears once per such flag.
        if (!Objects.isNull(session.getPreferanceValue("isInstall")) && !TextUtils.isEmpty(session.getPreferanceValue("isInstall"))
                && session.getPreferanceValue("isInstall").equalsIgnoreCase("yes")) {
            session.saveToPref("isInstall", "");
            Intent intent = new Intent(getActivity(), AppLockActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Messages from UtilsClass.getOtherMessages, reloaded on each resume.
     */
    ArrayList<DynamicListModel> updateList = new ArrayList<>();

    private void callSystemGeneratedNotification() {
        // get Other Messages using UtilsClass Class
        updateList = new UtilsClass().getOtherMessages(db.getReadableDatabase());

        Log.d("Count_updateList==", "==Count==" + updateList.size());

        // The dialog fragment is created once and reused; it is shown again only when not visible,
        // and nothing is shown when there are no messages.
        if (updateList.size() > 0) {

            if (mDialogNotification == null) {
                mDialogNotification = new DynamicMessageListDialogFragment();
                mDialogNotification.show(getActivity().getSupportFragmentManager(), "dynamicView");
            } else if (mDialogNotification != null && !mDialogNotification.isVisible()) {
                mDialogNotification.show(getActivity().getSupportFragmentManager(), "dynamicView");

            }

        }

    }


}
