package com.sellarel.live.ui.activities;

/**
 * {@link Runnable} to change the visibility for the player.
 */
class PlayerVisibilityRunnable implements Runnable {
    final PlayerActivity_ activity;
    final boolean visible;

    PlayerVisibilityRunnable(PlayerActivity_ activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        activity.updateVisibility(visible);
    }
}
