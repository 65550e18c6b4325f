/*
 * Retry button of the load-failure dialog raised by onError. It dismisses the dialog, shows the
 * loading indicator and calls restartPlayback, which does nothing unless streamUrl is set.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

class ErrorRetryListener implements DialogInterface.OnClickListener {

    final LivePlayerActivity activity;

    ErrorRetryListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.videoView.showLoading();
        activity.restartPlayback();
    }

}
