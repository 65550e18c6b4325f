package com.sellarel.live.ui.activities;

// Runnable that runs the activity's delayed logout
class CourseStateRunnable implements Runnable {

    /**
     * Both values are fixed at construction, so run() applies the state chosen when the runnable
     * was created, not the state at run time.
     */
    final CourseActivity_ activity;
    final boolean enabled;

    CourseStateRunnable(CourseActivity_ activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        CourseActivity_.accessSuperLogout(activity, enabled);
    }

}
