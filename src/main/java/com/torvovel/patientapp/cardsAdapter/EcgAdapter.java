/*
 * Shows one card per MultiMediaVO in the ECG list layout and hands a tap on a card to the abstract
 * onItemClick with that item. Binding only attaches the click listener; no data from the item is
 * written into the card's views.
 */
package com.torvovel.patientapp.cardsAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.MultiMediaVO;

import java.util.ArrayList;

public abstract class EcgAdapter extends RecyclerView.Adapter<EcgAdapter.EcgViewHolder> {
    private Context context;
    private ArrayList<MultiMediaVO> multiMediaVOArrayList;
    public EcgAdapter(Context context,ArrayList<MultiMediaVO> multiMediaVOArrayList) {
        this.context=context;
        this.multiMediaVOArrayList=multiMediaVOArrayList;
    }

    @NonNull
    @Override
    public EcgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EcgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ecg_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EcgViewHolder holder, int position) {
        // Declared final so the click listener can capture it. The listener passes this object,
        // not the index, so a tap reaches the item that was bound to the row.
        final MultiMediaVO multiMediaVO=multiMediaVOArrayList.get(position);
        holder.cv_ecg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(multiMediaVO);
            }
        });
    }

    @Override
    public int getItemCount() {
        return multiMediaVOArrayList.size();
    }
    /**
     * Called on the main thread from the card's click listener; the subclass decides what a tap
     * does.
     */
    public abstract void onItemClick(MultiMediaVO multiMediaVO);
    public class EcgViewHolder extends RecyclerView.ViewHolder {
        CardView cv_ecg;
        public EcgViewHolder(@NonNull View itemView) {
            super(itemView);
            cv_ecg=itemView.findViewById(R.id.cv_ecg);
        }
    }
}
