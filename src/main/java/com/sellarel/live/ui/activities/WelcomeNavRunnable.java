/*
 * Runnable that calls WelcomeActivity_.accessSuperRouteOnStart with the held activity, so that
 * step can be posted to run later.
 */
package com.sellarel.live.ui.activities;

class WelcomeNavRunnable implements Runnable {
    final WelcomeActivity_ activity;

    WelcomeNavRunnable(WelcomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WelcomeActivity_.accessSuperRouteOnStart(activity);
    }
}
