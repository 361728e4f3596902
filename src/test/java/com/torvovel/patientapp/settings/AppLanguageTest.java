package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ChangeAppLanguage;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.utils.CommanStoredPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 35: the app language picked is kept, with its code and as the monitoring language. */
public class AppLanguageTest extends AppTest {
    @Test
    public void spanishPickedIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new SignedInPatient("Lang");
        AppDriver app = new AppDriver();
        app.start(ChangeAppLanguage.class, new Intent(context, ChangeAppLanguage.class));
        RecyclerView languages = app.view(R.id.rvLanguageList);
        languages.getChildAt(1).findViewById(R.id.llRowView).performClick();
        app.settle(500);
        app.click(R.id.llSave);

        assertEquals("Spanish", CommanStoredPreferences.getSentenceStringPref(context, "selectedLanguage"));
        assertEquals("es", CommanStoredPreferences.getSentenceStringPref(context, "selectedLanguageShort"));
        assertEquals("Spanish", CommanStoredPreferences.getSentenceStringPref(context, context.getString(R.string.monitoring_language_key)));
    }
}
