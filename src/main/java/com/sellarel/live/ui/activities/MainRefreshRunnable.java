package com.sellarel.live.ui.activities;

// Runnable that calls refresh on the activity
class MainRefreshRunnable implements Runnable {

    /**
     * Holds the activity until run() calls refresh on it.
     */
    final MainActivity_ activity;

    MainRefreshRunnable(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }

}
