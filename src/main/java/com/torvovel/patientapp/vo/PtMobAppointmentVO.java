/*
 * One doctor of the patient, or one appointment with a doctor, as the app passes it between screens:
 * the doctor and clinic (name, ids, speciality, address, fees and consultation flags), the patient
 * it belongs to, the appointment (id, date, time, status, notes, payment) and the HealthRADAR
 * subscription (duration, slots, consent). Gson fills it from the server's doctor and appointment
 * JSON under these field names (dates in Gson's default form), and the cursor constructor fills it
 * from a local doctor list: type 1 reads a patient_on_radar_entity row, type 2 a doctor_clinic_map
 * row; columns a query leaves out stay at their defaults.
 */
package com.torvovel.patientapp.vo;

import android.database.Cursor;
import com.torvovel.patientapp.entity.HealthRADARSlotEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Java serialization of an instance also writes every object reachable from its fields, so the
 * nested PtMobAppointmentVO, the slot entities and whatever the two Object lists hold must all be
 * serializable when it is written, or writing throws NotSerializableException.
 */
public class PtMobAppointmentVO implements Serializable {

    /**
     * appointmentId is set only by the deletion constructor and has no setter, while apptId comes
     * from the tele-advice constructor, its setter or Gson; they are separate fields and nothing
     * here copies one into the other.
     */
    private String appointmentId;
    private String apptId;
    private String apptReferenceNo;
    private String apptCategoryName;
    private Date apptDate;
    private String apptTime;
    private String startTime;
    private String endTime;
    /**
     * Boxed, so it stays null when neither Gson nor a constructor sets it; a caller unboxing
     * getApptStatus into an int gets a NullPointerException in that case.
     */
    private Integer apptStatus;
    private String apptStatusName;
    /**
     * Primitive, so an absent JSON key leaves 0 rather than null, unlike the boxed apptStatus
     * above.
     */
    private int apptTypeId;
    private String notes;
    /**
     * Null until Gson, a setter or a constructor sets it; the cursor constructor always stores a
     * number here, 0 when doctor_id is missing or NULL.
     */
    private Integer apptDocId;
    private String apptPhysio;
    private Integer apptClinicId;
    private String apptClinic;
    private Integer clinicOrgId;
    private String orgName;
    private String radarClinicOrgName;
    private String drSpecialty;
    private int doctorSpecialityId;
    private int specialityId;
    private String drQualification;
    private String drAddress;
    private String drEmail;
    private String doctorCountry;
    private String cityName;
    private String stateName;
    private String countryName;
    private String clinicLocation;
    private String location;
    private byte[] imageBmpFormat;
    /**
     * Filled from a cursor only on the type 2 path; type 1 rows leave it null.
     */
    private String doctorClinicCombination;
    /**
     * Also filled only by the type 2 cursor path, so doctors read from type 1 rows keep 0 here.
     */
    private int doctorClinicMapId;
    private String doctorClinicMapState;
    private int doctorClinicMapStatus;
    private int fees;
    private int fess;
    private String currency;
    private String amount;
    private String transactionId;
    private String paymentId;
    private int payment_done;
    /**
     * These consultation and triage flags are read from a cursor only on the type 1 path; type 2
     * rows leave all of them at 0.
     */
    private int remoteConsultationFlag;
    private int remoteConsultationPayment;
    private int inPersonAppointment;
    private int askForTriaging;
    private int eCampId;
    private String custom4;
    private String groupId;
    /**
     * Two patient id fields of different types: ptId stays null when unset, while patientId below
     * is primitive and stays 0.
     */
    private Integer ptId;
    private String ptName;
    private String ptAddress;
    private String ptCellPhone;
    private String ptEmail;
    private int patientId;
    private String patientName;
    private int torvovelId;
    private String dob;
    private String age;
    private String gender;
    private String reason;
    private String referralNotes;
    private int patientOnRadarServerId;
    /**
     * Starts at 0L, so getDate returns 0 rather than null when nothing sets it; setDate takes a
     * primitive and cannot store null, though Gson can still write null here when the JSON value
     * is null.
     */
    private Long date = 0L;
    private int color;
    private int count;
    private int syncFlag;
    private int availableSlot;
    private Integer y;
    private Integer height;
    private Integer startIndex;
    private Integer createdBy;
    private Integer updatedBy;
    private String complaintName;
    private String radarDuration;
    private String radarDurationMode;
    private int isConsent;
    private int isShowDoctor;
    private int isSupportingDoctor;
    private int isSupportingDoctorChanged;
    private String supportedDoctorName;
    private int disclaimerStatus;
    private int referralReplyStatus;
    private long referralUpdatedOnUTC;
    private long lastUpdatedOnUTC;
    /**
     * These booleans start false, and Gson changes them only when the JSON has a key of the same
     * name.
     */
    private boolean selected;
    private boolean modify;
    private boolean newDoctor;
    private boolean deletePendingAppt;
    private boolean emailFlag;
    private boolean smsFlag;
    private boolean vFlag;
    private boolean isPackage;
    private boolean showApptDateHeader;
    /**
     * When Gson reads JSON into an element type of Object, it builds maps for objects, lists for
     * arrays and Double for numbers, so elements filled from JSON need casting to those types.
     */
    private ArrayList<Object> groupChildArr;
    private ArrayList<Object> referralArr;
    /**
     * Same type as this class, so a doctor entry can carry its own list of doctor entries; Java
     * serialization writes the whole nested list along with it.
     */
    private ArrayList<PtMobAppointmentVO> doctorListStaticData;
    private ArrayList<HealthRADARSlotEntity> healthRADARSlotEntities;
    /**
     * A nested instance of the same class; if a chain of these ever leads back to an earlier
     * object, Java serialization copes through back-references, but Gson's toJson would recurse
     * until the stack overflows.
     */
    private PtMobAppointmentVO ptMobAppointmentVO;

