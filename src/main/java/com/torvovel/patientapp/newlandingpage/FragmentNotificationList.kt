/*
 * Shows the signed-in patient's incoming notifications of type nudge, broadcast, image, video or
 * pdf, leaving out anything whose sender appears in the doctor table, grouped into day sections.
 * initView starts a CursorLoader against the content provider, and onLoadFinished hands the cursor
 * to getMessageListData, which turns the rows into DynamicListModel items. filterData files each
 * item into one of six day buckets, and after the last item setDataInList wraps every non-empty
 * bucket as a header entry in msgList, which setAdapter shows. patientId is read in onCreateView
 * before the loader starts, because the loader selection embeds it.
 */
package com.torvovel.patientapp.newlandingpage

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torvovel.patientapp.R
import com.torvovel.patientapp.activity.AppLockScreen
import com.torvovel.patientapp.adapter.MessageListAdapter
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider
import com.torvovel.patientapp.entity.ChatMessages
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DynamicListModel
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.SessionManager
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class FragmentNotificationList : Fragment(), LoaderManager.LoaderCallbacks<Cursor> {
    private var user: HashMap<String, String>? = null
    var session: SessionManager? = null
    private var messageListAdapter: MessageListAdapter? = null
    /**
     * Flat list of every loaded notification, cleared and refilled on each load before it is split
     * into day buckets.
     */
    private lateinit var messagesArrayList: ArrayList<DynamicListModel>
    /**
     * Patient id parsed from the session's "PtID" entry; it stays 0 until onCreateView runs.
     */
    private var patientId = 0
    private var mLoaderManager: LoaderManager? = null
    lateinit var mActivity: Activity

    /**
     * Initialize View Component
     */
    lateinit var rvDataList: RecyclerView
    lateinit var icon_app_lock: ImageView
    lateinit var imgBackIcon: ImageView
    lateinit var tvHeaderText: TextView
    lateinit var swipe_refresh_layout: SwipeRefreshLayout
    lateinit var tvNoViewMessage: TextView

    /**
     * One grouped entry per non-empty day bucket, cleared and refilled in place so the adapter
     * keeps working on the same list object.
     */
    private val msgList: ArrayList<DynamicListModel> = ArrayList()
    /**
     * Day buckets filled by filterData: dayOne is today or later, dayTwo yesterday, dayThree two
     * days ago, dayFour three, dayFive four, and daySix five or more days ago.
     */
    private val dayOneChat: ArrayList<DynamicListModel> = ArrayList()
    private val dayTwoChat: ArrayList<DynamicListModel> = ArrayList()
    private val dayThreeChat: ArrayList<DynamicListModel> = ArrayList()
    private val dayFourChat: ArrayList<DynamicListModel> = ArrayList()
    private val dayFiveChat: ArrayList<DynamicListModel> = ArrayList()
    private val daySixChat: ArrayList<DynamicListModel> = ArrayList()

    private lateinit var db: DbHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        mActivity = context as Activity
        // The host is registered and told about this fragment only on the first attach of this
        // instance; the cast throws if the host does not implement
        // NotificationsListFragmentInterface.
        if (notificationsListFragmentInterface == null) {
            notificationsListFragmentInterface = context as NotificationsListFragmentInterface?
            notificationsListFragmentInterface!!.notificationsListFragmentCallback(this)
        }
    }

    var notificationsListFragmentInterface: NotificationsListFragmentInterface? = null

    interface NotificationsListFragmentInterface {
        fun notificationsListFragmentCallback(fragment: Fragment?)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_notification_list, container, false)
        Helper.changeNotificatonBarColor(mActivity!!, mActivity!!.getColor(R.color.black))
        db = DbHelper.getInstance(mActivity)
        //To Get Patient Id
        session = SessionManager(mActivity)
        user = session!!.userDetails
        // Throws NullPointerException if the session has no "PtID" entry, and
        // NumberFormatException if the value is not an integer.
        patientId = user!!["PtID"]!!.toInt()
        messagesArrayList = ArrayList()
        initView(view)
        return view
    }

    fun initView(view: View) {


        imgBackIcon = view.findViewById(R.id.imgBackIcon)
        tvHeaderText = view.findViewById(R.id.tvHeaderText)
        icon_app_lock = view.findViewById(R.id.icon_app_lock)
        rvDataList = view.findViewById(R.id.rvDataList)
        tvNoViewMessage = view.findViewById(R.id.tvNoViewMessage)
        rvDataList.layoutManager = LinearLayoutManager(mActivity)
        rvDataList.adapter = messageListAdapter
        tvHeaderText.setText(getString(R.string.messages))
        icon_app_lock.setOnClickListener { v: View? -> checkConditionAndNavigateAppLock() }
        // Uses this fragment's loader manager, so loader id 1 belongs to the fragment;
        // restartLoader drops any earlier loader with that id and runs a fresh query each time the
        // view is created.
        mLoaderManager = LoaderManager.getInstance(this)
        mLoaderManager!!.restartLoader(1, null, this)

    }

    // Set the List Item to Recycler View
    private fun setAdapter() {
        // An empty msgList swaps the RecyclerView for the no-messages text.
        if (msgList.size > 0) {
            rvDataList.visibility = View.VISIBLE
            tvNoViewMessage.visibility = View.GONE
            // The adapter is built once; later loads hand it the refilled msgList instead of
            // creating a new adapter.
            if (messageListAdapter == null) {
                messageListAdapter =
                    MessageListAdapter(mActivity, msgList)
                rvDataList.adapter = messageListAdapter
            } else {
                messageListAdapter!!.notifyDataSetChanged(msgList)
            }
        } else {
            tvNoViewMessage.visibility = View.VISIBLE
            rvDataList.visibility = View.GONE
        }
    }


    // GetAllData
    private fun getOtherMessages(db: SQLiteDatabase): ArrayList<DynamicListModel> {
        // Raw-SQL form of the loader query: incoming rows (direction 1) for this patient whose
        // sender is not in the doctor table, restricted to the lowercase type names listed.
        val selectQueryMessages =
            ("SELECT messgage_text,message_sender_receiver_user_id, sentDateTimeUTC, message_type, patient_id, read, selfGeneratedStanzaId, extraParameter from chat_messages_patient"
                + " where direction=1 and  message_sender_receiver_user_id not in (SELECT distinct(doctor_id) from doctor)"
                + " and patient_id = " + patientId
                + " and (message_type = 'nudge' or message_type = 'broadcast' or message_type = 'image' or message_type = 'video' or message_type = 'pdf') ")
        val cursor = db.rawQuery(selectQueryMessages, null)
        val messageEntityNew: MutableList<DynamicListModel?> = ArrayList()
        if (cursor.moveToFirst()) {
            if (cursor.count > 0) {
                do {
                    val model = DynamicListModel()
                    model.id =
                        (cursor.getInt(cursor.getColumnIndex("message_sender_receiver_user_id")))
                    var message: String =
                        (cursor.getString(cursor.getColumnIndex("messgage_text")))
                    // Removes every occurrence of the "FCM: " marker from the text, not just a
                    // leading one.
                    message = message.replace("FCM: ", "")
                    model.message = message
                    val type =
                        (cursor.getString(cursor.getColumnIndex("message_type")))
                    model.messageType = type
                    model.readStatus =
                        (cursor.getInt(cursor.getColumnIndex("read")))
                    val sentDateTime =
                        (cursor.getLong(cursor.getColumnIndex("sentDateTimeUTC")))
                    model.msgReceivedDateTimeUTC = sentDateTime
                    val patientId =
                        (cursor.getInt(cursor.getColumnIndex("patient_id")))
                    model.patientId = patientId
                    val extraParamsObject =
                        (cursor.getString(cursor.getColumnIndex("extraParameter")))
                    // Colours and notification type are read only when extraParameter is
                    // non-empty; getString and getInt throw JSONException if a key is missing,
                    // which ends the whole read.
                    if (!TextUtils.isEmpty(extraParamsObject)) {
                        val jsonObject = JSONObject(extraParamsObject)
                        val backgroundColor =
                            jsonObject.getString("backgroundColor")
                        model.backgroundColor = (backgroundColor)
                        val textColor =
                            jsonObject.getString("textColor")
                        model.textColor = (textColor)
                        val notificationType =
                            jsonObject.getInt("notificationType")
                        model.notificationType = (notificationType)
                    }
                    messageEntityNew.add(model)
                } while (cursor.moveToNext())
            }
        }
        cursor.close()
        // The cast succeeds because the list was created as an ArrayList.
        return messageEntityNew as ArrayList<DynamicListModel>
    }

    // Loader With Data
    private fun getMessageListData(data: Cursor) {
        // Buckets are cleared first so that a reload does not add the previous load's items a
        // second time.
        dayOneChat.clear()
        dayTwoChat.clear()
        dayThreeChat.clear()
        dayFourChat.clear()
        dayFiveChat.clear()
        daySixChat.clear()
        messagesArrayList.clear()
        messagesArrayList.addAll(ChatMessages.getAllListOfNotification(data))
        if (messagesArrayList.size > 0) {
            // filterData calls setDataInList when it gets the last index, so the grouped list is
            // built once per load, after every item is filed.
            for (i in messagesArrayList.indices) {
                val msgTime: Long = messagesArrayList[i].msgReceivedDateTimeUTC
                val messageEntity = messagesArrayList[i]
                filterData(msgTime, messageEntity, messagesArrayList.size, i)
            }
        } else {
            // With no rows, only visibility changes here; msgList and the adapter keep whatever
            // the previous load gave them.
            rvDataList.visibility = View.GONE
            tvNoViewMessage.visibility = View.VISIBLE
        }
    }

    // Set Data in List
    fun setDataInList() {
        msgList.clear()
        if (dayOneChat.size > 0) {
            // Reversing flips cursor order within the day, so the header date comes from the last
            // row of that day in cursor order.
            dayOneChat.reverse()
            val modelInnerModelOne = DynamicListModel()
            // The bucket list itself is assigned as the section's children.
            modelInnerModelOne.dynamicListModel = (dayOneChat)
            modelInnerModelOne.headerText = (formatterDate(dayOneChat[0].msgReceivedDateTimeUTC))
            msgList.add(modelInnerModelOne)
        }
        if (dayTwoChat.size > 0) {
            dayTwoChat.reverse()
            val modelInnerModelView = DynamicListModel()
            modelInnerModelView.dynamicListModel = (dayTwoChat)
            modelInnerModelView.headerText = (formatterDate(dayTwoChat[0].msgReceivedDateTimeUTC))
            msgList.add(modelInnerModelView)
        }
        if (dayThreeChat.size > 0) {
            dayThreeChat.reverse()
            val modelInnerModelOneB = DynamicListModel()
            modelInnerModelOneB.dynamicListModel = (dayThreeChat)
            modelInnerModelOneB.headerText = (formatterDate(dayThreeChat[0].msgReceivedDateTimeUTC))
            msgList.add(modelInnerModelOneB)
        }
        if (dayFourChat.size > 0) {
            dayFourChat.reverse()
            val modelInnerModelTwo = DynamicListModel()
            modelInnerModelTwo.dynamicListModel = (dayFourChat)
            modelInnerModelTwo.headerText = (formatterDate(dayFourChat[0].msgReceivedDateTimeUTC))
            msgList.add(modelInnerModelTwo)
        }
        if (dayFiveChat.size > 0) {
            dayFiveChat.reverse()
            val modelInnerModelThree = DynamicListModel()
            modelInnerModelThree.dynamicListModel = (dayFiveChat)
            modelInnerModelThree.headerText = (formatterDate(dayFiveChat[0].msgReceivedDateTimeUTC))
            msgList.add(modelInnerModelThree)
        }
        if (daySixChat.size > 0) {
            daySixChat.reverse()
            val modelInnerModelFour = DynamicListModel()
            modelInnerModelFour.dynamicListModel = (daySixChat)
            // This bucket spans every day from five days back and earlier, so it gets a fixed
            // label instead of one date.
            modelInnerModelFour.headerText = ("Old Messages")
            msgList.add(modelInnerModelFour)
        }
        setAdapter()
    }

    // Filter Data
    fun filterData(
        selectedTime: Long,
        messageEntity: DynamicListModel,
        size: Int,
        i: Int
    ) {
        val sdfToday =
            SimpleDateFormat("yyyy-MM-dd", Locale("en"))
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, which yields local
        // midnight of the message's day, so the comparisons below work on calendar days.
        val todaySt = sdfToday.format(selectedTime)
        val todayDate = sdfToday.parse(todaySt)
        val yester = getDayBefore(1)
        val daysecond = getDayBefore(2)
        val dayThird = getDayBefore(3)
        val dayFourth = getDayBefore(4)
        getDayBefore(5)
        // The parsed date is checked against midnights counted back from today. Example: today is
        // 10 Mar and a message is from 7 Mar. It is before 9 Mar and before 8 Mar, and it equals 7
        // Mar, so it lands in dayFourChat.
        if (todayDate.compareTo(yester) > 0) {
            dayOneChat.add(messageEntity)
        } else if (todayDate.compareTo(yester).compareTo(0) < 0) {
            if (todayDate.compareTo(daysecond) < 0) {
                if (todayDate.compareTo(dayThird) < 0) {
                    if (todayDate.compareTo(dayFourth) < 0) {
                        daySixChat.add(messageEntity)
                    } else if (todayDate.compareTo(dayFourth).compareTo(0) == 0) {
                        dayFiveChat.add(messageEntity)
                    }
                } else if (todayDate.compareTo(dayThird).compareTo(0) == 0) {
                    dayFourChat.add(messageEntity)
                }
            } else if (todayDate.compareTo(daysecond).compareTo(0) == 0) {
                dayThreeChat.add(messageEntity)
            }
        } else if (todayDate.compareTo(yester).compareTo(0) == 0) {
            dayTwoChat.add(messageEntity)
        }
        // The caller passes the list size and the current index so that the last call, and only
        // that one, builds the grouped list.
        if (size - 1 == i) {
            setDataInList()
        }
    }

    /**
     * Returns local midnight dayVal days before now. For example, at 15:30 on 10 Mar with dayVal 2
     * it returns 8 Mar 00:00; the format-and-parse step removes the time of day.
     */
    private fun getDayBefore(dayVal: Int): Date {
        val sdfToday =
            SimpleDateFormat("yyyy-MM-dd", Locale("en"))
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -dayVal)
        val yester =
            sdfToday.format(calendar.time.time)
        return sdfToday.parse(yester)
    }

    // Formatter For Date
    private fun formatterDate(dateLong: Long): String {
        // Produces an English month abbreviation and a two-digit day, such as "Mar-07".
        val msgTime = Date(dateLong)
        val formatter: SimpleDateFormat = SimpleDateFormat(
            "MMM-dd", Locale("en")
        )
        return formatter.format(msgTime)
    }

    private fun checkConditionAndNavigateAppLock() {
        startActivity(
            Intent(
                activity,
                AppLockScreen::class.java
            )
        )
    }

    /**
     * The selection embeds patientId directly and passes no selection arguments; Nudge, Broadcast
     * and Image are compared without regard to case.
     */
    override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<Cursor> {
        val projection = arrayOf(
            "messgage_text",
            "message_sender_receiver_user_id",
            "sentDateTimeUTC",
            "message_type",
            "patient_id",
            "read",
            "selfGeneratedStanzaId",
            "extraParameter",
        )

        val selection: String = ("direction = 1 and  message_sender_receiver_user_id"
                + " not in (SELECT distinct(doctor_id) from doctor) and "
                + "patient_id = " + patientId + " and "
                + "(message_type = 'Nudge' COLLATE NOCASE or message_type = 'Broadcast' COLLATE NOCASE or message_type = 'Image' COLLATE NOCASE"
                + " or message_type = 'video' or message_type = 'pdf') "
                )


        // No sort order is passed, so the rows come in the provider's default order, and
        // setDataInList later reverses that order within each day.
        return CursorLoader(
            mActivity!!, PatientEntityContentProvider.ALERT_LIST_URI,
            projection, selection, null, null
        )

    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // A null cursor is ignored and leaves the current display as it is.
        if (data != null) {
            getMessageListData(data)
        }
    }

    /**
     * The fragment keeps no reference to the cursor, so there is nothing to release here.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {}

    /**
     * Sets read to 1 on every chat_messages_patient row with the given stanza id and returns the
     * number of rows updated.
     */
    private fun setReadFlagForAll(selfGeneratedStanzaId: String): Int {
        val dbInstance = DbHelper.getInstance(mActivity!!)
        // New value for one column
        val values = ContentValues()
        values.put("read", 1)
        // Which rows to update, based on the stanza id
        val selection =
            "selfGeneratedStanzaId = ?"

        return dbInstance!!.writableDatabase.update(
            "chat_messages_patient",
            values,
            selection, arrayOf(selfGeneratedStanzaId)
        )
    }


}
