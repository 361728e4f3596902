/*
 * A doctor that a self-monitoring response is shared with, as the doctorDetail list of the
 * response JSON carries it.
 */
package com.torvovel.patientapp.entity;

public class LocalModelClass {

    private int doctorId;
    private int clinicId;
    private String doctorsName;
    private int patientId;
    /**
     * Held apart from doctorsName; the five-argument constructor sets both, each from its own
     * argument, and of the two only doctorsName has a setter.
     */
    private String doctorName;
    /**
     * No constructor sets this; it stays 0 until setMonitoringDuration is called.
     */
    private int monitoringDuration;

    public LocalModelClass() {
    }

    /**
     * The name fields and patientId keep their defaults here, null and 0.
     */
    public LocalModelClass(int doctorId, int clinicId) {
        this.doctorId = doctorId;
        this.clinicId = clinicId;
    }

    public LocalModelClass(int doctorId, int clinicId, String doctorsName) {
        this(doctorId, clinicId);
        this.doctorsName = doctorsName;
    }

    /**
     * Chains through the three- and two-argument constructors, so doctorId, clinicId and
     * doctorsName are set first, then patientId and doctorName; monitoringDuration still keeps 0.
     */
    public LocalModelClass(int doctorId, int clinicId, String doctorsName, int patientId, String doctorName) {
        this(doctorId, clinicId, doctorsName);
        this.patientId = patientId;
        this.doctorName = doctorName;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public void setDoctorsName(String doctorsName) {
        this.doctorsName = doctorsName;
    }

    public void setMonitoringDuration(int monitoringDuration) {
        this.monitoringDuration = monitoringDuration;
    }
}
