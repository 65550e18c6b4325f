package com.sellarel.live.ui.activities;

/**
 * {@link Runnable} that runs the delayed logout through the bridge in {@link PlayerActivity_}.
 */
class PlayerLogoutRunnable implements Runnable {
    final PlayerActivity_ activity;
    final boolean crash;

    PlayerLogoutRunnable(PlayerActivity_ activity, boolean crash) {
        this.activity = activity;
        this.crash = crash;
    }

    @Override
    public void run() {
        PlayerActivity_.accessSuperLogout(activity, crash);
    }
}
