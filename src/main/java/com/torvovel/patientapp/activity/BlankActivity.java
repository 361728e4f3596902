/*
 * Routes on each resume either to the app lock screen or to the activity named in its extras. If
 * the "isLock" preference exists and is true and GlobalConfig.isTempLockEnabled is false, it opens
 * AppLockScreen with the same extras. Otherwise it starts the class named by "redirectClassname"
 * and finishes the activities of its task.
 */
package com.torvovel.patientapp.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.GlobalConfig;

public class BlankActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkConditionAndLock();
    }

    private void checkConditionAndLock() {
        if (CommanStoredPreferences.checkForPreferences(BlankActivity.this, "isLock") && !GlobalConfig.isTempLockEnabled) {
            boolean isLock = CommanStoredPreferences.getSentenceBooleanPref(BlankActivity.this, "isLock");
            if (isLock) {
                Intent lockIntent = new Intent().setClass(BlankActivity.this, AppLockScreen.class);
                // Extras must be present, both here and in setIntentResult, since each passes
                // getExtras() on directly.
                lockIntent.putExtras(getIntent().getExtras());
                lockIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(lockIntent);
            } else {
                setIntentResult();
            }
        } else {
            setIntentResult();
        }
    }

    private void setIntentResult() {
        Bundle args = getIntent().getExtras();
        // Without "redirectClassname", or if the name resolves to no class, nothing starts and
        // this activity stays open.
        if (args.containsKey("redirectClassname")) {
            String activityName = args.getString("redirectClassname");
            try {
                Intent resultIntent = new Intent(BlankActivity.this,Class.forName(activityName));
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                resultIntent.putExtras(getIntent().getExtras());
                startActivity(resultIntent);
                // finishAffinity closes this activity and those below it with the same affinity,
                // so going back from the target doesn't return here.
                finishAffinity();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
