/*
 * Sends four kinds of record-screen requests to DataRepository and reports each outcome through
 * LiveData. Every request method takes the same path: it posts true to showLoading, runs the
 * repository call inside a block passed to Coroutines.io, and posts false to showLoading once the
 * call returns. A Success result then posts its data to that method's own LiveData, while an Error
 * posts its string form to showError. showLoading and showError are shared by all four methods.
 * Each method returns its result LiveData before the response arrives, so callers observe it
 * rather than read it.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torvovel.patientapp.kotlinmvvm.data.ResponseResult
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.EarlierChatMessageRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.GetLabPDFNameRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.HidePtVisitRowRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.SaveVisitFromTmoRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.EarlierChatMessageResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.GetLabPDFNameResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.HidePtVisitRowResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.SaveVisitFromTmoResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.repository.DataRepository
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import com.torvovel.patientapp.kotlinmvvm.utils.SingleLiveEvent

class OneViewRecordViewModel(private val dataRepository: DataRepository) : ViewModel() {

    /**
     * Receives response.toString() from any ResponseResult.Error produced by the four request
     * methods below.
     */
    val showError: SingleLiveEvent<String> =
        SingleLiveEvent<String>()
    /**
     * One flag for all requests: any call posts true when it starts and false when its own
     * response returns, whatever other calls are still running.
     */
    val showLoading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Each result holder keeps the last data posted to it, and LiveData hands that latest value to
     * any observer that subscribes later.
     */
    val fetchEarlierChatMsgListLiveData: MutableLiveData<EarlierChatMessageResponseModel> =
        MutableLiveData()

    val hidePtVisitRowIDLiveData: MutableLiveData<HidePtVisitRowResponseModel> =
        MutableLiveData()

    val saveVisitFromTMOLiveData: MutableLiveData<SaveVisitFromTmoResponseModel> =
        MutableLiveData()

    val getLabPDFNameLiveData: MutableLiveData<GetLabPDFNameResponseModel> =
        MutableLiveData()


    fun fetchEarlierChatMsgResponse(earlierChatMessageRequestModel: EarlierChatMessageRequestModel): MutableLiveData<EarlierChatMessageResponseModel> {
        // Posted before the coroutine starts, so the loading state is queued ahead of any result
        // or error.
        showLoading.postValue(true)
        Coroutines.io {
            val response =
                dataRepository.getEarlierChatMsgResponse(earlierChatMessageRequestModel = earlierChatMessageRequestModel)
            // Cleared before the branch, so loading ends on both Success and Error.
            showLoading.postValue(false)
            when (response) {
                is ResponseResult.Success -> {
                    fetchEarlierChatMsgListLiveData.postValue(response.data)
                }
                is ResponseResult.Error -> {
                    // No data is posted on Error, so fetchEarlierChatMsgListLiveData keeps its
                    // previous value, or none.
                    showError.postValue(response.toString())
                }
            }
        }
        // Returns the same field on every call, possibly still empty; the new data arrives later
        // through postValue.
        return fetchEarlierChatMsgListLiveData
    }

    /**
     * Uses the same loading, result and error steps as fetchEarlierChatMsgResponse, with the
     * visit-row request and its own result holder.
     */
    fun hidePtVisitRowIDResponse(hidePtVisitRowRequestModel: HidePtVisitRowRequestModel): MutableLiveData<HidePtVisitRowResponseModel> {
        showLoading.postValue(true)
        Coroutines.io {
            val response =
                dataRepository.hidePtVisitRowResponse(hidePtVisitRowRequestModel = hidePtVisitRowRequestModel)
            showLoading.postValue(false)
            when (response) {
                is ResponseResult.Success -> {

                    hidePtVisitRowIDLiveData.postValue(response.data)
                }
                is ResponseResult.Error -> {
                    showError.postValue(response.toString())
                }
            }
        }
        return hidePtVisitRowIDLiveData
    }

    /**
     * Same flow again, passing the request to saveVisitFromTmoResponseRepositroy and posting to
     * saveVisitFromTMOLiveData.
     */
    fun saveVisitFromTMOViewModelResponse(saveVisitFromTmoRequestModel: SaveVisitFromTmoRequestModel): MutableLiveData<SaveVisitFromTmoResponseModel> {
        showLoading.postValue(true)
        Coroutines.io {
            val response =
                dataRepository.saveVisitFromTmoResponseRepositroy(
                    saveVisitFromTmoRequestModel=saveVisitFromTmoRequestModel
                )

            // As in the other methods, false is posted whether the repository call succeeded or
            // failed.
            showLoading.postValue(false)
            when (response) {
                is ResponseResult.Success -> {
                    saveVisitFromTMOLiveData.postValue(response.data)
                }
                is ResponseResult.Error -> {
                    showError.postValue(response.toString())
                }
            }
        }
        return saveVisitFromTMOLiveData
    }

    /**
     * Same flow for the lab PDF name request; the result goes to getLabPDFNameLiveData.
     */
    fun getLabPDFNameViewModelResponse(gtLabPDFNameRequestModel: GetLabPDFNameRequestModel): MutableLiveData<GetLabPDFNameResponseModel> {

        showLoading.postValue(true)
        Coroutines.io {
            val response =
                dataRepository.getLabPdfNameRepositroy(
                    gtLabPDFNameRequestModel=gtLabPDFNameRequestModel
                )

            showLoading.postValue(false)
            when (response) {
                is ResponseResult.Success -> {
                    getLabPDFNameLiveData.postValue(response.data)
                }
                is ResponseResult.Error -> {
                    // Error text goes to the shared showError, so it does not say which of the
                    // four requests failed.
                    showError.postValue(response.toString())
                }
            }
        }
        return getLabPDFNameLiveData
    }

}
