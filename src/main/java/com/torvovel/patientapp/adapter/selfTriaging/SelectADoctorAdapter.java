/*
 * The grid of doctors a self-triage can be sent to, one card each: the doctor's photo (or the blank
 * doctor avatar), name, speciality and clinic, and the status label the screen sets. The chosen
 * card (the doctor the screen marks modify) is highlighted. The list is the one for the screen's
 * check-in type.
 */
package com.torvovel.patientapp.adapter.selfTriaging;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.List;

public class SelectADoctorAdapter extends ArrayAdapter<PtMobAppointmentVO> {

    public SelectADoctorAdapter(Context context, List<PtMobAppointmentVO> doctorList, int checkInType) {
        super(context, R.layout.row_select_doctor, doctorList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View card = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_select_doctor, parent, false);
        PtMobAppointmentVO doctor = getItem(position);
        ImageView photo = card.findViewById(R.id.iv_select_doctor_photo);
        byte[] image = doctor.getImageBmpFormat();
        if (image != null && image.length > 0) {
            photo.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        } else {
            photo.setImageResource(R.drawable.blank_avatar_doctor);
        }
        ((TextView) card.findViewById(R.id.tv_select_doctor_name)).setText(doctor.getApptPhysio());
        ((TextView) card.findViewById(R.id.tv_select_doctor_speciality)).setText(doctor.getDrSpecialty());
        ((TextView) card.findViewById(R.id.tv_select_doctor_clinic)).setText(doctor.getApptClinic());
        TextView status = card.findViewById(R.id.tv_select_doctor_status);
        status.setText(doctor.getApptStatusName());
        status.setVisibility(TextUtils.isEmpty(doctor.getApptStatusName()) ? View.GONE : View.VISIBLE);
        card.setBackgroundResource(doctor.isModify() ? R.color.app_theme_color : android.R.color.transparent);
        return card;
    }
}
