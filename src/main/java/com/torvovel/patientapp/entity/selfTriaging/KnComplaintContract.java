/*
 * Models one row of the kn_complaint SQLite table and holds the static helpers that write, query,
 * group and update those rows. Inserts build their values in setContenetValues and then go through
 * either a ContentResolver or the SQLiteDatabase directly. Every read runs a raw query filtered by
 * status, and usually by display_in_app = 1, then maps each cursor row into a fresh instance.
 * Category views are instances whose mComplaintContractEntityList holds the child complaints, with
 * any category named "General" moved to the front. Patient age and gender either filter rows in
 * SQL or mark each row through isValidComplaintClick. The frequency and date_updated columns feed
 * the two recent-complaint lists.
 */
package com.torvovel.patientapp.entity.selfTriaging;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.Contract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Each instance is either one complaint row read from kn_complaint or a category node whose
 * mComplaintContractEntityList holds the complaints under it. The static methods below build both
 * forms from the same table.
 */
public class KnComplaintContract extends Contract implements Serializable {
    /**
     * Table name used by every query, insert, update and delete in this class.
     */
    public static final String TABLE_KN_COMPLAINT = "kn_complaint";

    /**
     * _id is the local row key that removeComplaints and updatedDateUpdated match on. date_updated
     * is written only by updatedDateUpdated and is what searchRecentComplaint filters and sorts
     * on.
     */
    public static final String ID = "_id";
    public static final String DATE_UPDATED = "date_updated";
    public static final String DATE_CREATED = "date_created";

    /**
     * Queries and ContentValues use the string values, which do not always echo the constant
     * names. SPECIALITY_ID is the column specialist_id and COMPLAINT_IN_HINDI is
     * hindi_in_complaint, so hand-written SQL must use those strings.
     */
    public static final String COMPLAINT_AREA_ID = "complaint_area_id";
    public static final String COMPLAINT_TEXT = "complaint_text";
    public static final String STATUS = "status";
    public static final String SPECIALITY_ID = "specialist_id";
    public static final String COMPLAINT_ID = "complaint_id";
    public static final String DOCTOR_ID = "doctor_id";
    /**
     * Pick counter raised by updateFrequency; getRecentComplaints lists only rows whose count is
     * non-zero, highest first.
     */
    public static final String FREQUENCY = "frequency";
    public static final String PRINT_COMPLAINT_TEXT = "print_complaint_text";
    public static final String LATERALITY_OPTIONS = "laterality_options";
    public static final String COMPLAINT_IN_HINDI = "hindi_in_complaint";
    /**
     * Written from a Short and read back with getString, then turned into printVisit with
     * Short.parseShort when not NULL.
     */
    public static final String PRINT_VISIT_FLAG = "print_visit_flag";
    /**
     * Per-row restrictions compared with the patient's values. An empty string means no
     * restriction, and age is matched as a substring: LIKE '%age%' in SQL and String.contains in
     * isValidComplaintClick.
     */
    public static final String GENDER = "gender";
    public static final String AGE = "age";
    /**
     * Written as an empty string on every insert and filled for a whole category later by
     * updateCategoryLangOptions. The two category-and-subcategory list queries read it back, and
     * so do the two complaint readers whose rows the searched and all-category nodes are built from.
     */
    public static final String CATEGORYLANGUAGEOPTIONS = "categoryLanguageOptions";
    /**
     * The sequence numbers and include flags are copied unchanged between rows and instances;
     * nothing in this class branches on their values.
     */
    public static final String KEY_BASELINE_SEQ_NO = "baseline_seq_no";
    public static final String KEY_VITAL_SEQ_NO = "vitals_seq_no";
    public static final String KEY_INCLUDE_BASELINE = "include_baseline";
    public static final String KEY_INCLUDE_VITALS = "inlcude_vitals";
    public static final String KEY_COMPLAINT_SEQ_NO = "complaint_seq_no";
    /**
     * Rows whose value is not 1 are left out of every query that tests display_in_app = 1.
     * searchRecentComplaint, getComplaintCategoryList and getComplaintCategoryAndSubCategoryList
     * do not test it.
     */
    public static final String KEY_DISPLAY_IN_APP = "display_in_app";


    /**
     * Groups complaints into categories. The category list queries skip NULL names, and the three
     * category-name queries also skip the name 'Other'.
     */
    public static final String CATEGORY_NAME = "category_name";

    /**
     * DDL for the table. _id is assigned by SQLite on insert, which is why setContenetValues never
     * puts an _id. The ids and the print flag are INTEGER columns, but the loaders read them as
     * text and parse them in Java.
     */
    public static final String TABLE_KN_COMPLAINT_STRING = "CREATE TABLE "
            + TABLE_KN_COMPLAINT
            + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + DATE_UPDATED + " TEXT,"
            + DATE_CREATED + " TEXT,"
            + COMPLAINT_AREA_ID + " INTEGER,"
            + SPECIALITY_ID + " INTEGER,"
            + COMPLAINT_TEXT + " TEXT,"
            + STATUS + " TEXT,"
            + DOCTOR_ID + " INTEGER,"
            + COMPLAINT_ID + " INTEGER,"
            + LATERALITY_OPTIONS + " TEXT,"
            + CATEGORY_NAME + " TEXT,"
            + COMPLAINT_IN_HINDI + " TEXT,"
            + PRINT_VISIT_FLAG + " INTEGER,"
            + PRINT_COMPLAINT_TEXT
            + " TEXT"
            + ")";

    private String dateupdated;
    private String dateCreated;
    /**
     * Local row key kept in step with the inherited id. setComplaintId writes both, and
     * getComplaintId returns id, so both should be changed only through that setter.
     */
    private Integer complaintId;
    private Integer complaintAreaId;
    private String complaintText;
    /**
     * Server-side complaint id. It is stored in the complaint_id column on insert and parsed back
     * from it on read. updateFrequency and getComplaintFrequencyCount match on it, and its text is
     * what the loaders pass to KnQuestionnaire.getLastDateUpdated.
     */
    private Integer serverComplaintId;
    private Integer specialityId;
    private String status;
    private String duration;
    private String durationLabel;
    private String fullDuration;
    private String onCourse;
    /**
     * Besides its own setter, this field is filled by searchAllCategoryComplaint with the category
     * name when two neighbouring results share print text.
     */
    private String onSet;
    private String lateralityState;
    /**
     * Boxed, so it is null on instances built by the constructors; every loader sets it to false.
     */
    private Boolean selected;
    private Integer doctorId;
    private String complaintLastDateUpdated;
    private String printValues;
    private String lateralityOptions;
    private  String helpText;
    private String categoryName;
    /**
     * Null when the print_visit_flag column is NULL, because the loaders call setPrintVisit only
     * for a non-null value.
     */
    private Short printVisit;
    private String complaintInHindi;
    private String age;
    private String gender;
    /**
     * Selection state for category and child screens. getComplaintForCategory,
     * getComplaintsForCategory, getComplaintForSearchedCategory and getRecentComplaints reset the
     * child flag to false on each fresh instance.
     */
    private boolean isSelectedCategory = false;
    private boolean isSelectedChildCategory = false;
    /**
     * Child complaints when this instance stands for a category, and null for a plain complaint
     * row. The category builders assign the list they built directly, so the node and the builder
     * share one list object.
     */
    private ArrayList<KnComplaintContract> mComplaintContractEntityList;

    private int baseline_seq_no;
    private int vitals_seq_no;
    private int include_baseline;
    private int inlcude_vitals;
    private int complaint_seq_no;
    private String categoryLanguageOptions;
    /**
     * Result of isValidComplaintClick for the patient age and gender given to the loader. It stays
     * false where a loader does not compute it, for example searchComplaint, which filters in SQL
     * instead, and searchRecentComplaint.
     */
    private boolean isValidComplaint=false;
    private boolean monitoringParameterFetched;
    /**
     * Defaults to 1, so an instance inserted without calling setDisplay_in_app is picked up by the
     * display_in_app = 1 queries.
     */
    private int display_in_app=1;


    public KnComplaintContract() {
        super();
    }

    /**
     * Sets complaintId and the inherited id to the same value, as setComplaintId does, and marks
     * status as "Local".
     */
    public KnComplaintContract(String dateupdated, String dateCreated,
                               String complaintText, Integer complaintAreaId, Integer specialityId, String status, Integer doctorId, Integer complaintId, String printValues, String lateralityOptions) {
        this.dateupdated = dateupdated;
        this.dateCreated = dateCreated;
        this.complaintText = complaintText;
        this.complaintAreaId = complaintAreaId;
        this.specialityId = specialityId;
        this.status = "Local";
        this.doctorId = doctorId;
        this.complaintId = complaintId;
        this.id = complaintId;
        this.printValues = printValues;
        this.lateralityOptions = lateralityOptions;
    }

