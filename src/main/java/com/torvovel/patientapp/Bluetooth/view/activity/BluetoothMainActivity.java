/*
 * Hosts the Bluetooth measurement flow for the session patient and hands the reading back to the
 * calling screen as an activity result. onCreate starts Realm and the device libraries, makes sure
 * Realm holds at least one UserInfo built from the SessionManager details, reads the Height,
 * categoryName and categoryItemObj extras, and shows HomeFragmentController in a drawer that stays
 * locked closed. A reading can arrive three ways: from the home fragment through onDataReceived,
 * from a history selection through onFragmentEvent, or from a child activity through
 * onActivityResult. All three end in takeDataToRequiredScreen, which copies the first measurement
 * record into string extras, sets RESULT_OK and finishes.
 */
package com.torvovel.patientapp.Bluetooth.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.torvovel.patientapp.Bluetooth.controller.util.AppLog;
import com.torvovel.patientapp.Bluetooth.controller.util.Common;
import com.torvovel.patientapp.Bluetooth.model.entity.HistoryData;
import com.torvovel.patientapp.Bluetooth.model.entity.UserInfo;
import com.torvovel.patientapp.Bluetooth.model.enumerate.ActivityRequestCode;
import com.torvovel.patientapp.Bluetooth.model.service.LogViewService;
import com.torvovel.patientapp.Bluetooth.model.system.AppConfig;
import com.torvovel.patientapp.Bluetooth.model.system.ExportResultFileManager;
import com.torvovel.patientapp.Bluetooth.model.system.HistoryManager;
import com.torvovel.patientapp.Bluetooth.view.fragment.HistoryFragment;
import com.torvovel.patientapp.Bluetooth.view.fragment.UserProfileFragment;
import com.torvovel.patientapp.Bluetooth.view.fragment.controller.HomeFragmentController;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import io.realm.Realm;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.ohq.ble.OHQDeviceManager;
import jp.co.ohq.ble.enumerate.OHQBloodPressureMeasurementStatus;
import jp.co.ohq.ble.enumerate.OHQGender;
import jp.co.ohq.ble.enumerate.OHQMeasurementRecordKey;
import jp.co.ohq.utility.Types;

import org.apache.commons.lang.StringUtils;

/**
 * Besides being an activity, it receives callbacks from the navigation drawer, HistoryFragment,
 * UserProfileFragment and HomeFragmentController, so each of those must be hosted by this activity
 * for the events to arrive.
 */
public class BluetoothMainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        HistoryFragment.EventListener, UserProfileFragment.EventListener, HomeFragmentController.sendDataBackInterface {

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Opened in onCreate (and in onResume if closed), closed in onDestroy; every UserInfo query
     * and the seeding transaction run on it, so it must only be used on the UI thread that opened
     * it.
     */
    private Realm mRealm;
    private ImageView mUserImageView;
    private TextView mUserNameView;
    /**
     * Skip control that ends the flow with RESULT_OK and an empty intent, so the caller receives
     * no measurement extras.
     */
    private TextView tvSkip;
    private DbHelper dbHelper;
    /**
     * Session details map; only the keys PtName, PtSex and PtDob are read from it, once, in
     * onCreate.
     */
    HashMap<String, String> user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * Initialize Realm DB
         */
        Realm.init(getApplicationContext());
        // If one of these init calls throws IllegalStateException the rest of the block is skipped
        // and the exception is only printed, so onCreate carries on with whatever was already
        // initialised.
        try {
            /**
             * Initialize Application
             */
            AppConfig.init(getApplicationContext());
            HistoryManager.init(getApplicationContext());
            ExportResultFileManager.init(getApplicationContext());
            OHQDeviceManager.init(getApplicationContext());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Session class instance
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        dbHelper = DbHelper.getInstance(this);
        // These three fields must be filled before registerPresetUsers, which builds the seeded
        // UserInfo from them.
        patientName = user.get("PtName");
        patientGender = user.get("PtSex");
        patientDob = user.get("PtDob");
        /**
         * Initialize PreferenceManager Default Values.
         */
        PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.connectivity_settings, true);
        /**
         * Initialize Realm Instance.
         */
        mRealm = Realm.getDefaultInstance();

        /**
         * If you will not have any data then data will be added auto
         */
        if (mRealm.where(UserInfo.class).findAll().size() == 0) {
            registerPresetUsers(mRealm);
        }

        /**
         * Set Default Selected User
         */
        final UserInfo userInfo = mRealm.where(UserInfo.class).findFirst();
        AppConfig.sharedInstance()
                .setNameOfCurrentUser(userInfo.getName());

        /**
         * Setup Activity View.
         */
        setContentView(R.layout.activity_main_bluetooth);


        /**
         * Setup Toolbar
         */
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvSkip =  findViewById(R.id.tvSkip);

