/*
 * Doctors already added for web check-in, one row each with the doctor's and the clinic's name.
 */
package com.torvovel.patientapp.customComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.List;

/**
 * This uses the same row layout and fields as SearchPhysioAdapter, but it keeps no public copy of
 * the list, so rows are reached only through getItem.
 */
public class SearchedPhysioListAdapter extends ArrayAdapter<PtMobAppointmentVO> {

    public SearchedPhysioListAdapter(Context context, List<PtMobAppointmentVO> data) {
        super(context, R.layout.doctor_list_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because every call sets both text fields again.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.doctor_list_item, parent, false);
        // The doctor name and the clinic name come from the appointment value's physio and clinic
        // fields.
        PtMobAppointmentVO doctor = getItem(position);
        ((TextView) row.findViewById(R.id.txt_doctor_name)).setText(doctor.getApptPhysio());
        ((TextView) row.findViewById(R.id.txt_clinic_name)).setText(doctor.getApptClinic());
        return row;
    }
}
