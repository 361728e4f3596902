/*
 * Does the same as PayClickRebindRunnable: each run gives txtPay a new PayClick of the
 * DoctorPaymentActivity that outer belongs to.
 */
package com.torvovel.patientapp.activity;

class PayClickRebindSecondRunnable implements Runnable {
    final DoctorPaymentActivity.PayClick outer;

    PayClickRebindSecondRunnable(DoctorPaymentActivity.PayClick click) {
        outer = click;
    }

    @Override
    public void run() {
        outer.this$0.txtPay.setOnClickListener(outer.this$0.new PayClick());
    }

}
