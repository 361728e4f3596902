/*
 * Drives the passcode screen end to end. Two members are registered at the server under the
 * signed-in patient's mobile number, then the Settings tab opens the PIN screen. Its grid of
 * member cards is read through the adapter's items. enterPin brings a card into view, taps its
 * Verify, types one digit per box and confirms. storedRows counts the member's non-removed rows in
 * the patient table, which shows whether a PIN linked that member. One shared AppDriver carries
 * the screen from step to step, so the steps only work in the order written.
 */
package com.torvovel.patientapp.home;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.PassCodeActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.records.DoctorsRecord;
import com.torvovel.patientapp.settings.SettingsTab;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * From the Settings tab's Passcode row: the PIN screen lists the other patients the server
 * holds under this phone number (getPatientRecord); a member whose PIN is entered right
 * (validatePatientPassCode) is stored on this phone as a family member, and a wrong PIN is refused
 * and stores nothing.
 */
public class PassCodeTest extends AppTest {
    private final AppDriver app = new AppDriver();

    /**
     * Sends one patient with a six-digit PIN to the server's registration call. The new id is read
     * from the first entry of the reply's patientList, since only one patient is sent.
     */
    private static long register(String name, String mobile, String pin) throws Exception {
        JSONObject p = new JSONObject().put("firstName", name).put("mobileNo1", mobile).put("registered_by", 0).put("passCode", pin);
        String reply = Helper.createHTTPConnection("https://app.medora.example/RestEasy/PatientRadarWebService/doPatientRegistration",
                new JSONObject().put("patientList", new JSONArray().put(p)).toString());
        return new JSONObject(reply).getJSONArray("patientList").getJSONObject(0).getLong("patientID");
    }

    /** The names on the member cards, in order. */
    private List<String> cards() {
        GridView grid = app.view(R.id.gv_patientList);
        List<String> names = new ArrayList<>();
        // Names come from the adapter's items rather than the child views, so cards scrolled out
        // of view are listed too.
        for (int i = 0; i < grid.getCount(); i++) names.add(((PatientEntity) grid.getItemAtPosition(i)).getFirstName());
        return names;
    }

    /** Scrolls to the member's card, taps its Verify and enters the PIN in the dialog it opens. */
    private void enterPin(String name, String pin) {
        GridView grid = app.view(R.id.gv_patientList);
        // A name that is not on the grid gives -1 here, so the card lookup below yields null and
        // the test fails on that null card.
        int position = cards().indexOf(name);
        grid.setSelection(position);
        app.settle(200);
        // getChildAt counts only the views on screen, so the adapter position is shifted by the
        // first visible one. For example, position 1 with first visible 0 is child 1.
        View card = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertEquals(name, ((TextView) card.findViewById(R.id.tv_passcode_name)).getText().toString());
        card.findViewById(R.id.tv_passcode_verify).performClick();
        app.settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] boxes = {R.id.var_1, R.id.var_2, R.id.var_3, R.id.var_4, R.id.var_5, R.id.var_6};
        // The PIN must have at least six characters, one per box: "246810" puts "2" in var_1 and
        // "0" in var_6. A shorter PIN makes substring throw.
        for (int i = 0; i < 6; i++) ((EditText) dialog.findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        app.settle(500);
        app.touch(dialog.findViewById(R.id.iv_check));
        app.settle(3000);
    }

    private static int storedRows(long patientId) {
        try (Cursor c = HomeTestApp.db().rawQuery("SELECT COUNT(*) FROM patient WHERE patient_id = ? AND remove_flag = 0",
                new String[]{String.valueOf(patientId)})) {
            // COUNT(*) always returns exactly one row, so the result of moveToFirst needs no
            // check.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void membersOfThisPhoneNumberAreLinkedByTheirRightPinsAndAWrongPinIsRefused() throws Exception {
        SignedInPatient asha = new SignedInPatient("Asha");
        String phone = CommanStoredPreferences.getSentenceStringPref(HomeTestApp.app(), "profilePtCellPhone");
        // Keeps only the last ten characters of the stored phone, so both members are registered
        // under the number this phone holds.
        String mobile = phone.substring(phone.length() - 10);
        long ravi = register("Ravi", mobile, "246810");
        long kiran = register("Kiran", mobile, "135791");
        // Asha's own visit is on the phone already; Ravi's doctor keeps him and recorded a visit
        DoctorsRecord.visit(asha.patientId, 101, 201, "Fever");
        DoctorsRecord.push("PtVisit");
        app.settle(3000);
        Helper.createHTTPConnection("https://api.patientcare.example/RestEasy/PatientRadarWebService/mapDoctorPatientInChatBuddyList",
                new JSONObject().put("mapOfflineRadarPatients", new JSONArray().put(new JSONObject().put("doctorId", 102)
                        .put("patientId", ravi).put("clinicId", 202).put("patientName", "Ravi"))).toString());
        DoctorsRecord.visit(ravi, 102, 202, "Cough");

        SettingsTab.open(app);
        SettingsTab.tap(app, R.string.passcode);
        app.settle(2000);
        assertEquals(app.trail().toString(), PassCodeActivity.class, app.current().getClass());
        assertEquals(List.of("Ravi", "Kiran"), cards());

        // Kiran's PIN entered on Ravi's card is wrong for Ravi, so it must be refused and store no
        // row for him.
        enterPin("Ravi", "135791");
        assertEquals(app.current().getString(R.string.pls_insert_correct_pin), ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedRows(ravi));

        enterPin("Ravi", "246810");
        enterPin("Kiran", "135791");
        assertEquals(1, storedRows(ravi));
        assertEquals(1, storedRows(kiran));
        // linking Ravi brings his doctor and that doctor's visit
        try (Cursor c = HomeTestApp.db().rawQuery("SELECT * FROM pt_visit WHERE patient_id = ? AND doctor_id = 102",
                new String[]{String.valueOf(ravi)})) {
            assertEquals(1, c.getCount());
        }

        // a refresh lists each member once, both still linked
        app.touch(app.view(R.id.refresh));
        app.settle(2000);
        assertEquals(List.of("Ravi", "Kiran"), cards());
        GridView grid = app.view(R.id.gv_patientList);
        for (int i = 0; i < 2; i++) assertTrue(((PatientEntity) grid.getItemAtPosition(i)).getPasscodeVerified());
    }
}
