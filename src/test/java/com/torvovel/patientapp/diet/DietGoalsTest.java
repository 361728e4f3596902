package com.torvovel.patientapp.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.landingpage.BmiAndTarget;
import com.torvovel.patientapp.monitoring.MonitorTestApp;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/**
 * The diet goals. From the landing screen they are the diet questions of the health
 * baseline, opened by the settings' diet setting, and the server works out the calorie target from
 * the answers. The older screens open the wizard (BmiAndTarget): it loads the cuisines
 * (getCuisines), takes weight, height, routine, condition, cuisine and target, and stores the goals
 * as the patient's monitoring responses.
 */
public class DietGoalsTest extends AppTest {

    /**
     * From the landing screen: the settings' diet setting opens the health baseline's
     * questions as the server sets them; an empty height is refused; the height, weight, activity
     * level and cuisine given are kept (the profile shows them), and the server works out the daily
     * calorie target from them, which comes back to the phone with its share for each meal.
     */
    @Test
    public void dietSettingKeepsTheGoalsAndBringsTheTarget() throws Exception {
        SignedInPatient patient = new SignedInPatient("Meera");
        AppDriver driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        driver.settle(6000);
        BottomNavigationView nav = driver.view(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_notifications);
        driver.settle(1000);
        ListView settings = driver.view(R.id.listView1);
        int row = 0;
        while (!RuntimeEnvironment.getApplication().getString(R.string.diet_setting).equals(settings.getItemAtPosition(row))) row++;
        settings.performItemClick(null, row, row);
        driver.settle(2000);
        assertEquals(driver.trail().toString(), "SwipeCardLayout", driver.current().getClass().getSimpleName());
        // the baseline the server sets: height, weight, activity level, cuisine, then Done
        ViewPager pager = driver.view(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());

        driver.click(R.id.txt_next);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_answer_the_question), ShadowToast.getTextOfLatestToast());
        MonitorTestApp.answerBaseline(driver, "5", "7", "72", "Moderately Active", "South Indian");
        assertEquals("LandingScreen", driver.current().getClass().getSimpleName());

        Cursor rows = DbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "select itemName, value from pt_health_monitoring where patient_id = ? order by id",
                new String[]{String.valueOf(patient.patientId)});
        StringBuilder kept = new StringBuilder();
        while (rows.moveToNext()) kept.append(rows.getString(0)).append('=').append(rows.getString(1)).append(' ');
        rows.close();
        // 5 ft 7 in is 170.2 cm, here and at the server; Mifflin-St Jeor for a woman of 72 kg and
        // 170.2 cm, moderately active (1.55), healthy weight: about 2236 kcal at 36
        assertEquals(List.of("170.2"), MonitorTestApp.serverValues(patient, "Height"));
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        int target = (int) ((10 * 72 + 6.25 * 170.2 - 5 * age - 161) * 1.55);
        assertEquals("Height=170.2 Weight=72 Activity Level=Moderately Active Cuisine=South Indian Target Calorie=" + target + " ",
                kept.toString());
        int lunch = new DrPtSelfMonitoringInterfaceImpl(RuntimeEnvironment.getApplication(), patient.patientId).getProfileData().getLunchCalorie();
        assertEquals(Math.round(target / 100.0) * 100 * 40 / 100, lunch);

        nav = driver.view(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_home);
        driver.settle(1000);
        driver.touch(((ViewGroup) driver.view(R.id.rl_pb_containor)).getChildAt(0));
        RecyclerView members = driver.view(R.id.rv_family_list);
        members.getChildAt(0).performClick();
        driver.settle(2000);
        List<String> shown = AppDriver.texts(driver.current());
        assertTrue(shown.toString(), shown.containsAll(List.of("Your health baseline is 100% complete", "5'7''", "72 kg")));
    }

    @Test
    public void wizardStoresTheGoals() throws Exception {
        SignedInPatient patient = new SignedInPatient("Meera");
        // the age the patient record brings on loading
        ContentValues age = new ContentValues();
        age.put("age", "35 Y");
        DbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .update("patient", age, "patient_id = ?", new String[]{String.valueOf(patient.patientId)});
        // the health baseline's weight and height questions (template rows kept under patient 100)
        for (String item : new String[]{"Weight", "Height"}) {
            ContentValues question = new ContentValues();
            question.put("patientId", 100);
            question.put("complaintId", 60000);
            question.put("categoryName", "Vitals");
            question.put("itemName", item);
            question.put("questionId", item.equals("Weight") ? "11" : "12");
            question.put("xmlLocation", "Vitals");
            question.put("unit", item.equals("Weight") ? "kg" : "cm");
            question.put("cardSavingFlag", 1);
            DbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().insertOrThrow("dr_pt_selfMonitor", null, question);
        }
        AppDriver driver = new AppDriver();
        Activity screen = driver.start(BmiAndTarget.class, new Intent(RuntimeEnvironment.getApplication(), BmiAndTarget.class));
        driver.settle(3000);
        assertTrue(new FoodPreferenceInterfaceImpl(screen, patient.patientId, "01/01/1990").isCuisineExist());

        TextView next = driver.shown("Next");
        for (int step = 0; step < 15 && !"Done".equalsIgnoreCase(next.getText().toString()); step++) {
            if (!next.isClickable()) {
                EditText input = screen.findViewById(R.id.et_input);
                ListView list = screen.findViewById(R.id.lv_list);
                if (input != null) {
                    boolean height = "Height".equals(((TextView) screen.findViewById(R.id.tv_label)).getText().toString());
                    driver.type(R.id.et_input, height ? "165" : "70");
                } else if (list != null) {
                    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
                }
            }
            driver.click(R.id.tv_next);
        }
        driver.click(R.id.tv_next);

        assertTrue(screen.isFinishing());
        Cursor rows = DbHelper.getInstance(screen).getReadableDatabase().rawQuery(
                "select itemName, value from pt_health_monitoring where patient_id = ? and itemName in ('Weight', 'Height', 'preference')",
                new String[]{String.valueOf(patient.patientId)});
        assertEquals(3, rows.getCount());
        rows.close();
        // the target weight kept with the goals: the target BMI (24) at 165 cm, 24 x 1.65 x 1.65
        Cursor goals = DbHelper.getInstance(screen).getReadableDatabase().rawQuery(
                "select target_value from pt_health_monitoring where patient_id = ? and itemName = 'preference'",
                new String[]{String.valueOf(patient.patientId)});
        goals.moveToFirst();
        assertEquals(65, new JSONObject(goals.getString(0)).getJSONObject("bmiTarget").getInt("targetWeight"));
        goals.close();
    }
}
