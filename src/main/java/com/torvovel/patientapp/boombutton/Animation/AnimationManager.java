/*
 * Starts property animations for the boom menu: one int property of a target (such as a view's
 * backgroundColor) animated through the given values with the given evaluator, after a delay.
 */
package com.torvovel.patientapp.boombutton.Animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;

public class AnimationManager {
    private AnimationManager() {
    }

    public static ObjectAnimator animate(Object target, String property, long delay, long duration,
                                         TypeEvaluator evaluator, AnimatorListenerAdapter listener, int... values) {
        ObjectAnimator animator = ObjectAnimator.ofInt(target, property, values);
        animator.setEvaluator(evaluator);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }
}
