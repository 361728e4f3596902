/*
 * Tests the dashboard detail screen by storing readings in the local monitoring table and opening
 * the item's card from the Dashboard. Each test signs a patient in and answers the baseline. It
 * then registers the item with monitorItem, builds a MonitoringEntity with vital and stores
 * readings at chosen times with save. openDetail scrolls the dashboard list to the card, taps it
 * and checks that the detail screen opened. Charts are checked through the chart library's view
 * ids: axis labels and legends as text, bars and bands as child view heights, and the calendar by
 * drawing it onto a recording Canvas.
 */
package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.calanderView.CalendarView;
import com.torvovel.patientapp.monitoring.MonitorTestApp;
import com.torvovel.patientapp.newdashboardui.Dashboard;
import com.torvovel.patientapp.newdashboardui.DashboardDetailActivity;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A dashboard card opens the item's detail screen (DashboardDetailActivity), which shows
 * the stored readings as the item asks: a BarChart (bars, bands, axes, legends) by day, week and month, a month calendar
 * marking the days, or a list of investigation results each with its chart.
 */
@RunWith(RobolectricTestRunner.class)
public class CDashboardChartsTest extends AppTest {

    /**
     * Two series options, each with a scale and one alert band: systolic 40-250 with an alert at
     * 90-130, and diastolic 30-150 with an alert at 60-85. The lower minimum, 30, becomes the
     * chart's y-axis floor.
     */
    private static final String BP_OPTIONS = "[{\"displayLabel\":\"Systolic\",\"id\":\"1\",\"minValue\":\"40\",\"maxValue\":\"250\","
            + "\"alertOptionValue\":[{\"lowerValue\":\"90\",\"higherValue\":\"130\"}]},"
            + "{\"displayLabel\":\"Diastolic\",\"id\":\"2\",\"minValue\":\"30\",\"maxValue\":\"150\","
            + "\"alertOptionValue\":[{\"lowerValue\":\"60\",\"higherValue\":\"85\"}]}]";
    /**
     * Four coloured ranges, split at 90, 130 and 160 across 0-250; they are set on the reading so
     * that the range blocks show.
     */
    private static final String BP_RANGE = "[{\"index\":0,\"label\":\"Low\",\"min\":\"0\",\"max\":\"89\",\"color\":\"#2196F3\"},"
            + "{\"index\":1,\"label\":\"Normal\",\"min\":\"90\",\"max\":\"129\",\"color\":\"#4CAF50\"},"
            + "{\"index\":2,\"label\":\"High\",\"min\":\"130\",\"max\":\"159\",\"color\":\"#FF9800\"},"
            + "{\"index\":3,\"label\":\"Very high\",\"min\":\"160\",\"max\":\"250\",\"color\":\"#F44336\"}]";

    @Test
    public void bloodPressureChartDrawsTheReadingsWithBandsAndAxes() {
        // Each test uses its own patient id and phone number for its stored readings.
        int patientId = 6901;
        MonitorTestApp.signIn(patientId, "Asha", "9811122299");
        baselineAnswered(patientId);
        // The item's question id, 11, is the same one given to the reading built next.
        MonitorTestApp.monitorItem(patientId, "Blood Pressure", "EditText", 11, "mmHg");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 10);
        today.set(Calendar.MINUTE, 30);
        // The time is fixed at 10:30 today, so the first reading falls in the hour-10 slot; the
        // second, 3,600,000 ms later, falls at 11:30.
        long morning = today.getTimeInMillis();
        MonitoringEntity reading = vital(patientId, "Blood Pressure", "mmHg", 11, new JsonParser().parse(BP_OPTIONS).getAsJsonArray());
        reading.setDisplayBlockPattern(true);
        reading.setRange(new JsonParser().parse(BP_RANGE).getAsJsonArray());
        // The full text goes in value and the two numbers go in first and last value, one for each
        // of the reading's two bars.
        save(reading, "120/80", "120", "80", morning);
        save(reading, "140/90", "140", "90", morning + 3600_000L);

