/*
 * Rx Action1 that ignores its argument and opens the fixed lesson through the owner fragment's
 * roomNavigator, using that fragment's context.
 */
package com.sellarel.live.ui.home;

import rx.functions.Action1;
import com.sellarel.live.models.Lesson;

class LessonDetailClickListener implements Action1 {
    private final CourseViewHolder holder;
    LessonDetailClickListener(CourseViewHolder holder,final Lesson lesson) {
        this.holder=holder;
        this.lesson=lesson;
    }
    private final Lesson lesson;

    @Override
    public void call(Object o) {
        holder.owner.roomNavigator.openLesson(holder.owner.getContext(),lesson);
    }
}
