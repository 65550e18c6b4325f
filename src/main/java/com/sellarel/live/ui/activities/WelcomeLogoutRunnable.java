package com.sellarel.live.ui.activities;

class WelcomeLogoutRunnable implements Runnable {
    final WelcomeActivity_ activity;
    final boolean crash;

    WelcomeLogoutRunnable(WelcomeActivity_ activity, boolean crash) {
        this.activity = activity;
        this.crash = crash;
    }

    @Override
    public void run() {
        WelcomeActivity_.accessSuperLogout(activity, crash);
    }
}
