package com.sellarel.utils;

/**
 * Told by KeyboardWatcher about the soft keyboard: onShow with its height when it opens, onHide
 * when it closes.
 */
public interface KeyboardCallback {

    void onShow(int keyboardHeight);

    void onHide();
}
