/*
 * Shows a searchable country list with phone prefixes in a RecyclerView. Rows are bound from
 * countryList, while the Filter searches the fixed filterSourceList copy. Each filter result
 * replaces countryList, the new row count is reported, and the list redraws. The hosting Context
 * must implement both listener interfaces, because init casts it to each one.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.KotCountryListItemDarkBinding
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.CountryListClickListner
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.CountryListModel


class CountryListAdapterKot constructor(private var context: Context, private var countryList: java.util.ArrayList<CountryListModel>) : RecyclerView.Adapter<CountryListAdapterKot.CountryListViewHolder>(), Filterable {

    private var mCallback: CountryListClickListner
    private var mCallbackListCount: CountryListCountListener
    /**
     * This is a snapshot of the list as it was passed in. Every filter pass searches this copy, so
     * editing the query still sees all countries.
     */
    var filterSourceList: ArrayList<CountryListModel> = ArrayList(countryList)

    /**
     * The host Context implements this to receive the row count after each filter result is
     * published.
     */
    interface CountryListCountListener {
        fun listCount(countList: Int)

    }

    init {
        // Both casts throw ClassCastException if the Context lacks either interface, so
        // construction fails at once rather than at the first click or filter.
        mCallback = context as CountryListClickListner
        mCallbackListCount = context as CountryListCountListener
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CountryListViewHolder {
        val view:KotCountryListItemDarkBinding= DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.kot_country_list_item_dark, viewGroup, false
        )
        return CountryListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return countryList.size
    }

    class CountryListViewHolder(itemView: KotCountryListItemDarkBinding) : RecyclerView.ViewHolder(itemView.root) {
        var mBinding = itemView
    }

    override fun onBindViewHolder(viewHolder: CountryListViewHolder, i: Int) {
        val cl = countryList[i]
        viewHolder.mBinding.countryName.text = cl.name
        // Keeps only the digits of the first calling code, so "1-684" becomes "+1684".
        // callingCodes must be non-null and hold at least one entry.
        viewHolder.mBinding.phonePrefix.text = "+" + cl.callingCodes!![0].replace("\\D+".toRegex(), "")
        viewHolder.mBinding.root.setOnClickListener {
            // Passes the position within the current filtered list, not the index in the full
            // list.
            mCallback.onCountrySelected(i, cl)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
                val filterResults = Filter.FilterResults()
                // A null or empty query returns the whole source list, which restores all rows.
                if (constraint == null || constraint.length == 0) {
                    filterResults.values = filterSourceList
                } else {
                    val objectArrayList = java.util.ArrayList<CountryListModel>()

                    // Runs on the Filter's worker thread. A query of "44" keeps every country
                    // whose first calling code contains "44", and "in" keeps names starting with
                    // "In" in any case.
                    for (dest in filterSourceList) {
                        // match by name prefix or by calling code
                        if (dest.name.toLowerCase().startsWith(constraint.toString().toLowerCase())
                            || (dest.callingCodes!![0].contains(constraint, ignoreCase = true))
                        ) {
                            objectArrayList.add(dest)
                        }
                    }
                    filterResults.values = objectArrayList
                }
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?,
                filterResults: Filter.FilterResults?
            ) {
                // publishResults runs on the main thread, so getItemCount and onBindViewHolder
                // read this replaced list from here on.
                countryList = filterResults?.values as ArrayList<CountryListModel>
                mCallbackListCount.listCount((countryList).size)
                notifyDataSetChanged()
            }
        }
    }
}
