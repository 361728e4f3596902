/*
 * The full-screen pager over a list of MultiMediaVO: each page is a zoomable FileTouchImageView of
 * the item's picture, the downloaded original when it is on the device, otherwise its thumbnail
 * (restored from the database when the file is gone). A video (investigation 85), a report
 * (1000) or an image whose original is not on the device also shows a button that hands the item
 * and its position to the abstract downloadImage; the host opens the file or downloads it, stores
 * the downloaded path in the item's originalFileType and calls notifyDataSetChanged, which
 * rebuilds every page.
 */
package com.torvovel.patientapp.GalleryWidget;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.torvovel.patientapp.TouchView.FileTouchImageView;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.utils.Helper;

import java.io.File;
import java.util.ArrayList;

public abstract class FilePagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final ArrayList<MultiMediaVO> mItems;
    private final int mWidth;
    private final int mHeight;

    public FilePagerAdapter(Context context, ArrayList<MultiMediaVO> items, int width, int height) {
        mContext = context;
        mItems = items;
        mWidth = width;
        mHeight = height;
    }

    public abstract void downloadImage(MultiMediaVO multiMediaVO, int position);

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final MultiMediaVO vo = mItems.get(position);
        FrameLayout page = new FrameLayout(mContext);
        FileTouchImageView imageView = new FileTouchImageView(mContext, mWidth, mHeight);
        page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        File original = originalFile(vo);
        boolean isImage = vo.getInvestigationID() == null || (vo.getInvestigationID() != 85 && vo.getInvestigationID() != 1000);
        if (isImage && original != null) {
            imageView.setUrl(original.getAbsolutePath(), vo);
        } else if (!TextUtils.isEmpty(vo.getThumbNailImagePath())) {
            imageView.setUrl(vo.getThumbNailImagePath(), vo);
        } else {
            imageView.setBitmapImage(null);
        }

        if (!isImage || original == null) {
            ImageView action = new ImageView(mContext);
            action.setImageResource(!isImage && vo.getInvestigationID() == 85 ? android.R.drawable.ic_media_play
                    : android.R.drawable.stat_sys_download);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadImage(vo, position);
                }
            });
            int size = Math.round(64 * mContext.getResources().getDisplayMetrics().density);
            page.addView(action, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        container.addView(page);
        return page;
    }

    /**
     * The item's original on the device: the path stored after a download, or its file in the
     * app's folder of its kind (image, video or report); null when neither exists.
     */
    private File originalFile(MultiMediaVO vo) {
        if (!TextUtils.isEmpty(vo.getOriginalFileType()) && new File(vo.getOriginalFileType()).exists()) {
            return new File(vo.getOriginalFileType());
        }
        if (TextUtils.isEmpty(vo.getOriginalPathFileName())) {
            return null;
        }
        int kind = vo.getInvestigationID() == null ? 0 : vo.getInvestigationID() == 85 ? 1 : vo.getInvestigationID() == 1000 ? 2 : 0;
        try {
            File file = Helper.getPath(vo.getOriginalPathFileName(), kind, new ContextWrapper(mContext));
            return file != null && file.exists() ? file : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
