package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.RxSearchForCurrentMedication;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.records.DoctorsRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Current medication, opened from the doctor's record's menu, searches the medicine list on
 * the server and shows the matches; those picked are kept.
 */
public class CurrentMedicationTest extends AppTest {
    @Test
    public void medicinesPickedInTheDoctorsRecordAreKept() throws Exception {
        AppDriver driver = DoctorsRecord.open(new SignedInPatient("Rx"));
        openFromTheMenu(driver);

        // three letters are too few for a search: nothing is asked of the server
        driver.type(R.id.searchEditText, "Par");
        driver.settle(3000);
        assertFalse(driver.services().toString(), driver.services().contains("GetDataFromElasticSearchService"));
        driver.click(R.id.deleteIcon);

        pick(driver, "Metf", "Metformin 500 mg tablet");
        pick(driver, "amlod", "Amlodipine 5 mg tablet");
        assertEquals(app().getString(R.string.selected) + "(2)", ((TextView) driver.view(R.id.tvSelected)).getText().toString());
        // a touch on the Selected tab lists the two picks alone
        driver.touch(driver.view(R.id.tvSelected));
        List<String> picked = names(driver);
        assertTrue(picked.toString(), picked.size() == 2 && picked.stream().anyMatch(t -> t.contains("Metformin 500 mg tablet")) && picked.stream().anyMatch(t -> t.contains("Amlodipine 5 mg tablet")));
        driver.click(R.id.txt_next);
        assertEquals(OneViewRecordActivity.class, driver.current().getClass());

        // opened again, the screen lists the patient's medicines
        openFromTheMenu(driver);
        List<String> listed = names(driver);
        assertTrue(listed.toString(), listed.stream().anyMatch(t -> t.contains("Metformin 500 mg tablet")));
        assertTrue(listed.toString(), listed.stream().anyMatch(t -> t.contains("Amlodipine 5 mg tablet")));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void openFromTheMenu(AppDriver driver) {
        driver.click(R.id.iv_add_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_medicine).performClick();
        driver.settle(1000);
        assertEquals(RxSearchForCurrentMedication.class, driver.current().getClass());
    }

    /** Searches the name and taps the medicine among the matches the server sends. */
    private static void pick(AppDriver driver, String search, String medicine) {
        driver.type(R.id.searchEditText, search);
        driver.settle(3000);
        for (View row : rows(driver)) {
            if (((TextView) row.findViewById(R.id.rxSearchViewAdapter)).getText().toString().contains(medicine)) {
                row.performClick();
                driver.settle(1000);
                return;
            }
        }
        throw new AssertionError(medicine + " is not among " + AppDriver.texts(driver.current()));
    }

    private static List<String> names(AppDriver driver) {
        List<String> names = new ArrayList<>();
        for (View row : rows(driver)) names.add(((TextView) row.findViewById(R.id.rxSearchViewAdapter)).getText().toString());
        return names;
    }

    /** The rows of the medicine list, each scrolled into view as the user scrolls to it. */
    private static List<View> rows(AppDriver driver) {
        RecyclerView list = driver.view(R.id.complaintList);
        List<View> rows = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            driver.settle(200);
            rows.add(list.findViewHolderForAdapterPosition(p).itemView);
        }
        return rows;
    }
}
