/*
 * Turns each backend call made through AuthorizationDataService into a ResponseResult that callers
 * can branch on without handling exceptions themselves. Every method follows the same path: it
 * starts the service call, suspends on await() until the response arrives, and returns Success
 * with the parsed body when the response is successful. Otherwise it returns Error carrying a
 * message. Any exception thrown while calling, awaiting or unwrapping the body is caught and
 * turned into Error by NetworkUtils.onExceptionMessage. The only state shared between calls is the
 * mutable errorStr text, which the older methods use for unsuccessful responses.
 */
package com.torvovel.patientapp.kotlinmvvm.data.api

import android.util.Log

import com.torvovel.patientapp.entity.EntityForMealPreference
import com.torvovel.patientapp.entity.NewRequestJsonForComboMeal
import com.torvovel.patientapp.kotlinmvvm.data.ResponseResult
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
import com.torvovel.patientapp.kotlinmvvm.utils.NetworkUtils
import com.torvovel.patientapp.mealdiet.CuisineEntity

/**
 * Holds no per-request state, so one instance can serve many concurrent coroutines. Every method
 * is suspend, so it must be called from a coroutine, and none of them ever throws to the caller,
 * because the catch covers Throwable. Two failure styles exist. The methods down to
 * processGetPatientMonitroeBaselineRequest report unsuccessful responses with errorStr. The later
 * methods report them with the response's own message().
 */
class ApiDataSource(private val authorizationService: AuthorizationDataService) {

    /**
     * Shared error text returned for unsuccessful responses by the first eight request methods. It
     * is a public var, so any holder of this instance can replace it, and the change affects every
     * later failure of those methods. It never affects the thrown-exception path or the methods
     * that return response.message().
     */
    var errorStr: String = "Server down,  please try later!!"

