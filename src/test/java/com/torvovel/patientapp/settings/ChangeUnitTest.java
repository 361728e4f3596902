package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ChangeUnitActivity;
import com.torvovel.patientapp.activity.SelectionScreenActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.utils.CommanStoredPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * From the Settings tab's unit row: the height and the weight unit, each picked from its
 * list, are shown and kept (the weight's default follows the patient's country, India: kg).
 */
public class ChangeUnitTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();

    @Test
    public void heightAndWeightUnitsPickedAreShownAndKept() throws Exception {
        new SignedInPatient("Unit");
        SettingsTab.open(app);
        SettingsTab.tap(app, R.string.unit_change);
        assertEquals(app.trail().toString(), ChangeUnitActivity.class, app.current().getClass());
        assertEquals("Feet", ((TextView) app.view(R.id.heightUnit)).getText().toString());
        assertEquals("kg", ((TextView) app.view(R.id.weightUnit)).getText().toString());

        pick(R.id.heightLayout, 0);
        pick(R.id.weightLayout, 1);

        assertEquals("cm", ((TextView) app.view(R.id.heightUnit)).getText().toString());
        assertEquals("lbs", ((TextView) app.view(R.id.weightUnit)).getText().toString());
        assertEquals("cm", CommanStoredPreferences.getSentenceStringPref(context, "Height"));
        assertEquals("lbs", CommanStoredPreferences.getSentenceStringPref(context, "Weight"));
    }

    /** Taps a unit row and picks the unit at this place of the list it opens. */
    private void pick(int row, int unit) {
        app.click(row);
        assertEquals(SelectionScreenActivity.class, app.current().getClass());
        ListView units = app.view(R.id.lv_list);
        units.performItemClick(null, unit, unit);
        app.settle(1000);
        assertEquals(ChangeUnitActivity.class, app.current().getClass());
    }
}
