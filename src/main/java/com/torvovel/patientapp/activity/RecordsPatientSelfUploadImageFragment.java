/*
 * Shows the current patient's own uploaded images and PDFs in a grid loaded from the local
 * database, and lets the patient add new ones from the camera, a multi-image picker or a PDF
 * chooser. When views are created and on each resume, the fragment checks the local image count
 * and the last sync time, then either shows the stored list or starts a service that downloads
 * thumbnails. Broadcast receivers, registered in onResume and removed in onPause, update the
 * progress dialogs and reload the grid. New files go through an image tag screen (request code 3).
 * Its returned list is saved row by row, and each saved row triggers an expedited sync request.
 * Activity results and permission results come back through the host activity, so they reach this
 * fragment only through activityResultValue and onRequestPermissionsResults.
 */
package com.torvovel.patientapp.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraActivityKot;
import com.torvovel.patientapp.adapter.TorvovelImageAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.multiselectionImage.CustomGalleryEditActivity;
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

import org.apache.commons.lang.StringUtils;

/**
 * The fragment is itself the click listener for the PDF, camera and gallery rows of the attachment
 * popup, and onClick dispatches them by view ID.
 */
@SuppressLint("ValidFragment")
public class RecordsPatientSelfUploadImageFragment extends Fragment implements OnClickListener {
	/**
	 * Static, so every instance shares it. It is overwritten with the first account of the sync
	 * type each time a sync is requested.
	 */
	private static Account TorvovelHospital;
	/**
	 * Static activity reference used for dialogs, receivers, services and launching other screens.
	 * It is assigned in onAttach and again in onCreateView.
	 */
	private static Activity mActivity;

	/**
	 * Permission request codes. onRequestPermissionsResults matches them to continue the
	 * permission chain.
	 */
	static final Integer WRITE_EXST = 3;
	static final Integer READ_EXST = 4;
	static final Integer CAMERA = 5;

	private boolean isNavigationDrawer;

	private GridView dataList;
	TorvovelImageAdapter adapter;

	byte[] imageInByte, imageOriginalSizeinByte;
	byte[] serverOriginalImageSizeInByte;

	RelativeLayout patientSelfImageLinearLayout;
	LinearLayout patientselfImageTagLayout;

	DbHelper db;
	SessionManager session;
	HashMap<String, String> user;

	String imageFileName;
	private String importingPatientThumbnailMsg;
	private String insertingPatientImageMsg;

	Bundle bundle;

	EditText popupimageviewdesc;
	Button btnClosePopup, savebutton;

	private Uri imageUri;
	Bitmap bitmap;

	private ProgressDialog dialog;
	private ProgressDialog ringProgressDialog;

	MenuItem mMenuItem;
	private AccountManager mAccountManager;

	private ImageView imgUpload;

	// gallery
	ArrayList<MultiMediaVO> imageArry = new ArrayList<MultiMediaVO>();
	/**
	 * Copy of the grid list that is handed to the full-image pager. It holds the same item
	 * objects, not clones.
	 */
	ArrayList<MultiMediaVO> fileAdapterimageArry = new ArrayList<MultiMediaVO>();
	// record root path
	String mCurrentPhotoPath;

	/**
	 * Request code for the custom camera screen. It also selects the camera branch in both result
	 * handlers.
	 */
	final int TAKE_PICTURE = 1;
	/**
	 * Set to true after a record has been stored and a sync requested.
	 */
	boolean imageClicked = false;
	private boolean comingForAttachment = false;

	/**
	 * Used as a flag, not a count: it becomes 1 when the database cursor has any rows, and nothing
	 * here sets it back to 0.
	 */
	private int patientImageCount = 0;
	/**
	 * A value of 0 means no sync time is recorded for the "self_image_upload" module. Together
	 * with patientImageCount it decides whether to show local data or download from the server.
	 */
	private long lastSyncDateTime = 0L;
	/**
	 * Kept so setRefreshActionButtonState can reach the refresh item. It is null until
	 * onCreateOptionsMenu runs, and calls made before that do nothing.
	 */
	private Menu optionsMenu;

	private SwipeRefreshLayout mPullToRefreshLayout;

	/**
	 * True when the arguments contain a "sharing" key. In that mode, tapping a grid item toggles
	 * its selection instead of opening the viewer.
	 */
	boolean sharingMultimedia;

	private LinearLayout layoutMenu, layoutMenu2;
	private LinearLayout layoutPdf;
	private LinearLayout layoutCamera;
	private LinearLayout layoutGallery;
	private LinearLayout layoutVideo;
	private int selectedImageIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With no inflater there is no view to build, so the framework gets null.
		if (inflater == null)
			return null;

		View v = inflater.inflate(R.layout.records_patient_self_upload_image, container, false);

		// Replaces the value set in onAttach with the activity the fragment is actually attached
		// to.
		mActivity = getActivity();

		bundle = getArguments();

		// Only the presence of the key matters; its value is never read.
		if (bundle != null && bundle.containsKey("sharing"))
			sharingMultimedia = true;

		layoutMenu = (LinearLayout) v.findViewById(R.id.layout_menu);
		layoutMenu2 = (LinearLayout) v.findViewById(R.id.layout_menu2);
		layoutPdf = (LinearLayout) v.findViewById(R.id.layout_pdf);
		layoutCamera = (LinearLayout) v.findViewById(R.id.layout_camera);
		layoutGallery = (LinearLayout) v.findViewById(R.id.layout_gallery);
		layoutVideo = (LinearLayout) v.findViewById(R.id.layout_video);
		imgUpload = (ImageView) v.findViewById(R.id.img_upload);

