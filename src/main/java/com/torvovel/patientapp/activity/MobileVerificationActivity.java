/*
 * Collects a phone number and a country calling code, checks with libphonenumber that the number
 * is a mobile number for that country's region, and sends it to a web service whose reply decides
 * how the next screen is opened. The country list is loaded from a bundled JSON text file into
 * countryLists, and setCountryListData copies one entry into selectedItem, which validation, the
 * request body and the reply handler all read. The first country comes from the location tracker
 * when it reports a name, otherwise India, and the country search screen can replace it. The
 * location tracker is started, stopped and refreshed from the lifecycle callbacks and queried
 * again when the location permission result arrives.
 */
package com.torvovel.patientapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CountryList;
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.CountryListModel;
import com.torvovel.patientapp.kotlinmvvm.ui.countrylist.SearchCountryActivityKot;
import com.torvovel.patientapp.networkrequest.ConnectToServer;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.LocationTracker;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.widget.TextDrawable;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Server replies come back through onRetrofitCallBack and are told apart by the action string
 * passed with each request.
 */
public class MobileVerificationActivity extends AppCompatActivity
        implements ConnectToServer.retrofitcallbackListner {
    /**
     * Used as the owner context of the autostart dialog.
     */
    final Context context = this;
    private Activity mActivityRef;
    private EditText phoneNumber, verificationCode,tv_prefix;
    private Button loginBtn;
    private TextView errorStr;
    SessionManager session;
    /**
     * Request code for the country search screen; onActivityResult matches it to read the chosen
     * country.
     */
    private final int SEARCH_COUNTRY_REQUEST = 1000;
    private TextView countryList;
    ArrayList<CountryList> countryLists;
    /**
     * Currently chosen country. Its calling code is reduced to digits in setCountryListData, and
     * parseJson sets it during onCreate, so it is non-null before the user can press the button.
     */
    CountryList selectedItem;
    private ScrollView scrollView;
    LocationTracker locationTracker;
    /**
     * Country name reported by the location tracker; replaced by "India" when the tracker returns
     * an empty name.
     */
    String cName = "";
    /**
     * Tag passed with the verification request and compared in onRetrofitCallBack, so only that
     * request's reply is handled here.
     */
    private final String MOBILEVERIFICATION = "mobVerificationAction";
    /**
     * ptMobile holds the full number with "+" and calling code, built in
     * validateInputAndMakeRequest and read by getLoginInput and handleMobVerification.
     */
    String ptMobile, ptMobileFromVerificationScreen;

    @Override
    public void onRetrofitCallBack(String response, String action,
                                   boolean isSuccess) {
        // Failed calls and replies for other actions are dropped without any message to the user.
        if (isSuccess && action.equals(MOBILEVERIFICATION))
            handleMobVerification(response);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_number_validation_screen);
        Helper.changeNotificatonBarColor(MobileVerificationActivity.this, Color.BLACK);
        mActivityRef = this;

        loginBtn = (Button) findViewById(R.id.validateBtn);
        phoneNumber = (EditText) findViewById(R.id.phoneTxt);
        countryList = (TextView) findViewById(R.id.countryList);
        tv_prefix = (EditText) findViewById(R.id.tv_prefix);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        session = new SessionManager(getApplicationContext());

        phoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After 200 ms, measures how far the bottom of the last child (plus bottom
                // padding) lies below the visible window and scrolls by that amount.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View lastChild = scrollView.getChildAt(scrollView.getChildCount() - 1);
                        int bottom = lastChild.getBottom() + scrollView.getPaddingBottom();
                        int sy = scrollView.getScrollY();
                        int sh = scrollView.getHeight();
                        // Example: child bottom 1500 plus padding 20 gives 1520; with scrollY 300
                        // and height 1000 the delta is 220, so the view scrolls down 220 px. A
                        // negative delta scrolls up.
                        int delta = bottom - (sy + sh);

                        scrollView.smoothScrollBy(0, delta);
                    }
                }, 200);
            }
        });

        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ptMobileFromVerificationScreen != null)
                    session.setPtMobileForVerification(
                            "ptMobileForVerification",
                            ptMobileFromVerificationScreen);
            }
        });

        // The button only validates locally; the network request is sent only when the number
        // passes parseContact.
        loginBtn.setOnClickListener(v -> validateInputAndMakeRequest());

        countryLists = new ArrayList<>();
        if (countryLists != null && countryLists.size() == 0) {
            // Besides filling countryLists, parseJson selects India, so the prefix field and
            // country label have values before location data arrives.
            parseJson(Helper.ReadFromfile("countrycodesjson.txt", MobileVerificationActivity.this));
        }

        // The result arrives in onRequestPermissionsResult under request code 121, which then
        // picks the country from the location.
        marshmallowGPSPremissionCheck();

        tv_prefix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prefix field forwards its clicks, so tapping either the prefix or the
                // country name opens the same search screen.
                countryList.performClick();
            }
        });

        countryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent searchCountry = new Intent(MobileVerificationActivity.this, SearchCountryActivityKot.class);
                // The chosen country returns in onActivityResult as the serializable extra
                // "COUNTRY_DATA".
                startActivityForResult(searchCountry, SEARCH_COUNTRY_REQUEST);
            }
        });

        // Shows the autostart dialog only on the device makers listed in that method; on others it
        // does nothing.
        checkForAutoStartPermissionsPermission();

        // The tracker calls setLocationValue when a location is available. The coordinates are
        // saved as strings in the session, and the country is selected by name. A name not in the
        // list selects India, and the label shows the name of the selected entry.
        locationTracker = new LocationTracker(this) {
            @Override
            public void setLocationValue() {
                session.saveToPref("latitude",
                        String.valueOf(locationTracker.getLatitude()));
                session.saveToPref("longitude",
                        String.valueOf(locationTracker.getLongitude()));
                cName = locationTracker.getCountryName();
                if (TextUtils.isEmpty(cName))
                    cName = "India";
                setCountryListData(cName);
            }
        };

        phoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Enter or the IME Done action submits through the button. Returning false leaves
                // the editor's default handling in place.
                if (keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (i == EditorInfo.IME_ACTION_DONE)) {
                    loginBtn.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Input is trimmed first. The value "000" opens LoginActivity and closes this screen.
     * Otherwise at least 10 characters are needed. The number must also pass parseContact. Example
     * with calling code "91": "9876543210" becomes "+919876543210", while "+919876543210" is kept
     * as typed. A number that fails parseContact produces no message.
     */
    private void validateInputAndMakeRequest() {
        String phone = phoneNumber.getText().toString().trim();
        if (phone.equals("000")){
            startActivity(new Intent(mActivityRef, LoginActivity.class));
            finish();
        }else {
            if (!Objects.equals(phone, "") && phone.length() >= 10) {
                // The length check counts every character, including a leading "+", so an entered
                // "+" and nine digits reach this point.
                boolean isValid = parseContact(phone, selectedItem.getCallingCodes());
                if (isValid) {
                    if (!phone.startsWith("+" + selectedItem.getCallingCodes()))
                        ptMobile = "+" + selectedItem.getCallingCodes() + phone;
                    else
                        ptMobile = phone;

                    doPatientLogin();
                }
            } else
                Helper.showToast(mActivityRef, "Please enter 10 digit mobile number");
        }
    }

    /**
     * Shared between checkForAutoStartPermissionsPermission, which sets its component, and the
     * dialog's button listener, which later launches it.
     */
    Intent intent = new Intent();

    /**
     * Chooses a system settings screen by a case-insensitive match on Build.MANUFACTURER. For a
     * match it shows a dialog that cannot be dismissed without the positive button. Any exception
     * thrown while building the intent or dialog is logged and the screen continues.
     */
    private void checkForAutoStartPermissionsPermission() {
        try {
            boolean matchFound = false;

            String manufacturer = Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)){
                intent.setComponent(new ComponentName("com.miui.securitycenter",        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                matchFound = true;
            }else if ("oppo".equalsIgnoreCase(manufacturer)){
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                matchFound = true;
            }else if ("vivo".equalsIgnoreCase(manufacturer)){
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                matchFound = true;
            }else if ("Letv".equalsIgnoreCase(manufacturer)){
                intent.setComponent(new ComponentName("com.letv.android.letvsafe",  "com.letv.android.letvsafe.AutobootManageActivity"));
                matchFound = true;
            }else if ("Honor".equalsIgnoreCase(manufacturer)){
                intent.setComponent(new ComponentName("com.huawei.systemmanager",  "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                matchFound = true;
            }

            if (matchFound) {
                AlertDialog.Builder builder;
                // The Material alert dialog theme exists only from API 21, so older devices get
                // the default dialog style.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(context);
                }
                builder.setTitle("Alert").setCancelable(false).setMessage("Please mark this app autostart else it will not work properly.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Launches only if the package manager resolves the component on
                                // this device. Otherwise startActivity would throw
                                // ActivityNotFoundException for a settings screen that is not
                                // installed.
                                List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
                                        PackageManager.MATCH_DEFAULT_ONLY);
                                if (list.size() > 0) {
                                    startActivity(intent);
                                }
                            }})
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            }

        }catch (Exception e){
            Log.e("exc", String.valueOf(e));
        }
    }

    private void setTextDrawable(EditText views) {
        TextDrawable drawable;
        drawable = new TextDrawable();
        drawable.setRes(getResources());
        drawable.setText("+");
        drawable.setTextSize(25);
        views.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }

    /**
     * Tabs are removed before parsing. The old list is replaced by a new one, and each entry needs
     * all six string fields. A JSONException stops the loop but keeps the entries already added.
     * India is selected afterwards in every case.
     */
    private void parseJson(String jsonStr) {
        String jsonVal = jsonStr.contains("\t") ? jsonStr.replace("\t", "") : jsonStr;
        countryLists = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JSONArray countrylist = new JSONArray(jsonVal);
            if (countrylist.length() > 0) {
                for (int i = 0; i < countrylist.length(); i++) {
                    JSONObject res = new JSONObject(countrylist.get(i).toString());
                    CountryList model = new CountryList(
                            res.getString("name"),
                            res.getString("alpha2Code"),
                            res.getString("alpha3Code"),
                            res.getString("callingCodes"),
                            res.getString("currencies"),
                            res.getString("flag")
                    );

                    countryLists.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setCountryListData("India");
    }

    /**
     * Turns the calling code into a region with getRegionCodeForCountryCode (for example 91 gives
     * "IN") and parses the number against that region. It returns true only for a valid number
     * whose type is MOBILE or FIXED_LINE_OR_MOBILE. Parse errors and null pointers are printed and
     * give false.
     */
    public boolean parseContact(String phoneNumfromContact, String callingCode) {
        boolean isValid = false;

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String country = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(callingCode));

        try {
            Phonenumber.PhoneNumber numberProto = phoneUtil.parse(phoneNumfromContact, country);
            boolean validNumber = phoneUtil.isValidNumber(numberProto);
            String result = "";
            PhoneNumberUtil.PhoneNumberType phoneNumberType = null;
            if (validNumber) {
                phoneNumberType = phoneUtil.getNumberType(numberProto);
                // Compares the enum through its name. FIXED_LINE_OR_MOBILE is accepted because
                // some regions cannot tell the two types apart by the number alone.
                result = String.valueOf(phoneNumberType).equals("MOBILE") ? "mobile"
                        : ((String.valueOf(phoneNumberType).equals("FIXED_LINE_OR_MOBILE")) ? "mobile" : "Invalid");
                isValid = (result.equals("mobile")) ? true : false;
            }
        } catch (NumberParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * Linear, case-insensitive search by country name that returns the first match. It returns 0
     * when nothing matches or the list is empty, so callers always get a usable index into a
     * non-empty list.
     */
    private int getIndex(String name) {
        int indexOf = 0;
        if (countryLists.size() > 0) {
            for (CountryList x : countryLists) {
                if (x.getName().equalsIgnoreCase(name)) {
                    indexOf = countryLists.indexOf(x);
                    break;
                }
            }
        }
        return indexOf;
    }

    /**
     * Sends the JSON from getLoginInput with this activity as the listener and MOBILEVERIFICATION
     * as the action, so the reply is routed to handleMobVerification.
     */
    private void doPatientLogin() {
        Call<String> validateUser = ConnectToServer.getRetrofitAPI("https://service.example/RestEasy/PatientRadarWebService/").validateUserMob(getLoginInput());
        new ConnectToServer().getDataFromServer(mActivityRef, validateUser,
                MOBILEVERIFICATION, this, "", true);
    }

    /**
     * Only mobileNumber carries user data. The other fields are fixed values. A fresh JSONObject
     * is used, so accumulate stores each key once, just as put would.
     */
    private String getLoginInput() {
        JSONObject httpInput = new JSONObject();
        try {
            httpInput.accumulate("mobileNumber", ptMobile);
            httpInput.accumulate("userName", "");
            httpInput.accumulate("passWord", "");
            httpInput.accumulate("browserName", "Mozilla");
            httpInput.accumulate(
                    "userIpAddress", "127.0.0.0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpInput.toString();
    }

    /**
     * The selected country is saved as JSON under "COUNTRY_LIST" before the reply is parsed, so it
     * is stored even when the reply is not valid JSON. Both branches open
     * PatientVerificationActivity with the server's mobileNumber and close this screen.
     * success=false records the number as unregistered (flags 0) and also passes the country.
     * success=true records it as verified and registered (flags 1).
     */
    private void handleMobVerification(String response) {
        Boolean succ_res;
        String ptMobileNo;
        try {
            CommanStoredPreferences.setSentenceStringPref(MobileVerificationActivity.this,
                    "COUNTRY_LIST",
                    new Gson().toJson(selectedItem, CountryList.class));
            JSONObject jsonobj = new JSONObject(response);
            succ_res = (Boolean) jsonobj.get("success");
            ptMobileNo = (String) jsonobj.get("mobileNumber");

            System.out.println("successResult-->" + succ_res);
            System.out.println("ptMobileNo-->" + ptMobileNo);

            if (succ_res == false) {
                CommanStoredPreferences.setSentenceBooleanPref(mActivityRef, "isNumberRegister", false);
                session.createLoginSession("IsMobileVerified", 0);
                session.createRegistrationSession("IsRegistered", 0);
                session.setPtMobileForVerification(
                        "ptMobileForVerification",
                       ptMobile);

                Bundle bundle = new Bundle();
                bundle.putSerializable("COUNTRY_LIST", selectedItem);
                Intent patientverificationIntent = new Intent(mActivityRef, PatientVerificationActivity.class);
                patientverificationIntent.putExtras(bundle);
                patientverificationIntent.putExtra("ptPhoneNumber", ptMobileNo);
                startActivity(patientverificationIntent);
                finish();
            } else {
                CommanStoredPreferences.setSentenceBooleanPref(mActivityRef, "isNumberRegister", true);
                session.createLoginSession("IsMobileVerified", 1);
                session.createRegistrationSession("IsRegistered", 1);
                session.setPtMobileForVerification(
                        "ptMobileForVerification",
                        ptMobile);

                Intent in = new Intent(getApplicationContext(), PatientVerificationActivity.class);
                in.putExtra("ptPhoneNumber", ptMobileNo);
                startActivity(in);
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing, so this activity stays in
        // the back stack.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(homeIntent);
    }

    /**
     * Method for marshmallow permission
     */
    private void marshmallowGPSPremissionCheck() {
        // Runtime permissions exist only from API 23. The request is made when any of the
        // six permissions is not granted yet, and it uses code 121.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.CAMERA,
                                android.Manifest.permission.RECORD_AUDIO},
                        121);
            }
        }
    }

    private void marshmallowStoragePremissionCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        122);
            }
        }
    }

    private void marshmallowReadMessagePremissionCheck() {
    }

    private void marshmallowCameraMessagePremissionCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        124);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 122 reloads the country list whether or not the permission was granted. Code 123
        // chains to the camera request. Code 121 picks the country from location when the first
        // permission is granted, otherwise India.
        switch (requestCode) {

            case 122:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    parseJson(Helper.ReadFromfile("countrycodesjson.txt", MobileVerificationActivity.this));
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    parseJson(Helper.ReadFromfile("countrycodesjson.txt", MobileVerificationActivity.this));
                }
                break;

            case 123:
                marshmallowCameraMessagePremissionCheck();
                break;


            case 121:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Asks for a fresh fix if tracking is already running, otherwise starts it.
                    // The country name is then read right away, with India as the fallback.
                    if (locationTracker != null && locationTracker.isLocationTrackingRunning())
                        locationTracker.locationUpdate();
                    else
                        locationTracker.startTracking();
                    cName = locationTracker.getCountryName();
                    if (TextUtils.isEmpty(cName))
                        cName = "India";
                    setCountryListData(cName);
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    setCountryListData("India");
                }
                break;

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Looks up the country by name, removes every non-digit from its calling code (for example
     * "+44" becomes "44"), shows it with a "+" in the prefix field and stores it in selectedItem.
     * The digit-only code is written back into the shared list entry, so later selections of that
     * country start from the cleaned value.
     */
    private void setCountryListData(String country) {
        int index = getIndex(country);
        if (index == 0 && !countryLists.get(0).getName().equalsIgnoreCase(country))
            index = getIndex("India");
        CountryList r = countryLists.get(index);
        String code = r.getCallingCodes().replaceAll("\\D+", "");
        tv_prefix.setText("+" + code);
        selectedItem = r;
        selectedItem.setCallingCodes(code);
        countryList.setText(r.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The country is looked up again by name, so selectedItem is always an entry from
        // countryLists, not the deserialized copy returned by the search screen.
        if (requestCode == SEARCH_COUNTRY_REQUEST) {
            if (resultCode == RESULT_OK && data != null) {
                Bundle tracks = data.getExtras();
                CountryListModel r = (CountryListModel) tracks.getSerializable("COUNTRY_DATA");
                setCountryListData(r.getName());
            }
        } else if(requestCode == 20000){
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Helper.println("User agreed to make required location settings changes.");
                    if(locationTracker!=null) {
                        locationTracker.startLocationUpdates();
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    Helper.println("User chose not to make required location settings changes.");

                    break;
            }
        }

    }

    @Override
    protected void onStart() {

        // Tracking starts in onStart and stops in onPause, and onResume asks for an update or
        // starts it again. All three assume onCreate already created locationTracker.
        locationTracker.startTracking();
        super.onStart();
    }

    @Override
    protected void onPause() {

        locationTracker.stopTracking();
        super.onPause();
    }

    @Override
    protected void onResume() {
        locationTracker.resumeTracking();
        super.onResume();
    }
}
