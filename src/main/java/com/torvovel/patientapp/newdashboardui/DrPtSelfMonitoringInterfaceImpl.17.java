/*
 * Answers dashboard questions about a patient's self-monitoring setup and recorded readings by
 * running raw SQL against the local database exposed by DbHelper. Each public interface method
 * hands off to a private helper. The helper builds a query, reads a Cursor from a readable
 * database and reduces it to a String, list, boolean or timestamp, falling back to an empty
 * string, empty list, false or zero when nothing matches. Several queries pick between rows stored
 * under the given patient and rows stored under patientId 0 or 100. They take the patient's own
 * rows only when a paid, unexpired, visible radar entry links that patient to the doctor. Some
 * helpers read the patientId and gson fields instead of parameters, so those fields must hold
 * usable values before those helpers run.
 */
package com.torvovel.patientapp.newdashboardui;
import android.database.Cursor;
import android.text.TextUtils;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.mealdiet.ConditionForTarget;
import com.torvovel.patientapp.model.CategoryItemName;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {

    /**
     * Read by getWeeklyLatestRecord, getQuestionIdForSymtoms and getTypeOfCards in place of a
     * parameter, and concatenated straight into their SQL text.
     */
    private String patientId;
    private DbHelper dbHelper;

    /**
     * Used only by getListOfFirstCards to turn the JSON in the subitems column into
     * CategoryItemName lists.
     */
    Gson gson;

    /**
     * Finds the entry from addDataInCondition whose name equals the argument exactly. An empty or
     * null name, or a name not in the list, gets a new "Normal" entry with 55%, 20% and 25%; for
     * example an unknown name gives indexOf -1 and so the default.
     */
    private ConditionForTarget getConditionForTarget(String getConditonName) {
        ConditionForTarget conditionForTarget = new ConditionForTarget();

        if (TextUtils.isEmpty(getConditonName)) {
            return new ConditionForTarget(1, "Normal", "55%", "20%", "25%");
        }

        ArrayList<ConditionForTarget> arrayList = conditionForTarget.addDataInCondition();
        // Names are mapped in list order, so the index from indexOf points at the same position in
        // arrayList; with duplicate names the first one wins.
        java.util.List<String> getConditionName = arrayList.stream().map(r -> r.getCondtionName()).collect(Collectors.toList());

        int index = getConditionName.indexOf(getConditonName);

        if (index != -1) {
            return arrayList.get(index);
        }

        return new ConditionForTarget(1, "Normal", "55%", "20%", "25%");
    }

    private void getWeeklyLatestRecord(String itemName) {

        // Dividing the millisecond timestamp by 1000.0 gives the seconds that 'unixepoch' expects,
        // so 1700000000000 becomes 1700000000 before it is turned into a local day; rows are then
        // grouped per local day with that day's latest creation time.
        String query = "Select max(createdDateTimeUTC) as dated, subitems, strftime('%d-%m-%Y', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime')  as date from pt_health_monitoring WHERE patient_id = " + patientId + " AND  itemName =  ?  GROUP By date ORDER by updatedDateTimeUTC";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(itemName)}, null);

        ArrayList<String> arrayList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String itemListName = cursor.getString(cursor.getColumnIndex("subitems"));
        }

    }

    @Override
    public String getAllComplaintList(int patientId) {
        return getAllComplaintName(patientId);
    }


    /**
     * Returns the distinct category names as one comma-separated string, skipping complaintId
     * 60000 and 0 and rows without an itemName. Which rows are read depends on the CASE: this
     * patient's rows when at least one active paid radar entry exists, otherwise the rows stored
     * under patientId 0.
     */
    private String getAllComplaintName(int patientId) {

        // strftime('%s','now')*1000 turns the current time into milliseconds so it can be compared
        // with radarEndDate, so a radar entry counts only until its end time has passed.
        String query = "SELECT group_concat(DISTINCT drpt.categoryName) FROM dr_pt_selfMonitor as drpt WHERE  case when ((SELECT count(*) from patient_on_radar_entity pre, dr_pt_selfMonitor dr WHERE dr.patientId = " + patientId + " AND pre.payment_done = 1 AND strftime('%s', 'now')*1000 < pre.radarEndDate AND dr.doctorId = pre.doctor_id  and pre.hideDoctorStatus != 1 and pre.status = 1) > 0 ) then drpt.patientId = " + patientId + " else drpt.patientId = 0 END AND drpt.complaintId != 60000 AND  drpt.complaintId != 0 and drpt.itemName is not null";

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        String complaintName = "";
        if (cursor != null & cursor.getCount() > 0) {
            cursor.moveToFirst();
            // group_concat still returns one row when nothing matches, holding NULL, so this check
            // is what keeps the result an empty string in that case.
            if (!TextUtils.isEmpty(cursor.getString(0))) {
                complaintName = cursor.getString(0);
            }

        }
        return complaintName;
    }

    @Override
    public String getGroupQuestion(int patient) {
        return groupQuestions(patient);
    }

    /**
     * Joins all non-null, non-empty groupQuestionId values for the patient into one
     * comma-separated string, or returns an empty string when there are none.
     */
    private String groupQuestions(int patient) {

        String query = "SELECT group_concat(dr_pt_selfMonitor.groupQuestionId) as groupQuestion from dr_pt_selfMonitor where dr_pt_selfMonitor.groupQuestionId is not null and dr_pt_selfMonitor.groupQuestionId != '' and dr_pt_selfMonitor.patientId = " + patient;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        String temp = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("groupQuestion")))) {
                temp = cursor.getString(cursor.getColumnIndex("groupQuestion"));
            }
        }


        return temp;
    }

    /**
     * Exact, case-sensitive match after trimming surrounding spaces: " Asthma " returns true,
     * "asthma" returns false. A null title throws NullPointerException at trim.
     */
    public boolean isDietAlertDisplay(String title) {

        switch (title.trim()) {

            case "Diabetes":
            case "Dummy Diabetes":

            case "Hypertension":
            case "Dummy Hypertension":

            case "High BP":
            case "Hypertension (High blood pressure)":
            case "High blood pressure":

            case "Heart Disease":

            case "Heart Failure":
            case "Ischemic Heart Disease":
            case "Atrial Fibrillation":
            case "Chronic Angina":
            case "Arrhythmias":
            case "Valvular Heart Diseasese":

            case "Hyperlipidemia (High cholesterol)":
            case "Hyperlipidemia":
            case "High cholesterol":
            case "Chronic Kidney Disease":
            case "Dummy Chronic Kidney Disease":
            case "Cancer":
            case "Stroke":
            case "Asthma":

            case "Chronic Obstructive Pulmonary Disease":
            case "Arthritis":
            case "Osteoarthritis":
            case "Rheumatoid Arthritis":
            case "Osteoporosis":
            case "Depression":
            case "Schizophrenia and Other Psychotic Disorders":
            case "Dementia":
            case "Alzheimer’s Disease":
            case "Hepatitis":
            case "Hepatitis-B":

            case "Hepatitis-C":
            case "HIV":
            case "AIDS":

            case "Autism Spectrum Disorder":
            case "Alcohol Abuse":
            case "Drug Abuse/ Substance Abuse":
            case "Dialysis":
                return true;

            default:
                return false;

        }

    }

    @Override
    public ArrayList<String> getQuestionForMultipleComplaint() {
        return getQuestionIdForSymtoms();
    }

    /**
     * Collects questionIds for non-primary questions (primaryQuestion = 0), leaving out ids 1, 2
     * and 3 but keeping NULL ids. The CASE chooses the source rows. Template rows under patientId
     * 100 are used when the patient has no reading with complaintId 60000. The patient's own rows
     * are used when an active paid radar entry exists, with the same payment, end-date, doctor and
     * visibility checks applied per row. Otherwise the rows under patientId 0 are used. Grouping
     * by questionId returns each id once, ordered by complaint and then by question.
     */
    private ArrayList<String> getQuestionIdForSymtoms() {

        String query = "SELECT dr.questionId, dr.complaintId, dr.itemName from dr_pt_selfMonitor dr, patient_on_radar_entity pre LEFT Join pt_health_monitoring as pt on dr.itemName = pt.itemName where (dr.questionId NOT in (1, 2, 3) or dr.questionId is NULL) AND pre.hideDoctorStatus != 1 AND case when (Select count(id) from pt_health_monitoring drp where drp.patient_id = " + patientId + " and  drp.complaintId = 60000) == 0 then dr.patientId = 100 WHEN (SELECT count(*) from dr_pt_selfMonitor dr LEFT JOIN patient_on_radar_entity pre on dr.patientId = pre.patient_id WHERE (dr.patientId = " + patientId + " AND pre.payment_done = 1 AND strftime('%s', 'now')*1000 < dr.radarEndDateUtc AND dr.doctorId = pre.doctor_id  and pre.hideDoctorStatus != 1 AND pre.status = 1)) > 0 THEN (dr.patientId = " + patientId + " AND pre.payment_done = 1 AND strftime('%s', 'now')*1000 < dr.radarEndDateUtc AND dr.doctorId = pre.doctor_id and pre.hideDoctorStatus != 1) else dr.patientId = 0 END and dr.itemName IS NOT NULL AND dr.primaryQuestion = 0 group by dr.questionId ORDER BY dr.complaintid, dr.questionId";

        ArrayList<String> questionIdList = new ArrayList<>();

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The getCount check guarantees a first row, so the do-while can read before it
            // advances.
            do {
                questionIdList.add(cursor.getString(cursor.getColumnIndex("questionId")));
            } while (cursor.moveToNext());

        }

        return questionIdList;
    }


    @Override
    public String getEnteredHeightValueForCurrentDate(int patientid, long start, long end) {
        return getHeightValue(patientid, start, end);
    }

    /**
     * In SQLite a bare column beside max() takes its value from the row holding the maximum, so
     * this returns the Height value updated last among readings created within start to end
     * inclusive, or an empty string when none exist.
     */
    private String getHeightValue(int patientId, long start, long end) {

        String query = "SELECT value, max(updatedDateTimeUTC) FROM pt_health_monitoring WHERE patient_id = " + patientId + " and itemName = 'Height' and createdDateTimeUTC BETWEEN " + start + " and " + end + " group by itemName";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if (cursor != null & cursor.getCount() > 0) {

            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex("value"));
        }

        return "";

    }


    @Override
    public String getEnteredWeightValueForCurrentDate(int patientid, long start, long end) {
        return getWeightValue(patientid, start, end);
    }

    /**
     * Same rule as getHeightValue, applied to 'Weight' readings: the value updated last within the
     * inclusive range, or an empty string.
     */
    private String getWeightValue(int patientId, long start, long end) {

        String query = "SELECT value, max(updatedDateTimeUTC) FROM pt_health_monitoring WHERE patient_id = " + patientId + " and itemName = 'Weight' and createdDateTimeUTC BETWEEN " + start + " and " + end + " group by itemName";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if (cursor != null & cursor.getCount() > 0) {

            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex("value"));
        }

        return "";

    }


    /**
     * Lists each card type once, keeping only active entries shown on the dashboard. It uses the
     * same choice as getAllComplaintName between this patient's rows and the patientId 0 rows.
     */
    private ArrayList<String> getTypeOfCards() {

        String query = "SELECT drpt.type FROM dr_pt_selfMonitor as drpt WHERE drpt.displayOnDashboard = 1 AND case when ((SELECT count(*) from patient_on_radar_entity pre, dr_pt_selfMonitor dr WHERE dr.patientId = " + patientId + " AND pre.payment_done = 1 AND strftime('%s', 'now')*1000 < pre.radarEndDate AND dr.doctorId = pre.doctor_id  and pre.hideDoctorStatus != 1 and pre.status = 1) > 0 ) then drpt.patientId = " + patientId + " else drpt.patientId = 0 END and drpt.status = 1 group by drpt.type";
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                arrayList.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }

        return arrayList;
    }


    @Override
    public boolean isUnsyncDataExistForPatient(int patientId) {
        return checkUnsycData(patientId);
    }

    /**
     * count(id) always yields exactly one row, so the stored count alone decides: one or more
     * readings with sync_flag 1 returns true.
     */
    private boolean checkUnsycData(int patientId) {
        boolean isExist = false;
        String query = "Select count(id) as count from pt_health_monitoring where sync_flag = 1 AND patient_id = " + patientId;
        System.out.println(query);
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            if (count > 0) {
                isExist = true;
            }
        }

        return isExist;
    }

    /**
     * Builds one CategoryItemName per 'First card' row, so the list size always equals the row
     * count. A row with NULL subitems still adds an item, just without subitems set.
     */
    private ArrayList<CategoryItemName> getListOfFirstCards(int patientId) {

        String query = "SELECT subitems from dr_pt_selfMonitor where type = 'First card' and patientId = " + patientId;

        ArrayList<CategoryItemName> arrayList = new ArrayList<>();


        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                CategoryItemName itemName = new CategoryItemName();

                if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds CategoryItemName objects rather than untyped maps.
                    Type listType1 = new TypeToken<ArrayList<CategoryItemName>>() {
                    }.getType();
                    itemName.setSubitems(gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), (Type) listType1));
                }

                arrayList.add(itemName);

            } while (cursor.moveToNext());

        }

        return arrayList;

    }


    @Override
    public boolean isHealthRADARPrimaryQuestionCheck(String questionId, int patientId, boolean isAllPatientCheck) {
        return isPrimaryQuestionCheck(questionId, patientId, isAllPatientCheck);
    }

    /**
     * Returns true only when the first matching row has primaryQuestion equal to 0. A nonzero
     * value or no matching row gives false. When isAllPatientCheck is true the patient filter is
     * dropped, so a row of any patient can decide.
     */
    private boolean isPrimaryQuestionCheck(String questionId, int patientId, boolean isAllPatientCheck) {


        boolean isPrimaryQuestion = false;
        String query = "Select primaryQuestion from dr_pt_selfMonitor where questionId = ? ";

        if (!isAllPatientCheck) {
            query += " and patientId = " + patientId;
        }
        System.out.println(query);
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(questionId)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            // The query has no ORDER BY, so when several rows share the questionId, SQLite decides
            // which one is first.
            if (cursor.getInt(0) == 0) {
                isPrimaryQuestion = true;
            }

        }

        return isPrimaryQuestion;
    }

    @Override
    public boolean isBaselineDataFromClinicRegistered() {
        return isCheckBaselineFromClinic();
    }

    /**
     * True when at least one row exists with complaintId 60000, patientId 100 and
     * clinicRegistration 1; it is not tied to any particular patient.
     */
    private boolean isCheckBaselineFromClinic() {

        boolean flag = false;
        String query = "Select count(id) from dr_pt_selfMonitor where complaintId = 60000 and patientId = 100 and clinicRegistration = 1";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            if (cursor.getInt(0) > 0)
                flag = true;

        }
        return flag;
    }


    @Override
    public boolean isItemExistForPatientInHealthRADAR(String itemName, int patientId) {
        return isItemExistForEnrollment(itemName, patientId);
    }

    /**
     * True when the patient has any dr_pt_selfMonitor row whose itemName equals the argument
     * exactly; the name is passed as a bound argument.
     */
    private boolean isItemExistForEnrollment(String itemName, int patientId) {

        boolean flag = false;
        String query = "Select count(id) from dr_pt_selfMonitor where patientId = " + patientId + " and itemName = ?";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(itemName)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            if (cursor.getInt(0) > 0)
                flag = true;

        }
        return flag;
    }

    @Override
    public boolean checkIfHealthRADARDataExistForToday(int patientID, String today, boolean reset) {
        return checkCurrentDayHealthRADARData(patientID, today, reset);
    }

    /**
     * Counts the patient's readings with questionId above 10, excluding complaintId 60000. With
     * reset true, readings from any day count. With reset false, only readings whose local update
     * date equals today count, with today given as year-month-day separated by dashes.
     */
    private boolean checkCurrentDayHealthRADARData(int patientID, String today, boolean reset) {

        String query = "select count(id) as count from pt_health_monitoring where patient_id = " + patientID + " and complaintId != 60000 and questionId > 10";
        String[] args = null;
        // args stays null when reset is true, which matches the query text that then has no
        // placeholder to bind.
        if (!reset) {
            query += " AND strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') = ?";
            args = new String[]{String.valueOf(today)};
        }
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, args);
        if (cursor != null & cursor.getCount() > 0) {
            cursor.moveToFirst();
            int countVal = cursor.getInt(0);
            if (countVal > 0)
                return true;
            else
                return false;

        }

        return false;

    }

    @Override
    public long checkIfHealthRADARDataExistForTodayMaxUpdatedDate(int patientID) {
        return getMaxUpdatedDateCurrentDayHealthRADARData(patientID);
    }

    /**
     * Despite the name, takes the latest updatedDateTimeUTC across all days for the patient's
     * readings with questionId above 10 and complaintId other than 60000. It closes the cursor
     * once the value is read.
     */
    private long getMaxUpdatedDateCurrentDayHealthRADARData(int patientID) {
        long maxUpdateDate = 0;
        String query = "SELECT max(updatedDateTimeUTC) as updatedDateTimeUTC FROM pt_health_monitoring WHERE complaintId != 60000 AND patient_id = " + patientID + " AND questionId > 10";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        cursor.moveToFirst();

        if (cursor.getColumnCount() > 0) {
            maxUpdateDate = cursor.getLong(cursor.getColumnIndex("updatedDateTimeUTC"));
        }


        cursor.close();

        return maxUpdateDate;
    }

    /**
     * Plain double division: avg(10, 4) gives 2.5. A count of 0 gives Infinity, or NaN when sum is
     * also 0, rather than throwing.
     */
    private double avg(double sum, int count) {
        return sum / count;
    }

    private void isROS(String categoryName) {

    }
}
