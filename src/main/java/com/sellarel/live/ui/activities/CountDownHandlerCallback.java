/*
 * Bridge callback for one WebOverlayListener. It ignores the result and reaches the activity
 * through the listener.
 */
package com.sellarel.live.ui.activities;

import com.sellarel.live.ui.bridge.BridgeCallback;

/**
 * {@link BridgeCallback} fired when the page answers the countdown handler.
 */
class CountDownHandlerCallback implements BridgeCallback {
    final WebOverlayListener listener;

    CountDownHandlerCallback(WebOverlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallback(Object result) {
        // The flag is set first, so collectAnswer already sees answerPending as true when it runs.
        listener.activity.answerPending = true;
        listener.activity.collectAnswer();
    }
}
