/*
 * Timer task run on the Timer's thread: it adds interval to the owner's count, then messages the
 * owner's handler so the listener is told on the handler's looper.
 */
package com.sellarel.live.ui.activities;

import android.os.Message;

import java.util.TimerTask;

/**
 * TimerTask for the counter.(Internal use)
 */
class TimerTick extends TimerTask {
    final CountUpTimer owner;

    TimerTick(CountUpTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.currentCount = owner.currentCount + owner.interval;
        Message message = Message.obtain();
        message.what = 0x111;
        owner.handler.sendMessage(message);
    }
}
