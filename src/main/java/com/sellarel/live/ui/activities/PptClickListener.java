package com.sellarel.live.ui.activities;

import com.sellarel.live.models.Lesson;

import b.c.b_2;

class PptClickListener implements b_2 {
	final LessonCardAdapter adapter;
	final Lesson lesson;

	PptClickListener(LessonCardAdapter adapter, Lesson lesson) {
		this.adapter = adapter;
		this.lesson = lesson;
	}

	@Override
	public void a(Object o) {
		adapter.activity.presenter.openPpt(adapter.activity, lesson);
	}
}
