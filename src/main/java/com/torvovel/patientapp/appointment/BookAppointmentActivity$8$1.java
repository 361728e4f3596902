/*
 * Handles a failed transaction status lookup. It closes the progress dialog if it is showing,
 * stores the failure text in opd_json, shows it in tv_bottom_action and shows it again as a toast.
 */
package com.torvovel.patientapp.appointment;

class BookAppointmentActivity$8$1 implements Runnable {
    final BookAppointmentActivity$8 parent;

    BookAppointmentActivity$8$1(BookAppointmentActivity$8 callback) {
        this.parent = callback;
    }

    public void run() {
        if ((this.parent.appointmentActivity.dialog != null) && (this.parent.appointmentActivity.dialog.isShowing())) {
            this.parent.appointmentActivity.dialog.dismiss();
        }
        // opd_json also serves as the text shown in the bottom action view.
        this.parent.appointmentActivity.opd_json = "Failed to fetch the Transaction status";
        this.parent.appointmentActivity.tv_bottom_action.setText(this.parent.appointmentActivity.opd_json);
        this.parent.appointmentActivity.showToast("Failed to fetch the Transaction status");
    }
}
