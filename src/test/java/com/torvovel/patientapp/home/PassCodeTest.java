package com.torvovel.patientapp.home;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.PassCodeActivity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 9: the PIN screen lists the other patients the server holds under this phone number
 * (getPatientRecord); a member whose PIN is entered right (validatePatientPassCode) is stored on
 * this phone as a family member, and a wrong PIN stores nothing.
 */
public class PassCodeTest extends AppTest {

    private static long register(String name, String mobile, String pin) throws Exception {
        JSONObject p = new JSONObject().put("firstName", name).put("mobileNo1", mobile).put("registered_by", 0).put("passCode", pin);
        String reply = Helper.createHTTPConnection("https://app.medora.example/RestEasy/PatientRadarWebService/doPatientRegistration",
                new JSONObject().put("patientList", new JSONArray().put(p)).toString());
        return new JSONObject(reply).getJSONArray("patientList").getJSONObject(0).getLong("patientID");
    }

    /** Opens the screen as the settings list does, taps the member's verify and enters the PIN; the member's id. */
    private static long enterPin(String pin) throws Exception {
        String mobile = "9" + String.format("%09d", java.util.concurrent.ThreadLocalRandom.current().nextLong(1_000_000_000L));
        long parent = register("Asha", mobile, "111111");
        HomeTestApp.signIn(parent, "Asha", mobile);
        CommanStoredPreferences.setSentenceStringPref(HomeTestApp.app(), "profilePtId", String.valueOf(parent));
        CommanStoredPreferences.setSentenceStringPref(HomeTestApp.app(), "profilePtCellPhone", mobile);
        long member = register("Ravi", mobile, "246810");

        AppDriver driver = new AppDriver();
        driver.start(PassCodeActivity.class, new Intent(HomeTestApp.app(), PassCodeActivity.class).putExtra("SETTING", true));
        driver.settle(2000);
        GridView grid = driver.view(R.id.gv_patientList);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Ravi", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_passcode_name)).getText().toString());

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_passcode_verify).performClick();
        driver.settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] boxes = {R.id.var_1, R.id.var_2, R.id.var_3, R.id.var_4, R.id.var_5, R.id.var_6};
        for (int i = 0; i < 6; i++) ((EditText) dialog.findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        driver.settle(500);
        dialog.findViewById(R.id.rl_done_container).performClick();
        driver.settle(3000);
        return member;
    }

    private static int storedRows(long patientId) {
        try (Cursor c = HomeTestApp.db().rawQuery("SELECT COUNT(*) FROM patient WHERE patient_id = ? AND remove_flag = 0",
                new String[]{String.valueOf(patientId)})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void rightPinLinksTheMember() throws Exception {
        assertEquals(1, storedRows(enterPin("246810")));
    }

    @Test
    public void wrongPinLinksNobody() throws Exception {
        assertEquals(0, storedRows(enterPin("135791")));
    }
}
