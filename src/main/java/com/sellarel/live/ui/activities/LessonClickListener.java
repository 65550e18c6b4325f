/*
 * Handles clicks on a card's lesson button, using the action code chosen when the card was bound.
 * Code 1 flips the card to its comment form, and code 2 opens the live room. Every other code only
 * arms the flip and does nothing more.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.models.Lesson;
import com.sellarel.live.navigation.ExtraParams;

import rx.functions.Action1;

class LessonClickListener implements Action1 {
	final LessonCardAdapter adapter;
	final View cardView, backView;
	final Lesson lesson;
	final int action;

	LessonClickListener(LessonCardAdapter adapter, View cardView, View backView, Lesson lesson, int action) {
		this.adapter = adapter;
		this.cardView = cardView;
		this.backView = backView;
		this.lesson = lesson;
		this.action = action;
	}

	@Override
	public void call(Object o) {
		// This is set on every click, whatever the action, so the adapter always holds a flip for
		// the card clicked most recently.
		adapter.pendingRunnable = new FlipCardRunnable(this);
		switch (action) {
			case 1:
				adapter.pendingRunnable.run();
				break;
			case 2:
				//进入直播间
				adapter.activity.initialLesson = lesson;
				if (lesson != null && UserSession.getInstance().isLogin()) {
					String eventKey = adapter.activity.getPageName() + ".live.click";
					// The tracking event carries the room id, the user id and the click time in
					// milliseconds; the player opens even when tracking is skipped.
					adapter.activity.trackEvent(eventKey,
							new ExtraParams().putParam("roomid", String.valueOf(lesson.getRoomId()))
									.putParam("uid", String.valueOf(UserSession.getInstance().getUid()))
									.putParam("timeStamp", String.valueOf(System.currentTimeMillis())).getParams(), 0);
				}
				adapter.activity.navigator.openPlayer(adapter.activity, lesson);
				break;
		}
	}
}
