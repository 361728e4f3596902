/*
 * Maps rows of the payment details SQLite table to and from PaymentDetailsContract objects. It
 * holds the table and column names, the CREATE TABLE statement, a row model with getters, and
 * static helpers that take an open SQLiteDatabase from the caller. Data is read through
 * fetchPaymentDetials and written through insertInPaymentDetailsContract. The insert first calls
 * checkdataAlready_present, so a transaction id already in the table is not inserted again. Every
 * cursor opened here is closed before its method returns.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Serves both as the schema holder, through its static constants and methods, and as one payment
 * row, through its instance fields.
 */
public class PaymentDetailsContract {
    public static final String TABLE_PAYMENT_DETAILS = "pt_payment_details";
    public static final String ID = "id";
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String PATIENT_ID = "patient_id";
    public static final String DOCTOR_ID = "doctor_id";
    public static final String SUBSCRIPTION_AMOUNT = "subscription_amount";
    public static final String DURATION = "duration";
    public static final String DURATION_MODE = "duration_mode";
    public static final String STATUS = "status";
    public static final String SERVICE_TYPE = "service_type";
    public static final String PAYMENT_DATE_UTC = "payment_date_utc";
    public static final String PAYMENT_ID = "payment_id";
    public static final String DOCTOR_NAME = "doctor_name";
    public static final String PATIENT_NAME = "patient_name";

    /**
     * Declares every column it creates as nullable except the autoincrement id, and IF NOT EXISTS
     * makes running it again harmless.
     */
    public static String CREATED_TABLE_TABLE_PAYMENT_DETAILS = "CREATE TABLE IF NOT EXISTS " +
            TABLE_PAYMENT_DETAILS + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + PATIENT_ID + " INTEGER ,"
            + DOCTOR_ID + " INTEGER ,"
            + STATUS + " TEXT ,"
            + TRANSACTION_ID + " TEXT ,"
            + DURATION + " INTEGER ,"
            + DURATION_MODE + " TEXT ,"
            + PAYMENT_DATE_UTC + " TEXT ,"
            + SUBSCRIPTION_AMOUNT + " TEXT ,"
            + SERVICE_TYPE +" TEXT )";