		mPullToRefreshLayout = (SwipeRefreshLayout) v
				.findViewById(R.id.ptr_layout_for_patient_self_image);
		mPullToRefreshLayout.setColorScheme(android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_green_light, android.R.color.holo_red_light);
		// Pull-to-refresh starts a sync only when the device is online. The spinner is cleared
		// after a fixed 5000 ms and does not wait for the sync to finish. Offline, it is stopped
		// at once and a toast is shown.
		mPullToRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
				{
					@Override
					public void onRefresh()
					{
						ConnectivityManager cm = (ConnectivityManager) mActivity
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						if (Helper.isConnected(cm))
						{
							mPullToRefreshLayout.setRefreshing(true);
							requestSelfImageUploadSync();
							setRefreshActionButtonState(true);
							Log.d("Swipe", "Refreshing Dataaaaaaaa");
							new Handler().postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									mPullToRefreshLayout.setRefreshing(false);
									setRefreshActionButtonState(false);
									Log.d("Swipe", "refreshing doneeeeeeeeeeee");
								}
							}, 5000);

						}
						else
						{
							mPullToRefreshLayout.setRefreshing(false);
							Toast.makeText(mActivity, getResources().getString(R.string.internet_not_available),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		// Tapping the dimmed backdrop closes the popup.
		layoutMenu.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				hidePopup();
			}
		});
		layoutPdf.setOnClickListener(this);
		layoutCamera.setOnClickListener(this);
		layoutGallery.setOnClickListener(this);
		// The video row only closes the popup; it opens nothing.
		layoutVideo.setOnClickListener(new OnClickListener()
		{
            @Override
            public void onClick(View view)
            {
				hidePopup();
            }
        });

		imgUpload.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openMenuDialogPopup();
			}
		});

		patientSelfImageLinearLayout = (RelativeLayout) v
				.findViewById(R.id.patient_self_image_rootLayout);

		dataList = (GridView) v.findViewById(R.id.self_image_list);

		// The list is recreated before the adapter is built, so the adapter holds this instance.
		// Later reloads must clear and refill it in place, not replace it, or the grid would stop
		// seeing changes.
		imageArry = new ArrayList<MultiMediaVO>();

		adapter = new TorvovelImageAdapter(mActivity, R.layout.evolkoimageadapter_list,
				imageArry);
		adapter.setSharingMultimedia(sharingMultimedia);
		dataList.setAdapter(adapter);
		dataList.smoothScrollToPosition(0);

		db = DbHelper.getInstance(mActivity);

		mAccountManager = AccountManager.get(mActivity);
		importingPatientThumbnailMsg = getString(R.string.importing_patient_thumbnails);
		insertingPatientImageMsg = getString(R.string.inserting_patient_images_msg);

		// Session values read here are used again in onResume to set the global patient ID and
		// name.
		session = new SessionManager(mActivity.getApplicationContext());
		user = session.getUserDetails();

		StringBuilder from = new StringBuilder(user.get("PtName"));
		from.append(",");
		from.append(" " + user.get("PtTorvovelID"));

		patientImageCount = 0;
		setHasOptionsMenu(true);

		// get patient image count from page table base on flag
		// get total number of images
		if (GlobalConfig.currentPatientID != null && GlobalConfig.currentPatientID > 0)
		{
			// The last sync time is read only for a positive patient ID; otherwise it stays 0.
			lastSyncDateTime = db
					.getLastSyncDateTimeFromSyncDataAndTimeRecord(
							GlobalConfig.currentPatientID,
							"self_image_upload");

		}
		Cursor cursor = db
				.getCountForPatientImages(GlobalConfig.currentPatientID,
						ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
		// Any row in the count cursor marks that the patient already has images.
		if (cursor != null && cursor.getCount() > 0)
			patientImageCount = 1;
		if (cursor != null)
			cursor.close();
		// If the patient has synced before or has local images, the stored list is shown at once.
		// Otherwise loading is left to onResume, which may start the thumbnail download.
		if (lastSyncDateTime > 0 || patientImageCount == 1)
		{
			fetchPatientCaseSheetImages();
			showPatientImagesIntoList();
			dataList.setVisibility(View.VISIBLE);
			setRefreshActionButtonState(false);
		}

		return v;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onClick(View v)
	{
		// Listeners are removed first so that a second tap during the animation or screen launch
		// does nothing. openMenuDialogPopup attaches them again.
		layoutPdf.setOnClickListener(null);
		layoutCamera.setOnClickListener(null);
		layoutGallery.setOnClickListener(null);
        switch (v.getId())
		{
			case R.id.layout_pdf:
				// 4 equals PICK_PDF_DOCUMENT. selectImageFromGallery treats every value other than
				// PICK_FROM_GALLERY as a PDF request.
				selectImageFromGallery(4);
				hidePopup();
				break;
            case R.id.layout_camera:
				// Camera and gallery go through the permission chain, which opens the right screen
				// once every permission is granted.
				callPermission(true);
				hidePopup();
                break;
            case R.id.layout_gallery:
				callPermission(false);
				hidePopup();
                break;
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Toast.makeText(mActivity, "Self upload onActivityResult", Toast.LENGTH_LONG).show();
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_CANCELED)
			return;
		switch (requestCode)
		{
			case PICK_FROM_GALLERY:
				if (data != null)
				{
					attachmentType = attachmentTypeImage;
					new SaveImage().execute(data);
				}
				break;
			case PICK_PDF_DOCUMENT:
				if (data != null)
				{
					attachmentType = attachmentTypePDF;
					new SaveImage().execute(data);
				}
				break;
			// The camera screen returns an already tagged list, so its items are saved directly.
			case TAKE_PICTURE:
				if (data != null)
				{
					attachmentType = attachmentTypeImage;
					receivedReturnIntentResult(0, data);
				}
				break;
			// result of the image tag screen
			case 3:
				if (data != null)
					receivedReturnIntentResult(TAKE_PICTURE, data);
				break;
		}
	}

	/**
	 * Rebuilds the grid list from the current patient's rows (second argument 0). Rows with a
	 * blank thumbnail path are skipped. A row is kept if its thumbnail file exists. It is also
	 * kept if the file is gone but it has a non-empty server result ID, since refresh can fetch it
	 * again. Otherwise it is dropped and logged. Example: the thumbnail file was deleted and the
	 * ID is "" gives no grid entry.
	 */
	private void fetchPatientCaseSheetImages()
	{
		imageArry.clear();
		// The database helper is fetched again from the currently attached activity.
		db = DbHelper.getInstance(getActivity());
		ArrayList<MultiMediaVO> fileArry = new ArrayList<MultiMediaVO>();
		fileArry = db.getPatientAllImages(GlobalConfig.currentPatientID, 0);
		MultiMediaVO multiMediaVO;
		for (int i = 0; i < fileArry.size(); i++)
		{
			multiMediaVO = fileArry.get(i);
			if (StringUtils.isNotBlank(multiMediaVO.getThumbNailImagePath()))
			{
				String imagePath = multiMediaVO.getThumbNailImagePath();
				File file = new File(imagePath);
				if (file.exists())
				{
					imageArry.add(multiMediaVO);
				}
				else if (multiMediaVO.getInestigationResultDataId().length() > 0)
				{
					// candidate for refresh operation
					imageArry.add(multiMediaVO);
				}
				else
				{
					// don't add in gallery
					Log.e("image deleted before sync",
							"image deleted before sync");

				}
			}
		}
		fileArry = null;
	}

	/**
	 * Besides refreshing the grid, this puts back the item click listener, which ClickListener
	 * removes when it opens the viewer.
	 */
	private void showPatientImagesIntoList()
	{
		adapter.notifyDataSetChanged();
		dataList.setOnItemClickListener(new ClickListener());
	}

	/**
	 * In sharing mode a tap flips the item's checked state, then passes the whole list (checked
	 * and unchecked) to the sharing listener. Otherwise the listener detaches itself to block
	 * repeat taps, stores the position, and opens the viewer. onResume and
	 * showPatientImagesIntoList attach it again.
	 */
	private class ClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id)
		{
			if (sharingMultimedia)
			{
				MultiMediaVO multiMediaVO = (MultiMediaVO) parent.getItemAtPosition(position);
				multiMediaVO.setChecked(!multiMediaVO.isChecked());
				Log.e("multiMediaVO checked-----", "--" + multiMediaVO.isChecked());

				if (selfUploadListListener != null)
					selfUploadListListener.onSelfUploadListUpdated(imageArry);

				adapter.notifyDataSetChanged();
				return;
			}
			dataList.setOnItemClickListener(null);

			selectedImageIndex = position;
			// An empty path is passed; the viewer gets the list and selectedImageIndex.
			String imgFile = "";
			setPic(imgFile);

		}
	}

	/**
	 * The in-memory thumbnail bytes are cleared on each item before the list goes into the intent,
	 * so the extras carry records without image bytes. Because the items are the same objects as
	 * in imageArry, the grid's items lose those bytes too. receiverDownLoadImage also calls this
	 * with a downloaded original path.
	 */
	private void setPic(String imgFile)
	{
		fileAdapterimageArry = new ArrayList<MultiMediaVO>();
		for (MultiMediaVO multiMediaVO : imageArry)
		{
			multiMediaVO.setThumbNailImageInByteFormat(null);
			fileAdapterimageArry.add(multiMediaVO);
		}

		Intent navigationEventToShowFullImage = new Intent(mActivity,
				ShowFullImagePagerActivity.class);
		navigationEventToShowFullImage.putExtra("imagePath", imgFile);
		navigationEventToShowFullImage.putExtra("imageArray", fileAdapterimageArry);
		navigationEventToShowFullImage.putExtra("imageArrayIndex", selectedImageIndex);
		navigationEventToShowFullImage.putExtra("startFullImage", ConstantDef.TRUE_CONSTANT);
		startActivity(navigationEventToShowFullImage);
	}

	@Override
	public void onResume()
	{
		// Global patient fields are reset from the session before any query or receiver uses
		// currentPatientID. Integer.parseInt throws if the stored ID strings are not numeric.
		GlobalConfig.currentPatientID = Integer.parseInt(user.get("PtID"));
		GlobalConfig.torvovelID = Integer.parseInt(user.get("PtTorvovelID"));
		GlobalConfig.patientName = user.get("PtName");
		IntentFilter custonIntentBasePatientImages = new IntentFilter();
		custonIntentBasePatientImages.addAction("com.torvovel.EvMob.FetchPatientImages.CUSTOM_INTENT");
		// Three receivers are registered on each resume, and onPause removes each of them. Both
		// sides must change together, or unregisterReceiver throws for a receiver that was never
		// registered.
		mActivity.registerReceiver(receiver, custonIntentBasePatientImages);
		IntentFilter downLoadOriginalImagie = new IntentFilter();
		downLoadOriginalImagie.addAction("com.torvovel.EvMob.PatientOriginalImages.CUSTOM_INTENT_SELF");
		mActivity.registerReceiver(receiverDownLoadImage, downLoadOriginalImagie);

		IntentFilter fetchProgressBarImage = new IntentFilter();
		fetchProgressBarImage.addAction("com.torvovel.EvMob.FetchPatientImagesProgressBar.CUSTOM_INTENT");
		mActivity.registerReceiver(fetchThumbnailReceiver, fetchProgressBarImage);

		Cursor cursor = db.getCountForPatientImages(GlobalConfig.currentPatientID,
				ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
		if (cursor != null && cursor.getCount() > 0)
			patientImageCount = 1;
		if (cursor != null)
			cursor.close();
		System.out.println("patientImageCount::" + patientImageCount);
		// If a thumbnail download is already running, for example after returning to the screen, a
		// new progress dialog is shown so that incoming progress broadcasts have something to
		// update.
		if (isPatientAllThumbNailServiceAlreadyRunning())
		{
			ringProgressDialog = new ProgressDialog(mActivity);
			setRefreshActionButtonState(true);
			Helper.setProgressBarForImages(ringProgressDialog,
					importingPatientThumbnailMsg);
		}

		if (GlobalConfig.currentPatientID != null && GlobalConfig.currentPatientID > 0)
		{
			lastSyncDateTime = db
					.getLastSyncDateTimeFromSyncDataAndTimeRecord(
							GlobalConfig.currentPatientID,
							"self_image_upload");
		}
		System.out.println("GlobalConfig.currentPatientID::"
				+ GlobalConfig.currentPatientID);
		System.out.println("lastSyncDateTime::" + lastSyncDateTime);
		// First-time case: no local images, no recorded sync and no running service, so all
		// thumbnails are downloaded from the server. Unboxing currentPatientID here throws if it
		// is null.
		if (patientImageCount == 0 && GlobalConfig.currentPatientID > 0
				&& !isPatientAllThumbNailServiceAlreadyRunning()
				&& lastSyncDateTime == 0L)
		{

			// get all images from server
			setRefreshActionButtonState(true);
			startPatientImageDownLoadingService();
		}
		// Once data exists, any progress dialog left from a download is closed.
		if (patientImageCount == 1 || lastSyncDateTime > 0L)
		{

			if (ringProgressDialog != null)
			{
				ringProgressDialog.dismiss();
			}
		}
		// In sharing mode the list is not reloaded on resume, which keeps the checked states set
		// by the user.
		if (!sharingMultimedia && (patientImageCount == 1 || lastSyncDateTime > 0L))
		{
			fetchPatientCaseSheetImages();
			showPatientImagesIntoList();
			dataList.setVisibility(View.VISIBLE);
			setRefreshActionButtonState(false);
		}
		// Always attached again, because a tap that opened the viewer removed it.
		dataList.setOnItemClickListener(new ClickListener());
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPause()
	{
		// These must match the three registrations in onResume.
		mActivity.unregisterReceiver(receiver);
		mActivity.unregisterReceiver(receiverDownLoadImage);
		mActivity.unregisterReceiver(fetchThumbnailReceiver);
		if (ringProgressDialog != null)
		{
			ringProgressDialog.dismiss();
		}
		if (dialog != null)
		{
			dialog.dismiss();
			setRefreshActionButtonState(false);
		}
		super.onPause();
	}

	/**
	 * Any fetch broadcast reloads the whole list from the database.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			System.out.println("receiver::");
			fetchPatientCaseSheetImages();
			showPatientImagesIntoList();
		}
	};

	/**
	 * Opens the viewer with the path of the original image that was just downloaded. The intent
	 * must carry extras, or reading them fails.
	 */
	private BroadcastReceiver receiverDownLoadImage = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			System.out.println("receiverDownLoadImage::");
			Bundle bundle = intent.getExtras();
			String originalImagePath = bundle.getString("originalImagePath");
			setPic(originalImagePath);
		}
	};

	/**
	 * Reads a progress code from the broadcast. Values below 100 move the ring dialog's bar, for
	 * example 42 sets it to 42. A value of 101 carries totalNumberofDownLoadedItem. A value of 105
	 * ends the download: the list is reloaded, the ring dialog is set to 100 and closed, and the
	 * loading dialog is closed too. Every branch except the loading-dialog one needs
	 * ringProgressDialog to be non-null.
	 */
	private BroadcastReceiver fetchThumbnailReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			System.out.println("fetchThumbnailReceiver::");
			Bundle bundle = intent.getExtras();
			Integer progressPerc = bundle.getInt("progress");
			int totalNumberofDownLoadedItem = 0;
			if (ringProgressDialog != null)
			{
				progressPerc.intValue();
			}
			if (ringProgressDialog != null && progressPerc < 100)
			{
				ringProgressDialog.setProgress(progressPerc);
			}

			if (ringProgressDialog != null && progressPerc == 101)
				totalNumberofDownLoadedItem = bundle
						.getInt("totalNumberofDownLoadedItem");
			// 105 marks the end of the download
			if (ringProgressDialog != null && progressPerc == 105)
			{
				setRefreshActionButtonState(false);
				fetchPatientCaseSheetImages();
				showPatientImagesIntoList();
				dataList.setVisibility(View.VISIBLE);
				ringProgressDialog.setProgress(100);
				ringProgressDialog.dismiss();
			}
			if (dialog != null && progressPerc == 105)
			{
				dialog.dismiss();
				setRefreshActionButtonState(false);
			}
		}
	};

	/**
	 * Creates and dismisses a ring dialog so the receiver's ring branches have a non-null target.
	 * It then shows a non-cancelable loading dialog and starts the original-image service, passing
	 * the IDs, the file name and the "SELF_UPLOAD" marker. fetchThumbnailReceiver closes the
	 * loading dialog when a progress value of 105 arrives.
	 */
	private void startDownLoadImageService(String sqlLiteID, String originalVideoID,
			String originalPathFileName)
	{
		ringProgressDialog = new ProgressDialog(mActivity);
		Helper.setProgressBarStage(ringProgressDialog, importingPatientThumbnailMsg);
		ringProgressDialog.dismiss();

		dialog = new ProgressDialog(mActivity);

		dialog = new ProgressDialog(mActivity, 4);
		dialog.setMessage(ConstantDef.IMAGE_LOADING_MSG);
		dialog.setCancelable(false);
		dialog.show();
		setRefreshActionButtonState(true);
		Intent intent = new Intent(mActivity, DownLoadOriginalImageFromServerService.class);
		Bundle bundle = new Bundle();
		bundle.putString("originalPathFileName", originalPathFileName);
		bundle.putString("originalVideoID", originalVideoID);
		bundle.putString("sqlLiteID", sqlLiteID);
		bundle.putString("SELF_UPLOAD", "SELF_UPLOAD");
		intent.putExtras(bundle);
		mActivity.startService(intent);
	}

	/**
	 * The check uses the service's fully qualified class name as a string, so renaming or moving
	 * that service class requires updating the literal below.
	 */
	private boolean isPatientAllThumbNailServiceAlreadyRunning()
	{
		boolean isPatientAllThumbNailServiceRunning = false;
		ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		String patientAllThumbNailServiceName = "com.torvovel.patientapp.service.DownLoadPatientAllSelfUploadedThumbNailService";
		isPatientAllThumbNailServiceRunning = Helper.isServiceRunning(activityManager,
				patientAllThumbNailServiceName);
		return isPatientAllThumbNailServiceRunning;
	}

	/**
	 * The progress dialog is created before the service starts, so the first progress broadcasts
	 * have a dialog to update.
	 */
	private void startPatientImageDownLoadingService()
	{
		ringProgressDialog = new ProgressDialog(mActivity);
		Helper.setProgressBarForImages(ringProgressDialog, importingPatientThumbnailMsg);
		Intent intent = new Intent(mActivity, DownLoadPatientAllSelfUploadedThumbNailService.class);
		Bundle bundle = new Bundle();
		bundle.putInt("patientID", GlobalConfig.currentPatientID);
		intent.putExtras(bundle);
		mActivity.startService(intent);
	}

	/**
	 * Requests a manual, expedited sync of the "self_image_upload" module for the current patient.
	 * It takes the first account of the sync type; if none exists, it does nothing.
	 */
	public void requestSelfImageUploadSync()
	{
		if (GlobalConfig.currentPatientID != null && GlobalConfig.currentPatientID > 0)
		{
			Account[] accounts = mAccountManager
					.getAccountsByType("com.torvovel.patientapp.services.sync");
			if (accounts.length == 0)
				return;
			TorvovelHospital = accounts[0];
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
	 * The menu is stored before the spinner state is set, because setRefreshActionButtonState does
	 * nothing while optionsMenu is null.
	 */
	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater)
	{
		System.out.println("onCreateOptionsMenu::::");
		optionsMenu = menu;
		inflater.inflate(R.menu.refresh_menu, menu);
		if (isPatientAllThumbNailServiceAlreadyRunning())
			setRefreshActionButtonState(true);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * While the attachment popup is visible, any menu item only closes it. Refresh behaves like
	 * pull-to-refresh but skips the connectivity check. Attachment disables the item for 500 ms so
	 * that a quick double tap cannot open the popup twice.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		Log.e("", "onOptionsItemSelected ...");
		mMenuItem = item;
		if (layoutMenu.isShown())
		{
			hidePopup();
			return true;
		}

        switch (item.getItemId())
		{
			case R.id.refresh_menu:
				mPullToRefreshLayout.setRefreshing(true);
				requestSelfImageUploadSync();
				setRefreshActionButtonState(true);
				Log.d("Swipe", "Refreshing Dataaaaaaaa");
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						mPullToRefreshLayout.setRefreshing(false);
						setRefreshActionButtonState(false);
						Log.d("Swipe", "refreshing doneeeeeeeeeeee");
					}
				}, 5000);
				break;

			case R.id.menu_attachment:
				mMenuItem.setEnabled(false);
				openMenuDialogPopup();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mMenuItem.setEnabled(true);
					}
				}, 500);
				break;
		}
		return true;
	}

	/**
	 * Attaches again the row listeners that onClick removes, then shows the popup.
	 */
	public void openMenuDialogPopup()
	{
		layoutPdf.setOnClickListener(this);
		layoutCamera.setOnClickListener(this);
		layoutGallery.setOnClickListener(this);

		showPopoup();
	}


	/**
	 * On API 21 and later the popup appears with a circular reveal. Older versions set a grey
	 * background and show the popup at once.
	 */
	private void showPopoup()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			enterReveal();
		}
		else
		{
			layoutMenu2.setBackgroundColor(getResources().getColor(R.color.light_grey));
			layoutMenu.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The animated path hides the popup only when the animation ends; the older path hides it at
	 * once.
	 */
	private void hidePopup()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			exitReveal();
		}
		else
		{
			layoutMenu.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The reveal grows from a point 100 px left of the right edge, at the top edge, up to the
	 * larger of the width and height. Example: for a 1080×400 panel it starts at (980, 0) and
	 * expands to a radius of 1080.
	 */
	@SuppressLint("NewApi")
	void enterReveal()
	{
		// get the center for the clipping circle
		int cx = layoutMenu2.getMeasuredWidth() - 100;
		int cy = (layoutMenu2.getMeasuredHeight()/2);

		// get the final radius for the clipping circle
		int finalRadius = Math.max(layoutMenu2.getWidth(), layoutMenu2.getHeight());

		// create the animator for this view (the start radius is zero)
		Animator anim =
				ViewAnimationUtils.createCircularReveal(layoutMenu2, cx, 0, 0, finalRadius);
		anim.setDuration(500);

		// make the view visible and start the animation
		layoutMenu.setVisibility(View.VISIBLE);
		anim.start();
	}

	/**
	 * Shrinks the same circle from the panel width to 0. The popup stays visible, and can still
	 * take taps, until onAnimationEnd makes it invisible.
	 */
	@SuppressLint("NewApi")
	void exitReveal()
	{
		// get the center for the clipping circle
		int cx = layoutMenu2.getMeasuredWidth() - 100;
		int cy = (layoutMenu2.getMeasuredHeight()/2);

		// get the initial radius for the clipping circle
		int initialRadius = layoutMenu2.getWidth();

		// create the animation (the final radius is zero)
		Animator anim =
				ViewAnimationUtils.createCircularReveal(layoutMenu2, cx, 0, initialRadius, 0);
		anim.setDuration(500);

		// make the view invisible when the animation is done

		anim.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				super.onAnimationEnd(animation);
				layoutMenu.setVisibility(View.INVISIBLE);
			}
		});

		// start the animation
		anim.start();
	}


	/**
	 * A value of 2 opens the app's multi-pick action; any other value opens a PDF chooser limited
	 * to this app's package. Both are started on the activity, so their results reach the fragment
	 * only if forwarded, for example through activityResultValue.
	 */
	public void selectImageFromGallery(final int imageOrPDF)
	{
		if (imageOrPDF == PICK_FROM_GALLERY)
		{
			Intent multiImageIntent = new Intent("patientApp.ACTION_MULTIPLE_PICK");
			mActivity.startActivityForResult(multiImageIntent, PICK_FROM_GALLERY);
		}
		else
		{
			Intent pdfNavigationEvent = new Intent(Intent.ACTION_GET_CONTENT);
			pdfNavigationEvent.setType("application/pdf");
			pdfNavigationEvent.setPackage(getPackageName());
			mActivity.startActivityForResult(pdfNavigationEvent, PICK_PDF_DOCUMENT);
		}
	}

	/**
	 * While refreshing, the refresh item's action view becomes an indeterminate progress layout;
	 * otherwise the plain icon returns. It does nothing before the menu exists or if the item is
	 * missing.
	 */
	public void setRefreshActionButtonState(final boolean refreshing)
	{
		System.out.println("setRefreshActionButtonState::::");
		if (optionsMenu != null)
		{
			final MenuItem refreshItem = optionsMenu.findItem(R.id.refresh_menu);
			if (refreshItem != null)
			{
				System.out.println("refreshItem Not NULL::::");
				if (refreshing)
				{
					System.out.println("refreshing" + refreshing);
					refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
				}
				else
				{
					System.out.println("refreshing" + refreshing);
					refreshItem.setActionView(null);
				}
			}
		}
	}

	/**
	 * Uses imageFileName, mCurrentPhotoPath and attachmentType, which must be set before the call.
	 * Thumbnail and original names get prefixes, for example "a.jpg" becomes "thumb_a.jpg" and
	 * "original_a.jpg". The extension and the investigation ID depend on whether this is an image.
	 */
	private void insertPatientSelfImageIntoLocalDB(final Integer imageTypeTag, final String imageTagName)
	{
		ContentResolver contentResolver = mActivity.getContentResolver();
		try
		{
			MultiMediaVO multiMedia = new MultiMediaVO(0, 0, "", "", "", imageTagName, "Picture",
					GlobalConfig.currentPatientID, "thumb_" + imageFileName,
					"original_" + imageFileName, imageFileName, attachmentType.equals(attachmentTypeImage) ? "jpg" : "pdf",
					mCurrentPhotoPath, 0);
			multiMedia.setPatientSqlLiteVisitID(0);
			multiMedia
					.setImageUploadBy(ConstantDef.IMAGE_UPLOADED_BY_PATIENT_FLAG);
			multiMedia.setSelfFlag(imageTypeTag);

			multiMedia.setDateCreatedOn(new Date().getTime());
			multiMedia.setInvestigationID(attachmentType.equals(attachmentTypeImage) ? 86 : 1000);

			// PDFs have no image to shrink, so the bundled PDF icon is stored as PNG bytes for the
			// thumbnail.
			if (attachmentType.equals(attachmentTypePDF))
			{
				final Drawable d = getResources().getDrawable(R.drawable.pdf_icon);
				final Bitmap bmp = ((BitmapDrawable) d).getBitmap();
				final ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
				multiMedia.setThumbNailImageInByteFormat(stream.toByteArray());
			}
			// Persist Patient Record in Local SQLLite DB
			Long patientXrayRecordLocalSqlLiteID = db.persisitPtInvestigationResult(
					multiMedia, false);
			fetchPatientCaseSheetImages();
			showPatientImagesIntoList();
			// Scrolls past the last index so that the new item at the end comes into view.
			dataList.smoothScrollToPosition(imageArry.size() + 1);

			// Every stored item immediately requests an expedited sync. Any exception above shows
			// "Failed to load" and skips both the list refresh and the sync.
			if (GlobalConfig.currentPatientID != null && GlobalConfig.currentPatientID > 0)
			{
				TorvovelHospital = mAccountManager
						.getAccountsByType("com.torvovel.patientapp.services.sync")[0];
				Bundle bundle = new Bundle();
				bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
				bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
				bundle.putString("syncType", "SyncRequested");
				bundle.putString("module", "self_image_upload");
				bundle.putInt("ptid", GlobalConfig.currentPatientID);
				ContentResolver.requestSync(TorvovelHospital,
						"com.torvovel.patientapp.data.provider", bundle);
			}
			imageClicked = true;

		}
		catch (Exception e)
		{
			Toast.makeText(mActivity, "Failed to load", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		mActivity = getActivity().getParent();
		if(activity instanceof SharingActivity)
			selfUploadListListener = (onSelfUploadListListener)activity;
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		// Empties the shared list and invalidates the adapter so no detached view keeps stale
		// rows.
		if (adapter != null) {
			imageArry.clear();
			adapter.notifyDataSetInvalidated();
		}
		super.onDetach();
	}


	/**
	 * Started on the activity with TAKE_PICTURE, using a slide-in transition.
	 */
	private void openCustomCameraActivity()
	{
		Intent customCameraActivityIntent = new Intent(mActivity.getApplicationContext(),
				CustomCameraActivityKot.class);
		mActivity.startActivityForResult(customCameraActivityIntent, TAKE_PICTURE);
		mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Sends the copied file's path, type and name to the tag screen. Its tagged list comes back
	 * under request code 3.
	 */
	private void openImageTagActivity()
	{
		Intent intent = new Intent(mActivity, ImageTagActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("imagePath", mCurrentPhotoPath);
		bundle.putString("attachmentType", attachmentType);
		bundle.putString("imageName", imageFileName);
		intent.putExtras(bundle);
		mActivity.startActivityForResult(intent, 3);
	}

	/**
	 * The picked paths go to the multi-image tag screen with documentFlag "0", and the result also
	 * comes back under code 3.
	 */
	private void openMultiImageTagActivity(final String[] allPath)
	{
		Intent customCameraActivity = new Intent(getActivity().getApplicationContext(),
				CustomGalleryEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("documentFlag", "0");
		customCameraActivity.putExtras(bundle);
		customCameraActivity.putExtra("all_path", allPath);
		mActivity.startActivityForResult(customCameraActivity, 3);
	}

	/**
	 * Expects a serializable "imageTag" list of tagged items. For each item it sets the shared
	 * path and name fields, then stores it. Three items therefore mean three inserts, three list
	 * reloads and three sync requests.
	 */
	private void receivedReturnIntentResult(final int requestCode, final Intent data)
	{
		if (data == null)
			return;
		Bundle bundle = data.getExtras();
		@SuppressWarnings("unchecked")
		ArrayList<MultiMediaVO> multiMediaVO_Arr = (ArrayList<MultiMediaVO>) bundle.getSerializable("imageTag");
		if (multiMediaVO_Arr != null && multiMediaVO_Arr.size() > 0)
		{
			for (int index = 0; index < multiMediaVO_Arr.size(); index++)
			{
				MultiMediaVO multiMediaVO = multiMediaVO_Arr.get(index);
				mCurrentPhotoPath = multiMediaVO.getOriginalImagePath();
				imageFileName = multiMediaVO.getFileName();
				Integer imageTypeTag = multiMediaVO.getSelfFlag();
				String imageTagName = multiMediaVO.getTagName();
				insertPatientSelfImageIntoLocalDB(imageTypeTag, imageTagName);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		Log.e("", "onDestroy .... fragment");
		super.onDestroy();
	}

	/**
	 * Copies the picked file off the UI thread through Helper.getImageFromGallery, using document
	 * type 0 for images and 2 otherwise. The result is dropped when the returned path is empty or
	 * the literal "null". On success the file is added to the gallery and the tag screen is
	 * opened.
	 */
	private class SaveImage extends AsyncTask<Intent, Void, HashMap<String, String>>
	{
		ProgressDialog dialog;

		@Override
		protected void onPreExecute()
		{
			dialog = new ProgressDialog(mActivity);
			dialog.setMessage("processing...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected HashMap<String, String> doInBackground(Intent... params)
		{
			HashMap<String, String> hashMapResponse = null;
			int documentType = 0;
			if (!attachmentType.equals(attachmentTypeImage))
				documentType = 2;
			hashMapResponse = Helper.getImageFromGallery(params[0],
					mActivity, documentType);
			if (hashMapResponse != null)
			{
				// These fields are written here in the background. AsyncTask runs onPostExecute
				// after this returns, so openImageTagActivity sees the new values.
				mCurrentPhotoPath = hashMapResponse.get("imagePath");
				imageFileName = hashMapResponse.get("imageFileName");
				if (TextUtils.isEmpty(mCurrentPhotoPath)
						|| mCurrentPhotoPath.equalsIgnoreCase("null"))
				{
					hashMapResponse = null;
				}
				else
				{
					Helper.addImageIntoGallery(mCurrentPhotoPath, mActivity);
				}
			}
			return hashMapResponse;
		}

		@Override
		protected void onPostExecute(HashMap<String, String> result)
		{
			// The dialog is closed only if it is still showing.
			if (dialog.isShowing())// For avoiding error
				dialog.dismiss();
			if (result != null)
			{
				openImageTagActivity();
			}
			else
			{
				Toast.makeText(mActivity, "Please try again.",
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Activity request codes for the picker and the PDF chooser. Their values must match the
	 * numbers passed to selectImageFromGallery.
	 */
	final int PICK_FROM_GALLERY = 2;
	final int PICK_PDF_DOCUMENT = 4;
	String attachmentTypeImage = "image";
	String attachmentTypePDF = "pdf";
	/**
	 * Empty until a result handler sets it. insertPatientSelfImageIntoLocalDB and SaveImage
	 * compare it with the image type to choose how to treat the file.
	 */
	String attachmentType = "";
	onSelfUploadListListener selfUploadListListener;

	/**
	 * Receives the full grid list, checked and unchecked items alike, after every selection toggle
	 * in sharing mode.
	 */
	public interface onSelfUploadListListener
	{
		public void onSelfUploadListUpdated(ArrayList<MultiMediaVO> imageArry);
	}

	/**
	 * Public entry point for results that the host activity forwards, needed because screens here
	 * are launched on the activity. Gallery results go straight to the multi-image tag screen
	 * using the "all_path" paths.
	 */
	public void activityResultValue(final int requestCode, final int resultCode, final Intent data)
	{
		if (resultCode == Activity.RESULT_CANCELED)
			return;

		switch (requestCode)
		{
			case PICK_FROM_GALLERY:
				if (data != null)
				{
					attachmentType = attachmentTypeImage;
					String[] all_path = data.getStringArrayExtra("all_path");
					openMultiImageTagActivity(all_path);
				}
				break;
			case PICK_PDF_DOCUMENT:
				if (data != null)
				{
					attachmentType = attachmentTypePDF;
					new SaveImage().execute(data);
				}
				break;
			case TAKE_PICTURE:
				if (data != null)
				{
					attachmentType = attachmentTypeImage;
					receivedReturnIntentResult(0, data);
				}
				break;
			// result of the image tag screen
			case 3:
				if (data != null)
					receivedReturnIntentResult(TAKE_PICTURE, data);
				break;
		}
	}

	/**
	 * Remembered between calls so the permission chain, which resumes through asynchronous
	 * callbacks, knows which screen to open at the end.
	 */
	boolean isCamera;

	@TargetApi(Build.VERSION_CODES.M)
	private void callPermission(boolean isCamera) {
		this.isCamera = isCamera;
		boolean granted = true;

		granted = askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXST);
		if (!granted) return;

		if (granted) {
			granted = askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXST);
			if (!granted) return;
		}

		if (granted) {
			granted = askForPermission(Manifest.permission.CAMERA, CAMERA);
			if (!granted) return;
		}

		if (granted) {
			if (this.isCamera)
				openCustomCameraActivity();
			else
				selectImageFromGallery(PICK_FROM_GALLERY);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private boolean askForPermission(String permission, Integer requestCode) {
		if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
				ActivityCompat.requestPermissions(mActivity.getParent(),new String[]{permission},requestCode);
			} else {
				ActivityCompat.requestPermissions(mActivity.getParent(), new String[]{permission},requestCode);
			}
		} else {
			return true;
		}

		return false;
	}

	/**
	 * This public method is not the framework callback, so it runs only when called. Only the
	 * first result is checked. A denial shows a toast and ends the chain; each grant restarts
	 * callPermission for the next permission.
	 */
	public void onRequestPermissionsResults(int requestCode, String[] permissions, int[] grantResults)
	{
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			if (requestCode == WRITE_EXST)
			{
				callPermission(isCamera);
			}
			else if (requestCode == READ_EXST)
			{
				callPermission(isCamera);
			}
			else if (requestCode == CAMERA) {
				callPermission(isCamera);
				Toast.makeText(getActivity(), "Permission granted", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fixed package name used to limit the PDF chooser to this app.
	 */
	public String getPackageName() {
		return "com.torvovel.patientapp";
	}
}
