/*
 * Opens the lesson's recorded video from the replay badge. Before that, it sends a click-tracking
 * event when a lesson is present and the user is logged in.
 */
package com.sellarel.live.ui.activities;

import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.models.Lesson;
import com.sellarel.live.navigation.ExtraParams;

import rx.functions.Action1;

class ReplayClickListener implements Action1 {
	final LessonCardAdapter adapter;
	final Lesson lesson;

	ReplayClickListener(LessonCardAdapter adapter, Lesson lesson) {
		this.adapter = adapter;
		this.lesson = lesson;
	}

	@Override
	public void call(Object o) {
		// The event carries the room id, the user id and the click time in milliseconds.
		// Navigation runs even when tracking is skipped, including with a null lesson.
		if (lesson != null && UserSession.getInstance().isLogin()) {
			adapter.activity.trackEvent("event.click.chapter.replay",
					new ExtraParams().putParam("roomid", String.valueOf(lesson.getRoomId()))
							.putParam("uid", String.valueOf(UserSession.getInstance().getUid()))
							.putParam("timeStamp", String.valueOf(System.currentTimeMillis())).getParams(), 0);
		}
		adapter.activity.navigator.openVideoPlayer(adapter.activity, lesson);
	}
}
