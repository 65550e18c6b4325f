/*
 * WebChromeClient that keeps the default handling and then passes page titles and load progress on
 * to optional listeners.
 */
package com.sellarel.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebChromeHandler extends WebChromeClient {

    /**
     * Both listeners start null, and a null listener is skipped.
     */
    private ProgressListener progressListener;
    private TitleListener titleListener;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleListener != null) {
            titleListener.onTitle(view, title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress is the WebChromeClient value, from 0 to 100.
        super.onProgressChanged(view, newProgress);
        if (progressListener != null) {
            progressListener.onProgress(view, newProgress);
        }
    }
}
