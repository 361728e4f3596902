/*
 * One result of the doctor search as Gson reads it from the search answer (or RadarPatientEntity
 * builds it from a stored doctor): the doctor (id, name, degree, speciality, notes, registration
 * number, photo), the clinic and organisation (ids, names, address, phone, e-mail), fees and
 * consultation flags, and for an e-health camp its id, names, fee range, wait time and specialities.
 * The list rows also carry display state: the section label, the name colour and the choices for a
 * doctor with several clinics or departments.
 */
package com.torvovel.patientapp.hospital;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Built by Gson through its implicit no-arg constructor, so a key missing from the reply leaves an
 * int at 0, a boolean false and a String null, while specialityListModels keeps its initial empty
 * list. Serializable, so the element types of its lists must be serializable too for an instance
 * to serialize.
 */
public class DoctorSearchModelClass implements Serializable {

    /**
     * The doctor id. toAppointment copies it into setApptDocId.
     */
    private int did;
    /**
     * Copied unchanged, possibly null, into the appointment's setApptPhysio.
     */
    private String dr;
    private String degree;
    /**
     * The doctor's own speciality, copied into setDrSpecialty. It is separate from the filter's
     * speciality that the request sends.
     */
    private String specialty_name;
    private String dr_specialist;
    /**
     * With no setter here, it is filled only from the "_source" key of the same name, as are
     * aboutNotes, area_of_special_interest, medicalRegistrationNumber, clinicDisplayName and
     * allowRadarActivation.
     */
    private int doctorSpeciality;
    private String aboutNotes;
    private String area_of_special_interest;
    private String medicalRegistrationNumber;
    /**
     * getImageBmpFormat and the setter hand over the array itself, so a change made through either
     * shows in this object.
     */
    private byte[] imageBmpFormat;
    /**
     * The clinic id, copied into setApptClinicId, next to the clinic name in clinic.
     */
    private int cid;
    private String clinic;
    private String clinicDisplayName;
    private String clinicLocation;
    /**
     * The doctor's organisation, copied into setClinicOrgId. It is distinct from the fragment's
     * orgId, which limits the search.
     */
    private int orgId;
    private String name;
    private String address;
    /**
     * May be null when the reply lacks the key. DoctorSearch trims it and compares it ignoring
     * case for the city filter, passes it raw to the host's city list, and turns null into "" in
     * the appointment.
     */
    private String city_name;
    private String state_name;
    private String country_name;
    private String cell_phone;
    private String email;
    private String orgRemark;
    private String clinicRemark;
    private int orgDrSearchOnly;
    private int doctorFees;
    private String currency;
    /**
     * This flag and the next three ints go unchanged into the appointment record, so whatever
     * numbers the reply uses pass straight through.
     */
    private int remoteConsultationFlag;
    private int remoteConsultationPayment;
    private int inPersonAppointment;
    private int askForTriaging;
    private int allowRadarActivation;
    private int isConsent;
    private boolean localDoctor;
    private boolean ehealthCamp;
    /**
     * A String id, unlike the int ids of doctor, clinic and organisation. Its camp names, fee
     * range and wait time are likewise Strings and have no setters here.
     */
    private String eCampId;
    private String eCampName;
    private String eCampShortName;
    private String minFee;
    private String maxFee;
    private String waitTime;
    /**
     * Initialised, so a new or deserialised object with no such key returns an empty list rather
     * than null. The setter may still store null.
     */
    private List<SpecialityListModel> specialityListModels = new ArrayList<>();
    private boolean anyDoctor;
    private boolean splDoctor;
    private boolean altDoctor;
    /**
     * Set on every row by DoctorSearch.search: the top-rated text when there is no search text,
     * else the search-result text followed by the count after city filtering.
     */
    private String label;
    private boolean labelDisplay;
    /**
     * Holds a resolved colour from Context.getColor, not a resource id, so it can be applied
     * directly.
     */
    private int doctorNameColor;
    private int resultCount;
    private boolean clinicExist;
    private boolean department;
    /**
     * Unlike specialityListModels, this list and department_list start null until set or read from
     * the reply.
     */
    private List<Clinic> clinic_list;
    private List<Department> department_list;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getDr() {
        return dr;
    }

