/*
 * Maps one row of the kn_questionnaire table to a serializable bean and holds the static SQLite
 * helpers that write and read those rows. Rows are identified in practice by complaint id plus
 * sequence id: an insert first removes any active row with the same pair, then writes either
 * through the content provider or straight into the database. Reading walks one complaint's
 * questions in ascending sequence order. getComplaintResponseWiseQuestionnaire picks the start,
 * fetchQuestionnaire loads one active question, and fetchNextQuestionId finds the following
 * sequence id. The remaining helpers build UNION queries over triage, vitals and baseline
 * questions, parse the stored options JSON with Gson and report the newest update date.
 */
package com.torvovel.patientapp.entity.selfTriaging;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.ConstantDef;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Bean for one questionnaire row; the static methods below take either an instance or raw ids, and
 * they always receive the database from the caller.
 */
public class KnQuestionnaire implements Serializable {
    /**
     * Primary key assigned by the database; insertIntoKnQuestionnaire never writes it.
     */
    private Integer id;
    private String complaintName;
    private Integer sequenceId;
    private String question;
    /**
     * Persisted in the question_options_xml column, which getQuestionaire parses as JSON into
     * CategoryItemName.
     */
    private String responseXml;
    private String responseActionXml;
    private String emergency;
    /**
     * Only rows with status 1 are inserted, and every lookup that filters on status matches the
     * text '1'.
     */
    private Integer status;
    /**
     * Persisted in the date_created column; the date readers parse it as a long and format it, so
     * it must hold a number.
     */
    private String dateUpdated;
    private Integer askNextQuestion;
    private Integer complaintId;
    private String age;
    private String gender;
    private String country;
    /**
     * Primitive, so it is 0 rather than null when never set, and 0 is what gets written.
     */
    private int frequency;

    public static final String TABLE_KN_QUESTIONNAIRE = "kn_questionnaire";
    public static final String ID = "id";
    public static final String COMPLAINT_NAME = "complaint_name";
    public static final String SEQUENCE_ID = "sequence_id";
    public static final String QUESTION = "question";
    public static final String QUESTION_OPTIONS_XML = "question_options_xml";
    public static final String NEXT_ACTION_XML = "next_action_xml";
    public static final String EMERGENCY = "emergency";
    public static final String ASK_NEXT_QUESTION = "ask_next_question";
    /**
     * The constant's name differs from the column it names: it maps dateUpdated to the
     * date_created column.
     */
    public static final String DATE_UPDATED = "date_created";
    public static final String KEY_STATUS = "status";
    public static final String COMPLAINT_ID = "complaint_id";
    public static final String KEY_AGE = "age";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_FREQUENCY = "frequency";

    /**
     * Because id is AUTOINCREMENT, inserts leave it out and the database supplies it.
     */
    public static final String TABLE_KN_QUESTIONNAIRE_STRING = "CREATE TABLE " + TABLE_KN_QUESTIONNAIRE + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + COMPLAINT_NAME + " TEXT,"
            + SEQUENCE_ID + " INTEGER,"
            + QUESTION + " TEXT,"
            + QUESTION_OPTIONS_XML + " TEXT,"
            + NEXT_ACTION_XML + " TEXT,"
            + ASK_NEXT_QUESTION + " INTEGER,"
            + EMERGENCY + " TEXT,"
            + DATE_UPDATED + " TEXT,"
            + KEY_STATUS + " INTEGER"
            + ")";

    public KnQuestionnaire() {
    }

