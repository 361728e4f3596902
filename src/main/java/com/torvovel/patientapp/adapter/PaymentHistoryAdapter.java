/*
 * Shows past payments in a RecyclerView, one card per PaymentDetailsContract. Rows are inflated in
 * onCreateViewHolder, and their views are looked up once in PaymentHistoryViewHolder.
 * onBindViewHolder then fills them from the entry at the bound position. The activity is used only
 * to read string resources. notifyDataSetChange swaps both the activity and the list, then redraws
 * every row.
 */
package com.torvovel.patientapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.PaymentDetailsContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHistoryViewHolder>   {

    Activity mActivity;
    /**
     * The pattern writes day, short month name and four-digit year joined by dots, in the device's
     * default locale and time zone. One instance serves every bind.
     */
    SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("dd.MMM.yyyy");



    ArrayList<PaymentDetailsContract> paymentDetailsContractArrayList;


    public PaymentHistoryAdapter(Activity mActivity, ArrayList<PaymentDetailsContract> paymentDetailsContractArrayList){
        this.mActivity = mActivity;
        this.paymentDetailsContractArrayList = paymentDetailsContractArrayList;
    }

    @NonNull
    @Override
    public PaymentHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_history_row_view, parent,false);
        return new PaymentHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHistoryViewHolder holder, int position) {



        PaymentDetailsContract paymentDetailsContract = paymentDetailsContractArrayList.get(position);
        // The payment date is read as milliseconds since the epoch, which is what the Date
        // constructor expects. For example, 0 prints as 01.Jan.1970 when the time zone is UTC.
        long timestamp  = paymentDetailsContract.getPaymentDate();
        Date testDate   =   new Date(timestamp);

        String newFormat = simpleDateFormat.format(testDate);
        holder.tvTransactionDate.setText(newFormat);






        holder.tvTransactionId.setText("Payment Id: "+paymentDetailsContract.getPaymentId());

        // Math.round rounds the amount to the nearest whole number. The Rs string resource and a
        // space go in front, so 499.5 shows as that text followed by 500.
        holder.tvTransactionAmount.setText(mActivity.getResources().getString(R.string.Rs)+" "+ Math.round(paymentDetailsContract.getSubscriptionAmount()));
        holder.tvTransactionType.setText(paymentDetailsContract.getRemark());

        holder.tvDoctorName.setText(paymentDetailsContract.getDoctorName());
        holder.tvPatientName.setText(paymentDetailsContract.getPatientName());
    }

    @Override
    public int getItemCount() {
        return paymentDetailsContractArrayList.size();
    }

    /**
     * Replaces the held list reference rather than its contents. It then calls
     * notifyDataSetChanged, so getItemCount reads the new list and every visible row is rebound.
     */
    public void notifyDataSetChange(Activity mActivity, ArrayList<PaymentDetailsContract> paymentDetailsContractArrayList){
        this.mActivity = mActivity;
        this.paymentDetailsContractArrayList = paymentDetailsContractArrayList;
        notifyDataSetChanged();

    }


    /**
     * Holds a row's views, found once when the row is inflated, so that each bind can set text
     * without looking the views up again.
     */
    class PaymentHistoryViewHolder extends RecyclerView.ViewHolder {

        CardView cvTransactionData;
        TextView tvDoctorName,tvPatientName,tvTransactionDate,tvTransactionId,tvTransactionAmount,tvCouponApplied,tvTransactionType;



        public PaymentHistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            cvTransactionData   = itemView.findViewById(R.id.cvTransactionData);
            tvDoctorName        = itemView.findViewById(R.id.tvDoctorName);
            tvPatientName       = itemView.findViewById(R.id.tvPatientName);
            tvTransactionDate   = itemView.findViewById(R.id.tvTransactionDate);
            tvTransactionId     = itemView.findViewById(R.id.tvTransactionId);
            tvTransactionAmount = itemView.findViewById(R.id.tvTransactionAmount);
            tvCouponApplied     = itemView.findViewById(R.id.tvCouponApplied);
            tvTransactionType   = itemView.findViewById(R.id.tvTransactionType);

        }
    }
}
