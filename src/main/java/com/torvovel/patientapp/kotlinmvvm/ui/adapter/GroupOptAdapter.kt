/*
 * Renders one row per option value of a question, shown as a radio button or a checkbox depending
 * on multiselectFlag, and passes row clicks to the subclass through onItemClick with the bound
 * position. Each bind first cleans up the option's label with separateHelpTextAndItemName, which
 * writes the split label and help text back into the shared mData model and fills the row's text
 * views. The selection branches then read that label back from the view and append the chosen
 * answer, so the order of these steps matters. isOS decides whether isOptionSelected1 or
 * isOptionSelected marks a free-text answer, and subOptionPopupOpen only changes the colours of
 * unselected rows.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.RowOptionoptListItemBinding
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.utils.Helper
import org.apache.commons.lang.StringUtils

abstract class GroupOptAdapter(var mContext: Context, var mData: ArrayList<CategoryItemName.OptionValue>, var multiselectFlag: Boolean, var isOS:Boolean, var parentIndex: Int, var monitoring_language: String, var subOptionPopupOpen: Boolean) : RecyclerView.Adapter<GroupOptAdapter.GroupOptAdapterViewHolder>() {
    private val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupOptAdapterViewHolder {
        // Inflated against the parent but not attached, because RecyclerView attaches the row root
        // itself.
        val binding = DataBindingUtil.inflate<RowOptionoptListItemBinding>(layoutInflater,
                R.layout.row_optionopt_list_item, parent, false)

        return GroupOptAdapterViewHolder(binding,mContext)
    }

    /**
     * Implemented by the caller and given the position that was captured when the row was bound.
     */
    abstract fun onItemClick(position: Int)

    override fun onBindViewHolder(holder: GroupOptAdapterViewHolder, position: Int) {

        // The row holds both a radio button and a checkbox image, and every bind shows exactly one
        // of them, so a recycled row never shows both.
        if (multiselectFlag) {
            holder._binding.radioOption.visibility = View.GONE
            holder._binding.imgCheckBox.visibility = View.VISIBLE
        } else {
            holder._binding.radioOption.visibility = View.VISIBLE
            holder._binding.imgCheckBox.visibility = View.GONE
        }
        val item=mData[position]
        holder._binding.rlParent.setOnClickListener {
            onItemClick(position)
        }
        val itemName= Helper.getItemOfLanguage(item.regionalOptionLanguage,monitoring_language,item.displayLabel)
        val helpText=item.helpText ?: ""

        // This first call has no views and only rewrites the model: a raw label "Pain # 1 to 10"
        // becomes displayLabel "Pain" with helpText "1 to 10". Later binds of the same item then
        // see the already split label and the stored help text.
        separateHelpTextAndItemName(item.displayLabel,helpText,null,null,null,item)
        // This second call splits the localized label and fills the help and label views. The
        // selection branches below read txtDisplayLabel back, so this call must run before them.
        separateHelpTextAndItemName(itemName,helpText,holder._binding.txtHelpText,holder._binding.txtDisplayLabel,null,null)


        var flag=false
        // The end drawable, click listener and clickability are reset because the holder may come
        // from a row that showed the edit icon.
        holder._binding.txtDisplayLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null)
        holder._binding.txtDisplayLabel.setOnClickListener(null)
        holder._binding.txtDisplayLabel.isClickable = false
        // A selected option with sub-options shows its label followed by the chosen sub-answers in
        // small text.
        if(item.subOptionValue!=null && item.subOptionValue.size>0 && item.isOptionSelected) {
            flag = true
            var selectedItems = ""
            if(item.isMultiselect) {
                for (sItem in item.subOptionValue) {
                    if (sItem.isOptionSelected) {
                        // The separator is added only after something has been collected, so the
                        // selected sub-labels A and B give "A, B".
                        if (StringUtils.isNotBlank(selectedItems)) {
                            selectedItems = "$selectedItems, "
                        }
                        selectedItems = selectedItems + Helper.getItemOfLanguage(sItem.regionalOptionLanguage,monitoring_language,sItem.displayLabel)
                    }
                }
            }else{
                selectedItems = Helper.getItemOfLanguage(item.selectedRegionalOptionLanguage,monitoring_language,item.value)
            }
            // For example "Pain: <small>A, B</small>", which is parsed as HTML so the answers
            // render smaller than the label.
            var st = holder._binding.txtDisplayLabel.text.toString() + ": <small>$selectedItems</small>"
            holder._binding.txtDisplayLabel.text = Html.fromHtml(st, Html.FROM_HTML_MODE_LEGACY)
        } else if (isOS && item.isOptionSelected1 ) {
            flag = true
            if (StringUtils.isNotBlank(item.value)) {
                holder._binding.txtDisplayLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,mContext.getDrawable(R.drawable.edit_blue_new), null)
                holder._binding.txtDisplayLabel.setOnClickListener( View.OnClickListener {
                })

                // Every "<" in the typed value becomes "&lt;", so Html.fromHtml shows it as text
                // instead of reading it as a tag.
                val st = holder._binding.txtDisplayLabel.text.toString() + ": <small>" + item.value.replace(regex = "<".toRegex(), replacement = "&lt;") + "   </small>"
                holder._binding.txtDisplayLabel.text = Html.fromHtml(st)
            }
        } else if (!isOS && item.isOptionSelected ) {
            flag = true
            if (StringUtils.isNotBlank(item.value)) {
                holder._binding.txtDisplayLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,mContext.getDrawable(R.drawable.edit_blue_new), null)
                holder._binding.txtDisplayLabel.setOnClickListener( View.OnClickListener {
                })

                val st = holder._binding.txtDisplayLabel.text.toString() + ": <small>" + item.value.replace(regex = "<".toRegex(), replacement = "&lt;") + "   </small>"
                holder._binding.txtDisplayLabel.text = Html.fromHtml(st)
            }
        }

        // flag is true whenever one of the three selection branches matched, even if no value was
        // appended.
        if (flag) {
            holder._binding.radioOption.isChecked = true
            holder._binding.rlParent.background=mContext.resources.getDrawable(R.drawable.white_button_theme)
            holder._binding.txtDisplayLabel.setTextColor(mContext.resources.getColor(R.color.app_theme_color))
            holder._binding.txtHelpText.setTextColor(mContext.resources.getColor(R.color.app_theme_color))
            holder._binding.imgCheckBox.background=mContext.resources.getDrawable(R.drawable.checked_blue)
        } else if (subOptionPopupOpen) {
            holder._binding.txtDisplayLabel.setOnClickListener(null)
            holder._binding.txtDisplayLabel.isClickable = false
            holder._binding.radioOption.isChecked = false
            holder._binding.rlParent.background=mContext.resources.getDrawable(R.color.new_blue_color)
            holder._binding.txtDisplayLabel.setTextColor(mContext.resources.getColor(R.color.white))
            holder._binding.txtHelpText.setTextColor(mContext.resources.getColor(R.color.white))
            holder._binding.imgCheckBox.background=mContext.resources.getDrawable(R.drawable.un_check)

        } else {
            holder._binding.txtDisplayLabel.setOnClickListener(null)
            holder._binding.txtDisplayLabel.isClickable = false
            holder._binding.radioOption.isChecked = false
            holder._binding.rlParent.background=mContext.resources.getDrawable(R.color.black)
            holder._binding.txtDisplayLabel.setTextColor(mContext.resources.getColor(R.color.white))
            holder._binding.txtHelpText.setTextColor(mContext.resources.getColor(R.color.white))
            holder._binding.imgCheckBox.background=mContext.resources.getDrawable(R.drawable.un_check)

        }

        // A per-item colour overrides the label colour chosen above, but not the help text colour.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(item.textColor)) {
            holder._binding.txtDisplayLabel.setTextColor(Color.parseColor(item.textColor))
        }

    }


    override fun getItemCount(): Int {
        return mData.size
    }

    // Splits a "label#help" string into label and help text, then shows and stores both
    private fun separateHelpTextAndItemName(displayLabel: String, helpText: String, txtHelpText: TextView?, txtDisplayLabel: TextView?, categoryItemName: CategoryItemName?, optionValue: CategoryItemName.OptionValue?){
        var displayLabel=displayLabel
        var helpText=helpText
        if (displayLabel.contains("#")) {
            val labels=displayLabel.split("#").toTypedArray()
            if (labels.size == 2) {
                displayLabel=labels[0].trim { it <= ' ' }
                helpText=labels[1].trim { it <= ' ' }
            }
        }
        if (!TextUtils.isEmpty(helpText)) {
            if(categoryItemName!=null){
                categoryItemName.helpText=helpText
            }else if(optionValue!=null){
                optionValue.helpText=helpText
            }
            if(txtHelpText!=null) {
                txtHelpText.visibility = View.VISIBLE
                txtHelpText.text = helpText
            }
        } else {
            txtHelpText?.visibility = View.GONE
        }
        txtDisplayLabel?.text = displayLabel
        if(categoryItemName!=null){
            categoryItemName.itemName=displayLabel
        }else if(optionValue!=null){
            optionValue.displayLabel=displayLabel
        }

    }

    /**
     * Exposes the binding as _binding so the adapter can reach the row's views directly.
     */
    class GroupOptAdapterViewHolder(private val binding: RowOptionoptListItemBinding, val mContext: Context) : RecyclerView.ViewHolder(binding.root) {
        var _binding = binding

    }
}
