/*
 * Handler that runs on the looper it is given. The content of a message is ignored, and the
 * listener is read when the message is handled, not when it is sent.
 */
package com.sellarel.live.ui.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Any message passes the current code to the view's input-done listener, if one is set.
 */
class VerifyCodeHandler extends Handler {
    private final VerifyCodeUnitView view;

    VerifyCodeHandler(VerifyCodeUnitView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (view.inputDoneListener != null) {
            view.inputDoneListener.onInputDone(view.getVerifyCode());
        }
    }
}
