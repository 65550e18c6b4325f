/*
 * Handles the retry button of the download-failure dialog: it closes the dialog, clears the
 * notification, and calls downloadApk again with the message captured when the listener was built.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

import com.sellarel.live.models.ApkUpdateMsg;

class DownloadFailureRetryListener implements DialogInterface.OnClickListener {
    final MainTabActivity activity;
    final ApkUpdateMsg msg;
    DownloadFailureRetryListener(MainTabActivity activity, ApkUpdateMsg msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        activity.updateManager.cancelNotification();
        activity.updateManager.downloadApk(msg, activity);
    }
}
