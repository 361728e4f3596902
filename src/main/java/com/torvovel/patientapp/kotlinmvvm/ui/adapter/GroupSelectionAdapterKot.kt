/*
 * Renders a list of category items in a RecyclerView. Each row shows the item's title and its
 * options as tappable oval labels, two per horizontal row, and records the one chosen option back
 * onto the item. Binding builds the option views in code and gives each a 1-based id, which the
 * click handler turns back into an index into a copy of the item's option list. A tap toggles that
 * option as the item's only selection, reports follow-up questions to the owning screen through
 * addAndRemoveNextQuestion, then updates the shared mainCategoryItemName from the whole list.
 * After the model changes, every option view in the row is repainted green or gray, and
 * changeNextButtonLevel is called so the screen can react.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlGroupSelectionBinding
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.utils.Helper
import org.apache.commons.lang.StringUtils

/**
 * Holds the items shown as rows and the parent item whose value and isSelected summarise them.
 * Taps change the items and their option objects in place, so the caller sees the answers without
 * a separate result. monitoring_language is only passed to Helper.getItemOfLanguage, together with
 * each label's regional data.
 */
abstract class GroupSelectionAdapterKot(
    var mContext: Context,
    var mCategoryItemNameList: ArrayList<CategoryItemName>,
    var mainCategoryItemName: CategoryItemName,
    private val monitoring_language: String
) :
    RecyclerView.Adapter<GroupSelectionAdapterKot.UIControlGroupSelectionViewHolder>() {

    // abstract methods implemented by the owning screen
    abstract fun changeNextButtonLevel(position: Int, categoryItemName: CategoryItemName?)
    abstract fun refreshParentAdapter()
    abstract fun setCurrentQuestionResponseFromView(nextQuestion: String?)
    /**
     * Called with addFlag true when a tapped option with a non-empty nextQuestion becomes
     * selected, and false whenever a selected option with one is cleared. The third argument
     * always receives mainCategoryItemName.questionId, not the option's label.
     */
    abstract fun addAndRemoveNextQuestion(
        question: String?,
        addFlag: Boolean,
        selectedItemName: String?
    )

    /**
     * Inflates a fresh group-selection layout for each holder without attaching it to the parent,
     * as RecyclerView requires; the option views are added later in bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UIControlGroupSelectionViewHolder {
        val binding = UiControlGroupSelectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return UIControlGroupSelectionViewHolder(binding)
    }

    /**
     * All row content, including the option views and their click handlers, is created by the
     * holder's bind for this position.
     */
    override fun onBindViewHolder(holder: UIControlGroupSelectionViewHolder, position: Int) {
        holder.bind(position = position)
    }

    override fun getItemCount(): Int {
        return mCategoryItemNameList.size
    }


    /**
     * Wraps one item row; bind appends option rows into itemLayout and sets the title in
     * txtDisease.
     */
    inner class UIControlGroupSelectionViewHolder(val uiControlGroupSelectionBinding: UiControlGroupSelectionBinding) : RecyclerView.ViewHolder(
        uiControlGroupSelectionBinding.root) {


        /**
         * Reads the item at position and builds its options. The click handlers capture this item,
         * position and the local option copy, so they act on the item that was bound when the
         * views were created.
         */
        fun bind(position: Int) {
            val item = mCategoryItemNameList[position]
            // The copy is a new list holding the same option objects, so setting isOptionSelected
            // through it changes the item's own options.
            val groupSelectionList: ArrayList<CategoryItemName.OptionValue> = java.util.ArrayList()
            groupSelectionList.addAll(item.optionValue)
            val listSize = groupSelectionList.size

            // two options per row
            var tableRow = listSize / 2
            // An odd count needs an extra row for the leftover option: 5 options give 5 / 2 = 2
            // rows plus 1, holding ids 1 and 2, 3 and 4, then 5 alone. 0 options give no rows.
            if (groupSelectionList.size % 2 != 0) {
                tableRow += 1
            }

            // Index of the next option to place; it advances across both slots of every row, so
            // each option is placed exactly once and in list order.
            var contIndex = 0

            uiControlGroupSelectionBinding.itemLayout.removeAllViews()
            for (i in 0 until tableRow) {
                val rowLinearLayout = LinearLayout(mContext)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                rowLinearLayout.layoutParams = params
                rowLinearLayout.orientation = LinearLayout.HORIZONTAL
                if (contIndex < listSize) {
                    val selectionOptionBean = groupSelectionList[contIndex]
                    val textViewSelection = TextView(mContext)
                    TextViewCompat.setTextAppearance(
                        textViewSelection,
                        android.R.style.TextAppearance_Medium
                    )

                    // Initial colours follow the stored selection: a green oval with
                    // theme-coloured text for a selected option, a gray oval with white text
                    // otherwise. This matches what setSelectionInCardDItems paints after a tap.
                    if (selectionOptionBean.isOptionSelected) {
                        println("Line70==============================")
                        textViewSelection.background =
                            mContext.resources.getDrawable(R.drawable.groupopt_green_oval)
                        textViewSelection.setTextColor(mContext.resources.getColor(R.color.app_theme_color))
                    } else {
                        println("Line74==============================")
                        textViewSelection.background =
                            mContext.resources.getDrawable(R.drawable.groupopt_gray_oval)
                        textViewSelection.setTextColor(mContext.resources.getColor(android.R.color.white))
                    }
                    textViewSelection.text = Helper.getItemOfLanguage(
                        selectionOptionBean.regionalOptionLanguage,
                        monitoring_language,
                        selectionOptionBean.displayLabel
                    )

                    // view id is the 1-based option index
                    contIndex += 1
                    // The click handler and setSelectionInCardDItems both rely on this id. Id
                    // minus one indexes groupSelectionList, and ids are unique only within this
                    // holder's itemLayout.
                    textViewSelection.id = contIndex

                    val paramsT: LinearLayout.LayoutParams
                    // Only an option left alone in the first slot wraps its content, which happens
                    // for the last option of an odd count. With 5 options, id 5 equals listSize
                    // and is not stretched, while the others share the row width by weight 1.
                    paramsT = if (contIndex == listSize) {
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    } else {
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    }
                    // Margins are given in pixels.
                    paramsT.setMargins(10, 10, 10, 10)
                    textViewSelection.layoutParams = paramsT
                    // Toggles the tapped option. Selecting first clears every other selected
                    // option and withdraws its follow-up question, so at most one option per item
                    // is selected; tapping an already selected option clears them all.
                    textViewSelection.setOnClickListener { v ->
                        val i: Int = textViewSelection.id - 1
                        if (!groupSelectionList[i].isOptionSelected) {
                            for (groupSelectionItemOption in groupSelectionList) {
                                if (groupSelectionItemOption.isOptionSelected) {
                                    groupSelectionItemOption.isOptionSelected = false
                                    if (!TextUtils.isEmpty(groupSelectionItemOption.nextQuestion)) {
                                        addAndRemoveNextQuestion(
                                            groupSelectionItemOption.nextQuestion,
                                            false,
                                            mainCategoryItemName.questionId
                                        )
                                    }
                                }
                            }
                            groupSelectionList[i].isOptionSelected = true

                            if (!TextUtils.isEmpty(groupSelectionList[i].nextQuestion)) {
                                addAndRemoveNextQuestion(
                                    groupSelectionList[i].nextQuestion,
                                    true,
                                    mainCategoryItemName.questionId
                                )
                            }
                            // The item stores the chosen option: its label, alert flag and
                            // regional data, plus the zero-based index as a float, so tapping the
                            // third option gives inputValue 2.0.
                            item.isSelected = true
                            item.isAlertFlag = groupSelectionList[i].isAlertFlag
                            item.value = groupSelectionList[i].displayLabel
                            item.inputValue = i * 1.0f
                            item.inputDisplayLabel = groupSelectionList[i].displayLabel
                            item.regionalOptionLanguage =
                                groupSelectionList[i].regionalOptionLanguage
                        } else {
                            // Deselect path: clears every selected option along with its follow-up
                            // question, leaving the item with no option chosen.
                            for (groupSelectionItemOption in groupSelectionList) {
                                if (groupSelectionItemOption.isOptionSelected && groupSelectionItemOption !== groupSelectionList[i]) {
                                    groupSelectionItemOption.isOptionSelected = false
                                    if (!TextUtils.isEmpty(groupSelectionItemOption.nextQuestion)) {
                                        addAndRemoveNextQuestion(
                                            groupSelectionItemOption.nextQuestion,
                                            false,
                                            mainCategoryItemName.questionId
                                        )
                                    }
                                }
                            }
                            groupSelectionList[i].isOptionSelected = false

                            if (!TextUtils.isEmpty(groupSelectionList[i].nextQuestion)) {
                                addAndRemoveNextQuestion(
                                    groupSelectionList[i].nextQuestion,
                                    false,
                                    mainCategoryItemName.questionId
                                )
                            }
                            // Resets the item's answer fields to empty defaults so it reads as
                            // unanswered.
                            item.isSelected = false
                            item.isAlertFlag = false
                            item.value = ""
                            item.inputValue = 0f
                            item.inputDisplayLabel = ""
                            item.regionalOptionLanguage = null
                        }

                        // The parent's value becomes the tapped option's label when this item is
                        // selected, otherwise the value of another selected item. It is emptied
                        // only when no item is selected.
                        if (checkSelectionMainCategoryItem(mCategoryItemNameList)) {
                            mainCategoryItemName!!.value = if (item.isSelected) groupSelectionList[i].displayLabel else mCategoryItemNameList.first { it.isSelected }.value
                        } else {
                            mainCategoryItemName!!.value = ""
                        }
                        // The parent's isSelected follows the list only while its notes are blank;
                        // non-blank notes leave it unchanged.
                        if (StringUtils.isBlank(mainCategoryItemName!!.notes)) {
                            mainCategoryItemName!!.isSelected =
                                checkSelectionMainCategoryItem(mCategoryItemNameList)
                        }

                        val itemLinearLayout = uiControlGroupSelectionBinding.itemLayout
                        // Repaints every option in this holder by comparing ids, so the previously
                        // selected option turns gray and the tapped one turns green only if the
                        // item ended up selected.
                        setSelectionInCardDItems(
                            itemLinearLayout,
                            textViewSelection.id,
                            item.isSelected
                        )
                        // Called last, after both the item and the parent hold the new state, so
                        // the screen reads the updated values.
                        changeNextButtonLevel(position, mainCategoryItemName)
                    }
                    rowLinearLayout.addView(textViewSelection)
                }
                // Second slot of the row, filled only while options remain, so an odd count leaves
                // the last row with one view. Its view set-up and click handler repeat the first
                // slot's, but it always stretches by weight 1.
                if (contIndex < listSize) {
                    val selectionOptionBean = groupSelectionList[contIndex]
                    val textViewSelection = TextView(mContext)
                    TextViewCompat.setTextAppearance(
                        textViewSelection,
                        android.R.style.TextAppearance_Medium
                    )

                    if (selectionOptionBean.isOptionSelected) {
                        println("Line155==============================")
                        textViewSelection.background =
                            mContext.resources.getDrawable(R.drawable.groupopt_green_oval)
                        textViewSelection.setTextColor(mContext.resources.getColor(R.color.app_theme_color))
                    } else {
                        println("Line159==============================")
                        textViewSelection.background =
                            mContext.resources.getDrawable(R.drawable.groupopt_gray_oval)
                        textViewSelection.setTextColor(mContext.resources.getColor(android.R.color.white))
                    }
                    textViewSelection.text = Helper.getItemOfLanguage(
                        selectionOptionBean.regionalOptionLanguage,
                        monitoring_language,
                        selectionOptionBean.displayLabel
                    )

                    contIndex += 1
                    textViewSelection.id = contIndex

                    val paramsT =
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)

                    paramsT.setMargins(10, 10, 10, 10)
                    textViewSelection.layoutParams = paramsT
                    // Same toggle as the first slot's handler; any change to the selection rules
                    // has to be made in both handlers.
                    textViewSelection.setOnClickListener { v ->
                        val i: Int = textViewSelection.id - 1
                        if (!groupSelectionList[i].isOptionSelected) {
                            for (groupSelectionItemOption in groupSelectionList) {
                                if (groupSelectionItemOption.isOptionSelected) {
                                    groupSelectionItemOption.isOptionSelected = false
                                    if (!TextUtils.isEmpty(groupSelectionItemOption.nextQuestion)) {
                                        addAndRemoveNextQuestion(
                                            groupSelectionItemOption.nextQuestion,
                                            false,
                                            mainCategoryItemName.questionId
                                        )
                                    }
                                }
                            }
                            groupSelectionList[i].isOptionSelected = true

                            if (!TextUtils.isEmpty(groupSelectionList[i].nextQuestion)) {
                                addAndRemoveNextQuestion(
                                    groupSelectionList[i].nextQuestion,
                                    true,
                                    mainCategoryItemName.questionId
                                )
                            }
                            item.isSelected = true
                            item.isAlertFlag = groupSelectionList[i].isAlertFlag
                            item.value = groupSelectionList[i].displayLabel
                            item.inputValue = i * 1.0f
                            item.inputDisplayLabel = groupSelectionList[i].displayLabel
                            item.regionalOptionLanguage =
                                groupSelectionList[i].regionalOptionLanguage
                        } else {
                            for (groupSelectionItemOption in groupSelectionList) {
                                if (groupSelectionItemOption.isOptionSelected && groupSelectionItemOption !== groupSelectionList[i]) {
                                    groupSelectionItemOption.isOptionSelected = false
                                    if (!TextUtils.isEmpty(groupSelectionItemOption.nextQuestion)) {
                                        addAndRemoveNextQuestion(
                                            groupSelectionItemOption.nextQuestion,
                                            false,
                                            mainCategoryItemName.questionId
                                        )
                                    }
                                }
                            }
                            groupSelectionList[i].isOptionSelected = false

                            if (!TextUtils.isEmpty(groupSelectionList[i].nextQuestion)) {
                                addAndRemoveNextQuestion(
                                    groupSelectionList[i].nextQuestion,
                                    false,
                                    mainCategoryItemName.questionId
                                )
                            }
                            item.isSelected = false
                            item.isAlertFlag = false
                            item.value = ""
                            item.inputValue = 0f
                            item.inputDisplayLabel = ""
                            item.regionalOptionLanguage = null
                        }

                        if (checkSelectionMainCategoryItem(mCategoryItemNameList)) {
                            mainCategoryItemName!!.value = if (item.isSelected) groupSelectionList[i].displayLabel else mCategoryItemNameList.first { it.isSelected }.value
                        } else {
                            mainCategoryItemName!!.value = ""
                        }
                        if (StringUtils.isBlank(mainCategoryItemName!!.notes)) {
                            mainCategoryItemName!!.isSelected =
                                checkSelectionMainCategoryItem(mCategoryItemNameList)
                        }

                        val itemLinearLayout = uiControlGroupSelectionBinding.itemLayout
                        setSelectionInCardDItems(
                            itemLinearLayout,
                            textViewSelection.id,
                            item.isSelected
                        )
                        changeNextButtonLevel(position, mainCategoryItemName)
                    }
                    rowLinearLayout.addView(textViewSelection)
                }

                // Each finished row is appended to itemLayout, which setSelectionInCardDItems
                // later walks row by row.
                uiControlGroupSelectionBinding.itemLayout.addView(rowLinearLayout)
            }
            println("Line239==============================" + Helper.getItemOfLanguage(
                item.itemRegionalName,
                monitoring_language,
                item.itemName
            ))
            // The item's title uses the same language lookup as the option labels.
            uiControlGroupSelectionBinding.txtDisease.setText(
                Helper.getItemOfLanguage(
                    item.itemRegionalName,
                    monitoring_language,
                    item.getItemName()
                )
            )
        }
    }


    // Helper method to check if any category item is selected
    fun checkSelectionMainCategoryItem(mCategoryItemNameList: ArrayList<CategoryItemName>): Boolean {
        // Returns at the first selected item; an empty list returns false.
        for (categoryItemName in mCategoryItemNameList) {
            if (categoryItemName.isSelected) {
                return true
            }
        }
        return false
    }

    /**
     * Expects itemLayout to hold only horizontal LinearLayouts whose children are all TextViews,
     * as bind builds them; any other child would make the casts throw ClassCastException. Only the
     * view whose id matches gets the selected look, and only when isSelected is true; when it is
     * false, every option turns gray.
     */
    fun setSelectionInCardDItems(itemLinearLayout: LinearLayout, selectedTextViewId: Int,isSelected: Boolean) {
        for (rowLayoutIndex in 0 until itemLinearLayout.childCount) {
            val rowLinearLayout = itemLinearLayout.getChildAt(rowLayoutIndex) as LinearLayout
            for (itemViewIndex in 0 until rowLinearLayout.childCount) {
                val textView = rowLinearLayout.getChildAt(itemViewIndex) as TextView
                if (textView.id == selectedTextViewId && isSelected) {
                    textView.background = mContext.resources.getDrawable(R.drawable.groupopt_green_oval)
                    textView.setTextColor(mContext.resources.getColor(R.color.app_theme_color))
                } else {
                    textView.background = mContext.resources.getDrawable(R.drawable.groupopt_gray_oval)
                    textView.setTextColor(mContext.resources.getColor(android.R.color.white))
                }
            }
        }
    }
}
