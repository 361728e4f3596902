/*
 * First page of the baseline questionnaire for a patient whose profile is 0% filled: says what the
 * baseline is for and, on start, opens the monitoring cards (SwipeCardLayout) for the patient with
 * the extras it was given ("family_patient", "remote_consultation_doc", "SETTING",
 * "redirectClassname"), forwarding their result to this screen's caller.
 */
package com.torvovel.patientapp.family;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.Helper;

public class BaselineStartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseline_start);
        Helper.changeNotificatonBarColor(this, Color.BLACK);
        findViewById(R.id.iv_action_back).setOnClickListener(v -> finish());
        Bundle extras = getIntent().getExtras();
        PatientEntity patientEntity = extras == null ? null : (PatientEntity) extras.getSerializable("family_patient");
        if (patientEntity != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(patientEntity.getFirstName());
        }
        findViewById(R.id.tv_baseline_start).setOnClickListener(v -> {
            Intent intent = new Intent(this, SwipeCardLayout.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        });
    }
}
