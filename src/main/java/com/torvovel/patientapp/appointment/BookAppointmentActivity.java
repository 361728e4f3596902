/*
 * Books a slot with a doctor: a remote consultation or an in-person appointment (consultType
 * "onlineConsult" or another from the doctor search; set_inner_tab 7 or 8 from the appointment list). The doctor comes in remote_consultation_doc, or by doctor_id, or is picked
 * here from the patient's doctors. The patient picks a day and a free half-hour slot (or
 * "Anytime"); the doctor's fee comes from getRadarFeeForDoctor, a coupon can lower it
 * (AvailableCouponsDialog). The pay button (BookAppointmentActivity$17) pays through the gateway
 * (order: $6, status: $8) or, when nothing is to be paid, goes on at once; either way the booking
 * ends on TriageAppointmentActivity, which takes the reason and saves the visit with its
 * appointment (saveVisitFromTmo).
 */
package com.torvovel.patientapp.appointment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.instamojo.android.models.Order;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AvailableCouponsDialog;
import com.torvovel.patientapp.activity.ccavenue.WebViewActivity;
import com.torvovel.patientapp.activity.selfTriaging.TriageAppointmentActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.entity.TimeBounder;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Two results must both be in place before the pay button is enabled: FetchDoctorFee sets
 * feeKnown, and a slot tap sets selectedSlot. A new day or a failed fee answer leaves the button
 * off. Paying runs instamojoIntegration on a worker thread. Its order answer, in $6, fills
 * accessToken, postData and redirectUrl through setOrderDetails before createOrder reads them to
 * open the gateway page. The page's result comes back to onActivityResult, which asks for the
 * transaction status ($8). The fee entity mChatEntitySelectedPayment, together with coupon and
 * discountedAmount, decides the shown amount, the button text, the order amount and the extras
 * passed to TriageAppointmentActivity.
 */
public class BookAppointmentActivity extends AppCompatActivity implements AvailableCouponsDialog.ApplyCouponCallback {

    /**
     * Content type of both OkHttp POST bodies built here, the order request and the status
     * request.
     */
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Request code of the gateway page; onActivityResult ignores results for any other code.
     */
    private static final int GATEWAY_REQUEST = 9;
    /**
     * Both the length of each slot and the step of the slot loop in showDay. From 9 AM to before 8
     * PM this gives 22 slots.
     */
    private static final int SLOT_MINUTES = 30;

