package com.torvovel.patientapp.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.mealdiet.AddMealActivity;
import com.torvovel.patientapp.model.SelfMonitoringItems;
import com.torvovel.patientapp.monitoring.MonitorTestApp;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 22: the meal diary (AddMealActivity), opened from the landing screen through the patient's
 * Nutrition card: meals logged through the food search and the meal planner, counted against the
 * target and sent to the server. On a phone that has none it downloads the meals the patient
 * logged (fetchDietTaken) and counts today's calories.
 */
public class MealDiaryTest extends AppTest {

    @Test
    public void diaryShowsTheMealsLoggedOnTheServer() throws Exception {
        SignedInPatient patient = new SignedInPatient("Nila");
        JSONObject meal = new JSONObject().put("patient_id", patient.patientId).put("doctor_id", 1)
                .put("meal_type", "Breakfast").put("combo_meal", "Idli Sambar").put("portion_kcal", "350")
                .put("status", "active").put("created_date_utc", System.currentTimeMillis());
        Helper.createHTTPConnection("https://api.healthapp.example/RestEasy/PatientRadarWebService/saveDietTaken",
                new JSONObject().put("Diet", new JSONArray().put(meal)).toString());

        // the daily target the baseline sync stores for the patient
        SQLiteDatabase db = DbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues target = new ContentValues();
        target.put("patient_id", patient.patientId);
        target.put("categoryName", "Vitals");
        target.put("itemName", "Target Calorie");
        target.put("value", "2000");
        target.put("xmlLocation", "Hide");
        db.insertOrThrow("pt_health_monitoring", null, target);

        AppDriver driver = openDiary(patient);

        assertEquals("350", ((TextView) driver.view(R.id.tv_taken)).getText().toString());
        assertEquals("1650", ((TextView) driver.view(R.id.tv_remaining)).getText().toString());
    }

    /**
     * Job 22 from the landing screen: a new patient answers the health baseline (its diet questions
     * among them), then the Nutrition card opens the diary with the target the server worked out
     * from the answers; breakfast is a meal of the patient's own (a refused empty search, then
     * idli found and counted, saved by saveCustomMeal), lunch a combo of the patient's cuisine; both
     * show with their calories and reach the server (saveDietTaken), breakfast with the size picked
     * for the idli.
     */
    @Test
    public void mealsAreLoggedFromTheLandingScreen() throws Exception {
        SignedInPatient patient = new SignedInPatient("Nila");
        // the Nutrition item the doctor's side set for the patient's dashboard
        ContentValues item = new ContentValues();
        item.put("patientId", patient.patientId);
        item.put("doctorId", 1);
        item.put("complaintId", 101);
        item.put("categoryName", "Diet");
        item.put("itemName", "Nutrition");
        item.put("xmlLocation", "Diet");
        item.put("questionId", "31");
        item.put("status", "1");
        item.put("displayOnDashboard", 1);
        DbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().insertOrThrow("dr_pt_selfMonitor", null, item);

        // the new patient answers the health baseline first, its diet questions among them
        AppDriver driver = MonitorTestApp.openMonitoring(patient);
        driver.click(R.id.tv_baseline_start);
        MonitorTestApp.answerBaseline(driver, "5", "5", "60", "Sedentary", "North Indian");
        MonitorTestApp.openCard(driver, "Nutrition");
        driver.click(R.id.iv_add_new_data);
        driver.settle(2000);
        assertEquals(driver.trail().toString(), "AddMealActivity", driver.current().getClass().getSimpleName());
        // the daily target the server worked out from the answers, to the nearest hundred
        long target = Math.round(Double.parseDouble(MonitorTestApp.serverValues(patient, "Target Calorie").get(0)) / 100) * 100;
        assertEquals(String.valueOf(target), ((TextView) driver.view(R.id.tv_target)).getText().toString());

        // breakfast: a meal of the patient's own
        tapMeal(driver, "Breakfast");
        driver.click(R.id.tv_create_meal);
        assertEquals("AddFavoriteFoodSearchActivity", driver.current().getClass().getSimpleName());
        search(driver, "");
        assertEquals(0, ((ListView) driver.view(R.id.lst_items)).getAdapter().getCount());
        search(driver, "idli");
        ListView found = driver.view(R.id.lst_items);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        driver.click(R.id.tv_done);
        ListView items = driver.view(R.id.lv_diet_list);
        items.getAdapter().getView(0, null, items).findViewById(R.id.tv_diet_plus).performClick();
        items.getAdapter().getView(0, null, items).findViewById(R.id.tv_diet_plus).performClick();
        driver.click(R.id.tv_save);
        settleOn(driver, "MealPlanActivity");
        // the meal is kept (saveCustomMeal) and offered among the breakfast favourites
        assertTrue(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).containsAll(List.of("My favourites", "Idli")));
        driver.current().onBackPressed();
        driver.settle(2000);
        assertEquals("78", ((TextView) driver.view(R.id.tv_taken)).getText().toString());

