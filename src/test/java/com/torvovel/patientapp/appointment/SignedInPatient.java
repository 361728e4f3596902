package com.torvovel.patientapp.appointment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * A patient registered with the backend stand-in and signed in on the device, stored the way the
 * OTP sign-in stores one (session flags and details) with the patient's row and sync account as loading stores them.
 */
public final class SignedInPatient {
    public final int patientId, torvovelId;
    public final String name;

    public SignedInPatient(String name) throws Exception {
        this(name, "01/01/1990");
    }

    /** A patient born on that day (dd/MM/yyyy). */
    public SignedInPatient(String name, String dateOfBirth) throws Exception {
        String mobile = "9" + String.format("%09d", java.util.concurrent.ThreadLocalRandom.current().nextLong(1_000_000_000L));
        JSONObject patient = new JSONObject().put("firstName", name).put("mobileNo1", mobile)
                .put("emailID", name.toLowerCase() + "@mail.example").put("dateofBirth", dateOfBirth).put("gender", "F");
        JSONObject reply = new JSONObject(Helper.createHTTPConnection(
                "https://app.medora.example/RestEasy/PatientRadarWebService/doPatientRegistration",
                new JSONObject().put("patientList", new JSONArray().put(patient)).toString()));
        JSONObject registered = reply.getJSONArray("patientList").getJSONObject(0);
        patientId = registered.getInt("patientID");
        torvovelId = registered.getInt("torvovelID");
        this.name = name;
        Context context = RuntimeEnvironment.getApplication();
        PatientLoginResponseModel login = new PatientLoginResponseModel();
        login.setSuccess(true);
        login.setPatientId(String.valueOf(patientId));
        login.setTorvovelId(String.valueOf(registered.getInt("torvovelID")));
        login.setPatientName(name);
        login.setPtPhone("+91" + mobile);
        login.setPtSex("F");
        login.setPtDob(dateOfBirth);
        login.setPtAge(registered.getString("age"));
        login.setPtCountryName("India");
        login.setAppTcStatus("Y");
        storeOnDevice(context, login);
        AccountManager.get(context).addAccountExplicitly(new Account(login.getTorvovelId(), "com.torvovel.patientapp.services.sync"),
                login.getTorvovelId(), null);
    }

    /**
     * Stores a sign-in on the device as the OTP sign-in does (session flags and details from the
     * login answer, and the patient's own row that they store with them).
     */
    public static void storeOnDevice(Context context, PatientLoginResponseModel login) {
        SessionManager session = new SessionManager(context);
        session.createVerifictaionSession(SessionManager.IS_VERIFIED, 1);
        session.createRegistrationSession(SessionManager.IS_REGISTERED, 1);
        session.createLoginSession(SessionManager.IS_LOGIN, 1);
        Helper.setPatientDetailsInSharedPreferenceFromModel(context, session, login);
        session.setNewPatientId(login.getPatientId());
        // the country the mobile number screen keeps as picked
        CommanStoredPreferences.setSentenceStringPref(context, "selected_country", login.getPtCountryName());
    }
}
