/*
 * Lets the user pick a patient's current medications from a list built from the local database
 * and, for typed queries, from a background search service whose results come back as a broadcast.
 * showRxSearchList builds rxList from database rows, earlier picks and a "None" row. selectList
 * toggles an entry and keeps selectedRxList and previousSelectedRxList in step with it, and a
 * bottom dialog edits frequency and quantity, which setSelectedListMedicineItem copies back. Two
 * tabs share one RecyclerView: the search tab shows all of rxList and the selected tab shows only
 * flagged rows. goBackToMainActivity saves details to the database and returns the chosen list as
 * a result extra.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.MedicineSelectorAdapter;
import com.torvovel.patientapp.adapter.RxSearchCurrentMedicationAdapter;
import com.torvovel.patientapp.adapter.RxSelectForCurrentMedicationAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.model.MedicineItemSelectionModel;
import com.torvovel.patientapp.service.GetDataFromElasticSearchService;
import com.torvovel.patientapp.utils.EMRHashMapUtils;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.ParseElasticSearchContent;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class RxSearchForCurrentMedication extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private TextView txtNoMedicine;
    /**
     * Rows behind the search tab. showRxSearchList replaces the list on every rebuild, and the
     * broadcast receiver hands the same list to the result parser, so both tabs are derived from
     * it.
     */
    private List<KnTreatmentRxContract> rxList;
    private EditText rxSearchView;
    private RecyclerView rxSearchListView;

    /**
     * Set to true when any non-empty text is typed and never set back to false here. The delayed
     * check in setSelectionInSearchListifItemAlreadyPresent shows the empty message only while it
     * is true.
     */
    private boolean isSearch = false;
    private RxSearchCurrentMedicationAdapter rxDataAdapter;
    private RxSelectForCurrentMedicationAdapter rxSelectForCurrentMedicationAdapter;
    /**
     * The list returned to the caller as SelectedRx. selectList adds fresh copies of list rows,
     * not the rows themselves, and removes entries by brand drug ID. It stays null if the caller
     * passed no SelectedRx.
     */
    private List<KnTreatmentRxContract> selectedRxList;
    /**
     * Backs the selected tab. It starts with the caller's picks and gains entries selected in this
     * screen. Deselecting only clears an entry's flag, so entries are never removed from this
     * list.
     */
    private List<KnTreatmentRxContract> previousSelectedRxList;
    /**
     * When non-empty, its contents replace previousSelectedRxList each time
     * setSelectedMedicationAdapter runs.
     */
    private List<KnTreatmentRxContract> previousSelectedRxList_temp;
    private ProgressBar mprogressBar;
    private ImageView deleteIcon;


    private TextView txtDone;
    private MedicineSelectorAdapter frequencyAdapter;
    /**
     * Always holds one wrapper item whose sub-items are the frequency choices.
     * setMedicineItemArray refills it before each dialog opens, and checkSelection reads index 0,
     * so it must be filled before the dialog is used.
     */
    private ArrayList<MedicineItemSelectionModel> frequencyItemList = new ArrayList<>();
    /**
     * The entry currently open in the edit dialog. It is either a search-list row or an entry of
     * previousSelectedRxList.
     */
    private KnTreatmentRxContract knTreatmentRxContract;
    /**
     * Each entry is replayed through setDurationDataIntoSelectedList before local results are
     * shown and again before leaving. It is created lazily when null.
     */
    private List<KnTreatmentRxContract> tempRxListHaveingDosages;
    /**
     * Set to true every time the dialog opens and set to false for packages other than tab or cap.
     * When false, the single-dose quantity row is hidden instead of shown whenever the per-dose
     * rows are rebuilt.
     */
    private boolean displaySingleDosageQtyLayout;

    /**
     * Becomes true whenever the isProfileInSwipe extra is present, whatever its value. It switches
     * the Done-button rules in enableDoneBtn and which list is saved on exit.
     */
    private boolean isProfileBuilder = false;
    /**
     * When non-blank, back and the header label simply finish without setting a result, the
     * Previous button is hidden, and in profile mode the bottom button reads Done.
     */
    private String itemName = "";


    /**
     * Guard for the per-dose unit spinners. It is true while rows are built, so spinner selection
     * events fired by the code are ignored. A touch sets it to false, so only a unit the user
     * picks rewrites every dose.
     */
    private boolean onCreate = true;
    private ProgressDialog ringProgressDialog;

    private TextView txtPrevious;
    private TextView textView;


    SessionManager session;
    Activity mActivity;
    HashMap<String, String> user;


    private PatientEntity patientEntity;
    private int patientId;
    private String countryName;
    private CategoryItemName categoryItemName;

    /**
     * Lowercased match strings of the rows in rxList. It is handed to the result parser along with
     * every broadcast.
     */
    private List<String> med_match_str_list;
    private List<Integer> brand_drug_id_list;

    private DbHelper mDbHelper;

    /**
     * Earlier picks already stored by setDataInMainList, so later rebuilds do not store them again.
     */
    private final List<KnTreatmentRxContract> savedPreviousPicks = new ArrayList<>();


    private RecyclerView selectedList;


    LinearLayout llSearch;
    LinearLayout llSelected;
    TextView tvSelected;
    RelativeLayout searchLayout;
    View viewSearch;
    View viewSelected;

    /**
     * True while the search tab is active. It decides whether a refresh shows all of rxList or
     * only its flagged rows. It starts false when the caller passed earlier picks.
     */
    private boolean isSearchSelected = true;
    /**
     * Becomes true once setValueOnSelectedTab runs with none set. After that, setDataInMainList
     * stops re-flagging restored picks and showRxSearchList clears the None row's flag.
     */
    boolean isNoneUnselected = false;

    /**
     * Records the calledThroughChild argument of the latest search request.
     */
    private boolean fromChildView = false;

    /**
     * Wires the views, works out which patient is being edited, restores earlier picks from the
     * SelectedRx extra and installs the search listeners. It then builds the default list and
     * opens the selected tab when picks were carried in, or the search tab otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_current_medication);
        mActivity = this;
        Helper.changeNotificatonBarColor(RxSearchForCurrentMedication.this, Color.BLACK);
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        mDbHelper = DbHelper.getInstance(mActivity);

        // getExtras() is used here without a null check, so the activity must be started with
        // extras. A family_patient extra overrides the logged-in user's PtID.
        if (getIntent().getExtras().containsKey("family_patient")) {
            patientEntity = (PatientEntity) getIntent().getExtras().getSerializable("family_patient");
            patientId = patientEntity.getPatientID();
        } else
            patientId = Integer.parseInt(user.get("PtID"));
        rxSearchListView = (RecyclerView) findViewById(R.id.complaintList);
        selectedList = (RecyclerView) findViewById(R.id.selectedList);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager instance
        // cannot be attached to two lists.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rxSearchListView.setLayoutManager(linearLayoutManager);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mActivity);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        selectedList.setLayoutManager(linearLayoutManager2);

        txtDone = (TextView) findViewById(R.id.txt_next);
        txtPrevious = (TextView) findViewById(R.id.txt_previous);
        txtPrevious.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.back_text);
        textView.setText(getString(R.string.current_medication));
        textView.setOnClickListener(this);

        deleteIcon = (ImageView) findViewById(R.id.deleteIcon);


        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        llSelected = (LinearLayout) findViewById(R.id.llSelected);
        viewSearch = findViewById(R.id.viewSearch);
        viewSelected = findViewById(R.id.viewSelected);
        searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
        tvSelected = (TextView) findViewById(R.id.tvSelected);

        deleteIcon.setOnClickListener(this);

        llSearch.setOnClickListener(this);
        llSelected.setOnClickListener(this);

        txtNoMedicine = (TextView) findViewById(R.id.txt_no_medicine);
        ringProgressDialog = new ProgressDialog(mActivity);
        mprogressBar = (ProgressBar) findViewById(R.id.circular_progress_bar);
        mprogressBar.setVisibility(View.GONE);
        rxSearchView = (EditText) findViewById(R.id.searchEditText);
        Helper.hideKeyBoard(mActivity);


        Bundle bundle = this.getIntent().getExtras();
        med_match_str_list = new ArrayList<>();
        rxList = new ArrayList<>();
        selectedRxList = new ArrayList<>();
        previousSelectedRxList = new ArrayList<>();
        previousSelectedRxList_temp = new ArrayList<>();
        if (bundle != null) {
            // A missing SelectedRx extra leaves this field null. selectList creates a list on
            // first use, and the other readers check for null.
            this.selectedRxList = (ArrayList<KnTreatmentRxContract>) bundle.getSerializable("SelectedRx");
            if (bundle.getString("categoryItemName") != null) {
                categoryItemName = new Gson().fromJson(bundle.getString("categoryItemName"), CategoryItemName.class);
            }
            if (selectedRxList != null && selectedRxList.size() > 0) {
                // addAll copies references, so at first both lists hold the same objects. A flag
                // changed through one list then shows in the other.
                previousSelectedRxList.addAll(this.selectedRxList);
            }
            // When picks were carried in, the screen starts on the selected tab, which matches the
            // performClick at the end of onCreate.
            if (previousSelectedRxList.size() > 0)
                isSearchSelected = false;

        }
        // Only the presence of the key matters: isProfileBuilder becomes true even if the stored
        // value is false.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isProfileInSwipe"))
            isProfileBuilder = getIntent().getExtras().containsKey("isProfileInSwipe");

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("itemName"))
            itemName = getIntent().getExtras().getString("itemName");
        if (StringUtils.isNotBlank(itemName))
            txtPrevious.setVisibility(View.GONE);
        else txtPrevious.setVisibility(View.VISIBLE);
        rxSearchView.setFocusableInTouchMode(true);
        rxSearchView.requestFocus();


        // Debounced remote search. Each change that leaves more than three characters cancels the
        // pending request and schedules a new one 400 ms later, so a request starts only after a
        // pause in typing. Emptying the field instead rebuilds the local default list at once.
        rxSearchView.addTextChangedListener(new TextWatcher() {
            // Each watcher has its own handler, so removeCallbacksAndMessages(null) cancels only
            // this watcher's pending search and no other posts.
            Handler handler = new Handler();

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.length() == 0) {
                        deleteIcon.setVisibility(View.INVISIBLE);
                        mprogressBar.setVisibility(View.GONE);
                        txtNoMedicine.setVisibility(View.GONE);
                        showRxSearchList("");
                    } else if (s != null && s.length() > 0) {
                        // Example: typing "para" (four characters) schedules a search. "par"
                        // (three characters) only sets isSearch and shows the clear icon, and
                        // sends nothing.
                        if (s.length() > 3) {
                            handler.removeCallbacksAndMessages(null);
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    getGeneralSearchResult();
                                }
                            };
                            handler.postDelayed(runnable, 400);
                        }
                        isSearch = true;
                        deleteIcon.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });


        // The keyboard Search or Enter key uses a lower threshold than typing: more than two
        // characters. So "par" starts a search here although typing it would not. This listener
        // uses its own handler, so it does not cancel a search already scheduled by typing.
        rxSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            Handler handler = new Handler();

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                        (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    if (rxSearchView.getText().length() > 2) {
                        handler.removeCallbacksAndMessages(null);
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                Helper.hideKeyBoard(mActivity);
                                getGeneralSearchResult();
                            }
                        };
                        handler.postDelayed(runnable, 400);
                    }
                }
                // Returning false also leaves the event to the default editor handling, so the
                // keyboard action is not consumed.
                return false;
            }
        });

        // The default list is built before a tab is chosen. Because the empty-key branch always
        // ensures a None row, the list is never empty and an adapter exists afterwards.
        showRxSearchList("");

        // performClick goes through onClick, so the first tab's look, visibility and adapter
        // content are set by the same code as a user tap.
        if (previousSelectedRxList != null && previousSelectedRxList.size() > 0) {
            llSelected.performClick();
        } else
            llSearch.performClick();

    }

    /**
     * Rebuilds rxList from the database for searchKey. A non-empty key runs a text search and
     * carries over only a None row that was selected among the earlier picks. An empty key loads
     * the patient's category list, puts earlier picks that are missing from it at the front, and
     * ensures one None row at the top. Selections and edited details are then re-applied, the Done
     * button is updated, and the active tab is shown, or the empty message.
     */
    private void showRxSearchList(String searchKey) {
        med_match_str_list = new ArrayList<>();
        rxList = new ArrayList<>();
        rxList.clear();
        if (searchKey.length() > 0) {
            rxList = mDbHelper.searchRxView(searchKey.trim(), true);
            if (previousSelectedRxList != null && previousSelectedRxList.size() > 0) {
                // indexOf on the mapped names finds the first name that equals "None" exactly,
                // including case. selectList instead compares with equalsIgnoreCase.
                int index = previousSelectedRxList.stream().map(m -> m.getBrandDrugName()).collect(Collectors.toList()).indexOf("None");
                if (index != -1)
                    if (previousSelectedRxList.get(index).getSelected())
                        rxList.add(0, previousSelectedRxList.get(index));

            }
        } else {

            rxList = mDbHelper.searchRxCategoryWiseData(patientId, searchKey, "All");
            // Earlier picks whose match string the category query did not return are inserted at
            // index 0 one after another. So picks A then B end up ordered B, A ahead of the
            // database rows.
            for (KnTreatmentRxContract rx : previousSelectedRxList) {
                if (!containsValue(rxList, rx.getMatchMedicineStr())) {
                    // previously selected med is not matching with serch also
                    rxList.add(0, rx);
                }
            }
            //  checking 'None' Option for current medication section
            int index = rxList.stream().map(m -> m.getBrandDrugName()).collect(Collectors.toList()).indexOf("None");
            // If a None row exists and the user has already deselected None, its flag is cleared.
            // If no None row exists, an unselected placeholder with brand drug ID 0 is inserted at
            // index 0. Either way None is offered in the default list.
            if (index != -1 && isNoneUnselected) {
                KnTreatmentRxContract rx = rxList.get(index);
                rx.setSelected(false);
                rxList.set(index, rx);
            } else if (index < 0) {
                KnTreatmentRxContract model = new KnTreatmentRxContract();
                model.setBrandDrugID(0);
                model.setBrandDrugName("None");
                model.setMedicineDisplayStr("None");
                model.setGenericName("");
                model.setPkgCode("");
                model.setManufacturer("");
                model.setSelected(false);
                rxList.add(0, model);
            }
        }

        if (rxList != null && rxList.size() > 0) {
            for (KnTreatmentRxContract contract : rxList)
                med_match_str_list.add(contract.getMatchMedicineStr().toLowerCase());

            if (tempRxListHaveingDosages == null)
                tempRxListHaveingDosages = new ArrayList<>();
            for (KnTreatmentRxContract medicineModels : tempRxListHaveingDosages)
                setDurationDataIntoSelectedList(medicineModels);
            // Passing true skips the adapter refresh inside
            // setSelectionInSearchListifItemAlreadyPresent. The visibility branches below do that
            // refresh instead, so it does not happen twice.
            setSelectionInSearchListifItemAlreadyPresent(true);

        } else if (rxDataAdapter != null) {
            // An empty result rebinds an existing adapter to the empty list, so rows from the
            // previous query disappear.
            setDataInAdapter(rxList);
        }

        enableDoneBtn();

        if (rxList != null && rxList.size() > 0) {
            rxSearchListView.setVisibility(View.VISIBLE);
            txtNoMedicine.setVisibility(View.GONE);
            List<KnTreatmentRxContract> selected = rxList.stream().filter(m -> m.getSelected()).collect(Collectors.toList());
            // Only the default list, with an empty key, resets the tab label to the plain count of
            // flagged rows. During a typed search the label is changed one step at a time from
            // selectList.
            if (TextUtils.isEmpty(searchKey))
                setValueOnSelectedTab(selected, null, false);
            // The first call creates the adapter, and later calls push new content through the
            // adapter's notifyDataSetChanged(List). In both cases the selected tab shows only
            // flagged rows, and hides the list when there are none.
            if (rxDataAdapter == null) {
                if (!isSearchSelected) {
                    if (selected != null && selected.size() > 0) {
                        rxSearchListView.setVisibility(View.VISIBLE);
                        txtNoMedicine.setVisibility(View.GONE);
                        setDataInAdapter(selected);
                    } else {
                        rxSearchListView.setVisibility(View.GONE);
                        // The empty text is held back while the progress bar is visible, so a
                        // remote search still running does not show "no medicine" early.
                        if (mprogressBar != null && mprogressBar.getVisibility() != View.VISIBLE)
                            txtNoMedicine.setVisibility(View.VISIBLE);
                    }

                } else {
                    rxSearchListView.setVisibility(View.VISIBLE);
                    txtNoMedicine.setVisibility(View.GONE);
                    setDataInAdapter(rxList);
                }
            } else {
                if (!isSearchSelected) {
                    if (selected != null && selected.size() > 0) {
                        rxSearchListView.setVisibility(View.VISIBLE);
                        txtNoMedicine.setVisibility(View.GONE);
                        rxDataAdapter.notifyDataSetChanged(selected);
                    } else {
                        rxSearchListView.setVisibility(View.GONE);
                        if (mprogressBar != null && mprogressBar.getVisibility() != View.VISIBLE)
                            txtNoMedicine.setVisibility(View.VISIBLE);
                    }

                } else {
                    rxSearchListView.setVisibility(View.VISIBLE);
                    txtNoMedicine.setVisibility(View.GONE);

                    rxDataAdapter.notifyDataSetChanged(rxList);
                }
            }
        } else {
            rxSearchListView.setVisibility(View.GONE);
            if (mprogressBar != null && mprogressBar.getVisibility() != View.VISIBLE)
                txtNoMedicine.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Updates the selected-tab label, which has the form text(n). With an empty search box it
     * writes the size of selectedList. During a typed search, none=true writes the size and sets
     * isNoneUnselected. Otherwise the current n is read from the label and moved by one according
     * to selectedItem's new flag. Example: a label ending "(3)" becomes "(4)" when a row was just
     * switched on, or "(2)" when switched off.
     */
    private void setValueOnSelectedTab(List<KnTreatmentRxContract> selectedList, KnTreatmentRxContract selectedItem, boolean none) {
        if (selectedList != null)
            if (!TextUtils.isEmpty(rxSearchView.getText().toString())) {
                if (none) {
                    isNoneUnselected = true;
                    tvSelected.setText(mActivity.getResources().getString(R.string.selected) + "(" + selectedList.size() + ")");
                } else {
                    // The count is the text after the first "(" with ")" removed. Every setter
                    // here writes the label as the resource string followed by "(n)", which keeps
                    // that form.
                    String[] split = tvSelected.getText().toString().split("\\(");
                    String s = split[1].replace(")", "");
                    if (selectedItem != null && !TextUtils.isEmpty(s))
                        if (selectedItem.getSelected())
                            tvSelected.setText(mActivity.getResources().getString(R.string.selected) + "(" + String.valueOf(Integer.parseInt(s) + 1) + ")");
                        else
                            tvSelected.setText(mActivity.getResources().getString(R.string.selected) + "(" + String.valueOf(Integer.parseInt(s) - 1) + ")");
                }
            } else
                tvSelected.setText(mActivity.getResources().getString(R.string.selected) + "(" + selectedList.size() + ")");
    }


    /**
     * Linear scan that returns true at the first row whose match string equals matchStr exactly,
     * including case. Only matchStr is trimmed, so a row whose stored string has surrounding
     * spaces does not match. An empty list gives false.
     */
    public static boolean containsValue(List<KnTreatmentRxContract> myList, String matchStr) {
        boolean exists = false;
        for (KnTreatmentRxContract item : myList) {
            if (item.getMatchMedicineStr().equals(matchStr.trim())) {
                exists = true;
                break;
            }
        }

        return exists;

    }


    /**
     * Creates a new search adapter over the given list and binds it, replacing any earlier
     * adapter. An edit tap prepares the frequency choices and opens the dialog with
     * freshList=true. A row tap goes to selectList as a search-list click with the adapter's list,
     * which is rxList or a filtered copy of it.
     */
    private void setDataInAdapter(List<KnTreatmentRxContract> rxList) {
        rxDataAdapter = new RxSearchCurrentMedicationAdapter(RxSearchForCurrentMedication.this, rxList) {
            @Override
            public void onEditMedicine(final int position, View viewMember, KnTreatmentRxContract knTreatmentRxContract) {
                viewMember.setOnClickListener(null);
                RxSearchForCurrentMedication.this.knTreatmentRxContract = knTreatmentRxContract;
                // Type 2 marks the frequency choice that equals the row's current frequency, so
                // the dialog opens with it ticked. If nothing equals it, no choice is ticked and
                // the free-text field gets the value.
                setMedicineItemArray(2, RxSearchForCurrentMedication.this.knTreatmentRxContract,
                        frequencyItemList, getResources().getStringArray(R.array.medicine_selection_frequency_array));

                showMedicineEditPopup(RxSearchForCurrentMedication.this.knTreatmentRxContract, true);
            }

            @Override
            public void onClickItem(int position, KnTreatmentRxContract contract, List<KnTreatmentRxContract> list) {
                selectList(position, true, contract, list);

            }
        };
        rxSearchListView.setAdapter(rxDataAdapter);

    }

    /**
     * Binds the second RecyclerView to previousSelectedRxList. Its edit and toggle callbacks use
     * the same dialog and selectList paths, with freshList and fromSearchList false. Positions
     * index previousSelectedRxList directly, so that list must keep its order while this adapter
     * is bound.
     */
    private void setSelectedMedicationAdapter() {

        if (previousSelectedRxList_temp.size() > 0) {
            previousSelectedRxList.clear();
            previousSelectedRxList.addAll(previousSelectedRxList_temp);
        }
        rxSelectForCurrentMedicationAdapter = new RxSelectForCurrentMedicationAdapter(RxSearchForCurrentMedication.this, previousSelectedRxList) {
            @Override
            public void onEditMedicine(final int position, View viewMember) {
                viewMember.setOnClickListener(null);

                RxSearchForCurrentMedication.this.knTreatmentRxContract = previousSelectedRxList.get(position);
                setMedicineItemArray(2, RxSearchForCurrentMedication.this.knTreatmentRxContract,
                        frequencyItemList, getResources().getStringArray(R.array.medicine_selection_frequency_array));


                showMedicineEditPopup(RxSearchForCurrentMedication.this.knTreatmentRxContract, false);

            }

            @Override
            public void onClickItem(int position) {
                selectList(position, false, previousSelectedRxList.get(position), previousSelectedRxList);
            }


        };
        selectedList.setAdapter(rxSelectForCurrentMedicationAdapter);
        rxSelectForCurrentMedicationAdapter.notifyDataSetChanged();
        if (selectedRxList != null && selectedRxList.size() > 0) {
            enableDoneBtn();
        }
    }


    /**
     * Toggles one medicine and keeps three things in step: the row's flag, selectedRxList (the
     * result) and previousSelectedRxList (the selected tab). Picking None clears every other flag
     * and empties the result; picking a drug drops a selected None. A newly selected drug without
     * child IDs is stored in the database, takes the returned ID, and a separate copy goes into
     * the result. Afterwards the tab label, adapters and Done button are refreshed.
     */
    private void selectList(int position, boolean fromSearchList, KnTreatmentRxContract clickedItem, List<KnTreatmentRxContract> list) {
        if (selectedRxList == null) {
            selectedRxList = new ArrayList<>();
        }
        KnTreatmentRxContract model;
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        Helper.hideSofeKeyBoard(inputMethodManager, rxSearchView);
        if (fromSearchList) {
            // position indexes the list the adapter passed in. That list may be the selected-only
            // subset, so the position does not always point into rxList.
            model = list.get(position);

            // Picking None empties the result and unflags every other row of rxList. The indexOf
            // check then always finds no None, because the list was just cleared, so None is
            // added. If None was already on, the toggle below turns it off and the removal branch
            // takes it out again, leaving the result empty.
            if (model.getBrandDrugName().equalsIgnoreCase("None")) {
                selectedRxList.clear();
                for (KnTreatmentRxContract medModel : rxList) {
                    if (!medModel.getBrandDrugName().equalsIgnoreCase("None")) {
                        if (medModel.getSelected()) {
                            medModel.setSelected(false);
                        }
                    }
                }
                List<String> brandDrugIDList = selectedRxList.stream().map(m -> m.getBrandDrugName()).collect(Collectors.toList());
                int index = brandDrugIDList.indexOf("None");
                if (index < 0)
                    selectedRxList.add(model);
            } else {
                // Picking a real drug unflags a selected None and removes it from the result, so
                // None and drugs are never selected together from the search list.
                for (KnTreatmentRxContract medModel : rxList) {
                    if (medModel.getBrandDrugName().equalsIgnoreCase("None")) {
                        if (medModel.getSelected()) {
                            medModel.setSelected(false);
                            selectedRxList.remove(medModel);
                        }
                    }
                }
            }
        } else
            model = previousSelectedRxList.get(position);

        if (!model.getSelected())
            model.setSelected(true);   // toggling selected value
        else model.setSelected(false);

        boolean isRemove = false;
        // Deselect: the first result entry with the same brand drug ID or match string is removed,
        // and the matching selected-tab entry is only unflagged. The break right after remove
        // ends the loop, so the modified list is not iterated further.
        if (!model.getSelected()) {
            for (KnTreatmentRxContract object : selectedRxList) {
                if (model.getBrandDrugID().equals(object.getBrandDrugID()) || model.getMatchMedicineStr().equalsIgnoreCase(object.getMatchMedicineStr())) {

                    selectedRxList.remove(object);

                    for (int i = 0; i < previousSelectedRxList.size(); i++) {
                        if (model.getBrandDrugID().equals(previousSelectedRxList.get(i).getBrandDrugID()) || model.getMatchMedicineStr().equalsIgnoreCase(previousSelectedRxList.get(i).getMatchMedicineStr())) {
                            previousSelectedRxList.get(i).setSelected(false);
                            break;
                        }
                    }
                    isRemove = true;
                    break;
                }
            }
        }


        // Only a selection that removed nothing continues here. None and rows with non-blank child
        // IDs are flagged but never copied into the result.
        if (!isRemove && model.getSelected() && !model.getBrandDrugName().equalsIgnoreCase("None") && StringUtils.isBlank(model.getChildIds())) {
            // The result receives a new object with the fields copied one by one, so later changes
            // to the list row itself do not reach the returned entry.
            KnTreatmentRxContract contract = new KnTreatmentRxContract();
            contract.setCategoryId(model.getCategoryId());
            contract.setBrandDrugID(model.getBrandDrugID());
            contract.setGenericQtyUOM(model.getGenericQtyUOM());
            contract.setPkgCode(model.getPkgCode());
            contract.setQuaninty(model.getQuaninty());
            contract.setQuanintyUnit(model.getQuanintyUnit());
            contract.setFrequency(model.getFrequency());
            contract.setRxNotes(model.getRxNotes());
            // The row's display string is recomputed from its current fields before being copied
            // into contract further down.
            model.setMedicineDisplayStr(EMRcommonCodeUtils.formRxText(model));

            contract.setDuration(model.getDuration());
            contract.setDurationLabel(model.getDurationLabel());
            contract.setCategoryName(model.getCategoryName());
            // Every copy gets the literal FullDuration "Duration", whatever the row had.
            contract.setFullDuration("Duration");

            contract.setDoseBasisValue(model.getDoseBasisValue());
            contract.setDoseBasisType(model.getDoseBasisType());

            contract.setGenericId(model.getGenericId());
            contract.setGenericName(model.getGenericName());
            contract.setMedicineDisplayStr(model.getMedicineDisplayStr());

            contract.setCalculatedDosage(model.getCalculatedDosage());
            contract.setStandardDose(model.getStandardDose());
            contract.setStandardDosage(model.getStandardDosage());

            contract.setQuaninty(model.getQuaninty());
            contract.setQuanintyUnit(model.getQuanintyUnit());
            contract.setRxRemarks(model.getRxRemarks());

            contract.setManufacturer(model.getManufacturer());
            contract.setPrice(model.getPrice());

            contract.setFavourite(model.isFavourite());
            contract.setBrandDrugName(model.getBrandDrugName());

            contract.setMultiQytJson(model.getMultiQytJson());
            contract.setMultiDosageList(model.getMultiDosageList());

            contract.setSelectedPharmacyId(model.getSelectedPharmacyId());
            contract.setSelectedPharmacyPhone(model.getSelectedPharmacyPhone());
            contract.setSelectedPharmacy(model.getSelectedPharmacy());
            contract.setSelectedPharmacyEmail(model.getSelectedPharmacyEmail());
            contract.setGroupChildId(model.getGroupChildId());

            try {


                // The row is stamped with the patient and the current time, then stored. Example:
                // a row with ID 57 stored as 812 ends with contract ID 812 and TempDrugID "57",
                // while the row ends with ID 812 and TempDrugID "812", because it is updated after
                // contract reads the old ID.
                model.setDataFromDB(true);
                model.setPatientId(patientId);
                model.setDateCreated(Long.toString(new Date().getTime()));
                model.setDateupdated(Long.toString(new Date().getTime()));
                int DrugID = model.getBrandDrugID();
                // The insert is skipped when brand name, generic name and generic UOM are all
                // blank; the original brand drug ID is then kept.
                if (StringUtils.isNotBlank(model.getBrandDrugName()) || StringUtils.isNotBlank(model.getGenericName()) || StringUtils.isNotBlank(model.getGenericQtyUOM())) {
                    DrugID = mDbHelper.InsertValueIntoKnTreatmentRxTable(model);
                }
                contract.setBrandDrugID(DrugID);
                contract.setTempDrugID(model.getBrandDrugID().toString());
                model.setBrandDrugID(DrugID);
                model.setTempDrugID(model.getBrandDrugID().toString());
                mDbHelper.updateDateUpdatedInMedicine(DrugID);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            selectedRxList.add(contract);

            // The loop index is kept after the loop. If it reached the list size, no selected-tab
            // entry had this ID, so the flagged copy is appended to that list.
            int i;
            for (i = 0; i < previousSelectedRxList.size(); i++) {
                if (model.getBrandDrugID().equals(previousSelectedRxList.get(i).getBrandDrugID())) {
                    previousSelectedRxList.get(i).setSelected(true);
                    break;
                }
            }

            if (i == previousSelectedRxList.size()) {
                contract.setSelected(true);
                previousSelectedRxList.add(contract);
            }
        }
        // For search-list clicks the label is updated. If the shown list has a None row that is
        // off and at least one row is on, the count is rewritten from the filtered size
        // (none=true), which also sets isNoneUnselected. Otherwise the count moves by one.
        if (fromSearchList) {
            if (rxDataAdapter != null) {
                List<KnTreatmentRxContract> selectedItemCount = list.stream().filter(m -> m.getSelected()).collect(Collectors.toList());

                List<String> brandDrugIDList = list.stream().map(m -> m.getBrandDrugName()).collect(Collectors.toList());
                int index = brandDrugIDList.indexOf("None");

                if (index != -1) {
                    KnTreatmentRxContract Selected = list.get(index);
                    if (!Selected.getSelected() && selectedItemCount.size() > 0) {
                        setValueOnSelectedTab(selectedItemCount, clickedItem, true);
                    } else
                        setValueOnSelectedTab(selectedItemCount, clickedItem, false);
                } else
                    setValueOnSelectedTab(selectedItemCount, clickedItem, false);
                rxDataAdapter.notifyDataSetChanged();
            }
        } else {
            if (rxSelectForCurrentMedicationAdapter != null)
                rxSelectForCurrentMedicationAdapter.notifyDataSetChanged();
        }
        enableDoneBtn();
    }


    /**
     * Copies the editable dosage details of medicineModels onto the first matching entry in
     * previousSelectedRxList and onto the first in selectedRxList, matching by brand drug ID and
     * then by match string, and flags each match. Both lists are searched because selectList puts
     * separate copies into the result.
     */
    private void setDurationDataIntoSelectedList(KnTreatmentRxContract medicineModels) {
        if (previousSelectedRxList != null && previousSelectedRxList.size() > 0) {
            for (KnTreatmentRxContract model : previousSelectedRxList) {
                if (setSelectedListMedicineItem(medicineModels, model, true, false))
                    break;

            }
        }
        if (selectedRxList != null && selectedRxList.size() > 0) {
            for (KnTreatmentRxContract object : selectedRxList) {
                if (setSelectedListMedicineItem(medicineModels, object, true, false))
                    break;
            }
        }
    }

    /**
     * Refills itemSelectionArray with one wrapper whose sub-items follow subItemArray in order,
     * with at most one ticked. The ticked position is the last array index equal to the value
     * picked by type: 1 duration, 2 and 3 frequency, 4 remarks, 5 notes. No match gives -1, so
     * nothing is ticked.
     */
    private void setMedicineItemArray(int type, KnTreatmentRxContract selectedItem, ArrayList<MedicineItemSelectionModel> itemSelectionArray,
                                      String[] subItemArray) {
        itemSelectionArray.clear();
        ArrayList<MedicineItemSelectionModel> itemList = new ArrayList<>();
        int position = -1;
        if (type == 1) {
            // Type 1: duration "1" with label Day maps to position 0. A duration without a label
            // is looked up on its own. Otherwise the label is capitalised and joined to the
            // number, so duration "2" with label "weeks" looks up "2 Weeks".
            if (!TextUtils.isEmpty(selectedItem.getDuration()) && selectedItem.getDuration().equals("1") && selectedItem.getDurationLabel().equalsIgnoreCase("Day")) {
                position = 0;
            } else if (!TextUtils.isEmpty(selectedItem.getDuration()) && StringUtils.isEmpty(selectedItem.getDurationLabel()))
                position = Arrays.asList(subItemArray).lastIndexOf(selectedItem.getDuration());
            else if (!StringUtils.isEmpty(selectedItem.getDurationLabel())) {
                String label = selectedItem.getDurationLabel().substring(0, 1).toUpperCase() + selectedItem.getDurationLabel().substring(1);
                String search = selectedItem.getDuration() + " " + label;
                position = Arrays.asList(subItemArray).lastIndexOf(search);
            }
        }
        if (type == 2) {
            position = Arrays.asList(subItemArray).lastIndexOf(selectedItem.getFrequency());
        }
        if (type == 3) {
            position = Arrays.asList(subItemArray).lastIndexOf(selectedItem.getFrequency());
        }
        if (type == 4) {
            // Type 4: for remarks containing a hyphen with text on both sides, only the trimmed
            // text before the first hyphen is looked up. For example "After food - daily" looks up
            // "After food".
            String key = selectedItem.getRxRemarks();
            if (StringUtils.isNotBlank(selectedItem.getRxRemarks()))
                if (selectedItem.getRxRemarks().contains("-")) {
                    String[] keyArray = selectedItem.getRxRemarks().split("-");
                    if (keyArray != null && keyArray.length > 1)
                        key = keyArray[0].trim();
                }
            position = Arrays.asList(subItemArray).lastIndexOf(key);
        }
        if (type == 5) {
            position = Arrays.asList(subItemArray).lastIndexOf(selectedItem.getRxNotes());
        }
        int i = 0;
        for (String subItem : subItemArray) {

            if (i == position)
                itemList.add(new MedicineItemSelectionModel(subItem, true));
            else itemList.add(new MedicineItemSelectionModel(subItem, false));
            i++;
        }

        MedicineItemSelectionModel mainCategoyItem = new MedicineItemSelectionModel();
        mainCategoyItem.setSubItems(itemList);
        itemSelectionArray.add(mainCategoyItem);
    }


    /**
     * Re-applies selection to newly loaded rows when there is a result. setDataInMainList first
     * syncs the earlier picks with rxList and the database, then each result entry overwrites the
     * details of its first matching row. With false (the broadcast path) it also pushes rxList to
     * the adapter. Three seconds later the spinner is hidden, and the empty message is shown if a
     * search ran and nothing came back.
     */
    private void setSelectionInSearchListifItemAlreadyPresent(boolean fromSearchList) {
        if (selectedRxList != null && selectedRxList.size() > 0) {
            setDataInMainList();
            for (KnTreatmentRxContract contract : selectedRxList) {
                for (KnTreatmentRxContract searcghItem : rxList) {
                    if (setSelectedListMedicineItem(contract, searcghItem, true, false)) {
                        break;
                    }
                }
            }
        }
        if (!fromSearchList) {
            if (rxList.size() > 0) {
                txtNoMedicine.setVisibility(View.GONE);
                rxSearchListView.setVisibility(View.VISIBLE);
                // No null check is made on the adapter. This branch runs only from the broadcast
                // receiver, and by then onCreate has created the adapter through showRxSearchList.
                rxDataAdapter.notifyDataSetChanged(rxList);
                enableDoneBtn();
            } else {
                if (mprogressBar != null && mprogressBar.getVisibility() != View.VISIBLE)
                    txtNoMedicine.setVisibility(View.VISIBLE);
                rxSearchListView.setVisibility(View.GONE);
            }
        }

        // Each call posts its own task on the main thread's looper. A later search does not cancel
        // an earlier post, so one search's timer can hide the spinner for the next.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        mprogressBar.setVisibility(View.GONE);
                        if (isSearch && (rxList == null || rxList.size() == 0))
                            txtNoMedicine.setVisibility(View.VISIBLE);
                    }
                },
                3000);
    }

    /**
     * Sets the bottom button's label and state. Mandatory categories (mandatory "1") show Next and
     * need at least one result entry; optional ones show Skip and stay enabled. In profile mode
     * with an itemName the label is Done. categoryItemName is read without a null check in every
     * branch except that one, so the caller must pass it.
     */
    private void enableDoneBtn() {
        if (isProfileBuilder) {
            if (StringUtils.isNotBlank(itemName)) {
                txtDone.setText(getString(R.string.done_label));
                if (selectedRxList != null && selectedRxList.size() > 0) {
                    enableDisbaleNextButton(true);
                } else {
                    enableDisbaleNextButton(false);
                }
            } else {
                if (!TextUtils.isEmpty(categoryItemName.getMandatory()) && categoryItemName.getMandatory().equalsIgnoreCase("1")) {
                    txtDone.setText(getString(R.string.next_label) + " >");
                    if (selectedRxList != null && selectedRxList.size() > 0) {
                        enableDisbaleNextButton(true);
                    } else {
                        enableDisbaleNextButton(false);
                    }
                } else {
                    txtDone.setText(getString(R.string.skip_text) + " >");
                    enableDisbaleNextButton(true);
                }
            }
            // In profile mode this last check overrides the branches above. The button is enabled
            // exactly when some row of rxList is flagged, even for optional categories, while the
            // label chosen above stays.
            List<KnTreatmentRxContract> prviousSelectedRxList = new ArrayList<>();
            for (KnTreatmentRxContract contract : rxList) {
                if (contract.getSelected()) {
                    prviousSelectedRxList.add(contract);
                }
            }
            if (prviousSelectedRxList.size() > 0) {
                enableDisbaleNextButton(true);
            } else {
                enableDisbaleNextButton(false);
            }
        } else {
            if (!TextUtils.isEmpty(categoryItemName.getMandatory()) && categoryItemName.getMandatory().equalsIgnoreCase("1")) {
                txtDone.setText(getString(R.string.next_label) + " >");
                if (selectedRxList != null && selectedRxList.size() > 0) {
                    enableDisbaleNextButton(true);
                } else {
                    enableDisbaleNextButton(false);
                }
            } else {
                txtDone.setText(getString(R.string.skip_text) + " >");
                enableDisbaleNextButton(true);
            }
        }
    }

    /**
     * For each earlier pick: flags it, unless it is None or None was deselected, and looks for a
     * row in rxList with the same match string, ignoring case. A matching row is flagged too, and
     * the pick takes that row's brand drug and category IDs. A pick with no match becomes category
     * General with IDs 0 and, if it has a name or UOM, is inserted as a protocol medicine. Every
     * pick's updated date is then touched.
     */
    private void setDataInMainList() {
        boolean exist = false;
        Integer Id = 0;
        for (int i = 0; i < previousSelectedRxList.size(); i++) {
            if (!previousSelectedRxList.get(i).getBrandDrugName().equalsIgnoreCase("None") && !isNoneUnselected)
                previousSelectedRxList.get(i).setSelected(true);
            exist = false;
            if (rxList != null && rxList.size() > 0) {
                for (KnTreatmentRxContract object : rxList) {
                    try {
                        if (previousSelectedRxList.get(i).getMatchMedicineStr().equalsIgnoreCase(object.getMatchMedicineStr())) {
                            if (!previousSelectedRxList.get(i).getBrandDrugName().equalsIgnoreCase("None") && !isNoneUnselected)
                                object.setSelected(true);
                            previousSelectedRxList.get(i).setBrandDrugID(object.getBrandDrugID());
                            previousSelectedRxList.get(i).setCategoryId(object.getCategoryId());
                            exist = true;
                            break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            System.out.println("===============================alreadySaved::" + exist);
            if (!exist && !savedPreviousPicks.contains(previousSelectedRxList.get(i))) {
                previousSelectedRxList.get(i).setCategoryName("General");
                previousSelectedRxList.get(i).setBrandDrugID(Id);
                previousSelectedRxList.get(i).setCategoryId(Id);

                try {
                    int drugID = 0;
                    if (StringUtils.isNotBlank(previousSelectedRxList.get(i).getBrandDrugName()) || StringUtils.isNotBlank(previousSelectedRxList.get(i).getGenericName()) || StringUtils.isNotBlank(previousSelectedRxList.get(i).getGenericQtyUOM())) {
                        // The brand drug ID is -1 during the insert and is then replaced by the
                        // returned ID. A pick with no name or UOM fields keeps 0. If the insert
                        // throws, the assignment after it is skipped and the pick keeps -1.
                        previousSelectedRxList.get(i).setBrandDrugID(-1);
                        drugID = mDbHelper.InsertProtocolMed(previousSelectedRxList.get(i));
                    }
                    previousSelectedRxList.get(i).setBrandDrugID(drugID);
                    savedPreviousPicks.add(previousSelectedRxList.get(i));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            try {
                // Runs for every pick, matched or not, so each one's updated date is touched with
                // the ID it ended up with.
                mDbHelper.updateDateUpdatedInMedicine(previousSelectedRxList.get(i).getBrandDrugID());

            } catch (Exception exp) {
                exp.printStackTrace();
            }

        }
    }

    /**
     * Returns whether object is the same medicine as model and, if so, copies model's flag and
     * dosage fields onto it. With fromprotocol the match is by group name. Otherwise it is an
     * equal non-null brand drug ID, falling back to match strings compared ignoring case. Every
     * call here passes select true and fromprotocol false, and callers stop at the first true.
     */
    private boolean setSelectedListMedicineItem(KnTreatmentRxContract model, KnTreatmentRxContract object, boolean select, boolean fromprotocol) {
        boolean exist;
        if (fromprotocol) {
            if (model.getGroupName().equalsIgnoreCase(object.getGroupName())) {
                exist = true;
            } else {
                exist = false;
            }
        } else {
            // Example: IDs 12 and 12 match. IDs 12 and 40 whose match strings are "abc" and "ABC"
            // still match through the fallback.
            if (model.getBrandDrugID() != null && model.getBrandDrugID().equals(object.getBrandDrugID())) {
                exist = true;
            } else if (model.getMatchMedicineStr().equalsIgnoreCase(object.getMatchMedicineStr())) {
                exist = true;
            } else {
                exist = false;
            }
        }

        if (exist) {


            object.setSelected(select);
            object.setDuration(model.getDuration());
            object.setDurationLabel(model.getDurationLabel());
            object.setFrequency(model.getFrequency());
            object.setRxNotes(model.getRxNotes());
            object.setRxRemarks(model.getRxRemarks());

            object.setDoseBasisValue(model.getDoseBasisValue());
            object.setDoseBasisType(model.getDoseBasisType());

            object.setMedicineDisplayStr(model.getMedicineDisplayStr());

            object.setCalculatedDosage(model.getCalculatedDosage());
            object.setStandardDose(model.getStandardDose());
            object.setStandardDosage(model.getStandardDosage());

            object.setQuaninty(model.getQuaninty());
            object.setQuanintyUnit(model.getQuanintyUnit());

            object.setFavourite(model.isFavourite());
            object.setManufacturer(model.getManufacturer());
            object.setPrice(model.getPrice());

            object.setMultiQytJson(model.getMultiQytJson());
            object.setMultiDosageList(model.getMultiDosageList());

            object.setSelectedPharmacy(model.getSelectedPharmacy());
            object.setSelectedPharmacyId(model.getSelectedPharmacyId());
            object.setSelectedPharmacyEmail(model.getSelectedPharmacyEmail());
            object.setSelectedPharmacyPhone(model.getSelectedPharmacyPhone());

            object.setTaperingDosageList(model.getTaperingDosageList());
        }
        return exist;
    }

    /**
     * Handles the header label, Previous, the Next/Skip button, the clear icon and the two tab
     * buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // When itemName is set, the header label finishes without a result, through
            // onBackPressed. Otherwise it returns the picks marked as a back navigation.
            case R.id.back_text:
                if (!TextUtils.isEmpty(itemName)) {
                    onBackPressed();
                } else {
                    goBackToMainActivity(true);
                }
                break;
            case R.id.txt_previous:
                goBackToMainActivity(true);
                break;
            // txt_next reaches this case only while enableDisbaleNextButton(true) has made this
            // activity its listener. In the disabled state it has another listener or none.
            case R.id.txt_next:
                goBackToMainActivity(false);
                break;
            case R.id.deleteIcon:
                deleteIcon.setVisibility(View.INVISIBLE);
                rxSearchView.setText("");
                mprogressBar.setVisibility(View.GONE);
                Helper.hidekeyboard(RxSearchForCurrentMedication.this, view);
                // Clearing the text also runs the text watcher's empty branch, so the default list
                // is rebuilt here and again by that branch.
                showRxSearchList("");
                break;
            case R.id.llSearch:
                // hideViews clears the query and sets isSearchSelected to false. If the box held
                // text, the watcher reloads the default list in selected-only mode, and the lines
                // below switch back to showing all rows.
                hideViews();
                llSearch.setBackground(mActivity.getResources().getDrawable(R.drawable.rounded_border_blue_bg));
                searchLayout.setVisibility(View.VISIBLE);
                rxSearchListView.setVisibility(View.VISIBLE);
                isSearchSelected = true;
                txtNoMedicine.setVisibility(View.GONE);
                if (rxDataAdapter != null)
                    rxDataAdapter.notifyDataSetChanged(rxList);
                else
                    setDataInAdapter(rxList);
                break;
            // Selected tab: only flagged rows of rxList are shown, in the same RecyclerView.
            // selectedList stays hidden by hideViews, and isSearchSelected stays false from
            // hideViews.
            case R.id.llSelected:
                hideViews();
                llSelected.setBackground(mActivity.getResources().getDrawable(R.drawable.rounded_border_blue_bg));
                rxSearchListView.setVisibility(View.VISIBLE);
                if (rxDataAdapter != null) {
                    List<KnTreatmentRxContract> selected = rxList.stream().filter(m -> m.getSelected()).collect(Collectors.toList());
                    if (selected != null && selected.size() > 0) {
                        txtNoMedicine.setVisibility(View.GONE);
                        rxDataAdapter.notifyDataSetChanged(selected);
                    } else {

                        rxSearchListView.setVisibility(View.GONE);
                        if (mprogressBar != null && mprogressBar.getVisibility() != View.VISIBLE)
                            txtNoMedicine.setVisibility(View.VISIBLE);
                    }

                }
                break;
        }
    }

    /**
     * Resets both tab buttons to the unselected look, hides the search box and both lists, and
     * clears the query; callers then show what their tab needs. It leaves isSearchSelected false,
     * so the selected tab needs no extra step.
     */
    private void hideViews() {
        viewSearch.setVisibility(View.GONE);
        viewSelected.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        rxSearchListView.setVisibility(View.GONE);
        selectedList.setVisibility(View.GONE);
        rxSearchView.getText().clear();
        isSearchSelected = false;
        llSelected.setBackground(mActivity.getResources().getDrawable(R.drawable.rounded_border_black_bg));
        llSearch.setBackground(mActivity.getResources().getDrawable(R.drawable.rounded_border_black_bg));
    }

    @Override
    public void onBackPressed() {
        // With itemName set, back finishes without calling setResult. Otherwise it behaves like
        // Previous and returns the picks with onBackValue true.
        if (!TextUtils.isEmpty(itemName))
            finish();
        else {
            goBackToMainActivity(true);
        }
    }


    /**
     * Finishes with RESULT_OK. It first replays pending dosage edits and saves each medicine's
     * details: all of rxList in profile mode, or only the result entries otherwise. The result
     * goes into SelectedRx with its dates removed, and onBackValue tells the caller whether this
     * was a back or a forward exit.
     */
    private void goBackToMainActivity(boolean onBackPressed) {
        if (tempRxListHaveingDosages == null)
            tempRxListHaveingDosages = new ArrayList<>();
        for (KnTreatmentRxContract medicineModels : tempRxListHaveingDosages) {
            setDurationDataIntoSelectedList(medicineModels);
        }

        // Together the first two branches cover profile mode for any itemName. Outside profile
        // mode, only a blank itemName leads to a save.
        if (isProfileBuilder && StringUtils.isNotBlank(itemName) && rxList != null && rxList.size() > 0)
            saveBasisValuesOfMedicines(rxList);
        else if (isProfileBuilder && StringUtils.isBlank(itemName) && rxList != null && rxList.size() > 0)
            saveBasisValuesOfMedicines(rxList);
        else if (!isProfileBuilder && !StringUtils.isNotBlank(itemName) && selectedRxList != null && selectedRxList.size() > 0)
            saveBasisValuesOfMedicines(selectedRxList);
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        Helper.hideSofeKeyBoard(inputMethodManager, rxSearchView);
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        // SelectedRx is left out when the result is empty, or outside profile mode with an
        // itemName. The caller then finds no key at all, not an empty list.
        if (isProfileBuilder && StringUtils.isNotBlank(itemName) && selectedRxList != null && selectedRxList.size() > 0)
            extras.putSerializable("SelectedRx", (Serializable) eliminateCreatedAndUpdatedDate(selectedRxList));
        else if (isProfileBuilder && StringUtils.isBlank(itemName) && selectedRxList != null && selectedRxList.size() > 0)
            extras.putSerializable("SelectedRx", (Serializable) eliminateCreatedAndUpdatedDate(selectedRxList));
        else if (!isProfileBuilder && !StringUtils.isNotBlank(itemName) && selectedRxList != null && selectedRxList.size() > 0)
            extras.putSerializable("SelectedRx", (Serializable) eliminateCreatedAndUpdatedDate(selectedRxList));
        extras.putBoolean("onBackValue", onBackPressed);
        intent.putExtras(extras);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Enabled: green style, this activity as click listener, and a Skip label becomes Next once
     * something is selected. Disabled: grey style. If the label is Next and nothing is selected, a
     * tap shows the required marker and a toast; in every other disabled case taps are ignored.
     */
    private void enableDisbaleNextButton(boolean isCheckCondition) {
        if (isCheckCondition) {
            txtDone.setBackgroundColor(getResources().getColor(R.color.fluorescent_sea_green));
            txtDone.setTextColor(getResources().getColor(R.color.white));
            txtDone.setOnClickListener(this);
            if (txtDone.getText().toString().equalsIgnoreCase(getString(R.string.skip_text) + " >")) {
                if (selectedRxList != null && selectedRxList.size() > 0) {
                    txtDone.setText(getString(R.string.next_label) + " >");
                }
            }

        } else {
            txtDone.setBackgroundColor(getResources().getColor(R.color.progress_gray));
            txtDone.setTextColor(getResources().getColor(R.color.dark_grey));
            if (txtDone.getText().toString().equalsIgnoreCase(getString(R.string.next_label) + " >")) {
                if (selectedRxList == null || selectedRxList.size() == 0)
                    txtDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The header text is reset first because showRequiredText appends its
                            // marker, so repeated taps would otherwise add it again and again.
                            textView.setText("Current Medication");
                            showRequiredText(categoryItemName, textView);
                            Toast.makeText(RxSearchForCurrentMedication.this, getString(R.string.question_is_mandatory_to_answer), Toast.LENGTH_SHORT).show();
                        }
                    });
                else txtDone.setOnClickListener(null);
            } else txtDone.setOnClickListener(null);

        }
    }


    /**
     * One database update per entry, with the patient ID. A null or empty list writes nothing. The
     * parameter hides the rxList field.
     */
    private void saveBasisValuesOfMedicines(List<KnTreatmentRxContract> rxList) {
        if (rxList != null && rxList.size() > 0) {
            for (KnTreatmentRxContract knTreatmentRxContract : rxList) {
                mDbHelper.updateMedicineDetail(knTreatmentRxContract, patientId);
            }
        }
    }

    /**
     * Sets the created and updated stamps to null on the objects themselves, then returns a new
     * list holding the same objects. So the entries of selectedRxList change as well.
     */
    private List<KnTreatmentRxContract> eliminateCreatedAndUpdatedDate(List<KnTreatmentRxContract> selectedRxList2) {
        List<KnTreatmentRxContract> Selected = new ArrayList<KnTreatmentRxContract>();
        if (selectedRxList2 != null && selectedRxList2.size() > 0) {
            for (KnTreatmentRxContract contract : selectedRxList2) {
                contract.setDateCreated(null);
                contract.setDateupdated(null);
                Selected.add(contract);
            }
        }
        return Selected;
    }


    /**
     * Runs from the debounced tasks on the main thread. It shows the spinner and sends the current
     * query with isMaxMedicineReached false, so the local list is rebuilt at the same time.
     */
    private void getGeneralSearchResult() {
        try {
            txtNoMedicine.setVisibility(View.GONE);
            mprogressBar.setVisibility(View.VISIBLE);
            String url = "https://api.example/RestEasy/elasticSearchWebService/partialMedicineSearchFromElasticSearch";
            callMedSearchService(rxSearchView.getText().toString(), false, med_match_str_list, false, url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops and restarts the search service with the query, patient ID and request URL in its
     * extras, so only the latest query keeps running. Offline, no request is sent but the local
     * database search still runs. Unless isMaxMedicineReached is true, the local list is rebuilt
     * at once with the same key, so local matches appear before remote ones.
     */
    private void callMedSearchService(String searchKey, boolean calledThroughChild, List<String> match_medicine_list,
                                      boolean isMaxMedicineReached, String requestUrl) {
        fromChildView = calledThroughChild;
        try {
            if (Helper.isConnected((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {

                mprogressBar.setVisibility(View.VISIBLE);
                Intent searchintent = new Intent(RxSearchForCurrentMedication.this, GetDataFromElasticSearchService.class);
                stopService(searchintent);
                Bundle bundle = new Bundle();
                bundle.putString("module", "Medication");
                bundle.putString("searchText", searchKey);
                bundle.putBoolean("comingFromSearchScreen", true);
                // isMaxMedicineReached is passed as the initSearch extra. startIndex is always 0
                // here.
                bundle.putBoolean("initSearch", isMaxMedicineReached);
                bundle.putInt("startIndex", 0);
                bundle.putString("url", requestUrl);
                bundle.putInt("patientId", patientId);
                searchintent.putExtras(bundle);
                startService(searchintent);
            }

            if (!isMaxMedicineReached) {
                showRxSearchList(searchKey);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bundle key the receiver reads the result JSON from. When the key is missing, getString
     * returns the default empty string.
     */
    private static final String EXTRA_SEARCH_RESULT = "search_display_list";


    /**
     * Shows the active tab again from rxList and registers the result receiver. The receiver is
     * removed in onPause, so results arrive only while the screen is in the foreground.
     * RECEIVER_NOT_EXPORTED stops broadcasts from other apps from reaching it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (rxSelectForCurrentMedicationAdapter != null)
            rxSelectForCurrentMedicationAdapter.notifyDataSetChanged();
        if (rxDataAdapter != null) {
            if (!isSearchSelected) {
                List<KnTreatmentRxContract> selected = rxList.stream().filter(m -> m.getSelected()).collect(Collectors.toList());
                if (selected != null && selected.size() > 0) {
                    rxSearchListView.setVisibility(View.VISIBLE);
                    txtNoMedicine.setVisibility(View.GONE);
                    rxDataAdapter.notifyDataSetChanged(selected);
                } else {
                    rxSearchListView.setVisibility(View.GONE);
                    if (mprogressBar != null && mprogressBar.getVisibility() != View.VISIBLE)
                        txtNoMedicine.setVisibility(View.VISIBLE);
                }
            } else {
                rxSearchListView.setVisibility(View.VISIBLE);
                txtNoMedicine.setVisibility(View.GONE);
                rxDataAdapter.notifyDataSetChanged(rxList);
            }
        }
        IntentFilter searchFilter = new IntentFilter();
        searchFilter.addAction("com.torvovel.EvMob.LoadSearchDataProgress.CUSTOM_INTENT");
        ContextCompat.registerReceiver(this, searchBroadcastReceiver, searchFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume. Unregistering a receiver that is not registered
        // throws, so the two calls must stay in these paired callbacks.
        unregisterReceiver(searchBroadcastReceiver);
    }


    /**
     * Opens a full-screen bottom dialog to edit frequency and quantity of model, which is a list
     * row (freshList true) or a selected-tab entry (false). Route, remarks, duration and tapering
     * are hidden. Tablets and capsules get single or per-dose quantity inputs; other packages get
     * the calculated quantity block. Done writes the inputs to model, rebuilds its display text,
     * copies the details into both selection lists and refreshes the matching adapter.
     */
    public void showMedicineEditPopup(KnTreatmentRxContract model, boolean freshList) {
        displaySingleDosageQtyLayout = true;
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // requestWindowFeature must come before setContentView, or the platform throws when the
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.medicine_item_popup);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView txtDone = (TextView) dialog.findViewById(R.id.txt_done);

        TextView medicine_name_text = (TextView) dialog.findViewById(R.id.txt_medicine_name);
        // Example: package "Tab" and brand "X" show "Tab X". A blank package shows the brand
        // alone.
        medicine_name_text.setText((!TextUtils.isEmpty(model.getPkgCode()) ? model.getPkgCode() + " " : "") +
                model.getBrandDrugName());

        Spinner medicineCategorySpinner = (Spinner) dialog.findViewById(R.id.medicine_category_spinner);
        medicineCategorySpinner.setVisibility(View.GONE);

        ListView lst_view_frequency = (ListView) dialog.findViewById(R.id.lst_view_frequency);
        final EditText edtFrequency = (EditText) dialog.findViewById(R.id.edt_frequency);
        final EditText edtDays = (EditText) dialog.findViewById(R.id.edt_days);
        final EditText edtDaysTxt = (EditText) dialog.findViewById(R.id.edt_days_txt);
        final EditText calculatedQuantityText = (EditText) dialog.findViewById(R.id.calculatedQuantityText);
        final EditText calculatedQuantityUnit = (EditText) dialog.findViewById(R.id.calculatedQuantityUnit);
        final LinearLayout calculatedQuantityBlock = (LinearLayout) dialog.findViewById(R.id.calculatedQuantityBlock);
        final LinearLayout weightBlock = (LinearLayout) dialog.findViewById(R.id.weightBlock0);

        final LinearLayout layoutQuantity = dialog.findViewById(R.id.quantity);

        LinearLayout routeLayout = dialog.findViewById(R.id.layout_route);
        LinearLayout remargsLayout = dialog.findViewById(R.id.remarks);
        LinearLayout taperinLatou = dialog.findViewById(R.id.layout_tapering);
        LinearLayout durationLayout = dialog.findViewById(R.id.duration);
        routeLayout.setVisibility(View.GONE);
        remargsLayout.setVisibility(View.GONE);
        durationLayout.setVisibility(View.GONE);
        taperinLatou.setVisibility(View.GONE);

        final EditText edtQuantity = (EditText) dialog.findViewById(R.id.edt_quantity);
        final LinearLayout multipleDoseLayout = (LinearLayout) dialog.findViewById(R.id.multipleDoseLayout);
        final LinearLayout quantityLayout = (LinearLayout) dialog.findViewById(R.id.layout_quantity);
        final Spinner spinner_quantity_unit = (Spinner) dialog.findViewById(R.id.spinner_quantity_unit);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.med_unit_list,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_quantity_unit.setAdapter(adapter);
        spinner_quantity_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object unit = parent.getItemAtPosition(position);
                // Index 0 of the unit list counts as no unit and is stored as "". Each selection
                // writes straight into model, even before Done or if the dialog is dismissed. A
                // Spinner also reports its shown position once laid out.
                if (position == 0)
                    unit = "";
                model.setQuanintyUnit((String) unit);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        Helper.onTouchSpinnerListener(RxSearchForCurrentMedication.this, spinner_quantity_unit);


        // Rebuilds the per-dose entries from the stored JSON when the list is empty. A parse
        // failure is swallowed and leaves the list unchanged.
        if ((model.getMultiDosageList() == null || model.getMultiDosageList().size() == 0) && StringUtils.isNotBlank(model.getMultiQytJson())) {
            Gson gson = new Gson();
            Type dataList = new TypeToken<List<KnTreatmentRxContract>>() {
            }.getType();
            try {
                model.setMultiDosageList(gson.fromJson(model.getMultiQytJson(), dataList));
            } catch (Exception ex) {

            }
        }
        // The frequency adapter drives the per-dose rows through these callbacks. Choosing a
        // frequency clears the single quantity and builds one row per dose, and a reset clears the
        // free-text frequency.
        frequencyAdapter = new MedicineSelectorAdapter(this, frequencyItemList, true) {
            @Override
            public void resetEditText() {
                edtFrequency.setText("");
            }

            @Override
            public void addQuanityLayout(String stringVal) {
                edtQuantity.setText("");
                model.setQuaninty("");
                addMultipleDosageLayout(multipleDoseLayout, layoutQuantity, quantityLayout, stringVal, model);
            }

            @Override
            public void deleteQuanityLayout(String frequency, boolean fromDialogPopup) {
                // Both maps are read with the lowercased frequency, and the first lookup is
                // unboxed to int, so the frequency must be a key of frequencyValueMap. flag
                // becomes true when the count is 1 or when the stored per-dose list has a
                // different length than that frequency's dose labels, for example three stored
                // entries against two labels.
                int qtyMultiple = EMRHashMapUtils.frequencyValueMap.get(frequency.toLowerCase());
                String[] multiDoseValues = EMRHashMapUtils.multiDoseMap.get(frequency.toLowerCase());
                boolean flag = false;
                if (qtyMultiple == 1 || (model.getMultiDosageList() != null
                        && model.getMultiDosageList().size() != multiDoseValues.length))
                    flag = true;
                // Outside the dialog path the per-dose rows are always dropped. From the dialog
                // they are dropped only when flag is set.
                if (!fromDialogPopup || flag) {
                    multipleDoseLayout.removeAllViews();
                    model.setMultiDosageList(null);
                }


                if (!fromDialogPopup) {
                    if (displaySingleDosageQtyLayout) {
                        layoutQuantity.setVisibility(View.VISIBLE);
                        quantityLayout.setVisibility(View.VISIBLE);
                    } else layoutQuantity.setVisibility(View.GONE);
                } else {
                    if (flag && displaySingleDosageQtyLayout) {
                        layoutQuantity.setVisibility(View.VISIBLE);
                        quantityLayout.setVisibility(View.VISIBLE);
                    } else if (flag)
                        layoutQuantity.setVisibility(View.GONE);
                }
                frequencyAdapter.longPressedCalled = false;

            }


            public void frequencySelected(String itemName) {

            }
        };

        lst_view_frequency.setAdapter(frequencyAdapter);

        // Existing per-dose entries are drawn first. The package check below may then hide the
        // single quantity layout that this call showed.
        if (model.getMultiDosageList() != null && model.getMultiDosageList().size() > 0) {
            addMultipleDosageLayout(multipleDoseLayout, layoutQuantity, quantityLayout, model.getFrequency(), model);
        }

        // For packages other than tab or cap, compared ignoring case, the single quantity row is
        // turned off and the calculated block is filled from model. Its fields are made visible
        // only when the frequency is a real one known to frequencyValueMap and both calculated
        // dosage and quantity are present.
        if (StringUtils.isBlank(model.getPkgCode()) || (!model.getPkgCode().toLowerCase().equalsIgnoreCase("tab") && !model.getPkgCode().toLowerCase().equalsIgnoreCase("cap"))) {
            displaySingleDosageQtyLayout = false;
            calculatedQuantityBlock.setVisibility(View.VISIBLE);
            weightBlock.setVisibility(View.GONE);
            if (StringUtils.isBlank(calculatedQuantityText.getText().toString()) && StringUtils.isNotBlank(model.getQuaninty())) {
                calculatedQuantityText.setText(model.getQuaninty());
            }
            if (StringUtils.isBlank(calculatedQuantityUnit.getText().toString()) && StringUtils.isNotBlank(model.getQuanintyUnit())) {
                calculatedQuantityUnit.setText(model.getQuanintyUnit());
            }
            if ((StringUtils.isNotBlank(model.getFrequency()) && !model.getFrequency().equalsIgnoreCase("frequency")
                    && StringUtils.isNotBlank(model.getCalculatedDosage())) &&
                    EMRHashMapUtils.frequencyValueMap.containsKey(model.getFrequency().toLowerCase())
                    && StringUtils.isNotBlank(model.getQuaninty())) {
                calculatedQuantityText.setVisibility(View.VISIBLE);
                calculatedQuantityUnit.setVisibility(View.VISIBLE);
            }
        } else
            layoutQuantity.setVisibility(View.VISIBLE);

        // When no preset frequency was ticked, because setMedicineItemArray found no equal choice,
        // the free-text field shows the stored frequency instead.
        if (!checkSelection(frequencyItemList))
            edtFrequency.setText(model.getFrequency());

        // For the single quantity layout, a missing unit is filled in, from the package code when
        // there is no quantity. A quantity with other characters keeps only digits and slashes, so
        // "1/2 tab" is shown as "1/2".
        if (layoutQuantity.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(model.getQuanintyUnit())) {
                if (StringUtils.isNotBlank(model.getQuaninty())) {
                    if (StringUtils.isNotBlank(calculatedQuantityText.getText().toString()))
                        model.setQuaninty(calculatedQuantityText.getText().toString().trim());
                    model.setQuanintyUnit(calculatedQuantityUnit.getText().toString().trim());
                } else if (!TextUtils.isEmpty(model.getPkgCode()))
                    model.setQuanintyUnit(model.getPkgCode());
            }
            if (!TextUtils.isEmpty(model.getQuaninty())) {
                if (TextUtils.isDigitsOnly(model.getQuaninty())) {
                    edtQuantity.setText(model.getQuaninty());
                } else
                    edtQuantity.setText(model.getQuaninty().replaceAll("[^0-9/]", ""));
            }
            if (!TextUtils.isEmpty(model.getQuanintyUnit())) {

                int index;
                index = Helper.getIndex(spinner_quantity_unit, model.getQuanintyUnit());

                spinner_quantity_unit.setSelection(index);

            }
        }
        // The suffix follows the number: 1 shows Day, more than 1 shows Days, 0 leaves the suffix
        // unchanged, and an empty field hides it.
        edtDays.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                System.out.print("beforeTextChanged");
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                System.out.print("onTextChanged");
            }

            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    if (Integer.parseInt(s.toString()) > 1) {
                        edtDaysTxt.setText("Days");
                        edtDaysTxt.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(s.toString()) == 1) {
                        edtDaysTxt.setText("Day");
                        edtDaysTxt.setVisibility(View.VISIBLE);
                    }
                } else
                    edtDaysTxt.setVisibility(View.GONE);

            }
        });

        edtFrequency.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Order of writes: the single quantity first, then the frequency, where a ticked preset
        // wins over free text, then the calculated block. That block overrides the single quantity
        // when it has text, and sets the pediatric flag only when a unit is also given.
        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("txt done clicked ");
                if (layoutQuantity.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(edtQuantity.getText()) && edtQuantity.getText().toString().trim().length() > 0) {
                        model.setQuaninty(edtQuantity.getText().toString().trim());
                        if (spinner_quantity_unit.getSelectedItemPosition() > 0)
                            model.setQuanintyUnit(spinner_quantity_unit.getSelectedItem().toString());
                    }

                }

                String selectedFrequency = checkSelectionMainCategoryItem(frequencyItemList);
                if (selectedFrequency.length() > 0) {
                    model.setFrequency(selectedFrequency);
                } else {
                    model.setFrequency(edtFrequency.getText().toString().trim());
                }

                if (calculatedQuantityBlock.getVisibility() == View.VISIBLE) {
                    if (StringUtils.isNotBlank(calculatedQuantityText.getText().toString())) {
                        model.setQuaninty(calculatedQuantityText.getText().toString().trim());
                        if (StringUtils.isNotBlank(calculatedQuantityUnit.getText().toString())) {
                            model.setQuanintyUnit(calculatedQuantityUnit.getText().toString().trim());
                            model.setPediatricDoseGiven(true);
                        }
                    }
                }

                // Per-dose entries are stored back as JSON in MultiQytJson. An empty list stores
                // "", so a later dialog rebuilds no rows from it.
                if (model.getMultiDosageList() != null && model.getMultiDosageList().size() > 0) {
                    Gson gson = new Gson();
                    model.setMultiQytJson(gson.toJson(model.getMultiDosageList()));
                } else model.setMultiQytJson("");

                model.setMedicineDisplayStr(EMRcommonCodeUtils.formRxText(model));
                // model may be a list row that selectList already copied into the result. This
                // step pushes the edit onto that separate copy and onto the selected-tab entry.
                setDurationDataIntoSelectedList(model);

                if (freshList) {
                    if (rxDataAdapter != null)
                        rxDataAdapter.notifyDataSetChanged();
                } else {
                    if (rxSelectForCurrentMedicationAdapter != null)
                        rxSelectForCurrentMedicationAdapter.notifyDataSetChanged();
                }

                dialog.dismiss();
            }
        });

        // Closing by back or outside tap also refreshes the adapter. Only the unit spinner and the
        // per-dose edits, which write to model as they happen, persist in that case.
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (freshList) {
                    if (rxDataAdapter != null)
                        rxDataAdapter.notifyDataSetChanged();
                } else {
                    if (rxSelectForCurrentMedicationAdapter != null)
                        rxSelectForCurrentMedicationAdapter.notifyDataSetChanged();
                }

            }
        };
        dialog.setOnDismissListener(onDismissListener);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();


    }

    /**
     * Returns the name of the first ticked sub-item of the wrapper at index 0, or "" when none is
     * ticked. The list must hold that wrapper, and setMedicineItemArray always adds it.
     */
    private String checkSelectionMainCategoryItem(ArrayList<MedicineItemSelectionModel> mainCategoyItemList) {
        String value = "";

        MedicineItemSelectionModel mainCategoyItem = mainCategoyItemList.get(0);
        for (MedicineItemSelectionModel categoyItem : mainCategoyItem.getSubItems()) {
            if (categoyItem.isSelected()) {
                value = categoyItem.getItemName();
                break;
            }
        }

        return value;
    }

    /**
     * Same scan as checkSelectionMainCategoryItem, returning only whether any sub-item is ticked.
     */
    private boolean checkSelection(ArrayList<MedicineItemSelectionModel> mainCategoyItemList) {
        boolean selectionExists = false;

        MedicineItemSelectionModel mainCategoyItem = mainCategoyItemList.get(0);
        for (MedicineItemSelectionModel categoyItem : mainCategoyItem.getSubItems()) {
            if (categoyItem.isSelected()) {
                selectionExists = true;
                break;
            }
        }

        return selectionExists;
    }


    /**
     * Rebuilds the per-dose rows for frequency. A frequency whose count is above 1 shows the
     * quantity layout, hides the single quantity row and adds one row per dose; a count of 3
     * yields rows 0, 1 and 2. A blank or unknown frequency, or a count of 1, leaves no rows and
     * shows or hides the single layout according to displaySingleDosageQtyLayout.
     */
    private void addMultipleDosageLayout(LinearLayout multipleDoseLayout, LinearLayout layoutQuantity,
                                         LinearLayout quantityLayout, String frequency, KnTreatmentRxContract knTreatmentRxContract) {
        multipleDoseLayout.removeAllViews();
        View view;
        if (!TextUtils.isEmpty(frequency)) {
            Integer Ids = EMRHashMapUtils.frequencyValueMap.get(frequency.toLowerCase());
            if (Ids != null && Ids > 1) {
                layoutQuantity.setVisibility(View.VISIBLE);
                quantityLayout.setVisibility(View.GONE);
                String[] qtyValues = EMRHashMapUtils.multiDoseMap.get(frequency.toLowerCase());
                try {
                    for (int i = 0; i < Ids; i++) {
                        view = addMultipleDosageView(qtyValues, multipleDoseLayout, i, knTreatmentRxContract);
                        multipleDoseLayout.addView(view);
                    }
                } catch (Exception ex) {
                    // An exception while adding rows is only logged, and the rows added before it
                    // stay in the layout.
                    ex.printStackTrace();
                }
            } else {
                if (displaySingleDosageQtyLayout) {
                    layoutQuantity.setVisibility(View.VISIBLE);
                    quantityLayout.setVisibility(View.VISIBLE);
                } else layoutQuantity.setVisibility(View.GONE);
            }
        } else {
            if (displaySingleDosageQtyLayout) {
                layoutQuantity.setVisibility(View.VISIBLE);
                quantityLayout.setVisibility(View.VISIBLE);
            } else layoutQuantity.setVisibility(View.GONE);
        }
    }


    /**
     * Builds per-dose row i. When the stored list has one entry per label, row i is filled from
     * entry i. Otherwise it takes label i and the medicine's unit and appends a new entry, so rows
     * 0 to n-1 built on an empty list grow it to n entries in order. Edits flow back through
     * MultiQtyTextChangeListener.
     */
    private View addMultipleDosageView(final String[] qty_duration_arr, final LinearLayout multipleDoseLayout, int i, KnTreatmentRxContract knTreatmentRxContract) {
        onCreate = true;
        View multipleDosageLayout = getLayoutInflater().inflate(R.layout.multiple_dosage_layout, multipleDoseLayout, false);
        EditText edtDoseTime = (EditText) multipleDosageLayout.findViewById(R.id.edt_dose_time);
        EditText edtQuantity = (EditText) multipleDosageLayout.findViewById(R.id.edt_quantity);
        Spinner spinner = multipleDosageLayout.findViewById(R.id.spinner_quantity_unit);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(RxSearchForCurrentMedication.this, R.array.med_unit_list,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A unit the user picks is applied to every dose and all rows are rebuilt.
                // Building sets onCreate back to true, so the new spinners' own first selection
                // events are ignored until the next touch.
                if (!onCreate) {
                    Object unit = parent.getItemAtPosition(position);
                    if (position == 0)
                        unit = "";
                    multipleDoseLayout.removeAllViews();
                    for (int index = 0; index < knTreatmentRxContract.getMultiDosageList().size(); index++) {
                        KnTreatmentRxContract contract = knTreatmentRxContract.getMultiDosageList().get(index);
                        contract.setQuanintyUnit((String) unit);
                        try {
                            multipleDoseLayout.addView(addMultipleDosageView(qty_duration_arr, multipleDoseLayout, index, knTreatmentRxContract));
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                    onCreate = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch turns the guard off, so the next selection event counts as the user's
                // choice.
                onCreate = false;
                if (event.getAction() == MotionEvent.ACTION_UP)
                    Helper.hidekeyboard(RxSearchForCurrentMedication.this, v);
                return false;
            }
        });
        if (knTreatmentRxContract.getMultiDosageList() == null)
            knTreatmentRxContract.setMultiDosageList(new ArrayList<>());
        if (knTreatmentRxContract.getMultiDosageList().size() == qty_duration_arr.length) {
            Gson gson = new Gson();
            // The Gson round trip produces copies, so filling the views cannot change the stored
            // entries.
            JsonArray jsonArray = new Gson().toJsonTree(knTreatmentRxContract.getMultiDosageList()).getAsJsonArray();
            Type dataList = new TypeToken<ArrayList<KnTreatmentRxContract>>() {
            }.getType();
            ArrayList<KnTreatmentRxContract> contractList = gson.fromJson(jsonArray, dataList);
            KnTreatmentRxContract knTreatmentRxContract2 = contractList.get(i);
            edtDoseTime.setText(knTreatmentRxContract2.getDurationLabel());
            if (StringUtils.isNotBlank(knTreatmentRxContract2.getQuaninty()))
                edtQuantity.setText(knTreatmentRxContract2.getQuaninty());
            spinner.setSelection(Helper.getIndex(spinner, knTreatmentRxContract2.getQuanintyUnit()));

        } else {
            if (!TextUtils.isEmpty(knTreatmentRxContract.getQuanintyUnit())) {
                spinner.setSelection(Helper.getIndex(spinner, knTreatmentRxContract.getQuanintyUnit()));
            }
            edtDoseTime.setText(qty_duration_arr[i]);
            KnTreatmentRxContract contractObj = new KnTreatmentRxContract();
            contractObj.setDurationLabel(edtDoseTime.getText().toString());
            if (spinner.getSelectedItemPosition() > 0)
                contractObj.setQuanintyUnit(spinner.getSelectedItem().toString());
            // The new entry is appended before the listeners below are attached, so index i
            // already exists when the first edit arrives.
            knTreatmentRxContract.getMultiDosageList().add(contractObj);
        }
        edtDoseTime.addTextChangedListener(new MultiQtyTextChangeListener(MultiQtyTextChangeListener.TIME, knTreatmentRxContract, i));
        edtQuantity.addTextChangedListener(new MultiQtyTextChangeListener(MultiQtyTextChangeListener.QTY, knTreatmentRxContract, i));

        return multipleDosageLayout;
    }

    /**
     * For mandatory categories, appends a red "*(Required)" marker to view. The asterisk, span 0
     * to 1, is superscript, and the ten characters of "(Required)", span 1 to 11, are drawn at 65%
     * size. The text is appended, so each call adds another marker.
     */
    private void showRequiredText(CategoryItemName que, TextView view) {
        if (!TextUtils.isEmpty(que.getMandatory()) && que.getMandatory().equalsIgnoreCase("1")) {
            SpannableString text = new SpannableString("*(Required)");
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
            text.setSpan(new RelativeSizeSpan(0.65f), 1, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new SuperscriptSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(fcs, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.append(text);
        }
    }

    /**
     * Same mandatory check as showRequiredText, but appends only a white superscript asterisk.
     */
    private void showRequiredAsterisk(CategoryItemName que, TextView view) {
        if (!TextUtils.isEmpty(que.getMandatory()) && que.getMandatory().equalsIgnoreCase("1")) {
            SpannableString text = new SpannableString("*");
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.WHITE);
            text.setSpan(new SuperscriptSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(fcs, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.append(text);
        }
    }

    /**
     * Required by the OnItemSelectedListener interface the activity declares. No spinner here
     * registers the activity itself, so these stay empty.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Receives search results from the service. The JSON is handed to the parser together with
     * rxList, the current query and the match strings, and then selections are re-applied and the
     * adapter refreshed. The spinner is shown again while isSearch is true, and the 3-second task
     * in setSelectionInSearchListifItemAlreadyPresent hides it. Any exception is only logged.
     */
    private BroadcastReceiver searchBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Get extra data included in the Intent
                System.out.println("search data::::::::::::::::::::received");
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String medicineJson = bundle.getString(EXTRA_SEARCH_RESULT, "");
                    ParseElasticSearchContent.parsePartialStrSearchMedicine(medicineJson, rxList, brand_drug_id_list, true,
                            rxSearchView.getText().toString(), RxSearchForCurrentMedication.this, med_match_str_list, patientId);
                    if (isSearch) {
                        mprogressBar.setVisibility(View.VISIBLE);
                    }
                    setSelectionInSearchListifItemAlreadyPresent(false);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Writes edits of one per-dose field back into entry multiDoseIndex of the medicine's per-dose
     * list. Each change copies the whole list through Gson, changes the copy's entry and replaces
     * the original at the same index, so the list keeps its size and order. UNIT is defined, but
     * only TIME and QTY listeners are created here.
     */
    private class MultiQtyTextChangeListener implements TextWatcher {

        private static final int TIME = 1;
        private static final int QTY = 2;
        private static final int UNIT = 3;

        private int editingText;
        private KnTreatmentRxContract knTreatmentRxContract;
        private int multiDoseIndex;

        public MultiQtyTextChangeListener(int EditText, KnTreatmentRxContract knTreatmentRxContract, int multiDoseIndex) {
            this.editingText = EditText;
            this.knTreatmentRxContract = knTreatmentRxContract;
            this.multiDoseIndex = multiDoseIndex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Changes made while the list is null or empty are dropped. multiDoseIndex must be
            // inside the list, which addMultipleDosageView ensures before it attaches the
            // listener.
            if (knTreatmentRxContract.getMultiDosageList() != null && knTreatmentRxContract.getMultiDosageList().size() > 0) {
                Gson gson = new GsonBuilder().create();
                JsonArray jsonArray = gson.toJsonTree(knTreatmentRxContract.getMultiDosageList()).getAsJsonArray();
                Type dataList = new TypeToken<ArrayList<KnTreatmentRxContract>>() {
                }.getType();
                ArrayList<KnTreatmentRxContract> contractArrayList = gson.fromJson(jsonArray, dataList);
                KnTreatmentRxContract contractObj = contractArrayList.get(multiDoseIndex);
                switch (editingText) {
                    case TIME:
                        contractObj.setDurationLabel(charSequence.toString());
                        break;
                    case QTY:
                        contractObj.setQuaninty(charSequence.toString());
                        break;
                    case UNIT:
                        contractObj.setQuanintyUnit(charSequence.toString());
                        break;
                }
                // Remove then add at the same index keeps the position: editing dose 1 of three
                // leaves entries 0 and 2 where they were.
                knTreatmentRxContract.getMultiDosageList().remove(multiDoseIndex);
                knTreatmentRxContract.getMultiDosageList().add(multiDoseIndex, contractObj);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
