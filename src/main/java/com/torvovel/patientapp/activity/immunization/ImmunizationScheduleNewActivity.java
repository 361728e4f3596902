/*
 * Lets the user record how one scheduled vaccine dose was given and sends that record to a server.
 * onCreate reads the chosen ImmunizationVO and its list positions from the launching intent and
 * fills the form, using earlier values when the dose already has an administered date. Saving runs
 * in this order: checkMandatoryFieldBeforeSaving, checkForCorrectDateSelection, checkForUpdates,
 * formVoForSaving, saveDetailsOnServer, then the SaveInPtImmunization task. When the server
 * reports success, that task stores the record locally and returns it to the caller through
 * goBackToMainActivity. The two date pickers share the isDatePickerOpen flag, and each passes its
 * chosen date from its set listener to its dismiss listener through vaccineDate or
 * expiryDateFullStr.
 */
package com.torvovel.patientapp.activity.immunization;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.ImmunizationVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click itself through one onClick, dispatching on the view id, so each clickable
 * view registered in onCreate must have a case there.
 */
public class ImmunizationScheduleNewActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	private EditText manufacturerNameText,lotText,siteText,notesText,givenByText;
	private TextView dateTimeText,expirydateText;
	private ImageView dateTimecrossBtn,dateTimeBtn,expirydatecrossBtn,expirydateBtn;
	

	private SessionManager session;
	private HashMap<String, String> user;
	private Button saveSelectionButton,button1,button2;
	private PatientEntity patientDetailVo;
	private PtMobAppointmentVO ptMobAppointmentVO;
	
private ProgressDialog ringProgressDialog;
/**
 * The group and child positions are read from the incoming extra and sent back unchanged in the
 * result.
 */
private int selectedGroupPosition,childPosition,patientSqlLiteID;
/**
 * oldSelectedVoItem is the record as received and is used for display and change detection;
 * savingVoItem is built by formVoForSaving and is the one returned after a successful save.
 */
private ImmunizationVO oldSelectedVoItem,savingVoItem;
/**
 * Taken from the "draft_data_UTC" extra and copied onto the VO being saved.
 */
private Long tempDateTimeUTC;
/**
 * isDatePickerOpen blocks a second picker while one is open. It also tells the dismiss listeners
 * whether a picked date should be copied into the text view.
 */
private boolean isDatePickerOpen=false,compareValue=false;

/**
 * The value sent as the dose status; the Given and Not Given buttons and earlier saved data
 * overwrite it.
 */
private String status="Not Given";
private DbHelper dbConnector;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.immunization_schedule_new_activity);
    Helper.changeNotificatonBarColor(this, getResources().getColor(R.color.black));
    
  
    dbConnector=DbHelper.getInstance(this);
    ptMobAppointmentVO=new PtMobAppointmentVO();
    session = new SessionManager(getApplicationContext());
    user = session.getUserDetails();
    Bundle extras = getIntent().getExtras();
    if (extras!=null){
    	// The "SelectedVaccination" extra is a positional list: index 0 is the ImmunizationVO,
    	// index 1 the group position and index 2 the child position.
    	List<Serializable> selectedVaccinationList=(List<Serializable>) extras.getSerializable("SelectedVaccination");
        if(selectedVaccinationList!=null && selectedVaccinationList.size()>0){
        	oldSelectedVoItem=(ImmunizationVO) selectedVaccinationList.get(0);
        	selectedGroupPosition=(Integer) selectedVaccinationList.get(1);
        	childPosition=(Integer) selectedVaccinationList.get(2);
        	// The draft timestamp is read only when a selection list was supplied.
        	if(extras.containsKey("draft_data_UTC")){
            	tempDateTimeUTC=(Long) extras.getSerializable("draft_data_UTC");
            }
        	
        }
        if(extras.containsKey("remote_consultation_doc")){
        	ptMobAppointmentVO=(PtMobAppointmentVO) extras.getSerializable("remote_consultation_doc");
         }
        if(extras.containsKey("family_patient")){
        patientDetailVo=(PatientEntity) extras.getSerializable("family_patient");
        }
       
       
    }
    
    
 
    
    TextView vaccineText=(TextView)findViewById(R.id.vaccineText);
    TextView doseText=(TextView)findViewById(R.id.doseText);
    TextView scheduleText=(TextView)findViewById(R.id.scheduleText);
    dateTimeText=(TextView)findViewById(R.id.dateTimeText);dateTimeText.setOnClickListener(this);
    expirydateText=(TextView)findViewById(R.id.expirydateText);expirydateText.setOnClickListener(this);
    TextView mandatoryDateText=(TextView)findViewById(R.id.mandatoryDateText);
    
    
 
    // From here on oldSelectedVoItem is used unconditionally, so the intent must have carried the
    // selection list.
    vaccineText.setText(oldSelectedVoItem.getVaccineName());
    scheduleText.setText(oldSelectedVoItem.getScheduleName()+" Dose");
    doseText.setText(oldSelectedVoItem.getDose());
    // The superscript asterisk marks the vaccination date as required, which
    // checkMandatoryFieldBeforeSaving enforces.
    mandatoryDateText.setText(Html.fromHtml("<sup><small>*</small></sup>"));
    
    
    manufacturerNameText=(EditText)findViewById(R.id.manufacturerNameText);
    lotText=(EditText)findViewById(R.id.lotText);
    siteText=(EditText)findViewById(R.id.siteText);
    notesText=(EditText)findViewById(R.id.notesText);   
    givenByText=(EditText)findViewById(R.id.givenByText);
    
    ImageView backImage=(ImageView)findViewById(R.id.img_back);
    dateTimecrossBtn=(ImageView)findViewById(R.id.dateTimecrossBtn);
    dateTimeBtn=(ImageView)findViewById(R.id.dateTimeBtn);
    expirydatecrossBtn=(ImageView)findViewById(R.id.expirydatecrossBtn);
    expirydateBtn=(ImageView)findViewById(R.id.expirydateBtn);
    // All five image views share this activity as their listener, and their ids are told apart in
    // onClick.
    ImageView setArray[]={dateTimecrossBtn,dateTimeBtn,expirydatecrossBtn,expirydateBtn,backImage};
    for(int i=0;i<setArray.length;i++){
    	setArray[i].setOnClickListener(this);
    }
    
