/*
 * A payment the patient made to a doctor for a service (pt_payment_list).
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * getPaymentDoctorList fills the fields and insertPaymentDoctorDetail reads them, both as static
 * methods, so one class carries both the row shape and its storage.
 */
public class PaymentDoctorListEntity {

    public static final String TABLE_PT_PAYMENT_LIST = "pt_payment_list";

    private int patientId;
    private int doctorId;
    private String serviceName;
    private int serviceId;
    private String amount;
    private String duration;
    private String durationMode;
    private long paymentDateUtc;
    private String paidBy;
    private String paymentMode;

    /**
     * Always inserts a new row with no lookup first, so saving the same payment twice stores it
     * twice.
     */
    public static void insertPaymentDoctorDetail(PaymentDoctorListEntity payment, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("patient_id", payment.patientId);
        values.put("doctor_id", payment.doctorId);
        values.put("service_name", payment.serviceName);
        values.put("service_id", payment.serviceId);
        values.put("amount", payment.amount);
        values.put("duration", payment.duration);
        values.put("duration_mode", payment.durationMode);
        values.put("payment_date_utc", payment.paymentDateUtc);
        values.put("paid_by", payment.paidBy);
        values.put("payment_mode", payment.paymentMode);
        // The creation time is stamped here from the clock, not taken from the entity, and the
        // read method does not return it.
        values.put("date_created_utc", System.currentTimeMillis());
        db.insert(TABLE_PT_PAYMENT_LIST, null, values);
    }

    /** Every stored payment, latest first. */
    public static List<PaymentDoctorListEntity> getPaymentDoctorList(SQLiteDatabase db) {
        List<PaymentDoctorListEntity> payments = new ArrayList<>();
        // Reads all columns, newest payment_date_utc first; an empty table yields an empty list.
        Cursor c = db.query(TABLE_PT_PAYMENT_LIST, null, null, null, null, null, "payment_date_utc DESC");
        while (c.moveToNext()) {
            PaymentDoctorListEntity payment = new PaymentDoctorListEntity();
            // Each column index is looked up by name on every row, so the order of columns in the
            // table does not matter.
            payment.patientId = c.getInt(c.getColumnIndex("patient_id"));
            payment.doctorId = c.getInt(c.getColumnIndex("doctor_id"));
            payment.serviceName = c.getString(c.getColumnIndex("service_name"));
            payment.serviceId = c.getInt(c.getColumnIndex("service_id"));
            payment.amount = c.getString(c.getColumnIndex("amount"));
            payment.duration = c.getString(c.getColumnIndex("duration"));
            payment.durationMode = c.getString(c.getColumnIndex("duration_mode"));
            payment.paymentDateUtc = c.getLong(c.getColumnIndex("payment_date_utc"));
            payment.paidBy = c.getString(c.getColumnIndex("paid_by"));
            payment.paymentMode = c.getString(c.getColumnIndex("payment_mode"));
            payments.add(payment);
        }
        // Closed only after the loop has read every row.
        c.close();
        return payments;
    }
}
