/*
 * Posted by requestRtmpInfo with a 1000 ms delay; when run, it calls accessSuperRequestRtmpInfo,
 * which reaches the superclass fetch without posting again.
 */
package com.sellarel.live.ui.activities;

/**
 * {@link Runnable} that runs the delayed RTMP info request through the bridge in
 * {@link PlayerActivity_}.
 */
class PlayerRtmpInfoRunnable implements Runnable {
    final PlayerActivity_ activity;

    PlayerRtmpInfoRunnable(PlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayerActivity_.accessSuperRequestRtmpInfo(activity);
    }
}
