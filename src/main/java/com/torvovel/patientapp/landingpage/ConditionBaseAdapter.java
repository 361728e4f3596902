/*
 * ListView adapter that draws ConditionForTarget items as checkbox rows labelled with the
 * condition name. getView builds a new row on every call and chooses the icon and colours from
 * isSelected. The adapter only reads selection, so code that changes it on the items must redraw
 * the list for the change to appear.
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
import com.torvovel.patientapp.mealdiet.ConditionForTarget;

import java.util.ArrayList;

public class ConditionBaseAdapter extends BaseAdapter {

    private Context mContext;
    LayoutInflater layoutInflater;
    /**
     * Kept by reference from the constructor; the adapter reads it on every getCount and getView
     * call.
     */
    private ArrayList<ConditionForTarget> conditionForTargets;

    public ConditionBaseAdapter(Context mContext, ArrayList<ConditionForTarget> conditionForTargets) {
        this.mContext=mContext;
        this.conditionForTargets=conditionForTargets;
        layoutInflater=(LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() { return conditionForTargets.size(); }

    @Override
    public Object getItem(int i) { return conditionForTargets.get(i); }

    @Override
    public long getItemId(int i) {
        // Always 0, so row ids don't identify conditions; use the position instead.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // Each row is inflated anew with a null parent and convertView is ignored, so nothing from
        // a recycled view carries into this row.
        convertView=layoutInflater.inflate(R.layout.condition_item_layout,null);
        TextView tv_label=(TextView)convertView.findViewById(R.id.txt_display_label);
        TextView tv_help_text=(TextView)convertView.findViewById(R.id.txt_help_text);
        ImageView img_check_box=(ImageView)convertView.findViewById(R.id.img_check_box);
        ImageView iv_separator1=(ImageView)convertView.findViewById(R.id.iv_separator1);
        RelativeLayout layout_item_1=(RelativeLayout)convertView.findViewById(R.id.layout_item_1);
        RelativeLayout layout_item=(RelativeLayout)convertView.findViewById(R.id.layout_item);

        // A null condition name leaves the label empty.
        tv_label.setText(conditionForTargets.get(i).getCondtionName());
        // Conditions have no help text, so the help line is always hidden.
        tv_help_text.setVisibility(View.GONE);

        // Selected rows use the checked icon and put theme-coloured text on a white inner
        // background inside a theme-coloured outer layout; unselected rows swap the two
        // backgrounds.
        if(conditionForTargets.get(i).isSelected()){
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

        if(i==(conditionForTargets.size()-1))
            iv_separator1.setVisibility(View.GONE);
        else
            iv_separator1.setVisibility(View.GONE);

        return convertView;
    }
}
