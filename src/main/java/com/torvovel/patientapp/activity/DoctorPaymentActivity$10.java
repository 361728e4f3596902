/*
 * The answer to DoctorPaymentActivity's order-token request (paymentGateway/generatePaymentRequest)
 * for one plan, whose values it keeps for the payment-history row. A reply without "error" carries
 * the access token, the transaction id, the gateway's post data and redirect URL and the radar
 * payment id; OrderTokenSuccessRunnable then stores the pending row and opens the gateway page. A
 * reply with "error" (or an unreadable one) is shown as a message; a failed call runs
 * OrderTokenFailedRunnable.
 */
package com.torvovel.patientapp.activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class DoctorPaymentActivity$10 implements Callback {
    final DoctorPaymentActivity this$0;
    final int val$doctorID;
    final int val$patientID;
    final String val$serviceName;
    final int val$serviceID;
    final int val$subscriptionDuration;
    final String val$subscriptionDurationMode;
    final double val$subscriptionAmount;
    final int val$ebServiceTarrifID;

    DoctorPaymentActivity$10(DoctorPaymentActivity activity, int doctorID, int patientID, String serviceName, int serviceID,
                             int subscriptionDuration, String subscriptionDurationMode, double subscriptionAmount,
                             int ebServiceTarrifID) {
        this$0 = activity;
        val$doctorID = doctorID;
        val$patientID = patientID;
        val$serviceName = serviceName;
        val$serviceID = serviceID;
        val$subscriptionDuration = subscriptionDuration;
        val$subscriptionDurationMode = subscriptionDurationMode;
        val$subscriptionAmount = subscriptionAmount;
        val$ebServiceTarrifID = ebServiceTarrifID;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        this$0.runOnUiThread(new OrderTokenFailedRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseString = response.body().string();
        response.body().close();
        String errorMessage = null;
        String transactionID = null;
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            if (jsonObj.has("error")) {
                errorMessage = jsonObj.getString("error");
            } else {
                this$0.accessToken1 = jsonObj.getString("access_token");
                transactionID = jsonObj.getString("transcationID");
                this$0.setOrderDetails(jsonObj.getString("postData"), jsonObj.getString("redirectURL"),
                        jsonObj.optString("ptRadarPaymentId"));
            }
        } catch (JSONException e) {
            errorMessage = "Failed to fetch Order tokens";
        }
        this$0.runOnUiThread(new OrderTokenSuccessRunnable(this, errorMessage, transactionID));
    }
}
