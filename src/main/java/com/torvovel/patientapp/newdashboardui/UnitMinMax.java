/*
 * A unit with the bounds the dashboard detail keeps for it. The detail screen only declares its
 * map of these; nothing fills one yet, so it carries no fields of its own.
 */
package com.torvovel.patientapp.newdashboardui;

import java.io.Serializable;

public class UnitMinMax implements Serializable {
}
