/*
 * Callback for a page title received by a WebView, passed on by WebChromeHandler.
 */
package com.sellarel.web;

import android.webkit.WebView;

public interface TitleListener {
    void onTitle(WebView view, String title);
}
