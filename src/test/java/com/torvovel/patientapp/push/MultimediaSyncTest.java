/*
 * Checks the multimedia download path from end to end. A record is first posted as the clinic
 * would post it, then SyncAdapter is asked for a MultiMedia sync, which must start
 * MultimediaIntentService. The test runs that service's intent by hand and counts the rows it left
 * in pt_investigation_results. Started services do not run by themselves under Robolectric, so
 * each started intent is taken from the shadow application and driven explicitly.
 */
package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.service.MultimediaIntentService;
import com.torvovel.patientapp.services.sync.SyncAdapter;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A multimedia sync with nothing to upload brings the images the clinic stored for the patient. */
public class MultimediaSyncTest extends AppTest {

    @Test
    public void syncBringsImagesStoredByTheClinic() throws Exception {
        SignedInPatient patient = new SignedInPatient("Kavya");
        Application app = RuntimeEnvironment.getApplication();
        // the clinic's device uploads an X-ray for the patient
        JSONObject xray = new JSONObject().put("patientID", patient.patientId).put("doctorID", 101).put("clinicID", 201)
                .put("investigationName", "Chest X-ray").put("tagName", "X-ray").put("sqlLiteID", 12);
        // The record goes in as a one-element patientMultiMediaDetails array, which is why exactly
        // one row is expected at the end.
        Helper.createHTTPConnection("https://api.careconnect.example/RestEasy/multimediaServices/saveMultiMediathroughSynFramework",
                new JSONObject().put("patientMultiMediaDetails", new JSONArray().put(xray)).toString());

        // Set before onPerformSync, because the sync runs synchronously just below and any
        // preference it reads has to be in place already.
        CommanStoredPreferences.setSentenceBooleanPref(app, "MultiMedia", true);
        Bundle extras = new Bundle();
        extras.putString("syncType", "SyncRequested");
        extras.putString("module", "MultiMedia");
        extras.putInt("ptid", patient.patientId);
        extras.putString("doctorID", "101");
        // The adapter is called directly on the test thread rather than through the sync
        // framework; the account, provider client and sync result are all null, so only the extras
        // and the authority string are supplied.
        new SyncAdapter(app, true).onPerformSync(null, extras, "com.torvovel.patientapp.data.provider", null, null);
        // getNextStartedService pops the first intent the adapter started, so that intent has to
        // be the MultimediaIntentService request.
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(MultimediaIntentService.class.getName(), sync.getComponent().getClassName());
        // handleIntent runs the service's work on this thread, so the query below sees its writes
        // without any waiting.
        Robolectric.buildIntentService(MultimediaIntentService.class, sync).create().handleIntent();

        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "select * from pt_investigation_results where patient_id = ?", new String[]{String.valueOf(patient.patientId)})) {
            // One row is the single posted record, matched on patient_id.
            assertEquals(1, c.getCount());
        }
    }
}