button1=(Button)findViewById(R.id.button1);
button2=(Button)findViewById(R.id.button2);
    saveSelectionButton=(Button)findViewById(R.id.saveSelectionButton);
    Button cancelSelectionButton=(Button)findViewById(R.id.cancelSelectionButton);
    

    saveSelectionButton.setOnClickListener(this);
    cancelSelectionButton.setOnClickListener(this);
    
button1.setOnClickListener(this);
button2.setOnClickListener(this);
    
    // A non-null administered date marks a dose that was saved before. Otherwise the status starts
    // as the Not Given resource string, and neither toggle button is highlighted by this code.
    if(oldSelectedVoItem.getAdministeredDate()!=null){//Indicates Item has been saved before
    	
    fillUiComponenetsWithLastSavedValues();
    }
    else{
    	status=getResources().getString(R.string.not_given);	
    }
    
}

/**
 * populate values that are updated before
 * 
 */
private void fillUiComponenetsWithLastSavedValues() {
	// The date is also kept in vaccineDate, so the vaccine picker opens on it rather than on
	// today.
	vaccineDate= ConstantDef.dateFormatddMMMyyyy.format(oldSelectedVoItem.getAdministeredDate());
	dateTimeText.setText(vaccineDate);dateTimecrossBtn.setVisibility(View.VISIBLE);
	manufacturerNameText.setText(oldSelectedVoItem.getManufacturer());
	lotText.setText(oldSelectedVoItem.getLotNo());
	if(oldSelectedVoItem.getExpDate()!=null){
		// Kept in expiryDateFullStr as well, because formVoForSaving and the expiry picker read
		// that field, not the text view.
		expiryDateFullStr= ConstantDef.dateFormatddMMMyyyy.format(oldSelectedVoItem.getExpDate());
	expirydateText.setText(expiryDateFullStr);expirydatecrossBtn.setVisibility(View.VISIBLE);
	}
	siteText.setText(oldSelectedVoItem.getSiteName());
	notesText.setText(oldSelectedVoItem.getComment());
	givenByText.setText(oldSelectedVoItem.getGivenby());
	
	// The status is copied even when blank, but the buttons are only highlighted for a non-blank
	// value. Any value other than the Given string highlights button2.
	status=oldSelectedVoItem.getStatus();
	if(!StringUtils.isBlank(oldSelectedVoItem.getStatus())){
	if(oldSelectedVoItem.getStatus().equals(getResources().getString(R.string.given))){
		button1.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_layout_green));
		button2.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_grey_solid));
		
		
	}
	else{
		button1.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_grey_solid));
		button2.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_layout_green));
		
		
		
	}
	}
}

