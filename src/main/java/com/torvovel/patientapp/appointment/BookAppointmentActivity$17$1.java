/*
 * Reopens the activity's dialog, but only when the dialog exists, isn't already showing and the
 * pay button still reads "Pay" in any letter case. Once the button text has changed, it does
 * nothing.
 */
package com.torvovel.patientapp.appointment;

class BookAppointmentActivity$17$1 implements Runnable {
    final BookAppointmentActivity$17 parent;

    BookAppointmentActivity$17$1(BookAppointmentActivity$17 clickListener) {
        this.parent = clickListener;
    }

    public void run() {
        if ((this.parent.appointmentActivity.dialog != null) && (!this.parent.appointmentActivity.dialog.isShowing())) {
            if (this.parent.appointmentActivity.btnPay.getText().toString().equalsIgnoreCase("Pay")) {
                this.parent.appointmentActivity.dialog.show();
            }
        }
    }
}
