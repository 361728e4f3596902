/*
 * Builds chart series and summary figures for a patient's self-monitoring items from the SQLite
 * tables pt_health_monitoring and patient_taken_meal. getDataForSymptomsChart picks an hour,
 * weekday, day-of-month or month query by a one-letter type. Each query reduces rows to one value
 * per slot, decodes the stored option JSON with Gson and wraps each point through
 * getDataFromCursor. Each method then pads the series with empty points so every slot in the
 * period has an entry. calculateAvg packs averages and an age in days into one string, and
 * isPtMonitorResponseRowExist reports a row id for the patient.
 */
package com.torvovel.patientapp.newdashboardui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torvovel.chartlib.DataEntry;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.model.CategoryItemName;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {
    /**
     * Every query method reads through dbHelper, and the chart methods also decode JSON through
     * gson, so both fields must refer to live objects before any of them is called.
     */
    private DbHelper dbHelper;
    Gson gson ;
    /**
     * Day chart with one point per local hour of a single day, the local date of the newest row
     * for the item. Grouping by hour with max(updatedDateTimeUTC) makes SQLite take optionValue
     * from the newest row in each hour, so a later entry in the same hour replaces an earlier one.
     * Titles are two-digit hours such as "07".
     */
    ArrayList<DataEntry> getChartForSymptomsDays(String itemName, String patientId) {
        // The inner select finds that newest date over all rows for the item, without a patient
        // filter. Rows with a null optionValue are dropped before grouping.
        String query = "Select  optionValue, strftime('%H', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as title, max(updatedDateTimeUTC) from pt_health_monitoring where patient_id = ?" +
                "  AND itemName = ? and strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') = " +
                "(Select  strftime('%Y-%m-%d', max(updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') from pt_health_monitoring  where itemName = ? ) and optionValue is not NULL  group by title";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<DataEntry> listDataEntry = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(patientId), String.valueOf(itemName), String.valueOf(itemName)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String optionValue = cursor.getString(cursor.getColumnIndex("optionValue"));
                JsonParser jsonParser = new JsonParser();
                // optionValue holds a JSON array of options. The first option's id becomes the y
                // value, and a non-numeric id makes Float.parseFloat throw NumberFormatException.
                JsonArray jsonArray= jsonParser.parse(optionValue).getAsJsonArray();
                Type listType = new TypeToken< ArrayList< CategoryItemName.OptionValue> >() {}.getType();
                ArrayList< CategoryItemName.OptionValue> zoneObject = gson.fromJson(jsonArray,listType);
                // A row whose array decodes to null or to an empty list adds no point, so its hour
                // is later padded like an hour with no data.
                if (zoneObject != null && zoneObject.size()>0) {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String value = zoneObject.get(0).getId();
                    DataEntry dataEntryObj = getDataFromCursor(title, value, null, itemName);
                    // An id that parses to zero, such as "0", flags the point through
                    // setValNone(true) instead of leaving it as a plain value.
                    if(Float.parseFloat(value)==0){
                        dataEntryObj.setValNone(true);
                    }
                    listDataEntry.add(dataEntryObj);
                }
            } while (cursor.moveToNext());
        }
        // Fill in the hours of the day that have no entry
        if(listDataEntry.size()<24) {
            // Hours are padded to two digits so they match the strftime('%H') titles. Inserting at
            // index i keeps hour order only if the read points are already in ascending hour
            // order. With points for "05" and "09", indices 0 to 4 get "00" to "04" ahead of "05",
            // then "06" to "08" fill indices 6 to 8.
            for (int i = 0; i < 24; i++) {
                String hour=String.valueOf(i);
                if(hour.length()==1)
                    hour="0"+hour;
                final String finalHour = hour;
                // The lambda needs an effectively final copy of hour, hence finalHour.
                boolean isPresent = listDataEntry.stream().anyMatch(p -> p.getxAxis().equalsIgnoreCase(finalHour));
                if (!isPresent) {
                    listDataEntry.add(i, getDataFromCursor(finalHour, null, null, itemName));
                }
            }
        }
        return listDataEntry;
    }
    /**
     * Week chart with one point per local calendar date, from the start of the day seven days back
     * through today. The newest entry of each date is kept through max(updatedDateTimeUTC). Titles
     * are three-letter English weekday names built by the CASE on strftime('%w').
     */
    ArrayList<DataEntry> getChartForSymptomsWeek(String itemName, String patientId) {
        // datetime('now', '-7 day', 'start of day') has no 'localtime' modifier, so the lower
        // bound is the start of that day in UTC, while row dates are converted to local time.
        String query = "Select optionValue, " +
                "max(updatedDateTimeUTC) as dated," +
                "(SELECT case cast (strftime('%w', " +
                "(updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as integer)when 0 then 'Sun' when 1 " +
                "then 'Mon' when 2 then 'Tue' when 3 then 'Wed' when 4 then 'Thu' when 5 then 'Fri' else 'Sat' end) " +
                "as title," +
                "strftime('%d-%m-%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime')  as date from pt_health_monitoring WHERE patient_id = ? " +
                "AND " +
                " itemName =  ? and " +
                "julianday(strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime')) >= julianday(datetime( 'now', '-7 day', 'start of day')) GROUP By date ORDER by updatedDateTimeUTC";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<DataEntry> listDataEntry = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // getShortWeekdays returns names indexed by Calendar.SUNDAY to SATURDAY (1 to 7), with an
        // empty entry at index 0 that the next steps remove. The names follow the default locale.
        String[] days = DateFormatSymbols.getInstance().getShortWeekdays();
        int today = c.get(Calendar.DAY_OF_WEEK);
        ArrayList<String> wodDays = new ArrayList<>(Arrays.asList(days));
        wodDays.remove(0);
        // Rotate so that the week ends with today
        Collections.rotate(wodDays, -1 * today);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(patientId), String.valueOf(itemName)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String optionValue = cursor.getString(cursor.getColumnIndex("optionValue"));
                JsonParser jsonParser = new JsonParser();
                JsonArray jsonArray= jsonParser.parse(optionValue).getAsJsonArray();
                Type listType = new TypeToken< ArrayList< CategoryItemName.OptionValue> >() {}.getType();
                ArrayList<CategoryItemName.OptionValue> zoneObject = gson.fromJson(jsonArray,listType);
                // There is no empty-list check here, so each row's optionValue must hold at least
                // one option.
                String value = zoneObject.get(0).getId();
                DataEntry dataEntryObj = getDataFromCursor(title, value, null, itemName);
                if(Float.parseFloat(value)==0){
                    dataEntryObj.setValNone(true);
                }
                listDataEntry.add(dataEntryObj);
            } while (cursor.moveToNext());
        }
        // Missing weekdays are inserted at their index in the rotated list. Matching compares
        // locale names case-insensitively against the English SQL titles, so a day counts as
        // present only when those names agree.
        if (listDataEntry.size() < 7) {
            for (int i = 0; i < wodDays.size(); i++) {
                final String day = wodDays.get(i);
                boolean isPresent = listDataEntry.stream().anyMatch(p -> p.getxAxis().toString().equalsIgnoreCase(day));
                if (!isPresent) {
                    listDataEntry.add(i, getDataFromCursor(day, null, null, itemName));
                }
            }
        }
        return listDataEntry;
    }
    /**
     * Month chart with one point per local date in the current calendar month, keeping the newest
     * row of each date. Titles are two-digit days such as "09".
     */
    ArrayList<DataEntry> getChartForSymptomsMonth(String itemName, String patientId) {
        String query = "Select minValue, maxValue, first_value, last_value, optionValue, value, max(updatedDateTimeUTC)," +
                "strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime')  as date," +
                "strftime('%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime')  as title from pt_health_monitoring WHERE patient_id = ? AND " +
                " itemName = ? and date BETWEEN (strftime('%Y-%m-%d', 'now', 'start of month', 'localtime')) and " +
                "(strftime('%Y-%m-%d', 'now','+1 month', 'start of month', '-1 day', 'localtime')) GROUP By date ORDER by updatedDateTimeUTC";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<DataEntry> listDataEntry = new ArrayList<>();
        Calendar mCal = Calendar.getInstance();
        // This holds the number of days in the current month, e.g. 30 in April, which is the
        // expected number of points.
        int currentDayInMonth = mCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(patientId), String.valueOf(itemName)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String optionValue = cursor.getString(cursor.getColumnIndex("optionValue"));
                JsonParser jsonParser = new JsonParser();
                JsonArray jsonArray= jsonParser.parse(optionValue).getAsJsonArray();
                Type listType = new TypeToken< ArrayList< CategoryItemName.OptionValue> >() {}.getType();
                ArrayList<CategoryItemName.OptionValue> zoneObject = gson.fromJson(jsonArray,listType);
                String value = zoneObject.get(0).getId();
                DataEntry dataEntryObj = getDataFromCursor(title, value, null, itemName);
                if(Float.parseFloat(value)==0){
                    dataEntryObj.setValNone(true);
                }
                listDataEntry.add(dataEntryObj);
            } while (cursor.moveToNext());
        }
        SimpleDateFormat inDate = new SimpleDateFormat("dd");
        // The calendar moves to day 1 so the loop formats "01", "02" and so on up to the last day.
        // SimpleDateFormat("dd") gives the same zero padding as strftime('%d').
        mCal.set(Calendar.DATE, mCal.getActualMinimum(Calendar.DATE));
        if (listDataEntry.size() < currentDayInMonth) {
            for (int i = 1; i <= currentDayInMonth; i++) {
                String xAxix = inDate.format(mCal.getTime());
                boolean isPresent = listDataEntry.stream().anyMatch(p -> p.getxAxis().equalsIgnoreCase(xAxix));
                if (!isPresent) {
                    // Index i-1 is day i's slot. With points for "03" and "10" in a 30-day month,
                    // "01" and "02" go in front of "03", and later missing days fill the gaps in
                    // order.
                    listDataEntry.add(i - 1, getDataFromCursor(xAxix, null, null, itemName));
                }
                // The calendar advances on every pass, whether or not the day was found, so xAxix
                // stays in step with i.
                mCal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return listDataEntry;
    }
    /**
     * Year chart. The inner query averages first_value and last_value per UTC date. The outer
     * query groups those days by month and names each month from the local month of its newest
     * row, "Jan" to "Dec". The point's value is the first option id in optionValue from one row of
     * that month.
     */
    ArrayList<DataEntry> getChartForSymptomsYear(String itemName, String patientId) {
        String query = "Select maxtime, minValue, maxValue, optionValue, avg(averageperday) as first_value, avg(averageperday1) as last_value, CAST(avg(averageperday) as TEXT) || " +
                "coalesce('/' || CAST(avg(averageperday1) as Text), '') as value, " +
                "(SELECT case cast (strftime('%m', (maxtime)/1000.0, 'unixepoch', 'localtime') as integer) when 1 then 'Jan' when 2 then " +
                "'Feb' when 3 then 'Mar' when 4 then 'Apr' when 5 then 'May' when 6 then  'Jun' when 7 then " +
                "'Jul' when 8 then 'Aug' when 9 then 'Sep' when 10 then 'Oct' when 11 then 'Nov' " +
                "else 'Dec' end) as title " +
                "from (Select avg(first_value) as averageperday, avg(last_value) as averageperday1, " +
                "minValue, maxValue, optionValue, max(updatedDateTimeUTC) as maxtime," +
                "strftime('%m', (max(updatedDateTimeUTC))/1000.0, 'unixepoch') as month, " +
                "strftime('%d-%m-%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch')  as date from pt_health_monitoring " +
                "WHERE  patient_id = ? AND itemName = ? and  " +
                "strftime('%Y', 'now', 'localtime') = strftime('%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch') " +
                "GROUP By date ORDER by month) GROUP by month ";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        DateFormat outDate = new SimpleDateFormat("HH:mm");
        // Month names come from the default locale in calendar order, which gives each month's
        // slot index for the padding loop.
        String months[] = new DateFormatSymbols().getShortMonths();
        ArrayList<String> shortMonths = new ArrayList<String>(Arrays.asList(months));
        ArrayList<DataEntry> listDataEntry = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(patientId), String.valueOf(itemName)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String optionValue = cursor.getString(cursor.getColumnIndex("optionValue"));
                JsonParser jsonParser = new JsonParser();
                JsonArray jsonArray= jsonParser.parse(optionValue).getAsJsonArray();
                Type listType = new TypeToken< ArrayList< CategoryItemName.OptionValue> >() {}.getType();
                ArrayList< CategoryItemName.OptionValue> zoneObject = gson.fromJson(jsonArray,listType);
                String value = zoneObject.get(0).getId();
                DataEntry dataEntryObj = getDataFromCursor(title, value, null, itemName);
                 if(Float.parseFloat(value)==0){
                    dataEntryObj.setValNone(true);
                }
                listDataEntry.add(dataEntryObj);
            } while (cursor.moveToNext());
        }
        if (listDataEntry.size() < shortMonths.size()) {
            for (int i = 0; i < shortMonths.size(); i++) {
                final String month = shortMonths.get(i);
                boolean isPresent = listDataEntry.stream().anyMatch(p -> p.getxAxis().toString().equalsIgnoreCase(month));
                if (!isPresent) {
                    listDataEntry.add(i, getDataFromCursor(month, null, null, itemName));
                }
            }
        }
        return listDataEntry;
    }
    /**
     * Year data whose query depends on the item name. General items average first_value and
     * last_value per UTC date, then per month, rounded to whole numbers. Titles are month
     * abbreviations built in SQL.
     */
    private ArrayList<DataEntry> getDataForYear(String itemName, String patientId) {
        String query = "Select maxtime, minValue, maxValue, optionValue, round(avg(averageperday), 0) as first_value, round(avg(averageperday1), 0) as last_value, " +
                "CAST(avg(averageperday) as TEXT) || coalesce('/' || CAST(avg(averageperday1) as Text), '') as value, " +
                "(SELECT case cast (strftime('%m', (maxtime)/1000.0, 'unixepoch', 'localtime') as integer) when 1 then 'Jan' when 2 then " +
                "'Feb' when 3 then 'Mar' when 4 then 'Apr' when 5 then 'May' when 6 then  'Jun' when 7 then 'Jul' when " +
                "8 then 'Aug' when 9 then 'Sep' when 10 then 'Oct' when 11 then 'Nov' else 'Dec' end) as title " +
                "from (Select avg(first_value) as averageperday, avg(last_value) as averageperday1, minValue," +
                " maxValue, optionValue, max(updatedDateTimeUTC) as maxtime," +
                "strftime('%m', (max(updatedDateTimeUTC))/1000.0, 'unixepoch') as month, " +
                "strftime('%d-%m-%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch')  as date from pt_health_monitoring WHERE" +
                "  patient_id = ? AND itemName = ? and  " +
                "strftime('%Y', 'now', 'localtime') = strftime('%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch') GROUP By date ORDER by month) " +
                "GROUP by month ";
        String[] queryArgs = new String[]{String.valueOf(patientId), itemName};
        // Nutrition and Diet read patient_taken_meal instead. The query totals portion_kcal per
        // meal_type over this year's active, non-favourite meals whose created_date_utc is not
        // after the moment of the call. That moment is written into the SQL text as milliseconds.
        // Only the patient id is bound, hence the shorter queryArgs.
        if ((itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet"))) {
            query = "SELECT (ptm.created_date_utc) as maximum, sum(ptm.portion_kcal) as first_value, ptm.meal_type as title from patient_taken_meal " +
                    "as ptm WHERE ptm.favourite_status = 0 " +
                    "and ptm.created_date_utc<=" + System.currentTimeMillis() + " " +
                    "and ptm.status = 'active' " +
                    "and strftime('%Y', 'now', 'localtime') = strftime('%Y', (ptm.created_date_utc)/1000.0, 'unixepoch')" +
                    " and ptm.patient_id = ? GROUP " +
                    "by ptm.meal_type";
            queryArgs = new String[]{String.valueOf(patientId)};
        } else if (itemName.equalsIgnoreCase("Physical Activity")) {
            query = "Select maxtime, round(sum(averageperday), 0)  as first_value, last_value," +
                    " (SELECT case cast (strftime('%m', (maxtime)/1000.0, 'unixepoch', 'localtime') as integer) when " +
                    "1 then 'Jan' when 2 then 'Feb' when 3 then 'Mar' when 4 then 'Apr' when 5 then 'May' when 6" +
                    " then 'Jun' when 7 then 'Jul' when 8 then 'Aug' when 9 then 'Sep' when 10 then 'Oct' when 11" +
                    " then 'Nov' else 'Dec' end) as title from (Select sum(first_value) as averageperday, max(updatedDateTimeUTC) as maxtime, " +
                    "strftime('%m', (max(updatedDateTimeUTC))/1000.0, 'unixepoch') as month, strftime('%d-%m-%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as date, last_value " +
                    "from pt_health_monitoring WHERE patient_id = ? AND " +
                    "itemName = 'Physical Activity' and strftime('%Y', 'now', 'localtime') = strftime('%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch')" +
                    " AND questionId < 10 " +
                    "GROUP By date ORDER by month) " +
                    "GROUP by month";
            queryArgs = new String[]{String.valueOf(patientId)};
        }
        String months[] = new DateFormatSymbols().getShortMonths();
        ArrayList<String> shortMonths = new ArrayList<String>(Arrays.asList(months));
        ArrayList<DataEntry> listDataEntry = new ArrayList<>();
        SQLiteDatabase dbLite = dbHelper.getReadableDatabase();
        Cursor cursor = dbLite.rawQuery(query, queryArgs);
        if (cursor != null && cursor.getCount() > 0) {
            // The column list decides whether last_value exists. The meal query has no such
            // column, so "" is passed for it.
            List<String> columnsParam = Arrays.asList(cursor.getColumnNames());
            cursor.moveToFirst();
            do {
                // Each row's title and first_value, plus last_value when present, go to
                // getDataFromCursor as strings.
                DataEntry dataEntryObj = getDataFromCursor(cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("first_value")), columnsParam.contains("last_value") ? cursor.getString(cursor.getColumnIndex("last_value")) : "", itemName);
                listDataEntry.add(dataEntryObj);
            } while (cursor.moveToNext());
        }
        // Meal totals are laid over six fixed slots in display order instead of being padded by
        // month.
        if (itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet")) {
            ArrayList<DataEntry> listDataEntry1 = new ArrayList<>();
            listDataEntry1.add(getDataFromCursor("Breakfast", null, null, itemName));
            listDataEntry1.add(getDataFromCursor("Lunch", null, null, itemName));
            listDataEntry1.add(getDataFromCursor("Snacks", null, null, itemName));
            listDataEntry1.add(getDataFromCursor("Dinner", null, null, itemName));
            listDataEntry1.add(getDataFromCursor("Beverages", null, null, itemName));
            listDataEntry1.add(getDataFromCursor("Fruits & Dessert", null, null, itemName));
            if (listDataEntry.size() > 0) {
                for (int i = 0; i < listDataEntry.size(); i++) {
                    String xaxis = listDataEntry.get(i).getxAxis();
                    // The first letter of meal_type is upper-cased because indexOf matches
                    // exactly, so "lunch" finds the "Lunch" slot. A type outside the six slots is
                    // left out.
                    final String capitalizedXAxis = xaxis.substring(0, 1).toUpperCase() + xaxis.substring(1);
                    boolean isPresent = listDataEntry1.stream().anyMatch(p -> p.getxAxis().equalsIgnoreCase(capitalizedXAxis));
                    if (isPresent) {
                        List<String> xAxisList = listDataEntry1.stream().map(p -> p.getxAxis()).collect(Collectors.toList());
                        int index = xAxisList.indexOf(capitalizedXAxis);
                        // Only yAxisValue1 is copied into the fixed slot.
                        listDataEntry1.get(index).setyAxisValue1(listDataEntry.get(i).getyAxisValue1());
                    }
                }
            }
            listDataEntry = listDataEntry1;
        }
        else {
            // Other items are padded per month in the same way as getChartForSymptomsYear.
            if (listDataEntry.size() < shortMonths.size()) {
                for (int i = 0; i < shortMonths.size(); i++) {
                    final String month = shortMonths.get(i);
                    boolean isPresent = listDataEntry.stream().anyMatch(p -> p.getxAxis().toString().equalsIgnoreCase(month));
                    if (!isPresent) {
                        listDataEntry.add(i, getDataFromCursor(month, null, null, itemName));
                    }
                }
            }
        }
        return listDataEntry;
    }

    @Override
    public ArrayList<DataEntry> getDataForSymptomsChart(String itemName, String patientId, String type) {
        ArrayList<DataEntry> listDataEntry = new ArrayList<>();
        switch (type) {
            case "D":
                listDataEntry = getChartForSymptomsDays(itemName, patientId);
                break;
            case "W":
                listDataEntry = getChartForSymptomsWeek(itemName, patientId);
                break;
            case "M":
                listDataEntry = getChartForSymptomsMonth(itemName, patientId);
                break;
            case "Y":
                listDataEntry = getChartForSymptomsYear(itemName, patientId);
                break;

        }
        return listDataEntry;
    }
    @Override
    public String calculateAvgData(String itemName, String patientId) {
        String avgValue = calculateAvg(itemName, patientId);
        return avgValue;
    }
    /**
     * With no GROUP BY, the inner aggregate collapses this patient's rows for the item that have a
     * value into one row. That row holds the mean of first_value, the mean of last_value, and
     * days, the whole days between now and the local date of one of those rows. The outer select
     * casts both means to integers.
     */
    private String calculateAvg(String itemName, String patientId) {
        String query = "SELECT cast(avg(first) as Integer) as first, cast(avg(last) as Integer) as last, days from (SELECT avg(first_value) as first, avg(last_value) as last, " +
                " cast(julianday('now') - julianday(strftime('%Y-%m-%d', updatedDateTimeUTC/1000.0, 'unixepoch', 'localtime')) as Integer) as days" +
                " from pt_health_monitoring where patient_id = ? AND" +
                " itemName = ?" +
                " AND value is NOT NULL ORDER by updatedDateTimeUTC DESC)";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(patientId), String.valueOf(itemName)});
        String avgValue = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String first = cursor.getString(cursor.getColumnIndex("first"));
            String last = cursor.getString(cursor.getColumnIndex("last"));
            String days = cursor.getString(cursor.getColumnIndex("days"));
            // A zero or missing day count becomes 1, so the day part of the result is never 0 or
            // empty.
            if (TextUtils.isEmpty(days) || days.equalsIgnoreCase("0")) {
                days = "1";
            }
            // For example, first 120, last 80 and days 3 give "120/80#3". With an empty last the
            // result is "120#3".
            avgValue = first;
            if (!TextUtils.isEmpty(last)) {
                avgValue = avgValue + "/" + last;
            }
            avgValue = avgValue + "#" + days;
        }
        return avgValue;
    }

    @Override
    public int isHealthRadar(int patientId) {
        int id = isPtMonitorResponseRowExist(patientId);
        return id;
    }
    @Override
    public String[] upDateTime(int patientId) {
        String[] value = upDateTimeUTC(patientId);
        return value;
    }
    /**
     * The int patient id is placed directly in the SQL text. Only the first row the cursor returns
     * is read, so any of the patient's row ids may come back. A non-positive id is reported as 0,
     * as is having no rows.
     */
    private int isPtMonitorResponseRowExist(int patientId) {
        String rowId = "SELECT id FROM pt_health_monitoring WHERE patient_id=" + patientId;
        int id = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(rowId, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = (cursor.getInt(cursor.getColumnIndex("id")) > 0) ? cursor.getInt(cursor.getColumnIndex("id")) : 0;
        }
        return id;
    }
}
