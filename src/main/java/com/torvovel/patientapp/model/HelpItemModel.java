/*
 * One help link (a video or a PDF) with its subject, as the help screen lists it, and the contract of
 * the local table pt_help_detail that keeps the list between visits: insertHelpDataIntoLocalDB
 * replaces the stored list with the one fetched from the server, and getHelpData reads it back in
 * server row order.
 */
package com.torvovel.patientapp.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.io.Serializable;
import java.util.ArrayList;

public class HelpItemModel implements Serializable {

    private int serverrowId;
    private String url;
    private String url_type;
    private String subject;

    private static final String TABLE = "pt_help_detail";

    public HelpItemModel(int serverrowId, String url, String url_type, String subject) {
        this.serverrowId = serverrowId;
        this.url = url;
        this.url_type = url_type;
        this.subject = subject;
    }

    /**
     * Replaces every stored row with the given list in one transaction and returns the row id of
     * the last insert (-1 when an insert fails).
     */
    public static Long insertHelpDataIntoLocalDB(ArrayList<HelpItemModel> list, SQLiteDatabase db) {
        long rowId = -1;
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            long now = System.currentTimeMillis();
            for (HelpItemModel item : list) {
                ContentValues values = new ContentValues();
                values.put("serverrowId", item.serverrowId);
                values.put("url", item.getUrl());
                values.put("url_type", item.getUrl_type());
                values.put("subject", item.getSubject());
                values.put("syncDateTime", now);
                rowId = db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rowId;
    }

    public static ArrayList<HelpItemModel> getHelpData(SQLiteDatabase db) {
        ArrayList<HelpItemModel> list = new ArrayList<>();
        Cursor cursor = db.query(TABLE, new String[]{"serverrowId", "url", "url_type", "subject"},
                null, null, null, null, "serverrowId");
        try {
            while (cursor.moveToNext()) {
                list.add(new HelpItemModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_type() {
        return url_type;
    }

    public String getSubject() {
        return subject;
    }
}
