/*
 * Ward details of an admitted patient as the triage cards report them: bed number, state, status,
 * diagnosis and ventilator use. Gson writes it into the visit JSON.
 */
package com.torvovel.patientapp.vo.selfTriaging;

import java.io.Serializable;

public class PtIcuWardDetails implements Serializable {

    private String bedNumber;
    private String ptState;
    private String ptStatus;
    private String diagnosis;
    private String ventilator;

    public void setBedNumber(String bedNumber) {
        this.bedNumber = bedNumber;
    }

    public void setPtState(String ptState) {
        this.ptState = ptState;
    }

    public void setPtStatus(String ptStatus) {
        this.ptStatus = ptStatus;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setVentilator(String ventilator) {
        this.ventilator = ventilator;
    }
}
