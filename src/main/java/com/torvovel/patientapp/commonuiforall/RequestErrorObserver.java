/*
 * Reports a failed request of the screen's view model, and two seconds later
 * (RequestErrorClearLoadingRunnable) lets another load of earlier messages start.
 */
package com.torvovel.patientapp.commonuiforall;

import android.os.Handler;
import android.widget.Toast;

import androidx.lifecycle.Observer;

class RequestErrorObserver implements Observer<String> {

    final OneViewRecordActivity activity;

    RequestErrorObserver(OneViewRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new RequestErrorClearLoadingRunnable(this), 2000);
    }
}
