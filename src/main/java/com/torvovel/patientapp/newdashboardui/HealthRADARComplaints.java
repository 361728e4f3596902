/*
 * Stores complaint records in a local SQLite table and reads them back as objects for a complaint
 * picker. Each instance is either one complaint row or a category holder that carries an area name
 * and a child list of complaint rows. Rows are written with insertHealthRADARComplaintList, after
 * which the query methods group them by area, filter them by area or search text, or collect the
 * ones flagged as recent. addRecentComplaintsInDb sets that flag, so it controls what the "Recent"
 * category returns. Every method takes the open SQLiteDatabase from the caller and keeps no
 * database state of its own.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so a built list can be handed between screens. Every non-transient field is
 * serialized with it, including the UI selection flags and the nested child list.
 */
public class HealthRADARComplaints implements Serializable {

    /**
     * The table name is also hard-coded inside the raw SQL strings further down, so renaming it
     * means editing those strings too.
     */
    public static final String TABLE_HEALTHRADAR_COMPLAINT = "pt_healthradar_complaint";

    /**
     * These column names are shared by the CREATE TABLE string, the ContentValues keys and the
     * query column arrays. Changing one value changes the schema for new installs, but existing
     * databases keep the old column.
     */
    public static final String ID = "id";
    public static final String DOCTOR_ID = "doctorId";
    public static final String CASE_ID = "caseId";
    public static final String SPECIALITY_ID = "specialtyId";
    public static final String COMPLAINT_TEXT = "complaintText";
    public static final String FLAG = "flag";
    public static final String COMPLAINT_AREA_ID = "complaintAreaId";
    public static final String COMPLAINT_ID = "complaintId";
    /**
     * The raw queries below spell "complaintAreaName" literally rather than using this constant,
     * so a rename has to be repeated there.
     */
    public static final String COMPLAINT_AREA_NAME = "complaintAreaName";
    public static final String SEQUENCE_ORDER = "sequenceOrder";
    public static final String PRINT_VALUE = "printValue";
    public static final String RECENT_SEARCH_FLAG = "recentSearchFlag";

    /**
     * Produces the DDL for the table. ID is assigned by SQLite on insert. No other column is
     * unique, so repeated inserts of the same complaint create duplicate rows, and the grouped
     * queries below collapse those duplicates. The column order here does not matter, because
     * every read and write names its columns.
     */
    public static final String CREATE_TABLE_PT_HEALTHRADAR_COMPLAINT_STRING = "CREATE TABLE " + TABLE_HEALTHRADAR_COMPLAINT
            + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + DOCTOR_ID + " INTEGER,"
            + CASE_ID + " INTEGER,"
            + SPECIALITY_ID + " INTEGER,"
            + COMPLAINT_TEXT + " TEXT,"
            + FLAG + " INTEGER,"
            + COMPLAINT_AREA_ID + " INTEGER,"
            + COMPLAINT_ID + " INTEGER,"
            + COMPLAINT_AREA_NAME + " TEXT,"
            + SEQUENCE_ORDER + " INTEGER,"
            + RECENT_SEARCH_FLAG + " INTEGER,"
            + PRINT_VALUE + " TEXT"
            + ")";

    /**
     * These two flags and selected further down hold UI selection state only. They are not
     * columns, start false on every object built from a query, and are lost on reload.
     */
    private boolean isSelectedCategory = false;
    private boolean isSelectedChildCategory = false;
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

    /**
     * Used by every query method, which then fills fields through the setters. Any field a query
     * does not set stays 0 or null.
     */
    public HealthRADARComplaints() {
    }

    /**
     * Holds the table's autoincrement key. It is only populated when reading, because the insert
     * path never writes ID.
     */
    private int Id;
    private int doctorId;
    private int caseId;
    private int specialtyId;
    private String complaintText;
    private int flag;
    private int complaintAreaId;
    private String complaintAreaName;
    private int sequenceOrder;
    private String printValue;
    private int complaintId;
    private int recentSearchFlag;

