/*
 * The food items found by the favourite food search, one row each with the item's name, its
 * calories per unit, and an add mark that shows whether the item is chosen. A tap on the mark
 * hands the item and its position to the abstract mealAdded, which toggles the choice; the list
 * is held by reference, so the screen refreshes the adapter after changing it.
 */
package com.torvovel.patientapp.mealdiet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvovel.patientapp.R;

import java.util.ArrayList;

public abstract class AddFavouriteFoodSearchAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<MealDietModel> mealDietModels;

    public AddFavouriteFoodSearchAdapter(Context context, ArrayList<MealDietModel> mealDietModels) {
        this.mContext = context;
        this.mealDietModels = mealDietModels;
    }

    public abstract void mealAdded(MealDietModel mealDietModel, int position);

    @Override
    public int getCount() {
        return mealDietModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mealDietModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.row_food_search_item, parent, false);
        final MealDietModel meal = mealDietModels.get(position);
        ((TextView) row.findViewById(R.id.txt_item)).setText(meal.getMeal_name());
        ((TextView) row.findViewById(R.id.txt_help_item)).setText(meal.getCalorie_per_unit() + " kcal/1 "
                + (meal.getUnit() == null ? "" : meal.getUnit()));
        ImageView add = row.findViewById(R.id.iv_add_meal);
        add.setImageResource(meal.isSelected() ? android.R.drawable.checkbox_on_background : android.R.drawable.ic_input_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mealAdded(meal, position);
            }
        });
        return row;
    }
}
