package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

/** Job 35: the unit setting (Settings, "Unit change") picks a weight unit that the app keeps. */
public class ChangeUnitTest extends AppTest {
    @Test
    public void weightUnitPickedIsShownAndKept() throws Exception {
        new SignedInPatient("Unit");
        // the landing screen stores the patient's country before Settings can be opened
        CommanStoredPreferences.setSentenceStringPref(RuntimeEnvironment.getApplication(), "isCountryName", "India");
        AppDriver app = new AppDriver();
        app.start(ChangeUnitActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangeUnitActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertEquals("kg", ((TextView) app.view(R.id.weightUnit)).getText().toString());

        app.click(R.id.weightLayout);
        assertEquals(SelectionScreenActivity.class, app.current().getClass());
        ListView units = app.view(R.id.lv_list);
        units.performItemClick(null, 1, 1);
        app.settle(1000);

        assertEquals(ChangeUnitActivity.class, app.current().getClass());
        assertEquals("lbs", ((TextView) app.view(R.id.weightUnit)).getText().toString());
        assertEquals("lbs", CommanStoredPreferences.getSentenceStringPref(RuntimeEnvironment.getApplication(), "Weight"));
    }
}
