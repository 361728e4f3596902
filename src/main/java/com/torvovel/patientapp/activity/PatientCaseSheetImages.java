/*
 * Shows a patient's doctor-uploaded case sheet images as a grid loaded from the local database,
 * and opens a tapped image full screen, downloading its original first when it is not stored
 * locally. Each onResume registers three broadcast receivers and sets the current patient in
 * GlobalConfig. It then uses the local image count and the last multimedia sync time to choose
 * between starting a thumbnail download service behind a progress dialog and showing the rows
 * already stored. The receivers reload the grid when images arrive or the service finishes, and
 * open an original once its download completes. Pull-to-refresh requests an account sync for the
 * multimedia module.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.TorvovelImageAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.service.DownLoadOriginalImageFromServerService;
import com.torvovel.patientapp.service.DownLoadPatientAllThumbNailService;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Receivers, the progress dialog and the menu spinner share this activity's fields, so every
 * update runs on the activity instance that registered the receivers.
 */
public class PatientCaseSheetImages extends Activity
{
    /**
     * Backing list for the grid; each fetch replaces it with a new list, and the adapter is
     * rebuilt around the new list.
     */
    ArrayList<MultiMediaVO> imageArry = new ArrayList<MultiMediaVO>();
    TorvovelImageAdapter adapter;
    private GridView dataList;

    // Database
    DbHelper db;
    
    ActionBar actionBar;
    
    private Menu optionsMenu;
    // Session Manager Class
    SessionManager session;
    
    // User Details from Session
    HashMap<String, String> user;
    
    /**
     * Read once in onCreate and reused by onResume and the progress receiver as the dialog
     * message.
     */
    private String imporintPatientThumbnailMsg;

    private String insertingPatientImageMsg;
    
    /**
     * Set to 0 in onCreate and only ever set to 1, in onResume, when the count query returns rows;
     * once 1 it stays 1 for this instance.
     */
    private int patientImageCount = 0;
    
    /**
     * Created only when the thumbnail service is running or being started; the progress receiver
     * checks it for null, so progress broadcasts that arrive without a dialog are ignored.
     */
    private ProgressDialog ringProgressDialog;
   
    /**
     * Zero means no multimedia sync is recorded for the patient; any positive value lets onResume
     * show local data instead of starting the download service.
     */
    private long lastSyncDateTime = 0;
    
    TextView patDetailsTxt;
    
 // Used for Account Sync
 	private AccountManager mAccountManager;
 	
 	private SwipeRefreshLayout mPullToRefreshLayout;
 	
