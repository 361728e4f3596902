/*
 * The Bluetooth screens' settings kept across launches: the name of the current user, saved in
 * the app's default preferences. init may be called once; a second call throws
 * IllegalStateException.
 */
package com.torvovel.patientapp.Bluetooth.model.system;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class AppConfig {

    private static final String KEY_NAME_OF_CURRENT_USER = "bluetooth_name_of_current_user";
    private static AppConfig instance;

    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        if (instance != null) throw new IllegalStateException("AppConfig is already initialized");
        instance = new AppConfig(context.getApplicationContext());
    }

    public static AppConfig sharedInstance() {
        if (instance == null) throw new IllegalStateException("AppConfig.init has not been called");
        return instance;
    }

    public String getNameOfCurrentUser() {
        return preferences.getString(KEY_NAME_OF_CURRENT_USER, "");
    }

    public void setNameOfCurrentUser(String name) {
        preferences.edit().putString(KEY_NAME_OF_CURRENT_USER, name).apply();
    }
}
