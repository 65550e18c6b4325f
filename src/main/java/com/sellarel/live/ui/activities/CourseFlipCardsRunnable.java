/*
 * Deferred flip of one lesson card: when run it passes the captured activity, views and lesson to
 * CourseActivity_.accessSuperFlipCards.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

import com.sellarel.live.models.Lesson;

// Runnable that runs the activity's flipCards
class CourseFlipCardsRunnable implements Runnable {

    /**
     * All three arguments are captured at construction and passed unchanged to flipCards when
     * run() executes, however much later that is.
     */
    final CourseActivity_ activity;
    final View fromView;
    final View toView;
    final Lesson lesson;

    CourseFlipCardsRunnable(CourseActivity_ activity, View fromView, View toView, Lesson lesson) {
        this.activity = activity;
        this.fromView = fromView;
        this.toView = toView;
        this.lesson = lesson;
    }

    @Override
    public void run() {
        // All values come from the fields, so views that were detached since construction are
        // still the ones passed.
        CourseActivity_.accessSuperFlipCards(activity, fromView, toView, lesson);
    }

}
