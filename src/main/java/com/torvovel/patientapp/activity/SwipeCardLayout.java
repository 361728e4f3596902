/*
 * The swipe-card screen: one CustomPagerAdapter page per card, Previous/Next at the bottom, the
 * monitoring language at the top. It runs in two modes, chosen by the launch extras.
 *
 * Self-monitoring (the dashboard, profile builder, reminders, HealthRADAR alerts): the cards are
 * the patient's due monitoring items (getCategoryDataMonitoring; "item_name" narrows them to one
 * item, "nutrition" to the unanswered nutrition items, "SETTING" takes the whole health baseline,
 * which holds the diet questions). Done on the last card stores the answers
 * as monitoring responses, starts MonitoringDataSyncService (savePtMonitoringResponse) and goes on
 * to "redirectClassname" when given, else closes.
 *
 * Self-triage ("forTriaging", from the complaint searches and the COVID tiles): the cards are the
 * stored questionnaire of the complaint ("Complaint", else the first "SelectedComplaint"), followed
 * question by question; an answer naming a next question adds that question's cards after the
 * current one. At the end the visit goes to the doctor given in "remote_consultation_doc"
 * (saveVisitFromTmo, then the print dialog), or, without one, to SelectDoctorActivity to choose
 * one. The caller gets RESULT_OK with "onBackValue" false when the triage was sent, true on back.
 *
 * Cards reach the devices through this screen: the ECG card records with the handheld ECG kit and
 * stores the recording's PDF as an ECG record; the blood pressure and weight cards read the
 * Bluetooth meter (BluetoothMainActivity); Current Medication opens the medicine search.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.evdabex.api.EvdaBexDevice;
import com.evdabex.api.EvdaBexEcg;
import com.evdabex.api.EvdaBexKitLite;
import com.evdabex.api.EvdaBexServer;
import com.evdabex.api.InitListener;
import com.evdabex.ecg.record.EvdaBexPdfHelper;
import com.evdabex.ecg.record.RecordActivityResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torvovel.patientapp.Bluetooth.view.activity.BluetoothMainActivity;
import com.torvovel.patientapp.GalleryWidget.CustomPagerAdapter;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.selfTriaging.SelectDoctorActivity;
import com.torvovel.patientapp.alivecorimplementation.EcgDetailActivity;
import com.torvovel.patientapp.alivecorimplementation.EcgFileRepository;
import com.torvovel.patientapp.alivecorimplementation.RestClient;
import com.torvovel.patientapp.alivecorimplementation.TokenRequest;
import com.torvovel.patientapp.alivecorimplementation.TokenResponse;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.entity.LocalModelClass;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisit;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.entity.selfTriaging.KnQuestionnaire;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.kotlinmvvm.widget.CustomViewPager;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.service.MonitoringDataSyncService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.selfTriaging.EmrVisitSavingUtils;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PdfListener so that the ECG kit's PDF helper reports back here (onEncryptPdf,
 * onShowPdf, onError). The click listener serves the language, Previous and Next labels.
 */
public class SwipeCardLayout extends AppCompatActivity implements View.OnClickListener, EvdaBexPdfHelper.PdfListener {

    /**
     * Request codes for startActivityForResult, which onActivityResult tells apart, so each must
     * stay distinct. REQUEST_LANGUAGE is handled before the result-code check, so coming back from
     * the language screen in any way re-reads the language.
     */
    static final int REQUEST_LANGUAGE = 100;
    static final int REQUEST_RECORD_EKG = 5001;
    static final int REQUEST_SEND_EKG = 5002;
    static final int REQUEST_BLUETOOTH = 5003;
    static final int REQUEST_CURRENT_MEDICATION = 5004;
    static final int REQUEST_SELECT_DOCTOR = 5005;
    static final int REQUEST_GALLERY = 5006;

    /**
     * Formats the currentDate field of the saveVisitFromTmo request with Locale.US, so the digits
     * stay ASCII whatever the device locale is.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Never null after parseBundle. A launch without extras gets an empty Bundle, so the later
     * getBoolean and getString calls return their defaults.
     */
    private Bundle bundle;
    private SessionManager session;
    private HashMap<String, String> user;
    private DbHelper dbHelper;
    private DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterfaceImpl;
    private PatientEntity patientEntity;
    /** Read by the dialog listeners: the doctor and patient the home page opens for. */
    Integer doctorID = 1;
    /**
     * Stays 0 when no patient entity is found, and syncImages then does nothing because it needs
     * patientId > 0.
     */
    int patientId;
    private int patientAgeInt;
    private String patientDob = "";
    /**
     * Read by the adapter to pick the card text. It is set in parseBundle and changed again by
     * parseLanguage.
     */
    private String monitoring_language = "";

    /**
     * Picks the mode for the whole screen: which cards load, what Done does and what back does.
     */
    private boolean forTriaging;
    /**
     * Key for every stored questionnaire lookup in triage mode. It comes from "Complaint", else
     * from the first selected complaint.
     */
    private int complaintId;
    private List<KnComplaintContract> selectedComplaintList;
    private PtMobAppointmentVO selectedDoctorObj;
    private String itemName = "";

    /**
     * The pager's data. The adapter is given this same list, so each add or remove here is
     * followed by notifyDataSetChanged, and indexes into it are ViewPager positions.
     */
    private final ArrayList<CategoryItemName> categoryItemNames = new ArrayList<>();
    private CustomPagerAdapter customPagerAdapter;
    private CustomViewPager viewPager;
    private TextView txtNext, txtPrevious, txtSelectLanguage, tvCounter;
    /** The card a device reading or a medicine search will fill. */
    private CategoryItemName deviceCard;

