/*
 * A doctor the patient can chat with or pay, as stored in patient_on_radar_entity, or as the
 * server sends a doctor on radar or a radar fee (Gson fills it, so the field names are the JSON
 * keys).
 */
package com.torvovel.patientapp.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvovel.patientapp.appointment.CouponModelClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One class carries several shapes of data, and which fields hold values depends on how the object
 * was made: fromCursor fills the doctor columns, the search constructor fills the search fields,
 * the three-argument constructor fills only the unread-message fields, and Gson fills whichever
 * keys the JSON holds. Any field not filled stays null, or 0.0 for the two primitive doubles.
 */
public class ChatEntity implements Serializable {

    /**
     * fromCursor and the search constructor both put the doctor id into id and into doctorId, so
     * for those objects the two fields hold the same value.
     */
    private Integer id;
    private Integer doctorId;
    private Integer doctor_sql_lite_id;
    private String name;
    private String title;
    private String degree;
    private String specialityName;
    private String address;
    private String cityName;
    private String stateName;
    private String countryName;
    private String email;
    private String gender;
    private String mobile;
    private String userName;
    private String userPassword;
    /**
     * The raw doctor_image blob from the table, kept as bytes and not decoded here.
     */
    private byte[] imageBmpFormat;
    private Integer clinicId;
    private String radarClinicName;
    private String radarClinicOrgName;
    private Integer patientId;
    private String patientName;
    private Integer patientOnRadarServerId;
    private Integer status;
    private String requestedByUserName;
    private String approvedByUserName;
    private Long requestedDateTime;
    private Long approvedDateTime;
    private Integer count;
    private Integer disclaimerStatus;
    private Integer messagesOnServerStatus;
    private Integer paymentDone;
    /**
     * Read from payment_date_utc with getLong, so the value is numeric rather than a formatted
     * date.
     */
    private Long payment_date;
    /**
     * Kept as text. fromCursor turns a NULL column into "0", so stored doctors never carry a null
     * end date.
     */
    private String radarEndDate;
    private Integer inPersonAppointment;
    private Integer remoteConsultationFlag;
    private String currency;
    private Integer evm_service_id;
    private Integer eb_service_tariff_id;
    private String service_name;
    private Double service_price;
    private Double duration;
    private String durationMode;
    private String radarServicePriceToDisplay;
    private String radarServiceDurationToDisplay;
    private String amount;
    private String payment_id;
    private String transaction_id;
    private String orderId;
    private String coupon;
    /**
     * Primitive doubles default to 0.0, unlike the boxed fields, which stay null until set.
     */
    private double discountedAmount;
    private double paidAmount;
    private List<CouponModelClass> couponModelClasses;
    /**
     * Each entry is itself a ChatEntity, used for one service's id, tariff, name, price and
     * duration. It is filled only by the search constructor or by Gson, and no setter exists.
     */
    private List<ChatEntity> radarServiceList;
    /**
     * Both of these are filled only by the three-argument constructor or by Gson. They are stored
     * as text, so a count such as "3" must be parsed before doing arithmetic with it.
     */
    private String messageCount;
    private String messageDateTime;

    /**
     * fromCursor starts from this empty object and then sets only the columns it reads.
     */
    public ChatEntity() {
    }

    /** A sender's unread incoming chat messages: who sent them, how many, and when. */
    public ChatEntity(String senderId, String messageCount, String messageDateTime) {
        // For these objects userName holds the sender id, so getUserName returns that id.
        this.userName = senderId;
        this.messageCount = messageCount;
        this.messageDateTime = messageDateTime;
    }

