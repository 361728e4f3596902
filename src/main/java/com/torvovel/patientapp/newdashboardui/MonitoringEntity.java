/*
 * Holds one monitoring item as a plain, changeable data object. It carries identifiers linking the
 * item to a patient, doctor, clinic, visit and question, plus display settings for the item,
 * recorded and derived values kept as text, Gson JSON trees for nested data, and timestamps. Three
 * constructors fill different subsets of fields: the empty one leaves every field at its declared
 * default, one fills the item definition with its radar window, and one fills the definition plus
 * recorded values, alerts and sync state; everything else is set through setters afterward. No
 * method reads another field or checks its input, and each getter returns exactly what was last
 * stored, including references to lists and JSON objects.
 */
package com.torvovel.patientapp.newdashboardui;

import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is private and reached only through its own getter and setter. No accessor derives,
 * converts or validates anything, so a value stored as text, such as "72.5" in value, comes back
 * unchanged as "72.5", and any parsing is left to callers.
 */
public class MonitoringEntity implements Serializable{
    /**
     * These integer identifiers and flags stay 0 until a constructor or setter assigns them. For
     * example, visitId still reads 0 after the second long constructor, which never sets it. Flags
     * such as mandatory, healthRADRFirstTime and profileBuilderFirstTime are plain ints, so any
     * value is accepted, not only 0 or 1.
     */
    private int id, patientId, doctorId, clinicId, visitId, radarDuration,complaintId,
            questionId, childId, groupId,healthRADRFirstTime,ptMonitorResponseId,ptMonitorResponseChildId,
            mandatory,doctorCount,monitoringDuration,profileBuilderFirstTime;
    /**
     * Reached through getMonitoringEntityArrayList and setMonitoringEntityArrayList even though it
     * holds PtMobAppointmentVO entries. No constructor sets it, so it stays null until that setter
     * runs.
     */
    private ArrayList<PtMobAppointmentVO> ptMobAppointmentVOArrayList;
    /**
     * Measurement values such as value, target_value, remainingValue and avgValue are held as
     * text, not numbers. All of these strings start as null unless a constructor or setter fills
     * them.
     */
    private String radarDurationMode, categoryName, itemName, xmlLocation, age, gender,status,
            unit, uiControl, frequency, value, target_value, remainingValue, avgValue,
            remark, monthName, yearName, notes,startValue,last_value,first_value,textValue,
            comments,alertForHealth,preferenceLanguage,ptMonitoringParameter,ptMonitoringResponse,originalValue,
            forData;
    /**
     * Set only by the first long constructor or by the setters; the second long constructor leaves
     * both at 0.
     */
    private long radarStartDateUtc, radarEndDateUtc;
    /**
     * The range bounds, input type and next-question reference start explicitly as null. Both long
     * constructors overwrite them with whatever was passed, including null.
     */
    private String minValue = null;
    private String maxValue = null;
    private String inputType = null;
    private String nextQuestion = null;
    /**
     * Gson tree for the item's regional name, stored by reference, so edits made through the
     * returned object also change this entity.
     */
    private JsonObject itemRegionalName;
    /**
     * doctor_detail and doctorDetail are separate fields with separate accessors. Both long
     * constructors fill only doctor_detail, while doctorDetail changes only through
     * setDoctorDetail.
     */
    private JsonArray  doctor_detail, range, subitems,optionValue,doctorDetail;
    /**
     * dateCalendar and dateCalender are likewise two independent flags: the constructors set only
     * dateCalendar, and isDateCalender reads the other one. All flags on this line start false.
     */
    private boolean monthCalendar, dateCalendar,displayBlockPattern,dateCalender, displayChart, roundOff,alertFlag;
    private String displayBlockPatternType;
    /**
     * Stays 0 until the second long constructor or setSync_flag assigns it; the first long
     * constructor leaves it untouched.
     */
    private  int sync_flag;
    /**
     * Timestamps start at 0. The second long constructor sets createdDateTimeUTC and
     * updatedDateTimeUTC, while savedDateTimeUTC changes only through its setter. This class does
     * not fix a time unit for any of them.
     */
    private  long createdDateTimeUTC=0, updatedDateTimeUTC=0, savedDateTimeUTC=0;
    /**
     * Starts at -1 rather than 0, and no constructor assigns it, so -1 remains until setColor
     * runs.
     */
    private int color=-1;
    /**
     * categoryItemNames and optionValues are typed lists kept apart from the optionValue
     * JsonArray. Setting one never updates the other, so callers must fill whichever form they
     * read.
     */
    private ArrayList<CategoryItemName> categoryItemNames;
    private ArrayList<CategoryItemName.OptionValue> optionValues;
    private ArrayList<DashboardColorDetail> dashboardColorDetails;
    private MultiMediaVO multiMediaVO;
    /**
     * Only setPrimaryQuestion changes it; neither long constructor takes it as an argument.
     */
    private int primaryQuestion=0;//default value
    /**
     * recordedVia starts as "Manual" for every new instance, whichever constructor runs, because
     * field initializers execute before the constructor body. The other strings on this line start
     * as null.
     */
    private String commonId, textColor,helpText,onSkip,type,groupQuestionId,recordedVia="Manual", helpTextColor;

