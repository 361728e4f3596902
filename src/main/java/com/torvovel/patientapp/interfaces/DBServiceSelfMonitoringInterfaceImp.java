/*
 * Reads the patient's own monitoring records (pt_health_monitoring) for the workout and
 * self-monitoring calendars.
 */
package com.torvovel.patientapp.interfaces;

import android.content.Context;
import android.database.Cursor;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.newdashboardui.PtMonitorResponse;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class DBServiceSelfMonitoringInterfaceImp {

    private final DbHelper dbHelper;

    public DBServiceSelfMonitoringInterfaceImp(Context context) {
        this.dbHelper = DbHelper.getInstance(context);
    }

    /** When each record of that item (e.g. "Physical Activity") was made for the patient, oldest first. */
    public List<Timestamp> createdDate(String patientId, String itemName) {
        List<Timestamp> dates = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(PtMonitorResponse.TABLE_PT_HEALTH_MONITORING,
                new String[]{PtMonitorResponse.KEY_CREATED_DATE_TIME_UTC},
                PtMonitorResponse.KEY_PATIENT_ID + " = ? AND " + PtMonitorResponse.KEY_ITEM_NAME + " = ?",
                new String[]{patientId, itemName}, null, null, PtMonitorResponse.KEY_CREATED_DATE_TIME_UTC);
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) dates.add(new Timestamp(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
        }
        return dates;
    }
}
