/*
 * Carries the name of the lab report PDF file that the server returns.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class GetLabPDFNameResponseModel {
    @SerializedName("pdfFileName")
    var pdfFileName: String = ""
}
