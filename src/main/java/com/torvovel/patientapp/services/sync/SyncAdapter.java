/*
 * Runs the Android sync framework's background work for the patient app. onPerformSync reads the
 * logged-in patient from the session and the local database, works out which patient and doctor
 * the run is for from the extras, and then dispatches on the "module" extra. Most modules are
 * handed to a separate service through startService with the same extras. A few modules post JSON
 * through Helper.createHTTPConnection themselves and write the reply back through DbHelper or a
 * related handler. The instance fields patientId, torvovelId, doctorId and patientName are set at
 * the start of each onPerformSync and read by the helpers, so those helpers assume onPerformSync
 * has run first.
 */
package com.torvovel.patientapp.services.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SyncResult;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.Utils;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.entity.PaymentHistoryContract;
import com.torvovel.patientapp.entity.RemoveDoctorEntity;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.service.FetchRadarDoctors;
import com.torvovel.patientapp.service.LabIntentService;
import com.torvovel.patientapp.service.MultimediaIntentService;
import com.torvovel.patientapp.service.MyAppointmentService;
import com.torvovel.patientapp.service.PatientDataSyncService;
import com.torvovel.patientapp.service.UploadImageService;
import com.torvovel.patientapp.service.VisitSyncService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.ImmunizationVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Define a sync adapter for the app.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
	private static final String TAG = "Sync";
	
	/**
	 * Set from the session value "PtID" on every sync and overridden by the "ptid" extra. Nearly
	 * every helper uses it as the patient whose data is sent or stored.
	 */
	private int patientId;
    private int torvovelId;
    /**
     * Assigned only when the extras carry "doctorID", so otherwise it keeps whatever an earlier
     * run on this instance left, or stays null. Helpers that run Integer.parseInt on it throw
     * NumberFormatException for null or non-numeric text. fetchVitalsFromServer checks it for null
     * before using it.
     */
    private String doctorId;
    private String patientName;
    
    private static final String AUTHORITY = "com.torvovel.patientapp.data.provider";
    private static final String PREFIX = "content://" + AUTHORITY + "/";
    
    /**
     * Content resolver, for performing database operations.
     */
    private final ContentResolver mContentResolver;
    private final AccountManager mAccountManager;
    /**
     * The Context given to the constructor. Preferences, DbHelper instances, services and
     * broadcasts are all reached through it.
     */
    private Context mContext;
	
    /**
     * A new SessionManager is created at the start of every onPerformSync. synPatientMultiMedia
     * reads it, so that method depends on a sync having started.
     */
    SessionManager session;
    /**
     * Filled only inside synPatientMultiMedia. The session map used for dispatch is held in user.
     */
    HashMap<String, String> sessionUserDetails;
    HashMap<String, String> user;
    PatientEntity patientEntity;
    
    /**
     * The framework calls this variant when the adapter was built with allowParallelSyncs. The
     * base implementation interrupts the given thread, so the work in progress sees an interrupt
     * rather than a hard stop.
     */
    @Override
    public void onSyncCanceled(Thread runningThread) {
    	System.out.println("sync canceled");
    	super.onSyncCanceled(runningThread);
    }

    /**
     * The framework calls this variant for adapters that do not run syncs in parallel. It logs and
     * then defers to the base class, which interrupts the sync thread.
     */
    @Override
    public void onSyncCanceled() {
    	System.out.println("sync canceled-----------");
    	super.onSyncCanceled();
    }
    /**
     * Constructor. Obtains handle to content resolver for later use.
     * @param autoInitialize
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        // The resolver and account manager are fetched once here and reused for every sync that
        // this instance runs.
        super(context, autoInitialize);
        mContentResolver = context.getContentResolver();
        mAccountManager = AccountManager.get(context);
        mContext = context;
    }

    /**
     * Constructor. Obtains handle to content resolver for later use.
     * @param autoInitialize
     * @param allowParallelSyncs
     */
    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs)
    {
        // allowParallelSyncs controls whether the framework may run syncs for different accounts
        // at once. It also decides which onSyncCanceled overload is used on cancellation.
        super(context, autoInitialize, allowParallelSyncs);
        mContentResolver = context.getContentResolver();
        mAccountManager = AccountManager.get(context);
        mContext = context;
    }

    /*
     * Specify the code you want to run in the sync adapter. The entire
     * sync adapter runs in a background thread, so you don't have to set
     * up your own background processing.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
            ContentProviderClient provider, SyncResult syncResult) {
        // The whole dispatch runs inside this try. Any exception, such as a missing session value
        // or a failed parse, is printed and recorded in syncResult so the framework retries, and
        // a gate preference already cleared by this run is set again.
        String clearedGate = null;
        try {
        	session = new SessionManager(mContext);
            user = session.getUserDetails();
            
            DbHelper dbHelper = DbHelper.getInstance(this.getContext());
            
            // This one readable database handle is used for both PatientEntity lookups below.
            SQLiteDatabase phoneDB = dbHelper.getReadableDatabase();
            
            PatientEntity patientEntityObj = PatientEntity.getPatientDataBySelection(phoneDB);
            
            // The patient preferences are refreshed from the local patient row before any module
            // runs.
            Utils.setPreferenceDataForPatient(patientEntityObj, mContext, session);
            
            // The "module" extra selects the branch. A missing or empty value becomes "all", which
            // matches no branch below. Even so, "all" still reads and clears its own gate
            // preference.
            String moduleName = extras.getString("module");
            String doctor = "";
            
            if(moduleName == null || moduleName.isEmpty()) {
        		moduleName = "all";
        	}
        	
        	if(extras.containsKey("doctor")) {
        		doctor = extras.getString("doctor");
        	}
        	
        	// The session must hold numeric strings for "PtID" and "PtTorvovelID". A null or
        	// non-numeric value throws here and ends the sync in the catch block.
        	patientId = Integer.parseInt(user.get("PtID"));
            torvovelId = Integer.parseInt(user.get("PtTorvovelID"));
            patientName = user.get("PtName");
            
            if(extras != null) {
            	// A "ptid" extra switches the run to another patient. torvovelId and patientName are
            	// then taken from that patient's local row instead of from the session.
            	if(extras.containsKey("ptid")) {
                    int ptId = extras.getInt("ptid");
                    patientId = ptId;
                    PatientEntity patientEntityObjPatientID = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(String.valueOf(ptId), phoneDB));

                	torvovelId = patientEntityObjPatientID.getTorvovelID();
                    patientName = patientEntityObjPatientID.getFirstName();
            	}

            	// The "doctorID" extra must be stored as a String. Bundle.getString returns null
            	// for a value stored under another type.
            	if(extras.containsKey("doctorID")) {
                    String docId = extras.getString("doctorID");
                    doctorId = docId;
            	}
            }
            
        	// syncType defaults to "" so that the equalsIgnoreCase checks below never compare
        	// against null.
        	String syncType = "";
        	if(extras.getString("syncType")!=null){
        		syncType = extras.getString("syncType");
        	}
        	
        	System.out.println("vital_node module================================>"+moduleName);
        	
        	 // Vitals requests skip the gate preference and return at once. The module may carry a
        	 // patient id after a hyphen: "Vitals-42" splits into ["Vitals", "42"] and fetches for
        	 // patient 42, while plain "Vitals" uses patientId.
        	 if(moduleName.contains("Vitals")) {
            	int ptId = patientId;
            	if(moduleName.contains("-")) {
            		ptId = Integer.parseInt(moduleName.split("-")[1]);
            	}
            	
            	fetchVitalsFromServer(ptId, doctorId);
            	return;
             }
        	 
        	 // This preference acts as a one-shot gate per module name. The run goes on only if
        	 // the flag is true, and the flag is cleared before the work starts. A repeated
        	 // request therefore does nothing until something sets the flag again. A run that
        	 // fails with an exception sets it again.
        	 boolean isTrue = CommanStoredPreferences.getSentenceBooleanPref(mContext, moduleName);
             
        	 if(!isTrue) {
            	 return;
             }
             
        	 CommanStoredPreferences.setSentenceBooleanPref(mContext, moduleName, false);
        	 clearedGate = moduleName;
        	 
             // Each branch below compares the module against a different literal, so at most one
             // branch runs per sync even though they are separate if statements.
             if(moduleName.equals("ptMonitoringResponse")) {
            	// When no registration id has been stored, an empty string is passed instead of
            	// null.
            	String regIds = CommanStoredPreferences.getSentenceStringPref(mContext, "regId");
            	if(regIds == null) {
            		regIds = "";
            	}
            	
            	syncMonitoringData(moduleName, regIds, extras);
             }
             
        	 // && binds tighter than ||, so "Prescription" always starts the visit service.
        	 // "PtVisit" and "PtVisitManual" start it only when syncType is "SyncRequested". For
        	 // example, "PtVisit" with an empty syncType starts nothing.
        	 if(moduleName.equalsIgnoreCase("Prescription") || (moduleName.equals("PtVisit") || moduleName.equals("PtVisitManual")) && syncType.equalsIgnoreCase("SyncRequested")) {
             	executeHTTPClientForPatientVisit(extras, moduleName);
             }
             
        	 // MultiMedia starts the multimedia service whatever the syncType is. The service gets
        	 // only the original extras, not the value read into uploadedby.
        	 if(moduleName.equals("MultiMedia")){
             	Integer uploadedby = extras.getInt("patientID");
             	
             	synPatientSelfUploadedMultiMedia(syncType, extras);
             }
             
        	 // Goes to the same multimedia service as MultiMedia, but only for an explicitly
        	 // requested sync.
        	 if(moduleName.equals("self_image_upload") && syncType.equalsIgnoreCase("SyncRequested") ){
            	 synPatientSelfUploadedMultiMedia(syncType,extras);
             }
             
            // Both appointment modules go to MyAppointmentService, which receives the full extras.
            if(moduleName.equals("appointmentModule") || moduleName.equals("doctorListInAppt") ) {
            	String regIds = CommanStoredPreferences.getSentenceStringPref(mContext, "regId");
            	
            	
            	syncPatientAppointments(moduleName, regIds, extras);
            } 
            
            // syncDoctorInChatList adds the module name into these extras before it starts the
            // service.
            if(moduleName.equals("patient_on_radar") ) {
            	syncDoctorInChatList(extras,moduleName);
            }
           
            if(moduleName.equals("patientProfileEditModule") ){
            	SynEditedPatientProfile();
            }
            // The arguments are "fetchSavedMonitoringData" as module and "DrPtSelfMonitoring" as
            // moduleName. The latter is the value that reaches the request builder.
            if(moduleName.equals("DrPtSelfMonitoring") ){
            	syncDrPtSelfMonitoring(extras, "fetchSavedMonitoringData", "DrPtSelfMonitoring");
            }
       
            if(moduleName.equals("LabOrder") ){
            	Log.e("moduleName syncadapter", "---"+moduleName);
            	syncLabOrder(extras);
            }
            
            if(moduleName.equals("immunizationModule")) {
            	synPtImmunization();
            }
            if(moduleName.equals("ptDietResponse")) {
            	syncDietData();
            }
            
            if(moduleName.equals("drRemoveFromRadar")) {
            	syncRemoveDoctor();
            }
            
            if(moduleName.equals("removeDoctorModule")) {
            	// doctor holds the "doctor" extra, or "" when the key is absent.
            	updateRemoveDoctor(doctor);
            }
            
            // Uses the same method as DrPtSelfMonitoring with the two names swapped, so the
            // request builder receives "fetchSavedMonitoringData" instead.
            if(moduleName.equals("fetchSavedMonitoringData")) {
            	syncDrPtSelfMonitoring(extras, moduleName, "fetchSavedMonitoringData");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(clearedGate != null) {
            	CommanStoredPreferences.setSentenceBooleanPref(mContext, clearedGate, true);
            }
            syncResult.stats.numIoExceptions++;
        }
    }
    
    /**
     * The work is delegated to VisitSyncService. moduleName is not forwarded separately, but the
     * extras still contain the original "module" key.
     */
    private void executeHTTPClientForPatientVisit(Bundle extras, String moduleName){
    	Intent intent = new Intent(getContext(), VisitSyncService.class);
    	intent.putExtras(extras);
    	getContext().startService(intent);
    }
    
    private void sendMessagePtVisit(){
    	Bundle bundle = new Bundle();
    	// Integer.parseInt requires doctorId to be numeric text, so a null doctorId throws before
    	// anything is broadcast.
    	bundle.putInt("doctorID", Integer.parseInt(doctorId));
        bundle.putInt("patientId", patientId);

		Intent mIntent = new Intent("com.torvovel.EvMob.PtVisit.ToRefresh");
		// setAction replaces the action given to the constructor, so receivers must listen for the
		// CUSTOM_INTENT action.
		mIntent.setAction("com.torvovel.PtVisit.CUSTOM_INTENT");
		mIntent.putExtras(bundle);
		getContext().sendBroadcast(mIntent);
    }
    
    /**
     * Uploads locally saved monitoring responses. It loads them for patientId, asks the handler to
     * turn them into a JSON array, and posts each array element as its own request. Every
     * non-empty reply is passed back to the handler and stamps the module's sync time. An
     * exception on one element stops the rest of the loop and is only printed.
     */
    private void syncMonitoringData(String moduleName, String regIds, Bundle extras) {
    	try{
    		DbHelper dbHelper = DbHelper.getInstance(this.getContext());
        	String url = "https://ht8.health.example/RestEasy/PatientRadarWebService/savePtMonitoringResponse";
            
            DrPtSelfMonitoringInterfaceImpl dbHandler = new DrPtSelfMonitoringInterfaceImpl(this.getContext());

        	ArrayList<MonitoringEntity>  monitoringEntities =   dbHandler.getSavedMonitoringData(patientId,"",1);
        	
        	String jsonString = dbHandler.getJsonForRequest(monitoringEntities);
        	
        	// getJsonForRequest must return JSON array text. Anything else throws
        	// IllegalStateException, which is caught below.
        	JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
        	Gson gson = new Gson();
        	
        	if(array.size() > 0){
        		for(JsonElement element : array){
        			// There is one HTTP call per saved entry, so three pending responses mean
        			// three requests.
        			String result = Helper.createHTTPConnection(url, gson.toJson(element));
        			if(!TextUtils.isEmpty(result)){
                        dbHandler.updateResponse(result);
                        // The sync time is rewritten after every successful element, so it ends at
                        // the time of the last success.
                        dbHelper.updateSyncDateTime(patientId,
                                moduleName, System.currentTimeMillis(), new Timestamp(new Date().getTime())
                                        .toString(), 0, 0, "", false, false, 0, 0, 0, false, false, false);
            		}
        		}
        	
        	}        	
           
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * First fetches doctor-assigned self-monitoring entries changed since the stored mark, then
     * always goes on to fetchDataForMonitoring for "HealthRADAR". A failure in the first stage is
     * printed and does not stop the second.
     */
    private void syncDrPtSelfMonitoring(Bundle extras, String module, String moduleName){
    	
    	DrPtSelfMonitoringInterfaceImpl dbHandler = new DrPtSelfMonitoringInterfaceImpl(mContext);
    	
    	String jsonData = dbHandler.requestDataForDrPtSelfMonitoring(patientId, moduleName); 
    	DbHelper dbHelper = DbHelper.getInstance(this.getContext());
    	long monitoringSyncDtTm = dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(patientId, "dr_pt_self_monitoring");	
    	String url ="https://ht8.health.example/RestEasy/PatientRadarWebService/fetchDrPtSelfMonitoring";
    	Log.e("patient_id", "sync adapter --"+ jsonData);
    	// The request body comes from requestDataForDrPtSelfMonitoring for patientId and
    	// moduleName.
    	String result = Helper.createHTTPConnection(url, jsonData);
    	Log.e("FetchDrPtSelfMonitoring", "sync adapter---"+ result);
    	try{
    	 if(!result.equalsIgnoreCase("") && result.length() > 0) {
    		 
    		Gson gson = new Gson();
 			JsonParser parser = new JsonParser();
 			ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<MonitoringEntity>();
 			
 			if (!TextUtils.isEmpty(result)) {
 				JsonObject jobj = (JsonObject)parser.parse(result);
 				// The reply must contain "last_synchronized_time_from_server" and the
 				// "fetchDrPtSelfMonitoring" array. A missing key throws, and the catch block skips
 				// the storing below.
 				long lastSyncedTimeFromServer = jobj.get("last_synchronized_time_from_server").getAsLong();
				JsonArray drptSelfMonArray = jobj.getAsJsonArray("fetchDrPtSelfMonitoring");
				monitoringEntities = gson.fromJson(drptSelfMonArray, dbHandler.typeMonitoringEntity);
				dbHandler.addMultipleDataData(monitoringEntities);
				// The server's time is saved as the next mark only after the entries have been
				// stored, so a failed insert leaves the old mark in place for a retry.
				dbHelper.updateSyncDateTimeFromSyncDateandTimeRecoed(patientId, lastSyncedTimeFromServer, "dr_pt_self_monitoring");	
			}
    	 }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	// This call sits outside the try block, so its exceptions reach the catch block in
    	// onPerformSync.
    	fetchDataForMonitoring(extras, "HealthRADAR");
    	}
    /**
     * Fetches monitoring parameter details for patientId and saves them locally, then advances the
     * module's sync time. An empty reply sends an error broadcast instead. Nothing here catches
     * parse errors, so they travel up to the caller.
     */
    private void fetchDataForMonitoring(Bundle extras, String moduleName) {
    	//Fetching Monitoring Data from Server
    	DbHelper dbHelper = DbHelper.getInstance(this.mContext);
    	long lastSynDateTime = dbHelper.getLastSyncDateTime(patientId, moduleName);
    	// Zero means there has never been a sync and is sent unchanged. Any other mark is moved
    	// back five minutes (1000 * 60 * 5 = 300000 ms), so a mark of 1,000,000,000 is sent as
    	// 999,700,000.
    	if (lastSynDateTime != 0) {
    		//Subtracting 5 minutes from last sync datetime in case of some uncaptured data while syncing.
    		lastSynDateTime = lastSynDateTime - 1000 * 60 * 5;
    	}
    	
    	// getInt returns 0 when the key is missing, so both ids default to 0.
    	int selfMonitorDocId = extras.getInt("selfMonitorDocId");
    	int selfMonitorClinicId = extras.getInt("selfMonitorClinicId");
    	
    	String url = "https://ht8.health.example/RestEasy/PatientRadarWebService/getPtMonitoringParameterDetail";
    	
    	JsonObject jsonObj = new JsonObject();
    	
    	jsonObj.addProperty("doctorID", 0);
    	jsonObj.addProperty("selfMonitorDocId", selfMonitorDocId);
    	jsonObj.addProperty("selfMonitorClinicId", selfMonitorClinicId);
    	jsonObj.addProperty("patientID", patientId);
    	// The backed-off sync time is sent under the key "fullDataAccess".
    	jsonObj.addProperty("fullDataAccess", lastSynDateTime);
    	jsonObj.addProperty("moduleName", moduleName);
    	
    	String result = Helper.createHTTPConnection(url, jsonObj.toString());
    	
    	if(!TextUtils.isEmpty(result)){
    			Gson mGson = new Gson();
            	JsonParser mJsonParser = new JsonParser();
            	JsonObject jobj = mJsonParser.parse(result).getAsJsonObject();
            	
            	// The reply must contain a "ptMonitoringResponse" array. Without it, get returns
            	// null and the chained call throws.
            	JsonArray immunizationJsonArray = jobj.get("ptMonitoringResponse").getAsJsonArray();
            	ArrayList<MonitoringEntity> monitoringList = new ArrayList<MonitoringEntity>() ;
				
            	monitoringList = mGson.fromJson(immunizationJsonArray, new TypeToken<ArrayList<MonitoringEntity>>() {}.getType());
			
				
				// The sync time is advanced only when at least one entry arrives. An empty list
				// leaves the mark where it was, so the next run asks again from the same point.
				if(monitoringList != null && monitoringList.size() > 0) {
					/**Saving monitoring data*/
					DrPtSelfMonitoringInterfaceImpl healthRadarManager = new DrPtSelfMonitoringInterfaceImpl(this.mContext);
					healthRadarManager.saveResponseDataForMonitoring(monitoringList, 0);
					
					dbHelper.updateSyncDateTime(patientId, moduleName, System.currentTimeMillis(), new Timestamp(new java.util.Date().getTime()).toString(),
								0, 0, "", false, false, 0, 0, 0, false, false, false);
				}
    	}else {
    		// An empty reply is reported with an "error" extra that holds an empty string.
    		Intent intent = new Intent("com.torvovel.patient_patient_bmi_update_reciever_action");
			intent.putExtra("error", "");
			getContext().sendBroadcast(intent);
    	}
    	
    	// Runs only for "dr_pt_self_monitoring". syncDrPtSelfMonitoring passes "HealthRADAR", so
    	// this branch never runs from that caller.
    	if(moduleName.equalsIgnoreCase("dr_pt_self_monitoring")){
    		try {
    			
    			syncDoctorInChatList(extras, "dr_pt_self_monitoring");
    			
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    	}
	}
   
   
    /**
     * Hands appointment work to MyAppointmentService with the caller's extras. moduleName and
     * regIds are not used here.
     */
    private void syncPatientAppointments(String moduleName, String regIds, Bundle extras) {
    	
    	
    	Intent intent = new Intent(getContext(), MyAppointmentService.class);
    	intent.putExtras(extras);
    	getContext().startService(intent);
    }
    
   

	/**
	 * Builds one appointment sync request that can carry new bookings, posts it, stores the
	 * returned list and records the range it covered. The range depends on the mode:
	 * currentTimeStamp 0 means a default sync, the "isApptListScroll" extra means list scrolling,
	 * and anything else means a filter change. It always returns null; all results go to the
	 * database and a broadcast.
	 */
	private String getApptRecordsFromServer(List<PtMobAppointmentVO> bookNewAppointmentList, long patientDefaultWaitdays,
			long patientFutureVisitDays, int patientId, String regId, Bundle extras, String moduleName, long currentTimeStamp,
			long newStartDateTimeStamp, long newEndDateTimeStamp) throws Exception {
		
		String extrasFilterFlag = extras.getString("apptFilterFlag");
		
		boolean isApptListScroll = extras.getBoolean("isApptListScroll");
		
		// With no "apptFilterFlag" extra, the request is treated as a future-appointments request.
		if(extrasFilterFlag == null){
			extrasFilterFlag = "future";
		}
		
		// When scrolling, the caller's currentTimeStamp is recorded as the sync time. In the other
		// modes the current time is used.
		Long lastSyncTime = isApptListScroll ? currentTimeStamp : new Timestamp(new Date().getTime()).getTime();
		String apptLastSyncTime = isApptListScroll ? new Timestamp(currentTimeStamp).toString() : new Timestamp(new Date().getTime()).toString();
		
		boolean isApptFilterChanged = false;
		
		Gson nGson = new Gson();
		String result = null;
		int apptSourceTypeFlag = 0;
		DbHelper dbHelper = DbHelper.getInstance(this.getContext());
		JsonArray bookNewApptArr = new JsonArray();
		// New bookings are serialized one by one with Gson. A null or empty list sends an empty
		// JSON array.
		if(bookNewAppointmentList != null && bookNewAppointmentList.size() > 0) {
			for(PtMobAppointmentVO mobApptVO : bookNewAppointmentList) {
				bookNewApptArr.add(nGson.toJsonTree(mobApptVO));
			}
		}
		
        JsonObject appointmentJson = new JsonObject();
        appointmentJson.add("bookNewAppointment", bookNewApptArr);
        // JsonObject.add with null stores JSON null, so these keys go to the server as explicit
        // nulls.
        appointmentJson.add("todaysAppointmentList", null);
        appointmentJson.add("allAppointmentList", null);
        appointmentJson.addProperty("doctorID", 0);
        appointmentJson.addProperty("doctor", "");
        appointmentJson.addProperty("registrationId", regId);
        appointmentJson.addProperty("patient", "patient");
        appointmentJson.addProperty("patientID", patientId);
        
        // A zero or negative currentTimeStamp sends JSON null for "fullDataAccess". Otherwise the
        // timestamp is sent.
        appointmentJson.addProperty("fullDataAccess",
        		currentTimeStamp > 0 ? Long.valueOf(currentTimeStamp) : null);
        // Both branches of this ternary produce the value of isApptListScroll.
        appointmentJson.addProperty("isApptListScroll",
        		isApptListScroll  ? Boolean.valueOf(isApptListScroll) : false);
        
        boolean isNormalSync = false;
        
        // Default sync: the start of the range is replaced by the current time, and the end stays
        // at patientFutureVisitDays, so the server returns appointments from now onward.
        if(currentTimeStamp == 0){
        	patientDefaultWaitdays = new Date().getTime();
        	appointmentJson.addProperty("appt_start_range",  patientDefaultWaitdays);
        	appointmentJson.addProperty("appt_end_range",  patientFutureVisitDays);
        	isNormalSync = true;
        } else {
        	
        	if(isApptListScroll){
        		// Scrolling the future list resends the default window. Scrolling the past list
        		// uses the caller's new start and end.
        		if(extrasFilterFlag.equalsIgnoreCase("future")){
        			//Future Appt List scroll.
        			appointmentJson.addProperty("appt_start_range",  patientDefaultWaitdays);
        			appointmentJson.addProperty("appt_end_range",  patientFutureVisitDays);
        		}else{
        			
        			//Past Appt List scroll
        			appointmentJson.addProperty("appt_start_range", newStartDateTimeStamp);
        			appointmentJson.addProperty("appt_end_range", newEndDateTimeStamp);
        			
        		}
        	} else {
        		// A filter change without scrolling mixes the new start with the future end,
        		// covering from the chosen date up to the future limit.
        		appointmentJson.addProperty("appt_start_range", newStartDateTimeStamp);
        		appointmentJson.addProperty("appt_end_range", patientFutureVisitDays);
        	}
        }
        
        appointmentJson.addProperty("apptDateFilter", extras.getString("apptDateFilter"));
        appointmentJson.addProperty("apptFilterFlag", extrasFilterFlag);
        
		String url =  "https://ht8.health.example/RestEasy/PatientRadarWebService/syncAppointmentList";
		result = Helper.createHTTPConnection(url, appointmentJson.toString());
		
		if(result != null && !result.equals("")) {
			JSONObject jsonObject = new JSONObject(result);
			
			// The reply nests an array named "defaultApptList" inside an object with the same
			// name.
			JSONObject defaultApptListObj = jsonObject.getJSONObject("defaultApptList");
			
			JSONArray todaysAppointmentListObj = defaultApptListObj.getJSONArray("defaultApptList");
	        
			// getJSONArray throws JSONException for a missing key instead of returning null. This
			// check therefore always passes when it is reached, and a missing array ends the
			// method with an exception.
			if(todaysAppointmentListObj != null) {
				dbHelper.insertAppointment(todaysAppointmentListObj, getContext(), 0, patientId, false);
				
				// These are the range bounds echoed by the server. Which parameter slots they fill
				// in updateSyncDateTime depends on the mode below.
				long lastSyncTimeFromServer = defaultApptListObj.getLong("appt_start_range");
	        	long lastSyncTimeFromServer1 = defaultApptListObj.getLong("appt_end_range");
	        	
	        	// When scrolling the future list, the server range goes into the first range slots
	        	// and the caller's new range into the second. When scrolling the past list, the
	        	// default window goes first and the server range second.
	        	if(isApptListScroll){
	        		if(extrasFilterFlag.equalsIgnoreCase("future")) {
	        			
	        			dbHelper.updateSyncDateTime(patientId, moduleName, lastSyncTime, apptLastSyncTime,
	        					lastSyncTimeFromServer, lastSyncTimeFromServer1, extrasFilterFlag, isNormalSync, isApptListScroll, 
	        					newStartDateTimeStamp, newEndDateTimeStamp,
	        						apptSourceTypeFlag, isApptFilterChanged, false, true);
	        			
	        		} else {
	        			//Scroll the Past Appointment List
	        			dbHelper.updateSyncDateTime(patientId, moduleName, lastSyncTime, apptLastSyncTime,				
	        					patientDefaultWaitdays,
        						patientFutureVisitDays, extrasFilterFlag, isNormalSync, isApptListScroll, lastSyncTimeFromServer, 
        						lastSyncTimeFromServer1, 
        							apptSourceTypeFlag, isApptFilterChanged, false, true);
	        		}
	        	}else{
	        		// In a default sync the server range fills both slots. In a filter change it
	        		// is mixed with the caller's window and new end.
	        		if(currentTimeStamp == 0) {
	        			//Default Sync
	        			dbHelper.updateSyncDateTime(patientId, moduleName, lastSyncTime, apptLastSyncTime,
	        					lastSyncTimeFromServer, lastSyncTimeFromServer1, extrasFilterFlag, isNormalSync, isApptListScroll,
	        					 lastSyncTimeFromServer, lastSyncTimeFromServer1,  
	        						apptSourceTypeFlag, isApptFilterChanged, false, true);
	        			
	        		} else {
	        			// Filter Changed
	        			dbHelper.updateSyncDateTime(patientId, moduleName, lastSyncTime, apptLastSyncTime,
	        					patientDefaultWaitdays, lastSyncTimeFromServer1, extrasFilterFlag, isNormalSync, isApptListScroll, 
	        						lastSyncTimeFromServer, newEndDateTimeStamp, 
	        							apptSourceTypeFlag, isApptFilterChanged, false, true);
	        		}
	        	}
	        		
			}
			
			if(todaysAppointmentListObj != null) {
				// The refresh broadcast is sent after the database writes. Parsing a null doctorId
				// throws at this point, after the data has already been stored.
				sendMessageAppt(patientId, Integer.parseInt(doctorId));
			}
			
		}
		
		return null;
	}
    
    

    /**
     * Tells appointment screens to reload. The patient and doctor ids are sent as extras.
     */
    private void sendMessageAppt(int patientId, int doctorId) {
    	Bundle bundle = new Bundle();
		bundle.putInt("doctorID", doctorId);
        bundle.putInt("patientId", patientId);
    	
		Intent mIntent = new Intent("com.torvovel.Appointment.ToRefresh");
		// setAction overrides the constructor's action, so receivers must filter on the
		// CUSTOM_INTENT action.
		mIntent.setAction("com.torvovel.Appointment.CUSTOM_INTENT");
		mIntent.putExtras(bundle);
		mContext.sendBroadcast(mIntent);
	}

	/**
	 * Asks the server for multimedia records uploaded by doctors. The request carries the highest
	 * local investigation id and the last server sync time. New records are stored with thumbnails
	 * on disk, and records already stored get their missing thumbnails written. Afterwards radar
	 * doctors may be refreshed, an image refresh is broadcast, and thumbnails for visit images are
	 * fetched.
	 */
	private void synPatientMultiMedia(String moduleName, int uploadedBy) {
    	try{
    		DbHelper dbHelper = DbHelper.getInstance(this.getContext());
            MultiMediaVO listOfImages = null;
            List<MultiMediaVO> patientImages = new ArrayList<MultiMediaVO>();
            
            sessionUserDetails = session.getUserDetails();
            Integer patientID = patientId;

            JsonArray patientImagesData = new JsonArray();
            Gson mGson = new Gson();

            final String PATIENT_IMAGE_FETCH_URL = "https://ht8.health.example/RestEasy/multimediaServices/saveMultiMediathroughSynFramework";
            // The request sends the highest local investigation id for doctor uploads, so it can
            // ask for records newer than those stored locally.
            Integer maxPtInvestigationID = dbHelper.getMaximumPtInvestigationID(ConstantDef.IMAGE_UPLOADED_BY_DOCTOR_FLAG);
            
            Long lastSyncTimeFromServer = dbHelper.getLastSyncDateTimeForPatientForMultiMedia(ConstantDef.IMAGE_UPLOADED_BY_DOCTOR_FLAG);
            
            ArrayList<MultiMediaVO> multiMediaVOList = new ArrayList<MultiMediaVO>();
            listOfImages = new MultiMediaVO(maxPtInvestigationID, uploadedBy, 0, multiMediaVOList, 0, 0, new Date().getTime());
            // The stored server time is set only when one exists. Otherwise the value object keeps
            // what its constructor set.
            if(lastSyncTimeFromServer != null) {
            	listOfImages.setLastSyncTimeFromServer(lastSyncTimeFromServer);
            }
            listOfImages.setAddUploadedVisitRequiredFlag(0);

            multiMediaVOList = (ArrayList<MultiMediaVO>) dbHelper.getSynchronizedImageWhichThumbNailNotCreated(patientID, maxPtInvestigationID, ConstantDef.IMAGE_UPLOADED_BY_DOCTOR_FLAG, multiMediaVOList);
            patientImages.add(listOfImages);
            
            for (int i = 0; i < patientImages.size(); i++) {
            	patientImagesData.add(mGson.toJsonTree(patientImages.get(i)));
            }
            
            JsonObject patientImagesFetchTriggerJson = new JsonObject();
            patientImagesFetchTriggerJson.add("patientMultiMediaDetails", patientImagesData);
            patientImagesFetchTriggerJson.addProperty("upload_feature_flag", ConstantDef.TRUE_CONSTANT);
            
            String patientImageFetchOutput = Helper.createHTTPConnection(PATIENT_IMAGE_FETCH_URL, patientImagesFetchTriggerJson.toString());
            
            if(!patientImageFetchOutput.equalsIgnoreCase("") && patientImageFetchOutput.length() > 0) {
            	JSONObject jsonObj = new JSONObject(patientImageFetchOutput);
            	
            	// The reply must carry "patientVisitDetails" and
            	// "last_synchronized_time_from_server". If either is missing, JSONException jumps
            	// to the catch block and skips the broadcast.
            	JSONArray screeningDetailsJSONArr = jsonObj.getJSONArray("patientVisitDetails");
            	long lastSyncTimeFromServerRes = jsonObj.getLong("last_synchronized_time_from_server");
            	boolean addUploadedVisitRequiredFlag = false;
            	for(int i = 0; i < screeningDetailsJSONArr.length(); i ++) {
            		JSONObject screeningJsonObj = screeningDetailsJSONArr.getJSONObject(i);
            		MultiMediaVO multiMediaData= mGson.fromJson(screeningJsonObj.toString(), MultiMediaVO.class);
            		// Every record received here is marked with upload source 1 before it is
            		// stored.
            		multiMediaData.setImageUploadBy(1);
            		
            		long nowTime = new Date().getTime();
            		
            		// The flag becomes true once any record's doctor and clinic pair is not yet
            		// stored locally. After that it is not checked again, and it triggers a single
            		// radar doctor refresh after the loop.
            		if(!dbHelper.isDoctorExists(multiMediaData.getDoctorID(), multiMediaData.getClinicID()) && !addUploadedVisitRequiredFlag) {
            			addUploadedVisitRequiredFlag = true;
            		}
            		
            		// A sqlLiteID of 0 takes the path for records not yet stored locally. Any
            		// other id takes the path for records that only need their thumbnail.
            		if(multiMediaData.getSqlLiteID() == 0){
            			// Server time minus 5 minutes
            			multiMediaData.setLastSyncTimeFromServer(lastSyncTimeFromServerRes - 300000L);
            			Bitmap icon;
            			byte[] blob=null;
            			DbHelper dbHelper1 = DbHelper.getInstance(getContext());
            			boolean ifPtInvestigationExist = dbHelper1.ifPtInvestigationExist(multiMediaData.getPtInvestigationId());
            			// Records whose investigation already exists locally are skipped, so a
            			// repeated reply does not create duplicates.
            			if(!ifPtInvestigationExist) {
	            			// When the original id equals the thumbnail id, the pdf_icon drawable,
	            			// compressed to PNG, becomes the thumbnail.
	            			if(!TextUtils.isEmpty(multiMediaData.getOrignalVideoId()) && multiMediaData.getOrignalVideoId().equals(multiMediaData.getThumbnailDataId())){
	    						icon = ((BitmapDrawable)getContext().getResources().getDrawable(R.drawable.pdf_icon)).getBitmap();
	    						ByteArrayOutputStream pdfStream = new ByteArrayOutputStream();
		   						icon.compress(Bitmap.CompressFormat.PNG, 100, pdfStream);
		   						blob = pdfStream.toByteArray();
	    						multiMediaData.setThumbNailImageInByteFormat(blob);
	    					}
                        
                        if(multiMediaData.getThumbNailImageInByteFormat() != null) {
                        	int investigationFlag = 0;
                        	// Investigation id 86 maps to 0, 85 to 1 and 1000 to 2, and every
                        	// other id stays 0. The flag picks the location argument passed to
                        	// Helper.getPath and Helper.createImageFile.
                        	if(multiMediaData.getInvestigationID() == 86){
                            	investigationFlag = 0;
                            }else if(multiMediaData.getInvestigationID() == 85){
                            	investigationFlag = 1;
                            }else if(multiMediaData.getInvestigationID() == 1000){
                            	investigationFlag = 2;
                            }
                        	File file = Helper.getPath(multiMediaData.getThumbNailPathFileName(),investigationFlag);
                        	// The file is written only if it does not already exist. For
                        	// investigation 1000 the pdf icon bytes replace the received thumbnail
                        	// before writing. Either way the absolute path is recorded on the
                        	// record.
                        	if(!file.exists()){
                        		file = Helper.createImageFile(multiMediaData.getThumbNailPathFileName(),investigationFlag);
                        		FileOutputStream fos = new FileOutputStream(file);
                    			if(multiMediaData.getInvestigationID() == 1000){
                    				icon = ((BitmapDrawable)getContext().getResources().getDrawable(R.drawable.pdf_icon)).getBitmap();
                    				ByteArrayOutputStream pdfStream = new ByteArrayOutputStream();
		    						icon.compress(Bitmap.CompressFormat.PNG, 100, pdfStream);
		    						blob = pdfStream.toByteArray();
		    						multiMediaData.setThumbNailImageInByteFormat(blob);
        	    					fos.write(multiMediaData.getThumbNailImageInByteFormat());
                    			}else{
                    				fos.write(multiMediaData.getThumbNailImageInByteFormat());
                    			}
                    			fos.close();
                        		multiMediaData.setThumbNailImagePath(file.getAbsolutePath());
                        	}else{
                        		multiMediaData.setThumbNailImagePath(file.getAbsolutePath());
                        	}
                        }
                        
                        // The record is saved to the investigation table first and then copied
                        // into the one-view table.
                        dbHelper1.persisitPtInvestigationResult(multiMediaData, true);
                        
                        OneviewInterfaceImpl oneviewInterfaceImpl = new OneviewInterfaceImpl(mContext, patientEntity.getPatientID());
                     	
                     	oneviewInterfaceImpl.insertMultimediaIntoOneViewTable(multiMediaData, false);
            			}
            		} else {
            			// Only records whose "thumbnail not created" flag is exactly 0 are
            			// updated. A null flag or any other value leaves the record untouched.
            			if(multiMediaData.getSynchronizeImageThumbNailNotCreatedFlag() != null && multiMediaData.getSynchronizeImageThumbNailNotCreatedFlag() == 0) {
	            				if(multiMediaData.getOrignalVideoId().equals(multiMediaData.getThumbnailDataId())){
	    						Bitmap icon = ((BitmapDrawable)getContext().getResources().getDrawable(R.drawable.pdf_icon)).getBitmap();
	    						ByteArrayOutputStream pdfStream = new ByteArrayOutputStream();
	    						icon.compress(Bitmap.CompressFormat.PNG, 100, pdfStream);
	    						byte[] blob = pdfStream.toByteArray();
	    						multiMediaData.setThumbNailImageInByteFormat(blob);
	    					}
                            
                        if(multiMediaData.getThumbNailImageInByteFormat() != null) {
                            
                        	File f = Helper.getPath(multiMediaData.getThumbNailPathFileName(),0);
                            // Helper.createImage writes the thumbnail bytes to the file at
                            // location 0.
                            Helper.createImage(multiMediaData, f, new ContextWrapper(mContext));
                        }
                        
                        DbHelper.getInstance(getContext()).updateSynchronizedImageAfterCreatingTheThumbNail(multiMediaData);
                        
                        // This path builds its one-view handler from session.getNewPatientId,
                        // which must be numeric text.
                        OneviewInterfaceImpl oneviewInterfaceImpl = new OneviewInterfaceImpl(mContext, Integer.parseInt(session.getNewPatientId()));
                     	
	                     oneviewInterfaceImpl.updateSynchronizedImageAfterCreatingTheThumbNailOneViewTable(multiMediaData);
	                    	
            			}
            		}
            		
            		
            	}
            	if(addUploadedVisitRequiredFlag){
            		Helper.getRadarDoctors(getContext());
            	}
            	// After a successful reply, one refresh broadcast is sent with sqlLiteID -1.
            	sendBroadCastReceiverToRefreshPatientImages(-1);
             }


        } catch(Exception e) {
        	e.printStackTrace();
        }
    	// Runs after the try block, so visit thumbnails are requested even when this fetch failed.
    	fetchVisitImagesForThumbNailNotGeneratedInvestigationResultDataID();
    }
    
    private void sendBroadCastReceiverToRefreshPatientImages(long ptImageFetchingID) {
		Bundle bundle = new Bundle();
		// The id is narrowed from long to int for the extra.
		bundle.putInt("sqlLiteID", (int) ptImageFetchingID);
		Intent mIntent = new Intent("com.torvovel.EvMob.FetchPatientImage.Progress");
		mIntent.setAction("com.torvovel.EvMob.FetchPatientImages.CUSTOM_INTENT");
		mIntent.putExtras(bundle);
		mContext.sendBroadcast(mIntent);
	}
    
    /**
     * Delegates to MultimediaIntentService with the caller's extras. moduleName is not used here.
     */
    private void synPatientSelfUploadedMultiMedia(String moduleName, Bundle extras) {
    	
    	Intent intent = new Intent(getContext(), MultimediaIntentService.class);
    	intent.putExtras(extras);
    	getContext().startService(intent);
	}
    
    
    /**
     * Starts one UploadImageService per locally unsynced image. Each request gets that image's
     * paths, ids and the current time in milliseconds, all passed as strings. The id getters are
     * converted with toString, so they must not be null.
     */
    private void fetchUnsynChronizedImages(){
		DbHelper dbHelper = DbHelper.getInstance(getContext());
		List<MultiMediaVO> resultList = dbHelper.getAllUnsynchronizedImages();
		if(resultList.size()>0){
			for (MultiMediaVO multiMediaVO : resultList) {
				
				String originalImagePath = multiMediaVO.getOriginalImagePath();
				String ptInvestigationID = multiMediaVO.getPtInvestigationId().toString();
				String imageFileName = multiMediaVO.getFileName();
				String todayDate = String.valueOf(new Date().getTime());
				String sqlLiteID = multiMediaVO.getSqlLiteID().toString();
				String investigationID = multiMediaVO.getInvestigationID().toString();
				Intent intent = new Intent(getContext(), UploadImageService.class);
				//create a bundle object
				Bundle bundle = new Bundle();
				bundle.putString("originalImagePath", originalImagePath);
				bundle.putString("ptInvestigationID", ptInvestigationID);
				bundle.putString("imageFileName", imageFileName);
				bundle.putString("todayDate", todayDate);
				bundle.putString("sqlLiteID", sqlLiteID);
				bundle.putString("investigation_id", investigationID);
				intent.putExtras(bundle);
				getContext().startService(intent);
				
			}
		}
	}

    /**
     * Asks for the patient's visit doctor list and replaces the local doctor and clinic list with
     * the result.
     */
    private void syncDoctorListInAppointmentAndSelfMonitoring() throws Exception{
		JsonObject loginJson = new JsonObject();
        loginJson.addProperty("patientID", patientId);
        // The cast chooses the addProperty(String, String) overload, which stores JSON null under
        // "fullDataAccess".
        loginJson.addProperty("fullDataAccess", (String) null);
        String source_json = loginJson.toString();
		String url = "https://ht8.health.example/RestEasy/PatientRadarWebService/getPtVisitDocList";
		
		
		String server_result = Helper.createHTTPConnection(url, source_json);
		System.out.println("Server String"+server_result);
		if (!server_result.isEmpty() && server_result!=null && server_result.length()>0 && !server_result.equals("")) {
			System.out.print("get Parse data");
			// The reply must contain a "patientVisitDocList" array, or JSONException is thrown to
			// the caller.
			JSONObject jsonObj = new JSONObject(server_result);
			JSONArray patientVisitDocList = jsonObj.getJSONArray("patientVisitDocList");
			
			DbHelper hGNDatabaseOpenHelper = DbHelper.getInstance(getContext());
            hGNDatabaseOpenHelper.updateDoctorClinicList(patientVisitDocList, getContext(), mContentResolver);
		}
	}
    
    /**
     * Only the patient id is passed to PatientDataSyncService. It does not receive the sync
     * extras.
     */
    private void SynEditedPatientProfile(){
    	Intent intent = new Intent(getContext(), PatientDataSyncService.class);
        intent.putExtra("patient_id", patientId);
    	getContext().startService(intent);
    }
    
    /**
     * Copies profile fields from the entity into the given ContentValues and returns the same
     * object. last_name and address2 are always blank. The row is marked "patientSynced".
     */
    private ContentValues setValueInDb(ContentValues values, PatientEntity patient){

		values.put("first_name", patient.getFirstName());
		values.put("last_name", "");
		values.put("gender", patient.getGender());
		values.put("address1", patient.getAddressLine1());
		values.put("address2", "");	
		values.put("email_ID", patient.getEmailID());
		values.put("city", patient.getCity());
		values.put("state",patient.getState());
		values.put("country",patient.getCountry());
		values.put("emergany_contact_name",patient.getEmergencyContactName());
		values.put("emergany_contact",patient.getEmergencyContact());
		values.put("financial_responsiblity_party_name", patient.getFinancialResponsiblityPartyName());
		values.put("financial_contact",patient.getFinancialResponsiblityContact());
		values.put("phone_number1",patient.getMobileNo1());
		values.put("phone_number2",patient.getMobileNo2());
		values.put("father_name",patient.getFatherName());
		values.put("age",patient.getAge());
		values.put("torvovel_id",patient.getTorvovelID().toString());
		
		// The two id fields depend on each other. The type is written only when the details are
		// non-blank, and the value only when the label is non-blank. For example, label "X" with
		// blank details writes "" for the type and "" for the value.
		if(patient.getOtherIDDetails().trim().length() == 0){
    		values.put("uida_type", "");
		}else {
			values.put("uida_type",patient.getOtherIdLabel());
		}
    	
		if(patient.getOtherIdLabel().trim().length() == 0){
    		values.put("uida_value", "");
		} else {
    		values.put("uida_value",patient.getOtherIDDetails());
		}
		
		values.put("patient_sync", "patientSynced");
		
		return values;
    }
    
    private void syncDoctorInChatList(Bundle extras,String moduleName) throws Exception {
    	// The module name is added as both key and value to the caller's bundle. This changes the
    	// same extras object that onPerformSync received.
    	extras.putString(moduleName, moduleName);
    	Intent intent = new Intent(getContext(), FetchRadarDoctors.class);
    	intent.putExtras(extras);
    	getContext().startService(intent);
	}
    
    //Start sync for lab
    private void syncLabOrder(Bundle extras){
    	// Lab sync is delegated to LabIntentService with all sync extras.
    	Intent intent = new Intent(getContext(), LabIntentService.class);
    	intent.putExtras(extras);
    	getContext().startService(intent);
    }
    
    private void sendBroadCastReceiverToRefreshTheLab(int patientId, int doctorId) {
    	Bundle bundle = new Bundle();
		bundle.putInt("doctorID", doctorId);
        bundle.putInt("patientId", patientId);
    	
		Intent mIntent = new Intent("com.torvovel.EvMob.LoadLabProgress.Progress");
		// setAction replaces the constructor's action, so only the CUSTOM_INTENT action is
		// delivered.
		mIntent.setAction("com.torvovel.EvMob.LoadPatientVisitProgress.CUSTOM_INTENT");
		mContext.sendBroadcast(mIntent);
	}

    	/**
    	 * Collects stored visit images that still lack thumbnails and sends them in one request.
    	 * For each returned record it writes any thumbnail bytes to disk and updates the local row
    	 * matched by its investigation result id. Errors are printed and swallowed, so callers
    	 * always continue.
    	 */
    	private void fetchVisitImagesForThumbNailNotGeneratedInvestigationResultDataID() {
		try {
			ArrayList<MultiMediaVO> multiMediaVos = new ArrayList<MultiMediaVO>();
			
			DbHelper dbHelper = DbHelper.getInstance(mContext);
			List<MultiMediaVO> thumbNailNotCreatedList = dbHelper.getSynchronizedImageWhichThumbNailNotCreatedFromImagesAgainstVisitTable(multiMediaVos);
			Gson mGson = new Gson();
			JsonArray fetchPtVisitsArr = new JsonArray();
			// Nothing is requested when no image lacks a thumbnail.
			if(thumbNailNotCreatedList.size()>0){
				
				
				for (int i = 0; i < thumbNailNotCreatedList.size(); i++) {
	            	fetchPtVisitsArr.add(mGson.toJsonTree(thumbNailNotCreatedList.get(i)));
	            }
				
				JsonObject fetchPtvisitdetails = new JsonObject();
				fetchPtvisitdetails.add("patientMultiMediaDetails", fetchPtVisitsArr);
				String SYNC_PATIENT_VISITURL = "https://ht8.health.example/RestEasy/multimediaServices/fetchjackRabbitsIdAfterGeneratingTheThumbnails";
				
				String fetchPtvisitdetailsoutput = Helper.createHTTPConnection(SYNC_PATIENT_VISITURL, fetchPtvisitdetails.toString());
				
				if(!fetchPtvisitdetailsoutput.equalsIgnoreCase("") && fetchPtvisitdetailsoutput.length() > 0) {
					JSONObject jsonObj = new JSONObject(fetchPtvisitdetailsoutput);
					
		        	JSONArray screeningDetailsJSONArr = jsonObj.getJSONArray("patientVisitDetails");
		        	
		        	for(int j = 0; j < screeningDetailsJSONArr.length(); j ++) {
		        		
		        		JSONObject screeningJsonObj = screeningDetailsJSONArr.getJSONObject(j);
		        		MultiMediaVO multiMediaData= mGson.fromJson(screeningJsonObj.toString(), MultiMediaVO.class);
		            	
		            	// The image file is written only when the reply carries thumbnail bytes.
		            	// The database row is updated either way.
		            	if(multiMediaData.getThumbNailImageInByteFormat() != null) {
                            
                            File f = Helper.getPath(multiMediaData.getThumbNailPathFileName(),0);
                            Helper.createImage(multiMediaData, f, new ContextWrapper(mContext));
                        }
		            	
		            	ContentValues values = new ContentValues();
		            	values.put("inestigation_result_data_id", multiMediaData.getInestigationResultDataId());
		            	values.put("original_video_id",multiMediaData.getOrignalVideoId());
		            	values.put(MultiMediaVO.THUMBNAIL_DATA_ID,multiMediaData.getThumbnailDataId());
		            	values.put(MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE,multiMediaData.getThumbNailImageInByteFormat());
		            	values.put(MultiMediaVO.THUMBNAIL_DATA_ID_IMAGE_PATH,multiMediaData.getThumbNailImagePath());
		            	values.put("original_file_type",multiMediaData.getOriginalFileType());
		            	values.put("thumbnail_image_path_file_name",multiMediaData.getThumbNailPathFileName());
		            	values.put("original_image_path_file_name",multiMediaData.getOriginalPathFileName());
		            	
		            	// The original path is written only when present, so a null in the reply
		            	// leaves the stored path as it is.
		            	if(multiMediaData.getOriginalImagePath()!=null){
		            		values.put(MultiMediaVO.ORIGINAL_VIDEO_ID_PATH,multiMediaData.getOriginalImagePath());	
		            	}
		            	
		            	DbHelper.getInstance(mContext).updateThumbnailByteDataAgainstPtInvestigationResultID(values,multiMediaData.getPtInvestigationResultID());
		            	}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
    
    /**
     * Fetches immunization records changed since the stored server time, stores each one for
     * patientId, broadcasts a refresh, and saves the new mark.
     */
    private void synPtImmunization(){
    	long lastSyncDateTimeFromServer = 0;
    	DbHelper dbHelper = DbHelper.getInstance(mContext);
    	
    	lastSyncDateTimeFromServer=	dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(patientId, "immunizationModule");	
    	
    	//Sync patient immunization data
     	String url = "https://ht8.health.example/RestEasy/PatientWebService/fetchPatientPtImmunizationData";
     	JsonObject immunizationInfoJson = new JsonObject();
    	// A patient with no stored mark is sent 0. How that value is interpreted depends on the
    	// DbHelper lookup and the server.
    	immunizationInfoJson.addProperty("lastSynchronizedTimeFromServer", lastSyncDateTimeFromServer);
    	immunizationInfoJson.addProperty("patientID", patientId);

    	String output = Helper.createHTTPConnection(url, immunizationInfoJson.toString());											
    	
        try {
        	
        	System.out.println("pt immunization sync result "+output);
			if(output != null && output.length() > 0)
			{
				JSONObject jsonObject = new JSONObject(output);
				Gson mGson = new Gson();
				ImmunizationVO immunizationVO = null;
				
				JSONArray immunizationDetailsJSONArr = jsonObject
						.getJSONArray("ImmunizationVoList");

				// The server's time is moved back five minutes (300000 ms) before saving, so
				// records changed near the boundary are fetched again on the next run.
				lastSyncDateTimeFromServer = jsonObject.getLong("lastSynchronizedTimeFromServer");

				// Server time minus 5 minutes
				lastSyncDateTimeFromServer = lastSyncDateTimeFromServer - 300000L; 
				 
				for (int i = 0; i < immunizationDetailsJSONArr.length(); i++) {
					JSONObject ptObjJson = immunizationDetailsJSONArr.getJSONObject(i);
					immunizationVO = mGson.fromJson(ptObjJson.toString(), ImmunizationVO.class);
					// Each record is rebuilt with its patient id forced to patientId, and several
					// constructor slots are set to null before it is stored.
					immunizationVO = new ImmunizationVO(immunizationVO.getVaccine(), null, null,
							immunizationVO.getAgeUnit(), immunizationVO.getSchedule(),
							immunizationVO.getDose(), immunizationVO.getAdministeredDateUTC(),
							immunizationVO.getDateUTC(), immunizationVO.getExpDateUTC(), immunizationVO.getManufacturer(), 
							immunizationVO.getLotNo(), immunizationVO.getSiteName(), 
							immunizationVO.getComment(), immunizationVO.getStatus(), immunizationVO.getGivenby(), immunizationVO.getUpdatedBy(), 
							immunizationVO.getPtExactAge(), immunizationVO.getTimeElapsed(), immunizationVO.getPtAge(),
							patientId, null, immunizationVO.getIntStatus());
					
					dbHelper.persisitPtImmunization(mContentResolver, immunizationVO);
				}
				
				//Sending broadcast message to refresh the immunization tabs
				
				Intent mIntent = new Intent("com.torvovel.EvMob.LoadImmunizationProgress.Progress");
				mIntent.setAction("com.torvovel.EvMob.LoadImmunizationProgress.CUSTOM_INTENT");
				mContext.sendBroadcast(mIntent);
				
			}
			
			// This also runs when the output is empty and then saves the mark read at the start
			// again. A JSONException skips it, so the old mark stays.
			dbHelper.updateSyncDateTimeFromSyncDateandTimeRecoed(patientId, lastSyncDateTimeFromServer, "immunizationModule");
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
    }
    
    /**
     * Posts locally completed payments that the server has not yet seen. For each payment the
     * server returns, the local history is marked verified by reference number and the payment
     * status for that doctor is set to 1. Errors are printed and swallowed.
     */
    private void checkInstamojoPaymentStatusInBackGround() {
		try {
			DbHelper dbHelper = DbHelper.getInstance(getContext());
			
			List<PaymentHistoryContract> paymentList = dbHelper.fetchAllPaymentWhichhasbeenCompletedButNotSynWithServer();
        	
			System.out.println("Within paymentList::: paymentList.size:::"+paymentList.size());
			System.out.println();
			Gson mGson = new Gson();
        	JsonArray appointmentsList = new JsonArray();
        	
            for(int i = 0; i < paymentList.size(); i++) {
            	System.out.println("Within paymentList:::Within Loop:::Start");
            	appointmentsList.add(mGson.toJsonTree(paymentList.get(i)));
            	System.out.println("Within paymentList:::Within Loop:::End");
            }
			
			// server_result stays "" when there is nothing to send, so the parse block below is
			// skipped.
			String server_result = "";
     		String url = "https://ht8.health.example/RestEasy/v1/paymentGateway/synPaymentFromPatientApp";

     		if(paymentList.size() > 0) {
     			JsonObject appointmentListSentToserverJson = new JsonObject();
    			appointmentListSentToserverJson.add("patientList", appointmentsList);
	           
    			server_result = Helper.createHTTPConnection(url, appointmentListSentToserverJson.toString()); 
     		}
     		
     		if(!server_result.equalsIgnoreCase("") && server_result.length() > 0) {
     			Gson mGson1 = new Gson();
            	
				JSONObject jsonObject = new JSONObject(server_result);

				JSONArray patientListDetailsJSONArr = jsonObject.getJSONArray("patientList");
				for(int i = 0 ; i < patientListDetailsJSONArr.length(); i++){
					JSONObject ptObjectJson = patientListDetailsJSONArr.getJSONObject(i);
					PaymentHistoryContract mobAppointmentVO = mGson1.fromJson(ptObjectJson.toString(), PaymentHistoryContract.class);
					
					dbHelper.updatepaymentHistoryAfterServerVerification(mobAppointmentVO.getReferenceNumber(),1);
					
					// The status update is keyed by the server doctor id from the reply and the
					// current patientId, and stamps the current time.
					dbHelper.updatePaymentStatus(mobAppointmentVO.getSqlServerDoctorId(),patientId,1,mContentResolver,System.currentTimeMillis());
				}
     		}
     		
     		System.out.println("checkInstamojoPaymentStatusInBackGround:::"+server_result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Uploads diet entries saved offline for patientId. It then records the server id for each
     * returned entry and broadcasts one refresh after the last entry.
     */
    private void syncDietData() {
    	FoodPreferenceInterfaceImpl dbHeper = new FoodPreferenceInterfaceImpl(mContext);
    	
    	ArrayList<PatientSelectedDiet> dietList = dbHeper.fetchOfflineDietSavedData(patientId);
    	
    	if(dietList.size() > 0){
    		Gson mGson = new Gson();
    		JsonArray dietArray = new JsonArray();
    		JsonObject dietJson = new JsonObject();
    		for (PatientSelectedDiet obj : dietList) {
    			// The local row id is copied into localSqliteId before sending. The reply is read
    			// back for the same field, which is how each server id is matched to its local
    			// row.
    			obj.setLocalSqliteId(obj.getId());
    			dietArray.add(mGson.toJsonTree(obj));
			}
    		dietJson.add("Diet", dietArray);
    		
    		String url = "https://ht8.health.example/RestEasy/PatientRadarWebService/saveDietTaken";
    		String result = Helper.createHTTPConnection(url, dietJson.toString());
    		
    		
    		
    		if(!TextUtils.isEmpty(result)){
    			System.out.println(result);
    			
    			try{
	    		JSONObject jsonObj = new JSONObject(result);
	    		JSONArray diet = jsonObj.getJSONArray("Diet");
	    		for(int i = 0 ; i < diet.length(); i++){
					JSONObject jsonOb = diet.getJSONObject(i);
					PatientSelectedDiet obj = mGson.fromJson(jsonOb.toString(), PatientSelectedDiet.class);
					// In the reply, the id field holds the server's id, which is saved as
					// serverId.
					obj.setServerId(obj.getId());
					
					
					dbHeper.syncStatusChanged(obj.getLocalSqliteId(), obj.getServerId());
					
					// The broadcast fires only on the last entry, so one reply sends exactly one
					// refresh. An empty "Diet" array sends none.
					if(i == diet.length() - 1){
						Intent mIntentDiet = new Intent("RefreshMonitoringResponse");
						mIntentDiet.setAction(ConstantDef.REFRESH_MONITORING_RESPONSE);
						getContext().sendBroadcast(mIntentDiet);
					}
	    		}
	    		}catch(JSONException e){
	    			e.printStackTrace();
	    		}
    		}
    	}
    }
    
    /**
     * Sends the doctors the patient has hidden, together with the stored registration id. Nothing
     * is sent when the list is empty.
     */
    private void syncRemoveDoctor(){
    	DbHelper dbHelper = DbHelper.getInstance(getContext());
		ArrayList<RemoveDoctorEntity> removeDoctorEntities = dbHelper.getRemovedDoctor();
		
		Log.e("removeDoctorE:::", "removeDoctorEntities :::"+removeDoctorEntities.size());
		
		Gson nGson = new Gson();
		JsonArray removeDoctorArray = new JsonArray();
		if(removeDoctorEntities.size()>0){
		for(RemoveDoctorEntity mobApptVO : removeDoctorEntities) {
			removeDoctorArray.add(nGson.toJsonTree(mobApptVO));
		}
		String regId = CommanStoredPreferences.getSentenceStringPref(mContext, "regId");
		JsonObject removeDrPostData = new JsonObject();
		removeDrPostData.add("drPtArray", removeDoctorArray);
		removeDrPostData.addProperty("registrationId", regId);
		String url = "https://ht8.health.example/RestEasy/PatientRadarWebService/insertDoctorsHiddenByPatient";
		String response = Helper.createHTTPConnection(url, removeDrPostData.toString());
		
		Log.e("result :::", "result :::"+response);
		
		// Only the exact reply "true" marks the hidden doctor rows as synced. Any other reply
		// leaves them pending for the next run.
		if(response.equals("true")){
			dbHelper.updateSyncStatus();
		}
		}
    }
    
    /**
     * Fetches vitals for ptId through a given doctor and hands the raw reply to
     * Helper.savePtVitalsinLocalDB. The last sync time is looked up by the "doctorID" integer
     * preference, not by patient.
     */
    private void fetchVitalsFromServer(Integer ptId, String doctorId) {	
    	DbHelper dbHelper = DbHelper.getInstance(this.getContext());
    	long lastSyncDateTime = dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(CommanStoredPreferences.getSentenceIntPref(getContext(), "doctorID"), "Vitals");
		
		JsonObject vitalsJsonObj = new JsonObject();
		vitalsJsonObj.addProperty("vitals_last_sync_date_time", lastSyncDateTime);
		
		// The only caller passes an int, so ptId is never null when it comes from onPerformSync.
		if(ptId != null){
			vitalsJsonObj.addProperty("ptid", ptId);
		}
		
		// Without a doctor id, no request is made and nothing is stored.
		if(doctorId != null){
			
			vitalsJsonObj.addProperty("doctorID", doctorId);
			
			String server_result = Helper.createHTTPConnection("https://ht8.health.example/RestEasy/PatientWebService/getPatientVitalsThroughWebService", vitalsJsonObj.toString());
			Helper.savePtVitalsinLocalDB(server_result, mContentResolver, dbHelper, Integer.parseInt(doctorId), getContext());
		}
	}
    
    /**
     * The body is empty, so the removeDoctorModule branch only clears its gate preference.
     */
    private void updateRemoveDoctor(final String fetch){

    }
    
}
