/*
 * Gson type token carrying ArrayList<DashboardColorDetail> so Gson can rebuild that list.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import com.torvovel.patientapp.newdashboardui.DashboardColorDetail
import com.google.gson.reflect.TypeToken

class SaveActivityDataTypeRange : TypeToken<ArrayList<DashboardColorDetail>>() { }
