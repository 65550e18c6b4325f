/*
 * Click handler for a dialog shown by LivePlayerActivity: it closes the dialog, records on the
 * activity that mobile data may be used, and then restarts playback.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

/**
 * Sets mobileDataAllowed so later network changes skip the prompt, then restarts.
 */
class MobileDataRestartListener implements DialogInterface.OnClickListener {

    final LivePlayerActivity activity;

    MobileDataRestartListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is gone before playback restarts.
        dialog.dismiss();
        activity.mobileDataAllowed = true;
        activity.restartPlayback();
    }

}
