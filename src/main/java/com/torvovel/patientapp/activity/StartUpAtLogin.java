/*
 * Runs the onboarding pager shown at login. onCreate builds the page list, wires the next button
 * and the pager, then reads the user session, the first patient row's country and the monitoring
 * language. The page-change listener writes the selected page into currentPagePos and
 * navigateToAccept. The next button reads those two fields to either move one page forward or, on
 * page index 4, open AcceptLicenseAgreementActivityKot and close this screen. Back presses go through
 * Helper.doubleTapExit instead of the default finish.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.torvovel.patientapp.GalleryWidget.BlastPagerAdapter;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.StartopPageEntity;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementActivityKot;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.kotlinmvvm.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public class StartUpAtLogin extends AppCompatActivity {
    Activity mActivity;
    private CustomViewPager viewpager;
    private BlastPagerAdapter mBlastPagerAdapter;
    /**
     * Index of the page last reported by onPageSelected; it starts at 0 because the pager opens on
     * its first page, and the next button advances from here.
     */
    private int currentPagePos = 0;
    /**
     * True only while page index 4 is selected; it switches the next button from paging forward to
     * leaving for the license screen.
     */
    private boolean navigateToAccept = false;
    RelativeLayout rl_parent, rv_nextBtn;
    SessionManager session;
    ArrayList<StartopPageEntity> startopPageEntities;
    HashMap<String, String> user;
    /**
     * Default kept when there is no patient row or its country value is empty.
     */
    String country = "India";
    private String monitoring_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_startup1_new);
        mActivity = this;
        // The page entities must exist before setViewPagerAdapter, which hands them to the
        // adapter.
        startopPageEntities = new StartopPageEntity().getValueForOtherLocation();
        // initViews must run before clickListeners and setViewPagerAdapter, because both use the
        // views it looks up.
        initViews();
        clickListeners();
        setViewPagerAdapter();
        Helper.changeNotificatonBarColor(mActivity, getColor(R.color.black));
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();

        // Only the first row of the patient cursor is read; a null or empty cursor leaves country
        // at its default.
        Cursor pCurs = DbHelper.getInstance(this).getPatientFromDb();

        if (pCurs != null && pCurs.getCount() > 0) {
            pCurs.moveToFirst();
            country = pCurs.getString(pCurs.getColumnIndex("country"));
        }
        if (pCurs != null) {
            pCurs.close();
        }
        // Catches a null or empty country column, e.g. a row whose country is null falls back to
        // "India".
        if (TextUtils.isEmpty(country)) {
            country = "India";
        }
        // A missing monitoring_language preference falls back to "english".
        if (CommanStoredPreferences.getSentenceStringPref(this, "monitoring_language")!= null){
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(this, "monitoring_language");
        } else {
            monitoring_language = "english";
        }
    }

    private void initViews() {
        rl_parent=findViewById(R.id.rl_parent);
        viewpager=findViewById(R.id.viewpager);
        rv_nextBtn=findViewById(R.id.rv_nextBtn);
    }


    private void clickListeners() {
        rv_nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigateToAccept){
                    checkAndNavigateUser();
                } else {
                    // Smooth-scrolls one page forward, e.g. from page 2 it selects page 3, and
                    // onPageSelected then moves currentPagePos to 3.
                    viewpager.setCurrentItem(currentPagePos + 1, true);
                }
            }
        });
    }

    //setup view pager adapter
    private void setViewPagerAdapter() {
        viewpager.setEnabledSwipe(true);
        viewpager.setOffscreenPageLimit(0);
        mBlastPagerAdapter = new BlastPagerAdapter(StartUpAtLogin.this, startopPageEntities) {
            @Override
            public void changeStatusBarColor(int colorId) {
                // Lets each page of the adapter recolor the status bar through this activity.
                Helper.changeNotificatonBarColor(mActivity, colorId);
            }
        };
        viewpager.setAdapter(mBlastPagerAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for every selection, by swipe or by button, so the next button's mode
                // always matches the visible page.
                checkConditions(position);
                if (position == 0 || position == 1 || position == 2|| position == 3 || position == 4) {
                    Helper.changeNotificatonBarColor(mActivity, getColor(R.color.black));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void checkConditions(int position) {
        currentPagePos = position;
        // Page index 4 is treated as the last onboarding page here, independent of the adapter's
        // page count.
        if (currentPagePos == 4){
            navigateToAccept = true;
        }else {
            navigateToAccept = false;
        }
    }


    private void checkAndNavigateUser() {

        Intent in = new Intent(mActivity, AcceptLicenseAgreementActivityKot.class);
        // SINGLE_TOP reuses an AcceptLicenseAgreementActivityKot already at the top of the stack
        // instead of stacking a second one; finish then removes this screen so back does not
        // return to it.
        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(in);
        finish();
    }


    @Override
    public void onBackPressed() {
        Helper.doubleTapExit(mActivity);
    }
}