    /**
     * isActive is unboxed and widened into status, so it must not be null or the constructor
     * throws NullPointerException.
     */
    public KnQuestionnaire(String complaintName, Integer sequenceId,
                           String question, String responseActionXml, String emergency,
                           Integer askNextQuestion, String responseXml, Short isActive, String dateUpdated) {
        this.complaintName = complaintName;
        this.sequenceId = sequenceId;
        this.question = question;
        this.emergency = emergency;
        this.askNextQuestion = askNextQuestion;
        this.responseXml = responseXml;
        this.responseActionXml = responseActionXml;
        this.status = (int) isActive;
        this.dateUpdated = dateUpdated;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public Integer getAskNextQuestion() {
        return askNextQuestion;
    }

    public void setAskNextQuestion(Integer askNextQuestion) {
        this.askNextQuestion = askNextQuestion;
    }

    /**
     * Leaves status, askNextQuestion and dateUpdated null. An object built this way cannot be
     * passed to insertIntoKnQuestionnaire until status is set.
     */
    public KnQuestionnaire(String complaintName, Integer sequenceId,
                           String question, String responseActionXml,
                           String emergency, Integer responseId, String questionInDiffLanguage) {
        this.complaintName = complaintName;
        this.sequenceId = sequenceId;
        this.question = question;
        this.responseActionXml = responseActionXml;
        this.emergency = emergency;
        this.responseId = responseId;
        this.questionInDiffLanguage = questionInDiffLanguage;
    }

    public Integer getResponseId() {
        return responseId;
    }

    public void setResponseId(Integer responseId) {
        this.responseId = responseId;
    }

    /**
     * Held only in memory; no method here reads it from or writes it to the table.
     */
    private Integer responseId;

    public String getQuestionInDiffLanguage() {
        return questionInDiffLanguage;
    }

    public void setQuestionInDiffLanguage(String questionInDiffLanguage) {
        this.questionInDiffLanguage = questionInDiffLanguage;
    }

    /**
     * Like responseId, never persisted by the insert or fetch helpers.
     */
    private String questionInDiffLanguage;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getComplaintName() {
        return complaintName;
    }

    public void setComplaintName(String complaintName) {
        this.complaintName = complaintName;
    }

    public Integer getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(Integer sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getResponseXml() {
        return responseXml;
    }

    public void setResponseXml(String responseXml) {
        this.responseXml = responseXml;
    }

    public String getResponseActionXml() {
        return responseActionXml;
    }

    public void setResponseActionXml(String responseActionXml) {
        this.responseActionXml = responseActionXml;
    }

    public String getEmergency() {
        return emergency;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public Integer getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(Integer complaintId) {
        this.complaintId = complaintId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Insert record into kn_questionnaire table
     *
     * @param contentResolver
     * @param knQuestionnaire
     * @param dbObject
     */
    public static void insertIntoKnQuestionnaire(ContentResolver contentResolver,
                                                 KnQuestionnaire knQuestionnaire, SQLiteDatabase dbObject) {
        // Runs before the status check, so a record whose status is not 1 still removes the active
        // row for its complaint and sequence id. This makes an inactive record work as a delete,
        // and an active one replace the previous active row.
        deleteComplaintIfExist(knQuestionnaire, dbObject);
        // Unboxes the Integer, so status must be non-null. Only status 1 leads to a new row.
        if (knQuestionnaire.getStatus() == 1) {
            ContentValues values = new ContentValues();
            values.put(KnQuestionnaire.COMPLAINT_NAME, knQuestionnaire.getComplaintName());
            values.put(KnQuestionnaire.SEQUENCE_ID, knQuestionnaire
                    .getSequenceId());
            values.put(KnQuestionnaire.QUESTION, knQuestionnaire.getQuestion());
            values.put(KnQuestionnaire.QUESTION_OPTIONS_XML, knQuestionnaire.getResponseXml());
            values.put(KnQuestionnaire.NEXT_ACTION_XML, knQuestionnaire.getResponseActionXml());
            values.put(KnQuestionnaire.ASK_NEXT_QUESTION, knQuestionnaire.getAskNextQuestion());
            values.put(KnQuestionnaire.EMERGENCY, knQuestionnaire.getEmergency());
            values.put(KnQuestionnaire.KEY_STATUS, knQuestionnaire.getStatus());
            values.put(KnQuestionnaire.DATE_UPDATED, knQuestionnaire
                    .getDateUpdated());
            values.put(KnQuestionnaire.COMPLAINT_ID, knQuestionnaire.getComplaintId());
            values.put(KnQuestionnaire.KEY_AGE, knQuestionnaire.getAge());
            values.put(KnQuestionnaire.KEY_GENDER, knQuestionnaire.getGender());
            values.put(KnQuestionnaire.KEY_FREQUENCY, knQuestionnaire.getFrequency());
            values.put(KnQuestionnaire.KEY_COUNTRY, knQuestionnaire.getCountry());
            // With no resolver the row goes directly into dbObject. Otherwise it goes through the
            // provider URI, and the new row id is parsed from the last segment of the returned
            // URI. dbObject is needed in both cases for the delete above.
            if (contentResolver == null) {
                // SQLiteDatabase.insert returns -1 when the insert fails; the value is only
                // logged.
                long fileNodeId = dbObject.insert(KnQuestionnaire.TABLE_KN_QUESTIONNAIRE, null, values);
                Log.e("Kn_Questionnaire ", " inserted--" + fileNodeId);
            } else {
                Uri uri = contentResolver.insert(PatientEntityContentProvider.KN_QUESTIONNAIRE_CONTENT_URI, values);
                long fileNodeId = ContentUris.parseId(uri);
                Log.e("Kn_Questionnaire ", "updated sop inserted--from server" + fileNodeId);
            }
        }
    }

    /*
     * Deletes the active row with the same complaint and sequence id, if any
     * */
    public static void deleteComplaintIfExist(KnQuestionnaire questionnaire, SQLiteDatabase dbObject) {
        String[] columns = new String[]{KnQuestionnaire.ID};
        // complaintId and sequenceId must both be set, since toString is called on them directly.
        String[] whereArgs = new String[]{questionnaire.getComplaintId().toString(), questionnaire.getSequenceId().toString()};
        // A distinct id query used only to learn whether a matching active row exists before
        // deleting.
        Cursor c = dbObject.query(true, KnQuestionnaire.TABLE_KN_QUESTIONNAIRE, columns,
                KnQuestionnaire.COMPLAINT_ID + " = ? AND " + KnQuestionnaire.SEQUENCE_ID
                        + " = ? AND " + KnQuestionnaire.KEY_STATUS + " ='1' ",
                whereArgs, null, null, null, null);
        // The delete reuses the same where clause and arguments, so it removes exactly the rows
        // that the existence check found.
        if (c != null && c.getCount() > 0) {
            dbObject.delete(KnQuestionnaire.TABLE_KN_QUESTIONNAIRE,
                    KnQuestionnaire.COMPLAINT_ID + " = ? AND " + KnQuestionnaire.SEQUENCE_ID
                            + " = ? AND " + KnQuestionnaire.KEY_STATUS + " ='1' ",
                    whereArgs);
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * A null where clause removes every row of the table, and the returned count is logged.
     */
    public static void deleteAllQuestionnaire(SQLiteDatabase database) {
        int deleted = database.delete(KnQuestionnaire.TABLE_KN_QUESTIONNAIRE,
                null, null);
        Log.e("tmo complaint quest::","deleted::"+deleted);
        return;
    }

    /**
     * complaintCategoryName is compared with the complaint_id column. A questionId of 0 means
     * start at the complaint's lowest sequence id. The result is either empty or a list with the
     * options text at index 0, the current sequence id at 1 and the next sequence id (possibly
     * null) at 2.
     */
    public static List getComplaintResponseWiseQuestionnaire(String complaintCategoryName,
                                                             Integer questionId,
                                                             SQLiteDatabase dbObject) {
        List questionnaireList = new ArrayList<>();
        List temp;
        // Compares by unboxing, so questionId must not be null.
        if (questionId == 0) {
            // MIN always yields one row. When the complaint has no rows the value is NULL,
            // isNotBlank rejects it, questionId stays 0, and the empty list is returned. Example:
            // sequence ids 3, 5 and 8 give MIN 3, so the walk starts at question 3.
            String getNextQuestionId = "SELECT MIN(" + KnQuestionnaire.SEQUENCE_ID + ") FROM "
                    + KnQuestionnaire.TABLE_KN_QUESTIONNAIRE + " WHERE "
                    + KnQuestionnaire.COMPLAINT_ID + "=?";
            Cursor cursor = dbObject.rawQuery(getNextQuestionId, new String[]{String.valueOf(complaintCategoryName)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String nextQuestionId = cursor.getString(0);
                if (StringUtils.isNotBlank(nextQuestionId)) {
                    questionId = Integer.parseInt(nextQuestionId);
                }
            }
            cursor.close();
            if (questionId == null || questionId == 0) {
                return questionnaireList;
            }
        }

        // isFirstRound true lets a missing or inactive starting question fall through to the next
        // sequence id.
        temp = fetchQuestionnaire(complaintCategoryName, questionId, dbObject, true);
        return temp;
    }

    /**
     * Loads one active question and the id that follows it. With isFirstRound set, it makes one
     * attempt at the next question when none matches.
     */
    private static List fetchQuestionnaire(String complaintCategoryName,
                                           Integer current_question_key,
                                           SQLiteDatabase dbObject,
                                           boolean isFirstRound) {
        List questionnaireList = new ArrayList();
        Integer temp;
        JsonArray jsonArray = new JsonArray();
        // The complaint value again matches complaint_id, and the key is sent as text.
        String[] selectionArgs = new String[]{complaintCategoryName, current_question_key.toString()};
        String[] columns = new String[]{KnQuestionnaire.SEQUENCE_ID,
                KnQuestionnaire.QUESTION,
                KnQuestionnaire.QUESTION_OPTIONS_XML,
                KnQuestionnaire.EMERGENCY};
        Cursor cursor = dbObject.query(true, KnQuestionnaire.TABLE_KN_QUESTIONNAIRE, columns,
                KnQuestionnaire.COMPLAINT_ID + " = ? AND " + KnQuestionnaire.SEQUENCE_ID
                        + " = ? AND " + KnQuestionnaire.KEY_STATUS + " ='1' ",
                selectionArgs, null, null, null, null);
        // On the first round, a missing question falls through to the next one
        boolean isFetchRequired = isFirstRound;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Each pass inserts at indexes 0, 1 and 2, which pushes earlier entries right.
                // With two matching rows r1 and r2 the list becomes [r2, key, next2, r1, key,
                // next1], so the first three slots always describe the last row read.
                do {
                    String questionnaireSequenceId = cursor.getString(cursor.getColumnIndex(KnQuestionnaire.SEQUENCE_ID));
                    String questionnaireQuestion = cursor.getString(cursor.getColumnIndex(KnQuestionnaire.QUESTION));
                    String questionnaireResponse = cursor.getString(cursor.getColumnIndex(KnQuestionnaire.QUESTION_OPTIONS_XML));
                    String emergency = cursor.getString(cursor.getColumnIndex(KnQuestionnaire.EMERGENCY));
                    // The row's own sequence id is the starting point for finding the next
                    // question. It equals current_question_key, because the query matched on it.
                    temp = Integer.parseInt(questionnaireSequenceId);
                    isFetchRequired = false;
                    questionnaireList.add(0, questionnaireResponse);
                    questionnaireList.add(1, current_question_key);
                    // Null when no higher sequence id exists for the complaint, meaning this is
                    // the last question.
                    Integer next_question_key = fetchNextQuestionId(complaintCategoryName, temp, dbObject);
                    questionnaireList.add(2, next_question_key);
                    System.out.println("current qid " + questionnaireList.get(1) + " next_question_id=" + questionnaireList.get(2));
                } while (cursor.moveToNext());
            } else {
                isFetchRequired = false;
            }
        }
        cursor.close();
        // Reached only on the first round when no active row matched. Example: with ids 5 and 8
        // and question 5 inactive, the call returns question 8's data. If 8 is inactive as well,
        // the second round's flag is false and an empty list comes back.
        if (isFetchRequired) {
            return fetchNextQuestionnaire(complaintCategoryName, current_question_key, dbObject);
        }
        return questionnaireList;
    }

    /**
     * Moves from current_question_key to the next higher sequence id and loads that question
     * without a further fallback. It returns an empty list at the end of the complaint.
     */
    public static List fetchNextQuestionnaire(String complaintCategoryName,
                                              Integer current_question_key,
                                              SQLiteDatabase dbObject) {
        List questionnaireList = new ArrayList();

        if (current_question_key != null) {
            current_question_key = fetchNextQuestionId(complaintCategoryName, current_question_key, dbObject);
        }

        // A null id means there is no following question, so nothing is fetched.
        if (current_question_key == null || current_question_key == 0) {
            return questionnaireList;
        }

        questionnaireList = fetchQuestionnaire(complaintCategoryName, current_question_key, dbObject, false);
        return questionnaireList;
    }

    /**
     * Returns the smallest sequence id greater than the current one for the complaint, or null.
     * The lookup ignores status, so it can return an inactive question. Example: with ids 3, 5 and
     * 8, current 5 gives 8 and current 8 gives null.
     */
    private static Integer fetchNextQuestionId(String complaintCategoryName,
                                               Integer current_question_Id,
                                               SQLiteDatabase dbObject) {
        Integer next_question_id = null;
        if (current_question_Id != null) {
            // The current id is concatenated into the SQL as a number, while the complaint is
            // bound as an argument.
            String getNextQuestionId = "SELECT " + KnQuestionnaire.SEQUENCE_ID + " FROM "
                    + KnQuestionnaire.TABLE_KN_QUESTIONNAIRE + " WHERE "
                    + KnQuestionnaire.COMPLAINT_ID + "=?"
                    + " AND " + KnQuestionnaire.SEQUENCE_ID + ">" + current_question_Id + " ORDER BY "
                    + KnQuestionnaire.SEQUENCE_ID + " LIMIT 1";
            Cursor cursor = dbObject.rawQuery(getNextQuestionId, new String[]{String.valueOf(complaintCategoryName)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String nextQuestionId = cursor.getString(0);
                if (StringUtils.isNotBlank(nextQuestionId)) {
                    Integer dbNextQuestion = Integer.parseInt(nextQuestionId);
                    // The result is kept only when it is strictly greater than the current id, so
                    // the walk always moves forward.
                    if (dbNextQuestion > current_question_Id) {
                        next_question_id = dbNextQuestion;
                    }
                }
            }
            cursor.close();
        }
        return next_question_id;
    }

    /**
     * Returns the newest date_created for the complaint as a formatted date string, or null when
     * the complaint has no rows, because MAX is then NULL. A non-numeric stored value makes
     * Long.parseLong throw NumberFormatException.
     */
    public static String getLastDateUpdated(String complaintCategoryName,
                                            SQLiteDatabase dbObject) {
        String lastDateUpdated = "SELECT MAX(" + KnQuestionnaire.DATE_UPDATED + ") FROM "
                + KnQuestionnaire.TABLE_KN_QUESTIONNAIRE + " WHERE "
                + KnQuestionnaire.COMPLAINT_ID + "=?";
        Cursor cursor = dbObject.rawQuery(lastDateUpdated, new String[]{String.valueOf(complaintCategoryName)});

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String lastDate = cursor.getString(0);
            if (StringUtils.isNotBlank(lastDate)) {
                long dateLong = Long.parseLong(lastDate);
                cursor.close();
                return ConstantDef.dateFormatYearMonthDay.format(dateLong);
            }
        }
        cursor.close();
        return null;
    }


    /*
     * get Last Date of covid Vaccine
     * */
    public static String getCovidLastDateUpdated(SQLiteDatabase dbObject) {
        String lastDateUpdated = "SELECT MAX(" + KnQuestionnaire.DATE_UPDATED + ") FROM "
                + KnQuestionnaire.TABLE_KN_QUESTIONNAIRE + " WHERE "
                + KnQuestionnaire.COMPLAINT_ID + "= 10515 AND "
                + KnQuestionnaire.COMPLAINT_NAME + " ='COVID Vaccination' ";

        Cursor cursor = dbObject.rawQuery(lastDateUpdated, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String lastDate = cursor.getString(0);
            if (StringUtils.isNotBlank(lastDate)) {
                long dateLong = Long.parseLong(lastDate);
                cursor.close();
                return ConstantDef.dateFormatYearMonthDay.format(dateLong);
            }
        }
        cursor.close();
        return null;
    }


    /**
     * Has the same effect as deleteAllQuestionnaire, without logging the count.
     */
    public static void deleteAllQuestionaireData(SQLiteDatabase dbObject) {
        dbObject.delete(TABLE_KN_QUESTIONNAIRE, null, null);
    }

    /**
     * Builds up to three SELECTs, one each for the triage complaint, vitals and baseline, and
     * joins them with UNION in the order set by the contract's sequence numbers. Each SELECT uses
     * min(sequence_id) with bare columns, so SQLite returns the question, options and emergency
     * values from the row that holds the lowest active sequence id.
     */
    public static String getQueryForQuestionaire(KnComplaintContract knComplaintContract) {
        String completeQuery = "";
        List queries = new ArrayList<>(3);
        String vitalQuery = "Select min(" + SEQUENCE_ID + "), " + QUESTION + ", " + QUESTION_OPTIONS_XML + ", " + EMERGENCY + " from " + TABLE_KN_QUESTIONNAIRE
                + " where " + COMPLAINT_NAME + " = 'Vitals' and " + KEY_STATUS + " = 1";
        String baselineQuery = "Select min(" + SEQUENCE_ID + "), " + QUESTION + ", " + QUESTION_OPTIONS_XML + ", " + EMERGENCY + " from " + TABLE_KN_QUESTIONNAIRE
                + " where " + COMPLAINT_NAME + " = 'Baseline' and "+KEY_STATUS + " = 1";
        String triageQuery = "Select min(" + SEQUENCE_ID + "), " + QUESTION + ", " + QUESTION_OPTIONS_XML + ", " + EMERGENCY + " from " + TABLE_KN_QUESTIONNAIRE
                + " where "+ COMPLAINT_ID + " = " + knComplaintContract.getServerComplaintId() + " and "+KEY_STATUS + " = 1";
        // Each part is inserted at its sequence number minus one, or at the end when the list
        // holds fewer entries than that. Example: complaint 1, vitals 2 and baseline 3 give
        // triage, vitals, baseline; complaint 2 and vitals 1 give vitals, triage.
        if (knComplaintContract.getComplaint_seq_no() > 0)
            queries.add(Math.min(knComplaintContract.getComplaint_seq_no() - 1, queries.size()), triageQuery);
        else
            queries.add(knComplaintContract.getComplaint_seq_no(), triageQuery);
        if (knComplaintContract.getInlcude_vitals() == 1)
            queries.add(Math.min(knComplaintContract.getVitals_seq_no() - 1, queries.size()), vitalQuery);
        if (knComplaintContract.getInclude_baseline() == 1)
            queries.add(Math.min(knComplaintContract.getBaseline_seq_no() - 1, queries.size()), baselineQuery);

        // Adds " UNION " after every entry except the last, so three entries give T UNION V UNION
        // B.
        for (int i = 0; i < queries.size(); i++) {
            if (!TextUtils.isEmpty((String) queries.get(i))) {
                completeQuery += queries.get(i);
                if (i == queries.size() - 1)
                    continue;
                completeQuery += " UNION ";
            }
        }
        return completeQuery;
    }

    /**
     * Runs the query, finds question_options_xml by name in each row, and parses it with Gson into
     * CategoryItemName. The query must therefore return that column, as the UNION query built
     * above does. An empty list comes back when there are no rows.
     */
    public static ArrayList<CategoryItemName> getQuestionaire(String query, SQLiteDatabase database) {
        ArrayList<CategoryItemName> arrayList = new ArrayList<>();
        Gson gson = new Gson();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String questionaire = cursor.getString(cursor.getColumnIndex(QUESTION_OPTIONS_XML));
                CategoryItemName itemName = gson.fromJson(questionaire, CategoryItemName.class);
                arrayList.add(itemName);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Maps a 1-based question position to the complaint id whose questions serve that position.
     * When all three sequence numbers are 0, position 1 belongs to the server complaint. Otherwise
     * the complaint's, vitals' or baseline's sequence number is matched, and vitals and baseline
     * return fixed ids.
     */
    public static int getSequenceComplaintId(KnComplaintContract knComplaintContract, int questionNo, SQLiteDatabase database) {
        if (knComplaintContract.getComplaint_seq_no() == 0 && knComplaintContract.getVitals_seq_no() == 0
                && knComplaintContract.getBaseline_seq_no() == 0 && questionNo == 1)
            return knComplaintContract.getServerComplaintId();
        else if (knComplaintContract.getComplaint_seq_no() == questionNo)
            return knComplaintContract.getServerComplaintId();
        else if (knComplaintContract.getInlcude_vitals() == 1 && knComplaintContract.getVitals_seq_no() == questionNo)
            return 10600;
        else if (knComplaintContract.getInclude_baseline() == 1 && knComplaintContract.getBaseline_seq_no() == questionNo)
            return 60000;

        String query = "";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
        return -1;
    }

    /**
     * The return value is the reverse of a presence flag: 0 when the complaint has at least one
     * row, 1 when it has none. count() always yields one row, so the final return of 1 is reached
     * only when the cursor is null.
     */
    public static int isQuestionaireExist(int complaintId, SQLiteDatabase database) {
        String query = "Select count(" + ID + ") as count from " + TABLE_KN_QUESTIONNAIRE + " where " + COMPLAINT_ID + " = " + complaintId;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count > 0 ? 0 : 1;
        }
        return 1;
    }
}
