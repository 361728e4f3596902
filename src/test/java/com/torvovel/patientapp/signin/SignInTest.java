package com.torvovel.patientapp.signin;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AppLockScreen;
import com.torvovel.patientapp.activity.ClinicDoctors;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.loading.LoadingScreenActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification.PatientVerificationActivity;
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.monitoring.MonitorTestApp;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.settings.SettingsTab;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/**
 * Sign-in against the backend stand-in, from the launcher as a user goes: the mobile number,
 * its code, registering a new patient, loading an existing one after sign-in, and the app lock.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver driver = new AppDriver();
    private final String number = Backend.freshNumber();
    private final String mobile = "+91" + number;

    /** A mobile number is sent to validatePatientMobileNumber and the code screen shows it. */
    @Test
    public void mobileNumberIsValidatedAndItsCodeIsSent() throws Exception {
        codeScreen();
        assertEquals("+91 " + number, ((TextView) driver.view(R.id.phoneTxt)).getText().toString());
        assertNotNull("a code was issued for " + mobile, Backend.otp(mobile));
    }

    /** Error path: a number of fewer than ten digits is refused on the screen, nothing is sent. */
    @Test
    public void shortMobileNumberIsRefused() throws Exception {
        mobileScreen(driver);
        driver.type(R.id.phoneTxt, "98765");
        Activity screen = driver.click(R.id.validateBtn);
        assertTrue(screen instanceof MobileVerificationActivityKot);
        assertEquals(context.getString(R.string.pleaseenter10digitmobilenumber), ShadowToast.getTextOfLatestToast());
        assertNull(Backend.otp("+9198765"));
    }

    /** The code can be sent again once the minute's wait is over (resendVerificationCode). */
    @Test
    public void codeIsSentAgainAfterTheWait() throws Exception {
        codeScreen();
        String first = Backend.otp(mobile);
        assertFalse("no resend during the wait", driver.view(R.id.resendBtn).isEnabled());
        driver.settle(61000);
        driver.click(R.id.resendBtn);
        assertEquals("A new verification code has been sent to " + mobile,
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertNotEquals("a new code was issued", first, Backend.otp(mobile));
    }

    /**
     * Error path: a wrong code is refused by doVerificationOfCode and the screen stays; the
     * fifth wrong code is refused too, and the number is still not verified.
     */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        codeScreen();
        String code = Backend.otp(mobile);
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        Activity screen = enterCode(wrong);
        assertTrue(screen instanceof PatientVerificationActivity);
        assertEquals("The verification code is not correct.",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(0, new SessionManager(context).isVerified());
        for (int i = 2; i <= 5; i++) screen = enterCode(wrong);
        assertTrue(screen instanceof PatientVerificationActivity);
        assertEquals("Too many wrong codes. Please start again.",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(0, new SessionManager(context).isVerified());
        assertEquals(0, new SessionManager(context).isRegistered());
    }

    /**
     * The SMS code reader: the SMS Retriever's broadcast reaches the receiver that the code
     * screen registers. A message with another code fills it in and it is refused, a timeout
     * changes nothing, and the message with the issued code fills its digits and leads to
     * registration.
     */
    @Test
    public void codeReadFromTheSmsLeadsToRegistration() throws Exception {
        Activity codeScreen = codeScreen();
        String code = Backend.otp(mobile);
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        Activity screen = sms(CommonStatusCodes.SUCCESS, "<#> Your Torvovel validation code is: " + wrong + " FA+9qCX9VSu");
        assertTrue(screen instanceof PatientVerificationActivity);
        assertEquals("The verification code is not correct.",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        screen = sms(CommonStatusCodes.TIMEOUT, null);
        assertTrue(screen instanceof PatientVerificationActivity);

        screen = sms(CommonStatusCodes.SUCCESS, "<#> Your Torvovel validation code is: " + code + " FA+9qCX9VSu");
        assertTrue(driver.trail().toString(), screen instanceof RegistrationActivityKot);
        int[] boxes = {R.id.ver_pass1, R.id.ver_pass2, R.id.ver_pass3, R.id.ver_pass4, R.id.ver_pass5};
        StringBuilder filled = new StringBuilder();
        for (int box : boxes) filled.append(((TextView) codeScreen.findViewById(box)).getText());
        assertEquals(code.replace("-", ""), filled.toString());
    }

    /**
     * The right code of a new number leads to registration, whose form without a city
     * is refused; doPatientRegistration, the login and the licence agreement follow, and the
     * patient lands signed in with its sync account.
     */
    @Test
    public void newPatientRegistersAndLands() throws Exception {
        codeScreen();
        Activity screen = enterCode(Backend.otp(mobile));
        assertTrue(screen instanceof RegistrationActivityKot);
        assertEquals(mobile, ((TextView) driver.view(R.id.cellPhoneTxt)).getText().toString());

        driver.type(R.id.ptNameTxt, "Asha Verma");
        driver.view(R.id.male).performClick();
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        driver.click(R.id.tvDobYY);
        pick(30);
        driver.click(R.id.tv_dob_mm);
        pick(0);
        driver.click(R.id.tv_dob_dd);
        Calendar first = Calendar.getInstance();
        first.set(year, Calendar.JANUARY, 1);
        pick(first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 14);
        assertEquals("15/01/" + year, ((TextView) driver.view(R.id.tv_dob_dd)).getText() + "/01/"
                + ((TextView) driver.view(R.id.tvDobYY)).getText());
        // without a city the form is refused
        assertTrue(driver.click(R.id.btn_accept) instanceof RegistrationActivityKot);
        assertEquals(context.getString(R.string.valid_city_string),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        driver.type(R.id.ptCityTxt, "Pune");
        driver.type(R.id.et_state, "Maharashtra");
        driver.view(R.id.btn_accept).performClick();
        screen = driver.settle(5000);

        assertTrue(driver.trail().toString(), driver.trail().contains(LoadingScreenActivityKot.class.getSimpleName()));
        assertTrue(driver.trail().toString(), screen instanceof LandingScreen);
        SessionManager session = new SessionManager(context);
        String patientId = session.getUserDetails().get(SessionManager.PT_ID);
        assertNotNull(patientId);
        assertEquals(mobile, session.getUserDetails().get(SessionManager.PT_PHONE));
        assertEquals(1, AccountManager.get(context).getAccountsByType("com.torvovel.patientapp.services.sync").length);
        JSONObject check = new JSONObject(Backend.call("PUT", "PatientRadarWebService/checkCellPhoneRegistration",
                new JSONObject().put("userPhoneNumber", mobile).toString()));
        assertEquals("the number is now registered", 1, check.getInt("errorStatus"));
    }

    /** From a clinic's link with no doctor id: the right code of a new number opens that clinic's doctors. */
    @Test
    public void clinicLinkLeadsFromTheCodeToTheClinicsDoctors() throws Exception {
        codeScreen(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("data", "{\"clinicId\":2010,\"orgId\":2010}"));
        Activity screen = enterCode(Backend.otp(mobile));
        assertTrue(driver.trail().toString(), screen instanceof ClinicDoctors);
    }

    /**
     * A registered patient signs in with the code (doPatientLogin); the loading
     * screen adds its sync account, stores the family that getPatientRecord returns, the baseline
     * answered earlier and the patient's doctor, and goes on to the landing screen.
     */
    @Test
    public void registeredPatientSignsInAndItsFamilyIsLoaded() throws Exception {
        JSONObject patient = register("Ravi Kumar", 0);
        long patientId = patient.getLong("patientID");
        Backend.call("PUT", "PatientRadarWebService/updateLicenseAgreementStatus",
                new JSONObject().put("patientID", patientId).toString());
        long memberId = register("Meera Kumar", patientId).getLong("patientID");
        MonitorTestApp.baselineAnsweredEarlier(patientId);
        MonitorTestApp.takenOnBy(patientId, "Ravi Kumar", 101, 201);

        codeScreen();
        enterCode(Backend.otp(mobile));
        Activity screen = driver.settle(5000);

        assertTrue(driver.trail().toString(), driver.trail().contains(LoadingScreenActivityKot.class.getSimpleName()));
        assertTrue(driver.trail().toString(), screen instanceof LandingScreen);
        SessionManager session = new SessionManager(context);
        assertEquals(String.valueOf(patientId), session.getUserDetails().get(SessionManager.PT_ID));
        assertEquals(1, session.isLoggedIn());
        assertEquals(1, AccountManager.get(context).getAccountsByType("com.torvovel.patientapp.services.sync").length);
        assertTrue("the family member is stored",
                PatientEntity.isPatientExist((int) memberId, DbHelper.getInstance(context).getReadableDatabase()));
        try (Cursor baseline = DbHelper.getInstance(context).getReadableDatabase().rawQuery("select value from pt_health_monitoring"
                + " where patient_id = ? and complaintId = 60000 and itemName = 'Weight'", new String[]{String.valueOf(patientId)})) {
            assertTrue("the baseline is stored", baseline.moveToFirst() && "64".equals(baseline.getString(0)));
        }
        assertTrue("the doctor is stored", RadarPatientEntity.isDoctorExists(101, 201, (int) patientId,
                DbHelper.getInstance(context).getReadableDatabase()));
    }

    /**
     * From the Settings tab's App lock row of a signed-in patient: a PIN is set (entered,
     * confirmed once it matches, delay chosen) and asked for whenever the app comes back after that
     * delay; a wrong PIN keeps it locked,
     * a forgotten PIN is mailed to the patient (sendSecurityCodeToUnlockApp), and the app started
     * again opens on the lock screen, whose PIN leads to the landing screen.
     */
    @Test
    public void appLockIsSetAndAskedForOnReturn() throws Exception {
        new SignedInPatient("Lock");
        SettingsTab.open(driver);
        assertTrue(driver.trail().toString(), SettingsTab.tap(driver, R.string.app_lock) instanceof AppLockScreen);
        enterPin(driver, "1357");
        driver.click(R.id.tvSaveBtn);
        enterPin(driver, "1358");
        driver.click(R.id.tvSaveBtn);
        assertEquals("a PIN confirmed otherwise is asked again", context.getString(R.string.pins_not_match),
                ((TextView) driver.view(R.id.tvLockMsg)).getText().toString());
        enterPin(driver, "1357");
        Activity screen = driver.click(R.id.tvSaveBtn);
        assertEquals("AppLockTimerListActivity", screen.getClass().getSimpleName());
        RecyclerView delays = driver.view(R.id.recycler_lock_time);
        delays.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_name).performClick();
        screen = driver.click(R.id.text_submit);
        assertTrue(screen instanceof AppLockScreen);
        assertEquals(context.getString(R.string.app_locked_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("1357", CommanStoredPreferences.getSentenceStringPref(context, "appLock"));
        assertEquals(1000L, CommanStoredPreferences.getSentenceLongPref(context, "isLockSelectTime"));

        int shown = driver.trail().size();
        Activity back = driver.leaveAndReturn(1500);
        assertEquals("the lock screen comes up on return", shown + 1, driver.trail().size());
        assertTrue(back instanceof AppLockScreen);
        assertNotEquals(screen, back);
        driver.click(R.id.tvForgetPin);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle(3000);
        assertEquals("the PIN is mailed", "1357", Backend.emailed("lock@mail.example"));
        enterPin(driver, "2468");
        driver.click(R.id.tvSaveBtn);
        assertEquals("a wrong PIN keeps it locked", back, driver.current());
        enterPin(driver, "1357");
        Activity after = driver.click(R.id.tvSaveBtn);
        assertTrue(back.isFinishing());
        assertEquals(screen, after);
        assertEquals("the delay chosen holds", 1000L, CommanStoredPreferences.getSentenceLongPref(context, "isLockSelectTime"));
        assertTrue("away past it again, the lock comes up again", driver.leaveAndReturn(1500) instanceof AppLockScreen);

        AppDriver again = new AppDriver();
        again.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        for (int i = 0; i < 20 && !(again.settle(1000) instanceof AppLockScreen); i++) ;
        assertTrue(again.trail().toString(), again.current() instanceof AppLockScreen);
        assertFalse("nothing opens past the lock before its PIN", again.trail().contains(LandingScreen.class.getSimpleName()));
        Activity locked = again.current();
        int shownBeforePin = again.trail().size();
        enterPin(again, "1357");
        again.click(R.id.tvSaveBtn);
        // the PIN opens the landing screen; idle there for the one second chosen above (real time,
        // which a busy machine spends in a few steps), it locks again (LandingScreen's lockRunnable)
        assertTrue(locked.isFinishing());
        List<String> trail = again.trail();
        assertTrue(trail.toString(), trail.size() > shownBeforePin && trail.get(shownBeforePin).equals(LandingScreen.class.getSimpleName()));
    }

    // ---- steps ----

    /** From the launcher through the start-up pages and the licence to the mobile number screen. */
    public static Activity mobileScreen(AppDriver driver) {
        return mobileScreen(driver, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static Activity mobileScreen(AppDriver driver, Intent start) {
        driver.start(MainActivityKot.class, start);
        driver.settle(4000);
        for (int page = 0; page < 5; page++) driver.click(R.id.rv_nextBtn);
        Activity screen = driver.click(R.id.txtAccept);
        assertTrue(driver.trail().toString(), screen instanceof MobileVerificationActivityKot);
        return screen;
    }

    /** The mobile number entered and sent: the code screen. */
    private Activity codeScreen() {
        return codeScreen(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private Activity codeScreen(Intent start) {
        mobileScreen(driver, start);
        driver.type(R.id.phoneTxt, number);
        driver.view(R.id.validateBtn).performClick();
        Activity screen = driver.settle(2000);
        // the first call to the backend in a run can take a second of real time
        for (int i = 0; i < 20 && !(screen instanceof PatientVerificationActivity); i++) screen = driver.settle(500);
        assertTrue(driver.trail().toString(), screen instanceof PatientVerificationActivity);
        return screen;
    }

    /** Types a code "12-345" into the five boxes; the fifth digit sends it. */
    private Activity enterCode(String code) {
        String digits = code.replace("-", "");
        int[] boxes = {R.id.ver_pass1, R.id.ver_pass2, R.id.ver_pass3, R.id.ver_pass4, R.id.ver_pass5};
        for (int i = 0; i < boxes.length; i++) driver.type(boxes[i], digits.substring(i, i + 1));
        return driver.settle(3000);
    }

    /** Play services broadcasts the SMS Retriever's outcome: a message with this status. */
    private Activity sms(int status, String message) {
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, new Status(status));
        if (message != null) retrieved.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        context.sendBroadcast(retrieved);
        return driver.settle(3000);
    }

    private static void enterPin(AppDriver app, String pin) {
        int[] boxes = {R.id.edtPin1, R.id.edtPin2, R.id.edtPin3, R.id.edtPin4};
        for (int i = 0; i < boxes.length; i++) app.type(boxes[i], pin.substring(i, i + 1));
    }

    /** Taps the item at this position in the birth-date sheet that is open. */
    private void pick(int position) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rv_dob);
        list.scrollToPosition(position);
        driver.settle(200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        driver.settle(500);
    }

    /** A patient of this test's number registered at the backend (a family member when parentId is set). */
    private JSONObject register(String name, long parentId) throws Exception {
        JSONObject p = new JSONObject().put("firstName", name).put("mobileNo1", mobile).put("gender", "M")
                .put("dateofBirth", "01/02/1980").put("city", "Pune").put("state", "Maharashtra")
                .put("country", "India").put("registered_by", parentId);
        String reply = Backend.call("POST", "PatientRadarWebService/doPatientRegistration",
                new JSONObject().put("patientList", new JSONArray().put(p)).toString());
        return new JSONObject(reply).getJSONArray("patientList").getJSONObject(0);
    }
}
