/*
 * Copies the patient's stored profile into the app's preferences, where the screens read it: the
 * "profilePt..." entries (name, age, date of birth, sex, card number, phones, e-mail, address,
 * father's name, city, state, country, other id, emergency contact, payment responsibility and
 * patient id), and the date of birth and sex of the login session. A missing patient row leaves
 * everything as it was.
 */
package com.torvovel.patientapp.customComponent;

import android.content.Context;

import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.SessionManager;

public class Utils {
    private Utils() {
    }

    public static void setPreferenceDataForPatient(PatientEntity patient, Context context, SessionManager session) {
        if (patient == null) {
            return;
        }
        put(context, ConstantDef.PROFILEPTNAME, patient.getFirstName());
        put(context, ConstantDef.PROFILEPTAGE, patient.getAge());
        put(context, ConstantDef.PROFILEPTDOB, patient.getDateofBirth());
        put(context, ConstantDef.PROFILEPTSEX, patient.getGender());
        put(context, ConstantDef.PROFILEPTCARDNUMBER, patient.getTorvovelID() == null ? null : String.valueOf(patient.getTorvovelID()));
        put(context, ConstantDef.PROFILEPTCELLPHONE, patient.getMobileNo1());
        put(context, ConstantDef.PROFILEPTHOMEPHONE, patient.getMobileNo2());
        put(context, ConstantDef.PROFILEPTEMAIL, patient.getEmailID());
        put(context, ConstantDef.PROFILEPTADDRESS, patient.getAddressLine1());
        put(context, ConstantDef.PROFILEPTFATHER, patient.getFatherName());
        put(context, ConstantDef.PROFILEPTCITYNAME, patient.getCity());
        put(context, ConstantDef.PROFILEPTSTATENAME, patient.getState());
        put(context, ConstantDef.PROFILEPTCOUNTRYNAME, patient.getCountry());
        put(context, ConstantDef.PROFILEPTOTHERIDLABEL, patient.getOtherIdLabel());
        put(context, ConstantDef.PROFILEPTOTHERIDDETAILS, patient.getOtherIDDetails());
        put(context, ConstantDef.PROFILEPTEMERGENCYCONTACTNAME, patient.getEmergencyContactName());
        put(context, ConstantDef.PROFILEPTEMERGENCYCONTACTPRIMARYPHONE, patient.getEmergencyContact());
        put(context, ConstantDef.PROFILEPTPAYMENTRESPONSIBILITY, patient.getFinancialResponsiblityPartyName());
        put(context, ConstantDef.PROFILEPTID, patient.getPatientID() == null ? null : String.valueOf(patient.getPatientID()));

        if (patient.getDateofBirth() != null) {
            session.setPtDobSession(SessionManager.PT_DOB, patient.getDateofBirth());
        }
        if (patient.getGender() != null) {
            session.setPtNameSession(SessionManager.PT_SEX, patient.getGender());
        }
    }

    /**
     * A value the row does not have leaves the stored one.
     */
    private static void put(Context context, String key, String value) {
        if (value != null) {
            CommanStoredPreferences.setSentenceStringPref(context, key, value);
        }
    }
}
