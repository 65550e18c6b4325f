package com.sellarel.live.ui.home;

import rx.functions.Action1;
import com.sellarel.live.models.Lesson;

/**
 * Opens the bound lesson through the owning page's navigator; the click argument is ignored.
 */
class LessonDetailClickListener implements Action1 {
    private final CourseViewHolder page;
    LessonDetailClickListener(CourseViewHolder page,final Lesson lesson) {
        this.page=page;
        this.lesson=lesson;
    }
    private final Lesson lesson;

    @Override
    public void call(Object o) {
        page.owner.roomNavigator.openLesson(page.owner.getContext(),lesson);
    }
}
