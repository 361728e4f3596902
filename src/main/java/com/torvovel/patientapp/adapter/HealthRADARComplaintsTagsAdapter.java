/*
 * Shows a list of complaint texts as tappable tags, one row per entry, and hands each tap to the
 * subclass through onSelectComplaintTag. A row's selected state follows the entry's
 * isSelectedChildCategory flag, so the owner changes the selection by editing the entries and
 * rebinding. The category index given to the constructor comes back with every tap, so the owner
 * knows which category the tags belong to.
 */
package com.torvovel.patientapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.newdashboardui.HealthRADARComplaints;

import java.util.List;

public abstract class  HealthRADARComplaintsTagsAdapter extends RecyclerView.Adapter<HealthRADARComplaintsTagsAdapter.MyViewHolder> {

    /**
     * Kept by reference and read directly by binding and getItemCount, so the owner must notify
     * the adapter after changing it.
     */
    private  List<HealthRADARComplaints> knComplaintEntityList;

    /**
     * Category these tags belong to; the constructor always overwrites the -1 default.
     */
    private int categorySelectedIndex = -1;


    public HealthRADARComplaintsTagsAdapter(List<HealthRADARComplaints> knComplaintEntityList,int categorySelectedIndex) {
        this.knComplaintEntityList = knComplaintEntityList;
        this.categorySelectedIndex = categorySelectedIndex;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_complaint_tags_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HealthRADARComplaints healthradarCategory = knComplaintEntityList.get(position);
        holder.categoryComplaintNameTv.setText(healthradarCategory.getComplaintText());

        // The lambda captures this row's entry and position at bind time, then sends the category
        // index as the callback's position argument and the row index as innerPosition.
        holder.complaintTagLl.setOnClickListener(view -> {
            onSelectComplaintTag(healthradarCategory,categorySelectedIndex,position);
        });

        // Set on every bind so a recycled row never keeps the previous entry's selected state.
        holder.categoryComplaintNameTv.setSelected(healthradarCategory.isSelectedChildCategory());



    }

    @Override
    public int getItemCount() {
        return knComplaintEntityList.size();
    }


    /**
     * Implemented by the owner; the first int is the adapter-wide category index and the second is
     * the tapped row's position.
     */
    public abstract void onSelectComplaintTag(HealthRADARComplaints knComplaintEntity,int position,int innerPosition);


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryComplaintNameTv;
        private LinearLayout complaintTagLl;


        public MyViewHolder(View view) {
            super(view);
            categoryComplaintNameTv = view.findViewById(R.id.categoryComplaintNameTv);
            complaintTagLl = view.findViewById(R.id.complaintTagLl);
        }
    }



}
