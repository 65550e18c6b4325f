/*
 * Touch listener that stamps ChatShowView's lastTouchTime on each move event.
 */
package com.sellarel.live.ui.widgets;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    private final ChatShowView chatShowView;

    ScrollTouchListener(ChatShowView chatShowView) {
        this.chatShowView = chatShowView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            chatShowView.lastTouchTime = System.currentTimeMillis();
        }
        // Returning false leaves the event unconsumed, so the list still scrolls normally.
        return false;
    }
}
