package com.torvovel.patientapp.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activities.WorkOutEntities;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlWorkOut;
import com.torvovel.patientapp.monitoring.MonitorTestApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

/**
 * The workout log (WorkOutActivity), from the landing screen's HealthRADAR tile, the
 * dashboard and its Physical Activity card, whose page opens empty for a patient with no activity
 * yet: its add button opens the log, an activity picked in the list (WorkOutListActivity) comes onto
 * the log, and its minutes are saved (an empty log is refused), uploaded and listed on the page;
 * likewise on the swipe cards' Kotlin log (UIControlWorkOut with WorkOutListActivityKot), which only
 * SwipeCardActivityKotNew opens, a screen nothing starts.
 */
public class WorkoutLogTest extends AppTest {

    @Test
    public void twoWorkoutsAreLoggedFromThePhysicalActivityPage() throws Exception {
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Ravi");
        MonitorTestApp.baselineAnsweredEarlier(patient.patientId);
        AppDriver driver = MonitorTestApp.openMonitoring(patient);
        MonitorTestApp.openCard(driver, "Physical Activity");
        assertEquals(driver.trail().toString(), "DashboardDetailActivity", driver.current().getClass().getSimpleName());

        List<String> logged = new ArrayList<>();
        for (int workout = 0; workout < 2; workout++) {
            driver.click(R.id.iv_add_new_data);
            assertEquals("WorkOutActivity", driver.current().getClass().getSimpleName());
            if (workout == 0) {
                driver.click(R.id.txt_end);
                assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pls_update_something), ShadowToast.getTextOfLatestToast());
            }
            View tile = pickOntoTheLog(driver, "WorkOutListActivity", logged);
            // ten minutes, by two taps on the tile's arrow
            tile.findViewById(R.id.tv_right_arrow).performClick();
            tile.findViewById(R.id.tv_right_arrow).performClick();
            logged.add(((TextView) tile.findViewById(R.id.tv_workout_name)).getText().toString());
            driver.click(R.id.txt_end);
            driver.settle(2000);
            assertEquals("DashboardDetailActivity", driver.current().getClass().getSimpleName());
        }
        // the day's activities, as "Walking 10mins, Cycling 10mins"
        String page = String.join("|", AppDriver.texts(driver.current()));
        for (String activity : logged) assertTrue(page, page.contains(activity + " 10mins"));
        assertEquals(List.of("10", "10"), MonitorTestApp.serverValues(patient, "Physical Activity"));
    }

    /** Steps typed on the log and then cleared leave no total behind. */
    @Test
    public void clearedStepsLeaveNoTotal() throws Exception {
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Ravi");
        MonitorTestApp.baselineAnsweredEarlier(patient.patientId);
        AppDriver driver = MonitorTestApp.openMonitoring(patient);
        MonitorTestApp.openCard(driver, "Physical Activity");
        driver.click(R.id.iv_add_new_data);
        assertEquals("WorkOutActivity", driver.current().getClass().getSimpleName());
        GridView log = driver.view(R.id.gv_diet_view);
        View steps = null;
        for (int i = 0; i < log.getChildCount(); i++)
            if (MonitorTestApp.texts(log.getChildAt(i)).contains("Steps")) steps = log.getChildAt(i);
        TextView count = steps.findViewById(R.id.editStep);
        count.requestFocus();
        count.setText("5000");
        driver.settle(100);
        assertEquals("5000", ((TextView) driver.view(R.id.tv_total_activity)).getText().toString());
        count.setText("");
        driver.settle(100);
        assertEquals("0", ((TextView) driver.view(R.id.tv_total_activity)).getText().toString());
    }

    /** The swipe cards' Physical Activity card opens the Kotlin log (UIControlWorkOut) the same way. */
    @Test
    public void pickedActivityComesOntoTheCardsLog() throws Exception {
        SignedInPatient patient = new SignedInPatient("Sita");
        AppDriver driver = new AppDriver();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIControlWorkOut.class);
        intent.putExtra("family_patient", PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                String.valueOf(patient.patientId), DbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase())));
        intent.putExtra("backStatus", true);
        intent.putExtra("fromSwipeCard", true);
        intent.putExtra("header", "Physical Activity");
        intent.putExtra("cards_list_size", 1);
        intent.putExtra("workoutData", new ArrayList<WorkOutEntities>());
        driver.start(UIControlWorkOut.class, intent);
        driver.settle(1000);

        pickOntoTheLog(driver, "WorkOutListActivityKot", List.of());
    }

    private static View addButton(View view) {
        if (view.getId() == R.id.rl_boom_button) return view;
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = addButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Picks the first activity in the list that can be picked and is not taken yet, and comes back
     * to the log: the activity's tile there.
     */
    private static View pickOntoTheLog(AppDriver driver, String list, List<String> taken) {
        Class<?> screen = driver.current().getClass();
        // the screen's own add button (the grid's add tile has the same id)
        driver.touch(((ViewGroup) addButton(driver.current().getWindow().getDecorView())).getChildAt(0));
        assertEquals(list, driver.current().getClass().getSimpleName());
        GridView grid = driver.view(R.id.gv_diet_view);
        // the first activity that can be picked (Steps and the other fixed tiles cannot)
        int pick = 0;
        while (((WorkOutEntities) grid.getAdapter().getItem(pick)).getId() == 66
                || ((WorkOutEntities) grid.getAdapter().getItem(pick)).getId() == 19
                || ((WorkOutEntities) grid.getAdapter().getItem(pick)).getId() == 20
                || taken.contains(((WorkOutEntities) grid.getAdapter().getItem(pick)).getExcercise_name())) pick++;
        String name = ((WorkOutEntities) grid.getAdapter().getItem(pick)).getExcercise_name();
        grid.performItemClick(grid.getChildAt(pick), pick, pick);
        driver.click(R.id.tv_done);

        assertEquals(screen, driver.current().getClass());
        GridView log = driver.view(R.id.gv_diet_view);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < log.getAdapter().getCount(); i++) {
            View tile = log.getAdapter().getView(i, null, log);
            if (MonitorTestApp.texts(tile).contains(name)) return tile;
            tiles.addAll(MonitorTestApp.texts(tile));
        }
        throw new AssertionError(name + " not on the log: " + tiles);
    }
}
