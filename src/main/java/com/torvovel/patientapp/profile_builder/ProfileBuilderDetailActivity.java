/*
 * Shows a patient's header (name, photo, title colour) from a serialized patient in the launching
 * intent, and hosts ProfileBuilderFragment in the fragment container with the same intent extras.
 * onCreate must run parseBundle before initView, because initView and setProfileImage read
 * patientEntity directly. Tapping the photo opens PatientProfileActivity for a result. When that
 * returns, the header is redrawn and the title can be replaced by a returned name. Pressing back
 * always returns RESULT_OK with a marker extra.
 */
package com.torvovel.patientapp.profile_builder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.PatientProfileActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.lazylist.ImageLoader;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;

public class ProfileBuilderDetailActivity extends AppCompatActivity {

    //just class Variables
    private CardView myCardView;
    private ImageView roundedimage;
    private ImageLoader imageLoader;
    /**
     * Request code for the profile screen; onActivityResult only refreshes the header for results
     * that carry this code.
     */
    private int PROREQCODE = 100;
    private String patientName, patientAge, patientGender;
    private int percentage = 0, patientId, torvovelId;
    ArrayList<MonitoringEntity> drPtSelfMonitorings;

    private PatientEntity patientEntity;
    private Bundle bundle;
    private DbHelper dbHelper;
    private DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface;

    private ImageView iv_action_back,menu_home_icon;
    private TextView tv_title;
    private RelativeLayout rl_action_bar_containor;

    /**
     * Only its class is used: replaceFragments builds its own instance through the no-argument
     * constructor, so this object is never added to the manager.
     */
    private Fragment profileBuilder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_builder_detail);

        dbHelper = DbHelper.getInstance(this);
        imageLoader = new ImageLoader(this, R.drawable.blank_avatar_family_member, "patient");
        imageLoader.clearCache();

        Helper.changeNotificatonBarColor(ProfileBuilderDetailActivity.this, Color.BLACK);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Get the Bundle from the Intent
        bundle = getIntent().getExtras();

        // The launching intent must carry a PatientEntity under family_patient, since initView
        // calls patientEntity.getTextColor() with no null check.
        parseBundle();
        initView();

        profileBuilder = new ProfileBuilderFragment();
        replaceFragments(profileBuilder.getClass(), "Profile Builder", getIntent().getExtras());
    }

    /**
     * Three cases are handled in order. If a fragment with this tag exists, it gets the new
     * arguments and is detached and reattached in one transaction, which rebuilds its view.
     * Otherwise a back stack entry with this name is popped to. Failing that, a fresh instance
     * replaces whatever is in fragment_container. Example: the first call from onCreate finds no
     * "Profile Builder" fragment and no such back stack entry, so a new ProfileBuilderFragment is
     * created with the intent extras.
     */
    public void replaceFragments(Class fragmentClass, String tag, Bundle bundle) {

        Fragment fragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (fragment != null) {
            fragment.setArguments(bundle);
            fragmentTransaction.detach(fragment);
            fragmentTransaction.attach(fragment);
            fragmentTransaction.commit();
        } else {
            // With flags 0, entries above the named one are popped and the named one is kept;
            // false means no entry has that name.
            boolean fragmentPopped = fragmentManager.popBackStackImmediate(tag, 0);
            if (!fragmentPopped) {
                try {
                    fragment = (Fragment) fragmentClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragmentManager = getSupportFragmentManager();
                // Arguments are only set when a bundle was given, so a null bundle leaves the new
                // fragment with none.
                if (null != bundle)
                    fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
            }

        }
    }

    /**
     * set Data To the Variables
     */
    private void parseBundle() {
        if (bundle.containsKey("family_patient")) {
            patientEntity = (PatientEntity) bundle.getSerializable("family_patient");
            {
                patientId = patientEntity.getPatientID();
                torvovelId = patientEntity.getTorvovelID();
                patientName = patientEntity.getFirstName();
                patientAge = patientEntity.getAge();
                patientGender = PatientEntity.getPatientAge(patientId, dbHelper.getReadableDatabase());
            }
        }

    }

    /**
     * Set the defined Views with Related Xml ID's
     */
    private void initView() {
        iv_action_back = (ImageView) findViewById(R.id.iv_action_back);
        iv_action_back.setVisibility(View.VISIBLE);

        roundedimage = findViewById(R.id.roundedimage);
        menu_home_icon = findViewById(R.id.menu_home_icon);
        menu_home_icon.setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title text colour comes from the patient entity rather than a fixed resource.
        tv_title.setTextColor(patientEntity.getTextColor());
        myCardView = (CardView) findViewById(R.id.myCardView);
        rl_action_bar_containor = (RelativeLayout) findViewById(R.id.rl_action_bar_containor);
        rl_action_bar_containor.setBackgroundColor(getResources().getColor(R.color.black));

        iv_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setProfileImage();
        roundedimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("profileData", patientEntity);
                Intent intent = new Intent(ProfileBuilderDetailActivity.this, PatientProfileActivity.class);
                intent.putExtras(bundle);
                // SINGLE_TOP reuses the profile activity if it is already at the top of the task
                // instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, PROREQCODE);
            }
        });
    }

    private void setProfileImage() {
        tv_title.setText(patientName);
        // The image URL is built from the patient ID as a string, so the photo follows the ID and
        // not the name.
        imageLoader.DisplayImage(Helper.getPatientImgUrl(String.valueOf(patientEntity.getPatientID())), roundedimage);
        myCardView.setVisibility(View.VISIBLE);
        roundedimage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is set before super.onBackPressed() finishes the activity, so the caller
        // always receives RESULT_OK with this marker.
        intent.putExtra("isHealthRADAR", "isHealthRADAR");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, and results without an intent, leave the header unchanged.
        if (null != data && resultCode == RESULT_OK) {
            if (requestCode == PROREQCODE) {
                // The field bundle still holds the original launch extras, so patient fields are
                // re-read from them and not from data.
                parseBundle();
                setProfileImage();
                // This runs after setProfileImage so that a non-empty returned name overrides the
                // title it just set from the stored first name.
                if (data.getStringExtra("name") != null && !data.getStringExtra("name").isEmpty())
                    tv_title.setText(data.getStringExtra("name"));
            }
        }
    }
}
