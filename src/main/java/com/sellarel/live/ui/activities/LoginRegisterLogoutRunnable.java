/*
 * Carries an activity and a session-expired flag to a later point, then passes both to the static
 * accessSuperLogout bridge on LoginRegisterActivity_ when run.
 */
package com.sellarel.live.ui.activities;

// Runnable that runs the activity's delayed logout
class LoginRegisterLogoutRunnable implements Runnable {

    /**
     * The flag is fixed at construction, so run() applies the state chosen when the runnable was
     * created.
     */
    final LoginRegisterActivity_ activity;
    final boolean sessionExpired;

    LoginRegisterLogoutRunnable(LoginRegisterActivity_ activity, boolean sessionExpired) {
        this.activity = activity;
        this.sessionExpired = sessionExpired;
    }

    @Override
    public void run() {
        // The runnable does not pick the thread or delay; the code that posts it does.
        LoginRegisterActivity_.accessSuperLogout(activity, sessionExpired);
    }

}
