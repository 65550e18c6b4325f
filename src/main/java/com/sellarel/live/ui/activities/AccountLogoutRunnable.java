package com.sellarel.live.ui.activities;

class AccountLogoutRunnable implements Runnable {
    final AccountActivity_ activity;
    final boolean crash;

    AccountLogoutRunnable(AccountActivity_ activity, boolean crash) {
        this.activity = activity;
        this.crash = crash;
    }

    @Override
    public void run() {
        AccountActivity_.accessSuperLogout(activity, crash);
    }
}
