/*
 * The backend calls made through ConnectToServer: each sends a JSON text as the body to a path
 * under the base URL given to ConnectToServer.getRetrofitAPI and returns the reply as text.
 */
package com.torvovel.patientapp.networkrequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

/**
 * Every method sends its body text as it is, with a JSON content type, over HTTP PUT; each path is
 * relative, so Retrofit appends it to the base URL, which must end with a slash.
 */
public interface RetrofitApiInterface {

    // PatientRadarWebService/
    @Headers("Content-Type: application/json")
    @PUT("validatePatientMobileNumber")
    Call<String> validateUserMob(@Body String body);

    /**
     * Like every call here, this returns Call<String>: the scalars converter gives the reply body
     * as plain text, which ConnectToServer hands on unparsed.
     */
    @Headers("Content-Type: application/json")
    @PUT("resendVerificationCode")
    Call<String> resendOTP(@Body String body);

    @Headers("Content-Type: application/json")
    @PUT("doVerificationOfCode")
    Call<String> OTPVerify(@Body String body);

    @Headers("Content-Type: application/json")
    @PUT("doPatientLogin")
    Call<String> patientLogin(@Body String body);

    /**
     * Method names and paths differ here and below; the server sees only the path, so
     * getDoctorListForPatient is what fetchAllDoctors calls.
     */
    @Headers("Content-Type: application/json")
    @PUT("getDoctorListForPatient")
    Call<String> fetchAllDoctors(@Body String body);

    @Headers("Content-Type: application/json")
    @PUT("saveHelpFeedback")
    Call<String> getSaveHelpFeedback(@Body String body);

    @Headers("Content-Type: application/json")
    @PUT("sendSecurityCodeToUnlockApp")
    Call<String> sendForgotLockPin(@Body String body);

    @Headers("Content-Type: application/json")
    @PUT("getConsentForm")
    Call<String> getConsentForm(@Body String body);

    @Headers("Content-Type: application/json")
    @PUT("updateConsentForm")
    Call<String> updateConsentForm(@Body String body);

    @Headers("Content-Type: application/json")
    @PUT("getCarbChoicesList")
    Call<String> getCarbChoicesList(@Body String body);

    // PatientWebService/
    @Headers("Content-Type: application/json")
    @PUT("getPatientRecord")
    Call<String> getPatientRecord(@Body String body);

    /**
     * The calls from here on sit under a different group path from those above, so they work only
     * through an API built with that group's base URL; getRetrofitAPI keeps one API per base URL.
     */
    @Headers("Content-Type: application/json")
    @PUT("updateFamilyMemberStatus")
    Call<String> updateFamilyMemberStatu(@Body String body);

    @Headers("Content-Type: application/json")
    @PUT("validatePatientForgotPassCode")
    Call<String> getPatientForgotPass(@Body String body);

    @Headers("Content-Type: application/json")
    @PUT("validatePatientPassCode")
    Call<String> verifyOTPForgotPass(@Body String body);

    @Headers("Content-Type: application/json")
    @PUT("getRadarFeeForDoctor")
    Call<String> getDoctorFee(@Body String body);

    // v1/paymentGateway/
    @Headers("Content-Type: application/json")
    @PUT("getPatientDetails")
    Call<String> getPaymentDetails(@Body String body);
}
