/*
 * A layout that answers a touch with a ripple: a translucent circle that grows from the touch
 * point until it covers the view, then fades. Clicks are handed to its click listener only when
 * the ripple has finished, so the ripple is seen before the click acts.
 */
package com.torvovel.patientapp.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {
    private static final long DURATION = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX, centerY, radius;
    private boolean rippling;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(Color.argb(60, 0, 0, 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The whole gesture is taken; the click is performed when the ripple ends.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !rippling) {
            centerX = event.getX();
            centerY = event.getY();
            startRipple();
        }
        return true;
    }

    private void startRipple() {
        rippling = true;
        float maxRadius = (float) Math.hypot(Math.max(centerX, getWidth() - centerX), Math.max(centerY, getHeight() - centerY));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, maxRadius);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                paint.setAlpha(Math.round(60 * (1f - animation.getAnimatedFraction() / 2f)));
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rippling = false;
                radius = 0;
                invalidate();
                performClick();
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (rippling) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
