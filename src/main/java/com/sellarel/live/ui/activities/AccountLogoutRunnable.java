/*
 * Deferred logout call: when run it invokes AccountActivity_.accessSuperLogout with the activity
 * and the sessionExpired flag that were captured at construction.
 */
package com.sellarel.live.ui.activities;

class AccountLogoutRunnable implements Runnable {
    final AccountActivity_ activity;
    final boolean sessionExpired;

    AccountLogoutRunnable(AccountActivity_ activity, boolean sessionExpired) {
        this.activity = activity;
        this.sessionExpired = sessionExpired;
    }

    @Override
    public void run() {
        AccountActivity_.accessSuperLogout(activity, sessionExpired);
    }
}
