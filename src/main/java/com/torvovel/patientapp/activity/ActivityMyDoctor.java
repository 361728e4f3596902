/*
 * The patient's doctors as a screen of its own (the older landing page's "my doctor" tile and
 * status message open it): hosts FragmentMyDoctors under the header the fragment sets, and redraws
 * nothing else, since it has no notification badge of its own.
 */
package com.torvovel.patientapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.newlandingpage.FragmentMyDoctors;

public class ActivityMyDoctor extends AppCompatActivity implements FragmentMyDoctors.fragmentInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doctor);
        findViewById(R.id.iv_action_back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FragmentMyDoctors())
                    .commit();
        }
    }

    @Override
    public void callback(Fragment fragment) {
    }

    @Override
    public void setNotificationBatch() {
    }
}
