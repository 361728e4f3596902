/*
 * Shows one row per appointment with the physio name, a nested list of that appointment's slots
 * and a show/hide switch. Each bind gives the row's nested RecyclerView a fresh
 * MonitoringDoctorsTimeSlotAdapter whose slot taps are passed to onItemClick along with the outer
 * row position. The subclass supplies both callbacks: onShowHideDoctor for switch toggles and
 * onItemClick for accepted slot taps. The list is kept by reference, so callers that change it
 * must notify the adapter themselves.
 */
package com.torvovel.patientapp.family;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.HealthRADARSlotEntity;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.ArrayList;

public abstract class MonitoringDoctorsAdapter extends RecyclerView.Adapter<MonitoringDoctorsAdapter.MonitoringDoctorsViewHolder> {

    /**
     * Backs the rows; getItemCount and onBindViewHolder index it directly, so it must be non-null.
     */
    ArrayList<PtMobAppointmentVO> monitoringDocList;


    public MonitoringDoctorsAdapter(ArrayList<PtMobAppointmentVO> monitoringDocList) {
        this.monitoringDocList = monitoringDocList;
    }

    @NonNull
    @Override
    public MonitoringDoctorsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_monitoring_doctors_row, parent, false);
        return new MonitoringDoctorsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MonitoringDoctorsViewHolder holder, int position) {
        PtMobAppointmentVO appointmentVO = monitoringDocList.get(position);

        holder.monitorDocNameTv.setText(appointmentVO.getApptPhysio());


        // The slot list must be non-null; an empty one hides the nested list rather than showing
        // it empty.
        if (appointmentVO.getHealthRADARSlotEntities().size() > 0) {
            holder.timeSlotsRv.setVisibility(View.VISIBLE);
            holder.timeSlotsRv.setAdapter(new MonitoringDoctorsTimeSlotAdapter(appointmentVO.getHealthRADARSlotEntities()) {
                @Override
                public void itemClick(HealthRADARSlotEntity healthRADARSlotEntity) {
                    // Adds the row position captured at bind time so the subclass can tell which
                    // appointment the slot belongs to.
                    onItemClick(healthRADARSlotEntity, position);
                }
            });
        } else {
            holder.timeSlotsRv.setVisibility(View.GONE);
        }


        // Detach the listener of a recycled row so setChecked does not report the previous appointment
        holder.showHideSwitch.setOnCheckedChangeListener(null);
        // Any non-zero getIsShowDoctor value counts as shown, e.g. 0 gives unchecked while 1 or 2
        // give checked.
        holder.showHideSwitch.setChecked(appointmentVO.getIsShowDoctor() != 0);
        // Attached only after setChecked, so only user toggles reach onShowHideDoctor and never
        // the state restored on bind.
        holder.showHideSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onShowHideDoctor(isChecked, appointmentVO.getApptDocId());
        });

        // getDate is compared as epoch millis. Status 1 with a future date disables the switch;
        // status 3 always enables it; any status enables it once the date has passed.
        if (appointmentVO.getApptStatus() != 3 && System.currentTimeMillis() <= appointmentVO.getDate()) {
            holder.showHideSwitch.setEnabled(false);
        } else {
            holder.showHideSwitch.setEnabled(true);
        }

    }

    @Override
    public int getItemCount() {
        return monitoringDocList.size();
    }

    public class MonitoringDoctorsViewHolder extends RecyclerView.ViewHolder {


        SwitchCompat showHideSwitch;
        TextView monitorDocNameTv;
        RecyclerView timeSlotsRv;
        LinearLayout lv_container;

        public MonitoringDoctorsViewHolder(@NonNull View v) {
            super(v);

            showHideSwitch = v.findViewById(R.id.showHideSwitch);
            monitorDocNameTv = v.findViewById(R.id.monitorDocNameTv);
            timeSlotsRv = v.findViewById(R.id.timeSlotsRv);
            lv_container = v.findViewById(R.id.lv_container);
            // Each holder gets its vertical layout manager once; later binds only swap the
            // adapter.
            timeSlotsRv.setLayoutManager(new LinearLayoutManager(timeSlotsRv.getContext()));
        }
    }

    public abstract void onShowHideDoctor(boolean isChecked, int apptDocId);

    public abstract void onItemClick(HealthRADARSlotEntity healthRADARSlotEntity, int position);
}
