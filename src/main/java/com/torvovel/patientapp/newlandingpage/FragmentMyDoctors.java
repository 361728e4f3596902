/*
 * Shows the patient's linked doctors in a pull-to-refresh list and keeps that list current from
 * local database reads and in-app broadcasts. When the view is created it stores a default doctor
 * for the current patient and opens a chat if the arguments carry a doctor and patient id. It then
 * builds the row list from the database and appends one trailing "add doctor" row. Three
 * receivers, registered in onAttach and unregistered in onDetach, insert or refresh rows and
 * update unread counts. Removing a doctor deletes it locally, updates the rows and requests a
 * background account sync.
 */
package com.torvovel.patientapp.newlandingpage;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.MyDoctorAdapter;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.entity.ChatScreenEntity;
import com.torvovel.patientapp.entity.DoctorEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.hospital.HospitalSearchForOnlineConsultation;
import com.torvovel.patientapp.model.GlobalClassKot;
import com.torvovel.patientapp.service.FetchRadarDoctors;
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
 * Relies on onAttach running before onCreateView, because the view setup reads the activity field
 * set there.
 */
public class FragmentMyDoctors  extends Fragment {

    /**
     * Contract the host activity must implement; onAttach casts the context to it without a type
     * check.
     */
    public static interface fragmentInterface {
        /**
         * Called once on attach with this fragment, so the host can keep a reference to it.
         */
        public void callback(Fragment fragment);
        /**
         * Called whenever unread counts may have changed, so the host can redraw its notification
         * badge.
         */
        public void setNotificationBatch();
    }
    LinearLayoutManager MyLayoutManager;

    ConnectionDetector mConnectionDetector;
    SessionManager session;
    private ContentResolver mContentResolver;
    private AccountManager mAccountManager;
    private DbHelper db;

    private GlobalClassKot globalVariable;
    private HashMap<String, String> user;

    /**
     * Host callback, assigned in onAttach; receivers and the remove dialog check it for null
     * before use.
     */
    fragmentInterface fragmentInterfaceCallBack;
    Activity activity;
    public static final String KEY_CLINIC_ID = "clinic_id";
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_DOCTOR_NAME = "doctor_name";


    public static Bundle bundleData;
    LinearLayout parent_id;
    TextView tv_my_doctor_label;
    private RelativeLayout my_doctor_visible;
    private RelativeLayout rl_monitor;
    private LinearLayout rl_data_containor2;