    /**
     * originalValue is a separate string from value, and only its own setter changes it.
     */
    public String getOriginalValue() {
        return originalValue;
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getHelpTextColor() {
        return helpTextColor;
    }

    public void setHelpTextColor(String helpTextColor) {
        this.helpTextColor = helpTextColor;
    }

    /**
     * Although declared after some methods, these fields are initialized like any other field
     * before a constructor body runs: displayOnDashboard is 0, selfRegistration,
     * clinicRegistration and cardSavingFlag are 1, and dietPlate is 0.
     */
    private int displayOnDashboard, selfRegistration=1, clinicRegistration=1,cardSavingFlag=1, dietPlate=0;

    /**
     * Returns 1 unless setCardSavingFlag has stored another value; no constructor touches it.
     */
    public int getCardSavingFlag() {
        return cardSavingFlag;
    }
    public void setCardSavingFlag(int cardSavingFlag) {
        this.cardSavingFlag = cardSavingFlag;
    }
    /**
     * Null until setSectionObjectlist runs; the getter hands back the same list instance, so
     * changes a caller makes to it show up here.
     */
    private List<KnTreatmentRxContract> sectionObjectlist;

    /**
     * Leaves every field at its declared default, for example color -1, recordedVia "Manual", ids
     * 0 and references null. All needed values must then be filled through setters.
     */
    public MonitoringEntity() {
    }

    public List<KnTreatmentRxContract> getSectionObjectlist() {
        return sectionObjectlist;
    }

    public void setSectionObjectlist(List<KnTreatmentRxContract> sectionObjectlist) {
        this.sectionObjectlist = sectionObjectlist;
    }

    public int getHealthRADRFirstTime() {
        return healthRADRFirstTime;
    }

    public void setHealthRADRFirstTime(int healthRADRFirstTime) {
        this.healthRADRFirstTime = healthRADRFirstTime;
    }
    public int getProfileBuilderFirstTime() {
        return profileBuilderFirstTime;
    }

    public void setProfileBuilderFirstTime(int profileBuilderFirstTime) {
        this.profileBuilderFirstTime = profileBuilderFirstTime;
    }
    /**
     * Null until setMultiMediaVO stores one; no constructor takes it.
     */
    public MultiMediaVO getMultiMediaVO() {
        return multiMediaVO;
    }

    public void setMultiMediaVO(MultiMediaVO multiMediaVO) {
        this.multiMediaVO = multiMediaVO;
    }


    /**
     * groupId and childId are not taken by any constructor, so both read 0 until their setters
     * run.
     */
    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }


