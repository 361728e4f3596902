/*
 * Lists the clinics of a doctor who practises in several, by clinic name, in the spl_list_item
 * layout as DepartmentAdapter lists departments: the name goes into tv_date and the fees text is
 * hidden. Rows are display-only.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.hospital.Clinic;

import java.util.List;

public class MultiClinicAdapter extends RecyclerView.Adapter<MultiClinicAdapter.ClinicViewHolder> {
    private Context context;
    private List<Clinic> clinicList;

    public MultiClinicAdapter(Context context, List<Clinic> clinicList) {
        this.context = context;
        this.clinicList = clinicList;
    }

    @Override
    public ClinicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spl_list_item, parent, false);
        return new ClinicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClinicViewHolder holder, int position) {
        Clinic clinic = clinicList.get(position);
        holder.tv_fees.setVisibility(View.GONE);
        holder.tv_date.setText(clinic.getClinicName());
    }

    @Override
    public int getItemCount() {
        return clinicList.size();
    }

    class ClinicViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_fees;

        ClinicViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_fees = itemView.findViewById(R.id.tv_fees);
        }
    }
}
