/*
 * Binds a list of DOBSelectionEntity options to text cells, each label picked for
 * monitoring_language and each cell styled by the option's selected flag. The adapter never
 * changes selection itself: a tap only passes the tapped entity, the stored oldPosition and the
 * tapped position to the subclass's onItemClick. That method must update the flags, call
 * setOldPosition and notify the adapter so the cells are rebound.
 */
package com.torvovel.patientapp.cards;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.family.DOBSelectionEntity;
import com.torvovel.patientapp.utils.Helper;

import java.util.List;

public abstract class DateGridLayoutAdapter extends RecyclerView.Adapter<DateGridLayoutAdapter.DateViewHolder>{

    List<DOBSelectionEntity> durationMode;
    Context context;
    /**
     * -1 means no earlier pick; only setOldPosition changes it, never the adapter itself.
     */
    int oldPosition = -1;
    String monitoring_language;

    public DateGridLayoutAdapter(Context context,  List<DOBSelectionEntity> durationMode, String monitoring_language){
        this.context = context;
        this.durationMode = durationMode;
        this.monitoring_language = monitoring_language;
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view =   LayoutInflater.from(parent.getContext()).inflate(R.layout.date_view_item, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {

        DOBSelectionEntity option = durationMode.get(position);
        // Helper.getItemOfLanguage receives the option's regional names, the display language and
        // its plain label to choose the text shown.
        holder.tv_option_value.setText(Helper.getItemOfLanguage(option.getItemRegionalName(), monitoring_language, option.getLabel()));

        //Set background
        if(durationMode.get(position).isSelected()){
            // Both branches set background and text colour because holders are recycled; without
            // the else a reused cell would keep a selected look.
            holder.tv_option_value.setBackground(context.getDrawable(R.drawable.white_rounded_bg));
            holder.tv_option_value.setTextColor(Color.BLACK);
        }else{
            holder.tv_option_value.setBackground(context.getDrawable(R.drawable.round_button_style_white));
            holder.tv_option_value.setTextColor(Color.WHITE);

        }

        //Add click listener on textview
        holder.tv_option_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, while oldPosition is read when the
                // tap actually happens.
                onItemClick(durationMode.get(position), oldPosition,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return durationMode.size();
    }

    class DateViewHolder extends RecyclerView.ViewHolder{

        TextView tv_option_value;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_option_value = itemView.findViewById(R.id.tv_option_value);
        }

    }

    public int getOldPosition() {
        return oldPosition;
    }

    public void setOldPosition(int oldPosition) {
        this.oldPosition = oldPosition;
    }

    public abstract void onItemClick(DOBSelectionEntity durationModeEntity, int oldPosition, int newPosition);
}
