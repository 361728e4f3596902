/*
 * The settings menu: one row per label, with the icon at the same index of the icon array beside
 * it. A label without an icon at its index shows no icon.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvovel.patientapp.R;

public class SettingFragmentAdapter extends ArrayAdapter<String> {
    private final int[] imgid;

    public SettingFragmentAdapter(Context context, String[] values, int[] imgid) {
        super(context, R.layout.row_setting_item, values);
        this.imgid = imgid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_setting_item, parent, false);
        ImageView icon = row.findViewById(R.id.iv_setting_icon);
        TextView label = row.findViewById(R.id.tv_setting_label);
        label.setText(getItem(position));
        if (position < imgid.length) {
            icon.setImageResource(imgid[position]);
        } else {
            icon.setImageDrawable(null);
        }
        return row;
    }
}
