/*
 * Button handler for the back-confirmation dialog that onBackPressed shows. It dismisses the
 * dialog, releases the activity's player, then leaves the page through exitActivity.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

class BackExitListener implements DialogInterface.OnClickListener {

    final LivePlayerActivity activity;

    BackExitListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.releasePlayer();
        activity.exitActivity();
    }

}
