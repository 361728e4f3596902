/*
 * The monitoring (HealthRADAR) subscription payment for one doctor. It reads the doctor from the
 * extras (remote_consultation_doc, DoctorDetails, or the SelectedDoctors* values), asks the server
 * for the doctor's monitoring plans (getRadarFeeForDoctor, "radrafeeresult") and lists them; the
 * patient picks a plan, may apply a coupon (AvailableCouponsDialog) and taps pay. Paying asks the
 * payment gateway for an order token (DoctorPaymentActivity$10, OrderToken*Runnable), opens the
 * gateway page (WebViewActivity) and then asks for the transaction status (DoctorPaymentActivity$11,
 * TransactionStatus*Runnable). Only a "successful" status marks the subscription paid and saves the
 * HealthRADAR enrolment or extension (saveRadarPayment); the screen then returns RESULT_OK. Opened
 * with "paynow" false (a doctor added for web check-in), it also offers to add the doctor with the
 * chosen plan to be billed later (RadarPaymentActivity).
 */
package com.torvovel.patientapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ccavenue.WebViewActivity;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.HealthRADARSlotEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.health_monitoring_visit.MonitoringItem;
import com.torvovel.patientapp.newdashboardui.HealthRADARComplaints;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PatientOnRadarVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ApplyCouponCallback so that AvailableCouponsDialog hands a chosen coupon back through
 * onApplyCoupon. State is shared across threads and helper classes: feeDetailsList carries the
 * plans and which one is chosen, while accessToken1 and the order fields are written by the
 * order-token callback and read later by the gateway and status steps.
 */
public class DoctorPaymentActivity extends AppCompatActivity implements AvailableCouponsDialog.ApplyCouponCallback {

    /**
     * Content type for the OkHttp bodies of the order-token and transaction-status requests.
     */
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Request code for the gateway page; onActivityResult ignores results that come back under any
     * other code.
     */
    private static final int GATEWAY_REQUEST = 9;

