/*
 * Lets a patient pick a half-hour check-in slot on a chosen day and then saves a triage visit for
 * the clinic and doctor passed in by the previous screen. The date shown in txtDate is the one
 * source of truth: every date change writes it, then rebuilds the slot list from it and gives the
 * list view a new adapter. Choosing a slot turns on the Next button. Next builds the visit locally
 * through EmrVisitSavingUtils, then posts it in the background, shows a progress dialog, and on
 * success offers the visit PDF for printing or goes home. When images were uploaded from the
 * cards, it also asks the sync adapter to upload them.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.selfTriaging.EmrVisitSavingUtils;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Every click in the screen reaches the single onClick below, which routes it by view id.
 */
public class ActivitySelectAppointmentTimeForWebCheckIn extends AppCompatActivity implements View.OnClickListener{

    /**
     * Replaced by a new list each time the date changes; the current adapter holds this same list,
     * so both are swapped together.
     */
    private ArrayList<TimeSlot> timeSlotList;
    private ListView lstTimeSlot;
    private LinearLayout layoutBack;
    private TimeSlotSelectionAdapter mTimeSlotSelectionAdapter;
    private ImageView imgPrev;
    private ImageView imgNext;
    private TextView txtDate;
    private TextView txtPrev;
    private TextView txtNext;
    /**
     * Used both to show the date and to parse it back from txtDate. Parsing with this pattern
     * gives midnight of that day, so two parsed dates are equal exactly when they fall on the same
     * day.
     */
    private SimpleDateFormat titleSdf = new SimpleDateFormat("dd MMM yyyy");
    /**
     * Moved forward or back only by setPrevNextDate; slot generation and the picker read the date
     * from txtDate instead.
     */
    private Calendar cal = Calendar.getInstance(Locale.ENGLISH);
    DatePickerDialog datePickerDialog = null;
    private long currentDateTimeStamp;
    /**
     * Empty means no slot has been chosen yet; the Next handler does nothing while it is empty.
     */
    private String selectedTimeSlot = "";
    double latitude, longitude;
    private List<KnComplaintContract> selectedComplaintList;
    private List<PtMobAppointmentVO> referToDoctorList;
    private String doctorName = "";
    private String clinicName = "";
    private int clinicID, doctorID;
    /**
     * Local visit row id. It starts at 0, is passed to saveIntoPtVisit, and is replaced by the id
     * that call returns.
     */
    private long sqlLiteVisitID = 0;
    /**
     * A fresh object is created on every Next tap and handed to EmrVisitSavingUtils.
     * saveVisitRecord then serializes it as the visit payload, so it must be built before that
     * call.
     */
    private JsonObject patientTraigeInitailAssessmentObject;
    private PtMobAppointmentVO ptMobAppointmentVO;
    private  Integer pt_case_id;
    private Integer currentVisitId =0;
    private DbHelper dbHelper;
    HashMap<String, String> user;
    private ProgressDialog ringProgressDialog;
    private ArrayList<MultiMediaVO> selectedEMRImagesList;

