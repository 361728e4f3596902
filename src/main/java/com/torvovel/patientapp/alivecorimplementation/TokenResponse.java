/*
 * Answer to the token request: the JWT that EvdaBexKitLite is initialised with.
 */
package com.torvovel.patientapp.alivecorimplementation;

public class TokenResponse {
    private String jwt;

    public String getJwt() { return jwt; }

    @Override
    public String toString() {
        return "TokenResponse{jwt=" + (jwt == null ? "null" : "…") + "}";
    }
}
