/*
 * Retry button of the download-failure dialog: clears the error notification and downloads the
 * same update again with the fragment as listener, so progress and outcome return to MineFragment.
 */
package com.sellarel.live.ui.home;

import android.content.DialogInterface;

import com.sellarel.live.models.ApkUpdateMsg;

class UpdateRetryListener implements DialogInterface.OnClickListener {
    final MineFragment fragment;
    final ApkUpdateMsg updateMsg;

    UpdateRetryListener(MineFragment fragment, ApkUpdateMsg msg) {
        this.fragment = fragment;
        this.updateMsg = msg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.appUpdater.cancelNotification();
        fragment.appUpdater.downloadApk(updateMsg, fragment);
    }
}
