/*
 * Shows a patient's vaccination schedule as a RecyclerView of schedule groups, each holding its
 * vaccine doses loaded from the local database. On creation it reads the patient and appointment
 * from the host activity's intent extras and, when the network is connected, starts a background
 * download of the patient's immunization records. It then looks up the schedule that matches the
 * patient's age and builds the list from local data. When the download finishes, the records are
 * written locally and the groups are reloaded, with each dose's status computed and overdue doses
 * counted. The total overdue count goes to the host activity through SetOverDueInterface, and
 * tapping a dose opens an edit screen under request code 31; its result replaces that dose and
 * reloads the list.
 */
package com.torvovel.patientapp.activity.immunization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.immunization.EvmVaccinationSchedules;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.ImmunizationVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is for fetching and saving vaccination schedule details.
 */

public class ImmunizationScheduleFragment extends Fragment {
    /**
     * Schedule groups shown in the list, each with its doses in the group's child list; shared by
     * the adapter, overdue counting and scrolling, and replaced on every reload.
     */
    public List<ImmunizationVO> scheduleGroupListArr;
    private DbHelper dbConnector;
    private Context mContext;
    private View layout;

    private ImmunizationHelper immunizationHelper;
    private PtMobAppointmentVO ptMobAppointmentVO;
    private VaccineSelectionPopupAdapter mVaccineSelectionPopupAdapter;
    public VaccineScheduleUpdatedAdapter mVaccineScheduleAdapter;
    private PatientEntity patientDetailVo;
    private HashMap<String, String> user;
    private SessionManager session;
    /**
     * Name compared with each group's main schedule to choose the row to scroll to; stays empty
     * until getWeekOfPattientAge runs.
     */
    private String scheduleName = "";
    private int patientSqlLiteID;
    /**
     * Host activity cast in onAttach; receives the summed overdue count from getOverDueCount.
     */
    private SetOverDueInterface someEventListener;
    private RecyclerView vaccineScheduleListView;

    /**
     * The host activity must implement this, otherwise onAttach throws.
     */
    public interface SetOverDueInterface {
        public void setOverDueCountMethodScheduleFragment(int overDueCount);
    }

