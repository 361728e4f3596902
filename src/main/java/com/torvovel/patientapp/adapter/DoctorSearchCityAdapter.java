/*
 * Spinner rows of the doctor search filter's cities, each showing its city name. The adapter keeps the
 * caller's list itself, so changes to that list show after notifyDataSetChanged.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.hospital.DoctorFilterModel;

import java.util.List;

public class DoctorSearchCityAdapter extends ArrayAdapter<DoctorFilterModel.CityList> {

    public DoctorSearchCityAdapter(Context context, List<DoctorFilterModel.CityList> items) {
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
        DoctorFilterModel.CityList item = getItem(position);
        textView.setText(item.getCityName());
        return textView;
    }
}
