/*
 * Spinner rows of the doctor search filter's fee ranges, shown as "₹ start - ₹ end" like the
 * screen's fee tag. The first entry of the list is null, the "no fee range" choice, and shows as
 * Any.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.hospital.DoctorFilterModel;

import java.util.List;

public class DoctorSearchFeeAdapter extends ArrayAdapter<DoctorFilterModel.FeeRangeList> {

    public DoctorSearchFeeAdapter(Context context, List<DoctorFilterModel.FeeRangeList> items) {
        super(context, android.R.layout.simple_spinner_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View bind(int layout, int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false));
        DoctorFilterModel.FeeRangeList item = getItem(position);
        textView.setText(item == null ? getContext().getString(R.string.fee_range_any)
                : "\u20B9 " + item.getStartFee() + " - \u20B9 " + item.getEndFee());
        return textView;
    }
}
