/*
 * Robolectric tests that drive the app through a doctor's one-view record. They check that chat
 * alerts pushed to the phone and messages held at the server show in the record, that gallery
 * picks and an ECG recording list as cards, open on the phone and reach the server, and that
 * complaints triaged from the record's menu are saved as visits. Each test signs a patient in and
 * opens the record through DoctorsRecord or through the launcher and the doctor list. It acts
 * through AppDriver, then checks the screen, the local database and the backend's answers to
 * Helper.createHTTPConnection. Other test classes call the public static helpers, which expect the
 * order record menu, complaint search, swipe cards, Done.
 */
package com.torvovel.patientapp.oneview;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.GalleryWidget.GalleryViewPager;
import com.torvovel.patientapp.TouchView.UrlTouchImageView;
import com.torvovel.patientapp.activity.ShowFullImagePagerActivity;
import com.torvovel.patientapp.signin.Backend;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.activity.selfTriaging.TriageComplaintSearchActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;
import com.torvovel.patientapp.records.DoctorsRecord;
import com.google.firebase.messaging.RemoteMessage;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord.SaveEcgPdfThread;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.monitoring.MonitorTestApp;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A doctor's one-view record and chat, opened from the landing screen's doctor list, shows
 * the doctor's chat alerts pushed to the phone, earlier messages from the server, and the pictures
 * and documents the patient attaches, which reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OneViewRecordTest extends AppTest {

    /** The doctor of the triage test (Dr. Vikram Desai of the stand-in's seed). */
    private static final int DOCTOR = 104, CLINIC = 201;

    /**
     * The alerts are delivered before the record is opened, so they can only show if the push
     * handler stored them while the record was closed.
     */
    @Test
    public void theDoctorsRecordOpensFromTheDoctorListWithHisMessages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignedInPatient patient = new SignedInPatient("Asha");
        // chat sound off in the notification settings: the host plays no media
        CommanStoredPreferences.setSentenceBooleanPref(app, "SOUND_STATUS", false);
        // the doctor's two chat alerts, pushed to the phone
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Each text becomes its own data message. Its selfGeneratedStanzaId is the text plus the
        // patient id, so the two messages carry different ids.
        for (String text : new String[]{"Please take your evening dose", "Your reports look fine"}) {
            // The whole payload is one JSON string under the data key fcm, from
            // DoctorsRecord.DOCTOR to this patient. The builder's argument is only the message's
            // recipient.
            push.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData("fcm", new JSONObject()
                    .put("selfGeneratedStanzaId", text + patient.patientId).put("patientId", patient.patientId).put("referred_to_doctor_id", 0)
                    .put("doctorId", DoctorsRecord.DOCTOR).put("isFromServer", "0").put("chattext", text).toString()).build());
        }

        // DoctorsRecord.open returns the driver with that doctor's record already in front.
        AppDriver driver = DoctorsRecord.open(patient);
        Activity screen = driver.current();
        // The toolbar title must be the doctor's name, which shows that the record of the doctor
        // the alerts came from was opened.
        assertEquals(DoctorsRecord.NAME, ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        List<String> texts = AppDriver.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Please take your evening dose", "Your reports look fine")));
        // HealthRADAR, the word beside its button, asks the server to activate the doctor's monitoring
        assertTrue(texts.toString(), texts.contains("HealthRADAR"));
        // The settle gives the activation request time to be answered before the latest dialog is
        // read.
        driver.touch(driver.view(R.id.healthRADARFab));
        driver.settle(2000);
        // The refusal shows in a dialog, so its text is collected from the dialog window's decor
        // view, not from the activity.
        assertTrue(MonitorTestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("No health card activation code is available."));
    }

    /**
     * Messages posted to the backend after the record opened must appear only after a refresh, and
     * a second refresh must not store them again.
     */
    @Test
    public void earlierMessagesComeFromTheServerOnRefreshAndAreStoredOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignedInPatient patient = new SignedInPatient("Asha");
        AppDriver driver = DoctorsRecord.open(patient);
        String[] texts = {"Bring your old prescriptions", "Come fasting tomorrow"};
        List<String> stanzaIds = new ArrayList<>();
        for (String text : texts) {
            // System.nanoTime makes each stanza id unique in the run, so the count query below can
            // only match rows these messages produced.
            String stanzaId = "srv-" + System.nanoTime();
            stanzaIds.add(stanzaId);
            // The record has the shape of a server chat message from the doctor to the patient's
            // torvovelId, with the chat text nested in messgageJson (keys spelled as the app reads
            // them). receivedDateTimeUTC adds the list size, 1 then 2, so the two timestamps
            // differ.
            JSONObject sent = new JSONObject().put("from", String.valueOf(DoctorsRecord.DOCTOR)).put("to", String.valueOf(patient.torvovelId))
                    .put("stanzaId", stanzaId).put("messgageText", "").put("messageSenderReceiverUserId", String.valueOf(DoctorsRecord.DOCTOR))
                    .put("messgageJson", new JSONObject().put("chattext", text).put("isFromServer", "0")
                            .put("selfGeneratedStanzaId", "self-" + stanzaId).put("torvovelIdForChat", String.valueOf(patient.torvovelId)))
                    .put("receivedDateTime", "2024-05-02 09:30:00").put("receivedDateTimeUTC", 1714642200000L + stanzaIds.size());
            // Posted through the app's own HTTP helper, so the backend holds both messages while
            // the open record has fetched neither.
            Helper.createHTTPConnection(ConstantDef.SEND_NOTIFICATION_FOR_VIDEO_CALLING, sent.toString());
        }
        // Checked before any refresh, so the text that appears later can only have come from the
        // refresh.
        assertFalse(AppDriver.texts(driver.current()).contains(texts[0]));

        driver.click(R.id.refreshLl);
        driver.settle(3000);
        assertTrue(AppDriver.texts(driver.current()).containsAll(List.of(texts)));
        // The second refresh fetches the same two messages again, and that is the case the
        // duplicate check covers.
        driver.click(R.id.imvRefresh);
        driver.settle(3000);
        for (String stanzaId : stanzaIds) {
            // A second insert of a fetched message would make this count 2.
            try (Cursor c = db(app).rawQuery("SELECT count(*) FROM chat_messages_patient WHERE stanzaId = ?", new String[]{stanzaId})) {
                assertTrue(c.moveToFirst());
                assertEquals(1, c.getInt(0));
            }
        }
    }

    @Test
    public void aPictureAndDocumentsFromTheGalleryAreListedInTheDoctorsRecordUploadedAndStayListed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignedInPatient patient = new SignedInPatient("Asha");
        AppDriver driver = DoctorsRecord.open(patient);
        // A freshly signed-in patient's record starts with no cards.
        assertEquals(0, ((RecyclerView) driver.view(R.id.rv_data_containor)).getAdapter().getItemCount());

        // the gallery closed without a pick adds nothing
        driver.touch(((FloatingActionMenu) driver.view(R.id.uploadFloatingActionMenuBtn)).getMenuIconView());
        driver.touch(driver.shown("Gallery"));
        // receiveResult answers the activity's pending request for this intent, here with
        // RESULT_CANCELED and no data, as a closed gallery does.
        shadowOf(driver.current()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_CANCELED, null);
        driver.settle(1000);
        assertEquals(0, ((RecyclerView) driver.view(R.id.rv_data_containor)).getAdapter().getItemCount());

        // A 300 by 225 PNG in the app's files folder. Its width, 300, is checked later in the
        // full-screen viewer.
        File picture = new File(app.getFilesDir(), "knee.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 225, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.touch(driver.shown("Gallery"));
        // the gallery (another app) hands back the picked picture
        shadowOf(driver.current()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The settle leaves time for the picked picture to be stored and uploaded before the next
        // pick.
        driver.settle(3000);
        for (String name : new String[] {"discharge.pdf", "referral.pdf"}) {
            File document = new File(app.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(document)) {
                // A minimal PDF whose comment line carries its own file name, so the content
                // opened later can be matched to its card.
                out.write(("%PDF-1.4\n% " + name + "\n%%EOF\n").getBytes("US-ASCII"));
            }
            driver.touch(driver.shown("PDF"));
            shadowOf(driver.current()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf"), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(document)));
            driver.settle(3000);
        }
        // an ECG recorded from the record's menu with the handheld device
        driver.touch(driver.view(R.id.iv_add_more));
        // The ECG entry of the record's add-more dialog records with the device and saves the
        // recording on a SaveEcgPdfThread.
        ShadowDialog.getLatestDialog().findViewById(R.id.llECG).performClick();
        driver.settle(3000);
        // the thread that saved the recording has ended
        for (Thread thread : Thread.getAllStackTraces().keySet()) assertFalse(thread instanceof SaveEcgPdfThread);
        RecyclerView list = driver.view(R.id.rv_data_containor);
        // Four cards: the picture, the two documents and the ECG recording.
        assertEquals(4, list.getAdapter().getItemCount());
        List<String> kinds = new ArrayList<>();
        for (PatientEntity row : ((OneViewRecordActivity) driver.current()).getPatientEntities()) {
            // Each row is reduced to its investigation id and tag name. Only the ECG row carries a
            // tag, so the other entries end in a space.
            kinds.add(row.getMultiMediaVO().getInvestigationID() + " " + row.getMultiMediaVO().getTagName());
        }
        // The expected list follows the order of adding: picture, discharge.pdf, referral.pdf,
        // ECG.
        assertEquals(List.of("86 ", "1000 ", "1000 ", "1000 ECG"), kinds);
        // the documents list as PDF cards, the recording as an ECG card
        for (int i = 1; i < 4; i++) {
            // Scrolling first binds the position, since findViewHolderForAdapterPosition gives
            // null for rows not laid out.
            list.scrollToPosition(i);
            driver.settle(200);
            View ecg = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_ecg_view);
            // Only the fourth card, index 3, shows the ECG layout. The document cards keep it
            // hidden.
            assertEquals(i == 3, ecg.isShown());
            // the ECG card shows its picture, which a tap opens
            if (i == 3) assertTrue(((android.widget.ImageView) ecg.findViewById(R.id.iv_ecg_thumbnail)).getDrawable() != null);
        }
        // each card opens the file on the phone, with nothing downloaded: the picture full screen
        // (the original, not the server's smaller thumbnail), the documents and the recording
        // straight in a PDF viewer
        long downloads = Backend.answered("multimediaServices/downLoadOriginalImage");
        // The download count is read before any card is tapped. Backend.answered counts the calls
        // answered on that path, and it must be unchanged at the end.
        tapCard(driver, list, 0, R.id.iv_thumbnail);
        assertEquals(ShowFullImagePagerActivity.class, driver.current().getClass());
        GalleryViewPager pages = driver.view(R.id.view_pager);
        // The first page's image is 300 pixels wide, the size of the written bitmap, so the viewer
        // shows the original file.
        assertEquals(300, ((UrlTouchImageView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0)).getImageView().getDrawable().getIntrinsicWidth());
        driver.click(R.id.img_back_navigation);
        // Looked up again because the record is in front once more after leaving the viewer.
        list = driver.view(R.id.rv_data_containor);
        String[] opened = {"% discharge.pdf", "% referral.pdf", "ECG recording"};
        for (int i = 1; i < 4; i++) {
            // driver.elsewhere() lists the intents sent out of the app. Its size before the tap
            // marks where the new one will be.
            int viewed = driver.elsewhere().size();
            // The ECG card opens from its ECG layout, the document cards from their thumbnail.
            tapCard(driver, list, i, i == 3 ? R.id.ll_ecg_view : R.id.iv_thumbnail);
            assertEquals(OneViewRecordActivity.class, driver.current().getClass());
            // Each tap sends exactly one intent out and leaves the record in front.
            assertEquals(viewed + 1, driver.elsewhere().size());
            Intent view = driver.elsewhere().get(viewed);
            assertEquals("application/pdf", view.getType());
            // The content behind the intent's URI is read back and must hold the marker of that
            // card: its file name for a document, the text ECG recording for the recording.
            try (InputStream in = app.getContentResolver().openInputStream(view.getData())) {
                assertTrue(new String(in.readAllBytes(), "US-ASCII").contains(opened[i - 1]));
            }
        }
        assertEquals(downloads, Backend.answered("multimediaServices/downLoadOriginalImage"));
        // the server holds the four for this doctor
        JSONArray stored = new JSONObject(Helper.createHTTPConnection(
                "https://server.example/RestEasy/multimediaServices/patientDocumentThumbnails",
                new JSONObject().put("ptid", patient.patientId).put("last_synchronized_time_from_server", 0).toString()))
                .getJSONArray("patientList");
        // The backend's thumbnails list for this patient holds the four, each with doctorID
        // DoctorsRecord.DOCTOR.
        assertEquals(stored.toString(), 4, stored.length());
        for (int i = 0; i < 4; i++) assertEquals(DoctorsRecord.DOCTOR, stored.getJSONObject(i).getInt("doctorID"));

        // opened again, the record lists the four from the local database
        driver.current().finish();
        // After finish the landing screen is in front again, so tapDoctor can find the doctor's
        // row there.
        driver.settle(2000);
        tapDoctor(driver, DoctorsRecord.NAME);
        assertEquals(4, ((RecyclerView) driver.view(R.id.rv_data_containor)).getAdapter().getItemCount());
    }

    /**
     * From the doctor's record: two complaints triaged to this doctor (Remote consultation,
     * then In hospital; the complaint search, the swipe cards) reach the server as the patient's
     * visits of those kinds with the answers given, each booked with the doctor for today at no set
     * time, and are listed in the record; an empty answer is refused.
     */
    @Test
    public void complaintsTriagedToTheDoctorFromHisRecordReachTheServerAsThePatientsVisits() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the doctor takes her on at the server; the app learns it at its start
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Asha", DOCTOR, CLINIC);
        // Started from the launcher so the app's start-up learns that the doctor took the patient
        // on.
        AppDriver driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        driver.settle(6000);

        // Remote consultation, with Chest typed to find Chest pain.
        triage(driver, R.id.lv_remote_consultation, "Chest", "Chest pain");
        // Next on the unanswered first card is refused: the counter stays at 1/2 and the
        // please-answer toast shows.
        driver.click(R.id.txt_next);
        assertEquals("1/2", ((TextView) driver.view(R.id.tvCounter)).getText().toString());
        assertEquals(app.getString(R.string.please_answer_the_question), ShadowToast.getTextOfLatestToast());
        ((EditText) card(driver, "Severity").findViewById(R.id.et_editText)).setText("6");
        send(driver);

        // The second complaint goes through the In hospital entry with Fev typed, which must find
        // Fever.
        triage(driver, R.id.lv_in_hospital, "Fev", "Fever");
        ((EditText) card(driver, "Temperature").findViewById(R.id.et_editText)).setText("101");
        // Next leaves the answered Temperature card for the Duration card.
        driver.click(R.id.txt_next);
        ListView choices = card(driver, "Duration").findViewById(R.id.lst_card_a_item);
        assertEquals(3, choices.getAdapter().getCount());
        assertEquals("2-3 days", ((CategoryItemName) choices.getAdapter().getItem(1)).getItemName());
        // Picks the second choice, index 1, which must read 2-3 days.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 0);
        send(driver);

        JSONArray visits = visitsAtServer(patient.patientId);
        assertEquals(2, visits.length());
        // The history is one "item: answer" line per card, joined by a newline, with the unit F
        // after the temperature. The check-in type depends on the menu entry: Remote consultation
        // gives "Patient Remote Consult", In hospital gives "Web Check-In".
        String[] answers = {"Severity: 6", "Temperature: 101 F\nDuration: 2-3 days"}, kinds = {"Patient Remote Consult", "Web Check-In"};
        for (int i = 0; i < 2; i++) {
            // Visits are compared in triage order: index 0 is the remote consultation, index 1 the
            // in-hospital visit.
            JSONObject visit = visits.getJSONObject(i).getJSONObject("visitDetails");
            assertEquals(patient.patientId, visit.getInt("patientID"));
            assertEquals(patient.torvovelId, visit.getInt("torvovelID"));
            assertEquals(DOCTOR, visit.getInt("doctorID"));
            assertEquals(answers[i], visit.getString("historyObject"));
            assertEquals(kinds[i], visit.getString("checkInType"));
        }
        // The appointments come from the sync service's list, nested as defaultApptList inside
        // defaultApptList.
        JSONArray booked = new JSONObject(Helper.createHTTPConnection("https://sync.example/RestEasy/PatientRadarWebService/syncAppointmentList",
                new JSONObject().put("patientID", patient.patientId).toString())).getJSONObject("defaultApptList").getJSONArray("defaultApptList");
        assertEquals(booked.toString(), 2, booked.length());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        for (int i = 0; i < 2; i++) {
            assertEquals(DOCTOR, booked.getJSONObject(i).getInt("apptDocId"));
            // The date key and the time, joined by a space, must read today followed by 12:00 AM,
            // the booking with no set time.
            assertEquals(today + " 12:00 AM", booked.getJSONObject(i).getString("apptDateKey") + " " + booked.getJSONObject(i).getString("apptTime"));
        }
        // A patientApp file in the files folder would mean the app wrote an exception report
        // during the flow.
        assertFalse("an exception report was written", new File(app.getFilesDir(), "patientApp").exists());
        // Back in the record, both complaints and their answers are listed.
        openDoctorsRecord(driver);
        List<String> record = AppDriver.texts(driver.current());
        assertTrue(record.toString(), record.containsAll(List.of("Chest pain", "Severity: 6", "Fever", answers[1])));
    }

    /**
     * Scrolls to the card and settles so its holder is bound, then clicks the given view inside it
     * and settles for what the click opens.
     */
    private static void tapCard(AppDriver driver, RecyclerView list, int position, int view) {
        list.scrollToPosition(position);
        driver.settle(200);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
        driver.settle(3000);
    }

    /** My Doctors on the landing screen, then the doctor's row. */
    private static void openDoctorsRecord(AppDriver driver) {
        // Selecting the dashboard item of the bottom navigation shows My Doctors, the list
        // tapDoctor searches.
        BottomNavigationView nav = driver.view(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        driver.settle(2000);
        tapDoctor(driver, "Dr. Vikram Desai");
    }

    /** The patient's visits as the server keeps them (the visit fetch). */
    public static JSONArray visitsAtServer(int patientId) throws Exception {
        // Posts the patient id to the visit URL and returns the patientList array of the answer.
        // Other test classes read the saved triage from it.
        return new JSONObject(Helper.createHTTPConnection(ConstantDef.GET_PATINT_VISIT_URL,
                new JSONObject().put("patientID", patientId).toString())).getJSONArray("patientList");
    }

    /** From the doctor's record: the menu's triage entry, the complaint found by the typed text, Proceed to its cards. */
    private static void triage(AppDriver driver, int entry, String typed, String complaint) {
        // Opens the doctor's record from the landing screen first, so triage can be called from
        // any tab of it.
        openDoctorsRecord(driver);
        triageFromRecord(driver, entry, typed, complaint);
    }

    /** On a doctor's record: the menu's triage entry, the complaint found by the typed text, Proceed to its cards. */
    public static void triageFromRecord(AppDriver driver, int entry, String typed, String complaint) {
        driver.touch(driver.view(R.id.iv_add_more));
        // The menu entry chosen, remote consultation, in hospital or follow-up, opens the
        // complaint search.
        driver.touch(ShadowDialog.getLatestDialog().findViewById(entry));
        driver.settle(2000);
        // till a complaint is picked, Proceed is greyed and a touch on it does nothing
        driver.touch(driver.shown("Proceed >"));
        // Still on the search, because the touch on the greyed Proceed did nothing.
        assertEquals(TriageComplaintSearchActivity.class, driver.current().getClass());
        // The typed text filters the list. Every row whose text equals the complaint is clicked.
        // With no match nothing is picked, and the check that the cards opened fails.
        driver.type(R.id.searchEditText, typed);
        ListView list = driver.view(R.id.complaintList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (complaint.equals(((KnComplaintContract) list.getAdapter().getItem(i)).getComplaintText())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            }
        }
        // Proceed with a complaint picked fetches its questions and opens the swipe cards.
        driver.click(R.id.txt_next);
        driver.settle(3000);
        assertEquals(SwipeCardLayout.class, driver.current().getClass());
    }

    /** The page of the swipe cards that asks this item. */
    public static View card(AppDriver driver, String item) {
        // Searches the pager's attached child pages for one whose tag is a CategoryItemName with
        // this item name. If none matches it throws an AssertionError naming the item.
        ViewGroup pager = driver.view(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object card = pager.getChildAt(i).getTag();
            if (card instanceof CategoryItemName && item.equals(((CategoryItemName) card).getItemName())) return pager.getChildAt(i);
        }
        throw new AssertionError("no card " + item);
    }

    /** Next to the last card, Done; "Details saved", Later goes home. */
    public static void send(AppDriver driver) {
        // The first Next leaves the last question card and the second presses Done. Both need the
        // current card answered.
        driver.click(R.id.txt_next);
        driver.click(R.id.txt_next);
        driver.settle(3000);
        android.app.Dialog saved = ShadowDialog.getLatestDialog();
        // The saved dialog's message must start with "Details saved successfully.", whatever
        // follows.
        assertTrue(((TextView) saved.findViewById(R.id.txt_msg)).getText().toString().startsWith("Details saved successfully."));
        // txt_restart is the dialog's Later button, which goes home.
        saved.findViewById(R.id.txt_restart).performClick();
        driver.settle(3000);
    }

    /** Scrolls the doctor list, as the user does, to the row that shows the doctor's name and taps it. */
    public static void tapDoctor(AppDriver driver, String name) {
        // Walks every adapter position, scrolling each into view so its holder is bound.
        RecyclerView list = driver.view(R.id.recycler_view_list_doctor);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            driver.settle(200);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            View row = holder == null ? null : holder.itemView;
            // A position whose holder is still null is skipped instead of failing.
            if (row == null) continue;
            // Only rows with a doctor-detail block and a TextView whose whole text equals the name
            // match. The click goes to that block.
            if (row.findViewById(R.id.rl_doc_detail) != null && containsText(row, name)) {
                row.findViewById(R.id.rl_doc_detail).performClick();
                driver.settle(3000);
                return;
            }
        }
        // Reached only when no row matched.
        throw new AssertionError(name + " is not in the doctor list");
    }

    private static boolean containsText(View view, String text) {
        // A TextView matches only when its full text equals the name, so a partial or longer name
        // never matches.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        // Searches a view group's children depth-first and stops at the first match.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (containsText(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static SQLiteDatabase db(Context app) {
        // Opens the app's database through DbHelper.getInstance, so the test reads the rows the
        // app wrote.
        return DbHelper.getInstance(app).getWritableDatabase();
    }
}
