/*
 * One vaccine dose of the patient's immunization record, or a vaccine or schedule group of the
 * immunization screens with its doses in groupChildArr. A dose carries the vaccine, the schedule and
 * its age range and unit, the dose name, when it was given (administeredDateUTC, and as a Timestamp
 * for display), its expiry, the batch details, status, who gave and updated it, the patient's age at
 * that time, and the local ids. Gson reads and writes the server's records under these field names;
 * getVaccine and getSchedule read the vaccine and schedule names under the names the server records
 * use in the code.
 */
package com.torvovel.patientapp.vo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * Implements Serializable, so a dose and any child doses in groupChildArr can be carried through
 * Java serialization together with all their fields; the getVaccine and getSchedule accessors add
 * no state of their own.
 */
public class ImmunizationVO implements Serializable {

    /**
     * A primitive int, so it reads 0 until setVaccineId is called; the full constructor does not
     * set it.
     */
    private int vaccineId;
    private String vaccineName;
    private String vaccineShortForm;
    /**
     * Boxed so that an unknown bound stays null; with maxAge and ageUnit it gives the schedule's
     * age range, for example 6 to 14 in weeks.
     */
    private Integer minAge;
    private Integer maxAge;
    private String ageUnit;
    private String scheduleName;
    private String mainSchedule;
    private String dose;
    private String doseStatus;
    /**
     * Epoch milliseconds of the dose; administeredDate below holds the same instant as a Timestamp
     * for display.
     */
    private Long administeredDateUTC;
    private Timestamp administeredDate;
    /**
     * Unlike the given and expiry times, this time has no Timestamp twin.
     */
    private Long dateUTC;
    private Long expDateUTC;
    /**
     * Kept in step with expDateUTC only by the full constructor.
     */
    private Timestamp expDate;
    private String manufacturer;
    private String lotNo;
    private String siteName;
    private String comment;
    private String status;
    /**
     * The constructor fills status and intStatus from separate arguments, so neither is derived
     * from the other.
     */
    private Integer intStatus;
    private String givenby;
    private String updatedBy;
    private String ptExactAge;
    private String timeElapsed;
    private Integer ptAge;
    private Integer patientSqlLiteID;
    private Integer ptImmunizationSqlLiteid;
    /**
     * Not set by either constructor, so it stays null until setTempDateTimeUTC is called.
     */
    private Long tempDateTimeUTC;
    /**
     * Primitive, so it reads 0 on a fresh record until a count is set.
     */
    private int countOverDue;
    /**
     * Null unless set, as on a single dose; a group record holds its doses here.
     */
    private List<ImmunizationVO> groupChildArr;

    /**
     * Leaves every reference field null and every int field 0; Gson uses a no-argument constructor
     * like this one when it builds a record from the server's data.
     */
    public ImmunizationVO() {
    }

    /**
     * A dose to store or send. The given and expiry times also fill the display Timestamps, so a
     * dose built here shows as given when administeredDateUTC is set.
     */
    public ImmunizationVO(String vaccineName, Integer minAge, Integer maxAge, String ageUnit,
                          String scheduleName, String dose, Long administeredDateUTC, Long dateUTC,
                          Long expDateUTC, String manufacturer, String lotNo, String siteName,
                          String comment, String status, String givenby, String updatedBy,
                          String ptExactAge, String timeElapsed, Integer ptAge,
                          Integer patientSqlLiteID, Integer ptImmunizationSqlLiteid, Integer intStatus) {
        this.vaccineName = vaccineName;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.ageUnit = ageUnit;
        this.scheduleName = scheduleName;
        this.dose = dose;
        this.administeredDateUTC = administeredDateUTC;
        // A null time stays null instead of being unboxed, which would throw; any non-null value
        // gives a Timestamp, so 0L becomes the start of the epoch and the dose still counts as
        // given.
        this.administeredDate = administeredDateUTC != null ? new Timestamp(administeredDateUTC) : null;
        this.dateUTC = dateUTC;
        this.expDateUTC = expDateUTC;
        // Same null rule as the given time: a null expiry leaves expDate null.
        this.expDate = expDateUTC != null ? new Timestamp(expDateUTC) : null;
        this.manufacturer = manufacturer;
        this.lotNo = lotNo;
        this.siteName = siteName;
        this.comment = comment;
        this.status = status;
        this.givenby = givenby;
        this.updatedBy = updatedBy;
        this.ptExactAge = ptExactAge;
        this.timeElapsed = timeElapsed;
        this.ptAge = ptAge;
        this.patientSqlLiteID = patientSqlLiteID;
        this.ptImmunizationSqlLiteid = ptImmunizationSqlLiteid;
        this.intStatus = intStatus;
    }

