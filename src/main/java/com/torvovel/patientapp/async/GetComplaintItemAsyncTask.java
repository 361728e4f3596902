/*
 * Fetches the complaint questionnaire from the server only when the local database holds no COVID
 * last-updated date, and otherwise skips the network entirely. The constructor reads that date,
 * and a null lastDateUpdated marks the fetch path, which is also the only case that shows the
 * loading dialog. doInBackground either posts jsonRequest or returns the marker "next".
 * onPostExecute treats "next" as success; otherwise it turns each entry of the Complaint array
 * into a KnQuestionnaire row, and then reports through goToNextScreen whether anything counts as
 * saved.
 */
package com.torvovel.patientapp.async;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.entity.selfTriaging.KnQuestionnaire;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.ccavenue.LoadingDialog;
import com.torvovel.patientapp.vo.selfTriaging.KnComplaintVO;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GetComplaintItemAsyncTask extends AsyncTask<String, Void, String> {

    Context context;
    String jsonRequest;
    /**
     * Milliseconds of the stored COVID last-updated date; null means the questionnaire must be
     * downloaded.
     */
    private Long lastDateUpdated;
    private DbHelper db;

    public abstract void goToNextScreen(boolean isSaved);

    public GetComplaintItemAsyncTask(Context context, String jsonRequest) {
        this.context = context;
        this.jsonRequest = jsonRequest;

        // Without network the constructor returns before db is set, and lastDateUpdated stays
        // null.
        if (!Helper.isNetAvail(context)) {
            return;
        }

        db = DbHelper.getInstance(context);
        try {
            // The stored date must be a non-blank string in ConstantDef.dateFormatYearMonthDay
            // format; a blank value leaves lastDateUpdated null.
            if (StringUtils.isNotBlank(KnQuestionnaire.getCovidLastDateUpdated(db.getReadableDatabase()))) {
                lastDateUpdated = ConstantDef.dateFormatYearMonthDay.parse(KnQuestionnaire.getCovidLastDateUpdated(db.getReadableDatabase())).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            new ExceptionHandler(context).caughtException(e);
        }

    }

    @Override
    protected void onPreExecute() {
        if (lastDateUpdated == null) {
            LoadingDialog.showLoadingDialog(context, "Please Wait...");
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String response = "";

        if (lastDateUpdated == null) {
            String url = "https://api.health.example/RestEasy/PatientWebService/fetchComplaintQuestionnaire";
            response = Helper.createHTTPConnection(url, jsonRequest);
        } else {
            // Marker telling onPostExecute the local data is already present, so it reports
            // success without parsing.
            response = "next";
        }

        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        boolean isSaved = false;

        try {

            if (!TextUtils.isEmpty(response) && response.equalsIgnoreCase("next")) {
                isSaved = true;
            } else if (!response.equalsIgnoreCase("") && response.length() > 0 && response.startsWith("{")) {
                KnComplaintVO knComplaintVO;
                Gson gson = new Gson();
                ContentResolver cr = context.getContentResolver();
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.has("Complaint")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Complaint");

                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                String complaintJson = jsonArray.getJSONObject(j).toString();
                                knComplaintVO = gson.fromJson(complaintJson, KnComplaintVO.class);
                                // Renames both names wherever they occur in the XML text, so
                                // "itemRegionalName" becomes "itemRegionalNameArray".
                                String questionOptionXml = knComplaintVO.getQuestionOptionsXml()
                                        .replaceAll("itemRegionalName", "itemRegionalNameArray")
                                        .replaceAll("regionalOptionLanguage", "regionalOptionLanguageArray");
                                // A non-numeric id makes Integer.valueOf throw, and the outer
                                // catch ends the loop; rows inserted before that stay in the
                                // database.
                                KnQuestionnaire knQuestionnaire = new KnQuestionnaire(knComplaintVO.getComplaintText(), Integer.valueOf(knComplaintVO.getId()),
                                        knComplaintVO.getQuestion(), knComplaintVO.getNextActionXml(),
                                        knComplaintVO.getText(), knComplaintVO.getAskNextQuestion(),
                                        questionOptionXml, knComplaintVO.getStatus(), knComplaintVO.getDateCreatedUTC());
                                knQuestionnaire.setComplaintId(knComplaintVO.getComplaintId());
                                db.insertIntoKnQuestionnaire(cr, knQuestionnaire);
                                // True once any entry is inserted, so an empty Complaint array or
                                // a missing key leaves it false.
                                isSaved = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(context).caughtException(e);
        }
        LoadingDialog.cancelLoading(context);

        goToNextScreen(isSaved);
    }

    /**
     * Builds a one-item list holding a fixed "COVID Vaccination" complaint without touching the
     * network or database. It is returned as Object, so callers must cast it to
     * List<KnComplaintContract>.
     */
    public Object getCovidData() {
        KnComplaintContract knComplaintContract = new KnComplaintContract();
        knComplaintContract.setCategoryName("COVID Vaccination");
        knComplaintContract.setComplaintAreaId(0);
        knComplaintContract.setComplaintId(10515);
        knComplaintContract.setComplaintLastDateUpdated("2021-01-30");
        knComplaintContract.setComplaintText("COVID Vaccination");
        knComplaintContract.setFullDuration("Duration");
        knComplaintContract.setLateralityOptions("");
        knComplaintContract.setMonitoringParameterFetched(false);
        knComplaintContract.setPrintValues("");
        knComplaintContract.setPrintVisit((short) 1);
        knComplaintContract.setServerComplaintId(10515);
        knComplaintContract.setSpecialityId(64);
        knComplaintContract.setChecked(false);
        List<KnComplaintContract> list = new ArrayList<>();
        list.add(knComplaintContract);
        return list;
    }
}
