/*
 * Binds workout entries to selectable rows, swapping the colours of the row's two halves, the
 * label and the check icon according to each entry's selected flag. The entry with id 1 is forced
 * to selected and its check box is hidden, so it always shows as chosen. The flags live on the
 * caller's list entries; this adapter only reads them, apart from forcing id 1, and does not
 * handle clicks.
 */
package com.torvovel.patientapp.activities;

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

public class WorkoutListAdapter extends BaseAdapter {


    private LayoutInflater layoutInflater;
    private ArrayList<WorkOutEntities> workOutEntities;
    private Context mContext;

    public WorkoutListAdapter(Context mContext, ArrayList<WorkOutEntities> workOutEntities) {
        this.mContext = mContext;
        this.workOutEntities = workOutEntities;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return workOutEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return workOutEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call.
        convertView = layoutInflater.inflate(R.layout.workout_list_adapter, null);
        RelativeLayout layoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_item);
        RelativeLayout layoutItemRight = (RelativeLayout) convertView.findViewById(R.id.layout_item_1);
        TextView tvDisplayLabel = (TextView) convertView.findViewById(R.id.txt_display_label);
        ImageView ivCheckBox = (ImageView) convertView.findViewById(R.id.img_check_box);
        WorkOutEntities workOutEntity = workOutEntities.get(position);

        // setSelected changes the shared entry itself, so id 1 stays selected in the caller's list
        // after its first bind.
        if (workOutEntity.getId() == 1) {
            workOutEntity.setSelected(true);
            ivCheckBox.setVisibility(View.GONE);
        } else {
            ivCheckBox.setVisibility(View.VISIBLE);
        }

        tvDisplayLabel.setText(workOutEntity.getExcercise_name());

        // Selected rows use the theme colour on the left half and the label with a white right
        // half; unselected rows invert these colours.
        if (workOutEntity.isSelected()) {
            layoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.app_theme_color));
            layoutItemRight.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvDisplayLabel.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
            ivCheckBox.setBackground(mContext.getResources().getDrawable(R.drawable.checked_blue));
        } else {
            layoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            layoutItemRight.setBackgroundColor(mContext.getResources().getColor(R.color.app_theme_color));
            tvDisplayLabel.setTextColor(mContext.getResources().getColor(R.color.white));
            ivCheckBox.setBackground(mContext.getResources().getDrawable(R.drawable.un_check));
        }
        return convertView;
    }
}
