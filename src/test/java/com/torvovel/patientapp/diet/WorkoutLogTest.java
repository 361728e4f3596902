package com.torvovel.patientapp.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activities.WorkOutActivity;
import com.torvovel.patientapp.activities.WorkOutEntities;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 23: the workout log (WorkOutActivity), opened as the Physical Activity detail opens it; the
 * activity picked in the list (WorkOutListActivity) comes back onto the log.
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

        driver.click(R.id.rl_boom_button);
        assertEquals("WorkOutListActivity", driver.current().getClass().getSimpleName());
        GridView grid = driver.view(R.id.gv_diet_view);
        // the first activity that can be picked (Steps and the other fixed tiles cannot)
        int pick = 0;
        while (((WorkOutEntities) grid.getAdapter().getItem(pick)).getId() == 66
                || ((WorkOutEntities) grid.getAdapter().getItem(pick)).getId() == 19
                || ((WorkOutEntities) grid.getAdapter().getItem(pick)).getId() == 20) pick++;
        String name = ((WorkOutEntities) grid.getAdapter().getItem(pick)).getExcercise_name();
        grid.performItemClick(grid.getChildAt(pick), pick, pick);
        driver.click(R.id.tv_done);

        assertTrue(driver.current() instanceof WorkOutActivity);
        GridView log = driver.view(R.id.gv_diet_view);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < log.getAdapter().getCount(); i++) {
            tiles.add(((WorkOutEntities) log.getAdapter().getItem(i)).getExcercise_name());
        }
        assertTrue(tiles.toString(), tiles.contains(name));
    }
}
