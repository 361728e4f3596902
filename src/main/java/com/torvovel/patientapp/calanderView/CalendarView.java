/*
 * A month calendar drawn on a canvas: the month and year as a title, the weekday initials, then
 * the days of the current month in a seven-column grid. Days that have a CalendarDecoration in
 * this month are drawn on a filled circle of the decoration's colour (or its drawable), with the
 * day number in white; today's number is drawn bold.
 */
package com.torvovel.patientapp.calanderView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Lays out a grid of TITLE_ROWS header rows plus as many week rows as weekRows() computes from the
 * month's first weekday and length. onMeasure asks for 40 dp per row, and onDraw divides whatever
 * height it gets by the same row count. month is pinned to the first day of the current month at
 * construction and is the reference both for filtering decorations and for placing days.
 * setCalendarDecorations rebuilds the day-to-decoration map and triggers a redraw.
 */
public class CalendarView extends View {
    /**
     * One row for the month title and one for the weekday initials.
     */
    private static final int TITLE_ROWS = 2;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar month = Calendar.getInstance();
    /**
     * Keyed by day of month within the shown month.
     */
    private final Map<Integer, CalendarDecoration> decorations = new HashMap<>();
    /**
     * Pixels per dp, used to scale the text size and the preferred row height.
     */
    private final float density;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        // Day 1 makes DAY_OF_WEEK report the weekday the month starts on, which weekRows and
        // onDraw use to count the leading blank cells.
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Keeps the decorations that fall in the shown month, one per day; a later decoration for the
     * same day replaces an earlier one.
     */
    public void setCalendarDecorations(ArrayList<CalendarDecoration> calendarDecorations) {
        decorations.clear();
        if (calendarDecorations != null) {
            // Read in the default time zone, so a UTC time near midnight may land on a
            // neighbouring day.
            Calendar day = Calendar.getInstance();
            for (CalendarDecoration decoration : calendarDecorations) {
                day.setTimeInMillis(decoration.getDateTime());
                // Decorations outside the shown year and month are dropped here, not at draw time.
                if (day.get(Calendar.YEAR) == month.get(Calendar.YEAR) && day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                    decorations.put(day.get(Calendar.DAY_OF_MONTH), decoration);
                }
            }
        }
        invalidate();
    }

    private int weekRows() {
        // Number of blank cells before day 1, counted from the locale's first day of the week.
        int leading = month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek();
        if (leading < 0) leading += 7;
        // Ceiling of cells over seven. A 31-day month starting Wednesday with Sunday first has
        // leading 3, so (3 + 31 + 6) / 7 = 5 rows. Starting on Sunday with Monday first, leading
        // -1 becomes 6 and gives 43 / 7 = 6 rows.
        return (leading + month.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec as is, whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = Math.round(40 * density);
        // Five week rows plus two header rows at 40 dp ask for 280 dp plus padding; resolveSize
        // then caps or overrides this according to the parent's spec.
        int wanted = rowHeight * (weekRows() + TITLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cellWidth = width / 7f;
        // Row height comes from the actual height, so the grid stretches or shrinks to fill it
        // rather than staying at 40 dp.
        float rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) (weekRows() + TITLE_ROWS);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // ascent is negative and descent positive, so subtracting their mean from a row's centre
        // moves the baseline down and centres the text vertically.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2f;

        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        String title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime());
        canvas.drawText(title, left + width / 2f, top + rowHeight / 2f - textOffset, textPaint);

        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(Color.GRAY);
        Calendar weekday = Calendar.getInstance();
        // Moves to the first day of the current week, so the seven labels start at the locale's
        // first weekday.
        weekday.set(Calendar.DAY_OF_WEEK, month.getFirstDayOfWeek());
        SimpleDateFormat dayName = new SimpleDateFormat("EEEEE", Locale.getDefault());
        for (int col = 0; col < 7; col++) {
            canvas.drawText(dayName.format(weekday.getTime()), left + cellWidth * (col + 0.5f), top + rowHeight * 1.5f - textOffset, textPaint);
            weekday.add(Calendar.DAY_OF_WEEK, 1);
        }

        Calendar today = Calendar.getInstance();
        // Today is bolded only when the shown month is the current one.
        boolean thisMonth = today.get(Calendar.YEAR) == month.get(Calendar.YEAR) && today.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        int leading = month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek();
        if (leading < 0) leading += 7;
        // 0.4 of the smaller cell side leaves a margin, so circles in adjacent cells don't touch.
        float radius = Math.min(cellWidth, rowHeight) * 0.4f;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // Grid position counting blanks. With leading 3, day 10 is cell 12: column 5, week row
            // 1, drawn in grid row 3 after the two header rows.
            int cell = leading + day - 1;
            float cx = left + cellWidth * (cell % 7 + 0.5f);
            float cy = top + rowHeight * (cell / 7 + TITLE_ROWS + 0.5f);
            CalendarDecoration decoration = decorations.get(day);
            // Reset for each day, since a coloured decoration on the previous day left the paint
            // white.
            textPaint.setColor(Color.BLACK);
            if (decoration != null) {
                // A colour wins over a drawable; the string must be one Color.parseColor accepts,
                // or drawing throws.
                if (decoration.getColor() != null) {
                    circlePaint.setColor(Color.parseColor(decoration.getColor()));
                    canvas.drawCircle(cx, cy, radius, circlePaint);
                    textPaint.setColor(Color.WHITE);
                } else if (decoration.getDrawable() != null) {
                    Drawable drawable = decoration.getDrawable();
                    // The drawable is given the circle's bounding square, and the day number stays
                    // black over it.
                    drawable.setBounds(Math.round(cx - radius), Math.round(cy - radius), Math.round(cx + radius), Math.round(cy + radius));
                    drawable.draw(canvas);
                }
            }
            textPaint.setTypeface(thisMonth && today.get(Calendar.DAY_OF_MONTH) == day ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, textPaint);
        }
    }
}
