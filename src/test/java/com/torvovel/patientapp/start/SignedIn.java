package com.torvovel.patientapp.start;

import android.content.Context;

import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;

/**
 * A patient signed in earlier, stored the way the OTP sign-in stores one (PatientVerificationActivity:
 * session flags and details) with the patient's row as the loading step stores patients.
 */
final class SignedIn {
    private SignedIn() {}

    static void store(Context context) {
        PatientLoginResponseModel login = new PatientLoginResponseModel();
        login.setSuccess(true);
        login.setPatientId("5001");
        login.setTorvovelId("700001");
        login.setPatientName("Asha Verma");
        login.setPtPhone("+919876500001");
        login.setPtSex("F");
        login.setPtDob("15/01/1990");
        login.setPtCityName("Pune");
        login.setPtStateName("Maharashtra");
        login.setPtCountryName("India");
        login.setAppTcStatus("Y");
        SessionManager session = new SessionManager(context);
        session.createVerifictaionSession(SessionManager.IS_VERIFIED, 1);
        session.createRegistrationSession(SessionManager.IS_REGISTERED, 1);
        session.createLoginSession(SessionManager.IS_LOGIN, 1);
        Helper.setPatientDetailsInSharedPreferenceFromModel(context, session, login);
        session.setNewPatientId(login.getPatientId());
        CommanStoredPreferences.setSentenceBooleanPref(context, "isPatientRegister", true);
        PatientEntity patient = new PatientEntity();
        patient.setPatientID(5001);
        patient.setTorvovelID(700001);
        patient.setFirstName(login.getPatientName());
        patient.setMobileNo1(login.getPtPhone());
        patient.setGender(login.getPtSex());
        patient.setDateofBirth(login.getPtDob());
        patient.setCity(login.getPtCityName());
        patient.setCountry(login.getPtCountryName());
        PatientEntity.addDummyPatient(patient, context);
    }
}
