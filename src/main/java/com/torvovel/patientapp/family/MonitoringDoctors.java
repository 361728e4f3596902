/*
 * Lists the doctors monitoring one family member, loaded by a CursorLoader from the doctor-list
 * content provider, and lets the user activate, extend or renew monitoring with each one. The
 * family_patient extra drives the query and every screen launched from here. Activation checks
 * consent first: without it ConsentActivity opens, and its result, matched by CONSENTREQCODE
 * together with the remembered row index and appointment, resumes activation through
 * GetActivateHealthRADARAsynTask. Extend and renew open DoctorPaymentActivity. Adding a doctor
 * opens DoctorSearchForFamily, and when it returns, session preferences decide which record screen
 * opens.
 */
package com.torvovel.patientapp.family;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ConsentActivity;
import com.torvovel.patientapp.activity.DoctorPaymentActivity;
import com.torvovel.patientapp.async.GetActivateHealthRADARAsynTask;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.ChatScreenEntity;
import com.torvovel.patientapp.entity.HealthRADARSlotEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.newlandingpage.MyDoctorMemberListFragment;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitoringDoctors extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private TextView textNoRecords;
    private RecyclerView monitoringDocRv;
    private Activity mActivityRef;
    private DbHelper dbHelper;
    private ArrayList<PtMobAppointmentVO> monitoringDocList;
    private PatientEntity patientEntity;
    /**
     * Request code for ConsentActivity. onActivityResult uses it to tell the consent result apart
     * from the doctor-search return, which uses 10001.
     */
    private int CONSENTREQCODE = 100;
    private MonitoringDoctorsAdapter mMonitoringDoctorsAdapter;
    private ArrayList<PtMobAppointmentVO> radarPatientEntity = null;
    /**
     * Appointment saved when the consent screen opens, so activation can resume with it once
     * consent comes back.
     */
    private PtMobAppointmentVO mobAppointmentVO;
    /**
     * Row index of the last item click that passed the network check, -1 until then.
     * onActivityResult uses it to mark that row as consented and redraw it.
     */
    private int consentClickIndex=-1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring_doctors);
        Helper.changeNotificatonBarColor(this, Color.BLACK);
        initView();
    }

    private void initView() {

        mActivityRef = this;
        dbHelper = DbHelper.getInstance(this);
        ActionBar actionBar = this.getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        // The family_patient extra is required: its patient id goes into the loader's sub-selects
        // and selection, and the entity goes into the outgoing bundles.
        patientEntity =  (PatientEntity)getIntent().getExtras().getSerializable("family_patient");
        textNoRecords = (TextView)findViewById(R.id.textNoRecords);
        monitoringDocRv = (RecyclerView)findViewById(R.id.monitoringDocRv);
        monitoringDocRv.setLayoutManager(new LinearLayoutManager(mActivityRef));
        // Loader id 1 with no arguments. Rows arrive in onLoadFinished, and the loader framework
        // keeps the loader across configuration changes.
        getSupportLoaderManager().initLoader(1, null, this);

    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int arg0, final Bundle arg1) {
        // Every column name goes through RadarPatientEntity.addPrefix. doctor_city and
        // doctor_country are each requested twice under different local names.
        String DOCTOR_NAME = RadarPatientEntity.addPrefix("doctor_name");
        String DOCTOR_ID = RadarPatientEntity.addPrefix("doctor_id");
        String PATIENT_ID = RadarPatientEntity.addPrefix("patient_id");
        String CLINIC_ID = RadarPatientEntity.addPrefix("clinic_id");
        String DOCTOR_DEGREE = RadarPatientEntity.addPrefix("doctor_degree");
        String PAYMENT_DONE = RadarPatientEntity.addPrefix("payment_done");
        String STATUS = RadarPatientEntity.addPrefix("status");
        String DOCTOR_SPECIALITY = RadarPatientEntity.addPrefix("doctor_speciality");
        String DOCTOR_ADDRESS = RadarPatientEntity.addPrefix("doctor_address");
        String DOCTOR_CITY = RadarPatientEntity.addPrefix("doctor_city");
        String DOCTOR_STATE = RadarPatientEntity.addPrefix("doctor_state");
        String radarEndDate = RadarPatientEntity.addPrefix("radarEndDate");
        String DOCTOR_COUNTRY = RadarPatientEntity.addPrefix("doctor_country");
        String DOCTOR_EMAIL = RadarPatientEntity.addPrefix("doctor_email");
        String DOCTOR_SPECIALITY_TODISPLAY = RadarPatientEntity.addPrefix("doctor_speciality_todisplay");
        String REMOTE_CONSULTATION_FLAG = RadarPatientEntity.addPrefix("remoteConsultationFlag");
        String APPT_MOB_ONLINE = RadarPatientEntity.addPrefix("inPersonAppointment");
        String REMOTE_CONSULTATION = RadarPatientEntity.addPrefix("remoteConsultationPayment");
        String CLINIC_ORG_ID = RadarPatientEntity.addPrefix("clinicOrgId");
        String radarClinicName = RadarPatientEntity.addPrefix("radarClinicName");
        String PATIENT_ON_RADAR_SQLSERVER_ID = RadarPatientEntity.addPrefix("patient_on_radar_sqlserver_id");
        String IS_SHOW_DOCTOR = RadarPatientEntity.addPrefix("is_show_doctor");
        String doctor_city = RadarPatientEntity.addPrefix("doctor_city");
        String consent = RadarPatientEntity.addPrefix("consent");
        String country = RadarPatientEntity.addPrefix("doctor_country");
        String cellPhone = RadarPatientEntity.addPrefix("doctor_cellphone");
        String RADAR_CLINIC_ORGNAME= RadarPatientEntity.addPrefix("radarClinicOrgName");
        // Correlated sub-select: for each doctor row it takes the latest non-deleted chat message
        // of type monitoring_data_review whose message_sender_receiver_user_id equals that row's
        // doctor_id, for this patient, and returns its time as review_time.
        String reviewTime = "(SELECT max(message_date_time_utc) from chat_messages_patient"
            + " WHERE deleted =0 and message_sender_receiver_user_id = patient_on_radar_entity.doctor_id" +
                " AND patient_id = "+patientEntity.getPatientID()+" and message_type = 'monitoring_data_review') as review_time";

        // This sub-select does not depend on the doctor row, so every row gets the same value: the
        // newest updatedDateTimeUTC among this patient's pt_health_monitoring records, as
        // lastEnteredRecord.
        String lastRecordTime = "(Select updatedDateTimeUTC from pt_health_monitoring where patient_id = "+patientEntity.getPatientID()+" order by updatedDateTimeUTC desc limit 1) as lastEnteredRecord ";


        // both sub-selects share the last projection entry
        String[] projection = new String[]{DOCTOR_NAME, DOCTOR_ID, PATIENT_ID, CLINIC_ID, DOCTOR_DEGREE, PAYMENT_DONE, STATUS, DOCTOR_SPECIALITY,
                DOCTOR_ADDRESS, DOCTOR_CITY, DOCTOR_STATE, radarEndDate, DOCTOR_COUNTRY, DOCTOR_EMAIL, DOCTOR_SPECIALITY_TODISPLAY, REMOTE_CONSULTATION_FLAG,
                APPT_MOB_ONLINE, REMOTE_CONSULTATION, CLINIC_ORG_ID, radarClinicName, PATIENT_ON_RADAR_SQLSERVER_ID, IS_SHOW_DOCTOR, doctor_city,consent,country,cellPhone,
                RADAR_CLINIC_ORGNAME,reviewTime + ", " + lastRecordTime};

        // Keeps only this patient's rows. It drops doctor id 1, doctors whose hideDoctorStatus is
        // 1, and rows whose patient_on_radar_sqlserver_id is not positive; a server id of 0 or
        // below is excluded.
        String selection = RadarPatientEntity.addPrefix("doctor_id") + " !=1"
                + " AND " + RadarPatientEntity.addPrefix("hideDoctorStatus") + " !=1" + " AND " + RadarPatientEntity.addPrefix("patient_id") + " = " + patientEntity.getPatientID()
        + " AND "+RadarPatientEntity.addPrefix("patient_on_radar_sqlserver_id") +" > 0";

        // There are no selection arguments and no sort order: the ids are concatenated into the
        // SQL text, and rows come back in whatever order the provider returns.
        return new CursorLoader(mActivityRef, PatientEntityContentProvider.DOCTOR_LIST_URI, projection, selection, null, null);

    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor leaves the screen unchanged. setDataAdapter, the no-records text
        // and the header setup therefore run only after a load that returned at least one row.
        if (cursor != null && cursor.getCount() > 0) {
            // Every load replaces the whole list and builds a new adapter around it, so row
            // indexes such as consentClickIndex refer to positions in the newest list.
            monitoringDocList = RadarPatientEntity.parseMonitoringDoctorsList(patientEntity.getPatientID(),cursor,dbHelper.getReadableDatabase());
            setDataAdapter();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    private void setDataAdapter() {

        // Anonymous adapter subclass that routes the two row callbacks back into this activity.
        mMonitoringDoctorsAdapter = new MonitoringDoctorsAdapter(monitoringDocList) {
            @Override
            public void onShowHideDoctor(boolean isShow, int position) {
                // Saves the show/hide choice by passing the row position, the patient id and the
                // flag to RadarPatientEntity. The list is not reloaded here.
                RadarPatientEntity.updateIsShowHideDoctor(position,patientEntity.getPatientID(),isShow,dbHelper.getReadableDatabase());
            }

            @Override
            public void onItemClick(HealthRADARSlotEntity heathSlotEntity, int index) {
                // Clicks are ignored without a network, and consentClickIndex changes only on a
                // click that goes on.
                if (Helper.isNetAvail(mActivityRef)) {
                    consentClickIndex=index;
                    gotoPayment(heathSlotEntity,monitoringDocList.get(index));
                }
            }
        };
        monitoringDocRv.setAdapter(mMonitoringDoctorsAdapter);
        // Even after a non-empty cursor the parsed list can be empty; in that case the no-records
        // text is shown over the empty list.
        if(monitoringDocList.size() == 0)
        {
            textNoRecords.setVisibility(View.VISIBLE);
        }else
        {
            textNoRecords.setVisibility(View.GONE);
        }

        setTitleForFamilyScreen();
    }

    /**
     * Compares the slot type, ignoring case, with the activate, extend and renew strings.
     * Activation goes through consent or straight to the activation call. Extend or renew reloads
     * the doctor from the database and opens DoctorPaymentActivity with request code 1001. Any
     * other slot type launches nothing.
     */
    private void gotoPayment(HealthRADARSlotEntity heathSlotEntity,PtMobAppointmentVO mobAppointmentVO) {
         /*
            if user click on activate slot then call activate api else move payment screen
         */

        if (heathSlotEntity.getType().equalsIgnoreCase(mActivityRef.getString(R.string.activate))) {
            // A getIsConsent value of 0 means consent is not given yet; any other value activates
            // directly.
            if(mobAppointmentVO.getIsConsent()==0){
                navigateUserToConsentScreen(mobAppointmentVO);
                // The order of these two lines does not matter, because the consent result only
                // arrives after this method has returned.
                this.mobAppointmentVO=(mobAppointmentVO);

            }else{
                callAutoReadActivationCode(mobAppointmentVO);
            }
        } else {
            PtMobAppointmentVO appointmentVO = null;
            // The bundle gets a fresh copy of the doctor from the database rather than the list
            // item, with its bitmap cleared before it is serialized.
            appointmentVO = RadarPatientEntity.getDoctorDetailById(mobAppointmentVO.getApptDocId(),patientEntity.getPatientID(),dbHelper.getReadableDatabase());
            appointmentVO.setImageBmpFormat(null);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("remote_consultation_doc", appointmentVO);
            bundle.putSerializable("family_patient", patientEntity);
            bundle.putSerializable("HealthRADARSlotEntity", heathSlotEntity);
            bundle.putBoolean("paynow", true);
            // CLEAR_TOP with SINGLE_TOP brings an existing payment screen in the task to the front
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (heathSlotEntity.getType() != null) {
                if (heathSlotEntity.getType().equalsIgnoreCase(mActivityRef.getString(R.string.extend))
                        || heathSlotEntity.getType().equalsIgnoreCase(mActivityRef.getString(R.string.renew))) {
                    intent.setClass(mActivityRef, DoctorPaymentActivity.class);
                    bundle.putBoolean("isHealthRADAR",true);
                    bundle.putBoolean("isActivateHealthRADAR",false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1001);
                }
            }
        }
    }
    private void navigateUserToConsentScreen(PtMobAppointmentVO mobAppointmentVO) {
        System.out.println("appointmentVO============="+new Gson().toJson(mobAppointmentVO));

        // The consent screen gets the patient id as a plain extra and the appointment under
        // "consent". Activation continues only if it returns RESULT_OK with a "data" string equal
        // to "ok", ignoring case.
        Intent intent = new Intent(this, ConsentActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("patientId", patientEntity.getPatientID());
        bundle.putSerializable("consent", mobAppointmentVO);



        intent.putExtras(bundle);
        startActivityForResult(intent, CONSENTREQCODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled consent or search leaves all state as it
        // was.
        if (resultCode == RESULT_OK) {

                if (requestCode==CONSENTREQCODE&&data !=null){
                    if (data.hasExtra("data") && !TextUtils.isEmpty(data.getStringExtra("data"))) {
                        if (data.getStringExtra("data").equalsIgnoreCase("ok")){
                            // Marks the clicked row as consented in memory, starts activation with
                            // the saved appointment, and then redraws only that row.
                            monitoringDocList.get(consentClickIndex).setIsConsent(1);
                            callAutoReadActivationCode(mobAppointmentVO);
                            mMonitoringDoctorsAdapter.notifyItemChanged(consentClickIndex);
                        }
                    }
                }else
            if (requestCode == 10001) {
                    SessionManager manager = new SessionManager(getApplicationContext());
                    if (!TextUtils.isEmpty(manager.getPreferanceValue("healthRadarPtId")) &&
                            !TextUtils.isEmpty(manager.getPreferanceValue("healthRadarDrId"))) {
                        // Integer.valueOf throws NumberFormatException if either stored value is
                        // not a whole number.
                        visitOneRecordScreen(Integer.valueOf(manager.getPreferanceValue("healthRadarPtId")),
                                Integer.valueOf(manager.getPreferanceValue("healthRadarDrId")));
                        // Both keys are cleared after use, so a later result with this code does
                        // not reopen the same record.
                        manager.saveToPref("healthRadarPtId", "");
                        manager.saveToPref("healthRadarDrId", "");
                    }
                }
            }

    }
    /**
     * Does nothing when offline. Otherwise it sends the doctor, patient, clinic and server radar
     * ids with get_radar_fee set to 1, and acts on what the task's callback returns.
     */
    private void callAutoReadActivationCode(PtMobAppointmentVO mobAppointmentVO) {
        if (Helper.isNetAvail(this)) {
            JSONObject requestParams = new JSONObject();
            try {
                requestParams.put("doctor_id", String.valueOf(mobAppointmentVO.getApptDocId()));
                requestParams.put("patient_id", String.valueOf(patientEntity.getPatientID()));
                requestParams.put("clinic_id", mobAppointmentVO.getApptClinicId());
                requestParams.put("pt_radar_id", mobAppointmentVO.getPatientOnRadarServerId());
                requestParams.put("get_radar_fee", 1);

            } catch (JSONException e) {
                // A JSONException only prints its stack trace; the task still runs with whatever
                // fields were put before the failure.
                e.printStackTrace();
            }
            new GetActivateHealthRADARAsynTask(mActivityRef, requestParams) {
                @Override
                public void goToNextScreen(boolean paynow, String result, String errorMsg) {
                    // An empty result means activation failed, and errorMsg is shown. A non-empty
                    // result either goes to payment or is shown as the confirmation number.
                    if (!TextUtils.isEmpty(result)) {
                        if (paynow) {
                            // Reuses this activity's own extras bundle, so family_patient and any
                            // other extras it was started with are forwarded together with the new
                            // flags.
                            Bundle bundle = getIntent().getExtras();
                            bundle.putBoolean("paynow", true);
                            bundle.putBoolean("isActivateHealthRADAR", false);
                            bundle.putBoolean("isAutoActivate",true);
                            bundle.putSerializable("remote_consultation_doc", mobAppointmentVO);
                            bundle.putSerializable("family_patient", patientEntity);
                            startActivity(new Intent(MonitoringDoctors.this, DoctorPaymentActivity.class).putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

                        } else {
                            // With a result of "12345", the dialog text is the confirmation label,
                            // " # 12345", a blank line, then the active-monitoring message.
                            String formatText = mActivityRef.getString(R.string.confirmation) + " # %s\n\n" + " " + mActivityRef.getString(R.string.your_halthrtadar_monitoring_is_active_now);
                            showPaymentDoneAlert(MonitoringDoctors.this, String.format(formatText, result), paynow);
                        }
                    } else {
                        showAlertForActivation(errorMsg);
                    }
                }
            }.execute();
        }
    }

    private void showAlertForActivation(String errorMsg) {
        // Plain alert with the server's error text and a single button that only dismisses it.
        new AlertDialog.Builder(mActivityRef)
                .setTitle(mActivityRef.getString(R.string.alert_excla))
                .setMessage(errorMsg)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Shows a dialog that cannot be cancelled, with a centred message and one OK button. The
     * paynow argument does not change it.
     */
    private void showPaymentDoneAlert(Context context, String msg, boolean paynow) {


        final TextView message = new TextView(MonitoringDoctors.this);
        message.setText(msg);
        message.setGravity(Gravity.CENTER_HORIZONTAL);
        message.setPadding(10, 10, 10, 10);
        message.setTextSize(16);
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("")
                .setCancelable(false)
                .setView(message)
                .setNeutralButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();

                }).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The button is fetched only after show(), since AlertDialog creates its buttons when it
        // is shown and getButton returns null before that.
        Button mOkButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        // The cast expects the button's layout params to be LinearLayout params; setting their
        // gravity to centre and restyling the button puts one rounded blue button in the middle.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mOkButton.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        mOkButton.setBackground(getResources().getDrawable(R.drawable.rounded_border_blue_solid));

        mOkButton.setLayoutParams(layoutParams);


    }

    /**
     * Sets up the shared header: shows the back arrow and the add-doctor text, hides the avatar,
     * home icon and card, and sets the title. It runs from setDataAdapter, so it repeats on each
     * non-empty load and attaches the same listeners again.
     */
    private void setTitleForFamilyScreen() {

        ImageView roundedimage=(ImageView )findViewById(R.id.roundedimage);
        TextView addDocTv=(TextView )findViewById(R.id.addDocTv);
        addDocTv.setVisibility(View.VISIBLE);
        ImageView iv_action_back=(ImageView )findViewById(R.id.iv_action_back);
        iv_action_back.setVisibility(View.VISIBLE);
        CardView myCardView=(CardView )findViewById(R.id.myCardView);
        ImageView menu_home_icon=(ImageView)findViewById(R.id.menu_home_icon);
        TextView tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText(mActivityRef.getString(R.string.monitoring_doctors));
        tv_title.setTextColor(getResources().getColor(R.color.radar_stroke_color));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        // Removing the title's listener keeps taps on the title from doing anything on this
        // screen.
        tv_title.setOnClickListener(null);
        roundedimage.setVisibility(View.GONE);
        menu_home_icon.setVisibility(View.GONE);
        myCardView.setVisibility(View.GONE);
        RelativeLayout rl_action_bar_containor=(RelativeLayout)findViewById(R.id.rl_action_bar_containor);
        rl_action_bar_containor.setBackgroundColor(getResources().getColor(R.color.black));

        iv_action_back.setOnClickListener(view -> {
            finish();
        });
        Drawable mbackArrow = getResources().getDrawable(R.drawable.arrow_left_new);
        mbackArrow.setColorFilter(getResources().getColor(R.color.new_header_color), PorterDuff.Mode.SRC_ATOP);
        iv_action_back.setImageDrawable(mbackArrow);



        // Opens doctor search for this patient with request code 10001; onActivityResult handles
        // what it returns.
        addDocTv.setOnClickListener(v -> {
            Intent intent = new Intent(mActivityRef, DoctorSearchForFamily.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("family_patient", patientEntity);
            bundle.putBoolean("isHealthRADAR",true);
            bundle.putBoolean("isActivateHealthRADAR",false);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 10001);
        });
    }

    /**
     * Builds the record screen's inputs from the stored doctor detail: a ChatScreenEntity
     * converted to JSON under doctorDetail, a PatientEntity holding only the patient fields set
     * here, and ids and flags from the appointment.
     */
    private void visitOneRecordScreen(int ptId,int docId) {
        PtMobAppointmentVO appointmentVO = null;
        // getDoctorDetailById takes the doctor id first and the patient id second, the same order
        // as in gotoPayment. With no record for this doctor and patient it returns an empty VO (no
        // doctor id), whose fields cannot fill the record screen's extras, so nothing opens.
        appointmentVO = RadarPatientEntity.getDoctorDetailById(docId,ptId,dbHelper.getReadableDatabase());
        if (appointmentVO.getApptDocId() == null) return;
        Intent in = new Intent();
        ChatScreenEntity mChatEntity = new ChatScreenEntity();
        mChatEntity.setId(docId);
        mChatEntity.setName(appointmentVO.getPatientName());
        mChatEntity.setAddress(appointmentVO.getDrAddress());
        mChatEntity.setSpecialityName(appointmentVO.getDrSpecialty());
        mChatEntity.setClinicName(appointmentVO.getApptClinic());
        mChatEntity.setDoctorSpecialityId(appointmentVO.getDoctorSpecialityId());
        PatientEntity _patient = new PatientEntity();
        _patient.setPatientID(ptId);
        _patient.setFirstName(appointmentVO.getPatientName());
        _patient.setDateofBirth(appointmentVO.getDob());
        _patient.setAge(appointmentVO.getAge());
        _patient.setTorvovelID(appointmentVO.getTorvovelId());
        // The appointment's amount string is parsed into registeredOn; Long.parseLong throws
        // NumberFormatException if it is not a whole number.
        _patient.setRegisteredOn(Long.parseLong(appointmentVO.getAmount()));
        Gson gson = new Gson();
        // Both bitmaps are cleared before the JSON conversion and before the appointment is put
        // into the bundle.
        mChatEntity.setImageBmpFormat(null);
        appointmentVO.setImageBmpFormat(null);
        mChatEntity.setClinicId(appointmentVO.getApptClinicId());
        String createGuestListJson = gson.toJson(mChatEntity);
        Bundle bundle = new Bundle();
        bundle.putString("doctorDetail", createGuestListJson);
        bundle.putInt("mDocID", appointmentVO.getApptClinicId());
        bundle.putString("className", MyDoctorMemberListFragment.class.getSimpleName());
        bundle.putInt("doctor_id", appointmentVO.getApptDocId());
        bundle.putInt("clinic_id", appointmentVO.getApptClinicId());
        bundle.putInt("in_person", appointmentVO.getInPersonAppointment());
        bundle.putInt("remote_consult", appointmentVO.getRemoteConsultationFlag());
        bundle.putSerializable("remote_consultation_doc", appointmentVO);
        bundle.putSerializable("family_patient", _patient);
        in.putExtras(bundle);
        // SINGLE_TOP only: a record screen already on top is reused, and screens below it are not
        // cleared.
        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        in.setClass(mActivityRef, OneViewRecordActivity.class);
        mActivityRef.startActivity(in);
    }
}
