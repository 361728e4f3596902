/*
 * Stores, updates and queries patient chat and alert messages in a local SQLite table.
 * ChatMessages serves both as the row object and as a holder of static helpers that take a
 * database or content resolver from the caller. Inserts go either straight into an SQLiteDatabase
 * or through PatientEntityContentProvider; the second path also hands the message to
 * OneviewInterfaceImpl and sends a broadcast when the insert succeeds. Delivery state is advanced
 * by stanza id and media download state by original id, and the OneviewInterfaceImpl call always
 * runs before the local update. The read helpers build unread counts, conversation pages in the
 * shared ConstantDef index, and notification lists.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DynamicListModel;
import com.torvovel.patientapp.model.NotificationInfo;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.JsonObject;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries one message, with fields mapped one to one onto the column-name constants
 * declared further down. The static helpers do not use an instance's own state; they read it
 * through getters when inserting and build new instances or other models when querying.
 */
public class ChatMessages {

    private int id;
    private String messageType;
    /**
     * Kept with this spelling because it matches the stored column name "messgage_text" used by
     * every query.
     */
    private String messgageText;
    private String messageLocation;
    /**
     * Sender or receiver id kept as text; the queries compare it with quoted literals, so a sender
     * 12 is matched as '12'.
     */
    private String messageSenderReceiverUserId;
    /**
     * Integer id written to sender_receiver_id, the column the queries join with
     * patient_on_radar_entity.doctor_id and doctor filters.
     */
    private Integer senderReceiverId;
    /**
     * 0 means unread and 1 means read; the count helpers filter on read = 0 and the mark-read
     * helpers set it to 1.
     */
    private Integer read;
    private Integer deleted;
    private String sentDateTime;
    /**
     * Both message constructors set this to 1, but neither insert helper writes it to the table.
     */
    private Integer sentStatus;
    private String receivedDateTime;
    /**
     * Stored in the STATUS column, which holds either the delivery codes 1 and 2 or the download
     * codes 5, 6 and 7 declared below.
     */
    private Integer status;
    private Timestamp dateCreated;
    private Timestamp dateUpdated;

    /**
     * Key used by checkForStanzaId, updateChatsStatus, showMessageStatus and
     * insertThumbnailImageInDB to find rows.
     */
    private String stanzaId;
    /**
     * When non-null at insert time, the insert helpers also write SERVER_RECEIVED_STATUS as 1.
     */
    private String serverReceivedDateTime;
    /**
     * When non-null at insert time, the insert helpers also write RECEIVER_RECEIVED_STATUS as 1.
     */
    private String receiverReceivedDateTime;
    private Integer serverReceivedStatus;
    private Integer receiverReceivedStatus;

    private String mediaType;

    private String thumbnailId;
    /**
     * Media key; updateImageUrlInDB and updateImageStatusInDB update every row carrying this
     * value.
     */
    private String orignalId;

    /**
     * 1 marks an incoming message: fetchChatsFromDB shows it on the left with the received time,
     * and getUnreadMessagesCount and getOtherMessages only look at direction 1.
     */
    private Integer direction;

    /**
     * Held for callers only; neither insert helper writes it, and insertThumbnailImageInDB stores
     * thumbnail bytes by stanza id instead.
     */
    private byte[] thumbNailImageByte;

    private Integer activationCode;

    /**
     * Package-private; stored in SELF_GENERATED_STANZA_ID and read back by
     * isSelfGeneratedStanzaIdExist, getLastStanzaId and the alert helpers.
     */
    String selfGeneratedStanzaId;
    /**
     * Primitive long, so it is 0 until set; it orders conversation pages, stanza lookups and
     * activation-code lookups.
     */
    private long message_date_time_utc;
    /**
     * Written only by addChatsinDBViaURI; getChatAlert reads it as the creation time and
     * getAllListOfNotification reads it as the received time.
     */
    private long sentDateTimeUTC;
    private long receivedDateTimeUTC;

    private JsonObject messgageJson;

    /**
     * Not stored in the table; addChatsinDBViaURI sends it as the "messageType" extra of the chat
     * alert broadcast.
     */
    private String isFromServer;

    public String getIsFromServer() {
        return isFromServer;
    }

    public void setIsFromServer(String isFromServer) {
        this.isFromServer = isFromServer;
    }

    /**
     * The int parameters are boxed into the Integer fields, and sentStatus is always set to 1
     * whatever the caller passes.
     */
    public ChatMessages(String messageType, String messgageText, String messageLocation, String messageSenderReceiverUserId, int senderReceiverId, int direction, Integer read, Integer deleted, String sentDateTime, String receivedDateTime, Integer status, String stanzaId, String mediaType) {
        this.messageType = messageType;
        this.messgageText = messgageText;
        this.messageLocation = messageLocation;
        this.messageSenderReceiverUserId = messageSenderReceiverUserId;
        this.senderReceiverId = senderReceiverId;
        this.read = read;
        this.deleted = deleted;
        this.sentDateTime = sentDateTime;
        this.sentStatus = 1;
        this.receivedDateTime = receivedDateTime;
        this.status = status;

        this.direction = direction;
        this.stanzaId = stanzaId;
        this.mediaType = mediaType;
    }

    /**
     * Same as the shorter constructor, plus the thumbnail and original media ids used by the media
     * update helpers.
     */
    public ChatMessages(String messageType, String messgageText, String messageLocation, String messageSenderReceiverUserId, int senderReceiverId, int direction, Integer read, Integer deleted, String sentDateTime, String receivedDateTime, Integer status, String stanzaId, String mediaType, String thumbnailId, String orignalId) {
        this.messageType = messageType;
        this.messgageText = messgageText;
        this.messageLocation = messageLocation;
        this.messageSenderReceiverUserId = messageSenderReceiverUserId;
        this.senderReceiverId = senderReceiverId;
        this.read = read;
        this.deleted = deleted;
        this.sentDateTime = sentDateTime;
        this.sentStatus = 1;
        this.receivedDateTime = receivedDateTime;
        this.status = status;

        this.direction = direction;
        this.stanzaId = stanzaId;
        this.mediaType = mediaType;
        this.thumbnailId = thumbnailId;
        this.orignalId = orignalId;
    }

    /**
     * Lets callers fill the object through setters, as addChatsinDBViaURI expects for activation
     * code, UTC times and the extra parameter.
     */
    public ChatMessages() {
    }


    /**
     * Parameters land in different fields than their names suggest: receivedDateTime goes to
     * serverReceivedDateTime and status goes to receiverReceivedDateTime, matching the order
     * showMessageStatus passes the stored columns.
     */
    public ChatMessages(String stanzaId, String messgageText, String sentDateTime, String receivedDateTime, String status) {
        this.stanzaId = stanzaId;
        this.messgageText = messgageText;
        this.sentDateTime = sentDateTime;
        this.serverReceivedDateTime = receivedDateTime;
        this.receiverReceivedDateTime = status;
    }

    public String getExtraParameter() {
        return extraParameter;
    }

    public void setExtraParameter(String extraParameter) {
        this.extraParameter = extraParameter;
    }

    /**
     * JSON text stored in the extraParameter column; getAllListOfNotification parses it for
     * backgroundColor, textColor, notificationType and url.
     */
    private String extraParameter;

    /**
     * Marks every row of one patient, sender and message type as read and returns the number of
     * rows changed. With patientId 3, sender 12 and type "message" the filter becomes patient_id =
     * 3 AND message_sender_receiver_user_id = '12' AND message_type = ?, with only the type bound.
     */
    public static int setReadFlag(int patientId, int senderReceiverUserId, String messageType, DbHelper dbHelper) {
        ContentValues cv = new ContentValues();
        cv.put(READ, 1);

        int updatedRows;
        // Opens the writable database through the caller's DbHelper on each call.
        updatedRows = dbHelper.getWritableDatabase().update(CHAT_MESSAGES, cv, KEY_PATIENT_ID + " = " + patientId + " AND " + MESSAGE_SENDER_RECEIVER_USER_ID + " = " + "'" + senderReceiverUserId + "'" + " AND " + MESSAGE_TYPE + " = ?", new String[]{String.valueOf(messageType)});
        return updatedRows;
    }

