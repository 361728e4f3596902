package com.torvovel.patientapp.boombutton;

import com.torvovel.patientapp.boombutton.BoomButtons.BoomButton;

/**
 * Gives every OnBoomListener callback an empty body, so a listener can extend it and override only
 * the events it needs.
 */
public class OnBoomListenerAdapter implements OnBoomListener {
    @Override
    public void onClicked(int index, BoomButton boomButton) {

    }

    @Override
    public void onBackgroundClick() {

    }

    @Override
    public void onBoomWillShow() {

    }

    @Override
    public void onBoomWillHide() {

    }

    @Override
    public void onBoomDidShow() {

    }

    @Override
    public void onBoomDidHide() {

    }
}
