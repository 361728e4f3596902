package com.torvovel.patientapp.home;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import org.robolectric.RuntimeEnvironment;

/**
 * What the landing, family and doctor-search tests share: the screens by name, the app's database, and a patient who
 * has signed in on this phone as the sign-in and loading screens leave one.
 */
public final class HomeTestApp {
    private HomeTestApp() {}

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not in the build", e);
        }
    }

    static SQLiteDatabase db() {
        return DbHelper.getInstance(app()).getWritableDatabase();
    }

    /** The signed-in patient (primary) and the session the sign-in stores for it. */
    public static void signIn(long patientId, String name, String mobile) {
        app().getSharedPreferences("AndroidHivePref", Context.MODE_PRIVATE).edit()
                .putInt("IsLoggedIn", 1).putInt("IsRegistered", 1).putInt("IsVerified", 1)
                .putString("PtID", String.valueOf(patientId)).putString("newPatientId", String.valueOf(patientId))
                .putString("PtName", name).putString("PtPhone", mobile)
                .putString("PtTorvovelID", String.valueOf(700000 + patientId)).commit();
        // a new process: no family member picked on the landing carousel yet (a static the
        // earlier tests of this JVM have set)
        Helper.selectedPatientId = 0;
        // the country the mobile number was entered under
        CommanStoredPreferences.setSentenceStringPref(app(), "selected_country", "India");
        addPatient(patientId, name, mobile, 1);
    }

    public static void addPatient(long patientId, String name, String mobile, int primary) {
        ContentValues v = new ContentValues();
        v.put("patient_id", patientId);
        v.put("torvovel_id", 700000 + patientId);
        v.put("first_name", name);
        v.put("gender", "F");
        v.put("user_dob", "01/01/1990");
        v.put("age", "35");
        v.put("phone_number1", mobile);
        v.put("primary_login", primary);
        v.put("selected", primary);
        v.put("remove_flag", 0);
        db().insertOrThrow("patient", null, v);
    }
}
