/*
 * How a measurement session ended: with records (Success) or without (Failure).
 */
package com.torvovel.patientapp.Bluetooth.model.enumerate;

public enum ResultType {
    Success, Failure
}
