/*
 * Renders a date card that lets the user pick a day, month and year from bottom-sheet grids, or
 * show a duration as a count and unit. The constructor prepares the month list (labels 01 to 12)
 * and a year list counting back from this year to the patient's birth year. createDateCards
 * inflates the card, wires the click handlers and restores any stored value. Each pick writes a
 * day, month or year string back into the CategoryItemName and moves currentCalendar.
 * updateCalendar then uses currentCalendar to rebuild the day grid, so the month and year picks
 * shape which days appear.
 */
package com.torvovel.patientapp.cards;

import android.content.Context;
import android.icu.text.DateFormatSymbols;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.family.DOBAdapter;
import com.torvovel.patientapp.family.DOBSelectionEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class DateCards implements View.OnClickListener {
    private LayoutInflater layoutInflater;
    private Context context;
    private CategoryItemName categoryItemName;
    private TextView tv_date, tv_title, tv_month, tv_year, tv_duration;
    private EditText et_duration;
    private LinearLayout lv_duration_mode;
    private Calendar currentCalendar;
    /**
     * This pattern is how a stored date value is read. setValueOnView parses it and splits it into
     * separate day, month and year text.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
    /**
     * The patient's date of birth is expected with slashes as day/month/year; setDobYear parses it
     * with this pattern.
     */
    private SimpleDateFormat dobFormat = new SimpleDateFormat("dd/MM/yyyy");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    /**
     * These are the backing lists for the four pickers. The adapters get these same list objects,
     * so a selection flag set on an entry shows after notifyItemChanged.
     */
    List<DOBSelectionEntity> dobDate, dobMonth, dobYear, durationMode;
    DOBAdapter dobAdapter;
    /**
     * This list maps weekday abbreviations to grid columns, Sunday first, for updateCalendar.
     */
    private ArrayList<String> days;
    private PatientEntity patientEntity;

    public DateCards(Context context, CategoryItemName categoryItemName, PatientEntity patientEntity) {
        this.context = context;
        this.categoryItemName = categoryItemName;
        this.patientEntity = patientEntity;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The calendar starts at today and is moved only by month and year picks, so the day grid
        // follows the chosen month and year.
        currentCalendar = Calendar.getInstance();
        dobDate = new ArrayList<>();
        dobMonth = new ArrayList<>();
        dobYear = new ArrayList<>();
        durationMode = new ArrayList<>();
        // Month and year lists are built once per instance. setDobYear reads patientEntity, which
        // is why that field is assigned above this call.
        setDobMonth();
        setDobYear();
    }

    public View createDateCards() {
        View view = layoutInflater.inflate(R.layout.date_card, null);
        // Views must be bound before setValueOnView writes to them.
        initViewForCard(view);
        addDurationMode();
        setValueOnView();
        return view;
    }

    private void initViewForCard(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_date = view.findViewById(R.id.tv_date);
        tv_month = view.findViewById(R.id.tv_month);
        tv_year = view.findViewById(R.id.tv_year);
        tv_duration = view.findViewById(R.id.tv_duration);
        et_duration = view.findViewById(R.id.et_duration);
        lv_duration_mode = view.findViewById(R.id.lv_duration_mode);

        tv_date.setOnClickListener(this::onClick);
        tv_month.setOnClickListener(this::onClick);
        tv_year.setOnClickListener(this::onClick);
        lv_duration_mode.setOnClickListener(this::onClick);
    }

    private void setValueOnView() {
        tv_title.setText(categoryItemName.getItemName());
        // The value is read as a date only when the duration flag is off. A value that does not
        // match dd-MMMM-yyyy is logged, and the day, month and year fields stay blank.
        if (!TextUtils.isEmpty(categoryItemName.getValue()) && !categoryItemName.isDurationSelected()) {
            Date date = null;
            try {
                date = simpleDateFormat.parse(categoryItemName.getValue());
                String day = dayFormat.format(date);
                String month = monthFormat.format(date);
                String year = yearFormat.format(date);
                tv_date.setText(day);
                tv_month.setText(month);
                tv_year.setText(year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(categoryItemName.getValue()) && categoryItemName.isDurationSelected()) {
            // A duration value must hold a count and a unit separated by a space. For example, "3
            // Weeks" puts 3 in et_duration and Weeks in tv_duration.
            String duration[] = categoryItemName.getValue().split(" ");
            String d = duration[0];
            String m = duration[1];

            et_duration.setText(d);
            tv_duration.setText(m);
        }
    }

    private void addDurationMode() {
        // The list is rebuilt on every createDateCards call. Its labels are the strings that
        // setDurationData tests with contains.
        durationMode = new ArrayList<>();
        durationMode.add(new DOBSelectionEntity(false, null, "Years"));
        durationMode.add(new DOBSelectionEntity(false, null, "Months"));
        durationMode.add(new DOBSelectionEntity(false, null, "Weeks"));
        durationMode.add(new DOBSelectionEntity(false, null, "Days"));
        durationMode.add(new DOBSelectionEntity(false, null, "Hours"));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lv_duration_mode:
                bottomActionScheet(false, false, false);
                break;
            case R.id.tv_date:
                // The day grid is rebuilt on each open, so it reflects the latest month and year
                // picks and the stored day.
                updateCalendar();
                bottomActionScheet(true, false, false);
                break;
            case R.id.tv_month:
                bottomActionScheet(false, true, false);
                break;
            case R.id.tv_year:
                bottomActionScheet(false, false, true);
                break;
        }
    }


    private void setDurationData(String mode) {
        if (mode.contains("Years")) {

        } else if (mode.contains("Months")) {

        } else if (mode.contains("Weeks")) {

        } else if (mode.contains("Days")) {

        } else if (mode.contains("Hours")) {

        }
    }

    /**
     * This order has to match what SimpleDateFormat("EEE") produces in English, because
     * updateCalendar finds the first weekday by indexOf. Sunday is 0 and Saturday is 6.
     */
    public void addDays() {
        days = new ArrayList<>();
        days.add("Sun");
        days.add("Mon");
        days.add("Tue");
        days.add("Wed");
        days.add("Thu");
        days.add("Fri");
        days.add("Sat");
    }

    public void updateCalendar() {
        addDays();
        dobDate = new ArrayList<>();
        // The calendar is cloned so building the grid never moves currentCalendar itself.
        Calendar cal = (Calendar) currentCalendar.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Calendar preCal = (Calendar) cal.clone();
        preCal.set(Calendar.DAY_OF_MONTH, preCal.getActualMinimum(Calendar.DAY_OF_MONTH));
        String day = new SimpleDateFormat("EEE", Locale.ENGLISH).format(preCal.getTime());
        // weekday index of the first day of the month; the grid starts on the Sunday before it
        int firstDay = days.indexOf(day);
        // Steps back to the Sunday that opens the grid. For example, if the 1st is a Wednesday,
        // firstDay is 3 and the grid starts three days into the previous month.
        cal.add(Calendar.DAY_OF_MONTH, -firstDay);
        Calendar monthStartCal = (Calendar) preCal.clone();
        monthStartCal.set(Calendar.DAY_OF_MONTH, preCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat currMonthEndFormat = new SimpleDateFormat("dd");
        // The cell count is the days in the month plus the leading days, rounded up to whole
        // weeks. For example, 30 days with firstDay 3 gives 33; 33 % 7 is 5, so 2 trailing cells
        // make 35, which is five rows.
        int datesInMonth = Integer.parseInt(currMonthEndFormat.format(monthStartCal.getTime())) + firstDay;
        int currMonthDivider = datesInMonth % 7;
        if (currMonthDivider != 0) {
            datesInMonth = datesInMonth + (7 - currMonthDivider);
        }

        while (dobDate.size() < datesInMonth) {
           DOBSelectionEntity dob = new DOBSelectionEntity();
            dob.setDate(cal.getTime());
            // A cell is marked when its day of month equals the stored day. This compares the
            // number only, so a leading or trailing cell from a neighbouring month with that
            // number is marked too.
            if (!TextUtils.isEmpty(categoryItemName.getDay()) &&
                    Integer.parseInt(categoryItemName.getDay()) == cal.getTime().getDate()) {
                dob.setSelected(true);
            } else {
                dob.setSelected(false);
            }
            dobDate.add(dob);
            cal.add(Calendar.DATE, 1);
        }
    }

    private void bottomActionScheet(boolean isDate, boolean isMonth, boolean isYear) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        View view = layoutInflater.inflate(R.layout.dob_data, null);
        mBottomSheetDialog.setContentView(view);
        // design_bottom_sheet is the Material sheet container. Clearing its background lets the
        // inflated layout's own background show through.
        FrameLayout bottomSheet = mBottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackground(null);
        LinearLayout lvWeekDays = view.findViewById(R.id.lv_week_days);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        RecyclerView rv_dob = view.findViewById(R.id.rv_dob);
        if (isDate) {
            tvLabel.setVisibility(View.GONE);
            lvWeekDays.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
            dobAdapter = new DOBAdapter(context, dobDate, isDate, isMonth, isYear) {
                @Override
                public void selection(int previousPosition, int currentPosition, boolean isDate, boolean isMonth, boolean isYear) {

                    // A day later than now is rejected with a toast, and the sheet stays open for
                    // another pick.
                    if (dobDate.get(currentPosition).getDate().getTime() > System.currentTimeMillis()) {
                        Toast.makeText(context, context.getString(R.string.please_select_correct_date), Toast.LENGTH_SHORT).show();
                    } else {
                        // Tapping the already-selected cell just closes the sheet without changing
                        // anything.
                        if (previousPosition == currentPosition) {
                            mBottomSheetDialog.dismiss();
                        } else {
                            // A previous position of -1 means nothing was selected, so there is no
                            // old cell to clear.
                            if (previousPosition != -1) {
                                dobDate.get(previousPosition).setSelected(false);
                                dobAdapter.notifyItemChanged(previousPosition);
                            }
                            dobDate.get(currentPosition).setSelected(true);
                            dobAdapter.notifyItemChanged(currentPosition);
                            DecimalFormat mFormat = new DecimalFormat("00");
                            // The display is zero-padded, for example 7 becomes "07", while setDay
                            // stores the unpadded "7".
                            tv_date.setText(mFormat.format(dobDate.get(currentPosition).getDate().getDate()));
                            categoryItemName.setDay(String.valueOf(dobDate.get(currentPosition).getDate().getDate()));
                            mBottomSheetDialog.dismiss();
                        }
                    }
                }
            };

            rv_dob.setAdapter(dobAdapter);
            rv_dob.setLayoutManager(gridLayoutManager);
        } else if (isMonth) {
            tvLabel.setVisibility(View.VISIBLE);
            lvWeekDays.setVisibility(View.GONE);
            tvLabel.setText("Months");
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            dobAdapter = new DOBAdapter(context, dobMonth, isDate, isMonth, isYear) {
                @Override
                public void selection(int previousPosition, int currentPosition, boolean isDate, boolean isMonth, boolean isYear) {
                    DOBSelectionEntity mSelection = dobMonth.get(currentPosition);
                    Date date = new Date();
                    int currentMonth = date.getMonth() + 1;
                    int currentYear = date.getYear() + 1900;
                    // Month labels are "01" to "12", so parseInt gives 1 to 12, which compares
                    // directly with the 1-based currentMonth.
                    int selectedMonth = Integer.parseInt(mSelection.getLabel());
                    // A month later than the current one is refused only when the chosen year is
                    // the current year. If no year has been picked yet, any month is accepted.
                    if (currentMonth < selectedMonth && !TextUtils.isEmpty(categoryItemName.getYear())
                            && Integer.parseInt(categoryItemName.getYear()) == currentYear) {
                        Toast.makeText(context, "Please select correct month", Toast.LENGTH_SHORT).show();
                    } else {
                        if (previousPosition == currentPosition) {
                            mBottomSheetDialog.dismiss();
                        } else {
                            if (previousPosition != -1) {
                                dobMonth.get(previousPosition).setSelected(false);
                                dobAdapter.notifyItemChanged(previousPosition);
                            }
                            dobMonth.get(currentPosition).setSelected(true);
                            dobAdapter.notifyItemChanged(currentPosition);
                            tv_month.setText(dobMonth.get(currentPosition).getLabelToShow());
                            categoryItemName.setMonth(dobMonth.get(currentPosition).getLabel());
                            // Calendar months are zero-based, so label 03 sets index 2.
                            currentCalendar.set(Calendar.MONTH, (selectedMonth - 1));
                            mBottomSheetDialog.dismiss();
                        }
                    }
                }
            };
            rv_dob.setAdapter(dobAdapter);
            rv_dob.setLayoutManager(gridLayoutManager);
        } else if (isYear) {
            tvLabel.setVisibility(View.VISIBLE);
            lvWeekDays.setVisibility(View.GONE);
            tvLabel.setText("Years");
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
            dobAdapter = new DOBAdapter(context, dobYear, isDate, isMonth, isYear) {
                @Override
                public void selection(int previousPosition, int currentPosition, boolean isDate, boolean isMonth, boolean isYear) {
                    if (previousPosition == currentPosition) {
                        mBottomSheetDialog.dismiss();
                    } else {
                        if (previousPosition != -1) {
                            dobYear.get(previousPosition).setSelected(false);
                            dobAdapter.notifyItemChanged(previousPosition);
                        }
                        dobYear.get(currentPosition).setSelected(true);
                        dobAdapter.notifyItemChanged(currentPosition);
                        tv_year.setText(dobYear.get(currentPosition).getLabel());
                        categoryItemName.setYear(dobYear.get(currentPosition).getLabel());
                        // Moving the year here makes the next day grid use that year, for example
                        // when the chosen month is February.
                        currentCalendar.set(Calendar.YEAR, Integer.parseInt(dobYear.get(currentPosition).getLabel()));
                        mBottomSheetDialog.dismiss();
                    }
                }
            };

            rv_dob.setAdapter(dobAdapter);
            rv_dob.setLayoutManager(gridLayoutManager);
        } else {
            // This branch is reached only from lv_duration_mode clicks and lists the duration
            // units in a single column.
            lvWeekDays.setVisibility(View.GONE);
            LinearLayoutManager linearLayout = new LinearLayoutManager(context);
            linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
            dobAdapter = new DOBAdapter(context, durationMode, isDate, isMonth, isYear) {
                @Override
                public void selection(int previousPosition, int currentPosition, boolean isDate, boolean isMonth, boolean isYear) {
                    if (previousPosition == currentPosition) {
                        mBottomSheetDialog.dismiss();
                    } else {
                        if (previousPosition != -1) {
                            durationMode.get(previousPosition).setSelected(false);
                            dobAdapter.notifyItemChanged(previousPosition);
                        }
                        durationMode.get(currentPosition).setSelected(true);
                        dobAdapter.notifyItemChanged(currentPosition);
                        tv_duration.setText(durationMode.get(currentPosition).getLabel());
                        setDurationData(durationMode.get(currentPosition).getLabel());
                        mBottomSheetDialog.dismiss();
                    }
                }
            };

            rv_dob.setAdapter(dobAdapter);
            rv_dob.setLayoutManager(linearLayout);
        }
        // The sheet is shown only after the branch has attached its adapter and layout manager.
        mBottomSheetDialog.show();
    }

    private void setDobMonth() {
        dobMonth.clear();

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat month_name = new SimpleDateFormat("MMMM");
        SimpleDateFormat month_number = new SimpleDateFormat("MM");
        DateFormatSymbols dfs = new DateFormatSymbols();
        // ICU supplies the full month names in the default locale. They are parsed back with the
        // same locale, so each name should round-trip.
        String[] months = dfs.getMonths();

        for (String month : months) {
            DOBSelectionEntity mSelection = new DOBSelectionEntity();
            try {
                // Each full name is parsed with MMMM and reformatted as MM, giving labels "01" to
                // "12". A name that fails to parse is logged and left out of the list.
                cal.setTime(Objects.requireNonNull(month_name.parse(month)));
                String monthNumber = month_number.format(cal.getTime());
                mSelection.setLabel(monthNumber);
                // The display text is the first three letters of the name, for example "January"
                // becomes "Jan".
                mSelection.setLabelToShow(month.substring(0, 3));
                dobMonth.add(mSelection);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void setDobYear() {
        dobYear.clear();
        String dateofBirth = patientEntity.getDateofBirth();
        int size = 0;
        try {
            Date dob = dobFormat.parse(dateofBirth);
            int dobYear = dob.getYear();
            Date date = new Date();
            // Date.getYear counts from 1900 on both sides, so the offset cancels. A birth year 33
            // years back gives 34 entries, padded to 35 to fill the 5-column grid; 34 years back
            // gives 35, which needs no padding.
            size = date.getYear() - dobYear + 1;
            if (size % 5 != 0) {
                size = size + (5 - size % 5);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);

        // The years count down from the current year. Any padding entries go back earlier than the
        // birth year.
        for (int i = 0; i < size; i++) {
            DOBSelectionEntity dobSelection = new DOBSelectionEntity();
            dobSelection.setLabel(String.valueOf(currentYear));
            dobSelection.setSelected(false);
            dobYear.add(dobSelection);
            currentYear--;
        }
    }

    /**
     * Joins whatever day, month and year are set with hyphens and skips empty parts. For example,
     * day "7" and month "03" with no year give "7-03", and a missing day leaves a leading hyphen
     * such as "-03".
     */
    private void setValue() {
        String value = "";
        if (!TextUtils.isEmpty(categoryItemName.getDay())) {
            value = value + categoryItemName.getDay();
        }
        if (!TextUtils.isEmpty(categoryItemName.getMonth())) {
            value = value + "-" + categoryItemName.getMonth();
        }
        if (!TextUtils.isEmpty(categoryItemName.getYear())) {
            value = value + "-" + categoryItemName.getYear();
        }
        categoryItemName.setValue(value);

    }
}
