/*
 * Presents a dialog that lists offered coupons and checks a typed coupon code against a server,
 * then hands the resulting discount to the host. Fee, currency, coupon list and the ids for the
 * server call all come from the fragment's arguments. These are read in initView, in the
 * background task and in setData. Tapping Apply runs CheckCouponAvailibility, whose JSON reply
 * goes to setData; setData sets discountedAmount, paidAmount, coupon and isCouponApplied. Continue
 * then reads those four fields and calls ApplyCouponCallback, and clearing an applied code through
 * getDoctorFeeDetails restores the full-fee state.
 */
package com.torvovel.patientapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.CouponListAdapter;
import com.torvovel.patientapp.appointment.CouponModelClass;
import com.torvovel.patientapp.networkrequest.ConnectToServer;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"deprecation", "FieldCanBeLocal"})
public class AvailableCouponsDialog extends DialogFragment {

    private Activity mActivity;
    // Offered coupons parsed from the "couponsArray" argument; setCouponData replaces the whole
    // list, so the adapter holds whichever list was current when setCouponAdapter ran.
    ArrayList<CouponModelClass> couponDataList = new ArrayList<>();
    private CouponListAdapter couponListAdapter;
    private TextView tv_coupon_apply_new, tv_coupon_discount, tv_payable, tv_fees;
    private ImageView btn_clear_coupon;
    private EditText et_coupon_code_new;
    private RecyclerView couponsRv;
    private Button continueBt;
    private ConnectToServer connectToServer = new ConnectToServer();
    // Base fee parsed once from the "amount" argument; every discount in setData is computed from
    // it, and getDoctorFeeDetails restores paidAmount to it.
    private int feesAmount = 0;
    // Values sent to the callback: setData sets the discount and the amount to pay on an accepted
    // code, and getDoctorFeeDetails resets them to 0 and the full fee.
    private double discountedAmount = 0, paidAmount = 0;
    // coupon holds the code the server accepted, copied from the field in setData, and is emptied
    // when a check fails or the coupon is cleared.
    private String amount = "", coupon = "";
    // Gate for Continue; it is set false before each check, so a pending or failed check cannot
    // pass on stale totals.
    private boolean isCouponApplied = false;
    private ApplyCouponCallback applyCouponCallback;

    // Public no-arg constructor, which DialogFragment needs when the framework recreates it;
    // onCreateView then takes the context and callback from the host activity.
    public AvailableCouponsDialog() {
    }

