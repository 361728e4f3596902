/*
 * Stores the patient's quick-reply chat messages in one SQLite table built from the column-name
 * constants. The seeding method that takes only a database calls the single-row overload five
 * times with one shared timestamp. addChatsTemplateinDB appends a user's message, and
 * fetchChatsTemplateFromDB reads back every row not flagged deleted as MultiSelectList.mItems.
 * deleteTemplatesFromDB sets that flag by matching message text. Rows are never removed, so the
 * deleted flag alone hides a message from the list.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torvovel.patientapp.activity.MultiSelectList;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;

public class ChatTemplates {

    public static final String CHAT_TEMPLATE = "chat_template_patient";
    public static final String KEY_ID = "id";
    public static final String MESSAGE_TEXT= "messgage_text";
    public static final String DATE_CREATED = "date_created";
    public static final String DATE_UPDATED = "date_updated";
    public static final String DELETED = "deleted";
    public static final String STATUS = "status";
    /**
     * Both date columns are NOT NULL with a CURRENT_TIMESTAMP default, so inserts that omit them,
     * as addChatsTemplateinDB does, still get a time filled in by SQLite.
     */
    public static final String TABLE_CHAT_TEMPLATE_CREATION_STRING = "CREATE TABLE "
            + CHAT_TEMPLATE + " ("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + MESSAGE_TEXT + " TEXT,"
            + DELETED + " INTEGER,"
            + STATUS + " TEXT,"
            + DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL ,"
            + DATE_UPDATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL)";



    public static void insertDefaultTemplates(SQLiteDatabase _db) {
        // One value is read and reused, so all five seeded rows carry the same created and updated
        // time.
        String date = Helper.getCurrentTimeStamp();

        ChatTemplates.insertDefaultTemplates("Having Constipation.", 0 , "active", date , date, _db);
        ChatTemplates.insertDefaultTemplates("My nausea is not going away.", 0 , "active", date , date, _db);
        ChatTemplates.insertDefaultTemplates("Feeling very tired throughout the day.", 0 , "active" , date , date, _db);
        ChatTemplates.insertDefaultTemplates("Having swelling in Abdomen and legs.", 0 , "active", date , date, _db);
        ChatTemplates.insertDefaultTemplates("Fever greater than 100 deg F .", 0 , "active", date , date , _db);

    }

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 if the insert failed; either way the
     * result is only logged.
     */
    public static void insertDefaultTemplates(String text, int deleted, String status, String date , String dateUpdate, SQLiteDatabase _db) {
        ContentValues values = new ContentValues();
        values.put(DATE_CREATED, date);
        values.put(DATE_UPDATED, dateUpdate);
        values.put(STATUS, status);
        values.put(MESSAGE_TEXT, text);
        values.put(DELETED, deleted);
        long template_id = _db.insert(CHAT_TEMPLATE, null, values);
        Log.e("template inserted at :::", template_id + "");
    }

    public static ArrayList fetchChatsTemplateFromDB(SQLiteDatabase _db) {
        // Only rows with deleted equal to 0 are returned; id is selected too, but only the message
        // text is read below.
        String query = "SELECT " + KEY_ID + "," + MESSAGE_TEXT + " FROM " + CHAT_TEMPLATE + " WHERE " + DELETED + "=0";
        Cursor cur = _db.rawQuery(query, null);

        ArrayList<MultiSelectList.mItems> chatTemplateList = new ArrayList<MultiSelectList.mItems>();
        Log.e("Within chat template::::", "cur.getCount()::" + cur.getCount());
        int i = 0;
        // An empty table makes moveToFirst false, so the loop is skipped and an empty list is
        // returned.
        if (cur.moveToFirst() && cur.getCount()>0) {
            do {
                String messageText = cur.getString(cur.getColumnIndex(ChatTemplates.MESSAGE_TEXT));
                chatTemplateList.add(new MultiSelectList.mItems(messageText));
                Log.e("added @ chatTemplateList.length::", chatTemplateList.size() + "  ::::" + i);
                i++;
            } while (cur.moveToNext());
            cur.close();
        }
        return chatTemplateList;
    }

    public static void addChatsTemplateinDB(String items, SQLiteDatabase _db) {
        ContentValues values = new ContentValues();
        // Status is not set here, so it stays NULL, unlike the seeded rows marked "active".
        values.put(MESSAGE_TEXT, items);
        values.put(DELETED, 0);
        long template_id = _db.insert(CHAT_TEMPLATE, null, values);
        Log.e("inserted at @@@@:::::", template_id + "");
    }

    public static void deleteTemplatesFromDB(ArrayList<MultiSelectList.mItems> listTemplate, SQLiteDatabase _db) {
        for (int i = 0; i < listTemplate.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(DELETED, 1);
            // Matching is by message text, not id, so one entry flags every row holding that text;
            // two stored "Having Constipation." rows are both hidden by a single list entry, and
            // text with no match updates 0 rows.
            int updatecount = _db.update(CHAT_TEMPLATE,values, MESSAGE_TEXT + " = ?", new String[]{listTemplate.get(i).getName()});
            Log.i("deleted :::::", updatecount + "::::" + String.valueOf(listTemplate.get(i)));
        }

    }

}
