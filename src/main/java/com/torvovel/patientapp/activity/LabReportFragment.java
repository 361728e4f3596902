/*
 * Shows a patient's lab reports. A cursor loader reads the patient's lab-order rows from the local
 * content provider, newest first, into a date list. Picking a date loads that order's stored
 * report XML and attachment list from the database, parses the XML into test results and
 * pathologist impressions, and binds them to list and recycler adapters. Attachments are fetched
 * on demand: a web call returns the stored file name, DownloadManager saves the file into the
 * public Downloads folder, and a completion receiver opens it as a PDF or a full-screen image.
 * Progress broadcasts from the first-time fetch service drive the progress dialog and switch
 * between the data and no-data layouts. In sharing mode date rows toggle independently and the
 * checked list is pushed to the host activity; otherwise exactly one date is selected and the
 * prev/next arrows step through the list.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.DateAdapter;
import com.torvovel.patientapp.adapter.InvestigationAdapter;
import com.torvovel.patientapp.adapter.LabDataViewAdapter;
import com.torvovel.patientapp.adapter.LabReportAdapter;
import com.torvovel.patientapp.adapter.LabReportImageAdapter;
import com.torvovel.patientapp.adapter.LabReportInvestigationAdapter;
import com.torvovel.patientapp.adapter.LabReportOrderCursorAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.LabResultEntity;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.service.FetchLabReportFirstTimeService;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.OnSwipeTouchListener;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.DateModel;
import com.torvovel.patientapp.vo.IndependentInvestigationVO;
import com.torvovel.patientapp.widget.DividerItemDecoration;
import com.torvovel.patientapp.widget.HorizontalListView;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own LoaderCallbacks: initLoader(1, null, this) in onCreateView routes the
 * loader's results into onCreateLoader, onLoadFinished and onLoaderReset of this instance.
 */
