/*
 * The patient's profile: photo, name, nickname, gender, date of birth, mobile number, e-mail and
 * city of the patient passed as "profileData", or of the primary patient when none is passed (the
 * landing header and the settings list open it without extras). Save writes the edited fields to
 * the patient's row, sends them to the server (updatePatientProfileRequestFromPatientApp) and
 * returns RESULT_OK with the updated patient under "profileData"; FamilyListActivity then rereads
 * the row's first name.
 */
package com.torvovel.patientapp.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PatientProfileActivity extends AppCompatActivity {

    private PatientEntity patientEntity;
    private EditText etName, etNickName, etEmail, etCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_profile);
        Helper.changeNotificatonBarColor(this, Color.BLACK);
        DbHelper dbHelper = DbHelper.getInstance(this);
        Bundle extras = getIntent().getExtras();
        // The instanceof test also covers a missing key, since null is not a PatientEntity, and
        // that case falls through to the primary patient.
        if (extras != null && extras.getSerializable("profileData") instanceof PatientEntity) {
            patientEntity = (PatientEntity) extras.getSerializable("profileData");
        } else {
            // Without a usable extra, the profile shown is the primary patient's row.
            patientEntity = PatientEntity.getPrimaryPatientData(dbHelper.getReadableDatabase());
        }

        findViewById(R.id.iv_action_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.profile);
        etName = findViewById(R.id.et_profile_name);
        etNickName = findViewById(R.id.et_profile_nick_name);
        etEmail = findViewById(R.id.et_profile_email);
        etCity = findViewById(R.id.et_profile_city);
        etName.setText(patientEntity.getFirstName());
        etNickName.setText(patientEntity.getNickName());
        etEmail.setText(patientEntity.getEmailID());
        etCity.setText(patientEntity.getCity());
        ((TextView) findViewById(R.id.tv_profile_gender)).setText(patientEntity.getGender());
        ((TextView) findViewById(R.id.tv_profile_dob)).setText(patientEntity.getDateofBirth());
        ((TextView) findViewById(R.id.tv_profile_mobile)).setText(patientEntity.getMobileNo1());
        // TextUtils.isEmpty treats a null path like an empty one, and the layout's default photo
        // then stays.
        String imagePath = Helper.readFileFromInternalStorage(this, patientEntity.getPatientID());
        if (!TextUtils.isEmpty(imagePath)) {
            ((ImageView) findViewById(R.id.iv_profile_photo)).setImageDrawable(Drawable.createFromPath(imagePath));
        }
        findViewById(R.id.tv_profile_save).setOnClickListener(v -> saveProfile());
    }

    private void saveProfile() {
        String name = etName.getText().toString().trim();
        // Only the name is required; nickname, e-mail and city may be saved empty.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
            return;
        }
        // The entity is updated first, so the local row, the request and the returned result all
        // carry the same edited values.
        patientEntity.setFirstName(name);
        patientEntity.setNickName(etNickName.getText().toString().trim());
        patientEntity.setEmailID(etEmail.getText().toString().trim());
        patientEntity.setCity(etCity.getText().toString().trim());

        // Only these four columns are written; gender, date of birth and mobile number are shown
        // but not edited.
        ContentValues values = new ContentValues();
        values.put(PatientEntity.KEY_FIRST_NAME, patientEntity.getFirstName());
        values.put(PatientEntity.KEY_NICK_NAME, patientEntity.getNickName());
        values.put(PatientEntity.KEY_EMAIL_ID, patientEntity.getEmailID());
        values.put(PatientEntity.KEY_CITY, patientEntity.getCity());
        // The row is found by the patient ID, passed as a string.
        PatientEntity.updateDeviceDb(String.valueOf(patientEntity.getPatientID()), values,
                DbHelper.getInstance(this).getWritableDatabase(), getContentResolver());

        // Offline, the server request is skipped, but the local save and the RESULT_OK result
        // still go through.
        if (Helper.checkInternetConnectivity(this)) {
            JSONObject request = new JSONObject();
            try {
                request.put("patientId", patientEntity.getPatientID());
                request.put("torvovelId", patientEntity.getTorvovelID());
                request.put("firstName", patientEntity.getFirstName());
                request.put("nickName", patientEntity.getNickName());
                request.put("emailID", patientEntity.getEmailID());
                request.put("city", patientEntity.getCity());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request runs on a single background thread. shutdown still lets the queued task
            // run, and nothing waits for it, so the activity finishes at once.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() ->
                    Helper.createHTTPConnection(ConstantDef.UPDATE_PATIENT_URL, request.toString()));
            executor.shutdown();
        }

        Intent data = new Intent();
        // The updated entity goes back under the same "profileData" key it may have arrived under.
        data.putExtra("profileData", patientEntity);
        setResult(RESULT_OK, data);
        finish();
    }
}
