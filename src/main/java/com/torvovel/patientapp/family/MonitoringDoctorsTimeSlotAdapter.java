/*
 * Lists one appointment's time slots, each showing a start date, a formatted end date coloured
 * from the entity, and an action label. onBindViewHolder picks the label from appointment status,
 * payment flag and whether the end time has passed. It also stores the chosen word in the entity's
 * type so the click handler can test it later. Only the first row shows the label, and taps whose
 * stored type is renew, extend or activate are passed to the abstract itemClick.
 */
package com.torvovel.patientapp.family;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.HealthRADARSlotEntity;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;

public abstract class MonitoringDoctorsTimeSlotAdapter extends RecyclerView.Adapter<MonitoringDoctorsTimeSlotAdapter.MonitoringDoctorsTimeViewHolder> {
    /**
     * Kept by reference; binding writes type back into these entities, so showing a row changes
     * its entity.
     */
    private ArrayList<HealthRADARSlotEntity> healthRADARSlotEntities;

    public MonitoringDoctorsTimeSlotAdapter(ArrayList<HealthRADARSlotEntity> healthRADARSlotEntities) {
        this.healthRADARSlotEntities = healthRADARSlotEntities;
    }

    @NonNull
    @Override
    public MonitoringDoctorsTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_monitoring_doctorstimeslot_row, parent, false);
        return new MonitoringDoctorsTimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MonitoringDoctorsTimeViewHolder holder, int position) {
        HealthRADARSlotEntity entity = healthRADARSlotEntities.get(position);
        holder.startDateTv.setText(entity.getStartDate());

        // getRadarEndDateUtc is epoch millis, formatted here and compared against
        // System.currentTimeMillis below.
        holder.endDateTv.setText(Helper.getExpiryDate(entity.getRadarEndDateUtc()));

        // Type, background and grey text are reset first because holders and entities get rebound. Branches
        // that set no type (requested, rejected, unpaid past end) then stay empty, and taps on
        // them are ignored.
        entity.setType("");
        holder.extendTv.setBackground(holder.defaultExtendBg);
        holder.extendTv.setTextColor(holder.extendTv.getResources().getColor(R.color.new_grey));

        int apptStatus = entity.getApptStatus();
        int paymentDone = entity.getPaymentDone();
        // Status 1 gives four outcomes. Unpaid before the end shows a highlighted, clickable
        // activate. Unpaid after the end shows renew in grey with no type, so it is not clickable.
        // Paid shows a highlighted renew after the end, or extend otherwise.
        if (apptStatus == 1) {
            if (paymentDone == 0) {
                // Comparisons are strict. At exactly the end time, unpaid falls to renew here and
                // paid falls to extend below.
                if (System.currentTimeMillis() < entity.getRadarEndDateUtc()) {
                    holder.extendTv.setText(holder.extendTv.getResources().getString(R.string.activate));
                    holder.extendTv.setBackground(holder.extendTv.getResources().getDrawable(R.drawable.extendbg));
                    holder.extendTv.setTextColor(holder.extendTv.getResources().getColor(R.color.white));
                    entity.setType(holder.extendTv.getResources().getString(R.string.activate));
                } else {
                    holder.extendTv.setText(holder.extendTv.getResources().getString(R.string.renew));
                }
            } else {
                if (System.currentTimeMillis() > entity.getRadarEndDateUtc()) {
                    holder.extendTv.setText(holder.extendTv.getResources().getString(R.string.renew));
                    entity.setType(holder.extendTv.getResources().getString(R.string.renew));
                } else {
                    entity.setType(holder.extendTv.getResources().getString(R.string.extend));
                    holder.extendTv.setText(holder.extendTv.getResources().getString(R.string.extend));
                }
                holder.extendTv.setBackground(holder.extendTv.getResources().getDrawable(R.drawable.extendbg));
                holder.extendTv.setTextColor(holder.extendTv.getResources().getColor(R.color.white));

            }
        } else if (apptStatus == 2) {
            // Statuses 2 and 3 only set a label and leave type empty, so the label does nothing
            // when tapped.
            holder.extendTv.setText(holder.extendTv.getResources().getString(R.string.requested_label));
        } else if (apptStatus == 3) {
            holder.extendTv.setText(holder.extendTv.getResources().getString(R.string.rejected_label));
        } else {
            // Any other status shows renew once the end has passed and activate otherwise, with
            // activate also at the exact end time. Both are highlighted and clickable.
            if (entity.getRadarEndDateUtc() < System.currentTimeMillis()) {

                holder.extendTv.setText(holder.extendTv.getResources().getString(R.string.renew));
                entity.setType(holder.extendTv.getResources().getString(R.string.renew));

            } else {

                holder.extendTv.setText(holder.extendTv.getResources().getString(R.string.activate));
                entity.setType(holder.extendTv.getResources().getString(R.string.activate));

            }
            holder.extendTv.setBackground(holder.extendTv.getResources().getDrawable(R.drawable.extendbg));
            holder.extendTv.setTextColor(holder.extendTv.getResources().getColor(R.color.white));
        }

        // getColorToSet must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // parseColor throws IllegalArgumentException.
        holder.endDateTv.setTextColor(Color.parseColor(entity.getColorToSet()));

        // INVISIBLE rather than GONE keeps the label's space in later rows.
        if (position == 0) {
            holder.extendTv.setVisibility(View.VISIBLE);
        } else {
            holder.extendTv.setVisibility(View.INVISIBLE);
        }

        holder.extendTv.setOnClickListener(view -> {
            // Matches against the same localized strings used to set type, ignoring case, so the
            // check agrees with the labels in any locale.
            if (entity.getType().equalsIgnoreCase(holder.extendTv.getResources().getString(R.string.renew))
                    || entity.getType().equalsIgnoreCase(holder.extendTv.getResources().getString(R.string.extend))
                    || entity.getType().equalsIgnoreCase(holder.extendTv.getResources().getString(R.string.activate))) {
                itemClick(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return healthRADARSlotEntities.size();
    }

    public class MonitoringDoctorsTimeViewHolder extends RecyclerView.ViewHolder {
        TextView startDateTv, endDateTv, extendTv;
        Drawable defaultExtendBg;

        public MonitoringDoctorsTimeViewHolder(@NonNull View v) {
            super(v);

            startDateTv = v.findViewById(R.id.startDateTv);
            endDateTv = v.findViewById(R.id.endDateTv);
            extendTv = v.findViewById(R.id.extendTv);
            defaultExtendBg = extendTv.getBackground();

        }
    }

    /**
     * MonitoringDoctorsAdapter implements this and adds the outer row position.
     */
    public abstract void itemClick(HealthRADARSlotEntity healthRADARSlotEntity);
}
