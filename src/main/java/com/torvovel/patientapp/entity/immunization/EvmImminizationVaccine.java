/*
 * A vaccine of the immunization programme (evm_immunization_vaccine) as the server lists it
 * (Gson fills it, so the field names are the JSON keys). Status 1 vaccines are for everyone,
 * status 2 ones for adults only.
 */
package com.torvovel.patientapp.entity.immunization;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvovel.patientapp.vo.ImmunizationVO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores server-supplied vaccines in SQLite and reads back those suited to a patient's age. The
 * insert keys rows on vaccine name and updates an existing row in place. The fetch turns stored
 * rows into ImmunizationVO objects tagged with the patient id, which later dose lookups match on.
 */
public class EvmImminizationVaccine {

    public static final String TABLE_EVM_IMMUNIZATION_VACCINE = "evm_immunization_vaccine";

    private Integer torvovelVaccineId;
    private Integer vaccineId;
    private String vaccineName;
    private String vaccineShortForm;
    private Integer status;
    private Integer ownerId;

    /** Stores the vaccine (once per name) and returns its row id. */
    public static Long InsertValueIntoEvmImminizationVaccineTable(EvmImminizationVaccine vaccine, SQLiteDatabase db) {
        // Timestamp.toString gives the SQL timestamp text form. It is written to date_updated on
        // both paths and to date_created only when a new row is inserted.
        String now = new Timestamp(System.currentTimeMillis()).toString();
        ContentValues values = new ContentValues();
        values.put("torvovel_vaccine_id", vaccine.getTorvovelVaccineId());
        values.put("vaccine_id", vaccine.getVaccineId());
        values.put("vaccine_name", vaccine.getVaccineName());
        values.put("vaccine_short_form", vaccine.getVaccineShortForm());
        values.put("_status", vaccine.getStatus());
        values.put("owner_id", vaccine.getOwnerId());
        values.put("date_updated", now);
        long id = 0;
        // The name is the only key, so two server vaccines sharing a name end up in one row, with
        // the later one overwriting the earlier.
        Cursor c = db.query(TABLE_EVM_IMMUNIZATION_VACCINE, new String[]{"_id"}, "vaccine_name = ?",
                new String[]{String.valueOf(vaccine.getVaccineName())}, null, null, null);
        if (c.moveToFirst()) {
            id = c.getLong(0);
        }
        c.close();
        if (id > 0) {
            // The update leaves _id and date_created untouched, and the method returns the
            // existing id rather than anything from update.
            db.update(TABLE_EVM_IMMUNIZATION_VACCINE, values, "_id = ?", new String[]{String.valueOf(id)});
            return id;
        }
        values.put("date_created", now);
        // SQLiteDatabase.insert returns -1 if the row could not be written.
        return db.insert(TABLE_EVM_IMMUNIZATION_VACCINE, null, values);
    }

    /** The vaccines for a patient of this age ("25Y 3M"): adult-only ones only above 18 years. */
    public static List<ImmunizationVO> fetchVaccines(String patientAge, Integer patientId, SQLiteDatabase db) {
        // Only the number before the first Y counts. For "25Y 3M" the years text is "25", and 25 >
        // 18 makes the patient an adult. "18Y" is not adult because the test is strictly greater.
        // A null age, an age without Y, or non-digit years such as " Y" leave adult false without
        // ever calling parseInt.
        boolean adult = false;
        if (patientAge != null && patientAge.contains("Y")) {
            String years = patientAge.trim().split("Y")[0].trim();
            adult = years.matches("\\d+") && Integer.parseInt(years) > 18;
        }
        List<ImmunizationVO> vaccines = new ArrayList<>();
        Cursor c = db.query(TABLE_EVM_IMMUNIZATION_VACCINE, new String[]{"_id", "vaccine_name", "vaccine_short_form"},
                adult ? "_status IN (1, 2)" : "_status = 1", null, null, null, "_id");
        while (c.moveToNext()) {
            ImmunizationVO vo = new ImmunizationVO();
            // The VO's vaccine id is the local _id, not the server's vaccine_id column.
            vo.setVaccineId(c.getInt(0));
            vo.setVaccineName(c.getString(1));
            vo.setVaccineShortForm(c.getString(2));
            vo.setPatientSqlLiteID(patientId);
            vaccines.add(vo);
        }
        c.close();
        return vaccines;
    }

    // Bean accessors
    public Integer getTorvovelVaccineId() {
        return torvovelVaccineId;
    }

    public void setTorvovelVaccineId(Integer torvovelVaccineId) {
        this.torvovelVaccineId = torvovelVaccineId;
    }

    public Integer getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(Integer vaccineId) {
        this.vaccineId = vaccineId;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getVaccineShortForm() {
        return vaccineShortForm;
    }

    public void setVaccineShortForm(String vaccineShortForm) {
        this.vaccineShortForm = vaccineShortForm;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }
}
