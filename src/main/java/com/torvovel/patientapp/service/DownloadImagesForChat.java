/*
 * Downloads one chat attachment's original file in a single background pass. It first marks the
 * message as downloading in the local database, then fetches the bytes from the server by the
 * original image ID. It writes those bytes to a new local file and stores that file's path, or
 * marks the message as not downloaded if any step throws. After each database change it sends a
 * local broadcast so an open chat list can redraw from the stored status. Callers must supply the
 * "originalVideoID", "originalPathFileName" and "Image" extras.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.HttpConnectionClass;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DownloadImagesForChat extends IntentService {

    public DownloadImagesForChat() {
        super("DownloadImagesForChat");
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();

        // This one ID keys the status updates, the server request and the stored path, so all
        // three refer to the same message row.
        String originalVideoID = (String) extras.get("originalVideoID");
        String orginalPathFileName = (String) extras.get("originalPathFileName");
        String imageType = (String) extras.get("Image");

        DbHelper chatDataBaseHandler = DbHelper.getInstance(getBaseContext());


        try {
            int status = ChatMessages.downloadingStatus;
            chatDataBaseHandler.updateImageStatusInDB(originalVideoID, status,
                    getBaseContext());

            // This is sent before the network call so the list can show the downloading state
            // while the request is still running.
            sendBroadcastToUpdateChatList("abc", true);

            JsonObject inputStream = new JsonObject();
            inputStream.addProperty("original_image_id", originalVideoID);

            ByteArrayOutputStream serverResponseInByteArray = HttpConnectionClass.serverResponseInByteArray(inputStream.toString(), "https://api.healthapp.example/RestEasy/multimediaServices/downLoadOriginalImage", getBaseContext(), null, null);

            File filePath = null;
            FileOutputStream fileOutputStream = null;

            // file type 2 is a downloaded PDF, 0 a downloaded image
            if(imageType.equals("pdf") ){
                filePath = Helper.createImageFile(orginalPathFileName, 2);
            }else{
                filePath = Helper.createImageFile(orginalPathFileName, 0);
            }

            fileOutputStream = new FileOutputStream(filePath);

            try {
                fileOutputStream.write(serverResponseInByteArray.toByteArray());
            } finally {
                fileOutputStream.close();
            }
            // The path is saved only after the write returns; if the request or the write throws,
            // control jumps to the catch and the row gets the not-downloaded status instead.
            chatDataBaseHandler.updateImageUrlInDB(originalVideoID,
                    filePath.getAbsolutePath(), imageType, getBaseContext());

            sendBroadcastToUpdateChatList("abc", true);
        } catch (Exception exception) {
            int status = ChatMessages.notDownloadedStatus;
            chatDataBaseHandler.updateImageStatusInDB(originalVideoID, status,
                    getBaseContext());
            sendBroadcastToUpdateChatList("abc", true);
            exception.printStackTrace();

        }

    }

    /**
     * Every call in this service passes the same message and true. Because it goes through
     * LocalBroadcastManager, only receivers registered in this app for "msg-to-update-chatlist"
     * get it.
     */
    private void sendBroadcastToUpdateChatList(String message, boolean listPosition) {
        Intent intent = new Intent("msg-to-update-chatlist");
        intent.putExtra("message", message);
        intent.putExtra("position", listPosition);
        LocalBroadcastManager.getInstance(
                DownloadImagesForChat.this).sendBroadcast(intent);
    }

}
