/*
 * Lets the user toggle chat sound and vibration and manage a daily monitoring reminder, keeping
 * every choice in CommanStoredPreferences. initView restores each switch and the reminder time
 * from stored values before attaching its listener, so restoring never writes back or schedules an
 * alarm. The shared calendar field holds the reminder time. The reminder switch starts or cancels
 * an alarm from it, and the time picker overwrites it and reschedules through updateTimeLabel. A
 * row opens the system notification settings for this app, and RangeTimePickerDialog restricts
 * picked times to a range.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NotificationSetting extends AppCompatActivity {


    private Toolbar mToolBar;
    private Switch chat_sound;
    private Switch chat_vibrate;
    private Activity mActivity;
    private RelativeLayout rlVibrate;
    private TextView dateTime;
    /**
     * Shared by the reminder switch, the time-set listener and updateTimeLabel; it always holds
     * the latest chosen reminder time.
     */
    private Calendar calendar;
    private Switch reminder_switch;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_setting);
        mActivity = NotificationSetting.this;
        Helper.changeNotificatonBarColor(this, Color.BLACK);
        initView();
    }

    private void initView() {

        mToolBar = findViewById(R.id.toolbar);

        chat_sound = findViewById(R.id.chat_sound);
        chat_vibrate = findViewById(R.id.chat_vibrate);
        reminder_switch = findViewById(R.id.reminder_switch);
        rlVibrate = findViewById(R.id.rlVibrate);
        dateTime = findViewById(R.id.tv_date_and_time);

        setSupportActionBar(mToolBar);

        mToolBar.setBackgroundColor(mActivity.getResources().getColor(R.color.black));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.notification_settings));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        Drawable drawable = getResources().getDrawable(R.drawable.arrow_left_new);
        drawable.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        // With no stored value, sound and vibration both default to on.
        if (CommanStoredPreferences.checkForPreferences(getBaseContext(), "SOUND_STATUS")) {
            chat_sound.setChecked(CommanStoredPreferences.getSentenceBooleanPref(getBaseContext(), "SOUND_STATUS"));
        } else {
            chat_sound.setChecked(true);
        }

        if (CommanStoredPreferences.checkForPreferences(getBaseContext(), "VIBRATE_STATUS")) {
            chat_vibrate.setChecked(CommanStoredPreferences.getSentenceBooleanPref(getBaseContext(), "VIBRATE_STATUS"));
        } else {
            chat_vibrate.setChecked(true);
        }

        // Listeners are attached only after the initial setChecked calls, so restoring state does
        // not re-save it.
        chat_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommanStoredPreferences.setSentenceBooleanPref(getApplicationContext(), "SOUND_STATUS", isChecked);
            }
        });

        chat_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommanStoredPreferences.setSentenceBooleanPref(getApplicationContext(), "VIBRATE_STATUS", isChecked);
            }
        });

        rlVibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // Android O and later take the package in EXTRA_APP_PACKAGE. Lollipop up to N use
                // the app_package and app_uid extras. Older releases fall back to the app's
                // details page, addressed by a package: URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                } else {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                }
                startActivity(intent);
            }
        });

        calendar = Calendar.getInstance();
        // YEAR and MONTH are set to their own current values, so these two lines leave the date
        // unchanged.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        // HOUR is the 12-hour field, so 8 combined with PM gives 20:00 today. With the pattern
        // below this formats as 08:00 PM.
        calendar.set(Calendar.HOUR, 8);
        calendar.set(Calendar.AM_PM, Calendar.PM);

        // The pattern keeps only hour, minute and AM/PM, so the stored reminder_time carries no
        // date.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        // On first run the 8 PM default is saved. Later runs parse the saved text back into the
        // calendar.
        if (!CommanStoredPreferences.checkForPreferences(NotificationSetting.this, "reminder_time")) {
            CommanStoredPreferences.setSentenceStringPref(NotificationSetting.this, "reminder_time", sdf.format(calendar.getTime()));
        } else {
            try {
                // Parsing a time-only pattern sets just the clock fields. The date comes from
                // SimpleDateFormat's default, 1 January 1970, until onTimeSet resets it to today.
                calendar.setTime(sdf.parse(CommanStoredPreferences.getSentenceStringPref(NotificationSetting.this, "reminder_time")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        dateTime.setText(sdf.format(calendar.getTime()));

        // The stored text is read as a case-insensitive flag: Checked turns the switch on and
        // UnChecked turns it off. An empty or other value leaves the layout's default state.
        if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(NotificationSetting.this, "MONITORING_REMINDER")) &&
                CommanStoredPreferences.getSentenceStringPref(NotificationSetting.this, "MONITORING_REMINDER").equalsIgnoreCase("Checked")) {
            reminder_switch.setChecked(true);
        } else if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(NotificationSetting.this, "MONITORING_REMINDER")) &&
                CommanStoredPreferences.getSentenceStringPref(NotificationSetting.this, "MONITORING_REMINDER").equalsIgnoreCase("UnChecked")) {
            reminder_switch.setChecked(false);
        }

        reminder_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The alarm time comes from the shared calendar, so it reflects any time
                    // restored, defaulted or picked earlier.
                    Helper.startAlarm(NotificationSetting.this, calendar.getTimeInMillis());
                    CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "MONITORING_REMINDER", "Checked");
                } else {
                    Helper.cancelAlarm(NotificationSetting.this);
                    CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "MONITORING_REMINDER", "UnChecked");
                }
            }
        });

        dateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // The picker opens at the current time in 12-hour mode.
                RangeTimePickerDialog dialog = new RangeTimePickerDialog(NotificationSetting.this, timepickerdialog,
                        now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE) ,false);
                // No minimum or maximum is set, so the -1 and 25 defaults impose no limit.
                dialog.show();
            }
        });

        // Tapping anywhere on the reminder row behaves like tapping the time label.
        findViewById(R.id.reminderContRl).setOnClickListener(view1 -> dateTime.performClick());

    }

    /**
     * Called when the user picks a reminder time.
     */
    TimePickerDialog.OnTimeSetListener timepickerdialog = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The date is reset to today and seconds to zero before the picked minute and hour are
            // applied. This replaces any 1970 date left by parsing.
            calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, minute);

            // hourOfDay is 0–23, so the 24-hour field is used here, unlike the 12-hour HOUR set in
            // initView.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);

            updateTimeLabel();
        }
    };

    private void updateTimeLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        // Formats with Locale.US so the AM/PM marker is always written in English.
        CommanStoredPreferences.setSentenceStringPref(NotificationSetting.this, "reminder_time", sdf.format(calendar.getTime()));
        dateTime.setText(sdf.format(calendar.getTime()));
        // The alarm is cancelled and, when the reminder switch is on, started again at the new
        // time.
        Helper.cancelAlarm(NotificationSetting.this);
        if (reminder_switch.isChecked())
            Helper.startAlarm(NotificationSetting.this, calendar.getTimeInMillis());
    }


    /**
     * A time picker dialog with min time and max time limit.
     */
    public class RangeTimePickerDialog extends TimePickerDialog {

        /**
         * A minimum of -1 and a maximum of 25 act as no bounds. Any hour from 0 to 23 passes both
         * checks until setMin or setMax changes them.
         */
        private int minHour;
        private int minMinute;
        private int maxHour;
        private int maxMinute;
        private int currentHour;
        private int currentMinute;

        private DateFormat dateFormat;

        public RangeTimePickerDialog(Context context, OnTimeSetListener callBack,
                                     int hourOfDay, int minute, boolean is24HourView) {
            super(context, callBack, hourOfDay, minute, is24HourView);

            this.minHour = -1;
            this.minMinute = -1;
            this.maxHour = 25;
            this.maxMinute = 25;

            this.currentHour = hourOfDay;
            this.currentMinute = minute;

            this.dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            try {
                // Reads the mTimePicker field declared in TimePickerDialog and re-registers this
                // dialog as its time-changed listener, so every spin passes through onTimeChanged
                // below.
                Class<?> superclass = getClass().getSuperclass();
                Field mTimePickerField = superclass.getDeclaredField("mTimePicker");
                mTimePickerField.setAccessible(true);
                TimePicker mTimePicker = (TimePicker) mTimePickerField.get(this);
                mTimePicker.setOnTimeChangedListener(this);
                // Blocks focus from reaching the picker's child views, so the user cannot type a
                // value that skips the range check.
                mTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // Walks fixed child positions (child 0, then child 4, then child 0) to reach a
                // view and hide it. This depends on the picker's internal layout.
                LinearLayout mSpinners = (LinearLayout) mTimePicker.getChildAt(0);
                LinearLayout vNumbers = (LinearLayout) mSpinners.getChildAt(4);
                View vAMPMspinner = vNumbers.getChildAt(0);
                vAMPMspinner.setVisibility(View.GONE);

            } catch (NoSuchFieldException e) {
                // Do nothing
            } catch (IllegalArgumentException e) {
                // Do nothing
            } catch (IllegalAccessException e) {
                // Do nothing
            } catch (ClassCastException | NullPointerException e) {
                // Do nothing
            }
        }

        public void setMin(int hour, int minute) {
            this.minHour = hour;
            this.minMinute = minute;
        }

        public void setMax(int hour, int minute) {
            this.maxHour = hour;
            this.maxMinute = minute;
        }

        // Accepts the change only when it lies within the min/max range.
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            boolean validTime = true;
            // A time is rejected when it falls before the minimum or after the maximum. With a
            // minimum of 14:30, 14:20 is rejected, while 14:45 and 15:00 are accepted.
            if (hourOfDay < minHour || (hourOfDay == minHour && minute < minMinute)) {
                validTime = false;
            }

            if (hourOfDay > maxHour || (hourOfDay == maxHour && minute > maxMinute)) {
                validTime = false;
            }

            // A rejected change leaves currentHour and currentMinute as they were, and updateTime
            // puts the picker back to them.
            if (validTime) {
                currentHour = hourOfDay;
                currentMinute = minute;
            }
            updateTime(currentHour, currentMinute);
        }


    }
}
