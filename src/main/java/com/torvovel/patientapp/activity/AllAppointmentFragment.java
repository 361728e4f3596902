/*
 * Shows the patient's appointments in a list loaded from the local database. Pulling down asks the
 * account's sync adapter for newer appointments, and scrolling to the end asks for older ones.
 * refreshContent starts refreshAppointmentList, which reads the stored sync window, passes the
 * rows through JSON and hands them to showApptList; that method adds date headers, orders entries
 * by time and builds a new adapter. Tapping an entry with status 0 or 16 opens showPopup, which
 * stores that appointment in shared fields; deletePendingAppointments then reads those fields to
 * delete it locally, request a sync and reload the list. The floating buttons open the booking
 * screen for a remote or an in-person consultation.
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
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.BookAppointmentActivity;
import com.torvovel.patientapp.customComponent.NewAppointmentScreenAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.model.GlobalClassKot;
import com.torvovel.patientapp.utils.AppointmentConstantDef;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data and sync calls use mActivity, which onAttach sets, while view fields exist only after
 * onCreateView has run.
 */
public class AllAppointmentFragment extends Fragment {

    FloatingActionButton addAppointmentFloatingButton;
    FloatingActionButton addAppointmentInPerson;
    private RelativeLayout baseRootLayout;
    ListView apptListView;
    private RelativeLayout layoutNoAppointments;
    private Button btnGot;
    private SwipeRefreshLayout mPullToRefreshLayout;
    private TextView txtNoDataFound;
    private ProgressBar spinner;
    FloatingActionMenu materialDesignFAM;
    TextView physioNameTxt, reqApptTxt, reasonTxt;
    ImageView ptImage;
    /**
     * Id of the appointment last opened in showPopup; together with deleteAppt and apptStatus it
     * is read by deletePendingAppointments, so the popup must set all three before its cancel
     * button starts that task.
     */
    String selectedApptId;
    LinearLayout reasonLayout;
    private Bundle bundle;
    /**
     * Replaced by a fresh list each time refreshAppointmentList finishes, and filled only from the
     * database rows that task returns.
     */
    ArrayList<PtMobAppointmentVO> apptList = new ArrayList<PtMobAppointmentVO>();
    /**
     * List scroll state, saved on every onScroll call and reapplied after showApptList installs a
     * new adapter, so a reload keeps the user's place.
     */
    Parcelable state;
    Boolean isInternetPresent = false;
    final Context context = getActivity();
    // Connection detector for network status
    ConnectionDetector cd;
    private Activity mActivity;

    // Session Manager Class
    SessionManager session;
    // Global application data
    GlobalClassKot globalVariable = null;
    //Account manager for sync
    private AccountManager mAccountManager;
    /**
     * Always set to true by showPopup and passed unchanged into the pending appointment the delete
     * task builds.
     */
    boolean deleteAppt;
    /**
     * Stops a repeated tap from opening a second popup; set when showPopup starts and cleared on
     * close, cancel, dismiss and onAttach.
     */
    private boolean isPopupShowing = false;
    int apptStatus;
    HashMap<String, String> user;
    //New Appointment list screen adapter
    NewAppointmentScreenAdapter adapter;
    /**
     * Consultation types offered, read from the fragment arguments; 0 hides the matching floating
     * button, and 0 for both hides the whole menu.
     */
    private int remoteConsulation = 0, inPersonConsulation = 0;
    /**
     * Filter flag that deletePendingAppointments passes to syncData; it starts empty and this
     * class never assigns it another value.
     */
    public String scrollType = "";
    public boolean isScroll = false;
    AlertDialog.Builder alertDialogBuilder = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With no inflater no view is built, and none of the view fields below are set.
        if (layoutInflater == null) {
            return null;
        }

        View layoutView = layoutInflater.inflate(R.layout.all_appointment_fragment, container, false);
        // creating connection detector class instance
        cd = new ConnectionDetector(getActivity().getApplicationContext());
        // Session class instance
        session = new SessionManager(getActivity().getApplicationContext());
        // get Global Data context
        globalVariable = (GlobalClassKot) getActivity().getApplicationContext();
        // Permit all operations on the current thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Lifts StrictMode checks for the calling thread, so disk or network use on the main
        // thread is not flagged.
        StrictMode.setThreadPolicy(policy);
        // get user data from session
        user = session.getUserDetails();
        // The arguments carry the consultation flags and are later reused as the extras for the
        // booking screen.
        bundle = getArguments();

