/*
 * Shows one patient's immunization record in two tabs, grouped by schedule or by vaccine, and
 * keeps it in step with a server. onCreate reads the patient from the launching intent, fills the
 * header and builds vaccine groups from the local database. It then asks the server for everything
 * when no local groups exist, or only for changes otherwise. A background task writes the response
 * into the database and into lists owned by the two fragments, then shows the schedule fragment. A
 * broadcast receiver, registered from onResume to onPause, and the fragments' callbacks refresh
 * whichever fragment is visible and update the overdue badge.
 */
package com.torvovel.patientapp.activity.immunization;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.selfTriaging.DownloadRecordPDF;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.immunization.EvmImminizationVaccine;
import com.torvovel.patientapp.entity.immunization.EvmImmunizationStandardSchedule;
import com.torvovel.patientapp.entity.immunization.EvmVaccinationSchedules;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.ImmunizationVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for the header and tab views, and as the callback target both
 * fragments use to report overdue counts and ask for refreshes.
 */
public class ImmunizationNewActivity extends AppCompatActivity implements View.OnClickListener, ImmunizationScheduleFragment.SetOverDueInterface, ImmunizationFragment.SetOverDueCountInterface , ImmunizationFragment.NotifyingAdapter {
    ImageView addVaccine;
    TextView age_text;
    TextView back_text;
    private Bundle bundle;
    private DbHelper dbConnector;
    private EditText doseTxt;
    private FragmentManager fragmentManager;
    ImageView generatePdf;
    private ImageView ivBack;
    /**
     * Both fragments are created once in onCreate and reused on every tab switch, so their public
     * lists and adapters persist and are filled directly by this activity.
     */
    public ImmunizationFragment mImmunizationFragment;
    public ImmunizationScheduleFragment mScheduleImmunizationFragment;
    private VaccineSelectionPopupAdapter mVaccineSelectionPopupAdapter;
    private EvmImmunizationStandardSchedule newImmunizationStandardSchedule;
    private Date patientDOBGlob;
    private PatientEntity patientDetailVo;
    private Integer patientIDGlob;
    private int patientSqlLiteID;
    private ImageView ptImage;
    private PtMobAppointmentVO ptMobAppointmentVO;
    private LinearLayout pt_details;
    private RelativeLayout r2_ptdetails;
    private ProgressDialog ringProgressDialog;
    private SessionManager session;
    private TextView tv_schedule_view;
    private TextView tv_vaccine_view;
    public TextView txt_over_due_count;
    private HashMap<String, String> user;
    /**
     * Index 0 marks the schedule tab and index 1 the vaccine tab. Both start false, so the first
     * tap on either tab runs its full load even though onCreate already shows the schedule
     * fragment.
     */
    private boolean[] isSelected = {false, false};
    public String scheduleName = "";
    private String scheduleUnit = "month";
    private int scheduleAgeCount = 6;
    /**
     * onResume reopens the schedule fragment only while this is false. openScheduleFragment sets
     * it true, and only the exception paths of the background task set it false.
     */
    private boolean scheduleFragmentNotLoaded = true;
    /**
     * Fires on the custom action registered in onResume and refreshes whichever fragment currently
     * sits in the chart container.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("valuereceive" + "========================================================>" + ImmunizationNewActivity.this.isSelected[0]);
                try {
                    // The fragment found in the container decides which refresh runs, so a
                    // broadcast never reloads a fragment that is not on screen.
                    Fragment currentFragment = ImmunizationNewActivity.this.fragmentManager.findFragmentById(R.id.immunization_chart_container);
                    if (currentFragment instanceof ImmunizationScheduleFragment) {
                        ImmunizationNewActivity.this.mScheduleImmunizationFragment.fetchLatestData();
                        ImmunizationNewActivity.this.mScheduleImmunizationFragment.mVaccineScheduleAdapter.notifyDataSetChanged();
                    } else if (currentFragment instanceof ImmunizationFragment && ImmunizationNewActivity.this.mImmunizationFragment.vaccinationListViewAdapter != null) {
                        ImmunizationNewActivity.this.mImmunizationFragment.fetchLatestData();
                        ImmunizationNewActivity.this.mImmunizationFragment.vaccinationListViewAdapter.notifyDataSetChanged();
                        // Recomputes the overdue badge from the refreshed groups, because the
                        // fragment reports its count back through the overdue callback.
                        ImmunizationNewActivity.this.mImmunizationFragment.getOverDueCount(ImmunizationNewActivity.this.mImmunizationFragment.vaccinesGroupListArr);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the layout when the keyboard opens instead of letting it cover the
        // views.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.immunization_new_activity);
        Helper.changeNotificatonBarColor(this, getResources().getColor(R.color.black));
        this.dbConnector = DbHelper.getInstance(this);
        this.session = new SessionManager(getApplicationContext());
        this.user = this.session.getUserDetails();
        this.ptMobAppointmentVO = new PtMobAppointmentVO();
        Bundle extras = getIntent().getExtras();
        this.bundle = extras;
        // A patient must arrive under "family_patient"; without it patientDetailVo stays null and
        // the header code below throws.
        parseBundle(extras);
        // This is the framework action bar, not the AppCompat one, and it is hidden only when
        // present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        this.r2_ptdetails = (RelativeLayout) findViewById(R.id.r2_ptdetails);
        this.back_text = (TextView) findViewById(R.id.back_text);
        this.age_text = (TextView) findViewById(R.id.age_text);
        this.ptImage = (ImageView) findViewById(R.id.pt_img);
        this.pt_details = (LinearLayout) findViewById(R.id.pt_details);
        this.pt_details.setOnClickListener(this);
        this.ivBack = (ImageView) findViewById(R.id.ivBack);
        this.ivBack.setOnClickListener(this);
        this.generatePdf = (ImageView) findViewById(R.id.generatePdf);
        this.generatePdf.setOnClickListener(this);
        this.addVaccine = (ImageView) findViewById(R.id.addVaccine);
        this.addVaccine.setVisibility(View.GONE);
        // The joined text always contains "/", so it is never empty and the leading space is
        // always added.
        String ptAgeGender = Helper.findAgeFromDateOfBirth(this.patientDetailVo.getDateofBirth()) + "/" + this.patientDetailVo.getGender();
        if (!TextUtils.isEmpty(ptAgeGender)) {
            ptAgeGender = " " + ptAgeGender;
        }
        this.back_text.setText(this.patientDetailVo.getFirstName());
        this.age_text.setText(ptAgeGender);
        // Looks up a stored image path for this patient and falls back to the blank avatar
        // drawable when none is found.
        String imgName = Helper.readFileFromInternalStorage(this, this.patientDetailVo.getPatientID());
        if (TextUtils.isEmpty(imgName)) {
            Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.blank_avatar_actionbar);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap1);
            this.ptImage.setImageDrawable(drawable);
        } else {
            this.ptImage.setImageDrawable(Drawable.createFromPath(imgName));
        }
        this.fragmentManager = getSupportFragmentManager();
        this.tv_schedule_view = (TextView) findViewById(R.id.tv_immunization_schedule);
        this.tv_vaccine_view = (TextView) findViewById(R.id.tv_immunization_vaccine);
        this.txt_over_due_count = (TextView) findViewById(R.id.txt_over_due_count);
        this.tv_vaccine_view.setOnClickListener(this);
        this.tv_schedule_view.setOnClickListener(this);
        // Clears the overdue badge until a fragment reports a real count.
        setOverDueCount(0);
        this.mScheduleImmunizationFragment = new ImmunizationScheduleFragment();
        this.mImmunizationFragment = new ImmunizationFragment();
        if (this.mImmunizationFragment != null) {
            // Loads the top-level vaccine groups from the local database, then attaches each
            // group's scheduled doses to it.
            this.mImmunizationFragment.vaccinesGroupListArr = this.dbConnector.fetchVaccines(patientDetailVo.getAge(), patientDetailVo.getPatientID());
            this.mImmunizationFragment.vaccinesGroupListArr = formSavedVaccinesListData(this.mImmunizationFragment.vaccinesGroupListArr, this);
            // With no local groups, the list is replaced by an empty one that the server response
            // appends to, and a full fetch is requested. Otherwise only records newer than the
            // stored sync time are asked for.
            if (this.mImmunizationFragment.vaccinesGroupListArr == null || this.mImmunizationFragment.vaccinesGroupListArr.size() <= 0) {
                this.mImmunizationFragment.vaccinesGroupListArr = new ArrayList();
                fetchPatientWiseDetailsFromServer(true);
                return;
            }
            fetchPatientWiseDetailsFromServer(false);
        }
    }

    /**
     * Both extras are optional. A missing appointment leaves the empty appointment object created
     * in onCreate, and a missing patient leaves patientDetailVo null.
     */
    private void parseBundle(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("remote_consultation_doc")) {
                this.ptMobAppointmentVO = (PtMobAppointmentVO) bundle.getSerializable("remote_consultation_doc");
            }
            if (bundle.containsKey("family_patient")) {
                this.patientDetailVo = (PatientEntity) bundle.getSerializable("family_patient");
            }
        }
    }

    /**
     * Changes the given groups in place and returns the same list. Each group's children come from
     * the database, dated from the patient's birth date, and the patient id is passed for both id
     * arguments.
     */
    private List<ImmunizationVO> formSavedVaccinesListData(List<ImmunizationVO> vaccineList, Context context) {
        // Gets the database helper here if it is not set yet, so the method also works when called
        // before onCreate has assigned it.
        if (this.dbConnector == null) {
            this.dbConnector = DbHelper.getInstance(context);
        }
        for (ImmunizationVO vo : vaccineList) {
            List<ImmunizationVO> savedList = null;
            try {
                savedList = this.dbConnector.fetchVaccineWiseStandardSchedule(vo, context, Helper.parseDate(this.patientDetailVo.getDateofBirth()), this.patientDetailVo.getPatientID(), this.patientDetailVo.getPatientID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the lookup throws, savedList is still null, so that group ends up with a null
            // child list rather than an empty one.
            vo.setGroupChildArr(savedList);
        }
        return vaccineList;
    }

    /**
     * A positive count is shown as its digits, so 3 shows "3". Zero or a negative value blanks the
     * badge instead of showing "0".
     */
    public void setOverDueCount(int count) {
        if (count > 0) {
            this.txt_over_due_count.setText(count + "");
            return;
        }
        this.txt_over_due_count.setText("");
    }

    /**
     * params[0] is the endpoint and params[1] the JSON request body. The HTTP call runs off the
     * main thread, and all parsing and database writes happen in onPostExecute on the main thread.
     */
    private class FetchPatientPtImmunizationData extends AsyncTask<String, Void, String> {
        private FetchPatientPtImmunizationData() {
        }

        protected String doInBackground(String... params) {
            // Any network failure becomes a null result, which onPostExecute treats like an empty
            // response.
            try {
                return Helper.createHTTPConnection(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A null or empty response skips parsing but still opens the schedule fragment and
         * dismisses the progress dialog.
         */
        protected void onPostExecute(String response) {
            try {
                System.out.println("result " + response);
                long tempSyncTime;
                if (response != null && response.length() > 0) {
                    JSONObject jsonObject = new JSONObject(response);
                    Gson gson = new Gson();
                    // The keys ImmunizationVoList, ImmunizationVaccineList and
                    // StandardScheduleList are required: getJSONArray throws JSONException when
                    // one is missing, which ends parsing at that point.
                    JSONArray jsonScheduledVaccinationList = jsonObject.getJSONArray("ImmunizationVoList");
                    // The saved sync time is the server's time minus 300000 ms, which is five
                    // minutes. For example, a server time of 1,000,000 is stored as 700,000, so
                    // the next request overlaps the last window.
                    tempSyncTime = jsonObject.getLong("lastSynchronizedTimeFromServer") - 300000;
                    for (int i = 0; i < jsonScheduledVaccinationList.length(); i++) {
                        ImmunizationVO vo = gson.fromJson(jsonScheduledVaccinationList.getJSONObject(i).toString(), ImmunizationVO.class);
                        // Rebuilds each record with the local patient's id, leaving several fields
                        // null, before saving it.
                        ImmunizationVO newVO = new ImmunizationVO(vo.getVaccine(), null, null, vo.getAgeUnit(), vo.getSchedule(), vo.getDose(), vo.getAdministeredDateUTC(), vo.getDateUTC(), vo.getExpDateUTC(), vo.getManufacturer(), vo.getLotNo(), vo.getSiteName(), vo.getComment(), vo.getStatus(), vo.getGivenby(), vo.getUpdatedBy(), vo.getPtExactAge(), vo.getTimeElapsed(), vo.getPtAge(), ImmunizationNewActivity.this.patientDetailVo.getPatientID(), null, vo.getIntStatus());
                        ImmunizationNewActivity.this.dbConnector.persisitPtImmunization(null, newVO);
                    }
                    // The sync time is written only after every record is saved. If parsing fails
                    // earlier, the old time stays and the next request covers the same window
                    // again.
                    ImmunizationNewActivity.this.dbConnector.updateSyncDateTimeFromSyncDateandTimeRecoed(ImmunizationNewActivity.this.patientDetailVo.getPatientID(), tempSyncTime, "immunizationModule");
                    JSONArray jsonImmunizationVaccineList = jsonObject.getJSONArray("ImmunizationVaccineList");
                    if (jsonImmunizationVaccineList.length() > 0) {
                        boolean showAdultVaccine = false;
                        // Treats the patient as an adult only when the age text contains "Y" and
                        // the number before it is above 18. For example, "25Y 3M" gives "25",
                        // which counts as adult, while "18Y" does not. A non-numeric prefix makes
                        // parseInt throw into the generic catch.
                        if (ImmunizationNewActivity.this.patientDetailVo.getAge() != null && ImmunizationNewActivity.this.patientDetailVo.getAge().contains("Y")) {
                            String age = ImmunizationNewActivity.this.patientDetailVo.getAge();
                            String[] arr = age.trim().split("Y");
                            if (arr.length > 0) {
                                age = arr[0];
                            }
                            if (StringUtils.isNotBlank(age) && Integer.parseInt(age) > 18) {
                                showAdultVaccine = true;
                            }
                        }
                        for (int i2 = 0; i2 < jsonImmunizationVaccineList.length(); i2++) {
                            EvmImminizationVaccine vaccineObj = gson.fromJson(jsonImmunizationVaccineList.getJSONObject(i2).toString(), EvmImminizationVaccine.class);
                            // A missing status defaults to 1. Status 1 vaccines are always listed,
                            // status 2 only for adults, and any other status is stored but not
                            // listed.
                            if (vaccineObj.getStatus() == null) {
                                vaccineObj.setStatus(1);
                            }
                            // A blank short form takes the vaccine name, because schedules are
                            // matched to groups by short form further down.
                            if (StringUtils.isBlank(vaccineObj.getVaccineShortForm())) {
                                vaccineObj.setVaccineShortForm(vaccineObj.getVaccineName());
                            }
                            Long vaccineId = ImmunizationNewActivity.this.dbConnector.InsertValueIntoEvmImminizationVaccineTable(vaccineObj);
                            // A vaccine is added to the list only when the insert returns a
                            // positive id.
                            if (vaccineId.longValue() > 0) {
                                ImmunizationVO mainVaccineObj = new ImmunizationVO();
                                mainVaccineObj.setVaccineId(vaccineId.intValue());
                                mainVaccineObj.setVaccineName(vaccineObj.getVaccineName());
                                mainVaccineObj.setVaccineShortForm(vaccineObj.getVaccineShortForm());
                                if (vaccineObj.getStatus().intValue() == 1) {
                                    ImmunizationNewActivity.this.mImmunizationFragment.vaccinesGroupListArr.add(mainVaccineObj);
                                } else if (showAdultVaccine && vaccineObj.getStatus().intValue() == 2) {
                                    ImmunizationNewActivity.this.mImmunizationFragment.vaccinesGroupListArr.add(mainVaccineObj);
                                }
                            }
                        }
                    }
                    JSONArray jsonArray2 = jsonObject.getJSONArray("StandardScheduleList");
                    for (int i3 = 0; i3 < jsonArray2.length(); i3++) {
                        EvmImmunizationStandardSchedule scheduleObj = gson.fromJson(jsonArray2.getJSONObject(i3).toString(), EvmImmunizationStandardSchedule.class);
                        Long standardSchedule = ImmunizationNewActivity.this.dbConnector.InsertValueIntoEvmImmunizationStandardScheduleTable(scheduleObj);
                        if (standardSchedule.longValue() > 0) {
                            ImmunizationVO mainScheduleObj = new ImmunizationVO();
                            mainScheduleObj.setVaccineName(scheduleObj.getVaccineName());
                            mainScheduleObj.setVaccineShortForm(scheduleObj.getVaccineName());
                            mainScheduleObj.setMinAge(scheduleObj.getMinAge());
                            mainScheduleObj.setMaxAge(scheduleObj.getMaxAge());
                            mainScheduleObj.setAgeUnit(scheduleObj.getAgeUnit());
                            mainScheduleObj.setScheduleName(scheduleObj.getScheduleName());
                            mainScheduleObj.setDose(scheduleObj.getDose());
                            mainScheduleObj.setPatientSqlLiteID(ImmunizationNewActivity.this.patientDetailVo.getPatientID());
                            // Loads any saved record matching this schedule entry for the patient,
                            // so existing administered dates are kept.
                            ImmunizationVO newVO2 = ImmunizationNewActivity.this.dbConnector.fetchScheduledVaccinationData(mainScheduleObj);
                            // With no administered date, the due date is computed from the birth
                            // date and the minimum age joined to its unit, and the status is
                            // cleared so the entry counts as not given.
                            if (newVO2.getAdministeredDate() == null) {
                                newVO2.setAdministeredDate(new Timestamp(ImmunizationHelper.calculateScheduleDatefromStandardSchedule(Helper.parseDate(ImmunizationNewActivity.this.patientDetailVo.getDateofBirth()), newVO2.getMinAge() + newVO2.getAgeUnit())));
                                newVO2.setStatus("");
                            }
                            // The dose status is computed after the date fill-in, so entries that
                            // were never given are judged against their computed due date.
                            String doseStatus = EMRcommonCodeUtils.checkForDueDose(Helper.parseDate(ImmunizationNewActivity.this.patientDetailVo.getDateofBirth()), newVO2, ImmunizationNewActivity.this);
                            newVO2.setDoseStatus(doseStatus);
                            // Linear search, ignoring case, for the group whose short form equals
                            // the schedule's vaccine name. Every group passed over before the
                            // match has its children reloaded from the database. If nothing
                            // matches, every group is reloaded and the entry is not attached
                            // anywhere.
                            int groupPosition = -1;
                            int i4 = 0;
                            while (true) {
                                if (i4 >= ImmunizationNewActivity.this.mImmunizationFragment.vaccinesGroupListArr.size()) {
                                    break;
                                } else if (ImmunizationNewActivity.this.mImmunizationFragment.vaccinesGroupListArr.get(i4).getVaccineShortForm().equalsIgnoreCase(scheduleObj.getVaccineName())) {
                                    groupPosition = i4;
                                    break;
                                } else {
                                    ImmunizationNewActivity.this.mImmunizationFragment.vaccinesGroupListArr.get(i4).setGroupChildArr(ImmunizationNewActivity.this.dbConnector.fetchVaccineWiseStandardSchedule(ImmunizationNewActivity.this.mImmunizationFragment.vaccinesGroupListArr.get(i4), ImmunizationNewActivity.this, Helper.parseDate(ImmunizationNewActivity.this.patientDetailVo.getDateofBirth()), ImmunizationNewActivity.this.patientDetailVo.getPatientID(), ImmunizationNewActivity.this.patientDetailVo.getPatientID()));
                                    i4++;
                                }
                            }
                            if (groupPosition >= 0) {
                                if (ImmunizationNewActivity.this.mImmunizationFragment.vaccinesGroupListArr.get(groupPosition).getGroupChildArr() == null) {
                                    ImmunizationNewActivity.this.mImmunizationFragment.vaccinesGroupListArr.get(groupPosition).setGroupChildArr(new ArrayList());
                                }
                                ImmunizationNewActivity.this.mImmunizationFragment.vaccinesGroupListArr.get(groupPosition).getGroupChildArr().add(newVO2);
                                // A group takes the dose status of the first child added while its
                                // own status is blank. Later children do not overwrite it.
                                if (StringUtils.isBlank(ImmunizationNewActivity.this.mImmunizationFragment.vaccinesGroupListArr.get(groupPosition).getDoseStatus())) {
                                    ImmunizationNewActivity.this.mImmunizationFragment.vaccinesGroupListArr.get(groupPosition).setDoseStatus(doseStatus);
                                }
                            }
                        }
                    }
                    // The government schedule list is optional, unlike the earlier arrays.
                    if (jsonObject.has("GovVaccinationScheduleList")) {
                        JSONArray jsonArray3 = jsonObject.getJSONArray("GovVaccinationScheduleList");
                        for (int i5 = 0; i5 < jsonArray3.length(); i5++) {
                            EvmImmunizationStandardSchedule scheduleObj2 = gson.fromJson(jsonArray3.getJSONObject(i5).toString(), EvmImmunizationStandardSchedule.class);
                            EvmVaccinationSchedules schedulesVaccine = new EvmVaccinationSchedules();
                            schedulesVaccine.setMinAge(scheduleObj2.getMinAge());
                            schedulesVaccine.setMaxAge(scheduleObj2.getMaxAge());
                            schedulesVaccine.setAgeUnit(scheduleObj2.getAgeUnit());
                            schedulesVaccine.setScheduleName(scheduleObj2.getScheduleName());
                            Long standardSchedule2 = ImmunizationNewActivity.this.dbConnector.InsertValueIntoEvmVaccinationSchedulesTable(schedulesVaccine);
                            if (standardSchedule2.longValue() > 0) {
                                ImmunizationVO mainScheduleObj2 = new ImmunizationVO();
                                mainScheduleObj2.setMinAge(scheduleObj2.getMinAge());
                                mainScheduleObj2.setMaxAge(scheduleObj2.getMaxAge());
                                mainScheduleObj2.setAgeUnit(scheduleObj2.getAgeUnit());
                                mainScheduleObj2.setScheduleName(scheduleObj2.getScheduleName());
                                mainScheduleObj2.setMainSchedule(scheduleObj2.getScheduleName());
                                mainScheduleObj2.setPatientSqlLiteID(ImmunizationNewActivity.this.patientDetailVo.getPatientID());
                                // Created on first use, because the schedule fragment's list may
                                // not exist before its first load.
                                if (ImmunizationNewActivity.this.mScheduleImmunizationFragment.scheduleGroupListArr == null) {
                                    ImmunizationNewActivity.this.mScheduleImmunizationFragment.scheduleGroupListArr = new ArrayList();
                                }
                                mainScheduleObj2.setGroupChildArr(ImmunizationNewActivity.this.dbConnector.fetchScheduleWiseVaccineNameAndDose(mainScheduleObj2, ImmunizationNewActivity.this, ImmunizationNewActivity.this.patientDetailVo.getAge(), Helper.parseDate(ImmunizationNewActivity.this.patientDetailVo.getDateofBirth()), ImmunizationNewActivity.this.patientDetailVo.getPatientID(), ImmunizationNewActivity.this.patientDetailVo.getPatientID()));
                                // A schedule is listed only when at least one vaccine dose
                                // resolves under it, so empty schedule headers are never shown.
                                if (mainScheduleObj2.getGroupChildArr().size() > 0) {
                                    ImmunizationNewActivity.this.mScheduleImmunizationFragment.scheduleGroupListArr.add(mainScheduleObj2);
                                }
                            }
                        }
                    }
                }
                // Runs for both parsed and empty responses, so the schedule tab shows whatever the
                // database now holds.
                ImmunizationNewActivity.this.openScheduleFragment();
                if (ImmunizationNewActivity.this.ringProgressDialog != null && ImmunizationNewActivity.this.ringProgressDialog.isShowing()) {
                    ImmunizationNewActivity.this.ringProgressDialog.dismiss();
                }
            } catch (JSONException e) {
                if (ImmunizationNewActivity.this.ringProgressDialog != null && ImmunizationNewActivity.this.ringProgressDialog.isShowing()) {
                    ImmunizationNewActivity.this.ringProgressDialog.dismiss();
                }
                ImmunizationNewActivity.this.scheduleFragmentNotLoaded = false;
                e.printStackTrace();
            } catch (Exception e2) {
                if (ImmunizationNewActivity.this.ringProgressDialog != null && ImmunizationNewActivity.this.ringProgressDialog.isShowing()) {
                    ImmunizationNewActivity.this.ringProgressDialog.dismiss();
                }
                ImmunizationNewActivity.this.scheduleFragmentNotLoaded = false;
                e2.printStackTrace();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so it stays until
     * onPostExecute dismisses it, and each call replaces the dialog held in the field.
     */
    private void showProgressBar(String msg) {
        this.ringProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        this.ringProgressDialog.setMessage(msg);
        this.ringProgressDialog.getWindow().setGravity(Gravity.CENTER);
        this.ringProgressDialog.setCancelable(false);
        this.ringProgressDialog.setCanceledOnTouchOutside(false);
        this.ringProgressDialog.show();
    }

    public void fetchPatientWiseDetailsFromServer(boolean fetchAllData) {
        // "connectivity" is Context.CONNECTIVITY_SERVICE. When offline, the user gets a toast and
        // no dialog or request is started.
        if (Helper.isConnected((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            showProgressBar(getString(R.string.loading_pls_wait));
            // The stored sync time is read for the displayed patient's id, the same id it is
            // saved under.
            long lastSyncTime = this.dbConnector.getLastSyncDateTimeFromSyncDataAndTimeRecord(this.patientDetailVo.getPatientID(), "immunizationModule");
            JsonObject obj = new JsonObject();
            // A stored time of zero means no earlier sync, so the timestamp is left out of the
            // request.
            if (lastSyncTime > 0) {
                obj.addProperty("lastSynchronizedTimeFromServer", String.valueOf(lastSyncTime));
            }
            obj.addProperty("patientID", this.patientDetailVo.getPatientID());
            obj.addProperty("fetchAllData", Boolean.valueOf(fetchAllData));
            new FetchPatientPtImmunizationData().execute(new String[]{"https://server.example/RestEasy/PatientWebService/fetchPatientPtImmunizationData", obj.toString()});
            return;
        }
        Toast.makeText(this, "you are not connected to internet!!!", Toast.LENGTH_SHORT).show();
    }

    public void overDueCountImmunisationFragment(int overDueCount) {
        setOverDueCount(overDueCount);
    }

    /**
     * Refreshes the schedule fragment's data and list only when asked to. It expects that
     * fragment's adapter to already exist.
     */
    public void setNotifyVariable(boolean isNotify) {
        if (isNotify) {
            this.mScheduleImmunizationFragment.fetchLatestData();
            this.mScheduleImmunizationFragment.mVaccineScheduleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Registers the refresh receiver on every resume, paired with the unregister in onPause, so
     * broadcasts are handled only while the screen is in the foreground.
     */
    public void onResume() {
        if (!this.scheduleFragmentNotLoaded) {
            openScheduleFragment();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torvovel.EvMob.LoadImmunizationProgress.CUSTOM_INTENT");
        registerReceiver(this.receiver, intentFilter);
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(this.receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setOverDueCountMethodScheduleFragment(int overDueCount) {
        setOverDueCount(overDueCount);
    }

    /**
     * Passes the patient id, appointment and patient to the fragment as arguments, then replaces
     * the container content under the tag "Age". The commit runs asynchronously, after this method
     * returns.
     */
    private void openScheduleFragment() {
        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("patient_local_sqlite_id", this.patientDetailVo.getPatientID());
        bundle2.putSerializable("remote_consultation_doc", this.ptMobAppointmentVO);
        bundle2.putSerializable("family_patient", this.patientDetailVo);
        this.mScheduleImmunizationFragment.setArguments(bundle2);
        fragmentTransaction.replace(R.id.immunization_chart_container, this.mScheduleImmunizationFragment, "Age");
        fragmentTransaction.commit();
        this.scheduleFragmentNotLoaded = true;
    }

    public void onClick(View view) {
        selectedTab(view.getId());
    }

    /**
     * Dispatches header and tab clicks by view id. A tab that is already selected ignores repeat
     * taps.
     */
    private void selectedTab(int id) {
        switch (id) {
            case R.id.generatePdf:
                // The PDF comes from the server, so the request starts only when a network
                // connection is available.
                if (Helper.isConnected((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    generateAndDownloadPdf();
                    return;
                } else {
                    Toast.makeText(this, "you are not connected to internet!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.ivBack:
                onBackPressed();
                return;
            case R.id.tv_immunization_schedule:
                if (!this.isSelected[0]) {
                    // Switching to the schedule tab reloads the vaccine groups from the database
                    // first, and starts a full server fetch when none are found.
                    this.mImmunizationFragment.vaccinesGroupListArr = this.dbConnector.fetchVaccines(this.patientDetailVo.getAge(), this.patientDetailVo.getPatientID());
                    this.mImmunizationFragment.vaccinesGroupListArr = formSavedVaccinesListData(this.mImmunizationFragment.vaccinesGroupListArr, this);
                    System.out.println("vaccinesGroupListArr" + "==============" + this.mImmunizationFragment.vaccinesGroupListArr.size());
                    if (this.mImmunizationFragment.vaccinesGroupListArr == null || this.mImmunizationFragment.vaccinesGroupListArr.size() <= 0) {
                        this.mImmunizationFragment.vaccinesGroupListArr = new ArrayList();
                        fetchPatientWiseDetailsFromServer(true);
                    }
                    this.isSelected[0] = true;
                    this.isSelected[1] = false;
                    // The selected tab gets white text on
                    // the theme background, and the other tab switches to light gray on the solid
                    // style.
                    this.tv_schedule_view.setTextColor(Color.WHITE);
                    this.tv_schedule_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_app_theme_color));
                    this.tv_vaccine_view.setTextColor(getResources().getColor(R.color.gray_light));
                    this.tv_vaccine_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_app_theme_color_solid));
                    // Opens the schedule fragment right away, before any fetch started above has
                    // finished. The background task opens it again once the response is stored.
                    openScheduleFragment();
                    return;
                }
                return;
            case R.id.tv_immunization_vaccine:
                // The vaccine tab reuses the current in-memory groups without reloading them, then
                // places the vaccine fragment under the tag "vaccine" with the same arguments as
                // the schedule tab.
                if (!this.isSelected[1]) {
                    this.isSelected[0] = false;
                    this.isSelected[1] = true;
                    this.tv_vaccine_view.setTextColor(Color.WHITE);
                    this.tv_vaccine_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_app_theme_color));
                    this.tv_schedule_view.setTextColor(getResources().getColor(R.color.gray_light));
                    this.tv_schedule_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_app_theme_color_solid));
                    FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("patient_local_sqlite_id", this.patientDetailVo.getPatientID());
                    bundle2.putSerializable("remote_consultation_doc", this.ptMobAppointmentVO);
                    bundle2.putSerializable("family_patient", this.patientDetailVo);
                    this.mImmunizationFragment.setArguments(bundle2);
                    fragmentTransaction.replace(R.id.immunization_chart_container, this.mImmunizationFragment, "vaccine");
                    fragmentTransaction.commit();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Shows a non-cancellable dialog and starts the download through an anonymous
     * DownloadRecordPDF subclass. The file name is built from the patient id, so each patient's
     * PDF has its own name.
     */
    private void generateAndDownloadPdf() {
        final ProgressDialog ringProgress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        ringProgress.setMessage(getString(R.string.generate_pls_wait));
        ringProgress.getWindow().setGravity(Gravity.CENTER);
        ringProgress.setCancelable(false);
        ringProgress.setCanceledOnTouchOutside(false);
        ringProgress.show();
        final String pdfName = "Vaccination_" + this.patientDetailVo.getPatientID() + ".pdf";
        // When no appointment was passed in, the clinic and doctor ids come from the empty
        // appointment object created in onCreate.
        new DownloadRecordPDF(this, ringProgress, pdfName, this.patientDetailVo.getPatientID(), this.ptMobAppointmentVO.getApptClinicId(), this.ptMobAppointmentVO.getApptDocId(), true) {
            // The receiver overload is left empty, so only the path overload reacts to a finished
            // download.
            public void onPdfDownload(BroadcastReceiver recever) {
            }

            // Ignores filePath and builds the location from the vaccination PDF folder and
            // pdfName. When the resolved path exists, it dismisses the dialog and opens the
            // viewer; otherwise it shows the download-problem toast.
            public void onPdfDownload(String filePath) {
                File file = Helper.makePDFdirectory(ImmunizationNewActivity.this, ConstantDef.VACCINATION_PDF_LOCATION, pdfName);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }
                if (file.exists()) {
                    if (!(ringProgress == null || !ringProgress.isShowing())) {
                        ringProgress.dismiss();
                    }
                    Helper.viewPdf(ImmunizationNewActivity.this, file.getAbsolutePath());
                    return;
                }
                Toast.makeText(ImmunizationNewActivity.this.getApplicationContext(), ImmunizationNewActivity.this.getString(R.string.someproblemindownloadingpdf), Toast.LENGTH_SHORT).show();
            }
        };
    }
}
