/*
 * Shows the patient's linked doctors and clinics and opens self-monitoring for the chosen one. Two
 * routes fill the list: the loader callbacks read approved doctor-clinic rows for the logged-in
 * patient through the content provider into a cursor adapter, while the background task reads the
 * local doctor-clinic table, or the web service when that table is empty, and swaps in an array
 * adapter. Both routes key on the "PtID" session value, which must parse as an integer. The static
 * click flag blocks a second launch until the fragment resumes.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.DoctorListCursorAdapterNew;
import com.torvovel.patientapp.customComponent.DisplayDoctorListAdapter;
import com.torvovel.patientapp.customComponent.MonitoringParameterArrayAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.DoctorClinicMap;
import com.torvovel.patientapp.model.GlobalClassKot;
import com.torvovel.patientapp.kotlinmvvm.utils.ButtonListner;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtLoginVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisplayDoctorListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>{

	TextView ptNameTxt, ptTorvovelIdTxt;
	MonitoringParameterArrayAdapter adapter;
	ListView doctorList;
	ArrayList<PtMobAppointmentVO> ptApptDoctorList;
	private DoctorListCursorAdapterNew doctorClinicNameAdapter = null;
	/**
	 * Static, so it is shared by every instance of this fragment; it is set on the first row click
	 * and cleared only in onResume, so taps made before returning are ignored.
	 */
	static boolean isClicked ;
	SessionManager session;
	GlobalClassKot globalVariable;
	DisplayDoctorListAdapter _adapter ;
	ImageView ptImage;
	HashMap<String,String> user ;
	private ProgressBar mProgressBar;
	
	/**
	 * Intent extra keys read by PatientMonitoringActivity; KEY_DOCTOR_NAME carries the doctor-clinic
	 * combination text, not the bare doctor name.
	 */
	public static final String KEY_DOCTOR_NAME = "doctor_name";
	public static final String KEY_DOCTOR_ID = "doctor_id";
	public static final String KEY_CLINIC_ID = "clinic_id";
	
	/** The CursorLoader instance. */
    CursorLoader cursorLoader;

    
    LoaderManager loadermanager;

  
	/**
	 * The row id is aliased to _id because Android's CursorAdapter needs a column of that name.
	 * Every column is qualified by table, so the query behind DOCTOR_LIST_DISPLAY_URI must include
	 * both doctor_clinic_map and dr_pt_self_monitoring.
	 */
	private String[] projection = { "doctor_clinic_map.id as _id",
 	         "doctor_clinic_map.doctor_id", "doctor_clinic_map.clinic_id", "doctor_clinic_map.doctor_name","doctor_clinic_map.clinic_name","doctor_clinic_map.doctor_clinic_combination","doctor_clinic_map.doctor_clinic_map_id",
 	        "dr_pt_self_monitoring.json_string"};
   	private String sortedBy = "doctor_clinic_map.doctor_name ASC";
  	/**
  	 * Bound in onCreateLoader to the patient id and status 1, in that order.
  	 */
  	String whereClause = "doctor_clinic_map.patient_id = ? AND doctor_clinic_map.status = ?";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Without an inflater no view can be built, so the fragment shows no UI.
		if(inflater == null){
    		return null;
    	}
		
		View rootView = inflater.inflate(R.layout.display_doctor_list_fragment, container, false);
		
		@SuppressWarnings("unused")
		String title = getActivity().getString(R.string.self_monitoring_hdr);
		
		globalVariable = (GlobalClassKot)getActivity().getApplicationContext();
		session = new SessionManager(getActivity());
		// Session values cached here are read later by the loader, the background task and
		// insertDefaultDoctor.
		user = session.getUserDetails();

		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = 
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy); 
		}
		
		mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		
		doctorList = (ListView) rootView.findViewById(R.id.visitDocList);
		
		ptApptDoctorList = new ArrayList<PtMobAppointmentVO>();
		
		
		loadermanager=getActivity().getLoaderManager();
		if (getActivity() != null) {
			// The cursor starts null and ptApptDoctorList empty; onLoadFinished later supplies the
			// cursor and refills this same list object.
			doctorClinicNameAdapter = new DoctorListCursorAdapterNew(getActivity(), null, 0, ptApptDoctorList, true);
			// Associate the (now empty) cursor with the ListView.
			doctorList.setAdapter(doctorClinicNameAdapter);
			loadermanager.initLoader(0, null, this);
		}
		
		insertDefaultDoctor();
		new findDocListAgainstLatestVisit().execute();

		doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if(!isClicked){
					isClicked = true;

					// The row is looked up by position in the adapter's list, so that list must
					// follow the cursor's order and length.
					PtMobAppointmentVO translinkVO = doctorClinicNameAdapter.doctorListdata.get(position);
					
					Intent intent = new Intent(getActivity(), PatientMonitoringActivity.class);
					  
					intent.putExtra(KEY_DOCTOR_ID, translinkVO.getApptDocId());
					intent.putExtra(KEY_CLINIC_ID, translinkVO.getApptClinicId());
					intent.putExtra(KEY_DOCTOR_NAME, translinkVO.getDoctorClinicCombination());
					// Besides the extras, the chosen clinic and doctor are stored on the
					// application object for screens that read them from there.
					globalVariable.setDoctorClinicCombination(translinkVO.getDoctorClinicCombination());
					globalVariable.setApptClinic(translinkVO.getApptClinic());
					globalVariable.setApptPhysio(translinkVO.getApptPhysio());
					startActivity(intent);
				}
			}

		});
		

		// Needed for onCreateOptionsMenu to be called for this fragment.
		setHasOptionsMenu(true);
		
		return rootView;
	}

	/**
	 * Stores the default "Self Record" doctor entry when it is not yet in the db.
	 */
	private void insertDefaultDoctor() {
		PtMobAppointmentVO apptVO = null;
		SQLiteDatabase db  = null;
		db = DbHelper.getInstance(getActivity()).getReadableDatabase();
		// Looks up the fixed doctor, clinic and map ids in the local database and fills and stores
		// a value object only when that mapping is missing.
		if (!DoctorClinicMap.isDoctorClinicMapIDExist(2010, 2010, db)) 
		{
			apptVO = new PtMobAppointmentVO();
			apptVO.setApptPhysio("Self Record");
			apptVO.setApptDocId(2010);
			apptVO.setApptClinicId(2010);
			apptVO.setDoctorClinicCombination("Self Record");
			apptVO.setApptClinic("Self Record");
			apptVO.setDoctorClinicMapStatus(1);
			// Throws NumberFormatException if the session "PtID" is missing or not numeric.
			apptVO.setPtId(Integer.parseInt(user.get("PtID")));
			apptVO.setDoctorClinicMapId(2010);
			apptVO.setDoctorClinicMapState("approved");
			DbHelper.getInstance(getActivity()).insertNewDocClinicMapRecord(apptVO, getActivity(), getActivity().getContentResolver());
		} 
		
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {  
		
		MenuInflater menuInflater = inflater;
		menuInflater.inflate(R.menu.self_monitoring_menu, menu);

		super.onCreateOptionsMenu(menu, inflater); 
	}

	@Override	
	public boolean onOptionsItemSelected(MenuItem item) {
		
		super.onOptionsItemSelected(item);
		
		switch (item.getItemId()) {

		case R.id.applock:
			Intent applock = new Intent(getActivity(), AppLockScreen.class);
			startActivity(applock);
			ButtonListner.appLockListener(item);
			break;
		case R.id.menu_settings:
			Intent settings = new Intent(getActivity(), SettingScreenActivity.class);
			startActivity(settings);
			ButtonListner.appLockListener(item);
			break;
		default:
			break;
		}
		
		// Returning true marks every item as handled, including ones that match no case.
		return true;
	}
	
	
	
	/**
	 * Loads the doctor list off the UI thread and hands it back as a JSON string, so local and
	 * server results go through one parser in onPostExecute.
	 */
	private class findDocListAgainstLatestVisit extends AsyncTask<String, Void, String>{
		
    	ArrayList<PtMobAppointmentVO> apptList;
    	
    	findDocListAgainstLatestVisit(){
    		apptList = new ArrayList<PtMobAppointmentVO>();
    	}
    	
		@Override
		protected void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
			Log.e("", "onpreexcute");
			super.onPreExecute();
			
		}

		@Override
		protected String doInBackground(String... params) {
			
			apptList = new ArrayList<PtMobAppointmentVO>();
			
	    	
			 
				DbHelper db = DbHelper.getInstance(getActivity());
				
				ArrayList<PtMobAppointmentVO> ptApptList= null;

				try {
					// Any failure reading the local table leaves ptApptList null, which sends
					// control to the server branch.
					ptApptList = db.getDoctorClinicList(Integer.parseInt(user.get("PtID")));
					System.out.println("doctorClinicList-->"+ptApptList.size());
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				
				// Local rows are serialized with Gson under the key "patientVisitDocList", the
				// same shape onPostExecute expects from the server; for example two rows give
				// {"patientVisitDocList":[{...},{...}]}.
				if (ptApptList != null && ptApptList.size() > 0) {
					System.out.println("doctorClinicList from local db");
					Gson gson = new Gson();
					
					JsonArray patientVisitDocList = new JsonArray();
					
					int size = ptApptList.size();
					
					patientVisitDocList = new JsonArray();;
					
					for(int i=0;i<size;i++)
					{
						JsonElement json = gson.toJsonTree(ptApptList.get(i));
						patientVisitDocList.add(json);
					}
					
					
					JsonObject jsonInputObj = new JsonObject();
					jsonInputObj.add("patientVisitDocList", patientVisitDocList);
					
					
					return jsonInputObj.toString();
				}
				else
				{
					System.out.println("doctorClinicList from server");
					String getDocs = "https://api.clinicapp.example/RestEasy/PatientRadarWebService/getPtVisitDocList";

					JsonObject inputJson = new JsonObject();

					inputJson.addProperty("patientID", user.get("PtID"));
					inputJson.addProperty("fullDataAccess", (String)null);

					
					// The raw response body is returned unchanged for onPostExecute to parse.
					return Helper.createHTTPConnection(getDocs, inputJson.toString() );
				}
			
		}

		@Override
		protected void onPostExecute(String result) {	
			Log.e("", "onpostexcute");
			mProgressBar.setVisibility(View.GONE);
			try{
				// A response containing the app's "refused" string is taken as an unreachable
				// server and shows the server-down message instead of parsing.
				if (result != null && result.contains(getResources().getString(R.string.refused))){
					Toast.makeText(getActivity(), getResources().getString(R.string.server_down_msg), Toast.LENGTH_LONG).show();
				}else if(result != null && result.length() > 0){
					Gson gson = new Gson();
					JSONObject docList = new JSONObject(result);
					// Each array element is mapped back to a PtMobAppointmentVO with Gson; a
					// missing key or malformed JSON lands in the catch and shows the generic error
					// toast.
					JSONArray list = docList.getJSONArray("patientVisitDocList");
					PtMobAppointmentVO ptappt = null;
					for (int i = 0; i < list.length(); i++) {

						JSONObject doctors = list.getJSONObject(i);
						ptappt = gson.fromJson(doctors.toString(), PtMobAppointmentVO.class);
						apptList.add(ptappt);
					}

					showDocList(apptList);
				}
			}
			catch(Exception e){
				showToast();
				e.printStackTrace();
			}

		}
		
		void showToast(){
			Toast toast=null;

			try {

				toast = Toast.makeText(getActivity(), DisplayDoctorListFragment.this.getString(R.string.error_message), Toast.LENGTH_LONG); 
				toast.show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	 
	/**
	 * Publishes the list on the application object and replaces the ListView's adapter with an
	 * array-based one built from it.
	 */
	private void showDocList(ArrayList<PtMobAppointmentVO> list) {
		globalVariable.setDocList(list);
		_adapter = new DisplayDoctorListAdapter(getActivity(), list);
		doctorList.setAdapter(_adapter);
		// a row tap looks the doctor up in this list
		doctorClinicNameAdapter.doctorListdata = list;
		
	}
	
	private void setHeaderValue(){
		HashMap<String, String> user = session.getUserDetails();
		ptNameTxt.setText(user.get("PtName"));
		ptTorvovelIdTxt.setText("TorvovelID: "+ user.get("PtTorvovelID"));
		
        String ptData = user.get("PtImage");
        PtLoginVO ptVO = new Gson().fromJson(ptData, PtLoginVO.class);

		Bitmap bp = null ;
		
		// With no stored photo, the bundled person drawable is compressed to PNG and decoded back
		// before display.
		if(ptVO.getPtImage() != null){
			bp = BitmapFactory.decodeByteArray(ptVO.getPtImage(), 0, ptVO.getPtImage().length);
		}
		else{
			Bitmap getBp = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.person);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			getBp.compress(Bitmap.CompressFormat.PNG, 50, stream);
			
			bp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
			
		}
		ptImage.setImageBitmap(bp);
	}

	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
	}
	
	@Override
	public void onResume() {
		
		// Clears the click guard so that after coming back from PatientMonitoringActivity a row can
		// be opened again.
		isClicked = false;
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		if (loadermanager != null)
			loadermanager.destroyLoader(0);
		super.onDestroyView();
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle data) {
		// The patient id is parsed and re-stringified, so a non-numeric session value fails here
		// rather than in the query; status "1" limits rows to that status value.
		String[] whereArguments = new String[] { String.valueOf(Integer.parseInt(user.get("PtID"))), String.valueOf(1) };
		
		return new CursorLoader(getActivity(), PatientEntityContentProvider.DOCTOR_LIST_DISPLAY_URI, projection, whereClause, whereArguments, sortedBy);
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		
		// The adapter gets the new cursor before the list is rebuilt, so during this short window
		// the cursor and list can differ.
		doctorClinicNameAdapter.swapCursor(cursor);
	// With a null or empty cursor the list is neither cleared nor refilled, so any earlier entries
	// stay in it.
	if(cursor!=null && cursor.getCount()>0) {
		PtMobAppointmentVO doctorListVo;
		ptApptDoctorList.clear();
		cursor.moveToFirst();
		if (cursor.moveToFirst()) {
			do { 
				// The second argument is passed as given to the PtMobAppointmentVO cursor
				// constructor.
				doctorListVo = new PtMobAppointmentVO(cursor,2);
				ptApptDoctorList.add(doctorListVo);
			} while (cursor.moveToNext());
		}
	} 
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's cursor so it no longer holds a reference to the loader's data.
		doctorClinicNameAdapter.swapCursor(null);
	}


}
