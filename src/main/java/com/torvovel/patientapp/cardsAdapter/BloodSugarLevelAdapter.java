/*
 * Shows one editable row per CategoryItemName for numeric readings. It writes what the user types
 * back into the shared list and reports every change through the abstract setValues callback. Each
 * row shows a name chosen by Helper.getItemOfLanguage, a unit, a numeric field and, for items
 * whose ui control is "inc", a minus/plus pair that steps a minutes label by 15. The list given to
 * the constructor is the one this adapter mutates, so its owner sees value, selected and
 * last_value directly as well as through the callback. Typed text is limited to five characters
 * and to 0 to 1000 by MinMaxFilter.
 */
package com.torvovel.patientapp.cardsAdapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;

/**
 * Subclasses supply setValues, which receives the updated item and its position after every text
 * edit and every step of the minutes label.
 */
public abstract class BloodSugarLevelAdapter extends RecyclerView.Adapter<BloodSugarLevelAdapter.BloodSugarLevelViewHolder> {
    Context mContext;
    ArrayList<CategoryItemName> mCategoryItemNames;
    /**
     * Language key passed to Helper.getItemOfLanguage to pick between the regional and the default
     * item name.
     */
    String monitoring_language;
    public BloodSugarLevelAdapter(Context mContext, ArrayList<CategoryItemName> subItems, String your_monitoring_language) {
        this.mContext = mContext;
        this.mCategoryItemNames = subItems;
        this.monitoring_language = your_monitoring_language;
    }

