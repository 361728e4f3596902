/*
 * Stores and reads hospital, payment and specialty rows in the app's local SQLite database for the
 * patient whose id the session holds. The constructor copies the session's "PtID" value into
 * patientId once. Every hospital insert and the duplicate check in isOrgExist key on that value,
 * so a different logged-in patient needs a new instance. Hospital rows go through the content
 * resolver at PT_HOSPITAL_URI, while payment and specialty rows are written directly through the
 * DbHelper database. Stored hospitals are read back by querying that URI and passing the cursor to
 * getDataFromCursorForHospital, which reads columns by the names listed in
 * projectionForHospitalList.
 */
package com.torvovel.patientapp.hospital;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HospitalDataInterfaceImpl implements HospitalDataInterface {


    /**
     * Obtained from DbHelper.getInstance; used for the raw count queries, the specialty table
     * check and the direct payment and specialty inserts.
     */
    private DbHelper dbHelper;
    private Context context;
    SessionManager session;
    HashMap<String, String> user;
    Gson gson;
    ContentResolver contentResolver;

    /**
     * Public so HospitalSearch can build its loader selection from it; it holds whatever the
     * session map returns for "PtID", which is null when the map has no such key.
     */
    public String patientId;

    public HospitalDataInterfaceImpl(Context mContext) {
        context = mContext;
        dbHelper = DbHelper.getInstance(context);
        contentResolver = context.getContentResolver();
        gson = new Gson();
        // Session Manager
        session = new SessionManager(context);
        user = session.getUserDetails();
        patientId = user.get("PtID");
    }


    /**
     * Columns requested when hospitals are loaded for display. getDataFromCursor reads by column
     * name, so their order here does not matter, and "id" is fetched but never read into the
     * model.
     */
    public static String[] projectionForHospitalList = new String[]{
            "id",
            "org_id",
            "name",
            "location_name",
            "city_name",
            "state_name",
            "country_name",
            "cell_phone",
            "latitude",
            "longitude"
    };

    @Override
    public long insertDataUsingUri(List<ConsultationHospital> hospitalModelList) {

        return insertDataForHospital(
                hospitalModelList
        );
    }

    /**
     * Returns the count reported by bulkInsert, or 0 when the list is null or empty, in which case
     * the resolver is never called.
     */
    private long insertDataForHospital(List<ConsultationHospital> hospitalModelList) {

        long insertedCount = 0;
        if (hospitalModelList != null && hospitalModelList.size() > 0) {
            ContentValues values[] = new ContentValues[hospitalModelList.size()];
            int valueCount = 0;

            for (int i = 0; i < hospitalModelList.size(); i++) {
                ConsultationHospital consultationHospital = hospitalModelList.get(i);
                // Each org_id is checked against rows already stored for this patient, so a
                // hospital saved earlier is not written again. Two entries with the same org_id
                // inside one list both pass, because nothing is inserted until the single
                // bulkInsert after the loop.
                if (!isOrgExist(
                        consultationHospital.getOrg_id()
                )) {
                    ContentValues values1 = new ContentValues();
                    values1.put("org_id", consultationHospital.getOrg_id());
                    values1.put("name", consultationHospital.getName());
                    // Storing the patient id on each row is what lets isOrgExist and the
                    // HospitalSearch loader filter to the current patient.
                    values1.put("patientId", patientId);
                    values1.put("location_name", consultationHospital.getLocation_name());
                    values1.put("city_name", consultationHospital.getCity_name());
                    values1.put("state_name", consultationHospital.getState_name());
                    values1.put("country_name", consultationHospital.getCountry_name());
                    values1.put("cell_phone", consultationHospital.getCell_phone());
                    values1.put("latitude", consultationHospital.getLatitude());
                    values1.put("longitude", consultationHospital.getLongitude());
                    values[valueCount++] = values1;
                }

            }

            insertedCount = contentResolver.bulkInsert(PatientEntityContentProvider.PT_HOSPITAL_URI, Arrays.copyOf(values, valueCount));
        }
        return insertedCount;
    }

    @Override
    public long insertSingleDataForHospital(ConsultationHospital hospitalModel) {
        return insertDataForHospital(hospitalModel);
    }

    /**
     * Returns the new row id, or 0 when this patient already has a row with the same org_id. For
     * example, inserting org 42 a second time returns 0 and writes nothing.
     */
    private long insertDataForHospital(ConsultationHospital consultationHospital) {
        long id = 0;

        if (!isOrgExist(
                consultationHospital.getOrg_id()
        )) {
            ContentValues values1 = new ContentValues();
            values1.put("org_id", consultationHospital.getOrg_id());
            values1.put("name", consultationHospital.getName());
            values1.put("patientId", patientId);
            values1.put("location_name", consultationHospital.getLocation_name());
            values1.put("city_name", consultationHospital.getCity_name());
            values1.put("state_name", consultationHospital.getState_name());
            values1.put("country_name", consultationHospital.getCountry_name());
            values1.put("cell_phone", consultationHospital.getCell_phone());
            values1.put("latitude", consultationHospital.getLatitude());
            values1.put("longitude", consultationHospital.getLongitude());

            Uri temp = contentResolver.insert(PatientEntityContentProvider.PT_HOSPITAL_URI, values1);

            // The provider returns a Uri for the new row, and parseId reads its last path segment
            // as the row id.
            id = ContentUris.parseId(temp);

        }

        return id;
    }

    @Override
    public List<ConsultationHospital> getDataFromCursorForHospital(Cursor cursor) {
        return getDataFromCursor(cursor);
    }

    /**
     * Builds one ConsultationHospital per row, starting at the first row. A null or empty cursor
     * yields an empty list. The cursor is not closed and is left past its last row, so the caller
     * still owns it.
     */
    private List<ConsultationHospital> getDataFromCursor(Cursor cursor) {
        List<ConsultationHospital> hospitalModelList = new ArrayList<>();

        if (null != cursor && cursor.moveToFirst()) {
            do {
                ConsultationHospital hospitalModel = new ConsultationHospital();
                hospitalModel.setOrg_id(cursor.getInt(cursor.getColumnIndex("org_id")));
                hospitalModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                hospitalModel.setLocation_name(cursor.getString(cursor.getColumnIndex("location_name")));
                hospitalModel.setCity_name(cursor.getString(cursor.getColumnIndex("city_name")));
                hospitalModel.setState_name(cursor.getString(cursor.getColumnIndex("state_name")));
                hospitalModel.setCountry_name(cursor.getString(cursor.getColumnIndex("country_name")));
                hospitalModel.setCell_phone(cursor.getString(cursor.getColumnIndex("cell_phone")));
                hospitalModel.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
                hospitalModel.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
                hospitalModelList.add(hospitalModel);
            } while (cursor.moveToNext());
        }
        return hospitalModelList;
    }

    /**
     * True when at least one pt_hospital row matches both orgId and the current patient. With org
     * 7 and patientId "15" the query ends "where org_id = 7 AND patientId = 15", and both values
     * go into the SQL text as written.
     */
    private boolean isOrgExist(int orgId) {
        boolean isPresent = false;

        String query = "Select count(" + "id" +
                ") as count from " +
                "pt_hospital" +
                " where " +
                "org_id" + " = " + orgId +
                " AND " +
                "patientId" + " = " + patientId;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // A count query always returns exactly one row, so this guard only matters for a null
        // cursor.
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            if (count > 0) isPresent = true;
        }
        if (null != cursor) cursor.close();

        return isPresent;
    }

    @Override
    public long insertDataForConsultaionPayment(PaymentRequestModel paymentRequestModel) {
        return insertDataForPayment(paymentRequestModel);
    }

    /**
     * Writes one pt_payment_list row directly, bypassing the content provider. It returns the row
     * id from SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    private long insertDataForPayment(PaymentRequestModel paymentRequestModel) {


        ContentValues values = new ContentValues();
        values.put("patient_id", paymentRequestModel.getPatientId());
        values.put("doctor_id", paymentRequestModel.getDoctorID());
        values.put("service_name", paymentRequestModel.getService_name());
        values.put("service_id", paymentRequestModel.getEvm_service_id());
        values.put("amount", paymentRequestModel.getSubscriptionAmount());
        values.put("duration", paymentRequestModel.getServiceDuration());
        values.put("duration_mode", paymentRequestModel.getServiceDurationUOM());
        values.put("payment_date_utc", paymentRequestModel.getPaymentDate());
        values.put("paid_by", paymentRequestModel.getPatientName());
        values.put("payment_mode", "");
        // The creation timestamp reuses the payment date, so both date columns always hold the
        // same value.
        values.put("date_created_utc", paymentRequestModel.getPaymentDate());

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.insert(
                "pt_payment_list",
                null,
                values
        );
    }

    @Override
    public long insertSpecialityData(SpecialityListModel specialityListModel) {
        return addSpecialityData(specialityListModel);
    }

    /**
     * Inserts one doctor_specialty row and returns its id, or -1 on failure. It does not call
     * checkTableExistance, so the table must already exist when this runs.
     */
    private long addSpecialityData(SpecialityListModel specialityListModel) {

        ContentValues values = new ContentValues();
        values.put("specialtyName", specialityListModel.getSpecialtyName());
        values.put("specialtyId", specialityListModel.getSpecialtyId());
        values.put("flag", specialityListModel.getFlag());
        values.put("drSpecialist", specialityListModel.getDrSpecialist());
        // New specialty rows always start with status 0.
        values.put("status", 0);
        values.put("doctorId", specialityListModel.getDoctorId());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        return db.insert(
                "doctor_specialty",
                null,
                values
        );
    }

    @Override
    public ArrayList<SpecialityListModel> fetchSpecialityNamesData() {
        return specialityNamesEntity();
    }

    /**
     * Looks up sqlite_master for a table named doctor_specialty and creates it when the count is
     * 0. The readable and writable handles come from the same helper.
     */
    private void checkTableExistance() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) as count from sqlite_master where tbl_name = 'doctor_specialty'", null);
        int count = 0;
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
        }
        if (null != cursor) cursor.close();

        if (count == 0) {
            SQLiteDatabase db1 = dbHelper.getWritableDatabase();
            db1.execSQL("CREATE TABLE " + "doctor_specialty" + "("
                    + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "specialtyName" + " TEXT ,"
                    + "drSpecialist" + " TEXT ,"
                    + "specialtyId" + " INTEGER ,"
                    + "flag" + " INTEGER ,"
                    + "status" + " INTEGER ,"
                    + "doctorId" + " INTEGER"
                    + ")");
        }

    }

    /**
     * Ensures the table exists before reading, so a fresh database yields an empty list instead of
     * a query error. Every row is read with no filter, and only four columns are mapped, so status
     * and doctorId are not carried into the returned models.
     */
    private ArrayList<SpecialityListModel> specialityNamesEntity() {
        checkTableExistance();
        ArrayList<SpecialityListModel> specialityNameEntities = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = " SELECT * FROM " + "doctor_specialty";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String specialityName = cursor.getString(
                        cursor.getColumnIndex("specialtyName")
                );
                int specialityId = cursor.getInt(
                        cursor.getColumnIndex("specialtyId")
                );
                int flag = cursor.getInt(
                        cursor.getColumnIndex("flag")
                );
                String drSpecialist = cursor.getString(
                        cursor.getColumnIndex("drSpecialist")
                );
                SpecialityListModel specilityNameEntity = new SpecialityListModel(specialityName,
                        specialityId,
                        flag,
                        drSpecialist);
                specialityNameEntities.add(specilityNameEntity);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return specialityNameEntities;
    }
}
