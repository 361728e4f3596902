/*
 * The diagnosis entry of a visit saved from self-triage: id, text, type, category id, parent id,
 * active flag, code, code system, notes and status. Gson writes it into the visit JSON's diagnosis
 * array.
 */
package com.torvovel.patientapp.vo.selfTriaging;

import java.io.Serializable;

/**
 * Every field is boxed or a String, so anything not given stays null; diagnosisType and codeSystem
 * have no accessors and can be filled only through the ten-argument constructor or by
 * reflection-based deserialization.
 */
public class PrescriptionCommonVO implements Serializable {

    private Integer id;
    private String diagnosis;
    private String diagnosisType;
    private Integer categoryId;
    private Integer parentId;
    private Boolean isActive;
    private String code;
    private String codeSystem;
    private String notes;
    private String status;

    /**
     * Leaves all ten fields null.
     */
    public PrescriptionCommonVO() {
    }

    /**
     * Six of the ten parameters are String and three are Integer, so a different order still
     * compiles: diagnosis, diagnosisType, code, codeSystem, notes and status must be passed in
     * exactly this sequence.
     */
    public PrescriptionCommonVO(Integer id, String diagnosis, String diagnosisType, Integer categoryId,
                                Integer parentId, Boolean isActive, String code, String codeSystem,
                                String notes, String status) {
        this.id = id;
        this.diagnosis = diagnosis;
        this.diagnosisType = diagnosisType;
        this.categoryId = categoryId;
        this.parentId = parentId;
        this.isActive = isActive;
        this.code = code;
        this.codeSystem = codeSystem;
        this.notes = notes;
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    /**
     * May return null; unboxing it in a condition then throws NullPointerException.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
