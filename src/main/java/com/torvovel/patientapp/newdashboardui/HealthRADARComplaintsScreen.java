/*
 * Lets the patient pick one health complaint, either from a list grouped by category or by
 * free-text search, and then moves on to the payment screen with the monitoring questions tied to
 * that complaint. On start the complaint catalogue is read from the local database; if the
 * database holds none, it is first downloaded and stored there. Both list handlers write the
 * chosen item into one shared field and enable the continue button, while any edit to the search
 * text clears that field and disables the button again. Continue fetches condition parameters for
 * the choice and forwards them, with the complaint and doctor details, to the payment screen; skip
 * forwards the doctor details alone. A success result from the payment screen closes this screen
 * with success too.
 */
package com.torvovel.patientapp.newdashboardui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.DoctorPaymentActivity;
import com.torvovel.patientapp.adapter.HealthRADARComplaintCategoryAdapter;
import com.torvovel.patientapp.adapter.HealthRADARComplaintsTagsAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MonitoringParamEntity;
import com.torvovel.patientapp.health_monitoring_visit.MonitoringItem;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.ccavenue.LoadingDialog;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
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

public class HealthRADARComplaintsScreen extends AppCompatActivity {

    private Button bt_skip, healthRADARBt;
    private RecyclerView healthRADARRv;
    private ArrayList<HealthRADARComplaints> complaintCategoryList = new ArrayList<>();
    private ArrayList<HealthRADARComplaints> complaintSearchCategoryList = new ArrayList<>();
    private HealthRADARComplaintCategoryAdapter healthRADARComplaintCategoryAdapter;
    private EditText complaintSearchSv;
    private HealthRADARComplaintsTagsAdapter heslthRADARComplaintSearchTagsAdapter;
    private Activity mActivityRef;
    private DbHelper dbHelper;
    /**
     * Starts as an empty object rather than null, so the continue handler can always read it; list
     * taps replace it and search edits reset it to a fresh empty object.
     */
    private HealthRADARComplaints selectedHealthRADARComplaints = new HealthRADARComplaints();
    /**
     * Holds the entities parsed from the condition-parameter response; it is cleared before each
     * parse.
     */
    private ArrayList<MonitoringParamEntity> monitoringParamEntityArrayList = new ArrayList<>();
    /**
     * Together with the two names below, copied from the selection when continue is pressed and
     * read back in the parameter task's onPostExecute to stamp every parsed entity, so they must
     * be set before that task starts.
     */
    private int complaintID;
    private String categoryName, complaintName;
    /**
     * Keeps an empty object when the intent carries no doctor extra, and is forwarded under
     * "DoctorDetails" on both the skip and continue paths.
     */
    private PtMobAppointmentVO selectedDoctorObj;
    private TextView noComplaintTv;
    private  ImageView refreshSympIv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((R.layout.activity_health_radar_complaints_screen));
        initView();
        Log.d("OpenActivity==", "==HealthRADARComplaintsScreen==");
    }

    private void initView(){
        mActivityRef = this;
        healthRADARBt = (Button) findViewById(R.id.healthRADARBt);
        healthRADARRv =  (RecyclerView) findViewById(R.id.healthRADARRv);
        noComplaintTv= (TextView) findViewById(R.id.noComplaintTv);
        complaintSearchSv= (EditText) findViewById(R.id.complaintSearchSv);
        bt_skip= (Button) findViewById(R.id.bt_skip);
        refreshSympIv=(ImageView) findViewById(R.id.refreshSympIv);
        Helper.changeNotificatonBarColor(this, getColor(R.color.black));
        findViewById(R.id.hltComplainBackIv).setOnClickListener(m->finish());
        // Must be assigned before extractBundle, which queries the database straight away.
        dbHelper = DbHelper.getInstance(HealthRADARComplaintsScreen.this);
        extractBundle();
        healthRADARBt.setOnClickListener(m->{
            if (Helper.isNetAvail(mActivityRef)) {
                // Only a complaint whose recent-search flag is 0 is written to the
                // recent-complaints table; picking an item that already carries a non-zero flag
                // adds nothing.
                if(selectedHealthRADARComplaints.getRecentSearchFlag() == 0){
                    HealthRADARComplaints.addRecentComplaintsInDb(selectedHealthRADARComplaints.getComplaintText(), dbHelper.getWritableDatabase());
                }
                categoryName = selectedHealthRADARComplaints.getComplaintAreaName();
                complaintName = selectedHealthRADARComplaints.getComplaintText();
                // The complaint ID sent to the server is the item's sequence order; it travels as
                // a string and is parsed back to an int in the task.
                complaintID = selectedHealthRADARComplaints.getSequenceOrder();
                // The array order must match the index list documented in the task: URL, category,
                // complaint, ID.
                new HttpAsyncTaskForFetchingConditionParameter().execute(new String[]{"https://host.example/RestEasy/PatientWebService/fetchHealthRADARConditionParameter", categoryName, complaintName, String.valueOf(complaintID)});
            }
        });
        bt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reuses the incoming extras so everything the caller passed travels on; the
                // enrollment and complaint entries are set to null and the flag to false, so the
                // payment screen receives no complaint.
                Bundle bundle=getIntent().getExtras();
                bundle.putSerializable("health_radar_enrollment",null);
                bundle.putSerializable("health_radar_complaint",null);
                bundle.putBoolean("isComplaintSelected",false);
                bundle.putSerializable("DoctorDetails",selectedDoctorObj);
                Intent intent = new Intent(mActivityRef,
                        DoctorPaymentActivity.class);
                intent.putExtras(bundle);
                // With CLEAR_TOP and SINGLE_TOP, an existing payment activity in the task is
                // brought forward, with everything above it cleared, instead of a new one being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The request code 10001 is the one onActivityResult checks before closing this
                // screen.
                startActivityForResult(intent,10001);
            }
        });
        refreshSympIv.setOnClickListener(m -> {
            refreshComplaint();
        });

    }

    private void extractBundle(){
        selectedDoctorObj=new PtMobAppointmentVO();
        if(getIntent().getExtras()!=null&& getIntent().getExtras().containsKey("remote_consultation_doc")){
            selectedDoctorObj = (PtMobAppointmentVO) getIntent().getExtras().getSerializable("remote_consultation_doc");
        }
        // An empty catalogue triggers the download task, whose onPostExecute builds the list on
        // success; otherwise the list is built immediately from stored rows.
        if(!HealthRADARComplaints.isHealthRADARComplaintExists(dbHelper.getReadableDatabase())){
            new FetchHealthRADARComplaint().execute();
        }else{
            getHealthRADARComplaints();
        }
    }
    /**
     * Builds the category list first, then attaches the search listeners, so searching is possible
     * only once catalogue data exists.
     */
    private void getHealthRADARComplaints(){
        fetchDataAndSetAdapter();
        complaintSearchManagement();
    }
    private void fetchDataAndSetAdapter(){
        // The layout manager is set again on every call because a search swaps in a flexbox
        // manager, and returning to categories must restore the linear one.
        healthRADARRv.setLayoutManager(new LinearLayoutManager(healthRADARRv.getContext()));
        noComplaintTv.setVisibility(View.GONE);
        complaintCategoryList.clear();
        complaintCategoryList.addAll(HealthRADARComplaints.getHealthRADARComplaintCategory(dbHelper.getReadableDatabase()));
        healthRADARComplaintCategoryAdapter = new HealthRADARComplaintCategoryAdapter(healthRADARRv.getContext(), complaintCategoryList) {
            @Override
            public void selectComplaint(HealthRADARComplaints selectedComplaints, int complaintHeadPos, int complaintChildPos) {
                // Maps each category to its selected flag and finds the first true; for flags
                // [false, true, false] the index is 1, and that header and its selected child are
                // cleared, so at most one header and one child stay selected.
                int selectedPos = complaintCategoryList.stream().map(HealthRADARComplaints::isSelectedCategory).collect(Collectors.toList()).indexOf(true);
                if(selectedPos != -1){
                    complaintCategoryList.get(selectedPos).setSelectedCategory(false);
                    ArrayList<HealthRADARComplaints> childList = complaintCategoryList.get(selectedPos).getHealthRADARComplaints();
                    int selectedChildPos = childList.stream().map(HealthRADARComplaints::isSelectedChildCategory).collect(Collectors.toList()).indexOf(true);
                    if(selectedChildPos != -1){
                        childList.get(selectedChildPos).setSelectedChildCategory(false);
                    }
                }
                // The new selection is marked using the positions the adapter reports;
                // notifyDataSetChanged then redraws both the old and the new row.
                complaintCategoryList.get(complaintHeadPos).setSelectedCategory(true);
                complaintCategoryList.get(complaintHeadPos).getHealthRADARComplaints().get(complaintChildPos).setSelectedChildCategory(true);
                healthRADARComplaintCategoryAdapter.notifyDataSetChanged();
                healthRADARBt.setEnabled(true);
                // The continue button reads this field, so a tap here is what makes a complaint
                // submittable.
                selectedHealthRADARComplaints = selectedComplaints;
            }
        };
        healthRADARRv.setAdapter(healthRADARComplaintCategoryAdapter);
    }

    private void performComplaintSearch(){
        complaintSearchCategoryList.clear();

        // The search text is passed untrimmed, although the callers check emptiness on the trimmed
        // text.
        complaintSearchCategoryList.addAll(HealthRADARComplaints.getHealthRADARComplaintListViaSearch(complaintSearchSv.getText().toString(), dbHelper.getReadableDatabase()));
        heslthRADARComplaintSearchTagsAdapter = new HealthRADARComplaintsTagsAdapter(complaintSearchCategoryList, 0) {
            @Override
            public void onSelectComplaintTag(HealthRADARComplaints healthRADARComplaints, int pos, int complaintHeadPos) {
                // The same single-selection rule is applied to the flat result list; the
                // complaintHeadPos argument indexes that list here, and pos is not used.
                int selectedPos = complaintSearchCategoryList.stream().map(HealthRADARComplaints::isSelectedChildCategory).collect(Collectors.toList()).indexOf(true);
                if(selectedPos != -1){
                    complaintSearchCategoryList.get(selectedPos).setSelectedChildCategory(false);
                }
                complaintSearchCategoryList.get(complaintHeadPos).setSelectedChildCategory(true);
                selectedHealthRADARComplaints = healthRADARComplaints;
                healthRADARBt.setEnabled(true);
                heslthRADARComplaintSearchTagsAdapter.notifyDataSetChanged();
            }
        };
        healthRADARRv.setAdapter(heslthRADARComplaintSearchTagsAdapter);
        // Results are shown as tags that flow left to right from the start edge and wrap onto new
        // lines when a row fills.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(healthRADARRv.getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        healthRADARRv.setLayoutManager(layoutManager);
        Helper.hideKeyBoard(mActivityRef);
        // An empty result still replaces the list with an empty adapter; only the message below
        // tells the user that nothing matched.
        if (complaintSearchCategoryList.size()==0) {
            noComplaintTv.setVisibility(View.VISIBLE);
        }else{
            noComplaintTv.setVisibility(View.GONE);
        }

    }
    private void complaintSearchManagement() {
        // Only the keyboard's search action is handled; returning false for other actions leaves
        // them to the default handling.
        complaintSearchSv.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The selection is dropped before searching because the previously chosen item may
                // not appear among the new results.
                healthRADARBt.setEnabled(false);
                selectedHealthRADARComplaints = new HealthRADARComplaints();
                if(!TextUtils.isEmpty(complaintSearchSv.getText().toString().trim())){
                    performComplaintSearch();
                }else{
                    Helper.showToast(mActivityRef, mActivityRef.getString(R.string.pls_enter_complaint));
                }
                handled = true;
            }
            return handled;
        });
        complaintSearchSv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the field is blank or whitespace only, the category view is rebuilt from
                // the database, so clearing the search restores the grouped list.
                if(TextUtils.isEmpty(complaintSearchSv.getText().toString().trim())){
                    fetchDataAndSetAdapter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so any typing disables continue and discards the
                // selection until the user taps an item again.
                healthRADARBt.setEnabled(false);
                selectedHealthRADARComplaints = new HealthRADARComplaints();
            }
        });
    }

    /**
     * Downloads the complaint catalogue and stores it locally; an empty result string signals
     * failure, and only a non-empty one leads to building the list.
     */
    class FetchHealthRADARComplaint extends AsyncTask<String, String , String> {
        @Override
        protected void onPreExecute() {
            LoadingDialog.showLoadingDialog(mActivityRef, mActivityRef.getString(R.string.fetch_messages_label));
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Gson gson = new Gson();
            String response = "";
            Type listType  = new TypeToken<ArrayList<HealthRADARComplaints>>(){}.getType();
            ArrayList<HealthRADARComplaints> list = new ArrayList<HealthRADARComplaints>();
            try{
                // The request body is an empty JSON object.
                response =  Helper.createHTTPConnection("https://host.example/RestEasy/PatientWebService/getConditionsToMonitor", "{}");
                if(!TextUtils.isEmpty(response)){
                    // A TypeToken supplies the element type that generics erase, letting Gson turn
                    // the JSON array into complaint objects.
                    List<HealthRADARComplaints> tempList = gson.fromJson(response, listType);
                    HealthRADARComplaints.insertHealthRADARComplaintList(tempList, dbHelper.getWritableDatabase());
                }
            }catch (Exception e){
                // Any exception, whether from the request, the parsing or the insert, turns the
                // result empty, so onPostExecute closes the dialog but builds no list.
                response = "";
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            LoadingDialog.cancelLoading(mActivityRef);
            // On failure the screen stays without a list; the refresh icon runs the same download
            // again when the catalogue is still empty.
            if(!TextUtils.isEmpty(result)){
                try{
                    getHealthRADARComplaints();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }
    }

    private class HttpAsyncTaskForFetchingConditionParameter extends AsyncTask<String, Void, String> {
        // Params:
        // 0-->Url,
        // 1-->Category,
        // 2-->Complaint,
        // 3-->Complaint ID

        @Override
        protected void onPreExecute() {

            LoadingDialog.showLoadingDialog(mActivityRef,mActivityRef.getString(R.string.pleasewait));
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The body carries the category, the complaint text and complaint_id as a JSON number.
            JsonObject mainObj = new JsonObject();
            mainObj.addProperty("Category", params[1]);
            mainObj.addProperty("Complaint", params[2]);
            mainObj.addProperty("complaint_id", Integer.parseInt(params[3]));
            return Helper.createHTTPConnection(params[0], mainObj.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("HttpAsyncTaskForFetchingConditionParameter===="+result);
            LoadingDialog.cancelLoading(mActivityRef);
            // A null or empty response only closes the dialog and leaves the user on this screen.
            if(result!= null && !result.isEmpty()){
                try {
                    // Clearing here keeps repeated continue presses from piling up entries
                    // from earlier responses.
                    monitoringParamEntityArrayList.clear();
                    JSONObject jObj = new JSONObject(result);
                    String objStr = "";
                    // The array is read from "MonitoringPatient" when present, otherwise from
                    // "Monitoring"; its value is taken as a string and parsed again as a JSON
                    // array.
                    if(jObj.has("MonitoringPatient")) {
                        objStr = jObj.getString("MonitoringPatient");
                    }else if(jObj.has("Monitoring")){
                        objStr = jObj.getString("Monitoring");
                    }
                    if(!objStr.isEmpty()) {
                        JSONArray jArr = new JSONArray(objStr);
                        if(jArr.length()>0) {
                            for(int i=0; i < jArr.length(); i++){
                                JSONObject jObjItem = jArr.getJSONObject(i);
                                MonitoringParamEntity entity = new MonitoringParamEntity();
                                entity.setMonitoringParamID(complaintID);
                                entity.setMonitoringParamCategory(categoryName);
                                // The parameter name comes from "monitoringParameter", falling
                                // back to "itemName"; with neither key present it is left unset.
                                if(jObjItem.has("monitoringParameter")){
                                    entity.setMonitoringParameter(jObjItem.getString("monitoringParameter"));
                                }else if(jObjItem.has("itemName")){
                                    entity.setMonitoringParameter(jObjItem.getString("itemName"));
                                }
                                if(jObjItem.has("subParameter")){
                                    entity.setMonitoringSubParameterOptions(jObjItem.getString("subParameter"));
                                }
                                // "age", "gender" and "questionId" are read without a check, so a
                                // missing key throws; the catch then drops the entities added so
                                // far and the user stays on this screen.
                                entity.setAge(jObjItem.getString("age"));
                                entity.setGender(jObjItem.getString("gender"));
                                entity.setStatus("active");
                                entity.setDoctorID(0);
                                entity.setDateCreated(Long.toString(new Date().getTime()));
                                entity.setDateUpdated(Long.toString(new Date().getTime()));
                                entity.setQuestionID(jObjItem.getInt("questionId"));
                                // Every entity is marked selected, so the filter in the loop below
                                // keeps all of them.
                                entity.setSelected(Boolean.TRUE);
                                monitoringParamEntityArrayList.add(entity);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    monitoringParamEntityArrayList.clear();
                    return;
                }
                // Only the parameter name and question ID are carried into the items sent to the
                // payment screen.
                ArrayList<MonitoringItem> healthRADARMonitorsArrayList = new ArrayList<MonitoringItem>();
                for (MonitoringParamEntity item : monitoringParamEntityArrayList) {
                    if(item.getSelected()) {
                        MonitoringItem obj = new MonitoringItem();
                        obj.setItemName(item.getMonitoringParameter());
                        obj.setQuestionId(item.getQuestionID());
                        healthRADARMonitorsArrayList.add(obj);
                    }
                }
                // The same bundle reuse as the skip path, but with the monitoring items, the
                // chosen complaint and the flag set to true.
                Bundle bundle=getIntent().getExtras();
                bundle.putSerializable("health_radar_enrollment",healthRADARMonitorsArrayList);
                bundle.putSerializable("health_radar_complaint", selectedHealthRADARComplaints);
                bundle.putBoolean("isComplaintSelected",true);
                bundle.putSerializable("DoctorDetails",selectedDoctorObj);
                Intent intent = new Intent(mActivityRef,
                        DoctorPaymentActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent,10001);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a success result for request 10001 closes this screen, passing RESULT_OK with an
        // empty intent to the caller; any other result leaves the user here to choose again.
        if(requestCode == 10001 && resultCode == RESULT_OK){
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Requires a network connection even when it only reruns the local search; with search text
     * present it searches, otherwise it repeats the startup choice between downloading and
     * building from stored rows.
     */
    private void refreshComplaint(){
        if (Helper.isNetAvail(mActivityRef)) {
            if(!TextUtils.isEmpty(complaintSearchSv.getText().toString().trim())){
                performComplaintSearch();
            }else{
                if(!HealthRADARComplaints.isHealthRADARComplaintExists(dbHelper.getReadableDatabase())){
                    new FetchHealthRADARComplaint().execute();
                }else{
                    getHealthRADARComplaints();
                }
            }
        }
    }
}
