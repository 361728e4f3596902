/*
 * With no properties, Gson discards every key and yields an empty instance.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

class SaveDietPrefTargetResponseModel
