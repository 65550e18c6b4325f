/*
 * Turns on JavaScript, DOM storage, the database API and the app cache for one WebView, with the
 * app cache kept in the cache directory of the given context. Only the WebView's own settings are
 * changed.
 */
package com.sellarel.web;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings shared by the app's web pages: JavaScript, DOM storage, database and the app cache in
 * the context's cache directory.
 */
public final class WebSettingsHelper {

    /**
     * Private constructor: the class is used only through its static setup method.
     */
    private WebSettingsHelper() {
    }

    public static void setup(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // getCacheDir is app-private, and the system may clear it when storage runs low.
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
    }
}
