package com.sellarel.live.ui.activities;

import android.view.View;

import com.sellarel.live.models.Lesson;

// Runnable that calls setLesson on the activity
class CourseLessonRunnable implements Runnable {

    /**
     * All three arguments are captured at construction and passed unchanged to setLesson when
     * run() executes, however much later that is.
     */
    final CourseActivity_ activity;
    final View itemView;
    final View actionView;
    final Lesson lesson;

    CourseLessonRunnable(CourseActivity_ activity, View itemView, View actionView, Lesson lesson) {
        this.activity = activity;
        this.itemView = itemView;
        this.actionView = actionView;
        this.lesson = lesson;
    }

    @Override
    public void run() {
        activity.setLesson(itemView, actionView, lesson);
    }

}
