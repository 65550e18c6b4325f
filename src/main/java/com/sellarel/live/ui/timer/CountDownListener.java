/*
 * Receives each tick's remaining milliseconds and the finish event of a countdown.
 */
package com.sellarel.live.ui.timer;

public interface CountDownListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
