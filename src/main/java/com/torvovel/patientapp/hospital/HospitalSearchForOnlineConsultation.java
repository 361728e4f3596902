/*
 * Runs a doctor-search screen whose fragment container starts on DoctorSearch and returns the
 * chosen doctor to the calling activity. Fragments call back through the two search interfaces to
 * set titles, swap fragments, report the current fragment and supply city names, and these
 * callbacks decide which options menu is inflated: a skip label for HospitalSearch, a filter icon
 * otherwise. The filter dialog writes city, speciality and consultation-type choices into the
 * shared filteredItem list and filterModelClass, and Apply hands both to DoctorSearch. setResult
 * either returns a doctor already linked to the patient at once, or asks for confirmation, stores
 * the doctor, starts MapDoctorWithPatientService and finishes with RESULT_OK. Speciality names are
 * read from local storage, and a background download runs only when none are stored.
 */
package com.torvovel.patientapp.hospital;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.SpecializationSpinnerAdapter;
import com.torvovel.patientapp.adapter.StringArrayAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DoctorEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.service.MapDoctorWithPatientService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalSearchForOnlineConsultation extends AppCompatActivity implements
        HospitalSearch.SetActionBarTitileForHospitalSearch, DoctorSearch.SetActionBarTitileForDoctorSearch {
    /**
     * Skip label from the skip menu; it stays null until onCreateOptionsMenu inflates that menu,
     * which is why both title setters check it for null.
     */
    TextView textView;
    SessionManager session;
    /**
     * Session details read in onCreate; "PtID" is parsed with Integer.parseInt in several places,
     * so a missing or non-numeric value throws NumberFormatException there.
     */
    HashMap<String, String> user;
    String[] cityNames = {"Select city name", "Lucknow", "Kanpur", "Ghaziabad", "Agra"};
    /**
     * Last fragment reported through setFragment or onBackPressed(Fragment); it decides which menu
     * is inflated and whether Apply reaches a DoctorSearch.
     */
    Fragment fragment;
    private Toolbar toolbar;
    ConnectionDetector cd;
    /**
     * Filled from local storage in onCreate and refilled by the background task; openDialog puts
     * an "All" entry at index 0 if the first entry is not already "All".
     */
    private ArrayList<SpecialityListModel> specialityNamesList;
    HospitalDataInterfaceImpl hospitalDataInterface;
    /**
     * Cities gathered from the fragments; while it is empty the filter icon is hidden, and
     * openDialog sorts it and adds "All" when absent.
     */
    ArrayList<String> cityList;
    MenuItem menuItemFilter;
    /**
     * Labels of the active filter choices, kept to one per spinner by the remove-then-add steps in
     * each listener; "All" is never stored.
     */
    private ArrayList<String> filteredItem;
    /**
     * Holds the chosen city, speciality and consultation type, with an empty string meaning no
     * restriction on that field.
     */
    private FilterModelClass filterModelClass;
    private AccountManager mAccountManager;
    /**
     * True by default; Cancel and Apply set it false just before dismissing so the dismiss
     * listener keeps the filter, and the listener sets it back to true.
     */
    boolean isOutsideTouch = true;
    boolean filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_search_for_online_consultation);
        Helper.changeNotificatonBarColor(this, getResources().getColor(R.color.black));
        setHeader();
        cd = new ConnectionDetector(getApplicationContext());
        hospitalDataInterface = new HospitalDataInterfaceImpl(this);
        specialityNamesList = new ArrayList<>();
        // commit() is asynchronous, so the fragment attaches after onCreate returns, once cityList
        // and filterModelClass below already exist for its callbacks.
        replaceFragments(DoctorSearch.class, "DoctorSearch", null);
        session = new SessionManager(this);
        user = session.getUserDetails();
        // Cached specialities are used when present; the network task runs only when the store
        // returned none.
        specialityNamesList.addAll(hospitalDataInterface.fetchSpecialityNamesData());
        if (specialityNamesList.size() == 0) {
            new fetchDataForMonitoring().execute();
        }
        cityList = new ArrayList<>();
        filteredItem=new ArrayList<>();
        filterModelClass = new FilterModelClass();
    }

    private void setHeader() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left_new);
    }

    /**
     * Reuses a fragment already registered under tag, otherwise tries to pop back to a back-stack
     * entry named tag, and only then creates a new instance of fragmentClass by reflection.
     * Reflection needs a public no-argument constructor; on failure the exception is only printed.
     */
    public void replaceFragments(Class fragmentClass, String tag, Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentByTag(tag);

        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Detach followed by attach in one transaction rebuilds the existing fragment's view in
        // place instead of adding a second copy; bundle is ignored on this path.
        if (fragment != null) {
            fragmentTransaction.detach(fragment);
            fragmentTransaction.attach(fragment);
            fragmentTransaction.commit();
        } else {
            // Flag 0 pops the entries above the one named tag and keeps that entry itself.
            if (!fm.popBackStackImmediate(tag, 0)) {
                Fragment fragment1 = null;


                try {
                    fragment1 = (Fragment) fragmentClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                FragmentManager fragmentManagerNew = getSupportFragmentManager();
                if (bundle != null) {
                    fragment1.setArguments(bundle);
                }

                // Registering under tag lets a later call with the same tag find this instance
                // through findFragmentByTag; the transaction is not added to the back stack.
                fragmentManagerNew.beginTransaction().replace(R.id.fragment_container, fragment1, tag).commit();

            }
        }
    }

    @Override
    public void setTitleForHospitalSearch(String title) {
        // Hospital search shows the skip label, while doctor search hides it.
        if (textView != null)
            textView.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void setNextFragment(Fragment fragment, String tag, Bundle bundle) {
        // Only the class of the passed fragment is used, so the passed instance is thrown away and
        // any state on it is lost; data must travel in bundle.
        replaceFragments(fragment.getClass(), tag, bundle);
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setTitleForDoctorSearch(String title) {
        if (textView != null)
            textView.setVisibility(View.GONE);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onBackPressed(Fragment fragment) {

        // Records the fragment the same way setFragment does and does not navigate.
        this.fragment = fragment;

    }

    /**
     * Overload taking the selected appointment record, not Activity.setResult. A doctor already
     * linked to this patient at this clinic is returned at once; any other doctor needs
     * confirmation in a dialog first.
     */
    @Override
    public void setResult(PtMobAppointmentVO result) {

        DbHelper dbHelper = DbHelper.getInstance(this);
        // The lookup key is doctor ID, clinic ID and patient ID together, so the same doctor at
        // another clinic takes the dialog path.
        if (dbHelper.isDoctorExists(result.getApptDocId(), result.getApptClinicId(), Integer.parseInt(user.get("PtID")))) {

            // Both branches make the same update call; only when the hidden-flag lookup is true
            // does syncResponseData additionally request a sync.
            if(RadarPatientEntity.getDoctorExistWithHideFlag(dbHelper.getReadableDatabase(),user.get("PtID"),String.valueOf(result.getApptDocId()),
                    String.valueOf(result.getApptClinicId()))){
                RadarPatientEntity.updateDoctorsOnRadar(Integer.parseInt(user.get("PtID")),
                        result, 1, 0,getContentResolver());
                syncResponseData();
            }else{
                RadarPatientEntity.updateDoctorsOnRadar(Integer.parseInt(user.get("PtID")),
                        result, 1, 0,getContentResolver());
            }


            result.setPtId(Integer.parseInt(user.get("PtID")));

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The record goes out as a JSON string under "selectedDoc", the same key and format
            // the confirmed path uses, so the caller reads one shape either way.
            bundle.putSerializable("selectedDoc", new Gson().toJson(result));
            intent.putExtras(bundle);
            // This is Activity.setResult(int, Intent), reached through the two-argument signature.
            setResult(RESULT_OK, intent);
            finish();

            return;
        }

        StringBuilder message = new StringBuilder();
        message.append("Do you want to add '" + result.getApptPhysio() + "' to Appointment list?");

        // Warns only when the doctor's city differs from the patient's own, as the sign-in stored it
        if (StringUtils.isNotBlank(result.getCityName()) && !result.getCityName().trim()
                .equalsIgnoreCase(StringUtils.trimToEmpty(CommanStoredPreferences.getSentenceStringPref(this, ConstantDef.PROFILEPTCITYNAME)))) {
            message.append(" You are booking an appointment in a different city " + result.getCityName().trim());
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Not cancelable, so only the YES or NO button can close it.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message.toString());

        alertDialog.setPositiveButton(ConstantDef.YES, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Copies the record into a DoctorEntity and inserts it through the content
                    // resolver, then passes the same JSON both to MapDoctorWithPatientService and
                    // back to the caller. The clinic name fills both clinic name and organisation
                    // name, and the speciality fills both speciality fields.
                    result.setPtId(Integer.parseInt(user.get("PtID")));
                    result.setDoctorClinicMapStatus(1);
                    result.setDoctorClinicMapId(-1);
                    DoctorEntity doctorEntity = new DoctorEntity();
                    doctorEntity.setClinicId(result.getApptClinicId());
                    doctorEntity.setDoctorId(result.getApptDocId());
                    doctorEntity.setDoctorName(result.getApptPhysio());
                    doctorEntity.setPatientId(Integer.parseInt(user.get("PtID")));
                    doctorEntity.setClinicName(result.getApptClinic());
                    doctorEntity.setClinicOrgName(result.getApptClinic());
                    doctorEntity.setClinicOrgId(result.getClinicOrgId());
                    doctorEntity.setPaymentDone(0);
                    doctorEntity.setDoctorDegree(result.getDrQualification());
                    doctorEntity.setSpecialityName(result.getDrSpecialty());
                    doctorEntity.setSpecialityNameToDisplay(result.getDrSpecialty());
                    doctorEntity.setDoctorAddress(result.getPtAddress());
                    doctorEntity.setDoctorCity(result.getCityName());
                    doctorEntity.setClinicLocation(result.getClinicLocation());
                    doctorEntity.setDoctorState(result.getStateName());
                    doctorEntity.setDoctorCountry(result.getCountryName());
                    doctorEntity.setMobileNo(result.getPtCellPhone());
                    doctorEntity.setEmailID(result.getPtEmail());
                    doctorEntity.setRemoteConsultationFlag(result.getRemoteConsultationFlag());
                    doctorEntity.setInPersonAppointment(result.getInPersonAppointment());
                    doctorEntity.setRemoteConsultationPayment(result.getRemoteConsultationPayment());
                    doctorEntity.setAskForTriaging(result.getAskForTriaging());

                    RadarPatientEntity.insertDoctorsOnRadar(doctorEntity, getContentResolver());

                    ConnectionDetector cd = new ConnectionDetector(HospitalSearchForOnlineConsultation.this);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedDoc", new Gson().toJson(result));
                    // The service gets the same bundle as the result intent, so both see an
                    // identical JSON snapshot with PtId and the map status set.
                    Intent intentService = new Intent(HospitalSearchForOnlineConsultation.this, MapDoctorWithPatientService.class);
                    intentService.putExtras(bundle);
                    startService(intentService);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch(Exception e)
                {
                    // Any failure above is only printed; the activity then stays open with no
                    // result set.
                    e.printStackTrace();
                }
            }
        });

        alertDialog.setNegativeButton(ConstantDef.NO, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // NO only closes the dialog, so the user stays on the search screen.
                dialog.cancel();
            }
        });

        alertDialog.create().show();
    }
    /**
     * Normalises by lowercasing, trimming and capitalising the first letter, so " KANPUR " becomes
     * "Kanpur" and is skipped if already listed. Null or empty input adds nothing, but the menu is
     * still invalidated so the filter icon's visibility is re-evaluated.
     */
    @Override
    public void setCityNameInArrayList(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            String value = StringUtils.capitalize((cityName.toLowerCase()).trim());
            if (!cityList.contains(value)) {
                cityList.add(value);
            }
        }
        invalidateOptionsMenu();
    }

    /**
     * Replaces the whole list with no normalisation or de-duplication; null or empty input leaves
     * it empty, which hides the filter icon.
     */
    @Override
    public void setCityNameInArrayList(List<String> strings) {
        cityList.clear();
        if (strings != null && strings.size() > 0) {
            cityList.addAll(strings);
        }
        invalidateOptionsMenu();
    }

    /**
     * Clears cities and the city and speciality filters; the consultation type and filteredItem
     * are left as they are.
     */
    @Override
    public void clearCityname() {
        cityList.clear();
        filterModelClass.setCity_name("");
        filterModelClass.setSpecialty_name("");
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.icon_filter:
                openDialog();
                break;
            // The toolbar up arrow closes the activity just like back does.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back always closes the activity rather than stepping back through fragments.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs again on every invalidateOptionsMenu, so the menu follows the latest reported fragment
     * and city list.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (fragment != null && fragment instanceof HospitalSearch) {
            getMenuInflater().inflate(R.menu.skip, menu);
            textView = menu.findItem(R.id.skip).getActionView().findViewById(R.id.tv_skip);
            textView.setTextColor(getResources().getColor(R.color.app_theme_color));
            // Every re-inflation starts the label hidden; only setTitleForHospitalSearch makes it
            // visible again.
            textView.setVisibility(View.GONE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skipping opens DoctorSearch with an orgId of 0 in its arguments.
                    Bundle bundle = new Bundle();
                    bundle.putInt("orgId", 0);
                    setNextFragment(DoctorSearch.newInstance(), "DoctorSearch", bundle);
                }
            });
        } else {
            getMenuInflater().inflate(R.menu.filter, menu);
            menuItemFilter = menu.findItem(R.id.icon_filter);
            // The filter icon is offered only once at least one city is known.
            if (cityList.size() == 0)
                menuItemFilter.setVisible(false);
            else menuItemFilter.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The dialog is shown before the adapters are set; each spinner listener writes its choice
     * straight into filteredItem and filterModelClass, so values change as soon as a selection is
     * made, before Apply.
     */
    public void openDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.filter_menu, null);
        dialogBuilder.setView(layout);
        Spinner spinner = (Spinner) layout.findViewById(R.id.sp_city);
        Spinner spinner_speciality = (Spinner) layout.findViewById(R.id.sp_speciality);
        Spinner spinner_type = (Spinner) layout.findViewById(R.id.sp_type);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_apply = layout.findViewById(R.id.tv_apply);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // "All" first, then natural string order; "All" is added at the front only when absent,
        // and it stays in cityList afterwards.
        cityList.sort(Comparator.comparing((String city) -> !city.equals("All")).thenComparing(String::toString));
        if (!cityList.contains("All")) {
            cityList.add(0, "All");
        }
        spinner.setAdapter(new StringArrayAdapter(this, cityList));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Drops the first stored label that is a city, so a new city replaces the old one;
                // the break right after remove avoids iterating a list that has just changed.
                if (filteredItem.size() > 0) {
                    for (String str : filteredItem) {
                        if (cityList.contains(str)) {
                            filteredItem.remove(str);
                            break;
                        }
                    }
                }
                if (!filteredItem.contains(cityList.get(i)) && !cityList.get(i).equalsIgnoreCase("All")) {
                    filteredItem.add(cityList.get(i));
                }
                // Index 0 clears the city filter, any other index stores that city name.
                if (i > 0) {
                    filterModelClass.setCity_name(cityList.get(i));
                } else {
                    filterModelClass.setCity_name("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Restores the earlier city, e.g. stored "Kanpur" with cityList ["All","Agra","Kanpur"]
        // selects index 2; setSelection also fires the listener.
        if (!TextUtils.isEmpty(filterModelClass.getCity_name()) && !filterModelClass.getCity_name().equalsIgnoreCase("All")) {
            spinner.setSelection(cityList.indexOf(filterModelClass.getCity_name()));
        }
        // With no specialities loaded the spinner gets no adapter, so its listener never fires and
        // the speciality filter stays as it was.
        if (specialityNamesList != null && specialityNamesList.size() > 0) {
            if (!specialityNamesList.get(0).getSpecialtyName().equalsIgnoreCase("All"))
                specialityNamesList.add(0, new SpecialityListModel("All", 0, 0, "All"));
            spinner_speciality.setAdapter(new SpecializationSpinnerAdapter(this, specialityNamesList));
        }
        spinner_speciality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Removes at most one stored speciality label before adding the new choice; the
                // break right after remove keeps the for-each loop from continuing over the
                // changed list.
                for (SpecialityListModel spec : specialityNamesList) {
                    if (filteredItem.contains(spec.getSpecialtyName())) {
                        filteredItem.remove(spec.getSpecialtyName());
                        break;
                    }
                }

                if (!filteredItem.contains(specialityNamesList.get(i).getSpecialtyName()) && !specialityNamesList.get(i).getSpecialtyName().equalsIgnoreCase("All")) {
                    filteredItem.add(specialityNamesList.get(i).getSpecialtyName());
                } else if (specialityNamesList.get(i).getSpecialtyName().equalsIgnoreCase("All")) {
                    filterModelClass.setSpecialty_name("");
                }
                // Choosing "All" clears the speciality name in the branch above, and any index
                // above 0 overwrites it with the chosen name.
                if (i > 0) {
                    filterModelClass.setSpecialty_name(specialityNamesList.get(i).getSpecialtyName());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (!TextUtils.isEmpty(filterModelClass.getSpecialty_name()) && !filterModelClass.getSpecialty_name().equalsIgnoreCase("All")) {
            // Maps the models to their names so indexOf can find the stored speciality's position.
            List<String> spelist = specialityNamesList.stream().map(spec -> spec.getSpecialtyName()).collect(Collectors.toList());
            spinner_speciality.setSelection(spelist.indexOf(filterModelClass.getSpecialty_name()));
        }
        // Fixed labels built fresh on every opening; index 0 means no consultation-type filter.
        ArrayList<String> consultationTypeArray = new ArrayList<>();
        consultationTypeArray.add("All");
        consultationTypeArray.add("Remote Consult");
        consultationTypeArray.add("HealthRADAR");
        spinner_type.setAdapter(new StringArrayAdapter(this, consultationTypeArray));
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same one-label rule as for cities: remove the previous type label, then add the
                // new one unless it is "All".
                if (filteredItem.size() > 0) {
                    for (String str : filteredItem) {
                        if (consultationTypeArray.contains(str)) {
                            filteredItem.remove(str);
                            break;
                        }
                    }
                }
                if (!filteredItem.contains(consultationTypeArray.get(i)) && !consultationTypeArray.get(i).equalsIgnoreCase("All")) {
                    filteredItem.add(consultationTypeArray.get(i));
                }
                if (i > 0) {
                    filterModelClass.setConsultation_type(consultationTypeArray.get(i));
                } else {
                    filterModelClass.setConsultation_type("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (!TextUtils.isEmpty(filterModelClass.getConsultation_type()) && !filterModelClass.getConsultation_type().equalsIgnoreCase("All")) {
            spinner_type.setSelection(consultationTypeArray.indexOf(filterModelClass.getConsultation_type()));
        }
        // Cancel does not undo choices the listeners already stored; it only keeps them without
        // passing them to the fragment.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOutsideTouch = false;
                alertDialog.dismiss();
            }
        });

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOutsideTouch = false;
                // The shared list and model objects themselves are passed, and only when the
                // current fragment is a DoctorSearch.
                if (fragment != null && fragment instanceof DoctorSearch) {
                    ((DoctorSearch) fragment).setFilter(filteredItem, filterModelClass);
                }
                alertDialog.dismiss();
            }
        });

        // Dismissing by touching outside resets the filter; cancel/apply keep it
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Consultation type survives an outside-touch reset; only the labels, city and
                // speciality are cleared.
                if (isOutsideTouch) {
                    filteredItem.clear();
                    filterModelClass.setCity_name("");
                    filterModelClass.setSpecialty_name("");
                } else isOutsideTouch = true;
            }
        });

    }

    /**
     * Downloads the speciality list when the local store is empty, saves each entry and reloads
     * the shared list from the store, all on the background thread.
     */
    class fetchDataForMonitoring extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String serverResponse = Helper.createHTTPConnection("https://api.healthapp.example/RestEasy/PatientWebService/getspecialityList", "");

            // A null or empty response skips parsing and leaves specialityNamesList unchanged.
            if (!TextUtils.isEmpty(serverResponse) && serverResponse != null) {
                Gson gson = new Gson();
                try {
                    // Expects an object with a "specialityList" array; a parse error stops further
                    // inserts, but the list is still reloaded from whatever was stored.
                    JSONArray specializationList = new JSONObject(serverResponse).getJSONArray("specialityList");
                    for (int pos = 0; pos < specializationList.length(); pos++) {
                        JSONObject obj = specializationList.getJSONObject(pos);
                        SpecialityListModel specialityListModel = gson.fromJson(obj.toString(), SpecialityListModel.class);
                        hospitalDataInterface.insertSpecialityData(specialityListModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reloading from the store rather than keeping the parsed models keeps the list in
                // the same form onCreate reads.
                specialityNamesList.clear();
                specialityNamesList.addAll(hospitalDataInterface.fetchSpecialityNamesData());
            }
            return serverResponse;
        }
    }

    /**
     * Looks up the device registration ID for the patient, asks AccountManager for an auth token
     * on an account of the sync account type, then requests a sync of the provider with module
     * "drRemoveFromRadar" and that ID. Given an activity, AccountManager may show its own account
     * chooser or add-account screen first.
     */
    private void syncResponseData() {
        DbHelper dbHelper = DbHelper.getInstance(this);
        // Despite the name, ptID holds the device registration ID returned for this patient.
        String ptID = dbHelper.getDeviceRegistrationID(Integer.parseInt(user.get("PtID")));
        mAccountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
        mAccountManager.getAuthTokenByFeatures("com.torvovel.patientapp.services.sync", "Full access", null,
                this, null, null, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle bnd = future.getResult();
                            String accontName = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);


                            // The Account is rebuilt from the returned name with the same type
                            // string passed to getAuthTokenByFeatures.
                            Account mAccount = new Account(accontName, "com.torvovel.patientapp.services.sync");

                            Bundle settingsBundle = new Bundle();
                            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
                            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
                            // A manual request makes the sync framework run it even when automatic
                            // sync is off; it is neither expedited nor marked do-not-retry.
                            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                            settingsBundle.putString("module", "drRemoveFromRadar");
                            settingsBundle.putString("regId", ptID);

                            ContentResolver.requestSync(mAccount, "com.torvovel.patientapp.data.provider", settingsBundle);

                        } catch (Exception e) {
                            // A cancelled or failed token request ends here and is only printed,
                            // so no sync is requested.
                            e.printStackTrace();
                        }
                    }
                }, null);
    }
}
