/*
 * A self-triage complaint or one question of its questionnaire as Gson reads them from the server's
 * complaint and questionnaire answers: the complaint (text, area, speciality, sequence order, print
 * values, age and gender limits, which sections it includes and in what order) and the question (id,
 * text, options XML, next action XML, follow-up flag, status, creation time). EmrVisitSavingUtils
 * also builds one as the complaint entry of a saved visit.
 */
package com.torvovel.patientapp.vo.selfTriaging;

import java.io.Serializable;

/**
 * Mixes boxed and primitive fields: when a key is absent from the parsed JSON, boxed fields stay
 * null and the int fields stay 0, so a 0 in include_baseline or vitals_seq_no cannot be told apart
 * from a missing value. No serialVersionUID is declared, so the serialized form depends on the
 * exact set of fields.
 */
public class KnComplaintVO implements Serializable {

    private Boolean isActive;
    /**
     * Separate from complaintId; the six-argument constructor sets complaintId and leaves this one
     * null.
     */
    private Integer id;
    private Integer complaintId;
    private String complaintText;
    private Integer complaintAreaId;
    private String complaintAreaName;
    private Integer specialtyId;
    private Integer sequenceOrder;
    private String printValue;
    private Short printVisit;
    private String text;
    private String gender;
    private String age;
    /**
     * The snake_case fields keep the same names in their accessors, such as getInlcude_vitals, so
     * reflection-based mapping sees them under exactly these names.
     */
    private int inlcude_vitals;
    private int include_baseline;
    private int complaint_seq_no;
    private int baseline_seq_no;
    private int vitals_seq_no;
    private int display_in_app;
    private String question;
    /**
     * The options and the next action are kept as raw XML text; nothing in this class parses them.
     */
    private String questionOptionsXml;
    private String nextActionXml;
    /**
     * Boxed, so a question read without this key yields null, and using it as an int then unboxes
     * null and throws NullPointerException.
     */
    private Integer askNextQuestion;
    private Short status;
    /**
     * Kept as the text received, with no conversion to a date.
     */
    private String dateCreatedUTC;

    /**
     * Leaves every field at its default; Gson uses a no-argument constructor when one exists, so
     * the defaults above apply to deserialized objects.
     */
    public KnComplaintVO() {
    }

    /**
     * The complaint entry of a visit: active flag, complaint text, area, print value, area name
     * and the complaint id.
     */
    public KnComplaintVO(Boolean isActive, String complaintText, Integer complaintAreaId,
                         String printValue, String complaintAreaName, Integer complaintId) {
        // Several arguments share a type: complaintAreaId (third) and complaintId (sixth) are both
        // Integer, and printValue and complaintAreaName are both String, so swapping either pair
        // compiles and silently mixes the fields. Everything not passed, such as id, specialtyId
        // and all question fields, stays null or 0.
        this.isActive = isActive;
        this.complaintText = complaintText;
        this.complaintAreaId = complaintAreaId;
        this.printValue = printValue;
        this.complaintAreaName = complaintAreaName;
        this.complaintId = complaintId;
    }

    /**
     * May return null; using it directly in a condition then throws NullPointerException.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(Integer complaintId) {
        this.complaintId = complaintId;
    }

    public String getComplaintText() {
        return complaintText;
    }

    public void setComplaintText(String complaintText) {
        this.complaintText = complaintText;
    }

    public Integer getComplaintAreaId() {
        return complaintAreaId;
    }

    public void setComplaintAreaId(Integer complaintAreaId) {
        this.complaintAreaId = complaintAreaId;
    }

    public String getComplaintAreaName() {
        return complaintAreaName;
    }

    public void setComplaintAreaName(String complaintAreaName) {
        this.complaintAreaName = complaintAreaName;
    }

    public Integer getSpecialtyId() {
        return specialtyId;
    }

    public void setSpecialtyId(Integer specialtyId) {
        this.specialtyId = specialtyId;
    }

    public Integer getSequenceOrder() {
        return sequenceOrder;
    }

    public void setSequenceOrder(Integer sequenceOrder) {
        this.sequenceOrder = sequenceOrder;
    }

    public String getPrintValue() {
        return printValue;
    }

    public void setPrintValue(String printValue) {
        this.printValue = printValue;
    }

    /**
     * Boxed Short, so it is null when the key was absent.
     */
    public Short getPrintVisit() {
        return printVisit;
    }

    public void setPrintVisit(Short printVisit) {
        this.printVisit = printVisit;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Age and gender limits are kept as received text, with no parsing or range check here.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returns 0 when the key was missing, the same as an explicit 0.
     */
    public int getInlcude_vitals() {
        return inlcude_vitals;
    }

    public void setInlcude_vitals(int inlcude_vitals) {
        this.inlcude_vitals = inlcude_vitals;
    }

    public int getInclude_baseline() {
        return include_baseline;
    }

    public void setInclude_baseline(int include_baseline) {
        this.include_baseline = include_baseline;
    }

    public int getComplaint_seq_no() {
        return complaint_seq_no;
    }

    public void setComplaint_seq_no(int complaint_seq_no) {
        this.complaint_seq_no = complaint_seq_no;
    }

    public int getBaseline_seq_no() {
        return baseline_seq_no;
    }

    public void setBaseline_seq_no(int baseline_seq_no) {
        this.baseline_seq_no = baseline_seq_no;
    }

    public int getVitals_seq_no() {
        return vitals_seq_no;
    }

    public void setVitals_seq_no(int vitals_seq_no) {
        this.vitals_seq_no = vitals_seq_no;
    }

    public int getDisplay_in_app() {
        return display_in_app;
    }

    public void setDisplay_in_app(int display_in_app) {
        this.display_in_app = display_in_app;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionOptionsXml() {
        return questionOptionsXml;
    }

    public void setQuestionOptionsXml(String questionOptionsXml) {
        this.questionOptionsXml = questionOptionsXml;
    }

    public String getNextActionXml() {
        return nextActionXml;
    }

    public void setNextActionXml(String nextActionXml) {
        this.nextActionXml = nextActionXml;
    }

    public Integer getAskNextQuestion() {
        return askNextQuestion;
    }

    public void setAskNextQuestion(Integer askNextQuestion) {
        this.askNextQuestion = askNextQuestion;
    }

    /**
     * Boxed Short, null when absent; callers must check before unboxing.
     */
    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public String getDateCreatedUTC() {
        return dateCreatedUTC;
    }

    public void setDateCreatedUTC(String dateCreatedUTC) {
        this.dateCreatedUTC = dateCreatedUTC;
    }
}
