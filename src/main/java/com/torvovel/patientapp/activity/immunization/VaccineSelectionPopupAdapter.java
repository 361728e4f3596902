/*
 * The vaccines offered in the vaccine selection popup, one plain row each with the vaccine's name.
 */
package com.torvovel.patientapp.activity.immunization;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.vo.ImmunizationVO;

import java.util.List;

/**
 * Rows use the platform's simple_list_item_1, whose root is a single TextView; the cast in getView
 * relies on that.
 */
public class VaccineSelectionPopupAdapter extends ArrayAdapter<ImmunizationVO> {

    public VaccineSelectionPopupAdapter(Context context, List<ImmunizationVO> vaccines) {
        super(context, android.R.layout.simple_list_item_1, vaccines);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and fills it from the item's toString. The
        // next line then overwrites that text with the vaccine name.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getVaccineName());
        return row;
    }
}
