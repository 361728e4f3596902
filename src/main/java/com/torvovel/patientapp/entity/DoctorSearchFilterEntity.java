/*
 * The doctor search filters (cities, specialities, ...) as the server last sent them, kept as one
 * JSON row (doctor_search_filter) with the day it was fetched, so that the search screen can work
 * from it the same day without a connection.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DoctorSearchFilterEntity {

    public static final String TABLE_DOCTOR_SEARCH_FILTER = "doctor_search_filter";

    public static final String CREATE_TABLE_DOCTOR_SEARCH_FILTER = "CREATE TABLE " + TABLE_DOCTOR_SEARCH_FILTER
            + "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,search_json TEXT,created_date TEXT,created_date_utc LONG)";

    /** Today as the fetch day is stored ("dd-MM-yyyy"). */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    /** Keeps this filter JSON, fetched today, in place of the earlier one. */
    public static void insertDoctorSearchFilter(String searchJson, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("search_json", searchJson);
        values.put("created_date", getCurrentDate());
        values.put("created_date_utc", System.currentTimeMillis());
        db.delete(TABLE_DOCTOR_SEARCH_FILTER, null, null);
        db.insert(TABLE_DOCTOR_SEARCH_FILTER, null, values);
    }

    private static String read(String column, SQLiteDatabase db) {
        String value = "";
        Cursor c = db.query(TABLE_DOCTOR_SEARCH_FILTER, new String[]{column}, null, null, null, null, "id DESC", "1");
        if (c.moveToFirst() && !c.isNull(0)) {
            value = c.getString(0);
        }
        c.close();
        return value;
    }

    /** The stored filter JSON, or "" when none is stored. */
    public static String fetchSearchJSON(SQLiteDatabase db) {
        return read("search_json", db);
    }

    /** The day the stored filters were fetched, or "" when none are stored. */
    public static String getDate(SQLiteDatabase db) {
        return read("created_date", db);
    }
}
