package com.sellarel.live.ui.activities;

import com.sellarel.live.ui.bridge.BridgeCallback;

/**
 * {@link BridgeCallback} fired when the page answers the countdown handler.
 */
class CountDownCallback implements BridgeCallback {
    final WebOverlayListener opponent;

    CountDownCallback(WebOverlayListener opponent) {
        this.opponent = opponent;
    }

    @Override
    public void onCallback(Object result) {
        opponent.activity.answerPending = true;
        opponent.activity.collectAnswer();
    }
}
