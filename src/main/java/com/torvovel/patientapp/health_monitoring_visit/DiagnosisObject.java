/*
 * Holds one diagnosis entry tied to a complaint area and a question, with a selected flag. It is a
 * mutable Serializable bean of private fields, each with a getter and a setter.
 */
package com.torvovel.patientapp.health_monitoring_visit;

import java.io.Serializable;

/**
 *Object to record the diagnosis details
 */

public class DiagnosisObject implements Serializable{
    private int complaintAreaId;
    private int diagnosisCaseId;
    private String diagnosisCaseName;
    private String diagnosisLaterality;
    private String diagnosisPertinents;
    private String diagnosisStatus;
    /**
     * The full constructor leaves this field out, so it stays null until setDiagnosisState is
     * called.
     */
    private String diagnosisState;
    private int quesId;
    /**
     * Unlike the other fields, this name starts with an upper-case letter, but the accessors are
     * still getQuestion and setQuestion; anything that reads fields by name sees "Question".
     */
    private String Question;
    private boolean selected;

    /**
     * Leaves every int at 0, every String null and selected false, for callers that fill the
     * object through setters or reflection.
     */
    public DiagnosisObject() {
    }

    /**
     * Sets every field except diagnosisState, so an object built here still has a null state.
     */
    public DiagnosisObject(int complaintAreaId,int diagnosisCaseId,String diagnosisCaseName, String diagnosisLaterality, String diagnosisPertinents, String diagnosisStatus,int quesId, String question, boolean selected) {
        this.complaintAreaId = complaintAreaId;
        this.diagnosisCaseId = diagnosisCaseId;
        this.diagnosisCaseName = diagnosisCaseName;
        this.diagnosisLaterality = diagnosisLaterality;
        this.diagnosisPertinents = diagnosisPertinents;
        this.diagnosisStatus = diagnosisStatus;
        this.quesId = quesId;
        // No this. prefix is needed because the parameter question differs from the field Question
        // in case.
        Question = question;
        this.selected = selected;
    }

    public int getComplaintAreaId() {
        return complaintAreaId;
    }

    public void setComplaintAreaId(int complaintAreaId) {
        this.complaintAreaId = complaintAreaId;
    }

    public int getDiagnosisCaseId() {
        return diagnosisCaseId;
    }

    public void setDiagnosisCaseId(int diagnosisCaseId) {
        this.diagnosisCaseId = diagnosisCaseId;
    }

    public String getDiagnosisCaseName() {
        return diagnosisCaseName;
    }

    public void setDiagnosisCaseName(String diagnosisCaseName) {
        this.diagnosisCaseName = diagnosisCaseName;
    }

    public String getDiagnosisLaterality() {
        return diagnosisLaterality;
    }

    public void setDiagnosisLaterality(String diagnosisLaterality) {
        this.diagnosisLaterality = diagnosisLaterality;
    }

    public String getDiagnosisPertinents() {
        return diagnosisPertinents;
    }

    public void setDiagnosisPertinents(String diagnosisPertinents) {
        this.diagnosisPertinents = diagnosisPertinents;
    }

    public String getDiagnosisStatus() {
        return diagnosisStatus;
    }

    public void setDiagnosisStatus(String diagnosisStatus) {
        this.diagnosisStatus = diagnosisStatus;
    }

    public int getQuesId() {
        return quesId;
    }

    public void setQuesId(int quesId) {
        this.quesId = quesId;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    /**
     * The boolean getter uses the is-prefix rather than get, following JavaBeans naming.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDiagnosisState() {
        return diagnosisState;
    }

    public void setDiagnosisState(String diagnosisState) {
        this.diagnosisState = diagnosisState;
    }
}
