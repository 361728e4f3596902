/*
 * Synchronizes patient-uploaded multimedia with the server in both directions. Patient, doctor and
 * clinic are resolved from the session and intent extras. Request entries are then built: one per
 * doctor for already-synced images that still lack thumbnails, or a single default entry when
 * there are none. Each record in the reply is applied locally in one of three ways: inserted with
 * its thumbnail written, given a generated thumbnail, or updated in place. Afterwards a refresh
 * broadcast goes out if any records came back, and every image still unsynchronized is handed to
 * UploadImageService.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.receiver.ReceiverAction;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultimediaIntentService extends IntentService {

    SessionManager session;
    HashMap<String, String> user;
    DbHelper dbHelper;
    /**
     * Wraps this service and is passed to Helper when building or creating thumbnail files.
     */
    ContextWrapper contextWrapper;
    private int patientId;
    private int torvovelId;
    private String patientName;
    private String doctorId;
    private String clinicId;
    /**
     * Set once the reply contains at least one record. It is checked outside the try, so a record
     * that throws later still triggers the refresh, and it is cleared afterwards for the next
     * intent.
     */
    private boolean isSendImgBroadcast = false;
    /**
     * Loaded only when a "ptid" extra is present; otherwise the session values stand.
     */
    private PatientEntity patientEntity;


    public MultimediaIntentService() {
        super("MultimediaIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        contextWrapper = new ContextWrapper(this);
        Bundle extras = intent.getExtras();
        try {
            dbHelper = DbHelper.getInstance(this);
            session = new SessionManager(this);
            user = session.getUserDetails();
            // Session values are the defaults. A "ptid" extra replaces the patient id, Torvovel id
            // and name with those from the local patient row.
            patientId = Integer.parseInt(user.get("PtID"));
            torvovelId = Integer.parseInt(user.get("PtTorvovelID"));

            patientName = user.get("PtName");
            if (extras != null) {
                if (extras.containsKey("ptid")) {
                    patientId = extras.getInt("ptid");
                    patientEntity = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(String.valueOf(patientId), dbHelper.getReadableDatabase()));
                    torvovelId = patientEntity.getTorvovelID();
                    patientName = patientEntity.getFirstName();
                }
            }

            // Without a "doctorID" extra the doctor defaults to "1", which selects the
            // patient-wide sync markers below. Without "clinicID" the clinic defaults to "2010".
            // Both strings are later passed to Integer.parseInt.
            if (extras!=null&&extras.containsKey("doctorID")) {
                doctorId = extras.getString("doctorID");
            } else {
                // by default doctor id
                doctorId = "1";
            }
            if (extras!=null&&extras.containsKey("clinicID")) {
                clinicId = extras.getString("clinicID");
            } else {
                clinicId = "2010";
            }

            int callFromPatientAppFlag=0;

            // Despite its name, this holds the patient id and is passed as the first argument of
            // the unsynchronized-image queries.
            Integer ptInvestigationId = patientId;
            Integer lastSyncPtInvestigationId;
            Long lastSyncDateTime;
            List<MultiMediaVO> multiMediaVOs = new ArrayList<MultiMediaVO>();
            JsonArray jsonArray = new JsonArray();
            Gson gson = new Gson();

            Integer imageCounter = 0;
            Long imageCounter1 = 0l;
            // For doctor "1" the last-synced investigation id and sync time come from dbHelper
            // across all doctors. For any other doctor they are looked up for this patient and
            // that doctor only.
            if (doctorId.equalsIgnoreCase("1")) {
                lastSyncPtInvestigationId = dbHelper.getMaximumPtInvestigationID(ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
                lastSyncDateTime  = dbHelper.getLastSyncDateTimeForPatientForMultiMedia(ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
            } else {
                lastSyncPtInvestigationId = MultiMediaVO.getMaximumPtInvestigationIDAgainstDoctor(ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG, dbHelper.getReadableDatabase(), String.valueOf(patientId), doctorId);
                lastSyncDateTime  = MultiMediaVO.getLastSyncDateTimeForPatientForMultiMediaAgainstDoctor(ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG, dbHelper.getReadableDatabase(), String.valueOf(patientId), doctorId);
            }
            List<MultiMediaVO> multiMediaVoBasedOnDoctorID = new ArrayList<MultiMediaVO>();
            List<MultiMediaVO> unSynMultiMediaVOs = dbHelper.getAllUnSynchronizedImagesFromDB(ptInvestigationId,lastSyncPtInvestigationId,ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
            // Records whether any unsynchronized images exist. Each per-doctor entry carries this
            // as 1 or 0.
            boolean add_uploaded_visit_required_flag = unSynMultiMediaVOs!=null&&unSynMultiMediaVOs.size()>0?true:false;
            // The unsynchronized list is passed in as well as the sync markers, so the query can
            // take those images into account.
            List<MultiMediaVO> synchronizeImageWhichThumbNailNotCreated = dbHelper.getSynchronizedImageWhichThumbNailNotCreated(ptInvestigationId,lastSyncPtInvestigationId,ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG,unSynMultiMediaVOs);
            // Groups thumbnail-pending images by doctor ID. For example, images for doctors 5, 5
            // and 7 give key 5 with two images and key 7 with one.
            HashMap<Integer,List<MultiMediaVO>> hashMap = new HashMap<Integer,List<MultiMediaVO>>();
            if(synchronizeImageWhichThumbNailNotCreated.size()>0){
                for(int i=0;i<synchronizeImageWhichThumbNailNotCreated.size();i++){
                    if(hashMap.containsKey(synchronizeImageWhichThumbNailNotCreated.get(i).getDoctorID())){
                        List<MultiMediaVO> arrayList = hashMap.get(synchronizeImageWhichThumbNailNotCreated.get(i).getDoctorID());
                        if(arrayList==null){
                            arrayList = new ArrayList<MultiMediaVO>();
                        }
                        arrayList.add(synchronizeImageWhichThumbNailNotCreated.get(i));
                        hashMap.put(synchronizeImageWhichThumbNailNotCreated.get(i).getDoctorID(), arrayList);
                    }else{
                        List<MultiMediaVO> arrayList = new ArrayList<MultiMediaVO>();
                        arrayList.add(synchronizeImageWhichThumbNailNotCreated.get(i));
                        hashMap.put(synchronizeImageWhichThumbNailNotCreated.get(i).getDoctorID(), arrayList);
                    }
                }
            }else{
                // With no thumbnail-pending images, a single entry is sent. It holds an empty
                // image list, the requested clinic and doctor, and the current device time, with
                // callFromPatientAppFlag 0 in the constructor slot that per-doctor entries fill
                // with ptCaseID.
                MultiMediaVO multiMediaVO = new MultiMediaVO(lastSyncPtInvestigationId,ptInvestigationId,callFromPatientAppFlag,multiMediaVoBasedOnDoctorID,Integer.parseInt(clinicId),Integer.parseInt(doctorId),new Date().getTime());
                if(lastSyncDateTime!=null){
                    multiMediaVO.setLastSyncTimeFromServer(lastSyncDateTime);
                }
                // The default entry's self-upload doctor is the ConstantDef default, whatever
                // doctorId was requested.
                multiMediaVO.setDoctorIDForPatientSelfImageUpload(ConstantDef.DEFAULT_DOCTOR_ID_FOR_IMAGE_UPLOAD_BY_PATIENT);
                multiMediaVOs.add(multiMediaVO);
            }

            // One entry per doctor: patient, case, clinic, doctor and device time come from the
            // group's first image, and the entry carries the whole group. Entries built here keep
            // their own doctor and clinic in the loop below only when that doctor ID is above 1.
            if(hashMap.size()>0){
                Set<Integer> keys = hashMap.keySet();
                Iterator<Integer> itr = keys.iterator();
                while(itr.hasNext()){
                    Integer key      = itr.next();
                    List<MultiMediaVO> mapValueForMultipleImages = hashMap.get(key);
                    MultiMediaVO mapValueForSingleImage = mapValueForMultipleImages.get(0);
                    MultiMediaVO multiMediaVO = new MultiMediaVO(lastSyncPtInvestigationId,mapValueForSingleImage.getPatientID(),mapValueForSingleImage.getPtCaseID(),mapValueForMultipleImages,mapValueForSingleImage.getClinicID(),mapValueForSingleImage.getDoctorID(),mapValueForSingleImage.getDeviceTimeUTC());
                    multiMediaVO.setDoctorIDForPatientSelfImageUpload(mapValueForSingleImage.getDoctorID());
                    if(lastSyncDateTime!=null){
                        multiMediaVO.setLastSyncTimeFromServer(lastSyncDateTime);
                    }
                    //TO ADD NEW VISIT FOR DOCTOR FOR ALL THE IMAGES WHICH IS UPLOADED BY PATIENT "add_uploaded_visit_required_flag" is 1 in that case visit will be added for that doctor

                    multiMediaVO.setAddUploadedVisitRequiredFlag(add_uploaded_visit_required_flag?1:0);
                    multiMediaVOs.add(multiMediaVO);
                }
            }


            if (multiMediaVOs.size() > 0) {
                for (int i = 0; i < multiMediaVOs.size(); i++) {

                    // A doctorID above the default one is kept; otherwise the requested doctorID and clinicID are set

                    MultiMediaVO tmpMultiMediaVO = multiMediaVOs.get(i);
                    // For example, with no extras the default entry receives doctor 1 and clinic
                    // 2010. A grouped entry for doctor 7 keeps 7 as both its doctor and its
                    // self-upload doctor.
                    if (tmpMultiMediaVO.getDoctorID() > 1) {
                        tmpMultiMediaVO.setDoctorIDForPatientSelfImageUpload(tmpMultiMediaVO.getDoctorID());
                    } else {
                        tmpMultiMediaVO.setDoctorID(Integer.parseInt(doctorId));
                        tmpMultiMediaVO.setClinicID(Integer.parseInt(clinicId));

                    }

                    jsonArray.add(gson.toJsonTree(tmpMultiMediaVO));
                }

                JsonObject jobj = new JsonObject();
                jobj.add("patientMultiMediaDetails", jsonArray);
                // Every request sends upload_feature_flag as ConstantDef.FALSE_CONSTANT.
                jobj.addProperty("upload_feature_flag", ConstantDef.FALSE_CONSTANT);
                Log.d("TAG Selfupload: ", jobj.toString());
                String url = "https://api.careconnect.example/RestEasy/multimediaServices/saveMultiMediathroughSynFramework";
                String value = Helper.createHTTPConnection(url, jobj.toString());
                // A non-empty reply must be a JSON object with "patientVisitDetails",
                // "last_synchronized_time_from_server" and "multiMediaPassword". A missing key
                // throws, which skips all local updates, but the broadcast check and the upload
                // pass after the try still run.
                if (!value.equalsIgnoreCase("") && value.length() > 0) {
                    System.out.println("result::" + value);
                    JSONObject jmediaObj = new JSONObject(value);
                    JSONArray json = jmediaObj.getJSONArray("patientVisitDetails");

                    long last_synchronized_time_from_server = jmediaObj.getLong("last_synchronized_time_from_server");

                    // five minutes before the server's sync time
                    long serverTime = last_synchronized_time_from_server - 300000L;
                    // For example, a server time of 1000000 stores 700000 as the last sync time of
                    // every record written from this reply.
                    String multiMediaPassword = jmediaObj.getString("multiMediaPassword");
                    // The sharing code is replaced only when the password is longer than one
                    // character. An empty or one-character value leaves the stored code as it is.
                    if (multiMediaPassword.length() > 1) {
                        dbHelper.updateSharingCode(String.valueOf(multiMediaPassword));
                    }
                    for (int k = 0; k < json.length(); k++) {
                        isSendImgBroadcast = true;
                        MultiMediaVO multiMediaVO = gson.fromJson(json.getJSONObject(k).toString(), MultiMediaVO.class);
                        long crntTime = new Date().getTime();
                        // Each returned record takes one branch. sqlLiteID 0 means a record new to
                        // this device and it is inserted. Otherwise a thumbnail-not-created flag
                        // equal to 0 means a thumbnail is generated. Anything else, including a
                        // null flag, updates the existing local row.
                        if(multiMediaVO.getSqlLiteID()==0) {
                            multiMediaVO.setLastSyncTimeFromServer(serverTime);
                            System.out.println("Within IF Condiions");
                            // The record returned by the deletion check replaces the server record
                            // for the rest of this branch.
                            MultiMediaVO editedMultiMediaVO = Helper.ValidationForDeletingMultimedia(MultimediaIntentService.this, multiMediaVO);
                            int imageFolder=2;

                            // A thumbnail file is written only when no local row has this
                            // ptInvestigationId and the status is not 9. The record is persisted
                            // below either way.
                            if (!dbHelper.ifPtInvestigationExist(editedMultiMediaVO.getPtInvestigationId()) && (editedMultiMediaVO.getStatus() != 9)) {
                                //save thumbnail into the file
                                if (editedMultiMediaVO.getThumbNailImageInByteFormat() != null) {
                                    // Folder choice: investigation 86 maps to 0, 85 to 1, 1000
                                    // keeps 2, and any other id maps to 0.
                                    if (editedMultiMediaVO.getInvestigationID() == 86) {
                                        imageFolder = 0;
                                    }
                                    else if (editedMultiMediaVO.getInvestigationID() == 85) {
                                        imageFolder = 1;
                                    }
                                    else if (editedMultiMediaVO.getInvestigationID() != 1000) {
                                        imageFolder = 0;
                                    }
                                    File destFile1 = Helper.getPath(editedMultiMediaVO.getThumbNailPathFileName(), imageFolder,contextWrapper);
                                    // If the thumbnail file already exists, its path is reused.
                                    // Otherwise the server bytes are written to a newly created
                                    // file, and that file's path is stored on the record.
                                    if (!destFile1.exists()) {
                                        File mediaFile = Helper.createImageFile(contextWrapper, editedMultiMediaVO.getThumbNailPathFileName(), imageFolder);
                                        FileOutputStream fos = new FileOutputStream(mediaFile);
                                        fos.write(editedMultiMediaVO.getThumbNailImageInByteFormat());
                                        fos.close();
                                        editedMultiMediaVO.setThumbNailImagePath(mediaFile.getAbsolutePath());
                                    } else {
                                        editedMultiMediaVO.setThumbNailImagePath(destFile1.getAbsolutePath());
                                    }
                                }
                            }

                            System.out.println("MultimediaIntentService multiMediaVO.getStatus()-------"+ editedMultiMediaVO.getStatus());


                            // Persisted before the one-view insert. The one-view helper uses the
                            // service's patientId, not the record's own.
                            dbHelper.persisitPtInvestigationResult(MultimediaIntentService.this, editedMultiMediaVO, true);
                            OneviewInterfaceImpl oneview_helper = new OneviewInterfaceImpl(getApplicationContext(),patientId);
                            oneview_helper.insertMultimediaIntoOneViewTable(editedMultiMediaVO,false);
                        }
                        else if((multiMediaVO.getSynchronizeImageThumbNailNotCreatedFlag()!=null)&&(multiMediaVO.getSynchronizeImageThumbNailNotCreatedFlag()==0))
                        {
                            // Thumbnail creation needs the bytes from the server. The database row
                            // is marked updated whether or not an image was drawn.
                            if(multiMediaVO.getThumbNailImageInByteFormat()!=null)
                            {
                                int imageFolder=2;
                                if (multiMediaVO.getInvestigationID() == 86) {
                                    imageFolder = 0;
                                }
                                else if (multiMediaVO.getInvestigationID() == 85) {
                                    imageFolder = 1;
                                }
                                else if (multiMediaVO.getInvestigationID() != 1000) {
                                    imageFolder = 0;
                                }
                                // Uses the same folder rule as the insert branch: 86 to 0, 85 to
                                // 1, 1000 to 2, others to 0.
                                File destFile1 = Helper.getPath(multiMediaVO.getThumbNailPathFileName(), imageFolder,contextWrapper);
                                Helper.createImage(multiMediaVO, destFile1,contextWrapper);
                            }
                            MultiMediaVO.updateSynchronizedImageAfterCreatingTheThumbNail(multiMediaVO,dbHelper.getWritableDatabase(),getContentResolver());
                        }
                        else
                        {
                            System.out.println("Within Else Condiions");
                            multiMediaVO.setLastSyncTimeFromServer(serverTime);
                            dbHelper.updateAfterSynchroniation(multiMediaVO);
                            // Unlike the insert branch, the one-view helper here is built with the
                            // record's own patient id.
                            OneviewInterfaceImpl oneview_helper = new OneviewInterfaceImpl(getApplicationContext(),multiMediaVO.getPatientID());
                            oneview_helper.updateAfterSynchronizationOneViewTable(multiMediaVO);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so a failure partway through the reply still refreshes the list for
        // the records already handled. -1 is passed as the sqlite id.
        if(isSendImgBroadcast) {
            isSendImgBroadcast = false;
            sendBroadCastReceiverToRefreshPatientImages(-1);
        }
        // Runs on every intent, even when the sync request failed or returned nothing.
        fetchUnsynChronizedImages();
    }


    /**
     * It will send message to Images List
     *
     * to refresh data to reflect most up to date images
     *
     * @param sqliteID
     */
    private void sendBroadCastReceiverToRefreshPatientImages(long sqliteID) {
        // A new ReceiverAction is built on the application context for each call.
        ReceiverAction receiverAction = new ReceiverAction(getApplicationContext());
        receiverAction.sendBroadCastReceiverToRefreshPatientImages(sqliteID);
    }


    /**
     * It will be used for fetching the unsynchronized images from DB if any
     * and starting an upload for each of them
     */
    private void fetchUnsynChronizedImages(){
        // Uses a local DbHelper instance rather than the field, so this runs even if the field was
        // never set because the try failed early.
        DbHelper dbHelper = DbHelper.getInstance(this);

        // The list is used without a null check, so the query must return a list, possibly empty.
        List<MultiMediaVO> listOfMultiMediaVO = dbHelper.getAllUnsynchronizedImages();
        if(listOfMultiMediaVO.size()>0){
            // One UploadImageService start per image, each with its own bundle. For example, an
            // image with sqlLiteID 12 gets "sqlLiteID"="12".
            for(final MultiMediaVO multiMediaVO:listOfMultiMediaVO){
                String originalImagePath = multiMediaVO.getOriginalImagePath();
                // toString requires ptInvestigationId, sqlLiteID and investigationID to be
                // non-null on every unsynchronized row.
                String ptInvestigationID = multiMediaVO.getPtInvestigationId().toString();
                String imageFileName = multiMediaVO.getFileName();
                // Despite the key "todayDate", the value is the current epoch milliseconds as a
                // string.
                String todayDate = new Date().getTime()+"";
                String sqlLiteID = multiMediaVO.getSqlLiteID().toString();
                String investigation_id = multiMediaVO.getInvestigationID().toString();
                Intent uploadImageIntent = new Intent(MultimediaIntentService.this, UploadImageService.class);
                Bundle bundle = new Bundle();
                bundle.putString("originalImagePath",originalImagePath);
                bundle.putString("ptInvestigationID",ptInvestigationID);
                bundle.putString("imageFileName",imageFileName);
                bundle.putString("todayDate",todayDate);
                bundle.putString("sqlLiteID",sqlLiteID);
                bundle.putString("investigation_id",investigation_id);
                // The image's own patient, as stored on its row, so each image is filed under the
                // patient it was taken for; a row without one keeps the service's patientId.
                bundle.putInt(MultiMediaVO.PATIENT_ID,multiMediaVO.getPatientID() != null ? multiMediaVO.getPatientID() : patientId);
                uploadImageIntent.putExtras(bundle);
                startService(uploadImageIntent);
            }
        }
    }

}
