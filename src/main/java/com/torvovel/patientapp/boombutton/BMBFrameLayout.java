/*
 * A FrameLayout that merges repeated layout requests: after the first requestLayout, later calls
 * are dropped until onLayout runs and clears the flag.
 */
package com.torvovel.patientapp.boombutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

class BMBFrameLayout extends FrameLayout {
    private boolean requestLayoutNotFinish = false;

    public BMBFrameLayout(Context context) {
        super(context);
    }

    public BMBFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BMBFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestLayout() {
        // The flag #requestLayoutNotFinish avoids too many #requestLayout calls.
        //
        // Finish #requestLayout if this method has been called before #onLayout is called.
        if (requestLayoutNotFinish)
            return;

        requestLayoutNotFinish = true;

        super.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The flag is cleared only after super.onLayout, so requests made during this pass are
        // still dropped.
        super.onLayout(changed, left, top, right, bottom);

        // Ready to accept the message which requesting new layout
        requestLayoutNotFinish = false;
    }
}
