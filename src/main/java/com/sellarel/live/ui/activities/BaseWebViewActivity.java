/*
 * WebView screen that supplies its own chrome and page clients and settings, and loads baseUrl
 * with an app query string appended. title, analyticsTag and baseUrl must be filled before
 * applyTitle, which shows the title and loads the page whose URL getUrl builds.
 */
package com.sellarel.live.ui.activities;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.sellarel.live.classroom.UserSession;

/**
 * Shows pages with a simple WebView.
 */
public class BaseWebViewActivity extends WebViewActivity {

    protected String title;
    protected String analyticsTag;
    protected String baseUrl;

    @Override
    protected WebChromeClient createChromeClient() {
        return new com.sellarel.web.WebChromeHandler();
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new com.sellarel.web.WebClientHandler();
    }

    @Override
    protected String getUrl() {
        return this.baseUrl + buildQueryString();
    }

    @Override
    protected void configureWebView() {
        com.sellarel.web.WebSettingsHelper.setup(this, webView);
    }

    @Override
    protected String getPageName() {
        return analyticsTag;
    }

    /**
     * An empty or null title leaves the title view's existing text in place; the page loads either
     * way.
     */
    protected void applyTitle() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        loadWebView(webView);
    }

    protected String buildQueryString() {
        // Each dotted part gets two decimal places: "1.0.0" gives 1*10000 + 0*100 + 0 = 10000, and
        // "1.2.3" would give 10203.
        String[] versionArray = "1.0.0".split("\\.");

        int version = Integer.parseInt(versionArray[0]) * 100 * 100 +
                Integer.parseInt(versionArray[1]) * 100 +
                Integer.parseInt(versionArray[2]);

        // Produces ?app=sampleapp&platform=0&version=10000&uid= followed by the session uid, ready
        // to append to baseUrl.
        StringBuilder querystring = new StringBuilder();
        querystring.append("?");
        querystring.append("app").append("=").append("sampleapp");
        querystring.append("&");
        querystring.append("platform").append("=").append("0");
        querystring.append("&");
        querystring.append("version").append("=").append(version);
        querystring.append("&");
        querystring.append("uid").append("=").append(UserSession.getInstance().getUid());

        return querystring.toString();
    }
}
