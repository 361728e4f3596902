/*
 * Drives the patient landing screen: the signed-in patient's name and photo, a self-monitoring
 * compliance card, an unread lab-report/prescription banner and a doctor status card, all read
 * from the local database through DbHelper and the entity helpers. displayMessage is the single
 * refresh path: it fills the compliance and banner views and then calls doctorNameMessage. It runs
 * on resume, on three broadcasts registered in onAttach, and at the end of the first-run sync. The
 * first time a patient id is seen, onCreateView starts a chain of AsyncTasks (monitoring, lab
 * results, monitoring parameters, diet), each starting the next from onPostExecute, the last
 * dismissing the progress dialog. Clicks go through onClickEvent, whose targets depend on
 * messageDisplayIndex and patientStatus as set by the last refresh.
 */
package com.torvovel.patientapp.landingpage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AppLockScreen;
import com.torvovel.patientapp.activity.DoctorPaymentActivity;
import com.torvovel.patientapp.activity.LabReportActivity;
import com.torvovel.patientapp.activity.PatientLandingTabActivity;
import com.torvovel.patientapp.activity.PatientProfileActivity;
import com.torvovel.patientapp.appointment.BookAppointmentActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.entity.LabResultEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.hospital.HospitalSearchForOnlineConsultation;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.model.GlobalClassKot;
import com.torvovel.patientapp.newdashboardui.DashboardFragment;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.newlandingpage.FragmentMyDoctors;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be an Activity that implements HomeFragmentInterface, since onAttach casts to
 * both. Most navigation clicks also cast it to PatientLandingTabActivity.
 */
public class HomeFragment extends Fragment {
    private TextView tv_user_name;
    /**
     * Written by syncLabResult with the unread lab report count after the lab sync. The banner
     * recounts from the database in displayMessage rather than reading this value.
     */
    int unreadCount = 0;
    private ImageView drop_arrow_in_home;
    private ImageView doctor_image;
    private LinearLayout last_monitored;
    private TextView last_monitored_date;
    private TextView last_review_date;
    private TextView last_review;
    private TextView doctor_status_card;
    private TextView doctor_status;
    private TextView doctor_text_name;
    private TextView tv_data;
    private TextView your_lab_report_is_ready;
    private TextView tv_lab_batch;
    private RelativeLayout doctor_text;
    private ImageView iv_arrow_lab;
    private TextView count_number_text;
    private RoundedImageView user_image;
    private RelativeLayout rlToolbar;
    private DbHelper db;
    /**
     * Set in onAttach and used for receivers, preferences, dialogs and navigation in place of
     * getActivity(), so it holds the host from attach onward.
     */
    Activity activity;
    private TextView validity_date;
    private TextView tv_validity;
    private RelativeLayout last_review_visible;
    private RelativeLayout relative_validity;
    private RelativeLayout doctor_status_card_visible;
    private RelativeLayout rl_data_containor_home;
    private RelativeLayout rl_lab_containor;
    private RelativeLayout llHealthRADAR;
    private GlobalClassKot globalVariable;
    private RelativeLayout doctor_visible;
    private ImageView icon_app_lock;

    /**
     * Taken from the host in onAttach. The null check there keeps a later attach from calling
     * homeFragmentCallback a second time.
     */
    HomeFragmentInterface homeFragmentInterface;
    /**
     * Selects the banner tap target in onClickEvent: 1004 opens lab reports, 1005 requests an
     * appointment, and any other value (1009, or this starting 1000) opens FragmentMyDoctors.
     * displayMessage overwrites it on every refresh that passes its PtID check.
     */
    int messageDisplayIndex=1000;
    /**
     * Doctor card state chosen by doctorNameMessage and switched on when rl_data_containor_home is
     * tapped: 1 opens hospital search, 2 and 4 open FragmentMyDoctors, and 3 opens payment.
     */
    int patientStatus=1;
    /**
     * Callbacks the host provides. homeFragmentCallback receives this fragment once at attach, and
     * viewFamilyPopup receives the toolbar layout whenever the drop arrow or the name is tapped
     * with the arrow showing.
     */
    public interface HomeFragmentInterface {
        void homeFragmentCallback(Fragment fragment);
        void viewFamilyPopup(View view);
    }

    /**
     * Session details read in onCreateView; the keys used are PtID, PtName and PtTorvovelID. PtID is
     * parsed with Integer.parseInt in many places, so a missing or non-numeric id throws
     * NumberFormatException on those paths.
     */
    private HashMap<String, String> user;
    /**
     * Created only for the first-run sync. It is dismissed by the end of the sync chain or by
     * onPause, whichever comes first.
     */
    ProgressDialog progressDialog;
    SessionManager session;

    /**
     * Both flags are set by syncLabResult after the lab sync and are only ever set to true in this
     * class.
     */
    boolean isLabResultDataExist;
    boolean isLabResultUnreadDataExist;
    /**
     * All locally stored patients, reloaded on each resume to decide whether the family drop arrow
     * is shown.
     */
    private ArrayList<PatientEntity> patientEntities;


