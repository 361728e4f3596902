/*
 * Gives view models one suspend entry point per backend call. Each method forwards its request
 * object to the matching ApiDataSource method and returns that method's ResponseResult unchanged.
 * The class holds no state besides the api reference, so it imposes no order on its calls. No
 * caching, retry, mapping or error handling happens here. Failures come back inside
 * ResponseResult, and any exception thrown by the api reaches the caller directly because nothing
 * here catches it.
 */
package com.torvovel.patientapp.kotlinmvvm.data.repository

import com.torvovel.patientapp.entity.EntityForMealPreference
import com.torvovel.patientapp.entity.NewRequestJsonForComboMeal
import com.torvovel.patientapp.kotlinmvvm.data.ResponseResult
import com.torvovel.patientapp.kotlinmvvm.data.api.ApiDataSource
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.CheckPhoneRegistrationRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.CuisineRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.DietItemSizeRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.EarlierChatMessageRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.FetchDataMonitoringRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.FetchDietTakenRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.GetLabPDFNameRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.GetPatientRecordRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.HidePtVisitRowRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.LicenseAgreementRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.MealSearchRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.MobileVerificationRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.OTPVerifyRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.PatientLoginRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.PatientRegistrationRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.ResendOTPRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.SaveCustomMealRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.SaveVisitFromTmoRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.CheckPhoneRegistrationResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.DietItemSizeResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.EarlierChatMessageResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.FetchComboMealResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.FetchDietTakenResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.GetLabPDFNameResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.GetPatientRecordResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.HidePtVisitRowResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.LicenseAgreementResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.MobileVerificationResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.OTPVerifyResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientRegistrationResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.ResendOTPResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.SaveCustomMealResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.SaveDietPrefTargetResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.SaveVisitFromTmoResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.fetchmonitordata.FetchDataMonitoringResposeModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.mealdiet.MealSearchResponseModel
import com.torvovel.patientapp.mealdiet.CuisineEntity

/**
 * The api is supplied from outside and is the only dependency, so the ApiDataSource passed in
 * decides where every method below sends its request.
 */
class DataRepository(private val api: ApiDataSource) {

     /**
      * Forwards the mobile number check; like every method here it must be called from a coroutine
      * or another suspend function.
      */
     suspend fun mobileVerificationResponse(mobileVerificationRequestModel: MobileVerificationRequestModel): ResponseResult<MobileVerificationResponseModel> {
        return api.processMobileNumberRequest(mobileVerificationRequestModel)
    }

    /**
     * Asks the api to send the OTP again, handing over the request model untouched.
     */
    suspend fun resendOTPResponse(resendOTPRequestModel:ResendOTPRequestModel): ResponseResult<ResendOTPResponseModel>{
        return api.processResendOTPRequest(resendOTPRequestModel)
    }

    /**
     * Sends the entered OTP for verification and returns the api's result without inspecting it.
     */
    suspend fun otpVerificationResponse(otpVerifyRequestModel: OTPVerifyRequestModel): ResponseResult<OTPVerifyResponseModel>{
        return api.processOTPVerificationRequest(otpVerifyRequestModel)
    }

    /**
     * A failed login arrives as whatever ResponseResult the api builds, not as an exception raised
     * at this layer.
     */
    suspend fun patientLoginResponse(patientLoginRequestModel: PatientLoginRequestModel): ResponseResult<PatientLoginResponseModel>{
        return api.processPatientLoginRequest(patientLoginRequestModel)
    }

    /**
     * The registration request goes straight to the api with no validation here.
     */
    suspend fun patientRegistrationResponse(patientRegistrationRequestModel: PatientRegistrationRequestModel): ResponseResult<PatientRegistrationResponseModel>{
        return api.processPatientRegistrationRequest(patientRegistrationRequestModel)
    }

    /**
     * Checks phone registration through processCheckPhoneRequest, whose name differs from this
     * method's.
     */
    suspend fun checkPhoneRegistrationResponse(checkPhoneRegistrationRequestModel: CheckPhoneRegistrationRequestModel): ResponseResult<CheckPhoneRegistrationResponseModel>{
        return api.processCheckPhoneRequest(checkPhoneRegistrationRequestModel)
    }

    /**
     * Sends the license agreement request; the response type is exactly what the api method
     * declares.
     */
    suspend fun licenseAgreementResponse(licenseAgreementRequestModel: LicenseAgreementRequestModel): ResponseResult<LicenseAgreementResponseModel>{
        return api.processLicenseAgreementRequest(licenseAgreementRequestModel)
    }

    /**
     * Fetches patient records; what gets selected is decided by the request model and the api, not
     * here.
     */
    suspend fun getPatientRecordsResponse(getPatientRecordRequestModel: GetPatientRecordRequestModel): ResponseResult<GetPatientRecordResponseModel>{
        return api.processGetPatientRecordsRequest(getPatientRecordRequestModel)
    }