    public void setDr(String dr) {
        this.dr = dr;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getSpecialty_name() {
        return specialty_name;
    }

    public void setSpecialty_name(String specialty_name) {
        this.specialty_name = specialty_name;
    }

    public String getDr_specialist() {
        return dr_specialist;
    }

    public void setDr_specialist(String dr_specialist) {
        this.dr_specialist = dr_specialist;
    }

    public int getDoctorSpeciality() {
        return doctorSpeciality;
    }

    public String getAboutNotes() {
        return aboutNotes;
    }

    public String getArea_of_special_interest() {
        return area_of_special_interest;
    }

    public String getMedicalRegistrationNumber() {
        return medicalRegistrationNumber;
    }

    public byte[] getImageBmpFormat() {
        return imageBmpFormat;
    }

    public void setImageBmpFormat(byte[] imageBmpFormat) {
        this.imageBmpFormat = imageBmpFormat;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getClinic() {
        return clinic;
    }

    public void setClinic(String clinic) {
        this.clinic = clinic;
    }

    public String getClinicDisplayName() {
        return clinicDisplayName;
    }

    public String getClinicLocation() {
        return clinicLocation;
    }

    public void setClinicLocation(String clinicLocation) {
        this.clinicLocation = clinicLocation;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCell_phone() {
        return cell_phone;
    }

    public void setCell_phone(String cell_phone) {
        this.cell_phone = cell_phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOrgRemark(String orgRemark) {
        this.orgRemark = orgRemark;
    }

    public void setClinicRemark(String clinicRemark) {
        this.clinicRemark = clinicRemark;
    }

    public int getOrgDrSearchOnly() {
        return orgDrSearchOnly;
    }

    public void setOrgDrSearchOnly(int orgDrSearchOnly) {
        this.orgDrSearchOnly = orgDrSearchOnly;
    }

    public int getDoctorFees() {
        return doctorFees;
    }

    public void setDoctorFees(int doctorFees) {
        this.doctorFees = doctorFees;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getRemoteConsultationFlag() {
        return remoteConsultationFlag;
    }

    public void setRemoteConsultationFlag(int remoteConsultationFlag) {
        this.remoteConsultationFlag = remoteConsultationFlag;
    }

    public int getRemoteConsultationPayment() {
        return remoteConsultationPayment;
    }

    public void setRemoteConsultationPayment(int remoteConsultationPayment) {
        this.remoteConsultationPayment = remoteConsultationPayment;
    }

    public int getInPersonAppointment() {
        return inPersonAppointment;
    }

    public void setInPersonAppointment(int inPersonAppointment) {
        this.inPersonAppointment = inPersonAppointment;
    }

    public int getAskForTriaging() {
        return askForTriaging;
    }

    public void setAskForTriaging(int askForTriaging) {
        this.askForTriaging = askForTriaging;
    }

    public int getAllowRadarActivation() {
        return allowRadarActivation;
    }

    public int getIsConsent() {
        return isConsent;
    }

    public void setIsConsent(int isConsent) {
        this.isConsent = isConsent;
    }

    public void setLocalDoctor(boolean localDoctor) {
        this.localDoctor = localDoctor;
    }

    public boolean isEhealthCamp() {
        return ehealthCamp;
    }

    public void setEhealthCamp(boolean ehealthCamp) {
        this.ehealthCamp = ehealthCamp;
    }

    public String geteCampId() {
        return eCampId;
    }

    public void seteCampId(String eCampId) {
        this.eCampId = eCampId;
    }

    public String geteCampName() {
        return eCampName;
    }

    public String geteCampShortName() {
        return eCampShortName;
    }

    public String getMinFee() {
        return minFee;
    }

    public String getMaxFee() {
        return maxFee;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public List<SpecialityListModel> getSpecialityListModels() {
        return specialityListModels;
    }

    public void setSpecialityListModels(List<SpecialityListModel> specialityListModels) {
        this.specialityListModels = specialityListModels;
    }

    public boolean isAnyDoctor() {
        return anyDoctor;
    }

    public void setAnyDoctor(boolean anyDoctor) {
        this.anyDoctor = anyDoctor;
    }

    public boolean isSplDoctor() {
        return splDoctor;
    }

    public void setSplDoctor(boolean splDoctor) {
        this.splDoctor = splDoctor;
    }

    public boolean isAltDoctor() {
        return altDoctor;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isLabelDisplay() {
        return labelDisplay;
    }

    public void setLabelDisplay(boolean labelDisplay) {
        this.labelDisplay = labelDisplay;
    }

    public int getDoctorNameColor() {
        return doctorNameColor;
    }

    public void setDoctorNameColor(int doctorNameColor) {
        this.doctorNameColor = doctorNameColor;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public boolean isClinicExist() {
        return clinicExist;
    }

    public void setClinicExist(boolean clinicExist) {
        this.clinicExist = clinicExist;
    }

    public boolean isDepartment() {
        return department;
    }

    public void setDepartment(boolean department) {
        this.department = department;
    }

    public List<Clinic> getClinic_list() {
        return clinic_list;
    }

    public void setClinic_list(List<Clinic> clinic_list) {
        this.clinic_list = clinic_list;
    }

    public List<Department> getDepartment_list() {
        return department_list;
    }

    public void setDepartment_list(List<Department> department_list) {
        this.department_list = department_list;
    }
}
