/*
 * Marks one day on the month calendar: the day holding the given time (UTC milliseconds) is drawn
 * with a filled circle of the given colour ("#RRGGBB"), or with the given drawable when one is
 * set instead of a colour.
 */
package com.torvovel.patientapp.calanderView;

import android.graphics.drawable.Drawable;

public class CalendarDecoration {
    private long dateTime;
    private String color;
    private Drawable drawable;

    public CalendarDecoration(long dateTime, String color, Drawable drawable) {
        this.dateTime = dateTime;
        this.color = color;
        this.drawable = drawable;
    }

    public long getDateTime() {
        return dateTime;
    }

    public String getColor() {
        return color;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
