/*
 * Shows a patient's landing screen: a status line whose message is picked from local database
 * state, a badge that counts unread lab reports plus unread chats, and a fading shortcut menu that
 * opens the monitoring, diet, workout, lab, doctor, help and settings screens. On a first launch
 * with no stored target values, it runs a chain of background tasks, each started from the
 * previous one's onPostExecute: target values, then meal preference, then cuisines if none are
 * stored, then self-monitoring records, then lab results. At the end of the chain the progress
 * dialog closes and the status line is recomputed. The field visibility holds the menu state and
 * is shared by the start button, the menu items, the back key and the options menu. Every handler
 * reads the patient id from the session map that onCreateView loads, so onCreateView must run
 * first.
 */
package com.torvovel.patientapp.landingpage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activities.WorkOutActivity;
import com.torvovel.patientapp.activity.ActivityAddDoctorForWebCheckIn;
import com.torvovel.patientapp.activity.ActivityMyDoctor;
import com.torvovel.patientapp.activity.HelpMessage;
import com.torvovel.patientapp.activity.LabReportActivity;
import com.torvovel.patientapp.activity.NotificationActivity;
import com.torvovel.patientapp.activity.PatientLandingTabActivity;
import com.torvovel.patientapp.appointment.BookAppointmentActivity;
import com.torvovel.patientapp.activity.SettingScreenActivity;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.ChatScreenEntity;
import com.torvovel.patientapp.entity.DoctorPatientSelfMonitoring;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.entity.EntityForMealPreference;
import com.torvovel.patientapp.entity.LabResultEntity;
import com.torvovel.patientapp.entity.PtMonitoringResponse;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.mealdiet.AddMealActivity;
import com.torvovel.patientapp.mealdiet.CuisineEntity;
import com.torvovel.patientapp.model.GlobalClassKot;
import com.torvovel.patientapp.newdashboardui.Dashboard;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.kotlinmvvm.utils.ButtonListner;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLandingFragment extends Fragment implements View.OnClickListener {

	private Activity mActivity;
	private TextView tv_badge;
	private boolean isHealthMonitorShow;
	/**
	 * Static, so it is shared by every instance and overwritten by each onCreateView with the
	 * fragment arguments. onCreateView reads from it at once, so the fragment must be created with
	 * arguments.
	 */
	public static Bundle bundleData;
	private HashMap<String, String> user;
	private GlobalClassKot globalVariable;
	private DbHelper db;
	/** Used to transfer click event into its container */
	private BoomViewListener boomViewListener;
	private RelativeLayout boom_item_container;
    private RelativeLayout mRelativeLayout;
    private RelativeLayout rl_health_dashboard;
	private RelativeLayout rl_my_doctor;
	private RelativeLayout rl_lab;
	private RelativeLayout rl_opd_checkin;
	private RelativeLayout rl_online_consult;
	private RelativeLayout rl_monitor;
	private RelativeLayout rl_lifestyle_goal;
	private LinearLayout layout_monitor;
	private LinearLayout lv_layout_diet;
	private LinearLayout layout_activity;
	ProgressDialog progressDialog;
	/**
	 * Set by syncLabResult once local lab reports, or unread ones, are found after a sync.
	 */
	boolean isLabResultDataExist;
	boolean isLabResultUnreadDataExist;
    Animation animFadeIn;
    Animation animFadeOut;
	private TextView tv_chat_batch;
	private TextView tv_lab_batch;
	private TextView tv_help;
	private int width;
	private int height;
	SessionManager session;
	RelativeLayout rl_message;
	public static final String KEY_DOCTOR_ID="doctor_id";
	public static final String KEY_CLINIC_ID="clinic_id";
	public static final String KEY_DOCTOR_NAME="doctor_name";
	FoodPreferenceInterfaceImpl foodPreferenceInterface;
	/**
	 * Cached result of the target-row query. The click handlers and displayMessage run the query
	 * again before relying on it, because background tasks and other screens can add the rows.
	 */
	private boolean isTargetValueExist=false;
	TextView tv_start;
	TextView tv_notification;
	/**
	 * Key into ConstantDef.statusOptionMapLandingPage chosen by displayMessage. The rl_message
	 * click also reads it to pick the screen to open, so both always agree on the last computed
	 * state.
	 */
	int messageDisplayIndex=1000;
	/**
	 * Filled by syncLabResult with the number of unread lab reports. The local variable of the
	 * same name in showStartPopupView is separate.
	 */
	int unreadCount=0;
	private Menu optionsMenu;
	/**
	 * 1 while the shortcut menu is shown and 0 while it is hidden. Every path that hides the menu
	 * sets it to 0 before calling showHideBoomMenu, so the field and the view stay in step.
	 */
	int visibility=0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no inflater there is nothing to build, so no view is returned and none of the setup
		// below runs.
		if (inflater == null) {
			return null;
		}
		bundleData=this.getArguments();

		 // bundleData is dereferenced directly here, so missing arguments would throw at this
		 // point.
		 isHealthMonitorShow=bundleData.getBoolean("HEALTH_RADAR_REMINDER", false);

		// The session map must be loaded before anything else. Many calls below pass
		// user.get("PtID") to Integer.parseInt, which throws on a null or non-numeric id.
		session=new SessionManager(getActivity().getApplicationContext());
		user=session.getUserDetails();

		globalVariable = (GlobalClassKot) getActivity().getApplicationContext();
		db = DbHelper.getInstance(getActivity());
		View view = inflater.inflate(R.layout.fragment_new_landing, container,
				false);
		
        tv_start=view.findViewById(R.id.tv_start);
        tv_notification=view.findViewById(R.id.tv_notification);
        rl_message = view.findViewById(R.id.rl_message);
        tv_start.setOnClickListener(this);
		foodPreferenceInterface=new FoodPreferenceInterfaceImpl(getActivity());

        rl_monitor=view.findViewById(R.id.rl_monitor);
		rl_monitor.setOnClickListener(this);
		rl_message.setOnClickListener(new CommonClickListener());

		// Asks the preference store whether rows with the remark "target" exist for this patient.
		// The chain below starts only when they do not.
		isTargetValueExist=foodPreferenceInterface.isDataExist(Integer.parseInt(user.get("PtID")),1,"target");

		// first launch without target values: fetch the default values from the server into the database
		int targetSyncStatus=CommanStoredPreferences.getSentenceIntPref(getActivity(),user.get("PtID"));
		// The sync runs only when there are no target rows and the stored status is 0. The status
		// is written before the tasks start, so later launches skip the sync even if the fetch
		// returned nothing, provided PtTorvovelID parses to a non-zero value. For example, a
		// PtTorvovelID of "57" stores 57, and the next launch reads 57 and does not start the chain.
		if(!isTargetValueExist && targetSyncStatus==0){
			CommanStoredPreferences.setSentenceIntPref(getActivity(),user.get("PtID"),Integer.parseInt(user.get("PtTorvovelID")));
			// The dialog is created only on this path. syncLabResult.onPostExecute dismisses it at
			// the end of the chain, so the chain must only be started from here.
			progressDialog=new ProgressDialog(getActivity());
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("In Progress...");
			progressDialog.show();
			new FetchDataFromServer().execute();
		}
		// Without this flag the host never calls onCreateOptionsMenu or onOptionsItemSelected for
		// this fragment.
		setHasOptionsMenu(true);
		boom_item_container=(RelativeLayout)view.findViewById(R.id.boom_item_containor);
		rl_health_dashboard=(RelativeLayout) view.findViewById(R.id.rl_health_dashboard);
		rl_my_doctor=(RelativeLayout) view.findViewById(R.id.rl_my_doctor);
		rl_lifestyle_goal=(RelativeLayout) view.findViewById(R.id.rl_lifestyle_goal);
		rl_lab=(RelativeLayout) view.findViewById(R.id.rl_lab);
		rl_opd_checkin=(RelativeLayout) view.findViewById(R.id.rl_opd_checkin);
		rl_online_consult=(RelativeLayout) view.findViewById(R.id.rl_online_consult);
		layout_monitor=(LinearLayout) view.findViewById(R.id.layout_monitor);
		lv_layout_diet=(LinearLayout) view.findViewById(R.id.lv_layout_diet);
		layout_activity=(LinearLayout) view.findViewById(R.id.layout_activity);
		tv_chat_batch=(TextView)view.findViewById(R.id.tv_chat_batch);
		tv_lab_batch=(TextView)view.findViewById(R.id.tv_lab_batch);
		tv_badge=(TextView)view.findViewById(R.id.tv_badge);
		tv_help=(TextView)view.findViewById(R.id.tv_help);
		// The lab badge starts hidden. showStartPopupView fills it in when the menu is opened.
		tv_lab_batch.setVisibility(View.INVISIBLE);
		boom_item_container.setOnClickListener(new CommonClickListener());
		rl_health_dashboard.setOnClickListener(new CommonClickListener());
		rl_my_doctor.setOnClickListener(new CommonClickListener());
		rl_lifestyle_goal.setOnClickListener(new CommonClickListener());
		rl_lab.setOnClickListener(new CommonClickListener());
		rl_opd_checkin.setOnClickListener(new CommonClickListener());
		// The check-in and online-consult tiles keep their listeners but are hidden, so users
		// cannot reach their click cases.
		rl_opd_checkin.setVisibility(View.GONE);
		rl_online_consult.setOnClickListener(new CommonClickListener());
		rl_online_consult.setVisibility(View.GONE);
		layout_monitor.setOnClickListener(new CommonClickListener());
		lv_layout_diet.setOnClickListener(new CommonClickListener());
		layout_activity.setOnClickListener(new CommonClickListener());
		tv_help.setOnClickListener(new CommonClickListener());
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 width = metrics.widthPixels;
		 height = metrics.heightPixels;
		// Both animations are loaded once and reused by every show and hide in showHideBoomMenu.
		animFadeIn = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_in);
		animFadeOut = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_out);
		
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

	/**
	 * Called when a fragment is first attached to its activity.
	 * 
	 * @param activity
	 * 
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		// The listener is assigned only when the host is PatientLandingTabActivity and otherwise
		// stays null. The show branch of showHideBoomMenu checks for null before calling it.
		if (mActivity instanceof PatientLandingTabActivity) {
			boomViewListener = (BoomViewListener) mActivity;
		}
	}

	@Override
	public void onClick(View view) {
		// Only tv_start uses the fragment itself as its listener. All other views use
		// CommonClickListener, which also blocks repeated taps.
		switch ((view.getId())) {
			case R.id.tv_start:
				showStartPopupView();
				break;

		}
	}
	/**
	 * Builds a new fixed self-monitoring ChatEntity on every call, with the session patient id,
	 * clinic id 2010 and status 1. It registers the entity through
	 * Helper.setDoctorForSelfMonitorReminder before returning it, so every navigation that uses it
	 * registers it again.
	 */
	public ChatEntity getDefaultDoctor(){
			ChatEntity entity=new ChatEntity();
			entity.setId(1);
			entity.setName("Self Monitoring");
			entity.setAddress("123, Any address");
			entity.setUserName("aaaaa");
			entity.setUserPassword("aaaaa");

			entity.setMobile("000000000");
			entity.setSpecialityName("Self-care");
			entity.setDegree("Self-care");
			entity.setImageBmpFormat(null);

			entity.setClinicId(2010);
			entity.setPatientId(Integer.parseInt(user.get("PtID")));
			entity.setStatus(1);

			entity.setPatientName(null);
			entity.setPatientOnRadarServerId(1);
			entity.setMessagesOnServerStatus(null);
			entity.setRequestedByUserName(null);
			entity.setCount(0);
			entity.setRequestedDateTime(0L);
			entity.setApprovedDateTime(0L);
			entity.setDisclaimerStatus(0);
			entity.setPaymentDone(0);
			entity.setCountryName("India");
		Helper.setDoctorForSelfMonitorReminder(entity,getActivity());
			return entity;

	}

