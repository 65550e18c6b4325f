/*
 * Runnable that hides the loading indicator on the player activity's video view whenever it is
 * run.
 */
package com.sellarel.live.ui.activities;

class CancelLoadingRunnable implements Runnable {

    final LivePlayerActivity activity;
    CancelLoadingRunnable(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoView.hideLoading();
    }
}
