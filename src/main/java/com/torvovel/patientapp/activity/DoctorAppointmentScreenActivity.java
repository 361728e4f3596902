/*
 * Fetches one doctor's appointment list from the web service when the screen opens and shows it in
 * a ListView. onCreate starts the background task; its result is a JSON string whose
 * "patientAppointmentList" array is mapped with Gson into the apptList field and handed to the
 * adapter.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.ListView;
import android.widget.Toast;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.NewAppointmentScreenAdapter;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorAppointmentScreenActivity extends Activity{

	ListView list;
	/**
	 * Filled by onPostExecute; it is appended to and never cleared, so a second run of the task
	 * would add duplicate entries.
	 */
	ArrayList<PtMobAppointmentVO> apptList = new ArrayList<PtMobAppointmentVO>(); 	   
	NewAppointmentScreenAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_appointment_screen);
		
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = 
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy); 
		}
		
	   
		   list = (ListView) findViewById(R.id.apptlist);
		   
		   String inputUrl = "https://api.clinicapp.example/RestEasy/PatientRadarWebService/getAppointmentListForDoctor";
		   
			// Runs once for each onCreate, so a recreated activity makes the request again.
			new getAppointmentList().execute(inputUrl);
				
		   
		   
		   
	}   
	
	private void showApptList(ArrayList<PtMobAppointmentVO> apptList){
		
		// A null or empty list keeps the current adapter, so no rows appear.
		if(apptList != null && apptList.size() > 0){
			adapter = new NewAppointmentScreenAdapter(DoctorAppointmentScreenActivity.this, apptList);
			list.setAdapter(adapter);
		}
	}
	
	private class getAppointmentList extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			
			String inputUrl = params[0];
			
			JsonObject jsonObject = new JsonObject();
			// The request body holds only this fixed doctor id, sent as a string.
			jsonObject.addProperty("doctorID", "700167689");
		
			return Helper.createHTTPConnection(inputUrl, jsonObject.toString());
		
		}    	
    
		@Override
		protected void onPostExecute(String result) {
			
			try {
				// A null or empty response is ignored without a message; malformed JSON or a
				// missing array key goes to the catch and shows "Retry".
				if(result != null && result.length() > 0) {
				 
					Gson gson = new Gson();
				 
					JSONObject json = new JSONObject(result);
					 
					JSONArray list = json.getJSONArray("patientAppointmentList");
				    PtMobAppointmentVO apptVO = null;
				     
				    for (int i = 0; i < list.length(); i++) {
					   
				    	JSONObject patient = list.getJSONObject(i);
					
				    	apptVO = gson.fromJson(patient.toString(), PtMobAppointmentVO.class);
					 
				    	apptList.add(apptVO);   
				    }
				 
				    showApptList(apptList);
				 }
			 
				} catch (Exception e) {
					Toast.makeText(DoctorAppointmentScreenActivity.this.getApplicationContext(), "Retry", Toast.LENGTH_LONG).show();
					e.printStackTrace();
			}
		}
    	
    }
}
