/*
 * A button that, when clicked, "booms": it dims the whole parent view with a BackgroundView and
 * shows its boom buttons stacked in the middle of it. Clicking a boom button or the dimmed
 * background "rebooms": the background fades back to transparent and is hidden. Each stage is
 * reported to the OnBoomListener; a boom or reboom that is still running ignores further clicks.
 */
package com.torvovel.patientapp.boombutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torvovel.patientapp.boombutton.BoomButtons.BoomButton;

import java.util.ArrayList;

/**
 * Runs a four-state cycle kept in boomState. boom() moves DidReboom to WillBoom, and the end of
 * the dim animation moves it to DidBoom; reboom() moves DidBoom to WillReboom, and the end of the
 * light animation moves it back to DidReboom. The button's own click calls boom(), while clicks on
 * boom buttons and onBackgroundClicked() lead to reboom(), so each entry point acts only in the
 * state it expects. The background view is built on the first boom and reused afterwards, and each
 * boom puts the buttons into a fresh column inside it.
 */
public class BoomMenuButton extends FrameLayout {
    /**
     * Length in milliseconds of both the dim and the light animation.
     */
    private static final long DURATION = 300;
    private int dimColor = Color.parseColor("#55000000");
    private OnBoomListener onBoomListener;
    private final ArrayList<BoomButton> boomButtons = new ArrayList<>();
    private BackgroundView background;
    /**
     * Starts at DidReboom so the first boom() passes its guard.
     */
    private BoomStateEnum boomState = BoomStateEnum.DidReboom;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boom();
            }
        });
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    public void addBoomButton(final BoomButton boomButton) {
        boomButtons.add(boomButton);
        boomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully shown menu reacts; clicks during either animation or after hiding
                // are ignored.
                if (boomState != BoomStateEnum.DidBoom) {
                    return;
                }
                if (onBoomListener != null) {
                    // Reported before reboom() is called, so onClicked always comes ahead of
                    // onBoomWillHide.
                    onBoomListener.onClicked(boomButton.getIndex(), boomButton);
                }
                reboom();
            }
        });
    }

    int getDimColor() {
        return dimColor;
    }


    /**
     * Precondition: the button has been added to a ViewGroup; while it is detached getParent()
     * gives null.
     */
    ViewGroup getParentView() {
        return (ViewGroup) getParent();
    }

    void onBackgroundClicked() {
        if (boomState != BoomStateEnum.DidBoom) {
            return;
        }
        if (onBoomListener != null) {
            onBoomListener.onBackgroundClick();
        }
        reboom();
    }

    public void boom() {
        if (boomState != BoomStateEnum.DidReboom) {
            return;
        }
        // Set before any other work so a second click during the dim animation is dropped by the
        // guard above.
        boomState = BoomStateEnum.WillBoom;
        if (onBoomListener != null) {
            onBoomListener.onBoomWillShow();
        }
        // The background is created once and only re-laid out on later booms.
        if (background == null) {
            background = new BackgroundView(getContext(), this);
        } else {
            background.reLayout(this);
        }
        // A new column per boom; the previous column was removed from the background by
        // removeAllViews in reboom, but it still holds the buttons.
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        for (BoomButton boomButton : boomButtons) {
            // A view can have only one parent, so each button is first detached from the old
            // column; otherwise addView would throw.
            if (boomButton.getParent() != null) {
                ((ViewGroup) boomButton.getParent()).removeView(boomButton);
            }
            column.addView(boomButton);
        }
        background.addView(column, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        background.dim(DURATION, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // DidBoom is reached only here, after the dim finishes, which also guarantees
                // background is set by the time reboom() passes its guard.
                boomState = BoomStateEnum.DidBoom;
                if (onBoomListener != null) {
                    onBoomListener.onBoomDidShow();
                }
            }
        });
    }

    public void reboom() {
        if (boomState != BoomStateEnum.DidBoom) {
            return;
        }
        boomState = BoomStateEnum.WillReboom;
        if (onBoomListener != null) {
            onBoomListener.onBoomWillHide();
        }
        background.light(DURATION, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the column and hiding the background wait for the fade to end, so the
                // buttons stay visible while it plays.
                background.removeAllViews();
                background.setVisibility(GONE);
                boomState = BoomStateEnum.DidReboom;
                if (onBoomListener != null) {
                    onBoomListener.onBoomDidHide();
                }
            }
        });
    }
}
