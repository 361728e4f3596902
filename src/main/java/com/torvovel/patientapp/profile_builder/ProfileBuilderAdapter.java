/*
 * Binds a list of MonitoringEntity rows into profile_builder_item cards for a RecyclerView. Each
 * row is either an update action card or a data card that shows the item name, a formatted value
 * with its unit, an optional target, and optional nested sub-items. Weight values switch to pounds
 * when a stored weight preference says lbs, or when no weight preference exists and the country
 * preference matches. Title colors are taken in turn from a resource array and stored on each
 * entity. Every click is handed to the abstract patientClickForDataEntry, which subclasses must
 * implement.
 */
package com.torvovel.patientapp.profile_builder;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.newdashboardui.DashboardSubItemAdapter;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.validator.Validation;

import java.util.ArrayList;

/**
 * The class is abstract only so that each caller supplies its own patientClickForDataEntry
 * handler.
 */
public abstract class ProfileBuilderAdapter extends RecyclerView.Adapter<ProfileBuilderAdapter.MyViewHolder> {
    Context context;
    ArrayList<MonitoringEntity> profileBuilder;
    int[] color;
    /**
     * Shared across all binds, so title colors are handed out in the order rows are first bound,
     * not by adapter position.
     */
    int colorIndex = -1;
    /**
     * patientBMI arrives as a whole number and is compared against the 18 to 24 range in
     * onBindViewHolder.
     */
    int bmi = 0;
    int patientAge = 0;

