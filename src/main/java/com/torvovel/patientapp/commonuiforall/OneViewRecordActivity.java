/*
 * The screen every caller starts for a doctor's one-view record and chat (doctor lists, the
 * HealthRADAR reminder, chat notifications). Its body is OneViewRecordKotlinActivity; this class
 * adds its own parts: the ECG kit token request ($19), the observers that end a load of earlier
 * messages ($29) or report a failed request ($30), the COVID complaint task ($32), and the static
 * accessor its pieces call.
 */
package com.torvovel.patientapp.commonuiforall;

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
        new RestClient().getApi().token(tokenRequest).enqueue(new OneViewRecordActivity$19(this, onInit));
    }

    @Override
    public Observer<EarlierChatMessageResponseModel> earlierMessagesObserver() {
        return new OneViewRecordActivity$29(this);
    }

    @Override
    public Observer<String> errorObserver() {
        return new OneViewRecordActivity$30(this);
    }

    @Override
    public void startCovidTriage(String covidRequest) {
        new OneViewRecordActivity$32(this, this, covidRequest).execute();
    }

    static void access$2202(OneViewRecordActivity activity, boolean loading) {
        activity.setLoading(loading);
    }
}
