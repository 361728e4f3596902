/*
 * ListView adapter that shows CategoryItemName.OptionValue entries as single-choice rows. getView
 * inflates a fresh row for every position, fills in the label and the optional help text, and sets
 * the radio icon and colours from isOptionSelected. The adapter never changes selection itself, so
 * callers update the option objects and then refresh the list.
 */
package com.torvovel.patientapp.landingpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;

import java.util.ArrayList;

public class ActivityBaseAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater layoutInflater;
    /**
     * Held by reference, not copied, so changes the caller makes to this list or its options show
     * up on the next redraw.
     */
    private ArrayList<CategoryItemName.OptionValue> optionValues;

    public ActivityBaseAdapter(Context context,ArrayList<CategoryItemName.OptionValue> optionValues){
        mContext=context;
        this.optionValues=optionValues;
        layoutInflater=(LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() { return optionValues.size(); }

    @Override
    public Object getItem(int i) { return optionValues.get(i); }

    /**
     * Every row reports id 0, so ids can't tell rows apart; use the position with getItem instead.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // convertView is ignored and a new row is inflated on every call, so no state carries over
        // from a recycled row.
        convertView=layoutInflater.inflate(R.layout.activity_item_layout,null);
        TextView tv_label=(TextView)convertView.findViewById(R.id.txt_display_label);
        TextView tv_help_text=(TextView)convertView.findViewById(R.id.txt_help_text);
        ImageView img_check_box=(ImageView)convertView.findViewById(R.id.img_check_box);
        ImageView iv_separator1=(ImageView)convertView.findViewById(R.id.iv_separator1);
        RelativeLayout layout_item_1=(RelativeLayout)convertView.findViewById(R.id.layout_item_1);
        RelativeLayout layout_item=(RelativeLayout)convertView.findViewById(R.id.layout_item);

        tv_label.setText(optionValues.get(i).getDisplayLabel());
        // Null or empty help text hides the help line entirely rather than leaving a blank gap.
        if(TextUtils.isEmpty(optionValues.get(i).getHelpText()))
            tv_help_text.setVisibility(View.GONE);
        else{
            tv_help_text.setText(optionValues.get(i).getHelpText());
            tv_help_text.setVisibility(View.VISIBLE);
        }
        // Selected rows invert the colour scheme: the inner layout turns white with theme-coloured
        // text and the outer layout takes the theme colour, while unselected rows show white text
        // on the theme colour.
        if(optionValues.get(i).isOptionSelected()){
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

        if(i==(optionValues.size()-1))
            iv_separator1.setVisibility(View.GONE);
        else
            iv_separator1.setVisibility(View.GONE);

        return convertView;
    }
}