    /**
     * Same as the constructor above plus categoryName, so the row joins a category when inserted.
     * Status again becomes "Local".
     */
    public KnComplaintContract(String dateupdated, String dateCreated,
                               String complaintText, Integer complaintAreaId, Integer specialityId, String status, Integer doctorId, Integer complaintId, String printValues, String lateralityOptions, String categoryName) {
        this.dateupdated = dateupdated;
        this.dateCreated = dateCreated;
        this.complaintText = complaintText;
        this.complaintAreaId = complaintAreaId;
        this.specialityId = specialityId;
        this.status = "Local";
        this.doctorId = doctorId;
        this.complaintId = complaintId;
        this.id = complaintId;
        this.printValues = printValues;
        this.lateralityOptions = lateralityOptions;
        this.categoryName = categoryName;
    }
    /**
     * Stores status as passed instead of "Local". It also adds the Hindi complaint text that the
     * search queries match with LIKE.
     */
    public KnComplaintContract(String dateupdated, String dateCreated,
                               String complaintText, Integer complaintAreaId, Integer specialityId, String status, Integer doctorId, Integer complaintId, String printValues, String lateralityOptions, String categoryName,  String complaintInHindi) {
        this.dateupdated = dateupdated;
        this.dateCreated = dateCreated;
        this.complaintText = complaintText;
        this.complaintAreaId = complaintAreaId;
        this.specialityId = specialityId;
        this.status = status;
        this.doctorId = doctorId;
        this.complaintId = complaintId;
        this.id = complaintId;
        this.printValues = printValues;
        this.lateralityOptions = lateralityOptions;
        this.categoryName = categoryName;
        this.complaintInHindi = complaintInHindi;
    }



    public Integer getServerComplaintId() {
        return serverComplaintId;
    }

    public void setServerComplaintId(Integer serverComplaintId) {
        this.serverComplaintId = serverComplaintId;
    }

    public Short getPrintVisit() {
        return printVisit;
    }

    public void setPrintVisit(Short printVisit) {
        this.printVisit = printVisit;
    }


    public boolean isMonitoringParameterFetched() {
        return monitoringParameterFetched;
    }

