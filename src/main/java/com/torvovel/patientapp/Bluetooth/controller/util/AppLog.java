/*
 * Logging for the Bluetooth measurement screens: each line goes to the Android log under the tag
 * "Bluetooth" and, while LogViewService runs, into an in-memory log that LogViewActivity shows.
 * vMethodIn logs the class and method that called it.
 */
package com.torvovel.patientapp.Bluetooth.controller.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppLog {

    private static final String TAG = "Bluetooth";
    private static final int MAX_LINES = 500;
    private static final List<String> lines = new ArrayList<>();
    private static boolean keeping;

    public static void vMethodIn() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        v(className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName());
    }

    public static void v(String message) {
        Log.v(TAG, message);
        keep("V " + message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
        keep("I " + message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
        keep("E " + message);
    }

    public static synchronized void setKeeping(boolean keep) {
        keeping = keep;
    }

    public static synchronized List<String> keptLines() {
        return new ArrayList<>(lines);
    }

    private static synchronized void keep(String line) {
        if (!keeping) return;
        lines.add(line);
        if (lines.size() > MAX_LINES) lines.remove(0);
    }
}
