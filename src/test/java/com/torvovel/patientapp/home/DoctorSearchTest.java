package com.torvovel.patientapp.home;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.family.DoctorSearchForFamily;
import com.torvovel.patientapp.hospital.DoctorFilterModel;
import com.torvovel.patientapp.hospital.HospitalSearchForOnlineConsultation;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.records.DoctorsRecord;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * From the launcher: the My Doctors tab's add opens the doctor search, which finds the
 * server's doctors by name (searchAppointmentDoctorFromES); a doctor taken from it, once confirmed,
 * is stored among the patient's doctors, listed in the tab and mapped to the patient on the server
 * (MapDoctorWithPatientService); a doctor already among them is not asked about or stored again.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorSearchTest extends AppTest {

    @Test
    public void twoDoctorsFoundByNameAreAddedAndOneAlreadyAddedIsNotAddedAgain() throws Exception {
        SignedInPatient patient = new SignedInPatient("Meena");
        // she lives in Pune, the city the sign-in keeps from her login reply
        CommanStoredPreferences.setSentenceStringPref(HomeTestApp.app(), ConstantDef.PROFILEPTCITYNAME, "Pune");
        AppDriver driver = DoctorsRecord.myDoctors();

        // the "Dr" typed before the name is left out of the search
        RecyclerView doctors = search(driver, "Dr Meera");
        String shown = String.join("|", AppDriver.texts(driver.current()));
        assertTrue(shown, shown.contains("Dr. Meera Iyer"));
        assertTrue(shown, shown.contains(HomeTestApp.app().getString(R.string.search_result_label) + " 1"));
        assertEquals(1, doctors.getAdapter().getItemCount());
        AlertDialog asked = take(driver, doctors);
        // a doctor in her own city is not called one in a different city
        String question = ((TextView) asked.findViewById(android.R.id.message)).getText().toString();
        assertTrue(question, question.contains("Dr. Meera Iyer") && !question.contains("different city"));
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle(2000);
        assertEquals(LandingScreen.class, driver.current().getClass());

        take(driver, search(driver, "Vikram")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle(2000);
        List<String> listed = listed(driver);
        assertTrue(listed.toString(), listed.contains("Dr. Meera Iyer") && listed.contains("Dr. Vikram Desai"));
        assertEquals(2, stored(patient));
        assertEquals(driver.services().toString(), 2, driver.services().stream().filter("MapDoctorWithPatientService"::equals).count());

        // taken again, a doctor already added goes back at once, with no question, and is stored once
        asked = ShadowAlertDialog.getLatestAlertDialog();
        search(driver, "Meera").findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lv_parent).performClick();
        driver.settle(2000);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == asked && !asked.isShowing());
        assertEquals(LandingScreen.class, driver.current().getClass());
        assertEquals(2, stored(patient));
        assertEquals(driver.services().toString(), 2, driver.services().stream().filter("MapDoctorWithPatientService"::equals).count());
    }

    /**
     * The consult card's doctor search narrows its results by the filter panel's city and location
     * (getCityLocationLangaugeFee): each city picked lists its own locations, the first city's too;
     * and by the doctor's gender.
     */
    @Test
    public void theFilterListsEachCitysLocationsAndNarrowsTheSearchToThePickedOne() throws Exception {
        new SignedInPatient("Filter");
        AppDriver driver = DoctorsRecord.myDoctors();
        driver.click(R.id.navigation_home);
        driver.touch(driver.view(R.id.tvConsultDocTitle));
        assertEquals(driver.trail().toString(), DoctorSearchForFamily.class, driver.current().getClass());

        filter(driver, "Bengaluru", null);
        assertEquals(List.of("Any", "Richmond Town"), names(driver.view(R.id.locationSpn)));
        filter(driver, "Austin", null);
        assertEquals(List.of("Any", "Downtown"), names(driver.view(R.id.locationSpn)));
        filter(driver, "Austin", "Downtown");
        driver.click(R.id.applyBt);
        driver.settle(3000);
        List<String> shown = AppDriver.texts(driver.current());
        // each doctor found with the hospital she works at
        assertTrue(shown.toString(), shown.contains("Dr. Emily Carter") && shown.contains("Elm Street Primary Care")
                && shown.contains(HomeTestApp.app().getString(R.string.search_result_label) + " 1"));

        filter(driver, "Bengaluru", "Richmond Town");
        driver.click(R.id.applyBt);
        driver.settle(3000);
        shown = AppDriver.texts(driver.current());
        assertTrue(shown.toString(), shown.contains("Dr. Arjun Rao") && !shown.contains("Dr. Emily Carter")
                && shown.contains(HomeTestApp.app().getString(R.string.search_result_label) + " 1"));

        // the gender filter: "Male" lists the one male doctor who consults online, none of the women
        filter(driver, "Bengaluru", "Any");
        driver.click(R.id.male);
        driver.click(R.id.applyBt);
        driver.settle(3000);
        shown = AppDriver.texts(driver.current());
        assertTrue(shown.toString(), shown.contains("Dr. Arjun Rao") && !shown.contains("Dr. Meera Iyer")
                && shown.contains(HomeTestApp.app().getString(R.string.search_result_label) + " 1"));
    }

    /** Opens the filter panel if it is closed and picks the city, then the location when one is given. */
    private static void filter(AppDriver driver, String city, String location) {
        if (!driver.view(R.id.citySpn).isShown()) driver.click(R.id.dropIv);
        Spinner cities = driver.view(R.id.citySpn);
        cities.setSelection(names(cities).indexOf(city));
        driver.settle(500);
        if (location == null) return;
        Spinner locations = driver.view(R.id.locationSpn);
        locations.setSelection(names(locations).indexOf(location));
        driver.settle(500);
    }

    /** The names a filter spinner offers, as its drop-down lists them. */
    private static List<String> names(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            names.add(item instanceof DoctorFilterModel.CityList ? ((DoctorFilterModel.CityList) item).getCityName()
                    : ((DoctorFilterModel.Location) item).getLocationName());
        }
        return names;
    }

    /** Taps the tab's add and types the name into the doctor search; the doctors it lists. */
    private static RecyclerView search(AppDriver driver, String name) {
        driver.touch(((ViewGroup) driver.view(R.id.my_doctor_visible)).getChildAt(0));
        assertEquals(driver.trail().toString(), HospitalSearchForOnlineConsultation.class, driver.current().getClass());
        driver.type(R.id.et_search, name);
        driver.settle(3000);
        return driver.view(R.id.rv_doctor_list);
    }

    /** Touches the first doctor's name on the screen; the question whether to add the doctor. */
    private static AlertDialog take(AppDriver driver, RecyclerView doctors) {
        driver.touch(doctors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.physioNameTxt));
        driver.settle(500);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked != null && asked.isShowing());
        return asked;
    }

    /** The doctors the My Doctors tab lists, each row scrolled into view as the user scrolls to it. */
    private static List<String> listed(AppDriver driver) {
        RecyclerView rows = driver.view(R.id.recycler_view_list_doctor);
        List<String> names = new ArrayList<>();
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            rows.scrollToPosition(p);
            driver.settle(200);
            View row = rows.findViewHolderForAdapterPosition(p).itemView;
            if (row.findViewById(R.id.cv_radar).getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.physioNameTxt)).getText().toString());
            }
        }
        return names;
    }

    /** The doctors stored for the patient, besides the default doctor (id 1) that the tab stores itself. */
    private static int stored(SignedInPatient patient) {
        try (Cursor c = HomeTestApp.db().rawQuery("SELECT COUNT(*) FROM patient_on_radar_entity WHERE patient_id = ? AND doctor_id <> 1",
                new String[]{String.valueOf(patient.patientId)})) {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }
}
