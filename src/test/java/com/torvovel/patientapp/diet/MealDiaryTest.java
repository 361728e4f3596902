package com.torvovel.patientapp.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
 * The meal diary (AddMealActivity), from the launcher through the HealthRADAR tile and
 * the dashboard's Diet card of a patient whose doctor (Dr. Emily Carter) monitors their diet
 * ("monitoring" in stubs/backend/seed.json), the card's detail and its add button: meals logged
 * through the food search and the meal planner, counted against the target, sent to the server
 * and shown on the detail. On a phone that has none it downloads the meals the patient logged
 * (fetchDietTaken) and counts today's calories.
 */
public class MealDiaryTest extends AppTest {

    private static final String SERVER = "https://app.medora.example/RestEasy/PatientRadarWebService/";

    @Test
    public void diaryShowsTheMealsLoggedOnTheServer() throws Exception {
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Nila", 105, 204);
        // the baseline's diet questions answered, and a breakfast logged, earlier on another phone
        JSONArray answers = new JSONArray();
        String[][] baseline = {{"11", "Height", "165", "cm"}, {"12", "Weight", "60", "kg"}, {"15", "Activity Level", "Sedentary", ""},
                {"16", "Cuisine", "North Indian", ""}};
        for (String[] a : baseline) {
            answers.put(new JSONObject().put("patientId", patient.patientId).put("complaintId", 60000).put("questionId", a[0])
                    .put("categoryName", "Baseline").put("itemName", a[1]).put("value", a[2]).put("unit", a[3])
                    .put("createdDateTimeUTC", System.currentTimeMillis() - 86400000L));
        }
        Helper.createHTTPConnection(SERVER + "savePtMonitoringResponse", new JSONObject().put("ptMonitoringResponse",
                new JSONObject().put("patientId", patient.patientId).put("moduleName", "Profile Builder")
                        .put("patientMonitoringParameter", answers)).toString());
        JSONObject meal = new JSONObject().put("patient_id", patient.patientId).put("doctor_id", 1)
                .put("meal_type", "Breakfast").put("combo_meal", "Idli Sambar").put("portion_kcal", "350")
                .put("status", "active").put("created_date_utc", System.currentTimeMillis());
        Helper.createHTTPConnection(SERVER + "saveDietTaken", new JSONObject().put("Diet", new JSONArray().put(meal)).toString());

        AppDriver driver = MonitorTestApp.openMonitoring(patient);
        MonitorTestApp.openCard(driver, "Diet");
        driver.click(R.id.iv_add_new_data);
        driver.settle(3000);

        assertEquals(driver.trail().toString(), "AddMealActivity", driver.current().getClass().getSimpleName());
        long target = Math.round(Double.parseDouble(MonitorTestApp.serverValues(patient, "Target Calorie").get(0)) / 100) * 100;
        assertEquals("350", ((TextView) driver.view(R.id.tv_taken)).getText().toString());
        assertEquals(String.valueOf(target - 350), ((TextView) driver.view(R.id.tv_remaining)).getText().toString());
    }

    /**
     * From the launcher: a new patient of the doctor answers the health baseline (its diet
     * questions among them), and the dashboard shows the doctor's Diet card; its detail opens, and
     * its add button opens the diary with the target the server worked out from the answers;
     * breakfast is a meal of the patient's own (a refused empty search, then idli found and
     * counted, saved by saveCustomMeal), lunch a combo of the patient's cuisine; both show with
     * their calories and reach the server (saveDietTaken), breakfast with the size picked for the
     * idli; back on the detail, the day's meals show.
     */
    @Test
    public void mealsAreLoggedFromTheLandingScreen() throws Exception {
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Nila", 105, 204);
        AppDriver driver = MonitorTestApp.openMonitoring(patient);
        driver.click(R.id.tv_baseline_start);
        MonitorTestApp.answerBaseline(driver, "5", "5", "60", "Sedentary", "North Indian");
        assertEquals(driver.trail().toString(), "Dashboard", driver.current().getClass().getSimpleName());
        // the doctors panel, the doctor's Diet item, and the list's closing row
        List<List<String>> cards = MonitorTestApp.dashboardCards(driver);
        assertEquals(cards.toString(), 3, cards.size());
        assertTrue(cards.toString(), cards.get(1).contains("Diet"));
        MonitorTestApp.openCard(driver, "Diet");
        assertEquals("DashboardDetailActivity", driver.current().getClass().getSimpleName());
        assertEquals(View.VISIBLE, driver.view(R.id.iv_add_new_data).getVisibility());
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
        JSONArray sent = new JSONObject(Helper.createHTTPConnection(SERVER + "fetchDietTaken",
                new JSONObject().put("patient_id", patient.patientId).put("syncDateTime", 0).toString())).getJSONArray("Diet");
        List<String> logged = new ArrayList<>();
        for (int i = 0; i < sent.length(); i++) {
            JSONObject meal = sent.getJSONObject(i);
            logged.add(meal.getString("meal_type") + " " + meal.getString("portion_kcal")
                    + (meal.getString("combo_detail_json").contains("\"defaultSize\":\"large\"") ? " large" : ""));
        }
        assertTrue(logged.toString(), logged.containsAll(List.of("Breakfast 117 large", "Lunch 520")));
        // the patient's own meal is kept at the server (saveCustomMeal) among the meal combos
        JSONArray kept = new JSONObject(Helper.createHTTPConnection(SERVER + "fecthDietCombo",
                new JSONObject().put("patientId", patient.patientId).toString())).getJSONArray("Diet");
        List<String> own = new ArrayList<>();
        for (int i = 0; i < kept.length(); i++) {
            if (kept.getJSONObject(i).optInt("custom_meal_flag") == 1) own.add(kept.getJSONObject(i).getString("combo_meal"));
        }
        assertEquals(List.of("Idli"), own);

        // back on the Diet detail: the day's two meals
        driver.current().onBackPressed();
        driver.settle(2000);
        assertEquals("DashboardDetailActivity", driver.current().getClass().getSimpleName());
        assertTrue(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).containsAll(List.of("Diet", "637", "Cal")));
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
