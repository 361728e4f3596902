/*
 * Lists days, each showing its name, its timestamp as a short date and a horizontal nested list of
 * time slots built from that day's options. Every bind creates a fresh child
 * MedicineTakenTimeAdapter. Clicks in that child are turned into calls to onSubItemClickListner,
 * which the subclass implements, carrying the tapped option's popup list, its index within the day
 * and the day's row index.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.RowMedicineTakenDayBinding
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.MedicineTakenData
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.PopUp
import com.torvovel.patientapp.model.CategoryItemName
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

abstract class MedicineTakenDayAdapter(var context: Context,var medicineTakenData: ArrayList<CategoryItemName>,var monitoring_language:String) : RecyclerView.Adapter<MedicineTakenDayAdapter.MedicineTakenDayViewHolder>() {
    private  val layoutInflater=context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    var oldPosition:Int=-1
    /**
     * Uses the default locale, so 5 March prints as "05-Mar" on an English device.
     */
    var format: DateFormat = SimpleDateFormat("dd-MMM")

    class MedicineTakenDayViewHolder(private val binding: RowMedicineTakenDayBinding,val mContext: Context) : RecyclerView.ViewHolder(binding.root) {
        var _binding: RowMedicineTakenDayBinding = binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicineTakenDayViewHolder {
        var binding:RowMedicineTakenDayBinding=DataBindingUtil.inflate(layoutInflater, R.layout.row_medicine_taken_day, null, false)
        return MedicineTakenDayViewHolder(binding,context)
    }

    override fun onBindViewHolder(holder: MedicineTakenDayViewHolder, position: Int) {
        holder._binding.tvDays.text=medicineTakenData[position].itemName
        // timemilliseconds is read as epoch milliseconds.
        val date = Date(medicineTakenData[position].timemilliseconds)
        val s = format.format(date)
        holder._binding.tvDate.text=s

        // The anonymous subclass closes over this bind's position, which it hands back as the
        // parent index.
        val medicineTakenTimeAdapter=object : MedicineTakenTimeAdapter(context,medicineTakenData[position].optionValue,monitoring_language,medicineTakenData[position].itemName){
            override fun onItemClick(item: CategoryItemName.OptionValue?, oldPosition: Int, itemPosition: Int) {
                // Throws if the child reports a null item.
                this@MedicineTakenDayAdapter.onSubItemClickListner(item!!.popUp,itemPosition,position)
            }

        }
        // The child also receives the day's timestamp before it is attached below.
        medicineTakenTimeAdapter.setInTimemilisecond(medicineTakenData[position].timemilliseconds)
        // A new horizontal layout manager is built on every bind along with the new child adapter.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        holder._binding.rvPeriod.layoutManager = layoutManager;
        holder._binding.rvPeriod.adapter = medicineTakenTimeAdapter
    }

    override fun getItemCount(): Int {
        return medicineTakenData.size
    }
    /**
     * childPos is the option's index within the day's list, and parentPos is the day's row.
     */
    abstract fun onSubItemClickListner(listpop: ArrayList<PopUp>, childPos: Int, parentPos: Int)
    abstract fun onItemClick(medicineTakenData: MedicineTakenData, oldPosition: Int, itemPosition: Int)
}
