/*
 * Shows a list of MultiMediaVO items full screen in a swipeable pager. Tapping an item's download
 * goes through the adapter to downloadFile. If the file is already on the device, downloadFile
 * opens a video or PDF; if not, it starts a background download and shows a progress dialog.
 * Broadcast receivers, registered in onResume and removed in onPause, carry the finished path
 * back. imagePosition ties that path to the item that asked for it. Once any download finishes,
 * the back button returns RESULT_OK and the caller's parentPosition.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.torvovel.patientapp.GalleryWidget.FilePagerAdapter;
import com.torvovel.patientapp.GalleryWidget.GalleryViewPager;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.service.DownLoadOriginalImageFromServerService;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ShowFullImagePagerActivity extends Activity {

	private FilePagerAdapter adapter;
	private ArrayList<MultiMediaVO> imageArry = new ArrayList<MultiMediaVO>();
	private ImageView imgBackNavigation;
	/**
	 * Becomes true after the first finished download and is never reset, so every later back press
	 * reports RESULT_OK.
	 */
	private boolean isDownload = false;
	/**
	 * Static, so it is shared by all instances. It is loaded from the extras in onCreate and
	 * cleared on the first scroll event.
	 */
	public static boolean startFullImage;
	private ProgressDialog dialog;
	/**
	 * Index of the item whose download is pending. A second request made before the first finishes
	 * overwrites it, so the result is then applied to the newer item.
	 */
	private int imagePosition;
	private int pcsfStatus = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_full_image_pager);
		getIntent();
		Bundle bun = getIntent().getExtras();
		// Allow file:// URIs to be handed to other apps
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// imageArrayIndex defaults to 0. The pager list comes entirely from the "imageArray"
		// extra, which replaces the empty list the field was given.
		int imageArrayIndex = bun.getInt("imageArrayIndex", 0);
		startFullImage = bun.getBoolean("startFullImage", ConstantDef.TRUE_CONSTANT);
		imageArry = (ArrayList<MultiMediaVO>) bun.getSerializable("imageArray");

		imgBackNavigation = (ImageView) findViewById(R.id.img_back_navigation);
		imgBackNavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// parentPosition is copied back only when the caller supplied it. If nothing was
				// downloaded, no result is set before finishing.
				if (isDownload) {
					Intent intent = new Intent();
					if(getIntent().hasExtra("parentPosition")){
						intent.putExtra("parentPosition", getIntent().getStringExtra("parentPosition"));
					}
					setResult(Activity.RESULT_OK, intent);
				}
				ShowFullImagePagerActivity.this.finish();
			}
		});

		GalleryViewPager mViewPager = (GalleryViewPager) findViewById(R.id.view_pager);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				Log.e("", "onPageSelected");
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				Log.e("", "onPageScrolled");
				// Clears startFullImage on the first scroll callback; later callbacks leave it
				// false.
				if (startFullImage) {
					startFullImage = !startFullImage;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.e("", "onPageScrollStateChanged");
			}
		});
		// Passes the display size in pixels to the adapter.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();

		display.getSize(size);
		int width = size.x;
		int height = size.y;

		// The anonymous subclass sends the adapter's downloadImage requests to this activity's
		// downloadFile, along with the page position.
		adapter = new FilePagerAdapter(this, imageArry, width, height) {
			@Override
			public void downloadImage(MultiMediaVO multiMediaVO, int position) {
				downloadFile(multiMediaVO, position);
			}
		};
		mViewPager.setAdapter(adapter);
		// Keeps one page on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setCurrentItem(imageArrayIndex);
		// When downLoadFlag is true, the starting item is fetched or opened straight away, with no
		// tap needed.
		if(getIntent().hasExtra("downLoadFlag") && getIntent().getBooleanExtra("downLoadFlag", false)){
			downloadFile(imageArry.get(imageArrayIndex), imageArrayIndex);
		}

	}

	/**
	 * Chooses the local path and the type flag from the investigation ID. ID 86 uses flag 0; ID
	 * 1000 uses flag 2, and a tag of "ecg" calls getPath without a context; every other ID uses
	 * flag 1. The same flag goes to the download service, so an ID-85 item checks its path with
	 * flag 1 and downloads with flag 1. If the file already exists, ID 85 opens as video, ID 1000
	 * opens as a PDF, and other IDs do nothing here.
	 */
	private void downloadFile(MultiMediaVO multiMediaVO, int mPosition) {
		ContextWrapper cw = new ContextWrapper(this);
		File fileExists = null;
		imagePosition = mPosition;
		try {
			if(Integer.valueOf(86).equals(multiMediaVO.getInvestigationID())){
				fileExists = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 0, cw);
			}else if(Integer.valueOf(1000).equals(multiMediaVO.getInvestigationID())){
				if(multiMediaVO.getTagName().equalsIgnoreCase("ecg")){
					fileExists = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2);
				}else{
					fileExists = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2, cw);
				}
			}
			else{
				fileExists = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 1, cw);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!fileExists.exists()) {
			ConnectivityManager cm =
					(ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (Helper.isConnected(cm)) {
				if(Integer.valueOf(86).equals(multiMediaVO.getInvestigationID())){
					startDownLoadImageService(multiMediaVO.getSqlLiteID().toString(), multiMediaVO.getOrignalVideoId(), multiMediaVO.getOriginalPathFileName(), 0, multiMediaVO.getPatientID());
				}else if(Integer.valueOf(1000).equals(multiMediaVO.getInvestigationID())){
					startDownLoadImageService(multiMediaVO.getSqlLiteID().toString(), multiMediaVO.getOrignalVideoId(), multiMediaVO.getOriginalPathFileName(), 2, multiMediaVO.getPatientID());
				} else{
					startDownLoadImageService(multiMediaVO.getSqlLiteID().toString(), multiMediaVO.getOrignalVideoId(), multiMediaVO.getOriginalPathFileName(), 1, multiMediaVO.getPatientID());
				}
			} else {
				Toast.makeText(getApplicationContext(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
			}
		} else {
			if(Integer.valueOf(85).equals(multiMediaVO.getInvestigationID())) {
				displayVideo(Uri.fromFile(new File(fileExists.getAbsolutePath())));
			}else if(Integer.valueOf(1000).equals(multiMediaVO.getInvestigationID())){
				Helper.viewPDF(this, fileExists.getAbsolutePath());
			}
		}
	}

	/**
	 * The service receives its inputs as Bundle strings, with the flag as text (for example "2"),
	 * and patientID is unboxed into an int. The dialog text follows the flag: 1 shows the video
	 * message, 2 the PDF message, and anything else the image message. Because the dialog cannot
	 * be cancelled, only the receivers or onPause close it.
	 */
	private void startDownLoadImageService(String sqlLiteId, String originalVideoId, String originalPathFileName, int fileTypeFlag, Integer patientID) {
		Intent intent = new Intent(this, DownLoadOriginalImageFromServerService.class);
		Bundle bundle = new Bundle();
		bundle.putString("originalPathFileName", originalPathFileName);
		bundle.putString("originalVideoID", originalVideoId);
		bundle.putString("sqlLiteID", sqlLiteId);
		bundle.putString("file_type_flag", String.valueOf(fileTypeFlag));
		bundle.putInt("PatientId", patientID);
		if(getIntent().hasExtra("parentPosition")){
			bundle.putString("file_type_flag", String.valueOf(fileTypeFlag));
		}
		intent.putExtras(bundle);
		startService(intent);

		dialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
		if(fileTypeFlag==1){
			dialog.setMessage(getResources().getString(R.string.video_loading_msg));
		}
		else if(fileTypeFlag==2){
			dialog.setMessage(getResources().getString(R.string.pdf_loading_msg));
		}
		else {
			dialog.setMessage(getResources().getString(R.string.image_loading_msg));
		}
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Listens for the FetchPatientImages action but only prints a line.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("Within PATIENT_IMAGE_LOADING_BROADCAST_RECEIVER_INTENT_ACTION");

		}
	};

	/**
	 * Handles a finished download. It closes the dialog and stores the broadcast path on the item
	 * at imagePosition. It then redraws the pages and opens the file by investigation ID. Video
	 * plays from the broadcast path, while a PDF path is worked out again with the same "ecg" rule
	 * as downloadFile. An item with a null investigation ID is updated but not opened.
	 */
	private BroadcastReceiver receiverDownLoadImage = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			isDownload = true;
			if (dialog != null) {
				dialog.cancel();
			}
			ContextWrapper cw = new ContextWrapper(context);
			String originalImagePath = intent.getExtras().getString("originalImagePath");
			Log.e("BroadcastReceiver", "BroadcastReceiver PatientCaseSeet Image");
			MultiMediaVO multiMediaVO = imageArry.get(imagePosition);
			multiMediaVO.setOriginalFileType(originalImagePath);
			adapter.notifyDataSetChanged();
			if(multiMediaVO.getInvestigationID() != null) {
				if (multiMediaVO.getInvestigationID() == 85) {
					displayVideo(Uri.fromFile(new File(originalImagePath)));
				} else if(multiMediaVO.getInvestigationID() == 1000){
					try {
						File fileExists = null;
						if(multiMediaVO.getTagName().equalsIgnoreCase("ecg")){
							fileExists = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2);
						}else {
							fileExists = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2, cw);
						}
						Helper.viewPDF(ShowFullImagePagerActivity.this, fileExists.getAbsolutePath());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	private BroadcastReceiver fetchThumbnailReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			// getInt returns 0 when "progress" is missing. The dialog is dismissed only when the
			// value equals 105.
			Integer progress = extras.getInt("progress");
			if(dialog != null && progress == 105){
				dialog.dismiss();
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Each unregister matches a registration in onResume. Broadcasts sent while the activity
		// is paused are not received, and any dialog still showing is dismissed.
		unregisterReceiver(receiver);
		unregisterReceiver(receiverDownLoadImage);
		unregisterReceiver(fetchThumbnailReceiver);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/** Within FetchPatientImage Intent */
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.torvovel.EvMob.FetchPatientImages.CUSTOM_INTENT");
		// RECEIVER_NOT_EXPORTED limits each receiver to broadcasts from within this app.
		ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		/** Within Download DownLoadImage Intent */
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("com.torvovel.EvMob.PatientOriginalImages.CUSTOM_INTENT");
		ContextCompat.registerReceiver(this, receiverDownLoadImage, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);

		/** Within Progress Bar Intent */
		IntentFilter intentFilter3 = new IntentFilter();
		intentFilter3.addAction("com.torvovel.EvMob.FetchPatientImagesProgressBar.CUSTOM_INTENT");
		ContextCompat.registerReceiver(this, fetchThumbnailReceiver, intentFilter3, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

    private void displayVideo(Uri videoFilePath) {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(videoFilePath, "video/mp4");
		startActivity(i);
	}

	@Override
	public void onBackPressed() {
		// Sends the system back press through the on-screen back handler, so both ways of leaving
		// set the same result.
		imgBackNavigation.performClick();
	}
}
