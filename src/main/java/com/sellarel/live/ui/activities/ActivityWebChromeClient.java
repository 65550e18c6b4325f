/*
 * Chrome client bound to the live player activity; onReceivedTitle only passes the title on to the
 * default WebChromeClient handling.
 */
package com.sellarel.live.ui.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Handle various callbacks from the web view in the player.
 */
class ActivityWebChromeClient extends WebChromeClient {
    final LivePlayerActivity activity;

    ActivityWebChromeClient(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

}
