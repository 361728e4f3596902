/*
 * One monitoring period of a doctor on the HealthRADAR card: its dates, type, status, payment and
 * the color it is shown in.
 */
package com.torvovel.patientapp.entity;

import java.io.Serializable;

/**
 * A plain holder with no logic: every value is set by its caller, and the class derives nothing,
 * not even colorToSet from the status or dates.
 */
public class HealthRADARSlotEntity implements Serializable {

    /**
     * A long, unlike the int complaintId, so ids above Integer.MAX_VALUE fit.
     */
    private long radarSQLServerId;
    private int complaintId;
    private String complaintName;
    private String startDate;
    private String endDate;
    /**
     * The end is held twice, as endDate text and as radarEndDateUtc; the setters never update one
     * from the other.
     */
    private long radarEndDateUtc;
    private String type;
    private int status;
    /**
     * apptStatus is a boxed Integer and so can be null, unlike status; reading it into an int
     * while it is unset throws NullPointerException.
     */
    private Integer apptStatus;
    private int paymentDone;
    /**
     * Held as text and never parsed here; whatever the caller sets is returned unchanged.
     */
    private String colorToSet;

    // Bean accessors
    public long getRadarSQLServerId() {
        return radarSQLServerId;
    }

    public void setRadarSQLServerId(long radarSQLServerId) {
        this.radarSQLServerId = radarSQLServerId;
    }

    public int getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public String getComplaintName() {
        return complaintName;
    }

    public void setComplaintName(String complaintName) {
        this.complaintName = complaintName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public long getRadarEndDateUtc() {
        return radarEndDateUtc;
    }

    public void setRadarEndDateUtc(long radarEndDateUtc) {
        this.radarEndDateUtc = radarEndDateUtc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getApptStatus() {
        return apptStatus;
    }

    /**
     * Accepts null, which getApptStatus then returns.
     */
    public void setApptStatus(Integer apptStatus) {
        this.apptStatus = apptStatus;
    }

    public int getPaymentDone() {
        return paymentDone;
    }

    public void setPaymentDone(int paymentDone) {
        this.paymentDone = paymentDone;
    }

    public String getColorToSet() {
        return colorToSet;
    }

    public void setColorToSet(String colorToSet) {
        this.colorToSet = colorToSet;
    }
}
