/*
 * Shows one patient's self-uploaded images and PDFs in a grid loaded from the local SQLite store,
 * and lets the patient add more from a custom camera, the image gallery or a PDF picker. Adding
 * runs through startActivityForResult: camera (code 1) returns tagged data directly, while picker
 * results (2, 4) go through SaveImage and then ImageTagActivity (3), and both end in
 * insertPatientSelfImageIntoLocalDB, which stores the record, reloads the grid and requests a
 * sync. Three broadcast receivers, registered in onResume and unregistered in onPause, reload the
 * list, open the full-image viewer, or drive a progress dialog for the thumbnail download service.
 * imageArry is the one list the adapter holds, so it is cleared and refilled in place. In sharing
 * mode, taps toggle a checked flag and report the list to the host activity instead of opening the
 * viewer.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraActivityKot;
import com.torvovel.patientapp.adapter.TorvovelImageAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.service.DownLoadOriginalImageFromServerService;
import com.torvovel.patientapp.service.DownLoadPatientAllSelfUploadedThumbNailService;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class PatientSelfUploadImageFragment extends Fragment{

    /**
     * Path of the file being added. SaveImage sets it for picker results and
     * receivedReturnIntentResult sets it for camera results; openImageTagActivity and the insert
     * read it.
     */
    String mCurrentPhotoPath;
    /**
     * Base file name of the file being added; the insert builds the thumb_ and original_ names
     * from it.
     */
    String imageFileName;
    Bitmap bitmap;
    byte[] imageInByte;
    byte[] imageOriginalSizeinByte;
    private GridView dataList;
    /**
     * Backing list of the adapter. After onCreateView hands it to the adapter it must only be
     * changed in place, or the grid stops seeing updates.
     */
    ArrayList<MultiMediaVO> imageArry=new ArrayList<MultiMediaVO>();
    /**
     * Copy list sent to the full-image viewer; it holds the same objects as imageArry, not clones.
     */
    ArrayList<MultiMediaVO> fileAdapterimageArry=new ArrayList<MultiMediaVO>();
    SessionManager session;
    TorvovelImageAdapter adapter;
    private Activity mActivity;
    private ProgressDialog ringProgressDialog;
    private ProgressDialog dialog;
    private LinearLayout layoutMenu, layoutMenu2, layoutPdf, layoutCamera, layoutGallery,layoutVideo;
    private Uri imageUri;
    DbHelper db = null;

    Button savebutton;
    Button btnClosePopup;
    EditText popupimageviewdesc;
    RelativeLayout patientSelfImageLinearLayout;
    HashMap<String, String> user;
    final int TAKE_PICTURE = 1;
    byte[] serverOriginalImageSizeInByte;
    LinearLayout patientselfImageTagLayout;
    /**
     * Grid position last tapped, passed to the viewer as its starting index; a later
     * downloaded-original broadcast reuses whatever value is here.
     */
    private  int selectedImageIndex;
    private Menu optionsMenu;
    /**
     * Sync account, looked up again from AccountManager on every sync request.
     */
    private static Account TorvovelHospital;
    private AccountManager mAccountManager;

    MenuItem mMenuItem;
    private SwipeRefreshLayout mPullToRefreshLayout;
    private boolean isNavigationDrawer;
    private String importingPatientThumbnailMsg;
	 private String insertingPatientImageMsg;
    /**
     * True whenever the arguments contain a "sharing" key, whatever its value.
     */
    boolean sharingMultimedia;
    Bundle bundle;
    boolean imageClicked =false;
    private boolean comingForAttachment=false;
    /**
     * Works as a 0/1 flag rather than a count: 1 once the local db holds at least one
     * patient-uploaded row.
     */
    private int patientImageCount=0;
    /**
     * Zero means this module has never synced for the current patient; any positive value means
     * the local db is used as is.
     */
    private long lastSyncDateTime=0;
    /**
     * Set only when the host activity is a SharingActivity.
     */
    onSelfUploadListListener selfUploadListListener;
    /**
     * Set from the request code before SaveImage or the insert runs; it picks the investigation
     * ID, the gallery helper mode and whether a PDF icon thumbnail is stored. Request code 3
     * leaves it as the earlier request set it.
     */
    String attachmentType="";String attachmentTypeImage="image";String attachmentTypePDF="pdf";

    /**
     * The host gets the whole list after each toggle and must read each item's checked flag to
     * find the selection.
     */
    public interface onSelfUploadListListener{
        public void onSelfUploadListUpdated(ArrayList<MultiMediaVO> imageArry);
    }

    /**
     * Handles the fetch broadcast by rebuilding imageArry from the db and refreshing the grid.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            System.out.println("receiver::");
            fetchPatientCaseSheetImages();
            showPatientImagesIntoList();
        }
    };

    /**
     * Opens the viewer on the downloaded original path the broadcast carries, at the current
     * selectedImageIndex.
     */
    private BroadcastReceiver receiverDownLoadImage = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            System.out.println("receiverDownLoadImage::");
            Bundle bundle = intent.getExtras();
            String imagePath = bundle.getString("originalImagePath");
            setPic(imagePath);

        }
    };

    /**
     * Progress protocol of the thumbnail service: 0 to 99 move the bar, 101 means rows are being
     * inserted (with a count), 105 means finished. For example, 40 sets the importing message and
     * bar 40; 100 sets only the message; 101 with a count of 12 ends showing "Configuring 12 "
     * plus the inserting text.
     */
    private BroadcastReceiver fetchThumbnailReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            System.out.println("fetchThumbnailReceiver::");
            Bundle bundle = intent.getExtras();
            Integer progressValue = bundle.getInt("progress");
            // Any value from 0 up resets the message, so for 101 the next branch overwrites it in
            // the same call.
            if (ringProgressDialog != null && progressValue > -1) {
                ringProgressDialog.setMessage(importingPatientThumbnailMsg);
            }
            if (ringProgressDialog != null&& progressValue<100) {
                ringProgressDialog.setProgress(progressValue);
            }
            if (ringProgressDialog != null && progressValue == 101) {// inserting into db.
                int totalNumberofDownLoadedItem = bundle
                        .getInt("totalNumberofDownLoadedItem");
                ringProgressDialog.setMessage("Configuring "
                        + totalNumberofDownLoadedItem + " "+insertingPatientImageMsg);
            }
            // Completion: reload from the db, reveal the grid, fill the bar and close the dialog.
            if (ringProgressDialog != null && progressValue == 105) {
                setRefreshActionButtonState(false);
                fetchPatientCaseSheetImages();
                showPatientImagesIntoList();
                dataList.setVisibility(View.VISIBLE);
                ringProgressDialog.setProgress(100);
                ringProgressDialog.dismiss();
            }
            // The separate loading dialog from startDownLoadImageService is also closed on the
            // same 105 signal.
            if (dialog != null && progressValue == 105) {
                dialog.dismiss();
                setRefreshActionButtonState(false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With no inflater there is no view to build, so the fragment shows nothing.
        if (inflater == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.patient_self_upload_image, container, false);
        bundle = getArguments();
        if (bundle != null && bundle.containsKey("sharing")) {
            sharingMultimedia = true;
        }

        layoutMenu = (LinearLayout) rootView.findViewById(R.id.layout_menu);
        layoutMenu2 = (LinearLayout) rootView.findViewById(R.id.layout_menu2);
        layoutPdf = (LinearLayout) rootView.findViewById(R.id.layout_pdf);
        layoutCamera = (LinearLayout) rootView.findViewById(R.id.layout_camera);
        layoutGallery = (LinearLayout) rootView.findViewById(R.id.layout_gallery);
        layoutVideo = (LinearLayout) rootView.findViewById(R.id.layout_video);
        mPullToRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout_for_patient_self_image);
        // Four colours cycle in the swipe spinner.
        mPullToRefreshLayout.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A sync is requested only when online. The 5000 ms timer then ends both the swipe
                // spinner and the action-bar spinner whether or not the sync has finished.
                if (Helper.isConnected((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    mPullToRefreshLayout.setRefreshing(true);
                    requestSelfImageUploadSync();
                    setRefreshActionButtonState(true);
                    Log.d("Swipe", "Refreshing Dataaaaaaaa");
                    // stop the refresh indicators after 5 seconds
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullToRefreshLayout.setRefreshing(false);
                            setRefreshActionButtonState(false);
                            Log.d("Swipe", "refreshing doneeeeeeeeeeee");
                        }
                    }, 5000);
                }
                else{
                    mPullToRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(),getResources().getString(R.string.internet_not_available),Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Tapping the overlay background closes the attachment popup.
        layoutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidePopup();
            }
        });

        // The PDF option uses request code 4, which onActivityResult routes through SaveImage with
        // the PDF attachment type.
        layoutPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImageFromGallery(4);
                hidePopup();
            }
        });
        layoutCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomCameraActivity();
                hidePopup();
            }
        });

        layoutGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImageFromGallery(2);
                hidePopup();
            }
        });

        // The video option only closes the popup.
        layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });

        patientSelfImageLinearLayout=(RelativeLayout)rootView.findViewById(R.id.patient_self_image_rootLayout);
        dataList =(GridView)rootView.findViewById(R.id.self_image_list);
        // A fresh list is created before the adapter so the adapter and the fragment share this
        // one instance.
        imageArry=new ArrayList<MultiMediaVO>();
        adapter = new TorvovelImageAdapter(getActivity(), R.layout.evolkoimageadapter_list, imageArry);
        adapter.setSharingMultimedia(sharingMultimedia);
        dataList.setAdapter(adapter);
        dataList.smoothScrollToPosition(0);

         // db must be set before any fetch or count below runs.
         db = DbHelper.getInstance(getActivity());
         mAccountManager = AccountManager.get(getActivity());
        importingPatientThumbnailMsg=getString(R.string.importing_patient_thumbnails);
		insertingPatientImageMsg=getString(R.string.inserting_patient_images_msg);
        session = new SessionManager(getActivity().getApplicationContext());
        user = session.getUserDetails();
        String patientName = new StringBuilder(user.get("PtName")).append(",").append(" ").append(user.get("PtTorvovelID")).toString();
        patientImageCount=0;
        setHasOptionsMenu(true);
        // A null or non-positive patient id leaves lastSyncDateTime at its previous value.
        if(GlobalConfig.currentPatientID!=null&&GlobalConfig.currentPatientID>0) {
            lastSyncDateTime = db.getLastSyncDateTimeFromSyncDataAndTimeRecord((GlobalConfig.currentPatientID), "self_image_upload");
        }
        Cursor cur = db.getCountForPatientImages(GlobalConfig.currentPatientID,ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
        if (cur != null && cur.getCount() > 0) {
            patientImageCount = 1;// patient thumbnails alreay in sqllite db.
        }
        if (cur != null) {
            cur.close();
        }
        // With local rows or a past sync the grid is filled from the db now; otherwise onResume
        // decides whether to start the download service.
        if (patientImageCount == 1||lastSyncDateTime>0) {// show directly from sqllite db.
            fetchPatientCaseSheetImages();
            showPatientImagesIntoList();
            dataList.setVisibility(View.VISIBLE);
            setRefreshActionButtonState(false);
        }
        return rootView;
    }

    /**
     * Request codes are 1 camera, 2 gallery image, 3 tag screen and 4 PDF. Only data is checked,
     * not resultCode, so any result that returns no intent is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 1:
                    if (data!=null) {
                        attachmentType=attachmentTypeImage;
                        // Camera results already carry tag data; resultFor 0 also copies the path
                        // and file name from them.
                        receivedReturnIntentResult(0,data);
                    }
                    break;
                case 2:
                    if (data!=null) {
                        attachmentType=attachmentTypeImage;
                        new SaveImage().execute(data);
                    }
                    break;
                case 3:
                    if (data!=null) {
                        // Tag-screen results use resultFor 1, which keeps the path and name that
                        // SaveImage stored.
                        receivedReturnIntentResult(1,data);
                    }
                    break;
                case 4:
                    if (data!=null) {
                        attachmentType=attachmentTypePDF;
                        new SaveImage().execute(data);
                    }
                    break;
            }

    }

    /**
     * Rebuilds imageArry in place. A row is kept when its thumbnail file exists, or when it has a
     * non-empty investigation result data id. A row with neither, such as a local picture deleted
     * before it synced with id "", is dropped and logged.
     */
    private void fetchPatientCaseSheetImages() {
        imageArry.clear();
        ArrayList<MultiMediaVO> multiMediaLst = db.getPatientAllImages(GlobalConfig.currentPatientID,ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
        for (MultiMediaVO multiMediaVO : multiMediaLst) {
            String thumbnailImagePath = multiMediaVO.getThumbNailImagePath();
            File thumbNailImage = new File(thumbnailImagePath);
            if (thumbNailImage.exists()) {
                imageArry.add(multiMediaVO);
            } else {
                if (multiMediaVO.getInestigationResultDataId().length()>0) {
                    imageArry.add(multiMediaVO);
                } else{
                    Log.e("image deleted before sync", "image deleted before sync");
                }


            }
        }
    }

    /**
     * The click listener is set again here because ClickListener removes itself when an item opens
     * the viewer.
     */
    private void showPatientImagesIntoList() {

        adapter.notifyDataSetChanged();
        dataList.setOnItemClickListener(new ClickListener());
    }

    /**
     * Handles grid taps: in sharing mode it toggles selection, otherwise it opens the viewer.
     */
    private class ClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            if(sharingMultimedia){
                MultiMediaVO multiMediaVO = (MultiMediaVO) parent.getItemAtPosition(position);
                // Toggles the checked flag on the shared object, so the adapter and the listener
                // both see the new state.
                multiMediaVO.setChecked(!multiMediaVO.isChecked());
                Log.e("multiMediaVO checked-----", "--"+multiMediaVO.isChecked());
                if(selfUploadListListener!=null){
                    selfUploadListListener.onSelfUploadListUpdated(imageArry);
                }
                adapter.notifyDataSetChanged();
            }else {
                // Removing the listener ignores further taps until a list refresh or onResume sets
                // a new one.
                dataList.setOnItemClickListener(null);
                selectedImageIndex=position;
                // An empty path opens the viewer at the tapped index with no preloaded original.
                setPic("");
            }
        }
    }

    /**
     * Thumbnail bytes are nulled before the list goes into the intent extra. The objects are the
     * ones in imageArry, so their in-memory thumbnails are cleared there too.
     */
    private void setPic(String imagePath) {
        fileAdapterimageArry=new ArrayList<MultiMediaVO>();
        for (MultiMediaVO vo : imageArry){
            vo.setThumbNailImageInByteFormat(null);
            fileAdapterimageArry.add(vo);
        }
        Intent fullImageIntent = new Intent(getActivity(),ShowFullImagePagerActivity.class);
        fullImageIntent.putExtra("imagePath", imagePath);
        fullImageIntent.putExtra("imageArray", fileAdapterimageArry);
        fullImageIntent.putExtra("imageArrayIndex",selectedImageIndex);
        fullImageIntent.putExtra("startFullImage", ConstantDef.TRUE_CONSTANT);
        startActivity(fullImageIntent);
    }

    @Override
    public void onResume() {

        // Patient globals are refreshed from the session on every resume, before the counts and
        // sync lookups below use them.
        GlobalConfig.currentPatientID = Integer.parseInt(user.get("PtID"));
        GlobalConfig.torvovelID = Integer.parseInt(user.get("PtTorvovelID"));
        GlobalConfig.patientName = user.get("PtName");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torvovel.EvMob.FetchPatientImages.CUSTOM_INTENT");

        // Each registration here is matched by an unregister in onPause; registering twice without
        // a pause in between would break that pairing.
        getActivity().registerReceiver(receiver, filter);

        IntentFilter originalFilter = new IntentFilter();
        originalFilter
                .addAction("com.torvovel.EvMob.PatientOriginalImages.CUSTOM_INTENT_SELF");

        getActivity().registerReceiver(receiverDownLoadImage, originalFilter);

        IntentFilter downLoadImageThumbnailFilter = new IntentFilter();
        downLoadImageThumbnailFilter
                .addAction("com.torvovel.EvMob.FetchPatientImagesProgressBar.CUSTOM_INTENT");

        getActivity().registerReceiver(fetchThumbnailReceiver,
                downLoadImageThumbnailFilter);
        // This only raises the flag to 1; it never resets it to 0.
        Cursor cur = db.getCountForPatientImages(GlobalConfig.currentPatientID,ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
        if (cur != null && cur.getCount() > 0) {
            patientImageCount = 1;// patient thumbnails alreay in sqllite db.
            // lets fetch locally and display into ui.
        }
        if (cur != null) {
            cur.close();
        }
        System.out.println("patientImageCount::" + patientImageCount);

        // thumbnail download service still running: show its progress again
        if (isPatientAllThumbNailServiceAlreadyRunning()) {
            ringProgressDialog = new ProgressDialog(getActivity());
            setRefreshActionButtonState(true);
            Helper.setProgressBarStage(ringProgressDialog,importingPatientThumbnailMsg);
        }

        if(GlobalConfig.currentPatientID!=null&&GlobalConfig.currentPatientID>0) {
            lastSyncDateTime = db.getLastSyncDateTimeFromSyncDataAndTimeRecord((GlobalConfig.currentPatientID), "self_image_upload");
        }
        System.out.println("GlobalConfig.currentPatientID::"+GlobalConfig.currentPatientID);
        System.out.println("lastSyncDateTime::"+lastSyncDateTime);
        // The download starts only when all four hold: no local rows, a valid patient, the service
        // is not already running, and no recorded sync. A first visit for a new patient starts it;
        // any positive sync time skips it.
        if (patientImageCount == 0 && GlobalConfig.currentPatientID > 0&&!isPatientAllThumbNailServiceAlreadyRunning()&&lastSyncDateTime==0) {
            setRefreshActionButtonState(true);
            startPatientImageDownLoadingService();
        }

        // When data is already local, any progress dialog opened above is closed.
        if (patientImageCount == 1 ||lastSyncDateTime>0) {
            if(ringProgressDialog!=null)
                ringProgressDialog.dismiss();

        }
        // In sharing mode the list is not rebuilt here, so the objects loaded in onCreateView keep
        // their checked flags.
        if (!sharingMultimedia && (patientImageCount == 1 ||lastSyncDateTime>0)) {
            fetchPatientCaseSheetImages();
            showPatientImagesIntoList();
            dataList.setVisibility(View.VISIBLE);
            setRefreshActionButtonState(false);
        }
        // Re-arms taps on every resume in case a previous tap removed the listener.
        dataList.setOnItemClickListener(new ClickListener());
        super.onResume();
    }

    @Override
    public void onPause() {
        // Uses the activity saved in onAttach, matching the three receivers registered in
        // onResume.
        mActivity.unregisterReceiver(receiver);
        mActivity.unregisterReceiver(receiverDownLoadImage);
        mActivity.unregisterReceiver(fetchThumbnailReceiver);
        if (ringProgressDialog != null) {
            ringProgressDialog.dismiss();
        }

        if (dialog != null) {
            dialog.dismiss();
            setRefreshActionButtonState(false);
        }
        super.onPause();
    }

    /**
     * Shows a non-cancelable loading dialog and starts the original-image download service with
     * the local name, image name and id as extras. The dialog is closed when
     * fetchThumbnailReceiver gets progress 105, or in onPause.
     */
    private void startDownLoadImageService(String evImageId,
                                           String imageName, String localName) {
        // After this, ringProgressDialog is non-null, so a later 105 broadcast also runs the
        // reload branch in fetchThumbnailReceiver.
        ringProgressDialog=new ProgressDialog(getActivity());
        Helper.setProgressBarStage(ringProgressDialog,importingPatientThumbnailMsg);
        ringProgressDialog.dismiss();
        dialog = new ProgressDialog(getActivity());
        dialog = new ProgressDialog(getActivity(), 4);
        dialog.setMessage(ConstantDef.IMAGE_LOADING_MSG);
        dialog.setCancelable(false);
        dialog.show();
        setRefreshActionButtonState(true);
        Intent msgIntent = new Intent(getActivity(),
                DownLoadOriginalImageFromServerService.class);
        Bundle bundle = new Bundle();
        bundle.putString("originalPathFileName", localName);
        bundle.putString("originalVideoID", imageName);
        bundle.putString("sqlLiteID", evImageId);
        bundle.putString("SELF_UPLOAD", "SELF_UPLOAD");
        msgIntent.putExtras(bundle);
        getActivity().startService(msgIntent);
    }

    /**
     * Matches by the fully qualified class name string, which must follow any rename of the
     * service class.
     */
    private boolean isPatientAllThumbNailServiceAlreadyRunning() {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        return Helper.isServiceRunning(manager,
                "com.torvovel.patientapp.service.DownLoadPatientAllSelfUploadedThumbNailService");
    }

    /**
     * Shows the ring progress dialog and starts the thumbnail service for the current patient; its
     * progress then comes back through fetchThumbnailReceiver.
     */
    private void startPatientImageDownLoadingService() {
        ringProgressDialog=new ProgressDialog(getActivity());
        Helper.setProgressBarStage(ringProgressDialog,importingPatientThumbnailMsg);
        Intent msgIntent = new Intent(getActivity().getBaseContext(),
                DownLoadPatientAllSelfUploadedThumbNailService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("patientID", GlobalConfig.currentPatientID);
        msgIntent.putExtras(bundle);
        getActivity().getBaseContext().startService(msgIntent);
    }

    /**
     * Requests a manual, expedited sync of the self_image_upload module for the current patient,
     * using the first account of the sync type; with none it does nothing.
     */
    public void requestSelfImageUploadSync() {
        if(GlobalConfig.currentPatientID!=null&&GlobalConfig.currentPatientID>0) {
            Account[] accounts=mAccountManager.getAccountsByType("com.torvovel.patientapp.services.sync");
            if(accounts.length==0)
                return;
            TorvovelHospital=accounts[0];
            Bundle bundle = new Bundle();
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            bundle.putString("syncType", "SyncRequested");
            bundle.putString("module", "self_image_upload");
            bundle.putInt("ptid", GlobalConfig.currentPatientID);
            ContentResolver.requestSync(TorvovelHospital,
                    "com.torvovel.patientapp.data.provider", bundle);
        }
    }

    /**
     * The saved activity is used later by onPause, the camera intent and the tag intent. A
     * SharingActivity must implement onSelfUploadListListener, or the cast throws.
     */
    public void onAttach(Activity activity){
        mActivity=activity;
        if(activity instanceof SharingActivity){
            selfUploadListListener=(onSelfUploadListListener)activity;
        }
        super.onAttach(activity);
    }
    /**
     * Empties the shared list and invalidates the adapter so it draws nothing after the fragment
     * detaches.
     */
    public void onDetach(){
        if(adapter!=null) {
            imageArry.clear();
            adapter.notifyDataSetInvalidated();
        }
        super.onDetach();
    }

    /**
     * The menu is kept so setRefreshActionButtonState can find the refresh item. If the thumbnail
     * service is already running, the spinner shows at once.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        System.out.println("onCreateOptionsMenu::::");
        optionsMenu = menu;
        inflater.inflate(R.menu.refresh_menu, menu);

        if (isPatientAllThumbNailServiceAlreadyRunning()) {

            setRefreshActionButtonState(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        Log.e("", "onOptionsItemSelected ...");
        mMenuItem = item;
        // While the popup is open, any menu item only closes it.
        if (layoutMenu.isShown()) {
            hidePopup();
            return true;
        }
        switch (item.getItemId()) {

            case R.id.menu_attachment:
                // The attachment item is disabled for 500 ms, so a second tap within that time is
                // ignored.
                mMenuItem.setEnabled(false);
                openMenuDialogPopup();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMenuItem.setEnabled(true);
                    }
                }, 500);

                break;
            // Same refresh as the swipe gesture, but without the connectivity check.
            case R.id.refresh_menu:
                mPullToRefreshLayout.setRefreshing(true);
                requestSelfImageUploadSync();
                setRefreshActionButtonState(true);
                Log.d("Swipe", "Refreshing Dataaaaaaaa");
                // stop the refresh indicators after 5 seconds
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshLayout.setRefreshing(false);
                        setRefreshActionButtonState(false);
                        Log.d("Swipe", "refreshing doneeeeeeeeeeee");
                    }
                }, 5000);
                break;
        }
        return true;
    }

    private void openMenuDialogPopup() {


        showPopoup();
    }

    /**
     * On API 21 and above the popup opens with a circular reveal; older versions set a grey
     * background and simply show it.
     */
    private void showPopoup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            enterReveal();
        } else {
            layoutMenu2.setBackgroundColor(getResources().getColor(R.color.light_grey));
            layoutMenu.setVisibility(View.VISIBLE);
        }
    }

    private void hidePopup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            exitReveal();
        } else
            layoutMenu.setVisibility(View.INVISIBLE);
    }

    /**
     * Grows a circle centered 100 px left of the right edge at the top (y = 0), up to the larger
     * side. For a 720×400 panel the center x is 620 and the final radius is 720.
     */
    @TargetApi(21)
    void enterReveal() {
        // previously invisible view
        final View myView = layoutMenu2;

        // get the center for the clipping circle
        int cx = layoutMenu2.getMeasuredWidth() - 100;
        int cy = layoutMenu2.getMeasuredHeight() / 2;

        // get the final radius for the clipping circle
        int finalRadius = Math.max(layoutMenu2.getWidth(), layoutMenu2.getHeight());

        // create the animator for this view (the start radius is zero)
        Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, 0, 0, finalRadius);
        anim.setDuration(500);
        // make the view visible and start the animation
        layoutMenu.setVisibility(View.VISIBLE);
        anim.start();
    }

    /**
     * Shrinks the reveal circle from the panel width to zero around the same center. The overlay
     * is hidden only in onAnimationEnd, so it stays visible while the animation runs.
     */
    @TargetApi(21)
    void exitReveal() {
        // previously visible view
        final View myView = layoutMenu2;

        // get the center for the clipping circle
        int cx = layoutMenu2.getMeasuredWidth() - 100;
        int cy = layoutMenu2.getMeasuredHeight() / 2;

        // get the initial radius for the clipping circle
        int initialRadius = layoutMenu2.getWidth();

        // create the animation (the final radius is zero)
        Animator anim =
                ViewAnimationUtils.createCircularReveal(myView, cx, 0, initialRadius, 0);
        anim.setDuration(500);
        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layoutMenu.setVisibility(View.INVISIBLE);
            }
        });
        // start the animation
        anim.start();
    }
    /**
     * Code 2 opens an image picker through a chooser. Any other value opens a PDF content picker
     * with request code 4.
     */
    public void selectImageFromGallery(int pick) {
        if(pick==2) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent, "Complete action using"), 2);
        }
        else{
            Intent target = new Intent(Intent.ACTION_GET_CONTENT);
            target.setType("application/pdf");
            startActivityForResult(target, 4);
        }
    }

    /**
     * Swaps the refresh item's action view for an indeterminate progress layout, or back. Before
     * the options menu exists this does nothing.
     */
    public void setRefreshActionButtonState(boolean refreshing) {
        System.out.println("setRefreshActionButtonState::::");
        if (optionsMenu != null) {
            final MenuItem refreshItem = optionsMenu
                    .findItem(R.id.refresh_menu);
            if (refreshItem != null) {
                System.out.println("refreshItem Not NULL::::");
                if (refreshing) {
                    System.out.println("refreshing" + refreshing);
                    refreshItem
                            .setActionView(R.layout.actionbar_indeterminate_progress);
                } else {
                    System.out.println("refreshing" + refreshing);
                    refreshItem.setActionView(null);
                }
            }
        }
    }

    /**
     * Builds a record from mCurrentPhotoPath and imageFileName, with zero ids, empty text fields
     * and the "jpg" type even for PDFs. For imageFileName "IMG_1.jpg" the thumbnail name becomes
     * "thumb_IMG_1.jpg". It stores the record, reloads the grid and requests a sync. Any exception
     * shows a toast and skips every later step, the sync request included.
     */
    private void insertPatientSelfImageIntoLocalDB(final Integer selfFlag,String tagName){
        getActivity().getContentResolver();
        try {
            MultiMediaVO multiMediaVO = new MultiMediaVO(Integer.valueOf(0), Integer.valueOf(0), "", "", "", tagName,"Picture",
                    GlobalConfig.currentPatientID, "thumb_" + imageFileName,
                    "original_" + imageFileName, imageFileName, "jpg",
                    mCurrentPhotoPath, 0);
            multiMediaVO.setPatientSqlLiteVisitID(0);
            multiMediaVO.setImageUploadBy(ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
            multiMediaVO.setSelfFlag(selfFlag);
            multiMediaVO.setDateCreatedOn(new Date().getTime());
            // Images get investigation id 86; any other attachment type gets 1000.
            multiMediaVO.setInvestigationID(attachmentType.equals(attachmentTypeImage)?86:1000);
            // PDFs have no picture to shrink, so the PDF icon is stored as PNG bytes in place of a
            // thumbnail.
            if(attachmentType.equals(attachmentTypePDF)){
                Bitmap b = ((BitmapDrawable)getResources().getDrawable(R.drawable.pdf_icon)).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                multiMediaVO.setThumbNailImageInByteFormat(byteArray);
            }

            Long id = db.persisitPtInvestigationResult(multiMediaVO, false);

            // now need to fetch the image first from db..
            fetchPatientCaseSheetImages();
            showPatientImagesIntoList();
            // Targets a position past the last item, so the grid scrolls to its end.
            dataList.smoothScrollToPosition(imageArry.size()+1);

            // Same sync request as requestSelfImageUploadSync, so the new record is sent without waiting
            // for a manual refresh.
            if(GlobalConfig.currentPatientID!=null&&GlobalConfig.currentPatientID>0) {
                TorvovelHospital=mAccountManager.getAccountsByType("com.torvovel.patientapp.services.sync")[0];
                Bundle bundle = new Bundle();
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                bundle.putString("syncType", "SyncRequested");
                bundle.putString("module", "self_image_upload");
                bundle.putInt("ptid", GlobalConfig.currentPatientID);
                ContentResolver.requestSync(TorvovelHospital,
                        "com.torvovel.patientapp.data.provider", bundle);
            }
            // imageClicked is set only after the insert, reload and sync request all succeed.
            imageClicked=true;
        } catch (Exception ex) {
            Toast.makeText(getActivity(),
                    "Failed to load", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        Log.e("", "onDestroy .... fragment");
        super.onDestroy();
    }

    /**
     * Copies the picked content off the UI thread, then opens the tag screen. The path fields are
     * written in the background and read in onPostExecute, which runs after doInBackground
     * returns.
     */
    private class SaveImage extends AsyncTask<Intent, Void, HashMap<String, String>> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("processing...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected HashMap<String,String> doInBackground(Intent... param) {
            // The helper mode is 0 for images and 2 for any other attachment type.
            HashMap<String,String> imageInfo = Helper.getImageFromGallery(param[0],getActivity(),(!attachmentType.equals(attachmentTypeImage))?2:0);
            if (imageInfo != null) {
                mCurrentPhotoPath = imageInfo.get("imagePath");
                imageFileName = imageInfo.get("imageFileName");
                // A missing path, an empty path or the literal text "null" counts as no file and
                // turns the result into the retry toast.
                if (TextUtils.isEmpty(mCurrentPhotoPath) || mCurrentPhotoPath.equalsIgnoreCase("null")) {
                    // no image found ..
                    imageInfo = null;
                } else {
                    Helper.addImageIntoGallery(mCurrentPhotoPath, getActivity());// insert into gallery.
                }
            }
            return imageInfo;
        }

        @Override
        protected void onPostExecute(HashMap<String,String> imgInfo) {
            // The task's own dialog field hides the fragment's dialog field of the same name.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if(imgInfo!=null)
                openImageTagActivity();
            else
                Toast.makeText(getActivity(), "Please try again.", Toast.LENGTH_SHORT).show();
            super.onPostExecute(imgInfo);
        }
    }

    /**
     * Request code 1; the camera screen's result already carries tag data, so it skips SaveImage
     * and the tag screen.
     */
    private void openCustomCameraActivity(){
        Intent CameraIntent = new Intent(mActivity.getApplicationContext(), CustomCameraActivityKot.class);
        startActivityForResult(CameraIntent, 1);
        if(getActivity()!=null)
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The tag screen gets the path and attachment type; its result returns with code 3.
     */
    private void openImageTagActivity(){
        Intent intent = new Intent(mActivity,ImageTagActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", mCurrentPhotoPath);
        bundle.putString("attachmentType", attachmentType);
        intent.putExtras(bundle);
        startActivityForResult(intent,3);
    }

    /**
     * Reads the "imageTag" list from the result and uses only its first entry; a missing or empty
     * list leaves everything unchanged. resultFor 0 (camera) takes the path and file name from
     * that entry, while 1 keeps the ones SaveImage set. The entry's self flag and tag name go to
     * the insert.
     */
    private void receivedReturnIntentResult(int resultFor,Intent data){
        if(data!=null){
            Bundle bundle = data.getExtras();
            @SuppressWarnings("unchecked")
            ArrayList<MultiMediaVO> multiMediaVOs = (ArrayList<MultiMediaVO>) bundle.getSerializable("imageTag");
            if(multiMediaVOs!=null && multiMediaVOs.size()>0){
                MultiMediaVO m = multiMediaVOs.get(0);
                if(resultFor==0) {
                    mCurrentPhotoPath = m.getOriginalImagePath();
                    imageFileName = m.getFileName();
                }
                insertPatientSelfImageIntoLocalDB(m.getSelfFlag(),m.getTagName());
            }
        }
    }

}
