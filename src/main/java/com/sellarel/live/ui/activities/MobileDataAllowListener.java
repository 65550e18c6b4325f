/*
 * Confirm button of the mobile-data dialog in startStream. It records consent in
 * mobileDataAllowed, so later starts and network changes skip the prompt, then plays streamUrl.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

class MobileDataAllowListener implements DialogInterface.OnClickListener {

    final LivePlayerActivity activity;

    MobileDataAllowListener(LivePlayerActivity activity) {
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
