/*
 * Confirm button of the replay-ended dialog raised by onCompletion. It dismisses the dialog and
 * calls start on the video view again.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

class ReplayConfirmListener implements DialogInterface.OnClickListener {

    final LivePlayerActivity activity;

    ReplayConfirmListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.videoView.start();
    }

}
