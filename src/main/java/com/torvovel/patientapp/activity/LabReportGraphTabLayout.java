/*
 * Sets up two tabs, and each one is given the incoming test name. The tab labelled "Chart" opens
 * LabReportDataTableActivity, and the tab labelled "Graph" opens LabReportGraphActivity. The first
 * tab is selected on start.
 */
package com.torvovel.patientapp.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.torvovel.patientapp.R;

public class LabReportGraphTabLayout extends TabActivity {
    public static final String KEY_TEST_NAME = "testName";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("FTRRR");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lab_report_chart_tab_activity);
        System.out.println("FFFFFFF");
        TabHost tabHost = getTabHost();
        Intent intent=getIntent();
        Intent manaualIntent = new Intent().setClass(this, LabReportDataTableActivity.class);
        if(intent!=null){
            // Forwarded under the same key that each child activity reads.
            manaualIntent.putExtra(KEY_TEST_NAME, intent.getStringExtra(KEY_TEST_NAME));
        }
        TabHost.TabSpec tabMenuSpec1 = tabHost
                .newTabSpec("Chart").setIndicator("Chart")
                .setContent(manaualIntent);
        Intent graphIntent = new Intent().setClass(this, LabReportGraphActivity.class);
        if(intent!=null){
            graphIntent.putExtra(KEY_TEST_NAME, intent.getStringExtra(KEY_TEST_NAME));
        }
        TabHost.TabSpec tabMenuSpec2 = tabHost
                .newTabSpec("Graph").setIndicator("Graph")
                .setContent(graphIntent);
        if(tabHost != null){

            // Errors thrown while the tabs are added or selected are printed, and onCreate still
            // returns.
            try{
                tabHost.addTab(tabMenuSpec1);
                tabHost.addTab(tabMenuSpec2);
               tabHost.setCurrentTab(0);
            }catch(Error e){
                e.printStackTrace();
            }
        }

    }
}
