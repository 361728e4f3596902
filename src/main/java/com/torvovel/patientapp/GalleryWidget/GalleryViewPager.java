/*
 * The pager of the full-screen image gallery. A drag pages only when the zoomed picture under the
 * finger has no more to show in that direction (TouchImageView reports this through
 * canScrollHorizontally, which ViewPager asks). A touch with two or more fingers is a pinch zoom
 * and is never taken for paging.
 */
package com.torvovel.patientapp.GalleryWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // ViewPager can lose track of a pointer when a pinch ends; the event is then left to
            // the page.
            return false;
        }
    }
}
