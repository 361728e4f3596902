/*
 * The doses of one vaccine in the schedule dialog, one vaccine_schedule_adapter row each as
 * ScheduleExpandableListAdapter draws them: the dose, the vaccine's full name when it differs,
 * and for a given dose its date and the age at vaccination, coloured green when given and red
 * when due or overdue. Tapping a row's box or its more icon hands the row's box, the dose, the
 * vaccine's index and the dose's index to vaccineClickMethod.
 */
package com.torvovel.patientapp.activity.immunization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.ImmunizationVO;

import java.util.List;

public abstract class ScheduleListViewAdapter extends ArrayAdapter<ImmunizationVO> {
    private final int vaccineIndex;

    public ScheduleListViewAdapter(Context context, List<ImmunizationVO> scheduleList, int vaccineIndex) {
        super(context, R.layout.vaccine_schedule_adapter, scheduleList);
        this.vaccineIndex = vaccineIndex;
    }

    public abstract void vaccineClickMethod(LinearLayout container, ImmunizationVO vaccinationListViewVo, int vaccineIndex, int scheduleIndex);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.vaccine_schedule_adapter, parent, false);
        final ImmunizationVO dose = getItem(position);
        final LinearLayout scheduleBox = row.findViewById(R.id.scheduleBox);
        VaccineScheduleUpdatedAdapter.bindDose(row, dose, getContext());
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vaccineClickMethod(scheduleBox, dose, vaccineIndex, position);
            }
        };
        scheduleBox.setOnClickListener(open);
        row.findViewById(R.id.moreBtn).setOnClickListener(open);
        return row;
    }
}
