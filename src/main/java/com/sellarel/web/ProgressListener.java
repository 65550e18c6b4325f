/*
 * Callback for a WebView's page-load progress, passed on by WebChromeHandler.
 */
package com.sellarel.web;

import android.webkit.WebView;

public interface ProgressListener {
    void onProgress(WebView view, int progress);
}
