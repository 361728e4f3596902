/*
 * Adapter that shows the category name of each appointment in the given list as one spinner row,
 * reusing convertView when one is offered.
 */
package com.torvovel.patientapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.ArrayList;

public class AppointmentCategoryCursorAdapter extends BaseAdapter {
    public ArrayList<PtMobAppointmentVO> apptCategorydata;
    public boolean editFlag=false;
    private Activity activity;
    /**
     * Per instance, set by the constructor.
     */
    private LayoutInflater inflater = null;

    public AppointmentCategoryCursorAdapter(Activity activity, ArrayList<PtMobAppointmentVO> apptCategorydata) {
        this.activity = activity;
        this.apptCategorydata = apptCategorydata;


        inflater = (LayoutInflater) this.activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.apptCategorydata.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the VO; callers that need the category must index
        // apptCategorydata.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        // Inflates only when there is no recycled view; the text is always reset, so a reused row
        // shows the right name.
        if (itemView == null) {

            itemView = inflater.inflate(R.layout.appointment_category_spinner_renderer, null);
        }
        PtMobAppointmentVO vo=this.apptCategorydata.get(position);
        TextView clinicName = (TextView) itemView.findViewById(R.id.spinnerTxt);
        clinicName.setText(vo.getApptCategoryName());
        return itemView;
    }

}
