/*
 * Retrofit interface for a POST to the "token" endpoint relative to the base URL.
 */
package com.torvovel.patientapp.alivecorimplementation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ExampleApiInterface {

    @POST("token")
    Call<TokenResponse> token(@Body TokenRequest body);
}
