package com.sellarel.utils;

/**
 * Told by WebViewJsHelper about the soft keyboard: onLog with its height when it opens, onHide
 * when it closes.
 */
public interface JsCallback {

    void onLog(int keyboardHeight);

    void onHide();
}
