/*
 * Cancel button of the download-failure dialog: closes it and removes the update notification
 * without retrying.
 */
package com.sellarel.live.ui.home;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final MineFragment fragment;

    UpdateCancelListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.appUpdater.cancelNotification();
    }
}
