/*
 * Checks three doctor searches. The family search's filter panel offers cities and defaults, and
 * applying a language and fee shows them as tags. The online-consultation filter dialog keeps All
 * first, even after a city that sorts before it is reported. The OPD web check-in search lists the
 * one doctor matching the typed name. Each test types or taps through AppDriver, then reads
 * spinners, dialogs and lists.
 */
package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ActivityAddDoctorForWebCheckIn;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.family.DoctorSearchForFamily;
import com.torvovel.patientapp.hospital.HospitalSearchForOnlineConsultation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor searches show their lists: the family search's filter panel (city, location,
 * speciality, fee and language choices from getCityLocationLangaugeFee) and the tags of the filters
 * applied; the online-consultation search's filter dialog; the OPD web check-in's search results.
 */
public class BDoctorSearchListsTest extends AppTest {
    /**
     * One driver per test instance.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Reads the text of the spinner's selected row, so the selected view must be a TextView.
     */
    private static String selected(Spinner spinner) {
        return ((TextView) spinner.getSelectedView()).getText().toString();
    }

    @Test
    public void familySearchFiltersShowTheirChoicesAndAppliedTags() throws Exception {
        SignedInPatient patient = new SignedInPatient("Farah");
        // as the landing screen's consultation card opens it (HomeFragmentLatest.goToConsultDoc)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorSearchForFamily.class)
                .putExtra("family_patient", PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                        String.valueOf(patient.patientId), DbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase())))
                .putExtra("consultType", "onlineConsult").putExtra("HealthRADAR", false).putExtra("Profile Builder", false);
        app.start(DoctorSearchForFamily.class, intent);
        app.settle(3000);
        // Tapping the drop icon opens the filter panel, where the spinners live.
        app.click(R.id.dropIv);

        Spinner city = app.view(R.id.citySpn), language = app.view(R.id.lngSpn), fee = app.view(R.id.feeSpn);
        List<String> cities = new ArrayList<>();
        // Builds each drop-down row and collects its text, so every choice can be listed, not just
        // the shown one.
        for (int i = 0; i < city.getCount(); i++) cities.add(((TextView) city.getAdapter().getDropDownView(i, null, city)).getText().toString());
        // containsAll checks that these cities are offered, whatever else the list holds or
        // however it is ordered.
        assertTrue(cities.toString(), cities.containsAll(List.of("Austin", "Bengaluru", "Mumbai", "Pune")));
        assertEquals("Any", selected(app.view(R.id.locationSpn)));
        assertEquals("Any", selected(app.view(R.id.spclistSpn)));
        assertEquals(app.current().getString(R.string.fee_range_any), selected(fee));
        assertEquals("English", selected(language));

        // Position 1 is expected to be Hindi, and fee position 2 the range from 500 to 1000
        // rupees.
        language.setSelection(1);
        fee.setSelection(2);
        app.settle(500);
        assertEquals("Hindi", selected(language));
        app.click(R.id.applyBt);
        RecyclerView tags = app.view(R.id.rv_filter);
        List<String> shown = AppDriver.texts(app.current());
        assertTrue(shown.toString(), shown.contains("Hindi") && shown.contains("\u20B9 500 - \u20B9 1000"));
    }

    @Test
    public void consultationSearchFilterOffersCitiesAndTypes() throws Exception {
        new SignedInPatient("Hema");
        // as the doctors tab's add button opens it (DoctorSearchTest)
        Activity screen = app.start(HospitalSearchForOnlineConsultation.class, new Intent(RuntimeEnvironment.getApplication(), HospitalSearchForOnlineConsultation.class));
        app.settle(3000);
        // Typing a name runs a search before the filter opens, and settle gives it 3000 ms.
        app.type(R.id.et_search, "Meera");
        app.settle(3000);
        // The filter is a menu item, so it is clicked through the activity shadow rather than a
        // view.
        shadowOf(screen).clickMenuItem(R.id.icon_filter);
        app.settle(500);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner city = dialog.findViewById(R.id.sp_city), type = dialog.findViewById(R.id.sp_type);
        assertEquals("All", selected(city));
        // Drop-down row 1 is the first entry after All.
        assertEquals("Pune", ((TextView) city.getAdapter().getDropDownView(1, null, city)).getText().toString());
        assertEquals("All", selected(type));
        assertEquals("Remote Consult", ((TextView) type.getAdapter().getDropDownView(1, null, type)).getText().toString());

        // reopened once the search has reported a city that sorts before "All", "All" still leads
        app.touch(dialog.findViewById(R.id.tv_cancel));
        ((HospitalSearchForOnlineConsultation) screen).setCityNameInArrayList("Agra");   // as DoctorSearch reports a doctor's city
        shadowOf(screen).clickMenuItem(R.id.icon_filter);
        app.settle(500);
        // The reopened dialog is a new instance, so its spinner is looked up again.
        city = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sp_city);
        assertEquals("All", selected(city));
        assertEquals("Agra", ((TextView) city.getAdapter().getDropDownView(1, null, city)).getText().toString());
    }

    @Test
    public void webCheckInSearchListsTheDoctorsFound() throws Exception {
        new SignedInPatient("Isha");
        // as the landing screen's OPD check-in tile opens it (NewLandingFragment, BrowseFragment)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAddDoctorForWebCheckIn.class)
                .putExtra("backstatus", true).putExtra("cn", "com.torvovel.patientapp.landingpage.BrowseFragment").putExtra("forTriaging", true);
        app.start(ActivityAddDoctorForWebCheckIn.class, intent);
        app.settle(1000);
        app.type(R.id.et_search, "Meera");
        app.settle(3000);

        ListView found = app.view(R.id.searchedDocList);
        // Exactly one doctor is expected to match the typed name.
        assertEquals(1, found.getAdapter().getCount());
        assertTrue(AppDriver.texts(app.current()).toString(), AppDriver.texts(app.current()).contains("Dr. Meera Iyer"));
    }
}
