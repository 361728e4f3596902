/*
 * Shows the logged-in patient's appointments in a list, read from the local database, and lets the
 * patient open a popup to cancel an appointment whose status is 0 or 16. Loading always goes
 * through an AsyncTask: the background step reads rows from DbHelper and packs them into a Gson
 * JSON object, and the UI step parses them back into PtMobAppointmentVO objects and hands them to
 * showApptList. Server data never arrives here directly; syncData only asks the Android sync
 * framework to run a manual sync with appointment extras. showPopup stores the chosen appointment
 * in fields that the delete task reads later, and the delete task then requests a sync and reloads
 * the list. mActivity, set in onAttach, must be present before any task, toast or database call
 * runs.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.TodaysAppointmentScreenAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.model.GlobalClassKot;
import com.torvovel.patientapp.utils.AppointmentConstantDef;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodaysAppointmentFragment extends Fragment {

	TodaysAppointmentScreenAdapter todaysAdapter;
	ListView apptListView;
	/**
	 * Replaced with a fresh list on every load; showApptList may clear the list it is given when
	 * it filters by doctor, so this field can end up empty after a filtered load.
	 */
	ArrayList<PtMobAppointmentVO> apptList = new ArrayList<PtMobAppointmentVO>();
	HashMap<String, String> user;
	SessionManager session;
	Boolean isInternetPresent = false;
	final Context context = getActivity();
	ConnectionDetector cd;
	GlobalClassKot globalVariable = null;
	private Activity mActivity;
	private ProgressBar spinner;
	private TextView txtNoDataFound;
	TextView physioNameTxt, reqApptTxt, reasonTxt;

	private Bundle bundle;

	// FOR POPUP DIALOG WINDOW
	// variables
	ImageView ptImage;
	private Button btnGot;
	private RelativeLayout layoutNoAppointments;
	/**
	 * selectedApptId, deleteAppt and apptStatus are written by showPopup and read by
	 * deletePendingAppointments, so the popup must be shown before the cancel task starts or the
	 * task sends the previous appointment's values.
	 */
	String selectedApptId;
	boolean deleteAppt;
	private RelativeLayout baseRootLayout;
	AlertDialog.Builder alertDialogBuilder = null;
	LinearLayout reasonLayout;
	int apptStatus;

	/**
	 * Set when a popup opens and cleared by the dismiss listener, the two popup buttons and
	 * onAttach, so that repeated taps on a row cannot stack several dialogs.
	 */
	private boolean isPopupShowing = false;

	/**
	 * scrollType and isScroll are public and set by callers; showApptList reads them to choose the
	 * row to select, and the delete task passes scrollType as the sync filter flag, which is an
	 * empty string if no caller set it.
	 */
	public String scrollType = "";
	public boolean isScroll = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (inflater == null)
			return null;
		View rootView = inflater.inflate(R.layout.todays_appointment_fragment, container,
				false);
		cd = new ConnectionDetector(getActivity().getApplicationContext());
		session = new SessionManager(getActivity().getApplicationContext());
		globalVariable = (GlobalClassKot) getActivity().getApplicationContext();
		// Relaxes the thread policy for the calling thread so that disk and network work done on
		// the main thread is not flagged by StrictMode.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()

				.permitAll().build();

		StrictMode.setThreadPolicy(policy);
		// The map from SessionManager supplies the "PtID" used for every database query here,
		// parsed with Integer.parseInt, so a missing or non-numeric value throws
		// NumberFormatException in each caller.
		user = session.getUserDetails();

		// Arguments may be null; showApptList checks for that before looking for the self-monitor
		// key.
		this.bundle = getArguments();

		baseRootLayout = (RelativeLayout) rootView.findViewById(R.id.base_root_layout);
		spinner = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		
		spinner.setVisibility(View.GONE);
		txtNoDataFound = (TextView) rootView.findViewById(R.id.txt_no_data_found);
		layoutNoAppointments = (RelativeLayout) rootView.findViewById(R.id.layout_no_appointment);
		btnGot = (Button) rootView.findViewById(R.id.btnGotIt);
		apptListView = (ListView) rootView.findViewById(R.id.apptlist);
		StringBuilder sb = new StringBuilder(user.get("PtName")).append(",").append(" ").append(user.get("PtTorvovelID"));

		apptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

				// position indexes the adapter's data, which is the exact list last passed to
				// showApptList, so a click always maps to the row shown.
				PtMobAppointmentVO appt = todaysAdapter.data.get(position);

				int status = appt.getApptStatus();
				// Only appointments with status 0 or 16 can be modified
				if (status == 0 || status == 16)
				{
					// The flag blocks a second popup while one is open; a status other than 0 or
					// 16 gets only a toast.
					if (!isPopupShowing)
						showPopup(appt, mActivity, baseRootLayout);
				} else {
					Toast.makeText(mActivity, R.string.no_modification, Toast.LENGTH_SHORT).show();
				}

			}
		});
		// The progress bar stays visible until showApptList hides it, in both the non-empty and
		// the empty branch.
		spinner.setVisibility(View.VISIBLE);
		btnGot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Stores the "got_it" preference, which showApptList reads to keep the empty-state
				// layout hidden on later empty loads.
				CommanStoredPreferences.setSentenceBooleanPref(getActivity(), "got_it",
						ConstantDef.TRUE_CONSTANT);
				layoutNoAppointments.setVisibility(View.GONE);

			}
		});
		// Builds the empty-state text with an inline icon whose size depends on the screen.
		getDeviceDensity();
		return rootView;

	}

	/**
	 * Works out the physical diagonal from pixel counts and dpi and picks the larger icon only for
	 * screens over 4.5 inches that are also wider than 700 pixels, then places that icon inside
	 * the "book your appointment" string.
	 */
	private void getDeviceDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int deviceWidth = metrics.widthPixels;
		int deviceHeight = metrics.heightPixels;
		float deviceXdpi = metrics.xdpi;
		float deviceYdpi = metrics.ydpi;

		// Calculate physical size in inches
		float deviceXcm = (deviceWidth / deviceXdpi);
		float deviceYcm = (deviceHeight / deviceYdpi);
		// Calculate diagonal size in inches
		double deviceDiagonalSize = Math.sqrt(deviceXcm * deviceXcm + deviceYcm * deviceYcm);
		int drawableId;
		// Example: 1080 by 1920 pixels at 420 dpi gives about 2.57 by 4.57 inches and a diagonal
		// near 5.24, and since 1080 is over 700 the larger icon is used.
		if (deviceDiagonalSize > 4.5 && deviceWidth > 700)
			drawableId = R.drawable.add_appt_blue_icon2;
		else
			drawableId = R.drawable.add_appt_blue_icon;
		String strng = getResources().getString(R.string.book_your_appointment);

		SpannableStringBuilder builder = new SpannableStringBuilder(strng + "  ");

		Bitmap src = BitmapFactory.decodeResource(getResources(), drawableId);
		// The span starts 16 characters before the end of the string and ends 14 before it, so it
		// replaces two characters with the image; a string of 40 characters covers indices 24 and
		// 25, and a string shorter than 16 characters gives a negative start, which setSpan
		// rejects with an exception.
		builder.setSpan(new ImageSpan(src), strng.length() - 16, strng.length() + 1 - 15,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		txtNoDataFound.setText(builder, TextView.BufferType.SPANNABLE);

	}

	/**
	 * Requests a scroll sync only when a connection is reported; otherwise shows a toast and
	 * requests nothing.
	 */
	public void syncDataFromServer(String apptFilterFlag) throws Exception {
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {

			// Uses the date of the first row in the current list as the anchor date for the sync,
			// or today when the list is empty or no adapter exists yet.
			if (null != todaysAdapter && todaysAdapter.data != null && todaysAdapter.data.size() > 0)
				syncData(todaysAdapter.data.get(0).getApptDate(), apptFilterFlag, true);// true
																						// for
																						// scrolling
			else
				syncData(new Date(), apptFilterFlag, true);
		} else {
			Toast.makeText(mActivity, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
		}

	}
	private AccountManager mAccountManager;

	/**
	 * Gets an account from AccountManager asynchronously and, in the callback, requests a manual
	 * sync on the appointment provider; this method returns before the sync is requested, so
	 * callers cannot rely on new data being present when it returns.
	 */
	public void syncData(Date apptDate, final String apptFilterFlag, final boolean isScroll) throws Exception {

		System.out.println("^^^^^^^^^^^^^^^^^^^^");
		String regID;
		// Reads the device registration ID stored for this patient; it is captured by the callback
		// and sent as the "regId" extra.
		regID = DbHelper.getInstance(mActivity).getDeviceRegistrationID(Integer.parseInt(user.get("PtID")));

		mAccountManager = (AccountManager) mActivity.getSystemService(Context.ACCOUNT_SERVICE);

		// With a null handler the callback runs on the main thread, even when this method is
		// called from a background task.
		mAccountManager.getAuthTokenByFeatures("com.torvovel.patientapp.services.sync", "Full access", null,
				mActivity, null, null, new AccountManagerCallback<Bundle>() {

					@Override
					public void run(AccountManagerFuture<Bundle> future) {
						try {
							Bundle result = future.getResult();
							// Only the account name is taken from the result; the account type is
							// fixed to the same type string passed in the request above.
							String accountName = result.getString(AccountManager.KEY_ACCOUNT_NAME);

							Account account = new Account(accountName, "com.torvovel.patientapp.services.sync");
							Bundle settingsBundle = new Bundle();

							// A manual, non-expedited sync whose extras tell the sync side which
							// module to run, the anchor date formatted with appt_sync_formatter,
							// the filter flag, whether this is a scroll request and the
							// registration ID.
							settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);

							settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
							settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
							settingsBundle.putString("module", "appointmentModule");
							settingsBundle.putString("apptDateFilter",
									AppointmentConstantDef.appt_sync_formatter.format(apptDate));
							settingsBundle.putString("apptFilterFlag", apptFilterFlag);
							settingsBundle.putBoolean("isApptListScroll", isScroll);
							settingsBundle.putString("regId", regID);

							ContentResolver.requestSync(account, "com.torvovel.patientapp.data.provider",
									settingsBundle);
						}

						catch (Exception e) {
							// Any failure, such as the user cancelling account selection, is only
							// printed, so no sync is requested and nothing is shown to the user.
							System.out.println(e.getMessage());
						}

					}
				}, null);

	}

	/**
	 * Returns a new list holding only appointments with status 16 or 0, the same statuses the row
	 * click treats as editable; the input list is left unchanged.
	 */
	private ArrayList<PtMobAppointmentVO> filterApptListAsPerEditAction(List<PtMobAppointmentVO> resultApptList) 
	{

		ArrayList<PtMobAppointmentVO> editAllowedApptList = new ArrayList<PtMobAppointmentVO>();
		for (PtMobAppointmentVO appointment : resultApptList) {
			if ((appointment.getApptStatus() == 16) || (appointment.getApptStatus() == 0)) {
				editAllowedApptList.add(appointment);
			}
		}
		return editAllowedApptList;
	}

	/**
	 * Builds a dialog showing the physio, date, time and notes of one appointment, records it as
	 * the selection for cancelling, and on wide screens limits the dialog width.
	 */
	private void showPopup(PtMobAppointmentVO appointment, Activity context, View rootView) {
		isPopupShowing = true;
		// Formats the date as a two-digit day, a short month name and a four-digit year, separated
		// by dots.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MMM.yyyy");
		final Dialog dialogPopup = new Dialog(context);
		View layout = null;
		dialogPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogPopup.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		// When the activity has no view with this id, ll is null and inflate returns the popup
		// layout's own root view, which then becomes the dialog content.
		LinearLayout ll = (LinearLayout) context.findViewById(R.id.popup);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		layout = inflater.inflate(R.layout.appointment_popup_layout, ll);
		dialogPopup.setContentView(layout);
		dialogPopup.setCancelable(true);
		dialogPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Set popup is showing to false when popup closed
				isPopupShowing = false;
			}
		});
		Button btnClose = (Button) layout.findViewById(R.id.btn_close);
		Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel_appointment);

		dialogPopup.show();
		// FOR TABLET MODE: limit the popup width on wide screens
		// The integer width is halved, so a root view 1200 pixels wide gives 600 plus 2, that is
		// 602 pixels; the width is applied only when the root view is wider than 800 pixels.
		int pd = rootView.getWidth() / 2 + 2;

		if (rootView.getWidth() > 800) {

			dialogPopup.getWindow().setLayout(pd, WindowManager.LayoutParams.WRAP_CONTENT);

		}

		physioNameTxt = (TextView) layout.findViewById(R.id.physioNameTxt);
		reqApptTxt = (TextView) layout.findViewById(R.id.reqApptTxt);
		reasonTxt = (TextView) layout.findViewById(R.id.reasonTxt);

		reasonLayout = (LinearLayout) layout.findViewById(R.id.reasonLayout);

		physioNameTxt.setText(appointment.getApptPhysio());

		reqApptTxt.setText(dateFormat.format(appointment.getApptDate()) + " " + appointment.getApptTime());

		// These three values are what the delete task sends; deleteAppt is always true here.
		selectedApptId = appointment.getAppointmentId();
		deleteAppt = true;
		apptStatus = appointment.getApptStatus();

		// The notes section is shown only for a non-null, non-empty note and is hidden otherwise,
		// so a blank note leaves no empty section in the dialog.
		if (appointment.getNotes() != null && appointment.getNotes() != ""
				&& appointment.getNotes().length() > 0) {
			reasonLayout.setVisibility(View.VISIBLE);
			reasonTxt.setText(appointment.getNotes());
		} else {
			reasonLayout.setVisibility(View.GONE);
		}

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				isPopupShowing = false;
				dialogPopup.dismiss();

			}

		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Starts the delete task, which reads the fields set above; the dialog is
				// dismissed at once without waiting for the task to finish.
				new deletePendingAppointments().execute(
						"https://patient-service.example/RestEasy/PatientRadarWebService/getAppointmentList");

				isPopupShowing = false;
				dialogPopup.dismiss();
			}

		});

	}

	private void showApptList(ArrayList<PtMobAppointmentVO> resultApptList) {
		// When opened for self-monitoring, only appointments whose doctor ID equals the
		// "doctor_id" argument are kept; Bundle.getInt returns 0 when that key is absent, so only
		// rows with doctor ID 0 would match.
		if (null != this.bundle && this.bundle.containsKey(DiseaseDetailScreen.SELF_MONITOR)) {
			ArrayList<PtMobAppointmentVO> apptListForASP = new ArrayList<PtMobAppointmentVO>();
			int doctor_id = this.bundle.getInt("doctor_id");
			for (PtMobAppointmentVO appointment : resultApptList) {
				if (appointment.getApptDocId() == doctor_id) {
					apptListForASP.add(appointment);
				}

			}
			// Clears the caller's list before switching to the filtered copy, so the list passed
			// in is emptied.
			resultApptList.clear();
			resultApptList = apptListForASP;

		}

		if (resultApptList != null && resultApptList.size() > 0) {

			spinner.setVisibility(View.GONE);
			layoutNoAppointments.setVisibility(View.GONE);

			// Publishes the list to the application-wide object so other screens can read the same
			// appointments.
			globalVariable.setApptList(resultApptList);
			
			// Runs before the adapter is built so every row already knows whether to draw a date
			// header.
			addApptDateHeader(resultApptList);
			
			todaysAdapter = new TodaysAppointmentScreenAdapter(mActivity, resultApptList);

			todaysAdapter.notifyDataSetChanged();
			apptListView.setAdapter(todaysAdapter);
			// After a "future" scroll the top row is selected; after a "past" scroll with more
			// than one row the last row is selected, and otherwise the default position is kept.
			if(this.isScroll && this.scrollType.equalsIgnoreCase("future"))
			{
				apptListView.setSelection(0);
			}
			if(this.isScroll && this.scrollType.equalsIgnoreCase("past") && resultApptList.size()>1)
			{
				apptListView.setSelection(resultApptList.size()-1);
			}
		} else {

			spinner.setVisibility(View.GONE);
			// The empty-state layout is hidden only if "got_it" has been stored and is true; on
			// first use it appears until the patient taps the button.
			if (CommanStoredPreferences.checkForPreferences(mActivity, "got_it")
					&& CommanStoredPreferences.getSentenceBooleanPref(mActivity, "got_it"))
				layoutNoAppointments.setVisibility(View.GONE);
			else
				layoutNoAppointments.setVisibility(View.VISIBLE);

			todaysAdapter = new TodaysAppointmentScreenAdapter(mActivity, resultApptList);
			todaysAdapter.notifyDataSetChanged();
			apptListView.setAdapter(todaysAdapter);

		}
		// Always leaves the shared flag true once any list has been shown.
		if (!ConstantDef.isServerResponded)
			ConstantDef.isServerResponded = !ConstantDef.isServerResponded;

		// Asks the activity to rebuild its options menu now that a server response is recorded.
		mActivity.invalidateOptionsMenu();

	}
	
	// Marks the first appointment of each date so a date header is shown for it
	private ArrayList<PtMobAppointmentVO>addApptDateHeader(ArrayList<PtMobAppointmentVO> apptList)
	{
		// Dates are compared through Date.toString, which includes the time of day, so two rows on
		// the same day with different stored times each get a header; only the first row of each
		// date in list order is marked, so headers group correctly only when equal dates are
		// adjacent.
		ArrayList<String>addedDates=new ArrayList<String>();
		for(PtMobAppointmentVO appt:apptList)
		{
			if(addedDates.contains(appt.getApptDate().toString()))
			{
				appt.setShowApptDateHeader(false);
			}
			else{
				addedDates.add(appt.getApptDate().toString());
				appt.setShowApptDateHeader(true);
			}
			
		}
		
		return null;
	}

	/**
	 * Returns the count of requested appointments the database reports for the current patient.
	 */
	private int getRequestedApptCount() {

		return DbHelper.getInstance(mActivity)
				.getRequestedApptCount(Integer.parseInt(user.get("PtID")));
	}

	// refresh appoint list

	public void refreshContent() {
		System.out.println("In refreshContent");
		// Reloads the list from the local database only; no sync is requested, and the URL
		// argument is not read by the task.
		new refreshAppointmentList().execute(
				"https://patient-service.example/RestEasy/PatientRadarWebService/getAppointmentList");
	}

	@Override
	public void onAttach(Activity activity) {

		// Stored for the toasts, database calls and tasks; the popup flag is reset so a
		// re-attached fragment can open a popup again.
		mActivity = activity;
		isPopupShowing = false;
		super.onAttach(activity);

	}

	/**
	 * Loads appointments for display, but when the patient has no stored appointments it requests
	 * an initial future sync and returns null, so an empty list is shown until a later load.
	 */
	private class getAppointmentList extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			spinner.setVisibility(View.VISIBLE);

			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			Log.e("TODAYTODAY", "TODAYTODAYTODAY getAppointmentList");
			JsonObject gsonJsonObject = null;

			DbHelper dbInstance = DbHelper.getInstance(mActivity);

			int ptId = Integer.parseInt(user.get("PtID"));
			// A result of 0 is treated as an empty appointment table for this patient.
			int apptCount = dbInstance.getApptCount(ptId);
			if (apptCount == 0) {
				Log.e("First Time login", "First Time login////////////////////////////////");
				try {
					syncData(new Date(), "future", false);
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			} else {
				long futureApptEndDateInSecond = 0;
				long pastApptStartDateInSecond = 0;
				long pastApptEndDateInSecond = 0;

				// fetch the appt sync time of loggedin patient
				Cursor cusrsor = dbInstance.getApptSyncTime(ptId, "appointmentModule");

				// Without a sync-time row all three bounds stay 0 and that 0 range is what the
				// database query receives.
				if (null != cusrsor && cusrsor.getCount() > 0) {
					cusrsor.moveToFirst();

					futureApptEndDateInSecond = cusrsor
							.getLong(cusrsor.getColumnIndex("appt_future_end_date_utc"));
					pastApptStartDateInSecond = cusrsor
							.getLong(cusrsor.getColumnIndex("appt_past_start_date_utc"));
					pastApptEndDateInSecond = cusrsor
							.getLong(cusrsor.getColumnIndex("appt_past_end_date_utc"));
				}
				if (null != cusrsor)
					cusrsor.close();

				// Queries the local table using the past start and future end bounds read from the
				// sync-time row.
				List<PtMobAppointmentVO> resultApptList = dbInstance.getAppointmentsFirstLogin(ptId,
						0L, pastApptStartDateInSecond, futureApptEndDateInSecond, 0);

				// Rows are turned into a JSON object here and parsed back into objects in
				// onPostExecute, so every field must survive a Gson round trip.
				Gson gson = new Gson();
				JsonArray gsonArray = new JsonArray();
				for (int i = 0; i < resultApptList.size(); i++) {
					gsonArray.add(gson.toJsonTree(resultApptList.get(i)));
				}

				gsonJsonObject = new JsonObject();

				gsonJsonObject.add("patientAppointmentList", gsonArray);
				gsonJsonObject.addProperty("patientID", ptId);
			}

			// Null means the first-login branch ran; onPostExecute then shows an empty list.
			return gsonJsonObject == null ? null : gsonJsonObject.toString();
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject gsonJSONObject = null;
				JSONArray gsonJSONArray = null;

				Log.e("TodaysAppoint", "TodaysAppoint result:" + result);
				// A fresh list is built on every result so rows from an earlier load never mix
				// with the new ones.
				apptList = new ArrayList<PtMobAppointmentVO>();

				if (result != null && result.length() > 0) {
					Gson gson = new Gson();

					gsonJSONObject = new JSONObject(result);
					gsonJSONArray = gsonJSONObject.getJSONArray("patientAppointmentList");

					for (int i = 0; i < gsonJSONArray.length(); i++) {
						PtMobAppointmentVO appt = gson.fromJson(
								gsonJSONArray.getJSONObject(i).toString(), PtMobAppointmentVO.class);

						apptList.add(appt);
					}

				}
				// Runs even when the result is null, which shows the empty state and hides the
				// progress bar.
				showApptList(apptList);

			} catch (Exception e) {
				// Any parse or display error shows a "Retry" toast and leaves the previous list on
				// screen.
				Toast.makeText(mActivity, "Retry", Toast.LENGTH_LONG).show();
				e.printStackTrace();

			}
		}
	}

	// for delete api
	private class deletePendingAppointments extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... urls) {
			alertDialogBuilder = null;
			List<PtMobAppointmentVO> appts = new ArrayList<PtMobAppointmentVO>();
			// Packs the values recorded by showPopup into one appointment object and removes it
			// locally through deletePendingAppt, before the connectivity check, so the change is
			// stored whether or not the device is online.
			PtMobAppointmentVO appt = new PtMobAppointmentVO(selectedApptId, deleteAppt,
					apptStatus);
			appts.add(appt);
			DbHelper dbHelper = DbHelper.getInstance(mActivity);
			try {
				dbHelper.deletePendingAppt(appts, Integer.parseInt(user.get("PtID")),
						"appointmentModule");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// ConnectionDetector is Class to check for network connectivity
			isInternetPresent = cd.isConnectingToInternet();
			// The return value only chooses which toast appears; the local delete has already
			// happened.
			if (isInternetPresent)
				return "Online";

			else
				return "Offline";
		}

		@Override
		protected void onPostExecute(String result) {
			try {

				isInternetPresent = cd.isConnectingToInternet();
				// Display message if saved in offline mode
				if (result.equals("Offline"))
				{
					Toast.makeText(mActivity, R.string.offline_save_alert, Toast.LENGTH_SHORT).show();
				} else {

					Toast.makeText(mActivity, R.string.appoitment_cancelled_alert, Toast.LENGTH_SHORT).show();

				}

				// Requests a sync from today with the current scroll type so the server can
				// receive the change, then reloads the list from the database, which does not wait
				// for that sync.
				syncData(new Date(), scrollType, false);

				new refreshAppointmentList().execute(
						"https://patient-service.example/RestEasy/PatientRadarWebService/getAppointmentList");

			} catch (Exception e) { 
				Toast.makeText(mActivity, R.string.error_message, Toast.LENGTH_SHORT).show();
				e.printStackTrace();

			}

		}

	}

	// refresh Appointment List
	private class refreshAppointmentList extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		/**
		 * Same database read as the non-empty branch of getAppointmentList, but wrapped so any
		 * failure returns null.
		 */
		@Override
		protected String doInBackground(String... params) {

			JsonObject gsonJsonObject = null;

			try {
				DbHelper dbInstance = DbHelper.getInstance(mActivity);

				int ptId = Integer.parseInt(user.get("PtID"));

				long pastApptStartDateInSecond = 0, futureApptEndDateInSecond = 0, pastApptEndDateInSecond = 0;

				Cursor cusrsor = dbInstance.getApptSyncTime(ptId, "appointmentModule");

				if (null != cusrsor && cusrsor.getCount() > 0) {
					cusrsor.moveToFirst();

					futureApptEndDateInSecond = cusrsor
							.getLong(cusrsor.getColumnIndex("appt_future_end_date_utc"));
					pastApptStartDateInSecond = cusrsor
							.getLong(cusrsor.getColumnIndex("appt_past_start_date_utc"));
					pastApptEndDateInSecond = cusrsor
							.getLong(cusrsor.getColumnIndex("appt_past_end_date_utc"));
				}
				if (null != cusrsor)
					cusrsor.close();

				List<PtMobAppointmentVO> resultApptList = dbInstance.getAppointmentsFirstLogin(ptId,
						0L, pastApptStartDateInSecond, futureApptEndDateInSecond, 0);

				Gson gson = new Gson();
				JsonArray gsonArray = new JsonArray();
				for (int i = 0; i < resultApptList.size(); i++) {
					gsonArray.add(gson.toJsonTree(resultApptList.get(i)));
				}

				gsonJsonObject = new JsonObject();

				gsonJsonObject.add("patientAppointmentList", gsonArray);
				gsonJsonObject.addProperty("patientID", ptId);

			} catch (Exception e) {
				e.printStackTrace();
				// On failure null is returned, and onPostExecute then shows an empty list instead
				// of throwing.
				return null;
			}

			return gsonJsonObject == null ? null : gsonJsonObject.toString();

		}

		@Override
		protected void onPostExecute(String result) {

			try {
				JSONObject gsonJSONObject = null;
				JSONArray gsonJSONArray = null;

				apptList = new ArrayList<PtMobAppointmentVO>();

				if (result != null && result.length() > 0) {
					Gson gson = new Gson();

					gsonJSONObject = new JSONObject(result);
					gsonJSONArray = gsonJSONObject.getJSONArray("patientAppointmentList");

					for (int i = 0; i < gsonJSONArray.length(); i++) {
						PtMobAppointmentVO appt = gson.fromJson(
								gsonJSONArray.getJSONObject(i).toString(), PtMobAppointmentVO.class);
						apptList.add(appt);
					}

				}

				// The parsed rows replace whatever the adapter showed before.
				showApptList(apptList);

			} catch (Exception e) {
				showToast();
				e.printStackTrace();
			}

		}

		/**
		 * Even a failure while showing the toast is only logged, so an error path here never
		 * throws further.
		 */
		void showToast() {
			try {
				Toast.makeText(mActivity, "Retry", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
