/*
 * Describes one visit entry for a patient case, holding patient, protocol, case, referral, local
 * row, clinic and doctor ids plus the visit data as a single String, and VisitList gathers such
 * entries in its list. It is a serializable bean with no logic, so values go in through the
 * constructor or setters and come back unchanged through getters. Referral ids and the app markers
 * have initial values, and clinicID and doctorID are reachable only through setters.
 */
package com.torvovel.patientapp.health_monitoring_visit;

import java.io.Serializable;
import java.util.ArrayList;

public class PtVisitSubList implements Serializable {

    /**
     * fromApp and patientApp start as fixed markers; the long constructor replaces fromApp with
     * its argument, even null, but never touches patientApp, which only setPatientApp changes.
     */
    private String fromApp = "PatientApp";
    private int torvovelId;
    private int patientId;
    private int protocolId;
    private int ptCaseID;
    /**
     * The four referral ids default to 0, and the long constructor always overwrites them, so a
     * caller with no referral must pass 0 itself to keep that value.
     */
    private int referredByClinicID = 0;
    private int referredByDoctorID = 0;
    private int referredToClinicID = 0;
    private int referredToDoctorID = 0;
    /**
     * sqlLiteID and sqlLiteVisitID are separate int ids, and nothing here ties either to the other
     * or to ptCaseID.
     */
    private int sqlLiteID;
    private int sqlLiteVisitID;
    /**
     * Visit details travel as one String that this class neither parses nor checks, so an empty or
     * null value passes through as is.
     */
    private String visitDatajsonFormat;
    private ArrayList<ComplaintObject> complaintObject;
    private int patientApp = 1;
    /**
     * clinicID and doctorID are not constructor arguments and stay 0 until their setters run.
     */
    private int clinicID;
    private int doctorID;

    public PtVisitSubList(){

    }

    /**
     * fromApp is the last argument although it is the first field, and ten int arguments precede
     * it, so values are matched only by position and a swapped pair still compiles.
     */
    public PtVisitSubList(int torvovelId, int patientId, int protocolId, int ptCaseID, int referredByClinicID, int referredByDoctorID, int referredToClinicID, int referredToDoctorID, int sqlLiteID, int sqlLiteVisitID, String visitDatajsonFormat, String fromApp) {
        this.torvovelId = torvovelId;
        this.patientId = patientId;
        this.protocolId = protocolId;
        this.ptCaseID = ptCaseID;
        this.referredByClinicID = referredByClinicID;
        this.referredByDoctorID = referredByDoctorID;
        this.referredToClinicID = referredToClinicID;
        this.referredToDoctorID = referredToDoctorID;
        this.sqlLiteID = sqlLiteID;
        this.sqlLiteVisitID = sqlLiteVisitID;
        this.visitDatajsonFormat = visitDatajsonFormat;
        this.fromApp = fromApp;
    }

    public int getTorvovelId() {
        return torvovelId;
    }

    public void setTorvovelId(int torvovelId) {
        this.torvovelId = torvovelId;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(int protocolId) {
        this.protocolId = protocolId;
    }

    public int getPtCaseID() {
        return ptCaseID;
    }

    public void setPtCaseID(int ptCaseID) {
        this.ptCaseID = ptCaseID;
    }

    public int getReferredByClinicID() {
        return referredByClinicID;
    }

    public void setReferredByClinicID(int referredByClinicID) {
        this.referredByClinicID = referredByClinicID;
    }

    public int getReferredByDoctorID() {
        return referredByDoctorID;
    }

    public void setReferredByDoctorID(int referredByDoctorID) {
        this.referredByDoctorID = referredByDoctorID;
    }

    public int getReferredToClinicID() {
        return referredToClinicID;
    }

    public void setReferredToClinicID(int referredToClinicID) {
        this.referredToClinicID = referredToClinicID;
    }

    public int getReferredToDoctorID() {
        return referredToDoctorID;
    }

    public void setReferredToDoctorID(int referredToDoctorID) {
        this.referredToDoctorID = referredToDoctorID;
    }

    public int getSqlLiteID() {
        return sqlLiteID;
    }

    public void setSqlLiteID(int sqlLiteID) {
        this.sqlLiteID = sqlLiteID;
    }

    public int getSqlLiteVisitID() {
        return sqlLiteVisitID;
    }

    public void setSqlLiteVisitID(int sqlLiteVisitID) {
        this.sqlLiteVisitID = sqlLiteVisitID;
    }

    public String getVisitDatajsonFormat() {
        return visitDatajsonFormat;
    }

    public void setVisitDatajsonFormat(String visitDatajsonFormat) {
        this.visitDatajsonFormat = visitDatajsonFormat;
    }

    public String getFromApp() {
        return fromApp;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public int getPatientApp() {
        return patientApp;
    }

    public void setPatientApp(int patientApp) {
        this.patientApp = patientApp;
    }

    public int getClinicID() {
        return clinicID;
    }

    public void setClinicID(int clinicID) {
        this.clinicID = clinicID;
    }

    public int getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(int doctorID) {
        this.doctorID = doctorID;
    }
}
