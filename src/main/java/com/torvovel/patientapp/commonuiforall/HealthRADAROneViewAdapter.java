/*
 * Renders a list of MonitoringEntity readings as cards, each with a localized title, optional
 * notes and a styled value line. onBindViewHolder either formats a single value with its unit or,
 * when the entity has sub-items, hands them to fetchDataFromSubItems. fetchDataFromSubItems sends
 * any item whose name contains "Physical Activity" to setAvgValue for step and minute totals. Unit
 * display for height and weight depends on values in CommanStoredPreferences. The DateFormat and
 * Date fields are shared by every bind, so binding must stay on one thread, as RecyclerView does.
 */
package com.torvovel.patientapp.commonuiforall;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.validator.Validation;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class HealthRADAROneViewAdapter extends RecyclerView.Adapter<HealthRADAROneViewAdapter.HealthRADAR> {

    Context context;
    /**
     * Kept by reference rather than copied, so callers that change this list must notify the
     * adapter themselves.
     */
    ArrayList<MonitoringEntity> monitoringEntities;
    private String monitoring_language;
    /**
     * Selects the numeric formatting path in onBindViewHolder: ages up to 10 use
     * Helper.getFormattedValues, older ages use Helper.getConvertedResult.
     */
    private int patientAge = 0;

    public HealthRADAROneViewAdapter(Context context, ArrayList<MonitoringEntity> monitoringEntities, int patientAge, String monitoring_language) {
        this.context = context;
        this.monitoringEntities = monitoringEntities;
        this.patientAge = patientAge;
        this.monitoring_language = monitoring_language;
        // Uses the default locale, so a sub-item stamped on the 5th of March prints as "05-Mar" in
        // English; the constructor creates it before any bind reads it.
        format = new SimpleDateFormat("dd-MMM");
    }

    @NonNull
    @Override
    public HealthRADAR onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot must be false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.healthradar_one_view_record, parent, false);
        return new HealthRADAR(v);
    }
    /**
     * Scratch value rewritten for each dated sub-item in fetchDataFromSubItems; it carries nothing
     * between rows.
     */
    Date date;
    DateFormat format;

    @Override
    public void onBindViewHolder(@NonNull HealthRADAROneViewAdapter.HealthRADAR holder, int position) {
        MonitoringEntity MonitoringEntity = monitoringEntities.get(position);
        // Holders are recycled, so the notes view is hidden first; otherwise notes from an earlier
        // row would stay visible on a row without notes.
        holder.notesText.setVisibility(View.GONE);
        holder.tv_category_name.setText(Helper.getItemOfLanguage(MonitoringEntity.getItemRegionalName(), monitoring_language, MonitoringEntity.getItemName()));
        if (MonitoringEntity.getNotes()!=null && MonitoringEntity.getNotes().length()>0){
            holder.notesText.setText("Notes: "+MonitoringEntity.getNotes());
            holder.notesText.setVisibility(View.VISIBLE);
        }
        // A non-empty sub-item list replaces the single value entirely; the value branch below
        // runs only when there are no sub-items.
        if (MonitoringEntity.getCategoryItemNames() != null && MonitoringEntity.getCategoryItemNames().size() > 0) {
            fetchDataFromSubItems(MonitoringEntity.getCategoryItemNames(), holder.tv_item_name_and_value, MonitoringEntity.getItemName());
        } else {
            String value = "";
            // A null or empty value leaves value as "", so a unit-only line such as " kg" can
            // still be shown below.
            if (!TextUtils.isEmpty(MonitoringEntity.getValue())) {
                if (Validation.isNumeric(MonitoringEntity.getValue())) {
                    // "BMI" must match case exactly while "Temperature" ignores case; both are
                    // shown exactly as stored, with no age-based formatting.
                    if (MonitoringEntity.getItemName().equals("BMI") || MonitoringEntity.getItemName().equalsIgnoreCase("Temperature")) {
                        value = MonitoringEntity.getValue();
                    } else {
                        if (patientAge <= 10) {
                            value = Helper.getFormattedValues(MonitoringEntity.getValue());
                        } else {
                            value = Helper.getConvertedResult(MonitoringEntity.isRoundOff(), MonitoringEntity.getValue(), patientAge);
                        }
                    }

                    // The formatted text is written back into the entity, so a later bind of the
                    // same position starts from this formatted string, not the raw value.
                    MonitoringEntity.setValue(value);
                } else {
                    // Non-numeric answers lose every "Yes" substring, for example "Yes, daily"
                    // becomes ", daily"; other text is kept as is.
                    if (MonitoringEntity.getValue().contains("Yes")) {
                        value = MonitoringEntity.getValue().replace("Yes", "");
                    } else {
                        value = MonitoringEntity.getValue();
                    }

                }
            }

            // With no unit this plain text is shown as it is, with no size or colour spans.
            SpannableString word = new SpannableString(value);

            ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(Color.RED);

            ForegroundColorSpan redColorSpan = new ForegroundColorSpan(context.getColor(R.color.landing_profile_background));

            RelativeSizeSpan superscriptSizeSpan;

            // Only a non-empty unit reaches the four display choices below; the first three apply
            // only when the entity has a start value.
            if (!TextUtils.isEmpty(MonitoringEntity.getUnit())) {
                String text_with_unit = value + " " + MonitoringEntity.getUnit();
                // TextUtils.isEmpty already treats a null preference as empty, so the later null
                // check never changes the result.
                if (MonitoringEntity.getItemName().equalsIgnoreCase("Height") && !TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context, "Height")) && CommanStoredPreferences.getSentenceStringPref(context, "Height") != null && CommanStoredPreferences.getSentenceStringPref(context, "Height").equalsIgnoreCase(context.getResources().getString(R.string.feet)) &&
                        !TextUtils.isEmpty(MonitoringEntity.getStartValue())) {
                    String heightInFeet = MonitoringEntity.getStartValue();
                    // Feet mode shows the start value alone, with no unit text and no spans.
                    word = new SpannableString(heightInFeet);
                } else if (MonitoringEntity.getItemName().equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase(context.getResources().getString(R.string.lbs)) &&
                        !TextUtils.isEmpty(MonitoringEntity.getStartValue())) {
                    // Pounds mode formats the start value rather than value, and shows the lbs
                    // string instead of the entity's unit.
                    String unit = context.getResources().getString(R.string.lbs);
                    String singleLbsUnit = Helper.getFormattedValues(Helper.getConvertedResult(MonitoringEntity.isRoundOff(), MonitoringEntity.getStartValue(), patientAge)) + " " + unit;
                    word = new SpannableString(singleLbsUnit);
                    // Set the font size for the unit text
                    superscriptSizeSpan = new RelativeSizeSpan(0.7f);
                    // The span covers only the trailing unit; for "150 lbs" (length 7, unit length
                    // 3) it runs from 4 to 7, shrinking and lowering "lbs".
                    word.setSpan(superscriptSizeSpan, singleLbsUnit.length() - unit.length(), singleLbsUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    word.setSpan(new SubscriptSpan(), singleLbsUnit.length() - unit.length(), singleLbsUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (MonitoringEntity.getItemName().equalsIgnoreCase("Weight") && TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context, "Weight"))
                        && "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(context, "profilePtCountryName")) &&
                        !TextUtils.isEmpty(MonitoringEntity.getStartValue())) {
                    // Same pounds display when no Weight unit preference is stored and the profile
                    // country is "United States".
                    String unit = context.getResources().getString(R.string.lbs);
                    String singleLbsUnit = Helper.getFormattedValues(Helper.getConvertedResult(MonitoringEntity.isRoundOff(), MonitoringEntity.getStartValue(), patientAge)) + " " + unit;
                    word = new SpannableString(singleLbsUnit);
                    // Set the font size for the unit text
                    superscriptSizeSpan = new RelativeSizeSpan(0.7f);
                    word.setSpan(superscriptSizeSpan, singleLbsUnit.length() - unit.length(), singleLbsUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    word.setSpan(new SubscriptSpan(), singleLbsUnit.length() - unit.length(), singleLbsUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Default case: value, a space, then the unit; for "72 bpm" the unit spans
                    // cover indices 3 to 6.
                    word = new SpannableString(text_with_unit);
                    // A "%" unit keeps full size and baseline, but it still gets the colour span
                    // below.
                    if (!MonitoringEntity.getUnit().equalsIgnoreCase("%")) {
                        // Set the font size for the unit text
                        superscriptSizeSpan = new RelativeSizeSpan(0.7f);
                        word.setSpan(superscriptSizeSpan, text_with_unit.length() - MonitoringEntity.getUnit().length(), text_with_unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new SubscriptSpan(), text_with_unit.length() - MonitoringEntity.getUnit().length(), text_with_unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    word.setSpan(redColorSpan, text_with_unit.length() - MonitoringEntity.getUnit().length(), text_with_unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            // In the feet branch word holds the start value, in the pounds branches it holds the
            // formatted start value, otherwise it holds value with or without the unit.
            holder.tv_item_name_and_value.setText(word);
        }
    }

    @Override
    public int getItemCount() {
        return monitoringEntities.size();
    }

    /**
     * Caches the row's views once per holder so binds do not repeat findViewById.
     */
    class HealthRADAR extends RecyclerView.ViewHolder {
        TextView tv_category_name;
        RelativeLayout relativeLayout;
        TextView tv_item_name_and_value,notesText;

        public HealthRADAR(@NonNull View itemView) {
            super(itemView);
            tv_category_name = itemView.findViewById(R.id.tv_category_name);
            tv_item_name_and_value = itemView.findViewById(R.id.tv_item_name_and_value);
            notesText = itemView.findViewById(R.id.notesText);
        }
    }

    /**
     * Builds one multi-line summary of the sub-items into the given TextView; physical-activity
     * items go to setAvgValue instead, and its check also matches names like "Daily Physical
     * Activity".
     */
    private void fetchDataFromSubItems(ArrayList<CategoryItemName> getCategoryItemNameArrayList, TextView tv_item_name_and_value, String itemName) {
        if (itemName.contains("Daily Physical Activity") || itemName.contains("Physical Activity")) {
            setAvgValue(getCategoryItemNameArrayList, tv_item_name_and_value);
        } else {
            String label = "";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(label);
            // Only selected sub-items are listed; the ones dated after the moment captured next
            // are then dropped.
            List<CategoryItemName> list = getCategoryItemNameArrayList.stream().filter(categoryItemName -> categoryItemName.isSelected()).collect(Collectors.toList());
            Date mToday1 = new Date();
            // Skip entries dated in the future
            list.removeIf(categoryItemName -> new Date(categoryItemName.getTimemilliseconds()).compareTo(mToday1) > 0);
            // Rebinding the parameter makes the loop and the last-index checks count only the kept
            // items, so separators fall only between shown entries.
            getCategoryItemNameArrayList = (ArrayList<CategoryItemName>) list;
            for (int x = 0; x < getCategoryItemNameArrayList.size(); x++) {
                CategoryItemName categoryItemName = getCategoryItemNameArrayList.get(x);
                // Items with option values get a label from the ordered checks below; items
                // without options fall back to their plain value further down.
                if (categoryItemName.getOptionValue() != null && categoryItemName.getOptionValue().size() > 0) {
                    // The first matching check wins: a display label containing "Yes" (with "Yes"
                    // removed), then selected sub-options, then a "#" label, a comma value, an
                    // "Other" label, a plain value, and finally the bare display label.
                    if (!TextUtils.isEmpty(categoryItemName.getOptionValue().get(0).getDisplayLabel()) && categoryItemName.getOptionValue().get(0).getDisplayLabel().contains("Yes")) {
                        label = categoryItemName.getOptionValue().get(0).getDisplayLabel().replace("Yes", "");
                    } else if (categoryItemName.getOptionValue().get(0).getSubOptionValue() != null && categoryItemName.getOptionValue().get(0).getSubOptionValue().size() > 0) {
                        List<CategoryItemName.OptionValue> mainlist = categoryItemName.getOptionValue().get(0).getSubOptionValue().stream().filter(value -> value.isOptionSelected()).collect(Collectors.toList());
                        List<String> sublist = mainlist.stream().map(value -> value.getDisplayLabel()).collect(Collectors.toList());
                        String result = StringUtils.join(sublist, ",");
                        // For display label "Pain" with selected sub-options "Head" and "Back"
                        // this gives "-Pain : Head,Back"; with none selected it gives "-Pain".
                        label = "-" + (!TextUtils.isEmpty(result) ? categoryItemName.getOptionValue().get(0).getDisplayLabel() + " : " + result : categoryItemName.getOptionValue().get(0).getDisplayLabel());
                    } else if (categoryItemName.getOptionValue().get(0).getDisplayLabel().contains("#")) {
                        // Keeps the text before the first "#", so "Mild#2" becomes "Mild".
                        String labelOO = categoryItemName.getOptionValue().get(0).getDisplayLabel().split("#")[0];
                        label = labelOO;
                    } else if (categoryItemName.getValue() != null && categoryItemName.getValue().contains(",")) {
                        label = categoryItemName.getValue();
                    } else if (categoryItemName.getOptionValue().get(0).getDisplayLabel().contains("Other")) {
                        label = categoryItemName.getOptionValue().get(0).getValue();
                    } else if (!TextUtils.isEmpty(categoryItemName.getValue())) {
                        label = categoryItemName.getValue();
                    } else {
                        label = categoryItemName.getOptionValue().get(0).getDisplayLabel();
                    }
                    String strdate = "";
                    // A time of zero or less gives no date, so the line falls back to the dateless
                    // forms below.
                    if (categoryItemName.getTimemilliseconds() > 0) {
                        date = new Date(categoryItemName.getTimemilliseconds());
                        strdate = format.format(date);
                    }
                    // Produces "Name ( 05-Mar ) - label" when dated (even if label is empty),
                    // "Name - label" when undated with a label, and "Name " otherwise.
                    String toDisplay = !TextUtils.isEmpty(strdate) ? categoryItemName.getItemName() + " ( " + strdate + " )" + " - " + label : !TextUtils.isEmpty(label) ? categoryItemName.getItemName() + " - " + label : categoryItemName.getItemName() + " ";
                    SpannableString spannableString = new SpannableString(toDisplay);
                    stringBuilder.append(spannableString);
                    if ((getCategoryItemNameArrayList.size() - 1) != x) {
                        stringBuilder.append(",\n");
                    }
                } else if (!TextUtils.isEmpty(categoryItemName.getValue())) {
                    String value = categoryItemName.getItemName();
                    if (categoryItemName.getItemName().equalsIgnoreCase("")) {
                        value = value + " " + categoryItemName.getValue();
                    } else {
                        if (categoryItemName.getItemName().contains("Other")) {
                            value = value + " - " + categoryItemName.getValue();
                        } else {
                            value = value + " - " + categoryItemName.getValue();
                        }
                    }
                    SpannableString spannablestring = new SpannableString(value);

                    ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(Color.RED);

                    ForegroundColorSpan redColorSpan = new ForegroundColorSpan(context.getColor(R.color.landing_profile_background));

                    RelativeSizeSpan superscriptSizeSpan;

                    // Same unit styling as in onBindViewHolder: the trailing unit is shrunk and
                    // lowered unless it is "%", and always coloured.
                    if (!TextUtils.isEmpty(categoryItemName.getUnit())) {
                        String text_with_unit = value + " " + categoryItemName.getUnit();
                        spannablestring = new SpannableString(text_with_unit);
                        if (!categoryItemName.getUnit().equalsIgnoreCase("%")) {
                            // Set the font size for the unit text
                            superscriptSizeSpan = new RelativeSizeSpan(0.7f);
                            spannablestring.setSpan(superscriptSizeSpan, text_with_unit.length() - categoryItemName.getUnit().length(), text_with_unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannablestring.setSpan(new SubscriptSpan(), text_with_unit.length() - categoryItemName.getUnit().length(), text_with_unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        spannablestring.setSpan(redColorSpan, text_with_unit.length() - categoryItemName.getUnit().length(), text_with_unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    stringBuilder.append(spannablestring);
                    // The last value is appended after the styled part, so it has no unit styling,
                    // for example "Weight - 70 kg (68)".
                    if (!TextUtils.isEmpty(categoryItemName.getLast_value())) {
                        stringBuilder.append(" (" + categoryItemName.getLast_value() + ")");
                    }
                    if ((getCategoryItemNameArrayList.size() - 1) != x) {
                        // Current Medication entries are separated by a bare newline; everything
                        // else gets a comma and a newline.
                        if (itemName.equalsIgnoreCase("Current Medication")) {
                            stringBuilder.append("\n");
                        } else {
                            stringBuilder.append(",\n");
                        }

                    }
                }
            }
            // Setting a plain string in the lines below drops all spans built above, so when a
            // "Yes" or "YES" is found the text loses its styling; only one of the two spellings is
            // removed per bind.
            tv_item_name_and_value.setText(stringBuilder);
            if (tv_item_name_and_value.getText().toString().contains("Yes")) {
                tv_item_name_and_value.setText(tv_item_name_and_value.getText().toString().replace("Yes", ""));
            } else if (tv_item_name_and_value.getText().toString().contains(("YES"))) {
                tv_item_name_and_value.setText(tv_item_name_and_value.getText().toString().replace("YES", ""));
            }

        }


    }

    /**
     * Adds up sub-item values into two totals: units containing "step" count as steps, any other
     * unit counts as minutes. Each value must parse as an int and each unit must be non-null.
     */
    private void setAvgValue(ArrayList<CategoryItemName> getCategoryItemNameArrayList, TextView tv_item_name_and_value) {
        int valueSteps = 0;
        int valueOtherActiveminutes = 0;
        for (int x = 0; x < getCategoryItemNameArrayList.size(); x++) {
            CategoryItemName categoryItemName = getCategoryItemNameArrayList.get(x);
            String unit = categoryItemName.getUnit();
            if ((unit.contains("steps") || unit.contains("step(s)") || unit.contains("step"))) {
                valueSteps = valueSteps + Integer.parseInt(categoryItemName.getValue());
            } else {
                valueOtherActiveminutes = valueOtherActiveminutes + Integer.parseInt(categoryItemName.getValue());
            }
        }
        // When both totals are zero or less the TextView is left empty, so a recycled row
        // shows none of its earlier text.
        tv_item_name_and_value.setText("");
        if (valueSteps > 0 || valueOtherActiveminutes > 0) {
            String stepsCount_activeMinutesCount = "";
            if (valueSteps > 0 && valueOtherActiveminutes > 0) {
                // Groups thousands with the default locale's separator, so 12345 steps print as
                // "12,345".
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                String stepsCount = formatter.format(valueSteps);
                // Both totals give "12,345 steps , " followed by the other-activities string, then
                // " 30 mins"; minutes are never grouped.
                stepsCount_activeMinutesCount = stepsCount + " steps , " + context.getString(R.string.other_activities_dash) + " " + String.valueOf(valueOtherActiveminutes) + " mins";
            } else if (valueSteps > 0) {
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                String stepsCount = formatter.format(valueSteps);
                stepsCount_activeMinutesCount = stepsCount + " steps";
            } else {
                stepsCount_activeMinutesCount = context.getString(R.string.other_activities_dash) + " " + String.valueOf(valueOtherActiveminutes) + " mins";
            }
            // The text is cleared before the styled string is appended, so nothing from an earlier
            // bind is left in front of it.
            tv_item_name_and_value.setText("");
            SpannableString string = new SpannableString(stepsCount_activeMinutesCount);
            // The whole summary is shown at 0.9 size in the same colour that other value lines use
            // for their units.
            string.setSpan(new RelativeSizeSpan(0.9f), 0, stepsCount_activeMinutesCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redColorSpan = new ForegroundColorSpan(context.getColor(R.color.landing_profile_background));
            string.setSpan(redColorSpan, 0, stepsCount_activeMinutesCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_item_name_and_value.append(string);
        }

    }

}
