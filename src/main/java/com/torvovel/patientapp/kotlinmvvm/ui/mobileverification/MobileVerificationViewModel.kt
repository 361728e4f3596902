/*
 * Backs the mobile-number screen: it starts loading a country list from a bundled JSON asset as
 * soon as it is built, sends verification requests through the repository, and reports through
 * LiveData the screen observes. Clicks and search typing go back to the screen through two
 * nullable listener fields, which must be set first or those events do nothing. Phone checks use
 * libphonenumber, and two helpers use the stored context to request runtime permissions and to
 * offer a device-specific auto-start settings screen.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.mobileverification

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.Editable
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torvovel.patientapp.R
import com.torvovel.patientapp.kotlinmvvm.data.ResponseResult
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.MobileVerificationListner
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.SearchCountryInterface
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.CountryListModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.MobileVerificationRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.MobileVerificationResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.repository.DataRepository
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import com.torvovel.patientapp.kotlinmvvm.utils.SingleLiveEvent
import com.torvovel.patientapp.kotlinmvvm.utils.UtilsClass
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.lang.reflect.Type

class MobileVerificationViewModel(
    private val dataRepository: DataRepository,
    private var context: Context
) :
    ViewModel() {
    /**
     * Posted only on a successful verification; the same object is returned by
     * getMobileVerificationResponse, so observing either works.
     */
    val verificationResponseLiveData: MutableLiveData<MobileVerificationResponseModel> =
        MutableLiveData()
    /**
     * Carries the toString text of a ResponseResult.Error.
     */
    val showError = SingleLiveEvent<String>()
    val showLoading: MutableLiveData<Boolean> = MutableLiveData()
    var mobileVerificationListner: MobileVerificationListner ?= null
    var searchCountryInterface: SearchCountryInterface ?= null
    /**
     * onContinueBtnClick sends this field as it stands, so it must be filled before the button is
     * pressed.
     */
    var phoneNumber = ""
    var searchCountry = ""
    /**
     * Stays null until the asset is parsed, and for good if the file is missing or parsing throws.
     */
    var countryLists : ArrayList<CountryListModel> ?= null
    /**
     * Shared state: checkForAutoStartPermissionsPermission sets its component, and the dialog's
     * Yes handler later resolves and starts this same intent.
     */
    var intentPermission = Intent()
    /**
     * Both consent strings hold anchor tags and differ only in their link targets, so a view must
     * render them as HTML for the links to work.
     */
    var text = "By continuing I agree to receive informational SMS messages related to my health sent by Acme Health & I also agree to Acme Health's\n <a href='https://acmehealth.example/terms.html'>terms</a> \nand the <a href='https://acmehealth.example/privacy.html'>Privacy Policy.</a>"
    var textUS = "By continuing I agree to receive informational SMS messages related to my health sent by Acme Health & I also agree to Acme Health's\n <a href='https://acmehealth.example/us/terms.html'>terms</a> \nand the <a href='https://acmehealth.example/us/privacy.html'>Privacy Policy.</a>"
    var countryListLiveData: MutableLiveData<ArrayList<CountryListModel>> =
        MutableLiveData<ArrayList<CountryListModel>>()

    /**
     * Loading starts at construction, so countryLists may still be null right after the view model
     * is created.
     */
    init {
        getCountryList()
    }

    /**
     * Turns loading on, launches the repository call through Coroutines.io and returns at once,
     * before any result exists. Each call then turns loading off and posts exactly one of
     * verificationResponseLiveData or showError.
     */
    fun getMobileVerificationResponse(requestModel: MobileVerificationRequestModel): MutableLiveData<MobileVerificationResponseModel> {
        showLoading.postValue(true)
        Coroutines.io {
            val responseResult = dataRepository.mobileVerificationResponse(requestModel)
            showLoading.postValue(false)
            when (responseResult) {
                is ResponseResult.Success -> {
                    verificationResponseLiveData.postValue(responseResult.data)
                }
                is ResponseResult.Error -> {
                    showError.postValue(responseResult.toString())
                }
            }
        }
        return verificationResponseLiveData
    }


    /**
     * Reads countrycodesjson.txt, strips tabs and parses it with Gson into CountryListModel
     * objects. Any exception is caught and ignored, leaving countryLists null and nothing posted.
     */
    fun getCountryList() {
        Coroutines.io {
            try {
                var jsonData = UtilsClass().getJsonDataFromAsset(context, "countrycodesjson.txt")
                if (jsonData != null) {
                    // Every tab is removed, including any inside quoted string values, not only
                    // whitespace between tokens.
                    if (jsonData.contains("\t")) {
                        jsonData = jsonData.replace("\t", "")
                    }
                    val gson = Gson()
                    // The anonymous TypeToken subclass keeps the generic element type that erasure
                    // would drop, so Gson builds CountryListModel objects rather than maps.
                    val type: Type = object : TypeToken<ArrayList<CountryListModel>>() {}.type
                    countryLists = gson.fromJson(jsonData, type)
                    Coroutines.main {
                        countryListLiveData.postValue(countryLists)
                    }

                }
            } catch (e: Exception) {

            }
        }
    }


    fun onContinueBtnClick(view: View) {
        if (mobileVerificationListner != null)
            mobileVerificationListner!!.onMobileVerificationListner(phoneNumber)
    }

    fun onPhonePrfixClick(view: View) {
        if (mobileVerificationListner != null)
            mobileVerificationListner!!.onPrefixListner()
    }

    fun onCountryTextClick(view: View) {
        if (mobileVerificationListner != null)
            mobileVerificationListner!!.onCountryNameListner()
    }

    /**
     * Stores the text in searchCountry and hands the same string to searchCountryInterface; no
     * filtering happens here.
     */
    fun searchCountryTextWatcher(s: Editable) {
        searchCountry = s.toString()
        var search = searchCountry
        if (searchCountryInterface != null)
            searchCountryInterface!!.onEditTextListner(search)
    }

    /**
     * True only when the number parses, is valid, and has type MOBILE or FIXED_LINE_OR_MOBILE;
     * landlines, other types and parse failures give false. Example: countrycode "44" resolves to
     * region "GB", so a valid GB mobile returns true.
     */
    fun parseContact(contact: String?, countrycode: String): Boolean {
        val phoneUtil = PhoneNumberUtil.getInstance()
        // countrycode must be plain digits: toInt runs outside the try, so "+44" or "" throws
        // NumberFormatException to the caller. Unknown codes map to region "ZZ".
        val regionCode: String = phoneUtil.getRegionCodeForCountryCode(countrycode.toInt())
        var isValid = false
        var type: PhoneNumberUtil.PhoneNumberType? = null
        try {
            // The NumberParseException and NullPointerException handlers leave isValid false and
            // type null, so the result is false.
            val number = phoneUtil.parse(contact, regionCode)
            isValid = phoneUtil.isValidNumber(number)
            type = phoneUtil.getNumberType(number)
        } catch (e: NumberParseException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return isValid && (PhoneNumberUtil.PhoneNumberType.MOBILE == type ||
                PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE == type)
    }


    /**
     * On API 23 and above, asks for location, storage, camera and audio permissions in one request
     * with request code 121, whose result reaches the activity's onRequestPermissionsResult. The
     * request is made when any one of those six permissions is not yet granted; if all are,
     * nothing is asked.
     */
    fun marshmallowGPSPremissionCheck(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED || context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    activity.requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                        ),
                        121
                    )
                }
        }
    }


    /**
     * Matches Build.MANUFACTURER case-insensitively against five names and points intentPermission
     * at that maker's auto-start settings activity; for any other maker no dialog appears. Any
     * exception is caught and ignored.
     */
    fun checkForAutoStartPermissionsPermission() {
        try {
            // Points the intent at the vendor's auto-start settings screen, if the device has one
            var flag = false
            val manufacturer: String = Build.MANUFACTURER
            if ("xiaomi".equals(manufacturer, ignoreCase = true)) {
                intentPermission.setComponent(
                    ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )
                )
                flag = true
            } else if ("oppo".equals(manufacturer, ignoreCase = true)) {
                intentPermission.setComponent(
                    ComponentName(
                        "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                    )
                )
                flag = true
            } else if ("vivo".equals(manufacturer, ignoreCase = true)) {
                intentPermission.setComponent(
                    ComponentName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                    )
                )
                flag = true
            } else if ("Letv".equals(manufacturer, ignoreCase = true)) {
                intentPermission.setComponent(
                    ComponentName(
                        "com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity"
                    )
                )
                flag = true
            } else if ("Honor".equals(manufacturer, ignoreCase = true)) {
                intentPermission.setComponent(
                    ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"
                    )
                )
                flag = true
            }
            // flag is set only in a matching branch, so the dialog appears only after
            // intentPermission has a component.
            if (flag) {
                val builder: AlertDialog.Builder
                builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AlertDialog.Builder(
                        context,
                        android.R.style.Theme_Material_Dialog_Alert
                    )
                } else {
                    AlertDialog.Builder(context)
                }
                // The dialog cannot be cancelled and has no negative button, so Yes is the only
                // way to close it.
                builder.setTitle(context.resources.getString(R.string.alert))
                    .setCancelable(false)
                    .setMessage(
                        context.resources
                            .getString(R.string.plsmarkthisappautostartelseitwillnotworkproperly)
                    )
                    .setPositiveButton(
                        android.R.string.yes
                    ) { dialog, which ->
                        val list = (context.packageManager
                            .queryIntentActivities(
                                intentPermission,
                                PackageManager.MATCH_DEFAULT_ONLY
                            ))
                        // Starting only when the package manager resolves the intent means a
                        // matched maker whose device lacks that activity just closes the dialog
                        // instead of throwing ActivityNotFoundException.
                        if (list.size > 0) {
                            context.startActivity(intentPermission)
                        }
                    }
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show()

            }
        } catch (e: Exception) {
        }
    }
}
