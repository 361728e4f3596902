/*
 * Builds the records screen as four tabs, Visits, Lab, Images and Vaccination, each hosting its
 * own activity started with the extras this activity received. The first tab shown comes from the
 * set_inner_tab_visit extra. A local broadcast named Tab_changed_status can later move to a tab
 * chosen from the launch extras. Activity results reach this host and are relayed by hand to the
 * image upload fragment and, when it applies, to the immunization screen.
 */
package com.torvovel.patientapp.activity;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.immunization.ImmunizationActivity;

public class RecordsTabLayoutActivity extends TabActivity implements TabHost.OnTabChangeListener {

    private TabHost tabHost;

    /**
     * Extras of the launching Intent. Replaced in onNewIntent and reread from getIntent() in the
     * receiver.
     */
    private Bundle newBundle;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.records_tab_layout);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        init();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers changeTabIndex for the Tab_changed_status local broadcast each time the
        // activity starts.
        LocalBroadcastManager.getInstance(this).registerReceiver(changeTabIndex, new IntentFilter("Tab_changed_status"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeTabIndex);
        super.onStop();
    }

    private void init() {

        tabHost = getTabHost();
        tabHost.setOnTabChangedListener(this);
        intent = getIntent();
        newBundle = getIntent().getExtras();

        setTab();
    }

    @SuppressWarnings("deprecation")
    private void setTab() {
        Intent intentVisit = new Intent();
        // All four tab activities get the same extras as this activity.
        intentVisit.putExtras(newBundle);
        intentVisit.setClass(RecordsTabLayoutActivity.this, PatientRecordsActivity.class);

        Intent intentLab = new Intent();
        intentLab.putExtras(newBundle);
        intentLab.setClass(RecordsTabLayoutActivity.this, LabReportActivity.class);

        Intent intentImages = new Intent();
        intentImages.putExtras(newBundle);
        intentImages.setClass(RecordsTabLayoutActivity.this, RecordsTabImagingActivity.class);

        Intent intentVaccination = new Intent();
        intentVaccination.putExtras(newBundle);
        intentVaccination.setClass(RecordsTabLayoutActivity.this, ImmunizationActivity.class);

        // The order of addTab calls fixes the indices 0 Visits, 1 Lab, 2 Images and 3 Vaccination,
        // and set_inner_tab_visit indexes into this order.
        addTab("Visits", "Visits", createTabDrawable(R.drawable.icon_rx_selected, R.drawable.icon_rx),
                intentVisit);
        addTab("Lab", "Lab", createTabDrawable(R.drawable.icon_radar_selected, R.drawable.icon_radar),
                intentLab);
        addTab("Images", "Images", createTabDrawable(R.drawable.icon_calendar_selected, R.drawable.icon_calendar),
                intentImages);

        // Uses the same icon resources as the Images tab.
        addTab("Vaccination", "Vaccination", createTabDrawable(R.drawable.icon_calendar_selected, R.drawable.icon_calendar),
                intentVaccination);

        int position = 0;

        // Example: set_inner_tab_visit 2 opens the Images tab. Without the key, tab 0 (Visits)
        // opens.
        if (newBundle != null && newBundle.containsKey("set_inner_tab_visit")) {
            position = newBundle.getInt("set_inner_tab_visit");
        }

        tabHost.setCurrentTab(position);

    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Reads the tab index from the new Intent's extras with the same default of 0 as setTab.
        tabHost.clearAllTabs();
        newBundle = intent.getExtras();
        setTab();

        int position = 0;

        if (newBundle != null && newBundle.containsKey("set_inner_tab_visit")) {
            position = newBundle.getInt("set_inner_tab_visit");
        }
        tabHost.setCurrentTab(position);
        super.onNewIntent(intent);
    }

    private void addTab(String labelId, String tag, Drawable tabDrawable, Intent intent) {

        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(createTabIndicator(labelId, tabDrawable));
        tabSpec.setContent(intent);
        tabHost.addTab(tabSpec);
    }

    private View createTabIndicator(String labelId, Drawable drawable) {

        // tab widget is the parent, not attached to it
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.records_tab_indicator, tabHost.getTabWidget(),
                false);

        final TextView tv = (TextView) tabIndicator.findViewById(R.id.text_view_tab_title);
        tv.setText(labelId);

        return tabIndicator;
    }

    /**
     * Builds a two-state icon: the first resource for the selected state and the second for the
     * enabled state. StateListDrawable uses the first entry that matches, and a selected tab is
     * also enabled. So the selected state must be added before the enabled one, or the selected
     * image would never be shown.
     */
    private Drawable createTabDrawable(int selectedDrawableId, int focusDrawableId) {
        Resources res = getResources();
        StateListDrawable sld = new StateListDrawable();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Requests the ARGB_4444 pixel format when decoding the icons.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;


        Bitmap backgroundDecoded = BitmapFactory.decodeResource(res, selectedDrawableId, options);
        Bitmap backgroundOriginalDecoded = BitmapFactory.decodeResource(res, focusDrawableId, options);
        Bitmap backgroundDeselectedDecoded = BitmapFactory.decodeResource(res, selectedDrawableId, options);

        backgroundDecoded.recycle();

        Drawable pressed_image_drawable = new BitmapDrawable(res, backgroundDeselectedDecoded);
        sld.addState(new int[]{android.R.attr.state_selected}, pressed_image_drawable);


        Drawable original_image_drawable = new BitmapDrawable(res, backgroundOriginalDecoded);
        sld.addState(new int[]{android.R.attr.state_enabled}, original_image_drawable);

        return sld;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The upload fragment gets every result, whatever the request code, as long as the static
        // reference is set.
        super.onActivityResult(requestCode, resultCode, data);
        if (RecordsTabImagingActivity.mRecordsPatientSelfUploadImageFragment != null) {
            RecordsTabImagingActivity.mRecordsPatientSelfUploadImageFragment.activityResultValue(requestCode, resultCode, data);
        }
        // The immunization screen gets results only while its new-immunization flag is set and it
        // is the activity of the current tab.
        if (ImmunizationActivity.isNewImmunization && getCurrentActivity() instanceof ImmunizationActivity) {
            ((ImmunizationActivity) getCurrentActivity()).activityResultValue(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTabChanged(String tabId) {

    }

    /**
     * Reads getIntent() rather than the broadcast's Intent. Because onNewIntent never calls
     * setIntent, these are the original launch extras. It moves to set_inner_tab_visit only when
     * set_inner_tab equals 1, and otherwise goes to tab 0. Example: {set_inner_tab:1,
     * set_inner_tab_visit:3} selects Vaccination, while {set_inner_tab:0} selects Visits.
     */
    private BroadcastReceiver changeTabIndex = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            newBundle = getIntent().getExtras();
            int position = 0;

            if (newBundle != null && newBundle.containsKey("set_inner_tab_visit") && newBundle.containsKey("set_inner_tab")
                    && newBundle.getInt("set_inner_tab") == 1) {
                position = newBundle.getInt("set_inner_tab_visit");
            }

            tabHost.setCurrentTab(position);
        }
    };
}