/**
 * Copies the doctor's display fields into a ChatScreenEntity and records the clinic and name in
 * the application-wide GlobalClassKot. It then opens Dashboard with the doctor and clinic ids as
 * extras and a bundle that includes the inner tab index. DIET_MONITORING_SETTING is always false
 * on this path.
 */
private void gotoMonitoringChat(ChatEntity doctor,int currentTabIndexToOpen) {
	
	
	ChatScreenEntity entity = new ChatScreenEntity();
	entity.setImageBmpFormat(doctor.getImageBmpFormat());
	entity.setId(doctor.getId());
	entity.setName(doctor.getName());
	entity.setTitle(doctor.getTitle());
	entity.setAddress(doctor.getAddress());
	entity.setSpecialityName(doctor.getSpecialityName());
	entity.setUsername(doctor.getUserName());
	globalVariable.setApptClinic(doctor.getRadarClinicName());
	globalVariable.setApptPhysio(doctor.getName());
	Intent intent = new Intent();
	intent.putExtra(KEY_DOCTOR_ID, doctor.getId());
	intent.putExtra(KEY_CLINIC_ID, doctor.getClinicId());
	
	Bundle bundle=new Bundle();
	bundle.putSerializable("SelectedDoctorsName", entity.getName());
	bundle.putSerializable("SelectedDoctorsTitle",entity.getTitle());
	bundle.putSerializable("SelectedDoctorsAddress",entity.getAddress());
	bundle.putSerializable("SelectedDoctorsSpeciality",entity.getSpecialityName());
	bundle.putSerializable("SelectedDoctorsUsername",entity.getUsername());
	bundle.putSerializable("SelectedDoctorsPassword",entity.getPassword());
	bundle.putSerializable("SelectedDoctorsId", entity.getId());
	bundle.putInt("SelectedDoctorDisclaimer", doctor.getDisclaimerStatus());
	bundle.putInt("PatientOnSqlServerId", doctor.getPatientOnRadarServerId());
	bundle.putInt("set_inner_tab", currentTabIndexToOpen);
	bundle.putInt("radar_status", doctor.getStatus());
	bundle.putInt("clinic_id", doctor.getClinicId());
	bundle.putString("country_name", doctor.getCountryName());
	// The lifestyle-goal and setup paths send true under this key to BmiAndTarget. The dashboard
	// path always sends false.
	bundle.putBoolean("DIET_MONITORING_SETTING", false);
	intent.putExtras(bundle);
	intent.setClass(mActivity, Dashboard.class);
	startActivity(intent);
	getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		
	}
	  @Override
	    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
	        // Inflates the shared chat menu and hides its first item, leaving the notification and
	        // more items visible.
	        inflater.inflate(R.menu.chat_menu, menu);
	        menu.getItem(0).setVisible(false);
	        super.onCreateOptionsMenu(menu, inflater);
	    }

	@Override
	public boolean onOptionsItemSelected(final MenuItem mItem) {
		super.onOptionsItemSelected(mItem);
		final int itemId = mItem.getItemId();
		switch (itemId) {
			case R.id.img_notification:
				Intent intent=new Intent(getActivity().getApplicationContext(), NotificationActivity.class);
				startActivity(intent);
				ButtonListner.appLockListener(mItem);
				break;
			case R.id.item_more:
			// While the shortcut menu is open, the more item only closes it. A second tap is
			// needed to reach settings.
			if(visibility==1) {
				closeBoomMenu();
			}else {
				Intent i = new Intent(getActivity(), SettingScreenActivity.class);
				startActivity(i);
				// The item is disabled, and the posted Runnable re-enables it after 2000 ms, so
				// further taps in that window start no second settings screen.
				mItem.setEnabled(false);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						mItem.setEnabled(true);

					}
				}, 2000);
			}
				break;
			default:
				break;
		}
		// Returns true for every item, including unknown ids, so the host treats each selection as
		// consumed.
		return true;
	}
	
	
	@Override
		public void onResume() {
		// Resets to the first state before recomputing. displayMessage leaves the index unchanged
		// when no condition matches, so without this reset a stale state could remain.
		messageDisplayIndex=1000;
		displayMessage();
			super.onResume();
		}
		/**
		 * Tests the states in a fixed order and keeps the first match. For example, with target
		 * rows present, radar data present, a non-zero health monitor count, a radar activation
		 * value of 0, a payment count above 0 and a non-empty last self_monitor time, the checks
		 * fall through to 1005.
		 */
		public void displayMessage(){

			isTargetValueExist=foodPreferenceInterface.isDataExist(Integer.parseInt(user.get("PtID")),1,"target");
			if(!isTargetValueExist){
				messageDisplayIndex=1000;
			}else if(!RadarPatientEntity.isDataExistInRadarDB(db.getReadableDatabase())) {
				messageDisplayIndex = 1001;
			}else if(RadarPatientEntity.isHealthMonitorExist(db.getReadableDatabase(), user.get("PtID"))==0) {
				messageDisplayIndex = 1002;
			}
			else if(RadarPatientEntity.isRadarActivated(db.getReadableDatabase(),user.get("PtID"))!=0) {
				messageDisplayIndex = 1003;
			}
			else if(RadarPatientEntity.isPaymentDone(db.getReadableDatabase(),user.get("PtID")) > 0 && !TextUtils.isEmpty(PtMonitoringResponse.getLastAddedDataTime(db.getReadableDatabase(), user.get("PtID"),"self_monitor"))) {
				messageDisplayIndex = 1005;
			}
			else if((DoctorPatientSelfMonitoring.isHealthMonitorExist(db.getReadableDatabase(),user.get("PtID"))) >0 && DoctorPatientSelfMonitoring.getRadarExpiredStatus(db.getReadableDatabase(),user.get("PtID"))==0 ) {
				messageDisplayIndex = 1006;
			}
			else if(RadarPatientEntity.getUnreadChatCount(db.getReadableDatabase(), user.get("PtID"))>0) {
				messageDisplayIndex = 1007;
			}
			else if(RadarPatientEntity.isPaymentDone(db.getReadableDatabase(),user.get("PtID"))>0 && TextUtils.isEmpty(PtMonitoringResponse.getLastAddedDataTime(db.getReadableDatabase(),user.get("PtID"),"self_monitor"))){
				messageDisplayIndex = 1008;
			}
		// For 1005 the map entry is a format string, and its placeholder receives the last
		// self_monitor data time. Every other index uses the text as stored.
		String statusText=messageDisplayIndex==1005?String.format(ConstantDef.statusOptionMapLandingPage.get(messageDisplayIndex),String.valueOf(PtMonitoringResponse.getLastAddedDataTime(db.getReadableDatabase(),user.get("PtID"),"self_monitor"))):ConstantDef.statusOptionMapLandingPage.get(messageDisplayIndex);
		int labunreadCount=LabResultEntity.isLabReportUnreadExist(user.get("PtID"), db.getReadableDatabase());
		// Unread lab reports override whatever state the checks above chose, so 1004 wins over all
		// other states, and a tap on the message then opens the lab screen.
		if(labunreadCount>0){
			messageDisplayIndex=1004;
			statusText=ConstantDef.statusOptionMapLandingPage.get(messageDisplayIndex);
		}
		// The badge shows unread lab reports plus unread chats. For example, 2 unread reports and
		// 3 unread chats show "5", while a total of 0 hides the badge.
		int totalunreadCount=labunreadCount+RadarPatientEntity.getUnreadToatalChatCount(db.getReadableDatabase(), user.get("PtID"));
		if(totalunreadCount>0){
			tv_badge.setText(""+totalunreadCount);
			tv_badge.setVisibility(View.VISIBLE);
		}else{
			tv_badge.setVisibility(View.GONE);
		}
			tv_notification.setText(statusText);
		}
