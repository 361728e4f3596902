package com.torvovel.patientapp.home;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.PatientProfileActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.family.FamilyListActivity;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The family list that the landing screen's family header opens adds members (registered at
 * the server, stored on the phone, shown in the list and the landing carousel), opens a member's
 * profile by its edit icon, and removes a member (on the server, and marked removed in the store).
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyListTest extends AppTest {
    private final AppDriver app = new AppDriver();

    /** The family list's row that shows this name. */
    private View row(String name) {
        RecyclerView rows = app.view(R.id.rv_family_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView tv = rows.getChildAt(i).findViewById(R.id.tv_family_name);
            if (tv != null && name.contentEquals(tv.getText())) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + name + " in " + AppDriver.texts(app.current()));
    }

    /** Touches the field of the add-member form that shows this text (or, while empty, this hint). */
    private void touch(Dialog form, int field, String shown) {
        TextView view = form.findViewById(field);
        assertEquals(shown, String.valueOf(view.getText().length() > 0 ? view.getText() : view.getHint()));
        app.touch(view);
    }

    /** Touches the field of the add-member form and, in the sheet it opens, the cell that shows this label. */
    private void pick(Dialog form, int field, String shown, String label) {
        touch(form, field, shown);
        app.settle(300);
        RecyclerView cells = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dob);
        for (int i = 0; i < cells.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder cell = cells.findViewHolderForAdapterPosition(i);
            if (cell == null) {
                cells.scrollToPosition(i);
                app.settle(100);
                cell = cells.findViewHolderForAdapterPosition(i);
            }
            if (cell != null && label.contentEquals(((TextView) cell.itemView.findViewById(R.id.tvDate)).getText())) {
                cell.itemView.performClick();
                app.settle(300);
                return;
            }
        }
        throw new AssertionError("no " + label + " to pick");
    }

    /** Fills the add-member form as the user does (name, gender, year, month, day) and saves it. */
    private void add(Dialog form, String name, int gender, String shown, String year, String month, String day) {
        ((TextView) form.findViewById(R.id.et_patient_name)).setText(name);
        touch(form, gender, shown);
        pick(form, R.id.tv_dob_yyyy, "YYYY", year);
        pick(form, R.id.tv_dob_mm, "MM", month);
        pick(form, R.id.tv_dob_dd, "DD", day);
        form.findViewById(R.id.tv_save).performClick();
        app.settle(3000);
    }

    private Dialog openForm() {
        row(app.current().getString(R.string.add_new)).performClick();
        app.settle(500);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void membersAddedFromTheLandingFamilyListAreStoredListedAndRemoved() throws Exception {
        SignedInPatient asha = new SignedInPatient("Asha");
        app.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        app.settle(6000);
        // the launcher's first steps wait on background threads in real time, which a busy machine
        // or the first server call of a run stretches past one settle
        for (int i = 0; i < 20 && !(app.current() instanceof LandingScreen); i++) app.settle(500);
        assertEquals(app.trail().toString(), LandingScreen.class, app.current().getClass());
        int carousel = ((RecyclerView) app.view(R.id.recycler_familyList)).getAdapter().getItemCount();
        app.touch(app.view(R.id.icon_plus));
        assertEquals(FamilyListActivity.class, app.current().getClass());

        Dialog form = openForm();
        form.findViewById(R.id.tv_save).performClick();
        app.settle(500);
        assertEquals(app.current().getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
        add(form, "Kiran", R.id.tv_gender_male, "Male", "2016", "Mar", "15");
        add(openForm(), "Tara", R.id.tv_gender_female, "Female", "1986", "Jul", "9");

        List<String> listed = AppDriver.texts(app.current());
        assertTrue(listed.toString(), listed.contains("Kiran") && listed.contains("Tara"));
        try (Cursor c = HomeTestApp.db().rawQuery("SELECT first_name, gender, user_dob FROM patient WHERE patient_id > 0"
                + " AND patient_id <> ? AND remove_flag = 0 ORDER BY patient_id", new String[]{String.valueOf(asha.patientId)})) {
            List<String> stored = new ArrayList<>();
            while (c.moveToNext()) stored.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
            assertEquals(List.of("Kiran M 15/03/2016", "Tara F 09/07/1986"), stored);
        }
        JSONArray atServer = new JSONObject(Helper.createHTTPConnection("https://app.medora.example/RestEasy/PatientWebService/getPatientRecord",
                new JSONObject().put("parentId", asha.patientId).toString())).getJSONArray("PatientList");
        assertTrue(atServer.toString(), atServer.toString().contains("\"Kiran\"") && atServer.toString().contains("\"Tara\""));

        // a member opens by the edit icon in this list
        row("Kiran").findViewById(R.id.iv_family_edit).performClick();
        app.settle(1000);
        assertEquals(PatientProfileActivity.class, app.current().getClass());
        assertEquals("Kiran", ((TextView) app.view(R.id.et_profile_name)).getText().toString());
        app.current().onBackPressed();
        app.settle(1000);

        app.current().onBackPressed();
        app.settle(2000);
        assertEquals(LandingScreen.class, app.current().getClass());
        assertEquals(carousel + 2, ((RecyclerView) app.view(R.id.recycler_familyList)).getAdapter().getItemCount());

        app.click(R.id.click_family);
        row("Tara").performLongClick();
        app.settle(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(3000);
        try (Cursor c = HomeTestApp.db().rawQuery("SELECT remove_flag FROM patient WHERE first_name = 'Tara'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }
}
