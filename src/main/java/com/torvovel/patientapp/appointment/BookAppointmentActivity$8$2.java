/*
 * Applies a fetched transaction status to the activity after closing its dialog, with all
 * comparisons ignoring letter case. A null status shows the captured error message. "failed" and
 * any other value that isn't "successful" are written to opd_json and the bottom text.
 * "successful" records the transaction and order ids, updates the local payment records and
 * completes the booking.
 */
package com.torvovel.patientapp.appointment;

import android.content.ContentResolver;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.utils.SessionManager;

class BookAppointmentActivity$8$2 implements Runnable {
    final String finalStatus;
    final String finalErrorMessage;
    final BookAppointmentActivity$8 parent;
    final int doctorId;
    final String finalPaymentId;
    final String finalAmount;

    BookAppointmentActivity$8$2(BookAppointmentActivity$8 callback, String status, String errorMessage,
                                int doctorId, String paymentId, String amount) {
        this.parent = callback;
        this.finalStatus = status;
        this.finalErrorMessage = errorMessage;
        this.doctorId = doctorId;
        this.finalPaymentId = paymentId;
        this.finalAmount = amount;
    }

    public void run() {
        if ((this.parent.appointmentActivity.dialog != null) && (this.parent.appointmentActivity.dialog.isShowing())) {
            this.parent.appointmentActivity.dialog.dismiss();
        }
        // A null status means the lookup returned only an error message.
        if (this.finalStatus == null) {
            this.parent.appointmentActivity.showToast(this.finalErrorMessage);
            return;
        }
        if (this.finalStatus.equalsIgnoreCase("failed")) {
            this.parent.appointmentActivity.showToast("Transaction failed");
            this.parent.appointmentActivity.opd_json = "Transaction failed";
            this.parent.appointmentActivity.tv_bottom_action.setText(this.parent.appointmentActivity.opd_json);
            return;
        }
        // Any status besides failed and successful, such as "pending", is treated as pending.
        if (!this.finalStatus.equalsIgnoreCase("successful")) {
            this.parent.appointmentActivity.opd_json = "Transaction still pending";
            this.parent.appointmentActivity.tv_bottom_action.setText(this.parent.appointmentActivity.opd_json);
            this.parent.appointmentActivity.showToast("Transaction still pending");
            return;
        }
        if (this.finalStatus.equalsIgnoreCase("successful")) {
            // transactionId comes from the parent callback, and orderId comes from the activity.
            this.parent.appointmentActivity.mChatEntitySelectedPayment.setTransaction_id(this.parent.transactionId);
            this.parent.appointmentActivity.mChatEntitySelectedPayment.setOrderId(this.parent.appointmentActivity.orderId);
            DbHelper dbHelper = DbHelper.getInstance(this.parent.appointmentActivity.getApplicationContext());
            // Marks the local payment-history row for this transaction with the value 1.
            dbHelper.updatepaymentHistoryAfterServerVerification(this.parent.transactionId, 1);
            SessionManager sessionManager = new SessionManager(this.parent.appointmentActivity.getApplicationContext());
            sessionManager.getUserDetails();
            ContentResolver contentResolver = this.parent.appointmentActivity.getContentResolver();
            dbHelper.updatepaymentHistoryAfterServerVerification(this.parent.transactionId, 1);
            long currentTimeMillis = System.currentTimeMillis();
            // Marks the payment for this doctor and patient with status 1 and the current time.
            dbHelper.updatePaymentStatus(this.doctorId, this.parent.appointmentActivity.patientId, 1, contentResolver, currentTimeMillis);
            // Saving the doctor for a family member needs both intent extras, and getExtras() must
            // be non-null here.
            if (this.parent.appointmentActivity.getIntent().getExtras().containsKey("remote_consultation_doc")) {
                if (this.parent.appointmentActivity.getIntent().getExtras().containsKey("family_patient")) {
                    RadarPatientEntity.savedDoctorBasedOnPatientFamily(this.parent.appointmentActivity.patientEntity, this.parent.appointmentActivity.selectedDoctorObj, this.parent.appointmentActivity);
                }
            }
            this.parent.appointmentActivity.showToast("Transaction Successful for id - " + this.finalPaymentId);
            // Completes the booking with the amount and payment id captured when this task was
            // created.
            this.parent.appointmentActivity.completeAppointmentBooking(this.finalAmount, this.finalPaymentId);
        }
    }
}
