/*
 * Turns a patient's self-monitoring records into per-band dashboard summaries, and passes each
 * entry of a server response to an update or save routine. calculatePatternData dispatches on the
 * category name to one calculator. That calculator takes the colour bands (each with min, max,
 * count and avgValue) from the first MonitoringEntity or from an item's range JSON, and fills
 * avgValue for each band. Some calculators count the in-memory entries that fall inside each band;
 * others run SQLite aggregate queries on pt_health_monitoring through dbHelper. BMI cards and a
 * twelve-month BMI band list are built from diet-preference records with
 * FoodPreferenceInterfaceImpl. The gson, contentResolver, dbHelper and context fields are
 * dereferenced without null checks, so they must be assigned before any of these methods runs.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.model.CategoryItemName;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * The public interface methods are thin wrappers that forward to private methods doing the work,
 * so behaviour changes belong in the private methods.
 */
public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {

    private Context context;
    private DbHelper dbHelper;
    /**
     * Read only by calculateActivityBlockPattern, where it is spliced into the SQL text; the other
     * queries get the patient id from an int parameter or from the first entity.
     */
    private String patientId;



    /**
     * Gson target type for a list of colour bands, reused by calculateSubItems whenever an item's
     * range JSON array is turned into bands.
     */
    Type typeDashBoardColor = new TypeToken<ArrayList<DashboardColorDetail>>() {
    }.getType();

    /**
     * Two fixed decimals for percentage text, so 40 becomes "40.00" and 33.333 becomes "33.33";
     * the decimal separator follows the default locale.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    @Override
    public ArrayList<DashboardColorDetail> bpPatternInitialization(ArrayList<MonitoringEntity> monitoringEntityList) {


        // The Blood Pressure branch of calculate arrives here; the band work is done by
        // bpCalculation.
        return bpCalculation(monitoringEntityList);
    }


    @Override
    public void updateResponse(String respnse) {
        // Server replies enter here; parsing and the per-entry writes happen in
        // updateResponseData.
        updateResponseData(respnse);
    }

    /**
     * Shared by every provider write and JSON conversion in this class; neither field is checked
     * for null before use.
     */
    ContentResolver contentResolver;
    Gson gson;

    /**
     * Expects a JSON object whose ptMonitoringResponse member is an array of monitoring entries,
     * and routes each entry by its id.
     */
    private void updateResponseData(String respnse) {

        JsonArray monitoringArray = new JsonParser().parse(respnse).getAsJsonObject().
                get("ptMonitoringResponse").getAsJsonArray();


        // An empty array stores nothing.
        if (monitoringArray != null && monitoringArray.size() > 0) {
            Type type = new TypeToken<List<MonitoringEntity>>() {
            }.getType();
            ArrayList<MonitoringEntity> monitoringEntityArrayList = gson.fromJson(monitoringArray, type);
            for (MonitoringEntity monitoringEntity : monitoringEntityArrayList) {
                // A positive id goes to updateResponseDataOfMonitoring, and an id of exactly 0
                // goes to saveResponseDataOfMonitoringSingleItem with a second argument of 0;
                // entries with a negative id match neither branch and are dropped.
                if (monitoringEntity.getId() > 0) {
                    updateResponseDataOfMonitoring(monitoringEntity);
                } else if (monitoringEntity.getId() == 0) {
                    saveResponseDataOfMonitoringSingleItem(monitoringEntity, 0);
                }
            }
        }
    }

    private void updateServerDataInLocalDb(String server_data) {

        JsonArray monitoringArray = new JsonParser().parse(server_data).getAsJsonObject().
                getAsJsonObject("ptMonitoringResponse").getAsJsonArray("patientMonitoringParameter");
        Type type = new TypeToken<List<MonitoringEntity>>() {
        }.getType();
        ArrayList<MonitoringEntity> monitoringEntityArrayList = gson.fromJson(monitoringArray, type);

        update(monitoringEntityArrayList);

    }

    private void update(ArrayList<MonitoringEntity> monitoringEntityArrayList) {
        if (monitoringEntityArrayList != null && monitoringEntityArrayList.size() > 0) {
            for (MonitoringEntity monitoringEntity : monitoringEntityArrayList) {

                String whereClause = "id" + " = ?";
                String[] projection = String.valueOf(monitoringEntity.getId()).split(" ");

                ContentValues contentValues = new ContentValues();
                contentValues.put("ptMonitorResponseId", monitoringEntity.getPtMonitorResponseId());
                contentValues.put("sync_flag", 0);

                contentResolver.update(PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI, contentValues, whereClause, projection);
            }
        }
    }

    /**
     * Reads the first entity before the switch, so an empty list throws IndexOutOfBoundsException.
     * The local patientId taken from that entity shadows the String field and is passed only to
     * the temperature and vital calculators. An unknown category returns an empty list.
     */
    private ArrayList<DashboardColorDetail> calculate(ArrayList<MonitoringEntity> monitoringEntityList, String categoryName) {


        ArrayList<DashboardColorDetail> list = new ArrayList<>();
        int patientId = monitoringEntityList.get(0).getPatientId();
        // A null categoryName makes the String switch throw NullPointerException.
        switch (categoryName) {

            case "Diet":
                list.addAll(getPatternForNutrition(monitoringEntityList.get(0).getDashboardColorDetails(), monitoringEntityList));
                break;
            case "Temperature":
                list.addAll(getTempData(monitoringEntityList.get(0).getDashboardColorDetails(), patientId, categoryName));
                break;
            case "Pulse":
            case "Respiratory Rate":
            case "Fasting Sugar":
            case "Fasting Blood Glucose":
            case "Vitals":
                // These categories share one SQL-based calculator that measures, per band, the
                // share of recorded values falling in that band's ranges.
                list.addAll(getVitalPatternData(monitoringEntityList, patientId, categoryName));
                break;
            case "SPO2":
                // SPO2 compares each entry's typed value, not a chosen option, against the bands.
                list.addAll(calculateOptionValuePatternDataEditText(monitoringEntityList));
                break;
            case "Blood Pressure":

                list.addAll(bpPatternInitialization(monitoringEntityList));
                break;
            case "Option":
            case "Symptoms":
                // The first entity's isDateCalendar flag decides the path for the whole list:
                // option sub-items with their own range JSON, or one chosen option per entry.
                if (monitoringEntityList.get(0).isDateCalendar()) {

                    list = calculateSubItems(monitoringEntityList);
                } else {

                    list = calculateOptionValuePatternData(monitoringEntityList);
                }

                break;
            case "Daily Physical Activity":
            case "Physical Activity":

                // Only the first entity's bands are passed; the activity figures come from the
                // database for the field patientId, not from the entities.
                list = calculateActivityBlockPattern(monitoringEntityList.get(0).getDashboardColorDetails());
                break;
            default:
                break;
        }

        return list;
    }

    @Override
    public ArrayList<DashboardColorDetail> calculatePatternData(ArrayList<MonitoringEntity> monitoringEntityList, String categoryName) {

        return calculate(monitoringEntityList, categoryName);
    }
      /**
       * Collects every sub-item that carries a non-empty range across all entities and takes the
       * band template from the first collected item's range. It then counts how many sub-items'
       * chosen option ids fall into each band and turns the counts into percentages of all
       * collected sub-items. Options whose first display label contains "Yes" are never counted
       * but still enlarge the denominator.
       */
      private ArrayList<DashboardColorDetail> calculateSubItems(ArrayList<MonitoringEntity> monitoringEntityList) {

        ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<>();
        ArrayList<CategoryItemName> subItemList = new ArrayList<>();
        for (MonitoringEntity monitoringEntity : monitoringEntityList) {
            if (monitoringEntity.getCategoryItemNames() != null && monitoringEntity.getCategoryItemNames().size() > 0) {
                for (int i = 0; i < monitoringEntity.getCategoryItemNames().size(); i++) {
                    CategoryItemName categoryItemName = monitoringEntity.getCategoryItemNames().get(i);
                    if (categoryItemName.getRange() != null && categoryItemName.getRange().size() > 0) {
                        subItemList.add(categoryItemName);
                    }
                }
            }
        }

        if (subItemList.size() > 0) {

            List<CategoryItemName> subItemsListFinal = subItemList.stream()
                    .filter(categoryItemName -> categoryItemName.getRange() != null && categoryItemName.getRange().size() > 0)
                    .collect(Collectors.toList());

            // The template is parsed only when some item's first option label lacks "Yes", and it
            // is always the first collected item's range; if every item is a "Yes" answer the
            // result stays empty.
            if (subItemsListFinal != null && subItemsListFinal.size() > 0) {
                for (int i = 0; i < subItemsListFinal.size(); i++) {
                    if (subItemsListFinal.get(i).getOptionValue() != null && subItemsListFinal.get(i).getOptionValue().size() > 0  && !subItemsListFinal.get(i).getOptionValue().get(0).getDisplayLabel().contains("Yes")) {
                        JsonArray array = subItemsListFinal.get(0).getRange();
                        if (array != null && array.size() > 0) {
                            dashboardColorDetails = gson.fromJson(array, typeDashBoardColor);
                        }
                    }

                }
            }


            // Each item is tested against its own range list, but a hit is added to the template
            // band at the same index, so every item's range must list bands in the same order and
            // no more of them than the template holds.
            for (CategoryItemName categoryItemName : subItemList) {

                ArrayList<DashboardColorDetail> detailArrayList = gson.fromJson(categoryItemName.getRange(), typeDashBoardColor);

                if (categoryItemName.getOptionValue() != null && categoryItemName.getOptionValue().size() > 0  && !categoryItemName.getOptionValue().get(0).getDisplayLabel().contains("Yes")) {
                    // The option's id, parsed as an int, is the number compared with the bands; a
                    // non-numeric id throws NumberFormatException.
                    int displayLabel = Integer.parseInt(categoryItemName.getOptionValue().get(0).getId());

                    if (detailArrayList != null && detailArrayList.size() > 0) {
                        for (int i = 0; i < detailArrayList.size(); i++) {
                            DashboardColorDetail colorDetail = detailArrayList.get(i);
                            int min = Integer.parseInt(colorDetail.getMin());
                            int max = Integer.parseInt(colorDetail.getMax());

                            // Both bounds are inclusive, so a value equal to one band's max and
                            // the next band's min is counted in both.
                            if (displayLabel >= min && displayLabel <= max) {
                                dashboardColorDetails.get(i).setCount(dashboardColorDetails.get(i).getCount() + 1);
                            }
                        }
                    }
                }
            }
        }
        // avg is the running total of the rounded shares. With no collected sub-items the band
        // list is empty, so the division by subItemList.size() never runs on zero.
        int avg = 0;
        if (dashboardColorDetails != null && dashboardColorDetails.size() > 0) {
            for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {
                double value = (double) dashboardColorDetail.getCount() / subItemList.size() * 100;
                avg = avg + Math.round(Math.round(value));
                // once the rounded shares pass 100 the remaining values are truncated
                if(avg > 100){
                    // Worked example: eight sub-items with counts 1, 1, 3, 3 give shares 12.5,
                    // 12.5, 37.5, 37.5, which round to 13, 13, 38, 38. avg reaches 102 on the
                    // fourth band, whose text becomes "37.00%", while the first three keep
                    // "12.50%" and "37.50%".
                    int i = (int) value;
                    value = i ;
                }

                dashboardColorDetail.setAvgValue(decimalFormat.format(value) + "%");
            }
        }
        return dashboardColorDetails;
    }
      /**
       * Uses the first entity that carries exactly four bands as the template, then checks the
       * first option id of every entry with option values against each band and counts hits.
       * Percentages divide by the whole list size, so entries without options, and those seen
       * before the template was found, lower every share; 2 hits among 5 entries gives "40.00%".
       */
      private ArrayList<DashboardColorDetail> calculateOptionValuePatternData(ArrayList<MonitoringEntity> monitoringEntityList) {

        ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<>();
        for (MonitoringEntity monitoringEntity : monitoringEntityList) {
            // The template check comes before counting in the same pass, so the entry that
            // supplies the bands is counted too.
            if (monitoringEntity.getDashboardColorDetails() != null && monitoringEntity.getDashboardColorDetails().size() == 4 && dashboardColorDetails.size() == 0) {
                dashboardColorDetails = monitoringEntity.getDashboardColorDetails();
            }
            if (monitoringEntity.getOptionValues() != null && monitoringEntity.getOptionValues().size() > 0) {
                CategoryItemName.OptionValue optionValue = monitoringEntity.getOptionValues().get(0);
                int displayLabel = Integer.parseInt(optionValue.getId());
                if (dashboardColorDetails != null && dashboardColorDetails.size() > 0) {
                    for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {
                        float min = Float.parseFloat(dashboardColorDetail.getMin());
                        float max = Float.parseFloat(dashboardColorDetail.getMax());

                        // An int id is compared with float bounds; bounds are inclusive and
                        // overlapping bands each receive the hit.
                        if (displayLabel >= min && displayLabel <= max) {
                            dashboardColorDetail.setCount(dashboardColorDetail.getCount() + 1);
                        }
                    }
                }
            }
        }

        if (dashboardColorDetails != null && dashboardColorDetails.size() > 0) {
            for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {
                float value = (float) dashboardColorDetail.getCount() * 100f / monitoringEntityList.size();

                dashboardColorDetail.setAvgValue(decimalFormat.format(value) + "%");
            }
        }
        return dashboardColorDetails;
    }

    /**
     * Counts the same way as calculateOptionValuePatternData, except that the compared number is
     * the entry's free-text value parsed as a float, so a decimal reading such as 97.5 fits a 95
     * to 100 band. An empty value is skipped but still counted in the denominator, and a
     * non-numeric one throws NumberFormatException.
     */
    private ArrayList<DashboardColorDetail> calculateOptionValuePatternDataEditText(ArrayList<MonitoringEntity> monitoringEntityList) {

        ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<>();
        for (MonitoringEntity monitoringEntity : monitoringEntityList) {
            if (monitoringEntity.getDashboardColorDetails() != null && monitoringEntity.getDashboardColorDetails().size() == 4 && dashboardColorDetails.size() == 0) {
                dashboardColorDetails = monitoringEntity.getDashboardColorDetails();
            }
            if (!TextUtils.isEmpty(monitoringEntity.getValue())) {
                float displayLabel = Float.parseFloat(monitoringEntity.getValue());
                if (dashboardColorDetails != null && dashboardColorDetails.size() > 0) {
                    for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {
                        float min = Float.parseFloat(dashboardColorDetail.getMin());
                        float max = Float.parseFloat(dashboardColorDetail.getMax());

                        if (displayLabel >= min && displayLabel <= max) {
                            dashboardColorDetail.setCount(dashboardColorDetail.getCount() + 1);
                        }
                    }
                }
            }
        }

        if (dashboardColorDetails != null && dashboardColorDetails.size() > 0) {
            for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {
                float value = (float) dashboardColorDetail.getCount() * 100f / monitoringEntityList.size();

                dashboardColorDetail.setAvgValue(decimalFormat.format(value) + "%");
            }
        }
        return dashboardColorDetails;
    }
      /**
       * Entries are grouped per local calendar day derived from updatedDateTimeUTC milliseconds.
       * For each band, the daily minute totals that lie within the band are summed, divided by all
       * recorded activity minutes and rounded to a whole percent. Days of 20, 40 and 10 minutes
       * with a 15 to 30 band give 20 of 70, about 28.6, shown as "29%".
       */
      private ArrayList<DashboardColorDetail> calculateActivityBlockPattern(ArrayList<DashboardColorDetail> dashboardColorDetails) {
        // share of the total activity minutes falling on days whose daily sum is inside each block
        String query = "SELECT sum(sum) as sum, updatedDate, (SELECT sum(first_value) from pt_health_monitoring where patient_id = "
                + patientId + " and unit = 'min' and itemName = 'Physical Activity' and value is NOT NULL) as totalSum " +
                "FROM (SELECT sum(first_value) as sum, strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as updatedDate from pt_health_monitoring " +
                "where patient_id = " + patientId + " and itemName = 'Physical Activity' and unit = 'min' and value is NOT NULL " +
                "GROUP by updatedDate order by updatedDateTimeUTC DESC) WHERE";
        // Each band runs its own query, built by appending an inclusive BETWEEN filter to the
        // shared text; min and max must be whole numbers or Integer.parseInt throws.
        for (int i = 0; i < dashboardColorDetails.size(); i++) {
            String query1 = query;
            String format = String.format(" (sum BETWEEN %d AND %d)",
                    Integer.parseInt(dashboardColorDetails.get(i).getMin()),
                    Integer.parseInt(dashboardColorDetails.get(i).getMax()));
            query1 = query1 + format;
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query1, null);
            // The outer query aggregates without GROUP BY, so it always returns one row and this
            // check passes even when no day matches the band.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                float sum = cursor.getFloat(cursor.getColumnIndex("sum"));
                float totalSum = cursor.getFloat(cursor.getColumnIndex("totalSum"));

                float twentyMin = (float) (sum * 100) / totalSum;
                // Math.round rounds half up, so 12.5 becomes 13, and the text has no decimals,
                // unlike the other calculators.
                int i1 = Math.round(twentyMin);
                dashboardColorDetails.get(i).setAvgValue(String.valueOf(i1) + "%");
            }
        }

        return dashboardColorDetails;
    }
    private ArrayList<DashboardColorDetail> calculateOptionValue(ArrayList<MonitoringEntity> monitoringEntityList){


        ArrayList<DashboardColorDetail> dashboardColorDetails = monitoringEntityList.get(0).getDashboardColorDetails();
        List<Integer> optionValueList = new ArrayList<>();
        for (MonitoringEntity monitoringEntity : monitoringEntityList) {
            for (CategoryItemName.OptionValue optionValue : monitoringEntity.getOptionValues()){

                optionValueList.add(Integer.parseInt(optionValue.getId()));
            }
        }
        for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {

            int min = Integer.parseInt(dashboardColorDetail.getMin());
            int max = Integer.parseInt(dashboardColorDetail.getMax());

            long count = optionValueList.stream().filter(integer -> min <= integer && integer <= max).count();

            double value = ((double) count / optionValueList.size()) * 100;
            dashboardColorDetail.setAvgValue(value + "%");
        }

        return dashboardColorDetails;
    }
    /**
     * For each band, builds one query that measures either the sum or the count of first_value
     * inside the band's ranges. It divides that by the same measure over all of this patient's
     * records for the item and rounds to a whole percent. The item name comes from the first
     * entity, not from the itemName parameter.
     */
    private ArrayList<DashboardColorDetail> getVitalPatternData(ArrayList<MonitoringEntity> monitoringEntityList, int patientId, String itemName) {

        ArrayList<DashboardColorDetail> dashboardColorDetails = monitoringEntityList.get(0).getDashboardColorDetails();
        ArrayList<DashboardColorDetail> mealArrayList = (ArrayList<DashboardColorDetail>) dashboardColorDetails.clone();
        // Fasting Blood Glucose counts readings, so 1 of 2 readings in a 70 to 99 band gives
        // "50.0%". Other items weigh by value, so pulses 70, 80 and 120 give 150 of 270 for a 60
        // to 100 band, shown as "56.0%" because the rounded double keeps its ".0".
        String queryCalculation = "sum";
        if (itemName.equalsIgnoreCase("Option")){
            queryCalculation = "count";
        }else if (monitoringEntityList.get(0).getItemName().equalsIgnoreCase("Fasting Blood Glucose")) {
            queryCalculation = "count";
        }
        String query = "SELECT "+queryCalculation+"(first_value) as sum, (SELECT "+queryCalculation+"(first_value) from pt_health_monitoring " +
                "where itemName = ? and patient_id = " + patientId + ") as totalSum " +
                "from pt_health_monitoring where itemName = ? and patient_id = " + patientId + " and (";
        // The subquery's placeholder and the outer query's placeholder both take the same item
        // name, and the range bounds are appended after them in clause order so the ? positions
        // line up.
        String[] queryArgs = {monitoringEntityList.get(0).getItemName(), monitoringEntityList.get(0).getItemName()};
        for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {

            String min = dashboardColorDetail.getMin();
            String max = dashboardColorDetail.getMax();
            // several ranges may be given, separated by "/"
            String[] minSplit = min.split("/");
            // A min of "60/140" with a max of "80/160" yields two clauses joined with OR; max must
            // split into at least as many parts as min or indexing throws.
            String[] maxSplit = max.split("/");

            List<String> stringList = new ArrayList<>();
            // rangeArgs restarts with the two item-name arguments for every band, because each
            // band runs a separate query.
            List<String> rangeArgs = new ArrayList<>();
            rangeArgs.add(queryArgs[0]);
            rangeArgs.add(queryArgs[1]);
            for (int i = 0; i < minSplit.length; i++) {

                String minMaxString = " (cast(first_value as Integer) BETWEEN ? AND ?) ";
                rangeArgs.add(minSplit[i]);
                rangeArgs.add(maxSplit[i]);

                stringList.add(minMaxString);
            }
            String finalQueryString = "";
            if (stringList.size() > 1) {

                // The closing parenthesis matches the "and (" at the end of the base query,
                // keeping the OR-joined ranges inside the patient and item filter.
                String joiningString = query + stringList.stream().collect(Collectors.joining(" OR ")) + ")";
                finalQueryString = joiningString;
            } else if (stringList.size() == 1) {
                finalQueryString = query + stringList.get(0) + ")";
            }
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(finalQueryString, rangeArgs.toArray(new String[0]));
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                double sum = cursor.getDouble(cursor.getColumnIndex("sum"));
                double totalSum = cursor.getDouble(cursor.getColumnIndex("totalSum"));

                double hundredPercentage = (double) Math.round((sum / totalSum) * 100.0);

                DashboardColorDetail colorDetail = dashboardColorDetail;
                colorDetail.setAvgValue(hundredPercentage + "%");
            }
        }

        return dashboardColorDetails;
    }
    /**
     * Averages the patient's values for the item within each time-of-day block, using the local
     * hour of updatedDateTimeUTC, and stores the one-decimal average as the band text with no
     * percent sign. formatString is indexed by band position, so more than four bands throws
     * ArrayIndexOutOfBoundsException.
     */
    private ArrayList<DashboardColorDetail> getTempData(ArrayList<DashboardColorDetail> dashboardColorDetails, int patientId, String itemName) {

        // SQLite lets the WHERE clause use the hour alias from the select list; itemName is placed
        // in the text between quotes, not bound as an argument.
        String query = "SELECT round(avg(value), 1) as average, cast((strftime('%H', updatedDateTimeUTC/1000.0, 'unixepoch', 'localtime')) " +
                "as Integer) as hour from pt_health_monitoring where itemName = '" + itemName + "' and patient_id = " + patientId + " and ";
        // the last block wraps around midnight
        String[] formatString = new String[]{" (hour >= %d AND hour < %d)",
                " (hour >= %d AND hour < %d)",
                " (hour >= %d AND hour < %d)",
                " (hour >= %d or hour < %d)"
        };

        for (int innerCount = 0; innerCount < dashboardColorDetails.size(); innerCount++) {
            String query1 = query;
            // The fourth block's OR sits inside parentheses so it cannot escape the preceding
            // itemName and patient filter; with min 20 and max 6 it covers 20:00 to 05:59.
            String format = String.format(formatString[innerCount],
                    Integer.parseInt(dashboardColorDetails.get(innerCount).getMin()),
                    Integer.parseInt(dashboardColorDetails.get(innerCount).getMax()));
            query1 = query1 + format;
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query1, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                double average = cursor.getDouble(cursor.getColumnIndex("average"));
                dashboardColorDetails.get(innerCount).setAvgValue(String.valueOf(average));
            }
        }

        return dashboardColorDetails;
    }

    @Override
    public MonitoringEntity getBMICardForDashbord(YourTargetMealEntity yourTargetMealEntity) {
        return getBmiCard(yourTargetMealEntity);
    }

    /**
     * Builds an unsaved BMI card from one target record: current BMI from its weight and height,
     * target BMI derived from that, and both timestamps from its created date.
     */
    private MonitoringEntity getBmiCard(YourTargetMealEntity yourTargetMealEntity) {
        MonitoringEntity monitoringEntity = new MonitoringEntity();
        monitoringEntity.setItemName("BMI");
        monitoringEntity.setCategoryName("Vital");
        monitoringEntity.setDisplayChart(true);
        monitoringEntity.setMonthCalendar(true);
        FoodPreferenceInterfaceImpl foodPreferenceInterface = new FoodPreferenceInterfaceImpl(context);
        double currentBMI = foodPreferenceInterface.getCurrentBMI(yourTargetMealEntity.getWeight(), yourTargetMealEntity.getHeight());
        monitoringEntity.setValue(String.valueOf(currentBMI));
        monitoringEntity.setTarget_value(String.valueOf(foodPreferenceInterface.getTargetBMI(currentBMI)));
        // Month abbreviations are matched in the default locale and the parsed time is local
        // midnight; on a parse failure the stack trace is printed and the card is returned without
        // timestamps.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            Date date = simpleDateFormat.parse(yourTargetMealEntity.getCreatedDate());
            monitoringEntity.setCreatedDateTimeUTC(date.getTime());
            monitoringEntity.setUpdatedDateTimeUTC(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monitoringEntity;
    }

    /**
     * Reads the patient's target records from pt_diet_preference; the limit of "1" means at most
     * one row comes back. Each json column is parsed into a YourTargetMealEntity, and its created
     * and updated times are replaced by the row's own UTC columns.
     */
    private ArrayList<YourTargetMealEntity> getAllWeightAndHeightData(int patientId) {
        ArrayList<YourTargetMealEntity> targetMealEntities = new ArrayList<>();
        String[] selectionArgs = {String.valueOf(patientId), "target"};
        String[] columns = {"json", "created_date_utc", "date_updated_utc"};
        Cursor cursor = dbHelper.getReadableDatabase()
                .query("pt_diet_preference", columns, "patient_id = ? AND remark = ? ", selectionArgs, null, null, null, "1");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String json = cursor.getString(cursor.getColumnIndex("json"));
                YourTargetMealEntity yourTargetMealEntity = gson.fromJson(json, YourTargetMealEntity.class);
                yourTargetMealEntity.setCreated_dat_utc(cursor.getLong(cursor.getColumnIndex("created_date_utc")));
                yourTargetMealEntity.setUpdated_date_utc(cursor.getLong(cursor.getColumnIndex("date_updated_utc")));
                targetMealEntities.add(yourTargetMealEntity);
            } while (cursor.moveToNext());
        }
        return targetMealEntities;
    }

    @Override
    public ArrayList<DashboardColorDetail> getBmiPatternData(int patientId) {
        return getBmiPatternCard(patientId);
    }

    /**
     * Produces twelve monthly bands starting at the month of the stored record's update time.
     * bmiPerDay spreads the gap between current and target BMI over the planned days: for current
     * 30, target 25 and 20 weeks, 140 days give about 0.0357 per day. If the planned week count is
     * zero, the double division gives infinity or NaN instead of throwing.
     */
    private ArrayList<DashboardColorDetail> getBmiPatternCard(int patientId) {
        ArrayList<YourTargetMealEntity> allWeightAndHeightData = getAllWeightAndHeightData(patientId);
        ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<>();
        FoodPreferenceInterfaceImpl foodPreferenceInterface = new FoodPreferenceInterfaceImpl(context);
        if (allWeightAndHeightData != null && allWeightAndHeightData.size() > 0) {
            YourTargetMealEntity yourTargetMealEntity = allWeightAndHeightData.get(0);
            double currentBMI = foodPreferenceInterface.getCurrentBMI(yourTargetMealEntity.getWeight(), yourTargetMealEntity.getHeight());
            double targetBMI = foodPreferenceInterface.getTargetBMI(currentBMI);
            double targetWeight = foodPreferenceInterface.getTargetWeight(targetBMI, yourTargetMealEntity.getWeight());
            double weeklyWeightToLoose = foodPreferenceInterface.getWeeklyWeightToLoose(currentBMI);
            int numberOfDays = foodPreferenceInterface.getNumberOfWeekToWeightLoose(yourTargetMealEntity.getWeight(), targetWeight, weeklyWeightToLoose) * 7;
            int numberOfMonths = numberOfDays / 30;
            // expected BMI change per day
            double bmiPerDay = (currentBMI - targetBMI) / numberOfDays;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(yourTargetMealEntity.getUpdated_date_utc());
            String monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

            // entries grouped by short month name
            HashMap<String, ArrayList<YourTargetMealEntity>> monthMap = new HashMap<>();
            // Keys are only the short month name, so entries from the same month of different
            // years share one group.
            for (int i = 0; i < allWeightAndHeightData.size(); i++) {
                Calendar.getInstance();
                calendar.setTimeInMillis(allWeightAndHeightData.get(i).getUpdated_date_utc());
                String entryMonthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                if (monthMap.containsKey(entryMonthName)) {
                    ArrayList<YourTargetMealEntity> monthEntities = monthMap.get(entryMonthName);
                    monthEntities.add(allWeightAndHeightData.get(i));
                    monthMap.put(entryMonthName, monthEntities);
                } else {
                    ArrayList<YourTargetMealEntity> monthEntities = new ArrayList<>();
                    monthEntities.add(allWeightAndHeightData.get(i));
                    monthMap.put(entryMonthName, monthEntities);
                }
            }

            // Each band gets its index and the current month label, then the calendar moves
            // forward one month.
            for (int i = 0; i < 12; i++) {
                DashboardColorDetail dashboardColorDetail = new DashboardColorDetail();
                dashboardColorDetail.setIndex(i);
                dashboardColorDetail.setLabel(monthName);
                if (monthMap.containsKey(monthName)) {
                    ArrayList<YourTargetMealEntity> monthEntities = monthMap.get(monthName);
                    // A month needs at least two entries to compare its first and last BMI; with
                    // exactly one entry neither avgValue nor colour is set.
                    if (monthEntities.size() > 1) {
                        YourTargetMealEntity firstEntity = monthEntities.get(0);
                        YourTargetMealEntity lastEntity = monthEntities.get(monthEntities.size() - 1);
                        double firstBMI = foodPreferenceInterface.getCurrentBMI(firstEntity.getWeight(), firstEntity.getHeight());
                        double lastBMI = foodPreferenceInterface.getCurrentBMI(lastEntity.getWeight(), lastEntity.getHeight());
                        int daysBetweenUsingJoda = daysBetweenUsingJoda(firstEntity.getUpdated_date_utc(),
                                lastEntity.getUpdated_date_utc());
                        double expectedChange = 0.0;
                        // Expected change is the elapsed days times bmiPerDay, and stays 0 when
                        // the last entry is not later than the first.
                        if (daysBetweenUsingJoda > 0) {
                            expectedChange = daysBetweenUsingJoda * bmiPerDay;
                        }
                        double actualChange = lastBMI - firstBMI;
                        dashboardColorDetail.setAvgValue(String.valueOf(lastBMI));
                        // Exact double equality picks the first colour and a larger actual change
                        // the second; a smaller change leaves the colour unset.
                        if (actualChange == expectedChange) {
                            dashboardColorDetail.setColor("#AAFF0C");
                        } else if (actualChange > expectedChange) {
                            dashboardColorDetail.setColor("#FF0000");
                        }
                    }
                } else {
                    // A month with no entries shows the projection currentBMI + 30 × bmiPerDay,
                    // about 31.07 for the example above, in white.
                    dashboardColorDetail.setAvgValue(String.valueOf(currentBMI + 30.0 * bmiPerDay));
                    dashboardColorDetail.setColor("#FFFFFF");
                }
                calendar.add(Calendar.MONTH, 1);
                monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                dashboardColorDetails.add(dashboardColorDetail);
            }
        }
        return dashboardColorDetails;
    }

    private int daysBetweenUsingJoda(long startDate, long endDate) {
        // Converts both millisecond values to calendar dates in the default time zone and counts
        // whole days between them; the result is negative when endDate is earlier.
        return Days.daysBetween(new LocalDate(startDate), new LocalDate(endDate)).getDays();
    }


}
