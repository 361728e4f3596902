/*
 * The month grid of the diet and workout calendars. It is the calendar grid of the Kotlin screens
 * (CalendarGridAdapter): one cell per date, the month's days in black, today ringed, and a dot
 * under each day that has an event.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;

import com.torvovel.patientapp.kotlinmvvm.ui.adapter.CalendarGridAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GridAdapter extends CalendarGridAdapter {

    public GridAdapter(Context context, List<Date> monthlyDates, Calendar currentDate, ArrayList<Date> allEvents) {
        super(context, monthlyDates, currentDate, allEvents);
    }
}