    /**
     * Sends the mobile verification request and wraps the outcome. As an example, a successful
     * response with a body gives Success(body). An unsuccessful one gives Error(errorStr). A
     * timeout or parse failure thrown during await gives Error with the text NetworkUtils builds
     * from that exception.
     */
    suspend fun processMobileNumberRequest(loginRequestModel: MobileVerificationRequestModel): ResponseResult<MobileVerificationResponseModel> {
        try {
            // await() suspends until the deferred call completes and rethrows any failure from the
            // call, which is why it sits inside the try.
            val response = authorizationService.mobileVerificationAsync(loginRequestModel).await()
            // The body is read before the success check but is only used on the success branch.
            val responseModel = response.body()
            if (response.isSuccessful) {
                // The !! throws NullPointerException when a successful response has no body. That
                // exception is caught below, so the caller gets an Error result instead of a
                // crash.
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(errorStr)
            }
        } catch (e: Throwable) {
            // Converts the caught exception to the user-facing message, so network failures and
            // the null-body case above share one message source.
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Asks the service to resend the OTP. Outcomes map exactly as in processMobileNumberRequest,
     * with errorStr for unsuccessful responses.
     */
    suspend fun processResendOTPRequest(resendOTPRequestModel: ResendOTPRequestModel): ResponseResult<ResendOTPResponseModel> {
        try {
            val response = authorizationService.resendOTPAsync(resendOTPRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(errorStr)
            }
        } catch (e: Throwable) {
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Submits the OTP for verification. Success carries the server's verification body, and
     * whether the code was accepted is left to the caller to read from that model.
     */
    suspend fun processOTPVerificationRequest(otpVerifyRequestModel: OTPVerifyRequestModel): ResponseResult<OTPVerifyResponseModel> {
        try {
            val response = authorizationService.otpVerifyAsync(otpVerifyRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(errorStr)
            }
        } catch (e: Throwable) {
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Performs patient login through patientLoginAsync. Failures collapse into one of two strings:
     * errorStr, or the NetworkUtils text for exceptions.
     */
    suspend fun processPatientLoginRequest(patientLoginRequestModel: PatientLoginRequestModel): ResponseResult<PatientLoginResponseModel> {
        try {
            val response = authorizationService.patientLoginAsync(patientLoginRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(errorStr)
            }
        } catch (e: Throwable) {
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Sends the registration request and wraps the outcome with the same errorStr or
     * exception-text rules as the methods above.
     */
    suspend fun processPatientRegistrationRequest(patientRegistrationRequestModel: PatientRegistrationRequestModel): ResponseResult<PatientRegistrationResponseModel> {
        try {
            val response = authorizationService.patientRegistrationAsync(patientRegistrationRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(errorStr)
            }
        } catch (e: Throwable) {
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Checks a phone number's registration by calling cellPhoneRegistrationAsync. The name of this
     * method and the name of the service call differ, which matters when searching for call sites.
     */
    suspend fun processCheckPhoneRequest(checkPhoneRegistrationRequestModel: CheckPhoneRegistrationRequestModel): ResponseResult<CheckPhoneRegistrationResponseModel> {
        try {
            val response = authorizationService.cellPhoneRegistrationAsync(checkPhoneRegistrationRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(errorStr)
            }
        } catch (e: Throwable) {
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Sends the license agreement update. An unsuccessful response yields errorStr, not the
     * server's reason.
     */
    suspend fun processLicenseAgreementRequest (licenseAgreementRequestModel: LicenseAgreementRequestModel): ResponseResult<LicenseAgreementResponseModel> {
        try {
            val response = authorizationService.updateLicenseAgreementAsync(licenseAgreementRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(errorStr)
            }
        } catch (e: Throwable) {
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Fetches the patient record and, unlike the earlier methods, logs a fixed debug marker on
     * each failure path before returning Error.
     */
    suspend fun processGetPatientRecordsRequest (getPatientRecordRequestModel: GetPatientRecordRequestModel): ResponseResult<GetPatientRecordResponseModel> {
        try {
            val response = authorizationService.getPatientRecordAsync(getPatientRecordRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                // The marker tag tells the two failure paths apart in logs: this one is an
                // unsuccessful response, and the next one is a thrown exception.
                Log.d("TestFlow_Load_Error_1", "1")
                return ResponseResult.Error(errorStr)
            }
        } catch (e: Throwable) {
            // Only the fixed marker is logged here. The exception's own message is not written to
            // the log and reaches the caller only through onExceptionMessage.
            Log.d("TestFlow_Load_Error_2", "2")
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Fetches monitoring baseline data with the same logging pattern as the patient record call,
     * using its own pair of markers for its two failure paths.
     */
    suspend fun processGetPatientMonitroeBaselineRequest (fetchDataMonitoringRequestModel: FetchDataMonitoringRequestModel): ResponseResult<FetchDataMonitoringResposeModel> {
        try {
            val response = authorizationService.getPatientMonitorBaseLineAsync(fetchDataMonitoringRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                Log.d("TestFlow_Load_Error_3", "3")
                return ResponseResult.Error(errorStr)
            }
        } catch (e: Throwable) {
            Log.d("TestFlow_Load_Error_4", "4")
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Loads earlier chat messages. From here on, an unsuccessful response returns the response's
     * own message() instead of errorStr, so editing errorStr has no effect on these methods.
     */
    suspend fun processEarlierChatMsgRequest (earlierChatMessageRequestModel: EarlierChatMessageRequestModel):
            ResponseResult<EarlierChatMessageResponseModel> {
        try {
            val response = authorizationService.getEarlierChatMsgAsync(earlierChatMessageRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                // Passes the server's status message straight through, so the text shown to
                // callers depends on what the server sends.
                return ResponseResult.Error(response.message())
            }
        } catch (e: Throwable) {
            // Logs the raw exception message before mapping it, which keeps the original cause
            // visible in debug logs even when onExceptionMessage returns a generic text.
            Log.d("API_EarlierChatMsg_Catch=", "=Error=" + e.message)
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Sends the request to hide a patient visit row and returns the server's result model. The
     * server alone decides whether anything was hidden.
     */
    suspend fun processHidePtVisitRowRequest (hidePtVisitRowRequestModel: HidePtVisitRowRequestModel):
            ResponseResult<HidePtVisitRowResponseModel> {
        try {
            val response = authorizationService.getHidePtVisitRowAsync(hidePtVisitRowRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(response.message())
            }
        } catch (e: Throwable) {
            Log.d("API_HidePtVisitRow_Catch=", "=Error=" + e.message)
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Saves a visit through saveVisiteFromTmoAsync. The spelling differs from this method's name,
     * which matters when tracing the call into the service interface.
     */
    suspend fun processSaveVisitFromTMoRequest (saveVisitFromTmoRequestModel: SaveVisitFromTmoRequestModel):
            ResponseResult<SaveVisitFromTmoResponseModel> {
        try {
            val response = authorizationService.saveVisiteFromTmoAsync(saveVisitFromTmoRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(response.message())
            }
        } catch (e: Throwable) {
            Log.d("API_SaveVisitFromTmo_Catch=", "=Error=" + e.message)
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Looks up lab PDF names. Only the names model is returned here, and no file is downloaded by
     * this method.
     */
    suspend fun processGetLabPDFNameAsyncRequest (gtLabPDFNameRequestModel: GetLabPDFNameRequestModel):
            ResponseResult<GetLabPDFNameResponseModel> {
        try {
            val response = authorizationService.getLabPDFNameAsync(gtLabPDFNameRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(response.message())
            }
        } catch (e: Throwable) {
            Log.d("API_gtLabPDFName_Catch=", "=Error=" + e.message)
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Fetches the diet-taken records. On an exception, the raw message is logged under its own tag
     * and then mapped for the caller.
     */
    suspend fun processfetchDietTakenRequest (fetchDietTakenRequestModel: FetchDietTakenRequestModel):
            ResponseResult<FetchDietTakenResponseModel> {
        try {
            val response = authorizationService.fetchDietTakenAsync(fetchDietTakenRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(response.message())
            }
        } catch (e: Throwable) {
            Log.d("API_fetchDietTaken_Catch=", "=Error=" + e.message)
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Fetches cuisines, and the success value is the list itself. An empty list still counts as
     * Success, while a missing body leads to Error through the !! and catch path. There is no
     * debug logging in the catch block.
     */
    suspend fun processCuisineDataRequest (cuisineRequestModel: CuisineRequestModel):
            ResponseResult<List<CuisineEntity>> {
        try {
            val response = authorizationService.getCuisinesAsync(cuisineRequestModel).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(response.message())
            }
        } catch (e: Throwable) {
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Requests combo meal data using a NewRequestJsonForComboMeal entity directly as the request
     * body instead of a request model class.
     */
    suspend fun procesDietComboDataRequest (requestComboMeal: NewRequestJsonForComboMeal):
            ResponseResult<FetchComboMealResponseModel> {
        try {
            val response = authorizationService.getDietComboAsync(requestComboMeal).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(response.message())
            }
        } catch (e: Throwable) {
            Log.d("API_fetchDietCOmboData_Catch=", "=Error=" + e.message)
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Saves diet preferences and targets by sending EntityForMealPreference as the body. Success
     * carries the server's save result, which callers should check for the outcome.
     */
    suspend fun procesSaveDietPrefandTargetRequest (requestDietPrefTargetMeal: EntityForMealPreference):
            ResponseResult<SaveDietPrefTargetResponseModel> {
        try {
            val response = authorizationService.saveDietPreferenceAndTargetAsync(requestDietPrefTargetMeal).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(response.message())
            }
        } catch (e: Throwable) {
            Log.d("API_EntityForMealPreference_Catch=", "=Error=" + e.message)
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Saves a custom meal and returns the server's response model. The failure rules are the same
     * as the other message()-based methods.
     */
    suspend fun procesSaveCustomMealRequest (requestCustomMeal: SaveCustomMealRequestModel):
            ResponseResult<SaveCustomMealResponseModel> {
        try {
            val response = authorizationService.saveCustomMealAsync(requestCustomMeal).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(response.message())
            }
        } catch (e: Throwable) {
            Log.d("API_SaveCustomMeal_Catch=", "=Error=" + e.message)
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Sends the meal search query. A successful response with zero matches is still Success, and
     * the caller sees whatever result shape the response model holds.
     */
    suspend fun procesSearchMealRequest (requestSearchMeal: MealSearchRequestModel):
            ResponseResult<MealSearchResponseModel> {
        try {
            val response = authorizationService.searchMealAsync(requestSearchMeal).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(response.message())
            }
        } catch (e: Throwable) {
            Log.d("API_SearchMeal_Catch=", "=Error=" + e.message)
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }

    /**
     * Fetches size options for a diet item. Like the cuisine call, its catch block returns the
     * mapped message without writing anything to the debug log.
     */
    suspend fun procesGetItemSizeRequest (requestDietItemSize: DietItemSizeRequestModel):
            ResponseResult<DietItemSizeResponseModel> {
        try {
            val response = authorizationService.getDietItemSizeAsync(requestDietItemSize).await()
            val responseModel = response.body()
            if (response.isSuccessful) {
                return ResponseResult.Success(responseModel!!)
            }
            else {
                return ResponseResult.Error(response.message())
            }
        } catch (e: Throwable) {
            val errorStatus = NetworkUtils.onExceptionMessage(e)
            return ResponseResult.Error(errorStatus)
        }
    }
}
