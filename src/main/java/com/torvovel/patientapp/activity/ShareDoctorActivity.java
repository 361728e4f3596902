/*
 * Second step of sharing records: SharingActivity passes the checked visits, files and lab reports
 * (ConstantDef.VISIT_LIST, ConstantDef.MULTIMEDIA_LIST, "labreport_list"); this screen lists the
 * patient's doctors from the local radar table, and a tap on one posts the share request to
 * ConstantDef.SHARE_VISIT_MULTIMEDIA off the main thread. On success it toasts, sets RESULT_OK
 * (which closes SharingActivity too) and finishes; on failure it toasts and stays. A request still
 * running when the screen is destroyed (a rotation recreates it) is let go with it: its loader is
 * dismissed, and its answer, if one comes, is not shown.
 */
package com.torvovel.patientapp.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.DateModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class ShareDoctorActivity extends AppCompatActivity {

    ArrayList<PatientEntity> visitList;
    ArrayList<MultiMediaVO> multimediaList;
    ArrayList<DateModel> labReportList;
    /** The patient's doctors; each entry carries doctor id, name and clinic id. */
    ArrayList<PatientEntity> doctorList;
    String patientId;
    ListView doctorListView;
    /** The last share request started from this screen. */
    ShareData shareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selection_list_screen);
        Helper.changeNotificatonBarColor(ShareDoctorActivity.this, Color.BLACK);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.share_with_doctor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));
        toolbar.setNavigationIcon(R.drawable.arrow_left_new);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        visitList = (ArrayList<PatientEntity>) getIntent().getSerializableExtra(ConstantDef.VISIT_LIST);
        multimediaList = (ArrayList<MultiMediaVO>) getIntent().getSerializableExtra(ConstantDef.MULTIMEDIA_LIST);
        labReportList = (ArrayList<DateModel>) getIntent().getSerializableExtra("labreport_list");

        patientId = new SessionManager(getApplicationContext()).getUserDetails().get("PtID");
        doctorList = DbHelper.getInstance(this).getDoctorsListForActivity(patientId);
        if (doctorList.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.no_doctor_to_share), Toast.LENGTH_SHORT).show();
        }
        ArrayList<String> doctorNames = new ArrayList<>();
        for (PatientEntity doctor : doctorList) {
            doctorNames.add(doctor.getDoctorName());
        }

        doctorListView = (ListView) findViewById(R.id.lv_list);
        doctorListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, doctorNames));
        doctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shareData = new ShareData(doctorList.get(position));
                shareData.execute(ConstantDef.SHARE_VISIT_MULTIMEDIA);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (shareData != null) {
            shareData.cancel(false);
            shareData.mLoader.dismiss();
        }
        super.onDestroy();
    }

    /** The share request: patient, chosen doctor and clinic, and the ids of the checked items. */
    private JSONObject shareJson(PatientEntity doctor) throws Exception {
        JSONArray visitIds = new JSONArray();
        if (visitList != null) {
            for (PatientEntity visit : visitList) {
                visitIds.put(visit.getTorvovelVisitId());
            }
        }
        JSONArray investigationIds = new JSONArray();
        if (multimediaList != null) {
            for (MultiMediaVO multiMediaVO : multimediaList) {
                investigationIds.put(multiMediaVO.getPtInvestigationId());
            }
        }
        JSONArray labOrderIds = new JSONArray();
        if (labReportList != null) {
            for (DateModel dateModel : labReportList) {
                labOrderIds.put(dateModel.getPtLabOrderId());
            }
        }
        JSONObject json = new JSONObject();
        json.put("patientID", Integer.parseInt(patientId));
        json.put("doctorID", doctor.getDoctorID());
        json.put("clinicID", doctor.getClinicID());
        json.put("torvovelVisitIDs", visitIds);
        json.put("ptInvestigationIds", investigationIds);
        json.put("ptLabOrderIds", labOrderIds);
        return json;
    }

    private class ShareData extends AsyncTask<String, Void, String> {
        final PatientEntity doctor;
        ProgressDialog mLoader;

        ShareData(PatientEntity doctor) {
            this.doctor = doctor;
        }

        @Override
        protected void onPreExecute() {
            // The list stays disabled while the request runs, so one tap sends one request.
            doctorListView.setEnabled(false);
            mLoader = new ProgressDialog(ShareDoctorActivity.this);
            mLoader.setMessage("Loading...");
            mLoader.setCancelable(false);
            mLoader.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                return Helper.createHTTPConnectionForPost(urls[0], shareJson(doctor).toString());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            mLoader.dismiss();
            doctorListView.setEnabled(true);
            if (!TextUtils.isEmpty(result)) {
                Toast.makeText(ShareDoctorActivity.this, getResources().getString(R.string.shared_with_doctor, doctor.getDoctorName()), Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(ShareDoctorActivity.this, getResources().getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
