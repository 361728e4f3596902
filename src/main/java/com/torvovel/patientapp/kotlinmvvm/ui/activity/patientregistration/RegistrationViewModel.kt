/*
 * Holds the state and actions behind a patient registration screen. Text-change callbacks copy
 * each form field into a property and pass it on to the attached RegistrationListner. Click
 * handlers either forward to that listener or set flags that the screen observes. The four network
 * calls (registration, login, phone check, license agreement) share one pattern: set showLoading,
 * call the repository inside Coroutines.io, then post either the success payload to that call's
 * own LiveData or the error text to showError. Helpers load the country list from an asset, fix
 * photo orientation, show an image-source bottom sheet and copy deep-link clinic and doctor ids
 * from the session into Constants.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.KotBottomViewImageUploadNewBinding
import com.torvovel.patientapp.kotlinmvvm.data.ResponseResult
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.RegistrationListner
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.CountryListModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.CheckPhoneRegistrationRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.LicenseAgreementRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.PatientLoginRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.PatientRegistrationRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.CheckPhoneRegistrationResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.LicenseAgreementResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientRegistrationResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.repository.DataRepository
import com.torvovel.patientapp.kotlinmvvm.utils.Constants
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import com.torvovel.patientapp.kotlinmvvm.utils.SingleLiveEvent
import com.torvovel.patientapp.kotlinmvvm.utils.UtilsClass
import com.torvovel.patientapp.utils.SessionManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

/**
 * The DataRepository comes in through the constructor, so whatever creates this ViewModel must
 * supply it; every network result passes through that repository.
 */
class RegistrationViewModel(private val dataRepository: DataRepository):ViewModel(){


    /**
     * Set by the screen. Every forward below uses a null-safe call, so events that arrive before
     * this is set are silently dropped.
     */
    var registrationListner: RegistrationListner? = null

    /**
     * The patient fields are written only by the watcher methods below. They start as empty
     * strings, so reading them before any typing gives "" rather than null.
     */
    var patientName:String=""
    var patientEmail:String=""
    var patientAddress:String=""
    var patientPincode:String=""
    var patientCity:String=""
    var patientState:String=""
    var patientCountry:String=""

    /**
     * Filled by getCountryList. It stays null until parsing finishes, and it also stays null if
     * parsing fails.
     */
    var countryLists: ArrayList<CountryListModel>? = null

    /**
     * Uses postValue, so the gender layout id is applied asynchronously rather than during
     * construction.
     */
    var radio_checked = MutableLiveData<Int>().apply {
        postValue(R.id.genderLayout)
    }

    /**
     * Only the DOB click handlers set these flags, and they only ever set them to true; nothing in
     * this class sets them back to false.
     */
    val clickDOBYear:MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val clickDOBMonth:MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val clickDOBDate:MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    /**
     * Receives the toString of an Error result from any of the four network calls.
     */
    val showError: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Each network call posts true before it starts its coroutine. It posts false as soon as the
     * repository returns, before posting the payload or error.
     */
    val showLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Each response LiveData is both updated and returned by its request method, so the returned
     * object and this field are the same instance. It keeps the last value across repeated calls.
     */
    val registerPatientLiveData: MutableLiveData<PatientRegistrationResponseModel> =
        MutableLiveData<PatientRegistrationResponseModel>()

    val patientLoginResponseLiveData: MutableLiveData<PatientLoginResponseModel> =
        MutableLiveData<PatientLoginResponseModel>()

    val checkPhoneRegistrationResponseLiveData: MutableLiveData<CheckPhoneRegistrationResponseModel> =
        MutableLiveData<CheckPhoneRegistrationResponseModel>()

    val licenseAgreementResponseModelLiveData: MutableLiveData<LicenseAgreementResponseModel> =
        MutableLiveData<LicenseAgreementResponseModel>()

    var countryListLiveData: MutableLiveData<ArrayList<CountryListModel>> =
        MutableLiveData<ArrayList<CountryListModel>>()

    /**
     * Reads and parses on the Coroutines.io block, then publishes from Coroutines.main. Any
     * exception is swallowed, and that includes a null asset read tripping the !! below. In that
     * case countryLists and countryListLiveData are left unchanged.
     */
    fun getCountryList(context: Context) {
        Coroutines.io {
            try {

                //=================================================
                //Read the country list JSON from assets and strip tabs
                //=================================================
                var jString: String? = UtilsClass().getJsonDataFromAsset(
                    context,
                    "countrycodesjson.txt"
                )


                // Tabs are removed from the whole text before parsing, including any inside string
                // values; for example "In\tdia" would become "India".
                if (jString!!.contains("\t")){
                    jString = jString.replace("\t", "")
                }
                //======================================================
                //END
                //======================================================
                val listType: TypeToken<ArrayList<CountryListModel>> =
                    object : TypeToken<ArrayList<CountryListModel>>() {}
                val gson: Gson = Gson()
                countryLists = gson.fromJson<ArrayList<CountryListModel>>(jString, listType.type)
                Coroutines.main {
                    // postValue still delivers asynchronously, even though this call already runs
                    // inside Coroutines.main.
                    countryListLiveData.postValue(countryLists)
                }

            } catch (exception: Exception) {
            }
        }
    }

