package com.sellarel.live.ui.activities;

class AccountFlagRunnable implements Runnable {
    final AccountActivity_ activity;
    final boolean visible;

    AccountFlagRunnable(AccountActivity_ activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        AccountActivity_.accessSuperLogout(activity, visible);
    }
}
