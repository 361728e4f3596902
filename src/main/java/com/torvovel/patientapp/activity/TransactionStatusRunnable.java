/*
 * Applies a transaction-status result on DoctorPaymentActivity. After closing any open dialog from
 * access$1800, it picks one of four outcomes from finalStatus, compared ignoring case: no status,
 * "failed", any other text, or "successful". The first three put the selected fee entry back to
 * status 0 and show a message. Only success writes to DbHelper and then continues to a HealthRADAR
 * task or to access$5800.
 */
package com.torvovel.patientapp.activity;

import android.content.ContentResolver;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatEntity;

import java.util.stream.Collectors;

class TransactionStatusRunnable implements Runnable {
    final DoctorPaymentActivity$11 outer;

    final String finalStatus;

    final String finalErrorMessage;

    final String finalPaymentID;

    final String finalAmount;

    final String radarPaymentId;

    final String transcationIDNew1;

    TransactionStatusRunnable(DoctorPaymentActivity$11 parent, String finalStatus, String finalErrorMessage,
                              String finalPaymentID, String finalAmount, String radarPaymentId, String transcationIDNew1) {
        outer = parent;
        this.finalStatus = finalStatus;
        this.finalErrorMessage = finalErrorMessage;
        this.finalPaymentID = finalPaymentID;
        this.finalAmount = finalAmount;
        this.radarPaymentId = radarPaymentId;
        this.transcationIDNew1 = transcationIDNew1;
    }

    @Override
    public void run() {
        if (DoctorPaymentActivity.access$1800(outer.this$0) != null
                && DoctorPaymentActivity.access$1800(outer.this$0).isShowing()) {
            DoctorPaymentActivity.access$1800(outer.this$0).dismiss();
        }
        // Index of the fee entry currently marked as being paid
        int selectedIndex = outer.this$0.feeDetailsList.stream().map(ChatEntity::getStatus).collect(Collectors.toList()).indexOf(1);
        // selectedIndex is the first entry in feeDetailsList whose status is 1. A null status
        // leaves paymentMandatoryFlag unchanged and shows finalErrorMessage.
        if (finalStatus == null) {
            outer.this$0.feeDetailsList.get(selectedIndex).setStatus(0);
            outer.this$0.mPaymentListAdapter.notifyDataSetChanged();
            DoctorPaymentActivity.access$5000(outer.this$0, finalErrorMessage);
        } else if (finalStatus.equalsIgnoreCase("failed")) {
            outer.this$0.paymentMandatoryFlag = 0;
            outer.this$0.feeDetailsList.get(selectedIndex).setStatus(0);
            outer.this$0.mPaymentListAdapter.notifyDataSetChanged();
            DoctorPaymentActivity.access$5000(outer.this$0, "Transaction failed");
        } else if (!finalStatus.equalsIgnoreCase("successful")) {
            outer.this$0.paymentMandatoryFlag = 0;
            outer.this$0.feeDetailsList.get(selectedIndex).setStatus(0);
            outer.this$0.mPaymentListAdapter.notifyDataSetChanged();
            DoctorPaymentActivity.access$5000(outer.this$0, "Transaction still pending");
            DoctorPaymentActivity.access$5600(outer.this$0).setSelection(-1);

        } else if (finalStatus.equalsIgnoreCase("successful")) {
            outer.this$0.paymentMandatoryFlag = 3;
            DbHelper dbHelper = DbHelper.getInstance(outer.this$0.getApplicationContext());
            ContentResolver resolver = outer.this$0.getContentResolver();
            // Both updates use the same DbHelper. The history row for val$transactionID gets 1,
            // and the payment status for the selected doctor's ApptDocId and patientId gets 1 with
            // the current time.
            dbHelper.updatepaymentHistoryAfterServerVerification(outer.val$transactionID, 1);
            long currentTime = System.currentTimeMillis();
            dbHelper.updatePaymentStatus(outer.this$0.selectedDoctorObj.getApptDocId(), outer.this$0.patientId, 1, resolver, currentTime);
            outer.this$0.paymentMandatoryFlag = 3;
            DoctorPaymentActivity.access$5000(outer.this$0, "Transaction Successful for id - " + finalPaymentID);
            // The HealthRADAR path needs the intent extras to hold isHealthRADAR set to true. A
            // missing key or a false value takes the access$5800 branch.
            if (outer.this$0.getIntent().getExtras().containsKey("isHealthRADAR")
                    && outer.this$0.getIntent().getExtras().getBoolean("isHealthRADAR")) {
                // A non-null access$5700 picks ExtendHealthRADARVisit, otherwise
                // SaveHealthRADARVisit. Both get the amount, payment ID, radarPaymentId and
                // transcationIDNew1, in that order.
                if (DoctorPaymentActivity.access$5700(outer.this$0) != null) {
                    outer.this$0.new ExtendHealthRADARVisit().execute(finalAmount, finalPaymentID, radarPaymentId, transcationIDNew1);
                } else {
                    outer.this$0.new SaveHealthRADARVisit().execute(finalAmount, finalPaymentID, radarPaymentId, transcationIDNew1);
                }
            } else {
                DoctorPaymentActivity.access$5800(outer.this$0, finalAmount, finalPaymentID);
            }
        }
    }
}
