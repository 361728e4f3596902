/*
 * Lets the user pick one condition to monitor from three tabs (recent, search and by category),
 * each backed by HealthRADARComplaints database queries. It then fetches that condition's
 * monitoring parameters from a web service and hands them to DoctorPaymentActivity. On start, if
 * no complaints are stored locally, a background task downloads and stores them before the
 * category label and list are filled; otherwise they are filled at once.
 * setSearchResultListAdapter rebuilds the list for the tab held in selectedTab, and each tab
 * remembers its own selected row. A RESULT_OK coming back from the payment screen closes this
 * screen with RESULT_OK too.
 */
package com.torvovel.patientapp.newdashboardui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.DoctorPaymentActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MonitoringParamEntity;
import com.torvovel.patientapp.health_monitoring_visit.MonitoringItem;
import com.torvovel.patientapp.utils.EmojiFilter;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthRADARComplaintListActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
   private EditText searchEditText;
   private RelativeLayout rl_action_bar_containor;
   private TextView tv_title, txt_next;
   private ImageView iv_action_back;
   private ImageView roundedimage, menu_home_icon;
   private CardView myCardView;
   private TextView recentTxt, searchTxt, categorySpinner, noRecordTv;
   /**
    * Tab selector read by every list rebuild: 0 is recent, 1 is search, 2 is category; initView
    * sets 2, so the category tab is the starting one.
    */
   private int selectedTab = 0;
   private View searchview, recentview, categoryview;
   private RecyclerView MyRecyclerView;
    private LinearLayoutManager myLayoutManager;
    private LinearLayout searchLayout;
    /**
     * Rows currently shown; replaced by a new list on every rebuild, and the row click handler and
     * setIndexSelected index into this field.
     */
    List<HealthRADARComplaints> complaintList;
    private String selectedComplaintCategory = "";

    DbHelper dbHelper;
    private List<String> complaint_name_list;
    ComplaintListAdapter complaintListAdapter;
    private PtMobAppointmentVO selectedDoctorObj;
    /**
     * Remembered selected position per tab, with -1 meaning none; positions refer to the list as
     * it is rebuilt, so they only point at the same row while the query returns the same order.
     */
    private int recentSelectedIndex = -1;
    private int searchSelectedIndex = -1;
    private int allSelectedIndex = -1;
    /**
     * The row whose category, text and sequence order are sent when next is pressed; reset to an
     * empty object whenever the selection is toggled off.
     */
    HealthRADARComplaints selectedHealthRADARComplaints;
    private ImageView deleteIcon;

    /**
     * Copied from the selected row when next is pressed and read back in the reply handler to
     * stamp every parsed parameter.
     */
    private int complaintID;
    private String categoryName;
    private String complaintName;
    /**
     * Parameters parsed from the last successful reply; starts empty and is replaced only when a
     * non-empty array is found.
     */
    ArrayList<MonitoringParamEntity> monitoringParamEntityArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthradar_complaint_list);
        Helper.changeNotificatonBarColor(this, Color.BLACK);

        initView();
    }

    /**
     * Binds the views and listeners, then loads data; extractBundle must run before the data load
     * because setSpinnerData reads selectedDoctorObj's speciality id.
     */
    private void initView() {
        deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnClickListener(this::onClick);
        iv_action_back = findViewById(R.id.iv_action_back);
        iv_action_back.setVisibility(View.VISIBLE);
        iv_action_back.setOnClickListener(this::onClick);
        roundedimage = findViewById(R.id.roundedimage);
        menu_home_icon = findViewById(R.id.menu_home_icon);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        myCardView = findViewById(R.id.myCardView);
        TextView txt_previous = findViewById(R.id.txt_previous);
        txt_previous.setOnClickListener(this::onClick);
        txt_next = findViewById(R.id.txt_next);
        txt_next.setEnabled(false);
        txt_next.setOnClickListener(this::onClick);
        recentTxt = findViewById(R.id.recentTxt);
        noRecordTv = findViewById(R.id.noRecordTv);
        recentTxt.setOnClickListener(this::onClick);
        searchTxt = findViewById(R.id.searchTxt);
        searchTxt.setOnClickListener(this::onClick);
        searchLayout = findViewById(R.id.searchLayout);
        searchEditText = findViewById(R.id.searchEditText);
        // Emoji input is filtered out of the search text before it reaches the database search.
        searchEditText.setFilters(EmojiFilter.getFilter());
        searchEditText.setText("");
        searchLayout.setVisibility(View.GONE);
        searchview = findViewById(R.id.searchview);
        recentview = findViewById(R.id.recentview);
        categoryview = findViewById(R.id.categoryview);
        categorySpinner = findViewById(R.id.categorySpinner);
        MyRecyclerView = (RecyclerView) findViewById(R.id.rvListData);

        MyRecyclerView.setHasFixedSize(true);
        dbHelper = DbHelper.getInstance(this);
        // Category is the starting tab, matching the default list that setSpinnerData builds.
        selectedTab = 2;

        monitoringParamEntityArrayList = new ArrayList<>();

        categorySpinner.setOnClickListener(this::onClick);

        extractBundle();
        setTitleForFamilyScreen();

        // First launch with no stored complaints: the download task stores them and then calls
        // setSpinnerData itself from onPostExecute.
        if (!HealthRADARComplaints.isHealthRADARComplaintExists(dbHelper.getReadableDatabase())) {
            new FetchHealthRADARComplaint().execute();
        } else {
            setSpinnerData();
        }


        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change rebuilds the list, whichever tab is active; the clear icon
                // shows only while there is text.
                if (!TextUtils.isEmpty(editable) && editable.length() > 0) {
                    deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteIcon.setVisibility(View.GONE);
                }
                setSearchResultListAdapter();
            }
        });
        // Starts with an empty placeholder so the next handler always has an object to read, even
        // before any row is tapped.
        selectedHealthRADARComplaints = new HealthRADARComplaints();
    }

    /**
     * Builds a fresh list from the database for the current tab: recents, the search text (nothing
     * when the text is empty), or the category named by the label text. A new adapter and layout
     * manager are made each time, and the tab's remembered selection is restored at the end.
     */
    private void setSearchResultListAdapter() {
        complaintList = new ArrayList<>();

        if (selectedTab == 0) {
            complaintList.addAll(HealthRADARComplaints.getRecentHealthRADARComplaintList(dbHelper.getReadableDatabase()));
        } else if (selectedTab == 1) {
            if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                complaintList.addAll(HealthRADARComplaints.getHealthRADARComplaintListViaSearch(searchEditText.getText().toString(), dbHelper.getReadableDatabase()));
            }
        } else if (selectedTab == 2) {
            complaintList.addAll(HealthRADARComplaints.getHealthRADARComplaintList(categorySpinner.getText().toString(), dbHelper.getReadableDatabase()));
        }
        complaintListAdapter = new ComplaintListAdapter(this, complaintList) {
            @Override
            public void onItemClick(int position, HealthRADARComplaints object) {

                // Finds the previously selected row by mapping rows to their flags and taking
                // indexOf(true); for flags [false, true, false] this gives 1, and -1 when nothing
                // is selected.
                int oldIndex = complaintList.stream().map(rowInfo -> rowInfo.isSelected()).collect(Collectors.toList()).indexOf(true);
                if (oldIndex != -1) {
                    complaintList.get(oldIndex).setSelected(false);
                    complaintListAdapter.notifyItemChanged(oldIndex);
                    initialiseSelectedIndex(-1);
                }

                // Tapping the selected row again toggles it off: with old index 1 and position 1,
                // the row is cleared, the tab slot goes back to -1, next is disabled and the
                // placeholder is restored.
                if (oldIndex == position) {
                    initialiseSelectedIndex(-1);
                    txt_next.setEnabled(false);
                    selectedHealthRADARComplaints = new HealthRADARComplaints();
                    return;
                }
                // A different row was tapped: remember it for the current tab, enable next and
                // mark the row so the adapter redraws it as selected.
                initialiseSelectedIndex(position);
                txt_next.setEnabled(true);
                selectedHealthRADARComplaints = object;
                object.setSelected(true);
                complaintListAdapter.notifyItemChanged(position);
            }
        };

        myLayoutManager = new LinearLayoutManager(this);
        myLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // An empty result shows the no-record text and hides the list; the new adapter is only
        // attached when there are rows.
        if (complaintList.size() > 0 && MyRecyclerView != null) {
            noRecordTv.setVisibility(View.GONE);
            MyRecyclerView.setVisibility(View.VISIBLE);
            MyRecyclerView.setAdapter(complaintListAdapter);
            MyRecyclerView.setLayoutManager(myLayoutManager);
        } else {
            MyRecyclerView.setVisibility(View.GONE);
            noRecordTv.setVisibility(View.VISIBLE);
        }

        setIndexSelected();
    }

    // Restores the selection remembered for the current tab
    private void setIndexSelected() {
        // Next is enabled first and each branch returns with it still enabled when the tab's
        // remembered index fits the rebuilt list; for example allSelectedIndex 5 with a 3-row
        // category list restores nothing, and next ends up disabled.
        txt_next.setEnabled(true);
        if (selectedTab == 0 && recentSelectedIndex != -1 && recentSelectedIndex < complaintList.size()) {
            complaintList.get(recentSelectedIndex).setSelected(true);
            selectedHealthRADARComplaints = complaintList.get(recentSelectedIndex);
            complaintListAdapter.notifyItemChanged(recentSelectedIndex);
            return;
        }

        if (selectedTab == 1 && searchSelectedIndex != -1 && searchSelectedIndex < complaintList.size()) {
            complaintList.get(searchSelectedIndex).setSelected(true);
            selectedHealthRADARComplaints = complaintList.get(searchSelectedIndex);
            complaintListAdapter.notifyItemChanged(searchSelectedIndex);
            return;
        }

        if (selectedTab == 2 && allSelectedIndex != -1 && allSelectedIndex < complaintList.size()) {
            complaintList.get(allSelectedIndex).setSelected(true);
            selectedHealthRADARComplaints = complaintList.get(allSelectedIndex);
            complaintListAdapter.notifyItemChanged(allSelectedIndex);
            return;
        }

        txt_next.setEnabled(false);
    }

    /**
     * Writes the position into the slot of the tab now active, so selections on other tabs are
     * kept; -1 clears the slot.
     */
    private void initialiseSelectedIndex(int position) {
        if (selectedTab == 0) {
            recentSelectedIndex = position;
        } else if (selectedTab == 1) {
            searchSelectedIndex = position;
        } else if (selectedTab == 2) {
            allSelectedIndex = position;
        }
    }


    /**
     * Always leaves a non-null doctor object: an empty one by default, replaced by the
     * serializable extra when the intent carries it.
     */
    private void extractBundle() {
        this.selectedDoctorObj = new PtMobAppointmentVO();

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("remote_consultation_doc")) {
            selectedDoctorObj = (PtMobAppointmentVO) getIntent().getExtras().getSerializable("remote_consultation_doc");
        }
    }

    /**
     * Sets up the action bar for this screen: the title is shown in the header colour, and the
     * profile image, home icon and card are hidden.
     */
    private void setTitleForFamilyScreen() {
        tv_title.setText("Condition to Monitor");
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setTextColor(getResources().getColor(R.color.new_header_color));
        tv_title.setOnClickListener(null);
        roundedimage.setVisibility(View.GONE);
        menu_home_icon.setVisibility(View.GONE);
        myCardView.setVisibility(View.GONE);
        rl_action_bar_containor = findViewById(R.id.rl_action_bar_containor);
        rl_action_bar_containor.setBackgroundColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_action_back:
            case R.id.txt_previous:
                Helper.hidekeyboard(this, searchEditText);
                finish();
                break;
            case R.id.recentTxt:
                // Tapping the active tab again does nothing; tab switches hide the search row and
                // the keyboard, then rebuild the list.
                if (selectedTab == 0) return;
                selectedTab = 0;
                searchLayout.setVisibility(View.GONE);
                searchview.setVisibility(View.INVISIBLE);
                recentview.setVisibility(View.VISIBLE);
                categoryview.setVisibility(View.INVISIBLE);
                Helper.hidekeyboard(this, searchEditText);

                setSearchResultListAdapter();
                break;
            // The search tab shows the search row and rebuilds from the current text, so text
            // typed earlier is searched again at once.
            case R.id.searchTxt:
                if (selectedTab == 1) return;
                selectedTab = 1;
                searchLayout.setVisibility(View.VISIBLE);
                searchview.setVisibility(View.VISIBLE);
                recentview.setVisibility(View.INVISIBLE);
                categoryview.setVisibility(View.INVISIBLE);

                setSearchResultListAdapter();
                break;
            case R.id.categorySpinner:
                // Tapping the category label while already on the category tab opens the category
                // picker instead of switching tabs.
                if (selectedTab == 2) {
                    bottomActionScheet();
                    return;
                }
                selectedTab = 2;
                searchLayout.setVisibility(View.GONE);
                searchview.setVisibility(View.INVISIBLE);
                recentview.setVisibility(View.INVISIBLE);
                categoryview.setVisibility(View.VISIBLE);
                // Emptied before the tab rebuild, which then makes a new list for the label's
                // category.
                complaintList.clear();
                if (complaintList != null && complaintList.size() == 0) {
                    setSearchResultListAdapter();
                }
                break;
            case R.id.deleteIcon:
                // Clearing the text fires afterTextChanged, which hides the clear icon and
                // rebuilds the list.
                searchEditText.setText("");
                break;
            case R.id.txt_next:
                // Without network, pressing next does nothing and the screen stays as it is.
                if (Helper.isNetAvail(this)) {
                    // Only a row whose recent-search flag is 0 is written to the recents table;
                    // rows with any other flag are not added again.
                    if (selectedHealthRADARComplaints.getRecentSearchFlag() == 0) {
                        HealthRADARComplaints.addRecentComplaintsInDb(selectedHealthRADARComplaints.getComplaintText(), dbHelper.getWritableDatabase());
                    }
                    // Kept in fields because the reply handler runs later and uses the id and
                    // category for every parsed parameter.
                    categoryName = selectedHealthRADARComplaints.getComplaintAreaName();
                    complaintName = selectedHealthRADARComplaints.getComplaintText();
                    complaintID = selectedHealthRADARComplaints.getSequenceOrder();
                    // Arguments are positional: endpoint, category, complaint text, and id as a
                    // string, which doInBackground reads by index and parses back to an int.
                    new HttpAsyncTaskForFetchingConditionParameter().execute("https://api.patientapp.example/RestEasy/PatientWebService/fetchHealthRADARConditionParameter", categoryName, complaintName, String.valueOf(complaintID));
                }
                break;
        }
    }

    /**
     * Loads the category names and picks the default label: "ALL", or the category linked to the
     * doctor's speciality id when that id is positive and the lookup returns a non-empty name.
     */
    private void setSpinnerData() {
        complaint_name_list = new ArrayList<>();
        complaint_name_list.addAll(HealthRADARComplaints.getHealthRADARComplaintList(dbHelper.getReadableDatabase()));

        String categorySelected = "ALL";
        int specialityId = selectedDoctorObj.getSpecialityId();
        if (specialityId > 0) {
            categorySelected = HealthRADARComplaints.getComplaintNameBasedOnSpecialityId(dbHelper.getReadableDatabase(), specialityId);
            if (TextUtils.isEmpty(categorySelected)) categorySelected = "ALL";
        }

        // The chosen name must be present in complaint_name_list, because indexOf gives -1 for a
        // missing name and get(-1) throws IndexOutOfBoundsException.
        categorySpinner.setText(complaint_name_list.get(complaint_name_list.indexOf(categorySelected))); // By default All

        setSearchResultListAdapter();
    }

    /**
     * Shows the category names in a bottom sheet built on the dob_data layout with its week-day
     * row hidden; picking one sets the label, rebuilds the list and closes the sheet.
     */
    private void bottomActionScheet() {

        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = this.getLayoutInflater().inflate(R.layout.dob_data, null);
        mBottomSheetDialog.setContentView(sheetView);
        FrameLayout bottomSheet = mBottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        // Clears the default background of the sheet's frame so only the inflated layout's own
        // background is drawn.
        bottomSheet.setBackground(null);
        LinearLayout lv_week_days = sheetView.findViewById(R.id.lv_week_days);
        TextView tv_label = sheetView.findViewById(R.id.tv_label);
        lv_week_days.setVisibility(View.GONE);
        RecyclerView rv_dob = sheetView.findViewById(R.id.rv_dob);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_dob.setAdapter(new SpinnerAdapter() {
            @Override
            public void onItemClick(int position, String object) {
                categorySpinner.setText(complaint_name_list.get(position));
                setSearchResultListAdapter();
                mBottomSheetDialog.dismiss();
            }
        });
        rv_dob.setLayoutManager(mLayoutManager);
        mBottomSheetDialog.show();
    }

    /**
     * Draws complaint_name_list directly, so its count and labels follow that field; the caller
     * supplies onItemClick to react to a tap.
     */
    private abstract class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.DOBViewHolder> {
        LayoutInflater layoutInflater;

        public SpinnerAdapter() {

            layoutInflater = getLayoutInflater();
        }

        @NonNull
        @Override
        public DOBViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.dob_item, parent, false);
            return new DOBViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(@NonNull DOBViewHolder holder, int position) {
            holder.tv_date.setText(complaint_name_list.get(position));
            holder.dateLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is passed on with the matching name from
                    // complaint_name_list.
                    onItemClick(position, complaint_name_list.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return complaint_name_list == null ? 0 : complaint_name_list.size();
        }

        public abstract void onItemClick(int position, String object);

        class DOBViewHolder extends RecyclerView.ViewHolder {
            TextView tv_date;
            LinearLayout dateLl;

            public DOBViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_date = itemView.findViewById(R.id.tv_date);
                dateLl = itemView.findViewById(R.id.dateLl);
            }
        }
    }


    /**
     * Downloads the condition list, parses it with Gson and inserts it into the database on the
     * background thread. It returns the raw reply, or an empty string on failure, so the post step
     * fills the category data only when something was received.
     */
    class FetchHealthRADARComplaint extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        FetchHealthRADARComplaint() {
            progressDialog = new ProgressDialog(HealthRADARComplaintListActivity.this);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Fetching record...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            Gson gson = new Gson();
            // An anonymous TypeToken subclass keeps the generic element type so Gson can build
            // HealthRADARComplaints objects instead of plain maps.
            Type listType = new TypeToken<ArrayList<HealthRADARComplaints>>() {
            }.getType();

            List<HealthRADARComplaints> complaint_list = new ArrayList<>();
            String jsonStr = "";
            try {
                jsonStr = Helper.createHTTPConnection("https://api.patientapp.example/RestEasy/PatientWebService/getConditionsToMonitor", "{}");
                if (!TextUtils.isEmpty(jsonStr)) {
                    complaint_list = gson.fromJson(jsonStr, listType);
                    HealthRADARComplaints.insertHealthRADARComplaintList(complaint_list, dbHelper.getWritableDatabase());
                }
            } catch (Exception e) {
                // Any failure in the request, parsing or insert ends here and blanks the result,
                // so onPostExecute skips setSpinnerData.
                e.printStackTrace();
                jsonStr = "";
            }

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // With an empty result, the label and list stay unfilled and complaint_name_list stays
            // unset.
            if (!TextUtils.isEmpty(result)) {
                try {
                    setSpinnerData();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog = null;
                }
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Posts the chosen condition to the parameter endpoint, converts the reply into MonitoringItem
     * objects and opens the payment screen for a result.
     */
    private class HttpAsyncTaskForFetchingConditionParameter extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog = new ProgressDialog(HealthRADARComplaintListActivity.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Fetching record...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Request body carries Category, Complaint and complaint_id; the id comes in as the
            // string form of complaintID and is parsed back to an int.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Category", strings[1]);
            jsonObject.addProperty("Complaint", strings[2]);
            jsonObject.addProperty("complaint_id", Integer.parseInt(strings[3]));

            return Helper.createHTTPConnection(strings[0],jsonObject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("HttpAsyncTaskForFetchingConditionParameter===="+result);
            String fetchedResult = "";
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A null or empty reply leads to no navigation, and the user stays on the list.
            if (result != null && !result.isEmpty()) {

                try {
                    monitoringParamEntityArrayList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(result);
                    // The parameter array may sit under MonitoringPatient or Monitoring, checked
                    // in that order; its string value is parsed again as a JSONArray.
                    if (jsonObject.has("MonitoringPatient")) {
                        fetchedResult = jsonObject.getString("MonitoringPatient");
                    } else if (jsonObject.has("Monitoring")) {
                        fetchedResult = jsonObject.getString("Monitoring");
                    }

                    if (!fetchedResult.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(fetchedResult);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);
                                MonitoringParamEntity monitoringParamEntity = new MonitoringParamEntity();
                                // Every entity gets the complaint id and category of the selected
                                // row, not per-item values from the reply.
                                monitoringParamEntity.setMonitoringParamID(complaintID);
                                monitoringParamEntity.setMonitoringParamCategory(categoryName);

                                // The parameter name comes from monitoringParameter, or else
                                // itemName; with neither, it stays unset.
                                if (object.has("monitoringParameter")) {
                                    monitoringParamEntity.setMonitoringParameter(object.getString("monitoringParameter"));
                                } else if (object.has("itemName")) {
                                    monitoringParamEntity.setMonitoringParameter(object.getString("itemName"));
                                }

                                if (object.has("subParameter")) {
                                    monitoringParamEntity.setMonitoringSubParameterOptions(object.getString("subParameter"));
                                }

                                // age, gender and questionId are read without a has check, so a
                                // missing one throws JSONException; the catch then drops the
                                // entities added so far and the user stays on the list.
                                monitoringParamEntity.setAge(object.getString("age"));
                                monitoringParamEntity.setGender(object.getString("gender"));
                                monitoringParamEntity.setStatus("active");
                                monitoringParamEntity.setDoctorID(0);
                                monitoringParamEntity.setDateCreated("" + new Date().getTime());
                                monitoringParamEntity.setDateUpdated("" + new Date().getTime());
                                monitoringParamEntity.setQuestionID(object.getInt("questionId"));
                                // Every entity is marked selected, so the filter below keeps all
                                // of them.
                                monitoringParamEntity.setSelected(true);
                                monitoringParamEntityArrayList.add(monitoringParamEntity);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    monitoringParamEntityArrayList.clear();
                    return;
                }

                // Only the name and question id of each parameter are forwarded, as MonitoringItem
                // objects.
                ArrayList<MonitoringItem> monitoringItems = new ArrayList<>();
                for (MonitoringParamEntity obj : monitoringParamEntityArrayList) {
                    if (obj.getSelected()) {
                        MonitoringItem monitoringItem = new MonitoringItem();
                        monitoringItem.setItemName(obj.getMonitoringParameter());
                        monitoringItem.setQuestionId(obj.getQuestionID());
                        monitoringItems.add(monitoringItem);
                    }
                }

                // Reuses the incoming extras, so the doctor object and any other caller values
                // travel on with the two new keys.
                Bundle bundle = getIntent().getExtras();
                bundle.putSerializable("health_radar_enrollment", monitoringItems);
                bundle.putSerializable("health_radar_complaint", selectedHealthRADARComplaints);

                Intent intent = new Intent(HealthRADARComplaintListActivity.this, DoctorPaymentActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 10001 is matched in onActivityResult.
                startActivityForResult(intent, 10001);
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 10001 closes this screen and passes OK up; any other result
        // returns to the list with its selection intact.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }

    }
}
