/*
 * Turns the data payload of each push message into local actions: a forced chat alert, a manual
 * sync through a shared SyncAdapter, a start of PaymentRecievedService, a video call start, busy
 * or drop, or a session reset. onMessageReceived first takes the patient id from SessionManager,
 * then lets payload keys override it and the instance fields doctorId and moduleName. The branches
 * are separate ifs, so one message can trigger several of them. Video call payloads are
 * comma-separated fields passed through handleZoomVideoCallNotification to ZoomSDKService with an
 * action string. onNewToken stores each new token in preferences under "regId", where other code
 * can read it.
 */
package com.torvovel.patientapp.firebase;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.service.PaymentRecievedService;
import com.torvovel.patientapp.service.ZoomSDKService;
import com.torvovel.patientapp.services.sync.SyncAdapter;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Starts at "0" and changes only when a payload carries "doctorId", so a message without that
     * key reuses the value left by an earlier message on the same instance.
     */
    private String doctorId = "0";
    /**
     * username and passward are filled only by a "resetPatient" message and are then handed to
     * Helper.invalidateUserSession.
     */
    private String username = "";
    private String passward = "";
    private String moduleName;
    private String patientId;
    SessionManager session;
    HashMap<String, String> user;
    /**
     * Built once, on the first call to callSyncData, and then shared by every caller in the
     * process under sSyncAdapterLock.
     */
    private static SyncAdapter syncAdapter;
    private static Account torvovelHospital;
    private static final Object sSyncAdapterLock = new Object();
    private AccountManager mAccountManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The session is read again for each message, so patientId starts from the current login
        // and stays that value unless the payload has "userId".
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();

        patientId = user.get("PtID");

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload keys: " + remoteMessage.getData().keySet());
            Log.v(TAG, "data : " + remoteMessage.getData().get("patientID"));
            String selectedPatient = remoteMessage.getData().get("patientID");
            String patientMessage = remoteMessage.getData().get("message");
            String alertFCM = remoteMessage.getData().get("fcm");
            String testFCM = remoteMessage.getData().get("testFCM");

            // moduleName is written only when the key is present, so without it the value from an
            // earlier message on this instance is kept.
            if (remoteMessage.getData().containsKey("moduleName"))
                moduleName = remoteMessage.getData().get("moduleName");

            if (remoteMessage.getData().containsKey("userId"))
                patientId = remoteMessage.getData().get("userId");

            if (remoteMessage.getData().containsKey("doctorId".trim())) {
                doctorId = remoteMessage.getData().get("doctorId");
            }
            Bundle bundle = new Bundle();

            // Either "fcm" or "testFCM" opens this block, but only "fcm" is parsed and alerted. A
            // value that is not JSON is logged as an ordinary message, and the rest of the method
            // still runs.
            if (StringUtils.isNotBlank(alertFCM) || StringUtils.isNotBlank(testFCM)) {
                try {
                    if (StringUtils.isNotBlank(alertFCM))
                        generateAlertForceFully(new JSONObject(alertFCM));

                } catch (JSONException e) {
                    System.out.println("it is normal FCM call");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int selectedPatientId = 0;
            String patientMessageType = "";
            // "patientID" is read as "<id>,<type>". For example "42,X" gives selectedPatientId 42
            // and patientMessageType "X", and that type becomes the message when "message" is
            // empty.
            if (!TextUtils.isEmpty(selectedPatient)) {
                selectedPatientId = Integer.parseInt(selectedPatient.split(",")[0]);
                patientMessageType = selectedPatient.split(",")[1];
                bundle.putInt("patientID", selectedPatientId);
            }
            String doctorName = "";
            // When it has a comma, the first field of "message" is its type.
            // "resetPatient,<user>,<pass>" fills the credentials from fields 1 and 2, and any
            // other type carries a doctor name in field 1. Without a comma the whole string is the
            // type.
            if (!TextUtils.isEmpty(patientMessage)) {
                if (patientMessage.contains(",")) {
                    patientMessageType = patientMessage.split(",")[0];
                    if (patientMessageType.equalsIgnoreCase("resetPatient")) {
                        username = patientMessage.split(",")[1];
                        passward = patientMessage.split(",")[2];
                    } else {
                        doctorName = patientMessage.split(",")[1];
                    }
                    patientMessage = patientMessageType;
                }
            } else {
                patientMessage = patientMessageType;
            }

            // Every type except a reset starts a sync. A boolean preference named after the type
            // is set to true, and the bundle is marked manual and expedited. The "module" key
            // takes moduleName when a payload has supplied one, and the type otherwise.
            if (!TextUtils.isEmpty(patientMessage) && !patientMessage.contains("resetPatient")) {
                CommanStoredPreferences.setSentenceBooleanPref(this, patientMessage, true);
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                bundle.putString("syncType", "SyncRequested");
                if (!TextUtils.isEmpty(moduleName)) {
                    patientMessage = moduleName;
                }
                bundle.putString("module", patientMessage);
                // "ptid" is the session patient, or the payload's "userId" when that key was
                // present.
                bundle.putInt("ptid", TextUtils.isEmpty(patientId) ? 0 : Integer.parseInt(patientId));
                bundle.putString("doctorID", doctorId);
                // The doctor name from the message is passed on only for "removeDoctorModule".
                if (patientMessage.equalsIgnoreCase("removeDoctorModule")) {
                    bundle.putString("doctor", doctorName);
                }
                callSyncData(bundle, getApplicationContext());
            }

            // "paymentReceived" is comma-separated with the doctor id first. Only that number goes
            // to PaymentRecievedService, converted back to a string extra.
            if(remoteMessage.getData().get("paymentReceived") != null){
                String paymentReceived = remoteMessage.getData().get("paymentReceived");
                int doctorIdPaymentReceived = Integer.parseInt(paymentReceived.split(",")[0]);
                Intent mIntent = new Intent(getApplicationContext(), PaymentRecievedService.class);
                mIntent.putExtra("doctorID", String.valueOf(doctorIdPaymentReceived));
                getApplicationContext().startService(mIntent);
            }

            if (remoteMessage.getData().get("VideoCall") != null) {
                System.out.println("Within Video Call");
                handleZoomVideoCallNotification(remoteMessage);
            }

            // The reset runs last, after any sync, payment or call handling for the same message.
            // An empty patient id is sent as "0".
            if (!TextUtils.isEmpty(patientMessage) && patientMessage.equalsIgnoreCase("resetPatient")) {
                if (TextUtils.isEmpty(patientId)) patientId = "0";
                Helper.invalidateUserSession(getApplicationContext(), true, username, passward, patientId);
            }
        }
    }

    /**
     * Packs the call details into an intent for ZoomSDKService under the given action and starts
     * it with WakefulBroadcastReceiver.startWakefulService, which holds a wake lock while the
     * service starts. The meeting number and UUID go under the keys openTokSessionID and
     * OpenTokToken, and callTo goes under patientName.
     */
    private void startZoomSdkService(Context context, int callerEndDoctorId, int receiverEndDoctorId,
                                     String meetingNumber, String meetingUuid, String action,
                                     String callTo, String callFrom, String zoomUserID, String passWord) {

        System.out.println("startZoomSdkService=========>");
        Intent intent = new Intent(context, ZoomSDKService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("doctorID", callerEndDoctorId);
        bundle.putInt("receiverEndPatientID", receiverEndDoctorId);
        bundle.putString("openTokSessionID", meetingNumber);
        bundle.putString("OpenTokToken", meetingUuid);

        bundle.putString("patientName", callTo);

        bundle.putString("callFrom", callFrom);
        bundle.putString("zoomUserID", zoomUserID);
        bundle.putString("passWord", passWord);

        intent.putExtras(bundle);
        intent.setAction(action);
        WakefulBroadcastReceiver.startWakefulService(context, intent);
    }

    /**
     * Shows an alert for a chat message that carries selfGeneratedStanzaId, unless ChatMessages
     * already has that id stored. The patient is the JSON "patientId" when it is positive;
     * otherwise it is referred_to_doctor_id, if that number is one of the local patient ids. A
     * missing key throws JSONException, which is caught here, so no alert is shown.
     */
    private void generateAlertForceFully(JSONObject jsonObject) {
        DbHelper databaseHandler = DbHelper.getInstance(this);
        String msgDes = "", selfGeneratedStanzaID = "";
        try {

            selfGeneratedStanzaID = jsonObject.getString("selfGeneratedStanzaId");

            int count = ChatMessages.isSelfGeneratedStanzaIdExist(selfGeneratedStanzaID, databaseHandler.getReadableDatabase());

            int patientIDForAlert = jsonObject.getInt("patientId");
            int referredToDoctorID = jsonObject.getInt("referred_to_doctor_id");

            String patientids = PatientEntity.getAllPatientIds(databaseHandler.getReadableDatabase());
            // patientId is reassigned before the duplicate check, so even a skipped alert changes
            // the patient that later branches of the same message use.
            if (patientIDForAlert > 0) {
                patientId = String.valueOf(patientIDForAlert);
            } else if (referredToDoctorID > 0 && Arrays.asList(patientids.split("\\D+")).contains(String.valueOf(referredToDoctorID))) {
                patientId = String.valueOf(referredToDoctorID);
            }

            // A count above zero means this stanza id is already stored, so the alert is not shown
            // a second time.
            if (count > 0)
                return;

            Helper.commonMethodForAlert(jsonObject, getApplicationContext(), Integer.parseInt(patientId), msgDes, selfGeneratedStanzaID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("NEW_TOKEN", s);
        GlobalConfig.TOKEN_ID = s;

        String regID = s;

        // The platform passes the new token as s; the fallback only covers an empty value.
        if (TextUtils.isEmpty(regID)) {
            regID = getRegistrationID();
        }
        CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "regId", regID);
    }

    /**
     * The token is fetched through an asynchronous Task. The listener writes into a one-element
     * array because an anonymous class can only capture effectively final locals, and the method
     * returns whatever that array holds when it returns.
     */
    public static String getRegistrationID() {
        final String[] token = {""};
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    token[0] = task.getResult();
                    Log.e("AppConstants", "onComplete: new Token got: " + token[0]);
                }
            }
        });
        return token[0];

    }


    /**
     * The payload is
     * "<callerId>,<receiverId>,<third>,<meetingUUID>,<callTo>,<callFrom>,<zoomUserID>,<passWord>".
     * The third field is compared to "Disconnect Call" and is otherwise used as the meeting
     * number. A payload with fewer than three fields is ignored.
     */
    private void handleZoomVideoCallNotification(RemoteMessage remoteMessage) {
        System.out.println("Within handleZoomVideoCallNotification");
        String zoomVideoCallDATA = remoteMessage.getData().get("VideoCall");
        String patientMessage = zoomVideoCallDATA;
        String[] notifcationTextArray = patientMessage.split(",");
        // The logged-in patient, or the override taken from the payload or the alert earlier in
        // this message.
        int installedPatientInDevice = TextUtils.isEmpty(patientId) ? 0 : Integer.parseInt(patientId);
        if (notifcationTextArray != null && notifcationTextArray.length > 2) {
            System.out.println("Within notifcationTextArray.length>2 CONDITIONS");
            String callStatus = notifcationTextArray[2];

            int receiverEndDoctorID = Integer.parseInt(notifcationTextArray[1]);

            System.out.println("Within notifcationTextArray.length>2 callStatus::" + callStatus + " " + "receiverEndDoctorID::" + receiverEndDoctorID);
            // Whenever the call is not a disconnect and a fourth field exists, the meeting UUID is
            // reported to the server. This happens before the device checks whether the call is
            // meant for one of its patients.
            if (!"Disconnect Call".equalsIgnoreCase(callStatus)) {
                System.out.println("Within !Disconnect Call.equalsIgnoreCase(callStatus) CONDITONS");
                if (notifcationTextArray.length > 3) {
                    String meetingUUID = notifcationTextArray[3];

                    System.out.println("Within !Disconnect Call.equalsIgnoreCase(callStatus) notifcationTextArray.length>3CONDITONS::::meetingUUID" + meetingUUID);
                    updateZoomPatientNotification("https://api.clinic.example/RestEasy/openTokWebService/zoomPatientNotificationStatus", meetingUUID);
                }
            }

            DbHelper databaseConn = DbHelper.getInstance(this);
            List<Integer> installedPatientIds = databaseConn.getPatientIDS(databaseConn.getReadableDatabase());
            // The device acts only when the receiver is the current patient or any patient stored
            // in the local database. A disconnect drops the call, an existing
            // GlobalConfig.mZoomSDK means a meeting is active and the call gets a busy reply, and
            // otherwise a meeting starts. For example "5,12,987654,u" with patient 12 and no SDK
            // starts meeting 987654.
            if (installedPatientInDevice == receiverEndDoctorID || installedPatientIds.contains(receiverEndDoctorID)) {
                System.out.println("Within IF Condition:::installedPatientInDevice == receiverEndDoctorID");
                if (StringUtils.isNotBlank(callStatus) && "Disconnect Call".equalsIgnoreCase(callStatus)) {
                    System.out.println("Within Disconnect Call.equalsIgnoreCase(callStatus)");
                    dropZoomVideoCall(notifcationTextArray);
                } else if (GlobalConfig.mZoomSDK != null && !"Disconnect Call".equalsIgnoreCase(callStatus)) { // Call When in meeting
                    System.out.println("Within IF Condition:::BUSY CALLED:::");
                    busyZoomVideoCall(notifcationTextArray);
                } else {
                    System.out.println("Within EXTERNAL ELSE CONDITIONS:::");
                    if (GlobalConfig.mZoomSDK == null && !"Disconnect Call".equalsIgnoreCase(callStatus)) {
                        System.out.println("Within START ZOOM MEETING:::");
                        startZoomMeetingService(notifcationTextArray);
                    }
                }
            }
        }
    }

    /**
     * Posts {"meetingUUID": ...} through Helper.createHTTPConnection on the thread that delivered
     * the message. Any exception is only printed.
     */
    private void updateZoomPatientNotification(String urlToHit, String meetingUUID) {
        System.out.println("Within updateZoomPatientNotification==============>");
        System.out.println("Within UpdatePatientZoomNotification==============>DO BIN BACKGRDOUND");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.accumulate("meetingUUID", meetingUUID);
            Helper.createHTTPConnection(urlToHit, jsonObj.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The drop and busy actions send only their action string, with zero ids and empty strings for
     * every other extra.
     */
    private void dropZoomVideoCall(String[] notifcationTextArray) {
        System.out.println("dropZoomVideoCall=============================>");
        startZoomSdkService(getApplicationContext(), 0, 0, "", "", "evcom.torvovel.patientapp.torvovel.com.openTokbUserCallDropAction", "", "", "", "");
    }

    private void busyZoomVideoCall(String[] notifcationTextArray) {
        System.out.println("busyZoomVideoCall=============================>");
        startZoomSdkService(getApplicationContext(), 0, 0, "", "", "evcom.torvovel.patientapp.torvovel.com.openTokbBusyCallAction", "", "", "", "");
    }

    /**
     * Fields past index 2 are optional and default to empty strings. Indexes 0 and 1 must be
     * integers, or parseInt throws.
     */
    private void startZoomMeetingService(String[] notifcationTextArray) {
        System.out.println("startZoomMeetingService::::::::::::::::::::");
        //call ZoomSDKService
        int callerEndDoctorID = Integer.parseInt(notifcationTextArray[0]);
        int receiverEndDoctorID = Integer.parseInt(notifcationTextArray[1]);
        String meetingNumber = notifcationTextArray[2];
        String meetingUUID = "";
        if (notifcationTextArray.length > 3)
            meetingUUID = notifcationTextArray[3];
        String callTo = "";
        if (notifcationTextArray.length > 4)
            callTo = notifcationTextArray[4];
        String callFrom = "";
        if (notifcationTextArray.length > 5)
            callFrom = notifcationTextArray[5];
        String zoomUserId = "";
        if (notifcationTextArray.length > 6)
            zoomUserId = notifcationTextArray[6];
        String passWord = "";
        if (notifcationTextArray.length > 7)
            passWord = notifcationTextArray[7];
        // Wakes the screen before the service starts, so an incoming call can be seen on a
        // sleeping device.
        acquireScreenLock();
        System.out.println("FIREBASE::callerEndDoctorID:::" + callerEndDoctorID +
                " receiverEndDoctorID::: " + receiverEndDoctorID +
                " meetingNumber:::" + meetingNumber + "meetingUUID" + meetingUUID);
        System.out.println("callTo:" + callTo + " :::::  callFrom:::" + callFrom +
                "::zoomUserID" + zoomUserId + " passWord::" + "****");
        System.out.println("Just Before Starting the Zoom SDK Service");
        startZoomSdkService(getApplicationContext(), callerEndDoctorID, receiverEndDoctorID, meetingNumber,
                meetingUUID, "evcom.torvovel.patientapp.torvovel.com.doctorToPatientCall", callTo, callFrom, zoomUserId, passWord);
    }

    /**
     * Acts only when the screen is off. It chooses the first supported level in the order FULL,
     * SCREEN_BRIGHT, SCREEN_DIM, PARTIAL, and adds ACQUIRE_CAUSES_WAKEUP. The lock is acquired
     * with a 10000 ms timeout, so it releases itself and needs no matching release call.
     */
    private void acquireScreenLock() {
        try {
            PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = pm.isScreenOn();

            System.out.println("isScreenOn::::::" + isScreenOn);

            if (!isScreenOn) {
                int levelAndFlags = PowerManager.FULL_WAKE_LOCK;

                if (!pm.isWakeLockLevelSupported(PowerManager.FULL_WAKE_LOCK)) {
                    if (pm.isWakeLockLevelSupported(PowerManager.SCREEN_BRIGHT_WAKE_LOCK)) {
                        levelAndFlags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK;
                    } else if (pm.isWakeLockLevelSupported(PowerManager.SCREEN_DIM_WAKE_LOCK)) {
                        levelAndFlags = PowerManager.SCREEN_DIM_WAKE_LOCK;
                    } else if (pm.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
                        levelAndFlags = PowerManager.PARTIAL_WAKE_LOCK;
                    }
                }
                PowerManager.WakeLock wl = pm.newWakeLock(levelAndFlags | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.torvovel:MyLock");
                wl.acquire(10000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs onPerformSync on the caller's own thread, with no account, provider or result and an
     * empty authority string. The lock keeps concurrent callers in order. The adapter is built
     * with the context of the first caller and reused for every later call.
     */
    public static void callSyncData(Bundle settingsBundle, Context inContext) {
        synchronized (sSyncAdapterLock) {
            if (syncAdapter == null)
                syncAdapter = new SyncAdapter(inContext, true);
            syncAdapter.onPerformSync(null, settingsBundle, "", null, null);
        }
    }
}
