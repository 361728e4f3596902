/*
 * Formats and parses date strings, loads images with Glide, filters emoji from input, reads JSON
 * assets, writes timestamped text files and queries unread chat messages from a SQLite database.
 * The companion-object helpers can be called without an instance, while the rest need a UtilsClass
 * object. The methods share no state: each builds its own formatters, streams or cursor and
 * releases them before returning.
 */
package com.torvovel.patientapp.kotlinmvvm.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import android.os.Environment
import android.text.InputFilter
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DynamicListModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Stateless holder: companion members act as static helpers, while the remaining methods are
 * called on an instance.
 */
class UtilsClass {

    companion object {

        /**
         * Parses a "dd-MM-yyyy HH:mm:ss" string and re-formats it with the month as the locale's
         * short name. Both formatters use the default locale. A string that does not match the
         * input pattern throws ParseException to the caller.
         */
        @Throws(ParseException::class)
        fun convertServerDatetimeToKotDateTime(serverDateTime: String): String {
            val inputFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
            val svrDate = inputFormat.parse(serverDateTime)
            val outputFormat = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault())
            return outputFormat.format(svrDate)
        }

        /**
         * Get the screen width in pixels
         *
         * @return screenWidth in pixels
         */
        val screenWidth: Int
            get() = Resources.getSystem().displayMetrics.widthPixels

        /**
         * Get the screen height in pixels
         *
         * @return screenHeight in pixels
         */
        val screenHeight: Int
            get() = Resources.getSystem().displayMetrics.heightPixels

        /**
         * Crops the image to fill the view, shows the placeholder until the load completes, and
         * binds the request to the context's lifecycle.
         */
        fun loadImage(
            context: Context,
            url: String,
            placeHolder: Drawable,
            imageView: ImageView
        ) {
            Glide.with(context).load(url)
                .centerCrop()
                .placeholder(placeHolder)
                .into(imageView)
        }

        /**
         * Same as loadImage, but uses a circle-crop transform instead of centre crop.
         */
        fun loadCircularImage(
            context: Context,
            url: String,
            placeHolder: Drawable,
            imageView: ImageView
        ) {
            Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(placeHolder)
                .into(imageView)
        }

        /**
         * Returns a one-element filter array for EditText.setFilters. Emoji are encoded as
         * surrogate pairs, so any surrogate char in the inserted range makes the filter return "",
         * which drops the whole insertion. Returning null keeps the input unchanged.
         */
        fun disableEmojiInTitle(): Array<InputFilter?> {
            return arrayOfNulls<InputFilter>(1).apply {
                set(0, InputFilter { source, start, end, _, _, _ ->
                    for (i in start until end) {
                        val type = Character.getType(source[i])
                        if (type == Character.SURROGATE.toInt()) {
                            return@InputFilter ""
                        }
                    }
                    null
                })
            }
        }

        /**
         * Joins the two ids as decimal text, for example 12 and 3 give "123".
         */
        fun createMenuItemKey(menuItemid: Int, serveUnitUniqId: Int, menuItemName: String): String? {
            return "" + menuItemid + serveUnitUniqId
        }

    }


    /**
     * Reads the whole asset as text and closes the reader through use. Returns null when the asset
     * cannot be opened or read.
     */
    fun getJsonDataFromAsset(context: Context, fileName: String): String? {
        val jsonString: String
        try {
            jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            return null
        }
        return jsonString
    }

    /**
     * Converts "dd/MM/yyyy" to "dd MMM yyyy" using default-locale formatters. Returns null when
     * parsing fails, because str is assigned only after both steps succeed.
     */
    fun parseDateToddMMyyyy(time: String?): String? {
        val inputPattern = "dd/MM/yyyy"
        val outputPattern = "dd MMM yyyy"
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern)
        var date: Date? = null
        var str: String? = null
        try {
            date = inputFormat.parse(time)
            str = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return str
    }


    /**
     * Returns silently unless WRITE_EXTERNAL_STORAGE is granted. Otherwise it writes the text to
     * "ptapp_<yyyyMMdd_HHmmss>.txt" inside a subfolder of the app's files directory. Two calls
     * within the same second target the same file, and FileOutputStream overwrites it. Exceptions
     * are printed, not thrown.
     */
    fun writeToFileRegisterInfo(stacktrace: String, context: Context) {
        val root = context.filesDir.path
        val myDir = "$root/patientAppRegistrationInfo"
        if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        try {
            val formats = SimpleDateFormat("yyyyMMdd'_'HHmmss")// format and time
            val currentTimeStamp = formats.format(Date())// timestamp with format and time
            val folder = File(myDir)
            if (!folder.exists()) {
                // mkdir creates only the last level, which is enough because filesDir already
                // exists.
                folder.mkdir()
            }
            val file = "$myDir/ptapp_$currentTimeStamp.txt"
            val logFile = File(file)
            if (!logFile.exists()) {
                logFile.createNewFile()
            }
            val writer = FileOutputStream(logFile)
            val outputStreamWriter = OutputStreamWriter(writer)
            outputStreamWriter.append(stacktrace)
            outputStreamWriter.close()
            writer.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns unread incoming messages (direction 1, read 0) of the Nudge, Broadcast, Image, Video
     * and pdf types. Senders whose id appears as a doctor_id in patient_on_radar_entity are
     * excluded. Results are ordered oldest first by sentDateTimeUTC. An empty result gives an
     * empty list.
     */
    fun getOtherMessages(db: SQLiteDatabase) : ArrayList<DynamicListModel>{
        val cursor = db.rawQuery(
            "SELECT messgage_text," +
                    "message_sender_receiver_user_id, sentDateTimeUTC, message_type, read," +
                    " selfGeneratedStanzaId,extraParameter from chat_messages_patient where direction=1 and read=0 " +
                    "and  message_sender_receiver_user_id not in (SELECT distinct(doctor_id)" +
                    " from patient_on_radar_entity) " +
                    "and (message_type = 'Nudge' or message_type = 'Broadcast' or message_type = 'Image'" +
                    " or message_type = 'Video' or message_type = 'pdf') order by sentDateTimeUTC ", null
        )
        val arrayList=ArrayList<DynamicListModel>()
        // moveToFirst is false on an empty cursor, so the do-while body never runs on a null row.
        if(cursor.moveToFirst() && cursor.count > 0){
            do {
                val chatDynamicModel = DynamicListModel()
                val doctorId = cursor.getInt(cursor.getColumnIndex("message_sender_receiver_user_id"))
                chatDynamicModel.id = doctorId
                val text = cursor.getString(cursor.getColumnIndex("messgage_text"))
                // Strips the "FCM: " prefix so only the message body is shown.
                chatDynamicModel.message = text.replace("FCM: ", "")
                val sentDate = cursor.getLong(cursor.getColumnIndex("sentDateTimeUTC"))
                chatDynamicModel.msgReceivedDateTimeUTC = sentDate
                val msgType = cursor.getString(cursor.getColumnIndex("message_type"))
                chatDynamicModel.messageType = msgType
                val readStatus = cursor.getInt(cursor.getColumnIndex("read"))
                chatDynamicModel.readStatus = readStatus
                val selfGeneretedId = cursor.getString(cursor.getColumnIndex("selfGeneratedStanzaId"))
                chatDynamicModel.selfGeneratedStanzaId = selfGeneretedId
                arrayList.add(chatDynamicModel)
            } while (cursor.moveToNext())
        }
        // Closed after the loop so the cursor is released before the list is returned.
        cursor.close()
        return arrayList
    }

}
