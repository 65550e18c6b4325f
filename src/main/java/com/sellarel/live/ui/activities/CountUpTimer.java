/*
 * Count-up timer. A java.util.Timer schedules a TimerTick every interval milliseconds, and handler
 * is bound to the main looper. currentCount, interval and listener are package-visible so that the
 * tick and handler classes can reach them. A cancelled Timer or TimerTask cannot be scheduled
 * again, so stop discards both and initTimer builds fresh ones before every start.
 */
package com.sellarel.live.ui.activities;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Adds one interval to the count on every tick, starting from the initial count.
 */
public class CountUpTimer {
    /**
     * The initial count in milliseconds.
     */
    private long initialCount;

    /**
     * The current count in milliseconds.
     */
    long currentCount;

    /**
     * Flag of whether the timer is running.
     */
    private boolean running = false;

    /**
     * The time interval for each tick.
     */
    long interval;

    /**
     * Timer for the ticks.
     */
    private Timer timer;

    /**
     * TimerTask for the counter.
     */
    private TimerTask timerTask;

    /**
     * Tick listener to push ticks.
     */
    TickListener listener;

    /**
     * The handler is created on the main looper whatever thread builds the timer.
     */
    final Handler handler = new TimerHandler(this, Looper.getMainLooper());

    /**
     * Constructor is called with the initial count and one tick occurs per second by default.
     *
     * @param count The initial count.
     */
    public CountUpTimer(long count) {
        initialCount = count;
        currentCount = count;
        interval = 1000;

        initTimer();
    }

    /**
     * Creates only what is missing, so a second call before stop keeps the existing Timer and
     * task.
     */
    private void initTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTick(this);
        }
    }

    /**
     * Starts ticking, or restarts if already running.
     */
    public void start() {
        initTimer();
        if (!running) {
            // The first run comes after one full interval, not at once. With the default 1000, the
            // first tick comes about one second after start.
            timer.schedule(timerTask, interval, interval);
            running = true;
        } else {
            // Calling start while running resets the count: restart stops the timer, which clears
            // running, so the inner start call takes the scheduling branch.
            restart();
        }
    }

    /**
     * Resets the count to the initial count and starts again.
     */
    public void restart() {
        // stop must come first, because it clears running and the scheduled objects. Without it
        // the inner start would recurse back into restart.
        stop();
        currentCount = initialCount;
        start();
    }

    /**
     * Stops ticking.
     */
    public void stop() {
        running = false;
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }

        // Messages of this one code still queued on the main looper are dropped, so no tick
        // reaches the listener after stop.
        handler.removeMessages(0x111);
        // These are nulled so that the next initTimer builds new objects in place of the cancelled
        // ones.
        timerTask = null;
        timer = null;
    }

    /**
     * Register the tick listener.
     *
     * @param l The listener.
     */
    public void setListener(TickListener l) {
        listener = l;
    }
}
