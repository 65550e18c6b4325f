/*
 * Countdown timer that sends each tick two ways: to java.util.Observer objects through a
 * TickObservable, and to one CountDownListener, which also receives the finish. Observers get only
 * the notification, with no data, while the listener gets the remaining milliseconds.
 */
package com.sellarel.live.ui.timer;

import java.util.Observer;

import com.sellarel.util.CountDownTimer;

public class ObservableCountDownTimer extends CountDownTimer {

    private TickObservable tickObservable;
    private CountDownListener listener;

    public ObservableCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        tickObservable = new TickObservable();
    }

    @Override
    public synchronized void onTick(long millisUntilFinished) {
        // Skipped when no observer is registered. setChanged must come before notifyObservers,
        // because Observable notifies nobody while its changed flag is clear.
        if (tickObservable != null && tickObservable.countObservers() > 0) {
            tickObservable.setChanged();
            tickObservable.notifyObservers();
        }
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public synchronized void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void addTickObserver(Observer observer) {
        tickObservable.addObserver(observer);
    }

    public void removeTickObserver(Observer observer) {
        tickObservable.deleteObserver(observer);
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

}
