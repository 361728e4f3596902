/*
 * Hosts the imaging records in one fragment container and switches it between the patient's own
 * uploads and the clinic case sheet. onCreate adds the upload fragment first. Tapping the text
 * link replaces the fragment and flips the link's own label. The upload icon is visible only while
 * the self-upload fragment is shown. The upload fragment is kept in a static field so the
 * enclosing tab activity can forward activity results to it, and items picked in the case sheet
 * open a full-image pager.
 */
package com.torvovel.patientapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvovel.patientapp.R;

public class RecordsTabImagingActivity extends AppCompatActivity implements PatientCaseSheetFragment.OnNewsItemSelectedListener {

    private ImageView imgSideMenu, imgUpload;

    private LinearLayout layoutSideMenu1;

    private TextView txtOpenLayout1;

    /**
     * Static so RecordsTabLayoutActivity can reach it from onActivityResult. After a switch to the
     * case sheet it still refers to the last upload fragment created, so a non-null value does not
     * mean that fragment is on screen.
     */
    public static RecordsPatientSelfUploadImageFragment mRecordsPatientSelfUploadImageFragment;

    private PatientCaseSheetFragment mPatientCaseSheetFragment;

    private Switch mSwitch;

    FragmentManager fragmentManager;

    static final Integer WRITE_EXST = 0x3;
    static final Integer READ_EXST = 0x4;
    static final Integer CAMERA = 0x5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.records_tab_imaging_layout);

        mSwitch = (Switch) findViewById(R.id.switch_show_hide);
        imgUpload = (ImageView) findViewById(R.id.img_upload);
        imgSideMenu = (ImageView) findViewById(R.id.img_side_menu);
        layoutSideMenu1 = (LinearLayout) findViewById(R.id.layout_side_menu1);
        txtOpenLayout1 = (TextView) findViewById(R.id.txt_open_layout1);

        fragmentManager = getSupportFragmentManager();
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            }
        });
        imgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null before loadImagingFragment runs, or when a restored container holds no
                // upload fragment. When set, the tap opens that fragment's upload menu.
                if (mRecordsPatientSelfUploadImageFragment != null) {
                    mRecordsPatientSelfUploadImageFragment.openMenuDialogPopup();
                }
            }
        });

        txtOpenLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label names the view a tap switches to, so its current text picks the branch
                // in loadCurrentImagingFragment.
                loadCurrentImagingFragment(txtOpenLayout1.getText().toString());
            }
        });
        if (savedInstanceState == null) {
            loadImagingFragment();
        } else {
            mRecordsPatientSelfUploadImageFragment = (RecordsPatientSelfUploadImageFragment) fragmentManager.findFragmentByTag("PatientSelfUploadImageFragment");
        }
    }

    /**
     * Uses add rather than replace because it runs from onCreate into the container before
     * anything has been put in it.
     */
    private void loadImagingFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mRecordsPatientSelfUploadImageFragment = new RecordsPatientSelfUploadImageFragment();
        fragmentTransaction.add(R.id.imaging_fragment_container, mRecordsPatientSelfUploadImageFragment, "PatientSelfUploadImageFragment");
        fragmentTransaction.commit();
    }


    private void loadCurrentImagingFragment(String text) {
        FragmentTransaction fragmentTranscation = fragmentManager.beginTransaction();
        // The match ignores case but must match the spacing exactly, including the two spaces
        // before ">". Any other text falls to the case-sheet branch.
        if (text.equalsIgnoreCase("Clinic upload  >")) {
            txtOpenLayout1.setText("My upload  >");
            // Each switch creates a new fragment, so the static reference follows the instance now
            // displayed.
            mRecordsPatientSelfUploadImageFragment = new RecordsPatientSelfUploadImageFragment();
            fragmentTranscation.replace(R.id.imaging_fragment_container, mRecordsPatientSelfUploadImageFragment, "PatientSelfUploadImageFragment");
            imgUpload.setVisibility(View.VISIBLE);
        } else {
            txtOpenLayout1.setText("Clinic upload  >");
            mPatientCaseSheetFragment = new PatientCaseSheetFragment();
            fragmentTranscation.replace(R.id.imaging_fragment_container, mPatientCaseSheetFragment, "PatientCaseSheetFragment");
            // The upload icon is hidden on the case sheet, because it acts only on the self-upload
            // fragment.
            imgUpload.setVisibility(View.GONE);
        }
        fragmentTranscation.commit();
    }

    @Override
    public void onNewsItemPicked(Bundle bundle) {
        Intent intent = new Intent(RecordsTabImagingActivity.this, ShowFullImagePagerActivity.class);
        intent.putExtras(bundle);
        Log.e("full image", "full image");
        startActivity(intent);
    }
}
