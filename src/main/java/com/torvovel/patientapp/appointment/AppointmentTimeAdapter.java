/*
 * Shows appointment time slots as labels in a RecyclerView and styles each one as selected,
 * unavailable or open. Each TimeBounder gives the label text, the selected flag and the available
 * flag. Taps on available slots are passed to the abstract onItemClick, and the subclass handles
 * selection. The list is read by reference, so any change to a slot's flags shows only after the
 * caller notifies the adapter.
 */
package com.torvovel.patientapp.appointment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.TimeBounder;

import java.util.Calendar;
import java.util.List;

public abstract class AppointmentTimeAdapter extends RecyclerView.Adapter<AppointmentTimeAdapter.AppointmentTimeViewHolder> {
    private Context context;
    /**
     * Held by reference, so getItemCount and binding always reflect the caller's current list.
     */
    private List<TimeBounder> timeBounders;
    private Calendar calendar;




    public AppointmentTimeAdapter(Context context, List<TimeBounder> timeBounders) {
        this.context = context;
        this.timeBounders = timeBounders;
        calendar = Calendar.getInstance();
    }

    @NonNull
    @Override
    public AppointmentTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View simpleview = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_list_item_for_new_ui, parent, false);
        return new AppointmentTimeViewHolder(simpleview);
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull AppointmentTimeViewHolder holder, final int position) {
        final TimeBounder timeBounder = timeBounders.get(position);

        // Builds the label from start_time and adds " - " and end_time unless the start text
        // contains "Anytime". For example, "10:00" and "10:30" give "10:00 - 10:30".
        holder.tv_time_label.setText(timeBounder.getStart_time());
        if (!timeBounder.getStart_time().contains("Anytime")) {
            holder.tv_time_label.append(" - ");
            holder.tv_time_label.append(timeBounder.getEnd_time());
        }

        // The branch order gives selection priority, so a selected slot is drawn as selected even
        // if its available flag is "No".
        if (timeBounder.isSelected()) {
            holder.tv_time_label.setBackground(context.getDrawable(R.drawable.time_selected_bg));
            holder.tv_time_label.setTextColor(Color.BLACK);
            holder.tv_time_label.setClickable(true);
            holder.tv_time_label.setEnabled(true);
        } else if (timeBounder.getAvailable().equalsIgnoreCase("No")) {
            holder.tv_time_label.setBackground(context.getDrawable(R.drawable.time_disable_background));
            holder.tv_time_label.setTextColor(context.getColor(R.color.datetime));
            holder.tv_time_label.setClickable(false);
            holder.tv_time_label.setEnabled(false);
        } else if (!timeBounder.isSelected() || timeBounder.getStart_time().contains("Anytime")
                || (timeBounder.getStartTime() < System.currentTimeMillis() && timeBounder.getEndTime() > System.currentTimeMillis())) {
            // This branch is reached only for an unselected slot, so !isSelected() is true and
            // this style always applies. The time-window operands don't change the outcome.
            holder.tv_time_label.setBackground(context.getDrawable(R.drawable.time_unselected_bg));
            holder.tv_time_label.setTextColor(context.getColor(R.color.appt_date_lbl_bg));
            holder.tv_time_label.setClickable(true);
            holder.tv_time_label.setEnabled(true);
        }

        // A new listener is set on every bind, replacing the one from the holder's previous row.
        // It captures this row's slot and position.
        holder.tv_time_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unavailable slots ignore clicks
                if (timeBounder.getAvailable().equalsIgnoreCase("No")) {
                     return;
                }
                // Selected and available slots both reach onItemClick, and the subclass decides
                // what a tap means.
                onItemClick(v, position);
            }
        });

    }

    /**
     * Receives the tapped label view and the slot's position in the list.
     */
    public abstract void onItemClick(View v, int position);

    @Override
    public int getItemCount() {
        // Follows the size of the shared list, so an empty list shows no slots.
        return timeBounders.size();
    }

    class AppointmentTimeViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time_label;

        public AppointmentTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time_label = itemView.findViewById(R.id.tv_time_label);
        }
    }

}
