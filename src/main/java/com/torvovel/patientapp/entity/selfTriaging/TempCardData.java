/*
 * Card answers a patient saved as a draft (temp_card_data): the answered cards of one flow
 * (named by an id such as "Web Check-In") at one time, kept as JSON until the flow is finished.
 */
package com.torvovel.patientapp.entity.selfTriaging;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class TempCardData {

    public static final String TABLE_TEMP_CARD_DATA = "temp_card_data";

    public static final String CREATED_TEMP_CARDDATA_TABLE = "CREATE TABLE " + TABLE_TEMP_CARD_DATA + "("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + "temp_id TEXT,"
            + "created_on_utc LONG,"
            + "card_json TEXT)";

    /** Saves the cards as the draft of this id and time, replacing an earlier one. */
    public static void insert_Into_TempCard_table(ArrayList cards, String id, Long date, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("temp_id", id);
        values.put("created_on_utc", date);
        values.put("card_json", new Gson().toJson(cards));
        String[] args = {String.valueOf(id), String.valueOf(date)};
        if (db.update(TABLE_TEMP_CARD_DATA, values, "temp_id = ? AND created_on_utc = ?", args) == 0) {
            db.insert(TABLE_TEMP_CARD_DATA, null, values);
        }
    }

    /** The cards of the draft of this id and time, read back as objects of cardClass. */
    public static ArrayList fetchTempSavedData(String id, Long date, Class cardClass, SQLiteDatabase db) {
        ArrayList cards = new ArrayList();
        Cursor c = db.query(TABLE_TEMP_CARD_DATA, new String[]{"card_json"}, "temp_id = ? AND created_on_utc = ?",
                new String[]{String.valueOf(id), String.valueOf(date)}, null, null, null);
        if (c.moveToFirst() && c.getString(0) != null) {
            Gson gson = new Gson();
            JsonElement json = new JsonParser().parse(c.getString(0));
            if (json.isJsonArray()) {
                for (JsonElement card : (JsonArray) json) {
                    cards.add(gson.fromJson(card, cardClass));
                }
            }
        }
        c.close();
        return cards;
    }
}
