/*
 * Shows a zoomable image loaded from a local file path, and rebuilds that file from a database
 * thumbnail when it no longer exists. setUrl starts the inner task, which restores the file if
 * needed and then decodes and scales the bitmap in doInBackground.
 */
package com.torvovel.patientapp.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.ScalingUtilities;

import java.io.File;
import java.io.FileOutputStream;

public class FileTouchImageView extends UrlTouchImageView {

	public FileTouchImageView(Context context, int width, int height) {
		super(context, width, height);
	}

	public FileTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The url must be a file path; the task reads the arguments in this order, url then vo, and
	 * casts them.
	 */
	public void setUrl(String url, MultiMediaVO vo) {
		new FileTouchImageView.ImageLoadTask().execute(url, vo);
	}

	@Override
	public void clearUrl() {
		super.clearUrl();
	}

	@Override
	public void setBitmapImage(Bitmap bm) {
		super.setBitmapImage(bm);
	}

	public class ImageLoadTask extends UrlTouchImageView.ImageLoadTask {
		@Override
		protected Bitmap doInBackground(Object... objects) {
			String url = (String) objects[0];
			MultiMediaVO vo = (MultiMediaVO) objects[1];
			File f = null;
			try {
				f = new File(url);
				// Restore the thumbnail from the database when the file is missing
				if (!f.exists()) {
					// Bytes are looked up by the record's SQLite id; when none exist the file
					// stays missing and decoding below gets a nonexistent path.
					byte[] byteArray = DbHelper.getInstance(mContext).getThumbnailByteArray(vo.getSqlLiteID());
					if (byteArray != null) {
						Helper.getFolder(0);
						FileOutputStream fos = new FileOutputStream(f);
						try {
							fos.write(byteArray);
						} finally {
							fos.close();
						}
						// Points the record's thumbnail path at the restored file.
						vo.setThumbNailImagePath(f.getAbsolutePath());
					}
				}
			} catch (Exception e) {
				// A failed restore removes the partial file and is logged; decoding is still attempted.
				if (f != null) {
					f.delete();
				}
				e.printStackTrace();
			}
			return ScalingUtilities.decodeResource(url, mHeight, mWidth);
		} /* End of doInBackground method */
	} /* End of ImageLoadTask inner class */

}
