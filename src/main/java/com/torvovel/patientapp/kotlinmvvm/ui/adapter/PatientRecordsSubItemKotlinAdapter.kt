/*
 * Binds the sub-items of a patient record to RecyclerView rows, showing each item either as free
 * text (a title plus one description) or as a table of label/value rows built from its grouped
 * details. Binding first resets the optional views and derives a display label from the item name
 * and check-in type. It then fills the table through drawTabularData or builds the description
 * text, where a trailing quantity of one gets a singular unit. Labels, final values and units are
 * written back onto the shared list items, so later binds and the complaint lookup see those
 * values.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic
import com.torvovel.patientapp.databinding.RowPatientRecordSubitemLayoutBinding
import com.torvovel.patientapp.utils.EMRcommonCodeUtils
import com.torvovel.patientapp.utils.Helper
import java.util.ArrayList
import java.util.Locale
import org.apache.commons.lang.StringEscapeUtils
import org.apache.commons.lang.StringUtils

/**
 * checkinType sets the labels, colours and row backgrounds. patientAge picks how vital values are
 * formatted. The list items are changed in place while binding, so the caller's list shows the
 * derived labels and values afterwards.
 */
class PatientRecordsSubItemKotlinAdapter(var context: Context,
                                         var recordSubItemsList: ArrayList<CaseSummaryAdapterStatic>,
                                         var checkinType: String, var doctorName: String, var patientAge: Int) : RecyclerView.Adapter<PatientRecordsSubItemKotlinAdapter.PaientRecordsSubItemViewHolder>() {

    /**
     * The inflater is fetched once from the constructor context and reused for every row created.
     */
    private val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaientRecordsSubItemViewHolder {
        // The row is inflated without a parent and not attached. RecyclerView attaches it when the
        // holder is used.
        val binding: RowPatientRecordSubitemLayoutBinding = DataBindingUtil.inflate(layoutInflater,
                R.layout.row_patient_record_subitem_layout, null, false)
        return PaientRecordsSubItemViewHolder(binding, context)
    }

    /**
     * Holders are recycled, so every optional view is reset before this item's data decides what
     * shows. Without the reset, a Rx icon or table from an earlier item could remain on this row.
     */
    override fun onBindViewHolder(holder: PaientRecordsSubItemViewHolder, position: Int) {
        val csas = recordSubItemsList[position]
        holder._binding.tvTitle.visibility = View.VISIBLE
        holder._binding.ivRx.visibility = View.GONE
        holder._binding.tlGroup.visibility = View.GONE
        holder._binding.tvDescription.visibility = View.GONE
        holder._binding.llOther.visibility = View.GONE
        setTextColors(holder._binding.tvTitle, holder._binding.tvDescription, null)
        val isTabularViewItem = isTabularViewItem(csas)
        // Default labels apply only outside discharge summaries and only when the item has no
        // display text. For example, name "VITAL" or "vital" becomes "Vitals", while "Complaint"
        // must match exactly.
        if (!"Discharge Summary".equals(checkinType, ignoreCase = true) && StringUtils.isBlank(csas.displayText)) {
            if (csas.getName() == "Complaint") {
                csas.displayText = "Complaint/History"
            } else if (csas.getName().equals("VITAL", ignoreCase = true)) {
                csas.displayText = "Vitals"
            } else if (csas.getName().equals("Investigation", ignoreCase = true)) {
                csas.displayText = "Investigation Orders"
            } else if (csas.getName().equals("SelfMonitoring", ignoreCase = true)) {
                csas.displayText = "HealthRADAR"
            } else if (csas.getName().equals("Plan", ignoreCase = true)) {
                csas.displayText = "Notes"
            }
        }
        // This fallback guarantees a non-blank title whenever the name is non-blank, including for
        // discharge summaries and unmapped names.
        if (StringUtils.isBlank(csas.displayText)) {
            csas.displayText = csas.getName()
        }
        var resultFinalTime = ""
        var time = ""
        if (isTabularViewItem) {
            // For ANC check-ins this rename runs even when a display text was already set, so it
            // overrides the mapping above.
            if ("ANC".equals(checkinType, ignoreCase = true)) {
                if (csas.getName().equals("Investigations", ignoreCase = true)) {
                    csas.displayText = "Due Investigations"
                }
            }
            if (StringUtils.isNotBlank(csas.getNotes())) {
                holder._binding.tvDescription.visibility = View.VISIBLE
                holder._binding.tvDescription.text = csas.getNotes()
            }
            holder._binding.tlGroup.visibility = View.VISIBLE
            val kvpTable: List<CaseSummaryAdapterStatic> = csas.getGroupedDetails()
            // The table is cleared first because a recycled holder still carries the rows of the
            // item it showed before.
            holder._binding.tlGroup.removeAllViews()
            // When the item has a second description column, a synthetic header row is added
            // first. Its cells are the item's two headings, or the fixed labels "OD" and "OS" when
            // the first heading is blank. Its empty name gives it an empty label cell.
            if (csas.isDescription1Exist()) {
                val csas1 = CaseSummaryAdapterStatic()
                csas1.setName("")
                if (StringUtils.isNotBlank(csas.getHeading())) {
                    csas1.set_description(csas.getHeading())
                    csas1.set_description1(csas.getHeading1())
                } else {
                    csas1.set_description("OD")
                    csas1.set_description1("OS")
                }
                csas1.setUnits("")
                csas1.setNotes("")
                csas1.setTabularForm(true)
                csas1.setDescription1Exist(true)
                holder._binding.tlGroup.addView(drawTabularData(holder._binding.tlGroup, csas1, csas, patientAge))
            }
            // Each grouped detail becomes one TableRow. The parent item is passed along so the row
            // knows whether to show the second column and which background to use.
            for (subSec in kvpTable) {
                holder._binding.tlGroup.addView(drawTabularData(holder._binding.tlGroup, subSec, csas, patientAge))
            }
        } else {
            holder._binding.tvDescription.visibility = View.VISIBLE
            holder._binding.tvDescription.text = ""
            // The final value puts description1 on the first line and description below it. For
            // example, "Fever" and "3 days" give "Fever\n3 days". If description1 is blank,
            // description alone is used.
            if (StringUtils.isNotBlank(csas.get_description1())) {
                if (StringUtils.isNotBlank(csas.get_description())) {
                    csas.setFinalValue(csas.get_description1() + "\n" + csas.get_description())
                } else {
                    csas.setFinalValue(csas.get_description1())
                }
            } else {
                csas.setFinalValue(csas.get_description())
            }
            if (csas.getName() == "Clinical History") {
                // The Clinical History title is hidden if some item's display text is already
                // "Complaint/History", or if a Complaint item will receive that label when bound,
                // so the result does not depend on bind order.
                if (complaintDataPresent()) {
                    holder._binding.tvTitle.visibility = View.GONE
                }
            } else if (csas.getName() == "Medicines") {
                if (!"Discharge Summary".equals(checkinType, ignoreCase = true)) {
                    holder._binding.ivRx.visibility = View.VISIBLE
                    holder._binding.tvTitle.visibility = View.GONE
                }
            } else if (csas.getName().equals("Plan", ignoreCase = true)) {
                // A Plan item hides its title only when it is the sole item in the list.
                if (recordSubItemsList.size == 1) {
                    holder._binding.tvTitle.visibility = View.GONE
                } else {
                    holder._binding.tvTitle.visibility = View.VISIBLE
                }
            } else if (csas.getName().equals("Referred To", ignoreCase = true)) {
                // Referred To shows only the description, replacing the combined value built
                // above.
                csas.setFinalValue(csas.get_description())
            }
        }
        holder._binding.tvTitle.text = csas.getDisplayText()
        if (StringUtils.isNotBlank(csas.getFinalValue())) {
            // Values of seven characters or fewer are shown unchanged. Longer ones have their last
            // 7, 8 and 9 characters checked, because " 1 Days", " 1 Years" and " 1 Months" differ
            // in length. For example, "Take for 1 Days" (15 characters) ends in " 1 Days" and is
            // shown as "Take for 1 Day". "Take for 11 Days" ends in "11 Days", which does not
            // match, so it stays unchanged.
            if (csas.getFinalValue().length > 7) {
                // A trailing "1 <unit>s" duration is shown in the singular
                val dayTime = csas.getFinalValue().substring(csas.getFinalValue().length - 7)
                if (csas.getFinalValue().length > 8) {
                    resultFinalTime = csas.getFinalValue().substring(csas.getFinalValue().length - 8)
                }
                if (csas.getFinalValue().length > 9) {
                    time = csas.getFinalValue().substring(csas.getFinalValue().length - 9)
                }
                if (dayTime.trim { it <= ' ' }.equals("1 Days", ignoreCase = true)) {
                    holder._binding.tvDescription.text = csas.getFinalValue().substring(0, csas.getFinalValue().length - 7) + " 1 Day"
                    // Returning early is harmless because nothing else in the bind follows the
                    // description text.
                    return
                }
                if (!TextUtils.isEmpty(resultFinalTime)) {
                    if (resultFinalTime.trim { it <= ' ' }.equals("1 Years", ignoreCase = true)) {
                        holder._binding.tvDescription.text = csas.getFinalValue().substring(0, csas.getFinalValue().length - 8) + " 1 Year"
                        return
                    }
                }
                if (!TextUtils.isEmpty(resultFinalTime)) {
                    if (resultFinalTime.trim { it <= ' ' }.equals("1 Hours", ignoreCase = true)) {
                        holder._binding.tvDescription.text = csas.getFinalValue().substring(0, csas.getFinalValue().length - 8) + " 1 Hour"
                        return
                    }
                }
                if (!TextUtils.isEmpty(resultFinalTime)) {
                    if (resultFinalTime.trim { it <= ' ' }.equals("1 Weeks", ignoreCase = true)) {
                        holder._binding.tvDescription.text = csas.getFinalValue().substring(0, csas.getFinalValue().length - 8) + " 1 Week"
                        return
                    }
                }
                if (!TextUtils.isEmpty(time)) {
                    if (time.trim { it <= ' ' }.equals("1 Months", ignoreCase = true)) {
                        holder._binding.tvDescription.text = csas.getFinalValue().substring(0, csas.getFinalValue().length - 9) + " 1 Month"
                        return
                    }
                }
                holder._binding.tvDescription.text = csas.getFinalValue()
            } else {
                holder._binding.tvDescription.text = csas.getFinalValue()
            }
        }
    }

    /**
     * Scans all items, not only those already bound, for the label that onBindViewHolder assigns
     * to the Complaint item, or for a Complaint item that will receive it when bound.
     */
    private fun complaintDataPresent(): Boolean {
        for (csas in recordSubItemsList) {
            if (StringUtils.isBlank(csas.getDisplayText()) && csas.getName() == "Complaint" &&
                    !"Discharge Summary".equals(checkinType, ignoreCase = true)) {
                return true
            }
            if (!TextUtils.isEmpty(csas.getDisplayText())) {
                if (csas.getDisplayText() == "Complaint/History") {
                    return true
                }
            }
        }
        return false
    }

    override fun getItemCount(): Int {
        return recordSubItemsList.size
    }

    /**
     * Builds one table row for a grouped detail. The label cell gets the name with a colon, the
     * first value cell the formatted description with units and notes, and the second value cell
     * description1 when the parent item has that column. The parent item also decides the Registry
     * border.
     */
    private fun drawTabularData(tableLayout: LinearLayout, groupItem: CaseSummaryAdapterStatic, picture: CaseSummaryAdapterStatic,
                                patientAge: Int): TableRow {
        val row = LayoutInflater.from(context).inflate(R.layout.row_tabular_record, tableLayout, false) as TableRow

        val itemTxt = row.findViewById<TextView>(R.id.itemTxt)
        val value = row.findViewById<TextView>(R.id.valueTxt)
        val value1 = row.findViewById<TextView>(R.id.value1Txt)
        // The check for "Registry" is case-sensitive. It adds the grey border only when the parent
        // item is a category list or a header item.
        if (checkinType.contains("Registry")) {
            if (picture.isSaveAsCategoryList || picture.isHeaderItem) {
                row.background = context.resources.getDrawable(R.drawable.rounded_grey_border, null)
            }
        }
        setTextColors(itemTxt, value, value1)

        var header = groupItem.getName()
        if (groupItem.getName().equals("Blood Pressure", ignoreCase = true)) {
            header = "B.P."
        }
        header = EMRcommonCodeUtils.addSymbolsForVitals(header)

        // A colon is appended only to a non-blank label, so the synthetic header row keeps an
        // empty label cell.
        if (StringUtils.isNotBlank(header)) {
            header = "$header:"
        }

        itemTxt.text = Html.fromHtml(header.trim { it <= ' ' })

        if (!StringUtils.isBlank(groupItem.get_description()) ||
                !StringUtils.isBlank(groupItem.get_description1()) ||
                !StringUtils.isNotBlank(groupItem.getNotes())) {
            var description0 = ""
            if (StringUtils.isNotBlank(groupItem.get_description())) {
                // Patients aged 10 or under get Helper's formatting. Older patients get a whole
                // number, e.g. BMI "23.6" gives "24". A non-numeric value makes parseFloat throw
                // NumberFormatException.
                description0 = if (groupItem.getName().equals("BMI", ignoreCase = true)) {
                    if (patientAge <= 10) {
                        Helper.getFormattedValues(groupItem.get_description())
                    } else {
                        Math.round(java.lang.Float.parseFloat(groupItem.get_description())).toString()
                    }
                } else if (groupItem.getName().equals("Height", ignoreCase = true)
                        && groupItem.getUnits().equals(context.resources.getString(R.string.cm), ignoreCase = true)) {
                    // Height in cm is reformatted only when it is all digits. "172.5" fails
                    // TextUtils.isDigitsOnly and is shown as given.
                    if (TextUtils.isDigitsOnly(groupItem.get_description())) {
                        if (patientAge <= 10) {
                            Helper.getFormattedValues(groupItem.get_description())
                        } else {
                            Math.round(java.lang.Float.parseFloat(groupItem.get_description())).toString()
                        }
                    } else {
                        groupItem.get_description()
                    }
                } else if (groupItem.getName().equals("Weight", ignoreCase = true)
                        && groupItem.getUnits().equals(context.resources.getString(R.string.kg), ignoreCase = true)) {
                    if (patientAge <= 10) {
                        Helper.getFormattedValues(groupItem.get_description())
                    } else {
                        // The float is rounded, widened to double and rounded again. For example,
                        // "64.5" gives 65, then 65.0, then "65".
                        Math.round(Math.round(java.lang.Float.parseFloat(groupItem.get_description())).toDouble()).toString()
                    }
                } else {
                    // Other values are HTML-escaped because the text is later parsed with
                    // Html.fromHtml, so any markup they contain shows literally.
                    StringEscapeUtils.escapeHtml(groupItem.get_description())
                }

                if (StringUtils.isNotBlank(groupItem.getUnits())) {
                    // Any unit containing "degree" is replaced on the item itself by the degree
                    // sign, so the second column and later binds see the symbol.
                    if (groupItem.getUnits().contains("degree")) {
                        groupItem.setUnits("\u00b0")
                    }
                    description0 = "$description0 <small>${groupItem.getUnits()}</small>"
                }
                description0 = EMRcommonCodeUtils.addSymbolsForVitals(description0)
            }

            var tempVal = ""

            // Notes stand alone when there is no value, and otherwise follow it after ", ". For
            // example, "120 mmHg" with note "sitting" gives "120 mmHg, sitting"; only the notes
            // are escaped.
            if (StringUtils.isNotBlank(groupItem.getNotes())) {
                if (StringUtils.isEmpty(description0)) {
                    description0 = "$description0${StringEscapeUtils.escapeHtml(groupItem.getNotes())}"
                } else {
                    tempVal = ", ${StringEscapeUtils.escapeHtml(groupItem.getNotes())}"
                    description0 = description0 + tempVal
                }
            }

            description0 = description0.trim { it <= ' ' }

            // The value is compared as plain text, so "1 Weeks" with no units or notes becomes "1
            // Week". Any added unit or note prevents the match.
            val plainText = Html.fromHtml(description0).toString()

            if (plainText.equals("1 Days", ignoreCase = true)) {
                value.text = "1 Day"
            } else if (plainText.equals("1 Weeks", ignoreCase = true)) {
                value.text = "1 Week"
            } else if (plainText.equals("1 Hours", ignoreCase = true)) {
                value.text = "1 Hour"
            } else if (plainText.equals("1 Months", ignoreCase = true)) {
                value.text = "1 Month"
            } else if (plainText.equals("1 Years", ignoreCase = true)) {
                value.text = "1 Year"
            } else {
                if (StringUtils.isNotBlank(groupItem.get_description())) {
                    if (groupItem.getName().equals("Current Medication", ignoreCase = true)) {
                        // Splits on "-". The first two pieces share one line and each later piece
                        // starts a new line prefixed with "-". After each append, the last comma
                        // in the text built so far is removed. For example, "A, -B, -C" gives "A
                        // -B \n-C".
                        val medicineList = groupItem.get_description().split("-")
                        var medicineData = StringBuilder("")
                        for (i in medicineList.indices) {
                            if (i > 1) {
                                medicineData.append("\n")
                                medicineData.append("-")
                                medicineData.append(medicineList[i])
                                if (medicineData.toString().lastIndexOf(",") > -1) {
                                    medicineData.deleteCharAt(medicineData.toString().lastIndexOf(","))
                                }
                            } else if (i > 0) {
                                medicineData.append("-")
                                medicineData.append(medicineList[i])
                                if (medicineData.toString().lastIndexOf(",") > -1) {
                                    medicineData.deleteCharAt(medicineData.toString().lastIndexOf(","))
                                }
                            } else {
                                medicineData.append(medicineList[i])
                                if (medicineData.toString().lastIndexOf(",") > -1) {
                                    medicineData.deleteCharAt(medicineData.toString().lastIndexOf(","))
                                }
                            }
                            // Before the last piece, a newline directly followed by a comma is
                            // collapsed: the newline is deleted and a fresh one is appended at the
                            // end.
                            if (medicineList.size - 1 != i) {
                                if (medicineData.toString().indexOf("\n,") > -1) {
                                    medicineData.deleteCharAt(medicineData.toString().indexOf("\n,"))
                                    medicineData.append("\n")
                                }
                            }
                        }
                        value.text = medicineData
                    } else {
                        value.text = Html.fromHtml(description0)
                    }
                } else {
                    value.text = Html.fromHtml(description0)
                }

            }
            // The second column shows only for items whose parent declares description1. Otherwise
            // it is hidden so the row keeps two cells.
            if (picture.isDescription1Exist()) {
                var description1 = ""
                if (StringUtils.isNotBlank(groupItem.get_description1())) {
                    description1 = StringEscapeUtils.escapeHtml(groupItem.get_description1())
                    if (StringUtils.isNotBlank(groupItem.getUnits())) {
                        if (groupItem.getUnits().contains("degree")) {
                            groupItem.setUnits("\u00b0")
                        }
                        description1 = "$description1 <small>${groupItem.getUnits()}</small>"
                    }
                    description1 = EMRcommonCodeUtils.addSymbolsForVitals(description1)
                }

                description1 = description1.trim { it <= ' ' }

                value1.text = Html.fromHtml(description1)
                value1.visibility = View.VISIBLE
            } else {
                value1.visibility = View.GONE
            }
        } else {
            // Here the row shows the notes as plain text and the second column is hidden.
            value.text = groupItem.getNotes()
            value1.visibility = View.GONE
        }
        return row
    }

    /**
     * An item is tabular only when its tabular flag is set and it has at least one grouped detail.
     * A null flag counts as not tabular.
     */
    private fun isTabularViewItem(cSAS: CaseSummaryAdapterStatic): Boolean {
        return if (cSAS.isTabularForm() != null) {
            cSAS.isTabularForm() && cSAS.getGroupedDetails() != null && cSAS.getGroupedDetails().size > 0
        } else
            false
    }

    /**
     * White text is used for the listed check-in types and any type containing "patient" in any
     * case. All others get dark grey. The third view is optional, and onBindViewHolder passes null
     * for it.
     */
    private fun setTextColors(headingTextView: TextView, descriptionTextView: TextView, description1TextView: TextView?) {
        if ("Patient Remote Consult".equals(checkinType, ignoreCase = true) ||
                "Web Check-In".equals(checkinType, ignoreCase = true) ||
                "TMO Triage".equals(checkinType, ignoreCase = true) ||
                "Robotic Triage".equals(checkinType, ignoreCase = true) ||
                "COVID Vaccination".equals(checkinType, ignoreCase = true) ||
                checkinType.toLowerCase(Locale.getDefault()).contains("patient")) {

            headingTextView.setTextColor(context.resources.getColor(R.color.white, null))
            descriptionTextView.setTextColor(context.resources.getColor(R.color.white, null))
            description1TextView?.setTextColor(context.resources.getColor(R.color.white, null))
        } else {
            headingTextView.setTextColor(context.resources.getColor(R.color.darkest_gray, null))
            descriptionTextView.setTextColor(context.resources.getColor(R.color.darkest_gray, null))
            description1TextView?.setTextColor(context.resources.getColor(R.color.darkest_gray, null))
        }
    }

    /**
     * Holds the row's data binding so onBindViewHolder can reach the views without looking them up
     * again.
     */
    class PaientRecordsSubItemViewHolder(binding: RowPatientRecordSubitemLayoutBinding, val mContext: Context)
        : RecyclerView.ViewHolder(binding.root) {

        var _binding: RowPatientRecordSubitemLayoutBinding = binding

    }
}
