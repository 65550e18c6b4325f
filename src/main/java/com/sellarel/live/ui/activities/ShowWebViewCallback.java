/*
 * Bridge callback that ignores its result, hides the media controller when it is showing, and then
 * makes the player's web view visible.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

import com.sellarel.live.ui.bridge.BridgeCallback;

class ShowWebViewCallback implements BridgeCallback {
    final LivePlayerActivity activity;

    ShowWebViewCallback(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object result) {

        if (activity.mediaController != null && activity.mediaController.isShowing()) {
            activity.mediaController.hide();
        }
        activity.webView.setVisibility(View.VISIBLE);
    }

}
