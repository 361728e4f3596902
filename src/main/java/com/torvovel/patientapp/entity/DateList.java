/*
 * An entry of the meal diary's date list.
 */
package com.torvovel.patientapp.entity;

public class DateList {
}