    /**
     * Registers the three refresh receivers on the host Activity; onDetach unregisters all three.
     * The two methods must stay paired, because unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    @Override
    public void onAttach(Context context) {
         // Throws ClassCastException if the context is not an Activity.
         activity=(Activity)context;
        if (homeFragmentInterface == null) {
            // Throws ClassCastException if the host does not implement HomeFragmentInterface.
            homeFragmentInterface = (HomeFragmentInterface) context;
            homeFragmentInterface.homeFragmentCallback(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        // The receiver for this action, fetchUnReadVisit, only reruns displayMessage, which
        // refreshes the banner counts.
        intentFilter.addAction("com.torvovel.patientApp.LoadPriscriptionCount.CUSTOM_INTENT");
        activity.registerReceiver(fetchUnReadVisit,intentFilter);

        IntentFilter fetchDoctor= new IntentFilter();
        // Broadcasts on this action carry a progress extra that fetchDoctorReceiver uses to show
        // and dismiss the import dialog.
        fetchDoctor.addAction("com.torvovel.EvMob.LoadDoctorProgress.CUSTOM_INTENT");
        activity.registerReceiver(fetchDoctorReceiver,fetchDoctor);

        IntentFilter fetchLabResult= new IntentFilter();
        fetchLabResult.addAction("com.torvovel.EvMob.LoadLabProgress.CUSTOM_INTENT");
        activity.registerReceiver(fetchLabResultReceiver,fetchLabResult);

        super.onAttach(context);
    }
    @Override
    public void onDetach() {
        activity.unregisterReceiver(fetchUnReadVisit);
        activity.unregisterReceiver(fetchDoctorReceiver);
        activity.unregisterReceiver(fetchLabResultReceiver);

        super.onDetach();
    }
    /**
     * Looks up every view, gives each clickable view its own onClickEvent, and on this patient's
     * first visit starts the sync chain behind a progress dialog. session, user, db,
     * globalVariable and drPtSelfMonitoringInterface are assigned here, and displayMessage and the
     * receivers depend on them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        session = new SessionManager(activity.getApplicationContext());
        user = session.getUserDetails();
        db = DbHelper.getInstance(getContext().getApplicationContext());
         globalVariable = (GlobalClassKot) activity.getApplicationContext();
         // Used by displayMessage for the HealthRADAR check and the compliance figures; the sync
         // tasks build their own instances.
         drPtSelfMonitoringInterface= new DrPtSelfMonitoringInterfaceImpl(getContext());
        llHealthRADAR = (RelativeLayout) view.findViewById(R.id.llHealthRADAR);
        rl_data_containor_home = (RelativeLayout) view.findViewById(R.id.rl_data_containor_home);
        last_review_visible = (RelativeLayout) view.findViewById(R.id.last_review_visible);
        relative_validity = (RelativeLayout) view.findViewById(R.id.relative_validity);
        rlToolbar = (RelativeLayout) view.findViewById(R.id.rlToolbar);
        rl_lab_containor = (RelativeLayout) view.findViewById(R.id.rl_lab_containor);
        doctor_text = (RelativeLayout) view.findViewById(R.id.doctor_text);
        doctor_visible = (RelativeLayout) view.findViewById(R.id.doctor_visible);
        doctor_status_card_visible = (RelativeLayout) view.findViewById(R.id.doctor_status_card_visible);
        drop_arrow_in_home = (ImageView) view.findViewById(R.id.drop_arrow_in_home);
        doctor_image = (ImageView) view.findViewById(R.id.doctor_image);
        iv_arrow_lab = (ImageView) view.findViewById(R.id.iv_arrow_lab);
        icon_app_lock = (ImageView) view.findViewById(R.id.icon_app_lock);
        user_image = (RoundedImageView) view.findViewById(R.id.user_image);
        tv_data=(TextView)view.findViewById(R.id.tv_data) ;
        your_lab_report_is_ready=(TextView)view.findViewById(R.id.your_lab_report_is_ready);
        tv_lab_batch=(TextView)view.findViewById(R.id.tv_lab_batch);
        last_review=(TextView)view.findViewById(R.id.last_review);
        last_review_date=(TextView)view.findViewById(R.id.last_review_date);
        doctor_text_name=(TextView)view.findViewById(R.id.doctor_text_name);
        doctor_status_card=(TextView)view.findViewById(R.id.doctor_status_card);
        count_number_text=(TextView)view.findViewById(R.id.count_number_text);
        last_monitored_date=(TextView)view.findViewById(R.id.last_monitored_date);
        tv_user_name=(TextView)view.findViewById(R.id.tv_user_name);
        doctor_status=(TextView)view.findViewById(R.id.doctor_status);
        tv_validity=(TextView)view.findViewById(R.id.tv_validity);
        validity_date=(TextView)view.findViewById(R.id.validity_date);
        last_monitored=(LinearLayout)view.findViewById(R.id.last_monitored);

        // Runs with the parsed patient id on every view creation, before the first-run check
        // below.
        RadarPatientEntity.updateSyncFlagBasedOnUpdate(Integer.parseInt(user.get("PtID")),db.getWritableDatabase());
        int storedTorvovelId = 0;
        // The preference keyed by the patient id holds the PtTorvovelID saved on first run.
        // storedTorvovelId stays 0 while that key is absent, which triggers the first-run branch.
        if (CommanStoredPreferences.checkForPreferences(activity,user.get("PtID"))){
            storedTorvovelId = CommanStoredPreferences.getSentenceIntPref(activity,user.get("PtID"));
        }
        // first run for this patient: remember it and do the initial sync
        if (storedTorvovelId==0&&!TextUtils.isEmpty(user.get("PtID"))){
            // Saving a non-zero id makes later onCreateView calls skip the chain. If PtTorvovelID
            // parsed to 0, the check above would pass again and the chain would rerun every time.
            CommanStoredPreferences.setSentenceIntPref(activity,user.get("PtID"),Integer.parseInt( user.get("PtTorvovelID")));

            // Touches outside the dialog do not cancel it. It closes when the chain finishes, when
            // syncMonitoringDataAsync stops the chain early, or in onPause.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("In Process..");
            progressDialog.show();

            // Starts the first task. Each task starts the next from its onPostExecute, so the
            // steps run strictly in order: monitoring, lab results, monitoring parameters, then
            // diet.
            new syncMonitoringDataAsync().execute();
        }

        // Each view gets a separate listener instance, because onClickEvent removes and later
        // restores the listener on the clicked view only.
        llHealthRADAR.setOnClickListener(new onClickEvent());
        rl_data_containor_home.setOnClickListener(new onClickEvent());
        drop_arrow_in_home.setOnClickListener(new onClickEvent());
        icon_app_lock.setOnClickListener(new onClickEvent());
        tv_user_name.setOnClickListener(new onClickEvent());
        user_image.setOnClickListener(new onClickEvent());
        rl_lab_containor.setOnClickListener(new onClickEvent());

        // Sets the name and photo right away; onResume sets them again.
        profileNameAndImageSet();
        return view;
    }

    /**
     * Text size depends on name length and on the drop arrow: a 12-character name gets 20sp with
     * the arrow visible and 22sp without it, while an 18-character name wraps onto several lines
     * at 18sp. The photo is loaded from the path stored in internal storage for the patient id,
     * falling back to the blank avatar resource.
     */
    public void profileNameAndImageSet(){
        tv_user_name.setText(user.get("PtName"));

        // A session without PtName makes length() throw NullPointerException here.
        if(user.get("PtName").length()<=17){
            if(drop_arrow_in_home.getVisibility()==View.VISIBLE) {
                tv_user_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            }else{
                tv_user_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            }
        }else{
            tv_user_name.setSingleLine(false);
            tv_user_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        }
        int PtID= Integer.parseInt(user.get("PtID"));
        String photoPath = Helper.readFileFromInternalStorage(getContext().getApplicationContext(),PtID);
        // An empty or null path means no photo was saved for this patient.
        if(!TextUtils.isEmpty(photoPath)) {
            Drawable myDrawable = Drawable.createFromPath(photoPath);
            user_image.setImageDrawable(myDrawable);
        }else {
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.blank_avatar_actionbar);
            BitmapDrawable myDrawable1 = new BitmapDrawable(getResources(), icon);
            user_image.setImageDrawable(myDrawable1);
        }
    }
    /**
     * Delegates back handling to the host activity.
     */
    public void onBackPressed(){
        super.getActivity().onBackPressed();
    }
    /**
     * setVisibility, hideDropDown and setRotationDropDown let the host drive the family drop
     * arrow. They touch views, so onCreateView must have run first.
     */
    public void setVisibility(){
        drop_arrow_in_home.setVisibility(View.VISIBLE);
    }
    public void hideDropDown(){
        drop_arrow_in_home.setVisibility(View.GONE);
    }

    public void setRotationDropDown(int rotation){
        drop_arrow_in_home.setRotation(rotation);
    }

    /**
     * Reruns the full refresh when a broadcast on the prescription-count action arrives.
     */
    private BroadcastReceiver fetchUnReadVisit = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            displayMessage();
        }
    };

    /**
     * Refreshes the compliance card and the unread banner, then the doctor card through
     * doctorNameMessage. When PtID is empty it returns at once and skips the doctor card as well.
     */
    public void displayMessage(){
        if (TextUtils.isEmpty(user.get("PtID"))){
            return;
        }
        // A result of 0 means no HealthRADAR monitoring, so the card shows the centered start
        // prompt and hides the last-monitored row.
        int healthRadarOrNot= drPtSelfMonitoringInterface.isHealthRadar(Integer.parseInt(user.get("PtID")));
        if (healthRadarOrNot==0){
            tv_data.setGravity(Gravity.CENTER);
            tv_data.setText(R.string.start_monitoring);
            last_monitored.setVisibility(View.INVISIBLE);
        }else {
            // The array is read as two strings: the compliance percentage, then the last update
            // time in epoch milliseconds.
            String[] compliance= drPtSelfMonitoringInterface.upDateTime(Integer.parseInt(user.get("PtID")));
            if (compliance != null&& compliance.length>0){
                String percentage=compliance[0];
                String  last_update_time=compliance[1];
                // A null time becomes 0, so parseLong succeeds and the date formats as the epoch.
                if (last_update_time==null){
                    last_update_time="0";
                }
                long milliSeconds = Long.parseLong(last_update_time);
                // The pattern includes hours and minutes, so the two strings match, and "Today" is
                // shown, only when the last update falls in the same minute as now. Otherwise the
                // formatted date is shown.
                SimpleDateFormat formatter = new SimpleDateFormat("dd.MMM.yyyy hh:mm aa");
                Date resultdate = new Date(milliSeconds);
                Date today = new Date();
                String datetext=  formatter.format(resultdate);
                String dateTime=formatter.format(today);
                if (datetext.equalsIgnoreCase(dateTime)){
                    last_monitored_date.setText("Today");

                }else {
                    last_monitored_date.setText(datetext);
                }

                // Rounds to a whole number: "87.6" becomes "88" and is shown as "88% Compliance".
                // An empty percentage is left unchanged and shown as "% Compliance".
                if (!TextUtils.isEmpty(percentage)){
                    float percent= Float.parseFloat(percentage);
                    percentage=  String.valueOf(Math.round(percent));
                }

                tv_data.setGravity(Gravity.LEFT);
                tv_data.setText(percentage+"% Compliance");
                last_monitored.setVisibility(View.VISIBLE);
            }else{
                tv_data.setGravity(Gravity.CENTER);
                tv_data.setText(R.string.start_monitoring);
                last_monitored.setVisibility(View.INVISIBLE);
            }

        }

        String message="";
        if( user.get("PtID")!=null){
            // Counts unread lab reports and unread prescription chat messages for the patient from
            // the local database.
            int labReportUnreadCount=LabResultEntity.isLabReportUnreadExist( user.get("PtID"),db.getReadableDatabase());
            int prescriptionUnreadCount=ChatMessages.getPrescriptionUnreadCount(Integer.parseInt( user.get("PtID")),"Prescription",db.getReadableDatabase());
            int totalCount= labReportUnreadCount+prescriptionUnreadCount;
             // With nothing unread, index 1005 is set and the banner container is hidden along
             // with its badge and arrow.
             if (labReportUnreadCount<=0&&prescriptionUnreadCount<=0){

                 messageDisplayIndex=1005;
                 rl_lab_containor.setVisibility(View.GONE);
                 your_lab_report_is_ready.setText("Start Remote Consultation");
                 your_lab_report_is_ready.setTextColor(Color.WHITE);
                 tv_lab_batch.setVisibility(View.GONE);
                 iv_arrow_lab.setVisibility(View.GONE);

            }  else{
                // Something is unread. The index starts at 1004 (the lab report target) and
                // switches to 1009 below when any prescription is unread.
                messageDisplayIndex=1004;
                String defaultMessage=ConstantDef.statusOptionMapLandingPage.get(1004);
                // With 2 unread lab reports only, the banner reads "Your Lab Report ". With
                // prescriptions only, it reads "Your Prescription is ready.". With both, it reads
                // "Your Lab Report And Prescription are ready.".
                message="Your ";

                if (labReportUnreadCount>0){
                    message="Your "+"Lab Report ";
                }
                if (prescriptionUnreadCount>0){
                    messageDisplayIndex=1009;
                    if(labReportUnreadCount>0){
                        message += "And Prescription are ready.";
                    }else{
                        message += "Prescription is ready.";
                    }
                }
                totalCount= labReportUnreadCount+prescriptionUnreadCount;
                your_lab_report_is_ready.setText(message);

                rl_lab_containor.setVisibility(View.VISIBLE);
                // The badge shows the combined count: 2 lab reports plus 3 prescriptions shows 5.
                tv_lab_batch.setText(String.valueOf(totalCount));
                iv_arrow_lab.setVisibility(View.GONE);
            }


        }
        // The doctor card is refreshed on every call that passes the PtID check.
        doctorNameMessage();
    }
    /**
     * Created in onCreateView and read by displayMessage for the HealthRADAR state and the
     * compliance figures.
     */
    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface;

    /**
     * Shared click handler. It first removes the listener from the clicked view and restores a
     * fresh one 3000 ms later, so further taps on that view do nothing in the meantime while other
     * views stay clickable.
     */
    private class onClickEvent implements View.OnClickListener {
        public void onClick(final View v) {
            v.setOnClickListener(null);
            switch (v.getId()) {

                // Asks the host to show the family popup, passing the toolbar layout.
                case R.id.drop_arrow_in_home:
                         if (homeFragmentInterface!=null){
                             homeFragmentInterface.viewFamilyPopup(rlToolbar);
                         }

                    break;
                case R.id.icon_app_lock:
                    Intent appLockScreenIntent = new Intent(activity, AppLockScreen.class);
                    startActivity(appLockScreenIntent);

                    break;
                // Switches the landing activity to the dashboard: hides the toolbar, checks the
                // favorites navigation item and replaces the current fragment.
                case R.id.llHealthRADAR:

                    DashboardFragment dashboardFragment = new DashboardFragment();
                    ((PatientLandingTabActivity) activity).hideToolBar(getContext());
                    ((PatientLandingTabActivity) activity).bottom_navigation.getMenu().findItem(R.id.action_favorites).setChecked(true);

                    ((PatientLandingTabActivity) activity).replaceFragment(dashboardFragment,((PatientLandingTabActivity) activity).fragmentManager,"dashboard fragment");

                    break;
                // With the drop arrow visible (other family members exist), the name opens the
                // family popup; otherwise it opens the patient profile.
                case R.id.tv_user_name:
                    if (drop_arrow_in_home.getVisibility() == View.VISIBLE) {
                        if (homeFragmentInterface!=null){

                            homeFragmentInterface.viewFamilyPopup(rlToolbar);
                        }
                    }else{
                        Intent selfProfile = new Intent(activity,PatientProfileActivity.class);
                        startActivity(selfProfile);
                    }
                    break;
                case R.id.user_image:
                    Intent selfProfile = new Intent(activity,PatientProfileActivity.class);
                    startActivity(selfProfile);

                    break;

                // The action follows patientStatus from the last doctorNameMessage run.
                case R.id.rl_data_containor_home:

                    switch (patientStatus) {
                        case 1://no doctor selected
                            Bundle bundle = new Bundle();
                            bundle.putString("classNameFlag", HomeFragment.class.getName());
                            Intent intent = new Intent(activity, HospitalSearchForOnlineConsultation.class);
                            intent.putExtras(bundle);
                            // Request code 100 is matched in onActivityResult, which opens
                            // FragmentMyDoctors on RESULT_OK.
                            startActivityForResult(intent,100);

                            break;
                        case 2:
                            FragmentMyDoctors mydoctorFragment = new FragmentMyDoctors();
                            ((PatientLandingTabActivity) activity).hideToolBar(getContext());
                            ((PatientLandingTabActivity) activity).replaceFragment(mydoctorFragment, ((PatientLandingTabActivity) activity).fragmentManager, "mydoctor fragment");
                        break;
                        case 4:

                            FragmentMyDoctors mydoctorFragmentpay = new FragmentMyDoctors();
                            ((PatientLandingTabActivity) activity).hideToolBar(getContext());
                            ((PatientLandingTabActivity) activity).replaceFragment(mydoctorFragmentpay, ((PatientLandingTabActivity) activity).fragmentManager, "mydoctor fragment");

                            break;
                        // Reads the doctor from chatEntityDoctorName, which doctorNameMessage
                        // fills from getStatusActivate. Clinic and doctor name go to the global
                        // application object; the doctor's ids, name, address, clinic id and
                        // server patient id go to DoctorPaymentActivity with paynow set to true.
                        case 3:
                            //directly go to payment view

                            globalVariable.setApptClinic(chatEntityDoctorName.getRadarClinicName());
                            globalVariable.setApptPhysio(chatEntityDoctorName.getName());

                            Bundle bundlemy = new Bundle();
                            bundlemy.putSerializable("doctor_id", chatEntityDoctorName.getDoctorId());
                            bundlemy.putSerializable("SelectedDoctorsName", chatEntityDoctorName.getName());
                            bundlemy.putSerializable("SelectedDoctorsId", chatEntityDoctorName.getDoctorId());
                            bundlemy.putInt("PatientOnSqlServerId", chatEntityDoctorName.getPatientOnRadarServerId());
                            bundlemy.putSerializable("SelectedDoctorsAddress", chatEntityDoctorName.getAddress());
                            bundlemy.putInt("clinic_id", chatEntityDoctorName.getClinicId());

                            Intent  intentmy = new Intent(activity, DoctorPaymentActivity.class);
                            intentmy.putExtra("doctor_id", chatEntityDoctorName.getDoctorId());
                            bundlemy.putBoolean("paynow",true);
                            intentmy.putExtras(bundlemy);
                            startActivity(intentmy);




                        break;
                    }


                    break;
                case R.id.rl_lab_containor:


                    // The banner target follows messageDisplayIndex from the last displayMessage
                    // run.
                    if (messageDisplayIndex == 1004) {
                        Intent dashboard = new Intent(activity, LabReportActivity.class);
                        startActivity(dashboard);


                    } else if (messageDisplayIndex == 1005) {

                        startActivity(new Intent(getActivity(), BookAppointmentActivity.class));

                    } else {
                        // For 1009, or the initial 1000, the doctor fragment is loaded by tag name
                        // rather than with replaceFragment.
                        FragmentMyDoctors pastActivity = new FragmentMyDoctors();
                        ((PatientLandingTabActivity) activity).hideToolBar(getContext());
                        ((PatientLandingTabActivity) activity).loadFragmentByTagName(pastActivity, "mydoctor fragment");


                    }
                    break;
            }
            // re-enable the click after a short delay to block double taps
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The no-argument Handler posts to the looper of the thread that created it,
                    // which is the main thread because onClick runs there. Only the clicked view
                    // is re-armed.
                    v.setOnClickListener(new onClickEvent());
                }
            },3000);
        }
    }
    /**
     * Checks, in order, payment status, active radar subscription, enrollment message and expiry,
     * and stops at the first match. If nothing matches, patientStatus becomes 1 and the add-doctor
     * prompt is shown. Each branch sets patientStatus, which the card's click handler reads.
     */
    public void doctorNameMessage(){
        String message = RadarPatientEntity.getPaymentStatus(db.getReadableDatabase(), user.get("PtID"));


        if (!TextUtils.isEmpty(message)) {
            patientStatus=4;
            // Payment status has the form "name#date": for "A#B" the card shows A with validity B.
            // Without a '#', indexOf returns -1 and substring(0, -1) throws
            // StringIndexOutOfBoundsException.
            String name = message.substring(0, message.indexOf("#"));
            String date = String.valueOf(message.substring(message.indexOf("#") + 1, message.length()));
            doctor_text_name.setText(name);

            last_review.setVisibility(View.GONE);
            last_review_date.setVisibility(View.GONE);
            doctor_status_card_visible.setVisibility(View.GONE);
            relative_validity.setVisibility(View.VISIBLE);
            doctor_visible.setVisibility(View.VISIBLE);
            doctor_status.setVisibility(View.VISIBLE);
            doctor_status_card.setVisibility(View.GONE);
            last_review_visible.setVisibility(View.GONE);
            tv_validity.setVisibility(View.VISIBLE);
            validity_date.setText(date);


        } else {
            ChatEntity  chatEntity = RadarPatientEntity.getStatusActivate(db.getReadableDatabase(), user.get("PtID"));
            // Kept for the payment click (case 3). It is assigned only in this branch, so after
            // the payment-status branch it keeps its previous value.
            chatEntityDoctorName=chatEntity;
            // RadarEndDate must parse as a long. A positive value gives status 4 with the prepaid
            // card text and the validity row hidden.
            if (chatEntity != null&& Long.parseLong(chatEntity.getRadarEndDate()) > 0) {
                patientStatus=4;
                doctor_text_name.setText(chatEntity.getName());
                doctor_status.setText(R.string.activate_with_prepaid_card);
                last_review.setVisibility(View.GONE);
                last_review_date.setVisibility(View.GONE);
                doctor_status_card_visible.setVisibility(View.GONE);
                relative_validity.setVisibility(View.INVISIBLE);
                doctor_visible.setVisibility(View.VISIBLE);
                doctor_status.setVisibility(View.VISIBLE);
                doctor_status_card.setVisibility(View.GONE);
            } else {
                // A non-empty result gives status 2, the doctor name from this message, and the
                // ask-your-doctor text in the validity color.
                String doctorMessage = RadarPatientEntity.enroll(db.getReadableDatabase(), user.get("PtID"));
                if (!TextUtils.isEmpty(doctorMessage)) {
                    patientStatus=2;
                    doctor_text_name.setText(doctorMessage);
                    doctor_status.setText(R.string.please_ask_to_your_doctor_for_enroll);
                    int color = activity.getColor(R.color.validity_text_color);
                    doctor_status.setTextColor(color);

                    last_review.setVisibility(View.GONE);
                    doctor_status_card_visible.setVisibility(View.GONE);
                    last_review_date.setVisibility(View.GONE);
                    relative_validity.setVisibility(View.INVISIBLE);
                    doctor_visible.setVisibility(View.VISIBLE);
                    doctor_status.setVisibility(View.VISIBLE);
                    doctor_status_card.setVisibility(View.GONE);
                } else {
                    // A non-empty result shows that name with validity "Expired" and status 4.
                    doctorMessage = RadarPatientEntity.expired(db.getReadableDatabase(), user.get("PtID"));
                    if (!TextUtils.isEmpty(doctorMessage)) {
                        patientStatus=4;
                        doctor_text_name.setText(doctorMessage);
                        last_review.setVisibility(View.GONE);
                        last_review_date.setVisibility(View.GONE);
                        doctor_status_card_visible.setVisibility(View.GONE);
                        relative_validity.setVisibility(View.VISIBLE);
                        doctor_visible.setVisibility(View.VISIBLE);
                        doctor_status.setVisibility(View.VISIBLE);
                        doctor_status_card.setVisibility(View.GONE);
                        last_review_visible.setVisibility(View.GONE);
                        tv_validity.setVisibility(View.VISIBLE);
                        validity_date.setText("Expired");

                    }else {
                        // No doctor matched any check: status 1, so tapping the card opens the
                        // hospital search.
                        patientStatus=1;
                        doctor_status_card.setText(R.string.please_add_your_doctor);

                        doctor_status_card_visible.setVisibility(View.VISIBLE);
                        doctor_visible.setVisibility(View.GONE);
                    }
                }

            }
        }
    }
    /**
     * Refreshes name, photo and all cards, then shows the drop arrow when at least one other
     * non-removed patient is stored. This method only shows the arrow; hideDropDown is what hides
     * it.
     */
    @Override
    public void onResume() {
        profileNameAndImageSet();
        displayMessage();

        patientEntities = PatientEntity.getPatientData(db.getReadableDatabase());
        ArrayList<PatientEntity> myModels_list=new ArrayList<>();
        int selectedId=Integer.parseInt( user.get("PtID"));
        for(PatientEntity child:patientEntities) {
             // Skips the signed-in patient and entries with a non-zero removeFlag. With three
             // stored patients, one of them current and one removed, one remains and the arrow
             // appears.
             if((child.getRemoveFlag()==0)&&!(selectedId==(child.getPatientID()))){
                 myModels_list.add(child);
             }
         }

        if (myModels_list.size()>=1) {
            drop_arrow_in_home.setVisibility(View.VISIBLE);
        }

        super.onResume();
    }
    /**
     * The doctor entity last returned by getStatusActivate, read by the payment click.
     */
    ChatEntity chatEntityDoctorName;


    /**
     * Keeps one progress dialog up while doctors import. The first broadcast with progress above
     * -1 creates it, each later one resets the message, and progress 105 dismisses it and
     * refreshes the screen.
     */
    private BroadcastReceiver fetchDoctorReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // The default of 105 means a broadcast without a progress extra is handled as
            // completion.
            Integer progressValue = extras.getInt("progress", 105);

            if (ringProgressDialog == null && progressValue > -1) {
                ringProgressDialog = new ProgressDialog(context);
                ringProgressDialog.setMessage("Importing Doctors.....");
                ringProgressDialog.show();
                ringProgressDialog.setCancelable(false);
                ringProgressDialog.setProgressNumberFormat(null);
            }

            if (ringProgressDialog != null && progressValue > -1) {
                ringProgressDialog.setMessage("Importing Doctors.....");
            }
            // Only exactly 105 ends the import display; any other value just keeps the dialog
            // showing.
            if (ringProgressDialog != null &&progressValue == 105) {
                ringProgressDialog.dismiss();
                displayMessage();
            }
        }
    };
    /**
     * Created lazily by fetchDoctorReceiver, using the context the broadcast arrived with.
     */
    private ProgressDialog ringProgressDialog;


    /**
     * After a doctor is chosen in the hospital search (request 100 with RESULT_OK), switches to
     * FragmentMyDoctors. Every result also goes on to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            FragmentMyDoctors myDoctorFragment = new FragmentMyDoctors();
            ((PatientLandingTabActivity) activity).hideToolBar(getContext());
            ((PatientLandingTabActivity) activity).replaceFragment(myDoctorFragment, ((PatientLandingTabActivity) activity).fragmentManager, "mydoctor fragment");

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Broadcasts on the lab progress action only rerun the refresh.
     */
    private BroadcastReceiver fetchLabResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            displayMessage();

        }
    };
    /**
     * Last step of the first-run chain. It fetches diet entries newer than the last diet sync,
     * stores them, records the new sync time, then dismisses the progress dialog and refreshes the
     * screen.
     */
    class SyncDataOnServer extends AsyncTask<String, String, String> {

        protected String doInBackground(String... strings) {

            DbHelper db = DbHelper.getInstance(getContext());
            // A stored 0 means never synced and is sent unchanged. Otherwise the request starts
            // 300000 ms before the stored time, so the window overlaps the previous sync.
            long prescriptionServerLastSyncedTime = db.getLastSyncDateTime(Integer.parseInt(user.get("PtID")), "ptDietResponse");
            if(prescriptionServerLastSyncedTime != 0){
                prescriptionServerLastSyncedTime = prescriptionServerLastSyncedTime - 300000;
            }
            JSONObject jsonObjectForDiet = new JSONObject();
            try {
                jsonObjectForDiet.put("patient_id", Integer.parseInt(user.get("PtID")) );
                jsonObjectForDiet.put("syncDateTime", prescriptionServerLastSyncedTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String response = Helper.createHTTPConnection("https://server.example/RestEasy/PatientRadarWebService/fetchDietTaken", jsonObjectForDiet.toString());
            Gson gson = new Gson();
            FoodPreferenceInterfaceImpl foodPreferenceInterface= new FoodPreferenceInterfaceImpl(activity);
            // With an empty response nothing is stored and the sync time stays unchanged.
            if (!TextUtils.isEmpty(response)) {
                System.out.println(response);
                try {
                    JSONObject responseDiet = null;
                    responseDiet = new JSONObject(response);
                    JSONArray dietArray = responseDiet.getJSONArray("Diet");

                    for (int i = 0; i < dietArray.length(); i++) {
                        PatientSelectedDiet patientSelectedDiet=gson.fromJson(dietArray.getJSONObject(i).toString(), PatientSelectedDiet.class);
                        // The server id is copied from the entry's id before insertion; the 1
                        // passed next goes to insertPatientSelectedMeal unchanged.
                        patientSelectedDiet.setServerId( patientSelectedDiet.getId());

                        foodPreferenceInterface.insertPatientSelectedMeal(patientSelectedDiet,Integer.parseInt(user.get("PtID")),1);

                     }
                    // Reached only when the whole Diet array has been processed. A JSONException
                    // skips it, so the next run asks from the old time again.
                    db.updateSyncDateTime(Integer.parseInt(user.get("PtID")), "ptDietResponse", System.currentTimeMillis(), new Timestamp(new java.util.Date().getTime()).toString(), 0, 0, "", false, false, 0, 0, 0, false, false, false);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }





            return "";
        }


        /**
         * Dismisses only if the dialog is still showing, because onPause may already have closed
         * it.
         */
        protected void onPostExecute(String status) {
            if (progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            displayMessage();

            super.onPostExecute(status);
        }
    }
   /**
    * First step of the chain. It posts the request built for the "first_time" mode, stores the
    * returned self-monitoring rows and saves the server's sync time. onPostExecute either ends the
    * chain for a registered primary login or starts syncLabResult.
    */
   private class syncMonitoringDataAsync extends AsyncTask<String, String, String> {

        @Override

        protected String doInBackground(String... params) {

            DrPtSelfMonitoringInterfaceImpl
                    drPtSelfMonitoringInterface= new DrPtSelfMonitoringInterfaceImpl(activity);

            // The request body comes from the helper, and the same helper's typeMonitoringEntity
            // is used below to parse the reply.
            String string= drPtSelfMonitoringInterface.requestDataForDrPtSelfMonitoring(Integer.parseInt(user.get("PtID")),"first_time");



            long prescriptionServerLastSyncedTime = db.getLastSyncDateTimeFromSyncDataAndTimeRecord(Integer.parseInt(user.get("PtID")), "dr_pt_self_monitoring");
            Gson gson = new Gson();
            ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<>();
            String response = Helper.createHTTPConnection("https://server.example/RestEasy/PatientRadarWebService/fetchDrPtSelfMonitoring", string);

            if (!TextUtils.isEmpty(response)) {
                try {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                // The response must carry last_synchronized_time_from_server and the
                // fetchDrPtSelfMonitoring array.
                long server_last_synchronized_time_from_server = jsonObject.get("last_synchronized_time_from_server").getAsLong();
                monitoringEntities = gson.fromJson(jsonObject.getAsJsonArray("fetchDrPtSelfMonitoring"), drPtSelfMonitoringInterface.typeMonitoringEntity);
                drPtSelfMonitoringInterface.addMultipleDataData(monitoringEntities);
                if (monitoringEntities != null && monitoringEntities.size() > 0) {
                    // The sync time is saved only when at least one row came back, so an empty
                    // reply leaves the stored time as it was.
                    db.updateSyncDateTimeFromSyncDateandTimeRecoed(Integer.parseInt(user.get("PtID")), server_last_synchronized_time_from_server, "dr_pt_self_monitoring");

                }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }

               return response;




        }


        @Override

        protected void onPostExecute(String status) {
            // The chain stops here only when isPatientRegister is true and primary_login is 1.
            // Otherwise, including when isPatientRegister is absent, it continues with the lab
            // results.
            boolean userCreated=false;
            if (CommanStoredPreferences.checkForPreferences(activity,"isPatientRegister")){
                userCreated=CommanStoredPreferences.getSentenceBooleanPref(activity,"isPatientRegister");

            }
            int sentenceIntPref=CommanStoredPreferences.getSentenceIntPref(activity,"primary_login");
            if (userCreated&&sentenceIntPref==1){
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                displayMessage();
            }else {
                new syncLabResult().execute();
            }

            super.onPostExecute(status);
        }
    }

    /**
     * Second step. It fetches lab results since the last lab sync with doctor_id 0 and inserts
     * each through Helper. If any result names a doctor already stored, it refreshes the radar
     * doctor list once. Finally it records whether any lab reports, and any unread ones, exist.
     */
    private class syncLabResult extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            //Lab Report Syncing
            long previousTimeStamp = db.getLabReportLastSyncDateTime( user.get("PtID"));

            // Uses the same 300000 ms overlap as the other syncs; a stored 0 is sent unchanged.
            if (previousTimeStamp > 0) {
                previousTimeStamp = previousTimeStamp - 300000;
            }

            JsonObject json = new JsonObject();
            json.addProperty("patient_id", user.get("PtID"));
            json.addProperty("doctor_id", 0);
            json.addProperty("last_synchronized_time_from_server", previousTimeStamp);
            json.addProperty("request_from", 1);

            String response = Helper.createHTTPConnection("https://server.example/RestEasy/PatientRadarWebService/fetchLabResult", json.toString());

            Gson gson = new Gson();

            if (!TextUtils.isEmpty(response) && response.length() > 0) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    JSONArray array = responseJson.getJSONArray("labResultAndPDF");
                    long server_last_synchronized_time_from_server = responseJson.getLong("last_synchronized_time_from_server");
                    boolean reapeatDoctor=false;
                    for (int index = 0; index < array.length(); index++) {
                        LabResultEntity labResultEntity = gson.fromJson(array.getJSONObject(index).toString(), LabResultEntity.class);
                        // The flag flips on the first result whose doctor and clinic pair is
                        // already stored locally, so getRadarDoctors runs at most once per sync.
                        if(db.isDoctorExists(labResultEntity.getDoctorId(),labResultEntity.getClinicId())&&reapeatDoctor==false){
                            reapeatDoctor=true;
                        }
                        // Every row is inserted with the server sync time from the same response.
                        Helper.insertDataInLabReport(labResultEntity, server_last_synchronized_time_from_server, activity.getContentResolver(),activity);
                    }
                    if(reapeatDoctor==true){
                        Helper.getRadarDoctors(getContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs even when the network call failed or parsing threw, so the flags reflect what
            // is stored locally.
            if (LabResultEntity.isLabReportExist(user.get("PtID"), db.getReadableDatabase()) > 0) {
                isLabResultDataExist = true;

                if (LabResultEntity.isLabReportUnreadExist( user.get("PtID"), db.getReadableDatabase()) > 0) {
                    isLabResultUnreadDataExist = true;
                    unreadCount = LabResultEntity.isLabReportUnreadExist( user.get("PtID"), db.getReadableDatabase());
                }
            }
            return  response;

        }

        @Override
        protected void onPostExecute(String status) {
            // Starts the next step in the chain.
            new fetchDataForMonitoring().execute();
            super.onPostExecute(status);
        }
    }
    /**
     * Third step. It requests monitoring parameter details for the patient with module name
     * HealthRADAR, saves the returned rows and updates the ptMonitoringResponse sync time, then
     * starts SyncDataOnServer.
     */
    private class fetchDataForMonitoring extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            DbHelper db = DbHelper.getInstance(activity);
            long prescriptionServerLastSyncedTime = db.getLastSyncDateTime(Integer.parseInt(user.get("PtID")), "ptMonitoringResponse");
            if(prescriptionServerLastSyncedTime != 0){
                prescriptionServerLastSyncedTime = prescriptionServerLastSyncedTime - 300000;
            }
            JsonObject fetchMonitorData = new JsonObject();
            fetchMonitorData.addProperty("doctorID", 0);

            fetchMonitorData.addProperty("selfMonitorDocId", 1);
            fetchMonitorData.addProperty("selfMonitorClinicId", 2010);
            fetchMonitorData.addProperty("patientID", Integer.parseInt( user.get("PtID")) );
            // fullDataAccess carries the adjusted last sync time. The doctor and self-monitor ids
            // above are fixed values sent as they are.
            fetchMonitorData.addProperty("fullDataAccess", prescriptionServerLastSyncedTime );
            fetchMonitorData.addProperty("moduleName", "HealthRADAR");
            String response = Helper.createHTTPConnection("https://server.example/RestEasy/PatientRadarWebService/getPtMonitoringParameterDetail", fetchMonitorData.toString());
            try {

                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                    JsonArray dataList = jsonObject.get("ptMonitoringResponse").getAsJsonArray();
                    // Both the save and the sync-time update happen only for a non-empty list.
                    if (dataList != null && dataList.size() > 0) {
                        java.lang.reflect.Type listType = new TypeToken<ArrayList<MonitoringEntity>>() {
                        }.getType();
                         ArrayList<MonitoringEntity> monitoringEntityArrayList =
                                 gson.fromJson(dataList, listType);
                        DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface= new DrPtSelfMonitoringInterfaceImpl(activity);
                        drPtSelfMonitoringInterface.saveResponseDataForMonitoring(monitoringEntityArrayList,0);
                        db.updateSyncDateTime(Integer.parseInt(user.get("PtID")), "ptMonitoringResponse", System.currentTimeMillis(), new Timestamp(new java.util.Date().getTime()).toString(), 0, 0, "", false, false, 0, 0, 0, false, false, false);

                    }


                }
            } catch (Exception e) {
                // Catching Exception also covers a missing ptMonitoringResponse field or malformed
                // JSON, so onPostExecute still runs and the chain continues to the diet sync.
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String status) {
            new SyncDataOnServer().execute();
            super.onPostExecute(status);
        }
    }
    /**
     * Closes the first-run dialog when the screen leaves the foreground. The chain keeps running,
     * and its final step checks isShowing before dismissing.
     */
    @Override
    public void onPause() {
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
