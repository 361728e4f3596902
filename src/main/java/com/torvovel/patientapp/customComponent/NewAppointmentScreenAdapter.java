/*
 * The patient's appointments, one row each: date and time, doctor, clinic and status. The list
 * given is kept as the public data, which the screens read back by row position.
 */
package com.torvovel.patientapp.customComponent;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewAppointmentScreenAdapter extends ArrayAdapter<PtMobAppointmentVO> {
    public ArrayList<PtMobAppointmentVO> data;

    public NewAppointmentScreenAdapter(Context context, ArrayList<PtMobAppointmentVO> data) {
        super(context, R.layout.row_appointment, data);
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_appointment, parent, false);
        bindAppointment(row, data.get(position));
        row.findViewById(R.id.tv_appt_date_header).setVisibility(View.GONE);
        return row;
    }

    /**
     * Fills one appointment row; TodaysAppointmentScreenAdapter uses the same row.
     */
    static void bindAppointment(View row, PtMobAppointmentVO appt) {
        String date = appt.getApptDate() != null ? new SimpleDateFormat("dd MMM yyyy").format(appt.getApptDate()) : "";
        String time = TextUtils.isEmpty(appt.getApptTime()) ? "" : appt.getApptTime();
        ((TextView) row.findViewById(R.id.tv_appt_date_time)).setText((date + " " + time).trim());
        ((TextView) row.findViewById(R.id.tv_appt_doctor)).setText(appt.getApptPhysio());
        ((TextView) row.findViewById(R.id.tv_appt_clinic)).setText(appt.getApptClinic());
        ((TextView) row.findViewById(R.id.tv_appt_status)).setText(appt.getApptStatusName());
    }
}
