/*
 * Pairs an icon id with a title in package-private fields.
 */
package com.torvovel.patientapp.activity;

public class Information {

	int iconId;
	String title;

}
