/*
 * Posted by startStream with no delay; when run, it calls accessSuperStartStream, so the
 * superclass start runs on the main thread without another post.
 */
package com.sellarel.live.ui.activities;

/**
 * {@link Runnable} that runs the posted stream start through the bridge in
 * {@link PlayerActivity_}.
 */
class PlayerStartStreamRunnable implements Runnable {
    final PlayerActivity_ activity;

    PlayerStartStreamRunnable(PlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayerActivity_.accessSuperStartStream(activity);
    }
}
