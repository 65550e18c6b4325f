/*
 * Schedules itself through main-thread messages. start fixes an end time on the elapsed-realtime
 * clock and posts one message. Each handled message calls onFinish if the time is up, otherwise
 * onTick and then posts the next. start, cancel and the handler all lock the instance, so the
 * flag, stop time and queue stay consistent across threads, and callbacks run while that lock is
 * held.
 */
package com.sellarel.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down to a time in the future, calling onTick every countDownInterval and onFinish at the
 * end, on the main thread. Unlike android.os.CountDownTimer a span of Long.MAX_VALUE is allowed
 * (it never ends).
 */
public abstract class CountDownTimer {

    private static final int MSG = 1;

    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeInFuture;
    private boolean cancelled = false;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                // elapsedRealtime does not follow wall-clock changes, so a clock reset neither
                // shortens nor lengthens the count.
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    if (millisLeft < countDownInterval) {
                        // the last tick: wait for the end
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        delay = countDownInterval - lastTickDuration;
                        // a tick that took longer than the interval skips to the next one
                        while (delay < 0) {
                            // Example: interval 1000 and a 2300 ms onTick give -1300, then -300,
                            // then 700, keeping ticks on the interval grid.
                            delay += countDownInterval;
                        }
                    }
                    // onTick may have cancelled or restarted the count
                    if (!cancelled && !hasMessages(MSG)) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /** Starts counting from the full span; a running count starts over. */
    public synchronized CountDownTimer start() {
        cancelled = false;
        // Dropping the queued message keeps a restart from running two message chains at once.
        handler.removeMessages(MSG);
        // A zero or negative span finishes at once, on the calling thread, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        long now = SystemClock.elapsedRealtime();
        // If now plus the span would pass Long.MAX_VALUE, the end is capped there. millisLeft then
        // stays positive, so the count never finishes.
        stopTimeInFuture = millisInFuture > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    public synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG);
    }
}
