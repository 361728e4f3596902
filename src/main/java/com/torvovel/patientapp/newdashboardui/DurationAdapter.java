/*
 * Binds duration options as rows with a radio button and a label, colouring the checked row white
 * with blue text and the others black with white text. It leaves the tap behaviour to a subclass
 * through the abstract itemClick, passing the last checked position it has seen during binding. A
 * tap on the label is forwarded to the radio button, so both routes reach itemClick the same way.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.DurationListModel;

import java.util.ArrayList;

public abstract class DurationAdapter extends RecyclerView.Adapter<DurationAdapter.SplViewHolder> {
    public abstract void itemClick(int oldPositionId, int position, int id, boolean check);

    /**
     * Starts at -1, meaning no checked row has been bound yet; it changes only in
     * onBindViewHolder, so it follows the most recently bound checked row rather than the last
     * tap.
     */
    private int oldPosition = -1;

    Context context;
    ArrayList<DurationListModel> durationListModels;

    public DurationAdapter(Context context, ArrayList<DurationListModel> list) {
        this.context = context;
        this.durationListModels = list;
    }

    @Override
    public SplViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alert_duration_list_item, parent, false);
        return new SplViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SplViewHolder holder, int position) {
        final DurationListModel durationListModel = durationListModels.get(position);
        holder.text_name.setText(durationListModel.getName());
        if (durationListModel.isChecked()) {
            // For example, after row 2 is checked and redrawn, binding it sets oldPosition to 2,
            // which the next tap then reports so the subclass can uncheck row 2.
            oldPosition = position;
            holder.hour_radio_group.setChecked(true);
            holder.text_name.setTextColor(context.getResources().getColor(R.color.blue));
            holder.lv_container.setBackgroundColor(context.getColor(R.color.white));
        } else {
            // Rows are recycled, so the unchecked branch must reset the radio state and both
            // colours, or a reused view would keep the checked look.
            holder.hour_radio_group.setChecked(false);
            holder.lv_container.setBackgroundColor(context.getColor(R.color.black));
            holder.text_name.setTextColor(context.getColor(R.color.white));
        }
        holder.hour_radio_group.setOnClickListener(view -> {
            // The position captured at bind time is passed, and check is always true; the list
            // only has items redrawn and is never reordered, so the captured position stays
            // correct.
            itemClick(oldPosition, position, durationListModel.getId(), true);
        });
        holder.text_name.setOnClickListener(v -> {
            // performClick runs the radio button's listener, so a tap on the text takes the same
            // path as a tap on the button.
            holder.hour_radio_group.performClick();
        });
    }

    @Override
    public int getItemCount() {
        return durationListModels.size();
    }

    class SplViewHolder extends RecyclerView.ViewHolder {
        TextView text_name;
        LinearLayout lv_container;
        RadioButton hour_radio_group;

        public SplViewHolder(View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
            lv_container = itemView.findViewById(R.id.lv_container);
            hour_radio_group = itemView.findViewById(R.id.hour_radio_group);
        }
    }
}
