/*
 * The screen every caller starts for a doctor's one-view record and chat (doctor lists, the
 * HealthRADAR reminder, chat notifications). Its body is OneViewRecordKotlinActivity; this class
 * adds its own parts: the ECG kit token request (EcgKitTokenCallback), the observers that end a
 * load of earlier messages (EarlierMessagesObserver) or report a failed request
 * (RequestErrorObserver), the COVID complaint task (CovidComplaintTask), the handling of a
 * document picked from the gallery (ReadPickedDocumentRunnable).
 */
package com.torvovel.patientapp.commonuiforall;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.torvovel.patientapp.alivecorimplementation.RestClient;
import com.torvovel.patientapp.alivecorimplementation.TokenRequest;
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.EarlierChatMessageResponseModel;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord.OneViewRecordKotlinActivity;

public class OneViewRecordActivity extends OneViewRecordKotlinActivity {

    @Override
    public void prepareToRecord(Runnable onInit) {
        loaderDialog.show();
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.setPartnerId("YOUR_PARTNER_ID");
        tokenRequest.setBundleId("com.torvovel.patientapp");
        tokenRequest.setPatientMrn(String.valueOf(getPatientId()));
        tokenRequest.setTeamId("YOUR_TEAM_ID");
        new RestClient().getApi().token(tokenRequest).enqueue(new EcgKitTokenCallback(this, onInit));
    }

    @Override
    public Observer<EarlierChatMessageResponseModel> earlierMessagesObserver() {
        return new EarlierMessagesObserver(this);
    }

    @Override
    public Observer<String> errorObserver() {
        return new RequestErrorObserver(this);
    }

    @Override
    public void startCovidTriage(String covidRequest) {
        new CovidComplaintTask(this, this, covidRequest).execute();
    }

    @Override
    public void savePickedDocument(Intent data) {
        CovidComplaintTask task = new CovidComplaintTask(this, this, null);
        task.data = data;
        new Thread(new ReadPickedDocumentRunnable(task)).start();
    }
}
