/*
 * Gson type token keeping the generic type ArrayList<LocalModelClass> for deserialising.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import com.torvovel.patientapp.entity.LocalModelClass
import com.google.gson.reflect.TypeToken

class SaveActivityDataType : TypeToken<ArrayList<LocalModelClass>>() { }
