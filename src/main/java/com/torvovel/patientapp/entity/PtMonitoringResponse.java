/*
 * The patient's self-monitoring responses (pt_monitor_response). Each row keeps one saved
 * response as the JSON the monitoring screens build ({"patientMonitoringParameter":[...],
 * "ptMonitoringResponseSqliteId":..., "doctorDetail":[...]}), with its doctor, clinic and patient
 * and a sync_flag of 1 until the server has it (then 0).
 */
package com.torvovel.patientapp.entity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.vo.PtMonitorVO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows come from two paths. syncPtMonitorResponseData stores server objects with sync_flag 0, and
 * insertPtMonitorResponseDataOffline stores phone-made ones with server id 0. Every reader parses
 * responseJsonString back into parameters.
 */
public class PtMonitoringResponse {

    public static final String TABLE_PT_MONITOR_RESPONSE = "pt_monitor_response";
    public static final String KEY_ID = "id";
    /**
     * Holds the whole response JSON; the doctor, clinic and patient columns hold values pulled
     * from it and are used for filtering.
     */
    public static final String KEY_RESPONSE_JSON = "responseJsonString";
    public static final String KEY_STATUS = "status";
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_CLINIC_ID = "clinic_id";
    public static final String KEY_PATIENT_ID = "patient_id";
    /**
     * 0 for a row made on the phone until a server copy replaces it.
     */
    public static final String KEY_SERVER_ID = "pt_monitor_response_id";
    public static final String KEY_CREATED_DATE = "created_date";
    public static final String KEY_UPDATED_DATE = "updated_date";
    public static final String KEY_CREATED_DATE_UTC = "created_date_utc";
    public static final String KEY_UPDATED_DATE_UTC = "updated_date_utc";
    public static final String KEY_SERVER_CREATED_DATE_UTC = "server_created_date_utc";
    public static final String KEY_SERVER_UPDATED_DATE_UTC = "server_updated_date_utc";
    public static final String KEY_SYNC_FLAG = "sync_flag";
    public static final String KEY_REMARK = "remark";

    private static final String PARAMETERS = "patientMonitoringParameter";
    /**
     * SQLite expression for a row's local calendar day as YYYY-MM-DD: dividing the milliseconds by
     * 1000 gives epoch seconds (1,700,000,000,000 becomes 1,700,000,000), then date() applies the
     * phone's time zone. Callers compare it as text, so they must pass a zero-padded yyyy-MM-dd.
     */
    private static final String DAY_OF_CREATION = "date(" + KEY_CREATED_DATE_UTC + " / 1000, 'unixepoch', 'localtime')";

    /** The monitoring parameters saved in one response JSON. */
    private static List<PtMonitorVO> parameters(String responseJson) {
        // Empty or null text, a JSON value that is not an object, a missing key, or a Gson result
        // of null all yield an empty list; text that is not JSON makes the parser throw.
        List<PtMonitorVO> list = new ArrayList<>();
        if (TextUtils.isEmpty(responseJson)) {
            return list;
        }
        JsonElement element = new JsonParser().parse(responseJson);
        if (element.isJsonObject() && element.getAsJsonObject().has(PARAMETERS)) {
            List<PtMonitorVO> parsed = new Gson().fromJson(element.getAsJsonObject().get(PARAMETERS),
                    new TypeToken<List<PtMonitorVO>>() {}.getType());
            if (parsed != null) {
                list.addAll(parsed);
            }
        }
        return list;
    }

