/*
 * Cancel action for a lesson card's comment panel. The fields capture the views and lesson of one
 * card, so each card needs its own handler. call ignores its argument.
 */
package com.sellarel.live.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.sellarel.live.models.Lesson;

import rx.functions.Action1;

/**
 * The comment panel's cancel button: clears the rating and text and flips back to the lesson.
 */
class CommentCancelHandler implements Action1 {
	final LessonCardAdapter adapter;
	final EditText commentView;
	final RatingBar ratingBar;
	final View backView, frontView;
	final Lesson lesson;

	CommentCancelHandler(LessonCardAdapter adapter, EditText commentView, RatingBar ratingBar, View backView, View frontView, Lesson lesson) {
		this.adapter = adapter;
		this.commentView = commentView;
		this.ratingBar = ratingBar;
		this.backView = backView;
		this.frontView = frontView;
		this.lesson = lesson;
	}

	@Override
	public void call(Object o) {
		// The text and rating are reset before the flip, so the back face is empty the next time
		// it is shown. If a CommentTextWatcher is attached to commentView, clearing the text fires
		// it, which resets the counter to 0/100 and disables the commit button.
		commentView.setText("");
		ratingBar.setRating(0);
		adapter.activity.flipCards(backView, frontView, lesson);
	}
}
