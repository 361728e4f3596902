/*
 * The onboarding slides shown before login: one page per StartopPageEntity, with its image and
 * caption, in the row_startup_view_pager layout. Every notifyDataSetChanged rebuilds the pages.
 * Subclasses supply changeStatusBarColor, through which the host recolours the status bar.
 */
package com.torvovel.patientapp.GalleryWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.StartopPageEntity;

import java.util.ArrayList;

public abstract class BlastPagerAdapter extends PagerAdapter {
    private final LayoutInflater layoutInflater;
    /**
     * Held by reference, so changes to this list show once notifyDataSetChanged is called.
     */
    private final ArrayList<StartopPageEntity> startopPageEntities;

    public BlastPagerAdapter(Context context, ArrayList<StartopPageEntity> startopPageEntities) {
        this.layoutInflater = LayoutInflater.from(context);
        this.startopPageEntities = startopPageEntities;
    }

    public abstract void changeStatusBarColor(int colorId);

    @Override
    public int getCount() {
        return startopPageEntities.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and then added by hand below. The pager needs the
        // returned object to be the view in the container, which isViewFromObject checks by
        // identity.
        View page = layoutInflater.inflate(R.layout.row_startup_view_pager, container, false);
        StartopPageEntity entity = startopPageEntities.get(position);
        ((ImageView) page.findViewById(R.id.img_icon)).setImageResource(entity.getImageId());
        ((TextView) page.findViewById(R.id.text_title)).setText(entity.getDetailValue());
        container.addView(page);
        return page;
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
        // Each page holds its own image and caption once built. Reporting every page as gone
        // forces them to be inflated again from the current entities, instead of staying stale.
        return POSITION_NONE;
    }
}
