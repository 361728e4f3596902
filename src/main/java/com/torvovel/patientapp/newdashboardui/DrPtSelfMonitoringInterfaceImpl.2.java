/*
 * Converts doctor-assigned self-monitoring data into MonitoringEntity objects. The JSON can come
 * from a server response, from a JSON file read through Context, or from a single item object, and
 * stored rows can also be read back from the dr_pt_selfMonitor table. For a server response, each
 * record's jsonData string is parsed into categories, and each category's items are expanded into
 * one entity apiece. Every entity carries the record's patient, doctor, visit and radar fields.
 * All conversions share one Gson instance, database reads go through dbHelper, and file reads use
 * context.
 */
package com.torvovel.patientapp.newdashboardui;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DoctorPatientSelfMonitoring;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {

    private DbHelper dbHelper;

    private Context context;
    /**
     * Captures the full generic type ArrayList<MonitoringEntity> so Gson can build a list of
     * MonitoringEntity rather than of untyped maps, which Java's type erasure would otherwise
     * produce; getMonitoringDataFromJsonArray relies on it.
     */
    public Type typeMonitoringEntity = new TypeToken<ArrayList<MonitoringEntity>>() {
    }.getType();

    /**
     * Shared by every parsing method in this class, so it must be set before any of them runs.
     */
    Gson gson;

    /**
     * Columns read by getAllItemName's query; because that query is DISTINCT, rows equal in all of
     * these columns come back as one row.
     */
    String[] projectionSelfMonitoring = {
            "id",
            "complaintId",
            "categoryName",
            "questionId",
            "itemName",
            "optionValue",
            "itemRegionalName", "subitems",
    };

    /**
     * Flattens a server response into one entity per item. For example, one record whose jsonData
     * holds two categories, with three and one items, yields four entities. Entities are appended
     * as they are built, so a JSONException partway through returns only those already collected.
     * A NumberFormatException from the id parsing is not caught and reaches the caller.
     */
    private ArrayList<MonitoringEntity> data_CastFrom_DoctorPatientSelfMonitoring_TO_DrPtSelfMonitoring(String responseDataSelfMonitoring) {
        ArrayList<DoctorPatientSelfMonitoring> monitoringEntityArrayList = new ArrayList<>();
        ArrayList<MonitoringEntity> arrayList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(responseDataSelfMonitoring);

            // The response root must hold this key; if it is missing, getJSONArray throws
            // JSONException and the method returns an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("fetchDrPtSelfMonitoring");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_data = jsonArray.getJSONObject(i);
                // The org.json object is turned back into text because Gson reads strings or its
                // own JsonElement, not org.json types.
                DoctorPatientSelfMonitoring doctorPatientSelfMonitoring = gson.fromJson(json_data.toString(), DoctorPatientSelfMonitoring.class);
                monitoringEntityArrayList.add(doctorPatientSelfMonitoring);
            }

            if (monitoringEntityArrayList.size() > 0) {
                for (DoctorPatientSelfMonitoring doctorPatientSelfMonitoring
                        :
                        monitoringEntityArrayList) {
                    // The ids are strings on the record and are parsed here; an empty or
                    // non-numeric id throws NumberFormatException.
                    int patientID = Integer.parseInt(doctorPatientSelfMonitoring.getPatientId());
                    int doctorID = Integer.parseInt(doctorPatientSelfMonitoring.getDoctorId());
                    int visitID = Integer.parseInt(doctorPatientSelfMonitoring.getVisitId());
                    long radarStrtDateUtc = doctorPatientSelfMonitoring.getRadarStartDateUtc();
                    long radarEndDateutc = doctorPatientSelfMonitoring.getRadarEndDateUtc();
                    int radarDuration = doctorPatientSelfMonitoring.getRadarDuration();
                    String radarDurationMode = doctorPatientSelfMonitoring.getRadarDurationMode();
                    String jsonDataSelfMonitoring = doctorPatientSelfMonitoring.getJsonData();

                    // jsonData is itself JSON text that must parse to an array of category
                    // objects; any other shape makes getAsJsonArray throw.
                    JsonArray jsonArray1 = new JsonParser().parse(jsonDataSelfMonitoring).getAsJsonArray();
                    if (jsonArray1.size() > 0) {
                        for (int i1 = 0; i1 < jsonArray1.size(); i1++) {
                            // Each category element maps to SelfMonitoringItems, whose
                            // getArrayList supplies the items expanded below.
                            com.torvovel.patientapp.model.SelfMonitoringItems doctorPatientSelfMonitoring1 = gson.fromJson(jsonArray1.get(i1), com.torvovel.patientapp.model.SelfMonitoringItems.class);
                            ArrayList<com.torvovel.patientapp.model.CategoryItemName> arrayList2 = doctorPatientSelfMonitoring1.getArrayList();
                            if (arrayList2.size() > 0) {
                                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                                    // A new entity is made per item, and the record-level values
                                    // are copied into each one, so every item of a record repeats
                                    // the same patient, doctor, visit and radar data.
                                    MonitoringEntity monitoringEntity = new MonitoringEntity();
                                    monitoringEntity.setPatientId(patientID);
                                    monitoringEntity.setDoctorId(doctorID);
                                    monitoringEntity.setVisitId(visitID);
                                    monitoringEntity.setRadarStartDateUtc(radarStrtDateUtc);
                                    monitoringEntity.setRadarEndDateUtc(radarEndDateutc);
                                    monitoringEntity.setRadarDuration(radarDuration);
                                    monitoringEntity.setRadarDurationMode(radarDurationMode);
                                    monitoringEntity.setComplaintId(doctorPatientSelfMonitoring1.getComplaintId());
                                    monitoringEntity.setCategoryName(doctorPatientSelfMonitoring1.getCategoryName());
                                    monitoringEntity.setItemName(arrayList2.get(i2).getItemName());
                                    monitoringEntity.setUiControl(arrayList2.get(i2).getUiControl());
                                    // Null or empty strings are skipped, so the entity keeps its
                                    // own default for these fields instead of being overwritten
                                    // with blanks.
                                    if(!TextUtils.isEmpty(arrayList2.get(i2).getMinValue())) {
                                        monitoringEntity.setMinValue(arrayList2.get(i2).getMinValue());
                                    }
                                    if(!TextUtils.isEmpty(arrayList2.get(i2).getMaxValue())) {
                                        monitoringEntity.setMaxValue(arrayList2.get(i2).getMaxValue());
                                    }
                                    if(!TextUtils.isEmpty(arrayList2.get(i2).getFrequency())) {
                                        monitoringEntity.setFrequency(arrayList2.get(i2).getFrequency());
                                    }
                                    if(!TextUtils.isEmpty(arrayList2.get(i2).getAge())) {
                                        monitoringEntity.setAge(arrayList2.get(i2).getAge());
                                    }
                                    monitoringEntity.setGender(arrayList2.get(i2).getGender());
                                    monitoringEntity.setXmlLocation(arrayList2.get(i2).getXmlLocation());
                                    // questionId is parsed to int only when present; a non-numeric
                                    // value throws NumberFormatException.
                                    if(!TextUtils.isEmpty(arrayList2.get(i2).getQuestionId())){
                                        monitoringEntity.setQuestionId(Integer.parseInt(arrayList2.get(i2).getQuestionId()));
                                    }
                                    if(!TextUtils.isEmpty(arrayList2.get(i2).getNextQuestion())){
                                        monitoringEntity.setNextQuestion(arrayList2.get(i2).getNextQuestion());
                                    }
                                    if (arrayList2.get(i2).getItemRegionalName() != null) {
                                        monitoringEntity.setItemRegionalName(arrayList2.get(i2).getItemRegionalName());
                                    }


                                    // Option values are copied only when the key exists in the raw
                                    // JSON and the deserialized list is non-empty. The raw
                                    // JsonArray is stored, then converted again into a typed
                                    // OptionValue list, so the entity holds both forms.
                                    if (jsonArray1.get(i1).getAsJsonObject().getAsJsonArray("items").
                                            getAsJsonObject().has("optionValue")) {
                                        if (arrayList2.get(i2).getOptionValue() != null) {
                                            if (arrayList2.get(i2).getOptionValue().size() > 0) {
                                                monitoringEntity.setOptionValue(jsonArray1.get(i1).getAsJsonObject().
                                                        getAsJsonArray("items").getAsJsonObject().getAsJsonArray("optionValue"));

                                                Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                                                }.getType();
                                                monitoringEntity.setOptionValues(gson.fromJson(monitoringEntity.getOptionValue(), type));
                                            }
                                        }
                                    }


                                    // Sub-items are kept only as the raw JsonArray, with no typed
                                    // conversion, under the same presence and non-empty checks as
                                    // option values.
                                    if (jsonArray1.get(i1).getAsJsonObject().getAsJsonArray("items").
                                            getAsJsonObject().has("subitems")) {
                                        if (arrayList2.get(i2).getSubitems() != null) {
                                            if (arrayList2.get(i2).getSubitems().size() > 0) {
                                                monitoringEntity.setSubitems(jsonArray1.get(i1).getAsJsonObject().
                                                        getAsJsonArray("items").getAsJsonObject().getAsJsonArray("subitems"));
                                            }
                                        }
                                    }


                                    arrayList.add(monitoringEntity);


                                }
                            }

                        }
                    }
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }


        // Empty when the response has no records, when every category has no items, or when
        // parsing fails before anything is added.
        return arrayList;
    }

    @Override
    public ArrayList<MonitoringEntity> getMonitoringDataName(int patientId) {
        return getAllItemName(patientId);
    }

    /**
     * If the table is empty, the inner subquery returns no row, patientId is compared with NULL,
     * and nothing matches. For patient 12 with no rows of its own, the subquery yields 0 and the
     * rows stored under patientId 0 are read instead.
     */
    private ArrayList<MonitoringEntity> getAllItemName(int patientId) {
        String selection;
        ArrayList<MonitoringEntity> myItems = new ArrayList<>();
        String[] projection = {"id",
                "complaintId",
                "categoryName",
                "questionId",
                "itemName",
                "optionValue",
                "itemRegionalName",
                "subitems",
        };
        // Uses the patient's own rows if there are any, otherwise the rows stored for patientId 0
        selection = "patientId = (SELECT case when (SELECT count(*) as number from dr_pt_selfMonitor where patientId = " + String.valueOf(patientId) + ")  > 0 then  " + String.valueOf(patientId) + " else 0 end as record from dr_pt_selfMonitor  LIMIT 1)";
        String[] selectionArgs = {String.valueOf(patientId)};

        // The leading true makes the query DISTINCT over projectionSelfMonitoring, and the patient
        // id is already written into selection, so no arguments are bound.
        Cursor cursor = dbHelper.getReadableDatabase().query(true, "dr_pt_selfMonitor", projectionSelfMonitoring, selection, null, null, null, null, null);

        // With no rows, myItems stays empty; otherwise the cursor is converted by
        // getAllItemUsingCursorForDashboard.
        boolean isDataAvailable = cursor != null & cursor.getCount() > 0;
        if (isDataAvailable) {
            myItems.addAll(getAllItemUsingCursorForDashboard(cursor));
        }
        return myItems;
    }

    @Override
    public MonitoringEntity dataCastInDrPtSelfMonitor(JsonObject jsonObject) {
        return dataCastInDrPtSelfMonitoring(jsonObject);
    }

    /**
     * Builds one entity from a single item object, using the same field rules as the response
     * flattening. Patient, doctor, visit and radar fields are not set here, so they keep the
     * entity's defaults.
     */
    private MonitoringEntity dataCastInDrPtSelfMonitoring(JsonObject jsonObject) {
        MonitoringEntity monitoringEntity = new MonitoringEntity();
        CategoryItemName categoryItemName = gson.fromJson(jsonObject, CategoryItemName.class);
        monitoringEntity.setItemName(categoryItemName.getItemName());
        monitoringEntity.setUiControl(categoryItemName.getUiControl());

        if(!TextUtils.isEmpty(categoryItemName.getMinValue())) {
            monitoringEntity.setMinValue(categoryItemName.getMinValue());
        }
        if(!TextUtils.isEmpty(categoryItemName.getMaxValue())) {
            monitoringEntity.setMaxValue(categoryItemName.getMaxValue());
        }
        if(!TextUtils.isEmpty(categoryItemName.getFrequency())) {
            monitoringEntity.setFrequency(categoryItemName.getFrequency());
        }
        if(!TextUtils.isEmpty(categoryItemName.getAge())) {
            monitoringEntity.setAge(categoryItemName.getAge());
        }
        monitoringEntity.setGender(categoryItemName.getGender());
        monitoringEntity.setXmlLocation(categoryItemName.getXmlLocation());
        if(!TextUtils.isEmpty(categoryItemName.getQuestionId())){
            monitoringEntity.setQuestionId(Integer.parseInt(categoryItemName.getQuestionId()));
        }
        if(!TextUtils.isEmpty(categoryItemName.getNextQuestion())){
            monitoringEntity.setNextQuestion(categoryItemName.getNextQuestion());
        }
        if (categoryItemName.getItemRegionalName() != null) {
            // The regional name is turned into text and reparsed into a JsonObject, which requires
            // its string form to be a JSON object; otherwise getAsJsonObject throws.
            String itemnamejson=categoryItemName.getItemRegionalName().toString();
            monitoringEntity.setItemRegionalName(new JsonParser().parse(itemnamejson).getAsJsonObject());
        }

        if(jsonObject.has("optionValue")) {
            if (categoryItemName.getOptionValue() != null) {
                if (categoryItemName.getOptionValue().size() > 0) {
                    // The raw option array is stored first because the typed list below is
                    // deserialized from it.
                    monitoringEntity.setOptionValue(jsonObject.getAsJsonArray("optionValue"));
                    Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                    }.getType();
                    monitoringEntity.setOptionValues(gson.fromJson(monitoringEntity.getOptionValue(), type));
                }
            }
        }

        if(jsonObject.has("subitems")) {
            if (categoryItemName.getSubitems() != null) {
                if (categoryItemName.getSubitems().size() > 0) {
                    monitoringEntity.setSubitems(jsonObject.getAsJsonArray("subitems"));
                }
            }
        }
        // Logs the whole serialized entity at error level on every call.
        Log.e("updated json: ", gson.toJson(monitoringEntity));
        return monitoringEntity;
    }


    @Override
    public com.torvovel.patientapp.model.CategoryItemName getDataFromCategory(JsonObject jsonObject) {
        return getDataFromCategoryJson(jsonObject);
    }

    /**
     * A plain Gson mapping, so fields missing from the JSON are left at Gson's defaults, null for
     * object fields.
     */
    private com.torvovel.patientapp.model.CategoryItemName getDataFromCategoryJson(JsonObject jsonObject) {

        com.torvovel.patientapp.model.CategoryItemName dr_ptMonitorResponseEntity = null;

        dr_ptMonitorResponseEntity = gson.fromJson(jsonObject, com.torvovel.patientapp.model.CategoryItemName.class);
        return dr_ptMonitorResponseEntity;
    }

    @Override
    public JsonObject getJsonArrayForMonitoringFromAssetFile() {
        return getJsonArrayForMonitoring();
    }

    /**
     * Reads the fixed file dashboard_detail_data.json through Helper.ReadFromfile; the file's root
     * must be a JSON object, or getAsJsonObject throws.
     */
    private JsonObject getJsonArrayForMonitoring() {
        String jsonFileString = Helper.ReadFromfile("dashboard_detail_data.json", context);

        JsonElement jsonElement = new JsonParser().parse(jsonFileString);
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        return jsonObject;

    }

    @Override
    public JsonObject getJsonArrayForMonitoringFromAssetFile(String jsonFileName) {
        return getJsonArrayForMonitoring(jsonFileName);
    }

    /**
     * Same as the fixed-name version, but the caller chooses the file name; the root must still be
     * a JSON object.
     */
    private JsonObject getJsonArrayForMonitoring(String jsonFileName) {
        String jsonFileString = Helper.ReadFromfile(jsonFileName, context);

        JsonElement jsonElement = new JsonParser().parse(jsonFileString);
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        return jsonObject;

    }

    @Override
    public ArrayList<MonitoringEntity> getMonitoringData(JsonObject jsonObject) {
        return getMonitoringDataFromJsonArray(jsonObject);
    }

    /**
     * Expects the list under the ptMonitorResponse key and maps it in one step using
     * typeMonitoringEntity.
     */
    private ArrayList<MonitoringEntity> getMonitoringDataFromJsonArray(JsonObject jsonObject) {
        JsonArray jsonArray = jsonObject.getAsJsonArray("ptMonitorResponse");
        ArrayList<MonitoringEntity> list = gson.fromJson(jsonArray, typeMonitoringEntity);

        return list;
    }

    /**
     * Passes all three arguments unchanged to the three-argument getMonitoringData overload and
     * returns its list as is.
     */
    @Override
    public ArrayList<CategoryItemName> getCategoryDataMonitoring(int patientId, String firebaseGroupId, boolean isAdmin) {
        return getMonitoringData(patientId, firebaseGroupId, isAdmin);
    }

}
