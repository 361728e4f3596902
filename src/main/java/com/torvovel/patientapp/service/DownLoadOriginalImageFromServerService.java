/*
 * Downloads the full-size file behind one multimedia record, saves it locally and points the
 * stored record at it. The intent supplies the record's local id, the server id of the original,
 * the file name and the patient id, plus an optional file type, parent position and self-upload
 * marker. The bytes come from a request made through HttpConnectionClass. After the file is
 * written, its path is updated in the database and in the one-view table, and then a closing
 * progress broadcast and an image-refresh broadcast go out. On any failure inside the try, the
 * same two broadcasts are sent with a null path.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.HttpConnectionClass;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DownLoadOriginalImageFromServerService  extends IntentService {
    /**
     * Set from the optional parentPosition extra and read by the image-refresh broadcast, which
     * adds parentPosition only when this is true.
     */
    boolean isParentIdExist;
    int parentPosition =0;
	public DownLoadOriginalImageFromServerService() {
		super("DownLoadOriginalImageFromServer");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ByteArrayOutputStream bos = null;	
		Bundle bundle = intent.getExtras();
    File  localImagePathFile = null;
    int fileTypeFlag =0;
	String selfUploadBy = "";
		ContextWrapper cw = new ContextWrapper(this);
		if(bundle.containsKey("parentPosition")){
		    isParentIdExist = true;
            parentPosition = bundle.getInt("parentPosition");
        }

		String sqliteID = (String) bundle.get("sqlLiteID");
		String originalImageId= (String) bundle.get("originalVideoID");
		String fileName = (String) bundle.get("originalPathFileName");
		// PatientId must be present, because the cast unboxes it outside the try; a missing extra
		// throws before any download starts.
		int patientId = (Integer) bundle.get("PatientId");
        if(bundle.get("file_type_flag") != null) {
            String fileType = bundle.getString("file_type_flag");
            // file_type_flag arrives as a string and must hold an integer. It stays 0 when absent
            // and is passed to Helper.createImageFile.
            fileTypeFlag = Integer.parseInt(fileType);
        }
        if (bundle.containsKey("SELF_UPLOAD")){
	    selfUploadBy =	bundle.getString("SELF_UPLOAD");
        }
		try {
			 	JsonObject inputJson = new JsonObject();
				inputJson.addProperty("original_image_id",originalImageId);				
				bos = HttpConnectionClass.serverResponseInByteArray(inputJson.toString(), "https://server.example/RestEasy/multimediaServices/downLoadOriginalImage",getBaseContext(),null,null);
			  localImagePathFile = Helper.createImageFile(cw, fileName,fileTypeFlag);
            //save the byte[] in the local file
            FileOutputStream fileOutputStream = new FileOutputStream(localImagePathFile);
            try {
                // The finally block closes the stream even when the write fails, before the
                // exception reaches the outer catch.
                fileOutputStream.write(bos.toByteArray());
            } finally {
                fileOutputStream.close();
            }
            DbHelper dbHelper = DbHelper.getInstance(getBaseContext());
            // The same absolute path goes to both stores, keyed by the local record id.
            MultiMediaVO.updateOriginalImagePath(localImagePathFile.getAbsolutePath(), sqliteID, dbHelper.getWritableDatabase());
            OneviewInterfaceImpl onevieIinterface = new OneviewInterfaceImpl(getApplicationContext(),patientId);
            onevieIinterface.updateMultimediaImagePath(localImagePathFile.getAbsolutePath(), sqliteID);
			sendBroadCastReceiverToRefreshThePgoressBar(105,null);
			sendBroadCastReceiverToRefreshPatientImages(localImagePathFile.getAbsolutePath(),fileTypeFlag,selfUploadBy);
			
		} catch (Exception e) {
			e.printStackTrace();
			
				sendBroadCastReceiverToRefreshThePgoressBar(105,null);
				// On the failure path the file type is 1001 and the marker is "1001", which never
				// equals SELF_UPLOAD. The broadcast therefore takes the CUSTOM_INTENT branch, with
				// a null path and a file_type_flag of "1001".
				sendBroadCastReceiverToRefreshPatientImages(null,1001,"1001");
			
		}

	}
	/**
	 * setAction replaces the action given to the constructor. Receivers therefore see either
	 * CUSTOM_INTENT_SELF with no file_type_flag extra, or CUSTOM_INTENT with the flag stored as a
	 * string.
	 */
	private void sendBroadCastReceiverToRefreshPatientImages(String path,int file_type_flag,String selfUpload_feature_flag){
		        Intent intent = new Intent("com.torvovel.EvMob.PatientOriginalImages");
                Bundle b = new Bundle();
                b.putString("originalImagePath", path);
                if(isParentIdExist){
                    b.putInt("parentPosition", parentPosition);
                }
		if(TextUtils.equals(selfUpload_feature_flag,"SELF_UPLOAD")){

			intent.setAction("com.torvovel.EvMob.PatientOriginalImages.CUSTOM_INTENT_SELF");
		}
		else {
			b.putString("file_type_flag",String.valueOf(file_type_flag));
			intent.setAction("com.torvovel.EvMob.PatientOriginalImages.CUSTOM_INTENT");
		}
                intent.putExtras(b);
                sendBroadcast(intent);
			
		}
	/**
	 * 105 is sent from both the success and failure paths, and the item total is added only when
	 * it is not null.
	 */
	private void sendBroadCastReceiverToRefreshThePgoressBar(int value,Integer totalDownLoadedItems){
        Intent intent = new Intent("com.torvovel.EvMob.FetchPatientImageProgressBar.Progress");
        Bundle b = new Bundle();
        b.putInt("progress", value);
        if (totalDownLoadedItems != null){
        	b.putInt("totalNumberofDownLoadedItem", totalDownLoadedItems);
        }
        intent.putExtras(b);
        intent.setAction("com.torvovel.EvMob.FetchPatientImagesProgressBar.CUSTOM_INTENT");
        sendBroadcast(intent);
		
	}
	
}
