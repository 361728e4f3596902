package com.torvovel.patientapp.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.landingpage.BmiAndTarget;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 21: the diet goals wizard (BmiAndTarget), opened from the settings' diet item: it loads the
 * cuisines (getCuisines), takes weight, height, routine, condition, cuisine and target, and stores
 * the goals as the patient's monitoring responses.
 */
public class DietGoalsTest extends AppTest {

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

        TextView next = driver.view(R.id.tv_next);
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
    }
}
