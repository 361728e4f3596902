/*
 * Shows a patient's immunization record as a list of vaccine groups, each holding its schedule
 * rows, and keeps that list in step with a server and the local SQLite store. On first view the
 * list is empty, so an AsyncTask posts the patient id and last sync time, stores every returned
 * record, and builds groups and their schedule rows from the response. If the fragment already
 * holds groups, the rows are reloaded from SQLite instead. Tapping a group opens a bottom dialog
 * of its schedules, and tapping a schedule starts an editing screen for a result; the returned row
 * replaces the old one before statuses are recomputed. After each rebuild the summed overdue count
 * is pushed to the host activity.
 */
package com.torvovel.patientapp.activity.immunization;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DgUsers;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.immunization.EvmImminizationVaccine;
import com.torvovel.patientapp.entity.immunization.EvmImmunizationStandardSchedule;
import com.torvovel.patientapp.entity.immunization.EvmVaccinationSchedules;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.vo.ImmunizationVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImmunizationFragment extends Fragment {

    /**
     * Group rows shown by the vaccine list, each group's getGroupChildArr holding its schedule
     * rows. The adapter and the schedule dialog are handed these same objects, so changes made
     * here appear after a notify call.
     */
    public List<ImmunizationVO> vaccinesGroupListArr;
    private EditText doseTxt;
    /**
     * Position of the group last tapped in the vaccine list, -1 until a tap; passed as the vaccine
     * index when a schedule row is opened through the list's item click listener.
     */
    public int currentSelectVaccineIndex = -1;
    private String scheduleUnit = "month";
    private int scheduleAgeCount = 6;
    /**
     * Patient read from the family_patient extra. Its id, date of birth and age are read without
     * null checks by the fetch, status and schedule steps, so the extra must be present.
     */
    private PatientEntity patientDetailVo;
    private Integer patientIDGlob;
    /**
     * Non-null only from when a schedule dialog is built until a touch on its background dismisses
     * it; onActivityResult uses this to decide whether to refresh the open dialog.
     */
    private ScheduleListViewAdapter scheduleListViewAdapter;
    private ProgressDialog ringProgressDialog;
    private DgUsers dgUsers = null;
    private Context mContext;
    public VaccinationListViewUpdatedAdapter vaccinationListViewAdapter;
    private ListView scheduleListView;
    private RecyclerView vaccineListView;
    private View layout;
    private DbHelper dbConnector;
    private EvmImmunizationStandardSchedule newImmunizationStandardSchedule;
    private Date patientDOBGlob;
    private PtMobAppointmentVO ptMobAppointmentVO;
    private VaccineSelectionPopupAdapter mVaccineSelectionPopupAdapter;
    private ImmunizationHelper immunizationHelper;

    /**
     * Host activity cast in onAttach; receives each recomputed overdue total from getOverDueCount.
     */
    private SetOverDueCountInterface setOverDueCountInterface;

    private NotifyingAdapter notifyingAdapter;

    /**
     * Implemented by the host activity to show the total number of overdue doses.
     */
    public interface SetOverDueCountInterface {
        void overDueCountImmunisationFragment(int count);
    }

    /**
     * Also required of the host activity; onAttach fails if the host does not implement it.
     */
    public interface NotifyingAdapter {
        void setNotifyVariable(boolean notifyVariable);
    }

    @Override
    public void onAttach(Activity activity) {

        // The context is taken only on the first attach, so a later attach keeps the first
        // activity as the context.
        if (mContext == null)
            mContext = activity;

        Activity a;

        // Both casts must succeed. A host lacking either interface gets a ClassCastException, and
        // super.onAttach is then never reached.
        try {

            a = activity;
            setOverDueCountInterface = (SetOverDueCountInterface) a;
            notifyingAdapter = (NotifyingAdapter) a;

        } catch (ClassCastException e) {
            // The hosting activity does not implement the listener interface
            throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
        }

        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.immunization_fragment, container, false);

        if (layout == null)
            return null;

        dbConnector = DbHelper.getInstance(mContext);

        // Patient and appointment come from the hosting activity's launch intent, not from
        // fragment arguments, and either key may be absent.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("remote_consultation_doc")) {
                ptMobAppointmentVO = (PtMobAppointmentVO) extras.getSerializable("remote_consultation_doc");
            }
            if (extras.containsKey("family_patient")) {
                patientDetailVo = (PatientEntity) extras.getSerializable("family_patient");
            }
        }

        vaccineListView = layout.findViewById(R.id.vaccineListView);

        LinearLayoutManager vaccineListManager = new LinearLayoutManager(getContext());
        vaccineListManager.setOrientation(LinearLayoutManager.VERTICAL);
        vaccineListView.setLayoutManager(vaccineListManager);

        immunizationHelper = new ImmunizationHelper(ImmunizationFragment.this.mContext);
        dbConnector = DbHelper.getInstance(ImmunizationFragment.this.mContext);

        // A list that already holds groups (view rebuilt while the fragment object lived on) is
        // reused: the adapter is reattached and the schedule rows are reloaded from SQLite.
        // Otherwise a fresh list is filled from the server, with fetchAllData set to true.
        if (vaccinesGroupListArr != null && vaccinesGroupListArr.size() > 0) {
            // setAdapter must run first because initializeExpandableListView notifies the adapter
            // it creates.
            setAdapter();
            getOverDueCount(vaccinesGroupListArr);
            initializeExpandableListView();
        } else {
            vaccinesGroupListArr = new ArrayList<>();
            fetchPatientWiseDetailsFromServer(true);
        }

        return layout;
    }

    private void setAdapter() {
        // The anonymous subclass supplies the row tap handler. It records the tapped position
        // before opening the schedule dialog, so later schedule clicks know which group they
        // belong to.
        vaccinationListViewAdapter = new VaccinationListViewUpdatedAdapter(mContext, vaccinesGroupListArr) {

            @Override
            public void onItemClick(int index) {
                ImmunizationVO vaccinationListViewVo = vaccinesGroupListArr.get(index);
                currentSelectVaccineIndex = index;
                showVaccinationWiseSchedule(vaccinationListViewVo);
            }
        };
        vaccineListView.setAdapter(vaccinationListViewAdapter);
    }

    /**
     * Calls fetchScheduledVaccinationData on each schedule row, then recomputes the row's dose
     * status from the date of birth. Only rows with an administered date are re-rated and counted;
     * for example, a group whose three dated rows come back Over Due, Due and Over Due gets a
     * count of 2. A group's status is filled only while blank, so the first re-rated row sets it.
     */
    public void fetchLatestData() {
        if (vaccinesGroupListArr != null) {
            boolean isModified = false;

            for (ImmunizationVO groupData : vaccinesGroupListArr) {
                List<ImmunizationVO> groupChildArr = groupData.getGroupChildArr();
                if (groupChildArr != null) {
                    int overdueCount = 0;
                    for (ImmunizationVO childData : groupChildArr) {
                        dbConnector.fetchScheduledVaccinationData(childData);
                        if (childData.getAdministeredDate() != null) {
                            String status = EMRcommonCodeUtils.checkForDueDose(Helper.parseDate(patientDetailVo.getDateofBirth()), childData, mContext);
                            childData.setDoseStatus(status);
                            if (StringUtils.isBlank(groupData.getDoseStatus())) {
                                groupData.setDoseStatus(status);
                            }
                            if (childData.getDoseStatus() != null && childData.getDoseStatus().equalsIgnoreCase("Over Due")) {
                                overdueCount++;
                            }
                            isModified = true;
                        }
                    }
                    groupData.setCountOverDue(overdueCount);
                }
            }
            // The adapter is notified and the hosting ImmunizationNewActivity's count reset only
            // when some row was re-rated. The fresh total is reported afterwards by
            // getOverDueCount either way.
            if (isModified) {
                vaccinationListViewAdapter.notifyDataSetChanged();
                ((ImmunizationNewActivity) getContext()).setOverDueCount(0);
            }
        }
        getOverDueCount(vaccinesGroupListArr);
    }

    private void initializeExpandableListView() {

        // Replaces every group's child list with the standard schedule read from SQLite. The call
        // returns the same list object, so the adapter keeps pointing at the current data.
        vaccinesGroupListArr = formSavedVaccinesListData(vaccinesGroupListArr, ImmunizationFragment.this.mContext);

        getOverDueCount(vaccinesGroupListArr);

        vaccinationListViewAdapter.notifyDataSetChanged();
    }

    public void fetchPatientWiseDetailsFromServer(boolean fetchAllData) {

        // When offline, only a toast is shown and the list stays as it is.
        if (Helper.isConnected((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            long syncTime = dbConnector.getLastSyncDateTimeFromSyncDataAndTimeRecord(patientDetailVo.getPatientID(), "immunizationModule");
            JsonObject jsonObj = new JsonObject();

            // A stored sync time of 0 or less means there was no earlier sync, so the key is left
            // out and the body carries only ptid and fetchAllData.
            if (syncTime > 0) {
                jsonObj.addProperty("lastSynchronizedTimeFromServer", String.valueOf(syncTime));
            }

            jsonObj.addProperty("ptid", patientDetailVo.getPatientID());
            jsonObj.addProperty("fetchAllData", fetchAllData);

            // The endpoint and the JSON body reach doInBackground as arg0[0] and arg0[1]; the
            // reply is applied on the main thread in onPostExecute.
            new FetchPatientPtImmunizationData().execute("https://api.example/RestEasy/PatientWebService/fetchPatientPtImmunizationData", jsonObj.toString());
        } else {
            Toast.makeText(mContext, "you are not connected to internet!!!", Toast.LENGTH_SHORT).show();
        }

    }

    private void showProgressBar(String msg) {
        // Cannot be cancelled by the back key or an outside touch, so it stays up until
        // onPostExecute dismisses it.
        ringProgressDialog = new ProgressDialog(ImmunizationFragment.this.mContext);
        ringProgressDialog.setMessage(msg);
        ringProgressDialog.getWindow().setGravity(Gravity.CENTER);
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setCanceledOnTouchOutside(false);
        ringProgressDialog.show();
    }

    // To show schedule information as listView
    private void showVaccinationWiseSchedule(final ImmunizationVO vaccinationListViewVo) {

        // The group's own child list is handed to the dialog's adapter, so a row replaced in
        // onActivityResult shows after notifyDataSetChanged.
        final List<ImmunizationVO> scheduleList = vaccinationListViewVo.getGroupChildArr();

        final Dialog dialog = new Dialog(mContext);
        // Window features must be requested before setContentView. The later setLayout call makes
        // the dialog fill the screen, anchored at the bottom with a transparent background.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vaccination_schedule_popup);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        scheduleListView = dialog.findViewById(R.id.scheduleListView);

        TextView lblListHeader = dialog.findViewById(R.id.lblListHeader);
        RelativeLayout lvParent = dialog.findViewById(R.id.lv_parent);
        TextView addSchedule = dialog.findViewById(R.id.add_schedule);

        lblListHeader.setText(vaccinationListViewVo.getVaccineName());

        // Schedule rows can be opened two ways. The adapter's vaccineClickMethod override passes
        // its own vaccine and schedule indexes. The list's item click listener uses
        // currentSelectVaccineIndex and the row position.
        scheduleListViewAdapter = new ScheduleListViewAdapter(mContext, scheduleList, this.currentSelectVaccineIndex) {
            public void vaccineClickMethod(LinearLayout container, ImmunizationVO vaccinationListViewVo, int vaccineIndex, int scheduleIndex) {
                openImmunizationScheduleActivity(vaccinationListViewVo, vaccineIndex, scheduleIndex);
            }
        };
        scheduleListView.setAdapter(scheduleListViewAdapter);
        scheduleListView.setOnItemClickListener(new CommonItemClickListener());

        // A touch on the background clears the adapter field before dismissing, which tells
        // onActivityResult there is no open dialog to refresh. Returning false leaves the touch
        // unconsumed.
        lvParent.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                scheduleListViewAdapter = null;
                dialog.dismiss();
                return false;
            }
        });


        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("!!!!!!!!!!!!!!!onActivityResult!!!!!!!!!!!");

        // Results without an Intent are ignored. Only request code 31 is handled, which is the
        // code openImmunizationScheduleActivity starts with.
        if (data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {

                case 31:

                    // The returned list is read as parent index, schedule index, then the updated
                    // row. The first two entries are taken off the front, so the row ends up at
                    // position 0; for example, [2, 4, row] replaces row 4 of group 2.
                    List<Serializable> selectedVaccinationScheduleList = (List<Serializable>) bundle.getSerializable("SelectedVaccination");
                    Integer parentArrIndex = (Integer) selectedVaccinationScheduleList.get(0);
                    selectedVaccinationScheduleList.remove(0);
                    Integer scheduleArrIndex = (Integer) selectedVaccinationScheduleList.get(0);
                    selectedVaccinationScheduleList.remove(0);

                    if (selectedVaccinationScheduleList != null && selectedVaccinationScheduleList.size() > 0) {
                        ImmunizationVO currentSelectedSchedule = (ImmunizationVO) selectedVaccinationScheduleList.get(0);

                        // intValue makes this remove(int), which removes by position; passing the
                        // Integer itself would call remove(Object) and search for an equal
                        // element. The new row is then inserted at the same position.
                        vaccinesGroupListArr.get(parentArrIndex).getGroupChildArr().remove(scheduleArrIndex.intValue());
                        vaccinesGroupListArr.get(parentArrIndex).getGroupChildArr().add(scheduleArrIndex, currentSelectedSchedule);

                        boolean hasInfo = true;
                        // Every row of the group is re-rated, and the group's status is
                        // overwritten on each pass, so it ends as the status of the last row
                        // checked. The loop stops at the first row with a non-blank dose status.
                        // The group becomes Done only when no row has a dose status and every
                        // row's status is neither blank nor not given.
                        if (vaccinesGroupListArr.get(parentArrIndex).getGroupChildArr() != null) {
                            for (ImmunizationVO vaccinationListViewVo : vaccinesGroupListArr.get(parentArrIndex).getGroupChildArr()) {
                                String doseStatus = EMRcommonCodeUtils.checkForDueDose(Helper.parseDate(patientDetailVo.getDateofBirth()), vaccinationListViewVo, mContext);
                                vaccinationListViewVo.setDoseStatus(doseStatus);
                                vaccinesGroupListArr.get(parentArrIndex).setDoseStatus(doseStatus);
                                if (StringUtils.isBlank(doseStatus)) {
                                    if (StringUtils.isBlank(vaccinationListViewVo.getStatus()) || StringUtils.isNotBlank(vaccinationListViewVo.getStatus()) && vaccinationListViewVo.getStatus().equals(mContext.getResources().getString(R.string.not_given))) {
                                        hasInfo = false;
                                    }
                                } else {
                                    // a pending dose status keeps the group from being marked as done
                                    hasInfo = false;
                                    break;
                                }
                            }

                            if (hasInfo) {
                                vaccinesGroupListArr.get(parentArrIndex).setDoseStatus("Done");
                            }
                        }

                        // The data is re-read and the dialog list notified only while a schedule
                        // dialog is open; otherwise only the row swap and the status updates above
                        // take effect.
                        if (this.scheduleListViewAdapter != null) {
                            fetchLatestData();
                            this.scheduleListViewAdapter.notifyDataSetChanged();
                            getOverDueCount(vaccinesGroupListArr);
                        }
                    }

                    break;

            }
        }


    }

    public void activityResultValue(int requestCode, int resultCode, Intent data) {
        System.out.println("22222222222222222activityResultValue2222222222222222222");
    }

    private class CommonItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * The item comes from the dialog's adapter, so this relies on that adapter being set. The
         * row position becomes the schedule index.
         */
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            ImmunizationVO model = scheduleListViewAdapter.getItem(position);
            openImmunizationScheduleActivity(model, currentSelectVaccineIndex, position);

            // block repeated clicks until the schedule screen has had time to open
            scheduleListView.setOnItemClickListener(null);

            // The Handler is bound to the main thread, on which this click runs, so the listener
            // is put back on that thread after 2000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleListView.setOnItemClickListener(new CommonItemClickListener());
                }
            }, 2000);
        }
    }


    public void openImmunizationScheduleActivity(ImmunizationVO vaccinationListViewVo, final int vaccineIndex, final int scheduleIndex) {
        // The outgoing payload order is row, vaccine index, schedule index. onActivityResult reads
        // the reply in another order: two indexes, then the row.
        List<Serializable> selectedVaccinationScheduleList = new ArrayList<>();
        selectedVaccinationScheduleList.add(vaccinationListViewVo);
        selectedVaccinationScheduleList.add(vaccineIndex);
        selectedVaccinationScheduleList.add(scheduleIndex);

        // Besides the payload, the intent carries the appointment and the patient under the same
        // keys this fragment reads from its own launch intent. The patient's local id is added as
        // a separate extra.
        Intent immunizationScheduleActivityIntent = EMRcommonCodeUtils.onButtonsClickAction(null, mContext, ImmunizationScheduleNewActivity.class, "SelectedVaccination", selectedVaccinationScheduleList, "remote_consultation_doc", ptMobAppointmentVO, "family_patient", patientDetailVo);
        immunizationScheduleActivityIntent.putExtra("patient_local_sqlite_id", patientDetailVo.getPatientID());
        // Request code 31 routes the reply to the matching case in onActivityResult.
        if (immunizationScheduleActivityIntent != null)
            startActivityForResult(immunizationScheduleActivityIntent, 31);
    }

    /*
     * adding saved vaccination list to expandable list view from SQLite database
     */
    public List<ImmunizationVO> formSavedVaccinesListData(List<ImmunizationVO> vaccinationlistArr, Context tContext) {

        // Opens the database lazily, so the method works even when called before onCreateView has
        // set dbConnector.
        if (dbConnector == null) {
            dbConnector = DbHelper.getInstance(tContext);
        }
        List<ImmunizationVO> scheduleList;
        for (ImmunizationVO vaccinationListViewVo : vaccinationlistArr) {
            scheduleList = null;
            try {

                // Schedule rows are computed from the patient's date of birth, with the patient id
                // passed for both id parameters. A failure is printed and leaves that group's
                // child list null, while the other groups still load.
                scheduleList = dbConnector.fetchVaccineWiseStandardSchedule(vaccinationListViewVo, tContext, Helper.parseDate(patientDetailVo.getDateofBirth()), patientDetailVo.getPatientID(), patientDetailVo.getPatientID());

            } catch (Exception e) {
                e.printStackTrace();
            }
            vaccinationListViewVo.setGroupChildArr(scheduleList);
        }

        // Reports the total before returning. The list passed in is updated in place and then
        // returned.
        getOverDueCount(vaccinationlistArr);

        return vaccinationlistArr;
    }

    public void getOverDueCount(List<ImmunizationVO> vaccinationlistArr) {

        // Adds up each group's stored overdue count; for example, groups with 2, 0 and 1 give 3.
        // The total goes to the host. This needs onAttach to have set the interface and a non-null
        // list.
        int overDueCount = 0;

        for (ImmunizationVO vaccinationListViewVo : vaccinationlistArr) {
            overDueCount += vaccinationListViewVo.getCountOverDue();
        }
        setOverDueCountInterface.overDueCountImmunisationFragment(overDueCount);

    }


    private class FetchPatientPtImmunizationData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {
            // Runs on a worker thread. Any failure in the HTTP call returns null, which
            // onPostExecute treats like an empty response.
            String postResponse;
            try {
                postResponse = Helper.createHTTPConnection(arg0[0], arg0[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return postResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread. ImmunizationVoList, ImmunizationVaccineList and
            // StandardScheduleList are read with getJSONArray, which throws when a key is missing.
            // The catch blocks only print, so the later sections are skipped.
            // GovVaccinationScheduleList is optional.
            try {
                System.out.println("result " + result);
                if (result != null && result.length() > 0) {
                    JSONObject json = new JSONObject(result);
                    Gson gson = new Gson();
                    JSONArray jsonArray = json.getJSONArray("ImmunizationVoList");

                    boolean refershListview = false;

                    // Without a server time, the device's current time becomes the stored sync
                    // point.
                    Date lastSynchrinizedDateTimeFromServer = new Date();

                    if (json.has("lastSynchronizedTimeFromServer")) {
                        // step back five minutes from the server's sync time
                        lastSynchrinizedDateTimeFromServer = new Date(
                                json.getLong("lastSynchronizedTimeFromServer") - 300000);
                    }

                    // Each returned record is copied into a row carrying this patient's id and
                    // stored locally; nothing in this loop adds it to the displayed list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ImmunizationVO immunizationVO = gson.fromJson(jsonArray.getJSONObject(i).toString(), ImmunizationVO.class);
                        ImmunizationVO ptMobImmunitazationVo =
                                new ImmunizationVO(immunizationVO.getVaccine(), null, null,
                                        immunizationVO.getAgeUnit(), immunizationVO.getSchedule(), immunizationVO.getDose(), immunizationVO.getAdministeredDateUTC(),
                                        immunizationVO.getDateUTC(), immunizationVO.getExpDateUTC(),
                                        immunizationVO.getManufacturer(), immunizationVO.getLotNo(), immunizationVO.getSiteName(),
                                        immunizationVO.getComment(), immunizationVO.getStatus(), immunizationVO.getGivenby(), immunizationVO.getUpdatedBy(),
                                        immunizationVO.getPtExactAge(), immunizationVO.getTimeElapsed(), immunizationVO.getPtAge(),
                                        patientDetailVo.getPatientID(), null, immunizationVO.getIntStatus());

                        dbConnector.persisitPtImmunization(null, ptMobImmunitazationVo);
                    }
                    // Saved before the vaccine and schedule lists are read, so the new sync point
                    // stays even if a later step throws. With a server time of 1,000,000 ms the
                    // stored value is 700,000.
                    dbConnector.updateSyncDateTimeFromSyncDateandTimeRecoed(patientDetailVo.getPatientID(), lastSynchrinizedDateTimeFromServer.getTime(), "immunizationModule");

                    JSONArray vaccineArray = json.getJSONArray("ImmunizationVaccineList");
                    if (vaccineArray.length() > 0) {

                        // The age text is trimmed and cut at its first Y, and the part before it
                        // is parsed. "25Y 3M" gives 25, which counts as adult, while "18Y" gives
                        // 18, which does not, since the test is strictly greater than 18. A
                        // non-numeric prefix throws and ends processing through the outer catch.
                        boolean isAdult = false;
                        if (patientDetailVo.getAge() != null && patientDetailVo.getAge().contains("Y")) {
                            String age = patientDetailVo.getAge();
                            String[] ageArr = age.trim().split("Y");
                            if (ageArr.length > 0) {
                                age = ageArr[0];
                            }
                            if (StringUtils.isNotBlank(age) && Integer.parseInt(age) > 18) {
                                isAdult = true;
                            }
                        }

                        for (int i = 0; i < vaccineArray.length(); i++) {

                            EvmImminizationVaccine evmImminizationVaccine = gson.fromJson(vaccineArray.getJSONObject(i).toString(), EvmImminizationVaccine.class);

                            // A missing status is treated as 1, so that vaccine is listed for
                            // every patient.
                            if (evmImminizationVaccine.getStatus() == null) {
                                evmImminizationVaccine.setStatus(1);
                            }

                            // Only vaccines whose insert returns an id above 0 become groups. Each
                            // group keeps that id and the short form that schedules are later
                            // matched against.
                            Long id = dbConnector.InsertValueIntoEvmImminizationVaccineTable(evmImminizationVaccine);

                            if (id > 0) {

                                ImmunizationVO vaccinationListViewVo = new ImmunizationVO();
                                vaccinationListViewVo.setVaccineId(id.intValue());
                                vaccinationListViewVo.setVaccineName(evmImminizationVaccine.getVaccineName());
                                vaccinationListViewVo.setVaccineShortForm(evmImminizationVaccine.getVaccineShortForm());

                                // status 2 vaccines are only listed for adult patients
                                if (evmImminizationVaccine.getStatus().intValue() == 1) {
                                    vaccinesGroupListArr.add(vaccinationListViewVo);
                                } else if (isAdult && evmImminizationVaccine.getStatus().intValue() == 2) {
                                    vaccinesGroupListArr.add(vaccinationListViewVo);
                                }

                                // The refresh flag is set for every inserted vaccine, even one
                                // left off the list for a non-adult patient.
                                refershListview = true;
                            }
                        }
                    }
                    JSONArray standardScheduleArray = json.getJSONArray("StandardScheduleList");
                    for (int i = 0; i < standardScheduleArray.length(); i++) {
                        EvmImmunizationStandardSchedule csEvmImmunizationStandardSchedule = gson.fromJson(standardScheduleArray.getJSONObject(i).toString(), EvmImmunizationStandardSchedule.class);
                        // Same rule as for vaccines: only schedules whose insert returns an id
                        // above 0 become rows. The row's short form is set from the vaccine name.
                        Long id = dbConnector.InsertValueIntoEvmImmunizationStandardScheduleTable(csEvmImmunizationStandardSchedule);
                        if (id > 0) {
                            ImmunizationVO vaccinationListViewVo = new ImmunizationVO();
                            vaccinationListViewVo.setVaccineName(csEvmImmunizationStandardSchedule.getVaccineName());
                            vaccinationListViewVo.setVaccineShortForm(csEvmImmunizationStandardSchedule.getVaccineName());
                            vaccinationListViewVo.setMinAge(csEvmImmunizationStandardSchedule.getMinAge());
                            vaccinationListViewVo.setMaxAge(csEvmImmunizationStandardSchedule.getMaxAge());
                            vaccinationListViewVo.setAgeUnit(csEvmImmunizationStandardSchedule.getAgeUnit());
                            vaccinationListViewVo.setScheduleName(csEvmImmunizationStandardSchedule.getScheduleName());
                            vaccinationListViewVo.setDose(csEvmImmunizationStandardSchedule.getDose());
                            vaccinationListViewVo.setPatientSqlLiteID(patientDetailVo.getPatientID());

                            // Any stored administration for this schedule is looked up, and the
                            // returned object replaces the one built above.
                            vaccinationListViewVo = dbConnector.fetchScheduledVaccinationData(vaccinationListViewVo);

                            // With no recorded administration, the date is projected from the date
                            // of birth and the joined min age and age unit. The status is blanked,
                            // so the row carries no given status.
                            if (vaccinationListViewVo.getAdministeredDate() == null) {
                                long schedule = ImmunizationHelper.calculateScheduleDatefromStandardSchedule(ConstantDef.globalDateFormat.parse(patientDetailVo.getDateofBirth()), vaccinationListViewVo.getMinAge() + vaccinationListViewVo.getAgeUnit());
                                vaccinationListViewVo.setAdministeredDate(new Timestamp(schedule));
                                vaccinationListViewVo.setStatus(StringUtils.EMPTY);
                            }

                            String doseStatus = EMRcommonCodeUtils.checkForDueDose(ConstantDef.globalDateFormat.parse(patientDetailVo.getDateofBirth()), vaccinationListViewVo, mContext);
                            vaccinationListViewVo.setDoseStatus(doseStatus);
                            // A linear search finds the first group whose short form equals the
                            // schedule's vaccine name, ignoring case. A schedule with no matching
                            // group is stored but not shown.
                            int index = -1;
                            for (int j = 0; j < vaccinesGroupListArr.size(); j++) {
                                if (vaccinesGroupListArr.get(j).getVaccineShortForm().equalsIgnoreCase(csEvmImmunizationStandardSchedule.getVaccineName())) {
                                    index = j;
                                    break;
                                }
                            }
                            if (index >= 0) {
                                // The child list is created on first use. The group's status is
                                // set only while blank, so the first matched schedule decides it.
                                if (vaccinesGroupListArr.get(index).getGroupChildArr() == null) {
                                    vaccinesGroupListArr.get(index).setGroupChildArr(new ArrayList<>());
                                }
                                vaccinesGroupListArr.get(index).getGroupChildArr().add(vaccinationListViewVo);
                                if (StringUtils.isBlank(vaccinesGroupListArr.get(index).getDoseStatus())) {
                                    vaccinesGroupListArr.get(index).setDoseStatus(doseStatus);
                                }
                                refershListview = true;
                            }
                        }
                    }

                    // Government schedules are stored with only their age range and unit. Their
                    // rows carry no vaccine name or dose and are placed under groups by the same
                    // matching as above.
                    if (json.has("GovVaccinationScheduleList")) {
                        JSONArray govVaccinationScheduleArray = json.getJSONArray("GovVaccinationScheduleList");

                        for (int i = 0; i < govVaccinationScheduleArray.length(); i++) {
                            EvmImmunizationStandardSchedule csEvmImmunizationStandardSchedule = gson.fromJson(govVaccinationScheduleArray.getJSONObject(i).toString(), EvmImmunizationStandardSchedule.class);
                            EvmVaccinationSchedules csEvmVaccinationSchedules = new EvmVaccinationSchedules();
                            csEvmVaccinationSchedules.setMinAge(csEvmImmunizationStandardSchedule.getMinAge());
                            csEvmVaccinationSchedules.setMaxAge(csEvmImmunizationStandardSchedule.getMaxAge());
                            csEvmVaccinationSchedules.setAgeUnit(csEvmImmunizationStandardSchedule.getAgeUnit());
                            Long id = dbConnector.InsertValueIntoEvmVaccinationSchedulesTable(csEvmVaccinationSchedules);
                            if (id > 0) {
                                ImmunizationVO vaccinationListViewVo = new ImmunizationVO();
                                vaccinationListViewVo.setMinAge(csEvmImmunizationStandardSchedule.getMinAge());
                                vaccinationListViewVo.setMaxAge(csEvmImmunizationStandardSchedule.getMaxAge());
                                vaccinationListViewVo.setAgeUnit(csEvmImmunizationStandardSchedule.getAgeUnit());
                                vaccinationListViewVo.setScheduleName(csEvmImmunizationStandardSchedule.getScheduleName());
                                vaccinationListViewVo.setPatientSqlLiteID(patientDetailVo.getPatientID());

                                vaccinationListViewVo = dbConnector.fetchScheduledVaccinationData(vaccinationListViewVo);

                                if (vaccinationListViewVo.getAdministeredDate() == null) {
                                    long schedule = ImmunizationHelper.calculateScheduleDatefromStandardSchedule(ConstantDef.globalDateFormat.parse(patientDetailVo.getDateofBirth()), vaccinationListViewVo.getMinAge() + vaccinationListViewVo.getAgeUnit());
                                    vaccinationListViewVo.setAdministeredDate(new Timestamp(schedule));
                                    vaccinationListViewVo.setStatus(StringUtils.EMPTY);
                                }

                                String doseStatus = EMRcommonCodeUtils.checkForDueDose(ConstantDef.globalDateFormat.parse(patientDetailVo.getDateofBirth()), vaccinationListViewVo, mContext);
                                vaccinationListViewVo.setDoseStatus(doseStatus);
                                int index = -1;
                                for (int j = 0; j < vaccinesGroupListArr.size(); j++) {
                                    if (vaccinesGroupListArr.get(j).getVaccineShortForm().equalsIgnoreCase(csEvmImmunizationStandardSchedule.getVaccineName())) {
                                        index = j;
                                        break;
                                    }
                                }
                                if (index >= 0) {
                                    if (vaccinesGroupListArr.get(index).getGroupChildArr() == null) {
                                        vaccinesGroupListArr.get(index).setGroupChildArr(new ArrayList<>());
                                    }
                                    vaccinesGroupListArr.get(index).getGroupChildArr().add(vaccinationListViewVo);
                                    if (StringUtils.isBlank(vaccinesGroupListArr.get(index).getDoseStatus())) {
                                        vaccinesGroupListArr.get(index).setDoseStatus(doseStatus);
                                    }
                                    refershListview = true;
                                }
                            }
                        }
                    }

                    // The first successful load creates the adapter; later loads only notify it.
                    if (refershListview) {
                        for (ImmunizationVO groupData : vaccinesGroupListArr) {
                            int overdueCount = 0;
                            if (groupData.getGroupChildArr() != null) {
                                for (ImmunizationVO childData : groupData.getGroupChildArr()) {
                                    if (childData.getDoseStatus() != null && childData.getDoseStatus().equalsIgnoreCase("Over Due")) {
                                        overdueCount++;
                                    }
                                }
                            }
                            groupData.setCountOverDue(overdueCount);
                        }
                        if (vaccinationListViewAdapter == null) {
                            setAdapter();
                        } else {
                            vaccinationListViewAdapter.notifyDataSetChanged();
                        }
                        getOverDueCount(vaccinesGroupListArr);
                    }
                }
                // The progress dialog is dismissed here and again in finally, so it closes whether
                // or not parsing throws.
                if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                    ringProgressDialog.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                    ringProgressDialog.dismiss();
                }
            }
        }
    }

}
