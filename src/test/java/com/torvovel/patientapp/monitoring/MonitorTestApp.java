package com.torvovel.patientapp.monitoring;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.home.HomeTestApp;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the monitoring tests share: the screens by name (a test is skipped while its screen is
 * still out of the build, exclude.txt), the app's database, and a patient signed in on this phone
 * as the sign-in and loading screens leave one; for the tests run from the launcher, a patient whose
 * doctor monitors them on the server, the way from the landing screen to their monitoring, and what
 * reached the server.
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

    private static final String SERVER = "https://app.medora.example/RestEasy/PatientRadarWebService/";

    /**
     * A new patient signed in on this phone whose doctor (Dr. Vikram Desai) keeps them on the
     * server, as the doctor search links them; that doctor monitors their weight, pulse and
     * physical activity (his "monitoring" in stubs/backend/seed.json).
     */
    public static SignedInPatient patientOfDoctor(String name) throws Exception {
        return patientOfDoctor(name, 104, 201);
    }

    /** Likewise for another seeded doctor (Dr. Arjun Rao, 102 at 202, monitors blood pressure and ECG). */
    public static SignedInPatient patientOfDoctor(String name, int doctorId, int clinicId) throws Exception {
        SignedInPatient patient = new SignedInPatient(name);
        takenOnBy(patient.patientId, name, doctorId, clinicId);
        return patient;
    }

    /** Another seeded doctor keeps the patient on the server too. */
    public static void takenOnBy(long patientId, String name, int doctorId, int clinicId) throws Exception {
        Helper.createHTTPConnection(SERVER + "mapDoctorPatientInChatBuddyList", new JSONObject().put("mapOfflineRadarPatients",
                new JSONArray().put(new JSONObject().put("doctorId", doctorId).put("clinicId", clinicId)
                        .put("patientId", patientId).put("patientName", name))).toString());
    }

    /** The patient answered the baseline's weight earlier (on another phone): the server keeps it. */
    public static void baselineAnsweredEarlier(long patientId) throws Exception {
        JSONObject weight = new JSONObject().put("patientId", patientId).put("complaintId", 60000).put("questionId", 12)
                .put("categoryName", "Baseline").put("itemName", "Weight").put("xmlLocation", "Vitals").put("value", "64")
                .put("unit", "kg").put("createdDateTimeUTC", System.currentTimeMillis() - 86400000L);
        Helper.createHTTPConnection(SERVER + "savePtMonitoringResponse", new JSONObject().put("ptMonitoringResponse",
                new JSONObject().put("patientId", patientId).put("moduleName", "Profile Builder")
                        .put("patientMonitoringParameter", new JSONArray().put(weight))).toString());
    }

    /** From the launcher to the landing screen, its HealthRADAR tile, and the patient on the family list. */
    public static AppDriver openMonitoring(SignedInPatient patient) {
        AppDriver driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        driver.settle(6000);
        openMonitoring(driver, patient);
        return driver;
    }

    /** From the landing screen, its HealthRADAR tile and the patient on the family list. */
    public static void openMonitoring(AppDriver driver, SignedInPatient patient) {
        driver.touch(((ViewGroup) driver.view(R.id.rl_radar_containor)).getChildAt(0));
        RecyclerView members = driver.view(R.id.rv_family_list);
        for (int i = 0; i < members.getChildCount(); i++) {
            if (texts(members.getChildAt(i)).contains(patient.name)) members.getChildAt(i).performClick();
        }
        driver.settle(3000);
    }

    /** The page of the card that asks for the item. */
    public static View card(ViewPager cards, String itemName) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            Object item = cards.getChildAt(i).getTag();
            if (item instanceof CategoryItemName && itemName.equals(((CategoryItemName) item).getItemName())) return cards.getChildAt(i);
        }
        throw new AssertionError("no card " + itemName);
    }

    /**
     * Answers the health baseline the server sets, card by card: height on the feet and inch card,
     * weight, the activity level and the typical cuisine picked from their lists; then Done.
     */
    public static void answerBaseline(AppDriver driver, String feet, String inch, String weight, String activity, String cuisine) {
        ViewPager cards = driver.view(R.id.viewpager);
        ((EditText) card(cards, "Height").findViewById(R.id.edt_feet)).setText(feet);
        ((EditText) card(cards, "Height").findViewById(R.id.edt_inch)).setText(inch);
        driver.click(R.id.txt_next);
        ((EditText) card(cards, "Weight").findViewById(R.id.et_editText)).setText(weight);
        driver.click(R.id.txt_next);
        String[][] picks = {{"Activity Level", activity}, {"Cuisine", cuisine}};
        for (String[] pick : picks) {
            ListView options = card(cards, pick[0]).findViewById(R.id.lv_listview);
            int i = 0;
            while (!pick[1].equals(((CategoryItemName.OptionValue) options.getAdapter().getItem(i)).getDisplayLabel())) i++;
            options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
            driver.click(R.id.txt_next);
        }
        driver.click(R.id.txt_next);
        driver.settle(3000);
    }

    /** The texts of each dashboard card, scrolled to in turn, as the user reads them. */
    public static List<List<String>> dashboardCards(AppDriver driver) {
        RecyclerView list = driver.view(R.id.rvListData);
        List<List<String>> cards = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            driver.settle(200);
            cards.add(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return cards;
    }

    /** Taps the dashboard card whose title is the item's name and lets its detail screen open. */
    public static void openCard(AppDriver driver, String itemName) {
        RecyclerView list = driver.view(R.id.rvListData);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            driver.settle(200);
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(card).contains(itemName)) {
                driver.touch(card.findViewById(R.id.tv_title));
                driver.settle(2000);
                return;
            }
        }
        throw new AssertionError("no card " + itemName);
    }

    /** The values of the item's readings that reached the server (getPatientMonitoringParameter). */
    public static List<String> serverValues(SignedInPatient patient, String itemName) throws Exception {
        JSONArray rows = new JSONObject(Helper.createHTTPConnection(SERVER + "getPatientMonitoringParameter",
                new JSONObject().put("patientID", patient.patientId).toString())).getJSONArray("patientMonitoringParameter");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            if (itemName.equals(rows.getJSONObject(i).optString("itemName"))) values.add(rows.getJSONObject(i).optString("value"));
        }
        return values;
    }

    /** The texts a view and its children show. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The complaint tag (complaintTagLl) that shows this text on the screen, as the user sees it. */
    static View tag(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
                if (((View) p).getId() == R.id.complaintTagLl) return (View) p;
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
