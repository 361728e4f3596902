/*
 * Turns rows of patient self-monitoring data from SQLite into MonitoringEntity objects, and turns
 * entities back into the JSON array text used when saving monitoring responses. Each public
 * interface method hands off to a private worker. The cursor mappers read columns by name, so the
 * query that fed a cursor decides which optional fields get filled. JSON text columns are parsed
 * into Gson trees and also into typed lists. All methods share the DbHelper, the patientId string
 * and the gson field. The dashboard path tries saved monitoring data first and falls back to the
 * item list only when nothing is saved.
 */
package com.torvovel.patientapp.newdashboardui;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.entity.LocalModelClass;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Every mapping and request method builds a new list or JSON tree on each call, so callers never
 * share a result between calls.
 */
public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {
    /**
     * Supplies the readable database for the raw queries in getAllItemForActivity and
     * getDoctorsList, and the doctor list used to build save requests.
     */
    private DbHelper dbHelper;
    /**
     * Kept as text because it is concatenated straight into the activity SQL. The save path passes
     * it through Integer.parseInt, so it must hold a decimal integer there or a
     * NumberFormatException ends the request.
     */
    private String patientId;
    /**
     * Used by the cursor mappers and by getDoctorsList; getJsonStringForSavingDataOnServer builds
     * its own local Gson instead.
     */
    Gson gson;
    /**
     * A reflective list type lets Gson build ArrayList<KnTreatmentRxContract> from the
     * sectionObjectlist column instead of a list of generic maps.
     */
    public Type typeKnTreatmentRxEntity = new TypeToken<ArrayList<KnTreatmentRxContract>>() {
    }.getType();

    /**
     * The list type used to expand the subitems JSON array into CategoryItemName objects.
     */
    Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName>>() {
    }.getType();

    /**
     * Serves both unsynced rows and the detail page. It builds one entity per row, starting from
     * the first row. Columns read without a contains check must be selected by the caller's query.
     * Columns checked with columns.contains are optional, so this one mapper fits queries with
     * different projections. A cursor with no rows yields an empty list.
     */
    private ArrayList<MonitoringEntity> getAllItemUsingCursorForUnsyncAndDetailPage(Cursor cursor, int flag) {
        ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<MonitoringEntity>();
        // Column names are captured once before the loop; the contains checks further down use
        // them to skip columns the projection left out.
        List<String> columns = Arrays.asList(cursor.getColumnNames());
        if (cursor != null & cursor.getCount() > 0) {
            // The count check guarantees at least one row, so the do-while reads the first row
            // before moveToNext advances.
            cursor.moveToFirst();
            do {
                MonitoringEntity monitoringEntity = new MonitoringEntity();
                monitoringEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                monitoringEntity.setPatientId(cursor.getInt(cursor.getColumnIndex("patient_id")));
                monitoringEntity.setDoctorId(cursor.getInt(cursor.getColumnIndex("doctor_id")));
                monitoringEntity.setClinicId(cursor.getInt(cursor.getColumnIndex("clinic_id")));
                monitoringEntity.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
                monitoringEntity.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
                monitoringEntity.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                // The itemName column fills both itemName and ptMonitoringParameter, so the two
                // fields always hold the same text.
                monitoringEntity.setPtMonitoringParameter(cursor.getString(cursor.getColumnIndex("itemName")));

                monitoringEntity.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));
                // itemRegionalName holds JSON object text and is parsed only when non-null;
                // otherwise the entity keeps its default value.
                if (cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null) {
                    monitoringEntity.setItemRegionalName(new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject());
                }
                // optionValue is kept twice: as the raw JsonArray and as a typed OptionValue list.
                // The typed list is built from the already-parsed array, so the text is parsed
                // once.
                if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
                    monitoringEntity.setOptionValue(new JsonParser().parse(cursor.getString(cursor.getColumnIndex("optionValue"))).getAsJsonArray());
                    Type typeCategoryItem = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {

                    }.getType();
                    monitoringEntity.setOptionValues(gson.fromJson(monitoringEntity.getOptionValue(), typeCategoryItem));
                }

                monitoringEntity.setMinValue(cursor.getString(cursor.getColumnIndex("minValue")));
                monitoringEntity.setMaxValue(cursor.getString(cursor.getColumnIndex("maxValue")));
                monitoringEntity.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                monitoringEntity.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionId")));
                // The integer is turned into text by concatenation, for example 7 becomes "7".
                monitoringEntity.setNextQuestion("" + cursor.getInt(cursor.getColumnIndex("nextQuestion")));
                // The flag columns map to booleans by equality with 1, so 0, 2 or any other stored
                // value gives false.
                monitoringEntity.setDisplayChart(cursor.getInt(cursor.getColumnIndex("displayChart")) == 1);
                monitoringEntity.setMonthCalendar(cursor.getInt(cursor.getColumnIndex("monthCalendar")) == 1);
                // The table column is spelled dateCalender; the activity query below selects it
                // under the same spelling.
                monitoringEntity.setDateCalendar(cursor.getInt(cursor.getColumnIndex("dateCalender")) == 1);
                monitoringEntity.setDisplayBlockPattern(cursor.getInt(cursor.getColumnIndex("displayBlockPattern")) == 1);
                monitoringEntity.setDisplayBlockPatternType(cursor.getString(cursor.getColumnIndex("displayBlockPatternType")));

                monitoringEntity.setValue(cursor.getString(cursor.getColumnIndex("value")));
                // getJsonStringForSavingDataOnServer later reads monitoringDuration from the first
                // element of this array. Entities that go into a save request therefore need this
                // column non-null, with at least one object that has that key.
                if (cursor.getString(cursor.getColumnIndex("doctor_detail")) != null) {
                    String doctorDetail = cursor.getString(cursor.getColumnIndex("doctor_detail"));
                    monitoringEntity.setDoctor_detail(new JsonParser().parse(doctorDetail).getAsJsonArray());
                }
                // range is a JSON array of colour bands. It is kept raw and also deserialized into
                // DashboardColorDetail objects for chart colouring.
                if (cursor.getString(cursor.getColumnIndex("range")) != null) {
                    String rangeString = cursor.getString(cursor.getColumnIndex("range"));
                    JsonArray rangeArray = new JsonParser().parse(rangeString).getAsJsonArray();
                    monitoringEntity.setRange(rangeArray);
                    Type typeDashboardColors = new TypeToken<ArrayList<DashboardColorDetail>>() {
                    }.getType();
                    monitoringEntity.setDashboardColorDetails(gson.fromJson(rangeArray, typeDashboardColors));
                }
                if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {

                    JsonArray subItemJsonArray = new JsonParser().parse(cursor.getString(cursor.getColumnIndex("subitems"))).getAsJsonArray();
                    monitoringEntity.setSubitems(subItemJsonArray);
                    if ((null != subItemJsonArray)) {
                        if ((subItemJsonArray.size() > 0)) {
                            // With flag 1 only the raw subitems array is kept. Any other flag also
                            // expands it into CategoryItemName objects, and an empty array never
                            // produces a typed list.
                            if (flag != 1) {
                                monitoringEntity.setCategoryItemNames((gson.fromJson(subItemJsonArray, typeCategoryItemName)));
                            }
                        }
                    }
                }
                monitoringEntity.setAlertFlag(cursor.getInt(cursor.getColumnIndex("alertFlag")) == 1);
                monitoringEntity.setAlertForHealth(cursor.getString(cursor.getColumnIndex("alertForHealth")));
                // The alertForHealth column fills both alertForHealth and ptMonitoringResponse.
                monitoringEntity.setPtMonitoringResponse(cursor.getString(cursor.getColumnIndex("alertForHealth")));
                // The column name prefrenceLanguage is read with the same spelling as in the
                // table.
                monitoringEntity.setPreferenceLanguage(cursor.getString(cursor.getColumnIndex("prefrenceLanguage")));
                monitoringEntity.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                monitoringEntity.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
                monitoringEntity.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                monitoringEntity.setSync_flag(cursor.getInt(cursor.getColumnIndex("sync_flag")));
                // The activity query divides createdDateTimeUTC by 1000.0 before treating it as
                // unixepoch, so these timestamps are handled as milliseconds.
                monitoringEntity.setCreatedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("createdDateTimeUTC")));
                monitoringEntity.setUpdatedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("updatedDateTimeUTC")));
                // savedDateTimeUTC becomes the grouping key when a save request is built: entities
                // with equal values land in the same request element.
                monitoringEntity.setSavedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("savedDateTimeUTC")));
                monitoringEntity.setMonthName(cursor.getString(cursor.getColumnIndex("month")));

                if (columns.contains("first_value")) {
                    monitoringEntity.setFirst_value(cursor.getString(cursor.getColumnIndex("first_value")));
                }
                if (columns.contains("startValue")) {
                    monitoringEntity.setStartValue(cursor.getString(cursor.getColumnIndex("startValue")));
                }
                if (columns.contains("last_value")) {
                    monitoringEntity.setLast_value(cursor.getString(cursor.getColumnIndex("last_value")));
                }
                // avgValue is read whenever target_value is present, so any projection that
                // selects target_value must also select avgValue.
                if (columns.contains("target_value")) {
                    monitoringEntity.setTarget_value(cursor.getString(cursor.getColumnIndex("target_value")));
                    monitoringEntity.setAvgValue(cursor.getString(cursor.getColumnIndex("avgValue")));
                }
                if (columns.contains("monitoringDuration")) {
                    monitoringEntity.setMonitoringDuration(cursor.getInt(cursor.getColumnIndex("monitoringDuration")));
                }
                // A null value, empty text or an empty JSON array all leave sectionObjectlist
                // unset. Only a non-empty array is deserialized into KnTreatmentRxContract
                // objects.
                if (columns.contains("sectionObjectlist")) {
                    if (cursor.getString(cursor.getColumnIndex("sectionObjectlist")) != null) {
                        String kntxString = cursor.getString(cursor.getColumnIndex("sectionObjectlist"));
                        if (!TextUtils.isEmpty(kntxString)) {
                            JsonArray KntreatmentJsonArray = new JsonParser().parse(kntxString).getAsJsonArray();
                            if (null != KntreatmentJsonArray) {
                                if ((KntreatmentJsonArray.size() > 0)) {
                                    monitoringEntity.setSectionObjectlist(gson.fromJson(KntreatmentJsonArray, typeKnTreatmentRxEntity));
                                }
                            }
                        }
                    }
                }
                if (columns.contains("roundOff")) {
                    monitoringEntity.setRoundOff(cursor.getInt(cursor.getColumnIndex("roundOff")) == 1);
                    Log.d("DashBoardDetail==RoundOff==", "==ColumnFetch==" + monitoringEntity.isRoundOff());
                }
                if (columns.contains("recordedVia")) {
                    monitoringEntity.setRecordedVia(cursor.getString(cursor.getColumnIndex("recordedVia")));
                }
                // first-time save flags for HealthRADAR and Profile Builder
                if (columns.contains("healthRADRFirstTime")) {
                    // These integers are copied unchanged into the healthRADRFirstTime and
                    // profileBuilderFirstTime properties of the save request.
                    monitoringEntity.setHealthRADRFirstTime(cursor.getInt(cursor.getColumnIndex("healthRADRFirstTime")));
                }
                if (columns.contains("profileBuilderFirstTime")) {
                    monitoringEntity.setProfileBuilderFirstTime(cursor.getInt(cursor.getColumnIndex("profileBuilderFirstTime")));
                }

                if (columns.contains("groupQuestionId")) {
                    monitoringEntity.setGroupQuestionId(cursor.getString(cursor.getColumnIndex("groupQuestionId")));
                }
                // uiControl is read without a contains check, so every query passed to this mapper
                // must select it.
                monitoringEntity.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
                if (columns.contains("groupQuestionId")) {
                    monitoringEntity.setGroupQuestionId(cursor.getString(cursor.getColumnIndex("groupQuestionId")));
                }
                if (columns.contains("original")) {
                    monitoringEntity.setOriginalValue(cursor.getString(cursor.getColumnIndex("original")));
                }
                if (columns.contains("status")) {
                    // status and frequency are read as integers and stored as decimal strings, for
                    // example 3 becomes "3".
                    monitoringEntity.setStatus(String.valueOf(cursor.getInt(cursor.getColumnIndex("status"))));
                }
                if (columns.contains("frequency")) {
                    monitoringEntity.setFrequency(String.valueOf(cursor.getInt(cursor.getColumnIndex("frequency"))));
                }
                monitoringEntities.add(monitoringEntity);
            } while (cursor.moveToNext());
        }
        return monitoringEntities;
    }


    /**
     * The itemName argument is bound only into the uiControl subquery. The main filter is the
     * fixed text 'Physical Activity'.
     */
    @Override
    public ArrayList<MonitoringEntity> getAllItemForActivityDetailPage(Cursor cursor, String itemName) {
        return getAllItemForActivity(cursor, itemName);
    }


    /* Query for Physical activity graph
      * */
    private ArrayList<MonitoringEntity> getAllItemForActivity(Cursor cursor, String itemName) {
        // The inner query takes this patient's 'Physical Activity' rows with a non-null value and
        // questionId below 10. It groups them by local calendar day and categoryName, and builds
        // text such as "Walking 30 min" from each category sum. The outer query then groups by
        // day, sums first_value and joins those texts with a comma and two spaces, for example
        // "Walking 30 min,  Cycling 20 min", in no guaranteed order. Days come back newest first.
        String allItemQuery = "SELECT id, patient_id, categoryName, itemName, xmlLocation, sum(first_value) as first_value, last_value, displayChart, monthCalendar, createdDateTimeUTC, updatedDateTimeUTC, range, updatedDate, unit, group_concat(value, ', ' || ' ') as value, dateCalender, displayBlockPattern, displayBlockPatternType, (select uiControl from dr_pt_selfMonitor where itemName = ?) as uiControl from (SELECT id, patient_id, categoryName, itemName, xmlLocation,  unit, sum(first_value) as first_value, last_value,  displayChart, monthCalendar, createdDateTimeUTC, updatedDateTimeUTC, range, unit, (categoryName || (' ' || sum(value) || ' ' || unit)) as value, dateCalender, displayBlockPattern, displayBlockPatternType, strftime('%Y-%m-%d', (" + "createdDateTimeUTC" + ")/1000.0, 'unixepoch', 'localtime') as updatedDate, status, frequency  from pt_health_monitoring where patient_id = " + patientId + " and itemName = 'Physical Activity'" + " and value is NOT NULL AND questionId < 10 GROUP by updatedDate, categoryName) GROUP by updatedDate order by createdDateTimeUTC DESC";
        // The single ? placeholder is bound to itemName. The outer query selects uiControl through
        // a subquery on dr_pt_selfMonitor.
        Cursor csr = dbHelper.getReadableDatabase().rawQuery(allItemQuery, new String[]{itemName});
        ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<MonitoringEntity>();
        List<String> columns = Arrays.asList(csr.getColumnNames());
        if (csr != null & csr.getCount() > 0) {
            csr.moveToFirst();
            do {
                MonitoringEntity monitoringEntity = new MonitoringEntity();
                // Only the fields below are filled; id, doctor and alert fields keep the entity
                // defaults. Non-aggregated columns such as createdDateTimeUTC come from one row of
                // each day's group.
                monitoringEntity.setItemName(csr.getString(csr.getColumnIndex("itemName")));
                monitoringEntity.setUiControl(csr.getString(csr.getColumnIndex("uiControl")));
                monitoringEntity.setPatientId(csr.getInt(csr.getColumnIndex("patient_id")));
                monitoringEntity.setUnit(csr.getString(csr.getColumnIndex("unit")));
                monitoringEntity.setDisplayChart(csr.getInt(csr.getColumnIndex("displayChart")) == 1);
                monitoringEntity.setMonthCalendar(csr.getInt(csr.getColumnIndex("monthCalendar")) == 1);
                monitoringEntity.setDateCalendar(csr.getInt(csr.getColumnIndex("dateCalender")) == 1);
                monitoringEntity.setDisplayBlockPattern(csr.getInt(csr.getColumnIndex("displayBlockPattern")) == 1);
                monitoringEntity.setDisplayBlockPatternType(csr.getString(csr.getColumnIndex("displayBlockPatternType")));
                // value here is the joined per-category text for the day, not a number.
                monitoringEntity.setValue(csr.getString(csr.getColumnIndex("value")));
                monitoringEntity.setCreatedDateTimeUTC(csr.getLong(csr.getColumnIndex("createdDateTimeUTC")));
                monitoringEntity.setUpdatedDateTimeUTC(csr.getLong(csr.getColumnIndex("updatedDateTimeUTC")));
                monitoringEntity.setXmlLocation(csr.getString(csr.getColumnIndex("xmlLocation")));
                // first_value is the day total: the sum of each category's summed first_value.
                if (columns.contains("first_value")) {
                    monitoringEntity.setFirst_value(csr.getString(csr.getColumnIndex("first_value")));
                }
                if (columns.contains("last_value")) {
                    monitoringEntity.setLast_value(csr.getString(csr.getColumnIndex("last_value")));
                }

                // Colour bands are parsed the same way as in the generic mapper, so the activity
                // chart uses the stored range.
                if (csr.getString(csr.getColumnIndex("range")) != null) {
                    String rangeString = csr.getString(csr.getColumnIndex("range"));
                    JsonArray rangeArray = new JsonParser().parse(rangeString).getAsJsonArray();
                    monitoringEntity.setRange(rangeArray);
                    Type typeDashboardColors = new TypeToken<ArrayList<DashboardColorDetail>>() {
                    }.getType();
                    monitoringEntity.setDashboardColorDetails(gson.fromJson(rangeArray, typeDashboardColors));
                }
                monitoringEntities.add(monitoringEntity);
            } while (csr.moveToNext());
        }
        return monitoringEntities;
    }

    @Override
    public ArrayList<MonitoringEntity> getAllItemForNutritionList(Cursor cursor) {
        return getAllItemForNutrition(cursor);
    }


    /* Maps nutrition rows from the cursor
     * */
    private ArrayList<MonitoringEntity> getAllItemForNutrition(Cursor cursor) {
        // The cursor must select itemName, first_value, value, unit and createdDateTimeUTC; every
        // display setting is fixed rather than read from the cursor. A cursor with no rows yields
        // an empty list.
        ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<MonitoringEntity>();
        List<String> columns = Arrays.asList(cursor.getColumnNames());
        if (cursor != null & cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                MonitoringEntity monitoringEntity = new MonitoringEntity();
                monitoringEntity.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                monitoringEntity.setFirst_value(cursor.getString(cursor.getColumnIndex("first_value")));
                monitoringEntity.setValue(cursor.getString(cursor.getColumnIndex("value")));
                monitoringEntity.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                // Both the updated and the created timestamp take the createdDateTimeUTC column.
                monitoringEntity.setUpdatedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("createdDateTimeUTC")));
                monitoringEntity.setCreatedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("createdDateTimeUTC")));
                // Every nutrition row is shown as a chart with an "average" block pattern under
                // the Vitals location, whatever the stored item.
                monitoringEntity.setDisplayChart(true);
                monitoringEntity.setDisplayBlockPattern(true);
                monitoringEntity.setDisplayBlockPatternType("average");
                // nutritionRange builds a new list on each call, so changing one entity's colours
                // never affects another entity.
                monitoringEntity.setDashboardColorDetails(nutritionRange());
                monitoringEntity.setXmlLocation("Vitals");
                monitoringEntities.add(monitoringEntity);
            } while (cursor.moveToNext());
        }
        return monitoringEntities;
    }

    /**
     * Builds four fixed meal bands with index 0 to 3, added in index order: Breakfast, Lunch,
     * Snacks, Dinner.
     */
    private ArrayList<DashboardColorDetail> nutritionRange() {
        ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<>();
        DashboardColorDetail dashboardColorDetail1 = new DashboardColorDetail();
        dashboardColorDetail1.setColor("#C00000");
        dashboardColorDetail1.setIndex(0);
        dashboardColorDetail1.setLabel("Breakfast");
        DashboardColorDetail dashboardColorDetail2 = new DashboardColorDetail();
        dashboardColorDetail2.setColor("#70AD47");
        dashboardColorDetail2.setIndex(1);
        dashboardColorDetail2.setLabel("Lunch");
        DashboardColorDetail dashboardColorDetail3 = new DashboardColorDetail();
        dashboardColorDetail3.setColor("#FFC000");
        dashboardColorDetail3.setIndex(2);
        dashboardColorDetail3.setLabel("Snacks");
        DashboardColorDetail dashboardColorDetail4 = new DashboardColorDetail();
        dashboardColorDetail4.setColor("#FE5B10");
        dashboardColorDetail4.setIndex(3);
        dashboardColorDetail4.setLabel("Dinner");
        dashboardColorDetails.add(dashboardColorDetail1);
        dashboardColorDetails.add(dashboardColorDetail2);
        dashboardColorDetails.add(dashboardColorDetail3);
        dashboardColorDetails.add(dashboardColorDetail4);

        return dashboardColorDetails;
    }

    @Override
    public String getJsonForRequest(ArrayList<MonitoringEntity> items) {
        return getJsonStringForSavingDataOnServer(items);
    }

    /**
     * Groups entities by savedDateTimeUTC and wraps each group as {"ptMonitoringResponse": {...}}
     * in one JSON array, then returns that array as text. An empty input gives "[]", but the
     * doctor lookup and the patientId parse still run first.
     */
    private String getJsonStringForSavingDataOnServer(ArrayList<MonitoringEntity> items) {
        // groupingBy collects into a map without a fixed key order, so output elements need not
        // follow input order. Example: saved times 1000, 1000 and 2000 give two elements, and the
        // 1000 element carries two parameters.
        Map<Long, List<MonitoringEntity>> countMap =
                items.stream().collect(Collectors.groupingBy(MonitoringEntity::getSavedDateTimeUTC, Collectors.toList()));

        JsonArray ptMonitoringResponseArray = new JsonArray();
        Set<Long> set = countMap.keySet();
        // The doctor list is fetched once and reused for every group.
        ArrayList<PatientEntity> doctorNameList = dbHelper.fetchDoctorNameList(String.valueOf(patientId));
        ArrayList<LocalModelClass> doctorsList = new ArrayList<>();

        // The fixed self-monitoring entry always comes first in doctorDetail, ahead of the real
        // doctors.
        doctorsList.add(new LocalModelClass(1, 2010, "Self monitoring", Integer.parseInt(patientId), "Self monitoring"));
        // Entries are deduplicated by doctor name: the first PatientEntity with a given name wins.
        // Two doctors who share a name at different clinics therefore produce one entry.
        if (doctorNameList != null && doctorNameList.size() > 0) {
            ArrayList<String> doctorNames = new ArrayList<>();
            for (PatientEntity patientEntity : doctorNameList) {
                if (!doctorNames.contains(patientEntity.getDoctorName())) {
                    LocalModelClass localModelClass = new LocalModelClass(patientEntity.getDoctorID(), patientEntity.getClinicID(), patientEntity.getDoctorName(), Integer.parseInt(patientId), patientEntity.getDoctorName());
                    doctorNames.add(patientEntity.getDoctorName());
                    doctorsList.add(localModelClass);
                }
            }
        }
        Gson gson = new Gson();
        Type typeLocalMedelClass = new TypeToken<ArrayList<LocalModelClass>>() {
        }.getType();
        for (long key : set) {
            List<MonitoringEntity> monitoringEntities = countMap.get(key);
            // The first entity of a group supplies the patient id, module name, first-time flags
            // and monitoringDuration for the whole group.
            MonitoringEntity monitoringEntity = monitoringEntities.get(0);
            Type type = new TypeToken<ArrayList<MonitoringEntity>>() {
            }.getType();

            // The group is serialized to text and parsed back, so it can be embedded as a
            // JsonArray tree.
            String itemsJson = gson.toJson(countMap.get(key), type);
            JsonArray itemJsonArray = new JsonParser().parse(itemsJson).getAsJsonArray();
            // Reads doctor_detail[0].monitoringDuration. The chain throws if the array is null, if
            // its first element is not an object, or if the key is absent.
            int monitoringDuration = monitoringEntity.getDoctor_detail().get(0).getAsJsonObject().get("monitoringDuration").getAsInt();
            // This changes the shared doctorsList entries in place. The list is serialized on the
            // next line, before the next group overwrites the duration, so each element carries
            // its own group's value.
            doctorsList.forEach(s -> s.setMonitoringDuration(monitoringDuration));
            String doctorJson = gson.toJson(doctorsList, typeLocalMedelClass);
            JsonArray doctorJsonArray = new JsonParser().parse(doctorJson).getAsJsonArray();

            JsonObject ptMonitoringResponse = new JsonObject();
            ptMonitoringResponse.add("doctorDetail", doctorJsonArray);
            ptMonitoringResponse.addProperty("ptMonitoringResponseSqliteId", -1);
            ptMonitoringResponse.addProperty("patientId", monitoringEntity.getPatientId());
            // A complaintId of exactly 60000 selects the Profile Builder module name; any other
            // value selects HealthRADAR.
            if (monitoringEntity.getComplaintId() == 60000) {
                ptMonitoringResponse.addProperty("moduleName", "Profile Builder");
            } else {
                ptMonitoringResponse.addProperty("moduleName", "HealthRADAR");
            }
            ptMonitoringResponse.addProperty("healthRADRFirstTime", monitoringEntity.getHealthRADRFirstTime());
            ptMonitoringResponse.addProperty("profileBuilderFirstTime", monitoringEntity.getProfileBuilderFirstTime());
            // healthActivated is 1 when the patient has at least one doctor record and 0
            // otherwise, and it is the same for every group.
            ptMonitoringResponse.addProperty("healthActivated", ((doctorNameList != null && doctorNameList.size() > 0) ? 1 : 0));
            ptMonitoringResponse.add("patientMonitoringParameter", itemJsonArray);

            JsonObject object = new JsonObject();
            object.add("ptMonitoringResponse", ptMonitoringResponse);

            // toJsonTree on a JsonObject gives back an equivalent element, which is added as one
            // array entry.
            JsonElement elementData = gson.toJsonTree(object);
            ptMonitoringResponseArray.add(elementData);
        }
        String requestMonitoringTest = gson.toJson(ptMonitoringResponseArray);
        return requestMonitoringTest;
    }


    /* This query for get doctors list */
    @Override
    public JsonArray getDoctorsListForRadar(int complaintId) {
        return getDoctorsList(complaintId);
    }

    /**
     * Lists doctors who have a dr_pt_self_monitoring row with a radarEndDateUtc later than now, a
     * hideDoctorStatus other than 1 or null, and a payment_done other than 0. GROUP BY makes one
     * row per doctor_id. A fixed self-monitoring entry is placed first, so the result is never
     * empty.
     */
    private JsonArray getDoctorsList(int complaintId) {
        ArrayList<LocalModelClass> localModelClasses = new ArrayList<>();
        // The current time in milliseconds is captured when the query string is built and compared
        // with radarEndDateUtc.
        String selfMonitorQuery = "SELECT max(dr_pt_self_monitoring.id), patient_on_radar_entity.doctor_id, patient_on_radar_entity.doctor_name, patient_on_radar_entity.clinic_id FROM patient_on_radar_entity inner join dr_pt_self_monitoring on patient_on_radar_entity.doctor_id=dr_pt_self_monitoring.doctor_id where dr_pt_self_monitoring.radarEndDateUtc > "
                + System.currentTimeMillis()
                + " AND (patient_on_radar_entity.hideDoctorStatus != 1  or patient_on_radar_entity.hideDoctorStatus IS NULL) and patient_on_radar_entity.payment_done != 0 GROUP BY dr_pt_self_monitoring.doctor_id";
        Cursor csr = dbHelper.getReadableDatabase().rawQuery(selfMonitorQuery, null);

        // This fixed entry uses the three-argument constructor, unlike the five-argument one the
        // save path uses.
        localModelClasses.add(new LocalModelClass(1, 2010, "Self Monitoring"));
        if (csr != null && csr.getCount() > 0) {
            csr.moveToFirst();
            do {
                // The ids are read as text and then parsed. The inner join equality rules out a
                // NULL doctor_id, but a NULL clinic_id would make Integer.parseInt throw
                // NumberFormatException.
                String doctorId = csr.getString(csr.getColumnIndex("doctor_id"));
                String doctorName = csr.getString(csr.getColumnIndex("doctor_name"));
                String clinicId = csr.getString(csr.getColumnIndex("clinic_id"));
                LocalModelClass localModelClass = new LocalModelClass();
                localModelClass.setDoctorId(Integer.parseInt(doctorId));
                localModelClass.setDoctorsName(doctorName);
                localModelClass.setClinicId(Integer.parseInt(clinicId));
                localModelClasses.add(localModelClass);
            } while (csr.moveToNext());
        }
        Type type = new TypeToken<ArrayList<LocalModelClass>>() {
        }.getType();
        // The list is serialized and parsed back to hand the caller a JsonArray tree.
        String s = gson.toJson(localModelClasses, type);
        JsonArray DoctorJsonArray = new JsonParser().parse(s).getAsJsonArray();
        return DoctorJsonArray;
    }


    @Override
    public ArrayList<MonitoringEntity> getDashboardData(int complaintId) {
        return getDashboardDataForMonitoring(complaintId);
    }


    /**
     * Tries saved monitoring data first, using complaintId, an empty string and -1 as arguments.
     * Any saved rows are returned immediately; only an empty result falls through to the item list
     * from getAllItemName.
     */
    private ArrayList<MonitoringEntity> getDashboardDataForMonitoring(int complaintId) {

        /*
         * Here get the saved monitoring data
         * If data not saved then return alternate method
         * */
        ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<>();

        monitoringEntities.addAll(getSavedMonitoringData(complaintId, "", -1));
        if (monitoringEntities.size() > 0) {
            return monitoringEntities;
        }
        monitoringEntities.clear();
        monitoringEntities.addAll(getAllItemName(complaintId));
        return monitoringEntities;
    }

    /**
     * Passes the server response text unchanged to updateServerDataInLocalDb.
     */
    @Override
    public void updateServerDataInMonitoringResponse(String savePtMonitoringResponse) {
        updateServerDataInLocalDb(savePtMonitoringResponse);
    }

}
