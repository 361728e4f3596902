/*
 * Holds the state for a swipe-card screen: it passes language, previous and next clicks to a
 * registered listener, and it loads self-monitoring category items for one patient. getBundleData
 * must run first, because it reads the patient from the bundle and sets patientId before
 * categoryItemData queries with that id. The items are fetched on an IO coroutine into
 * categoryItemName and then published through categoryItemNameMutable for observers. dateStr is
 * formatted once at construction, so it shows when the view model was created.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torvovel.patientapp.entity.PatientEntity
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.SwipeCardListner
import com.torvovel.patientapp.kotlinmvvm.data.repository.DataRepository
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class SwipeCardViewModel(private val dataRepository: DataRepository) : ViewModel() {

    var swipeCardListner: SwipeCardListner? = null
    var patientEntity: PatientEntity?=null
    var patientId: Int = 0
    var torvovelId: Int = 0
    var dateStr: String = ""
    /**
     * The pattern gives a two-digit day, a short month name and a four-digit year, then 12-hour
     * time with an AM/PM marker.
     */
    val df: DateFormat = SimpleDateFormat("dd MMM, yyyy - hh:mm a")
    var categoryItemName = ArrayList<CategoryItemName>()
    var categoryItemNameMutable = MutableLiveData<ArrayList<CategoryItemName>>()
    var drPtSelfMonitoringInterfaceImpl: DrPtSelfMonitoringInterfaceImpl? = null
    var patientDob: String = ""
    var patientName: String = ""

    var itemName =""

    init {
        dateStr = df.format(Date())
    }


    fun onTextLagnuageClick(view: View) {
        swipeCardListner?.onLanguageListner()
    }

    fun onPreviousClick(view: View) {
        swipeCardListner?.onPreviousListner()

    }

    fun onNextClick(view: View) {
        swipeCardListner?.onNextListner()

    }


    fun getBundleData(bundle: Bundle, context: Context) {
        if (bundle.containsKey("family_patient")) {
            // If the key maps to null, the non-null assertions below throw, and a value that is
            // not a PatientEntity fails the cast. patientID and torvovelID are converted with toInt
            // before they are stored.
            patientEntity = bundle.getSerializable("family_patient") as PatientEntity?
            patientId = patientEntity!!.patientID.toInt()
            torvovelId = patientEntity!!.torvovelID.toInt()
            patientName = patientEntity!!.firstName
            patientDob = patientEntity!!.dateofBirth
            categoryItemData(context)
        }
    }


    fun categoryItemData(context: Context) {
        // Load the category items off the main thread, then publish them on the main thread
        Coroutines.io {
            drPtSelfMonitoringInterfaceImpl =
                DrPtSelfMonitoringInterfaceImpl(context, patientId)
            // itemName starts as an empty string and nothing in this class changes it. The third
            // argument is always false.
            categoryItemName.addAll(drPtSelfMonitoringInterfaceImpl!!.getCategoryDataMonitoring(patientId,itemName,false))
            Coroutines.main {
                categoryItemNameMutable.postValue(categoryItemName)
            }
        }

    }

}
