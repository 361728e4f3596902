/*
 * The Kotlin screens' view of the process-wide state in com.torvovel.patientapp.utils.GlobalConfig:
 * every property reads and writes that class, so a login made here is seen by the Java screens.
 */
package com.torvovel.patientapp.kotlinmvvm.utils

import com.torvovel.patientapp.utils.GlobalConfig as AppGlobalConfig

object GlobalConfig {
    var loggedInPersonUsername: String?
        get() = AppGlobalConfig.loggedInPersonUsername
        set(value) { AppGlobalConfig.loggedInPersonUsername = value }
    var loggedInPersonPassword: String?
        get() = AppGlobalConfig.loggedInPersonPassword
        set(value) { AppGlobalConfig.loggedInPersonPassword = value }
    var currentPatientID: Int?
        get() = AppGlobalConfig.currentPatientID
        set(value) { AppGlobalConfig.currentPatientID = value }
    var torvovelID: Int?
        get() = AppGlobalConfig.torvovelID
        set(value) { AppGlobalConfig.torvovelID = value }
    var patientName: String?
        get() = AppGlobalConfig.patientName
        set(value) { AppGlobalConfig.patientName = value }
}
