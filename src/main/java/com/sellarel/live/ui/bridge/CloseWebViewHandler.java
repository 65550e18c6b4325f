/*
 * Hides the exercise WebView when a page calls the close handler. It ignores the message data and
 * never answers the callback.
 */
package com.sellarel.live.ui.bridge;

import android.view.View;
import android.webkit.WebView;

class CloseWebViewHandler extends BaseBridgeHandler {

    private WebView mExerciseView;

    public CloseWebViewHandler(WebView exerciseView) {
        mExerciseView = exerciseView;
    }

    @Override
    public void handleMessage(Object data, BridgeCallback callback) {
        // A view that is already hidden or gone is left untouched, and a null view is tolerated.
        if (mExerciseView != null && mExerciseView.getVisibility() == View.VISIBLE) {
            mExerciseView.setVisibility(View.GONE);
        }
    }
}
