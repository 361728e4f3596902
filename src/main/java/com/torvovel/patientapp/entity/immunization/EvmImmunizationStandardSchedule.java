/*
 * A dose of a vaccine in the standard schedule (evm_immunization_standard_schedule) as the server
 * lists it (Gson fills it, so the field names are the JSON keys): the vaccine, the dose, its age
 * band and the band's name.
 */
package com.torvovel.patientapp.entity.immunization;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvovel.patientapp.vo.ImmunizationVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stores the standard schedule's doses from the server and reads them back as ImmunizationVO
 * lists. Each stored row also gets its minimum age in weeks, using the unit factors of
 * EvmVaccinationSchedules, and reads order rows by the same conversion so doses in different units
 * sort by real age. doses is the shared query: it builds a VO per row, tags it with the patient,
 * then lets PtImmunization fill in what was given. The vaccine-wise fetch here and the band-wise
 * fetch in EvmVaccinationSchedules both go through it.
 */
public class EvmImmunizationStandardSchedule {

    public static final String TABLE_EVM_IMMUNIZATION_STANDARD_SCHEDULE = "evm_immunization_standard_schedule";

    private String vaccineName;
    private Integer minAge;
    private Integer maxAge;
    private String ageUnit;
    private String scheduleName;
    private String dose;
    private Integer ownerId;

    /** Stores the dose (once per vaccine, dose and band) and returns its row id. */
    public static Long InsertValueIntoEvmImmunizationStandardScheduleTable(EvmImmunizationStandardSchedule schedule,
                                                                           SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("vaccine_name", schedule.getVaccineName());
        values.put("min_schedule_age", schedule.getMinAge());
        values.put("max_schedule_age", schedule.getMaxAge());
        values.put("age_unit", schedule.getAgeUnit());
        values.put("schedule_name", schedule.getScheduleName());
        values.put("_dose", schedule.getDose());
        values.put("owner_id", schedule.getOwnerId());
        // Minimum age converted to whole weeks. 6 months gives 6 × 4.345 = 26.07, rounded to 26; 2
        // years gives 104.36, rounded to 104; a null minimum age stores 0.
        values.put("schedule_value_in_week", schedule.getMinAge() == null ? 0
                : (int) Math.round(schedule.getMinAge() * EvmVaccinationSchedules.weeksPerUnit(schedule.getAgeUnit())));
        // A dose is identified by vaccine, dose and band name. IFNULL and the matching ""
        // arguments make a null dose or band equal to an empty one, so re-sending a dose with
        // either missing updates the same row instead of adding a new one.
        String where = "vaccine_name = ? AND IFNULL(_dose, '') = ? AND IFNULL(schedule_name, '') = ?";
        String[] args = {String.valueOf(schedule.getVaccineName()), schedule.getDose() == null ? "" : schedule.getDose(),
                schedule.getScheduleName() == null ? "" : schedule.getScheduleName()};
        long id = 0;
        Cursor c = db.query(TABLE_EVM_IMMUNIZATION_STANDARD_SCHEDULE, new String[]{"_id"}, where, args, null, null, null);
        if (c.moveToFirst()) {
            id = c.getLong(0);
        }
        c.close();
        if (id > 0) {
            // The update rewrites every column, including the week value, and the method returns
            // the found id.
            db.update(TABLE_EVM_IMMUNIZATION_STANDARD_SCHEDULE, values, "_id = ?", new String[]{String.valueOf(id)});
            return id;
        }
        return db.insert(TABLE_EVM_IMMUNIZATION_STANDARD_SCHEDULE, null, values);
    }

    /** The standard doses matching the selection, youngest first, each with what the patient was given. */
    static List<ImmunizationVO> doses(String selection, String[] args, Integer patientId, SQLiteDatabase db) {
        List<ImmunizationVO> doses = new ArrayList<>();
        Cursor c = db.query(TABLE_EVM_IMMUNIZATION_STANDARD_SCHEDULE, new String[]{"vaccine_name", "min_schedule_age",
                        "max_schedule_age", "age_unit", "schedule_name", "_dose"}, selection, args, null, null,
                EvmVaccinationSchedules.MIN_AGE_IN_WEEKS);
        while (c.moveToNext()) {
            ImmunizationVO dose = new ImmunizationVO();
            dose.setVaccineName(c.getString(0));
            // The short form is filled with the stored vaccine name as well, since no separate
            // short form is stored here.
            dose.setVaccineShortForm(c.getString(0));
            dose.setMinAge(c.getInt(1));
            dose.setMaxAge(c.getInt(2));
            dose.setAgeUnit(c.getString(3));
            dose.setScheduleName(c.getString(4));
            dose.setDose(c.getString(5));
            // The patient id must be set before this lookup, because PtImmunization matches stored
            // doses on patient, vaccine, dose and band.
            dose.setPatientSqlLiteID(patientId);
            doses.add(PtImmunization.fetchScheduledVaccinationData(dose, db));
        }
        c.close();
        return doses;
    }

    /** The doses of the vaccine, youngest first, each with what the patient was given. */
    public static List<ImmunizationVO> fetchVaccineWiseStandardSchedule(ImmunizationVO vaccine, Context context,
                                                                       Date dateOfBirth, Integer patientId, Integer age,
                                                                       SQLiteDatabase db) {
        // The short form wins when present, and the name match ignores case, so "bcg" finds rows
        // stored as "BCG".
        String name = vaccine.getVaccineShortForm() != null ? vaccine.getVaccineShortForm() : vaccine.getVaccineName();
        return doses("vaccine_name = ? COLLATE NOCASE", new String[]{String.valueOf(name)}, patientId, db);
    }

    // Bean accessors
    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public String getAgeUnit() {
        return ageUnit;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }
}
