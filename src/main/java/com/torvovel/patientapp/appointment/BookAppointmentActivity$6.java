/*
 * The answer to BookAppointmentActivity's order request (paymentGateway/generatePaymentRequest).
 * It turns the answer into the payment order (with the access token, post data and redirect URL
 * kept on the activity) or into the error the order request ended in, and hands either to
 * BookAppointmentActivity$6$1 on the UI thread: no connection is a ConnectionError, a refused token
 * an AuthenticationError, a failing or unreadable server answer a ServerError, and an "error" the
 * server gives is passed on with its own text.
 */
package com.torvovel.patientapp.appointment;

import com.instamojo.android.models.Errors;
import com.instamojo.android.models.Order;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BookAppointmentActivity$6 implements Callback {
    final BookAppointmentActivity appointmentActivity;
    final String buyerEmail;
    final String buyerPhone;

    BookAppointmentActivity$6(BookAppointmentActivity activity, String buyerEmail, String buyerPhone) {
        this.appointmentActivity = activity;
        this.buyerEmail = buyerEmail;
        this.buyerPhone = buyerPhone;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onFinish(null, new Errors.ConnectionError(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        response.body().close();
        if (response.code() == 401 || response.code() == 403) {
            onFinish(null, new Errors.AuthenticationError(body));
            return;
        }
        try {
            JSONObject reply = new JSONObject(body);
            if (reply.has("error")) {
                onFinish(null, new Exception(reply.getString("error")));
                return;
            }
            appointmentActivity.setOrderDetails(reply.getString("access_token"), reply.getString("postData"),
                    reply.getString("redirectURL"));
            String transactionID = reply.getString("transcationID");
            onFinish(new Order(reply.optString("ptRadarPaymentId", transactionID), transactionID,
                    appointmentActivity.selectedDoctorObj.getApptPhysio(), buyerEmail, buyerPhone,
                    String.valueOf(appointmentActivity.discountedAmount), "Appointment"), null);
        } catch (JSONException e) {
            onFinish(null, new Errors.ServerError("Unreadable order answer"));
        }
    }

    void onFinish(Order order, Exception error) {
        appointmentActivity.runOnUiThread(new BookAppointmentActivity$6$1(this, error, order));
    }
}
