/*
 * Shows the signed-in patient's payment history. On creation it reads the patient id from the
 * session and posts one request carrying every patient id held in the local database. The reply
 * comes back through onRetrofitCallBack. Each returned payment is parsed and written to the local
 * database, and setAdapter then reloads this patient's rows from the database to show either the
 * list or the no-records text. Because the list is read from stored rows, payments saved earlier
 * still appear when the request fails or returns nothing.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.PaymentHistoryAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PaymentDetailsContract;
import com.torvovel.patientapp.networkrequest.ConnectToServer;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ActivityPaymentHistory extends AppCompatActivity implements View.OnClickListener, ConnectToServer.retrofitcallbackListner {

    /**
     * patientID starts empty and is filled from the session before any request is made; the other
     * three names are not read by the list code.
     */
    String patientID = "", doctorID="", patientName="", doctorName="";
    Activity mActivity;
    ImageView ivBack;
    TextView textHeader, textNoRecords;
    DbHelper dbHelper;
    PaymentHistoryAdapter paymentHistoryAdapter;
    RecyclerView rvTransactionList;
    ArrayList<PaymentDetailsContract> paymentDetailsContractList;
    /**
     * Tag passed to ConnectToServer and matched in onRetrofitCallBack, so only replies to this
     * request are handled here.
     */
    private final String PAYMENTHISTACTION = "paymentHisAction";
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        mActivity = this;
        // The shared database helper is needed both to build the request and to read rows back for
        // the list.
        dbHelper = DbHelper.getInstance(this);
        Helper.changeNotificatonBarColor(ActivityPaymentHistory.this, Color.BLACK);
        initViews();
        clickListeners();
        // Must run before fetchPaymentDetailApi, since the list shown after the reply is filtered
        // by the patientID set here.
        getPatientDetail();
        fetchPaymentDetailApi();
    }

    private void initViews() {
        ivBack = findViewById(R.id.ivBack);
        textHeader = findViewById(R.id.textHeader);
        textNoRecords = findViewById(R.id.textNoRecords);
        rvTransactionList = findViewById(R.id.rvTransactionList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTransactionList.setLayoutManager(linearLayoutManager);

    }

    private void clickListeners() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
        }
    }

    private void getPatientDetail() {
        session = new SessionManager(getApplicationContext());
        // setAdapter parses this value with Integer.valueOf, so the stored preference must hold
        // digits for the list to load.
        patientID = session.getPreferanceValue("PtID");
    }

    private void getIntentData() {
        try {
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("data"));
            patientID = String.valueOf(jsonObject.getString("patient_id"));
            doctorID = String.valueOf(jsonObject.getString("doctor_id"));
            patientName = jsonObject.getString("patient_name");
            doctorName = jsonObject.getString("doctor_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fetchPaymentDetailApi() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The single-record filters are all sent as "0"; the patients to report on come from
            // patientIdList instead.
            jsonObject.accumulate("order_id", "0");
            jsonObject.accumulate("transcationID", "0");
            jsonObject.accumulate("patientId", "0");
            jsonObject.accumulate("doctorID", "0");
            // Sends the ids of every patient stored locally, so one reply can hold payments for
            // several patients.
            jsonObject.accumulate("patientIdList", PatientEntity.getAllPatientIds(dbHelper.getReadableDatabase()));
            jsonObject.accumulate("appName", "PatientApp");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> call = ConnectToServer.getRetrofitAPI("https://api.payments.example/RestEasy/v1/paymentGateway/").getPaymentDetails(jsonObject.toString());
        // The reply is delivered to onRetrofitCallBack with PAYMENTHISTACTION as its tag.
        new ConnectToServer().getDataFromServer(mActivity, call, PAYMENTHISTACTION, this, "", true);

    }

    @Override
    public void onRetrofitCallBack(String output, String tag, boolean isSuccess) throws JSONException {
        if (isSuccess) {
            if (tag.equalsIgnoreCase(PAYMENTHISTACTION)) {
                onPaymentHistoryResponse(output);
            }
        } else {
            // On a failed request nothing is stored, but setAdapter still shows whatever rows were
            // saved before.
            if (tag.equalsIgnoreCase(PAYMENTHISTACTION)) {
                setAdapter();
            }
        }
    }

    private void onPaymentHistoryResponse(String output) {
        JSONArray jsonArray;
        try {
            // An empty reply stores nothing and shows a retry message, then falls through to the
            // same list refresh.
            if (!TextUtils.isEmpty(output)) {
                JSONObject jsonObject = new JSONObject(output);
                jsonArray = jsonObject.getJSONArray("patientPayment");
                for(int i=0; i<jsonArray.length(); i++) {
                    JSONObject patientPaymentObj = jsonArray.getJSONObject(i);
                    // Gson fills the contract from the whole JSON object; the display name is then
                    // overwritten from "firstName", so each element must carry that key or a
                    // JSONException stops the loop.
                    PaymentDetailsContract paymentDetailsContract = new Gson().fromJson(patientPaymentObj.toString(), PaymentDetailsContract.class);
                    paymentDetailsContract.setPatientName(patientPaymentObj.getString("firstName"));
                    // Rows written before a JSONException stay stored, and the catch block still
                    // refreshes the list from them.
                    dbHelper.insertInPaymentDetailsContract(paymentDetailsContract);
                }
            } else {
                Helper.showToast(mActivity, getResources().getString(R.string.try_again));
            }
            setAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
            setAdapter();
        }
    }

    private void setAdapter() {
        paymentDetailsContractList = new ArrayList<>();
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the view changes below happen on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads only this patient's rows, even though the request fetched payments for
                // every stored patient id.
                paymentDetailsContractList = dbHelper.fetchPaymentDetials_fromdb(Integer.valueOf(patientID));
                if (paymentDetailsContractList.size() > 0) {
                    textNoRecords.setVisibility(View.GONE);
                    rvTransactionList.setVisibility(View.VISIBLE);
                    // The adapter is created once; later refreshes hand it the newly read list
                    // instead of replacing it.
                    if (paymentHistoryAdapter == null) {
                        paymentHistoryAdapter = new PaymentHistoryAdapter(mActivity, paymentDetailsContractList);
                        rvTransactionList.setAdapter(paymentHistoryAdapter);
                    } else {
                        paymentHistoryAdapter.notifyDataSetChange(mActivity, paymentDetailsContractList);
                    }
                } else {
                    // Zero rows hides the list and shows the no-records text.
                    textNoRecords.setVisibility(View.VISIBLE);
                    rvTransactionList.setVisibility(View.GONE);
                }

            }
        });
    }
}
