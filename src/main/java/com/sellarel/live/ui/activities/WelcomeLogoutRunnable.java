/*
 * Defers a logout call: when run, it hands the stored activity and session-expired flag to
 * WelcomeActivity_.accessSuperLogout.
 */
package com.sellarel.live.ui.activities;

class WelcomeLogoutRunnable implements Runnable {
    final WelcomeActivity_ activity;
    final boolean sessionExpired;

    WelcomeLogoutRunnable(WelcomeActivity_ activity, boolean sessionExpired) {
        this.activity = activity;
        this.sessionExpired = sessionExpired;
    }

    @Override
    public void run() {
        WelcomeActivity_.accessSuperLogout(activity, sessionExpired);
    }
}
