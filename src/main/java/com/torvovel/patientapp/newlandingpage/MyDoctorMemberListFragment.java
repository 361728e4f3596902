/*
 * Shows the signed-in patient's doctors as a pull-to-refresh list. When the view is created it
 * makes sure the built-in default doctor row exists in the database, handles a one-shot jump
 * straight into a doctor's chat, and updates radar expiry data. Each `onResume` restarts loader
 * 11, whose cursor `onLoadFinished` turns into `ptMobAppointmentVOS`, the list that a new
 * `FragmentMyDoctorsAdapter` is built over. The adapter's callbacks lead to `gotoChat`, the
 * immunization or lab screens, or `showAlert`, which deletes a doctor, updates the list and starts
 * a removal sync. `onAttach` must run first because almost every method reads `activity`.
 */
package com.torvovel.patientapp.newlandingpage;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.LabReportActivity;
import com.torvovel.patientapp.activity.immunization.ImmunizationNewActivity;
import com.torvovel.patientapp.adapter.MyDoctorAdapter;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.entity.ChatScreenEntity;
import com.torvovel.patientapp.entity.DoctorEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.family.DoctorSearchForFamily;
import com.torvovel.patientapp.hospital.HospitalSearchForOnlineConsultation;
import com.torvovel.patientapp.model.GlobalClassKot;
import com.torvovel.patientapp.service.FetchRadarDoctors;
import com.torvovel.patientapp.service.RemoveDoctorSyncService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the loader callback, so the query in `onCreateLoader` and the rebuild in
 * `onLoadFinished` both run against this instance.
 */
