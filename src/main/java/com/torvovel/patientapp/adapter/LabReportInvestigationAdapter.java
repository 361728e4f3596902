/*
 * The tests of a lab order as list rows: test name, observed value and reference range, an info
 * icon shown when the test has a text report, and a chart area. A tap on the info icon or the
 * chart area goes to the abstract openChartListner with the tapped view (the host tells them
 * apart by id) and the row's test. InvestigationAdapter shows the same rows in a RecyclerView.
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

public abstract class LabReportInvestigationAdapter extends ArrayAdapter<IndependentInvestigationVO> {

    public LabReportInvestigationAdapter(List<IndependentInvestigationVO> investigations, Context context) {
        super(context, R.layout.row_lab_investigation, investigations);
    }

    public abstract void openChartListner(View v, IndependentInvestigationVO investigationVO);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_lab_investigation, parent, false);
        final IndependentInvestigationVO investigationVO = getItem(position);
        bindRow(row, investigationVO, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChartListner(v, investigationVO);
            }
        });
        return row;
    }

    /**
     * Fills one test row and routes taps on its info icon and chart area to the listener.
     */
    static void bindRow(View row, IndependentInvestigationVO investigationVO, View.OnClickListener listener) {
        ((TextView) row.findViewById(R.id.tv_test_name)).setText(investigationVO.getTest_name());
        ((TextView) row.findViewById(R.id.tv_observed_value)).setText(investigationVO.getObserved_value());
        ((TextView) row.findViewById(R.id.tv_reference_values)).setText(investigationVO.getReference_values());
        View info = row.findViewById(R.id.iv_info);
        info.setVisibility(TextUtils.isEmpty(investigationVO.getTextReport()) ? View.INVISIBLE : View.VISIBLE);
        info.setOnClickListener(listener);
        row.findViewById(R.id.rl_chart).setOnClickListener(listener);
    }
}
