/*
 * Task posted by UserStatusActivity_.logout: it stores the activity and the flag, and run passes
 * both to accessSuperLogout, which reaches the superclass logout directly.
 */
package com.sellarel.live.ui.activities;

class UserStatusLogoutRunnable implements Runnable {
    final UserStatusActivity_ activity;
    final boolean sessionExpired;

    UserStatusLogoutRunnable(UserStatusActivity_ activity, boolean sessionExpired) {
        this.activity = activity;
        this.sessionExpired = sessionExpired;
    }

    @Override
    public void run() {
        UserStatusActivity_.accessSuperLogout(activity, sessionExpired);
    }
}