    /**
     * Gson calls this no-argument constructor when reading JSON, so field initialisers such as
     * date = 0L run before the JSON values are applied.
     */
    public PtMobAppointmentVO() {
    }

    /**
     * A pending appointment picked for deletion: its id, the delete flag and its status.
     */
    public PtMobAppointmentVO(String appointmentId, boolean deletePendingAppt, int apptStatus) {
        // Every other field keeps its default, so the doctor, clinic and patient data are null or
        // 0 for objects of this shape.
        this.appointmentId = appointmentId;
        this.deletePendingAppt = deletePendingAppt;
        // The int argument is boxed into the Integer field, so objects of this shape always carry
        // a non-null status.
        this.apptStatus = apptStatus;
    }

    /**
     * A doctor found by the appointment search: doctor and clinic names and ids, the text shown
     * for the pair, and the clinic's city, state and country.
     */
    public PtMobAppointmentVO(String apptPhysio, String apptClinic, int apptClinicId, int apptDocId,
                              int clinicOrgId, String doctorClinicCombination, String cityName,
                              String stateName, String countryName) {
        // The int ids are boxed into the Integer fields, so apptClinicId, apptDocId and
        // clinicOrgId are never null here; fields such as apptId, notes and drSpecialty stay null.
        this.apptPhysio = apptPhysio;
        this.apptClinic = apptClinic;
        this.apptClinicId = apptClinicId;
        this.apptDocId = apptDocId;
        this.clinicOrgId = clinicOrgId;
        this.doctorClinicCombination = doctorClinicCombination;
        this.cityName = cityName;
        this.stateName = stateName;
        this.countryName = countryName;
    }

    /**
     * A doctor the visit is referred to (tele advice): where and with whom, the appointment id
     * and time, clinic and doctor ids, the clinic's organisation, speciality, clinic name and
     * notes.
     */
    public PtMobAppointmentVO(String location, String apptPhysio, String apptId, String apptTime,
                              int apptClinicId, Integer apptDocId, int clinicOrgId, String drSpecialty,
                              String apptClinic, String notes) {
        // apptDocId arrives as an Integer and is stored as given, so it may be null, while the
        // clinic id and organisation id come in as int and are always non-null.
        this.location = location;
        this.apptPhysio = apptPhysio;
        this.apptId = apptId;
        this.apptTime = apptTime;
        this.apptClinicId = apptClinicId;
        this.apptDocId = apptDocId;
        this.clinicOrgId = clinicOrgId;
        this.drSpecialty = drSpecialty;
        this.apptClinic = apptClinic;
        this.notes = notes;
    }

