/*
 * Deferred logout for CourseActivity_. When run it calls accessSuperLogout with the activity and
 * the sessionExpired flag that were captured at construction.
 */
package com.sellarel.live.ui.activities;

// Runnable that runs the activity's delayed logout
class CourseLogoutRunnable implements Runnable {

    /**
     * Both values are fixed at construction, so run() applies the state chosen when the runnable
     * was created, not the state at run time.
     */
    final CourseActivity_ activity;
    final boolean sessionExpired;

    CourseLogoutRunnable(CourseActivity_ activity, boolean sessionExpired) {
        this.activity = activity;
        this.sessionExpired = sessionExpired;
    }

    @Override
    public void run() {
        CourseActivity_.accessSuperLogout(activity, sessionExpired);
    }

}
