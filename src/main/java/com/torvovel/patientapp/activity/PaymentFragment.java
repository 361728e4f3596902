/*
 * Shows a patient's payment records in a list by posting the patient ID from the session to a web
 * service and rendering the array it returns. onCreateView wires the views and the session, then
 * calls getPatientPaymentDetail, which either starts the getPaymentDetailsList task or shows an
 * offline message in dataNotFoundTxt. The task builds and sends the request off the UI thread.
 * onPostExecute turns each JSON element into a PtMonitorVO and hands the list to
 * showPaymentDetailsForPatient. A connectivity receiver registered in onResume reruns the same
 * fetch on every CONNECTED broadcast, so the list reloads after the device comes back online.
 */
package com.torvovel.patientapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.PaymentArrayAdapter;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMonitorVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentFragment extends Fragment {
	
    /**
     * Created in onCreateView and dereferenced by getPatientPaymentDetail, so a fetch must not
     * start before the view has been created.
     */
    ConnectionDetector cd;
    ListView paymentDetailList;
    PaymentArrayAdapter paymentArrAdapter;  

 SessionManager session;
 /**
  * Session map read once in onCreateView; the background task reads its PtID entry when it builds
  * the request body.
  */
 HashMap<String, String> user;
 TextView doctorNameTxt,dataNotFoundTxt,patDetailsTxt;  
 Point displaySize;   
 
 JSONArray paymentDetailsArray = null;
	/**
	 * Result of the most recent connectivity check, overwritten on every fetch attempt.
	 */
	Boolean isInternetPresent = false;
	
	
	/**
	 * Requests the payment list again on each broadcast whose state is CONNECTED; other states
	 * such as CONNECTING or DISCONNECTED are only logged. Each CONNECTED broadcast starts a new
	 * task, so repeated broadcasts can load the list more than once.
	 */
	BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The network info is read from the broadcast's extras under the standard
            // EXTRA_NETWORK_INFO key.
            NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().getParcelable(ConnectivityManager
                    .EXTRA_NETWORK_INFO);
            NetworkInfo.State state = networkInfo.getState();
            Log.d("TEST Internet", networkInfo.toString() + " " + state.toString());

            if (state== NetworkInfo.State.CONNECTED)
            {
            	getPatientPaymentDetail();
            }
        }
    };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		//here to check the null pointer exception
		if (inflater == null)
		{
			return null;
		}
		View rootView = inflater.inflate(R.layout.payment_fragment, container, false);
	    
		// The session supplies the logged-in patient's details, which the request body and header
		// fields rely on.
		session = new SessionManager(getActivity());
	    	// get user data from session
		    user = session.getUserDetails();
		    
		    	 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		         StrictMode.setThreadPolicy(policy); 
		    
		    	cd = new ConnectionDetector(getActivity());
		    	
		    	paymentDetailList = (ListView) rootView.findViewById(R.id.paymentDetaillist);
		       
		    	doctorNameTxt = (TextView) rootView.findViewById(R.id.doctorNameTxt);
		        dataNotFoundTxt = (TextView) rootView.findViewById(R.id.dataNotFoundTxt);
		        patDetailsTxt = (TextView) rootView.findViewById(R.id.patDetailsTxt);
		        
		       StringBuilder sb = new StringBuilder(user.get("PtName")); 
		       sb.append(",");
		       sb.append(' ');
		     
		       sb.append(user.get("PtTorvovelID"));
		    
		    // Loads the list as soon as the view exists; the receiver may start another load
		    // later.
		    getPatientPaymentDetail();

	return rootView;
	}
	

	
	/**
	 * Starts the network task only when ConnectionDetector reports a connection; otherwise it
	 * writes the offline message into dataNotFoundTxt and makes it visible. Any exception from the
	 * check or from starting the task is printed and swallowed, which leaves the UI as it was.
	 */
	private void getPatientPaymentDetail()
		{	
			 isInternetPresent = cd.isConnectingToInternet();
			
		try
		{	
		    	//check weather internet connection is present or not
		    	if (isInternetPresent)
				{							
		    		// execute runs doInBackground off the UI thread and passes this URL in as
		    		// params[0].
		    		new getPaymentDetailsList().execute("https://server.example/RestEasy/PatientRadarWebService/getPatientPaymentDetailsList");

				}
		    	else
		    	{ 
		    		 dataNotFoundTxt
					 .setText("You must be connected with Internet to check Payment Details");
					dataNotFoundTxt.setVisibility(View.VISIBLE);
		        }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		} 
	
		
	 /**
	  * Posts the patient ID and a doctor ID as JSON, then parses the reply on the UI thread. A
	  * null result from doInBackground means the request threw; in that case onPostExecute leaves
	  * both the list and the message untouched.
	  */
	 private class getPaymentDetailsList extends AsyncTask < String, Void, String > 
	 {
	 
			/**
			 * Rebuilt at the start of each onPostExecute, so rows from earlier results never carry
			 * over into the adapter.
			 */
			ArrayList < PtMonitorVO > paymentDetailsList;
	 
			@Override
			protected void onPreExecute() {
			 super.onPreExecute();
			}
	 
			@Override
			protected String doInBackground(String...params) 
	       {
	    	   try {
		    		    JsonObject jobj = new JsonObject();
				    		// The body becomes {"patientID": <session PtID>, "doctorID": 0}, with
				    		// PtID sent as the session's string value.
				    		jobj.addProperty("patientID",user.get("PtID"));
				     		jobj.addProperty("doctorID",0);
	    		    
	    		    // The String that Helper returns is passed unchanged to onPostExecute as
	    		    // jsonResponse.
	    		    return Helper.createHTTPConnection(params[0], jobj.toString());
	    		    
	    	   } catch (Exception e) {
				e.printStackTrace();
			}
					return null;
			 
	     }
	 
	     @Override
	     protected void onPostExecute(String jsonResponse) {
	     	
	         try			
	         {
	        	 paymentDetailsList = new ArrayList < PtMonitorVO > ();

	     	    // Only a non-empty reply is parsed; an empty one leaves the view unchanged.
	     	    if (jsonResponse != null && jsonResponse != "" && jsonResponse.length() > 0) {

				     Gson gson = new Gson();

	     	    	JSONObject jsonResp = new JSONObject(jsonResponse);

					    // Expects a top-level "patientPaymentDetails" array. A missing key throws
					    // JSONException, which the catch below prints.
					    JSONArray dueDatesArray = jsonResp.getJSONArray("patientPaymentDetails");					    
					    
					  
					    for (int i=0; i<dueDatesArray.length(); i++)
					    {	PtMonitorVO ptMonitorPlanVoObj= gson.fromJson(dueDatesArray.getJSONObject(i).toString(), PtMonitorVO.class);
					    	paymentDetailsList.add(ptMonitorPlanVoObj);
					    
				     } 
	     	    	
	    	    	// An empty array shows the not-found text and sets no adapter, so the ListView
	    	    	// keeps whatever adapter it already had.
	    	    	if (dueDatesArray.length()>0)
	    	    	{
	    	    		showPaymentDetailsForPatient(paymentDetailsList);
	    	    	
	    	    		dataNotFoundTxt.setVisibility(View.GONE);
                     
	     	    	}
				 else
					{
						dataNotFoundTxt
						.setText(getActivity()
								.getResources().getString(
										R.string.dataNotFoundStr));
						dataNotFoundTxt.setVisibility(View.VISIBLE);
									}
	     	        } 
	     	

	         } 
	         catch (Exception e) 
	         {             
	             e.printStackTrace();
	         }
	     }
	
	 }
	 
		
 
	
	/**
	 * Each call installs a new adapter in place of any earlier one, so every non-empty load
	 * redraws the whole list.
	 */
	private void showPaymentDetailsForPatient(ArrayList < PtMonitorVO > paymentDetailsList)
	{
	
		 paymentArrAdapter = new PaymentArrayAdapter(getActivity(), paymentDetailsList);
		 paymentDetailList.setAdapter(paymentArrAdapter);
	
	}
	
	/**
	 * The receiver is registered each time the fragment resumes, so connectivity changes can
	 * trigger reloads while it is visible.
	 */
	@Override
	public void onResume()
    {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		getActivity().registerReceiver(internetReceiver,
				intentFilter);
        super.onResume();
    }
     
     @Override
	    public void onPause()
	    {
	    	// The receiver is unregistered through the same host activity that registered it in
	    	// onResume.
	    	getActivity().unregisterReceiver(internetReceiver);
	        super.onPause();
	    }
}
