/*
 * Shows a patient's health-baseline profile as a list of monitoring items, loaded through a
 * CursorLoader from the patient monitoring content provider. onCreateView reads the patient from
 * the fragment arguments, restarts the loader and works out an integer age. onLoadFinished moves
 * BMI next to Weight, builds the current-medication selection and appends an "update all" row, and
 * setRecyclerViewAdapter then binds the list; row clicks open SwipeCardLayout with the shared
 * arguments bundle. Medication edits come back through onActivityResult with request code 756714,
 * are stored as monitoring responses and trigger MonitoringDataSyncService, which pull-to-refresh
 * also starts alongside DrPtSelfMonitoringFirstTimeService.
 */
package com.torvovel.patientapp.profile_builder;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.entity.LocalModelClass;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoring;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.newdashboardui.PtMonitorResponse;
import com.torvovel.patientapp.service.DrPtSelfMonitoringFirstTimeService;
import com.torvovel.patientapp.service.MonitoringDataSyncService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class ProfileBuilderFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>{

    private SwipeRefreshLayout mPullToRefreshLayout;
    private LinearLayoutManager MyLayoutManager;
    private int patientId;
    private int torvovelId;
    private String patientAge;
    private String patientGender;
    private RecyclerView rv_monitoring_data;
    private LoaderManager loadermanager;
    Activity activity;
    private Bundle bundle;
    private DbHelper dbHelper;
    ArrayList<MonitoringEntity> drPtSelfMonitorings;
    private MonitoringEntity monitoringEntity;
    private String patientName;
    ProfileBuilderAdapter profileBuilderAdapter;
    private PatientEntity patientEntity;
    private DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface;
    private TextView tv_label;
    /**
     * Profile completion value from getProfilePercentageForPatient, shown with a "%" sign in
     * tv_label each time the adapter is rebuilt.
     */
    private int percentage = 0;
    /**
     * BMI rounded to a whole number and passed to the adapter; it stays 0 when there is no Weight
     * row, no BMI row or an empty BMI value.
     */
    int bmi = 0;
    /**
     * Medications currently marked selected; sent to SwipeCardLayout as "SelectedRx", rebuilt on
     * every load and appended to in onActivityResult.
     */
    private List<KnTreatmentRxContract> currentMedication = new ArrayList<>();
    private List<?> list = null;
    /**
     * Whole-number age from countPatientAge, passed to the adapter; it stays 0 when the age string
     * has no Y or M part or its number is 0.
     */
    private int patientAgeInt = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity for this cast to hold; the reference is later used for
        // intents, services, toasts and the support loader manager.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profile_builder, container, false);
        ActionBar actionBar = activity.getActionBar();
        if (null != actionBar)
            actionBar.hide();
        Helper.changeNotificatonBarColor(activity, getResources().getColor(R.color.black));

        // dbHelper has to exist before parseBundle, which reads the patient's gender field from
        // the database.
        dbHelper = DbHelper.getInstance(getActivity());
        drPtSelfMonitorings = new ArrayList<MonitoringEntity>();

        // The same arguments object is kept and later changed in place by the click handlers and
        // pullToRefresh, so keys set by one click are still present on the next.
        bundle = getArguments();
        parseBundle();

        tv_label = (TextView) root.findViewById(R.id.tv_label);
        rv_monitoring_data = (RecyclerView) root.findViewById(R.id.rv_monitoring_data);
        rv_monitoring_data.setHasFixedSize(true);
        // restartLoader drops any earlier loader with id 0 in the activity's loader manager, so
        // the query runs again with the patientId from this view's arguments.
        loadermanager = ((AppCompatActivity)activity).getSupportLoaderManager();
        loadermanager.restartLoader(0, null, this);

        mPullToRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefresh();
            }
        });
        // Runs on every view creation, so patientAgeInt matches the patient in the current
        // arguments.
        countPatientAge();
        return root;
    }



    /**
     * Patient fields are filled only when "family_patient" is present; otherwise patientId stays 0
     * and the monitoring interface is created for id 0.
     */
    private void parseBundle() {
        if (bundle.containsKey("family_patient")) {
            patientEntity = (PatientEntity) bundle.getSerializable("family_patient");
            patientId = patientEntity.getPatientID();
            torvovelId = patientEntity.getTorvovelID();
            patientName=patientEntity.getFirstName();
            patientAge = patientEntity.getAge();
            patientGender = PatientEntity.getPatientAge(patientId, dbHelper.getReadableDatabase());
        }
        drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(activity, patientId);
    }

    /**
     * Selects prefixed columns from the self-monitoring and response tables, with the latest
     * updatedDateTimeUTC aliased back to its plain name; the tag "Profile Builder" is passed in
     * CursorLoader's sort-order position.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Pass ptId to get data
        String[] selectionArgs = {String.valueOf(patientId)};
        String[] projection = {
                DrPtSelfMonitoring.setPrfix("id"),
                DrPtSelfMonitoring.setPrfix("complaintId"),
                DrPtSelfMonitoring.setPrfix("categoryName"),
                DrPtSelfMonitoring.setPrfix("questionId"),
                DrPtSelfMonitoring.setPrfix("itemName"),
                DrPtSelfMonitoring.setPrfix("uiControl"),
                DrPtSelfMonitoring.setPrfix("xmlLocation"),
                DrPtSelfMonitoring.setPrfix("roundOff"),
                PtMonitorResponse.addPrefix("notes"),
                PtMonitorResponse.addPrefix("optionValue"),
                PtMonitorResponse.addPrefix("value"),
                PtMonitorResponse.addPrefix("target_value"),
                PtMonitorResponse.addPrefix("unit"),
                PtMonitorResponse.addPrefix("alertFlag"),
                PtMonitorResponse.addPrefix("itemRegionalName"),
                PtMonitorResponse.addPrefix("subitems"),
                PtMonitorResponse.addPrefix("createdDateTimeUTC"),

                PtMonitorResponse.addPrefix("first_value"),
                PtMonitorResponse.addPrefix("startValue"),
                PtMonitorResponse.addPrefix("last_value"),
                PtMonitorResponse.addPrefix("trend"),
                PtMonitorResponse.addPrefix("sectionObjectlist"),
                "max(" + PtMonitorResponse.addPrefix("updatedDateTimeUTC") + ") as updatedDateTimeUTC"

        };
        String registerd;
        // A registered doctor id above 1 limits items to clinic-registered ones; 0 or 1 limits
        // them to self-registered ones.
        int registeredDoc = PatientEntity.getPatientRegisteredDoctorId(dbHelper.getReadableDatabase(), patientId);

        if (registeredDoc > 1)
            registerd = " AND dr_pt_selfMonitor.clinicRegistration = 1 ";
        else
            registerd = " AND dr_pt_selfMonitor.selfRegistration = 1 ";


        // Keeps complaint 60000 items that pass the registration filter and are either shown on
        // the dashboard or already have a value, plus every BMI row, whatever its other fields.
        String where = "( " + DrPtSelfMonitoring.setPrfix("complaintId") + "= 60000 " + registerd
                + " AND  (dr_pt_selfMonitor.displayOnDashboard > 0 or pt_health_monitoring.value is not null)) OR "
                + DrPtSelfMonitoring.setPrfix("itemName") + " = 'BMI'";


        System.out.println(where);

        return new CursorLoader(activity, PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI, projection, where, selectionArgs, "Profile Builder");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor leaves the current list and adapter untouched.
        if (null != cursor && cursor.getCount() > 0) {
            // Clearing first keeps a repeated load from duplicating rows.
            drPtSelfMonitorings.clear();
            drPtSelfMonitorings.addAll(drPtSelfMonitoringInterface.getAllItemForDashboard(cursor));
            if (null != drPtSelfMonitorings && drPtSelfMonitorings.size() > 0) {

                List<MonitoringEntity> checkItem = drPtSelfMonitorings.stream().collect(Collectors.toList());
                // BMI is reordered only when a Weight row exists; otherwise it stays where the
                // cursor put it.
                int chechIndex = checkItem.stream().map(d -> d.getItemName()).collect(Collectors.toList()).indexOf("Weight");
                if (chechIndex >= 0) {
                    int bmiIndex = drPtSelfMonitorings.stream().map(d -> d.getItemName()).collect(Collectors.toList()).indexOf("BMI");
                    if (bmiIndex >= 0) {
                        MonitoringEntity bmiItem = drPtSelfMonitorings.get(bmiIndex);
                        // BMI is taken out before Weight is looked up again because removing it
                        // can shift Weight's index. Example: [BMI, Height, Weight] becomes
                        // [Height, Weight], Weight is at 1, and BMI goes back in at 2. A BMI row
                        // with an empty value is dropped from the list.
                        drPtSelfMonitorings.remove(bmiIndex);
                        int weightIndex = drPtSelfMonitorings.stream().map(d -> d.getItemName()).collect(Collectors.toList()).indexOf("Weight");
                        if (!TextUtils.isEmpty(bmiItem.getValue()))
                            drPtSelfMonitorings.add(weightIndex + 1, bmiItem);
                        // The value is parsed as a float and rounded, so "23.6" gives a bmi of 24;
                        // a non-numeric value makes parseFloat throw.
                        if (!TextUtils.isEmpty(bmiItem.getValue()) && null != bmiItem.getValue())
                            bmi = Math.round(Float.parseFloat(bmiItem.getValue()));
                    }

                }

                int checkItemName = drPtSelfMonitorings.stream().map(d -> d.getItemName()).collect(Collectors.toList()).indexOf("Current Medication");
                if (checkItemName != -1) {
                    MonitoringEntity monitoringEntity = drPtSelfMonitorings.get(checkItemName);
                    // Each selected medication becomes a CategoryItemName under "Base Line",
                    // complaint 60000 and location "History", with its display string as the
                    // value, and is also added to currentMedication.
                    if (monitoringEntity.getSectionObjectlist() != null && monitoringEntity.getSectionObjectlist().size() > 0) {
                        if (currentMedication != null && currentMedication.size() > 0)
                            currentMedication.clear();
                        ArrayList<CategoryItemName> categoryItemNames = new ArrayList<>();
                        for (KnTreatmentRxContract knTreatmentRxContract : monitoringEntity.getSectionObjectlist()) {
                            if (knTreatmentRxContract.getSelected()) {
                                CategoryItemName categoryItemName = new CategoryItemName();
                                categoryItemName.setItemName("");
                                categoryItemName.setCategoryName("Base Line");
                                categoryItemName.setComplaintId(60000);
                                categoryItemName.setXmlLocation("History");
                                categoryItemName.setValue(knTreatmentRxContract.getMedicineDisplayStr());
                                categoryItemName.setSelected(knTreatmentRxContract.getSelected());
                                categoryItemNames.add(categoryItemName);
                                currentMedication.add(knTreatmentRxContract);
                            }
                        }
                        monitoringEntity.setCategoryItemNames(categoryItemNames);
                    } else {
                        if (currentMedication != null && currentMedication.size() > 0)
                            currentMedication.clear();
                        KnTreatmentRxContract knTreatmentRxContract = new KnTreatmentRxContract();
                        knTreatmentRxContract.setBrandDrugID(0);
                        knTreatmentRxContract.setBrandDrugName("None");
                        knTreatmentRxContract.setMedicineDisplayStr("None");
                        knTreatmentRxContract.setGenericName("");
                        knTreatmentRxContract.setPkgCode("");
                        knTreatmentRxContract.setManufacturer("");
                        knTreatmentRxContract.setSelected(true);
                        currentMedication.add(knTreatmentRxContract);
                    }
                }
                // Trailing action row. The click handler sends every row whose name contains the
                // update_lbl text down the settings path.
                monitoringEntity = new MonitoringEntity();
                monitoringEntity.setItemName(getString(R.string.update_all_lbl));
                drPtSelfMonitorings.add(monitoringEntity);
                setRecyclerViewAdapter();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void setRecyclerViewAdapter() {

        // Reads the percentage on each rebuild, so the label follows the latest saved responses.
        percentage = drPtSelfMonitoringInterface.getProfilePercentageForPatient();
        String text = String.format(getString(R.string.health_baseline), percentage + "%");
        tv_label.setText(text);

        // A new adapter is created on every load, carrying the current list together with bmi and
        // patientAgeInt.
        profileBuilderAdapter = new ProfileBuilderAdapter(activity, drPtSelfMonitorings,bmi,patientAgeInt) {
            @Override
            public void patientClickForDataEntry(MonitoringEntity monitoringEntity, int position) {

                // Settings mode: stale "item_name" and "isProfileBuilder" keys are removed and
                // "SETTING" is set, so SwipeCardLayout does not also receive a single item from an
                // earlier click.
                if (monitoringEntity.getItemName().contains(getString(R.string.update_lbl))) {
                    if (bundle.containsKey("item_name")) {
                        bundle.remove("item_name");
                        bundle.remove("isProfileBuilder");
                    }
                    bundle.putBoolean("SETTING", true);
                    bundle.putBoolean("isProfileBuilder", true);
                    Intent swipIntent = new Intent(activity, SwipeCardLayout.class);
                    swipIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    swipIntent.putExtras(bundle);
                    startActivity(swipIntent);
                } else {

                    // BMI rows open nothing when clicked.
                    if (monitoringEntity.getItemName().contains("BMI"))
                        return;

                    // Current Medication is the only row opened for a result. The current
                    // selection goes out as "SelectedRx" and the reply is handled under 756714 in
                    // onActivityResult.
                    if (monitoringEntity.getItemName().equalsIgnoreCase("Current Medication")) {
                        Intent intent = new Intent(activity, SwipeCardLayout.class);
                        if (bundle.containsKey("SETTING")) {
                            bundle.remove("SETTING");
                        }
                        bundle.putString("item_name", monitoringEntity.getItemName());
                        bundle.putBoolean("isProfileBuilder", true);
                        if (currentMedication != null && currentMedication.size() > 0) {
                            bundle.putSerializable("SelectedRx", (Serializable) currentMedication);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 756714);

                    } else {
                        // "SETTING" is removed so that an earlier settings click does not override
                        // the single-item mode chosen by "item_name".
                        if (bundle.containsKey("SETTING")) {
                            bundle.remove("SETTING");
                        }
                        bundle.putString("item_name", monitoringEntity.getItemName());
                        bundle.putBoolean("isProfileBuilder", true);
                        Intent swipIntent = new Intent(activity, SwipeCardLayout.class);
                        swipIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        swipIntent.putExtras(bundle);
                        startActivity(swipIntent);
                    }
                }
            }
        };
        MyLayoutManager = new LinearLayoutManager(activity);
        MyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list always holds at least the appended action row when this runs from
        // onLoadFinished, so the size test passes in that path.
        if (null != rv_monitoring_data & drPtSelfMonitorings.size() > 0) {
            rv_monitoring_data.setAdapter(profileBuilderAdapter);
        }
        rv_monitoring_data.setLayoutManager(MyLayoutManager);
    }

    /**
     * Only starts syncing when the device reports a connection; otherwise it stops the spinner and
     * shows a toast.
     */
    private void pullToRefresh() {
        // if device is connected make syncing data.
        if (Helper.isConnected((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))) {
            setPullToRefreshValue(true);
            try {
                // Starts MonitoringDataSyncService first, then DrPtSelfMonitoringFirstTimeService
                // with the arguments plus a "Profile Builder" remark.
                syncResponseData();
                Bundle bundle = getArguments();
                bundle.putString("Remark", "Profile Builder");
                Intent intentService = new Intent(activity, DrPtSelfMonitoringFirstTimeService.class);
                intentService.putExtras(bundle);
                activity.startService(intentService);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Handler handler = new Handler();
            // The spinner is cleared after a fixed 5000 ms, whether or not the services have
            // finished.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPullToRefreshValue(false);
                }
            }, 5000);
        } else {
            setPullToRefreshValue(false);
            Toast.makeText(activity, getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    public void setPullToRefreshValue(Boolean refresh) {
        // Guards against a call made before onCreateView has bound the layout.
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(refresh);
        }
    }

    private void syncResponseData() {

        // Sets the "ptMonitoringResponse" preference flag before the sync service starts.
        CommanStoredPreferences.setSentenceBooleanPref(getActivity(), "ptMonitoringResponse", true);
        String regId = dbHelper.getDeviceRegistrationID(patientId);
        // make api request here
        Bundle bundle1 = new Bundle();
        bundle1.putString("regId", regId);
        // Fixed values 1 and 2010 are sent with the device registration id and patient id; the
        // same pair is used for the LocalModelClass entry in onActivityResult.
        bundle1.putInt("selfMonitorDocId", 1);
        bundle1.putInt("selfMonitorClinicId", 2010);
        bundle1.putInt("ptid", patientId);
        Intent intentService = new Intent(getActivity(), MonitoringDataSyncService.class);
        intentService.putExtras(bundle1);
        getActivity().startService(intentService);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle1 = null;
        if (data != null) {
            bundle1 = data.getExtras();
        }
        // Only the medication request is handled; null data or a missing "SelectedRx" extra leaves
        // everything unchanged.
        if (requestCode == 756714) {
            List<KnTreatmentRxContract> rxContracts = null;
            if (bundle1 != null && bundle1.getSerializable("SelectedRx") != null) {
                rxContracts = (ArrayList<KnTreatmentRxContract>) bundle1.getSerializable("SelectedRx");
            }
            if (rxContracts != null && rxContracts.size() > 0) {
                StringBuilder sb = new StringBuilder("");
                ArrayList<KnTreatmentRxContract> list = (ArrayList<KnTreatmentRxContract>) rxContracts;
                for (KnTreatmentRxContract pmMed : list) {
                    // Each returned medication's display string is rebuilt with formRxText before
                    // it is stored or shown.
                    pmMed.setMedicineDisplayStr(EMRcommonCodeUtils.formRxText(pmMed));
                    if (StringUtils.isEmpty(sb.toString()))
                        sb.append(pmMed.getMedicineDisplayStr());
                    else {
                        sb.append("\n");
                        sb.append(pmMed.getMedicineDisplayStr());
                    }
                }
                this.list = rxContracts;
                ArrayList<CategoryItemName> categoryDataMonitoring = new ArrayList<>();
                // The category rows to update are fetched only when the result carries an
                // "itemName" extra; without it the response is saved with an empty list.
                if (data.hasExtra("itemName")) {
                    categoryDataMonitoring.addAll(drPtSelfMonitoringInterface.getCategoryDataMonitoring(patientId,
                            data.getStringExtra("itemName"), true));

                }
                // A "None" brand name marks the placeholder selection. Example: a result of just
                // [None] gives index 0, so no section object is stored and the list is not
                // attached to the first category row.
                int itemIndex = list.stream().map(d -> d.getBrandDrugName()).collect(Collectors.toList()).indexOf("None");
                if (itemIndex < 0) {
                    this.list = rxContracts;
                    drPtSelfMonitoringInterface.setSectionObject(rxContracts);
                    if (categoryDataMonitoring.size() > 0)
                        categoryDataMonitoring.get(0).setSectionObjectlist(rxContracts);
                }
                // Every selected medication writes the first category row's value in turn, so the
                // last selected one is what remains there. Each one is also appended to
                // currentMedication, which the next load rebuilds from scratch.
                for (KnTreatmentRxContract rx : (ArrayList<KnTreatmentRxContract>) this.list) {
                    if (rx.getSelected()) {
                        if (categoryDataMonitoring.size() > 0) {
                            categoryDataMonitoring.get(0).setValue(rx.getMedicineDisplayStr());
                            categoryDataMonitoring.get(0).setSelected(rx.getSelected());
                        }
                        currentMedication.add(rx);
                    }
                }
                Gson gson = new Gson();
                // A TypeToken supplies the generic list type so Gson serialises the list as
                // ArrayList<LocalModelClass>.
                Type type = new TypeToken<ArrayList<LocalModelClass>>() {
                }.getType();
                ArrayList<LocalModelClass> list1 = new ArrayList<>();
                list1.add(new LocalModelClass(1, 2010, "Self monitoring",
                        patientId, "Self monitoring"));
                String json = gson.toJson(list1, type);
                // A positive return from storing the response starts a sync of the new data to the
                // server.
                int addResponse = drPtSelfMonitoringInterface.addMonitoringRsponseUsingCategoryItem(categoryDataMonitoring, String.valueOf(patientId),
                        json, 1, "self_monitor");
                if (addResponse > 0) {
                    syncResponseData();
                }
            }
        }
    }

    /**
     * Reads the stored age string and keeps the number before the unit. Example: "34 Y" loses its
     * spaces to become "34Y", splits on "Y" into ["34"] and gives 34; "6 M" gives 6. Years are
     * checked before months, and a non-numeric prefix makes parseInt throw.
     */
    private void countPatientAge() {
        String age = PatientEntity.getPatientAge(patientId, dbHelper.getReadableDatabase());
        if (age.contains("Y") || age.contains("D/Y")) {
            String[] splitAge = null;
            if (age.contains("D/Y"))
                splitAge = age.replace(" ", "").split("D/Y");
            else
                splitAge = age.replace(" ", "").split("Y");
            if (splitAge.length > 0) {
                if (Integer.parseInt(splitAge[0].trim()) > 0) {
                    patientAgeInt = Integer.parseInt(splitAge[0]);

                }
            }

        } else if (age.contains("M") || age.contains("D/M")) {
            String[] splitAge = null;
            if (age.contains("D/M"))
                splitAge = age.replace(" ", "").split("D/M");
            else
                splitAge = age.replace(" ", "").split("M");
            if (splitAge.length > 0) {
                if (Integer.parseInt(splitAge[0].trim()) > 0) {
                    patientAgeInt = Integer.parseInt(splitAge[0]);
                }
            }
        }
    }


}
