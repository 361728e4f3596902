/*
 * Reads a bundled demo JSON file of messages, parses it with Gson, and groups each message by how
 * long ago it was received. onCreate binds the views and then loads the data. parseJson resets the
 * six bucket lists and the output list, then passes each message to filterData in order.
 * filterData puts the message in the first bucket whose cutoff it is newer than. After the last
 * message it calls setDataInList, which wraps each non-empty bucket in a header entity, appends it
 * to messagesArrayList, and then runs setAdapter.
 */
package com.torvovel.patientapp.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.torvovel.patientapp.R
import com.torvovel.patientapp.adapter.MessageListAdapter
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DynamicListModel
import com.torvovel.patientapp.utils.Helper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.json.JSONArray
import org.json.JSONException

class MessagesListActivity : AppCompatActivity() {
    lateinit var imgBackIcon: ImageView
    lateinit var rvDataList: RecyclerView
    lateinit var tvHeaderText: TextView
    lateinit var swipe_refresh_layout: SwipeRefreshLayout
    lateinit var mActivity: Activity
    var messageListAdapter: MessageListAdapter? = null
    /**
     * Holds one header entity per non-empty bucket, newest bucket first; it is created in
     * parseJson, so it must be assigned before setAdapter reads it.
     */
    private lateinit var messagesArrayList: ArrayList<DynamicListModel>
    /**
     * Buckets for messages received within the last 24 hours and then each earlier day; daySixChat
     * collects everything from more than five days before now.
     */
    private val dayOneChat = ArrayList<DynamicListModel>()
    private val dayTwoChat = ArrayList<DynamicListModel>()
    private val dayThreeChat = ArrayList<DynamicListModel>()
    private val dayFourChat = ArrayList<DynamicListModel>()
    private val dayFiveChat = ArrayList<DynamicListModel>()
    private val daySixChat = ArrayList<DynamicListModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messages_list)
        // initView and the status-bar call both use mActivity, so it is set first.
        mActivity = this
        Helper.changeNotificatonBarColor(mActivity, getColor(R.color.black))
        initView()
        // Loading runs after initView because parsing ends in setAdapter, which touches
        // rvDataList.
        getMessageListData()
    }

    fun initView() {
        imgBackIcon = findViewById(R.id.imgBackIcon)
        tvHeaderText = findViewById(R.id.tvHeaderText)
        rvDataList = findViewById(R.id.rvDataList)
        rvDataList.layoutManager = LinearLayoutManager(mActivity)
        tvHeaderText.text = getString(R.string.messages)
    }

    private fun setAdapter() {
        // With no grouped messages, the list's visibility is left unchanged.
        if (messagesArrayList.size > 0) {
            rvDataList.visibility = View.VISIBLE
            if (messageListAdapter == null) {
                messageListAdapter = MessageListAdapter(mActivity, messagesArrayList)
                rvDataList.setAdapter(messageListAdapter)
            }
        }
    }

    private fun getMessageListData() {
        // Reads a bundled file by name, and the returned text goes straight to parseJson.
        val response = Helper.ReadFromfile("messages_demo.json", this)
        parseJson(response)
    }

    fun parseJson(json: String) {
        // Each call starts a fresh list, and the buckets are cleared, so repeated parses do not
        // append to earlier results.
        messagesArrayList = ArrayList()
        dayOneChat.clear()
        dayTwoChat.clear()
        dayThreeChat.clear()
        dayFourChat.clear()
        dayFiveChat.clear()
        daySixChat.clear()
        messagesArrayList.clear()
        try {
            val jsonArray = JSONArray(json)
            // An empty array adds nothing, and since filterData is never called, setDataInList and
            // setAdapter do not run.
            if (jsonArray.length() > 0) {
                val gson = Gson()
                val listType =
                    object : TypeToken<ArrayList<DynamicListModel?>?>() {}.type
                // The text is parsed twice: JSONArray only checks shape and emptiness, while Gson
                // builds the entities.
                val messageList =
                    gson.fromJson(json, listType) as ArrayList<DynamicListModel>
                for (i in messageList.indices) {
                    val date = messageList[i].msgReceivedDateTimeUTC
                    // Passing the size and index lets filterData detect the last message and build
                    // the list exactly once.
                    filterData(date, messageList[i], messageList.size, i)
                }

            }
        } catch (e: JSONException) {
            // A malformed document is only logged, so the output list stays empty.
            e.printStackTrace()
        }
    }

    /**
     * Headers are appended in bucket order, so the list runs from the newest day to the oldest.
     * Each header shows the month and day of its bucket's first message; for example, a message
     * from March 5 gives "Mar-05".
     */
    fun setDataInList() {
        if (dayOneChat.size > 0) {
            val messageEntity = DynamicListModel()
            messageEntity.dynamicListModel = dayOneChat
            messageEntity.headerText = formatterDate(dayOneChat[0].msgReceivedDateTimeUTC)
            messagesArrayList.add(messageEntity)
        }

        if (dayTwoChat.size > 0) {
            val messageEntity = DynamicListModel()
            messageEntity.dynamicListModel = dayTwoChat
            messageEntity.headerText = formatterDate(dayTwoChat[0].msgReceivedDateTimeUTC)
            messagesArrayList.add(messageEntity)
        }

        if (dayThreeChat.size > 0) {
            val messageEntity = DynamicListModel()
            messageEntity.dynamicListModel = dayThreeChat
            messageEntity.headerText = formatterDate(dayThreeChat[0].msgReceivedDateTimeUTC)
            messagesArrayList.add(messageEntity)
        }

        if (dayFourChat.size > 0) {
            val messageEntity = DynamicListModel()
            messageEntity.dynamicListModel = dayFourChat
            messageEntity.headerText = formatterDate(dayFourChat[0].msgReceivedDateTimeUTC)
            messagesArrayList.add(messageEntity)
        }

        if (dayFiveChat.size > 0) {
            val messageEntity = DynamicListModel()
            messageEntity.dynamicListModel = dayFiveChat
            messageEntity.headerText = formatterDate(dayFiveChat[0].msgReceivedDateTimeUTC)
            messagesArrayList.add(messageEntity)
        }

        if (daySixChat.size > 0) {
            val messageEntity = DynamicListModel()
            messageEntity.dynamicListModel = daySixChat
            // Everything older than five days shares one fixed label instead of a date.
            messageEntity.headerText = "Old Messages"
            messagesArrayList.add(messageEntity)
        }
        setAdapter()

    }


    // Sorts a message into one of the last five days, or the older bucket;
    // the list is built once the last message has been sorted.
    fun filterData(
        selectedTime: Long, messageEntity: DynamicListModel, size: Int, i: Int
    ) {
        // Cutoffs are the current time minus N days and are recomputed for every message; at 10:00
        // on the 10th, weekDay1 is 10:00 on the 9th and weekDay2 is 10:00 on the 8th.
        val weekDay1 = getDayBefore(1)
        val weekDay2 = getDayBefore(2)
        val weekDay3 = getDayBefore(3)
        val weekDay4 = getDayBefore(4)
        val weekDay5 = getDayBefore(5)
        val now = System.currentTimeMillis()
        // Checks run newest first with a strict greater-than. A message received at 09:00 on the
        // 9th is not after weekDay1 but is after weekDay2, so it goes to dayTwoChat; one exactly
        // on a cutoff also falls to the older bucket.
        if (selectedTime > weekDay1) {
            dayOneChat.add(messageEntity)
        } else if (selectedTime > weekDay2) {
            dayTwoChat.add(messageEntity)
        } else if (selectedTime > weekDay3) {
            dayThreeChat.add(messageEntity)
        } else if (selectedTime > weekDay4) {
            dayFourChat.add(messageEntity)
        } else if (selectedTime > weekDay5) {
            dayFiveChat.add(messageEntity)
        } else {
            daySixChat.add(messageEntity)
        }

        // Only the last index triggers the build.
        if (size - 1 == i) {
            setDataInList()

        }
    }

    private fun formatterDate(dateLong: Long): String {
        val date = Date(dateLong)
        // Formats in the device's default locale and time zone.
        return SimpleDateFormat("MMM-dd").format(date)

    }

    /**
     * Calendar.getInstance starts from the current time in the default zone, and subtracting days
     * keeps the clock time, so the cutoffs fall at the same time of day on earlier dates rather
     * than at midnight.
     */
    private fun getDayBefore(dayVal: Int): Long {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, -dayVal)
        return cal.time.time
    }
}
