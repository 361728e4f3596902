/*
 * Opened from PackageDetailActivity when a service of a package is tapped, with extra
 * "pkgServiceName". The app has no server call for redeeming, so this screen only names the
 * service and says that its sessions are redeemed at the clinic.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torvovel.patientapp.R;

public class RedeemActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_screen);
        ((TextView) findViewById(R.id.tv_redeem_service_name)).setText(getIntent().getStringExtra(PackageDetailActivity.KEY_PKG_SERVICE_NAME));
    }
}
