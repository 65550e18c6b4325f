package com.sellarel.web;

import android.webkit.WebViewClient;

/**
 * Client for the app's plain web pages. Setting any client keeps links inside the WebView instead
 * of handing them to a browser; no other callback is needed.
 */
public class WebClientHandler extends WebViewClient {
}
