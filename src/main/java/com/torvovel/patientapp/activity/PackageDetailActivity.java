package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.PackageDetailArrayAdapter;
import com.torvovel.patientapp.customComponent.PaymentDetailArrayAdapter;
import com.torvovel.patientapp.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class PackageDetailActivity extends Activity
{
    static final String KEY_ID = "id";
    public static final String KEY_PKG_NAME = "pkgName";
    public static final String KEY_PKG_AVAIL_DATE = "pkgAvailDate";
    public static final String KEY_PKG_SERVICE_NAME = "pkgServiceName";
    public static final String KEY_AVAILED_SESSIONS = "availedSessions";
    public static final String KEY_TOTAL_SESSIONS = "remainingSessions";
    public static final String KEY_PKG_STATUS = "pkgPaymentStatus";
    public static final String KEY_CLINIC_NAME = "clinicName";
    public static final String KEY_PKG_COST = "pkgCost";
    public static final String KEY_PKG_COST_PAID = "pkgCostPaid";
    public static final String KEY_PKG_COST_DUE = "pkgCostDue";

    JSONArray jsonArray = null;
    PackageDetailArrayAdapter adapter;
    PaymentDetailArrayAdapter paymentAdapter;
    SessionManager session;
    TextView ptNameTxt, ptTorvovelIdTxt, pkgName, pkgAvailDate;
    ListView packageCostDetailList, sessionDetailList;
    EditText msgTxt;
    ArrayList<HashMap<String, String>> apptList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> serviceItemList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> pkgCostDetailList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> serviceList = new ArrayList<HashMap<String, String>>();
    Point point;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_package_detail_screen);

        session = new SessionManager(getApplicationContext());
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ptNameTxt = (TextView) findViewById(R.id.ptNameTxt);
        ptTorvovelIdTxt = (TextView) findViewById(R.id.ptCardNoTxt);

        pkgName = (TextView) findViewById(R.id.pkgNameTxt);
        pkgName.setText(getIntent().getStringExtra("pkgName"));
        pkgAvailDate = (TextView) findViewById(R.id.pkgDateTxt1);
        pkgAvailDate.setText(getIntent().getStringExtra("pkgAvailDate"));

        apptList = setStaticData(getIntent().getStringExtra("cost"),
                getIntent().getStringExtra("paid"),
                getIntent().getStringExtra("due"));

        packageCostDetailList = (ListView) findViewById(R.id.paymentDetaillist1);
        paymentAdapter = new PaymentDetailArrayAdapter(this, apptList);
        packageCostDetailList.setAdapter(paymentAdapter);

        setHeaderValue();

        serviceItemList = setStaticDataForServiceDetail();

        sessionDetailList = (ListView) findViewById(R.id.sessionDetaillist);
        adapter = new PackageDetailArrayAdapter(PackageDetailActivity.this, serviceItemList);
        sessionDetailList.setAdapter(adapter);
        sessionDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getApplicationContext(), RedeemActivity.class);
                in.putExtra("pkgServiceName", serviceItemList.get(position).get(KEY_PKG_SERVICE_NAME));
                startActivity(in);
            }
        });

    }

    private void setHeaderValue() {
        HashMap<String, String> user = session.getUserDetails();
        ptNameTxt.setText(user.get("PtName"));
        ptTorvovelIdTxt.setText("TorvovelID: " + user.get("PtTorvovelID"));
    }


    private ArrayList<HashMap<String, String>> setStaticData(String pkgCostval,
                                                             String pkgCostPiad, String pkgCostDue) {
        HashMap<String, String> pkgCostmap = new HashMap<String, String>();
        pkgCostmap.put(KEY_ID, "1");
        pkgCostmap.put(KEY_PKG_COST, pkgCostval);
        pkgCostmap.put(KEY_PKG_COST_PAID, pkgCostPiad);
        pkgCostmap.put(KEY_PKG_COST_DUE, pkgCostDue);
        pkgCostDetailList.add(pkgCostmap);
        return pkgCostDetailList;
    }

    private ArrayList<HashMap<String, String>> setStaticDataForServiceDetail() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(KEY_ID, "1");
        map.put(KEY_PKG_SERVICE_NAME, "60 Min Manual Therapy" + "\u000B" + "(incl. Physical therapy)");
        map.put(KEY_AVAILED_SESSIONS, "2");
        map.put(KEY_TOTAL_SESSIONS, "5");
        serviceList.add(map);

        map = new HashMap<String, String>();
        map.put(KEY_ID, "2");
        map.put(KEY_PKG_SERVICE_NAME, "Doctor Consultation");
        map.put(KEY_AVAILED_SESSIONS, "2");
        map.put(KEY_TOTAL_SESSIONS, "2");
        serviceList.add(map);

        map = new HashMap<String, String>();
        map.put(KEY_ID, "3");
        map.put(KEY_PKG_SERVICE_NAME, "Massage (half body)");
        map.put(KEY_AVAILED_SESSIONS, "3");
        map.put(KEY_TOTAL_SESSIONS, "8");
        serviceList.add(map);

        return serviceList;
    }
}
