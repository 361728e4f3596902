/*
 * The patient's bills, one row each in four columns: the service with the bill date and doctor
 * beneath it, then the amount, the amount paid and the balance, each with the bill's currency.
 */
package com.torvovel.patientapp.customComponent;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.vo.PtMobBillingVO;

import java.util.ArrayList;

/**
 * The same four-column row layout is used by the package, payment and session adapters, and each
 * of them fills or hides the columns in its own way.
 */
public class NewBillingScreenAdapter extends ArrayAdapter<PtMobBillingVO> {

    public NewBillingScreenAdapter(Context context, ArrayList<PtMobBillingVO> bills) {
        super(context, R.layout.row_detail_columns, bills);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_detail_columns, parent, false);
        // getItem reads the row from the list given to the constructor.
        PtMobBillingVO bill = getItem(position);
        // The currency becomes a prefix with a trailing space. With currency "USD" and an amount
        // of 150, the column reads "USD 150"; with no currency it reads "150".
        String currency = TextUtils.isEmpty(bill.getCurrency()) ? "" : bill.getCurrency() + " ";
        // A null service name starts the cell empty. The bill date and the doctor are each added
        // on a new line only when they are non-empty, so a bill with a doctor but no date gives
        // two lines: the service, then the doctor.
        StringBuilder service = new StringBuilder(bill.getServiceName() == null ? "" : bill.getServiceName());
        if (!TextUtils.isEmpty(bill.getBillDate())) {
            service.append('\n').append(bill.getBillDate());
        }
        if (!TextUtils.isEmpty(bill.getDoctorName())) {
            service.append('\n').append(bill.getDoctorName());
        }
        ((TextView) row.findViewById(R.id.tv_column1)).setText(service);
        ((TextView) row.findViewById(R.id.tv_column2)).setText(currency + bill.getAmount());
        ((TextView) row.findViewById(R.id.tv_column3)).setText(currency + bill.getPaidAmount());
        ((TextView) row.findViewById(R.id.tv_column4)).setText(currency + bill.getBalanceAmount());
        return row;
    }
}
