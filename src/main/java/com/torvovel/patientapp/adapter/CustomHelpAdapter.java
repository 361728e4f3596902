/*
 * Lists help topics by subject and hands the tapped HelpItemModel to the OnItemClickListener
 * supplied at construction. The adapter keeps a reference to the caller's list rather than a copy,
 * so a caller that changes the list must notify the adapter itself.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.HelpItemModel;

import java.util.ArrayList;

public class CustomHelpAdapter extends RecyclerView.Adapter<CustomHelpAdapter.MyViewHolder> {

    ArrayList<HelpItemModel> dataArray;
    Context mContext;
    private final OnItemClickListener listener;

    public CustomHelpAdapter(Context context, ArrayList<HelpItemModel> questions, OnItemClickListener listener) {
        this.dataArray=questions;
        this.mContext=context;
        this.listener=listener;
    }

    /**
     * Receives the exact model bound to the tapped row, not its position.
     */
    public interface OnItemClickListener{
        void onItemClick(HelpItemModel helpItemModel);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Use layoutInflater to inflate our custom layout
        View questionListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_layout, parent, false);
        return new MyViewHolder(questionListView);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name ;
        public MyViewHolder(View itemView) {
            super(itemView);
            name= (TextView) itemView.findViewById(R.id.txt_data);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The model is captured in a final local, so the click listener reports the item bound at
        // this moment even if the holder's position changes later.
        final HelpItemModel model =  dataArray.get(position);
        holder.name.setText(dataArray.get(position).getSubject());

        // The listener is attached to the subject text view rather than the whole item view.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataArray.size();
    }

}
