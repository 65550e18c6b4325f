/*
 * Rx Action1 for a lesson's enter button: lessons whose isEnterRoom is true open the player, and
 * the others open as a PDF.
 */
package com.sellarel.live.ui.home;

import rx.functions.Action1;
import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.models.Lesson;
import com.sellarel.live.navigation.ExtraParams;

import java.util.Map;

class LessonEnterClickListener implements Action1 {
    private final CourseViewHolder holder;
    LessonEnterClickListener(CourseViewHolder holder,final Lesson lesson) {
        this.holder=holder;
        this.lesson=lesson;
    }
    private final Lesson lesson;
    @Override
    public void call(Object o) {
        if (lesson.isEnterRoom()) {
            // Records the lesson on the owner fragment before the player opens.
            holder.owner.currentLesson = lesson;
            if (lesson != null &&UserSession.getInstance().isLogin()) {
                // Tracked only for a logged-in session. The event name is the owner's page name
                // plus ".live.click", with the room id, user id and current time in milliseconds.
                String pageName = holder.owner.getPageName() + ".live.click";
                Map<String, String> params = new ExtraParams()
                        .putParam("roomid", String.valueOf(lesson.getRoomId()))
                        .putParam("uid", String.valueOf(UserSession.getInstance().getUid()))
                        .putParam("timeStamp", String.valueOf(System.currentTimeMillis()))
                        .getParams();
                holder.owner.trackEvent(pageName, params, 0);
            }
            // Opens from the fragment rather than a context, and runs whether or not the event was
            // tracked.
            holder.owner.roomNavigator.openPlayerFromFragment(holder.owner,lesson);
        } else {
            holder.owner.roomNavigator.openPdf(holder.owner.getContext(),lesson);
        }
    }
}
