/*
 * Handles the retry button of the damaged-file dialog: it closes the dialog, clears the update
 * notification, and then calls downloadApk again with the same update message.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

import com.sellarel.live.models.ApkUpdateMsg;

class ApkDamagedDownloadListener implements DialogInterface.OnClickListener {
    final MainTabActivity activity;
    final ApkUpdateMsg msg;
    ApkDamagedDownloadListener(MainTabActivity activity, ApkUpdateMsg msg) {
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