    /**
     * The referral entry of a saved visit: the patient (name, age, sex), the reason, notes and
     * referral notes, the doctor referred to with clinic, location, status and type, and the
     * referral's own status, speciality and counter.
     */
    public PtMobAppointmentVO(String ptName, String age, String gender, String reason, String notes,
                              String referralNotes, int apptClinicId, Integer apptDocId,
                              String location, String apptClinic, String apptStatusName,
                              int apptTypeId, int apptStatus, String drSpecialty,
                              String apptPhysio, String custom4) {
        // Sixteen arguments set sixteen fields, and the first six in a row are all Strings, so
        // swapped arguments compile without complaint. apptStatus gets a number and apptStatusName
        // a text, and nothing here checks that the two agree.
        this.ptName = ptName;
        this.age = age;
        this.gender = gender;
        this.reason = reason;
        this.notes = notes;
        this.referralNotes = referralNotes;
        this.apptClinicId = apptClinicId;
        this.apptDocId = apptDocId;
        this.location = location;
        this.apptClinic = apptClinic;
        this.apptStatusName = apptStatusName;
        this.apptTypeId = apptTypeId;
        this.apptStatus = apptStatus;
        this.drSpecialty = drSpecialty;
        this.apptPhysio = apptPhysio;
        this.custom4 = custom4;
    }

    /**
     * Reads the doctor columns of the cursor's current row. Type 1 is a patient_on_radar_entity
     * row (doctor, clinic, image, organisation, speciality and consultation flags); type 2 is a
     * doctor_clinic_map row (doctor, clinic, the combined display text and the map id).
     */
    public PtMobAppointmentVO(Cursor cursor, int type) {
        // The cursor must already sit on a row, for example after moveToFirst or moveToNext
        // returned true, or the getters throw. doctor_id, clinic_id and doctor_name are read for
        // every type.
        apptDocId = intOf(cursor, "doctor_id");
        apptClinicId = intOf(cursor, "clinic_id");
        apptPhysio = stringOf(cursor, "doctor_name");
        // Only the exact value 2 takes this branch, and 1 or any other value falls through to the
        // patient_on_radar_entity columns; the early return keeps type 2 objects from trying the
        // type 1 column names.
        if (type == 2) {
            apptClinic = stringOf(cursor, "clinic_name");
            doctorClinicCombination = stringOf(cursor, "doctor_clinic_combination");
            doctorClinicMapId = intOf(cursor, "doctor_clinic_map_id");
            return;
        }
        // The type 1 path takes the clinic name from radarClinicName rather than clinic_name, so a
        // type 1 query that selects only clinic_name leaves apptClinic null.
        apptClinic = stringOf(cursor, "radarClinicName");
        clinicOrgId = intOf(cursor, "clinicOrgId");
        // getColumnIndex returns -1 for an absent column; checking first keeps getBlob from being
        // called with -1 and leaves imageBmpFormat null.
        int image = cursor.getColumnIndex("doctor_image");
        if (image != -1) {
            imageBmpFormat = cursor.getBlob(image);
        }
        // When the display speciality yields null, the plain doctor_speciality column is tried
        // next; if both columns are absent, drSpecialty stays null.
        drSpecialty = stringOf(cursor, "doctor_speciality_todisplay");
        if (drSpecialty == null) {
            drSpecialty = stringOf(cursor, "doctor_speciality");
        }
        // Each flag becomes 0 both when its column is absent and when the row holds NULL, so a 0
        // here cannot be told apart from a stored 0.
        remoteConsultationFlag = intOf(cursor, "remoteConsultationFlag");
        inPersonAppointment = intOf(cursor, "inPersonAppointment");
        remoteConsultationPayment = intOf(cursor, "remoteConsultationPayment");
        askForTriaging = intOf(cursor, "askForTriaging");
        payment_done = intOf(cursor, "payment_done");
    }

