/*
 * Click handler that setupLiveViews puts on the feedback overlay. A click while the overlay is
 * visible hides it and shows the media controller; otherwise the click does nothing.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final LivePlayerActivity activity;

    FeedbackClickListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.feedbackView.getVisibility() == View.VISIBLE) {
            activity.feedbackView.setVisibility(View.GONE);
            activity.mediaController.show();
        }
    }
}
