/*
 * The patient's vaccines, one row each with the vaccine's name, coloured by its dose status as the
 * schedule's group headers are (red with white text when due or overdue, green when done), and
 * the number of overdue doses when there are any. Tapping a row hands its index to onItemClick.
 */
package com.torvovel.patientapp.activity.immunization;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.ImmunizationVO;

import java.util.List;

/**
 * Rows come from the list the caller passes in. The adapter keeps that reference rather than a
 * copy, so later edits to the list show after a notify call.
 */
public abstract class VaccinationListViewUpdatedAdapter extends RecyclerView.Adapter<VaccinationListViewUpdatedAdapter.VaccineViewHolder> {
    private final Context mContext;
    /**
     * This may be null. In that case getItemCount reports zero, so no row is ever bound from it.
     */
    private final List<ImmunizationVO> vaccines;

    public VaccinationListViewUpdatedAdapter(Context context, List<ImmunizationVO> vaccines) {
        this.mContext = context;
        this.vaccines = vaccines;
    }

    /**
     * Receives the row's adapter position as read at tap time. This can be
     * RecyclerView.NO_POSITION while the row is being removed.
     */
    public abstract void onItemClick(int index);

    @Override
    public VaccineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as the schedule's group headers. Passing false lets RecyclerView
        // attach the row itself, while parent still supplies its layout params.
        return new VaccineViewHolder(LayoutInflater.from(mContext).inflate(R.layout.collapsible_panel_group_header, parent, false));
    }

    @Override
    public void onBindViewHolder(final VaccineViewHolder holder, int position) {
        ImmunizationVO vaccine = vaccines.get(position);
        String name = vaccine.getVaccineName();
        // Example: vaccine BCG with an overdue count of 2 reads "BCG (2 Over Due)". A count of
        // zero or less leaves the bare name.
        if (vaccine.getCountOverDue() > 0) {
            name = name + " (" + vaccine.getCountOverDue() + " Over Due)";
        }
        holder.name.setText(name);
        // Every branch sets both the background and the text colour, because a recycled holder
        // still carries the colours of the row it showed before. Comparing against the literal
        // keeps a null status out of the coloured branches and sends it to the transparent
        // default.
        if ("Due".equals(vaccine.getDoseStatus()) || "Over Due".equals(vaccine.getDoseStatus())) {
            holder.itemView.setBackgroundColor(Color.rgb(255, 0, 0));
            holder.name.setTextColor(Color.WHITE);
        } else if ("Done".equals(vaccine.getDoseStatus())) {
            holder.itemView.setBackgroundColor(Color.rgb(0, 204, 102));
            holder.name.setTextColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.name.setTextColor(Color.BLACK);
        }
        // The index is read from the holder when tapped, not captured from position. It therefore
        // stays right after inserts or removals that did not rebind this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return vaccines == null ? 0 : vaccines.size();
    }

    static class VaccineViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        VaccineViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.lblListHeader);
        }
    }
}
