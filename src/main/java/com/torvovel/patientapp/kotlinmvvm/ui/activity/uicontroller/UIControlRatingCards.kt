/*
 * Shows a category item as a rating bar in which each star maps to one entry of optionValue, and
 * reports every change through the abstract setCategoryItemValue. initiateView inflates the
 * layout, stretches it to fill its parent, sets the bar from the option already marked selected,
 * and only then attaches the listener. On a positive rating, the listener writes the chosen
 * option's displayLabel into the item's value, flags the item and option as selected, and shows
 * the label in a toast; a zero rating clears them. selectedRating carries the current star count
 * between these steps.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlRatingCardBinding
import com.torvovel.patientapp.model.CategoryItemName

abstract class UIControlRatingCards (var mContext:Context,var mCategoryItemName: CategoryItemName,var parentPosition : Int) {



    private val layoutInflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private lateinit var   binding : UiControlRatingCardBinding

    /**
     * One-based star count, with 0 meaning none; the matching optionValue index is
     * selectedRating-1.
     */
    private var selectedRating = 0

    fun initiateView () : View {

         binding =  DataBindingUtil.inflate(layoutInflater, R.layout.ui_control_rating_card, null, false)


        val relParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        binding.rlParent.layoutParams = relParam


        rating()

        return binding.root
    }

    private fun rating(){

        // Restores only when value is non-empty, and the last option flagged isOptionSelected
        // wins, e.g. index 2 gives 3 stars.
        if(!TextUtils.isEmpty(mCategoryItemName.value)){
            for(i in 0 until mCategoryItemName.optionValue.size){
               if(( mCategoryItemName.optionValue.get(i) as CategoryItemName.OptionValue).isOptionSelected){
                   selectedRating = i+1
               }
            }
        }


        binding.ratingBar.rating = selectedRating.toFloat()
        // Attaching the listener after setting the rating keeps the restore from firing the
        // callback or a toast.
        ratingChangeListner()

    }

    private fun ratingChangeListner(){
        binding.ratingBar.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar, v: Float, b: Boolean) {
                // Fractions are truncated, so a rating of 2.0 selects optionValue[1].
                val valueAsInt = v.toInt()
                // Show the label just below the rating bar
                val toastOffset = getRelativeTop(ratingBar)+80
                if(v > 0){
                        if(selectedRating>0){
                            (mCategoryItemName.optionValue.get(selectedRating-1) as CategoryItemName.OptionValue).isOptionSelected = false
                        }
                        selectedRating = valueAsInt
                        val toast = Toast.makeText(mContext,mCategoryItemName.optionValue.get(valueAsInt-1).displayLabel,Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.TOP, 0, toastOffset)
                        toast.show()
                        mCategoryItemName.value = mCategoryItemName.optionValue.get(valueAsInt-1).displayLabel
                        mCategoryItemName.isSelected = true
                        (mCategoryItemName.optionValue.get(valueAsInt-1) as CategoryItemName.OptionValue).isOptionSelected = true
                }else{
                    // A zero rating clears the value, the selection and the previously chosen
                    // option.
                    mCategoryItemName.value = ""
                    mCategoryItemName.isSelected = false
                    if(selectedRating>0){
                         (mCategoryItemName.optionValue.get(selectedRating-1) as CategoryItemName.OptionValue).isOptionSelected = false
                        selectedRating = 0
                    }
                }
                // Called for every change, including a cleared rating.
                setCategoryItemValue( mCategoryItemName);
            }
        }
    }

    /**
     * Adds each view's top offset while walking up the parents until the parent is the root view,
     * giving the vertical position relative to the root.
     */
    private fun getRelativeTop(myView: View): Int {
        return if (myView.parent === myView.rootView) myView.top else myView.top + getRelativeTop(myView.parent as View)
    }

    abstract fun setCategoryItemValue(categoryItemValue : CategoryItemName?)


}
