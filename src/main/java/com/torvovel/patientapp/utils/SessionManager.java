/*
 * Keeps the patient app's session state in one SharedPreferences file. It holds integer flags for
 * registration, verification, mobile verification, login and the registration page, along with
 * patient profile strings, a last-active timestamp and other keys. Every writer puts one value on
 * a shared editor and commits at once, so later reads in any SessionManager see it. The checkLogin
 * methods read the flags in a fixed order and start the matching screen through the redirect
 * helpers, and logoutUser rewrites three flags so the next checkLogin lands on the login screen.
 * Many writers take the key as a parameter, so the key passed decides which reader sees the value.
 */
package com.torvovel.patientapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.LoginActivity;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.loading.LoadingScreenActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification.PatientVerificationActivity;
import com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginKot;

import java.util.HashMap;
import java.util.Objects;

/**
 * Holds one preferences handle and one editor for its whole lifetime, and every instance, built
 * from any Context, works on the same named file.
 */
public class SessionManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    public static final String PREF_NAME = "AndroidHivePref";

    // All Shared Preferences Keys
    public static final String IS_LOGIN = "IsLoggedIn";
    public static final String IS_REGISTERED = "IsRegistered";
    public static final String IS_VERIFIED = "IsVerified";
    public static final String IS_MOBILE_VERIFIED = "IsMobileVerified";
    public static final String IS_REGISTRATION_PAGE = "IsRegistrationPage";
    public static final String IS_INSTALL= "isInstall";
    public final String PT_MOBILE_FOR_VERIFICATION= "ptMobileForVerification";
    public static final String LAST_ACTIVE_TIME= "lastActive";

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        // Every instance opens the file under PREF_NAME, so flags written through one
        // SessionManager are read by another, and values never written read back as the defaults
        // 0, "" or null.
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        // One editor is reused by all writers, and because each writer commits right after its
        // put, no change is left pending between calls.
        editor = pref.edit();
    }


    /**
     * Writes an int under the caller's key, and logoutUser passes IS_LOGIN, the key isLoggedIn
     * reads with default 0.
     */
    public void createLoginSession(String liginFlag,int flag ) {

        editor.putInt(liginFlag, flag);

        // commit writes synchronously before returning, so a checkLogin run right after this call
        // already sees the new flag.
        editor.commit();
    }

    /**
     * Writes an int under the caller's key, and logoutUser passes IS_REGISTERED, the key
     * isRegistered reads.
     */
    public void createRegistrationSession(String regFlag, int flag) {

        editor.putInt(regFlag, flag);

        editor.commit();
    }

    /**
     * Stores under the caller's key and returns nothing, and getUserDetails reads the value back
     * only when the key passed is PT_PHONE.
     */
    public void setPtPhoneSession(String ptPhone, String ptPhoneVal) {

        editor.putString(ptPhone, ptPhoneVal);

        editor.commit();
    }

    public void setPtNameSession(String ptName, String ptNameVal) {

        editor.putString(ptName, ptNameVal);

        editor.commit();
    }


    public void setPtTorvovelIdSession(String ptName, String ptNameVal) {

        editor.putString(ptName, ptNameVal);

        editor.commit();
    }

    /**
     * logoutUser passes IS_VERIFIED here, which isVerified reads with default 0.
     */
    public void createVerifictaionSession(String isVarfied, int verifiactionFlag) {

        editor.putInt(isVarfied, verifiactionFlag);

        editor.commit();
    }

    public void setPtIdSession(String ptId, String ptIdVal) {

        editor.putString(ptId, ptIdVal);

        editor.commit();
    }

    public void setPtLatestCaseIdSession(String ptLatestCaseId, String ptLatestCaseIdVal) {

        editor.putString(ptLatestCaseId, ptLatestCaseIdVal);

        editor.commit();
    }

    public void setPtLatestCaseNameSession(String ptLatestCaseName, String ptLatestCaseNameVal) {

        editor.putString(ptLatestCaseName, ptLatestCaseNameVal);

        editor.commit();
    }


    public void setPtImageID(String ptImage , String ptImageVal) {

        editor.putString(ptImage, ptImageVal);

        editor.commit();
    }


    public void setPtRoleID(String ptRoleID , String ptRoleIDVal) {

        editor.putString(ptRoleID, ptRoleIDVal);

        editor.commit();
    }

    public void storeRegistrationIDInSession(String gcmId , String gemIDval) {

        editor.putString(gcmId, gemIDval);

        editor.commit();
    }
    /**
     * putInt unboxes appVersionVal, so a null Integer throws NullPointerException before anything
     * is written.
     */
    public void storeApplicationVersionInSession(String appVersion , Integer appVersionVal) {

        editor.putInt(appVersion, appVersionVal);

        editor.commit();
    }

    public void setPtUserName(String ptUserName,String ptUserNameVal) {

        editor.putString(ptUserName, ptUserNameVal);

        editor.commit();
    }

    public void setPtPasswrod(String ptPassword,String ptPasswordVal) {

        editor.putString(ptPassword, ptPasswordVal);

        editor.commit();
    }

    public void setPtMobileForVerification(String ptMobile,String ptMobileVal) {

        editor.putString(ptMobile, ptMobileVal);

        editor.commit();
    }

    /**
     * isAcceptLicenseFlag sees this value only when the key passed is
     * ACCEPT_LICENSE_AGREEMENT_FLAG.
     */
    public void getAcceptLicenseFlag(String acceptlicenseAgrrementflag,int flag) {

        editor.putInt(acceptlicenseAgrrementflag, flag);

        editor.commit();
    }

    public static final String ACCEPT_LICENSE_AGREEMENT_FLAG = "acceptLicenseAgrrementflag";

    public static final String  IS_REGISTRATION_FLAG = "isRegistrationFlag";


    public static final String  IS_ONE_RECORD_FLAG = "isOneRecord";


    public static final String  TEMPIMG = "tempImg";


    public static final String  UPDATED_PATIENT_ID = "updatedPatientId";


    public static final String  NEW_PATIENT_ID = "newPatientId";



    /**
     * Stored as a string, and isIsOneRecordFlag treats only "yes", in any letter case, as true.
     */
    public void setIsOneRecordFlag(String isOneRecord) {

        editor.putString(IS_ONE_RECORD_FLAG, isOneRecord);

        editor.commit();
    }

    public void saveTempImage(String saveImg) {

        editor.putString(TEMPIMG, saveImg);

        editor.commit();
    }

    public void saveRegistration(String isRegister) {

        editor.putString(IS_REGISTRATION_FLAG, isRegister);

        editor.commit();
    }


    /**
     * IS_ETMO_FLAG is the only boolean key written here, and isShowETMO reads it with default
     * false.
     */
    public void showETMO(boolean isEtmo) {

        editor.putBoolean(IS_ETMO_FLAG, isEtmo);

        editor.commit();
    }


    public void setUpdatePatientId(String ptId) {

        editor.putString(UPDATED_PATIENT_ID, ptId);

        editor.commit();
    }


    /**
     * Returns "" rather than null when setUpdatePatientId was never called.
     */
    public String getUpdatePatientId() {

        return pref.getString(UPDATED_PATIENT_ID,"");
    }


    public void setNewPatientId(String newPtId) {

        editor.putString(NEW_PATIENT_ID, newPtId);

        editor.commit();
    }


    /**
     * Returns "" rather than null when setNewPatientId was never called.
     */
    public String getNewPatientId() {

        return pref.getString(NEW_PATIENT_ID,"");
    }


    /**
     * Redirects to the screen that matches the stored registration,
     * verification and login state, then finishes the given activity.
     * */
    public void checkLogin(Activity mActivity) {
        // Check login status
        System.out.println("Regis"+this.isRegistered()+"verified"+this.isVerified()+"loggedIn"+this.isLoggedIn());
        // The registration page flag is tested before every other state, so with it at 1 the user
        // returns to registration whatever the other flags hold.
        if(this.isRegistrationPageOpened() == 1){
            redirectToNewActivity(_context, RegistrationActivityKot.class,mActivity);
        }else if((this.isRegistered() == 0 && this.isVerified() == 0 && this.isLoggedIn() == 0) || (this.isMobileVerified() == 0 && this.isVerified() == 0 && this.isLoggedIn() == 0) ){
            redirectToNewActivity(_context, StartUpAtLoginKot.class,mActivity);
        }else if(this.isRegistered() == 1 && this.isVerified() == 0 && this.isLoggedIn() == 0 && this.isMobileVerified() == 1)
        {
            // Reached for a state such as registered=1, verified=0, loggedIn=0, mobileVerified=1.
            // If a class name was stored under "classname" that screen is reopened, otherwise
            // PatientVerificationActivity opens.
            System.out.println("WWW");
           // Resume the screen the user left, if one was stored
           if (CommanStoredPreferences.checkForPreferences(_context,"classname")){
               try {
                   // The stored value "ptapp" is not passed to Class.forName and routes to
                   // PatientVerificationActivity instead.
                   if(!TextUtils.equals(CommanStoredPreferences.getSentenceStringPref(_context,"classname"),"ptapp")){
                       // Class.forName needs the fully qualified name of an activity class in this
                       // app, and the stored name is read again here rather than kept from the
                       // check above.
                       redirectToNewActivity(_context, Class.forName(CommanStoredPreferences.getSentenceStringPref(_context,"classname")),mActivity);
                   }else {
                       redirectToNewActivity(_context, PatientVerificationActivity.class,mActivity);
                   }

               } catch (ClassNotFoundException e) {
                   // When the stored name does not resolve, PatientVerificationActivity opens
                   // instead.
                   e.printStackTrace();
                   redirectToNewActivity(_context, PatientVerificationActivity.class,mActivity);
               }
           }else {
               redirectToNewActivity(_context, PatientVerificationActivity.class,mActivity);
           }
        }
        else if(this.isRegistered() == 0 && this.isVerified() == 1 && this.isLoggedIn() == 0)
        {
            // A user who is verified but not registered, e.g. registered=0, verified=1,
            // loggedIn=0, goes to registration.
            redirectToNewActivity(_context, RegistrationActivityKot.class,mActivity);
        } else  if(this.isRegistered() == 1 && this.isVerified() == 1 && this.isLoggedIn() == 0)
        {
            // A user who is registered and verified but logged out goes to LoginActivity, and this
            // is the state logoutUser leaves behind.
            redirectToNewActivity(_context, LoginActivity.class,mActivity);
        }else if((this.isRegistered() == 1 && this.isVerified() == 1 && this.isLoggedIn() == 1) || this.isLoggedIn() == 1){
            // Any state with loggedIn=1 that no earlier branch took ends here with the fade
            // transition. If a flag holds a value other than 0 or 1 no branch may match, and then
            // nothing starts and mActivity stays open.
            redirectToNewActivityWithAnim(_context, LoadingScreenActivityKot.class,mActivity);
        }
    }


    /**
     * Runs the same decision chain but never finishes a caller and never resumes a stored screen,
     * starting each activity from _context alone.
     */
    public void checkLogin() {
        // Check login status
        System.out.println("Regis"+this.isRegistered()+"verified"+this.isVerified()+"loggedIn"+this.isLoggedIn());
        if(this.isRegistrationPageOpened() == 1){
            redirectToNewActivity(_context, RegistrationActivityKot.class);
        }else if((this.isRegistered() == 0 && this.isVerified() == 0 && this.isLoggedIn() == 0) || (this.isMobileVerified() == 0 && this.isVerified() == 0 && this.isLoggedIn() == 0)){
            redirectToNewActivity(_context, StartUpAtLoginKot.class);
        }else if(this.isRegistered() == 1 && this.isVerified() == 0 && this.isLoggedIn() == 0 && this.isMobileVerified() == 1)
        {
            // This branch matches registered=1, verified=0, loggedIn=0, mobileVerified=1, as in
            // checkLogin(Activity), and opens PatientVerificationActivity.
            System.out.println("WWW");
            redirectToNewActivity(_context, PatientVerificationActivity.class);
        }
        else if(this.isRegistered() == 0 && this.isVerified() == 1 && this.isLoggedIn() == 0)
        {
            redirectToNewActivity(_context, RegistrationActivityKot.class);
        } else  if(this.isRegistered() == 1 && this.isVerified() == 1 && this.isLoggedIn() == 0)
        {
            redirectToNewActivity(_context, LoginActivity.class);
        }else if((this.isRegistered() == 1 && this.isVerified() == 1 && this.isLoggedIn() == 1) || this.isLoggedIn() == 1){
            // Opens the loading screen without the fade transition, since there is no activity
            // here to animate.
            redirectToNewActivity(_context, LoadingScreenActivityKot.class);
        }
    }


    /**
     * Starts className from mContext, and FLAG_ACTIVITY_NEW_TASK on the intent lets a Context that
     * is not an activity start it.
     */
    public void redirectToNewActivity(Context mContext, Class<?> className)
    {
        Intent intent = new Intent(mContext, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void redirectToNewActivity(Context mContext, Class<?> className,Activity activity)
    {
        Intent intent = new Intent(mContext, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        // The caller is finished only after startActivity, so pressing back does not return to the
        // screen that ran the check.
        activity.finish();
    }

    public void redirectToNewActivityWithAnim(Context mContext, Class<?> className,Activity activity)
    {
        Intent intent = new Intent(mContext, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        // overridePendingTransition is called after startActivity and before finish so that the
        // fade applies to this switch.
        activity.overridePendingTransition(R.anim.fadein,R.anim.fadeout);
        activity.finish();
    }

    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails(){
        // Missing keys map to null rather than being left out, so callers always get all thirteen
        // keys and must check each value.
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(PT_PHONE, pref.getString(PT_PHONE, null));

        user.put(PT_NAME, pref.getString(PT_NAME, null));
        user.put(PT_EVOLKOID, pref.getString(PT_EVOLKOID, null));
        user.put(PT_ID, pref.getString(PT_ID, null));
        user.put(PT_IMAGE, pref.getString(PT_IMAGE, null));
        user.put(PT_LATEST_CASE_ID, pref.getString(PT_LATEST_CASE_ID, null));
        user.put(PT__LATEST_CASE_NAME, pref.getString(PT__LATEST_CASE_NAME, null));
        user.put(PT_ROLE_ID, pref.getString(PT_ROLE_ID, null));

        user.put(PT_USERNAME, pref.getString(PT_USERNAME, null));
        user.put(PT_PASSWORD, pref.getString(PT_PASSWORD, null));
        // PT_MOBILE_FOR_VERIFICATION is an instance field, unlike the other keys, so it can be
        // reached only through an instance.
        user.put(PT_MOBILE_FOR_VERIFICATION, pref.getString(PT_MOBILE_FOR_VERIFICATION, null));

        user.put(PT_DOB, pref.getString(PT_DOB, null));

        user.put(PT_SEX, pref.getString(PT_SEX, null));



        // return user
        return user;
    }

    /**
     * Mark the user as logged out and redirect to the login screen
     * */
    public void logoutUser(){
        // These three writes set registered=1, loggedIn=0 and verified=1, the state for which
        // checkLogin opens LoginActivity, and they leave the profile strings in place.
        this.createRegistrationSession(IS_REGISTERED,1);
        this.createLoginSession(IS_LOGIN,0);
        this.createVerifictaionSession(IS_VERIFIED,1);

        // After logout redirect user to Login Activity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        _context.startActivity(i);

    }


    // Get Login State
    public int isLoggedIn(){
        // Defaults to 0 when never written, like the other state flags below, and checkLogin
        // compares these only against 0 and 1.
        return pref.getInt(IS_LOGIN, 0);
    }

    public int isRegistered(){
        return pref.getInt(IS_REGISTERED, 0);
    }

    public int isMobileVerified(){
        return pref.getInt(IS_MOBILE_VERIFIED, 0);
    }


    public int isVerified(){
        return pref.getInt(IS_VERIFIED, 0);
    }

    /**
     * checkLogin reads this flag first, so a 1 here overrides all the others.
     */
    public int isRegistrationPageOpened(){
        return pref.getInt(IS_REGISTRATION_PAGE, 0);
    }


    public String getPtMobileForVerification(){
        return pref.getString(PT_MOBILE_FOR_VERIFICATION , "");
    }

    public void setPtDobSession(String ptDob, String ptDobVal) {

        editor.putString(ptDob, ptDobVal);

        editor.commit();
    }

    public void setPtSexSession(String ptSex, String ptSexVal) {
        editor.putString(ptSex, ptSexVal);

        editor.commit();

    }

    public void setPtMobileSession(String ptMobile, String ptMobileVal) {

        editor.putString(ptMobile, ptMobileVal);

        editor.commit();
    }

    public int isAcceptLicenseFlag(){
        return pref.getInt(ACCEPT_LICENSE_AGREEMENT_FLAG, 0);
    }

    /**
     * A missing or empty value gives false, and any other string is compared with "yes" ignoring
     * case, so "YES" is true and "no" is false.
     */
    public boolean isIsOneRecordFlag(){
        boolean isFlag = false;

       if(!TextUtils.isEmpty(pref.getString(IS_ONE_RECORD_FLAG, ""))){

           isFlag =Objects.requireNonNull(pref.getString(IS_ONE_RECORD_FLAG, "")).equalsIgnoreCase("yes");

       }

        return isFlag;
    }

    public String getTempImg(){
        return pref.getString(TEMPIMG, "");
    }


    /**
     * Applies the same "yes" rule as isIsOneRecordFlag to the value saveRegistration writes.
     */
    public boolean isRegistrationFlag(){
        boolean isFlag = false;

        if(!TextUtils.isEmpty(pref.getString(IS_REGISTRATION_FLAG, ""))){

            isFlag =Objects.requireNonNull(pref.getString(IS_REGISTRATION_FLAG, "")).equalsIgnoreCase("yes");

        }

        return isFlag;
    }

    public static final String IS_ETMO_FLAG = "isEtmoFlag";

    public boolean isShowETMO(){
        return pref.getBoolean(IS_ETMO_FLAG, false);
    }

    /**
     * Stores the value as given, and getLastActiveTime returns 0 when it was never saved.
     */
    public void saveLastActive(long lastActive){

        editor.putLong(LAST_ACTIVE_TIME, lastActive);

        editor.commit();

    }

    public long getLastActiveTime(){
        return pref.getLong(LAST_ACTIVE_TIME,0L);
    }


    /**
     * Keys from here down that have no dedicated accessor in this class can be written with
     * saveToPref and read with getPreferanceValue, which accept any key.
     */
    public static final String KEY_DEVICE_UNIQUE_ID = "deviceId";

    public static final String PT_SEX= "PtSex";

    public static final String PT_DOB= "PtDob";

    public static final String PT_PASSWORD = "password";


    public static final String PT_USERNAME = "username";


    public static final String HLT_DR_ID= "healthRadarDrId";

    public static final String HLT_PT_ID= "healthRadarPtId";

    public static final String PT_ROLE_ID = "PtRoleId";

    public static final String PT_IMAGE = "PtImage";
    public static final String PT__LATEST_CASE_NAME = "PtLatestCaseName";
    public static final String PT_LATEST_CASE_ID = "PtLatestCaseId";
    public static final String PT_ID = "PtID";
    public static final String PT_EVOLKOID = "PtTorvovelID";
    public static final String PT_NAME = "PtName";
    public static final String PT_PHONE = "PtPhone";
     public static final String MONITORING_START_TIME = "monitoringStartTime";
    public static final String IS_CORPORATE_PATIENT = "isCorporatePatient";

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    public static final String PT_REGISTRATION_SOURCE = "registrationSource";
    public static final String LINK_CLICK_OR_PLAY_STORE_DATA = "linkClickOrPlayStoreData";
    public static final String DEVICELOCATION = "deviceLocation";


    /**
     * Returns "" for a missing key, and SharedPreferences.getString throws ClassCastException if
     * the key holds a non-string value, such as one of the int flags.
     */
    public String getPreferanceValue(String isType){
        return pref.getString(isType , "");
    }

    /**
     * A generic string writer that replaces any existing value under prefName, even one stored as
     * another type.
     */
    public void saveToPref(String prefName,String prefValue) {

        editor.putString(prefName, prefValue);

        editor.commit();

    }


}
