/*
 * Handler on a given looper that, for message code 0x111 as sent by TimerTick, passes the owner's
 * current count to its listener. Other codes and a null listener are ignored.
 */
package com.sellarel.live.ui.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler to push tick duty to the UI thread.(Internal use)
 */
class TimerHandler extends Handler {
    final CountUpTimer owner;

    TimerHandler(CountUpTimer owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x111) {
            if (null != owner.listener) {
                owner.listener.onTick(owner.currentCount);
            }
        }
    }
}
