/*
 * Turns a patient's self-monitoring records into dashboard figures: per-tier counts and
 * percentages for blood pressure, average readings per pulse range, symptom tier shares and
 * per-day calendar colours, and month-by-month weight or BMI projections coloured against the
 * actual readings. Most calculations start from a list of DashboardColorDetail parsed with gson
 * from a record's JSON range string, then fill in counts, averages, labels and colours on those
 * objects in place. Pulse, height and weight figures come from the local pt_health_monitoring
 * table through dbHelper. It also builds the JSON sync request body for this data and checks
 * whether a response child id is already stored.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import com.torvovel.patientapp.calanderView.CalendarDecoration;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {

    /**
     * Source of every readable database used in this class for pulse averages, height and weight
     * look-ups, the last sync time and child-id checks.
     */
    private DbHelper dbHelper;
    Gson gson;
    private Context context;
    /**
     * Shared list type for gson when a CategoryItemName range is parsed in the symptom path; the
     * other calculations build an identical token locally.
     */
    Type typeDashBoardColor = new TypeToken<ArrayList<DashboardColorDetail>>(){}.getType();
    FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl;
    /**
     * Formats symptom percentages with exactly two decimals, so 37.5 becomes "37.50".
     * DecimalFormat is not thread-safe, so this shared instance should not be used from several
     * threads at once.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");


    /**
     * Counts each systolic/diastolic pair into index 1, 2 or 3 of the range list taken from the
     * first record, so that list must hold at least four entries and index 0 is never counted.
     * Values are rounded to whole numbers first; for example sys 120 and dia 90 fall in the 90–129
     * band with dia in 85–99, which adds one to index 2. A systolic value of 0 or below matches no
     * band and is not counted, but still counts in the denominator.
     */
    private ArrayList<DashboardColorDetail> bpCalculation(ArrayList<MonitoringEntity> monitoringData) {
        Type typeToken = new TypeToken<ArrayList<DashboardColorDetail>>(){}.getType();
        // Only the first record's range is used as the template for all readings, so the list must
        // not be empty.
        ArrayList<DashboardColorDetail> dashboardColorDetailArrayList = gson.fromJson(monitoringData.get(0).getRange(), typeToken);
        for (MonitoringEntity monitoringEntity : monitoringData) {
            int sysValue = ((int) Math.round(Float.parseFloat(monitoringEntity.getFirst_value())));
            int diaValue = ((int) Math.round(Float.parseFloat(monitoringEntity.getLast_value())));
            if ((sysValue > 0 && sysValue <= 89)) {
                if (diaValue > 99) {
                    dashboardColorDetailArrayList.get(3).setCount(dashboardColorDetailArrayList.get(3).getCount() + 1);
                } else {
                    dashboardColorDetailArrayList.get(2).setCount(dashboardColorDetailArrayList.get(2).getCount() + 1);
                }
            } else if ((sysValue > 89 && sysValue <= 129)) {
                if (diaValue >= 85 && diaValue <= 99) {
                    dashboardColorDetailArrayList.get(2).setCount(dashboardColorDetailArrayList.get(2).getCount() + 1);
                } else if (diaValue > 99) {
                    dashboardColorDetailArrayList.get(3).setCount(dashboardColorDetailArrayList.get(3).getCount() + 1);
                } else {
                    dashboardColorDetailArrayList.get(1).setCount(dashboardColorDetailArrayList.get(1).getCount() + 1);
                }
            } else if ((sysValue > 129 && sysValue <= 159)) {
                if (diaValue > 99) {
                    dashboardColorDetailArrayList.get(3).setCount(dashboardColorDetailArrayList.get(3).getCount() + 1);
                } else {
                    dashboardColorDetailArrayList.get(2).setCount(dashboardColorDetailArrayList.get(2).getCount() + 1);
                }
            } else if (sysValue > 159) {
                dashboardColorDetailArrayList.get(3).setCount(dashboardColorDetailArrayList.get(3).getCount() + 1);
            }
        }
        for (DashboardColorDetail colorDetail : dashboardColorDetailArrayList) {
            // Share of all readings in this tier, rounded to a whole percent: 3 of 8 readings
            // gives round(37.5) = 38, stored as "38%".
            long avg = Math.round((colorDetail.getCount() * 100.0) / monitoringData.size());
            colorDetail.setAvgValue(avg + "%");
        }
        return dashboardColorDetailArrayList;
    }

    @Override
    public ArrayList<DashboardColorDetail> pulseCalculation(MonitoringEntity monitoringEntity) {
        return pulseCalc(monitoringEntity);
    }

    /**
     * For every range entry, runs one average query over all stored readings of this item that
     * fall in that entry's bounds, and writes the result into the entry's avgValue.
     */
    private ArrayList<DashboardColorDetail> pulseCalc(MonitoringEntity monitoringEntity) {

        Type typeToken = new TypeToken<ArrayList<DashboardColorDetail>>(){}.getType();
        ArrayList<DashboardColorDetail> dashboardColorDetailArrayList = gson.fromJson(monitoringEntity.getRange(), typeToken);

        String healthItemData = monitoringEntity.getItemName();
        for (DashboardColorDetail dashboardColorDetail : dashboardColorDetailArrayList) {

            // Min and max may hold several bounds separated by "/", paired by position, so max
            // needs at least as many parts as min. For example min "60/100" and max "80/120" yield
            // two BETWEEN clauses with arguments 60, 80 and 100, 120.
            String[] minContent = dashboardColorDetail.getMin().split("/");
            String[] maxContent = dashboardColorDetail.getMax().split("/");

            List<String> whereCondition = new ArrayList<>();
            List<String> whereArgs = new ArrayList<>();
            whereArgs.add(String.valueOf(healthItemData));

            for (int i = 0; i < minContent.length; ++i) {
                String condition = "value BETWEEN ? and ?";
                whereCondition.add(condition);
                whereArgs.add(minContent[i]);
                whereArgs.add(maxContent[i]);
            }

            // The joined clauses are wrapped in parentheses so the itemName filter applies to
            // every OR branch, giving "itemName = ? and (value BETWEEN ? and ? OR value BETWEEN ?
            // and ?)". Values are bound as arguments, not concatenated.
            String sql = "Select avg(value) as average from pt_health_monitoring" +
                    " where " + "itemName" + " = ? and "
                    + whereCondition.stream().map(i -> i)
                    .collect(Collectors.joining(" OR ", "(", ")"));

            // An aggregate query returns one row even when no readings match, in which case the
            // average column is SQL NULL; the "0" default only remains when the cursor has no rows
            // at all.
            String avgValue = "0";//Default
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, whereArgs.toArray(new String[0]));
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                avgValue = cursor.getString(cursor.getColumnIndex("average"));
            }
            dashboardColorDetail.setAvgValue(avgValue);

        }
        return dashboardColorDetailArrayList;

    }


    /**
     * Reads BPRange.json through Helper.ReadFromfile using the stored context and parses its whole
     * content as a JSON array.
     */
    private JsonArray getBPArrayJsonArrayForMonitoring() {
        String jsonString = Helper.ReadFromfile("BPRange.json", context);
        JsonParser parser = new JsonParser();
        JsonArray jsonArray = parser.parse(jsonString).getAsJsonArray();
        return jsonArray;
    }

    @Override
    public ArrayList<DashboardColorDetail> getSymptomsPatttern(ArrayList<MonitoringEntity> symtomsMonitoringData) {
        return getSymptomsPattternDetail(symtomsMonitoringData);
    }

    @Override
    public int getDateFromCalander(Long updatedDateTimeUTC) {
        return date(updatedDateTimeUTC);
    }

    /**
     * Day of month (1–31) in the device's default time zone, so readings on the same day number of
     * different months give the same value.
     */
    private int date(Long updatedDateTimeUTC) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(updatedDateTimeUTC);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    private ArrayList<DashboardColorDetail> getData(ArrayList<CategoryItemName> categoryItemNamesList) {
        Type type = new TypeToken<ArrayList<DashboardColorDetail>>() {
        }.getType();
        return null;
    }

    /**
     * Picks the range template from the first category item, across all records in order, that is
     * not "None" and whose range parses to exactly four entries. If none qualifies, the empty list
     * is handed on and the result is empty.
     */
    private ArrayList<DashboardColorDetail> getSymptomsPattternDetail(ArrayList<MonitoringEntity> symtomsMonitoringData) {
        ArrayList<DashboardColorDetail> dashboardColorDetailArrayList = new ArrayList<>();
        for (MonitoringEntity monitoringEntity : symtomsMonitoringData) {
            ArrayList<CategoryItemName> categoryItemNamesList = monitoringEntity.getCategoryItemNames();
            if (categoryItemNamesList != null && categoryItemNamesList.size() > 0) {
                for (CategoryItemName categoryItemName : categoryItemNamesList) {

                    if (categoryItemName.getItemName().equalsIgnoreCase("None")) {
                        continue;
                    }
                    ArrayList<DashboardColorDetail> dashboardList = gson.fromJson(categoryItemName.getRange(), typeDashBoardColor);
                    if (dashboardList != null && dashboardList.size() == 4) {
                        dashboardColorDetailArrayList = dashboardList;
                        break;
                    }
                }
            }
            if (dashboardColorDetailArrayList.size() > 0) {
                break;
            }
        }
        return calculationForSymtopms(symtomsMonitoringData, dashboardColorDetailArrayList);
    }

    @Override
    public ArrayList<CalendarDecoration> getSymptomsCalendarDetail(ArrayList<MonitoringEntity> symptomsMonitoringList) {
        return getSymptomsDetail(symptomsMonitoringList);
    }

    /**
     * Builds one calendar decoration per day-of-month group, coloured by the entry with the
     * largest avgValue among that group's calculated items.
     */
    private ArrayList<CalendarDecoration> getSymptomsDetail(ArrayList<MonitoringEntity> symptomsMonitoringList) {
        ArrayList<CalendarDecoration> calendarDecorationList = new ArrayList<>();
        // Group entries by day of month
        Map<Integer, List<MonitoringEntity>> symptomsMap = symptomsMonitoringList.stream()
                .collect(Collectors.groupingBy(p -> getDateFromCalander(p.getUpdatedDateTimeUTC()), Collectors.toList()));
        Set<Integer> dateSet = symptomsMap.keySet();
        for (Integer date : dateSet) {
            List<MonitoringEntity> monitoringEntities = symptomsMap.get(date);
            ArrayList<DashboardColorDetail> dashboardColorDetailArrayList = calculateSubItems((ArrayList<MonitoringEntity>) monitoringEntities);
            if (dashboardColorDetailArrayList != null && dashboardColorDetailArrayList.size() > 0) {
                DashboardColorDetail dashboardColorDetail = dashboardColorDetailArrayList.stream().max(Comparator.comparing(DashboardColorDetail::getAvgValue)).get();
                // The decoration's time is taken from the first entity in the group, and its
                // colour from the winning entry.
                calendarDecorationList.add(new CalendarDecoration(monitoringEntities.get(0).getUpdatedDateTimeUTC(), dashboardColorDetail.getColor(), null));
            }
        }

        return calendarDecorationList;
    }

    /**
     * Tallies every category item into the template's tiers via sympCalc, then turns counts into
     * percentages of all items that matched a tier; items that matched none are left out of the
     * total.
     */
    private ArrayList<DashboardColorDetail> calculationForSymtopms(List<MonitoringEntity> monitoringData, ArrayList<DashboardColorDetail> dashboardColorDetailArrayList) {
        int symptomsDataCount = 0;
        for (MonitoringEntity symtomsMonitoring : monitoringData) {

            ArrayList<CategoryItemName> categoryItemNamesList = symtomsMonitoring.getCategoryItemNames();
            if (categoryItemNamesList != null && categoryItemNamesList.size() > 0) {

                for (CategoryItemName categoryItemName : categoryItemNamesList) {
                    if (categoryItemName.getOptionValue() != null && categoryItemName.getOptionValue().size() > 0) {
                        // Exactly two option values means the item is matched by its name against
                        // the tier labels; otherwise the id of the first option is parsed as an
                        // integer and matched against the tier ranges.
                        if (categoryItemName.getOptionValue().size() == 2) {
                            symptomsDataCount = sympCalc(categoryItemName.getItemName(), -1, dashboardColorDetailArrayList, symptomsDataCount);
                        } else {
                            symptomsDataCount = sympCalc(null, Integer.parseInt(categoryItemName.getOptionValue().get(0).getId()), dashboardColorDetailArrayList, symptomsDataCount);
                        }
                    }
                }
            }
        }

        for (DashboardColorDetail dashboardColorDetail : dashboardColorDetailArrayList) {
            // The value from avg is multiplied by 100 and written with two decimals and a percent
            // sign, for example 37.5 becomes "37.50%".
            double value = avg(dashboardColorDetail.getCount(), symptomsDataCount) * 100;
            dashboardColorDetail.setAvgValue(decimalFormat.format(value) + "%");
        }
        return dashboardColorDetailArrayList;
    }

    /**
     * Adds one to the first tier that matches and one to the running total, then stops, so one
     * item is never counted twice. A non-empty name is compared to labels ignoring case; otherwise
     * suitableId must lie within the tier's min and max inclusive, for example id 3 with tiers 0–2
     * and 3–5 lands in the second. With no match the total is returned unchanged.
     */
    private int sympCalc(String fullItemText, int suitableId, ArrayList<DashboardColorDetail> dashboardColorDetailArrayList, int symptomsDataCount) {

        for (DashboardColorDetail dashboardColorDetail : dashboardColorDetailArrayList) {

            if (!TextUtils.isEmpty(fullItemText)) {
                if (fullItemText.equalsIgnoreCase(dashboardColorDetail.getLabel())) {
                    dashboardColorDetail.setCount(dashboardColorDetail.getCount() + 1);
                } else {
                    continue;
                }
            } else {
                // The -1 check keeps an absent id from matching any range; min and max must parse
                // as integers here.
                if (suitableId != -1 && suitableId >= Integer.parseInt(dashboardColorDetail.getMin()) && suitableId <= Integer.parseInt(dashboardColorDetail.getMax())) {
                    dashboardColorDetail.setCount(dashboardColorDetail.getCount() + 1);
                } else {
                    continue;
                }
            }
            symptomsDataCount = symptomsDataCount + 1;
            break;
        }
        return symptomsDataCount;
    }

    @Override
    public ArrayList<DashboardColorDetail> monthValueCalculation(ArrayList<MonitoringEntity> monitoringEntityHMDashboardArrayList, final int patientId, final int selectedYear) {
        // The item name of the first record chooses the path: "Weight" in any case goes to the
        // weight projection, anything else to the BMI one. The list must not be empty.
        if (monitoringEntityHMDashboardArrayList.get(0).getItemName().equalsIgnoreCase("Weight")) {
            return weightCalculation(monitoringEntityHMDashboardArrayList, patientId, selectedYear);
        } else {
            return BMICalculation(monitoringEntityHMDashboardArrayList, patientId, selectedYear);
        }

    }

    /**
     * Projects a monthly weight path from the latest weight down to a target weight and colours
     * each month by how far its latest actual reading sits from the projected value. The result is
     * empty when no height is stored, when the weekly loss is zero, or when the current BMI is
     * already at or below the target or between 19 and 24.
     */
    public ArrayList<DashboardColorDetail> weightCalculation(ArrayList<MonitoringEntity> monitoringEntityHMDashboardArrayList, final int patientId, final int selectedYear) {
        ArrayList<DashboardColorDetail> dashboardColorDetailArrayList = new ArrayList<>();
        FoodPreferenceInterfaceImpl foodPreferenceInterface;
        String color;
        foodPreferenceInterface = new FoodPreferenceInterfaceImpl(context);
        // Sorted oldest first by createdDateTimeUTC, compared as decimal strings, so the last
        // element is the current weight and the first sets the start month.
        List<MonitoringEntity> patientMonitoringList = monitoringEntityHMDashboardArrayList.stream().sorted((first, second) -> String.valueOf(first.getCreatedDateTimeUTC()).compareTo(String.valueOf(second.getCreatedDateTimeUTC())))
                .collect(Collectors.toList());

        // Latest stored Height value for the patient; the unit column is selected but not read, so
        // the stored value is used as metres directly.
        String rawQuery = "Select value, unit from pt_health_monitoring WHERE " + "itemName" +
                " = 'Height' AND patient_id = " + patientId + " ORDER BY createdDateTimeUTC DESC Limit 1";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(rawQuery, null);
        // Stays 0 when no height row exists, which leaves currBMI and requiredBMI at 0 and makes
        // the check below return an empty list.
        double heightInMeter = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (!TextUtils.isEmpty(cursor.getString(0)))
                heightInMeter = Double.parseDouble(cursor.getString(0));
        }

        double currentWeight = Double.parseDouble((patientMonitoringList.get(patientMonitoringList.size() - 1).getValue()));

        // Keyed by month number 1–12 only, so readings from the same month of different years
        // share one bucket.
        Map<Integer, List<MonitoringEntity>> monthValueMap = patientMonitoringList.stream().collect(Collectors.groupingBy(p -> monthNumber(p.getCreatedDateTimeUTC()), Collectors.toList()));

        double totalWeightToLoose = 0.0;
        double currBMI = 0.0;
        double requiredBMI = 0.0;
        double requiredWeight = 0.0;
        double totalNumberMonths = 0.0;
        double weeklyWeightToLoose = 0.0;
        if (heightInMeter > 0) {
            currBMI = foodPreferenceInterface.getCurrentBMI(currentWeight, heightInMeter);
            requiredBMI = foodPreferenceInterface.getTargetBMI(currBMI);
            requiredWeight = foodPreferenceInterface.getTargetWeight(requiredBMI, heightInMeter);

            // The target weight is written onto the last element of the caller's unsorted list,
            // not the sorted copy.
            monitoringEntityHMDashboardArrayList.get(monitoringEntityHMDashboardArrayList.size() - 1).setTarget_value(String.valueOf(requiredWeight));
            weeklyWeightToLoose = foodPreferenceInterface.getWeeklyWeightToLoose(currBMI);
            if (weeklyWeightToLoose == 0)
                return dashboardColorDetailArrayList;
            // Weekly loss is turned into a 30-day loss, so 0.5 per week becomes about 2.14 per
            // month.
            weeklyWeightToLoose = (weeklyWeightToLoose / 7) * 30;
            totalWeightToLoose = currentWeight - requiredWeight;
            // Rounded up so the last month reaches the target: losing 10 at 2.14 per month gives
            // 4.67, so 5 months, and the loop then yields 6 entries for indexes 0 to 5.
            totalNumberMonths = Math.ceil(totalWeightToLoose / weeklyWeightToLoose);
        }
        if (currBMI <= requiredBMI) {
            return dashboardColorDetailArrayList;
        } else if (currBMI >= 19 && currBMI <= 24) {
            return dashboardColorDetailArrayList;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(patientMonitoringList.get(0).getCreatedDateTimeUTC());
        // Starts at the month of the earliest reading and moves one calendar month per step.
        for (int index = 0; index <= totalNumberMonths; index++) {
            DashboardColorDetail dashboardColorDetail = new DashboardColorDetail();
            dashboardColorDetail.setLabel(monthName(calendar.getTimeInMillis()));
            int monthNumber = monthNumber(calendar.getTimeInMillis());

            if (index <= totalNumberMonths) {
                float originalValue = (float) (currentWeight - (index * weeklyWeightToLoose));
                // The final step is pinned to the exact target weight instead of the linear value.
                if (index == totalNumberMonths) {
                    originalValue = (float) requiredWeight;
                }
                if (monthValueMap.containsKey(monthNumber)) {
                    List<MonitoringEntity> monitoringEntities = monthValueMap.get(monthNumber);
                    MonitoringEntity monitoringEntity1 = monitoringEntities.stream().max(Comparator.comparing(MonitoringEntity::getUpdatedDateTimeUTC)).get();
                    // The month's latest reading is truncated to a whole number before comparison.
                    int dataValue = Integer.parseInt(String.valueOf((int) Double.parseDouble(monitoringEntity1.getValue())).split("\\.")[0]);
                    dashboardColorDetail.setLabelValue(String.valueOf(originalValue));
                    dashboardColorDetail.setAvgValue(String.valueOf(originalValue));
                    // Gap between the actual and projected value as a percent of one month's loss:
                    // with actual 78, projected 77.86 and 2.14 per month, this is about 6.5, which
                    // picks "#FF0000".
                    double result = ((dataValue - originalValue) / weeklyWeightToLoose)*100;
                    if (result > 75)
                        color = "#AAFF0C";
                    else if (result > 25 && result <= 75) {
                        color = "#FE5B10";
                    } else {
                        color = "#FF0000";
                    }
                    dashboardColorDetail.setColor(color);
                } else {
                    dashboardColorDetail.setLabelValue(String.valueOf(originalValue));
                    dashboardColorDetail.setAvgValue(String.valueOf(originalValue));
                    // Months without a reading show the projected value; months that have already
                    // begun get "#A09C9C", later months "#FFFFFF".
                    dashboardColorDetail.setColor(calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis() ? "#A09C9C" : "#FFFFFF");
                }
            }
            calendar.add(Calendar.MONTH, 1);
            dashboardColorDetailArrayList.add(dashboardColorDetail);
        }
        return dashboardColorDetailArrayList;
    }

    /**
     * Projects monthly BMI-path values from the latest value in the list down to the value that
     * getTargetBMI returns for it, and colours months that have readings. The result is empty when
     * the latest value is at or below that target, between 19 and 24, or when the monthly loss is
     * not positive.
     */
    private ArrayList<DashboardColorDetail> BMICalculation(ArrayList<MonitoringEntity> monitoringEntityHMDashboardArrayList, final int patientId, final int selectedYear) {
        ArrayList<DashboardColorDetail> dashboardColorDetailArrayList = new ArrayList<>();

        String color;
        FoodPreferenceInterfaceImpl preferenceInterfaceImpl;
        preferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(context);

        // Sorted oldest first by updatedDateTimeUTC compared as decimal strings; the last element
        // supplies currWeight and the first sets the start month.
        List<MonitoringEntity> patientMonitoringList = monitoringEntityHMDashboardArrayList.stream().sorted((first, second) -> String.valueOf(first.getUpdatedDateTimeUTC()).compareTo(String.valueOf(second.getUpdatedDateTimeUTC())))
                .collect(Collectors.toList());

        // Reads the latest Weight value for the patient; it is parsed into heightInMeter and
        // passed to getTargetWeight.
        String rawQuery = "Select value from pt_health_monitoring WHERE " + "itemName" +
                " = 'Weight' AND patient_id = " + patientId + " ORDER BY updatedDateTimeUTC DESC Limit 1";
        double heightInMeter = 0;
        double currWeight = Double.parseDouble(patientMonitoringList.get(patientMonitoringList.size() - 1).getValue());
        // getTargetBMI is called on the foodPreferenceInterfaceImpl field, while the other helper
        // calls use the local instance created above.
        double currBMI = foodPreferenceInterfaceImpl.getTargetBMI(currWeight);
        if (currWeight <= currBMI) {
            return dashboardColorDetailArrayList;
        } else if (currWeight >= 19 && currWeight <= 24) {
            return dashboardColorDetailArrayList;
        }

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(rawQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (!TextUtils.isEmpty(cursor.getString(0)))
                heightInMeter = Double.parseDouble(cursor.getString(0));
        }
        double requiredWeight = preferenceInterfaceImpl.getTargetWeight(currBMI, heightInMeter);
        double weeklyWeightToLoose = preferenceInterfaceImpl.getWeeklyWeightToLoose(currWeight);
        weeklyWeightToLoose = (weeklyWeightToLoose / 7) * 30;

        if (weeklyWeightToLoose <= 0) {
            return dashboardColorDetailArrayList;
        }
        // The number of months comes from requiredWeight divided by the 30-day loss, rounded up.
        double totalNumberMonths = Math.ceil(requiredWeight / weeklyWeightToLoose);
        // Even step per month between currWeight and currBMI: with 30, a target of 24 and 3
        // months, each step is 2, giving 30, 28, 26 and 24.
        double weightInEachMonth = (currWeight - currBMI) / totalNumberMonths;

        Map<Integer, List<MonitoringEntity>> monthValueMap = patientMonitoringList.stream().collect(Collectors.groupingBy(p -> monthNumber(p.getUpdatedDateTimeUTC()), Collectors.toList()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(patientMonitoringList.get(0).getUpdatedDateTimeUTC());
        for (int index = 0; index <= totalNumberMonths; index++) {

            DashboardColorDetail dashboardColorDetail = new DashboardColorDetail();
            dashboardColorDetail.setLabel(monthName(calendar.getTimeInMillis()));
            int monthNumber = monthNumber(calendar.getTimeInMillis());
            if (index <= totalNumberMonths) {
                double originalBMIValue = currWeight - (index * weightInEachMonth);
                if (monthValueMap.containsKey(monthNumber)) {
                    List<MonitoringEntity> monitoringEntities = monthValueMap.get(monthNumber);
                    MonitoringEntity monitoringEntity = monitoringEntities.stream().max(Comparator.comparing(MonitoringEntity::getUpdatedDateTimeUTC)).get();
                    // The month's latest reading is truncated to an int and shown as-is instead of
                    // the projected value.
                    int bmiValue = (int) Double.parseDouble(monitoringEntity.getValue());
                    dashboardColorDetail.setLabelValue(String.valueOf(bmiValue));
                    dashboardColorDetail.setAvgValue(String.valueOf(bmiValue));
                    double result = ((bmiValue - originalBMIValue) / weightInEachMonth) * 100;
                    // A reading below the projected value is always "#FF0000"; otherwise the gap
                    // as a percent of one month's step picks the colour, with above 75 giving
                    // "#AAFF0C" and above 25 giving "#FE5B10".
                    if (bmiValue < originalBMIValue) {
                        color = "#FF0000";
                    } else {
                        if (result > 75)
                            color = "#AAFF0C";
                        else if (result > 25 && result <= 75) {
                            color = "#FE5B10";
                        } else {
                            color = "#FF0000";
                        }
                    }
                    dashboardColorDetail.setColor(color);
                } else {
                    // Months without a reading show the projected value truncated to an int, in
                    // "#A09C9C" if the month has already begun and "#FFFFFF" otherwise.
                    int bmiValue = (int) originalBMIValue;
                    dashboardColorDetail.setLabelValue(String.valueOf(bmiValue));
                    dashboardColorDetail.setAvgValue(String.valueOf(bmiValue));
                    dashboardColorDetail.setColor(calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis() ? "#A09C9C" : "#FFFFFF");
                }
            }

            calendar.add(Calendar.MONTH, 1);
            dashboardColorDetailArrayList.add(dashboardColorDetail);

        }
        return dashboardColorDetailArrayList;

    }


    /**
     * Month of the timestamp as 1–12 in the default time zone, since Calendar.MONTH starts at 0.
     */
    private int monthNumber(Long updatedDateTimeUTC) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(updatedDateTimeUTC);
        int month = calendar.get(Calendar.MONTH) + 1;
        return month;
    }

    /**
     * Short month name in the device's default locale, for example "Jan" under an English locale.
     */
    private String monthName(Long updatedDateTimeUTC) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(updatedDateTimeUTC);
        String monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
        return monthName;
    }


    @Override
    public String requestDataForDrPtSelfMonitoring(int ptUserId, String component) {
        return createRequestForDrPtSelfMonitoring(ptUserId, component);
    }


    /**
     * Builds the JSON request body for syncing this data, starting from the last sync time stored
     * for the user under "dr_pt_self_monitoring".
     */
    private String createRequestForDrPtSelfMonitoring(int ptUserId, String component) {
        long lastSynchronizedTimeStamp = dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(ptUserId, "dr_pt_self_monitoring");
        // A refresh request is sent as a full sync: the type becomes "first_time" and the
        // timestamp 0.
        if ("fromRefreshData".equalsIgnoreCase(component)) {
            component = "first_time";
            lastSynchronizedTimeStamp = 0;
        }
        // Steps back five minutes (300000 ms) so that records changed just before the last sync
        // are fetched again; a stored 1,000,000 becomes 700,000. component must not be null at the
        // next line.
        if (lastSynchronizedTimeStamp > 0) lastSynchronizedTimeStamp -= 300000;
        // Any first-time sync asks for everything, overriding the adjusted timestamp.
        if (component.equalsIgnoreCase("first_time")) lastSynchronizedTimeStamp = 0;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("patient_id", ptUserId);
        jsonObject.addProperty("callNewAPI", true);
        jsonObject.addProperty("last_synchronized_time_from_server", lastSynchronizedTimeStamp);
        jsonObject.addProperty("from_app", "PatientApp");
        jsonObject.addProperty("sync_type", component);

        // The property order set above is kept in the serialized string.
        Gson gson = new Gson();
        return gson.toJson(jsonObject);
    }


    @Override
    public int saveResponseDataForMonitoring(ArrayList<MonitoringEntity> monitoringEntityList, int ptUserId) {
        return saveResponseDataOfMonitoring(monitoringEntityList, ptUserId);
    }



    /**
     * True when at least one pt_health_monitoring row already carries this response child id; the
     * id is put directly into the where clause as an integer.
     */
    private boolean isChildIdExist(int patientMonitorResponseChild) {
        String[] projection = {"id"};
        String whereClause = "ptMonitorResponseChildId = " + patientMonitorResponseChild;
        Cursor cursor = dbHelper.getReadableDatabase().query("pt_health_monitoring", projection, whereClause, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            return true;
        } else {
            return false;
        }
    }

}
