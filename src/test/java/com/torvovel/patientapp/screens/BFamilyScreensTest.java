/*
 * Signs in a patient, opens a family screen with the extras a landing card would pass, and drives
 * it through AppDriver to check which screen or dialog it leads to. Each test creates its own
 * patient through SignedInPatient. After each start or click, app.settle gives the screen time
 * before anything is read.
 */
package com.torvovel.patientapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.family.DoctorSearchForFamily;
import com.torvovel.patientapp.family.ETMODialogFragment;
import com.torvovel.patientapp.family.FamilyListActivity;
import com.torvovel.patientapp.home.HomeTestApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * From the family screens: in the monitoring family list a member who has not
 * begun the baseline opens its start page (BaselineStartActivity); the family doctor search's
 * contact menu opens the contact dialog (ETMODialogFragment).
 */
public class BFamilyScreensTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();

    @Test
    public void monitoringFamilyMemberWithoutBaselineOpensItsStart() throws Exception {
        SignedInPatient patient = new SignedInPatient("Asha");
        // A second patient whose id is offset by 1000 from the signed-in one, so the two ids
        // differ; Ravi is the member the family list must show.
        HomeTestApp.addPatient(patient.patientId + 1000, "Ravi", "9811122299", 0);
        // as the landing's monitoring card opens the family list
        app.start(FamilyListActivity.class, new Intent(context, FamilyListActivity.class).putExtra("HealthRADAR", true));
        app.settle(2000);
        // Only rows the RecyclerView has laid out are its children, so Ravi must be among them; if
        // no row matches, nothing is clicked and the check below fails, printing the trail of
        // screens.
        RecyclerView rows = app.view(R.id.rv_family_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_family_name);
            if (name != null && "Ravi".contentEquals(name.getText())) rows.getChildAt(i).performClick();
        }
        app.settle(2000);
        assertEquals(app.trail().toString(), "BaselineStartActivity", app.current().getClass().getSimpleName());
        // The start page is titled with the member's name, which shows it opened for Ravi and not
        // for the signed-in patient.
        assertEquals("Ravi", ((TextView) app.view(R.id.tv_title)).getText().toString());
    }

    @Test
    public void doctorSearchContactMenuOpensTheContactDialog() throws Exception {
        SignedInPatient patient = new SignedInPatient("Asha");
        // The signed-in patient's own record, read back from the database, is passed as the family
        // patient.
        PatientEntity entity = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                String.valueOf(patient.patientId), DbHelper.getInstance(context).getReadableDatabase()));
        // as the landing's consultation card opens it
        Intent intent = new Intent(context, DoctorSearchForFamily.class).putExtra("family_patient", entity)
                .putExtra("consultType", "onlineConsult").putExtra("HealthRADAR", false).putExtra("Profile Builder", false);
        app.start(DoctorSearchForFamily.class, intent);
        app.settle(2000);
        app.click(R.id.menu_etmo);
        // The contact dialog is looked up by the tag "dialog"; if it was never added the lookup
        // gives null, and the instanceof check below fails.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog instanceof ETMODialogFragment);
        assertTrue(dialog.getDialog().isShowing());
    }
}
