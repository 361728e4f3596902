/*
 * Checks ImmunizationHelper's due-date arithmetic for a birth date plus an age in weeks, months,
 * years or days, and for ages with no number.
 */
package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;

import com.torvovel.patientapp.activity.immunization.ImmunizationHelper;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A dose's due date is the date of birth plus the standard schedule's age. */
public class ImmunizationScheduleDateTest {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    private static String due(String dob, String age) throws Exception {
        return DAY.format(new Date(ImmunizationHelper.calculateScheduleDatefromStandardSchedule(DAY.parse(dob), age)));
    }

    @Test
    public void dueDatesFollowTheAgeUnit() throws Exception {
        // Six weeks is 42 days: January 30 plus 42 days crosses leap-year February's 29 days and
        // lands on March 12.
        assertEquals("2024-03-12", due("2024-01-30", "6week"));
        assertEquals("2024-10-31", due("2024-01-31", "9month"));
        assertEquals("2024-02-29", due("2024-01-31", "1month"));   // the shorter month's last day
        // From a leap day, one year on lands on February 28 of the next, non-leap year.
        assertEquals("2025-02-28", due("2024-02-29", "1year"));
        assertEquals("2024-02-10", due("2024-01-30", "11 days"));
    }

    @Test
    public void anAgeWithoutANumberIsDueAtBirth() throws Exception {
        assertEquals("2024-01-30", due("2024-01-30", "at birth"));
        assertEquals("2024-01-30", due("2024-01-30", null));
    }
}