    /**
     * Example: for a row whose clinic_id is NULL, the index is found, isNull is true and 0 is
     * returned; only a present, non-NULL column reaches getInt. The -1 test comes first because
     * isNull(-1) would use an invalid column index.
     */
    private static int intOf(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    /**
     * Unlike intOf there is no NULL check: an absent column gives null, and a present column
     * returns whatever the cursor's getString yields for that row.
     */
    private static String stringOf(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 ? null : cursor.getString(index);
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getApptId() {
        return apptId;
    }

    public void setApptId(String apptId) {
        this.apptId = apptId;
    }

    public String getApptReferenceNo() {
        return apptReferenceNo;
    }

    public void setApptReferenceNo(String apptReferenceNo) {
        this.apptReferenceNo = apptReferenceNo;
    }

    public String getApptCategoryName() {
        return apptCategoryName;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it (for example with setTime) also
     * changes this object's appointment date.
     */
    public Date getApptDate() {
        return apptDate;
    }

    public void setApptDate(Date apptDate) {
        this.apptDate = apptDate;
    }

    public String getApptTime() {
        return apptTime;
    }

    public void setApptTime(String apptTime) {
        this.apptTime = apptTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getApptStatus() {
        return apptStatus;
    }

    /**
     * Takes an Integer, so null can be stored back, after which getApptStatus returns null again.
     */
    public void setApptStatus(Integer apptStatus) {
        this.apptStatus = apptStatus;
    }

    public String getApptStatusName() {
        return apptStatusName;
    }

    public void setApptStatusName(String apptStatusName) {
        this.apptStatusName = apptStatusName;
    }

    public int getApptTypeId() {
        return apptTypeId;
    }

    public void setApptTypeId(int apptTypeId) {
        this.apptTypeId = apptTypeId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getApptDocId() {
        return apptDocId;
    }

    /**
     * Accepts null, which undoes the non-null id that the cursor and search constructors
     * guarantee.
     */
    public void setApptDocId(Integer apptDocId) {
        this.apptDocId = apptDocId;
    }

    public String getApptPhysio() {
        return apptPhysio;
    }

    public void setApptPhysio(String apptPhysio) {
        this.apptPhysio = apptPhysio;
    }

    public Integer getApptClinicId() {
        return apptClinicId;
    }

    public void setApptClinicId(Integer apptClinicId) {
        this.apptClinicId = apptClinicId;
    }

    public String getApptClinic() {
        return apptClinic;
    }

    public void setApptClinic(String apptClinic) {
        this.apptClinic = apptClinic;
    }

    public Integer getClinicOrgId() {
        return clinicOrgId;
    }

    public void setClinicOrgId(Integer clinicOrgId) {
        this.clinicOrgId = clinicOrgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getRadarClinicOrgName() {
        return radarClinicOrgName;
    }

    public void setRadarClinicOrgName(String radarClinicOrgName) {
        this.radarClinicOrgName = radarClinicOrgName;
    }

    public String getDrSpecialty() {
        return drSpecialty;
    }

    public void setDrSpecialty(String drSpecialty) {
        this.drSpecialty = drSpecialty;
    }

    public int getDoctorSpecialityId() {
        return doctorSpecialityId;
    }

    public void setDoctorSpecialityId(int doctorSpecialityId) {
        this.doctorSpecialityId = doctorSpecialityId;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public String getDrQualification() {
        return drQualification;
    }

    public void setDrQualification(String drQualification) {
        this.drQualification = drQualification;
    }

    public String getDrAddress() {
        return drAddress;
    }

    public void setDrAddress(String drAddress) {
        this.drAddress = drAddress;
    }

    public void setDrEmail(String drEmail) {
        this.drEmail = drEmail;
    }

    public String getDoctorCountry() {
        return doctorCountry;
    }

    public void setDoctorCountry(String doctorCountry) {
        this.doctorCountry = doctorCountry;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getClinicLocation() {
        return clinicLocation;
    }

    public void setClinicLocation(String clinicLocation) {
        this.clinicLocation = clinicLocation;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns the stored array, not a copy, so writing into it changes this object's image bytes;
     * the setter likewise keeps the caller's array.
     */
    public byte[] getImageBmpFormat() {
        return imageBmpFormat;
    }

    public void setImageBmpFormat(byte[] imageBmpFormat) {
        this.imageBmpFormat = imageBmpFormat;
    }

    public String getDoctorClinicCombination() {
        return doctorClinicCombination;
    }

    public void setDoctorClinicCombination(String doctorClinicCombination) {
        this.doctorClinicCombination = doctorClinicCombination;
    }

    public int getDoctorClinicMapId() {
        return doctorClinicMapId;
    }

    public void setDoctorClinicMapId(int doctorClinicMapId) {
        this.doctorClinicMapId = doctorClinicMapId;
    }

    public String getDoctorClinicMapState() {
        return doctorClinicMapState;
    }

    public void setDoctorClinicMapState(String doctorClinicMapState) {
        this.doctorClinicMapState = doctorClinicMapState;
    }

    public int getDoctorClinicMapStatus() {
        return doctorClinicMapStatus;
    }

    public void setDoctorClinicMapStatus(int doctorClinicMapStatus) {
        this.doctorClinicMapStatus = doctorClinicMapStatus;
    }

    public void setFees(int fees) {
        this.fees = fees;
    }

    public void setFess(int fess) {
        this.fess = fess;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public int getPayment_done() {
        return payment_done;
    }

    public void setPayment_done(int payment_done) {
        this.payment_done = payment_done;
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

    public int getECampId() {
        return eCampId;
    }

    public void setECampId(int eCampId) {
        this.eCampId = eCampId;
    }

    public String getCustom4() {
        return custom4;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getPtId() {
        return ptId;
    }

    public void setPtId(Integer ptId) {
        this.ptId = ptId;
    }

    public String getPtName() {
        return ptName;
    }

    public void setPtName(String ptName) {
        this.ptName = ptName;
    }

    public String getPtAddress() {
        return ptAddress;
    }

    public void setPtAddress(String ptAddress) {
        this.ptAddress = ptAddress;
    }

    public String getPtCellPhone() {
        return ptCellPhone;
    }

    public void setPtCellPhone(String ptCellPhone) {
        this.ptCellPhone = ptCellPhone;
    }

    public String getPtEmail() {
        return ptEmail;
    }

    public void setPtEmail(String ptEmail) {
        this.ptEmail = ptEmail;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getTorvovelId() {
        return torvovelId;
    }

    public void setTorvovelId(int torvovelId) {
        this.torvovelId = torvovelId;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getPatientOnRadarServerId() {
        return patientOnRadarServerId;
    }

    public void setPatientOnRadarServerId(int patientOnRadarServerId) {
        this.patientOnRadarServerId = patientOnRadarServerId;
    }

    /**
     * Boxes the field; this returns null only if Gson stored null, since setDate cannot.
     */
    public Long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public int getAvailableSlot() {
        return availableSlot;
    }

    public void setAvailableSlot(int availableSlot) {
        this.availableSlot = availableSlot;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public Integer getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Integer updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getComplaintName() {
        return complaintName;
    }

    public void setComplaintName(String complaintName) {
        this.complaintName = complaintName;
    }

    public String getRadarDuration() {
        return radarDuration;
    }

    public void setRadarDuration(String radarDuration) {
        this.radarDuration = radarDuration;
    }

    public String getRadarDurationMode() {
        return radarDurationMode;
    }

    public void setRadarDurationMode(String radarDurationMode) {
        this.radarDurationMode = radarDurationMode;
    }

    public int getIsConsent() {
        return isConsent;
    }

    public void setIsConsent(int isConsent) {
        this.isConsent = isConsent;
    }

    public int getIsShowDoctor() {
        return isShowDoctor;
    }

    public void setIsShowDoctor(int isShowDoctor) {
        this.isShowDoctor = isShowDoctor;
    }

    public void setIsSupportingDoctor(int isSupportingDoctor) {
        this.isSupportingDoctor = isSupportingDoctor;
    }

    public void setIsSupportingDoctorChanged(int isSupportingDoctorChanged) {
        this.isSupportingDoctorChanged = isSupportingDoctorChanged;
    }

    public String getSupportedDoctorName() {
        return supportedDoctorName;
    }

    public void setSupportedDoctorName(String supportedDoctorName) {
        this.supportedDoctorName = supportedDoctorName;
    }

    public int getDisclaimerStatus() {
        return disclaimerStatus;
    }

    public void setDisclaimerStatus(int disclaimerStatus) {
        this.disclaimerStatus = disclaimerStatus;
    }

    public int getReferralReplyStatus() {
        return referralReplyStatus;
    }

    public void setReferralReplyStatus(int referralReplyStatus) {
        this.referralReplyStatus = referralReplyStatus;
    }

    public long getReferralUpdatedOnUTC() {
        return referralUpdatedOnUTC;
    }

    public void setReferralUpdatedOnUTC(long referralUpdatedOnUTC) {
        this.referralUpdatedOnUTC = referralUpdatedOnUTC;
    }

    public long getLastUpdatedOnUTC() {
        return lastUpdatedOnUTC;
    }

    public void setLastUpdatedOnUTC(long lastUpdatedOnUTC) {
        this.lastUpdatedOnUTC = lastUpdatedOnUTC;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isModify() {
        return modify;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public boolean getNewDoctor() {
        return newDoctor;
    }

    public void setNewDoctor(boolean newDoctor) {
        this.newDoctor = newDoctor;
    }

    public void setDeletePendingAppt(boolean deletePendingAppt) {
        this.deletePendingAppt = deletePendingAppt;
    }

    public void setEmailFlag(boolean emailFlag) {
        this.emailFlag = emailFlag;
    }

    public void setSmsFlag(boolean smsFlag) {
        this.smsFlag = smsFlag;
    }

    public void setvFlag(boolean vFlag) {
        this.vFlag = vFlag;
    }

    public void setPackage(boolean isPackage) {
        this.isPackage = isPackage;
    }

    public void setShowApptDateHeader(boolean showApptDateHeader) {
        this.showApptDateHeader = showApptDateHeader;
    }

    public boolean isShowApptDateHeader() {
        return showApptDateHeader;
    }

    /**
     * Returns the stored list itself, so a caller's additions show up in this object; it is null
     * until setGroupChildArr or Gson sets it.
     */
    public ArrayList<Object> getGroupChildArr() {
        return groupChildArr;
    }

    public void setGroupChildArr(ArrayList<Object> groupChildArr) {
        this.groupChildArr = groupChildArr;
    }

    public void setReferralArr(ArrayList<Object> referralArr) {
        this.referralArr = referralArr;
    }

    /**
     * Null until set, so callers must check before iterating; the list returned is the stored one.
     */
    public ArrayList<PtMobAppointmentVO> getDoctorListStaticData() {
        return doctorListStaticData;
    }

    public void setDoctorListStaticData(ArrayList<PtMobAppointmentVO> doctorListStaticData) {
        this.doctorListStaticData = doctorListStaticData;
    }

    /**
     * Returns the stored slot list itself, which is null until Gson or the setter fills it.
     */
    public ArrayList<HealthRADARSlotEntity> getHealthRADARSlotEntities() {
        return healthRADARSlotEntities;
    }

    public void setHealthRADARSlotEntities(ArrayList<HealthRADARSlotEntity> healthRADARSlotEntities) {
        this.healthRADARSlotEntities = healthRADARSlotEntities;
    }

    /**
     * The nested object is null unless Gson or setPtMobAppointmentVO supplied one.
     */
    public PtMobAppointmentVO getPtMobAppointmentVO() {
        return ptMobAppointmentVO;
    }

    public void setPtMobAppointmentVO(PtMobAppointmentVO ptMobAppointmentVO) {
        this.ptMobAppointmentVO = ptMobAppointmentVO;
    }
}