    public ProfileBuilderAdapter(Context context, ArrayList<MonitoringEntity> profileBuilder, int patientBMI, int patientAge) {
        this.context = context;
        this.profileBuilder = profileBuilder;
        // The color array is read once here. Each entity's color is later taken from it by index.
        color = context.getResources().getIntArray(R.array.title_color_array);
        this.bmi = patientBMI;
        this.patientAge = patientAge;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_builder_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Holders are recycled, so both cards are hidden first and exactly one is shown again
        // below.
        final MonitoringEntity monitoringEntity = profileBuilder.get(position);
        holder.card_view1.setVisibility(View.GONE);
        holder.cv_update_all.setVisibility(View.GONE);
        // Any item name containing the update_lbl string becomes the update action card, and it
        // skips value, unit and color handling.
        if (monitoringEntity.getItemName().contains(context.getString(R.string.update_lbl))) {
            holder.cv_update_all.setVisibility(View.VISIBLE);
            holder.tv_update.setText(monitoringEntity.getItemName());
        } else {
            holder.card_view1.setVisibility(View.VISIBLE);

            holder.tv_item_name.setText(monitoringEntity.getItemName());
            // Holds the raw value unless the value is numeric. It is kept apart from the label
            // text because the BMI branch below reuses it.
            String convertedResult = monitoringEntity.getValue();

            //Format value as per the logic
            if (!TextUtils.isEmpty(monitoringEntity.getValue()) && Validation.isNumeric(monitoringEntity.getValue())) {

                // Numeric values are converted using the row's round-off flag and the patient age,
                // then formatted for display.
                convertedResult = Helper.getConvertedResult(monitoringEntity.isRoundOff(), monitoringEntity.getValue(), patientAge);
                holder.tv_item_value.setText(Helper.getFormattedValues(convertedResult));

            } else {
                holder.tv_item_value.setText(monitoringEntity.getValue());
            }

            // When the height preference equals the feet string, the stored start value is shown
            // in place of the converted value.
            if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context, "Height")) && CommanStoredPreferences.getSentenceStringPref(context, "Height") != null && CommanStoredPreferences.getSentenceStringPref(context, "Height").equalsIgnoreCase(context.getResources().getString(R.string.feet)) && monitoringEntity.getItemName().equalsIgnoreCase("Height")) {
                if (!TextUtils.isEmpty(monitoringEntity.getStartValue())) {

                    holder.tv_item_value.setText(monitoringEntity.getStartValue());
                }
            }


            // With the weight preference set to lbs, the start value, not the current value, is
            // converted and shown.
            if (monitoringEntity.getItemName().equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase("lbs")) {

                if (!TextUtils.isEmpty(monitoringEntity.getStartValue())) {
                    Log.d("BaseLine_Data_Adapter_2", "==ItemName==" + monitoringEntity.getItemName() + "==Value==" + monitoringEntity.getStartValue() + "==isRoundoff==" + monitoringEntity.isRoundOff());
                    String convertedTargetValue = Helper.getConvertedResult(monitoringEntity.isRoundOff(), monitoringEntity.getStartValue(), patientAge);
                    convertedTargetValue = Helper.getFormattedValues(convertedTargetValue);
                    holder.tv_item_value.setText(convertedTargetValue);
                }

            } else if (monitoringEntity.getItemName().equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") == null && "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(context, "profilePtCountryName"))) {
                // Reached when no weight preference is stored and the country preference matches,
                // and it shows the same converted start value as the lbs case.
                if (!TextUtils.isEmpty(monitoringEntity.getStartValue())) {
                    String convertedTargetValue = Helper.getConvertedResult(monitoringEntity.isRoundOff(), monitoringEntity.getStartValue(), patientAge);
                    convertedTargetValue = Helper.getFormattedValues(convertedTargetValue);
                    holder.tv_item_value.setText(convertedTargetValue);
                }
            }

            // This step appends a unit to the text that is already set. For example, a formatted
            // value of 72 with unit kg reads 72 kg.
            if (!TextUtils.isEmpty(monitoringEntity.getUnit())) {

                if (monitoringEntity.getItemName().equalsIgnoreCase("BMI")) {
                    // BMI replaces the label with convertedResult and an HTML superscript unit.
                    // This drops any weight or height override, and for a non-numeric value
                    // convertedResult is still the raw value.
                    String temp = convertedResult + " Kg/m<sup>2</sup>";
                    holder.tv_item_value.setText(Html.fromHtml(temp));
                } else if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context, "Height")) && CommanStoredPreferences.getSentenceStringPref(context, "Height") != null && CommanStoredPreferences.getSentenceStringPref(context, "Height").equalsIgnoreCase(context.getResources().getString(R.string.feet)) && monitoringEntity.getItemName().equalsIgnoreCase("Height")) {
                    // Feet heights get only a space, so the start value shown above is left as it
                    // is.
                    holder.tv_item_value.append(" ");
                }
                // Weight shown in lbs
                else if (monitoringEntity.getItemName().equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase("lbs")) {
                    holder.tv_item_value.append(" lbs");
                }
                else if (monitoringEntity.getItemName().equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") == null && "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(context, "profilePtCountryName"))) {

                    holder.tv_item_value.append(" lbs");

                } else {
                    // All other rows get the unit from the entity, separated by one space.
                    holder.tv_item_value.append(" " + monitoringEntity.getUnit());
                }
            }


            // For the typical-cuisine item the first option value replaces the text, as label:
            // value, or the label alone when the value is null or empty.
            if (monitoringEntity.getItemName().equalsIgnoreCase(context.getResources().getString(R.string.choose_your_typical_cuisine)) && monitoringEntity.getOptionValues() != null && monitoringEntity.getOptionValues().size() > 0) {
                String value = monitoringEntity.getOptionValues().get(0).getValue();
                String displayLabel =monitoringEntity.getOptionValues().get(0).getDisplayLabel();

                if (value != null && !value.isEmpty()) {
                    // Show label and value
                    holder.tv_item_value.setText(displayLabel + ": " + value);
                } else {
                    // Show only label
                    holder.tv_item_value.setText(displayLabel);
                }
            }

            // The color -1 marks an entity with no color yet. With a 3-color array, colorIndex
            // goes -1, 0, 1, 2, then resets to -1 and becomes 0 again. The color is stored on the
            // entity so later rebinds keep it.
            if (monitoringEntity.getColor() == -1) {
                if (colorIndex == color.length - 1)
                    colorIndex = -1;
                colorIndex = colorIndex + 1;
                monitoringEntity.setColor(color[colorIndex]);
            }
            holder.tv_item_name.setTextColor(monitoringEntity.getColor());
            // A row with an empty value gets a red card and a white title, and a filled row gets
            // the normal item background.
            if (TextUtils.isEmpty(monitoringEntity.getValue())) {
                holder.card_view1.setCardBackgroundColor(Color.RED);
                holder.tv_item_name.setTextColor(Color.WHITE);
            } else {
                holder.card_view1.setCardBackgroundColor(context.getColor(R.color.item_background));
            }
        }
        // Rows with sub-items reset the card to the normal background and title color, which
        // overrides the red empty-value styling. The single value area is then replaced by a
        // nested list.
        if (monitoringEntity.getCategoryItemNames() != null && monitoringEntity.getCategoryItemNames().size() > 0) {
            holder.card_view1.setCardBackgroundColor(context.getColor(R.color.item_background));
            holder.tv_item_name.setTextColor(monitoringEntity.getColor());
            holder.rv_sub_item.setVisibility(View.VISIBLE);
            DashboardSubItemAdapter dashboardSubItemAdapter = new DashboardSubItemAdapter(context, monitoringEntity.getCategoryItemNames()) {
                @Override
                protected void setSubAvgPhysical(TextView holder) {

                }

                @Override
                public void onClickSet(View item) {
                    // Clicking a sub-item reports the parent entity and the parent position, not
                    // the sub-item itself.
                    item.setOnClickListener(new AdpaterClickListner(monitoringEntity, position));
                }
            };
            holder.rv_sub_item.setAdapter(dashboardSubItemAdapter);
            holder.rv_sub_item.setHasFixedSize(true);


            // A new adapter and a new layout manager are created on every bind of a row with
            // sub-items.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

            holder.rv_sub_item.setLayoutManager(layoutManager);
            holder.rl_value_container.setVisibility(View.GONE);
        } else {
            holder.rv_sub_item.setVisibility(View.GONE);
            holder.rl_value_container.setVisibility(View.VISIBLE);
        }


        // The target value goes through the same round-off and age conversion as the main value.
        if (!TextUtils.isEmpty(monitoringEntity.getTarget_value())) {
            holder.rl_target_containor.setVisibility(View.VISIBLE);
            holder.tv_target_label.setVisibility(View.VISIBLE);
            holder.tv_value_unit.setVisibility(View.VISIBLE);
            Log.d("BaseLine_Data_Adapter_3", "==ItemName==" + monitoringEntity.getItemName() + "==TargetValue==" + monitoringEntity.getTarget_value() + "==isRoundoff==" + monitoringEntity.isRoundOff());
            String convertedTargetValue = Helper.getConvertedResult(monitoringEntity.isRoundOff(), monitoringEntity.getTarget_value(), patientAge);
            holder.tv_target_value.setText(Helper.getFormattedValues(convertedTargetValue));
            Log.d("BaseLine_Data_Adapter_4", "==Targetvalue==" + monitoringEntity.getTarget_value());

            if (monitoringEntity.getItemName().equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase("lbs")) {
                Log.d("BaseLine_Data_Adapter_5", "==Targetvalue==" + monitoringEntity.getTarget_value());
                // In pounds mode the target is recomputed with getConvertedLbsResult, which
                // replaces the text set just above.
                convertedTargetValue = Helper.getConvertedLbsResult(monitoringEntity.isRoundOff(), monitoringEntity.getTarget_value(), patientAge);
                convertedTargetValue = Helper.getFormattedValues(convertedTargetValue);
                holder.tv_target_value.setText(convertedTargetValue);
            }
            else if (monitoringEntity.getItemName().equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") == null && "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(context, "profilePtCountryName"))) {
                Log.d("BaseLine_Data_Adapter_6", "==Targetvalue==" + monitoringEntity.getTarget_value());
                convertedTargetValue = Helper.getConvertedLbsResult(monitoringEntity.isRoundOff(), monitoringEntity.getTarget_value(), patientAge);
                convertedTargetValue = Helper.getFormattedValues(convertedTargetValue);
                holder.tv_target_value.setText(convertedTargetValue);
            }


            // The target unit follows the same rules as the value unit: a superscript for BMI, and
            // lbs under either pounds condition.
            if (!TextUtils.isEmpty(monitoringEntity.getUnit())) {
                if (monitoringEntity.getItemName().equalsIgnoreCase("BMI")) {
                    String temp = "Kg/m<sup>2</sup>";
                    holder.tv_value_unit.setText(Html.fromHtml(temp));
                } else {
                    holder.tv_value_unit.setText(monitoringEntity.getUnit());
                    if (monitoringEntity.getItemName().equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase("lbs")) {
                        holder.tv_value_unit.setText("lbs");
                    }
                    else if (monitoringEntity.getItemName().equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") == null && "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(context, "profilePtCountryName"))) {
                        holder.tv_value_unit.setText("lbs");
                    }

                }
            }

            if (monitoringEntity.getItemName().equalsIgnoreCase("Weight")) {
                // A BMI from 18 to 24 inclusive replaces the Weight target with a normal-range
                // message and hides the target label and unit. For example, 22 shows the message
                // and 25 keeps the numeric target.
                if (bmi > 0 && bmi <= 24 && bmi >= 18) {
                    holder.tv_target_label.setVisibility(View.GONE);
                    holder.tv_value_unit.setVisibility(View.GONE);
                    holder.tv_target_value.setText("Your Weight is within the normal range");
                }
            } else if (monitoringEntity.getItemName().equalsIgnoreCase("BMI")) {
                // The same 18 to 24 check applies to the BMI row itself.
                if (bmi > 0 && bmi <= 24 && bmi >= 18) {
                    holder.tv_target_label.setVisibility(View.GONE);
                    holder.tv_value_unit.setVisibility(View.GONE);
                    holder.tv_target_value.setText("Your BMI is within the normal range");
                }
            }
        } else {
            holder.rl_target_containor.setVisibility(View.GONE);
        }

        // BMI rows hide the next arrow, and all other rows show it.
        if (monitoringEntity.getItemName().equalsIgnoreCase("BMI")) {
            holder.iv_next.setVisibility(View.GONE);
        } else {
            holder.iv_next.setVisibility(View.VISIBLE);
        }


        // The position is captured when the row is bound and is passed unchanged to
        // patientClickForDataEntry when the card is tapped.
        holder.card_view1.setOnClickListener(new AdpaterClickListner(monitoringEntity, position));
        holder.cv_update_all.setOnClickListener(new AdpaterClickListner(monitoringEntity, position));

    }


    @Override
    public int getItemCount() {
        return profileBuilder.size();
    }

    /**
     * Connects a card or sub-item click to the adapter's abstract handler, using the entity and
     * position fixed when the listener was created.
     */
    private class AdpaterClickListner implements View.OnClickListener {
        MonitoringEntity monitoringEntity;
        int position;

        public AdpaterClickListner(MonitoringEntity monitoringEntity, int position) {
            this.monitoringEntity = monitoringEntity;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            view.getId();
            patientClickForDataEntry(this.monitoringEntity, this.position);
        }
    }

    /**
     * Subclasses decide what happens when a row, update card or sub-item is tapped, using the
     * bound entity and its adapter position.
     */
    public abstract void patientClickForDataEntry(MonitoringEntity monitoringEntity, int position);


    /**
     * Looks up every child view of profile_builder_item once, so onBindViewHolder can reuse the
     * references on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_name, tv_item_value, tv_update, tv_target_value, tv_target_label, tv_value_unit;
        ImageView iv_next;
        CardView card_view1, cv_update_all;
        RecyclerView rv_sub_item;
        RelativeLayout rl_value_container, rl_target_containor;

        public MyViewHolder(View view) {
            super(view);
            tv_item_name = view.findViewById(R.id.tv_item_name);
            tv_item_value = view.findViewById(R.id.tv_item_value);
            tv_update = view.findViewById(R.id.tv_update);
            tv_target_value = view.findViewById(R.id.tv_target_value);
            tv_target_label = view.findViewById(R.id.tv_target_label);
            tv_value_unit = view.findViewById(R.id.tv_value_unit);
            iv_next = view.findViewById(R.id.iv_next);
            card_view1 = view.findViewById(R.id.card_view1);
            cv_update_all = view.findViewById(R.id.cv_update_all);
            rv_sub_item = view.findViewById(R.id.rv_sub_item);
            rl_value_container = view.findViewById(R.id.rl_value_container);
            rl_target_containor = view.findViewById(R.id.rl_target_containor);

        }
    }
}
