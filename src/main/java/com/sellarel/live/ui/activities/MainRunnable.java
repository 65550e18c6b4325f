package com.sellarel.live.ui.activities;

// Runnable that calls setGroups on the activity
class MainRunnable implements Runnable {

    /**
     * Holds the activity until run() calls setGroups on it.
     */
    final MainActivity_ activity;

    MainRunnable(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setGroups();
    }

}
