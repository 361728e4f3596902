/*
 * Backs a list view of workout entries, where each row shows a selection check, an image loaded
 * from the app's assets by the entry's id, and the exercise name. Rows are inflated through data
 * binding only once, and a holder stored in the row's tag keeps that binding. Later calls for
 * recycled rows just rebind data. Selection is read from the shared list's entities, and for a few
 * ids it is written to them.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.torvovel.patientapp.R
import com.torvovel.patientapp.activities.WorkOutEntities
import com.torvovel.patientapp.databinding.RowWorkoutMainlistKotlinAdapterBinding

import java.io.IOException
import java.util.ArrayList

class WorkOutMainListKotlinAdapter(
        var mContext: Context,
        var workOutEntitiesMain: ArrayList<WorkOutEntities>
) : BaseAdapter() {
    override fun getCount(): Int {
        return workOutEntitiesMain.size
    }

    override fun getItem(i: Int): Any {
        return workOutEntitiesMain[i]
    }

    override fun getItemId(i: Int): Long {
        // Every row reports the same id, 0, so item ids cannot tell rows apart.
        return 0
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View? {
        var convertView = view
        val holder: CustomViewHolder
        // A null view means there is no recycled row, so one is inflated and its holder is stashed
        // in the tag; recycled rows cast the tag back instead.
        if (convertView == null) {
            val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.row_workout_mainlist_kotlin_adapter, viewGroup, false)
            val row: RowWorkoutMainlistKotlinAdapterBinding = binding as RowWorkoutMainlistKotlinAdapterBinding
            convertView = row.root
            holder = CustomViewHolder(row)
            convertView.tag = holder
        } else {
            holder = convertView.tag as CustomViewHolder
        }
        val item = workOutEntitiesMain[position]

        // Entries with id 66, 19 or 20 get isSelected set on the list's own object at every bind,
        // so for them the flag stays true.
        if (item.id==66 || item.id.toInt()==19 || item.id.toInt()==20){
            item.isSelected=true
        }

        if (item.isSelected) {
            holder._binding.ivSelected.background = mContext.resources.getDrawable(R.drawable.check_white)

        } else {
            holder._binding.ivSelected.background = mContext.resources.getDrawable(R.drawable.uncheck_white)
        }

        try {
            // The path comes from the id: id 19 gives "activity/19.png". If the asset is missing,
            // the IOException is logged and the image view is cleared.
            val ims = mContext.assets.open("activity/" + item.id + ".png")
            val d = Drawable.createFromStream(ims, null)
            holder._binding.ivWorkoutImage.setImageDrawable(d)
            ims.close()
        } catch (ex: IOException) {
            ex.printStackTrace()
            holder._binding.ivWorkoutImage.setImageDrawable(null)
        }
        holder._binding.tvWorkoutName.text = item.excercise_name
        return convertView

    }


    /**
     * Lets recycled rows reach their child views through the stored binding without inflating or
     * looking them up again.
     */
    class CustomViewHolder(mBinding: RowWorkoutMainlistKotlinAdapterBinding) {

        var _binding:RowWorkoutMainlistKotlinAdapterBinding = mBinding

    }

}
