/*
 * A touch listener that reports horizontal flings as onSwipeLeft and onSwipeRight. A subclass
 * overrides them and returns true when it consumed the swipe; the defaults return false, so other
 * touches and unhandled swipes still reach the view (scrolling, row clicks).
 */
package com.torvovel.patientapp.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

public class OnSwipeTouchListener implements View.OnTouchListener {
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // A plain layout does not take touches itself; it claims the down event here so that the
        // rest of the gesture, and so the fling, still comes to it. Lists keep their own handling.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !v.isClickable()
                && !(v instanceof AdapterView) && !(v instanceof RecyclerView)) {
            return true;
        }
        return handled;
    }

    public boolean onSwipeRight() {
        return false;
    }

    public boolean onSwipeLeft() {
        return false;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD
                    && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                return diffX > 0 ? onSwipeRight() : onSwipeLeft();
            }
            return false;
        }
    }
}