        // lunch: a combo of the patient's cuisine
        tapMeal(driver, "Lunch");
        RecyclerView combos = driver.view(R.id.rv_meal_plan);
        combos.measure(0, 0);
        combos.layout(0, 0, 1080, 2000);
        combos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view1).performClick();
        driver.click(R.id.tv_save);
        driver.settle(2000);
        assertEquals("598", ((TextView) driver.view(R.id.tv_taken)).getText().toString());
        assertEquals(String.valueOf(target - 598), ((TextView) driver.view(R.id.tv_remaining)).getText().toString());
        assertTrue(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).containsAll(List.of("78Cal", "520Cal")));

        // the idli's size, asked for on saving the breakfast, then three of them
        tapMeal(driver, "Breakfast");
        driver.click(R.id.tv_save);
        Dialog sizes = ShadowDialog.getLatestDialog();
        ListView sized = sizes.findViewById(R.id.lv_alert_list);
        sized.getAdapter().getView(0, null, sized).findViewById(R.id.tv_large).performClick();
        items = driver.view(R.id.lv_diet_list);
        items.getAdapter().getView(0, null, items).findViewById(R.id.tv_diet_plus).performClick();
        items.getAdapter().getView(0, null, items).findViewById(R.id.tv_diet_plus).performClick();
        driver.settle(3000);
        driver.click(R.id.tv_save);
        driver.settle(2000);
        assertEquals("637", ((TextView) driver.view(R.id.tv_taken)).getText().toString());
        assertTrue(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).containsAll(List.of("117Cal", "520Cal")));

        // both meals reached the server, the breakfast with its size
        JSONArray sent = new JSONObject(Helper.createHTTPConnection("https://api.healthapp.example/RestEasy/PatientRadarWebService/fetchDietTaken",
                new JSONObject().put("patient_id", patient.patientId).put("syncDateTime", 0).toString())).getJSONArray("Diet");
        List<String> logged = new ArrayList<>();
        for (int i = 0; i < sent.length(); i++) {
            JSONObject meal = sent.getJSONObject(i);
            logged.add(meal.getString("meal_type") + " " + meal.getString("portion_kcal")
                    + (meal.getString("combo_detail_json").contains("\"defaultSize\":\"large\"") ? " large" : ""));
        }
        assertTrue(logged.toString(), logged.containsAll(List.of("Breakfast 117 large", "Lunch 520")));
    }

    /** Lets the app run until it shows the screen (its saving is done). */
    private static void settleOn(AppDriver driver, String screen) {
        for (int i = 0; i < 20 && !screen.equals(driver.current().getClass().getSimpleName()); i++) driver.settle(500);
    }

    /** Searches the meal catalogue as the keyboard's search key does. */
    private static void search(AppDriver driver, String text) {
        driver.type(R.id.edt_search, text);
        ((EditText) driver.view(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle(2000);
    }

    /** The meal diary as the Nutrition detail opens it for the patient. */
    public static AppDriver openDiary(SignedInPatient patient) {
        AppDriver driver = new AppDriver();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMealActivity.class);
        intent.putExtra("family_patient", PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                String.valueOf(patient.patientId), DbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase())));
        intent.putExtra("item_name", "Nutrition");
        intent.putExtra("fromDashboardDetail", "fromDashboardDetail");
        driver.start(AddMealActivity.class, intent);
        driver.settle(3000);
        return driver;
    }

    /** Taps the diary's tile of the meal. */
    public static void tapMeal(AppDriver driver, String meal) {
        GridView tiles = driver.view(R.id.gv_diet_view);
        int tile = 0;
        while (!meal.equals(((SelfMonitoringItems) tiles.getAdapter().getItem(tile)).getCategoryName())) tile++;
        tiles.performItemClick(tiles.getChildAt(tile), tile, tile);
        driver.settle(2000);
    }
}
