/*
 * Shows the "other" notification messages that DbHelper.getOtherMessages returns from the local
 * database. onCreate sets up the toolbar with an up button and loads the list. onNewIntent reloads
 * it when the running activity receives a new intent. Both onNewIntent and onResume call
 * DbHelper.updateUnReadMessages. The inner ArrayAdapter draws each NotificationInfo as a row with
 * one TextView.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.model.NotificationInfo;

import java.util.ArrayList;
import java.util.List;

public class OtherNotificationActivity extends AppCompatActivity {
    private Activity mActivity;
    private Toolbar toolbar;
    private ListView mListView;
    private DbHelper mDbHelper;
    /**
     * Each load replaces this with the list the database returns, so it is null whenever
     * getOtherMessages returns null.
     */
    private List<NotificationInfo> notificationList = new ArrayList<>();
    private OtherNotificationAdaper otherNotificationAdaper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_notification_activity);
        mActivity = this;
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Other Notifications");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDbHelper = DbHelper.getInstance(getApplicationContext());
        mListView = (ListView) findViewById(R.id.lst_notification);
        // Loads the list once here; after that it reloads only through onNewIntent, not onResume.
        getNotificationFromDB();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getNotificationFromDB() {
        // Empties the previous list object, which an existing adapter may still hold as its data.
        notificationList.clear();
        if (otherNotificationAdaper != null)
            otherNotificationAdaper.notifyDataSetChanged();
        List<NotificationInfo> mNotificationList = mDbHelper.getOtherMessages();
        notificationList = mNotificationList;
        // A new adapter is built only when rows exist; with a null or empty result the ListView
        // keeps whatever adapter it already had.
        if (mNotificationList != null && mNotificationList.size() > 0) {
            otherNotificationAdaper = new OtherNotificationAdaper(OtherNotificationActivity.this, R.layout.notification_item, notificationList);
            mListView.setAdapter(otherNotificationAdaper);
            otherNotificationAdaper.notifyDataSetChanged();
        }
    }

    private class OtherNotificationAdaper extends ArrayAdapter<NotificationInfo> {
        private Context mContext;
        private List<NotificationInfo> notificationAdapterList = new ArrayList<NotificationInfo>();


        /**
         * Holds the same list object the activity stored in notificationList, and getCount reports
         * that list's size.
         */
        public OtherNotificationAdaper(Context context, int resource, List<NotificationInfo> objects) {
            super(context, resource, objects);
            mContext = context;
            this.notificationAdapterList = objects;
        }

        @Override
        public int getCount() {
            return this.notificationAdapterList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            OtherNotificationAdaper.ViewHolder holder = null;
            // On a fresh row the holder caches the TextView in the row's tag, so recycled rows
            // skip the findViewById lookup.
            if (row == null) {
                holder = new OtherNotificationAdaper.ViewHolder();
                LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.notification_item, null);
                holder.txtMsg = (TextView) row.findViewById(R.id.txt_notification_msg);
                row.setTag(holder);
            } else {
                holder = (OtherNotificationAdaper.ViewHolder) row.getTag();
            }
            NotificationInfo notificationInfo = notificationAdapterList.get(position);

            // Strip the "FCM: " prefix from push messages before display
            if (notificationInfo.getNotificationMsg().contains("FCM: ")) {
                // replace removes every occurrence anywhere in the text, not only a leading one;
                // for example "FCM: Hello" is shown as "Hello".
                String originalString = notificationInfo.getNotificationMsg().replace("FCM: ", "");
                holder.txtMsg.setText(originalString);
            } else {
                holder.txtMsg.setText(notificationInfo.getNotificationMsg());
            }
            return (row);
        }

        private class ViewHolder {
            TextView txtMsg;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getNotificationFromDB();
        // Runs after the reload, with a null check that onResume does not make.
        if (mDbHelper != null)
            mDbHelper.updateUnReadMessages(mActivity);
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so every return to the foreground calls updateUnReadMessages
        // even though the list itself is not reloaded.
        mDbHelper.updateUnReadMessages(mActivity);
        super.onResume();
    }
}