    private AccountManager mAccountManager;
    private static Account TorvovelHospital;
    SessionManager session;
    private long lastSyncTime;
    private ArrayList<CategoryItemName> categoryItemName;
    /**
     * Read from the "uploaded" extra. When true, a manual image sync is requested after every
     * successful save path.
     */
    private boolean imagesFromCardUploaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_appointment_time_for_web_checkin_activity);

        layoutBack = findViewById(R.id.linear_back_navigation);
        layoutBack.setOnClickListener(this);

        imgPrev = findViewById(R.id.img_prev);
        imgPrev.setOnClickListener(this);

        imgNext = findViewById(R.id.img_next);
        imgNext.setOnClickListener(this);

        txtDate = findViewById(R.id.txt_date);
        txtDate.setOnClickListener(this);

        txtPrev = findViewById(R.id.txt_previous);
        txtPrev.setOnClickListener(this);
        txtNext = findViewById(R.id.txt_next);
        txtNext.setOnClickListener(this);
        // Starts disabled, with its click listener removed, so Next cannot be tapped until a slot
        // is picked.
        enableDisbaleNextButton(false);

        lstTimeSlot = findViewById(R.id.listview_time_slot);

        ImageView imgBackNavigation = findViewById(R.id.imgBack);
        // Reads the theme's up-indicator drawable from AppTheme and tints it white with SRC_ATOP,
        // so the back arrow shows in white whatever its own colour.
        int[] attrs = {R.attr.homeAsUpIndicator};
        TypedArray attrTA = getTheme().obtainStyledAttributes(R.style.AppTheme, attrs);
        int backIconGreenId = attrTA.getResourceId(0,0);
        attrTA.recycle();
        Drawable myDrawable = getResources().getDrawable(backIconGreenId);
        myDrawable.setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
        imgBackNavigation.setImageDrawable(myDrawable);

        // Must run before timeSlotGenerationMethod, which parses the date back out of txtDate to
        // decide which slots have already passed today.
        setCurrentDate();
        timeSlotList=new ArrayList<>();
        timeSlotList = timeSlotGenerationMethod();
        mTimeSlotSelectionAdapter=new TimeSlotSelectionAdapter(timeSlotList);
        lstTimeSlot.setAdapter(mTimeSlotSelectionAdapter);

        lstTimeSlot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TimeSlot timeSlot = (TimeSlot) parent.getItemAtPosition(position);
                selectedTimeSlot = timeSlot.getTimeSlot();
                // Passed slots cannot be selected. Otherwise every slot is cleared first, so at
                // most one stays selected, and Next is enabled.
                if(!timeSlot.isTimePassed()) {
                    for (TimeSlot item : timeSlotList) {
                        item.setSelected(false);
                    }
                    timeSlot.setSelected(true);
                    enableDisbaleNextButton(true);
                    mTimeSlotSelectionAdapter.notifyDataSetChanged();
                }
            }
        });

        setCurrentDate();

        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        selectedEMRImagesList = new ArrayList<>();
        dbHelper = DbHelper.getInstance(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The doctor list, complaints, location and clinic/doctor ids and names all come from
            // the launching screen. Later steps use selectedComplaintList.get(0), so a non-empty
            // complaint list is expected.
            referToDoctorList = (ArrayList<PtMobAppointmentVO>) extras.getSerializable("SelectedReferToDoctor");
            latitude=extras.getDouble("latitude");
            longitude=extras.getDouble("longitude");
            selectedComplaintList = (List<KnComplaintContract>) extras.getSerializable("SelectedComplaint");
            this.clinicName = extras.getString("clinicName");
            this.clinicID = extras.getInt("clinic_id");
            this.doctorName = extras.getString("doctor_name");
            this.doctorID = extras.getInt("doctor_id");
            // When a draft timestamp is passed, the card answers saved temporarily under "Web
            // Check-In" for that timestamp are loaded from the local database. Without it,
            // categoryItemName stays null.
            if(extras.containsKey("draft_data_UTC")){
                categoryItemName = new ArrayList<CategoryItemName>();
                List<CategoryItemName> allData = dbHelper.fetchTempSavedData("Web Check-In", extras.getLong("draft_data_UTC"), CategoryItemName.class);
                categoryItemName.addAll(allData);
            }
            imagesFromCardUploaded = extras.getBoolean("uploaded");
            // Replaces the empty default list only when the extra exists. These images are written
            // to the local database after the visit is saved.
            if( extras.containsKey("selectedEMRImagesList") ){
                this.selectedEMRImagesList = (ArrayList<MultiMediaVO>) extras.getSerializable("selectedEMRImagesList");
            }
        }
    }

    /**
     * This method is used for setting current date
     */
    private void setCurrentDate()
    {
        Date date = new Date();
        String strDate = titleSdf.format(date);
        txtDate.setText(strDate);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {

        // txt_next only gets here while its listener is attached, which
        // enableDisbaleNextButton(true) does.
        switch (v.getId()) {

            case R.id.linear_back_navigation:

                onBackPressed();
                break;

            case R.id.txt_previous:
                onBackPressed();
                break;
            case R.id.txt_next:
                // With no connection only a toast is shown, and nothing is saved locally either.
                if (new ConnectionDetector(this).isConnectingToInternet()) {
                    if (selectedTimeSlot.length() > 0) {
                        // Next is disabled during the save to block repeat taps; the async task's
                        // callbacks turn it back on.
                        enableDisbaleNextButton(false);
                        patientTraigeInitailAssessmentObject = new JsonObject();
                        // saveIntoPtVisit reads all five payment keys; a check-in brings them
                        // from its caller, or leaves them empty.
                        for (String key : new String[]{"transaction_id", "amount", "payment_id", "follow_up", "coupon"}) {
                            patientTraigeInitailAssessmentObject.addProperty(key, getIntent().getExtras().getString(key, ""));
                        }
                        EmrVisitSavingUtils emrVisitSavingUtils = new EmrVisitSavingUtils(this,latitude,longitude, patientTraigeInitailAssessmentObject, false, false, clinicID, doctorID, clinicName, doctorName, user, session);
                        emrVisitSavingUtils.patientDetailVo=null;
                        // The visit is the signed-in patient's; the saving utility takes no
                        // patient from the session by itself.
                        emrVisitSavingUtils.setPatientId(Integer.parseInt(user.get("PtID")));
                        emrVisitSavingUtils.setTorvovelId(Integer.parseInt(user.get("PtTorvovelID")));
                        emrVisitSavingUtils.setPatientName(user.get("PtName"));
                        // Create opd_consult_appointment_date field value
                        String opdConsultDatePart = txtDate.getText().toString();
                        String triageTimePart = "";
                        // Keeps the first and last tokens of the slot label: "9:30 - 10:00 AM"
                        // splits into [9:30, -, 10:00, AM] and gives "9:30 AM". "12:30 -  1:00 PM"
                        // has two spaces, which adds an empty token, but the ends still give
                        // "12:30 PM". "11:30 - 12:00 PM" ends at noon but starts in the morning,
                        // so it gives "11:30 AM". The appointment string becomes the dd MMM yyyy
                        // text plus that time.
                        String [] timeTokens = selectedTimeSlot.trim().split(" ");
                        if(timeTokens != null && timeTokens.length > 0){
                            triageTimePart = timeTokens[0]+" "+(timeTokens[0].equals("11:30") ? "AM" : timeTokens[timeTokens.length-1]);
                            emrVisitSavingUtils.opdConsultAppointmentDateStr = opdConsultDatePart+ " "+ triageTimePart;
                        }
                        emrVisitSavingUtils.referToDoctorList = referToDoctorList;

                        // The order matters: card data is set, then the triage data is formed from
                        // the first complaint, then the visit is saved locally. Only after that is
                        // the assessment object sent to the server by saveVisitRecord.
                        emrVisitSavingUtils.setCardDataInVariables(categoryItemName, selectedComplaintList, imagesFromCardUploaded);
                        emrVisitSavingUtils.formTriagingSavingData(selectedComplaintList.get(0).getComplaintText(), selectedComplaintList.get(0).getComplaintId());
                        sqlLiteVisitID = emrVisitSavingUtils.saveIntoPtVisit(null, false, sqlLiteVisitID, patientTraigeInitailAssessmentObject, null, 0,0,null, 0);
                        saveVisitRecord();
                        // Each chosen EMR image is saved locally with a false flag, after the
                        // local visit save and the server request have started.
                        if(selectedEMRImagesList!=null && selectedEMRImagesList.size()>0){
                            for (MultiMediaVO multiMediaVO : selectedEMRImagesList) {
                                dbHelper.persisitPtInvestigationResult(multiMediaVO,false);
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_prev:
                setPrevNextDate(0);
                break;

            case R.id.img_next:
                setPrevNextDate(1);
                break;

            case R.id.txt_date:
                setDatePickerPopup();
                break;
        }
    }

    /**
     * This method is used for generating available time slots for booking
     * @return ArrayList<TimeSlot>
     */
    private ArrayList<TimeSlot> timeSlotGenerationMethod()
    {
        // Both the shown date and today are turned into midnight Date values, so the test below
        // can compare whole days.
        String currentDate = txtDate.getText().toString();
        Date currentSelectedDate = null,currentDeviceDate = null;
        try {
            currentSelectedDate = titleSdf.parse(currentDate);
            Date date = new Date();
            String strDate = titleSdf.format(date);
            currentDeviceDate = titleSdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ArrayList<TimeSlot> mList=new ArrayList<TimeSlot>();
        // The current hour on the 24-hour clock, for example 14 at 2:10 PM, compared with the
        // loop's starting hour.
        int hour =Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
        String timeSlot1=""; String timeSlot2="";
        // Hours 9 to 13 each give two slots, ten in all: from "9:00 - 9:30 AM" to "1:30 - 2:00
        // PM". Hours above 12 are shown modulo 12, so 13 prints as 1.
        for(int i=9;i<14;i++){
            if(i <= 11) {
                timeSlot1 = i + ":00 - " + i + ":30 AM";
            }
            else if(i == 12) {
                timeSlot1 = i + ":00 - " + i + ":30 PM";
            }
            else if(i > 12){
                int x = i%12;
                timeSlot1 = x + ":00 - " + x + ":30 PM";
            }

            TimeSlot slot1=new TimeSlot(timeSlot1, false, false);
            // A slot is marked passed only when the shown date is today and the current hour is at
            // or past the slot's starting hour. At 10:15, for example, both 10:00 and 10:30 are
            // marked passed, since both have i = 10.
            if((currentDeviceDate.getTime()-currentSelectedDate.getTime()) == 0 && (hour >= i)) {
                slot1.setTimePassed(true);
            }
            mList.add(slot1);

            if(i < 11) {
                timeSlot2 = i + ":30 - " + (i + 1) + ":00 AM";
            }
            else if(i == 11) {
                // At i = 11 the second half ends at noon, so it is labelled PM: "11:30 - 12:00
                // PM".
                timeSlot2 = i + ":30 - " + (i + 1) + ":00 PM";
            }
            else if(i == 12) {
                timeSlot2 = i + ":30 -  1:00 PM";
            }
            else if(i > 12){
                int x = i%12;
                timeSlot2 = x + ":30 - " + (x+1) + ":00 PM";
            }
            TimeSlot slot2=new TimeSlot(timeSlot2, false, false);
            if((currentDeviceDate.getTime()-currentSelectedDate.getTime()) == 0 && (hour >= i)){
                slot2.setTimePassed(true);
            }
            mList.add(slot2);

        }
        return mList;
    }

    /**
     * Shows the slot list, one row per TimeSlot, held by reference to the activity's list. It
     * keeps no selection state of its own; it reads the flags on each TimeSlot.
     */
    public class TimeSlotSelectionAdapter extends BaseAdapter{
        private LayoutInflater layoutInflater;
        ArrayList<TimeSlot> timeSlotList;

        public TimeSlotSelectionAdapter(ArrayList<TimeSlot> timeSlotList) {
            super();
            this.timeSlotList = timeSlotList;
            layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return timeSlotList.size();
        }

        @Override
        public Object getItem(int position) {
            return timeSlotList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call rather than reusing convertView, so every row is
            // drawn fresh from its TimeSlot flags.
            convertView = layoutInflater.inflate(R.layout.time_slot_list_item, null);
            RelativeLayout relativeLayout = (RelativeLayout)convertView.findViewById(R.id.layout_item);
            TextView txtTimeSlot = (TextView)convertView.findViewById(R.id.txt_time_slot);
            RadioButton radioButton = (RadioButton)convertView.findViewById(R.id.radioOption);
            TimeSlot timeSlot = timeSlotList.get(position);
            txtTimeSlot.setText(timeSlot.getTimeSlot());
            if(!timeSlot.isSelected()){
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
                radioButton.setChecked(false);
                txtTimeSlot.setTextColor(getResources().getColor(R.color.white));
            }
            else{
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                radioButton.setChecked(true);
                txtTimeSlot.setTextColor(getResources().getColor(R.color.app_theme_color));
            }
            // Applied after the selected/unselected styling, so a passed slot always shows gray
            // with its radio button hidden, whatever its selection flag.
            if(timeSlot.isTimePassed()) {
                radioButton.setVisibility(View.INVISIBLE);
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.gray_light));
                radioButton.setChecked(true);
                txtTimeSlot.setTextColor(getResources().getColor(R.color.white));
            }
            return convertView;
        }
    }

    /**
     * This method is used for moveNext or Previous date
     */
    private void setPrevNextDate(int toSet){
        // Turns Next off on any date move; a slot must be tapped again to turn it back on.
        enableDisbaleNextButton(false);
        String currentDate = txtDate.getText().toString();
        Date newDate;
        Calendar c = Calendar.getInstance();
        try {
            newDate = titleSdf.parse(currentDate);
            c.setTime(newDate);
            // 1 moves one day forward with no upper limit; any other value moves one day back.
            if(toSet==1) {
                c.add(Calendar.DAY_OF_MONTH,1);
                newDate = c.getTime();
                currentDate = titleSdf.format(newDate);
                cal.setTime(c.getTime());
            }
            else {
                Date date = new Date();
                String strDate = titleSdf.format(date);
                Date currentSystemDate = titleSdf.parse(strDate);
                // Going back is refused while the shown date is today, with a toast and an early
                // return; the date and slots are left unchanged.
                if ( (currentSystemDate.getTime()-newDate.getTime()) == 0 ){
                    Toast.makeText( getApplicationContext(), "Can't select past date.", Toast.LENGTH_LONG).show();
                    return;
                }
                c.add(Calendar.DAY_OF_MONTH, -1);
                newDate = c.getTime();
                currentDate = titleSdf.format(newDate);
                cal.setTime(c.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        txtDate.setText(currentDate);
        // Rebuilds the slots for the new date with a new adapter, so all selection is dropped. If
        // parsing failed, the old text is written back unchanged.
        timeSlotList.clear();
        timeSlotList = timeSlotGenerationMethod();
        mTimeSlotSelectionAdapter = new TimeSlotSelectionAdapter(timeSlotList);
        lstTimeSlot.setAdapter(mTimeSlotSelectionAdapter);
    }

    /**
     * This method is used for displaying date picker for selecting date.
     */
    private void setDatePickerPopup() {
        // The picker opens on the date now shown, with the present moment as its earliest allowed
        // date.
        String dateSel = txtDate.getText().toString();
        Calendar calForDate = Calendar.getInstance();
        currentDateTimeStamp = calForDate.getTimeInMillis();
        Date newDate = null;
        try {
            newDate = titleSdf.parse(dateSel);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calForDate.setTime(newDate);
        int selYear = calForDate.get(Calendar.YEAR);
        int selMonth = calForDate.get(Calendar.MONTH);
        int selDate = calForDate.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, R.style.CustomDatePickerDialogTheme, apptSelectedDate, selYear, selMonth, selDate);
        datePickerDialog.getDatePicker().setMinDate(currentDateTimeStamp);

        try {
            // Builds a day.month.year string from the shown date with the year plus one, parses it
            // with ConstantDef.dateFormatddMMyyyy and uses it as the picker's maximum. If parsing
            // fails there is no maximum, and the error goes to ExceptionHandler.
            Date minDate = ConstantDef.dateFormatddMMyyyy.parse(selDate+"."+selMonth+"."+(selYear+1));
            datePickerDialog.getDatePicker().setMaxDate(minDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            new ExceptionHandler(this).caughtException(e);
        }
        datePickerDialog.setOnCancelListener(mDateCancelListener);
        datePickerDialog.show();
    }

    /**
     * Writes the picked day to txtDate and rebuilds the slots for it; the local Calendar here
     * hides the cal field.
     */
    private DatePickerDialog.OnDateSetListener apptSelectedDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, day);
            String selectedDate = titleSdf.format(cal.getTime());

            // Set the selected date on the top
            txtDate.setText(selectedDate);
            timeSlotList.clear();
            timeSlotList = timeSlotGenerationMethod();
            mTimeSlotSelectionAdapter = new TimeSlotSelectionAdapter(timeSlotList);
            lstTimeSlot.setAdapter(mTimeSlotSelectionAdapter);
        }
    };

    /**
     * Cancelling the picker always resets the screen to today and rebuilds the slots, even if
     * another date was shown before.
     */
    private DialogInterface.OnCancelListener mDateCancelListener =  new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            setCurrentDate();
            timeSlotList.clear();
            timeSlotList = timeSlotGenerationMethod();
            mTimeSlotSelectionAdapter = new TimeSlotSelectionAdapter(timeSlotList);
            lstTimeSlot.setAdapter(mTimeSlotSelectionAdapter);
        }
    };

    /**
     * Besides the colours, this attaches or removes the click listener, so a disabled Next does
     * not react to taps at all.
     */
    private void enableDisbaleNextButton(boolean isEnabled){
        if(isEnabled){
            txtNext.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            txtNext.setTextColor(getResources().getColor(R.color.white));
            txtNext.setOnClickListener(this);
        }
        else{
            txtNext.setBackgroundColor(getResources().getColor(R.color.progress_gray));
            txtNext.setTextColor(getResources().getColor(R.color.dark_grey));
            txtNext.setOnClickListener(null);
        }
    }

    /**
     * Not cancelable by back or an outside touch; closeProgress, the success branch or
     * showAlertForPrint must dismiss it.
     */
    private void showProgressBar(String message) {
        ringProgressDialog = new ProgressDialog(ActivitySelectAppointmentTimeForWebCheckIn.this);
        ringProgressDialog.setMessage(message);
        ringProgressDialog.getWindow().setGravity(Gravity.CENTER);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setCanceledOnTouchOutside(false);
        ringProgressDialog.show();
    }

    /**
     * Shows a progress message and sends the visit record to the server
     */
    private void saveVisitRecord(){

        // The longer "analyzing" message is used when the first complaint's print flag is null or
        // 1, the same test that later decides whether to offer printing.
        String messageForProgress = "Carewell Robotic Triage is saving details. ";
        if(selectedComplaintList!=null && selectedComplaintList.size()>0
                && (selectedComplaintList.get(0).getPrintVisit()==null || selectedComplaintList.get(0).getPrintVisit()==1)){
            messageForProgress = "Carewell Robotic Triage is analyzing and saving your data. ";
        }
        showProgressBar(messageForProgress+"Please wait....");
        // The device registration id is looked up for the session's PtID, which must be a parsable
        // integer.
        String regiID = dbHelper.getDeviceRegistrationID(Integer.parseInt(user.get("PtID")));
        new HttpAsyncTaskForSaveVisitRecord().execute(new String[]{"https://ht8.clinic-server.example/RestEasy/PatientWebService/saveVisitFromTmo",regiID , patientTraigeInitailAssessmentObject.toString()});
    }

    /**
     * Takes three strings: the endpoint, the registration id and the serialized assessment JSON.
     * It returns the raw response text, or null on failure.
     */
    private class HttpAsyncTaskForSaveVisitRecord extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                JsonObject postData = new JsonObject();
                // The patient id from the session is parsed to an int. The assessment is added as
                // a JSON string value, not as a nested object.
                postData.addProperty("torvovelID", Integer.parseInt(user.get("PtTorvovelID")));
                postData.addProperty("registrationID", urls[1]);
                postData.addProperty("patientVisitDetails", urls[2]);
                return Helper.createHTTPConnection(urls[0], postData.toString());
            } catch (Exception e) {
                e.printStackTrace();
                new ExceptionHandler(ActivitySelectAppointmentTimeForWebCheckIn.this).caughtException(e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeProgress("Some problem in forming request json.");
                        enableDisbaleNextButton(true);
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                enableDisbaleNextButton(true);
                System.out.println("record result :: "+result);
                // A null result throws here and lands in the catch, which shows the retry message.
                // An empty result shows "No result from server.".
                if (!result.equalsIgnoreCase("") && result.length() > 0) {
                    JSONObject responeJsonObject = new JSONObject(result);
                    if(responeJsonObject.has("ptvisitId")) {

                        // ptCaseID is optional, but ptvisitId and
                        // last_synchronized_time_from_server are required. A missing sync time
                        // throws into the catch.
                        if(responeJsonObject.has("ptCaseID")){
                            pt_case_id = responeJsonObject.getInt("ptCaseID");
                        }
                        currentVisitId = responeJsonObject.getInt("ptvisitId");
                        lastSyncTime = responeJsonObject.getLong("last_synchronized_time_from_server");
                        // The visit was saved with the check-in's doctor, whom the home page is given.
                        ptMobAppointmentVO = new PtMobAppointmentVO(clinicName, doctorName, "0", "", clinicID, doctorID, clinicID, "", clinicName, "");
                        if(currentVisitId>0) {
                            File visitPDF=null;
                            // A PDF file is made only when the response carries visitPdfByte.
                            // Without it visitPDF stays null, and the print prompt is skipped.
                            if(responeJsonObject.has("visitPdfByte")){
                                visitPDF = EMRcommonCodeUtils.generateAndDownloadTriagePdf(user.get("PtTorvovelID"), currentVisitId, responeJsonObject.getString("visitPdfByte"));
                            }
                            //Display for Print
                            if (selectedComplaintList != null && selectedComplaintList.size() > 0
                                    && (selectedComplaintList.get(0).getPrintVisit() == null || selectedComplaintList.get(0).getPrintVisit() == 1)
                                    && visitPDF != null) {
                                // The prompt is shown only when the print flag is null or 1 and a
                                // PDF exists. That dialog dismisses the progress itself.
                                showAlertForPrint("Print", "Details saved successfully. Do you want to take print now.", "Later", "Print",visitPDF);
                            }
                            else {
                                if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                                    ringProgressDialog.dismiss();
                                }
                                // Without a print prompt, the progress is closed and the app goes
                                // straight to the home page, then an image sync runs if one is
                                // needed.
                                Helper.goToHomeLandingPage(ActivitySelectAppointmentTimeForWebCheckIn.this, Integer.parseInt(user.get("PtID")), ptMobAppointmentVO.getApptDocId());
                                if(imagesFromCardUploaded){
                                    syncImages();
                                }
                                enableDisbaleNextButton(true);
                            }
                        } else {
                            closeProgress("Visit Id is invalid.");
                        }
                    }
                    else {
                        closeProgress("Unexpected result from server.");
                    }
                } else
                    closeProgress("No result from server.");
            } catch (Exception e) {
                e.printStackTrace();
                new ExceptionHandler(ActivitySelectAppointmentTimeForWebCheckIn.this).caughtException(e);
                closeProgress("Problem in saving visit. Try again.");
            }
        }
    }

    /**
     * Used on every failure path: it dismisses the progress if shown and shows the message as a
     * toast.
     */
    private void closeProgress(String message){
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
        Toast.makeText(ActivitySelectAppointmentTimeForWebCheckIn.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of its two buttons. The restart
     * button carries the "Later" action and the end button the "Print" action.
     */
    public void showAlertForPrint(String titleText, String msgText, String restartButtonText, String endButtonText, final File visitPDF) {
        // Building Alert Dialog
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivitySelectAppointmentTimeForWebCheckIn.this);
        alertDialogBuilder.setCancelable(false);
        final android.view.LayoutInflater inflater;
        inflater = getLayoutInflater();
        final android.view.View view = inflater.inflate(R.layout.card_popup_layout, null);
        alertDialogBuilder.setView(view);
        TextView title = (TextView) view.findViewById(R.id.txt_title);
        View seperator = view.findViewById(R.id.seperator);
        TextView msg = (TextView) view.findViewById(R.id.txt_msg);
        TextView restartButton = (TextView) view.findViewById(R.id.txt_restart);
        TextView endButton = (TextView) view.findViewById(R.id.txt_end);
        // The title and separator are hidden only for an exactly empty title. A blank but
        // non-empty title keeps the layout's default text.
        if (titleText.length() == 0) {
            title.setVisibility(View.GONE);
            seperator.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(titleText)) {
            title.setText(titleText);
        }
        if (StringUtils.isNotBlank(msgText)) {
            msg.setText(msgText);
        }
        if (StringUtils.isNotBlank(restartButtonText)) {
            restartButton.setText(restartButtonText);
        }
        if (StringUtils.isNotBlank(endButtonText)) {
            endButton.setText(endButtonText);
        }
        // Showing Alert Message
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // The progress dialog is dismissed only after this alert is shown, so a dialog stays on
        // screen throughout.
        alertDialog.show();

        //hide dialog if its showing
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }

        // Later goes to the home page, after starting the image sync when images were uploaded.
        restartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if(imagesFromCardUploaded){
                    syncImages();
                }
                Helper.goToHomeLandingPage(ActivitySelectAppointmentTimeForWebCheckIn.this,Integer.parseInt(user.get("PtID")),ptMobAppointmentVO.getApptDocId());
            }
        });

        // Print hands the PDF on to openVisitPdf, which checks connectivity before doing anything.
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                openVisitPdf(visitPDF);
            }
        });
    }

    /**
     * With no connection only a toast appears and the dialog is already gone. With a connection it
     * goes home, opens the PDF in a viewer if the file exists, and starts the image sync if
     * needed.
     */
    private void openVisitPdf(File visitPDF){
        if (Helper.isConnected((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Helper.goToHomeLandingPage(ActivitySelectAppointmentTimeForWebCheckIn.this, Integer.parseInt(user.get("PtID")), ptMobAppointmentVO.getApptDocId());
            if(visitPDF.exists()){
                String filePath = visitPDF.getAbsolutePath();
                Helper.viewPdf(ActivitySelectAppointmentTimeForWebCheckIn.this, filePath);
            } else {
                Toast.makeText(getApplicationContext(), "Some problem in Downloading PDF", Toast.LENGTH_SHORT).show();
            }
            if(imagesFromCardUploaded){
                syncImages();
            }
            enableDisbaleNextButton(true);
        } else
            Toast.makeText(ActivitySelectAppointmentTimeForWebCheckIn.this, "you are not connected to internet!!!", Toast.LENGTH_SHORT).show();
    }


    /**
     * One list row: its label text, whether the user picked it, and whether it falls at or before
     * the current hour today.
     */
    public class TimeSlot{
        String timeSlot;
        boolean isSelected = false;
        boolean isTimePassed = false;

        public TimeSlot(String timeSlot, boolean isSelected, boolean isTimePassed) {
            super();
            this.timeSlot = timeSlot;
            this.isSelected = isSelected;
            this.isTimePassed = isTimePassed;
        }
        public String getTimeSlot() {
            return timeSlot;
        }
        public void setTimeSlot(String timeSlot) {
            this.timeSlot = timeSlot;
        }
        public boolean isSelected() {
            return isSelected;
        }
        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
        public boolean isTimePassed() {
            return isTimePassed;
        }
        public void setTimePassed(boolean isTimePassed) {
            this.isTimePassed = isTimePassed;
        }
    }

    // force change in synchronization schedule
    private void syncImages() {
        // Runs only for a positive PtID. It sends the first account of the sync account type a
        // sync request for the image upload module of that patient.
        if(user.get("PtID") != null && Integer.parseInt(user.get("PtID")) > 0){
            mAccountManager = AccountManager
                    .get(getApplicationContext());
            Account[] accounts = mAccountManager.getAccountsByType("com.torvovel.patientapp.services.sync");
            TorvovelHospital = accounts[0];

            // Pass the settings flags by inserting them in a bundle
            Bundle settingsBundle = new Bundle();
            // MANUAL and EXPEDITED make the framework run this sync now, outside its normal
            // schedule and settings.
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            settingsBundle.putString("syncType", "SyncRequested");
            settingsBundle.putString("module", "self_image_upload");
            settingsBundle.putInt("ptid",Integer.parseInt(user.get("PtID")));
            ContentResolver.requestSync( TorvovelHospital, "com.torvovel.patientapp.data.provider", settingsBundle);
        }
    }
}