    /**
     * The parameter order does not follow the column order: complaintId and recentSearchFlag come
     * last. Positional callers must match this signature, not the DDL.
     */
    public HealthRADARComplaints(int id, int doctorId, int caseId, int specialtyId, String complaintText, int flag, int complaintAreaId, String complaintAreaName, int sequenceOrder, String printValue, int complaintId, int recentSearchFlag) {
        Id = id;
        this.doctorId = doctorId;
        this.caseId = caseId;
        this.specialtyId = specialtyId;
        this.complaintText = complaintText;
        this.flag = flag;
        this.complaintAreaId = complaintAreaId;
        this.complaintAreaName = complaintAreaName;
        this.sequenceOrder = sequenceOrder;
        this.printValue = printValue;
        this.complaintId = complaintId;
        this.recentSearchFlag = recentSearchFlag;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public int getSpecialtyId() {
        return specialtyId;
    }

    public void setSpecialtyId(int specialtyId) {
        this.specialtyId = specialtyId;
    }

    public String getComplaintText() {
        return complaintText;
    }

    public void setComplaintText(String complaintText) {
        this.complaintText = complaintText;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getComplaintAreaId() {
        return complaintAreaId;
    }

    public void setComplaintAreaId(int complaintAreaId) {
        this.complaintAreaId = complaintAreaId;
    }

    public String getComplaintAreaName() {
        return complaintAreaName;
    }

    public void setComplaintAreaName(String complaintAreaName) {
        this.complaintAreaName = complaintAreaName;
    }

    public int getSequenceOrder() {
        return sequenceOrder;
    }

    public void setSequenceOrder(int sequenceOrder) {
        this.sequenceOrder = sequenceOrder;
    }

    public String getPrintValue() {
        return printValue;
    }

    public void setPrintValue(String printValue) {
        this.printValue = printValue;
    }

    public int getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public int getRecentSearchFlag() {
        return recentSearchFlag;
    }

    public void setRecentSearchFlag(int recentSearchFlag) {
        this.recentSearchFlag = recentSearchFlag;
    }

    private boolean selected;
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    /**
     * Reports whether the table has at least one row, which lets a caller decide whether a
     * download and insert are needed. COUNT always returns exactly one row, so the value is read
     * from column 0. An empty table gives 0, and the method returns false.
     */
    public static boolean isHealthRADARComplaintExists(SQLiteDatabase db) {
        int count = 0;
        boolean isHealthRADARAvailable = false;
        //check for record of table
        Cursor cur = db.rawQuery("Select count(" + ID + ") as count from "
                + TABLE_HEALTHRADAR_COMPLAINT, null);
        if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();
            count = cur.getInt(0);
            if (count > 0) {
                isHealthRADARAvailable = true;
            }
        }
        if (cur != null) {
            cur.close();
        }
        return isHealthRADARAvailable;
    }

    /**
     * Inserts one row per element and leaves out ID, so SQLite assigns a new key each time.
     * Calling this twice with the same list doubles the rows. An empty list writes nothing, and a
     * null list throws NullPointerException in the for-each.
     */
    public static void insertHealthRADARComplaintList(List<HealthRADARComplaints> healthRADARComplaints, SQLiteDatabase db){
        for(HealthRADARComplaints healthRADARComplaint:healthRADARComplaints){
            ContentValues values = new ContentValues();
            values.put(DOCTOR_ID,healthRADARComplaint.getDoctorId());
            values.put(CASE_ID,healthRADARComplaint.getCaseId());
            values.put(SPECIALITY_ID,healthRADARComplaint.getSpecialtyId());
            values.put(COMPLAINT_TEXT,healthRADARComplaint.getComplaintText());
            values.put(FLAG,healthRADARComplaint.getFlag());
            values.put(COMPLAINT_AREA_ID,healthRADARComplaint.getComplaintAreaId());
            values.put(COMPLAINT_ID,healthRADARComplaint.getComplaintId());
            values.put(COMPLAINT_AREA_NAME,healthRADARComplaint.getComplaintAreaName());
            values.put(SEQUENCE_ORDER,healthRADARComplaint.getSequenceOrder());
            values.put(PRINT_VALUE,healthRADARComplaint.getPrintValue());
            values.put(RECENT_SEARCH_FLAG,healthRADARComplaint.getRecentSearchFlag());
            // SQLiteDatabase.insert returns -1 on failure instead of throwing. The result is not
            // checked, so a failed row does not stop the rest of the loop.
            db.insert(TABLE_HEALTHRADAR_COMPLAINT, null, values);
        }
    }

    /**
     * Returns each distinct area name once, sorted ascending, by grouping on complaintAreaName.
     * Rows with a null area name form one group of their own, and SQLite sorts that NULL first. An
     * empty table yields an empty list.
     */
    public static List<String> getHealthRADARComplaintList(SQLiteDatabase db) {
        List<String> mList = new ArrayList<>();
        Cursor cur = null;
        cur = db.rawQuery("Select complaintAreaName from pt_healthradar_complaint group by complaintAreaName order by complaintAreaName asc", null, null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    String complaintAreaName = cur.getString(cur.getColumnIndex(COMPLAINT_AREA_NAME));
                    mList.add(complaintAreaName);
                } while (cur.moveToNext());
            }
            cur.close();
        }
        return mList;
    }

    /**
     * Builds the two-level category list. It starts with an optional "Recent" holder and then adds
     * one holder per distinct area name in ascending order, each holding that area's complaints.
     * For example, with areas "Eye" and "Skin" and two flagged rows, the result is three holders:
     * Recent, Eye, Skin.
     */
    public static List<HealthRADARComplaints> getHealthRADARComplaintCategory(SQLiteDatabase db) {
        List<HealthRADARComplaints> list = new ArrayList<>();

        list.addAll(getRecentHealthRADARComplaints(db));

        getRecentHealthRADARComplaintList(db);

        Cursor cur = null;
        cur = db.rawQuery("Select complaintAreaName from pt_healthradar_complaint group by complaintAreaName order by complaintAreaName asc", null, null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    String complaintAreaName = cur.getString(cur.getColumnIndex(COMPLAINT_AREA_NAME));
                    // Category holders carry only an area name and a child list. Their IDs and
                    // other ints stay 0, which is how they differ from leaf rows.
                    HealthRADARComplaints holder = new HealthRADARComplaints();
                    holder.setComplaintAreaName(complaintAreaName);
                    // Runs one extra query per area, so the total number of queries grows with the
                    // number of distinct areas.
                    holder.setHealthRADARComplaints(getHealthRADARComplaintListData(complaintAreaName, db));
                    list.add(holder);
                } while (cur.moveToNext());
            }
            cur.close();
        }
        return list;
    }

    /**
     * Null on leaf rows, because only category holders built above get a child list assigned.
     */
    private ArrayList<HealthRADARComplaints> healthRADARComplaints;

    public ArrayList<HealthRADARComplaints> getHealthRADARComplaints() {
        return healthRADARComplaints;
    }

    public void setHealthRADARComplaints(ArrayList<HealthRADARComplaints> healthRADARComplaints) {
        this.healthRADARComplaints = healthRADARComplaints;
    }

    /**
     * Returns either an empty list or a single "Recent" holder. It runs the flagged-row query once
     * to test for any rows and a second time to fill the holder, so a flag change between the two
     * calls could make them disagree.
     */
    public static ArrayList<HealthRADARComplaints> getRecentHealthRADARComplaints(SQLiteDatabase db) {
        ArrayList<HealthRADARComplaints> list = new ArrayList<>();
        List<HealthRADARComplaints> dataList = getRecentHealthRADARComplaintList(db);
        if (dataList.size() > 0) {
            HealthRADARComplaints holder = new HealthRADARComplaints();
            // A literal label, not a stored area. If a stored area were also named "Recent", it
            // would appear as a separate holder with the same name.
            holder.setComplaintAreaName("Recent");
            holder.setHealthRADARComplaints(getRecentHealthRADARComplaintListData(db));
            list.add(holder);
        }
        return list;
    }


    /**
     * Returns the area name of one row whose specialtyId matches, or "" when no row matches. LIMIT
     * 1 has no ORDER BY, so if several areas share the specialty, SQLite picks which one is
     * returned.
     */
    public static String getComplaintNameBasedOnSpecialityId(SQLiteDatabase db, int specialityId) {
        String cpName = "";
        Cursor cur = db.rawQuery("Select complaintAreaName from pt_healthradar_complaint where specialtyId = " + specialityId + " limit 1", null, null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                cpName = cur.getString(cur.getColumnIndex(COMPLAINT_AREA_NAME));
            }
            cur.close();
        }
        return cpName;
    }

     /**
      * Runs a DISTINCT query for one area with GROUP BY complaintText, so each complaint text
      * appears once even if it was inserted repeatedly. The remaining columns of a grouped row
      * come from one of its rows as SQLite chooses. Results are ordered by sequenceOrder
      * ascending. The = comparison is exact and case-sensitive, and an unknown area yields an
      * empty list.
      */
     public static ArrayList<HealthRADARComplaints> getHealthRADARComplaintListData(String complaintAreaName, SQLiteDatabase db) {
        ArrayList<HealthRADARComplaints> mList = new ArrayList<>();
        Cursor cur = null;
        String[] columns = new String[]{ID, SPECIALITY_ID, COMPLAINT_TEXT, COMPLAINT_AREA_ID, COMPLAINT_ID, COMPLAINT_AREA_NAME, SEQUENCE_ORDER, PRINT_VALUE,RECENT_SEARCH_FLAG};
        String[] argument = {complaintAreaName};
        cur = db.query(true, TABLE_HEALTHRADAR_COMPLAINT, columns, "complaintAreaName"+ " = ?", argument, COMPLAINT_TEXT, null, SEQUENCE_ORDER + " ASC", null);

        if (cur != null) {
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    HealthRADARComplaints holder = new HealthRADARComplaints();
                    holder.setId(cur.getInt(cur.getColumnIndex(ID)));
                    holder.setSpecialtyId(cur.getInt(cur.getColumnIndex(SPECIALITY_ID)));
                    holder.setComplaintText(cur.getString(cur.getColumnIndex(COMPLAINT_TEXT)));
                    holder.setComplaintAreaId(cur.getInt(cur.getColumnIndex(COMPLAINT_AREA_ID)));
                    holder.setComplaintId(cur.getInt(cur.getColumnIndex(COMPLAINT_ID)));
                    holder.setComplaintAreaName(cur.getString(cur.getColumnIndex(COMPLAINT_AREA_NAME)));
                    holder.setSequenceOrder(cur.getInt(cur.getColumnIndex(SEQUENCE_ORDER)));
                    holder.setPrintValue(cur.getString(cur.getColumnIndex(PRINT_VALUE)));
                    holder.setRecentSearchFlag(cur.getInt(cur.getColumnIndex(RECENT_SEARCH_FLAG)));
                    mList.add(holder);
                } while (cur.moveToNext());
            }
            cur.close();
        }
        return mList;
    }


    /**
     * Works like getHealthRADARComplaintListData but accepts "All" as a wildcard that drops the
     * area filter. A null name throws NullPointerException at the equalsIgnoreCase call before any
     * query runs.
     */
    public static List<HealthRADARComplaints> getHealthRADARComplaintList(String complaintAreaName, SQLiteDatabase db) {
        List<HealthRADARComplaints> mList = new ArrayList<>();
        Cursor cur = null;
        String[] columns = new String[]{ID, SPECIALITY_ID, COMPLAINT_TEXT, COMPLAINT_AREA_ID, COMPLAINT_ID, COMPLAINT_AREA_NAME, SEQUENCE_ORDER, PRINT_VALUE, RECENT_SEARCH_FLAG};
        String[] argument = {complaintAreaName};
        // The comparison ignores case, so "all" and "ALL" also return every complaint, grouped by
        // text and ordered by sequenceOrder.
        if (complaintAreaName.equalsIgnoreCase("All")) {
            cur = db.query(true, TABLE_HEALTHRADAR_COMPLAINT, columns, null, null, COMPLAINT_TEXT, null, SEQUENCE_ORDER + " ASC", null);

        } else {
            cur = db.query(true, TABLE_HEALTHRADAR_COMPLAINT, columns, "complaintAreaName" + " = ?", argument, COMPLAINT_TEXT, null, SEQUENCE_ORDER + " ASC", null);
        }
        if (cur != null) {
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    HealthRADARComplaints holder = new HealthRADARComplaints();
                    holder.setId(cur.getInt(cur.getColumnIndex(ID)));
                    holder.setSpecialtyId(cur.getInt(cur.getColumnIndex(SPECIALITY_ID)));
                    holder.setComplaintText(cur.getString(cur.getColumnIndex(COMPLAINT_TEXT)));
                    holder.setComplaintAreaId(cur.getInt(cur.getColumnIndex(COMPLAINT_AREA_ID)));
                    holder.setComplaintId(cur.getInt(cur.getColumnIndex(COMPLAINT_ID)));
                    holder.setComplaintAreaName(cur.getString(cur.getColumnIndex(COMPLAINT_AREA_NAME)));
                    holder.setSequenceOrder(cur.getInt(cur.getColumnIndex(SEQUENCE_ORDER)));
                    holder.setPrintValue(cur.getString(cur.getColumnIndex(PRINT_VALUE)));
                    holder.setRecentSearchFlag(cur.getInt(cur.getColumnIndex(RECENT_SEARCH_FLAG)));
                    mList.add(holder);
                } while (cur.moveToNext());
            }
            cur.close();
        }
        return mList;
    }

    /**
     * Matches complaints whose area name or text contains searchText. For example, "eye" becomes
     * "%eye%" for both placeholders, and a row matches if either column contains it. SQLite's LIKE
     * ignores case for ASCII letters. searchText is not escaped, so % and _ typed by the user act
     * as wildcards, and an empty string matches every row that has a non-null area name or text.
     */
    public static List<HealthRADARComplaints> getHealthRADARComplaintListViaSearch(String searchText, SQLiteDatabase db) {
        List<HealthRADARComplaints> mList = new ArrayList<>();
        Cursor cur = null;
        String[] columns = new String[]{ID, SPECIALITY_ID, COMPLAINT_TEXT, COMPLAINT_AREA_ID, COMPLAINT_ID, COMPLAINT_AREA_NAME, SEQUENCE_ORDER, PRINT_VALUE, RECENT_SEARCH_FLAG};
        String where =
                COMPLAINT_AREA_NAME + " like ? OR " + COMPLAINT_TEXT + " like ?";
        String[] whereArgs = {"%" + searchText + "%", "%" + searchText + "%"};
        // The same GROUP BY complaintText and sequenceOrder ordering as the other readers, so a
        // text that appears under two areas is returned only once.
        cur = db.query(true, TABLE_HEALTHRADAR_COMPLAINT, columns, where, whereArgs, COMPLAINT_TEXT, null, SEQUENCE_ORDER + " ASC", null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    HealthRADARComplaints holder = new HealthRADARComplaints();
                    holder.setId(cur.getInt(cur.getColumnIndex(ID)));
                    holder.setSpecialtyId(cur.getInt(cur.getColumnIndex(SPECIALITY_ID)));
                    holder.setComplaintText(cur.getString(cur.getColumnIndex(COMPLAINT_TEXT)));
                    holder.setComplaintAreaId(cur.getInt(cur.getColumnIndex(COMPLAINT_AREA_ID)));
                    holder.setComplaintId(cur.getInt(cur.getColumnIndex(COMPLAINT_ID)));
                    holder.setComplaintAreaName(cur.getString(cur.getColumnIndex(COMPLAINT_AREA_NAME)));
                    holder.setSequenceOrder(cur.getInt(cur.getColumnIndex(SEQUENCE_ORDER)));
                    holder.setPrintValue(cur.getString(cur.getColumnIndex(PRINT_VALUE)));
                    holder.setRecentSearchFlag(cur.getInt(cur.getColumnIndex(RECENT_SEARCH_FLAG)));
                    mList.add(holder);
                } while (cur.moveToNext());
            }
            cur.close();
        }
        return mList;
    }

    /**
     * Returns the rows whose recentSearchFlag is 1, grouped by text and ordered by sequenceOrder.
     * This list becomes the children of the "Recent" holder.
     */
    public static ArrayList<HealthRADARComplaints> getRecentHealthRADARComplaintListData(SQLiteDatabase db) {
        ArrayList<HealthRADARComplaints> mList = new ArrayList<>();
        Cursor cur = null;
        String[] columns = new String[]{ID, SPECIALITY_ID, COMPLAINT_TEXT, COMPLAINT_AREA_ID, COMPLAINT_ID, COMPLAINT_AREA_NAME, SEQUENCE_ORDER, PRINT_VALUE, RECENT_SEARCH_FLAG};
        String where =
                RECENT_SEARCH_FLAG + " = 1";
        cur = db.query(true, TABLE_HEALTHRADAR_COMPLAINT, columns, where, null, COMPLAINT_TEXT, null, SEQUENCE_ORDER + " ASC", null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    HealthRADARComplaints holder = new HealthRADARComplaints();
                    holder.setId(cur.getInt(cur.getColumnIndex(ID)));
                    holder.setSpecialtyId(cur.getInt(cur.getColumnIndex(SPECIALITY_ID)));
                    holder.setComplaintText(cur.getString(cur.getColumnIndex(COMPLAINT_TEXT)));
                    holder.setComplaintAreaId(cur.getInt(cur.getColumnIndex(COMPLAINT_AREA_ID)));
                    holder.setComplaintId(cur.getInt(cur.getColumnIndex(COMPLAINT_ID)));
                    holder.setComplaintAreaName(cur.getString(cur.getColumnIndex(COMPLAINT_AREA_NAME)));
                    holder.setSequenceOrder(cur.getInt(cur.getColumnIndex(SEQUENCE_ORDER)));
                    holder.setPrintValue(cur.getString(cur.getColumnIndex(PRINT_VALUE)));
                    holder.setRecentSearchFlag(cur.getInt(cur.getColumnIndex(RECENT_SEARCH_FLAG)));
                    mList.add(holder);
                } while (cur.moveToNext());
            }
            cur.close();
        }
        return mList;
    }

    /**
     * Runs the same flagged-row query as getRecentHealthRADARComplaintListData, typed as List
     * instead of ArrayList. getRecentHealthRADARComplaints uses it only to test whether any
     * flagged rows exist.
     */
    public static List<HealthRADARComplaints> getRecentHealthRADARComplaintList(SQLiteDatabase db) {
        List<HealthRADARComplaints> mList = new ArrayList<>();
        Cursor cur = null;
        String[] columns = new String[]{ID, SPECIALITY_ID, COMPLAINT_TEXT, COMPLAINT_AREA_ID, COMPLAINT_ID, COMPLAINT_AREA_NAME, SEQUENCE_ORDER, PRINT_VALUE, RECENT_SEARCH_FLAG};
        String where =
                RECENT_SEARCH_FLAG + " = 1";
        cur = db.query(true, TABLE_HEALTHRADAR_COMPLAINT, columns, where, null, COMPLAINT_TEXT, null, SEQUENCE_ORDER + " ASC", null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    HealthRADARComplaints holder = new HealthRADARComplaints();
                    holder.setId(cur.getInt(cur.getColumnIndex(ID)));
                    holder.setSpecialtyId(cur.getInt(cur.getColumnIndex(SPECIALITY_ID)));
                    holder.setComplaintText(cur.getString(cur.getColumnIndex(COMPLAINT_TEXT)));
                    holder.setComplaintAreaId(cur.getInt(cur.getColumnIndex(COMPLAINT_AREA_ID)));
                    holder.setComplaintId(cur.getInt(cur.getColumnIndex(COMPLAINT_ID)));
                    holder.setComplaintAreaName(cur.getString(cur.getColumnIndex(COMPLAINT_AREA_NAME)));
                    holder.setSequenceOrder(cur.getInt(cur.getColumnIndex(SEQUENCE_ORDER)));
                    holder.setPrintValue(cur.getString(cur.getColumnIndex(PRINT_VALUE)));
                    holder.setRecentSearchFlag(cur.getInt(cur.getColumnIndex(RECENT_SEARCH_FLAG)));
                    mList.add(holder);
                } while (cur.moveToNext());
            }
            cur.close();
        }
        return mList;
    }

    /**
     * Marks a complaint as recent by setting recentSearchFlag to 1 on every row whose text equals
     * complaintText exactly, including duplicate rows. Text with no match updates nothing and
     * raises no error. Nothing in this class resets the flag to 0, so the Recent list only grows.
     */
    public static void addRecentComplaintsInDb(String complaintText, SQLiteDatabase db) {
        String strFilter = COMPLAINT_TEXT + " = ?";
        String[] strValue = {complaintText};
        ContentValues values = new ContentValues();
        values.put(RECENT_SEARCH_FLAG, 1);
        db.update(TABLE_HEALTHRADAR_COMPLAINT, values, strFilter, strValue);
    }
}