    /**
     * The View parameter is unused; it gives the method the click-listener signature that a
     * data-binding click attribute needs.
     */
    fun onProfileImgClick(view: View){
        registrationListner?.onProfileBtnClick()
    }

    /**
     * Called on each text change. It stores the full current text and sends it on, so typing "Joh"
     * reports "J", "Jo", then "Joh".
     */
    fun ptNameWatcher(s:Editable){
        patientName=s.toString()
        registrationListner?.onPatientNameGet(patientName)

    }

    fun ptEmailWatcher(s:Editable){
        patientEmail=s.toString()
        registrationListner?.onPatientEmailGet(patientEmail)
    }

    fun ptAddressWatcher(s:Editable){
        patientAddress=s.toString()
        registrationListner?.onPatientAddressGet(patientAddress)
    }

    fun ptPincodeWatcher(s:Editable){
        patientPincode=s.toString()
        registrationListner?.onPatientPinCodeGet(patientPincode)
    }

    fun ptCityWatcher(s:Editable){
        patientCity=s.toString()
        registrationListner?.onCityNameGet(patientCity)
    }

    fun ptStateWatcher(s:Editable){
        patientState=s.toString()
        registrationListner?.onStateNameGet(patientState)
    }

    fun ptCountryWatcher(s:Editable){
        patientCountry=s.toString()
        registrationListner?.onCountryNameGet(patientCountry)
    }

    fun onDoneBtnClick(view: View){
        registrationListner?.onDoneBtnClick()
    }

    fun onBackBtnClick(view: View){
        registrationListner?.onBackBtnClick()
    }

    /**
     * Unlike the other click handlers, the DOB handlers signal the screen through LiveData instead
     * of the listener.
     */
    fun onDobYearClick(view: View){
        clickDOBYear.postValue(true)
    }

    fun onDobMonthClick(view: View){
        clickDOBMonth.postValue(true)
    }

    fun onDobDateClick(view: View){
        clickDOBDate.postValue(true)
    }

    /**
     * Returns registerPatientLiveData straight away, before the request completes; the response
     * arrives later through postValue. A result that is neither Success nor Error only clears the
     * loading flag.
     */
    fun registrationPatient(requestModel: PatientRegistrationRequestModel): MutableLiveData<PatientRegistrationResponseModel> {
        showLoading.postValue(true)
        Coroutines.io {
            val result=dataRepository.patientRegistrationResponse(requestModel)
            showLoading.postValue(false)
            if (result is ResponseResult.Success) {

                registerPatientLiveData.postValue(result.data)

            } else if (result is ResponseResult.Error) {
                showError.postValue(result.toString())
            }
        }

        return registerPatientLiveData
    }

    /**
     * Same flow as registrationPatient, with login results posted to patientLoginResponseLiveData.
     */
    fun getPatientLoginResponse(requestModel: PatientLoginRequestModel): MutableLiveData<PatientLoginResponseModel> {
        showLoading.postValue(true)
        Coroutines.io {
            val result= dataRepository.patientLoginResponse(requestModel)
            showLoading.postValue(false)
            if (result is ResponseResult.Success) {
                patientLoginResponseLiveData.postValue(result.data)

            } else if (result is ResponseResult.Error) {
                showError.postValue(result.toString())
            }
        }

        return patientLoginResponseLiveData
    }


    /**
     * Same flow, with the phone-check response posted to checkPhoneRegistrationResponseLiveData.
     */
    fun checkPhoneRegistration(requestModel: CheckPhoneRegistrationRequestModel): MutableLiveData<CheckPhoneRegistrationResponseModel> {
        showLoading.postValue(true)
        Coroutines.io {
            val result=dataRepository.checkPhoneRegistrationResponse(requestModel)
            showLoading.postValue(false)
            if (result is ResponseResult.Success) {
                checkPhoneRegistrationResponseLiveData.postValue(result.data)

            } else if (result is ResponseResult.Error) {
                showError.postValue(result.toString())
            }
        }

        return checkPhoneRegistrationResponseLiveData
    }

