/*
 * A page of the full-screen image gallery: a zoomable TouchImageView with a progress spinner over
 * it while the picture loads. Loading is done by an ImageLoadTask, which a subclass gives its own
 * doInBackground (where the picture comes from); the task shows the spinner, then puts the decoded
 * bitmap in the image view. mWidth and mHeight are the size the picture is decoded for.
 */
package com.torvovel.patientapp.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class UrlTouchImageView extends RelativeLayout {
    protected Context mContext;
    protected int mWidth;
    protected int mHeight;
    protected TouchImageView mImageView;
    protected ProgressBar mProgressBar;

    public UrlTouchImageView(Context context, int width, int height) {
        super(context);
        mContext = context;
        mWidth = width;
        mHeight = height;
        init();
    }

    public UrlTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        mImageView = new TouchImageView(mContext);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImageView.setVisibility(GONE);

        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mProgressBar, params);
    }

    public TouchImageView getImageView() {
        return mImageView;
    }

    /**
     * Drops the picture, so a recycled page shows nothing until its next load.
     */
    public void clearUrl() {
        mImageView.setImageBitmap(null);
        mImageView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Shows the loaded picture and hides the spinner; a null bitmap (a failed load) leaves the
     * page empty.
     */
    public void setBitmapImage(Bitmap bm) {
        mProgressBar.setVisibility(GONE);
        if (bm != null) {
            mImageView.setImageBitmap(bm);
            mImageView.setVisibility(VISIBLE);
        }
    }

    public abstract class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(VISIBLE);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            setBitmapImage(bitmap);
        }
    }
}
