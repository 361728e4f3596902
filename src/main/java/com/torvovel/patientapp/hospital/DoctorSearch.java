/*
 * Doctor list of HospitalSearchForOnlineConsultation: searches doctors (searchAppointmentDoctorFromES)
 * in the hospital whose "orgId" it is given (0: all), first with no text and then for each text of
 * three or more letters, and shows them with DoctorSearchForFamilyAdapter. The cities of the shown
 * doctors go to the host for its filter dialog; the filter's city, speciality and consultation type
 * (setFilter) narrow the next search. A tapped doctor goes back to the host as an appointment
 * record (setResult), which adds the doctor to the patient's list.
 */
package com.torvovel.patientapp.hospital;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.family.DoctorSearchForFamilyAdapter;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The host activity must implement SetActionBarTitileForDoctorSearch, because onAttach casts the
 * context to it. Searches run one at a time, in call order, on a single worker thread, and each
 * finished search posts its list back to the main thread.
 */
public class DoctorSearch extends Fragment {

    /**
     * A single thread, so overlapping searches queue instead of running in parallel. Each search
     * posts its own list, so the list left on screen is from the search that finished last.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Carries results from the worker thread back to the UI thread, the only thread where the
     * RecyclerView and the no-data text may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private SetActionBarTitileForDoctorSearch listener;
    private RecyclerView rvDoctors;
    private TextView tvNoData;
    private EditText etSearch;
    /**
     * Read from the "orgId" argument in onCreateView, and 0 when there are no arguments or no such
     * key. It is sent unchanged in every request.
     */
    private int orgId;
    /**
     * Starts with every field empty, so the first search sends an empty city, speciality and type.
     * setFilter replaces the whole object. Its city decides both the client-side filtering in
     * search and whether showDoctors rebuilds the host's city list.
     */
    private FilterModelClass filterModelClass = new FilterModelClass();

    public static DoctorSearch newInstance() {
        return new DoctorSearch();
    }

    /**
     * In this class the title and back-press calls happen once, at attach. setResult happens on a
     * tapped row. The city calls happen each time a list is shown with no city filter, and of the
     * two setCityNameInArrayList overloads only the single-String one is called here.
     */
    public interface SetActionBarTitileForDoctorSearch {
        void setTitleForDoctorSearch(String title);

        void onBackPressed(Fragment fragment);

        void setResult(PtMobAppointmentVO result);

        void setCityNameInArrayList(String cityName);

        void setCityNameInArrayList(List<String> cityNames);

