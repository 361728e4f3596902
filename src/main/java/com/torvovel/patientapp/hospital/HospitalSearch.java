/*
 * Fragment that lists hospitals for the user to choose one, then opens DoctorSearch. On start, a
 * CursorLoader on PT_HOSPITAL_URI loads the rows stored for the current patient and shows them.
 * Typing more than three characters runs a background HTTP search, and its JSON hits replace the
 * shown list. Tapping a hospital saves it locally through HospitalDataInterfaceImpl and asks the
 * host activity to open DoctorSearch with that orgId, while skip passes orgId 0. The host must
 * implement SetActionBarTitileForHospitalSearch, and onAttach must have set activity before
 * onActivityCreated builds the data interface.
 */
package com.torvovel.patientapp.hospital;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class HospitalSearch extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private RecyclerView recyclerView;
    private Activity activity;
    private SetActionBarTitileForHospitalSearch setActionBarTitle;
    private HospitalDataInterfaceImpl hospitalDataInterface;
    private LoaderManager loadermanager;
    private HospitalSearchAdapter hospitalAdapter;
    private LinearLayoutManager MyLayoutManager;
    private TextView tv_skip;
    private EditText et_search;


    public static HospitalSearch newInstance() {
        return new HospitalSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstance) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.hospital_search_fragment, group, false);
        et_search = (EditText) v.findViewById(R.id.et_search);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_hospital_list);
        recyclerView.setHasFixedSize(true);
        tv_skip = (TextView) v.findViewById(R.id.tv_skip);
        // The in-layout skip text is hidden; skipping is offered through the action view that
        // onCreateOptionsMenu inflates.
        tv_skip.setVisibility(View.GONE);
        tv_skip.setOnClickListener(new OnCLickLIstner());
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change that leaves more than three characters starts a new search task.
                // Shorter or empty text starts nothing and leaves the current list in place.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (s.length() > 3) {
                        String url = "https://search.example/RestEasy/elasticSearchWebService/searchAppointmentDoctorFromES";
                        new searchHospital().execute(url);
                    }
                }

            }
        });
        // Created after onAttach has set activity and before restartLoader, because onCreateLoader
        // reads patientId from this object.
        hospitalDataInterface = new HospitalDataInterfaceImpl(activity);
        /**Set Loader value*/
        loadermanager = getActivity().getSupportLoaderManager();
        // restartLoader drops any earlier loader with this id and calls onCreateLoader again, so
        // the stored list is queried afresh each time this runs.
        loadermanager.restartLoader(11, null, this);
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the host does not implement the callback
        // interface. Title and setFragment are sent only on the first attach of this instance,
        // because the field stays set afterwards.
        activity = (Activity) context;
        if (null == setActionBarTitle) {
            setActionBarTitle = (SetActionBarTitileForHospitalSearch) context;
            setActionBarTitle.setTitleForHospitalSearch("Select Hospital");
            setActionBarTitle.setFragment(this);
        }
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Restricts the rows to those saved for the current patient, with patientId placed
        // directly into the selection text.
        String selection = "patientId" + " = " + hospitalDataInterface.patientId;
        return new CursorLoader(activity,
                PatientEntityContentProvider.PT_HOSPITAL_URI,
                HospitalDataInterfaceImpl.projectionForHospitalList,
                selection,
                null,
                "name" + " ASC");
    }

    /**
     * Shows the stored hospitals once they are loaded
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // An empty result sets no adapter, so whatever list is already shown stays.
        if (null != data && data.getCount() > 0) {
            List<ConsultationHospital> hospitalModel = hospitalDataInterface.getDataFromCursorForHospital(data);
            setAdapter(hospitalModel);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * A new DoctorSearch is created for every navigation, so no state carries over between visits.
     */
    private Fragment getFragment() {
        return new DoctorSearch();
    }

    /**
     * to show list of available hospitals for Consultation
     *
     * @param hospitalModels
     */
    private void setAdapter(List<ConsultationHospital> hospitalModels) {
        // Saving before navigating means a hospital picked from web results joins the stored list.
        // The save does nothing when this patient already has that org_id.
        hospitalAdapter = new HospitalSearchAdapter(activity, hospitalModels) {
            @Override
            public void itemClick(ConsultationHospital hospitalModel) {
                hospitalDataInterface.insertSingleDataForHospital(hospitalModel);
                if (null != setActionBarTitle) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orgId", hospitalModel.getOrg_id());
                    setActionBarTitle.setNextFragment(getFragment(), "DoctorSearch", bundle);
                }
            }
        };

        MyLayoutManager = new LinearLayoutManager(activity);
        MyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is attached only for a non-empty list.
        if (hospitalModels.size() > 0 & null != recyclerView) {
            recyclerView.setAdapter(hospitalAdapter);
        }
        recyclerView.setLayoutManager(MyLayoutManager);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        {
            inflater.inflate(R.menu.skip, menu);
            MenuItem item = menu.findItem(R.id.skip);
            // The action view carries its own tv_skip, and OnCLickLIstner relies on that id to
            // recognise the skip tap.
            TextView tv = (TextView) item.getActionView().findViewById(R.id.tv_skip);
            tv.setTextColor(getResources().getColor(R.color.app_theme_color));
            tv.setOnClickListener(new OnCLickLIstner());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    interface SetActionBarTitileForHospitalSearch {
        void setNextFragment(Fragment fragment, String tag, Bundle bundle);

        void setTitleForHospitalSearch(String title);

        void setFragment(Fragment fragment);
    }

    /**
     * Click debounce: the listener removes itself on a tap and installs a new one 3000 ms later,
     * so repeat taps within three seconds do nothing. Only the tv_skip id leads to navigation.
     */
    public class OnCLickLIstner implements View.OnClickListener {

        @Override
        public void onClick(@NonNull final View v) {
            v.setOnClickListener(null);
            switch (v.getId()) {
                case R.id.tv_skip:
                    if (null != setActionBarTitle) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("orgId", 0);
                        setActionBarTitle.setNextFragment(getFragment(), "DoctorSearch", bundle);
                    }
                    break;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setOnClickListener(new OnCLickLIstner());
                }
            }, 3000);
        }
    }

    /**
     * Reads the search field itself, on the main thread before the request starts, instead of the
     * URL passed to execute, strips the doctor prefix through Helper, and posts the text to the
     * clinic search service. The JSON reply is turned into ConsultationHospital objects, and an
     * empty list is returned when nothing was fetched or parsed.
     */
    private class searchHospital extends AsyncTask<String, Void, List<ConsultationHospital>> {
        private String searchText;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchText = et_search.getText().toString();
        }

        @Override
        protected List<ConsultationHospital> doInBackground(String... strings) {

            ConsultationHospital consultationHospital;
            List<ConsultationHospital> consultationHospitalList = new ArrayList<ConsultationHospital>();

            JsonObject jsonObject1 = new JsonObject();
            String hospitalName = Helper.removeDrPrefixFromSearchStr(searchText);
            jsonObject1.addProperty("searchString", hospitalName);

            String searchHospitalJson = null;
            // Removing the prefix can shorten the text below the length checked in
            // afterTextChanged, so the same length rule is applied again here.
            if (hospitalName != null && hospitalName.trim().length() > 3) {
                searchHospitalJson = Helper.createHTTPConnection("https://search.example/RestEasy/elasticSearchWebService/findClinicByNameES", jsonObject1.toString());
            }

            try {
                if (searchHospitalJson != null && !searchHospitalJson.trim().equalsIgnoreCase("") && searchHospitalJson.trim().length() > 0) {
                    // The expected reply shape is {"hits":{"hits":[{"_source":{...}}]}}. Gson maps
                    // each _source object onto ConsultationHospital by field name.
                    JsonObject responseObject = new JsonParser().parse(searchHospitalJson).getAsJsonObject();
                    JsonObject hitsArray = responseObject.getAsJsonObject("hits");
                    JsonArray finalArray = hitsArray.getAsJsonArray("hits");

                    Gson googleJson = new Gson();

                    if (null != finalArray && finalArray.size() > 0) {
                        consultationHospitalList = new ArrayList<ConsultationHospital>();
                        for (int i = 0; i < finalArray.size(); i++) {
                            JsonObject hospitalJsonObject = finalArray.get(i).getAsJsonObject();
                            JsonObject source = hospitalJsonObject.getAsJsonObject("_source");
                            consultationHospital = googleJson.fromJson(source, ConsultationHospital.class);
                            consultationHospitalList.add(consultationHospital);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including a reply of another shape, is only printed, and the hits
                // parsed before it are still returned.
                e.printStackTrace();
            }

            return consultationHospitalList;
        }

        @Override
        protected void onPostExecute(List<ConsultationHospital> consultationHospitals) {
            // Non-empty results replace the adapter; otherwise a toast is shown and the current
            // list stays.
            if (consultationHospitals != null && consultationHospitals.size() > 0) {
                setAdapter(consultationHospitals);
            } else {
                Toast.makeText(activity, "No result found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