/**
 * A value of 0 fades the container out and reports false to the host, and 1 reports true and fades
 * it in. Any other value does nothing. In the hide branch, GONE is set right after the animation
 * starts.
 */
public void showHideBoomMenu(int visibilty) {
		
		if (visibilty==0) {
			boomViewListener.viewShown(false);
			boom_item_container.startAnimation(animFadeOut);
			boom_item_container.setVisibility(View.GONE);
		}else if(visibilty==1){
			if(boomViewListener!=null)
				boomViewListener.viewShown(true);
			boom_item_container.setVisibility(View.VISIBLE);
			boom_item_container.startAnimation(animFadeIn);
		}

}
/**
 * Builds the same doctor extras as gotoMonitoringChat, then picks the target from the tab index.
 * Index 1 opens SwipeCardLayout, 2 opens WorkOutActivity with RedirectedClass 3, and 3 opens
 * AddMealActivity with RedirectedClass 2. Any other index leaves the Intent with no class set.
 */
private void gotoOtherActivity(ChatEntity doctor,int currentTabIndexToOpen) {
	
	
	ChatScreenEntity entity = new ChatScreenEntity();
	entity.setImageBmpFormat(doctor.getImageBmpFormat());
	entity.setId(doctor.getId());
	entity.setName(doctor.getName());
	entity.setTitle(doctor.getTitle());
	entity.setAddress(doctor.getAddress());
	entity.setSpecialityName(doctor.getSpecialityName());
	entity.setUsername(doctor.getUserName());
	globalVariable.setApptClinic(doctor.getRadarClinicName());
	globalVariable.setApptPhysio(doctor.getName());
	Intent intent = new Intent();
	intent.putExtra(KEY_DOCTOR_ID, doctor.getId());
	intent.putExtra(KEY_CLINIC_ID, doctor.getClinicId());
	
	Bundle bundle=new Bundle();
	bundle.putSerializable("SelectedDoctorsName", entity.getName());
	bundle.putSerializable("SelectedDoctorsTitle",entity.getTitle());
	bundle.putSerializable("SelectedDoctorsAddress",entity.getAddress());
	bundle.putSerializable("SelectedDoctorsSpeciality",entity.getSpecialityName());
	bundle.putSerializable("SelectedDoctorsUsername",entity.getUsername());
	bundle.putSerializable("SelectedDoctorsPassword",entity.getPassword());
	bundle.putSerializable("SelectedDoctorsId", entity.getId());
	bundle.putInt("SelectedDoctorDisclaimer", doctor.getDisclaimerStatus());
	bundle.putInt("PatientOnSqlServerId", doctor.getPatientOnRadarServerId());
	bundle.putInt("set_inner_tab", currentTabIndexToOpen);
	bundle.putInt("radar_status", doctor.getStatus());
	bundle.putInt("clinic_id", doctor.getClinicId());
	bundle.putString("country_name", doctor.getCountryName());
	if(currentTabIndexToOpen==1) {
		intent.setClass(mActivity, SwipeCardLayout.class);
	}
	if(currentTabIndexToOpen==2)
	{
		bundle.putInt("RedirectedClass", 3);
		intent.setClass(mActivity, WorkOutActivity.class);
	}
	if(currentTabIndexToOpen==3)
	{
		bundle.putInt("RedirectedClass", 2);
		// A fresh Intent replaces the one built above, so the doctor and clinic id extras are not
		// carried. Only the bundle added below reaches AddMealActivity.
		intent=new Intent(mActivity, AddMealActivity.class);
	}
	intent.putExtras(bundle);
	startActivity(intent);
	getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
}
/**
 * Use to goto chat
 * @param doctor
 */
