/*
 * Runs a two-step activation on a background thread. It reads the patient and doctor ids from the
 * caller's JSON, asks the server for an activation code, adds a non-empty code to that same
 * request object, and posts the request to the subscription-activation endpoint. onPostExecute
 * parses that second reply, shows its message, and on status "1" stores the payment flag and date
 * through DbHelper. A loading dialog opens before the work and is cancelled on every path through
 * onPostExecute, just before goToNextScreen gets the code and the first reply's message.
 */
package com.torvovel.patientapp.async;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.ccavenue.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetActivateHealthRADARAsynTask extends AsyncTask<String, Void, String> {

    private Context context;
    /**
     * Both ids start as "" and keep that value when the constructor's getString fails.
     */
    private String patientID = "";
    private String doctorID = "";
    /**
     * Not copied: the task writes activation_code into the caller's own JSONObject.
     */
    private final JSONObject jsonRequest;
    private String paymentActivationCode;
    /**
     * Set from the first reply and passed to goToNextScreen whatever the second reply says.
     */
    private String msgToShow = "";

    public abstract void goToNextScreen(boolean isSuccess, String paymentActivationCode, String errorMessage);

    public GetActivateHealthRADARAsynTask(Context context, JSONObject jsonRequest) {
        this.context = context;
        this.jsonRequest = jsonRequest;
        DbHelper.getInstance(context);
        try {
            // getString throws when a key is absent, so a missing patient_id also skips reading
            // doctor_id; the exception is reported and construction goes on.
            this.patientID = jsonRequest.getString("patient_id");
            this.doctorID = jsonRequest.getString("doctor_id");
        } catch (JSONException e) {
            e.printStackTrace();
            new ExceptionHandler(context).caughtException(e);
        }
    }

    @Override
    protected void onPreExecute() {
        LoadingDialog.showLoadingDialog(context, "Please wait..");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String result = "";
        try {
            String responseServer;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("doctorId", doctorID);
            jsonObject.put("patientId", patientID);
            responseServer = Helper.createHTTPConnection("https://api.health.example/RestEasy/PatientRadarWebService/getActivationCode"
                    , jsonObject.toString());

            // A reply that is not JSON, or lacks activationCode or message, throws here and is
            // caught below, so result stays "" and the activation request is never sent.
            JSONObject responseMessageObject = new JSONObject(responseServer);
            paymentActivationCode = responseMessageObject.getString("activationCode");
            msgToShow = responseMessageObject.getString("message");
            // The activation request is still sent when the code is empty, only without
            // activation_code.
            if (!TextUtils.isEmpty(paymentActivationCode)) {
                // attach this code with json
                jsonRequest.put("activation_code", String.valueOf(paymentActivationCode));
            }
            responseServer = Helper.createHTTPConnection("https://api.health.example/RestEasy/" +
                    "PatientRadarWebService/radarSubscriptionActivationByHealthCard", jsonRequest.toString());

            result = responseServer;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        boolean isSubscriptionDone = false;
        try {
            // Both the reply and the code must be non-empty; otherwise nothing is parsed and
            // isSubscriptionDone stays false.
            if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(paymentActivationCode)) {
                if (!result.equalsIgnoreCase("") && result.length() > 0 && result.startsWith("{")) {
                    if (!TextUtils.isEmpty(result)) {
                        if (result.startsWith("{")) {
                            try {
                                JSONObject jObjResult = new JSONObject(result);

                                // A status other than "0" or "1" shows no toast and changes
                                // nothing.
                                String status = jObjResult.getString("status");  // '1'=success, '0'=unsuccess
                                String message = jObjResult.getString("message");

                                if (TextUtils.equals(status, "0")) {
                                    Helper.showToast(context, message);

                                } else if (TextUtils.equals(status, "1")) {
                                    Helper.showToast(context, message);

                                    DbHelper db = DbHelper.getInstance(context);
                                    // The toast has already been shown, so if either payment field
                                    // is missing the JSONException below skips only the database
                                    // update.
                                    int paymentStatus = jObjResult.getInt("paymentdoneFlag");
                                    long paymentDate = jObjResult.getLong("payment_date");
                                    ContentResolver cr = context.getContentResolver();

                                    // If the ids are "" or not numbers, Integer.valueOf throws
                                    // NumberFormatException, which the outer catch reports.
                                    db.updatePaymentStatus(Integer.valueOf(doctorID)
                                            , Integer.valueOf(patientID), paymentStatus, cr, paymentDate);
                                    if (paymentStatus == 1) {
                                        isSubscriptionDone = false;
                                    } else {
                                        isSubscriptionDone = true;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    super.onPostExecute(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(context).caughtException(e);
        }
        // Placed after the catch blocks so the dialog is dismissed on success, on failure and when
        // the checks above skip parsing.
        LoadingDialog.cancelLoading(context);
        goToNextScreen(isSubscriptionDone, paymentActivationCode, msgToShow);
    }
}
