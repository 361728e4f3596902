/*
 * Shows each workout as an asset image, a name and a white check mark taken from the entry's
 * selected flag. Entries with ids 66, 19 and 20 are marked selected whenever they are bound, so
 * they always appear checked. Every call inflates a new row, and selection changes are made by
 * other code on the shared list.
 */
package com.torvovel.patientapp.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvovel.patientapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class WorkoutMainListAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<WorkOutEntities> workOutEntitiesMain;
    LayoutInflater layoutInflater;

    public WorkoutMainListAdapter(Context mContext, ArrayList<WorkOutEntities> workOutEntitiesMain) {
        this.mContext = mContext;
        this.workOutEntitiesMain = workOutEntitiesMain;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return workOutEntitiesMain.size();
    }

    @Override
    public Object getItem(int position) {
        return workOutEntitiesMain.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.workout_mainlist_adapter, null);
        ImageView ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
        ImageView ivWorkoutImage = (ImageView) convertView.findViewById(R.id.iv_workout_image);
        TextView tvWorkoutName = (TextView) convertView.findViewById(R.id.tv_workout_name);

        WorkOutEntities workOutEntities = workOutEntitiesMain.get(position);

        // The flag is set on the shared entry during binding and never cleared here, so it stays
        // set in the caller's list after the row is drawn.
        if(workOutEntities.getId() == 66
                || workOutEntities.getId() == 19
                || workOutEntities.getId() == 20){
            workOutEntities.setSelected(true);
        }

        if (workOutEntities.isSelected()) {
            ivSelected.setBackground(mContext.getResources().getDrawable(R.drawable.check_white));
        } else {
            ivSelected.setBackground(mContext.getResources().getDrawable(R.drawable.uncheck_white));
        }

        try {
            // Same asset naming as the grid adapter: id 20 loads "activity/20.png"; a missing file
            // is logged and leaves the image view unchanged.
            InputStream ims = mContext.getAssets().open("activity/" + workOutEntities.getId() + ".png");
            // load image as Drawable
            Drawable d = Drawable.createFromStream(ims, null);
            // set image to ImageView
            ivWorkoutImage.setImageDrawable(d);
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        tvWorkoutName.setText(workOutEntities.getExcercise_name());
        return convertView;
    }
}
