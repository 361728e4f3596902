/*
 * Collects a typed reason for a remote-consult appointment with an already chosen doctor and slot,
 * and saves it as a visit, first on the device and then on the server. onCreate reads the doctor
 * (as JSON), the slot times and the payment extras from the intent, and the patient identity from
 * the session; a "family_patient" extra replaces that identity. Tapping next turns the text into a
 * single complaint and runs saveRemoteConsult, which saves locally through EmrVisitSavingUtils and
 * then calls saveVisitRecord to post the visit on a background task. onPostExecute reads the
 * server reply and then shows a booking alert, goes to the home page, or shows an error or
 * slot-taken alert. Location updates keep latitude and longitude current for the save.
 */
package com.torvovel.patientapp.activity.selfTriaging;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.MonitoringLanguageSettingActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisit;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.receiver.ReceiverAction;
import com.torvovel.patientapp.service.RemoveDoctorSyncService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.selfTriaging.EmrVisitSavingUtils;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class TriageAppointmentActivity extends Activity implements LocationListener, View.OnClickListener {
	private Intent goBackIntent;
	private ProgressDialog ringProgressDialog;
	private LocationManager locationManager;
	private String provider = "";
	private Criteria criteria;
	private double latitude, longitude;
	/**
	 * Request code passed to ActivityCompat.requestPermissions when asking for fine location.
	 */
	static final Integer LOCATION = 0x5;
	private int patientId, torvovelId;
	private Bundle bundle;
	private DbHelper dbHelper;
	/**
	 * Built fresh on each save in saveRemoteConsult; saveVisitRecord then adds the slot fields,
	 * and its text is sent to the server as "patientVisitDetails".
	 */
	private JsonObject patientTraigeInitailAssessmentObject;
	private SessionManager session;
	private HashMap<String, String> user;
	private int pt_case_id;
	private int currentVisitId;
	private long lastSyncTime;
	private boolean forTriaging,forRemoteConsult;
	private List<KnComplaintContract> selectedComplaintList;
	private PtMobAppointmentVO selectedDoctorObj, ptMobAppointmentVO;
	private String patientName, patientAge, patientGender, monitoring_language, speciality_name;
	private AccountManager mAccountManager;
	private PatientEntity patientEntity;

	/**
	 * Starts at 0, is passed into saveIntoPtVisit, and is replaced by the id that call returns.
	 */
	private long sqlLiteVisitID = 0;
	private int availableSlot;
	private String startTime, endTime, apptDate;
	/**
	 * Epoch milliseconds, turned into a Date for the appointment date string given to the saving
	 * utility.
	 */
	private long apptDateUTC;
	private ImageView imgBack;
	private TextView txt_previous,txt_next,txt_select_language;
	private EditText et_editText;
	private int mandatoryIntFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_complaint_activity);

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		dbHelper = DbHelper.getInstance(this);
		// The intent must carry extras: every later read goes through this bundle, and missing
		// booleans or ints come back as false or 0.
		bundle = getIntent().getExtras();

		forTriaging = bundle.getBoolean("forTriaging");
		forRemoteConsult = bundle.getBoolean("remoteConsult");
		availableSlot = bundle.getInt("availableSlot");
		apptDate = bundle.getString("apptDate");
		startTime = bundle.getString("startTime");
		endTime = bundle.getString("endTime");
		apptDateUTC = bundle.getLong("apptDateUTC");
		String selectedDoctor = bundle.getString("SelectedReferToDoctor");
		// The doctor arrives as JSON and is parsed into a PtMobAppointmentVO. Its clinic, doctor
		// and camp ids drive both the local save and the server calls.
		selectedDoctorObj = new Gson().fromJson(selectedDoctor, PtMobAppointmentVO.class);
		speciality_name = selectedDoctorObj.getDrSpecialty();



		selectedComplaintList = (List<KnComplaintContract>) bundle.getSerializable("SelectedComplaint");

		mandatoryIntFlag=bundle.getInt("mandatoryIntFlag");
		session = new SessionManager(getApplicationContext());
		user = session.getUserDetails();
		// The session must hold numeric "PtID" and "PtTorvovelID" strings, because Integer.parseInt
		// throws on anything else.
		patientId = Integer.parseInt(user.get("PtID"));
		torvovelId = Integer.parseInt(user.get("PtTorvovelID"));
		patientName = user.get("PtName");
		patientAge = PatientEntity.getPatientAge(patientId, dbHelper.getReadableDatabase());
		patientGender = user.get("PtSex");

		// api parameters set from intent.
		if (getIntent().getExtras().containsKey("family_patient")) {
			// A family member's entity replaces the logged-in patient's id, name, age and gender.
			// Otherwise patientEntity stays null, and it is still passed to
			// PtVisit.visitSavingLogic and RadarPatientEntity.
			patientEntity = (PatientEntity) getIntent().getExtras().getSerializable("family_patient");
			patientId = patientEntity.getPatientID();
			torvovelId = patientEntity.getTorvovelID();
			patientName = patientEntity.getFirstName();
			patientAge = patientEntity.getAge();
			patientGender = patientEntity.getGender();
		}
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		criteria = new Criteria();
		// With enabledOnly set to false, the best-matching provider is returned even if it is
		// turned off. A null or empty result sends getLatitudeAndLongitude down the permission
		// path.
		provider = locationManager.getBestProvider(criteria, false);
		getLatitudeAndLongitude();

		txt_select_language = (TextView) findViewById(R.id.txt_select_language);
		txt_select_language.setOnClickListener(this);

		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);

		txt_previous = (TextView) findViewById(R.id.txt_previous);
		txt_previous.setOnClickListener(this);

		txt_next = (TextView) findViewById(R.id.txt_next);
		txt_next.setOnClickListener(this);

		et_editText = (EditText) findViewById(R.id.et_editText);
		// Focus goes to the reason field at start, and the focus listener below then opens the
		// soft keyboard for it.
		et_editText.requestFocus();

		// Defaults to "english" when no preference is stored, so onResume always has a non-null
		// name to capitalise.
		if(CommanStoredPreferences.getSentenceStringPref(this, "monitoring_language")!=null){
			monitoring_language=CommanStoredPreferences.getSentenceStringPref(this,"monitoring_language");
		}else {
			monitoring_language="english";
		}
		et_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					et_editText.setTextIsSelectable(true);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(et_editText, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-read on every resume so that a language picked in MonitoringLanguageSettingActivity
		// (opened from txt_select_language) shows up on return.
		if (CommanStoredPreferences.checkForPreferences(getApplicationContext(), getResources().getString(R.string.monitoring_language_key))) {
			monitoring_language = CommanStoredPreferences.getSentenceStringPref(getApplicationContext(), getResources().getString(R.string.monitoring_language_key));
		}

		// Upper-cases only the first character, so "english" is shown as "English".
		String language=monitoring_language.substring(0, 1).toUpperCase() + monitoring_language.substring(1);
		txt_select_language.setText(language);
	}

	@Override
	protected void onDestroy() {
		// The updates asked for in onCreate stop with the screen.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	/**
	 * With a provider, it registers this activity for updates at most every 20000 ms or every 1 m
	 * of movement, until onDestroy, and applies any last-known fix at once. Without one, it asks for fine-location
	 * permission.
	 */
	private void getLatitudeAndLongitude() {
		if (provider != null && !provider.equals("")) {
			Location location = getLastKnownLocation();
			locationManager.requestLocationUpdates(provider, 20000, 1, this);
			if (location != null) {
				onLocationChanged(location);
			}
		} else {
		    callPermission();
		}
	}

	/**
	 * If permission is already granted, it asks again for the best provider and retries the
	 * location lookup. If not, the request has only just been shown, so it returns.
	 */
	private void callPermission() {
		boolean granted = askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);
		if (!granted) {
			return;
		}
		if (granted) {
			provider = locationManager.getBestProvider(criteria, false);
			getLatitudeAndLongitude();
		}
	}

	/**
	 * Returns true only when the permission is already held. Otherwise it issues the same request
	 * on both branches and returns false before the user has answered.
	 */
	private boolean askForPermission(String permission, Integer requestCode) {
		if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
				ActivityCompat.requestPermissions(this, new String[] { permission }, requestCode);
			} else {
				ActivityCompat.requestPermissions(this, new String[] { permission }, requestCode);
			}
			return false;
		} else {
			return true;
		}
	}

	private Location getLastKnownLocation() {
		List<String> providers = locationManager.getProviders(true);
		Location bestLocation = null;
		for (String provider : providers) {
		}
		return bestLocation;
	}


	/**
	 * Does nothing but show a toast when ConnectionDetector reports no internet. Otherwise it
	 * turns the selected doctor into a one-entry refer-to list, builds the payment JSON from the
	 * intent extras, sets up EmrVisitSavingUtils with patient identity, location and appointment
	 * date, saves the visit locally, and only then posts it to the server.
	 */
	private void saveRemoteConsult(){
		ConnectionDetector detector = new ConnectionDetector(TriageAppointmentActivity.this);

		if (detector.isConnectingToInternet()) {

			ptMobAppointmentVO = new PtMobAppointmentVO(selectedDoctorObj.getApptClinic(),
					selectedDoctorObj.getApptPhysio(), "0", "",
					selectedDoctorObj.getApptClinicId(),
					selectedDoctorObj.getApptDocId(),
					selectedDoctorObj.getApptClinicId(),
					"", selectedDoctorObj.getApptClinic(), "");
			// Marks the refer-to entry with appointment type 5, a fixed status name and the modify
			// flag before it is handed to the saving utility.
			ptMobAppointmentVO.setApptTypeId(5);
			ptMobAppointmentVO.setApptStatusName("Tele Advice");
			ptMobAppointmentVO.setModify(true);

			List<PtMobAppointmentVO> referToDoctor = new ArrayList<>();
			referToDoctor.add(ptMobAppointmentVO);

			patientTraigeInitailAssessmentObject = new JsonObject();
			patientTraigeInitailAssessmentObject.addProperty("transaction_id", getIntent().getExtras().getString("transaction_id"));
			patientTraigeInitailAssessmentObject.addProperty("amount", getIntent().getExtras().getString("amount"));
			patientTraigeInitailAssessmentObject.addProperty("payment_id", getIntent().getExtras().getString("payment_id"));
			patientTraigeInitailAssessmentObject.addProperty("follow_up", getIntent().getExtras().getString("follow_up"));
			patientTraigeInitailAssessmentObject.addProperty("coupon", getIntent().getExtras().getString("coupon"));

			// first save data in sqlite
		    EmrVisitSavingUtils emrVisitSavingUtils =  new EmrVisitSavingUtils(TriageAppointmentActivity.this,latitude,longitude,patientTraigeInitailAssessmentObject,
		    							false,forRemoteConsult,
										selectedDoctorObj.getApptClinicId(),
										selectedDoctorObj.getApptDocId(), selectedDoctorObj.getApptClinic(),
										selectedDoctorObj.getApptPhysio(),user,session);

		    emrVisitSavingUtils.setPatientId(patientId);
		    emrVisitSavingUtils.setPatientName(patientName);
		    emrVisitSavingUtils.setTorvovelId(torvovelId);
		    emrVisitSavingUtils.setPatientAge(patientAge);
		    emrVisitSavingUtils.setPatientGender(patientGender);
		    emrVisitSavingUtils.setECampId(selectedDoctorObj.getECampId());

			// Pattern: two-digit day, short month name, four-digit year, then 12-hour time with an
			// AM/PM marker, in the device's default locale and time zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"dd MMM yyyy hh:mm a");

			Date apptDate = new Date(apptDateUTC);

			emrVisitSavingUtils.opdConsultAppointmentDateStr = dateFormat.format(apptDate);
		    emrVisitSavingUtils.setTransaction_id(getIntent().getExtras().getString("transaction_id"));
		    emrVisitSavingUtils.setAmount(getIntent().getExtras().getString("amount"));
			emrVisitSavingUtils.setPayment_id(getIntent().getExtras().getString("payment_id"));
			emrVisitSavingUtils.setFollow_up(getIntent().getExtras().getString("follow_up"));

			// for remote consult no card so refer to doctor pass here
		    emrVisitSavingUtils.referToDoctorList = referToDoctor;
		    emrVisitSavingUtils.patientDetailVo = null;

		    emrVisitSavingUtils.opdConsultAppointmentDateStr = dateFormat.format(apptDate);
			emrVisitSavingUtils.setTransaction_id(getIntent().getExtras().getString("transaction_id"));
			emrVisitSavingUtils.setAmount(getIntent().getExtras().getString("amount"));
			emrVisitSavingUtils.setPayment_id(getIntent().getExtras().getString("payment_id"));
			emrVisitSavingUtils.setFollow_up(getIntent().getExtras().getString("follow_up"));

			patientTraigeInitailAssessmentObject.addProperty("transaction_id", getIntent().getExtras().getString("transaction_id"));
			patientTraigeInitailAssessmentObject.addProperty("amount", getIntent().getExtras().getString("amount"));
			patientTraigeInitailAssessmentObject.addProperty("payment_id", getIntent().getExtras().getString("payment_id"));
			patientTraigeInitailAssessmentObject.addProperty("follow_up", getIntent().getExtras().getString("follow_up"));
			patientTraigeInitailAssessmentObject.addProperty("coupon", getIntent().getExtras().getString("coupon"));
		    emrVisitSavingUtils.setCardDataInVariables(new ArrayList<>(),selectedComplaintList,false);

			// Uses index 0, so selectedComplaintList must hold at least one entry; onClick always
			// builds exactly one, with id 0.
			emrVisitSavingUtils.formTriagingSavingData(selectedComplaintList.get(0).getComplaintText(),
					selectedComplaintList.get(0).getComplaintId());

			sqlLiteVisitID = emrVisitSavingUtils.saveIntoPtVisit(null, false,sqlLiteVisitID,patientTraigeInitailAssessmentObject,
					null, 0, 0, null,0);

		    // Must run after the JSON object above is created, because saveVisitRecord adds
		    // properties to that same object.
		    saveVisitRecord();
		} else {
			Toast.makeText(TriageAppointmentActivity.this, getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The wait message depends on the first complaint's print flag, where null counts as 1, the
	 * same test onPostExecute uses to pick navigation. The registration id is read from the
	 * database for the current patientId.
	 */
	private void saveVisitRecord() {
		String msg = "";
		if(selectedComplaintList!=null && selectedComplaintList.size()>0 && (selectedComplaintList.get(0).getPrintVisit()==null || selectedComplaintList.get(0).getPrintVisit()==1)){
			msg +="Medora Robotic Triage is analyzing and saving your data. ";
		}else{
			msg +="Medora Robotic Triage is saving details. ";
		}
		msg +="Please wait....";
		showProgressBar(msg);
		String regid = dbHelper.getDeviceRegistrationID(patientId);

		// The slot fields are added just before the JSON is turned into a string, so the server
		// request carries availableSlot, apptDate, startTime and endTime.
		patientTraigeInitailAssessmentObject.addProperty("availableSlot", availableSlot);
		patientTraigeInitailAssessmentObject.addProperty("apptDate", apptDate);
		patientTraigeInitailAssessmentObject.addProperty("startTime", startTime);
		patientTraigeInitailAssessmentObject.addProperty("endTime", endTime);

		// Parameter order matters: doInBackground reads the URL from params[0], the registration
		// id from params[1] and the visit JSON string from params[2].
		new HttpAsyncTaskForSaveVisitRecord().execute("https://server.example/RestEasy/PatientWebService/saveVisitFromTmo", regid, patientTraigeInitailAssessmentObject.toString());
	}

	/**
	 * Does the radar updates and the HTTP post off the main thread, then handles the reply on the
	 * main thread in onPostExecute.
	 */
	private class HttpAsyncTaskForSaveVisitRecord extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params) {
			String data = null;
			try {
				// Runs only when both "remote_consultation_doc" and "family_patient" are extras.
				// It saves the doctor against the family member and broadcasts a refresh for that
				// patient, doctor and clinic.
				if (getIntent().getExtras().containsKey("remote_consultation_doc") && getIntent().getExtras().containsKey("family_patient")) {
					RadarPatientEntity.savedDoctorBasedOnPatientFamily(patientEntity, selectedDoctorObj, TriageAppointmentActivity.this);
					ReceiverAction receiverAction = new ReceiverAction(TriageAppointmentActivity.this);
					receiverAction.sendBroadCastReceiverToRefreshTheDoctor(patientId, selectedDoctorObj.getApptDocId(), selectedDoctorObj.getApptClinicId());
				}

				// check if doctor is already available and then hide flag is 1 then convert this doctor to 0
				if (RadarPatientEntity.getDoctorExistWithHideFlag(dbHelper.getReadableDatabase(), String.valueOf(patientId), String.valueOf(selectedDoctorObj.getApptDocId()), String.valueOf(selectedDoctorObj.getApptClinicId()))) {
					// update doctor to radar with hide_flag 0
					RadarPatientEntity.updateDoctorsOnRadar(patientId, selectedDoctorObj, 1, 0, getContentResolver());
					// Starts RemoveDoctorSyncService so the doctor's restored visibility is sent
					// to the server.
					syncDocResponseData();
				}
				// The visit JSON goes in as a string value, so the request body holds it as an
				// escaped JSON string beside torvovelID and registrationID.
				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("torvovelID", torvovelId);
				jsonObject.addProperty("registrationID", params[1]);
				jsonObject.addProperty("patientVisitDetails", params[2]);

				String url = params[0];
				data = Helper.createHTTPConnection(url, jsonObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
				ExceptionHandler exceptionHandler = new ExceptionHandler(TriageAppointmentActivity.this);
				exceptionHandler.caughtException(e);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeProgress("Some problem in forming request json.");
					}
				});
				// Any failure while forming or sending the request leaves data null for
				// onPostExecute.
				data = null;
			}
			return data;
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {
			try {
				System.out.println("record result :: " + result);
				if (!result.equalsIgnoreCase("") && result.length() > 0) {
					JSONObject jsonObject = new JSONObject(result);
					// Defaults to true, so the slot-taken alert appears only when the server sends
					// an explicit false.
					boolean isApptSlotAvailable = true;
					if (jsonObject.has("isApptSlotAvailable")) {
						isApptSlotAvailable = jsonObject.getBoolean("isApptSlotAvailable");
					}
					// A reply with "ptvisitId" counts as a saved visit. "ptCaseID" is optional,
					// but "last_synchronized_time_from_server" must be present or getLong throws
					// into the catch below.
					if (jsonObject.has("ptvisitId")) {
						if (jsonObject.has("ptCaseID")) {
							pt_case_id = jsonObject.getInt("ptCaseID");
						}
						currentVisitId = jsonObject.getInt("ptvisitId");
						lastSyncTime = jsonObject.getLong("last_synchronized_time_from_server");
						// Only a positive visit id is accepted; 0 or less shows "Visit Id is
						// invalid."
						if (currentVisitId > 0) {

							System.out.println("current_visit_id :" + currentVisitId);
							PtVisit.visitSavingLogic(TriageAppointmentActivity.this, patientEntity, result,selectedDoctorObj);
							// With a print flag of null or 1, remote consults open the booking
							// alert with the slot times and other visits go to the home page. Any
							// other flag only closes the progress dialog and leaves the user here.
							if(selectedComplaintList!=null && selectedComplaintList.size()>0 && (selectedComplaintList.get(0).getPrintVisit()==null || selectedComplaintList.get(0).getPrintVisit()==1)){
								if(forRemoteConsult){
									Helper.bookingAlert(TriageAppointmentActivity.this,selectedDoctorObj.getApptDocId(),
											patientId,startTime,endTime, apptDate,false);
								}else{
									Helper.goToHomeLandingPage(TriageAppointmentActivity.this,selectedDoctorObj.getApptDocId(),
											patientId);
								}
							}else{
								if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
									ringProgressDialog.dismiss();
								}
							}
						} else {
							closeProgress("Visit Id is invalid.");
						}
					} else {
						// Without a visit id, an explicit unavailable slot gets a dismissable
						// alert so the user can go back and pick another slot; any other reply is
						// reported as unexpected.
						if (!isApptSlotAvailable) {
							if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
								ringProgressDialog.dismiss();
							}
							showRemoveAlert("This time slot is not available. Kindly select the next available slot.");
						} else {
							closeProgress("Unexpected result from server.");
						}
					}
				} else {
					closeProgress("No result from server.");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ExceptionHandler exceptionHandler = new ExceptionHandler(TriageAppointmentActivity.this);
				exceptionHandler.caughtException(e);
				closeProgress("Problem in saving visit. Try again.");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_select_language:
			Intent in=new Intent(TriageAppointmentActivity.this, MonitoringLanguageSettingActivity.class);
			startActivity(in);
			break;
		case R.id.txt_next:
			if(TextUtils.isEmpty(et_editText.getText().toString().trim())){
				Toast.makeText(TriageAppointmentActivity.this, "Please enter reason", Toast.LENGTH_SHORT).show();
			}else if(et_editText.getText().toString().trim().length() < 3){
				Toast.makeText(TriageAppointmentActivity.this, "Please enter reason more than 2 characters", Toast.LENGTH_SHORT).show();
			}else{
				KnComplaintContract complaintContract  =  new KnComplaintContract();
				selectedComplaintList = new ArrayList<>();
				complaintContract.setComplaintText(et_editText.getText().toString().trim().trim());
				complaintContract.setCategoryName("Reason for Appointment");
				complaintContract.setComplaintId(0);
				selectedComplaintList.add(complaintContract);
				saveRemoteConsult();
			}
			break;
		case R.id.txt_previous:
			onBackPressed();
			break;

		case R.id.img_back:
			onBackPressed();
			break;


		default:
			break;
		}
	}

	/**
	 * Plain message alert whose OK only dismisses it, leaving the activity open.
	 */
	private void showRemoveAlert(String msg) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		new AlertDialog.Builder(this).setMessage(msg)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).create().show();
	}

	/**
	 * Each call makes a new non-cancellable dialog and stores it in ringProgressDialog, so it
	 * closes only through closeProgress or the explicit dismiss calls elsewhere.
	 */
	private void showProgressBar(String msg) {
		ringProgressDialog = new ProgressDialog(TriageAppointmentActivity.this);
		ringProgressDialog.setMessage(msg);
		ringProgressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		ringProgressDialog.setCancelable(false);
		ringProgressDialog.setCanceledOnTouchOutside(false);
		ringProgressDialog.show();
	}

	/**
	 * Dismisses the current progress dialog if it is showing, then toasts the message.
	 */
	private void closeProgress(String msg) {
		if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
			ringProgressDialog.dismiss();
		}
		Toast.makeText(TriageAppointmentActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLocationChanged(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
			ringProgressDialog.dismiss();
		}
		if (requestCode == 46) {
			goBackIntent = data;
			if (data != null) {
				if (!data.getExtras().getBoolean("onBackValue")) {
					goBack(false);
				}
			}
		} else if (requestCode == 1111) {
			Helper.goToHomeLandingPage(this,selectedDoctorObj.getApptDocId(),patientId);
		}
	}

	/**
	 * Reuses the returned intent's extras, overwrites "onBackValue", and finishes with result code
	 * Activity.RESULT_OK. goBackIntent must already be set by onActivityResult.
	 */
	private void goBack(boolean onBackValue) {
		Bundle bundle = new Bundle();
		bundle = goBackIntent.getExtras();
		if (bundle.containsKey("onBackValue")) {
			bundle.remove("onBackValue");
		}
		bundle.putBoolean("onBackValue", onBackValue);
		goBackIntent.putExtras(bundle);
		setResult(RESULT_OK, goBackIntent);
		finish();
	}

	/**
	 * A zero-length title hides the title and its separator. Only non-blank strings replace the
	 * layout's own texts. The progress dialog is closed after the popup shows; restart goes to the
	 * home page and end opens the visit PDF.
	 */
	public void showAlertForPrint(String titleStr, String msgStr, String restartStr, String endStr, final File visitPDF) {
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setCancelable(false);
		View view = getLayoutInflater().inflate(R.layout.card_popup_layout, null);
		alert.setView(view);
		TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
		View seperator = view.findViewById(R.id.seperator);
		TextView txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		TextView txt_restart = (TextView) view.findViewById(R.id.txt_restart);
		TextView txt_end = (TextView) view.findViewById(R.id.txt_end);
		if (titleStr.length() == 0) {
			txt_title.setVisibility(View.GONE);
			seperator.setVisibility(View.GONE);
		}
		if (StringUtils.isNotBlank(titleStr)) {
			txt_title.setText(titleStr);
		}
		if (StringUtils.isNotBlank(msgStr)) {
			txt_msg.setText(msgStr);
		}
		if (StringUtils.isNotBlank(restartStr)) {
			txt_restart.setText(restartStr);
		}
		if (StringUtils.isNotBlank(endStr)) {
			txt_end.setText(endStr);
		}
		final AlertDialog alertDialog = alert.create();
		alertDialog.show();
		if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
			ringProgressDialog.dismiss();
		}
		txt_restart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				 Helper.goToHomeLandingPage(TriageAppointmentActivity.this,selectedDoctorObj.getApptDocId().intValue(),
						 patientId);
			}
		});

		txt_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				openVisitPdf(visitPDF);
			}
		});
	}

	/**
	 * Opens the PDF only when the device is connected and the file exists; each failing check
	 * shows its own toast.
	 */
	private void openVisitPdf(File visitPDF) {
		final ConnectivityManager mgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		if (Helper.isConnected(mgr)) {
			if (visitPDF.exists()) {
				Helper.viewPdf(TriageAppointmentActivity.this, visitPDF.getAbsolutePath());
			} else {
				Toast.makeText(getApplicationContext(), "Some problem in Downloading PDF", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(TriageAppointmentActivity.this, "you are not connected to internet!!!", Toast.LENGTH_SHORT).show();
		}
	}

	// Calling sync service to update radar doctor
	private void syncDocResponseData() {
		// The registration id is looked up for the session's "PtID", which can differ from
		// patientId when a family member was passed in.
		DbHelper dbHelper = DbHelper.getInstance(this);
		int patientID = Integer.parseInt(user.get("PtID"));
		String regID = dbHelper.getDeviceRegistrationID(patientID);
		Bundle b = new Bundle();
		b.putBoolean("expedited", false);
		b.putBoolean("do_not_retry", false);
		b.putBoolean("force", true);
		// Here async type is send based on remove from radar
		b.putString("module", "drRemoveFromRadar");
		b.putString("regId", regID);
		Intent i = new Intent(this, RemoveDoctorSyncService.class);
		i.putExtras(b);
		startService(i);
	}
}
