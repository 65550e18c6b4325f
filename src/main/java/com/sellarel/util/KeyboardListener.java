package com.sellarel.util;

/**
 * Told by WebViewJsHelper when the soft keyboard opens or closes.
 */
public interface KeyboardListener {

    void onKeyboardShown(int keyboardHeight);

    void onKeyboardHidden();
}
