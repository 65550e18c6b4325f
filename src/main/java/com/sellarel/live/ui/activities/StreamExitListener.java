/*
 * Exit button of the network-error dialog in startStream. It dismisses the dialog, releases the
 * player and leaves the page.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

class StreamExitListener implements DialogInterface.OnClickListener {

    final LivePlayerActivity activity;

    StreamExitListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.releasePlayer();
        activity.exitActivity();
    }

}
