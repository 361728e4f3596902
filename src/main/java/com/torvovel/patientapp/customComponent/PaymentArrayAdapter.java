/*
 * The patient's payment records, one row each in the four columns of row_detail_columns: the
 * payment's description (remark), its amount (the response value the server sends), its date and
 * its comments.
 */
package com.torvovel.patientapp.customComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMonitorVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PaymentArrayAdapter extends ArrayAdapter<PtMonitorVO> {

    public PaymentArrayAdapter(Context context, ArrayList<PtMonitorVO> payments) {
        super(context, R.layout.row_detail_columns, payments);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_detail_columns, parent, false);
        PtMonitorVO payment = getItem(position);
        ((TextView) row.findViewById(R.id.tv_column1)).setText(payment.getRemark());
        ((TextView) row.findViewById(R.id.tv_column2)).setText(payment.getPtMonitoringResponse());
        ((TextView) row.findViewById(R.id.tv_column3)).setText(payment.getCreatedOn() == null ? ""
                : new SimpleDateFormat("dd MMM yyyy").format(payment.getCreatedOn()));
        ((TextView) row.findViewById(R.id.tv_column4)).setText(payment.getComments());
        return row;
    }
}
