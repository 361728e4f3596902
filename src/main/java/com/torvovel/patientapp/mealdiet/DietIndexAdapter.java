/*
 * The diet index tiles (Breakfast, Lunch, Snacks, Dinner, Water), each of the given height, with
 * the meal's name, picture, calories and sync mark. The screen fills the picture, calories and
 * sync mark through the abstract calculateCalorie, given the tile's meal; a tile starts with the
 * add-meal picture and hidden calories. setTextChange runs after each tile is filled so the screen
 * can update its next/skip label.
 */
package com.torvovel.patientapp.mealdiet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.SelfMonitoringItems;

import java.util.ArrayList;

public abstract class DietIndexAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<SelfMonitoringItems> meals;
    private final int itemHeight;

    public DietIndexAdapter(Context context, ArrayList<SelfMonitoringItems> meals, int itemHeight) {
        this.mContext = context;
        this.meals = meals;
        this.itemHeight = itemHeight;
    }

    public abstract void calculateCalorie(String mode, TextView tvCal, ImageView icon, ImageView ivSync);

    public abstract void setTextChange();

    @Override
    public int getCount() {
        return meals.size();
    }

    @Override
    public Object getItem(int position) {
        return meals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tile = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.row_diet_index_tile, parent, false);
        tile.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        String mode = meals.get(position).getCategoryName();
        TextView tvCal = tile.findViewById(R.id.tv_diet_tile_calorie);
        ImageView icon = tile.findViewById(R.id.iv_diet_tile_icon);
        ImageView ivSync = tile.findViewById(R.id.iv_diet_tile_sync);
        ((TextView) tile.findViewById(R.id.tv_diet_tile_name)).setText(mode);
        icon.setImageResource(R.drawable.add_meal);
        tvCal.setVisibility(View.INVISIBLE);
        ivSync.setVisibility(View.INVISIBLE);
        calculateCalorie(mode, tvCal, icon, ivSync);
        setTextChange();
        return tile;
    }
}
