/*
 * Downloads a new APK and hands it to the system installer. The download URL arrives as an intent
 * extra, and a version name and local file path are derived from it. AppDownloadService does the
 * transfer while two broadcast receivers track connectivity and percent progress. At 100 percent
 * the install button appears and the installer is launched. Receivers are registered in onCreate
 * and unregistered in onDestroy, and back presses are ignored so the screen stays open until the
 * update is installed.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.service.AppDownloadService;
import com.torvovel.patientapp.utils.Helper;

import java.io.File;

public class AppUpdateActivity extends Activity {

    private String appVersionName;

    private ProgressBar pb_downloadProgress;
    private TextView tv_downloadStatus;

    /**
     * Last percent reported by the progress broadcast, from 0 to 100; it stays 0 until the first
     * report.
     */
    private int downloaded;
    private final int MAX_PROGRESS = 100;
    private final String PERCENTAGE = "%";

    private Button btn_install;

    private String apkPath = "";
    private String downloadUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);

        downloadUrl = getIntent().getStringExtra("url");

        // Version name is built from the 8 characters before the first '-' and the part after it up to the next '/'
        int i = downloadUrl.indexOf('-');
        int j = downloadUrl.indexOf('/', i);
        // The URL needs at least eight characters before its first '-' and a '/' after it; for
        // example "abcdefgh-12/app.apk" gives "abcdefgh12".
        appVersionName = downloadUrl.subSequence(i - 8, i).toString() + downloadUrl.subSequence(i + 1, j);

        // The service writes the download here and installApp opens the same file, so the two
        // paths must match.
        apkPath = "/sdcard/PatientApp_" + appVersionName + ".apk";

        pb_downloadProgress = findViewById(R.id.download_progress);
        pb_downloadProgress.setMax(MAX_PROGRESS);
        tv_downloadStatus = findViewById(R.id.download_status);
        tv_downloadStatus.setText(getResources().getString(R.string.downloading));
        btn_install = findViewById(R.id.install);
        btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApp(apkPath);
            }
        });
        // Receivers are registered before the download starts so no early progress broadcast is
        // missed.
        registerReceivers();
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (Helper.isConnected(connectivityManager)) {
            startAppDownload();
        } else {
            tv_downloadStatus.setText(getResources().getString(R.string.connection_problem));
        }

    }

    private void startAppDownload() {
        Intent downloadIntent = new Intent(getBaseContext(), AppDownloadService.class);
        downloadIntent.putExtra("app_download_url", downloadUrl);
        downloadIntent.putExtra("app_apk_path", apkPath);
        getBaseContext().startService(downloadIntent);
    }

    /**
     * Left empty so back presses do nothing while an update is pending.
     */
    @Override
    public void onBackPressed() {
    }

    private BroadcastReceiver internetStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean internetStatus = intent.getBooleanExtra("internet_status", false);
            // Restarts the download only when connectivity is back, progress is below 100 and no
            // AppDownloadService is listed as running, which avoids starting a second download.
            if (internetStatus && downloaded < MAX_PROGRESS && isAppDownloadServiceAlreadyRunning() == false) {
                tv_downloadStatus.setText(getResources().getString(R.string.downloading_started));
                startAppDownload();
            } else if (internetStatus) {
                tv_downloadStatus.setText(getResources().getString(R.string.downloaded) + "-" + downloaded + PERCENTAGE);
            } else {
                tv_downloadStatus.setText(getResources().getString(R.string.connection_problem));
            }
        }
    };

    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String downloadProgress = intent.getStringExtra("progress");
            try {
                // A missing or non-numeric progress extra makes parseInt throw, and the broadcast
                // is ignored with the bar unchanged.
                downloaded = Integer.parseInt(downloadProgress);
            } catch (NumberFormatException e) {
                return;
            }
            // Reaching 100 launches the installer automatically; the visible button lets the user
            // open it again if that screen is dismissed.
            if (downloaded == MAX_PROGRESS) {
                btn_install.setVisibility(View.VISIBLE);
                installApp(apkPath);
            }
            pb_downloadProgress.setProgress(downloaded);
            tv_downloadStatus.setText(getResources().getString(R.string.downloaded) + "-" + downloaded + PERCENTAGE);
        }
    };

    private void unregisterReceivers() {
        unregisterReceiver(internetStatusReceiver);
        unregisterReceiver(progressReceiver);
    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torvovel.patientapp.internet_status");
        // RECEIVER_NOT_EXPORTED limits both receivers to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, internetStatusReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.torvovel.EvMob.download_progress_status");
        ContextCompat.registerReceiver(this, progressReceiver, intentFilter1, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void installApp(String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // from Android 7 a file:// URI handed to another app throws; the installer reads it through the FileProvider
        Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)) : Uri.fromFile(new File(path));
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // Lets the installer read the content URI from the FileProvider; the authority
        // "<package>.provider" must match the provider declared for this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Scans the running services reported by ActivityManager for AppDownloadService by its class
     * name.
     */
    private boolean isAppDownloadServiceAlreadyRunning() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (AppDownloadService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate, so each is unregistered exactly once when
        // the activity is destroyed.
        unregisterReceivers();
    }

}