    /**
     * Same as setReadFlag without the message-type filter, so every type from that sender to that
     * patient becomes read.
     */
    public static int setReadFlagForAll(int patientId, int senderReceiverUserId, DbHelper dbHelper) {
        ContentValues cv = new ContentValues();
        cv.put(READ, 1);

        int updatedRows;
        updatedRows = dbHelper.getWritableDatabase().update(CHAT_MESSAGES, cv, KEY_PATIENT_ID + " = " + patientId + " AND " + MESSAGE_SENDER_RECEIVER_USER_ID + " = " + "'" + senderReceiverUserId + "'", null);
        return updatedRows;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessgageText() {
        return messgageText;
    }

    public void setMessgageText(String messgageText) {
        this.messgageText = messgageText;
    }

    public String getMessageLocation() {
        return messageLocation;
    }

    public void setMessageLocation(String messageLocation) {
        this.messageLocation = messageLocation;
    }

    public Integer getRead() {
        return read;
    }

    public void setRead(Integer read) {
        this.read = read;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public String getSentDateTime() {
        return sentDateTime;
    }

    public void setSentDateTime(String sentDateTime) {
        this.sentDateTime = sentDateTime;
    }

    public String getReceivedDateTime() {
        return receivedDateTime;
    }

    public void setReceivedDateTime(String receivedDateTime) {
        this.receivedDateTime = receivedDateTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Timestamp getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Timestamp dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Timestamp getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(Timestamp dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getMessageSenderReceiverUserId() {
        return messageSenderReceiverUserId;
    }

    public void setMessageSenderReceiverUserId(String messageSenderReceiverUserId) {
        this.messageSenderReceiverUserId = messageSenderReceiverUserId;
    }

    public Integer getSenderReceiverId() {
        return senderReceiverId;
    }

    public void setSenderReceiverId(Integer senderReceiverId) {
        this.senderReceiverId = senderReceiverId;
    }

    public Integer getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(Integer activationCode) {
        this.activationCode = activationCode;
    }

    /**
     * Column names shared by every query here; changing a value changes which column all helpers
     * read or write.
     */
    public static final String KEY_ID = "id";
    public static final String MESSAGE_TYPE = "message_type";
    public static final String MESSAGE_TEXT = "messgage_text";
    public static final String MESSAGE_LOC = "message_location";
    public static final String MESSAGE_SENDER_RECEIVER_USER_ID = "message_sender_receiver_user_id";
    public static final String DIRECTION = "direction";
    public static final String MESSAGE_SENDER_RECEIVER_ID = "sender_receiver_id";
    public static final String READ = "read";
    public static final String DELETED = "deleted";
    public static final String SENT_DATE_TIME_STAMP = "sent_date_time";
    public static final String RECEIVED_DATE_TIME_STAMP = "received_date_time";
    public static final String STATUS = "status";
    public static final String SENT_STATUS = "sent_status";
    public static final String SERVER_RECEIVED_STATUS = "server_received_status";
    public static final String RECEIVER_RECEIVED_STATUS = "receiver_received_status";
    public static final String SERVER_RECEIVED_DATE_TIME_STAMP = "server_received_date_time";
    public static final String RECEIVER_RECEIVED_DATE_TIME_STAMP = "receiver_received_date_time";
    public static final String MEDIA_TYPE = "media_type";
    public static final String THUMBNAIL_ID = "thumbnail_id";
    public static final String ORIGNAL_ID = "orignal_id";
    public static final String DATE_CREATED = "date_created";
    public static final String THUMBNAIL_BYTE_ARRAY = "thumbnail_byte_array";
    public static final String DATE_UPDATED = "date_updated";
    /**
     * Table name used by every statement in this class.
     */
    public static final String CHAT_MESSAGES = "chat_messages_patient";
    public static final String KEY_PATIENT_ID = "patient_id";
    public static final String KEY_STANZA_ID = "stanzaId";
    public static final String SELF_GENERATED_STANZA_ID = "selfGeneratedStanzaId";

    public static final String MESSAGE_SAVED_DATE_TIME_UTC = "message_date_time_utc";

    /**
     * Map keys for the chat UI; fetchChatsFromDB writes the physio keys as literal strings equal
     * to these values.
     */
    public static final String KEY_PT_CHAT = "ptChat";
    public static final String KEY_PT_CHAT_LEFT = "ptChatLeft";
    public static final String KEY_PT_CHAT_DATE = "ptChatDate";
    public static final String KEY_PHYSIO_CHAT = "physioChat";
    public static final String KEY_PHYSIO_CHAT_LEFT = "physioChatLeft";
    public static final String KEY_PHYSIO_CHAT_DATE = "physioChatDate";
    public static final String KEY_PHYSIO_CHAT_SHOW = "keyphysiochatshow";

    /**
     * id is the autoincrement primary key, and date_created and date_updated take
     * CURRENT_TIMESTAMP when an insert leaves them out.
     */
    public static final String TABLE_CHAT_MESSAGES_CREATION_STRING = "CREATE TABLE "
            + CHAT_MESSAGES + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + KEY_STANZA_ID + " TEXT" + "," + MESSAGE_TYPE + " TEXT,"
            + MESSAGE_TEXT + " TEXT," + MESSAGE_LOC + " TEXT," + MESSAGE_SENDER_RECEIVER_USER_ID + " TEXT," + MESSAGE_SENDER_RECEIVER_ID + " INTEGER" + "," + DIRECTION + " INTEGER" + ","
            + READ + " INTEGER,"
            + DELETED + " INTEGER," + SENT_DATE_TIME_STAMP + " TEXT" + " ," + SENT_STATUS + " INTEGER" + "," + SERVER_RECEIVED_DATE_TIME_STAMP + " TEXT" + " ," + SERVER_RECEIVED_STATUS + " INTEGER"
            + "," + RECEIVER_RECEIVED_DATE_TIME_STAMP + " TEXT" + " ," + RECEIVER_RECEIVED_STATUS + " INTEGER" + "," + RECEIVED_DATE_TIME_STAMP + " TEXT" + " ," + STATUS + " TEXT," + DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL" + " ,"
            + DATE_UPDATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL" + ")";

    /**
     * Delivery codes compared with STATUS by updateChatsStatus; a row at 2 is never moved back to
     * 1 by that method.
     */
    private static int deliveredToServer = 1;
    private static int deliveredToReceiver = 2;

    /**
     * Download codes kept in the STATUS column; updateImageUrlInDB writes downloadedStatus (7) and
     * updateImageStatusInDB writes whichever code it is given.
     */
    public static int notDownloadedStatus = 5;
    public static int downloadingStatus = 6;
    static int downloadedStatus = 7;

    /**
     * Synchronized on the class, so concurrent calls to this method (and the other synchronized
     * statics) run one at a time. Unlike addChatsinDBViaURI it writes no activation code, sent UTC
     * time or extra parameter and sends no broadcast; the insert result is not checked, and
     * SQLiteDatabase.insert returns -1 rather than throwing on a failed row.
     */
    public static synchronized void addChatsinDB(ChatMessages chatMessages, int patientid, SQLiteDatabase myDB) {
        ContentValues values = new ContentValues();
        values.put(MESSAGE_TYPE, chatMessages.getMessageType());
        values.put(MESSAGE_TEXT, chatMessages.getMessgageText());
        values.put(MESSAGE_LOC, chatMessages.getMessageLocation());
        values.put(MESSAGE_SENDER_RECEIVER_USER_ID, chatMessages.getMessageSenderReceiverUserId());
        values.put(DIRECTION, chatMessages.getDirection());
        values.put(MESSAGE_SENDER_RECEIVER_ID, chatMessages.getSenderReceiverId());
        values.put(READ, chatMessages.getRead());
        values.put(DELETED, chatMessages.getDeleted());
        values.put(SENT_DATE_TIME_STAMP, chatMessages.getSentDateTime());
        values.put(RECEIVED_DATE_TIME_STAMP, chatMessages.getReceivedDateTime());
        values.put(STATUS, chatMessages.getStatus());
        values.put(KEY_STANZA_ID, chatMessages.getStanzaId());
        values.put(MEDIA_TYPE, chatMessages.getMediaType());
        values.put(THUMBNAIL_ID, chatMessages.getThumbnailId());
        values.put(ORIGNAL_ID, chatMessages.getOrignalId());

        // Left out when unset so the column default CURRENT_TIMESTAMP fills it.
        if (chatMessages.getDateCreated() != null) {
            values.put(DATE_CREATED, chatMessages.getDateCreated().toString());
        }
        // A known server time implies server delivery, so its status flag is set to 1 in the same
        // row.
        if (chatMessages.getServerReceivedDateTime() != null) {
            values.put(SERVER_RECEIVED_DATE_TIME_STAMP, chatMessages.getServerReceivedDateTime());
            values.put(SERVER_RECEIVED_STATUS, 1);
        }
        if (chatMessages.getReceiverReceivedDateTime() != null) {
            values.put(RECEIVER_RECEIVED_DATE_TIME_STAMP, chatMessages.getReceiverReceivedDateTime());
            values.put(RECEIVER_RECEIVED_STATUS, 1);
        }

        values.put(KEY_PATIENT_ID, patientid);

        values.put(SELF_GENERATED_STANZA_ID, chatMessages.getSelfGeneratedStanzaId());

        // Written even when unset, in which case the row gets 0 and sorts first in the ascending
        // page query.
        values.put(MESSAGE_SAVED_DATE_TIME_UTC, chatMessages.getMessage_date_time_utc());

        myDB.insert(CHAT_MESSAGES, null, values);
    }


    /**
     * Builds the same values as addChatsinDB plus activation code, sent UTC time and extra
     * parameter, then inserts through the content resolver instead of a database handle. The order
     * is fixed: the OneviewInterfaceImpl record is inserted first, then the provider row, and the
     * broadcast is sent only after the provider returns a positive row id.
     */
    public static void addChatsinDBViaURI(ChatMessages chatMessages, int patientid, ContentResolver resolver, Context context) {
        ContentValues values = new ContentValues();
        values.put(MESSAGE_TYPE, chatMessages.getMessageType());
        values.put(MESSAGE_TEXT, chatMessages.getMessgageText());
        values.put(MESSAGE_LOC, chatMessages.getMessageLocation());
        values.put(MESSAGE_SENDER_RECEIVER_USER_ID, chatMessages.getMessageSenderReceiverUserId());
        values.put(DIRECTION, chatMessages.getDirection());
        values.put(MESSAGE_SENDER_RECEIVER_ID, chatMessages.getSenderReceiverId());
        values.put(READ, chatMessages.getRead());
        values.put(DELETED, chatMessages.getDeleted());
        values.put(SENT_DATE_TIME_STAMP, chatMessages.getSentDateTime());
        values.put(RECEIVED_DATE_TIME_STAMP, chatMessages.getReceivedDateTime());
        values.put(STATUS, chatMessages.getStatus());
        values.put(KEY_STANZA_ID, chatMessages.getStanzaId());
        values.put(MEDIA_TYPE, chatMessages.getMediaType());
        values.put(THUMBNAIL_ID, chatMessages.getThumbnailId());
        values.put(ORIGNAL_ID, chatMessages.getOrignalId());
        values.put(ACTIVATION_CODE, chatMessages.getActivationCode());

        if (chatMessages.getDateCreated() != null) {
            values.put(DATE_CREATED, chatMessages.getDateCreated().toString());
        }
        if (chatMessages.getServerReceivedDateTime() != null) {
            values.put(SERVER_RECEIVED_DATE_TIME_STAMP, chatMessages.getServerReceivedDateTime());
            values.put(SERVER_RECEIVED_STATUS, 1);
        }
        if (chatMessages.getReceiverReceivedDateTime() != null) {
            values.put(RECEIVER_RECEIVED_DATE_TIME_STAMP, chatMessages.getReceiverReceivedDateTime());
            values.put(RECEIVER_RECEIVED_STATUS, 1);
        }

        values.put(KEY_PATIENT_ID, patientid);

        values.put(SELF_GENERATED_STANZA_ID, chatMessages.getSelfGeneratedStanzaId());

        values.put(MESSAGE_SAVED_DATE_TIME_UTC, chatMessages.getMessage_date_time_utc());

        values.put(SENT_DATE_TIME_UTC, chatMessages.getSentDateTimeUTC());

        values.put(EXTRA_PARAMETER, chatMessages.getExtraParameter());

        // Runs before the provider insert, so this call happens whether or not the provider insert
        // later succeeds.
        new OneviewInterfaceImpl(context, patientid).insertChatAlertRecordIntoOneView(chatMessages);


        // Goes through ALERT_LIST_URI of PatientEntityContentProvider, which decides the table
        // written and any notifications.
        Uri success = resolver.insert(PatientEntityContentProvider.ALERT_LIST_URI, values);

        // ContentUris.parseId reads the numeric last path segment of the returned Uri as the new
        // row id.
        long successID = ContentUris.parseId(success);

        // The broadcast carries isFromServer, not the stored message type, under the "messageType"
        // extra.
        if (successID > 0) {
            sendBroadcastForChatAlert(patientid, context, chatMessages.getIsFromServer());
        }


    }

    /**
     * Refills the caller's list in place and returns that same list, holding up to limitPerPage
     * rows ordered by message_date_time_utc ascending. It also sets the shared
     * ConstantDef.indexOfListToAddedForChatMessages: with three kept rows it ends at 2, with rows
     * found but none kept it ends at -1, and with no rows it is 0.
     */
    public static synchronized ArrayList fetchChatsFromDB(String patientId, int limitPerPage, String senderReceiverUserID, ArrayList<HashMap<String, String>> mListOfChatMessages, SQLiteDatabase myDB) {
        String selectQuery = "SELECT " + KEY_ID + "," + MESSAGE_TEXT + "," + MESSAGE_SENDER_RECEIVER_USER_ID + "," + DIRECTION + "," + SENT_DATE_TIME_STAMP + "," + RECEIVED_DATE_TIME_STAMP + "," + KEY_STANZA_ID + "," + STATUS + "," + DATE_CREATED + " , " + MESSAGE_LOC + " , " + ORIGNAL_ID + " , " + MEDIA_TYPE + ", " + THUMBNAIL_BYTE_ARRAY + ", message_type, message_date_time_utc" +
                " FROM " + CHAT_MESSAGES + " WHERE deleted=0 and " +
                MESSAGE_SENDER_RECEIVER_USER_ID + "= ? AND " +
                KEY_PATIENT_ID + "= ? ORDER BY " +
                "message_date_time_utc ASC LIMIT " +
                limitPerPage;

        // Sender id and patient id are bound as arguments; the page size is appended to the SQL as
        // a number.
        Cursor cursor = myDB.rawQuery(selectQuery, new String[]{String.valueOf(senderReceiverUserID), String.valueOf(patientId)});
        // The caller's list is emptied before the index is reset, so both start from zero
        // together.
        mListOfChatMessages.clear();
        ConstantDef.indexOfListToAddedForChatMessages = 0;
        if (cursor.moveToFirst() && cursor.getCount() > 0) {

            do {
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                String ptChatLeft;
                String ptChatDate;
                String messageSenderReceiverUserId = cursor.getString(cursor.getColumnIndex(MESSAGE_SENDER_RECEIVER_USER_ID));
                int direction = cursor.getInt(cursor.getColumnIndex(DIRECTION));
                // Direction 1 rows show on the left with the received time; every other direction
                // shows on the right with the sent time.
                if (direction == 1) {
                    ptChatDate = cursor.getString(cursor.getColumnIndex(RECEIVED_DATE_TIME_STAMP));
                    ptChatLeft = "true";
                } else {
                    ptChatDate = cursor.getString(cursor.getColumnIndex(SENT_DATE_TIME_STAMP));
                    ptChatLeft = "false";
                }

                String originalId = cursor.getString(cursor.getColumnIndex(ORIGNAL_ID));
                String msgLocation = cursor.getString(cursor.getColumnIndex(MESSAGE_LOC));

                // Starts as null so the keep check below only sees a path when the file exists on
                // the device.
                stringStringHashMap.put("chatImageLocation", null);

                // A row counts as media when its location is non-blank or it has a non-empty
                // original id.
                if (((msgLocation != null && !msgLocation.trim().equals("") && msgLocation.trim().length() > 0) || (originalId != null && !originalId.equals("")))) {
                    // A file present on disk is shown with its stored media type; otherwise the
                    // media type becomes a placeholder, thumbnailImage for message_type "Image" in
                    // any case and thumbnailPDF for anything else.
                    if (msgLocation != null && new File(msgLocation).exists()) {

                        stringStringHashMap.put("chatImageLocation", msgLocation);
                        stringStringHashMap.put("media_type", cursor.getString(cursor.getColumnIndex(MEDIA_TYPE)));
                    } else {
                        if ("Image".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(MESSAGE_TYPE)))) {
                            stringStringHashMap.put("media_type", "thumbnailImage");
                        } else {
                            stringStringHashMap.put("media_type", "thumbnailPDF");
                        }
                    }
                    stringStringHashMap.put(ORIGNAL_ID, originalId);
                }

                // Because && binds before ||, a row is kept if it has a local file, or its text is
                // non-blank and not exactly "sent you image", or it has an original id.
                if (stringStringHashMap.get("chatImageLocation") != null || !cursor.getString(cursor.getColumnIndex(MESSAGE_TEXT)).trim().equals("") && !cursor.getString(cursor.getColumnIndex(MESSAGE_TEXT)).equals("sent you image") || (originalId != null && !originalId.equals(""))) {

                    stringStringHashMap.put("physioChatDate", ptChatDate);

                    stringStringHashMap.put("physioChat", cursor.getString(cursor.getColumnIndex(MESSAGE_TEXT)));
                    stringStringHashMap.put("physioChatLeft", ptChatLeft);
                    stringStringHashMap.put("keyphysiochatshow", "true");
                    stringStringHashMap.put(KEY_STANZA_ID, cursor.getString(cursor.getColumnIndex(KEY_STANZA_ID)));
                    stringStringHashMap.put(STATUS, cursor.getString(cursor.getColumnIndex(STATUS)));
                    stringStringHashMap.put(MESSAGE_TYPE, cursor.getString(cursor.getColumnIndex(MESSAGE_TYPE)));
                    // The UTC time is stored as the decimal string of the long value.
                    stringStringHashMap.put(MESSAGE_SAVED_DATE_TIME_UTC, String.valueOf(cursor.getLong(cursor.getColumnIndex(MESSAGE_SAVED_DATE_TIME_UTC))));
                    // The index always equals the current list size here, so this insert appends
                    // in query order.
                    mListOfChatMessages.add(ConstantDef.indexOfListToAddedForChatMessages, stringStringHashMap);
                    ConstantDef.indexOfListToAddedForChatMessages++;
                }

            } while (cursor.moveToNext());
            // Moves the counter from the count of kept rows to the index of the last kept row.
            ConstantDef.indexOfListToAddedForChatMessages--;

        } else {
            ConstantDef.indexOfListToAddedForChatMessages = 0;
        }

        cursor.close();
        return mListOfChatMessages;
    }

    /**
     * Groups incoming rows by sender and sums the unread ones per sender; rows read 0, 0 and 1 for
     * sender '12' give messageCount "2". date_created and the sort value come from one row of each
     * group chosen by SQLite, not from a fixed row. The result is a raw List of ChatEntity.
     */
    public static List getUnreadMessagesCount(SQLiteDatabase db) {
        List<ChatEntity> chatEntityList = new ArrayList<>();

        String query;
        query = "select message_sender_receiver_user_id,date_created," +
                "SUM(CASE WHEN " + READ + " =0  THEN 1 ELSE 0 END)  as messageCount " +
                "from " + CHAT_MESSAGES + "  where   direction=1 group by message_sender_receiver_user_id order by received_date_time desc ";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                String messageSenderReceiverID = cursor.getString(cursor.getColumnIndex(MESSAGE_SENDER_RECEIVER_USER_ID));
                String messageCount = cursor.getString(cursor.getColumnIndex("messageCount"));
                String messageDateTime = cursor.getString(cursor.getColumnIndex(DATE_CREATED));

                ChatEntity chatEntity = new ChatEntity(messageSenderReceiverID, messageCount, messageDateTime);
                chatEntityList.add(chatEntity);

            } while (cursor.moveToNext());

        }
        cursor.close();


