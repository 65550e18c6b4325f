package com.sellarel.live.ui.activities;

// Runnable that runs the activity's delayed logout
class MainLogoutRunnable implements Runnable {

    /**
     * The flag is fixed at construction, so run() applies the state chosen when the runnable was
     * created.
     */
    final MainActivity_ activity;
    final boolean crash;

    MainLogoutRunnable(MainActivity_ activity, boolean crash) {
        this.activity = activity;
        this.crash = crash;
    }

    @Override
    public void run() {
        MainActivity_.accessSuperLogout(activity, crash);
    }

}
