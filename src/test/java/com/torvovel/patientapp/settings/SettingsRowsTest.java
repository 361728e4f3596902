/*
 * Holds three independent tests, and each one signs in a new patient, opens the Settings tab
 * through SettingsTab and taps a single row. Sharing code must open AccountActivity showing the
 * patient's torvovel id. Help must open ActivityHelp with its topic list, and its first topic must
 * start an ACTION_VIEW intent to a YouTube watch URL. Diet setting must start SwipeCardLayout with
 * the SETTING extra set to true.
 */
package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AccountActivity;
import com.torvovel.patientapp.activity.ActivityHelp;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.appointment.SignedInPatient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The Settings tab's sharing code, help and diet setting rows open their screens. */
public class SettingsRowsTest extends AppTest {
    /**
     * JUnit creates a new instance for each test method, so every test drives its own AppDriver.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void sharingCodeShowsThePatientsCode() throws Exception {
        SignedInPatient patient = new SignedInPatient("Code");
        SettingsTab.open(app);
        SettingsTab.tap(app, R.string.sharing_code);
        assertEquals(app.trail().toString(), AccountActivity.class, app.current().getClass());
        // the code the multimedia sync stored on the way (its answer's multiMediaPassword, which
        // the stand-in gives as the patient's torvovel id)
        assertEquals(app.services().toString(), String.valueOf(patient.torvovelId),
                ((TextView) app.view(R.id.txtShareCode)).getText().toString());
    }

    @Test
    public void helpListsItsTopicsAndOpensTheirVideo() throws Exception {
        new SignedInPatient("Help");
        SettingsTab.open(app);
        SettingsTab.tap(app, R.string.help_how_to_use);
        assertEquals(app.trail().toString(), ActivityHelp.class, app.current().getClass());
        List<String> texts = AppDriver.texts(app.current());
        assertTrue(texts.toString(), texts.contains("How do I view my lab reports?") && texts.contains("How do I add more doctors to my list?"));

        RecyclerView topics = app.view(R.id.recycler_view);
        // Position 0 is the first topic; the tap goes to its txt_data view, not to the row.
        topics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_data).performClick();
        // peekNextStartedActivity reads the intent without removing it from the queue of started
        // activities.
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // Only the prefix is checked, so any video id passes.
        assertTrue(video.getDataString(), video.getDataString().startsWith("https://www.youtube.com/watch"));
    }

    @Test
    public void dietSettingOpensTheSwipeCards() throws Exception {
        new SignedInPatient("Diet");
        SettingsTab.open(app);
        SettingsTab.tap(app, R.string.diet_setting);
        assertEquals(app.trail().toString(), SwipeCardLayout.class, app.current().getClass());
        // The default false means a missing extra fails just like an extra set to false.
        assertTrue(app.current().getIntent().getBooleanExtra("SETTING", false));
    }
}
