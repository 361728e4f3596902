/*
 * The full-screen pager over a lab order's images: each page is a zoomable FileTouchImageView of
 * the original ("original_" + name in the lab report folder) when it is on the device, otherwise
 * of its thumbnail ("thumb_" + name). When a page whose original is missing becomes the current
 * page, the item and its position go once to the abstract downloadImage; the host fetches the
 * original and calls notifyDataSetChanged, which rebuilds every page.
 */
package com.torvovel.patientapp.GalleryWidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.torvovel.patientapp.TouchView.FileTouchImageView;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.utils.Helper;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class LabReportFilePagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<MultiMediaVO> mItems;
    private final int mWidth;
    private final int mHeight;
    /**
     * Positions already handed to downloadImage, so a rebuilt page does not ask again.
     */
    private final Set<Integer> requested = new HashSet<>();

    public LabReportFilePagerAdapter(Context context, List<MultiMediaVO> items, int width, int height) {
        mContext = context;
        mItems = items;
        mWidth = width;
        mHeight = height;
    }

    public abstract void downloadImage(MultiMediaVO mMultimediaVO, int position);

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    private File labReportFile(String prefix, MultiMediaVO vo) {
        return new File(Helper.getFolder(3), prefix + vo.getThumbNailImagePath());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MultiMediaVO vo = mItems.get(position);
        FileTouchImageView page = new FileTouchImageView(mContext, mWidth, mHeight);
        File original = labReportFile("original_", vo);
        page.setUrl((original.exists() ? original : labReportFile("thumb_", vo)).getAbsolutePath(), vo);
        container.addView(page);
        return page;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        MultiMediaVO vo = mItems.get(position);
        if (!labReportFile("original_", vo).exists() && requested.add(position)) {
            downloadImage(vo, position);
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
