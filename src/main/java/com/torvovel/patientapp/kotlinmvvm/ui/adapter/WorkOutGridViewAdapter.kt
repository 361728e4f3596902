/*
 * Builds each cell of a workout grid from a shared list of WorkOutEntities. Rows with an empty
 * exercise name become an "Add More Activity" placeholder, and the other rows get a duration
 * stepper and a calorie figure. Each cell's arrows and text field write the new workOutTime
 * straight back into its list entry and recompute calories through DBWorkOutInterfaceImpl. They
 * then call the abstract hooks workoutTime, burnedClorie and setTextChange so a subclass can
 * react. calculateWorkOutTime runs before every edit and sums workOutTime over the whole list.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import com.torvovel.patientapp.R
import com.torvovel.patientapp.activities.WorkOutEntities
import com.torvovel.patientapp.databinding.RowWorkOutGridViewBinding
import com.torvovel.patientapp.interfaces.DBWorkOutInterfaceImpl
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * The weight value is passed to reduceCalorie on arrow clicks and on binding. The typed-text path
 * uses reduceCalorieStep, which takes only mets and the time.
 */
public abstract class WorkOutGridViewAdapter(
    var mContext: Context,
    var ptMonitorVOS: ArrayList<WorkOutEntities>?,
    var weight: Int
) : BaseAdapter() {

    /**
     * Built once from mContext and shared by every row for all calorie calculations.
     */
    var dbWorkOutInterface: DBWorkOutInterfaceImpl = DBWorkOutInterfaceImpl(mContext)

    override fun getCount(): Int {
        // The row count is the list size, and the !! makes a null list throw here.
        return ptMonitorVOS!!.size
    }

    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Reuses a recycled row through the holder stored in its tag. Because a recycled view keeps
     * old state, every visibility, text and click handler is set again for the current position.
     */
    override fun getView(position: Int, v: View?, parent: ViewGroup?): View {
        var rowView = v
        val workOutEntities = ptMonitorVOS!![position]
        val holder: CustomViewHolder
        if (rowView == null) {
            val binding: RowWorkOutGridViewBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.row_work_out_grid_view,
                parent,
                false
            )
            rowView = binding.root
            holder = CustomViewHolder(binding)
            // The tag is how the else branch gets the holder back, so a view passed in without a
            // CustomViewHolder tag would fail the cast.
            rowView!!.tag = holder
        } else {
            holder = rowView.tag as CustomViewHolder
        }
        // An empty name marks the placeholder cell. Only rlBoomButton is shown, and both arrows
        // are made non-clickable.
        if (TextUtils.isEmpty(workOutEntities.excercise_name)) {
            holder._binding.rlThumbContainer.visibility = View.INVISIBLE
            holder._binding.rlBelowContainer.visibility = View.INVISIBLE
            holder._binding.rlBoomButton.visibility = View.VISIBLE
            holder._binding.rlBurnContainer.visibility = View.INVISIBLE
            holder._binding.rlLeftRightButton.visibility = View.INVISIBLE
            holder._binding.tvLeftArrow.isClickable = false
            holder._binding.tvRightArrow.isClickable = false
            holder._binding.ivDelete.visibility = View.GONE
            holder._binding.tvWorkoutName.text = "Add More Activity"
        } else if (!TextUtils.isEmpty(workOutEntities.excercise_name)
            && workOutEntities.excercise_name.equals("Steps", true)
        ) {
            // A name equal to "Steps" in any letter case shows rlBelowContainerView and hides
            // rlBelowContainer. Every other named exercise gets the reverse.
            holder._binding.rlBoomButton.visibility = View.GONE
            holder._binding.rlThumbContainer.visibility = View.VISIBLE
            holder._binding.rlBelowContainer.visibility = View.INVISIBLE
            holder._binding.rlBelowContainerView.visibility = View.VISIBLE
            holder._binding.tvWorkoutName.visibility = View.VISIBLE
            holder._binding.rlBurnContainer.visibility = View.VISIBLE
            holder._binding.tvWorkoutName.text = workOutEntities.excercise_name
            holder._binding.rlLeftRightButton.visibility = View.VISIBLE
            holder._binding.tvLeftArrow.isClickable = true
            holder._binding.tvRightArrow.isClickable = true

            holder._binding.ivDelete.visibility = View.GONE
        } else {
            // This is the general exercise layout: rlBelowContainer is visible and
            // rlBelowContainerView is removed.
            holder._binding.rlBoomButton.visibility = View.GONE
            holder._binding.rlThumbContainer.visibility = View.VISIBLE
            holder._binding.rlBelowContainer.visibility = View.VISIBLE
            holder._binding.rlBelowContainerView.visibility = View.GONE
            holder._binding.tvWorkoutName.visibility = View.VISIBLE
            holder._binding.rlBurnContainer.visibility = View.VISIBLE
            holder._binding.tvWorkoutName.text = workOutEntities.excercise_name
            holder._binding.rlLeftRightButton.visibility = View.VISIBLE
            holder._binding.tvLeftArrow.isClickable = true
            holder._binding.tvRightArrow.isClickable = true

            holder._binding.ivDelete.visibility = View.GONE
        }

        if (workOutEntities.id == 66 && workOutEntities.id == 19 && workOutEntities.id == 20)
            holder._binding.ivDelete.visibility = View.GONE
        else if (TextUtils.isEmpty(workOutEntities.excercise_name))
            holder._binding.ivDelete.visibility = View.GONE

        // Hands the row position to the subclass, which decides how the entry is removed.
        holder._binding.ivDelete.setOnClickListener { workoutDeleteItem(position) }
        val intWorkOutTime = workOutEntities.workOutTime
        // Overrides the branch settings above, so a named exercise with zero time still hides its
        // burn area.
        if (intWorkOutTime > 0)
            holder._binding.rlBurnContainer.visibility = View.VISIBLE
        else
            holder._binding.rlBurnContainer.visibility = View.INVISIBLE
        holder._binding.tvWorkoutValue.text = getSteppersValue(intWorkOutTime)
        holder.watcher?.let { holder._binding.editStep.removeTextChangedListener(it) }
        // Formats with grouping separators from the default locale; for example, 12500 becomes
        // "12,500" where commas are used.
        if (intWorkOutTime > 0) {
            val len: String =
                DecimalFormat("#,###,###").format(intWorkOutTime.toLong())
            holder._binding.editStep.setText("$len")
        } else {
            holder._binding.editStep.setText("")
        }
        // Calories are computed only when mets is non-empty. The truncated result is stored back
        // in burnCalorie as well as shown.
        if (!TextUtils.isEmpty(workOutEntities.mets)) {
            val metsData = workOutEntities.mets
            val calCulatedBurnCalorie: Int = dbWorkOutInterface.reduceCalorie(
                metsData.toFloat(),
                weight,
                intWorkOutTime
            ).toInt()
            holder._binding.tvBurnValue.text = "" + calCulatedBurnCalorie
            workOutEntities.burnCalorie = calCulatedBurnCalorie
        }
        // calculateWorkOutTime runs before the entity changes, so its sum reflects the time before
        // this click. The hooks then fire in the order workoutTime, burnedClorie, setTextChange.
        holder._binding.tvLeftArrow.setOnClickListener {
            calculateWorkOutTime()
            // Values below 5 become zero, and any other value drops by 5; for example, 15 becomes 10.
            val intWorkOutTime = decrementStepper(workOutEntities.workOutTime)
            workOutEntities.workOutTime = intWorkOutTime
            holder._binding.tvWorkoutValue.text = getSteppersValue(intWorkOutTime)
            val metsData = workOutEntities.mets
            val calCulatedBurnCalorie: Int = dbWorkOutInterface.reduceCalorie(
                metsData.toFloat(),
                weight,
                intWorkOutTime
            ).toInt()
            holder._binding.tvBurnValue.text = "" + calCulatedBurnCalorie
            workoutTime()
            burnedClorie()
            if (intWorkOutTime > 0)
                holder._binding.rlBurnContainer.visibility = View.VISIBLE
            else
                holder._binding.rlBurnContainer.visibility = View.INVISIBLE
            setTextChange(intWorkOutTime, workOutEntities)
        }
        holder._binding.tvRightArrow.setOnClickListener {
            calculateWorkOutTime()
            // Always adds 5; for example, 10 becomes 15.
            val intWorkOutTime = incrementStepper(workOutEntities.workOutTime)
            workOutEntities.workOutTime = intWorkOutTime
            holder._binding.tvWorkoutValue.text = getSteppersValue(intWorkOutTime)
            val metsData = workOutEntities.mets
            val calCulatedBurnCalorie: Int = dbWorkOutInterface.reduceCalorie(
                metsData.toFloat(),
                weight,
                intWorkOutTime
            ).toInt()
            holder._binding.tvBurnValue.text = "" + calCulatedBurnCalorie
            workoutTime()
            burnedClorie()
            if (intWorkOutTime > 0)
                holder._binding.rlBurnContainer.visibility = View.VISIBLE
            else
                holder._binding.rlBurnContainer.visibility = View.INVISIBLE
            setTextChange(intWorkOutTime, workOutEntities)
        }
        val textWatcher = object : TextWatcher {
            // Holds this watcher object itself so afterTextChanged can detach it and attach it
            // again.
            val watcher = this
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A cleared field only resets workOutTime to 0. It recomputes no calories and
                // calls no hooks.
                if (!TextUtils.isEmpty(s.toString())) {
                    // Detached while the text is reformatted so setText doesn't re-enter this watcher
                    holder._binding.editStep.removeTextChangedListener(watcher)
                    calculateWorkOutTime()
                    workOutEntities.workOutTime
                    // Removes the separators added by reformatting; for example, "12,500" parses
                    // as 12500.
                    val text: String = s.toString().replace(",", "")
                        .replace(DecimalFormatSymbols.getInstance().groupingSeparator.toString(), "")
                    val intWorkOutTime = text.toInt()
                    workOutEntities.workOutTime = intWorkOutTime
                    val metsValue = workOutEntities.mets
                    val calculatedBurnCalorie: Int = dbWorkOutInterface.reduceCalorieStep(
                        metsValue.toFloat(),
                        intWorkOutTime
                    ).toInt()
                    holder._binding.tvBurnValue.text = "" + calculatedBurnCalorie
                    workoutTime()
                    burnedClorie()
                    // Here the burn area follows the calorie result, whereas the arrow handlers
                    // base it on the time.
                    if (calculatedBurnCalorie > 0)
                        holder._binding.rlBurnContainer.visibility = View.VISIBLE
                    else
                        holder._binding.rlBurnContainer.visibility = View.INVISIBLE
                    setTextChange(intWorkOutTime, workOutEntities)
                    val contactDetailsStepValue: String =
                        DecimalFormat("#,###,###").format(intWorkOutTime.toLong())
                    // Rewrites the grouped text and moves the cursor to its end; for example,
                    // typing "12500" leaves "12,500" with the selection at 6.
                    holder._binding.editStep.setText(contactDetailsStepValue)
                    holder._binding.editStep.setSelection(contactDetailsStepValue.length)
                    holder._binding.editStep.addTextChangedListener(watcher)

                } else workOutEntities.workOutTime = 0
            }
        }
        holder.watcher = textWatcher
        holder._binding.editStep.addTextChangedListener(textWatcher)
        try {
            // Loads the image from assets as activity/<id>.png. If the file is missing, the
            // IOException is printed and the image view is cleared.
            val ims = mContext.assets.open("activity/" + workOutEntities.id + ".png")
            val d = Drawable.createFromStream(ims, null)
            holder._binding.ivWorkoutImage.setImageDrawable(d)
            ims.close()
        } catch (e: IOException) {
            e.printStackTrace()
            holder._binding.ivWorkoutImage.setImageDrawable(null)
        }
        // Runs on every bind, so the subclass hooks fire whenever a row is drawn, not only on
        // edits.
        workoutTime()
        burnedClorie()
        return rowView
    }

    abstract fun burnedClorie()
    abstract fun workoutTime()
    abstract fun setTextChange(stepValue: Int, ptMonitorVO: WorkOutEntities)
    abstract fun workoutDeleteItem(position: Int)
    /**
     * Left-pads with underscores by digit count: 0 gives "___0", 7 gives "__7", 42 gives "_42",
     * and 150 stays "150".
     */
    private fun getSteppersValue(intValue: Int): String {
        var value = ""
        value = if (("" + intValue).length == 1) {
            if (intValue == 0) {
                "___"
            } else {
                "__"
            }
        } else if (("" + intValue).length == 2) {
            "_"
        } else {
            ""
        }
        value += intValue
        return value
    }

    /**
     * Holds the sum of workOutTime over all entries as last set by calculateWorkOutTime.
     */
    private var totalCalorie = 0
    fun calculateWorkOutTime() {
        var i = 0
        // An empty list skips the loop and leaves the sum at 0.
        if (ptMonitorVOS!!.size > 0) {
            for (value in ptMonitorVOS!!) {
                i += value.workOutTime
            }
        }
        totalCalorie = i
    }

    private fun decrementStepper(nextVal: Int): Int {
        return if (nextVal < 5) {
            0
        } else {
            nextVal - 5
        }
    }

    private fun incrementStepper(nextVal: Int): Int {
        return nextVal + 5
    }

    /**
     * Keeps the inflated binding with the row view so recycled rows skip inflation.
     */
    class CustomViewHolder(binding: RowWorkOutGridViewBinding) {
        var _binding: RowWorkOutGridViewBinding = binding
        var watcher: TextWatcher? = null
    }
}
