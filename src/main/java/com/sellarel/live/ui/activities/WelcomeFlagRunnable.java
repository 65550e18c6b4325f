package com.sellarel.live.ui.activities;

class WelcomeFlagRunnable implements Runnable {
    final WelcomeActivity_ activity;
    final boolean visible;

    WelcomeFlagRunnable(WelcomeActivity_ activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        WelcomeActivity_.accessSuperLogout(activity, visible);
    }
}