public class LabReportFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Recycler adapter for rv_lab_report; a new one is built on every fetchReportXMLandPDF call,
     * over the de-duplicated test list.
     */
    InvestigationAdapter investigationAdapter;
    /**
     * Cursor adapter behind the date list. It is created with a null cursor and gets real rows
     * only when onLoadFinished swaps the loader's cursor in; it also holds the DateModel list so
     * it can draw each row's checked state.
     */
    private LabReportOrderCursorAdapter dataAdapter = null;
    /**
     * One DateModel per lab-order row, in cursor order (newest first), so index i here matches
     * position i in dateTimeList. onLoadFinished replaces the whole list, and possValue indexes
     * into it.
     */
    private ArrayList<DateModel> date;
    /**
     * Doctor impressions of the selected order; parseXml replaces this list with the parser's
     * result, and the pathologist adapter is built over it.
     */
    List<IndependentInvestigationVO> pathologist_impressions;
    /**
     * Test rows of the selected order. Callers clear it before each fetch because parseXml hands
     * this same list to the parser before reassigning it.
     */
    List<IndependentInvestigationVO> independent_investigation;

    /**
     * Attachments of the selected order, shared by both thumbnail adapters. fetchReportXMLandPDF
     * replaces it from the database and adds a placeholder entry when the order has none.
     */
    private List<MultiMediaVO> pdf_report_list;
    private RelativeLayout rl_parent, rl_prev, rl_next;
    private LinearLayout emrImagingLayoutView, ll_pathologist_impressions, ll_independent_investigation, ll_date_layout;
    private ProgressDialog progressDialog;
    private ImageView left_arrow_imageview;
    private ImageView right_arrow_imageview;
    private LinearLayout baseLayout;
    private HorizontalListView displayGridView;
    private TextView txtNoLabReportData;
    private TextView tv_date;
    private TextView tv_time;
    private TextView tv_independent_investigation;
    private SessionManager session;
    private ListView dateTimeList;
    private ListView lv_data;
    private LabReportInvestigationAdapter labReportAdapterForIndependent;
    private LabReportAdapter labReportAdapterForPathoLogist;
    private ListView lv_pathologist_impressions;
    private DisplayMetrics metrics;
    private ViewGroup.MarginLayoutParams mlp;
    private HashMap<String, String> user;
    private LoaderManager loadermanager;
    /**
     * The thumbnail last tapped. It is static, so all instances of this fragment share it; getPDF,
     * the file-name task and downloadReceiver all read it, so it must be set before getPDF runs.
     */
    private static MultiMediaVO selectedPDFitem;
    private DateAdapter dateAdapter;

    private ProgressBar progressBar;

    private DownloadManager downloadManager;
    /**
     * Id returned by DownloadManager.enqueue for the latest download. Each enqueue overwrites it,
     * so only the most recent download's completion is handled.
     */
    private long downloadReference;
    Bundle bundle;
    /**
     * Read from the "sharing" argument. True makes date rows toggle independently and reports them
     * to the host; false keeps a single selection with arrow navigation.
     */
    boolean sharingLabReport;
    private Activity mActivity;
    /**
     * Set in onAttach only when the host is a SharingActivity; it stays null otherwise, which is
     * why every call site checks it first.
     */
    onLabReportListListener labReportListListener;
    /**
     * Handles DownloadManager completion broadcasts. It is registered in onResume and unregistered
     * in onPause, so a download that finishes while the fragment is paused is never opened.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // An intent without the extra yields -1. Because downloadReference starts at 0,
            // nothing matches before the first enqueue.
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Completion broadcasts reach every registered receiver, so this match filters out
            // downloads this fragment did not start most recently.
            if (downloadReference == downloadId) {

                // Refreshes the LabReportImageAdapter built in showPDFIntoList, which works over
                // the same pdf_report_list.
                adapter.notifyDataSetChanged();

                // The path matches the destination set in DownloadpdfInDownloadFolder (public
                // Downloads directory plus the file name), so the file just written is the one
                // opened.
                File imageFile = new File(Environment.getExternalStorageDirectory() + "/Download/" + selectedPDFitem.getFileName());
                // The extension is the text after the last dot; a name without a dot yields the
                // whole name, since lastIndexOf returns -1 and -1 + 1 = 0. A null, 0 or 1000
                // investigation ID or a "pdf" extension falls to the else branch and opens as a
                // PDF. For example "scan.JPG" with ID 5 takes the image branch, while "scan.jpg"
                // with ID 0 is opened as a PDF.
                if (null != selectedPDFitem.getInvestigationID() && selectedPDFitem.getInvestigationID() != 1000 && selectedPDFitem.getInvestigationID() != 0 && !selectedPDFitem.getFileName().substring(selectedPDFitem.getFileName().lastIndexOf(".") + 1).equalsIgnoreCase("pdf")) {
                    // Inside the image branch only ID 86 or a jpg/jpeg extension is shown. Any
                    // other extension, such as png with another ID, is downloaded but nothing is
                    // opened.
                    if (selectedPDFitem.getInvestigationID() == 86 || selectedPDFitem.getFileName().substring(selectedPDFitem.getFileName().lastIndexOf(".") + 1).equalsIgnoreCase("jpg") || selectedPDFitem.getFileName().substring(selectedPDFitem.getFileName().lastIndexOf(".") + 1).equalsIgnoreCase("jpeg")) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.image_downloaded), Toast.LENGTH_SHORT).show();
                        setPic(imageFile.getAbsolutePath());
                        // progressBar1 is the spinner of the tapped thumbnail; it is null until a
                        // thumbnail has been tapped, hence the null check.
                        if (null != progressBar1 && progressBar1.getVisibility() == View.VISIBLE) {
                            progressBar1.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Helper.viewPDF is given mActivity; by this point onCreateView has replaced
                    // the value that onAttach set.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.pdf_downloaded), Toast.LENGTH_SHORT).show();
                    Helper.viewPDF(mActivity, imageFile.getAbsolutePath());
                }

            }

        }

    };
    /**
     * Sync account looked up afresh on every manual refresh; it is used only to call
     * ContentResolver.requestSync.
     */
    private Account TorvovelHospital;
    /**
     * Lab order id passed as the "patientVisitId" argument. When it is non-empty, onLoadFinished
     * preselects the date row whose pt_lab_order_id equals it parsed as an int.
     */
    String patientVisitId = "";
    int selectedPosition = -1;
    /**
     * Second adapter over pdf_report_list. Its click handler does nothing and it is never attached
     * to a view here; it is only notified of changes.
     */
    LabReportImageAdapter adapter;

    /**
     * Callback for a sharing host. It receives the whole date list, with each DateModel's checked
     * flag, after every toggle.
     */
    public interface onLabReportListListener {
        public void onLabReportListUpdated(ArrayList<DateModel> dateModelList);
    }

    /**
     * Runs only the enqueue step off the UI thread: params[0] is the base URL and params[1] the
     * file name. The transfer itself and its completion are handled by DownloadManager and
     * downloadReceiver.
     */
    private class HttpAsyncTaskForDownloadingPDF extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {

            try {
                String destPath = params[0];
                String file_name = params[1];


                DownloadpdfInDownloadFolder(destPath, file_name);
            } catch (Exception e) {
                // DownloadpdfInDownloadFolder catches its own exceptions, so this handler is
                // reached only by failures reading params, for example when fewer than two
                // arguments are passed. It then ends the host activity.
                getActivity().finish();
                e.printStackTrace();
            }
            return null;

        }
    }

    /**
     * Computed once when the class loads and ends with a slash; getPDF appends the file name
     * directly and isInDownloadFolder treats this folder as the only allowed parent.
     */
    static final String PATH_PREFIX_FOR_DOWNLOAD = Environment.getExternalStorageDirectory() + "/Download/";
    /**
     * clickPosition records which pdf_report_list entry was tapped so the file-name task can write
     * the fetched name back into that entry; both fields are set on every thumbnail tap.
     */
    int scrollPosition = 0, clickPosition = 0;
    /**
     * Intent extra key under which the test name is passed to LabReportGraphTabLayout.
     */
    public static final String KEY_TEST_NAME = "testName";

    /**
     * Shared database helper from DbHelper.getInstance; it serves the lab data reads, the
     * unread-status updates and the PDF file-name updates.
     */
    private DbHelper dbConnector = null;

    // Declare columns to be queried from the local database
    private String[] projection = new String[]{
            "_id",
            "pt_lab_order_id",
            "result_creation_datetime",
            "result_creation_datetime_utc",
            "MAX(result_creation_datetime_utc)",
            "clinic_name",
            "read_status"
    };
    /**
     * Set to the newest row's order id in onLoadFinished; the fetch calls take the order id from
     * the clicked row or from the date list instead.
     */
    private int labOrderID = 0;

    private boolean isFirstTime = false;

    private AccountManager mAccountManager;

    /**
     * Spinner of the last tapped thumbnail, captured in onItemClick before getPDF runs. Every path
     * that finishes or fails a download hides it.
     */
    ProgressBar progressBar1;
    private Toolbar toolbar;
    private SwipeRefreshLayout mPullToRefreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        // With no inflater no view is built, and none of the fields below are initialised.
        if (inflater == null)
            return null;
        else {
            v = inflater.inflate(R.layout.labreport, container, false);
            // onAttach runs before this and sets mActivity to the host's parent; this assignment
            // replaces it with the host activity itself.
            mActivity = getActivity();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both argument keys are optional; when they are missing sharingLabReport stays false
            // and patientVisitId stays an empty string.
            bundle = getArguments();
            if (bundle != null && bundle.containsKey("sharing")) {
                sharingLabReport = bundle.getBoolean("sharing");
            }

            if (bundle != null && bundle.containsKey("patientVisitId")) {
                patientVisitId = bundle.getString("patientVisitId");
            }

            labOrderID = 0;
            dbConnector = DbHelper.getInstance(getActivity());
            progressBar = (ProgressBar) v.findViewById(R.id.download_progress);
            session = new SessionManager(getActivity().getApplicationContext());
            // The "PtID" entry of this map is the patient id used for the loader query, the sync
            // extras and the unread-status updates.
            user = session.getUserDetails();

            // The dialog cannot be dismissed by the user; it is shown by the no-data refresh
            // button or by a progress broadcast above 0, and dismissed only when a broadcast
            // reports progress 0 or 100.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage(getResources().getString(R.string.pls_wait_while_we_are_fetching_records));
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // session.getNewPatientId() must be numeric; the parseInt here runs before the try
            // block, so a NumberFormatException would leave onCreateView.
            oneViewInterface = new OneviewInterfaceImpl(mActivity, Integer.parseInt(session.getNewPatientId()));
            // Opening the screen marks the patient's lab results as read, first in the local lab
            // table and then in the one-view table.
            LabResultEntity.updateUnreadCountStatus(user.get("PtID"), dbConnector.getWritableDatabase());
            oneViewInterface.updateUnreadCountStatusLabReportOneViewTable(session.getNewPatientId());
            // Any exception while finding views or wiring listeners is only logged, and the partly
            // initialised view is still returned.
            try {

                dateTimeList = (ListView) v.findViewById(R.id.lv_date);
                lv_data = (ListView) v.findViewById(R.id.lv_lab_report);
                lv_pathologist_impressions = (ListView) v.findViewById(R.id.lv_pathologist_impressions);
                ll_pathologist_impressions = (LinearLayout) v.findViewById(R.id.ll_pathologist_impressions);
                txtNoLabReportData = (TextView) v.findViewById(R.id.txt_no_report);
                baseLayout = (LinearLayout) v.findViewById(R.id.base_layout);
                displayGridView = (HorizontalListView) v.findViewById(R.id.list_pic_display);
                emrImagingLayoutView = (LinearLayout) v.findViewById(R.id.emrImagingLayoutView);
                right_arrow_imageview = (ImageView) v.findViewById(R.id.right_arrow_imageview);
                left_arrow_imageview = (ImageView) v.findViewById(R.id.left_arrow_imageview);
                rl_prev = (RelativeLayout) v.findViewById(R.id.rl_prev);
                rl_next = (RelativeLayout) v.findViewById(R.id.rl_next);
                rl_parent = (RelativeLayout) v.findViewById(R.id.rl_parent);
                tv_date = (TextView) v.findViewById(R.id.tv_date);
                tv_time = (TextView) v.findViewById(R.id.tv_time);
                ll_date_layout = (LinearLayout) v.findViewById(R.id.ll_date_layout);
                iv_list_swipe = (ImageView) v.findViewById(R.id.iv_list_swipe);
                Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Point dimension = new Point();
                display.getSize(dimension);

                // The thumbnail strip's height is one fifth of the screen width plus 10 px; on a
                // 1080 px wide screen that is 1080 / 5 + 10 = 226 px.
                int width = (dimension.x / 5) + 10;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width);
                MyRecyclerView = (RecyclerView) v.findViewById(R.id.cardView);
                MyRecyclerView.setLayoutParams(params);
                MyRecyclerView.setHasFixedSize(true);
                rv_lab_report = (RecyclerView) v.findViewById(R.id.rv_lab_report);
                rv_lab_report.setHasFixedSize(true);
                // The toggle icon starts hidden; swipes on the report lists still switch between
                // the date list and the date header.
                iv_list_swipe.setVisibility(View.GONE);

                tv_independent_investigation = (TextView) v.findViewById(R.id.tv_independent_investigation);
                ll_independent_investigation = (LinearLayout) v.findViewById(R.id.ll_independent_investigation);

                ll_pathologist_impressions = (LinearLayout) v.findViewById(R.id.ll_pathologist_impressions);
                txtRefresh = (LinearLayout) v.findViewById(R.id.txt_refresh);
                ll_nodata_refresh = (LinearLayout) v.findViewById(R.id.ll_nodata_refresh);

                metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                mlp = (ViewGroup.MarginLayoutParams) displayGridView.getLayoutParams();


                pathologist_impressions = new ArrayList<IndependentInvestigationVO>();
                independent_investigation = new ArrayList<IndependentInvestigationVO>();
                pdf_report_list = new ArrayList<MultiMediaVO>();
                date = new ArrayList<DateModel>();
                mAccountManager = AccountManager.get(getActivity());

                // Retry button of the no-data layout. With a connection it calls
                // startFetchLabReportService and shows the dialog, which the progress receiver
                // dismisses; without one it only shows a toast.
                txtRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (Helper.isConnected(connectivityManager)) {
                            startFetchLabReportService();
                            progressDialog.show();
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // Starts with a null cursor and the initially empty date list; onLoadFinished
                // supplies both later.
                dataAdapter = new LabReportOrderCursorAdapter(getActivity(), null, 0, date, sharingLabReport);
                dateTimeList.setAdapter(dataAdapter);

                // The activity's platform LoaderManager with id 1. If a loader with this id
                // already holds data, onLoadFinished is delivered again without a new query.
                loadermanager = getActivity().getLoaderManager();
                loadermanager.initLoader(1, null, this);


                mPullToRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.response_date_layout);

                // Pull-to-refresh requests a manual sync when connected. The spinner is cleared
                // after a fixed 5000 ms whatever the sync outcome; new rows arrive through the
                // loader once the provider changes.
                mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {


                        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                        if (Helper.isConnected(cm)) {
                            mPullToRefreshLayout.setRefreshing(true);
                            onManualRefresh();

                            Log.d("Swipe", "Refreshing lab Dataaaaaaaa");
                            (new Handler()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPullToRefreshLayout.setRefreshing(false);
                                    Log.d("Swipe", "refreshing lab doneeeeeeeeeeee");
                                }
                            }, 5000);
                        } else {
                            mPullToRefreshLayout.setRefreshing(false);
                            Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
                        }


                    }
                });


                lv_data.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // && binds tighter than ||, so refresh is enabled when the first child
                        // sits at the very top of a non-empty list, or whenever the list is empty.
                        // For example, scrolled to item 3, firstVisibleItem is 3 and refresh is
                        // disabled.
                        if (totalItemCount > 0 && firstVisibleItem == 0 && view.getChildAt(0) != null && view.getChildAt(0).getTop() == 0 || view.getCount() == 0) {

                            mPullToRefreshLayout.setEnabled(true);

                        } else {

                            mPullToRefreshLayout.setEnabled(false);

                        }
                    }
                });


                dateTimeList.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                        // The same top-of-list rule for the date list, so a pull gesture refreshes
                        // only when the list cannot scroll further up.
                        if (totalItemCount > 0 && firstVisibleItem == 0 && view.getChildAt(0) != null && view.getChildAt(0).getTop() == 0 || view.getCount() == 0) {

                            mPullToRefreshLayout.setEnabled(true);

                        } else {

                            mPullToRefreshLayout.setEnabled(false);

                        }
                    }
                });

                // The central selection path. Besides user taps, the arrows and onLoadFinished
                // call performItemClick, so every date change goes through this handler.
                dateTimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> listView, View view, int position,
                                            long id) {
                        // The adapter item is the cursor already moved to the clicked row, which
                        // is where pt_lab_order_id is read from below.
                        Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                        // possValue must be set before setDateTime, which reads
                        // date.get(possValue).
                        possValue = position;

                        // In sharing mode the tapped row's checked flag is flipped and the whole
                        // list is sent to the host. Removing and re-adding the same object at the
                        // same index keeps the list order.
                        if (sharingLabReport) {
                            DateModel dt = date.get(position);
                            dt.setChecked(!dt.isChecked());
                            date.remove(position);
                            date.add(position, dt);
                            if (labReportListListener != null) {
                                labReportListListener.onLabReportListUpdated(date);
                            }
                        } else {

                            // Single-select mode: only the tapped index ends up checked and every
                            // other row is unchecked.
                            for (int i = 0; i < date.size(); i++) {
                                if (i == (position)) {
                                    DateModel dt = date.get(i);
                                    dt.setChecked(true);
                                    date.remove(i);
                                    date.add(i, dt);
                                } else {
                                    DateModel dt = date.get(i);
                                    dt.setChecked(false);
                                    date.remove(i);
                                    date.add(i, dt);
                                }
                            }
                        }
                        // Clearing first means the parser never receives the previous order's
                        // tests, and the visibility checks in getAdapterNotify see only the new
                        // order's data.
                        independent_investigation.clear();
                        pathologist_impressions.clear();
                        pdf_report_list.clear();

                        setDateTime();
                        // pt_lab_order_id is read as a string and parsed, so it must hold an
                        // integer.
                        fetchReportXMLandPDF(Integer.parseInt(cursor.getString(cursor.getColumnIndex("pt_lab_order_id"))));
                        dataAdapter.notifyDataSetChanged();
                        getAdapterNotify();

                    }
                });

                // The dates are newest first, so "previous" means the older entry at the next
                // higher index. With 3 dates and possValue 1, a tap moves to 2 and hides this
                // arrow because 2 is the last index.
                rl_prev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (possValue != date.size() - 1) {
                            possValue += 1;
                            setDateTime();
                        }
                        int count = 0;
                        if (possValue == date.size() - 1) {
                            rl_prev.setVisibility(View.INVISIBLE);
                        }

                        if (possValue != 0) {
                            rl_next.setVisibility(View.VISIBLE);
                        }


                        // Marks only the entry at possValue as checked; the item click triggered
                        // below then loads that order.
                        for (DateModel dt : date) {
                            if (count == possValue) {
                                DateModel dt1 = date.get(count);
                                dt1.setChecked(true);
                            } else {
                                DateModel dt1 = date.get(count);
                                dt1.setChecked(false);
                            }

                            count++;
                        }
                        dataAdapter.notifyDataSetChanged();
                        // Routes through the item click listener, which repeats the selection and
                        // fetches the report for possValue.
                        dateTimeList.performItemClick(
                                dateTimeList.getChildAt(possValue),
                                possValue,
                                dateTimeList.getAdapter().getItemId(possValue));
                        dateTimeList.smoothScrollToPosition(possValue);


                    }
                });

                // "Next" moves to the newer entry at the lower index and is hidden when index 0 is
                // reached.
                rl_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (possValue != 0) {
                            possValue -= 1;
                            setDateTime();
                        }
                        int count = 0;
                        if (possValue == 0) {
                            rl_next.setVisibility(View.INVISIBLE);
                        }
                        if (possValue != date.size() - 1) {
                            rl_prev.setVisibility(View.VISIBLE);
                        }

                        for (DateModel dt : date) {
                            if (count == possValue) {
                                DateModel dt1 = date.get(count);
                                dt1.setChecked(true);
                            } else {
                                DateModel dt1 = date.get(count);
                                dt1.setChecked(false);
                            }

                            count++;
                        }
                        dataAdapter.notifyDataSetChanged();
                        dateTimeList.performItemClick(
                                dateTimeList.getChildAt(possValue),
                                possValue,
                                dateTimeList.getAdapter().getItemId(possValue));
                        dateTimeList.smoothScrollToPosition(possValue);
                    }
                });

                // Toggles between the date list (inside mPullToRefreshLayout) and the single-date
                // header ll_date_layout, updating the arrow icon to match.
                iv_list_swipe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mPullToRefreshLayout.getVisibility() == View.VISIBLE) {
                            mPullToRefreshLayout.setVisibility(View.GONE);
                            ll_date_layout.setVisibility(View.VISIBLE);
                            iv_list_swipe.setImageDrawable(getResources().getDrawable(R.drawable.img_shift_right_2));
                        } else {
                            mPullToRefreshLayout.setVisibility(View.VISIBLE);
                            ll_date_layout.setVisibility(View.GONE);
                            iv_list_swipe.setImageDrawable(getResources().getDrawable(R.drawable.img_shift_left_2));
                        }


                    }
                });

                // Swiping left over the results shows the date header and swiping right shows the
                // date list again; in sharing mode swipes are ignored. Returning true marks the
                // swipe as handled.
                lv_data.setOnTouchListener(new OnSwipeTouchListener(mActivity) {
                    @Override
                    public boolean onSwipeLeft() {
                        if (!sharingLabReport) {
                            if (mPullToRefreshLayout.getVisibility() == View.VISIBLE) {
                                mPullToRefreshLayout.setVisibility(View.GONE);
                                ll_date_layout.setVisibility(View.VISIBLE);
                                iv_list_swipe.setImageDrawable(getResources().getDrawable(R.drawable.img_shift_right_2));
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onSwipeRight() {
                        if (!sharingLabReport) {
                            if (mPullToRefreshLayout.getVisibility() == View.GONE) {
                                mPullToRefreshLayout.setVisibility(View.VISIBLE);
                                ll_date_layout.setVisibility(View.GONE);
                                iv_list_swipe.setImageDrawable(getResources().getDrawable(R.drawable.img_shift_left_2));
                            }
                        }
                        return true;
                    }
                });

                // Swiping over the report area toggles between the date list and the date header
                baseLayout.setOnTouchListener(new OnSwipeTouchListener(mActivity) {

                    @Override
                    public boolean onSwipeLeft() {
                        if (!sharingLabReport) {
                            if (mPullToRefreshLayout.getVisibility() == View.VISIBLE) {
                                mPullToRefreshLayout.setVisibility(View.GONE);
                                ll_date_layout.setVisibility(View.VISIBLE);
                                iv_list_swipe.setImageDrawable(getResources().getDrawable(R.drawable.img_shift_right_2));
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onSwipeRight() {

                        if (!sharingLabReport) {
                            if (mPullToRefreshLayout.getVisibility() == View.GONE) {
                                mPullToRefreshLayout.setVisibility(View.VISIBLE);
                                ll_date_layout.setVisibility(View.GONE);
                                iv_list_swipe.setImageDrawable(getResources().getDrawable(R.drawable.img_shift_left_2));
                            }
                        }
                        return true;
                    }
                });

                // The same toggle over the pathologist list, but without the sharing check that
                // the lv_data and baseLayout handlers have.
                lv_pathologist_impressions.setOnTouchListener(new OnSwipeTouchListener(mActivity) {

                    @Override
                    public boolean onSwipeLeft() {
                        if (mPullToRefreshLayout.getVisibility() == View.VISIBLE) {
                            mPullToRefreshLayout.setVisibility(View.GONE);
                            ll_date_layout.setVisibility(View.VISIBLE);
                            iv_list_swipe.setImageDrawable(getResources().getDrawable(R.drawable.img_shift_right_2));
                        }
                        return true;
                    }

                    @Override
                    public boolean onSwipeRight() {
                        if (mPullToRefreshLayout.getVisibility() == View.GONE) {
                            mPullToRefreshLayout.setVisibility(View.VISIBLE);
                            ll_date_layout.setVisibility(View.GONE);
                            iv_list_swipe.setImageDrawable(getResources().getDrawable(R.drawable.img_shift_left_2));
                        }
                        return true;
                    }
                });

                // The same toggle over the recycler of test results, also without the sharing
                // check.
                rv_lab_report.setOnTouchListener(new OnSwipeTouchListener(mActivity) {

                    @Override
                    public boolean onSwipeLeft() {
                        if (mPullToRefreshLayout.getVisibility() == View.VISIBLE) {
                            mPullToRefreshLayout.setVisibility(View.GONE);
                            ll_date_layout.setVisibility(View.VISIBLE);
                            iv_list_swipe.setImageDrawable(getResources().getDrawable(R.drawable.img_shift_right_2));
                        }
                        return true;
                    }

                    @Override
                    public boolean onSwipeRight() {
                        if (mPullToRefreshLayout.getVisibility() == View.GONE) {
                            mPullToRefreshLayout.setVisibility(View.VISIBLE);
                            ll_date_layout.setVisibility(View.GONE);
                            iv_list_swipe.setImageDrawable(getResources().getDrawable(R.drawable.img_shift_left_2));
                        }
                        return true;
                    }
                });
                // A last sync time of 0 tells startFetchLabReportService that this patient's lab
                // data has never been fetched.
                lastSyncTime = dbConnector.getLabReportLastSyncDateTime(user.get("PtID"));

                // Runs after every view and listener is wired, so progress broadcasts from the
                // service find the dialog and layouts ready.
                startFetchLabReportService();


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return v;
    }

    /**
     * Takes the first account of the sync account type; with none it does nothing. The manual
     * and expedited flags plus the patientID, syncType and module extras tell the sync adapter
     * what to fetch; results reach the screen through the content provider and
     * the loader.
     */
    private void onManualRefresh() {
        Account[] accounts = mAccountManager.getAccountsByType("com.torvovel.patientapp.services.sync");
        if (accounts.length == 0)
            return;
        TorvovelHospital = accounts[0];
        Bundle bundle = new Bundle();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putInt("patientID", Integer.parseInt(user.get("PtID")));
        bundle.putString("syncType", "SyncRequested");
        bundle.putString("module", "LabOrder");
        ContentResolver.requestSync(TorvovelHospital, "com.torvovel.patientapp.data.provider", bundle);
    }


    /**
     * The toolbar home button closes the host activity; the event is then passed on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * @param xmlDoc - String form of the report xml of the lab order.
     * @throws org.dom4j.DocumentException
     * @throws Exception
     */
    private void parseXml(String xmlDoc) throws DocumentException, Exception {
        // The impressions list is replaced, while the test list is passed to the parser as an
        // argument and then replaced by its return value; adapters are built from these lists only
        // after this returns.
        pathologist_impressions = Helper.parseXmlForLabReportDoctorImpression(xmlDoc);
        independent_investigation = Helper.parseXmlForIndependentInvestigation(xmlDoc, null, null, independent_investigation);
    }

    /**
     * Loaded from the database in onCreateView; 0 means no earlier sync for this patient.
     */
    long lastSyncTime;
    RecyclerView MyRecyclerView, rv_lab_report;
    LabDataViewAdapter labDataViewAdapter;
    LinearLayoutManager MyLayoutManager, MyLayoutManager1;
    LinearLayout txtRefresh, ll_nodata_refresh;
    OneviewInterfaceImpl oneViewInterface;
    ImageView iv_list_swipe;

    /**
     * Starts the first-time fetch service only when nothing has been synced before; later
     * refreshes go through onManualRefresh instead.
     */
    private void startFetchLabReportService() {
        if (lastSyncTime == 0) {
            Intent intent = new Intent(getActivity(), FetchLabReportFirstTimeService.class);
            Bundle extra = new Bundle();
            extra.putInt("patientId", Integer.parseInt(user.get("PtID")));
            intent.putExtras(extra);
            getActivity().startService(intent);
        }
    }

    /**
     * Only the first row returned for the order supplies the report XML and the attachment list.
     * With no rows no adapter is replaced.
     */
    private void fetchReportXMLandPDF(Integer labOrderID) {
        List<IndependentInvestigationVO> invest_list = new ArrayList<IndependentInvestigationVO>();

        invest_list = dbConnector.getDateWiseLabData(labOrderID, sharingLabReport);
        if (invest_list != null && invest_list.size() > 0) {
            String document = invest_list.get(0).getReportXml();
            // A blank XML skips parsing, leaving the lists as the caller cleared them.
            if (StringUtils.isNotBlank(document)) {
                try {
                    // Parse errors are only logged; the adapters below are still built from
                    // whatever the lists then hold.
                    parseXml(document);
                } catch (DocumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Maps each test name to the first observed value seen for it.
            HashMap<String, String> map = new HashMap<String, String>();

            List<IndependentInvestigationVO> independent_investigationNew = new ArrayList<IndependentInvestigationVO>();

            // Skip repeated tests that have the same observed value
            for (int i = 0; i < independent_investigation.size(); i++) {
                // Values are compared with the first one stored, ignoring case. Rows Hb 12, Hb 12,
                // Hb 13 give Hb 12 and Hb 13, but Hb 12, Hb 13, Hb 13 keep all three, since both
                // 13s differ from the stored 12.
                if (map.containsKey(independent_investigation.get(i).getTest_name())) {
                    String observedvalue = map.get(independent_investigation.get(i).getTest_name());
                    if (!observedvalue.equalsIgnoreCase(independent_investigation.get(i).getObserved_value())) {
                        independent_investigationNew.add(independent_investigation.get(i));
                    }
                } else {
                    map.put(independent_investigation.get(i).getTest_name(), independent_investigation.get(i).getObserved_value());
                    independent_investigationNew.add(independent_investigation.get(i));
                }
            }


            // List adapter for lv_data. The info icon opens a dialog with the test's text report;
            // the chart area opens LabReportGraphTabLayout for that test name.
            labReportAdapterForIndependent = new LabReportInvestigationAdapter(independent_investigationNew, getActivity()) {
                @Override
                public void openChartListner(View v, IndependentInvestigationVO investigationVO) {

                    switch (v.getId()) {
                        case R.id.iv_info:
                            // getX and getY are the icon's position inside its parent; showDialog
                            // uses them as window offsets.
                            float x = v.getX();
                            float y = v.getY();
                            showDialog(investigationVO.getTest_name(), investigationVO.getTextReport(), x, y);
                            break;
                        case R.id.rl_chart:
                            Intent intent = new Intent(getActivity(), LabReportGraphTabLayout.class);
                            intent.putExtra(KEY_TEST_NAME, investigationVO.getTest_name());
                            startActivity(intent);
                            break;

                    }
                }
            };
            lv_data.setAdapter(labReportAdapterForIndependent);


            // Recycler version of the same rows with the same click handling, attached to
            // rv_lab_report.
            investigationAdapter = new InvestigationAdapter(getActivity(), independent_investigationNew) {
                @Override
                public void openChartListner(View v, IndependentInvestigationVO investigationVO) {

                    switch (v.getId()) {
                        case R.id.iv_info:
                            float x = v.getX();
                            float y = v.getY();
                            showDialog(investigationVO.getTest_name(), investigationVO.getTextReport(), x, y);
                            break;
                        case R.id.rl_chart:
                            Intent intent = new Intent(getActivity(), LabReportGraphTabLayout.class);
                            intent.putExtra(KEY_TEST_NAME, investigationVO.getTest_name());
                            startActivity(intent);
                            break;

                    }
                }
            };

            // A new vertical layout manager is made on every fetch and set on rv_lab_report below.
            MyLayoutManager1 = new LinearLayoutManager(getActivity());
            MyLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

            // The adapter is attached only when at least one test remains; otherwise the recycler
            // keeps its previous adapter.
            if (independent_investigationNew.size() > 0 & rv_lab_report != null) {
                rv_lab_report.setAdapter(investigationAdapter);

            }


            rv_lab_report.setLayoutManager(MyLayoutManager1);


            // Despite the name, true means the divider is already added. The flag stops another
            // decoration from being stacked on each fetch.
            if (!isDivederNotAdded) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.drawble_divider));
                rv_lab_report.addItemDecoration(dividerItemDecoration);
                isDivederNotAdded = true;
            }


            // The pathologist adapter is rebuilt over the list that parseXml just produced.
            labReportAdapterForPathoLogist = new LabReportAdapter(pathologist_impressions, getActivity());
            lv_pathologist_impressions.setAdapter(labReportAdapterForPathoLogist);

            // The attachment list comes from the first database row and replaces the list the
            // caller cleared.
            pdf_report_list = invest_list.get(0).getJackrabbitIdList();

            if (pdf_report_list != null && pdf_report_list.size() > 0) {
                showPDFIntoList();


            } else {
                // Without attachments a placeholder is added (original id "0", investigation ID
                // 1000, empty names), so the strip always has an entry; tapping it opens
                // BlankPDFViewActivity because its id parses to 0.
                if (pdf_report_list == null) {
                    pdf_report_list = new ArrayList<MultiMediaVO>();
                }
                MultiMediaVO video1 = new MultiMediaVO();
                video1.setOrignalVideoId("0");
                video1.setInvestigationID(1000);
                video1.setFileName("");
                video1.setThumbNailImagePath("");
                pdf_report_list.add(video1);
                showPDFIntoList();
            }
        }

    }


    /**
     * Shows the impressions and attachment sections only when they have entries, then refreshes
     * every adapter that has been created.
     */
    private void getAdapterNotify() {
        if (pathologist_impressions.size() == 0) {
            lv_pathologist_impressions.setVisibility(View.GONE);
            ll_pathologist_impressions.setVisibility(View.GONE);
        } else {
            lv_pathologist_impressions.setVisibility(View.VISIBLE);
            ll_pathologist_impressions.setVisibility(View.VISIBLE);
        }

        if (pdf_report_list.size() > 0) {
            emrImagingLayoutView.setVisibility(View.VISIBLE);
        } else {
            emrImagingLayoutView.setVisibility(View.GONE);
        }


        if (dateAdapter != null) {
            dateAdapter.notifyDataSetChanged();
        }
        if (labReportAdapterForIndependent != null) {
            labReportAdapterForIndependent.notifyDataSetChanged();
        }
        if (labReportAdapterForPathoLogist != null) {
            labReportAdapterForPathoLogist.notifyDataSetChanged();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * This method is called when user clicks on the PDF thumbnail.
     * Conditions checked here:
     * 1) If the file is already downloaded, a PDF is opened in a pdf reader app and a JPEG is shown full screen.
     * 2) If the item belongs to investigation 86 and has more than 1 image, a new screen is opened with all the images.
     * 3) Otherwise the file name is fetched and the JPEG or PDF file is downloaded.
     */
    private void getPDF() {
        // getPDF is called only from the thumbnail click, which sets progressBar1 and
        // selectedPDFitem first; both are used here without null checks.
        File destinationFile = new File(PATH_PREFIX_FOR_DOWNLOAD + selectedPDFitem.getFileName());
        // The cached file is used only when the name is non-blank, resolves inside the Downloads
        // folder and exists there; otherwise the name is fetched again from the server.
        if (StringUtils.isNotBlank(selectedPDFitem.getFileName()) && isInDownloadFolder(selectedPDFitem.getFileName()) && destinationFile.exists()) {
            // The extension is the text after the last dot of the full path; pdf opens in a viewer
            // and jpg/jpeg full screen. Other extensions do nothing here.
            if (destinationFile.getAbsolutePath().substring(destinationFile.getAbsolutePath().lastIndexOf(".") + 1).equalsIgnoreCase("pdf")) {
                Helper.viewPDF(mActivity, destinationFile.getAbsolutePath());
            } else if (destinationFile.getAbsolutePath().substring(destinationFile.getAbsolutePath().lastIndexOf(".") + 1).equalsIgnoreCase("jpg") || destinationFile.getAbsolutePath().substring(destinationFile.getAbsolutePath().lastIndexOf(".") + 1).equalsIgnoreCase("jpeg")) {
                if (progressBar1.getVisibility() == View.VISIBLE) {
                    progressBar1.setVisibility(View.GONE);
                }
                setPic(destinationFile.getAbsolutePath());

            }
        } else {

            // Reached only when the file is not cached: investigation ID 86 with more than one
            // row, outside sharing mode, opens the group image screen instead of downloading one
            // file.
            if (selectedPDFitem.getInvestigationID() == 86 && selectedPDFitem.getRowCount() > 1 && !sharingLabReport) {
                callTOGroupImageScreen();
                return;
            }


            // Asks the file-name service for the file stored under the item's original id; the
            // download starts in onPostExecute.
            if (Helper.isConnected((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                new HttpAsyncTaskForPDFname().execute("https://host.example/RestEasy/PatientRadarWebService/getLabPDFname", selectedPDFitem.getOrignalVideoId());
            } else {
                if (null != progressBar1 && progressBar1.getVisibility() == View.VISIBLE) {
                    progressBar1.setVisibility(View.GONE);
                }
                Helper.showNoInternet(getActivity());
            }
        }
    }


    /**
     * Fetches the file name of the selected report from the web service and starts its download.
     */
    private class HttpAsyncTaskForPDFname extends AsyncTask<String, Void, String> {
        /**
         * Runs off the UI thread; params[0] is the service URL and params[1] the original id, sent
         * as a JSON body under "originalVideoID".
         */
        @Override
        protected String doInBackground(String... params) {

            JsonObject object = new JsonObject();
            object.addProperty("originalVideoID", params[1]);
            return Helper.createHTTPConnection(params[0], object.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null && result.length() > 0) {
                    JSONObject jObject = new JSONObject(result);
                    // getString throws JSONException when "pdfFileName" is missing, which the
                    // catch below turns into an error toast.
                    selectedPDFitem.setFileName(jObject.getString("pdfFileName"));
                    // The name from the server must resolve inside the Downloads folder before
                    // anything is stored or downloaded.
                    if (StringUtils.isNotBlank(selectedPDFitem.getFileName()) && isInDownloadFolder(selectedPDFitem.getFileName())) {

                        // The file name is saved in both tables, so the next tap finds it and can
                        // open the cached file without asking the server.
                        dbConnector.updatePDFfileName(selectedPDFitem);
                        oneViewInterface.updatePDFFileNameLabReportOneViewTable(selectedPDFitem);


                        if (pdf_report_list.size() > 0) {

                            // clickPosition was set by the tap that started this task, so the name
                            // is written into the entry that was tapped.
                            MultiMediaVO vo = pdf_report_list.get(clickPosition);
                            vo.setFileName(selectedPDFitem.getFileName());

                            // Same rule as downloadReceiver uses to choose image or PDF handling,
                            // here only deciding which toast to show.
                            if (null != selectedPDFitem.getInvestigationID() && selectedPDFitem.getInvestigationID() != 1000 && selectedPDFitem.getInvestigationID() != 0 && !selectedPDFitem.getFileName().substring(selectedPDFitem.getFileName().lastIndexOf(".") + 1).equalsIgnoreCase("pdf")) {
                                if (selectedPDFitem.getInvestigationID() == 86 || selectedPDFitem.getFileName().substring(selectedPDFitem.getFileName().lastIndexOf(".") + 1).equalsIgnoreCase("jpg") || selectedPDFitem.getFileName().substring(selectedPDFitem.getFileName().lastIndexOf(".") + 1).equalsIgnoreCase("jpeg")) {
                                    Toast.makeText(mActivity, getResources().getString(R.string.image_downloading), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mActivity, mActivity.getString(R.string.downloading_pdf_please_wait), Toast.LENGTH_SHORT).show();
                            }
                            // Starts the enqueue task; downloadReceiver opens the file when
                            // DownloadManager reports completion.
                            new HttpAsyncTaskForDownloadingPDF().execute("https://host.example/flex/images", selectedPDFitem.getFileName());
                        }

                    } else {
                        // A blank name, or one that would land outside the Downloads folder, is
                        // not downloaded; the spinner is hidden and an error toast shown.
                        if (null != progressBar1 && progressBar1.getVisibility() == View.VISIBLE) {
                            progressBar1.setVisibility(View.GONE);
                        }
                        Toast.makeText(mActivity, mActivity.getString(R.string.someproblemindownloadingpdf), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty or null response only hides the spinner, without any toast.
                    if (null != progressBar1 && progressBar1.getVisibility() == View.VISIBLE) {
                        progressBar1.setVisibility(View.GONE);
                    }
                }

            } catch (JSONException e) {
                if (null != progressBar1 && progressBar1.getVisibility() == View.VISIBLE) {
                    progressBar1.setVisibility(View.GONE);
                }
                Toast.makeText(mActivity, mActivity.getString(R.string.someproblemindownloadingpdf), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }
    }


    /**
     * Enqueues the download of a report file into the public Downloads folder.
     * @param filePath - base url of the file to be downloaded
     * @param filename - name of file to be downloaded
     */
    private void DownloadpdfInDownloadFolder(String filePath, String filename) {
        try {
            if (!TextUtils.isEmpty(filePath) && isInDownloadFolder(filename)) {
                String downloadUrl = filePath + File.separator + filename;
                Uri Download_Uri = Uri.parse(downloadUrl);
                downloadManager = (DownloadManager) getActivity().getSystemService(getActivity().DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                request.setMimeType("application/pdf");
                request.allowScanningByMediaScanner();
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                // Stores the new id for downloadReceiver to match, replacing any earlier one.
                downloadReference = downloadManager.enqueue(request);

            }

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Resolves both paths canonically, so ".." and symbolic links are followed before comparing.
     * "a.pdf" and "sub/a.pdf" give true; "../a.pdf" resolves outside and "." resolves to the
     * folder itself, lacking the trailing separator, so both give false. An IOException also gives
     * false.
     */
    private static boolean isInDownloadFolder(String fileName) {
        try {
            File base = new File(PATH_PREFIX_FOR_DOWNLOAD).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void viewPdf(File file) {
        try {
            if (!file.isDirectory()) {
                file.mkdir();
            }
            Uri path = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_application_available_to_view_pdf), Toast.LENGTH_SHORT).show();
        }
        if (progressBar1.getVisibility() == View.VISIBLE) {
            progressBar1.setVisibility(View.GONE);
        }
    }

    /**
     * Method called to show pdf thumbnail in recyclerview / Grid view
     */
    private void showPDFIntoList() {

        labDataViewAdapter = new LabDataViewAdapter(getActivity(), R.layout.image_adapter_for_lab_report, pdf_report_list, true, true) {
            @Override
            public void onItemClick(ImageView imageview, ProgressBar progressBar, int index) {
                // Keeps the tapped row's spinner so later steps of the download can hide it.
                progressBar1 = progressBar;
                MultiMediaVO vo = pdf_report_list.get(index);
                // The original id must be numeric; "0" marks the placeholder from
                // fetchReportXMLandPDF and opens the blank report screen.
                if (Integer.parseInt(vo.getOrignalVideoId()) == 0) {
                    Intent intent = new Intent(getActivity(), BlankPDFViewActivity.class);
                    startActivity(intent);
                } else {
                    clickPosition = index;
                    scrollPosition = index;
                    try {
                        // Must be assigned before getPDF, which, like the file-name task and
                        // downloadReceiver, reads the selection from this static field.
                        selectedPDFitem = vo;

                        progressBar1.setVisibility(View.VISIBLE);
                        getPDF();


                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                }


            }
        };


        adapter = new LabReportImageAdapter(getActivity(), R.layout.image_adapter_for_lab_report, pdf_report_list, true, true) {
            @Override
            public void onItemClick(ImageView imageview, ProgressBar progressBar, int index) {
            }
        };
        MyLayoutManager = new LinearLayoutManager(getActivity());
        MyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Both sides of & are evaluated; the strip gets an adapter only when there is at least one
        // entry.
        if (pdf_report_list.size() > 0 & MyRecyclerView != null) {
            MyRecyclerView.setAdapter(labDataViewAdapter);

        }
        MyRecyclerView.setLayoutManager(MyLayoutManager);

    }

    /**
     * Stays 0 throughout this class, so showLabReportData always fetches the first, newest order.
     */
    private int dataPosition = 0;
    /**
     * Index in date of the entry shown in the date header; set by item clicks and by
     * onLoadFinished, and moved by the arrows.
     */
    private int possValue = 0;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String[] args = new String[]{user.get("PtID")};

        return new CursorLoader(getActivity(), PatientEntityContentProvider.PATIENT_LAB_REPORT_URI, projection, "patient_id = ?", args, "result_creation_datetime_utc DESC");
    }


    private boolean isDivederNotAdded = false;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // The cursor is swapped in before the empty check, so a null or empty cursor also clears
        // the date list's rows.
        dataAdapter.swapCursor(cursor);
        if (null != cursor && cursor.getCount() > 0) {

            // A new list replaces the one the adapter was built with; resetSelectedViewList below
            // hands the new list to the adapter.
            date = new ArrayList<DateModel>();
            cursor.moveToFirst();
            labOrderID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("pt_lab_order_id")));
            String result = cursor.getString(cursor.getColumnIndex("clinic_name"));

            int id;
            // The header shows the clinic of the newest row only, and keeps its old text when that
            // value is empty.
            if (!TextUtils.isEmpty(result)) {
                tv_independent_investigation.setText(result);
            }

            if (cursor.moveToFirst()) {

                do {
                    DateModel model = new DateModel();
                    model.setPtLabOrderId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("pt_lab_order_id"))));
                    model.setChecked(false);
                    model.setResultCreationDatetimeUTC(cursor.getLong(cursor.getColumnIndex("result_creation_datetime_utc")));


                    id = cursor.getInt(cursor.getColumnIndex("_id"));
                    int unread_status = cursor.getInt(cursor.getColumnIndex("read_status"));
                    // A read_status of 1 is updated by the row's local _id while the list is being
                    // built.
                    if (unread_status == 1) {
                        LabResultEntity.updateUnreadCountStatusBasedOnLocalId(user.get("PtID"), id, dbConnector.getWritableDatabase());
                    }

                    date.add(model);

                } while (cursor.moveToNext());
                dataAdapter.notifyDataSetChanged();
            }

            dataAdapter.resetSelectedViewList(date);
            independent_investigation.clear();
            pathologist_impressions.clear();
            pdf_report_list.clear();

            int position = 0;

            // The row matching the requested order id becomes the starting position; the loop does
            // not stop, so the last match wins, and with no match position stays 0. patientVisitId
            // must parse as an integer.
            if (!patientVisitId.isEmpty()) {
                if (date.size() > 0) {
                    if (sharingLabReport) {
                        //if coming from sharing, by default select first data view status
                        dataAdapter.notifyDataSetChanged();
                        DateModel dt = date.get(0);
                        dt.setChecked(true);//show first record as selected
                        date.remove(0);
                        date.add(0, dt);
                        dataAdapter.resetSelectedViewList(date);
                    }

                    for (int i = 0; i < date.size(); i++) {
                        if (date.get(i).getPtLabOrderId() == Integer.parseInt(patientVisitId)) {
                            position = i;
                        }
                    }
                }
            }

            // The click toggles the chosen row and loads its report, then row 0 is forced
            // unchecked. With a requested order at index 2, row 0 is set checked, the click checks
            // row 2, and row 0 is unchecked again, so only row 2 stays checked. For index 0 the
            // click unchecks row 0, so nothing ends up checked although its report is shown.
            if (sharingLabReport) {//first select the cursor based on position condition then set it back to unselected

                dateTimeList.performItemClick(dateTimeList.getChildAt(position), position, dateTimeList.getAdapter().getItemId(position));
                if (date.size() > 0) {
                    dataAdapter.notifyDataSetChanged();
                    DateModel dt = date.get(0);
                    dt.setChecked(false);
                    date.remove(0);
                    date.add(0, dt);
                    dataAdapter.resetSelectedViewList(date);
                }
                ll_date_layout.setVisibility(View.GONE);
                mPullToRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                // Single-select mode: the click selects and loads the row, and the header then
                // shows its date while the list is hidden.
                dateTimeList.performItemClick(dateTimeList.getChildAt(position), position, dateTimeList.getAdapter().getItemId(position));
                possValue = position;
                setDateTime();
                ll_date_layout.setVisibility(View.VISIBLE);
                mPullToRefreshLayout.setVisibility(View.GONE);
            }


        } else {
            // No rows for this patient: the report area is hidden and the no-data text and retry
            // button are shown.
            hideDataLayout();
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the adapter's hold on the cursor when the loader's data goes away.
        dataAdapter.swapCursor(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        // Progress broadcasts from the lab fetch service; they are handled by receiver below.
        filter.addAction("com.torvovel.EvMob.LoadPatientVisitProgress.CUSTOM_INTENT");
        getActivity().registerReceiver(receiver, filter);
        IntentFilter filterReceiver = new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        getActivity().registerReceiver(downloadReceiver, filterReceiver);

        if (dateAdapter != null) {
            dateAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onDestroyView() {
        if (loadermanager != null) {
            loadermanager.destroyLoader(1);
        }
        super.onDestroyView();
    }

    /**
     * Unregisters exactly the two receivers that onResume registered; unregistering a receiver
     * that is not registered throws IllegalArgumentException, so the two methods must stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(downloadReceiver);
    }

    private void showDataLayout() {
        // In sharing mode the date list is also made visible, since that mode uses the list rather
        // than the header.
        if (sharingLabReport)
            mPullToRefreshLayout.setVisibility(View.VISIBLE);
        baseLayout.setVisibility(View.VISIBLE);
        txtNoLabReportData.setVisibility(View.GONE);
        txtRefresh.setVisibility(View.GONE);
        ll_nodata_refresh.setVisibility(View.GONE);
    }

    private void hideDataLayout() {
        baseLayout.setVisibility(View.GONE);
        txtNoLabReportData.setVisibility(View.VISIBLE);
        txtRefresh.setVisibility(View.VISIBLE);
        ll_nodata_refresh.setVisibility(View.VISIBLE);
    }

    /**
     * A progress above 0 shows the dialog and hides the data; 0 means done with no data, and 100
     * means done with data. At 100 the first branch also runs, so the dialog is shown and then
     * dismissed, and baseLayout is hidden and then shown again.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {

            Bundle bundle = intent.getExtras();
            // Bundle.getInt returns 0 for a missing key, so a broadcast without "progress" is
            // treated as finished with no data.
            Integer progress = bundle.getInt("progress");
            boolean isPDFupdate = bundle.getBoolean("pdfUpdate");

            if (progress > 0) {
                progressDialog.show();
                baseLayout.setVisibility(View.GONE);

            }
            if (progress == 0) {

                progressDialog.dismiss();
                isFirstTime = false;
                hideDataLayout();
            }
            if (progress == 100) {

                progressDialog.dismiss();
                isFirstTime = false;
                showDataLayout();
            }

            // A "pdfUpdate" flag reloads the report and attachments for date.get(possValue) and
            // refreshes the adapters and sections.
            if (isPDFupdate && possValue < date.size()) {
                independent_investigation.clear();
                pathologist_impressions.clear();
                pdf_report_list.clear();
                System.out.println("dataPosition --" + dataPosition);
                fetchReportXMLandPDF(date.get(possValue).getPtLabOrderId());
                dataAdapter.notifyDataSetChanged();
                getAdapterNotify();
            }
        }
    };


    /**
     * Reads an asset file into one string, joining lines without line separators. Any exception is
     * swallowed, so the caller gets whatever was read before it, possibly nothing.
     */
    public String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets()
                    .open(fileName, Context.MODE_WORLD_READABLE);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    /**
     * Only a SharingActivity host is cast to the listener; any other host leaves
     * labReportListListener null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = getActivity().getParent();
        if (activity instanceof SharingActivity) {
            labReportListListener = (onLabReportListListener) activity;
        }
    }

    /**
     * The dialog's window is moved by the clicked icon's coordinates, truncated to int;
     * WindowManager offsets are applied relative to the window's gravity.
     */
    private void showDialog(String title, String message, float x, float y) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(message);
        final AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        // Get the alert dialog window attributes
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Position the alert dialog window at the clicked view
        layoutParams.x = (int) x;
        layoutParams.y = (int) y;
        // Apply the newly created layout parameters to the alert dialog window
        dialog.getWindow().setAttributes(layoutParams);

        dialog.show();

    }

    /**
     * Shows the image at path in ShowFullImageActivity, passed as the "imagePath" extra.
     */
    private void setPic(String path) {

        Intent intent = new Intent(mActivity, ShowFullImageActivity.class);
        intent.putExtra("imagePath", path);
        startActivity(intent);
    }


    /**
     * Passes a new MultiMediaVO holding only the patient id and the lab order id of the tapped
     * item, which is all the multi-image screen receives.
     */
    private void callTOGroupImageScreen() {


        MultiMediaVO vo = new MultiMediaVO();
        vo.setPatientID(selectedPDFitem.getPatientID());
        vo.setLabOrderId(selectedPDFitem.getLabOrderId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("image_list", vo);
        Intent intent = new Intent(getActivity(), LabReportMultiMediaImages.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Applies the same checked-state rules as the date list's click handler for index, but then
     * reloads the order at dataPosition rather than the one at index.
     */
    private void showLabReportData(int index) {
        if (sharingLabReport) {
            DateModel dt = date.get(index);
            dt.setChecked(!dt.isChecked());
            date.remove(index);
            date.add(index, dt);
            if (labReportListListener != null) {
                labReportListListener.onLabReportListUpdated(date);
            }
        } else {
            for (int i = 0; i < date.size(); i++) {
                if (i == (index)) {
                    DateModel dt = date.get(i);
                    dt.setChecked(true);
                    date.remove(i);
                    date.add(i, dt);
                } else {
                    DateModel dt = date.get(i);
                    dt.setChecked(false);
                    date.remove(i);
                    date.add(i, dt);
                }
            }
        }
        independent_investigation.clear();
        pathologist_impressions.clear();
        pdf_report_list.clear();
        System.out.println("dataPosition --" + dataPosition);
        fetchReportXMLandPDF(date.get(dataPosition).getPtLabOrderId());
        dataAdapter.notifyDataSetChanged();
        getAdapterNotify();
    }

    /**
     * Shows the selected entry's UTC millis in the device's default time zone, as a two-digit day,
     * short month name and four-digit year plus a 12-hour time with an AM/PM marker, then sets the
     * arrows for that position.
     */
    private void setDateTime() {

        SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a");

        // possValue must be a valid index, so an empty date list throws here.
        DateModel model = date.get(possValue);

        Timestamp ts = new Timestamp(model.getResultCreationDatetimeUTC());

        tv_date.setText(sdfDateTime.format(ts));

        tv_time.setText(sdfTime.format(ts));


        // Arrow rules, traced for 3 dates: at index 0 only "prev" shows, at index 2 only "next"
        // shows, and at index 1 both show. With a single date both are hidden.
        if (date.size() == 1) {
            rl_next.setVisibility(View.GONE);
            rl_prev.setVisibility(View.GONE);

        }
        if (date.size() > 1 && possValue != 0) {
            rl_next.setVisibility(View.VISIBLE);
            rl_prev.setVisibility(View.VISIBLE);
        }
        if (possValue == date.size() - 1 && date.size() > 1) {
            rl_next.setVisibility(View.VISIBLE);
            rl_prev.setVisibility(View.GONE);
        }
        if (possValue == 0 && date.size() > 1) {
            rl_next.setVisibility(View.GONE);
            rl_prev.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Hides a thumbnail spinner that is still visible so it does not stay on screen while the
     * fragment is stopped.
     */
    @Override
    public void onStop() {

        if (null != progressBar1 && progressBar1.getVisibility() == View.VISIBLE) {
            progressBar1.setVisibility(View.GONE);
        }
        super.onStop();
    }
}