@Override
public void onClick(View v) {
	// The keyboard is hidden first for every click, before the id is dispatched.
	Helper.hidekeyboard(ImmunizationScheduleNewActivity.this, v);
	switch (v.getId()) {
	case R.id.img_back:
		goBackToMainActivity(false);
		break;
	case R.id.dateTimeBtn:
		
		System.out.println("======================================patientDOB==================="+Helper.parseDate(patientDetailVo.getDateofBirth()));
		// The button and the text both open the same picker. The flag stops a second tap from
		// opening another picker until the dismiss or cancel listener resets it.
		if(!isDatePickerOpen){
		isDatePickerOpen=true;
		// showDialog passes this id to onCreateDialog, which builds the vaccine-date picker.
		showDialog(START_VACCINE_DIALOG_ID);
		}
		break;
	case R.id.dateTimecrossBtn:
		
		dateTimeText.setText("");
		dateTimecrossBtn.setVisibility(View.GONE);
		break;
	case R.id.dateTimeText:
		System.out.println("======================================patientDOB==================="+Helper.parseDate(patientDetailVo.getDateofBirth()));
		if(!isDatePickerOpen){
		isDatePickerOpen=true;
		showDialog(START_VACCINE_DIALOG_ID);
		}
		break;
	case R.id.saveSelectionButton:
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connectivity is checked before validation, so an offline tap shows only this toast and
		// leaves the form unchanged.
		if(Helper.isConnected(connMgr)){
			checkMandatoryFieldBeforeSaving();
		}else{
			
			Toast.makeText(ImmunizationScheduleNewActivity.this, "you are not connected to internet!!!", Toast.LENGTH_SHORT).show();
		}
		
		break;
	case R.id.cancelSelectionButton:
		goBackToMainActivity(false);
		break;
	case R.id.expirydateText:
		if(!isDatePickerOpen){
			isDatePickerOpen=true;
			// The expiry date uses the other dialog id and therefore its own picker and listeners.
			showDialog(START_DATE_DIALOG_ID);
		}
		break;
	case R.id.expirydatecrossBtn:
		
		expirydateText.setText("");
		expiryDateFullStr="";
		expirydatecrossBtn.setVisibility(View.GONE);
		break;
		
	case R.id.expirydateBtn:
		if(!isDatePickerOpen){
			isDatePickerOpen=true;
		showDialog(START_DATE_DIALOG_ID);
		}
		break;
case R.id.button1:
	
	button1.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_layout_green));
	button2.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_grey_solid));
	// Choosing Given checks the date right away, but only for the warning toast. The status stays
	// Given either way, and the check runs again when saving.
	status=getResources().getString(R.string.given);
	
	checkForCorrectDateSelection();
	break;
case R.id.button2:
	button1.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_grey_solid));
	button2.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_layout_green));
	// No date check is needed here because future dates are only rejected for the Given status.
	status=getResources().getString(R.string.not_given);
	
	break;
	
	default:
		break;
	}	
}

/**
 * Returns false when the entered date is after today while the status is Given, or when the date
 * text cannot be parsed. Both calendars are cut to midnight, so only whole days are compared. A
 * date equal to today gives cal.before(...) false and passes; tomorrow's date gives true and is
 * rejected with a toast.
 */
private boolean checkForCorrectDateSelection() {
	Calendar cal=Calendar.getInstance();
	// Setting both HOUR and HOUR_OF_DAY to zero makes the time of day irrelevant to the
	// comparison.
	cal.set(Calendar.HOUR, 0);cal.set(Calendar.HOUR_OF_DAY, 0);cal.set(Calendar.MINUTE, 0);cal.set(Calendar.SECOND, 0);cal.set(Calendar.MILLISECOND, 0);
	try{
		
		Calendar calMinDob=Calendar.getInstance();
		calMinDob.setTime(ConstantDef.dateFormatddMMMyyyy.parse(dateTimeText.getText().toString()));
		calMinDob.set(Calendar.HOUR, 0);calMinDob.set(Calendar.HOUR_OF_DAY, 0);calMinDob.set(Calendar.MINUTE, 0);calMinDob.set(Calendar.SECOND, 0);calMinDob.set(Calendar.MILLISECOND, 0);
	// A future date is accepted when the status is Not Given.
	if(cal.before(calMinDob) && status.equalsIgnoreCase(getResources().getString(R.string.given))){
		Toast.makeText(ImmunizationScheduleNewActivity.this, "Please select current or past date.", Toast.LENGTH_SHORT).show();
		return false;
	}
	}catch(Exception e){
		e.printStackTrace();
		new ExceptionHandler(ImmunizationScheduleNewActivity.this).caughtException(e);
		return false;
	}
	return true;
}

