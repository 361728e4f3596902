/*
 * Turns a validity count and unit into days and extends a paid expiration date by that span, minus
 * the gap already used between the added date and the paid expiration. Both calculations repeat
 * the same unit mapping and gap adjustment. One reports whole days left from now, the other the
 * new expiry as epoch milliseconds.
 */
package com.torvovel.patientapp.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class Utils {

    private long radarExpirationDate;
    private Context mContext;

    public Utils(Context ctx) {
        mContext = ctx;

    }

    public int getRemainingDaysOfRadarActivation(Date leadAddedDate, Date leadPaidExpirationDate, int leadValidFor, String validityType) {


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        int remainingDays = 0;
        try {
            org.joda.time.DateTime leadAdded = new org.joda.time.DateTime(leadAddedDate);
            org.joda.time.DateTime leadPaymentExpire = new org.joda.time.DateTime(leadPaidExpirationDate);
            int diff = Days.daysBetween(leadAdded, leadPaymentExpire).getDays();

            Calendar calendar = Calendar.getInstance();
            int a = 0;
            // Units match by substring: Day counts 1, Week 7 and Month 30 days each; an unknown
            // unit leaves a at 0.
            if (validityType.contains("Day") || validityType.contains("day")) {
                a = 1 * leadValidFor;
            } else if (validityType.contains("Week") || validityType.contains("week")) {
                a = 7 * leadValidFor;
            } else if (validityType.contains("Month") || validityType.contains("month")) {
                a = 30 * leadValidFor;
            }
            // This is a separate if, so any unit containing Year gives 365 days per unit even
            // after an earlier match.
            if (validityType.contains("Year") || validityType.contains("year")) {
                a = 365 * leadValidFor;
            }
            // Example: 2 Weeks gives a=14; a paid expiry 5 days after the added date gives diff=5,
            // so 14-5+1=10 days are added. A diff of zero or less adds the full period.
            int adddays = diff > 0 ? a - diff + 1 : a;

            calendar.setTime(leadPaidExpirationDate);
            calendar.add(Calendar.DAY_OF_YEAR, adddays);
            leadPaidExpirationDate = calendar.getTime();

            org.joda.time.DateTime leadExpiryDate = new org.joda.time.DateTime(leadPaidExpirationDate);
            org.joda.time.DateTime currentTime = new org.joda.time.DateTime(new Date());

            // Only whole days are counted; an expiry that has already passed gives a negative
            // count.
            remainingDays = Days.daysBetween(currentTime, leadExpiryDate).getDays();
        } catch (Exception e) {
            // Any failure, such as a null validityType, yields 0, which is the same result as an
            // expiry less than a day away.
            e.printStackTrace();

        }
        return remainingDays;


    }

    /**
     * Counts whole days from the given date to now; a future date gives a negative count.
     */
    public int daysDiffFromCurrentDate(Date leadPaymentMadeDate) {
        org.joda.time.DateTime leadpaymentDate = new org.joda.time.DateTime(leadPaymentMadeDate);
        org.joda.time.DateTime currentTime = new org.joda.time.DateTime(new Date());

        return Days.daysBetween(leadpaymentDate, currentTime).getDays();


    }

    public long fetchExpirationOfPayment(Date leadAddedDate, Date expirationDateAfterPayment, int leadValidFor, String validity) {


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");

        Calendar calendar = Calendar.getInstance();
        int a = 0;
        try {
            org.joda.time.DateTime leadAdded = new org.joda.time.DateTime(leadAddedDate);

            org.joda.time.DateTime leadPaymentExpire = new org.joda.time.DateTime(expirationDateAfterPayment);
            int diff = Days.daysBetween(leadAdded, leadPaymentExpire).getDays();

            if (validity.contains("Day") || validity.contains("day")) {
                a = 1 * leadValidFor;
            } else if (validity.contains("Week") || validity.contains("week")) {
                a = 7 * leadValidFor;
            } else if (validity.contains("Month") || validity.contains("month")) {
                a = 30 * leadValidFor;
            }
            if (validity.contains("Year") || validity.contains("year")) {
                a = 365 * leadValidFor;
            }
            if (diff > 0) {
                a = a - diff + 1;
            }
            // If an earlier step throws, setTime is skipped and the result is now plus whatever a
            // had reached.
            calendar.setTime(expirationDateAfterPayment);
        } catch (Exception e) {
            e.printStackTrace();

        }

        calendar.add(Calendar.DAY_OF_YEAR, a);
        return calendar.getTimeInMillis();
    }


}
