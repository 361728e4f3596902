/*
 * Shows HealthRADAR complaint categories as rows, each with the category (complaint area) name and
 * a wrapping set of its complaints as tags, served by HealthRADARComplaintsTagsAdapter. A tag tap
 * reaches the subclass's selectComplaint with the complaint, the category's index and the tag's
 * index in that category. The adapter keeps no selection state: tags show the entries' flags.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.newdashboardui.HealthRADARComplaints;

import java.util.ArrayList;

/**
 * Each category row owns a nested RecyclerView. Its layout manager is set once per holder, while
 * its adapter is replaced on every bind.
 */
public abstract class HealthRADARComplaintCategoryAdapter extends RecyclerView.Adapter<HealthRADARComplaintCategoryAdapter.CategoryViewHolder> {
    private Context context;
    /**
     * getItemCount calls size on this list directly, so it must not be null.
     */
    private ArrayList<HealthRADARComplaints> complaintCategoryList;

    public HealthRADARComplaintCategoryAdapter(Context context, ArrayList<HealthRADARComplaints> complaintCategoryList) {
        this.context = context;
        this.complaintCategoryList = complaintCategoryList;
    }

    /**
     * complaintHeadPos and complaintChildPos are forwarded unchanged from the tags adapter's
     * onSelectComplaintTag.
     */
    public abstract void selectComplaint(HealthRADARComplaints selectedComplaints, int complaintHeadPos, int complaintChildPos);

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context. The field context is used only for the
        // holder's layout manager.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_triage_complaint_row, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        HealthRADARComplaints category = complaintCategoryList.get(position);
        holder.categoryNameTv.setText(category.getComplaintAreaName());
        ArrayList<HealthRADARComplaints> complaints = category.getHealthRADARComplaints();
        // A category without complaints gets a null adapter, which empties the nested list so tags
        // from a recycled category do not linger. Otherwise a new tags adapter is built over the
        // category's own list, given this bind's position.
        holder.triageSubcategoryRv.setAdapter(complaints == null ? null
                : new HealthRADARComplaintsTagsAdapter(complaints, position) {
            @Override
            public void onSelectComplaintTag(HealthRADARComplaints healthRADARComplaints, int categoryPos, int complaintPos) {
                selectComplaint(healthRADARComplaints, categoryPos, complaintPos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return complaintCategoryList.size();
    }

    /**
     * The holder is an inner class so its constructor can reach the adapter's context for the
     * flexbox layout manager.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryNameTv;
        RecyclerView triageSubcategoryRv;

        CategoryViewHolder(View itemView) {
            super(itemView);
            categoryNameTv = itemView.findViewById(R.id.categoryNameTv);
            triageSubcategoryRv = itemView.findViewById(R.id.triageSubcategoryRv);
            // Row direction with wrapping and start justification lays tags out left to right,
            // moving to new lines as space runs out. This is set once here because only the
            // adapter changes between binds.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            triageSubcategoryRv.setLayoutManager(flexboxLayoutManager);
        }
    }
}
