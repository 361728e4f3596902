/*
 * Reads one patient's self-monitoring records from the local SQLite database through dbHelper and
 * shapes them for dashboard screens: monthly chart series for an investigation item, one day's
 * physical-activity rows, a symptom compliance percentage, the days that have entries, and the
 * profile-builder questions still to ask. Every query filters by the patientId field, which is
 * written into the SQL text, while item names are passed as bound arguments. JSON kept in columns
 * such as subitems, optionValue, range and itemRegionalName is decoded with the shared gson
 * instance into CategoryItemName lists or Gson trees. Each interface method only delegates to a
 * private worker that builds a new result on every call. dbHelper and gson must be set before any
 * of these methods runs, since every path dereferences them.
 */
package com.torvovel.patientapp.newdashboardui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvovel.chartlib.DataEntry;
import com.torvovel.patientapp.activities.WorkOutEntities;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {
  private DbHelper dbHelper;
  private String patientId;
  /**
   * Shared deserializer for every JSON column read below.
   */
  Gson gson;
  /**
   * The anonymous TypeToken subclass keeps the generic element type, so Gson builds
   * CategoryItemName objects rather than untyped maps.
   */
  Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName>>() {
  }.getType();

  @Override
  public HashMap<String, ArrayList<DataEntry>> getInvestigationData(String itemName) {
    return getInvestigation(itemName);
  }

  private HashMap<String, ArrayList<DataEntry>> getInvestigation(String itemName) {
    // The inner query groups the item's rows by UTC calendar day, so each day keeps its latest
    // createdDateTimeUTC as maxtime; in SQLite, bare columns such as subitems come from that max
    // row. The outer query then collapses days into one row per month number, at most 12 rows, and
    // titles each with an English short month name taken from maxtime in local time. Because only
    // the month number is grouped, the same month from different years falls into one row; two
    // reading days in March, for example, give a single 'Mar' row.
    String INVESTIGATION_DEATILS = "Select maxtime, subitems, (SELECT case " +
        "cast (strftime('%m', (maxtime)/1000.0, 'unixepoch', 'localtime') as integer) " +
        "when 1 then 'Jan' " +
        "when 2 then 'Feb' " +
        "when 3 then 'Mar' " +
        "when 4 then 'Apr' " +
        "when 5 then 'May' " +
        "when 6 then 'Jun' " +
        "when 7 then 'Jul' " +
        "when 8 then 'Aug' " +
        "when 9 then 'Sep' " +
        "when 10 then 'Oct' " +
        "when 11 then 'Nov' " +
        "else 'Dec' end) as " +
        "title from (Select max(createdDateTimeUTC) as maxtime, strftime('%m', " +
        "(max(createdDateTimeUTC))/1000.0, 'unixepoch') as month, strftime('%d-%m-%Y', " +
        "(createdDateTimeUTC)/1000.0, 'unixepoch') as date, subitems from " +
        "pt_health_monitoring WHERE patient_id = " + patientId + " " +
        "AND itemName = ? GROUP By date " +
        "ORDER by month) GROUP by month LIMIT 12";
    ArrayList<MonitoringEntity> investigationList = new ArrayList<>();
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    // String.valueOf turns a null itemName into the text "null", so the bind never receives null.
    Cursor dbCursor = database.rawQuery(INVESTIGATION_DEATILS, new String[]{String.valueOf(itemName)});
    // A null or empty cursor leaves investigationList empty, and the method then returns an empty
    // map.
    if (dbCursor != null && dbCursor.getCount() > 0) {
      dbCursor.moveToFirst();
      do {
        String subitemString = dbCursor.getString(dbCursor.getColumnIndex("subitems"));
        String month = dbCursor.getString(dbCursor.getColumnIndex("title"));
        // subitems holds a JSON array of readings for that month, one per sub-item, each with
        // value, unit and reference range.
        ArrayList<CategoryItemName> subItems = gson.fromJson(subitemString, typeCategoryItemName);
        MonitoringEntity entity = new MonitoringEntity();
        entity.setMonthName(month);
        entity.setCategoryItemNames(subItems);
        investigationList.add(entity);
      } while (dbCursor.moveToNext());
    }

    // Insertion order is kept, so series appear in the order their sub-item names were first met,
    // month by month.
    HashMap<String, ArrayList<DataEntry>> series = new LinkedHashMap<>();
    if (investigationList.size() > 0) {
      for (MonitoringEntity monitoringEntity : investigationList) {
        for (CategoryItemName subitem : monitoringEntity.getCategoryItemNames()) {
          ArrayList<DataEntry> seriesData;
          // Appends this month's reading to the existing list for the sub-item, or starts a new
          // list; the put below is what registers a new list.
          if (series.containsKey(subitem.getItemName())) {
            seriesData = series.get(subitem.getItemName());
          } else {
            seriesData = new ArrayList<>();
          }
          seriesData.add(new DataEntry(monitoringEntity.getMonthName(), subitem.getValue(), null,
              subitem.getUnit(), subitem.getMinValue(), subitem.getMaxValue()));
          series.put(subitem.getItemName(), seriesData);
        }
      }
    }
    // Short month names of the default locale, in calendar order, form the x-axis that missing
    // months are filled against.
    String[] months = new DateFormatSymbols().getShortMonths();
    List<String> list = new ArrayList<String>(Arrays.asList(months));
    if (series.size() > 0) {
      // Loops over a snapshot of the keys while the map is written back inside the loop.
      for (String key : series.keySet().stream().collect(Collectors.toList())) {
        ArrayList<DataEntry> entries = series.get(key);
        // Every list holds at least one entry, so get() always has a value. Filler entries reuse
        // the smallest min and largest max of the series, compared as strings.
        String minRefRange = entries.stream().min(Comparator.comparing(DataEntry::getMin)).get().getMin();
        String maxRefRange = entries.stream().max(Comparator.comparing(DataEntry::getMax)).get().getMax();
        // months without a reading get a zero entry at their position
        for (int j = 0; j < list.size(); j++) {
          String month = list.get(j);
          // Matching is case-insensitive on the x-axis label. Inserting at j keeps calendar order
          // when existing entries are already month-ordered: [Mar, May] becomes [Jan, Mar, May],
          // then [Jan, Feb, Mar, May], Mar is skipped, and Apr goes in at index 3.
          if (!entries
              .stream()
              .anyMatch(
                  e ->
                      e.getxAxis()
                          .toString()
                          .equalsIgnoreCase(month))) {
            // The unit is copied from the first entry, which after the first insertion is itself a
            // filler carrying the same unit.
            entries.add(j, new DataEntry(
                month, "0", null, entries.get(0).getUnit(), minRefRange, maxRefRange));
          }
        }
        // The map already holds this list, so the put only replaces it with itself.
        series.put(key, entries);
      }
    }
    return series;
  }

  @Override
  public ArrayList<WorkOutEntities> getWorkOutActivityData(long createdDate) {
    return getActivityData(createdDate);
  }

  private ArrayList<WorkOutEntities> getActivityData(long createdDate) {
    // Selects 'Physical Activity' rows whose local calendar day matches that of createdDate, given
    // in milliseconds and cut to whole seconds by integer division. Rows come newest update first.
    String WORKOUT_DATA = "SELECT categoryName, unit, value, remainingValue, target_value," +
        " createdDateTimeUTC from pt_health_monitoring WHERE " +
        "itemName = 'Physical Activity' and patient_id = " + patientId + " and " +
        "strftime('%Y-%m-%d', createdDateTimeUTC/1000, 'unixepoch', 'localtime') = " +
        "strftime('%Y-%m-%d', " + createdDate + "/1000, 'unixepoch', 'localtime')" +
        " ORDER by updatedDateTimeUTC DESC";
    ArrayList<WorkOutEntities> workOuts = new ArrayList<>();
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    // Everything is already written into the SQL text, so there are no bind arguments.
    Cursor dbCursor = database.rawQuery(WORKOUT_DATA, null);
    if (dbCursor != null && dbCursor.getCount() > 0) {
      dbCursor.moveToFirst();
      do {
        WorkOutEntities workoutEntity = new WorkOutEntities();
        workoutEntity.setExcercise_name(dbCursor.getString(dbCursor.getColumnIndex("categoryName")));
        workoutEntity.setWorkOutTime(dbCursor.getInt(dbCursor.getColumnIndex("value")));
        // The remainingValue column is stored as the workout category, and target_value as METs,
        // on the entity.
        workoutEntity.setWorkout_category(dbCursor.getString(dbCursor.getColumnIndex
            ("remainingValue")));
        workoutEntity.setMets(dbCursor.getString(dbCursor.getColumnIndex("target_value")));
        workoutEntity.setCreatedDateTimeUTC(dbCursor.getLong(dbCursor.getColumnIndex("createdDateTimeUTC")));
        workOuts.add(workoutEntity);
      } while (dbCursor.moveToNext());
    }
    return workOuts;
  }

  /**
   * Formats a millisecond timestamp as a 12-hour clock time with AM/PM, in the default time zone
   * and locale.
   */
  private String getTimeFromUTC(long createdDateTimeUTC) {
    String pattern = "hh:mm a";
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
    Date date = new Date(createdDateTimeUTC);
    String dateStr = simpleDateFormat.format(date);
    return dateStr;
  }

  @Override
  public String complienceForSymptoms(String symptom) {
    String com = getComplienceForSymptoms(symptom);
    return com;
  }

  /**
   * Computes the share of configured sub-symptoms the patient logged on the most recent day they
   * logged this symptom at all.
   */
  private String getComplienceForSymptoms(String symptomName) {
    List<CategoryItemName> symptoms = new ArrayList<>();
    List<CategoryItemName> symtomsOnThisDate = new ArrayList<>();
    List<String> recordedSymptomsOnCurrentDate = new ArrayList<>();
    // The WHERE on phm columns drops unmatched rows, so the left join acts as an inner join. It
    // takes the configured subItems list of one question linked to a recorded row of this item.
    String symptomsQuery = "select drpt.subItems from dr_pt_selfmonitor as drpt left join " +
        "pt_health_monitoring as phm on drpt.questionId = phm.questionId where " +
        "phm.itemName = ? and phm.patient_id = " + patientId + " " +
        "group by phm.itemName limit 1";
    // The scalar subquery finds the local date of the item's latest update, and the outer query
    // returns every row of the item updated on that same local day.
    String recordedSymptomsQuery = " SELECT subItems, (Select strftime('%Y-%m-%d', max" +
        "(updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') " +
        "from pt_health_monitoring where itemName = ? and " +
        "patient_id = " + patientId + ") as maxTime" +
        " from pt_health_monitoring where itemName = ? and " +
        "patient_id = " + patientId + " and strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, " +
        "'unixepoch', 'localtime')  = maxTime";
    String symptomArg = String.valueOf(symptomName);
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    Cursor dbCursor = database.rawQuery(symptomsQuery, new String[]{symptomArg});
    if (dbCursor != null && dbCursor.getCount() > 0) {
      dbCursor.moveToFirst();
      String subsymptoms = dbCursor.getString(dbCursor.getColumnIndex("subitems"));
      if (subsymptoms != null) {
        // The column must hold a JSON array; any other JSON shape makes getAsJsonArray throw.
        JsonArray symptomsArray = new JsonParser().parse(subsymptoms).getAsJsonArray();
        if (symptomsArray != null && symptomsArray.size() > 0) {
          symptoms = gson.fromJson(symptomsArray, typeCategoryItemName);
        }
      }
    }
    List<String> symptomsName = symptoms.stream().map(symp -> symp.getItemName()).collect(Collectors.toList());

    // The same name fills both placeholders, one for the subquery and one for the outer query.
    Cursor cursor = database.rawQuery(recordedSymptomsQuery, new String[]{symptomArg, symptomArg});
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      do {
        String subsymptoms = cursor.getString(cursor.getColumnIndex("subitems"));
        if (subsymptoms != null) {
          JsonArray symptomsArray = new JsonParser().parse(subsymptoms).getAsJsonArray();
          if (symptomsArray != null && symptomsArray.size() > 0) {
            // Sub-symptoms from all rows of that day are merged before names are compared.
            symtomsOnThisDate.addAll(gson.fromJson(symptomsArray, typeCategoryItemName));
          }
        }
      } while (cursor.moveToNext());
    }
    // distinct stops a symptom logged twice that day from being counted twice.
    List<String> symptomsLogged = symtomsOnThisDate.stream().map(symp -> symp.getItemName()).distinct().collect(Collectors.toList());
    List<String> different = new ArrayList<>(symptomsName);
    // Leaves the configured names that were not logged on that day.
    different.removeAll(symptomsLogged);
    // An empty configured list also lands here, so "100%" is returned before any division by zero
    // could happen.
    if (different.size() == 0) {
      return "100%";
    }
    if (different.size() == symptomsName.size()) {
      return "0%";
    } else {
      // Integer division runs before Math.round, so the result is floored: 3 of 4 gives 300/4 =
      // 75, giving "75%", and 2 of 3 gives 200/3 = 66, giving "66%".
      return (Math.round(((symptomsLogged.size() * 100)/symptomsName.size()))) + "%";
    }
  }

  @Override
  public List<PatientEntity> getHealthRadarDataForVisit() {
    return getHealthRadarData();
  }

  private List<PatientEntity> getHealthRadarData() {
    // Gives one row per local calendar day of updatedDateTimeUTC across all complaints except
    // 60000. Each row carries a createdDateTimeUTC taken from that day's group.
    String HEALTH_RADAR_DATA = "SELECT DISTINCT(strftime('%Y-%m-%d', " +
        "updatedDateTimeUTC/1000,  'unixepoch', 'localtime')) as date, createdDateTimeUTC from " +
        "pt_health_monitoring where  patient_id = " + patientId + " AND complaintId != 60000 " +
        "group by date";
    List<PatientEntity> healthRadarList = new ArrayList<>();
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    Cursor dbCursor = database.rawQuery(HEALTH_RADAR_DATA, null);
    if (dbCursor != null && dbCursor.getCount() > 0) {
      // A fresh cursor sits before the first row, so moveToNext lands on the first row just as
      // moveToFirst would.
      dbCursor.moveToNext();
      do {
        PatientEntity healthRadar = new PatientEntity();
        // Each day becomes a visit-style entity whose type and remark are both "HealthRADAR" and
        // whose time is the row's creation timestamp.
        healthRadar.setType("HealthRADAR");
        healthRadar.setRemark("HealthRADAR");
        healthRadar.setDoctorID(1);
        healthRadar.setCreated_on(dbCursor.getLong(dbCursor.getColumnIndex("createdDateTimeUTC")));
        healthRadarList.add(healthRadar);
      } while (dbCursor.moveToNext());
    }
    return healthRadarList;
  }

  @Override
  public ArrayList<CategoryItemName> getProfileBuilderData(int userType, String itemName) {
    return getProfileBuilderDataOfPatient(userType, itemName);
  }

  /**
   * Lists profile-builder questions under complaint 60000, one per item name, ordered by question
   * id. BMI, primary questions and question ids 1 to 3 are left out.
   */
  private ArrayList<CategoryItemName> getProfileBuilderDataOfPatient(int userType, String itemName) {
    // NOT IN is NULL rather than true when questionId is NULL, so the explicit IS NULL test is
    // what keeps questions without an id.
    String PROFILE_BUILDER = "SELECT dr.patientId, dr.doctorId, dr.radarEndDateUtc, dr" +
        ".complaintId, dr" +
        ".categoryName, dr.itemName, dr.cardSavingFlag, dr.xmlLocation, dr.itemRegionalName, dr" +
        ".optionValue, " +
        "dr.minValue, dr.maxValue, dr.uiControl, dr.frequency, dr.mandatory, " +
        "dr.inputType, dr.unit, dr.questionId, dr" +
        ".nextQuestion, " +
        "dr.displayChart, dr.monthCalendar, dr.dateCalender, dr.displayBlockPattern, dr" +
        ".displayBlockPatternType, dr.range, dr.subitems, dr" +
        ".roundOff from dr_pt_selfMonitor dr " +
        "WHERE (dr.questionId NOT in (1, 2, 3) or dr.questionId is NULL) AND dr.complaintId = 60000 AND " +
        "dr.itemName != 'BMI' and dr.primaryQuestion = 0 ";
    // Whether the patient registered through a clinic decides which registration flag a question
    // must have to be shown.
    if (PatientEntity.checkIfPatientIsRegisteredFromClinic(userType,
        dbHelper.getReadableDatabase())) {
      PROFILE_BUILDER = PROFILE_BUILDER + " AND dr.clinicRegistration = 1 ";
    } else {
      // Each filter ends with a space, so the GROUP BY appended next does not run into it.
      PROFILE_BUILDER = PROFILE_BUILDER + " AND dr.selfRegistration = 1 ";
    }
    PROFILE_BUILDER = PROFILE_BUILDER + "GROUP BY dr" +
        ".itemName ORDER BY dr.questionId";
    System.out.println(PROFILE_BUILDER);
    Cursor cursor = dbHelper.getReadableDatabase().rawQuery(PROFILE_BUILDER, null);
    ArrayList<CategoryItemName> profileBuilders = new ArrayList<>();
    if (cursor != null & cursor.getCount() > 0) {
      // Optional columns are read only when the cursor actually returns them, so a missing column
      // never reaches getColumnIndex.
      String columnNames[] = cursor.getColumnNames();
      List<String> columns = new ArrayList<String>(
          Arrays.asList(columnNames));
      cursor.moveToFirst();
      do {
        CategoryItemName profileBuilder = new CategoryItemName();
        profileBuilder.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
        profileBuilder.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
        profileBuilder.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
        // getInt reads a NULL questionId as 0, giving "0"; the later string read replaces this
        // value.
        profileBuilder.setQuestionId((cursor.getInt(cursor.getColumnIndex("questionId"))) + "");
        if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
          // This local Type shadows the field and describes a list of OptionValue.
          Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
          }.getType();
          ArrayList<CategoryItemName.OptionValue> options = gson.fromJson(cursor.getString(cursor.getColumnIndex("optionValue")), typeCategoryItemName);
          profileBuilder.setOptionValue(options);
        }
        if (cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null) {
          // itemRegionalName must hold a JSON object; any other shape makes getAsJsonObject throw.
          JsonObject regionalName = new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject();
          profileBuilder.setItemRegionalName(regionalName);
        }
        if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
          Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName>>() {
          }.getType();
          ArrayList<CategoryItemName> subItems = gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), typeCategoryItemName);
          profileBuilder.setSubitems(subItems);
        }
        profileBuilder.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
        profileBuilder.setInputType(cursor.getString(cursor.getColumnIndex("inputType")));
        profileBuilder.setMinValue(cursor.getString(cursor.getColumnIndex("minValue")));
        profileBuilder.setMaxValue(cursor.getString(cursor.getColumnIndex("maxValue")));
        profileBuilder.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
        profileBuilder.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
        // Overwrites the earlier questionId, so a NULL id ends as null rather than "0".
        profileBuilder.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
        profileBuilder.setNextQuestion(cursor.getString(cursor.getColumnIndex("nextQuestion")));
        // Flags are stored as integers, and only 1 counts as true; NULL reads as 0 and so as
        // false.
        profileBuilder.setDisplayChart(cursor.getInt(cursor.getColumnIndex("displayChart")) == 1);
        profileBuilder.setMonthCalendar(cursor.getInt(cursor.getColumnIndex("monthCalendar")) == 1);
        profileBuilder.setDateCalender(cursor.getInt(cursor.getColumnIndex("dateCalender")) == 1);
        profileBuilder.setDisplayBlockPattern(cursor.getInt(cursor.getColumnIndex("displayBlockPattern")) == 1);
        profileBuilder.setDisplayBlockPatternType(cursor.getString(cursor.getColumnIndex("displayBlockPatternType")));
        // range is kept as a raw JsonArray, not mapped to objects.
        if (cursor.getString(cursor.getColumnIndex("range")) != null) {
          String array = cursor.getString(cursor.getColumnIndex("range"));
          JsonArray range = new JsonParser().parse(array).getAsJsonArray();
          profileBuilder.setRange(range);
        }
        profileBuilder.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));
        if (columns.contains("mandatory")) {
          profileBuilder.setMandatory(String.valueOf(cursor.getInt(cursor.getColumnIndex("mandatory"))));
        }
        if (columns.contains("roundOff")) {
          profileBuilder.setRoundOff(cursor.getInt(cursor.getColumnIndex("roundOff")) == 1);
        }
        if(columns.contains("cardSavingFlag")){
          profileBuilder.setCardSavingFlag(cursor.getInt(cursor.getColumnIndex("cardSavingFlag")));
        }
        if (columns.contains("groupQuestionId")) {
          profileBuilder.setGroupQuestionId((cursor.getString(cursor.getColumnIndex("groupQuestionId"))));
        }
        profileBuilders.add(profileBuilder);
      } while (cursor.moveToNext());
    }
    return profileBuilders;
  }

  @Override
  public boolean checkProfileBuilderInDb(String watchCategory) {
    // A null category throws here, since a switch on a String dereferences it.
    switch(watchCategory) {
      case "Nutrition":
        return isDataExistForProfileBuilder();
      case "Diet":
        return isDataExistForProfileBuilder();
      // This case matches the literal text "default", not the switch's default branch.
      case "default":
        return isDataExistForProfileBuilderDefault();
      case "Physical Activity":
        return isProceedForActivity();
    }
    // Any other category, like Nutrition and Diet, passes when a 'Target Calorie' record exists.
    return isDataExistForProfileBuilder();
  }

  /**
   * Public shortcut to the check used for the "default" category.
   */
  public boolean checkProfileBuilderDataExist() {
    return isDataExistForProfileBuilderDefault();
  }

  private boolean isDataExistForProfileBuilder() {
    // A count without GROUP BY always returns exactly one row, so the getCount check below only
    // guards against a null cursor.
    String DATA_EXISTS = "Select count(id) as count from pt_health_monitoring where patient_id = " +
        ""+ patientId + " AND itemName = 'Target Calorie'";
    // The third argument is the cancellation signal, here none.
    Cursor cursor = dbHelper.getReadableDatabase().rawQuery(DATA_EXISTS, null, null);
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      return (cursor.getInt(0) > 0);
    }
    return false;
  }

  @Override
  public ArrayList<CategoryItemName> getNutritionMandatoryDat() {
    return getNutritionMandatoryDataOfPatient();
  }

  /**
   * Finds Nutrition questions the patient has no recorded value for.
   */
  private ArrayList<CategoryItemName> getNutritionMandatoryDataOfPatient() {
    // The LEFT JOIN plus 'phm.value is null' keeps questions with no matching record for this
    // patient. A matching record whose value is NULL also keeps its question.
    String PROFILE_BUILDER = "SELECT dr.patientId, dr.doctorId, dr.radarEndDateUtc, dr.complaintId, dr.categoryName, " +
        "dr.itemName, dr.xmlLocation, dr.itemRegionalName, " +
        "dr.optionValue, dr.minValue, dr.maxValue, dr.uiControl, dr.frequency, dr.mandatory, dr.inputType, dr.unit, dr.questionId, dr.nextQuestion, " +
        "dr.displayChart, dr.monthCalendar, dr.dateCalender, dr.displayBlockPattern, dr.displayBlockPatternType, dr.range, " +
        "dr.subitems, phm.value, dr.roundOff, dr.cardSavingFlag from dr_pt_selfMonitor dr  " +
        "LEFT JOIN pt_health_monitoring phm ON dr.itemName = phm.itemName AND phm.patient_id = "
        + patientId + " WHERE  dr.complaintId = 60000  AND " +
        "dr.itemName != 'BMI' AND phm.value is null and dr.forData = 'Nutrition' AND " +
        "(dr.questionId not in(1, 2, 3) or dr.questionId is NULL)  GROUP BY dr.itemName" +
        " ORDER BY dr.questionId";
    Cursor cursor = dbHelper.getReadableDatabase().rawQuery(PROFILE_BUILDER, null);
    ArrayList<CategoryItemName> profileBuilders = new ArrayList<>();
    // cardSavingFlag is always in this select list, so it is read without the column check used
    // for the optional columns.
    if (cursor != null & cursor.getCount() > 0) {
      String columnNames[] = cursor.getColumnNames();
      List<String> columns = new ArrayList<String>(
          Arrays.asList(columnNames));
      cursor.moveToFirst();
      do {
        CategoryItemName profileBuilder = new CategoryItemName();
        profileBuilder.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
        profileBuilder.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
        profileBuilder.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
        profileBuilder.setQuestionId((cursor.getInt(cursor.getColumnIndex("questionId"))) + "");
        if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
          Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
          }.getType();
          ArrayList<CategoryItemName.OptionValue> options = gson.fromJson(cursor.getString(cursor.getColumnIndex("optionValue")), typeCategoryItemName);
          profileBuilder.setOptionValue(options);
        }
        if (cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null) {
          JsonObject regionalName = new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject();
          profileBuilder.setItemRegionalName(regionalName);
        }
        if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
          Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName>>() {
          }.getType();
          ArrayList<CategoryItemName> subItems = gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), typeCategoryItemName);
          profileBuilder.setSubitems(subItems);
        }
        profileBuilder.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
        profileBuilder.setInputType(cursor.getString(cursor.getColumnIndex("inputType")));
        profileBuilder.setMinValue(cursor.getString(cursor.getColumnIndex("minValue")));
        profileBuilder.setMaxValue(cursor.getString(cursor.getColumnIndex("maxValue")));
        profileBuilder.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
        profileBuilder.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
        profileBuilder.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
        profileBuilder.setNextQuestion(cursor.getString(cursor.getColumnIndex("nextQuestion")));
        profileBuilder.setDisplayChart(cursor.getInt(cursor.getColumnIndex("displayChart")) == 1);
        profileBuilder.setMonthCalendar(cursor.getInt(cursor.getColumnIndex("monthCalendar")) == 1);
        profileBuilder.setDateCalender(cursor.getInt(cursor.getColumnIndex("dateCalender")) == 1);
        profileBuilder.setDisplayBlockPattern(cursor.getInt(cursor.getColumnIndex("displayBlockPattern")) == 1);
        profileBuilder.setDisplayBlockPatternType(cursor.getString(cursor.getColumnIndex("displayBlockPatternType")));
        // Copied as the raw integer, unlike the boolean flags above.
        profileBuilder.setCardSavingFlag(cursor.getInt(cursor.getColumnIndex("cardSavingFlag")));
        if (cursor.getString(cursor.getColumnIndex("range")) != null) {
          String array = cursor.getString(cursor.getColumnIndex("range"));
          JsonArray range = new JsonParser().parse(array).getAsJsonArray();
          profileBuilder.setRange(range);
        }
        profileBuilder.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));
        if (columns.contains("mandatory")) {
          profileBuilder.setMandatory(String.valueOf(cursor.getInt(cursor.getColumnIndex("mandatory"))));
        }
        if (columns.contains("roundOff")) {
          profileBuilder.setRoundOff(cursor.getInt(cursor.getColumnIndex("roundOff")) == 1);
        }
        if (columns.contains("groupQuestionId")) {
          profileBuilder.setGroupQuestionId((cursor.getString(cursor.getColumnIndex("groupQuestionId"))));
        }
        profileBuilders.add(profileBuilder);
      } while (cursor.moveToNext());
    }
    return profileBuilders;
  }

  /**
   * Physical Activity may proceed only once at least one 'Weight' record exists for the patient;
   * same count pattern as the Target Calorie check.
   */
  private boolean isProceedForActivity() {
    String DATA_EXISTS = "Select count(id) as count from pt_health_monitoring where patient_id = " +
        ""+ patientId + " AND itemName = 'Weight'";
    Cursor cursor = dbHelper.getReadableDatabase().rawQuery(DATA_EXISTS, null, null);
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      return (cursor.getInt(0) > 0);
    }
    return false;
  }
}
