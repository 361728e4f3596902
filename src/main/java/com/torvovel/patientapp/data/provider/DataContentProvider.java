/*
 * Inserts rows into the patient table of a SQLite database and returns each new row's content URI.
 * onCreate builds a DbHelper and opens a writable handle that insert then uses directly. A static
 * UriMatcher registers a collection path and a numeric-id path under the provider authority. After
 * a successful insert, observers of the new row's URI are notified through the content resolver.
 */
package com.torvovel.patientapp.data.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;

public class DataContentProvider extends ContentProvider {
    private static final String AUTHORITY = "com.torvovel.patientapp.data.provider";
    static final UriMatcher uriMatcher;
    static final int Patient_ID = 2;

    private static HashMap<String, String> Patient_PROJECTION_MAP;
    static final int Patient = 1;
    static final String URL = "content://" + AUTHORITY + "/patient";
    static final Uri CONTENT_URI = Uri.parse(URL);
    private SQLiteDatabase db;
    private DbHelper dbHelper;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "patient", Patient);
        uriMatcher.addURI(AUTHORITY, "patient/#", Patient_ID);
    }

    @Override
    public String getType(Uri uri) {
        throw new IllegalArgumentException("Unsupported URI: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowID;

        Log.e("reponse", "Withint Insert Methods");
        // SQLiteDatabase.insert returns the new rowid, or -1 on error, so the rowID > 0 test below
        // decides between returning a URI and throwing SQLException.
        rowID = db.insert("patient", "", values);
        Log.e("rowID", rowID + "");
        if (rowID > 0) {
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }
        throw new SQLException("Failed to add a record into " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {
        Log.e("Within Query Method", "Within Query Method");
        return null;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext(), "");
        // The handle opened here is kept in db and reused by insert without being reopened.
        db = dbHelper.getWritableDatabase();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new RuntimeException("No content provider URI match.");
    }

}
