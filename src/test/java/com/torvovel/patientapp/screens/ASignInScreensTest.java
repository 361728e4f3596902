package com.torvovel.patientapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.google.firebase.messaging.RemoteMessage;
import com.torvovel.patientapp.activity.LoginActivity;
import com.torvovel.patientapp.activity.MobileVerificationActivity;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;
import com.torvovel.patientapp.home.HomeTestApp;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.loading.LoadingScreenActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification.PatientVerificationActivity;
import com.torvovel.patientapp.kotlinmvvm.ui.countrylist.SearchCountryActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationActivityKot;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.signin.Backend;
import com.torvovel.patientapp.signin.SignInTest;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens the mobile number screen opens: the country list, whose pick comes
 * back to it, and the sign-in by user name and password (doPatientLogin) that its "000" code and a
 * reset of the patient by the server open.
 */
public class ASignInScreensTest extends AppTest {
    private static final String SERVICE = "https://app.medora.example/RestEasy/PatientRadarWebService/";
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();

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

    /**
     * From the launcher: the country picked comes back to the number screen, and its number, once
     * the consent asked outside India is given, is sent with the country's calling code.
     */
    @Test
    public void countryPickedFromTheListComesBackToTheNumberScreen() throws Exception {
        SignInTest.mobileScreen(app);
        pickCountry("United States");
        assertEquals(app.trail().toString(), MobileVerificationActivityKot.class, app.current().getClass());
        assertEquals("United States", ((TextView) app.view(R.id.countryList)).getText().toString());
        assertEquals("+1", ((TextView) app.view(R.id.tvPrefix)).getText().toString());
        String number = "2" + Backend.freshNumber().substring(1);
        app.type(R.id.phoneTxt, number);
        app.click(R.id.validateBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvok).performClick();
        for (int i = 0; i < 20 && !(app.settle(500) instanceof PatientVerificationActivity); i++) ;
        assertEquals(app.trail().toString(), PatientVerificationActivity.class, app.current().getClass());
        assertNotNull("a code was issued for +1" + number, Backend.otp("+1" + number));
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

    /** A patient registered at the backend, its licence accepted: its reply (patientID, torvovelID, password). */
    private static JSONObject registered(String name, String mobile) throws Exception {
        JSONObject patient = new JSONObject(Helper.createHTTPConnection(SERVICE + "doPatientRegistration",
                new JSONObject().put("patientList", new JSONArray().put(new JSONObject().put("firstName", name)
                        .put("mobileNo1", mobile).put("gender", "M").put("dateofBirth", "01/02/1985")
                        .put("country", "India").put("registered_by", 0))).toString()))
                .getJSONArray("patientList").getJSONObject(0);
        Helper.createHTTPConnection(SERVICE + "updateLicenseAgreementStatus",
                new JSONObject().put("patientID", patient.getLong("patientID")).toString());
        return patient;
    }

    /** Signs in on the sign-in screen shown; the patient lands through the loading screen. */
    private void signInAndLand(JSONObject patient) throws Exception {
        app.click(R.id.loginBtn);
        app.settle(5000);
        assertTrue(app.trail().toString(), app.trail().contains(LoadingScreenActivityKot.class.getSimpleName()));
        assertTrue(app.trail().toString(), app.current() instanceof LandingScreen);
        SessionManager session = new SessionManager(context);
        assertEquals(String.valueOf(patient.getLong("patientID")), session.getUserDetails().get(SessionManager.PT_ID));
        assertEquals(1, session.isLoggedIn());
    }

    @Test
    public void secretCodeOpensSignInByUserNameWhichSignsThePatientIn() throws Exception {
        JSONObject patient = registered("Rohan", "+919876500321");
        SignInTest.mobileScreen(app);
        app.type(R.id.phoneTxt, "000");
        app.click(R.id.validateBtn);
        assertEquals(app.trail().toString(), LoginActivity.class, app.current().getClass());

        app.type(R.id.loginUserName, patient.getString("torvovelID"));
        app.type(R.id.loginPassword, patient.getString("password"));
        signInAndLand(patient);
    }

    /** The server resets a signed-in patient: the sign-in screen opens with the new credentials, which sign in. */
    @Test
    public void resetPushOpensSignInWithTheNewCredentials() throws Exception {
        JSONObject patient = registered("Sunil", "+919876500322");
        HomeTestApp.signIn(patient.getLong("patientID"), "Sunil", "+919876500322");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app@fcm.example").addData("message",
                        "resetPatient," + patient.getString("torvovelID") + "," + patient.getString("password")).build());
        app.settle(1000);
        assertEquals(app.trail().toString(), LoginActivity.class, app.current().getClass());
        assertEquals(patient.getString("torvovelID"), ((TextView) app.view(R.id.loginUserName)).getText().toString());
        signInAndLand(patient);
    }
}
