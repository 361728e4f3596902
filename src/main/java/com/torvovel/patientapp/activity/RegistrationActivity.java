/*
 * Collects a patient's profile (name, gender, date of birth, location, contact details and photo)
 * and sends it to the patient web service. For a number already flagged as registered, it prefills
 * and locks the known fields and sends an update instead. The Accept button starts a fixed chain:
 * registerUser, registrationAction, checkValidEntryInEditText, then savePatientDetails. That last
 * step goes either to saveDataForRegisteredPatient, or to DBCreate, then doPatientRegistration,
 * then HttpAsyncTaskForDoLogin. Each AsyncTask starts the next from its onPostExecute, and a
 * visible progress bar doubles as the busy marker that blocks a second submission. Date of birth
 * is picked year first, then month, then day, from bottom sheets that share currentCalendar and
 * the dobSelected* fields. The location tracker runs between onStart and onStop and fills country,
 * state and city through setValues.
 */
package com.torvovel.patientapp.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.icu.text.DateFormatSymbols;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.family.DOBAdapter;
import com.torvovel.patientapp.family.DOBSelectionEntity;
import com.torvovel.patientapp.firebase.RegisterId;
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationActivityKot;
import com.torvovel.patientapp.landingpage.BmiAndTarget;
import com.torvovel.patientapp.model.CountryList;
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.CountryListModel;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.countrylist.SearchCountryActivityKot;
import com.torvovel.patientapp.model.GlobalClassKot;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EmojiFilter;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.LocationTracker;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtLoginVO;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AccountAuthenticatorActivity so that a successful login can hand the created account
 * back through setAccountAuthenticatorResult. The activity is also its own listener for the gender
 * popup menu and the gender radio group.
 */
public class RegistrationActivity extends AccountAuthenticatorActivity implements PopupMenu.OnMenuItemClickListener, RadioGroup.OnCheckedChangeListener {
    private static final int TAKE_PICTURE = 1;
    /**
     * Permission request codes 3, 4 and 5. onRequestPermissionsResult matches them by literal
     * value, so a change here must be mirrored in its switch cases.
     */
    static final Integer WRITE_EXST = 0x3;
    static final Integer READ_EXST = 0x4;
    static final Integer CAMERA = 0x5;
    /**
     * Id passed to showDialog and recognised by onCreateDialog. Any other id makes onCreateDialog
     * return null.
     */
    static final int DATE_DIALOG_ID = 999;
    Activity mActivity;
    HashMap<String, String> user;
    SessionManager session;
    DbHelper dbHelper;
    private Bitmap bitmap;
    private LocationTracker locationTracker;
    private EditText ptName, ptEmail, ptPhone, ptPrimaryReason, reconfirmPtPhone, tv_dob_dd, et_zipcode, et_state;
    private ImageButton imageButton;
    private TextView tv_dob_mm, tv_dob_yyyy, errorStr, tv_state, dobLbl,
            phoneLbl, reconfirmPhoneLbl, cityLbl, tv_zipcode, txtAgreement;
    private TextView et_country, nameLbl;
    private CircleImageView iv_user_image, iv_camera;
    private EditText edtDob, et_email, ptAddress, ptCity;
    private TextView tv_gender;
    private Button btnAccept;
    /**
     * An empty string means no gender has been chosen, and registrationAction refuses to continue
     * then. The radio group sets "M" or "F"; registerPatient and setData copy a stored value in.
     */
    private String ptGender = "";
    PatientEntity patient;
    RadioButton female, male;
    private static final int REQUEST_IMAGE_GALLERY = 2;
    RadioGroup recent_all_layout;
    final Context context = this;
    ProgressBar progressBar;
    private String dobDateStr = "";
    boolean enableBtnFlag = false;
    /**
     * Set to false just before the camera is launched and to true by SaveImageData on its
     * background thread once a picture has been stored. isDataChanged reads it to decide whether a
     * registered patient's record counts as changed.
     */
    private boolean imageClicked = false;
    /**
     * Counts back presses inside a 3-second window. See onBackPressed.
     */
    private int numberOfTouchExit = 0;
    /**
     * The mobile number being verified, read from the session in registerPatient. It fills the
     * locked phone field, goes into the already-registered message and is stored by createSession.
     */
    String verificationPhone = "";
    private final int SEARCH_COUNTRY_REQUEST = 1000;
    ArrayList<CountryList> countryLists;
    /**
     * calledMethod is a running trail of markers appended at each step of the flow; DBCreate hands
     * the whole string to ExceptionHandler.responseData. userName and passWord are filled from the
     * registration response and then sent as the login credentials.
     */
    String calledMethod = "", userName = "", passWord = "";

    /**
     * Holds the chosen birth year and month. The year and month sheets write into it, and
     * updateCalendar clones it to lay out the day grid, so it must be updated before the day sheet
     * opens.
     */
    private Calendar currentCalendar;
    /**
     * Decides between a full re-registration and a plain agreement update for an already
     * registered patient. Only isDataChanged writes it.
     */
    private boolean isValueChanged = false;

    int patientId;
    /**
     * Storage permissions checked through Helper before the gallery picker opens.
     */
    private String[] requestPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int REQUEST_PERMISSIONS = 1001;