@Override
public void onBackPressed() {
	goBackToMainActivity(false);
}

/**
 * Builds the result as [groupPosition, childPosition], adding savingVoItem at index 2 only when
 * sendSavedVo is true. RESULT_OK is sent in every case, so back or cancel differs from a save only
 * by the list holding two entries instead of three.
 */
private void goBackToMainActivity(boolean sendSavedVo){
	List<Serializable> vaccinationDetailsList=new ArrayList<Serializable>();
	vaccinationDetailsList.add(selectedGroupPosition);
	vaccinationDetailsList.add(childPosition);
	if(sendSavedVo){
		vaccinationDetailsList.add(savingVoItem);
	}
    Intent returnIntent = new Intent();
    Bundle bndlanimation = new Bundle();
    bndlanimation.putSerializable("SelectedVaccination", (Serializable) vaccinationDetailsList);
    returnIntent.putExtras(bndlanimation);
    setResult(RESULT_OK, returnIntent);
    finish();
}

@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	buttonView.getId();
}


/**
 * Builds a new ImmunizationVO from the original's vaccine, age range, unit, schedule, dose and
 * SQLite id plus the current form values, status and patient, then starts the upload. On a parse
 * or other exception the save button is re-enabled, and the returned value is whatever
 * savingVoItem held before.
 */
private ImmunizationVO formVoForSaving() {
	try {
		String age,ageAtScheduled;
		int ageWrtAgeUnit;
		Long administeredDate;
		Date d=null;
		
		// With a date present, three values are computed. age is the period from the administered
		// date to now, ageAtScheduled is the period from birth to the administered date, and
		// ageWrtAgeUnit is the age counted in the VO's own age unit.
		if(!StringUtils.isBlank(dateTimeText.getText().toString())){
		d=ConstantDef.dateFormatddMMMyyyy.parse(dateTimeText.getText().toString());
		administeredDate=d.getTime();
		/*time elapsed since the vaccination date*/
		age=Helper.calculateAge(Helper.calculateDateDifferenceInPeriods(new Date(),d));
	    ageWrtAgeUnit=EMRcommonCodeUtils.calculatePtAgewrtAgeUnit(oldSelectedVoItem.getAgeUnit(),Helper.parseDate(patientDetailVo.getDateofBirth()),d);
	    /*calculate age when vaccination is scheduled*/
	    ageAtScheduled=Helper.calculateAge(Helper.calculateDateDifferenceInPeriods(d,Helper.parseDate(patientDetailVo.getDateofBirth())));
	    System.out.println(oldSelectedVoItem.getAgeUnit()+"::"+ageWrtAgeUnit+" pt_age_when_vaccine_is_scheduled "+ageAtScheduled);
		}
	    else{
	    	// checkMandatoryFieldBeforeSaving rejects an empty date before this method runs. This
	    	// branch therefore only supplies blank ages, a null date and a zero count as a
	    	// fallback.
	    	age=ageAtScheduled="";
	    	administeredDate=null;
	    	ageWrtAgeUnit=0;
	    }
		
		Long expiryDate=null;
		// The expiry date comes from expiryDateFullStr, the picker's stored value, not from the
		// expiry text view.
		if(!StringUtils.isBlank(expiryDateFullStr))
		{
			expiryDate=ConstantDef.dateFormatddMMMyyyy.parse(expiryDateFullStr).getTime();
			
		}
		
		savingVoItem=new ImmunizationVO(oldSelectedVoItem.getVaccineName(),oldSelectedVoItem.getMinAge(),oldSelectedVoItem.getMaxAge(),oldSelectedVoItem.getAgeUnit(), oldSelectedVoItem.getScheduleName(),oldSelectedVoItem.getDose(),administeredDate,System.currentTimeMillis(),expiryDate,manufacturerNameText.getText().toString(),lotText.getText().toString(),siteText.getText().toString(),notesText.getText().toString(),status,givenByText.getText().toString(),patientDetailVo.getFirstName(),ageAtScheduled,age,Integer.valueOf(ageWrtAgeUnit),patientDetailVo.getPatientID(),oldSelectedVoItem.getPtImmunizationSqlLiteid(),1);
		savingVoItem.setTempDateTimeUTC(tempDateTimeUTC);
		// The upload runs asynchronously, so this method returns before the server has answered.
		saveDetailsOnServer(savingVoItem);
		
	} catch (ParseException e) {
		e.printStackTrace();
		new ExceptionHandler(ImmunizationScheduleNewActivity.this).caughtException(e);
		enableDisbaleNextButton(true);
	}catch (Exception e) {
		e.printStackTrace();
		new ExceptionHandler(ImmunizationScheduleNewActivity.this).caughtException(e);
		enableDisbaleNextButton(true);
	}
	return savingVoItem;

}


