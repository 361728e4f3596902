/*
 * Registers a new patient after the mobile number is verified. The form is bound to
 * RegistrationViewModel, which reports typed values and clicks through RegistrationListner and
 * the DOB click LiveData; the birth date is picked year, then month, then day in bottom sheets run
 * by the Dob*SelectionAdapter classes. Done checks the form, asks checkCellPhoneRegistration
 * whether the number is free, sends doPatientRegistration, stores the new patient in the session
 * and logs in with the returned credentials. A successful login stores the patient's details,
 * registers the device, adds the sync account and either records the licence agreement
 * (updateLicenseAgreementStatus) or goes straight on to the loading screen. A number that is
 * already registered only updates the agreement with the form's values. New Zealand numbers take
 * their profile from the profile server through NewZealandPatientCallback.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration

import android.accounts.Account
import android.accounts.AccountAuthenticatorActivity
import android.accounts.AccountManager
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputType
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.GridLayoutManager

import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.KotActivityRegistrationDarkBinding
import com.torvovel.patientapp.databinding.KotDobDataBinding
import com.torvovel.patientapp.entity.MultiMediaVO
import com.torvovel.patientapp.firebase.RegisterId
import com.torvovel.patientapp.kotlinmvvm.data.api.ApiClient
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.ApiClientInterface
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.RegistrationListner
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.CountryListModel
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DOBSelectionEntityModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.CheckPhoneRegistrationRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.LicenseAgreementRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.PatientListRequest
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.PatientLoginRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.PatientRegistrationRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.CheckPhoneRegistrationResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.LicenseAgreementResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientRegistrationResponseModel
import com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraActivityKot
import com.torvovel.patientapp.kotlinmvvm.ui.activity.loading.LoadingScreenActivityKot
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.DOBAdapter
import com.torvovel.patientapp.kotlinmvvm.ui.countrylist.SearchCountryActivityKot
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationActivityKot
import com.torvovel.patientapp.kotlinmvvm.utils.Constants
import com.torvovel.patientapp.kotlinmvvm.utils.GlobalConfig
import com.torvovel.patientapp.kotlinmvvm.utils.LocationTracker
import com.torvovel.patientapp.kotlinmvvm.utils.NetworkUtils
import com.torvovel.patientapp.kotlinmvvm.utils.ViewUtils
import com.torvovel.patientapp.kotlinmvvm.utils.progressPack.ProgressDialog
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.torvovel.patientapp.utils.AppointmentConstantDef
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.SessionManager
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.ByteArrayOutputStream
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Serves as the account authenticator activity and is its own LifecycleOwner through
 * lifecycleRegistryActivity. It takes form events from the view model as its RegistrationListner
 * and reacts to each server reply through LiveData observers, so every network step ends in one of
 * the response handlers below.
 */
class RegistrationActivityKot : AccountAuthenticatorActivity(), LifecycleOwner, RegistrationListner {

    /**
     * Alias of the activity, used wherever a Context is passed, including dialogs that need an
     * activity context.
     */
    val context: Context = this
    lateinit var session: SessionManager
    lateinit var binding: KotActivityRegistrationDarkBinding
    /**
     * The view model is built on first access, which is the binding.viewmodel assignment in
     * onCreate, after the layout is set.
     */
    private val viewModel: RegistrationViewModel by lazy(RegistrationViewModelProvider(this, null, null))
    /**
     * getLifecycle returns this registry, so the LiveData observers in setUpObserver become active
     * only once onStart marks it STARTED; replies that arrive earlier are delivered then.
     */
    private lateinit var lifecycleRegistryActivity: LifecycleRegistry
    private lateinit var progressDialog: ProgressDialog

    var locationTracker: LocationTracker? = null
    /**
     * Latitude and longitude stay 0.0 until setValues receives a fix, and those zeros then go into
     * the registration request and registerGCM.
     */
    var getlatitude = 0.0
    var getlongitude = 0.0
    var cityAndCountryName = ""
    /**
     * Once a fix finds the city field already filled, this flag stays true, and later fixes never
     * write the city again, even if the user clears it.
     */
    private var isCityFilled = false
    private var isStateFilled = false

