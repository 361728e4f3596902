/*
 * Builds and reads a patient's self-monitoring records in the local SQLite database. saveBMI takes
 * a patient's list of monitoring cards and finds the Weight and Height cards. It fills in
 * whichever is missing from the newest saved reading in pt_health_monitoring and works out current
 * and target BMI through foodPreferenceInterfaceImpl. It then adds a BMI card to the same list and
 * registers one BMI row per patient in dr_pt_selfMonitor. getSavedMonitoringData picks one of
 * three pt_health_monitoring queries from status and item name and passes the cursor to a
 * dashboard or detail mapper, which turns each row into a MonitoringEntity and parses its JSON
 * columns with gson; dbHelper, gson and foodPreferenceInterfaceImpl must all be set before these
 * calls.
 */
package com.torvovel.patientapp.newdashboardui;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.CommonCodeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {
    /**
     * Shared Gson instance that the dashboard mapper uses to turn the optionValue, subitems and
     * sectionObjectlist JSON columns into typed lists, so it must be assigned before any such row
     * is mapped.
     */
    Gson gson;
       /**
        * Reflection type for ArrayList<CategoryItemName>, needed because Gson cannot recover a
        * list's element type from the raw class; it is used to parse the subitems column.
        */
       Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName>>() {
    }.getType();
	/**
	 * Reflection type used the same way to parse the sectionObjectlist column into a list of
	 * KnTreatmentRxContract.
	 */
	public Type typeKnTreatmentRxEntity = new TypeToken<ArrayList<KnTreatmentRxContract>>() {
    }.getType();
    /**
     * Supplies the current BMI, target BMI and target weight calculations that saveBMI depends on.
     */
    FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl;
    /**
     * Where clause for the distinct dashboard query: it takes the patient id as its only argument
     * and leaves out rows whose xmlLocation is 'Hide'.
     */
    String selection = "patient_id = ?  AND xmlLocation != 'Hide' AND (value != NULL OR value != '')";
    /**
     * Where clause for unsynced rows; its second argument is the status value converted to a
     * string.
     */
    String selection1 = "patient_id = ? AND sync_flag = ?";
    /**
     * Where clause for the detail page, matching one patient and one exact item name.
     */
    String selection2 = "patient_id = ? AND itemName = ?";
    /**
     * Every query in this class opens its database through this helper, with no null check, so it
     * must be set before any method runs.
     */
    private DbHelper dbHelper;

    /**
     * Changes the given list in place and returns nothing. If a Weight card has a value, it sets
     * that card's target and adds a BMI card. If only a Height card exists, it sets the Height
     * card's target and adds a BMI card. A Weight card with an empty value blocks both branches,
     * and if neither card is present nothing changes. A non-numeric value or patient id makes
     * parsing throw.
     */
    public void saveBMI( ArrayList<CategoryItemName> categoryItemNames, String patientId) {

        // The filters ignore case, and only the first matching card of each kind is used.
        List<CategoryItemName> filteredList =  categoryItemNames.stream().filter(a->a.getItemName().equalsIgnoreCase("Weight")).collect(Collectors.toList());
        List<CategoryItemName> filteredList1 =  categoryItemNames.stream().filter(a->a.getItemName().equalsIgnoreCase("Height")).collect(Collectors.toList());
        double weightValue = 0.0;
        double heightValue = 0.0;
        if(filteredList != null && filteredList.size() > 0 && !TextUtils.isEmpty(filteredList.get(0).getValue())){
            // indexOf matches case-sensitively, so the card must be named exactly "Weight" for the
            // later categoryItemNames.get(index) to find it.
            List<String> itemNameKey = categoryItemNames.stream().map(a->a.getItemName()).collect(Collectors.toList());
            int index = itemNameKey.indexOf("Weight");
            weightValue = Double.parseDouble(filteredList.get(0).getValue());
            String unit = "";
            // A height in the incoming list wins over the stored one. A unit other than cm is
            // converted with convertHeightIntoCms, and unit is then set to "cm" to record that the
            // height is now in centimetres.
            if(filteredList1 != null && filteredList1.size() > 0 && !TextUtils.isEmpty(filteredList1.get(0).getValue())){
                if(filteredList1.get(0).getItemName().equalsIgnoreCase("Height")) {
                    if (!filteredList1.get(0).getUnit().equalsIgnoreCase("cm")) {
                        heightValue = CommonCodeUtils.convertHeightIntoCms(filteredList1.get(0).getValue());
                    } else {
                        heightValue = Double.parseDouble(filteredList1.get(0).getValue());
                    }
                } else {
                    heightValue = Double.parseDouble(filteredList1.get(0).getValue());
                }
                unit = "cm";
            }else{
                // latest saved height of the patient
                String selectQuery = "Select value, unit from pt_health_monitoring WHERE itemName = 'Height' AND patient_id = ? ORDER BY updatedDateTimeUTC DESC Limit 1";
                // Fallback: reads the newest stored height and its unit. If there is no row,
                // heightValue stays 0 and no BMI card is built.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{patientId});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    heightValue = Double.parseDouble(cursor.getString(0));
                    unit = cursor.getString(1);
                }
            }
            // BMI is derived only when a positive height was found in either source.
            if(heightValue > 0){
                if(TextUtils.isEmpty(unit) && !unit.equalsIgnoreCase("cm")){
                    heightValue = CommonCodeUtils.convertHeightIntoCms(filteredList1.get(0).getValue());
                }
                // The target BMI comes from the current BMI. The target weight comes from the
                // target BMI and the height in cm, and is written as a string onto the original
                // Weight card through index.
                double  bmi = foodPreferenceInterfaceImpl.getCurrentBMI(weightValue, heightValue);
                double targetBMI = foodPreferenceInterfaceImpl.getTargetBMI(bmi);
                double weight = foodPreferenceInterfaceImpl.getTargetWeight(targetBMI,heightValue);
                double weight2 = foodPreferenceInterfaceImpl.getTargetWeight(targetBMI,heightValue);
                categoryItemNames.get(index).setTargetValue(String.valueOf(weight2));
                // The BMI card copies the Weight card's preference language, so it is shown in the
                // same language.
                CategoryItemName categoryItemName = getBmiCard(bmi, targetBMI);
                categoryItemName.setPreferenceLanguage(filteredList.get(0).getPreferenceLanguage());
                categoryItemName.setRemark("self_monitor");
                categoryItemName.setUnit("kg/m2");
                // The count check means the dr_pt_selfMonitor BMI row is inserted only once per
                // patient. The BMI card itself is still added to the list on every call, so
                // calling this twice on the same list adds two BMI cards.
                String selectQuery = "Select count(*) As count from dr_pt_selfMonitor WHERE itemName = 'BMI' AND patientId = ? Limit 1";
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{patientId});
                int count = 0;
                if (cursor != null && cursor.getCount() > 0){
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
                if(count == 0) {
                    // The registration row uses fixed defaults: doctor id 1, zero visit, complaint
                    // and radar fields, and the Vitals category. Integer.parseInt throws if
                    // patientId is not numeric.
                    MonitoringEntity monitoringEntity = new MonitoringEntity();
                    monitoringEntity.setPatientId(Integer.parseInt(patientId));
                    monitoringEntity.setDoctorId(1);
                    monitoringEntity.setVisitId(0);
                    monitoringEntity.setRadarStartDateUtc(0L);
                    monitoringEntity.setRadarEndDateUtc(0L);
                    monitoringEntity.setRadarDuration(0);
                    monitoringEntity.setRadarDurationMode("");
                    monitoringEntity.setComplaintId(0);
                    monitoringEntity.setCategoryName("Vitals");
                    monitoringEntity.setItemName(categoryItemName.getItemName());
                    monitoringEntity.setUiControl("");
                    monitoringEntity.setUnit(categoryItemName.getUnit());
                    monitoringEntity.setXmlLocation("Vitals");
                    addDataForDrPtSelfMonitoring(monitoringEntity);
                }
                // The card is added at the end of the list, after index has been used, so the
                // Weight card's position is not affected.
                categoryItemNames.add(categoryItemName);
            }
        }
        // Second branch: it runs only when the list has a valued Height card and no Weight card at
        // all.
        if(filteredList1 != null && filteredList1.size() > 0 && !TextUtils.isEmpty(filteredList1.get(0).getValue()) && (filteredList == null || filteredList.size() == 0)){
            double  bmi;
            List<String> itemNameKey = categoryItemNames.stream().map(a->a.getItemName()).collect(Collectors.toList());
            // As with Weight, the card must be named exactly "Height" for index to point at it.
            int index = itemNameKey.indexOf("Height");
            // The raw value is parsed first and is replaced by the converted value only when the
            // unit is not cm.
            heightValue = Double.parseDouble(filteredList1.get(0).getValue());
            if(filteredList1.get(0).getItemName().equalsIgnoreCase("Height")) {
                if (!filteredList1.get(0).getUnit().equalsIgnoreCase("cm")) {
                    heightValue = CommonCodeUtils.convertHeightIntoCms(filteredList1.get(0).getValue());
                }
            }
            // latest saved weight of the patient
            String selectQuery = "Select value from pt_health_monitoring WHERE itemName = 'Weight' AND patient_id = ? ORDER BY updatedDateTimeUTC DESC Limit 1";
                // Reads the newest stored weight. If there is none, weightValue stays 0 and
                // nothing is added.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{patientId});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    weightValue = Double.parseDouble(cursor.getString(0));
                }

                if(weightValue > 0) {
                    bmi = foodPreferenceInterfaceImpl.getCurrentBMI(weightValue, heightValue);
                    double targetBMI = foodPreferenceInterfaceImpl.getTargetBMI(bmi);
                    // The Height card's target is the stored weight minus
                    // getTargetWeight(targetBMI, weightValue). For example, a stored weight of 80
                    // with a result of 68 gives "12.0".
                    double weight = foodPreferenceInterfaceImpl.getTargetWeight(targetBMI,weightValue);
                    double weight1 = weightValue - weight;
                categoryItemNames.get(index).setTargetValue(String.valueOf(weight1));
                CategoryItemName categoryItemName = getBmiCard(bmi, targetBMI);
                    categoryItemName.setPreferenceLanguage(filteredList1.get(0).getPreferenceLanguage());
                categoryItemName.setRemark("self_monitor");
                categoryItemName.setUnit("kg/m2");
                selectQuery = "Select count(*) As count from dr_pt_selfMonitor WHERE itemName = 'BMI' AND patientId = ? Limit 1";
                    int count = 0;
                     // Reuses the readable database handle opened for the weight lookup.
                     cursor = db.rawQuery(selectQuery, new String[]{patientId});
                if (cursor != null && cursor.getCount() > 0){
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
                if(count == 0) {
                    // Same one-time BMI registration as in the weight branch, except that no unit
                    // is set on the entity.
                    MonitoringEntity monitoringEntity = new MonitoringEntity();
                    monitoringEntity.setPatientId(Integer.parseInt(patientId));
                    monitoringEntity.setDoctorId(1);
                    monitoringEntity.setVisitId(0);
                    monitoringEntity.setRadarStartDateUtc(0L);
                    monitoringEntity.setRadarEndDateUtc(0L);
                    monitoringEntity.setRadarDuration(0);
                    monitoringEntity.setRadarDurationMode("");
                    monitoringEntity.setComplaintId(0);
                    monitoringEntity.setCategoryName("Vitals");
                    monitoringEntity.setItemName(categoryItemName.getItemName());
                    monitoringEntity.setUiControl("");
                    monitoringEntity.setXmlLocation("Vitals");
                    addDataForDrPtSelfMonitoring(monitoringEntity);
                }
                categoryItemNames.add(categoryItemName);
            }
        }
    }

    /**
     * Builds a new BMI card with a fixed 0–50 range, chart and month-calendar display, and
     * question id "2". With roundOff false the values are stored unrounded through String.valueOf,
     * so a BMI of 24.5 becomes "24.5".
     */
    private CategoryItemName getBmiCard(double bmi, double targetBMI) {
        CategoryItemName categoryItemName = new CategoryItemName();
        categoryItemName.setItemName("BMI");
        categoryItemName.setCategoryName("Vital");
        categoryItemName.setXmlLocation("Vital");
        categoryItemName.setMinValue("0");
        categoryItemName.setMaxValue("50");
        categoryItemName.setDisplayChart(true);
        categoryItemName.setMonthCalendar(true);
        categoryItemName.setQuestionId("2");
        categoryItemName.setSelected(true);
        categoryItemName.setRoundOff(false);
        categoryItemName.setValue(String.valueOf(bmi));
        categoryItemName.setTargetValue(String.valueOf(targetBMI));

        return categoryItemName;
    }

    @Override
    public ArrayList<MonitoringEntity> getSavedMonitoringData(int patientId, String itemName, int status) {
        return getSavedMonitoringDataFromLocalDb(patientId,itemName,status);
    }

    /**
     * Status 1 returns the patient's unsynced rows for any item. Status -1 with an empty item name
     * runs the distinct dashboard query. Every other combination returns the rows for itemName,
     * newest first. The result is an empty list when no rows match.
     */
    private ArrayList<MonitoringEntity> getSavedMonitoringDataFromLocalDb(int patientId, String itemName, int status) {

        ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<>();
        Cursor cursor = null;
        String[] selectionArgs = {String.valueOf(patientId)};
        String[] selectionArgs1 = {String.valueOf(patientId),String.valueOf(status)};
        String[] selectionArgs2 = {String.valueOf(patientId),itemName};
        String colName = null;
        // colName is used only as the GROUP BY of the dashboard query. That branch requires an
        // empty itemName, so it groups by itemName and keeps one row per item.
        if(TextUtils.isEmpty(itemName)) {
            colName = "itemName";
        }

        if(TextUtils.equals(itemName,"Weight")) {
            colName = "month";
        }
        if (status == 1) {       // get not sync data
            cursor = dbHelper.getReadableDatabase().query("pt_health_monitoring",
                    projectionDetail,
                    selection1,
                    selectionArgs1,
                    null,
                    null,
                    null,
                    null);
        }else if(status == -1 && TextUtils.isEmpty(itemName)){
            // The distinct query orders by questionId, so dashboard cards come out in question
            // order.
            cursor = dbHelper.getReadableDatabase().query(true,
                    "pt_health_monitoring",
                    projection,
                    selection,
                    selectionArgs,
                    colName,
                    null,
                    "questionId ASC",
                    null);
        } else{
            // An empty groupBy adds no GROUP BY clause, so every matching row is returned and the
            // newest updatedDateTimeUTC comes first.
            cursor = dbHelper.getReadableDatabase().query("pt_health_monitoring",
                    projectionDetail,
                    selection2,
                    selectionArgs2,
                    "",
                    null,
                    "updatedDateTimeUTC DESC",
                    null);
        }
        // A non-unsynced request with an empty item name goes to the dashboard mapper. Everything
        // else goes to the detail mapper, which also receives status.
        if (cursor != null & cursor.getCount() > 0) {
            // for DashBoard
            if(status != 1 && TextUtils.isEmpty(itemName)){
                monitoringEntities.addAll(getAllItemUsingCursorForDashboard(cursor));
            }else {     // for Detail Page
                monitoringEntities.addAll(getAllItemUsingCursorForUnsyncAndDetailPage(cursor, status));
            }
        }

        return monitoringEntities;
    }

    @Override
    public ArrayList<MonitoringEntity> getAllItemForDashboard(Cursor cursor) {
        return getAllItemUsingCursorForDashboard(cursor);
    }

    /**
     * Reads every row, starting from the first. cursorNames lets one mapper accept different
     * projections: optional columns are read only when present. id, complaintId, categoryName,
     * itemName, uiControl, questionId, notes, optionValue, itemRegionalName and subitems are read
     * unconditionally, so the projection must contain them.
     */
    private ArrayList<MonitoringEntity> getAllItemUsingCursorForDashboard(Cursor cursor) {
         ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<>();
        if ((cursor != null)  & (cursor.getCount() > 0)) {
            List<String> cursorNames = Arrays.asList(cursor.getColumnNames());
            cursor.moveToFirst();
            do {

                MonitoringEntity monitoringEntity = new MonitoringEntity();
                monitoringEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                monitoringEntity.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
                monitoringEntity.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
                monitoringEntity.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                monitoringEntity.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
                // itemName fills both itemName and ptMonitoringParameter.
                monitoringEntity.setPtMonitoringParameter(cursor.getString(cursor.getColumnIndex("itemName")));
                monitoringEntity.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionId")));
                monitoringEntity.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
                if(cursorNames.contains("frequency"))
                monitoringEntity.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
                if(cursorNames.contains("radarStartDateUtc"))
                monitoringEntity.setRadarStartDateUtc(cursor.getLong(cursor.getColumnIndex("radarStartDateUtc")));
                // optionValue is kept as a raw JsonArray and also converted into a typed
                // OptionValue list. Stored JSON that is not an array makes getAsJsonArray throw.
                if(cursor.getString(cursor.getColumnIndex("optionValue")) != null){
                    monitoringEntity.setOptionValue(new JsonParser().parse(cursor.getString( cursor.getColumnIndex("optionValue"))).getAsJsonArray());
                    Type optionValue = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                    }.getType();
                    monitoringEntity.setOptionValues((ArrayList<CategoryItemName.OptionValue>) gson.fromJson(monitoringEntity.getOptionValue(),optionValue));
                }
                if(cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null)
                monitoringEntity.setItemRegionalName(new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject()) ;
                // The typed subitem list is set only for a non-empty array, so an empty array
                // leaves categoryItemNames untouched.
                if(cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                    JsonArray subitemsObject = (JsonArray) new JsonParser().parse(cursor.getString(cursor.getColumnIndex("subitems"))).getAsJsonArray();
                    monitoringEntity.setSubitems(subitemsObject);
                    if(subitemsObject != null && subitemsObject.size() > 0)
                        monitoringEntity.setCategoryItemNames((ArrayList<CategoryItemName>) gson.fromJson(subitemsObject, typeCategoryItemName));
                }
                // value fills both value and ptMonitoringResponse.
                if(cursorNames.contains("value")) {
                    monitoringEntity.setValue(cursor.getString(cursor.getColumnIndex("value")));
                    monitoringEntity.setPtMonitoringResponse(cursor.getString(cursor.getColumnIndex("value")));
                }
                if(cursorNames.contains("startValue"))
                monitoringEntity.setStartValue(cursor.getString(cursor.getColumnIndex("startValue")));
                // Integer flags become booleans only when the value is exactly 1, so 0 or 2 gives
                // false.
                if(cursorNames.contains("alertFlag"))
                monitoringEntity.setAlertFlag(cursor.getInt(cursor.getColumnIndex("alertFlag")) == 1);
                if(cursorNames.contains("createdDateTimeUTC"))
                monitoringEntity.setCreatedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("createdDateTimeUTC")));
                if(cursorNames.contains("updatedDateTimeUTC"))
                monitoringEntity.setUpdatedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("updatedDateTimeUTC")));
                if(cursorNames.contains("unit"))
                monitoringEntity.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                if(cursorNames.contains("month"))
                monitoringEntity.setMonthName(cursor.getString(cursor.getColumnIndex("month")));
                if(cursorNames.contains("first_value"))
                monitoringEntity.setFirst_value(cursor.getString(cursor.getColumnIndex("first_value")));
                if(cursorNames.contains("last_value"))
                monitoringEntity.setMonthName(cursor.getString(cursor.getColumnIndex("last_value")));
                if(cursorNames.contains("target_value"))
                monitoringEntity.setTarget_value(cursor.getString(cursor.getColumnIndex("target_value")));
                if(cursorNames.contains("xmlLocation"))
                monitoringEntity.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));
                if(cursorNames.contains("monitoringDuration"))
                monitoringEntity.setMonitoringDuration(cursor.getInt(cursor.getColumnIndex("monitoringDuration")));
				// sectionObjectlist is checked for null and empty text before parsing, so a blank
				// cell leaves the list unset instead of failing to parse.
				if(cursorNames.contains("sectionObjectlist") && cursor.getString(cursor.getColumnIndex("sectionObjectlist")) != null){
                    String sectionObjectlist = cursor.getString(cursor.getColumnIndex("sectionObjectlist"));
                    if(!TextUtils.isEmpty(sectionObjectlist)) {
                        JsonArray sectionObject = (JsonArray) new JsonParser().parse(sectionObjectlist).getAsJsonArray();
                        if (sectionObject != null && sectionObject.size() > 0)
                            monitoringEntity.setSectionObjectlist((ArrayList<KnTreatmentRxContract>) gson.fromJson(sectionObject, typeKnTreatmentRxEntity));
                    }
                }
				if(cursorNames.contains("roundOff"))
                monitoringEntity.setRoundOff(cursor.getInt(cursor.getColumnIndex("roundOff")) == 1);
				// The integer status is stored as text, for example 0 becomes "0".
				if(cursorNames.contains("status"))
                monitoringEntity.setStatus(String.valueOf(cursor.getInt(cursor.getColumnIndex("status"))));
				if(cursorNames.contains("groupQuestionId"))
                monitoringEntity.setGroupQuestionId(cursor.getString(cursor.getColumnIndex("groupQuestionId")));
				// maximum is a column alias that, when the query provides it, carries the latest
				// update time.
				if(cursorNames.contains("maximum"))
                monitoringEntity.setMaximumUpdatedDate(cursor.getLong(cursor.getColumnIndex("maximum")));
                monitoringEntities.add(monitoringEntity);
            } while (cursor.moveToNext());
        }
        return  monitoringEntities;
    }

    /**
     * Public detail-page mapper; it always passes status -1 to the shared unsync/detail mapper.
     */
    @Override
    public ArrayList<MonitoringEntity> getAllItemUsingForDetailPage(Cursor cursor) {
        return getAllItemUsingCursorForUnsyncAndDetailPage(cursor, -1);
    }
    }
