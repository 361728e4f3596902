package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.GrowthChartActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Job 28: a child's heights and weights added on the growth chart that the doctor's record opens
 * are stored as the patient's vitals and drawn on the height and the weight chart.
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
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_growth_chart).performClick();
        driver.settle(2000);
        assertEquals(driver.trail().toString(), GrowthChartActivity.class, driver.current().getClass());

        // a measurement without its height is refused
        Dialog popup = measure(driver, "", "16");
        assertEquals(app.getString(R.string.pls_enter_height), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        popup.dismiss();

        measure(driver, "101.5", "16");
        measure(driver, "102", "16.4");
        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT vital_value FROM pt_vitals WHERE patient_id = ? AND vital_name = ? ORDER BY vital_value",
                new String[]{String.valueOf(patient.patientId), "Height"})) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("101.5", c.getString(0));
        }
        assertEquals(2, patientPoints(driver));
        ((TabHost) driver.view(android.R.id.tabhost)).setCurrentTab(1);
        driver.settle(1000);
        assertEquals(2, patientPoints(driver));
    }

    /** Fills the add-measurement popup and saves it. */
    private static Dialog measure(AppDriver driver, String height, String weight) {
        driver.click(R.id.addIcon);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edt_height)).setText(height);
        ((EditText) popup.findViewById(R.id.edt_weight)).setText(weight);
        popup.findViewById(R.id.txt_save).performClick();
        driver.settle(1000);
        return popup;
    }

    /** The points of the patient's own series (the last) on the chart the shown tab draws. */
    private static int patientPoints(AppDriver driver) throws ReflectiveOperationException {
        ViewGroup charts = driver.current().findViewById(android.R.id.tabcontent);
        GraphicalView chart = find(charts);
        Field dataset = GraphicalView.class.getDeclaredField("dataset");
        dataset.setAccessible(true);
        XYMultipleSeriesDataset series = (XYMultipleSeriesDataset) dataset.get(chart);
        return series.getSeriesAt(series.getSeriesCount() - 1).getItemCount();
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
