/*
 * Renders one water icon per entry in the list and shows each as filled or empty by comparing its
 * position with that entry's quantity. After every row is drawn it calls the abstract
 * setWaterValue, so the subclass decides what that value means.
 */
package com.torvovel.patientapp.mealdiet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvovel.patientapp.R;

import java.util.ArrayList;

    public abstract class WaterUIAdapter extends BaseAdapter {
        /**
         * Held by reference, so the grid follows whatever the subclass changes in this list.
         */
        ArrayList<DietPlanJsonEntity.DietPlanDetailJson> water;
        Context mContext;
        LayoutInflater inflater;

    public WaterUIAdapter(Context context, ArrayList<DietPlanJsonEntity.DietPlanDetailJson> waterList) {
       this.mContext= context;
       this.water=waterList;
        inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return water.size();
    }

    @Override
    public Object getItem(int position) {
        return water.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item has id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh cell is inflated on every call, so the view passed in for recycling is never
        // reused.
        view= inflater.inflate(R.layout.single_image_items,null);

        ImageView imageView = view.findViewById(R.id.iv_water);
        // Each cell is compared with its own entry's quantity, which must be integer text. At
        // position 2 a quantity of "3" shows the filled icon, and at position 4 it shows the empty
        // one.
        if(position<=Integer.parseInt(water.get(position).getQuantity()))
        {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.water_selected));
        }
        else
        {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.water_notselected));
        }

        // Called on every getView, so it runs again each time a cell is drawn or redrawn, not once
        // per item.
        setWaterValue(position);

        return view;
    }

    public abstract void setWaterValue(int positin);
}