    /**
     * Reads vaccineName, the same value as getVaccineName.
     */
    public String getVaccine() {
        return vaccineName;
    }

    /**
     * Reads scheduleName, the same value as getScheduleName.
     */
    public String getSchedule() {
        return scheduleName;
    }

    public int getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(int vaccineId) {
        this.vaccineId = vaccineId;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getVaccineShortForm() {
        return vaccineShortForm;
    }

    public void setVaccineShortForm(String vaccineShortForm) {
        this.vaccineShortForm = vaccineShortForm;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public String getAgeUnit() {
        return ageUnit;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getMainSchedule() {
        return mainSchedule;
    }

    public void setMainSchedule(String mainSchedule) {
        this.mainSchedule = mainSchedule;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getDoseStatus() {
        return doseStatus;
    }

    public void setDoseStatus(String doseStatus) {
        this.doseStatus = doseStatus;
    }

    public Long getAdministeredDateUTC() {
        return administeredDateUTC;
    }

    public void setAdministeredDateUTC(Long administeredDateUTC) {
        // Does not touch administeredDate, so after construction a changed time must also be set
        // through setAdministeredDate or the display shows the old one.
        this.administeredDateUTC = administeredDateUTC;
    }

    public Timestamp getAdministeredDate() {
        return administeredDate;
    }

    public void setAdministeredDate(Timestamp administeredDate) {
        // Does not touch administeredDateUTC; the two fields can differ after this call.
        this.administeredDate = administeredDate;
    }

    public Long getDateUTC() {
        return dateUTC;
    }

    public void setDateUTC(Long dateUTC) {
        this.dateUTC = dateUTC;
    }

    public Long getExpDateUTC() {
        return expDateUTC;
    }

    public void setExpDateUTC(Long expDateUTC) {
        // Does not refresh expDate; both setters are needed to change the expiry consistently.
        this.expDateUTC = expDateUTC;
    }

    public Timestamp getExpDate() {
        return expDate;
    }

    public void setExpDate(Timestamp expDate) {
        this.expDate = expDate;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getLotNo() {
        return lotNo;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * May return null; assigning it to an int unboxes it and throws a NullPointerException.
     */
    public Integer getIntStatus() {
        return intStatus;
    }

    public void setIntStatus(Integer intStatus) {
        this.intStatus = intStatus;
    }

    public String getGivenby() {
        return givenby;
    }

    public void setGivenby(String givenby) {
        this.givenby = givenby;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getPtExactAge() {
        return ptExactAge;
    }

    public void setPtExactAge(String ptExactAge) {
        this.ptExactAge = ptExactAge;
    }

    public String getTimeElapsed() {
        return timeElapsed;
    }

    public void setTimeElapsed(String timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    public Integer getPtAge() {
        return ptAge;
    }

    public void setPtAge(Integer ptAge) {
        this.ptAge = ptAge;
    }

    public Integer getPatientSqlLiteID() {
        return patientSqlLiteID;
    }

    public void setPatientSqlLiteID(Integer patientSqlLiteID) {
        this.patientSqlLiteID = patientSqlLiteID;
    }

    public Integer getPtImmunizationSqlLiteid() {
        return ptImmunizationSqlLiteid;
    }

    public void setPtImmunizationSqlLiteid(Integer ptImmunizationSqlLiteid) {
        this.ptImmunizationSqlLiteid = ptImmunizationSqlLiteid;
    }

    public Long getTempDateTimeUTC() {
        return tempDateTimeUTC;
    }

    public void setTempDateTimeUTC(Long tempDateTimeUTC) {
        this.tempDateTimeUTC = tempDateTimeUTC;
    }

    public int getCountOverDue() {
        return countOverDue;
    }

    public void setCountOverDue(int countOverDue) {
        this.countOverDue = countOverDue;
    }

    /**
     * Returns the stored list itself, so changes made through it change this record's children.
     */
    public List<ImmunizationVO> getGroupChildArr() {
        return groupChildArr;
    }

    public void setGroupChildArr(List<ImmunizationVO> groupChildArr) {
        // Keeps the given list reference; later changes to that list show here.
        this.groupChildArr = groupChildArr;
    }
}
