/*
 * Binds a list of DashboardColorDetail entries to dashboard_pattern_item rows, each showing a
 * coloured background, a formatted average value and a label. The RecyclerView inflates rows
 * through onCreateViewHolder, and PatternViewHolder caches the three views. onBindViewHolder then
 * fills them for each position from the shared list, passing the roundOff flag on only for values
 * that are not percentages.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;

public class DashboardPatternBlockAdapter extends RecyclerView.Adapter<DashboardPatternBlockAdapter.PatternViewHolder> {
    private Context context;
    private ArrayList<DashboardColorDetail> dashboardColorDetails;
    boolean roundOff;
    /**
     * The list is kept by reference, so getItemCount and binding read whatever the caller later
     * puts in it; roundOff stays fixed for the adapter's lifetime.
     */
    public DashboardPatternBlockAdapter(Context context, ArrayList<DashboardColorDetail> dashboardColorDetails,boolean roundOff){
        this.context=context;
        this.dashboardColorDetails=dashboardColorDetails;
        this.roundOff=roundOff;
    }
    @Override
    public PatternViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dashboard_pattern_item, viewGroup, false);
        return new PatternViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DashboardPatternBlockAdapter.PatternViewHolder holder, int position) {
        // An empty colour leaves whatever background the recycled row already had; a non-empty
        // colour must be a form Color.parseColor accepts, such as "#FF8800", or it throws
        // IllegalArgumentException.
        if(!TextUtils.isEmpty(dashboardColorDetails.get(position).getColor())){
            holder.rv_color_background.setBackgroundColor(Color.parseColor(dashboardColorDetails.get(position).getColor()));
        }
        String value="";
        // Zero, plain or as a percentage, shows as "-", and so does an empty value; text that is
        // not a number makes parseFloat throw NumberFormatException.
        if(!TextUtils.isEmpty(dashboardColorDetails.get(position).getAvgValue())){
            if(!dashboardColorDetails.get(position).getAvgValue().contains("%")){
                if(!(Float.parseFloat(dashboardColorDetails.get(position).getAvgValue())==0)){
                    value=Helper.getConvertedResult(roundOff,dashboardColorDetails.get(position).getAvgValue());
                }else {
                    value="-";
                    holder.tv_pattern_label_value.setText("-");
                }
            }else if(dashboardColorDetails.get(position).getAvgValue().contains("%")){
                // Percentages lose the "%" and are rounded to a whole number, so "12.6%" gives 13
                // and shows "13%"; roundOff plays no part here.
                float valueInPercent = Float.parseFloat(dashboardColorDetails.get(position).getAvgValue().replace("%",""));
                if(!(valueInPercent ==0)){
                    value=Math.round(valueInPercent) + "%";
                }else {
                    value="-";
                    holder.tv_pattern_label_value.setText("-");
                }
            }
        }else {
            value="-";
        }
        holder.tv_pattern_label_value.setText(value);
        holder.tv_pattern_label.setText(dashboardColorDetails.get(position).getLabel());
    }

    @Override
    public int getItemCount() {
        return dashboardColorDetails.size();
    }

    public class PatternViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rv_color_background;
        private TextView tv_pattern_label_value, tv_pattern_label;
        public PatternViewHolder(View itemView) {
            super(itemView);
            rv_color_background = itemView.findViewById(R.id.rv_color_background);
            tv_pattern_label_value  = itemView.findViewById(R.id.tv_pattern_label_value);
            tv_pattern_label  = itemView.findViewById(R.id.tv_pattern_label);
        }
    }
}
