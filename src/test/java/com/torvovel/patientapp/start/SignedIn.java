package com.torvovel.patientapp.start;

import android.content.Context;

import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel;
import com.torvovel.patientapp.utils.CommanStoredPreferences;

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
        SignedInPatient.storeOnDevice(context, login);
        CommanStoredPreferences.setSentenceBooleanPref(context, "isPatientRegister", true);
    }
}
