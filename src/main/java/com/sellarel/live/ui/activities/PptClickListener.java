/*
 * Opens the lesson's slide document through the activity's navigator when the PDF badge is
 * clicked.
 */
package com.sellarel.live.ui.activities;

import com.sellarel.live.models.Lesson;

import rx.functions.Action1;

class PptClickListener implements Action1 {
	final LessonCardAdapter adapter;
	final Lesson lesson;

	PptClickListener(LessonCardAdapter adapter, Lesson lesson) {
		this.adapter = adapter;
		this.lesson = lesson;
	}

	@Override
	public void call(Object o) {
		adapter.activity.navigator.openPdf(adapter.activity, lesson);
	}
}
