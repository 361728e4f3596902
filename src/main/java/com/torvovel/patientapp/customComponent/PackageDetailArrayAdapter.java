/*
 * The services of a package, one row each: the service name and its sessions availed out of the
 * total ("2 / 5"). The rows are maps keyed as PackageDetailActivity fills them.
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

public class PackageDetailArrayAdapter extends ArrayAdapter<HashMap<String, String>> {

    public PackageDetailArrayAdapter(Context context, ArrayList<HashMap<String, String>> rows) {
        super(context, R.layout.row_detail_columns, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_detail_columns, parent, false);
        HashMap<String, String> map = getItem(position);
        ((TextView) row.findViewById(R.id.tv_column1)).setText(map.get("pkgServiceName"));
        // PackageDetailActivity keeps the total under the "remainingSessions" key.
        ((TextView) row.findViewById(R.id.tv_column2)).setText(map.get("availedSessions") + " / " + map.get("remainingSessions"));
        row.findViewById(R.id.tv_column3).setVisibility(View.GONE);
        row.findViewById(R.id.tv_column4).setVisibility(View.GONE);
        return row;
    }
}
