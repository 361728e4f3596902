/*
 * Runs a swipeable card questionnaire for one patient. On creation it binds the layout, hands the
 * intent extras to an injected view model, and reads the patient details and a doctor from it. It
 * then picks the monitoring language and observes the view model's category list. Each time that
 * list is emitted, the ViewPager adapter is rebuilt around it, and selecting a page may open a
 * workout screen. The view model calls back through SwipeCardListner for language, previous and
 * next. The language screen's result refreshes the label and the pages.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.torvovel.patientapp.R
import com.torvovel.patientapp.activities.WorkOutEntities
import com.torvovel.patientapp.activity.MonitoringLanguageSettingActivity
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.databinding.KotActivitySwipecardlayoutBinding
import com.torvovel.patientapp.entity.PatientEntity
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.EditTextValueListner
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.SwipeCardListner
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlWorkOut
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.CustomPagerAdapterKot
import com.torvovel.patientapp.kotlinmvvm.utils.showToastLong
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.EMRcommonCodeUtils
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.SessionManager
import com.torvovel.patientapp.vo.PtMobAppointmentVO
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import org.apache.commons.lang.StringUtils
import org.koin.android.ext.android.inject

class SwipeCardActivityKotNew : AppCompatActivity(),
    SwipeCardListner,
    EditTextValueListner {

    /**
     * Captured at construction as this activity; used for the session, preference reads and bundle
     * parsing.
     */
    val context: Context = this
    /**
     * Passed to the pager adapter. It comes from the "remote_consultation_doc" extra when that key
     * exists, otherwise from Helper.getDefaultDoctor().
     */
    var selectedDoctorObj: PtMobAppointmentVO? = null
    lateinit var binding: KotActivitySwipecardlayoutBinding
    private lateinit var mActivity: Activity
    private var customPagerAdapterKot: CustomPagerAdapterKot? = null
    /**
     * Overwritten on every onPageScrolled call; previous and next navigation read
     * viewpager.currentItem instead.
     */
    private var currentPosition = 0
    private var patientName = ""
    private var patientDob: String = ""
    var patientEntity: PatientEntity? = null
    var user: HashMap<String, String>? = null
    var session: SessionManager? = null
    var workOutEntities: ArrayList<WorkOutEntities>? = null
    private var patientId: Int = 0
    private var torvovelId = 0
    var swipeCardListner: SwipeCardListner? = null
    private var patientAgeInt: Int = 0
    /**
     * Language name handed to the adapter. initWidgets sets it, falling back to "english" when the
     * stored preference is empty, and updateLanguage overwrites it when the preference key exists.
     */
    private var monitoring_language = ""
    private var dbHelper: DbHelper? = null

    /**
     * Koin resolves the view model lazily, on first access in initWidgets.
     */
    private val viewModel: SwipeCardViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initWidgets, which reads it on its first line.
        binding = DataBindingUtil.setContentView(this, R.layout.kot_activity_swipecardlayout)
        initWidgets()
    }

    private fun initWidgets() {
        binding.viewmodel = viewModel

        // Registers this activity so the view model can reach onLanguageListner, onPreviousListner
        // and onNextListner.
        viewModel.swipeCardListner = this
        mActivity = this

        Helper.changeNotificatonBarColor(mActivity, Color.BLACK)
        session = SessionManager(context)
        user = session?.userDetails
        // Must be set before countPatientAge below, which receives it.
        dbHelper = DbHelper.getInstance(mActivity)

        val intent = intent
        val bundle = intent.extras
        // getBundleData runs only when extras exist, but the getters below are read in either
        // case.
        if (bundle!=null) {
            viewModel.getBundleData(bundle, context)
        }

        patientEntity = viewModel.patientEntity
        patientId = viewModel.patientId
        torvovelId =viewModel.torvovelId
        patientName = viewModel.patientName
        patientDob = viewModel.patientDob
        // Age is derived from the patient id through the database helper, not from patientDob.
        patientAgeInt = Helper.countPatientAge(patientId, dbHelper)

        if (bundle != null && bundle.containsKey("remote_consultation_doc")) {
            selectedDoctorObj = bundle!!.getSerializable("remote_consultation_doc") as PtMobAppointmentVO?
        } else {
            selectedDoctorObj = Helper.getDefaultDoctor()
        }

        // Resizes the window when the soft keyboard opens, making room for the input method.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        monitoring_language =  if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context,
                "monitoring_language"))) {
            CommanStoredPreferences.getSentenceStringPref(context,
                "monitoring_language")
        } else {
            "english"
        }

        // Runs before the observer is set, so the adapter is still null here and only the label is
        // updated.
        updateLanguage()
        setUpObserver()

    }


    /**
     * Registered as a property initialiser, so registration happens before the activity starts, as
     * the Activity Result API requires. updateLanguage runs only for RESULT_OK with a non-null
     * data intent.
     */
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->

        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null) {
                updateLanguage()
            }
        }
    }

     /**
      * Runs on every emission of the category list. Each call builds a new adapter and adds
      * another page change listener. The list must be non-empty, because element 0 is marked
      * selected before anything else.
      */
     private fun setViewPagerAdapter(categoryItemNameList: ArrayList<CategoryItemName>) {
         categoryItemNameList[0].isListSelected = true

         binding.viewpager.setEnabledSwipe(true)
         binding.viewpager.offscreenPageLimit = 0

         // The adapter receives this activity twice, plus the current language, date of birth, age
         // and the selected doctor.
         customPagerAdapterKot = object : CustomPagerAdapterKot(this, categoryItemNameList,  monitoring_language, patientDob, patientAgeInt, this, selectedDoctorObj!!) {

             override fun changedNextButtonLabel(position: Int, categoryItemName: CategoryItemName?) {
                 TODO("Not yet implemented")
             }

             override fun addAndRemoveNextQuestionParent(forData: String, position: Int, isAdd: Boolean, nextQuestion: String?) {
             }

             override fun setCurrentQuestionResponse(nextQuestion: String?) {
                 TODO("Not yet implemented")
             }

             override fun openEvdabexKardia() {}

             // Paints the next button green when active and grey otherwise, using colour resources
             // as the background.
             override fun changeNextButtonLabelParent(isActive: Boolean) {
                 if (isActive) {
                     binding.txtNext.background = getDrawable(R.color.fluorescent_sea_green)
                 } else {
                     binding.txtNext.background = getDrawable(R.color.new_grey)
                 }
             }

             override fun getNextQuestion(
                 questionId: String?,
                 currentPosition: Int,
                 addFlag: Boolean,
                 selectedItemName: String?
             ) {
                 TODO("Not yet implemented")
             }

         }

         binding.viewpager.adapter = customPagerAdapterKot

         binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
             override fun onPageScrollStateChanged(state: Int) {}

             override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                 currentPosition = position
             }

             // Looks up the selected card by position in the view model's current list and passes
             // that list's size along.
             override fun onPageSelected(position: Int) {

                 checkDeviceAvailability(viewModel.categoryItemNameMutable.value!![position], true, viewModel.categoryItemNameMutable.value!!.size)

                 }
         })

     }






    /**
     * Opens the language setting screen; the result comes back through resultLauncher.
     */
    fun getActivityForResult() {
        val intent = Intent(mActivity, MonitoringLanguageSettingActivity::class.java)
        resultLauncher.launch(intent)
    }

    /**
     * Does nothing unless the preference key exists. It capitalises the first letter for display,
     * for example "english" becomes "English". It then redraws existing pages so they pick up the
     * new language.
     */
    private fun updateLanguage() {
        if (CommanStoredPreferences.checkForPreferences(applicationContext, resources.getString(R.string.monitoring_language_key))) {
            monitoring_language =  CommanStoredPreferences.getSentenceStringPref(applicationContext, resources.getString(R.string.monitoring_language_key))

            val b = StringBuilder()
            val firstChar = monitoring_language.substring(0, 1)
            b.append(firstChar.uppercase(Locale.getDefault()))
            b.append(monitoring_language.substring(1))

            binding.txtSelectLanguage.text = b.toString()
            if (null != customPagerAdapterKot) {
                customPagerAdapterKot?.notifyDataSetChanged()
            }
        }
    }

    override fun onLanguageListner() {
        getActivityForResult()
    }

    override fun onPreviousListner() {
        // Steps back one page with smooth scrolling; ViewPager clamps indexes outside 0 to count -
        // 1.
        binding.viewpager.setCurrentItem(binding.viewpager.currentItem - 1,true)
     }

    override fun onNextListner() {
        // Steps forward one page with smooth scrolling, clamped at the last page.
        binding.viewpager.setCurrentItem(binding.viewpager.currentItem + 1,true)
    }

    private fun setUpObserver() {
        // The observer is bound to this activity's lifecycle, so emissions arrive only while it is
        // at least started.
        viewModel.categoryItemNameMutable.observe(this){categoryItemNameList ->

            setViewPagerAdapter(categoryItemNameList!!)
            }
    }

    /**
     * Blank input returns true, and input that is only a dot returns false. When both bounds are
     * present, all three values are parsed as doubles. A positive minimum gives an inclusive
     * range, so min 5, max 10 and input 5 is valid. A minimum of zero or less makes the lower
     * bound exclusive, so min 0 and input 0 toasts "greater than 0.0" and returns false. A parse
     * failure shows a toast and returns false.
     */
    private fun validationInput(itemName: String, minValue: String, maxValue: String, editTextValue: String): Boolean {

        var isDataValid = false

        if (StringUtils.isBlank(editTextValue)) {
            return true
        } else if (EMRcommonCodeUtils.onlyDotEntered(editTextValue)) {
            showToastShort(applicationContext, "Please enter b/w $minValue to $maxValue for $itemName")
            return false
        }

        // When either bound is blank, isDataValid keeps its initial false.
        if (StringUtils.isNotBlank(minValue) && StringUtils.isNotBlank(maxValue)) {
            try {
                val tmpMinVal = minValue.toDouble()
                val tmpMaxVal = maxValue.toDouble()
                val inputDoubleValue = editTextValue.toDouble()
                isDataValid = true
                if (tmpMinVal > 0) {
                    if (!(inputDoubleValue >= tmpMinVal && inputDoubleValue <= tmpMaxVal)) {
                        if (inputDoubleValue <= tmpMinVal) {
                            showToastLong(applicationContext, "$itemName  value should be greater than $tmpMinVal")
                        } else if (inputDoubleValue > tmpMaxVal) {
                            showToastLong(applicationContext, "$itemName value should be less than $tmpMaxVal")
                        }
                        isDataValid = false
                    }
                } else {
                    if (!(inputDoubleValue > tmpMinVal && inputDoubleValue <= tmpMaxVal)) {
                        if (inputDoubleValue <= tmpMinVal) {
                            showToastLong(applicationContext, "$itemName  value should be greater than $tmpMinVal")
                        } else if (inputDoubleValue > tmpMaxVal) {
                            showToastLong(applicationContext, "$itemName value should be less than $tmpMaxVal")
                        }
                        isDataValid = false
                    }
                }
            } catch (exception: Exception) {
                showToastLong(applicationContext, "Please enter correct input value for $itemName between $minValue and $maxValue")
                isDataValid = false
            }
        }
        return isDataValid
    }

    /**
     * These hold only the latest card's values, because each onEditTextValue call overwrites all
     * four.
     */
    private var minValueStr = ""
    private var maxValueStr = ""
    private var itemNameStr = ""
    private var valueStr = ""

    override fun onEditTextValue(categoryItemName: CategoryItemName, editTextValue: String) {
        minValueStr = categoryItemName.minValue
        maxValueStr = categoryItemName.maxValue
        itemNameStr = categoryItemName.itemName
        valueStr = editTextValue
     }

    fun addAndRemoveNextQuestionBasedOnForData(forData: String, currentPosition: Int, isAdd: Boolean) {}

    /**
     * Acts only when uiControl is non-empty and equals "ex", ignoring case.
     */
    private fun checkDeviceAvailability(categoryItemName: CategoryItemName, isFromViewPager: Boolean, totalSizeofCategoryList: Int) {


        if (!TextUtils.isEmpty(categoryItemName.uiControl)) {
            if (categoryItemName.uiControl.equals("ex", ignoreCase = true)) {
                // navigate to workoutUI Controller
                navigateToWorkoutActivity(categoryItemName, totalSizeofCategoryList)
            }
        }
    }

    /**
     * Packs the patient, back and origin flags, the card's itemName as header, the card count and
     * workOutEntities into the extras. SINGLE_TOP reuses the workout activity if it is already on
     * top of the stack.
     */
    private fun navigateToWorkoutActivity(categoryItemName: CategoryItemName, cardsListSize: Int) {
        val bundle = Bundle()
        bundle.putSerializable("family_patient", patientEntity)
        bundle.putBoolean("backStatus", true)
        bundle.putBoolean("fromSwipeCard", true)
        bundle.putString("header", categoryItemName.itemName)
        bundle.putInt("cards_list_size", cardsListSize)
        bundle.putSerializable("workoutData", workOutEntities)
        val intent = Intent(mActivity, UIControlWorkOut::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtras(bundle)
        startActivityForResult(intent, 100020)
    }

}
