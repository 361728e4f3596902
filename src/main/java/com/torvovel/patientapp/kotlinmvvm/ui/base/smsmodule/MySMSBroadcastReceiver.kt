/*
 * Receives the SMS Retriever broadcast and hands its outcome to one listener: the message text on
 * success, or a timeout notice. The listener must be set through initOTPReceiveListener before a
 * broadcast arrives, because onReceive dereferences it with !! and would throw otherwise.
 * Broadcasts with other actions and other status codes are ignored.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.base.smsmodule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class MySMSBroadcastReceiver : BroadcastReceiver() {

    interface OTPReceiveListener {
        fun onOTPReceived(otp: String?)
        fun onOTPTimeOut()
    }

    var otpReceiveListener: OTPReceiveListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = extras!![SmsRetriever.EXTRA_STATUS] as Status?

            when (status!!.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val msg = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                    Log.d("OTPGET=1=SMSBroad=", "==Otpmessage==")
                    // The full message body is passed on unparsed, so pulling the code out of it
                    // is up to the listener.
                    otpReceiveListener!!.onOTPReceived(msg)
                }
                CommonStatusCodes.TIMEOUT -> otpReceiveListener!!.onOTPTimeOut()
            }
        }
    }

    fun initOTPReceiveListener(otpReceiveListener: OTPReceiveListener) {
        this.otpReceiveListener = otpReceiveListener
    }
}
