/*
 * Shows each PopUp's label as one RecyclerView row and passes a tapped row's PopUp to the subclass
 * through onItemClick.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.PopUp;

import java.util.ArrayList;

public abstract class BottomSheetPopUpAdapter extends RecyclerView.Adapter<BottomSheetPopUpAdapter.BottomSheetViewHolder> {

    /**
     * Implemented by the caller; receives the PopUp at the tapped row's position.
     */
    public abstract void onItemClick(PopUp title);

    Context context;

    ArrayList<PopUp> popUp;

    public BottomSheetPopUpAdapter(Context context, ArrayList<PopUp> title) {
        this.context = context;
        this.popUp = title;
    }

    @Override
    public BottomSheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView does the
        // attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bottom_sheet, parent, false);
        return new BottomSheetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BottomSheetViewHolder holder, int position) {
        Log.d("GetDataTitle==", "=Test=" + popUp.get(position).label);
        holder.tvItem.setText(popUp.get(position).label);
        // The listener captures the position at bind time and looks the item up when tapped. If
        // the list shrinks or reorders without a rebind, it can pick the wrong item or throw
        // IndexOutOfBoundsException.
        holder.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(popUp.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return popUp.size();
    }

    class BottomSheetViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        public BottomSheetViewHolder(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.tvItem);
        }
    }
    int oldPosition = -1;
}
