/*
 * Relays page-load events of the player's web view to the activity's jsBridge, calling it only
 * when the bridge exists. It also lets the bridge claim URL loads before the default handling
 * runs.
 */
package com.sellarel.live.ui.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Handle various callbacks from the web view in the player.
 */
class ActivityWebViewClient extends WebViewClient {
    final LivePlayerActivity activity;

    ActivityWebViewClient(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // URLs beginning with "javascript" are skipped, so script URLs run in the page are not
        // reported to the bridge as page starts or finishes.
        if (activity.jsBridge != null && !url.startsWith("javascript")) {
            activity.jsBridge.onPageStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.jsBridge != null && !url.startsWith("javascript")) {
            activity.jsBridge.onPageFinished(view);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The bridge is told of the error before the default handler runs.
        if (activity.jsBridge != null) {
            activity.jsBridge.onReceiveError(view);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from loading the URL itself. A missing bridge or a
        // false answer falls through to the default.
        if (null != activity.jsBridge && activity.jsBridge.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
