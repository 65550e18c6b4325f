package com.sellarel.live.ui.activities;

/**
 * {@link Runnable} that runs the delayed logout through the bridge in {@link PlayerActivity_}.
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
        PlayerActivity_.accessSuperLogout(activity, visible);
    }
}
