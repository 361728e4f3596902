/*
 * A package service's sessions: its name with the total, used and remaining session counts, one row
 * per map, keyed as SessionDetailActivity fills them.
 */
package com.torvovel.patientapp.customComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All four columns are used: the service name, then its total, used and remaining session counts.
 */
public class SessionDetailArrayAdapter extends ArrayAdapter<HashMap<String, String>> {

    public SessionDetailArrayAdapter(Context context, ArrayList<HashMap<String, String>> rows) {
        super(context, R.layout.row_detail_columns, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_detail_columns, parent, false);
        // Each row is one map filled by SessionDetailActivity. The counts are shown as strings,
        // just as the activity stored them.
        HashMap<String, String> map = getItem(position);
        ((TextView) row.findViewById(R.id.tv_column1)).setText(map.get("pkgServiceName"));
        ((TextView) row.findViewById(R.id.tv_column2)).setText(map.get("totalSessions"));
        ((TextView) row.findViewById(R.id.tv_column3)).setText(map.get("usedSessions"));
        ((TextView) row.findViewById(R.id.tv_column4)).setText(map.get("remainingSessions"));
        // Unlike the other session adapter, no column is hidden here, so a recycled row keeps all
        // four columns visible.
        return row;
    }
}
