/*
 * Complaint fetch task that, on success, opens SwipeCardLayout flagged for COVID and triaging,
 * passing the fetched complaint data.
 */
package com.torvovel.patientapp.commonuiforall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.async.GetComplaintItemAsyncTask;

import java.io.Serializable;

class CovidComplaintTask extends GetComplaintItemAsyncTask {
    final  OneViewRecordActivity activity;
    Intent data; // a document picked from the gallery, which ReadPickedDocumentRunnable stores and lists

    CovidComplaintTask(OneViewRecordActivity activity, Context context, String jsonRequest) {
        super(context, jsonRequest);
        this.activity= activity;
    }

    /**
     * Does nothing when isSaved is false. Otherwise it reuses the activity's launch extras, adds
     * the data from getCovidData, fixed flags and complaint code 10515, and starts the screen with
     * request code 46.
     */
    public void goToNextScreen(boolean isSaved) {
        if (!isSaved) {
            return;
        }
        Intent intent = new Intent(this.activity.mActivityRef, SwipeCardLayout.class);
        Bundle extras = this.activity.getIntent().getExtras();
        extras.putSerializable("SelectedComplaint", (Serializable) getCovidData());
        extras.putSerializable("triagingCardData", null);
        extras.putBoolean("for_covid", true);
        extras.putBoolean("forTriaging", true);
        extras.putInt("mandatoryIntFlag", 1);
        extras.putInt("Complaint", 10515);
        intent.putExtras(extras);
        this.activity.startActivityForResult(intent, 46);
    }
}
