/*
 * Shows diet plan items as rows with name, calories, quantity and unit, styled and checked by each
 * item's selected flag. Every user action is passed back by position to abstract methods the
 * subclass implements. The adapter itself changes no data, so a row's look changes only when the
 * data changes and the row is bound again. The shown quantity is the base quantity times the
 * stepper count, formatted by returnUnit as a whole number, a mixed number or a bare fraction.
 */
package com.torvovel.patientapp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.mealdiet.DietPlanJsonEntity.DietPlanDetailJson;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class CarbChoicesListAdapter extends RecyclerView.Adapter<CarbChoicesListAdapter.CarbChoicesListViewHolder> {

    Activity mActivity;
    ArrayList<DietPlanDetailJson> mealDietModelArrayList;
    DecimalFormat decimalFormat = new DecimalFormat("###.#");
    DecimalFormat decimalFormatInt = new DecimalFormat("###");
    /**
     * These callbacks receive the bound position of the row whose add, subtract, row or checkbox
     * control was tapped.
     */
    public abstract void increaseSteppers(int position);
    public abstract void decreaseSteppers(int position);
    public abstract void itemSelection(int position);
    public abstract void checkBoxChanged(int position, boolean isChecked);

    public CarbChoicesListAdapter(Activity mActivity, ArrayList<DietPlanDetailJson> mealDietModelArrayList) {
        this.mActivity = mActivity;
        this.mealDietModelArrayList = mealDietModelArrayList;
    }

    @Override
    public CarbChoicesListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.carb_choices_row_view, parent, false);
        return new CarbChoicesListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarbChoicesListViewHolder holder, final int position) {
        DietPlanDetailJson dietPlanDetailJson = mealDietModelArrayList.get(position);
        holder.tvItemName.setText(dietPlanDetailJson.getItemName());
        holder.tvCalValue.setText(String.valueOf(dietPlanDetailJson.getTotalCalorie()));
        // getQuantity is a string that must parse as a float. For example, quantity "0.5" with 3
        // steppers gives 1.5, which returnUnit shows as "1" followed by a fraction character.
        holder.tvQty.setText(returnUnit(Float.parseFloat(dietPlanDetailJson.getQuantity())*dietPlanDetailJson.getSteppers()));
        holder.tvUnit.setText(dietPlanDetailJson.getItemEntity());
        // Both branches set every colour, the background and the check state, so a recycled view
        // does not keep the previous row's look.
        if(dietPlanDetailJson.isSelected()){
            holder.lv_row_item.setBackgroundResource(R.drawable.rounded_yellow_tile);
            holder.tvCalValue.setTextColor(Color.BLACK);
            holder.tvItemName.setTextColor(Color.BLACK);
            holder.tvQty.setTextColor(Color.BLACK);
            holder.tvUnit.setTextColor(Color.BLACK);
            holder.cb_selection.setChecked(true);
        } else {
            holder.lv_row_item.setBackgroundResource(R.drawable.rounded_black_with_grey_border);
            holder.tvCalValue.setTextColor(Color.WHITE);
            holder.tvItemName.setTextColor(Color.WHITE);
            holder.tvQty.setTextColor(Color.WHITE);
            holder.tvUnit.setTextColor(Color.WHITE);
            holder.cb_selection.setChecked(false);
        }

        holder.lv_row_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemSelection(position);
            }
        });
        holder.tvAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                increaseSteppers(position);
            }
        });
        holder.tvSubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseSteppers(position);
            }
        });

        // The checkbox calls itemSelection, just as the row does, rather than checkBoxChanged; its
        // shown state follows isSelected on the next bind.
        holder.cb_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemSelection(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mealDietModelArrayList.size();
    }

    public class CarbChoicesListViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemName,tvCalValue,tvQty,tvUnit,tvSubBtn,tvAddBtn;
        LinearLayout lv_row_item;
        CheckBox cb_selection;
        public CarbChoicesListViewHolder(View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvCalValue = itemView.findViewById(R.id.tvCalValue);
            tvQty = itemView.findViewById(R.id.tvQty);
            tvUnit = itemView.findViewById(R.id.tvUnit);
            tvSubBtn = itemView.findViewById(R.id.tvSubBtn);
            tvAddBtn = itemView.findViewById(R.id.tvAddBtn);
            lv_row_item = itemView.findViewById(R.id.lv_row_item);
            cb_selection = itemView.findViewById(R.id.cb_selection);
        }
    }

    /**
     * Splits qty into the truncated whole part i and the remainder d, then maps d to a fraction by
     * fixed ranges.
     */
    private String returnUnit(float qty) {
        int i = (int) qty;
        // Whole values return only the integer, so 3.0 gives "3".
        if ((float) i == qty) {
            return String.valueOf(i);
        }
        double d = qty - i;
        String fraction = "";
        // With a whole part, the fraction is a single Unicode escape character; without one it is
        // spelled as text, so 0.2 gives "1/5".
        if (d >= 0.2 && d < 0.25) {
            if (i > 0) {
                fraction = "\u2155";
            } else {
                fraction = "1/5";
            }
        } else if (d >= 0.25 && d < 0.3) {
            if (i > 0) {
                fraction = "\u00BC";
            } else {
                fraction = "1/4";
            }
        } else if (d >= 0.3 && d < 0.36) {
            if (i > 0) {
                fraction = "\u2153";
            } else {
                fraction = "1/3";
            }
        } else if (d >= 0.36 && d < 0.45) {
            if (i > 0) {
                fraction = "\u2156";
            } else {
                fraction = "2/5";
            }
        } else if (d >= 0.45 && d < 0.55) {
            if (i > 0) {
                fraction = "\u00BD";
            } else {
                fraction = "1/2";
            }
        } else if (d >= 0.55 && d < 0.65) {
            if (i > 0) {
                fraction = "\u2157";
            } else {
                fraction = "3/5";
            }
        } else if (d >= 0.65 && d < 0.7) {
            if (i > 0) {
                fraction = "\u2154";
            } else {
                fraction = "2/3";
            }
        } else if (d >= 0.7 && d < 0.8) {
            if (i > 0) {
                fraction = "\u00BE";
            } else {
                fraction = "3/4";
            }
        } else if (d >= 0.8 && d < 0.9) {
            if (i > 0) {
                fraction = "\u2158";
            } else {
                fraction = "4/5";
            }
        } else if (d >= 0.9) {
            fraction = "1";
        }
        // For example, 2.95 gives i = 2 and d = 0.95, so fraction is "1" and the result is "3".
        if (fraction.equalsIgnoreCase("1")) {
            return String.valueOf(Integer.parseInt(fraction) + i);
        }
        // A remainder under 0.2 leaves fraction empty: 2.1 gives "2 " with a trailing space, and
        // 0.1 gives an empty string.
        return i > 0 ? String.valueOf(i) + " " + fraction : fraction;
    }
}
