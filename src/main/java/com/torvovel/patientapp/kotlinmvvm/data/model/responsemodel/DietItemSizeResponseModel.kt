/*
 * Wraps the item sizes list the server returns under the JSON key itemSizes.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.torvovel.patientapp.mealdiet.ItemSizes
import com.google.gson.annotations.SerializedName

class DietItemSizeResponseModel {
    @SerializedName("itemSizes")
    var itemSizesList: List<ItemSizes> = ArrayList()
}