/**
 * Validation order: the date must be present, then valid for the status, then something must
 * differ from the original. Only then is the save button disabled, before the request starts, so
 * repeated taps cannot submit twice.
 */
private void checkMandatoryFieldBeforeSaving() {
	if(StringUtils.isBlank(dateTimeText.getText().toString())){
		Toast.makeText(ImmunizationScheduleNewActivity.this, "Please select vaccination Date",Toast.LENGTH_SHORT).show();
	}
	else{
		boolean isCorrect=checkForCorrectDateSelection();
		if(isCorrect){
			boolean isToSave=checkForUpdates();
			if(isToSave){
				enableDisbaleNextButton(false);
			formVoForSaving();
			}else{
				Toast.makeText(ImmunizationScheduleNewActivity.this, "Please update something",Toast.LENGTH_SHORT).show();
			}
		}
	}
}

/**
 * Returns true only when a date is entered, at least one other field or the status is non-empty,
 * and at least one of the seven compared values differs from the original. Text is compared
 * without case. For example, editing only the notes on a saved dose makes the comment comparison
 * fail, so the method returns true.
 */
private boolean checkForUpdates() {
	boolean isToSave=false;
	String currentVaccineDateTimeText=dateTimeText.getText().toString();
	String currentManufacturerName=manufacturerNameText.getText().toString();
	String currentSite=siteText.getText().toString();
	String currentLot=lotText.getText().toString();
	String currentExpiryDate=expirydateText.getText().toString();
	String currentNotes=notesText.getText().toString();
	String currentStatus=status;
	String currentGivenBy=givenByText.getText().toString();
	if(!currentManufacturerName.equals("")||!currentSite.equals("")||!currentLot.equals("")||!currentExpiryDate.equals("")||!currentNotes.equals("")||!currentStatus.equals("")||!currentGivenBy.equals("")){
isToSave=true;
	}
	// An empty date overrides every other field and prevents saving.
	if(currentVaccineDateTimeText.equals("")){
		isToSave=false;	
	}
	Date d=null;Timestamp currentAdministrationTimestamp=null;
	String expiryDate="";
	// A parse failure is only printed. It leaves currentAdministrationTimestamp null, which makes
	// the unchanged test below fail.
	try {
		if(!StringUtils.isBlank(currentExpiryDate))
		{
			d=ConstantDef.dateFormatddMMMyyyy.parse(currentExpiryDate);
			Timestamp currentExpirytimeStamp=new Timestamp(d.getTime());
			
		}
		
		if(!StringUtils.isBlank(currentVaccineDateTimeText)){
			d=ConstantDef.dateFormatddMMMyyyy.parse(currentVaccineDateTimeText);
			currentAdministrationTimestamp=new Timestamp(d.getTime());
			
		}
		
	} catch (ParseException e) {
	
		e.printStackTrace();
	}
	
	
	// The old expiry is formatted with the same formatter as the text view, so the two strings can
	// be compared directly. With no stored expiry it stays "", which matches an empty text view.
	if( oldSelectedVoItem.getExpDate()!=null){
		expiryDate=ConstantDef.dateFormatddMMMyyyy.format(oldSelectedVoItem.getExpDate());
	}
	// The form counts as unchanged only when every one of these seven values matches the original.
	if(currentAdministrationTimestamp!=null && currentAdministrationTimestamp.equals(oldSelectedVoItem.getAdministeredDate())&& currentSite!=null && currentSite.equalsIgnoreCase(oldSelectedVoItem.getSiteName())&&currentManufacturerName!=null && currentManufacturerName.equalsIgnoreCase(oldSelectedVoItem.getManufacturer())&&currentLot!=null && currentLot.equalsIgnoreCase(oldSelectedVoItem.getLotNo())&&currentExpiryDate!=null && currentExpiryDate.equals(expiryDate)&& currentStatus!=null && currentStatus.equalsIgnoreCase(oldSelectedVoItem.getStatus())&& currentNotes!=null && currentNotes.equalsIgnoreCase(oldSelectedVoItem.getComment())){
		isToSave=false;
	}
	return isToSave;
}

/**
 * Dialog ids passed to showDialog and matched in onCreateDialog.
 */
