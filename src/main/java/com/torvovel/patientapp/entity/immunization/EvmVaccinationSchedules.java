/*
 * An age band of the vaccination schedule (evm_vaccination_schedule), such as "6 weeks" from 6 to
 * 8 weeks, under which the schedule screen groups the doses.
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

public class EvmVaccinationSchedules {

    public static final String TABLE_EVM_VACCINATION_SCHEDULE = "evm_vaccination_schedule";

    private String vaccineName;
    private Integer minAge;
    private Integer maxAge;
    private String ageUnit;
    private String scheduleName;
    private String dose;

    /** Weeks in one unit of a schedule age ("week", "month", "year", "day"; plural or not). */
    static double weeksPerUnit(String ageUnit) {
        String unit = ageUnit == null ? "" : ageUnit.trim().toLowerCase();
        if (unit.startsWith("year") || unit.equals("y")) {
            return 52.18;
        } else if (unit.startsWith("month") || unit.equals("m")) {
            return 4.345;
        } else if (unit.startsWith("day") || unit.equals("d")) {
            return 1 / 7.0;
        }
        return 1;
    }

    /** SQL giving the minimum age of a schedule row in weeks, for ordering. */
    static final String MIN_AGE_IN_WEEKS = "min_schedule_age * (CASE WHEN LOWER(age_unit) LIKE 'year%' THEN 52.18"
            + " WHEN LOWER(age_unit) LIKE 'month%' THEN 4.345 WHEN LOWER(age_unit) LIKE 'day%' THEN 1.0 / 7 ELSE 1 END)";

    /** Stores the age band (once per name) and returns its row id. */
    public static Long InsertValueIntoEvmVaccinationSchedulesTable(EvmVaccinationSchedules schedule, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("vaccine_name", schedule.getVaccineName());
        values.put("min_schedule_age", schedule.getMinAge());
        values.put("max_schedule_age", schedule.getMaxAge());
        values.put("age_unit", schedule.getAgeUnit());
        values.put("schedule_name", schedule.getScheduleName());
        values.put("_dose", schedule.getDose());
        long id = 0;
        Cursor c = db.query(TABLE_EVM_VACCINATION_SCHEDULE, new String[]{"_id"}, "schedule_name = ?",
                new String[]{String.valueOf(schedule.getScheduleName())}, null, null, null);
        if (c.moveToFirst()) {
            id = c.getLong(0);
        }
        c.close();
        if (id > 0) {
            db.update(TABLE_EVM_VACCINATION_SCHEDULE, values, "_id = ?", new String[]{String.valueOf(id)});
            return id;
        }
        return db.insert(TABLE_EVM_VACCINATION_SCHEDULE, null, values);
    }

    /** The name of the age band the age (in ageUnit) falls in, or the last band begun; "" if none. */
    public static String fetchAgeWiseSchedule(int age, String ageUnit, SQLiteDatabase db) {
        double ageInWeeks = age * weeksPerUnit(ageUnit);
        String schedule = "";
        Cursor c = db.query(TABLE_EVM_VACCINATION_SCHEDULE, new String[]{"schedule_name", "min_schedule_age",
                "max_schedule_age", "age_unit"}, null, null, null, null, MIN_AGE_IN_WEEKS);
        while (c.moveToNext()) {
            double factor = weeksPerUnit(c.getString(3));
            if (c.getInt(1) * factor <= ageInWeeks) {
                schedule = c.getString(0);
                if (ageInWeeks <= c.getInt(2) * factor) {
                    break;
                }
            }
        }
        c.close();
        return schedule;
    }

    /** The age bands of the schedule, youngest first, each as a group of the patient's doses. */
    public static List<ImmunizationVO> fetchVaccinationSchedule(String patientAge, Integer patientId, SQLiteDatabase db) {
        List<ImmunizationVO> groups = new ArrayList<>();
        Cursor c = db.query(TABLE_EVM_VACCINATION_SCHEDULE, new String[]{"schedule_name", "min_schedule_age",
                "max_schedule_age", "age_unit"}, null, null, null, null, MIN_AGE_IN_WEEKS);
        while (c.moveToNext()) {
            ImmunizationVO group = new ImmunizationVO();
            group.setScheduleName(c.getString(0));
            group.setMainSchedule(c.getString(0));
            group.setMinAge(c.getInt(1));
            group.setMaxAge(c.getInt(2));
            group.setAgeUnit(c.getString(3));
            group.setPatientSqlLiteID(patientId);
            groups.add(group);
        }
        c.close();
        return groups;
    }

    /** The doses due in the group's age band, each with what the patient was given. */
    public static List<ImmunizationVO> fetchScheduleWiseVaccineNameAndDose(ImmunizationVO group, Context context,
                                                                          String patientAge, Date dateOfBirth,
                                                                          Integer patientId, Integer age, SQLiteDatabase db) {
        String band = group.getMainSchedule() != null ? group.getMainSchedule() : group.getScheduleName();
        return EvmImmunizationStandardSchedule.doses("schedule_name = ?", new String[]{String.valueOf(band)}, patientId, db);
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
}
