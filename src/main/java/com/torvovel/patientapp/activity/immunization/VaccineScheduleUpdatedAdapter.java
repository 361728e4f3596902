/*
 * The immunization schedule by age: one card per schedule group (its main schedule, such as
 * "6 Weeks", as title), listing the group's doses as vaccine_schedule_adapter rows. Tapping a dose
 * hands its row, the dose, the group's index and the dose's index to vaccineClickMethod.
 */
package com.torvovel.patientapp.activity.immunization;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.vo.ImmunizationVO;

import org.apache.commons.lang.StringUtils;

import java.util.List;

/**
 * Groups come from the caller's list. Each group's doses come from getGroupChildArr and are
 * rebuilt as plain child views on every bind, not as a nested list.
 */
public abstract class VaccineScheduleUpdatedAdapter extends RecyclerView.Adapter<VaccineScheduleUpdatedAdapter.GroupViewHolder> {
    private final Context mContext;
    /**
     * This may be null, in which case getItemCount reports no groups.
     */
    private final List<ImmunizationVO> scheduleGroups;

    public VaccineScheduleUpdatedAdapter(Context context, List<ImmunizationVO> scheduleGroups) {
        this.mContext = context;
        this.scheduleGroups = scheduleGroups;
    }

    /**
     * scheduleBox is the tapped dose's clickable box. infant_pos is the group index taken at bind,
     * and vaccine_pos is the dose's index within that group.
     */
    public abstract void vaccineClickMethod(LinearLayout linearLayout, ImmunizationVO vac_obj, int infant_pos, int vaccine_pos);

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_vaccine_schedule_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        // The group index is read once per bind and shared by every dose listener built below.
        final int groupPosition = holder.getAdapterPosition();
        ImmunizationVO group = scheduleGroups.get(position);
        holder.title.setText(group.getMainSchedule());
        // Clearing is required because a recycled holder still contains another group's dose rows.
        // Without it, new rows would be appended after the old ones.
        holder.doses.removeAllViews();
        List<ImmunizationVO> doses = group.getGroupChildArr();
        // A group with no dose list shows only its title.
        if (doses == null) {
            return;
        }
        for (int i = 0; i < doses.size(); i++) {
            final int dosePosition = i;
            final ImmunizationVO dose = doses.get(i);
            // The row is inflated against holder.doses only for its layout params. It is attached
            // once, by the addView call at the end of the loop.
            View row = LayoutInflater.from(mContext).inflate(R.layout.vaccine_schedule_adapter, holder.doses, false);
            bindDose(row, dose, mContext);
            final LinearLayout scheduleBox = row.findViewById(R.id.scheduleBox);
            // dose and dosePosition are final copies that the listener can capture. Example:
            // tapping the third dose of the second group reports group 1 and dose 2.
            scheduleBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vaccineClickMethod(scheduleBox, dose, groupPosition, dosePosition);
                }
            });
            holder.doses.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return scheduleGroups == null ? 0 : scheduleGroups.size();
    }

    /**
     * Fills one dose row: dose name, full vaccine name when it differs, and for a given dose the
     * date (or "Over Due") and the age at vaccination, green when given, red when due or overdue.
     */
    static void bindDose(View row, ImmunizationVO dose, Context context) {
        // bindDose only ever makes labels visible, never hides them. It therefore expects a
        // freshly inflated row, which is what onBindViewHolder passes it.
        TextView vaccineNameLbl = row.findViewById(R.id.vaccineLbl);
        TextView vaccineFullNameLbl = row.findViewById(R.id.vaccineFullNameLbl);
        TextView dateLbl = row.findViewById(R.id.dateLbl);
        TextView vaccinationAgeLbl = row.findViewById(R.id.vaccinationAgeLbl);
        vaccineNameLbl.setText(dose.getDose());
        // Example: a dose labelled "OPV 1" of vaccine "Polio" also shows "(Polio)". When the two
        // names match, or the dose is null, the second label keeps its layout state.
        if (dose.getDose() != null && !dose.getDose().equals(dose.getVaccineName())) {
            vaccineFullNameLbl.setVisibility(View.VISIBLE);
            vaccineFullNameLbl.setText("(" + dose.getVaccineName() + ")");
        }
        // The date, the age and the colouring apply only to a dose with an administered date. A
        // dose without one shows just its names.
        if (dose.getAdministeredDate() != null) {
            dateLbl.setText(ConstantDef.appt_12hr_formatter_with_dot.format(dose.getAdministeredDate()));
            dateLbl.setVisibility(View.VISIBLE);
            // isNotBlank also rejects null and whitespace-only ages, so the age label stays as
            // laid out for those.
            if (StringUtils.isNotBlank(dose.getPtExactAge())) {
                vaccinationAgeLbl.setText("At Age : " + dose.getPtExactAge());
                vaccinationAgeLbl.setVisibility(View.VISIBLE);
            }
            // Green needs both a blank dose status and a status equal to the given string. A dated
            // dose matching neither branch keeps the layout's text colour.
            if (StringUtils.isBlank(dose.getDoseStatus()) && context.getString(R.string.given).equals(dose.getStatus())) {
                dateLbl.setTextColor(Color.rgb(0, 204, 102));
            } else if ("Due".equals(dose.getDoseStatus()) || "Over Due".equals(dose.getDoseStatus())) {
                dateLbl.setTextColor(Color.RED);
                // For an overdue dose the status text replaces the formatted date. A Due dose
                // keeps its date, shown in red.
                if ("Over Due".equals(dose.getDoseStatus())) {
                    dateLbl.setText(dose.getDoseStatus());
                }
            }
        }
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout doses;

        GroupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_main_schedule);
            doses = itemView.findViewById(R.id.ll_schedule_doses);
        }
    }
}
