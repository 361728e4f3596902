/*
 * The sessions taken, one row per map: the session's serial number, the date it was availed and its
 * status, keyed as SessionDetailActivity fills them.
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
 * Three columns are shown, the session's serial number, its availed date and its status, and the
 * fourth is hidden.
 */
public class SessionDetailWithDateTimeArrayAdapter extends ArrayAdapter<HashMap<String, String>> {

    public SessionDetailWithDateTimeArrayAdapter(Context context, ArrayList<HashMap<String, String>> rows) {
        super(context, R.layout.row_detail_columns, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_detail_columns, parent, false);
        // The values are read by key from the row's map and shown as they are; a key that is
        // missing leaves its cell empty.
        HashMap<String, String> map = getItem(position);
        ((TextView) row.findViewById(R.id.tv_column1)).setText(map.get("sessionSNo"));
        ((TextView) row.findViewById(R.id.tv_column2)).setText(map.get("sessionAvailDate"));
        ((TextView) row.findViewById(R.id.tv_column3)).setText(map.get("sessionStatus"));
        // The fourth column is hidden on every call, so every row has the same three-column shape.
        row.findViewById(R.id.tv_column4).setVisibility(View.GONE);
        return row;
    }
}
