/*
 * Runnable that asks the course activity to flip the clicked lesson card between its front and
 * back views.
 */
package com.sellarel.live.ui.activities;

class FlipCardRunnable implements Runnable {
	final LessonClickListener owner;

	FlipCardRunnable(LessonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.adapter.activity.flipCards(owner.cardView, owner.backView, owner.lesson);
	}
}
