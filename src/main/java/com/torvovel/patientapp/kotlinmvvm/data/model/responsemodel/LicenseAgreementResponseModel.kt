/*
 * Reports whether the license agreement is accepted, and reads false if the server omits the
 * field.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class LicenseAgreementResponseModel {
    @SerializedName("licenseAgreementStatus")
    var licenseAgreementStatus: Boolean = false
}
