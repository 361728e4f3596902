/*
 * Builds a date answer row for a questionnaire card: a text showing the item's date, which opens a
 * date picker when tapped. A picked date is written straight into the CategoryItemName as day,
 * month and year parts and as the value "d-MMM-yyyy", the same shape CreateViewClass gives a full
 * date, and marks the item selected. Future dates cannot be picked.
 */
package com.torvovel.patientapp.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CreateDateCard {
    private Context mContext;
    /**
     * Language of the card's labels; kept for subclasses, the date text itself is numeric.
     */
    String monitoring_language;

    public CreateDateCard(Context mContext, String language) {
        this.mContext = mContext;
        this.monitoring_language = language;
    }

    /**
     * date is shown while the item has no value of its own; an empty date shows a prompt.
     */
    public View getDateView(final CategoryItemName categoryItemName, String date) {
        final TextView dateText = new TextView(mContext);
        dateText.setGravity(Gravity.CENTER);
        dateText.setTextSize(18);
        int pad = Math.round(16 * mContext.getResources().getDisplayMetrics().density);
        dateText.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(categoryItemName.getValue())) {
            dateText.setText(categoryItemName.getValue());
        } else if (!TextUtils.isEmpty(date)) {
            dateText.setText(date);
        } else {
            dateText.setText(R.string.select_a_date);
        }

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(year, month, dayOfMonth);
                        String monthName = new SimpleDateFormat("MMM", Locale.ENGLISH).format(picked.getTime());
                        categoryItemName.setYear(String.valueOf(year));
                        categoryItemName.setMonth(monthName);
                        categoryItemName.setDay(String.valueOf(dayOfMonth));
                        categoryItemName.setValue(dayOfMonth + "-" + monthName + "-" + year);
                        categoryItemName.setSelected(true);
                        dateText.setText(categoryItemName.getValue());
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
                dialog.show();
            }
        });
        return dateText;
    }
}
