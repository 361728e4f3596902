/*
 * Handles an order-token result on DoctorPaymentActivity. After closing any open dialog from
 * access$1800, it either shows the error text through access$5000 or stores a payment-history row
 * and then hands the transaction ID on to access$5500. The stored row is built from the values
 * captured in outer.
 */
package com.torvovel.patientapp.activity;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PaymentHistoryContract;

import java.util.Date;

class OrderTokenSuccessRunnable implements Runnable {
    final DoctorPaymentActivity$10 outer;

    final String finalErrorMessage;

    final String finalTransactionID;

    OrderTokenSuccessRunnable(DoctorPaymentActivity$10 parent, String finalErrorMessage, String finalTransactionID) {
        outer = parent;
        this.finalErrorMessage = finalErrorMessage;
        this.finalTransactionID = finalTransactionID;
    }

    @Override
    public void run() {
        if (DoctorPaymentActivity.access$1800(outer.this$0) != null
                && DoctorPaymentActivity.access$1800(outer.this$0).isShowing()) {
            DoctorPaymentActivity.access$1800(outer.this$0).dismiss();
        }
        // A non-null error message takes priority, so nothing is stored and finalTransactionID is
        // not used.
        if (finalErrorMessage != null) {
            DoctorPaymentActivity.access$5000(outer.this$0, finalErrorMessage);
        } else {
            // Record the pending payment locally before continuing with the order token
            PaymentHistoryContract contract = new PaymentHistoryContract();
            contract.setPaymentIntegrationMode(0);
            contract.setSqlServerDoctorId(outer.val$doctorID);
            contract.setSqlServerPatientId(outer.val$patientID);
            contract.setServiceName(outer.val$serviceName);
            contract.setEbServiceID(outer.val$serviceID);
            contract.setDuration(outer.val$subscriptionDuration);
            contract.setDurationMode(outer.val$subscriptionDurationMode);
            contract.setServicePrice(outer.val$subscriptionAmount);
            contract.setEbServiceTarrifID(outer.val$ebServiceTarrifID);
            // Every row written here gets status 2 and integration mode 0, with finalTransactionID
            // as its reference number.
            contract.setStatus(2);
            contract.setReferenceNumber(finalTransactionID);
            contract.setDateCreated(new Date().getTime());
            contract.setDateupdated(new Date().getTime());
            // The row is inserted before access$5500 is called, so the local record exists even if
            // the next step fails.
            DbHelper.getInstance(outer.this$0.getApplicationContext()).insertPaymentDetails(contract);
            // access$5500 gets the values from access$5100 and access$5400, together with the same
            // transaction ID and the activity's accessToken1.
            DoctorPaymentActivity.access$5500(outer.this$0, DoctorPaymentActivity.access$5100(outer.this$0),
                    finalTransactionID, outer.this$0.accessToken1, DoctorPaymentActivity.access$5400(outer.this$0));
        }
    }

}
