/*
 * Body of the ECG service's token request: who asks (partner, team, app bundle) and for which
 * patient (MRN).
 */
package com.torvovel.patientapp.alivecorimplementation;

public class TokenRequest {

    private String partnerId;
    private String bundleId;
    private String patientMrn;
    private String teamId;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getPatientMrn() {
        return patientMrn;
    }

    public void setPatientMrn(String patientMrn) {
        this.patientMrn = patientMrn;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