private void gotoChat(ChatEntity doctor) {
	
	
	// Despite the method name, the target set below is LabReportActivity. The ChatScreenEntity is
	// filled but not sent, and only the two id extras reach the screen.
	ChatScreenEntity entity = new ChatScreenEntity();
	entity.setImageBmpFormat(doctor.getImageBmpFormat());
	entity.setId(doctor.getId());
	entity.setName(doctor.getName());
	entity.setTitle(doctor.getTitle());
	entity.setAddress(doctor.getAddress());
	entity.setSpecialityName(doctor.getSpecialityName());
	entity.setUsername(doctor.getUserName());
	globalVariable.setApptClinic(doctor.getRadarClinicName());
	globalVariable.setApptPhysio(doctor.getName());
	Intent intent = new Intent();
	intent.putExtra(KEY_DOCTOR_ID, doctor.getId());
	intent.putExtra(KEY_CLINIC_ID, doctor.getClinicId());
		intent.setClass(mActivity, LabReportActivity.class);
		// The screen is opened only when ConnectionDetector reports internet access. Otherwise a
		// short toast appears and nothing else changes.
		if (new ConnectionDetector(mActivity).isConnectingToInternet()) {
			startActivity(intent);
			getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
		} else{
			Toast.makeText(mActivity, getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();

		}

}

/**
 * Use to show popup view
 */
private void showStartPopupView() {
	// Runs when tv_start is tapped. It refreshes the chat and lab badges from the database, then
	// opens or closes the menu only if lab reports or target rows exist. When neither exists, it
	// opens BmiAndTarget with RedirectedClass 0 and leaves the menu state unchanged.
	int labcount=0;
	int labunreadCount=0;
	 labcount=LabResultEntity.isLabReportExist(user.get("PtID"), db.getReadableDatabase());
		labunreadCount=LabResultEntity.isLabReportUnreadExist(user.get("PtID"), db.getReadableDatabase());
		isTargetValueExist=foodPreferenceInterface.isDataExist(Integer.parseInt(user.get("PtID")),1,"target");

	// Local count used only for the chat badge inside the menu. It leaves the field of the same
	// name untouched.
	int unreadCount=RadarPatientEntity.getUnreadToatalChatCount(db.getReadableDatabase(), user.get("PtID"));
	if(unreadCount>0){
		tv_chat_batch.setVisibility(View.VISIBLE);
		tv_chat_batch.setText(""+unreadCount);
	}else{
		tv_chat_batch.setVisibility(View.GONE);
		tv_chat_batch.setText("");
	}
		// Toggles the menu, so from 0 it goes to 1 and from 1 back to 0. The lab badge is
		// refreshed only on this path.
		if(labcount>0 || isTargetValueExist){
			if(visibility==1){
				visibility=0;
			}else{
				visibility=1;
			}
			if(labunreadCount>0){
				tv_lab_batch.setVisibility(View.VISIBLE);
				tv_lab_batch.setText(""+labunreadCount);
			}else{
				tv_lab_batch.setVisibility(View.GONE);
				tv_lab_batch.setText("");
			}
			showHideBoomMenu(visibility);
		}
		else {
			Bundle bundle = new Bundle();
			bundle.putInt("RedirectedClass", 0);
			Intent intent = new Intent(getActivity(), BmiAndTarget.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}

}

	/**
	 * Fragment has no back-key callback, so this runs only when something outside calls it. An
	 * open menu is closed first, and only a closed menu passes the back key on to
	 * Helper.doubleTapExit.
	 */
	public void onBackPressed() {
		if (visibility == 1) {
			visibility = 0;
			showHideBoomMenu(0);
		} else {
			Helper.doubleTapExit(getActivity());
		}
	}

	/**
	 * Does nothing while the menu is hidden, so the options menu can call it without checking
	 * first.
	 */
	public void closeBoomMenu() {
		if (visibility == 1) {
			visibility = 0;
			showHideBoomMenu(0);
		}
	}

/**
 * Lets the host know whether the shortcut menu is on screen.
 */
public interface BoomViewListener {
	public void viewShown(boolean shown);
}
/**
 * Handles the menu items, the menu backdrop, the help link and the status message. Each instance
 * serves one click, because the listener removes itself first and a new instance is attached
 * later.
 */
private class CommonClickListener implements View.OnClickListener {
	@Override
	public void onClick(final View v) {
		// block repeated taps until the listener is restored below
		v.setOnClickListener(null);
		switch (v.getId()) {
		  // A tap on the backdrop outside the items hides the menu.
		  case R.id.boom_item_containor:
			    visibility=0;
	            showHideBoomMenu(visibility);
				break;

			case R.id.rl_message:
				// Uses the index from the most recent displayMessage. State 1000 opens
				// BmiAndTarget with RedirectedClass 1.
				if(messageDisplayIndex==1000){
					Bundle bundle = new Bundle();
					bundle.putInt("RedirectedClass", 1);
					Intent intent = new Intent(getActivity(), BmiAndTarget.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}else if(messageDisplayIndex==1001 || messageDisplayIndex==1002 || messageDisplayIndex==1003 || messageDisplayIndex==1006 || messageDisplayIndex==1007){
					// State 1003 stores 1003 under "activate_card_flow", while the rl_my_doctor
					// tile stores 1000. This lets ActivityMyDoctor tell the two entry paths apart.
					if(messageDisplayIndex==1003){
						CommanStoredPreferences.setSentenceIntPref(getActivity(), "activate_card_flow", 1003);
					}
					Intent intent=new Intent(mActivity, ActivityMyDoctor.class);
					startActivity(intent);
				} else if(messageDisplayIndex==1004){
						gotoChat(getDefaultDoctor());
				}
				else if(messageDisplayIndex==1005){
					gotoMonitoringChat(getDefaultDoctor(),0);
				}
				else if(messageDisplayIndex==1008){
					// State 1008 opens the monitoring swipe cards. State 1000 is handled above,
					// and any index not named in these branches opens nothing.
					gotoOtherActivity(getDefaultDoctor(),1);
			}
				break;

			case R.id.tv_help:
				visibility=0;
				showHideBoomMenu(visibility);
				// Java switch cases share one scope, so this intent variable is visible in later
				// cases. The rl_my_doctor and rl_opd_checkin cases assign it before use.
				Intent intent=new Intent(mActivity, HelpMessage.class);
				startActivity(intent);
				getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
				break;

			case R.id.rl_my_doctor:
					visibility=0;
				 	showHideBoomMenu(visibility);
				 	CommanStoredPreferences.setSentenceIntPref(getActivity(), "activate_card_flow", 1000);
					intent=new Intent(mActivity, ActivityMyDoctor.class);
					startActivity(intent);
					getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
					break;
			case R.id.rl_health_dashboard:
					visibility=0;
					showHideBoomMenu(visibility);
					// Opens Dashboard on inner tab 0 for the self-monitoring entity.
					gotoMonitoringChat(getDefaultDoctor(), 0);
					break;
			case R.id.rl_lifestyle_goal:
					visibility=0;
					showHideBoomMenu(visibility);
					// Declared here and assigned again in the diet and activity cases below, under
					// the same switch-scope rule.
					Bundle bundle = new Bundle();
				bundle.putInt("RedirectedClass", 0);
				bundle.putBoolean("DIET_MONITORING_SETTING", true);
				Intent intent1 = new Intent(mActivity, BmiAndTarget.class);
				intent1.putExtras(bundle);
				startActivity(intent1);
				getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
				break;
			case R.id.rl_lab:
					visibility=0;           
					showHideBoomMenu(visibility);
					gotoChat(getDefaultDoctor());
					break;
			case R.id.rl_opd_checkin:
					visibility=0;
					showHideBoomMenu(visibility);
					intent=new Intent(getActivity(), ActivityAddDoctorForWebCheckIn.class);
					intent.putExtra("backstatus", true);
					intent.putExtra("cn", NewLandingFragment.class.getName());
					intent.putExtra("forTriaging",true);
					startActivity(intent);
					getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
					break;
			case R.id.rl_online_consult:
					visibility=0;
					showHideBoomMenu(visibility);
					startActivity(new Intent(getActivity(), BookAppointmentActivity.class));
					getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
					break;
			case R.id.layout_monitor:
			    	visibility=0;
			    	// The monitor, diet and activity tiles query the target rows again. When the
			    	// rows exist, they open tabs 1, 3 and 2 of gotoOtherActivity. When they do
			    	// not, they open BmiAndTarget with DIET_MONITORING_SETTING true.
			    	isTargetValueExist=foodPreferenceInterface.isDataExist(Integer.parseInt(user.get("PtID")), 1, "target");
			    	if(isTargetValueExist){
						showHideBoomMenu(visibility);
						gotoOtherActivity(getDefaultDoctor(),1);
					}
					else{
						showHideBoomMenu(visibility);
						Bundle bundle1 = new Bundle();
						bundle1.putInt("RedirectedClass", 1);
						bundle1.putBoolean("DIET_MONITORING_SETTING", true);
						Intent intent2 = new Intent(mActivity, BmiAndTarget.class);
						intent2.putExtras(bundle1);
						startActivity(intent2);
						getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
			    }
			    break;
			case R.id.lv_layout_diet:
					visibility=0;
				isTargetValueExist=foodPreferenceInterface.isDataExist(Integer.parseInt(user.get("PtID")), 1, "target");
				if(isTargetValueExist){
					showHideBoomMenu(visibility);
					gotoOtherActivity(getDefaultDoctor(),3);
				}
				else{
					showHideBoomMenu(visibility);
					 bundle = new Bundle();
					// Without target rows the diet tile sends RedirectedClass 2, while the monitor
					// and activity tiles send 1.
					bundle.putInt("RedirectedClass", 2);
					bundle.putBoolean("DIET_MONITORING_SETTING", true);
					Intent intent2 = new Intent(mActivity, BmiAndTarget.class);
					intent2.putExtras(bundle);
					startActivity(intent2);
					getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
				}
				break;
			case R.id.layout_activity:
					visibility=0;
				isTargetValueExist=foodPreferenceInterface.isDataExist(Integer.parseInt(user.get("PtID")), 1, "target");
				if(isTargetValueExist){
					showHideBoomMenu(visibility);
					gotoOtherActivity(getDefaultDoctor(),2);
				}
				else{
					showHideBoomMenu(visibility);
					bundle = new Bundle();
					bundle.putInt("RedirectedClass", 1);
					bundle.putBoolean("DIET_MONITORING_SETTING", true);
					Intent intent2 = new Intent(mActivity, BmiAndTarget.class);
					intent2.putExtras(bundle);
					startActivity(intent2);
					getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.fadeout);
				}
				break;
			default:
				break;
			}
		// After 2000 ms a new CommonClickListener is attached to the same view. Until then the
		// view has no listener, so a quick double tap starts one screen only.
		new Handler().postDelayed(
				new Runnable() {

					@Override
					public void run() {
						v.setOnClickListener(new CommonClickListener());

					}
				}, 2000);

	}
}

/**
 * Last link of the first-launch chain. It fetches lab results changed since the last stored sync
 * time, stores each one, and counts the stored and unread reports for this patient.
 */
private class syncLabResult extends AsyncTask<String, String, String>{
	@Override
	protected String doInBackground(String... params) {
		long lastSyncDateTime = db.getLabReportLastSyncDateTime(user.get("PtID"));
		if (lastSyncDateTime > 0) {
			// Moves the sync time back by 5 * 60000 ms, which is five minutes, so records near the
			// boundary are fetched again. For example, 1,000,000,000 becomes 999,700,000. A stored
			// time of 0 is sent unchanged.
			lastSyncDateTime = lastSyncDateTime - (5 * 60000);
		}
		JsonObject jsonRequestBody = new JsonObject();
		jsonRequestBody.addProperty("patient_id", user.get("PtID"));
		jsonRequestBody.addProperty("doctor_id",0);
		jsonRequestBody.addProperty("last_synchronized_time_from_server", lastSyncDateTime);
		jsonRequestBody.addProperty("request_from", 1);

		String response = Helper.createHTTPConnection("https://api.clinic.example/RestEasy/PatientRadarWebService/fetchLabResult", jsonRequestBody.toString());

		Gson gson = new Gson();
		// An empty response skips parsing, but the counts below still run on whatever is already
		// stored.
		if (!TextUtils.isEmpty(response) && response.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONArray jsonArray = jsonObject.getJSONArray("labResultAndPDF");
				long newSynchronizedTime = jsonObject.getLong("last_synchronized_time_from_server");
				boolean callForgetRadarDoctor = false;
				for (int i = 0; i < jsonArray.length(); i++) {
					LabResultEntity serverData = gson.fromJson(jsonArray.getJSONObject(i).toString(), LabResultEntity.class);
					// Set by the first record whose doctor and clinic already exist locally. The
					// doctor refresh below then runs once, however many records match.
					if(db.isDoctorExists(serverData.getDoctorId(),serverData.getClinicId()) && !callForgetRadarDoctor){
						callForgetRadarDoctor=true;
					}
					// Each record is stored together with the sync time the server returned.
					Helper.insertDataInLabReport(serverData, newSynchronizedTime, getActivity().getContentResolver(),getActivity());
				}
				if(callForgetRadarDoctor){
					Helper.getRadarDoctors(getContext());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Counts run after storing, so they include the records just received.
		int count=LabResultEntity.isLabReportExist(user.get("PtID"), db.getReadableDatabase());
		if(count>0){
			isLabResultDataExist=true;
			count=LabResultEntity.isLabReportUnreadExist(user.get("PtID"), db.getReadableDatabase());
			if(count>0){
				isLabResultUnreadDataExist=true;
				unreadCount=LabResultEntity.isLabReportUnreadExist(user.get("PtID"), db.getReadableDatabase());
			}
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is non-null here because only the path that creates it starts the chain.
		// Closing it and refreshing the status line mark the end of the first-launch sync.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		displayMessage();
		super.onPostExecute(result);
	}
}

   /**
    * Sends an empty body, and expects a top-level JSON array whose items are each stored as a
    * cuisine. onPostExecute always moves on to the monitoring sync, even when the fetch failed.
    */
   class FetchCuisineData extends AsyncTask<String, String, String> {

	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	
	    }

	    @Override
	    protected String doInBackground(String... data) {
	        String jsonObjectString = "";

	        String url = "https://api.clinic.example/RestEasy/PatientRadarWebService/getCuisines";

	        String message = Helper.createHTTPConnection(url,
	                jsonObjectString);


	        // TextUtils.isEmpty already returns true for null, so the length check adds nothing to
	        // the order of these tests.
	        if (!TextUtils.isEmpty(message) && message != null) {
	            Gson gson = new Gson();
	            try {
	                JSONArray entitiesDataArray = new JSONArray(message);

	                for (int i = 0; i < entitiesDataArray.length(); i++) {
	                    CuisineEntity newsData = gson.fromJson(entitiesDataArray.getJSONObject(i).toString(), CuisineEntity.class);
	                  foodPreferenceInterface.insertCuisineData(newsData);

	                }

	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }

	        return message;
	    }

	    @Override
	    protected void onPostExecute(String file_url) {
			new syncMonitoringDataAsync().execute();
	        super.onPostExecute(file_url);

	    }
	}
	 /**
	  * First link of the chain. It asks for rows with the remark "target" from sync time 0 and
	  * stores every item of the "Diet" array. A non-empty parsed response sets isTargetValueExist
	  * to true, and an empty response sets it to false. A JSONException leaves the flag unchanged.
	  */
	 class FetchDataFromServer extends AsyncTask<String, String, String> {

		    @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		    }

		    @Override
		    protected String doInBackground(String... data) {
		        Gson gson=new Gson();
		        String jsonObjectString = "",message="";
				JSONObject jo = new JSONObject();
				try {
					jo.put("patientId",Integer.parseInt(user.get("PtID")));
					jo.put("remarks", "target");
					jo.put("syncDateTime", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		        jsonObjectString = jo.toString();

		        String url = "https://api.clinic.example/RestEasy/PatientRadarWebService/fetchDietOrMealPreference";

		         message= Helper.createHTTPConnection(url, jsonObjectString);

		        if (!TextUtils.isEmpty(message)) {
		            try {
		            	JSONObject jsonObject=new JSONObject(message);
		            	JSONArray entitiesDataArray = jsonObject.getJSONArray("Diet");
		            	 for (int i = 0; i < entitiesDataArray.length(); i++) {
		                EntityForMealPreference newsData = gson.fromJson(entitiesDataArray.getJSONObject(i).toString(), EntityForMealPreference.class);
		                foodPreferenceInterface.insertPreferenceData(newsData);
		            	 }
		            	 isTargetValueExist=true;
		            }  catch (JSONException e) {
		                e.printStackTrace();
		            }
		        }else{
		        	isTargetValueExist=false;
		        }
		        return message;
		    }

		    @Override
		    protected void onPostExecute(String file_url) {
		        super.onPostExecute(file_url);
				// The chain always continues, whatever this fetch returned.
				new FetchPreferenceDataFromServer().execute();
		        
		    }
		}
	 /**
	  * Second link of the chain. It asks for the "preference" remark, sending the patient id as
	  * the session string, and stores only the first element of the "Diet" array. An empty array
	  * stores nothing.
	  */
	 class FetchPreferenceDataFromServer extends AsyncTask<String, String, String> {
		 
		 Intent mIntent;
		    @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		    }

		    @Override
		    protected String doInBackground(String... data) {
		        String jsonObjectString = "",message="";
				JSONObject jo = new JSONObject();

				try {
					jo.put("patientId",user.get("PtID"));
					jo.put("remarks", "preference");
					jo.put("syncDateTime", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}

		        jsonObjectString = jo.toString();

		        String url = "https://api.clinic.example/RestEasy/PatientRadarWebService/fetchDietOrMealPreference";

		         message= Helper.createHTTPConnection(url, jsonObjectString);
		         System.out.println(message);
		        if (!TextUtils.isEmpty(message)) {
		            try {
		            	JSONObject jsonObject=new JSONObject(message);
		            	JSONArray entitiesDataArray = jsonObject.getJSONArray("Diet");
		            	 Gson gson=new Gson();
						 if (entitiesDataArray.length() > 0) {
							 EntityForMealPreference newsData = gson.fromJson(entitiesDataArray.getJSONObject(0).toString(), EntityForMealPreference.class);
						     foodPreferenceInterface.insertPreferenceData(newsData);
						 }
		            	 
		            }  catch (JSONException e) {
		                e.printStackTrace();
		            }
		        }
		        return message;
		    }

		    @Override
		    protected void onPostExecute(String file_url) {
		    	// If no cuisines are stored, the cuisine fetch runs first, and its onPostExecute
		    	// starts the monitoring sync. Either way the chain reaches syncMonitoringDataAsync
		    	// exactly once.
		    	if(!foodPreferenceInterface.isCuisineExist()){
					new FetchCuisineData().execute();
				}else{
					new syncMonitoringDataAsync().execute();
				}
		        
		        super.onPostExecute(file_url);
		        
		    }
		}
	/**
	 * Fetches the doctor-patient self-monitoring records using a request built by
	 * DrPtSelfMonitoringInterfaceImpl with "first_time". It stores them and then saves the
	 * server's sync time under "dr_pt_self_monitoring".
	 */
	private class syncMonitoringDataAsync extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {

			DrPtSelfMonitoringInterfaceImpl monitoringInterface1=new
					DrPtSelfMonitoringInterfaceImpl(getActivity());
			String monitoringJsonString=monitoringInterface1.requestDataForDrPtSelfMonitoring(Integer.parseInt(user.get("PtID")),"first_time");

			long lastSyncDateTime=
					db.getLastSyncDateTimeFromSyncDataAndTimeRecord(Integer.parseInt(user.get("PtID")),"dr_pt_self_monitoring");

			Gson monitoringGson = new Gson();
			ArrayList<MonitoringEntity> monitoringEntities=new ArrayList<MonitoringEntity>();
			String messageMonitoring = Helper.createHTTPConnection("https://api.clinic.example/RestEasy/PatientRadarWebService/fetchDrPtSelfMonitoring",monitoringJsonString);
			if (!TextUtils.isEmpty(messageMonitoring)) {
				try {
				JsonObject tokenObject = new JsonParser().parse(messageMonitoring).getAsJsonObject();
				long newSyncDateTime=tokenObject.get("last_synchronized_time_from_server").getAsLong();
				JsonArray data =tokenObject.getAsJsonArray("fetchDrPtSelfMonitoring");

				// typeMonitoringEntity supplies the generic list type, so Gson can turn the
				// "fetchDrPtSelfMonitoring" array into MonitoringEntity objects.
				monitoringEntities = monitoringGson.fromJson(data, monitoringInterface1.typeMonitoringEntity);
				/* when either data is added or modified*/
				monitoringInterface1.addMultipleDataData(monitoringEntities);
				// The sync time is saved only after the records are stored, so a failure before
				// this point leaves the old time in place.
				db.updateSyncDateTimeFromSyncDateandTimeRecoed(Integer.parseInt(user.get("PtID")),newSyncDateTime,"dr_pt_self_monitoring");
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}

			return messageMonitoring;
	}

		@Override
		protected void onPostExecute(String messageMonitoring) {
			// The lab sync always follows, even when the monitoring response was empty.
			new syncLabResult().execute();
				super.onPostExecute(messageMonitoring);

		}
      }
	}
