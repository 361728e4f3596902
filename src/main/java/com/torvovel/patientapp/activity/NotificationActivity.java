/*
 * Lists stored alerts, newest first, using a CursorLoader over the patient content provider's
 * alert URI. onCreate finds the views, sets up the toolbar with an up arrow, starts loader 0 and
 * attaches a NotificationItemAdapter that begins with no cursor. Load results are swapped into
 * that adapter, and a reset swaps in null. The up arrow closes the screen.
 */
package com.torvovel.patientapp.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.NotificationItemAdapter;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;

/**
 * Notification list
 */
public class NotificationActivity extends AppCompatActivity implements  LoaderManager.LoaderCallbacks<Cursor>{

    private NotificationItemAdapter notificationItemAdapter;
    private Toolbar toolbar;
    /**
     * The id column is aliased to _id because Android cursor adapters look rows up by a column of
     * that name. The other names must match the provider's columns exactly as spelled here.
     */
    private String[] projection = {"id as _id","message_type","messgage_text","date_updated"};
    private ListView notification_listview;
    private LoaderManager loadermanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initView();
        setHeader();
        setContent();
    }


    private void initView()
    {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        notification_listview = (ListView)findViewById(R.id.notification_list);
    }


    private void setHeader()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setContent()
    {
        loadermanager = getSupportLoaderManager();
        // Loader id 0 is the only loader, so onCreateLoader ignores the id and bundle it receives.
        loadermanager.initLoader(0,null,this);
        notificationItemAdapter = new NotificationItemAdapter(this,null,0);
        notification_listview.setAdapter(notificationItemAdapter);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Excludes rows whose message_type is Text, thumbnailImage or thumbnailPDF, and orders the
        // rest by receiver_received_date_time descending, so the latest alert comes first.
        return new CursorLoader(this, PatientEntityContentProvider.ALERT_LIST_URI,projection,"message_type not in('Text','thumbnailImage', 'thumbnailPDF')",null,"receiver_received_date_time DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // A null cursor is ignored, leaving whatever the adapter already shows.
        if (data != null) {
            notificationItemAdapter.swapCursor(data);
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the adapter's hold on the old cursor, since the loader is about to close it.
        notificationItemAdapter.swapCursor(null);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // app icon in action bar clicked; goto parent activity.
                this.finish();

            }
        }
        return super.onOptionsItemSelected(item);
    }


}