    // A callback given here is replaced in onCreateView if the activity itself implements
    // ApplyCouponCallback.
    public AvailableCouponsDialog(Activity mActivity, ApplyCouponCallback applyCouponCallback) {
        this.mActivity = mActivity;
        this.applyCouponCallback = applyCouponCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.include_coupon_dialog_view, null, false);
        // The transparent background lets the layout draw its own shape, and the no-title feature
        // is requested here because window features must be set before content is added.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        // With the no-arg constructor, the host activity supplies both the context and, if it
        // implements the interface, the callback.
        if (mActivity == null) {
            mActivity = requireActivity();
        }
        if (mActivity instanceof ApplyCouponCallback) {
            applyCouponCallback = (ApplyCouponCallback) mActivity;
        }
        return mRoot;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {

            // The dialog is sized in onStart because its window exists by then; a 1080×2400
            // display, for example, gives 972×1680 pixels.
            int width = (int) (getScreenWidth(mActivity) * 0.90);
            int height = (int) (getScreenHeight(mActivity) * 0.70);
            dialog.getWindow().setLayout(width, height);

        }
        if (dialog != null) {
            // Outside taps are ignored, so the user leaves through the close icon or Continue.
            dialog.setCanceledOnTouchOutside(false);
        }

    }

    // Reads the default display size in pixels through the activity's window manager; the activity
    // must be non-null, which onCreateView ensures for mActivity.
    public static int getScreenWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    public static int getScreenHeight(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

    }

    // Expects arguments holding "currency", "amount" (an integer string, or parseInt throws),
    // "couponsArray" and the ids used by the background task.
    private void initView(View view) {
        couponDataList.clear();
        et_coupon_code_new = view.findViewById(R.id.et_coupon_code_new);
        et_coupon_code_new.setText("");
        et_coupon_code_new.setEnabled(true);
        tv_coupon_apply_new = view.findViewById(R.id.tv_coupon_apply_new);
        tv_coupon_discount = view.findViewById(R.id.tv_coupon_discount);
        btn_clear_coupon = view.findViewById(R.id.btn_clear_coupon);
        tv_payable = view.findViewById(R.id.tv_payable);
        tv_fees = view.findViewById(R.id.tv_fees);
        btn_clear_coupon.setVisibility(View.GONE);
        couponsRv = view.findViewById(R.id.couponsRv);
        continueBt = view.findViewById(R.id.continueBt);

        // The discount line starts as the currency followed by 0, and the fee and payable lines
        // both show the full fee until a code is accepted.
        tv_coupon_discount.setText(getArguments().getString("currency") + " " + 0);
        view.findViewById(R.id.icon_clear).setOnClickListener(v -> {
            dismiss();
        });
        continueBt.setOnClickListener(v -> {
            // Needs both an accepted check and a non-empty field; with no callback, the tap does
            // nothing and the dialog stays open.
            if (isCouponApplied && !TextUtils.isEmpty(et_coupon_code_new.getText().toString())) {
                if (applyCouponCallback != null) {
                    applyCouponCallback.onApplyCoupon(discountedAmount, paidAmount, coupon);
                    dismiss();
                }
            } else {
                Helper.showToast(mActivity, "Please apply coupon.");
            }
        });
        couponsRv.setLayoutManager(new LinearLayoutManager(couponsRv.getContext()));
        feesAmount = Integer.parseInt(getArguments().getString("amount"));
        paidAmount = feesAmount;
        tv_payable.setText(getArguments().getString("currency") + " " + feesAmount);
        tv_fees.setText(getArguments().getString("currency") + " " + feesAmount);
        // The text watcher is attached only after the field was set to an empty string, so that
        // initial clear does not fire it.
        setCouponData();
        viewClicksAndTxtChange();
    }

    private void viewClicksAndTxtChange() {

        et_coupon_code_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit first resets the label and colors through colorEditText(true), which
                // also attaches the clear-button listener; that listener is in place before the
                // clear button first becomes visible below.
                colorEditText(true);
                if (!TextUtils.isEmpty(s)) {
                    // A non-empty code turns the label green and clickable, while an empty one
                    // leaves it visible but inert and hides the clear button.
                    tv_coupon_apply_new.setTextColor(mActivity.getColor(R.color.light_peech_green));
                    tv_coupon_apply_new.setVisibility(View.VISIBLE);
                    tv_coupon_apply_new.setClickable(true);
                    btn_clear_coupon.setVisibility(View.VISIBLE);
                } else {
                    tv_coupon_apply_new.setVisibility(View.VISIBLE);
                    tv_coupon_apply_new.setClickable(false);
                    btn_clear_coupon.setVisibility(View.GONE);
                }

            }
        });


        tv_coupon_apply_new.setOnClickListener(view -> {
            if (TextUtils.isEmpty(et_coupon_code_new.getText().toString())) {
                Helper.showToast(mActivity, "Please enter coupon code.");
                return;
            }
            // Reset before the request so that Continue is refused until setData accepts this
            // code.
            isCouponApplied = false;
            new CheckCouponAvailibility().execute(et_coupon_code_new.getText().toString());
        });

    }

    // true restores the neutral Apply styling, and false shows the red Invalid state and hides the
    // keyboard; each call registers a new clear listener that replaces the previous one.
    private void colorEditText(boolean isValid) {
        if (isValid) {
            tv_coupon_apply_new.setTextColor(getResources().getColor(R.color.dark_grey));
            tv_coupon_apply_new.setText("Apply");
            et_coupon_code_new.setTextColor(getResources().getColor(R.color.black));
        } else {
            tv_coupon_apply_new.setTextColor(getResources().getColor(R.color.red));
            tv_coupon_apply_new.setText("Invalid");
            et_coupon_code_new.setTextColor(getResources().getColor(R.color.red));
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_coupon_code_new.getWindowToken(), 0);
        }

        btn_clear_coupon.setOnClickListener(v -> {
            // Decides by the label text: before a code is applied, only the field is emptied; once
            // the label reads "Applied", getDoctorFeeDetails also undoes the discount.
            if (!tv_coupon_apply_new.getText().toString().trim().equalsIgnoreCase("Applied")) {
                et_coupon_code_new.setText("");
                et_coupon_code_new.setEnabled(true);
                et_coupon_code_new.setClickable(true);
            } else {
                getDoctorFeeDetails();
            }
        });
    }

    // Restores the full-fee totals and an empty, editable field; emptying the text fires the
    // watcher, which turns the label back to Apply.
    private void getDoctorFeeDetails() {
        tv_payable.setText(getArguments().getString("currency") + " " + feesAmount);
        tv_fees.setText(getArguments().getString("currency") + " " + feesAmount);
        tv_coupon_discount.setText(getArguments().getString("currency") + " " + 0);
        et_coupon_code_new.setText("");
        et_coupon_code_new.setEnabled(true);
        et_coupon_code_new.setClickable(true);
        coupon = "";
        discountedAmount = 0;
        paidAmount = feesAmount;
        isCouponApplied = false;
    }

    @SuppressLint("StaticFieldLeak")
    private class CheckCouponAvailibility extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // A non-cancelable spinner blocks further taps until the reply is handled.
            progressDialog = new ProgressDialog(mActivity, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("Please Wait!!");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... couponCode) {
            // Stays empty if building the JSON fails, which setData then shows as an invalid
            // coupon.
            String output = "";
            try {
                String input = "";
                JSONObject json = new JSONObject();
                json.put("doctor_id", getArguments().getString("doctorId"));
                json.put("patient_id", getArguments().getString("patientId"));
                json.put("clinic_org_id", getArguments().getString("clinicId"));
                json.put("coupon_code", couponCode[0]);
                // Current time as epoch milliseconds.
                json.put("currentDateUTC", System.currentTimeMillis());
                json.put("pt_mob_no", CommanStoredPreferences.getSentenceStringPref(mActivity, "profilePtCellPhone"));
                input = json.toString();
                System.out.println("input======" + json.toString());
                String checkcouponURL = "https://coupons.example/RestEasy/PatientWebService/isCouponValid";
                System.out.println("url========" + checkcouponURL);
                output = Helper.createHTTPConnection(checkcouponURL, input);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // setData runs before the spinner closes, so the screen already shows the result when
            // the spinner disappears.
            setData(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void setCouponData() {
        Gson gson_ = new Gson();
        try {
            // Parses the argument with org.json, reparses that text with Gson and maps each
            // element to CouponModelClass; a string that is not a JSON array throws JSONException,
            // so no adapter is set and the list stays empty.
            couponDataList = gson_.fromJson(new JsonParser().parse(new JSONArray(getArguments().getString("couponsArray")).toString()).getAsJsonArray(), new TypeToken<List<CouponModelClass>>() {
            }.getType());

            System.out.println("couponDataList======" + new Gson().toJson(couponDataList));
            setCouponAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setCouponAdapter() {
        // The selection callback has an empty body, so tapping a listed coupon changes neither the
        // code field nor the totals here.
        couponListAdapter = new CouponListAdapter(mActivity, couponDataList) {
            @Override
            public void selectedCoupon(CouponModelClass couponModelClass, int pos, int isClick) {
            }

        };
        couponsRv.setAdapter(couponListAdapter);
    }

    // Handles the server reply and uses only the first "couponDetails" entry; an empty reply, or
    // one not starting with a brace or bracket, is shown as invalid without parsing.
    private void setData(String output) {
        try {
            if (!TextUtils.isEmpty(output) && (output.startsWith("{") || output.startsWith("["))) {
                JSONObject jsonObject = new JSONObject(output);
                // The server's errorMessage is used only when present and non-empty, and is shown
                // only when couponDetails is empty.
                String errorMessage = jsonObject.has("errorMessage") && !TextUtils.isEmpty(jsonObject.getString("errorMessage")) ? jsonObject.getString("errorMessage") : "Coupon is not valid";
                JSONArray jsonArray = jsonObject.getJSONArray("couponDetails");
                if (jsonArray.length() > 0) {
                    JSONObject obj = jsonArray.getJSONObject(0);
                    String paybleAmount = "", couponDiscount = "";
                    double discountAmount = 0, afterDiscountAmount = 0;
                    // An entry whose "isValid" is false is rejected; one without it counts as valid
                    if (obj.optBoolean("isValid", true)) {
                        isCouponApplied = true;
                        // Three discount kinds are tried in order, percentage, then fixed
                        // discount, then fixed final price, and the first positive one wins.
                        int percent = obj.getInt("discountPercentage");
                        int discountPrice = obj.getInt("discountFixedPrice");
                        int fixedPrice = obj.getInt("fixedPrice");
                        if (percent > 0) {
                            // Uses integer arithmetic, so the division truncates before rounding:
                            // fee 500 at 15% gives 75 off and 425 payable, and fee 499 at 15%
                            // gives 7485/100 = 74 off and 425 payable.
                            discountAmount = Math.round(feesAmount * percent / 100);
                            afterDiscountAmount = Math.round(feesAmount) - Math.round(discountAmount);
                            paybleAmount = getArguments().getString("currency") + " " + (int) afterDiscountAmount;
                            discountedAmount = Math.round(discountAmount);
                        } else if (discountPrice > 0) {
                            // Fee 500 with discountFixedPrice 120 gives 120 off and 380 payable.
                            discountAmount = (double) discountPrice;
                            afterDiscountAmount = Math.round((double) feesAmount - discountAmount);
                            paybleAmount = getArguments().getString("currency") + " " + (int) afterDiscountAmount;
                            discountedAmount = Math.round(discountAmount);
                        } else if (fixedPrice > 0) {
                            // fixedPrice is the price to pay, so fee 500 with fixedPrice 350 gives
                            // 150 off and 350 payable.
                            discountAmount = (double) feesAmount - fixedPrice;
                            paybleAmount = getArguments().getString("currency") + " " + fixedPrice;
                            discountedAmount = Math.round(discountAmount);
                            afterDiscountAmount = fixedPrice;

                        }
                        paidAmount = afterDiscountAmount;

                        couponDiscount = getArguments().getString("currency") + " " + (int) Math.round(discountAmount);
                        tv_coupon_discount.setText(couponDiscount);
                        tv_payable.setText(paybleAmount);

                        // The field is locked so an applied code can't be edited; only the clear
                        // button, through getDoctorFeeDetails, reopens it.
                        et_coupon_code_new.setEnabled(false);
                        tv_coupon_apply_new.setClickable(false);
                        tv_coupon_apply_new.setText("Applied");
                        tv_coupon_apply_new.setTextColor(getResources().getColor(R.color.dark_grey));
                        et_coupon_code_new.setTextColor(getResources().getColor(R.color.light_peech_green));
                        btn_clear_coupon.setVisibility(View.VISIBLE);
                        coupon = et_coupon_code_new.getText().toString();
                    } else {
                        // A rejected entry leaves the label red and inert until the next edit,
                        // when the watcher restores it.
                        isCouponApplied = false;
                        tv_coupon_apply_new.setClickable(false);
                        tv_coupon_apply_new.setText("Invalid");
                        tv_coupon_apply_new.setTextColor(Color.RED);
                        Toast.makeText(mActivity, "Coupon is not valid", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty couponDetails array means no match, so the server's message or the
                    // default text is shown.
                    coupon = "";
                    tv_coupon_apply_new.setClickable(false);
                    tv_coupon_apply_new.setText("Invalid");
                    tv_coupon_apply_new.setTextColor(Color.RED);
                    Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The same invalid state applies when the reply can't be parsed as a JSON object.
                coupon = "";
                tv_coupon_apply_new.setClickable(false);
                tv_coupon_apply_new.setText("Invalid");
                tv_coupon_apply_new.setTextColor(Color.RED);
                Toast.makeText(mActivity, "Coupon is not valid", Toast.LENGTH_SHORT).show();
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    // Implemented by the host to receive the discount, the amount to pay and the accepted code
    // when Continue is tapped.
    public interface ApplyCouponCallback {
        void onApplyCoupon(double discountedAmount, double paidAmount, String couponCode);
    }
}
