/*
 * Answer of the ECG kit's token request started by DashboardFragment.prepareToRecord: initialises
 * EvdaBexKitLite with the token, and EcgKitInitListener dismisses dialog and runs onInit once the
 * kit is ready. A failed request closes the dialog and is logged.
 */
package com.torvovel.patientapp.newdashboardui;

import android.app.ProgressDialog;
import android.util.Log;

import com.evdabex.api.EvdaBexKitLite;
import com.evdabex.api.EvdaBexServer;
import com.torvovel.patientapp.alivecorimplementation.TokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EcgKitTokenCallback implements Callback<TokenResponse> {

    final DashboardFragment fragment;
    final ProgressDialog dialog;
    final Runnable onInit;

    EcgKitTokenCallback(DashboardFragment fragment, ProgressDialog dialog, Runnable onInit) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.onInit = onInit;
    }

    @Override
    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
        if (response.body() == null) {
            onFailure(call, new IllegalStateException("no token: HTTP " + response.code()));
            return;
        }
        EvdaBexKitLite.initialize(fragment.activity, response.body().getJwt(), new EcgKitInitListener(this),
                EvdaBexServer.STAGING, "MyApplication", true);
    }

    @Override
    public void onFailure(Call<TokenResponse> call, Throwable t) {
        dialog.dismiss();
        Log.e("MainActivity", "Error is ", t);
    }
}
