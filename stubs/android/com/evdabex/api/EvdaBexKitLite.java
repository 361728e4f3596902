/*
 * Stand-in for the ECG device SDK's (com.evdabex.api) EvdaBexKitLite. initialize accepts any
 * non-empty token and reports success on the main thread (an empty one fails); getRecordIntent
 * opens the stand-in recorder (com.evdabex.ecg.record.RecordActivity), whose result
 * getRecordActivityResult reads back; getPdfHelper writes PDFs of recordings.
 */
package com.evdabex.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evdabex.ecg.record.EvdaBexPdfHelper;
import com.evdabex.ecg.record.RecordActivity;
import com.evdabex.ecg.record.RecordActivityResult;

public class EvdaBexKitLite {

    private static EvdaBexKitLite instance;

    private final Context context;
    private final EvdaBexPdfHelper pdfHelper = new EvdaBexPdfHelper();

    private EvdaBexKitLite(Context context) {
        this.context = context;
    }

    public static void initialize(Context context, String jwt, final InitListener listener,
                                  EvdaBexServer server, String appName, boolean debug) {
        Handler main = new Handler(Looper.getMainLooper());
        if (jwt == null || jwt.isEmpty()) {
            main.post(() -> listener.onInitError(new IllegalArgumentException("No token to initialize with")));
            return;
        }
        instance = new EvdaBexKitLite(context.getApplicationContext());
        main.post(listener::onInitComplete);
    }

    public static EvdaBexKitLite get() {
        if (instance == null) throw new IllegalStateException("EvdaBexKitLite is not initialized");
        return instance;
    }

    public Intent getRecordIntent(EvdaBexDevice device) {
        return new Intent(context, RecordActivity.class).putExtra(RecordActivity.EXTRA_DEVICE, device);
    }

    public RecordActivityResult getRecordActivityResult(Intent data) {
        return RecordActivityResult.fromIntent(data);
    }

    public EvdaBexPdfHelper getPdfHelper() {
        return pdfHelper;
    }
}
