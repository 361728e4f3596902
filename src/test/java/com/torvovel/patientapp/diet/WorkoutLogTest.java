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
import com.torvovel.patientapp.activities.WorkOutActivity;
import com.torvovel.patientapp.activities.WorkOutEntities;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlWorkOut;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 23: the workout log (WorkOutActivity), opened as the Physical Activity detail opens it; the
 * activity picked in the list (WorkOutListActivity) comes back onto the log; likewise on the swipe
 * cards' Kotlin log (UIControlWorkOut with WorkOutListActivityKot).
 */
public class WorkoutLogTest extends AppTest {

    @Test
    public void pickedActivityComesOntoTheLog() throws Exception {
        SignedInPatient patient = new SignedInPatient("Ravi");
        AppDriver driver = new AppDriver();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkOutActivity.class);
        intent.putExtra("family_patient", PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                String.valueOf(patient.patientId), DbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase())));
        intent.putExtra("item_name", "Physical Activity");
        driver.start(WorkOutActivity.class, intent);
        driver.settle(1000);

        pickOntoTheLog(driver, "WorkOutListActivity");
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

        pickOntoTheLog(driver, "WorkOutListActivityKot");
    }

    /** The texts a tile shows. */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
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

    private static void pickOntoTheLog(AppDriver driver, String list) {
        Class<?> screen = driver.current().getClass();
        // the screen's own add button (the grid's add tile has the same id)
        addButton(driver.current().getWindow().getDecorView()).performClick();
        driver.settle(1000);
        assertEquals(list, driver.current().getClass().getSimpleName());
        GridView grid = driver.view(R.id.gv_diet_view);
        // the first activity that can be picked (Steps and the other fixed tiles cannot)
        int pick = 0;
        while (((WorkOutEntities) grid.getAdapter().getItem(pick)).getId() == 66
                || ((WorkOutEntities) grid.getAdapter().getItem(pick)).getId() == 19
                || ((WorkOutEntities) grid.getAdapter().getItem(pick)).getId() == 20) pick++;
        String name = ((WorkOutEntities) grid.getAdapter().getItem(pick)).getExcercise_name();
        grid.performItemClick(grid.getChildAt(pick), pick, pick);
        driver.click(R.id.tv_done);

        assertEquals(screen, driver.current().getClass());
        GridView log = driver.view(R.id.gv_diet_view);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < log.getAdapter().getCount(); i++) {
            texts(log.getAdapter().getView(i, null, log), tiles);
        }
        assertTrue(tiles.toString(), tiles.contains(name));
    }
}
