/*
 * Binds the messages of one group into chat rows showing text, an optional image and a received
 * time. Each bind first hides the text and image views, then shows only what the message carries.
 * Images load through Glide only for URLs containing "http:" or "https:". A tap on the image opens
 * the stored media URL in an external viewer through an ACTION_VIEW intent. MessageListAdapter
 * creates one of these per group.
 */
package com.torvovel.patientapp.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torvovel.patientapp.R
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DynamicListModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class MessageContentListAdapter(
    private val mActivity: Activity, private var messageList: ArrayList<DynamicListModel>
) : RecyclerView.Adapter<MessageContentListAdapter.MessageContentListAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageContentListAdapterViewHolder {
        val v: View =
                LayoutInflater.from(mActivity).inflate(R.layout.message_list_row_view_content, parent, false)
        return MessageContentListAdapterViewHolder(v)
    }

    /**
     * Holds the text, time, image and second time views of one message row.
     */
    class MessageContentListAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMsgText: TextView = itemView.findViewById(R.id.tvMsgText)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val imgMsg: ImageView = itemView.findViewById(R.id.imgMsg)
        val tvTimeMsgText: TextView = itemView.findViewById(R.id.tvTimeMsgText)
        val defaultMsgTextColors = tvMsgText.textColors
        val defaultTimeColors = tvTime.textColors
        val defaultTimeMsgTextColors = tvTimeMsgText.textColors
    }

    override fun onBindViewHolder(holder: MessageContentListAdapterViewHolder, position: Int) {
        // Both views are hidden before each bind so a recycled row never keeps the content of the
        // message it showed before.
        holder.tvMsgText.visibility = View.GONE
        holder.imgMsg.visibility = View.GONE
        var imageUrl = ""
        val messageModel = messageList[position]
        // One custom colour, when given, is applied to the message text and both time views
        // together.
        if(!TextUtils.isEmpty(messageModel.textColor)){
            holder.tvMsgText.setTextColor(Color.parseColor(messageModel.textColor))
            holder.tvTimeMsgText.setTextColor(Color.parseColor(messageModel.textColor))
            holder.tvTime.setTextColor(Color.parseColor(messageModel.textColor))
        } else {
            holder.tvMsgText.setTextColor(holder.defaultMsgTextColors)
            holder.tvTimeMsgText.setTextColor(holder.defaultTimeMsgTextColors)
            holder.tvTime.setTextColor(holder.defaultTimeColors)
        }
        holder.tvTime.text = millsToDateFormat(messageModel.msgReceivedDateTimeUTC).toString()
        holder.tvTime.visibility = View.VISIBLE
        if(!TextUtils.isEmpty(messageModel.message)){
            holder.tvMsgText.visibility = View.VISIBLE
            holder.tvMsgText.text = messageModel.message
        }
        if (!TextUtils.isEmpty(messageModel.mediaUrl)) {
            holder.imgMsg.visibility = View.VISIBLE
            imageUrl = messageModel.mediaUrl
            if (imageUrl.contains("https:") || imageUrl.contains("http:")) {
                val requestOptions = RequestOptions()
                // Requests a bitmap sized to 170 by 150 pixels, centre-cropped, with a tenth-size
                // thumbnail shown first while the full image loads.
                Glide.with(mActivity).asBitmap().load(imageUrl).apply(requestOptions).override(170, 150).centerCrop().thumbnail(0.1f).into(holder.imgMsg)
            } else {
                Glide.with(mActivity).clear(holder.imgMsg)
            }
        }
        // The listener is set on every bind and captures imageUrl, which stays "" when the message
        // has no media URL.
        holder.imgMsg.setOnClickListener {
            navigateToBrowser(imageUrl)
        }

    }

    override fun getItemCount(): Int {
        return messageList.size
    }

    /**
     * Formats epoch milliseconds as 12-hour time with an AM/PM marker in the default time zone, so
     * 14:05 shows as "02.05 PM".
     */
    fun millsToDateFormat(mills: Long): String {
        val date = Date(mills)
        val formatter = SimpleDateFormat("hh.mm aa")
        return formatter.format(date)
    }

    /**
     * Opens the URL in whatever activity handles ACTION_VIEW for it, usually a browser.
     */
    fun navigateToBrowser(url: String) {
        val myLink = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            mActivity.startActivity(myLink)
        } catch (e: ActivityNotFoundException) {
        }
    }

}