static final int START_DATE_DIALOG_ID = 999;
static final int START_VACCINE_DIALOG_ID = 998;

@Override
protected Dialog onCreateDialog(int id) {
	DatePickerDialog _DatePickerDialog = null;
	final Calendar c = Calendar.getInstance();
	c.getTimeInMillis();
	// Stays 0, the epoch, when the birth date cannot be parsed, so the minimum date is then
	// effectively unrestricted.
	long dobMillisec=0;
	try {
		dobMillisec=ConstantDef.globalDateFormat.parse(patientDetailVo.getDateofBirth()).getTime();
	} catch (ParseException e1) {
		e1.printStackTrace();
	}
	switch (id) {
	
	
	case START_DATE_DIALOG_ID:

		try {
			
			Calendar timePickerCal=Calendar.getInstance();
			// The expiry picker opens on the previously chosen expiry date when there is one,
			// otherwise on the current day.
			if(!StringUtils.isBlank(expiryDateFullStr))
			{timePickerCal=Helper.castDateStrToCalenderDate(ConstantDef.dateFormatddMMMyyyy,expiryDateFullStr);
			}

	        int year = timePickerCal.get(Calendar.YEAR);
	        int month = timePickerCal.get(Calendar.MONTH);
	        int day = timePickerCal.get(Calendar.DAY_OF_MONTH);
			
			_DatePickerDialog = new DatePickerDialog(this, expirydatePickerListener, year, month,day);
			
			_DatePickerDialog.setOnDismissListener(dateDismissListener);
			_DatePickerDialog.setOnCancelListener(dateCancelListener);
		} catch (ParseException e) {
			e.printStackTrace();
			new ExceptionHandler(ImmunizationScheduleNewActivity.this).caughtException(e);
		}
		

		break;
	case START_VACCINE_DIALOG_ID:
		
		try {
			Calendar timePickerCal=Calendar.getInstance();
			// The vaccine picker opens on vaccineDate, which holds either the earlier saved date
			// or the last pick.
			if(!StringUtils.isBlank(vaccineDate))
			{timePickerCal=Helper.castDateStrToCalenderDate(ConstantDef.dateFormatddMMMyyyy,vaccineDate);
			}

	        int year = timePickerCal.get(Calendar.YEAR);
	        int month = timePickerCal.get(Calendar.MONTH);
	        int day = timePickerCal.get(Calendar.DAY_OF_MONTH);
			
			_DatePickerDialog = new DatePickerDialog(this, vaccineDatePickerListener, year, month,day);
			
			_DatePickerDialog.setOnDismissListener(vaccineDateDismissListener);
			_DatePickerDialog.setOnCancelListener(vaccineDateCancelListener);
		} catch (ParseException e) {
			e.printStackTrace();
			new ExceptionHandler(ImmunizationScheduleNewActivity.this).caughtException(e);
		}
		break;
	
	}
	 // Hiding the calendar view leaves only the spinners. The minimum date applies to both
	 // pickers, so neither the vaccine date nor the expiry date can come before the birth date.
	 _DatePickerDialog.getDatePicker().setCalendarViewShown(false);
	 
	 _DatePickerDialog.getDatePicker().setMinDate(dobMillisec);

	  _DatePickerDialog.show();
			return _DatePickerDialog;
	}

/**
 * The expiry date as text. This field, not the text view, is what formVoForSaving parses and
 * saves.
 */
private String expiryDateFullStr;
private DatePickerDialog.OnDateSetListener expirydatePickerListener = new DatePickerDialog.OnDateSetListener() {	
	public void onDateSet(DatePicker view, int selectedYear,
			int selectedMonth, int selectedDay) {
		// A date is stored only while a picker session is open.
		if(isDatePickerOpen){
		expiryDateFullStr=EMRcommonCodeUtils.changeToddMMMyyyyFormatter(selectedYear, selectedMonth, selectedDay);
		// The day is taken as the text before the first dot. For example, a one-character day part
		// "7" becomes "07" with the rest of the string unchanged.
		int index=expiryDateFullStr.indexOf(".");
		String date=expiryDateFullStr.substring(0, index);
		
		// pad a single-digit day with a leading zero
		if(index!=-1 && String.valueOf(date).length()==1){

			expiryDateFullStr=0+date+expiryDateFullStr.substring(index,expiryDateFullStr.length());
		}
		}
	}
};

/**
 * After a confirmed pick, copies the stored string into the text view and shows the clear button
 * only for a non-blank value. Resetting the flag allows the next picker to open.
 */
