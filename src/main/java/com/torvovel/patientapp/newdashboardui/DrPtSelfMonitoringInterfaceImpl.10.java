/*
 * Builds chart series of DataEntry objects for one patient's self-monitoring item over the current
 * day, the last week or the current month, reading from the local SQLite tables
 * pt_health_monitoring and patient_taken_meal. Each period method first picks a query by item
 * name: Nutrition and Diet sum meal calories per meal type, Physical Activity sums first_value per
 * bucket, and every other item reads raw readings. Rows are turned into entries through
 * getDataFromCursor. The meal items are then copied into six fixed meal slots, and every other
 * item is padded so that each hour, weekday or day of the month has an entry. The dbHelper and
 * context fields must be non-null before any of these methods runs.
 */
package com.torvovel.patientapp.newdashboardui;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.chartlib.DataEntry;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Apart from its two fields the class keeps no state: every call runs a fresh query and builds a
 * new list, so nothing is cached between calls.
 */
public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {

    /**
     * Supplies the readable database that every period query runs against.
     */
    private DbHelper dbHelper;
    /**
     * Read only to look up the stored Weight unit preference, which decides whether weight rows
     * take startValue or first_value.
     */
    private Context context;

    /**
     * Returns entries keyed by the two-digit local hour, from "00" to "23", or the six meal slots
     * for Nutrition and Diet. Several readings in the same hour collapse into one entry whose
     * multi-value strings hold the readings, comma-separated.
     */
    private ArrayList<DataEntry> getDataForDay(String itemName, String patientId) {
        // Rows are limited to the local calendar day produced by the scalar subquery over the same
        // item name. The extension column is computed but never read below.
        String query = "Select value, first_value, last_value, createdDateTimeUTC, updatedDateTimeUTC, minValue, "
                + "maxValue, optionValue, subitems, range, startValue, " +
                " strftime('%H', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as title, " +
                "(Select Case when strftime('%H', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') > 12 then 'pm' else 'am' end) as extension " +
                " from pt_health_monitoring where itemName = ?" +
                " and patient_id = ? and  strftime('%Y-%m-%d', createdDateTimeUTC/1000.0, 'unixepoch', 'localtime') =  (Select  strftime('%Y-%m-%d', createdDateTimeUTC/1000.0, 'unixepoch', 'localtime') from pt_health_monitoring  where itemName = ?) order by updatedDateTimeUTC";
        // The third argument fills the subquery's placeholder, so its position must follow the
        // placeholder order in the query text.
        String[] queryArgs = new String[]{itemName, patientId, itemName};
        if ((itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet"))) {
            // Uses the latest active, non-favourite meal time that is not in the future (dateMax).
            // It keeps only meals on that same local date and sums portion_kcal per meal_type, so
            // each row is one meal type's calorie total with title set to the meal type.
            query = "SELECT (ptm.created_date_utc) as maximum, sum(ptm.portion_kcal) as first_value, sum(ptm.portion_kcal) as last_value," +
                    " ptm.meal_type as title, " +
                    "(SELECT max(created_date_utc) as dateMax FROM  patient_taken_meal WHERE favourite_status = 0 and status = 'active' AND patient_id = ? and created_date_utc<=" + System.currentTimeMillis() + ") as dateMax " +
                    "from patient_taken_meal as ptm WHERE ptm.favourite_status = 0 and ptm.status = 'active' and ptm.created_date_utc<=" + System.currentTimeMillis() + " " +
                    "AND strftime('%d-%m-%Y', (dateMax)/1000.0, 'unixepoch', 'localtime') = strftime('%d-%m-%Y', (ptm.created_date_utc)/1000.0, 'unixepoch', 'localtime') " +
                    "and ptm.patient_id = ? GROUP by ptm.meal_type";
            // Both placeholders are the patient id: one for the dateMax subquery and one for the
            // outer filter.
            queryArgs = new String[]{patientId, patientId};
        } else if (itemName.equalsIgnoreCase("Physical Activity")) {
            // Sums first_value per local hour on the latest day that has Physical Activity for
            // this patient, counting only questionId below 10. The title is cast to INTEGER, so
            // hour 7 comes back as "7", not "07".
            query = "Select value, sum(first_value) as first_value, "
                    + "last_value, cast(strftime('%H', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as INTEGER) as title "
                    + "from pt_health_monitoring where itemName = 'Physical Activity' "
                    + "and patient_id = ? and strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime')"
                    + " = (Select  strftime('%Y-%m-%d', max(createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') from pt_health_monitoring where itemName = 'Physical Activity' and patient_id = ?)  AND questionId < 10 GROUP by title ORDER by updatedDateTimeUTC";
            queryArgs = new String[]{patientId, patientId};
        }

        ArrayList<DataEntry> chartDataValues = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, queryArgs);
        ArrayList<String> titleList = new ArrayList<>();
        // When there are no rows the loop is skipped and the result consists entirely of the
        // zero-valued padding entries.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String val;
                // For Weight, the startValue column is shown instead of first_value only when the
                // stored Weight preference equals "lbs", ignoring case. A missing preference falls
                // back to first_value.
                if (!TextUtils.isEmpty(itemName)
                        && itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase("lbs")) {
                    val = cursor.getString(cursor.getColumnIndex("startValue"));
                } else {
                    val = cursor.getString(cursor.getColumnIndex("first_value"));
                }
                String title2;
                // Brings single-digit titles to the padding format. The Physical Activity title
                // "7" becomes "07", so it matches the "07" slot built by the padding loop.
                if (title.length() == 1) {
                    title = "0" + title;
                }
                // last_value becomes the second series. getDataFromCursor stores it only for blood
                // pressure items.
                title2 = cursor.getString(cursor.getColumnIndex("last_value"));
                // titleList runs parallel to chartDataValues, so an index found here addresses the
                // entry for that hour. For readings 120 then 125 in hour "08", the multi value
                // becomes "120,125", while the entry's primary y value stays at 120.
                if (titleList.contains(title)) {
                    int i = titleList.indexOf(title);
                    String valss = chartDataValues.get(i).getyAxisMultiValue();
                    String valss1 = valss + "," + val;
                    chartDataValues.get(i).setyAxisMultiValue(valss1);
                    // The second series is extended only when this row has a last_value, so rows
                    // without one leave it unchanged.
                    if (!TextUtils.isEmpty(title2)) {
                        String valss2 = chartDataValues.get(i).getyAxisMultiValue2();
                        String valss3 = valss2 + "," + title2;
                        chartDataValues.get(i).setyAxisMultiValue2(valss3);
                    }
                } else {
                    // The first row for an hour creates the entry, and later rows in that hour
                    // only append to it.
                    chartDataValues.add(getDataFromCursor(title, val, title2, itemName));
                    titleList.add(title);
                }
            } while (cursor.moveToNext());
        }

        if (itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet")) {
            // fixed meal slots, filled with the totals found per meal type
            ArrayList<DataEntry> dataEntries = new ArrayList<>();
            // These six labels fix both the order and the set of slots. Meal types that match none
            // of them, ignoring case, are dropped from the result.
            dataEntries.add(getDataFromCursor("Breakfast", null, null, itemName));
            dataEntries.add(getDataFromCursor("Lunch", null, null, itemName));
            dataEntries.add(getDataFromCursor("Snacks", null, null, itemName));
            dataEntries.add(getDataFromCursor("Dinner", null, null, itemName));
            dataEntries.add(getDataFromCursor("Beverages", null, null, itemName));
            dataEntries.add(getDataFromCursor("Fruits & Dessert", null, null, itemName));
            if (chartDataValues.size() > 0) {
                for (int i = 0; i < chartDataValues.size(); i++) {
                    String xAxis = chartDataValues.get(i).getxAxis();
                    // Capitalises the first letter so that indexOf, which compares exactly, finds
                    // the slot. For example, "breakfast" becomes "Breakfast" and lands in index 0.
                    String finalXAxis = xAxis.substring(0, 1).toUpperCase() + xAxis.substring(1);
                    if (dataEntries.stream().anyMatch(dataEntry -> dataEntry.getxAxis().equalsIgnoreCase(finalXAxis))) {
                        int index = dataEntries.stream().map(dataEntry -> dataEntry.getxAxis()).collect(Collectors.toList()).indexOf(finalXAxis);
                        // Only the summed calories are copied into the slot. Its multi value stays
                        // null, as set by getDataFromCursor.
                        dataEntries.get(index).setyAxisValue1(chartDataValues.get(i).getyAxisValue1());
                    }
                }
            }
            return dataEntries;
        }

        // add empty entries for the hours without readings
        if (chartDataValues.size() < 23) {
            for (int i = 0; i < 24; i++) {
                String hour = String.valueOf(i);
                if (hour.length() == 1) {
                    hour = "0" + hour;
                }
                String finalXAxis = hour;
                if (!chartDataValues.stream().anyMatch(dataEntry -> dataEntry.getxAxis().equalsIgnoreCase(finalXAxis))) {
                    DataEntry dataEntry = getDataFromCursor(finalXAxis, null, null, itemName);
                    chartDataValues.add(i, dataEntry);
                }
                // Logs the multi value of whichever entry now sits at index i. Padding entries
                // hold null here and are skipped by the isEmpty check.
                if (!TextUtils.isEmpty(chartDataValues.get(i).getyAxisMultiValue())) {
                    Log.d("yAxismultivalue", chartDataValues.get(i).getyAxisMultiValue());
                }
            }
        }
        return chartDataValues;

    }

    /**
     * Returns one entry per local date in the window, labelled with an English weekday
     * abbreviation, or the six meal slots for Nutrition and Diet. Rows are not merged: a date with
     * readings yields exactly one entry.
     */
    private ArrayList<DataEntry> getDataForWeek(String itemName, String patientId) {
        // Grouped by local date. In SQLite, max(createdDateTimeUTC) makes the other bare columns
        // come from each date's latest reading. The window starts at the start of the day seven
        // days before 'now', so it can span eight dates, today and the seven before it.
        String query = "Select value, first_value, last_value, optionValue, minValue, maxValue, startValue, max(createdDateTimeUTC) as dated," +
                "(SELECT case cast (strftime('%w', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as integer)" +
                "when 0 then 'Sun' when 1 then 'Mon' when 2 then 'Tue' when 3 then 'Wed' when 4 then 'Thu' when 5 then 'Fri' else 'Sat' end) as title," +
                "strftime('%d-%m-%Y', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') " +
                " as date from pt_health_monitoring WHERE patient_id = ? AND  itemName =  ?" +
                " and julianday(strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime')) >= julianday(datetime( 'now', '-7 day', 'start of day')) GROUP By date ORDER by updatedDateTimeUTC";
        String[] queryArgs = new String[]{patientId, itemName};
        if ((itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet"))) {
            // Sums portion_kcal per meal type across the whole window, not per day, so each meal
            // slot receives a one-week total.
            query = " SELECT (ptm.created_date_utc) as maximum, sum(ptm.portion_kcal) as first_value, ptm.meal_type as title from patient_taken_meal as ptm WHERE ptm.favourite_status = 0 and ptm.status = 'active' " +
                    " and ptm.created_date_utc<=" + System.currentTimeMillis() + " AND julianday(strftime('%Y-%m-%d', (created_date_utc)/1000.0, 'unixepoch', 'localtime')) >= julianday(datetime('now', '-7 day', 'start of day')) and ptm.patient_id = ? GROUP by ptm.meal_type";
            queryArgs = new String[]{patientId};
        } else if (itemName.equalsIgnoreCase("Physical Activity")) {
            // Sums first_value per local date for questionId below 10, and titles each date with
            // its weekday abbreviation.
            query = "Select value, sum(first_value) as first_value, last_value, (SELECT case cast (strftime('%w', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as integer)" +
                    " when 0 then 'Sun' when 1 then 'Mon' when 2 then 'Tue' when 3 then 'Wed' when 4 then 'Thu' when 5 then 'Fri' else 'Sat' end) as title," +
                    " strftime('%d-%m-%Y', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') " +
                    " as date from pt_health_monitoring WHERE patient_id = ? AND  itemName = 'Physical Activity' and julianday(strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime'))" +
                    " >= julianday(datetime('now', '-7 day', 'start of day')) AND questionId < 10 GROUP By date ORDER by updatedDateTimeUTC";
            queryArgs = new String[]{patientId};
        }
        ArrayList<DataEntry> chartDataValues = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // The short weekday array from DateFormatSymbols has an empty element at index 0 and
        // Sunday to Saturday at indexes 1 to 7. It follows the default locale, while the SQL
        // labels are English.
        String[] daysOfWeek = DateFormatSymbols.getInstance().getShortWeekdays();
        int day = c.get(Calendar.DAY_OF_WEEK);
        ArrayList<String> dayList = new ArrayList<>(Arrays.asList(daysOfWeek));
        dayList.remove(0);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). On a Wednesday, day is 4 and the list
        // [Sun..Sat] rotates to [Thu, Fri, Sat, Sun, Mon, Tue, Wed], so it ends with today.
        Collections.rotate(dayList, -day);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, queryArgs);
        if (cursor != null && cursor.getCount() > 0) {
            // The Nutrition query returns no last_value column, so checking the column names keeps
            // val1 as "" instead of asking for a missing column.
            List<String> columnsList = Arrays.asList(cursor.getColumnNames());
            cursor.moveToFirst();
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String val;
                String val1 = "";
                if (!TextUtils.isEmpty(itemName)
                        && itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase("lbs")) {
                    val = cursor.getString(cursor.getColumnIndex("startValue"));
                } else {
                    val = cursor.getString(cursor.getColumnIndex("first_value"));
                }

                if (columnsList.contains("last_value")) {
                    val1 = cursor.getString(cursor.getColumnIndex("last_value"));
                }
                DataEntry dataEntry = getDataFromCursor(title, val, val1, itemName);
                chartDataValues.add(dataEntry);

            } while (cursor.moveToNext());
        }
        if (itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet")) {
            // fixed meal slots, filled with the totals found per meal type
            ArrayList<DataEntry> dataEntries = new ArrayList<>();
            dataEntries.add(getDataFromCursor("Breakfast", null, null, itemName));
            dataEntries.add(getDataFromCursor("Lunch", null, null, itemName));
            dataEntries.add(getDataFromCursor("Snacks", null, null, itemName));
            dataEntries.add(getDataFromCursor("Dinner", null, null, itemName));
            dataEntries.add(getDataFromCursor("Beverages", null, null, itemName));
            dataEntries.add(getDataFromCursor("Fruits & Dessert", null, null, itemName));
            if (chartDataValues.size() > 0) {
                for (int i = 0; i < chartDataValues.size(); i++) {
                    String xAxis = chartDataValues.get(i).getxAxis();
                    String finalXAxis = xAxis.substring(0, 1).toUpperCase() + xAxis.substring(1);
                    if (dataEntries.stream().anyMatch(dataEntry -> dataEntry.getxAxis().equalsIgnoreCase(finalXAxis))) {
                        int index = dataEntries.stream().map(dataEntry -> dataEntry.getxAxis()).collect(Collectors.toList()).indexOf(finalXAxis);
                        dataEntries.get(index).setyAxisValue1(chartDataValues.get(i).getyAxisValue1());
                    }
                }
            }
            return dataEntries;
        }
        // add empty entries for the week days without readings
        if (chartDataValues.size() < 7) {
            for (int i = 0; i < dayList.size(); i++) {
                String finalDay = dayList.get(i);
                if (!chartDataValues.stream().anyMatch(dataEntry -> dataEntry.getxAxis().equalsIgnoreCase(finalDay))) {
                    DataEntry dataEntry = getDataFromCursor(finalDay, null, null, itemName);
                    chartDataValues.add(i, dataEntry);
                }
            }
        }
        return chartDataValues;
    }

    /**
     * Public entry point for callers outside this class. It builds an entry exactly as the period
     * methods do.
     */
    @Override
    public DataEntry getDataEntry(String day, String valueY, String valueY2, String itemName) {
        return getDataFromCursor(day, valueY, valueY2, itemName);
    }

    /**
     * Blood pressure items, named "Blood Pressure" or "BP", get a two-series entry; every other
     * item gets a single series. A null y value becomes "0" in the constructor, but the
     * multi-value fields keep the raw null, so padding entries can be told apart from real
     * readings.
     */
    private DataEntry getDataFromCursor(String xAxisValue, String yAxisValue, String yAxisValue2, String itemName) {
        DataEntry entry;
        if (itemName.equalsIgnoreCase("Blood Pressure") || itemName.equalsIgnoreCase("BP")) {
            entry = new DataEntry(xAxisValue, (yAxisValue == null ? "0" : yAxisValue), (yAxisValue2 == null ? "0" : yAxisValue2));
            entry.setyAxisMultiValue(yAxisValue);
            entry.setyAxisMultiValue2(yAxisValue2);
        } else {
            entry = new DataEntry(xAxisValue, (yAxisValue == null ? "0" : yAxisValue));
            entry.setyAxisMultiValue(yAxisValue);
        }
        return entry;
    }

    /**
     * Returns one entry per local date of the current month, labelled with the two-digit day, or
     * the six meal slots for Nutrition and Diet. As in the week view, each date's bare columns
     * come from its latest reading.
     */
    private ArrayList<DataEntry> getDataForMonth(String itemName, String patientId) {
        String query = "Select minValue, maxValue, first_value, last_value, optionValue, value, startValue, " +
                "max(createdDateTimeUTC),strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') " +
                " as date,strftime('%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') " +
                " as title from pt_health_monitoring WHERE patient_id = ? AND  itemName = ? and date BETWEEN" +
                " (strftime('%Y-%m-%d', 'now', 'start of month', 'localtime')) and (strftime('%Y-%m-%d', 'now','+1 month', 'start of month', '-1 day', 'localtime')) GROUP By date ORDER by updatedDateTimeUTC";
        String[] queryArgs = new String[]{patientId, itemName};

        if ((itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet"))) {
            // The month filter uses whole seconds (maximum/1000) and UTC dates, and the query sums
            // calories per meal type over the whole month.
            query = " SELECT (ptm.created_date_utc) as maximum, sum(ptm.portion_kcal) as first_value, ptm.meal_type as title from patient_taken_meal as ptm WHERE ptm.favourite_status = 0 and ptm.status = 'active'" +
                    " and strftime('%Y-%m-%d', (maximum)/1000, 'unixepoch', 'localtime') BETWEEN (strftime('%Y-%m-%d', 'now', 'start of month')) " +
                    "and (strftime('%Y-%m-%d', 'now', '+1 month', 'start of month', '-1 day')) and ptm.created_date_utc<="
                    + System.currentTimeMillis() + " AND ptm.patient_id = ? GROUP by ptm.meal_type";
            queryArgs = new String[]{patientId};
        } else if (itemName.equalsIgnoreCase("Physical Activity")) {
            // This variant computes date and title in UTC rather than local time and casts the day
            // to INTEGER, so the 5th is titled "5".
            query = "Select  sum(first_value) as first_value, last_value, optionValue, value, max(createdDateTimeUTC), " +
                    "strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch')  as date, CAST(" +
                    "strftime('%d', (createdDateTimeUTC)/1000.0, 'unixepoch') as INTEGER) " +
                    " as title from pt_health_monitoring WHERE patient_id = ? AND  itemName = 'Physical Activity' and date BETWEEN" +
                    " (strftime('%Y-%m-%d', 'now', 'start of month')) and (strftime('%Y-%m-%d', 'now', '+1 month', 'start of month', '-1 day')) AND questionId < 10  GROUP By date ORDER by updatedDateTimeUTC";
            queryArgs = new String[]{patientId};
        }
        ArrayList<DataEntry> chartDataValues = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // This is the number of days in the current month, for example 30 in April, and it bounds
        // both the padding check and the loop. dateMin is the first day of the month.
        int dateMax = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int dateMin = c.getActualMinimum(Calendar.DAY_OF_MONTH);
        // The "dd" format yields two-digit days such as "05", the same form as the SQL '%d' title.
        SimpleDateFormat dF = new SimpleDateFormat("dd");

        ArrayList<String> dayList = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, queryArgs);
        if (cursor != null && cursor.getCount() > 0) {
            List<String> columnsList = Arrays.asList(cursor.getColumnNames());
            cursor.moveToFirst();
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String val;
                String val1 = "";
                if (!TextUtils.isEmpty(itemName)
                        && itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase("lbs")) {
                    val = cursor.getString(cursor.getColumnIndex("startValue"));
                } else {
                    val = cursor.getString(cursor.getColumnIndex("first_value"));
                }

                if (columnsList.contains("last_value")) {
                    val1 = cursor.getString(cursor.getColumnIndex("last_value"));
                }
                DataEntry dataEntry = getDataFromCursor(title, val, val1, itemName);
                chartDataValues.add(dataEntry);
            } while (cursor.moveToNext());
        }
        if (itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet")) {
            // fixed meal slots, filled with the totals found per meal type
            ArrayList<DataEntry> dataEntries = new ArrayList<>();
            dataEntries.add(getDataFromCursor("Breakfast", null, null, itemName));
            dataEntries.add(getDataFromCursor("Lunch", null, null, itemName));
            dataEntries.add(getDataFromCursor("Snacks", null, null, itemName));
            dataEntries.add(getDataFromCursor("Dinner", null, null, itemName));
            dataEntries.add(getDataFromCursor("Beverages", null, null, itemName));
            dataEntries.add(getDataFromCursor("Fruits & Dessert", null, null, itemName));
            if (chartDataValues.size() > 0) {
                for (int i = 0; i < chartDataValues.size(); i++) {
                    String xAxis = chartDataValues.get(i).getxAxis();
                    String finalXAxis = xAxis.substring(0, 1).toUpperCase() + xAxis.substring(1);
                    if (dataEntries.stream().anyMatch(dataEntry -> dataEntry.getxAxis().equalsIgnoreCase(finalXAxis))) {
                        int index = dataEntries.stream().map(dataEntry -> dataEntry.getxAxis()).collect(Collectors.toList()).indexOf(finalXAxis);
                        // The slot index is checked against the slot count, and i against the row
                        // count, before the total is copied.
                        if (dataEntries.size() > index) {
                            if (chartDataValues.size() > 0) {
                                if (chartDataValues.size() > i) {
                                    dataEntries.get(index).setyAxisValue1(chartDataValues.get(i).getyAxisValue1());
                                }
                            }
                        }
                    }
                }
            }
            return dataEntries;
        }
        // add empty entries for the days of the current month without readings
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        // The calendar has just been moved to the first day of the month, so each loop pass
        // formats the day it stands on and then steps forward one day. Padding runs only when
        // fewer dates than days in the month came back.
        if (chartDataValues.size() < dateMax) {
            for (int i = dateMin; i <= dateMax; i++) {
                // On the third pass the calendar is on the 3rd, so finalDay is "03".
                String finalDay = dF.format(c.getTime());
                if (!chartDataValues.stream().anyMatch(dataEntry -> dataEntry.getxAxis().equalsIgnoreCase(finalDay))) {
                    DataEntry dataEntry = getDataFromCursor(finalDay, null, null, itemName);
                    // Day i goes to index i - 1, so the 1st sits at index 0. The list is in day
                    // order when the dates already present arrived in ascending order.
                    chartDataValues.add(i - 1, dataEntry);
                }
                // The calendar advances even when the day already had an entry, which keeps
                // finalDay in step with i.
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return chartDataValues;

    }
}
