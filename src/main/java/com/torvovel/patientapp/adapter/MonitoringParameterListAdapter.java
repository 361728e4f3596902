/*
 * Lists monitoring parameters as rows showing the parameter name, an optional bracketed sub-option
 * text, and a checked or unchecked look taken from each entity's selected flag. The adapter never
 * changes that flag itself. A tap on the select icon only passes the row position to the abstract
 * onSelectClick. A new look therefore appears only after the subclass updates the entity and the
 * rows are rebound, for example through notifyDataSetChange, which swaps in a new list and
 * activity and refreshes every row.
 */
package com.torvovel.patientapp.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.MonitoringParamEntity;

import java.util.ArrayList;

public abstract class MonitoringParameterListAdapter extends RecyclerView.Adapter<MonitoringParameterListAdapter.MonitoringParameterListViewHolder> {

    /**
     * The empty list is replaced by the constructor's argument. Lists are held by reference, so
     * caller changes need a rebind before rows reflect them.
     */
    ArrayList<MonitoringParamEntity> monitoringParamEntityArrayList = new ArrayList<>();
    Activity mActivity;
    public  MonitoringParameterListAdapter(Activity mActivity,ArrayList<MonitoringParamEntity> monitoringParamEntityArrayList){
        this.mActivity = mActivity;
        this.monitoringParamEntityArrayList = monitoringParamEntityArrayList;
    }

    @NonNull
    @Override
    public MonitoringParameterListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.monitoring_parameter_list_row_view,viewGroup,false);
        return new MonitoringParameterListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MonitoringParameterListViewHolder monitoringParameterListViewHolder, int position) {

        MonitoringParamEntity monitoringParamEntity = monitoringParamEntityArrayList.get(position);

        monitoringParameterListViewHolder.tvComplaintName.setText(monitoringParamEntity.getMonitoringParameter());
        // An empty sub-option value hides the label with GONE, so it takes no space. Otherwise the
        // value is wrapped in parentheses; for example, Daily shows as (Daily).
        if (!monitoringParamEntity.getMonitoringSubParameterOptions().isEmpty()){
            monitoringParameterListViewHolder.tvComplaintSubOption.setVisibility(View.VISIBLE);
            monitoringParameterListViewHolder.tvComplaintSubOption.setText("("+monitoringParamEntity.getMonitoringSubParameterOptions()+")");
        }else {
            monitoringParameterListViewHolder.tvComplaintSubOption.setVisibility(View.GONE);
        }
        // Both branches set the icon, background and both text colours, so a recycled holder never
        // keeps the previous row's styling.
        if (monitoringParamEntity.getSelected()){
            // Selected rows get the checked icon tinted with the theme colour, plus the bordered
            // background and theme-coloured text. Unselected rows get white tint and white text.
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.checked_blue);
            drawable.setTint(mActivity.getResources().getColor(R.color.app_theme_color));
            monitoringParameterListViewHolder.ivSelectIcon.setImageDrawable(drawable);
            monitoringParameterListViewHolder.llParentView.setBackground(mActivity.getResources().getDrawable(R.drawable.rounded_white_blue_border));
            monitoringParameterListViewHolder.tvComplaintName.setTextColor(mActivity.getResources().getColor(R.color.app_theme_color));
            monitoringParameterListViewHolder.tvComplaintSubOption.setTextColor(mActivity.getResources().getColor(R.color.app_theme_color));
        }else {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.un_check);
            drawable.setTint(mActivity.getResources().getColor(R.color.white));
            monitoringParameterListViewHolder.ivSelectIcon.setImageDrawable(drawable);
            monitoringParameterListViewHolder.llParentView.setBackground(mActivity.getResources().getDrawable(R.drawable.rounder_light_black_bg));
            monitoringParameterListViewHolder.tvComplaintName.setTextColor(mActivity.getResources().getColor(R.color.white));
            monitoringParameterListViewHolder.tvComplaintSubOption.setTextColor(mActivity.getResources().getColor(R.color.white));
        }
        // Only the icon is clickable, not the whole row. The position is captured at bind time, so
        // rows must be rebound after inserts or removals for it to match the list.
        monitoringParameterListViewHolder.ivSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return monitoringParamEntityArrayList.size();
    }

    class MonitoringParameterListViewHolder extends RecyclerView.ViewHolder{
        TextView tvComplaintName,tvComplaintSubOption;
        ImageView ivSelectIcon;
        LinearLayout llParentView;

        public MonitoringParameterListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvComplaintName = itemView.findViewById(R.id.tvComplaintName);
            tvComplaintSubOption = itemView.findViewById(R.id.tvComplaintSubOption);
            ivSelectIcon = itemView.findViewById(R.id.ivSelectIcon);
            llParentView = itemView.findViewById(R.id.llParentView);
        }
    }

    /**
     * Replaces both the list and activity references, then rebinds every row. Without the notify
     * call, visible rows would keep showing the previous data.
     */
    public void notifyDataSetChange(Activity mActivity,ArrayList<MonitoringParamEntity> lis){
        this.monitoringParamEntityArrayList = lis;
        this.mActivity = mActivity;
        notifyDataSetChanged();
    }
    /**
     * Receives the bound position of the tapped icon. Any change to the entity's selected flag is
     * left to the subclass.
     */
    public abstract void onSelectClick(int position);
}
