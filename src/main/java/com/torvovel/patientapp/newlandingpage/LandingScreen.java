package com.torvovel.patientapp.newlandingpage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AppLockScreen;
import com.torvovel.patientapp.activity.AppUpdateActivity;
import com.torvovel.patientapp.activity.PatientProfileActivity;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.hospital.HospitalSearchForOnlineConsultation;
import com.torvovel.patientapp.service.AutoUpdateService;
import com.torvovel.patientapp.service.FetchRadarDoctors;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.MyContextWrapper;
import com.torvovel.patientapp.utils.RoundedImageView;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;
import java.util.Objects;

public class LandingScreen extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener, MyDoctorMemberListFragment.fragmentInterface, HomeFragmentLatest.HomeFragmentInterface, FragmentSettings.SettingFragmentInterface, CarePlanVisitDetail.CarePlanDetailInterface , FragmentNotificationList.NotificationsListFragmentInterface {

    ActionBar actionBar;
    private HashMap<String, String> user;
    SessionManager session;
    BottomNavigationView navView;
    RelativeLayout rv_parent_actionbar;
    public FragmentManager fragmentManager;
    FrameLayout fragment_container;
    private String currentVisibleFrag= "home";
    private View notificationBadge;
    protected TextView tv_notification_count;
    private LinearLayout hdrcontainerLl;
    Fragment fragment;
    private boolean isShowActivationAlert = false;
    private boolean isForSecureChat = false;
    private final int REQUESTCODE = 121;
    private DbHelper dbHelper;
    Activity mActivity;
    Handler handler;
    Runnable lockRunnable;
    protected ImageView iv_action_back;
    protected RoundedImageView roundedimage;
    protected ImageView menu_home_icon;
    protected TextView tv_title;
    protected CardView myCardView;
    protected RelativeLayout rl_action_bar_containor;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_screen);
        mActivity = this;
        session = new SessionManager(this);
        user = session.getUserDetails();
        dbHelper = DbHelper.getInstance(this);

        Helper.changeNotificatonBarColor(LandingScreen.this, Color.BLACK);
        handler = new Handler();
        lockRunnable = new Runnable() {
            @Override
            public void run() {
                if (CommanStoredPreferences.checkForPreferences(mActivity, "isLock")
                        && CommanStoredPreferences.getSentenceBooleanPref(mActivity, "isLock")
                ) {
                    if (System.currentTimeMillis() - new SessionManager(mActivity).getLastActiveTime() >= CommanStoredPreferences.getSentenceLongPref(mActivity, "isLockSelectTime")) {
                        Intent intent = new Intent().setClass(mActivity, AppLockScreen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }
            }
        };
        startHandler();

        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().containsKey("ShowActivationAlert")){
                isShowActivationAlert = true;
            }
        }

        fragmentManager = getSupportFragmentManager();
        rv_parent_actionbar = findViewById(R.id.rv_parent_actionbar);
        fragment_container = findViewById(R.id.fragment_container);
        initView();
        startChatService();
        carePlan();
        if(getIntent() != null && getIntent().hasExtra("fromLandingRecreate")){
            carePlan();
            Bundle bundle = getIntent().getExtras();
            if(bundle.containsKey("selectedFragment")){
                currentVisibleFrag = "";
                navView.setSelectedItemId(bundle.getInt("selectedFragment"));
            }
        }
        else if (getIntent() != null && getIntent().hasExtra("from")) {
            navView.setSelectedItemId(R.id.navigation_notifications);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("fragment") && CommanStoredPreferences.checkForPreferences(this, "moveToClass")) {
                navView.setSelectedItemId(R.id.navigation_dashboard);
            } else {
                currentVisibleFrag= "home";
                loadFragment(new HomeFragmentLatest(isShowActivationAlert));
            }
        }

        CommanStoredPreferences.setSentenceBooleanPref(mActivity, "isAppOpen", true);

    }

    private void initView() {
        iv_action_back =  findViewById(R.id.iv_action_back);
        iv_action_back.setVisibility(View.INVISIBLE);
        iv_action_back.setClickable(false);
        roundedimage = findViewById(R.id.roundedimage);
        menu_home_icon =  findViewById(R.id.menu_home_icon);
        menu_home_icon.setVisibility(View.GONE);
        tv_title = findViewById(R.id.tv_title);
        myCardView= findViewById(R.id.myCardView);
        rl_action_bar_containor= findViewById(R.id.rl_action_bar_containor);
        hdrcontainerLl = findViewById(R.id.hdrcontainerLl);
        rl_action_bar_containor.setBackgroundColor(getResources().getColor(R.color.black));
        navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(this);
    }

    private void addBadgeView() {
        BottomNavigationItemView notificationItemView = navView.findViewById(R.id.navigation_notifications_list);
        BottomNavigationItemView careplan = navView.findViewById(R.id.navigation_carePlan);
        BottomNavigationItemView dashboard = navView.findViewById(R.id.navigation_dashboard);
        if (notificationItemView.getChildCount() == 3) {
            notificationItemView.removeViewAt(2);
        }

        if (careplan.getChildCount() == 3) {
            careplan.removeViewAt(2);
        }

        if (dashboard.getChildCount() == 3) {
            dashboard.removeViewAt(2);
        }

        int NumberofUnRead = 0;
        if(TextUtils.isEmpty(session.getNewPatientId())){
            session.setNewPatientId(user.get("PtID"));
        }
        NumberofUnRead = ChatMessages.getAllCount(Integer.parseInt(session.getNewPatientId()), dbHelper.getReadableDatabase());
        BottomNavigationMenuView bottomNavigationMenuView =
                (BottomNavigationMenuView) navView.getChildAt(0);
        BottomNavigationItemView v = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);

        notificationBadge = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);

        tv_notification_count = notificationBadge.findViewById(R.id.tv_notification_count);
        Log.d("badgeCount_Landing_1=","=badgecount=" + NumberofUnRead);
        updateNotificationBadge(NumberofUnRead);
        v.addView(notificationBadge);
    }

    private void updateNotificationBadge(int NumberofUnRead){
        if (NumberofUnRead > 0) {
            notificationBadge.setVisibility(View.VISIBLE);
            tv_notification_count.setVisibility(View.VISIBLE);
            if(NumberofUnRead > 99){
                tv_notification_count.setText("99+");
            }else {
                tv_notification_count.setText(String.valueOf(NumberofUnRead));  
            }
            
        } else {
            tv_notification_count.setVisibility(View.GONE);
            notificationBadge.setVisibility(View.GONE);
        }

    }

    private BroadcastReceiver fetchDoctorNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            setNotificationBatch();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();

        // Listen for notification count updates
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torvovel.patientApp.LoadNotificationCount.CUSTOM_INTENT");
        ContextCompat.registerReceiver(this, fetchDoctorNotification, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void refreshBadgeView() {
        if(TextUtils.isEmpty(session.getNewPatientId())){
            session.setNewPatientId(user.get("PtID"));
        }
        int NumberofUnRead = ChatMessages.getAllCount(Integer.parseInt(session.getNewPatientId()), dbHelper.getReadableDatabase());
        Log.d("badgeCount_Landing_2=","=badgecount=" + NumberofUnRead);
        addBadgeView();

        if (fragment !=null && fragment instanceof HomeFragmentLatest){
            ((HomeFragmentLatest) fragment).updateHealthRADARCount();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    public void profileNameAndImageSet(){
        PatientEntity patientEntity = PatientEntity.getPrimaryPatientData(dbHelper.getReadableDatabase());
        String ptName = "";
        if (TextUtils.isEmpty(patientEntity.getFirstName())){
            ptName = user.get("PtName");
        }else {
            ptName = patientEntity.getFirstName();
        }
        String ptAge = " "+PatientEntity.getPatientAge(patientEntity.getPatientID(), dbHelper.getReadableDatabase());
        tv_title.setText(getTextToDisplay(ptName, ptAge));
        String imagePath = Helper.readFileFromInternalStorage(this, patientEntity.getPatientID());
        if (!TextUtils.isEmpty(imagePath)){
            Drawable drawable = Drawable.createFromPath(imagePath);
            roundedimage.setImageDrawable(drawable);
        }else {
            Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.blank_avatar_actionbar);
            BitmapDrawable ob = new BitmapDrawable(getResources(), icon);
            roundedimage.setImageDrawable(ob);
        }
       myCardView.setVisibility(View.VISIBLE);
       roundedimage.setVisibility(View.VISIBLE);
       tv_title.setOnClickListener(this);
       roundedimage.setOnClickListener(this);
       menu_home_icon.setVisibility(View.GONE);
    }

    private void goToProfileScreen(Class<?> clazz){
        Intent intent = new Intent(LandingScreen.this, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        startActivity(intent);
    }

    private boolean loadFragment(Fragment fragment) {
        isShowActivationAlert = false;
        //switching fragment
        if (fragment != null) {
            fragment_container.setVisibility(View.VISIBLE);
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.navigation_dashboard:
                if(!currentVisibleFrag.equalsIgnoreCase("myDoctors")) {
                    currentVisibleFrag = "myDoctors";
                    Bundle fragment_var = getIntent().getExtras();
                    fragment = new MyDoctorMemberListFragment();
                    if(fragment_var != null){
                       if( fragment_var.containsKey("fromScreen")) {
                           fragment_var.remove("fromScreen");
                       }

                        if(isForSecureChat) {
                            isForSecureChat = false;
                            fragment_var.putString("fromScreen", "landingScreen");
                        }
                       if(fragment_var.containsKey("fragment")){
                           fragment_var.remove("fragment");
                       }
                    }else {
                        fragment_var = new Bundle();
                        if(isForSecureChat) {
                            isForSecureChat = false;
                            fragment_var.putString("fromScreen", "landingScreen");
                        }
                    }
                    ((MyDoctorMemberListFragment) fragment).setArguments(fragment_var);
                }
                break;
            case R.id.navigation_notifications:
                if(!currentVisibleFrag.equalsIgnoreCase("settings")) {
                    currentVisibleFrag = "settings";
                    fragment = new FragmentSettings();
                }
                break;
            case R.id.navigation_home:
                if(!currentVisibleFrag.equalsIgnoreCase("home")) {
                    currentVisibleFrag= "home";
                    fragment = new HomeFragmentLatest(isShowActivationAlert);
                    isShowActivationAlert = false;
                }
                break;
            case R.id.navigation_carePlan:
                if(!currentVisibleFrag.equalsIgnoreCase("cp")) {
                    currentVisibleFrag= "cp";
                    Bundle b = getIntent().getExtras();
                    fragment = new CarePlanVisitDetail();
                    fragment.setArguments(b);
                }
                break;
            case R.id.navigation_notifications_list:
                if(!currentVisibleFrag.equalsIgnoreCase("notifications")) {
                    currentVisibleFrag = "notifications";
                    fragment = new FragmentNotificationList();
                }
                break;
        }
        return loadFragment(fragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.roundedimage:
            case R.id.tv_title:
                goToProfileScreen(PatientProfileActivity.class);
                break;
            case R.id.menu_home_icon:
                goToProfileScreen(HospitalSearchForOnlineConsultation.class);
                break;
        }
    }

    @Override
    public void callback(Fragment fragment) {
        setTitle(fragment);
    }

   @Override
    public void setNotificationBatch() {
        refreshBadgeView();
    }


    private void setTitle(Fragment fragment) {
        if (tv_title  == null){
            return;
        }

        hdrcontainerLl.setVisibility(View.VISIBLE);

        if (fragment instanceof HomeFragmentLatest) {
            hdrcontainerLl.setVisibility(View.GONE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } else if (fragment instanceof MyDoctorMemberListFragment) {
            setTitleForDoctorScreen();
        } else if (fragment instanceof FragmentSettings) {
            setTitleForSettingScreen();
        }else if (fragment instanceof CarePlanVisitDetail) {
            hdrcontainerLl.setVisibility(View.GONE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }else if (fragment instanceof FragmentNotificationList){
            hdrcontainerLl.setVisibility(View.GONE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        this.fragment = fragment;
    }

    private void setTitleForDoctorScreen(){
        tv_title.setText(mActivity.getResources().getString(R.string.my_records));
        tv_title.setTextColor(getResources().getColor(R.color.new_header_color));
        tv_title.setOnClickListener(null);
        roundedimage.setOnClickListener(null);
        roundedimage.setVisibility(View.GONE);
        menu_home_icon.setVisibility(View.GONE);
        menu_home_icon.setBackground(getDrawable(R.drawable.circle_light_blue));
        menu_home_icon.setImageResource(R.drawable.fab_add);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) menu_home_icon.getLayoutParams();
        relativeParams.width = (int) getResources().getDimension(R.dimen._32sdp);
        relativeParams.height = (int) getResources().getDimension(R.dimen._32sdp);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeParams.setMargins(0,0,(int) getResources().getDimension(R.dimen._10sdp),0);
        menu_home_icon.setOnClickListener(this);
        myCardView.setVisibility(View.GONE);
    }

    private void setTitleForSettingScreen(){
        tv_title.setText("Settings");
        tv_title.setTextColor(getResources().getColor(R.color.new_header_color));
        tv_title.setOnClickListener(null);
        roundedimage.setVisibility(View.GONE);
        menu_home_icon.setVisibility(View.GONE);
        myCardView.setVisibility(View.GONE);
    }

    private void setTitleForNotificationsScreen(){
        tv_title.setTextColor(getResources().getColor(R.color.new_header_color));
        tv_title.setOnClickListener(null);
        roundedimage.setVisibility(View.GONE);
        menu_home_icon.setVisibility(View.GONE);
        myCardView.setVisibility(View.GONE);
    }

    @Override
    public void homeFragmentCallback(Fragment fragment) {
        setTitle(fragment);
    }

    @Override
    public void refreshCallback() {
        carePlan();
        refreshBadgeView();
    }

    @Override
    public void launchAllDoctorsList() {
        isForSecureChat = true;
        navView.setSelectedItemId(R.id.navigation_dashboard);
    }

    @Override
    public void settingFragmentCallback(Fragment fragment) {
        setTitle(fragment);
    }

    @Override
    public void notificationsListFragmentCallback(Fragment fragment) {
        setTitle(fragment);
    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof HomeFragmentLatest){
            Helper.doubleTapExit(this);
        }else {
            navView.setSelectedItemId(R.id.navigation_home);
        }
    }

    private void getFamilyData() {
        Intent intent = new Intent(getBaseContext(), FetchRadarDoctors.class);
        getBaseContext().startService(intent);
    }

    @Override
    protected void onResume() {
        setNotificationBatch();
        registerReceiverAppUpdate();
        int latestAPPVersion = CommanStoredPreferences.getSentenceIntPref(this, "latest_app_version");
        String url = CommanStoredPreferences.getSentenceStringPref(this, "availableAppVersionUrl");
        String store = CommanStoredPreferences.getSentenceStringPref(this, "playStoreUpgrade");
        if (latestAPPVersion > getCurrentVersion()) {
            if (store.equalsIgnoreCase("0")){
                updateAppThroughUrl(url);
            } else {
                showAppUpdateAlertForPlayStore();
            }
        } else {
            checkAppUpate();
        }
        navView.setSelectedItemId(navView.getSelectedItemId());
        super.onResume();
    }

    public void carePlan(){

        if (Objects.isNull(session.getNewPatientId()) || TextUtils.isEmpty(session.getNewPatientId())){
            return;
        }

        boolean is = RadarPatientEntity
                .getCarePlanVisible(Integer
                                .parseInt(session.getNewPatientId()),
                        dbHelper.getReadableDatabase());

        navView.getMenu().findItem(R.id.navigation_carePlan).setVisible(is);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(fetchDoctorNotification);
        super.onStop();
    }

    private void checkAppUpate() {
        Intent intent = new Intent(getBaseContext(), AutoUpdateService.class);
        getBaseContext().startService(intent);
    }

    private BroadcastReceiver appUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {

            String availableAppVersion = intent.getStringExtra("availableAppVersion");
            String availableAppVersionUrl = intent.getStringExtra("availableAppVersionUrl");
            String playStoreAvailable = intent.getStringExtra("playStoreUpgrade");

            if (TextUtils.isEmpty(availableAppVersion.trim())){
                return;
            }
            if (Integer.parseInt(availableAppVersion) > getCurrentVersion()) {
                if (CommanStoredPreferences.checkForPreferences(getApplicationContext(), user.get("PtID"))){
                    CommanStoredPreferences.clearSentencePrefs(getApplicationContext(), user.get("PtID"));
                }
                CommanStoredPreferences.setSentenceStringPref(LandingScreen.this, "availableAppVersionUrl", availableAppVersionUrl);
                CommanStoredPreferences.setSentenceStringPref(LandingScreen.this, "playStoreUpgrade", playStoreAvailable);
                if (playStoreAvailable.equalsIgnoreCase("0")){
                    updateAppThroughUrl(availableAppVersionUrl);
                } else {
                    showAppUpdateAlertForPlayStore();
                }
            }
        }
    };

    private void registerReceiverAppUpdate() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torvovel.EvMob.AppUpdate.CUSTOM_INTENT");
        ContextCompat.registerReceiver(this, appUpdateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterReceiverAppUpdate(){
        unregisterReceiver(appUpdateReceiver);
    }

    public void showAppUpdateAlertForPlayStore() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                LandingScreen.this);
        alertDialogBuilder.setTitle(R.string.app_update)
                .setMessage(R.string.app_update_alert)
                .setCancelable(false)
                .setNeutralButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                CommanStoredPreferences.setSentenceBooleanPref(LandingScreen.this, "upgrade_flag", true);

                                if (CommanStoredPreferences.checkForPreferences(getApplicationContext(), user.get("PtID"))){
                                    CommanStoredPreferences.clearSentencePrefs(getApplicationContext(), user.get("PtID"));
                                }
                                // Open the Play Store page for the update
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("http://play.google.com/store/apps/details?id="
                                                + "com.torvovel.patientapp")));

                                // Close Alert Dialog
                                dialog.cancel();
                                LandingScreen.this.finish();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void updateAppThroughUrl(String availableAppVersionUrl) {
        CommanStoredPreferences.setSentenceBooleanPref(LandingScreen.this, "upgrade_flag", true);
        if (CommanStoredPreferences.checkForPreferences(getApplicationContext(), user.get("PtID"))){
            CommanStoredPreferences.clearSentencePrefs(getApplicationContext(), user.get("PtID"));
        }
        Intent intent = new Intent(LandingScreen.this, AppUpdateActivity.class);
        intent.putExtra("url", availableAppVersionUrl);
        startActivity(intent);
    }

    private int getCurrentVersion() {
        PackageManager pm = getPackageManager();
        try {
            return pm.getPackageInfo(getPackageName(),0).versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return 1;
        }
    }

    private void getDoctorData() {
        if (CommanStoredPreferences.checkForPreferences(this, "FIRST_TIME_APP")) {
            return;
        }else {
            CommanStoredPreferences.setSentenceBooleanPref(this, "FIRST_TIME_APP", true);
        }

        if(CommanStoredPreferences.checkForPreferences(this, "isPatientRegister")) {
            if (CommanStoredPreferences.getSentenceBooleanPref(this, "isPatientRegister")) {
                return;
            }
        }


        if (dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(Integer.parseInt(user.get("PtID")), "radar_doctor_module") == 0) {
            Intent intent = new Intent(getBaseContext(), FetchRadarDoctors.class);
            getBaseContext().startService(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != 0){
            if(requestCode ==  REQUESTCODE){
                if(data != null ){
                    recreate();
                }
            }
        }else {
            // Open the doctor record passed back in the result
            if(data != null && data.hasExtra("moveToRecord")){
                if(data.getExtras().containsKey("moveToRecord")) {
                    Intent i = new Intent(this, OneViewRecordActivity.class);
                    i.putExtras(data.getExtras());
                    startActivity(i);
                }
            }
        }
    }

    private CharSequence getTextToDisplay(String title, String rating) {

        if (title.length() >= 40) {
            title = title.substring(0, 40) + "...";
        }
        Spannable spannableTitle = new SpannableString(title);
        spannableTitle.setSpan(new RelativeSizeSpan(1f), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTitle.setSpan(new ForegroundColorSpan(getColor(R.color.new_header_color)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable spannableRating = new SpannableString(rating);
        spannableRating.setSpan(new RelativeSizeSpan(.7f), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableRating.setSpan(new ForegroundColorSpan(getColor(R.color.new_age_color)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return TextUtils.concat(spannableTitle, spannableRating);
    }

    @Override
    public void carePlanDetailCallback(Fragment fragment) {
        setTitle(fragment);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        new SessionManager(mActivity).saveLastActive(System.currentTimeMillis());
        stopHandler();//stop first and then start
        startHandler();
    }

    public void stopHandler() {
        handler.removeCallbacks(lockRunnable);
    }

    public void startHandler() {
        long delay=CommanStoredPreferences.getSentenceLongPref(mActivity, "isLockSelectTime"); /* Lock time */
        handler.postDelayed(lockRunnable, delay);
    }

    @Override
    protected void onPause() {
        stopHandler();
        unregisterReceiverAppUpdate();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopHandler();



    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String language="en";
        if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(newBase, "selectedLanguageShort"))) {
            language = CommanStoredPreferences.getSentenceStringPref(newBase, "selectedLanguageShort");
        }
        super.attachBaseContext(MyContextWrapper.wrap(newBase, language));
    }

    @Override
    public void recreate() {
        Intent intent = new Intent(mActivity, LandingScreen.class);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("selectedFragment", navView.getSelectedItemId());
        intent.putExtras(bundle);
        intent.putExtra("fromLandingRecreate", true);
        startActivity(intent);
        finish();
    }

    private void startChatService() {

    }

    private void stopChatService() {
    }
}