        void clearCityname();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException at attach if the host is not an Activity that
        // implements the interface.
        activity = (Activity) context;
        listener = (SetActionBarTitileForDoctorSearch) context;
        listener.setTitleForDoctorSearch(context.getString(R.string.home_select_doctor));
        listener.onBackPressed(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_search, container, false);
        etSearch = view.findViewById(R.id.et_search);
        rvDoctors = view.findViewById(R.id.rv_doctor_list);
        tvNoData = view.findViewById(R.id.tv_no_data);
        rvDoctors.setLayoutManager(new LinearLayoutManager(activity));
        // orgId must be read before the search("") call at the end of this method, because that
        // first request already sends it.
        orgId = getArguments() == null ? 0 : getArguments().getInt("orgId", 0);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so spaces alone count as empty. One or two letters start no search and
                // leave the previous list shown. For example, typing "car" searches at the third
                // letter, and deleting back to nothing brings back the default list.
                String text = s.toString().trim();
                if (text.length() >= 3 || text.isEmpty()) {
                    search(text);
                }
            }
        });
        // Loads the default list with no text (defaultFlag 1) as soon as the view exists.
        search("");
        return view;
    }

    /** Called by the host's filter dialog on Apply. */
    public void setFilter(ArrayList<String> filteredItem, FilterModelClass filterModelClass) {
        this.filterModelClass = filterModelClass;
        search(etSearch.getText().toString().trim());
    }

    /**
     * Builds the request on the main thread. The worker thread then sends it, parses the reply,
     * applies the city filter, labels each doctor and posts the list to showDoctors. Offline, it
     * shows an empty list at once, so the no-data text appears and, with no city filter, the
     * host's city list is cleared.
     */
    private void search(String text) {
        if (!Helper.checkInternetConnectivity(activity)) {
            showDoctors(new ArrayList<>());
            return;
        }
        String patientId = new SessionManager(activity).getUserDetails().get("PtID");
        JsonObject request = new JsonObject();
        request.addProperty("physioSearchString", Helper.removeDrPrefixFromSearchStr(text));
        request.addProperty("orgId", orgId);
        // 1 asks for the no-text list and 0 for a text search. It matches the label choice made
        // later in this method.
        request.addProperty("defaultFlag", text.isEmpty() ? 1 : 0);
        request.addProperty("patientId", patientId);
        request.addProperty("ptCityName", nonNull(filterModelClass.getCity_name()));
        request.addProperty("speciality", nonNull(filterModelClass.getSpecialty_name()));
        String type = nonNull(filterModelClass.getConsultation_type());
        // Only the exact type "Remote Consult" sends appointment_type "online". isHealthRADAR is
        // true only for "HealthRADAR". So an empty type sends "" and false, and "HealthRADAR"
        // sends "" and true.
        request.addProperty("appointment_type", type.equals("Remote Consult") ? "online" : "");
        request.addProperty("isHealthRADAR", type.equals("HealthRADAR"));
        executor.execute(() -> {
            List<DoctorSearchModelClass> doctors = parse(Helper.createHTTPConnection(ConstantDef.APPOINTMENT_DOCTOR_SEARCH_FROM_ES, request.toString()));
            // The server already receives ptCityName. Here, too, only doctors whose trimmed city
            // equals the filter city ignoring case are kept. For example, the filter "Pune" keeps
            // a doctor with " pune " and drops a doctor with no city.
            String city = nonNull(filterModelClass.getCity_name());
            if (!city.isEmpty()) {
                doctors.removeIf(d -> !city.equalsIgnoreCase(nonNull(d.getCity_name()).trim()));
            }
            // the section label and colour of DoctorSearchForFamily's lists: top rated with no text,
            // else the search result with its count
            for (DoctorSearchModelClass d : doctors) {
                // The count is taken after the city filtering. With 5 hits of which 2 match the
                // city, every row gets the search-result label followed by " 2". All rows of one
                // result get the same label and colour.
                d.setLabel(text.isEmpty() ? activity.getString(R.string.top_rated_label)
                        : activity.getString(R.string.search_result_label) + " " + doctors.size());
                d.setDoctorNameColor(activity.getColor(text.isEmpty() ? R.color.top_rated_color : R.color.search_result_color));
            }
            // Skipped when the fragment was removed while the request ran, so no view update or
            // host callback reaches a detached fragment.
            mainHandler.post(() -> {
                if (isAdded()) showDoctors(doctors);
            });
        });
    }

    /** Doctors of an ES reply: {"hits":{"hits":[{"_source":{...}}]}}; none for any other reply. */
    static List<DoctorSearchModelClass> parse(String reply) {
        List<DoctorSearchModelClass> doctors = new ArrayList<>();
        if (TextUtils.isEmpty(reply)) return doctors;
        try {
            // Read with a default Gson, so each "_source" key fills the DoctorSearchModelClass
            // field with exactly the same name.
            JsonArray hits = new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("hits").getAsJsonArray("hits");
            Gson gson = new Gson();
            for (int i = 0; i < hits.size(); i++) {
                doctors.add(gson.fromJson(hits.get(i).getAsJsonObject().getAsJsonObject("_source"), DoctorSearchModelClass.class));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return doctors;
    }

    /**
     * Runs on the main thread and installs a new adapter each time. With no city filter, the
     * host's city list is cleared and refilled with one entry per shown doctor, in list order, and
     * the entries may be null or repeated. With a city filter, the list is left as it was, so the
     * host keeps the cities of the last unfiltered list.
     */
    private void showDoctors(List<DoctorSearchModelClass> doctors) {
        // TextUtils.isEmpty is also true for a null city.
        if (TextUtils.isEmpty(filterModelClass.getCity_name())) {
            listener.clearCityname();
            for (DoctorSearchModelClass doctor : doctors) {
                listener.setCityNameInArrayList(doctor.getCity_name());
            }
        }
        tvNoData.setVisibility(doctors.isEmpty() ? View.VISIBLE : View.GONE);
        rvDoctors.setAdapter(new DoctorSearchForFamilyAdapter(activity, doctors) {
            @Override
            public void setCityName(DoctorSearchModelClass doctorSearchModelClass) {
            }

            @Override
            public void itemClick(DoctorSearchModelClass doctor) {
                listener.setResult(toAppointment(doctor));
            }

            @Override
            public void clearSearchResult() {
                // Setting "" fires afterTextChanged with an empty text, which runs the default
                // search again.
                etSearch.setText("");
            }
        });
    }

    /**
     * Copies fields one to one. city is the only text turned from null into "". The doctor's
     * phone, e-mail and address go into the record's Pt-named setters, and the four int flags pass
     * through unchanged.
     */
    private static PtMobAppointmentVO toAppointment(DoctorSearchModelClass doctor) {
        PtMobAppointmentVO vo = new PtMobAppointmentVO();
        vo.setApptPhysio(doctor.getDr());
        vo.setApptClinic(doctor.getClinic());
        vo.setApptClinicId(doctor.getCid());
        vo.setApptDocId(doctor.getDid());
        vo.setClinicOrgId(doctor.getOrgId());
        vo.setCityName(nonNull(doctor.getCity_name()));
        vo.setStateName(doctor.getState_name());
        vo.setCountryName(doctor.getCountry_name());
        vo.setDrSpecialty(doctor.getSpecialty_name());
        vo.setDrQualification(doctor.getDegree());
        vo.setPtCellPhone(doctor.getCell_phone());
        vo.setPtEmail(doctor.getEmail());
        vo.setPtAddress(doctor.getAddress());
        vo.setRemoteConsultationFlag(doctor.getRemoteConsultationFlag());
        vo.setInPersonAppointment(doctor.getInPersonAppointment());
        vo.setRemoteConsultationPayment(doctor.getRemoteConsultationPayment());
        vo.setClinicLocation(doctor.getClinicLocation());
        vo.setAskForTriaging(doctor.getAskForTriaging());
        return vo;
    }

    /**
     * Keeps null out of the request's string properties and out of the equals and equalsIgnoreCase
     * calls in search.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
