package com.sellarel.live.ui.activities;

/**
 * {@link Runnable} to run the player's update.
 */
class PlayerUpdateRunnable implements Runnable {
    final PlayerActivity_ activity;

    PlayerUpdateRunnable(PlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.update();
    }
}
