/*
 * Listens to global layouts of a view's window and compares the visible frame with the window
 * height to track one boolean of keyboard state. Only a change in that state notifies anyone:
 * first every KeyboardListener, then every KeyboardCallback. Construction starts the listening,
 * and release must be called to stop it and drop the references.
 */
package com.sellarel.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sellarel.utils.KeyboardCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a view's window for the soft keyboard opening and closing (the visible frame shrinking
 * by more than a quarter of the window) and tells its KeyboardListeners and KeyboardCallbacks.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private final List<KeyboardListener> listeners = new ArrayList<>();
    private final List<KeyboardCallback> callbacks = new ArrayList<>();
    /**
     * Starts from the constructor's value. Notifications fire only when a layout flips it.
     */
    private boolean keyboardShown;

    public KeyboardWatcher(View rootView) {
        this(rootView, false);
    }

    /**
     * @param keyboardShown whether the keyboard is open at the start
     */
    public KeyboardWatcher(View rootView, boolean keyboardShown) {
        this.rootView = rootView;
        this.keyboardShown = keyboardShown;
        // Registering here means layouts are seen from construction on.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int windowHeight = rootView.getRootView().getHeight();
        // Pixels below the visible frame. E.g. a 2000 px window with visible.bottom 1200 gives
        // 800, above the 500 threshold, so the keyboard counts as shown.
        int keyboardHeight = windowHeight - visible.bottom;
        if (!keyboardShown && keyboardHeight > windowHeight / 4) {
            keyboardShown = true;
            // Iterating over copies lets a listener add or remove entries during the call without
            // a ConcurrentModificationException.
            for (KeyboardListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardShown(keyboardHeight);
            }
            for (KeyboardCallback callback : new ArrayList<>(callbacks)) {
                callback.onShow(keyboardHeight);
            }
        } else if (keyboardShown && keyboardHeight <= windowHeight / 4) {
            // Hiding fires once the gap is at most a quarter, e.g. 100 px in a 2000 px window.
            keyboardShown = false;
            for (KeyboardListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardHidden();
            }
            for (KeyboardCallback callback : new ArrayList<>(callbacks)) {
                callback.onHide();
            }
        }
    }

    public void register(KeyboardListener listener) {
        // There is no duplicate check, so a listener registered twice is told twice.
        listeners.add(listener);
    }

    public void addCallback(KeyboardCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(KeyboardCallback callback) {
        // Removes only the first occurrence of callback.
        callbacks.remove(callback);
    }

    /** Stops watching and forgets every listener. */
    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listeners.clear();
        callbacks.clear();
    }
}
