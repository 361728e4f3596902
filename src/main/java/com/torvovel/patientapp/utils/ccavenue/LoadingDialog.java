/*
 * Shows and hides one app-wide, non-cancelable progress dialog kept in a static field, so only one
 * is on screen at a time and cancelLoading closes whichever was shown last. Both calls act only
 * while some running task's base activity belongs to this app's package.
 */
package com.torvovel.patientapp.utils.ccavenue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;

import com.torvovel.patientapp.R;

import java.util.List;

public class LoadingDialog {
    static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context mActivity, String message) {
        // A new dialog replaces the field only when none is showing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (isRunning(mActivity)) {
                progressDialog = new ProgressDialog(mActivity, R.style.AppCompatAlertDialogStyle);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                if (isRunning(mActivity)) {
                    // The context must be an Activity because it is cast here; for a finishing
                    // activity the dialog is built but not shown.
                    if (!((Activity) mActivity).isFinishing())
                        progressDialog.show();
                }
            }
        }
    }

    public static void cancelLoading(Context mActivity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (isRunning(mActivity))
                progressDialog.cancel();
        }
    }

    public static boolean isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
                return true;
        }

        return false;
    }
}
