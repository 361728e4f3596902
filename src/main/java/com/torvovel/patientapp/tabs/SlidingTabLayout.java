/*
 * A row of tabs for a ViewPager, one per page, titled by the adapter's getPageTitle. Tapping a tab
 * moves the pager; paging moves a coloured indicator under the tabs, following the swipe, and
 * scrolls the row to keep the selected tab in view. Tabs are inflated from a custom layout when
 * setCustomTabView is called, otherwise they are plain TextViews; with setDistributeEvenly the
 * tabs share the width equally.
 */
package com.torvovel.patientapp.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds a single TabStrip child: the strip owns the tab views and paints the indicator, while this
 * view only scrolls it.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Zero means no custom layout, so populateTabStrip builds default TextViews; otherwise the
     * title view is found in each inflated tab by mTabViewTextViewId.
     */
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private boolean mDistributeEvenly;
    private ViewPager mViewPager;
    private final TabStrip mTabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least this view's width, which lets the weighted
        // tabs of setDistributeEvenly share all of it.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Tabs are built only in setViewPager, so call this and setDistributeEvenly before it for them
     * to take effect.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * The first colour is used for the indicator under every tab.
     */
    public void setSelectedIndicatorColors(int... colors) {
        if (colors.length > 0) {
            mTabStrip.indicatorPaint.setColor(colors[0]);
            mTabStrip.invalidate();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears the old tabs before building tabs for the new pager; with a null pager the row
        // stays empty.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Example: swiping from page 2 towards 3 at positionOffset 0.25, with tab 2
                    // 120px wide, scrolls to tab 2's left plus 30px while the indicator sits a
                    // quarter of the way to tab 3.
                    mTabStrip.onPageScrolled(position, positionOffset);
                    View tab = mTabStrip.getChildAt(position);
                    int offset = tab != null ? Math.round(positionOffset * tab.getWidth()) : 0;
                    scrollToTab(position, offset);
                }

                @Override
                public void onPageSelected(int position) {
                    // Marks only the settled page's tab as selected, so state-list backgrounds or
                    // text colours on the tabs show it.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        mTabStrip.getChildAt(i).setSelected(i == position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        // With no adapter yet no tabs are built; setViewPager has to be called again once the
        // pager has one.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitle;
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                // If the custom layout has no view with that id, tabTitle is null and the tab
                // keeps whatever text its layout gives.
                tabTitle = tabView.findViewById(mTabViewTextViewId);
            } else {
                tabTitle = new TextView(getContext());
                tabTitle.setGravity(Gravity.CENTER);
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tabTitle.setTypeface(Typeface.DEFAULT_BOLD);
                // 16dp on every side, e.g. 32px at density 2.0.
                int pad = Math.round(16 * getResources().getDisplayMetrics().density);
                tabTitle.setPadding(pad, pad, pad, pad);
                tabView = tabTitle;
            }
            if (tabTitle != null) {
                tabTitle.setText(adapter.getPageTitle(i));
            }
            // Evenly: width 0 and weight 1 give each of n tabs 1/n of the strip; otherwise each
            // tab wraps its title and the row scrolls when they overflow.
            LinearLayout.LayoutParams lp = mDistributeEvenly
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Sets the starting selection, since onPageSelected fires only on later page changes.
            tabView.setSelected(i == mViewPager.getCurrentItem());
            mTabStrip.addView(tabView, lp);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            // Brings the current tab into view on attach, because no page-scroll event arrives
            // until the user pages.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Puts the tab's left edge, plus the swipe offset, at the row's left;
            // HorizontalScrollView clamps scrollTo to its content, so the last tabs stop at the
            // end.
            scrollTo(selectedChild.getLeft() + positionOffset, 0);
        }
    }

    /**
     * The tabs' row; it draws the indicator under the selected tab, sliding towards the next tab
     * as the pager is swiped.
     */
    private static class TabStrip extends LinearLayout {
        /**
         * Package-visible so setSelectedIndicatorColors can recolour it; white until then.
         */
        final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the indicator would never be
            // painted.
            setWillNotDraw(false);
            indicatorPaint.setColor(Color.WHITE);
            // 3dp tall, e.g. 9px at density 3.0.
            indicatorHeight = Math.round(3 * context.getResources().getDisplayMetrics().density);
        }

        void onPageScrolled(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Draws nothing before any tabs exist or when a remembered position is past the
            // current tab count after a rebuild.
            if (getChildCount() == 0 || selectedPosition >= getChildCount()) {
                return;
            }
            View selected = getChildAt(selectedPosition);
            float left = selected.getLeft();
            float right = selected.getRight();
            // Blends linearly towards the next tab: with offset 0.5, tab at 0–100 and next at
            // 100–260, the bar spans 50–180; the last tab has no next tab, so it never blends.
            if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
                View next = getChildAt(selectedPosition + 1);
                left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
                right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
            }
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
