/*
 * Handles the failure dialog that retryStream shows after three stream lookups. It resets
 * retryCount and streamUrl, so retryStream begins a fresh round of up to three requests.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;

class RetryLimitListener implements DialogInterface.OnClickListener {

    final LivePlayerActivity activity;

    RetryLimitListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.retryCount = 0;
        activity.streamUrl = null;
        activity.retryStream();
    }

}
