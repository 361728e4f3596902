/*
 * Lets the patient pick visits, lab reports and uploaded files and passes the checked ones to
 * ShareDoctorActivity. Three fragments share one container, and the Visits, Lab and Images tabs
 * show one of them and hide the other two. Each fragment hands its list back through a listener
 * callback, and the activity keeps that list. When Share or Back is pressed, checkForSharingData
 * rescans the lists for checked items. The results of that scan decide whether the share screen
 * opens and whether leaving needs a confirmation.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.vo.DateModel;

import java.util.ArrayList;

/**
 * The four listener interfaces are how the fragments pass their item lists in; each callback only
 * stores the list it receives.
 */
public class SharingActivity extends AppCompatActivity implements PatientVisitsFragment.onVisitListListener,
        LabReportFragment.onLabReportListListener, PatientCaseSheetFragment.onDoctorUploadListListener,
        PatientSelfUploadImageFragment.onSelfUploadListListener {

    Toolbar toolbar;
    private ImageView imgHome;
    TextView share, txtVisits, txtLab, txtImages;
    FragmentManager fragmentManager;
    PatientVisitsFragment patientVisitsFragment;
    LabReportFragment labReportFragment;
    PatientCaseSheetFragment patientCaseSheetFragment;

    FrameLayout selfUploadContainer, doctorUploadContainer, recordsContainer;
    ImageView iv_back;
    /**
     * Set only by checkForSharingData, and read right after each call, so it reflects the checked
     * flags at the moment Share or Back was pressed.
     */
    boolean isAnySelected;

    /**
     * Each source list stays null until its fragment calls back, and checkForSharingData skips
     * null lists.
     */
    ArrayList<PatientEntity> visitList;
    ArrayList<MultiMediaVO> selfUploadList;
    ArrayList<DateModel> labReportList;
    ArrayList<MultiMediaVO> doctorUploadList;
    /**
     * Rebuilt on every scan and holding only the checked items; these three lists are the extras
     * sent to ShareDoctorActivity.
     */
    ArrayList<MultiMediaVO> newMultimediaList;
    ArrayList<PatientEntity> newVisitList;
    ArrayList<DateModel> newLabReportList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharing);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // The action bar is hidden, so navigation uses the img_home and img_back views, not the
        // toolbar.
        getSupportActionBar().hide();

        imgHome = (ImageView) findViewById(R.id.img_home);
        fragmentManager = getSupportFragmentManager();

        share = (TextView) findViewById(R.id.share);
        // Share, home and back each get their own CommonClickListener instance, because each
        // instance removes and later restores the listener on the view it was tapped on.
        share.setOnClickListener(new CommonClickListener());

        imgHome.setOnClickListener(new CommonClickListener());
        iv_back = (ImageView) findViewById(R.id.img_back);
        iv_back.setOnClickListener(new CommonClickListener());

        final Drawable upArrow;
        // Reads the theme's homeAsUpIndicator drawable and tints it white, so the custom back
        // button looks like the standard up arrow.
        TypedArray a = getTheme().obtainStyledAttributes(R.style.AppTheme, new int[]{R.attr.homeAsUpIndicator});
        int attributeResourceId = a.getResourceId(0, 0);
        a.recycle();
        upArrow = getResources().getDrawable(attributeResourceId);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        iv_back.setImageDrawable(upArrow);


        recordsContainer = (FrameLayout) findViewById(R.id.records_container);

        txtVisits = (TextView) findViewById(R.id.txt_visits);
        // Each tab handler sets its own tab to the primary color and the other two to the default
        // color, then shows its fragment and hides the rest in one transaction. It reads txtLab
        // and txtImages, which are assigned further down, so it must not run before onCreate
        // finishes wiring them.
        txtVisits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtVisits.setTextColor(getResources().getColor(R.color.primaryColor));
                txtLab.setTextColor(getResources().getColor(R.color.default_tab_text_color));
                txtImages.setTextColor(getResources().getColor(R.color.default_tab_text_color));

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(patientVisitsFragment);
                fragmentTransaction.hide(labReportFragment);
                fragmentTransaction.hide(patientCaseSheetFragment);
                fragmentTransaction.commit();
            }
        });

        txtLab = (TextView) findViewById(R.id.txt_lab);
        txtLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtVisits.setTextColor(getResources().getColor(R.color.default_tab_text_color));
                txtLab.setTextColor(getResources().getColor(R.color.primaryColor));
                txtImages.setTextColor(getResources().getColor(R.color.default_tab_text_color));

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(labReportFragment);
                fragmentTransaction.hide(patientVisitsFragment);
                fragmentTransaction.hide(patientCaseSheetFragment);
                fragmentTransaction.commit();
            }
        });

        txtImages = (TextView) findViewById(R.id.txt_images);
        txtImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtVisits.setTextColor(getResources().getColor(R.color.default_tab_text_color));
                txtLab.setTextColor(getResources().getColor(R.color.default_tab_text_color));
                txtImages.setTextColor(getResources().getColor(R.color.primaryColor));

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(patientCaseSheetFragment);
                fragmentTransaction.hide(patientVisitsFragment);
                fragmentTransaction.hide(labReportFragment);
                fragmentTransaction.commit();
            }
        });
        // The fragments must exist before performClick, because the tab handlers pass these fields
        // to show and hide. Visits is added visible and the other two are added hidden.
        openRecordsFragment();
        openDoctorUploadFragment();
        openLabReportFragment();
        // Starts on the Visits tab by running its handler, which sets the tab colors as well as
        // the fragment visibility.
        txtVisits.performClick();
    }

    /**
     * Every fragment gets "sharing" set to true in its arguments, and all three are added to
     * records_container under separate tags.
     */
    public void openRecordsFragment() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("sharing", true);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        patientVisitsFragment = new PatientVisitsFragment();
        patientVisitsFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.records_container, patientVisitsFragment, "RecordsFragment");
        fragmentTransaction.commit();
    }

    /**
     * This fragment is the one the Images tab shows; it is added hidden, so only the Visits
     * fragment is visible at first.
     */
    public void openDoctorUploadFragment() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("sharing", true);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        patientCaseSheetFragment = new PatientCaseSheetFragment();
        patientCaseSheetFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.records_container, patientCaseSheetFragment, "PatientCaseSheetFragment");
        fragmentTransaction.hide(patientCaseSheetFragment);
        fragmentTransaction.commit();
    }

    public void openLabReportFragment() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("sharing", true);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        labReportFragment = new LabReportFragment();
        labReportFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.records_container, labReportFragment, "LabReportFragment");
        fragmentTransaction.hide(labReportFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onVisitListUpdated(ArrayList<PatientEntity> visitList) {
        this.visitList = visitList;
    }

    @Override
    public void onLabReportListUpdated(ArrayList<DateModel> labReportList) {
        this.labReportList = labReportList;
    }

    @Override
    public void onDoctorUploadListUpdated(ArrayList<MultiMediaVO> doctorUploadList) {
        this.doctorUploadList = doctorUploadList;
    }

    @Override
    public void onSelfUploadListUpdated(ArrayList<MultiMediaVO> selfUploadList) {
        this.selfUploadList = selfUploadList;
    }

    /**
     * Collects checked items from all four lists into fresh output lists on every call, so an
     * earlier Share press never leaves stale items. Self uploads come first and doctor uploads
     * follow, both in the single newMultimediaList. For example, if one of two self uploads is
     * checked and none of three visits are, newMultimediaList has one item, newVisitList is empty
     * and isAnySelected is true.
     */
    public void checkForSharingData() {
        isAnySelected = false;
        newMultimediaList = new ArrayList<>();
        newVisitList = new ArrayList<>();
        newLabReportList = new ArrayList<>();

        if (selfUploadList != null) {
            for (MultiMediaVO multiMediaVO : selfUploadList) {
                if (multiMediaVO.isChecked()) {
                    newMultimediaList.add(multiMediaVO);
                    isAnySelected = true;
                }
            }
        }
        if (doctorUploadList != null) {
            for (MultiMediaVO multiMediaVO : doctorUploadList) {
                if (multiMediaVO.isChecked()) {
                    newMultimediaList.add(multiMediaVO);
                    isAnySelected = true;
                }
            }
        }

        if (visitList != null) {
            for (PatientEntity patientEntity : visitList) {
                // getCheckedState returns a Boolean that may be null, and null counts as
                // unchecked, so the null test must come before the value is unboxed.
                if (patientEntity.getCheckedState() != null && patientEntity.getCheckedState()) {
                    newVisitList.add(patientEntity);
                    isAnySelected = true;
                }
            }
        }
        if (labReportList != null) {
            for (DateModel dateModel : labReportList) {
                if (dateModel.isChecked()) {
                    newLabReportList.add(dateModel);
                    isAnySelected = true;
                }
            }
        }
    }

    /**
     * Handles Share, home and back. The tapped view's listener is removed on the tap and a new one
     * is attached 2000 ms later, whichever branch ran.
     */
    private class CommonClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // Block repeated taps until the listener is restored below
            v.setOnClickListener(null);

            switch (v.getId()) {
                case R.id.img_back:
                    onBackPressed();
                    break;

                case R.id.img_home:
                    Intent intent = new Intent(SharingActivity.this, PatientLandingTabActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing landing activity to the front and
                    // clears the activities above it, and this screen also finishes itself.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;

                case R.id.share:
                    // Without internet nothing is sent and a toast explains why; with nothing
                    // checked, a different toast asks the user to pick something.
                    checkForSharingData();

                    if (isAnySelected) {
                        ConnectivityManager cm =
                                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (Helper.isConnected(cm)) {
                            Intent shareDoctorIntent = new Intent(SharingActivity.this, ShareDoctorActivity.class);
                            // The lists go as serializable extras, and request code 1 is the value
                            // onActivityResult matches to close this screen after a share.
                            shareDoctorIntent.putExtra(ConstantDef.VISIT_LIST, newVisitList);
                            shareDoctorIntent.putExtra(ConstantDef.MULTIMEDIA_LIST, newMultimediaList);
                            shareDoctorIntent.putExtra("labreport_list", newLabReportList);
                            startActivityForResult(shareDoctorIntent, 1);
                        } else {
                            Toast.makeText(SharingActivity.this, getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SharingActivity.this, "Please select some data for sharing", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:

            }
            // The Handler is created on the UI thread that delivers clicks, so the restored
            // listener is attached on that thread after the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setOnClickListener(new CommonClickListener());
                }
            }, 2000);
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation only when something is checked. "No" only closes the dialog,
        // so the selection stays as it was.
        checkForSharingData();
        if (isAnySelected) {
            new AlertDialog.Builder(this)
                    .setMessage("Do you want to exit without sharing the data ?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the share screen (request code 1) closes this activity. A
        // cancelled share returns the user here with the selection unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }
}
