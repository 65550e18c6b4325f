/*
 * Runs a JavaScript snippet in a WebView. executeJsOnWebView posts it when the call starts off the
 * main thread.
 */
package com.sellarel.live.ui.bridge;

import android.os.Build;
import android.webkit.WebView;

final class JsEvaluator implements Runnable {
    final WebView webView;
    final String js;

    JsEvaluator(WebView webView, String js) {
        this.webView = webView;
        this.js = js;
    }

    @Override
    public void run() {
        // evaluateJavascript exists from API 19; older versions run the script by loading it as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }
}
