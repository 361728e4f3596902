/*
 * Schedule arithmetic of the immunization screens: the due date of a dose given at an age such as
 * "6week", "9month" or "1year" after the date of birth.
 */
package com.torvovel.patientapp.activity.immunization;

import android.content.Context;

import org.joda.time.DateTime;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImmunizationHelper {

    private static final Pattern AGE = Pattern.compile("\\s*(\\d+)\\s*([a-zA-Z]*)\\s*");

    private final Context context;

    public ImmunizationHelper(Context context) {
        this.context = context;
    }

    /** Milliseconds of dateOfBirth plus the age (number and unit: day, week, month or year). */
    public static long calculateScheduleDatefromStandardSchedule(Date dateOfBirth, String ageWithUnit) {
        DateTime date = new DateTime(dateOfBirth);
        Matcher m = AGE.matcher(ageWithUnit == null ? "" : ageWithUnit);
        if (!m.matches()) return date.getMillis();
        int amount = Integer.parseInt(m.group(1));
        String unit = m.group(2).toLowerCase();
        if (unit.startsWith("week")) {
            date = date.plusWeeks(amount);
        } else if (unit.startsWith("month")) {
            date = date.plusMonths(amount);
        } else if (unit.startsWith("year")) {
            date = date.plusYears(amount);
        } else if (unit.startsWith("day")) {
            date = date.plusDays(amount);
        }
        return date.getMillis();
    }
}
