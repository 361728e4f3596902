/*
 * Runs on DoctorPaymentActivity when a transaction-status request fails. It closes any open dialog
 * from access$1800, resets paymentMandatoryFlag to 0, and passes a fixed failure message to
 * access$5000.
 */
package com.torvovel.patientapp.activity;

class TransactionStatusFailedRunnable implements Runnable {
    final DoctorPaymentActivity$11 outer;


    TransactionStatusFailedRunnable(DoctorPaymentActivity$11 parent) {
        outer = parent;
    }

    @Override
    public void run() {
        if (DoctorPaymentActivity.access$1800(outer.this$0) != null
                && DoctorPaymentActivity.access$1800(outer.this$0).isShowing()) {
            DoctorPaymentActivity.access$1800(outer.this$0).dismiss();
        }
        outer.this$0.paymentMandatoryFlag = 0;
        DoctorPaymentActivity.access$5000(outer.this$0, "Failed to fetch the Transaction status");
    }
}
