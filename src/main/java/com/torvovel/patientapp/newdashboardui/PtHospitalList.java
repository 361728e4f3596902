/*
 * Holds the SQLite schema of the pt_payment_list table as constants: one key per column name, a
 * CREATE TABLE statement built from those keys, and a helper that qualifies a column with the
 * table name. Any code that reads or writes this table can use these constants, so a renamed key
 * changes the schema and the queries together.
 */
package com.torvovel.patientapp.newdashboardui;

import java.io.Serializable;

public class PtHospitalList implements Serializable {

    /**
     * The table's name comes only from this constant, which is pt_payment_list.
     */
    public static final String TABLE_PT_PAYMENT_LIST = "pt_payment_list";
    public static final String KEY_ID = "id";
    public static final String KEY_PATIENT_ID = "patient_id";
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_SERVICE_NAME = "service_name";
    public static final String KEY_SERVICE_ID = "service_id";
    /**
     * amount and duration are TEXT columns, so SQL sorting or comparison on them goes by text,
     * e.g. "10" sorts before "9".
     */
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_DURATION_MODE = "duration_mode";
    public static final String KEY_PAYMENT_DATE_UTC = "payment_date_utc";
    public static final String KEY_PAID_BY = "paid_by";
    public static final String KEY_PAYMENT_MODE = "payment_mode";
    public static final String KEY_CREATED_UTC = "date_created_utc";


    /**
     * Only id is NOT NULL; every other column accepts null, and payment_date_utc and
     * date_created_utc are declared LONG.
     */
    public static final String CREATED_TABLE_PT_HOSPITAL_LIST =
            "CREATE TABLE " + TABLE_PT_PAYMENT_LIST + "("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + KEY_PATIENT_ID + " INTEGER ,"
                    + KEY_DOCTOR_ID + " INTEGER ,"
                    + KEY_SERVICE_NAME + " TEXT ,"
                    + KEY_SERVICE_ID + " INTEGER ,"
                    + KEY_AMOUNT + " TEXT ,"
                    + KEY_DURATION + " TEXT ,"
                    + KEY_DURATION_MODE + " TEXT ,"
                    + KEY_PAYMENT_DATE_UTC + " LONG ,"
                    + KEY_PAID_BY + " TEXT ,"
                    + KEY_PAYMENT_MODE + " TEXT ,"
                    + KEY_CREATED_UTC + " LONG )";

    /**
     * Returns the column name with the table name in front, e.g. "amount" gives
     * "pt_payment_list.amount". This keeps names such as id, patient_id and doctor_id clear in a
     * query that joins tables sharing them.
     */
    public static String addPrefix(String field) {
        return TABLE_PT_PAYMENT_LIST + "." + field;
    }
}
