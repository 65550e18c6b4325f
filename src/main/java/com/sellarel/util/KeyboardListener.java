/*
 * Receives KeyboardWatcher's changes; the shown height is in pixels.
 */
package com.sellarel.util;

/**
 * Told by KeyboardWatcher when the soft keyboard opens or closes.
 */
public interface KeyboardListener {

    void onKeyboardShown(int keyboardHeight);

    void onKeyboardHidden();
}