    /**
     * paymentId is not a constructor argument, so callers such as fetchPaymentDetials must set it
     * separately after construction.
     */
    public long getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(long paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * A primitive long, so it reads 0 until setPaymentId is called, and insert then writes 0
     * rather than NULL.
     */
    private long paymentId;
    /**
     * fetchPaymentDetials passes null here and never reads the ID column back into it.
     */
    private Integer id;
    private String transcationID;
    private Integer patientId;
    private Integer doctorID;
    private Double subscriptionAmount;
    private Integer subscriptionDuration;
    private String subscriptionDurationMode;
    /**
     * Written to and read from the STATUS column.
     */
    private String remark;
    /**
     * Written to and read from the SERVICE_TYPE column.
     */
    private String serviceName;
    /**
     * Kept as a Long but stored as decimal text, so 12345L is written as "12345" and read back
     * with Cursor.getLong.
     */
    private Long paymentDate;

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    private String patientName;

    public String getPatientName() {
        return patientName;
    }

    private String doctorName;

    public String getDoctorName() {
        return doctorName;
    }

    public Integer getId() {
        return id;
    }

    public String getTranscationID() {
        return transcationID;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public Integer getDoctorID() {
        return doctorID;
    }

    public Double getSubscriptionAmount() {
        return subscriptionAmount;
    }

    public Integer getSubscriptionDuration() {
        return subscriptionDuration;
    }

    public String getSubscriptionDurationMode() {
        return subscriptionDurationMode;
    }

    public String getRemark() {
        return remark;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Long getPaymentDate() {
        return paymentDate;
    }

    public PaymentDetailsContract() {
    }

    /**
     * Copies each argument into its field in order. Note that remark precedes serviceName,
     * matching how fetchPaymentDetials passes status before service type.
     */
    public PaymentDetailsContract(Integer id,
                                  String transcationID,
                                  Integer patientId,
                                  Integer doctorID,
                                  Double subscriptionAmount,
                                  Integer subscriptionDuration,
                                  String subscriptionDurationMode,
                                  String remark,
                                  String serviceName, Long paymentDate,String patientName,
                                  String doctorName) {
        this.id = id;
        this.transcationID = transcationID;
        this.patientId = patientId;
        this.doctorID = doctorID;
        this.subscriptionAmount = subscriptionAmount;
        this.subscriptionDuration = subscriptionDuration;
        this.subscriptionDurationMode = subscriptionDurationMode;
        this.remark = remark;
        this.serviceName = serviceName;
        this.paymentDate = paymentDate;
        this.patientName = patientName;
        this.doctorName = doctorName;
    }


    /**
     * Returns one object per row whose patient_id equals patientId, or an empty list when none
     * match. The list is never null.
     */
    public static ArrayList<PaymentDetailsContract> fetchPaymentDetials(Integer patientId, SQLiteDatabase database) {
        System.out.println("patientId============="+patientId);
        ArrayList<PaymentDetailsContract> paymentDetailsContracts = new ArrayList<>();
        // The id is concatenated into the SQL text, so a null patientId produces "patient_id =
        // null".
        String query = " SELECT * FROM " + TABLE_PAYMENT_DETAILS + " WHERE " + PATIENT_ID + " = " + patientId;
        Cursor cursor = database.rawQuery(query, null);
        // getCount() > 0 guarantees that moveToFirst lands on a row, which the do-while relies on
        // to read the first row before it advances.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String transactionId = cursor.getString(cursor.getColumnIndex(PaymentDetailsContract.TRANSACTION_ID));
                int patientId_ = cursor.getInt(cursor.getColumnIndex(PaymentDetailsContract.PATIENT_ID));
                int doctorID = cursor.getInt(cursor.getColumnIndex(PaymentDetailsContract.DOCTOR_ID));
                // The amount is stored as text, so SQLite converts it on read; "250.0" comes back
                // as 250.0.
                double subscriptionAmount = cursor.getDouble(cursor.getColumnIndex(PaymentDetailsContract.SUBSCRIPTION_AMOUNT));
                int duration = cursor.getInt(cursor.getColumnIndex(PaymentDetailsContract.DURATION));
                String durationMode = cursor.getString(cursor.getColumnIndex(PaymentDetailsContract.DURATION_MODE));
                String status = cursor.getString(cursor.getColumnIndex(PaymentDetailsContract.STATUS));
                String serviceTYpe = cursor.getString(cursor.getColumnIndex(PaymentDetailsContract.SERVICE_TYPE));
                // payment_date_utc holds text written from a Long, and getLong converts it back to
                // a number.
                Long orderDate = cursor.getLong(cursor.getColumnIndex(PaymentDetailsContract.PAYMENT_DATE_UTC));
                Long paymentId = cursor.getLong(cursor.getColumnIndex(PaymentDetailsContract.PAYMENT_ID));
                String patientName = cursor.getString(cursor.getColumnIndex(PATIENT_NAME));
                String doctorName = cursor.getString(cursor.getColumnIndex(DOCTOR_NAME));

                // The status column fills the remark parameter, and id is left null.
                PaymentDetailsContract paymentDetailsContract = new PaymentDetailsContract(null,
                        transactionId, patientId_, doctorID, subscriptionAmount, duration, durationMode, status,
                        serviceTYpe, orderDate, patientName , doctorName);
                // Applied after construction because the constructor has no parameter for
                // paymentId.
                paymentDetailsContract.setPaymentId(paymentId);
                paymentDetailsContracts.add(paymentDetailsContract);
            } while (cursor.moveToNext());
        }
        // Closes the cursor whether or not any rows were read.
        if (cursor != null)
            cursor.close();

        return paymentDetailsContracts;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert. It returns 0 when the transaction id is
     * already stored or when an exception is caught.
     */
    public static long insertInPaymentDetailsContract(PaymentDetailsContract paymentDetailsContract
            , SQLiteDatabase database) {
        // Stays 0 when the insert is skipped or throws, so callers cannot tell those two cases
        // apart from the value alone.
        long foriegnRow = 0;
        // Duplicate detection is by transaction id only, and other fields are not compared.
        boolean isDataAlreadyAvailable = checkdataAlready_present(paymentDetailsContract.getTranscationID(), database);
        if (!isDataAlreadyAvailable) {

            try {
                ContentValues contentValues = new ContentValues();

                contentValues.put(TRANSACTION_ID, paymentDetailsContract.getTranscationID());
                contentValues.put(PATIENT_ID, paymentDetailsContract.getPatientId());
                contentValues.put(DOCTOR_ID, paymentDetailsContract.getDoctorID());
                // When the amount is null the column is omitted, and the row gets NULL. Otherwise
                // 250.0 is stored as the text "250.0".
                if (paymentDetailsContract.getSubscriptionAmount() != null)
                    contentValues.put(SUBSCRIPTION_AMOUNT, paymentDetailsContract.getSubscriptionAmount().toString());
                // ContentValues accepts a null Integer here and stores NULL.
                contentValues.put(DURATION, paymentDetailsContract.getSubscriptionDuration());
                contentValues.put(DURATION_MODE, paymentDetailsContract.getSubscriptionDurationMode());
                contentValues.put(STATUS, paymentDetailsContract.getRemark());
                contentValues.put(SERVICE_TYPE, paymentDetailsContract.getServiceName());
                contentValues.put(PAYMENT_ID, paymentDetailsContract.getPaymentId());
                contentValues.put(PATIENT_NAME, paymentDetailsContract.getPatientName());
                contentValues.put(DOCTOR_NAME, paymentDetailsContract.getDoctorName());

                // Like the amount, the date is skipped when null and otherwise stored through
                // Long.toString.
                if (paymentDetailsContract.getPaymentDate() != null)
                    contentValues.put(PAYMENT_DATE_UTC, paymentDetailsContract.getPaymentDate().toString());
                // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so
                // foriegnRow may also be -1.
                foriegnRow = database.insert(TABLE_PAYMENT_DETAILS, null, contentValues);
                System.out.println("inserted in to " + foriegnRow);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("Already Exsist===============");
        }
        return foriegnRow;
    }

    /**
     * Returns true when at least one row already has this transaction id.
     */
    private static boolean checkdataAlready_present(String transId, SQLiteDatabase database) {
        // Only the column name is formatted into the SQL, and the id itself is bound as the "?"
        // argument.
        String query = String.format(" SELECT * FROM " + PaymentDetailsContract.TABLE_PAYMENT_DETAILS + " WHERE %s=?", new Object[]{PaymentDetailsContract.TRANSACTION_ID});
        Cursor cursor = database.rawQuery(query, new String[]{transId});
        // The count is read before the close on the next line, because the cursor cannot be
        // queried after it is closed.
        boolean present = cursor != null && cursor.getCount() > 0;
        if (cursor != null)
            cursor.close();
        return present;
    }
}
