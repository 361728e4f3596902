/*
 * Runs the mobile-number step: the user picks a country and enters a number, which is checked,
 * given the country's calling code and sent to the view model for verification. The response sets
 * session and preference flags and then opens PatientVerificationActivity. The country list comes
 * from the view model's LiveData. The country in use comes from a saved preference, the device
 * location through LocationTracker, or the default "India". setCountryListData is the shared hub:
 * it sets the selected country, its digits-only calling code, the prefix label, and the phone
 * field's length limit and formatter. Checks start from MobileVerificationListner callbacks raised
 * by the bound view model, and codes other than "91" need a consent dialog before the request is
 * sent.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.mobileverification

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.torvovel.patientapp.R
import com.torvovel.patientapp.activity.LoginActivity
import com.torvovel.patientapp.databinding.KotMobileNumberValidationScreenDarkBinding
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.MobileVerificationListner
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.CountryListModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.MobileVerificationRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.MobileVerificationResponseModel
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification.PatientVerificationActivity
import com.torvovel.patientapp.kotlinmvvm.ui.countrylist.SearchCountryActivityKot
import com.torvovel.patientapp.kotlinmvvm.utils.NetworkUtils
import com.torvovel.patientapp.kotlinmvvm.utils.UtilsClass
import com.torvovel.patientapp.kotlinmvvm.utils.ViewUtils
import com.torvovel.patientapp.kotlinmvvm.utils.progressPack.ProgressDialog
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.LocationTracker
import com.torvovel.patientapp.utils.SessionManager
import com.google.gson.Gson
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MobileVerificationActivityKot : AppCompatActivity(), MobileVerificationListner {

    /**
     * Koin builds the view model and passes this activity's context as a parameter; the lazy
     * delegate resolves on first access in initWidgets, when context already holds this activity.
     */
    private val viewModel: MobileVerificationViewModel by viewModel { parametersOf(context) }
    private lateinit var mBinding: KotMobileNumberValidationScreenDarkBinding
    private lateinit var mActivityRef: Activity
    private lateinit var progressDialog: ProgressDialog
    /**
     * Holds this activity itself, used wherever strings, dialogs and preferences need a Context.
     */
    private var context: Context = this
    private lateinit var session: SessionManager
    /**
     * Last checked number in "+<code><digits>" form; validateInputData sets it before
     * createMobileVerificationRequest reads it, and startNavigation stores it again in the
     * session.
     */
    var ptMobile: String = ""
    /**
     * Matches ten digits with optional parentheses around the first three and an optional dash,
     * dot or whitespace separator, capturing 3, 3 and 4 digits; "5551234567" gives "555", "123"
     * and "4567".
     */
    val regex = "^\\(?([0-9]{3})\\)?[-.\\s]?([0-9]{3})[-.\\s]?([0-9]{4})$"
    val pattern: Pattern = Pattern.compile(regex)
    var intentPermission: Intent = Intent()
    /**
     * Sent with RequestMultiplePermission and matched again in onRequestPermissionsResult.
     */
    val RequestPermissionCode = 77
    /**
     * Consent HTML built in initWidgets; showPopUpToMobileVerification uses textStr when cName is
     * India and textStrUSA for every other country.
     */
    var textStr = ""
    var textStrUSA = ""
    /**
     * Name of the country in effect; validation compares it with "New Zealand" and the consent
     * dialog compares it with "India".
     */
    var cName: String? = null
    /**
     * Null until the view model delivers the list; while null, setCountryListData finds nothing
     * and changes nothing.
     */
    var countryLists: ArrayList<CountryListModel>? = null
    var locationTracker: LocationTracker? = null
    private val phoneFormatWatcher = CustomPhoneFormatWatcher()
    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the Activity Result API requires; a cancelled pick skips the block and keeps the
     * current country.
     */
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    )
    { result ->
        if (result.resultCode == RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                // The picker returns its choice as a serialized CountryListModel under
                // "COUNTRY_DATA", which is then applied by its name.
                val cl = data.extras!!.getSerializable("COUNTRY_DATA") as CountryListModel?
                setCountryListData(cl!!.name)
            }
        }
    }
    /**
     * Country matched by setCountryListData, with its first calling code already reduced to
     * digits; validation and startNavigation read it, so it must be set before the user submits.
     */
    var selectedItem: CountryListModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(
            this,
            R.layout.kot_mobile_number_validation_screen_dark
        )
        // Order matters: initWidgets binds the view model and observes the country list, then
        // initWidgetListener creates the locationTracker that onStart dereferences right after
        // onCreate.
        initWidgets()
        initWidgetListener()
    }

    private fun initWidgets() {
        progressDialog = ProgressDialog(this)
        // Binding the view model lets the layout call into it; the view model reports back through
        // the listener registered on the next line.
        mBinding.setViewmodel(viewModel)
        viewModel.mobileVerificationListner = this
        ViewUtils.changeNotificatonBarColor(this, Color.BLACK)
        /* for using widgent in static method*/
        mActivityRef = this
        session = SessionManager(applicationContext)
        setUpObserver()
        // Asks for all six permissions in one prompt only when at least one is missing; the answer
        // arrives in onRequestPermissionsResult under RequestPermissionCode.
        if (CheckingPermissionIsEnabledOrNot() == false) {
            RequestMultiplePermission()
        }
        // Runs before the consent strings are built; only the view model knows what the check
        // does.
        viewModel.checkForAutoStartPermissionsPermission()

        // Joins the string resources into HTML with two anchors, terms and privacy, which setLink
        // later turns into clickable links.
        textStr =
            context.getString(R.string.by_continuing_i_agree) + " <a href='https://patient-portal.example/terms.html'>" +
                    context.getString(R.string.terms_text) + "</a> " + context.getString(
                R.string.and_the_text
            ) + " <a href='https://patient-portal.example/privacy.html'>" +
                    context.getString(R.string.privacy_policy_text) + "</a>"

        // Same structure as textStr, with anchors pointing to the region-specific pages.
        textStrUSA =
            context.getString(R.string.by_continuing_i_agree) + " <a href='https://patient-portal.example/us/terms.html'>" +
                    context.getString(R.string.terms_text) + "</a> " + context.getString(
                R.string.and_the_text
            ) + " <a href='https://patient-portal.example/us/privacy.html'>" +
                    context.getString(R.string.privacy_policy_text) + "</a>"
    }

    private fun initWidgetListener() {
        // setLocationValue runs when the tracker has a fix: it saves the coordinates as strings,
        // then picks the country. A non-empty saved "selected_country" wins over the geocoded
        // name, and "India" is used only when both are empty.
        locationTracker = object : LocationTracker(mActivityRef) {
            override fun setLocationValue() {
                session.saveToPref("latitude", locationTracker!!.latitude.toString())
                session.saveToPref("longitude", locationTracker!!.longitude.toString())
                cName = locationTracker!!.countryName
                if (!TextUtils.isEmpty(
                        CommanStoredPreferences.getSentenceStringPref(
                            context, "selected_country"
                        )
                    )
                ) {
                    cName =
                        CommanStoredPreferences.getSentenceStringPref(
                            context, "selected_country"
                        )
                } else {
                    if (TextUtils.isEmpty(cName)) {
                        cName = "India"
                    }
                }
                // A location callback applies the country only when it differs from the selected
                // one; through setCountryListData this also empties the phone field.
                if (selectedItem?.name != cName) setCountryListData(cName!!)
            }
        }

        mBinding.phoneTxt.setOnClickListener {
            // Waits 300 ms, then scrolls so the last child's bottom plus padding lines up with the
            // viewport bottom; with content bottom 1800, scrollY 600 and height 1000, it scrolls
            // by 200 px.
            mBinding.scrollView.postDelayed({
                val bottom =
                    mBinding.scrollView.getChildAt(mBinding.scrollView.childCount - 1).bottom + mBinding.scrollView.paddingBottom
                val deltaScrollY = bottom - (mBinding.scrollView.scrollY + mBinding.scrollView.height)
                mBinding.scrollView.smoothScrollBy(0, deltaScrollY)
            }, 300)
        }

        // Enter or the IME Done action clicks the validate button; returning false leaves the
        // event unconsumed so the default editor handling still runs.
        mBinding.phoneTxt.setOnEditorActionListener { _, id, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || id == EditorInfo.IME_ACTION_DONE) {
                mBinding.validateBtn.performClick()
            }
            false
        }

        // Any non-null response navigates, whether success is true or false; startNavigation does
        // the branching.
        viewModel.verificationResponseLiveData.observe(this, { response ->
            if (response != null) {
                startNavigation(response)
            }
        })

        // With long click off, the field shows no selection or paste menu, so input only comes
        // from typing.
        mBinding.phoneTxt.isLongClickable = false
    }

    /**
     * Looks up the country by exact name; an unknown name or an unloaded list leaves everything as
     * it was. On a match, non-digits are stripped from the first calling code ("+1" becomes "1")
     * and written back into the model, so later "+" + callingCodes[0] builds give "+1" and not
     * "++1".
     */
    private fun setCountryListData(countryName: String) {
        val countryData =
            countryLists?.find { it.name == countryName } // Use find to search by name
        if (countryData != null) {
            val cCode: String = countryData.callingCodes!![0].replace("\\D+".toRegex(), "")
            selectedItem = countryData
            selectedItem!!.callingCodes!!.set(0, cCode)
            mBinding.tvPrefix.setText("+$cCode")
            mBinding.countryList.setText(countryName)
            cName = countryName
            val customPhoneFormatWatcher = phoneFormatWatcher
            mBinding.phoneTxt.removeTextChangedListener(customPhoneFormatWatcher)

            // The United States allows 14 characters, exactly "(555) 123-4567", and New Zealand
            // allows 12; other countries allow 10 raw digits. Every branch clears the text so
            // earlier input is not kept under the new limit.
            if (countryName == "United States") {
                mBinding.phoneTxt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(14))
                mBinding.phoneTxt.addTextChangedListener(customPhoneFormatWatcher)
                mBinding.phoneTxt.setText("");
                mBinding.phoneTxt.hint =
                    context.resources.getString(R.string.enter_10_digit_mobile_number)

            } else if (countryName == "New Zealand") {
                mBinding.phoneTxt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
                mBinding.phoneTxt.addTextChangedListener(customPhoneFormatWatcher)
                mBinding.phoneTxt.setText("");
                mBinding.phoneTxt.hint =
                    context.resources.getString(R.string.enter_mobile_no)

            } else {
                mBinding.phoneTxt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
                mBinding.phoneTxt.removeTextChangedListener(customPhoneFormatWatcher)
                mBinding.phoneTxt.setText("");
                mBinding.phoneTxt.hint =
                    context.resources.getString(R.string.enter_10_digit_mobile_number)
            }
        }
    }



    /**
     * Results for code 121 concern location: on a grant, tracking is refreshed if it is running
     * and started otherwise. The country then comes from the geocoded name, falling back to
     * "India". A denial shows a toast and applies India.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        when (requestCode) {
            121 -> {

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (locationTracker != null) {
                        if (locationTracker!!.isLocationTrackingRunning) {
                            locationTracker!!.locationUpdate()
                        } else {
                            locationTracker!!.startTracking()
                        }
                    } else {
                        locationTracker!!.startTracking()
                    }
                    cName = locationTracker!!.countryName
                    if (TextUtils.isEmpty(cName)) {
                        cName = "India"
                    }
                    setCountryListData(cName!!)
                } else {
                    showToastShort(
                        mActivityRef,
                        context.resources.getString(R.string.permissiondenied)
                    )
                    setCountryListData("India")
                }
            }

            RequestPermissionCode -> if (grantResults.isNotEmpty()) {
                val LocalFineLocationPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val LocalCoarseLocationPermission =
                    grantResults[1] == PackageManager.PERMISSION_GRANTED
                val WriteStoragePermission =
                    grantResults[2] == PackageManager.PERMISSION_GRANTED
                val ReadStoragePermission =
                    grantResults[3] == PackageManager.PERMISSION_GRANTED
                val cameraPermission = grantResults[4] == PackageManager.PERMISSION_GRANTED
                val recordAudioPermission =
                    grantResults[5] == PackageManager.PERMISSION_GRANTED
            }
        }
        // Passing the result to super keeps the framework's default dispatch of permission
        // results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Tracking runs only while the screen is visible: started here, refreshed or restarted in
     * onResume, stopped in onPause; all three assume initWidgetListener already created the tracker.
     */
    override fun onStart() {
        locationTracker!!.startTracking()
        super.onStart()
    }

    override fun onPause() {
        locationTracker!!.stopTracking()
        super.onPause()
    }

    override fun onResume() {
        locationTracker!!.resumeTracking()
        super.onResume()
    }

    /**
     * Sends the request first, then observes loading and error state; the response itself is
     * handled by the observer set in initWidgetListener, which navigates away.
     */
    private fun mobileVerificationAPI() {
        val mobileNumberRequestModel: MobileVerificationRequestModel =
            createMobileVerificationRequest()
        viewModel.getMobileVerificationResponse(mobileNumberRequestModel)
        viewModel.showLoading.removeObservers(this)
        viewModel.showLoading.observe(this, { aBoolean ->
            if (aBoolean!!) {
                val msg = context.resources.getString(R.string.pleasewait)
                progressDialog.show()
                progressDialog.setTitle(msg)
                progressDialog.setBackgroundOverlay(
                    ContextCompat.getColor(
                        context,
                        R.color.black_opacity_new
                    )
                )
            } else {
                if (progressDialog.isShowing) progressDialog.dismiss()
            }
        })
        // Any non-null error value is shown as a short toast through its toString.
        viewModel.showError.removeObservers(this)
        viewModel.showError.observe(this, { response ->
            if (null != response) {
                showToastShort(context, response.toString())
            }
        })
    }

    /**
     * Only the mobile number changes between requests; user name and password are sent empty, and
     * the browser name and IP address are fixed strings.
     */
    private fun createMobileVerificationRequest(): MobileVerificationRequestModel {
        val mMobileVerificationRequestModel = MobileVerificationRequestModel()
        mMobileVerificationRequestModel.mobileNumber = ptMobile
        mMobileVerificationRequestModel.userName = ""
        mMobileVerificationRequestModel.passWord = ""
        mMobileVerificationRequestModel.browserName = "Mozilla"
        mMobileVerificationRequestModel.userIpAddress = "127.0.0.0"
        return mMobileVerificationRequestModel
    }

    /**
     * Always saves the selected country as JSON under "COUNTRY_LIST" first, then branches on
     * success. False stores isNumberRegister false and the IsMobileVerified and IsRegistered flags
     * as 0, and also passes the country model as an extra. True stores them as true and 1. Both
     * branches save ptMobile and the shown country name, open PatientVerificationActivity with the
     * response's mobileNumber, and finish so Back does not return here.
     */
    private fun startNavigation(mobileVerificationResponseModel: MobileVerificationResponseModel) {
        val gson = Gson()
        val json: String = gson.toJson(
            selectedItem,
            CountryListModel::class.java
        )
        CommanStoredPreferences.setSentenceStringPref(mActivityRef, "COUNTRY_LIST", json)
        if (!mobileVerificationResponseModel.success) {
            CommanStoredPreferences.setSentenceBooleanPref(mActivityRef, "isNumberRegister", false)
            session.createLoginSession("IsMobileVerified", 0)
            session.createRegistrationSession("IsRegistered", 0)
            // store the patient mobile number for verification
            session.setPtMobileForVerification(session.PT_MOBILE_FOR_VERIFICATION, ptMobile)
            val bundle = Bundle()
            bundle.putSerializable(
                "COUNTRY_LIST",
                selectedItem
            )
            CommanStoredPreferences.setSentenceStringPref(context, "selected_country", mBinding.countryList.text.toString())
            val myIntent = Intent(mActivityRef, PatientVerificationActivity::class.java)
            myIntent.putExtras(bundle)
            myIntent.putExtra("ptPhoneNumber", mobileVerificationResponseModel.mobileNumber)
            startActivity(myIntent)
            finish()
        } else {
            CommanStoredPreferences.setSentenceBooleanPref(mActivityRef, "isNumberRegister", true)
            CommanStoredPreferences.setSentenceStringPref(context, "selected_country", mBinding.countryList.text.toString())
            session.createLoginSession("IsMobileVerified", 1)
            session.createRegistrationSession("IsRegistered", 1)
            // store the patient mobile number for verification
            session.setPtMobileForVerification(session.PT_MOBILE_FOR_VERIFICATION, ptMobile)
            val myIntent = Intent(applicationContext, PatientVerificationActivity::class.java)
            myIntent.putExtra("ptPhoneNumber", mobileVerificationResponseModel.mobileNumber)
            startActivity(myIntent)
            finish()
        }
    }

    /**
     * Each emission replaces countryLists and applies "India", so a list emitted again overrides a
     * country chosen earlier until location or the picker changes it.
     */
    private fun setUpObserver() {
        viewModel.countryListLiveData.observe(this, { countryLists ->
            getCountryListData(countryLists)
        })

    }

    private fun getCountryListData(mCountryLists: ArrayList<CountryListModel>) {
        countryLists = mCountryLists
        setCountryListData("India")
    }

    /**
     * Opens the home screen without calling super, so Back leaves this activity alive in its task
     * and never returns to an earlier screen.
     */
    override fun onBackPressed() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    /**
     * Called by the view model with the raw phone field text when the user submits.
     */
    override fun onMobileVerificationListner(editTextStr: String) {
        validateInputData(editTextStr)
    }

    /**
     * A tap on the prefix reuses the country field's click handling, so both open the same picker.
     */
    override fun onPrefixListner() {
        mBinding.countryList.performClick()
    }

    override fun onCountryNameListner() {
        getActivityForResult()
    }

    /**
     * Strips every non-digit, then checks in order. Exactly "000" writes the token and opens
     * LoginActivity. A leading 0 shows an alert. Fewer than 10 digits outside New Zealand, or
     * fewer than 7 inside it, shows a toast. Otherwise the number gets the calling code, so "(555)
     * 123-4567" with code "1" becomes "+15551234567".
     */
    private fun validateInputData(phoneNumberStr: String) {
        var phoneNumberStr = phoneNumberStr
        phoneNumberStr = phoneNumberStr.replace("\\D".toRegex(), "")
        val firstChar = if (phoneNumberStr.isNotEmpty()) phoneNumberStr[0].toString() else ""
        val isSecretCodeMatch: Boolean = phoneNumberStr == "000"
        if (isSecretCodeMatch) {
            saveTokenIdExternalStorage()
            startActivity(Intent(mActivityRef, LoginActivity::class.java))
            finish()
        } else if (!TextUtils.isEmpty(phoneNumberStr) && firstChar == "0") {
            val msg =
                context.resources.getString(R.string.mobile_number_should_not_start_with_0)
            openAlert(msg)
        } else if ((TextUtils.isEmpty(phoneNumberStr) || (phoneNumberStr.length < 10)) && !cName.equals(
                "New Zealand"
            )
        ) {
            showToastShort(
                mActivityRef,
                context.resources.getString(R.string.pleaseenter10digitmobilenumber)
            )
        } else if ((TextUtils.isEmpty(phoneNumberStr) || (phoneNumberStr.length < 7)) && cName.equals(
                "New Zealand"
            )
        ) {
            showToastShort(
                mActivityRef,
                context.resources.getString(R.string.pleaseentermobilenumber)
            )
        } else {
            // The string holds only digits here, so it never starts with "+", and the prefix is
            // always added.
            if (!phoneNumberStr.startsWith("+" + selectedItem!!.callingCodes!![0])) {
                phoneNumberStr =
                    "+" + selectedItem!!.callingCodes!![0] + phoneNumberStr.replace("\\D".toRegex(), "")
            }

            ptMobile = phoneNumberStr
            // ptMobile is already updated before the network check, so an offline attempt still
            // leaves the prefixed number in ptMobile.
            if (NetworkUtils.isNetworkConnected(context)) {
                // India's code "91" writes the token and sends at once; any other code first shows
                // the consent dialog, whose OK does the same two steps.
                if (selectedItem!!.callingCodes!![0] == "91") {
                    saveTokenIdExternalStorage()
                    mobileVerificationAPI()
                } else {
                    showPopUpToMobileVerification()
                }
            } else {
                showToastShort(
                    context,
                    context.resources.getString(R.string.internet_not_available)
                )
            }
        }
    }

    /**
     * Opens the country search screen; the choice comes back through resultLauncher's callback.
     */
    fun getActivityForResult() {
        val intent = Intent(this, SearchCountryActivityKot::class.java)
        resultLauncher.launch(intent)
    }

    /**
     * Shows a full-width, centred dialog with a transparent background and the consent text. OK
     * dismisses it, writes the token and sends the request; Cancel only dismisses it, so nothing
     * is sent.
     */
    private fun showPopUpToMobileVerification() {
        val myDialog = Dialog(context)
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myDialog.setContentView(R.layout.alert_dialog_for_mobile_verification)
        myDialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        val wlp = WindowManager.LayoutParams()
        wlp.copyFrom(myDialog.window!!.attributes)
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        myDialog.window!!.attributes = wlp
        myDialog.show()
        val tvCancel = myDialog.findViewById<View>(R.id.tvCancel) as TextView
        val textView = myDialog.findViewById<View>(R.id.textTermsPrivacy) as TextView
        val tvok = myDialog.findViewById<View>(R.id.tvok) as TextView
        // LinkMovementMethod is needed so taps on the anchors in the parsed HTML open them.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setLinkTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.hyper_link_color,
                null
            )
        )

        if (cName!!.equals("India", ignoreCase = true))
            setLink(textView, textStr)
        else
            setLink(textView, textStrUSA)

        tvCancel.setOnClickListener { myDialog.dismiss() }
        tvok.setOnClickListener {
            myDialog.dismiss()
            saveTokenIdExternalStorage()
            mobileVerificationAPI()
        }
    }


    /**
     * Adds the mobile string resource after the consent HTML and parses it; API 24 and above use
     * the flag overload, older versions the single-argument fromHtml.
     */
    private fun setLink(textView: TextView, text: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.text =
                Html.fromHtml(text + " " + resources.getString(R.string.mobile), Html.FROM_HTML_MODE_COMPACT)
        } else {
            textView.text = Html.fromHtml(text + " " + resources.getString(R.string.mobile))
        }
    }

    /**
     * Rewrites the field only when the whole text matches the pattern, so "5551234567" becomes
     * "(555) 123-4567"; text that already has punctuation in other places is left alone.
     */
    private fun formatChange(stringPhoneNo: String) {
        val m: Matcher = pattern.matcher(stringPhoneNo)
        if (m.matches()) {
            val s: String = m.replaceFirst("($1) $2-$3")
            mBinding.phoneTxt.setText(s)
        }
    }

    /**
     * Reads the "regId" preference and, when it is non-empty, passes it to UtilsClass to write to
     * a file; an empty or missing value writes nothing.
     */
    private fun saveTokenIdExternalStorage() {
        val regId = CommanStoredPreferences.getSentenceStringPref(
            context, "regId"
        )
        if (!TextUtils.isEmpty(regId)) {
            UtilsClass().writeToFileRegisterInfo("Token ID :: $regId", mActivityRef)
        }
    }

    /**
     * Adds punctuation while typing by inserting a character just before the last one typed when
     * the length hits set values, then moves the cursor to the end. Every setText calls
     * afterTextChanged again, nested. The contains checks, the early return on trailing
     * punctuation and the else returns end that nesting.
     */
    inner class CustomPhoneFormatWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        /**
         * Only afterTextChanged acts; the two callbacks above are empty because the formatting
         * needs the final text.
         */
        override fun afterTextChanged(s: Editable) {


            // Country list is United States
            if (mBinding.countryList.text.equals("United States")) {
                // Format once ten digits have been entered
                if (s.length == 10) {
                    // This rewrite calls the watcher again with 14 characters, which the when
                    // below does not handle, so the nesting stops there.
                    formatChange(s.toString())
                }
                val entireString = mBinding.phoneTxt.getText().toString()
                val stringLength: Int = mBinding.phoneTxt.getText().length
                // Skipping text that ends in a separator lets the user delete punctuation with
                // backspace without it coming straight back.
                if (entireString.endsWith("-") || entireString.endsWith(" ") || entireString
                        .endsWith(
                            space.toString()
                        )
                ) return
                // Typing 5551234567 goes "(5", then "(5551" becomes "(555)1", whose nested call
                // turns it into "(555) 1". Next "(555) 1234" becomes "(555) 123-4" and ends as
                // "(555) 123-4567".
                when (stringLength) {
                    1 -> if (!entireString.contains("(")) {
                        mBinding.phoneTxt.setText(
                            StringBuilder(entireString)
                                .insert(entireString.length - 1, "(").toString()
                        )
                        mBinding.phoneTxt.setSelection(mBinding.phoneTxt.getText().length)
                    }
                    5 -> if (!entireString.contains(")")) {
                        val fullPhoneStr = StringBuilder(entireString)
                            .insert(entireString.length - 1, ")").toString()
                        mBinding.phoneTxt.setText(fullPhoneStr)
                        mBinding.phoneTxt.setSelection(mBinding.phoneTxt.getText().length)
                    }
                    // This case has no contains guard; it is reached with the ")" from case 5
                    // already in place, and the inserted space makes the length 7, which ends the
                    // nesting.
                    6 -> {
                        mBinding.phoneTxt.setText(
                            StringBuilder(entireString).insert(entireString.length - 1, space.toString())
                                .toString()
                        )
                        mBinding.phoneTxt.setSelection(mBinding.phoneTxt.getText().length)
                    }
                    10 -> if (!entireString.contains("-")) {
                        mBinding.phoneTxt.setText(
                            StringBuilder(entireString)
                                .insert(entireString.length - 1, "-").toString()
                        )
                        mBinding.phoneTxt.setSelection(mBinding.phoneTxt.getText().length)
                    }
                    15 -> if (entireString.contains("-")) {
                        mBinding.phoneTxt.setText(
                            StringBuilder(entireString)
                                .insert(entireString.length - 1, "-").toString()
                        )
                        mBinding.phoneTxt.setSelection(mBinding.phoneTxt.getText().length)
                    }
                    18 -> if (entireString.contains("-")) {
                        mBinding.phoneTxt.setText(
                            StringBuilder(entireString)
                                .insert(entireString.length - 1, "-").toString()
                        )
                        mBinding.phoneTxt.setSelection(mBinding.phoneTxt.getText().length)
                    }
                    else -> return
                }
            } else if (mBinding.countryList.text.equals("New Zealand")) {

                // For New Zealand a dash is inserted before the last character at lengths 2 and 6;
                // typing 2123456 goes "2-1", then "2-1234" becomes "2-123-4" and finally
                // "2-123-456".
                val entireString = mBinding.phoneTxt.getText().toString()
                val stringLength: Int = mBinding.phoneTxt.getText().length
                if (!entireString.endsWith("-") && !entireString.endsWith(" ") && !entireString
                        .endsWith(
                            space.toString()
                        )
                ) {
                    when (stringLength) {
                        2 -> { //Number Formatting if country list is Newzealand only
                            mBinding.phoneTxt.setText(
                                StringBuilder(entireString)
                                    .insert(entireString.length - 1, "-").toString()
                            )
                            mBinding.phoneTxt.setSelection(mBinding.phoneTxt.getText().length)
                        }
                        6 -> { //Number Formatting if country list is Newzealand only
                            mBinding.phoneTxt.setText(
                                StringBuilder(entireString)
                                    .insert(entireString.length - 1, "-").toString()
                            )
                            mBinding.phoneTxt.setSelection(mBinding.phoneTxt.getText().length)
                        }
                        else -> return
                    }
                }
            }
        }

    }

    /**
     * True only when all six permissions are granted; any single missing one makes it false and
     * leads initWidgets to ask again.
     */
    fun CheckingPermissionIsEnabledOrNot(): Boolean {

        val FirstPermissionResult = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val SecondPermissionResult = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val ThirdPermissionResult = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val FourthPermissionResult = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val FifthPermissionResult = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.CAMERA
        )
        val SixthPermissionResult =
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.RECORD_AUDIO)
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED && SecondPermissionResult == PackageManager.PERMISSION_GRANTED && ThirdPermissionResult == PackageManager.PERMISSION_GRANTED && FourthPermissionResult == PackageManager.PERMISSION_GRANTED && FifthPermissionResult == PackageManager.PERMISSION_GRANTED && SixthPermissionResult == PackageManager.PERMISSION_GRANTED

    }

    /**
     * Plain message dialog with one OK button, used for the leading-zero warning; the layout
     * attributes are applied after show, on the window that now exists.
     */
    fun openAlert(message: String) {
        val myDialog = Dialog(context)
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myDialog.setContentView(R.layout.alertlayout)
        myDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val wlp = WindowManager.LayoutParams()
        wlp.copyFrom(myDialog.window!!.attributes)
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val tvok = myDialog.findViewById<TextView>(R.id.tvok)
        val tvmsg = myDialog.findViewById<TextView>(R.id.tvmsg)
        tvmsg.text = message
        tvok.setOnClickListener { myDialog.dismiss() }
        myDialog.show()
        myDialog.window!!.attributes = wlp

        //DO NOT CANCEL THIS ALERT BY CLICKING ANYWHERE ON SCREEN
        myDialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Asks for all six permissions in a single system prompt under RequestPermissionCode.
     */
    private fun RequestMultiplePermission() {
        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
            ), RequestPermissionCode
        )
    }

    companion object {
        /**
         * Separator placed after ")" by the watcher and checked as a trailing character to skip
         * formatting.
         */
        private const val space = ' '
    }

}
