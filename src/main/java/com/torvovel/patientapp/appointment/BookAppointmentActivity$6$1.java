/*
 * Handles the result of an Instamojo order request as a Runnable that holds either an exception or
 * the created Order. It always dismisses the activity's dialog first. It then turns the error type
 * into a message for the user, or on success hands the order to createOrder.
 */
package com.torvovel.patientapp.appointment;

import com.instamojo.android.models.Errors;
import com.instamojo.android.models.Order;

class BookAppointmentActivity$6$1 implements Runnable {
    final BookAppointmentActivity$6 parent;
    final Exception error;
    final Order order;

    BookAppointmentActivity$6$1(BookAppointmentActivity$6 callback, Exception exception, Order order) {
        this.parent = callback;
        this.error = exception;
        this.order = order;
    }

    public void run() {
        // dialog is used without a null check, so it must exist when this runs.
        this.parent.appointmentActivity.dialog.dismiss();
        // Any non-null error ends the method without calling createOrder.
        if (this.error != null) {
            if ((this.error instanceof Errors.ConnectionError)) {
                this.parent.appointmentActivity.showToast("No internet connection");
            } else if ((this.error instanceof Errors.ServerError)) {
                this.parent.appointmentActivity.showToast("Server Error. Try again");
            } else if ((this.error instanceof Errors.AuthenticationError)) {
                this.parent.appointmentActivity.showToast("Access token is invalid or expired. Please Update the token!!");
            } else if ((this.error instanceof Errors.ValidationError)) {
                // Reports only the first failing check, in this order: transaction ID, redirect
                // URL, webhook, phone, email, amount, name. If all of them report valid, no
                // message is shown.
                Errors.ValidationError validationError = (Errors.ValidationError) this.error;
                if (!validationError.isValidTransactionID()) {
                    this.parent.appointmentActivity.showToast("Transaction ID is not Unique");
                    return;
                } else if (!validationError.isValidRedirectURL()) {
                    this.parent.appointmentActivity.showToast("Redirect url is invalid");
                    return;
                } else if (!validationError.isValidWebhook()) {
                    this.parent.appointmentActivity.showToast("Webhook url is invalid");
                    return;
                } else if (!validationError.isValidPhone()) {
                    this.parent.appointmentActivity.showToast("Buyer's Phone Number is invalid/empty");
                    return;
                } else if (!validationError.isValidEmail()) {
                    this.parent.appointmentActivity.showToast("Buyer's Email is invalid/empty");
                    return;
                } else if (!validationError.isValidAmount()) {
                    this.parent.appointmentActivity.showToast("Amount is either less than Rs.9 or has more than two decimal places");
                    return;
                } else if (!validationError.isValidName()) {
                    this.parent.appointmentActivity.showToast("Buyer's Name is required");
                    return;
                }
            } else {
                // Other error types show their own message text.
                this.parent.appointmentActivity.showToast(this.error.getMessage());
                return;
            }
            return;
        }
        // Reached only when error is null, and the order is passed on as received.
        this.parent.appointmentActivity.createOrder(this.order);
    }
}
