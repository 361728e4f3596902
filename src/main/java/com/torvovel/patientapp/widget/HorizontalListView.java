/*
 * A list that lays its adapter's rows side by side from left to right, each as wide as it
 * measures and as tall as the list, and scrolls them sideways by drag and fling. All rows are
 * built when the adapter is set or its data changes; taps on a row go to the item click listener.
 */
package com.torvovel.patientapp.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private final OverScroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Horizontal offset kept here rather than in View's scrollX; onLayout applies it by shifting
     * every child left by this amount.
     */
    private int mScrollX = 0;
    /**
     * Set at the end of each onLayout; until the first layout it is 0, so maxScroll is 0 and
     * nothing scrolls.
     */
    private int mContentWidth = 0;
    private final int mTouchSlop;
    private float mDownX;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change rebuilds every row; unlike setAdapter, this keeps the current
            // mScrollX.
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling when a finger goes down; returning true lets the detector
                // go on to report scrolls and flings for this gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the rows left.
                scrollToX(mScrollX + Math.round(distanceX));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling (negative velocityX) must increase
                // the offset; the scroller is bounded to 0..maxScroll and advanced in
                // computeScroll.
                mScroller.fling(mScrollX, 0, Math.round(-velocityX), 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Hit test by x only; a child's index equals its adapter position because rebuild
                // adds one child per item in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts at the left edge.
        mScrollX = 0;
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // convertView is null, so every row is created anew on each rebuild.
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Added without a layout request per child; the single requestLayout below covers
                // them all.
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // A child's left already has mScrollX subtracted, so adding it back gives the row's
            // content position: a row at content x 300 with mScrollX 100 has left 200, and the
            // target 300 puts the row at the view's left edge, clamped to maxScroll.
            scrollToX(getChildAt(position).getLeft() + mScrollX);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children get exactly this height whatever their own height parameter says.
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed width is honoured; WRAP_CONTENT and MATCH_PARENT, being negative, both
            // measure unconstrained, so such a row gets its natural width.
            int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x - mScrollX, getPaddingTop(), x - mScrollX + child.getMeasuredWidth(), getPaddingTop() + height);
            x += child.getMeasuredWidth();
        }
        // Example: 10 px padding on each side and three 100 px rows give x = 310 and a content
        // width of 320; in a 200 px wide list maxScroll is then 120.
        mContentWidth = x + getPaddingRight();
    }

    private int maxScroll() {
        return Math.max(0, mContentWidth - getWidth());
    }

    private void scrollToX(int x) {
        // Layout is requested only when the clamped offset changes, so dragging past either end
        // triggers no pass.
        int target = Math.max(0, Math.min(x, maxScroll()));
        if (target != mScrollX) {
            mScrollX = target;
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame moves the offset and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Rows keep their own clicks; a sideways drag is taken over by the list.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The detector needs the down event to measure later moves, and once the drag is
            // intercepted the following events reach onTouchEvent instead of this method.
            mDownX = ev.getX();
            mGesture.onTouchEvent(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // For example, with a slop of 8 px a 9 px sideways move makes the list take the
            // gesture; vertical movement is not considered.
            return Math.abs(ev.getX() - mDownX) > mTouchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }
}
