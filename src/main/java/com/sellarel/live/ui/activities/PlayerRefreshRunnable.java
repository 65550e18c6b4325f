package com.sellarel.live.ui.activities;

/**
 * {@link Runnable} that runs the delayed RTMP info request through the bridge in
 * {@link PlayerActivity_}.
 */
class PlayerRefreshRunnable implements Runnable {
    final PlayerActivity_ activity;

    PlayerRefreshRunnable(PlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayerActivity_.accessSuperRequestRtmpInfo(activity);
    }
}
