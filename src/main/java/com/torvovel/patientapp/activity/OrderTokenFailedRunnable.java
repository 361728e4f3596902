/*
 * Runs on DoctorPaymentActivity after an order-token request fails. It closes the dialog from
 * access$1800 if one is open, then passes a fixed failure message to access$5000.
 */
package com.torvovel.patientapp.activity;

class OrderTokenFailedRunnable implements Runnable {
    final DoctorPaymentActivity$10 outer;


    OrderTokenFailedRunnable(DoctorPaymentActivity$10 parent) {
        outer = parent;
    }

    @Override
    public void run() {
        if (DoctorPaymentActivity.access$1800(outer.this$0) != null
                && DoctorPaymentActivity.access$1800(outer.this$0).isShowing()) {
            DoctorPaymentActivity.access$1800(outer.this$0).dismiss();
        }
        DoctorPaymentActivity.access$5000(outer.this$0, "Failed to fetch the Order Tokens");

    }
}
