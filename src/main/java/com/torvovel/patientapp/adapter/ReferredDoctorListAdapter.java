/*
 * Lists the doctors a patient was referred to, one row per PtMobAppointmentVO. Each row shows the
 * doctor from getApptPhysio and the clinic name with its location. Rows whose isModify flag is set
 * get a filled theme background and white text to mark them.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.List;

public class ReferredDoctorListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private List<PtMobAppointmentVO> referredToDoctorList;
    private Context mContext;

    public ReferredDoctorListAdapter(List<PtMobAppointmentVO> referredToDoctorList, Context mContext) {
        this.referredToDoctorList = referredToDoctorList;
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return referredToDoctorList.size();
    }

    @Override
    public Object getItem(int position) {
        return referredToDoctorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = inflater.inflate(R.layout.referral_doc_list_item, null);

        LinearLayout lvParent = view.findViewById(R.id.lv_parent);
        TextView tvDocName = view.findViewById(R.id.tv_doc_name);
        TextView tvDocClinicName = view.findViewById(R.id.tv_doc_clinic_name);

        PtMobAppointmentVO ptMobAppointmentVO = referredToDoctorList.get(position);
        tvDocName.setText(ptMobAppointmentVO.getApptPhysio());
        String aptClinic = ptMobAppointmentVO.getApptClinic();
        String clinicLocation = ptMobAppointmentVO.getLocation();
        // The location is appended only when it is non-empty. Clinic "A" with location "B" shows
        // as "A B"; with a null or empty location it shows just "A".
        if (!TextUtils.isEmpty(clinicLocation)) {
            aptClinic = aptClinic + " " + clinicLocation;
        }
        tvDocClinicName.setText(aptClinic);

        // No else branch is needed here because every call inflates a fresh row. Unmarked rows
        // therefore keep the layout's own background and colours.
        if(ptMobAppointmentVO.isModify()){
            lvParent.setBackground(mContext.getResources().getDrawable(R.drawable.referral_doc_rect_fill_blue_theme));
            tvDocName.setTextColor(mContext.getResources().getColor(android.R.color.white));
            tvDocClinicName.setTextColor(mContext.getResources().getColor(android.R.color.white));
        }

        return view;
    }
}
