/*
 * Shows the patient's self-monitoring categories one card at a time, with Prev and Next buttons
 * that step through the list. onCreate loads the patient identity from the session, lets intent
 * extras replace the doctor and the patient, then builds the data source and the views.
 * getAndSetData fills categoryItemName once, and displayCard renders the entry at position into
 * lv_containor through UIControllerForCards. The click listener only changes position and
 * re-renders, so position always indexes a valid entry of the loaded list.
 */
package com.torvovel.patientapp.profile_builder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileBuilderActivity extends AppCompatActivity {
    private TextView tv_item_name, tv_end, tv_prev, tv_next;
    private LinearLayout lv_containor, lv_language_selection;
    private ImageView addNotesIcon;

    private PtMobAppointmentVO selectedDoctorObj;
    private DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterfaceImpl;
    private List<CategoryItemName> categoryItemName;

    boolean showBmiCard = false, forTriaging = false, isLastCard = false, forRemoteConsult = false;

    private PatientEntity patientEntity;
    private Integer patientId, torvovelId;
    private String patientGender, patientDob, patientAge, patientName;
    private DbHelper dbHelper;
    private SessionManager session;
    private HashMap<String, String> user;
    private ArrayList<PatientEntity> patientEntities;
    private UIControllerForCards uiControllerForCards;
    /**
     * Zero-based index into categoryItemName of the card on screen, moved by one on each Prev or
     * Next click.
     */
    private int position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_builder);
        Helper.changeNotificatonBarColor(this, Color.BLACK);

        patientEntities=new ArrayList<>();
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        dbHelper = DbHelper.getInstance(this);
        // Integer.parseInt throws NumberFormatException when the session value is null or not
        // numeric, so the session must hold numeric patient ids before this screen opens.
        patientId = Integer.parseInt(user.get("PtID"));
        torvovelId = Integer.parseInt(user.get("PtTorvovelID"));
        patientName = user.get("PtName");
        // The age is looked up for the session patient id, before extractDataFromBundle can swap
        // in a family member.
        patientAge =PatientEntity.getPatientAge(patientId, dbHelper.getReadableDatabase());
        patientGender = user.get("PtSex");
        patientDob = user.get("PtDob");


        categoryItemName = new ArrayList<>();
        // This must run before the data source below is built, because a family_patient extra
        // replaces patientId and the data source is created with that id.
        extractDataFromBundle(getIntent().getExtras());
        drPtSelfMonitoringInterfaceImpl = new DrPtSelfMonitoringInterfaceImpl(ProfileBuilderActivity.this, patientId);
        initView();
    }

    /**
     * getIntent().getExtras() is dereferenced directly, so the activity must be started with a
     * non-null extras bundle. A missing remote_consultation_doc extra falls back to
     * getDefaultDoctor.
     */
    private void extractDataFromBundle(Bundle bundle) {
        if (getIntent().getExtras().containsKey("remote_consultation_doc"))
            selectedDoctorObj = (PtMobAppointmentVO) bundle.getSerializable("remote_consultation_doc");
        else
            selectedDoctorObj = getDefaultDoctor();

        // Only a family_patient extra sets patientEntity. Otherwise it stays null and that null is
        // passed on to UIControllerForCards.
        if (getIntent().getExtras().containsKey("family_patient")) {
            this.patientEntity = (PatientEntity) getIntent().getExtras().getSerializable("family_patient");
            this.patientId = patientEntity.getPatientID();
            this.torvovelId = patientEntity.getTorvovelID();
            this.patientName = patientEntity.getFirstName();
            this.patientDob = patientEntity.getDateofBirth();
        }
    }

    /**
     * Builds a fresh appointment object with fixed values whenever no doctor was passed in the
     * intent. The flags set to 1 follow the meanings in their inline comments.
     */
    private PtMobAppointmentVO getDefaultDoctor() {
        PtMobAppointmentVO selectedDoctorObj = new PtMobAppointmentVO();
        selectedDoctorObj.setApptPhysio("Self Monitoring");
        selectedDoctorObj.setApptClinic("Example Clinic");
        selectedDoctorObj.setApptClinicId(2010);
        selectedDoctorObj.setApptDocId(1);//default
        selectedDoctorObj.setClinicOrgId(2010);
        selectedDoctorObj.setFess(100);
        selectedDoctorObj.setCityName("Lucknow");
        selectedDoctorObj.setStateName("UP");
        selectedDoctorObj.setCountryName("Lucknow");
        selectedDoctorObj.setDrSpecialty("ALL");
        selectedDoctorObj.setSpecialityId(1);
        selectedDoctorObj.setRemoteConsultationFlag(1);//remote Consultant :1=True, 0=False
        selectedDoctorObj.setInPersonAppointment(1);
        selectedDoctorObj.setRemoteConsultationPayment(1);// Remote Payment Is on :1 : True
        selectedDoctorObj.setClinicLocation("Lucknow");
        selectedDoctorObj.setAskForTriaging(1);// Triaging, Default Value=1
        return selectedDoctorObj;
    }

    private void initView() {

        lv_language_selection = findViewById(R.id.lv_language_selection);
        lv_containor = findViewById(R.id.lv_containor);
        tv_end = findViewById(R.id.tv_end);
        tv_prev = findViewById(R.id.tv_prev);
        tv_next = findViewById(R.id.tv_next);
        tv_item_name = findViewById(R.id.tv_item_name);
        addNotesIcon =findViewById(R.id.addNotesIcon);

        // All three buttons share one listener class, but onClick only has cases for tv_next and
        // tv_prev.
        tv_end.setOnClickListener(new OnClickListnerHealthRADAR());
        tv_prev.setOnClickListener(new OnClickListnerHealthRADAR());
        tv_next.setOnClickListener(new OnClickListnerHealthRADAR());

        uiControllerForCards=new UIControllerForCards(ProfileBuilderActivity.this,patientEntity);
        getAndSetData();
    }


    /**
     * The list is cleared before it is refilled so that a second call does not append duplicate
     * categories.
     */
    private void getAndSetData() {
        categoryItemName.clear();
        categoryItemName.addAll(drPtSelfMonitoringInterfaceImpl.getCategoryDataMonitoring(patientId, "", false));
        displayCard();
    }

    private void displayCard() {
        // With 3 categories, position 2 equals size - 1 and the button reads done, while positions
        // 0 and 1 read next.
        if (position == categoryItemName.size() - 1) {
            tv_next.setText(getString(R.string.done));
        } else if (position < categoryItemName.size() - 1) {
            tv_next.setText(getString(R.string.next_label));
        }

        // An empty category list matches neither branch above, and there is no card to render.
        if (categoryItemName.isEmpty()) {
            return;
        }
        CategoryItemName categoryItemName1= categoryItemName.get(position);

        tv_item_name.setText(categoryItemName1.getItemName());
        uiControllerForCards.generateView(categoryItemName1,  lv_containor);


    }


    private class OnClickListnerHealthRADAR implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tv_next:

                    // The done label marks the last card, so this check stops position from going
                    // past size - 1.
                    if (tv_next.getText().toString().equalsIgnoreCase(getString(R.string.done))) {
                        return;
                    }
                    position = position + 1;

                    displayCard();
                    break;

                case R.id.tv_prev:

                    // Stops position from going below zero.
                    if (position == 0) {
                        return;
                    }
                    position = position - 1;
                    displayCard();
                    break;
            }
        }
    }

}
