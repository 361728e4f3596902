/*
 * Supplies rows that each show a doctor and, on the next line, that doctor's clinic, taken from an
 * in-memory list of appointment records. Item ids equal positions, and inflated rows are reused
 * whenever the adapter view offers them.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.ArrayList;

public class DoctorListCursorAdapter extends BaseAdapter {

	private ArrayList<PtMobAppointmentVO> ptApptDoctorList;
	private Context mContext;
	private final LayoutInflater mInflater;

	public DoctorListCursorAdapter(Context context, ArrayList<PtMobAppointmentVO> ptApptDoctorList) {
		this.mContext = context;
		this.ptApptDoctorList = ptApptDoctorList;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.ptApptDoctorList.size();
	}

	@Override
	public Object getItem(int i) {
		return this.ptApptDoctorList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.doctor_clinic_spinner_renderer, null, false);
		}

		PtMobAppointmentVO doctorClinicContDetails = ptApptDoctorList.get(i);
		TextView doctorClinicLabelTxt = (TextView) convertView.findViewById(R.id.spinnerTxt);
		// Both values go into one text view separated by a newline, so the clinic shows only if
		// the layout allows at least two lines.
		doctorClinicLabelTxt.setText(doctorClinicContDetails.getApptPhysio() + "\n" + doctorClinicContDetails.getApptClinic());

		return convertView;
	}
}
