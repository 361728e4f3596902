/*
 * Gson target for the monitoring fetch reply: JSON key ptMonitoringResponse fills a list of
 * MonitoringEntity rows.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.fetchmonitordata

import com.torvovel.patientapp.newdashboardui.MonitoringEntity
import com.google.gson.annotations.SerializedName

class FetchDataMonitoringResposeModel {
    @SerializedName("ptMonitoringResponse")
    var ptMonitoringResponseArrayList: List<MonitoringEntity> = ArrayList()
}
