/*
 * Shows the doctors for an appointment in a RecyclerView, with one row per PtMobAppointmentVO.
 * Each row has a placeholder avatar, the physio name, the doctor and clinic text and an optional
 * specialty line. The adapter reads the list given to its constructor directly, so the row count
 * follows that list's size. Subclasses supply onItemClick to react when a row is tapped.
 */
package com.torvovel.patientapp.appointment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public abstract class AppointmentDoctorListAdapter extends RecyclerView.Adapter<AppointmentDoctorListAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, not a copy, so later changes show only after the
     * caller notifies the adapter.
     */
    private ArrayList<PtMobAppointmentVO> ptApptDoctorList;
    private Context context;

    public AppointmentDoctorListAdapter(Context context, ArrayList<PtMobAppointmentVO> ptApptDoctorList) {
        this.context = context;
        this.ptApptDoctorList = ptApptDoctorList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses attachToRoot false because RecyclerView attaches the row itself.
        View simpleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_physio_name_iterator_1, parent, false);
        return new ViewHolder(simpleView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every row gets the same placeholder drawable, and no per-doctor image is loaded here.
        holder.profile_image.setImageResource(R.drawable.blank_avatar_doctor);
        holder.physioNameTxt.setText(ptApptDoctorList.get(position).getApptPhysio());
        holder.physio_clinic_name.setText(ptApptDoctorList.get(position).getDoctorClinicCombination());

        // Shows the specialty only when it is non-null and non-empty. The else branch must hide
        // it, because a recycled holder may still be VISIBLE from an earlier row.
        if (ptApptDoctorList.get(position).getDrSpecialty() != null && !TextUtils.isEmpty(ptApptDoctorList.get(position).getDrSpecialty())) {
            holder.physio_specialty_name.setText(ptApptDoctorList.get(position).getDrSpecialty());
            holder.physio_specialty_name.setVisibility(View.VISIBLE);

        } else {
            holder.physio_specialty_name.setVisibility(View.GONE);
        }

        // The listener captures the position from this bind call and passes the matching list item
        // to onItemClick.
        holder.lv_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, ptApptDoctorList.get(position), position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return ptApptDoctorList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView profile_image;
        TextView physioNameTxt, physio_specialty_name, physio_clinic_name;
        LinearLayout lv_parent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The avatar view is looked up by the id flagChat in this row layout.
            profile_image = itemView.findViewById(R.id.flagChat);
            physioNameTxt = itemView.findViewById(R.id.physioNameTxt);
            physio_clinic_name = itemView.findViewById(R.id.physio_clinic_name);
            physio_specialty_name = itemView.findViewById(R.id.physio_specialty_name);
            lv_parent = itemView.findViewById(R.id.lv_parent);
        }
    }

    /**
     * Called on a row tap with the row view, its list item and its position.
     */
    public abstract void onItemClick(View v, PtMobAppointmentVO mPhysiotherapistObj, int position);
}
