/*
 * The items of a meal being built, one row each: the item's name and unit, its calories for the
 * chosen quantity, a minus and plus stepper for the quantity (in the item's stepper size, or 1),
 * and a delete control with its separator. Every change of quantity, and a delete, writes into the
 * item and the shared list and goes to the abstract calculateCalory so the screen can rebuild its
 * totals; viewChange lets the screen hide the delete control and separator.
 */
package com.torvovel.patientapp.mealdiet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class AddNewMealDietAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsons;
    private final DecimalFormat quantityFormat = new DecimalFormat("0.##");

    public AddNewMealDietAdapter(Context context, ArrayList<DietPlanJsonEntity.DietPlanDetailJson> dietPlanDetailJsons) {
        this.mContext = context;
        this.dietPlanDetailJsons = dietPlanDetailJsons;
    }

    public abstract void calculateCalory(DietPlanJsonEntity.DietPlanDetailJson dietPlanDetailJson);

    public abstract void viewChange(TextView tvDeleteDiet, TextView vSeparator);

    @Override
    public int getCount() {
        return dietPlanDetailJsons.size();
    }

    @Override
    public Object getItem(int position) {
        return dietPlanDetailJsons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static double parse(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.row_new_meal_diet, parent, false);
        final DietPlanJsonEntity.DietPlanDetailJson item = dietPlanDetailJsons.get(position);
        final double quantity = Math.max(0, parse(item.getQuantity()));
        final double step = item.getSteppers() > 0 ? item.getSteppers() : 1;

        ((TextView) row.findViewById(R.id.tv_diet_item_name)).setText(item.getItemName());
        ((TextView) row.findViewById(R.id.tv_diet_item_unit)).setText(item.getItemEntity());
        ((TextView) row.findViewById(R.id.tv_diet_quantity)).setText(quantityFormat.format(quantity));
        ((TextView) row.findViewById(R.id.tv_diet_item_calorie)).setText(
                Math.round(quantity * parse(item.getCaloriePerUnit())) + " kcal");

        row.findViewById(R.id.tv_diet_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setQuantity(quantityFormat.format(Math.max(0, quantity - step)));
                calculateCalory(item);
                notifyDataSetChanged();
            }
        });
        row.findViewById(R.id.tv_diet_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setQuantity(quantityFormat.format(quantity + step));
                calculateCalory(item);
                notifyDataSetChanged();
            }
        });
        TextView tvDeleteDiet = row.findViewById(R.id.tv_delete_diet);
        tvDeleteDiet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dietPlanDetailJsons.remove(item);
                calculateCalory(item);
                notifyDataSetChanged();
            }
        });
        viewChange(tvDeleteDiet, (TextView) row.findViewById(R.id.tv_diet_separator));
        return row;
    }
}
