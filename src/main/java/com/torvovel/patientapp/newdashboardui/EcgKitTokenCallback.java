/*
 * Answer of the ECG kit's token request started by DashboardFragment.prepareToRecord: initialises
 * EvdaBexKitLite with the token, and $9$1 dismisses val$dialog and runs val$onInit once the kit is
 * ready. A failed request closes the dialog and is logged.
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

class DashboardFragment$9 implements Callback<TokenResponse> {

    final DashboardFragment this$0;
    final ProgressDialog val$dialog;
    final Runnable val$onInit;

    DashboardFragment$9(DashboardFragment fragment, ProgressDialog dialog, Runnable onInit) {
        this.this$0 = fragment;
        this.val$dialog = dialog;
        this.val$onInit = onInit;
    }

    @Override
    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
        if (response.body() == null) {
            onFailure(call, new IllegalStateException("no token: HTTP " + response.code()));
            return;
        }
        EvdaBexKitLite.initialize(this$0.activity, response.body().getJwt(), new DashboardFragment$9$1(this),
                EvdaBexServer.STAGING, "MyApplication", true);
    }

    @Override
    public void onFailure(Call<TokenResponse> call, Throwable t) {
        val$dialog.dismiss();
        Log.e("MainActivity", "Error is ", t);
    }
}
