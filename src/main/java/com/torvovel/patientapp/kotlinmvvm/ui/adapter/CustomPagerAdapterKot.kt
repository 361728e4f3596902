/*
 * Builds the pages of a question-by-question ViewPager, one page per CategoryItemName in
 * categoryItem. instantiateItem inflates a shared page layout, sets the title, fills a weight-unit
 * spinner from a JSON asset and the stored unit preference, then chooses a control builder by the
 * item's uiControl string and adds its view to the page frame. The controls report back through
 * anonymous overrides that either write the changed item into categoryItem at that page's index or
 * forward to abstract navigation hooks that a subclass implements. Typed text goes out through
 * onEditText to the EditTextValueListner given at construction.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.torvovel.patientapp.R
import com.torvovel.patientapp.cards.NewDateCardKot
import com.torvovel.patientapp.databinding.CustomPagerAdapterBinding
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.EditTextListner
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.EditTextValueListner
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.WeightTypeListModel
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.BloodPressureUIControl
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.EditTextUIControl
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlBloodSugarLevel
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlButton
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlCardG
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlECG
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlGroupRadioOpt
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlGroupSelection
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlGroupsSystems
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlImageSelectionCard
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlMcomp
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlMinusPlus
import com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller.UIControlRatingCards
import com.torvovel.patientapp.kotlinmvvm.utils.Constants
import com.torvovel.patientapp.kotlinmvvm.utils.UtilsClass
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.vo.PtMobAppointmentVO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Abstract because page navigation (next question, button label, adding or removing follow-up
 * questions) is left to the subclass; the adapter also acts as the EditTextListner handed to every
 * EditTextUIControl it builds.
 */