    private static ArrayList<PtMonitorVO> readParameters(Cursor cursor) {
        // Concatenates the parameter lists of every row in the cursor's order and closes the
        // cursor, so callers hand it a fresh query and must not reuse that cursor.
        ArrayList<PtMonitorVO> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.addAll(parameters(cursor.getString(cursor.getColumnIndex(KEY_RESPONSE_JSON))));
        }
        cursor.close();
        return list;
    }

    /** The first doctor of the response's doctorDetail, as {doctorId, clinicId}. */
    private static int[] doctorOf(JsonObject response) {
        // These defaults match the optInt fallbacks in syncPtMonitorResponseData, so a response
        // without doctor data is filed under the same doctor and clinic on both paths.
        int[] doctor = {1, 2010};
        if (response.has("doctorDetail") && response.get("doctorDetail").isJsonArray()
                && response.getAsJsonArray("doctorDetail").size() > 0) {
            // Only the first doctorDetail entry counts, and it must be a JSON object or
            // getAsJsonObject throws.
            JsonObject first = response.getAsJsonArray("doctorDetail").get(0).getAsJsonObject();
            if (first.has("doctorId") && !first.get("doctorId").isJsonNull()) {
                doctor[0] = first.get("doctorId").getAsInt();
            }
            if (first.has("clinicId") && !first.get("clinicId").isJsonNull()) {
                doctor[1] = first.get("clinicId").getAsInt();
            }
        }
        return doctor;
    }

    private static int patientOf(JsonObject response) {
        // A top-level patientId wins; failing that, the first doctorDetail entry's patientId is
        // used; failing both, 0. For {"doctorDetail":[{"patientId":7}]} the result is 7.
        if (response.has("patientId") && !response.get("patientId").isJsonNull()) {
            return response.get("patientId").getAsInt();
        }
        if (response.has("doctorDetail") && response.get("doctorDetail").isJsonArray()
                && response.getAsJsonArray("doctorDetail").size() > 0) {
            JsonObject first = response.getAsJsonArray("doctorDetail").get(0).getAsJsonObject();
            if (first.has("patientId") && !first.get("patientId").isJsonNull()) {
                return first.get("patientId").getAsInt();
            }
        }
        return 0;
    }

    /** Stores the server's responses, replacing those already stored by server id. */
    public static void syncPtMonitorResponseData(JSONArray responses, SQLiteDatabase db, SQLiteDatabase readableDb)
            throws Exception {
        // Each element becomes one row whose JSON is the server object itself, so parameters()
        // later reads its patientMonitoringParameter array; an element that is not an object makes
        // getJSONObject throw and stops the loop.
        for (int i = 0; i < responses.length(); i++) {
            JSONObject response = responses.getJSONObject(i);
            // The server id comes from ptMonitoringResponseId, else from id, else 0.
            int serverId = response.optInt("ptMonitoringResponseId", response.optInt("id"));
            long created = response.optLong("createdOn", System.currentTimeMillis());
            // A missing createdOn takes the current time and a missing updatedOn takes the created
            // time, so both the server and local time columns are always filled.
            long updated = response.optLong("updatedOn", created);
            ContentValues values = new ContentValues();
            values.put(KEY_RESPONSE_JSON, response.toString());
            values.put(KEY_STATUS, response.optInt("status", 1));
            values.put(KEY_DOCTOR_ID, response.optInt("doctorId", 1));
            values.put(KEY_CLINIC_ID, response.optInt("clinicId", 2010));
            values.put(KEY_PATIENT_ID, response.optInt("patientId"));
            values.put(KEY_SERVER_ID, serverId);
            values.put(KEY_SERVER_CREATED_DATE_UTC, created);
            values.put(KEY_SERVER_UPDATED_DATE_UTC, updated);
            values.put(KEY_CREATED_DATE_UTC, created);
            values.put(KEY_UPDATED_DATE_UTC, updated);
            values.put(KEY_CREATED_DATE, new Timestamp(created).toString());
            values.put(KEY_UPDATED_DATE, new Timestamp(updated).toString());
            // Server rows start as sent.
            values.put(KEY_SYNC_FLAG, 0);
            // An absent remark is stored as NULL, which the remark queries below read as
            // self_monitor.
            values.put(KEY_REMARK, response.optString("remark", null));
            int localId = response.optInt("ptMonitoringResponseSqliteId");
            // Matches either the row with this server id, or a phone-made row (server id 0)
            // already marked sent whose local id and patient id the server echoed back. That way
            // the server copy replaces that row instead of adding a second one; a row is inserted
            // only when nothing matches.
            if (db.update(TABLE_PT_MONITOR_RESPONSE, values, KEY_SERVER_ID + " = ? OR (" + KEY_SERVER_ID + " = 0 AND "
                            + KEY_SYNC_FLAG + " = 0 AND " + KEY_ID + " = ? AND " + KEY_PATIENT_ID + " = ?)",
                    new String[]{String.valueOf(serverId), String.valueOf(localId),
                            String.valueOf(response.optInt("patientId"))}) == 0) {
                db.insert(TABLE_PT_MONITOR_RESPONSE, null, values);
            }
        }
    }

    public static ArrayList<PtMonitorVO> getPtMonitorResponseData(int doctorId, int clinicId, int patientId, SQLiteDatabase db) {
        // Rows for one doctor, clinic and patient, newest first, flattened into one parameter
        // list.
        return readParameters(db.query(TABLE_PT_MONITOR_RESPONSE, new String[]{KEY_RESPONSE_JSON},
                KEY_DOCTOR_ID + " = ? AND " + KEY_CLINIC_ID + " = ? AND " + KEY_PATIENT_ID + " = ?",
                new String[]{String.valueOf(doctorId), String.valueOf(clinicId), String.valueOf(patientId)},
                null, null, KEY_CREATED_DATE_UTC + " DESC"));
    }

    /**
     * Saves a response made on the phone, through the provider, and returns its local id; it
     * stays unsent (syncFlag) until the server has it.
     */
    public static long insertPtMonitorResponseDataOffline(ContentResolver contentResolver, String responseJson, int syncFlag) {
        // The JSON must be an object; otherwise getAsJsonObject throws before anything is stored.
        JsonObject response = new JsonParser().parse(responseJson).getAsJsonObject();
        int[] doctor = doctorOf(response);
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(KEY_RESPONSE_JSON, responseJson);
        values.put(KEY_STATUS, 1);
        values.put(KEY_DOCTOR_ID, doctor[0]);
        values.put(KEY_CLINIC_ID, doctor[1]);
        values.put(KEY_PATIENT_ID, patientOf(response));
        // Server id 0 is one of the conditions under which a later sync can match this row by its
        // local id.
        values.put(KEY_SERVER_ID, 0);
        values.put(KEY_CREATED_DATE, new Timestamp(now).toString());
        values.put(KEY_UPDATED_DATE, new Timestamp(now).toString());
        values.put(KEY_CREATED_DATE_UTC, now);
        values.put(KEY_UPDATED_DATE_UTC, now);
        values.put(KEY_SYNC_FLAG, syncFlag);
        Uri uri = contentResolver.insert(PatientEntityContentProvider.SELF_MONITORING_URI, values);
        // ContentUris.parseId reads the new row id from the last segment of the returned uri; a
        // null uri gives -1.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /** Marks the responses of these local ids (comma separated) as sent. */
    public static void updateSyncFlagInPtMonitorResponse(String localIds, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(KEY_SYNC_FLAG, 0);
        // Splits on commas, trims, and skips blanks: "4, 7,,9" updates ids 4, 7 and 9, one
        // statement each, and ids with no row match nothing.
        for (String id : localIds.split(",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                db.update(TABLE_PT_MONITOR_RESPONSE, values, KEY_ID + " = ?", new String[]{id.trim()});
            }
        }
    }

    /** The parameters of the patient's responses the server does not have yet. */
    public static List<PtMonitorVO> getPtMonitorResponseDataForSync(int patientId, SQLiteDatabase db) {
        // Only unsent rows (sync_flag 1) are read, oldest first since the order has no DESC; the
        // result carries parameters only, not the local ids.
        return readParameters(db.query(TABLE_PT_MONITOR_RESPONSE, new String[]{KEY_RESPONSE_JSON},
                KEY_PATIENT_ID + " = ? AND " + KEY_SYNC_FLAG + " = 1", new String[]{String.valueOf(patientId)},
                null, null, KEY_CREATED_DATE_UTC));
    }

    private static int count(SQLiteDatabase db, String where, String... args) {
        // where is spliced into the SQL, so callers put ? placeholders in it and pass the values
        // as args; COUNT always returns exactly one row.
        Cursor cursor = db.rawQuery("SELECT COUNT(" + KEY_ID + ") FROM " + TABLE_PT_MONITOR_RESPONSE + " WHERE " + where, args);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    public static int isPtMonitorResponseRowExist(int patientId, SQLiteDatabase db) {
        // Returns how many rows the patient has, not a 0/1 flag.
        return count(db, KEY_PATIENT_ID + " = ?", String.valueOf(patientId));
    }

    public static int isMonitorDataExist(int patientId, SQLiteDatabase db) {
        // Runs the same query as isPtMonitorResponseRowExist.
        return count(db, KEY_PATIENT_ID + " = ?", String.valueOf(patientId));
    }

    /** The patient's latest response: {its date and time, its time in epoch milliseconds}. */
    public static String[] getLastSeenDate(int patientId, SQLiteDatabase db) {
        // Returns {"", ""} when the patient has no rows; otherwise the newest row's text date and
        // its epoch milliseconds as text.
        String[] lastSeen = {"", ""};
        Cursor cursor = db.query(TABLE_PT_MONITOR_RESPONSE, new String[]{KEY_CREATED_DATE, KEY_CREATED_DATE_UTC},
                KEY_PATIENT_ID + " = ?", new String[]{String.valueOf(patientId)}, null, null,
                KEY_CREATED_DATE_UTC + " DESC", "1");
        if (cursor.moveToFirst()) {
            lastSeen[0] = cursor.getString(0);
            lastSeen[1] = String.valueOf(cursor.getLong(1));
        }
        cursor.close();
        return lastSeen;
    }

    /** Parameters saved on the given day (yyyy-MM-dd) with the given remark. */
    public static ArrayList<PtMonitorVO> getMonitoringData(String date, String remark, SQLiteDatabase db) {
        // IFNULL turns a NULL remark into self_monitor, so passing self_monitor matches rows with
        // no remark as well as rows holding that text.
        return readParameters(db.query(TABLE_PT_MONITOR_RESPONSE, new String[]{KEY_RESPONSE_JSON},
                DAY_OF_CREATION + " = ? AND IFNULL(" + KEY_REMARK + ", 'self_monitor') = ?", new String[]{date, remark}, null, null,
                KEY_CREATED_DATE_UTC + " DESC"));
    }

    /** True when a response was saved on the given day (yyyy-MM-dd). */
    public static boolean isMonitoringDataExist(String visitDate, SQLiteDatabase db) {
        // Counts rows of every patient and doctor on that day, not of one patient.
        return count(db, DAY_OF_CREATION + " = ?", visitDate) > 0;
    }

    /** Parameters saved for the doctor on the given day (yyyy-MM-dd), latest first. */
    public static ArrayList<PtMonitorVO> getLastMonitoringData(String date, String doctorId, SQLiteDatabase db) {
        // doctorId arrives as text and is bound as a string argument against doctor_id.
        return readParameters(db.query(TABLE_PT_MONITOR_RESPONSE, new String[]{KEY_RESPONSE_JSON},
                DAY_OF_CREATION + " = ? AND " + KEY_DOCTOR_ID + " = ?", new String[]{date, doctorId}, null, null,
                KEY_CREATED_DATE_UTC + " DESC"));
    }

    public static ArrayList<PtMonitorVO> getMonitoringDataOnRemark(String date, String doctorId, String remark, SQLiteDatabase db) {
        // Combines the day, doctor and remark filters of the two methods above.
        return readParameters(db.query(TABLE_PT_MONITOR_RESPONSE, new String[]{KEY_RESPONSE_JSON},
                DAY_OF_CREATION + " = ? AND " + KEY_DOCTOR_ID + " = ? AND IFNULL(" + KEY_REMARK + ", 'self_monitor') = ?",
                new String[]{date, doctorId, remark}, null, null, KEY_CREATED_DATE_UTC + " DESC"));
    }

    /** Deletes a response by its server id or by its local id. */
    public static void removeData(int serverId, int localId, SQLiteDatabase db) {
        // The != 0 guard keeps a serverId of 0 from matching every phone-made row: removeData(0,
        // 5, db) deletes only the row with local id 5.
        db.delete(TABLE_PT_MONITOR_RESPONSE, "(" + KEY_SERVER_ID + " = ? AND " + KEY_SERVER_ID + " != 0) OR " + KEY_ID + " = ?",
                new String[]{String.valueOf(serverId), String.valueOf(localId)});
    }

    /**
     * When the patient last saved data of this kind ("self_monitor" counts responses with no
     * remark), as "dd MMM yyyy, h:mm a"; "" when never.
     */
    public static String getLastAddedDataTime(SQLiteDatabase db, String patientId, String kind) {
        String time = "";
        // MAX yields one row holding NULL when nothing matches, which the isNull check turns into
        // "".
        Cursor cursor = db.rawQuery("SELECT MAX(" + KEY_CREATED_DATE_UTC + ") FROM " + TABLE_PT_MONITOR_RESPONSE
                        + " WHERE " + KEY_PATIENT_ID + " = ? AND IFNULL(" + KEY_REMARK + ", 'self_monitor') = ?",
                new String[]{String.valueOf(patientId), kind});
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            // Formatted in the phone's default time zone and locale, so month names follow the
            // device language.
            time = new SimpleDateFormat("dd MMM yyyy, h:mm a").format(new Date(cursor.getLong(0)));
        }
        cursor.close();
        return time;
    }
}
