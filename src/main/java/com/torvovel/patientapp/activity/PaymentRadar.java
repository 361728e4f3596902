/*
 * Runs a subscription payment. onCreate reads the doctor, service, tariff, amount and patient
 * details from the launching intent, fills the form, and binds the pay button to
 * fetchTokenAndTransactionID. That call posts the order to the server and stores the returned
 * access token, post data and redirect URL in fields; on success createOrder opens WebViewActivity
 * for a result with request code 9. When that activity returns, onActivityResult passes the IDs to
 * checkPaymentStatus. On success, checkPaymentStatus records the payment locally and shows a
 * confirmation dialog. OkHttp callbacks run off the UI thread, so every UI change is posted
 * through runOnUiThread.
 */
package com.torvovel.patientapp.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ccavenue.WebViewActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.utils.SessionManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRadar extends AppCompatActivity {
    private static final HashMap<String, String> env_options = new HashMap<>();

    private AppCompatEditText nameBox, emailBox, phoneBox, amountBox, descriptionBox;

    private Toolbar toolbar;
    /**
     * Set by a successful order response and read later by createOrder; they keep the last order's
     * values until the next order response overwrites them.
     */
    private String ccavenueTxnReqStr, ccavenueRedirectURL;
    /**
     * Modal spinner shared by both requests. It is shown when a request starts and dismissed in
     * each callback; because setCancelable(false) is set, the user cannot dismiss it, only those
     * callbacks close it.
     */
    private ProgressDialog dialog;
    /**
     * Access token from the order response. While it is null, checkPaymentStatus does nothing, so
     * a status check can only follow a successful order request.
     */
    private String accessToken1=null;
    // Mediatype is used to define encoding format of body which we want to push to server
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            accessToken1 = savedInstanceState.getString("access_token");
        setContentView(R.layout.radar_payment_activity);
        //adding toolbar to the screen
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Payment Details");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Button payButton = (Button) findViewById(R.id.pay);
        nameBox = (AppCompatEditText) findViewById(R.id.name);
        // Each cursor position comes from the text the box holds at this point, before the intent
        // values below are written in.
        nameBox.setSelection(nameBox.getText().toString().trim().length());
        emailBox = (AppCompatEditText) findViewById(R.id.email);
        emailBox.setSelection(emailBox.getText().toString().trim().length());
        phoneBox = (AppCompatEditText) findViewById(R.id.phone);
        phoneBox.setSelection(phoneBox.getText().toString().trim().length());
        amountBox = (AppCompatEditText) findViewById(R.id.amount);
        amountBox.setSelection(amountBox.getText().toString().trim().length());
        descriptionBox = (AppCompatEditText) findViewById(R.id.description);
        descriptionBox.setSelection(descriptionBox.getText().toString().trim().length());

        // All order parameters arrive as intent extras. patient_id, subscription_duration and
        // subscription_amount are strings parsed here, so a missing or non-numeric value throws
        // before the screen is usable. The int extras read with getInt fall back to 0 when absent.
        Bundle bundle=getIntent().getExtras();
        int doctorID=bundle.getInt("doctor_id");

        // Final copies let the click listener below capture these values.
        final int finalDoctorID = doctorID;
        String patientIDStr=bundle.getString("patient_id");
        int patientIDV=Integer.parseInt(patientIDStr);

        final int finalPatientIDV = patientIDV;
        int serviceIDV=bundle.getInt("service_id");
        final int finalServiceIDV = serviceIDV;

        String serviceNameV=bundle.getString("service_name");
        final String finalServiceNameV = serviceNameV;

        String subscriptionDurationStr=bundle.getString("subscription_duration");

        int subscriptionDurationV=Integer.parseInt(subscriptionDurationStr);

        final int finalSubscriptionDurationV = subscriptionDurationV;
        String subscriptionDurationModeV=bundle.getString("subscription_duration_mode");

        final String finalSubscriptionDurationModeV = subscriptionDurationModeV;
        int ebServiceTarrifIDV=bundle.getInt("eb_service_tarrif_id");

        final int finalEbServiceTarrifIDV = ebServiceTarrifIDV;

        String subscriptionAmountStr=bundle.getString("subscription_amount");

        double subscriptionAmountV=Double.parseDouble(subscriptionAmountStr);

        final double finalSubscriptionAmountV = subscriptionAmountV;

        String patientName=bundle.getString("patient_name");
        final String finalPatientName = patientName;

        String emailID=bundle.getString("ptEmail");

        final String finalEmailID = emailID;

        String mobileNUmber=bundle.getString("mobileNumber");

        final String finalMobileNUmber = mobileNUmber;

        nameBox.setText(patientName);
        emailBox.setText(emailID);
        phoneBox.setText(mobileNUmber);
        // String.valueOf on the parsed double adds a decimal, so a subscription_amount of "500" is
        // shown as "500.0".
        amountBox.setText(String.valueOf(subscriptionAmountV));

        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setMessage("please wait...");
        dialog.setCancelable(false);

        // The button always sends the values captured from the intent at creation; edits the user
        // makes in the text boxes are never read.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("on Button Click");
                fetchTokenAndTransactionID(finalDoctorID, finalPatientIDV, finalServiceIDV, finalServiceNameV, finalSubscriptionDurationV, finalSubscriptionDurationModeV, finalSubscriptionAmountV, finalPatientName, finalEmailID, finalMobileNUmber, finalEbServiceTarrifIDV);
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("access_token", accessToken1);
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
    }

    @Override
    public void onActivityReenter(int resultCode,
                                  Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    /**
     * Toasts are requested from OkHttp callback threads too, so every toast is posted to the UI
     * thread.
     */
    private void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getBaseContext(), text, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Shows the spinner, builds the order JSON and posts it asynchronously. If the reply has no
     * "error" key, the callback reads access_token, transcationID, postData and redirectURL and
     * hands them to createOrder on the UI thread. An "error" key or an unparseable body becomes a
     * toast instead. A failure while building the JSON is only printed, so the request still goes
     * out with whatever keys were added before it.
     */
    public void fetchTokenAndTransactionID(final int doctorID,final int patientID,final int serviceID,final String serviceName,final int subscriptionDuration,final String subscriptionDurationMode,final double subscriptionAmount,final String patientName,final String emailID,final String mobileNumber,final int ebServiceTarrifID) {
        // this is to fetch the order id
        if(!dialog.isShowing())
            dialog.show();
        // below data have to be sent to server for creating order
        JSONObject object = new JSONObject();
        try {
            // Key names are sent exactly as written here, mixing snake_case and camelCase; the
            // server reply is read with its own spelling, "transcationID".
            object.accumulate("doctor_id",doctorID);
            object.accumulate("patient_id",patientID);
            object.accumulate("service_id",serviceID);
            object.accumulate("service_name",serviceName);
            object.accumulate("eb_service_tarrif_id", ebServiceTarrifID);
            object.accumulate("subscription_amount",subscriptionAmount);
            object.accumulate("subscription_duration",subscriptionDuration);
            object.accumulate("subscription_duration_mode",subscriptionDurationMode);

            object.accumulate("patientName", patientName);
            object.accumulate("ptPhone", mobileNumber);
            object.accumulate("ptEmail", emailID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A zero connect and read timeout means OkHttp applies no timeout, so the spinner stays up
        // until the server answers or the connection fails.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(0, TimeUnit.MILLISECONDS).readTimeout(0, TimeUnit.MILLISECONDS).build();
        // RequestBody is used to push data to server
        RequestBody body = RequestBody.create(JSON, object.toString());

        Request request = new Request.Builder().url("https://server.example/RestEasy/v1/paymentGateway/generatePaymentRequest").post(body).build();
        // this will execute request asynchronously
        client.newCall(request).enqueue(new Callback() {

            // this block will call on any error
            @Override
            public void onFailure(Call call, final IOException e) {
                System.out.println("onFailure Method");
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        showToast("Failed to fetch the Order Tokens");
                    }
                });

            }

            // this will execute if request is completed successfully
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                System.out.println("onResponse Method");
                // A response body can be consumed only once, so it is read into a string before it
                // is closed and parsed.
                String responseString = response.body().string();
                response.body().close();
                String transactionID = null;
                String errorMessage = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.has("error")) {
                        errorMessage = jsonObject.getString("error");
                        System.out.println("errorMessage::" + errorMessage);
                    } else {

                        // If any of these four keys is missing, JSONException jumps to the catch,
                        // which sets errorMessage; createOrder is then never reached, even though
                        // accessToken1 may already have been assigned.
                        accessToken1 =  jsonObject.getString("access_token");
                        transactionID = jsonObject.getString("transcationID");
                        ccavenueTxnReqStr = jsonObject.getString("postData");
                        ccavenueRedirectURL = jsonObject.getString("redirectURL");
                        System.out.println("transactionID::" + transactionID);
                    }
                } catch (JSONException e) {
                    errorMessage = "Failed to fetch Order tokens";
                    e.printStackTrace();
                }

                final String finalErrorMessage = errorMessage;
                final String finalTransactionID = transactionID;
                // The UI step branches only on errorMessage: a null message means all four values
                // were read successfully.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        if (finalErrorMessage != null)
                            showToast(finalErrorMessage);
                        else
                            createOrder(accessToken1, finalTransactionID,ccavenueTxnReqStr,ccavenueRedirectURL);
                    }
                });
            }
        });
    }

    /**
     * Runs only when an access token exists and at least one of transactionID or orderID is
     * non-null; otherwise it returns without any feedback. It posts the IDs and the token, then
     * acts on the reply on the UI thread. A status other than "successful" (case-insensitive)
     * shows a pending toast. "successful" updates the stored payment status and shows the success
     * dialog. A missing status shows the error message.
     */
    private void checkPaymentStatus(String  transactionID, String orderID, String paymentID ) {
        if(accessToken1!=null && (transactionID!=null || orderID!=null)){
            if(dialog!=null && !dialog.isShowing())
                dialog.show();
            showToast("checking transaction status");
            JSONObject object = new JSONObject();
            try {
                object.accumulate("order_id",orderID);
                object.accumulate("transcationID",transactionID);
                object.accumulate("payment_id",paymentID);
                object.accumulate("access_token",accessToken1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(0, TimeUnit.MILLISECONDS).readTimeout(0, TimeUnit.MILLISECONDS).build();
            // RequestBody is used to push data to server
            RequestBody body = RequestBody.create(JSON, object.toString());

            Request request = new Request.Builder().url("https://server.example/RestEasy/v1/paymentGateway/getCCavenuePaymentStatus").post(body).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            showToast("Failed to fetch the Transaction status");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseString = response.body().string();
                    System.out.println("responseString::" + responseString);
                    response.body().close();
                    String paymentID = null;
                    String amount = null;
                    String statusV = null;
                    String errorMessage = null;
                    // Stays 0 when the reply carries an error or fails to parse.
                    int doctorID=0;
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.has("error")) {
                            errorMessage = jsonObject.getString("error");
                            System.out.println("errorMessage::" + errorMessage);
                        }
                        else{
                            paymentID = jsonObject.getString("payment_id");
                            amount = jsonObject.getString("amount");
                            statusV = jsonObject.getString("status");
                            String doctorIDV = jsonObject.getString("doctorID");
                            doctorID=Integer.parseInt(doctorIDV);
                            System.out.println("paymentID::" + paymentID);
                            System.out.println("amount::" + amount);
                            System.out.println("status::" + statusV);
                            System.out.println("doctorID::" + doctorID);
                        }
                    } catch (JSONException e) {
                        // On a parse failure statusV stays null, which sends the UI step to the
                        // error toast.
                        errorMessage = "Failed to fetch the Transaction status";
                    }
                    final String finalStatus = statusV;
                    final String finalErrorMessage = errorMessage;
                    final String finalPaymentID = paymentID;
                    final String finalAmount = amount;
                    final int doctor_ID= doctorID;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            // finalStatus is null whenever the server reported an error or parsing
                            // failed, so this null check chooses between the status handling and
                            // the error toast.
                            if (finalStatus!=null) {
                                if(!finalStatus.equalsIgnoreCase("successful")){
                                    showToast("Transaction still pending");

                                }
                                else{
                                if (finalStatus.equalsIgnoreCase("successful")) {
                                    SessionManager session= new SessionManager(getApplicationContext());

                                    // get user data from session
                                    HashMap<String, String> user = session.getUserDetails();
                                    DbHelper dbHelper=DbHelper.getInstance(getApplicationContext());

                                    ContentResolver resolver=getContentResolver();

                                    // Updates the stored payment status for the doctor ID taken
                                    // from the server reply and the patient ID from the session,
                                    // passing status value 1 and the current time in epoch
                                    // milliseconds.
                                    dbHelper.updatePaymentStatus(doctor_ID,Integer.parseInt(user.get("PtID")),1,resolver,System.currentTimeMillis());
                                    showToast("Transaction Successful for id - " + finalPaymentID);
                                   showSuccessDialog(finalAmount,finalPaymentID);
                                }
                                }
                            } else {
                                showToast(finalErrorMessage);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows the amount and payment ID returned by the status check; pressing OK starts
     * PatientLandingTabActivity.
     */
    private void showSuccessDialog(String amount,String paymentID) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PaymentRadar.this);
        alertDialog.setTitle("Success")
                .setMessage("Your payment of amount "+amount+" with payment id "+paymentID+" is successful")
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=new Intent(PaymentRadar.this, PatientLandingTabActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });

        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel( DialogInterface arg0 ) {
                Intent intent=new Intent(PaymentRadar.this, PatientLandingTabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        alertDialog.show();
    }

    /*
        onActivityResult receives the response from WebViewActivity
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9 is the request code that createOrder passes to startActivityForResult, so this branch
        // handles only results coming back from WebViewActivity.
        if (requestCode == 9) {
            if (data != null) {
                String orderID = data.getStringExtra("order_id");
                String transactionID = data.getStringExtra("transactionID");
                String paymentID = data.getStringExtra("payment_id");
                System.out.println("orderID:::::" + orderID);
                System.out.println("transactionID:::::" + transactionID);
                System.out.println("paymentID:::::" + paymentID);
                // With neither a transaction ID nor a payment ID, the web flow is treated as
                // cancelled, even when an order ID came back.
                if (transactionID == null && paymentID == null) {
                    showToast("Oops!! Payment was cancelled");
                } else {
                    // here we have called check status api of server
                    checkPaymentStatus(transactionID, orderID, paymentID);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow simply finishes this activity; other items fall through to
            // the default handling.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the payment web page only when the access code is non-empty, using the same redirect
     * URL as both the redirect and the cancel URL. It is called only after getString has returned
     * the token, so accessCode is non-null here.
     */
    private void createOrder(String accessCode, String orderID,String postData, String redirectUrl) {

        if (!accessCode.equals("")) {
            System.out.println("createOrder::::http://web.example:8080/helloworld/jsp/ccavResponseHandler.jsp");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("access_code", accessCode);
            intent.putExtra("order_id", orderID);
            intent.putExtra("redirect_url", redirectUrl);
            intent.putExtra("cancel_url", redirectUrl);
            intent.putExtra("postData", postData);
            // The result comes back to onActivityResult, which matches this request code.
            startActivityForResult(intent, 9);
        } else {
            showToast("All parameters are mandatory.");
        }
    }

}
