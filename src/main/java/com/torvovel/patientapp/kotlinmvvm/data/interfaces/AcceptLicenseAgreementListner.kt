/*
 * Callback contract for reacting to acceptance or cancellation of a license agreement.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces

interface AcceptLicenseAgreementListner {
    fun onAcceptClick()
    fun onCancelClick()
}
