/*
 * Shows a list of HealthRADARComplaints as radio-style rows whose look follows each item's
 * selected flag, and reports taps to the subclass through onItemClick. The adapter never changes
 * selection itself; the caller must update the flags and refresh the list for a tap to show.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

import java.util.List;

public abstract class ComplaintListAdapter extends RecyclerView.Adapter<ComplaintListAdapter.ComplaintListViewHolder> {

    private Context context;
    private List<HealthRADARComplaints> ptList;
    private String monitoring_language;

    /**
     * Receives the tapped row's position and item; implemented by the subclass.
     */
    public abstract void onItemClick(int position, HealthRADARComplaints complaints);

    public ComplaintListAdapter(Context context, List<HealthRADARComplaints> ptList) {
        this.context = context;
        this.ptList = ptList;
    }

    @NonNull
    @Override
    public ComplaintListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.complaint_list_item, parent, false);
        return new ComplaintListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintListViewHolder holder, int position) {

        HealthRADARComplaints model = ptList.get(position);

        String text = model.getComplaintText();

        holder.txt_display_label.setText(text);

        // Help text is always hidden on bind.
        holder.txt_help_text.setVisibility(View.GONE);

        // Selected rows get a white background, a theme-colored label and a checked radio; other
        // rows get a black background and a white label. Both branches set every property, so
        // recycled rows carry no stale state.
        if (model.isSelected()) {
            holder.rl_parent.setBackgroundColor(context.getColor(R.color.white));
            holder.txt_display_label.setTextColor(context.getColor(R.color.app_theme_color));
            holder.radioOption.setChecked(true);
        } else {
            holder.rl_parent.setBackgroundColor(context.getColor(R.color.black));
            holder.txt_display_label.setTextColor(context.getColor(R.color.white));
            holder.radioOption.setChecked(false);
        }

        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time, so it refers to the list as it stood
                // then.
                onItemClick(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ptList.size();
    }

    class ComplaintListViewHolder extends RecyclerView.ViewHolder {
        TextView txt_display_label, txt_help_text;
        RelativeLayout rl_parent;
        RadioButton radioOption;

        public ComplaintListViewHolder(View itemView) {
            super(itemView);
            txt_display_label = itemView.findViewById(R.id.txt_display_label);
            txt_help_text = itemView.findViewById(R.id.txt_help_text);
            rl_parent = itemView.findViewById(R.id.rl_parent);
            radioOption = itemView.findViewById(R.id.radioOption);
        }
    }

}
