/*
 * One allergy entry of a visit record: the allergen, its category and severity level, a status
 * flag, the creation and update times in epoch milliseconds, and who created and last changed it. EmrVisitSavingUtils fills it from
 * the triage answers and stores it in the visit's allergy list.
 */
package com.torvovel.patientapp.model;

import java.io.Serializable;

public class AllergicPreventionVO implements Serializable {

    private Integer patientId;
    private String allergen;
    private String category;
    private String severityLevel;
    private int status;
    private long dateCreated;
    private long dateUpdated;
    private Integer createdBy;
    private String modifiedby;

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public void setAllergen(String allergen) {
        this.allergen = allergen;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSeverityLevel(String severityLevel) {
        this.severityLevel = severityLevel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(long dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public void setModifiedby(String modifiedby) {
        this.modifiedby = modifiedby;
    }
}