    /**
     * Same flow, with the agreement response posted to licenseAgreementResponseModelLiveData.
     */
    fun licenseAgreement(requestModel: LicenseAgreementRequestModel): MutableLiveData<LicenseAgreementResponseModel> {
        showLoading.postValue(true)
        Coroutines.io {
            val result=dataRepository.licenseAgreementResponse(requestModel)
            showLoading.postValue(false)
            if (result is ResponseResult.Success) {
                licenseAgreementResponseModelLiveData.postValue(result.data)
            } else if (result is ResponseResult.Error) {
                showError.postValue(result.toString())

            }
        }
        return licenseAgreementResponseModelLiveData
    }

    /**
     * When the rotation is nonzero, it draws a new filtered bitmap through a rotation matrix and
     * recycles the input. Callers must use only the returned bitmap afterwards. For example, a
     * 400x300 image rotated by 90 comes back as 300x400. When the rotation is 0, the same bitmap
     * is returned untouched.
     */
    fun rotateImageIfRequired(context: Context,  img:Bitmap, selectedImage:Uri):Bitmap {
        val rotation: Int = getRotation(context, selectedImage)

        if (rotation!=0) {
            val matrix: Matrix = Matrix()
            matrix.postRotate(rotation.toFloat())

            val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true)
            img.recycle()
            return rotatedImg

        }
        else{
            return img
        }
    }

    // Reads the orientation of the selected image from the media store
    private fun getRotation(context: Context, selectedImage:Uri):Int {
        // The query targets the selected image itself, so the first row is that image, and
        // getInt(0) reads its ORIENTATION.
        val orientationColumn: Array<String> = arrayOf(MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATE_ADDED)
        val cur: Cursor? = context.contentResolver.query(selectedImage, orientationColumn, null, null, null)

        // Checking the count and calling moveToNext ensure a row exists before it is read.
        // Otherwise 0 is returned, and rotateImageIfRequired then hands back the bitmap unchanged.
        if (cur!=null && cur.count!=0 && cur.moveToNext()) {
            val orientation:Int = cur.getInt(0)
            cur.close()
            return orientation

        }
        else{
            cur?.close()
            return 0// 0 degree
        }
    }

    /**
     * Creates a new dialog on each call. The gallery and camera rows dismiss it first and then
     * forward to the listener, while the cancel row only dismisses it.
     */
    fun bottomSheetForImageUpload(activity: Activity){
        val dialog = BottomSheetDialog(activity)

        val binding:KotBottomViewImageUploadNewBinding=
            KotBottomViewImageUploadNewBinding.inflate(LayoutInflater.from(activity))

        dialog.setContentView(binding.root)
        // design_bottom_sheet is the Material library's sheet container. Clearing its background
        // leaves only the inflated layout's own background visible.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet!!.background = null
        dialog.show()

        binding.lvGallery.setOnClickListener {
            dialog.dismiss()
            registrationListner?.onGalleryClick()
        }


        binding.lvCamera.setOnClickListener {
            dialog.dismiss()
            registrationListner?.onCameraClick()
        }

        binding.lvCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Reads a JSON object saved under "linkClickOrPlayStoreData" and does nothing when that value
     * is empty. Bad JSON or a missing key raises JSONException, which is caught and printed.
     */
    fun updateDataForLinkClick(session:SessionManager){
        Log.d("CallRegistration_1","=updateDataForLinkClick=")
        if(!TextUtils.isEmpty(session.getPreferanceValue("linkClickOrPlayStoreData"))){
            try {
                Log.d("CallRegistration_2","=updateDataForLinkClick=")
                val linkClickOrPlayStoreDataJObj = JSONObject(
                    session.getPreferanceValue(
                        "linkClickOrPlayStoreData"
                    )
                )
                // Only a nonzero docId changes Constants. For example, {"docId":5,"clinicId":12}
                // sets both clinic ids to 12 and the doctor id to 5. clinicId is read before any
                // assignment, so a missing clinicId throws before anything is changed.
                if(linkClickOrPlayStoreDataJObj.getInt("docId")!=0){
                    Constants.DEFAULT_CLINIC_ID=linkClickOrPlayStoreDataJObj.getInt("clinicId")
                    Constants.DEFAULT_ROOT_CLINIC_ID=linkClickOrPlayStoreDataJObj.getInt("clinicId")
                    Constants.DEFAULT_DOCTOR_ID=linkClickOrPlayStoreDataJObj.getInt("docId")

                    Log.d("CallRegistration_3","=clinicId=="+
                            linkClickOrPlayStoreDataJObj.getInt(
                                "clinicId"
                            )
                    )
                }
            }catch (e :JSONException){
                e.printStackTrace()
            }
        }
    }

}
