/*
 * Checks internet connectivity once a second while the service runs, by calling
 * Helper.checkInternetConnectivity. A Timer first fires after one second and then every second
 * after that. Each tick posts to a Handler on the main looper, so the check itself runs on the
 * main thread rather than on the timer thread. onDestroy cancels the timer.
 */
package com.torvovel.patientapp.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.utils.Helper;

import java.util.Timer;
import java.util.TimerTask;

public class InternetconnectivityService extends Service {
	boolean lastInternetStatus = true;
	boolean toastFirst = true;
	Timer t = new Timer();
	OneViewRecordActivity chat = new OneViewRecordActivity();   
	
	
	@Override
	public void onStart(Intent intent, int startId) {
		final Handler h = new Handler(getMainLooper());
		if (t != null) {
			t.cancel();
		}
		t = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				 h.post(new Runnable() {
						@Override
						public void run() {                    	 
	                    	CheckConnectivity();
						}
					});
			}
		};
		t.schedule(task, 1000, 1 * 1000);
	}

	@Override
	public void onDestroy() {
		t.cancel();
		t = null;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * checking the availability of internet connectivity
	 */
	private void CheckConnectivity() {
		Helper.checkInternetConnectivity(getBaseContext());
	}
}
