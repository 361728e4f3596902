/*
 * Reads the doctor_specialty table, which keeps the specialities fetched for the doctor search.
 */
package com.torvovel.patientapp.hospital;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SpecialityName {

    /**
     * The id of the speciality with this name, compared ignoring case, or 0 when none is stored
     * (the default doctor's speciality is his name): no fetched category carries 0, only "ALL".
     */
    public static Integer getSpecialtyId(String specialtyName, SQLiteDatabase db) {
        Cursor cursor = db.query("doctor_specialty", new String[]{"specialtyId"},
                "specialtyName = ? COLLATE NOCASE", new String[]{specialtyName}, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
