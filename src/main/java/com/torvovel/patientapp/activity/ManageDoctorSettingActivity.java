/*
 * Shows the patient's doctors that were removed from the radar and lets the user restore each one.
 * The list is read from the database once, when the screen is built. The adapter's restoreDoctor
 * callback opens a confirmation dialog. Confirming updates the database row, removes the item from
 * this activity's list, tells the adapter about the removal, and starts RemoveDoctorSyncService so
 * the change is synced.
 */
package com.torvovel.patientapp.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.ManageDoctorSettingAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.service.RemoveDoctorSyncService;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.ArrayList;
import java.util.HashMap;

public class ManageDoctorSettingActivity extends AppCompatActivity {

    private ActionBar actionBar;
    private Toolbar mToolBar;
    private RecyclerView restoreDoctorRv;
    private ArrayList<PtMobAppointmentVO> ptMobAppointmentVOS;
    private ManageDoctorSettingAdapter mManageDoctorsAdapRef;
    private Activity mActivity;
    private SessionManager session;
    /**
     * User details from SessionManager; syncResponseData reads the PtID entry from this map.
     */
    private HashMap<String, String> user;
    private DbHelper db;
    private AccountManager mAccountManager;
    private TextView norecordTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_doctor_setting_layout);
        mActivity = this;
        db = DbHelper.getInstance(this);
        // session class instance
        session = new SessionManager(getApplicationContext());
        // get user data from session
        user = session.getUserDetails();
        initView();
    }

    private void initView() {
        // Created before setAdapter fills it, because the adapter is built from this list.
        ptMobAppointmentVOS = new ArrayList<>();
        mToolBar = findViewById(R.id.toolbar);
        norecordTv = findViewById(R.id.norecordTv);
        setSupportActionBar(mToolBar);
        mToolBar.setBackgroundColor(Color.parseColor("#000000"));
        actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.manage_doctor));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        Drawable resLeftArrowIc = getResources().getDrawable(R.drawable.arrow_left_new);
        // Tints the back arrow white so it stands out on the black toolbar.
        resLeftArrowIc.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(resLeftArrowIc);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setAdapter();

        Helper.changeNotificatonBarColor(this, Color.BLACK);

    }

    private void setAdapter() {
        restoreDoctorRv = findViewById(R.id.restoreDoctorRv);
        restoreDoctorRv.setLayoutManager(new LinearLayoutManager(this));

        // Loaded only here, so rows restored elsewhere are not reflected until the screen is
        // rebuilt.
        ptMobAppointmentVOS.addAll(RadarPatientEntity.getRemovedDoctors(db.getReadableDatabase()));

        // Anonymous subclass that routes each row's restore action to the confirmation dialog
        // instead of acting at once.
        mManageDoctorsAdapRef = new ManageDoctorSettingAdapter(mActivity, ptMobAppointmentVOS) {
            @Override
            public void restoreDoctor(PtMobAppointmentVO ptMobAppointmentVO, int position) {
                showAlert(ptMobAppointmentVO, position);
            }
        };

        restoreDoctorRv.setAdapter(mManageDoctorsAdapRef);
        noRecordManage();
    }

    /**
     * Only ever shows the empty message and never hides it; this screen only removes rows, so a
     * list that becomes empty stays empty.
     */
    private void noRecordManage() {
        if (ptMobAppointmentVOS.size() == 0) {
            norecordTv.setVisibility(View.VISIBLE);
        }
    }

    private void showAlert(PtMobAppointmentVO ptMobAppointmentVO, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(mActivity.getString(R.string.alert_excla));
        builder.setMessage(mActivity.getString(R.string.are_you_sure_you_want_to_restore) + " " + ptMobAppointmentVO.getApptPhysio());

        // Not cancelable, so the dialog closes only through Yes or No.
        builder.setCancelable(false);
        builder.setPositiveButton(mActivity.getString(R.string.Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The database row is updated with flags 1 and 0 for this patient, doctor and
                // clinic before the list changes and before the sync starts.
                RadarPatientEntity.removeDoctorsOnRadarFromDb(ptMobAppointmentVO.getPatientId(), ptMobAppointmentVO.getApptDocId(), ptMobAppointmentVO.getApptClinicId(), 1, 0, DbHelper.getInstance(mActivity).getWritableDatabase());
                // position is the index captured when the row was tapped; removing it shifts every
                // later row down by one.
                ptMobAppointmentVOS.remove(position);
                mManageDoctorsAdapRef.notifyItemRemoved(position);
                // Rebinds the rows from position onward so their reported positions match the
                // list; with rows 0 to 2, restoring row 1 leaves two items, and the old row 2 now
                // reports 1.
                mManageDoctorsAdapRef.notifyItemRangeChanged(position, ptMobAppointmentVOS.size());
                noRecordManage();
                syncResponseData();
            }
        });

        builder.setNegativeButton(mActivity.getString(R.string.No), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void syncResponseData() {
        // Integer.parseInt throws NumberFormatException when PtID is missing or not numeric, and
        // by this point the database has already been updated.
        String regidtrationId = DbHelper.getInstance(mActivity).getDeviceRegistrationID(Integer.parseInt(user.get("PtID")));
        Bundle settingsBundle = new Bundle();
        // Asks for a manual, non-expedited run that may be retried; intent.putExtras copies these
        // values, including module and regId, into the service intent.
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);

        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putString("module", "drRemoveFromRadar");
        settingsBundle.putString("regId", regidtrationId);
        Intent intent = new Intent(ManageDoctorSettingActivity.this, RemoveDoctorSyncService.class);
        intent.putExtras(settingsBundle);
        // Started as a plain service with the extras, rather than through
        // ContentResolver.requestSync.
        startService(intent);
    }

}
