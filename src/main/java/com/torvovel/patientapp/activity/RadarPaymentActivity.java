/*
 * Shows a screen that states the charge for a doctor's service and, on confirm, posts a request to
 * a web service that links the logged-in patient to that doctor. onCreate reads the doctor,
 * clinic, activation flag, service texts and a selected ChatEntity from the launching Intent into
 * fields. The confirm button checks connectivity and calls mapDoctorWithPatient, which adds the
 * patient id and name from the session and starts doMapDoctorWithPatient. That task builds the
 * JSON body from those same fields on a background thread. Back on the UI thread it parses the
 * reply and, on success, stores the link through DbHelper and closes the screen.
 */
package com.torvovel.patientapp.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PatientOnRadarVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class RadarPaymentActivity extends Activity {
	
	//UI
	private ImageView imgBackNavigation;
	TextView paymentAlertTxt;
	Button addToChatListBtn;
	Button cancelButton;
	TextView paymentDetailsTxt;
	
	/**
	 * These fields are filled from the Intent in onCreate and rewritten by mapDoctorWithPatient.
	 * The background task reads them directly instead of taking parameters, so they must be set
	 * before execute is called.
	 */
	private int doctorId = 0;
	private int clinicId = 0;
	private String doctorName= "";
	private int radarActivationFlag;
	
	/**
	 * Extra keys the caller must use. A missing int extra defaults to 0. A missing string extra
	 * sets its field to null, overriding the empty-string initial value.
	 */
	public static final String KEY_DOCTOR_ID = "doctor_id";
	public static final String KEY_CLINIC_ID = "clinic_id";
	public static final String KEY_DOCTOR_NAME = "doctor_name";
	public static final String KEY_RADAR_ACTIVATION_FLAG = "radar_activation_flag";
	
	SessionManager session;
	/**
	 * Assigned only in mapDoctorWithPatient. doInBackground reads user, so that method must run
	 * before the task starts.
	 */
	HashMap<String, String> user;
	
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	private String radarServiceName = "";
	private String radarServiceCharges = "";
	public static final String KEY_RADAR_SERVICE_NAME = "radar_service_name";
	public static final String KEY_RADAR_SERVICE_CHARGES = "radar_service_charges";
	
	public static final String KEY_SELECTED_SERVICE_OBJ = "selected_service_obj";
	/**
	 * Optional. When it is null, the request carries no tariff, service, duration or price values.
	 */
	ChatEntity serviceObj = null;
	
	/**
	 * Taken from the session's PtID and PtName, not from the Intent.
	 */
	private int patientId = 0;
	private String patientName = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radar_payment_screen);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
		    actionBar.hide();
		}
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		imgBackNavigation = (ImageView) findViewById(R.id.img_back_navigation);
		paymentDetailsTxt = (TextView) findViewById(R.id.patDetailsTxt);

		cancelButton = (Button) findViewById(R.id.cancelBtn);
		paymentAlertTxt = (TextView) findViewById(R.id.paymentAlertTxt);
		addToChatListBtn = (Button) findViewById(R.id.confirmBtn);
		cd = new ConnectionDetector(getApplicationContext());
		
		imgBackNavigation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		Intent intent = getIntent();
		if (intent != null) {

			doctorId = intent.getIntExtra(KEY_DOCTOR_ID, 0);
			clinicId = intent.getIntExtra(KEY_CLINIC_ID, 0);
			// The cast means a CharSequence extra that is not a String would throw
			// ClassCastException here.
			doctorName = (String) intent.getCharSequenceExtra(KEY_DOCTOR_NAME);
			radarActivationFlag = intent.getIntExtra(KEY_RADAR_ACTIVATION_FLAG, 0);
			radarServiceName = (String) intent.getCharSequenceExtra(KEY_RADAR_SERVICE_NAME);
			radarServiceCharges = (String) intent.getCharSequenceExtra(KEY_RADAR_SERVICE_CHARGES);
			
			// Example: name A, service Consultation, charges 200 gives "You will be billed for A
			// Consultation charge of 200". A missing extra appears as the word null.
			paymentAlertTxt.setText(
					"You will be billed for "+doctorName+" "+radarServiceName+
					" charge of "+radarServiceCharges
					);
			// Null when the caller did not put this extra.
			serviceObj = (ChatEntity) getIntent().getSerializableExtra(KEY_SELECTED_SERVICE_OBJ);
		}
			
			addToChatListBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When offline, only a toast is shown and the screen stays open.
				// mapDoctorWithPatient repeats the same check.
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					mapDoctorWithPatient(doctorId, clinicId,
							doctorName, radarActivationFlag,
							serviceObj);
				}
	              else
	            	  Toast.makeText(getApplicationContext(), "Offline", Toast.LENGTH_SHORT).show();
			}
		});
		
		imgBackNavigation=(ImageView) findViewById(R.id.img_back_navigation);
		imgBackNavigation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			
			}
		});
	}
	
	/**
	 * Copies the arguments into the fields the task reads, loads the session user and starts the
	 * request. Integer.parseInt on PtID throws NumberFormatException if the session holds no
	 * numeric id, and this happens on the UI thread before any request is sent.
	 */
	private void mapDoctorWithPatient(
			int doctorId, 
			int clinicId,
			String doctorName,
			int radarActivationFlag,
			ChatEntity serviceObj
			) 
	{
		
			session = new SessionManager(getApplicationContext());
			user = session.getUserDetails();
			
			this.doctorId = doctorId;
			this.clinicId = clinicId;
			this.radarActivationFlag = radarActivationFlag;
			this.patientId = Integer.parseInt(user.get("PtID"));
			this.patientName = user.get("PtName");
			this.doctorName = doctorName;
			this.serviceObj = serviceObj;
			
			
			isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
            	// Each confirm starts a new task instance that posts one request.
            	new doMapDoctorWithPatient().execute(                   		
                   		"https://radar.example/RestEasy/PatientRadarWebService/mapDoctorPatientInChatBuddyList"
                   		);
            }
            else
            {
            	Toast.makeText(getApplicationContext(), "Offline", Toast.LENGTH_SHORT).show();	
            }
		
		
	}
	
	/**
	 * Posts one mapping request and handles the reply. Because it is an inner class, it reads the
	 * activity's fields instead of taking them as parameters.
	 */
	private class doMapDoctorWithPatient extends AsyncTask<String, Void, String> {
		
		ProgressDialog dialog;
		ArrayList<ChatEntity> physioList;
						
		
		@Override
		protected void onPreExecute() {
			
			dialog = new ProgressDialog(RadarPaymentActivity.this);
			dialog = new ProgressDialog(RadarPaymentActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
			dialog.setMessage("Please wait...");
			// Not cancelable, so the user cannot dismiss it while the request runs. onPostExecute
			// closes it.
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... urls) {
			   try
               {
				   PatientOnRadarVO patientRadar = new PatientOnRadarVO();
					patientRadar.setDoctorId(doctorId);
					patientRadar.setClinicId((clinicId));
					patientRadar.setPatientId(patientId);
					patientRadar.setPatientName(patientName);
					patientRadar.setDoctorName(doctorName);					
					patientRadar.setRequestedByUserName(user.get("username"));
					// The request time is the device clock in epoch milliseconds.
					patientRadar.setRequestedDateTimeUtc(new Date().getTime());
					patientRadar.setRadarActivationFlag(radarActivationFlag);
					
					// Parsed from the same session value as patientId, so the creator id equals
					// the patient id.
					patientRadar.setCreatedById(Integer.parseInt(user.get("PtID")));
					patientRadar.setCreatedByName(user.get("username"));
					
					if(serviceObj != null)
					{
						patientRadar.setEb_service_tariff_id(serviceObj.getEb_service_tariff_id());
						patientRadar.setEvm_service_id(serviceObj.getEvm_service_id());
						
						patientRadar.setDuration(serviceObj.getDuration());
						patientRadar.setDurationMode(serviceObj.getDurationMode());
						
						patientRadar.setService_name(serviceObj.getService_name());
						patientRadar.setService_price(serviceObj.getService_price());
						
					}
					
									
					
					// 1. build jsonObject
					JsonObject jsonObject = new JsonObject();
					// The bean is sent as the only element of an array under
					// mapOfflineRadarPatients. It goes with fixed values: callFromPatientApp 1,
					// syncDoctorID 0, an empty registrationID and radar_flag 0.
					JsonArray physioArray = new JsonArray();
						
						Gson gson = new Gson();												
					physioArray.add(gson.toJsonTree(patientRadar));
					
					jsonObject.add("mapOfflineRadarPatients", physioArray);
					jsonObject.addProperty("callFromPatientApp", 1);
					jsonObject.addProperty("syncDoctorID", 0);
					jsonObject.addProperty("registrationID", "");
					jsonObject.addProperty("radar_flag", 0);							
								
					// Returns the raw response body from Helper. Any exception while building or
					// sending is printed, and the method then returns null.
					return Helper.createHTTPConnection(urls[0],jsonObject.toString());
                                 
               } 
			   catch (Exception e)
               {
				   e.printStackTrace();
               }
               return null;
			
		}
		
		@Override
		protected void onPostExecute(String results)
		{
			// The dialog is closed first, so every outcome below, including an exception, removes
			// it.
			dialog.cancel();
		
			try {
				
				// A null or empty body leaves the screen open and shows a failure message.
				if (results == null || results.length() <= 0) {
					Toast.makeText(getApplicationContext(), "Request failed. Please try again.", Toast.LENGTH_SHORT).show();
					
				}
				else
				{
					JSONObject jsonb = new JSONObject(results);
					// The casts assume success and id are JSON integers. A missing key, a string
					// or a value too large for int throws, and the catch block closes the screen.
					Integer operationStatus = (Integer) jsonb.get("success");
					// Success requires status 0 and a positive id. For example, {success:0,id:42}
					// stores a local row with id 42 and closes the screen. Any other reply, such
					// as success 1 or id 0, shows the "already added" alert instead.
					Integer id = (Integer) jsonb.get("id");
					
							//status:0,id:xxx
							if (operationStatus == 0 && id > 0) {
									DbHelper dbH = DbHelper
											.getInstance(RadarPaymentActivity.this);
									// Records the patient, doctor and clinic link locally under
									// the id the server returned.
									dbH.mapDoctorPatientInChatBuddyList(
											patientId, doctorId, clinicId, id
											, patientName
											);
									
									Toast.makeText(getApplicationContext(), " Successfully Activated ", Toast.LENGTH_SHORT).show();
									finish();
									
							} else {
									showError("Already added to your chat list");
							}
				}
				
				
			} catch (Exception e) {
				// A parse failure closes the screen without any message.
				finish();
				e.printStackTrace();
			}
		}
		
		/**
		 * Builds a modal alert with an empty title and uses the argument as the message. OK only
		 * dismisses the alert and leaves this screen open.
		 */
		private void showError(String title) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					RadarPaymentActivity.this);
			alertDialogBuilder.setTitle("");
			alertDialogBuilder.setMessage(title).setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							dialog.cancel();
						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}
	
}