    /**
     * Fills the item definition plus the visit, radar window, age and gender. It does not set
     * startValue, value, alert fields, comments or timestamps, which stay null or 0, and sync_flag
     * also stays 0.
     */
    public MonitoringEntity(int id, int patientId, int doctorId, int clinicId, int visitId, long radarStartDateUtc, long radarEndDateUtc, int radarDuration, String radarDurationMode, int complaintId, String categoryName, String itemName, String xmlLocation, String age, String gender, JsonObject itemRegionalName, JsonArray optionValue, String minValue, String maxValue, String uiControl, String frequency, String inputType, String unit, int questionId, String nextQuestion, boolean displayChart, boolean monthCalendar, boolean dateCalendar, boolean displayBlockPattern, String displayBlockPatternType, String status, JsonArray doctor_detail, JsonArray range, JsonArray subitems) {
        this.id = id;
        this.patientId = patientId;
        this.doctorId = doctorId;
        this.clinicId = clinicId;
        this.visitId = visitId;
        this.radarStartDateUtc = radarStartDateUtc;
        this.radarEndDateUtc = radarEndDateUtc;
        this.radarDuration = radarDuration;
        this.radarDurationMode = radarDurationMode;
        this.complaintId = complaintId;
        this.categoryName = categoryName;
        this.itemName = itemName;
        this.xmlLocation = xmlLocation;
        this.age = age;
        this.gender = gender;
        this.itemRegionalName = itemRegionalName;
        this.optionValue = optionValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.uiControl = uiControl;
        this.frequency = frequency;
        this.inputType = inputType;
        this.unit = unit;
        this.questionId = questionId;
        this.nextQuestion = nextQuestion;
        this.displayChart = displayChart;
        this.monthCalendar = monthCalendar;
        this.dateCalendar = dateCalendar;
        this.displayBlockPattern = displayBlockPattern;
        this.displayBlockPatternType = displayBlockPatternType;
        this.status = status;
        this.doctor_detail = doctor_detail;
        this.range = range;
        this.subitems = subitems;
    }

