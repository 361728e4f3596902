/*
 * Shows a patient's vaccination schedule as an expandable list and keeps it in step with local
 * storage and the server. onCreate loads the date of birth from the session and the primary
 * patient from SQLite, then builds schedule groups, each holding its vaccine and dose rows. It
 * opens the group that matches the patient's current age and then asks the server for immunization
 * records. Fetched records are written to SQLite, and fetchLatestData copies administered dates
 * and dose statuses into the same group list the adapter displays. Tapping a dose starts the
 * schedule activity with request code 31. Its result replaces that child row and posts the record
 * to the server.
 */
package com.torvovel.patientapp.activity.immunization;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.ImmunizationVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImmunizationActivity extends AppCompatActivity
{
    private SessionManager session;
    private HashMap<String, String> user;
    private DbHelper dbConnector;
    /**
     * Static flag set to true when the schedule activity is launched and back to false when a
     * result with data arrives.
     */
    public static boolean isNewImmunization;

    private PatientEntity patientDetailVo;
    /**
     * Patient age text with a leading space, passed to the schedule and dose queries.
     */
    String age;

    private ExpandableListView scheduleExpandableListView;
    /**
     * The same list object is held by the adapter, so in-place edits need only
     * notifyDataSetChanged.
     */
    private List<ImmunizationVO> scheduleGroupListArr;
    private ScheduleExpandableListAdapter scheduleExpandableListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.immunization_activity);

        dbConnector = DbHelper.getInstance(ImmunizationActivity.this);

        session = new SessionManager(getApplicationContext());

        // get user data from session
        user = session.getUserDetails();

        // The session key "PtDob" holds the date of birth in yyyyMMdd form, parsed below.
        System.out.println("ImmunizationActivity user.get(SessionManager.PT_DOB)" + user.get("PtDob"));

        try
        {
            // openPatientAgeWiseSchedulePanel reads this value. On a ParseException the previous
            // value of GlobalConfig.patientDOB is left unchanged.
            GlobalConfig.patientDOB = ConstantDef.dateFormatyyyyMMdd.parse(user.get("PtDob"));
        }
        catch (ParseException e)
        {
            System.out.println(e.getStackTrace());
            e.printStackTrace();
        }

        patientDetailVo = PatientEntity.getPrimaryPatientData(dbConnector.getReadableDatabase());
        age = " " + PatientEntity.getPatientAge(patientDetailVo.getPatientID(), dbConnector.getReadableDatabase());

        // The list is built from local data first; the server fetch below may then add records and
        // refresh it.
        initializeExpandableListView();

        fetchPatientWiseDetailsFromServer();
    }

    /**
     * Fills each schedule group with its vaccine and dose rows from SQLite. If the stored date of
     * birth cannot be parsed, that group's child list is set to null.
     */
    private List<ImmunizationVO> formSavedScheduleListData(List<ImmunizationVO> tmpScheduleGroupListArr) {
        for (ImmunizationVO mainVO : tmpScheduleGroupListArr) {
            List<ImmunizationVO> childList = null;
            try {
                childList = dbConnector.fetchScheduleWiseVaccineNameAndDose(mainVO, ImmunizationActivity.this, age, ConstantDef.globalDateFormat.parse(patientDetailVo.getDateofBirth()), patientDetailVo.getPatientSqlLiteID(), patientDetailVo.getPatientID());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mainVO.setGroupChildArr(childList);
        }
        return tmpScheduleGroupListArr;
    }

    private void setHeightSpaceForExpandablePanel(final ExpandableListView generalScheduleListView)
    {
        // The height is set once with -1 and then again with the clicked group position on every
        // group click.
        Helper.setListViewHeight(generalScheduleListView, -1);

        generalScheduleListView.setOnGroupClickListener (new ExpandableListView.OnGroupClickListener()
        {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                Helper.setListViewHeight(parent, groupPosition);

                // Returning false lets ExpandableListView carry out its normal expand or collapse
                // after the height change.
                return false;
            }

        });
    }


    /**
     * According to Patient age open panel in schedule list
     */
    private void openPatientAgeWiseSchedulePanel(DbHelper dbConnector)
    {
        DateTime birthDate = new DateTime(GlobalConfig.patientDOB);
        DateTime today = new DateTime(new Date());

        int days = Days.daysBetween(birthDate, today).getDays();

        int age = 0;
        String ageUnit = "";

        // Integer division already truncates, so floor changes nothing. The age is in weeks up to
        // 126 days, then in months, then in years once the month count is above 23.
        age = (int)Math.floor(days/7);

        // Example: 100 days gives 14 weeks; 200 days gives 6 months; 800 days gives 26 months,
        // which is above 23, so it becomes 2 years.
        if(days>126)
        {
            age = (int)Math.floor(days/30);
            ageUnit = "month";

            if(age>23)
            {
                age = (int)Math.floor(days/365);
                ageUnit = "year";
            }
        }
        else
        {
            ageUnit = "week";
        }

        String patientSchedule = dbConnector.fetchAgeWiseSchedule(age, ageUnit);

        System.out.println(age+" "+ageUnit+" patientSchedule::"+patientSchedule);

        // Only the first group whose main schedule equals the age-matched schedule is expanded. If
        // none matches, every group stays collapsed.
        for (int i = 0; i < scheduleGroupListArr.size(); i++)
        {
            String id = scheduleGroupListArr.get(i).getMainSchedule();

            if(id.equals(patientSchedule))
            {
                Helper.setListViewHeight(scheduleExpandableListView, i);
                scheduleExpandableListView.expandGroup(i);
                break;
            }
        }
    }

    /**
     * Getting Values from Contextual Activity
     */
    public void activityResultValue(int codeToRead, int offAge, Intent intent)
    {
        if(intent!=null)
        {
            isNewImmunization = false;

            Bundle bundle=intent.getExtras();

            if(codeToRead==31)
            {
                // The list holds [groupPosition, childPosition, optional edited vaccine]. After
                // two removals from the front, index 0 is the vaccine, for example [2, 1, vo]
                // replaces child 1 of group 2.
                List<Object> objList=(List<Object>) bundle.getSerializable("SelectedVaccination");

                int groupPosition = (Integer) objList.get(0);
                objList.remove(0);

                int childPosition = (Integer) objList.get(0);
                objList.remove(0);

                ImmunizationVO selectedVO = null;

                // With only the two positions present, nothing is replaced and selectedVO stays
                // null, so saveDetailsOnServer sends nothing.
                if(objList!=null && objList.size()>0)
                {
                    selectedVO = (ImmunizationVO) objList.get(0);

                    scheduleGroupListArr.get(groupPosition).getGroupChildArr().remove(childPosition);
                    scheduleGroupListArr.get(groupPosition).getGroupChildArr().add(childPosition, selectedVO);

                    scheduleExpandableListAdapter.notifyDataSetChanged();
                }

                // Re-expands the edited group, which collapseAll closed before the schedule
                // activity opened.
                Helper.setListViewHeight(scheduleExpandableListView, groupPosition);
                scheduleExpandableListView.expandGroup(groupPosition);

                saveDetailsOnServer(selectedVO);
            }
        }
    }

    /*
     * Receiving the ActivityResult from the immunization schedule activity.
     *
     */
    @Override
    public void onActivityResult( int codeToRead, int extras, Intent intentData)
    {
        // The second parameter is the result code and is not checked; any result carrying data for
        // request code 31 is applied.
        super.onActivityResult(codeToRead, extras, intentData);
        if(intentData!=null)
        {
            Bundle bundle=intentData.getExtras();
            if(codeToRead == 31)
            {
                List<Object> objList = (List<Object>) bundle.getSerializable("SelectedVaccination");

                int groupPosition = (Integer) objList.get(0);
                objList.remove(0);

                int childPosition = (Integer) objList.get(0);
                objList.remove(0);

                ImmunizationVO selectedVO = null;

                if(objList!=null && objList.size()>0)
                {
                    selectedVO = (ImmunizationVO) objList.get(0);

                    scheduleGroupListArr.get(groupPosition).getGroupChildArr().remove(childPosition);
                    scheduleGroupListArr.get(groupPosition).getGroupChildArr().add(childPosition, selectedVO);

                    scheduleExpandableListAdapter.notifyDataSetChanged();
                }

                Helper.setListViewHeight(scheduleExpandableListView, groupPosition);
                scheduleExpandableListView.expandGroup(groupPosition);

                saveDetailsOnServer(selectedVO);
            }
        }
    }

    /**
     * This function used to open activity to perform an immunization activity Action.
     */
    public void openImmunizationScheduleActivity(ImmunizationVO mGroupParent, int viewGroupID, int viewChildID)
    {
        // Sends [group VO, group position, child position] under "SelectedVaccination"; the result
        // handlers read a list back under the same key.
        Intent openLanguageMaster=null;

        List<Object> objectList = new ArrayList<Object>();
        objectList.add(mGroupParent);
        objectList.add(viewGroupID);
        objectList.add(viewChildID);

        Class<?> goToClass = ImmunizationScheduleNewActivity.class;

        openLanguageMaster = EMRcommonCodeUtils.onButtonsClickAction(null, ImmunizationActivity.this, goToClass, "SelectedVaccination", objectList, null, null, null, null);

        // All groups are collapsed before the screen is left, and the result handler reopens only
        // the edited one.
        collapseAll(scheduleExpandableListAdapter, scheduleExpandableListView);

        if(null != openLanguageMaster)
        {
            isNewImmunization = true;

            // Launched through the parent activity with request code 31, the code both result
            // handlers check for.
            getParent().startActivityForResult(openLanguageMaster, 31);
        }
    }

    /**
     * This function used to collapse all expanded group.
     */
    private void collapseAll(BaseExpandableListAdapter adapter, ExpandableListView elv)
    {
        int groupCount = adapter.getGroupCount();

        for (int i=0; i<groupCount; i++)
        {
            elv.collapseGroup(i);
        }
    }

    /**
     * Initialize and set the data for expandable list view object.
     */
    private void initializeExpandableListView()
    {
        // Integer.valueOf throws NumberFormatException if the session's "PtID" is missing or not
        // numeric.
        scheduleGroupListArr = dbConnector.fetchVaccinationSchedule(age, Integer.valueOf(user.get("PtID")));

        scheduleGroupListArr = formSavedScheduleListData(scheduleGroupListArr);

        scheduleExpandableListView = (ExpandableListView) findViewById(R.id.scheduleExpandableListView);
        scheduleExpandableListAdapter = new ScheduleExpandableListAdapter(ImmunizationActivity.this, scheduleGroupListArr, ImmunizationActivity.this);
        scheduleExpandableListView.setAdapter(scheduleExpandableListAdapter);

        setHeightSpaceForExpandablePanel(scheduleExpandableListView);


        // Runs after the adapter is set, because it expands groups by index in
        // scheduleGroupListArr.
        openPatientAgeWiseSchedulePanel(dbConnector);
    }

    /**
     * Does nothing when offline. The request body always carries patientID, and carries the last
     * sync time only when a positive one is stored.
     */
    public void fetchPatientWiseDetailsFromServer()
    {
        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(ImmunizationActivity.this.CONNECTIVITY_SERVICE);

        if(Helper.isConnected(connMgr))
        {
            String url = "https://ht8.patientservices.example/RestEasy/PatientWebService/fetchPatientPtImmunizationData";

            long lastSyncDateTimeFromSyncDateandTimeRecord = dbConnector.getLastSyncDateTimeFromSyncDataAndTimeRecord(GlobalConfig.currentPatientID, "immunizationModule");

            JsonObject json = new JsonObject();

            if(lastSyncDateTimeFromSyncDateandTimeRecord>0)
                json.addProperty("lastSynchronizedTimeFromServer", lastSyncDateTimeFromSyncDateandTimeRecord);

            json.addProperty("patientID", GlobalConfig.currentPatientID);

            new FetchPatientPtImmunizationData().execute(url, json.toString());
        }
    }


    private class FetchPatientPtImmunizationData extends AsyncTask<String, Void, String>
    {

        @Override
        protected String doInBackground(String... params) {

            // Stays null if the connection throws, and onPostExecute then skips all processing.
            String result = null;

            try
            {
                result = Helper.createHTTPConnection(params[0], params[1]);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return result;
        }



        @Override
        protected void onPostExecute(String result)
        {
            try
            {
                System.out.println("result "+result);

                // A null or empty response is ignored: nothing is stored and the sync time is not
                // changed.
                if (result != null && result.length() > 0)
                {
                    JSONObject jsonObject = new JSONObject(result);

                    Gson gson = new Gson();

                    // A missing key or malformed JSON throws JSONException, which the catch below
                    // handles by rebuilding the list from SQLite.
                    JSONArray ptImmunizationArr = jsonObject.getJSONArray("ImmunizationVoList");

                    // Go back five minutes so records saved around the sync time are fetched again
                    long lastSynchronizedTimeFromServer = jsonObject.getLong("lastSynchronizedTimeFromServer") - (1000 * 5 * 60);


                    for (int index = 0; index < ptImmunizationArr.length(); index++)
                    {
                        ImmunizationVO immunizationVO = gson.fromJson(ptImmunizationArr.getJSONObject(index).toString(), ImmunizationVO.class);

                        // Copies the server fields into a new VO, with the local patient SQLite ID
                        // taken from GlobalConfig and some fields set to null, before saving it.
                        ImmunizationVO tmpSavedData = new ImmunizationVO(immunizationVO.getVaccine(), null, null,

                                immunizationVO.getAgeUnit(), immunizationVO.getSchedule(), immunizationVO.getDose(),

                                immunizationVO.getAdministeredDateUTC(),
                                immunizationVO.getDateUTC(), immunizationVO.getExpDateUTC(),

                                immunizationVO.getManufacturer(), immunizationVO.getLotNo(),

                                immunizationVO.getSiteName(), immunizationVO.getComment(),
                                immunizationVO.getStatus(), immunizationVO.getGivenby(),

                                immunizationVO.getUpdatedBy(), immunizationVO.getPtExactAge(),
                                immunizationVO.getTimeElapsed(),immunizationVO.getPtAge(), GlobalConfig.patientSqlLiteID,
                                null, immunizationVO.getIntStatus()
                        );

                        dbConnector.persisitPtImmunization(null, tmpSavedData);
                    }


                    // The sync time is saved even when the array is empty.
                    dbConnector.updateSyncDateTimeFromSyncDateandTimeRecoed(GlobalConfig.currentPatientID, lastSynchronizedTimeFromServer, "immunizationModule");

                    // The UI is refreshed from SQLite only when at least one record arrived.
                    if (ptImmunizationArr != null && ptImmunizationArr.length() > 0)
                    {
                        fetchLatestData();
                    }

                }

            }
            catch (JSONException e)
            {
                initializeExpandableListView();
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one edited immunization record. An empty response shows a toast, while a response with
     * dataSaved false produces no message.
     */
    private class SaveInPtImmunization extends AsyncTask<String, Void, String>
    {

        @Override
        protected String doInBackground(String... params)
        {
            String result = null;

            try
            {
                result = Helper.createHTTPConnection(params[0], params[1]);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            try
            {
                System.out.println("result "+result);

                if (result != null && result.length() > 0)
                {
                    JSONObject jsonObject = new JSONObject(result);

                    // getBoolean throws JSONException when "dataSaved" is absent; it is caught
                    // below and only logged.
                    boolean isPtVitalVOListInserted = jsonObject.getBoolean("dataSaved");
                    if(isPtVitalVOListInserted)
                        Log.e("PtImmunization inserted on server::", "Details saved successfully");

                }
                else
                {
                    Toast.makeText(ImmunizationActivity.this, "Unable to save immunization details on server. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null record or no connection means nothing is sent, and no retry is shown here.
     */
    private void saveDetailsOnServer(ImmunizationVO selectedVO)
    {
        if(selectedVO!=null)
        {
            ConnectivityManager connMgr = (ConnectivityManager)getSystemService(ImmunizationActivity.this.CONNECTIVITY_SERVICE);

            if(Helper.isConnected(connMgr))
            {
                String url = "https://ht8.patientservices.example/RestEasy/PatientWebService/saveInPtImmunization";

                JsonObject json = new JsonObject();

                json.addProperty("patientID", GlobalConfig.currentPatientID);

                json.addProperty("patientName", GlobalConfig.patientName);
                json.addProperty("torvovelID", GlobalConfig.torvovelID);
                // Doctor and clinic use fixed default IDs with empty names.
                json.addProperty("doctorID", ConstantDef.DEFAULT_DOCTOR_ID_FOR_IMAGE_UPLOAD_BY_PATIENT);
                json.addProperty("doctorName", "");
                json.addProperty("clinicID", ConstantDef.DEFAULT_CLINIC_ID_FOR_IMAGE_UPLOAD_BY_PATIENT);
                json.addProperty("clinicName", "");

                Gson gson = new Gson();

                // The record is sent as a one-element array under ImmunizationVoList, the same key
                // the fetch response uses.
                JsonElement jsonElement = gson.toJsonTree(selectedVO);

                JsonArray jsonArray = new JsonArray();

                jsonArray.add(jsonElement);

                json.add("ImmunizationVoList", jsonArray);

                new SaveInPtImmunization().execute(url, json.toString());

            }
        }

    }

    @Override
    public void onResume()
    {
        // onResume also runs right after onCreate, so dose statuses are refreshed once the list is
        // built and again on every return to this screen.
        Log.e("DEBUG", "onResume of immunization schedule fragment");

        // Fetch latest vaccination details.
        fetchLatestData();

        super.onResume();
    }

    /**
     * This function is used to fetch the latest vaccination details from sqlite database and updated the UI accordingly.
     */
    private void fetchLatestData()
    {
        // Refreshes each child VO in place from SQLite. Only children that have an administered
        // date get a dose status.
        boolean isDataFound = false;

        if(scheduleGroupListArr != null)
        {
            for(ImmunizationVO scheduleGroupVO : scheduleGroupListArr)
            {
                for(ImmunizationVO scheduleChildVO : scheduleGroupVO.getGroupChildArr())
                {
                    dbConnector.fetchScheduledVaccinationData(scheduleChildVO);

                    if(scheduleChildVO.getAdministeredDate()!= null)
                    {
                        isDataFound = true;

                        String doseStatus = EMRcommonCodeUtils.checkForDueDose(scheduleChildVO, ImmunizationActivity.this);

                        scheduleChildVO.setDoseStatus(doseStatus);

                        // A group takes the status of its first child with data only while its own
                        // status is blank, so later refreshes keep that first value.
                        if(StringUtils.isBlank(scheduleGroupVO.getDoseStatus()))
                            scheduleGroupVO.setDoseStatus(doseStatus);


                    }

                }
            }

            // The adapter is notified only when at least one child had an administered date.
            if(isDataFound)
                scheduleExpandableListAdapter.notifyDataSetChanged();
        }
    }
}
