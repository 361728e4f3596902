package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.HelpMessage;
import com.torvovel.patientapp.appointment.SignedInPatient;

import com.google.gson.Gson;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 35: "Contact us" sends the patient's feedback to the server (saveHelpFeedback). */
public class HelpFeedbackTest extends AppTest {
    @Test
    public void feedbackIsSentAndAcknowledged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedInPatient patient = new SignedInPatient("Help");
        // the landing screen stores the selected patient before Settings can be opened
        PatientEntity selected = new PatientEntity();
        selected.setPatientID(patient.patientId);
        selected.setFirstName(patient.name);
        new SessionManager(context).setUpdatePatientId(new Gson().toJson(selected));
        AppDriver app = new AppDriver();
        // as FragmentSettings opens it
        app.start(HelpMessage.class, new Intent(context, HelpMessage.class));
        app.type(R.id.feedback, "The lab report will not open");
        app.click(R.id.sendFeedback);
        app.settle(2000);

        assertEquals(context.getString(R.string.help_message_success_return_string), ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() == null);
    }
}
