package com.torvovel.patientapp.monitoring;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.torvovel.patientapp.home.HomeTestApp;

import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

/**
 * What the monitoring tests share: the screens by name (a test is skipped while its screen is
 * still out of the build, exclude.txt), the app's database, and a patient signed in on this phone
 * as the sign-in and loading screens leave one.
 */
public final class MonitorTestApp {
    private MonitorTestApp() {}

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SQLiteDatabase db() {
        return com.torvovel.patientapp.data.provider.DbHelper.getInstance(app()).getWritableDatabase();
    }

    /** The signed-in patient (primary) and the session the sign-in stores for it. */
    public static void signIn(long patientId, String name, String mobile) {
        app().getSharedPreferences("AndroidHivePref", Context.MODE_PRIVATE).edit()
                .putInt("IsLoggedIn", 1).putInt("IsRegistered", 1).putInt("IsVerified", 1)
                .putString("PtID", String.valueOf(patientId)).putString("newPatientId", String.valueOf(patientId))
                .putString("PtName", name).putString("PtPhone", mobile).putString("PtDob", "1990-01-01")
                .putString("PtTorvovelID", String.valueOf(700000 + patientId)).commit();
        HomeTestApp.addPatient(patientId, name, mobile, 1);
    }

    /** The stored patient, as the screens pass it under "family_patient". */
    public static Serializable patient() {
        return com.torvovel.patientapp.entity.PatientEntity.getPrimaryPatientData(db());
    }

    /** A self-monitoring item set up for the patient (dr_pt_selfMonitor), as enrolment stores it. */
    public static void monitorItem(long patientId, String itemName, String uiControl, int questionId, String unit) {
        ContentValues v = new ContentValues();
        v.put("patientId", patientId);
        v.put("doctorId", 1);
        v.put("complaintId", 101);
        v.put("categoryName", "Vitals");
        v.put("itemName", itemName);
        v.put("xmlLocation", "Vitals");
        v.put("uiControl", uiControl);
        v.put("inputType", "decimal");
        v.put("unit", unit);
        v.put("minValue", 1);
        v.put("maxValue", 500);
        v.put("frequency", 0);
        v.put("questionId", String.valueOf(questionId));
        v.put("status", "1");
        v.put("selfRegistration", 1);
        v.put("clinicRegistration", 1);
        v.put("displayOnDashboard", 1);
        v.put("cardSavingFlag", 1);
        v.put("radarStartDateUtc", System.currentTimeMillis() - 86400000L);
        v.put("radarEndDateUtc", System.currentTimeMillis() + 30 * 86400000L);
        db().insertOrThrow("dr_pt_selfMonitor", null, v);
    }

    /** The complaint tag (complaintTagLl) that shows this text on the screen, as the user sees it. */
    static View tag(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
                if (((View) p).getId() == com.torvovel.patientapp.R.id.complaintTagLl) return (View) p;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tag(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
