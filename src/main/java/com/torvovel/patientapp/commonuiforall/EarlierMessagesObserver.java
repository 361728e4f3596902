/*
 * Receives the earlier chat messages from the server, stores and lists them, and two seconds later
 * (EarlierMessagesClearLoadingRunnable) lets another load start.
 */
package com.torvovel.patientapp.commonuiforall;

import android.os.Handler;

import androidx.lifecycle.Observer;

import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.EarlierChatMessageResponseModel;

class EarlierMessagesObserver implements Observer<EarlierChatMessageResponseModel> {

    final OneViewRecordActivity activity;

    EarlierMessagesObserver(OneViewRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(EarlierChatMessageResponseModel response) {
        activity.storeEarlierMessages(response);
        new Handler().postDelayed(new EarlierMessagesClearLoadingRunnable(this), 2000);
    }
}