private DialogInterface.OnDismissListener dateDismissListener = new DialogInterface.OnDismissListener() {	
	public void onDismiss(DialogInterface dialog) {
		if(isDatePickerOpen){
			expirydateText.setText(expiryDateFullStr);
		}
		if(!StringUtils.isBlank(expiryDateFullStr))
		{
			expirydatecrossBtn.setVisibility(View.VISIBLE);
		}
		else{
			expirydatecrossBtn.setVisibility(View.GONE);
		}
		
		isDatePickerOpen=false;
	}
};

/**
 * Dialog.cancel sends its cancel message before the dismiss message, so this listener runs first.
 * It clears the flag, which keeps the dismiss listener from copying a date into the text view.
 */
private DialogInterface.OnCancelListener dateCancelListener = new DialogInterface.OnCancelListener() {
	public void onCancel(DialogInterface dialog) {
		isDatePickerOpen=false;
		
		// Restores the stored value from the text view, discarding any date set during the
		// cancelled session.
		expiryDateFullStr=expirydateText.getText().toString();
		if(!StringUtils.isBlank(expiryDateFullStr))
		{
			expirydatecrossBtn.setVisibility(View.VISIBLE);
		}
		else{
			expirydatecrossBtn.setVisibility(View.GONE);
		}
	}
};

/**
 * Vaccine-date counterpart of expiryDateFullStr. It seeds the picker, but the save reads
 * dateTimeText instead.
 */
private String vaccineDate;
private DatePickerDialog.OnDateSetListener vaccineDatePickerListener = new DatePickerDialog.OnDateSetListener() {	
	public void onDateSet(DatePicker view, int selectedYear,
			int selectedMonth, int selectedDay) {
		if(isDatePickerOpen){
		vaccineDate=EMRcommonCodeUtils.changeToddMMMyyyyFormatter(selectedYear, selectedMonth, selectedDay);
		}
	}
};

private DialogInterface.OnDismissListener vaccineDateDismissListener = new DialogInterface.OnDismissListener() {	
	public void onDismiss(DialogInterface dialog) {
		if(isDatePickerOpen){
			// Only a session that was still open, meaning not cancelled, writes the picked date
			// into the text view.
			dateTimeText.setText(vaccineDate);
		}
		if(!StringUtils.isBlank(vaccineDate))
		{
			dateTimecrossBtn.setVisibility(View.VISIBLE);
		}
		else{
			dateTimecrossBtn.setVisibility(View.GONE);
		}
		
		isDatePickerOpen=false;
	}
};

private DialogInterface.OnCancelListener vaccineDateCancelListener = new DialogInterface.OnCancelListener() {
	public void onCancel(DialogInterface dialog) {
		isDatePickerOpen=false;
		
		// Cancelling puts vaccineDate back to what the text view shows, so the next picker opens
		// on the visible date.
		vaccineDate=dateTimeText.getText().toString();
		if(!StringUtils.isBlank(vaccineDate))
		{
			dateTimecrossBtn.setVisibility(View.VISIBLE);
		}
		else{
			dateTimecrossBtn.setVisibility(View.GONE);
		}
	}
};

/**
 * True restores the green "SAVE" look and re-attaches the click listener. False greys the button
 * and removes the listener, so taps do nothing while a request is in flight.
 */
private void enableDisbaleNextButton(boolean state){
	if(state){
		saveSelectionButton.setBackgroundColor(getResources().getColor(
				R.color.fluorescent_sea_green));
		saveSelectionButton.setTextColor(getResources().getColor(
				R.color.white));
		saveSelectionButton.setOnClickListener(this);
		saveSelectionButton.setText("SAVE");			
	}else{
	saveSelectionButton.setBackgroundColor(getResources().getColor(
			R.color.progress_gray));
	saveSelectionButton.setTextColor(getResources().getColor(
			R.color.dark_grey));
	saveSelectionButton.setOnClickListener(null);
	saveSelectionButton.setText("SAVING..");
	}
}

/**
 * Sends nothing when the VO is null or the device is offline. Doctor and clinic values come from
 * ptMobAppointmentVO, which is the empty instance created in onCreate unless the
 * "remote_consultation_doc" extra replaced it. The VO is converted by Gson and sent as the only
 * element of "ImmunizationVoList".
 */
