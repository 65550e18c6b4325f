/*
 * ProgressCountDownTimer reports ticks with its tag and millis, and reports finishing with its
 * tag.
 */
package com.sellarel.live.ui.listener;

public interface ProgressListener {

    void onTick(int tag, long millis);

    void onStop(int tag);
}
