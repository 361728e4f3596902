/*
 * Input checks shared by the monitoring and lab screens.
 */
package com.torvovel.patientapp.validator;

public class Validation {

    /** True for a plain decimal number such as "72", "-3" or "36.6". */
    public static boolean isNumeric(String value) {
        return value != null && value.trim().matches("-?\\d+(\\.\\d+)?");
    }
}
