/*
 * Builds the view for one grouped-selection question and lays out its answer options. initiateView
 * inflates the list layout, reads the stored monitoring language if one exists, creates the
 * self-monitoring helper for the item's patient, and then calls setAdapter. setAdapter attaches a
 * vertical RecyclerView backed by a GroupSelectionAdapterKot over the item's subitems. The inner
 * view holder binds one sub-item by placing its options in rows of two TextViews and coloring each
 * by its selected state. A tap toggles a single selection among those options, writes the result
 * into the sub-item and the main item, and then calls the selection and next-button hooks.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlGroupSelectionBinding
import com.torvovel.patientapp.databinding.UiControlGroupSelectionListBinding
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.GroupSelectionAdapterKot
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.Helper
import org.apache.commons.lang.StringUtils

/**
 * mCategoryItemName is the question being shown; its subitems feed the list and its patientId is
 * used for the self-monitoring helper.
 */
open class UIControlGroupSelection(var mContext: Context, var mCategoryItemName: CategoryItemName, var parentPosition: Int) {
    /**
     * Stays empty unless the monitoring language key is stored; it is read before setAdapter runs,
     * so the adapter and every label lookup get the stored value.
     */
    var monitoringLanguage :String =""
    /**
     * Null until setAdapter assigns the anonymous adapter subclass.
     */
    var groupSelectionAdapterKot: GroupSelectionAdapterKot? = null
    /**
     * Assigned only by initiateView; reading it earlier throws
     * UninitializedPropertyAccessException, so setAdapter and any outside access must come after
     * that call.
     */
    lateinit var binding: UiControlGroupSelectionListBinding
    /**
     * Taken from the context's system service once, when the object is built, and used for every
     * inflate.
     */
    private val layoutInflater: LayoutInflater =
        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            /**
             * Null until initiateView builds it for the current mCategoryItemName.patientId, so it
             * reflects the item passed to the constructor.
             */
            var drPtSelfMonitoringInterface: DrPtSelfMonitoringInterfaceImpl? =
        null

    /**
     * Must run before any other use of binding; each call inflates a new layout, replaces binding,
     * and returns a fresh root.
     */
    fun initiateView(): View {
        // No parent is given and attachToRoot is false, so the caller must add the returned root
        // to its own container.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.ui_control_group_selection_list, null, false)
        binding.rvListData


        // The preference is read only when the key exists; otherwise monitoringLanguage keeps its
        // current value, which is empty on a new instance.
        if (CommanStoredPreferences.checkForPreferences(
                mContext,
                mContext.getResources().getString(R.string.monitoring_language_key)
            )
        ) {
            monitoringLanguage = CommanStoredPreferences.getSentenceStringPref(
                mContext,
                mContext.getResources().getString(R.string.monitoring_language_key)
            )
        }
        // A new helper is created on every initiateView call, replacing any earlier one.
        drPtSelfMonitoringInterface = DrPtSelfMonitoringInterfaceImpl(
            mContext,
            mCategoryItemName.patientId
        )

        // Comes last because the adapter constructor takes monitoringLanguage, which must already
        // hold the stored value.
        setAdapter()
        return binding.root
    }

    /**
     * Creates the layout manager and the adapter, then hands both to the RecyclerView inflated in
     * initiateView.
     */
    private fun setAdapter() {



     // A vertical LinearLayoutManager stacks one row per sub-item.
     val   layoutManager=LinearLayoutManager(mContext)
        layoutManager.orientation=RecyclerView.VERTICAL
        // The adapter receives the subitems list and the parent item itself, along with the
        // language; all four hooks are overridden with empty bodies, so any adapter calls to them
        // have no effect here.
        groupSelectionAdapterKot=object :GroupSelectionAdapterKot(mContext,mCategoryItemName.subitems,mCategoryItemName,monitoringLanguage){
            // With an empty body, a selection in this list adds or removes no follow-up question
            // through this object.
            override fun addAndRemoveNextQuestion(
                question: String?,
                addFlag: Boolean,
                selectedItemName: String?
            ) {

            }

            override fun setCurrentQuestionResponseFromView(nextQuestion: String?) {

            }

            // Empty, so the next-button label is not changed from here.
            override fun changeNextButtonLevel(
                position: Int,
                categoryItemName: CategoryItemName?
            ) {

            }

            // Empty, so no parent adapter is refreshed from here.
            override fun refreshParentAdapter() {

            }


        }
        // The adapter is set before the layout manager; both must be in place before the
        // RecyclerView can lay out rows.
        binding.rvListData.adapter=groupSelectionAdapterKot
        binding.rvListData.layoutManager=layoutManager



    }

