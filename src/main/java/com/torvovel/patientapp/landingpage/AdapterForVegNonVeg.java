/*
 * ListView adapter that renders VegNonVegEntity items as checkbox rows showing only the name. Each
 * getView call inflates a new row and picks the checked or unchecked icon and colours from
 * isSelected. Toggling state belongs to the entity objects held by the caller, and the list must
 * be redrawn afterwards to show the change.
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

import java.util.ArrayList;

public class AdapterForVegNonVeg extends BaseAdapter {

    Context mContext;
    LayoutInflater layoutInflater;
    /**
     * Shared with the caller by reference; getCount and getView read it live.
     */
    ArrayList<VegNonVegEntity> vegNonVeg;

    public AdapterForVegNonVeg(Context context, ArrayList<VegNonVegEntity> vegNonVeg){
        mContext=context;
        this.vegNonVeg=vegNonVeg;
        layoutInflater=(LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() { return vegNonVeg.size(); }

    @Override
    public Object getItem(int i) { return vegNonVeg.get(i); }

    @Override
    public long getItemId(int i) {
        // Constant 0 for every row, so positions, not ids, identify items.
        return 0;
    }



    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // A fresh row is inflated each time, ignoring convertView.
        convertView=layoutInflater.inflate(R.layout.condition_item_layout,null);
        TextView tv_label=(TextView)convertView.findViewById(R.id.txt_display_label);
        TextView tv_help_text=(TextView)convertView.findViewById(R.id.txt_help_text);
        ImageView img_check_box=(ImageView)convertView.findViewById(R.id.img_check_box);
        ImageView iv_separator1=(ImageView)convertView.findViewById(R.id.iv_separator1);
        RelativeLayout layout_item_1=(RelativeLayout)convertView.findViewById(R.id.layout_item_1);
        RelativeLayout layout_item=(RelativeLayout)convertView.findViewById(R.id.layout_item);

        tv_label.setText(vegNonVeg.get(i).getName());
        // Help text is always hidden here, so the colour settings below have no visible effect on
        // it.
        tv_help_text.setVisibility(View.GONE);

        // Selected rows get the checked icon, a white inner background, and a theme-coloured outer
        // background and label; unselected rows reverse the backgrounds and use a white label.
        if(vegNonVeg.get(i).isSelected()){
            img_check_box.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_blue));
            layout_item_1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.app_theme_color));
            tv_label.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
            tv_help_text.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
        }else{
            tv_label.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_help_text.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
            layout_item_1.setBackgroundColor(mContext.getResources().getColor(R.color.app_theme_color));
            layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            img_check_box.setImageDrawable(mContext.getResources().getDrawable(R.drawable.un_check));
        }

        // The separator is hidden for every row.
        iv_separator1.setVisibility(View.GONE);

        return convertView;
    }
}
