/*
 * Makes the activity's chat input visible when run, reaching it through ControlPanelListener's
 * activity field; it changes nothing if the input is already visible.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

/**
 * {@link Runnable} for showing the text input view.
 */
class ShowInputViewRunnable implements Runnable {
    final ControlPanelListener parent;

    ShowInputViewRunnable(ControlPanelListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.inputView.getVisibility() != View.VISIBLE) {
            parent.activity.inputView.setVisibility(View.VISIBLE);
        }
    }
}
