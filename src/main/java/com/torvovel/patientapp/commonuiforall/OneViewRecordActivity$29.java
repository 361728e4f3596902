/*
 * Receives the earlier chat messages from the server, stores and lists them, and two seconds later
 * ($29$1) lets another load start.
 */
package com.torvovel.patientapp.commonuiforall;

import android.os.Handler;

import androidx.lifecycle.Observer;

import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.EarlierChatMessageResponseModel;

class OneViewRecordActivity$29 implements Observer<EarlierChatMessageResponseModel> {

    final OneViewRecordActivity activity;

    OneViewRecordActivity$29(OneViewRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(EarlierChatMessageResponseModel response) {
        activity.storeEarlierMessages(response);
        new Handler().postDelayed(new OneViewRecordActivity$29$1(this), 2000);
    }
}
