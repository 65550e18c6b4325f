/*
 * Defers presenter setup for a MainActivity_: the runnable keeps the activity and, when run, calls
 * its static accessSuperInitPresenter bridge with it.
 */
package com.sellarel.live.ui.activities;

// Runnable that runs the activity's initPresenter
class MainInitPresenterRunnable implements Runnable {

    /**
     * Holds the activity until run() runs its initPresenter.
     */
    final MainActivity_ activity;

    MainInitPresenterRunnable(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity_.accessSuperInitPresenter(activity);
    }

}
