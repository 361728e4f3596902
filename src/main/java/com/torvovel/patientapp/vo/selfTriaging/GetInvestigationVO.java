/*
 * The tests entry of a visit saved from self-triage: an active flag, the investigation, lab and
 * order ids (0 when none was ordered), the test names and free additional notes. Gson writes it into
 * the visit JSON's investigation array.
 */
package com.torvovel.patientapp.vo.selfTriaging;

import java.io.Serializable;

public class GetInvestigationVO implements Serializable {

    private Boolean isActive;
    private Integer investigationId;
    private Integer labId;
    private Integer orderId;
    private String testName;
    private String additionalNotes;

    public GetInvestigationVO() {
    }

    public GetInvestigationVO(Boolean isActive, Integer investigationId, Integer labId, Integer orderId,
                              String testName) {
        this.isActive = isActive;
        this.investigationId = investigationId;
        this.labId = labId;
        this.orderId = orderId;
        this.testName = testName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Integer getInvestigationId() {
        return investigationId;
    }

    public void setInvestigationId(Integer investigationId) {
        this.investigationId = investigationId;
    }

    public Integer getLabId() {
        return labId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getAdditionalNotes() {
        return additionalNotes;
    }

    public void setAdditionalNotes(String additionalNotes) {
        this.additionalNotes = additionalNotes;
    }
}
