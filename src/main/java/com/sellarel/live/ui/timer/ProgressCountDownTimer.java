/*
 * Countdown timer that reports to a list of ProgressListeners and tracks whether it is running.
 * Each call carries an int tag chosen by the caller. reset returns it to a blank state: tag 0,
 * cancelled, not running and no listeners, so it can be reused.
 */
package com.sellarel.live.ui.timer;

import java.util.ArrayList;
import java.util.List;

import com.sellarel.live.ui.listener.ProgressListener;
import com.sellarel.util.CountDownTimer;

public class ProgressCountDownTimer extends CountDownTimer {
    private List<ProgressListener> listeners = new ArrayList<>();
    private boolean running;
    private int tag;

    public ProgressCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // running is set only here, in onFinish and in reset, so it stays false until the first
        // tick arrives.
        running = true;
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (ProgressListener listener : listeners) {
            // Reports one second more than remains: with 4000 ms left, listeners receive 5000.
            listener.onTick(tag, millisUntilFinished + 1000);
        }
    }

    @Override
    public void onFinish() {
        running = false;
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (ProgressListener listener : listeners) {
            // Every registered listener receives onStop with the current tag.
            listener.onStop(tag);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void addListener(ProgressListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ProgressListener listener) {
        listeners.remove(listener);
    }

    public void reset() {
        this.tag = 0;
        cancel();
        running = false;
        // Listeners are dropped as well, so callers must add them again after reset.
        listeners.clear();
    }

}
