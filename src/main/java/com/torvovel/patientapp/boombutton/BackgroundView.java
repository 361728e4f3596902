/*
 * A full-size overlay added to the boom menu button's parent view. It dims and restores the screen
 * by animating its background colour and sends clicks to bmb.onBackgroundClicked. reLayout resizes
 * it when the parent's size changes.
 */
package com.torvovel.patientapp.boombutton;

import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvovel.patientapp.boombutton.Animation.AnimationManager;

class BackgroundView extends FrameLayout {
    private int dimColor;
    protected BackgroundView(Context context, final BoomMenuButton bmb) {
        super(context);

        dimColor = bmb.getDimColor();

        ViewGroup parentView = bmb.getParentView();
        // Takes the parent's current size, which is 0 if the parent is not laid out yet; reLayout
        // copies the newer size later.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(parentView.getWidth(), parentView.getHeight());
        setLayoutParams(lp);
        setBackgroundColor(Color.TRANSPARENT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bmb.onBackgroundClicked();
            }
        });

        // With splitting off, a multi-finger touch goes to one child instead of being split across
        // several.
        setMotionEventSplittingEnabled(false);

        parentView.addView(this);
    }

    protected void reLayout(BoomMenuButton bmb) {
        ViewGroup parentView = bmb.getParentView();
        LayoutParams lp = (LayoutParams)getLayoutParams();
        lp.width = parentView.getWidth();
        lp.height = parentView.getHeight();
        setLayoutParams(lp);
    }

    protected void dim(long duration, AnimatorListenerAdapter listener) {
        // Shown first so the fade from transparent can be seen.
        setVisibility(VISIBLE);

        // ArgbEvaluator blends each colour channel separately, so the fade from transparent to
        // dimColor has no jumps.
        AnimationManager.animate(this, "backgroundColor", 0, duration, new ArgbEvaluator(), listener, Color.TRANSPARENT, dimColor);
    }

    protected void light(long duration, AnimatorListenerAdapter listener) {
        // Leaves the view visible; it only returns the colour to transparent.
        AnimationManager.animate(this, "backgroundColor", 0, duration, new ArgbEvaluator(), listener, dimColor, Color.TRANSPARENT);
    }
}
