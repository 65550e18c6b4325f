/*
 * Retry button of the replay network-error dialog from startPlayback. It dismisses the dialog and,
 * if the video view exists, sets streamUrl as the path and starts playing.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

class RetryPlayListener implements DialogInterface.OnClickListener {

    final LivePlayerActivity activity;

    RetryPlayListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.videoView != null) {
            activity.videoView.setVideoPath(activity.streamUrl);
            activity.videoView.start();
        }
    }

}
