/*
 * Events of a boom menu button: a boom button was clicked, the dimmed background was clicked, and
 * the stages of showing (boom) and hiding (reboom) the buttons.
 */
package com.torvovel.patientapp.boombutton;

import com.torvovel.patientapp.boombutton.BoomButtons.BoomButton;

public interface OnBoomListener {
    void onClicked(int index, BoomButton boomButton);

    void onBackgroundClick();

    void onBoomWillShow();

    void onBoomWillHide();

    void onBoomDidShow();

    void onBoomDidHide();
}
