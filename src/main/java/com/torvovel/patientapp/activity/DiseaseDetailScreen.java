/*
 * The disease detail screen's key: a screen opened from it (within the self-monitoring pages)
 * carries SELF_MONITOR in its extras, and the lab report and appointment screens then leave out
 * their own toolbar. Only the key's presence counts.
 */
package com.torvovel.patientapp.activity;

public class DiseaseDetailScreen {
    public static final String SELF_MONITOR = "selfMonitor";
}
