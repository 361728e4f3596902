/*
 * Shows message groups, each with a header line and a nested list of its messages. Every group row
 * creates its own MessageContentListAdapter over that group's dynamicListModel list. Callers
 * replace the whole group list through the notifyDataSetChanged overload, which redraws every row.
 */
package com.torvovel.patientapp.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DynamicListModel
import java.util.ArrayList

class MessageListAdapter(
    private val mActivity: Activity, private var messageList: ArrayList<DynamicListModel>
) : RecyclerView.Adapter<MessageListAdapter.MessageListAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageListAdapterViewHolder {
        val v: View =
            LayoutInflater.from(mActivity).inflate(R.layout.message_list_row_view, parent, false)
        return MessageListAdapterViewHolder(v)
    }

    /**
     * Holds the header view and the nested message list view of a group row.
     */
    class MessageListAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDateTime: TextView = itemView.findViewById(R.id.tvDateTime)
        val rvMessagesList: RecyclerView = itemView.findViewById(R.id.rvMessagesList)
    }

    override fun onBindViewHolder(holder: MessageListAdapterViewHolder, position: Int) {
        val messageModel = messageList[position]
        holder.tvDateTime.text = messageModel.headerText

        // A new child adapter and layout manager are set on every bind, so a recycled row shows
        // only the current group's messages.
        val messageContentAdapter = MessageContentListAdapter(mActivity, messageModel.dynamicListModel)
        holder.rvMessagesList.layoutManager = LinearLayoutManager(mActivity)
        holder.rvMessagesList.adapter = messageContentAdapter
    }

    override fun getItemCount(): Int {
        return messageList.size
    }

    /**
     * Swaps in the new group list, then triggers a full rebind because no per-item changes are
     * reported.
     */
    fun notifyDataSetChanged(messageList: ArrayList<DynamicListModel>) {
        this.messageList = messageList
        notifyDataSetChanged()
    }
}
