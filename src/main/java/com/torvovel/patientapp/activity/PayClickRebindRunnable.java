/*
 * Each run sets a newly created PayClick, belonging to the same DoctorPaymentActivity as outer, as
 * txtPay's click listener.
 */
package com.torvovel.patientapp.activity;

class PayClickRebindRunnable implements Runnable {
    final DoctorPaymentActivity.PayClick outer;

    PayClickRebindRunnable(DoctorPaymentActivity.PayClick click) {
        outer = click;
    }

    @Override
    public void run() {
        outer.this$0.txtPay.setOnClickListener(outer.this$0.new PayClick());
    }
}