abstract class CustomPagerAdapterKot(mContext: Context,categoryItem: ArrayList<CategoryItemName>, selectedLanguage: String, patientDob: String, patientAge: Int, editTextValuelistner: EditTextValueListner, selectedDoctorObj: PtMobAppointmentVO) : PagerAdapter(), EditTextListner {
    var mContext: Context
    val editTextValuelistner : EditTextValueListner
    var patientAge: Int
    var patientDob: String
    /**
     * Holds one weight unit name for the whole adapter, not one per page, so a choice on any
     * page's spinner is what every page sees.
     */
    var weightType: String
    /**
     * Replaced with the parsed asset list each time a page is built; indexes into it must line up
     * with the spinner adapter built from the same list.
     */
    private var weightTypesList : List<WeightTypeListModel> = ArrayList()
    /**
     * Updated only by setPrimaryItem, so it is the page last shown as primary; the getNextQuestion
     * calls below receive this value, while the control builders receive the position of the page
     * being built.
     */
    private var currentPosition = 0
    private val layoutInflater: LayoutInflater
    /**
     * Shared with the anonymous controls, which replace entries in place so the subclass reads the
     * answered items from this same list.
     */
    lateinit var categoryItem: ArrayList<CategoryItemName>
    var selectedLanguage = ""
    val selectedDoctorObj: PtMobAppointmentVO
    init {
        this.selectedLanguage = ""
        weightType = ""
        this.patientDob = ""
        this.categoryItem = categoryItem
        this.mContext = mContext
        this.selectedLanguage = selectedLanguage
        this.patientDob = patientDob
        this.editTextValuelistner = editTextValuelistner
        this.patientAge = patientAge
        this.selectedDoctorObj = selectedDoctorObj
        // The inflater is fetched once here and reused for every page that instantiateItem
        // inflates.
        layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * The page count follows the list size, so items added to or removed from categoryItem only
     * take effect after notifyDataSetChanged.
     */
    override fun getCount(): Int {
        return categoryItem.size
    }

    /**
     * The page object returned by instantiateItem is the page's root view itself, so an identity
     * check is all the pager needs.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return any === view
    }

    /**
     * Works because the object passed back is the root view that instantiateItem added to the
     * container.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Runs whenever the pager settles on a page, keeping currentPosition equal to the visible page
     * index.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        currentPosition = position
    }

    override fun getItemPosition(obj: Any): Int {

        // Returning POSITION_NONE makes notifyDataSetChanged rebuild pages already created, so
        // each page shows the question now at its index.
        return POSITION_NONE
    }

    /**
     * Navigation hooks for subclasses; the control callbacks below forward to them, passing
     * question ids, page positions and add/remove flags.
     */
    abstract fun setCurrentQuestionResponse(nextQuestion: String?)
    abstract fun getNextQuestion(questionId: String?, currentPosition: Int, addFlag: Boolean, selectedItemName: String?)
    abstract fun changedNextButtonLabel(position: Int, categoryItemName: CategoryItemName?)
    abstract fun changeNextButtonLabelParent(isActive: Boolean)
    abstract fun addAndRemoveNextQuestionParent(forData: String, position: Int, isAdd: Boolean, nextQuestion: String?)
    abstract fun openEvdabexKardia()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with attachToRoot false and added by hand on the next lines, so the view is in
        // the container exactly once before it is returned.
        val binding: CustomPagerAdapterBinding = DataBindingUtil.inflate(layoutInflater, R.layout.custom_pager_adapter, container, false)
        // The root is tagged with its page index so other code can match a view to a position.
        binding.root.tag = position
        container.addView(binding.root)
        val categoryItem = categoryItem[position]
        binding.itemName.text = categoryItem.itemName
        // The unit spinner is hidden by default and shown only for the Weight text field below.
        binding.spinnerfl.visibility = View.GONE
        val spinner: Spinner = binding.spinner
        // Must run before the restore step, because that step searches weightTypesList and sets
        // the spinner's selection from it.
        createWeightTypList(spinner)
        // Restore the saved weight unit, otherwise take the spinner's current one
        if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(mContext,Constants.WEIGHTTYPE))) {
            // Example: if the stored name matches the third list entry, the loop finds it and the
            // spinner is set to index 2; if no entry matches, the spinner keeps its default item,
            // yet weightType still holds the stored name.
            weightType = CommanStoredPreferences.getSentenceStringPref(mContext,Constants.WEIGHTTYPE).toString()
            var model: WeightTypeListModel? = null
            for (dashboardModel in weightTypesList){
                if (dashboardModel.name == CommanStoredPreferences.getSentenceStringPref(mContext,Constants.WEIGHTTYPE)){
                    model = dashboardModel
                    break
                }
            }
            if (model != null) {
                binding.spinner.setSelection(weightTypesList.indexOf(model))}
        } else {
            // With no stored unit, the spinner's current item is used; after setAdapter with a
            // non-empty list that is item 0.
            weightType = weightTypesList.get(binding.spinner.selectedItemPosition).name
        }

        // The listener is attached after the restore step, and each later selection overwrites
        // both weightType and the stored preference.
        spinnerSelection(binding.spinner)

        var uiControl = categoryItem.uiControl
        // An item with a null or empty uiControl is shown as a plain text field; a value that
        // matches no branch leaves the page with only its title.
        if (TextUtils.isEmpty(uiControl)) {
            uiControl = "EditText"
        }
        Log.d("CustomPagerAdapter_kot_1", "==uiControl==$uiControl")
        when (uiControl) {
            "RatingBar" -> {
                val uIControlRatingCards = object: UIControlRatingCards(mContext, categoryItem, position) {
                    override fun setCategoryItemValue(categoryItemValue: CategoryItemName?) {
                        // Writes the rated item back at this page's index, replacing the original
                        // entry in the shared list.
                        this@CustomPagerAdapterKot.categoryItem[position] = categoryItemValue!!
                    }
                }
                binding.framelayout.addView(uIControlRatingCards.initiateView())
            }
            "EditText" -> {
                val name: String? = categoryItem.itemName
                val itemName = name

                // Blood pressure is recognised by item name only (either English label or the
                // escaped third name) and gets a dedicated two-value control instead of a single
                // text field.
                if(((itemName?.equals("Blood Pressure")) == true) || ((itemName?.equals("BP") ==true))
                    ||(itemName?.equals("\u0930\u0915\u094d\u0924 \u091a\u093e\u092a") == true)
                ){
                    val bloodPressureUIControl = BloodPressureUIControl(mContext, categoryItem!!)
                    binding.framelayout.addView(bloodPressureUIControl.createEditTextBloodPressureView())
                }else {
                    // Passing this makes onEditText below the receiver of the field's text
                    // changes.
                    val editTextUIControl = EditTextUIControl(mContext, categoryItem, this)
                    binding.framelayout.addView(editTextUIControl.createEditTextView())
                    // Only an item named exactly Weight shows the unit spinner next to its text
                    // field.
                    if ((categoryItem.itemName == "Weight")) {
                        binding.spinnerfl.visibility = View.VISIBLE
                    }
                }
            }
            "groupSelection" -> {
                val uIControlGroupSelection = object :  UIControlGroupSelection(mContext, categoryItem, position) {

                }
                binding.framelayout.addView(uIControlGroupSelection.initiateView())
            }

            "multiEditText" ->{
                val uIControlCardG = object : UIControlCardG(mContext, categoryItem, position) {

                    override fun setCurrentQuestionResponseFromView(questionName: String) {
                        setCurrentQuestionResponse(questionName)
                    }

                    override fun changeNextButtonLevel(position: Int, categoryItem: CategoryItemName?) {
                        TODO("Not yet implemented")
                    }

                    override fun addAndRemoveNextQuestion(question: String?, isAdd: Boolean, nextQuestion: String?) {
                        // Follow-up questions are added or removed through getNextQuestion, using
                        // currentPosition as the page index.
                        getNextQuestion(question,currentPosition,isAdd, nextQuestion)
                    }

                    override fun refreshParentAdapter() {
                        // Refreshes the page count and rebuilds existing pages, because
                        // getItemPosition reports them as changed.
                        notifyDataSetChanged() }

                    override fun addOtherOptionFromView(position: Int, otherAdapter: Any?, system_otherRemarksRV: RecyclerView, adapterPosition: Int?) {
                        TODO("Not yet implemented")
                    }
                }
                binding.framelayout.addView(uIControlCardG.initiateView())
            }
            "groupRadioOpt" -> {
                val uIControlGroupRadioOpt = object : UIControlGroupRadioOpt(mContext, categoryItem, position) {

                    override fun changeNextButtonLabel(isActive: Boolean) {
                        // Radio-option and mcomp controls delegate both the next-button state and
                        // question add/remove to the subclass hooks, unchanged.
                        changeNextButtonLabelParent(isActive)
                    }

                    override fun addAndRemoveNextQuestion(question: String, position: Int, isAdd: Boolean, nextQuestion: String) {
                        addAndRemoveNextQuestionParent(question, position, isAdd, nextQuestion)
                    }

                }
                binding.framelayout.addView(uIControlGroupRadioOpt.initiateView())
            }

            "mcomp" -> {
                val uIControlMcomp = object : UIControlMcomp(mContext, categoryItem, position) {

                    override fun changeNextButtonLabel(isActive: Boolean) {
                        changeNextButtonLabelParent(isActive)
                    }

                    override fun addAndRemoveNextQuestion(question: String, position: Int, isAdd: Boolean, nextQuestion: String) {
                        addAndRemoveNextQuestionParent(question, position, isAdd, nextQuestion)
                    }

                    override fun onClickItem(categoryItem: CategoryItemName) {
                        // The clicked item replaces the entry at this page's index, so the
                        // selection survives after this page is destroyed.
                        this@CustomPagerAdapterKot.categoryItem[position] = categoryItem
                    }
                }
                binding.framelayout.addView(uIControlMcomp.initiateView())
            }

            "Groups" -> {
                val uIControlGroups = object : UIControlGroupsSystems(mContext, categoryItem, position) {

                }
                binding.framelayout.addView(uIControlGroups.initiateView())
            }

            "mp" -> {
                // The minus/plus control hides the shared title, presumably because it shows its
                // own label.
                binding.itemName.visibility = View.GONE
                val uIControlMcomp = object : UIControlMinusPlus(mContext, categoryItem, position) {

                }
                binding.framelayout.addView(uIControlMcomp.initiateView())
            }

            "ECG" -> {
                val uIControlECG = object : UIControlECG(mContext, categoryItem, position) {
                    override fun openAliveCoreCardia() {
                    }
                }
                binding.framelayout.addView(uIControlECG.initiateView())
            }
            "bg" -> {
                Log.d("CustomPagerAdapter_kot_2", "==uiControl==$uiControl")
                val uIControlECG = object : UIControlBloodSugarLevel(mContext, categoryItem, position) {
                    override fun setValuesForSaving(categoryItem: CategoryItemName?) {
                    }
                }
                binding.framelayout.addView(uIControlECG.initiateView())
            }

            "Button" -> {
              // The Button control is the only one given the selected appointment object, and it
              // is built directly rather than as an anonymous subclass.
              val  uIControlECG = UIControlButton(mContext, categoryItem,selectedDoctorObj)
                binding.framelayout.addView(uIControlECG.createEditTextBloodPressureView())
            }

            "Card_I" ->{
                val  uIControlImageSelectionCard = object : UIControlImageSelectionCard(mContext, categoryItem) {

                }
                binding.framelayout.addView(uIControlImageSelectionCard.initiateView())
            }
            "date" ->{
                val  midInfantDate = object : NewDateCardKot(mContext, categoryItem) {
                    override fun setCategoryItemValue(categoryItem: CategoryItemName?) {
                        // A follow-up question is requested only when the item has a nextQuestion;
                        // isSelected picks between adding it (true) and removing it (false), and
                        // questionId is passed as the selected item name.
                        if (!TextUtils.isEmpty(categoryItem!!.nextQuestion)) {
                            if (categoryItem.isSelected) {
                                getNextQuestion(categoryItem.nextQuestion, currentPosition, true, categoryItem.questionId)
                            } else {
                                getNextQuestion(categoryItem.nextQuestion, currentPosition, false, categoryItem.questionId)
                            }
                        }
                        // Stored even when there is no nextQuestion, so the chosen date is always
                        // kept in the shared list.
                        this@CustomPagerAdapterKot.categoryItem[position] = categoryItem
                    }

                }
                binding.framelayout.addView(midInfantDate.initiateView())
            }
        }
        return binding.root
    }

    override fun onEditText(categoryItemName: CategoryItemName, editTextValue: String) {
        // Relays text from any EditTextUIControl page straight to the listener supplied by the
        // owner, with the item it belongs to.
        editTextValuelistner.onEditTextValue(categoryItemName,editTextValue)
    }

    private fun createWeightTypList(spinner: Spinner) {
        // Reads weightTypes.json from the app assets and parses it into a list; the spinner's
        // adapter is built from that same list, so their indexes match.
        val jsonFileString = UtilsClass().getJsonDataFromAsset(mContext, "weightTypes.json")
        val gson = Gson()
        val listPersonType = object : TypeToken<List<WeightTypeListModel>>() {}.type

        weightTypesList = gson.fromJson(jsonFileString, listPersonType)
        val langAdapter = WeightListAdapter(mContext,weightTypesList)
        spinner.setAdapter(langAdapter)
    }

    public fun spinnerSelection(spinnerView: Spinner){
        spinnerView.onItemSelectedListener = (object  : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The spinner position indexes weightTypesList directly, which is correct only
                // while the spinner's adapter was built from this list.
                weightType = weightTypesList.get(position).name
                // Saving the name in preferences lets the next page built, or the next session,
                // restore the same unit in instantiateItem.
                CommanStoredPreferences.setSentenceStringPref(mContext,Constants.WEIGHTTYPE, weightTypesList.get(position).name)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
    }


}
