/*
 * Posts a payment-status query for a consultation payment and, when the server confirms it, stores
 * the payment locally. The caller passes the request JSON as the "request" extra. That same string
 * is the HTTP payload and, on success, the source of the PaymentRequestModel handed to
 * HospitalDataInterfaceImpl, so nothing from the response body is stored.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.hospital.HospitalDataInterfaceImpl;
import com.torvovel.patientapp.hospital.PaymentRequestModel;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

public class PaymentStatusService extends IntentService {

    DbHelper dbHelper;
    SessionManager session;
    HashMap<String, String> user;

    public PaymentStatusService() {
        super("PaymentStatus");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String payloadData = "";

        Bundle bundle = intent.getExtras();

        // Without the extra, the empty string is still posted.
        if (bundle != null && bundle.containsKey("request"))
            payloadData = bundle.getString("request");

        HospitalDataInterfaceImpl interfaceImpl = new HospitalDataInterfaceImpl(this);

        String parsedResponse = Helper.createHTTPConnection("https://api.clinic.example/RestEasy/PaymentGateWayWebService/getPaymentStatuOrderIdForPatientPayment",
                payloadData);

        Gson gson = new Gson();

        if (!TextUtils.isEmpty(parsedResponse))  {

            JsonParser jsonParser = new JsonParser();

            JsonObject jsonObject = jsonParser.parse(parsedResponse).getAsJsonObject();

            JsonElement status = jsonObject.get("status");

            // Only a case-insensitive "success" in the response's status field triggers storing;
            // any other value, or an empty response, leaves local data untouched.
            if (status != null && status.getAsString().equalsIgnoreCase("success")) {

                PaymentRequestModel requestModel = gson.fromJson(payloadData, PaymentRequestModel.class);

                interfaceImpl.insertDataForConsultaionPayment(requestModel);
            }
        }
    }
}
