/*
 * Grid of the date-of-birth bottom sheet: days, months or years, by which of the three flags is
 * set. Each cell shows one DOBSelectionEntity. In day mode the month and year of the entry at index
 * 10 are taken as the month being picked, and cells of the neighbouring months stay blank. The
 * selected cell with text is highlighted and its position kept, and every tap hands that position
 * and the tapped one to the subclass's selection.
 */
package com.torvovel.patientapp.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

import java.util.Date;
import java.util.List;

public abstract class DOBAdapter extends RecyclerView.Adapter<DOBAdapter.DOBViewHolder> {

    private final Context context;
    private final List<DOBSelectionEntity> dates;
    private final boolean isDayShow;
    private final boolean isMonthShow;
    private final boolean isYearShow;
    private int selectedMonth = -1;
    private int selectedYear = -1;
    /** Position of the last bound cell that is selected and shows text, or -1. */
    private int oldPosition = -1;

    public DOBAdapter(Context context, List<DOBSelectionEntity> dates, boolean isDayShow, boolean isMonthShow, boolean isYearShow) {
        this.context = context;
        this.dates = dates;
        this.isDayShow = isDayShow;
        this.isMonthShow = isMonthShow;
        this.isYearShow = isYearShow;
        if (isDayShow && dates.size() > 10 && dates.get(10).getDate() != null) {
            selectedMonth = dates.get(10).getDate().getMonth();
            selectedYear = dates.get(10).getDate().getYear();
        }
    }

    public abstract void selection(int oldPosition, int position, boolean isDayShow, boolean isMonthShow, boolean isYearShow);

    @NonNull
    @Override
    public DOBViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DOBViewHolder(LayoutInflater.from(context).inflate(R.layout.kot_dob_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DOBViewHolder holder, int position) {
        DOBSelectionEntity entity = dates.get(position);
        if (isDayShow) {
            Date date = entity.getDate();
            holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvDate.setText(date == null ? "" : String.valueOf(date.getDate()));
            if (selectedYear <= new Date().getYear() && (date == null || date.getMonth() != selectedMonth)) {
                holder.tvDate.setText("");
            }
        } else if (isMonthShow) {
            holder.tvDate.setText(entity.getLabelToShow());
        } else {
            holder.tvDate.setText(entity.getLabel());
        }
        if (entity.isSelected() && holder.tvDate.getText().toString().trim().length() > 0) {
            holder.tvDate.setBackgroundColor(context.getColor(R.color.radar_stroke_color));
            oldPosition = position;
        } else {
            holder.tvDate.setBackgroundColor(context.getColor(R.color.navigation_background));
        }
        holder.itemView.setOnClickListener(v -> selection(oldPosition, position, isDayShow, isMonthShow, isYearShow));
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    static class DOBViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDate;

        DOBViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
