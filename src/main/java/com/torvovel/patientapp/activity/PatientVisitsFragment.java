/*
 * Shows one patient's visits as a list fed by a CursorLoader over the visit content provider. For
 * the selected visit it shows either a list of case-summary sections parsed from the visit's
 * stored XML, or a prescription snapshot image. onCreateView wires the views, copies the logged-in
 * patient's identifiers from the session into GlobalConfig, starts loader 2 and requests a sync.
 * onLoadFinished rebuilds patientList in cursor order and simulates a click on the first row, so
 * the click handler is the one path that loads visit detail and images. Scrolling to the end posts
 * a request for older visits, and the results are inserted through the content resolver. Receivers
 * registered in onResume and removed in onPause track the first-time fetch service and
 * original-image downloads, while mSnapShotMultiMediaVO and isRxSnapShot carry the shown snapshot
 * between these callbacks.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.TorvovelImageAdapter;
import com.torvovel.patientapp.adapter.VisitTileCursorAdapter;
import com.torvovel.patientapp.customComponent.CaseSummaryAdapter;
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisitSummary;
import com.torvovel.patientapp.service.DownLoadOriginalImageFromServerService;
import com.torvovel.patientapp.service.FetchPatientVisitFirstTimeService;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.HttpConnectionClass;
import com.torvovel.patientapp.utils.ScalingUtilities;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.ShowVisitSummaryHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This is part of whole pateintVisit activity implemented as Fragment
 */
