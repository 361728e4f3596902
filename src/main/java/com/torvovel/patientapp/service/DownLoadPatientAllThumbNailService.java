/*
 * Downloads, in one pass, the thumbnails the server returns for a patient when TRUE_CONSTANT is
 * sent as the upload flag. It follows the same steps as the doctor pass of
 * DownLoadPatientAllSelfUploadedThumbNailService. Each record is tagged with upload source 1 and
 * the shifted sync time, gets a PDF icon or a thumbnail file where needed, and is stored in the
 * database and the one-view table. The sync point is then saved under multiMediaModule, and the
 * radar doctors are re-fetched if any record names an unknown doctor. Progress broadcasts open
 * with the record count and close with 105, followed by a request to refresh the image screens.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.HttpConnectionClass;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownLoadPatientAllThumbNailService extends IntentService {

	/**
	 * Passed both to the database persist call and to each one-view helper.
	 */
	private Context _context = this;

	public DownLoadPatientAllThumbNailService() {
		super("DownLoadPatientAllThumbNailService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
        // Wraps the service and is given to Helper.createImageFile whenever a thumbnail file must
        // be created.
        ContextWrapper cw = new ContextWrapper(this);
		System.out.println("onHandleIntent::::");

		//get the parameter from the caller
		Bundle bundle = intent.getExtras();
		// A missing patientID reads as 0, which is then sent as ptid.
		Integer patientId = bundle.getInt("patientID");
		JsonObject inputJson = new JsonObject();
		inputJson.addProperty("ptid", patientId);		
		inputJson.addProperty("doctorID", 0);
		inputJson.addProperty("ptc",0);
		inputJson.addProperty("upload_feature_flag", ConstantDef.TRUE_CONSTANT);
		DbHelper dbHelper = null;
		try {
			dbHelper = DbHelper.getInstance(getBaseContext());

			ByteArrayOutputStream byteOutput = HttpConnectionClass.serverResponseInByteArray(inputJson.toString(), "https://server.example/RestEasy/multimediaServices/patientDocumentThumbnails", getBaseContext(), "com.torvovel.EvMob.FetchPatientImageProgressBar.Progress", "com.torvovel.EvMob.FetchPatientImagesProgressBar.CUSTOM_INTENT");
			// A blank response skips record handling, but the closing progress broadcast and the
			// refresh broadcast are still sent.
			String result = byteOutput.toString();
			
			//if service returns zero records
			if (result == null  || result.trim().equalsIgnoreCase("") ) {
		
			}
			else {
					Gson gson = new Gson();
					JSONObject jsonObj = new JSONObject(result);
					JSONArray multimediaImageArr = jsonObj.getJSONArray("patientList");

                //get the last synchronized time from server
                long last_synchronized_time_from_server = jsonObj.getLong("last_synchronized_time_from_server");
                //subtract 5 minute from server time
                last_synchronized_time_from_server = last_synchronized_time_from_server -300000 ;

				// The sync point is the server time minus 300000 ms; for example, 2,000,000
				// becomes 1,700,000. Progress 101 carries the count of records about to be stored.
				sendBroadCastReceiverToRefreshThePgoressBar(101, multimediaImageArr.length());
                    boolean newDoctorFoundFlag = false;
                    for (int i = 0; i < multimediaImageArr.length(); i++) {
                        MultiMediaVO multimediaVO = gson.fromJson(multimediaImageArr.getJSONObject(i).toString(), MultiMediaVO.class);
                        multimediaVO.setImageUploadBy(1);
                        //setting server time as last synchronized time
                        multimediaVO.setLastSyncTimeFromServer(last_synchronized_time_from_server);
                        // The PDF icon is used only when the data id is not
                        // thumbnail_not_generated, no thumbnail bytes arrived, and the original
                        // and thumbnail ids match; a null data id throws into the catch.
                        if (!multimediaVO.getInestigationResultDataId().equals("thumbnail_not_generated")) {
                            if (multimediaVO.getThumbNailImageInByteFormat() == null && multimediaVO.getOrignalVideoId() != null&&multimediaVO.getOrignalVideoId().equals(multimediaVO.getThumbnailDataId())) {
                                Drawable drawable = (getBaseContext().getResources().getDrawable(R.drawable.pdf_icon));
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                multimediaVO.setThumbNailImageInByteFormat(stream.toByteArray());
                            }
                        }

                        if(multimediaVO.getThumbNailImageInByteFormat()!=null) {
                            File thumbnailImageFile = Helper.getPath(multimediaVO.getThumbNailPathFileName(), 0);

                            // An existing file is reused without being rewritten, and either way
                            // the record keeps its absolute path.
                            if (!thumbnailImageFile.exists()) {
                                thumbnailImageFile = Helper.createImageFile(cw, multimediaVO.getThumbNailPathFileName(), 0);
                                //save the byte[] in the local file
                                FileOutputStream fileOutputStream = new FileOutputStream(thumbnailImageFile);
                                fileOutputStream.write(multimediaVO.getThumbNailImageInByteFormat());
                                fileOutputStream.close();
                                multimediaVO.setThumbNailImagePath(thumbnailImageFile.getAbsolutePath());
                            } else {
                                multimediaVO.setThumbNailImagePath(thumbnailImageFile.getAbsolutePath());
                            }
                        }

                        // isDoctorExists runs for every record, and the flag latches true at the
                        // first unknown doctor and clinic pair.
                        if(!dbHelper.isDoctorExists(multimediaVO.getDoctorID(),multimediaVO.getClinicID()) && newDoctorFoundFlag == false){
                            newDoctorFoundFlag = true;
                        }
                        multimediaVO.setPatientSqlLiteID(0);
                        // This overload also receives the context, unlike the persist call in the
                        // other thumbnail service.
                        dbHelper.persisitPtInvestigationResult(_context, multimediaVO, true);
                        new OneviewInterfaceImpl(_context, patientId).insertMultimediaIntoOneViewTable(multimediaVO,false);
                    }
                //update last synchronize time for the service
                dbHelper.updateSyncDateTimeFromSyncDateandTimeRecoed(patientId, last_synchronized_time_from_server,"multiMediaModule");
                // The radar doctors are re-fetched at most once, after the sync point is stored.
                if(newDoctorFoundFlag == true) {
                    Helper.getRadarDoctors(getApplicationContext());
                }
				//end of  if for checking records back from service
				
			}
            //update the progress bar
            sendBroadCastReceiverToRefreshThePgoressBar(105,null);
            }
			 catch (Exception e) {
					// An exception leaves the earlier records stored but skips saving the sync
					// point.
					e.printStackTrace();
				//update the progress bar
				sendBroadCastReceiverToRefreshThePgoressBar(105,null);
			}

            // Sent after both the success and failure paths.
            sendBroadCastReceiverToRefreshPatientImages();

        }
	//send the broadcast To update the already downloaded Patient Images
	private void sendBroadCastReceiverToRefreshPatientImages(){
		Intent intent = new Intent("com.torvovel.EvMob.FetchPatientImage.Progress");
		intent.setAction("com.torvovel.EvMob.FetchPatientImages.CUSTOM_INTENT");
		sendBroadcast(intent);
	}
	//Send the setActionBarProgressBAr 
		private void sendBroadCastReceiverToRefreshThePgoressBar(int value,Integer totalDownLoadedItems){
			Intent intent = new Intent("com.torvovel.EvMob.FetchPatientImageProgressBar.Progress");
			Bundle b = new Bundle();
			b.putInt("progress", value);
			if (totalDownLoadedItems != null ){
				b.putInt("totalNumberofDownLoadedItem", totalDownLoadedItems);
			}
			intent.putExtras(b);
			intent.setAction("com.torvovel.EvMob.FetchPatientImagesProgressBar.CUSTOM_INTENT");
			sendBroadcast(intent);
		}
}
