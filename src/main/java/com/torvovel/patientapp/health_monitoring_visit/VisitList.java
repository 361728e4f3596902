/*
 * Wraps a batch of PtVisitSubList entries for one patient case, together with the device
 * registration id, doctor, protocol, referral ids and the last server sync time. It is a
 * serializable bean without logic. The constructor sets the core fields and the list, while the
 * referral ids, patientApp and clinicID keep their defaults until their setters run.
 */
package com.torvovel.patientapp.health_monitoring_visit;

import java.io.Serializable;
import java.util.ArrayList;

public class VisitList implements Serializable {

    private String deviceRegistrationID;
    /**
     * doctoID is spelled as it stands and its accessors are getDoctoID and setDoctoID, so renaming
     * any one of the three breaks the pair.
     */
    private int doctoID;
    private long lastSyncTimeFromServer;
    /**
     * patientId, protocolId, ptCaseID and the referral ids also appear on each PtVisitSubList, and
     * nothing here checks that the entries agree with these values.
     */
    private int patientId;
    private int protocolId;
    private int ptCaseID;
    /**
     * Referral ids start at 0 and, unlike in PtVisitSubList, are not constructor arguments, so
     * only their setters change them.
     */
    private int referredByClinicID = 0;
    private int referredByDoctorID = 0;
    private int referredToClinicID = 0;
    private int referredToDoctorID = 0;
    /**
     * fromApp is replaced by the constructor argument, even null, while patientApp stays 1 unless
     * setPatientApp is called.
     */
    private String fromApp = "PatientApp";
    private int patientApp = 1;
    private int clinicID;

    /**
     * ptVisitSubList has package access, so classes in this package can read or replace it
     * directly as well as through the accessors, and it is null after the no-argument constructor.
     */
    ArrayList<PtVisitSubList> ptVisitSubList;

    public VisitList(){

    }

    public VisitList(String deviceRegistrationID, int doctoID, long lastSyncTimeFromServer, int patientId, int protocolId, int ptCaseID, String fromApp, ArrayList<PtVisitSubList> ptVisitSubList) {
        this.deviceRegistrationID = deviceRegistrationID;
        this.doctoID = doctoID;
        this.lastSyncTimeFromServer = lastSyncTimeFromServer;
        this.patientId = patientId;
        this.protocolId = protocolId;
        this.ptCaseID = ptCaseID;
        this.fromApp = fromApp;
        // The list reference is stored as given, so the caller and this object share the same
        // list.
        this.ptVisitSubList = ptVisitSubList;
    }

    public String getDeviceRegistrationID() {
        return deviceRegistrationID;
    }

    public void setDeviceRegistrationID(String deviceRegistrationID) {
        this.deviceRegistrationID = deviceRegistrationID;
    }

    public int getDoctoID() {
        return doctoID;
    }

    public void setDoctoID(int doctoID) {
        this.doctoID = doctoID;
    }

    public long getLastSyncTimeFromServer() {
        return lastSyncTimeFromServer;
    }

    public void setLastSyncTimeFromServer(long lastSyncTimeFromServer) {
        this.lastSyncTimeFromServer = lastSyncTimeFromServer;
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

    public String getFromApp() {
        return fromApp;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public ArrayList<PtVisitSubList> getPtVisitSubList() {
        return ptVisitSubList;
    }

    public void setPtVisitSubList(ArrayList<PtVisitSubList> ptVisitSubList) {
        this.ptVisitSubList = ptVisitSubList;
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
}
