/*
 * App-wide key/value settings kept in one SharedPreferences file: flags, counters, times and
 * texts that screens store and read by key. A key never written reads back as null, false or 0.
 */
package com.torvovel.patientapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CommanStoredPreferences {

    public static final String PREF_NAME = "PatientAppStoredPreferences";

    /**
     * Every call asks for the same named file; the framework caches one instance per name, so
     * repeated lookups are cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean checkForPreferences(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void setSentenceStringPref(Context context, String key, String value) {
        // commit writes synchronously, blocking the calling thread until the file is written, so
        // an immediate read sees the value; its success result is ignored.
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getSentenceStringPref(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setSentenceBooleanPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * An unwritten key and a stored false both read as false; checkForPreferences tells them
     * apart.
     */
    public static boolean getSentenceBooleanPref(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setSentenceIntPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static int getSentenceIntPref(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setSentenceLongPref(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static long getSentenceLongPref(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    /**
     * Removes just that key; afterwards the getters return their defaults and checkForPreferences
     * returns false.
     */
    public static void clearSentencePrefs(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }
}