        Log.e("user:", "user:" + user);
        baseRootLayout = (RelativeLayout) layoutView.findViewById(R.id.base_root_layout);
        //set the findviews
        btnGot = (Button) layoutView.findViewById(R.id.btnGotIt);
        spinner = (ProgressBar) layoutView.findViewById(R.id.progressBar1);
        spinner.setVisibility(View.GONE);
        materialDesignFAM = (FloatingActionMenu) layoutView.findViewById(R.id.material_design_android_floating_action_menu);
        addAppointmentFloatingButton = (FloatingActionButton) layoutView.findViewById(R.id.material_design_floating_action_menu_item1);
        addAppointmentInPerson = (FloatingActionButton) layoutView.findViewById(R.id.material_design_floating_action_menu_item2);
        //hide fab buttons for consultation types that are not enabled
        if (bundle != null) {
            remoteConsulation = bundle.getInt("remote_consult", 0);
            inPersonConsulation = bundle.getInt("in_person", 0);
        }
        if (remoteConsulation == 0) {
            addAppointmentFloatingButton.setVisibility(View.GONE);
        }
        if (inPersonConsulation == 0) {
            addAppointmentInPerson.setVisibility(View.GONE);
        }
        if (remoteConsulation == 0 && inPersonConsulation == 0) {
            materialDesignFAM.setVisibility(View.GONE);
        }
        txtNoDataFound = (TextView) layoutView.findViewById(R.id.txt_no_data_found);
        layoutNoAppointments = (RelativeLayout) layoutView.findViewById(R.id.layout_no_appointment);
        apptListView = (ListView) layoutView.findViewById(R.id.apptlist);
        //set floating menu outside touch
        materialDesignFAM.setClosedOnTouchOutside(true);
        final StringBuilder userNameTxt = new StringBuilder(user.get("PtName"));
        userNameTxt.append(",").append(" ").append(user.get("PtTorvovelID"));
        /**
         * Swipe down to pull and refresh list
         */
        mPullToRefreshLayout = (SwipeRefreshLayout) layoutView.findViewById(R.id.ptr_layout);
        mPullToRefreshLayout.setColorScheme(android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A pull-down requests newer appointments with the flag future, but only when
                // connected; otherwise the indicator stops at once and a toast is shown.
                if (Helper.isConnected((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    setPullToRefreshValue(true);
                    try {
                        syncDataFromServer("future");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The indicator stops after a fixed five seconds, not when the sync ends; the
                    // list itself changes only when refreshContent reloads it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stop the refreshing indicator
                            setPullToRefreshValue(false);
                        }
                    }, 5 * 1000);
                } else {
                    setPullToRefreshValue(false);
                    Toast.makeText(getActivity(), getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
                }
            }
        });
        //set the list on scroll listener for list pagination
        apptListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // view.getCount includes every row the adapter holds, including the trailing
                // placeholder that showApptList adds.
                final int lastItem = view.getCount();
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Fires once scrolling stops with the last row in view. For example, with 12
                    // rows the last visible position must be at least 11; it then requests older
                    // appointments with the flag past.
                    if (view.getLastVisiblePosition() >= lastItem - 1) {
                        try {
                            setPullToRefreshValue(true);
                            syncDataFromServer("past");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Stop refreshing
                                    setPullToRefreshValue(false);
                                }
                            }, 5 * 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Saved on every scroll callback, so the most recent position is the one
                // showApptList restores.
                state = apptListView.onSaveInstanceState();
                // Pull to refresh is enabled only when the first row is at position 0 and its top
                // edge touches the list's top, so a downward swipe mid-list scrolls instead of
                // refreshing; an empty list disables it as well.
                if (totalItemCount > 0) {

                    // check if we reached the top of the list
                    int position = firstVisibleItem;
                    if (position == 0) {
                        View firstItem = view.getChildAt(position);
                        if (firstItem != null && firstItem.getTop() == 0) {
                            // reached the top:
                            mPullToRefreshLayout.setEnabled(true);
                        } else {
                            mPullToRefreshLayout.setEnabled(false);
                        }
                    } else {
                        mPullToRefreshLayout.setEnabled(false);
                    }
                } else {
                    mPullToRefreshLayout.setEnabled(false);
                }
            }
        });

        /**
         * Show the appointment popup for appointments that can still be modified
         */
        apptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Reads from the adapter's own list, which is the reordered list from
                // showApptList, so the position matches the row shown. Only status 0 or 16 can be
                // changed; any other status gets a toast.
                PtMobAppointmentVO vo = adapter.data.get(position);
                if (vo.getApptStatus() == 0 || vo.getApptStatus() == 16) {
                    if (!isPopupShowing)
                        showPopup(vo, mActivity, baseRootLayout);
                } else Toast.makeText(getActivity(), R.string.no_modification, Toast.LENGTH_SHORT).show();

            }
        });
        // The spinner stays visible until showApptList runs after the first database load.
        spinner.setVisibility(View.VISIBLE);
        btnGot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers that the empty-state hint was dismissed; showApptList checks this
                // preference before showing the hint again.
                CommanStoredPreferences.setSentenceBooleanPref(getActivity(), "got_it", ConstantDef.TRUE_CONSTANT);
                layoutNoAppointments.setVisibility(View.GONE);
            }
        });
        // Both buttons share one listener class, which tells them apart by view id.
        addAppointmentFloatingButton.setOnClickListener(new CommonClickListener());
        addAppointmentInPerson.setOnClickListener(new CommonClickListener());
        getDeviceDensity();
        return layoutView;
    }

    /**
     * Builds the empty-list message with an inline add icon and picks the larger icon on bigger
     * screens. The diagonal combines width/xdpi and height/ydpi by Pythagoras: 1080 by 1920 pixels
     * at 420 dpi gives about 2.57 and 4.57 inches, a diagonal near 5.24, so with a width over 700
     * the second icon is used.
     */
    private void getDeviceDensity() {
        //Fetching screen resolution and screen size details
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dWidth = metrics.widthPixels;
        int dHeight = metrics.heightPixels;
        float dx = metrics.xdpi;
        float dy = metrics.ydpi;
        //Calculating screen diagonal size using screen resolution measures
        double screenSize = Math.sqrt(((dWidth / dx) * (dWidth / dx))
                + ((dHeight / dy) * (dHeight / dy)));
        //choosing image size as per screen size
        String normalSpanableStr = getResources().getString(R.string.book_your_appointment);
        //Added extra space for image span
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(normalSpanableStr + "  ");
        //setting drawable as per screen density
        int drawable = (screenSize > 4.5 && dWidth > 700) ? R.drawable.add_appt_blue_icon2 : R.drawable.add_appt_blue_icon;
        Bitmap imb = BitmapFactory.decodeResource(getResources(), drawable);
        ImageSpan image = new ImageSpan(imb);
        int imgLen = normalSpanableStr.length();
        //replacing space at image span
        stringBuilder.setSpan(image, imgLen - 29, imgLen + 1 - 28, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtNoDataFound.setText(stringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Shows or hides the pull to refresh indicator
     */
    public void setPullToRefreshValue(Boolean tempValue) {
        // The null check keeps calls made before onCreateView has set the layout from touching it.
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(tempValue);
        }
    }

    /**
     * Method to fetch the appointment data from server for sync
     */
    public void syncDataFromServer(String scrollType) throws Exception {
        System.out.println("YYYYsyncDataFromServer" + scrollType);
        // Connectivity is checked again even when the caller already checked, and the toast uses
        // mActivity from onAttach.
        isInternetPresent = cd.isConnectingToInternet();
        // check for Internet status
        if (isInternetPresent) {
            // Internet Connection is present
            if (adapter != null && !adapter.data.isEmpty()) {
                Date apptDate = adapter.data.get(0).getApptDate();
                syncData(apptDate, scrollType, true);
            } else {
                syncData(new Date(), scrollType, true);
            }

        } else {
            Toast.makeText(mActivity, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param apptDate API call to sync the appointments from server
     */
    public void syncData(Date apptDate, String apptFilterFlag, final boolean isScroll) throws Exception {
        final DbHelper dbHelper = DbHelper.getInstance(mActivity);
        // PtID from the session must parse as an integer, or a NumberFormatException leaves this
        // method before any request is made.
        final int ptID = Integer.parseInt(user.get("PtID"));
        final String regId = dbHelper.getDeviceRegistrationID(ptID);
        mAccountManager = (AccountManager) mActivity.getSystemService(Context.ACCOUNT_SERVICE);
        // Copied into final locals so the anonymous callback can capture them.
        final Date mApptDate = apptDate;
        final String apptFilterFlg = apptFilterFlag;
        mAccountManager.getAuthTokenByFeatures("com.torvovel.patientapp.services.sync", "Full access",
                null, mActivity, null, null,
                new AccountManagerCallback<Bundle>() {

                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {

                            // getResult blocks until the account request completes; here it runs
                            // inside the callback, after the request has ended.
                            Bundle bnd = future.getResult();
                            String userAuthName = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);
                            Account account = new Account(userAuthName,
                                    "com.torvovel.patientapp.services.sync");
                            Bundle settingsBundle = new Bundle();
                            // These extras mark a manual, non-expedited sync; the custom keys
                            // below tell the sync adapter the module, the date anchor, the
                            // direction flag, the scroll flag and the device registration id.
                            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
                            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY,
                                    false);
                            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                            settingsBundle.putString("module", "appointmentModule");
                            // The date is formatted with the shared appointment sync formatter, so
                            // the sync adapter must parse the same pattern.
                            settingsBundle.putString("apptDateFilter", AppointmentConstantDef.appt_sync_formatter.format(mApptDate));
                            settingsBundle.putString("apptFilterFlag", apptFilterFlg);
                            settingsBundle.putBoolean("isApptListScroll", isScroll);
                            settingsBundle.putString("regId", regId);
                            ContentResolver.requestSync(account, "com.torvovel.patientapp.data.provider",
                                    settingsBundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);

    }

    /**
     * Filters the appointment list down to the appointments with status 0 or 16
     */
    private ArrayList<PtMobAppointmentVO> filterApptListAsPerEditAction(List<PtMobAppointmentVO> list) {
        List<PtMobAppointmentVO> filterApptList = new ArrayList<PtMobAppointmentVO>();
        for (PtMobAppointmentVO vo : list) {
            if (vo.getApptStatus() == 16 || vo.getApptStatus() == 0) {
                filterApptList.add(vo);
            }
        }
        return (ArrayList<PtMobAppointmentVO>) filterApptList;
    }

    /**
     * Shows a popup with the appointment details and an option to cancel it
     *
     * @param vo
     * @param activity
     */
    private void showPopup(final PtMobAppointmentVO vo, final Activity activity, View parent) {
        isPopupShowing = true;
        SimpleDateFormat format = new SimpleDateFormat("dd.MMM.yyyy");
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        LinearLayout viewGroup = (LinearLayout) activity
                .findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupLayout = layoutInflater.inflate(R.layout.appointment_popup_layout, viewGroup);
        dialog.setContentView(popupLayout);
        dialog.setCancelable(true);
        // Also clears the flag when the dialog closes by the back key or a touch outside, not only
        // through the two buttons.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isPopupShowing = false;
            }
        });
        Button btnClose = (Button) popupLayout.findViewById(R.id.btn_close);
        Button btnCancelAppt = (Button) popupLayout.findViewById(R.id.btn_cancel_appointment);
        dialog.show();
        // The width is half the parent's pixel width plus 2. For example, a parent of 1000 px
        // gives 500 + 2 = 502. It is applied only when the parent is wider than 800 px; otherwise
        // the dialog keeps its own width.
        int alterWidth = ((parent.getWidth() / 2)) + 2;
        if (parent.getWidth() > 800)
            dialog.getWindow().setLayout(alterWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        physioNameTxt = (TextView) popupLayout.findViewById(R.id.physioNameTxt);
        reqApptTxt = (TextView) popupLayout.findViewById(R.id.reqApptTxt);
        reasonTxt = (TextView) popupLayout.findViewById(R.id.reasonTxt);
        reasonLayout = (LinearLayout) popupLayout.findViewById(R.id.reasonLayout);
        physioNameTxt.setText(vo.getApptPhysio());
        reqApptTxt.setText(format.format(vo.getApptDate()) + " ");
        // A time of 12:00 AM is shown as Anytime, the same value that showApptList sorts first.
        reqApptTxt.append(!TextUtils.isEmpty(vo.getApptTime()) && vo.getApptTime().equalsIgnoreCase("12:00 AM") ? "Anytime" : vo.getApptTime());
        selectedApptId = vo.getAppointmentId();
        deleteAppt = true;
        apptStatus = vo.getApptStatus();
        // Notes are shown when present; an appointment whose note is Patient Remote Consult,
        // ignoring case, gets no cancel button.
        if (vo.getNotes() != null && vo.getNotes() != "" && vo.getNotes().length() > 0) {
            reasonLayout.setVisibility(View.VISIBLE);
            reasonTxt.setText(vo.getNotes());
            if (vo.getNotes().equalsIgnoreCase("Patient Remote Consult")) {
                btnCancelAppt.setVisibility(View.GONE);
            }
        } else {
            reasonLayout.setVisibility(View.GONE);
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPopupShowing = false;
                dialog.dismiss();
            }
        });
        btnCancelAppt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts the local delete for the fields set above; the task does not read the URL
                // string.
                new deletePendingAppointments().execute("https://server.example/RestEasy/PatientRadarWebService/getAppointmentList");
                isPopupShowing = false;
                dialog.dismiss();
            }
        });

    }

    /**
     * @param filterApptList shows the given appointments in the list view
     */
    private void showApptList(ArrayList<PtMobAppointmentVO> filterApptList) {

        if (filterApptList != null && filterApptList.size() > 0) {

            /** Find today's date & current time and get closet appointment Schedule */
            int position = getIndex(filterApptList);

            spinner.setVisibility(View.GONE);
            layoutNoAppointments.setVisibility(View.GONE);

            //Add dummy Appointment details at end of list to visible on screen properly
            PtMobAppointmentVO vo = new PtMobAppointmentVO();
            // Status -1 marks the placeholder, which addApptDateHeader skips.
            vo.setApptStatus(-1);
            filterApptList.add(filterApptList.size(), vo);
            // The global copy includes the placeholder and keeps the unsorted order.
            globalVariable.setApptList(filterApptList);

            //Ordering appointments based on time
            //1. Get the list of appointments with time selected as "AnyTime"
            //2. Append the list of appointments with time selected by User
            //3. Append the actual list with ordered by list.
            Predicate<PtMobAppointmentVO> apptTime = p ->
                    !TextUtils.isEmpty(p.getApptTime()) && p.getApptTime().equalsIgnoreCase("12:00 AM");
            // Streams keep encounter order, so each group stays in input order.
            List<PtMobAppointmentVO> anyTlmeApptList = filterApptList.stream().filter(apptTime).collect(Collectors.toList());
            List<PtMobAppointmentVO> selectedTimeApptList = filterApptList.stream().filter(p ->
                    !TextUtils.isEmpty(p.getApptTime()) && !p.getApptTime().equalsIgnoreCase("12:00 AM")).collect(Collectors.toList());
            List<PtMobAppointmentVO> noTimeApptList = filterApptList.stream().filter(p ->
                    TextUtils.isEmpty(p.getApptTime())).collect(Collectors.toList());
            ArrayList<PtMobAppointmentVO> orderedApptList = new ArrayList<>();
            orderedApptList.addAll(anyTlmeApptList);
            orderedApptList.addAll(selectedTimeApptList);
            orderedApptList.addAll(noTimeApptList);
            // Keep each date's entries together, in the order the dates first appear
            orderedApptList.sort(Comparator.comparingInt((PtMobAppointmentVO p) -> dateRank(filterApptList, p)));

            //Append the heading of the list item
            addApptDateHeader(orderedApptList);


            //Create Adapter object instance
            adapter = new NewAppointmentScreenAdapter(mActivity, orderedApptList);

            //Set the adapter to listview
            apptListView.setAdapter(adapter);
            //Setting current list positon
            apptListView.setSelection(position);

            adapter.notifyDataSetChanged();

            // When a scroll state was saved, restoring it overrides the setSelection position
            // above.
            if (state != null) {
                apptListView.onRestoreInstanceState(state);
            }

        } else {
            spinner.setVisibility(View.GONE);
            // The empty-state hint shows until the user taps got it; the preference must both
            // exist and be true to hide it.
            if (CommanStoredPreferences.checkForPreferences(mActivity, "got_it") && CommanStoredPreferences.getSentenceBooleanPref(mActivity, "got_it")) {
                layoutNoAppointments.setVisibility(View.GONE);
            } else
                layoutNoAppointments.setVisibility(View.VISIBLE);
            // The list view gets a new adapter over the same empty list, which replaces any
            // earlier rows.
            adapter = new NewAppointmentScreenAdapter(mActivity, filterApptList);
            //setting adapter to listview
            apptListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
        //Set the flag to confirm the server response is completed.
        if (!ConstantDef.isServerResponded) {
            // Flips only from false to true, so once set it stays true here.
            ConstantDef.isServerResponded = !ConstantDef.isServerResponded;
        }
        // Rebuilds the activity's options menu, which can now see the flag set above.
        mActivity.invalidateOptionsMenu();
    }

    /**
     * @param apptList it will append the appointment date header in the appointments list view
     */
    private ArrayList<PtMobAppointmentVO> addApptDateHeader(ArrayList<PtMobAppointmentVO> apptList) {
        ArrayList<String> apptDate = new ArrayList<>();
        for (PtMobAppointmentVO vo : apptList) {
            if (vo.getApptStatus() == -1) {
                vo.setShowApptDateHeader(false);
                continue;
            }
            if (apptDate.contains(vo.getApptDate().toString())) {
                vo.setShowApptDateHeader(false);
            } else {
                apptDate.add(vo.getApptDate().toString());
                vo.setShowApptDateHeader(true);
            }
        }
        return null;
    }

    private int dateRank(List<PtMobAppointmentVO> list, PtMobAppointmentVO vo) {
        if (vo.getApptStatus() == -1) return Integer.MAX_VALUE;
        for (int i = 0; i < list.size(); i++) {
            PtMobAppointmentVO item = list.get(i);
            if (item.getApptStatus() != -1 && item.getApptDate().toString().equals(vo.getApptDate().toString())) return i;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = activity;
        isPopupShowing = false;
        super.onAttach(activity);
    }

    /**
     * Reloads the appointment list from the local database
     */
    public void refreshContent() {
        System.out.println("In refreshContent");
        new refreshAppointmentList().execute("https://server.example/RestEasy/PatientRadarWebService/getAppointmentList");
    }

    /**
     * @param listOfAppt get the current slot appointment schedule from the appointment list
     */
    private int getIndex(ArrayList<PtMobAppointmentVO> listOfAppt) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        try {
            for (int i = 0; i < listOfAppt.size(); i++) {
                PtMobAppointmentVO vo = listOfAppt.get(i);
                //format date and time
                String date = dateFormat.format(vo.getApptDate());
                String time = vo.getApptTime();
                String dateTime = date + " " + time;
                Date parsedDate = null;
                parsedDate = dateTimeFormat.parse(dateTime);
                long millis = parsedDate.getTime();
                if (millis >= System.currentTimeMillis()) {
                    return i;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * AsyncTask to fetch all the appointments from database and updating UI
     */
    private class refreshAppointmentList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... uri) {
            JsonObject json = null;
            try {
                DbHelper dbHelper = DbHelper.getInstance(mActivity);
                int ptId = Integer.parseInt(user.get("PtID"));

                // apptSyncDate stays 0; only the past start and the future end come from the sync
                // table, and both stay 0 when no row exists.
                long apptSyncDate = 0L;
                long apptPastSyncDate = 0L, apptFutureSyncDate = 0L;
                Cursor c = dbHelper.getApptSyncTime(ptId, "appointmentModule");
                if (c != null) {
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        apptFutureSyncDate = c.getLong(c
                                .getColumnIndex("appt_future_end_date_utc"));
                        apptPastSyncDate = c.getLong(c
                                .getColumnIndex("appt_past_start_date_utc"));
                        c.getLong(c
                                .getColumnIndex("appt_past_end_date_utc"));
                    }
                    c.close();
                }

                List<PtMobAppointmentVO> apptSchedule = dbHelper.getAppointmentsFirstLogin(ptId, apptSyncDate, apptPastSyncDate,
                        apptFutureSyncDate, 1);
                // Rows are serialised with Gson into a JSON object and parsed back in
                // onPostExecute, so only the fields Gson writes survive the trip.
                Gson gson_ = new Gson();
                JsonArray array = new JsonArray();
                for (int index_ = 0; index_ < apptSchedule.size(); index_++) {
                    JsonElement element = gson_.toJsonTree(apptSchedule.get(index_));
                    array.add(element);
                }
                json = new JsonObject();
                json.add("patientAppointmentList", array);
                json.addProperty("patientID", ptId);

            } catch (Exception e) {
                e.printStackTrace();
                // A null result makes onPostExecute show an empty list.
                return null;
            }
            return json.toString();
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // The field gets a new list every time, so old and new rows are never mixed.
                apptList = new ArrayList<PtMobAppointmentVO>();
                if (response != null && response.length() > 0) {
                    //JSON details converting into object and adding to list
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("patientAppointmentList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectVO = jsonArray.getJSONObject(i);
                        PtMobAppointmentVO appointmentVO = gson.fromJson(jsonObjectVO.toString(), PtMobAppointmentVO.class);
                            apptList.add(appointmentVO);
                    }
                }
                showApptList(apptList);
            } catch (Exception e) {
                // Any parse or display error shows a Retry toast and leaves the previous list on
                // screen.
                showToast();
                e.printStackTrace();
            }
        }

        void showToast() {
            try {
                Toast toast = Toast.makeText(mActivity, "Retry", Toast.LENGTH_LONG);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * AsyncTask to delete the selected pending appointment locally, then sync and refresh the list
     */
    private class deletePendingAppointments extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            alertDialogBuilder = null;
            List<PtMobAppointmentVO> pending = new ArrayList<>();
            // Built from the fields showPopup set, read at the moment the background work runs.
            pending.add(new PtMobAppointmentVO(selectedApptId, deleteAppt, apptStatus));
            DbHelper dbHelper = DbHelper.getInstance(mActivity);
            try {
                int ptId = Integer.parseInt(user.get("PtID"));
                // Recorded under the appointment module, the same module name that syncData sends
                // to the sync adapter.
                dbHelper.deletePendingAppt(pending, ptId, "appointmentModule");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            isInternetPresent = cd.isConnectingToInternet();
            // check for Internet status
            if (isInternetPresent) {
                return "Online";
            } else {
                return "Offline";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                isInternetPresent = cd.isConnectingToInternet();
                // check for Internet status
                if (result.equals("Offline")) {
                    Toast.makeText(mActivity,
                            R.string.offline_save_alert, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(mActivity,
                            R.string.appoitment_cancelled_alert, Toast.LENGTH_SHORT)
                            .show();
                }
                // The sync is anchored on today with the scrollType field and is not marked as a
                // list scroll.
                syncData(new Date(), scrollType, false);
                new refreshAppointmentList().execute("https://server.example/RestEasy/PatientRadarWebService/getAppointmentList");
            } catch (Exception e) {
                Toast.makeText(mActivity, R.string.error_message,
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }
    }

    /**
     * Common click listener for some components
     */
    private class CommonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (!cd.isConnectingToInternet()) {
                Toast.makeText(getActivity(), "Please check Internet connection", Toast.LENGTH_SHORT).show();
                return;
            }
            // Detaches itself to ignore repeat taps; a fresh listener is attached two seconds
            // later, so a double tap cannot open the booking screen twice.
            v.setOnClickListener(null);
            switch (v.getId()) {
                case R.id.material_design_floating_action_menu_item1:
                    materialDesignFAM.close(true);
                    // The fragment's arguments bundle is changed and reused as the intent extras,
                    // so the consultation flags travel along with set_inner_tab.
                    bundle.putInt("set_inner_tab", 7);
                    Intent bookAppointment = new Intent(getActivity(), BookAppointmentActivity.class);
                    bookAppointment.putExtras(bundle);
                    startActivity(bookAppointment);
                    break;
                case R.id.material_design_floating_action_menu_item2:
                    materialDesignFAM.close(true);
                    bundle.putInt("set_inner_tab", 8);
                    Intent bookAppointment1 = new Intent(getActivity(), BookAppointmentActivity.class);
                    bookAppointment1.putExtras(bundle);
                    startActivity(bookAppointment1);
                    break;
                default:
                    break;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-enable the click after a short delay
                    v.setOnClickListener(new CommonClickListener());
                }
            }, 2000);

        }
    }
}
