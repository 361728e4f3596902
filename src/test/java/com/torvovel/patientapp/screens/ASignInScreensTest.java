package com.torvovel.patientapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.LoginActivity;
import com.torvovel.patientapp.activity.MobileVerificationActivity;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.loading.LoadingScreenActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.countrylist.SearchCountryActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationActivityKot;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 3 and 4, the screens the mobile number screen opens: the country list, whose pick comes
 * back to it, and the sign-in by user name and password that its "000" code opens (doPatientLogin).
 */
public class ASignInScreensTest extends AppTest {
    private static final String SERVICE = "https://app.medora.example/RestEasy/PatientRadarWebService/";
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();

    /** The mobile number screen, as the licence screen opens it. */
    private void numberScreen() {
        app.start(MobileVerificationActivityKot.class, new Intent(context, MobileVerificationActivityKot.class));
        app.settle(2000);
    }

    /** Taps the country name on the number screen and picks the country from the list that opens. */
    private void pickCountry(String country) {
        app.click(R.id.countryList);
        assertEquals(app.trail().toString(), SearchCountryActivityKot.class, app.current().getClass());
        app.type(R.id.searchCountry, country);
        app.settle(1000);
        RecyclerView countries = app.view(R.id.lv_country_list);
        assertEquals(country, ((TextView) countries.getChildAt(0).findViewById(R.id.countryName)).getText().toString());
        countries.getChildAt(0).performClick();
        app.settle(1000);
    }

    @Test
    public void countryPickedFromTheListComesBackToTheNumberScreen() {
        numberScreen();
        pickCountry("New Zealand");
        assertEquals(app.trail().toString(), MobileVerificationActivityKot.class, app.current().getClass());
        assertEquals("New Zealand", ((TextView) app.view(R.id.countryList)).getText().toString());
        assertEquals("+64", ((TextView) app.view(R.id.tvPrefix)).getText().toString());
    }

    /** The older number screen (MobileVerificationActivity), which nothing in the app opens now, takes the pick too. */
    @Test
    public void countryPickedComesBackToTheOlderNumberScreen() {
        app.start(MobileVerificationActivity.class, new Intent(context, MobileVerificationActivity.class));
        app.settle(2000);
        pickCountry("New Zealand");
        assertEquals(app.trail().toString(), MobileVerificationActivity.class, app.current().getClass());
        assertEquals("New Zealand", ((TextView) app.view(R.id.countryList)).getText().toString());
        assertEquals("+64", ((TextView) app.view(R.id.tv_prefix)).getText().toString());
    }

    @Test
    public void secretCodeOpensSignInByUserNameWhichSignsThePatientIn() throws Exception {
        JSONObject patient = new JSONObject(Helper.createHTTPConnection(SERVICE + "doPatientRegistration",
                new JSONObject().put("patientList", new JSONArray().put(new JSONObject().put("firstName", "Rohan")
                        .put("mobileNo1", "+919876500321").put("gender", "M").put("dateofBirth", "01/02/1985")
                        .put("country", "India").put("registered_by", 0))).toString()))
                .getJSONArray("patientList").getJSONObject(0);
        Helper.createHTTPConnection(SERVICE + "updateLicenseAgreementStatus",
                new JSONObject().put("patientID", patient.getLong("patientID")).toString());

        numberScreen();
        app.type(R.id.phoneTxt, "000");
        app.click(R.id.validateBtn);
        assertEquals(app.trail().toString(), LoginActivity.class, app.current().getClass());

        app.type(R.id.loginUserName, patient.getString("torvovelID"));
        app.type(R.id.loginPassword, patient.getString("password"));
        app.click(R.id.loginBtn);
        app.settle(5000);
        assertTrue(app.trail().toString(), app.trail().contains(LoadingScreenActivityKot.class.getSimpleName()));
        assertTrue(app.trail().toString(), app.current() instanceof LandingScreen);
        assertEquals(String.valueOf(patient.getLong("patientID")),
                new SessionManager(context).getUserDetails().get(SessionManager.PT_ID));
    }
}
