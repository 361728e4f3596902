/*
 * Backs the license-agreement screen by holding two HTML prompt strings, passing Accept and Cancel
 * clicks to a listener that the host assigns, and showing a warning dialog. Clicks that arrive
 * before the listener is set are dropped. In the dialog, the positive button only closes it. The
 * negative button opens StartUpAtLoginKot and then finishes the given activity.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.lifecycle.ViewModel

import com.torvovel.patientapp.R
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.AcceptLicenseAgreementListner
import com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginKot

class AcceptLicenseAgreementViewModel : ViewModel() {
    var text: String
    var textUSA: String
    var acceptLicenseAgreementListner: AcceptLicenseAgreementListner? = null

    init {
        // The prompt embeds HTML anchor tags. textUSA uses the same wording with different link
        // targets.
        text = "Please indicate your acceptance of the <a href='https://clinic-portal.example/site/terms.html'>Terms of Service</a> "+
                "\nand the <a href='https://clinic-portal.example/site/privacy.html'>Privacy Policy</a> by clicking on ACCEPT  button below"
        textUSA = "Please indicate your acceptance of the <a href='https://clinic-portal.example/us/terms.html'>Terms of Service</a> "+
                "\nand the <a href='https://clinic-portal.example/us/privacy.html'>Privacy Policy</a> by clicking on ACCEPT  button below"
    }


    /**
     * When acceptLicenseAgreementListner is null, this does nothing.
     */
    fun cancelClicked(view: View) {
        if (acceptLicenseAgreementListner != null)
            acceptLicenseAgreementListner!!.onCancelClick()
    }

    fun acceptClicked(view: View) {
        if (acceptLicenseAgreementListner != null)
            acceptLicenseAgreementListner!!.onAcceptClick()
    }

    /**
     * context is used to start the next screen, and activity is the screen that gets finished; the
     * two may be the same object.
     */
    fun showAlert(context: Context, activity: Activity) {
        AlertDialog.Builder(context).setTitle(context.resources.getString(R.string.alert_excla))
                .setMessage(context.resources.getString(R.string.youneedtoacceptagreementinordertocontinue))
                .setPositiveButton(android.R.string.yes) { dialog, which -> dialog.dismiss() }
                .setNegativeButton(android.R.string.cancel) { dialog, which ->
                    val intent = Intent(context, StartUpAtLoginKot::class.java)
                    // Choosing cancel sends the user to StartUpAtLoginKot, and the finish call
                    // removes this activity from the back stack.
                    context.startActivity(intent)
                    activity.finish()
                }.setIcon(android.R.drawable.ic_dialog_alert).show()
    }
}
