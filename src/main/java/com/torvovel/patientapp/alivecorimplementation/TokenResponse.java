/*
 * The ECG service's answer to a token request: the JWT with which the recording kit starts.
 */
package com.torvovel.patientapp.alivecorimplementation;

public class TokenResponse {

    private String jwt;

    public String getJwt() {
        return jwt;
    }

    @Override
    public String toString() {
        return "TokenResponse{jwt=" + (jwt == null ? "null" : "<" + jwt.length() + " chars>") + "}";
    }
}
