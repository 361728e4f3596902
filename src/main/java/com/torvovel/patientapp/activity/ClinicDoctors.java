/*
 * Lists the doctors of one organization and lets the user link one of them to stored link data.
 * onCreate reads orgId from the intent and starts a background search. The parsed results fill the
 * shared clinicDoctorList field, which setClinicDoctorsAdapter displays once the loading dialog
 * closes. Picking a doctor asks for confirmation, then writes the doctor's id into the
 * linkClickOrPlayStoreData preference and finishes with RESULT_OK.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.family.DoctorSearchForFamilyAdapter;
import com.torvovel.patientapp.hospital.DoctorSearchModelClass;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.ccavenue.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicDoctors extends AppCompatActivity {
    private RecyclerView clinicDoctorsRv;
    private DoctorSearchForFamilyAdapter doctorSearchAdapter;
    private Activity mActivity;
    private List<DoctorSearchModelClass>clinicDoctorList;
    /**
     * Stays 0 when the launching intent carries no orgId extra.
     */
    private int orgId=0;

    /**
     * The list is created in the constructor so it already exists when the background task and the
     * adapter use it.
     */
    public ClinicDoctors() {
        this.clinicDoctorList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_doctors);
        initView();
    }

    private void initView() {
        Helper.changeNotificatonBarColor(this, getColor(R.color.black));
        mActivity=this;
        clinicDoctorsRv=findViewById(R.id.clinicDoctorsRv);
        clinicDoctorsRv.setLayoutManager(new LinearLayoutManager(clinicDoctorsRv.getContext()));
        findViewById(R.id.clinicDocBackIv).setOnClickListener(v -> finish());
        orgId=getIntent().getIntExtra("orgId",0);
        new searchAppointmentDoctor().execute("");
    }

    /**
     * onPreExecute shows the loading dialog on the UI thread. doInBackground posts {"orgId": n}
     * and parses the response into clinicDoctorList. onPostExecute closes the dialog and builds
     * the adapter from that field.
     */
    private class searchAppointmentDoctor  extends  AsyncTask<String, Void, List<DoctorSearchModelClass>> {

        @Override
        protected List<DoctorSearchModelClass> doInBackground(String... params) {
            final String signUpUrl = "https://backend.example/RestEasy/elasticSearchWebService/searchAppointmentDoctorFromES";
            List<DoctorSearchModelClass> docList = new ArrayList<>();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("orgId", orgId);
            String res = Helper.createHTTPConnection(signUpUrl, jsonObject.toString());
            // A null or blank response skips parsing entirely, leaving clinicDoctorList as it was.
            if (res != null) {
                try {
                    if (!res.trim().equalsIgnoreCase("") && res.trim().length() > 0) {
                        // The body is expected to be a search-style result with a hits.hits[]
                        // array, where each entry carries the doctor under _source. For example,
                        // two entries become two DoctorSearchModelClass rows.
                        JsonObject jobject = new JsonParser().parse(res).getAsJsonObject();
                        JsonObject hits = jobject.getAsJsonObject("hits");
                        JsonArray jArray = hits.getAsJsonArray("hits");
                        Gson gson = new Gson();
                        // The list is cleared only after a non-blank response arrives, so new rows
                        // replace earlier contents instead of being appended.
                        clinicDoctorList.clear();
                        if (jArray != null && jArray.size() > 0) {
                            for (int ii = 0; ii < jArray.size(); ii++) {
                                JsonObject jobject1 = jArray.get(ii).getAsJsonObject();
                                JsonObject sourceObj = jobject1.getAsJsonObject("_source");
                                DoctorSearchModelClass dsmc = gson.fromJson(sourceObj, DoctorSearchModelClass.class);
                                // Each row gets a blank label and the top-rated name colour before
                                // it is added.
                                dsmc.setLabel("");
                                dsmc.setDoctorNameColor(mActivity.getColor(R.color.top_rated_color));
                                clinicDoctorList.add(dsmc);
                            }
                        }
                    }
                } catch (Exception ev) {
                    ev.printStackTrace();
                    clinicDoctorList.clear();
                    return null;
                }
            }
            return docList;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.showLoadingDialog(mActivity, "Please wait...");
        }
        @Override
        protected void onPostExecute(List<DoctorSearchModelClass> docList) {
            LoadingDialog.cancelLoading(mActivity);
            if (docList == null) {
                Toast.makeText(mActivity, "Unable to load doctors. Please try again.", Toast.LENGTH_SHORT).show();
            }
            setClinicDoctorsAdapter();
        }
    }
    private void setClinicDoctorsAdapter() {
        // Only itemClick does anything here; the other callbacks are left empty, and the fee is
        // hidden.
        doctorSearchAdapter= new DoctorSearchForFamilyAdapter(mActivity,clinicDoctorList) {
            @Override
            public void itemClick(DoctorSearchModelClass dsmc) {
                showMapAlert(dsmc.getDid());
            }
            @Override
            public void clearSearchResult() {
            }
            @Override
            public void setCityName(DoctorSearchModelClass dsmc) {
            }
        };
        doctorSearchAdapter.setToShowDocFee(false);
        clinicDoctorsRv.setAdapter(doctorSearchAdapter);
    }

    /**
     * Parses the stored linkClickOrPlayStoreData text as a JSON object, adds or replaces docId,
     * saves it back, and returns RESULT_OK with an empty data extra. If the stored text does not
     * parse as a JSON object, the exception is caught and the activity stays open without setting
     * a result.
     */
    private void updateDynamicLinkData(int docId){
        SessionManager manager= new SessionManager(mActivity);
        try {
            JSONObject jsonObject= new JSONObject(String.valueOf(manager.getPreferanceValue("linkClickOrPlayStoreData")));
            jsonObject.put("docId",docId);
            manager.saveToPref("linkClickOrPlayStoreData",jsonObject.toString());
            setResult(RESULT_OK,new Intent().putExtra("data",""));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only the positive button writes the link data. The negative button just closes the dialog
     * and leaves the list on screen.
     */
    private void showMapAlert(int docId){
        new AlertDialog.Builder(mActivity)
                .setTitle("Alert!")
                .setMessage("Are you sure you want to map with this doctor?")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    updateDynamicLinkData(docId);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}
