/*
 * Shows a doctor's care-plan summary for a patient, built from locally stored visit data. onCreate
 * sets up the views and the click listener and then calls parseBundle. parseBundle reads
 * patientId, doctorId and doctorName, works out the patient's age and fetches a JSON string with
 * PtVisit.checkCarePlanVisitData. It parses that string into CaseSummaryAdapterStatic groups and
 * moves BMI to sit right after Weight in the "Baseline" group. The list goes to a
 * CarePlanPadAdapter whose navigateCarePlan opens CarePlanDashboardActivity with the same three
 * extras. parseBundle must come after initView because it writes textHeader and binds the
 * RecyclerView.
 */
package com.torvovel.patientapp.newdashboardui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PtVisit;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class CarePlanPadActivity extends AppCompatActivity {
    RecyclerView myRecyclerView;
    SessionManager session;
    DbHelper dbHelper;
    CarePlanPadAdapter dashboardAdapter;
    Activity mActivity;
    private HashMap<String, String> user;
    LinearLayoutManager MyLayoutManager;

    ImageView ivBack;
    TextView textHeader;
    private int patientID;
    private int doctorID;
    private int patientAge = 0;
    String doctorName ="";

    ArrayList<CaseSummaryAdapterStatic> mCaseSummaryAdapterStatic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_plan_pad);
        mActivity = this;
        // This later setContentView replaces the first layout, so the view lookups in initView
        // resolve against activity_care_plan_dashboard.
        setContentView(R.layout.activity_care_plan_dashboard);
        Helper.changeNotificatonBarColor(this, Color.BLACK);

        session = new SessionManager(mActivity);
        user = session.getUserDetails();

        dbHelper = DbHelper.getInstance(mActivity);
        mCaseSummaryAdapterStatic = new ArrayList<>();

        initView();
        clickListeners();
        parseBundle();
    }

    private void parseBundle() {
        patientID = getIntent().getExtras().getInt("patientId");
        doctorID = getIntent().getExtras().getInt("doctorId");
        doctorName = getIntent().getExtras().getString("doctorName");

        textHeader.setText(doctorName);
        // The computed age is passed to CarePlanPadAdapter when the list is bound.
        patientAge = Helper.countPatientAge(patientID, dbHelper);

        // Cleared so a repeat call does not add the groups twice.
        mCaseSummaryAdapterStatic.clear();
        String caseSummaryAdapterStaticsString = PtVisit.checkCarePlanVisitData(String.valueOf(patientID), String.valueOf(doctorID), dbHelper.getReadableDatabase());
        if (!Objects.isNull(caseSummaryAdapterStaticsString)
                && !TextUtils.isEmpty(caseSummaryAdapterStaticsString)
                && caseSummaryAdapterStaticsString.length() > 0) {
            mCaseSummaryAdapterStatic.addAll(new Gson().fromJson
                    (caseSummaryAdapterStaticsString, new TypeToken<List<CaseSummaryAdapterStatic>>() {
                    }.getType()));

            // indexOf returns the first group named "Baseline", or -1 if there is none. In that
            // case the order is left unchanged.
            int baselineIndex = mCaseSummaryAdapterStatic.stream().map(csas -> csas.getName()).collect(Collectors.toList()).indexOf("Baseline");

            if(baselineIndex >= 0) {
                List<CaseSummaryAdapterStatic> baseLineChildList = mCaseSummaryAdapterStatic.get(baselineIndex).getGroupedDetails();

                int bmi = baseLineChildList.stream().map(csas1 -> csas1.getName()).collect(Collectors.toList()).indexOf("BMI");
                int weight = baseLineChildList.stream().map(csas1 -> csas1.getName()).collect(Collectors.toList()).indexOf("Weight");

                // Move BMI directly after Weight
                if(bmi >= 0 && weight >= 0) {
                    // Example: [Height, BMI, Weight, Pulse] gives bmi 1 and weight 2. Removing BMI
                    // gives [Height, Weight, Pulse], weight becomes 1, and the insert at 2 gives
                    // [Height, Weight, BMI, Pulse]. If BMI comes after Weight, as in [Weight,
                    // Height, BMI], weight stays 0 and the insert at 1 gives [Weight, BMI,
                    // Height].
                    CaseSummaryAdapterStatic temp = baseLineChildList.get(bmi);
                    baseLineChildList.remove(bmi);
                    // Removing an entry before Weight shifts Weight one place left, so its index
                    // is adjusted before the insert.
                    if (bmi < weight) {
                        weight--;
                    }
                    baseLineChildList.add(weight + 1, temp);
                }

                mCaseSummaryAdapterStatic.get(baselineIndex).setGroupedDetails(baseLineChildList);
            }


        }

        // With no stored visit data, or empty data, no adapter is set and the list stays empty.
        if(mCaseSummaryAdapterStatic != null && mCaseSummaryAdapterStatic.size() > 0)
            setRecyclerViewAdapter();


    }

    private void initView() {
        textHeader = findViewById(R.id.textHeader);
        ivBack = findViewById(R.id.ivBack);
        myRecyclerView = (RecyclerView) findViewById(R.id.rvListData);
        myRecyclerView.setHasFixedSize(true);
    }

    private void clickListeners() {
        ivBack.setOnClickListener(view -> finish());
    }


    private void setRecyclerViewAdapter() {

        // The anonymous subclass supplies navigateCarePlan, which passes the same patientId,
        // doctorId and doctorName on to CarePlanDashboardActivity.
        dashboardAdapter = new CarePlanPadAdapter(mActivity, mCaseSummaryAdapterStatic, patientAge) {
            @Override
            public void navigateCarePlan() {
                Intent intentNext = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putInt("patientId", patientID);
                mBundle.putInt("doctorId", doctorID);
                mBundle.putString("doctorName", doctorName);
                intentNext.putExtras(mBundle);
                intentNext.setClass(mActivity, CarePlanDashboardActivity.class);
                startActivity(intentNext);
            }
        };
        MyLayoutManager = new LinearLayoutManager(mActivity);
        MyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if ((mCaseSummaryAdapterStatic.size() > 0) & (myRecyclerView != null)) {
            myRecyclerView.setAdapter(dashboardAdapter);
        }
        myRecyclerView.setLayoutManager(MyLayoutManager);
    }
}
