/*
 * Handles the result of the activation request. With an activation code and isGoToNextScreen set,
 * it marks the activity's shared bundle for immediate payment and opens DoctorPaymentActivity.
 * With a code but no navigation, it hides the payment list and shows a confirmation alert. Without
 * a code, it shows msgToShow as an activation alert.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.torvovel.patientapp.activity.DoctorPaymentActivity
import com.torvovel.patientapp.async.GetActivateHealthRADARAsynTask
import org.json.JSONObject

class ActivateHealthRadarAsynTask(
    private val myObj: JSONObject,
    private val activity: OneViewRecordKotlinActivity, activity1: Activity
) :
    GetActivateHealthRADARAsynTask(activity1, myObj) {

    override fun goToNextScreen(isGoToNextScreen: Boolean, paymentActivationCode: String, msgToShow: String) {
        if (!TextUtils.isEmpty(paymentActivationCode)) {
            if (isGoToNextScreen) {
                // These flags travel to the payment screen in the activity's bundle, which must be
                // non-null here.
                activity.bundle!!.putBoolean("paynow", true)
                activity.bundle!!.putBoolean("isActivateHealthRADAR", false)
                activity.bundle!!.putBoolean("isAutoActivate", true)
                val finalIntent1 = Intent(activity.mActivityRef, DoctorPaymentActivity::class.java)
                finalIntent1.putExtras(activity.bundle!!)
                // CLEAR_TOP with SINGLE_TOP reuses a payment screen already in the task instead of
                // stacking another copy.
                finalIntent1.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(finalIntent1)
            } else {

                activity.binding.rvPayment.visibility = View.GONE
                val msgToPaid = String.format(
                    "Confirmation # %s \n\n Your HealthRADAR Monitoring is active now.", paymentActivationCode
                )
                activity.showPaymentDoneAlert(activity, msgToPaid, isGoToNextScreen)
            }
        } else {
            activity.showAlertForActivation(msgToShow)
        }

    }
}
