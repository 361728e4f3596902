/*
 * Lists the stored alerts from the alert cursor the notification screen loads: each row shows the
 * alert's type, its text (a "FCM: " push prefix removed, as the other notification list does) and
 * the time it was last updated, in the notification_item layout.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;

public class NotificationItemAdapter extends CursorAdapter {
    private final LayoutInflater mInflater;

    public NotificationItemAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.notification_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView typeTxt = view.findViewById(R.id.txt_notification_type);
        TextView msgTxt = view.findViewById(R.id.txt_notification_msg);
        TextView dateTxt = view.findViewById(R.id.txt_notification_date);
        String message = cursor.getString(cursor.getColumnIndexOrThrow("messgage_text"));
        typeTxt.setText(cursor.getString(cursor.getColumnIndexOrThrow("message_type")));
        msgTxt.setText(message == null ? "" : message.replace("FCM: ", ""));
        dateTxt.setText(cursor.getString(cursor.getColumnIndexOrThrow("date_updated")));
    }
}
