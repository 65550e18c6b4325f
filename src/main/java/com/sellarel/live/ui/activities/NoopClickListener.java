/*
 * Click listener for the homework badge; it keeps the adapter but performs no action.
 */
package com.sellarel.live.ui.activities;

import rx.functions.Action1;

class NoopClickListener implements Action1 {
	final LessonCardAdapter adapter;

	NoopClickListener(LessonCardAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void call(Object o) {
		// Homework clicks have no action.
	}
}
