/*
 * Dialog button listener that closes the dialog and records that mobile data use was allowed. It
 * then reloads the activity's streamUrl into the video view and starts playing.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

/**
 * 继续播放
 */
class ResumePlaybackListener implements DialogInterface.OnClickListener {
    final LivePlayerActivity activity;

    ResumePlaybackListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.mobileDataAllowed = true;
        activity.videoView.setVideoPath(activity.streamUrl);
        activity.videoView.start();
    }
}
