/*
 * Lists ECG entries as cards in a RecyclerView and forwards taps to a subclass. Each row is
 * inflated from row_ecg_item through data binding. Binding only attaches a click listener to the
 * card, which passes that row's MultiMediaVO to onItemClick; no item fields are written into the
 * views here.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.RowEcgItemBinding
import com.torvovel.patientapp.entity.MultiMediaVO

abstract class EcgCardAdapter(
    var context: Context,
    var multiMediaVOArrayList: ArrayList<MultiMediaVO>
) : RecyclerView.Adapter<EcgCardAdapter.EcgCardViewHolder>() {

    /**
     * Obtained once from the Context passed in and reused for every row inflation.
     */
    private val layoutInflater: LayoutInflater = context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            as LayoutInflater


    /**
     *
     *
     * You must always override the onCreateViewHolder() method in order to return a RecycleView.ViewHolder object, which serves as an actual interface between the data item and the view group in the RecyclerView.
     * create and initialize the ViewHolder object	Inflate the view data
     *
     *
     * When the onCreateViewHolder() method has created your ViewHolder object, you must then attach data to it. To do so, just override onBindViewHolder().	Update with the data
     */
    //Inflate the layout with data binding
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EcgCardViewHolder {
        val binding = DataBindingUtil.inflate<RowEcgItemBinding>(
            layoutInflater, R.layout.row_ecg_item, parent, false
        )
        return EcgCardViewHolder(binding, context)
    }


    /**
     * Implemented by the subclass; receives the item behind the tapped card.
     */
    abstract fun onItemClick(multiMediaVO: MultiMediaVO?)

    /**
     *  you then need to attach the data. You can do so with the onBindViewHolder() method, where you can update the content of the ViewHolder object so that it matches the data item you want to display
     * **
     * */
    override fun onBindViewHolder(holder: EcgCardViewHolder, position: Int) {
        // The item is fetched at bind time, so the listener keeps this object even if the list
        // changes before the tap.
        val multiMediaVO = multiMediaVOArrayList!!.get(position)
        holder._binding.cvEcg.setOnClickListener {
            onItemClick(multiMediaVO)
        }
    }

    override fun getItemCount(): Int {
        return multiMediaVOArrayList!!.size
    }


    /**
     * Holds the binding so onBindViewHolder can reach cvEcg; the Context is stored alongside it.
     */
    class EcgCardViewHolder(private val binding: RowEcgItemBinding, val mContext: Context) :
        RecyclerView.ViewHolder(binding.root) {
        var _binding: RowEcgItemBinding = binding
    }
}
