/*
 * Fetches earlier chat messages between a patient's chat identity and a doctor from the server and
 * stores those not yet in the local database. onHandleIntent copies IDs and a name from the intent
 * extras into fields, which syncAPIAndSaveData then uses for the request and for every row it
 * stores. Each element of the reply's chatList is parsed with Gson and given a local time string.
 * Its text and metadata come either from a ":#@#:"-separated string or from its message JSON. It
 * is checked against stored stanza IDs and inserted as an outgoing or incoming row. Incoming rows
 * also save visit data for plain messages, refresh the chat list and unread counts, and raise a
 * notification.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.entity.PtVisitSummary;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.receiver.ReceiverAction;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMessagesSyncService extends IntentService {
    /**
     * Filled from the last intent that carried extras; an intent without extras leaves the values
     * from an earlier intent or the defaults.
     */
    int torvovelId;
    String stanZaId = "";
    int doctorId;
    int patientId;
    String patientName = "";

    public ChatMessagesSyncService() {
        super("ChatMessagesSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent.getExtras() != null) {
            torvovelId        = intent.getIntExtra("torvovelId", 0);
            doctorId        = intent.getIntExtra("doctor_id", 0);
            patientId       = intent.getIntExtra("patient_id", 0);
            stanZaId        = intent.getStringExtra("stanzaId");
            patientName     = intent.getStringExtra("patientName");

        }
        // Runs even when the intent had no extras, using whatever the fields hold.
        syncAPIAndSaveData();
    }

    private void syncAPIAndSaveData() {
        ContentResolver cr = getBaseContext().getContentResolver();
        ReceiverAction receiverAction = new ReceiverAction(getBaseContext());
        try {
            DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());


            JSONObject messageGroupObject = new JSONObject();
            // Request body: "to" is the patient's chat ID, "from" the doctor, and "msgCount"
            // limits how many earlier messages the server returns.
            messageGroupObject.accumulate("to",         torvovelId);
            messageGroupObject.accumulate("from",       doctorId);
            messageGroupObject.accumulate("stanzaId",   stanZaId);
            messageGroupObject.accumulate("msgCount",   ConstantDef.limitToLoadChatMessagesFromServer);
            messageGroupObject.accumulate("domain",     GlobalConfig.CHAT_SERVER_SHORT);


            String response = Helper.createHTTPConnection("https://ht8.patientportal.example/RestEasy/PatientRadarWebService/getEarlierChatMsgs",messageGroupObject.toString());
            // A null or empty reply skips parsing, so nothing is stored.
            if(!TextUtils.isEmpty(response)) {
                System.out.println("syncAPIAndSaveData===" + response.length());
                Gson gson = new Gson();
                JSONObject responseObject = new JSONObject(response);
                // getJSONArray throws when chatList is absent; the outer catch then ends the sync
                // without storing anything.
                JSONArray messageArray = responseObject.getJSONArray("chatList");
                if (messageArray.length()>0) {
                    for (int index=0; index<messageArray.length(); index++) {
                      // Each message has its own try, so a malformed entry is skipped and the rest
                      // are still processed.
                      try {
                        JSONObject chatObject = messageArray.getJSONObject(index);
                        ChatMessages chatMessages = gson.fromJson(chatObject.toString(), ChatMessages.class);
                        chatMessages.setRead(1);

                        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Starts from the server's UTC milliseconds; formatting it in the device
                        // time zone gives a fallback local string.
                        Date utcReceivedDateTime = new Date(chatMessages.getReceivedDateTimeUTC());
                        try {
                            String utc_to_IST = date.format(utcReceivedDateTime);
                            if (!TextUtils.isEmpty(chatMessages.getReceivedDateTime())) {
                                // When the server sent a local time string, its parsed value
                                // replaces the UTC-based date, and the UTC fields stored later
                                // come from it.
                                utcReceivedDateTime = date.parse(chatMessages.getReceivedDateTime());
                            } else {
                                chatMessages.setReceivedDateTime(utc_to_IST);

                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Read from the top-level reply, so every message in this batch gets the
                        // same visit ID, or "" when it is absent.
                        String patientVisitId = responseObject.has("patientVisitId") ? responseObject.getString("patientVisitId") : "";


                        String messageType = "";
                        String messageChatText = "";
                        String extraParameter = "";
                        String selfGeneratedStanzaId = "";
                        String stanzaIdFromServer = "";
                        String messageThumbnailType = "";
                        // These defaults stay in place when the separated-text branch is taken;
                        // type, extra parameter and self-generated stanza ID then remain empty.
                        int deletedValue = 0;
                        String imageId = "";
                        if (!TextUtils.isEmpty(chatMessages.getStanzaId())) {
                            stanzaIdFromServer = chatMessages.getStanzaId();
                        }
                        // "a:#@#:b:#@#:c:#@#:hello" splits into four parts and takes the first
                        // branch with text "hello"; text without the separator gives one part and
                        // is read from the JSON.
                        String[] messageTextArray = chatMessages.getMessgageText().split(":#@#:");

                        // a separated text carries the message in its fourth part; a shorter one is read from its JSON
                        if (messageTextArray.length>3) {
                            // Html.fromHtml turns markup and entities in the text into plain text.
                            messageChatText =  Html.fromHtml(messageTextArray[3]).toString();
                            String messageDirectionId = messageTextArray[2];


                        } else {
                            JsonObject element = chatMessages.getMessgageJson();
                            JSONObject keyExists = new JSONObject(gson.toJson(element));

                            // Each getString throws when the key is missing, which drops this
                            // message through the per-message catch.
                            String torvovelToId = keyExists.getString("torvovelIdForChat");
                            selfGeneratedStanzaId = keyExists.getString("selfGeneratedStanzaId");
                            String chat_type_id = keyExists.getString("isFromServer");
                            if (keyExists.has("extraParameter") && !TextUtils.isEmpty(keyExists.getString("extraParameter"))) {
                                extraParameter = keyExists.getString("extraParameter");
                            }

                            if (keyExists.has("deleted")) {
                                deletedValue = keyExists.getInt("deleted");
                            }


                            // skip message types that are not shown
                            if (Arrays.asList(ConstantDef.noShowAlertIndex).contains(Integer.parseInt(chat_type_id))) {
                                // Moves straight to the next message, so a hidden type is never
                                // stored or notified.
                                continue;
                            }

                            // The type ID is mapped to a local message type; the image and PDF
                            // checks below can override it.
                            messageType = Helper.messageTypeOf(chat_type_id);
                            messageChatText = Html.fromHtml(keyExists.getString("chattext")).toString();
                            // The self-generated ID stands in when the server gave no stanza ID,
                            // so the duplicate check below still has a key.
                            stanzaIdFromServer = stanzaIdFromServer.equals("") ? keyExists.getString("selfGeneratedStanzaId") : stanzaIdFromServer;
                            // A message without message_type is treated as text.
                            String messageTypeServer = keyExists.has("message_type") ? keyExists.getString("message_type") : "Text";

                            boolean chatTypeImageFromServer = messageTypeServer.equals("Image");
                            boolean chatTypePdfFromServer = messageTypeServer.equals("pdf");
                            // Image and PDF messages are stored as thumbnails that reference the
                            // server's attachment ID.
                            if (chatTypeImageFromServer) {

                                imageId = keyExists.getString("message_type_image_id");
                                messageType ="thumbnailImage";
                                messageThumbnailType = "thumbnailImage";
                            } else if (chatTypePdfFromServer) {

                                messageType ="thumbnailPDF";
                                messageThumbnailType = "thumbnailPDF";
                                imageId = keyExists.getString("message_type_image_id");

                            }
                        }
                        // A message is stored only when neither its self-generated ID nor its
                        // server stanza ID is already in the database, so a repeated sync inserts
                        // no duplicates.
                        int count = ChatMessages.isSelfGeneratedStanzaIdExist(selfGeneratedStanzaId, dbHelper.getReadableDatabase());
                        if (count <= 0 && !dbHelper.checkForStanzaId(stanzaIdFromServer)) {
                            // A message whose sender equals the logged-in username is stored as
                            // outgoing; a null username makes every message count as incoming.
                            if (GlobalConfig.loggedInPersonUsername != null &&
                                    ( chatMessages.getMessageSenderReceiverUserId() != null &&  GlobalConfig.loggedInPersonUsername.equals(chatMessages.getMessageSenderReceiverUserId()))) {
                                // message sent by the logged-in user

                                String dateValue = getDisplayTime(chatMessages.getReceivedDateTime());
                                // Outgoing rows take the patient's chat ID as the user, the
                                // formatted display time and status 2, where incoming rows use the
                                // raw received string and notDownloadedStatus.
                                ChatMessages chatMessageObject = new ChatMessages(messageType, messageChatText, "", String.valueOf(torvovelId), doctorId, 0, 0, 0, dateValue, null, 2, stanzaIdFromServer, messageThumbnailType, "", imageId);

                                chatMessageObject.setDateCreated(Helper.convertStringToTimestamp(chatMessages.getReceivedDateTime()));
                                chatMessageObject.setServerReceivedDateTime(dateValue);
                                chatMessageObject.setReceiverReceivedDateTime(dateValue);
                                // Both UTC fields are given the same value, from the parsed local
                                // string when one was present.
                                chatMessageObject.setMessage_date_time_utc(utcReceivedDateTime.getTime());
                                chatMessageObject.setSentDateTimeUTC(utcReceivedDateTime.getTime());
                                chatMessageObject.setSelfGeneratedStanzaId(selfGeneratedStanzaId);
                                chatMessageObject.setExtraParameter(extraParameter);
                                chatMessageObject.setDeleted(deletedValue);

                                // Outgoing rows are only inserted, with no broadcast or
                                // notification.
                                ChatMessages.addChatsinDBViaURI(chatMessageObject, patientId, getContentResolver(), getBaseContext());

                            }
                            else {
                                // message received from the other party
                                String messageDate = chatMessages.getReceivedDateTime();
                                // Incoming rows keep the server's sender ID so the row records who
                                // wrote it.
                                ChatMessages chatMessageObject = new ChatMessages(messageType, messageChatText, "", chatMessages.getMessageSenderReceiverUserId(), doctorId, 1, 0, 0, null, messageDate, ChatMessages.notDownloadedStatus, stanzaIdFromServer, messageThumbnailType, "", imageId);
                                chatMessageObject.setDateCreated(Helper.convertStringToTimestamp(chatMessages.getReceivedDateTime()));
                                chatMessageObject.setMessage_date_time_utc(utcReceivedDateTime.getTime());
                                chatMessageObject.setSentDateTimeUTC(utcReceivedDateTime.getTime());
                                chatMessageObject.setSelfGeneratedStanzaId(selfGeneratedStanzaId);
                                chatMessageObject.setExtraParameter(extraParameter);
                                chatMessageObject.setDeleted(deletedValue);
                                ChatMessages.addChatsinDBViaURI(chatMessageObject, patientId, getContentResolver(), getBaseContext());

                                // Only plain messages carry visit data, which is saved from the
                                // extra parameter.
                                if (messageType.equalsIgnoreCase("message")) {
                                    PtVisitSummary.saveVisitData(extraParameter, patientId, dbHelper, cr, getBaseContext());
                                }

                                // The chat list is refreshed first, then the unread count is
                                // recomputed so the notification shows the updated number.
                                receiverAction.sendBroadcastToUpdateChatList(torvovelId, patientId);
                                int count1 = updateChatCount(String.valueOf(torvovelId), dbHelper, getBaseContext(), receiverAction);
                                receiverAction.makeNotification(patientVisitId, String.valueOf(torvovelId), count1, patientName, messageType, messageChatText, patientId);

                            }
                        }
                      } catch (Exception e) {
                          e.printStackTrace();
                      }

                    }



                }


            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" string as "dd.MMM.yy HH:mm" in the device time zone; a
     * string that cannot be parsed returns "".
     */
    private String getDisplayTime(String activityTime){

        SimpleDateFormat utcValueFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String displayFormat   = "dd.MMM.yy HH:mm";
        SimpleDateFormat displayValueFormatter = new SimpleDateFormat(displayFormat);
        String displayValue = "";
        try {
            Date utcValueDate = utcValueFormatter.parse(activityTime);
            displayValue = displayValueFormatter.format(utcValueDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
            displayValue = "";
        }

        return displayValue;
    }

    /**
     * Updates the patient's message count and latest time, asks the lab screen to refresh, and
     * returns how many patients now have unread messages for the notification.
     */
    private static int updateChatCount(String patientTorvovelId, DbHelper dbHelper, Context context, ReceiverAction receiverAction) {
        RadarPatientEntity.updateMsgCountAndTime(
                Integer.parseInt(patientTorvovelId), dbHelper.getReadableDatabase(), context.getContentResolver());
        receiverAction.sendBroadCastReceiverToRefreshTheLab();
        return RadarPatientEntity.getUnreadMessagePatientCount(dbHelper.getReadableDatabase());
    }


}
