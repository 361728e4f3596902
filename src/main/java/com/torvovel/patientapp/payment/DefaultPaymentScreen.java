/*
 * Runs the payment step for a remote consultation: it loads the doctor's fee, lets the patient
 * apply a six-character coupon, and then either takes a paid route through the gateway or goes
 * straight on to the complaint screen. The fee response fills mChatEntitySelectedPayment, and
 * every later step reads that one object. A paid run goes patient-details request, then
 * payment-request generation, then the gateway WebView (request code 9), then onActivityResult,
 * then the status check, then the success dialog, and finally proceedAfterPayment. Network replies
 * come back on background threads and switch to the UI thread before they touch views or the
 * progress dialog.
 */
package com.torvovel.patientapp.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ComplaintSearchActvity;
import com.torvovel.patientapp.activity.ccavenue.WebViewActivity;
import com.torvovel.patientapp.appointment.CouponListAdapter;
import com.torvovel.patientapp.appointment.CouponModelClass;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PaymentHistoryContract;
import com.torvovel.patientapp.family.ETMODialogFragment;
import com.torvovel.patientapp.hospital.HospitalDataInterfaceImpl;
import com.torvovel.patientapp.hospital.PaymentRequestModel;
import com.torvovel.patientapp.networkrequest.ConnectToServer;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and also receives Retrofit callbacks. The fee request in
 * doctorRadarFeeAPI reports back through onRetrofitCallBack, tagged with DOCTORFEEACTION.
 */
public class DefaultPaymentScreen extends AppCompatActivity implements View.OnClickListener, ConnectToServer.retrofitcallbackListner {

