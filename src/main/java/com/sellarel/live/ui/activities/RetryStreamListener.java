/*
 * Retry button of the network-error dialog in startStream. It dismisses the dialog and, if the
 * video view exists, loads streamUrl and starts playing without checking the network again.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

class RetryStreamListener implements DialogInterface.OnClickListener {

    final LivePlayerActivity activity;

    RetryStreamListener(LivePlayerActivity activity) {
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