    private PatientEntity patientEntity;
    private RecyclerView recycler_view_list_doctor;
    private FragmentMyDoctorsAdapter fragmentMyDoctorsAdapter;
    private List<ChatEntity> doctorList;
    private SwipeRefreshLayout mPullToRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The guard makes the host receive the callback only the first time this instance
        // attaches, even if it attaches again.
        if(fragmentInterfaceCallBack==null) {
            // If the host activity does not implement fragmentInterface, this cast throws
            // ClassCastException.
            fragmentInterfaceCallBack = (fragmentInterface) context;
            ((fragmentInterface) context).callback(FragmentMyDoctors.this);
        }
        // Kept for the whole attached lifetime; onDetach uses this same reference to unregister
        // the three receivers.
        activity = (Activity) context;
        /**************Notification load on the basis of patientID and Doctor ID**********/
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torvovel.patientApp.LoadNotificationCount"+".CUSTOM_INTENT");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(activity, fetchDoctorNotification, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        /********Refreshing the doctor list *****/
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.torvovel.patientApp.RefreshDoctor"+".CUSTOM_INTENT");
        // Registered in onAttach and not in onCreateView, so list refreshes are received even
        // while the view is being rebuilt.
        ContextCompat.registerReceiver(activity, freshDoctorList, filter2, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter familyMemberFilter = new IntentFilter();
        familyMemberFilter.addAction("remove_family_member");
        // The family-member action is a bare string with no package prefix, so the sender must use
        // exactly this name.
        ContextCompat.registerReceiver(activity, removeFamilyMemberBroadcastListener, familyMemberFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onDetach() {
        // Each receiver registered in onAttach must be unregistered here exactly once;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        activity.unregisterReceiver(fetchDoctorNotification);
        activity.unregisterReceiver(freshDoctorList);
        activity.unregisterReceiver(removeFamilyMemberBroadcastListener);
        super.onDetach();
    }

    private MyDoctorAdapter myDoctorAdapter = null;
    private int paymentTabPosition = 4;
    private int labTabPosition = 10;
    ArrayList<PtMobAppointmentVO>ptMobAppointmentVOS;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_my_doctors, container, false);
        doctorList = new ArrayList<>();
        ptMobAppointmentVOS = new ArrayList<>();
        // The application object must be a GlobalClassKot, or this cast throws.
        globalVariable = (GlobalClassKot) activity.getApplicationContext( );
        mConnectionDetector = new ConnectionDetector(activity.getApplicationContext());
        mContentResolver =activity.getContentResolver();
        db = DbHelper.getInstance(activity.getApplicationContext());
         /*Creating session manager for getting the details of user */
        session = new SessionManager(activity.getApplicationContext());
        user = session.getUserDetails();
        // Must run before insertInToDatabase and getListOfAllFamilyDoctors, because both read the
        // patient id from this entity.
        patientEntity = new Gson().fromJson(session.getUpdatePatientId(), PatientEntity.class);

        // Runs on every view creation; the exists-check inside insertInToDatabase turns repeat
        // runs into updates rather than duplicate rows.
        insertInToDatabase(defaultDoctorDetail());
        /*****Chat open when the Notification came****/
        Bundle bundleData=getArguments();

        // Opens the chat only when the arguments carry both ids and the moveToClass preference is
        // set.
        if(bundleData!=null){
            if(bundleData.containsKey("doctor_id") && bundleData.containsKey("patientId")) {
                boolean moveToClass = CommanStoredPreferences.checkForPreferences(getActivity(),"moveToClass");
                if(moveToClass){
                    // The preference is cleared before navigating, so recreating the view with the
                    // same arguments does not open the chat again.
                    CommanStoredPreferences.clearSentencePrefs(getActivity(),"moveToClass");
                    int doctorID= bundleData.getInt("doctor_id");
                    int patientID=bundleData.getInt("patientId");
                    /*Fetch the doctor details from local DB*/
                    PtMobAppointmentVO doctorDetail = RadarPatientEntity.getDoctorDetailById(doctorID,patientID,db.getReadableDatabase());
                    gotoChat(doctorDetail);

                }

            }
        }
        // Runs before the list is built, so getListOfAllFamilyDoctors reads rows this call has
        // already changed.
        RadarPatientEntity.updateDataForRadarExpiration(db.getWritableDatabase());
        parent_id = (LinearLayout) rootView.findViewById(R.id.parent_id);
        tv_my_doctor_label = (TextView) rootView.findViewById(R.id.tv_my_doctor_label);
        rl_monitor = (RelativeLayout) rootView.findViewById(R.id.rl_monitor);
        my_doctor_visible = (RelativeLayout) rootView.findViewById(R.id.my_doctor_visible);

        // Both views share one listener, which switches on the view id and handles both ids the
        // same way.
        rl_monitor.setOnClickListener(new clickListener());
        my_doctor_visible.setOnClickListener(new clickListener());
        recycler_view_list_doctor=(RecyclerView) rootView.findViewById(R.id.recycler_view_list_doctor);
        mPullToRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefresh();
            }
        });
        // Fills ptMobAppointmentVOS before the view is returned, so receivers that fire later find
        // a list with its trailing "add" row.
        getListOfAllFamilyDoctors();

        return rootView;
    }

    /**
     * Rebuilds the row list from scratch each time, so the family-member receiver can call it to
     * reload after a member is removed.
     */
    private void getListOfAllFamilyDoctors() {
        ptMobAppointmentVOS = new ArrayList<>();
        ptMobAppointmentVOS.addAll(RadarPatientEntity.getAllFamilyDoctorList(patientEntity.getPatientID(), db.getReadableDatabase()));
        PtMobAppointmentVO ptMobAppointmentVO = new PtMobAppointmentVO();
        // The null check is always true here, because the list was created two lines above; only
        // the size test decides the label.
        if(ptMobAppointmentVOS != null && ptMobAppointmentVOS.size() > 0) {
            ptMobAppointmentVO.setApptPhysio(activity.getString(R.string.add_another_doctor_text));
            // With exactly one doctor whose id is 1, the label stays add_doctor_text. For example,
            // rows [doctor id 1] give add_doctor_text, while [id 1, id 7] give
            // add_another_doctor_text.
            if(ptMobAppointmentVOS.size() == 1 && ptMobAppointmentVOS.get(0).getApptDocId()==1) {
                ptMobAppointmentVO.setApptPhysio(activity.getString(R.string.add_doctor_text));
            }
        }else{
            ptMobAppointmentVO.setApptPhysio(activity.getString(R.string.add_doctor_text));
        }
        // The label row is always last. The receivers depend on this: they skip the last index
        // when searching and insert new doctors at size-1, just before it.
        ptMobAppointmentVOS.add(ptMobAppointmentVO);
        setRecyclerViewAdapterFamilyDoctors();

    }

    /**
     * Both clickable areas open the hospital search screen.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            switch (viewId) {
                case R.id.my_doctor_visible:
                case R.id.rl_monitor:
                    // CLEAR_TOP with SINGLE_TOP reuses an existing search activity in the task
                    // instead of stacking a second one.
                    Intent intentDoctorSearch=new Intent(activity,HospitalSearchForOnlineConsultation.class);
                    intentDoctorSearch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Request code 100 identifies the search screen's result when it returns to
                    // this fragment.
                    startActivityForResult(intentDoctorSearch, 100);
                    break;

            }
        }
    }

    private void setRecyclerViewAdapterFamilyDoctors() {
    }

    /**
     * Copies the doctor fields into a ChatScreenEntity and the patient fields into a new
     * PatientEntity, then opens OneViewRecordActivity with both. This local PatientEntity shadows
     * the field and describes the family member on that row.
     */
    private void gotoChat(PtMobAppointmentVO ptMobAppointmentVO) {
        ChatScreenEntity chatEntity = new ChatScreenEntity();
        chatEntity.setId(ptMobAppointmentVO.getApptDocId());
        chatEntity.setName(ptMobAppointmentVO.getApptPhysio());
        chatEntity.setAddress(ptMobAppointmentVO.getDrAddress());
        chatEntity.setSpecialityName(ptMobAppointmentVO.getDrSpecialty());
        chatEntity.setClinicName(ptMobAppointmentVO.getApptClinic());
        PatientEntity patientEntity =new PatientEntity();
        patientEntity.setPatientID(ptMobAppointmentVO.getPatientId());
        patientEntity.setFirstName(ptMobAppointmentVO.getPatientName());
        patientEntity.setDateofBirth(ptMobAppointmentVO.getDob());
        patientEntity.setAge(ptMobAppointmentVO.getAge());
        patientEntity.setTorvovelID(ptMobAppointmentVO.getTorvovelId());
        // The amount string is parsed as a long for registeredOn; a null or non-numeric amount
        // makes Long.parseLong throw NumberFormatException before any navigation happens.
        patientEntity.setRegisteredOn(Long.parseLong(ptMobAppointmentVO.getAmount()));
        Intent intent = new Intent();
        Gson gson = new Gson();

        // Image fields are cleared before the entity is turned into JSON and the VO is put in the
        // bundle as Serializable, so neither carries image data into the intent.
        chatEntity.setImageBmpFormat(null);
        ptMobAppointmentVO.setImageBmpFormat(null);
        chatEntity.setClinicId(ptMobAppointmentVO.getApptClinicId());
        // The receiving screen reads this JSON from the "doctorDetail" key; the doctor and clinic
        // ids are also passed as plain ints under the KEY_ constants.
        String dataObj = gson.toJson(chatEntity);
        Bundle bundle = new Bundle();
        bundle.putString("doctorDetail",dataObj);
        bundle.putInt("mDocID",ptMobAppointmentVO.getApptClinicId());
        bundle.putString("className", FragmentMyDoctors.class.getSimpleName());
        bundle.putInt(KEY_DOCTOR_ID, ptMobAppointmentVO.getApptDocId());
        bundle.putInt(KEY_CLINIC_ID, ptMobAppointmentVO.getApptClinicId());
        bundle.putInt("in_person", ptMobAppointmentVO.getInPersonAppointment());
        bundle.putInt("remote_consult", ptMobAppointmentVO.getRemoteConsultationFlag());
        bundle.putSerializable("remote_consultation_doc", ptMobAppointmentVO);
        bundle.putSerializable("family_patient", patientEntity);
        intent.putExtras(bundle);
        // SINGLE_TOP delivers the intent to an existing top OneViewRecordActivity instead of
        // starting a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity,OneViewRecordActivity.class);
        startActivity(intent);
    }

    /**
     * Asks before launching the given share intent. Yes starts it; No only dismisses, and nothing
     * is launched.
     */
    private void showSharingAlert(Intent intent, String appName) {
        AlertDialog alertDialog =
                new AlertDialog.Builder(activity)
                        .setMessage("Sharing image to "+appName)
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        startActivity(intent);
                                    }
                                })
                        .setNegativeButton(android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .show();
    }

    /**
     * Sync only starts when Helper reports a connection. Offline, the spinner is stopped right
     * away and a toast is shown instead.
     */
    private void pullToRefresh(){
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = Helper.isConnected(cm);
        if(isConnected){
            // The spinner is shown before the service starts, so the user sees feedback even if
            // starting the service fails.
            setPullToRefreshValue(true);
            try {
                Intent intentService = new Intent(activity, FetchRadarDoctors.class);
                // startService can throw, for example when background start is not allowed. The
                // exception is caught and logged, and the spinner is still hidden later by the
                // delayed task.
                activity.startService(intentService);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The spinner stops after a fixed 5000 ms whether or not FetchRadarDoctors has
            // finished. The Handler is bound to the calling thread's looper, which is the main
            // thread because this is called from onRefresh.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPullToRefreshValue(false);
                }
            },5000);
        }
        else{
            setPullToRefreshValue(false);
            // getResources requires the fragment to be attached; onRefresh only fires while the
            // view exists, which holds here.
            Toast.makeText(activity, getResources().getString(R.string.internet_not_available) ,Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Safe to call before onCreateView, when the layout is still null; in that case it does
     * nothing.
     */
    public void setPullToRefreshValue(Boolean value){
        if(mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(value);
        }
    }
    /**
     * This method is used to show the alert dialog to delete a doctor
     *
     * @param ptMobAppointmentVO Contain the doctor details
     * @param position Position of the doctor in the list
     */

    private void showAlert(PtMobAppointmentVO ptMobAppointmentVO, int position) {
        // Confirms removal of one doctor row. Only "Yes" changes the database or the list.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Do you want to remove " + ptMobAppointmentVO.getApptPhysio() + "?");
        builder.setTitle("Alert!");
        // Not cancelable, so the user must pick Yes or No; a back press or an outside tap does not
        // close it.
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.cancel();
            // Deletes the row keyed by patient, doctor and clinic id from the local radar table.
            // This happens before the in-memory list changes, so a later rebuild from the database
            // will not bring the row back.
            RadarPatientEntity.removeDoctorsOnRadarFromDb(ptMobAppointmentVO.getPatientId(),ptMobAppointmentVO.getApptDocId(),ptMobAppointmentVO.getApptClinicId(),1,1,DbHelper.getInstance(getActivity()).getWritableDatabase());

            // The position must match the list index of the row shown. For example, removing index
            // 1 from [A, B, C, add] leaves [A, C, add], and the adapter is told about the removal
            // and about the rows from index 1 onward.
            ptMobAppointmentVOS.remove(position);
            fragmentMyDoctorsAdapter.notifyItemRemoved(position);
            fragmentMyDoctorsAdapter.notifyItemRangeChanged(position, ptMobAppointmentVOS.size());
            syncResponseData();
            // Runs after the row is gone. The badge is refreshed only when that doctor still had
            // unread chat messages, since only then does the total count change.
            if(ChatMessages.getUnreadChatCount(ptMobAppointmentVO.getPatientId(),ptMobAppointmentVO.getApptDocId(), db.getReadableDatabase())>0) {
                if (fragmentInterfaceCallBack != null) {
                    fragmentInterfaceCallBack.setNotificationBatch();
                }
            }
        });

        builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    /**
     * Marks that a removal needs syncing, then asks AccountManager for an account of the sync type
     * and requests a manual sync of the "drRemoveFromRadar" module for that account.
     */
    private void syncResponseData() {
        // The flag is written before the asynchronous account lookup, so it is set even if the
        // token request later fails.
        CommanStoredPreferences.setSentenceBooleanPref(getActivity(),"sync_call_approve",true);
        // Integer.parseInt throws if the session has no numeric "PtID", which stops the sync
        // request before it starts.
        final String registrationID = DbHelper.getInstance(getActivity()).getDeviceRegistrationID(Integer.parseInt(user.get("PtID")));
        mAccountManager = (AccountManager) getActivity().getSystemService(Context.ACCOUNT_SERVICE);
        // Passing the activity lets AccountManager show its own UI to pick or add an account. The
        // callback runs later on the main thread, because the handler argument is null.
        mAccountManager.getAuthTokenByFeatures("com.torvovel.patientapp.services.sync", "Full access", null, getActivity(), null, null, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bnd = future.getResult();
                    final String accountName = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);
                    // Builds the Account from the name returned in the result bundle and the same
                    // account type used in the token request.
                    Account account = new Account(accountName, "com.torvovel.patientapp.services.sync");
                    Bundle settingsBundle = new Bundle();
                    // A manual, non-expedited sync with retries allowed; the "module" and "regId"
                    // extras go to the sync adapter for the data provider authority.
                    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
                    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
                    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                    settingsBundle.putString("module","drRemoveFromRadar");
                    settingsBundle.putString("regId", registrationID);
                    // Only queues the sync. Errors from the future, such as cancellation or a
                    // failed authenticator, are caught below and printed.
                    ContentResolver.requestSync(account, "com.torvovel.patientapp.data.provider", settingsBundle);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, null);
    }
    /**
     * Resets the host's shared header each time the fragment becomes visible: it sets the title to
     * my_records and hides the avatar and card.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() != null) {
            // These views belong to the host activity's layout; if the host has no view with one
            // of these ids, the setText or setVisibility call below throws NullPointerException.
            TextView tv_title = (TextView) getActivity().findViewById(R.id.tv_title);
            ImageView roundedimage = (ImageView) getActivity().findViewById(R.id.roundedimage);
            CardView myCardView = (CardView) getActivity().findViewById(R.id.myCardView);
            tv_title.setText(getActivity().getResources().getString(R.string.my_records));
            roundedimage.setVisibility(View.GONE);
            myCardView.setVisibility(View.GONE);
        }
    }

    /**
     *This method is used for broadcast to load the notification in real time
     */
    private BroadcastReceiver fetchDoctorNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The badge refresh runs for every broadcast, even one without doctor or patient ids.
            if(fragmentInterfaceCallBack!=null){
                fragmentInterfaceCallBack.setNotificationBatch();
            }
            Bundle bundleData=intent.getExtras();
            if(bundleData!=null){
                if(bundleData.containsKey("doctor_id") && bundleData.containsKey("patientId")) {
                    // Checks that both values are present and not null, so getInt does not
                    // silently return 0 for a key that holds null.
                    if(bundleData.get("doctor_id")!=null && bundleData.get("patientId")!=null){
                        int doctorID= bundleData.getInt("doctor_id");
                        int patientID=bundleData.getInt("patientId");
                        /*****Add new doctor to the current array list and refresh the more doctor adapter******/
                        if(ptMobAppointmentVOS!=null){
                            int position = -1;
                            // Acts only when at least one doctor row comes before the trailing
                            // "add" row. The loop stops at size-1, so the "add" row is never
                            // matched.
                            if(ptMobAppointmentVOS.size() - 1 > 0) {
                                for (int i = 0; i < ptMobAppointmentVOS.size() - 1; i++) {
                                    if (ptMobAppointmentVOS.get(i).getApptDocId()== doctorID && ptMobAppointmentVOS.get(i).getPatientId() == patientID) {
                                        position = i;
                                        break;
                                    }
                                }
                                // The doctor is not in the list yet, so it is read from the local
                                // database and inserted just before the "add" row.
                                if(position == -1){
                                    /*Fetch the doctor details from the local database*/
                                    PtMobAppointmentVO ptMobAppointmentVo = RadarPatientEntity.getDoctorDetailById(doctorID,patientID,db.getReadableDatabase());
                                    // For example, with [A, B, add] (size 3) the new doctor goes
                                    // to index 2, giving [A, B, C, add].
                                    ptMobAppointmentVOS.add(ptMobAppointmentVOS.size() - 1,ptMobAppointmentVo);
                                    if(fragmentMyDoctorsAdapter!=null){
                                        // After the insert the new row is at size-2 and the "add"
                                        // row moved to size-1. For [A, B, C, add] these are 2 and
                                        // 3. The moved "add" row is re-bound as well.
                                        fragmentMyDoctorsAdapter.notifyItemInserted(ptMobAppointmentVOS.size() - 2);
                                        fragmentMyDoctorsAdapter.notifyItemChanged(ptMobAppointmentVOS.size() - 1);
                                        position = ptMobAppointmentVOS.size() - 2;

                                        //check Whether move to class is set or not
                                        Bundle arguments = getArguments();
                                        // Opens the chat only when the fragment arguments carry
                                        // the "moveToClass" key. This runs only in the branch
                                        // where a new doctor was inserted and the adapter exists.
                                        if(arguments != null && arguments.containsKey("moveToClass")){
                                            gotoChat(ptMobAppointmentVo);
                                        }
                                    }
                                }
                                /*Notification Count Increment*/
                                int recyclePosition = position;
                                // The count shown on the row is the unread prescription count from
                                // the database, not a running increment, so a repeated broadcast
                                // does not overcount.
                                int notificationCount = ChatMessages.getPriscriptionUnreadCountForDoctor(patientID,doctorID,db.getReadableDatabase());
                                // When no row was found or inserted, position stays -1 and the
                                // count update is skipped.
                                if(recyclePosition >= 0 && recyclePosition <= ptMobAppointmentVOS.size()-1){
                                    ptMobAppointmentVOS.get(recyclePosition).setCount(notificationCount);
                                    if(fragmentMyDoctorsAdapter!=null)
                                        fragmentMyDoctorsAdapter.notifyItemChanged(recyclePosition);
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     *  This method is used for broadcast to refresh a doctor in the list
     */
    private BroadcastReceiver freshDoctorList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Brings one doctor row up to date from the local database after the doctor's data
            // changes elsewhere in the app.
            Bundle bundleData=intent.getExtras();
            if(bundleData!=null){
                if(bundleData.containsKey("doctor_id") && bundleData.containsKey("patientId")) {
                    int doctorID= bundleData.getInt("doctor_id");
                    int patientID=bundleData.getInt("patientId");
                    /*****Add new doctor to the current array list and refresh the more doctor adapter******/
                    if(ptMobAppointmentVOS!=null){
                        int position = -1;
                        // Unlike the notification receiver, this search covers the whole list,
                        // including the trailing "add" row.
                        if(ptMobAppointmentVOS.size()>0) {
                            /*Get the index of doctor for which object needs to change */
                            for (int i = 0; i < ptMobAppointmentVOS.size(); i++) {
                                if (ptMobAppointmentVOS.get(i).getApptDocId()== doctorID && ptMobAppointmentVOS.get(i).getPatientId() == patientID) {
                                    position = i;
                                    break;
                                }
                            }
                            /****Add all the doctor details according to the new model class********/
                            PtMobAppointmentVO ptMobAppointmentVo = RadarPatientEntity.getDoctorDetailById(doctorID,patientID,db.getReadableDatabase());
                            // An unknown doctor is inserted before the "add" row, with the same
                            // index arithmetic as the notification receiver: for [A, add] the new
                            // row lands at index 1.
                            if(position == -1){
                                ptMobAppointmentVOS.add(ptMobAppointmentVOS.size() - 1,ptMobAppointmentVo);
                                if(fragmentMyDoctorsAdapter!=null){
                                    fragmentMyDoctorsAdapter.notifyItemInserted(ptMobAppointmentVOS.size() - 2);
                                    fragmentMyDoctorsAdapter.notifyItemChanged(ptMobAppointmentVOS.size() - 1);
                                }
                            }else if(position >= 0){
                                // The found row is replaced by a new object, so any count set on
                                // the old row is not carried over.
                                ptMobAppointmentVOS.set(position,ptMobAppointmentVo);
                                if(fragmentMyDoctorsAdapter!=null)
                                    fragmentMyDoctorsAdapter.notifyItemChanged(position);

                            }
                        }
                    }
                }
            }
        }
    };

    /**
     *This method insert the doctor information to the database or update the doctor information if exist
     */
    private void insertInToDatabase(DoctorEntity doctorEntity) {

        // Upsert keyed on doctor id, clinic id and patient id: an existing row is updated,
        // otherwise a new one is inserted through the content resolver.
        if (!RadarPatientEntity.isDoctorExists(Integer.valueOf(doctorEntity.getDoctorId()), doctorEntity.getClinicId(), doctorEntity.getPatientId(),
                db.getReadableDatabase())) {
            RadarPatientEntity.insertDoctorsOnRadar(doctorEntity, mContentResolver);
        } else {
            RadarPatientEntity.updateDoctorsOnRadar(doctorEntity, mContentResolver);

        }
    }
    /**
     * Builds the default doctor record stored for the current patient when the view is created.
     * The name, degree and speciality all come from the default_doctor_name string. It reads
     * patientEntity, so it must not run before the session has been parsed.
     */
    private DoctorEntity defaultDoctorDetail(){
        DoctorEntity doctorEntity = new DoctorEntity();
        doctorEntity.setPatientId(patientEntity.getPatientID());
        doctorEntity.setClinicId(2010);
        doctorEntity.setDoctorId(1);
        doctorEntity.setDoctorName(activity.getResources().getString(R.string.default_doctor_name));
        doctorEntity.setRadarStatus((short) 1);
        doctorEntity.setRadarrequestedByUserName("");
        doctorEntity.setRadarapprovedByUserName("");
        doctorEntity.setRadarRequestedDateTime(0l);
        doctorEntity.setRadarapprovedDateTime(0l);
        doctorEntity.setPatientOnRadarId(1);
        doctorEntity.setClinicName("");
        doctorEntity.setClinicOrgName("");
        doctorEntity.setClinicOrgId(2010);
        doctorEntity.setPaymentDone(0);
        doctorEntity.setSubscriptionEndDateTimeUTC(0l);
        doctorEntity.setSubscriptionEndDateTimeString("");
        doctorEntity.setDoctorDegree(activity.getResources().getString(R.string.default_doctor_name));
        doctorEntity.setSpecialityName(activity.getResources().getString(R.string.default_doctor_name));
        doctorEntity.setSpecialityNameToDisplay(activity.getResources().getString(R.string.default_doctor_name));
        doctorEntity.setDoctorAddress("123, Any address");
        doctorEntity.setDoctorCity("LUCKNOW");
        doctorEntity.setDoctorState("UTTAR PRADESH");
        doctorEntity.setDoctorCountry("India");
        doctorEntity.setEmailID("sample.doctor@clinic.example");
        doctorEntity.setGender("Male");
        doctorEntity.setMobileNo("000000000");
        doctorEntity.setDateofBirth("");
        doctorEntity.setDoctorImageFormat(null);
        doctorEntity.setDoctorUserName("aaaaa");
        doctorEntity.setDoctorPassword("aaaaa");
        return doctorEntity;
    }

    /**
     * This method is called when the family member is removed from Family Member List
     */
    private BroadcastReceiver removeFamilyMemberBroadcastListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Prints a marker line to standard output each time a family member is removed.
            System.out.println("BROADCAST_ACTION_FOR_FAMILY_MEMBER_REMOVE");
            // Rebuilds the row list from the database, which also adds a fresh trailing "add" row.
            getListOfAllFamilyDoctors();
        }
    };


}
