/*
 * Handles a click on the activity's payment action. It checks connectivity, accepts only an empty
 * country or India, works out the amount to charge, and then either starts an Instamojo payment,
 * asks for a full coupon or books without payment. It reads and writes the activity's shared
 * fields coupon, discountedAmount and mChatEntitySelectedPayment directly.
 */
package com.torvovel.patientapp.appointment;

import android.text.TextUtils;
import android.view.View;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.utils.Helper;

class BookAppointmentActivity$17 implements View.OnClickListener {
    final BookAppointmentActivity appointmentActivity;

    BookAppointmentActivity$17(BookAppointmentActivity activity) {
        this.appointmentActivity = activity;
    }

    public void onClick(View view) {
        // Connectivity is checked again on every click and stored back on the activity.
        this.appointmentActivity.isInternetPresent = this.appointmentActivity.cd.isConnectingToInternet();
        if (this.appointmentActivity.isInternetPresent) {
            // Payment is only handled when no country is set or the country is India
            if ((!TextUtils.isEmpty(this.appointmentActivity.countryName)) && (!this.appointmentActivity.countryName.equalsIgnoreCase("india"))) {
                return;
            }
            // entity is the same object as mChatEntitySelectedPayment, so the write below changes
            // the selected payment's display price.
            ChatEntity entity = this.appointmentActivity.mChatEntitySelectedPayment;
                if (TextUtils.isEmpty(this.appointmentActivity.coupon)) {
                    // With no coupon, the charge is the display price rounded, so "499.6" becomes
                    // 500. A price that isn't a number throws NumberFormatException.
                    this.appointmentActivity.discountedAmount = Math.round(Float.parseFloat(this.appointmentActivity.mChatEntitySelectedPayment.getRadarServicePriceToDisplay()));
                }
                if (!TextUtils.isEmpty(this.appointmentActivity.coupon)) {
                    // With a coupon, discountedAmount was set elsewhere and replaces the display
                    // price, so later reads see the discounted figure.
                    entity.setRadarServicePriceToDisplay(String.valueOf(this.appointmentActivity.discountedAmount));
                }
                if (this.appointmentActivity.discountedAmount > 0) {
                    // Any currency other than "$" goes straight to Instamojo. For "$" payments, a
                    // positive display price is refused with a toast.
                    if (!this.appointmentActivity.mChatEntitySelectedPayment.getCurrency().equalsIgnoreCase("$")) {
                        this.appointmentActivity.instamojoIntegration(this.appointmentActivity.mChatEntitySelectedPayment);
                        return;
                    } else if (Math.round(Float.parseFloat(this.appointmentActivity.mChatEntitySelectedPayment.getRadarServicePriceToDisplay())) > 0) {
                        Helper.showToast(this.appointmentActivity.getApplicationContext(), "Please continue with 100% coupon.");
                        return;
                    } else {
                        this.appointmentActivity.instamojoIntegration(this.appointmentActivity.mChatEntitySelectedPayment);
                        return;
                    }
                }

                // An amount of zero or less, as with a full coupon, skips payment and books
                // directly.
                this.appointmentActivity.proceedAfterPayment();
            return;
        }
        // When offline, only the lbl_prot snackbar is shown and nothing else changes.
        Helper.showSnackBarAlert(this.appointmentActivity.getApplicationContext().getResources().getString(R.string.lbl_prot), this.appointmentActivity);
    }
}
