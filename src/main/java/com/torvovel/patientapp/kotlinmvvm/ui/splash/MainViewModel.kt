/*
 * Splash-screen view model that builds a placeholder DoctorEntity from the session's patient ID
 * and fetches patient records and baseline monitoring data through DataRepository. Each fetch
 * posts true to showLoading and runs the repository call on an IO coroutine. It then posts false
 * and posts either the data to that fetch's own LiveData or the error text to showError. The fetch
 * methods return their LiveData before the result arrives, so callers must observe it rather than
 * read its value.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.splash

import android.accounts.AccountManager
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

class MainViewModel( private val dataRepository: DataRepository) :
    ViewModel() {
    /**
     * This is assigned only in getDataofLoadingScreen, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var session: SessionManager
    var user: HashMap<String, String>? = null
    var listDoctorEntity = MutableLiveData<DoctorEntity>()
    var showError = SingleLiveEvent<String>()
    var showLoading = MutableLiveData<Boolean>()

    companion object {
        // Shared by every MainViewModel instance; it is assigned inside init().
        var mAccountManager: AccountManager? = null
    }

    fun getDataofLoadingScreen(context: Context) {
        session = SessionManager(context)
        user = session.userDetails
        defaultDoctorDetail(context, user)
        // postValue hands the entity to the main thread, so observers receive it after this method
        // returns.
        listDoctorEntity.postValue(defaultDoctorDetail(context, user))
    }

    fun defaultDoctorDetail(
        mContext: Context,
        mUser: HashMap<String, String>?
    ): DoctorEntity {
        val doctorEntity = DoctorEntity()
        // Requires the user map to hold PT_ID as a numeric string; a null map or a missing key
        // throws NullPointerException, and a non-numeric value throws NumberFormatException.
        doctorEntity.patientId = mUser!![SessionManager.PT_ID]!!.toInt()
        // The remaining fields are fixed placeholders: clinicId and clinicOrgId are 2010, doctorId
        // and patientOnRadarId are 1, timestamps are zero, and the image is an empty byte array.
        doctorEntity.clinicId = 2010
        doctorEntity.doctorId = 1
        doctorEntity.doctorName = mContext.resources.getString(R.string.default_doctor_name)
        doctorEntity.radarStatus = 1
        doctorEntity.radarrequestedByUserName = ""
        doctorEntity.radarapprovedByUserName = ""
        doctorEntity.radarRequestedDateTime = 0L
        doctorEntity.radarapprovedDateTime = 0L
        doctorEntity.patientOnRadarId = 1
        doctorEntity.clinicName = ""
        doctorEntity.clinicOrgName = ""
        doctorEntity.clinicOrgId = 2010
        doctorEntity.paymentDone = 0
        doctorEntity.subscriptionEndDateTimeUTC = 0
        doctorEntity.subscriptionEndDateTimeString = ""
        // The degree and speciality fields reuse the same default_doctor_name string as the name.
        doctorEntity.doctorDegree = mContext.resources.getString(R.string.default_doctor_name)
        doctorEntity.specialityName = mContext.resources.getString(R.string.default_doctor_name)
        doctorEntity.specialityNameToDisplay = mContext.resources.getString(R.string.default_doctor_name)
        doctorEntity.doctorAddress = "123, Any address"
        doctorEntity.doctorCity = "LUCKNOW"
        doctorEntity.doctorState = "UTTAR PRADESH"
        doctorEntity.doctorCountry = "India"
        doctorEntity.emailID = "qa.doctor@clinic.example"
        doctorEntity.gender = "Male"
        doctorEntity.mobileNo = "000000000"
        doctorEntity.dateofBirth = ""
        doctorEntity.doctorImageFormat = ByteArray(0)
        doctorEntity.doctorUserName = "aaaaa"
        doctorEntity.doctorPassword = "aaaaa"
        doctorEntity.doctorSpecialityId = 0
        return doctorEntity
    }

    /** *******************************Get Patient Record Response*******************************/
    var getPatientRecordListLiveData = MutableLiveData<GetPatientRecordResponseModel>()

    /**
     * Every call returns the same LiveData instance, so a later call's result replaces an earlier
     * one for all observers.
     */
    fun getPatientRecordsResult(requestModel: GetPatientRecordRequestModel): MutableLiveData<GetPatientRecordResponseModel> {
        showLoading.postValue(true)
        Coroutines.io {

            val ptRecordSheetListFromServer =
                dataRepository.getPatientRecordsResponse(requestModel)
            // Loading is cleared before branching, so it turns off on both success and error.
            showLoading.postValue(false)

            when (ptRecordSheetListFromServer) {

                is ResponseResult.Success -> {
                    getPatientRecordListLiveData.postValue(ptRecordSheetListFromServer.data)

                }
                is ResponseResult.Error -> {
                    // The message is the whole result's toString, not a separate error field.
                    showError.postValue(ptRecordSheetListFromServer.toString())
                }
            }
        }
        return getPatientRecordListLiveData
    }

    /** *******************************Fetch Patient Baseline Monitoring Responses*******************************/
    var getPatientMonitorBaselineDetailListLiveData =
        MutableLiveData<FetchDataMonitoringResposeModel>()

    /**
     * Works like getPatientRecordsResult but has its own LiveData, while sharing showLoading and
     * showError with it.
     */
    fun getPatientMonitoringBaselineResult(requestModel: FetchDataMonitoringRequestModel): MutableLiveData<FetchDataMonitoringResposeModel> {
        showLoading.postValue(true)
        Coroutines.io {

            val fetchMonitorBaselineDataFromServer =
                dataRepository.getPatientMonitorBaselineResponse(requestModel)
            // When both fetches overlap, the first to finish posts false while the other is still
            // running.
            showLoading.postValue(false)

            when (fetchMonitorBaselineDataFromServer) {

                is ResponseResult.Success -> {
                    getPatientMonitorBaselineDetailListLiveData.postValue(fetchMonitorBaselineDataFromServer.data)

                }
                is ResponseResult.Error -> {
                    showError.postValue(fetchMonitorBaselineDataFromServer.toString())
                }
            }
        }
        return getPatientMonitorBaselineDetailListLiveData
    }
}
