/*
 * ListView adapter for CuisineEntity items drawn as single-choice rows, using the same
 * radio-button layout as the activity options. The isMainCuisine flag, fixed at construction,
 * decides whether each row shows the main cuisine name or the cuisine name, so one class serves
 * both lists. getView inflates a new row on every call and styles it from isSelectedCuisine.
 */
package com.torvovel.patientapp.landingpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.mealdiet.CuisineEntity;

import java.util.ArrayList;

public class CuisineItemAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater layoutInflater;
    ArrayList<CuisineEntity> cuisineArray;
    /**
     * Fixed for the adapter's lifetime: true labels rows with getMainCuisineName, false with
     * getCuisineName.
     */
    boolean isMainCuisine;

    public CuisineItemAdapter(Context mContext, ArrayList<CuisineEntity> cuisineArray,boolean isMainCuisine){
        this.mContext=mContext;
        this.cuisineArray=cuisineArray;
        this.isMainCuisine=isMainCuisine;
        layoutInflater=(LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() { return cuisineArray.size(); }

    @Override
    public Object getItem(int i) { return cuisineArray.get(i); }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every row, so identify cuisines by position.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // A new row is inflated on every call, and convertView is not reused.
        convertView=layoutInflater.inflate(R.layout.activity_item_layout,null);
        TextView tv_label=(TextView)convertView.findViewById(R.id.txt_display_label);
        TextView tv_help_text=(TextView)convertView.findViewById(R.id.txt_help_text);
        ImageView img_check_box=(ImageView)convertView.findViewById(R.id.img_check_box);
        ImageView iv_separator1=(ImageView)convertView.findViewById(R.id.iv_separator1);
        RelativeLayout layout_item_1=(RelativeLayout)convertView.findViewById(R.id.layout_item_1);
        RelativeLayout layout_item=(RelativeLayout)convertView.findViewById(R.id.layout_item);


        // For example, with isMainCuisine true, an entity's main cuisine name is shown even when
        // its own cuisine name is set.
        if(isMainCuisine)
            tv_label.setText(cuisineArray.get(i).getMainCuisineName());
        else
            tv_label.setText(cuisineArray.get(i).getCuisineName());

        // Cuisine rows never show help text.
        tv_help_text.setVisibility(View.GONE);

        // Selected rows get the filled radio icon and a theme-coloured label on white; the others
        // show a white label on the theme colour with the empty radio icon.
        if(cuisineArray.get(i).isSelectedCuisine()){
            img_check_box.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radiobuttonselected));
            layout_item_1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.app_theme_color));
            tv_label.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
            tv_help_text.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
        }else{
            tv_label.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_help_text.setTextColor(mContext.getResources().getColor(R.color.white));
            layout_item_1.setBackgroundColor(mContext.getResources().getColor(R.color.app_theme_color));
            layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            img_check_box.setImageDrawable(mContext.getResources().getDrawable(R.drawable.radiobuttonunselected));
        }

        iv_separator1.setVisibility(View.GONE);

        return convertView;
    }
}