        setSupportActionBar(toolbar);

        /**
         * Setup Drawer Layout
         */
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        /**
         * Enable Bluetooth Adapter.
         */
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // Turns the adapter on without asking the user when it is off; enable() only starts the
        // switch, so the adapter may still be turning on when the fragments load.
        if (!btAdapter.isEnabled()) {
            btAdapter.enable();
        }

        /**
         * Setup Navigation View.
         */
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        /**
         * Setup Header
         */
        final View headerView = navigationView.getHeaderView(0);
        final View headerLayout = headerView.findViewById(R.id.nav_header);
        // Tapping the drawer header opens user selection; the request code comes from hashCode16
        // so onActivityResult can map it back with ActivityRequestCode.valueOf.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AppLog.vMethodIn();
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                startActivityForResult(
                        UserSelectionActivity.newIntent(BluetoothMainActivity.this),
                        ActivityRequestCode.UserSelection.hashCode16());
            }
        });

        // Passing false locks the drawer closed and hides the toggle icon, so the navigation menu
        // cannot be opened by swipe or toolbar button.
        setDrawerEnabled(false, drawer, toggle);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        mUserImageView = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.user_image);
        mUserNameView = (TextView) navigationView.getHeaderView(0).findViewById(R.id.user_name);
        final MenuItem userProfile = navigationView.getMenu().findItem(R.id.nav_user_profile);
        // The profile entry is disabled only when the current user is named exactly "Guest"
        // (case-sensitive); any other name enables it.
        if(AppConfig.sharedInstance().getNameOfCurrentUser().equals("Guest")){
            userProfile.setEnabled(false);
        }else{
            userProfile.setEnabled(true);
        }

        // Extras read here: Height as a double, categoryName (used to choose the message when a
        // device result code is not recognised), and categoryItemObj as a JSON string parsed by
        // Gson.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("Height")){
            height = bundle.getDouble("Height");
        }

        if (bundle.containsKey("categoryName")){
            categoryName = bundle.getString("categoryName");
        }

        if (bundle.getString("categoryItemObj")!=null){
            categoryItemObj = new Gson().fromJson(bundle.getString("categoryItemObj"),CategoryItemName.class);
        }

        // Puts the parsed object back under the same key, replacing the JSON string for anything
        // that later reads this activity's intent.
        getIntent().putExtra("categoryItemObj",categoryItemObj);
        replaceFragment(R.id.container, HomeFragmentController.newInstance());
    }

    /**
     * Keeps the lock mode and the toggle icon in step: true gives LOCK_MODE_UNLOCKED with the icon
     * shown, false gives LOCK_MODE_LOCKED_CLOSED with the icon hidden.
     */
    public void setDrawerEnabled(final boolean enabled, DrawerLayout drawer, ActionBarDrawerToggle mDrawerToggle) {
        final int lockMode = enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        drawer.setDrawerLockMode(lockMode);
        mDrawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    double height;
    String categoryName;
    private CategoryItemName categoryItemObj;
    // Gender
    private String patientGender;
    // Patient Date of Birth
    private String patientDob;
    // Patient Name
    private String patientName;

    // Session Manager Class
    SessionManager session;

    /**
     * Register the session patient as the preset user.
     */
    private List<UserInfo> registerPresetUsers(Realm realm) {
        // Builds a single UserInfo from the session fields and writes it in one Realm transaction;
        // the returned list still holds the objects that were built, while copyToRealm stores
        // managed copies of them.
        final List<UserInfo> userInfoList = new LinkedList<>();
        UserInfo userInfo = new UserInfo();
        userInfo.setName(patientName);
        if (patientDob != null)
        {
            userInfo.setDateOfBirth(patientDob);
        }
        // Height goes through String.valueOf, so 170.5 becomes BigDecimal "170.5" and the default
        // 0.0 becomes "0.0", with no binary rounding digits.
        userInfo.setHeight(new BigDecimal(String.valueOf(height)));
        // Male or // Female
        if(patientGender.equalsIgnoreCase("M")){
            userInfo.setGender(OHQGender.Male);
        }else{
            userInfo.setGender(OHQGender.Female);
        }
        userInfoList.add(userInfo);


        /**
         * Write UserInfo to Realm Database.
         */
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(final Realm realm) {
                for (final UserInfo userInfo : userInfoList) {
                    realm.copyToRealm(userInfo);
                }
            }
        });

        return userInfoList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the seeding from onCreate so the table holds a user again if it was emptied
        // while the activity was in the background.
        if (mRealm == null || mRealm.isClosed()) {
            mRealm = Realm.getDefaultInstance();
        }
        /**
         * If you will not have any data then data will be added auto
         */
        if (mRealm.where(UserInfo.class).findAll().size() == 0) {
            final List<UserInfo> userInfoList = new LinkedList<>();
            UserInfo userInfo = new UserInfo();
            userInfo.setName(patientName);
            userInfo.setDateOfBirth(patientDob);
            userInfo.setHeight(new BigDecimal(String.valueOf(height)));
            // Male or // Female
            if(patientGender.equalsIgnoreCase("M")){
                userInfo.setGender(OHQGender.Male);
            }else{
                userInfo.setGender(OHQGender.Female);
            }
            userInfoList.add(userInfo);


            /**
             * Write UserInfo to Realm Database.
             */
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(final Realm realm) {
                    for (final UserInfo userInfo : userInfoList) {
                        realm.copyToRealm(userInfo);
                    }
                }
            });
        }
        // Resets the current user name to the first stored user on every resume, overriding any
        // selection made since onCreate.
        AppConfig.sharedInstance()
                .setNameOfCurrentUser(mRealm.where(UserInfo.class).findFirst()
                        .getName());

        // The header shows GlobalConfig.patientName, not the name of the Realm user that was just
        // selected.
        mUserNameView.setText(GlobalConfig.patientName);
    }

    @Override
    protected void onDestroy() {
        AppLog.vMethodIn();
        super.onDestroy();
        // Realm is closed after super.onDestroy, and the log service started elsewhere is stopped
        // along with the activity.
        mRealm.close();
        stopService(new Intent(this, LogViewService.class));
    }

    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only with the drawer closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The toolbar home button is treated like Back, and the item is still passed on to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {

        final int id = item.getItemId();

        // Handle navigation view item clicks here.
        if (id == R.id.nav_home) {
            replaceFragment(R.id.container, HomeFragmentController.newInstance());
        } else if (id == R.id.nav_user_profile) {
            replaceFragment(R.id.container, UserProfileFragment.newInstance(AppConfig.sharedInstance()
                    .getNameOfCurrentUser()));
        } else if (id == R.id.nav_history) {
            replaceFragment(R.id.container, HistoryFragment.newInstance());
        } else if (id == R.id.nav_settings) {
            startActivity(SettingsActivity.newIntent(this));
        } else if (id == R.id.nav_log) {
            startActivity(LogViewActivity.newIntent(this));
        } else if (id == R.id.nav_scanner) {
            startActivityForResult(
                    DiscoveredDeviceSelectionActivity.newIntent(this, true, false, false),
                    ActivityRequestCode.DiscoveredDeviceSelection.hashCode16());
        }

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onFragmentEvent(final UserProfileFragment.Event event, final Bundle bundle) {

        // Looks up the user whose name matches the current user name and sets the header image
        // from that user's gender: Male gives the male drawable, any other gender the female one.
        final UserInfo selectedUserInfo = mRealm.where(UserInfo.class)
                .equalTo("name", AppConfig.sharedInstance()
                        .getNameOfCurrentUser())
                .findFirst();

        mUserImageView.setImageResource(OHQGender.Male == selectedUserInfo.getGender() ?
                R.drawable.img_male_black_100dp :
                R.drawable.img_female_black_100dp);
    }

    @Override
    public void onFragmentEvent(final HistoryFragment.Event event, final Bundle bundle) {

        // Only Selected is handled: the HistoryData stored under the ResultData key is passed on,
        // and a missing value throws instead of finishing with empty extras.
        switch (event) {
            case Selected:
                final HistoryData resultData = (HistoryData) bundle.getParcelable(HistoryFragment.EventArg.ResultData
                        .name());
                if (null == resultData) {
                    throw new IllegalArgumentException("null == resultData");
                }
                takeDataToRequiredScreen(resultData);
                break;
            default:
                break;
        }
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onActivityResult(
            final int requestCode,
            final int resultCode,
            final Intent data) {
        AppLog.vMethodIn();

        super.onActivityResult(requestCode, resultCode, data);
        // For request code 58 the extras must carry a HistoryData under the same key the history
        // fragment uses; it is then handled exactly like a history selection.
        if(requestCode==58){
            final HistoryData resultData = (data == null || data.getExtras() == null) ? null : (HistoryData) data.getExtras()
                    .getParcelable(HistoryFragment.EventArg.ResultData.name());
            if (null == resultData) {
                Toast.makeText(this, "New data not available", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            takeDataToRequiredScreen(resultData);
        }else if(data!=null){
            // Any request code that ActivityRequestCode.valueOf rejects counts as a device screen
            // result. For the Weight category a dialog is shown and closing it finishes the
            // activity; for every other category the activity finishes at once with RESULT_OK and
            // only the deviceConnected extra.
            ActivityRequestCode requestCodeEnum;
            try {
                requestCodeEnum = ActivityRequestCode.valueOf(requestCode);

            } catch (IllegalArgumentException e) {

                if(categoryName.equalsIgnoreCase("Weight")){
                    dialogForBlueTooth("Bluetooth weighing monitoring device not detected","Close",false);
                }else{
                    Intent intent1 = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceConnected", "BP Device Connected");
                    intent1.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                }

                return;
            }
            // Of the mapped codes only UserSelection is acted on; the rest fall through with no
            // effect.
            switch (requestCodeEnum) {

                case UserSelection:
                    onUserSelectionActivityResult(resultCode, data);
                    break;
                default:
                    break;
            }
        }else{
            // A result with no data under any code other than 58 shows a toast and finishes
            // without calling setResult, so the caller sees RESULT_CANCELED.
            Toast.makeText(this, "New data not available", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private void onUserSelectionActivityResult(
            final int resultCode,
            final Intent data) {

        // Only a confirmed selection recreates the activity, which runs onCreate again so the
        // chosen user is loaded; a cancelled selection leaves the screen as it was.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        recreate();
    }

    public void takeDataToRequiredScreen(HistoryData resultData) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // A result type whose text is "Failure" (in any case) sets no result and leaves the
        // activity open; anything else finishes with RESULT_OK.
        if(!resultData.getResultType().toString().equalsIgnoreCase("Failure")){
            switch (resultData.getDeviceCategory()) {
                case BloodPressureMonitor:
                    String syctolic = "";
                    String pulseRate = "";
                    String diastolic = "";
                    String irregularBeatsStatus = "";
                    Map map = null;
                    // Only the first measurement record is used; any further records in the list
                    // are ignored.
                    map = (Map) resultData.getMeasurementRecords().get(0);
                    syctolic = map.get(OHQMeasurementRecordKey.SystolicKey).toString();
                    diastolic = map.get(OHQMeasurementRecordKey.DiastolicKey).toString();
                    // Pulse goes through Common.getDecimalString with 1 as its second argument,
                    // while systolic and diastolic use the stored value's own toString.
                    pulseRate = Common.getDecimalString((BigDecimal) map.get(OHQMeasurementRecordKey.PulseRateKey), 1);
                    // EnumSet iterates in enum declaration order, so the loop below keeps the
                    // description of the status declared last; an empty set leaves the string
                    // empty and the irregularBeatsStatus extra is left out.
                    EnumSet<OHQBloodPressureMeasurementStatus> statuses = Types.autoCast(map.get(OHQMeasurementRecordKey.BloodPressureMeasurementStatusKey));
                    // The last status in the set is the one reported
                    for (OHQBloodPressureMeasurementStatus status : statuses) {
                        irregularBeatsStatus = status.description();
                    }
                    if (StringUtils.isNotBlank(irregularBeatsStatus)) {
                        bundle.putString("irregularBeatsStatus", irregularBeatsStatus);
                    }
                    // The key is spelled syctolic, so the receiving screen must read that exact
                    // spelling.
                    bundle.putString("syctolic", syctolic);
                    bundle.putString("diastolic",diastolic);
                    bundle.putString("Pulse",pulseRate);
                    break;
                case WeightScale:
                    Map map1 = (Map) resultData.getMeasurementRecords().get(0);
                    BigDecimal wt = (BigDecimal) map1.get(OHQMeasurementRecordKey.WeightKey);
                    bundle.putString("Weight", Common.getDecimalString(wt, 1));
                    break;
                // A body composition monitor returns only its weight, under the same Weight key as
                // a plain weight scale.
                case BodyCompositionMonitor:
                    Map map2 = (Map) resultData.getMeasurementRecords().get(0);
                    BigDecimal wt2 = (BigDecimal) map2.get(OHQMeasurementRecordKey.WeightKey);
                    bundle.putString("Weight", Common.getDecimalString(wt2, 1));
                    break;
                default:
                    break;
            }
            // Added for every device category, including weight devices, so the caller can tell a
            // reading came back.
            bundle.putString("deviceConnected", "BP Device Connected");
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDataReceived(HistoryData data) {
        // we have received data from fragment
        takeDataToRequiredScreen(data);
    }

    /**
     * Shows the custom popup layout; when cancelable is false, Back or a touch outside cannot
     * dismiss it, so the close text is the only way out, and it also finishes the activity.
     */
    private void dialogForBlueTooth(String txt,String txt_end, boolean cancelable) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BluetoothMainActivity.this);
        alertDialogBuilder.setCancelable(cancelable);
        final View view = getLayoutInflater().inflate(R.layout.card_popup_for_bluetooth, null);
        alertDialogBuilder.setView(view);
        TextView txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        TextView txt_close = (TextView) view.findViewById(R.id.txt_end);
        txt_msg.setText(txt);
        // A blank txt_end keeps whatever close text the layout already defines.
        if (StringUtils.isNotBlank(txt_end)) {
            txt_close.setText(txt_end);
        }
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                finish();
            }
        });
    }

}
