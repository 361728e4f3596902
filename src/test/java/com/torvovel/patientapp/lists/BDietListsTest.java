/*
 * Checks two diet screens. MultiSelectionCuisineDetail receives two logged combos and must list
 * their items, then recount the calories when one is removed. WorkOutActivity's date picker must
 * show a 42-cell month grid with today's cell marked. Both tests build the family_patient extra
 * through patient, from the stored row of the signed-in patient. They share one AppDriver field.
 */
package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activities.WorkOutActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.mealdiet.MultiSelectionCuisineDetail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A logged meal (MultiSelectionCuisineDetail) of two combos lists the items of
 * both under their thumbnails; the workout log's date picker (WorkOutActivity) shows the month's
 * calendar with today ringed.
 */
public class BDietListsTest extends AppTest {
    /**
     * One driver per test instance; JUnit creates a new instance for each test.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Loads the patient's stored row by id and turns it into the Serializable that screens expect
     * as the family_patient extra.
     */
    private static Serializable patient(SignedInPatient patient) {
        return PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                String.valueOf(patient.patientId), DbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()));
    }

    /**
     * Builds one combo item in the server's JSON shape. Only name, quantity, unit and calories per
     * unit vary, and the other nutrients are fixed.
     */
    private static JSONObject item(String name, String quantity, String unit, String kcal) throws Exception {
        return new JSONObject().put("itemName", name).put("quantity", quantity).put("itemEntity", unit).put("caloriePerUnit", kcal)
                .put("carbPerUnit", "10").put("protPerUnit", "2").put("fatPerUnit", "1").put("sugarPerUnit", "0").put("saltPerUnit", "0");
    }

    @Test
    public void loggedMealListsTheItemsOfItsCombo() throws Exception {
        SignedInPatient patient = new SignedInPatient("Lata");
        PatientSelectedDiet meal = new PatientSelectedDiet();
        meal.setCombo_id(7);
        meal.setCombo_meal("Idli Sambar");
        // The date is today in dd MMM, yyyy form, and the second combo copies it so both belong to
        // the same day.
        meal.setCreated_date(new SimpleDateFormat("dd MMM, yyyy").format(new Date()));
        meal.setCombo_detail_json(new JSONObject().put("comboPlanName", "Idli Sambar").put("comboPlanDetail",
                new JSONArray().put(item("Idli", "2", "piece", "58")).put(item("Sambar", "1", "bowl", "130"))).toString());
        PatientSelectedDiet upma = new PatientSelectedDiet();
        upma.setCombo_id(8);
        upma.setCombo_meal("Upma");
        upma.setCreated_date(meal.getCreated_date());
        upma.setCombo_detail_json(new JSONObject().put("comboPlanName", "Upma").put("comboPlanDetail",
                new JSONArray().put(item("Upma", "1", "bowl", "200"))).toString());
        // as the meal diary's Breakfast tile opens it (AddMealActivity), with the diary's own extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiSelectionCuisineDetail.class)
                .putExtra("family_patient", patient(patient)).putExtra("item_name", "Nutrition")
                .putExtra("fromDashboardDetail", "fromDashboardDetail").putExtra("FROM_DIET_INDEX_SCREEN", false)
                .putExtra("SELECTED_DATA", new ArrayList<>(List.of(meal, upma))).putExtra("TYPE_OF_DEIT", "Breakfast");
        // The extras mirror those the meal diary sends for the Breakfast tile.
        app.start(MultiSelectionCuisineDetail.class, intent);
        app.settle(2000);

        ListView items = app.view(R.id.lv_diet_list);
        // Two items from Idli Sambar and one from Upma give three rows.
        assertEquals(3, items.getAdapter().getCount());
        // two combos are shown as a grid of their thumbnails
        assertEquals(2, ((GridView) app.view(R.id.gv_multi_diet)).getChildCount());
        // getView is called on the adapter directly, so the row is built even if it is off screen.
        View idli = items.getAdapter().getView(0, null, items);
        assertEquals("Idli", ((TextView) idli.findViewById(R.id.tv_diet_item_name)).getText().toString());
        assertEquals("piece", ((TextView) idli.findViewById(R.id.tv_diet_item_unit)).getText().toString());
        assertEquals("2", ((TextView) idli.findViewById(R.id.tv_diet_quantity)).getText().toString());
        // the upma, the last item, taken off: the idli and sambar still count and can be saved
        items.getAdapter().getView(2, null, items).findViewById(R.id.tv_diet_minus).performClick();
        // With the upma row removed, the taken calories are 2 idli x 58 + 1 sambar x 130 = 246.
        assertEquals("246", ((TextView) app.view(R.id.tv_taken)).getText().toString());
        assertTrue(app.view(R.id.tv_save).isClickable());
    }

    /**
     * Opens the workout log, taps the date field, and checks that the picker's month grid has 42
     * cells. It also checks that today's cell shows today's number with a background.
     */
    @Test
    public void workoutDatePickerShowsTheMonthWithTodayRinged() throws Exception {
        SignedInPatient patient = new SignedInPatient("Ravi");
        // as the Physical Activity detail opens it (WorkoutLogTest)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkOutActivity.class)
                .putExtra("family_patient", patient(patient)).putExtra("item_name", "Physical Activity");
        app.start(WorkOutActivity.class, intent);
        app.settle(1000);
        app.click(R.id.rl_date);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        GridView month = dialog.findViewById(R.id.calendar_grid);
        // 42 cells are six rows of seven days.
        assertEquals(42, month.getAdapter().getCount());
        Calendar today = Calendar.getInstance();
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts from Sunday as 1, so the first day of the month sits at that value
        // minus one, and today is (day of month - 1) cells further on. For example, if the month
        // starts on a Wednesday (4) and today is the 10th, the cell is 3 + 9 = 12.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + today.get(Calendar.DAY_OF_MONTH) - 1;
        View day = month.getAdapter().getView(cell, null, month);
        TextView number = day.findViewById(R.id.calendar_date_id);
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), number.getText().toString());
        // A non-null background on the day number is the ring that marks today.
        assertNotNull(number.getBackground());
    }
}
