/*
 * Sets up a self-monitoring card screen for one patient. onCreate inflates the layout, fills the
 * patient fields from the logged-in session, then lets intent extras override the item name, the
 * doctor and, for a family member, the patient. The final patient id is handed to a
 * DrPtSelfMonitoringInterfaceImpl. The list fields are only allocated as empty lists here.
 */
package com.torvovel.patientapp.HealthRADARCards;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.model.SelfMonitoringItems;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.ArrayList;
import java.util.HashMap;

public class HealthRADARCards extends AppCompatActivity {

    SessionManager session;
    HashMap<String, String> user;
    private DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterfaceImpl;
    ArrayList<CategoryItemName> categoryItemNames;
    private ArrayList<SelfMonitoringItems> selfMonitoringItems;
    private int patientId;
    private int torvovelId;
    private String patientName;
    private String patientDob;
    private String itemName;
    private PtMobAppointmentVO selectedDoctorObj;
    private ArrayList<MultiMediaVO> selectedEMRImagesList;
    private ArrayList<MultiMediaVO> ecgPdfList;
    private PatientEntity patientEntity;
    private ArrayList<CategoryItemName> categoryItemName;
    private int doctorID,clinicID;
    private ArrayList<SelfMonitoringItems> selectedAnswer;
    private ArrayList<PatientEntity> patientEntities;
    private TextView card_language;
    private TextView card_save;
    private ImageView addNotesIcon;
    private TextView txt_previous,txt_next;
    private TextView tv_cal_2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_radarcards);
        // initializeVariables must run before extractBundle, because the extras overwrite the
        // session patient values it sets; swapping the two calls would lose a passed family
        // member.
        initializeVariables();
        extractBundle();
        initView();
    }
    private void initializeVariables() {
        // session class instance
        session = new SessionManager(getApplicationContext());
        // The returned map is read by the keys PtID, PtTorvovelID, PtName and PtDob below.
        user = session.getUserDetails();

        categoryItemNames=new ArrayList<>();
        selectedEMRImagesList = new ArrayList<>();
        ecgPdfList = new ArrayList<>();
        categoryItemName=new ArrayList<>();
        selfMonitoringItems=new ArrayList<>();
        selectedAnswer=new ArrayList<>();
        patientEntities=new ArrayList<>();
        // Integer.parseInt throws NumberFormatException when the session lacks PtID or PtTorvovelID
        // or holds non-numeric text, which would abort onCreate.
        patientId = Integer.parseInt(user.get("PtID"));
        torvovelId = Integer.parseInt(user.get("PtTorvovelID"));
        patientName = user.get("PtName");
        patientDob = user.get("PtDob");
    }
    private void extractBundle() {
        Bundle data = getIntent().getExtras();
        // With no extras at all, selectedDoctorObj stays null, doctorID and clinicID keep their
        // default 0, and the session patient is used.
        if (data != null) {
            if (data.containsKey("item_name")) {
                itemName  = data.getString("item_name");
            }
            if (data.containsKey("remote_consultation_doc")) {
                selectedDoctorObj = (PtMobAppointmentVO) data.getSerializable("remote_consultation_doc");
            } else {
                // Without a passed doctor, a fixed stub is used, so doctorID becomes 1 and
                // clinicID becomes 2010.
                selectedDoctorObj = getDefaultDoctor();
            }
            // Both ids are copied only after a doctor object is guaranteed by one of the two
            // branches above.
            doctorID  = selectedDoctorObj.getApptDocId();
            clinicID = selectedDoctorObj.getApptClinicId();
            // A family_patient extra replaces every patient field, from id to date of birth, with
            // that member's values instead of the logged-in user's.
            if(data.containsKey("family_patient")){
               patientEntity = (PatientEntity)data.getSerializable("family_patient");
                patientId = patientEntity.getPatientID();
                torvovelId = patientEntity.getTorvovelID();
                patientName = patientEntity.getFirstName();
                patientDob =  patientEntity.getDateofBirth();
            }

        }

        // Built last so it receives the final patientId, which is the family member's when one was
        // passed and the session user's otherwise.
        drPtSelfMonitoringInterfaceImpl = new DrPtSelfMonitoringInterfaceImpl(this,patientId);
    }
    private void initView(){
    }

    /**
     * Builds an appointment object in memory with fixed clinic, doctor, fee and location values
     * plus the camp id from ConstantDef.SELECTEDECAMPID; nothing is loaded from storage or the
     * network.
     */
    private PtMobAppointmentVO getDefaultDoctor() {
        PtMobAppointmentVO tmpApp = new PtMobAppointmentVO();
        tmpApp.setApptPhysio("Self Monitoring");
        tmpApp.setApptClinic("Demo Clinic");
        tmpApp.setApptClinicId(2010);
        tmpApp.setApptDocId(1);
        tmpApp.setClinicOrgId(2010);
        tmpApp.setFess(100);
        tmpApp.setCityName("Lucknow");
        tmpApp.setStateName("UP");
        tmpApp.setCountryName("Lucknow");
        tmpApp.setDrSpecialty("ALL");
        tmpApp.setSpecialityId(1);
        tmpApp.setRemoteConsultationFlag(1);
        tmpApp.setInPersonAppointment(1);
        tmpApp.setRemoteConsultationPayment(1);
        tmpApp.setClinicLocation("Lucknow");
        tmpApp.setAskForTriaging(1);
        tmpApp.setECampId(ConstantDef.SELECTEDECAMPID);

        return tmpApp;
    }

}
