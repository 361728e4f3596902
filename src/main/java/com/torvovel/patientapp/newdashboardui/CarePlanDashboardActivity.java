/*
 * Shows the care-plan monitoring items one doctor set for one patient. onCreate shows a loading
 * dialog and reads patientId, doctorId and doctorName from the intent extras. It then sets up
 * views and restarts loader 0x01. That loader's CursorLoader queries the self-monitoring content
 * provider for rows of this patient and doctor with status 1. onLoadFinished turns the cursor into
 * MonitoringEntity objects through DrPtSelfMonitoringInterfaceImpl and binds them to a
 * CarePlanDashboardAdapter. The loading dialog closes three seconds after binding.
 */
package com.torvovel.patientapp.newdashboardui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.ccavenue.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class CarePlanDashboardActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    RecyclerView myRecyclerView;
    SessionManager session;
    CarePlanDashboardAdapter dashboardAdapter;
    Activity mActivity;
    private HashMap<String, String> user;
    LinearLayoutManager MyLayoutManager;
    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterfaceImpl;
    ArrayList<MonitoringEntity> drPtSelfMonitorings;
    ImageView ivBack;
    TextView textHeader;
    private int patientID;
    private int doctorID;
    String doctorName ="";
    private LoaderManager loadermanager;


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_care_plan_dashboard);
        Helper.changeNotificatonBarColor(this, Color.BLACK);
        // Closed by setRecyclerViewAdapter after a load with rows, or at once by an empty or null
        // load.
        LoadingDialog.showLoadingDialog(mActivity, "Please wait...");


        session = new SessionManager(mActivity);
        user = session.getUserDetails();

        // Must run before initView, because initView builds the interface impl with patientID and
        // puts doctorName into the header.
        parseBundle();
        initView();
        clickListeners();
        loadermanager = ((AppCompatActivity) mActivity).getSupportLoaderManager();
        // restartLoader drops any earlier loader with id 0x01 and queries again; this activity
        // receives the callbacks.
        loadermanager.restartLoader(0x01, null, this);
    }

    private void parseBundle() {
        // Assumes the extras bundle exists. A missing int key reads as 0, which the query then
        // uses as the id.
        patientID = getIntent().getExtras().getInt("patientId");
        doctorID = getIntent().getExtras().getInt("doctorId");
        doctorName = getIntent().getExtras().getString("doctorName");

    }

    private void initView() {
        drPtSelfMonitoringInterfaceImpl = new DrPtSelfMonitoringInterfaceImpl(mActivity, patientID);
        drPtSelfMonitorings = new ArrayList<>();
        textHeader = findViewById(R.id.textHeader);
        ivBack = findViewById(R.id.ivBack);
        myRecyclerView = (RecyclerView) findViewById(R.id.rvListData);
        myRecyclerView.setHasFixedSize(true);
        textHeader.setText("Care Plan by "+doctorName);
    }

    private void clickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Each column name goes through setPrfix, the same way orderBy is built, so projection and
        // sort name the columns alike.
        String[] strArr = new String[]{DrPtSelfMonitoring.setPrfix("id"), DrPtSelfMonitoring.setPrfix("complaintId"), DrPtSelfMonitoring.setPrfix("categoryName"),
                DrPtSelfMonitoring.setPrfix("questionId"), DrPtSelfMonitoring.setPrfix("itemName"), DrPtSelfMonitoring.setPrfix("xmlLocation"), DrPtSelfMonitoring.setPrfix("optionValue"), DrPtSelfMonitoring.setPrfix("itemRegionalName"),
                DrPtSelfMonitoring.setPrfix("frequency"), DrPtSelfMonitoring.setPrfix("subitems")};

        // Sorts by complaintId and then questionId. Only questionId has an explicit ASC, and
        // complaintId falls back to SQL's default ascending order.
        String orderBy = DrPtSelfMonitoring.setPrfix("complaintId") + ", " + DrPtSelfMonitoring.setPrfix("questionId") + " ASC";

        // The two ints are joined straight into the selection, so no selection args are passed to
        // the loader.
        String where = "patientId = " + patientID + " and doctorId = " + doctorID + " and status = 1 ";

        return new CursorLoader(mActivity, PatientEntityContentProvider.DR_PT_SELFMONITOR_URI, strArr, where, null, orderBy);

    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // An empty or null cursor empties the list, refreshes the adapter and closes the loading
        // dialog.
        if (data != null && data.getCount() > 0) {
            // Clearing first makes each reload replace the list instead of adding to it.
            drPtSelfMonitorings.clear();
            drPtSelfMonitorings.addAll(drPtSelfMonitoringInterfaceImpl.getAllItemForCarePlanDashboard(data));
            if (drPtSelfMonitorings != null && drPtSelfMonitorings.size() > 0) {
                Gson gson = new Gson();
                // The JSON is built only to print the loaded items to standard output.
                String json = gson.toJson(drPtSelfMonitorings);
                System.out.println("drPtSelfMonitorings================" + json);
                setRecyclerViewAdapter();

            }
        } else {
            drPtSelfMonitorings.clear();
            if (dashboardAdapter != null) {
                dashboardAdapter.notifyDataSetChanged();
            }
            LoadingDialog.cancelLoading(mActivity);
        }
    }

    /**
     * The cursor is not stored; its rows were already copied into drPtSelfMonitorings.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }


    /**
     * Builds a new adapter on every successful load, over the shared drPtSelfMonitorings list.
     */
    private void setRecyclerViewAdapter() {
        dashboardAdapter = new CarePlanDashboardAdapter(mActivity, drPtSelfMonitorings);
        MyLayoutManager = new LinearLayoutManager(mActivity);
        MyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if ((drPtSelfMonitorings.size() > 0) & (myRecyclerView != null)) {
            myRecyclerView.setAdapter(dashboardAdapter);
        }
        myRecyclerView.setLayoutManager(MyLayoutManager);
        // A Handler made here posts to the main thread's looper, so the dialog closes on the UI
        // thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LoadingDialog.cancelLoading(mActivity);
            }
        }, 3000);
    }
}
