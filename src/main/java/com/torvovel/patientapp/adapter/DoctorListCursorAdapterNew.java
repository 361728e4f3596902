/*
 * Combines a Cursor with a parallel list of appointment records: the cursor decides how many rows
 * exist and which position is being bound, while the displayed text comes from doctorListdata at
 * that same position. The list must therefore hold at least as many entries as the cursor has
 * rows, in the same order. resetSelectedViewList swaps the list without touching the cursor.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.ArrayList;

public class DoctorListCursorAdapterNew extends CursorAdapter {

    private final LayoutInflater mInflater;
    public ArrayList<PtMobAppointmentVO> doctorListdata;
    /**
     * Set by the second constructor; the first constructor leaves it false.
     */
    boolean isSelfMonitor = false;

    public DoctorListCursorAdapterNew(Context context, Cursor c, int flags, ArrayList<PtMobAppointmentVO> doctorListdata) {
        super(context, c, flags);
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.doctorListdata = doctorListdata;
    }

    public DoctorListCursorAdapterNew(Context context, Cursor c, int flags, ArrayList<PtMobAppointmentVO> doctorListdata, boolean isSelfMonitor) {
        super(context, c, flags);
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.doctorListdata = doctorListdata;
        this.isSelfMonitor = isSelfMonitor;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.doctor_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // With no list, the row is left as inflated or recycled, and no text is set.
        if (doctorListdata == null) {

            return;
        }

        // CursorAdapter has already moved the cursor to the row being bound, so its position
        // doubles as the index into the parallel list; a list shorter than the cursor throws
        // IndexOutOfBoundsException on the next line.
        Integer currentIndex = cursor.getPosition();

        PtMobAppointmentVO doctorData = doctorListdata.get(currentIndex);
        TextView apptPhysioTextView = (TextView) view.findViewById(R.id.txt_doctor_name);
        TextView apptClinicTextView = (TextView) view.findViewById(R.id.txt_clinic_name);
        apptPhysioTextView.setText(doctorData.getApptPhysio());
        apptClinicTextView.setText(doctorData.getApptClinic());


    }

    /**
     * Replaces only the list and calls no notifyDataSetChanged, so rows show the new data only
     * when they are next bound.
     */
    public void resetSelectedViewList(ArrayList<PtMobAppointmentVO> doctorData) {

        this.doctorListdata = doctorData;

    }

}
