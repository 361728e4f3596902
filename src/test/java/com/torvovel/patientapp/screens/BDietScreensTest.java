package com.torvovel.patientapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.diet.MealDiaryTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The meal diary's screens open from it as the patient taps them: for a patient
 * monitored for diabetes the diet advice over the diary opens the carb choices
 * (CarbChoicesActivity); for a diabetic patient the food-to-avoid row opens FoodToAvoidActivity.
 */
public class BDietScreensTest extends AppTest {

    /** The meal diary as the Nutrition detail opens it, for a patient whose daily target names the condition. */
    private AppDriver openDiary(SignedInPatient patient, String condition) throws Exception {
        SQLiteDatabase db = DbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues target = new ContentValues();
        target.put("patient_id", patient.patientId);
        target.put("categoryName", "Vitals");
        target.put("itemName", "Target Calorie");
        target.put("value", "2000");
        target.put("target_value", "2000");
        target.put("subitems", "[{\"itemName\":\"" + condition + "\",\"optionValue\":[]}]");
        target.put("xmlLocation", "Hide");
        db.insertOrThrow("pt_health_monitoring", null, target);
        // the cuisine the diet goals took: the baseline's cuisine question and the patient's answer
        ContentValues question = new ContentValues();
        question.put("patientId", 100);
        question.put("complaintId", 60000);
        question.put("categoryName", "Diet");
        question.put("itemName", "Cuisine");
        question.put("questionId", "21");
        question.put("remark", "Choose Your Typical Cuisine");
        db.insertOrThrow("dr_pt_selfMonitor", null, question);
        ContentValues cuisine = new ContentValues();
        cuisine.put("patient_id", patient.patientId);
        cuisine.put("complaintId", 60000);
        cuisine.put("categoryName", "Diet");
        cuisine.put("itemName", "Cuisine");
        cuisine.put("questionId", "21");
        cuisine.put("optionValue", "[{\"mainId\":1,\"displayLabel\":\"North Indian\"}]");
        db.insertOrThrow("pt_health_monitoring", null, cuisine);

        return MealDiaryTest.openDiary(patient);
    }

    @Test
    public void foodToAvoidOpensForADiabeticPatient() throws Exception {
        AppDriver driver = openDiary(new SignedInPatient("Nila"), "Diabetes");
        driver.touch(((ViewGroup) driver.view(R.id.rl_avoid)).getChildAt(0));
        assertEquals("FoodToAvoidActivity", driver.current().getClass().getSimpleName());
        assertTrue(AppDriver.texts(driver.current()).contains("Avoid following in Diabetes"));
    }

    @Test
    public void dietAdviceOfAMonitoredConditionOpensCarbChoices() throws Exception {
        SignedInPatient patient = new SignedInPatient("Nila");
        SQLiteDatabase db = DbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // two doctors monitoring the patient (HealthRADAR, paid, running), one of them for diabetes
        for (int doctor = 2; doctor <= 3; doctor++) {
            ContentValues radar = new ContentValues();
            radar.put("patient_id", patient.patientId);
            radar.put("doctor_id", doctor);
            radar.put("doctor_name", "Dr. " + doctor);
            radar.put("clinic_id", 2010);
            radar.put("patient_on_radar_sqlserver_id", 100 + doctor);
            radar.put("radarEndDate", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
            radar.put("payment_done", 1);
            radar.put("status", 1);
            radar.put("is_show_doctor", 1);
            radar.put("hideDoctorStatus", 0);
            db.insertOrThrow("patient_on_radar_entity", null, radar);
        }
        ContentValues question = new ContentValues();
        question.put("patientId", patient.patientId);
        question.put("doctorId", 2);
        question.put("complaintId", 5);
        question.put("categoryName", "Diabetes");
        question.put("itemName", "Fasting Sugar");
        question.put("questionId", "51");
        db.insertOrThrow("dr_pt_selfMonitor", null, question);

        AppDriver driver = openDiary(patient, "Diabetes");
        // the diet advice for the condition shows over the diary; Got it opens the carb choices
        Dialog advice = ShadowDialog.getLatestDialog();
        assertTrue(advice.isShowing());
        advice.findViewById(R.id.tvGotIt).performClick();
        driver.settle(2000);
        assertEquals(driver.trail().toString(), "CarbChoicesActivity", driver.current().getClass().getSimpleName());
        // it lists the carb choices the server offers
        assertTrue(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).contains("Idli"));
        // and keeps them on the phone as sent: idli, which comes in sizes, keeps its sizes flag
        try (Cursor c = db.rawQuery("SELECT item_size_Available FROM diet_items WHERE meal_name = 'Idli'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
        // a touch on a choice's name picks it
        driver.touch(carbChoice(driver, "Idli").findViewById(R.id.tvItemName));
        assertTrue(((CheckBox) carbChoice(driver, "Idli").findViewById(R.id.cb_selection)).isChecked());
    }

    private static View carbChoice(AppDriver driver, String name) {
        RecyclerView list = driver.view(R.id.rvCarbChoicesList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tvItemName)).getText().toString().equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError(name + " is not among the carb choices");
    }
}
