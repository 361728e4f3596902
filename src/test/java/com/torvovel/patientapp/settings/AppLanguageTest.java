/*
 * Drives the Settings tab's language rows through SettingsTab and AppDriver, then reads the picks
 * back from CommanStoredPreferences. Each test signs in its own patient, opens a row, picks the
 * second listed language and expects the landing screen to be current again. The second test then
 * reopens its row to see the pick marked.
 */
package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ChangeAppLanguage;
import com.torvovel.patientapp.activity.MonitoringLanguageSettingActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.utils.CommanStoredPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * From the Settings tab's app language and monitoring language rows: of the two languages,
 * the one picked is kept (the app language with its code and as the monitoring language), and the
 * landing screen comes back.
 */
public class AppLanguageTest extends AppTest {
    @Test
    public void spanishPickedIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new SignedInPatient("Lang");
        AppDriver app = new AppDriver();
        SettingsTab.open(app);
        // Held so the test can check afterwards that this landing instance finishes once the
        // language is saved.
        Activity landing = app.current();
        SettingsTab.tap(app, R.string.select_app_language);
        assertEquals(app.trail().toString(), ChangeAppLanguage.class, app.current().getClass());
        List<String> shown = AppDriver.texts(app.current());
        assertTrue(shown.toString(), shown.contains("English US") && shown.contains("Spanish"));

        RecyclerView languages = app.view(R.id.rvLanguageList);
        // Index 1 is the second laid-out row; the stored values checked below require it to be the
        // Spanish row.
        app.touch(languages.getChildAt(1).findViewById(R.id.tvLanguageName));
        app.touch(app.view(R.id.llSave));

        assertEquals(app.trail().toString(), LandingScreen.class, app.current().getClass());
        // the landing screen comes back in the new language in place of the one left
        assertTrue(landing.isFinishing());
        // One pick writes three values: the language name, its short code, and the monitoring
        // language under the key read from resources.
        assertEquals("Spanish", CommanStoredPreferences.getSentenceStringPref(context, "selectedLanguage"));
        assertEquals("es", CommanStoredPreferences.getSentenceStringPref(context, "selectedLanguageShort"));
        assertEquals("Spanish", CommanStoredPreferences.getSentenceStringPref(context, context.getString(R.string.monitoring_language_key)));
    }

    /** The monitoring language row: English is marked until Spanish is picked, which is kept and marked next time. */
    @Test
    public void monitoringLanguagePickedIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new SignedInPatient("Mon");
        AppDriver app = new AppDriver();
        SettingsTab.open(app);
        SettingsTab.tap(app, R.string.monitoring_language);
        assertEquals(app.trail().toString(), MonitoringLanguageSettingActivity.class, app.current().getClass());
        ListView languages = app.view(R.id.list_view);
        // Before any pick, the first row has its radio button checked.
        assertTrue(((RadioButton) languages.getChildAt(0).findViewById(R.id.radioOption)).isChecked());
        // Position and id are both 1, the second row; there is no save step here, as the click
        // alone must return to the landing screen.
        languages.performItemClick(languages.getChildAt(1), 1, 1);
        app.settle(1000);
        assertEquals(app.trail().toString(), LandingScreen.class, app.current().getClass());
        assertEquals("Spanish", CommanStoredPreferences.getSentenceStringPref(context, context.getString(R.string.monitoring_language_key)));

        // Opening the row again from the landing screen shows whether the stored pick is read
        // back: the second row must now read Spanish and be checked.
        SettingsTab.tap(app, R.string.monitoring_language);
        languages = app.view(R.id.list_view);
        assertEquals("Spanish", ((TextView) languages.getChildAt(1).findViewById(R.id.txt_language)).getText().toString());
        assertTrue(((RadioButton) languages.getChildAt(1).findViewById(R.id.radioOption)).isChecked());
    }
}
