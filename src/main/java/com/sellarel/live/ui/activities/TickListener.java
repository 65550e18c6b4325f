package com.sellarel.live.ui.activities;

/**
 * Observer for timer ticks.
 */
public interface TickListener {
    /**
     * Callback fired on regular interval.
     *
     * @param count The current count in milliseconds.
     */
    void onTick(long count);
}
