/*
 * Handles the cancel button of the download-failure dialog: it closes the dialog and removes the
 * update notification without starting another download.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

class DownloadFailureCancelListener implements DialogInterface.OnClickListener {
    final MainTabActivity activity;
    DownloadFailureCancelListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        activity.updateManager.cancelNotification();
    }
}