    /** A doctor found by the doctor search, with the monitoring services the doctor offers. */
    public ChatEntity(String name, String radarClinicName, String address, String cityName, String specialityName,
                      String degree, String doctorId, String clinicId, String status, String paymentDone,
                      String userName, String userPassword, String disclaimerStatus, String title,
                      String patientOnRadarServerId, String radarEndDate, List<ChatEntity> radarServiceList) {
        this.name = name;
        this.radarClinicName = radarClinicName;
        this.address = address;
        this.cityName = cityName;
        this.specialityName = specialityName;
        this.degree = degree;
        // Integer.valueOf throws NumberFormatException for null, empty or non-numeric text. For
        // example, "42" gives 42, but "" aborts the constructor. The same applies to the clinicId,
        // status, paymentDone, disclaimerStatus and patientOnRadarServerId strings below, so all
        // six must be numeric.
        this.id = Integer.valueOf(doctorId);
        // doctorId is given the same Integer object just parsed into id, rather than parsing the
        // text a second time.
        this.doctorId = this.id;
        this.clinicId = Integer.valueOf(clinicId);
        this.status = Integer.valueOf(status);
        this.paymentDone = Integer.valueOf(paymentDone);
        this.userName = userName;
        this.userPassword = userPassword;
        this.disclaimerStatus = Integer.valueOf(disclaimerStatus);
        this.title = title;
        this.patientOnRadarServerId = Integer.valueOf(patientOnRadarServerId);
        this.radarEndDate = radarEndDate;
        // The list is stored as given, so later changes the caller makes to it show through
        // getRadarServiceList.
        this.radarServiceList = radarServiceList;
    }

    /** The doctors on radar, the rows RadarPatientEntity writes. */
    private static final String TABLE_PATIENT_ON_RADAR = "patient_on_radar_entity";

    /**
     * fromCursor reads these 27 columns by position (0 to 26), so changing this order, or adding a
     * column anywhere but the end, silently shifts the values it reads. For example, doctor_image
     * is index 12 and currency is index 26.
     */
    private static final String DOCTOR_COLUMNS = "doctor_id, clinic_id, doctor_name, doctor_degree, doctor_speciality,"
            + " doctor_address, doctor_city, doctor_state, doctor_country, doctor_email, doctor_sex, doctor_cellphone,"
            + " doctor_image, patient_id, patient_name, status, patient_on_radar_sqlserver_id, radarClinicName,"
            + " radarClinicOrgName, payment_done, payment_date_utc, radarEndDate, disclaimer_status, count,"
            + " inPersonAppointment, remoteConsultationFlag, currency";

    /**
     * Reads only the row the cursor already points at. It neither moves nor closes the cursor, so
     * callers must position the cursor first and close it afterwards.
     */
    private static ChatEntity fromCursor(Cursor c) {
        ChatEntity doctor = new ChatEntity();
        // Column 0 (doctor_id) feeds both id and doctorId.
        doctor.setId(c.getInt(0));
        doctor.setDoctorId(c.getInt(0));
        doctor.setClinicId(c.getInt(1));
        doctor.setName(c.getString(2));
        doctor.setDegree(c.getString(3));
        doctor.setSpecialityName(c.getString(4));
        doctor.setAddress(c.getString(5));
        doctor.setCityName(c.getString(6));
        doctor.setStateName(c.getString(7));
        doctor.setCountryName(c.getString(8));
        doctor.setEmail(c.getString(9));
        doctor.setGender(c.getString(10));
        doctor.setMobile(c.getString(11));
        doctor.setImageBmpFormat(c.getBlob(12));
        doctor.setPatientId(c.getInt(13));
        doctor.setPatientName(c.getString(14));
        doctor.setStatus(c.getInt(15));
        doctor.setPatientOnRadarServerId(c.getInt(16));
        doctor.setRadarClinicName(c.getString(17));
        doctor.setRadarClinicOrgName(c.getString(18));
        doctor.setPaymentDone(c.getInt(19));
        doctor.setPayment_date(c.getLong(20));
        // A NULL end date becomes the text "0". The other string columns are copied as read and
        // may be null.
        doctor.setRadarEndDate(c.isNull(21) ? "0" : c.getString(21));
        doctor.setDisclaimerStatus(c.getInt(22));
        doctor.setCount(c.getInt(23));
        doctor.setInPersonAppointment(c.getInt(24));
        doctor.setRemoteConsultationFlag(c.getInt(25));
        doctor.setCurrency(c.getString(26));
        return doctor;
    }