    /**
     * Number of selectable birth years, counted back from the current year.
     */
    private final int yearCount = 120;
    private ArrayList<String> days;
    List<DOBSelectionEntity> dobDate, dobMonth, dobYear;
    DOBAdapter dobAdapter;
    /**
     * -1 means nothing has been picked yet. dobSelectedDate holds a day of the month, from 1 to
     * 31, and dobSelectedYear a four-digit year.
     */
    private int dobSelectedDate = -1, dobSelectedMonth = -1, dobSelectedYear = -1;
    /**
     * Two-digit month number taken from the month entity's label, for example "03" for the third
     * month. It becomes the middle part of the "dd/MM/yyyy" birth date sent to the server.
     */
    private String selectedMonth = "";
    /**
     * Callback for the DatePickerDialog opened from edtDob. The picker's month is 0-based, so it
     * goes through changeToddMMMyyyyFormatter before it is shown.
     */
    private DatePickerDialog.OnDateSetListener DOBSelectedDate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            dobDateStr = changeToddMMMyyyyFormatter(year, month, day);
            calledMethod = calledMethod + ", 604 dob :" + dobDateStr;
            edtDob.setText(dobDateStr);
        }
    };
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");

    private long rowID1 = 0;
    String provider;
    LocationManager locationManager;
    /**
     * JPEG bytes of the chosen photo, compressed at quality 20 by SaveImageData. It stays null
     * until a photo is chosen, and createDataForBundle passes it into the PatientEntity as it is.
     */
    byte[] byteArray = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        Helper.changeNotificatonBarColor(RegistrationActivity.this, Color.BLACK);
        mActivity = this;
        // Restarts the marker trail on every creation, so only the steps since this screen opened
        // are reported.
        calledMethod = "166";
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        dbHelper = DbHelper.getInstance(this);
        currentCalendar = Calendar.getInstance();
        dobDate = new ArrayList<>();
        dobMonth = new ArrayList<>();
        dobYear = new ArrayList<>();

        patient = new PatientEntity();

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // With enabledOnly false, getBestProvider may name a provider that is currently switched
        // off.
        provider = locationManager.getBestProvider(criteria, false);

        txtAgreement = (TextView) findViewById(R.id.txt_agreement);
        edtDob = (EditText) findViewById(R.id.edt_dob);

        calledMethod = calledMethod + ", 186";
        SpannableString nameRequired = new SpannableString("Date of Birth*");
        nameLbl = (TextView) findViewById(R.id.nameLbl);
        dobLbl = (TextView) findViewById(R.id.dobLbl);
        phoneLbl = (TextView) findViewById(R.id.phoneLbl);
        reconfirmPhoneLbl = (TextView) findViewById(R.id.reconfirmPhoneLbl);
        tv_zipcode = (TextView) findViewById(R.id.tv_zipcode);
        cityLbl = (TextView) findViewById(R.id.cityLbl);
        btnAccept = (Button) findViewById(R.id.btn_accept);

        ptPhone = (EditText) findViewById(R.id.cellPhoneTxt);
        reconfirmPtPhone = (EditText) findViewById(R.id.reconfirmCellPhoneTxt);
        errorStr = (TextView) findViewById(R.id.errorStr);

        ptPrimaryReason = (EditText) findViewById(R.id.primaryReasonTxt);
        ptEmail = (EditText) findViewById(R.id.emailTxt);
        iv_camera = (CircleImageView) findViewById(R.id.iv_camera);
        iv_user_image = (CircleImageView) findViewById(R.id.iv_user_image);
        ptAddress = (EditText) findViewById(R.id.ptAddressTxt);
        ptName = (EditText) findViewById(R.id.ptNameTxt);
        et_email = (EditText) findViewById(R.id.emailTxt);
        female = (RadioButton) findViewById(R.id.female);
        male = (RadioButton) findViewById(R.id.male);
        calledMethod = calledMethod + ", 211";

        SpannableString emailRequired = new SpannableString("Name*");
        progressBar = (ProgressBar) findViewById(R.id.progress);

        tv_dob_dd = (EditText) findViewById(R.id.tv_dob_dd);
        tv_dob_mm = (TextView) findViewById(R.id.tv_dob_mm);
        tv_dob_yyyy = (TextView) findViewById(R.id.tv_dob_yyyy);

        ptCity = (EditText) findViewById(R.id.ptCityTxt);
        ptCity.setFilters(EmojiFilter.getFilter());
        et_state = (EditText) findViewById(R.id.et_state);
        et_state.setFilters(EmojiFilter.getFilter());
        et_country = (TextView) findViewById(R.id.et_country);
        et_country.setLongClickable(false);

        // Opens the country search screen. The chosen CountryListModel comes back in onActivityResult
        // under SEARCH_COUNTRY_REQUEST.
        et_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideSoftKeyBoard(RegistrationActivity.this);
                Intent intent = new Intent(RegistrationActivity.this, SearchCountryActivityKot.class);
                startActivityForResult(intent, SEARCH_COUNTRY_REQUEST);
            }
        });


        et_zipcode = (EditText) findViewById(R.id.et_zipcode);
        SpannableString areaRequired = new SpannableString("Zipcode");
        calledMethod = calledMethod + ", 186, gender initialization";
        tv_gender = findViewById(R.id.tv_gender);
        tv_state = findViewById(R.id.tv_state);
        Spannable genderBannable = new SpannableString("Gender*");
        // "Gender*" has seven characters: indices 0 to 6 cover "Gender" in grey, and 6 to 7 cover
        // the asterisk in red.
        genderBannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_gray_new)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        genderBannable.setSpan(new ForegroundColorSpan(Color.RED), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString content = new SpannableString("Terms & Conditions");
        // "Terms & Conditions" is 18 characters long, so the underline spans the whole text.
        content.setSpan(new UnderlineSpan(), 0, 18, 0);
        txtAgreement.setText(content);
        CommanStoredPreferences.getSentenceStringPref(RegistrationActivity.this,
                "COUNTRY_LIST");
        Gson gson = new Gson();
        // Each required-field label gets a red asterisk appended through an HTML font tag that
        // Html.fromHtml renders.
        nameLbl.setText(Html.fromHtml(getResources().getString(R.string.reg_name) + " <font color='#EE0000'>*</font>"));
        dobLbl.setText(Html.fromHtml("DOB " + "<font color='#EE0000'>*</font>"));
        phoneLbl.setText(Html.fromHtml(getResources().getString(R.string.reg_mobile) + " <" +
                "font color='#EE0000'>*</font>"));
        reconfirmPhoneLbl.setText(Html.fromHtml(getResources().getString(R.string.reg_confirm_mobile) + " <" +
                "font color='#EE0000'>*</font>"));
        cityLbl.setText(Html.fromHtml(getResources().getString(R.string.reg_city) + " <font color='#EE0000'>*</font>"));
        tv_state.setText(Html.fromHtml(getResources().getString(R.string.state) + " <font color='#EE0000'>*</font>"));
        calledMethod = calledMethod + ", 289";
        // The tracker calls setLocationValue when a position is known. The coordinates are kept in
        // preferences as strings before setValues copies country, state and city into the form.
        locationTracker = new LocationTracker(this) {
            @Override
            public void setLocationValue() {
                session.saveToPref("latitude", String.valueOf(locationTracker.getLatitude()));
                session.saveToPref("longitude", String.valueOf(locationTracker.getLongitude()));
                setValues();
            }
        };
        calledMethod = calledMethod + ", 299";
        tv_gender.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPopup(v);
            }
        });
        // The day can only be picked after year and month, because updateCalendar builds the day
        // grid from the month and year held in currentCalendar. The grid is rebuilt on every open,
        // so a changed month or year shows correctly.
        tv_dob_dd.setOnClickListener(v -> {
            if (tv_dob_yyyy.getText().toString() == "" || (tv_dob_yyyy.getText().toString().trim().length()) == 0) {
                Toast.makeText(RegistrationActivity.this, "Please select year of birth", Toast.LENGTH_SHORT).show();
            } else if (tv_dob_mm.getText().toString() == "" || (tv_dob_mm.getText().toString().trim().length()) == 0) {
                Toast.makeText(RegistrationActivity.this, "Please select month of birth", Toast.LENGTH_SHORT).show();
            } else {
                updateCalendar();
                bottomActionScheet(true, false, false);
            }
        });
        // The month needs a year first, because the month sheet rejects future months by comparing
        // against dobSelectedYear.
        tv_dob_mm.setOnClickListener(v -> {
            if (tv_dob_yyyy.getText().toString() == "" || (tv_dob_yyyy.getText().toString().trim().length()) == 0) {
                Toast.makeText(RegistrationActivity.this, "Please select year of birth", Toast.LENGTH_SHORT).show();
            } else {
                bottomActionScheet(false, true, false);
            }
        });
        tv_dob_yyyy.setOnClickListener(v -> {
            bottomActionScheet(false, false, true);
        });
        recent_all_layout = (RadioGroup) findViewById(R.id.recent_all_layout);
        recent_all_layout.setOnCheckedChangeListener(this);
        // The watchers copy edits into patient and restyle the Accept button after every change.
        ptName.addTextChangedListener(new MyEditTextWatcher(ptName));
        ptCity.addTextChangedListener(new MyEditTextWatcher(ptCity));
        et_state.addTextChangedListener(new MyEditTextWatcher(et_state));
        tv_dob_dd.addTextChangedListener(new MyEditTextWatcher(tv_dob_dd));
        openDobDialogueBox();
        registerPatient();
        iv_camera.setOnClickListener(v -> {
            bottomSheetForImageUpload();
        });
        // The list has just been created empty, so the country file is always parsed here.
        // parseJson also preselects a default country.
        countryLists = new ArrayList<>();
        if (countryLists != null && countryLists.size() == 0) {
            parseJson(Helper.ReadFromfile("countrycodesjson.txt", RegistrationActivity.this));
        }


        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerUser();
            }
        });

        // The month and year choices are built once per creation. The day choices are rebuilt on
        // demand by updateCalendar.
        setDobMonth();
        setDobYear();
        ptAddress.setRawInputType(InputType.TYPE_CLASS_TEXT);
        ptAddress.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A soft-keyboard Done clears focus and hides the keyboard. Soft Next and Go are consumed,
        // and other soft actions are passed on. With a hardware key event, only IME_NULL, the
        // Enter key, is consumed.
        ptAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        ptAddress.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    // Soft "next" and "go" actions are consumed without further handling
                    else if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_GO) {
                        return false;
                    }
                } else if (actionId != EditorInfo.IME_NULL) {
                    return false;
                }
                // Returning true will consume the event.
                return true;
            }
        });

        // Runs last, so the clinic and doctor defaults it may overwrite are in place before any
        // request is sent.
        updateDataForLinkClick();
    }

    /**
     * Reads the stored link or store-install JSON. If present, it overwrites the static default
     * clinic, root clinic and doctor ids, and both clinic ids take the same "clinicId" value. A
     * missing key throws JSONException, which is only printed; any ids assigned before the failing
     * key stay changed.
     */
    private void updateDataForLinkClick() {
        if (!TextUtils.isEmpty(session.getPreferanceValue("linkClickOrPlayStoreData"))) {
            try {
                JSONObject jsonObject = new JSONObject(session.getPreferanceValue("linkClickOrPlayStoreData"));
                ConstantDef.DEFAULT_CLINIC_ID = jsonObject.getInt("clinicId");
                ConstantDef.DEFAULT_ROOT_CLINIC_ID = jsonObject.getInt("clinicId");
                ConstantDef.DEFAULT_DOCTOR_ID = jsonObject.getInt("docId");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns each month name from DateFormatSymbols into an entity. The label is the two-digit
     * month number and the shown text is the first three letters. Both parsing and formatting use
     * the default locale, the same one that supplies the names.
     */
    private void setDobMonth() {
        dobMonth.clear();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM");
        String[] months = new DateFormatSymbols().getMonths();
        for (String month : months) {
            DOBSelectionEntity entity = new DOBSelectionEntity();
            try {
                // Parsing the full name with "MMMM" and formatting with "MM" gives the month
                // number. For example, the third name yields label "03" and shown text made of its
                // first three letters. A null parse result makes requireNonNull throw; a
                // ParseException only skips that month.
                cal.setTime(Objects.requireNonNull(monthNameFormat.parse(month)));
                entity.setLabel(dateFormat1.format(cal.getTime()));
                entity.setLabelToShow(month.substring(0, 3));
                dobMonth.add(entity);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists years from the current one backwards. With current year Y and yearCount 120, the
     * labels run Y, Y-1 and so on down to Y-119, so index 0 is always the current year.
     */
    private void setDobYear() {
        dobYear.clear();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        for (int i = 0; i < yearCount; i++) {
            DOBSelectionEntity entity = new DOBSelectionEntity();
            entity.setLabel(String.valueOf(year));
            entity.setSelected(false);
            dobYear.add(entity);
            year--;
        }
    }

    /**
     * Sunday-first weekday abbreviations. Their positions are the grid columns, and updateCalendar
     * looks up the first day's "EEE" name here to find its column.
     */
    public void addDays() {
        days = new ArrayList<String>();
        days.add("Sun");
        days.add("Mon");
        days.add("Tue");
        days.add("Wed");
        days.add("Thu");
        days.add("Fri");
        days.add("Sat");
    }

    /**
     * Fills dobDate with whole weeks covering the month in currentCalendar, starting on the Sunday
     * on or before the 1st. Example: a 30-day month whose 1st is a Wednesday has index 3, so 3 +
     * 30 = 33 cells. 33 % 7 = 5, so 2 cells are added, giving 35 cells, five rows of seven. The
     * first three cells are the last days of the previous month.
     */
    public void updateCalendar() {
        addDays();
        dobDate = new ArrayList<>();
        Calendar monthCalendar = (Calendar) currentCalendar.clone();
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);

        Calendar firstDate = (Calendar) monthCalendar.clone();
        // First day of the selected month
        firstDate.set(Calendar.DAY_OF_MONTH, firstDate.getActualMinimum(Calendar.DAY_OF_MONTH));
        String firstDateDay = new SimpleDateFormat("EEE", Locale.ENGLISH).format(firstDate.getTime());
        int firstDateDayIndex = days.indexOf(firstDateDay);

        // Steps back from the 1st to the Sunday that starts its week, so cell 0 lines up with the
        // "Sun" column of the header.
        monthCalendar.add(Calendar.DAY_OF_MONTH, -firstDateDayIndex);

        Calendar lastDate = (Calendar) firstDate.clone();
        lastDate.set(Calendar.DAY_OF_MONTH, firstDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        String lastDateDate = new SimpleDateFormat("dd").format(lastDate.getTime());
        int lastDateInt = Integer.parseInt(lastDateDate);
        int totalCellToFilter = firstDateDayIndex + lastDateInt;

        // Rounds the cell count up to a multiple of 7 so the last row is complete. The extra cells
        // are the first days of the following month.
        int removeDays = totalCellToFilter % 7;
        if (removeDays != 0) {
            totalCellToFilter = totalCellToFilter + (7 - removeDays);
        }

        while (dobDate.size() < totalCellToFilter) {
            DOBSelectionEntity entity = new DOBSelectionEntity();
            entity.setDate(monthCalendar.getTime());
            // A cell is marked selected when its day of the month equals the remembered day, so an
            // earlier choice is highlighted again after the grid is rebuilt.
            if (dobSelectedDate != -1 && dobSelectedDate == monthCalendar.getTime().getDate()) {
                entity.setSelected(true);
            } else {
                entity.setSelected(false);
            }
            dobDate.add(entity);
            monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Shows the gallery, camera and cancel choices in a bottom sheet. Each choice dismisses the
     * sheet first. The gallery opens only when Helper reports that the storage permissions are
     * already granted; otherwise this tap opens nothing. The camera path runs its own permission
     * chain in callPermission.
     */
    private void bottomSheetForImageUpload() {

        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(RegistrationActivity.this);
        mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.bottom_view_image_upload, null));
        FrameLayout frameLayout = mBottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        // Clears the sheet container's own background so that only the inflated layout's drawing
        // is visible.
        frameLayout.setBackground(null);
        mBottomSheetDialog.show();
        LinearLayout lv_gallery = mBottomSheetDialog.findViewById(R.id.lv_gallery);
        LinearLayout lv_camera = mBottomSheetDialog.findViewById(R.id.lv_camera);
        LinearLayout lv_cancel = mBottomSheetDialog.findViewById(R.id.lv_cancel);
        lv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                if (Helper.chkAndReqPermissions(mActivity, requestPermission, REQUEST_PERMISSIONS)) {
                    selectImageFromGallery();
                }
            }
        });
        lv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                takePhoto();
            }
        });
        lv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Opens an image picker on external storage, wrapped in a chooser. The result comes back under
     * REQUEST_IMAGE_GALLERY.
     */
    public void selectImageFromGallery() {
        Intent intentGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intentGallery, "Complete action using"), REQUEST_IMAGE_GALLERY);
    }


    /**
     * Stores the gender code, in ptGender and in patient (which callPermission saves before the
     * camera opens), and swaps the filled and outlined styles between the two buttons, so exactly
     * one looks selected.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioId, int id) {
        switch (id) {
            case R.id.female:
                female.setTextColor(getColor(R.color.white));
                female.setBackground(getResources().getDrawable(R.drawable.blue_oval_search));
                male.setBackground(getResources().getDrawable(R.drawable.white_rounded_bg));
                male.setTextColor(getColor(R.color.blue));
                ptGender = "F";
                break;
            case R.id.male:
                male.setTextColor(getColor(R.color.white));
                male.setBackground(getResources().getDrawable(R.drawable.blue_oval_search));
                female.setBackground(getResources().getDrawable(R.drawable.white_rounded_bg));
                female.setTextColor(getColor(R.color.blue));
                ptGender = "M";
                break;
        }
        patient.setGender(ptGender);
    }

    /**
     * Prepares the phone-related parts of the form. When the "isNumberRegister" preference is set,
     * it also loads the stored profile picture and fills name, birth date and gender from the
     * session, and address fields from intent extras. The fields the server already knows are then
     * locked. The phone field is always filled with the number under verification and disabled.
     */
    private void registerPatient() {
        errorStr.setText("Entered mobile number is not registered with us. Please " +
                "register" +
                " " +
                "here to " +
                "continue");
        errorStr.setVisibility(View.GONE);
        calledMethod = calledMethod + ", 342";
        verificationPhone = session.getPtMobileForVerification();

        if (CommanStoredPreferences.getSentenceBooleanPref(getApplicationContext(), "isNumberRegister")) {
            String file = "";
            // PtID must be numeric when present; Integer.parseInt throws NumberFormatException
            // otherwise.
            if (!TextUtils.isEmpty(user.get("PtID"))) {
                file = Helper.readFileFromInternalStorage(getApplicationContext(), Integer.parseInt(user.get("PtID")));
            }

            if (!TextUtils.isEmpty(file)) {
                Drawable d = Drawable.createFromPath(file);
                iv_user_image.setImageDrawable(d);
                Bitmap bitmap = Helper.getBitmapFromInternalFile(getApplicationContext(), Integer.parseInt(user.get("PtID")));
            } else {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.person);
                BitmapDrawable background = new BitmapDrawable(getResources(), icon);
                iv_user_image.setBackground(background);
            }
            String dob = user.get("PtDob");
            patient.setDateofBirth(dob);
            calledMethod = calledMethod + ", 364 dob" + dob;
            // The session keeps the birth date as "yyyy-MM-dd". It is split into the two-digit day,
            // the month (shown as its short name, kept in selectedMonth as "MM") and the year, as
            // the date sheets fill them. If parsing fails, the raw stored text is shown unchanged.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd");
            if (dob != null) {
                try {
                    Date date = dateFormat.parse(dob);
                    if (date != null) {
                        dob = dateFormat1.format(date);
                        selectedMonth = new SimpleDateFormat("MM").format(date);
                        tv_dob_mm.setText(new SimpleDateFormat("MMM").format(date));
                        tv_dob_yyyy.setText(new SimpleDateFormat("yyyy").format(date));
                        currentCalendar.setTime(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            patient.setFirstName(user.get("PtName"));
            ptName.setText(user.get("PtName"));
            // The day goes into the day field; month and year were filled above.
            tv_dob_dd.setText(dob);
            ptEmail.setText(getIntent().getStringExtra("ptEmail"));
            ptCity.setText(getIntent().getStringExtra("ptCityName"));
            et_state.setText(getIntent().getStringExtra("ptStateName"));
            et_country.setText(getIntent().getStringExtra("ptCountryName"));
            ptAddress.setText(getIntent().getStringExtra("ptAddress"));
            if (getIntent().hasExtra("ptCityName")) {
                int len = getIntent().getStringExtra("ptCityName").toString().length();
            }
            String gender = user.get("PtSex");
            calledMethod = calledMethod + ", 390 gender : " + gender;
            patient.setGender(gender);
            ptGender = gender;

            // Name, birth date, email and the gender group are locked because they come from the
            // existing record. City, state, country and address stay editable.
            ptName.setEnabled(false);
            edtDob.setEnabled(false);
            tv_dob_yyyy.setEnabled(false);
            tv_dob_mm.setEnabled(false);
            tv_dob_yyyy.setEnabled(false);
            ptEmail.setEnabled(false);
            recent_all_layout.setEnabled(false);
            // Requires PtSex to be stored in the session, since getGender is dereferenced
            // directly. Any value other than "M", in any case, is shown as female.
            if (patient.getGender().equalsIgnoreCase("M")) {
                male.setText("Male");
                male.setTextColor(getColor(R.color.white));
                male.setBackground(getResources().getDrawable(R.drawable.blue_oval_search));
                female.setBackground(getResources().getDrawable(R.drawable.dark_oval_search));
                female.setTextColor(getColor(R.color.registration_text_color));
                female.setEnabled(false);
            } else {
                female.setText("Female");
                female.setTextColor(getColor(R.color.white));
                female.setBackground(getResources().getDrawable(R.drawable.blue_oval_search));
                male.setBackground(getResources().getDrawable(R.drawable.dark_oval_search));
                male.setTextColor(getColor(R.color.registration_text_color));
                male.setEnabled(false);
            }
        }
        // The phone number always comes from the verification session and can never be edited
        // here.
        ptPhone.setText(verificationPhone);

        ptPhone.setEnabled(false);

        ptPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorStr.setText("");
            }
        });
        ptName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorStr.setText("");
            }
        });
        calledMethod = calledMethod + ", 419";
        CommanStoredPreferences.getSentenceBooleanPref(getApplicationContext(), "isNumberRegister");

    }

    /**
     * Called when the location tracker has a position, and again when location settings are
     * declined. It sets the country first, and only while state, city, zip code and address are
     * empty, because isSelectCode clears them; filling city and state afterwards keeps the
     * location values from being wiped.
     */
    private void setValues() {
        calledMethod = calledMethod + ", 142";
        if (TextUtils.isEmpty(ptCity.getText().toString() + et_state.getText() + et_zipcode.getText() + ptAddress.getText())) {
            et_country.setText(locationTracker.getCountryName());
            isSelectCode(locationTracker.getCountryName());
        }
        // City and state are taken from the location only while the field is empty and its filled
        // flag is false. Once a flag is true, later location updates leave that field alone.
        if (TextUtils.isEmpty(ptCity.getText().toString()) && !isCityFilled) {
            ptCity.setText(locationTracker.getCityName());
        } else {
            isCityFilled = true;
        }
        if (TextUtils.isEmpty(et_state.getText().toString()) && !isStateFilled) {
            et_state.setText(locationTracker.getStateName());

        } else {
            isStateFilled = true;
        }
        // Stored for createDataForBundle, which copies them into the PatientEntity. They stay 0.0
        // until the tracker reports a position.
        latitude = locationTracker.getLatitude();
        longitude = locationTracker.getLongitude();
    }

    boolean isCityFilled;
    boolean isStateFilled;
    boolean isCountryFilled;

    /**
     * Checks the required fields in a fixed order: name, name length, gender, year, month, day,
     * then city and its length. It stops at the first failure, shown as a dialog or a toast. Only
     * when all pass does checkValidEntryInEditText run its format checks, and then the data is
     * saved.
     */
    private void registrationAction() {
        calledMethod = calledMethod + ", 457";
        enableBtnFlag = true;
        Log.e("", "is registered : " + CommanStoredPreferences.getSentenceBooleanPref(getApplicationContext(), "isNumberRegister"));
        if (ptName.getText().toString() == "" || (ptName.getText().toString().trim().length()) == 0) {
            showAlertForPastAppts("Please enter your name");
            return;
        }
        // At least 2 characters after trimming, so "A" or " A " is rejected.
        if (ptName.getText().toString().trim().length() < 2) {
            showAlertForPastAppts("Please enter valid name");
            return;
        }
        if (ptGender == "" || ptGender.length() <= 0) {
            showAlertForPastAppts("Please select your gender");
            return;
        }
        if (tv_dob_yyyy.getText().toString() == "" || (tv_dob_yyyy.getText().toString().trim().length()) == 0) {
            Toast.makeText(RegistrationActivity.this, "Please select year of birth", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv_dob_mm.getText().toString() == "" || (tv_dob_mm.getText().toString().trim().length()) == 0) {
            Toast.makeText(RegistrationActivity.this, "Please select month of birth", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv_dob_dd.getText().toString() == "" || (tv_dob_dd.getText().toString().trim().length()) == 0) {
            Toast.makeText(RegistrationActivity.this, "Please select date of birth", Toast.LENGTH_SHORT).show();
            return;
        }
        calledMethod = calledMethod + ", 486";
        if (StringUtils.isEmpty(ptCity.getText().toString())) {
            showAlertForPastAppts(getResources().getString(R.string.valid_city_string));
            return;
        }
        // City needs at least 3 characters after trimming; "NY" fails, "Rome" passes.
        if (ptCity.getText().toString().trim().length() < 3) {
            showAlertForPastAppts(getResources().getString(R.string.valid_city_string_minimum));
            return;
        }

        calledMethod = calledMethod + ", 536";
        if (enableBtnFlag) {
            calledMethod = calledMethod + ", 538";

            enableBtnFlag = false;
        }

        if (checkValidEntryInEditText()) {
            savePatientDetails();
        }

    }

    /**
     * Makes a tap on edtDob open the managed date-picker dialog. imageButton is only looked up
     * here.
     */
    private void openDobDialogueBox() {
        calledMethod = calledMethod + ", 549";
        imageButton = (ImageButton) findViewById(R.id.calBtn);
        edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calledMethod = calledMethod + ", 555";
                showDialog(DATE_DIALOG_ID);
            }
        });
    }

    /**
     * Activity.showDialog calls this only the first time an id is shown and reuses the dialog
     * after that. The picker therefore starts at the date of first opening, and its maximum date,
     * fixed at creation, rules out future dates.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();
        DatePickerDialog dialog = null;
        calledMethod = calledMethod + ", 571";
        switch (id) {
            case DATE_DIALOG_ID:
                calledMethod = calledMethod + ", 574";
                // set date picker as current date
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                dialog = new DatePickerDialog(this, R.style.CustomDatePickerDialogTheme, DOBSelectedDate, year, month, day);
                dialog.getDatePicker().setMaxDate(now);
        }
        return dialog;
    }

    /**
     * Builds a day-month name-year string from DatePicker values, whose month is 0-based. Example:
     * year Y, month 0 and day 5 parse as "5-1-Y " and return "5-Jan-Y " under an English locale.
     * The day is not zero-padded, and the trailing space stays in the result. A parse failure is
     * reported to ExceptionHandler and returns "".
     */
    private String changeToddMMMyyyyFormatter(int year, int month, int day) {
        try {
            String inputPattern = "dd-MM-yyyy";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            Date date = inputFormat.parse(day + "-" + (month + 1) + "-" + year + " ");
            String outputPattern = "MMM";
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return day + "-" + outputFormat.format(c.getTime()) + "-" + year + " ";
        } catch (ParseException e) {
            e.printStackTrace();
            new ExceptionHandler(RegistrationActivity.this).caughtException(e);
            return "";
        }
    }

    /**
     * Hides the keyboard, then branches on the "isNumberRegister" preference. A known number goes
     * to the update path; an unknown one first checks the phone number with the server in
     * DBCreate.
     */
    private void savePatientDetails() {
        Helper.hideKeyBoard(RegistrationActivity.this);
        if (CommanStoredPreferences.getSentenceBooleanPref(getApplicationContext(), "isNumberRegister")) {
            calledMethod = calledMethod + ", 632";
            saveDataForRegisteredPatient();
        } else {
            calledMethod = calledMethod + ", 635";
            DBCreate dbCreate = new DBCreate();
            dbCreate.execute();
        }
    }

    PatientEntity patientEntity;


    /**
     * Builds the update request for an already registered patient. The birth date is assembled as
     * "dd/MM/yyyy", for example "07/03/Y", from the day field, selectedMonth and the year field.
     * If the stored agreement flag is greater than 0, it either re-registers when data changed or
     * posts this JSON to the agreement-status endpoint. When the flag is 0 or less, nothing is
     * sent.
     */
    private void saveDataForRegisteredPatient() {
        JsonObject jsonObject = new JsonObject();
        String dateOfBirth = tv_dob_dd.getText().toString() + "/" + selectedMonth + "/" + tv_dob_yyyy.getText().toString();
        calledMethod = calledMethod + ", 646 dob: " + dateOfBirth;
        jsonObject.addProperty("patientID", Integer.valueOf(user.get("PtID")));
        jsonObject.addProperty("patientName", ptName.getText().toString().trim());
        calledMethod = calledMethod + ", 654 gender : " + ptGender;
        jsonObject.addProperty("ptSex", ptGender);
        jsonObject.addProperty("ptDob", dateOfBirth);
        jsonObject.addProperty("ptCityName", ptCity.getText().toString().trim());
        jsonObject.addProperty("pinCode", et_zipcode.getText().toString().trim());
        jsonObject.addProperty("state", et_state.getText().toString().trim());
        jsonObject.addProperty("ptEmail", et_email.getText().toString().trim());
        jsonObject.addProperty("ptAddress", ptAddress.getText().toString().trim());
        jsonObject.addProperty("country", et_country.getText().toString());
        String params = jsonObject.toString();
        // isValueChanged must be refreshed before it is read below; isDataChanged is the only
        // place it is written.
        isDataChanged();
        if (!TextUtils.isEmpty(params) && CommanStoredPreferences.getSentenceBooleanPref(getApplicationContext(), "isNumberRegister")) {
            if (session.isAcceptLicenseFlag() > 0) {
                if (isValueChanged) {
                    createDataForBundle();
                } else {
                    String serverUpdate = "https://api.clinic.example/RestEasy/PatientRadarWebService/updateLicenseAgreementStatus";
                    new openAgreementAsyncTask().execute(serverUpdate, params);
                }
            }
        }
    }

    /**
     * Shows the message as a toast and restores the Accept button to full opacity.
     */
    private void showSnackBar(String msg) {
        Helper.showToast(mActivity, msg);
        btnAccept.setAlpha(1f);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.null_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home (up) arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        calledMethod = calledMethod + ", 693";
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the user to confirm after the phone check reports a problem. An empty message falls
     * back to the already-registered text with verificationPhone filled in. It is skipped while
     * the activity is finishing, since a dialog cannot be shown then. The dialog cannot be
     * cancelled, so one of its two buttons must be pressed.
     */
    private void showConfirmationAlertByOtherNumber(String message, final Integer errorStatus) {
        if (!isFinishing()) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            String alreadyRegMeg = String.format(getResources().getString(R.string.already_register_msg), verificationPhone);
            final String displayMsg = TextUtils.isEmpty(message) ? alreadyRegMeg : message;
            builder.setTitle("");
            builder.setMessage(displayMsg).setCancelable(false).setPositiveButton(getResources().getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    // Status 1 clears the stored class name, resets the verification, registration
                    // and login flags to 0, and sends the user back to mobile verification. Any
                    // other status, such as 101, just closes the dialog.
                    if (errorStatus == 1) {
                        if (CommanStoredPreferences.checkForPreferences(getApplicationContext(), "classname")) {
                            CommanStoredPreferences.clearSentencePrefs(getApplicationContext(), "classname");
                        }
                        session.createVerifictaionSession("IsVerified", 0);
                        session.createRegistrationSession("IsRegistered", 0);
                        session.createLoginSession("IsLoggedIn", 0);
                        Intent intent = new Intent(getApplicationContext(), MobileVerificationActivityKot.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }).setNegativeButton(getResources().getString(android.R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            final android.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }


    double latitude, longitude;

    /**
     * Builds the full registration request from the form and posts it through
     * doPatientRegistration. The birth date is parsed with the shared global format only as a
     * check; a ParseException is reported but the request is still sent. The body has the shape
     * {"patientList":[{...}]} with a single Gson-serialised PatientEntity.
     */
    private void createDataForBundle() {
        String dob = tv_dob_dd.getText().toString() + "/" + selectedMonth + "/" + tv_dob_yyyy.getText().toString();
        Date selectedDate = null;
        try {
            selectedDate = ConstantDef.globalDateFormater.parse(dob.toString());
        } catch (ParseException e) {
            calledMethod = calledMethod + ", 869";
            new ExceptionHandler(RegistrationActivity.this).caughtException(e);
            e.printStackTrace();
        }
        dob = tv_dob_dd.getText().toString() + "/" + selectedMonth + "/" + tv_dob_yyyy.getText().toString();
        // The mobile number comes from the verification session, not from the phone field.
        // byteArray is null when no photo was chosen.
        PatientEntity patientEntity = new PatientEntity(ptName.getText().toString(), ptGender, session.getPtMobileForVerification(), dob, "", ptAddress.getText().toString(), ptPrimaryReason.getText().toString(), ptCity.getText().toString(), byteArray, ptEmail.getText().toString().trim());
        patientEntity.setSqlLiteID(rowID1);
        patientEntity.setDateofBirth(dob);
        patientEntity.setLatitude(latitude);
        patientEntity.setLongitude(longitude);
        patientEntity.setEmailID(ptEmail.getText().toString().trim());
        patientEntity.setState(et_state.getText().toString());
        patientEntity.setCountry(et_country.getText().toString());
        // The pin code is set only when typed, so an empty field leaves the entity's default value
        // in place.
        if (!TextUtils.isEmpty(et_zipcode.getText().toString())) {
            patientEntity.setPinCode(et_zipcode.getText().toString());
        }

        patientEntity.setRegistrationSource(getResources().getString(R.string.app_name_dup));
        Gson gson = new Gson();
        JsonArray jsonArray = new JsonArray();
        JsonElement element = gson.toJsonTree(patientEntity);
        jsonArray.add(element);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("patientList", jsonArray);
        String params = jsonObject.toString();
        doPatientRegistration doPatientRegistrationTask = new doPatientRegistration();
        doPatientRegistrationTask.execute("https://api.clinic.example/RestEasy/PatientRadarWebService/doPatientRegistration", params);
    }

    /**
     * Keeps the patient id, first name and torvovel id from the first element of "patientList" in
     * the patientEntity field. A response without a non-empty "patientList" array leaves the field
     * unchanged; a missing key inside the element throws JSONException, which is printed.
     */
    private void updatePatientEntity(JSONObject jsonObject) {
        try {
            if (jsonObject.has("patientList") && jsonObject.get("patientList") instanceof JSONArray && jsonObject.getJSONArray("patientList").length() > 0) {
                JSONObject jsonObjectNew = jsonObject.getJSONArray("patientList").getJSONObject(0);
                patientEntity = new PatientEntity();
                patientEntity.setPatientID(jsonObjectNew.getInt("patientID"));
                patientEntity.setFirstName(jsonObjectNew.getString("firstName"));
                patientEntity.setTorvovelID(jsonObjectNew.getInt("torvovelID"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the new user as mobile-verified and registered but not yet logged in or verified. It
     * stores the phone under both "PtPhone" and "ptMobileForVerification", plus the name, torvovel
     * id and patient id.
     */
    private void createSession(String torvovelID, String firstName, String ptPhone, String ptID) {
        session.createLoginSession("IsMobileVerified", 1);
        session.createRegistrationSession("IsRegistered", 1);
        session.createRegistrationSession("IsLoggedIn", 0);
        session.createRegistrationSession("IsVerified", 0);
        session.setPtPhoneSession("PtPhone", ptPhone);
        session.setPtPhoneSession("ptMobileForVerification", ptPhone);
        session.setPtNameSession("PtName", firstName);
        session.setPtTorvovelIdSession("PtTorvovelID", torvovelID);
        session.setPtIdSession("PtID", ptID);
    }

    /**
     * The first press shows a toast and schedules a reset of the counter after 3000 ms. A second
     * press inside that window opens the home screen, which leaves this activity in the background
     * rather than finishing it. Later presses in the same window do nothing until the counter is
     * reset.
     */
    @Override
    public void onBackPressed() {
        numberOfTouchExit++;
        if (numberOfTouchExit == 1) {
            Toast.makeText(RegistrationActivity.this, "" + getResources().getString(R.string.close_app_message), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    numberOfTouchExit = 0;
                }
            };
            handler.postDelayed(runnable, 3000);
        } else if (numberOfTouchExit == 2) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        }
    }

    /**
     * Posts the registration JSON (params[0] is the URL, params[1] the body). On a JSON reply it
     * stores the returned ids in the session, moves the temporary profile image to the new patient
     * id, and starts the login with the returned credentials.
     */
    private class doPatientRegistration extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            Helper.setFlagsLoader(RegistrationActivity.this);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // onPreExecute has already shown the bar; this repeats it on the UI thread, because
            // views cannot be touched from doInBackground.
            RegistrationActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });

            String serverUrl = params[0];
            String jsonObject = params[1];
            return Helper.createHTTPConnectionForPost(serverUrl, jsonObject);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressBar.setVisibility(View.GONE);
                Helper.setClearFlags(RegistrationActivity.this);
                // A null, empty or non-object reply ends the flow here after isParseServerData's
                // toast. The progress bar is already hidden, so Accept can be pressed again.
                if (!isParseServerData(result)) {
                    return;
                }

                Gson gson = new Gson();
                JSONObject response = new JSONObject(result);
                updatePatientEntity(response);
                JSONArray jsonArray = response.getJSONArray("patientList");
                String torvovelID = "", firstName = "", patientID = "";
                // Every element overwrites torvovelID, patientID, passWord and firstName, so with
                // several entries the last one wins. getPassword must not be null, or the
                // exception handler below ends the flow.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PatientEntity patientEntity = gson.fromJson(jsonObject.toString(), PatientEntity.class);
                    torvovelID = userName = patientEntity.getTorvovelID().toString();
                    patientID = patientEntity.getPatientID().toString();
                    passWord = patientEntity.getPassword().toString();
                    firstName = patientEntity.getFirstName();
                    session.setNewPatientId(patientID);
                    // SaveImageData stores a chosen photo under the fixed id 1001. Once the server
                    // has assigned a real patient id, the "1001_profile.jpg" file in the private
                    // image directory is renamed to that id.
                    File directory = new ContextWrapper(context).getDir("imageDir", Context.MODE_PRIVATE);
                    File oldImageFile = new File(directory, 1001 + "_profile.jpg");
                    if (oldImageFile.exists()) {
                        oldImageFile.renameTo(new File(directory, patientID + "_profile.jpg"));
                    }

                }
                String ptPhone = verificationPhone;

                // The session is written before the login starts, because openAgreementAsyncTask
                // later reads PtID back from it.
                createSession(torvovelID, firstName, ptPhone, patientID);
                String url = "https://api.clinic.example/RestEasy/PatientRadarWebService/doPatientLogin";
                HttpAsyncTaskForDoLogin asyncTaskForDoLogin = new HttpAsyncTaskForDoLogin();
                asyncTaskForDoLogin.execute(url, userName, passWord);
            } catch (Exception exception) {
                exception.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Helper.setClearFlags(RegistrationActivity.this);
            }
        }
    }

    /**
     * Shows a validation message in a plain dialog that either OK or a tap outside closes.
     */
    private void showAlertForPastAppts(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opening the camera goes through the permission chain in callPermission.
     */
    public void takePhoto() {
        callPermission();
    }

    /**
     * Asks for write storage, read storage and camera permission, one at a time. Each missing
     * permission triggers a request and returns at once. onRequestPermissionsResult calls this
     * method again after each grant, so the chain advances one permission per round until all
     * three are held and the camera screen opens.
     */
    private void callPermission() {
        boolean isAllow = false;
        isAllow = askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXST);
        if (!isAllow)
            return;
        if (isAllow) {
            isAllow = askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXST);
            if (!isAllow)
                return;
        }
        if (isAllow) {
            isAllow = askForPermission(Manifest.permission.CAMERA, CAMERA);
            if (!isAllow) return;
        }
        if (isAllow) {
            imageClicked = false;
            Intent intent = null;
            // Stores the current gender before leaving for the camera. setData reads this
            // preference back in onResume to restore the gender buttons.
            CommanStoredPreferences.setSentenceStringPref(RegistrationActivity.this, "gender", patient.getGender());
            intent = new Intent(RegistrationActivity.this, CustomCameraActivityKot.class);
            intent.putExtra("back", "");

            startActivityForResult(intent, TAKE_PICTURE);
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }


    }

    /**
     * Returns true only when the permission is already granted. Otherwise it requests it under
     * requestCode and returns false; both branches send the same request.
     */
    private boolean askForPermission(String permission, Integer requestCode) {

        if (ContextCompat.checkSelfPermission(RegistrationActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(RegistrationActivity.this, permission)) {
                ActivityCompat.requestPermissions(RegistrationActivity.this, new String[]{permission}, requestCode);


            } else {
                ActivityCompat.requestPermissions(RegistrationActivity.this, new String[]{permission}, requestCode);

            }
            return false;
        } else {

            return true;
        }
    }

    /**
     * On a grant for codes 3, 4 or 5, re-enters callPermission so the next permission is asked for
     * or the camera opens. Only the first permission in the result is checked, which matches the
     * single-permission requests made by askForPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if (permissions.length > 0
                && ActivityCompat.checkSelfPermission(RegistrationActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 3:
                    callPermission();
                    break;
                case 4:
                    callPermission();
                    break;
                case 5:
                    callPermission();
                    break;
            }
            Toast.makeText(RegistrationActivity.this
                    , "Permission granted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(RegistrationActivity.this
                    , "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Results count only when they carry data and RESULT_OK, so a cancelled pick or capture leaves
     * the form unchanged. Each photo path shows the new bitmap and then saves it in the background
     * through SaveImageData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        calledMethod = calledMethod + ", 1046";
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_GALLERY:
                    if (data.getData() != null) {
                        // Resolves the picked content Uri to a file path through the MediaStore
                        // DATA column, then decodes the file directly.
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Uri fullPhotoUri = data.getData();
                        Cursor cursor = getContentResolver().query(fullPhotoUri, filePath, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePath[0]);
                            String imgDecodableString = cursor.getString(columnIndex);
                            cursor.close();
                            bitmap = null;
                            bitmap = BitmapFactory.decodeFile(imgDecodableString);
                            // rotateImageIfRequired may recycle the decoded bitmap, so only its
                            // return value is kept.
                            bitmap = rotateImageIfRequired(RegistrationActivity.this, bitmap,
                                    fullPhotoUri);

                            try {
                                if (bitmap != null) {
                                    iv_user_image.setImageBitmap(bitmap);

                                }
                                SaveImageData saveImageData = new SaveImageData();
                                saveImageData.execute();
                            } catch (Exception e) {
                                Toast.makeText(RegistrationActivity.this, "Failed to load", Toast.LENGTH_SHORT)
                                        .show();
                                Log.e("Gallery", e.toString());
                                new ExceptionHandler(RegistrationActivity.this).caughtException(e);
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case TAKE_PICTURE:
                    // The camera screen returns a list of MultiMediaVO under "imageTag", and only
                    // the first item is used. Its original path is kept in the session, where
                    // setData reads it back on resume.
                    if (data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        ArrayList<MultiMediaVO> multiMediaVOSTag = (ArrayList<MultiMediaVO>) extras
                                .getSerializable("imageTag");

                        if (multiMediaVOSTag != null && multiMediaVOSTag.size() > 0) {
                            MultiMediaVO mediaVO = multiMediaVOSTag.get(0);
                            session.saveTempImage(mediaVO.getOriginalImagePath());
                            bitmap = null;
                            bitmap = BitmapFactory.decodeFile(mediaVO.getOriginalImagePath());
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            int quality = 10;
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
                            // Recompress at lower qualities until the image is at most 100 KB or
                            // quality 0 has been tried
                            while ((bos.toByteArray().length / 1024) > 100 && quality >= 0) {
                                bos.reset();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                                quality = quality - 10;
                            }
                            ByteArrayInputStream bis = new ByteArrayInputStream(bos
                                    .toByteArray());
                            // Decodes the compressed bytes again, so the shown and saved bitmap is
                            // the reduced version rather than the full-size original.
                            bitmap = BitmapFactory.decodeStream(bis, null, null);
                        }
                        try {
                            if (bitmap != null) {
                                iv_user_image.setImageBitmap(bitmap);

                            }

                            SaveImageData saveImageData = new SaveImageData();
                            saveImageData.execute();
                        } catch (Exception e) {
                            Toast.makeText(RegistrationActivity.this, "Failed to load", Toast.LENGTH_SHORT)
                                    .show();
                            Log.e("Camera", e.toString());
                            new ExceptionHandler(RegistrationActivity.this).caughtException(e);
                            e.printStackTrace();
                        }
                    }

                    break;
                case SEARCH_COUNTRY_REQUEST:
                    if (data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        CountryListModel countryList = (CountryListModel) extras.getSerializable("COUNTRY_DATA");
                        if (countryList != null) {
                            setCountryListData(countryList.getName());
                        }
                    }
                    break;
                // Result of a location-settings request. On approval, location updates are
                // restarted through the tracker.
                case 20000:
                    // Location settings request result
                    if (resultCode == RESULT_OK) {
                        Helper.println("User agreed to make required location settings changes.");
                        if (locationTracker != null) {
                            locationTracker.startLocationUpdates();
                        }
                    }
                    if (resultCode == RESULT_CANCELED) {
                        Helper.println("User chose not to make required location settings changes.");
                        setValues();
                    }
                    break;
            }
        }
    }

    /**
     * Rotates the bitmap by the angle getRotation reports, through a Matrix and
     * Bitmap.createBitmap with filtering. The original is recycled after a rotation, so callers
     * must use only the returned bitmap. An angle of 0 returns the input untouched.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri fullPhotoUri) {
        int rotation = getRotation(context, fullPhotoUri);

        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(),
                    img.getHeight(), matrix, true);
            img.recycle();
            return rotatedImg;
        } else {
            return img;
        }
    }

    /**
     * Reads the ORIENTATION value of the selected image from the media store. It returns 0 when
     * the query gives no rows.
     */
    private static int getRotation(Context context, Uri selectedImage) {
        int rotation = 0;
        ContentResolver content = context.getContentResolver();
        Cursor mediaCursor = content.query(selectedImage, new String[]{
                        MediaStore.Images.ImageColumns.ORIENTATION,
                        MediaStore.Images.ImageColumns.DATE_ADDED},
                null, null, null);
        if (mediaCursor != null && mediaCursor.getCount() != 0) {
            while (mediaCursor.moveToNext()) {
                rotation = mediaCursor.getInt(0);
                break;
            }
        }
        mediaCursor.close();
        return rotation;
    }

    /**
     * Runs in the background after a photo is chosen. It saves the bitmap to internal storage
     * under id 1001 and keeps a quality-20 JPEG copy in byteArray for the registration request.
     * imageClicked is set even when the bitmap is null.
     */
    private class SaveImageData extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            Helper.saveToInternalStorage(getApplicationContext(), bitmap, 1001);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                byteArray = stream.toByteArray();
            }

            imageClicked = true;
            return null;
        }
    }

    /**
     * Logs in with the new credentials (params[1] is the user name, params[2] the password). On
     * success it fills the global patient fields, stores the details and any server image,
     * registers for push messages, and adds an Android account that is returned as the
     * authenticator result. It then checks the agreement status or moves on to the loading screen.
     */
    private class HttpAsyncTaskForDoLogin extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressBar.setVisibility(View.GONE);
                Helper.setClearFlags(RegistrationActivity.this);
                if (!isParseServerData(result)) {
                    return;
                }
                Gson gson = new Gson();
                JSONObject response = new JSONObject(result);
                // "success" must be a JSON boolean; any other type makes the cast throw, and the
                // catch below hides the progress bar.
                Boolean successStatus = (Boolean) response.get("success");
                if (!successStatus) {
                    Toast.makeText(getApplicationContext(), "Retry", Toast.LENGTH_LONG).show();
                }
                if (successStatus) {
                    // patientId and torvovelId are read as strings and parsed. A numeric JSON value
                    // or non-numeric text throws, and the catch ends the flow.
                    GlobalConfig.currentPatientID = Integer.parseInt((String) response.get("patientId"));
                    GlobalConfig.torvovelID = Integer.parseInt((String) response.get("torvovelId"));
                    GlobalConfig.patientName = (String) response.get("patientName");
                    String appTcStatus = (String) response.get("appTcStatus");
                    Helper.setPatientDetailsInSharedPreference(RegistrationActivity.this, session, response);
                    GlobalClassKot global = ((GlobalClassKot) getApplicationContext());

                    // The image is optional. It is saved under the returned patient id only when
                    // "patientImage" is a non-empty array whose first element holds bytes that
                    // decode into a bitmap.
                    if (response.has("patientImage") && !response.isNull("patientImage") && response.get("patientImage") instanceof JSONArray) {
                        JSONObject imageJsonObject = response.getJSONArray("patientImage").getJSONObject(0);
                        PtLoginVO loginVO = gson.fromJson(imageJsonObject.toString(), PtLoginVO.class);
                        if (loginVO.getPtImage() != null && loginVO.getPtImage().length > 0) {
                            Bitmap currentBmp = BitmapFactory.decodeByteArray(loginVO.getPtImage(), 0, loginVO.getPtImage().length);
                            if (currentBmp != null) {
                                Helper.saveToInternalStorage(getApplicationContext(),
                                        currentBmp, Integer.parseInt((String) response.get("patientId")));
                            }
                        }
                    }
                    session.setPtIdSession("PtID", ((String) response.get("patientId")));
                    RegisterId registerGCM = new RegisterId(RegistrationActivity.this);
                    registerGCM.registerGCM();

                    String tokenType = getIntent().getStringExtra(ConstantDef.ARG_ACCOUNT_TYPE);
                    // The account name and password are both the torvovel id.
                    // AccountManager.addAccountExplicitly returns false, and adds nothing, if that
                    // account already exists.
                    final Account account = new Account((String) response.get("torvovelId"), "com.torvovel.patientapp.services.sync");
                    AccountManager accountManager = AccountManager.get(context);
                    accountManager.addAccountExplicitly(account, (String) response.get("torvovelId"), null);
                    final Intent intent = new Intent();
                    intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, (String) response.get("torvovelId"));

                    intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, tokenType);

                    intent.putExtra(AccountManager.KEY_AUTHTOKEN, tokenType);

                    // Passes the account name and type back to whoever started the authenticator
                    // flow, and also sets them as this activity's result.
                    setAccountAuthenticatorResult(intent.getExtras());
                    setResult(RESULT_OK, intent);
                    // An empty appTcStatus triggers the agreement update with an empty body, so
                    // openAgreementAsyncTask builds one from the stored PtID. Any other value goes
                    // straight to the loading screen.
                    if (appTcStatus.equals("")) {
                        String url = "https://api.clinic.example/RestEasy/PatientRadarWebService/updateLicenseAgreementStatus";
                        String params = "";
                        new openAgreementAsyncTask().execute(url, params);
                    } else {
                        session.showETMO(true);
                        progressBar.setVisibility(View.GONE);
                        Intent intent1 = new Intent(getApplicationContext(), LoadingScreenActivity.class);
                        startActivity(intent1);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        finish();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Helper.setClearFlags(RegistrationActivity.this);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Login body: credentials plus a fixed browser name and address, and the current time
            // in epoch milliseconds under "clientTimeZone".
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userName", params[1]);
            jsonObject.addProperty("passWord", params[2]);
            jsonObject.addProperty("browserName", "Mozilla");
            jsonObject.addProperty("userIpAddress", "127.0.0.0");
            jsonObject.addProperty("clientTimeZone", new Date().getTime());
            try {
                String serverUrl = params[0];
                String jsonReq = jsonObject.toString();
                return Helper.createHTTPConnection(serverUrl, jsonReq);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // A failed request returns null, which isParseServerData then reports as an error.
            return null;
        }
    }


    /**
     * Rebuilds countryLists from the bundled JSON array. Each element must have name, alpha2Code,
     * alpha3Code, callingCodes, currencies and flag, read as strings. The first malformed element
     * stops parsing and keeps the entries read so far. "India" is then preselected.
     */
    private void parseJson(String response) {
        countryLists = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mainObject = new JSONObject(jsonArray.get(i).toString());

                    CountryList list = new CountryList
                            (mainObject.getString("name"), mainObject.getString("alpha2Code"),
                                    mainObject.getString("alpha3Code"), mainObject.getString("callingCodes"),
                                    mainObject.getString("currencies"), mainObject.getString("flag"));
                    countryLists.add(list);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        setCountryListData("India");

    }

    /**
     * Shows the matching country's name and resets the dependent fields through isSelectCode.
     * getIndex falls back to index 0, so an unknown name selects the first country. An empty list
     * makes get(0) throw IndexOutOfBoundsException.
     */
    private void setCountryListData(String countryName) {
        int selection = getIndex(countryName);
        CountryList list = countryLists.get(selection);
        String callingCode = list.getCallingCodes().replaceAll("\\D+", "");
        et_country.setText(list.getName());
        isSelectCode(list.getName());
    }

    /**
     * Finds the first country whose name matches case-insensitively and returns its position, or 0
     * when there is no match or the list is empty.
     */
    private int getIndex(String countryName) {
        int selection = 0;
        if (countryLists.size() > 0) {
            for (CountryList list : countryLists) {
                if (list.getName().equalsIgnoreCase(countryName)) {
                    selection = countryLists.indexOf(list);
                    break;
                }
            }

        }
        return selection;
    }

    /**
     * Copies edits from the watched field into the matching property of patient, so setData can
     * restore them on resume. It then restyles the Accept button.
     */
    public class MyEditTextWatcher implements TextWatcher {
        public MyEditTextWatcher(EditText editText) {
            this.myEditText = editText;
        }

        EditText myEditText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Dispatches on the view id. The day field is also watched but has no case, so it only
            // triggers validattion.
            switch (myEditText.getId()) {
                case R.id.ptNameTxt:
                    patient.setFirstName(s.toString());
                    break;
                case R.id.et_state:
                    patient.setState(s.toString());
                    break;
                case R.id.ptCityTxt:
                    patient.setCity(s.toString());
                    break;
                case R.id.et_country:
                    patient.setCountry(s.toString());
                    break;
            }
            validattion();
        }
    }

    /**
     * Only restyles the Accept button, active when name, birth date, city, state and country are
     * filled. It does not disable clicks, and gender and email are not considered;
     * registrationAction repeats the real checks on submit.
     */
    private void validattion() {
        if (!TextUtils.isEmpty(ptName.getText().toString().trim()) &&
                ptName.getText().toString().trim().length() >= 2 &&
                !TextUtils.isEmpty(tv_dob_yyyy.getText().toString().trim()) &&
                tv_dob_yyyy.getText().toString().trim().length() > 0 &&
                !TextUtils.isEmpty(tv_dob_mm.getText().toString().trim()) &&
                tv_dob_mm.getText().toString().trim().length() > 0 &&
                !TextUtils.isEmpty(tv_dob_dd.getText().toString().trim()) &&
                tv_dob_dd.getText().toString().trim().length() > 0 &&
                !TextUtils.isEmpty(ptCity.getText().toString().trim()) &&
                !TextUtils.isEmpty(et_state.getText().toString().trim()) &&
                !TextUtils.isEmpty(et_country.getText().toString().trim())) {
            btnAccept.setTextColor(getResources().getColor(android.R.color.white));
            btnAccept.setBackground(getResources().getDrawable(R.drawable.round_button_style_with_shed));
        } else {
            btnAccept.setTextColor(getResources().getColor(android.R.color.darker_gray));
            btnAccept.setBackground(getResources().getDrawable(R.drawable.round_button_disable_style_with_shed));
        }
    }

    /**
     * Tracking is started here and stopped in onStop, so it only runs while the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        locationTracker.startTracking();
    }

    @Override
    protected void onResume() {
        // Restores the form from patient before showing. The keyboard-hiding runnable is posted to
        // the main thread, so it runs after this resume has finished.
        setData();
        Handler h = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Helper.hideKeyBoard(RegistrationActivity.this);
            }
        };
        h.postDelayed(r, 100);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationTracker.stopTracking();
    }

    /**
     * Handles the gender popup menu. It copies the current ptGender into patient whichever item
     * was chosen; the home id also finishes the screen.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        calledMethod = calledMethod + ", 708 gender : " + ptGender;
        patient.setGender(ptGender);
        return false;
    }

    /**
     * Shows the gender choices from R.menu.gender_menu, anchored to the tapped view, with this
     * activity as the click listener.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.gender_menu, popup.getMenu());
        popup.show();
    }

    /**
     * Refills fields from the patient entity, which the text watchers keep up to date, and
     * recolours all inputs. When no name is stored but a gender is known from patient or the
     * "gender" preference, it restores the gender styling and ptGender. A temporary image path
     * saved after the camera result is shown again as the profile picture.
     */
    private void setData() {
        calledMethod = calledMethod + ", 1294";
        if (!TextUtils.isEmpty(patient.getFirstName())) {
            ptName.setText(patient.getFirstName());
        } else {
            // The "gender" preference wins over the entity's value; callPermission writes it
            // before the camera opens.
            if (!TextUtils.isEmpty(patient.getGender()) || (CommanStoredPreferences.checkForPreferences(RegistrationActivity.this, "gender"))) {
                if (CommanStoredPreferences.checkForPreferences(RegistrationActivity.this, "gender")) {
                    patient.setGender(CommanStoredPreferences.getSentenceStringPref(RegistrationActivity.this,
                            "gender"));
                }
                if (patient.getGender().equalsIgnoreCase("M")) {
                    male.setText("Male");
                    male.setTextColor(getColor(R.color.white));
                    male.setBackground(getResources().getDrawable(R.drawable.blue_oval_search));
                    female.setBackground(getResources().getDrawable(R.drawable.dark_oval_search));
                    female.setTextColor(getColor(R.color.registration_text_color));
                } else {
                    female.setText("Female");
                    female.setTextColor(getColor(R.color.white));
                    female.setBackground(getResources().getDrawable(R.drawable.blue_oval_search));
                    male.setBackground(getResources().getDrawable(R.drawable.dark_oval_search));
                    male.setTextColor(getColor(R.color.registration_text_color));
                }
                calledMethod = calledMethod + ", 1297 gender:" + patient.getGender();
                ptGender = patient.getGender();
            }

        }
        if (!TextUtils.isEmpty(patient.getDateofBirth())) {
            String dateOfBirth = patient.getDateofBirth();
            edtDob.setText(patient.getDateofBirth());
        }
        if (!TextUtils.isEmpty(patient.getCity())) {
            ptCity.setText(patient.getCity());
        }
        if (!TextUtils.isEmpty(patient.getState())) {
            et_state.setText(patient.getState());
        }
        if (!TextUtils.isEmpty(patient.getCountry())) {
            et_country.setText(patient.getCountry());
            isSelectCode(patient.getCountry());
        }
        ptName.setTextColor(mActivity.getResources().getColor(R.color.blue));
        tv_dob_yyyy.setTextColor(mActivity.getResources().getColor(R.color.blue));
        tv_dob_dd.setTextColor(mActivity.getResources().getColor(R.color.blue));
        tv_dob_mm.setTextColor(mActivity.getResources().getColor(R.color.blue));
        ptAddress.setTextColor(mActivity.getResources().getColor(R.color.blue));
        ptEmail.setTextColor(mActivity.getResources().getColor(R.color.blue));
        et_zipcode.setTextColor(mActivity.getResources().getColor(R.color.blue));
        ptCity.setTextColor(mActivity.getResources().getColor(R.color.blue));
        et_state.setTextColor(mActivity.getResources().getColor(R.color.blue));
        et_country.setTextColor(mActivity.getResources().getColor(R.color.blue));
        String profileImage = session.getTempImg();
        if (!TextUtils.isEmpty(profileImage)) {
            Drawable d = Drawable.createFromPath(profileImage);
            iv_user_image.setImageDrawable(d);
        }
    }

    /**
     * Compares the current fields with the values passed in the intent. It updates isValueChanged
     * only when all eight extras are present; otherwise the previous value, initially false,
     * stays. In the comparison, isValueChanged becomes false only when every text field matches
     * its extra and no photo was taken; any difference or a new photo makes it true.
     */
    void isDataChanged() {
        if (getIntent() != null && getIntent().hasExtra("patientName") && getIntent().hasExtra("ptCityName")
                && getIntent().hasExtra("ptEmail")
                && getIntent().hasExtra("ptSex")
                && getIntent().hasExtra("ptDob")
                && getIntent().hasExtra("ptStateName")
                && getIntent().hasExtra("ptCountryName")
                && getIntent().hasExtra("ptAddress")) {
            if (ptName.getText().toString().trim().equalsIgnoreCase(getIntent().getStringExtra("patientName"))
                    && ptCity.getText().toString().trim().equalsIgnoreCase(getIntent().getStringExtra("ptCityName"))
                    && ptEmail.getText().toString().trim().equalsIgnoreCase(getIntent().getStringExtra("ptEmail"))
                    && et_state.getText().toString().trim().equalsIgnoreCase(getIntent().getStringExtra("ptStateName"))
                    && et_country.getText().toString().trim().equalsIgnoreCase(getIntent().getStringExtra("ptCountryName"))
                    && ptAddress.getText().toString().trim().equalsIgnoreCase(getIntent().getStringExtra("ptAddress"))
                    && !imageClicked) {
                isValueChanged = false;
            } else {
                isValueChanged = true;
            }
        }
    }

    /**
     * Opens the BMI and target screen with the patient under "family_patient" and the redirect
     * flag, then finishes this screen.
     */
    private void openDialog(String bmiFlag, PatientEntity patientEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("family_patient", patientEntity);
        bundle.putString("redirectClassname", bmiFlag);
        Intent intent = new Intent(RegistrationActivity.this, BmiAndTarget.class);
        intent.putExtras(bundle);
        startActivity(intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        finish();
    }

    /**
     * A visible progress bar means a request is still running, so repeated taps are ignored.
     * Without a network connection nothing happens here.
     */
    private void registerUser() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        if (Helper.isNetAvail(btnAccept.getContext())) {
            calledMethod = calledMethod + ", 1263";
            registrationAction();
        }
    }

    /**
     * Shows one of three pickers in a bottom sheet over the same RecyclerView. Days use 7 columns
     * with a weekday header, months 4 columns and years 5 columns. Choosing a different item moves
     * the highlight, writes the field and dismisses the sheet. Choosing the highlighted item again
     * only dismisses it. The day mode needs dobDate to have been built by updateCalendar first.
     */
    private void bottomActionScheet(boolean isDate, boolean isMonth, boolean isYear) {

        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(RegistrationActivity.this);
        View sheetView = getLayoutInflater().inflate(R.layout.dob_data, null);
        mBottomSheetDialog.setContentView(sheetView);
        FrameLayout frameLayout = mBottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        frameLayout.setBackground(null);
        LinearLayout lvDays = sheetView.findViewById(R.id.lv_week_days);
        TextView lbl = sheetView.findViewById(R.id.tv_label);
        RecyclerView rvDOB = sheetView.findViewById(R.id.rv_dob);
        RecyclerView.LayoutManager layoutManager = null;
        if (isDate) {
            lbl.setVisibility(View.GONE);
            lvDays.setVisibility(View.VISIBLE);
            layoutManager = new GridLayoutManager(this, 7);
            dobAdapter = new DOBAdapter(this, dobDate, isDate, isMonth, isYear) {
                @Override
                public void selection(int oldPos, int pos, boolean isDate, boolean isMonth, boolean isYear) {
                    DOBSelectionEntity entity = dobDate.get(pos);
                    Date currentDate = dobDate.get(pos).getDate();
                    Date date = new Date();
                    // Future days shown in the grid, including cells from the next month, are
                    // refused with a toast and the sheet stays open.
                    if (currentDate.getTime() > date.getTime()) {
                        Toast.makeText(RegistrationActivity.this, "Please select correct date", Toast.LENGTH_SHORT).show();
                    } else {
                        if (oldPos == pos) {
                            mBottomSheetDialog.dismiss();
                        } else {
                            if (oldPos != -1) {
                                dobDate.get(oldPos).setSelected(false);
                                dobAdapter.notifyItemChanged(oldPos);
                            }
                            dobDate.get(pos).setSelected(true);
                            dobAdapter.notifyItemChanged(pos);

                            DecimalFormat zeroFormat = new DecimalFormat("00");
                            // Day of the month padded to two digits, so 7 is shown as "07".
                            tv_dob_dd.setText(zeroFormat.format(dobDate.get(pos).getDate().getDate()));
                            dobSelectedDate = dobDate.get(pos).getDate().getDate();
                            mBottomSheetDialog.dismiss();
                        }
                    }

                }
            };
        } else if (isMonth) {
            lbl.setVisibility(View.VISIBLE);
            lvDays.setVisibility(View.GONE);
            lbl.setText("Months");
            layoutManager = new GridLayoutManager(this, 4);
            dobAdapter = new DOBAdapter(this, dobMonth, isDate, isMonth, isYear) {
                @Override
                public void selection(int oldPos, int pos, boolean isDate, boolean isMonth, boolean isYear) {
                    DOBSelectionEntity entity = dobMonth.get(pos);
                    Date date = new Date();
                    // Date months are 0-based and years are counted from 1900
                    int currentMonth = date.getMonth() + 1;
                    int currentYear = date.getYear() + 1900;
                    int enteredMonth = Integer.parseInt(entity.getLabel());
                    // Rejects a month after the current one only when the chosen year is the
                    // current year. For example, in month 6 of the current year, picking "08" is
                    // refused, while "08" of an earlier year is accepted.
                    if (currentMonth < enteredMonth && dobSelectedYear == currentYear) {
                        Toast.makeText(RegistrationActivity.this, "Please select correct month", Toast.LENGTH_SHORT).show();
                    } else {
                        if (oldPos == pos) {
                            mBottomSheetDialog.dismiss();
                        } else {
                            if (oldPos != -1) {
                                dobMonth.get(oldPos).setSelected(false);
                                dobAdapter.notifyItemChanged(oldPos);
                            }
                            dobMonth.get(pos).setSelected(true);
                            dobAdapter.notifyItemChanged(pos);
                            tv_dob_mm.setText(dobMonth.get(pos).getLabelToShow());
                            selectedMonth = dobMonth.get(pos).getLabel();
                            dobSelectedMonth = enteredMonth - 1;
                            // Labels are 1-based and Calendar months 0-based, so "03" sets month
                            // index 2.
                            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
                            currentCalendar.set(Calendar.MONTH, enteredMonth - 1);
                            // Clears a day the new month cannot hold. For example, day 31 followed
                            // by month "04", which has 30 days, empties the day field and resets
                            // dobSelectedDate to -1.
                            if (dobSelectedDate != -1 && currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) < dobSelectedDate) {
                                tv_dob_dd.setText("");
                                dobSelectedDate = -1;
                            }
                            mBottomSheetDialog.dismiss();
                        }
                    }
                }
            };
        } else if (isYear) {
            lbl.setVisibility(View.VISIBLE);
            lvDays.setVisibility(View.GONE);
            lbl.setText("Years");

            layoutManager = new GridLayoutManager(this, 5);
            dobAdapter = new DOBAdapter(this, dobYear, isDate, isMonth, isYear) {
                @Override
                public void selection(int oldPos, int pos, boolean isDate, boolean isMonth, boolean isYear) {
                    if (oldPos == pos) {
                        mBottomSheetDialog.dismiss();
                    } else {
                        if (oldPos != -1) {
                            dobYear.get(oldPos).setSelected(false);
                            dobAdapter.notifyItemChanged(oldPos);
                        }
                        dobYear.get(pos).setSelected(true);
                        dobAdapter.notifyItemChanged(pos);
                        tv_dob_yyyy.setText(dobYear.get(pos).getLabel());
                        dobSelectedYear = Integer.parseInt(dobYear.get(pos).getLabel());
                        currentCalendar.set(Calendar.YEAR, Integer.parseInt(dobYear.get(pos).getLabel()));
                        // Clears the day when the new year makes it invalid for the chosen month.
                        // For example, day 29 in month "02" is cleared when a non-leap year is
                        // picked.
                        if (dobSelectedDate != -1 && currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) < dobSelectedDate) {
                            tv_dob_dd.setText("");
                            dobSelectedDate = -1;
                        }
                        mBottomSheetDialog.dismiss();
                    }
                }
            };
            ViewGroup.LayoutParams params = rvDOB.getLayoutParams();
            // The year grid gets a fixed height of 350 pixels, so the 120 years scroll inside the
            // sheet.
            params.height = 350;
            rvDOB.setLayoutParams(params);
        }
        rvDOB.setAdapter(dobAdapter);
        rvDOB.setLayoutManager(layoutManager);
        mBottomSheetDialog.show();

    }

    /**
     * Treats a reply as usable only when it is non-empty and starts with "{". A null or empty
     * reply, or plain text, shows a generic toast and returns false.
     */
    private boolean isParseServerData(String result) {
        if (!TextUtils.isEmpty(result) && result.startsWith("{")) {
            return true;
        } else {
            Helper.showToast(mActivity, "Something went wrong. Please try again...");
            return false;
        }
    }


    /**
     * Checks content with Helper.isValidInputInEditText. Name, city, state and country are always
     * checked. Email and address are checked only when not blank, and email must match
     * Patterns.EMAIL_ADDRESS. The first failure shows a toast and returns false.
     */
    private boolean checkValidEntryInEditText() {

        if (!Helper.isValidInputInEditText(ptName.getText().toString())) {
            Helper.showToast(mActivity, getResources().getString(R.string.valid_name));
            return false;
        }

        if (!TextUtils.isEmpty(ptEmail.getText().toString().trim())) {
            if (!(Patterns.EMAIL_ADDRESS.matcher(ptEmail.getText().toString().trim())).matches()) {
                Helper.showToast(mActivity, getResources().getString(R.string.valid_email_string));
                return false;
            }
        }
        if (!TextUtils.isEmpty(ptAddress.getText().toString().trim())) {
            if (!Helper.isValidInputInEditText(ptAddress.getText().toString())) {
                Helper.showToast(mActivity, getResources().getString(R.string.valid_address));
                return false;
            }
        }

        if (!Helper.isValidInputInEditText(ptCity.getText().toString())) {
            Helper.showToast(mActivity, getResources().getString(R.string.valid_city));
            return false;
        }

        if (!Helper.isValidInputInEditText(et_state.getText().toString())) {
            Helper.showToast(mActivity, getResources().getString(R.string.valid_state));
            return false;
        }

        if (!Helper.isValidInputInEditText(et_country.getText().toString())) {
            Helper.showToast(mActivity, getResources().getString(R.string.valid_country));
            return false;
        }

        return true;
    }

    /**
     * Asks the server whether the verified phone number is already registered. Status 0 goes on to
     * createDataForBundle; any other status shows the confirmation dialog with the server's
     * message.
     */
    private class DBCreate extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            calledMethod = calledMethod + ", 715";
            progressBar.setVisibility(View.VISIBLE);
            Helper.setFlagsLoader(RegistrationActivity.this);
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {
            calledMethod = calledMethod + ", 728";
            try {
                String serverUrl = "https://api.clinic.example/RestEasy/PatientRadarWebService/checkCellPhoneRegistration";
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userPhoneNumber", session.getPtMobileForVerification());
                return Helper.createHTTPConnection(serverUrl, jsonObject.toString());
            } catch (Exception exception) {
                calledMethod = calledMethod + ", 735";
                new ExceptionHandler(RegistrationActivity.this).caughtException(exception);
                // A request failure finishes the activity from the background thread, and the null
                // result then reaches onPostExecute.
                finish();
                exception.printStackTrace();


            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            calledMethod = calledMethod + ", 746";
            // Clears the temporary image path, so a later resume no longer shows the camera
            // picture through setData.
            session.saveTempImage("");
            progressBar.setVisibility(View.GONE);
            Helper.setClearFlags(RegistrationActivity.this);
            try {
                if (!isParseServerData(result)) {
                    return;
                }

                Gson gson = new Gson();
                JSONObject response = new JSONObject(result);
                String errorString = (String) response.get("errorString");
                // errorString and errorStatus are cast directly, so errorStatus must be a JSON
                // integer. A missing key or another type goes to the catch, which shows the retry
                // dialog with status 101.
                Integer errorStatus = (Integer) response.get("errorStatus");
                new ExceptionHandler(RegistrationActivity.this).responseData(calledMethod);
                // The "isPatientRegister" preference is set before the registration request is
                // sent.
                if (errorStatus == 0) {
                    CommanStoredPreferences.setSentenceBooleanPref(getApplicationContext(), "isPatientRegister", true);
                    createDataForBundle();
                } else {
                    showConfirmationAlertByOtherNumber(errorString, errorStatus);
                }
            } catch (Exception exception) {
                new ExceptionHandler(RegistrationActivity.this).caughtException(exception);
                showConfirmationAlertByOtherNumber("Some problem, Please retry after a few moments", 101);
                exception.printStackTrace();
            }
            new ExceptionHandler(RegistrationActivity.this).responseData(calledMethod);
        }


        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


    /**
     * Posts to the agreement-status endpoint. When the reply's "licenseAgreementStatus" parses as
     * true, it clears the stored class name and opens the loading screen. A false status or a JSON
     * error leaves the user on this screen.
     */
    private class openAgreementAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            Helper.setFlagsLoader(RegistrationActivity.this);
            // The net effect is that ISLOGIN_ACTIVITY is always true once this task starts.
            if (!GlobalConfig.ISLOGIN_ACTIVITY)
                GlobalConfig.ISLOGIN_ACTIVITY =
                        !GlobalConfig.ISLOGIN_ACTIVITY;

        }

        @Override
        protected String doInBackground(String... params) {
            String serverUrl = params[0];
            JsonObject jsonObject = new JsonObject();
            // Reloads the session's user details, so a PtID written by createSession after this
            // screen opened is used.
            user.clear();
            user = session.getUserDetails();
            jsonObject.addProperty("patientID", Integer.valueOf(user.get("PtID")));
            // A non-empty params[1] is sent as it is. Only an empty one falls back to the body
            // holding just the stored patientID.
            if (params[1].length() > 0) {
                String jsonRequest = params[1];
                String response = Helper.createHTTPConnection(serverUrl, jsonRequest);
                return response;
            } else {
                String jsonRequest = jsonObject.toString();
                String response = Helper.createHTTPConnection(serverUrl, jsonRequest);
                return response;
            }


        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            Helper.setClearFlags(mActivity);
            try {
                if (!isParseServerData(result)) {
                    return;
                }
                JSONObject responseObject = new JSONObject(result);
                // The value is read as a string and parsed, so only the text "true", in any case,
                // counts as accepted.
                boolean status = Boolean.parseBoolean(responseObject.getString("licenseAgreementStatus"));
                if (status) {
                    if (CommanStoredPreferences.checkForPreferences(RegistrationActivity.this, "classname")) {
                        CommanStoredPreferences.clearSentencePrefs(RegistrationActivity.this, "classname");
                    }
                    Intent intent = new Intent(mActivity, LoadingScreenActivity.class);
                    startActivity(intent);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    finish();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Any country change clears state, city, zip code and address, since they belong to the
     * previous country. "United States" and "United Kingdom", matched case-insensitively, get a
     * "Zip code" label with capitalised text input; every other country gets "Pin code" with
     * numeric input.
     */
    private void isSelectCode(String country) {
        et_state.setText("");
        ptCity.setText("");
        et_zipcode.setText("");
        ptAddress.setText("");
        if (country.equalsIgnoreCase("United States") || country.equalsIgnoreCase("United " +
                "Kingdom")) {
            tv_zipcode.setText("Zip code");
            et_zipcode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        } else {
            tv_zipcode.setText("Pin code");
            et_zipcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }


}
