/*
 * Retrofit client of the ECG service (ConstantDef.EVDABEX_API) with Gson bodies.
 */
package com.torvovel.patientapp.alivecorimplementation;

import com.torvovel.patientapp.utils.ConstantDef;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates a single Retrofit instance for the ECG service in the constructor, with Gson for bodies,
 * and keeps the ExampleApiInterface proxy it builds, which getApi hands out. A "/" is appended to
 * the base URL because Retrofit rejects a base URL that does not end in a slash.
 */
public class RestClient {

    private final ExampleApiInterface api;

    public RestClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantDef.EVDABEX_API + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(ExampleApiInterface.class);
    }

    public ExampleApiInterface getApi() {
        return api;
    }
}