    /** The patient's doctors on radar that are not hidden, one per doctor and clinic, by name. */
    public static List<ChatEntity> getRadarDoctorList(String patientId, SQLiteDatabase db) {
        // An empty result yields an empty list, never null.
        List<ChatEntity> doctors = new ArrayList<>();
        // The IS NULL test is needed because in SQL, NULL != 1 is not true, so rows with no hide
        // flag would otherwise be dropped. The GROUP BY collapses rows for the same doctor and
        // clinic into one; SQLite then takes the other columns from one row of that group. The
        // patientId is bound as a parameter, and a null patientId becomes the text "null", which
        // matches no rows.
        Cursor c = db.rawQuery("SELECT " + DOCTOR_COLUMNS + " FROM " + TABLE_PATIENT_ON_RADAR
                + " WHERE patient_id = ? AND (hideDoctorStatus IS NULL OR hideDoctorStatus != 1)"
                + " GROUP BY doctor_id, clinic_id ORDER BY doctor_name",
                new String[]{String.valueOf(patientId)});
        // Each step of the loop turns the current row into one entity; on an empty cursor the loop
        // body never runs.
        while (c.moveToNext()) {
            doctors.add(fromCursor(c));
        }
        // The cursor is closed only after every row has been copied, because fromCursor reads from
        // it directly.
        c.close();
        return doctors;
    }

    /** The stored details of one doctor, or null when the doctor is not stored. */
    public static ChatEntity getDoctorDetails(String doctorId, SQLiteDatabase db) {
        ChatEntity doctor = null;
        // There is no ORDER BY here, so when a doctor is stored for several clinics or patients,
        // which of those rows LIMIT 1 returns is not fixed.
        Cursor c = db.rawQuery("SELECT " + DOCTOR_COLUMNS + " FROM " + TABLE_PATIENT_ON_RADAR
                + " WHERE doctor_id = ? LIMIT 1", new String[]{String.valueOf(doctorId)});
        // moveToFirst returns false on an empty result, which leaves doctor null as the documented
        // "not stored" answer.
        if (c.moveToFirst()) {
            doctor = fromCursor(c);
        }
        // The cursor is closed on both the found and the not-found paths before returning.
        c.close();
        return doctor;
    }

    // Bean accessors
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Equal to getId for objects built by fromCursor or the search constructor.
     */
    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public Integer getDoctor_sql_lite_id() {
        return doctor_sql_lite_id;
    }

