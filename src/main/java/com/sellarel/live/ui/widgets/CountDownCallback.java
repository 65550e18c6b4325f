/*
 * ChatCountDownView calls onCountDownEnd after its countdown finishes and stops.
 */
package com.sellarel.live.ui.widgets;

public interface CountDownCallback {
    /**
     * 倒计时结束回调
     */
    void onCountDownEnd();
}
