/*
 * Lists the sections of a visit's case summary, one row per CaseSummaryAdapterStatic: the
 * section's label (its displayText when set, else its name) above the section's text. The row
 * layout is the one the caller passes.
 */
package com.torvovel.patientapp.customComponent;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;

import java.util.ArrayList;

public class CaseSummaryAdapter extends ArrayAdapter<CaseSummaryAdapterStatic> {
    private final int layoutResourceId;

    public CaseSummaryAdapter(Context context, int layoutResourceId, ArrayList<CaseSummaryAdapterStatic> sections) {
        super(context, layoutResourceId, sections);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        CaseSummaryAdapterStatic section = getItem(position);
        TextView sectionName = row.findViewById(R.id.txt_section_name);
        TextView sectionDetail = row.findViewById(R.id.txt_section_detail);
        sectionName.setText(TextUtils.isEmpty(section.getDisplayText()) ? section.getName() : section.getDisplayText());
        sectionDetail.setText(section.get_description());
        return row;
    }
}
