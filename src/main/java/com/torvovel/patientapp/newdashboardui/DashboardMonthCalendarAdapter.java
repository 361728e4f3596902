/*
 * Binds month-calendar legend rows, each with a label and a value colored from one
 * DashboardColorDetail. For the Weight item the average is converted to pounds when the stored
 * "Weight" preference is "lbs". It is also converted when there is no such preference and the
 * profile country is "United States". Patients aged 10 or under keep the fractional pounds, and
 * older patients get a whole number. Every other item shows its label value rounded to a whole
 * number.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;

public class DashboardMonthCalendarAdapter extends RecyclerView.Adapter<DashboardMonthCalendarAdapter.MonthCalendarViewHolder> {
    private Context context;
    private ArrayList<DashboardColorDetail> dashboardColorDetails;
    private String itemName = "";
  private  int patientAge;

    public DashboardMonthCalendarAdapter(Context context, ArrayList<DashboardColorDetail> dashboardColorDetails,String itemname,int patientAge) {
        this.context = context;
        this.dashboardColorDetails = dashboardColorDetails;
        this.itemName = itemname;
        this.patientAge = patientAge;
    }

    @NonNull
    @Override
    public MonthCalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.month_calendar_item, parent, false);
        return new DashboardMonthCalendarAdapter.MonthCalendarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthCalendarViewHolder holder, final int position) {
        // Shows the average only if it is all digits and not "0"; the branches below then
        // overwrite the text in every case.
        if (TextUtils.isDigitsOnly(dashboardColorDetails.get(position).getAvgValue())&&!TextUtils.equals(dashboardColorDetails.get(position).getAvgValue(),"0")) {
            holder.tv_pattern_label_value.setText(dashboardColorDetails.get(position).getAvgValue());
        }
        // Weight in lbs by preference: age 10 or under is passed through getFormattedValues.
        if (this.itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase("lbs")) {

            if (patientAge <= 10) {
                String finaltotalValueOfDailyBasis = String.valueOf(Helper.convertWeightIntoLbs(Double.parseDouble(dashboardColorDetails.get(position).getAvgValue())));
                String value = Helper.getFormattedValues(finaltotalValueOfDailyBasis);
                holder.tv_pattern_label_value.setText(value);
            } else {
                String finaltotalValueOfDailyBasis = String.valueOf(Helper.convertWeightIntoLbs(Double.parseDouble(dashboardColorDetails.get(position).getAvgValue())));
                // The int cast truncates rather than rounds: 154.7 lbs shows "154".
                if (!TextUtils.isEmpty(finaltotalValueOfDailyBasis) && finaltotalValueOfDailyBasis.contains(".")) {
                    double d = Double.parseDouble(finaltotalValueOfDailyBasis);
                    holder.tv_pattern_label_value.setText("" + (int) d);
                } else {
                    holder.tv_pattern_label_value.setText(finaltotalValueOfDailyBasis);
                }
            }
        } else if (this.itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") == null && "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(context, "profilePtCountryName"))) {
            if (patientAge <= 10) {
                String finaltotalValueOfDailyBasis = String.valueOf(Helper.convertWeightIntoLbs(Double.parseDouble(dashboardColorDetails.get(position).getAvgValue())));
                holder.tv_pattern_label_value.setText(finaltotalValueOfDailyBasis);

            } else {
                Double weight = Double.parseDouble(dashboardColorDetails.get(position).getAvgValue());
                weight = Helper.convertWeightIntoLbs(weight);
                // Math.round rounds half up: 154.5 shows "155".
                long kg = Math.round(weight);

                holder.tv_pattern_label_value.setText(String.valueOf(kg));
            }

        }else {
            // Non-weight rows use labelValue, not avgValue: "72.6" is formatted, parsed and
            // rounded to "73". A value that does not parse as a float throws
            // NumberFormatException.
            String value = Helper.getFormattedValues(dashboardColorDetails.get(position).getLabelValue());
            float d = Float.parseFloat(value);
            long kg = Math.round(d);
            holder.tv_pattern_label_value.setText(String.valueOf(kg));
        }
        // The color string must be one Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        holder.tv_pattern_label_value.setTextColor(Color.parseColor(dashboardColorDetails.get(position).getColor()));
        holder.tv_pattern_label.setText(dashboardColorDetails.get(position).getLabel());
    }

    @Override
    public int getItemCount() {
        return dashboardColorDetails.size();
    }

    class MonthCalendarViewHolder extends RecyclerView.ViewHolder {
         private TextView tv_pattern_label_value;
         private TextView  tv_pattern_label;

        public MonthCalendarViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_pattern_label= itemView.findViewById(R.id.tv_pattern_label);
            tv_pattern_label_value = itemView.findViewById(R.id.tv_pattern_label_value);

        }
    }
}