    // The holder below works on the adapter's list, parent item and hooks.
    private val mCategoryItemNameList get() = groupSelectionAdapterKot!!.mCategoryItemNameList
    private val mainCategoryItemName get() = groupSelectionAdapterKot!!.mainCategoryItemName
    private fun addAndRemoveNextQuestion(question: String?, addFlag: Boolean, selectedItemName: String?) =
        groupSelectionAdapterKot!!.addAndRemoveNextQuestion(question, addFlag, selectedItemName)
    private fun changeNextButtonLevel(position: Int, categoryItemName: CategoryItemName?) =
        groupSelectionAdapterKot!!.changeNextButtonLevel(position, categoryItemName)
    private fun checkSelectionMainCategoryItem(list: ArrayList<CategoryItemName>) =
        groupSelectionAdapterKot!!.checkSelectionMainCategoryItem(list)
    private fun setSelectionInCardDItems(itemLinearLayout: LinearLayout, selectedTextViewId: Int, isSelected: Boolean) =
        groupSelectionAdapterKot!!.setSelectionInCardDItems(itemLinearLayout, selectedTextViewId, isSelected)

    /**
     * Inner, so bind can read mContext and monitoringLanguage from the enclosing instance; the
     * wrapped binding supplies itemLayout, where option rows are added, and txtDisease, which
     * shows the title.
     */
    inner class UIControlGroupSelectionViewHolder(private val uiControlGroupSelectionBinding:UiControlGroupSelectionBinding ): RecyclerView.ViewHolder(
        uiControlGroupSelectionBinding.root)
    {
        /**
         * position selects the sub-item and is passed back unchanged to changeNextButtonLevel
         * whenever an option is tapped.
         */
        fun bind(position: Int) {
            val categoryItemName: CategoryItemName = mCategoryItemNameList[position]
            // This is a new list, but its elements are the same OptionValue objects, so changes to
            // isOptionSelected in the click handlers reach the sub-item's own options.
            val optionValue: MutableList<CategoryItemName.OptionValue> = java.util.ArrayList<CategoryItemName.OptionValue>()

            optionValue.addAll(categoryItemName.optionValue)


            // nodeListCount is the total number of options and bounds k, the running option index
            // shared by both columns of every row.
            val nodeListCount = optionValue.size


            // Options are shown two per row
            var childCount = optionValue.size / 2

            // Rounds up, so an odd count gets one extra row for the last option; 5 options give
            // 5/2 = 2 rows, plus 1, for 3 rows.
            if (optionValue.size % 2 != 0) childCount++

            var k = 0

            // With no options, childCount is 0, so no rows are added and only the title is set.
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    // Each row is a full-width horizontal LinearLayout that holds one or two
                    // option views.
                    val linearLayout = LinearLayout(mContext)
                    linearLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                    linearLayout.orientation = LinearLayout.HORIZONTAL
                    // Guards the first column; k counts options already placed, so it is less than
                    // nodeListCount whenever an option remains.
                    if (k < nodeListCount) {
                        val patientThemeCategoryItem: CategoryItemName.OptionValue =
                            optionValue.get(k)
                        val textView = TextView(mContext)
                        TextViewCompat.setTextAppearance(
                            textView,
                            android.R.style.TextAppearance_Medium
                        )

                        // The selected state sets the background and text color only when the view
                        // is built; a tap does not restyle it here and passes the view id to
                        // setSelectionInCardDItems instead.
                        if (patientThemeCategoryItem.isOptionSelected) {
                            println("Line70==============================")
                            textView.background =
                                (mContext.resources.getDrawable(R.drawable.grey_line))
                            textView.setTextColor(
                                mContext.resources.getColor(
                                    R.color.appointment_button_color
                                )
                            )
                        } else {
                            println("Line74==============================")
                            textView.background =
                                (mContext.resources.getDrawable(R.drawable.grey_cursor))
                            textView.setTextColor(
                                mContext.resources.getColor(
                                    android.R.color.white
                                )
                            )
                        }

                        // The shown text comes from Helper.getItemOfLanguage, called with the
                        // option's regionalOptionLanguage, monitoringLanguage, and displayLabel as
                        // the fallback.
                        textView.text = Helper.getItemOfLanguage(
                            patientThemeCategoryItem.regionalOptionLanguage,monitoringLanguage,patientThemeCategoryItem.displayLabel)


                        // The view id is the 1-based index of the option in the list
                        textView.id = ++k
                        val layoutParams: LinearLayout.LayoutParams

                        // After the increment, k equals nodeListCount only when this first-column
                        // view is the last option, which happens only with an odd count. With 5
                        // options, the third row's view gets id 5 and uses wrap_content. With 4
                        // options, id 3 is not 4, so it takes weight 1.
                        if (k == nodeListCount) {
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )

                        } else {
                            // Zero width with weight 1 splits the row evenly with the
                            // second-column view.
                            layoutParams = LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                            )
                        }


                        // The 10-unit margins are raw pixels, since the LayoutParams API takes
                        // pixels and not dp.
                        layoutParams.setMargins(10, 10, 10, 10)
                        textView.layoutParams = layoutParams
                        // The click reads textView.id - 1 as the index into optionValue; a view
                        // with id 3 maps to the third option. Tapping an unselected option selects
                        // it and clears all others. Tapping the selected one clears everything, so
                        // at most one option is selected at a time.
                        textView.setOnClickListener(View.OnClickListener { v ->
                            if (!optionValue[textView.id - 1].isOptionSelected) {
                                // Each option that is deselected has its nextQuestion, if any,
                                // passed to addAndRemoveNextQuestion with false, tagged with the
                                // main item's questionId, before the new option is added.
                                for (i in optionValue) {
                                    if (i.isOptionSelected) {
                                        i.isOptionSelected = false
                                        if (!TextUtils.isEmpty(i.nextQuestion)) {
                                            addAndRemoveNextQuestion(
                                                i.nextQuestion,
                                                false,
                                                mainCategoryItemName.questionId
                                            )
                                        }
                                    }
                                }
                                // The flag is set only after the loop; setting it first would let
                                // the loop clear it again.
                                optionValue[textView.id - 1].isOptionSelected = true


                                // The follow-up question is added only when the chosen option has
                                // a non-empty nextQuestion.
                                if (!TextUtils.isEmpty(optionValue[textView.id - 1].nextQuestion)) {
                                    addAndRemoveNextQuestion(
                                        optionValue[textView.id - 1].nextQuestion,
                                        true,
                                        mainCategoryItemName.questionId
                                    )
                                }


                                categoryItemName.isSelected = true
                                categoryItemName.isAlertFlag =
                                    optionValue[textView.id - 1].isAlertFlag
                                categoryItemName.value =
                                    optionValue[textView.id - 1].displayLabel
                                // inputValue stores the zero-based option index as a float;
                                // tapping the view with id 3 stores 2.0.
                                categoryItemName.inputValue = (textView.id - 1).toFloat()
                                categoryItemName.inputDisplayLabel =
                                    optionValue[textView.id - 1].displayLabel
                                categoryItemName.regionalOptionLanguage =
                                    optionValue[textView.id - 1].regionalOptionLanguage


                            } else {
                                // This branch runs when the tapped option is already selected, so
                                // the loop clears it as well as any other selected option.
                                for (i in optionValue) {
                                    if (i.isOptionSelected) {
                                        i.isOptionSelected = false
                                        if (!TextUtils.isEmpty(i.nextQuestion)) {
                                            addAndRemoveNextQuestion(
                                                i.nextQuestion,
                                                false,
                                                mainCategoryItemName.questionId
                                            )
                                        }
                                    }
                                }
                                // The tapped option is cleared explicitly, and its nextQuestion is
                                // passed with false, after the loop has already handled the same
                                // option.
                                optionValue[textView.id - 1].isOptionSelected = false

                                if (!TextUtils.isEmpty(
                                        optionValue[textView.id - 1].nextQuestion
                                    )
                                ) {
                                    addAndRemoveNextQuestion(
                                        optionValue[textView.id - 1].nextQuestion,
                                        false, mainCategoryItemName.questionId
                                    )
                                }


                                // These reset values mark the sub-item as unanswered: no alert, an
                                // empty label, and index 0.
                                categoryItemName.isSelected = false
                                categoryItemName.isAlertFlag = false
                                categoryItemName.value = ""
                                categoryItemName.inputValue = 0f
                                categoryItemName.inputDisplayLabel = ""
                                categoryItemName.regionalOptionLanguage = null
                            }
                            // When checkSelectionMainCategoryItem passes for the whole sub-item
                            // list, the main item's value becomes the tapped option's label, even
                            // after a deselect; otherwise it is cleared.
                            if (checkSelectionMainCategoryItem(mCategoryItemNameList)) {
                                mainCategoryItemName.value =
                                    optionValue[textView.id - 1].displayLabel
                            } else {
                                mainCategoryItemName.value = ""
                            }

                            // The main item's isSelected is recomputed only when its notes are
                            // blank; non-blank notes leave it unchanged.
                            if (StringUtils.isBlank(mainCategoryItemName.notes)) mainCategoryItemName.isSelected =
                                checkSelectionMainCategoryItem(mCategoryItemNameList)
                            // Receives the row container, the tapped view's id, and the sub-item's
                            // new selection state after all model fields are updated.
                            setSelectionInCardDItems(
                                uiControlGroupSelectionBinding.itemLayout,
                                textView.id,
                                categoryItemName.isSelected
                            )

                            // Called last, after every model change, with the same position given
                            // to bind.
                            changeNextButtonLevel(position, mainCategoryItemName)
                        })

                        // The first view is added before the second column is built, so it always
                        // sits on the left of its row.
                        linearLayout.addView(textView)

                        // k was incremented for the first view, so this checks whether another
                        // option remains for the right column; with 5 options, the third row skips
                        // it.
                        if (k < nodeListCount) {
                            val patientThemeCategoryItem1: CategoryItemName.OptionValue = optionValue.get(k)
                                val textView1 = TextView(mContext)
                                TextViewCompat.setTextAppearance(
                                    textView1,
                                    android.R.style.TextAppearance_Medium
                                )


                                if (patientThemeCategoryItem1.isOptionSelected) {
                                    println("Line155==============================")
                                    textView1.background =
                                        (mContext.resources.getDrawable(R.drawable.grey_line))
                                    textView1.setTextColor(
                                        mContext.resources.getColor(
                                            R.color.appointment_button_color
                                        )
                                    )
                                } else {
                                    println("Line159==============================")
                                    textView1.background =
                                        (mContext.resources.getDrawable(R.drawable.grey_cursor))
                                    textView1.setTextColor(
                                        mContext.resources.getColor(
                                            android.R.color.white
                                        )
                                    )
                                }
                                textView1.text = Helper.getItemOfLanguage(
                                    patientThemeCategoryItem1.regionalOptionLanguage,
                                    monitoringLanguage, patientThemeCategoryItem1.displayLabel
                                )
                                // The id continues the shared counter, so the right view in row 0
                                // gets id 2 and the right view in row 1 gets id 4.
                                textView1.id = ++k
                                // The right column always uses weight 1, because the last-option
                                // wrap_content case can only occur in the left column.
                                val layoutParams1: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                                    0,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    1f
                                )


                                layoutParams1.setMargins(10, 10, 10, 10)
                                textView1.layoutParams = layoutParams1
                                // Same toggle as the left column, keyed on textView1.id - 1.
                                textView1.setOnClickListener(View.OnClickListener { v ->
                                    if (!optionValue[textView1.id - 1].isOptionSelected) {
                                        for (i in optionValue) {
                                            if (i.isOptionSelected) {
                                                i.isOptionSelected = false
                                                if (!TextUtils.isEmpty(i.nextQuestion)) {
                                                    addAndRemoveNextQuestion(
                                                        i.nextQuestion,
                                                        false,
                                                        mainCategoryItemName.questionId
                                                    )
                                                }
                                            }
                                        }
                                        optionValue[textView1.id - 1].isOptionSelected = true


                                        if (!TextUtils.isEmpty(optionValue[textView1.id - 1].nextQuestion)) {
                                            addAndRemoveNextQuestion(
                                                optionValue[textView1.id - 1].nextQuestion,
                                                true,
                                                mainCategoryItemName.questionId
                                            )
                                        }


                                        categoryItemName.isSelected = true
                                        categoryItemName.isAlertFlag = optionValue.get(textView1.id - 1).isAlertFlag
                                        categoryItemName.value = optionValue.get(textView1.id - 1).displayLabel
                                        categoryItemName.inputValue = (textView1.id - 1).toFloat()
                                        categoryItemName.inputDisplayLabel =
                                            optionValue.get(textView1.id - 1).displayLabel
                                        categoryItemName.regionalOptionLanguage = optionValue.get(textView1.id - 1).regionalOptionLanguage

                                    } else {
                                        // Deselecting the current option again clears every option
                                        // and asks to remove each follow-up question.
                                        for (i in optionValue) {
                                            if (i.isOptionSelected) {
                                                i.isOptionSelected = false
                                                if (!TextUtils.isEmpty(i.nextQuestion)) {
                                                    addAndRemoveNextQuestion(
                                                        i.nextQuestion,
                                                        false,
                                                        mainCategoryItemName.questionId
                                                    )
                                                }
                                            }
                                        }
                                        optionValue[textView1.id - 1].isOptionSelected = false

                                        if (!TextUtils.isEmpty(
                                                optionValue.get(
                                                    textView1.id - 1
                                                ).nextQuestion
                                            )
                                        ) {
                                            addAndRemoveNextQuestion(
                                                optionValue.get(textView1.id - 1).nextQuestion,
                                                false, mainCategoryItemName.questionId
                                            )
                                        }


                                        categoryItemName.isSelected = false
                                        categoryItemName.isAlertFlag = false
                                        categoryItemName.value = ""
                                        categoryItemName.inputValue = 0f
                                        categoryItemName.inputDisplayLabel = ""
                                        categoryItemName.regionalOptionLanguage = null
                                    }
                                    // The main value is based on the check across all sub-items,
                                    // not only this one.
                                    if (checkSelectionMainCategoryItem(mCategoryItemNameList)) {
                                        mainCategoryItemName.value = optionValue.get((textView1.id - 1)).displayLabel
                                    } else {
                                        mainCategoryItemName.value = ""
                                    }

                                    // Skipped when notes are present, just like in the left-column
                                    // handler.
                                    if (StringUtils.isBlank(mainCategoryItemName.notes)) mainCategoryItemName.isSelected = checkSelectionMainCategoryItem(
                                        mCategoryItemNameList
                                    )


                                    setSelectionInCardDItems(
                                        uiControlGroupSelectionBinding.itemLayout,
                                        textView1.id,
                                        categoryItemName.isSelected
                                    )

                                    // Called last, so the next-button hook sees the final state of
                                    // the main item.
                                    changeNextButtonLevel(position, mainCategoryItemName)
                                })

                             linearLayout.addView(textView1)
                        }
                    }

                    // Rows are appended to itemLayout in order, so the options appear in list
                    // order, read left to right and then top to bottom.
                    uiControlGroupSelectionBinding.itemLayout.addView(linearLayout)


                }
            }

            println("Line239==============================" + Helper.getItemOfLanguage(
                categoryItemName.itemRegionalName,monitoringLanguage,categoryItemName.itemName))


            // The title uses the same language lookup as the options, with itemName as the
            // fallback.
            uiControlGroupSelectionBinding.txtDisease.text = Helper.getItemOfLanguage(
                    categoryItemName.itemRegionalName,monitoringLanguage,categoryItemName.itemName
            )




        }

    }


}
