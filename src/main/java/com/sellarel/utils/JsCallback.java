package com.sellarel.utils;

/**
 * Told by WebViewJsHelper about the soft keyboard: onShow with its height when it opens, onHide
 * when it closes.
 */
public interface JsCallback {

    void onShow(int keyboardHeight);

    void onHide();
}
