/*
 * Declares Retrofit endpoints for registration, phone and code verification, login, patient
 * records, diet and meal data, chat history and lab reports. Each method hands its argument to the
 * configured converter as the request body, sends it to a path resolved against the Retrofit base
 * URL, and returns a Deferred that the caller awaits to get a Response. Because results are
 * wrapped in Response, HTTP error statuses arrive as a Response with isSuccessful false rather
 * than as exceptions, so callers must check the status before using body(). Returning Deferred
 * requires a coroutine call adapter factory to be registered on the Retrofit builder.
 */
package com.torvovel.patientapp.kotlinmvvm.data.api

import com.torvovel.patientapp.entity.EntityForMealPreference
import com.torvovel.patientapp.entity.NewRequestJsonForComboMeal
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

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Retrofit builds the implementation at runtime from these annotations. Method names can change
 * freely, but paths, HTTP verbs and body types define the request actually sent.
 */
interface AuthorizationDataService {
    @PUT("PatientRadarWebService/checkCellPhoneRegistration")
    fun cellPhoneRegistrationAsync(@Body requestModel: CheckPhoneRegistrationRequestModel): Deferred<Response<CheckPhoneRegistrationResponseModel>>

    /**
     * This is the only POST in the interface; every other call is a PUT, including read-style
     * calls such as getPatientRecord, so changing any verb changes the request the server
     * receives.
     */
    @POST("PatientRadarWebService/doPatientRegistration")
    fun patientRegistrationAsync(@Body requestModel: PatientRegistrationRequestModel): Deferred<Response<PatientRegistrationResponseModel>>

    @PUT("PatientRadarWebService/validatePatientMobileNumber")
    fun mobileVerificationAsync(@Body requestModel: MobileVerificationRequestModel): Deferred<Response<MobileVerificationResponseModel>>

    @PUT("PatientRadarWebService/doVerificationOfCode")
    fun otpVerifyAsync(@Body requestModel: OTPVerifyRequestModel): Deferred<Response<OTPVerifyResponseModel>>

    @PUT("PatientRadarWebService/resendVerificationCode")
    fun resendOTPAsync(@Body requestModel: ResendOTPRequestModel): Deferred<Response<ResendOTPResponseModel>>

    @PUT("PatientRadarWebService/updateLicenseAgreementStatus")
    fun updateLicenseAgreementAsync(@Body requestModel: LicenseAgreementRequestModel): Deferred<Response<LicenseAgreementResponseModel>>

    @PUT("PatientRadarWebService/doPatientLogin")
    fun patientLoginAsync(@Body requestModel: PatientLoginRequestModel): Deferred<Response<PatientLoginResponseModel>>

    /**
     * PatientWebService is a different path prefix from PatientRadarWebService. Both resolve
     * against the same base URL, so moving a call from one prefix to the other changes which
     * server path handles it.
     */
    @PUT("PatientWebService/hidePtVisitRowId")
    fun getHidePtVisitRowAsync(@Body requestModel: HidePtVisitRowRequestModel): Deferred<Response<HidePtVisitRowResponseModel>>

    @PUT("PatientWebService/getPatientRecord")
    fun getPatientRecordAsync(@Body requestModel: GetPatientRecordRequestModel): Deferred<Response<GetPatientRecordResponseModel>>

    @PUT("PatientRadarWebService/getDietItemSizes")
    fun getDietItemSizeAsync(@Body requestModel: DietItemSizeRequestModel): Deferred<Response<DietItemSizeResponseModel>>

    /**
     * The response body is converted straight into a List of CuisineEntity rather than into a
     * wrapper response model; a failed call leaves body() null instead of an empty list.
     */
    @PUT("PatientRadarWebService/getCuisines")
    fun getCuisinesAsync(@Body requestModel: CuisineRequestModel): Deferred<Response<List<CuisineEntity>>>

    @PUT("PatientRadarWebService/getEarlierChatMsgs")
    fun getEarlierChatMsgAsync(@Body requestModel: EarlierChatMessageRequestModel): Deferred<Response<EarlierChatMessageResponseModel>>

    @PUT("PatientRadarWebService/getPtMonitoringBaselineDetail")
    fun getPatientMonitorBaseLineAsync(@Body requestModel: FetchDataMonitoringRequestModel): Deferred<Response<FetchDataMonitoringResposeModel>>

    /**
     * This call goes under the elasticSearchWebService prefix rather than the patient services,
     * but through the same base URL and client as the rest.
     */
    @PUT("elasticSearchWebService/searchMealsfromES")
    fun searchMealAsync(@Body requestModel: MealSearchRequestModel): Deferred<Response<MealSearchResponseModel>>


    @PUT("PatientRadarWebService/fetchDietTaken")
    fun fetchDietTakenAsync(@Body requestModel: FetchDietTakenRequestModel): Deferred<Response<FetchDietTakenResponseModel>>

    /**
     * The body type is NewRequestJsonForComboMeal from the entity package rather than a
     * requestmodel class, so edits to that entity also change this request's body.
     */
    @PUT("PatientRadarWebService/fecthDietCombo")
    fun getDietComboAsync(@Body requestModel: NewRequestJsonForComboMeal): Deferred<Response<FetchComboMealResponseModel>>

    @PUT("PatientRadarWebService/saveCustomMeal")
    fun saveCustomMealAsync(@Body requestModel: SaveCustomMealRequestModel): Deferred<Response<SaveCustomMealResponseModel>>

    /**
     * Sends EntityForMealPreference itself as the body, so every field the converter serializes on
     * that entity becomes part of the request.
     */
    @PUT("PatientRadarWebService/saveDietPreferenceAndTarget")
    fun saveDietPreferenceAndTargetAsync(@Body requestModel: EntityForMealPreference): Deferred<Response<SaveDietPrefTargetResponseModel>>

    @PUT("PatientWebService/saveVisitFromTmo")
    fun saveVisiteFromTmoAsync(@Body requestModel: SaveVisitFromTmoRequestModel): Deferred<Response<SaveVisitFromTmoResponseModel>>

    /**
     * As with every method here, a non-2xx status still completes the Deferred normally, and
     * errorBody() holds the server's reply while body() is null.
     */
    @PUT("PatientRadarWebService/getLabPDFname")
    fun getLabPDFNameAsync(@Body requestModel: GetLabPDFNameRequestModel): Deferred<Response<GetLabPDFNameResponseModel>>

}
