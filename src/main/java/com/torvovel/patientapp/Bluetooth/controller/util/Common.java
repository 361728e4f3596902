/*
 * Formatting shared by the Bluetooth measurement screens.
 */
package com.torvovel.patientapp.Bluetooth.controller.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Common {

    /**
     * The value with the given number of decimal places, rounded half up (72 with 1 gives "72.0");
     * a missing value gives "".
     */
    public static String getDecimalString(BigDecimal value, int scale) {
        if (value == null) return "";
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