    TextView txtPay;
    private TextView tvCoupon, tvNoPlan;
    private ListView lvPlans;
    private ProgressDialog dialog;
    /**
     * Plans from the fee reply; status 1 marks the plan chosen for payment and 0 the others. The
     * adapter is built on this same list object, so it is cleared and filled in place and never
     * reassigned.
     */
    List<ChatEntity> feeDetailsList = new ArrayList<>();
    PaymentListAdapter mPaymentListAdapter;
    /** 0 until the gateway reports the payment successful, then 3. */
    int paymentMandatoryFlag = 0;
    PtMobAppointmentVO selectedDoctorObj;
    int patientId;
    private String patientName = "";
    /**
     * Written on the OkHttp thread by the order-token callback; checkPaymentStatus does nothing
     * while it is still null.
     */
    String accessToken1;
    /**
     * The first three come from the order-token reply through setOrderDetails; transactionId is
     * set when the gateway page opens and may be replaced by the id the page returns.
     */
    private String ccavenueTxnReqStr, ccavenueRedirectURL, ptRadarPaymentId, transactionId;
    /**
     * Present only when the screen is opened to extend an existing slot; ExtendHealthRADARVisit
     * reads it.
     */
    private HealthRADARSlotEntity healthRADARSlotEntity;
    private ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_payment);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        txtPay = findViewById(R.id.txt_pay);
        tvCoupon = findViewById(R.id.tv_apply_coupon);
        tvNoPlan = findViewById(R.id.tv_no_plan);
        lvPlans = findViewById(R.id.lv_payment_plans);
        cd = new ConnectionDetector(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("please wait...");
        dialog.setCancelable(false);

        // Must run before the doctor's name is shown and before the fee request, since both read
        // selectedDoctorObj.
        parseBundle();
        ((TextView) findViewById(R.id.tv_doctor_name)).setText(selectedDoctorObj.getApptPhysio());
        mPaymentListAdapter = new PaymentListAdapter();
        lvPlans.setAdapter(mPaymentListAdapter);
        // Single choice: every status is reset to 0 and then the tapped row is set to 1, so
        // tapping row 2 of 3 leaves 0, 1, 0. A coupon stays on the plan it was applied to.
        lvPlans.setOnItemClickListener((parent, view, position, id) -> {
            for (ChatEntity fee : feeDetailsList) fee.setStatus(0);
            feeDetailsList.get(position).setStatus(1);
            mPaymentListAdapter.notifyDataSetChanged();
        });
        txtPay.setOnClickListener(new PayClick());
        tvCoupon.setOnClickListener(v -> showCoupons());
        // The extra defaults to true, so the pay-later button appears only when the caller passes
        // false explicitly.
        if (!getIntent().getBooleanExtra("paynow", true)) {
            // The doctor is added now and paid for later; "Pay later" only links the doctor.
            TextView later = findViewById(R.id.txt_pay_later);
            later.setVisibility(View.VISIBLE);
            later.setOnClickListener(v -> addDoctorToBeBilledLater());
        }
        // The pay button is enabled or disabled only once this reply arrives, depending on whether
        // any plan came back.
        new FetchDoctorRadarFee().execute();
    }

    /**
     * The patient defaults to the session user, and a "family_patient" extra overrides both id and
     * name. The doctor comes from the first extra present, in the order remote_consultation_doc,
     * DoctorDetails, then the loose SelectedDoctors* values.
     */
    private void parseBundle() {
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        HashMap<String, String> user = new SessionManager(getApplicationContext()).getUserDetails();
        // Needs a numeric PtID in the session details, because parseInt throws otherwise.
        patientId = Integer.parseInt(user.get("PtID"));
        patientName = user.get("PtName");
        if (extras.getSerializable("family_patient") != null) {
            PatientEntity patientEntity = (PatientEntity) extras.getSerializable("family_patient");
            patientId = patientEntity.getPatientID();
            patientName = patientEntity.getFirstName();
        }
        if (extras.getSerializable("remote_consultation_doc") != null) {
            selectedDoctorObj = (PtMobAppointmentVO) extras.getSerializable("remote_consultation_doc");
        } else if (extras.getSerializable("DoctorDetails") != null) {
            selectedDoctorObj = (PtMobAppointmentVO) extras.getSerializable("DoctorDetails");
        } else {
            selectedDoctorObj = new PtMobAppointmentVO();
            // Uses SelectedDoctorsId, falls back to doctor_id, and gives 0 when neither extra is
            // present.
            selectedDoctorObj.setApptDocId(extras.getInt("SelectedDoctorsId", extras.getInt("doctor_id")));
            selectedDoctorObj.setApptPhysio(extras.getString("SelectedDoctorsName"));
            selectedDoctorObj.setApptClinic(extras.getString("SelectedDoctorsAddress"));
            selectedDoctorObj.setApptClinicId(extras.getInt("clinic_id"));
            selectedDoctorObj.setDrSpecialty(extras.getString("SelectedDoctorsSpeciality"));
        }
        // Null unless the caller passed a slot under this key.
        healthRADARSlotEntity = (HealthRADARSlotEntity) extras.getSerializable(ConstantDef.HEALTHRADARSLOTENTITY);
    }

    /** Adds the doctor with the chosen plan, to be billed later (RadarPaymentActivity confirms and links them). */
    private void addDoctorToBeBilledLater() {
        int index = selectedPlanIndex();
        if (index < 0) {
            Helper.showToast(this, "Please select a plan.");
            return;
        }
        ChatEntity fee = feeDetailsList.get(index);
        PatientOnRadarVO request = (PatientOnRadarVO) getIntent().getSerializableExtra("object");
        Intent intent = new Intent(this, RadarPaymentActivity.class);
        intent.putExtra(RadarPaymentActivity.KEY_DOCTOR_ID, (int) selectedDoctorObj.getApptDocId());
        // A null clinic id is sent as 0.
        intent.putExtra(RadarPaymentActivity.KEY_CLINIC_ID, selectedDoctorObj.getApptClinicId() == null ? 0 : (int) selectedDoctorObj.getApptClinicId());
        intent.putExtra(RadarPaymentActivity.KEY_DOCTOR_NAME, selectedDoctorObj.getApptPhysio());
        // Taken from the "object" extra; 0 when the screen was opened without one.
        intent.putExtra(RadarPaymentActivity.KEY_RADAR_ACTIVATION_FLAG, request != null ? request.getRadarActivationFlag() : 0);
        intent.putExtra(RadarPaymentActivity.KEY_RADAR_SERVICE_NAME, fee.getService_name());
        // The currency symbol, a space, and the same rounded price the plan row shows, so a
        // coupon's paid amount is used when a coupon is applied.
        intent.putExtra(RadarPaymentActivity.KEY_RADAR_SERVICE_CHARGES, currency() + " " + priceOf(fee));
        intent.putExtra(RadarPaymentActivity.KEY_SELECTED_SERVICE_OBJ, fee);
        startActivity(intent);
    }

    /** Index of the plan marked for payment (status 1), or -1. */
    private int selectedPlanIndex() {
        for (int i = 0; i < feeDetailsList.size(); i++) {
            Integer status = feeDetailsList.get(i).getStatus();
            // A null status counts as not chosen, and the first plan with status 1 wins.
            if (status != null && status == 1) return i;
        }
        return -1;
    }

    /** Price to charge for a plan: the coupon's paid amount once a coupon is applied. */
    private String priceOf(ChatEntity fee) {
        if (!TextUtils.isEmpty(fee.getCoupon())) return String.valueOf(Math.round(fee.getPaidAmount()));
        return String.valueOf(Math.round(Double.parseDouble(fee.getRadarServicePriceToDisplay())));
    }

    private String currency() {
        // A null or empty doctor currency falls back to the fixed default symbol.
        return TextUtils.isEmpty(selectedDoctorObj.getCurrency()) ? "\u20B9" : selectedDoctorObj.getCurrency();
    }

    private void showCoupons() {
        // Coupons belong to one plan, so a plan must be chosen first.
        int index = selectedPlanIndex();
        if (index < 0) {
            Helper.showToast(this, "Please select a plan.");
            return;
        }
        ChatEntity fee = feeDetailsList.get(index);
        Bundle args = new Bundle();
        // Always the undiscounted list price, rounded, so the dialog works from the full amount
        // even if a coupon was already applied.
        args.putString("amount", String.valueOf(Math.round(Double.parseDouble(fee.getRadarServicePriceToDisplay()))));
        args.putString("currency", currency());
        args.putString("doctorId", String.valueOf(selectedDoctorObj.getApptDocId()));
        args.putString("patientId", String.valueOf(patientId));
        args.putString("clinicId", String.valueOf(selectedDoctorObj.getClinicOrgId()));
        // Sent as a JSON array, and an empty array when the plan has no coupons.
        args.putString("couponsArray", new Gson().toJson(fee.getCouponModelClasses() != null ? fee.getCouponModelClasses() : new ArrayList<>()));
        AvailableCouponsDialog couponsDialog = new AvailableCouponsDialog(this, this);
        couponsDialog.setArguments(args);
        couponsDialog.show(getSupportFragmentManager(), "coupons");
    }

    /**
     * Stores the coupon on whichever plan is chosen when the dialog answers, and drops it when
     * none is chosen. From then on priceOf charges and shows the paid amount for that plan.
     */
    @Override
    public void onApplyCoupon(double discountedAmount, double paidAmount, String couponCode) {
        int index = selectedPlanIndex();
        if (index < 0) return;
        ChatEntity fee = feeDetailsList.get(index);
        fee.setCoupon(couponCode);
        fee.setDiscountedAmount(discountedAmount);
        fee.setPaidAmount(paidAmount);
        mPaymentListAdapter.notifyDataSetChanged();
    }

    /** The pay button: ignores repeat taps for two seconds, then starts the payment of the chosen plan. */
    class PayClick implements View.OnClickListener {
        final DoctorPaymentActivity this$0 = DoctorPaymentActivity.this;

        @Override
        public void onClick(View v) {
            // Detaching the listener is what blocks repeat taps; each path below posts a runnable
            // after 2000 ms.
            txtPay.setOnClickListener(null);
            int index = selectedPlanIndex();
            if (index < 0) {
                Helper.showToast(DoctorPaymentActivity.this, "Please select a plan.");
                new Handler().postDelayed(new PayClickRebindRunnable(this), 2000);
                return;
            }
            // Offline taps show a snackbar only, and the rebind below is still posted.
            if (cd.isConnectingToInternet()) {
                fetchPatientDetailsAndPay(feeDetailsList.get(index));
            } else {
                Helper.showSnackBarAlert(getString(R.string.no_internet), DoctorPaymentActivity.this);
            }
            new Handler().postDelayed(new PayClickRebindSecondRunnable(this), 2000);
        }
    }

    /** Asks the gateway service for the patient's e-mail and phone, then for the order token. */
    private void fetchPatientDetailsAndPay(ChatEntity fee) {
        dialog.show();
        new Thread(() -> {
            String email = "", phone = "", error = null;
            try {
                JSONObject request = new JSONObject();
                request.put("doctor_id", selectedDoctorObj.getApptDocId());
                request.put("patient_id", String.valueOf(patientId));
                request.put("serviceName", fee.getService_name());
                JSONObject reply = new JSONObject(Helper.createHTTPConnection(
                        "https://api.example/RestEasy/v1/paymentGateway/getPatientDetails", request.toString()));
                if (reply.has("error")) {
                    error = reply.getString("error");
                } else {
                    email = reply.optString("ptEmail");
                    phone = reply.optString("mobileNumber");
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = "Failed to fetch the Order Tokens";
            }
            if (error != null) {
                String message = error;
                runOnUiThread(() -> {
                    dialog.dismiss();
                    showToast(message);
                });
                return;
            }
            // Duration text such as "3.0" becomes 3.
            int duration = (int) Math.round(Double.parseDouble(fee.getRadarServiceDurationToDisplay()));
            // The amount goes through priceOf, so a coupon's paid amount is what gets charged;
            // "450" becomes 450.0.
            fetchTokenAndTransactionID(selectedDoctorObj.getApptDocId(), patientId, fee.getEvm_service_id(), fee.getService_name(),
                    duration, fee.getDurationMode(), Double.parseDouble(priceOf(fee)), patientName, email, phone,
                    fee.getEb_service_tariff_id(), fee.getCoupon());
        }).start();
    }

    /**
     * Builds the order, and DoctorPaymentActivity$10 receives the reply on an OkHttp thread
     * together with the plan values it needs for the history row.
     */
    private void fetchTokenAndTransactionID(int doctorID, int patientID, int serviceID, String serviceName, int subscriptionDuration,
                                            String subscriptionDurationMode, double subscriptionAmount, String patientName,
                                            String ptEmail, String ptPhone, int ebServiceTarrifID, String coupon) {
        JSONObject order = new JSONObject();
        try {
            order.put("doctor_id", doctorID);
            order.put("patient_id", patientID);
            order.put("service_id", serviceID);
            order.put("service_name", serviceName);
            order.put("eb_service_tarrif_id", ebServiceTarrifID);
            order.put("subscription_amount", subscriptionAmount);
            order.put("subscription_duration", subscriptionDuration);
            order.put("subscription_duration_mode", subscriptionDurationMode);
            order.put("radarpayment", 1);
            order.put("patientName", patientName);
            order.put("ptPhone", ptPhone);
            order.put("ptEmail", ptEmail);
            // A plan without a coupon sends an empty string, not null.
            order.put("coupon", coupon == null ? "" : coupon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url("https://api.example/RestEasy/v1/paymentGateway/generatePaymentRequest")
                .post(RequestBody.create(JSON, order.toString())).build();
        client().newCall(request).enqueue(new DoctorPaymentActivity$10(this, doctorID, patientID, serviceName, serviceID,
                subscriptionDuration, subscriptionDurationMode, subscriptionAmount, ebServiceTarrifID));
    }

    /**
     * A new client is built for each call, with a 60 s connect timeout and a 120 s read timeout.
     */
    static OkHttpClient client() {
        return new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
    }

    /** Keeps what the order-token answer carries besides the token and transaction id. */
    void setOrderDetails(String postData, String redirectURL, String radarPaymentId) {
        ccavenueTxnReqStr = postData;
        ccavenueRedirectURL = redirectURL;
        ptRadarPaymentId = radarPaymentId;
    }

    /** Opens the gateway's payment page for the order; its answer comes back to onActivityResult. */
    private void createOrder(String postData, String orderId, String accessCode, String redirectUrl) {
        // Without an access code the page is not opened, and transactionId keeps its earlier
        // value.
        if (TextUtils.isEmpty(accessCode)) {
            showToast("All parameters are mandatory.");
            return;
        }
        // Kept so that onActivityResult still has an id when the page returns no data.
        transactionId = orderId;
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("access_code", accessCode);
        intent.putExtra("order_id", orderId);
        intent.putExtra("redirect_url", redirectUrl);
        // Cancelling lands on the same URL as completing; the status request then decides the
        // outcome.
        intent.putExtra("cancel_url", redirectUrl);
        intent.putExtra("postData", postData);
        intent.putExtra("transactionId", orderId);
        PatientEntity patient = new PatientEntity();
        patient.setDoctorID(selectedDoctorObj.getApptDocId());
        patient.setDoctorName(selectedDoctorObj.getApptPhysio());
        patient.setPatientID(patientId);
        patient.setFirstName(patientName);
        intent.putExtra("data", patient);
        startActivityForResult(intent, GATEWAY_REQUEST);
    }

    /**
     * The result code is not consulted; the server's transaction status decides the outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != GATEWAY_REQUEST) return;
        // Without data, the order id falls back to the stored transaction id. With data, order_id
        // and payment_id are read from it even if they are null.
        String orderId = transactionId, paymentId = null;
        if (data != null) {
            orderId = data.getStringExtra("order_id");
            paymentId = data.getStringExtra("payment_id");
            // The returned transaction id replaces the stored one only when it is present.
            if (data.getStringExtra("transactionID") != null) transactionId = data.getStringExtra("transactionID");
        }
        // A null id here means no order page was ever opened and none was returned, so it is
        // treated as a cancel and the plan is unchosen.
        if (transactionId == null) {
            showToast("Oops!! Payment was cancelled");
            int index = selectedPlanIndex();
            if (index >= 0) feeDetailsList.get(index).setStatus(0);
            mPaymentListAdapter.notifyDataSetChanged();
        } else {
            checkPaymentStatus(transactionId, orderId, paymentId);
        }
    }

    /**
     * Needs the access token from the order-token reply; without it the method returns before
     * showing the dialog. The reply goes to DoctorPaymentActivity$11, which falls back to this
     * transactionID and to radarPaymentId() when the reply leaves those fields out.
     */
    private void checkPaymentStatus(String transactionID, String orderID, String paymentID) {
        if (accessToken1 == null) return;
        dialog.show();
        JSONObject status = new JSONObject();
        try {
            status.put("order_id", orderID);
            status.put("transcationID", transactionID);
            status.put("payment_id", paymentID);
            status.put("access_token", accessToken1);
            status.put("doctorID", String.valueOf(selectedDoctorObj.getApptDocId()));
            status.put("patientID", String.valueOf(patientId));
            status.put("ptRadarPaymentId", ptRadarPaymentId);
        } catch (Exception e) {
            // A failed put is only logged, and the request is still sent.
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url("https://api.example/RestEasy/v1/paymentGateway/getCCavenuePaymentStatus")
                .post(RequestBody.create(JSON, status.toString())).build();
        client().newCall(request).enqueue(new DoctorPaymentActivity$11(this, transactionID));
    }

    /**
     * The fallback that DoctorPaymentActivity$11 uses when the status reply has no
     * ptRadarPaymentId.
     */
    String radarPaymentId() {
        return ptRadarPaymentId;
    }

    private void showToast(String message) {
        Helper.showToast(this, message);
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it returns RESULT_OK to the
     * caller.
     */
    private void showSuccessDialog(String amount, String paymentId) {
        new AlertDialog.Builder(this).setCancelable(false).setTitle("Success")
                .setMessage("Your payment of amount " + amount + " with payment id " + paymentId + " is successful")
                .setNeutralButton(android.R.string.ok, (d, which) -> {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }).show();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the screen, so the caller receives it; it is
        // RESULT_OK only when the flag is 3.
        setResult(paymentMandatoryFlag == 3 ? RESULT_OK : RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    // Accessors the runnables and callbacks of this screen call (they stand beside it as classes).

    static ProgressDialog access$1800(DoctorPaymentActivity activity) {
        return activity.dialog;
    }

    static void access$5000(DoctorPaymentActivity activity, String message) {
        activity.showToast(message);
    }

    static String access$5100(DoctorPaymentActivity activity) {
        return activity.ccavenueTxnReqStr;
    }

    static String access$5400(DoctorPaymentActivity activity) {
        return activity.ccavenueRedirectURL;
    }

    /**
     * Lets OrderTokenSuccessRunnable open the gateway page with the values from the order-token
     * reply.
     */
    static void access$5500(DoctorPaymentActivity activity, String postData, String orderId, String accessCode, String redirectUrl) {
        activity.createOrder(postData, orderId, accessCode, redirectUrl);
    }

    static ListView access$5600(DoctorPaymentActivity activity) {
        return activity.lvPlans;
    }

    static HealthRADARSlotEntity access$5700(DoctorPaymentActivity activity) {
        return activity.healthRADARSlotEntity;
    }

    static void access$5800(DoctorPaymentActivity activity, String amount, String paymentId) {
        activity.showSuccessDialog(amount, paymentId);
    }

    /** The doctor's monitoring plans, with the coupons offered for them. */
    private class FetchDoctorRadarFee extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            JsonObject request = new JsonObject();
            request.addProperty("doctorID", selectedDoctorObj.getApptDocId());
            request.addProperty("patient_id", String.valueOf(patientId));
            request.addProperty("doctor_name", selectedDoctorObj.getApptPhysio());
            request.addProperty("cell_phone_number", CommanStoredPreferences.getSentenceStringPref(DoctorPaymentActivity.this, "profilePtCellPhone"));
            request.addProperty("clinic_id", selectedDoctorObj.getApptClinicId());
            request.addProperty("clinic_name", selectedDoctorObj.getApptClinic());
            request.addProperty("get_radar_fee", 1);
            // The device clock in milliseconds, sent as "currentDateUTC".
            request.addProperty("currentDateUTC", System.currentTimeMillis());
            request.addProperty("clinic_org_id", selectedDoctorObj.getClinicOrgId());
            return Helper.createHTTPConnection(ConstantDef.FETCH_DOCTOR_RADAR_FEE, request.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            // Cleared first, so a failed or empty reply leaves no plans and the no-plan message is
            // shown.
            feeDetailsList.clear();
            try {
                JSONObject reply = new JSONObject(result);
                JSONArray fees = reply.getJSONArray(ConstantDef.DOCTOR_FEE_ARRAY);
                Gson gson = new Gson();
                for (int i = 0; i < fees.length(); i++) {
                    ChatEntity fee = gson.fromJson(fees.get(i).toString(), ChatEntity.class);
                    fee.setStatus(0);
                    // The reply's top-level coupon list is attached to every plan, but only when
                    // couponAvailable is 1 and "coupons" is present.
                    if (reply.optInt("couponAvailable") == 1 && reply.has("coupons")) {
                        fee.setCouponModelClasses(gson.fromJson(reply.getJSONArray("coupons").toString(),
                                new com.google.gson.reflect.TypeToken<List<com.torvovel.patientapp.appointment.CouponModelClass>>() {}.getType()));
                    }
                    feeDetailsList.add(fee);
                }
                // A lone plan is preselected, so Pay works without a tap.
                if (feeDetailsList.size() == 1) feeDetailsList.get(0).setStatus(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPaymentListAdapter.notifyDataSetChanged();
            boolean none = feeDetailsList.isEmpty();
            tvNoPlan.setVisibility(none ? View.VISIBLE : View.GONE);
            txtPay.setEnabled(!none);
            tvCoupon.setVisibility(none ? View.GONE : View.VISIBLE);
        }
    }

    /** Sends the paid subscription with the chosen complaint and monitoring items (a new enrolment). */
    class SaveHealthRADARVisit extends AsyncTask<String, Void, String> {
        String amount, paymentId;

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Amount and payment id are kept for the success dialog. The parameter order is the
            // one subscriptionRequest documents.
            amount = params[0];
            paymentId = params[1];
            JsonObject request = subscriptionRequest(params);
            // Expects the screen to have been opened with extras.
            Bundle extras = getIntent().getExtras();
            HealthRADARComplaints complaint = (HealthRADARComplaints) extras.getSerializable("health_radar_complaint");
            if (complaint != null) {
                request.addProperty("complaint_id", complaint.getSequenceOrder());
                request.addProperty("complaint_name", complaint.getComplaintText());
            }
            JsonArray items = new JsonArray();
            // The key is absent when the patient chose no items, and an empty array is then sent.
            ArrayList<MonitoringItem> monitoringItems = (ArrayList<MonitoringItem>) extras.getSerializable("health_radar_enrollment");
            if (monitoringItems != null) {
                for (MonitoringItem item : monitoringItems) {
                    JsonObject o = new JsonObject();
                    o.addProperty("itemName", item.getItemName());
                    o.addProperty("questionId", item.getQuestionId());
                    items.add(o);
                }
            }
            request.add("monitoringItems", items);
            // The same endpoint as the extension; the two requests differ only in the fields added
            // to the shared body.
            return Helper.createHTTPConnection(ConstantDef.SEND_RADAR_SUBSCRIPTION, request.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            subscriptionSaved(result, amount, paymentId);
        }
    }

    /** Sends the paid extension or renewal of the HealthRADAR slot the screen was opened for. */
    class ExtendHealthRADARVisit extends AsyncTask<String, Void, String> {
        String amount, paymentId;

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            amount = params[0];
            paymentId = params[1];
            JsonObject request = subscriptionRequest(params);
            // Needs healthRADARSlotEntity, so this task applies only when the screen was opened
            // with the HEALTHRADARSLOTENTITY extra.
            request.addProperty("radar_id", healthRADARSlotEntity.getRadarSQLServerId());
            request.addProperty("complaint_id", healthRADARSlotEntity.getComplaintId());
            request.addProperty("type", healthRADARSlotEntity.getType());
            return Helper.createHTTPConnection(ConstantDef.SEND_RADAR_SUBSCRIPTION, request.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            subscriptionSaved(result, amount, paymentId);
        }
    }

    /** params: amount, payment id, radar payment id, transaction id. */
    private JsonObject subscriptionRequest(String... params) {
        // Falls back to the first plan when none is marked, so it expects at least one plan in the
        // list.
        ChatEntity fee = feeDetailsList.get(Math.max(selectedPlanIndex(), 0));
        JsonObject request = new JsonObject();
        request.addProperty("doctor_id", selectedDoctorObj.getApptDocId());
        request.addProperty("doctor_name", selectedDoctorObj.getApptPhysio());
        request.addProperty("patient_id", String.valueOf(patientId));
        request.addProperty("patient_name", patientName);
        request.addProperty("service_id", fee.getEvm_service_id());
        request.addProperty("service_name", fee.getService_name());
        request.addProperty("eb_service_tarrif_id", fee.getEb_service_tariff_id());
        // The amount the caller passes, not the plan's listed price.
        request.addProperty("subscription_amount", params[0]);
        request.addProperty("subscription_duration", fee.getRadarServiceDurationToDisplay());
        request.addProperty("subscription_duration_mode", fee.getDurationMode());
        request.addProperty("currency", selectedDoctorObj.getCurrency());
        request.addProperty("payment_id", params[1]);
        request.addProperty("ptRadarPaymentId", params[2]);
        request.addProperty("transaction_id", params[3]);
        // Null when no coupon was applied.
        request.addProperty("coupon", fee.getCoupon());
        return request;
    }

    /**
     * Only a reply whose "dataSaved" is true counts as saved. A false value or an unreadable reply
     * shows the support message, and the screen stays open even though the payment has already
     * been taken.
     */
    private void subscriptionSaved(String result, String amount, String paymentId) {
        dialog.dismiss();
        try {
            if (new JSONObject(result).optBoolean("dataSaved")) {
                showSuccessDialog(amount, paymentId);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showToast("Payment received, but the monitoring could not be saved. Please contact support.");
    }

    /** The plans: name, duration and price, with a radio mark on the one chosen for payment. */
    class PaymentListAdapter extends ArrayAdapter<ChatEntity> {
        PaymentListAdapter() {
            // Backed by feeDetailsList itself, so notifyDataSetChanged shows the in-place status
            // and coupon changes.
            super(DoctorPaymentActivity.this, R.layout.row_doctor_payment_plan, feeDetailsList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused instead of being inflated again.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.row_doctor_payment_plan, parent, false);
            ChatEntity fee = getItem(position);
            ((TextView) row.findViewById(R.id.tv_plan_name)).setText(fee.getService_name());
            ((TextView) row.findViewById(R.id.tv_plan_duration)).setText(
                    Math.round(Double.parseDouble(fee.getRadarServiceDurationToDisplay())) + " " + fee.getDurationMode());
            ((TextView) row.findViewById(R.id.tv_plan_price)).setText(currency() + " " + priceOf(fee));
            Integer status = fee.getStatus();
            ((RadioButton) row.findViewById(R.id.rb_plan)).setChecked(status != null && status == 1);
            return row;
        }
    }
}