    public void setDoctor_sql_lite_id(Integer doctor_sql_lite_id) {
        this.doctor_sql_lite_id = doctor_sql_lite_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getSpecialityName() {
        return specialityName;
    }

    public void setSpecialityName(String specialityName) {
        this.specialityName = specialityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * For unread-count objects this is the sender id, not a login name.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * Returns the stored array itself, so a caller who writes into it changes this entity's image
     * bytes.
     */
    public byte[] getImageBmpFormat() {
        return imageBmpFormat;
    }

    public void setImageBmpFormat(byte[] imageBmpFormat) {
        this.imageBmpFormat = imageBmpFormat;
    }

    public Integer getClinicId() {
        return clinicId;
    }

    public void setClinicId(Integer clinicId) {
        this.clinicId = clinicId;
    }

    public String getRadarClinicName() {
        return radarClinicName;
    }

    public void setRadarClinicName(String radarClinicName) {
        this.radarClinicName = radarClinicName;
    }

    public String getRadarClinicOrgName() {
        return radarClinicOrgName;
    }

    public void setRadarClinicOrgName(String radarClinicOrgName) {
        this.radarClinicOrgName = radarClinicOrgName;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * Taken from patient_on_radar_sqlserver_id when read from the table, or parsed from text by
     * the search constructor.
     */
    public Integer getPatientOnRadarServerId() {
        return patientOnRadarServerId;
    }

    public void setPatientOnRadarServerId(Integer patientOnRadarServerId) {
        this.patientOnRadarServerId = patientOnRadarServerId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRequestedByUserName() {
        return requestedByUserName;
    }

    public void setRequestedByUserName(String requestedByUserName) {
        this.requestedByUserName = requestedByUserName;
    }

    public String getApprovedByUserName() {
        return approvedByUserName;
    }

    public void setApprovedByUserName(String approvedByUserName) {
        this.approvedByUserName = approvedByUserName;
    }

    public Long getRequestedDateTime() {
        return requestedDateTime;
    }

    public void setRequestedDateTime(Long requestedDateTime) {
        this.requestedDateTime = requestedDateTime;
    }

    public Long getApprovedDateTime() {
        return approvedDateTime;
    }

    public void setApprovedDateTime(Long approvedDateTime) {
        this.approvedDateTime = approvedDateTime;
    }

    /**
     * Read from the count column. Boxed, so it is null for objects that never set it, and unboxing
     * null throws NullPointerException.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getDisclaimerStatus() {
        return disclaimerStatus;
    }

    public void setDisclaimerStatus(Integer disclaimerStatus) {
        this.disclaimerStatus = disclaimerStatus;
    }

    public Integer getMessagesOnServerStatus() {
        return messagesOnServerStatus;
    }

    public void setMessagesOnServerStatus(Integer messagesOnServerStatus) {
        this.messagesOnServerStatus = messagesOnServerStatus;
    }

    public Integer getPaymentDone() {
        return paymentDone;
    }

    public void setPaymentDone(Integer paymentDone) {
        this.paymentDone = paymentDone;
    }

    /**
     * Boxed Long: null unless set by fromCursor, a setter or Gson, so callers that unbox it must
     * check for null first.
     */
    public Long getPayment_date() {
        return payment_date;
    }

    public void setPayment_date(Long payment_date) {
        this.payment_date = payment_date;
    }

    /**
     * Stored doctors return "0" rather than null when no end date is stored.
     */
    public String getRadarEndDate() {
        return radarEndDate;
    }

    public void setRadarEndDate(String radarEndDate) {
        this.radarEndDate = radarEndDate;
    }

    public Integer getInPersonAppointment() {
        return inPersonAppointment;
    }

    public void setInPersonAppointment(Integer inPersonAppointment) {
        this.inPersonAppointment = inPersonAppointment;
    }

    public Integer getRemoteConsultationFlag() {
        return remoteConsultationFlag;
    }

    public void setRemoteConsultationFlag(Integer remoteConsultationFlag) {
        this.remoteConsultationFlag = remoteConsultationFlag;
    }

    /**
     * Read from the currency column as text. It is not checked against any list of currency codes
     * here.
     */
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getEvm_service_id() {
        return evm_service_id;
    }

    public void setEvm_service_id(Integer evm_service_id) {
        this.evm_service_id = evm_service_id;
    }

    public Integer getEb_service_tariff_id() {
        return eb_service_tariff_id;
    }

    public void setEb_service_tariff_id(Integer eb_service_tariff_id) {
        this.eb_service_tariff_id = eb_service_tariff_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    /**
     * Boxed Double, so a service whose JSON omits the price leaves this null.
     */
    public Double getService_price() {
        return service_price;
    }

    public void setService_price(Double service_price) {
        this.service_price = service_price;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public String getDurationMode() {
        return durationMode;
    }

    public void setDurationMode(String durationMode) {
        this.durationMode = durationMode;
    }

    public String getRadarServicePriceToDisplay() {
        return radarServicePriceToDisplay;
    }

    public void setRadarServicePriceToDisplay(String radarServicePriceToDisplay) {
        this.radarServicePriceToDisplay = radarServicePriceToDisplay;
    }

    public String getRadarServiceDurationToDisplay() {
        return radarServiceDurationToDisplay;
    }

    public void setRadarServiceDurationToDisplay(String radarServiceDurationToDisplay) {
        this.radarServiceDurationToDisplay = radarServiceDurationToDisplay;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    /**
     * Starts at 0.0 until set, so a zero here cannot tell "no discount" apart from "never set".
     */
    public double getDiscountedAmount() {
        return discountedAmount;
    }

    public void setDiscountedAmount(double discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public List<CouponModelClass> getCouponModelClasses() {
        return couponModelClasses;
    }

    public void setCouponModelClasses(List<CouponModelClass> couponModelClasses) {
        this.couponModelClasses = couponModelClasses;
    }

    /**
     * Null unless the search constructor or Gson supplied a list.
     */
    public List<ChatEntity> getRadarServiceList() {
        return radarServiceList;
    }

    /**
     * Text as received. This and getMessageDateTime return null for every object not built by the
     * three-argument constructor or by Gson.
     */
    public String getMessageCount() {
        return messageCount;
    }

    public String getMessageDateTime() {
        return messageDateTime;
    }
}