    /**
     * Fills the definition plus recorded values, alert data, language, notes, created and updated
     * timestamps, and sync_flag. It does not set visitId, radar start and end, radarDuration,
     * radarDurationMode, age or gender, which remain 0 or null. Every argument is stored as given,
     * with no null checks.
     */
    public MonitoringEntity(int id,
                            int patientId,
                            int doctorId,
                            int clinicId,
                            int complaintId,
                            String categoryName,
                            String itemName,
                            String xmlLocation,
                            JsonObject itemRegionalName,
                            JsonArray optionValue,
                            String minValue,
                            String maxValue,
                            String uiControl,
                            String frequency,
                            String inputType,
                            String unit,
                            int questionId,
                            String nextQuestion,
                            boolean displayChart,
                            boolean monthCalendar,
                            boolean dateCalendar,
                            boolean displayBlockPattern,
                            String displayBlockPatternType,
                            String startValue,
                            String value,
                            String target_value,
                            String remainingValue,
                            String status,
                            String avgValue,
                            String monthName,
                            String yearName,
                            JsonArray doctor_detail,
                            JsonArray range,
                            JsonArray subitems,
                            boolean alertFlag,
                            String alertForHealth,
                            String preferenceLanguage,
                            String comments,
                            String notes,
                            String remark,
                            long createdDateTimeUTC,
                            long updatedDateTimeUTC,
                            int sync_flag) {
        this.id = id;
        this.patientId = patientId;
        this.doctorId = doctorId;
        this.clinicId = clinicId;
        this.complaintId = complaintId;
        this.categoryName = categoryName;
        this.itemName = itemName;
        this.xmlLocation = xmlLocation;
        this.itemRegionalName = itemRegionalName;
        this.optionValue = optionValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.uiControl = uiControl;
        this.frequency = frequency;
        this.inputType = inputType;
        this.unit = unit;
        this.questionId = questionId;
        this.nextQuestion = nextQuestion;
        this.displayChart = displayChart;
        this.monthCalendar = monthCalendar;
        this.dateCalendar = dateCalendar;
        this.displayBlockPattern = displayBlockPattern;
        this.displayBlockPatternType = displayBlockPatternType;
        this.startValue = startValue;
        this.value = value;
        this.target_value = target_value;
        this.remainingValue = remainingValue;
        this.status = status;
        this.avgValue = avgValue;
        this.monthName = monthName;
        this.yearName = yearName;
        this.doctor_detail = doctor_detail;
        this.range = range;
        this.subitems = subitems;
        this.alertFlag = alertFlag;
        this.alertForHealth = alertForHealth;
        this.preferenceLanguage = preferenceLanguage;
        this.comments = comments;
        this.notes = notes;
        this.remark = remark;
        this.createdDateTimeUTC = createdDateTimeUTC;
        this.updatedDateTimeUTC = updatedDateTimeUTC;
        this.sync_flag = sync_flag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getClinicId() {
        return clinicId;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    /**
     * Returns 0 for entities built with the empty or second long constructor unless
     * setRadarStartDateUtc has run. Nothing here checks that the start is not later than
     * radarEndDateUtc.
     */
    public long getRadarStartDateUtc() {
        return radarStartDateUtc;
    }

    public void setRadarStartDateUtc(long radarStartDateUtc) {
        this.radarStartDateUtc = radarStartDateUtc;
    }

    public long getRadarEndDateUtc() {
        return radarEndDateUtc;
    }

    public void setRadarEndDateUtc(long radarEndDateUtc) {
        this.radarEndDateUtc = radarEndDateUtc;
    }

    public int getRadarDuration() {
        return radarDuration;
    }

    public void setRadarDuration(int radarDuration) {
        this.radarDuration = radarDuration;
    }

    public String getRadarDurationMode() {
        return radarDurationMode;
    }

    public void setRadarDurationMode(String radarDurationMode) {
        this.radarDurationMode = radarDurationMode;
    }

    public int getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getXmlLocation() {
        return xmlLocation;
    }

    public void setXmlLocation(String xmlLocation) {
        this.xmlLocation = xmlLocation;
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

    public JsonObject getItemRegionalName() {
        return itemRegionalName;
    }

    public void setItemRegionalName(JsonObject itemRegionalName) {
        this.itemRegionalName = itemRegionalName;
    }

    /**
     * Returns the JsonArray passed to a constructor or setter, not the typed optionValues list.
     */
    public JsonArray getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(JsonArray optionValue) {
        this.optionValue = optionValue;
    }

    /**
     * Returned exactly as stored: null by default, and never parsed or compared with maxValue or
     * the range array.
     */
    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getUiControl() {
        return uiControl;
    }

    public void setUiControl(String uiControl) {
        this.uiControl = uiControl;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getNextQuestion() {
        return nextQuestion;
    }

    public void setNextQuestion(String nextQuestion) {
        this.nextQuestion = nextQuestion;
    }

    public boolean isDisplayChart() {
        return displayChart;
    }

    public void setDisplayChart(boolean displayChart) {
        this.displayChart = displayChart;
    }

    public boolean isMonthCalendar() {
        return monthCalendar;
    }

    public void setMonthCalendar(boolean monthCalendar) {
        this.monthCalendar = monthCalendar;
    }

    public boolean isDateCalendar() {
        return dateCalendar;
    }

    public void setDateCalendar(boolean dateCalendar) {
        this.dateCalendar = dateCalendar;
    }

    public boolean isDisplayBlockPattern() {
        return displayBlockPattern;
    }

    public void setDisplayBlockPattern(boolean displayBlockPattern) {
        this.displayBlockPattern = displayBlockPattern;
    }

    public String getDisplayBlockPatternType() {
        return displayBlockPatternType;
    }

    public void setDisplayBlockPatternType(String displayBlockPatternType) {
        this.displayBlockPatternType = displayBlockPatternType;
    }

    /**
     * Set by the second long constructor or setStartValue only; it stays null after the first long
     * constructor.
     */
    public String getStartValue() {
        return startValue;
    }

    public void setStartValue(String startValue) {
        this.startValue = startValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTarget_value() {
        return target_value;
    }

    public void setTarget_value(String target_value) {
        this.target_value = target_value;
    }

    public String getRemainingValue() {
        return remainingValue;
    }

    public void setRemainingValue(String remainingValue) {
        this.remainingValue = remainingValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAvgValue() {
        return avgValue;
    }

    public void setAvgValue(String avgValue) {
        this.avgValue = avgValue;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getYearName() {
        return yearName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    /**
     * Reads doctor_detail, the field both long constructors fill; getDoctorDetail reads a
     * different field.
     */
    public JsonArray getDoctor_detail() {
        return doctor_detail;
    }

    public void setDoctor_detail(JsonArray doctor_detail) {
        this.doctor_detail = doctor_detail;
    }

    /**
     * range is stored independently of minValue and maxValue; none of the three is derived from
     * the others.
     */
    public JsonArray getRange() {
        return range;
    }

    public void setRange(JsonArray range) {
        this.range = range;
    }

    public JsonArray getSubitems() {
        return subitems;
    }

    public void setSubitems(JsonArray subitems) {
        this.subitems = subitems;
    }

    public boolean isAlertFlag() {
        return alertFlag;
    }

    public void setAlertFlag(boolean alertFlag) {
        this.alertFlag = alertFlag;
    }

    public String getAlertForHealth() {
        return alertForHealth;
    }

    public void setAlertForHealth(String alertForHealth) {
        this.alertForHealth = alertForHealth;
    }

    public String getPreferenceLanguage() {
        return preferenceLanguage;
    }

    public void setPreferenceLanguage(String preferenceLanguage) {
        this.preferenceLanguage = preferenceLanguage;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreatedDateTimeUTC() {
        return createdDateTimeUTC;
    }

    public void setCreatedDateTimeUTC(long createdDateTimeUTC) {
        this.createdDateTimeUTC = createdDateTimeUTC;
    }

    public long getUpdatedDateTimeUTC() {
        return updatedDateTimeUTC;
    }

    public void setUpdatedDateTimeUTC(long updatedDateTimeUTC) {
        this.updatedDateTimeUTC = updatedDateTimeUTC;
    }

    /**
     * Returns the int passed to the second long constructor or to setSync_flag, and 0 otherwise.
     */
    public int getSync_flag() {
        return sync_flag;
    }

    public void setSync_flag(int sync_flag) {
        this.sync_flag = sync_flag;
    }

    /**
     * Returns -1 when nothing has assigned a color.
     */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    /**
     * Reads doctorDetail, which the constructors never set, so it stays null unless
     * setDoctorDetail was called, even when doctor_detail holds data.
     */
    public JsonArray getDoctorDetail() {
        return doctorDetail;
    }

    public void setDoctorDetail(JsonArray doctorDetail) {
        this.doctorDetail = doctorDetail;
    }

    /**
     * ptMonitorResponseId and ptMonitorResponseChildId are set only through their setters and
     * default to 0.
     */
    public int getPtMonitorResponseId() {
        return ptMonitorResponseId;
    }

    public void setPtMonitorResponseId(int ptMonitorResponseId) {
        this.ptMonitorResponseId = ptMonitorResponseId;
    }

    public ArrayList<CategoryItemName> getCategoryItemNames() {
        return categoryItemNames;
    }

    public void setCategoryItemNames(ArrayList<CategoryItemName> categoryItemNames) {
        this.categoryItemNames = categoryItemNames;
    }

    /**
     * Returns the typed option list, null until setOptionValues runs; it is not built from
     * optionValue.
     */
    public ArrayList<CategoryItemName.OptionValue> getOptionValues() {
        return optionValues;
    }

    public void setOptionValues(ArrayList<CategoryItemName.OptionValue> optionValues) {
        this.optionValues = optionValues;
    }

    public long getSavedDateTimeUTC() {
        return savedDateTimeUTC;
    }

    public void setSavedDateTimeUTC(long savedDateTimeUTC) {
        this.savedDateTimeUTC = savedDateTimeUTC;
    }

    public int getPtMonitorResponseChildId() {
        return ptMonitorResponseChildId;
    }

    public void setPtMonitorResponseChildId(int ptMonitorResponseChildId) {
        this.ptMonitorResponseChildId = ptMonitorResponseChildId;
    }

    public String getFirst_value() {
        return first_value;
    }

    public void setFirst_value(String first_value) {
        this.first_value = first_value;
    }

    public String getLast_value() {
        return last_value;
    }

    public void setLast_value(String last_value) {
        this.last_value = last_value;
    }

    public ArrayList<DashboardColorDetail> getDashboardColorDetails() {
        return dashboardColorDetails;
    }

    public void setDashboardColorDetails(ArrayList<DashboardColorDetail> dashboardColorDetails) {
        this.dashboardColorDetails = dashboardColorDetails;
    }

    /**
     * ptMonitoringParameter and ptMonitoringResponse are plain strings with no constructor path,
     * so both start null.
     */
    public String getPtMonitoringParameter() {
        return ptMonitoringParameter;
    }

    public void setPtMonitoringParameter(String ptMonitoringParameter) {
        this.ptMonitoringParameter = ptMonitoringParameter;
    }

    public String getPtMonitoringResponse() {
        return ptMonitoringResponse;
    }

    public void setPtMonitoringResponse(String ptMonitoringResponse) {
        this.ptMonitoringResponse = ptMonitoringResponse;
    }

    /**
     * Kept as an int rather than a boolean, so any stored number is returned as is.
     */
    public int getMandatory() {
        return mandatory;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    public int getDoctorCount() {
        return doctorCount;
    }

    public void setDoctorCount(int doctorCount) {
        this.doctorCount = doctorCount;
    }
    /**
     * Returns the PtMobAppointmentVO list itself, which is null until the matching setter runs.
     */
    public ArrayList<PtMobAppointmentVO> getMonitoringEntityArrayList() {
        return ptMobAppointmentVOArrayList;
    }

    public void setMonitoringEntityArrayList(ArrayList<PtMobAppointmentVO> ptMobAppointmentVOArrayList) {
        this.ptMobAppointmentVOArrayList = ptMobAppointmentVOArrayList;
    }

    public String getForData() {
        return forData;
    }

    public void setForData(String forData) {
        this.forData = forData;
    }


    /**
     * Reads the dateCalender flag, not dateCalendar, so a value passed as dateCalendar to a
     * constructor is not visible here.
     */
    public boolean isDateCalender() {
        return dateCalender;
    }
    public void setDateCalender(boolean dateCalender) {
        this.dateCalender = dateCalender;
    }

    /**
     * Reached as getPatientEntityMonitoring and setPatientEntityMonitoring. It holds the
     * PatientEntity reference as given and starts as null.
     */
    private  PatientEntity patientEntityObject;
    public PatientEntity getPatientEntityMonitoring() {
        return patientEntityObject;
    }
    public void setPatientEntityMonitoring(PatientEntity patientEntityObject) {
        this.patientEntityObject = patientEntityObject;
    }


    public int getMonitoringDuration() {
        return monitoringDuration;
    }
    public void setMonitoringDuration(int monitoringDuration) {
        this.monitoringDuration = monitoringDuration;
    }
    /**
     * Only stores the flag; nothing in this class rounds any value based on it.
     */
    public boolean isRoundOff() {
        return roundOff;
    }

    public void setRoundOff(boolean roundOff) {
        this.roundOff = roundOff;
    }

    /**
     * Returns "Manual" unless setRecordedVia has stored something else, including null.
     */
    public String getRecordedVia() {
        return recordedVia;
    }

    public void setRecordedVia(String recordedVia) {
        this.recordedVia = recordedVia;
    }

    public int getPrimaryQuestion() {
        return primaryQuestion;
    }

    public void setPrimaryQuestion(int primaryQuestion) {
        this.primaryQuestion = primaryQuestion;
    }

    public String getCommonId() {
        return commonId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getOnSkip() {
        return onSkip;
    }

    public void setOnSkip(String onSkip) {
        this.onSkip = onSkip;
    }

    public int getDisplayOnDashboard() {
        return displayOnDashboard;
    }

    public void setDisplayOnDashboard(int displayOnDashboard) {
        this.displayOnDashboard = displayOnDashboard;
    }

    public String getGroupQuestionId() {
        return groupQuestionId;
    }

    public void setGroupQuestionId(String groupQuestionId) {
        this.groupQuestionId = groupQuestionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * selfRegistration and clinicRegistration both start at 1 and are not taken by any
     * constructor.
     */
    public int getSelfRegistration() {
        return selfRegistration;
    }

    public void setSelfRegistration(int selfRegistration) {
        this.selfRegistration = selfRegistration;
    }

    public int getClinicRegistration() {
        return clinicRegistration;
    }

    public void setClinicRegistration(int clinicRegistration) {
        this.clinicRegistration = clinicRegistration;
    }

    /**
     * Starts at 0 and changes only through setDietPlate.
     */
    public int getDietPlate() {
        return dietPlate;
    }

    public void setDietPlate(int dietPlate) {
        this.dietPlate = dietPlate;
    }

    /**
     * Starts true, so a new instance reads as clickable until setClickEnable(false) runs. The
     * setter drops the is prefix, which matches the JavaBeans form for a boolean property named
     * clickEnable.
     */
    private boolean isClickEnable=true;

    public boolean isClickEnable() {
        return isClickEnable;
    }

    public void setClickEnable(boolean clickEnable) {
        isClickEnable = clickEnable;
    }
    /**
     * Defaults to 0 and changes only through setMaximumUpdatedDate. The class computes no maximum
     * itself, so whatever the caller passes is stored.
     */
    private long maximumUpdatedDate;

    public long getMaximumUpdatedDate() {
        return maximumUpdatedDate;
    }

    public void setMaximumUpdatedDate(long maximumUpdatedDate) {
        this.maximumUpdatedDate = maximumUpdatedDate;
    }
}
