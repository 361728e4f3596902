/*
 * The answer to DoctorPaymentActivity's transaction-status request
 * (paymentGateway/getCCavenuePaymentStatus) for val$transactionID. A reply with "error", or one
 * that cannot be read, leaves the status null, so TransactionStatusRunnable shows the error and
 * puts the plan back to unpaid; otherwise the status ("successful", "failed" or another) decides.
 * A failed call runs TransactionStatusFailedRunnable.
 */
package com.torvovel.patientapp.activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class DoctorPaymentActivity$11 implements Callback {
    final DoctorPaymentActivity this$0;
    final String val$transactionID;

    DoctorPaymentActivity$11(DoctorPaymentActivity activity, String transactionID) {
        this$0 = activity;
        val$transactionID = transactionID;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this$0.runOnUiThread(new TransactionStatusFailedRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseString = response.body().string();
        response.body().close();
        String errorMessage = null, status = null, amount = null, paymentID = null;
        String radarPaymentId = this$0.radarPaymentId();
        String transactionID = val$transactionID;
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            if (jsonObj.has("error")) {
                errorMessage = jsonObj.getString("error");
            } else {
                paymentID = jsonObj.getString("payment_id");
                amount = jsonObj.getString("amount");
                status = jsonObj.getString("status");
                radarPaymentId = jsonObj.optString("ptRadarPaymentId", radarPaymentId);
                transactionID = jsonObj.optString("transcationID", transactionID);
            }
        } catch (JSONException e) {
            errorMessage = "Failed to fetch the Transaction status";
        }
        this$0.runOnUiThread(new TransactionStatusRunnable(this, status, errorMessage, paymentID, amount, radarPaymentId, transactionID));
    }
}