public class PatientVisitsFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	static final int ORTHO_SPECIALITY_ID = 1;
	/**
	 * Set to true by HttpAsyncTask before its request starts and cleared by displayCaseSummary
	 * after a non-empty page, or when the request returns nothing. While it is true the scroll
	 * listener starts no further page request,
	 * so an empty page leaves paging stopped for this view.
	 */
	private boolean loadingMore = false;

	CursorLoader cursorLoader;
	/* Action bar and its elements' reference */
	private ProgressDialog ringProgressDialog;
	/**
	 * Read only by setRefreshActionButtonState, which does nothing while this is null.
	 */
	private Menu optionsMenu;

	/* Caller Context */
	static Context _context;

	/**
	 * True while the selected visit's remark is "rx_snapshot". onResume checks it together with
	 * mSnapShotMultiMediaVO to decide whether to restore the snapshot panel or the case-summary
	 * list. It is static, so all instances share one value.
	 */
	private static boolean isRxSnapShot = false;
	/**
	 * Images stored locally for the selected visit. fetchPatientCaseSheetImages replaces it on
	 * every selection, and while it is empty a snapshot visit triggers a thumbnail download.
	 */
	private ArrayList<MultiMediaVO> imagesAgainstEMRVisit;

	// bundle sent by other activity
	Bundle bundle;

	/* Attributes related to Patient visits */
	private Integer patientSqlLiteVisitID = 0;
	/**
	 * Lowest server visit ID stored locally. Helper recomputes it before each paging request, and
	 * it is sent as "minPatientVisitID" so the response holds visits older than those already
	 * stored.
	 */
	private Long minPatientVisitID = 0l;
	/**
	 * One entry per cursor row, in cursor order, so one list position indexes both the cursor and
	 * this list. Entries carry the checked state and remark that the adapter and the click handler
	 * read.
	 */
	private ArrayList<PatientEntity> patientList;

	/*
	 * Attributes related to CaseSummary (Prescription but now view changed to
	 * listview)
	 */
	private ArrayList<CaseSummaryAdapterStatic> imageArry = new ArrayList<CaseSummaryAdapterStatic>();
	private List<CaseSummaryAdapterStatic> imageArry1 = new ArrayList<CaseSummaryAdapterStatic>();

	/* Reference For DB Operation */
	private DbHelper dbConnector = null;

	/* Related to Cursor Adapter and Cursor COntent URI */
	private String[] projection = { "_id", "visit_json_format",
			"patient_id", "torvovel_id",
			"pt_case_id", "torvovel_visit_id",
			"torvovel_visited_on", "patient_sqlLite_id",
			"visit_type", "doctor_name",
			"clinic_name", "remark" };
	/**
	 * Newest visit first, so row 0 is the visit that onLoadFinished selects by default.
	 */
	private String sortedBy = "date_created DESC";
	/**
	 * Takes four selection arguments: the patient ID, then three substrings. SQLite's || builds
	 * '%value%', so a row matches when visit_type contains any one of the three.
	 */
	String whereClause = "patient_id"
			+ " = ? AND (visit_type like '%' ||?||'%' OR visit_type like '%' ||?||'%' OR visit_type like '%' ||?||'%')";
	/**
	 * Cursor adapter for the visit list. It is built with a null cursor and patientList, and
	 * receives cursors through swapCursor in the loader callbacks.
	 */
	private VisitTileCursorAdapter dataAdapter = null;

	/* Reference to UI elements */
	TextView visitclinicNameTxt;
	TextView visitdoctorNameTxt;

	LinearLayout emrImagingLayoutView;
	View searchAndSelectedEMRImagingListDrawLineID;

	// visit data related
	private LinearLayout patientVisitparentLayoutID;
	private ListView gridforVisits;
	private ProgressBar progressBar;
	private ListView dataList;
	Gallery displayGridView;
	TextView emrImagingTextView;

	/*
	 * Session manager class instance and logged user details
	 */
	SessionManager session;
	/**
	 * Session map read for the keys "PtID", "PtTorvovelID" and "PtName".
	 */
	HashMap<String, String> user;

	/**
	 * Set from the visit detail in showOfflineVisitDetailForSpecificVisitId.
	 */
	Integer specialityId;
	/**
	 * Used as a 0/1 flag, not a count: onResume sets it to 1 when the database already holds
	 * visits for the patient.
	 */
	private int patientVisitCount = 0;
	private ProgressDialog dialog;
	// for sync service
	private String importingPatientVisitMsg; // this is starting msg of service
												// for
												// patient visit
	private String insertingPatientVisitMsg;

	/**
	 * Server visit ID of the selected row. Thumbnail downloads compare their requested ID with it
	 * and draw only if that visit is still selected.
	 */
	private Integer torvovel_visit_id;

	/* mPullToRefresh */
	private SwipeRefreshLayout mPullToRefreshLayout;

	/**
	 * Row index clicked programmatically after each load. It stays 0, so the newest visit is
	 * selected.
	 */
	int index = 0;
	/**
	 * Zero means no sync has been recorded for "patientVisitModule". onResume starts the
	 * first-time fetch service only in that case, and only when no visits are stored.
	 */
	private long lastSyncDateTime = 0; // this will be used to decide when to
										// sync patient visit
	// sync related changes
	private AccountManager mAccountManager;
	/**
	 * First account of the sync account type, looked up again on every refresh request.
	 */
	private static Account TorvovelHospital;
	private TextView tv_rx_snapshot_download;
	private ImageView iv_rx_snapshot, iv_rx_snapshot_zoom;
	/**
	 * True when the arguments contain the key "sharing". The list then works as a multi-select
	 * list that reports to visitListListener, instead of a single selection.
	 */
	boolean sharingVisit;
	private RelativeLayout rl_rx_snapshot;
	/**
	 * Snapshot media last drawn. The download text and the zoom icon act on it, and
	 * receiverDownLoadImage redraws it when an original image arrives.
	 */
	private MultiMediaVO mSnapShotMultiMediaVO;

	TorvovelImageAdapter adapter;
	/**
	 * Instance kept for the asynchronous loadBitmap call. decodeResource is called statically.
	 */
	ScalingUtilities scalingUtilities = new ScalingUtilities();
	/**
	 * The activity's framework LoaderManager, not the fragment's own, so loader 2 is keyed within
	 * the hosting activity.
	 */
	LoaderManager loadermanager;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no inflater no view can be built, and returning null leaves the fragment without
		// UI.
		if (inflater == null) {
			return null;
		}
		View rootView = inflater.inflate(R.layout.patient_visits_fragment,
				container, false);
		// Static, so it keeps the most recent activity across instances.
		_context = getActivity();
		bundle = getArguments();
		if (bundle != null && bundle.containsKey("sharing")) {
			sharingVisit = true;
		}

		// Must be set before initLoader below. The scroll and click listeners also rely on the
		// fields assigned in this method.
		loadermanager = getActivity().getLoaderManager();
		// sync related changes
		mAccountManager = AccountManager.get(getActivity());

		/*
		 * Session class instance and get user data from Login Activity
		 * (Logged user data)
		 */
		session = new SessionManager(getActivity().getApplicationContext());
		// this will be used to initialize session and get user details
		user = session.getUserDetails();
		/* Get Completely Initialized Reference for DB activity */
		dbConnector = DbHelper.getInstance(getActivity());

		/* Initialize individual list and object */
		patientList = new ArrayList<PatientEntity>();
		imagesAgainstEMRVisit = new ArrayList<MultiMediaVO>();
		torvovel_visit_id = 0;

		/* Building Elements UIs to interact with them programmatically */
		visitdoctorNameTxt = (TextView) rootView
				.findViewById(R.id.visitdoctorNameTxt);
		visitclinicNameTxt = (TextView) rootView
				.findViewById(R.id.visitclinicNameTxt);

		// for visit data
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);

		gridforVisits = (ListView) rootView.findViewById(R.id.gridforVisits);
		gridforVisits.setCacheColorHint(Color.TRANSPARENT);
		dataList = (ListView) rootView.findViewById(R.id.gridforcasesummary);

		patientVisitparentLayoutID = (LinearLayout) rootView
				.findViewById(R.id.patientVisitparentLayoutID);
		displayGridView = (Gallery) rootView.findViewById(R.id.list_pic_display);
		emrImagingLayoutView = (LinearLayout) rootView
				.findViewById(R.id.emrImagingLayoutView);
		emrImagingTextView = (TextView) rootView
				.findViewById(R.id.emrImagingTextView);
		searchAndSelectedEMRImagingListDrawLineID = rootView
				.findViewById(R.id.searchAndSelectedEMRImagingListDrawLineID);

		rl_rx_snapshot = (RelativeLayout) rootView
				.findViewById(R.id.rv_rx_snapshot);
		tv_rx_snapshot_download = (TextView) rootView
				.findViewById(R.id.tv_rx_snapshot_download);
		iv_rx_snapshot = (ImageView) rootView.findViewById(R.id.iv_rx_snapshot);
		iv_rx_snapshot_zoom = (ImageView) rootView
				.findViewById(R.id.iv_rx_snapshot_zoom);
		// for sync service changes
		patientVisitCount = 0;
		importingPatientVisitMsg = getString(R.string.importing_patient_visits);
		insertingPatientVisitMsg = getString(R.string.inserting_patient_visit_msg);

		// The adapter shares patientList with this fragment until onLoadFinished replaces the list
		// and hands the new one over through resetSelectedViewList.
		dataAdapter = new VisitTileCursorAdapter(getActivity(), null, 0,
				patientList, sharingVisit);

		gridforVisits.setAdapter(dataAdapter);

		// Integer.parseInt throws if the session holds no numeric PtID or PtTorvovelID, so a
		// logged-in session is a precondition for this view.
		GlobalConfig.currentPatientID = Integer.parseInt(user
				.get("PtID"));
		GlobalConfig.torvovelID = Integer.parseInt(user.get("PtTorvovelID"));
		GlobalConfig.patientName = user.get("PtName");

		// Computes the paging lower bound only for a known patient; otherwise it stays 0.
		if (GlobalConfig.currentPatientID > 0) {
			minPatientVisitID = Helper.patientMinimumServerVisitID(dbConnector,
					minPatientVisitID);
		}
		// Loader id 2. onCreateLoader ignores the id and the args.
		loadermanager.initLoader(2, null, this);

		/* mPullToRefresh */
		mPullToRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.ptr_layout_for_patient_visit);
		mPullToRefreshLayout.setColorScheme(android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_green_light,
				android.R.color.holo_red_light);

		// Set the SR refresher listeners
		mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			// Asks for a sync only when a network is connected. The spinner is hidden after a
			// fixed 5000 ms, whether or not the sync has finished.
			@Override
			public void onRefresh() {
				ConnectivityManager connMgr = (ConnectivityManager) getActivity()
						.getSystemService(Activity.CONNECTIVITY_SERVICE);
				if (Helper.isConnected(connMgr)) {
					mPullToRefreshLayout.setRefreshing(true);
					requestVisitSync();
					// To dismiss the dialog
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							mPullToRefreshLayout.setRefreshing(false);
						}
					}, 5000);

				} else {
					mPullToRefreshLayout.setRefreshing(false);
					Toast.makeText(getActivity(),
							getResources().getString(R.string.internet_not_available),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		gridforVisits.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView,
											 int scrollState) {
			}

			// Operator precedence makes the condition (rows exist and row 0 is first and its top
			// is 0) OR the list is empty. For example, row 0 at top 0 enables pull-to-refresh, and
			// scrolling it to top -1 disables it, so a downward swipe scrolls the list instead.
			@Override
			public void onScroll(AbsListView absListView,
								 int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// pull to refresh only when the list is at its top or empty
				if (totalItemCount > 0 && firstVisibleItem == 0
						&& absListView.getChildAt(0) != null
						&& absListView.getChildAt(0).getTop() == 0
						|| absListView.getCount() == 0) {
					mPullToRefreshLayout.setEnabled(true);
				} else
					mPullToRefreshLayout.setEnabled(false);

				// Example: with firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15,
				// lastInScreen is 15, which equals the total, so the last row is on screen and a
				// page is requested. The second test leaves out an empty list.
				int lastInScreen = firstVisibleItem + visibleItemCount;
				if ((lastInScreen == totalItemCount)
						&& (lastInScreen > 0 || totalItemCount > 0)
						&& !loadingMore) {
					ConnectivityManager connMgr = (ConnectivityManager) getActivity()
							.getSystemService(Activity.CONNECTIVITY_SERVICE);
					// onScroll fires repeatedly while the end is visible; loadingMore, set inside
					// the task, is what limits repeat requests.
					if (Helper.isConnected(connMgr) && GlobalConfig.currentPatientID > 0) {
						minPatientVisitID = Helper.patientMinimumServerVisitID(
								dbConnector, minPatientVisitID);
						new HttpAsyncTask()
								.execute("https://ht8.server.example/RestEasy/PatientWebService/GetPatientVisitsFromPatientRadar");
					}
				}
			}
		});

		gridforVisits.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									int position, long id) {
				// Get the cursor
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);

				// Relies on patientList matching cursor order, which onLoadFinished builds row by
				// row.
				PatientEntity p = patientList.get(position);

				Log.e("onItemClick", "onItemClick" + sharingVisit);
				// In sharing mode a click toggles the row and passes the whole list to the
				// listener, which reads the checked states. Otherwise every row is unchecked and
				// only the clicked one is checked.
				if (sharingVisit) {
					p.setCheckedState(!p.getCheckedState());
					if (visitListListener != null)
						visitListListener.onVisitListUpdated(patientList);
				} else {
					for (PatientEntity patientEntity : patientList) {
						patientEntity.setCheckedState(false);
					}
					p.setCheckedState(true);
				}
				// Clears the previous visit's snapshot state and sections before anything else, so
				// late results for an older visit are not mixed in.
				mSnapShotMultiMediaVO = null;
				isRxSnapShot = false;
				torvovel_visit_id = 0;
				// reset case summary
				imageArry = new ArrayList<CaseSummaryAdapterStatic>();
				refreshCaseSummaryAdapter();

				// Get from the cursor the relevant colums
				PatientEntity visit = new PatientEntity(cursor);
				// Both IDs must be set before the calls below: fetchPatientCaseSheetImages uses
				// the server visit ID, and showVisitDetailForSpecificVisitId reads
				// patientSqlLiteVisitID.
				torvovel_visit_id = visit.getTorvovelVisitId();
				patientSqlLiteVisitID = Helper.patientSqlLiteVisitID(visit,
						getActivity(), patientSqlLiteVisitID);
				// Local images are loaded first so the next check knows whether a thumbnail
				// download is needed.
				fetchPatientCaseSheetImages(torvovel_visit_id);
				// do not get thumbnail if we have one
				// do it only for rx
                if (torvovel_visit_id > 0 && imagesAgainstEMRVisit.size() == 0
                        && p.getRemark() != null
                        && p.getRemark().equalsIgnoreCase("rx_snapshot")) {
                    // Runs only for snapshot visits with a server ID and no local image. Its
                    // result is drawn only if this visit is still selected when it returns.
                    new DownLoadPatientEMRImagesAgainstVisit()
                            .execute(torvovel_visit_id);
                }


				// visit detail
				visitdoctorNameTxt.setText(visit.getDoctorName());
				visitclinicNameTxt.setText(visit.getClinicName());
				// Draws the case summary from the offline detail. For a snapshot visit the list is
				// then hidden below.
				showVisitDetailForSpecificVisitId(visit);
				if (p.getRemark() != null
						&& p.getRemark().equalsIgnoreCase("rx_snapshot")) {
					// Shows a 120 by 80 pixel "please wait" image in the centre until
					// setSnapShotImage replaces it.
					isRxSnapShot = true;
					dataList.setVisibility(View.GONE);
					rl_rx_snapshot.setVisibility(View.GONE);
					if (iv_rx_snapshot != null) {
						rl_rx_snapshot.setVisibility(View.VISIBLE);
						tv_rx_snapshot_download.setVisibility(View.GONE);
						iv_rx_snapshot.setImageBitmap(null);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								120, 80);
						params.addRule(RelativeLayout.CENTER_IN_PARENT);
						iv_rx_snapshot
								.setLayoutParams(params);
						iv_rx_snapshot.setImageBitmap(BitmapFactory
								.decodeResource(getResources(), R.drawable.please_wait));
					}
					// A locally stored image is drawn at once, without waiting for the download.
					if (imagesAgainstEMRVisit.size() > 0) {
						setSnapShotImage(imagesAgainstEMRVisit.get(0));
					}
				} else {
					Log.e("", "dataList.setVisibility(View.VISIBLE)----------111111");
					isRxSnapShot = false;
					dataList.setVisibility(View.VISIBLE);
					rl_rx_snapshot.setVisibility(View.GONE);
				}

				// Redraws rows so the new checked states appear.
				dataAdapter.notifyDataSetChanged();
			}

		});

		StringBuilder sb = new StringBuilder(user.get("PtName"))
				.append(",").append(" ")
				.append(user.get("PtTorvovelID"));
		setHasOptionsMenu(true);
		tv_rx_snapshot_download.setOnClickListener(new OnCustomClickListener());
		iv_rx_snapshot_zoom.setOnClickListener(new OnCustomClickListener());
		// Requests a sync every time the view is created, as well as on each pull-to-refresh.
		requestVisitSync();

		return rootView;
	}

	/**
	 * Requests a sync of the patient visits.
	 */
	public void requestVisitSync() {
		// Takes element 0 of the accounts of the sync type, and does nothing when there is none.
		// The extras mark the request as manual and expedited, and carry the patient ID,
		// "SyncRequested" and module "PtVisit" for the sync adapter to read from its extras.
		Account[] accounts = mAccountManager
				.getAccountsByType("com.torvovel.patientapp.services.sync");
		if (accounts.length == 0)
			return;
		TorvovelHospital = accounts[0];
		Bundle bundle = new Bundle();
		bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		bundle.putInt("patientID", GlobalConfig.currentPatientID);
		bundle.putString("syncType", "SyncRequested");
		bundle.putString("module", "PtVisit");
		ContentResolver.requestSync(TorvovelHospital, "com.torvovel.patientapp.data.provider",
				bundle);
	}

	/**
	 * Posts a page request for visits older than minPatientVisitID, then hands the JSON text to
	 * displayCaseSummary on the main thread.
	 */
	private class HttpAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			loadingMore = true;
		}

		@Override
		protected String doInBackground(String... urls) {
			// Stays empty when any exception occurs, and onPostExecute shows an error toast for an
			// empty result.
			String result = "";
			try {
				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("ptid",
						GlobalConfig.currentPatientID);
				jsonObject.addProperty("casesheetid",
						GlobalConfig.ptCaseID);
				jsonObject.addProperty("minPatientVisitID",
						minPatientVisitID);
				// The request body holds ptid, casesheetid taken from GlobalConfig.ptCaseID, and
				// minPatientVisitID.
				result = Helper.createHTTPConnection(urls[0],
						jsonObject.toString());
			} catch (Exception e) {
				// Some Exception has arisen
				e.printStackTrace();
			}
			return result;
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				loadingMore = false;
				Toast toast = Toast.makeText(getActivity(),
						"Some thing went wrong.Please try again.",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP, 25, 400);
				toast.show();
			} else {
				try {
					// Passing 1 also appends each parsed visit to patientList.
					displayCaseSummary(result, 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}// END else
		}// END onPostExecute method

	}

	/**
	 * Despite its name, reads the "patientList" array from the response and maps each element to a
	 * PatientEntity with Gson, stamped with the current patient and torvovel IDs. It inserts a visit
	 * row unless one with the same visit ID and doctor ID already exists. A malformed response is
	 * caught and only logged.
	 */
	private void displayCaseSummary(String caseSummary, int val)
			throws JSONException {
		try {
			Gson gson = new Gson();
			JSONObject jsonObj = new JSONObject(caseSummary);
			JSONArray array = jsonObj.getJSONArray("patientList");

			if (array.length() > 0) {

				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					PatientEntity p = gson.fromJson(obj.toString(),
							PatientEntity.class);
					p.setPatientID(GlobalConfig.currentPatientID);
					p.setTorvovelID(GlobalConfig.torvovelID);
					if (val == 1) {
						patientList.add(p);
					}

					// Both timestamps are millisecond strings from separate Date calls, so they
					// can differ by a millisecond.
					PtVisitSummary summary = new PtVisitSummary(new Date().getTime()
							+ "", new Date().getTime() + "",
							GlobalConfig.currentPatientID, p.getClinicID(),
							p.getDoctorID(), p.getPtCaseID(),
							GlobalConfig.torvovelID, 0, "", "");
					summary.setPatientName(GlobalConfig.patientName);

					if (!dbConnector.ifPtVisitExist(p.getTorvovelVisitId(),
							p.getDoctorID())) {
						// Skips the insert when the fragment is no longer attached, because there
						// is no activity to give a ContentResolver.
						if (getActivity() != null) {
							Helper.insertIntoPtVisit(getActivity()
									.getContentResolver(), summary, p, 0L, 0);
						}
					}

				}
				loadingMore = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks the detail up by the patientSqlLiteVisitID field, not by its argument, so callers must
	 * set that field first. With no stored detail nothing is redrawn.
	 */
	private void showVisitDetailForSpecificVisitId(PatientEntity p) {
		ArrayList<PatientEntity> patientEntity = new ArrayList<PatientEntity>();
		patientEntity = dbConnector
				.fetchOfflineVisitDetail(patientSqlLiteVisitID);
		if (patientEntity != null && patientEntity.size() > 0) {
			showOfflineVisitDetailForSpecificVisitId(patientEntity.get(0));
		}
	}

	/**
	 * Copies the visit's rx pad, doctor impression and vitals XML and its visit date into
	 * GlobalConfig. It then builds summary XML, using the tabular test on the rx pad XML, and
	 * renders it. Any exception is only logged, so the previous summary stays on screen.
	 */
	private void showOfflineVisitDetailForSpecificVisitId(PatientEntity entity) {

		this.specialityId = entity.getSpecialityId();
		boolean val = false;

		GlobalConfig.Offline_Rx_Pad_Xml = entity.getRxPadXml();
		GlobalConfig.Offline_Doc_Imp_Xml = entity.getDocImpXml();
		GlobalConfig.Offline_Vital_Xml = entity.getVITAL_PAD_XML();
		GlobalConfig.VISITED_ON_TO_FETCH_VISIT_SUMMARY = entity
				.getDateOfVisit();

		visitdoctorNameTxt.setText(entity.getDoctorName());
		visitclinicNameTxt.setText(entity.getClinicName());

		try {
			val = new SaxXMLParser().isTabularDataForma(entity
					.getRxPadXml());
			String visitSummary = ShowVisitSummaryHelper
					.codeForGenerationOfVisitDetail(entity, val);
			showVisitSummary(visitSummary);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Appends one section per accepted "SectionLists" element to imageArry, which is not cleared
	 * here, so callers must reset imageArry first. An element is accepted when its "Lbl" is in the
	 * fixed list and the parser reports "exist" for its SectionList.
	 */
	private void showVisitSummary(String xml) {
		SaxXMLParser parser = new SaxXMLParser();
		NodeList nl = null;

		String visit = xml.toString();
		parser.getDomElement(visit);

		Document doc = parser.getDomElement(visit); // getting DOM
		// element

		if (doc != null) {

			if (doc.getElementsByTagName("SectionLists") != null) {

				nl = doc.getElementsByTagName("SectionLists");
			}

			for (int i = 0; i < nl.getLength(); i++) {

				CaseSummaryAdapterStatic cas = null;

				Element e = (Element) nl.item(i);



                // skip a section whose label repeats the previous one
                boolean exist = false;
                // Compares with the last section actually added, not with the previous element.
                // Example: labels Complaint, Notes, Complaint add only the first Complaint,
                // because "Notes" is not in the list and the second Complaint matches the last
                // entry.
                if (i > 0 && imageArry.size() > 0) {
                    if (imageArry.get(imageArry.size() - 1).getName()
                            .equals(parser.getValue1(e, "Lbl")))
                        exist = true;
                }



                if (exist == false) {
                    if ((parser.getValue1(e, "Lbl").equals("Complaint")
                            || parser.getValue1(e, "Lbl").equals("Diagnosis")
                            || parser.getValue1(e, "Lbl").equals("Investigation")
                            || parser.getValue1(e, "Lbl").equals("Physiotherapy")
                            || parser.getValue1(e, "Lbl").equals("Instruction")
                            || parser.getValue1(e, "Lbl").equals("Diet")
                            || parser.getValue1(e, "Lbl").equals("Orthotics")
                            || parser.getValue1(e, "Lbl").equals("Plan")
                            || parser.getValue1(e, "Lbl").equals("Procedure")
                            || parser.getValue1(e, "Lbl").equals("Surgery")
                            || parser.getValue1(e, "Lbl").equals("Medicines")
                            || parser.getValue1(e, "Lbl").equals("Vitals")
                            || parser.getValue1(e, "Lbl").equals("Chemotherapy")
                            || parser.getValue1(e, "Lbl").equals("Radiation")
                            || parser.getValue1(e, "Lbl").equals("Referred To")
                            || parser.getValue1(e, "Lbl").equals("Clinical History")
                            || parser.getValue1(e, "Lbl").equals("Clinical Exam")
                            || parser.getValue1(e, "Lbl").equals("Follow Up")
                            || parser.getValue1(e, "Lbl").equals("Progress Notes")
                            || parser.getValue1(e, "Lbl").equals("Staging")
                            || parser.getValue1(e, "Lbl").equals("Case Of")
                            || parser.getValue1(e, "Lbl").equals("Team")
                            || parser.getValue1(e, "Lbl").equals("MRN")
                            || parser.getValue1(e, "Lbl").equals("Immunization")
                            || parser.getValue1(e, "Lbl").equals("Result")
                            || parser.getValue1(e, "Lbl").equals("IPD")
                            || parser.getValue1(e, "Lbl").equals("Room")
                            || parser.getValue1(e, "Lbl").equals(
                                    "Date of Admission")
                            || parser.getValue1(e, "Lbl").equals(
                                    "Date of Discharge")
                            || parser.getValue1(e, "Lbl").equals("MLC")
                            || parser.getValue1(e, "Lbl").equals("Treatment Notes")
                            || parser.getValue1(e, "Lbl").equals(
                                    "Admission Notes")
                            || parser.getValue1(e, "Lbl").equals(
                                    "Reception Notes")
                            || parser.getValue1(e, "Lbl").equals(
                                    "Post Procedure Notes")
                            || parser.getValue1(e, "Lbl").equals(
                                    "Post Surgery Notes")
                            || parser.getValue1(e, "Lbl").equals(
                                    "Self Monitoring") || parser.getValue1(e,"Lbl").equals("Test Result"))
                            && parser.getSectionListIfAny(e, "SectionList")
                            .equals("exist")) {


                        cas = new CaseSummaryAdapterStatic(parser.getValue1(e, "Lbl"),
                                parser.getSectionsList(e, "SectionList"));

                        imageArry.add(cas);
                    }
                }
			}
			// Binds through the activity's view with id gridforcasesummary, the same id that
			// dataList was found by in onCreateView.
			CaseSummaryAdapter adapter = new CaseSummaryAdapter(getActivity(),
					R.layout.list_item, imageArry);
			ListView rx_layout = (ListView) getActivity()
					.findViewById(R.id.gridforcasesummary);

			if (rx_layout != null) {
				rx_layout.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Rebinds dataList to a new adapter over imageArry. Callers replace imageArry with an empty
	 * list first, so the previous visit's sections disappear before new ones are parsed.
	 */
	private void refreshCaseSummaryAdapter() {
		try {
			if (imageArry != null) {
				CaseSummaryAdapter adapter = new CaseSummaryAdapter(getActivity(),
						R.layout.list_item, imageArry);
				dataList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The selection arguments fill whereClause in order: the patient ID, then the three visit-type
	 * substrings "nolegacy", "draft" and "Discharge Summary".
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Now create and return a CursorLoader that will take care of
		// creating a Cursor for the data being displayed.

		String selectedVisitType[] = { GlobalConfig.currentPatientID.toString(),
				"nolegacy", "draft", "Discharge Summary" };

		return new CursorLoader(getActivity(),
				PatientEntityContentProvider.PT_VISIT_CONTENT_URI, projection,
				whereClause, selectedVisitType, sortedBy);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Swap the new cursor in. (The framework will take care of
		// closing the
		// old cursor once we return.)
		dataAdapter.swapCursor(data);
		if (data != null && data.getCount() > 0) {
			// Rebuilt from every row. _id becomes both the long and the int argument of the
			// PatientEntity constructor, and torvovel_visit_id is parsed from its string value.
			patientList = new ArrayList<PatientEntity>();
			data.moveToFirst();
			// Because of the sort order, row 0 is the newest visit, and its IDs become the current
			// selection.
			PatientEntity patientEntity = new PatientEntity(data);
			torvovel_visit_id = patientEntity.getTorvovelVisitId();
			patientSqlLiteVisitID = Helper.patientSqlLiteVisitID(
					patientEntity, getActivity(),
					patientSqlLiteVisitID);
			if (data.moveToFirst()) {
				do {
					String patientSqlLiteId = data.getString(data
							.getColumnIndex("_id"));
					int torvovelVisitId = Integer.parseInt(data.getString(data
							.getColumnIndex("torvovel_visit_id")));
					PatientEntity p = new PatientEntity(
							Long.parseLong(patientSqlLiteId),
							Integer.parseInt(patientSqlLiteId), false);
					p.setRemark(data.getString(data
							.getColumnIndex("remark")));
					p.setTorvovelVisitId(torvovelVisitId);
					patientList.add(p);
				} while (data.moveToNext());
			}
			// Single-select mode checks the first row, matching the simulated click below.
			if (sharingVisit == false && patientList.size() > 0)
				patientList.get(0).setCheckedState(true);
			dataAdapter.resetSelectedViewList(patientList);
			// reset case summary
			imageArry = new ArrayList<CaseSummaryAdapterStatic>();
			refreshCaseSummaryAdapter();
			// visit detail
			showVisitDetailForSpecificVisitId(patientEntity);
			// Runs the click listener for row 0, which resets sections and loads images and detail
			// again for that row.
			gridforVisits.performItemClick(gridforVisits.getChildAt(index),
					index, gridforVisits.getAdapter().getItemId(index));
			// In sharing mode the simulated click toggled row 0 from unchecked to checked, so it
			// is unchecked again here, leaving nothing selected after a load.
			if (sharingVisit)
				if (patientList.size() > 0) {
					patientList.get(0).setCheckedState(false);
					dataAdapter.notifyDataSetChanged();
					dataAdapter.resetSelectedViewList(patientList);
				}
		}

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// This is called when the last Cursor provided to
		// onLoadFinished()
		// above is about to be closed. We need to make sure we are no
		// longer using it.
		dataAdapter.swapCursor(null);
	}

	@Override
	public void onResume() {
		// Font scales above 1 use the wider swipe width and scales below 1 the smaller one. A
		// scale of exactly 1 keeps the layout's own width.
		float font = getResources().getConfiguration().fontScale;
		if (mPullToRefreshLayout != null && font > 1) {
			mPullToRefreshLayout.setLayoutParams(new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(R.dimen.swipe_width_size),
					LinearLayout.LayoutParams.MATCH_PARENT));
		} else if (mPullToRefreshLayout != null && font < 1) {
			mPullToRefreshLayout.setLayoutParams(new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(R.dimen.swipe_width_small_size),
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Reads the session again, since another screen may have changed GlobalConfig while this
		// one was paused.
		GlobalConfig.currentPatientID = Integer.parseInt(user
				.get("PtID"));
		GlobalConfig.torvovelID = Integer.parseInt(user.get("PtTorvovelID"));
		GlobalConfig.patientName = user.get("PtName");

		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.torvovel.EvMob.LoadPatientVisitProgress.CUSTOM_INTENT");
		// Both receivers are registered here and unregistered in onPause, so they only receive
		// broadcasts while the fragment is resumed.
		getActivity().registerReceiver(receiver,
				intentFilter);
		intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.torvovel.EvMob.PatientOriginalImages.CUSTOM_INTENT");
		getActivity().registerReceiver(receiverDownLoadImage,
				intentFilter);
		// Any stored visit row for the patient sets the flag.
		Cursor p = dbConnector.getCountForPatientVisit(GlobalConfig.currentPatientID);
		if (p != null && p.getCount() > 0) {
			patientVisitCount = 1;
		}
		if (p != null)
			p.close();

		// When the fetch service is already running, the refresh spinner is turned on and a dialog
		// is made ready for the progress receiver to update.
		if (isPatientFetchVisitServiceAlreadyRunning()) {
			ringProgressDialog = new ProgressDialog(getActivity());
			setRefreshActionButtonState(true);
		}

		// fetch visits the first time only if none are stored and no sync happened yet
		lastSyncDateTime = dbConnector.getLastSyncDateTimeFromSyncDataAndTimeRecord(
				GlobalConfig.currentPatientID, "patientVisitModule");
		if (patientVisitCount == 0
				&& !isPatientFetchVisitServiceAlreadyRunning()
				&& lastSyncDateTime == 0) {
			setRefreshActionButtonState(true);
			startFetchPatientVisitService();
		}
		// Hidden first and shown only when visits are stored or a sync has happened.
		dataList.setVisibility(View.GONE);
		if (patientVisitCount == 1 || lastSyncDateTime > 0) {
			gridforVisits.setVisibility(View.VISIBLE);
			dataList.setVisibility(View.VISIBLE);
			setRefreshActionButtonState(false);
		}

		// This last branch decides dataList's final visibility: the snapshot panel when a snapshot
		// was showing, otherwise the case-summary list.
		if (mSnapShotMultiMediaVO != null && isRxSnapShot) {
			dataList.setVisibility(View.GONE);
			rl_rx_snapshot.setVisibility(View.VISIBLE);
			setSnapShotImage(mSnapShotMultiMediaVO);

		} else {
			dataList.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		getActivity().unregisterReceiver(receiver);
		getActivity().unregisterReceiver(receiverDownLoadImage);
		super.onPause();
	}

	// for sync service
	private boolean isPatientFetchVisitServiceAlreadyRunning() {

		// Matches on the fully qualified class name string, so renaming the service class needs
		// this string changed too.
		ActivityManager manager = (ActivityManager) getActivity()
				.getSystemService(Context.ACTIVITY_SERVICE);
		return Helper.isServiceRunning(manager,
				"com.torvovel.patientapp.service.FetchPatientVisitFirstTimeService");
	}

	/**
	 * Starts the service that fetches the patient visits the first time
	 */
	private void startFetchPatientVisitService() {
		// The dialog created here is the one the progress receiver updates.
		ringProgressDialog = new ProgressDialog(getActivity());
		Intent i = new Intent(getActivity().getBaseContext(),
				FetchPatientVisitFirstTimeService.class);
		getActivity().getBaseContext().startService(i);
	}

	/**
	 * This is call back from services
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		// Progress codes: any value above -1 sets the importing message, values below 100 set the
		// bar, 101 switches to the inserting message, and 105 ends the fetch. Example: 50 gives
		// the importing message and 50%, 101 ends with "Configuring …", and 105 sets 100% and
		// shows both lists.
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			Integer progress = bundle.getInt("progress");
			if (ringProgressDialog != null && progress > -1) {
				// we are sending same message every time on dialog
				ringProgressDialog.setMessage(importingPatientVisitMsg);
			}
			// sync msg start here
			if (ringProgressDialog != null && progress < 100) {

				ringProgressDialog.setProgress(progress);
			}
			// for saving in data base
			if (ringProgressDialog != null && progress == 101) {
				bundle.getInt("totalNumberofDownLoadedItem");

				ringProgressDialog.setMessage("Configuring "
						+ insertingPatientVisitMsg);
			}

			// finish

			if (ringProgressDialog != null && progress == 105) {
				setRefreshActionButtonState(false);
				ringProgressDialog.setProgress(100);
				Log.e("", "dataList.setVisibility(View.VISIBLE)----------333333");
				dataList.setVisibility(View.VISIBLE);
				gridforVisits.setVisibility(View.VISIBLE);
			}

		}
	};

	// downlod image from server
	private BroadcastReceiver receiverDownLoadImage = new BroadcastReceiver() {

		// Always cancels the loading dialog first. Flag "1001" means no connection and only shows
		// a toast. Otherwise it redraws the snapshot when one is held, or opens the downloaded
		// image full screen.
		@Override
		public void onReceive(Context context, Intent intent) {

			/* stopping progress dialog */
			if (dialog != null)
				dialog.cancel();
			Bundle bundle = intent.getExtras();
			String fileTypeFlag = bundle.getString("file_type_flag");
			if (TextUtils.equals(fileTypeFlag, "1001")) {
				Toast.makeText(getActivity(),
						R.string.internet_not_available, Toast.LENGTH_SHORT)
						.show();
			} else {
				if (mSnapShotMultiMediaVO != null) {
					setSnapShotImage(mSnapShotMultiMediaVO);
				} else {
					String pathFileName = bundle.getString("originalImagePath");
					setPic(pathFileName);
				}

			}

		}
	};

	/**
	 * Fetch Patient EMR from database.
	 *
	 *            key is visit id
	 */
	private void fetchPatientCaseSheetImages(int visitID) {

		// Assigns a new list rather than clearing the old one, so any earlier reference still sees
		// the previous visit's images.
		imagesAgainstEMRVisit = new ArrayList<MultiMediaVO>();
		ArrayList<MultiMediaVO> emrEntityList = dbConnector
				.getPatientAllImagesAgainstVisit(visitID);
		for (MultiMediaVO emrVO : emrEntityList) {
			imagesAgainstEMRVisit.add(emrVO);
		}
	}

	/**
	 * Opens ShowFullImageActivity with the path in the "imagePath" extra.
	 */
	private void setPic(String originalImagePath) {
		Intent intent = null;
		intent = new Intent(getActivity(), ShowFullImageActivity.class);
		intent.putExtra("imagePath", originalImagePath);
		startActivity(intent);
	}

	// for image download
	private void startDownLoadImageService(String sqlLiteId,
										   String originalVideoID, String originalPathFileName,
										   Integer investigationID) {
		// The extras name the original file, its video ID and local row ID, and tag the module as
		// "patientVisitModule". The download receiver reads back "originalImagePath" and
		// "file_type_flag".
		Intent i = new Intent(getActivity(),
				DownLoadOriginalImageFromServerService.class);
		Bundle bundle = new Bundle();
		bundle.putString("originalPathFileName",
				originalPathFileName);
		bundle.putString("originalVideoID", originalVideoID);
		bundle.putString("sqlLiteID", sqlLiteId);
		bundle.putString("patientVisitModule", "patientVisitModule");
		bundle.putInt("PatientId", GlobalConfig.currentPatientID);
		i.putExtras(bundle);
		getActivity().startService(i);

		dialog = new ProgressDialog(getActivity());
		dialog = new ProgressDialog(getActivity(), 4);
		// 86, 1000 and 85 pick the image, PDF and video messages. Any other value leaves the
		// dialog without a message. The dialog cannot be cancelled by the user and is closed by
		// receiverDownLoadImage.
		if (investigationID == 86) {
			dialog.setMessage(getString(R.string.image_loading_msg));
		} else if (investigationID == 1000) {
			dialog.setMessage(getString(R.string.pdf_loading_msg));
		} else if (investigationID == 85) {
			dialog.setMessage(getString(R.string.video_loading_msg));
		}
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Swaps the refresh item's action view for an indeterminate progress layout while refreshing,
	 * and removes it afterwards.
	 */
	public void setRefreshActionButtonState(boolean refreshing) {
		if (optionsMenu != null) {
			final MenuItem refreshItem = optionsMenu
					.findItem(R.id.refresh_menu);
			if (refreshItem != null) {
				if (refreshing) {
					refreshItem
							.setActionView(R.layout.actionbar_indeterminate_progress);
				} else {
					refreshItem.setActionView(null);
				}
			}
		}
	}

	/**
	 * Fetches the thumbnail list for one visit, writes missing thumbnail files, stores each item
	 * and draws it when the visit is still selected.
	 */
	class DownLoadPatientEMRImagesAgainstVisit extends
			AsyncTask<Integer, Void, String> {

		/**
		 * The requested visit ID, kept so onPostExecute can tell whether the user has since
		 * selected another visit.
		 */
		Integer patientTorvovelVisitIDTemp = 0;

		@Override
		protected void onPreExecute() {

		}

		// this is for fetching EMR images against visit from server
		@Override
		protected String doInBackground(Integer... params) {
			String result = "";
			patientTorvovelVisitIDTemp = params[0];

			try {
				SessionManager session = new SessionManager(
						getActivity().getApplicationContext());
				// this will be used to initialize session and get user details
				HashMap<String, String> user = session.getUserDetails();
				// Reads the patient ID from a fresh session, not from GlobalConfig. It throws, and
				// yields an empty result, when the session has no numeric PtID.
				int ptID = Integer.parseInt(user.get("PtID"));
				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("ptid", ptID);
				jsonObject.addProperty("visitID", params[0]);
				jsonObject.addProperty("upload_feature_flag", true);
				jsonObject.addProperty("patient_sql_lite_id", 0);
				jsonObject.addProperty("patient_sql_lite_visit_id", 0);

				result = HttpConnectionClass.serverResponseInByteArray(
						jsonObject.toString(),
						"https://ht8.server.example/RestEasy/multimediaServices/patientVisitThumbnails",
						null, null, null).toString();
			} catch (Exception e) {
				// Some Exception has arisen
				e.printStackTrace();
			}

			return result;
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {
			// An empty or blank response is ignored; no placeholder is drawn.
			if (result != null && !result.trim().equalsIgnoreCase("")) {

				try {

					DbHelper dbConnector = DbHelper.getInstance(getActivity());
					Gson gson = new Gson();
					JSONObject jsonObj = new JSONObject(result);
					JSONArray array = jsonObj.getJSONArray("patientList");
					// in case no image found this will always be called with
					// image
					// path as ""
					if (array.length() == 0) {
						MultiMediaVO mm = new MultiMediaVO();
						mm.setThumbNailImagePath("");
						// An empty array draws the "image not found" state, but only for the visit
						// still selected.
						if (patientTorvovelVisitIDTemp != null
								&& patientTorvovelVisitIDTemp.equals(torvovel_visit_id))
							setSnapShotImage(mm);
					}

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						MultiMediaVO mm = gson.fromJson(obj.toString(),
								MultiMediaVO.class);
						// Thumbnail bytes are written only when no file exists at the thumbnail
						// path, and either way the item gets the absolute file path. Items without
						// bytes keep their path as received.
						if (mm.getThumbNailImageInByteFormat() != null) {
							// file exist then directly use it otherwise
							// write the thumbnail bytes to it

							File f = Helper.getPath(
									mm.getThumbNailPathFileName(),
									0);
							if (!f.exists()) {
								File fileImageThumbNail = Helper
										.createImageFile(
												mm.getThumbNailPathFileName(),
												0);

								FileOutputStream fos = new FileOutputStream(
										fileImageThumbNail);
								fos.write(mm.getThumbNailImageInByteFormat());
								fos.close();

								mm.setThumbNailImagePath(fileImageThumbNail
										.getAbsolutePath());
							} else {
								mm.setThumbNailImagePath(f.getAbsolutePath());
							}

						}

						// persist in sqlLite
						dbConnector.persisitEMRImageAgainstPatientVisit(mm);

						// Refills imagesAgainstEMRVisit from the database for this item's visit,
						// so the list includes what was just stored.
						fetchPatientCaseSheetImages(mm.getTorvovelVisitID());
						// set snap image only if the visit is still selected
						if (patientTorvovelVisitIDTemp != null
								&& patientTorvovelVisitIDTemp.equals(torvovel_visit_id))
							setSnapShotImage(mm);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}// END DownLoadPatientEMRImagesAgainstVisit

	/**
	 * Implemented by the host in sharing mode. It receives the whole list on every toggle, and the
	 * receiver reads the checked states.
	 */
	public interface onVisitListListener {
		public void onVisitListUpdated(ArrayList<PatientEntity> patientList);
	}

	onVisitListListener visitListListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only a SharingActivity host is cast to the listener; for other hosts visitListListener
		// stays null and the click handler skips it.
		if (activity instanceof SharingActivity) {
			visitListListener = (onVisitListListener) activity;
		}
	}

	/**
	 * Draws the original image at full display size when its file exists at
	 * getOriginalPathFileName, and then shows the zoom icon. Otherwise it draws the thumbnail in a
	 * box one third of the display size with the download text shown. Example: a 1080 by 1920
	 * display gives w 360 and h 640.
	 */
	private void setSnapShotImage(MultiMediaVO entity) {
		Display display = ((WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		File f = null;
		try {
			f = Helper.getPath(entity.getOriginalPathFileName(),
					0, getActivity());
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		rl_rx_snapshot.setVisibility(View.VISIBLE);
		iv_rx_snapshot.setVisibility(View.VISIBLE);
		iv_rx_snapshot.setImageBitmap(null);
		if (!f.exists()) {
			int w = width / 3;
			int h = height / 3;
			try {
				// explisit thumbnail will be loaded

				if (TextUtils.isEmpty(entity.getThumbNailImagePath())) {
					// An empty thumbnail path shows a 90 by 90 "image not found" image and returns
					// early, which skips the assignment at the end, so mSnapShotMultiMediaVO keeps
					// the earlier entity.
					rl_rx_snapshot.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							90, 90);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					iv_rx_snapshot
							.setLayoutParams(params);
					iv_rx_snapshot.setImageBitmap(BitmapFactory
							.decodeResource(getResources(),
									R.drawable.image_not_found));
					tv_rx_snapshot_download.setVisibility(View.GONE);
					return;
				}

				File imgFile = new File(entity.getThumbNailImagePath());
				tv_rx_snapshot_download.setVisibility(View.VISIBLE);
				iv_rx_snapshot_zoom.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						w, h);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				iv_rx_snapshot.setLayoutParams(params);
				iv_rx_snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv_rx_snapshot.setPadding(
						ConstantDef.IMAGE_ADAPTER_PADDING,
						ConstantDef.IMAGE_ADAPTER_PADDING,
						ConstantDef.IMAGE_ADAPTER_PADDING,
						ConstantDef.IMAGE_ADAPTER_PADDING);
				// for download case
				if (!imgFile.exists()) {

					// A missing thumbnail file with bytes present is loaded asynchronously by
					// ScalingUtilities. With no bytes either, the whole panel is hidden.
					if (entity.getThumbNailImageInByteFormat() != null
							&& entity.getThumbNailImageInByteFormat().length > 0) {

						scalingUtilities.loadBitmap(imgFile.getAbsolutePath(),
								iv_rx_snapshot, h, w, entity,
								getActivity());
					} else {
						rl_rx_snapshot.setVisibility(View.GONE);
					}

				} else {

					// decodeResource takes height before width, the same order as the loadBitmap
					// call above.
					iv_rx_snapshot.setImageBitmap(ScalingUtilities.decodeResource(
							imgFile.getAbsolutePath(), h, w));

				}

			} catch (Exception e) {

				// just handled IOB as old file save incopmetely
				e.printStackTrace();
				rl_rx_snapshot.setVisibility(View.GONE);
				if (iv_rx_snapshot != null)
					iv_rx_snapshot.setImageBitmap(null);
			}
		} else {

			try {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						width, height);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				iv_rx_snapshot.setLayoutParams(params);
				iv_rx_snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv_rx_snapshot.setPadding(
						ConstantDef.IMAGE_ADAPTER_PADDING,
						ConstantDef.IMAGE_ADAPTER_PADDING,
						ConstantDef.IMAGE_ADAPTER_PADDING,
						ConstantDef.IMAGE_ADAPTER_PADDING);
				iv_rx_snapshot.setImageBitmap(ScalingUtilities.decodeResource(
						f.getAbsolutePath(), height, width));
				tv_rx_snapshot_download.setVisibility(View.GONE);
				iv_rx_snapshot_zoom.setVisibility(View.VISIBLE);
				// Fills the original path only when empty; the zoom icon later passes this path to
				// setPic.
				if (TextUtils.isEmpty(entity.getOriginalImagePath()))
					entity.setOriginalImagePath(f.getAbsolutePath());
			} catch (Exception e) {

				// just handled IOB as old file save incopmetely
				e.printStackTrace();
				rl_rx_snapshot.setVisibility(View.GONE);
				if (iv_rx_snapshot != null)
					iv_rx_snapshot.setImageBitmap(null);
			}
		}

		// Records the entity drawn so the download and zoom controls, onResume and the download
		// receiver act on it.
		mSnapShotMultiMediaVO = null;
		mSnapShotMultiMediaVO = entity;
	}

	/**
	 * Records the entity, then draws it when its original file exists. When the file is missing
	 * and a network is connected it starts the download service, whose receiver redraws the
	 * snapshot; with no network it shows a toast.
	 */
	private void openOrigionalImageForRxSnapshot(MultiMediaVO entity) {
		mSnapShotMultiMediaVO = entity;

		try {

			File f = Helper.getPath(entity.getOriginalPathFileName(),
					0, getActivity());
			if (!f.exists()) {
				ConnectivityManager connMgr = (ConnectivityManager) getActivity()
						.getSystemService(Activity.CONNECTIVITY_SERVICE);
				if (Helper.isConnected(connMgr)) {
					Log.e("", "Patient visit gragment ");

					startDownLoadImageService(entity.getSqlLiteID()
									.toString(), entity.getOrignalVideoId(),
							entity.getOriginalPathFileName(),
							entity.getInvestigationID());
				} else {
					Toast.makeText(getActivity(),
							R.string.internet_not_available, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				setSnapShotImage(entity);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    /**
     * Debounces taps: a click removes this listener from the view, handles the action, then
     * installs a fresh listener 500 ms later, so repeat taps within half a second are ignored.
     */
    public class OnCustomClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v instanceof ImageView) {

                final ImageView iv = (ImageView) v;
                iv.setOnClickListener(null);


                if (iv.getId() == R.id.iv_rx_snapshot_zoom
                        && mSnapShotMultiMediaVO != null) {
                    // The zoom icon stays visible when another visit clears the snapshot; it
                    // acts only on one that setSnapShotImage drew, which fills getOriginalImagePath.
                    setPic(mSnapShotMultiMediaVO.getOriginalImagePath());
                }
                setDelayedOnViewClick(iv);
            } else if (v instanceof TextView) {
                final TextView tv = (TextView) v;
                tv.setOnClickListener(null);

                if (tv.getId() == R.id.tv_rx_snapshot_download) {
                    openOrigionalImageForRxSnapshot(mSnapShotMultiMediaVO);
                }
                setDelayedOnViewClick(tv);
            }
        }

        public void setDelayedOnViewClick(final View v) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setOnClickListener(new OnCustomClickListener());
                }

            }, 500);
        }

    }

	@Override
	public void onDestroyView() {
		// Drops the image view's bitmap when the view is destroyed.
		if (iv_rx_snapshot != null)
			iv_rx_snapshot.setImageBitmap(null);
		super.onDestroyView();
	}

}
