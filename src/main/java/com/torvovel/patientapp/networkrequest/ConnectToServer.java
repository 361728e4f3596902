/*
 * Sends the app's text-bodied backend calls (RetrofitApiInterface) and hands each reply to the
 * screen that asked, tagged with the action name it gave: onRetrofitCallBack(reply, action, true)
 * for a successful reply, (error text or "", action, false) otherwise. A wait dialog can be shown
 * while the call runs. InternetObserver, registered by the application, follows connectivity.
 */
package com.torvovel.patientapp.networkrequest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.utils.AppUtils;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Instances hold no state; the shared parts are the static API cache and InternetObserver's last
 * known connectivity.
 */
public class ConnectToServer {

    /**
     * Implementations may throw JSONException while parsing the reply; deliver catches and prints
     * it, so a parsing failure does not escape into Retrofit's callback.
     */
    public interface retrofitcallbackListner {
        void onRetrofitCallBack(String response, String action, boolean isSuccess) throws JSONException;
    }

    /**
     * One API per base URL, kept for the life of the process; the key is the exact URL text, so
     * two spellings of one address build two clients.
     */
    private static final Map<String, RetrofitApiInterface> apis = new HashMap<>();

    /**
     * Synchronized so that two threads asking for a new base URL at the same moment cannot both
     * build and store a client.
     */
    public static synchronized RetrofitApiInterface getRetrofitAPI(String baseUrl) {
        RetrofitApiInterface api = apis.get(baseUrl);
        if (api == null) {
            // The connect timeout is counted in seconds, while the read and write timeouts are
            // counted in minutes, each taken from the AppUtils constants.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder()
                            .connectTimeout(AppUtils.Constant.NETWORK_TIMEOUT_IN_SEC, TimeUnit.SECONDS)
                            .readTimeout(AppUtils.Constant.NETWORK_READ_TIMEOUT, TimeUnit.MINUTES)
                            .writeTimeout(AppUtils.Constant.NETWORK_WRITE_TIMEOUT, TimeUnit.MINUTES)
                            .build())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    // replies reach the screens on the main thread, as Retrofit does on Android
                    .callbackExecutor(new Executor() {
                        private final Handler main = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build();
            api = retrofit.create(RetrofitApiInterface.class);
            apis.put(baseUrl, api);
        }
        return api;
    }

    /**
     * Runs the call and reports to listener under action. With showProgress a non-cancelable
     * wait dialog (progressMessage, or the app's wait text when empty) stays up until the reply.
     */
    public void getDataFromServer(final Context context, Call<String> call, final String action,
                                  final retrofitcallbackListner listener, String progressMessage,
                                  boolean showProgress) {
        // When offline, a toast shows and the failure reaches the listener at once, on the calling
        // thread and before any dialog or request, with "" as the text.
        if (!InternetObserver.isConnected(context)) {
            Toast.makeText(context, context.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
            deliver(listener, "", action, false);
            return;
        }
        // Without showProgress the dialog stays null, and dismiss then does nothing.
        final ProgressDialog dialog = showProgress ? new ProgressDialog(context) : null;
        if (dialog != null) {
            dialog.setMessage(TextUtils.isEmpty(progressMessage) ? context.getString(R.string.pleasewait) : progressMessage);
            dialog.setCancelable(false);
            dialog.show();
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismiss(context, dialog);
                // A 2xx reply whose body is null still counts as a failure; a 500 reply, for
                // example, delivers its HTTP reason phrase with isSuccess false.
                if (response.isSuccessful() && response.body() != null) {
                    deliver(listener, response.body(), action, true);
                } else {
                    deliver(listener, response.message() == null ? "" : response.message(), action, false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismiss(context, dialog);
                // Network errors, timeouts and cancellation arrive here; a Throwable without a
                // message is delivered as "".
                deliver(listener, t.getMessage() == null ? "" : t.getMessage(), action, false);
            }
        });
    }

    private static void dismiss(Context context, ProgressDialog dialog) {
        if (dialog == null || !dialog.isShowing()) return;
        // Once the activity is finishing, the dialog is left alone rather than dismissed against a
        // window that is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        dialog.dismiss();
    }

    private static void deliver(retrofitcallbackListner listener, String response, String action, boolean success) {
        try {
            listener.onRetrofitCallBack(response, action, success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows connectivity broadcasts and keeps the last known state; one instance serves the app.
     */
    public static class InternetObserver extends BroadcastReceiver {
        private static InternetObserver instance;
        /**
         * Starts as true, so until the first check the app counts as online; volatile, so a value
         * written on one thread is seen on the others.
         */
        private static volatile boolean connected = true;

        /**
         * The single receiver is created on first use; synchronized so that concurrent first calls
         * share one instance.
         */
        public static synchronized InternetObserver getInstance() {
            if (instance == null) instance = new InternetObserver();
            return instance;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast asks the ConnectivityManager again instead of reading the intent's
            // extras.
            connected = isConnected(context);
        }

        public static boolean isConnected(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without a ConnectivityManager, the last known state is returned unchanged.
            if (cm == null) return connected;
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Every check also updates the shared state, so the checks in getDataFromServer and
            // the broadcasts both keep it current.
            connected = info != null && info.isConnected();
            return connected;
        }
    }
}
