/*
 * The answer to BookAppointmentActivity's transaction-status request
 * (paymentGateway/getCCavenuePaymentStatus) for transactionId. A failed call runs
 * BookAppointmentActivity$8$1; an answer runs $8$2 with its status, which stays null when the
 * answer carries an "error" or cannot be read, so only a "successful" status completes the booking.
 */
package com.torvovel.patientapp.appointment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BookAppointmentActivity$8 implements Callback {
    final BookAppointmentActivity appointmentActivity;
    final String transactionId;

    BookAppointmentActivity$8(BookAppointmentActivity activity, String transactionId) {
        this.appointmentActivity = activity;
        this.transactionId = transactionId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        appointmentActivity.runOnUiThread(new BookAppointmentActivity$8$1(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        response.body().close();
        String status = null, errorMessage = null, paymentId = null, amount = null;
        int doctorId = 0;
        try {
            JSONObject reply = new JSONObject(body);
            if (reply.has("error")) {
                errorMessage = reply.getString("error");
            } else {
                paymentId = reply.getString("payment_id");
                amount = reply.getString("amount");
                status = reply.getString("status");
                doctorId = Integer.parseInt(reply.getString("doctorID"));
            }
        } catch (JSONException | NumberFormatException e) {
            errorMessage = "Failed to fetch the Transaction status";
        }
        appointmentActivity.runOnUiThread(new BookAppointmentActivity$8$2(this, status, errorMessage, doctorId, paymentId, amount));
    }
}
