/*
 * Supplies a list or spinner with one text row per string in the given list. Each row comes from
 * the skipmenuitem layout and is coloured with the doctor-name colour. The list is held by
 * reference, so edits to it show once the host widget redraws.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;

import java.util.ArrayList;

public class PatientRelationShipAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    ArrayList<String> relationShip;
    Context context;

    public PatientRelationShipAdapter(Context context, ArrayList<String> relationShip)
    {
        this.context    = context ;
        this.relationShip      =   relationShip;
        layoutInflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return relationShip.size();
    }

    @Override
    public Object getItem(int position) {
        return relationShip.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and ignores convertView. With a null parent, the
        // layout's root layout parameters are not applied.
        View view  =  layoutInflater.inflate(R.layout.skipmenuitem, null);

        TextView tvSkip  = view.findViewById(R.id.tv_skip);
        tvSkip.setText(relationShip.get(position));

        tvSkip.setTextColor(context.getResources().getColor(R.color.doctor_name_color));
        return view;
    }
}