    public void setMonitoringParameterFetched(boolean monitoringParameterFetched) {
        this.monitoringParameterFetched = monitoringParameterFetched;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getComplaintInHindi() {
        return complaintInHindi;
    }

    public void setComplaintInHindi(String complaintInHindi) {
        this.complaintInHindi = complaintInHindi;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getFullDuration() {
        return fullDuration;
    }

    public void setFullDuration(String fullDuration) {
        this.fullDuration = fullDuration;
    }

    public String getComplaintLastDateUpdated() {
        return complaintLastDateUpdated;
    }

    public void setComplaintLastDateUpdated(String dateUpdated) {
        this.complaintLastDateUpdated = dateUpdated;
    }

    public String getDateupdated() {
        return dateupdated;
    }

    public void setDateupdated(String dateupdated) {
        this.dateupdated = dateupdated;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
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

    public Integer getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(Integer specialityId) {
        this.specialityId = specialityId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorID) {
        this.doctorId = doctorID;
    }

    /**
     * Returns the inherited id, not the complaintId field. The two agree when set through the
     * constructors or setComplaintId.
     */
    public Integer getComplaintId() {
        return id;
    }

    public void setComplaintId(Integer complaintId) {

        this.id = complaintId;
        this.complaintId = complaintId;
    }


    public Boolean getSelected() {
        return selected;
    }

    /**
     * Overrides the Contract setter and stores the Boolean as given, null included.
     */
    @Override
    public void setSelected(Boolean selected) {

        this.selected = selected;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationLabel() {
        return durationLabel;
    }

    public void setDurationLabel(String durationLabel) {
        this.durationLabel = durationLabel;
    }

    public String getOnCourse() {
        return onCourse;
    }

    public void setOnCourse(String onCourse) {
        this.onCourse = onCourse;
    }

    public String getOnSet() {
        return onSet;
    }

    public void setOnSet(String onSet) {
        this.onSet = onSet;
    }

    public String getLateralityState() {
        return lateralityState;
    }

    public void setLateralityState(String lateralityState) {
        this.lateralityState = lateralityState;
    }

    public String getPrintValues() {
        return printValues;
    }

    public void setPrintValues(String printValues) {
        this.printValues = printValues;
    }

    public String getLateralityOptions() {
        return lateralityOptions;
    }

    public void setLateralityOptions(String lateralityOptions) {
        this.lateralityOptions = lateralityOptions;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCategoryLanguageOptions() {
        return categoryLanguageOptions;
    }

    public void setCategoryLanguageOptions(String categoryLanguageOptions) {
        this.categoryLanguageOptions = categoryLanguageOptions;
    }

    public ArrayList<KnComplaintContract> getmComplaintContractEntityList() {
        return mComplaintContractEntityList;
    }

    public void setmComplaintContractEntityList(ArrayList<KnComplaintContract> mComplaintContractEntityList) {
        this.mComplaintContractEntityList = mComplaintContractEntityList;
    }

    public boolean isSelectedCategory() {
        return isSelectedCategory;
    }

    public void setSelectedCategory(boolean selectedCategory) {
        isSelectedCategory = selectedCategory;
    }

    public boolean isSelectedChildCategory() {
        return isSelectedChildCategory;
    }

    public void setSelectedChildCategory(boolean selectedChildCategory) {
        isSelectedChildCategory = selectedChildCategory;
    }

    public boolean isValidComplaint() {
        return isValidComplaint;
    }

    public void setValidComplaint(boolean validComplaint) {
        isValidComplaint = validComplaint;
    }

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

    public int getVitals_seq_no() {
        return vitals_seq_no;
    }

    public void setVitals_seq_no(int vitals_seq_no) {
        this.vitals_seq_no = vitals_seq_no;
    }

    public int getBaseline_seq_no() {
        return baseline_seq_no;
    }

    public void setBaseline_seq_no(int baseline_seq_no) {
        this.baseline_seq_no = baseline_seq_no;
    }

    public int getComplaint_seq_no() {
        return complaint_seq_no;
    }

    public void setComplaint_seq_no(int complaint_seq_no) {
        this.complaint_seq_no = complaint_seq_no;
    }

    public int getDisplay_in_app() {
        return display_in_app;
    }

    public void setDisplay_in_app(int display_in_app) {
        this.display_in_app = display_in_app;
    }

    /**
     * Inserts one complaint and returns its new row id. With a null resolver it writes straight to
     * db, and SQLiteDatabase.insert returns -1 on failure. Otherwise it inserts through the
     * provider URI and does not touch db. Both paths write the same ContentValues.
     */
    public static long addValuesIntoKnComplaintThroughContentResolver(
            ContentResolver contentResolver, KnComplaintContract knComplaintContract, SQLiteDatabase db) {
        ContentValues values = setContenetValues(knComplaintContract);
        long complaintId = 0;
        if (contentResolver == null) {
            complaintId = db.insert(TABLE_KN_COMPLAINT, null, values);
            Log.e("Kn_complaint ", " inserted locally--" + complaintId);
        } else {
            // The provider returns the URI of the new row. ContentUris.parseId reads its last path
            // segment as the id, so the provider must return a URI ending in the numeric id.
            final Uri newlyInserted = contentResolver.insert(PatientEntityContentProvider.KN_COMPLAINT_CONTENT_URI, values);
            complaintId = ContentUris.parseId(newlyInserted);
            Log.e("Kn_complaint ", "inserted--from server::" + knComplaintContract.getCategoryName() + "=="
                    + knComplaintContract.getComplaintText() + "==" + knComplaintContract.getStatus());


        }
        return complaintId;
    }

    /**
     * Direct insert without a provider. It returns the new row id, or -1 when
     * SQLiteDatabase.insert fails.
     */
    public static long addValuesIntoKnComplaintTable(
             KnComplaintContract knComplaintContract, SQLiteDatabase db) {
        ContentValues values = setContenetValues(knComplaintContract);
        return db.insert(TABLE_KN_COMPLAINT, null, values);
    }

    /**
     * Maps an instance to the column values shared by both insert paths. It never puts _id, so
     * SQLite assigns one. complaint_id receives serverComplaintId, not the complaintId field.
     */
    private static ContentValues setContenetValues(
            KnComplaintContract knComplaintContract) {
        ContentValues values = new ContentValues();
        values.put(DATE_CREATED, knComplaintContract.getDateCreated());
        // Every insert starts with a NULL date_updated, so a new row stays out of
        // searchRecentComplaint until updatedDateUpdated stamps it.
        values.put(DATE_UPDATED, (String) null);
        values.put(COMPLAINT_AREA_ID,
                knComplaintContract.getComplaintAreaId());
        values.put(COMPLAINT_TEXT, knComplaintContract.getComplaintText());
        values.put(SPECIALITY_ID,
                knComplaintContract.getSpecialityId());
        values.put(STATUS, knComplaintContract.getStatus());
        values.put(DOCTOR_ID, knComplaintContract.getDoctorId());
        values.put(COMPLAINT_ID, knComplaintContract.getServerComplaintId());
        values.put(PRINT_COMPLAINT_TEXT, knComplaintContract.getPrintValues());
        values.put(LATERALITY_OPTIONS, knComplaintContract.getLateralityOptions());
        values.put(CATEGORY_NAME, knComplaintContract.getCategoryName());
        values.put(COMPLAINT_IN_HINDI, knComplaintContract.getComplaintInHindi());
        // A null Integer or Short is stored as SQL NULL. The loaders then skip
        // setServerComplaintId and setPrintVisit for that row, leaving those fields null.
        values.put(PRINT_VISIT_FLAG, knComplaintContract.getPrintVisit());
        values.put(GENDER, knComplaintContract.getGender());
        values.put(AGE, knComplaintContract.getAge());
        values.put(KEY_INCLUDE_VITALS, knComplaintContract.getInlcude_vitals());
        values.put(KEY_INCLUDE_BASELINE, knComplaintContract.getInclude_baseline());
        values.put(KEY_VITAL_SEQ_NO, knComplaintContract.getVitals_seq_no());
        values.put(KEY_BASELINE_SEQ_NO, knComplaintContract.getBaseline_seq_no());
        values.put(KEY_DISPLAY_IN_APP, knComplaintContract.getDisplay_in_app());
        values.put(KEY_COMPLAINT_SEQ_NO, knComplaintContract.getComplaint_seq_no());
        // Language options always start empty; updateCategoryLangOptions later writes them for
        // every row of a category at once.
        values.put(CATEGORYLANGUAGEOPTIONS, "");
        return values;
    }

    /**
     * Complaints of one category for a patient, filtered in SQL. Rows must match the status and
     * have display_in_app = 1. They must also match the gender exactly or have an empty gender,
     * and contain the age text or have an empty age. Because filtering happens here,
     * isValidComplaint is left false on these results.
     */
    public static List<KnComplaintContract> searchComplaint(String categoryName,
                                                            String status, String age, String gender, SQLiteDatabase db) {
        // Parameters bind in the order category, status, gender, age. Age is wrapped as %age%, so
        // age "4" matches stored ages "4" and "40-60" alike. A null age becomes the pattern
        // "%null%", and a null status or gender binds the text "null". A NULL stored gender or age
        // fails both sides of its OR, so the row is dropped.
        Cursor mCursor = db
                .rawQuery(
                        " Select "
                                + ID
                                + ", "
                                + COMPLAINT_AREA_ID
                                + ", "
                                + COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + LATERALITY_OPTIONS
                                + ", "
                                + STATUS
                                + ", "
                                + SPECIALITY_ID
                                + ", "
                                + COMPLAINT_IN_HINDI
                                + ", "
                                + PRINT_VISIT_FLAG
                                + ", "
                                + COMPLAINT_ID
                                + ", "
                                + AGE
                                + ", "
                                + GENDER
                                + ", "
                                + KEY_INCLUDE_VITALS
                                + ", "
                                + KEY_INCLUDE_BASELINE
                                + ", "
                                + KEY_VITAL_SEQ_NO
                                + ", "
                                + KEY_BASELINE_SEQ_NO
                                + ", "
                                + KEY_DISPLAY_IN_APP
                                + ", "
                                + KEY_COMPLAINT_SEQ_NO
                                + "  from "
                                + TABLE_KN_COMPLAINT
                                + " where "
                                + CATEGORY_NAME
                                + " = ? and status = ? "
                                + " and (" + GENDER + " = ? OR "+ GENDER +" = '')" + " and (" + AGE + "  LIKE ?"+" "+" OR "+ AGE +" = '')" +" and "+KEY_DISPLAY_IN_APP+" = 1"
                                + " ORDER BY " + KEY_COMPLAINT_SEQ_NO + " ",
                        new String[]{String.valueOf(categoryName), String.valueOf(status), String.valueOf(gender), "%" + age + "%"});

        // The result is an empty list, never null, when no row matches.
        List<KnComplaintContract> complaintContractList = new ArrayList<KnComplaintContract>();
        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                do {
                    String complaintText = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_TEXT));
                    String complaintId = mCursor.getString(mCursor
                            .getColumnIndex(ID));
                    String complaintAreaId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_AREA_ID));
                    String complaintPrintValues = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_COMPLAINT_TEXT));
                    String lateralityOptions = mCursor.getString(mCursor
                            .getColumnIndex(LATERALITY_OPTIONS));
                    String complaintStatus = mCursor.getString(mCursor
                            .getColumnIndex(STATUS));
                    String specialityId = mCursor.getString(mCursor
                            .getColumnIndex(SPECIALITY_ID));
                    String complaintInHindi = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_IN_HINDI));
                    String printVisitFlag = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_VISIT_FLAG));
                    String serverComplaintId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_ID));
                    String complaintGender = mCursor.getString(mCursor
                            .getColumnIndex(GENDER));
                    String complaintAge = mCursor.getString(mCursor
                            .getColumnIndex(AGE));

                    KnComplaintContract complaintContract = new KnComplaintContract();

                    complaintContract.setComplaintText(complaintText);
                    // Ids are read as text and parsed, so _id, complaint_area_id and specialist_id
                    // must hold numbers. A NULL or non-numeric value there makes Integer.parseInt
                    // throw NumberFormatException.
                    complaintContract.setComplaintAreaId(Integer
                            .parseInt(complaintAreaId));
                    complaintContract.setComplaintId(Integer
                            .parseInt(complaintId));

                    complaintContract.setPrintValues(complaintPrintValues);
                    complaintContract.setSelected(false);
                    complaintContract.setLateralityOptions(lateralityOptions);
                    // Loaded complaints start unselected with doctor 0; status is taken from the
                    // row.
                    complaintContract.setDoctorId(0);
                    complaintContract.setStatus(complaintStatus);
                    complaintContract.setSpecialityId(Integer.parseInt(specialityId));
                    complaintContract.setComplaintInHindi(complaintInHindi);
                    complaintContract.setInlcude_vitals(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_INCLUDE_VITALS)));
                    complaintContract.setInclude_baseline(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_INCLUDE_BASELINE)));
                    complaintContract.setVitals_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_VITAL_SEQ_NO)));
                    complaintContract.setBaseline_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_BASELINE_SEQ_NO)));
                    complaintContract.setComplaint_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_COMPLAINT_SEQ_NO)));

                    // complaint_id can be NULL for rows inserted without a server id, so only a
                    // non-null value is parsed.
                    if (serverComplaintId != null)
                        complaintContract.setServerComplaintId(Integer
                                .parseInt(serverComplaintId));

                    // Called with the raw complaint_id text, which may be null. Whatever comes
                    // back is stored unchanged as the complaint's last-updated date.
                    String complaintLastUpdatedDate = KnQuestionnaire
                            .getLastDateUpdated(serverComplaintId, db);
                    complaintContract
                            .setComplaintLastDateUpdated(complaintLastUpdatedDate);
                    // The category comes from the argument, not from the row. This gives the same
                    // value here because the query matched on that name.
                    complaintContract.setCategoryName(categoryName);
                    complaintContract.setAge(complaintAge);
                    complaintContract.setGender(complaintGender);
                    if (printVisitFlag != null)
                        complaintContract.setPrintVisit(Short.parseShort(printVisitFlag));
                    complaintContractList.add(complaintContract);
                } while (mCursor.moveToNext());
                mCursor.close();
            }
        } else if (mCursor != null) {
            mCursor.close();
        }
        return complaintContractList;
    }

    /**
     * Deletes by local _id and returns the number of rows removed, 0 if none matched.
     */
    public static int removeComplaints(int value, SQLiteDatabase db) {
        return db.delete(KnComplaintContract.TABLE_KN_COMPLAINT, ID + "=?",
                new String[]{String.valueOf(value)});
    }

    /**
     * Free-text search over every complaint that has a category. name is matched as a substring of
     * the English or Hindi text, status must match, and display_in_app must be 1. Results are
     * sorted by complaint text. Each row gets isValidComplaint from the patient's gender and age
     * instead of being filtered out.
     */
    public static List<KnComplaintContract> searchAllCategoryComplaint(String name, String status, String age, String gender, SQLiteDatabase db) {
        // Parameters bind as %name% twice, once for each text column, then status. An empty name
        // gives "%%", which matches any non-NULL text.
        Cursor mCursor = db
                .rawQuery(
                        " Select "
                                + ID
                                + ", "
                                + COMPLAINT_AREA_ID
                                + ", "
                                + COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + LATERALITY_OPTIONS
                                + ", "
                                + STATUS
                                + ", "
                                + SPECIALITY_ID
                                + ", "
                                + COMPLAINT_IN_HINDI
                                + ", "
                                + CATEGORY_NAME
                                + ", "
                                + PRINT_VISIT_FLAG
                                + ", "
                                + COMPLAINT_ID
                                + ", "
                                + AGE
                                + ", "
                                + GENDER
                                + ", "
                                + KEY_INCLUDE_VITALS
                                + ", "
                                + KEY_INCLUDE_BASELINE
                                + ", "
                                + KEY_VITAL_SEQ_NO
                                + ", "
                                + KEY_BASELINE_SEQ_NO
                                + ", "
                                + KEY_COMPLAINT_SEQ_NO
                                + ", "
                                + KEY_DISPLAY_IN_APP
                                + " from "
                                + TABLE_KN_COMPLAINT
                                + " where "
                                + CATEGORY_NAME
                                + "   IS NOT NULL and (" + COMPLAINT_TEXT + "  LIKE ?" +"  OR "+ COMPLAINT_IN_HINDI +" LIKE ?" +" )"
                                + "AND"
                                + " "
                                + STATUS
                                + " = ?"
                                + " "
                                +" and "+KEY_DISPLAY_IN_APP+" = 1"
                                + " ORDER BY "
                                + COMPLAINT_TEXT + " ",
                        new String[]{"%" + name + "%", "%" + name + "%", String.valueOf(status)});

        List<KnComplaintContract> complaintContractList = new ArrayList<KnComplaintContract>();
        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                // count tracks the list size so the previous entry can be fetched for the
                // neighbour comparison further down.
                int count = 0;
                do {
                    String complaintText = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_TEXT));
                    String complaintId = mCursor.getString(mCursor
                            .getColumnIndex(ID));
                    String complaintAreaId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_AREA_ID));
                    String complaintPrintValues = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_COMPLAINT_TEXT));
                    String lateralityOptions = mCursor.getString(mCursor
                            .getColumnIndex(LATERALITY_OPTIONS));

                    String complaintStatus = mCursor.getString(mCursor
                            .getColumnIndex(STATUS));

                    String specialityId = mCursor.getString(mCursor
                            .getColumnIndex(SPECIALITY_ID));

                    String complaintInHindi = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_IN_HINDI));

                    String categoryName = mCursor.getString(mCursor
                            .getColumnIndex(CATEGORY_NAME));

                    String printVisitFlag = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_VISIT_FLAG));

                    String serverComplaintId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_ID));

                    String complaintGender = mCursor.getString(mCursor
                            .getColumnIndex(GENDER));

                    String complaintAge = mCursor.getString(mCursor
                            .getColumnIndex(AGE));

                    KnComplaintContract complaintContract = new KnComplaintContract();

                    complaintContract.setComplaintText(complaintText);
                    complaintContract.setComplaintAreaId(Integer
                            .parseInt(complaintAreaId));
                    complaintContract.setComplaintId(Integer
                            .parseInt(complaintId));

                    complaintContract.setPrintValues(complaintPrintValues);
                    complaintContract.setSelected(false);
                    complaintContract.setLateralityOptions(lateralityOptions);
                    complaintContract.setDoctorId(0);
                    complaintContract.setStatus(complaintStatus);
                    complaintContract.setSpecialityId(Integer.parseInt(specialityId));
                    complaintContract.setComplaintInHindi(complaintInHindi);

                    if (serverComplaintId != null)
                        complaintContract.setServerComplaintId(Integer
                                .parseInt(serverComplaintId));

                    String complaintLastUpdatedDate = KnQuestionnaire
                            .getLastDateUpdated(serverComplaintId, db);
                    complaintContract
                            .setComplaintLastDateUpdated(complaintLastUpdatedDate);

                    complaintContract.setCategoryName(categoryName);

                    complaintContract.setAge(complaintAge);
                    complaintContract.setGender(complaintGender);
                    complaintContract.setInlcude_vitals(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_INCLUDE_VITALS)));
                    complaintContract.setInclude_baseline(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_INCLUDE_BASELINE)));
                    complaintContract.setVitals_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_VITAL_SEQ_NO)));
                    complaintContract.setBaseline_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_BASELINE_SEQ_NO)));
                    complaintContract.setComplaint_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_COMPLAINT_SEQ_NO)));

                    // Flags instead of filtering: a complaint outside the patient's gender or age
                    // still appears, with isValidComplaint false.
                    complaintContract.setValidComplaint(isValidComplaintClick(complaintGender,complaintAge,gender,age));

                    if(printVisitFlag != null)
                        complaintContract.setPrintVisit(Short.parseShort(printVisitFlag));

                    // Adjacent complaints with the same print text are tagged with their category names
                    if(count>0) {
                        KnComplaintContract lastComplaint = complaintContractList.get(count - 1);
                        // Example: sorted results "Fever" in one category then "Fever" in another
                        // with equal print text, ignoring case, both get their category name in
                        // onSet. Only neighbours are compared, and sorting is by complaint text,
                        // so equal print texts on rows that are not next to each other are not
                        // tagged. An earlier entry with null printValues is not compared.
                        if(lastComplaint.getPrintValues() != null && lastComplaint.getPrintValues().equalsIgnoreCase(complaintContract.getPrintValues())) {
                            lastComplaint.setOnSet(lastComplaint.getCategoryName());
                            complaintContract.setOnSet(complaintContract.getCategoryName());
                        }
                    }
                    complaintContractList.add(complaintContract);
                    count++;

                } while (mCursor.moveToNext());
                mCursor.close();
            } else {
                if (mCursor != null)
                    mCursor.close();
            }
        } else if (mCursor != null) {
            mCursor.close();
        }
        return complaintContractList;
    }

    /**
     * Stamps one row, found by local _id, with the current time in epoch milliseconds as decimal
     * text. searchRecentComplaint orders on this text, which sorts like the number while all
     * stamps have the same digit count, as 13-digit millisecond values do.
     */
    public static void updatedDateUpdated(int id, SQLiteDatabase db) {

        ContentValues values = new ContentValues();
        values.put(DATE_UPDATED, Long.toString(new Date().getTime()));
        db.update(TABLE_KN_COMPLAINT, values, ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Up to 50 of the most recently stamped complaints with the given status and a category name,
     * newest first. Only rows stamped by updatedDateUpdated qualify, since date_updated is NULL on
     * insert. The instances carry only the columns selected here.
     */
    public static List<KnComplaintContract> searchRecentComplaint(String status, String age, String gender, SQLiteDatabase db) {
        Cursor mCursor = db
                .rawQuery(
                        " Select "
                                + ID
                                + ", "
                                + COMPLAINT_AREA_ID
                                + ", "
                                + COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + LATERALITY_OPTIONS
                                + ", "
                                + STATUS
                                + ", "
                                + SPECIALITY_ID
                                + ", "
                                + COMPLAINT_IN_HINDI
                                + ", "
                                + CATEGORY_NAME
                                + ", "
                                + PRINT_VISIT_FLAG
                                + ", "
                                + COMPLAINT_ID
                                + ", "
                                + AGE
                                + ", "
                                + GENDER
                                + " from "
                                + TABLE_KN_COMPLAINT
                                + " where "
                                + CATEGORY_NAME
                                + "   IS NOT NULL "
                                + " AND "
                                + DATE_UPDATED
                                + "   IS NOT NULL AND" + " " + STATUS + " = ?"
                                + " ORDER BY " + DATE_UPDATED + " DESC LIMIT 50",
                        new String[]{String.valueOf(status)});

        List<KnComplaintContract> complaintContractList = new ArrayList<KnComplaintContract>();
        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {

                do {
                    String complaintText = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_TEXT));
                    String complaintId = mCursor.getString(mCursor
                            .getColumnIndex(ID));
                    String complaintAreaId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_AREA_ID));
                    String complaintPrintValues = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_COMPLAINT_TEXT));
                    String lateralityOptions = mCursor.getString(mCursor
                            .getColumnIndex(LATERALITY_OPTIONS));

                    String complaintStatus = mCursor.getString(mCursor
                            .getColumnIndex(STATUS));

                    String specialityId = mCursor.getString(mCursor
                            .getColumnIndex(SPECIALITY_ID));

                    String complaintInHindi = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_IN_HINDI));

                    String categoryName = mCursor.getString(mCursor
                            .getColumnIndex(CATEGORY_NAME));

                    String printVisitFlag = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_VISIT_FLAG));
                    String serverComplaintId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_ID));

                    KnComplaintContract complaintContract = new KnComplaintContract();

                    complaintContract.setComplaintText(complaintText);
                    complaintContract.setComplaintAreaId(Integer
                            .parseInt(complaintAreaId));
                    complaintContract.setComplaintId(Integer
                            .parseInt(complaintId));

                    complaintContract.setPrintValues(complaintPrintValues);
                    complaintContract.setSelected(false);
                    complaintContract.setLateralityOptions(lateralityOptions);
                    complaintContract.setDoctorId(0);
                    complaintContract.setStatus(complaintStatus);
                    complaintContract.setSpecialityId(Integer.parseInt(specialityId));
                    complaintContract.setComplaintInHindi(complaintInHindi);

                    if (serverComplaintId != null)
                        complaintContract.setServerComplaintId(Integer
                                .parseInt(serverComplaintId));

                    String complaintLastUpdatedDate = KnQuestionnaire
                            .getLastDateUpdated(serverComplaintId, db);
                    complaintContract
                            .setComplaintLastDateUpdated(complaintLastUpdatedDate);
                    complaintContract.setCategoryName(categoryName);

                    if(printVisitFlag != null) {
                        complaintContract.setPrintVisit(Short.parseShort(printVisitFlag));
                    }
                    complaintContractList.add(complaintContract);
                } while (mCursor.moveToNext());
                mCursor.close();
            } else {
                if (mCursor != null)
                    mCursor.close();
            }
        } else if (mCursor != null) {
            mCursor.close();
        }
        return complaintContractList;
    }


    /**
     * Deletes every row of the table and returns how many were removed.
     */
    public static int removeOldComplaints(Integer id, SQLiteDatabase db) {
        return db.delete(KnComplaintContract.TABLE_KN_COMPLAINT, null, null);
    }

    /**
     * One entry per category name for the given status, excluding NULL and 'Other'. Each entry has
     * only categoryName and specialityId set. With GROUP BY, SQLite takes specialist_id from one
     * row of each group, so a category whose rows differ there yields one of those values.
     */
    public static List<KnComplaintContract> getComplaintCategoryList(String status, String age, String gender, SQLiteDatabase db) {
        Cursor mCursor = db
                .rawQuery(
                        " Select "
                                + CATEGORY_NAME
                                + ", "
                                + SPECIALITY_ID
                                + ", "
                                + AGE
                                + ", "
                                + GENDER
                                + " from "
                                + TABLE_KN_COMPLAINT
                                + " where "
                                + CATEGORY_NAME
                                + " IS NOT NULL AND "
                                + CATEGORY_NAME
                                + " != 'Other' AND "
                                + " "
                                + STATUS
                                + " = ?"
                                + " "
                                + "GROUP BY "
                                + CATEGORY_NAME
                                + " ORDER BY "
                                + CATEGORY_NAME + " ",
                        new String[]{String.valueOf(status)});

        List<KnComplaintContract> complaintContractList = new ArrayList<KnComplaintContract>();
        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                do {

                    KnComplaintContract complaintContract = new KnComplaintContract();


                    complaintContract.setCategoryName(mCursor.getString(mCursor
                            .getColumnIndex(CATEGORY_NAME)));

                    complaintContract.setSpecialityId(Integer.parseInt(mCursor.getString(mCursor
                            .getColumnIndex(SPECIALITY_ID))));

                    // Rows arrive sorted by name. A "General" category, compared ignoring case, is
                    // inserted at index 0 and the rest keep their order, so Cardiology, General,
                    // Skin becomes General, Cardiology, Skin.
                    if (complaintContract.getCategoryName().equalsIgnoreCase("General"))
                        complaintContractList.add(0, complaintContract);
                    else
                        complaintContractList.add(complaintContract);
                } while (mCursor.moveToNext());
                mCursor.close();
            } else {
                if (mCursor != null)
                    mCursor.close();

            }
        } else if (mCursor != null) {
            mCursor.close();
        }
        return complaintContractList;
    }

    /**
     * Categories containing at least one displayable complaint whose English or Hindi text
     * contains searchText, one entry each with name, speciality and language options. ORDER BY
     * complaint_text sorts groups by a complaint text taken from each group rather than by
     * category name, and then "General" is moved to the front.
     */
    public static List<KnComplaintContract> getSearchedComplaintCategoryAndSubCategoryList(String status, String age, String gender, SQLiteDatabase db, String searchText) {
        List<KnComplaintContract> complaintContractList = new ArrayList<KnComplaintContract>();
        Cursor mCursor = db
                .rawQuery(
                        " Select "
                                + CATEGORY_NAME
                                + ", "
                                + SPECIALITY_ID
                                + ", "
                                + CATEGORYLANGUAGEOPTIONS
                                + ", "
                                + " "
                                + AGE
                                + ", "
                                + GENDER
                                + " from "
                                + TABLE_KN_COMPLAINT
                                + " where "
                                + CATEGORY_NAME
                                + " IS NOT NULL AND "
                                + CATEGORY_NAME
                                + " != 'Other'" + "and (" + COMPLAINT_TEXT + "  LIKE ?" +"  OR "+ COMPLAINT_IN_HINDI +" LIKE ?" +" ) AND "
                                + " "
                                + STATUS
                                + " = ?"
                                + " "
                                +" and "+KEY_DISPLAY_IN_APP+" = 1"
                                + " GROUP BY "
                                + CATEGORY_NAME
                                + " ORDER BY "
                                + COMPLAINT_TEXT + " ",
                        new String[]{"%" + searchText + "%", "%" + searchText + "%", String.valueOf(status)});
        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                do {
                    KnComplaintContract complaintContract = new KnComplaintContract();
                    complaintContract.setCategoryName(mCursor.getString(mCursor
                            .getColumnIndex(CATEGORY_NAME)));
                    complaintContract.setSpecialityId(Integer.parseInt(mCursor.getString(mCursor
                            .getColumnIndex(SPECIALITY_ID))));
                    // This is the value updateCategoryLangOptions wrote for the whole category, or
                    // the empty string from insert if it was never set.
                    complaintContract.setCategoryLanguageOptions(mCursor.getString(mCursor.getColumnIndex(CATEGORYLANGUAGEOPTIONS)));

                    if (complaintContract.getCategoryName().equalsIgnoreCase("General"))
                        complaintContractList.add(0, complaintContract);
                    else
                        complaintContractList.add(complaintContract);
                } while (mCursor.moveToNext());
                mCursor.close();
            } else {
                if (mCursor != null)
                    mCursor.close();
            }
        } else if (mCursor != null) {
            mCursor.close();
        }
        return complaintContractList;
    }


    /**
     * Full category tree for the status: one node per category name other than NULL and 'Other',
     * each with its complaints loaded by getComplaintForCategory. Its own parameters run status,
     * gender, age, while getComplaintForCategory takes age before gender. The call below passes
     * them in the callee's order.
     */
    public static List<KnComplaintContract> getComplaintCategoryAndSubCategoryList(String status, String gender, String age, SQLiteDatabase db) {

        List<KnComplaintContract> complaintContractList = new ArrayList<KnComplaintContract>();
        Cursor mCursor = db
                .rawQuery(
                        " Select "
                                + CATEGORY_NAME
                                + ", "
                                + SPECIALITY_ID
                                + ", "
                                + CATEGORYLANGUAGEOPTIONS
                                + ", "
                                + " "
                                + AGE
                                + ", "
                                + GENDER
                                + " from "
                                + TABLE_KN_COMPLAINT
                                + " where "
                                + CATEGORY_NAME
                                + " IS NOT NULL AND "
                                + CATEGORY_NAME
                                + " != 'Other' AND "
                                + " "
                                + STATUS
                                + " = ?"
                                + " "
                                + "GROUP BY "
                                + CATEGORY_NAME
                                + " ORDER BY "
                                + CATEGORY_NAME + " ",
                        new String[]{String.valueOf(status)});


        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                do {
                    KnComplaintContract complaintContract = new KnComplaintContract();
                    complaintContract.setCategoryName(mCursor.getString(mCursor
                            .getColumnIndex(CATEGORY_NAME)));
                    complaintContract.setSpecialityId(Integer.parseInt(mCursor.getString(mCursor
                            .getColumnIndex(SPECIALITY_ID))));
                    complaintContract.setCategoryLanguageOptions(mCursor.getString(mCursor.getColumnIndex(CATEGORYLANGUAGEOPTIONS)));

                    // Runs one extra query per category, so cost grows with the number of
                    // categories. The children carry isValidComplaint for the given age and
                    // gender.
                    complaintContract.setmComplaintContractEntityList(getComplaintForCategory(complaintContract.getCategoryName(), status, age, gender, db));

                    if (complaintContract.getCategoryName().equalsIgnoreCase("General"))
                        complaintContractList.add(0, complaintContract);
                    else
                        complaintContractList.add(complaintContract);
                } while (mCursor.moveToNext());
                mCursor.close();
            } else

              mCursor.close();

        } else if (mCursor != null) {
            mCursor.close();
        }
        return complaintContractList;
    }


    /**
     * Search results grouped into category nodes. getComplaintForSearchedCategory supplies the
     * matching complaints, which are grouped by category name. Each group becomes a node whose
     * name, speciality and language options come from its first complaint.
     */
    public static ArrayList<KnComplaintContract> getSearchedCategoryAndSubCategory(String status, String age, String gender, SQLiteDatabase db, String searchText) {
        // Collectors.groupingBy throws NullPointerException on a null key, so every matching row
        // must carry a category name. Within a group the complaints keep the complaint_id order of
        // the query.
        Map<String, List<KnComplaintContract>> complaintsByCategory = getComplaintForSearchedCategory(status, age, gender, db, searchText)
                .stream()
                .collect(Collectors.groupingBy((KnComplaintContract list1) -> list1.getCategoryName(), Collectors.toList()));

        ArrayList<KnComplaintContract> complaintContractList = new ArrayList<KnComplaintContract>();
        // Apart from "General", which goes to index 0, categories appear in the map's iteration
        // order, which groupingBy does not define as alphabetical.
        for (String entry : complaintsByCategory.keySet()) {
            List<KnComplaintContract> knCompliantList = complaintsByCategory.get(entry);
            KnComplaintContract complaintContract = new KnComplaintContract();
            // groupingBy never creates an empty group, so get(0) always finds a complaint.
            complaintContract.setCategoryName(knCompliantList.get(0).getCategoryName());
            complaintContract.setSpecialityId(knCompliantList.get(0).getSpecialityId());
            complaintContract.setCategoryLanguageOptions(knCompliantList.get(0).getCategoryLanguageOptions());
            // The node holds the grouping's own list, so a change made through either reference is
            // seen through both.
            complaintContract.setmComplaintContractEntityList((ArrayList<KnComplaintContract>) knCompliantList);
            if (complaintContract.getCategoryName().equalsIgnoreCase("General"))
                complaintContractList.add(0, complaintContract);
            else
                complaintContractList.add(complaintContract);
        }
        return complaintContractList;
    }

    /**
     * Displayable complaints with the given status whose English or Hindi text contains
     * searchText, across all categories, in complaint_id order. Each complaint carries its own
     * category name.
     */
    public static ArrayList<KnComplaintContract> getComplaintForSearchedCategory(String status, String age,String genderEsher,
                                                                            SQLiteDatabase db, String searchText) {
        // Parameters bind as status, then the same %searchText% twice for the two LIKE tests. An
        // empty searchText gives "%%", which matches every non-NULL text.
        Cursor mCursor = db
                .rawQuery(" Select "
                                + ID
                                + ", "
                                + CATEGORY_NAME+ ", " + CATEGORYLANGUAGEOPTIONS + ", "
                                + COMPLAINT_AREA_ID
                                + ", "
                                + COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + LATERALITY_OPTIONS
                                + ", "
                                + STATUS
                                + ", "
                                + SPECIALITY_ID
                                + ", "
                                + COMPLAINT_IN_HINDI
                                + ", "
                                + PRINT_VISIT_FLAG
                                + ", "
                                + COMPLAINT_ID
                                + ", "
                                + AGE
                                + ", "
                                + GENDER
                                + ", "
                                + KEY_INCLUDE_VITALS
                                + ", "
                                + KEY_INCLUDE_BASELINE
                                + ", "
                                + KEY_VITAL_SEQ_NO
                                + ", "
                                + KEY_BASELINE_SEQ_NO +", "
                                + KEY_COMPLAINT_SEQ_NO +", "
                                + KEY_DISPLAY_IN_APP
                                + " from "
                                + TABLE_KN_COMPLAINT
                                + " where " + STATUS + " = ? and"+" ("+ COMPLAINT_TEXT + "  LIKE ?" +"  OR "+ COMPLAINT_IN_HINDI +" LIKE ?" +" )" +"and "+KEY_DISPLAY_IN_APP+" = 1"
                                + " "
                                + "ORDER BY " + COMPLAINT_ID + " ",
                        new String[]{String.valueOf(status), "%" + searchText + "%", "%" + searchText + "%"});


        ArrayList<KnComplaintContract> complaintContractList = new ArrayList<KnComplaintContract>();

        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                do {
                    String complaintText = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_TEXT));
                    String complaintId = mCursor.getString(mCursor
                            .getColumnIndex(ID));
                    String complaintAreaId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_AREA_ID));
                    String complaintPrintValues = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_COMPLAINT_TEXT));
                    String lateralityOptions = mCursor.getString(mCursor
                            .getColumnIndex(LATERALITY_OPTIONS));

                    String complaintStatus = mCursor.getString(mCursor
                            .getColumnIndex(STATUS));

                    String specialityId = mCursor.getString(mCursor
                            .getColumnIndex(SPECIALITY_ID));

                    String complaintInHindi = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_IN_HINDI));

                    String printVisitFlag = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_VISIT_FLAG));

                    String serverComplaintId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_ID));
                    String categoryName = mCursor.getString(mCursor
                            .getColumnIndex(CATEGORY_NAME));
                    String complaintGender = mCursor.getString(mCursor
                            .getColumnIndex(GENDER));

                    String complaintAge = mCursor.getString(mCursor
                            .getColumnIndex(AGE));
                    KnComplaintContract complaintContract = new KnComplaintContract();

                    complaintContract.setComplaintText(complaintText);
                    complaintContract.setComplaintAreaId(Integer
                            .parseInt(complaintAreaId));
                    complaintContract.setComplaintId(Integer
                            .parseInt(complaintId));

                    complaintContract.setPrintValues(complaintPrintValues);
                    complaintContract.setSelected(false);
                    complaintContract.setLateralityOptions(lateralityOptions);
                    complaintContract.setDoctorId(0);
                    complaintContract.setStatus(complaintStatus);
                    complaintContract.setSpecialityId(Integer.parseInt(specialityId));
                    complaintContract.setComplaintInHindi(complaintInHindi);

                    if (serverComplaintId != null)
                        complaintContract.setServerComplaintId(Integer
                                .parseInt(serverComplaintId));
                    String complaintLastUpdatedDate = KnQuestionnaire
                            .getLastDateUpdated(serverComplaintId, db);

                    complaintContract
                            .setComplaintLastDateUpdated(complaintLastUpdatedDate);
                    complaintContract.setCategoryName(categoryName);
                    complaintContract.setCategoryLanguageOptions(mCursor.getString(mCursor.getColumnIndex(CATEGORYLANGUAGEOPTIONS)));
                    complaintContract.setAge(complaintAge);
                    complaintContract.setGender(complaintGender);
                    complaintContract.setInlcude_vitals(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_INCLUDE_VITALS)));
                    complaintContract.setInclude_baseline(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_INCLUDE_BASELINE)));
                    complaintContract.setVitals_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_VITAL_SEQ_NO)));
                    complaintContract.setBaseline_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_BASELINE_SEQ_NO)));
                    complaintContract.setComplaint_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_COMPLAINT_SEQ_NO)));

                    // The genderEsher argument serves as the patient gender for this check.
                    complaintContract.setValidComplaint(isValidComplaintClick(complaintGender,complaintAge,genderEsher,age));
                    complaintContract.setSelectedChildCategory(false);

                    if(printVisitFlag != null)
                        complaintContract.setPrintVisit(Short.parseShort(printVisitFlag));
                    complaintContractList.add(complaintContract);
                } while (mCursor.moveToNext());
                mCursor.close();
            }
        } else if (mCursor != null) {
            mCursor.close();
        }
        return complaintContractList;
    }


    /**
     * Displayable complaints of one category and status in complaint_id order, with no SQL age or
     * gender filter. Every row is kept and flagged through isValidComplaint instead.
     * getComplaintCategoryAndSubCategoryList calls this once per category.
     */
    public static ArrayList<KnComplaintContract> getComplaintForCategory(String categoryName, String status, String age, String gender,
                                                                         SQLiteDatabase db) {
        Cursor mCursor = db
                .rawQuery(" Select "
                                + ID
                                + ", "
                                + COMPLAINT_AREA_ID
                                + ", "
                                + COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + LATERALITY_OPTIONS
                                + ", "
                                + STATUS
                                + ", "
                                + SPECIALITY_ID
                                + ", "
                                + COMPLAINT_IN_HINDI
                                + ", "
                                + PRINT_VISIT_FLAG
                                + ", "
                                + COMPLAINT_ID
                                + ", "
                                + AGE
                                + ", "
                                + GENDER
                                + ", "
                                + KEY_INCLUDE_VITALS
                                + ", "
                                + KEY_INCLUDE_BASELINE
                                + ", "
                                + KEY_VITAL_SEQ_NO
                                + ", "
                                + KEY_BASELINE_SEQ_NO +", "
                                + KEY_COMPLAINT_SEQ_NO +", "
                                + KEY_DISPLAY_IN_APP
                                + " from "
                                + TABLE_KN_COMPLAINT
                                + " where " + CATEGORY_NAME + " = ? and " + STATUS + " = ?" +
                                " "+"and "+KEY_DISPLAY_IN_APP+" = 1"
                                + " ORDER BY " + COMPLAINT_ID + " ",
                        new String[]{String.valueOf(categoryName), String.valueOf(status)});


        ArrayList<KnComplaintContract> complaintContractList = new ArrayList<KnComplaintContract>();

        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                do {
                    String complaintText = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_TEXT));
                    String complaintId = mCursor.getString(mCursor
                            .getColumnIndex(ID));
                    String complaintAreaId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_AREA_ID));
                    String complaintPrintValues = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_COMPLAINT_TEXT));
                    String lateralityOptions = mCursor.getString(mCursor
                            .getColumnIndex(LATERALITY_OPTIONS));

                    String complaintStatus = mCursor.getString(mCursor
                            .getColumnIndex(STATUS));

                    String specialityId = mCursor.getString(mCursor
                            .getColumnIndex(SPECIALITY_ID));

                    String complaintInHindi = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_IN_HINDI));

                    String printVisitFlag = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_VISIT_FLAG));

                    String serverComplaintId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_ID));

                    String complaintGender = mCursor.getString(mCursor
                            .getColumnIndex(GENDER));

                    String complaintAge = mCursor.getString(mCursor
                            .getColumnIndex(AGE));
                    KnComplaintContract complaintContract = new KnComplaintContract();

                    complaintContract.setComplaintText(complaintText);
                    complaintContract.setComplaintAreaId(Integer
                            .parseInt(complaintAreaId));
                    complaintContract.setComplaintId(Integer
                            .parseInt(complaintId));

                    complaintContract.setPrintValues(complaintPrintValues);
                    complaintContract.setSelected(false);
                    complaintContract.setLateralityOptions(lateralityOptions);
                    complaintContract.setDoctorId(0);
                    complaintContract.setStatus(complaintStatus);
                    complaintContract.setSpecialityId(Integer.parseInt(specialityId));
                    complaintContract.setComplaintInHindi(complaintInHindi);

                    if (serverComplaintId != null)
                        complaintContract.setServerComplaintId(Integer
                                .parseInt(serverComplaintId));
                    String complaintLastUpdatedDate = KnQuestionnaire
                            .getLastDateUpdated(serverComplaintId, db);

                    complaintContract
                            .setComplaintLastDateUpdated(complaintLastUpdatedDate);
                    complaintContract.setCategoryName(categoryName);
                    complaintContract.setAge(complaintAge);
                    complaintContract.setGender(complaintGender);
                    complaintContract.setInlcude_vitals(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_INCLUDE_VITALS)));
                    complaintContract.setInclude_baseline(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_INCLUDE_BASELINE)));
                    complaintContract.setVitals_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_VITAL_SEQ_NO)));
                    complaintContract.setBaseline_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_BASELINE_SEQ_NO)));
                    complaintContract.setComplaint_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_COMPLAINT_SEQ_NO)));
                    // Example: for patient gender "Female", a row with gender "" and age "" is
                    // valid, while a row with gender "Male" is not.
                    complaintContract.setValidComplaint(isValidComplaintClick(complaintGender,complaintAge,gender,age));
                    complaintContract.setSelectedChildCategory(false);

                    if(printVisitFlag != null)
                        complaintContract.setPrintVisit(Short.parseShort(printVisitFlag));
                    complaintContractList.add(complaintContract);
                } while (mCursor.moveToNext());
                mCursor.close();
            }
        } else if (mCursor != null) {
            mCursor.close();
        }
        return complaintContractList;
    }

    /**
     * Every displayable complaint for the status, in any category, in complaint_id order.
     * fetchAllCategortyComplaints groups this list into category nodes.
     */
    public static ArrayList<KnComplaintContract> getComplaintsForCategory(String status, String age, String gender,
                                                                          SQLiteDatabase db) {
        Cursor mCursor = db
                .rawQuery(" Select "
                                + ID
                                + ", "
                                + CATEGORY_NAME+ ", " + CATEGORYLANGUAGEOPTIONS + ", "
                                + COMPLAINT_AREA_ID
                                + ", "
                                + COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + LATERALITY_OPTIONS
                                + ", "
                                + STATUS
                                + ", "
                                + SPECIALITY_ID
                                + ", "
                                + COMPLAINT_IN_HINDI
                                + ", "
                                + PRINT_VISIT_FLAG
                                + ", "
                                + COMPLAINT_ID
                                + ", "
                                + AGE
                                + ", "
                                + GENDER
                                + ", "
                                + KEY_INCLUDE_VITALS
                                + ", "
                                + KEY_INCLUDE_BASELINE
                                + ", "
                                + KEY_VITAL_SEQ_NO
                                + ", "
                                + KEY_BASELINE_SEQ_NO +", "
                                + KEY_COMPLAINT_SEQ_NO+", "
                                + KEY_DISPLAY_IN_APP
                                + " from "
                                + TABLE_KN_COMPLAINT
                                + " where " + STATUS + " = ? and " +KEY_DISPLAY_IN_APP+" = 1"
                                + " ORDER BY " + COMPLAINT_ID + " ",
                        new String[]{String.valueOf(status)});


        ArrayList<KnComplaintContract> complaintContractList = new ArrayList<KnComplaintContract>();

        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                do {
                    String complaintText = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_TEXT));
                    String complaintId = mCursor.getString(mCursor
                            .getColumnIndex(ID));
                    String complaintAreaId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_AREA_ID));
                    String complaintPrintValues = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_COMPLAINT_TEXT));
                    String lateralityOptions = mCursor.getString(mCursor
                            .getColumnIndex(LATERALITY_OPTIONS));

                    String complaintStatus = mCursor.getString(mCursor
                            .getColumnIndex(STATUS));

                    String specialityId = mCursor.getString(mCursor
                            .getColumnIndex(SPECIALITY_ID));

                    String complaintInHindi = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_IN_HINDI));


                    String printVisitFlag = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_VISIT_FLAG));

                    String serverComplaintId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_ID));

                    String complaintGender = mCursor.getString(mCursor
                            .getColumnIndex(GENDER));

                    String complaintAge = mCursor.getString(mCursor
                            .getColumnIndex(AGE));

                    String categoryName = mCursor.getString(mCursor
                            .getColumnIndex(CATEGORY_NAME));
                    KnComplaintContract complaintContract = new KnComplaintContract();

                    complaintContract.setComplaintText(complaintText);
                    complaintContract.setComplaintAreaId(Integer
                            .parseInt(complaintAreaId));
                    complaintContract.setComplaintId(Integer
                            .parseInt(complaintId));

                    complaintContract.setPrintValues(complaintPrintValues);
                    complaintContract.setSelected(false);
                    complaintContract.setLateralityOptions(lateralityOptions);
                    complaintContract.setDoctorId(0);
                    complaintContract.setStatus(complaintStatus);
                    complaintContract.setSpecialityId(Integer.parseInt(specialityId));
                    complaintContract.setComplaintInHindi(complaintInHindi);

                    if (serverComplaintId != null)
                        complaintContract.setServerComplaintId(Integer
                                .parseInt(serverComplaintId));
                    String complaintLastUpdatedDate = KnQuestionnaire
                            .getLastDateUpdated(serverComplaintId, db);

                    complaintContract
                            .setComplaintLastDateUpdated(complaintLastUpdatedDate);

                    complaintContract.setCategoryName(categoryName);
                    complaintContract.setCategoryLanguageOptions(mCursor.getString(mCursor.getColumnIndex(CATEGORYLANGUAGEOPTIONS)));
                    complaintContract.setAge(complaintAge);
                    complaintContract.setGender(complaintGender);
                    complaintContract.setInlcude_vitals(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_INCLUDE_VITALS)));
                    complaintContract.setInclude_baseline(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_INCLUDE_BASELINE)));
                    complaintContract.setVitals_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_VITAL_SEQ_NO)));
                    complaintContract.setBaseline_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_BASELINE_SEQ_NO)));
                    complaintContract.setComplaint_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_COMPLAINT_SEQ_NO)));
                    complaintContract.setValidComplaint(isValidComplaintClick(complaintGender,complaintAge,gender,age));
                    complaintContract.setSelectedChildCategory(false);

                    if(printVisitFlag != null)
                        complaintContract.setPrintVisit(Short.parseShort(printVisitFlag));
                    complaintContractList.add(complaintContract);
                } while (mCursor.moveToNext());
                mCursor.close();
            }
        } else if (mCursor != null) {
            mCursor.close();
        }
        return complaintContractList;
    }

    /**
     * Builds category nodes from getComplaintsForCategory the same way
     * getSearchedCategoryAndSubCategory does for search results. Its parameters are status,
     * gender, age, and they are passed on as status, age, gender to match the callee.
     */
    public static ArrayList<KnComplaintContract> fetchAllCategortyComplaints(String status, String gender,String age, SQLiteDatabase db) {

        // groupingBy rejects a null key with NullPointerException, so every displayable row must
        // have a category name.
        Map<String, List<KnComplaintContract>> complaintsByCategory = getComplaintsForCategory( status, age,gender, db)
                .stream()
                .collect(Collectors.groupingBy((KnComplaintContract list1) -> list1.getCategoryName(), Collectors.toList()));

        ArrayList<KnComplaintContract> complaintContractList = new ArrayList<KnComplaintContract>();
            for (String entry : complaintsByCategory.keySet()) {
                List<KnComplaintContract> knCompliantList = complaintsByCategory.get(entry);
                KnComplaintContract complaintContract = new KnComplaintContract();
                complaintContract.setCategoryName(knCompliantList.get(0).getCategoryName());
                complaintContract.setSpecialityId(knCompliantList.get(0).getSpecialityId());
                complaintContract.setCategoryLanguageOptions(knCompliantList.get(0).getCategoryLanguageOptions());
                complaintContract.setmComplaintContractEntityList((ArrayList<KnComplaintContract>) knCompliantList);
            // "General", compared ignoring case, goes first; the other nodes follow in the map's
            // iteration order.
            if (complaintContract.getCategoryName().equalsIgnoreCase("General"))
                complaintContractList.add(0, complaintContract);
            else
                complaintContractList.add(complaintContract);
        }
        return complaintContractList;
    }

    /**
     * Writes the same language options text into every row of the category, so whichever row GROUP
     * BY picks for that category carries it.
     */
    public static void updateCategoryLangOptions(String categoryName, String categoryLanguageOptions, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(CATEGORYLANGUAGEOPTIONS, categoryLanguageOptions);
        db.update(TABLE_KN_COMPLAINT, values, CATEGORY_NAME + " = ?",
                new String[]{categoryName});
    }

    /**
     * Removes every row; nothing is returned.
     */
    public static void deleteAllComplaintData(SQLiteDatabase db) {
        db.delete(TABLE_KN_COMPLAINT, null, null);
    }

    // A complaint applies when its gender and age restrictions are empty or match the patient
    public static boolean isValidComplaintClick(String complaintGender, String complaintAge,String gender,String age){
        // Example: for stored gender "" and age "18-40", patient gender "male" and age "25":
        // gender passes because it is empty, but "18-40" does not contain "25", so the result is
        // false. With age "18" it passes. An empty patient age is contained in any text and
        // passes. A null stored value counts as empty, because the emptiness test runs first. A
        // null patient age throws inside contains when the stored age is not empty, while a
        // null patient gender only fails the match.
        if(
                (TextUtils.isEmpty(complaintGender) || complaintGender.equalsIgnoreCase(gender)) &&
                (TextUtils.isEmpty(complaintAge) || complaintAge.contains(age))
        )
            return true;

        return false;
    }

    /**
     * Raises the pick count of every row with this server complaint_id, not _id, by one. It reads
     * the current value through getComplaintFrequencyCount and writes that value plus one, so 3
     * becomes 4. The read and the write are separate statements.
     */
    public static void updateFrequency(Integer id, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(FREQUENCY, getComplaintFrequencyCount(id, db)+1);
        db.update(TABLE_KN_COMPLAINT, values, COMPLAINT_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Returns the frequency from the last matching row, or 0 when no row matches.
     */
    public static int getComplaintFrequencyCount(Integer id, SQLiteDatabase db) {
        Cursor mCursor = db
                .rawQuery(
                        "SELECT "
                                + FREQUENCY +
                                "  FROM "
                                + TABLE_KN_COMPLAINT
                                + " WHERE "
                                + " " + COMPLAINT_ID + " = ? ", new String[]{String.valueOf(id)});
        if(mCursor.moveToLast()){
            if(mCursor.getCount()>0){
                int count = mCursor.getInt(mCursor.getColumnIndex(FREQUENCY));
                mCursor.close();
                return count;
            }
        }
        mCursor.close();
        return 0;

    }

    /**
     * Complaints picked at least once, with a non-zero frequency, for the status, most picked
     * first. Each is relabelled with category "Recent" and flagged with isValidComplaint for the
     * patient.
     */
    public static ArrayList<KnComplaintContract> getRecentComplaints(String status,String age,String gender, SQLiteDatabase db) {
        // frequency != 0 also drops rows whose frequency is NULL, since comparing NULL yields NULL
        // in SQL and the row is not kept.
        Cursor mCursor = db
                .rawQuery(
                        " Select "
                                + ID
                                + ", "
                                + COMPLAINT_AREA_ID+ ","
                                + CATEGORY_NAME
                                + ", "
                                + COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + PRINT_COMPLAINT_TEXT
                                + ", "
                                + LATERALITY_OPTIONS
                                + ", "
                                + STATUS
                                + ", "
                                + SPECIALITY_ID
                                + ", "
                                + COMPLAINT_IN_HINDI
                                + ", "
                                + PRINT_VISIT_FLAG
                                + ", "
                                + COMPLAINT_ID
                                + ", "
                                + AGE
                                + ", "
                                + GENDER
                                + ", "
                                + KEY_INCLUDE_VITALS
                                + ", "
                                + KEY_INCLUDE_BASELINE
                                + ", "
                                + KEY_VITAL_SEQ_NO
                                + ", "
                                + KEY_BASELINE_SEQ_NO +", "
                                + KEY_COMPLAINT_SEQ_NO +", "
                                + KEY_DISPLAY_IN_APP
                                + " "
                                + " from "
                                + TABLE_KN_COMPLAINT
                                + " where "
                                + " "
                                + FREQUENCY
                                + "!=0 "
                                +"and " + STATUS + " = ? and "+KEY_DISPLAY_IN_APP+" = 1"
                                + " ORDER BY " + FREQUENCY
                                + " desc ",
                        new String[]{String.valueOf(status)});

        ArrayList<KnComplaintContract> complaintContractList = new ArrayList<KnComplaintContract>();
        if ((mCursor != null) && (mCursor.getCount() > 0)) {
            if (mCursor.moveToFirst()) {
                do {
                    String complaintText = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_TEXT));
                    String complaintId = mCursor.getString(mCursor
                            .getColumnIndex(ID));
                    String complaintAreaId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_AREA_ID));
                    String complaintPrintValues = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_COMPLAINT_TEXT));
                    String lateralityOptions = mCursor.getString(mCursor
                            .getColumnIndex(LATERALITY_OPTIONS));

                    String complaintStatus = mCursor.getString(mCursor
                            .getColumnIndex(STATUS));

                    String specialityId = mCursor.getString(mCursor
                            .getColumnIndex(SPECIALITY_ID));

                    String complaintInHindi = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_IN_HINDI));


                    String printVisitFlag = mCursor.getString(mCursor
                            .getColumnIndex(PRINT_VISIT_FLAG));

                    String serverComplaintId = mCursor.getString(mCursor
                            .getColumnIndex(COMPLAINT_ID));

                    String complaintGender = mCursor.getString(mCursor
                            .getColumnIndex(GENDER));

                    String complaintAge = mCursor.getString(mCursor
                            .getColumnIndex(AGE));

                    KnComplaintContract complaintContract = new KnComplaintContract();

                    complaintContract.setComplaintText(complaintText);
                    complaintContract.setComplaintAreaId(Integer
                            .parseInt(complaintAreaId));
                    complaintContract.setComplaintId(Integer
                            .parseInt(complaintId));

                    complaintContract.setPrintValues(complaintPrintValues);
                    complaintContract.setSelected(false);
                    complaintContract.setLateralityOptions(lateralityOptions);
                    complaintContract.setDoctorId(0);
                    complaintContract.setStatus(complaintStatus);
                    complaintContract.setSpecialityId(Integer.parseInt(specialityId));
                    complaintContract.setComplaintInHindi(complaintInHindi);

                    if (serverComplaintId != null)
                        complaintContract.setServerComplaintId(Integer
                                .parseInt(serverComplaintId));
                    String complaintLastUpdatedDate = KnQuestionnaire
                            .getLastDateUpdated(serverComplaintId, db);

                    complaintContract
                            .setComplaintLastDateUpdated(complaintLastUpdatedDate);
                    // The stored category name is replaced by "Recent", so every entry belongs to
                    // the single node built by getRecentComplaintCategory.
                    complaintContract.setCategoryName("Recent");
                    complaintContract.setAge(complaintAge);
                    complaintContract.setGender(complaintGender);
                    complaintContract.setInlcude_vitals(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_INCLUDE_VITALS)));
                    complaintContract.setInclude_baseline(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_INCLUDE_BASELINE)));
                    complaintContract.setVitals_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_VITAL_SEQ_NO)));
                    complaintContract.setBaseline_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_BASELINE_SEQ_NO)));
                    complaintContract.setComplaint_seq_no(mCursor.getInt(mCursor.getColumnIndex(KnComplaintContract.KEY_COMPLAINT_SEQ_NO)));
                    complaintContract.setSelectedChildCategory(false);
                    complaintContract.setValidComplaint(isValidComplaintClick(complaintGender,complaintAge,gender,age));

                    if(printVisitFlag != null)
                        complaintContract.setPrintVisit(Short.parseShort(printVisitFlag));
                    complaintContractList.add(complaintContract);
                } while (mCursor.moveToNext());
                mCursor.close();
            }
        } else if (mCursor != null) {
            mCursor.close();
        }
        return complaintContractList;
    }

    /**
     * Wraps the recent list as one category node named "Recent" with no speciality set. Its
     * parameters run status, gender, age and are rearranged for getRecentComplaints, which takes
     * age before gender.
     */
    public static KnComplaintContract getRecentComplaintCategory(String status, String gender, String age, SQLiteDatabase db) {

        KnComplaintContract complaintContract = new KnComplaintContract();


        complaintContract.setCategoryName("Recent");
        complaintContract.setmComplaintContractEntityList(getRecentComplaints(status, age, gender, db));

        return complaintContract;
    }

}
