/*
 * Holds a PlayerActivity_ and the session-expired flag from the moment logout was called, and
 * hands both to accessSuperLogout when the posted task runs 600 ms later.
 */
package com.sellarel.live.ui.activities;

/**
 * {@link Runnable} that runs the delayed logout through the bridge in {@link PlayerActivity_}.
 */
class PlayerLogoutRunnable implements Runnable {
    final PlayerActivity_ activity;
    final boolean sessionExpired;

    PlayerLogoutRunnable(PlayerActivity_ activity, boolean sessionExpired) {
        this.activity = activity;
        this.sessionExpired = sessionExpired;
    }

    @Override
    public void run() {
        PlayerActivity_.accessSuperLogout(activity, sessionExpired);
    }
}