    /**
     * Fixed text shown in last_monitored_time during initView. No calculation produces it.
     */
    private static final String WAIT_TIME = "30 mins";
    private Button proceddBt;
    private TextView tv_coupon_apply_new, tv_doctor_name,tv_payable;
    private Calendar selectedCalanderDate;
    LinearLayout rlCoupon_container;
    private EditText et_coupon_code_new;
    private ImageView btn_clear_coupon;
    private ConnectionDetector cd;
    private ProgressDialog dialog;
    private boolean isInternetPresent;
    /**
     * coupon stays empty until setData accepts a code. It is emptied again whenever the coupon
     * text changes away from six characters or a check fails. The payment request, the status
     * check and the next screen all receive it. The gateway fields below are filled by the
     * payment-request response and read later by createOrder, onActivityResult and
     * checkPaymentStatus.
     */
    private String coupon = "", accessToken1, orderId, tranjactionId, ptRadarPaymentId, ccavenueTxnReqStr, ccavenueRedirectURL;
    String patientName;
    /**
     * discountedAmount holds the amount to charge after any coupon. The Pay handler recomputes it
     * from the listed price when no coupon is applied, and a value of 0 skips the gateway
     * entirely. patientId and torvovelId come from the session and are replaced when a family
     * patient is passed in.
     */
    private int discountedAmount = 0,patientId, torvovelId;
    private TextView tv_coupon_discount, tv_fees;
    private Button btnPay;
    private SessionManager session;
    private HashMap<String, String> user;
    private Toolbar toolbar;
    private TextView last_monitored_time;
    private TextView last_monitored_date;
    /**
     * Doctor and appointment record taken from the launching intent. Almost every request body and
     * label reads it, so parseBundle has to run before any of them.
     */
    private PtMobAppointmentVO selectedDoctorObj;
    private Integer doctorId = 0;
    private Activity mActivityRef;
    private MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private int forRemoteConsultation = 0, forClinicAppointment =0;
    private int clinicId = 0;
    /**
     * llParentView is the normal payment layout and failPaymContLl is the retry panel. The fee
     * callbacks show exactly one of the two.
     */
    LinearLayout llParentView,failPaymContLl;
    SimpleDateFormat lableFormat = new SimpleDateFormat("EEE, dd MMM yyyy");
    LinearLayout lv_discount_container;
    /**
     * Cleared and refilled by each fee response. It holds at most the first fee entry, and its
     * size gates whether coupons are shown.
     */
    private ArrayList<ChatEntity> feeDetailsList;
    /**
     * Starts null. It is filled once a payment request succeeds, and proceedAfterPayment creates
     * an empty one if it is still null, so it always has something to read the reference number
     * from.
     */
    private PaymentHistoryContract paymentHistoryContract;
    /**
     * Starts as an empty entity and is replaced by the first entry of the fee response. Pricing,
     * coupons, the gateway request and the status check all read its price, duration and service
     * fields.
     */
    private ChatEntity mChatEntitySelectedPayment;
    private ConnectToServer connectToServer = new ConnectToServer();
    /**
     * Action tag passed with the fee request. onRetrofitCallBack switches on it to route the
     * reply.
     */
    private final String DOCTORFEEACTION = "doctorFee";
    TextView cancelTv,retryTv;
    /**
     * Empty by default, and replaced by the family patient when one is passed in. The contact
     * dialog and createOrder read its id, name and organisation.
     */
    private PatientEntity patientEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_payment_screen);
        Helper.changeNotificatonBarColor(this, getColor(R.color.black));
        initView();
    }

    /**
     * Order matters in this method. Views are looked up first. Session ids are read before
     * parseBundle so a family patient can override them. The loader exists before the fee request
     * can show it, and the fee request runs after the bundle has supplied the doctor and clinic
     * ids it sends.
     */
    private void initView() {
        mActivityRef = this;

        tv_coupon_apply_new = findViewById(R.id.tv_coupon_apply_new);
        tv_coupon_discount = findViewById(R.id.tv_coupon_discount);
        tv_fees = findViewById(R.id.tv_fees);
        btnPay = findViewById(R.id.btnPay);
        proceddBt = findViewById(R.id.proceddBt);
        tv_doctor_name = findViewById(R.id.tv_doctor_name);
        tv_payable = findViewById(R.id.tv_payable);
        et_coupon_code_new = findViewById(R.id.et_coupon_code_new);
        btn_clear_coupon = findViewById(R.id.btn_clear_coupon);
        last_monitored_time = findViewById(R.id.last_monitored_time);
        last_monitored_date = findViewById(R.id.last_monitored_date);
        lv_discount_container = findViewById(R.id.lv_discount_container);
        rlCoupon_container = findViewById(R.id.rlCoupon_container);
        llParentView = findViewById(R.id.llParentView);
        failPaymContLl = findViewById(R.id.failPaymContLl);
        cancelTv = findViewById(R.id.cancelTv);
        retryTv = findViewById(R.id.retryTv);


        btn_clear_coupon.setVisibility(View.GONE);
        tv_coupon_apply_new.setOnClickListener(this);
        proceddBt.setOnClickListener(this);
        btn_clear_coupon.setOnClickListener(this);

        mChatEntitySelectedPayment = new ChatEntity();
        feeDetailsList = new ArrayList<>();
        patientEntity = new PatientEntity();
        cd = new ConnectionDetector(this);
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        setTodaysCalender();
        // Integer.parseInt is given the session's stored id strings, so those entries have to hold
        // plain integers.
        patientId = Integer.parseInt(user.get("PtID"));
        torvovelId = Integer.parseInt(user.get("PtTorvovelID"));
        patientName = user.get("PtName");
        last_monitored_time.setText(DefaultPaymentScreen.WAIT_TIME);
        // Fills selectedDoctorObj. setHeader, the fee request and setDoctorProfile all depend on
        // it.
        parseBundle();
        initLoader();
        setHeader();
        couponLayoutDataSet();
        // The fee reply later calls setCouponData, which resets the coupon field, the labels and
        // the payable amount to the full price.
        doctorRadarFeeAPI();
        setDoctorProfile();

        // Opens the contact dialog with the current patientEntity. That is the family patient if
        // one was passed in, otherwise an empty entity.
        findViewById(R.id.contactTv).setOnClickListener(view -> {
            ETMODialogFragment dialogFragment = new ETMODialogFragment(mActivityRef);
            final Bundle bundle = new Bundle();
            bundle.putSerializable("data", patientEntity);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager().beginTransaction(), "dialog");
        });
    }

    /**
     * Sets the appointment date to today at 00:00:00 local time and shows it as, for example,
     * "Mon, 03 Jun 2024". proceedAfterPayment and setAfterPaymentView later format this same
     * Calendar.
     */
    private void setTodaysCalender() {
        selectedCalanderDate = Calendar.getInstance();
        selectedCalanderDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedCalanderDate.set(Calendar.MINUTE, 0);
        selectedCalanderDate.set(Calendar.SECOND, 0);
        Date date = selectedCalanderDate.getTime();
        String labelString = lableFormat.format(date);
        last_monitored_date.setText(labelString);
    }

    /**
     * Shows the doctor's name and picture. The picture comes from image bytes stored in the local
     * database under the doctor and clinic pair.
     */
    private void setDoctorProfile() {
        TextView tv_Header = (TextView) findViewById(R.id.dr_name_txt);
        byte[] imgDataFromSqlite = DbHelper.getInstance(mActivityRef).getDoctorImage(doctorId, clinicId);
        tv_Header.setText(selectedDoctorObj.getApptPhysio());
        ImageView imageView = (ImageView) findViewById(R.id.doctor_image);
        // Stored bytes are decoded and shown as they are. Only the bundled fallback images go
        // through Helper.createCircleBitmap.
        if (imgDataFromSqlite != null && imgDataFromSqlite.length > 0) {
            Bitmap mainImage = BitmapFactory.decodeByteArray(imgDataFromSqlite, 0,
                    imgDataFromSqlite.length);
            imageView.setImageDrawable(new BitmapDrawable(getResources(),
                    mainImage));
        } else {
            // With no stored image, doctorId 1 gets the dummy_logo resource and any other id gets
            // the blank doctor avatar.
            Bitmap mainImage;
            if (doctorId == 1) {
                mainImage = BitmapFactory.decodeResource(getResources(),
                        R.drawable.dummy_logo);
            } else {
                mainImage = BitmapFactory.decodeResource(getResources(),
                        R.drawable.blank_avatar_doctor);
            }

            imageView.setImageDrawable(new BitmapDrawable(getResources(),
                    Helper.createCircleBitmap(mainImage)));

        }
    }

    /**
     * Reads the doctor record, its id, appointment flags and clinic id from the
     * "remote_consultation_doc" extra. If a "family_patient" extra is also present, it replaces
     * the session patient's id, torvovel id and name with that patient's.
     */
    private void parseBundle() {
       if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("remote_consultation_doc")) {
            selectedDoctorObj = (PtMobAppointmentVO) getIntent().getExtras().getSerializable("remote_consultation_doc");
            doctorId = selectedDoctorObj.getApptDocId();
            forClinicAppointment = selectedDoctorObj.getInPersonAppointment();
            forRemoteConsultation = selectedDoctorObj.getRemoteConsultationFlag();
            clinicId = selectedDoctorObj.getApptClinicId();
           if (getIntent().getExtras().containsKey("family_patient")) {
               patientEntity = (PatientEntity) getIntent().getExtras().getSerializable("family_patient");
               patientId = patientEntity.getPatientID();
               torvovelId = patientEntity.getTorvovelID();
               patientName = patientEntity.getFirstName();
           }

        }
        // Dereferences selectedDoctorObj, so the launching intent must carry
        // "remote_consultation_doc".
        tv_doctor_name.setText(selectedDoctorObj.getApptPhysio());
    }



    /**
     * Installs the toolbar with a white-tinted back arrow. Tapping it asks for confirmation
     * instead of going back immediately.
     */
    private void setHeader() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_left_new);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        // Same prompt as onBackPressed. "Close" only dismisses the dialog, and "Cancel" finishes
        // the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert("Alert", "Going Back will Cancel your appointment.", "Close", "Cancel");
            }
        });
    }

    /**
     * One indeterminate spinner is shared by every request on this screen. It cannot be cancelled,
     * so only showProDialog and dismissProDialog, or a direct dismiss, remove it.
     */
    private void initLoader() {
        dialog = new ProgressDialog(mActivityRef);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("please wait...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Click handling for the views registered in initView. The coupon-apply branch does the same
     * length and network check as the listener set in couponLayoutDataSet.
     */
    @Override
    public void onClick(View v) {
        isInternetPresent = cd.isConnectingToInternet();
        switch (v.getId()) {
            case R.id.tv_coupon_apply_new:
                if (TextUtils.isEmpty(et_coupon_code_new.getText().toString())) {
                    Toast.makeText(mActivityRef, "Please enter coupon code.", Toast.LENGTH_SHORT).show();
                } else if (et_coupon_code_new.getText().toString().trim().length() == 6) {
                    if (Helper.isNetAvail(this)) {
                        new CheckCouponAvailibility().execute(et_coupon_code_new.getText().toString());
                    }
                } else {
                    Toast.makeText(mActivityRef, "Please enter valid coupon code.", Toast.LENGTH_SHORT).show();
                }
                break;

            // If a coupon is currently "Applied", clearing it re-requests the fee, and the reply
            // resets the coupon UI through setCouponData. Otherwise only the typed text is
            // cleared, and the text watcher then hides this button.
            case R.id.btn_clear_coupon:
                if (tv_coupon_apply_new.getText().toString().trim().equalsIgnoreCase("Applied")) {
                    doctorRadarFeeAPI();
                } else {
                    et_coupon_code_new.setText("");
                }
                break;
            case R.id.proceddBt:
                proceedAfterPayment();
                break;
        }


    }

    /**
     * Forwards every extra this screen received, plus the fee, the payment reference, the payment
     * id, the amount, the coupon and the appointment time, to ComplaintSearchActvity. It then
     * finishes this screen. It is reached from the proceed button and from the Pay button when the
     * amount due is 0.
     */
    private void proceedAfterPayment() {
        // On the free route no payment request ran, so an empty contract is created here and the
        // transaction_id extra carries whatever its reference field defaults to.
        if(paymentHistoryContract == null) {
            paymentHistoryContract = new PaymentHistoryContract();
        }
        Intent proceed = new Intent();
        // Copies all incoming extras first. The putExtra calls after it then override any keys
        // that share a name.
        proceed.putExtras(getIntent().getExtras());
        proceed.setClass(mActivityRef,ComplaintSearchActvity.class);
         proceed.putExtra("DoctorFee", mChatEntitySelectedPayment.getAmount());
        proceed.putExtra("transaction_id",paymentHistoryContract.getReferenceNumber());
        proceed.putExtra("payment_id", mChatEntitySelectedPayment.getPayment_id());
        String amount = "0";
        // The price shown here is the one the Pay handler may already have replaced with the
        // discounted amount. The amount extra falls back to "0" only when no price is set.
        if(mChatEntitySelectedPayment != null && !TextUtils.isEmpty(mChatEntitySelectedPayment.getRadarServicePriceToDisplay())) {
            amount = mChatEntitySelectedPayment.getRadarServicePriceToDisplay();
        }
        proceed.putExtra("amount", amount);
        proceed.putExtra("follow_up", "");
        // Clears the doctor's image field before Gson writes the record into the
        // SelectedReferToDoctor extra, so the image data is not part of that JSON.
        selectedDoctorObj.setImageBmpFormat(null);
        proceed.putExtra( "availableSlot",10);
        // selectedCalanderDate is always today at midnight here. The date is sent as "yyyy-MM-dd",
        // and the 12-hour startTime formats as "12:00 AM".
        String apptDate = new SimpleDateFormat("yyyy-MM-dd").format(selectedCalanderDate.getTime());
        String startTime = new SimpleDateFormat("hh:mm a").format(selectedCalanderDate.getTime());
        proceed.putExtra("apptDate", apptDate);
         proceed.putExtra("startTime", startTime);
         proceed.putExtra("apptDateUTC", selectedCalanderDate.getTimeInMillis());
         proceed.putExtra("coupon", coupon);
        proceed.putExtra("remoteConsult", true);
        proceed.putExtra("SelectedReferToDoctor", new Gson().toJson(selectedDoctorObj));
        startActivity(proceed);
        // Finishing removes the payment screen from the back stack, so Back on the next screen
        // does not return here.
        this.finish();
    }


    /**
     * Applies the coupon-check reply. On success it works out the discount and the payable amount,
     * locks the coupon field, marks the coupon "Applied" and stores the code in coupon. On any
     * invalid or unusable reply it marks the coupon "Invalid" in red.
     */
    private void setData(String response) {
        try {
            JSONObject object = null;
            // The text must look like JSON. Anything else, including the empty string that
            // CheckCouponAvailibility returns after a failure, takes the "Coupon is not valid"
            // branch at the bottom.
            if (!TextUtils.isEmpty(response) && (response.startsWith("{") || response.startsWith("["))) {
                object = new JSONObject(response);

                String errorMessage = "";
                // The server's errorMessage is only shown when couponDetails is empty. A missing
                // or empty message falls back to the generic text.
                if (object.has("errorMessage") && !TextUtils.isEmpty(object.getString("errorMessage"))) {
                    errorMessage = object.getString("errorMessage");
                } else {
                    errorMessage = "Coupon is not valid";
                }

                // getJSONArray throws when couponDetails is absent. The catch below then only
                // prints the error and changes no views.
                JSONArray array = object.getJSONArray("couponDetails");
                if (array != null && array.length() > 0) {

                    JSONObject couponDetailsObject = array.getJSONObject(0);
                    // Only the first coupon entry is used. A missing isValid key counts as valid.
                    if (!couponDetailsObject.optBoolean("isValid", true)) {

                        tv_coupon_apply_new.setClickable(false);
                        tv_coupon_apply_new.setText("Invalid");
                        tv_coupon_apply_new.setTextColor(Color.RED);
                        Toast.makeText(mActivityRef, "Coupon is not valid", Toast.LENGTH_SHORT).show();

                    } else {

                        // getInt throws when one of the three discount keys is missing, which ends
                        // up in the catch. The first positive field wins, checked in this order:
                        // percentage, then fixed discount, then fixed price.
                        int discountPer = couponDetailsObject.getInt("discountPercentage");
                        int fixedAmount = couponDetailsObject.getInt("discountFixedPrice");
                        int fixedPrice = couponDetailsObject.getInt("fixedPrice");
                        float discount = 0, payable = 0;
                        String tag = "";

                        if (discountPer > 0) {
                            // Percentage example with a listed price of "500" and 10%: the
                            // discount is 500*10/100 = 50, and payable is round(500) - 50 = 450.
                            // That is shown as "<currency> 450", or with the fallback symbol when
                            // the doctor has no currency. discountedAmount becomes 450.
                            discount = (Float.parseFloat(mChatEntitySelectedPayment.getRadarServicePriceToDisplay()) * discountPer) / 100;
                            discount = Math.round(discount);
                            payable = Math.round(Float.parseFloat(mChatEntitySelectedPayment.getRadarServicePriceToDisplay())) - Math.round(discount);
                            if (!TextUtils.isEmpty(selectedDoctorObj.getCurrency())) {
                                tag = selectedDoctorObj.getCurrency() + " " + Math.round(payable);
                            } else {
                                tag = "\u20B9 " + Math.round(payable);
                            }

                            discountedAmount = Math.round(Float.parseFloat(String.valueOf(payable)));
                        } else if (fixedAmount > 0) {
                            discount = fixedAmount;
                            payable = Math.round(Float.parseFloat(mChatEntitySelectedPayment.getRadarServicePriceToDisplay()) - discount);
                            if (!TextUtils.isEmpty(selectedDoctorObj.getCurrency())) {
                                tag = selectedDoctorObj.getCurrency() + " " + Math.round(payable);
                            } else {
                                tag = "\u20B9 " + Math.round(payable);
                            }
                            discountedAmount = Math.round(Float.parseFloat(String.valueOf(payable)));
                        } else if (fixedPrice > 0) {
                            discount = Float.parseFloat(mChatEntitySelectedPayment.getRadarServicePriceToDisplay()) - fixedPrice;
                            payable = fixedPrice;
                            if (!TextUtils.isEmpty(selectedDoctorObj.getCurrency())) {
                                tag = selectedDoctorObj.getCurrency() + " " + Math.round(payable);
                            } else {
                                tag = "\u20B9 " + Math.round(payable);
                            }
                            discountedAmount = Math.round(Float.parseFloat(String.valueOf(payable)));
                        }


                        // Uses the same prefix rule as the payable tag: the doctor's currency plus
                        // a space if set, otherwise the fallback symbol.
                        if (!TextUtils.isEmpty(selectedDoctorObj.getCurrency())) {
                            tv_coupon_discount.setText(selectedDoctorObj.getCurrency() + " " + Math.round(discount));
                        } else {
                            tv_coupon_discount.setText("\u20B9 " + Math.round(discount));
                        }
                        tv_payable.setText(tag);
                        // Disabling the field and the apply label stops a second code being
                        // checked while this one is in force. The clear button stays visible so
                        // the coupon can be dropped.
                        et_coupon_code_new.setEnabled(false);
                        tv_coupon_apply_new.setClickable(false);

                        tv_coupon_apply_new.setText("Applied");
                        tv_coupon_apply_new.setTextColor(getResources().getColor(R.color.dark_grey));
                        et_coupon_code_new.setTextColor(getResources().getColor(R.color.light_peech_green));

                        btn_clear_coupon.setVisibility(View.VISIBLE);

                        // A coupon that brings the amount down to 0 relabels the button "Proceed".
                        // The Pay handler then skips the gateway because discountedAmount is 0.
                        if (discountedAmount == 0) {
                            btnPay.setText("Proceed");
                        } else {
                            btnPay.setText("Pay");
                        }

                        // Stored only on success. This is the value later sent with the payment
                        // request, the status check and the next screen's extras.
                        coupon = et_coupon_code_new.getText().toString();
                    }
                } else {
                    // A reply with an empty couponDetails array drops any previously stored
                    // coupon, disables the apply label and shows the server's message.
                    coupon = "";
                    tv_coupon_apply_new.setClickable(false);
                    tv_coupon_apply_new.setText("Invalid");
                    tv_coupon_apply_new.setTextColor(Color.RED);
                    Toast.makeText(mActivityRef, errorMessage, Toast.LENGTH_SHORT).show();
                }

            } else {
                // Non-JSON or empty replies are treated as an invalid coupon, with the generic
                // message.
                coupon = "";
                tv_coupon_apply_new.setClickable(false);
                tv_coupon_apply_new.setText("Invalid");
                tv_coupon_apply_new.setTextColor(Color.RED);
                Toast.makeText(mActivityRef, "Coupon is not valid", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the coupon field, the apply label and the Pay button. The Pay handler decides between
     * the gateway route and going straight on, based on discountedAmount.
     */
    private void couponLayoutDataSet() {


        et_coupon_code_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit resets the apply label to "Apply" in grey and the field text to
                // black, undoing an earlier "Applied" or "Invalid" look.
                colorEditText(true);

                // The untrimmed text must be exactly six characters to enable "Apply". For
                // example, "AB12CD" enables it, and "AB12C" or seven characters do not.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim()) && s.toString().length() == 6) {
                    tv_coupon_apply_new.setTextColor(getColor(R.color.light_peech_green));
                    tv_coupon_apply_new.setVisibility(View.VISIBLE);

                    tv_coupon_apply_new.setClickable(true);
                    btn_clear_coupon.setVisibility(View.VISIBLE);
                } else {
                    tv_coupon_apply_new.setVisibility(View.VISIBLE);
                    tv_coupon_apply_new.setClickable(false);
                    btn_clear_coupon.setVisibility(View.GONE);

                    // Any text that is not six characters counts as no coupon. This includes the
                    // setText("") done by setCouponData, so the stored code is dropped and the
                    // button goes back to "Pay".
                    coupon = "";
                    btnPay.setText("Pay");
                }

            }
        });
        // Checks the coupon on the server only when the trimmed code has six characters and a
        // network is available. Otherwise it shows a prompt about the entry.
        tv_coupon_apply_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_coupon_code_new.getText().toString())) {
                    Toast.makeText(mActivityRef, "Please enter coupon code.", Toast.LENGTH_SHORT).show();
                } else if (et_coupon_code_new.getText().toString().trim().length() == 6) {
                    if (Helper.isNetAvail(DefaultPaymentScreen.this)) {
                        new CheckCouponAvailibility().execute(et_coupon_code_new.getText().toString());
                    }
                } else {
                    Toast.makeText(mActivityRef, "Please enter valid coupon code.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Pay handler. The spinner is only shown when the label is "Pay", because the "Proceed"
        // route makes no network call here.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (btnPay.getText().toString().equalsIgnoreCase("Pay")) {
                                showProDialog();
                            }
                        }
                    });
                    // chatEntity is the same object as mChatEntitySelectedPayment. Setting its
                    // price below therefore changes the price that the gateway request, the status
                    // check and proceedAfterPayment all read.
                    ChatEntity chatEntity = mChatEntitySelectedPayment;
                    // Without a coupon, the amount due is the rounded listed price. For example,
                    // "499.6" gives 500, and "0" gives 0.
                    if (TextUtils.isEmpty(coupon)) {
                        if (!TextUtils.isEmpty(mChatEntitySelectedPayment.getRadarServicePriceToDisplay())) {
                            discountedAmount = Math.round(Float.parseFloat(mChatEntitySelectedPayment.getRadarServicePriceToDisplay()));
                        }
                    }

                    // With a coupon, the displayed price is overwritten by the discounted amount.
                    // For example, "500" becomes "450" for a 10% coupon, so the gateway is asked
                    // to charge 450.0.
                    if (!TextUtils.isEmpty(coupon)) {
                        chatEntity.setRadarServicePriceToDisplay(String.valueOf(discountedAmount));
                    }
                    // Anything above 0 starts the gateway chain. A free result goes straight to
                    // proceedAfterPayment without a payment reference.
                    if (discountedAmount > 0) {
                        instamojoIntegration(mChatEntitySelectedPayment);
                    } else {
                        proceedAfterPayment();
                    }

                } else {

                    Helper.showSnackBarAlert(getApplicationContext().getResources().
                            getString(R.string.no_internet), mActivityRef);
                }
            }
        });
    }



    /**
     * First gateway step. It posts the doctor and patient ids to getPatientDetails, then passes
     * the returned email and mobile number, together with the fee entry's service fields, to
     * fetchTokenAndTransactionID.
     */
    private void instamojoIntegration(ChatEntity chatEntity) {
        // Zero timeouts mean OkHttp waits without limit for the connection and the read. The
        // spinner stays up until a callback dismisses it.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("doctor_id", doctorId);
            jsonObject.accumulate("patient_id", String.valueOf(patientId));
           jsonObject.accumulate("patientRemoteConsult",1);
            jsonObject.accumulate("serviceName", "Patient Remote Consult");
            RequestBody body = RequestBody.create(JSON, jsonObject.toString());
            Request request = new Request.Builder()
                    .url("https://api.example/RestEasy/v1/paymentGateway/getPatientDetails")
                    .post(body)
                    .build();

            // enqueue runs the request off the main thread. Both callbacks run on an OkHttp worker
            // thread, so view and dialog work goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    System.out.println("onFailure Method");
                    Helper.showToast(mActivityRef, "Please try after some time.");
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProDialog();
                            Helper.showToast(mActivityRef, "Failed to fetch the Order Tokens");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    System.out.println("onResponse Method");
                    String errorMessage = null;

                    // The body can only be read once. It is copied into a string before it is
                    // closed and parsed.
                    String responseString = response.body().string();
                    System.out.println("responseString::" + responseString);
                    response.body().close();


                    try {
                        JSONObject jsonObj = new JSONObject(responseString);
                        // A reply with an "error" key stops the chain, and the message is shown
                        // after the spinner is dismissed below.
                        if (jsonObj.has("error")) {
                            errorMessage = jsonObj.getString("error");
                            System.out.println("errorMessage::" + errorMessage);
                        } else {
                            // getString throws if ptEmail or mobileNumber is missing. The catch
                            // then sets the generic failure message.
                            String ptEmail = jsonObj.getString("ptEmail");
                            String ptPhone = jsonObj.getString("mobileNumber");

                            int patientID = DefaultPaymentScreen.this.patientId;
                            int evmServiceID = chatEntity.getEvm_service_id();
                            String serviceName = chatEntity.getService_name();
                            // Duration is parsed as a double, rounded and turned into an int. For
                            // example, "30.0" becomes 30L, then the string "30", then the int 30.
                            int subscriptionDuration = Integer.parseInt(String.valueOf(Math.round(Double.parseDouble(chatEntity.getRadarServiceDurationToDisplay()))));
                            String subscriptionDurationMode = chatEntity.getDurationMode();
                            int ebServiceTarrifID = chatEntity.getEb_service_tariff_id();
                            double subscriptionAmount = Double.parseDouble(chatEntity.getRadarServicePriceToDisplay());
                            String patientName = DefaultPaymentScreen.this.patientName;

                            // On success the spinner stays up. fetchTokenAndTransactionID's
                            // callback is what dismisses it.
                            fetchTokenAndTransactionID(doctorId, patientID, evmServiceID, serviceName, subscriptionDuration, subscriptionDurationMode, subscriptionAmount, patientName, ptEmail, ptPhone, ebServiceTarrifID);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Helper.showToast(mActivityRef, "Please try after some time.");
                        errorMessage = "Failed to fetch Order tokens";
                    }

                    // errorMessage stays null on the success path, so the spinner is only
                    // dismissed here when this step failed.
                    if(!TextUtils.isEmpty(errorMessage)) {
                        final String finalErrorMessage = errorMessage;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                                Helper.showToast(mActivityRef, finalErrorMessage);
                            }
                        });
                    }
                }
            });
        } catch (Exception ex) {
            Helper.showToast(mActivityRef, "Please try after some time.");
            ex.printStackTrace();
        }

    }

    /**
     * Second gateway step. It posts the service, price, duration, patient contact and coupon to
     * generatePaymentRequest. A successful reply stores the access token, the payment id, the post
     * data and the redirect URL in fields, writes a local payment-history row, and opens the
     * gateway page through createOrder.
     */
    public void fetchTokenAndTransactionID(final int doctorID, final int patientID, final int serviceID, final String serviceName, final int subscriptionDuration, final String subscriptionDurationMode,
                                           final double subscriptionAmount, final String patientName, final String ptEmail, final String ptPhone, final int ebServiceTarrifID) {
        // Key name kept in a local variable. The request sends it with the value 0.
        String radarPayment="radarpayment";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("doctor_id", doctorID);
            jsonObject.accumulate("patient_id", patientID);
            jsonObject.accumulate("service_id", serviceID);
            jsonObject.accumulate("service_name", serviceName);
            jsonObject.accumulate("eb_service_tarrif_id", ebServiceTarrifID);
            jsonObject.accumulate("subscription_amount", subscriptionAmount);
            jsonObject.accumulate("subscription_duration", subscriptionDuration);
            jsonObject.accumulate("subscription_duration_mode", subscriptionDurationMode);
            jsonObject.accumulate(radarPayment,0);
            jsonObject.accumulate("patientName", patientName);
            jsonObject.accumulate("ptPhone", ptPhone);
            jsonObject.accumulate("ptEmail", ptEmail);
            // Sends the coupon applied at the time Pay was tapped, or an empty string if none.
            jsonObject.accumulate("coupon", coupon);

        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();

        // If building the JSON threw partway through, the keys added before the failure are still
        // sent.
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        Request request = new Request.Builder()
                .url("https://api.example/RestEasy/v1/paymentGateway/generatePaymentRequest")
                .post(body)
                .build();

        // Same threading as the previous step. The reply is parsed on the worker thread, and
        // everything after that runs in runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("onFailure Method");
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProDialog();
                        Helper.showToast(mActivityRef, "Failed to fetch the Order Tokens");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                System.out.println("onResponse Method");
                String errorMessage = null;
                // Final, so the UI-thread Runnable can capture it. It is set once, below the try
                // block.
                final String finalTransactionID;

                    // the response carries the access token, so it is not logged
                    String responseString = response.body().string();
                    response.body().close();
                    String transactionID = null;

                    try {
                        JSONObject jsonObj = new JSONObject(responseString);
                        if (jsonObj.has("error")) {
                            errorMessage = jsonObj.getString("error");
                            System.out.println("errorMessage::" + errorMessage);
                        } else {
                            // These fields outlive this call. accessToken1 is required by
                            // createOrder and checkPaymentStatus, and ptRadarPaymentId goes into
                            // the status request.
                            accessToken1 = jsonObj.getString("access_token");
                            transactionID = jsonObj.getString("transcationID");
                            ptRadarPaymentId = jsonObj.getString("ptRadarPaymentId");
                            ccavenueTxnReqStr = jsonObj.getString("postData");
                            ccavenueRedirectURL = jsonObj.getString("redirectURL");
                            System.out.println("ccavenueRedirectURL::" + ccavenueRedirectURL);
                            System.out.println("transactionID::" + transactionID);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorMessage = "Failed to fetch Order tokens";
                    }
                    // Null when the reply had "error" or failed to parse, and in that case the UI
                    // block below only shows the message.
                    finalTransactionID = transactionID;

                final String finalErrorMessage = errorMessage;
                // Dismisses the spinner before either showing the error or opening the gateway
                // page, so the page is not covered by it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        if (finalErrorMessage != null) {
                            Helper.showToast(mActivityRef, finalErrorMessage);
                        } else {
                            // Local record of the payment request with status 2, saved before the
                            // user pays. checkPaymentStatus later updates the row found by this
                            // reference number to status 1 once the server confirms payment.
                            PaymentHistoryContract paymentHistoryContract = new PaymentHistoryContract();
                            paymentHistoryContract.setPaymentIntegrationMode(0);
                            paymentHistoryContract.setSqlServerDoctorId(doctorID);
                            paymentHistoryContract.setSqlServerPatientId(patientID);
                            paymentHistoryContract.setServiceName(serviceName);
                            paymentHistoryContract.setEbServiceID(serviceID);
                            paymentHistoryContract.setDuration(subscriptionDuration);
                            paymentHistoryContract.setDurationMode(subscriptionDurationMode);
                            paymentHistoryContract.setServicePrice(subscriptionAmount);
                            paymentHistoryContract.setEbServiceTarrifID(ebServiceTarrifID);
                            paymentHistoryContract.setStatus(2);
                            paymentHistoryContract.setReferenceNumber(finalTransactionID);
                            paymentHistoryContract.setDateCreated(new Date().getTime());
                            paymentHistoryContract.setDateupdated(new Date().getTime());
                            // The field copy keeps only the service name, the reference and the
                            // price. proceedAfterPayment reads the reference from it for the
                            // transaction_id extra.
                            if(DefaultPaymentScreen.this.paymentHistoryContract == null) {
                                DefaultPaymentScreen.this.paymentHistoryContract = new PaymentHistoryContract();
                            }
                            DefaultPaymentScreen.this.paymentHistoryContract.setServiceName(serviceName);
                            DefaultPaymentScreen.this.paymentHistoryContract.setReferenceNumber(finalTransactionID);
                            DefaultPaymentScreen.this.paymentHistoryContract.setServicePrice(subscriptionAmount);
                            DbHelper.getInstance(getApplicationContext()).insertPaymentDetails(paymentHistoryContract);

                            // Saved so onActivityResult can fall back to it when the gateway page
                            // returns no intent.
                            tranjactionId=finalTransactionID;
                            createOrder(accessToken1, finalTransactionID,ccavenueTxnReqStr,ccavenueRedirectURL);
                        }
                    }
                });
            }
        });

    }

    /**
     * Opens the gateway WebView with the access code, the order id, the encrypted post data and
     * the redirect URL. That URL is also passed as the cancel URL. A patient summary goes along in
     * the "data" extra. The result comes back in onActivityResult under request code 9.
     */
    private void createOrder(String access_C, String order_id,String enc_Request,String redirect_url) {
        // An empty access code stops here with a toast, and no page is opened.
        if (!access_C.equals("")) {
            System.out.println("createOrder::::http://web.example:8080/helloworld/jsp/ccavResponseHandler.jsp");
            Intent intent = new Intent(this.mActivityRef, WebViewActivity.class);
            intent.putExtra("access_code", access_C);
            intent.putExtra("order_id", order_id);
            intent.putExtra("redirect_url", redirect_url);
            intent.putExtra("cancel_url", redirect_url);
            intent.putExtra("postData", enc_Request);

            // passing patient info to next activity
            Bundle bundle = new Bundle();
            // A fresh entity with only the fields the payment page needs. The doctor id and name
            // come from this screen, and the patient fields from patientEntity.
            PatientEntity patientEntity = new PatientEntity();
            patientEntity.setDoctorID(doctorId);
            patientEntity.setDoctorName(selectedDoctorObj.getApptPhysio());
            patientEntity.setPatientID(this.patientEntity.getPatientID());
            patientEntity.setFirstName(this.patientEntity.getFirstName());
            patientEntity.setOrgName(this.patientEntity.getOrgName());
            bundle.putSerializable("data", patientEntity);
            intent.putExtras(bundle);

            intent.putExtra("transactionId", order_id);
            // Request code 9 is the only code onActivityResult handles.
            startActivityForResult(intent, 9);
            return;
        }
        Helper.showToast(mActivityRef, "All parameters are mandatory.");
    }

    /**
     * Third gateway step. It asks the server for the result of the transaction, records the
     * request through HospitalDataInterfaceImpl, and on "successful" marks the local payment row
     * and the doctor-patient payment status as paid, then shows the success dialog.
     */
    private void checkPaymentStatus(String transactionID, String orderId, String paymentId) {
        // Nothing happens without an access token from fetchTokenAndTransactionID, or when both
        // ids are null.
        if (accessToken1 != null && (transactionID != null || orderId != null)) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            Helper.showToast(mActivityRef, "checking transaction status");
            JSONObject jsonObject = new JSONObject();
            // The amount, duration and service fields come from the fee entry. Its price may
            // already be the discounted amount set by the Pay handler.
            PaymentRequestModel paymentRequestModel = new PaymentRequestModel(orderId, transactionID, mChatEntitySelectedPayment.getRadarServiceDurationToDisplay(), mChatEntitySelectedPayment.getDurationMode(), String.valueOf(patientId), String.valueOf(doctorId), String.valueOf(System.currentTimeMillis()),
                    mChatEntitySelectedPayment.getRadarServicePriceToDisplay(), "PatientApp",patientName, paymentId, ptRadarPaymentId, mChatEntitySelectedPayment.getEvm_service_id(), mChatEntitySelectedPayment.getService_name());

            paymentRequestModel.setAccess_token(accessToken1);
            paymentRequestModel.setPatientRemoteConsult(1);

            // Sends the same coupon as the payment request, so the server can match the discount
            // it was given.
            paymentRequestModel.setCoupon(coupon);

                // Start of today in local time, sent as dayStartTimeUTC.
                Calendar calendarForUTC = Calendar.getInstance();
                calendarForUTC.set(Calendar.HOUR_OF_DAY, 0);
                calendarForUTC.set(Calendar.MINUTE, 0);
                calendarForUTC.set(Calendar.SECOND, 0);
                paymentRequestModel.setDayStartTimeUTC(calendarForUTC.getTimeInMillis());


            // Gson writes the model's fields, including the access token set above, as the request
            // body.
            String paymentRequestModelAsJson = new Gson().toJson(paymentRequestModel);


            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(0, TimeUnit.MILLISECONDS)
                    .readTimeout(0, TimeUnit.MILLISECONDS)
                    .build();

            RequestBody body = RequestBody.create(JSON, paymentRequestModelAsJson);
            Request request = new Request.Builder()
                    .url("https://api.example/RestEasy/v1/paymentGateway/getCCavenuePaymentStatus")
                    .post(body)
                    .build();
            // Both callbacks run on an OkHttp worker thread. Only the final UI block touches views
            // and the database.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Helper.showToast(mActivityRef, "Failed to fetch the Transaction status");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String errorMessage = null;
                    String status = null;
                    String amount = null;
                    String paymentID = null;
                    int doctorID = 0;


                        // The body is read once and closed before parsing. On a parse failure
                        // errorMessage is set and status stays null.
                        String responseString = response.body().string();
                        System.out.println("responseString::" + responseString);
                        response.body().close();

                        try {
                            JSONObject jsonObj = new JSONObject(responseString);
                            if (jsonObj.has("error")) {
                                errorMessage = jsonObj.getString("error");
                                System.out.println("errorMessage::" + errorMessage);
                            } else {
                                paymentID = jsonObj.getString("payment_id");
                                amount = jsonObj.getString("amount");
                                status = jsonObj.getString("status");
                                doctorID = Integer.parseInt(jsonObj.getString("doctorID"));
                                System.out.println("paymentID::" + paymentID);
                                System.out.println("amount::" + amount);
                                System.out.println("status::" + status);
                                System.out.println("doctorID::" + doctorID);


                            }

                        } catch (JSONException e) {
                            errorMessage = "Failed to fetch the Transaction status";
                            Helper.showToast(mActivityRef, errorMessage);

                        }

                    // The request model is passed to insertDataForConsultaionPayment whatever the
                    // status, error or parse result was.
                    PaymentRequestModel paymentRequestModelObj = paymentRequestModel;
                    HospitalDataInterfaceImpl hospitalDataInterface = new HospitalDataInterfaceImpl(mActivityRef);
                    hospitalDataInterface.insertDataForConsultaionPayment(paymentRequestModelObj);

                    final String finalErrorMessage = errorMessage;
                    final String finalStatus = status;
                    final String finalAmount = amount;
                    final String finalPaymentID = paymentID;
                    final int finalDoctorID = doctorID;
                    // Status example: "failed" gives "Transaction failed". Any other value that is
                    // not "successful", for example "pending", gives "Transaction still pending".
                    // A null status, after an error or a parse failure, shows the error message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            dismissProDialog();

                            if (finalStatus == null) {
                                Helper.showToast(mActivityRef, finalErrorMessage);

                            } else {
                                if (finalStatus.equalsIgnoreCase("failed")) {
                                    Helper.showToast(mActivityRef, "Transaction failed");
                                } else if (!finalStatus.equalsIgnoreCase("successful")) {
                                    Helper.showToast(mActivityRef, "Transaction still pending");
                                } else if (finalStatus.equalsIgnoreCase("successful")) {
                                    // transactionID and orderId are this method's parameters. They
                                    // are kept on the fee entry for later screens.
                                    mChatEntitySelectedPayment.setTransaction_id(transactionID);
                                    mChatEntitySelectedPayment.setOrderId(orderId);
                                    DbHelper dbHandler = DbHelper.getInstance(getApplicationContext());
                                    // Marks the local payment row with this reference as status 1.
                                    // It is the same row written with status 2 in
                                    // fetchTokenAndTransactionID.
                                    dbHandler.updatepaymentHistoryAfterServerVerification(transactionID, 1);
                                    SessionManager session = new SessionManager(getApplicationContext());
                                    session.getUserDetails();
                                    ContentResolver contentResolver = getContentResolver();
                                    dbHandler.updatepaymentHistoryAfterServerVerification(transactionID, 1);


                                    long mUTCTime = System.currentTimeMillis();
                                    // Uses the doctor id from the status reply rather than the
                                    // screen's doctorId, stamped with the current time.
                                    dbHandler.updatePaymentStatus(finalDoctorID, patientId, 1, contentResolver, mUTCTime);

                                    Helper.showToast(mActivityRef, "Transaction Successful for id - " + finalPaymentID);
                                    // The dialog cannot be dismissed except through OK. OK is what
                                    // swaps the screen to the after-payment view.
                                    showSuccessDialog(finalAmount, finalPaymentID);
                                }
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * Confirms the payment, shows the server's amount and payment id, and keeps the payment id on
     * the fee entry. proceedAfterPayment later forwards it as payment_id.
     */
    private void showSuccessDialog(final String amount, final String paymentID) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mActivityRef);
        alert.setCancelable(false);
        alert.setTitle("Success").setMessage("Your payment of amount " + amount + " with payment id " + paymentID + " is successful")
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mChatEntitySelectedPayment.setPayment_id(paymentID);
                        setAfterPaymentView();
                    }
                }).show();
    }

    /**
     * Hides the payment form and shows the confirmation panel with the amount paid and the
     * appointment time. The proceed button in that panel leads on to proceedAfterPayment.
     */
    private void setAfterPaymentView() {
        LinearLayout paymentContainerLl = findViewById(R.id.paymentContainerLl);
        TextView payRecTv = findViewById(R.id.tv_payment_received_label);
        TextView appointmentTimeTv = findViewById(R.id.tv_appointment_time);
        paymentContainerLl.setVisibility(View.GONE);
        LinearLayout afterPaymentLl = findViewById(R.id.afterPaymentLl);
        afterPaymentLl.setVisibility(View.VISIBLE);
        payRecTv.setText("Payment received = ");
        payRecTv.append(
                !TextUtils.isEmpty(selectedDoctorObj.getCurrency()) ? (selectedDoctorObj.getCurrency() + " " + Math.round(Double.parseDouble(mChatEntitySelectedPayment.getRadarServicePriceToDisplay()))) :
                        " \u20B9" + (Math.round(Double.parseDouble(mChatEntitySelectedPayment.getRadarServicePriceToDisplay())))
        );

        // HH with the a marker formats midnight as "00:00 AM", for example "03.Jun.2024 00:00 AM".
        // Because selectedCalanderDate is only ever set to midnight, that part is shown as
        // "Anytime".
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MMM.yyyy HH:mm a");
        String text = "For appointment on ";
        appointmentTimeTv.setText(text);
        String dateTimeStr = dateTimeFormat.format(selectedCalanderDate.getTime());
        if(dateTimeStr.contains("00:00 AM")) {
            dateTimeStr = dateTimeStr.replace("00:00 AM", "Anytime");
        }
        appointmentTimeTv.append(dateTimeStr);
    }


    /**
     * Handles the return from the gateway WebView opened by createOrder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 9) {
            String paymentId = "";
            // A returned intent supplies the order id, transaction id and payment id. Any of them
            // is null if the page did not set that extra.
            if (intent != null) {
                    orderId = intent.getStringExtra("order_id");
                    tranjactionId = intent.getStringExtra("transactionID");
                    paymentId = intent.getStringExtra("payment_id");

                System.out.println("orderID:::::" + orderId);
                System.out.println("transactionID:::::" + tranjactionId);
                System.out.println("paymentID:::::" + paymentId);
            } else {
                // With no intent, the status check falls back to the transaction id saved from the
                // payment request, using it as the order id too, with an empty payment id.
                orderId = tranjactionId;
            }

            // A null transaction id, from a returned intent that lacks it, is treated as a
            // cancelled payment and no status check is made.
            if(tranjactionId != null) {
                checkPaymentStatus(tranjactionId, orderId, paymentId);
            } else {
                Helper.showToast(this.mActivityRef, "Oops!! Payment was cancelled");
            }
        }
    }

    /**
     * Shows a custom two-button dialog on a transparent window. The restart button only closes it,
     * and the end button closes it and finishes the activity.
     */
    public void showAlert(String title, String message, String restart, String end) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivityRef);

        builder.setCancelable(true);

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.card_popup_layout, null);
        builder.setView(dialogLayout);



        LinearLayout lv_parent = dialogLayout.findViewById(R.id.lv_parent);
        lv_parent.setBackground(getDrawable(R.drawable.dashboard_block_bg));
        TextView txt_title = (TextView) dialogLayout.findViewById(R.id.txt_title);
        View seperator = (View) dialogLayout.findViewById(R.id.seperator);
        TextView txt_msg = (TextView) dialogLayout.findViewById(R.id.txt_msg);
        TextView txt_restart = (TextView) dialogLayout.findViewById(R.id.txt_restart);
        TextView txt_end = (TextView) dialogLayout.findViewById(R.id.txt_end);

        // An empty title hides both the title and its separator. Blank arguments leave the
        // layout's default text in place.
        if (title.length() == 0) {
            txt_title.setVisibility(View.GONE);
            seperator.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(title)) {
            txt_title.setText(title);
        }
        if (StringUtils.isNotBlank(message)) {
            txt_msg.setText(message);
        }
        if (StringUtils.isNotBlank(restart)) {
            txt_restart.setText(restart);
        }
        if (StringUtils.isNotBlank(end)) {
            txt_end.setText(end);
        }



        // The listeners below are attached after create() because they need the dialog instance to
        // cancel it.
        final android.app.AlertDialog alertDialog = builder.create();
        // Transparent window background, so only the layout's own rounded background drawable is
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        txt_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });
        txt_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                finish();
            }
        });
    }

    /**
     * Checks a coupon code on the server off the main thread, then hands the reply to setData on
     * the UI thread.
     */
    private class CheckCouponAvailibility extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showProDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays "" when building the request throws. setData then treats the coupon as not
            // valid.
            String response = "";
            String couponCode = strings[0];

            try {
                JSONObject authDetailsObject = new JSONObject();
                authDetailsObject.put("doctor_id", selectedDoctorObj.getApptDocId());
                authDetailsObject.put("patient_id", patientId);
                authDetailsObject.put("clinic_org_id", selectedDoctorObj.getClinicOrgId());
                authDetailsObject.put("coupon_code", couponCode);
                authDetailsObject.put("currentDateUTC", System.currentTimeMillis());
                // The mobile number comes from stored preferences, not from the session map.
                String mobileNo = CommanStoredPreferences.getSentenceStringPref(DefaultPaymentScreen.this, "profilePtCellPhone");
                authDetailsObject.put("pt_mob_no", mobileNo);

                String url = "https://api.example/RestEasy/PatientWebService/isCouponValid";
                response = Helper.createHTTPConnection(url, authDetailsObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        /**
         * setData runs before the spinner is dismissed, so the coupon labels change while it is
         * still showing.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            setData(s);
            dismissProDialog();
        }
    }

    /**
     * Background version of the fee request. The URL comes in as the first execute argument, and
     * onPostExecute parses the reply the same way onDoctorFeeSuccess does.
     */
    private class DoctorRadarFee extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showProDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = null;
            try {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("doctorID", doctorId);
                jsonObject.addProperty("patient_id", String.valueOf(patientId));
                jsonObject.addProperty("doctor_name",selectedDoctorObj.getApptPhysio());
                jsonObject.addProperty("torvovel_id", String.valueOf(torvovelId));
                String mobileNo = CommanStoredPreferences.getSentenceStringPref(mActivityRef, "profilePtCellPhone");
                jsonObject.addProperty("cell_phone_number", mobileNo);
                jsonObject.addProperty("clinic_id", clinicId);
                jsonObject.addProperty("clinic_name", selectedDoctorObj.getApptClinic());
                jsonObject.addProperty("get_radar_fee", 0);
                jsonObject.addProperty("followUpPaymentFlag", selectedDoctorObj.getRemoteConsultationPayment());
                jsonObject.addProperty("currentDateUTC", System.currentTimeMillis());
                jsonObject.addProperty("clinic_org_id", selectedDoctorObj.getClinicOrgId());

                // The caller passes the endpoint URL as the only execute argument.
                String url = strings[0];
                response = Helper.createHTTPConnection(url, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        /**
         * Parses the same radrafeeresult, couponAvailable and coupons fields as
         * onDoctorFeeSuccess, but does not switch between the main layout and the retry panel.
         */
        @Override
        protected void onPostExecute(String s) {
            feeDetailsList.clear();
            // != compares references here, so "" only matches an identical string instance. An
            // empty reply still skips parsing because of the length check below.
            if (s != null && s != "") {
                try {
                    if (s.length() > 0) {
                        JSONObject jsnobject = new JSONObject(s);

                        int paymentDoneFlag = 0;
                        if(jsnobject.has("paymentdoneFlag")) {
                            paymentDoneFlag = jsnobject.getInt("paymentdoneFlag");
                        }

                        JSONArray jsonArray = jsnobject.getJSONArray("radrafeeresult");
                        float radarPrice = 0;
                        Gson gson = new Gson();
                        if (jsonArray.length() > 0) {
                            String radarFee = jsonArray.get(0).toString();
                            mChatEntitySelectedPayment = gson.fromJson(radarFee, ChatEntity.class);
                            radarPrice = Math.round(Double.parseDouble(mChatEntitySelectedPayment.getRadarServicePriceToDisplay()));
                            feeDetailsList.add(mChatEntitySelectedPayment);
                        }


                        if (feeDetailsList.size() > 0 && radarPrice > 0) {
                            if (jsnobject.has("couponAvailable") && jsnobject.getInt("couponAvailable") == 1 && jsnobject.has("coupons")) {
                                JsonArray array = new JsonParser().parse(jsnobject.getJSONArray("coupons").toString()).getAsJsonArray();
                                Type listType = new TypeToken<List<CouponModelClass>>() {}.getType();
                                List<CouponModelClass> couponModelClasses = gson.fromJson(array, listType);
                                mChatEntitySelectedPayment.setCouponModelClasses(couponModelClasses);
                            }
                            setCouponData();
                        } else {
                            rlCoupon_container.setVisibility(View.GONE);
                            lv_discount_container.setVisibility(View.GONE);
                            btnPay.setText("Proceed");
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.showToast(mActivityRef, "Please try after some time.");
                } finally {
                    dismissProDialog();
                }
            }
            dismissProDialog();
        }
    }

    /**
     * Sends the fee request through ConnectToServer's Retrofit helper. The reply comes back in
     * onRetrofitCallBack under DOCTORFEEACTION. It is also reused by the retry button and by
     * clearing an applied coupon.
     */
    private void doctorRadarFeeAPI() {
        retrofit2.Call<String> call = ConnectToServer.getRetrofitAPI("https://api.example/RestEasy/PatientWebService/").getDoctorFee(getInputForDoctorFee());
        connectToServer.getDataFromServer(mActivityRef, call, DOCTORFEEACTION, this, "", true);
    }

    /**
     * Builds the fee request body from the doctor, clinic and patient ids, the stored mobile
     * number and the current time. A JSONException leaves out the remaining keys and still returns
     * the partial JSON.
     */
    private String getInputForDoctorFee() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("doctorID", doctorId);
            jsonObject.put("patient_id", String.valueOf(patientId));
            jsonObject.put("doctor_name", selectedDoctorObj.getApptPhysio());
            jsonObject.put("torvovel_id", String.valueOf(torvovelId));
            String mobileNo = CommanStoredPreferences.getSentenceStringPref(mActivityRef, "profilePtCellPhone");
            jsonObject.put("cell_phone_number", mobileNo);
            jsonObject.put("clinic_id", clinicId);
            jsonObject.put("clinic_name", selectedDoctorObj.getApptClinic());
            jsonObject.put("get_radar_fee", 0);
            jsonObject.put("followUpPaymentFlag", selectedDoctorObj.getRemoteConsultationPayment());
            jsonObject.put("currentDateUTC", System.currentTimeMillis());
            jsonObject.put("clinic_org_id", selectedDoctorObj.getClinicOrgId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Routes Retrofit replies by action tag. Only DOCTORFEEACTION is handled, and its status flag
     * chooses between the success and failure paths.
     */
    @Override
    public void onRetrofitCallBack(String response, String action, boolean status) throws JSONException {
        switch (action) {
            case DOCTORFEEACTION:
                if (status) {
                    onDoctorFeeSuccess(response);
                } else {
                    onDoctorFeeFailure();
                }
                break;

        }
    }

    /**
     * Shows the payment form and parses the fee reply. The first radrafeeresult entry becomes
     * mChatEntitySelectedPayment. A positive rounded price sets up the coupon section through
     * setCouponData, and a zero price hides it and labels the button "Proceed".
     */
    private void onDoctorFeeSuccess(String s) {
        llParentView.setVisibility(View.VISIBLE);
        failPaymContLl.setVisibility(View.GONE);
        // Cleared before parsing, so a reply without fee entries leaves the list empty and takes
        // the "Proceed" branch.
        feeDetailsList.clear();
        if (s != null && s != "") {
            try {
                if (s.length() > 0) {
                    JSONObject jsnobject = new JSONObject(s);

                    int paymentDoneFlag = 0;
                    if(jsnobject.has("paymentdoneFlag")) {
                        paymentDoneFlag = jsnobject.getInt("paymentdoneFlag");
                    }

                    // getJSONArray throws when radrafeeresult is missing. The catch then shows a
                    // retry-later toast.
                    JSONArray jsonArray = jsnobject.getJSONArray("radrafeeresult");
                    float radarPrice = 0;
                    Gson gson = new Gson();
                    // Only the first fee entry is used. It replaces the previous fee object,
                    // including any price changed by an earlier Pay tap.
                    if (jsonArray.length() > 0) {
                        String radarFee = jsonArray.get(0).toString();
                        mChatEntitySelectedPayment = gson.fromJson(radarFee, ChatEntity.class);
                        // For example, a price of "299.5" rounds to 300 and "0" rounds to 0. Only
                        // a result above 0 sets up coupons.
                        radarPrice = Math.round(Double.parseDouble(mChatEntitySelectedPayment.getRadarServicePriceToDisplay()));
                        feeDetailsList.add(mChatEntitySelectedPayment);
                    }


                    if (feeDetailsList.size() > 0 && radarPrice > 0) {
                        // Coupons are attached only when couponAvailable is 1 and a coupons array
                        // is present. They are converted from org.json to a Gson list of
                        // CouponModelClass.
                        if (jsnobject.has("couponAvailable") && jsnobject.getInt("couponAvailable") == 1 && jsnobject.has("coupons")) {
                            JsonArray array = new JsonParser().parse(jsnobject.getJSONArray("coupons").toString()).getAsJsonArray();
                            Type listType = new TypeToken<List<CouponModelClass>>() {}.getType();
                            List<CouponModelClass> couponModelClasses = gson.fromJson(array, listType);
                            mChatEntitySelectedPayment.setCouponModelClasses(couponModelClasses);
                        }
                        setCouponData();
                    } else {
                        // A free consultation hides the coupon and discount sections. With the
                        // price at 0, the Pay handler sets discountedAmount to 0 and goes straight
                        // on.
                        rlCoupon_container.setVisibility(View.GONE);
                        lv_discount_container.setVisibility(View.GONE);
                        btnPay.setText("Proceed");
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
                Helper.showToast(mActivityRef, "Please try after some time.");
            } finally {
                // The spinner is dismissed whether parsing succeeded or not.
                dismissProDialog();
            }
        }
        dismissProDialog();
    }

    /**
     * Swaps in the retry panel. Cancel closes the screen, and Retry sends the fee request again,
     * whose success path hides the panel.
     */
    private void onDoctorFeeFailure() {
        llParentView.setVisibility(View.GONE);
        failPaymContLl.setVisibility(View.VISIBLE);
        cancelTv.setOnClickListener(view -> {
            finish();
        });
        retryTv.setOnClickListener(view -> {
            doctorRadarFeeAPI();
        });
    }

    /**
     * Resets the pricing view to the full fee. It shows the fee, a zero discount and the full
     * price as payable, clears and re-enables the coupon field, and lists any offered coupons.
     */
    private void setCouponData() {
        btnPay.setText("Pay");
        int radarPrice;
        // The displayed fee is rounded from the price string. For example, "499.6" shows as
        // "<currency> 500", or with the fallback symbol and a leading space when the doctor has no
        // currency.
        String s = !TextUtils.isEmpty(selectedDoctorObj.getCurrency()) ? (selectedDoctorObj.getCurrency() + " " + Math.round(Double.parseDouble(mChatEntitySelectedPayment.getRadarServicePriceToDisplay()))) :
                (" \u20B9" + (Math.round(Double.parseDouble(mChatEntitySelectedPayment.getRadarServicePriceToDisplay()))));
        tv_fees.setText(s);
        // Same rounding done with a float, giving an int. This value is used for the payable label
        // and for the visibility check.
        radarPrice = Math.round(Float.parseFloat(mChatEntitySelectedPayment.getRadarServicePriceToDisplay()));
        if (radarPrice > 0) {
            lv_discount_container.setVisibility(View.VISIBLE);
            rlCoupon_container.setVisibility(View.VISIBLE);
        } else {
            lv_discount_container.setVisibility(View.GONE);
            rlCoupon_container.setVisibility(View.GONE);
        }

        // The apply label stays visible but inactive until the text watcher sees six characters.
        tv_coupon_apply_new.setVisibility(View.VISIBLE);
        tv_coupon_apply_new.setClickable(false);
        btn_clear_coupon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(selectedDoctorObj.getCurrency())) {
            tv_payable.setText(selectedDoctorObj.getCurrency() + " " + radarPrice);
            tv_coupon_discount.setText(selectedDoctorObj.getCurrency() + " " + Math.round(0.0f));
        } else {
            tv_payable.setText("\u20B9 " + radarPrice);
            tv_coupon_discount.setText("\u20B9 " + Math.round(0.0f));
        }

        // Clearing the field fires the text watcher, which also empties coupon and sets the button
        // label to "Pay".
        et_coupon_code_new.setText("");
        et_coupon_code_new.setEnabled(true);
        RecyclerView rv_coupons = findViewById(R.id.rv_coupon);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivityRef);
        rv_coupons.setLayoutManager(linearLayoutManager);
        List<CouponModelClass> couponModelClasses = mChatEntitySelectedPayment.getCouponModelClasses();
        // With no coupons attached, the list view is hidden. Otherwise the adapter shows them, and
        // its selection callback does nothing here.
        if (couponModelClasses != null && couponModelClasses.size() > 0) {
            rv_coupons.setAdapter(new CouponListAdapter(DefaultPaymentScreen.this, mChatEntitySelectedPayment.getCouponModelClasses()) {
                @Override
                public void selectedCoupon(CouponModelClass selectedCoupon, int items, int pos) {
                }
            });
        } else {
            rv_coupons.setVisibility(View.GONE);
        }
    }

    /**
     * true puts the coupon row in its neutral "Apply" look. false marks it "Invalid" in red and
     * closes the soft keyboard.
     */
    private void colorEditText(boolean isValid) {
        if (isValid) {
            tv_coupon_apply_new.setTextColor(getResources().getColor(R.color.dark_grey));
            tv_coupon_apply_new.setText("Apply");
            et_coupon_code_new.setTextColor(getResources().getColor(R.color.black));
        } else {
            tv_coupon_apply_new.setTextColor(getResources().getColor(R.color.red));
            tv_coupon_apply_new.setText("Invalid");
            et_coupon_code_new.setTextColor(getResources().getColor(R.color.red));
            // hide the keyboard.
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(et_coupon_code_new.getWindowToken(), 0);
        }
    }

    /**
     * Safe to call repeatedly. It only dismisses the spinner when it exists and is showing.
     */
    private void dismissProDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Avoids calling show() again on a spinner that is already visible.
     */
    private void showProDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Back does not leave directly. It asks for the same confirmation as the toolbar arrow, and
     * only "Cancel" finishes the screen.
     */
    @Override
    public void onBackPressed() {
        showAlert("Alert", "Going Back will Cancel your appointment.", "Close", "Cancel");
    }
}
