/*
 * Retrofit service with one GET call that puts the given id into the torvovel/{id} path and returns
 * a Call for a PatientResponseAwsServer.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces;

import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientResponseAwsServer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface ApiClientInterface {
    @Headers("Content-type: application/json")
    @GET("torvovel/{id}")
    Call<PatientResponseAwsServer> getPatientProfileData(@Path("id")String id);
}
