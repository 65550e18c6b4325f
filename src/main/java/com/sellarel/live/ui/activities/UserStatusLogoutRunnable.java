package com.sellarel.live.ui.activities;

class UserStatusLogoutRunnable implements Runnable {
    final UserStatusActivity_ activity;
    final boolean crash;

    UserStatusLogoutRunnable(UserStatusActivity_ activity, boolean crash) {
        this.activity = activity;
        this.crash = crash;
    }

    @Override
    public void run() {
        UserStatusActivity_.accessSuperLogout(activity, crash);
    }
}
