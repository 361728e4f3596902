/*
 * The row of applied doctor search filters, one tag per filter text. Tapping a tag's remove icon
 * hands its text and position to the abstract removeFilter; the screen then updates the list it
 * gave (the adapter keeps that list itself) and calls notifyDataSetChanged.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

import java.util.ArrayList;

public abstract class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private Context context;
    private ArrayList<String> filteredItem;

    public FilterAdapter(Context context, ArrayList<String> filteredItem) {
        this.context = context;
        this.filteredItem = filteredItem;
    }

    public abstract void removeFilter(String filterText, int pos);

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_filter_tag, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, int position) {
        final String filterText = filteredItem.get(position);
        holder.tv_filter_text.setText(filterText);
        holder.iv_remove_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFilter(filterText, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredItem.size();
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_filter_text;
        ImageView iv_remove_filter;

        FilterViewHolder(View itemView) {
            super(itemView);
            tv_filter_text = itemView.findViewById(R.id.tv_filter_text);
            iv_remove_filter = itemView.findViewById(R.id.iv_remove_filter);
        }
    }
}
