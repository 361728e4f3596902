/*
 * Lists SpecialityListModel entries, each showing a specialty name, an optional fee with currency
 * and optional camp doctor names, with the first row highlighted. Tapping a row's container
 * reports its position and model to the abstract itemClick. Every bind sets visibility and colour
 * in both branches, so recycled rows never keep stale state.
 */
package com.torvovel.patientapp.family;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.hospital.SpecialityListModel;

import java.util.ArrayList;

public abstract class SpecialistAdapter extends RecyclerView.Adapter<SpecialistAdapter.SplViewHolder> {
    /**
     * Used for Context.getColor, which needs API 23 or later.
     */
    Context context;
    ArrayList<SpecialityListModel> specialityListModels;

    public SpecialistAdapter(Context context, ArrayList<SpecialityListModel> specialityListModels) {
        this.context = context;
        this.specialityListModels = specialityListModels;
    }

    @NonNull
    @Override
    public SplViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spl_list_item, parent, false);
        return new SplViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SplViewHolder holder, int position) {
        SpecialityListModel specialityListModel = specialityListModels.get(position);
        holder.tv_date.setText(specialityListModel.getSpecialtyName());

        // TextUtils.isEmpty treats null and "" alike, so fees of either kind hide the fee view. A
        // currency is joined with a space, e.g. "USD" and "500" gives "USD 500"; with no currency
        // a fixed symbol prefix is used.
        if (!TextUtils.isEmpty(specialityListModel.getFee())) {


            if(!TextUtils.isEmpty(specialityListModel.getCurrency())){
                holder.tv_fees.setText(specialityListModel.getCurrency()+" "+specialityListModel.getFee());

            }else {
                holder.tv_fees.setText("\u20B9 " + specialityListModel.getFee());

            }
            // Visibility is set in both branches because a recycled holder keeps whatever the
            // previous row left.
            holder.tv_fees.setVisibility(View.VISIBLE);
        } else {
            holder.tv_fees.setVisibility(View.GONE);
        }

        // Position 0 is yellow and all others grey; setting both colours each time stops the
        // highlight moving to recycled rows.
        if (position == 0) {
            holder.tv_date.setTextColor(context.getColor(R.color.yellow_new_color));
            holder.tv_fees.setTextColor(context.getColor(R.color.yellow_new_color));
        } else {
            holder.tv_date.setTextColor(context.getColor(R.color.grey_new_color));
            holder.tv_fees.setTextColor(context.getColor(R.color.grey_new_color));
        }
        // Doctor names are shown as given and hidden when null or empty.
        if (!TextUtils.isEmpty(specialityListModel.getCampDoctorsName())){
            String docList = specialityListModel.getCampDoctorsName();
            holder.tv_doctor_list.setText(docList);
            holder.tv_doctor_list.setVisibility(View.VISIBLE);
        }else {
            holder.tv_doctor_list.setVisibility(View.GONE);
        }

        holder.lv_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind, together with the model bound to this row.
                itemClick(position, specialityListModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return specialityListModels.size();
    }

    class SplViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_fees, tv_doctor_list;
        RelativeLayout lv_container;

        public SplViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_fees = itemView.findViewById(R.id.tv_fees);
            tv_doctor_list = itemView.findViewById(R.id.tv_doctor_list);
            lv_container = itemView.findViewById(R.id.lv_container);
        }
    }

    /**
     * Receives the tapped row's position and its model.
     */
    public abstract void itemClick(int pos, SpecialityListModel specialityListModel);
}
