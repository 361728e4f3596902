/*
 * Body of the token request that opens an ECG recording session: the partner and team the app
 * records for, the app's bundle id and the patient's record number.
 */
package com.torvovel.patientapp.alivecorimplementation;

public class TokenRequest {
    private String partnerId;
    private String bundleId;
    private String patientMrn;
    private String teamId;

    public void setPartnerId(String partnerId) { this.partnerId = partnerId; }

    public void setBundleId(String bundleId) { this.bundleId = bundleId; }

    public void setPatientMrn(String patientMrn) { this.patientMrn = patientMrn; }

    public void setTeamId(String teamId) { this.teamId = teamId; }
}
