package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.GrowthChartActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.signin.Backend;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A child's heights and weights added on the growth chart that the doctor's record opens
 * are stored as the patient's vitals and drawn on the height and the weight chart, each at the
 * child's age on the date picked for it; leaving the chart sends them in one visit, and leaving it
 * again with nothing new added sends none.
 */
public class GrowthChartTest extends AppTest {

    @Test
    public void addedMeasurementsAreStoredAndCharted() throws Exception {
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -4);
        SignedInPatient patient = new SignedInPatient("Anu", new SimpleDateFormat("dd/MM/yyyy").format(born.getTime()));
        Context app = RuntimeEnvironment.getApplication();
        AppDriver driver = DoctorsRecord.open(patient);
        driver.click(R.id.iv_add_more);
        // the menu swiped up to its full height, its Growth chart entry touched
        BottomSheetDialog menu = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        menu.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        driver.settle(500);
        driver.touch(menu.findViewById(R.id.lv_growth_chart));
        driver.settle(2000);
        assertEquals(driver.trail().toString(), GrowthChartActivity.class, driver.current().getClass());

        // a measurement without its height is refused
        Dialog popup = measure(driver, "", "16", 0);
        assertEquals(app.getString(R.string.pls_enter_height), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        popup.dismiss();
        // a height of a dot alone is refused as out of range
        popup = measure(driver, ".", "16", 0);
        assertEquals(app.getString(R.string.pls_enter_height_between_20cm_300cm), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        popup.dismiss();

        // the first weight was taken a year back: its date picked under the weight
        measure(driver, "101.5", "16", 1);
        measure(driver, "102", "16.4", 0);
        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT vital_value FROM pt_vitals WHERE patient_id = ? AND vital_name = ? ORDER BY vital_value",
                new String[]{String.valueOf(patient.patientId), "Height"})) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("101.5", c.getString(0));
        }
        XYSeries heights = patientSeries(driver);
        assertEquals(2, heights.getItemCount());
        assertEquals(heights.getX(0), heights.getX(1), 0);
        ((TabHost) driver.view(android.R.id.tabhost)).setCurrentTab(1);
        driver.settle(1000);
        // the weights at their own ages: three and four years
        XYSeries weights = patientSeries(driver);
        assertEquals(2, weights.getItemCount());
        assertTrue(weights.getX(0) < weights.getX(1));

        // the user switches to another app and back: the measurements go to the server in a visit;
        // done again with nothing new added, no second visit goes
        long visits = Backend.answered(VISIT);
        driver.leaveAndReturn(0);
        for (int i = 0; i < 20 && Backend.answered(VISIT) == visits; i++) driver.settle(500);
        assertEquals(visits + 1, Backend.answered(VISIT));
        // the visit is kept on the phone too, under the id the server gave it
        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT torvovel_visit_id FROM pt_visit WHERE patient_id = ?", new String[]{String.valueOf(patient.patientId)})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getInt(0) > 1);
        }
        driver.leaveAndReturn(0);
        for (int i = 0; i < 20 && Backend.answered(VISIT) == visits + 1; i++) driver.settle(500);
        assertEquals(visits + 1, Backend.answered(VISIT));
    }

    private static final String VISIT = "PatientWebService/saveVisitFromTmo";

    /** Fills the add-measurement popup, the weight's date picked yearsBack years ago, and saves it. */
    private static Dialog measure(AppDriver driver, String height, String weight, int yearsBack) {
        driver.click(R.id.addIcon);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edt_height)).setText(height);
        ((EditText) popup.findViewById(R.id.edt_weight)).setText(weight);
        if (yearsBack > 0) {
            // the weight's calendar, touched on the screen
            ImageView calendar = popup.findViewById(R.id.expirydateBtn);
            assertNotNull(calendar.getDrawable());
            driver.touch(calendar);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.YEAR, -yearsBack);
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            driver.settle(500);
        }
        popup.findViewById(R.id.txt_save).performClick();
        driver.settle(1000);
        return popup;
    }

    /** The patient's own series (the last) on the chart the shown tab draws. */
    private static XYSeries patientSeries(AppDriver driver) throws ReflectiveOperationException {
        ViewGroup charts = driver.current().findViewById(android.R.id.tabcontent);
        GraphicalView chart = find(charts);
        Field dataset = GraphicalView.class.getDeclaredField("dataset");
        dataset.setAccessible(true);
        XYMultipleSeriesDataset series = (XYMultipleSeriesDataset) dataset.get(chart);
        return series.getSeriesAt(series.getSeriesCount() - 1);
    }

    private static GraphicalView find(ViewGroup group) {
        GraphicalView found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof GraphicalView && group.getChildAt(i).isShown()) found = (GraphicalView) group.getChildAt(i);
            else if (group.getChildAt(i) instanceof ViewGroup) {
                GraphicalView inner = find((ViewGroup) group.getChildAt(i));
                if (inner != null) found = inner;
            }
        }
        return found;
    }
}
