/*
 * Refreshes a patient's profile on the device from the server. onHandleIntent posts the patient
 * ID, walks the returned patientInfoDetails records and writes each into the local patient table
 * through setValueInDb, either inserting a new row or updating the existing one. Records whose
 * first name or first mobile number starts with +64 are handled according to the stringValue
 * extra. When that extra is "No", getNewZealandPatientResponse instead fetches name, phone, date
 * of birth and address from a second API asynchronously, then does the same mapping and write. The
 * patientId field set per intent decides both the request and which local row is written.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.kotlinmvvm.data.api.ApiClient;
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.ApiClientInterface;
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientResponseAwsServer;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientDataSyncService extends IntentService {

    private int patientId;
    private ContentResolver mContentResolver;
    /**
     * Holds the stringValue extra: empty sends +64 records down the ordinary path, "No" routes
     * them through the second API, and any other text also keeps the ordinary mapping.
     */
    private String getStringCallNewzealandAPICall = "";

    public PatientDataSyncService() {
        super("PatientDataSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Without extras, patientId keeps its value from an earlier intent on this instance (or
        // 0), and that ID is still sent.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            patientId = intent.getIntExtra("patient_id", 0);
            getStringCallNewzealandAPICall = intent.getStringExtra("stringValue");
        }
        DbHelper dbHelper = DbHelper.getInstance(getBaseContext());
        mContentResolver = getBaseContext().getContentResolver();
        ContentValues cv;

        try {
            JSONObject jobj = new JSONObject();
            jobj.put("patientId", patientId);
            // A null or malformed reply makes the JSONObject constructor throw, and the catch
            // below ends the whole sync.
            String result = Helper.createHTTPConnection("https://api.example/RestEasy/PatientWebService/fetchUpdatedPatientProfileDetails", jobj.toString());

            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("patientInfoDetails");

            Gson gson = new Gson();
            PatientEntity patienti;
            for (int i = 0; i < jsonArray.length(); i++) {
                String stringValue = jsonArray.getJSONObject(i).toString();
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                // getString throws if either field is missing, which abandons this record and all
                // remaining ones, since the loop sits inside the single try.
                String firstName= jsonObject1.getString("firstName");
                String mobileNo1= jsonObject1.getString("mobileNo1");

                // The +64 special handling applies only when the stringValue extra was supplied.
                if((firstName.startsWith("+64") || mobileNo1.startsWith("+64")) && !(android.text.TextUtils.isEmpty(getStringCallNewzealandAPICall))) {
                    if (getStringCallNewzealandAPICall.equalsIgnoreCase("No")) {
                        getNewZealandPatientResponse(jsonObject1);
                    } else {
                        // Gson maps the record onto PatientEntity; pincode is then copied
                        // explicitly only when present and non-empty, so an empty server value
                        // leaves whatever Gson set.
                        patienti = gson.fromJson(stringValue, PatientEntity.class);
                        if (jsonObject1.has("pincode") && !android.text.TextUtils.isEmpty(jsonObject1.getString("pincode"))) {
                            patienti.setPinCode(jsonObject1.getString("pincode"));
                        }
                        cv = new ContentValues();
                        cv = setValueInDb(cv, patienti);
                        // Insert versus update depends on whether a row already exists for the
                        // service's patientId, not on the record's own IDs. New rows go through
                        // insertSharingCode with an empty first argument and the record's torvovel
                        // ID.
                        if (!dbHelper.checkDataBaseEntryForPatient(String.valueOf(patientId))) {
                            DbHelper.getInstance(getBaseContext()).insertSharingCode("", patienti.getTorvovelID().toString(), cv);
                        } else {
                            PatientEntity.updateDeviceDb(String.valueOf(patientId), cv, dbHelper.getWritableDatabase(), mContentResolver);
                        }
                    }
                }else{
                    patienti = gson.fromJson(stringValue, PatientEntity.class);

                    if (jsonObject1.has("pincode") && !android.text.TextUtils.isEmpty(jsonObject1.getString("pincode"))) {
                        patienti.setPinCode(jsonObject1.getString("pincode"));
                    }
                    cv = new ContentValues();
                    cv = setValueInDb(cv, patienti);
                    if (!dbHelper.checkDataBaseEntryForPatient(String.valueOf(patientId))) {
                        DbHelper.getInstance(getBaseContext()).insertSharingCode("", patienti.getTorvovelID().toString(), cv);
                    } else {
                        PatientEntity.updateDeviceDb(String.valueOf(patientId), cv, dbHelper.getWritableDatabase(), mContentResolver);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the column values for one patient row, keyed by the service's patientId, and returns
     * the same ContentValues instance; last_name and address2 are always written empty.
     */
    private ContentValues setValueInDb(ContentValues cv, PatientEntity patienti) {
        cv.put("first_name", patienti.getFirstName());
        cv.put("last_name", "");
        cv.put("gender", patienti.getGender());
        cv.put("address1", patienti.getAddressLine1());
        cv.put("address2", "");
        cv.put("email_ID", patienti.getEmailID());
        cv.put("pincode", patienti.getPinCode());
        cv.put("city", patienti.getCity());
        cv.put("state", patienti.getState());
        cv.put("country", patienti.getCountry());
        cv.put("emergany_contact_name", patienti.getEmergencyContactName());
        cv.put("emergany_contact", patienti.getEmergencyContact());
        cv.put("financial_responsiblity_party_name", patienti.getFinancialResponsiblityPartyName());
        cv.put("financial_contact", patienti.getFinancialResponsiblityContact());
        cv.put("phone_number1", patienti.getMobileNo1());
        cv.put("phone_number2", patienti.getMobileNo2());
        cv.put("father_name", patienti.getFatherName());
        cv.put("age", patienti.getAge());
        cv.put("torvovel_id", patienti.getTorvovelID().toString());
        cv.put("patient_id", patientId);
        // Both getters must return non-null, or trim throws. Type and value are filled together
        // only when both the details and the label are non-blank. Example: label "Passport" with
        // blank details writes an empty type and the blank details as value.
        if (patienti.getOtherIDDetails().trim().length() == 0) {
            cv.put("uida_type", "");
        } else {
            cv.put("uida_type", patienti.getOtherIdLabel());
        }
        if (patienti.getOtherIdLabel().trim().length() == 0) {
            cv.put("uida_value", "");
        } else {
            cv.put("uida_value", patienti.getOtherIDDetails());
        }
        // Marks the row as synced with the server.
        cv.put("patient_sync", "patientSynced");
        return cv;
    }

    /**
     * Requests the profile for the record's torvovelID through Retrofit. enqueue returns at once, so
     * the database write happens in the callback, possibly after onHandleIntent has finished.
     */
    public void getNewZealandPatientResponse(final JSONObject ptObj){
        final int requestPatientId = patientId;
        ApiClientInterface apiClient = ApiClient.getApiClient(getBaseContext()).create(ApiClientInterface.class);
        try {
            apiClient.getPatientProfileData(ptObj.getString("torvovelID")).enqueue(new Callback<PatientResponseAwsServer>() {
                @Override
                public void onResponse(Call<PatientResponseAwsServer> call, Response<PatientResponseAwsServer> response) {
                    if(response.isSuccessful()){
                        PatientResponseAwsServer patientResponseAwsServer = response.body();
                        DbHelper dbHelper = null;
                        try {
                            // The server's name, phone, date of birth and address overwrite the
                            // matching keys of the original record before mapping; every other
                            // field still comes from the first response.
                            ptObj.put("firstName",patientResponseAwsServer.getName());
                            ptObj.put("mobileNo1",patientResponseAwsServer.getPhone());
                            ptObj.put("dateofBirth",patientResponseAwsServer.getDob());
                            ptObj.put("addressLine1",patientResponseAwsServer.getAddress());
                            Gson gson = new Gson();
                            dbHelper = DbHelper.getInstance(getBaseContext());
                            PatientEntity patienti = gson.fromJson(ptObj.toString(), PatientEntity.class);

                            if (ptObj.has("pincode") && !android.text.TextUtils.isEmpty(ptObj.getString("pincode"))) {
                                patienti.setPinCode(ptObj.getString("pincode"));
                            }
                            ContentValues cv;
                            cv = new ContentValues();
                            cv = setValueInDb(cv, patienti);
                            cv.put("patient_id", requestPatientId);
                            if (!dbHelper.checkDataBaseEntryForPatient(String.valueOf(requestPatientId))) {
                                DbHelper.getInstance(getBaseContext()).insertSharingCode("", patienti.getTorvovelID().toString(), cv);
                            } else {
                                PatientEntity.updateDeviceDb(String.valueOf(requestPatientId), cv, dbHelper.getWritableDatabase(), mContentResolver);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // An unsuccessful HTTP status, like a network failure below, only shows
                        // the try-again toast and writes nothing.
                        Helper.showToast(getBaseContext(),getResources().getString(R.string.try_again));
                    }
                }

                @Override
                public void onFailure(Call<PatientResponseAwsServer> call, Throwable t) {
                    Helper.showToast(getBaseContext(),getResources().getString(R.string.try_again));
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
