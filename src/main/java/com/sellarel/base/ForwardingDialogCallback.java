/*
 * Wraps the ButtonClickListener given to BaseActivity.showDialog and passes each button click,
 * with its view id and dialog, on to it.
 */
package com.sellarel.base;

import com.sellarel.dialog.ButtonClickListener;
import com.sellarel.dialog.SkinDialog;

class ForwardingDialogCallback implements ButtonClickListener {
    final BaseActivity activity;
    final ButtonClickListener listener;

    ForwardingDialogCallback(BaseActivity activity, ButtonClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onButtonClick(int viewId, SkinDialog dialog) {
        // A null listener, as passed by the one-argument showDialog, makes clicks do nothing here.
        if (listener != null) {
            listener.onButtonClick(viewId, dialog);
        }
    }
}
