/*
 * Seeds the server with one weight reading for a new signed-in patient. It then runs the app's
 * sync adapter directly with the extras that a vitals-only sync carries. Finally it reads the
 * local pt_vitals table to check that exactly that reading was stored for the patient.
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
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A vitals sync (as the growth chart asks for it) stores the patient's vitals on the phone. */
public class VitalsSyncTest extends AppTest {

    @Test
    public void vitalsSyncStoresThePatientsVitals() throws Exception {
        SignedInPatient patient = new SignedInPatient("Isha");
        // One monitoring parameter: a Weight of 62 kg in the Vitals category, tagged with the
        // patient's id and a UTC timestamp in epoch milliseconds.
        JSONObject weight = new JSONObject().put("patientId", patient.patientId).put("xmlLocation", "Vitals")
                .put("categoryName", "Vitals").put("itemName", "Weight").put("value", "62").put("unit", "kg")
                .put("createdDateTimeUTC", 1704879000000L);
        // Saving the reading at the server first gives the sync something to fetch; the response
        // returned here is discarded.
        Helper.createHTTPConnection("https://ht8.health.example/RestEasy/PatientRadarWebService/savePtMonitoringResponse",
                new JSONObject().put("ptMonitoringResponse", new JSONObject().put("patientId", patient.patientId)
                        .put("moduleName", "HealthRADAR").put("patientMonitoringParameter", new JSONArray().put(weight))).toString());

        // as Helper.syncOnlyRequiredModule asks for it from the growth chart
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putString("module", "Vitals");
        extras.putInt("ptid", patient.patientId);
        extras.putString("doctorID", "101");
        // Calling onPerformSync directly, rather than requesting a sync, runs it on the test
        // thread ahead of the query below; the provider client is passed as null.
        new SyncAdapter(RuntimeEnvironment.getApplication(), true).onPerformSync(
                new Account(patient.name, "com.torvovel.patientapp.services.sync"), extras,
                "com.torvovel.patientapp.data.provider", null, new SyncResult());

        try (Cursor c = DbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().query(
                "pt_vitals", new String[]{"vital_name", "vital_value", "vital_unit"}, "patient_id = ?",
                new String[]{String.valueOf(patient.patientId)}, null, null, null)) {
            // Exactly one row is expected: the one posted reading, stored once for this patient.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Columns follow the projection order: index 0 is vital_name and index 1 is
            // vital_value.
            assertEquals("Weight", c.getString(0));
            assertEquals("62", c.getString(1));
        }
    }
}