        AppDriver driver = openDetail("Blood Pressure");
        // the readings' range blocks show, with no "No range" in their place
        assertFalse(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).contains("No range"));

        View chart = driver.view(R.id.barChartView);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // the x axis: the day view's quarter-day marks
        assertEquals(List.of("12 AM", "6", "12 PM", "6"), texts(chart.findViewById(com.torvovel.chartlib.R.id.xAxis_container)));
        // the y axis runs from the lowest option's minimum to the highest reading and a tenth more
        List<String> yLabels = texts(chart.findViewById(com.torvovel.chartlib.R.id.yAxis_container));
        // Worked numbers: the floor is 30 from the diastolic minimum, the top is 140 × 1.1 = 154,
        // and the five labels are (154 − 30) / 4 = 31 apart: 154, 123, 92, 61, 30.
        assertEquals(List.of("154", "123", "92", "61", "30"), yLabels);
        // the legends name the two series
        assertEquals(List.of("Systolic", "Diastolic"), texts(chart.findViewById(com.torvovel.chartlib.R.id.legends)));
        ViewGroup bars = chart.findViewById(com.torvovel.chartlib.R.id.bar_container);
        List<Integer> bands = new ArrayList<>();
        List<Integer> barHeights = new ArrayList<>();
        int slots = 0;
        for (int i = 0; i < bars.getChildCount(); i++) {
            View child = bars.getChildAt(i);
            // Children of the bar container are sorted by kind. A ColorDrawable background with
            // alpha 66 marks an alert band, and its height is kept. Any other RelativeLayout is an
            // hour slot, and its non-zero child heights are the bars. The band check runs first,
            // so a band is never also counted as a slot.
            if (child.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) child.getBackground()).getColor()) == 66) {
                bands.add(child.getHeight());
            } else if (child instanceof RelativeLayout) {
                slots++;
                for (int b = 0; b < ((ViewGroup) child).getChildCount(); b++) {
                    int h = ((ViewGroup) child).getChildAt(b).getHeight();
                    if (h > 0) barHeights.add(h);
                }
            }
        }
        // the two alert bands, systolic 90-130 wider than diastolic 60-85
        assertEquals(bands.toString(), 2, bands.size());
        // Band height follows the alert span: systolic 130 − 90 = 40 against diastolic 85 − 60 =
        // 25.
        assertTrue(bands.toString(), bands.get(0) > bands.get(1) && bands.get(1) > 0);
        // one slot an hour; the two readings' hours hold a systolic and a diastolic bar each,
        // as tall as the readings: 120/80, then 140/90
        assertEquals(24, slots);
        assertEquals(barHeights.toString(), 4, barHeights.size());
        // Bars come in slot order, with systolic before diastolic within a slot, so by height the
        // list is 120, 80, 140, 90: index 2 > 0 > 3 > 1 > 0.
        assertTrue(barHeights.toString(), barHeights.get(2) > barHeights.get(0) && barHeights.get(0) > barHeights.get(3)
                && barHeights.get(3) > barHeights.get(1) && barHeights.get(1) > 0);
    }

    @Test
    public void weightChartDrawsTheReadingsAndThePlan() {
        int patientId = 6904;
        MonitorTestApp.signIn(patientId, "Asha", "9811122266");
        // the profile the sign-in stores: the weight shows in kg
        CommanStoredPreferences.setSentenceStringPref(MonitorTestApp.app(), "profilePtCountryName", "India");
        baselineAnswered(patientId);
        MonitorTestApp.monitorItem(patientId, "Weight", "EditText", 12, "kg");
        Calendar today = Calendar.getInstance();
        // Only the hour is set, so today's readings land in hours 10 and 13 whatever the current
        // minute.
        today.set(Calendar.HOUR_OF_DAY, 10);
        MonitoringEntity weight = vital(patientId, "Weight", "kg", 12, null);
        weight.setMonthCalendar(true);
        Calendar earlier = (Calendar) today.clone();
        // Two days before today, which may fall in last month; the month-view check below allows
        // for that.
        earlier.add(Calendar.DAY_OF_MONTH, -2);
        // stored as taken, the oldest first
        save(weight, "88", "88", null, earlier.getTimeInMillis());
        save(weight, "92", "92", null, today.getTimeInMillis());
        // Today holds 92 and then 90, so 90 is today's latest reading.
        save(weight, "90", "90", null, today.getTimeInMillis() + 3 * 3600_000L);

        AppDriver driver = openDetail("Weight");

        // the day view, today: one bar an hour, the readings' hours hold bars as tall as the readings
        View chart = driver.view(R.id.barChartView);
        List<Integer> heights = barHeights(chart);
        assertEquals(heights.toString(), 24, heights.size());
        // Exactly hours 10 and 13 must have a bar, and 92 at hour 10 must stand taller than 90 at
        // hour 13.
        for (int h = 0; h < 24; h++) assertEquals(heights.toString(), h == 10 || h == 13, heights.get(h) > 0);
        assertTrue(heights.toString(), heights.get(10) > heights.get(13));
        // The bottom label is the item's minValue of 40 set in vital, and the labels step by 15 up
        // to 100.
        assertEquals(List.of("100", "85", "70", "55", "40"), texts(chart.findViewById(com.torvovel.chartlib.R.id.yAxis_container)));
        // the weight plan, month by month from this month's latest weight
        RecyclerView plan = driver.view(R.id.rv_data_list);
        assertTrue(plan.getAdapter().getItemCount() > 1);
        Calendar month = Calendar.getInstance();
        List<String> planTexts = texts(plan);
        // The month name is compared in the default locale; the first plan row is this month,
        // followed by 90, the month's latest weight.
        assertEquals(planTexts.toString(), month.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()), planTexts.get(0));
        assertEquals(planTexts.toString(), "90", planTexts.get(1));
        month.add(Calendar.MONTH, 1);
        // Index 2 holds next month's name, so the plan rows run month after month.
        assertEquals(planTexts.toString(), month.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()), planTexts.get(2));

        // the week tab, a bar a day ending today: the two dates hold the day's latest readings, 88 and 90
        driver.click(R.id.tv_week_view);
        // the tap restyles the period tabs alone, not the weight shown above the chart
        assertNull(driver.view(R.id.tv_data_value_average).getBackground());
        heights = barHeights(chart);
        assertEquals(heights.toString(), 7, heights.size());
        // The seven bars end with today at index 6; two days back is index 4, holding 88, and
        // today's latest reading, 90, must be taller.
        for (int d = 0; d < 7; d++) assertEquals(heights.toString(), d == 4 || d == 6, heights.get(d) > 0);
        assertTrue(heights.toString(), heights.get(6) > heights.get(4));
        // the month tab, a bar for each day of this month
        driver.click(R.id.tv_month_view);
        heights = barHeights(chart);
        // There is one bar for each day of the current month, as many as getActualMaximum gives.
        assertEquals(heights.toString(), today.getActualMaximum(Calendar.DAY_OF_MONTH), heights.size());
        for (int d = 1; d <= heights.size(); d++) {
            // Day d sits at index d − 1. The earlier day counts only if it falls in this month;
            // when today is the 1st or the 2nd, it belongs to last month and only today has a bar.
            assertEquals(heights.toString(), d == today.get(Calendar.DAY_OF_MONTH)
                    || d == earlier.get(Calendar.DAY_OF_MONTH) && earlier.get(Calendar.MONTH) == today.get(Calendar.MONTH), heights.get(d - 1) > 0);
        }
    }

    /** The heights of the chart's bar slots, in order. */
    private static List<Integer> barHeights(View chart) {
        List<Integer> heights = new ArrayList<>();
        ViewGroup bars = chart.findViewById(com.torvovel.chartlib.R.id.bar_container);
        for (int i = 0; i < bars.getChildCount(); i++) {
            // Only RelativeLayout children count, and each slot's own height is taken rather than
            // the heights of its inner bars.
            if (bars.getChildAt(i) instanceof RelativeLayout) heights.add(bars.getChildAt(i).getHeight());
        }
        return heights;
    }

    @Test
    public void symptomCalendarMarksTheDaysWithTheirSeverity() {
        int patientId = 6902;
        MonitorTestApp.signIn(patientId, "Asha", "9811122288");
        baselineAnswered(patientId);
        MonitorTestApp.monitorItem(patientId, "Headache", "RadioButton", 31, "");
        Calendar day = Calendar.getInstance();
        // Readings go on days 1, 2 and 3 of the current month at 9:00, so all three fall in the
        // month the calendar shows.
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 9);
        MonitoringEntity headache = vital(patientId, "Headache", "", 31, null);
        headache.setCategoryName("Symptoms");
        headache.setXmlLocation("Symptoms");
        headache.setDateCalendar(true);
        // With the default bands, id 3 falls in Moderate (3-4), coloured #FF9800, and id 5 falls
        // in Severe (5-6), coloured #F44336.
        headache.setSubitems(severity("3", "Moderate"));
        save(headache, "Moderate", null, null, day.getTimeInMillis());
        day.set(Calendar.DAY_OF_MONTH, 2);
        headache.setSubitems(severity("5", "Severe"));
        save(headache, "Severe", null, null, day.getTimeInMillis());
        // bands that share a bound (Mild 1-2, Moderate 2-4): ids 2 and 3 give Mild 50%, Moderate 100%
        day.set(Calendar.DAY_OF_MONTH, 3);
        headache.setSubitems(severity("2", "Mild", "2"));
        save(headache, "Mild", null, null, day.getTimeInMillis());
        headache.setSubitems(severity("3", "Moderate", "2"));
        // The second reading on day 3 comes an hour later, and both readings use a Moderate
        // minimum of 2; the test expects day 3 in the Moderate colour.
        save(headache, "Moderate", null, null, day.getTimeInMillis() + 3600_000L);

        AppDriver driver = openDetail("Headache");

        CalendarView calendar = driver.view(R.id.cv_calendar);
        // The calendar must be laid out, because its width and height size the bitmap it draws
        // onto.
        assertTrue(calendar.getWidth() > 0 && calendar.getHeight() > 0);
        Map<String, Integer> marks = new HashMap<>();
        List<float[]> circles = new ArrayList<>();
        // The Canvas subclass records instead of painting. Each circle keeps its x, its y and its
        // colour. Each text drawn at a circle's x and within 10 px of its y maps that day number
        // to the circle's colour, so a day's circle must be drawn before its number.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // The colour survives the float round trip because opaque colours such as #F44336
                // are small negative ints, well inside the range a float holds exactly.
                circles.add(new float[]{cx, cy, paint.getColor()});
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                for (float[] c : circles) if (c[0] == x && Math.abs(c[1] - y) < 10) marks.put(text, (int) c[2]);
            }
        });
        // each day with a reading is marked in the colour of its severity band, no other day
        assertEquals(Map.of("1", Color.parseColor("#FF9800"), "2", Color.parseColor("#F44336"), "3", Color.parseColor("#FF9800")), marks);
    }

    @Test
    public void symptomChartShowsThePatientsOwnLatestDay() {
        int patientId = 6905;
        MonitorTestApp.signIn(patientId, "Asha", "9811122255");
        baselineAnswered(patientId);
        MonitorTestApp.monitorItem(patientId, "Cough", "RadioButton", 32, "");
        Calendar day = Calendar.getInstance();
        // The reading is two days back at 9:00, older than the other patient's reading from a
        // minute ago.
        day.add(Calendar.DAY_OF_MONTH, -2);
        day.set(Calendar.HOUR_OF_DAY, 9);
        // The single option has id 2 and the label Moderate, which is the label the screen must
        // show.
        MonitoringEntity cough = vital(patientId, "Cough", "", 32, new JsonParser().parse("[{\"id\":\"2\",\"displayLabel\":\"Moderate\"}]").getAsJsonArray());
        cough.setCategoryName("Symptoms");
        cough.setXmlLocation("Symptoms");
        cough.setDisplayBlockPattern(true);
        // the chart scale of its severity ids
        cough.setMinValue("0");
        cough.setMaxValue("5");
        save(cough, "Moderate", null, null, day.getTimeInMillis());
        // a family member on the same phone records the same symptom later
        MonitoringEntity relative = vital(6906, "Cough", "", 32, new JsonParser().parse("[{\"id\":\"3\",\"displayLabel\":\"Severe\"}]").getAsJsonArray());
        relative.setXmlLocation("Symptoms");
        save(relative, "Severe", null, null, System.currentTimeMillis() - 60_000L);

        AppDriver driver = openDetail("Cough");

        // the patient's own latest day: its label, and a bar at 9 in the day chart
        assertEquals("Moderate", ((TextView) driver.view(R.id.tv_data_value_average)).getText().toString());
        List<Integer> heights = barHeights(driver.view(R.id.barChartView));
        assertEquals(heights.toString(), 24, heights.size());
        // Only the hour-9 slot may hold a bar.
        for (int h = 0; h < 24; h++) assertEquals(heights.toString(), h == 9, heights.get(h) > 0);
    }

    @Test
    public void investigationListsEachResultWithItsChartByMonth() {
        int patientId = 6903;
        MonitorTestApp.signIn(patientId, "Asha", "9811122277");
        baselineAnswered(patientId);
        MonitorTestApp.monitorItem(patientId, "Lipid Profile", "EditText", 41, "");
        MonitoringEntity lipids = vital(patientId, "Lipid Profile", "", 41, null);
        lipids.setCategoryName("Investigation");
        lipids.setXmlLocation("Investigation");
        // Two results, each with its own value, unit and scale; the detail list gets one row per
        // result.
        lipids.setSubitems(new JsonParser().parse("[{\"itemName\":\"LDL\",\"value\":\"130\",\"unit\":\"mg/dL\",\"minValue\":\"0\",\"maxValue\":\"200\"},"
                + "{\"itemName\":\"HDL\",\"value\":\"45\",\"unit\":\"mg/dL\",\"minValue\":\"0\",\"maxValue\":\"100\"}]").getAsJsonArray());
        save(lipids, "LDL 130, HDL 45", null, null, System.currentTimeMillis() - 60_000L);

        AppDriver driver = openDetail("Lipid Profile");

        RecyclerView results = driver.view(R.id.rv_data_list);
        assertEquals(2, results.getAdapter().getItemCount());
        View ldl = results.getChildAt(0);
        // The first three texts of the LDL row, in view order, are its name, value and unit.
        assertEquals(List.of("LDL", "130", "mg/dL"), texts(ldl).subList(0, 3));
        View chart = ldl.findViewById(R.id.barChartView);
        // a slot a month, with the one reading in this month's slot
        List<String> months = texts(chart.findViewById(com.torvovel.chartlib.R.id.xAxis_container));
        // There are twelve x-axis labels, one for each month.
        assertEquals(12, months.size());
        ViewGroup bars = chart.findViewById(com.torvovel.chartlib.R.id.bar_container);
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < bars.getChildCount(); i++) {
            // Only each slot's first child height is read, the one bar it holds.
            if (bars.getChildAt(i) instanceof RelativeLayout) slots.add(((ViewGroup) bars.getChildAt(i)).getChildAt(0).getHeight());
        }
        assertTrue(slots.toString(), slots.size() >= 12);
        int thisMonth = Calendar.getInstance().get(Calendar.MONTH);
        // Slot m matches Calendar.MONTH, which counts January as 0, so only this month's slot may
        // be non-empty; any slots past the twelfth must be empty too.
        for (int m = 0; m < slots.size(); m++) assertEquals(slots.toString(), m == thisMonth, slots.get(m) > 0);
    }

    /** The severity sub-question as the symptom card stores it, with its bands. */
    private static JsonArray severity(String id, String label) {
        // The default Moderate minimum of 3 keeps the bands apart: Mild 1-2, Moderate 3-4 and
        // Severe 5-6.
        return severity(id, label, "3");
    }

    /** Likewise, with the Moderate band starting at moderateMin. */
    private static JsonArray severity(String id, String label, String moderateMin) {
        // The id, label and minimum are pasted into the JSON text as they are, so they must not
        // contain quote characters.
        return new JsonParser().parse("[{\"itemName\":\"Severity\",\"optionValue\":[{\"id\":\"" + id + "\",\"displayLabel\":\"" + label + "\"}],"
                + "\"range\":[{\"label\":\"Mild\",\"min\":\"1\",\"max\":\"2\",\"color\":\"#4CAF50\"},"
                + "{\"label\":\"Moderate\",\"min\":\"" + moderateMin + "\",\"max\":\"4\",\"color\":\"#FF9800\"},"
                + "{\"label\":\"Severe\",\"min\":\"5\",\"max\":\"6\",\"color\":\"#F44336\"}]}]").getAsJsonArray();
    }

    /** The patient has answered a Health Baseline question, which unlocks the dashboard cards. */
    private static void baselineAnswered(int patientId) {
        // Height is registered with 100 as the first argument. Every Height row in the table then
        // gets complaint id 60000, and the reading below uses the same id.
        MonitorTestApp.monitorItem(100, "Height", "EditText", 21, "cm");
        MonitorTestApp.db().execSQL("UPDATE dr_pt_selfMonitor SET complaintId = 60000 WHERE itemName = 'Height'");
        MonitoringEntity height = vital(patientId, "Height", "cm", 21, null);
        height.setComplaintId(60000);
        // Stored five days ago (5 × 86,400,000 ms), earlier than each test's own readings.
        save(height, "160", "160", null, System.currentTimeMillis() - 5 * 86400_000L);
    }

    private static MonitoringEntity vital(int patientId, String itemName, String unit, int questionId, JsonArray options) {
        // Defaults shared by every test: complaint 101, Vitals as category and location, an
        // EditText control, a scale of 40-250, chart shown and status "1". Callers change what
        // their item needs after the call.
        MonitoringEntity e = new MonitoringEntity();
        e.setPatientId(patientId);
        e.setComplaintId(101);
        e.setCategoryName("Vitals");
        e.setItemName(itemName);
        e.setXmlLocation("Vitals");
        e.setUiControl("EditText");
        e.setUnit(unit);
        e.setQuestionId(questionId);
        e.setMinValue("40");
        e.setMaxValue("250");
        e.setOptionValue(options);
        e.setDisplayChart(true);
        e.setStatus("1");
        return e;
    }

    /** A reading stored as the item's card stores it. */
    private static void save(MonitoringEntity e, String value, String first, String last, long time) {
        e.setValue(value);
        e.setFirst_value(first);
        e.setLast_value(last);
        // All three timestamps get the same instant, so the reading's time is the same whichever
        // one the screen reads.
        e.setCreatedDateTimeUTC(time);
        e.setUpdatedDateTimeUTC(time);
        e.setSavedDateTimeUTC(time);
        // Each call overwrites the entity's value and times before saving, so a test can store
        // several readings through one entity; the interface is built for the entity's own patient
        // id.
        new DrPtSelfMonitoringInterfaceImpl(MonitorTestApp.app(), e.getPatientId()).saveResponseOfMonitoringSingleItem(e, 0);
    }

    /** Opens the dashboard as DashboardTest does and taps the item's card. */
    private static AppDriver openDetail(String itemName) {
        AppDriver driver = new AppDriver();
        // The dashboard is started for the patient that the sign-in left in MonitorTestApp.
        Intent intent = new Intent(MonitorTestApp.app(), Dashboard.class);
        intent.putExtra("family_patient", MonitorTestApp.patient());
        driver.start(Dashboard.class, intent);
        driver.settle(2000);
        RecyclerView list = driver.view(R.id.rvListData);
        View card = null;
        // Positions are scrolled into view one at a time with a short settle, because only
        // laid-out children can be searched. Both loops stop at the first row whose texts include
        // the item name exactly.
        for (int i = 0; i < list.getAdapter().getItemCount() && card == null; i++) {
            list.scrollToPosition(i);
            driver.settle(200);
            for (int c = 0; c < list.getChildCount() && card == null; c++) {
                View row = list.getChildAt(c);
                if (texts(row).contains(itemName)) card = row.findViewById(R.id.rl_parent_view);
            }
        }
        // A missing card fails with the item's name in the message.
        assertNotNull("no card " + itemName, card);
        card.performClick();
        Activity detail = driver.settle(3000);
        // The driver's trail is printed if anything other than the detail screen opened.
        assertTrue(driver.trail().toString(), detail instanceof DashboardDetailActivity);
        return driver;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Texts are collected depth first, with a view's own text before its children's, and empty
        // texts are skipped; the index and subList checks above depend on this order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
