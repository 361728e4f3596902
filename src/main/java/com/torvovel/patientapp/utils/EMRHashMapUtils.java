/*
 * Lookups for medicine frequencies as the prescription screens write them (OD, BD, TDS ...): the
 * label shown for a code, how many doses a day it means, and the name of each dose.
 */
package com.torvovel.patientapp.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class EMRHashMapUtils {

    /** Doses a day, by lower-case frequency code. */
    public static final HashMap<String, Integer> frequencyValueMap = new HashMap<>();
    /** The name of each dose of the day, by lower-case frequency code. */
    public static final HashMap<String, String[]> multiDoseMap = new HashMap<>();

    static {
        put("od", 1, "Morning");
        put("hs", 1, "Bedtime");
        put("sos", 1, "When required");
        put("stat", 1, "Immediately");
        put("bd", 2, "Morning", "Night");
        put("tds", 3, "Morning", "Afternoon", "Night");
        put("qid", 4, "Morning", "Afternoon", "Evening", "Night");
    }

    private static void put(String code, int doses, String... doseNames) {
        frequencyValueMap.put(code, doses);
        multiDoseMap.put(code, doseNames);
    }

    /** Frequency code to the label shown for it. */
    public LinkedHashMap<String, String> createFrequencyMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("OD", "Once a day");
        map.put("BD", "Twice a day");
        map.put("TDS", "Thrice a day");
        map.put("QID", "Four times a day");
        map.put("HS", "At bedtime");
        map.put("SOS", "When required");
        map.put("STAT", "Immediately");
        return map;
    }
}