    /**
     * Calls processGetPatientMonitroeBaselineRequest. On success the rows are in
     * ptMonitoringResponseArrayList, which keeps its empty-list default when the key is absent.
     */
    suspend fun getPatientMonitorBaselineResponse(fetchDataMonitoringRequestModel: FetchDataMonitoringRequestModel): ResponseResult<FetchDataMonitoringResposeModel>{
        return api.processGetPatientMonitroeBaselineRequest(fetchDataMonitoringRequestModel)
    }

    /**
     * Loads earlier chat messages through processEarlierChatMsgRequest.
     */
    suspend fun getEarlierChatMsgResponse(earlierChatMessageRequestModel: EarlierChatMessageRequestModel): ResponseResult<EarlierChatMessageResponseModel>{
        return api.processEarlierChatMsgRequest(earlierChatMessageRequestModel)
    }

    /**
     * Forwards the hide-visit-row request; this class keeps no local copy of visit rows to update.
     */
    suspend fun hidePtVisitRowResponse(hidePtVisitRowRequestModel: HidePtVisitRowRequestModel): ResponseResult<HidePtVisitRowResponseModel>{
        return api.processHidePtVisitRowRequest(hidePtVisitRowRequestModel)
    }

    /**
     * Saves a visit through processSaveVisitFromTMoRequest and returns its result as is.
     */
    suspend fun saveVisitFromTmoResponseRepositroy(saveVisitFromTmoRequestModel: SaveVisitFromTmoRequestModel): ResponseResult<SaveVisitFromTmoResponseModel>{
        return api.processSaveVisitFromTMoRequest(saveVisitFromTmoRequestModel)
    }


    /**
     * Looks up lab PDF names via processGetLabPDFNameAsyncRequest; this call returns only once
     * that method has produced its result.
     */
    suspend fun getLabPdfNameRepositroy(gtLabPDFNameRequestModel: GetLabPDFNameRequestModel):ResponseResult<GetLabPDFNameResponseModel>{
        return api.processGetLabPDFNameAsyncRequest(gtLabPDFNameRequestModel)
    }


    /**
     * Fetches diet-taken records through processfetchDietTakenRequest.
     */
    suspend fun getfetchDietTakenResponse(fetchDietTakenRequestModel: FetchDietTakenRequestModel):ResponseResult<FetchDietTakenResponseModel>{
        return api.processfetchDietTakenRequest(fetchDietTakenRequestModel)
    }

    /**
     * Unlike most methods here, the success payload is a bare List of CuisineEntity rather than a
     * response model wrapping one.
     */
    suspend fun getfetchCuisinesDataResponse(cuisineRequestModel: CuisineRequestModel):ResponseResult<List<CuisineEntity>>{
        return api.processCuisineDataRequest(cuisineRequestModel)
    }

    /**
     * Takes the NewRequestJsonForComboMeal entity itself as the request type, with no separate
     * request model, and returns FetchComboMealResponseModel.
     */
    suspend fun getDietComboDataResponse(requestComboMeal: NewRequestJsonForComboMeal):ResponseResult<FetchComboMealResponseModel>{
        return api.procesDietComboDataRequest(requestComboMeal)
    }

    /**
     * Saves diet preference and target with an EntityForMealPreference as the request; the reply
     * type is SaveDietPrefTargetResponseModel.
     */
    suspend fun saveDietPrefandTargetRequest(requestDietPrefTargetMeal: EntityForMealPreference):ResponseResult<SaveDietPrefTargetResponseModel>{
        return api.procesSaveDietPrefandTargetRequest(requestDietPrefTargetMeal)
    }

    /**
     * Saves a custom meal through procesSaveCustomMealRequest.
     */
    suspend fun saveCustomMelRequest(requestCustomMeal: SaveCustomMealRequestModel):ResponseResult<SaveCustomMealResponseModel>{
        return api.procesSaveCustomMealRequest(requestCustomMeal)
    }

    /**
     * Callers reach matches through hits?.hitsList and then each Hit's mealDiet. Both hits and
     * mealDiet may be null, so an empty search can surface as null or as an empty list.
     */
    suspend fun searchMelRequest(requestSearchMeal: MealSearchRequestModel):ResponseResult<MealSearchResponseModel>{
        return api.procesSearchMealRequest(requestSearchMeal)
    }

    /**
     * Fetches diet item size data through procesGetItemSizeRequest, following the same
     * pass-through pattern as the rest.
     */
    suspend fun getDietSizelRequest(requestDietItemSize: DietItemSizeRequestModel):ResponseResult<DietItemSizeResponseModel>{
        return api.procesGetItemSizeRequest(requestDietItemSize)
    }

}
