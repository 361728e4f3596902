/*
 * Answer of the ECG kit's token request: initialises EvdaBexKitLite with the token, and
 * EcgKitInitListener runs onInit once the kit is ready. A failed request closes the loader and
 * is logged.
 */
package com.torvovel.patientapp.commonuiforall;

import android.util.Log;

import com.evdabex.api.EvdaBexKitLite;
import com.evdabex.api.EvdaBexServer;
import com.torvovel.patientapp.alivecorimplementation.TokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EcgKitTokenCallback implements Callback<TokenResponse> {

    final OneViewRecordActivity activity;
    final Runnable onInit;

    EcgKitTokenCallback(OneViewRecordActivity activity, Runnable onInit) {
        this.activity = activity;
        this.onInit = onInit;
    }

    @Override
    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
        TokenResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            activity.loaderDialog.dismiss();
            Log.e("MainActivity", "Token request failed with code " + response.code());
            return;
        }
        EvdaBexKitLite.initialize(activity, body.getJwt(), new EcgKitInitListener(this),
                EvdaBexServer.STAGING, "MyApplication", true);
    }

    @Override
    public void onFailure(Call<TokenResponse> call, Throwable t) {
        activity.loaderDialog.dismiss();
        Log.e("MainActivity", "Error is ", t);
    }
}
