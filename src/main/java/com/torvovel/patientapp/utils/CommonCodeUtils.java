/*
 * Unit conversions of the monitoring and diet screens: height between centimetres and feet,
 * weight between kilograms and pounds.
 */
package com.torvovel.patientapp.utils;

import android.content.Context;
import android.text.TextUtils;

public class CommonCodeUtils {

    public static int getFeet(float cm) {
        return Helper.getFeet(cm);
    }

    /** A height stored as feet.inches text (e.g. "5.7") in centimetres. */
    public static double convertHeightIntoCms(String value) {
        return Double.parseDouble(Helper.convertHeightIntoCms(value));
    }

    /** A weight in the given unit ("lbs" or "kg") in kilograms. */
    public static double convertWeightIntoKg(double value, String unit, Context context) {
        if (!TextUtils.isEmpty(unit) && unit.toLowerCase().startsWith("lb")) {
            return Helper.convertWeightIntoKg(value);
        }
        return value;
    }

    /** A weight in the given unit ("kg" or "lbs") in pounds. */
    public static double convertWeightIntoLbs(double value, String unit, Context context) {
        if (!TextUtils.isEmpty(unit) && unit.toLowerCase().startsWith("lb")) {
            return value;
        }
        return Helper.convertWeightIntoLbs(value);
    }
}
