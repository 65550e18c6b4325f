/*
 * Hosts a WebView whose settings, clients and URL come from subclass hooks. loadWebView stores the
 * view, runs configureWebView, installs both clients and only then loads getUrl, so configuration
 * is in place before the first load.
 */
package com.sellarel.live.ui.activities;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellarel.util.LogUtils;

public abstract class WebViewActivity extends BaseActivity {
    protected WebView webView;

    protected abstract String getUrl();

    protected abstract void configureWebView();

    protected abstract WebChromeClient createChromeClient();

    protected abstract WebViewClient createWebViewClient();

    protected void loadWebView(WebView webView) {
        this.webView = webView;
        configureWebView();
        webView.setWebChromeClient(createChromeClient());
        webView.setWebViewClient(createWebViewClient());
        webView.loadUrl(getUrl());
        LogUtils.debug("loadUrl>>>" + getUrl());
    }

    @Override
    protected void onDestroy() {
        // Detaches the view, blanks and destroys it and clears the field before super.onDestroy;
        // if loadWebView never ran, this is skipped.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