    @NonNull
    @Override
    public BloodSugarLevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.blood_sugar_level_row_view, parent, false);
      return  new BloodSugarLevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BloodSugarLevelViewHolder holder, int position) {
        CategoryItemName categoryItemName = mCategoryItemNames.get(position);
        if (holder.textWatcher != null) {
            holder.editValue.removeTextChangedListener(holder.textWatcher);
        }
        holder.tvItemName.setText(Helper.getItemOfLanguage(categoryItemName.getItemRegionalName(),monitoring_language,categoryItemName.getItemName()));
        holder.tvUnit.setText(categoryItemName.getUnit());
        // Only the input type "decimal", in any letter case, allows a decimal point; an empty or
        // any other input type gives whole numbers only.
        if (!TextUtils.isEmpty(categoryItemName.getInputType()) && categoryItemName.getInputType().equalsIgnoreCase("decimal")) {
            holder.editValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            holder.editValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // An empty stored value clears the field's text.
        if (!TextUtils.isEmpty(categoryItemName.getValue())) {
            holder.editValue.setText(categoryItemName.getValue());
        } else {
            holder.editValue.setText("");
        }
        // setHourValue later parses this label, so its text must start with an integer followed by
        // a space, such as "120 mins.".
        if (!TextUtils.isEmpty(categoryItemName.getLast_value())) {
            holder.tvHourValue.setText(categoryItemName.getLast_value());
        } else {
            holder.tvHourValue.setText(holder.defaultHourValue);
        }
        // Both buttons pass the position captured at bind time, so a tap updates the item that was
        // at that index when the row was bound.
        holder.ivSubHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHourValue("sub",holder.tvHourValue,position);
            }
        });
        holder.ivAddHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHourValue("add",holder.tvHourValue,position);
            }
        });
        // The step buttons appear only for "inc" items; other items use GONE so the buttons take
        // no space in the row.
        if (!TextUtils.isEmpty(categoryItemName.getUiControl()) && categoryItemName.getUiControl().equalsIgnoreCase("inc")) {
            holder.llAddSubView.setVisibility(View.VISIBLE);
        } else {
            holder.llAddSubView.setVisibility(View.GONE);
        }
        // Both filters must accept an edit: LengthFilter caps the text at five characters and
        // MinMaxFilter checks the number, so "1001" is dropped and "999.5" is kept.
        holder.editValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5), new MinMaxFilter("0", "1000")});
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text marks the item selected and, for "inc" items, copies the current
                // minutes label into last_value. Clearing the field resets value, selected and
                // last_value together.
                if (!TextUtils.isEmpty(s.toString())) {
                    mCategoryItemNames.get(position).setValue(s.toString());
                    mCategoryItemNames.get(position).setSelected(true);
                    if (!TextUtils.isEmpty(categoryItemName.getUiControl()) && categoryItemName.getUiControl().equalsIgnoreCase("inc")) {
                        mCategoryItemNames.get(position).setLast_value(holder.tvHourValue.getText().toString());
                    }
                } else {
                    mCategoryItemNames.get(position).setValue("");
                    mCategoryItemNames.get(position).setSelected(false);
                    mCategoryItemNames.get(position).setLast_value("");
                }
                // The callback fires on every change, including when the field is emptied.
                setValues(mCategoryItemNames.get(position),position);
            }
        };
        holder.editValue.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public int getItemCount() {
        return mCategoryItemNames.size();
    }
    /**
     * Called by the text watcher and by setHourValue with the item after it has been updated in
     * the list.
     */
    public abstract void setValues(CategoryItemName categoryItemName,int position);
    public class BloodSugarLevelViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemName;
        TextWatcher textWatcher;
        String defaultHourValue;
        TextView tvHourValue;
        TextView tvUnit;
        EditText editValue;
        ImageView ivSubHour;
        ImageView ivAddHour;
        LinearLayout llAddSubView;
        public BloodSugarLevelViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName=itemView.findViewById(R.id.tvItemName);
            tvHourValue=itemView.findViewById(R.id.tvHourValue);
            defaultHourValue=tvHourValue.getText().toString();
            tvUnit=itemView.findViewById(R.id.tvUnit);
            editValue=itemView.findViewById(R.id.editValue);
            ivSubHour=itemView.findViewById(R.id.ivSubHour);
            ivAddHour=itemView.findViewById(R.id.ivAddHour);
            llAddSubView=itemView.findViewById(R.id.llAddSubView);
        }
    }
    /**
     * Reads the integer before the first space of the label (for example "120 mins." gives 120).
     * It moves that number down 15 for "sub" or up 15 for any other type, writes it back as "N
     * mins.", stores that text in last_value and calls setValues. The number is held only when it
     * is exactly 90 on "sub" or exactly 240 otherwise, so 105 steps to 90 and then stays there. A
     * label without a leading integer makes Integer.parseInt throw NumberFormatException.
     */
    private void setHourValue(String type, TextView tvHourValue,int position) {
        if (type.equalsIgnoreCase("sub")) {
            int currentvalue = Integer.parseInt(tvHourValue.getText().toString().split(" ")[0]);
            String value;
            if (currentvalue == 90) {
                currentvalue = 90;
                value = currentvalue+" mins.";
            } else {
                currentvalue = currentvalue - 15;
                if (currentvalue == 90) {
                    value = currentvalue+" mins.";
                }else {
                    value=currentvalue+" mins.";
                }
            }
            tvHourValue.setText(value);
            mCategoryItemNames.get(position).setLast_value(tvHourValue.getText().toString());
            setValues(mCategoryItemNames.get(position),position);

        } else {
            int currentvalue = Integer.parseInt(tvHourValue.getText().toString().split(" ")[0]);
            String value;
            if (currentvalue == 240) {
                currentvalue = 240;
                value = currentvalue+" mins.";
            } else {
                currentvalue = currentvalue + 15;
                if (currentvalue == 240) {
                    value = currentvalue+" mins.";
                }else {
                    value=currentvalue+" mins.";
                }
            }
            tvHourValue.setText(value);
            mCategoryItemNames.get(position).setLast_value(tvHourValue.getText().toString());
            setValues(mCategoryItemNames.get(position),position);
        }
    }
    /**
     * Accepts an edit only when the existing text with the new characters parses as a
     * number inside the bounds, inclusive. The new characters replace the edited range of the
     * existing text for this check: dest "10" with source "5" typed at the end tests 105, which is kept. Returning
     * null keeps the edit and returning "" drops it, which also happens when the text does not
     * parse, as with a lone ".". An empty result is kept, so the field can be cleared.
     */
    public class MinMaxFilter implements InputFilter {
        private int mIntMin, mIntMax;
        public MinMaxFilter(int minValue, int maxValue) {
            this.mIntMin = minValue;
            this.mIntMax = maxValue;
        }
        /**
         * Both bounds are parsed here, so a non-numeric string throws NumberFormatException when
         * the filter is constructed.
         */
        public MinMaxFilter(String minValue, String maxValue) {
            this.mIntMin = Integer.parseInt(minValue);
            this.mIntMax = Integer.parseInt(maxValue);
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                System.out.println("dest.toString() ================" + dest.toString());
                System.out.println("source.toString() ================" + source.toString());
                String candidate = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                if (candidate.isEmpty())
                    return null;
                double input = Double.parseDouble(candidate);
                if (isInRange(mIntMin, mIntMax, input))
                    return null;
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            return "";
        }
        /**
         * Orders the bounds first, so (0, 1000) and (1000, 0) accept the same values. Equal bounds
         * accept only that one value.
         */
        private boolean isInRange(int a, int b, double c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
