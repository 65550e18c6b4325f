/*
 * Defers finishing a MainActivity_: the runnable keeps the activity and, when run, calls its
 * static accessSuperFinishActivity bridge with it.
 */
package com.sellarel.live.ui.activities;

// Runnable that runs the activity's delayed finishActivity
class MainFinishRunnable implements Runnable {

    /**
     * Holds the activity until run() runs its finishActivity.
     */
    final MainActivity_ activity;

    MainFinishRunnable(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity_.accessSuperFinishActivity(activity);
    }

}