        return chatEntityList;
    }

    public String getStanzaId() {
        return stanzaId;
    }

    public void setStanzaId(String stanzaId) {
        this.stanzaId = stanzaId;
    }

    public String getServerReceivedDateTime() {
        return serverReceivedDateTime;
    }

    public void setServerReceivedDateTime(String serverReceivedDateTime) {
        this.serverReceivedDateTime = serverReceivedDateTime;
    }

    public String getReceiverReceivedDateTime() {
        return receiverReceivedDateTime;
    }

    public void setReceiverReceivedDateTime(String receiverReceivedDateTime) {
        this.receiverReceivedDateTime = receiverReceivedDateTime;
    }

    public Integer getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(Integer sentStatus) {
        this.sentStatus = sentStatus;
    }

    public Integer getServerReceivedStatus() {
        return serverReceivedStatus;
    }

    public void setServerReceivedStatus(Integer serverReceivedStatus) {
        this.serverReceivedStatus = serverReceivedStatus;
    }

    public Integer getReceiverReceivedStatus() {
        return receiverReceivedStatus;
    }

    public void setReceiverReceivedStatus(Integer receiverReceivedStatus) {
        this.receiverReceivedStatus = receiverReceivedStatus;
    }

    /**
     * Returns true when at least one row, in any state, already has this stanza id.
     */
    public static boolean checkForStanzaId(String stanzaID, SQLiteDatabase myDB) {
        String selectQuery = "SELECT " + KEY_STANZA_ID + " " +
                " FROM " + CHAT_MESSAGES + " WHERE " + KEY_STANZA_ID + "=?";
        Cursor cursor = myDB.rawQuery(selectQuery, new String[]{stanzaID});

        if (cursor.getCount() > 0) {

            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Synchronized with the insert and fetch helpers. Callers must pass 1 or 2: for any other
     * value the ContentValues stay empty, and SQLiteDatabase.update throws
     * IllegalArgumentException on empty values. Every row with the stanza id is updated.
     */
    public static synchronized void updateChatsStatus(int status, String stanzaId, SQLiteDatabase myDB) {
        ContentValues values = new ContentValues();

        if (status == deliveredToServer) {
            // Never downgrade a message already delivered to the receiver
            int status2Tobeinserted = deliveredToServer;
            // Scans all rows with this stanza id; one row already at 2 is enough to keep the new
            // status at 2.
            String selectQuery = "SELECT " + STATUS + " " +
                    " FROM " + CHAT_MESSAGES + " WHERE " + KEY_STANZA_ID + "=?";
            Cursor cursor = myDB.rawQuery(selectQuery, new String[]{stanzaId});

            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(STATUS))) == deliveredToReceiver) {
                        status2Tobeinserted = deliveredToReceiver;
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
            // For a row already at 2, a later call with 1 keeps status 2 but still records the
            // server time and server flag.
            status = status2Tobeinserted;
            values.put(STATUS, status);

            // Server time comes from Helper.getCurrentTimeStamp at the moment of the update, not
            // from the server.
            values.put(SERVER_RECEIVED_DATE_TIME_STAMP, Helper.getCurrentTimeStamp());
            values.put(SERVER_RECEIVED_STATUS, 1);
        } else if (status == deliveredToReceiver) {
            // Receiver delivery is written without reading the current status first.
            values.put(STATUS, status);
            values.put(RECEIVER_RECEIVED_DATE_TIME_STAMP, Helper.getCurrentTimeStamp());
            values.put(RECEIVER_RECEIVED_STATUS, 1);
        }

        myDB.update(CHAT_MESSAGES, values, KEY_STANZA_ID + "=?", new String[]{stanzaId});

    }

    /**
     * Returns null when no row has the stanza id; when several do, the last row from the cursor
     * wins because each pass replaces the object.
     */
    public static ChatMessages showMessageStatus(String stanzaId, SQLiteDatabase myDB) {
        ChatMessages chatMessages = null;
        String selectQuery = "SELECT " + KEY_STANZA_ID + "," + MESSAGE_TEXT + "," + SENT_DATE_TIME_STAMP + "," + SERVER_RECEIVED_DATE_TIME_STAMP + "," + RECEIVER_RECEIVED_DATE_TIME_STAMP +
                " FROM " + CHAT_MESSAGES + " WHERE " + KEY_STANZA_ID + "=?";
        Cursor cursor = myDB.rawQuery(selectQuery, new String[]{stanzaId});
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                String stanzaId1 = cursor.getString(cursor.getColumnIndex(KEY_STANZA_ID));
                String message = cursor.getString(cursor.getColumnIndex(MESSAGE_TEXT));
                String sentdatetime = cursor.getString(cursor.getColumnIndex(SENT_DATE_TIME_STAMP));
                String receiverdatetime = cursor.getString(cursor.getColumnIndex(SERVER_RECEIVED_DATE_TIME_STAMP));
                // The local name status holds the receiver-received time, which the five-argument
                // constructor stores in receiverReceivedDateTime.
                String status = cursor.getString(cursor.getColumnIndex(RECEIVER_RECEIVED_DATE_TIME_STAMP));

                chatMessages = new ChatMessages(stanzaId1, message, sentdatetime, receiverdatetime, status);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return chatMessages;
    }

    /**
     * Records a finished download for every row with this original id: the local path, media type
     * and downloadedStatus (7). The OneviewInterfaceImpl alert is updated first with the same
     * values.
     */
    public static void updateImageUrlInDB(String originalId, String mediaUrl, String mediaType, SQLiteDatabase myDB, Context context) {
        ContentValues values = new ContentValues();

        values.put(MESSAGE_LOC, mediaUrl);
        values.put(MEDIA_TYPE, mediaType);
        values.put(STATUS, downloadedStatus);
        // message_type is replaced by the media type, so fetchChatsFromDB compares that value with
        // "Image" when the local file is later missing.
        values.put(MESSAGE_TYPE, mediaType);

        new OneviewInterfaceImpl(context, 0).updateImageUrlInChatAlert(originalId, mediaUrl, mediaType);

        myDB.update(CHAT_MESSAGES, values, ORIGNAL_ID + "=?", new String[]{originalId});
    }

    /**
     * Stores the thumbnail bytes as a blob in THUMBNAIL_BYTE_ARRAY on every row with this stanza
     * id.
     */
    public static void insertThumbnailImageInDB(byte[] bitmap, String stanzaId, SQLiteDatabase myDB) {
        ContentValues values = new ContentValues();

        values.put(THUMBNAIL_BYTE_ARRAY, bitmap);

        myDB.update(CHAT_MESSAGES, values, KEY_STANZA_ID + "=?", new String[]{stanzaId});
    }

    public byte[] getThumbNailImageByte() {
        return thumbNailImageByte;
    }

    public void setThumbNailImageByte(byte[] thumbNailImageByte) {
        this.thumbNailImageByte = thumbNailImageByte;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public String getOrignalId() {
        return orignalId;
    }

    public void setOrignalId(String orignalId) {
        this.orignalId = orignalId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public long getSentDateTimeUTC() {
        return sentDateTimeUTC;
    }

    public void setSentDateTimeUTC(long sentDateTimeUTC) {
        this.sentDateTimeUTC = sentDateTimeUTC;
    }

    /**
     * Lists incoming messages whose sender id is not any doctor_id of the doctor table, reading
     * the text sender id back as an int.
     */
    public static List<NotificationInfo> getOtherMessages(SQLiteDatabase db) {
        List<NotificationInfo> notificationInfoList = new ArrayList<>();

        String query;
        query = "SELECT "
                + MESSAGE_TEXT + "," + MESSAGE_SENDER_RECEIVER_USER_ID + " from " + CHAT_MESSAGES
                + " where " + DIRECTION + "=1 and  " + MESSAGE_SENDER_RECEIVER_USER_ID + " not in (SELECT distinct(doctor_id) from doctor)";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                int senderId = cursor.getInt(cursor.getColumnIndex(MESSAGE_SENDER_RECEIVER_USER_ID));
                String text = cursor.getString(cursor.getColumnIndex(MESSAGE_TEXT));

                NotificationInfo chatEntity = new NotificationInfo(senderId, text);
                notificationInfoList.add(chatEntity);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return notificationInfoList;
    }

    /**
     * Marks read every unread row whose sender_receiver_id is not a doctor_id in
     * patient_on_radar_entity, across all patients, and returns the number of rows changed. The
     * matching OneviewInterfaceImpl alerts are updated first.
     */
    public static int updateUnReadMessages(SQLiteDatabase db, Context context) {
        ContentValues cv = new ContentValues();
        cv.put(READ, 1);
        new OneviewInterfaceImpl(context, 0).updateUnReadMessagesForChatAlert();
        return db.update(CHAT_MESSAGES, cv, READ + " = 0 and " + MESSAGE_SENDER_RECEIVER_ID + " not in (select doctor_id from patient_on_radar_entity)", null);
    }

    /**
     * Counts the same rows updateUnReadMessages marks read, so right after that call this returns
     * 0 unless new rows arrived. SQLite treats count() like count(*).
     */
    public static int getOtherUnReadMessageCount(SQLiteDatabase db) {
        int messageCount = 0;

        String query;
        query = "SELECT count() as 'count' from " + CHAT_MESSAGES
                + " where " + READ + " = 0 and " + MESSAGE_SENDER_RECEIVER_ID + " not in (select doctor_id from patient_on_radar_entity)";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            messageCount = cursor.getInt(cursor.getColumnIndex("count"));
        }
        cursor.close();

        return messageCount;
    }

    /**
     * Writes the given status (for example downloadingStatus 6 or notDownloadedStatus 5) to every
     * row with this original id, after updating the OneviewInterfaceImpl alert.
     */
    public static void updateImageStatusInDB(String originalId, int status, SQLiteDatabase myDB, Context context) {
        ContentValues values = new ContentValues();

        values.put(STATUS, status);

        new OneviewInterfaceImpl(context, 0).updateImageStatusForChatAlert(originalId, status);

        myDB.update(CHAT_MESSAGES, values, ORIGNAL_ID + "=?", new String[]{originalId});
    }

    /**
     * Picks the newest row for the sender by date_created, across all patients and types, and
     * reports its type as "Text". The time is the received time, or the sent time when the
     * received time is null. Returns null when the sender has no rows.
     */
    public static ChatAlert getLatestChatMessage(String senderId, SQLiteDatabase myDB) {

        ChatAlert chatAlert = null;
        String query  = "select * from " + CHAT_MESSAGES + " where " + MESSAGE_SENDER_RECEIVER_USER_ID + " = ? order by " + DATE_CREATED + " desc limit 1";

        Cursor cursor = myDB.rawQuery(query, new String[]{String.valueOf(senderId)});
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            chatAlert = new ChatAlert();
            chatAlert.setMessage(cursor.getString(cursor.getColumnIndex(MESSAGE_TEXT)));
            chatAlert.setMessageType("Text");
            if (cursor.getString(cursor.getColumnIndex(RECEIVED_DATE_TIME_STAMP)) != null) {
                chatAlert.setMessageTime(cursor.getString(cursor.getColumnIndex(RECEIVED_DATE_TIME_STAMP)));
            } else {
                chatAlert.setMessageTime(cursor.getString(cursor.getColumnIndex(SENT_DATE_TIME_STAMP)));
            }
        }
        cursor.close();
        return chatAlert;
    }

    /**
     * Like getLatestChatMessage but skips rows typed 'Text' and keeps the stored type; the time is
     * the received time alone and may be null.
     */
    public static ChatAlert getLatestAlertMessage(String senderId, SQLiteDatabase myDB) {

        ChatAlert chatAlert = null;
        String query  = "select * from " + CHAT_MESSAGES + " where " + MESSAGE_SENDER_RECEIVER_USER_ID + " = ? and " + MESSAGE_TYPE + " != 'Text'" + " order by " + DATE_CREATED + " desc limit 1";

        Cursor cursor = myDB.rawQuery(query, new String[]{String.valueOf(senderId)});
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            chatAlert = new ChatAlert();
            chatAlert.setMessage(cursor.getString(cursor.getColumnIndex(MESSAGE_TEXT)));
            chatAlert.setMessageType(cursor.getString(cursor.getColumnIndex(MESSAGE_TYPE)));
            chatAlert.setMessageTime(cursor.getString(cursor.getColumnIndex(RECEIVED_DATE_TIME_STAMP)));
        }
        cursor.close();
        return chatAlert;
    }

    /**
     * count(read) over rows already filtered to read = 0 counts each unread row of that patient
     * and type. An aggregate query returns one row even when nothing matches, so the result is
     * then 0.
     */
    public static int getPrescriptionUnreadCount(int patientId, String messageType, SQLiteDatabase myDB) {
        Cursor c = myDB.rawQuery("Select count(" + READ + ") as count from " + CHAT_MESSAGES
                + " where " + KEY_PATIENT_ID + " = " + patientId + " AND " + MESSAGE_TYPE + " = ? AND " + READ + " = 0", new String[]{String.valueOf(messageType)}, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count;
        }
        if (c != null) {
            c.close();
        }
        return 0;
    }

    /**
     * Marks read every 'monitoring_data_review' row of the patient, after updating the
     * OneviewInterfaceImpl read state, and returns the rows changed.
     */
    public static int setReadForMonitoringReview(int patientID, DbHelper dbHelper, Context context) {
        ContentValues cv = new ContentValues();
        cv.put(READ, 1);

        int updatedRows;
        String args = KEY_PATIENT_ID + " = " + patientID + " AND " + MESSAGE_TYPE + " = 'monitoring_data_review'";
        new OneviewInterfaceImpl(context, patientID).updateReadStatusForMonitoringReview();
        updatedRows = dbHelper.getWritableDatabase().update(CHAT_MESSAGES, cv, args, null);
        return updatedRows;
    }

    /**
     * Counts unread rows of one patient, one sender and one message type.
     */
    public static int getUnreadMsgCount(int patientId, int senderReceiverUserId, String msgType, SQLiteDatabase myDB) {
        String MessageType = msgType;
        Cursor c = myDB.rawQuery("Select count(" + READ + ") as count from " + CHAT_MESSAGES
                + " where " + KEY_PATIENT_ID + " = " + patientId + " AND " + MESSAGE_SENDER_RECEIVER_USER_ID + " = '" + senderReceiverUserId + "' AND " + MESSAGE_TYPE + " = ? AND " + READ + " = 0", new String[]{String.valueOf(MessageType)}, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count;
        }
        if (c != null) {
            c.close();
        }
        return 0;
    }

    /**
     * Counts unread rows of one patient and one sender, whatever their type.
     */
    public static int getUnreadChatCount(int patientId, int senderReceiverUserId, SQLiteDatabase myDB) {
        Cursor c = myDB.rawQuery("Select count(" + READ + ") as count from " + CHAT_MESSAGES
                + " where " + KEY_PATIENT_ID + " = " + patientId + " AND " + MESSAGE_SENDER_RECEIVER_USER_ID + " = '" + senderReceiverUserId + "' AND " + READ + " = 0", null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count;
        }
        if (c != null) {
            c.close();
        }
        return 0;
    }

    /**
     * Runs the same filter as getUnreadChatCount: patient and sender, any message type, unread
     * only.
     */
    public static int getPriscriptionUnreadCountForDoctor(int patientId, int senderReceiverUserId, SQLiteDatabase myDB) {
        Cursor c = myDB.rawQuery("Select count(" + READ + ") as count from " + CHAT_MESSAGES
                + " where " + KEY_PATIENT_ID + " = " + patientId + " AND " + MESSAGE_SENDER_RECEIVER_USER_ID + " = '" + senderReceiverUserId + "' AND " + READ + " = 0", null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count;
        }
        if (c != null) {
            c.close();
        }
        return 0;
    }

    /**
     * Returns one entry per sender: with patientId 0 it spans all patients and takes unread rows
     * whose text contains "message from"; otherwise it takes unread 'message' rows of that patient
     * from radar doctors whose hideDoctorStatus is not 1. Column 0 is the text, 1 the sender and 2
     * the patient id. Each entry costs two extra lookups for the doctor and patient names.
     */
    public static ArrayList<PtMobAppointmentVO> getUnreadMsgToShow(int patientId, SQLiteDatabase myDB) {
        ArrayList<PtMobAppointmentVO> listUnreadMsg = new ArrayList<>();
        String sql = "";
        // 0 acts as "all patients" here, switching to a query with no patient filter.
        if(patientId == 0){
            sql = "Select " + MESSAGE_TEXT + ", " + MESSAGE_SENDER_RECEIVER_USER_ID + ", " + KEY_PATIENT_ID
                    + " from " + CHAT_MESSAGES
                    + " where " + READ + " = 0 AND " + MESSAGE_TEXT + " like '%message from%'"
                    + " group by " + MESSAGE_SENDER_RECEIVER_USER_ID
                    + " order by " + DATE_CREATED + " desc";
        } else {
            sql = "Select cmp." + MESSAGE_TEXT + ", cmp." + MESSAGE_SENDER_RECEIVER_USER_ID + ", cmp." + KEY_PATIENT_ID + ", pre.hideDoctorStatus"
                    + " from patient_on_radar_entity pre join " + CHAT_MESSAGES + " cmp on pre.patient_id = " + patientId + " and cmp." + MESSAGE_SENDER_RECEIVER_USER_ID + " = pre.doctor_id and pre.hideDoctorStatus != 1 "
                    + " where cmp." + KEY_PATIENT_ID + " = " + patientId + " AND cmp." + READ + " = 0 AND cmp." + MESSAGE_TYPE + " = 'message'"
                    + " group by cmp." + MESSAGE_SENDER_RECEIVER_USER_ID
                    + " order by cmp." + DATE_CREATED + " desc";
        }
        Cursor c = myDB.rawQuery(sql, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                PtMobAppointmentVO appointmentVO = new PtMobAppointmentVO();
                // The text sender id is read as an int and passed to RadarPatientEntity for the
                // doctor name.
                appointmentVO.setApptPhysio(RadarPatientEntity.getDoctorNameById(c.getInt(1), myDB));
                appointmentVO.setPatientId(c.getInt(2));
                appointmentVO.setPatientName(PatientEntity.getPatientNameById(c.getInt(2), myDB));
                // The message text is carried in the status-name field of the appointment object.
                appointmentVO.setApptStatusName(c.getString(0));
                appointmentVO.setApptDocId(c.getInt(1));
                listUnreadMsg.add(appointmentVO);
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return listUnreadMsg;
    }

    /**
     * Counts a patient's unread rows from radar doctors that are visible (hideDoctorStatus = 0)
     * and not doctor_id 1.
     */
    public static int getAllCount(int patientId, SQLiteDatabase myDB) {
        String sql = "select count(cmp." + READ + ") as count from " + CHAT_MESSAGES
                + " cmp where cmp." + MESSAGE_SENDER_RECEIVER_USER_ID + "  in (select pre.doctor_id"
                + " from patient_on_radar_entity pre where pre.patient_id = " + patientId + " and pre.doctor_id != 1 and pre.hideDoctorStatus = 0) "
                + "and cmp." + READ + " = 0 and cmp." + KEY_PATIENT_ID + " = " + patientId;

        Cursor c = myDB.rawQuery(sql, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count;
        }
        if (c != null) {
            c.close();
        }
        return 0;
    }

    /**
     * Counts unread rows saved after savedDate (strictly greater, in the same UTC units as
     * message_date_time_utc). The WHERE tests on pre columns are not true for rows with no radar
     * match, so those rows drop out as with an inner join, and rows whose read is NULL fail read
     * != 1.
     */
    public static int getAllUnreadCount(SQLiteDatabase myDB, long savedDate) {
        String sql = "select count(cmp." + READ + ") as count from "
                + CHAT_MESSAGES + " cmp left JOIN patient_on_radar_entity"
                + " pre on cmp." + KEY_PATIENT_ID + " = pre.patient_id"
                + " and cmp." + MESSAGE_SENDER_RECEIVER_ID + " = pre.doctor_id"
                + " where pre.hideDoctorStatus != 1 and pre.doctor_id != 1 "
                + "and cmp." + READ + " != 1 and cmp." + MESSAGE_SAVED_DATE_TIME_UTC + " > " + savedDate;
        Cursor c = myDB.rawQuery(sql, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count;
        }
        if (c != null) {
            c.close();
        }
        return 0;
    }

    /**
     * Returns the number of rows with this id, not a boolean; a value above 0 means it exists.
     */
    public static int isSelfGeneratedStanzaIdExist(String selfGeneratedStanzaId, SQLiteDatabase myDB) {
        Cursor c = myDB.rawQuery("Select count(" + KEY_ID + ") as count from " + CHAT_MESSAGES + " where " + SELF_GENERATED_STANZA_ID + " = ?", new String[]{String.valueOf(selfGeneratedStanzaId)});
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count;
        }
        if (c != null) {
            c.close();
        }
        return 0;

    }

    public String getSelfGeneratedStanzaId() {
        return selfGeneratedStanzaId;
    }

    public void setSelfGeneratedStanzaId(String selfGeneratedStanzaId) {
        this.selfGeneratedStanzaId = selfGeneratedStanzaId;
    }

    public long getMessage_date_time_utc() {
        return message_date_time_utc;
    }

    public void setMessage_date_time_utc(long message_date_time_utc) {
        this.message_date_time_utc = message_date_time_utc;
    }

    /**
     * Returns the self-generated stanza id of the newest row, by message_date_time_utc, for this
     * user and patient, or "" when there is no row. A row without that id gives null.
     */
    public static String getLastStanzaId(int patientId, int userId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(" Select " + SELF_GENERATED_STANZA_ID + " from " + ChatMessages.CHAT_MESSAGES
                + " where " + MESSAGE_SENDER_RECEIVER_ID + " = " + userId + " AND " + KEY_PATIENT_ID + " = " + patientId
                + " order by " + MESSAGE_SAVED_DATE_TIME_UTC + " DESC limit 1", null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            String lastStanzaId = cursor.getString(0);
            cursor.close();
            return lastStanzaId;

        }
        if (cursor != null) {
            cursor.close();
        }
        return "";
    }

    /**
     * Returns the newest row for the doctor as a PatientEntity holding sender_receiver_id as
     * doctor id and the patient id. When nothing matches it returns an empty new PatientEntity,
     * never null.
     */
    public static PatientEntity getLastRow(int doctorId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(" Select " + MESSAGE_SENDER_RECEIVER_ID + ", " + KEY_PATIENT_ID
                + " from " + ChatMessages.CHAT_MESSAGES
                + " WHERE " + MESSAGE_SENDER_RECEIVER_ID + " = " + doctorId + " order by " + MESSAGE_SAVED_DATE_TIME_UTC + " DESC limit 1", null, null);
        PatientEntity object = new PatientEntity();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            object.setDoctorID(cursor.getInt(0));
            object.setPatientID(cursor.getInt(1));

        }
        return object;
    }

    /**
     * Lists a patient's non-deleted rows from one sender that are not typed 'message', with no
     * ORDER BY, so SQLite decides the order. Fields are reused: nickName holds the self-generated
     * stanza id, created_on the sent UTC time, messageType the raw text and firstName the stored
     * type.
     */
    public static List<PatientEntity> getChatAlert(int patientId, int senderId, SQLiteDatabase db) {
        List<PatientEntity> tempList = new ArrayList<>();
        String sql = "SELECT " + MESSAGE_TEXT + ", " + MESSAGE_TYPE + ", " + MESSAGE_SAVED_DATE_TIME_UTC + ", " + SELF_GENERATED_STANZA_ID + ", " + SENT_DATE_TIME_UTC + " FROM " + CHAT_MESSAGES + " WHERE deleted=0 and " +
                MESSAGE_SENDER_RECEIVER_USER_ID + "= '" + senderId + "' AND " +
                KEY_PATIENT_ID + "=" + patientId + " AND "
                + MESSAGE_TYPE + " != 'message'";

        // Writes the full query, including both ids, to the error log.
        Log.e("Query :", sql);

        Cursor cursor = db.rawQuery(sql, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String message = cursor.getString(cursor.getColumnIndex(MESSAGE_TEXT));
                PatientEntity entity = new PatientEntity();
                entity.setType("CHAT_ALERT");
                entity.setRemark("CHAT_ALERT");
                entity.setNickName(cursor.getString(cursor.getColumnIndex(SELF_GENERATED_STANZA_ID)));
                entity.setCreated_on(cursor.getLong(cursor.getColumnIndex(SENT_DATE_TIME_UTC)));
                // replace removes every occurrence, so "FCM: message from X" becomes "message from
                // X".
                if (message.contains("FCM: ")) {
                    message = message.replace("FCM: ", "");
                }
                entity.setMessage(message);
                entity.setMessageType(cursor.getString(cursor.getColumnIndex(MESSAGE_TEXT)));
                entity.setFirstName(cursor.getString(cursor.getColumnIndex(MESSAGE_TYPE)));
                entity.setDoctorID(senderId);
                entity.setPatientID(patientId);
                tempList.add(entity);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return tempList;
    }

    /**
     * Same mapping as getChatAlert for only the highest-id row, except created_on comes from
     * message_date_time_utc. When nothing matches it returns an entity with no fields set, not
     * null.
     */
    public static PatientEntity getLastAlert(int patientId, int senderId, SQLiteDatabase db) {
        List<PatientEntity> tempList = new ArrayList<>();
        String sql = "SELECT " + MESSAGE_TEXT + "," + MESSAGE_TYPE + ", " + MESSAGE_SAVED_DATE_TIME_UTC + ", " + SELF_GENERATED_STANZA_ID + " FROM " + CHAT_MESSAGES + " WHERE deleted=0 and " +
                MESSAGE_SENDER_RECEIVER_USER_ID + "= '" + senderId + "' AND " +
                KEY_PATIENT_ID + "=" + patientId + " AND "
                + MESSAGE_TYPE + " != 'message' Order by " + KEY_ID + " DESC limit 1";

        Cursor cursor = db.rawQuery(sql, null, null);
        PatientEntity entity = new PatientEntity();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                entity.setType("CHAT_ALERT");
                entity.setRemark("CHAT_ALERT");
                entity.setNickName(cursor.getString(cursor.getColumnIndex(SELF_GENERATED_STANZA_ID)));
                entity.setCreated_on(cursor.getLong(cursor.getColumnIndex(MESSAGE_SAVED_DATE_TIME_UTC)));
                String message = cursor.getString(cursor.getColumnIndex(MESSAGE_TEXT));
                if (message.contains("FCM: ")) {
                    message = message.replace("FCM: ", "");
                }
                entity.setMessage(message);
                entity.setMessageType(cursor.getString(cursor.getColumnIndex(MESSAGE_TEXT)));
                entity.setFirstName(cursor.getString(cursor.getColumnIndex(MESSAGE_TYPE)));
                entity.setDoctorID(senderId);
                entity.setPatientID(patientId);
                tempList.add(entity);
            } while (cursor.moveToNext());
        }
        return entity;
    }


    public long getReceivedDateTimeUTC() {
        return receivedDateTimeUTC;
    }

    public void setReceivedDateTimeUTC(long receivedDateTimeUTC) {
        this.receivedDateTimeUTC = receivedDateTimeUTC;
    }

    public JsonObject getMessgageJson() {
        return messgageJson;
    }

    public void setMessgageJson(JsonObject messgageJson) {
        this.messgageJson = messgageJson;
    }

    /**
     * Column names written only by addChatsinDBViaURI and read by the activation-code and
     * notification helpers.
     */
    public static final String EXTRA_PARAMETER = "extraParameter";
    public static final String ACTIVATION_CODE = "activationCode";
    public static final String SENT_DATE_TIME_UTC = "sentDateTimeUTC";

    /**
     * With one max() aggregate, SQLite takes the bare columns from the row holding that maximum,
     * so this reads the newest 'health_monitor_code' row for the pair. A positive stored code
     * wins; otherwise a code is parsed from the text; otherwise 0. With no matching rows the query
     * still returns one row of NULLs, which reads as 0 and an empty string, so the result is 0.
     */
    public static int getActivationCode(String patientID, String doctorID, SQLiteDatabase myDB) {

        int code = 0;

        String query = "select " + ACTIVATION_CODE + ", "
                + MESSAGE_TEXT + ", max("
                + MESSAGE_SAVED_DATE_TIME_UTC + ") from "
                + CHAT_MESSAGES + " where " + KEY_PATIENT_ID
                + " = ? AND " + MESSAGE_TYPE
                + " = 'health_monitor_code' AND " + MESSAGE_SENDER_RECEIVER_ID
                + " = ?";
        System.out.println("query===========" + query);
        Cursor cursor = myDB.rawQuery(query, new String[]{String.valueOf(patientID), String.valueOf(doctorID)});
        try {
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0) {
                System.out.println("ifcalled=========" + cursor.getInt(0));
                code = cursor.getInt(0);
            } else if (!TextUtils.isEmpty(cursor.getString(1))) {
                System.out.println("elsecalled=========" + cursor.getString(1));
                // Without a stored code, take the last four characters of the message's first comma-separated part
                String string = cursor.getString(1).split(",")[0].trim();
                // The part must end in four digits: "Code 1234, expires" gives "Code 1234", then
                // "1234", then 1234. A part shorter than four characters makes substring throw,
                // and non-digits make parseInt throw.
                code = Integer.parseInt(string.substring(string.length() - 4));
            } else {
                code = 0;
            }
            System.out.println("code=====" + cursor.getInt(0));
            System.out.println("msg========" + cursor.getString(1));

        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return code;
    }

    /**
     * Reads 'Prescription' rows of the patient, putting column 0 (sender id) into the doctor id
     * and column 1 (read flag) into the appointment status of each entry.
     */
    public static ArrayList<PtMobAppointmentVO> getAllReadAndUnreadMsgToShow(int patientId, SQLiteDatabase myDB) {
        ArrayList<PtMobAppointmentVO> listUnreadMsg = new ArrayList<>();
        Cursor c = myDB.rawQuery("Select " + MESSAGE_SENDER_RECEIVER_USER_ID + ", " + READ + " from " + CHAT_MESSAGES
                + " where " + KEY_PATIENT_ID + " = " + patientId + " AND " + MESSAGE_TYPE + " = 'Prescription' AND " + DELETED + " = 0 "
                + "group by " + MESSAGE_SENDER_RECEIVER_USER_ID, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                PtMobAppointmentVO appointmentVO = new PtMobAppointmentVO();
                appointmentVO.setApptDocId(c.getInt(0));
                appointmentVO.setApptStatus(c.getInt(1));
                listUnreadMsg.add(appointmentVO);
            } while (c.moveToNext());
        }
        return listUnreadMsg;
    }

    /**
     * Counts unread 'Prescription' rows of the patient whose text starts with "FCM: message from".
     */
    public static int getSecureChatCount(int patientId, SQLiteDatabase myDB) {
        Cursor c = myDB.rawQuery("Select count(" + READ + ") as count from " + CHAT_MESSAGES
                + " where " + KEY_PATIENT_ID + " = " + patientId + " AND " + READ + " = 0 AND "
                + MESSAGE_TYPE + " = 'Prescription' AND " + MESSAGE_TEXT + " like 'FCM: message from%'", null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count;
        }
        if (c != null) {
            c.close();
        }
        return 0;
    }

    /**
     * Sends the chat alert broadcast for the given patient.
     *
     * @param patientID
     * @param context
     * @param messageType
     */
    private static void sendBroadcastForChatAlert(int patientID, Context context, String messageType) {
        Bundle bundle = new Bundle();
        bundle.putInt(ChatMessages.KEY_PATIENT_ID, patientID);
        bundle.putString("messageType", messageType);
        // Sent as an implicit broadcast on "chat_alert_broadcast" with patient_id and messageType
        // extras, so any receiver registered for that action gets it.
        Intent intent = new Intent("chat_alert_broadcast");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * The caller supplies the cursor and keeps ownership; it is not closed here, and it must
     * contain every column read below.
     */
    public static ArrayList<DynamicListModel> getAllListOfNotification(Cursor cursor) {
        ArrayList<DynamicListModel> listUnreadMsg = new ArrayList<>();

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                DynamicListModel dynamicListModel = new DynamicListModel();

                dynamicListModel.setId(cursor.getInt(cursor.getColumnIndex(ChatMessages.MESSAGE_SENDER_RECEIVER_USER_ID)));
                // Every "FCM: " occurrence is removed from the shown text.
                dynamicListModel.setMessage(cursor.getString(cursor.getColumnIndex(ChatMessages.MESSAGE_TEXT)).replace("FCM: ", ""));
                dynamicListModel.setMessageType(cursor.getString(cursor.getColumnIndex(ChatMessages.MESSAGE_TYPE)));
                dynamicListModel.setSelfGeneratedStanzaId(cursor.getString(cursor.getColumnIndex(ChatMessages.SELF_GENERATED_STANZA_ID)));
                dynamicListModel.setReadStatus(cursor.getInt(cursor.getColumnIndex(ChatMessages.READ)));
                // The received time shown in the list comes from the sentDateTimeUTC column.
                dynamicListModel.setMsgReceivedDateTimeUTC(cursor.getLong(cursor.getColumnIndex(ChatMessages.SENT_DATE_TIME_UTC)));
                dynamicListModel.setPatientId(cursor.getInt(cursor.getColumnIndex(ChatMessages.KEY_PATIENT_ID)));

                String extraParameter = cursor.getString(cursor.getColumnIndex(ChatMessages.EXTRA_PARAMETER));
                // Missing or empty extra parameters leave the colours, type and url unset, and the
                // row is still added.
                if (!TextUtils.isEmpty(extraParameter)) {
                    // Keys are read in order, and a missing key throws and stops the rest: JSON
                    // with both colours but no notificationType keeps the colours and leaves type
                    // and url unset, and the row is still added.
                    try {
                        JSONObject extraJSON = new JSONObject(extraParameter);
                        dynamicListModel.setBackgroundColor(extraJSON.getString("backgroundColor"));
                        dynamicListModel.setTextColor(extraJSON.getString("textColor"));
                        dynamicListModel.setNotificationType(extraJSON.getInt("notificationType"));
                        dynamicListModel.setMediaUrl(extraJSON.getString("url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                listUnreadMsg.add(dynamicListModel);

            } while (cursor.moveToNext());

        }
        return listUnreadMsg;
    }
}
