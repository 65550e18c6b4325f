/*
 * Defers logout for a MainActivity_: the activity and the session-expired flag are captured at
 * construction and passed unchanged to the static accessSuperLogout bridge when run.
 */
package com.sellarel.live.ui.activities;

// Runnable that runs the activity's delayed logout
class MainLogoutRunnable implements Runnable {

    /**
     * The flag is fixed at construction, so run() applies the state chosen when the runnable was
     * created.
     */
    final MainActivity_ activity;
    final boolean sessionExpired;

    MainLogoutRunnable(MainActivity_ activity, boolean sessionExpired) {
        this.activity = activity;
        this.sessionExpired = sessionExpired;
    }

    @Override
    public void run() {
        MainActivity_.accessSuperLogout(activity, sessionExpired);
    }

}