    ProgressDialog dialog;
    ConnectionDetector cd;
    boolean isInternetPresent;
    TextView btnPay, tv_bottom_action;
    private TextView tvDate, tvFees, tvDoctorName, tvCoupons;
    private RecyclerView rvDoctors, rvSlots;
    /**
     * Holds only the message shown when the fee answer cannot be read.
     */
    String opd_json = "";
    String countryName;
    /**
     * Empty means no coupon is applied. showFee, the order request, the status request and the
     * triage extras all test or send it.
     */
    String coupon = "";
    /**
     * Set only in onApplyCoupon, so it stays 0 until a coupon is applied. It is sent as
     * subscription_amount and used as the Order's amount in $6.
     */
    int discountedAmount;
    /**
     * Starts empty, so currency() and fee() fall back to the rupee sign and 0 until FetchDoctorFee
     * replaces it.
     */
    ChatEntity mChatEntitySelectedPayment = new ChatEntity();
    PtMobAppointmentVO selectedDoctorObj;
    PatientEntity patientEntity;
    int patientId;
    private String patientName;
    String orderId;
    /**
     * The order answer fills these through setOrderDetails. transactionId is set in createOrder
     * and may be replaced by the gateway's result; onActivityResult treats null as a cancelled
     * payment.
     */
    private String accessToken, transactionId, postData, redirectUrl;
    /**
     * Replaced in onCreate from the extras before anything reads it.
     */
    private boolean remoteConsult = true;
    /**
     * Only its date matters: showDay builds slots from a clone reset to midnight.
     */
    private final Calendar selectedDay = Calendar.getInstance();
    /**
     * The same list object is shared with the slot adapter, so showDay clears and refills it in
     * place rather than replacing it.
     */
    private final List<TimeBounder> timeSlots = new ArrayList<>();
    private TimeBounder selectedSlot;
    /**
     * Set only after a fee answer is parsed. The pay button needs both this and a chosen slot.
     */
    private boolean feeKnown;
    /**
     * Kept as a field because instamojoIntegration passes it to BookAppointmentActivity$17$1.
     */
    private BookAppointmentActivity$17 payClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_appointment);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        cd = new ConnectionDetector(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("please wait...");
        // Not cancelable, so the user waits while the fee request or the status request runs.
        dialog.setCancelable(false);
        btnPay = findViewById(R.id.btnPay);
        tv_bottom_action = findViewById(R.id.tv_bottom_action);
        tvDate = findViewById(R.id.tv_appt_date);
        tvFees = findViewById(R.id.tv_fees);
        tvDoctorName = findViewById(R.id.tv_doctor_name);
        tvCoupons = findViewById(R.id.tv_view_coupons);
        rvDoctors = findViewById(R.id.rv_appt_doctors);
        rvSlots = findViewById(R.id.rv_time_slots);
        rvDoctors.setLayoutManager(new LinearLayoutManager(this));
        rvSlots.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSlots.setAdapter(new AppointmentTimeAdapter(this, timeSlots) {
            @Override
            public void onItemClick(View v, int position) {
                // Clears every flag first, so exactly one slot shows as selected.
                for (TimeBounder slot : timeSlots) slot.setSelected(false);
                selectedSlot = timeSlots.get(position);
                selectedSlot.setSelected(true);
                notifyDataSetChanged();
                // If the fee is not known yet, the fee answer enables the button later, once it
                // sees a slot.
                btnPay.setEnabled(feeKnown);
            }
        });
        findViewById(R.id.iv_prev_date).setOnClickListener(v -> moveDay(-1));
        findViewById(R.id.iv_next_date).setOnClickListener(v -> moveDay(1));
        tvDate.setOnClickListener(v -> pickDay());
        tvCoupons.setOnClickListener(v -> showCoupons());
        payClick = new BookAppointmentActivity$17(this);
        btnPay.setOnClickListener(payClick);
        // Starts disabled; it needs both a slot and a known fee.
        btnPay.setEnabled(false);

        // An empty Bundle stands in for missing extras, so each lookup below returns its default
        // instead of failing on null.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // The doctor search says which kind it books in consultType; the appointment list in set_inner_tab.
        remoteConsult = extras.containsKey("consultType") ? "onlineConsult".equalsIgnoreCase(extras.getString("consultType"))
                : extras.getInt(ConstantDef.SET_INNER_TAB, 7) != 8;
        HashMap<String, String> user = new SessionManager(getApplicationContext()).getUserDetails();
        // Integer.parseInt throws NumberFormatException if the session holds no numeric PtID.
        patientId = Integer.parseInt(user.get("PtID"));
        patientName = user.get("PtName");
        // A family member passed in replaces the session patient's ID and name for the whole
        // booking.
        if (extras.getSerializable("family_patient") != null) {
            patientEntity = (PatientEntity) extras.getSerializable("family_patient");
            patientId = patientEntity.getPatientID();
            patientName = patientEntity.getFirstName();
        }
        countryName = CommanStoredPreferences.getSentenceStringPref(this, "profilePtCountryName");
        setTitle(remoteConsult ? "Book online consultation" : "Book clinic appointment");
        // Today's slots are built right away; they do not depend on which doctor is chosen.
        showDay();

        // Order of choice: a doctor object passed in, then a doctor_id above 0 (getInt gives 0
        // when the key is absent), then the list to pick from.
        if (extras.getSerializable("remote_consultation_doc") != null) {
            selectDoctor((PtMobAppointmentVO) extras.getSerializable("remote_consultation_doc"));
        } else if (extras.getInt("doctor_id") > 0) {
            // Reads the doctor from the local database for this doctor and patient.
            selectDoctor(RadarPatientEntity.getDoctorDetailById(extras.getInt("doctor_id"), patientId,
                    DbHelper.getInstance(this).getReadableDatabase()));
        } else {
            showDoctorList();
        }
    }

    /** The patient's doctors who offer this kind of booking; tapping one books with that doctor. */
    private void showDoctorList() {
        ArrayList<PtMobAppointmentVO> doctors = new ArrayList<>();
        for (PtMobAppointmentVO doctor : RadarPatientEntity.getAllFamilyDoctorList(patientId, DbHelper.getInstance(this).getReadableDatabase())) {
            // Keeps doctors with a non-null ID above 1 whose flag for this booking kind equals 1.
            // For example, a doctor with ID 1, or an in-person flag of 0 on a clinic booking, is
            // left out.
            if (doctor.getApptDocId() != null && doctor.getApptDocId() > 1
                    && (remoteConsult ? doctor.getRemoteConsultationFlag() : doctor.getInPersonAppointment()) == 1) {
                doctors.add(doctor);
            }
        }
        // With no matching doctor the bottom text says consultation is not available and the list
        // is empty.
        tv_bottom_action.setText(doctors.isEmpty() ? getString(R.string.consultation_not_available) : "Choose a doctor");
        rvDoctors.setVisibility(View.VISIBLE);
        rvDoctors.setAdapter(new AppointmentDoctorListAdapter(this, doctors) {
            @Override
            public void onItemClick(View v, PtMobAppointmentVO doctor, int position) {
                rvDoctors.setVisibility(View.GONE);
                selectDoctor(doctor);
            }
        });
    }

    private void selectDoctor(PtMobAppointmentVO doctor) {
        selectedDoctorObj = doctor;
        // Clears the doctor's image field; this object is later written to JSON and put whole into
        // the triage intent.
        selectedDoctorObj.setImageBmpFormat(null);
        // The clinic name goes on a second line only when it is present.
        tvDoctorName.setText(doctor.getApptPhysio() + (TextUtils.isEmpty(doctor.getApptClinic()) ? "" : "\n" + doctor.getApptClinic()));
        tv_bottom_action.setText("");
        // Each choice of doctor fetches its fee again, because the fee depends on the doctor, the
        // clinic and the booking kind.
        new FetchDoctorFee().execute();
    }

    private void moveDay(int days) {
        // Works on a clone, so a rejected move leaves selectedDay untouched.
        Calendar day = (Calendar) selectedDay.clone();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Only backward moves are checked. Stepping back from today to yesterday is ignored, while
        // forward moves have no limit.
        if (days < 0 && isBeforeToday(day)) return;
        selectedDay.setTimeInMillis(day.getTimeInMillis());
        showDay();
    }

    private void pickDay() {
        DatePickerDialog picker = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            selectedDay.set(year, month, dayOfMonth);
            showDay();
        }, selectedDay.get(Calendar.YEAR), selectedDay.get(Calendar.MONTH), selectedDay.get(Calendar.DAY_OF_MONTH));
        // A minimum of one second before now makes today the earliest day that can be picked.
        picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        picker.show();
    }

    private static boolean isBeforeToday(Calendar day) {
        Calendar today = Calendar.getInstance();
        // Compares the year, then the day of the year, ignoring the time. For example, 31 Dec of
        // last year counts as before 1 Jan of this year.
        return day.get(Calendar.YEAR) < today.get(Calendar.YEAR)
                || (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR));
    }

    /** Shows the chosen day and its slots: "Anytime", then every half hour from 9 AM to 8 PM; passed ones are not free. */
    private void showDay() {
        tvDate.setText(new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH).format(selectedDay.getTime()));
        timeSlots.clear();
        // The old selection is dropped because the new day's slots are new objects, so the pay
        // button must wait for a new tap.
        selectedSlot = null;
        btnPay.setEnabled(false);
        Calendar start = (Calendar) selectedDay.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long dayStart = start.getTimeInMillis();
        // "Anytime" spans the whole day, from midnight to one millisecond before the next
        // midnight, and is always marked available.
        timeSlots.add(new TimeBounder("Anytime", "", dayStart, dayStart + TimeUnit.DAYS.toMillis(1) - 1, "Yes"));
        SimpleDateFormat label = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        long now = System.currentTimeMillis();
        // Steps from 9:00 by 30 minutes while the hour is below 20, so the last slot is 7:30 to
        // 8:00 PM.
        for (start.set(Calendar.HOUR_OF_DAY, 9); start.get(Calendar.HOUR_OF_DAY) < 20; start.add(Calendar.MINUTE, SLOT_MINUTES)) {
            long from = start.getTimeInMillis(), to = from + TimeUnit.MINUTES.toMillis(SLOT_MINUTES);
            // A slot is free only if it starts after now. For example, at 10:10 today the 10:00
            // slot is "No", while every slot on a later day is "Yes".
            timeSlots.add(new TimeBounder(label.format(from), label.format(to), from, to, from > now ? "Yes" : "No"));
        }
        if (rvSlots.getAdapter() != null) rvSlots.getAdapter().notifyDataSetChanged();
    }

    void showToast(String message) {
        Helper.showToast(this, message);
    }

    private String currency() {
        // Uses the rupee sign when the fee entity has no currency.
        return TextUtils.isEmpty(mChatEntitySelectedPayment.getCurrency()) ? "\u20B9" : mChatEntitySelectedPayment.getCurrency();
    }

    private int fee() {
        String price = mChatEntitySelectedPayment.getRadarServicePriceToDisplay();
        // Rounds the price string to a whole number: "499.5" gives 500, and an empty or missing
        // price gives 0. A non-numeric price throws NumberFormatException.
        return TextUtils.isEmpty(price) ? 0 : Math.round(Float.parseFloat(price));
    }

    private void showFee() {
        int fee = fee();
        // Once a coupon is applied, the amount after the coupon is shown instead of the fee.
        String payable = TextUtils.isEmpty(coupon) ? currency() + " " + fee : currency() + " " + discountedAmount;
        // A zero fee shows "No fee" whether or not a coupon is applied.
        tvFees.setText(fee == 0 ? "No fee" : payable);
        // "Proceed" means nothing is to be paid. For example, a fee of 500 with a coupon leaving 0
        // to pay shows "Proceed".
        btnPay.setText(fee == 0 || (!TextUtils.isEmpty(coupon) && discountedAmount == 0) ? "Proceed" : "Pay");
        List<CouponModelClass> coupons = mChatEntitySelectedPayment.getCouponModelClasses();
        // The coupon link appears only for a positive fee with at least one coupon offered.
        tvCoupons.setVisibility(fee > 0 && coupons != null && !coupons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showCoupons() {
        Bundle args = new Bundle();
        // The dialog gets the full fee before any coupon, so a new coupon is worked out from the
        // original amount.
        args.putString("amount", String.valueOf(fee()));
        args.putString("currency", currency());
        args.putString("doctorId", String.valueOf(selectedDoctorObj.getApptDocId()));
        args.putString("patientId", String.valueOf(patientId));
        args.putString("clinicId", String.valueOf(selectedDoctorObj.getClinicOrgId()));
        args.putString("couponsArray", new Gson().toJson(mChatEntitySelectedPayment.getCouponModelClasses()));
        AvailableCouponsDialog couponsDialog = new AvailableCouponsDialog(this, this);
        couponsDialog.setArguments(args);
        couponsDialog.show(getSupportFragmentManager(), "coupons");
    }

    @Override
    public void onApplyCoupon(double discount, double paidAmount, String couponCode) {
        coupon = couponCode;
        // The payable amount is rounded to whole units, so 249.5 becomes 250.
        discountedAmount = (int) Math.round(paidAmount);
        // Redraws the amount and the button text with the coupon applied.
        showFee();
    }

    /** Asks the gateway service for the patient's e-mail and phone, then for an order ($6). */
    void instamojoIntegration(ChatEntity chatEntity) {
        runOnUiThread(new BookAppointmentActivity$17$1(payClick));
        // Helper.createHTTPConnection returns its answer on the calling thread, so both requests
        // are made off the UI thread.
        new Thread(() -> {
            String email = "", phone = "";
            // If the details request fails or returns no JSON, email and phone stay empty and the
            // order is still requested.
            try {
                JSONObject request = new JSONObject();
                request.put("doctor_id", selectedDoctorObj.getApptDocId());
                request.put("patient_id", String.valueOf(patientId));
                request.put("patientRemoteConsult", remoteConsult ? 1 : 0);
                request.put("serviceName", remoteConsult ? "Patient Remote Consult" : "Clinic Appointment");
                JSONObject reply = new JSONObject(Helper.createHTTPConnection(
                        "https://api.example/RestEasy/v1/paymentGateway/getPatientDetails", request.toString()));
                email = reply.optString("ptEmail");
                phone = reply.optString("mobileNumber");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each field is added in turn; if one put throws, the fields after it are left out and
            // the request still goes out.
            JSONObject order = new JSONObject();
            try {
                order.put("doctor_id", selectedDoctorObj.getApptDocId());
                order.put("patient_id", patientId);
                order.put("service_id", chatEntity.getEvm_service_id());
                order.put("service_name", chatEntity.getService_name());
                order.put("eb_service_tarrif_id", chatEntity.getEb_service_tariff_id());
                // The order amount comes from discountedAmount.
                order.put("subscription_amount", discountedAmount);
                order.put("radarpayment", 0);
                order.put("patientName", patientName);
                order.put("ptPhone", phone);
                order.put("ptEmail", email);
                order.put("coupon", coupon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Request request = new Request.Builder()
                    .url("https://api.example/RestEasy/v1/paymentGateway/generatePaymentRequest")
                    .post(RequestBody.create(JSON, order.toString())).build();
            // The answer arrives asynchronously in $6, which also receives email and phone to
            // build the Order.
            client().newCall(request).enqueue(new BookAppointmentActivity$6(this, email, phone));
        }).start();
    }

    static OkHttpClient client() {
        // Builds a new client for each call, with a 60-second connect timeout and a 120-second
        // read timeout.
        return new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
    }

    /** Keeps what the order answer carries for the gateway page. */
    void setOrderDetails(String accessToken, String postData, String redirectUrl) {
        // $6 calls this on the OkHttp callback thread before it posts the Order to the UI thread,
        // so createOrder finds these fields set.
        this.accessToken = accessToken;
        this.postData = postData;
        this.redirectUrl = redirectUrl;
    }

    /** Opens the gateway's payment page for the order; its answer comes back to onActivityResult. */
    void createOrder(Order order) {
        // Stored so that onActivityResult can ask for the status even when the page returns no
        // data.
        transactionId = order.getTransactionID();
        orderId = order.getId();
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("access_code", accessToken);
        intent.putExtra("order_id", transactionId);
        intent.putExtra("redirect_url", redirectUrl);
        // The cancel URL is the same as the redirect URL.
        intent.putExtra("cancel_url", redirectUrl);
        intent.putExtra("postData", postData);
        intent.putExtra("transactionId", transactionId);
        // A bare PatientEntity carries only the doctor and patient IDs and names to the payment
        // page.
        PatientEntity patient = new PatientEntity();
        patient.setDoctorID(selectedDoctorObj.getApptDocId());
        patient.setDoctorName(selectedDoctorObj.getApptPhysio());
        patient.setPatientID(patientId);
        patient.setFirstName(patientName);
        intent.putExtra("data", patient);
        startActivityForResult(intent, GATEWAY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != GATEWAY_REQUEST) return;
        String paymentId = null;
        if (data != null) {
            // Values the gateway returns replace the ones kept from createOrder; missing values
            // keep the old ones.
            if (data.getStringExtra("order_id") != null) orderId = data.getStringExtra("order_id");
            if (data.getStringExtra("transactionID") != null) transactionId = data.getStringExtra("transactionID");
            paymentId = data.getStringExtra("payment_id");
        }
        // Only a null transaction ID counts as a cancelled payment. A result with no data still
        // checks the status of the transaction from createOrder.
        if (transactionId == null) {
            showToast("Oops!! Payment was cancelled");
            return;
        }
        dialog.show();
        JSONObject status = new JSONObject();
        try {
            status.put("order_id", orderId);
            status.put("transcationID", transactionId);
            status.put("payment_id", paymentId);
            status.put("access_token", accessToken);
            status.put("doctorID", String.valueOf(selectedDoctorObj.getApptDocId()));
            status.put("patientID", String.valueOf(patientId));
            status.put("patientRemoteConsult", remoteConsult ? 1 : 0);
            status.put("coupon", coupon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url("https://api.example/RestEasy/v1/paymentGateway/getCCavenuePaymentStatus")
                .post(RequestBody.create(JSON, status.toString())).build();
        // $8 handles the answer and receives this transactionId.
        client().newCall(request).enqueue(new BookAppointmentActivity$8(this, transactionId));
    }

    /** Nothing to pay (no fee, or a full coupon): the booking goes on to the reason screen. */
    void proceedAfterPayment() {
        // Amount "0" with empty payment and transaction IDs marks a booking without payment.
        goToReasonScreen("0", "", "");
    }

    /** The gateway reported the payment successful: the booking goes on with its payment. */
    void completeAppointmentBooking(String amount, String paymentId) {
        goToReasonScreen(amount, paymentId, transactionId);
    }

    private void goToReasonScreen(String amount, String paymentId, String transaction) {
        // Without a chosen slot, the booking stops here with a toast and the screen stays open.
        if (selectedSlot == null) {
            showToast("Please select a time slot.");
            return;
        }
        Intent next = new Intent(this, TriageAppointmentActivity.class);
        // Passes every incoming extra on, then the puts below add to or replace them.
        next.putExtras(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        // The Anytime slot is recognised by its label.
        boolean anytime = selectedSlot.getStart_time().contains("Anytime");
        next.putExtra("remoteConsult", remoteConsult);
        next.putExtra("forTriaging", false);
        // Sends 10 for the Anytime slot and 1 for a timed slot.
        next.putExtra(ConstantDef.AVAILABLE_SLOT, anytime ? 10 : 1);
        // The date comes from the slot's start time in milliseconds. For Anytime this is midnight
        // of the chosen day.
        next.putExtra("apptDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(selectedSlot.getStartTime()));
        next.putExtra("startTime", anytime ? "Anytime" : selectedSlot.getStart_time());
        // Empty for Anytime, since that slot has no end label.
        next.putExtra("endTime", selectedSlot.getEnd_time());
        next.putExtra("apptDateUTC", selectedSlot.getStartTime());
        next.putExtra("SelectedReferToDoctor", new Gson().toJson(selectedDoctorObj));
        next.putExtra("remote_consultation_doc", selectedDoctorObj);
        next.putExtra("transaction_id", transaction);
        next.putExtra("amount", amount);
        next.putExtra("payment_id", paymentId);
        next.putExtra("follow_up", "");
        next.putExtra("coupon", coupon);
        startActivity(next);
        // Closes this screen so that going back does not return to a booking that has already been
        // paid or started.
        finish();
    }

    /** The doctor's consultation fee (remote or in-person) and the coupons offered for it. */
    private class FetchDoctorFee extends AsyncTask<Void, Void, String> {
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
            request.addProperty("cell_phone_number", CommanStoredPreferences.getSentenceStringPref(BookAppointmentActivity.this, "profilePtCellPhone"));
            request.addProperty("clinic_id", selectedDoctorObj.getApptClinicId());
            request.addProperty("clinic_name", selectedDoctorObj.getApptClinic());
            // The request asks with get_radar_fee set to 0.
            request.addProperty("get_radar_fee", 0);
            request.addProperty("appointment_type", remoteConsult ? "online" : "in-person");
            request.addProperty("followUpPaymentFlag", selectedDoctorObj.getRemoteConsultationPayment());
            request.addProperty("currentDateUTC", System.currentTimeMillis());
            request.addProperty("clinic_org_id", selectedDoctorObj.getClinicOrgId());
            // The call runs on the AsyncTask's worker thread and its answer goes to onPostExecute.
            return Helper.createHTTPConnection(ConstantDef.FETCH_DOCTOR_RADAR_FEE, request.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing, so the failure path below also closes the dialog.
            dialog.dismiss();
            try {
                // A null or non-JSON answer throws and goes to the failure path.
                JSONObject reply = new JSONObject(result);
                JSONArray fees = reply.getJSONArray(ConstantDef.DOCTOR_FEE_ARRAY);
                Gson gson = new Gson();
                // Only the first fee entry is used. An empty array keeps the current entity, which
                // is the empty one before any fee has been fetched.
                if (fees.length() > 0) {
                    mChatEntitySelectedPayment = gson.fromJson(fees.get(0).toString(), ChatEntity.class);
                }
                // Coupons are read only when couponAvailable is 1 and a coupons array is present.
                if (reply.optInt("couponAvailable") == 1 && reply.has("coupons")) {
                    mChatEntitySelectedPayment.setCouponModelClasses(gson.fromJson(reply.getJSONArray("coupons").toString(),
                            new TypeToken<List<CouponModelClass>>() {}.getType()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                opd_json = "Could not get the doctor's fee. Please try again.";
                tv_bottom_action.setText(opd_json);
                // Returns before feeKnown is set and showFee runs, so this answer neither enables
                // the pay button nor changes the shown amount.
                return;
            }
            feeKnown = true;
            // Enables paying now if a slot was already tapped. Otherwise the slot tap enables it.
            btnPay.setEnabled(selectedSlot != null);
            showFee();
        }
    }
}