public class MyDoctorMemberListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The host activity must implement this, because `onAttach` casts its context to it.
     * `callback` hands the activity this fragment, and `setNotificationBatch` is invoked after a
     * doctor is removed so the host can refresh its badge.
     */
    public interface fragmentInterface {

        public void callback(Fragment fragment);

        void setNotificationBatch();
    }
    private PatientEntity patientEntity;
    private ContentResolver mContentResolver;
    SessionManager session;
    private GlobalClassKot globalVariable;
    private HashMap<String, String> user;
    LinearLayoutManager MyLayoutManager;
    private MyDoctorAdapter myDoctorAdapter = null;
    ConnectionDetector mConnectionDetector;
    private RecyclerView recycler_view_list_doctor;
    private DbHelper db;
    private FragmentMyDoctorsAdapter fragmentMyDoctorsAdapter;
    private AccountManager mAccountManager;
    private SwipeRefreshLayout mPullToRefreshLayout;
    private LoaderManager loadermanager;
    private int paymentTabPosition = 4, labTabPosition = 10;

    /**
     * Backing list for the adapter. `onLoadFinished` clears and refills it on every load, and
     * `showAlert` removes from it by adapter position, so its order must match what is on screen.
     */
    ArrayList<PtMobAppointmentVO> ptMobAppointmentVOS = new ArrayList<>();
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_CLINIC_ID = "clinic_id";
    public static final String KEY_DOCTOR_NAME = "doctor_name";
    private List<ChatEntity> doctorList;
    public static Bundle bundleData;
    private RelativeLayout rl_monitor;
    private RelativeLayout my_doctor_visible;
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    fragmentInterface fragmentInterfaceCallBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The null check makes the cast and the `callback` call happen only on the first attach of
        // this instance. A host that does not implement `fragmentInterface` throws
        // `ClassCastException` here.
        if (fragmentInterfaceCallBack == null) {
            fragmentInterfaceCallBack = (fragmentInterface) context;
            fragmentInterfaceCallBack.callback(MyDoctorMemberListFragment.this);
        }

        this.activity = (Activity) context;


    }

    @Override
    public void onDetach() {

        super.onDetach();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootLayout = inflater.inflate(
                R.layout.fragment_my_doctors, container, false);
        doctorList = new ArrayList<>();
        globalVariable = ((GlobalClassKot) activity.getApplicationContext());

        mConnectionDetector = new ConnectionDetector(activity.getApplicationContext());

        mContentResolver = activity.getContentResolver();

        db = DbHelper.getInstance(activity.getApplicationContext());

        session = new SessionManager(activity.getApplicationContext());
        user = session.getUserDetails();

        // If the session holds no such JSON, Gson yields null, and `defaultDoctorDetail` and
        // `onCreateLoader` dereference it right away. The session value is therefore a
        // precondition for showing this screen.
        patientEntity = new Gson().fromJson(session.getUpdatePatientId(), PatientEntity.class);


        // Runs on every view creation. `insertInToDatabase` updates the row when it already
        // exists, so repeating this never duplicates the default doctor.
        DoctorEntity defaultDoctorEntity = defaultDoctorDetail();
        insertInToDatabase(defaultDoctorEntity);


        Bundle bundle = getArguments();


        // The jump to chat needs a doctor id, a patient id and the "moveToClass" preference all at
        // once. The preference is cleared before navigating, so returning to this fragment with
        // the same arguments does not reopen the chat.
        if (bundle != null &&
                bundle.containsKey(KEY_DOCTOR_ID) &&
                bundle.containsKey("patientId") &&
                CommanStoredPreferences.checkForPreferences(getActivity(), "moveToClass")
        ) {
            CommanStoredPreferences.clearSentencePrefs(getActivity(), "moveToClass");
            PtMobAppointmentVO chat = RadarPatientEntity.getDoctorDetailById(bundle.getInt(KEY_DOCTOR_ID),
                    bundle.getInt("patientId"),
                    db.getReadableDatabase());
            gotoChat(chat);


        }


        // Done here, before `onResume` restarts the loader, so the first query already sees the
        // updated rows.
        RadarPatientEntity.updateDataForRadarExpiration(db.getWritableDatabase());

        parent_id = (LinearLayout) rootLayout.findViewById(R.id.parent_id);
        tv_my_doctor_label = (TextView) rootLayout.findViewById(R.id.tv_my_doctor_label);
        tvNoRecords = (TextView) rootLayout.findViewById(R.id.tvNoRecords);
        rl_monitor = (RelativeLayout) rootLayout.findViewById(R.id.rl_monitor);
        my_doctor_visible = (RelativeLayout) rootLayout.findViewById(R.id.my_doctor_visible);
        // Both views share one listener class, which opens the hospital search screen.
        rl_monitor.setOnClickListener(new clickListener());
        my_doctor_visible.setOnClickListener(new clickListener());
        recycler_view_list_doctor = rootLayout.findViewById(R.id.recycler_view_list_doctor);
        mPullToRefreshLayout = rootLayout.findViewById(R.id.swipe_refresh_layout);
        mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefresh();
            }
        });


        // Read once per view creation. `onLoadFinished` compares it with "United States" to decide
        // which extra rows appear, and it is also passed into the adapter.
        selectedCountry = CommanStoredPreferences.getSentenceStringPref(getActivity(), "selected_country");


        // Kept in a field because `onResume` restarts the loader through it, which relies on
        // `onCreateView` having already run.
        loadermanager = getActivity().getSupportLoaderManager();
        return rootLayout;
    }


    /**
     * Builds a fresh adapter over `ptMobAppointmentVOS` after every load. `isSecureChat` and
     * `selectedCountry` are captured at construction, so `onLoadFinished` must set them before
     * calling this. The anonymous overrides send adapter events back into this fragment.
     */
    private void setRecyclerViewAdapterFamilyDoctors() {

        System.out.println("ptMobAppointmentVO====" + ptMobAppointmentVOS.size());

        fragmentMyDoctorsAdapter = new FragmentMyDoctorsAdapter(activity,
                ptMobAppointmentVOS,
                isSecureChat, selectedCountry) {
            @Override
            public void goToAddDoctorForFamily() {

                Bundle extras = new Bundle();
                Intent intent = new Intent(getActivity(), DoctorSearchForFamily.class);
                extras.putSerializable("family_patient", MyDoctorMemberListFragment.this.patientEntity);
                intent.putExtra("consultType", "onlineConsult");
                intent.putExtras(extras);
                // These flags reuse an existing search screen instead of stacking another copy;
                // the screen is started for result with request code 9.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 9);
            }

            @Override
            public void goToOneViewRecordScreen(PtMobAppointmentVO ptMobAppointmentVO, int position) {


                gotoChat(ptMobAppointmentVO);
            }

            @Override
            public void getTotalNotification(PtMobAppointmentVO ptMobAppointmentVO, View view, int position) {
                // Counts unread prescription messages for this patient and doctor pair. The count
                // is cached on the row only when it is positive, so a row that once had unread
                // items keeps its old count after they reach zero.
                int totalUnreadCount = ChatMessages.getPriscriptionUnreadCountForDoctor(ptMobAppointmentVO.getPatientId(), ptMobAppointmentVO.getApptDocId(), db.getReadableDatabase());
                TextView textView = (TextView) view;
                if (totalUnreadCount > 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.valueOf(totalUnreadCount));
                    ptMobAppointmentVO.setCount(totalUnreadCount);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }

            @Override
            public void removeDoctor(PtMobAppointmentVO ptMobAppointmentVO, int position) {
                // the default doctor (id 1) cannot be removed
                if (ptMobAppointmentVO.getApptDocId() != 1) {


                    showAlert(ptMobAppointmentVO, position);

                }


            }

            @Override
            public void onStaticListClick(PtMobAppointmentVO ptMobAppointmentVO) {


                // Static rows are told apart by their localized titles, compared
                // case-insensitively. The default doctor row opens chat with the nested
                // placeholder built by `getPtAppointmentVO`. The immunization chart and lab report
                // rows open their screens with the current patient and
                // `Helper.getDefaultDoctor()`, and any other title does nothing.
                if (!ptMobAppointmentVO.getApptPhysio().equalsIgnoreCase(getResources().getString(R.string.default_doctor_name))) {
                    Bundle extras = new Bundle();
                    extras.putSerializable("family_patient", patientEntity);
                    extras.putSerializable("remote_consultation_doc", Helper.getDefaultDoctor());
                    if (ptMobAppointmentVO.getApptPhysio().equalsIgnoreCase(activity.getString(R.string.immunization_chart))) {
                        Intent intent = new Intent(getActivity(), ImmunizationNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtras(extras);
                        startActivity(intent);
                    } else if (ptMobAppointmentVO.getApptPhysio().equalsIgnoreCase(activity.getString(R.string.lab_report_text))) {


                        Intent intent = new Intent(getActivity(), LabReportActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtras(extras);
                        startActivity(intent);
                    }

                } else {
                    gotoChat(ptMobAppointmentVO.getPtMobAppointmentVO());
                }

            }
        };
        MyLayoutManager = new LinearLayoutManager(getContext());
        MyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter is attached only when there are rows; otherwise the monitor layout is
        // hidden. The layout manager is set in both cases.
        if (ptMobAppointmentVOS.size() > 0 & recycler_view_list_doctor != null) {
            recycler_view_list_doctor.setAdapter(fragmentMyDoctorsAdapter);

        } else {
            rl_monitor.setVisibility(View.GONE);
        }
        recycler_view_list_doctor.setLayoutManager(MyLayoutManager);
    }


    /**
     * Splits one appointment row into a doctor `ChatScreenEntity` and a minimal `PatientEntity`,
     * then opens `OneViewRecordActivity` with both. The doctor travels as a JSON string and as the
     * serializable row itself, and the clinic id is sent under several keys.
     */
    private void gotoChat(PtMobAppointmentVO chatEntity) {
        ChatScreenEntity chatScreenEntity = new ChatScreenEntity();
        chatScreenEntity.setId(chatEntity.getApptDocId());
        chatScreenEntity.setName(chatEntity.getApptPhysio());
        chatScreenEntity.setAddress(chatEntity.getDrAddress());
        chatScreenEntity.setSpecialityName(chatEntity.getDrSpecialty());
        chatScreenEntity.setClinicName(chatEntity.getApptClinic());
        chatScreenEntity.setDoctorSpecialityId(chatEntity.getDoctorSpecialityId());

        PatientEntity patientEntity = new PatientEntity();
        patientEntity.setPatientID(chatEntity.getPatientId());
        patientEntity.setFirstName(chatEntity.getPatientName());
        patientEntity.setDateofBirth(chatEntity.getDob());
        patientEntity.setAge(chatEntity.getAge());
        patientEntity.setTorvovelID(chatEntity.getTorvovelId());
        // The amount field carries a millisecond timestamp string, which becomes the registration
        // time. For example "12345" becomes 12345L; a non-numeric amount throws
        // `NumberFormatException` here.
        patientEntity.setRegisteredOn(Long.parseLong(chatEntity.getAmount()));

        Intent intent = new Intent();
        Gson gson = new Gson();
        // Bitmaps are cleared on both objects before the doctor is converted to JSON and the row
        // is put into the bundle as a serializable value.
        chatScreenEntity.setImageBmpFormat(null);
        chatEntity.setImageBmpFormat(null);
        chatScreenEntity.setClinicId(chatEntity.getApptClinicId());
        String oneVeiwScreen = gson.toJson(chatScreenEntity);
        Bundle bundle = new Bundle();
        bundle.putString("doctorDetail", oneVeiwScreen);
        bundle.putInt("mDocID", chatEntity.getApptClinicId());
        bundle.putString("className", MyDoctorMemberListFragment.class.getSimpleName());
        bundle.putInt("doctor_id", chatEntity.getApptDocId());
        bundle.putInt("clinic_id", chatEntity.getApptClinicId());
        bundle.putInt("in_person",chatEntity.getInPersonAppointment());
        bundle.putInt("remote_consult",chatEntity.getRemoteConsultationFlag());
        bundle.putSerializable("remote_consultation_doc", chatEntity);
        bundle.putSerializable("family_patient", patientEntity);
        // Passes the landing-screen origin on to the next screen, but only when this fragment was
        // itself opened that way; see `onLoadFinished`.
        if (isSecureChat) {
            bundle.putString("fromScreen", "landingScreen");
        }

        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Log.d("OneViewNavi==1==","1");
        intent.setClass(activity, OneViewRecordActivity.class);
        startActivity(intent);
    }

    private void showSharingAlert(final Intent intent, final String appName) {
        new AlertDialog.Builder(activity)
                .setMessage("Sharing image to " + appName)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    LinearLayout parent_id;
    TextView tv_my_doctor_label, tvNoRecords;

    /**
     * Queries the doctor list URI, which combines radar doctor columns and patient columns
     * qualified by the two prefix helpers. One projection entry also carries the computed visit
     * time and the patient name colour in a single string.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {


        String[] projection = {
                RadarPatientEntity.addPrefix("doctor_name"),
                RadarPatientEntity.addPrefix("doctor_id"),
                RadarPatientEntity.addPrefix("patient_id"),
                RadarPatientEntity.addPrefix("clinic_id"),
                PatientEntity.setPrfix("first_name"),
                PatientEntity.setPrfix("registration_date"),
                RadarPatientEntity.addPrefix("doctor_degree"),
                RadarPatientEntity.addPrefix("doctor_speciality"),
                RadarPatientEntity.addPrefix("doctor_address"),
                RadarPatientEntity.addPrefix("doctor_city"),
                RadarPatientEntity.addPrefix("doctor_state"),
                RadarPatientEntity.addPrefix("doctor_image"),
                RadarPatientEntity.addPrefix("doctor_country"),
                RadarPatientEntity.addPrefix("doctor_email"),
                RadarPatientEntity.addPrefix("doctor_speciality_todisplay"),
                RadarPatientEntity.addPrefix("remoteConsultationFlag"),
                RadarPatientEntity.addPrefix("inPersonAppointment"),
                RadarPatientEntity.addPrefix("remoteConsultationPayment"),
                RadarPatientEntity.addPrefix("clinicOrgId"),
                RadarPatientEntity.addPrefix("askForTriaging"),
                PatientEntity.setPrfix("age"),
                PatientEntity.setPrfix("user_dob"),
                PatientEntity.setPrfix("torvovel_id"),
                RadarPatientEntity.addPrefix("radarClinicName"),
                RadarPatientEntity.addPrefix("specialityId"),
                RadarPatientEntity.addPrefix("patient_on_radar_sqlserver_id"),
                // latest visit time per doctor, used for ordering
                "(SELECT max(torvovel_visited_on_utc) from pt_visit" +
                        " where patient_id = " + PatientEntity.setPrfix("patient_id") +
                        " and doctor_id = " + RadarPatientEntity.addPrefix("doctor_id") + ") as " +
                        "msg_time" + ", " +
                        PatientEntity.setPrfix("patient_name_color"),
                RadarPatientEntity.addPrefix("currency")
        };

        // Excludes hidden doctors, removed patients and doctor id 1, which appears through the
        // static row instead. It keeps only the current patient; for patient id 42 the last clause
        // reads `= '42'`.
        String where = RadarPatientEntity.addPrefix("hideDoctorStatus") + " !=" + 1 + " AND " +
                PatientEntity.setPrfix("remove_flag") + " !=" + 1 + " AND " +
                RadarPatientEntity.addPrefix("doctor_id") + " !=" + 1 + " AND " +
                PatientEntity.setPrfix("patient_id") + " = '" +
                patientEntity.getPatientID() + "'";

        // Doctors visited most recently come first. In SQLite, NULL sorts last under DESC, so
        // doctors with no visits follow, ordered by name.
        String orderBy = "msg_time" + " " + "DESC, " +
                RadarPatientEntity.addPrefix("doctor_name") + " ASC";


        return new CursorLoader(activity,
                PatientEntityContentProvider.DOCTOR_LIST_URI, projection,
                where, null, orderBy);


    }

    /**
     * Only ever set to true, by `onLoadFinished`, so once set it stays for this fragment instance.
     */
    boolean isSecureChat = false;
    private String selectedCountry = "";

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // Rebuild order is: static row, database doctors, then an optional "add doctor" row. With
        // three doctors outside the United States this gives [StaticList, d1, d2, d3, add another
        // doctor]. A landing-screen origin, or United States as the country, clears the static row
        // again. For the United States with no doctors the list ends up empty and `tvNoRecords` is
        // shown.
        ptMobAppointmentVOS.clear();
        setStaticListData();
        if (getArguments() != null && getArguments().containsKey("fromScreen") && getArguments().getString("fromScreen").equalsIgnoreCase("landingScreen")) {
            ptMobAppointmentVOS.clear();
            isSecureChat = true;

        } else {
            if (selectedCountry.equalsIgnoreCase("United States")) {
                ptMobAppointmentVOS.clear();
            }
        }
        // This trailing row is appended only if one of the branches gave it a title, as checked
        // below. On the landing screen with no doctors it still gets the "add doctor" title,
        // because that branch checks only the country.
        PtMobAppointmentVO mobAppointmentVO = new PtMobAppointmentVO();
        if (data != null && data.getCount() > 0) {
            ptMobAppointmentVOS.addAll(RadarPatientEntity.getAllFamilyDoctorNew(data));
            if (isSecureChat || selectedCountry.equalsIgnoreCase("United States")) {
            } else {
                mobAppointmentVO.setApptPhysio(activity.getString(R.string.add_another_doctor_text));
            }
        } else {
            if (selectedCountry.equalsIgnoreCase("United States")) {
            } else {
                mobAppointmentVO.setApptPhysio(activity.getString(R.string.add_doctor_text));
            }
        }
        if (!TextUtils.isEmpty(mobAppointmentVO.getApptPhysio()))
            ptMobAppointmentVOS.add(mobAppointmentVO);
        if (ptMobAppointmentVOS != null && ptMobAppointmentVOS.size() > 0) {
            tvNoRecords.setVisibility(View.GONE);
            recycler_view_list_doctor.setVisibility(View.VISIBLE);
            setRecyclerViewAdapterFamilyDoctors();
        } else {
            tvNoRecords.setVisibility(View.VISIBLE);
            recycler_view_list_doctor.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Adds a single row titled "StaticList" whose nested list holds the default doctor,
     * immunization chart and lab report entries. `onStaticListClick` receives those nested
     * entries.
     */
    private void setStaticListData() {
        PtMobAppointmentVO mobAppointmentVO = new PtMobAppointmentVO();
        mobAppointmentVO.setApptPhysio("StaticList");

        mobAppointmentVO.setDoctorListStaticData(getStaticListData());

        ptMobAppointmentVOS.add(mobAppointmentVO);
    }

    private ArrayList<PtMobAppointmentVO> getStaticListData() {
        ArrayList<PtMobAppointmentVO> doctorListArrayList = new ArrayList<>();
        // Without an activity no titles can be resolved, so the static row is added with an empty
        // nested list.
        if (getActivity() != null) {
            PtMobAppointmentVO mobAppointmentVO = new PtMobAppointmentVO();
            mobAppointmentVO.setApptPhysio(getActivity().getResources().getString(R.string.default_doctor_name));
            mobAppointmentVO.setPtMobAppointmentVO(getPtAppointmentVO());
            doctorListArrayList.add(mobAppointmentVO);


            PtMobAppointmentVO mobAppointmentVO1 = new PtMobAppointmentVO();
            mobAppointmentVO1.setApptPhysio(activity.getString(R.string.immunization_chart));
            doctorListArrayList.add(mobAppointmentVO1);


            PtMobAppointmentVO mobAppointmentVO2 = new PtMobAppointmentVO();
            mobAppointmentVO2.setApptPhysio(activity.getString(R.string.lab_report_text));
            doctorListArrayList.add(mobAppointmentVO2);
        }

        return doctorListArrayList;
    }

    // Placeholder appointment for the built-in default doctor (id 1)
    private PtMobAppointmentVO getPtAppointmentVO() {


        // Mirrors the database row from `defaultDoctorDetail`: doctor id 1 and the same clinic and
        // org ids, so a chat opened from the static row targets the same doctor. The amount is the
        // current time in milliseconds as text, which `gotoChat` parses back into a long.
        PtMobAppointmentVO mVo = new PtMobAppointmentVO();

        mVo.setPatientId(patientEntity.getPatientID());
        mVo.setPatientName(patientEntity.getFirstName());
        mVo.setTorvovelId(patientEntity.getTorvovelID());
        mVo.setDob("");
        mVo.setAge("");
        mVo.setAmount(String.valueOf(System.currentTimeMillis()));
        mVo.setApptClinic("");
        mVo.setApptClinicId(2010);
        mVo.setApptDocId(1);
        mVo.setApptPhysio(activity.getResources().getString(R.string.previous_records));
        mVo.setAskForTriaging(0);
        mVo.setAvailableSlot(0);
        mVo.setCityName("LUCKNOW");
        mVo.setClinicOrgId(2010);
        mVo.setColor(0xFFFF2F92);
        mVo.setCount(0);
        mVo.setCountryName("India");
        mVo.setDate(0L);
        mVo.setDeletePendingAppt(false);
        mVo.setDisclaimerStatus(0);
        mVo.setDoctorClinicCombination("");
        mVo.setSpecialityId(0);
        mVo.setDrAddress("123, Any address");
        mVo.setDrEmail("qa.doctor@clinic.example");
        mVo.setDrQualification(activity.getResources().getString(R.string.previous_records));
        mVo.setDrSpecialty(activity.getResources().getString(R.string.previous_records));
        mVo.setECampId(0);
        mVo.setEmailFlag(false);
        mVo.setFees(0);
        mVo.setInPersonAppointment(0);
        mVo.setPackage(false);
        mVo.setSelected(false);
        mVo.setIsShowDoctor(0);
        mVo.setIsSupportingDoctor(0);
        mVo.setIsSupportingDoctorChanged(0);
        mVo.setLastUpdatedOnUTC(0L);
        mVo.setModify(false);
        mVo.setNewDoctor(false);
        mVo.setPatientOnRadarServerId(1);
        mVo.setReferralReplyStatus(0);
        mVo.setReferralUpdatedOnUTC(0L);
        mVo.setRemoteConsultationFlag(0);
        mVo.setRemoteConsultationPayment(0);
        mVo.setShowApptDateHeader(false);
        mVo.setSmsFlag(false);
        mVo.setSpecialityId(0);
        mVo.setStartTime("UTTAR PRADESH");
        mVo.setSyncFlag(0);
        mVo.setvFlag(false);

        return mVo;
    }


    /**
     * When online, the spinner shows, `FetchRadarDoctors` starts, and the spinner is cleared after
     * a fixed 5000 ms whether or not the service has finished. Offline, the spinner is stopped at
     * once and a toast is shown.
     */
    private void pullToRefresh() {

        if (Helper.isConnected((ConnectivityManager) activity.getSystemService(Context
                .CONNECTIVITY_SERVICE))) {

            setPullToRefreshValue(true);
            try {

                Intent fetchRadarDoctor = new Intent(activity, FetchRadarDoctors.class);
                activity.startService(fetchRadarDoctor);

            } catch (Exception e) {
                // A failure to start the service is only logged; the delayed reset below still
                // clears the spinner.
                e.printStackTrace();
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPullToRefreshValue(false);
                }
            }, 5000);
        } else {
            setPullToRefreshValue(false);
            Toast.makeText(activity, getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The null check lets this be called before the view exists or after it has gone.
     */
    public void setPullToRefreshValue(Boolean enabled) {
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(enabled);
        }
    }


    /**
     * Both the monitor view and the "my doctor" view open the hospital search screen with request
     * code 100, reusing any existing instance.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.my_doctor_visible || id == R.id.rl_monitor) {
                Intent r = new Intent(activity, HospitalSearchForOnlineConsultation.class);
                r.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(r, 100);
            }
        }
    }

    /**
     * Uses a non-cancelable confirmation dialog, so the user must choose Yes or No. On Yes, the
     * doctor is deleted from the database first, then its row is removed from the list and the
     * adapter. After that the host badge is refreshed and a removal sync is started.
     */
    private void showAlert(PtMobAppointmentVO ptMobAppointmentVO, int position) {

        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage("Do you want to remove " + ptMobAppointmentVO.getApptPhysio() + "?");
        dialogBuilder.setTitle("Alert!");
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.cancel();
            System.out.println("patientid===" + ptMobAppointmentVO.getPatientId());
            System.out.println("getRemoveFlag===" + ptMobAppointmentVO.getApptDocId());
            System.out.println("getRemoveFlag===" + ptMobAppointmentVO.getApptClinicId());
            RadarPatientEntity.removeDoctorsOnRadarFromDb(ptMobAppointmentVO.getPatientId(),
                    ptMobAppointmentVO.getApptDocId(),
                    ptMobAppointmentVO.getApptClinicId(),
                    1, 1, DbHelper.getInstance(getActivity()).getWritableDatabase());

            // `position` is used as an index into `ptMobAppointmentVOS`, so it must come from an
            // adapter built over this same list.
            ptMobAppointmentVOS.remove(position);
            fragmentMyDoctorsAdapter.notifyItemRemoved(position);
            // Rebinds the rows after the removed one so their positions are current for later
            // clicks and removals.
            fragmentMyDoctorsAdapter.notifyItemRangeChanged(position, ptMobAppointmentVOS.size());

            if (fragmentInterfaceCallBack != null) {
                fragmentInterfaceCallBack.setNotificationBatch();
            }

            syncResponseData();

        })
        .setNegativeButton("No", (dialog, which) -> dialog.cancel());
        androidx.appcompat.app.AlertDialog alert = dialogBuilder.create();
        alert.show();
    }


    /**
     * Flags "sync_call_approve", then starts `RemoveDoctorSyncService` with the
     * "drRemoveFromRadar" module and the device registration id stored for the session patient. A
     * missing or non-numeric "PtID" makes `parseInt` throw `NumberFormatException`.
     */
    private void syncResponseData() {
        CommanStoredPreferences.setSentenceBooleanPref(getActivity(), "sync_call_approve", true);
        int ptRegID = Integer.parseInt(user.get("PtID"));
        DbHelper dbHelper = DbHelper.getInstance(getActivity());
        String regId = dbHelper.getDeviceRegistrationID(ptRegID);

        String modulename = "drRemoveFromRadar";
        Bundle extraData = new Bundle();
        extraData.putBoolean("expedited", false);
        extraData.putBoolean("do_not_retry", false);
        extraData.putBoolean("force", true);
        extraData.putString("module", modulename);
        extraData.putString("regId", regId);


        Intent intent = new Intent(getActivity(), RemoveDoctorSyncService.class);
        intent.putExtras(extraData);

        getActivity().startService(intent);
    }

    /**
     * Restarting loader 11 on every resume reloads the list after returning from chat, search or
     * removal. The host's title views are then looked up by id, so the host layout must contain
     * them.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadermanager.restartLoader(11, null, MyDoctorMemberListFragment.this);
        if (getActivity() != null) {
            TextView rightBatch = (TextView) getActivity().findViewById(R.id.tv_title);
            ImageView topPanelLeftBtn = (ImageView) getActivity().findViewById(R.id.roundedimage);
            CardView topPanelCardView = (CardView) getActivity().findViewById(R.id.myCardView);
            rightBatch.setText(getActivity().getResources().getString(R.string.my_records));
            topPanelLeftBtn.setVisibility(View.GONE);
            topPanelCardView.setVisibility(View.GONE);
        }

    }


    /**
     * Existence is checked by doctor id, clinic id and patient id, so the same doctor at another
     * clinic or for another patient gets its own row.
     */
    private void insertInToDatabase(DoctorEntity radarPatientEntity) {
        if (!RadarPatientEntity.isDoctorExists(Integer.valueOf(radarPatientEntity.getDoctorId()),
                radarPatientEntity.getClinicId(),
                radarPatientEntity.getPatientId(),
                db.getReadableDatabase()
        )) {
            RadarPatientEntity.insertDoctorsOnRadar(radarPatientEntity, mContentResolver);
        } else {
            RadarPatientEntity.updateDoctorsOnRadar(radarPatientEntity, mContentResolver);
        }


    }

    /**
     * Builds the database row for the built-in default doctor for the current patient. Its clinic
     * and org ids match the placeholder in `getPtAppointmentVO`, so both refer to the same doctor
     * and clinic pair.
     */
    private DoctorEntity defaultDoctorDetail() {

        DoctorEntity rpE = new DoctorEntity();

        rpE.setPatientId(patientEntity.getPatientID());
        rpE.setClinicId(2010);
        rpE.setDoctorId(1);
        rpE.setDoctorName(activity.getResources().getString(R.string.default_doctor_name));

        rpE.setRadarStatus((short) 1);
        rpE.setRadarrequestedByUserName("");
        rpE.setRadarapprovedByUserName("");
        rpE.setRadarRequestedDateTime(0L);
        rpE.setRadarapprovedDateTime(0L);
        rpE.setPatientOnRadarId(1);
        rpE.setClinicName("");
        rpE.setClinicOrgName("");
        rpE.setClinicOrgId(2010);
        rpE.setPaymentDone(0);
        rpE.setSubscriptionEndDateTimeUTC(0L);
        rpE.setSubscriptionEndDateTimeString("");
        rpE.setDoctorDegree(activity.getResources().getString(R.string.default_doctor_name));
        rpE.setSpecialityName(activity.getResources().getString(R.string.default_doctor_name));
        rpE.setSpecialityNameToDisplay(activity.getResources().getString(R.string.default_doctor_name));
        rpE.setDoctorAddress("123, Any address");
        rpE.setDoctorCity("LUCKNOW");
        rpE.setDoctorState("UTTAR PRADESH");
        rpE.setDoctorCountry("India");
        rpE.setEmailID("qa.doctor@clinic.example");
        rpE.setGender("Male");
        rpE.setMobileNo("000000000");
        rpE.setDateofBirth("");
        rpE.setDoctorImageFormat(null);
        rpE.setDoctorUserName("aaaaa");
        rpE.setDoctorPassword("aaaaa");
        rpE.setDoctorSpecialityId(0);


        return rpE;

    }
}