public void saveDetailsOnServer(ImmunizationVO savingVoItem){
	if(savingVoItem!=null){
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if(Helper.isConnected(connMgr)){
			JsonObject save_ptImmunization=new JsonObject();
			save_ptImmunization.addProperty("patientID",patientDetailVo.getPatientID());
			save_ptImmunization.addProperty("patientName",patientDetailVo.getFirstName());
			save_ptImmunization.addProperty("torvovelID",patientDetailVo.getTorvovelID());
			save_ptImmunization.addProperty("doctorID",ptMobAppointmentVO.getApptDocId());
			save_ptImmunization.addProperty("doctorName",ptMobAppointmentVO.getApptPhysio());
			save_ptImmunization.addProperty("clinicID",ptMobAppointmentVO.getApptClinicId() );
			save_ptImmunization.addProperty("clinicName",ptMobAppointmentVO.getApptClinic());
			save_ptImmunization.addProperty("appName", "PatientApp");
			
			JsonElement element = new Gson().toJsonTree(savingVoItem);
			JsonArray jsonArray = new JsonArray();
			jsonArray.add(element);
			
			save_ptImmunization.add("ImmunizationVoList",jsonArray);
			 
			// The first parameter is the endpoint and the second the JSON body, matching params[0]
			// and params[1] in doInBackground.
			new SaveInPtImmunization().execute("https://server.example/RestEasy/PatientWebService/saveInPtImmunization",save_ptImmunization.toString());
		}
	}
}

private class SaveInPtImmunization extends AsyncTask<String, Void, String> {

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		// The progress dialog cannot be cancelled by back or outside taps, so the user stays on
		// this screen until onPostExecute dismisses it.
		ringProgressDialog = new ProgressDialog(
				ImmunizationScheduleNewActivity.this);
		ringProgressDialog.setMessage("Saving data on server...");
		ringProgressDialog.getWindow().setGravity(Gravity.CENTER);
		ringProgressDialog.setCancelable(false);
		ringProgressDialog.setCanceledOnTouchOutside(false);

		ringProgressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		// Stays null when the request throws; onPostExecute then re-enables saving.
		String responseString = null;
		try {
			System.out.println("SaveInPtImmunization request ::"+params[1]);
			responseString = Helper.createHTTPConnection(params[0], params[1]);

		} catch (Exception e) {
			
			e.printStackTrace();
			new ExceptionHandler(ImmunizationScheduleNewActivity.this).caughtException(e);
		} 
		return responseString;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			System.out.println("result "+result);
			// A reply's "dataSaved" key decides the outcome. True stores the VO locally and
			// returns it to the caller; false re-enables the button and asks the user to retry;
			// a reply without the key only re-enables saving.
			if(result!=null && result.length()>0){
				JSONObject jsonOb =new JSONObject(result);
				if(jsonOb.has("dataSaved")){
					boolean isSaved=jsonOb.getBoolean("dataSaved");
					if(isSaved){
						long sqlLiteDrugId=0;
							// The local insert returns the new row id. A positive id is written
							// into the VO before it is returned; the activity goes back with the
							// VO even when the id is not positive.
							sqlLiteDrugId=dbConnector.persisitPtImmunization(null,savingVoItem);
						if(sqlLiteDrugId>0){
							savingVoItem.setPtImmunizationSqlLiteid((int)sqlLiteDrugId);
							Toast.makeText(ImmunizationScheduleNewActivity.this, savingVoItem.getDose()+" Details saved successfully", Toast.LENGTH_SHORT).show();
						}
						if(ringProgressDialog.isShowing()){
							ringProgressDialog.dismiss();
						}
						goBackToMainActivity(true);
					}else{
						if(ringProgressDialog.isShowing()){
							ringProgressDialog.dismiss();
						}
						
						enableDisbaleNextButton(true);
						Toast.makeText(ImmunizationScheduleNewActivity.this, "Some problem in saving. Please try again.", Toast.LENGTH_SHORT).show();
					}
				}else{
					if(ringProgressDialog.isShowing()){
						ringProgressDialog.dismiss();
					}
					enableDisbaleNextButton(true);
				}
			}else{
				// No reply (the request threw, or failed and gave "") dismisses the progress
				// dialog and re-enables saving, here on the main thread.
				if(ringProgressDialog.isShowing()){
					ringProgressDialog.dismiss();
				}
				enableDisbaleNextButton(true);
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON dismisses the progress dialog and re-enables saving,
			// so the user can try again.
			if(ringProgressDialog.isShowing()){
				ringProgressDialog.dismiss();
			}
			enableDisbaleNextButton(true);
			e.printStackTrace();
			new ExceptionHandler(ImmunizationScheduleNewActivity.this).caughtException(e);
		}
	}
}
}
