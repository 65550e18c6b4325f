/*
 * Resume button of the network-error dialog in onNetworkChanged, which paused the video first. It
 * dismisses the dialog and starts the video again if the view exists.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

class ResumeListener implements DialogInterface.OnClickListener {

    final LivePlayerActivity activity;

    ResumeListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.videoView != null) {
            activity.videoView.start();
        }
    }

}
