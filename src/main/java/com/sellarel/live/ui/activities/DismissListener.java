/*
 * Dialog button handler that only dismisses the dialog. startPlayback gives it as the stay option
 * when a live page finds no network.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final LivePlayerActivity activity;

    DismissListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
