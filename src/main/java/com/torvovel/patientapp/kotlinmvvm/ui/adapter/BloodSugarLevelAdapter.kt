/*
 * Shows one editable numeric row per CategoryItemName and writes every edit straight back into
 * that same list entry. onBindViewHolder fills each row from its item and attaches a TextWatcher
 * and plus/minus click handlers. Those handlers change the item's value, isSelected and
 * last_value, then report the item and its position through the abstract setValues, so a subclass
 * must implement setValues to receive each change. Rows whose uiControl is "inc" also show a
 * minutes stepper, which setHourValue moves in 15-minute steps.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.RowAdapterBloodSugarLevelBinding
import com.torvovel.patientapp.model.CategoryItemName

/**
 * The class is abstract only because of setValues. The list passed in is shared and mutated in
 * place, so the caller sees the edits in its own list.
 */
abstract class BloodSugarLevelAdapter(
    var context: Context,
    var mCategoryItemName: ArrayList<CategoryItemName>
) :
    RecyclerView.Adapter<BloodSugarLevelAdapter.BloodSugarLevelViewHolder>() {

    /**
     * Obtained from the context in init and used by every onCreateViewHolder call.
     */
    private val layoutInflater: LayoutInflater

    class BloodSugarLevelViewHolder(
        private val binding: RowAdapterBloodSugarLevelBinding,
        val mContext: Context
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Exposes the private constructor binding so onBindViewHolder can reach the row's views.
         */
        var _binding: RowAdapterBloodSugarLevelBinding = binding

        /**
         * The minutes label the layout starts with, shown again when an item has no last_value.
         */
        val defaultHourText: CharSequence = binding.tvHourValue.text

        /**
         * The watcher attached at the last bind, removed before the row is bound again.
         */
        var textWatcher: TextWatcher? = null
    }


    init {
        layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BloodSugarLevelViewHolder {
        val binding = DataBindingUtil.inflate<RowAdapterBloodSugarLevelBinding>(
            layoutInflater,
            R.layout.row_adapter_blood_sugar_level,
            null,
            false
        )
        return BloodSugarLevelViewHolder(binding, context)
    }

    override fun getItemCount(): Int {
        return mCategoryItemName.size
    }

    override fun onBindViewHolder(holder: BloodSugarLevelViewHolder, position: Int) {
        // This local carries the class's name. The listeners below capture this same instance, so
        // later typing or button taps change the list entry itself.
        val CategoryItemName = mCategoryItemName.get(position)
        holder.textWatcher?.let { holder._binding.editValue.removeTextChangedListener(it) }
        holder.textWatcher = null
        holder._binding.tvItemName.setText(CategoryItemName.itemName)
        holder._binding.tvUnit.setText(CategoryItemName.unit)
        // Only an inputType of "decimal", in any case, allows a decimal point. Any other value,
        // and an empty one, gives an integer-only keypad.
        if (!TextUtils.isEmpty(CategoryItemName.inputType)) {
            if (CategoryItemName.inputType.equals("decimal", ignoreCase = true)) {
                holder._binding.editValue.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            } else {
                holder._binding.editValue.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
        else
        {
            holder._binding.editValue.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // The EditText shows the stored value. An empty value clears the field, and an empty
        // last_value restores the layout's starting minutes label.
        if (!TextUtils.isEmpty(CategoryItemName.value))
            holder._binding.editValue.setText(CategoryItemName.value)
        else
            holder._binding.editValue.setText("")

        if (!TextUtils.isEmpty(CategoryItemName.last_value))
            holder._binding.tvHourValue.setText(CategoryItemName.last_value)
        else
            holder._binding.tvHourValue.setText(holder.defaultHourText)

        // The position captured here is the one setHourValue uses to find the list entry to
        // update.
        holder._binding.ivSubHour.setOnClickListener {
            setHourValue("sub",holder._binding.tvHourValue,position)
        }

        holder._binding.ivAddHour.setOnClickListener {
            setHourValue("add",holder._binding.tvHourValue,position)
        }

        // The stepper is visible only for uiControl "inc". An empty or different value hides it.
        if (!TextUtils.isEmpty(CategoryItemName.uiControl)) {
            if (CategoryItemName.uiControl.equals("inc", ignoreCase = true)) {
                holder._binding.llAddSubView.visibility = View.VISIBLE
            } else {
                holder._binding.llAddSubView.visibility = View.GONE
            }
        }
        else
        {
            holder._binding.llAddSubView.visibility = View.GONE
        }

        // The EditText takes at most 5 characters, and MinMaxFilter rejects any keystroke that
        // would take the number outside 0 to 1000. For example, typing "1" after "1000" gives
        // 10001, so that keystroke is dropped.
        holder._binding.editValue.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(5),MinMaxFilter("0","1000")))

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Non-empty text stores the value and marks the item selected. For "inc" rows it also
            // copies the current minutes label into last_value. Clearing the field resets value,
            // isSelected and last_value. In both cases setValues is then called.
            override fun afterTextChanged(editable: Editable) {


                if (!TextUtils.isEmpty(editable.toString())) {
                    CategoryItemName.value = editable.toString()
                    CategoryItemName.isSelected = true
                    if (!TextUtils.isEmpty(CategoryItemName.uiControl)){
                        if (CategoryItemName.uiControl.equals("inc", ignoreCase = true)) {
                            CategoryItemName.last_value = holder._binding.tvHourValue.text.toString()
                        }
                    }
                } else {
                    CategoryItemName.value = ""
                    CategoryItemName.isSelected = false
                    CategoryItemName.last_value = ""
                }
                setValues(CategoryItemName, position)
            }
        }
        holder.textWatcher = watcher
        holder._binding.editValue.addTextChangedListener(watcher)


    }

    // Steps the "<n> mins." value by 15, kept between 90 and 240
    private fun setHourValue(action: String, textView: TextView, position: Int) {
        // Expects text such as "120 mins."; only the part before the first space is parsed. A
        // non-integer first part throws NumberFormatException.
        val splitStr: Array<String> =textView.text.toString().split(" ").toTypedArray()
        var hour = splitStr[0].toInt()

        // Any action other than "sub" counts as add. Worked example: "sub" on 105 gives 90, while
        // "sub" on 90 stays 90. "add" on 225 gives 240, while "add" on 240 stays 240. The limits
        // are caught only by exact equality.
        if (action.equals("sub", ignoreCase = true)) {
            if (hour == 90) {
                hour = 90
                textView.text = hour.toString() + " mins."
            } else {
                hour -= 15
                if (hour == 90) {
                    hour = 90
                    textView.text = hour.toString() + " mins."
                } else{
                    textView.text = hour.toString() + " mins."
                }
            }
        }
        else
        {
            if (hour == 240) {
                hour = 240
                textView.text = hour.toString() + " mins."
            } else {
                hour += 15
                if (hour == 240) {
                    hour = 240
                    textView.text = hour.toString() + " mins."
                }else{
                    textView.text = hour.toString() + " mins."
                }
            }
        }

        // Saves the new label on the row's item and reports it, so last_value follows each tap
        // even when the value field is untouched.
        mCategoryItemName.get(position).last_value = textView.text.toString()
        setValues(mCategoryItemName.get(position), position)
    }

    /**
     * Receives the changed item and its adapter position after each text change and each stepper
     * tap.
     */
    abstract fun setValues(categoryItemName: CategoryItemName?, position: Int)

    /**
     * Both limits are parsed to Int here, so a non-numeric limit throws as soon as the filter is
     * created.
     */
    class MinMaxFilter(minValue: String, maxValue: String) : InputFilter {
        private var mIntMin: Int = minValue.toInt()
        private var mIntMax: Int = maxValue.toInt()

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            try {

                println("dest.toString() ================$dest")
                println("source.toString() ================$source")

                // The candidate is the current text with the new characters put in place of the
                // replaced range, parsed as Double so that "12.5" counts. Returning null accepts
                // the edit and "" discards it. An empty result is accepted so the field can be
                // cleared. Text that does not parse, such as a lone ".", falls through to "" and
                // is rejected.
                val candidate = dest.subSequence(0, dstart).toString() +
                        source.subSequence(start, end) + dest.subSequence(dend, dest.length)
                if (candidate.isEmpty()) return null
                var input = candidate.toDouble()


                if (isInRange(mIntMin, mIntMax, input))
                    return null
            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
            }
            return ""
        }

        private fun isInRange(a: Int, b: Int, c: Double): Boolean {
            // Both limits are inclusive, and they may be given in either order.
            return if (b > a) c >= a && c <= b else c >= b && c <= a
        }
    }

}
