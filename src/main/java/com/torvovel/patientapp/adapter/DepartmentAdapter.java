/*
 * Lists hospital departments by name using the spl_list_item layout: the fees text is hidden and
 * the department name goes into the view with id tv_date. No click handling is attached, so rows
 * are display-only.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.hospital.Department;

import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.DeparmentViewHolder> {
    private Context context;
    private List<Department> departmentList;

    public DepartmentAdapter(Context context, List<Department> departmentList) {
        this.context = context;
        this.departmentList = departmentList;
    }

    @Override
    public DeparmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spl_list_item, parent, false);
        return new DeparmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeparmentViewHolder holder, int position) {
        Department deptItem = departmentList.get(position);
        // Bind data to views
        holder.tv_fees.setVisibility(View.GONE);
        holder.tv_date.setText(deptItem.getDrptName());
    }

    @Override
    public int getItemCount() {
        return departmentList.size();
    }

    class DeparmentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_fees;
        RelativeLayout lv_container;

        public DeparmentViewHolder(View itemView) {
            super(itemView);
            // Initialize views
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_fees = itemView.findViewById(R.id.tv_fees);
            lv_container = itemView.findViewById(R.id.lv_container);

        }
    }
}
