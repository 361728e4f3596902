/*
 * Lets a patient enter numeric activity values and saves them as one monitoring record. onCreate
 * builds a doctor/clinic list, which is a fixed pair plus one entry per doctor returned for the
 * patient's PtID. It then reads item definitions from activities.txt with Gson, and
 * createActivityView adds a row for each option of the first item. TextWatchers write what is
 * typed straight back into the shared OptionValue objects, so saveData reads the model and never
 * the views. Tapping the date label chains a date picker into a RangeTimePickerDialog, both
 * writing the shared myCalendar. Tapping done folds the values into a PtMonitorVO, stores the JSON
 * on a background task, requests a sync and finishes.
 */
package com.torvovel.patientapp.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.model.SelfMonitoringItems;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.validator.Validation;
import com.torvovel.patientapp.vo.PtMonitorVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;

/**
 * Acts as its own click listener for tv_cal_2 and tv_done; onCreate fills the fields in a fixed
 * order, and the later handlers assume that setup has already run.
 */
public class Activities extends AppCompatActivity implements View.OnClickListener {

    /**
     * No Locale is given, so month names and the AM/PM marker follow the device default here,
     * while updateTimeLabel formats the same pattern with Locale.US.
     */
    final DateFormat df = new SimpleDateFormat("dd MMM, yyyy - hh:mm a");
    SessionManager session;
    /**
     * Session map read under the "PtID" key in onCreate, saveData and syncResponseData; the last
     * two pass it to Integer.parseInt, so it must hold a plain integer string.
     */
    HashMap<String, String> user;
    ConnectionDetector cd;
    /**
     * Set to a dd-MMM-yyyy string by updateDateLabel, then extended by updateTimeLabel with a
     * space and the full date-time string.
     */
    String date;
    /**
     * Created only when the date label is tapped; the date listener, the time listener and
     * RangeTimePickerDialog all write into this one instance, so the picked day and time end up
     * combined in it.
     */
    private Calendar myCalendar;
    private Toolbar toolbar;
    private TextView tv_cal, tv_done;
    /**
     * Copies the picked day into myCalendar and keeps the hour and minute captured at tap time;
     * monthOfYear is zero-based like Calendar.MONTH, so no offset is needed, and updateDateLabel
     * then opens the time step.
     */
    DatePickerDialog.OnDateSetListener calanderDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateLabel();
        }
    };
    private LinearLayout lv_view;
    private SelfMonitoringItems selfMonitoringItems;
    /**
     * Holds every item parsed from activities.txt; only index 0 is rendered and turned into a
     * record, but saveData's non-zero check sums the options of all items.
     */
    ArrayList<CategoryItemName> categoryItemName;
    ArrayList<PatientEntity> patientEntities;
    /**
     * Serialized whole under "doctorDetail"; it always begins with the pair (1, 2010), followed by
     * one entry per PatientEntity from the database.
     */
    ArrayList<LocalModelClass> doctorDetail;
    /**
     * doctorID, doctorName and clinicID are assigned in extractDataFromBundle; doctorID and
     * clinicID go into the saved record and into the sync extras, where clinicID is unboxed by
     * putInt.
     */
    private int doctorID;
    private String doctorName;
    private Integer clinicID;

    //For showing online message and offline message
    private boolean isInternetPresent;
    private DbHelper dbHelper;
    /**
     * Stores the chosen hour and minute in myCalendar, on top of the day already set by
     * calanderDate, then refreshes the label.
     */
    TimePickerDialog.OnTimeSetListener timepickerdialog = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
            myCalendar.set(Calendar.HOUR_OF_DAY, hour);
            myCalendar.set(Calendar.MINUTE, minute);
            updateTimeLabel();
        }

    };

    private AccountManager mAccountManager;

    /**
     * Written by saveData just before the AsyncTask starts and read by doInBackground, so the task
     * always sees the payload built in that same tap.
     */
    private String returnJsonResult;//Data post in server
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);

        // The session map must be loaded before the database lookup below, which is keyed on its
        // PtID.
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        cd = new ConnectionDetector(getApplicationContext());
        dbHelper = DbHelper.getInstance(this);

        doctorDetail = new ArrayList<>();
        patientEntities = new ArrayList<>();

        //for local data
        LocalModelClass localModelClass = new LocalModelClass(1, 2010);
        doctorDetail.add(localModelClass);

        //Prepare List Get selected value-------
        patientEntities = dbHelper.getDoctorsListForActivity(user.get("PtID"));
        if (patientEntities.size() > 0) {
            for (PatientEntity patientEntity : patientEntities) {
                // Each patient entity's boxed doctor and clinic ids are unboxed with intValue into
                // a LocalModelClass.
                LocalModelClass lmc = new LocalModelClass(patientEntity.getDoctorID().intValue(), patientEntity.getClinicID().intValue());
                doctorDetail.add(lmc);
            }
        }

        // initView must come first: setHeader needs toolbar, getJson adds rows to lv_view, and
        // setValue writes to tv_cal.
        initView();
        setHeader();

        Bundle bundle = getIntent().getExtras();
        // The extras are passed on, but extractDataFromBundle sets fixed values whatever they
        // hold.
        extractDataFromBundle(bundle);

        getJson();

        setValue();
    }

    private void extractDataFromBundle(Bundle data) {
        // Every save and sync from this screen uses doctor 1 and clinic 2010, the same pair placed
        // first in doctorDetail.
        doctorID = 1;
        doctorName = "Self Monitor";
        clinicID = 2010;
    }

    /**
     * It shows the date detail
     */
    private void setValue() {
        // Shows the current moment as the initial label in df's pattern; the label changes only
        // after both the date and time pickers are confirmed.
        String currentDate = df.format(new Date());
        tv_cal.setText(currentDate);
    }

    /**
     * It fetch json data for display
     */

    private void getJson() {
        // If the file is empty nothing is parsed, but the call below still reads element 0, so the
        // file must define at least one item.
        String jsonResult = Helper.ReadFromfile("activities.txt", this);
        categoryItemName = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonResult)) {
            Gson gson = new Gson();
            // The parsed OptionValue objects are the same instances the row watchers later change
            // and saveData reads.
            selfMonitoringItems = gson.fromJson(jsonResult, SelfMonitoringItems.class);
            categoryItemName.addAll(selfMonitoringItems.getArrayList());
        }
        createActivityView(categoryItemName.get(0), lv_view);
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lv_view = (LinearLayout) findViewById(R.id.lv_view);
        tv_done = (TextView) findViewById(R.id.tv_done);
        tv_cal = (TextView) findViewById(R.id.tv_cal_2);
        // Both labels route to onClick, which tells them apart by view id.
        tv_cal.setOnClickListener(this);
        tv_done.setOnClickListener(this);
    }

    private void setHeader() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Activity");
        // The up arrow shown here is handled in onOptionsItemSelected, which closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Adds one horizontal row to linearLayout for each option of the item. A plain option gets a
     * fixed label and a number box. An option whose label contains "Other" gets an editable name
     * box and a number box. Each box writes its text back into its own OptionValue and into the
     * item's selected flag, and boxes are prefilled from any value already held.
     */
    private void createActivityView(final CategoryItemName categoryItemName, LinearLayout linearLayout) {
        final ArrayList<CategoryItemName.OptionValue> optionDetail = categoryItemName.getOptionValue();
        if (optionDetail.size() > 0) {
            for (int i = 0; i < optionDetail.size(); i++) {
                final CategoryItemName.OptionValue op = optionDetail.get(i);
                LinearLayout llContent = new LinearLayout(this);
                llContent.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParamsLayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins and padding are in raw pixels, not dp, so the row spacing varies with
                // screen density.
                layoutParamsLayout.setMargins(10, 10, 10, 10);
                llContent.setPadding(10, 0, 10, 0);
                llContent.setLayoutParams(layoutParamsLayout);

                // A case-sensitive substring test, so any label containing "Other", such as
                // "Others", takes the editable-name branch.
                if (!optionDetail.get(i).getDisplayLabel().contains("Other")) {
                    LinearLayout.LayoutParams layoutParamsTextView = new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Widths are 0 and split by weight, so the label gets 1.4 / (1.4 + 0.6) = 70%
                    // of the row and the number box the remaining 30%.
                    layoutParamsTextView.weight = 1.4f;
                    TextView tvTitle = new TextView(this);
                    tvTitle.setText(optionDetail.get(i).getDisplayLabel());
                    tvTitle.setText(optionDetail.get(i).getDisplayLabel());
                    tvTitle.setLayoutParams(layoutParamsTextView);
                    tvTitle.setTextColor(getResources().getColor(R.color.white));

                    LinearLayout.LayoutParams layoutParamsEditText = new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsEditText.weight = 0.6f;
                    layoutParamsEditText.setMargins(10, 0, 5, 0);
                    EditText etDetail = new EditText(this);
                    etDetail.setBackground(getResources().getDrawable(R.drawable.edittext_white_border));
                    etDetail.setTextSize(18);
                    etDetail.setSingleLine();
                    etDetail.setHintTextColor(getResources().getColor(R.color.white));
                    etDetail.setTextColor(getResources().getColor(R.color.white));
                    InputFilter[] inputFilters = new InputFilter[1];
                    // Caps input at six characters, so with digits only a single entry can be at
                    // most 999999.
                    inputFilters[0] = new InputFilter.LengthFilter(6);
                    etDetail.setFilters(inputFilters);
                    try {
                        // Points the private cursor-drawable field at the white cursor through
                        // reflection; if the field is missing or blocked, the exception is
                        // swallowed and the default cursor stays.
                        Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                        f.setAccessible(true);
                        f.set(etDetail, R.drawable.edittext_white_cursor);
                    } catch (Exception ignored) {
                    }
                    // The item's unit, not the option's, serves as the hint, so every box in the
                    // list shows the same unit.
                    if (!TextUtils.isEmpty(categoryItemName.getUnit()))
                        etDetail.setHint(categoryItemName.getUnit());
                    // Prefills from a value already in the model; the watcher is attached
                    // afterwards, so this setText doesn't fire it.
                    if (!TextUtils.isEmpty(op.getOptionValue()))
                        etDetail.setText(op.getOptionValue());
                    etDetail.setLayoutParams(layoutParamsEditText);
                    etDetail.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                    etDetail.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etDetail.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Non-empty text is stored and marks both the option and the whole
                            // item selected. Clearing a box resets the option's value and clears
                            // the item flag only when no other option of the item still holds a
                            // value.
                            if (s.length() > 0) {
                                op.setOptionValue(s.toString());
                                op.setOptionSelected(true);
                                categoryItemName.setSelected(true);
                            } else {
                                op.setOptionValue("");
                                categoryItemName.setSelected(optionDetail.stream().anyMatch(other -> !TextUtils.isEmpty(other.getOptionValue())));
                                op.setOptionSelected(false);
                            }
                        }
                    });
                    llContent.addView(tvTitle);
                    llContent.addView(etDetail);
                } else {

                    // The name box takes the 1.4 weight that the label has in the plain branch,
                    // keeping the same 70/30 split.
                    LinearLayout.LayoutParams layoutParamsEditText = new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsEditText.weight = 1.4f;
                    layoutParamsEditText.setMargins(0, 10, 5, 0);
                    EditText otherDetailName = new EditText(this);
                    otherDetailName.setPadding(15, 15, 15, 15);
                    otherDetailName.setHint("Others");
                    otherDetailName.setTextColor(Color.WHITE);
                    otherDetailName.setHintTextColor(getResources().getColor(R.color.white));
                    otherDetailName.setBackground(getResources().getDrawable(R.drawable.edittext_white_border));
                    otherDetailName.setLayoutParams(layoutParamsEditText);
                    try {
                        Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                        f.setAccessible(true);
                        f.set(otherDetailName, R.drawable.edittext_white_cursor);
                    } catch (Exception ignored) {
                    }


                    LinearLayout.LayoutParams layoutParamsTextView = new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsTextView.weight = 0.6f;
                    layoutParamsTextView.setMargins(10, 0, 5, 0);
                    EditText etDetail = new EditText(this);
                    etDetail.setBackground(getResources().getDrawable(R.drawable.edittext_white_border));
                    etDetail.setTextSize(18);
                    // Sets the minimum width to six characters at size 18, the same length the
                    // filter below allows.
                    etDetail.setMinWidth(Helper.getViewWidthAccordingToTextLength(18, "abcdef"));
                    etDetail.setSingleLine();
                    etDetail.setHintTextColor(getResources().getColor(R.color.white));
                    etDetail.setTextColor(getResources().getColor(R.color.white));
                    InputFilter[] inputFilters = new InputFilter[1];
                    inputFilters[0] = new InputFilter.LengthFilter(6);
                    etDetail.setFilters(inputFilters);
                    try {
                        Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                        f.setAccessible(true);
                        f.set(etDetail, R.drawable.edittext_white_cursor);
                    } catch (Exception ignored) {
                    }
                    if (!TextUtils.isEmpty(categoryItemName.getUnit()))
                        etDetail.setHint(categoryItemName.getUnit());

                    etDetail.setLayoutParams(layoutParamsTextView);
                    etDetail.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etDetail.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    // Prefill happens before either watcher is added below, so it doesn't change
                    // the model.
                    if (!TextUtils.isEmpty(op.getOptionValue()))
                        etDetail.setText(op.getOptionValue());
                    // Writes the typed name into the option's label, which saveData puts into the
                    // response string; emptying the box restores "Other" so the row still has a
                    // label.
                    otherDetailName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (s.length() > 0) {
                                op.setDisplayLabel(s.toString());
                            } else {
                                op.setDisplayLabel("Other");
                            }
                        }
                    });

                    /*-------Prepare List Get selected value--------*/

                    etDetail.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Unlike the plain branch, text is checked with Validation.isNumeric. Text
                    // that fails keeps the previously stored value but clears the option and item
                    // flags.
                    etDetail.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (s.length() > 0) {
                                if(Validation.isNumeric(s.toString())){
                                    op.setOptionValue(s.toString());
                                    op.setOptionSelected(true);
                                    categoryItemName.setSelected(true);
                                }else{
                                    op.setOptionSelected(false);
                                    categoryItemName.setSelected(false);
                                }
                            } else {
                                op.setOptionValue("");
                                op.setOptionSelected(false);
                                categoryItemName.setSelected(optionDetail.stream().anyMatch(other -> !TextUtils.isEmpty(other.getOptionValue())));
                            }
                        }
                    });
                    llContent.addView(otherDetailName);
                    llContent.addView(etDetail);
                }
                // The row is added only after both of its views, so each option appears as one
                // line in lv_view.
                linearLayout.addView(llContent);
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cal_2:
                // A fresh Calendar on every tap makes the picker open on today and supplies the
                // now used as the latest allowed date.
                myCalendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(Activities.this, R.style.CustomDatePickerDialogTheme, calanderDate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days after today cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());
                datePickerDialog.show();
                break;
            case R.id.tv_done:
                saveData();
                break;
            default:
                break;
        }
    }


    /**
     * It update the label on calendar
     */
    private void updateDateLabel() {
        // Records the date part, then opens the time step; when the picked day is today, setMax
        // takes the hour and minute still held in myCalendar, captured when the label was tapped.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        date = sdf.format(myCalendar.getTime());
        RangeTimePickerDialog d = new RangeTimePickerDialog(Activities.this, timepickerdialog, myCalendar
                .get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false);
        Calendar now = Calendar.getInstance();
        if (myCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && myCalendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))
            d.setMax(myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE));
        d.show();
    }

    /**
     * It update the label on calendar
     */
    private void updateTimeLabel() {
        // The label shows only the formatted myCalendar value, while the date field keeps the
        // earlier day string with this appended after a space.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy - hh:mm a", Locale.US);
        date = date + " " + sdf.format(myCalendar.getTime());
        tv_cal.setText(sdf.format(myCalendar.getTime()));
    }

    private void finishTask() {
        finish();
    }

    /**
     * Runs when done is tapped. It first sums every option value of every item. A sum of 0, from
     * all boxes empty or all zeros, closes the screen without saving. Otherwise it builds one
     * PtMonitorVO from the first item, wraps it with doctorDetail into a JSON object and starts
     * the background save.
     */
    private void saveData() {
        int currentTimeStamp = 0;
        for (int i = 0; i < categoryItemName.size(); i++) {
            ArrayList<CategoryItemName.OptionValue> optionDetail = categoryItemName.get(i).getOptionValue();
            for (int j = 0; j < optionDetail.size(); j++) {
                CategoryItemName.OptionValue op = optionDetail.get(j);
                if (!TextUtils.isEmpty(op.getOptionValue())) {
                    // The option values are added as integers; for example, entries 30 and 15 give
                    // 45, so the screen goes on to save.
                    currentTimeStamp = currentTimeStamp + Integer.parseInt(op.getOptionValue());
                }
            }
        }
        if (currentTimeStamp == 0) {
            finishTask();
            return;
        }
        Gson gson = new Gson();
        JsonArray jsonDetailArray = new JsonArray();
        ArrayList<String> selected = new ArrayList<String>();
        // Only the first item becomes a record, matching the single item that createActivityView
        // rendered.
        CategoryItemName categoryItemName1 = categoryItemName.get(0);
        final PtMonitorVO selectedPtMonitoring = new PtMonitorVO();
        selectedPtMonitoring.setComments("");
        selectedPtMonitoring.setPtMonitoringResponseIndex(0);

        // The response text and input value are built only when the item is named "Activity",
        // compared ignoring case.
        if (categoryItemName1.getItemName().equalsIgnoreCase("Activity")) {
            final ArrayList<CategoryItemName.OptionValue> optionValue = categoryItemName1.getOptionValue();
            String stringResponse = "";
            int answerValue = 0;
            /*-----Create Answer----*/
            for (int i = 0; i < optionValue.size(); i++) {
                CategoryItemName.OptionValue op = optionValue.get(i);
                // Every option but the last gets ", " after its text. For example, options Walk =
                // 30, Run empty and Swim = 15 give "Walk 30, Swim 15", and answerValue becomes 45.
                if (i < optionValue.size() - 1) {
                    if (!TextUtils.isEmpty(op.getOptionValue())) {
                        stringResponse += op.getDisplayLabel() + " " + op.getOptionValue() + ", ";
                    }
                } else {
                    if (!TextUtils.isEmpty(op.getOptionValue()))
                        stringResponse += op.getDisplayLabel() + " " + op.getOptionValue();
                }
                /*---Get input value----*/
                if (!TextUtils.isEmpty(op.getOptionValue()))
                    answerValue += Integer.parseInt(op.getOptionValue());
            }
            // If no option has a value, no response is set; the check below then skips the
            // timestamps, and the item keeps its previous input value.
            if (stringResponse.length() > 0) {
                selectedPtMonitoring.setPtMonitoringResponse(stringResponse);
                /*---set Input value---*/
                categoryItemName1.setInputValue(answerValue);
            }
        }


        /*------set selected Item---*/
        if (!TextUtils.isEmpty(selectedPtMonitoring.getPtMonitoringResponse()) && !TextUtils.equals(selectedPtMonitoring.getPtMonitoringResponse(), "-")) {
            // Both timestamps come from the date chosen in the pickers when set, else from the
            // item's own time when it is positive, otherwise from the current clock.
            if (myCalendar != null) {
                selectedPtMonitoring.setCreatedOn(new Timestamp(myCalendar.getTimeInMillis()));
                selectedPtMonitoring.setUpdatedOn(new Timestamp(myCalendar.getTimeInMillis()));
            } else if (categoryItemName1.getTimemilliseconds() > 0) {
                selectedPtMonitoring.setCreatedOn(new Timestamp(categoryItemName1.getTimemilliseconds()));
                selectedPtMonitoring.setUpdatedOn(new Timestamp(categoryItemName1.getTimemilliseconds()));
            } else {
                selectedPtMonitoring.setCreatedOn(new Timestamp(System.currentTimeMillis()));
                selectedPtMonitoring.setUpdatedOn(new Timestamp(System.currentTimeMillis()));
            }
        }
        // These fields are set whether or not a response was built above.
        selectedPtMonitoring.setPtMonitoringParameter(categoryItemName1.getItemName());
        selectedPtMonitoring.setItemRegionalName(categoryItemName1.getItemRegionalName());
        selectedPtMonitoring.setPrefrenceLanguage("english");
        selectedPtMonitoring.setRegionalOptionLanguage(categoryItemName1.getRegionalOptionLanguage());
        selectedPtMonitoring.setPtCaseId(0);
        // The patient id is parsed from the session string; a non-numeric value would throw here,
        // before anything is saved.
        selectedPtMonitoring.setPatientId(Integer.parseInt(user.get("PtID")));
        selectedPtMonitoring.setIsCommentsRow(0);
        selectedPtMonitoring.setDoctorId(doctorID);
        selectedPtMonitoring.setClinicId(clinicID);

        selectedPtMonitoring.setStatus(0);
        selectedPtMonitoring.setSyncFlag(0);
        selectedPtMonitoring.setCategoryName(categoryItemName1.getCategoryName());
        selectedPtMonitoring.setDataDisplayed(categoryItemName1.isSelected());
        selectedPtMonitoring.setUnit(categoryItemName1.getUnit());
        // An input type of "int" marks the record as an auto-monitor parameter (1); anything else
        // gives 0.
        if (categoryItemName1.getInputType().equals("int")) {
            selectedPtMonitoring.setAutoMonitorParameter(1);
        } else {
            selectedPtMonitoring.setAutoMonitorParameter(0);
        }
        // An id of -1, like ptMonitoringResponseSqliteId below, marks a record not yet stored.
        selectedPtMonitoring.setId(-1);
        selectedPtMonitoring.setAlertFlag(categoryItemName1.isAlertFlag());
        selectedPtMonitoring.setMin(categoryItemName1.getMinValue());
        selectedPtMonitoring.setMax(categoryItemName1.getMaxValue());
        selectedPtMonitoring.setInputValue(categoryItemName1.getInputValue());
        selectedPtMonitoring.setRemark("Activity");
        selectedPtMonitoring.setMin(categoryItemName1.getMinValue());
        selectedPtMonitoring.setMax(categoryItemName1.getMaxValue());
            /*-----Add Seleted Data Only------*/
        if (!selected.contains(categoryItemName1.getItemName())) {
            // selected starts empty in this method, so the single record is always added exactly
            // once.
            jsonDetailArray.add(gson.toJsonTree(selectedPtMonitoring));
            selected.add(categoryItemName1.getItemName());
        }
        JsonArray jsonArrayDoctorDetails = new JsonArray();
        for (LocalModelClass lmc : doctorDetail) {
            // Gson serializes each entry from its fields, giving objects like
            // {"doctorId":1,"clinicId":2010}.
            jsonArrayDoctorDetails.add(gson.toJsonTree(lmc));
        }
        // The final shape is {"patientMonitoringParameter":[record],
        // "ptMonitoringResponseSqliteId":-1, "doctorDetail":[...]}.
        JsonObject main = new JsonObject();
        main.add("patientMonitoringParameter", jsonDetailArray);
        main.addProperty("ptMonitoringResponseSqliteId", -1);
        main.add("doctorDetail", jsonArrayDoctorDetails);

        // Kept in a field because doInBackground reads it rather than a task argument.
        returnJsonResult = main.toString();
        tv_done.setEnabled(false);

        // The endpoint string is handed to the task as its parameter.
        new savePtMonitoringResponse().execute("https://service.example/RestEasy/PatientRadarWebService/savePtMonitoringResponse");
    }

    /**
     * call after success of saveptmonitoringparameter and sync request activate
     */
    private void syncResponseData() {
        // Looks up the device registration id stored for this patient so the sync can send it
        // along with the module name.
        final String regID = dbHelper.getDeviceRegistrationID(Integer.parseInt(user.get("PtID")));
        mAccountManager = (AccountManager) this.getSystemService(ACCOUNT_SERVICE);
        // Finds an account of the app's sync type through AccountManager, passing this activity so
        // the platform can prompt when needed; with a null handler the callback runs on the main
        // thread, possibly after the activity has finished.
        mAccountManager.getAuthTokenByFeatures("com.torvovel.patientapp.services.sync", "Full access", null, this, null, null,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            String accountName = future.getResult().getString(AccountManager.KEY_ACCOUNT_NAME);
                            Account account = new Account(accountName, "com.torvovel.patientapp.services.sync");

                            Bundle settingsBundle = new Bundle();
                            // A manual, non-expedited sync request; the custom extras tell the
                            // sync side which module to send and which fixed doctor and clinic ids
                            // apply.
                            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
                            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
                            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                            settingsBundle.putString("module", "ptMonitoringResponse");
                            settingsBundle.putString("regId", regID);
                            settingsBundle.putInt("selfMonitorDocId", doctorID);
                            settingsBundle.putInt("selfMonitorClinicId", clinicID);

                            ContentResolver.requestSync(account, "com.torvovel.patientapp.data.provider", settingsBundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Create Local Model Class for get doctorID and ClinicID
     */
    public class LocalModelClass implements Serializable {
        /**
         * Gson uses these field names as the JSON keys "doctorId" and "clinicId" inside
         * "doctorDetail".
         */
        private int doctorId, clinicId;

        /**
         * A no-argument form for code that builds an instance and fills it through the setters.
         */
        public LocalModelClass() {
        }

        public LocalModelClass(int doctorId, int clinicId) {
            this.doctorId = doctorId;
            this.clinicId = clinicId;
        }

        public int getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public int getClinicId() {
            return clinicId;
        }

        public void setClinicId(int clinicId) {
            this.clinicId = clinicId;
        }
    }

    /*-------savePtMonitoringResponse Class------*/
    private class savePtMonitoringResponse extends AsyncTask<String, Void, String> {

        /**
         * Stores the prepared JSON in the local database off the main thread through dbHelper,
         * with flag 1. It returns a small JSON holding the new row id. Any exception is printed
         * and yields null, so onPostExecute only enables done again and the screen stays open.
         */
        @Override
        protected String doInBackground(String... params) {
            long ptMonitoringResponseSqliteId;
            try {
                ptMonitoringResponseSqliteId = dbHelper.insertPtMonitorResponseDataOffline(getContentResolver(), returnJsonResult, 1);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("ptMonitoringResponseSqliteId", ptMonitoringResponseSqliteId);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                tv_done.setEnabled(true);
            }
            // The toast depends only on connectivity, since the record was already stored locally
            // either way; the sync is then requested and the screen closed.
            if (result != null) {
                try {
                    //---Check for manage online offline save----
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.online_save_alert), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.offline_save_alert), Toast.LENGTH_SHORT).show();
                    }
                    //---Finish activity---
                    syncResponseData();
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    /*----For Disable future time*/
    public class RangeTimePickerDialog extends TimePickerDialog {

        /**
         * The defaults -1 and 25 lie outside the 0–23 hour range, so a bound takes effect only
         * after setMin or setMax is called.
         */
        private int minHour = -1;
        private int minMinute = -1;
        private int maxHour = 25;
        private int maxMinute = 25;
        private int currentHour = 0;
        private int currentMinute = 0;

        // formats the dialog title
        private DateFormat dateFormat;

        /**
         * After normal setup, reflection fetches the parent dialog's private TimePicker and points
         * its change listener at this dialog, so the override below sees every wheel change. If
         * the field cannot be reached, the exceptions are swallowed and the picker works without
         * limits.
         */
        public RangeTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute,
                                     boolean is24HourView) {
            super(context, callBack, hourOfDay, minute, is24HourView);
            currentHour = hourOfDay;
            currentMinute = minute;
            // The short time style of the default locale formats the title shown while the wheels
            // move.
            dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

            try {
                Class<?> superclass = getClass().getSuperclass();
                Field mTimePickerField = superclass.getDeclaredField("mTimePicker");
                mTimePickerField.setAccessible(true);
                TimePicker mTimePicker = (TimePicker) mTimePickerField.get(this);
                mTimePicker.setOnTimeChangedListener(this);
            } catch (NoSuchFieldException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
        }

        /**
         * Stores a lower bound; onTimeChanged treats hour:minute before it as invalid.
         */
        public void setMin(int hour, int minute) {
            minHour = hour;
            minMinute = minute;
        }

        /**
         * Stores an upper bound; updateDateLabel passes the time captured when the date label was
         * tapped.
         */
        public void setMax(int hour, int minute) {
            maxHour = hour;
            maxMinute = minute;
        }

        /**
         * Any time outside the bounds is rejected and the wheels snap back to the last valid time.
         * For example, with a maximum of 14:30, turning to 15:00 or to 14:31 is rejected and 14:30
         * is restored, while 14:30 itself is accepted.
         */
        @Override
        public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
            boolean validTime = true;
            if (hourOfDay < minHour || (hourOfDay == minHour && minute < minMinute))
                validTime = false;
            if (hourOfDay > maxHour || (hourOfDay == maxHour && minute > maxMinute))
                validTime = false;
            if (validTime) {
                currentHour = hourOfDay;
                currentMinute = minute;
            }

            updateTime(currentHour, currentMinute);
            updateDialogTitle(timePicker, currentHour, currentMinute);
        }

        /**
         * Also writes the hour and minute into the activity's myCalendar while the user scrolls,
         * before OK is pressed; the title then shows that time in the short format.
         */
        private void updateDialogTitle(TimePicker timePicker, int hourOfDay, int minute) {
            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            myCalendar.set(Calendar.MINUTE, minute);
            String title = dateFormat.format(myCalendar.getTime());
            setTitle(title);
        }

    }

}
