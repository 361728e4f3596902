/*
 * The horizontal strip of a lab order's attachments on the lab report and record screens. Cells
 * are bound as LabReportImageAdapter binds them, in the row layout the caller passes; when
 * clickable is set, a tap on a picture goes to the abstract onItemClick with the picture, the
 * cell's progress spinner and the position.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.MultiMediaVO;

import java.util.List;

public abstract class LabDataViewAdapter extends RecyclerView.Adapter<LabDataViewAdapter.ReportViewHolder> {
    private final Context context;
    private final int layoutResourceId;
    private final List<MultiMediaVO> reports;
    private final boolean showFileName;
    private final boolean clickable;

    public LabDataViewAdapter(Context context, int layoutResourceId, List<MultiMediaVO> reports, boolean showFileName, boolean clickable) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.reports = reports;
        this.showFileName = showFileName;
        this.clickable = clickable;
    }

    public abstract void onItemClick(ImageView imageView, ProgressBar progressBar, int position);

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportViewHolder(LayoutInflater.from(context).inflate(layoutResourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ReportViewHolder holder, int position) {
        LabReportImageAdapter.bindCell(holder.itemView, reports.get(position), showFileName);
        holder.image.setOnClickListener(!clickable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(holder.image, holder.progressBar, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ProgressBar progressBar;

        ReportViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_lab_report);
            progressBar = itemView.findViewById(R.id.pb_lab_report);
        }
    }
}
