/*
 * Unit conversions of the monitoring and diet screens: height between centimetres and feet,
 * weight between kilograms and pounds; and the launch Intent of a list-selection screen.
 */
package com.torvovel.patientapp.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public class CommonCodeUtils {

    public static int getFeet(float cm) {
        return Helper.getFeet(cm);
    }

    /** A height in decimal feet, as the height card gives it, in centimetres. */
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

    /** An Intent for cls with list under selectedObjlistKey (no appointment or patient). */
    public static Intent onButtonsClickAction(Bundle extras, Context context, Class<?> cls, String selectedObjlistKey, List<?> list) {
        return EMRcommonCodeUtils.onButtonsClickAction(extras, context, cls, selectedObjlistKey, list, null, null, null, null);
    }
}
