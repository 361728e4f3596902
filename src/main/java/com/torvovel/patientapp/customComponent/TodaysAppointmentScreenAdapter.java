/*
 * Today's and the coming appointments, one row each as NewAppointmentScreenAdapter shows them,
 * with the appointment's date as a header above the first row of each day (the rows the screen
 * marks with showApptDateHeader). The list given is kept as the public data.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TodaysAppointmentScreenAdapter extends ArrayAdapter<PtMobAppointmentVO> {
    public ArrayList<PtMobAppointmentVO> data;

    public TodaysAppointmentScreenAdapter(Context context, ArrayList<PtMobAppointmentVO> data) {
        super(context, R.layout.row_appointment, data);
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_appointment, parent, false);
        PtMobAppointmentVO appt = data.get(position);
        NewAppointmentScreenAdapter.bindAppointment(row, appt);
        TextView header = row.findViewById(R.id.tv_appt_date_header);
        if (appt.isShowApptDateHeader() && appt.getApptDate() != null) {
            header.setText(new SimpleDateFormat("EEEE, dd MMM yyyy").format(appt.getApptDate()));
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
        return row;
    }
}
