/*
 * Shows the media files of one lab order in a full-screen swipeable GalleryViewPager, with a
 * thumbnail Gallery strip kept in sync. The list of MultiMediaVO records comes from DbHelper,
 * queried by labOrderId and patientId. The pager and the strip share that list, the imagePosition
 * index and each item's selected flag. When the pager adapter calls downloadImage for an item
 * whose original file is not on disk, GetOrigionalImage fetches it from the server, saves it and
 * refreshes both adapters. onCreate must run parseBundle before initVar, because the ids feed the
 * database query, and initView before initVar, because initVar wires adapters into those views.
 */
package com.torvovel.patientapp.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.torvovel.patientapp.GalleryWidget.GalleryViewPager;
import com.torvovel.patientapp.GalleryWidget.LabReportFilePagerAdapter;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.TouchView.TouchImageView;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.HttpConnectionClass;
import com.torvovel.patientapp.utils.ScalingUtilities;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ViewPagerForLabReport extends Activity {

    private ActionBar mActionBar;
    private List<MultiMediaVO> multiMediaList;
    private GalleryViewPager viewPager;
    private Gallery gallery;
    private TouchImageView imageView;
    /**
     * Index of the item on show, shared by the pager, the gallery and the download callback. It
     * starts at the "image_position" extra, or 0 when that is absent, and must fall inside the
     * list or the first get call throws.
     */
    private int imagePosition = 0;
    private LabReportFilePagerAdapter mLabReportFilePagerAdapter;
    /**
     * Screen size in pixels, filled in initVar. It goes to the pager adapter, and gallery
     * thumbnails are decoded at width/3.
     */
    private int width, height;
    private GalleryImageAdapter galleryImageAdapter;
    private DownloadManager downloadManager;
    private long downloadReference;
    private RelativeLayout galleryLayout;
    private LinearLayout lv_expand_parent;
    private DbHelper dbConnector = null;
    private int patientId;
    private int labOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image_lab_report);
        parseBundle();
        setActionBar();
        initView();
        initVar();
    }

    private void parseBundle() {
        // A placeholder only. initVar replaces it with the database result.
        multiMediaList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("image_position")) {
                imagePosition = extras.getInt("image_position");
            }
            if (extras.containsKey("patientId")) {
                patientId = extras.getInt("patientId");
            }
            if (extras.containsKey("lab_order_id")) {
                labOrderId = extras.getInt("lab_order_id");
            }

        }
    }

    private void setActionBar() {
        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.app_theme_color)));
            // The title takes the form "name age/sex", built from the GlobalConfig patient fields.
            String patientName = GlobalConfig.patientName + " " + GlobalConfig.pateintAge + "/" + GlobalConfig.patientSex;
            mActionBar.setTitle(patientName);
        }
    }

    private void initView() {
        viewPager = (GalleryViewPager) findViewById(R.id.pager);
        viewPager.setDuplicateParentStateEnabled(false);
        // ViewPager raises any limit below 1 to 1, so one page on each side is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        gallery = (Gallery) findViewById(R.id.gallery1);
        imageView = (TouchImageView) findViewById(R.id.full_image_view);
        // The pager shows the images, so this zoomable view stays hidden.
        imageView.setVisibility(View.GONE);
        galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
    }

    private void initVar() {
        dbConnector = DbHelper.getInstance(this);
        Display display = ((WindowManager) this.getSystemService(this.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        width = point.x;
        height = point.y;


        multiMediaList = new ArrayList<>();
        multiMediaList = dbConnector.getMultimediaDataOfLabReport(labOrderId, true, patientId);
        mLabReportFilePagerAdapter = new LabReportFilePagerAdapter(this, multiMediaList, width, height) {
            @Override
            public void downloadImage(MultiMediaVO mMultimediaVO, int position) {
                imagePosition = position;
                File file = Helper.getFolder(3);
                String orginalImageName = "original_" + mMultimediaVO.getThumbNailImagePath();
                File orFile = new File(file, orginalImageName);
                if (!orFile.exists()) {
                    ConnectivityManager cm = (ConnectivityManager) ViewPagerForLabReport.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (Helper.isConnected(cm))
                        new GetOrigionalImage().execute(mMultimediaVO.getOrignalVideoId(), mMultimediaVO.getThumbNailImagePath());
                    else
                        Helper.showNoInternet(ViewPagerForLabReport.this);
                }
            }
        };

        viewPager.setAdapter(mLabReportFilePagerAdapter);

        galleryImageAdapter = new GalleryImageAdapter(this);
        gallery.setSpacing(10);
        gallery.setAdapter(galleryImageAdapter);
        gallery.setCallbackDuringFling(false);

        // Both views start on the same index before their listeners are attached.
        viewPager.setCurrentItem(imagePosition);
        gallery.setSelection(imagePosition);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Moves the selected flag from the old index to the new one and redraws the strip,
                // then moves the pager. The pager fires onPageSelected with that same index, which
                // repeats the same state, so the two listeners agree rather than drift.
                multiMediaList.get(imagePosition).setSelected(false);
                imagePosition = position;
                multiMediaList.get(imagePosition).setSelected(true);
                galleryImageAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(imagePosition);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the gallery listener. A swipe moves the flag, redraws the thumbnails and
                // scrolls the strip to the page.
                multiMediaList.get(imagePosition).setSelected(false);
                imagePosition = position;
                multiMediaList.get(imagePosition).setSelected(true);
                galleryImageAdapter.notifyDataSetChanged();
                gallery.setSelection(imagePosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The progress dialog opens on the UI thread in onPreExecute. The network request and file
     * writes run in doInBackground. onPostExecute closes the dialog and refreshes the views on the
     * UI thread.
     */
    private class GetOrigionalImage extends AsyncTask<String, Void, Void> {
        ProgressDialog mProgressDialog;
        boolean downloadFailed;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(ViewPagerForLabReport.this);
            mProgressDialog.setMessage("Downloading Image...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {

            String originalImageID = strings[0];
            String imageName = strings[1];
            JsonObject jsonObject = new JsonObject();
            // The request body is a JSON object whose only property is "original_image_id".
            jsonObject.addProperty("original_image_id", originalImageID);
            try {
                String action = "https://server.example/RestEasy/multimediaServices/downLoadOriginalImage";
                // The response bytes are written as "original_<name>" in folder 3, the same name
                // downloadImage checks. The absolute path is then registered through
                // Helper.addImageIntoGallery. Any exception, including one from an empty response,
                // is printed and recorded, so onPostExecute still runs and tells the user.
                ByteArrayOutputStream bEcgRecord = HttpConnectionClass.serverResponseInByteArray(jsonObject.toString(), action, getBaseContext(), null, null);
                String orginalImageName = "original_" + imageName;
                Helper.createThumbNailForLabReport(orginalImageName, bEcgRecord.toByteArray(), 3);
                File file = Helper.getFolder(3);
                orginalImageName = new File(file, orginalImageName).getAbsolutePath();
                Helper.addImageIntoGallery(orginalImageName, ViewPagerForLabReport.this);
            } catch (Exception e) {
                e.printStackTrace();
                downloadFailed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Closes the dialog only if it is still showing.
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (downloadFailed)
                Toast.makeText(ViewPagerForLabReport.this, "Unable to download image", Toast.LENGTH_SHORT).show();
            // Both adapters are told to redraw, so their views are rebuilt after a successful
            // download can have written the file.
            mLabReportFilePagerAdapter.notifyDataSetChanged();
            galleryImageAdapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Reads the activity's multiMediaList directly, so its count and items always follow the list
     * that initVar set.
     */
    public class GalleryImageAdapter extends BaseAdapter {
        private Context mContext;
        ScalingUtilities scalingUtilities;

        public GalleryImageAdapter(Context c) {
            mContext = c;
            scalingUtilities = new ScalingUtilities();
        }

        public int getCount() {
            return multiMediaList.size();
        }

        public Object getItem(int position) {
            return multiMediaList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a new 150x150 px ImageView on every call, ignoring convertView. The image comes
         * from "thumb_" plus the path in folder 3. An existing file is loaded at once. If the file
         * is missing but the record holds non-empty thumbnail bytes, those bytes are written first
         * and then loaded. Otherwise the X-ray placeholder is shown. On a 1080 px wide screen the
         * bitmap is decoded at a 360 px target.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            MultiMediaVO mMultimediaVO = multiMediaList.get(position);
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new Gallery.LayoutParams(150, 150));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(2, 2, 2, 2);

            try {
                File file = Helper.getFolder(3);
                String thumbnailImage = "thumb_" + mMultimediaVO.getThumbNailImagePath();
                File mFile = new File(file, thumbnailImage);
                if (!mFile.exists()) {
                    if (mMultimediaVO.getThumbNailImageInByteFormat() != null && mMultimediaVO.getThumbNailImageInByteFormat().length != 0) {
                        try {
                            Helper.createThumbNailForLabReport(thumbnailImage, mMultimediaVO.getThumbNailImageInByteFormat(), 3);
                            scalingUtilities.loadBitmap(mFile.getAbsolutePath(), imageView, width / 3, width / 3, mMultimediaVO, ViewPagerForLabReport.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        imageView.setImageResource(R.drawable.ic_xray_test);
                    }
                } else {
                    scalingUtilities.loadBitmap(mFile.getAbsolutePath(), imageView, width / 3, width / 3, mMultimediaVO, ViewPagerForLabReport.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return imageView;
        }
    }

}
