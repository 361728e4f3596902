/*
 * The measurements received in this run of the app, newest first, for HistoryFragment to offer
 * again. init may be called once; a second call throws IllegalStateException.
 */
package com.torvovel.patientapp.Bluetooth.model.system;

import android.content.Context;

import com.torvovel.patientapp.Bluetooth.model.entity.HistoryData;

import java.util.ArrayList;
import java.util.List;

public class HistoryManager {

    private static HistoryManager instance;

    private final List<HistoryData> history = new ArrayList<>();

    public static void init(Context context) {
        if (instance != null) throw new IllegalStateException("HistoryManager is already initialized");
        instance = new HistoryManager();
    }

    public static HistoryManager sharedInstance() {
        if (instance == null) throw new IllegalStateException("HistoryManager.init has not been called");
        return instance;
    }

    public synchronized void add(HistoryData data) {
        history.add(0, data);
    }

    public synchronized List<HistoryData> getHistory() {
        return new ArrayList<>(history);
    }
}
