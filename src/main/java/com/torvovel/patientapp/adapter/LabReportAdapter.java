/*
 * The pathologist's impressions on a lab order, one row per entry: its title and its text (the
 * text report, or the observed value when there is none).
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.IndependentInvestigationVO;

import java.util.List;

public class LabReportAdapter extends ArrayAdapter<IndependentInvestigationVO> {

    public LabReportAdapter(List<IndependentInvestigationVO> impressions, Context context) {
        super(context, R.layout.row_lab_impression, impressions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_lab_impression, parent, false);
        IndependentInvestigationVO impression = getItem(position);
        ((TextView) row.findViewById(R.id.tv_impression_name)).setText(impression.getTest_name());
        ((TextView) row.findViewById(R.id.tv_impression_text)).setText(
                TextUtils.isEmpty(impression.getTextReport()) ? impression.getObserved_value() : impression.getTextReport());
        return row;
    }
}
