package com.sellarel.live.ui.activities;

// Runnable that runs the activity's delayed logout
class MainStateRunnable implements Runnable {

    /**
     * The flag is fixed at construction, so run() applies the state chosen when the runnable was
     * created.
     */
    final MainActivity_ activity;
    final boolean enabled;

    MainStateRunnable(MainActivity_ activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        MainActivity_.accessSuperLogout(activity, enabled);
    }

}
