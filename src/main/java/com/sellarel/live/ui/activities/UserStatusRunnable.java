package com.sellarel.live.ui.activities;

class UserStatusRunnable implements Runnable {
    final UserStatusActivity_ activity;
    final boolean visible;

    UserStatusRunnable(UserStatusActivity_ activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        UserStatusActivity_.accessSuperLogout(activity, visible);
    }
}