    /** True once card images were stored, so the visit's images are synced after a save. */
    boolean imagesFromCardUploaded;
    /**
     * Gallery pictures and stored PDFs collected on the cards. The list is handed to
     * SelectDoctorActivity along with the triage.
     */
    private final ArrayList<MultiMediaVO> selectedEMRImagesList = new ArrayList<>();
    /** Image details of the PDF being stored (imagePath, imageFileName, documentFlag). */
    HashMap stringHashMap;
    /** Tag of the PDF being stored: "ECG" for a recording, "Visit" for the triage print. */
    private String pdfTagName = "ECG";
    /**
     * Shown while the ECG PDF is built and dismissed by onError. The getters below expose it and
     * visitPdfDialog to other classes in the package.
     */
    private ProgressDialog ecgLoaderDialog;
    private ProgressDialog visitPdfDialog;
    /**
     * Covers the saveVisitFromTmo request; SaveVisitTask dismisses it when the reply arrives.
     */
    private ProgressDialog ringProgressDialog;
    /**
     * The last ECG recording opened in EcgDetailActivity. navigateToEcgDetail compares it by
     * reference so the same recording does not open twice, and the "Send" PDF is built from it.
     */
    private EvdaBexEcg mItem;
    /**
     * Kept in a field because openVisitPdf passes this same listener to the runnable that stores
     * the visit PDF.
     */
    private OpenVisitPdfClickListener visitPdfClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. parseBundle sets the patient, mode and language that initViews and
        // loadCards read, and setPagerAdapter needs both the views and the filled list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kot_activity_swipecardlayout);
        Helper.changeNotificatonBarColor(this, Color.BLACK);
        session = new SessionManager(this);
        user = session.getUserDetails();
        dbHelper = DbHelper.getInstance(this);
        parseBundle();
        initViews();
        loadCards();
        setPagerAdapter();
    }

    private void parseBundle() {
        // From here on bundle is the only source of launch options; it is also copied whole into
        // the next screens.
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // A family member chosen by the caller takes the place of the primary patient stored on
        // the device.
        if (bundle.containsKey("family_patient")) {
            patientEntity = (PatientEntity) bundle.getSerializable("family_patient");
        } else {
            patientEntity = PatientEntity.getPrimaryPatientData(dbHelper.getReadableDatabase());
        }
        if (patientEntity != null) {
            patientId = patientEntity.getPatientID();
            patientDob = patientEntity.getDateofBirth();
        }
        // Called with patientId even when no patient entity was found, in which case the id is 0.
        patientAgeInt = Helper.countPatientAge(patientId, dbHelper);
        drPtSelfMonitoringInterfaceImpl = new DrPtSelfMonitoringInterfaceImpl(this, patientId);

        forTriaging = bundle.getBoolean("forTriaging");
        itemName = bundle.getString("item_name", "");
        if (bundle.containsKey("remote_consultation_doc")) {
            selectedDoctorObj = (PtMobAppointmentVO) bundle.getSerializable("remote_consultation_doc");
            // The doctor id is taken only when the appointment carries one; otherwise doctorID
            // keeps its default of 1.
            if (selectedDoctorObj != null && selectedDoctorObj.getApptDocId() != null) {
                doctorID = selectedDoctorObj.getApptDocId();
            }
        }
        // Read before "Complaint" so the fallback below can use it. It is null when the caller
        // passes no list, and triage mode then loads no cards.
        selectedComplaintList = (List<KnComplaintContract>) bundle.getSerializable("SelectedComplaint");
        if (bundle.containsKey("Complaint")) {
            complaintId = bundle.getInt("Complaint");
        } else if (selectedComplaintList != null && !selectedComplaintList.isEmpty()) {
            // a complaint the patient typed in (Other) has no server id: its own, 0
            KnComplaintContract complaint = selectedComplaintList.get(0);
            // For example, a complaint with server id 12 and local id 3 gives complaintId 12; with
            // no server id it gives 3.
            complaintId = complaint.getServerComplaintId() != null ? complaint.getServerComplaintId() : complaint.getComplaintId();
        }
        // Falls back to English when the preference was never set. parseLanguage later re-reads
        // the same key.
        if (CommanStoredPreferences.checkForPreferences(this, getString(R.string.monitoring_language_key))) {
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(this, getString(R.string.monitoring_language_key));
        } else {
            monitoring_language = getString(R.string.language_english);
        }
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewpager);
        txtNext = findViewById(R.id.txt_next);
        txtPrevious = findViewById(R.id.txt_previous);
        txtSelectLanguage = findViewById(R.id.txt_select_language);
        tvCounter = findViewById(R.id.tvCounter);
        TextView tvDate = findViewById(R.id.tvDate);
        // Shows the time the screen opened, in the device locale; it is not updated later.
        tvDate.setText(new SimpleDateFormat("dd MMM, yyyy - hh:mm a", Locale.getDefault()).format(new Date()));
        // Capitalises the first letter for display, e.g. "english" becomes "English". The empty
        // check keeps substring(0, 1) from throwing on "".
        txtSelectLanguage.setText(monitoring_language.isEmpty() ? monitoring_language
                : monitoring_language.substring(0, 1).toUpperCase(Locale.getDefault()) + monitoring_language.substring(1));
        txtNext.setOnClickListener(this);
        txtPrevious.setOnClickListener(this);
        txtSelectLanguage.setOnClickListener(this);
        // Both swipes and the Previous/Next labels end up here, so the counter and the labels
        // follow whichever page is shown.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    /**
     * Fills categoryItemNames for the mode the screen was opened in.
     */
    private void loadCards() {
        // Cleared first so the list only ever holds the cards of one mode.
        categoryItemNames.clear();
        if (forTriaging) {
            // Triage cards come only from the local questionnaire tables; no server call is made
            // here.
            categoryItemNames.addAll(getQuestionnaireCards());
            // The end page names the doctor the triage goes to.
            if (selectedDoctorObj != null && !categoryItemNames.isEmpty()) {
                // Added only when there is at least one question. Without a known doctor there is
                // no end card, and Done on the last question goes to SelectDoctorActivity instead.
                CategoryItemName endCard = new CategoryItemName();
                endCard.setItemName(getString(R.string.done));
                endCard.setUiControl("Button");
                categoryItemNames.add(endCard);
            }
        } else if (bundle.getBoolean("nutrition")) {
            // Nutrition mode ignores item_name and takes the nutrition items the patient has not
            // answered.
            categoryItemNames.addAll(drPtSelfMonitoringInterfaceImpl.getNutritionMandatoryDat());
        } else if (bundle.getBoolean("SETTING") && TextUtils.isEmpty(itemName)) {
            // The settings (the baseline, the diet setting): every question of the health baseline.
            categoryItemNames.addAll(drPtSelfMonitoringInterfaceImpl.getProfileBuilderData(patientId, ""));
        } else {
            // The third argument is true only for a profile-builder launch that names one item.
            categoryItemNames.addAll(drPtSelfMonitoringInterfaceImpl.getCategoryDataMonitoring(patientId, itemName,
                    bundle.getBoolean("isProfileBuilder") && !TextUtils.isEmpty(itemName)));
        }
        // Every non-empty monitoring list ends with a Done card. saveMonitoringResponse leaves it
        // out again because its uiControl is "Button".
        if (!forTriaging && !categoryItemNames.isEmpty()) {
            CategoryItemName doneCard = new CategoryItemName();
            doneCard.setItemName(getString(R.string.done));
            doneCard.setUiControl("Button");
            categoryItemNames.add(doneCard);
        }
        // When the screen opens for Current Medication with medicines already chosen, the card is
        // prefilled, so currentMedication passes them on to the search.
        if ("Current Medication".equalsIgnoreCase(itemName) && bundle.containsKey("SelectedRx")) {
            for (CategoryItemName card : categoryItemNames) {
                if ("Current Medication".equalsIgnoreCase(card.getItemName())) {
                    card.setSectionObjectlist((List) bundle.getSerializable("SelectedRx"));
                }
            }
        }
    }

    /**
     * The triage cards: the first question of each part of the complaint's check-in (the
     * complaint, and vitals and baseline when it includes them), then the complaint's later
     * questions in their order. Each stored question is one card.
     */
    private ArrayList<CategoryItemName> getQuestionnaireCards() {
        // Stays empty with no selected complaint, and setPagerAdapter then shows the no-data view.
        ArrayList<CategoryItemName> cards = new ArrayList<>();
        if (selectedComplaintList == null || selectedComplaintList.isEmpty()) {
            return cards;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        KnComplaintContract complaint = selectedComplaintList.get(0);
        // Writes complaintId into the first list entry itself, so the query below and the later
        // save and SelectDoctorActivity all see the same id.
        complaint.setServerComplaintId(complaintId);
        cards.addAll(KnQuestionnaire.getQuestionaire(KnQuestionnaire.getQueryForQuestionaire(complaint), db));
        // a complaint without questions (one typed in) gives the query's one empty row: no card
        cards.remove(null);
        // Follow-up questions go after this complaint's first card. For example, seq no 2 with 4
        // cards gives min(1, 4) + 1 = 2; a seq no of 0 or less is clamped to 0, giving index 1.
        int insertAt = Math.min(Math.max(complaint.getComplaint_seq_no() - 1, 0), cards.size()) + 1;
        // Sequence 0 gives the complaint's starting question. Its element 2 is the next id, so the
        // loop stops once a question has no next id or the lookup returns nothing.
        List question = dbHelper.getComplaintResponseWiseQuestionnaire(String.valueOf(complaintId), 0);
        while (!question.isEmpty() && question.get(2) != null) {
            // Each pass fetches the question after the current sequence id (element 1). The loop
            // ends only through that chain.
            question = KnQuestionnaire.fetchNextQuestionnaire(String.valueOf(complaintId), (Integer) question.get(1), db);
            CategoryItemName card = questionCard(question);
            if (card != null) {
                // insertAt grows after each insert so the follow-ups keep their order. The min
                // keeps the index inside the list when there are fewer cards than expected.
                cards.add(Math.min(insertAt++, cards.size()), card);
            }
        }
        return cards;
    }

    /** The card of a stored question ([options, sequence id, next id]); null when there is none. */
    private CategoryItemName questionCard(List question) {
        // Also covers the empty list the lookup gives when there is no question.
        if (question.isEmpty() || TextUtils.isEmpty((String) question.get(0))) {
            return null;
        }
        try {
            // The stored option string is the card's JSON. A malformed one is reported and
            // skipped, so the other cards still load.
            CategoryItemName card = new Gson().fromJson((String) question.get(0), CategoryItemName.class);
            // Cards stored without a complaint id get the current one, so the saved answers stay
            // tied to it.
            if (card != null && card.getComplaintId() == 0) {
                card.setComplaintId(complaintId);
            }
            return card;
        } catch (RuntimeException e) {
            new ExceptionHandler(this).caughtException(e);
            return null;
        }
    }

    private void setPagerAdapter() {
        // The no-data view appears only for an empty list; the adapter is then never built, and
        // Next just finishes.
        View noData = findViewById(R.id.rl_no_data);
        noData.setVisibility(categoryItemNames.isEmpty() ? View.VISIBLE : View.GONE);
        if (categoryItemNames.isEmpty()) {
            return;
        }
        categoryItemNames.get(0).setListSelected(true);
        // Adapter callbacks come back to this activity. Device and medicine cards start activities
        // from here, follow-up answers change categoryItemNames, and saveRecord ends the cards the
        // way Done does.
        customPagerAdapter = new CustomPagerAdapter(this, categoryItemNames, monitoring_language, patientDob, patientAgeInt) {
            @Override
            public void changedNextButtonLabel(int position, CategoryItemName categoryEntity) {
                // Only refreshes the counter and the labels. It reads the pager's current page,
                // not the position passed in.
                showPosition(viewPager.getCurrentItem());
            }

            @Override
            public void addOtherOption(int id, Object editText, ListView listView, Integer seletedPositions) {
                // Redraws the pages; the arguments are not used.
                notifyDataSetChanged();
            }

            @Override
            public void getNextQuestion(String nextQuestionId, int position, boolean isnextor, String questionId) {
                addAndRemoveNextQuestion(nextQuestionId, position, isnextor, questionId);
            }

            @Override
            public void openEvdabexKardia() {
                // Opens the recording screen only after the token fetch and the kit setup have
                // both succeeded. On any failure the dialog is dismissed and nothing opens.
                prepareToRecord(() -> startActivityForResult(EvdaBexKitLite.get().getRecordIntent(EvdaBexDevice.TRIANGLE), REQUEST_RECORD_EKG));
            }

            @Override
            public void getBloodPressureOptions(CategoryItemName categoryEntity) {
                openBluetooth(categoryEntity);
            }

            @Override
            public void openDynamicModule(String moduleName) {
                // The module name is not used; the card on the current page goes to the Bluetooth
                // screen.
                openBluetooth(categoryItemNames.get(viewPager.getCurrentItem()));
            }

            @Override
            public void setCurrentQuestionResponse(String categoryEntity) {
                showPosition(viewPager.getCurrentItem());
            }

            @Override
            public void saveRecord(View iv_close, int position) {
                // Same path as Done on the last page.
                finishCards();
            }

            @Override
            public void forBluetooth(CategoryItemName categoryEntity) {
                openBluetooth(categoryEntity);
            }

            @Override
            public void pickImages() {
                // The chosen picture comes back in onActivityResult under REQUEST_GALLERY.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.app_name)), REQUEST_GALLERY);
            }

            @Override
            public void openUploadOptions() {
                pickImages();
            }

            @Override
            public void currentMedication(CategoryItemName categoryItemName) {
                // Remembered so that onActivityResult knows which card the chosen medicines fill.
                deviceCard = categoryItemName;
                Intent intent = new Intent(SwipeCardLayout.this, RxSearchForCurrentMedication.class);
                Bundle args = new Bundle();
                args.putSerializable("family_patient", patientEntity);
                args.putBoolean("isProfileInSwipe", true);
                // The card travels as JSON. Its medicines are copied into an ArrayList because the
                // Bundle needs a Serializable.
                args.putString("categoryItemName", new Gson().toJson(categoryItemName));
                if (categoryItemName.getSectionObjectlist() != null) {
                    args.putSerializable("SelectedRx", new ArrayList<>(categoryItemName.getSectionObjectlist()));
                }
                intent.putExtras(args);
                startActivityForResult(intent, REQUEST_CURRENT_MEDICATION);
            }
        };
        // Set after construction but before setAdapter, so the first pages drawn already know the
        // mode, the doctor and the doctor id.
        customPagerAdapter.forTriaging = forTriaging;
        customPagerAdapter.selectedDoctorObj = selectedDoctorObj;
        customPagerAdapter.setDoctorId(doctorID);
        viewPager.setEnabledSwipe(true);
        viewPager.setAdapter(customPagerAdapter);
        // setAdapter does not call onPageSelected for the first page, so the counter is filled
        // here.
        showPosition(0);
    }

    private void showPosition(int position) {
        // For example, page index 2 of 5 cards shows "3/5".
        tvCounter.setText((position + 1) + "/" + categoryItemNames.size());
        txtPrevious.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // The last page (index size - 1) reads Done, which matches onClick finishing there.
        txtNext.setText(position >= categoryItemNames.size() - 1 ? getString(R.string.done) : getString(R.string.next));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_select_language) {
            startActivityForResult(new Intent(this, MonitoringLanguageSettingActivity.class), REQUEST_LANGUAGE);
        } else if (id == R.id.txt_previous) {
            // Previous is hidden on page 0, and ViewPager clamps a -1 request to 0 anyway.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        } else if (id == R.id.txt_next) {
            // No cards means nothing to answer or store, so Next just closes.
            if (categoryItemNames.isEmpty()) {
                finish();
                return;
            }
            CategoryItemName card = categoryItemNames.get(viewPager.getCurrentItem());
            // A mandatory, unanswered card keeps the pager on this page.
            if (isRequiredAndEmpty(card)) {
                customPagerAdapter.notifyDataSetChanged(true);
                Toast.makeText(this, getString(R.string.please_answer_the_question), Toast.LENGTH_SHORT).show();
            } else if (viewPager.getCurrentItem() >= categoryItemNames.size() - 1) {
                finishCards();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    }

    private boolean isRequiredAndEmpty(CategoryItemName card) {
        // Blocks only a card that is mandatory ("1"), not selected and without a value. A card
        // filled by a device reading is marked selected and passes.
        return "1".equalsIgnoreCase(card.getMandatory()) && !card.isSelected() && TextUtils.isEmpty(card.getValue());
    }

    /**
     * An answer that names a next question adds that question's cards after the current page;
     * taking the answer back removes the cards it added.
     */
    private void addAndRemoveNextQuestion(String nextQuestionId, int position, boolean isAdd, String questionId) {
        // Only numeric ids are followed; the parseInt below relies on this check.
        if (TextUtils.isEmpty(nextQuestionId) || !TextUtils.isDigitsOnly(nextQuestionId)) {
            return;
        }
        // Walks backwards so a removal does not shift indexes still to be visited. Only cards
        // after the current page whose parent is this question are dropped, so a changed answer
        // first clears what the old answer added.
        for (int i = categoryItemNames.size() - 1; i > position; i--) {
            if (TextUtils.equals(questionId, categoryItemNames.get(i).getParentQuestionId())) {
                categoryItemNames.remove(i);
            }
        }
        if (isAdd) {
            ArrayList<CategoryItemName> nextCards = new ArrayList<>();
            if (forTriaging) {
                // In triage mode the follow-up comes from the complaint's stored questionnaire by
                // its sequence id.
                CategoryItemName next = questionCard(dbHelper.getComplaintResponseWiseQuestionnaire(String.valueOf(complaintId),
                        Integer.parseInt(nextQuestionId)));
                // hasCard keeps a question that is already on screen from being shown twice.
                if (next != null && !hasCard(next)) {
                    nextCards.add(next);
                }
            } else {
                // In monitoring mode the follow-up is the patient's monitoring item with that
                // question id; a null result adds nothing.
                CategoryItemName next = drPtSelfMonitoringInterfaceImpl.getMonitoringDataViaQuestionId(patientId, nextQuestionId, false);
                if (next != null) {
                    nextCards.add(next);
                }
            }
            for (CategoryItemName card : nextCards) {
                // The parent tag lets the removal loop above find these cards when the answer
                // changes again.
                card.setParentQuestionId(questionId);
            }
            // Inserted right after the answering page, e.g. an answer on page 3 puts the new card
            // at index 4.
            categoryItemNames.addAll(Math.min(position + 1, categoryItemNames.size()), nextCards);
        }
        // Called on every path past the id check, so removals without an add are redrawn too.
        customPagerAdapter.notifyDataSetChanged();
        showPosition(viewPager.getCurrentItem());
    }

    private boolean hasCard(CategoryItemName card) {
        for (CategoryItemName shown : categoryItemNames) {
            // Two cards match when both the question id and the item name are equal;
            // TextUtils.equals counts two nulls as equal.
            if (TextUtils.equals(shown.getQuestionId(), card.getQuestionId()) && TextUtils.equals(shown.getItemName(), card.getItemName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Done: a triage goes to its doctor; monitoring answers are stored and synced.
     */
    private void finishCards() {
        // Triage answers are not stored as monitoring responses; they go into the visit instead.
        if (forTriaging) {
            if (selectedDoctorObj != null) {
                saveVisitDirectly();
            } else {
                Intent intent = new Intent(this, SelectDoctorActivity.class);
                // Copies the launch extras so SelectDoctorActivity gets the payment, slot and
                // complaint keys along with the card answers as JSON.
                Bundle args = new Bundle(bundle);
                args.putString("triagingCardData", new Gson().toJson(categoryItemNames));
                args.putBoolean("uploaded", imagesFromCardUploaded);
                args.putSerializable("selectedEMRImagesList", selectedEMRImagesList);
                args.putSerializable("SelectedComplaint", (Serializable) selectedComplaintList);
                intent.putExtras(args);
                // The answer is handled under REQUEST_SELECT_DOCTOR in onActivityResult; this
                // screen closes only when a triage was sent.
                startActivityForResult(intent, REQUEST_SELECT_DOCTOR);
            }
            return;
        }
        // Stored before any result is set. The result extras below depend on how the screen was
        // opened.
        saveMonitoringResponse();
        // A Current Medication launch returns the chosen medicines to its caller. deviceCard is
        // set only once the medicine search or the Bluetooth screen has been opened.
        if ("Current Medication".equalsIgnoreCase(itemName) && deviceCard != null && deviceCard.getSectionObjectlist() != null) {
            Intent result = new Intent();
            result.putExtra("SelectedRx", new ArrayList<>(deviceCard.getSectionObjectlist()));
            result.putExtra("itemName", itemName);
            setResult(RESULT_OK, result);
        } else if (bundle.getBoolean("fromDashboardDetail")) {
            // The dashboard detail caller gets fromSwipeECGCard instead of onBackValue.
            setResult(RESULT_OK, new Intent().putExtra("fromSwipeECGCard", true));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("onBackValue", false));
        }
        // The next screen is found by class name. redirectClassname and SETTING are dropped from
        // the copied extras so the next screen is not given them.
        String redirectClassname = bundle.getString("redirectClassname");
        if (!TextUtils.isEmpty(redirectClassname)) {
            try {
                Intent next = new Intent(this, Class.forName(redirectClassname));
                Bundle args = new Bundle(bundle);
                args.remove("redirectClassname");
                args.remove("SETTING");
                next.putExtras(args);
                // If the target is already in the task, the screens above it are closed and it
                // gets the extras through onNewIntent instead of a new copy being made.
                next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(next);
            } catch (ClassNotFoundException e) {
                new ExceptionHandler(this).caughtException(e);
            }
        }
        finish();
    }

    /**
     * Stores the answered cards as the patient's monitoring responses (self monitoring, doctor 1
     * of clinic 2010) and starts their upload.
     */
    private int saveMonitoringResponse() {
        // The Done and end cards (uiControl "Button") carry no answer and are left out.
        ArrayList<CategoryItemName> answered = new ArrayList<>();
        for (CategoryItemName card : categoryItemNames) {
            if (!"Button".equalsIgnoreCase(card.getUiControl())) {
                answered.add(card);
            }
        }
        ArrayList<LocalModelClass> doctors = new ArrayList<>();
        // The doctor detail is sent as a one-item LocalModelClass list in JSON, using the same
        // doctor and clinic ids as the service extras below.
        doctors.add(new LocalModelClass(1, 2010, "Self monitoring", patientId, "Self monitoring"));
        String docDetail = new Gson().toJson(doctors, new TypeToken<ArrayList<LocalModelClass>>() {
        }.getType());
        int saved = drPtSelfMonitoringInterfaceImpl.addMonitoringRsponseUsingCategoryItem(answered, String.valueOf(patientId),
                docDetail, 1, "self_monitor");
        // The upload starts only when at least one response was saved; the preference flag is set
        // along with it.
        if (saved > 0) {
            CommanStoredPreferences.setSentenceBooleanPref(this, "ptMonitoringResponse", true);
            Bundle args = new Bundle();
            args.putString("regId", dbHelper.getDeviceRegistrationID(patientId));
            args.putInt("selfMonitorDocId", 1);
            args.putInt("selfMonitorClinicId", 2010);
            args.putInt("ptid", patientId);
            Intent intentService = new Intent(this, MonitoringDataSyncService.class);
            intentService.putExtras(args);
            startService(intentService);
        }
        return saved;
    }

    // ---------------------------------------------------------------- triage to a known doctor

    private void saveVisitDirectly() {
        // Any failure while building the visit shows the toast in the catch, and no request is
        // sent.
        try {
            JsonObject assessment = new JsonObject();
            // the payment the triage was opened with, as the complaint search adds it (saveIntoPtVisit reads all five)
            for (String key : new String[]{"transaction_id", "amount", "payment_id", "follow_up", "coupon"}) assessment.addProperty(key, bundle.getString(key, ""));
            // a remote consultation or a visit in person (web check-in), as the complaint search reads it
            EmrVisitSavingUtils saveVisitUtils = new EmrVisitSavingUtils(this, 0, 0, assessment, false, bundle.getBoolean("remoteConsult"),
                    selectedDoctorObj.getApptClinicId(), selectedDoctorObj.getApptDocId(),
                    selectedDoctorObj.getApptClinic(), selectedDoctorObj.getApptPhysio(), user, session);
            // the visit is the triaged patient's, as the complaint search and appointment screens set theirs
            saveVisitUtils.setPatientId(patientId);
            // Reads patientEntity directly, so a null patient ends up in the catch below.
            saveVisitUtils.setTorvovelId(patientEntity.getTorvovelID());
            saveVisitUtils.setPatientName(patientEntity.getFirstName());
            saveVisitUtils.setPatientAge(patientEntity.getAge());
            saveVisitUtils.setPatientGender(patientEntity.getGender());
            ArrayList<PtMobAppointmentVO> referTo = new ArrayList<>();
            referTo.add(selectedDoctorObj);
            saveVisitUtils.referToDoctorList = referTo;
            saveVisitUtils.setCardDataInVariables(categoryItemNames, selectedComplaintList, imagesFromCardUploaded);
            saveVisitUtils.formTriagingSavingData(selectedComplaintList.get(0).getComplaintText(), selectedComplaintList.get(0).getComplaintId());
            saveVisitUtils.saveIntoPtVisit(null, false, 0, assessment, null, 0, 0, null, 0);
            // the slot the triage was opened with, as the complaint search sends it (saveVisitRecord): the server books it
            boolean anytime = "Anytime".equalsIgnoreCase(bundle.getString("startTime")) && "Anytime".equalsIgnoreCase(bundle.getString("endTime"));
            // The slot fields are added to the same assessment object that is sent as
            // patientVisitDetails.
            assessment.addProperty("availableSlot", bundle.getInt(ConstantDef.AVAILABLE_SLOT));
            assessment.addProperty("apptDate", bundle.getString("apptDate"));
            assessment.addProperty("startTime", anytime ? "12:00 AM" : bundle.getString("startTime"));
            assessment.addProperty("endTime", anytime ? "12:00 AM" : bundle.getString("endTime"));

            // Not cancelable, so the patient cannot leave the cards while the request runs.
            ringProgressDialog = progressDialog(getString(R.string.pleasewait));
            ringProgressDialog.show();
            String token = dbHelper.getDeviceRegistrationID(patientId);
            // SaveVisitTask reads its arguments by position: 0 the endpoint, 1 the registration
            // id, 2 the assessment JSON as a string.
            new SaveVisitTask().execute("https://api.medora.example/RestEasy/PatientWebService/saveVisitFromTmo", token, assessment.toString());
        } catch (Exception e) {
            // Reported through the app's handler; the cards stay on screen so the patient can try
            // again.
            new ExceptionHandler(this).caughtException(e);
            Toast.makeText(this, "Some exception due to data. Try refilling card.", Toast.LENGTH_SHORT).show();
        }
    }

    private class SaveVisitTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            JsonObject request = new JsonObject();
            // The torvovelID comes from the session, not from patientEntity, while the patient
            // fields of the visit were set from patientEntity.
            request.addProperty("torvovelID", user.get("PtTorvovelID"));
            request.addProperty("registrationID", args[1]);
            // The visit details go as one JSON string property, not as a nested object.
            request.addProperty("patientVisitDetails", args[2]);
            request.addProperty("specialityId", selectedComplaintList.get(0).getSpecialityId());
            request.addProperty("checkInType", bundle.getInt("checkInType"));
            request.addProperty("currentDate", simpleDateFormat.format(Calendar.getInstance().getTime()));
            // The reply is handed to onPostExecute.
            return Helper.createHTTPConnection(args[0], request.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is closed before the reply is checked, so it goes away on failures too.
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
            try {
                // A null or non-JSON reply throws here and ends in the catch, shown as "No result
                // from server.".
                JSONObject reply = new JSONObject(result);
                int visitId = reply.optInt("ptvisitId");
                // optInt gives 0 when ptvisitId is missing, so such a reply counts as invalid and
                // no dialog follows.
                if (visitId <= 0) {
                    Toast.makeText(SwipeCardLayout.this, "Visit Id is invalid.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set as soon as a valid visit id arrives, so the caller learns the triage was
                // sent even if the storing or PDF step below throws.
                setResult(RESULT_OK, new Intent().putExtra("onBackValue", false));
                // stored with the doctor's record, as the complaint search stores its saved visit
                PtVisit.visitSavingLogic(SwipeCardLayout.this, patientEntity, result, selectedDoctorObj);
                // The print dialog always follows a valid visit; Print is offered only when the
                // reply carried the PDF bytes.
                File visitPdf = reply.has("visitPdfByte")
                        ? EMRcommonCodeUtils.generateAndDownloadTriagePdf(user.get("PtTorvovelID"), visitId, reply.getString("visitPdfByte"))
                        : null;
                showAlertForPrint(visitPdf);
            } catch (Exception e) {
                new ExceptionHandler(SwipeCardLayout.this).caughtException(e);
                Toast.makeText(SwipeCardLayout.this, "No result from server.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * "Details saved": Later goes home, Print (when there is a visit PDF) opens and stores it.
     */
    private void showAlertForPrint(File visitPdf) {
        // Reuses the card popup layout, relabelling its two buttons as Later and Print.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.card_popup_layout, null);
        ((TextView) dialogView.findViewById(R.id.txt_title)).setText("Print");
        ((TextView) dialogView.findViewById(R.id.txt_msg)).setText(visitPdf != null
                ? "Details saved successfully. Do you want to take print now." : "Details saved successfully.");
        TextView later = dialogView.findViewById(R.id.txt_restart);
        TextView print = dialogView.findViewById(R.id.txt_end);
        later.setText("Later");
        print.setText("Print");
        // Not cancelable, so the dialog is closed only through one of its buttons.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(false).setView(dialogView).create();
        later.setOnClickListener(new HomeLandingClickListener(this, alertDialog));
        if (visitPdf != null) {
            // The same listener object is later passed to ProcessVisitEcgPdfRunnable by
            // openVisitPdf.
            visitPdfClickListener = new OpenVisitPdfClickListener(this, alertDialog, visitPdf);
            print.setOnClickListener(visitPdfClickListener);
        } else {
            print.setVisibility(View.GONE);
        }
        alertDialog.show();
    }

    /**
     * Print: shows the visit PDF and stores a copy with the patient's records.
     */
    void openVisitPdf(File file) {
        // A PDF that failed to download only shows a toast; nothing is stored.
        if (!file.exists()) {
            Toast.makeText(this, "Some problem in Downloading PDF", Toast.LENGTH_SHORT).show();
            return;
        }
        Helper.viewPdf(this, file.getAbsolutePath());
        // Card images are synced only when some were stored during this screen.
        if (imagesFromCardUploaded) {
            syncImages();
        }
        // Set before the runnable starts, because insertPatientSelfImageIntoLocalDB tags the
        // stored record with this value.
        pdfTagName = "Visit";
        visitPdfDialog = progressDialog(getString(R.string.pleasewait));
        visitPdfDialog.show();
        new Thread(new ProcessVisitEcgPdfRunnable(visitPdfClickListener)).start();
    }

    /** Asks the sync adapter to upload the card images. */
    void syncImages() {
        // With no account of this type, or no patient, nothing is requested.
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.torvovel.patientapp.services.sync");
        if (patientId <= 0 || accounts.length == 0) {
            return;
        }
        Bundle args = new Bundle();
        // Manual and expedited flags ask the sync framework to run now instead of waiting for its
        // schedule.
        args.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        args.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        args.putString("syncType", "SyncRequested");
        args.putString("module", "self_image_upload");
        args.putInt("ptid", patientId);
        // Only the first account of the type is used.
        ContentResolver.requestSync(accounts[0], "com.torvovel.patientapp.data.provider", args);
    }

    private ProgressDialog progressDialog(String message) {
        // Every loader of this screen is built here: centred and not cancelable by back or by a
        // touch outside.
        ProgressDialog dialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        dialog.setMessage(message);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // ---------------------------------------------------------------- devices

    private void openBluetooth(CategoryItemName card) {
        // Remembered so that the reading from onActivityResult (REQUEST_BLUETOOTH) goes to this
        // card.
        deviceCard = card;
        Intent intent = new Intent(this, BluetoothMainActivity.class);
        intent.putExtra("categoryName", card.getItemName());
        intent.putExtra("categoryItemObj", new Gson().toJson(card));
        startActivityForResult(intent, REQUEST_BLUETOOTH);
    }

    /**
     * Asks the ECG kit's server for a token and initialises the kit; onInit runs once it is ready.
     */
    private void prepareToRecord(final Runnable onInit) {
        // Shown for the whole token fetch and kit setup; each failure path dismisses it.
        final ProgressDialog dialog = progressDialog(getString(R.string.ecg_monitoring_processing));
        dialog.show();
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.setPartnerId("YOUR_PARTNER_ID");
        tokenRequest.setBundleId("com.torvovel.patientapp");
        tokenRequest.setPatientMrn(String.valueOf(patientId));
        tokenRequest.setTeamId("YOUR_TEAM_ID");
        new RestClient().getApi().token(tokenRequest).enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                // An empty body, e.g. on an HTTP error, closes the dialog and does nothing else.
                if (response.body() == null) {
                    dialog.dismiss();
                    return;
                }
                // The kit is set up with the returned JWT; onInit runs only from onInitComplete.
                EvdaBexKitLite.initialize(SwipeCardLayout.this, response.body().getJwt(), new InitListener() {
                    @Override
                    public void onInitComplete() {
                        dialog.dismiss();
                        onInit.run();
                    }

                    @Override
                    public void onInitError(Throwable err) {
                        dialog.dismiss();
                    }
                }, EvdaBexServer.STAGING, "MyApplication", true);
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Both PDF callbacks store the file the same way; the path argument is not used.
     */
    @Override
    public void onEncryptPdf(File file, String path) {
        saveEcgPdf(file);
    }

    @Override
    public void onShowPdf(File file) {
        saveEcgPdf(file);
    }

    @Override
    public void onError() {
        // Closes the loader opened for "Send" before telling the patient to try again.
        if (ecgLoaderDialog != null && ecgLoaderDialog.isShowing()) {
            ecgLoaderDialog.dismiss();
        }
        Toast.makeText(this, getString(R.string.plstryagain), Toast.LENGTH_SHORT).show();
    }

    /** Stores the recording's PDF off the UI thread (ProcessEcgPdfRunnable, ShowEcgPdfRunnable). */
    private void saveEcgPdf(File file) {
        // Resets the tag in case a visit PDF was stored earlier on this screen.
        pdfTagName = "ECG";
        // Built without a dialog; it only carries the file to ProcessEcgPdfRunnable.
        HomeLandingClickListener ecgPdfOwner = new HomeLandingClickListener(this, null);
        ecgPdfOwner.file = file;
        new Thread(new ProcessEcgPdfRunnable(ecgPdfOwner)).start();
    }

    /**
     * Stores the PDF named in stringHashMap as the patient's record (ECG or visit), adds it to the
     * one-view table and the ECG card, and starts its upload. Returns the row id, 0 on failure.
     */
    private long insertPatientSelfImageIntoLocalDB() {
        long sqLiteId = 0;
        try {
            // stringHashMap must be filled before this runs. The stored names are built from
            // imageFileName, e.g. "a.pdf" gives "thumb_a.pdf" and "original_a.pdf".
            String fileName = (String) stringHashMap.get("imagePath");
            String imageFileName = (String) stringHashMap.get("imageFileName");
            MultiMediaVO multiMediaVO = new MultiMediaVO(0, 0, "", "", "", pdfTagName, "Picture", patientId,
                    "thumb_" + imageFileName, "original_" + imageFileName, imageFileName, "jpg", fileName, 0);
            multiMediaVO.setPatientSqlLiteVisitID(0);
            multiMediaVO.setImageUploadBy(ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
            multiMediaVO.setSelfFlag(0);
            multiMediaVO.setDateCreatedOn(new Date().getTime());
            multiMediaVO.setClinicID(2010);
            // doctorID is 1 unless the launch named a remote consultation doctor.
            multiMediaVO.setDoctorID(doctorID);
            multiMediaVO.setInvestigationID(1000);
            multiMediaVO.setThumbNailImageInByteFormat(Helper.getPdfThumbnail(this));
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            sqLiteId = MultiMediaVO.persisitPtInvestigationResultContentResolver(multiMediaVO, db, false, getContentResolver());
            new OneviewInterfaceImpl(this, patientId).insertMultimediaIntoOneViewTable(multiMediaVO, false);
            // Only a stored row marks images as uploaded, updates the card and starts the sync.
            if (sqLiteId > 0) {
                imagesFromCardUploaded = true;
                selectedEMRImagesList.add(multiMediaVO);
                // Only an ECG PDF is attached to the card on the current page, and that card is
                // marked selected.
                if ("ECG".equals(pdfTagName) && customPagerAdapter != null) {
                    CategoryItemName card = categoryItemNames.get(viewPager.getCurrentItem());
                    if (card.getMultiMediaVOList() == null) {
                        card.setMultiMediaVOList(new ArrayList<>());
                    }
                    card.getMultiMediaVOList().add(multiMediaVO);
                    card.setSelected(true);
                    customPagerAdapter.notifyDataSetChanged();
                }
                Toast.makeText(this, getString(R.string.ecg_data_saved), Toast.LENGTH_SHORT).show();
                syncImages();
            }
        } catch (Exception e) {
            // Failures are only reported, and the method returns 0.
            new ExceptionHandler(this).caughtException(e);
        }
        return sqLiteId;
    }

    /**
     * These static helpers give other classes in the package access to this activity's private
     * saving method and dialogs.
     */
    static void insertPatientSelfImage(SwipeCardLayout layout) {
        layout.insertPatientSelfImageIntoLocalDB();
    }

    static ProgressDialog getEcgLoaderDialog(SwipeCardLayout layout) {
        return layout.ecgLoaderDialog;
    }

    static ProgressDialog getVisitPdfDialog(SwipeCardLayout layout) {
        return layout.visitPdfDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The language screen gives no result data; the choice is read back from preferences.
        if (requestCode == REQUEST_LANGUAGE) {
            parseLanguage();
            return;
        }
        // Every other request needs RESULT_OK and data; a cancelled screen changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_RECORD_EKG) {
            RecordActivityResult result = EvdaBexKitLite.get().getRecordActivityResult(data);
            if (result != null && result.getSuccessfulResult() != null) {
                // The recording is first saved to the repository; navigateToEcgDetail then opens
                // the newest one from the repository's list.
                if (EcgFileRepository.getInstance(this).saveEcg(result.getSuccessfulResult())) {
                    // observe keeps delivering while the activity lives, which is why
                    // navigateToEcgDetail ignores a repeat of the same recording.
                    EcgFileRepository.getInstance(this).loadEcgs().observe(this, this::navigateToEcgDetail);
                } else {
                    Toast.makeText(this, getString(R.string.plstryagain), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == REQUEST_SEND_EKG) {
            // EcgDetailActivity answers with "Send" to build the PDF or "New" to record again.
            if (data.hasExtra("Send")) {
                ecgLoaderDialog = progressDialog(getString(R.string.ecg_monitoring_processing));
                ecgLoaderDialog.show();
                // The PDF is written as uuid.pdf in the recording's own directory. The helper
                // reports back through onEncryptPdf, onShowPdf or onError.
                EvdaBexKitLite.get().getPdfHelper().createPdfWithEncryptionPrompt(this, mItem, EvdaBexPdfHelper.Size.LETTER,
                        new File(mItem.getFilesDirectory(), mItem.getUuid() + ".pdf"), "images/evdabex_logo.png",
                        new EvdaBexPdfHelper.PatientInfo(patientEntity.getFirstName(), null, null, null),
                        null, null, this, false, false);
            } else if (data.hasExtra("New")) {
                prepareToRecord(() -> startActivityForResult(EvdaBexKitLite.get().getRecordIntent(EvdaBexDevice.TRIANGLE), REQUEST_RECORD_EKG));
            }
        } else if (requestCode == REQUEST_BLUETOOTH && deviceCard != null) {
            // A reading with "syctolic" fills both pressures and sets the value to
            // systolic/diastolic, e.g. 120 and 80 give "120/80".
            if (data.hasExtra("syctolic")) {
                deviceCard.setSystolic(data.getStringExtra("syctolic"));
                deviceCard.setDiastolic(data.getStringExtra("diastolic"));
                deviceCard.setValue(data.getStringExtra("syctolic") + "/" + data.getStringExtra("diastolic"));
                deviceCard.setSelected(true);
                deviceCard.setDeviceConnected(data.getStringExtra("deviceConnected"));
            } else if (data.hasExtra("Weight")) {
                deviceCard.setValue(data.getStringExtra("Weight"));
                deviceCard.setSelected(true);
                deviceCard.setDeviceConnected(data.getStringExtra("deviceConnected"));
            }
            // Redraws even when the reply held neither reading.
            customPagerAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CURRENT_MEDICATION && deviceCard != null && data.hasExtra("SelectedRx")) {
            // Each medicine's display text is rebuilt, and the texts are joined one per line into
            // the card value; two medicines A and B give "A\nB".
            List<KnTreatmentRxContract> rxList = (List<KnTreatmentRxContract>) data.getSerializableExtra("SelectedRx");
            StringBuilder text = new StringBuilder();
            for (KnTreatmentRxContract rx : rxList) {
                rx.setMedicineDisplayStr(EMRcommonCodeUtils.formRxText(rx));
                text.append(text.length() == 0 ? "" : "\n").append(rx.getMedicineDisplayStr());
            }
            deviceCard.setSectionObjectlist(rxList);
            deviceCard.setValue(text.toString());
            deviceCard.setSelected(true);
            customPagerAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SELECT_DOCTOR) {
            // Only a sent triage (onBackValue false) is passed on and closes this screen; a back
            // from the doctor list keeps the cards for editing.
            if (!data.getBooleanExtra("onBackValue", true)) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (requestCode == REQUEST_GALLERY) {
            // A null result means no usable picture was picked, and the card stays as it was.
            HashMap<String, String> image = Helper.getImageFromGallery(data, this, 0);
            if (image != null) {
                // Gallery pictures are kept in memory for the triage and shown on the current
                // card; unlike the PDFs they are not written to the database here.
                MultiMediaVO multiMediaVO = new MultiMediaVO(0, 0, "", "", "", "Self", "Picture", patientId,
                        "thumb_" + image.get("imageFileName"), "original_" + image.get("imageFileName"), image.get("imageFileName"), "jpg", image.get("imagePath"), 0);
                multiMediaVO.setImageUploadBy(ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
                multiMediaVO.setDateCreatedOn(new Date().getTime());
                multiMediaVO.setThumbNailImagePath(image.get("imagePath"));
                multiMediaVO.setInvestigationID(86);
                selectedEMRImagesList.add(multiMediaVO);
                imagesFromCardUploaded = true;
                CategoryItemName card = categoryItemNames.get(viewPager.getCurrentItem());
                if (card.getMultiMediaVOList() == null) {
                    card.setMultiMediaVOList(new ArrayList<>());
                }
                card.getMultiMediaVOList().add(multiMediaVO);
                customPagerAdapter.showPatientImagesIntoList(requestCode, card.getMultiMediaVOList());
            }
        }
    }

    private void navigateToEcgDetail(List<EvdaBexEcg> ecgs) {
        // Skips an empty list and the recording already opened (the same object), so repeat
        // notifications do not open the detail twice.
        if (ecgs == null || ecgs.isEmpty() || mItem == ecgs.get(0)) {
            return;
        }
        mItem = ecgs.get(0);
        Intent intent = new Intent(this, EcgDetailActivity.class);
        intent.putExtra("item_id", mItem);
        intent.putExtra("patient_name", patientEntity.getFirstName());
        startActivityForResult(intent, REQUEST_SEND_EKG);
    }

    private void parseLanguage() {
        // Changes nothing unless a language is stored, so leaving the language screen without a
        // choice keeps the current one.
        if (CommanStoredPreferences.checkForPreferences(this, getString(R.string.monitoring_language_key))) {
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(this, getString(R.string.monitoring_language_key));
            txtSelectLanguage.setText(monitoring_language);
            if (customPagerAdapter != null) {
                // The adapter was given the language when it was built; only a redraw follows
                // here.
                customPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In triage mode, back asks before leaving. onBackValue true is set at once, so a finish
        // through the Yes button reports a back.
        if (forTriaging) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.are_you_sure_exit))
                    .setPositiveButton(android.R.string.yes, new FinishActivityListener(this))
                    .setNegativeButton(android.R.string.no, new DismissDialogListener(this))
                    .show();
            setResult(RESULT_OK, new Intent().putExtra("onBackValue", true));
        } else {
            // Monitoring mode leaves at once, without storing any answers.
            super.onBackPressed();
        }
    }
}
