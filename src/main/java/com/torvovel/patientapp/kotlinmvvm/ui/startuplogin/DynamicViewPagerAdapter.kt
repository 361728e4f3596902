/*
 * Builds one ViewPager page per DynamicListModel entry, colouring it from the entry's colour
 * strings and choosing text, image or video layout from its message type. Every page is rebuilt
 * whenever the data set is reported changed. When a page becomes the primary one, the adapter
 * finds the first entry that shares its stanza id and hands that index, the total count and the
 * entry to the subclass's sendDatawithPos. Subclasses must also implement changeStatusBarColor.
 * Image and video pages open their media URL in a browser when tapped.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.startuplogin

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.request.RequestOptions
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.RowDynamicAdapterBinding
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DynamicListModel
import com.torvovel.patientapp.kotlinmvvm.utils.loadImage

/**
 * The entry list is read by index on every instantiate and primary-item call, so a change to it
 * must be followed by notifyDataSetChanged.
 */
abstract class DynamicViewPagerAdapter(private val mContext: Context, private val dynamicPageEntities: ArrayList<DynamicListModel>,
                                       private var unreadMsgList: ArrayList<DynamicListModel>) : PagerAdapter() {

    /**
     * Index of the first entry that shares the current page's stanza id, recomputed in
     * setPrimaryItem each time the primary page changes.
     */
    private var unReadCountPageNo = 0
    /**
     * Handed to loadImage for every image and video page.
     */
    private var placeholderDrawable: Drawable =  mContext.getResources().getDrawable(R.drawable.default_place)
    private val layoutInflater: LayoutInflater

    init {
        layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return dynamicPageEntities.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return o === view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so edited entries always render fresh.
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding: RowDynamicAdapterBinding = DataBindingUtil.inflate(layoutInflater, R.layout.row_dynamic_adapter, container, false)
        binding.root.tag = position
        container.addView(binding.root)
        val dynamicPageEntity: DynamicListModel = dynamicPageEntities.get(position)
        Log.d("Alert_Se=","==dynamicPageEntity.messageType=="+ dynamicPageEntity.messageType)

        // Empty colour strings fall back to fixed defaults, but Color.parseColor throws
        // IllegalArgumentException on a non-empty string it cannot parse.
        if (!TextUtils.isEmpty(dynamicPageEntity.backgroundColor)) {
            binding.topLayout.setBackgroundColor(Color.parseColor(dynamicPageEntity.backgroundColor))
        } else {
            binding.topLayout.setBackgroundColor(Color.parseColor("#ffcccc"))
        }
        if (!TextUtils.isEmpty(dynamicPageEntity.textColor)) {
            binding.textTitle.setTextColor(Color.parseColor(dynamicPageEntity.textColor))
        } else {
            binding.textTitle.setTextColor(Color.parseColor("#FFFFFF"))
        }
        binding.textTitle.setText(dynamicPageEntity.message)
        // Types are matched ignoring case, and any type other than these four keeps the visibility
        // set in the layout.
        if(dynamicPageEntity.messageType.equals("Broadcast",true)){
            binding.imgView.visibility = View.GONE
            binding.textTitle.visibility = View.VISIBLE
        }else if(dynamicPageEntity.messageType.equals("Nudge",true)){
            binding.imgView.visibility = View.GONE
            binding.textTitle.visibility = View.VISIBLE
        }else if(dynamicPageEntity.messageType.equals("Image",true)){
            binding.imgView.visibility = View.VISIBLE
            binding.textTitle.visibility = View.GONE

            // Only URLs containing "http:" or "https:" are loaded, but the click listener below is
            // attached either way.
            if (!TextUtils.isEmpty(dynamicPageEntity.mediaUrl) && (dynamicPageEntity.mediaUrl.contains("https:",false) || dynamicPageEntity.mediaUrl.contains("http:",false))) {
                RequestOptions()
                binding.imgView.loadImage(mContext,dynamicPageEntity.mediaUrl,placeholderDrawable)
            }
            binding.imgView.setOnClickListener { navigateToBrowser(dynamicPageEntity.mediaUrl) }
        }else if(dynamicPageEntity.messageType.equals("Video", true)){
            binding.imgView.visibility = View.VISIBLE
            // A video's caption is shown only when its message text is non-empty.
            if(!TextUtils.isEmpty(dynamicPageEntity.message)){
                binding.textTitle.visibility = View.VISIBLE
            }else{
                binding.textTitle.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(dynamicPageEntity.mediaUrl) && (dynamicPageEntity.mediaUrl.contains("https:",false) || dynamicPageEntity.mediaUrl.contains("http:",false))) {
                RequestOptions()
                binding.imgView.loadImage(mContext,dynamicPageEntity.mediaUrl, placeholderDrawable)
            }
            binding.imgView .setOnClickListener { navigateToBrowser(dynamicPageEntity.mediaUrl) }
        }
        return binding.root
    }

    abstract fun changeStatusBarColor(color: Int)

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        Log.d("DynamicAdapter==1=","=position="+position)
        val dynamicDataObj = dynamicPageEntities.get(position)
        // First page entry sharing the stanza id of the current page
        val firstMatchEntry = dynamicPageEntities.firstOrNull { it.selfGeneratedStanzaId.equals(dynamicDataObj.selfGeneratedStanzaId, true) }
        if (firstMatchEntry!=null) {
            unReadCountPageNo =  dynamicPageEntities.indexOf(firstMatchEntry)
            // Actual position
            sendDatawithPos(unReadCountPageNo, dynamicPageEntities.size,dynamicDataObj, true)
            Log.d("DynamicAdapter==2=","=unReadCountPageNo="+unReadCountPageNo+"=Size="+(dynamicPageEntities.size-1))
        } else {
            // Pass Position number
            sendDatawithPos(position, dynamicPageEntities.size,dynamicDataObj, false)
        }
    }

    abstract fun sendDatawithPos(pos: Int, totalMsgCount: Int,dynamicDataObj: DynamicListModel, showHide: Boolean)

    fun navigateToBrowser(url: String ) {
        // Uri.parse does no validation, so the URL opens in whatever app handles ACTION_VIEW for
        // it; when none does, the tap does nothing.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            mContext.startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
