/*
 * Shows ETMOListModel entries as a list of names. Tapping a name passes that entry's getId to the
 * abstract itemClick, which the subclass implements.
 */
package com.torvovel.patientapp.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.hospital.ETMOListModel;

import java.util.ArrayList;

public abstract class RemoteConsultationAdapter extends RecyclerView.Adapter<RemoteConsultationAdapter.SplViewHolder> {
    Context context;
    /**
     * Kept by reference; its size sets the row count, so it must be non-null.
     */
    ArrayList<ETMOListModel> etmoListModels;

    public RemoteConsultationAdapter(Context context, ArrayList<ETMOListModel> etmoListModels) {
        this.context = context;
        this.etmoListModels = etmoListModels;
    }

    @NonNull
    @Override
    public SplViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_list_item, parent, false);
        return new SplViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SplViewHolder holder, int position) {
        ETMOListModel etmoListModel = etmoListModels.get(position);
        holder.text_name.setText(etmoListModel.getName());
        // Only the name view listens, so taps elsewhere in the row do nothing. Rebinding replaces
        // the listener, so a recycled row never reports an old entry.
        holder.text_name.setOnClickListener(view -> {
          itemClick(etmoListModel.getId());
        });

    }

    @Override
    public int getItemCount() {
        return etmoListModels.size();
    }

    class SplViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lv_container;
        TextView text_name;
        RadioButton hour_radio_group;

        public SplViewHolder(@NonNull View view) {
            super(view);
            text_name = view.findViewById(R.id.text_name);
            lv_container = view.findViewById(R.id.lv_container);
        }
    }

    /**
     * Receives the value of getId from the tapped entry.
     */
    public abstract void itemClick(int name);
}
