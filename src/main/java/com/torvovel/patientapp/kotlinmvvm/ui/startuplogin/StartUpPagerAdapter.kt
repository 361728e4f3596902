/*
 * Feeds a ViewPager from a list of StartUpPageEntityUpdate and builds one data-bound row per page,
 * showing its image and text. The pager asks getCount for the size, calls instantiateItem to build
 * and attach a page, and calls destroyItem to remove it. The returned page view is itself the key
 * object, so isViewFromObject compares by identity. Subclasses must implement
 * changeStatusBarColor.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.startuplogin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter

import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.RowStartupViewPagerDarkNewBinding
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.StartUpPageEntityUpdate

abstract class StartUpPagerAdapter(
    private val mContext: Context,
    private val starUpPageEntities: java.util.ArrayList<StartUpPageEntityUpdate>
) : PagerAdapter() {

    private val layoutInflater = mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return starUpPageEntities.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var binding: RowStartupViewPagerDarkNewBinding? = null

        // Inflating with attachToRoot false matters because addView below attaches the view, and
        // it may be attached only once.
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.row_startup_view_pager_dark_new,
            container,
            false
        )
        binding.root.tag = position
        container.addView(binding.root)
        val startUpPageEntity = starUpPageEntities[position]

        binding.imgIcon.setImageResource(startUpPageEntity.imageId)
        binding.textTitle.setText(startUpPageEntity.detailValue)
        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return `object` === view
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // changes to the list always show.
        return PagerAdapter.POSITION_NONE
    }


    abstract fun changeStatusBarColor(color: Int)

}
