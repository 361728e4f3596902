/*
 * Turns app events into in-app broadcasts and one user-visible notification, all through the
 * Context given to the constructor. Most methods put integer doctor, patient, clinic or record ids
 * into an Intent and send it. The visit and image variants also store or clear a JSON copy in
 * shared preferences under "sync_visit_data" or "multimedia". makeNotification reads doctor and
 * patient data from the local SQLite database and picks the screen to open, going through the lock
 * screen when the lock preference is on. It then posts a notification with sound, an unread badge
 * count and lights.
 */
package com.torvovel.patientapp.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AppLockScreen;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.ccavenue.LoadingDialog;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverAction {
    /**
     * Set once by the constructor and kept for this object's lifetime; broadcasts, preference
     * access, database reads and sound playback all go through it.
     */
    Context context;

    public ReceiverAction(Context context) {
        this.context = context;
    }

    public void sendBroadCastReceiverToRefreshTheDoctor(int patientId, int doctr_id, int clinic_id) {
        Bundle extras = new Bundle();
        extras.putInt("doctor_id", doctr_id);
        extras.putInt("patientId", patientId);
        extras.putInt("clinic_id", clinic_id);
        // setAction below overwrites the action given to this constructor, so receivers must match
        // the CUSTOM_INTENT string; setPackage limits delivery to receivers in this app.
        Intent intent = new Intent("com.torvovel.patientApp.RefreshDoctor.Progress");
        intent.putExtras(extras);
        intent.setAction("com.torvovel.patientApp.RefreshDoctor.CUSTOM_INTENT");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void sendBroadCastReceiverToRefreshTheRadarStatus(int patientId, int doctr_id, int clinic_id) {
        Bundle extras = new Bundle();
        extras.putInt("doctor_id", doctr_id);
        extras.putInt("patientId", patientId);
        extras.putInt("clinic_id", clinic_id);
        // No package is set here, so the broadcast is implicit and any receiver registered for the
        // action can get it.
        Intent intent = new Intent("com.torvovel.Radar.ToRefresh");
        intent.putExtras(extras);
        intent.setAction("com.torvovel.Radar.CUSTOM_INTENT");
        context.sendBroadcast(intent);
    }

    /**
     * Shares its name with the no-argument version below but sends a different action and carries
     * doctor and patient ids.
     */
    public void sendBroadCastReceiverToRefreshThePrescriptionCount(int docId, int patientId) {

        Bundle extras = new Bundle();
        extras.putInt("doctor_id", docId);
        extras.putInt("patientId", patientId);
        Intent intent = new Intent("com.torvovel.patientApp.LoadNotificationProgress.Progress");
        intent.putExtras(extras);
        intent.setAction("com.torvovel.patientApp.LoadNotificationCount.CUSTOM_INTENT");
        // The package comes from this class's getPackageName, a fixed string, not from the
        // Context, so delivery is limited to that name.
        intent.setPackage(getPackageName());
        context.sendBroadcast(intent);
    }

    public void sendMessagePtVisit(int patientId, int doctorID, int visit_update_status) {
        Bundle extras = new Bundle();
        extras.putInt("doctorID", doctorID);
        extras.putInt("patientId", patientId);
        extras.putInt("visit_update_status", visit_update_status);
        Intent intent = new Intent("com.torvovel.PtVisit.ToRefresh");

        try {
            JSONObject object = new JSONObject();
            object.put("doctorID", doctorID);
            object.put("patientId", patientId);
            object.put("visit_update_status", visit_update_status);
            // The same three values are saved as JSON under "sync_visit_data", overwriting any
            // earlier entry; sendUnsendMessagePtVisit empties this key.
            CommanStoredPreferences.setSentenceStringPref(context, "sync_visit_data", object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        intent.setAction("com.torvovel.PtVisit.CUSTOM_INTENT");
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }


    public void sendUnsendMessagePtVisit(int patientId, int doctorID, int visit_update_status) {
        Bundle extras = new Bundle();
        extras.putInt("doctorID", doctorID);
        extras.putInt("patientId", patientId);
        extras.putInt("visit_update_status", visit_update_status);
        // fetch_all_chat sets this broadcast apart from sendMessagePtVisit, which sends the same
        // action without it.
        extras.putBoolean("fetch_all_chat", true);
        CommanStoredPreferences.setSentenceStringPref(context, "sync_visit_data", "");
        Intent intent = new Intent("com.torvovel.PtVisit.ToRefresh");
        intent.setAction("com.torvovel.PtVisit.CUSTOM_INTENT");
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }

    public void sendBroadCastReceiverToRefreshPatientImages(long sqliteId) {
        Bundle extras = new Bundle();
        // The long id is narrowed to int for the extra, so values above Integer.MAX_VALUE wrap,
        // while the JSON copy below keeps the full long.
        extras.putInt("sqlLiteID", (int) sqliteId);
        try {
            JSONObject object = new JSONObject();
            object.put("sqlLiteID", sqliteId);
            CommanStoredPreferences.setSentenceStringPref(context, "multimedia", object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("com.torvovel.EvMob.FetchPatientImage.Progress");
        intent.setAction("com.torvovel.EvMob.FetchPatientImages.CUSTOM_INTENT");
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }

    public void sendPendingRequesttoRefreshPatientImages(long sqliteId) {
        Bundle extras = new Bundle();
        extras.putInt("sqlLiteID", (int) sqliteId);
        extras.putBoolean("fetch_all_chat", true);
        // Empties the "multimedia" entry written by sendBroadCastReceiverToRefreshPatientImages
        // and flags the broadcast with fetch_all_chat instead.
        CommanStoredPreferences.setSentenceStringPref(context, "multimedia", "");
        Intent intent = new Intent("com.torvovel.EvMob.FetchPatientImage.Progress");
        intent.setAction("com.torvovel.EvMob.FetchPatientImages.CUSTOM_INTENT");
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }

    public void sendBroadCastReceiverToRefreshThePrescriptionCount() {
        Intent intent = new Intent("com.torvovel.patientApp.LoadPrecriptionProgress.Progress");
        intent.setAction("com.torvovel.patientApp.LoadPriscriptionCount.CUSTOM_INTENT");
        context.sendBroadcast(intent);
    }

    public void sendBroadcastToUpdateChatList(int docId, int patientId) {
        Bundle extras = new Bundle();
        extras.putInt("doctorID", docId);
        extras.putInt("patientId", patientId);
        Intent intent = new Intent("com.torvovel.Alert.ToRefresh");
        intent.setAction("com.torvovel.Alert.CUSTOM_INTENT");
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }


    public void makeNotification(String visitId, String docId, int addOrNot, String docName, String docFullName, String message, int patientId) {

        // A doctor id of "1" produces no notification; any other docId must parse as an integer,
        // because Integer.parseInt is called on it several times and throws NumberFormatException
        // for text such as "abc".
        if (docId.equalsIgnoreCase("1")) {
            return;
        }

        PendingIntent pi;

        DbHelper dbHelper = DbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Doctor and patient details come from the local database for this doctor and patient
        // pair, and the PatientEntity is filled from that same record so the opened screen gets
        // both as serializable extras.
        PtMobAppointmentVO doctorDetail = RadarPatientEntity.getDoctorDetailById(Integer.parseInt(docId), patientId, db);
        PatientEntity patient = new PatientEntity();
        patient.setPatientID(doctorDetail.getPatientId());
        patient.setFirstName(doctorDetail.getPatientName());
        patient.setDateofBirth(doctorDetail.getDob());
        patient.setAge(doctorDetail.getAge());
        patient.setTorvovelID(doctorDetail.getTorvovelId());
        Intent notificationIntent = new Intent();

        notificationIntent.putExtra("doctor_id", Integer.parseInt(docId));
        notificationIntent.putExtra("clinic_id", doctorDetail.getApptClinicId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("remote_consultation_doc", doctorDetail);
        bundle.putSerializable("family_patient", patient);


        String format;
        // An unknown doctor with addOrNot equal to 1 opens LandingScreen directly, skipping the
        // lock check, the Notification and patientVisitId extras and the prescription-count
        // broadcast; a known doctor, or addOrNot 0, takes the else branch.
        if (!dbHelper.isDoctorExist(Integer.valueOf(docId)) && addOrNot == 1) {

            format = context.getResources().getString(R.string.ticker_msg, docName);

            notificationIntent.setClass(context, LandingScreen.class);
        } else {
            format = context.getResources().getString(R.string.ticker_msg, docName);
            // The target is OneViewRecordActivity when this doctor is linked to this patient, and
            // LandingScreen otherwise.
            if (!RadarPatientEntity.isDoctorExistsForPatient(Integer.parseInt(docId), patientId, db)) {

                // The lock screen is used only when the "isLock" preference exists, is true and no
                // LoadingDialog is running; it then gets the real target's class name in
                // redirectClassname.
                if (CommanStoredPreferences.checkForPreferences(context, "isLock") && !LoadingDialog.isRunning(context)) {

                    if (CommanStoredPreferences.getSentenceBooleanPref(context, "isLock")) {
                        notificationIntent.setClass(context, AppLockScreen.class);
                        bundle.putString("redirectClassname", LandingScreen.class.getName());
                    } else {
                        notificationIntent.setClass(context, LandingScreen.class);
                    }
                } else {
                    notificationIntent.setClass(context, LandingScreen.class);
                }
            } else {

                if (CommanStoredPreferences.checkForPreferences(context, "isLock") && !LoadingDialog.isRunning(context)) {

                    if (CommanStoredPreferences.getSentenceBooleanPref(context, "isLock")) {
                        notificationIntent.setClass(context, AppLockScreen.class);
                        bundle.putString("redirectClassname", OneViewRecordActivity.class.getName());
                    } else {
                        notificationIntent.setClass(context, OneViewRecordActivity.class);
                    }
                } else {
                    notificationIntent.setClass(context, OneViewRecordActivity.class);
                }
            }

            bundle.putBoolean("Notification", true);
            bundle.putSerializable("patientVisitId", visitId);

            // Sent while the notification is being built, so listeners refresh counts before the
            // user taps it.
            sendBroadCastReceiverToRefreshThePrescriptionCount(Integer.parseInt(docId), patientId);
        }
        // Counts unread chat messages since the session's last active time; this becomes the
        // notification's badge number below.
        int unReadcount = ChatMessages.getAllUnreadCount(DbHelper.getInstance(context).getReadableDatabase(), new SessionManager(context).getLastActiveTime());

        notificationIntent.putExtras(bundle);
        // CLEAR_TASK only takes effect together with NEW_TASK; together they clear the app's
        // existing task so the chosen screen becomes its root.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Android 12 and later require every PendingIntent to declare mutability, so FLAG_MUTABLE
        // is added there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // The request code is the doctor id, so with FLAG_UPDATE_CURRENT a later notification
            // for the same doctor replaces the extras of the earlier PendingIntent, while
            // different doctors keep separate intents.
            pi = PendingIntent.getActivity(context, Integer.parseInt(docId), notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pi = PendingIntent.getActivity(context, Integer.parseInt(docId), notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "my_notification_channel");

        mBuilder.setSmallIcon(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT ? R.drawable.evl_notification_icon_lolypop : R.drawable.evl_notification_icon);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ev_ic_launcher));
        mBuilder.setContentTitle(docName);
        mBuilder.setContentIntent(pi);
        mBuilder.setTicker(format);
        mBuilder.setPriority(5);
        // Drops the first "FCM: " occurrence, then the text is rendered as HTML for both the
        // expanded and collapsed views.
        message = message.replaceFirst("FCM: ", "");

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(Html.fromHtml(message));

        mBuilder.setStyle(bigTextStyle);
        mBuilder.setContentText(Html.fromHtml(message));
        mBuilder.setNumber(unReadcount);
        mBuilder.setAutoCancel(true);

        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notificationsound.mp3");

        // Sound plays when "SOUND_STATUS" was never stored or is stored as true; only an explicit
        // false silences it, and playback runs through MediaPlayer rather than the notification.
        if (CommanStoredPreferences.checkForPreferences(context, "SOUND_STATUS")) {
            if (CommanStoredPreferences.getSentenceBooleanPref(context, "SOUND_STATUS"))
                playNotifSound();
        } else {
            playNotifSound();
        }
        // Before Android 8, a false VIBRATE_STATUS sets the pattern {0}, a zero wait with no
        // vibration step; from Android 8 on, the channel's settings decide vibration.
        if (!CommanStoredPreferences.getSentenceBooleanPref(context.getApplicationContext(), "VIBRATE_STATUS") && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            long pattern[] = {0};
            mBuilder.setVibrate(pattern);
        }

        // Red LED, 3000 ms on and 3000 ms off, where the device honours it.
        mBuilder.setLights(Color.RED, 3000, 3000);
        mBuilder.setColor(context.getResources().getColor(R.color.primaryColor));
        // The id is the current time cast to int, so each notification normally gets its own id
        // and they stack rather than replace each other.
        Helper.registerLocationNotifChnnl(context).notify((int) System.currentTimeMillis(), mBuilder.build());
    }


    public void sendBroadCastReceiverToRefreshTheLab() {
        Intent intent = new Intent("com.torvovel.EvMob.LoadLabProgress.Progress");
        intent.setAction("com.torvovel.EvMob.LoadLabProgress.CUSTOM_INTENT");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Plays the bundled notification sound once.
     */
    private void playNotifSound() {

        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.notificationsound);
        // The music stream is used, so media volume rather than notification volume sets loudness.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);
        // Each call creates a new player and keeps no reference, so releasing it on completion is
        // what frees it.
        mediaPlayer.setOnCompletionListener(mp -> mp.release());
        mediaPlayer.start();
    }


    public void sendBroadCastReceiverToMessageDisplay() {
        // Uses the bare "MessageDisplay" string as action, with no extras and no package.
        Intent intent = new Intent("MessageDisplay");
        intent.setAction("MessageDisplay");
        context.sendBroadcast(intent);
    }

    /**
     * Returns a fixed string instead of the Context's package; only the two-argument
     * prescription-count method uses it.
     */
    public String getPackageName(){
        return "com.torvovel.patientapp";
    }




}
