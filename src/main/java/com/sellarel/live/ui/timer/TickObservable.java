/*
 * Observable that makes setChanged public so ObservableCountDownTimer can mark a change.
 */
package com.sellarel.live.ui.timer;

import java.util.Observable;

/**
 * 被监测对象
 *
 */
public class TickObservable extends Observable {

    public TickObservable() {
    }

    @Override
    public void setChanged() {
        super.setChanged();
    }
}
