/*
 * Keyboard listener that ignores the keyboard appearing. When the keyboard hides during a ranking
 * question, it asks the player's jsBridge to run the page handler "closeKeyboardHandler".
 */
package com.sellarel.live.ui.activities;

import com.sellarel.util.KeyboardListener;

class CloseKeyboardListener implements KeyboardListener {
    final LivePlayerActivity activity;

    CloseKeyboardListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }

    @Override
    public void onKeyboardHidden() {

        if (null != activity.jsBridge && activity.isRankingQuestion()) {
            activity.jsBridge.callHandler("closeKeyboardHandler");
        }

    }

}
