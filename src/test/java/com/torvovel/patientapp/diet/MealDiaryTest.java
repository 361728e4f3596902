package com.torvovel.patientapp.diet;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.mealdiet.AddMealActivity;
import com.torvovel.patientapp.mealdiet.MealDietModel;
import com.torvovel.patientapp.model.SelfMonitoringItems;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 22: the meal diary (AddMealActivity), opened as the Nutrition detail opens it, downloads the
 * meals the patient logged (fetchDietTaken) on a phone that has none and counts today's calories;
 * a meal's tile opens it, and adding to it searches the meal catalogue.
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

        // the Breakfast tile opens the meal taken (MultiSelectionCuisineDetail)
        tapMeal(driver, "Breakfast");
        assertEquals("MultiSelectionCuisineDetail", driver.current().getClass().getSimpleName());
        assertEquals("Idli Sambar", ((TextView) driver.view(R.id.tv_meal_item)).getText().toString());

        // adding to the meal searches the meal catalogue (searchMealsfromES)
        driver.click(R.id.lv_middle);
        assertEquals("AddFavoriteFoodSearchActivity", driver.current().getClass().getSimpleName());
        driver.type(R.id.edt_search, "idli");
        ((EditText) driver.view(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle(2000);
        ListView found = driver.view(R.id.lst_items);
        assertEquals("Idli", ((MealDietModel) found.getAdapter().getItem(0)).getMeal_name());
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
