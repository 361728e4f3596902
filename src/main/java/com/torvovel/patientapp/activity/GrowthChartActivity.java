/*
 * Shows a child's height and weight growth charts in two tabs and lets the user add a new
 * measurement through a popup, then records it locally and sends it to the server. onCreate reads
 * the patient and appointment from the intent extras and builds one GrowthChartFragment tab per
 * chart type; the fragments report loaded vitals back through getDataOfVitalEvent. Saving a
 * measurement writes it into the vitals store and redraws the current tab, and a broadcast of the
 * vital-progress action redraws it too. When the activity stops with a connection after a
 * measurement was saved, all stored Height and Weight rows are grouped into a visit record and
 * posted from a background task, whose response rewrites the local visit ids.
 */
package com.torvovel.patientapp.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisit;
import com.torvovel.patientapp.entity.PtVitals;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.selfTriaging.EmrVisitSavingUtils;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.torvovel.patientapp.vo.selfTriaging.AncRecordVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Acts as the click listener for the popup's date fields and buttons, and as the fragments'
 * callback for loaded vitals data.
 */
public class GrowthChartActivity extends FragmentActivity implements View.OnClickListener,
		GrowthChartFragment.getDataOfVitals {
	private Context mContext;
	private FragmentTabHost mTabHost;
	private Integer patientSqlitId;
	private Bundle bundle;
	private PatientEntity patientDetailVo;
	private DbHelper dbHelper;
	private double latitude, longitude;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Set before a date picker is shown and cleared when it closes; it blocks a second picker and
	 * tells the dismiss listeners whether to copy the chosen date into the popup.
	 */
	private boolean isDatePickerOpen = false;
	private TextView addIcon;
	private String heightValue = "";
	private String weightValue = "";
	List getPtVitalsArrayModuleWise;
	/**
	 * One-shot marker for the module sync: onCreate sets it to 1, and getDataOfVitalEvent clears
	 * it to 0 after the first sync attempt on an empty result.
	 */
	private long flag = 0;
	private TextView dateTimeHeight;
	private TextView dateTimeWeight;
	private ImageView dateTimecrossBtn, dateTimeBtn;
	private ImageView expirydatecrossBtn, expirydateBtn;
	/**
	 * Last date picked in the picker opened with START_VACCINE_DIALOG_ID, shown in dateTimeHeight;
	 * held in the ddMMMyyyy text form.
	 */
	private String vaccineDate;
	/**
	 * Last date picked in the picker opened with START_DATE_DIALOG_ID, shown in dateTimeWeight,
	 * whose text the save reads; a blank field means the save uses the current time instead.
	 */
	private String expiryDateFullStr;
	/**
	 * Dialog ids passed to showDialog; onCreateDialog switches on their literal values 998 and
	 * 999.
	 */
	static final int START_VACCINE_DIALOG_ID = 998;
	static final int START_DATE_DIALOG_ID = 999;
	private String age = "";
	List ptVitalsArrayAll;
	private long saveUtcAtOnCreate;
	private PtMobAppointmentVO ptMobAppointmentVO;
	/**
	 * Passed as the existing local visit id when the visit record is saved; it stays 0 here.
	 */
	long sqlLiteVisitID = 0;
	/**
	 * Set when a measurement is saved and cleared when the stop posts the visit, so a stop with
	 * nothing new saved posts no second visit of the same rows.
	 */
	private boolean isMeasurementSaved = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Soft input is set to resize so the popup's fields stay visible above the keyboard.
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_growth_rate);

		Helper.changeNotificatonBarColor(GrowthChartActivity.this,
				getResources().getColor(R.color.black));

		ActionBar mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.hide();
		}
		TextView imgBack = (TextView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		addIcon = (TextView) findViewById(R.id.addIcon);
		addIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showGrowthChartPopup();
			}
		});


		// mContext must be set before the tab host is set up and the tabs are added, since both
		// inflate views through it.
		mContext = this;
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(mContext, getSupportFragmentManager(),
				android.R.id.tabcontent);
		dbHelper = DbHelper.getInstance(mContext);
		ptMobAppointmentVO = new PtMobAppointmentVO();
		bundle = getIntent().getExtras();
		// Must run before the tabs are built, because addTab reads patientDetailVo's gender and
		// the tab bundles carry the parsed id and patient.
		parseBundle(bundle);

		// Each tab gets its own bundle with the same patient data; only the ChartType string
		// differs, which the fragment uses to choose the chart.
		Bundle bundleHeight = new Bundle();
		bundleHeight.putSerializable("patient_local_sqlite_id",
				patientSqlitId);
		if (patientDetailVo != null)
			bundleHeight.putSerializable("family_patient",
					patientDetailVo);
		bundleHeight.putString("ChartType", mContext.getResources()
				.getString(R.string.height));
        addTab(mContext.getString(R.string.height_text),
                mContext.getString(R.string.height_text),
                createTabDrawable(R.drawable.radiobuttonselected,
                        R.drawable.radiobuttonunselected),
                GrowthChartFragment.class, bundleHeight);

        Bundle bundleWeight = new Bundle();
        bundleWeight.putSerializable("patient_local_sqlite_id",
                patientSqlitId);
        if (patientDetailVo != null)
            bundleWeight.putSerializable("family_patient",
                    patientDetailVo);
        bundleWeight.putString("ChartType", mContext.getResources()
                .getString(R.string.weight));
        addTab(mContext.getString(R.string.weight_label),
                mContext.getString(R.string.weight_label),
                createTabDrawable(R.drawable.radiobuttonselected,
                        R.drawable.radiobuttonunselected),
                GrowthChartFragment.class, bundleWeight);

		// Arms the single sync that getDataOfVitalEvent may start when the first load finds no
		// vitals.
		flag = 1;

	}
	/**
	 * Fetches data pertain to this activity from the bundle
	 *
	 * @param b
	 *            Bundle
	 */
	private void parseBundle(Bundle b) {
		if (b != null) {
			if (b.containsKey("remote_consultation_doc")) {
				ptMobAppointmentVO = (PtMobAppointmentVO) b
						.getSerializable("remote_consultation_doc");
				// The appointment's payment id is also stored globally as the current chat user
				// name, replacing any earlier value.
				GlobalConfig.currentchatUserName = ptMobAppointmentVO.getPaymentId();
			}
			if (b.containsKey("family_patient"))
				patientDetailVo = (PatientEntity) b
						.getSerializable("family_patient");

			// getInt is only called once the key holds a non-null value, so patientSqlitId
			// otherwise stays null rather than 0.
			if (b.containsKey("patient_local_sqlite_id")
					&& b.getSerializable("patient_local_sqlite_id") != null)
				patientSqlitId = b.getInt("patient_local_sqlite_id");

			if (b.containsKey("latitude")
					&& b.getSerializable("latitude") != null) {
				latitude = b.getDouble("latitude", 0);
			}
			if (b.containsKey("longitude")
					&& b.getSerializable("longitude") != null) {
				longitude = b.getDouble("longitude", 0);
			}
		}
	}

	/**
	 * The content string becomes the tab tag; the indicator layout depends on the patient's
	 * gender, so patientDetailVo must be set before this is called.
	 */
	private void addTab(String title, String content, Drawable drawable,
						Class<?> clazz, Bundle bundle) {
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(content);
		// Any gender string holding an uppercase F, such as "F" or "Female", gets the girl
		// indicator layout; "M" or "Male" gets the default one.
		if(patientDetailVo.getGender().contains("F")){
			tabSpec.setIndicator(createTabIndicatorFemale(title, drawable));
		}
		else{
			tabSpec.setIndicator(createTabIndicator(title, drawable));
		}

		mTabHost.addTab(tabSpec, clazz, bundle);
	}

	/**
	 * Redraws whichever chart tab is showing by detaching and reattaching its fragment, which
	 * rebuilds its view from the stored vitals; tab 0 is looked up by the tag "Height", any other
	 * tab by "Weight".
	 */
	private void reloadFragment() {
		GrowthChartFragment fragment;
		if (mTabHost.getCurrentTab() == 0) {
			fragment = (GrowthChartFragment) getSupportFragmentManager()
					.findFragmentByTag("Height");
			// two transactions: the fragment library drops a detach and attach made in one
			fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
			fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
		} else {
			fragment = (GrowthChartFragment) getSupportFragmentManager()
					.findFragmentByTag("Weight");
			// two transactions: the fragment library drops a detach and attach made in one
			fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
			fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
		}
	}

	/**
	 * Inflates the indicator without attaching it to the tab widget, so the tab host can add it
	 * itself; the title is the only view filled in.
	 */
	private View createTabIndicator(String title, Drawable drawable) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.records_tab_indicator, mTabHost.getTabWidget(), false);
		TextView titleTextView = (TextView) view
				.findViewById(R.id.text_view_tab_title);
		titleTextView.setText(title);
		return view;
	}
	private View createTabIndicatorFemale(String title, Drawable drawable) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.girl_growth_tab_indicator, mTabHost.getTabWidget(), false);
		TextView titleTextView = (TextView) view
				.findViewById(R.id.text_view_tab_title);
		titleTextView.setText(title);
		return view;
	}

	/**
	 * Builds a two-state drawable: the selected bitmap for the selected state and the unselected
	 * bitmap for any enabled state; states are matched in the order added, so the selected entry
	 * must come first.
	 */
	private Drawable createTabDrawable(int selResId, int unselResId) {
		Resources res = getResources();
		StateListDrawable drawable = new StateListDrawable();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// ARGB_4444 decodes each bitmap at two bytes per pixel, half the memory of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		Bitmap tempImage = BitmapFactory.decodeResource(res, selResId, options);
		Bitmap unselImage = BitmapFactory.decodeResource(res, unselResId, options);
		Bitmap selImage = BitmapFactory.decodeResource(res, selResId, options);
		tempImage.recycle();

		drawable.addState(new int[] { android.R.attr.state_selected },
				new BitmapDrawable(res, selImage));
		drawable.addState(new int[] { android.R.attr.state_enabled },
				new BitmapDrawable(res, unselImage));
		return drawable;
	}

	/**
	 * Builds and shows the add-measurement popup; dates default to today, and the save button
	 * checks input before anything is written.
	 */
	private void showGrowthChartPopup() {

		AlertDialog.Builder builder = new AlertDialog.Builder(GrowthChartActivity.this);
		builder.setCancelable(false);
		View promptView = getLayoutInflater().inflate(
				R.layout.growth_chart_popup_layout_new, null);
		builder.setView(promptView);
		final EditText edtHeight = (EditText) promptView
				.findViewById(R.id.edt_height);
		final EditText edtWeight = (EditText) promptView
				.findViewById(R.id.edt_weight);
		TextView cancelText = (TextView) promptView.findViewById(R.id.txt_cancel);
		TextView saveText = (TextView) promptView.findViewById(R.id.txt_save);
		final TextView weightUnitText = (TextView) promptView.findViewById(R.id.tvUnitWeight);
		// These views are stored in fields because the date picker listeners, which run after this
		// method returns, update their text and visibility.
		dateTimecrossBtn = (ImageView) promptView.findViewById(R.id.dateTimecrossBtn);
		dateTimeBtn = (ImageView) promptView.findViewById(R.id.dateTimeBtn);
		expirydatecrossBtn = (ImageView) promptView.findViewById(R.id.expirydatecrossBtn);
		expirydateBtn = (ImageView) promptView.findViewById(R.id.expirydateBtn);
		dateTimeHeight = (TextView) promptView.findViewById(R.id.dateTimeHeight);
		dateTimeHeight.setOnClickListener(this);
		dateTimeWeight = (TextView) promptView.findViewById(R.id.dateTimeWeight);
		dateTimeWeight.setOnClickListener(this);

		String countryName = CommanStoredPreferences.getSentenceStringPref(GrowthChartActivity.this,
				"isCountryName");

		// The weight unit follows the stored country preference: "United States" in any case gives
		// lbs, any other value gives kg, and the save checks use different ranges for each.
		final String weightUnit = countryName
				.equalsIgnoreCase("United States") ? "lbs" : "kg";
		weightUnitText.setText(weightUnit);
		String todaysDate = ConstantDef.dateFormatddMMMyyyy.format(System.currentTimeMillis());

		dateTimeHeight.setText(todaysDate);
		dateTimeWeight.setText(todaysDate);

		// Both fields use a filter built with 5 and 2, which accepts an edit only if the resulting
		// text has up to four digits, optionally followed by a dot and one digit.
		edtHeight.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(5,2)});
		edtWeight.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(5,2)});

		// Registers the activity as click listener for the two clear buttons and two calendar
		// buttons; onClick tells them apart by view id.
		for(int i =0;i<4;i++){
			ImageView[] arrayOfImageView = {dateTimecrossBtn,dateTimeBtn,expirydatecrossBtn,expirydateBtn};
			arrayOfImageView[i].setOnClickListener(this);
		}

		// The dialog is created and shown before the button listeners are set, since the listeners
		// need the dialog instance to close it.
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();

		cancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				Helper.hideSofeKeyBoard(imm, edtHeight);
				alertDialog.cancel();
			}
		});

		saveText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing is validated or saved without a connection; an offline tap only shows a
				// toast and leaves the popup open.
				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (Helper.isConnected(conMgr)) {
					if (TextUtils.isEmpty(edtHeight.getText().toString().trim()))
						Helper.showToast(mContext,
								mContext.getString(R.string.pls_enter_height));
					else if(EMRcommonCodeUtils.onlyDotEntered(edtHeight.getText().toString().trim())||Float.parseFloat(edtHeight.getText().toString().trim())<=20||Float.parseFloat(edtHeight.getText().toString().trim())>=300)
						Helper.showToast(mContext,
								mContext.getString(R.string.pls_enter_height_between_20cm_300cm));
					else if (TextUtils.isEmpty(edtWeight.getText().toString()
							.trim()))
						Helper.showToast(mContext,
								mContext.getString(R.string.pls_enter_weight));
					else if (weightUnit.equalsIgnoreCase("lbs") && (EMRcommonCodeUtils.onlyDotEntered(edtWeight.getText().toString().trim())
							|| 2.0F > Float.parseFloat(edtWeight.getText().toString().trim()) || 661.0F < Float.parseFloat(edtWeight.getText()
							.toString().trim()))) {
						Helper.showToast(mContext, mContext.getString(R.string.pls_enter_weight_between)+" "+ 2.0F+" "+mContext.getString(R.string.to)+" "+ 661.0F+" "+ getResources().getString(R.string.lbs));
					}
					else if (weightUnit.equalsIgnoreCase("kg") && (EMRcommonCodeUtils.onlyDotEntered(edtWeight.getText().toString().trim()) || Float.parseFloat(edtWeight.getText().toString().trim()) <= 1 ||Float.parseFloat(edtWeight.getText().toString().trim()) >= 300))
						Helper.showToast(mContext,
								mContext.getString(R.string.pls_enter_weight_between_1kg_300kg));
					else {

						// Height and weight are stored as the raw field text, not as the parsed
						// numbers used for the checks.
						AncRecordVO ancRecordVO = new AncRecordVO();
						ancRecordVO.setHeight(edtHeight.getText().toString());
						ancRecordVO.setWeight(edtWeight.getText().toString());
						long utcCurrentTimeInLong ;
						Long expiryDateUtC;
						Long vaccindateUtc = null;

						// The second date is parsed with the same ddMMMyyyy format it was shown
						// in; a blank value falls back to the current time.
						if(!StringUtils.isBlank(dateTimeWeight.getText().toString())){
							try {
								expiryDateUtC = ConstantDef.dateFormatddMMMyyyy.parse(dateTimeWeight.getText().toString()).getTime();
							} catch (ParseException e) {
								e.printStackTrace();
								expiryDateUtC = null;
							}
						}else{
							expiryDateUtC = System.currentTimeMillis();
						}

						utcCurrentTimeInLong =System.currentTimeMillis();

						// The date shown under height becomes the measurement date; a blank field
						// means now, and a text that fails to parse leaves the value null.
						if(!StringUtils.isBlank(dateTimeHeight.getText().toString())){
							try {
								vaccindateUtc = ConstantDef.dateFormatddMMMyyyy.parse(dateTimeHeight.getText().toString()).getTime();
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}else{
							vaccindateUtc = System.currentTimeMillis();
						}

						// The record is written before the fragment is reloaded so the redrawn
						// chart includes the new point.
						saveData(ancRecordVO, utcCurrentTimeInLong, vaccindateUtc, expiryDateUtC);

						reloadFragment();
						alertDialog.cancel();
					}
				} else {
					Toast.makeText(GrowthChartActivity.this,
							getResources().getString(R.string.internet_not_available),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Writes the measurement into the patient's vitals through Helper, passing the record time,
	 * the chosen measurement date, the second date, the patient id and name and the appointment's
	 * doctor id.
	 */
	private void saveData(AncRecordVO dateItem, long utcCurrentTimeInLong,
                          long selDateUtCTimeInLong, long selExpiryDateUtCTimeInLong) {
		Helper.insertIntoPtVitals(dateItem, getContentResolver(), patientDetailVo.getPatientID(), 0,
				utcCurrentTimeInLong, 0, 0, selDateUtCTimeInLong, selExpiryDateUtCTimeInLong, dbHelper,1, patientDetailVo.getFirstName(),
				ptMobAppointmentVO.getApptDocId(), GrowthChartActivity.this);
		isMeasurementSaved = true;
	}
    @Override
    protected void onResume() {
        // The receiver is registered in onResume and removed in onPause, so broadcasts only redraw
        // the chart while the activity is in the foreground.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("com.torvovel.EvMob.LoadVitalProgress.CUSTOM_INTENT");
        registerReceiver(receiver, intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // it is caught so onPause cannot crash.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("valuereceive========================================================>");
            // Any failure while redrawing, for example when no fragment is found for the tag, is
            // caught so the broadcast cannot crash the activity.
            try {
                reloadFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * The clear buttons empty their date field and hide themselves; the calendar buttons and the
     * date fields open a picker only if none is open, the height ones with id 998 and the weight
     * ones with id 999.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.expirydatecrossBtn:
                dateTimeWeight.setText("");
                expirydatecrossBtn.setVisibility(View.GONE);
                break;
            case R.id.expirydateBtn:
                if ((!isDatePickerOpen) ){
                    isDatePickerOpen = true;
                    showDialog(START_DATE_DIALOG_ID);
                }
                break;
            case R.id.dateTimecrossBtn:
                dateTimeHeight.setText("");
                dateTimecrossBtn.setVisibility(View.GONE);
                break;
            case R.id.dateTimeBtn:
                if (!isDatePickerOpen) {
                    isDatePickerOpen = true;
                    showDialog(START_VACCINE_DIALOG_ID);
                }
                break;
            case R.id.dateTimeHeight:
                if (!isDatePickerOpen) {
                    isDatePickerOpen = true;
                    showDialog(START_VACCINE_DIALOG_ID);
                }
                break;
            case R.id.dateTimeWeight:
                if(!isDatePickerOpen) {
                    isDatePickerOpen = true;
                    showDialog(START_DATE_DIALOG_ID);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a date picker for the given id, starting at the stored date for that field or today,
     * and limited to dates from the patient's birth date up to now.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dialog = null;
        long minUtC ;
        long maxUtC;
        Calendar cal = Calendar.getInstance();
        maxUtC = cal.getTimeInMillis();

        // The lower limit comes from the patient's date of birth, so a picked date can never
        // precede birth; maxUtC is taken before cal may be replaced, so it stays the current time.
        final Date startMinDate = Helper.parseDate((patientDetailVo.getDateofBirth()));
        minUtC = startMinDate.getTime();

        switch (id) {
            // Id 999 edits the date under weight: it starts from expiryDateFullStr when set, and
            // its listeners write the choice back to dateTimeWeight.
            case 999:
                try {
                    if (!StringUtils.isBlank(expiryDateFullStr))
                        cal = Helper.castDateStrToCalenderDate(ConstantDef.dateFormatddMMMyyyy, expiryDateFullStr);
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);

                    dialog = new DatePickerDialog(this,
                            selectedExDate, year,month, day);
                    dialog.setOnDismissListener(selectedDateDismiss);
                    dialog.setOnCancelListener(selectedDateCancel);
                } catch (ParseException e) {
                    e.printStackTrace();
                    ExceptionHandler exceptionHandler = new ExceptionHandler(
                            this);
                    exceptionHandler.caughtException(e);
                }
                break;
            // Id 998 edits the date under height: it starts from vaccineDate when set, and its
            // listeners write the choice back to dateTimeHeight.
            case 998:
                try {
                    if (!StringUtils.isBlank(vaccineDate))
                        cal = Helper.castDateStrToCalenderDate(ConstantDef.dateFormatddMMMyyyy, vaccineDate);
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);

                    dialog = new DatePickerDialog(this,
                            selectedDate, year,month, day);
                    dialog.setOnDismissListener(selectedDateDismiss2);
                    dialog.setOnCancelListener(selectedDateCancel2);
                } catch (ParseException e) {
                    e.printStackTrace();
                    ExceptionHandler exceptionHandler = new ExceptionHandler(
                            this);
                    exceptionHandler.caughtException(e);
                }

                break;
        }


        // The calendar view is hidden so only the spinner fields show, and the min and max dates
        // are applied to the picker itself.
        dialog.getDatePicker().setCalendarViewShown(false);
        dialog.getDatePicker().setMinDate(minUtC);
        dialog.getDatePicker().setMaxDate(maxUtC);
        dialog.show();

        return dialog;

    }
    /**
     * Stores the picked date as text only while a picker is open; the dismiss listener then copies
     * it into dateTimeWeight.
     */
    private DatePickerDialog.OnDateSetListener selectedExDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            if (isDatePickerOpen) {
                expiryDateFullStr =EMRcommonCodeUtils.changeToddMMMyyyyFormatter(year, month, dayOfMonth);
            }
        }

    };

    /**
     * Same as selectedExDate, but for the height date, stored in vaccineDate.
     */
    private DatePickerDialog.OnDateSetListener selectedDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            if (isDatePickerOpen) {
                vaccineDate = EMRcommonCodeUtils.changeToddMMMyyyyFormatter(year,
                        month, dayOfMonth);
            }
        }
    };
	/**
	 * Reads every stored Height and Weight vital for the patient, groups them by type into a
	 * two-group record, and hands it to saveUpdatedVitalsVisit.
	 */
	private void formingJsonAndSaveToServer() {
		ptVitalsArrayAll = dbHelper.getDataForChartAllSave(patientDetailVo.getPatientID(),"Height","Weight");
		if (ptVitalsArrayAll != null && ptVitalsArrayAll.size()>0) {
			CaseSummaryAdapterStatic csa =new CaseSummaryAdapterStatic();
			CaseSummaryAdapterStatic csar =new CaseSummaryAdapterStatic();
			csa.setName("Height");
			csa.setDisplayText("Height");
			csa.setTabularForm(true);
			csa.setGroupedDetails(new ArrayList<>());
			csar.setName("Weight");
			csar.setDisplayText("Weight");
			csar.setTabularForm(true);
			csar.setGroupedDetails(new ArrayList<>());
			List<CaseSummaryAdapterStatic> rootList =new ArrayList<>();
			// Each row becomes one entry whose name is its update date in ddMMMyyyy form, with the
			// value as description and its unit; rows of other vital names are skipped.
			for (int i = 0;i<ptVitalsArrayAll.size();i++){
				PtVitals ptVitals =((PtVitals)ptVitalsArrayAll.get(i));
				String vitalName =ptVitals.getVitalName();
				String vitalUnit =ptVitals.getVitalUnit();
				String vitalValue =ptVitals.getVitalValue();
				Long updateDateUtC =ptVitals.getUpdatedDateOnUtC();
				if(vitalName.equalsIgnoreCase("Height")){
					CaseSummaryAdapterStatic sub1  = new CaseSummaryAdapterStatic();
					sub1.set_description(vitalValue);
					sub1.setUnits(vitalUnit);
					Timestamp timestampForDate = new Timestamp(updateDateUtC);
					sub1.setName(ConstantDef.dateFormatddMMMyyyy.format(timestampForDate));
					csa.getGroupedDetails().add(sub1);
				}
				else if(vitalName.equalsIgnoreCase("Weight")){
					CaseSummaryAdapterStatic sub2  = new CaseSummaryAdapterStatic();
					sub2.set_description(vitalValue);
					sub2.setUnits(vitalUnit);
					Timestamp timestampForDate = new Timestamp(updateDateUtC);
					sub2.setName(ConstantDef.dateFormatddMMMyyyy.format(timestampForDate));
					csar.getGroupedDetails().add(sub2);
				}
			}
			// A group with no rows is left out, so only height rows give a one-group list, and the
			// JSON form is only printed.
			try {

				if (csa.getGroupedDetails().size() > 0) rootList.add(csa);
				if (csar.getGroupedDetails().size() > 0) rootList.add(csar);
				String rootType = new Gson().toJson(rootList);

                saveUpdatedVitalsVisit(rootList, patientDetailVo.getPatientID());

				System.out.println("sssssssssssssssssssssssssssssssssssss===========================>"+rootType);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

    @Override
	public void getDataOfVitalEvent(List getPatVitalData) {
		if (getPatVitalData.size() > 0) {
			getPtVitalsArrayModuleWise = getPatVitalData;

		} else {

			ConnectivityManager conMgr = (ConnectivityManager) GrowthChartActivity.this
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (Helper.isConnected(conMgr)) {
				// The sync runs only while flag is 1, so at most one sync is attempted per
				// activity instance even if several fragments report empty data.
				if (flag == 1) {
					try {
                        Helper.syncOnlyRequiredModule(
                                GrowthChartActivity.this, "Vitals",
								patientDetailVo.getPatientID(),
								ptMobAppointmentVO.getApptDocId());
						flag = 0;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (flag == 0) {
				Toast.makeText(GrowthChartActivity.this,
						getResources().getString(R.string.internet_not_available),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
    /**
     * The grouped vitals are sent on a stop while connected if a measurement was saved since the
     * last one sent; the visit then holds the full set of stored height and weight rows.
     */
    @Override
    protected void onStop() {
        super.onStop();
		ConnectivityManager conMgr = (ConnectivityManager) GrowthChartActivity.this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (Helper.isConnected(conMgr)) {
			if (isMeasurementSaved) {
				isMeasurementSaved = false;
				formingJsonAndSaveToServer();
			}
		}
		else {
			Toast.makeText(GrowthChartActivity.this,
					getResources().getString(R.string.internet_not_available),
					Toast.LENGTH_SHORT).show();
		}

    }

    /**
     * Runs after a date is set or the picker is cancelled; the picked date is copied only while
     * isDatePickerOpen is still true, then the clear button shows if a date remains.
     */
    private DialogInterface.OnDismissListener selectedDateDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (isDatePickerOpen) {
                dateTimeWeight.setText(expiryDateFullStr);
            }
            if(!StringUtils.isBlank(expiryDateFullStr)){
                expirydatecrossBtn.setVisibility(View.VISIBLE);
            } else {
                expirydatecrossBtn.setVisibility(View.GONE);
            }
            isDatePickerOpen = false;
        }

    };
    /**
     * Android calls this before the dismiss listener, so clearing isDatePickerOpen first stops the
     * dismiss from copying; the stored date is reset to what the weight field shows.
     */
    private DialogInterface.OnCancelListener selectedDateCancel = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            isDatePickerOpen = false;
            if (dateTimeWeight != null)
                expiryDateFullStr = dateTimeWeight.getText().toString();
            if(!StringUtils.isBlank(expiryDateFullStr)){
                expirydatecrossBtn.setVisibility(View.VISIBLE);
            } else {
                expirydatecrossBtn.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Same as selectedDateDismiss, but for the height date field and its clear button.
     */
    private DialogInterface.OnDismissListener selectedDateDismiss2 = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {

            if (isDatePickerOpen) {
                dateTimeHeight.setText(vaccineDate);
            }
            if(!StringUtils.isBlank(vaccineDate)){
                dateTimecrossBtn.setVisibility(View.VISIBLE);
            } else {
                dateTimecrossBtn.setVisibility(View.GONE);
            }
            isDatePickerOpen = false;
        }

    };

    /**
     * Clears the open flag before the following dismiss and resets vaccineDate to the text in the
     * height date field.
     */
    private DialogInterface.OnCancelListener selectedDateCancel2 = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            isDatePickerOpen = false;
            vaccineDate = dateTimeHeight.getText().toString();

            if(!StringUtils.isBlank(vaccineDate)){
                dateTimecrossBtn.setVisibility(View.VISIBLE);
            } else {
                dateTimecrossBtn.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Checks the connection again, looks up the device registration id stored for the patient, and
     * starts the upload task with the service URL, that id and the grouped list as its three
     * parameters.
     */
    private void saveUpdatedVitalsVisit(List<CaseSummaryAdapterStatic> rootChildList, Integer patientId) {
        ConnectionDetector connectionDetector = new ConnectionDetector(GrowthChartActivity.this);
        if (connectionDetector.isConnectingToInternet()) {
            String registrationId = dbHelper.getDeviceRegistrationID(patientId);
            new HttpAsyncTaskForSaveVisitRecord() .execute("https://server.example/RestEasy/PatientWebService/saveVisitFromTmo", registrationId, rootChildList);
        } else {
            Toast.makeText(GrowthChartActivity.this, getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts or rejects an edit by matching the pattern against the text the edit would produce
     * in the field.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        private Pattern mPattern;
        DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {

            // For digitsBeforeZero 5 and digitsAfterZero 2 the pattern allows zero to four digits
            // with an optional dot and one digit; the empty alternative and the lone-dot
            // alternative also match, so an empty field always accepts input.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero-1) + "}+((\\.[0-9]{0," + (digitsAfterZero-1) + "})?)||(\\.)?");
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            Matcher matcher = mPattern.matcher(result);
            // Returning an empty string drops the typed characters; returning null keeps the edit
            // unchanged.
            if (!matcher.matches())
                return "";
            return null;
        }
    }

    /**
     * Builds a visit record from the grouped vitals, saves it locally, posts it to the server and
     * writes the ids the server returns back to the local tables.
     */
    private class HttpAsyncTaskForSaveVisitRecord extends AsyncTask<Object, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                String returnString = "";
                List<CaseSummaryAdapterStatic> rootChildList = (List<CaseSummaryAdapterStatic>) params[2];
                String displayResponseText = new Gson().toJson(rootChildList);

                JsonObject jsonObject = new JsonObject();
                // a growth-chart visit carries no payment; saveIntoPtVisit reads all five keys
                for (String key : new String[]{"transaction_id", "amount", "payment_id", "follow_up", "coupon"}) jsonObject.addProperty(key, "");
                // The JSON of the groups serves as both description and display text of a visit
                // typed "Vitals by patient"; saving fills jsonObject, which is then sent as the
                // visit details.
                EmrVisitSavingUtils emrVisitSavingUtils = new EmrVisitSavingUtils(GrowthChartActivity.this, latitude, longitude, jsonObject, false,
                        false, ptMobAppointmentVO.getApptClinicId(), ptMobAppointmentVO.getApptDocId(), ptMobAppointmentVO.getApptClinic(), ptMobAppointmentVO.getApptPhysio(), null, null);
                emrVisitSavingUtils.patientDetailVo = null;
                emrVisitSavingUtils.setPatientId(patientDetailVo.getPatientID());
                emrVisitSavingUtils.setPatientName(patientDetailVo.getFirstName());
                emrVisitSavingUtils.setTorvovelId(patientDetailVo.getTorvovelID());
                emrVisitSavingUtils.setPatientAge(patientDetailVo.getAge());
                emrVisitSavingUtils.setPatientGender(patientDetailVo.getGender());
                emrVisitSavingUtils.setType("Vitals by patient");
                emrVisitSavingUtils.set_description(displayResponseText);
                emrVisitSavingUtils.setSyncDateTimeForVisit(dbHelper.getLastSyncDateTimeForPatient(patientDetailVo.getPatientID()));
                emrVisitSavingUtils.recordDisplay = displayResponseText;
                emrVisitSavingUtils.setCardDataInVariables(new ArrayList<>(), new ArrayList<>(), false);
                emrVisitSavingUtils.formTriagingSavingData("", 0);
                emrVisitSavingUtils.saveIntoPtVisit(null, false,
                        sqlLiteVisitID, jsonObject, null, 0, 0,
                        null, 0);
                // The local visit row id is read after saveIntoPtVisit, so the server's ids can
                // later be linked to this row.
                long visitSqlId = emrVisitSavingUtils.getSqlLiteVisitID();

                // The request body carries the patient's torvovelID, the registration id and the
                // visit JSON serialised as a string.
                JsonObject jsonObject1 = new JsonObject();
                jsonObject1.addProperty("torvovelID", patientDetailVo.getTorvovelID());
                jsonObject1.addProperty("registrationID", params[1].toString());
                jsonObject1.addProperty("patientVisitDetails", jsonObject.toString());
                String serviceUrl = params[0].toString();
                returnString = Helper.createHTTPConnection(serviceUrl, jsonObject1.toString());
                // An empty response is ignored; the ids are updated only when the reply has
                // ptvisitId, and ptCaseID defaults to 0 when absent.
                if (!returnString.equalsIgnoreCase("") && returnString.length() > 0) {
                    JSONObject jsonObject2 = new JSONObject(returnString);
                    if (jsonObject2.has("ptvisitId")) {
                        int caseId = 0;
                        if (jsonObject2.has("ptCaseID"))
                            caseId = jsonObject2.getInt("ptCaseID");
                        int currentVisiId = jsonObject2.getInt("ptvisitId");
                        // The server visit id replaces the local one in the visit table, in the
                        // patient's vitals and in the one-view table, all keyed by the same local
                        // visit row.
                        PtVisit.updateVisitId((int) visitSqlId, currentVisiId, caseId, dbHelper.getWritableDatabase());
                        PtVitals.updateVisitId(patientDetailVo.getPatientID(), currentVisiId, 0, dbHelper.getWritableDatabase());
                        OneviewInterfaceImpl oneviewInterfaceImpl = new OneviewInterfaceImpl(
                                mContext, patientDetailVo.getPatientID());
                        oneviewInterfaceImpl.updateVisitIdOneViewTable((int)visitSqlId, currentVisiId, caseId);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                new ExceptionHandler(GrowthChartActivity.this).caughtException(e);
            }
            return null;
        }
    }
}
