/*
 * Submit action for one lesson card's comment panel. It captures that card's views and lesson,
 * then hands the values to the adapter's CourseDetailActivity. The flip back is not done here: it
 * is stored as the adapter's pendingRunnable, which the code that handles the submit result can
 * run.
 */
package com.sellarel.live.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sellarel.live.models.Lesson;
import com.sellarel.widgets.SwitchButton;

import rx.functions.Action1;

/**
 * The comment panel's submit button: sends rating, text and the anonymous choice for the lesson;
 * on success the card flips back to the lesson (the adapter's pending runnable).
 */
class CommentPostHandler implements Action1 {
	final LessonCardAdapter adapter;
	final TextView lengthView;
	final View backView, frontView;
	final Lesson lesson;
	final RatingBar ratingBar;
	final SwitchButton anonymousView;
	final EditText commentView;

	CommentPostHandler(LessonCardAdapter adapter, TextView lengthView, View backView, View frontView, Lesson lesson,
					   RatingBar ratingBar, SwitchButton anonymousView, EditText commentView) {
		this.adapter = adapter;
		this.lengthView = lengthView;
		this.backView = backView;
		this.frontView = frontView;
		this.lesson = lesson;
		this.ratingBar = ratingBar;
		this.anonymousView = anonymousView;
		this.commentView = commentView;
	}

	@Override
	public void call(Object o) {
		final CourseDetailActivity activity = adapter.activity;
		// Both currentLesson and pendingRunnable are set before submitComment, so whatever handles
		// the answer already sees this card's lesson and its flip. A second submit on another card
		// before the answer arrives replaces both.
		activity.currentLesson = lesson;
		adapter.pendingRunnable = new Runnable() {
			@Override
			public void run() {
				activity.flipCards(backView, frontView, lesson);
			}
		};
		// The text is trimmed here, so leading and trailing spaces are never sent, even though the
		// length counter included them.
		activity.submitComment(ratingBar.getRating(), commentView.getText().toString().trim(), anonymousView.isChecked());
	}
}
