/*
 * Abstract RecyclerView adapter that turns CategoryItemName entries into dashboard_view_sub_item
 * rows, building one summary line per entry from its name, date, chosen option or value, unit and
 * last value. Entries come either from a JsonArray parsed with Gson using
 * DrPtSelfMonitoringInterfaceImpl.typeCategoryItemName, or from a list filtered down to selected
 * entries that are not dated in the future. Subclasses supply onClickSet, called on every row tap,
 * and setSubAvgPhysical, which fills a separate text view in "ex" mode or on the first "Physical
 * Activity" row. Call setUiControl before rows are bound, because binding reads uiControl to
 * choose between category and item names.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public abstract class DashboardSubItemAdapter extends RecyclerView.Adapter<DashboardSubItemAdapter.SubItemHolder> {

    Context context;
    JsonArray jsonArray;
    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterfaceImpl;
    Gson gson;
    ArrayList<CategoryItemName> categoryItemNames;
    String uiControl;
    String itemName = "";
    /**
     * format is created by both constructors, and onBindViewHolder uses it whenever an
     * entry has a positive timestamp.
     */
    DateFormat format, dateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Holds the date of the most recently bound entry that had a timestamp; all rows share it, and
     * it is not cleared between binds.
     */
    Date date;
    /**
     * Nothing in this adapter sets it back to true, so the Physical Activity average view is set
     * up only on the first such row bound.
     */
    private boolean setAvgValue = true;

    public DashboardSubItemAdapter(Context context, JsonArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
        drPtSelfMonitoringInterfaceImpl = new DrPtSelfMonitoringInterfaceImpl(context);
        gson = new Gson();
        format = new SimpleDateFormat("dd-MMM");
        // Parses the whole array at once into categoryItemNames, the list that getItemCount and
        // onBindViewHolder both index into.
        categoryItemNames = gson.fromJson(jsonArray, drPtSelfMonitoringInterfaceImpl.typeCategoryItemName);
    }

    public DashboardSubItemAdapter(Context context, ArrayList<CategoryItemName> categoryItemNames) {
        this.context = context;
        // keep only selected items that are not dated in the future
        categoryItemNames = (ArrayList<CategoryItemName>) categoryItemNames.stream().filter(d -> d.isSelected()).collect(Collectors.toList());
        Date tempDate = new Date();
        // Entries dated at or before the moment tempDate was taken stay; compareTo is above zero
        // only for a later timestamp.
        categoryItemNames.removeIf(a ->
                new Date(a.getTimemilliseconds()).compareTo(tempDate) > 0
        );
        // The parameter was reassigned to the new list that collect built, so the caller's list
        // keeps all its entries.
        this.categoryItemNames = categoryItemNames;
        drPtSelfMonitoringInterfaceImpl = new DrPtSelfMonitoringInterfaceImpl(context);
        gson = new Gson();
        format = new SimpleDateFormat("dd-MMM");
    }

    @Override
    public SubItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_view_sub_item, parent, false);
        return new SubItemHolder(v);
    }

    protected abstract void setSubAvgPhysical(TextView tv_sub_subItemName);

    public abstract void onClickSet(View view);

    @Override
    public void onBindViewHolder(SubItemHolder holder, int position) {
        CategoryItemName categoryItemName = categoryItemNames.get(position);
        // Both views are hidden on every bind; the value is appended to the name line instead of
        // being shown in them.
        holder.tv_sub_item_value.setVisibility(View.GONE);
        holder.tv_sub_item_value_unit_name.setVisibility(View.GONE);
        ForegroundColorSpan objBSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan wspan = new ForegroundColorSpan(Color.WHITE);

        String value = "", date = "";
        String item_name = "";
        // In "ex" mode the row is headed by the category name, otherwise by the item name.
        if (!TextUtils.isEmpty(uiControl) && uiControl.equalsIgnoreCase("ex")) {
            item_name = categoryItemName.getCategoryName();
        } else {
            item_name = categoryItemName.getItemName();
        }
        // With the dd-MMM pattern, a timestamp gives a heading such as "Walk (
        // 05-Mar )"; a zero or negative timestamp leaves the bare name.
        if (categoryItemName.getTimemilliseconds() > 0) {
            this.date = new Date(categoryItemName.getTimemilliseconds());
            date = format.format(this.date);
        }
        if (!TextUtils.isEmpty(date)) {
            holder.tv_sub_item_name.setText(item_name + " ( " + date + " )");
        } else {
            holder.tv_sub_item_name.setText(item_name);
        }
        Spannable WordtoSpan = null;
        // The value comes from the first option only. When that option is selected: its selected
        // sub-options are joined, as in "Pain : Knee,Back"; a label containing "#" keeps the text
        // before the first "#"; a comma-separated value, an "Other" label or a non-empty value
        // takes the entry value; otherwise the option label is used. A missing or unselected first
        // option falls back to the entry value, or to empty.
        if (categoryItemName.getOptionValue() != null && categoryItemName.getOptionValue().size() > 0) {
            if (categoryItemName.getOptionValue().get(0).isOptionSelected()) {
                if (categoryItemName.getOptionValue().get(0).getSubOptionValue() != null && categoryItemName.getOptionValue().get(0).getSubOptionValue().size() > 0) {
                    List<CategoryItemName.OptionValue> tempList = categoryItemName.getOptionValue().get(0).getSubOptionValue().stream().filter(d -> d.isOptionSelected()).collect(Collectors.toList());

                    List<String> strings = tempList.stream().map(d -> d.getDisplayLabel()).collect(Collectors.toList());
                    String name = StringUtils.join(strings, ",");

                    if (!TextUtils.isEmpty(name))
                        value = categoryItemName.getOptionValue().get(0).getDisplayLabel() + " : " + name;
                    else
                        value = categoryItemName.getOptionValue().get(0).getDisplayLabel();

                } else if (categoryItemName.getOptionValue().get(0).getDisplayLabel().contains("#")) {
                    value = categoryItemName.getOptionValue().get(0).getDisplayLabel().split("#")[0];
                } else if(categoryItemName.getValue() != null && categoryItemName.getValue().contains(",")) {
                    value = categoryItemName.getValue();
                }else if(categoryItemName.getOptionValue().get(0).getDisplayLabel().contains("Other")) {
                    value = categoryItemName.getValue() != null ? categoryItemName.getValue() : "";
                } else if(!TextUtils.isEmpty(categoryItemName.getValue())) {
                    value = categoryItemName.getValue();
                } else {
                    value = categoryItemName.getOptionValue().get(0).getDisplayLabel();
                }
                // The alert flag chooses a red span over the whole value, otherwise a white one.
                if (categoryItemName.getOptionValue().get(0).isAlertFlag()) {
                    WordtoSpan = new SpannableString(value);
                    WordtoSpan.setSpan(objBSpan, 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    WordtoSpan = new SpannableString(value);
                    WordtoSpan.setSpan(wspan, 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                if (!TextUtils.isEmpty(categoryItemName.getValue()))
                    value = categoryItemName.getValue();
                else {
                    value = "";
                }
            }
        } else {
            if (!TextUtils.isEmpty(categoryItemName.getValue()))
                value = categoryItemName.getValue();
            else {
                value = "";
            }
        }
        String unit = categoryItemName.getUnit();
        // Values longer than 12 characters get a smaller text size on the value view, and a 0.65
        // relative-size span replaces any colour span built above.
        if (!TextUtils.isEmpty(value) && value.length() > 12) {
            holder.tv_sub_item_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._6sdp));
            WordtoSpan = new SpannableString(value);
            WordtoSpan.setSpan(new RelativeSizeSpan(0.65f), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // An empty item name joins the value with a single space; every other name uses " - ",
        // with "Other" names always taking the plain value and the rest taking the span when one
        // was built.
        if(categoryItemName.getItemName().equalsIgnoreCase("")){
            holder.tv_sub_item_name.append(" " + value);
        }else if(categoryItemName.getItemName().contains("Other")){
            holder.tv_sub_item_name.append(" - " + value);
        }else if ( WordtoSpan != null) {
            holder.tv_sub_item_name.append(TextUtils.concat(" - ", WordtoSpan));
        }else {
            holder.tv_sub_item_name.append(" - " + value);
        }
        // The unit is added only when both value and unit are non-empty, so value "7" with unit
        // "hrs" ends the line in " - 7 hrs".
        if (value != null && !TextUtils.isEmpty(value) && unit != null && !TextUtils.isEmpty(unit)) {
            Spannable WordtoSpan1 = new SpannableString(unit);
            WordtoSpan1.setSpan(new RelativeSizeSpan(0.6f), 0, unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_sub_item_name.append(TextUtils.concat(" ", WordtoSpan1));
        }
        // A Yes answer is dropped so the line reads as just the heading, for example "Smoking -
        // Yes" becomes "Smoking". The test looks anywhere in the text, but only the exact " - Yes"
        // or " - YES" is removed.
        if (holder.tv_sub_item_name.getText().toString().contains("Yes")) {
            holder.tv_sub_item_name.setText(holder.tv_sub_item_name.getText().toString().replace(" - Yes", ""));
        } else if(holder.tv_sub_item_name.getText().toString().contains("YES")){
            holder.tv_sub_item_name.setText(holder.tv_sub_item_name.getText().toString().replace(" - YES", ""));
        }
        // The last value is appended after the Yes removal, so it stays in brackets even on Yes
        // rows.
        if (!TextUtils.isEmpty(categoryItemName.getLast_value())) {
            holder.tv_sub_item_name.append(" (" + categoryItemName.getLast_value() + ")");
        }
        // A fresh listener is set on each bind; the subclass receives only the tapped view, not
        // the position or the entry.
        holder.rl_sub_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSet(view);
            }
        });
        // In "ex" mode every row takes this branch, while for Physical Activity only the first
        // bound row does, because the flag is cleared here. The name and value views are hidden,
        // and tv_sub_itemName is handed to the subclass to fill.
        if ((!TextUtils.isEmpty(uiControl) && uiControl.equalsIgnoreCase("ex")
        ) || (categoryItemName.getItemName().equalsIgnoreCase("Physical Activity") && setAvgValue)) {
            setAvgValue = false;
            holder.tv_sub_item_value.setVisibility(View.GONE);
            holder.tv_sub_item_name.setVisibility(View.GONE);
            holder.tv_sub_itemName.setVisibility(View.VISIBLE);
            setSubAvgPhysical(holder.tv_sub_itemName);
        } else {
            holder.tv_sub_item_name.setVisibility(View.VISIBLE);
            holder.tv_sub_itemName.setVisibility(View.GONE);
        }
    }



    @Override
    public int getItemCount() {
        return categoryItemNames.size();
    }

    public String getUiControl() {
        return uiControl;
    }

    public void setUiControl(String uiControl) {
        this.uiControl = uiControl;
    }

    /**
     * itemName is only stored and returned here; onBindViewHolder reads names from each entry
     * instead.
     */
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Looks the row's views up once per inflated layout, so binding does not repeat findViewById.
     */
    public class SubItemHolder extends RecyclerView.ViewHolder {
        TextView tv_sub_item_name, tv_sub_item_value, tv_sub_item_value_unit_name;
        LinearLayout rl_sub_view, visible_unit_value;
        TextView tv_sub_itemName;

        public SubItemHolder(View itemView) {
            super(itemView);
            tv_sub_item_name = itemView.findViewById(R.id.tv_sub_item_name);
            tv_sub_item_value = itemView.findViewById(R.id.tv_sub_item_value);
            tv_sub_item_value_unit_name = itemView.findViewById(R.id.tv_sub_item_value_unit_name);
            rl_sub_view = itemView.findViewById(R.id.rl_sub_view);
            visible_unit_value = itemView.findViewById(R.id.visible_unit_value);
            tv_sub_itemName = itemView.findViewById(R.id.tv_sub_itemName);
        }
    }



}
