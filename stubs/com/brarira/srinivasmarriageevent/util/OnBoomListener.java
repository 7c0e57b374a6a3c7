package com.brarira.srinivasmarriageevent.util;

import com.brarira.srinivasmarriageevent.BoomButtons.BoomButton;

/**
 * Part of the stand-in for the BoomMenu library (see BoomMenuButton): what a boom tells.
 */
public interface OnBoomListener {

    void onClicked(int index, BoomButton boomButton);

    void onBackgroundClick();

    void onBoomWillHide();

    void onBoomDidHide();

    void onBoomWillShow();

    void onBoomDidShow();
}
