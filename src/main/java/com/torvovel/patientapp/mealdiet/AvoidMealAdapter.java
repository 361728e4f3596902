/*
 * The grid of meals to avoid for the patient's condition and cuisine, one cell per combo with its
 * picture (the diet image server's thumbnail of the combo) and its name.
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
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.lazylist.ImageLoader;

import java.util.ArrayList;

/**
 * Each cell's picture goes through this adapter's own ImageLoader, which shows the default
 * thumbnail until the image arrives and keeps it when loading fails.
 */
public class AvoidMealAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<PatientSelectedDiet> avoidMeals;
    private final ImageLoader imageLoader;

    public AvoidMealAdapter(Context context, ArrayList<PatientSelectedDiet> avoidMeals) {
        this.mContext = context;
        this.avoidMeals = avoidMeals;
        // No kind is given, so files go to the default "lazylist" cache folder.
        this.imageLoader = new ImageLoader(context, R.drawable.default_thumb);
    }

    @Override
    public int getCount() {
        return avoidMeals.size();
    }

    @Override
    public Object getItem(int position) {
        return avoidMeals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a scrolled-off cell when one is offered; its image view is then pointed at this
        // position's combo below.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.row_avoid_meal, parent, false);
        PatientSelectedDiet meal = avoidMeals.get(position);
        ((TextView) cell.findViewById(R.id.tv_avoid_meal_name)).setText(meal.getCombo_meal());
        // Built from the combo id, so combo 12 asks for 12_thumb.jpg; the loader records this URL
        // for the cell, so an older download still running for the recycled cell is dropped.
        imageLoader.DisplayImage("https://cdn.meals.example/diet_images/" + meal.getCombo_id() + "_thumb.jpg",
                (ImageView) cell.findViewById(R.id.iv_avoid_meal_img));
        return cell;
    }
}
