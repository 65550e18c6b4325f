package com.sellarel.live.ui.activities;

/**
 * {@link Runnable} to refresh the player.
 */
class PlayerRefreshRunnable implements Runnable {
    final PlayerActivity_ activity;

    PlayerRefreshRunnable(PlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
