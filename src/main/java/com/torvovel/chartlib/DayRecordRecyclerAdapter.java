/*
 * Adapter that shows DataEntry rows in a RecyclerView through DayViewHolder; the RecyclerView asks
 * getItemCount for the row count, then creates and binds a holder for each visible position.
 */
package com.torvovel.chartlib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DayRecordRecyclerAdapter extends RecyclerView.Adapter<DayRecordRecyclerAdapter.DayViewHolder> {

    private Context context;
    private List<DataEntry> dataEntries;

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {

    }

    /**
     * Returning 0 means the RecyclerView shows no rows and never calls the two methods above.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {

        public DayViewHolder(View itemView) {
            super(itemView);
        }
    }
}
