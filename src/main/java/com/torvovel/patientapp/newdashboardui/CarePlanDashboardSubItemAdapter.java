/*
 * Lists the sub-item names of one care-plan entry, one text row per CategoryItemName.
 * CarePlanDashboardAdapter creates one for each card that has sub-items. A name containing "Other"
 * or "None" is hidden, and any other name is shown as its text.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;

public class CarePlanDashboardSubItemAdapter extends RecyclerView.Adapter<CarePlanDashboardSubItemAdapter.SubItemHolder> {

    ArrayList<CategoryItemName> categoryItemNames;
    Context context;
    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterfaceImpl;
    Gson gson;
    JsonArray jsonArray;

    public CarePlanDashboardSubItemAdapter(Context mContext, ArrayList<CategoryItemName> categoryItemNames) {
        context = mContext;
        this.categoryItemNames = categoryItemNames;
        drPtSelfMonitoringInterfaceImpl = new DrPtSelfMonitoringInterfaceImpl(context);
        gson = new Gson();
    }

    @Override
    public SubItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.care_plan_dashboard_view_sub_item, parent, false);

        return new SubItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SubItemHolder holder, int position) {
        CategoryItemName subItem = categoryItemNames.get(position);
        holder.tv_sub_item_name.setVisibility(View.VISIBLE);

        // Both checks run in turn. A name with either word ends up GONE, because the later else
        // only sets the text and never the visibility.
        if (!TextUtils.isEmpty(subItem.getItemName()) && subItem.getItemName().contains("Other")) {
            holder.tv_sub_item_name.setVisibility(View.GONE);
        } else {
            holder.tv_sub_item_name.setText(subItem.getItemName());
        }

        if (!TextUtils.isEmpty(subItem.getItemName()) && subItem.getItemName().contains("None")) {
            holder.tv_sub_item_name.setVisibility(View.GONE);
        } else {
            holder.tv_sub_item_name.setText(subItem.getItemName());
        }
    }

    @Override
    public int getItemCount() {
        // No null check, so the list passed in must not be null.
        return categoryItemNames.size();
    }

    public class SubItemHolder extends RecyclerView.ViewHolder {
        TextView tv_sub_item_name;
        LinearLayout rl_sub_view;
        public SubItemHolder(View view) {
            super(view);
            tv_sub_item_name = (TextView) view.findViewById(R.id.tv_sub_item_name);
            rl_sub_view = (LinearLayout) view.findViewById(R.id.rl_sub_view);

        }
    }
}
