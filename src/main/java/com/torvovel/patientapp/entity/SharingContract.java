/*
 * A visit record the patient shares with a doctor (sharing): the visit, the referred doctor and
 * the shared JSON, with status 0 until the share is sent and 1 after.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class SharingContract {

    public static final String TABLE_SHARING = "sharing";

    private Integer ptSqliteServerId;
    private Integer ptSqliteLocalId;
    private Integer ptTorvovelId;
    private Integer torvovelVisitId;
    private String ptSharingJson;
    private int status;
    private String referredDoctorId;

    public static long inserIntoSharingTable(SharingContract sharing, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("pt_sqlite_server_id", sharing.ptSqliteServerId);
        values.put("pt_sqlite_local_id", sharing.ptSqliteLocalId);
        values.put("pt_torvovel_id", sharing.ptTorvovelId);
        values.put("torvovel_visit_id", sharing.torvovelVisitId);
        values.put("pt_sharing_json", sharing.ptSharingJson);
        values.put("status", sharing.status);
        values.put("referred_doctor_id", sharing.referredDoctorId);
        return db.insert(TABLE_SHARING, null, values);
    }

    /** Marks the share as sent. */
    public static void updateSharingRow(long id, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("status", 1);
        db.update(TABLE_SHARING, values, "_id = ?", new String[]{String.valueOf(id)});
    }
}