 	/**
 	 * Static, so every instance shares it; it is reassigned on each pull-to-refresh.
 	 */
 	private static Account TorvovelHospital;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_casesheet_images);
        patDetailsTxt = (TextView) findViewById(R.id.patDetailsTxt);
        actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#01DFA5"));
        actionBar.setBackgroundDrawable(colorDrawable);
        dataList = (GridView) findViewById(R.id.list);        
        db = DbHelper.getInstance(this);
        imporintPatientThumbnailMsg = getString(R.string.importing_patient_thumbnails);
	    insertingPatientImageMsg = getString(R.string.inserting_patient_images_msg);
	    session = new SessionManager(getApplicationContext());
		user = session.getUserDetails();
		mAccountManager = AccountManager.get(this);
		// Title is the session's PtName value, a comma and a space, then its PtTorvovelID value.
		StringBuilder sb = new StringBuilder(user.get("PtName")).append(",").append(" ")
				.append(user.get("PtTorvovelID"));
		
        actionBar.setTitle(sb);
        patientImageCount = 0;
        // Now find the PullToRefreshLayout to setup
        
        mPullToRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.ptr_layout_for_patient_visit);
				
        
        mPullToRefreshLayout.setColorScheme(android.R.color.holo_blue_light, 
        		android.R.color.holo_green_light, 
        		android.R.color.holo_green_light, 
        		android.R.color.holo_red_light);
        
        
        // The indicator is cleared by a fixed 5000 ms timer, not when the requested sync finishes,
        // so it can stop before or after the sync does.
        mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		    public void onRefresh() {
		    	mPullToRefreshLayout.setRefreshing(true);
		    	
    			requestMultimediaSync();    			    			
    			Log.d("Swipe", "Refreshing Dataaaaaaaa");
		    	new Handler().postDelayed(new Runnable() {
		    		    @Override public void run() {
		    		    	mPullToRefreshLayout.setRefreshing(false);
		    		    	Log.d("Swipe", "refreshing doneeeeeeeeeeee");
		    		    }
		    		}, 5000); 
		    	
		    	
		    }
		});

    }

    private void fetchPatientCaseSheetImages()
    {
        // A fresh list is built rather than clearing the old one, so an adapter still holding the
        // previous list is not changed under it.
        imageArry = new ArrayList<MultiMediaVO>();
        // Reads GlobalConfig.currentPatientID, which onResume sets, so this must not run before
        // onResume has set it.
        List<MultiMediaVO>  patientImageSet = db.getPatientAllImages(GlobalConfig.currentPatientID, ConstantDef.IMAGE_UPLOADED_BY_DOCTOR_FLAG);
        Iterator<MultiMediaVO> iter = patientImageSet.iterator();
		while (iter.hasNext()) 
		{
			MultiMediaVO multiMediaVO = iter.next();
			imageArry.add(multiMediaVO);
		}        
    }
    
    /**
     * Builds a new adapter on each call and replaces the click listener. The grid's contents
     * follow whatever imageArry held at that moment.
     */
    private void showPatientImagesIntoList()
    {        
        adapter = new TorvovelImageAdapter(PatientCaseSheetImages.this, R.layout.evolkoimageadapter_list, imageArry);
        dataList.setAdapter(adapter);        
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                final MultiMediaVO multiMediaVO = adapter.getItem(position);
                try
                {
	                // When the original file is missing it is downloaded only if a connection
	                // exists; offline taps do nothing. After the download, receiverDownLoadImage
	                // opens the image rather than this handler.
	                File f = Helper.getPath(multiMediaVO.getOriginalPathFileName(), 0);	                
	                if(!f.exists()) // Downloading the image and store it to sd card
	                {
	                	boolean connected = false;
	                	ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        	    	connected = Helper.isConnected(con);
	        	    	if(connected==true)
	        	    	{
	        	    		startDownLoadImageService(multiMediaVO.getSqlLiteID().toString(), multiMediaVO.getOrignalVideoId(),multiMediaVO.getOriginalPathFileName());
	        	    	}
	                }
	                else
	    	            {
	    	                setPic(f.getAbsolutePath());
	    	            }
                } catch (Exception e)
                {
                    // Any failure while resolving or opening the image is printed and dropped, so
                    // a bad row never closes the activity.
                    e.printStackTrace();
                }                
                
            }
        });
        
    }    
       

    /**
     * Hands the service the row id, the remote id and the target file name under the keys
     * originalPathFileName, originalVideoID and sqlLiteID.
     */
    private void startDownLoadImageService(String multiMediaID, String originalVideoID,String originalPathFileName)
    {
        Intent intent = new Intent(this, DownLoadOriginalImageFromServerService.class);
		Bundle b = new Bundle();
		b.putString("originalPathFileName", originalPathFileName);
		b.putString("originalVideoID", originalVideoID);
		b.putString("sqlLiteID", multiMediaID);
		intent.putExtras(b);
		startService(intent);
    }
    
    /**
     * Opens ShowFullImageActivity with the absolute path in the imagePath extra; used for files
     * already on disk and for freshly downloaded ones.
     */
    private void setPic(String filepath)
    {
        /*
         * Photo on Full Screen Code
         */
    	Intent startAnotherActivity = new Intent(PatientCaseSheetImages.this, ShowFullImageActivity.class);
		startAnotherActivity.putExtra("imagePath", filepath);		
		startActivity(startAnotherActivity);
    }

    /**
     * On the FetchPatientImages broadcast, reloads the rows from the database and rebuilds the
     * grid.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            System.out.println("Within PATIENT_IMAGE_LOADING_BROADCAST_RECEIVER_INTENT_ACTION");
            fetchPatientCaseSheetImages();  
            
            showPatientImagesIntoList();            
            
        }
    };

    private BroadcastReceiver receiverDownLoadImage = new BroadcastReceiver()
	{
		
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Bundle b = intent.getExtras();
			// The path comes from the broadcast's originalImagePath extra and is opened without
			// checking that the file exists.
			String imagePath = b.getString("originalImagePath");			
			setPic(imagePath);
		}
	};
	
    /**
     * Maps the service's progress value onto the dialog. For example, 40 sets the importing
     * message and a bar at 40. 101 sets that message and then overwrites it with the configuring
     * text and item count. 105 reloads the grid, fills the bar to 100 and dismisses the dialog.
     */
    private BroadcastReceiver fetchThumbnailReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Bundle b = intent.getExtras();
            Integer progress = b.getInt("progress");
            if (ringProgressDialog != null && progress.intValue() > -1)
            {
                ringProgressDialog.setMessage(imporintPatientThumbnailMsg);
            }
            if (ringProgressDialog != null && progress.intValue() < 100)
            {
                ringProgressDialog.setProgress(progress);
            }
            if (ringProgressDialog != null && progress.intValue() == 101)
            {
                int totalNumberofDownLoadedItem = b.getInt("totalNumberofDownLoadedItem");
                ringProgressDialog.setMessage("Configuring " + totalNumberofDownLoadedItem + insertingPatientImageMsg);
            }
            if (ringProgressDialog != null && progress.intValue() == 105)
            {
            	// Clearing the menu spinner together with the reload keeps the action bar in step
            	// with the dialog.
            	setRefreshActionButtonState(false);
                fetchPatientCaseSheetImages();
                showPatientImagesIntoList();
                dataList.setVisibility(View.VISIBLE);
                ringProgressDialog.setProgress(100);
                ringProgressDialog.dismiss();
            }
        }
    };

    @Override
    protected void onResume()
    {
        // Receivers are registered as not exported, so only broadcasts from this app reach them.
        // Each registration here is paired with an unregister in onPause.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torvovel.EvMob.FetchPatientImages.CUSTOM_INTENT");
        ContextCompat.registerReceiver(this, this.receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        
        IntentFilter intentFilterDownLoadImage = new IntentFilter();
        intentFilterDownLoadImage.addAction("com.torvovel.EvMob.PatientOriginalImages.CUSTOM_INTENT");
		ContextCompat.registerReceiver(this, this.receiverDownLoadImage, intentFilterDownLoadImage, ContextCompat.RECEIVER_NOT_EXPORTED);
		
		// For Fetching All Thumb Nails When Patient Start
        IntentFilter fetchPatientThumbNailInfoProgressIntentFilter = new IntentFilter();
        fetchPatientThumbNailInfoProgressIntentFilter.addAction("com.torvovel.EvMob.FetchPatientImagesProgressBar.CUSTOM_INTENT");
        ContextCompat.registerReceiver(this, this.fetchThumbnailReceiver, fetchPatientThumbNailInfoProgressIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // These globals are read later by the fetch and by the service start, so they are set
        // before either runs.
        GlobalConfig.currentPatientID = Integer.parseInt(user.get("PtID"));
        GlobalConfig.torvovelID = Integer.parseInt(user.get("PtTorvovelID"));
        GlobalConfig.patientName = user.get("PtName");
        
        /*
         * The flow is when user first time login the app
         * Check if the currentPatientImage exists or not. if not then start DownLoadPatientAllThumbNailService service 
         * to fetch all image meta data(only thumbnail and other info)
         * and if already image meta data exists, it will not start service. and simply fetch image meta and move forward
         */
        Cursor cursorImgCount = db.getCountForPatientImages(GlobalConfig.currentPatientID, ConstantDef.IMAGE_UPLOADED_BY_DOCTOR_FLAG);        
		if(cursorImgCount!=null && cursorImgCount.getCount() > 0 )
		{
			patientImageCount = 1;
		}
		if(cursorImgCount!=null)
			cursorImgCount.close();
		
		// If the service is already running, for example when the activity is recreated during a
		// download, a new dialog is attached so later progress broadcasts are shown again.
		if(isPatientAllThumbNailServiceAlreadyRunning())
		{
			if(ringProgressDialog!=null)
				ringProgressDialog.dismiss();
			ringProgressDialog = new ProgressDialog(this);
			setRefreshActionButtonState(true);
			Helper.setProgressBarStage(ringProgressDialog, imporintPatientThumbnailMsg);
		} 		
		
		if(GlobalConfig.currentPatientID!=null && GlobalConfig.currentPatientID.intValue()> 0)
		{
			// Last sync time of the multimedia module
			lastSyncDateTime = db.getLastSyncDateTimeFromSyncDataAndTimeRecord(GlobalConfig.currentPatientID, "multiMediaModule");
				
		}
		
		// If no  image meta data exists and Patient ID exist and service is not running Only then Service should tart 
		if(patientImageCount==0 && GlobalConfig.currentPatientID.intValue() > 0 && !isPatientAllThumbNailServiceAlreadyRunning() && lastSyncDateTime==0)
		{
			setRefreshActionButtonState(true);
			startPatientImageDownLoadingService();
		}
		// Any dialog is dismissed once local data exists, even one just attached to a running
		// service.
		if(patientImageCount==1 || lastSyncDateTime > 0)			// if local DB Has Values Then Hide the Progress Dialog
		{
			if(ringProgressDialog!=null)
				ringProgressDialog.dismiss();	
		}
		if(patientImageCount==1 || lastSyncDateTime > 0)			// if local DB Has Values
		{
			fetchPatientCaseSheetImages();
	        
	        showPatientImagesIntoList(); 
	        dataList.setVisibility(View.VISIBLE);
	        setRefreshActionButtonState(false);
        }
       
        // The superclass call comes last, after the receivers and the grid are already set up.
        super.onResume();
    }

    /**
     * The dialog is created before the service starts, so the earliest progress broadcast finds it
     * non-null.
     */
    private void startPatientImageDownLoadingService()
    {
    	ringProgressDialog = new ProgressDialog(this);
        Helper.setProgressBarStage(ringProgressDialog, imporintPatientThumbnailMsg);
		Intent intent = new Intent(getBaseContext(), DownLoadPatientAllThumbNailService.class);
		Bundle b = new Bundle();
		b.putInt("patientID", GlobalConfig.currentPatientID);		
		intent.putExtras(b);
		getBaseContext().startService(intent);
    }

    @Override
    protected void onPause()
    {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // these three calls must stay matched with the registrations in onResume.
        this.unregisterReceiver(this.receiver);
        this.unregisterReceiver(this.receiverDownLoadImage);
        this.unregisterReceiver(this.fetchThumbnailReceiver);
        super.onPause();
    }
    
    /**
     * The running service is matched by its fully qualified class name as a string, so this must
     * change if the service class is renamed or moved.
     */
    private boolean isPatientAllThumbNailServiceAlreadyRunning()
	{
		
		String serviceName = "com.torvovel.patientapp.service.DownLoadPatientAllThumbNailService";
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		return Helper.isServiceRunning(manager, serviceName);
	}

	public void requestMultimediaSync() 
	{
			// Uses the first account of the sync type that AccountManager returns.
			Account[] accounts = mAccountManager
			.getAccountsByType("com.torvovel.patientapp.services.sync");
			if(accounts.length == 0)
				return;
			TorvovelHospital = accounts[0];		
			
			Bundle b = new Bundle();
			// The force and expedited flags ask for the sync to run now. The other extras name the
			// patient, the module and the request type for the sync run.
			b.putBoolean("force", true);
			b.putBoolean("expedited", true);			
			b.putInt("patientID", GlobalConfig.currentPatientID);
			b.putString("module", "MultiMedia");
			b.putString("syncType", "SyncRequested");
			
			ContentResolver.requestSync(TorvovelHospital, "com.torvovel.patientapp.data.provider", b);
	}
    
	/*
	 *Code Related With Refresh Button into action bar Start From here
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		System.out.println("onCreateOptionsMenu::::");
		// The menu is kept so setRefreshActionButtonState can act later. onResume may run before
		// the menu exists, so the running-service check is repeated here to show the spinner.
		this.optionsMenu = menu;
		MenuInflater menuInflater = getMenuInflater();
		
		menuInflater.inflate(R.menu.refresh_menu, menu);
		
		if(isPatientAllThumbNailServiceAlreadyRunning())
		{
			setRefreshActionButtonState(true);
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Does nothing until the menu exists or if it has no refresh item. true swaps in the
	 * indeterminate progress layout as the item's action view, and false removes it.
	 */
	public void setRefreshActionButtonState(boolean refreshing) 
	{
		
		System.out.println("setRefreshActionButtonState::::");
		if(this.optionsMenu!=null)
		{
			MenuItem refreshItem = this.optionsMenu.findItem(R.id.refresh_menu);
			
			if (refreshItem != null) {
				System.out.println("refreshItem Not NULL::::");
				if (refreshing) {
					System.out.println("refreshing"+refreshing);
					refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
				} else {
					System.out.println("refreshing"+refreshing);
					refreshItem.setActionView(null);
				}
			}
		}
	}
}
