/*
 * A complaint attached to a visit entry (PtVisitSubList keeps a list of them for the visit JSON).
 * Nothing in the app fills one yet, so it carries no fields of its own.
 */
package com.torvovel.patientapp.health_monitoring_visit;

import java.io.Serializable;

public class ComplaintObject implements Serializable {
}
