package com.sellarel.live.ui.activities;

import b.c.b_2;

class NoopClickListener implements b_2 {
	final LessonCardAdapter adapter;

	NoopClickListener(LessonCardAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(Object o) {
		// Homework clicks have no action.
	}
}
