/*
 * Saves one immunization dose for a new patient at the server, then calls the sync adapter's
 * onPerformSync directly with the extras of a manual, requested sync for the immunization module.
 * It expects exactly one pt_immunization row for that patient, with the recorded vaccine name. The
 * call runs on the test thread, so no sync scheduling takes part.
 */
package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;

import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.services.sync.SyncAdapter;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A requested sync fetches the doses a doctor recorded and stores them on the phone. */
public class ImmunizationSyncTest extends AppTest {

    @Test
    public void requestedSyncStoresDosesRecordedByTheDoctor() throws Exception {
        SignedInPatient patient = new SignedInPatient("Tara");
        JSONObject dose = new JSONObject().put("vaccineName", "BCG").put("scheduleName", "Birth").put("dose", "1")
                .put("ageUnit", "Weeks").put("status", "Given").put("givenby", "Dr Rao");
        // The server must hold the dose before the sync runs; the response is ignored.
        Helper.createHTTPConnection("https://ht8.health.example/RestEasy/PatientWebService/saveInPtImmunization",
                new JSONObject().put("patientID", patient.patientId).put("doctorID", 77)
                        .put("ImmunizationVoList", new JSONArray().put(dose)).toString());

        // as a push for the module asks for it (MyFirebaseMessagingService)
        CommanStoredPreferences.setSentenceBooleanPref(RuntimeEnvironment.getApplication(), "immunizationModule", true);
        // SYNC_EXTRAS_MANUAL, syncType and module together choose the requested, single-module
        // path, and the preference set just above switches that module on.
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putString("syncType", "SyncRequested");
        extras.putString("module", "immunizationModule");
        // The account type and the provider authority passed here are the strings the app's sync
        // setup uses, with no provider client and a fresh SyncResult.
        new SyncAdapter(RuntimeEnvironment.getApplication(), true).onPerformSync(
                new Account(patient.name, "com.torvovel.patientapp.services.sync"), extras,
                "com.torvovel.patientapp.data.provider", null, new SyncResult());

        // Rows are matched on pt_sqlLite_id equal to the patient id.
        try (Cursor c = DbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().query(
                "pt_immunization", new String[]{"vaccine_name", "_dose"}, "pt_sqlLite_id = ?",
                new String[]{String.valueOf(patient.patientId)}, null, null, null)) {
            // A count of exactly 1 means the dose was stored once and not duplicated.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Index 0 is vaccine_name because it comes first in the projection.
            assertEquals("BCG", c.getString(0));
        }
    }
}
