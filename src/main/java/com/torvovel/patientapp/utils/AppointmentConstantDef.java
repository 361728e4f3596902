/*
 * Appointment constants: the date format of the appointment sync filter, and the plain alert that
 * shows a server's answer about appointments or a resent code.
 */
package com.torvovel.patientapp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppointmentConstantDef {

    /** Day format of the "apptDateFilter" sent to the appointment sync. */
    public static final SimpleDateFormat appt_sync_formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    public static void showAlertForPastAppts(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
