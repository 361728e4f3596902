/*
 * Backs the loading screen. Each fetch method hands a request to DataRepository inside
 * Coroutines.io, then publishes either the response data or the error text through LiveData,
 * switching showLoading on and off around the call. Each fetch returns the same LiveData object it
 * later fills, so callers can observe either the return value or the field. getDataofLoadingScreen
 * reads the session user, builds a default DoctorEntity from it and posts that entity to
 * listDoctorEntity, so user stays null until that method has run.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.loading

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torvovel.patientapp.R
import com.torvovel.patientapp.entity.DoctorEntity
import com.torvovel.patientapp.kotlinmvvm.data.ResponseResult
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.FetchDataMonitoringRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.GetPatientRecordRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.GetPatientRecordResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.fetchmonitordata.FetchDataMonitoringResposeModel
import com.torvovel.patientapp.kotlinmvvm.data.repository.DataRepository
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import com.torvovel.patientapp.kotlinmvvm.utils.SingleLiveEvent
import com.torvovel.patientapp.utils.SessionManager

class LoadingActivityViewModel(
    private val dataRepository: DataRepository
):ViewModel(){

    /**
     * Assigned only in getDataofLoadingScreen; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var session: SessionManager
    var user: HashMap<String, String>? = null

    /**
     * Filled by getPatientRecordsResult, which also returns this same object.
     */
    var getPatientRecordListLiveData: MutableLiveData<GetPatientRecordResponseModel> = MutableLiveData()
    var getPatientMonitorBaselineDetailListLiveData: MutableLiveData<FetchDataMonitoringResposeModel>  = MutableLiveData()
    /**
     * Receives the toString() of any ResponseResult.Error from either fetch method.
     */
    var showError = SingleLiveEvent<String>()
    /**
     * Set true when a fetch starts and false once the repository call returns, whether it
     * succeeded or failed.
     */
    var showLoading = MutableLiveData<Boolean>()
    var listDoctorEntity  = MutableLiveData<DoctorEntity>()


    fun getPatientRecordsResult(requestModel: GetPatientRecordRequestModel): MutableLiveData<GetPatientRecordResponseModel> {
        // postValue works from any thread; observers receive the value later, on the main thread.
        showLoading.postValue(true)

        Coroutines.io {


            val response = dataRepository.getPatientRecordsResponse(requestModel)
        // Cleared before the result is checked, so the indicator stops on both outcomes; a
        // response that is neither Success nor Error changes only this flag.
        showLoading.postValue(false)

            if (response is ResponseResult.Success) {
                getPatientRecordListLiveData.postValue(response.data)
            } else if (response is ResponseResult.Error) {
                showError.postValue(response.toString())
            }
        }

        // Returned at once, before the coroutine has posted anything; the data arrives later
        // through observers.
        return getPatientRecordListLiveData
    }

    fun getPatientMonitoringBaselineResult(
        requestModel: FetchDataMonitoringRequestModel
    ): MutableLiveData<FetchDataMonitoringResposeModel> {
        showLoading.postValue(true)
        // Follows the same loading, success and error flow as getPatientRecordsResult, but fills
        // the baseline LiveData.
        Coroutines.io {

            val response = dataRepository.getPatientMonitorBaselineResponse(requestModel)
            showLoading.postValue(false)

            if (response is ResponseResult.Success) {
                getPatientMonitorBaselineDetailListLiveData.postValue(response.data)
            } else if (response is ResponseResult.Error) {
                showError.postValue(response.toString())
            }

        }

        return getPatientMonitorBaselineDetailListLiveData
    }

    fun getDataofLoadingScreen(context: Context) {
        session = SessionManager(context)
        // userDetails is read once here; later session changes do not reach user until this method
        // runs again.
        user = session.userDetails
        val defaultDoctorEntity=defaultDoctorDetail(context, user)
        listDoctorEntity.postValue(defaultDoctorEntity)

    }
    fun defaultDoctorDetail(mContext: Context, mUser: HashMap<String, String>?): DoctorEntity {
        val newDoctorEntity = DoctorEntity()
        // Requires mUser to be non-null and to hold PT_ID as integer text; otherwise this throws
        // NullPointerException or NumberFormatException.
        newDoctorEntity.setPatientId(mUser!![SessionManager.PT_ID]!!.toInt())
        newDoctorEntity.setClinicId(2010)
        newDoctorEntity.setDoctorId(1)
        // The same default_doctor_name string fills the name, degree and both speciality fields.
        newDoctorEntity.setDoctorName(mContext.resources.getString(R.string.default_doctor_name))
        newDoctorEntity.setRadarStatus(1.toShort())
        newDoctorEntity.setRadarrequestedByUserName("")
        newDoctorEntity.setRadarapprovedByUserName("")
        // The radar and subscription fields get zero timestamps and empty strings.
        newDoctorEntity.setRadarRequestedDateTime(0)
        newDoctorEntity.setRadarapprovedDateTime(0)
        newDoctorEntity.setPatientOnRadarId(1)
        newDoctorEntity.setClinicName("")
        newDoctorEntity.setClinicOrgName("")
        newDoctorEntity.setClinicOrgId(2010)
        newDoctorEntity.setPaymentDone(0)
        newDoctorEntity.setSubscriptionEndDateTimeUTC(0)
        newDoctorEntity.setSubscriptionEndDateTimeString("")
        newDoctorEntity.setDoctorDegree(mContext.resources.getString(R.string.default_doctor_name))
        newDoctorEntity.setSpecialityName(mContext.resources.getString(R.string.default_doctor_name))
        newDoctorEntity.setSpecialityNameToDisplay(mContext.resources.getString(R.string.default_doctor_name))
        newDoctorEntity.doctorAddress = "123, Any address"
        newDoctorEntity.setDoctorCity("LUCKNOW")
        newDoctorEntity.setDoctorState("UTTAR PRADESH")
        newDoctorEntity.setDoctorCountry("India")
        newDoctorEntity.setEmailID("qa.doctor@mail.example")
        newDoctorEntity.setGender("Male")
        newDoctorEntity.setMobileNo("000000000")
        newDoctorEntity.setDateofBirth("")
        newDoctorEntity.setDoctorImageFormat(ByteArray(0))
        newDoctorEntity.setDoctorUserName("aaaaa")
        newDoctorEntity.setDoctorPassword("aaaaa")
        newDoctorEntity.setDoctorSpecialityId(0)
        return newDoctorEntity
    }
}
