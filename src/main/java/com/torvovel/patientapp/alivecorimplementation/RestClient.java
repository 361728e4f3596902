/*
 * Retrofit client for the ECG token service at ConstantDef.EVDABEX_API, with Gson bodies.
 */
package com.torvovel.patientapp.alivecorimplementation;

import com.torvovel.patientapp.utils.ConstantDef;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
    private final ExampleApiInterface api = new Retrofit.Builder()
            .baseUrl(ConstantDef.EVDABEX_API + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ExampleApiInterface.class);

    public ExampleApiInterface getApi() {
        return api;
    }
}
