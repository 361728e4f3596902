package com.torvovel.patientapp.home;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 9: the family list shows the members stored on this phone, and a member removed there is
 * removed on the server (updateFamilyMemberStatus) and marked removed in the app's store.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyListTest extends AppTest {

    /** Registers a patient and a member added by that patient with the server; their patient ids. */
    private static long[] registerFamily() throws Exception {
        JSONObject parent = new JSONObject().put("firstName", "Asha").put("mobileNo1", "9811122233").put("registered_by", 0);
        String reply = Helper.createHTTPConnection("https://app.medora.example/RestEasy/PatientRadarWebService/doPatientRegistration",
                new JSONObject().put("patientList", new JSONArray().put(parent)).toString());
        long parentId = new JSONObject(reply).getJSONArray("patientList").getJSONObject(0).getLong("patientID");
        JSONObject member = new JSONObject().put("firstName", "Ravi").put("mobileNo1", "9811122233").put("registered_by", parentId);
        reply = Helper.createHTTPConnection("https://app.medora.example/RestEasy/PatientRadarWebService/doPatientRegistration",
                new JSONObject().put("patientList", new JSONArray().put(member)).toString());
        return new long[]{parentId, new JSONObject(reply).getJSONArray("patientList").getJSONObject(0).getLong("patientID")};
    }

    /** Long-presses the member's row and confirms the removal. */
    private static void removeMember(AppDriver driver, String name) {
        RecyclerView rows = driver.view(R.id.rv_family_list);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView tv = rows.getChildAt(i).findViewById(R.id.tv_family_name);
            if (tv != null && name.contentEquals(tv.getText())) row = rows.getChildAt(i);
        }
        row.performLongClick();
        driver.settle(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle(3000);
    }

    private static int removeFlag(long patientId) {
        try (Cursor c = HomeTestApp.db().rawQuery("SELECT remove_flag FROM patient WHERE patient_id = ?", new String[]{String.valueOf(patientId)})) {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }

    @Test
    public void listShowsTheFamilyAndRemovesAMember() throws Exception {
        Class<? extends Activity> familyList = HomeTestApp.screen("com.torvovel.patientapp.family.FamilyListActivity");
        long[] ids = registerFamily();
        HomeTestApp.signIn(ids[0], "Asha", "9811122233");
        HomeTestApp.addPatient(ids[1], "Ravi", "9811122233", 0);

        AppDriver driver = new AppDriver();
        // as the landing screen's family header opens it
        driver.start(familyList, new Intent(HomeTestApp.app(), familyList).putExtra("isFromHomeScreen", true));
        driver.settle(2000);
        assertTrue(AppDriver.texts(driver.current()).contains("Ravi"));
        assertTrue(AppDriver.texts(driver.current()).contains(HomeTestApp.app().getString(R.string.add_new)));

        removeMember(driver, "Ravi");
        assertEquals(1, removeFlag(ids[1]));
    }
}