    @Override
    public void onAttach(Activity activity) {
        // Only the first attached activity is kept as the context.
        if (mContext == null) {
            mContext = activity;
        }

        try {
            // A failed cast is rethrown with a message, so attaching to a host without the
            // interface fails at once rather than later in getOverDueCount.
            someEventListener = (SetOverDueInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.immunization_schedule_fragment, container, false);

        if (layout == null) {
            return null;
        }

        dbConnector = DbHelper.getInstance(mContext);
        session = new SessionManager(mContext);
        user = session.getUserDetails();
        // The later steps all read patientDetailVo, so the launching intent is expected to carry
        // the family_patient extra; the appointment extra is only forwarded to the edit screen.
        Bundle rbnd = getActivity().getIntent().getExtras();

        if (rbnd != null) {
            if (rbnd.containsKey("remote_consultation_doc")) {
                ptMobAppointmentVO = (PtMobAppointmentVO) rbnd.getSerializable("remote_consultation_doc");
            }

            if (rbnd.containsKey("family_patient")) {
                patientDetailVo = (PatientEntity) rbnd.getSerializable("family_patient");
            }
        }
        // This method is used to fetched Immunization data from server and dump it to phone Local
        fetchPatientWiseDetailsFromServer();
        //Finds the schedule name matching the patient's age in weeks
        getWeekOfPattientAge();
        //Set data to listview
        initializeListView();
        // The download runs asynchronously, so the list first shows local data and is rebuilt by
        // fetchLatestData once the response arrives.
        return layout;
    }

    //Finds the schedule name matching the patient's age in weeks since birth
    private void getWeekOfPattientAge() {
        // Passes the current time and the parsed birth date to Helper.getWeekFromDOB; if parsing
        // fails the value stays 0 and the schedule lookup uses age 0 in weeks.
        LocalDateTime now = new LocalDateTime(new Date().getTime());
        int seconds = 0;
        try {
            seconds = Helper.getWeekFromDOB(now, Helper.parseDate(patientDetailVo.getDateofBirth()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The matched name is kept for scrollListAtAgeIndex.
        scheduleName = EvmVaccinationSchedules.fetchAgeWiseSchedule(seconds, "week",
                dbConnector.getReadableDatabase());
    }

    //Fetching Vaccine details from server
    public void fetchPatientWiseDetailsFromServer() {
        // When offline, no request is made and the list shows only what is already stored locally.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Helper.isConnected(cm)) {
            // A positive stored sync time for this patient and module is sent so the server can
            // return only newer records; otherwise the key is omitted and a full fetch is
            // requested.
            long syncDataForService = dbConnector.getLastSyncDateTimeFromSyncDataAndTimeRecord(patientDetailVo.getPatientID(),
                    "immunizationModule");

            JsonObject param = new JsonObject();
            if (syncDataForService > 0) {
                param.addProperty("lastSynchronizedTimeFromServer", String.valueOf(syncDataForService));
            }
            param.addProperty("patientID", patientDetailVo.getPatientID());

            String url = "https://records.example/RestEasy/PatientWebService/fetchPatientPtImmunizationData";
            FetchPatientPtImmunizationData patientMobOvervationService =
                    new FetchPatientPtImmunizationData();
            // The URL and the JSON body reach doInBackground as params[0] and params[1].
            patientMobOvervationService.execute(url, param.toString());
        }
    }

    /**
     * Rebuilds the groups from the database after a download or an edit, attaches a new adapter,
     * then computes each administered dose's status and per-group overdue counts before refreshing
     * the list and the listener.
     */
    public void fetchLatestData() {
        scheduleGroupListArr = dbConnector.fetchVaccinationSchedule(patientDetailVo.getAge(),
                patientDetailVo.getPatientID() );

        if (scheduleGroupListArr != null) {
            for (ImmunizationVO scheduleGroupObj : scheduleGroupListArr) {
                List<ImmunizationVO> groupChildArr = new ArrayList<ImmunizationVO>();
                try {
                    groupChildArr = dbConnector.fetchScheduleWiseVaccineNameAndDose(scheduleGroupObj, mContext,
                            patientDetailVo.getAge(), Helper.parseDate(patientDetailVo.getDateofBirth()), patientDetailVo.getPatientID(),  patientDetailVo.getPatientID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                scheduleGroupObj.setGroupChildArr(groupChildArr);
            }

            // The adapter is attached before statuses are computed; the notify call below redraws
            // it once any status is set.
            setAdapter(scheduleGroupListArr);
            boolean isChange = false;
            for (ImmunizationVO schedObj : scheduleGroupListArr) {
                int overDueCount = 0;
                for (ImmunizationVO schedVO : schedObj.getGroupChildArr()) {
                    //Fetching scheduled vaccination data for this vaccine from local DB
                    dbConnector.fetchScheduledVaccinationData(schedVO);

                    // Only doses with an administered date get a status and can count as overdue.
                    if (schedVO.getAdministeredDate() != null) {
                        String statusDose = null;
                        try {
                            statusDose = EMRcommonCodeUtils.checkForDueDose(Helper.parseDate(patientDetailVo.getDateofBirth()),
                                    schedVO, mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        schedVO.setDoseStatus(statusDose);

                        // The group keeps the first non-blank status among its doses; a null
                        // status leaves it blank so a later dose can set it.
                        if (StringUtils.isBlank(schedObj.getDoseStatus())) {
                            schedObj.setDoseStatus(statusDose);
                        }

                        // Overdue is matched on the text Over Due, ignoring case.
                        if (schedVO.getDoseStatus() != null && schedVO.getDoseStatus().
                                equalsIgnoreCase("Over Due")) {
                            overDueCount++;
                        }
                        isChange = true;
                    }
                }
                schedObj.setCountOverDue(overDueCount);
            }
            // If no dose had an administered date, neither the list nor the listener is updated
            // here.
            if (isChange) {
                mVaccineScheduleAdapter.notifyDataSetChanged();
                // Index 0 makes the scroll go to the group matching the patient's age.
                getOverDueCount(scheduleGroupListArr, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            Bundle extras = data.getExtras();
            // Code 31 is the one used by openImmunizationScheduleActivity; the result list is read
            // as parent position, child position, then the edited dose, and each remove(0) shifts
            // the next item to index 0.
            if (requestCode == 31) {
                List<Object> tempList = (List<Object>) extras.getSerializable("SelectedVaccination");
                int postion = (int) tempList.get(0);
                tempList.remove(0); // for first parent postion index
                int pos = (int) tempList.get(0);
                tempList.remove(0); // for second for 2nd index

                if (tempList != null && tempList.size() > 0) {
                    ImmunizationVO tempSelected = (ImmunizationVO) tempList.get(0);
                    // Remove then insert at the same index keeps the dose order within the group.
                    scheduleGroupListArr.get(postion).getGroupChildArr().remove(pos);
                    scheduleGroupListArr.get(postion).getGroupChildArr().add(pos, tempSelected);

                }

                if (mVaccineScheduleAdapter != null) {
                    // fetchLatestData rebuilds scheduleGroupListArr from the database, so the rows
                    // shown come from saved data.
                    fetchLatestData();
                    mVaccineScheduleAdapter.notifyDataSetChanged();
                    // Passing the edited group's position scrolls back to it, except position 0,
                    // which scrolls to the age-matched group instead.
                    getOverDueCount(scheduleGroupListArr, postion);
                }

            }
        }
    }

    /**
     * Sums the groups' overdue counts, for example 2, 0 and 1 give 3, reports the total to the
     * host, scrolls, and redraws the list.
     */
    private void getOverDueCount(List<ImmunizationVO> scheduleGroupListArr, int index) {
        //passes the total overdue count to the listener
        int totalOverDue = 0;
        for (ImmunizationVO schedObj : scheduleGroupListArr) {
            totalOverDue = totalOverDue + schedObj.getCountOverDue();
        }

        someEventListener.setOverDueCountMethodScheduleFragment(totalOverDue);
        scrollListAtAgeIndex(vaccineScheduleListView, index);
        if (mVaccineScheduleAdapter != null) {
            mVaccineScheduleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The loop leaves posIndex at the first group whose main schedule equals scheduleName ignoring
     * case; with no match it ends at the last index, for example 2 for three groups, and with an
     * empty list it stays -1 and pos is used. A pos of 0 means the age-matched row.
     */
    private void scrollListAtAgeIndex(RecyclerView expListView, int pos) {
        try {
            int posIndex = -1;
            for (ImmunizationVO schedObj : scheduleGroupListArr) {
                posIndex = posIndex + 1;

                if (schedObj.getMainSchedule() != null && schedObj.getMainSchedule().
                        equalsIgnoreCase(scheduleName)) {
                    break;
                }
            }
            if (posIndex > -1 && pos == 0) {
                expListView.scrollToPosition(posIndex);
            } else {
                expListView.scrollToPosition(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method creates the schedule adapter and attaches it to the list.
     */
    private void setAdapter(List<ImmunizationVO> arr) {
        // Each call replaces the adapter with a new one bound to the given list.
        if (mVaccineScheduleAdapter != null) {
            mVaccineScheduleAdapter = null;
        }
        mVaccineScheduleAdapter = new VaccineScheduleUpdatedAdapter(mContext, arr) {
            @Override
            public void vaccineClickMethod(LinearLayout linearLayout, ImmunizationVO vac_obj,
                                           int infant_pos, int vaccine_pos) {
                openImmunizationScheduleActivity(vac_obj, infant_pos, vaccine_pos);
                // Clearing the row's listener after opening the edit screen stops further taps on
                // that row view from opening it again until the row is rebound.
                linearLayout.setOnClickListener(null);
            }
        };
        vaccineScheduleListView.setAdapter(mVaccineScheduleAdapter);
    }

    public void openImmunizationScheduleActivity(ImmunizationVO vac_obj, int infant_pos, int vaccine_pos) {
        // The extra list is ordered dose, group position, child position.
        List<Object> list = new ArrayList<Object>();
        list.add(vac_obj);
        list.add(infant_pos);
        list.add(vaccine_pos);

        Intent mIntent = EMRcommonCodeUtils.onButtonsClickAction(null, mContext,
                ImmunizationScheduleNewActivity.class, "SelectedVaccination", list,
                "remote_consultation_doc", ptMobAppointmentVO,
                "family_patient", patientDetailVo);
        mIntent.putExtra("patient_local_sqlite_id", patientDetailVo.getPatientID());

        // The edit screen starts only while the fragment is attached, and its result comes back to
        // onActivityResult under code 31.
        if (mIntent != null && isAdded()) {
            startActivityForResult(mIntent, 31);
        }
    }

    /**
     * This method is used to create a listview.
     */
    private void initializeListView() {
        vaccineScheduleListView   = (RecyclerView) layout.findViewById(R.id.vaccineListView);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        vaccineScheduleListView.setLayoutManager(llm);

        int pos = 0;
        List<ImmunizationVO> imrArr = scheduleGroupListArr;
        // On first creation the list is still null, because onPostExecute runs on the main thread
        // only after onCreateView returns, so the groups are loaded here from local data.
        if (imrArr == null || imrArr.size() == 0) {
            scheduleGroupListArr = dbConnector.fetchVaccinationSchedule(patientDetailVo.getAge(),
                    patientDetailVo.getPatientID());
            scheduleGroupListArr = formSavedScheduleListData(scheduleGroupListArr);
        }

        // The list view already exists at this point, so the scroll inside getOverDueCount has a
        // target.
        getOverDueCount(scheduleGroupListArr, pos);
        setAdapter(scheduleGroupListArr);

        openPatientAgeWiseSchedulePanel(dbConnector);
    }

    /**
     * Age in days from birth to now selects the unit: up to 126 days it is weeks (days / 7), above
     * that months (days / 30), and above 23 months years (days / 365). For example, 100 days gives
     * 14 week, 200 days gives 6 month, and 800 days gives 26 months, which becomes 2 year.
     */
    private void openPatientAgeWiseSchedulePanel(DbHelper dbHelper) {
        int seconds = 0;
        try {
            seconds = Days.daysBetween(new DateTime(Helper.parseDate(patientDetailVo.getDateofBirth())),new DateTime(new Date())).getDays();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String ageType = "week";
        // Integer division already truncates, so Math.floor leaves the value unchanged.
        int weekCount = (int) Math.floor(seconds / 7);

        if (seconds > 126) {
            ageType = "month";
            weekCount = (int) Math.floor(seconds / 30);
            if (weekCount > 23) {
                ageType = "year";
                weekCount = (int) Math.floor(seconds / 365);
            }
        }

        // The looked-up schedule is only printed; the scroll to the age row comes from
        // getOverDueCount below.
        String patientSchedule = dbHelper.fetchAgeWiseSchedule(weekCount, ageType);

        System.out.println(weekCount + " " + ageType + " patientSchedule::" + patientSchedule);

        getOverDueCount(scheduleGroupListArr, 0);
    }

    /**
     * Attaches each group's doses in place and returns the same list.
     */
    private List<ImmunizationVO> formSavedScheduleListData(List<ImmunizationVO> imrArr) {
        Iterator<ImmunizationVO> it = imrArr.iterator();
        while (it.hasNext()) {
            ImmunizationVO scheduleGroupObj = it.next();
            List<ImmunizationVO> groupChildArr = null;
            try {
                groupChildArr = dbConnector.fetchScheduleWiseVaccineNameAndDose(scheduleGroupObj, mContext,
                        patientDetailVo.getAge(), Helper.parseDate(patientDetailVo.getDateofBirth()), patientDetailVo.getPatientID() , patientDetailVo.getPatientID());
            } catch (Exception e) {
                e.printStackTrace();
            }

            scheduleGroupObj.setGroupChildArr(groupChildArr);
        }

        getOverDueCount(imrArr, 0);
        return imrArr;
    }

    /**
     * doInBackground runs the request on a worker thread; onPostExecute stores the result on the
     * main thread.
     */
    private class FetchPatientPtImmunizationData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            String response = null;

            try {
                // Any failure yields a null response, which onPostExecute skips without touching
                // the database.
                response = Helper.createHTTPConnection(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            //Write data to local sqllite DB
            JSONObject responseObj = null;
            try {
                System.out.println("result " + jsonStr);
                if ((jsonStr != null) && (jsonStr.length() > 0)) {
                    // The response must hold an ImmunizationVoList array and a
                    // lastSynchronizedTimeFromServer number; if either is missing, the
                    // JSONException is caught and nothing is saved.
                    responseObj = new JSONObject(jsonStr);

                    Gson gson = new Gson();
                    JSONArray immunizationPtMobArr = responseObj.getJSONArray("ImmunizationVoList");
                    long serverLastSyncDateTime = responseObj.getLong("lastSynchronizedTimeFromServer");
                    //Subtracting 5 minutes from last synchronized date time

                    serverLastSyncDateTime = serverLastSyncDateTime - (5 * 60 * 1000);

                    for (int i = 0; i < immunizationPtMobArr.length(); i++) {
                        JSONObject immunizationPtMobObj = immunizationPtMobArr.getJSONObject(i);
                        ImmunizationVO immunizationVO = gson.fromJson(immunizationPtMobObj.toString(), ImmunizationVO.class);

                        // Server fields are copied into a new record tied to the local patient ID,
                        // with the constructor's second, third and second-to-last arguments passed
                        // as null.
                        ImmunizationVO newImmunizationVO = new ImmunizationVO(immunizationVO.getVaccine(), null, null,
                                immunizationVO.getAgeUnit(), immunizationVO.getSchedule(), immunizationVO.getDose(), immunizationVO.getAdministeredDateUTC(),
                                immunizationVO.getDateUTC(), immunizationVO.getExpDateUTC(), immunizationVO.getManufacturer(), immunizationVO.getLotNo(),
                                immunizationVO.getSiteName(), immunizationVO.getComment(), immunizationVO.getStatus(), immunizationVO.getGivenby(),
                                immunizationVO.getUpdatedBy(), immunizationVO.getPtExactAge(), immunizationVO.getTimeElapsed(), immunizationVO.getPtAge(),
                                patientDetailVo.getPatientID(), null, immunizationVO.getIntStatus());

                        dbConnector.persisitPtImmunization(null, newImmunizationVO);
                    }
                    // The sync time is saved only after every record is stored, so a parse error
                    // partway through leaves it unchanged and the next fetch asks for the same
                    // records again.
                    dbConnector.updateSyncDateTimeFromSyncDateandTimeRecoed(patientDetailVo.getPatientID(), serverLastSyncDateTime,
                            "immunizationModule");

                    // getJSONArray throws rather than returning null, so this reloads the list
                    // only when at least one record arrived.
                    if (immunizationPtMobArr != null && immunizationPtMobArr.length() > 0) {
                        fetchLatestData();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