    /** The birth-date choices of the three bottom sheets, and what has been picked (-1: nothing). */
    var dobDate: MutableList<DOBSelectionEntityModel> = ArrayList()
    var dobMonth: MutableList<DOBSelectionEntityModel> = ArrayList()
    var dobYear: MutableList<DOBSelectionEntityModel> = ArrayList()
    var dobAdapter: DOBAdapter? = null
    /**
     * A value of -1 means no day is picked; updateCalendar marks as selected the grid cell whose
     * day of month equals this value.
     */
    var dobSelectedDate = -1
    var dobSelectedMonth = -1
    var dobSelectedYear = -1
    /** Two-digit month label, the middle part of the "dd/MM/yyyy" birth date sent. */
    var selectedMonth = ""
    /**
     * The day grid is built from the year and month this calendar holds; it starts at the current
     * date.
     */
    var currentCalendar: Calendar = Calendar.getInstance()
    /**
     * Length of the year list: if the current year is Y, the list runs from Y down to Y-119.
     */
    private val yearCount = 120

    /**
     * Set to "M" or "F" by the radio observer; while it is empty, registrationAction stops with
     * the gender message.
     */
    private var ptGender = ""
    /**
     * Comes from the mobile verification step stored in the session. It is shown read-only and
     * sent as the phone number in the availability check, the registration and the session.
     */
    private var verificationPhone = ""
    private var countryLists: ArrayList<CountryListModel>? = null
    /**
     * Set only by setProfileImage: the bitmap is saved to internal storage under the new patient's
     * ID, and the JPEG bytes go into the registration request as imageFormat.
     */
    private var bitmap: Bitmap? = null
    private var byteArray: ByteArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.kot_activity_registration_dark)
        lifecycleRegistryActivity = LifecycleRegistry(this)
        lifecycleRegistryActivity.markState(Lifecycle.State.CREATED)
        session = SessionManager(applicationContext)
        // Until registration ends, a restart of the app comes back to this screen.
        session.createLoginSession(SessionManager.IS_REGISTRATION_PAGE, 1)
        progressDialog = ProgressDialog(this)
        ViewUtils.changeNotificatonBarColor(this, Color.BLACK)
        // The binding needs the view model before the user can touch the form, and the listener
        // must be set before any click can be reported.
        binding.viewmodel = viewModel
        viewModel.registrationListner = this

        // The number cannot be edited here, so a different number requires going back through
        // mobile verification.
        verificationPhone = session.getPtMobileForVerification()
        binding.cellPhoneTxt.setText(verificationPhone)
        binding.cellPhoneTxt.isEnabled = false
        // The chosen country comes back in onActivityResult under SEARCH_COUNTRY_REQUEST.
        binding.etCountry.setOnClickListener {
            ViewUtils.hideKeyBoard(this)
            startActivityForResult(Intent(this, SearchCountryActivityKot::class.java), SEARCH_COUNTRY_REQUEST)
        }
        // The tracker calls back setValues with each fix; tracking runs only between onStart and
        // onStop.
        locationTracker = RegistrationLocationTracker(this, this)
        // The month and year lists are filled once here, before any sheet can open; the day list
        // is rebuilt each time the day sheet opens.
        setDobMonth()
        setDobYear()
        setUpObserver()
        viewModel.getCountryList(applicationContext)
        viewModel.updateDataForLinkClick(session)
    }

    private fun setUpObserver() {
        // A default country is applied only while the field is empty, because setCountryListData
        // clears state, city, zip code and address. The default is the stored "selected_country",
        // or "India" when nothing is stored.
        viewModel.countryListLiveData.observe(this) { list ->
            countryLists = list
            if (TextUtils.isEmpty(binding.etCountry.text)) {
                val selected = CommanStoredPreferences.getSentenceStringPref(context, "selected_country")
                setCountryListData(if (TextUtils.isEmpty(selected)) "India" else selected)
            }
        }
        // Any other radio id leaves ptGender unchanged.
        viewModel.radio_checked.observe(this) { id ->
            when (id) {
                R.id.male -> ptGender = "M"
                R.id.female -> ptGender = "F"
            }
        }
        // The flag is reset to false before the sheet opens, so a true value re-delivered when the
        // observer becomes active again does not open a second sheet.
        viewModel.clickDOBYear.observe(this) { clicked ->
            if (clicked) {
                viewModel.clickDOBYear.value = false
                bottomActionSheet(isDate = false, isMonth = false, isYear = true)
            }
        }
        // Months require a year first; the same one-shot reset applies.
        viewModel.clickDOBMonth.observe(this) { clicked ->
            if (clicked) {
                viewModel.clickDOBMonth.value = false
                if (TextUtils.isEmpty(binding.tvDobYY.text.toString().trim()))
                    showToastShort(context, "Please select year of birth")
                else
                    bottomActionSheet(isDate = false, isMonth = true, isYear = false)
            }
        }
        // Days require both year and month. updateCalendar runs first so the adapter receives a
        // grid for the current month of currentCalendar.
        viewModel.clickDOBDate.observe(this) { clicked ->
            if (clicked) {
                viewModel.clickDOBDate.value = false
                if (TextUtils.isEmpty(binding.tvDobYY.text.toString().trim()))
                    showToastShort(context, "Please select year of birth")
                else if (TextUtils.isEmpty(binding.tvDobMm.text.toString().trim()))
                    showToastShort(context, "Please select month of birth")
                else {
                    updateCalendar()
                    bottomActionSheet(isDate = true, isMonth = false, isYear = false)
                }
            }
        }
        // A false value only dismisses a dialog that is showing, so repeated false values do
        // nothing.
        viewModel.showLoading.observe(this) { loading ->
            if (loading) {
                progressDialog.show()
                progressDialog.setTitle(context.resources.getString(R.string.pleasewait))
                progressDialog.setBackgroundOverlay(ContextCompat.getColor(context, R.color.black_opacity_new))
            } else if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
        viewModel.showError.observe(this) { message ->
            if (message != null) showToastShort(context, message)
        }
        // The next four observers form the chain: phone check, registration, login, then licence
        // agreement. Each handler starts the next request, and null values are ignored.
        viewModel.checkPhoneRegistrationResponseLiveData.observe(this) { response ->
            if (response != null) checkPhoneRegistrationResponse(response)
        }
        viewModel.registerPatientLiveData.observe(this) { response ->
            if (response != null) registrationResponse(response)
        }
        viewModel.patientLoginResponseLiveData.observe(this) { response ->
            if (response != null) patientLoginResponse(response)
        }
        viewModel.licenseAgreementResponseModelLiveData.observe(this) { response ->
            if (response != null) licenseAgreementResponse(response)
        }
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistryActivity
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistryActivity.markState(Lifecycle.State.STARTED)
        locationTracker?.startTracking()
    }

    /**
     * Only tracking stops here; the lifecycle registry is not moved back from STARTED.
     */
    override fun onStop() {
        super.onStop()
        locationTracker?.stopTracking()
    }

    /** Called by RegistrationLocationTracker with a fix: country first, and only while the address fields are empty, since it clears them. */
    fun setValues() {
        // No fix has been taken if the tracker is null, so nothing is written.
        val tracker = locationTracker ?: return
        // The four address texts are joined and tested as one, so any text in any of them keeps
        // the current country. For example, a typed zip code alone is enough to stop the country
        // from being replaced.
        if (!TextUtils.isEmpty(tracker.countryName) && TextUtils.isEmpty(binding.ptCityTxt.text.toString() +
                binding.etState.text + binding.etZipcode.text + binding.ptAddressTxt.text)) setCountryListData(tracker.countryName)
        // City and state follow the same rule: they are filled from the fix only while empty and
        // not yet seen filled.
        if (TextUtils.isEmpty(binding.ptCityTxt.text.toString()) && !isCityFilled) {
            binding.ptCityTxt.setText(tracker.cityName)
        } else {
            isCityFilled = true
        }
        if (TextUtils.isEmpty(binding.etState.text.toString()) && !isStateFilled) {
            binding.etState.setText(tracker.stateName)
        } else {
            isStateFilled = true
        }
        getlatitude = tracker.latitude
        getlongitude = tracker.longitude
        // For example, a city "Pune" and country "India" give "Pune, India"; an empty city gives
        // just "India".
        cityAndCountryName = (if (TextUtils.isEmpty(tracker.cityName)) "" else tracker.cityName + ", ") + tracker.countryName
        // The same text goes to registerGCM after login.
        session.saveToPref("deviceLocation", cityAndCountryName)
    }

    private fun setCountryListData(countryName: String) {
        binding.etCountry.text = countryName
        isSelectCode(countryName)
    }

    /**
     * A new country clears state, city, zip code and address; the United States and the United
     * Kingdom take a "Zip code" in capitals, every other country a numeric "Pin code".
     */
    private fun isSelectCode(country: String) {
        binding.etState.setText("")
        binding.ptCityTxt.setText("")
        binding.etZipcode.setText("")
        binding.ptAddressTxt.setText("")
        // The comparison ignores case, so "united states" also gets the Zip code layout.
        if (country.equals("United States", ignoreCase = true) || country.equals("United Kingdom", ignoreCase = true)) {
            binding.tvzipcode.text = "Zip code"
            binding.etZipcode.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        } else {
            binding.tvzipcode.text = "Pin code"
            binding.etZipcode.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

    // region date of birth

    /** Month entities: label "01".."12", shown as the first three letters of the month's name. */
    private fun setDobMonth() {
        // Cleared first so that a repeated call does not duplicate the months.
        dobMonth.clear()
        val cal = Calendar.getInstance()
        // Both formats and DateFormatSymbols use the default locale, so each month name parses
        // back into its own number; for example "March" gives the label "03" and the display text
        // "Mar".
        val monthNameFormat = SimpleDateFormat("MMMM")
        val monthNumberFormat = SimpleDateFormat("MM")
        for (month in DateFormatSymbols().months) {
            // DateFormatSymbols.months has a 13th entry that is empty, which is skipped here.
            if (month.isEmpty()) continue
            try {
                cal.time = monthNameFormat.parse(month)!!
                val entity = DOBSelectionEntityModel()
                entity.label = monthNumberFormat.format(cal.time)
                entity.labelToShow = month.substring(0, 3)
                dobMonth.add(entity)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    /** Years from the current one back, yearCount of them. */
    private fun setDobYear() {
        dobYear.clear()
        var year = Calendar.getInstance()[Calendar.YEAR]
        for (i in 0 until yearCount) {
            // Each year is built unselected, with no date, and with its number as the label.
            dobYear.add(DOBSelectionEntityModel(false, null, year.toString()))
            year--
        }
    }

    /**
     * Fills dobDate with whole weeks, Sunday first, covering the month of currentCalendar, with the
     * earlier pick marked selected.
     */
    private fun updateCalendar() {
        // A new list replaces the old one instead of clearing it, so an adapter built on the
        // earlier list keeps its own copy.
        dobDate = ArrayList()
        val monthCalendar = currentCalendar.clone() as Calendar
        monthCalendar[Calendar.DAY_OF_MONTH] = 1
        // This is the number of leading cells before the 1st. For example, a 31-day month starting
        // on a Wednesday gives 4 - 1 = 3, so the grid starts on the Sunday three days earlier.
        val firstDayIndex = monthCalendar[Calendar.DAY_OF_WEEK] - Calendar.SUNDAY
        val daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        monthCalendar.add(Calendar.DAY_OF_MONTH, -firstDayIndex)
        var cells = firstDayIndex + daysInMonth
        // Pads the grid to whole weeks: 3 + 31 = 34 cells become 35, and the extra cell shows the
        // next month's first day.
        if (cells % 7 != 0) cells += 7 - cells % 7
        while (dobDate.size < cells) {
            val day = monthCalendar.time
            // Selection compares only the day of month (Date.date) with dobSelectedDate; each cell
            // carries its Date and an empty label.
            dobDate.add(DOBSelectionEntityModel(dobSelectedDate != -1 && dobSelectedDate == day.date, day, ""))
            monthCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    /** One of the three pickers in a bottom sheet: days in 7 columns, months in 4, years in 5. */
    private fun bottomActionSheet(isDate: Boolean, isMonth: Boolean, isYear: Boolean) {
        // A new dialog and binding are created on every open, and dobAdapter is replaced with the
        // adapter of the chosen picker.
        val dialog = BottomSheetDialog(this)
        val sheet = KotDobDataBinding.inflate(layoutInflater)
        dialog.setContentView(sheet.root)
        // Clears the background of the Material bottom sheet container so the inflated layout's
        // own background is what shows.
        dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.background = null
        // The weekday header appears only for days, and the title label only for months and years.
        sheet.lvWeekDays.visibility = if (isDate) View.VISIBLE else View.GONE
        sheet.tvLabel.visibility = if (isDate) View.GONE else View.VISIBLE
        when {
            isDate -> {
                sheet.rvDob.layoutManager = GridLayoutManager(this, 7)
                dobAdapter = DobDaySelectionAdapter(this, isDate, isMonth, isYear, dialog, dobDate)
            }
            isMonth -> {
                sheet.tvLabel.text = "Months"
                sheet.rvDob.layoutManager = GridLayoutManager(this, 4)
                dobAdapter = DobMonthSelectionAdapter(this, isDate, isMonth, isYear, dialog, dobMonth)
            }
            else -> {
                sheet.tvLabel.text = "Years"
                sheet.rvDob.layoutManager = GridLayoutManager(this, 5)
                // The height is set in pixels; 120 years in 5 columns make 24 rows, which scroll
                // inside it.
                sheet.rvDob.layoutParams.height = 350
                dobAdapter = DobYearSelectionAdapter(this, isDate, isMonth, isYear, dialog, dobYear)
            }
        }
        sheet.rvDob.adapter = dobAdapter
        dialog.show()
    }

    // endregion

    // region RegistrationListner

    override fun onPatientNameGet(name: String) {}
    override fun onPatientEmailGet(email: String) {}
    override fun onPatientAddressGet(address: String) {}
    override fun onCountryNameGet(countryName: String) {}
    override fun onStateNameGet(stateName: String) {}
    override fun onCityNameGet(cityName: String) {}
    override fun onPatientPinCodeGet(pinCode: String) {}

    /**
     * Back goes through onBackPressed, which requires a double tap to exit.
     */
    override fun onBackBtnClick() {
        onBackPressed()
    }

    override fun onDoneBtnClick() {
        // While a request's progress dialog is showing, Done is ignored, so repeated taps do not
        // send a second request.
        if (progressDialog.isShowing) return
        if (NetworkUtils.isNetworkConnected(context)) {
            registrationAction()
        } else {
            showToastShort(context, context.resources.getString(R.string.internet_not_available))
        }
    }

    override fun onProfileBtnClick() {
        // The view model's sheet offers camera and gallery, and it answers through onCameraClick
        // and onGalleryClick.
        viewModel.bottomSheetForImageUpload(this)
    }

    override fun onCameraClick() {
        startActivityForResult(Intent(this, CustomCameraActivityKot::class.java), TAKE_PICTURE)
    }

    override fun onGalleryClick() {
        val gallery = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(Intent.createChooser(gallery, "Complete action using"), REQUEST_IMAGE_GALLERY)
    }

    // endregion

    /** Required fields in order, then their content; the first failure is shown and stops. */
    private fun registrationAction() {
        // The checks in the when block are tried in order, and only the first failure is reported.
        // For example, a one-letter name gives "Please enter valid name" even when gender and date
        // of birth are also missing. Email and address are checked only when filled.
        val name = binding.ptNameTxt.text.toString().trim()
        val city = binding.ptCityTxt.text.toString().trim()
        val email = binding.emailTxt.text.toString().trim()
        val address = binding.ptAddressTxt.text.toString().trim()
        val message = when {
            name.isEmpty() -> "Please enter your name"
            name.length < 2 -> "Please enter valid name"
            ptGender.isEmpty() -> "Please select your gender"
            binding.tvDobYY.text.toString().trim().isEmpty() -> "Please select year of birth"
            binding.tvDobMm.text.toString().trim().isEmpty() -> "Please select month of birth"
            binding.tvDobDd.text.toString().trim().isEmpty() -> "Please select date of birth"
            city.isEmpty() -> getString(R.string.valid_city_string)
            city.length < 3 -> getString(R.string.valid_city_string_minimum)
            !ViewUtils.isValidInputInEditText(name) -> getString(R.string.valid_name)
            email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> getString(R.string.valid_email_string)
            address.isNotEmpty() && !ViewUtils.isValidInputInEditText(address) -> getString(R.string.valid_address)
            !ViewUtils.isValidInputInEditText(city) -> getString(R.string.valid_city)
            !ViewUtils.isValidInputInEditText(binding.etState.text.toString()) -> getString(R.string.valid_state)
            !ViewUtils.isValidInputInEditText(binding.etCountry.text.toString()) -> getString(R.string.valid_country)
            else -> null
        }
        if (message != null) {
            AppointmentConstantDef.showAlertForPastAppts(message, context)
            return
        }
        ViewUtils.hideKeyBoard(this)
        // "isNumberRegister" is read from stored preferences and is not set in this class. When it
        // is true, registration is skipped and only the licence agreement is sent.
        if (CommanStoredPreferences.getSentenceBooleanPref(applicationContext, "isNumberRegister")) {
            saveDataForRegisteredPatient()
        } else {
            // The answer arrives in checkPhoneRegistrationResponse through its LiveData.
            viewModel.checkPhoneRegistration(CheckPhoneRegistrationRequestModel().apply {
                userPhoneNumber = verificationPhone
            })
        }
    }

    /**
     * Day and year are taken as shown on screen, and the month from selectedMonth. For example,
     * "7", "03" and "1990" give "7/03/1990".
     */
    private fun dateOfBirth(): String =
        binding.tvDobDd.text.toString() + "/" + selectedMonth + "/" + binding.tvDobYY.text.toString()

    /** A number the server already knows: only the agreement is recorded, with the form's values. */
    private fun saveDataForRegisteredPatient() {
        val ptId = session.userDetails["PtID"]
        // Nothing is sent without a stored PtID or with an accept-licence flag of 0 or less, and
        // in that case Done gives no feedback.
        if (TextUtils.isEmpty(ptId) || session.isAcceptLicenseFlag() <= 0) return
        // The reply goes to licenseAgreementResponse, which opens the loading screen when the
        // status is true.
        viewModel.licenseAgreement(LicenseAgreementRequestModel().apply {
            patientID = ptId!!.toInt()
            patientName = binding.ptNameTxt.text.toString().trim()
            ptSex = ptGender
            ptDob = dateOfBirth()
            ptCityName = binding.ptCityTxt.text.toString().trim()
            pinCode = binding.etZipcode.text.toString().trim()
            state = binding.etState.text.toString().trim()
            ptEmail = binding.emailTxt.text.toString().trim()
            ptAddress = binding.ptAddressTxt.text.toString().trim()
            country = binding.etCountry.text.toString()
        })
    }

    private fun checkPhoneRegistrationResponse(response: CheckPhoneRegistrationResponseModel) {
        // An errorStatus of 0 means the number is free: "isPatientRegister" is stored and the
        // registration request follows.
        if (response.errorStatus == 0) {
            CommanStoredPreferences.setSentenceBooleanPref(applicationContext, "isPatientRegister", true)
            viewModel.registrationPatient(createRegistrationRequest())
        } else {
            showConfirmationAlertByOtherNumber(response.errorString, response.errorStatus)
        }
    }

    private fun createRegistrationRequest(): PatientRegistrationRequestModel {
        // A single patient built from the form, wrapped in the request list.
        val patient = PatientListRequest().apply {
            firstName = binding.ptNameTxt.text.toString().trim()
            gender = ptGender
            mobileNo1 = verificationPhone
            dateofBirth = dateOfBirth()
            addressLine1 = binding.ptAddressTxt.text.toString().trim()
            city = binding.ptCityTxt.text.toString().trim()
            state = binding.etState.text.toString().trim()
            country = binding.etCountry.text.toString()
            pinCode = binding.etZipcode.text.toString().trim()
            emailID = binding.emailTxt.text.toString().trim()
            // The image is attached only if one was picked.
            byteArray?.let { imageFormat = it }
            // Both coordinates are 0.0 when no location fix has arrived.
            latitude = getlatitude
            longitude = getlongitude
            registrationSource = context.resources.getString(R.string.app_name_dup)
            // Clinic, root clinic and doctor IDs are the fixed defaults from Constants, and the
            // record time is the current epoch milliseconds.
            clinicID = Constants.DEFAULT_CLINIC_ID
            rootClinicId = Constants.DEFAULT_ROOT_CLINIC_ID
            doctorID = Constants.DEFAULT_DOCTOR_ID
            recordDateUTC = Date().time
        }
        return PatientRegistrationRequestModel().apply { patientListRequest.add(patient) }
    }

    /** The server's new patient: session as registered, then login with its credentials. */
    private fun registrationResponse(response: PatientRegistrationResponseModel) {
        // Only the last patient in the list is used; an empty list stops here, with no login and
        // no message.
        val patient = response.patientList.lastOrNull() ?: return
        val patientID = patient.patientID.toString()
        session.setNewPatientId(patientID)
        bitmap?.let { Helper.saveToInternalStorage(applicationContext, it, patient.patientID.toInt()) }
        // The session is marked verified and registered, and the phone, name, IDs and new patient
        // ID are stored before login, so they exist even if the login fails.
        session.createLoginSession("IsMobileVerified", 1)
        session.createRegistrationSession("IsRegistered", 1)
        session.setPtPhoneSession("PtPhone", verificationPhone)
        session.setPtPhoneSession("ptMobileForVerification", verificationPhone)
        session.setPtNameSession("PtName", patient.firstName)
        session.setPtTorvovelIdSession("PtTorvovelID", patient.torvovelID.toString())
        session.setPtIdSession("PtID", patientID)
        // Login uses the returned torvovelID as the user name and the returned password. The
        // browser and IP values are fixed, and clientTimeZone carries the current epoch
        // milliseconds.
        viewModel.getPatientLoginResponse(PatientLoginRequestModel().apply {
            userName = patient.torvovelID.toString()
            passWord = patient.password
            browserName = "Mozilla"
            userIpAddress = "127.0.0.0"
            clientTimeZone = Date().time
        })
    }

    private fun patientLoginResponse(response: PatientLoginResponseModel) {
        // After a failed login, the session keeps what registrationResponse stored, and the user
        // only sees the retry toast.
        if (!response.success) {
            showToastShort(context, context.resources.getString(R.string.retry))
            return
        }
        session.createVerifictaionSession(SessionManager.IS_VERIFIED, 1)
        session.createLoginSession(SessionManager.IS_LOGIN, 1)
        // For "+64" numbers, NewZealandPatientCallback takes over; none of the GlobalConfig,
        // account or licence steps below run here.
        if (response.ptPhone.startsWith("+64")) {
            ApiClient.getApiClient(context).create(ApiClientInterface::class.java)
                .getPatientProfileData(response.torvovelId).enqueue(NewZealandPatientCallback(response, this))
        } else {
            GlobalConfig.currentPatientID = response.patientId.toInt()
            GlobalConfig.torvovelID = response.torvovelId.toInt()
            GlobalConfig.patientName = response.patientName
            Helper.setPatientDetailsInSharedPreferenceFromModel(context, session, response)
            // The device is registered with the last known location, which is 0.0, 0.0 and an
            // empty location text if no fix came.
            RegisterId(context).registerGCM(getlatitude, getlongitude, cityAndCountryName)

            // Account_Type may be missing from the intent, in which case null goes into both the
            // type and the auth token extras.
            val accountType: String? = intent.getStringExtra("Account_Type")
            val account = Account(response.torvovelId, "com.torvovel.patientapp.services.sync")
            // The account name and password are both the torvovelId, and the Boolean result of
            // addAccountExplicitly is not checked.
            AccountManager.get(context).addAccountExplicitly(account, response.torvovelId, null)
            val result = Intent()
            result.putExtra(AccountManager.KEY_ACCOUNT_NAME, response.torvovelId)
            result.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            result.putExtra(AccountManager.KEY_AUTHTOKEN, accountType)
            // AccountAuthenticatorActivity returns this bundle to the account request when the
            // activity finishes.
            setAccountAuthenticatorResult(result.extras)
            setResult(Activity.RESULT_OK, result)
            session.setPtIdSession("PtID", response.patientId)
            // An empty appTcStatus means no agreement is on record yet, so it is sent first and
            // the loading screen opens from its response.
            if (response.appTcStatus == "") {
                licenseAgreementAPI()
            } else {
                openLoadingScreen()
            }
        }
    }

    /** Records that the new patient accepted the licence agreement. */
    fun licenseAgreementAPI() {
        // Only the patient ID is sent; without a stored PtID nothing happens.
        val ptId = session.userDetails["PtID"] ?: return
        viewModel.licenseAgreement(LicenseAgreementRequestModel().apply { patientID = ptId.toInt() })
    }

    private fun licenseAgreementResponse(response: LicenseAgreementResponseModel) {
        // A false status leaves the user on this screen with no message.
        if (response.licenseAgreementStatus) {
            if (CommanStoredPreferences.checkForPreferences(context, "classname")) {
                CommanStoredPreferences.clearSentencePrefs(context, "classname")
            }
            openLoadingScreen()
        }
    }

    private fun openLoadingScreen() {
        // Before leaving, ETMO is enabled, "isInstall" is set to "yes" and the registration-page
        // flag is cleared, so a restart no longer returns here. The loading screen is then started
        // and this activity finishes.
        session.showETMO(true)
        appLockNavigateScreen()
        session.createLoginSession(SessionManager.IS_REGISTRATION_PAGE, 0)
        val mainIntent = Intent(applicationContext, LoadingScreenActivityKot::class.java)
        mainIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(mainIntent)
        finish()
    }

    fun appLockNavigateScreen() {
        session.saveToPref("isInstall", "yes")
    }

    /**
     * The number is taken: status 1 offers to start again with another number, any other status
     * only closes the alert.
     */
    private fun showConfirmationAlertByOtherNumber(message: String, errorStatus: Int) {
        // A dialog is not shown on an activity that is finishing, because it no longer has a
        // window to attach to.
        if (isFinishing) return
        // An empty server message is replaced by the already-registered text with the phone number
        // filled in.
        val displayMsg = if (TextUtils.isEmpty(message))
            String.format(resources.getString(R.string.already_register_msg), verificationPhone) else message
        AlertDialog.Builder(context).setTitle("").setMessage(displayMsg).setCancelable(false)
            .setPositiveButton(resources.getString(android.R.string.yes)) { _, _ ->
                if (errorStatus == 1) {
                    if (CommanStoredPreferences.checkForPreferences(applicationContext, "classname")) {
                        CommanStoredPreferences.clearSentencePrefs(applicationContext, "classname")
                    }
                    session.createVerifictaionSession("IsVerified", 0)
                    session.createRegistrationSession("IsRegistered", 0)
                    session.createLoginSession("IsLoggedIn", 0)
                    session.createLoginSession(SessionManager.IS_REGISTRATION_PAGE, 0)
                    startActivity(Intent(applicationContext, MobileVerificationActivityKot::class.java))
                    finish()
                }
            }
            .setNegativeButton(resources.getString(android.R.string.no)) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored for all three request codes.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            SEARCH_COUNTRY_REQUEST -> {
                // The country picker returns a CountryListModel; setting it also clears the
                // address fields.
                val country = data.extras?.getSerializable("COUNTRY_DATA") as CountryListModel?
                if (country != null) setCountryListData(country.name)
            }
            REQUEST_IMAGE_GALLERY -> data.data?.let { uri ->
                val picked = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                if (picked != null) setProfileImage(viewModel.rotateImageIfRequired(context, picked, uri))
            }
            TAKE_PICTURE -> {
                // The camera returns a list of MultiMediaVO, and only the first path is used; it
                // is kept as the session's temporary image.
                @Suppress("UNCHECKED_CAST")
                val tags = data.extras?.getSerializable("imageTag") as ArrayList<MultiMediaVO>?
                val path = tags?.firstOrNull()?.originalImagePath
                if (!TextUtils.isEmpty(path)) {
                    session.saveTempImage(path)
                    BitmapFactory.decodeFile(path)?.let { setProfileImage(it) }
                }
            }
        }
    }

    /** Shows the photo and keeps it as JPEG, at most about 100 KB, for the registration request. */
    private fun setProfileImage(image: Bitmap) {
        // Compression starts at quality 20 and drops by 5 while the size in whole KB is above 100,
        // stopping at quality 10, so at most 20, 15 and 10 are tried. For example, 180 KB, then
        // 130 KB, then 105 KB keeps the 105 KB result.
        val bos = ByteArrayOutputStream()
        var quality = 20
        image.compress(Bitmap.CompressFormat.JPEG, quality, bos)
        // Integer division ignores the remainder, so up to 100 KB plus 1023 bytes counts as 100
        // and passes.
        while (bos.size() / 1024 > 100 && quality > 10) {
            bos.reset()
            quality -= 5
            image.compress(Bitmap.CompressFormat.JPEG, quality, bos)
        }
        byteArray = bos.toByteArray()
        bitmap = image
        binding.ivUserImage.setImageBitmap(image)
    }

    override fun onBackPressed() {
        // Exit needs a double tap, so one back press never leaves the form.
        ViewUtils.doubleTapExit(this)
    }

    /**
     * Request codes for onActivityResult; the three values differ, so each result reaches its own
     * branch.
     */
    companion object {
        private const val TAKE_PICTURE = 1
        private const val REQUEST_IMAGE_GALLERY = 2
        private const val SEARCH_COUNTRY_REQUEST = 1000
    }
}
