/*
 * The tests of a lab order in a RecyclerView, each row bound as LabReportInvestigationAdapter
 * binds it: a tap on the info icon or the chart area goes to the abstract openChartListner with
 * the tapped view and the row's test.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.IndependentInvestigationVO;

import java.util.List;

public abstract class InvestigationAdapter extends RecyclerView.Adapter<InvestigationAdapter.InvestigationViewHolder> {
    private final Context context;
    private final List<IndependentInvestigationVO> investigations;

    public InvestigationAdapter(Context context, List<IndependentInvestigationVO> investigations) {
        this.context = context;
        this.investigations = investigations;
    }

    public abstract void openChartListner(View v, IndependentInvestigationVO investigationVO);

    @Override
    public InvestigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvestigationViewHolder(LayoutInflater.from(context).inflate(R.layout.row_lab_investigation, parent, false));
    }

    @Override
    public void onBindViewHolder(InvestigationViewHolder holder, int position) {
        final IndependentInvestigationVO investigationVO = investigations.get(position);
        LabReportInvestigationAdapter.bindRow(holder.itemView, investigationVO, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChartListner(v, investigationVO);
            }
        });
    }

    @Override
    public int getItemCount() {
        return investigations == null ? 0 : investigations.size();
    }

    static class InvestigationViewHolder extends RecyclerView.ViewHolder {
        InvestigationViewHolder(View itemView) {
            super(itemView);
        }
    }
}
