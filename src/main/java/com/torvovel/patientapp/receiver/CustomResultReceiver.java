/*
 * Adapts ResultReceiver so results are passed to an AppReceiver callback. The callback comes
 * either directly or from a Context that must implement AppReceiver. Results are delivered on the
 * given Handler's thread, or on the sending thread if the Handler is null.
 */
package com.torvovel.patientapp.receiver;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class CustomResultReceiver extends ResultReceiver {

    public interface AppReceiver{
        void onReceiveVisitDataFromServer(int resultCode, Bundle resultData);
    }

    private AppReceiver appReceiver;

    public CustomResultReceiver(Handler handler, AppReceiver appReceiver) {
        super(handler);
        this.appReceiver = appReceiver;
    }

    public CustomResultReceiver(Handler handler, Context context){
        super(handler);
        if(appReceiver == null){
            // The cast throws ClassCastException when the context does not implement AppReceiver.
            appReceiver = (AppReceiver) context;
        }
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // If no callback is set, the result is dropped.
        if(appReceiver!=null){
            appReceiver.onReceiveVisitDataFromServer(resultCode, resultData);
        }
    }
}
