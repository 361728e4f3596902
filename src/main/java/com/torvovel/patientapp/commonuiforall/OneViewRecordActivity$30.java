/*
 * Reports a failed request of the screen's view model, and two seconds later ($30$2) lets another
 * load of earlier messages start.
 */
package com.torvovel.patientapp.commonuiforall;

import android.os.Handler;
import android.widget.Toast;

import androidx.lifecycle.Observer;

class OneViewRecordActivity$30 implements Observer<String> {

    final OneViewRecordActivity activity;

    OneViewRecordActivity$30(OneViewRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new OneViewRecordActivity$30$2(this), 2000);
    }
}
